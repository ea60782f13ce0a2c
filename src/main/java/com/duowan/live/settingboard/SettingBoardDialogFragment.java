/*
 * Shows the live room's "more" settings board as a dialog fragment and runs the actions behind its
 * items. onFunctionEntryData turns FunctionEntity entries into component items, filters them by
 * orientation, channel type, camera facing and remote config, and hands the rest to the inherited
 * adapter. The mirror, torch and chat-message items are kept in fields, so a camera switch can
 * swap mirror and torch in place and unread counts can be written into the message item. The
 * @IASlot handlers react to action events: each checks its blockers (multi-device live,
 * virtual-model live, effect tasks, mutual exclusions), then calls SettingBoardListener or opens
 * another fragment.
 */
package com.duowan.live.settingboard;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.live.living.component.FunctionEntity;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.settingboard.clarity.ClaritySettingFragment;
import com.duowan.live.settingboard.performance.PerformanceDetectFragment;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.api.IShareInfoCallback;
import com.dallevex.api.IShareService;
import com.dallevex.ciku.reddot.RedDotManager;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.PkStatusHelper;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.pridator.preference.PridaTorConfig;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.utils.TalnoToHelper;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.multilive.even.MultiLiveEvent;
import com.dallevex.live.multilive.ui.MultiLiveSetDialogFragment;
import com.dallevex.live.sollavo.api.IGameLiveApi;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.utils.ThreadUtils;
import com.hy.component.im.api.IIMNavigation;
import com.hy.component.im.api.IIm;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.data.UnreadData;
import com.duowan.kiwi.base.im.events.ConversationUpdateNotify;
import com.duowan.kiwi.base.im.events.MarkMsgReadNotify;

import app.action.AnchorCenterEvent;
import app.action.BeautyEvent;
import app.action.ChangeTitleEvent;
import app.action.ConversationEvent;
import app.action.DanmakuSettingEvent;
import app.action.FansRankEvent;
import app.action.FeedbackEvent;
import app.action.GiftEvent;
import app.action.LiveBannerEvent;
import app.action.LiveSettingEvent;
import app.action.LiveTimerEvent;
import app.action.MoreBannerEvent;
import app.action.MultiCamEvent;
import app.action.MuteEvent;
import moreaction.PerformanceDetectEvent;
import app.action.TopicEvent;
import app.channel.setting.ChannelInfoProperties;
import app.core.LiveConfigManager;
import app.link.LinkSwitch;
import app.live.model2.VisibleState;
import app.live.multilive.MultiLiveManager2;
import app.report4.ReportUtils2;
import app.stats3.StatsReporter;
import app.sticker.stats.EmptyMarker;
import channel.ChannelTypeHelper;
import interact.InteractComponentBuilder;
import util.SafeLists;
import throttle.ClickThrottle;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's item-click interface, so the inherited mSettingAdapter reports taps to
 * onItemClick once initViews has registered this fragment.
 */
