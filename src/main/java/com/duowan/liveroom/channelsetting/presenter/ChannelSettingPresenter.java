/*
 * Drives the channel setting screen before going live. It validates the channel id, name and label
 * kept in ChannelSettingStore, then starts the stream through LiveStartHelper. It also reacts to
 * bus events (the @IASlot methods) for permission results, cover checks, flashlight, virtual model
 * editing, IM sessions and portrait uploads. The view and context are held as weak references, so
 * each callback re-reads them and returns or skips when they are gone. A permission result with
 * code 1 leads through checkAVPermission and checkLiveConditions to startLiveWithChannel, while
 * refreshChannelType keeps the stored label consistent with the view's channel-type list.
 */
package com.duowan.liveroom.channelsetting.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.auk.util.MiUiUtils;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.beauty.event.DynamicBeautySwitchEvent;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.channelsetting.data.ChannelAudioLiveType;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.dynamicconfig.properties.DynamicProperties;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.duowan.live.liveroom.R;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.util.NetworkUtils;
import com.duowan.live.one.util.PermissionUtils;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.qrscan.config.QrScanProperties;
import com.duowan.live.settingboard.event.FlashLightVisibleEvent;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.event.PushStreamNameRequestEvent;
import com.duowan.live.virtual.event.VirtualModelFetchedNotice;
import com.duowan.live.virtual.event.VirtualModelFinishEditingNotice;
import com.duowan.live.virtual.event.VirtualModelItemResponse;
import com.duowan.live.virtual.event.VirtualModelStartEditingNotice;
import com.duowan.liveroom.LiveRoomAction;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.duowan.liveroom.channelsetting.ChannelSettingEvent;
import com.duowan.liveroom.channelsetting.Interface.IChannelSetting;
import com.duowan.liveroom.channelsetting.LivingTipActivity;
import com.duowan.liveroom.live.living.LivingEvent;
import com.duowan.liveroom.live.living.helper.LiveStartHelper;
import com.duowan.liveroom.live.living.module.LivingModuleEvent;
import com.dallevex.ciku.apm.ApmManager;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.component.user.UserProperties;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserCallback;
import com.dallevex.component.user.api.data.PresenterChannelInfo;
import com.dallevex.live.pridator.PridaTorProperties;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.channelinfo.api.ChannelInfoInterface;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeUtils;
import com.dallevex.live.cover.CoverCallback;
import com.dallevex.live.cover.api.ICoverService;
import com.dallevex.live.ns.observer.EmptyObserver;
import com.dallevex.live.ixrovo.manager.IxroVoManager;
import com.dallevex.live.rxutils.SchedulerUtils;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.liveconfig.api.LiveProperties;
import com.hy.component.im.event.IMCallback;
import com.hy.component.im.event.IMInterface;

import java.lang.ref.WeakReference;

public class ChannelSettingPresenter extends com.duowan.live.common.framework.BasePresenter implements IChannelSetting.IPresenter {
    private static final String TAG = "ChannelSettingPresenter";

    /**
     * Weak, so the presenter does not keep the screen alive; every use calls get() again and
     * checks for null.
     */
    private WeakReference<IChannelSetting.IView> viewRef;
    private WeakReference<Context> contextRef;
    /**
     * Holds the live found by onGetSelfLiveInfo; an empty GameLiveInfo has lLiveId 0, which
     * disables the living-tip branch in checkLiveConditions.
     */
    private GameLiveInfo liveInfo = new GameLiveInfo();
    /**
     * Local copy of the stored notice flag: showPridaTorNoticeTips reloads it from
     * ChannelSettingStore, and toggleLiveNoticePreview flips it and writes it back.
     */
    private boolean liveNoticeOn;

