/*
 * Receives app-wide events and property changes through the ArkUtils bus and turns them into calls
 * on a weakly held IToolView, while owning eight tool managers whose lifecycle it drives. onCreate
 * registers the presenter and starts each manager in a fixed order; onDestroy unregisters and
 * tears them down in the same order, so events only arrive between the two calls. Handlers that
 * use the view re-read the weak reference first and drop the event if the view is gone. Gift,
 * guardian, noble and VIP-entry notices are filtered and wrapped into GameGiftStream or
 * GameVipStream objects passed to onMsgReceived, and halfHidden suppresses guide and half-hide
 * requests.
 */
package com.dallevex.live.game.tools.view;

import android.content.Context;
import android.content.res.Configuration;

import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.VipEnterBanner;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.music.atmosphere.AtmosphereToolManager;
import com.duowan.live.webp.time.GameGiftStream;
import com.duowan.live.webp.time.GameVipStream;
import com.duowan.live.webp.time.GiftAnimationItem;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.anchor.lanlevia.api.VideoEditManager;
import com.dallevex.live.game.tools.manager.CameraViewManager;
import com.dallevex.live.game.tools.manager.HeadSetManager;
import com.dallevex.live.game.tools.manager.LiveStateManager;
import com.dallevex.live.game.tools.manager.NetworkManager;
import com.dallevex.live.game.tools.manager.PermissionViewManager;

import app.toolview.GameToolViewManager;

import app.live.flag.FlagHolder;

import item.model.BigGiftNotify;

import java.lang.ref.WeakReference;

import event.ToolHalfHideEvent;

import guide.AutoGuideEvent;

import push.settings.PushSettings;

import app.props.ProfileInfoHolder;

import enter.notice.EnterNoticeHolder;

import app.core.LiveConfigManager;

import app.permission9.PermissionHelper2;

public class ToolViewPresenter extends BasePresenter {


    /**
     * Held weakly so the presenter does not keep the view alive; the referent can be cleared at
     * any time, which is why handlers check it again before each use.
     */
    public WeakReference<IToolView> mToolView;
    public PermissionViewManager permissionManager;
    public LiveStateManager liveStateManager;
    public NetworkManager networkManager;
    public CameraViewManager cameraManager;
    public VideoEditManager videoEditManager;
    public HeadSetManager headSetManager;
    public GameToolViewManager toolManager;
    public AtmosphereToolManager atmosphereManager;

    /**
     * Set only by setHalfHidden; while true, onShowMsgAutoGuideEvent and onToolHalfHide return
     * early.
     */
    public boolean halfHidden = false;
    /**
     * Mirrors the enabled flag of the last FlagHolder received in onLiveToolStateEvent.
     */
    public boolean toolShown;

    /**
     * Builds every manager eagerly, but none is started until onCreate; the context is only passed
     * to AtmosphereToolManager.
     */
    public ToolViewPresenter(Context context, IToolView toolView) {
        mToolView = new WeakReference<>(toolView);
        permissionManager = new PermissionViewManager();
        liveStateManager = new LiveStateManager();
        networkManager = new NetworkManager();
        cameraManager = new CameraViewManager();
        videoEditManager = new VideoEditManager();
        headSetManager = new HeadSetManager();
        toolManager = new GameToolViewManager();
        atmosphereManager = new AtmosphereToolManager(context, false);
    }


    /**
     * True only while both the reference and its referent exist; a collected view yields false.
     */
    private boolean hasToolView() {
        return mToolView != null && mToolView.get() != null;
    }

    /**
     * Stores the flag and passes the same value to setDisabled on the permission, network, camera
     * and tool managers; the live-state, video-edit, headset and atmosphere managers are not
     * touched.
     */
    public void setHalfHidden(boolean isShown) {
        halfHidden = isShown;
        if (permissionManager != null) {
            permissionManager.setDisabled(isShown);
        }
        if (networkManager != null) {
            networkManager.setDisabled(isShown);
        }
        if (cameraManager != null) {
            cameraManager.setDisabled(isShown);
        }
        if (toolManager != null) {
            toolManager.setDisabled(isShown);
        }
    }

