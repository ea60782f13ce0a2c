/*
 * Runs the voice-chat version of the channel-setting screen. It sizes the shared header,
 * live-settings, bulletin, task-card and bottom views, and turns the beautify entry into a
 * public/private room indicator driven by the password hash in ChannelInfoConfig.liveConfigData.
 * Clicks go either to the setting presenter (join, task) or to VoiceChatChannelPresenter (voice
 * room, beauty manager). Channel-type changes write orientation and label data to
 * ChannelInfoConfig, then showViewByChannel re-lays out views and initializes the beauty manager
 * lazily. Going live snapshots the hash and user id, clears both, and posts the join to the main
 * handler.
 */
package com.dallevex.live.channelsetting.container;

import common.util.StatusBarUtils;

import background.WindowBackground;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.toast.ToastCompat;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.ChannelInfoConfig.LastChannelLabel;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.channel.ChannelTypeSelectContainer;
import com.dallevex.live.channelsetting.base.BaseChannelSettingContainer;
import com.dallevex.live.channelsetting.manager.ChannelTypeManager;
import com.dallevex.live.common.base.feature.FeatureSwitch;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.sdk.newapi.HYSDK;

import app.channelsetting.presenter.VoiceChatChannelSettingPresenter;

import app.report4.ReportUtils2;

import channel.setting.presenter.VoiceChatChannelPresenter;

import reddot.RedDotData;

import app.core.LiveConfigManager;

import app.session.AppSession;

import throttle.ClickThrottle;

import channel.ChannelTypeHelper;

import calrador.CalraDorState;

import presenter.PresenterConfigLoader;

public class VoiceChatChannelContainer extends BaseChannelSettingContainer {
    /**
     * Bound in initViews. onDisplayGameId drives its visibility, and onPause hides it once no user
     * id is set. While it is visible, refreshContent ignores back presses. onPause and
     * refreshContent dereference it directly, so initViews must run before either.
     */
    public FrameLayout takeOverTipsView;
    /**
     * Created by initPresenterData during onCreate and released and nulled in onDestroy. Every use
     * checks for null, so callbacks arriving after onDestroy do nothing. It handles joining the
     * voice room and owns the beauty manager lifecycle.
     */
    public VoiceChatChannelPresenter beautifyPresenter;

    public VoiceChatChannelContainer(Context context,
                                     WindowBackground windowBackground,
                                     ChannelTypeSelectContainer channelTypeSelectContainer,
                                     ChannelTypeManager channelTypeManager,
                                     LayoutInflateCallBack layoutInflateCallBack) {
        super(context, windowBackground, channelTypeSelectContainer, channelTypeManager, layoutInflateCallBack);
    }

