/*
 * Shows the star-show live settings panel as a bottom sheet of tiles and carries out each tile's
 * action. appendItemDatas rebuilds the whole tile list from LiveConfigManger and ChannelConfig
 * state. dealClick routes a tap by the tile's icon id to a toggle or to a sub-dialog; every toggle
 * is followed by appendItemDatas and updateViewPager so the tiles show the new state. When the
 * blur property is on, show does not add the dialog at once: it registers for signals and requests
 * a video snapshot, and onGetVideoImageResp shows the dialog. onViewCreated then blurs the bottom
 * of that snapshot and uses it as the panel background.
 */
package com.duowan.live.live.living.starshow.settingboard;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.live.R;
import com.duowan.live.common.ImageUtils;
import com.duowan.live.common.StartActivity;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.settingboard.PortBeautySettingDialogFragment;
import com.duowan.live.live.living.settingboard.item.ItemData;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.duowan.live.live.living.virtual.fragment.VirtualModelDialogFragment;
import com.duowan.live.live.living.widget.beautyparams.FaceScoreDialogFragment;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.anchor.AnchorInterface;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.plugin.helper.PluginSaveHelper;
import com.dallevex.live.bean.PluginInfo;
import com.duowan.kiwi.base.im.api.IImModel;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;
import com.duowan.kiwi.base.im.IMService;
import com.duowan.auk.util.DensityUtil;
import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.Utils;

import java.util.List;

public class StarShowSettingBoardFragment extends StarShowBaseSettingBoardDialogFragment {
    /**
     * Scaled snapshot kept between onGetVideoImageResp and onViewCreated; onViewCreated recycles
     * it and sets it back to null once it has been blurred.
     */
    private Bitmap mBitmap = null;
    private static final String TAG = StarShowSettingBoardFragment.class.getSimpleName();
    private static final String BASE_CLASS_NAME = StarShowBaseSettingBoardDialogFragment.class.getName();
    private ItemData mMessageItem;
    /**
     * Pending arguments for the deferred show, saved by show(FragmentManager) while the snapshot
     * request is outstanding. Both are cleared after the deferred show, so a second snapshot
     * response fails the null check and shows nothing.
     */
    private FragmentManager manager = null;
    private String tag = "";

    /**
     * Returns the fragment already registered under TAG in this manager if there is one, so
     * repeated calls while it is attached give the same panel; otherwise returns a new, not yet
     * added instance.
     */
    public static StarShowSettingBoardFragment getInstance(FragmentManager manager) {
        StarShowSettingBoardFragment fragment = (StarShowSettingBoardFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new StarShowSettingBoardFragment();
        }
        return fragment;
    }

    @IASlot(executorID = 1)
    public void onGetVideoImageResp(LiveEvent.GetVideoImageResp getVideoImageResp) {
        // Unregisters before anything else, so one request yields at most one handled response,
        // even when the response or the saved manager is null.
        SignalCenter.unregister(this);
        SS.unregister(this, BASE_CLASS_NAME);
        if (getVideoImageResp != null && manager != null && tag != null) {
            // The snapshot is scaled to 92 by 160 pixels and passed through reverseBitmap before
            // it is stored for onViewCreated.
            mBitmap = com.duowan.live.common.BlurDialogFragment.reverseBitmap(BitmapUtils.scale(getVideoImageResp.bitmap, 92, 160), 1);
            // Adds the dialog with the manager and tag that show(FragmentManager) saved; the
            // mShown guard was already set there.
            super.show(manager, tag);
            manager = null;
            tag = null;
        }
    }