    /**
     * Notifies the view only around zero: repeats are dropped, and so is any change whose new
     * value is positive while the old one was non-zero. For example 0.5 to 0.8 is ignored, 0 to
     * 0.5 and 0.5 to 0 both reach onAudioChanged, and -1 to 0.3 is ignored.
     */
    @IASlot(executorID = 1, mark = "changeAudio")
    public void onChangeAudio(PropertySet<Float> event) {
        L.info("ToolViewPresenter", "onChangeAudio:%f,old %f", event.newValue, event.oldValue);
        if (!hasToolView()) {
            L.error("ToolViewPresenter", "onLiveToolState, mToolView is null");
            return;
        }
        if (event.newValue.equals(event.oldValue)) {
            return;
        }
        if (event.newValue.floatValue() > 0 && event.oldValue.floatValue() != 0.f) {
            return;
        }
        mToolView.get().onAudioChanged();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what makes the @IASlot handlers of this class receive events; from here
        // until onDestroy unregisters, they can fire at any time.
        ArkUtils.register(this);

        if (permissionManager != null) {
            permissionManager.onCreate();
        }
        if (liveStateManager != null) {
            liveStateManager.onCreate();
        }
        if (networkManager != null) {
            networkManager.onCreate();
        }
        if (cameraManager != null) {
            cameraManager.onCreate();
        }
        if (videoEditManager != null) {
            videoEditManager.onCreate();
        }
        if (headSetManager != null) {
            headSetManager.onCreate();
        }
        if (toolManager != null) {
            toolManager.onCreate();
        }
        if (atmosphereManager != null) {
            atmosphereManager.onCreate();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before stopping the managers, so handlers stop firing while the managers are
        // being torn down.
        ArkUtils.unregister(this);

        if (permissionManager != null) {
            permissionManager.onDestroy();
        }
        if (liveStateManager != null) {
            liveStateManager.onDestroy();
        }
        if (networkManager != null) {
            networkManager.onDestroy();
        }
        if (cameraManager != null) {
            cameraManager.onDestroy();
        }
        if (videoEditManager != null) {
            videoEditManager.onDestroy();
        }
        if (headSetManager != null) {
            headSetManager.onDestroy();
        }
        if (toolManager != null) {
            toolManager.onDestroy();
        }
        if (atmosphereManager != null) {
            atmosphereManager.onDestroy();
        }
    }

    @IASlot(executorID = 1, mark = "enablePushHide")
    public void onEnablePushHideChange(PropertySet<Boolean> event) {
        L.info("ToolViewPresenter", "onEnablePushHideChange:%s,old %s", event.newValue, event.oldValue);
        if (!hasToolView()) {
            L.error("ToolViewPresenter", "onLiveToolState, mToolView is null");
            return;
        }
        // An equal old and new value is ignored, so the view sees each real transition of the flag
        // only once.
        if (event.newValue.equals(event.oldValue)) {
            return;
        }
        mToolView.get().onPushHideChanged(event.newValue.booleanValue());
    }


    /**
     * Shows the preview guide only when tools are not half hidden, the overlay permission is
     * granted and the view still exists, checked in that order.
     */
    @IASlot(executorID = 1)
    public void onShowMsgAutoGuideEvent(AutoGuideEvent event) {
        if (halfHidden) {
            return;
        }
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error("ToolViewPresenter", "没有悬浮窗权限...");
            return;
        }
        if (!hasToolView()) {
            L.error("ToolViewPresenter", "onLiveToolState, mToolView is null");
            return;
        }
        mToolView.get().showPreviewGuide();
    }

    @IASlot(executorID = 1, mark = "HideMsgNumber")
    public void onHideMsgNum(PropertySet<Integer> event) {
        if (!hasToolView()) {
            L.error("ToolViewPresenter", "onLiveToolState, mToolView is null");
            return;
        }
        // Passes the new count straight through without comparing it with the old value, unlike
        // the other property handlers.
        mToolView.get().setNewMsgCount(event.newValue);
    }

    @IASlot(executorID = 1)
    public void onToolHalfHide(ToolHalfHideEvent event) {
        // Forwards to onWeltRequest only while the tools are not already half hidden.
        if (halfHidden) {
            return;
        }
        if (!hasToolView()) {
            L.error("ToolViewPresenter", "onLiveToolState, mToolView is null");
            return;
        }
        mToolView.get().onWeltRequest();
    }


    @IASlot(executorID = 1)
    public void onLiveToolStateEvent(FlagHolder isShown) {
        if (!hasToolView()) {
            L.error("ToolViewPresenter", "onLiveToolState, mToolView is null");
            return;
        }

        L.info("ToolViewPresenter", "onLiveToolState, isShow=%b", isShown.enabled);
        // toolShown is updated only when a view exists, because the early return above skips this
        // assignment.
        toolShown = isShown.enabled;
        mToolView.get().onVisibilityChanged(toolShown);
    }

    /**
     * 收到守护消息
     */
    @IASlot
    public void onNewGuardianNotice(CommonNobleCallback.GuardianPresenterNotice callback) {
        GuardianPresenterInfoNotice notice = callback.notice;
        // Only type-0 notices of level 1 or more become a GameVipStream; other types and level 0
        // are dropped.
        if (notice != null && notice.eNoticeType == 0 && notice.iLevel >= 1) {
            if (mToolView != null && mToolView.get() != null) {
                GameVipStream gameVipStream = new GameVipStream(notice, ArkValue.gContext, null);
                mToolView.get().onMsgReceived(gameVipStream);
            }
        }
    }