    @Override
    public void showChannelCheck(FragmentActivity activity, boolean canGoLive) {
        // Reached from onClick on the beautify entry. It joins the voice room with the current
        // hash, so the hash set by setPreviewInfo's public/private state decides which room is
        // joined.
        L.info("VoiceChatChannelContainer","onClick onBeautifyClicked");
        if (beautifyRedDot != null) {
            beautifyRedDot.reportShow();
        }
        if (beautifyPresenter != null) {
            L.info("VoiceChatChannelContainer"," onBeautifyClicked channelType actionId:%d,gameId %d",ChannelInfoConfig.getLastLabelType(),ChannelInfoConfig.getLastLabelId());

            beautifyPresenter.joinVoiceRoom(activity, ChannelInfoConfig.liveConfigData.getNewHash());
        }
        ReportUtils2.reportEventWithValue("zs/click/preview/beautify", "助手/点击/预览页/美化");
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onChangeChannelType(ChannelType channelType, boolean isFromRefreshIng) {
        super.onChangeChannelType(channelType, isFromRefreshIng);


        String channelName = channelType.getsChineseName();

        // Orientation data is stored unless a camera orientation reset is pending on a user
        // change. With the portrait-preview flag on and screen type 0, the device's current
        // orientation is recorded. For example, a device held upright stores landscape=false and
        // channel orientation 1. Otherwise the label is saved, and the game orientation is set
        // only when none is stored yet (-1).
        if (!needResetCameraOrientation || isFromRefreshIng) {
            if (LiveProperties.huwaiPortraitPreviewCache.get() && channelType.getiScreenType() == 0) {
                ChannelInfoConfig.setChannelOriginOrientation(true, channelType.getiGameId());
                boolean isOrientationLandscape = getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;
                ChannelInfoConfig.setLastChannelLabelData(channelType.getIActionType(), channelName,
                        channelType.getiGameId(), isOrientationLandscape);

                ChannelInfoConfig.setChannelOrientation(channelName, isOrientationLandscape ? 0 : 1);
            } else {
                ChannelInfoConfig.saveLastChannelLabel(channelType);
                if (ChannelInfoConfig.getGameOrientation(channelType.getiGameId()) == -1) {
                    ChannelInfoConfig.setGameOrientation(channelType.getGameScreenType(), channelType.getiGameId());
                }
            }
        }
        // A refresh re-runs onChannelTypeSelected, which also clears any pending reset flag. A
        // user change clears the flag here instead, so the next change stores orientation again.
        if (isFromRefreshIng) {
            onChannelTypeSelected(channelName, channelType);
        } else if (needResetCameraOrientation) {
            needResetCameraOrientation = false;
        }
        // Permission is requested on every change. The type-change event is reported only for user
        // changes, so refreshes are not counted twice.
        requestChannelPermission();
        if (!isFromRefreshIng && channelTypeManager != null) {
            channelTypeManager.reportChannelTypeEvent(channelType, 0L);
        }

    }

    @Override
    public void onSettingsChanged(boolean reset, boolean isChangeFromMain) {
    }

    @Override
    public void onDisplayGameId(int visibility) {
        if (takeOverTipsView != null) {
            takeOverTipsView.setVisibility(visibility);
        }
    }

    @Override
    public void initLayout() {
        if (containerView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams headViewParams = (ViewGroup.MarginLayoutParams) headView.getLayoutParams();
        // Fixed 69dp header height for this layout.
        headViewParams.height = DensityUtil.dpToPx(context, 69f);
        headView.setLayoutParams(headViewParams);

        int margin = DensityUtil.dpToPx(context, 16f);

        boolean isLabelIdGameId = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastChannelLabelData().getLabelType());
        //直播设置
        ViewGroup.MarginLayoutParams liveParams = (ViewGroup.MarginLayoutParams) liveSetView.getLayoutParams();
        // Game-id labels need 199dp for the live-settings block, others 171dp. The second value
        // uses DisplayUtil without a context, unlike the other sizes here.
        liveParams.height = isLabelIdGameId ? DensityUtil.dpToPx(context, 199f) : DisplayUtil.dpToPx(171f);
        liveParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        liveParams.leftMargin = margin;
        liveParams.rightMargin = margin;
        liveSetView.setLayoutParams(liveParams);
        //公告
        ViewGroup.MarginLayoutParams bulletinViewParams = (ViewGroup.MarginLayoutParams) bulletinView.getLayoutParams();
        bulletinViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bulletinViewParams.leftMargin = margin;
        bulletinViewParams.rightMargin = margin;
        bulletinView.setLayoutParams(bulletinViewParams);
        //卡片
        ViewGroup.MarginLayoutParams taskCardViewParams = (ViewGroup.MarginLayoutParams) taskCardView.getLayoutParams();
        taskCardViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        taskCardViewParams.leftMargin = margin;
        taskCardViewParams.rightMargin = margin;
        taskCardView.setLayoutParams(taskCardViewParams);
        //按钮
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = DensityUtil.dpToPx(context, 27f);
        bottomLayout.setLayoutParams(layoutParams);

        // Casts the context to Activity, so the container must live in an Activity. The new
        // WindowBackground replaces any inherited one with a fullscreen, fully transparent
        // background.
        StatusBarUtils.setActivityStatusBarMode((Activity) getContext(), true);
        windowBackground = new WindowBackground((Activity) getContext());
        windowBackground.setFullScreen(true);
        windowBackground.setColor(Color.parseColor("#00000000"));
    }

    @Override
    public void showGoLiveProgress() {
        L.info("VoiceChatChannelContainer", "[开播过程]onGoLive--->");
        // The uid and hash are captured before being cleared below. The delayed runnable therefore
        // joins with the pre-reset values even though the session uid becomes 0 and the hash is
        // reset immediately.
        final long oldUid = AppSession.getInstance().getUserId();
        final int mode = ChannelInfoConfig.liveConfigData.getNewMode();

        final String newHash = ChannelInfoConfig.liveConfigData.getNewHash();
        ChannelInfoConfig.liveConfigData.resetNewHash();
        // Delay is 2000 ms when a user id was set (oldUid > 0) and 1 ms otherwise. Before
        // notifying liveRoomListener, the runnable reports buffer end, marks the config as not
        // stopped, and clears the push and pull URLs.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.info("VoiceChatChannelContainer", "[开播过程]onGoLive run... ");
                CalraDorState.getInstance().reportBufferEnd(0, SystemClock.elapsedRealtime());
                LiveConfigManager.getInstance().setStopped(false);
                LiveConfigManager.getInstance().setPushUrl("");
                LiveConfigManager.getInstance().setPullUrl("");
                if (liveRoomListener != null) {
                    L.info("VoiceChatChannelContainer", "mode: " + mode + "hasPassword:" + TextUtils.isEmpty(newHash));
                    liveRoomListener.onJoinChannel(newHash, oldUid);
                }
            }
        }, oldUid > 0 ? 2000L : 1L);
        // Zeroing the uid here is what later makes onPause hide takeOverTipsView.
        AppSession.getInstance().setUserId(0L);
        HYSDK.getInstance().setGlobalConfig(403, 1);
        HYSDK.getInstance().setGlobalConfig(405, 1);

    }

    @Override
    public void onChannelContentShown() {
        if(liveSetView != null) {
            liveSetView.updateContainerPosition();
        }

    }

    @Override
    public void initChannelDetail() {
        // While rotate tips are showing, the join button keeps its current padding. Otherwise it
        // gets 60dp of horizontal padding.
        if (rotateTipsManager != null && rotateTipsManager.isTipsVisible()) {
            return;
        }
        int margin = DensityUtil.dpToPx(context, 60f);
        joinChannelButton.setPadding(margin, 0, margin, 0);
    }


    @Override
    public VoiceChatChannelSettingPresenter createPresenter() {
        // Stored in the inherited presenter field, which onClick, onResume and initData use
        // afterwards.
        VoiceChatChannelSettingPresenter settingPresenter = new VoiceChatChannelSettingPresenter(this, getContext());
        presenter = settingPresenter;
        return settingPresenter;
    }

    public void resetLiveConfigAndRefresh(boolean b, String password, long l, int mode) {
        // An empty password with mode 1 is the same pairing showViewByChannel applies when no hash
        // is present. showLiveStatus is then driven by l alone.
        ChannelInfoConfig.liveConfigData.setPassword("");
        ChannelInfoConfig.liveConfigData.setMode(1);
        showLiveStatus(true, "", l);
    }

    @Override
    public void onLocationTipShow(boolean isVoiceRoom) {
    }



    @Override
    public void onChannelTypeSelected(String channelName, ChannelType channelType) {
        super.onChannelTypeSelected(channelName, channelType);
        LastChannelLabel lastChannelLabelData = ChannelInfoConfig.getLastChannelLabelData();

        // Both branches clear hasAiTitle. The only difference is consuming the pending orientation
        // reset flag.
        if (needResetCameraOrientation) {
            needResetCameraOrientation = false;
            LiveProperties.hasAiTitle.set(false);
        } else {
            LiveProperties.hasAiTitle.set(false);
        }
        // Runs after super.onChannelTypeSelected, so the label read above reflects the new
        // selection when its id is passed to PresenterConfigLoader.
        showJoinState(false, false, channelType.getSMultiPacketName());
        PresenterConfigLoader.loadConfigWithFlags(lastChannelLabelData.getLabelId(), 0L, false, true);
    }

    @Override
    public void showViewByChannel(LastChannelLabel lastChannelLabel) {
        super.showViewByChannel(lastChannelLabel);

        int visibility = View.VISIBLE;
        // For friend channels, encryptionPower gates everything. Without it, the beautify entry is
        // hidden, the password is cleared and visibility becomes GONE, so the beauty setup below
        // is skipped. With it, the password is kept and mode becomes 3 if a hash exists, else 1.
        // The red dot is always detached and hidden on friend channels.
        boolean isFriendChannel = ChannelTypeHelper.isFriendChannel(lastChannelLabel.getLabelId());
        if (isFriendChannel) {
            beautifyView.setVisibility(LiveProperties.encryptionPower.get() ? View.VISIBLE : View.GONE);//好友页
            ChannelInfoConfig.liveConfigData.setPassword(LiveProperties.encryptionPower.get() ?
                    ChannelInfoConfig.liveConfigData.getPassword() : "");
            boolean hasPassword = !TextUtils.isEmpty(ChannelInfoConfig.liveConfigData.getNewHash());
            ChannelInfoConfig.liveConfigData.setMode(hasPassword ? 3 : 1);
            beautifyRedDot.setRedDotId(RedDotData.NO_PARENT);
            beautifyRedDot.setVisibility(View.GONE);
            visibility = LiveProperties.encryptionPower.get() ? View.VISIBLE : View.GONE;//好友页
        }

        // Updates the public/private indicator before initLayout recomputes sizes for the current
        // label.
        setPreviewInfo(lastChannelLabel.getLabelId());

        initLayout();

        //初始化美妆道具相关模块
        if (beautifyPresenter != null && (visibility == View.VISIBLE)) {
            if (beautifyRedDot != null) {
                if (!beautifyPresenter.hasBeautyManager()) {
                    beautifyPresenter.initBeautyManager((FragmentActivity) getContext(), beautifyRedDot);
                    beautifyPresenter.onCreate();
                    if (isResumed) {
                        beautifyPresenter.onResume();
                    }
                } else {
                    beautifyPresenter.updateChannel2();
                }
            }
        }
    }


    @Override
    public void initPresenterData() {
        // Idempotent, so repeated onCreate calls keep the existing presenter.
        if (beautifyPresenter == null) {
            beautifyPresenter = new VoiceChatChannelPresenter(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // After base data init, the setting presenter is put into its paused-live state.
        presenter.onPauseLive();

    }

    @Override
    public void onRoomEncryptionClick() {

    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        L.info("VoiceChatChannelContainer", "onClick viewId:" + viewId);
        if (viewId == R.id.join_channel) { //加入房间
            // Join clicks within 1000 ms of the previous one are dropped. isDataReady is passed so
            // the presenter can decide whether to proceed.
            if (ClickThrottle.isFastClick(1000L)) {
                return;
            }
            if (presenter != null) {
                presenter.joinChannel(isDataReady);
            }

        } else if (viewId == R.id.fl_channel_setting_beautify) { //跳转到美妆界面
            // Ignored within 800 ms of the previous click or while a type change is in progress,
            // so showChannelCheck never runs against a half-switched channel.
            if (ClickThrottle.isFastClick(800L) || ChannelTypeManager.Companion.isChannelTypeChanging()) {
                return;
            }
            Context context = getContext();
            if (context instanceof FragmentActivity) {
                showChannelCheck((FragmentActivity) context, true);
            }
        } else if (viewId == R.id.tv_anchor_task) { // 点击任务会场
            if (presenter != null) {
                // Reports the task red dot only when a presenter exists to handle the click.
                presenter.onIxteRenClicked();
                ixteRenRedDot.reportShow();
            }
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
        initPresenterData();
    }

    @Override
    public void onDestroy() {
        // The beautify presenter is released before the base class tears down shared views.
        if (beautifyPresenter != null) {
            beautifyPresenter.onDestroy();
            beautifyPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // A uid of 0 or less (for example, after showGoLiveProgress) hides the takeover tips.
        if (AppSession.getInstance().getUserId() <= 0L) {
            takeOverTipsView.setVisibility(View.GONE);
        }
        if (beautifyPresenter != null) {
            beautifyPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume order is the beautify presenter first, then a check for a cached channel, then
        // the base class.
        if (beautifyPresenter != null) {
            beautifyPresenter.onResume();
        }
        if (presenter != null) {
            presenter.checkCachedChannel();
        }
        super.onResume();
    }

    @Override
    public void showCheckingState() {
        super.showCheckingState();
        // Requires both a login and a nonzero uid. It saves type-selection history and broadcasts
        // a permission check with argument 1; otherwise it falls back to onUidInvalid.
        if (LoginApi.isLogined() && LoginApi.getUid() != 0L) {
            if (channelTypeSelectContainer != null) {
                channelTypeSelectContainer.saveHistory();
            }
            ArkUtils.send(new LiveRoomEvent.CheckLivePermission(1));
        } else {
            onUidInvalid();
        }
    }

    @Override
    public void setPreviewInfo(long labelId) {
        final int beautifyTextId;
        final int beautifyIconId;
        // An empty hash means a public room and a non-empty hash a private room. The header's
        // encryption toggle mirrors the same test.
        if (TextUtils.isEmpty(ChannelInfoConfig.liveConfigData.getNewHash())) //hash没有视为公共语音房
        {
            beautifyTextId = R.string.hyzs_voice_chat_public_room;
            beautifyIconId = R.drawable.hyzs_voice_chat_lock_public_icon_new;
        } else {
            beautifyTextId = R.string.hyzs_voice_chat_private_room;
            beautifyIconId = R.drawable.hyzs_voice_chat_lock_private_icon_new;
        }
        beautifyIcon.setImageResource(beautifyIconId);
        beautifyText.setText(context.getString(beautifyTextId));

        if (headView != null) {
            headView.setRoomEncryptionSelected(!TextUtils.isEmpty(ChannelInfoConfig.liveConfigData.getNewHash()));
        }
    }

    @Override
    public void initViews(LayoutInflateCallBack layoutInflateCallBack) {
        super.initViews(layoutInflateCallBack);
        // Looked up after super.initViews, which must have inflated the layout first.
        takeOverTipsView = (FrameLayout) findViewById(R.id.fl_take_over_tips);
    }

    @Override
    public void onChannelTypeChanged(ChannelType channelType) {
    }

    @Override
    public void onGameOrientationChanged(boolean isLandscape) {
    }

    @Override
    public void refreshContent() {
        // Back-press handling, in priority order: do nothing while the tips overlay is visible. If
        // a template is active and the type selector is shown, let the selector go back. In
        // audience SDK mode, finish the Activity.
        if (channelTypeManager == null || channelTypeSelectContainer == null) {
            return;
        }

        if (takeOverTipsView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (channelTypeManager.getTemplateType() != ChannelTypeManager.TemplateType.NONE &&
                channelTypeSelectContainer.isShown()) {
            channelTypeSelectContainer.handleBack();
        } else {
            if (FeatureSwitch.isAudienceSdkEnabled()) {
                ((Activity) context).finish();
            } else {
                // Outside audience mode, the first press shows a toast. A second press that
                // isFastClick counts as within 2000 ms tears down the virtual service (if
                // registered) and leaves the app.
                if (!ClickThrottle.isFastClick(2000L)) { //双击退出
                    ToastCompat.makeText(context, context.getString(R.string.hyzs_press_again_to_exit),
                            Toast.LENGTH_SHORT).show();
                } else {
                    IVirtualService service = ServiceManager.getInstance().getService(IVirtualService.class);
                    if (service != null) service.onDestroy();

                    IApplicationService mainService = ServiceManager.getInstance().getService(IApplicationService.class);
                    if (mainService != null) mainService.leaveApp();
                }
            }
        }
    }

}