    /**
     * Full screen width by 190dp, the same height onStart gives the window, so the crop below
     * matches the panel's width-to-height ratio.
     */
    protected Point getBlurSize() {
        int thisWidth = getResources().getDisplayMetrics().widthPixels;
        int thisHeight = DensityUtil.dip2px(getActivity(), 190);
        return new Point(thisWidth, thisHeight);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View v_no_blur = findViewById(R.id.v_no_blur);
        ImageView iv_blur = (ImageView) findViewById(R.id.iv_blur);
        if (v_no_blur == null || iv_blur == null) {
            return;
        }

        // Plain background by default; it stays when no snapshot is waiting, as on the non-blur
        // path.
        iv_blur.setVisibility(View.GONE);
        v_no_blur.setVisibility(View.VISIBLE);

        if (mBitmap != null) {
            Point size = getBlurSize();
            // Crop height is the bitmap width scaled by the panel's height-to-width ratio, passed
            // to Utils.range with 0 and the bitmap height. Example: a 1080px-wide screen at
            // density 3 gives a 570px panel, so 92 * 570 / 1080 = 48 rows of the 160-row bitmap.
            int height = Utils.range(0, mBitmap.getWidth() * size.y / size.x, mBitmap.getHeight());
            // Takes the bottom rows of the snapshot because the panel sits at the bottom of the
            // screen (Gravity.BOTTOM in onStart).
            Bitmap bitmap1 = Bitmap.createBitmap(mBitmap, 0, mBitmap.getHeight() - height, mBitmap.getWidth(), height);

            Bitmap blurBitmap = ImageUtils.blurBitmap(bitmap1, getActivity());
            BitmapDrawable drawable = new BitmapDrawable(blurBitmap);
            iv_blur.setBackgroundDrawable(drawable);

            iv_blur.setVisibility(View.VISIBLE);
            v_no_blur.setVisibility(View.GONE);

            // Releases the snapshot after blurring, so a later view creation falls back to the
            // plain background unless a new snapshot arrives.
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    protected void appendItemDatas() {
        // Rebuilds from scratch on every call, and the order of adds fixes each tile's grid
        // position. The camera tile is index 0 and the flash or mirror tile is index 1, which
        // onSwitchCamera relies on.
        mItemDatas.clear();
        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        mItemDatas.add(ItemData.sCameraItem);
        // A NullPointerException from the config reads skips the flash or mirror tile entirely;
        // the second slot then holds the next tile added.
        try {
            // The rear camera gets a flash tile and the front camera gets a mirror tile. dealClick
            // matches both icon variants of each, so either state toggles.
            if (!liveConfigManger.isFrontCamera()) {
                int flashIconId;
                if (liveConfigManger.isFlashlightOn()) {
                    flashIconId = R.drawable.setting_flash_open_btn;
                } else {
                    flashIconId = R.drawable.setting_flash_close_btn;
                }
                int i = liveConfigManger.isFlashlightOn() ? R.string.open_flash_light : R.string.close_flash_light;
                mItemDatas.add(new ItemData(flashIconId, i));
            } else {
                int mirrorIconId;
                // When mirroring is off, the tile uses the open icon and the open_mirror text; the
                // dealClick toast and report follow the same negated convention.
                if (!liveConfigManger.isMirror()) {
                    mirrorIconId = R.drawable.setting_mirror_open_btn;
                } else {
                    mirrorIconId = R.drawable.setting_mirror_close_btn;
                }
                int i = !liveConfigManger.isMirror() ? R.string.open_mirror : R.string.close_mirror;
                mItemDatas.add(new ItemData(mirrorIconId, i));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Passes the first-shown flag to the tile; dealClick clears the flag on the first clarity
        // click and rebuilds.
        ItemData sResolutionItem = new ItemData(R.drawable.setting_clarity_btn, R.string.clarity, ChannelConfig.isFirstResolutionShown());

        int echoIconId;
        if (ChannelConfig.echoCancellationOn()) {
            echoIconId = R.drawable.setting_echo_cancellation_on;
        } else {
            echoIconId = R.drawable.setting_echo_cancellation_off;
        };
        int echoTextId;
        if (ChannelConfig.echoCancellationOn()) {
            echoTextId = R.string.enable_echo_cancellation;
        } else {
            echoTextId = R.string.disable_echo_cancellation;
        };

        // Star-show games get the virtual model tile with its new flag. Other games get the text
        // widget tile, whose count is the number of plugins saved for this uid, game id and
        // orientation (landscape is passed as 1, portrait as 0).
        if (ChannelTypeHelper.isStarShowLive(liveConfigManger.getGameId())) {
            ItemData sVirtualModel = new ItemData(R.drawable.ic_virtual_model_preview, R.string.string_virtual_model,
                    ChannelConfig.newFlag(ChannelConfig.NewFlag.Virtual_Model_New));
            mItemDatas.add(sVirtualModel);
        } else {
            List<PluginInfo> pluginList = PluginSaveHelper.getSavePluginList(Properties.uid.get(), (int) liveConfigManger.getGameId(), liveConfigManger.getLandscape() ? 1 : 0);
            // sTextWidgetItem is a shared static, so its size and dot flag are overwritten in
            // place on every rebuild.
            ItemData.sTextWidgetItem.size = FP.empty(pluginList) ? 0 : pluginList.size();
            ItemData.sTextWidgetItem.isDotVisible = ChannelConfig.getPluginHint(Properties.uid.get());
            mItemDatas.add(ItemData.sTextWidgetItem);
        }

        mItemDatas.add(ItemData.sShareItem);

        mItemDatas.add(ItemData.sMusicItem);
        // The tile reflects the current mic state; both mute icon ids route to the same toggle in
        // dealClick.
        if (LiveConfigManger.getInstance().isMicOpen()) {
            mItemDatas.add(ItemData.sMuteModeOff);
        } else {
            mItemDatas.add(ItemData.sMuteModeOn);
        }
        mItemDatas.add(ItemData.sPublicScreenItem);
        mItemDatas.add(sResolutionItem);
        mItemDatas.add(new ItemData(echoIconId, echoTextId));

        // The message tile is created once, with a count of 0, and reused across rebuilds, so the
        // unread number written by updateUnreadNumber survives each rebuild. It copies the shared
        // message item's icon id, so clicks route the same way.
        if (mMessageItem == null) {
            mMessageItem = new ItemData(ItemData.sMessageItem.iconId, ItemData.sMessageItem.textId, 0);
        }
        mItemDatas.add(mMessageItem);
        mItemDatas.add(ItemData.sPerformanceMessageItem);
        mItemDatas.add(ItemData.sFeedbackItem);
        mItemDatas.add(ItemData.sPerformanceDetectItem);
        // Test beauty tile appears only while the openBeautyTestSetting property is set.
        if (Properties.openBeautyTestSetting.get())
            mItemDatas.add(ItemData.sTestBeautySetting);

        int linkIconId;
        // Anchor link tile is always last; its icon and text follow the current link flag.
        if (ChannelConfig.anchorLinkOn()) {
            linkIconId = R.drawable.setting_link_open_btn;
        } else {
            linkIconId = R.drawable.setting_link_close_btn;
        }
        int i = ChannelConfig.anchorLinkOn() ? R.string.allow_link_mic : R.string.forbid_link_mic;
        mItemDatas.add(new ItemData(linkIconId, i));

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.port_setting_board_fragment;
    }

    @Override
    protected int getGridLayoutId() {
        return R.layout.port_setting_grid_view;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // The animation can only be set once a dialog window exists, so without one the method
        // returns early.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Height matches getBlurSize. The transparent window background lets the layout's
            // blurred or plain view show through.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, com.duowan.auk.util.DensityUtil.dip2px(getActivity(), 190));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Refreshes the unread message count every time the panel starts.
        updateUnreadNumber();
    }

    public void show(FragmentManager manager) {
        // mShown blocks a second request while a blurred show is still waiting for its snapshot,
        // and also blocks re-adding an attached fragment.
        if (!isAdded() && !mShown) {
            mShown = true;
            if (Properties.enableBlurDialog.get()) {
                this.manager = manager;
                tag = TAG;
                // Registration lets onGetVideoImageResp receive the snapshot reply; it is undone
                // in that handler.
                SignalCenter.register(this);
                SS.register(this, BASE_CLASS_NAME);
                ArkUtils.send(new LiveEvent.GetVideoImageReq());
            } else {
                super.show(manager, TAG);
            }
        }
        // When a dialog already exists, for example after hide() was used to open a sub-panel,
        // showDialogs is called instead of adding the fragment again.
        if (getDialog() != null) {
            showDialogs();
        }
    }

    @Override
    protected void dealClick(ItemData data) {
        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        switch (data.iconId) {
            case R.drawable.ic_virtual_model_preview: {
                ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Virtual_Model_New, false);
                VirtualModelDialogFragment virtualModelDialogFragment = VirtualModelDialogFragment.getInstance(getFragmentManager());
                virtualModelDialogFragment.show(getFragmentManager());
                Report.event(VirtualModelReportEvent.ClickLive2Avatar.key, VirtualModelReportEvent.ClickLive2Avatar.value);
                dismiss();
                break;
            }
            case R.drawable.setting_beauty_btn: {
                Report.event("Status/Live2/More/Beautify", "点击/直播间/更多/美化设置");
                hide();
                PortBeautySettingDialogFragment beautyFragment = PortBeautySettingDialogFragment.getInstance(getFragmentManager());
                beautyFragment.show(getFragmentManager());
                break;
            }
            case R.drawable.setting_camera_btn: {
                // Camera switching is refused while a virtual model is live, in which case only
                // the tips are shown.
                if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
                    VirtualModelManager.showVirtualModelLivingTips();
                } else {
                    Report.event("Click/Live2/Camera", "点击/直播间新版/摄像头");
                    if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                        mLivingPresenter.get().onSwitchCamera();
                        // The rebuild swaps the flash tile for the mirror tile, or the reverse, to
                        // match the new camera.
                        appendItemDatas();
                        updateViewPager();

                        if (Properties.isFullScreenPhone.get()) {
                            // isFrontCamera is read after onSwitchCamera. On full-screen phones
                            // the front camera gets portrait orientation and the rear camera gets
                            // reverse portrait.
                            if (liveConfigManger.isFrontCamera()) {
                                getActivity().setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            } else {
                                getActivity().setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            }
                        }
                    }
                }
                break;
            }
            case R.drawable.setting_flash_open_btn:
            case R.drawable.setting_flash_close_btn: {
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    mLivingPresenter.get().onSwitchFlashlight();
                    appendItemDatas();
                    updateViewPager();
                }
                break;
            }

            case R.drawable.setting_mirror_close_btn:
            case R.drawable.setting_mirror_open_btn: {
                if (VirtualModelManager.getInstance().isVirtualModelLiving()) {
                    VirtualModelManager.showVirtualModelLivingTips();
                } else {
                    if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                        // Mirroring only applies to the front camera; with the rear camera the
                        // mirror click only shows a toast.
                        if (!liveConfigManger.isFrontCamera()) {
                            ArkToast.show(R.string.anchor_mirror_invalid);
                        } else {
                            mLivingPresenter.get().onSwitchMirror();
                            // The value read back after the switch is persisted through
                            // ChannelConfig.setIsMirror before the toast and report use it.
                            boolean isMirrorOn = liveConfigManger.isMirror();
                            ChannelConfig.setIsMirror(isMirrorOn);
                            ArkToast.show(!isMirrorOn ? R.string.anchor_mirror_on : R.string.anchor_mirror_off);

                            if (!isMirrorOn) {
                                Report.event("Status/Live2/More/ImageOn", "点击/直播间/更多/打开镜像");
                            } else {
                                Report.event("Status/Live2/More/ImageOff", "点击/直播间/更多/关闭镜像");
                            }

                            appendItemDatas();
                            updateViewPager();
                        }
                    }
                }
                break;
            }
            case R.drawable.setting_clarity_btn: {
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    // Only the first clarity click clears the flag, rebuilds the tile and sends
                    // UpdateMorePointVisible; later clicks go straight to the sub-panel.
                    if (ChannelConfig.isFirstResolutionShown()) {
                        ChannelConfig.setFirstResolutionShown(false);
                        appendItemDatas();
                        updateViewPager();
                        ArkUtils.send(new LiveEvent.UpdateMorePointVisible());
                    }
                    // The panel is hidden rather than dismissed, so show can bring it back through
                    // showDialogs.
                    hide();

                    StarShowClaritySettingFragment fragment = StarShowClaritySettingFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                    Report.event("Status/Live2/More/Quality", "点击/直播间/更多/开播画质入口");
                }
                break;
            }
            case R.drawable.setting_echo_cancellation_off:
                // The first enable shows an alert instead of switching, and the flag is cleared so
                // the next click switches directly. Disabling always switches at once.
                if (ChannelConfig.firstEchoCancellationOn()) {
                    ChannelConfig.setFirstEchoCancellationOn(false);
                    firstEchoCancellationAlert();
                } else {
                    switchEchoCancellation();
                }
                break;
            case R.drawable.setting_echo_cancellation_on:
                switchEchoCancellation();
                break;
            case R.drawable.setting_mute_off_btn:
            case R.drawable.setting_mute_on_btn: {
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    mLivingPresenter.get().onSwitchMuteMode();
                    appendItemDatas();
                    updateViewPager();
                }
                break;
            }
            case R.drawable.setting_music_btn: {
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    Report.event("Click/Live2/Music", "点击/直播间/音乐");
                    mLivingPresenter.get().onSwitchMuisc();
                }
                break;
            }
            case R.drawable.setting_share_btn: {
                hide();
                // Passes this class's simple name as the source of the share URL request.
                ArkUtils.send(new AnchorInterface.GetShareUrl("StarShowSettingBoardFragment"));
                break;
            }
            case R.drawable.starshow_text_control: {
                // Opens the plugin editor in the current orientation and dismisses the panel
                // rather than hiding it.
                com.dallevex.live.textwidget.activity.PluginEditGameActivity.startGameEdit(getActivity(), LiveConfigManger.getInstance().getLandscape(), false);
                dismiss();
                break;
            }
            case R.drawable.setting_public_screen: {
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    StarShowScreenFragment fragment = StarShowScreenFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                }
                break;
            }
            case R.drawable.setting_chat_btn: {
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    StarShowChatSettingFragment fragment = StarShowChatSettingFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                }
                break;
            }
            case R.drawable.setting_video_point_btn: {
                Report.event("Status/Live2/More/Excerpt", "点击/直播间/更多/直播节选");
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    mLivingPresenter.get().onLanleVia();
                }
                break;
            }

            case R.drawable.setting_performance_detect: {
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    Report.event("Status/Live2/More/Check", "点击/直播间/更多/性能检测");
                    StarShowPerformanceDetectFragment fragment = StarShowPerformanceDetectFragment.getInstance(getFragmentManager());
                    fragment.setLivingPresenter(mLivingPresenter.get());
                    fragment.show(getFragmentManager());
                }
                break;
            }
            case R.drawable.setting_performance_message: {
                StartActivity.messageSetting(getActivity().getFragmentManager());
                Report.event("Status/Live2/More/MessageSetting", "点击/直播间/更多/私信设置");
                break;
            }
            case R.drawable.setting_message_btn: {
                Report.event("Click/Live2/Message", "点击/直播间/消息");
                StartActivity.conversationList(getActivity().getFragmentManager());
                break;
            }
            case R.drawable.setting_feed_back_btn: {
                if (mLivingPresenter != null && mLivingPresenter.get() != null) {
                    hide();
                    Report.event("Status/Live2/More/Feedback", "点击/直播间/更多/反馈");
                    // Uses the support fragment manager, so this branch requires the host activity
                    // to be an androidx FragmentActivity; otherwise the cast throws
                    // ClassCastException.
                    StarShowSettingFeedBackFragment feedback = StarShowSettingFeedBackFragment.getInstance(((androidx.fragment.app.FragmentActivity) getActivity()).getSupportFragmentManager());
                    feedback.setLivingPresenter(mLivingPresenter.get());
                    feedback.show(((androidx.fragment.app.FragmentActivity) getActivity()).getSupportFragmentManager());
                }
                break;
            }
            case R.drawable.setting_link_open_btn:
            case R.drawable.setting_link_close_btn: {
                // Flips the stored flag and reads it back to pick the toast, then rebuilds so the
                // tile shows the new state.
                ChannelConfig.setAnchorLinkOn(!ChannelConfig.anchorLinkOn());
                if (ChannelConfig.anchorLinkOn()) {
                    ArkToast.show(R.string.anchor_link_set_on);
                } else {
                    ArkToast.show(R.string.anchor_link_set_off);
                }
                appendItemDatas();
                updateViewPager();
                break;
            }
            case R.drawable.test_beauty_setting_icon: {
                // The face score dialog is shown before this panel is hidden.
                FaceScoreDialogFragment faceScoreDialogFragment = FaceScoreDialogFragment.getInstance(getFragmentManager());
                faceScoreDialogFragment.show(getFragmentManager());
                hide();
                break;
            }
            default:
                break;
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchCamera(LiveInterface.SwitchCamera switchCamera) {
        // Index 1 is the flash or mirror tile in the order appendItemDatas builds; it is enabled
        // only while the front camera is active.
        mItemDatas.get(1).enable = switchCamera.isFront;
        updateViewPager();
    }

    @Override
    public void dismiss() {
        // Dismissing with state loss allowed avoids an exception when the host has already saved
        // its state. mShown is reset so show can add the panel again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also resets mShown for dismissals that do not go through dismiss(), such as a back
        // press.
        mShown = false;
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify markMsgReadNotify) {
        updateUnreadNumber();
    }

    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify conversationUpdateNotify) {
        // Conversation updates refresh the count only while the fragment is added, whereas read
        // notifications always refresh it.
        if (isAdded()) {
            updateUnreadNumber();
        }
    }

    private void updateUnreadNumber() {
        // The count arrives asynchronously. The callback writes it into the persistent message
        // tile and then rebuilds the whole list, so other tiles are refreshed from current config
        // at the same time.
        IMService.getModule().getNewMsgItemCount(new IImModel.MsgCallBack<Integer>() {
            @Override
            public void callBack(int responseCode, Integer responseData) {
                if (mMessageItem != null) {
                    mMessageItem.unreadNumber = responseData;
                    appendItemDatas();
                    updateViewPager();
                }
            }
        });
    }
}