    /**
     * 收到赠送贵族消息
     */
    @IASlot
    public void onNewNobleNotice(CommonNobleCallback.NobleNoticeWithTime callback) {
        // Accepted only when the noble info belongs to the logged-in user (lPid equals
        // LoginApi.getUid()) and its level is at least 1; notices for other users are ignored.
        if (callback != null && callback.notice != null && callback.notice.tNobleInfo != null && callback.notice.tNobleInfo.lPid == LoginApi.getUid() && callback.notice.tNobleInfo.iLevel >= 1) {
            if (mToolView != null && mToolView.get() != null) {
                GameVipStream gameVipStream = new GameVipStream(callback.notice, ArkValue.gContext, null);
                mToolView.get().onMsgReceived(gameVipStream);
            }
        }
    }

    /**
     * 收到欢迎VIP进场消息
     */
    @IASlot
    public void onVipEnterNotice(EnterNoticeHolder noticeHolder) {
        VipEnterBanner dradeVex = noticeHolder.dradeVex;
        // All three info blocks must be present before any level is read.
        if (dradeVex != null && dradeVex.tNobleInfo != null && dradeVex.tGuardInfo != null && dradeVex.tWeekRankInfo != null) {
            // Any one condition qualifies: noble level 4 or above, guard level 12 or above, or a
            // weekly rank from 1 to 3. For example noble 2, guard 0, rank 3 shows the banner,
            // while rank 0 or 4 with the same levels does not.
            if (dradeVex.tNobleInfo.iNobleLevel >= 4 || dradeVex.tGuardInfo.iGuardLevel >= 12 || (dradeVex.tWeekRankInfo.iRank > 0 && dradeVex.tWeekRankInfo.iRank <= 3)) {
                if (mToolView != null && mToolView.get() != null) {
                    GameVipStream gameVipStream = new GameVipStream(dradeVex, ArkValue.gContext, null);
                    mToolView.get().onMsgReceived(gameVipStream);
                }
            }
        }
    }

    /**
     * 收到赠送道具消息
     */
    @IASlot
    public void onSendGameItemSuccess(ProfileInfoHolder itemHolder) {
        if (itemHolder != null) {
            // Routes the holder's info through showGiftAnimation, which applies the push setting
            // and colour-type checks.
            showGiftAnimation(itemHolder.info);
        }
    }


    public void stopCamera() {
        if (cameraManager != null) {
            cameraManager.closeCamera();
        }
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        L.info("ToolViewPresenter", "onConfigurationChanged");
        // The view is updated first; if it is gone the method returns early and none of the three
        // managers below is notified.
        if (!hasToolView()) {
            L.error("ToolViewPresenter", "onLiveToolState, mToolView is null");
            return;
        }
        mToolView.get().onConfigurationChanged(newConfig);
        // update tool views
        if (cameraManager != null) {
            cameraManager.handleConfigurationChanged(newConfig);
        }

        if (toolManager != null) {
            toolManager.onOrientationChanged(newConfig);
        }

        if (atmosphereManager != null) {
            atmosphereManager.onConfigurationChanged(newConfig);
        }
    }

    public void showAtmosphere() {
        if (atmosphereManager != null) {
            atmosphereManager.refreshView(true);
        }
    }

    public void resetTool() {
        if (null != toolManager)
            toolManager.onSmallWindowClicked();
    }

    /**
     * 在工具视图中展示礼物流
     */
    public final void showGiftAnimation(BigGiftNotify bigNotify) {
        // Three gates in order: the game push setting, a live view, and a notify whose
        // pidColorType is zero or more; a negative colour type drops the gift.
        if (!PushSettings.enableGamePush.get()) {
            return;
        }
        if (mToolView == null || mToolView.get() == null) {
            return;
        }
        if (bigNotify == null || bigNotify.pidColorType < 0) {
            return;
        }
        GiftAnimationItem item = new GiftAnimationItem();
        item.mSenderUid = bigNotify.senderUid;
        item.mGiftCount = bigNotify.itemCount;
        item.mGiftCountByGroup = bigNotify.itemCountByGroup;
        item.mGiftId = bigNotify.itemType;
        item.mSenderNick = bigNotify.senderNick;
        item.mSenderAvatar = bigNotify.senderIcon;
        item.mReceiverNick = bigNotify.presenterNick;
        item.mRepeatTimes = bigNotify.itemGroup;
        item.mGiftLevel = bigNotify.pidColorType;
        item.mReceiverUid = bigNotify.presenterUid;
        item.mNobleLevel = bigNotify.nobleLevel;
        // The stream is built from the notify itself and handed to the view as a message.
        GameGiftStream stream = new GameGiftStream(bigNotify, ArkValue.gContext);
        mToolView.get().onMsgReceived(stream);
    }

    public void updateLanleVia(long point) {
        if (videoEditManager != null) {
            // Passes the current screen-capture flag from LiveConfigManager together with the
            // point to the video edit manager.
            videoEditManager.onLanleVia(LiveConfigManager.getInstance().isScreenCapture(), point);
        }
    }

}