    public ChannelSettingPresenter(IChannelSetting.IView view, Context context) {
        viewRef = new WeakReference<>(view);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * While the Begin_Live_Notice_Tips flag is still set, turns the notice on, clears the flag so
     * this branch runs once, and shows the notice text after a delay; in every case it then syncs
     * the checkbox with the stored value.
     */
    @Override
    public void showPridaTorNoticeTips() {
        if (ChannelConfig.getNewFlag(ChannelConfig.NewFlag.Begin_Live_Notice_Tips)
                && viewRef.get() != null
                && contextRef.get() != null) {
            // The runnable re-reads both weak references because the screen may be gone within the
            // 1000 ms delay.
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IChannelSetting.IView view = viewRef.get();
                    Context context = contextRef.get();
                    if (view != null && context != null) {
                        view.showNotice(context.getString(R.string.open_begin_live_notice));
                    }
                }
            }, 1000);
            ChannelConfig.setNewFlag(ChannelConfig.NewFlag.Begin_Live_Notice_Tips, false);
            liveNoticeOn = true;
            ChannelSettingStore.setLiveNoticeOn(true);
        }
        // Reloaded from the store so the checkbox shows the persisted state even when the
        // first-run branch was skipped.
        liveNoticeOn = ChannelSettingStore.isLiveNoticeOn();
        if (viewRef.get() != null) {
            viewRef.get().setLiveNoticeChecked(liveNoticeOn);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Leaves the screen by turning off auto login and sending a logout before closing the view;
     * nothing happens if the view is already gone.
     */
    @IASlot(executorID = 1)
    public void onExitChannelSetting(ChannelSettingEvent.ExitChannelSetting event) {
        if (viewRef.get() != null) {
            LoginApi.saveAutoLogin(false);
            ArkUtils.send(new LoginInterface.LogOut());
            viewRef.get().onExit();
        }
    }

    /**
     * Sends PC auth info only when the current user has a stored channel id; an id of 0 skips the
     * request. The auth flag becomes 1 or 0 from UserProperties.pcAuthEnabled, and the channel id
     * fills both id fields.
     */
    @Override
    public void updatePresenterAuth() {
        final long channelId = ChannelSettingStore.getChannelId(LoginApi.getUid());

        if (channelId != 0) {
            setPresenterAuth(new PresenterChannelInfo(UserProperties.pcAuthEnabled.get() ? 1 : 0, channelId, channelId));
        }
    }

    /**
     * The result is discarded by an EmptyObserver, and the subscription is bound to this presenter
     * through RxLife.
     */
    private void setPresenterAuth(final PresenterChannelInfo info) {
        IUserService userService = ServiceManager.getInstance().getService(IUserService.class);
        if (userService != null) {
            userService.setPresenterPCAuthInfo(info)
                    .a(SchedulerUtils.applySchedulers())
                    .as(com.rxjava.rxlife.RxLife.as(this))
                    .subscribe(new EmptyObserver<>());
        }

    }

    private void startLiveCheck() {
        checkLiveConditions();
    }


    /**
     * 检测
     */
    private void checkLiveConditions() {
        if (QrScanProperties.livingTipEnabled.get() && liveInfo.lLiveId != 0) {
            // Casts the context to Activity, so the presenter must have been built with an
            // Activity context for this branch.
            LivingTipActivity.start((Activity) contextRef.get(), liveInfo.sGameName, liveInfo.sLiveDesc, liveInfo.lUid, liveInfo.lLiveId);
        } else if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            ArkToast.show(R.string.network_tips);
        } else if (ChannelSettingStore.getChannelId(LoginApi.getUid()) <= 0) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
            // A missing channel id also calls QueryMyChannelInfo to fetch the channel info.
            ArkUtils.call(new ChannelInfoInterface.QueryMyChannelInfo());
        } else if (ChannelSettingStore.getChannelName(LoginApi.getUid()).isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
        } else {
            ChannelSettingStore.ChannelLabelData dataLabel = ChannelSettingStore.getChannelLabel();
            if (-1L == dataLabel.getId()) {
                ArkToast.show(R.string.channel_setting_no_label);
            } else {
                // A null label name is only logged; the start still goes ahead.
                if (dataLabel.getName() == null) {
                    L.error(TAG, "game label null");
                }
                startLiveWithChannel();
            }
        }
    }

    //开播前如果没有频道信息要拉取一遍
    private void startLiveWithChannel() {
        if (viewRef.get() == null) {
            return;
        }
        if (ChannelSettingStore.getChannelId(LoginApi.getUid()) <= 0) {
            ArkToast.show(R.string.channel_setting_no_channel_id);
            ArkUtils.call(new ChannelInfoInterface.QueryMyChannelInfo());
            return;
        }

        if (ChannelSettingStore.getChannelName(LoginApi.getUid()).isEmpty()) {
            ArkToast.show(R.string.channel_setting_no_channel_name);
            return;
        }

        final ChannelSettingStore.ChannelLabelData dataLabel = ChannelSettingStore.getChannelLabel();
        final int gameLabelId = dataLabel.getId();
        if (-1 == gameLabelId) {
            ArkToast.show(R.string.channel_setting_no_label);
        } else {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            // In 3D virtual mode an empty virtual3DStreamName blocks the start: a stream name
            // request is sent, a toast is shown, and this call does not start the live.
            if (null != virtualService && virtualService.isVirtual3DMode() && TextUtils.isEmpty(LiveProperties.virtual3DStreamName.get())) {
                ArkUtils.send(new PushStreamNameRequestEvent(1, 1));
                L.info("TelbeRaModule", "TelbeRaModule BaseLivingPresenter PushStreamNameRequest");
                ArkToast.show(R.string.channel_setting_no_3D_stream_name);
            } else {
                ApmManager.getInstance().setGameName(dataLabel.getName());
                // The start control is disabled before startLive is called.
                viewRef.get().setStartEnabled(false);
                LiveStartHelper.startLive(gameLabelId);
            }
        }
    }

    /**
     * Opens the living tip with whatever liveInfo currently holds and reports the click; skipped
     * when the context is gone.
     */
    @Override
    public void openLivingTip() {
        if (contextRef.get() != null) {
            LivingTipActivity.start((Activity) contextRef.get(), liveInfo.sGameName, liveInfo.sLiveDesc, liveInfo.lUid, liveInfo.lLiveId);
            Report.event("Click/QRScan/LivingTpi");
        }
    }


    /**
     * Treats the response as an ongoing live only when its live id is non-zero and differs from
     * ChannelConfig's last live id for this user; otherwise liveInfo is reset. For example,
     * response id 500 with last id 500 resets liveInfo and sets the live-room state to false.
     */
    @IASlot(executorID = 1)
    public void onGetSelfLiveInfo(LivingModuleEvent.GetSelfLiveInfo event) {
        if (viewRef.get() != null) {
            // A missing response or tLiveInfo counts as live id 0.
            long liveId = event.response != null && event.response.tLiveInfo != null ? event.response.tLiveInfo.lLiveId : 0;

            if (liveId != 0 && ChannelConfig.getLastLiveId(LoginApi.getUid()) != liveId) {
                liveInfo = event.response.tLiveInfo;
                viewRef.get().setLiveRoomState(true);
            } else {
                liveInfo = new GameLiveInfo();
                viewRef.get().setLiveRoomState(false);
            }
        }
    }

    @IASlot(executorID = 1)
    public void queryCoverInfo(CoverCallback.QueryCoverInfo coverEvent) {
        if (contextRef.get() == null) {
            return;
        }
        // True only when the query succeeded, the cover status is 0 and the cover URL is empty. In
        // that case the cover screen opens with the current label id (0 without a label) instead
        // of continuing. A null event or a failed query goes straight to checkLiveConditions.
        final boolean bIsCover = coverEvent != null && coverEvent.success
                && coverEvent.coverInfo != null && coverEvent.coverInfo.getStatus() == 0
                && TextUtils.isEmpty(coverEvent.coverInfo.getCoverUrl());

        if (bIsCover) {
            ChannelSettingStore.ChannelLabelData dataLabel = ChannelSettingStore.getChannelLabel();
            ICoverService coverService = ServiceManager.getInstance().getService(ICoverService.class);
            if (null != coverService) {
                coverService.coverActivity((Activity) contextRef.get(), true, dataLabel == null ? 0 : dataLabel.getId());
            }
        } else {
            checkLiveConditions();
        }
    }

    /**
     * Records the start time in PridaTorProperties.startLiveTime before the live checks. The AV
     * permission state is logged only when the logXiaomiPermission switch is on and
     * MiUiUtils.isXiaoMiMobile() is true.
     */
    public void checkAVPermission() {
        PridaTorProperties.startLiveTime.set(System.currentTimeMillis());
        if (DynamicProperties.logXiaomiPermission.get() && MiUiUtils.isXiaoMiMobile()) {
            L.info(TAG, "checkAVPermission " + PermissionUtils.getAVPermissionState());
        }

        startLiveCheck();
    }


    /**
     * Maps the result code to an action: 1 continues to checkAVPermission, and 2 to 5 show the
     * error, guide, tip or requirement view in that order; any other code does nothing.
     */
    @IASlot(executorID = 1)
    public void onCheckLivePermissionCallback(LiveRoomAction.CheckLivePermission responseEvent) {
        if (viewRef.get() == null) {
            return;
        }
        if (responseEvent.code == 1) {
            checkAVPermission();
        } else if (responseEvent.code == 2) {
            viewRef.get().showLivePermissionError();
        } else if (responseEvent.code == 3) {
            viewRef.get().showPermissionGuide();
        } else if (responseEvent.code == 4) {
            viewRef.get().showPermissionTip();
        } else if (responseEvent.code == 5) {
            viewRef.get().showLiveRequirement();
        }
    }


    @IASlot(executorID = 1)
    public void onUpdateFlashLightNotice(LivingEvent.UpdateFlashLightNotice event) {
        // Despite its name, this holds whether the flashlight is hidden; both states are read
        // before the view check.
        final boolean bFlashlightVisibleLast = LiveConfig.getInstance().isFlashLightHidden();
        final boolean bFlashLightOn = LiveConfig.getInstance().isFlashLightOn();

        if (viewRef.get() == null) {
            return;
        }
        // The hidden state and a beauty switch event are forwarded only when the sender asked for
        // notification.
        if (event.needNotify) {
            ArkUtils.send(new FlashLightVisibleEvent(bFlashlightVisibleLast));
            ArkUtils.send(new DynamicBeautySwitchEvent());
        }

        // A hidden flashlight that is on is switched off, unchecked in the view and announced with
        // FlashLightChanged, so a hidden light is not left on.
        if (bFlashlightVisibleLast) {
            if (bFlashLightOn) {
                boolean bFlashlightOnNew = !bFlashLightOn;
                LiveConfig.getInstance().setFlashLightOn(bFlashlightOnNew);
                viewRef.get().setFlashLightChecked(bFlashlightOnNew);
                ArkUtils.send(new StreamSettingCallback.FlashLightChanged(bFlashlightOnNew));
            }
        }

        // GONE when hidden, VISIBLE otherwise.
        viewRef.get().setFlashLightVisibility(bFlashlightVisibleLast ? View.GONE : View.VISIBLE);
    }


    /**
     * Marks the 3D model as being edited in the virtual service and hides the virtual view;
     * onVirtualModelFinishEdittingNotice undoes both.
     */
    @IASlot(executorID = 1)
    public void onVirtualModelStartEdittingNotice(VirtualModelStartEditingNotice event) {
        if (viewRef.get() == null) {
            return;
        }
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (null != virtualService) {
            virtualService.setIs3DVirtualModelEditing(true);
        }
        viewRef.get().setVirtualViewVisibility(View.GONE);
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFinishEdittingNotice(VirtualModelFinishEditingNotice event) {
        if (viewRef.get() == null) {
            return;
        }
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (null != virtualService) {
            virtualService.setIs3DVirtualModelEditing(false);
        }
        viewRef.get().setVirtualViewVisibility(View.VISIBLE);
    }


    /**
     * Uses executor 3, unlike the other slots, and needs no view. For each non-null event it
     * passes the response to the virtual service, if present, then broadcasts
     * VirtualModelFetchedNotice.
     */
    @IASlot(executorID = 3)
    public void onVirtualModelItemResponse(VirtualModelItemResponse event) {
        if (event == null) return;
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (null != virtualService) {
            virtualService.onVirtualResponse(event);
        }
        ArkUtils.send(new VirtualModelFetchedNotice());
    }

    /**
     * Acts only when a transfer id is pending. If it belongs to another uid, both transfer uid and
     * id are cleared. If it belongs to the logged-in user, the live status is set to 0 and a live
     * starts with TRANSFER_TYPE and that id, and only the uid is cleared.
     */
    @Override
    public void checkIxroVo() {
        if (viewRef.get() != null && IxroVoManager.getInstance().getTransferId() > 0) {
            if (IxroVoManager.getInstance().getTransferUid() != LoginApi.getUid()) {
                IxroVoManager.getInstance().setTransferUid(0);
                IxroVoManager.getInstance().setTransferId(0);
            } else {
                viewRef.get().setLiveStatus(0);
                LiveStartHelper.startLive((int) ChannelTypeConstant.TRANSFER_TYPE, IxroVoManager.getInstance().getTransferId());
                IxroVoManager.getInstance().setTransferUid(0);
            }
        }
    }


    /**
     * When session 1749441550 reports no new messages, or arrives without session data, session
     * 1749462776 is requested with a null second argument. Results for other sessions with session
     * data are ignored.
     */
    @IASlot(executorID = 1)
    public void onGetMsgSession(IMCallback.GetMsgSessionResult event) {
        if (event != null && event.response != null && event.response.getTMsgSession() != null) {
            if (event.response.getTMsgSession().getINewMsgCount() == 0) {
                if (event.sessionId != 1749462776 && event.sessionId == 1749441550) {
                    ArkUtils.send(new IMInterface.GetMsgSession(1749462776, null));
                }
            }
        } else {
            if (event.sessionId == 1749441550) {
                ArkUtils.send(new IMInterface.GetMsgSession(1749462776, null));
            }
        }
    }

    /**
     * On success, shows a toast and updates the anchor service's upload time. On failure, shows
     * the returned message if there is one, else the generic failure string.
     */
    @IASlot(executorID = 1)
    public void onModifyHuyaPortraitResult(UserCallback.ModifyHuyaPortraitResult result) {
        if (result != null && result.success) {
            ArkToast.show(R.string.upload_photo_success);
            IAnchorService userService = ServiceManager.getInstance().getService(IAnchorService.class);
            if (userService != null) {
                userService.updateUploadTime();
            }
        } else {
            if (result == null || TextUtils.isEmpty(result.msg)) {
                ToastUtil.show(R.string.upload_photo_fail, true);
            } else {
                ToastUtil.show(result.msg, true);
            }
        }
    }

    /**
     * Keeps the stored channel label valid against the view's type list, then pushes the resulting
     * label into the view and refreshes the page.
     */
    @Override
    public void refreshChannelType() {
        if (viewRef.get() == null || viewRef.get().getChannelTypes() == null) {
            return;
        }
        ChannelSettingStore.ChannelLabelData dataLabel = ChannelSettingStore.getChannelLabel();
        if (dataLabel == null) {
            return;
        }
        final int oldType = dataLabel.getId();
        if (!viewRef.get().getChannelTypes().isEmpty()) {
            // For example, a stored label with an empty name and id -1 forces the default type.
            boolean useDefaultChannelType = StringUtils.isNullOrEmpty(dataLabel.getName()) && -1 == dataLabel.getId();
            boolean canNotFindType = true;
            ChannelAudioLiveType defaultTypeData = null;
            for (ChannelAudioLiveType data : viewRef.get().getChannelTypes()) {
                // Remembers the type whose id equals DynamicProperties.defaultChannelType; an
                // audio type is taken only if the virtual service reports it as not virtual audio
                // live.
                if (data.getId() == DynamicProperties.defaultChannelType.get()) {
                    if (ChannelTypeUtils.isAudioType(data.getId())) {
                        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                        if (virtualService != null && virtualService.isNotVirtualAudioLive(data)) {
                            defaultTypeData = data;
                        }
                    } else {
                        defaultTypeData = data;
                    }
                }
                // Stops at the stored label. The default is used only when that label is missing,
                // and then the loop has scanned the whole list.
                if (data.getId() == dataLabel.getId()) {
                    canNotFindType = false;
                    break;
                }
            }

            if (useDefaultChannelType || canNotFindType) {
                // Falls back to the first entry when no acceptable default was seen; the list is
                // known to be non-empty here.
                ChannelSettingStore.setChannelLabel(defaultTypeData == null ? viewRef.get().getChannelTypes().get(0) : defaultTypeData);
                dataLabel = ChannelSettingStore.getChannelLabel();
            }
            // A non-zero section id in ChannelInfoApi overrides the label when a listed type
            // matches it, and is reset to 0 whether or not it matched.
            if (com.dallevex.live.channelinfo.api.ChannelInfoApi.mHuyaSectionid != 0) {
                for (ChannelAudioLiveType data : viewRef.get().getChannelTypes()) {
                    if (data.getId() == com.dallevex.live.channelinfo.api.ChannelInfoApi.mHuyaSectionid) {
                        ChannelSettingStore.setChannelLabel(data);
                        dataLabel = ChannelSettingStore.getChannelLabel();
                        break;
                    }
                }
                com.dallevex.live.channelinfo.api.ChannelInfoApi.mHuyaSectionid = 0;
            }

            // Only when the final id differs from the one read on entry are ChannelTypeChanged and
            // changeChannelType fired. For example, old id 5 replaced by default 2 triggers both.
            if (oldType != ChannelSettingStore.getChannelLabel().getId()) {
                ArkUtils.send(new ChannelSettingEvent.ChannelTypeChanged(false));
                LiveStartHelper.changeChannelType(ChannelSettingStore.getChannelLabel().getId(), 0, false, true);
            }
        }
        // dataLabel was re-read after each store update; with an empty type list the stored label
        // is shown unchanged. setChannelId receives the label id, the same value as
        // setCurrentType.
        viewRef.get().setChannelInfo(dataLabel.getName(), dataLabel.isPortrait(ChannelInfoApi.isForcePortrait()));
        viewRef.get().setCurrentType(dataLabel.getId());
        viewRef.get().setChannelId(dataLabel.getId());
        viewRef.get().refreshPage();
    }

    /**
     * Flips the flag, reports the click as on or off, shows the matching open or close text, then
     * saves the flag and updates the checkbox; does nothing when the view is gone.
     */
    @Override
    public void toggleLiveNoticePreview() {
        if (viewRef.get() != null) {
            liveNoticeOn = !liveNoticeOn;
            if (liveNoticeOn) {
                Report.eventWithProps("Usr/Click/Livenotice/Preview", "用户/点击/开播提醒/准备页", "on");
                viewRef.get().showNotice(getNoticeText(liveNoticeOn));
            } else {
                Report.eventWithProps("Usr/Click/Livenotice/Preview", "用户/点击/开播提醒/准备页", "off");
                viewRef.get().showNotice(getNoticeText(liveNoticeOn));
            }
            ChannelSettingStore.setLiveNoticeOn(liveNoticeOn);
            viewRef.get().setLiveNoticeChecked(liveNoticeOn);
        }
    }

    /**
     * Returns an empty string when the context is gone, so showNotice then gets empty text.
     */
    private String getNoticeText(boolean isOpen) {
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get().getResources().getString(isOpen ? R.string.open_begin_live_notice : R.string.close_begin_live_notice);
        }
        return "";
    }
}