public class SettingBoardDialogFragment extends BaseSettingBoardDialogFragment
        implements BaseRecyclerAdapter.OnItemClick<BaseComponentInfo> {

    private static final String TAG = "SettingBoardDialogFragment";

    /**
     * Chat-message item from the most recent onFunctionEntryData. updateUnreadNumber writes the
     * unread count into it, and the update is skipped while it is null.
     */
    private ComponentInfo mMsgComponentInfo;
    /**
     * Torch item, recorded on non-K channels before the camera-facing filter runs. It is kept even
     * while hidden, so onMoreCameraSwitchAction can put it back.
     */
    private ComponentInfo mFlashComponentInfo;
    /**
     * Mirror item, recorded under the same rule as the torch item and used the same way when the
     * camera is switched.
     */
    private ComponentInfo mMirrorComponentInfo;

    /**
     * Index in the filtered list where the mirror or torch item was added. On non-K channels only
     * one of the two survives, so both assignments point at the same slot. Example: if two items
     * are kept before the mirror, it is 2. It stays at its previous value, or 0, when neither is
     * added.
     */
    private int mMirrorOrFlashPosition;

    /**
     * Cycle state for getLiveMode. It starts at -1 and is changed only there.
     */
    private int liveMode = -1;

    /**
     * Reuses a fragment already registered under the tag, so opening the board again does not
     * create a second instance. The listener is replaced on every call. The caller's stack trace
     * is logged to show where the board was opened from.
     */
    public static SettingBoardDialogFragment getInstance(FragmentManager fragmentManager, SettingBoardListener listener) {
        L.info(TAG, "SettingBoardDialogFragment FROM:" + Log.getStackTraceString(new Throwable()));
        String tag = "SettingBoardDialogFragment";
        SettingBoardDialogFragment fragment = (SettingBoardDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new SettingBoardDialogFragment();
        }
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return "SettingBoardDialogFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_pub_setting_board_fragment;
    }

    /**
     * Each call moves the mode to its next value and returns it, cycling -1 → 2 → 4 → 99 → -1.
     * Starting from -1, the first call returns 2 and the fourth returns -1.
     */
    public int getLiveMode(){
        if (liveMode == -1) {
            liveMode = 2;
        } else if (liveMode == 2) {
            liveMode = 4;
        } else if (liveMode == 4) {
            liveMode = 99;
        } else if (liveMode == 99){
            liveMode = -1;
        }
        return liveMode;
    }

    @Override
    public void initViews(View rootView) {
        // Runs the base setup first, then registers this fragment as the click handler before the
        // inherited adapter is attached to the inherited recycler view.
        super.initViews(rootView);
        mSettingAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public void onFunctionEntryData(ArrayList<FunctionEntity> functionEntities) {
        // Null or empty input returns early and leaves the adapter's current items on screen.
        if (functionEntities == null || functionEntities.size() == 0) {
            return;
        }
        //把FunctionEntity数据转换成UI组件信息BaseComponentInfo
        ArrayList<BaseComponentInfo> componentInfoList = InteractComponentBuilder.ComponentConverter.buildComponentList(functionEntities);
        // Items that pass every filter below are collected here and then replace the adapter's
        // data.
        ArrayList<BaseComponentInfo> componentInfoList0 = new ArrayList<>();
        // The sequence number serves as the channel id: it is cast to int for the K-channel check
        // and passed as a long to supportsSpecialEffect.
        long sid = LiveConfigManager.getInstance().getSeqNo();
        boolean isKChannel = ChannelTypeHelper.isChannelK((int) sid);
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        for (BaseComponentInfo info : componentInfoList) {
            if (info instanceof ComponentInfo) {
                //在竖屏状态或者横屏状态下隐藏的组件
                ComponentInfo componentInfo = (ComponentInfo) info;
                // A flag of 1 hides the item in that orientation. For example, disablePortrait ==
                // 1 drops the item whenever isLandscape() is false.
                if ((componentInfo.disablePortrait == 1 && !isLandscape())
                        || (componentInfo.disableLandscape == 1 && isLandscape())) {
                    continue;
                }
                //频道不支持、竖屏或K频道时隐藏特效实验室入口
                if (!ChannelTypeHelper.supportsSpecialEffect(sid) || !isLandscape() || isKChannel) {
                    if ("HYLMoreActionSpecialEffect".equals(componentInfo.mSpecialFlag)) {
                        continue;
                    }
                }

                // A NullPointerException here only skips the camera-facing filter for this item.
                // The item still goes through the checks below.
                try {
                    // Mirror and torch are recorded before the facing filter, so the one hidden
                    // now is still available after a later camera switch.
                    if (!isKChannel) { //非K频道时记录闪光灯和镜像组件
                        if ("HYLMoreActionMirror".equals(componentInfo.mSpecialFlag)) {
                            mMirrorComponentInfo = componentInfo;
                        }
                        if ("HYLMoreActionTorch".equals(componentInfo.mSpecialFlag)) {
                            mFlashComponentInfo = componentInfo;
                        }
                    }

                    //是否是前置摄像头
                    if (isKChannel || configManager.isFrontCamera()) {
                        if ("HYLMoreActionTorch".equals(componentInfo.mSpecialFlag)) {
                            continue;
                        }
                    } else {
                        if ("HYLMoreActionMirror".equals(componentInfo.mSpecialFlag)) {
                            continue;
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // On a K channel the mirror passed the branch above, so both camera items are
                // dropped explicitly here.
                if (isKChannel) {
                    if ("HYLMoreActionTorch".equals(componentInfo.mSpecialFlag)) {
                        continue;
                    }
                    if ("HYLMoreActionMirror".equals(componentInfo.mSpecialFlag)) {
                        continue;
                    }
                }

                // The multi-device entry is listed only when multi-live is enabled and the channel
                // is not K.
                if ((!LiveProperties.enableMultiLive.get() || isKChannel) && "HYLMoreActionMultiDevice".equals(componentInfo.mSpecialFlag)) {
                    continue;
                }

                // The camera item is always dropped from this board.
                if ("HYLMoreActionCamera".equals(componentInfo.mSpecialFlag)) {
                    continue;
                }

                // The multi-cam entry needs the dual-camera config and a non-K channel.
                if ((!LiveConfig.enableDualCamera.get() || isKChannel) && "HYLMoreActionMultiCam".equals(componentInfo.mSpecialFlag)) {
                    continue;
                }
                //如果没有配置特效实验室入口，或者就没有打开 || K频道 过滤掉特效实验室入口
                if (!TextUtils.isEmpty(SettingBoardProperties.specialEffectsUuid.get()) && TalnoToHelper.enableTalnoto() && !isKChannel) {
                    if ("HYLMoreActionSpecialEffect".equals(componentInfo.mSpecialFlag)) {
                        ReportUtils2.reportEventWithValue("sys/pageshow/specialeffectslab", "\u7cfb\u7edf/\u5c55\u793a/\u7279\u6548\u5b9e\u9a8c\u5ba4");
                    }
                } else {
                    if ("HYLMoreActionSpecialEffect".equals(componentInfo.mSpecialFlag)) {
                        continue;
                    }
                }
                //如果没有配置直播间公屏, 过滤掉直播间公屏
                if (TextUtils.isEmpty(app.norbeza.LiveConfig.liveBannerExtId.get()) && "HYLMoreActionLiveBanner".equals(componentInfo.mSpecialFlag)) { // 直播间公屏
                    continue;
                } else if ("HYLMoreActionChatMessage".equals(componentInfo.mSpecialFlag)) {
                    mMsgComponentInfo = componentInfo;
                }

                SafeLists.add(componentInfoList0, info);

                // Taken right after the add, so size() - 1 is the index of the item just appended.
                if ("HYLMoreActionMirror".equals(componentInfo.mSpecialFlag)) {
                    mMirrorOrFlashPosition = componentInfoList0.size() - 1;
                }
                if ("HYLMoreActionTorch".equals(componentInfo.mSpecialFlag)) {
                    mMirrorOrFlashPosition = componentInfoList0.size() - 1;
                }
                // Red-dot lookup and show statistics run off the calling thread, once for each
                // listed component item.
                ThreadUtils.runAsync(() -> {
                    boolean isShow = RedDotManager.getShared().isRedDotShowing(componentInfo.iRedId);
                    StatsReporter.INSTANCE.reportMorePanelShow(((ComponentInfo) info).sTitle, isShow ? 1 : 0);
                });
            } else {
                // Items that are not ComponentInfo skip every filter and are always listed.
                SafeLists.add(componentInfoList0, info);
            }
        }
        // The filtered list replaces the adapter data and the whole list is redrawn.
        mSettingAdapter.setDatas(componentInfoList0);
        mSettingAdapter.notifyDataSetChanged();

        //切换面板要统一刷新下消息未读数
        updateUnreadNumber();
    }

    @IASlot(executorID = 1)
    public void onMoreCameraSwitchAction(LiveSettingEvent event) {
        // Runs the camera switch on a LiveSettingEvent. A second switch within 1000 ms is refused
        // with a toast.
        if (ClickThrottle.isFastClick(1000L)) {
            ToastHelper.getToastApi().setType(1).showToast(getResources().getString(R.string.hyzs_opr_too_frequently));
            return;
        }

        /** 多设备直播不支持切换摄像头 **/
        if (MultiLiveManager2.getInstance().hasSelection()) {
            String reason = getString(R.string.hyzs_device_other_live_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(reason,
                    TopSnackBar.SnackBarType.TYPE_WARNING));
            return;
        }

        /** 虚拟形象直播中不支持切换摄像头 */
        final IVirtualService vService = ServiceManager.getInstance().getService(IVirtualService.class);
        // During virtual-model live the action is dropped without any message.
        if (vService != null && vService.isVirtualModelLiving(true)) {
            return;
        }

        ReportUtils2.reportEventWithValue("Click/Live2/Camera", "\u70b9\u51fb/\u76f4\u64ad\u95f4\u65b0\u7248/\u6444\u50cf\u5934");
        // Without a listener nothing is switched and the list is left as it is.
        if (mListener != null) {
            mListener.onSwitchCamera();
            appendItemDatas();
            updateViewPager();

            // Swaps the camera items in the adapter's list to match the new facing. Front camera:
            // remove the torch and insert the mirror at mMirrorOrFlashPosition. Rear camera: the
            // reverse.
            if (LiveConfigManager.getInstance().isFrontCamera()) {
                SafeLists.remove(mSettingAdapter.getDataList(),mFlashComponentInfo);
                SafeLists.addAt(mSettingAdapter.getDataList(), mMirrorOrFlashPosition, mMirrorComponentInfo);
            } else {
                SafeLists.remove(mSettingAdapter.getDataList(), mMirrorComponentInfo);
                SafeLists.addAt(mSettingAdapter.getDataList(), mMirrorOrFlashPosition, mFlashComponentInfo);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onMoreFlashActionEvent(DanmakuSettingEvent event) {
        /** 多设备直播不支持开关闪光灯 **/
        if (MultiLiveManager2.getInstance().hasSelection()) {
            String reason = getString(R.string.hyzs_device_other_live_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(reason,
                    TopSnackBar.SnackBarType.TYPE_WARNING));
            return;
        }

        /** 虚拟形象直播中不支持开关闪光灯 */
        final IVirtualService vService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (vService != null && vService.isVirtualModelLiving(true)) {
            return;
        }

        if (mListener != null) {
            mListener.onSwitchFlashlight();
            updateViewPager();
        }
    }

    @IASlot(executorID = 1)
    public void onMoreClarityAction(BeautyEvent event) {
        if (MultiLiveManager2.getInstance().hasSelection()) {
            String reason = getString(R.string.hyzs_device_other_live_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(reason,
                    TopSnackBar.SnackBarType.TYPE_WARNING));
            return;
        }

        if (LeafTaskHelper.isOpenLeafTask()) {
            // The leaf task's tag name is formatted into the resource string with a fixed Chinese
            // locale.
            ToastHelper.getToastApi().setType(0).showToast(String.format(Locale.CHINA, ArkValue.gContext.getString(R.string.hyzs_effect_open_tip), LeafTaskHelper.getLeafTagName()));
            return;
        }

        // The first-shown flag is cleared on the first use only. That first use also refreshes the
        // board and posts an EmptyMarker.
        if (SettingBoardPrefs.isFirstResolutionShown()) {
            SettingBoardPrefs.setFirstResolutionShown(false);
            appendItemDatas();
            updateViewPager();
            ArkUtils.send(new EmptyMarker());
        }
        // The board is hidden before the clarity fragment is shown. If the fragment manager is
        // null, the board stays hidden and nothing opens.
        hide();

        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        ClaritySettingFragment.getInstance(fm, mListener).show(fm);
        ReportUtils2.reportEventWithValue("Status/Live2/More/Quality", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5f00\u64ad\u753b\u8d28\u5165\u53e3");
    }

    @IASlot(executorID = 1)
    public void onMoreChangeTitleAction(ChangeTitleEvent event) {
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreLiveSpecialEffectAction(MultiCamEvent event) {
        final IVirtualService vService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (vService != null && vService.isVirtualModelLiving(true)) {
            return;
        }

        TalnoToHelper.openTalnoTo(SettingBoardProperties.specialEffectsUuid.get(), getActivity().getSupportFragmentManager());
        hide();
        ReportUtils2.reportEventWithValue("usr/click/specialeffectslab", "\u7528\u6237/\u70b9\u51fb/\u7279\u6548\u5b9e\u9a8c\u5ba4");
    }

    @IASlot(executorID = 1)
    public void onMorePridaTorNoticeAction(TopicEvent event) {
        ReportUtils2.reportEventWithValue("Usr/Click/Livenotice/Live", "\u7528\u6237/\u70b9\u51fb/\u5f00\u64ad\u63d0\u9192\u5f39\u7a97/\u5f00\u64ad\u4e2d");
        hide();
        if (PridaTorConfig.isNewFlag(PridaTorConfig.NewFlag.Begin_Live_Notice)) {
            PridaTorConfig.setNewFlag(PridaTorConfig.NewFlag.Begin_Live_Notice, false);
            ArkUtils.send(new EmptyMarker());
            appendItemDatas();
            updateViewPager();
            ArkUtils.send(new EmptyMarker());
        }
    }

    @IASlot(executorID = 1)
    public void onMoreLiveBannerAction(MoreBannerEvent event) {
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreMirrorAction(MuteEvent event) {
        final int status = LiveConfigManager.getInstance().isMirror2() == true ? 0 : 1;
        reportMirror(status == 1);

        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            IGameLiveApi liveApi = reactService.getLiveReactApi();
            // A running mini game can lock the mirror. The toggle is then refused with a toast.
            if (liveApi != null && liveApi.isLockMirror()) {
                ArkToast.show(R.string.hyzs_mini_game_mirror_invalid);
                return;
            }
        }

        /** 多设备直播不支持切换镜像 **/
        if (MultiLiveManager2.getInstance().hasSelection()) {
            String reason = getString(R.string.hyzs_device_other_live_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(reason,
                    TopSnackBar.SnackBarType.TYPE_WARNING));
            return;
        }

        /** 虚拟形象直播中不支持切换镜像 */
        final IVirtualService vService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (vService != null && vService.isVirtualModelLiving(true)) {
            return;
        }

        // An open leaf task also blocks the mirror switch, using the same formatted toast as
        // clarity.
        if (LeafTaskHelper.isOpenLeafTask()){
            ToastHelper.getToastApi().setType(0).showToast(String.format(Locale.CHINA, ArkValue.gContext.getString(R.string.hyzs_effect_open_tip), LeafTaskHelper.getLeafTagName()));
            return;
        }

        if (mListener != null) {
            mListener.onSwitchMirror();
            // Only with living params is the toast shown and the new state saved. The toast is
            // chosen from the state read after onSwitchMirror, and it is saved with the current
            // sequence number.
            if (LiveConfigManager.getInstance().hasLivingParams()) {
                boolean isMirror = LiveConfigManager.getInstance().isMirror2();
                ArkToast.show(!isMirror ? R.string.hyzs_anchor_mirror_on : R.string.hyzs_anchor_mirror_off);
                SettingBoardPrefs.setMirror(LiveConfigManager.getInstance().isMirror2(), LiveConfigManager.getInstance().getSeqNo());
            }
            updateViewPager();
        }
    }

    /**
     * Builds the report fields: rotate is "H" or "V", gid is the sequence number and action is
     * "on" or "off". Any exception is logged and dropped, so reporting never stops the mirror
     * action.
     */
    private void reportMirror(boolean isMirror) {
        try {
            JSONObject object = new JSONObject();
            object.put("rotate", LiveConfigManager.getInstance().isLandscape() ? "H" : "V");
            object.put("gid", LiveConfigManager.getInstance().getSeqNo());
            object.put("action", isMirror ? "on" : "off");
            ReportUtils2.reportEventWithFields("Usr/Click/Mirror/Live", "\u7528\u6237/\u70b9\u51fb/\u955c\u50cf\u5f00\u5173/\u5f00\u64ad\u4e2d", "",
                    object.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    @IASlot(executorID = 1)
    public void onMorePublicScreenAction(LiveBannerEvent event) {
        hide();
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        PublicScreenFragment.getInstance(fm, mListener).show(fm);
        ReportUtils2.reportEventWithValue("Click/Live2/SpeechSettings", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u516c\u5c4f\u8bbe\u7f6e" );
    }

    @IASlot(executorID = 1)
    public void onMoreFeedbackAction(FeedbackEvent event) {
        hide();
    }

    @IASlot(executorID = 1)
    public void onMoreMessageAction(ConversationEvent event) {
        IIMNavigation imNavigation = ServiceManager.getInstance().getService(IIMNavigation.class);
        if (imNavigation != null && getActivity() != null) {
            imNavigation.conversationList(getActivity());
            ReportUtils2.reportEventWithValue("Click/Live2/Message", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u6d88\u606f");
        }
    }

    @IASlot(executorID = 1)
    public void onMoreShareAction(FansRankEvent event) {
        IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
        if (shareService != null) {
            shareService.getShareUrl(new IShareInfoCallback() {
                @Override
                public void onSuccess() {
                    // Re-checked inside the callback: if the activity is gone, the event is logged
                    // and nothing opens.
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        L.error(TAG, "onMoreShareAction: success activity == null");
                        return;
                    }
                    ReportUtils2.reportEventWithValue("Status/Live2/More/Share", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5206\u4eab");
                    // The service is looked up again, and the board is hidden only after the
                    // dialog has been requested.
                    IShareService shareService = ServiceManager.getInstance().getService(IShareService.class);
                    if (shareService != null) {
                        shareService.showLandShareDialog(activity.getSupportFragmentManager(), false);
                    }
                    /** 隐藏次面板 */
                    hide();
                }
            });
        }
    }

    @IASlot(executorID = 1)
    public void onMoreSingleCameraAction(AnchorCenterEvent event) {
        /** 多设备直播不支持双摄 **/
        if (MultiLiveManager2.getInstance().hasSelection()) {
            String reason = getString(R.string.hyzs_device_other_live_reject);
            ArkUtils.send(new MultiLiveEvent.TipEvent(reason,
                    TopSnackBar.SnackBarType.TYPE_WARNING));
            return;
        }

        /** 虚拟形象直播中不支持双摄 */
        final IVirtualService vService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (vService != null && vService.isVirtualModelLiving(true)) {
            return;
        }

        // The stored setting is keyed by user id and sequence number. operate is the new state, so
        // stored false gives operate true.
        boolean operate = !SettingBoardPrefs.isDualCamera(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo());

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("operate", operate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("Click/Live2/muticamera", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u591a\u6444\u50cf\u5934", "", paramsJson.toString());

        // The new state is saved after it is reported, and then broadcast as a VisibleState event.
        SettingBoardPrefs.setDualCamera(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo(), operate);
        appendItemDatas();
        updateViewPager();

        ArkUtils.send(new VisibleState(operate));
    }

    @IASlot(executorID = 1)
    public void onMoreMicCallAction(LiveTimerEvent event) {
        Property<Boolean> enableAudioFocus = LiveProperties.enableAudioFocus;
        boolean enable = enableAudioFocus.get();
        enableAudioFocus.set(!enable);
        LiveSPConfig.setEnableAudioFocus(!enable);
        // The toast depends on the old value: enabled before (now off) shows the first string.
        if (enable) {
            ArkToast.show(R.string.hyzs_game_setting_mic_call_tips);
        } else {
            ArkToast.show(R.string.hyzs_game_setting_un_mic_call_tips);
        }
        updateViewPager();
    }

    @IASlot(executorID = 1)
    public void onMoreMultiDeviceAction(GiftEvent event) {
        if (!AppFeature.multiLiveDialog) {
            if (mListener != null) {
                mListener.onMultiDevice(getActivity());
            }
        } else {
            // A muted multi-live session refuses new orders before the PK and link checks.
            if (MultiLiveManager2.getInstance().isMuted()) {
                ArkUtils.send(new MultiLiveEvent.TipEvent(getString(R.string.hyzs_device_order_reject),
                        TopSnackBar.SnackBarType.TYPE_WARNING));
                return;
            }

            boolean isSollaVo = false;
            IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
            if (renbeRiaService != null) {
                isSollaVo = renbeRiaService.isRunningSollaVo();
            }

            // Running PK gets its own message. Linking, audio modes or the mutex switch share a
            // second one, and SollaVo shows a toast.
            if (PkStatusHelper.instance.isPkStarted()) {
                String reason = getString(R.string.hyzs_device_mutex_multi_live_pk);
                ArkUtils.send(new MultiLiveEvent.TipEvent(reason,
                        TopSnackBar.SnackBarType.TYPE_WARNING));
                return;
            } else if (LinkSwitch.getInstance().isLinking() ||
                    LiveConfigManager.getInstance().isAudioEnabled() ||
                    LiveConfigManager.getInstance().isSeparateAudio() ||
                    LinkSwitch.getInstance().mutexSwitch.get()) {
                //与连麦等模式互斥
                String reason = getString(R.string.hyzs_device_mutex_multi_live);
                ArkUtils.send(new MultiLiveEvent.TipEvent(reason,
                        TopSnackBar.SnackBarType.TYPE_WARNING));
                return;
            } else if (isSollaVo) {
                ArkToast.show(R.string.hyzs_sollavo_incompatible);
                return;
            }

            // Passing every check clears the first-use flag and hides the board before the
            // multi-live dialog opens.
            SettingBoardPrefs.setFirstUseMultiLive(false);
            hide();

            FragmentManager fm = getSupportFragmentManager();
            if (fm == null) {
                return;
            }
            MultiLiveSetDialogFragment multiLiveSetDialogFragment = MultiLiveSetDialogFragment.getInstance(fm);
            multiLiveSetDialogFragment.show(fm);
            multiLiveSetDialogFragment.setCallback(new MultiLiveSetDialogFragment.Callback() {
                @Override
                public void onBackRequested(FragmentManager fragmentManager) {
                    if (fragmentManager != null) {
                        // Going back from the multi-live dialog reopens the settings board with
                        // -1, null and the same listener.
                        SettingBoardFragmentLauncher.showSettingBoardDialog(fragmentManager, -1, null, mListener);
                    }
                }
            });
        }
    }

    @IASlot(executorID = 1)
    public void onMorePerformanceDetectAction(PerformanceDetectEvent event) {
        if (mListener != null) {
            hide();
            FragmentManager fm = getSupportFragmentManager();
            if (fm == null) {
                return;
            }

            PerformanceDetectFragment.getInstance(fm, mListener.getPerformanceParams(), mListener)
                    .show(fm);
        }
    }

    /**
     * Asks the IM service for the unread count asynchronously. The message item is updated and the
     * view refreshed only when both the item and the data are non-null. Without the IM service
     * nothing happens.
     */
    private void updateUnreadNumber() {
        IIm im = ServiceManager.getInstance().getService(IIm.class);
        if (im != null) {
            im.getNewMsgItemCount(new IImModel.MsgCallBack<UnreadData>() {
                @Override
                public void callBack(int i, UnreadData unreadData) {
                    if (mMsgComponentInfo != null && unreadData != null) {
                        mMsgComponentInfo.mMsgNumber = unreadData.getCount();
                        appendItemDatas();
                        updateViewPager();
                    }
                }
            });
        }
    }

    @IASlot(executorID = 1)
    public void onConversationUpdateNotify(ConversationUpdateNotify conversationUpdateNotify) {
        // Notifications can arrive while the fragment is not attached; they are ignored then.
        if (!isAdded()) {
            return;
        }
        updateUnreadNumber();
    }

    @IASlot(executorID = 1)
    public void onMarkMsgReadNotify(MarkMsgReadNotify markMsgReadNotify) {
        // Same guard as above: read-state notifications are ignored while the fragment is not
        // attached.
        if (!isAdded()) {
            return;
        }
        updateUnreadNumber();
    }

    @Override
    public void appendItemDatas() {

    }

    @Override
    public void dealClick(ComponentInfo componentInfo) {
        super.dealClick(componentInfo);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the unread count every time the dialog becomes visible, not only when data
        // arrives.
        updateUnreadNumber();
    }

    @Override
    public int getWindowWidth() {
        // Fixed width of 375 dp converted to pixels, whatever the orientation.
        int width = DisplayUtil.dpToPx(375.0F);
        return width;
    }

    @Override
    public void show(FragmentManager manager) {
        // showDialogs runs only when the base show produced a dialog.
        super.show(manager);
        if (getDialog() != null) {
            showDialogs();
        }
    }

    @Override
    public void onItemClick(BaseComponentInfo listItem, int position) {
        // Items of type 3 are ignored. The other items must be ComponentInfo to be handled.
        if (listItem.getType() != 3) {
            if (listItem instanceof ComponentInfo) {
                ComponentInfo componentInfo = (ComponentInfo) listItem;

                // The action service sees the click first, with source "More", and then the shared
                // dealClick runs.
                IHyActionService monetizationModule = ServiceManager.getInstance().getService(IHyActionService.class);
                if (monetizationModule != null) {
                    monetizationModule.onComponentInfoClick(componentInfo, "More", getActivity());
                }
                // Click statistics with the red-dot state run off the calling thread, as they do
                // for the show statistics.
                ThreadUtils.runAsync(() -> {
                    boolean isShow = RedDotManager.getShared().isRedDotShowing(componentInfo.iRedId);
                    StatsReporter.INSTANCE.reportMorePanelClick(componentInfo.sTitle, isShow ? 1 : 0);
                });

                dealClick(componentInfo);

                // A click on the item whose extension uuid matches the configured pay-live setting
                // also reports the entry click.
                if (TextUtils.equals(componentInfo.sExtUuid, ChannelInfoProperties.payLiveSettingExtid.get())) {
                    StatsReporter.INSTANCE.reportPridaTorModelEntryClick();
                }
            }
        }
    }
}
