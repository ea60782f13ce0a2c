/*
 * Bridges the live-streaming presenter and whichever screen currently hosts the live, forwarding
 * each presenter callback to the attached IGameLiveView when one exists and logging when none
 * does. It owns a GameLivePresenter, created on the first attachView, and a ToolViewPresenter
 * built with the tool view, which it reaches only through a weak reference. attachView or
 * restoreView must run before view-dependent callbacks have any effect. onCreateView and
 * onDestroyView bracket the SignalCenter registration that delivers end-live events from
 * extensions. The live-end, parameter-error, uid-error and back-to-channel-setting paths also stop
 * the tool service.
 */
package com.dallevex.live.game.tools.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.endLive.api.IEndLiveService;
import com.dallevex.live.cannelsetting.api.IChannelSettingService;
import com.dallevex.live.game.manager.IToolMangerService;
import com.dallevex.live.game.media.IGameLiveMediaView;
import com.dallevex.live.talnoto.api.IHYExtNativeInterceptor;
import com.dallevex.live.talnoto.event.TalnoToEndLiveEvent;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.livefloating.view.LiveAlertView;
import com.dallevex.live.living.game.GameLivePresenter;
import com.dallevex.live.living.game.IGameLiveView;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.hy.component.im.api.IIMLiving;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.base.LiveRoomComponent;
import app.constants3.ModuleConstants;
import app.core.LiveConfigManager;
import app.permission9.PermissionHelper2;
import live.LiveEndStatus;
import live.floating.FloatingViewHelper;
import util.SafeMaps;
import com.duowan.liveroom.channelsetting.ChannelConfig;

public class GameLiveView implements IGameLiveMediaView {

    /**
     * Created on the first attachView and kept across view swaps; only onDestroyView nulls it, so
     * every use checks for null first.
     */
    public GameLivePresenter livePresenter;
    /**
     * Built in the constructor and released in onDestroyView; lifecycle calls are forwarded to it
     * only while it is non-null.
     */
    public ToolViewPresenter toolPresenter;
    /**
     * The screen that callbacks are forwarded to; null means no view is attached, which
     * isViewAttached and getLiveOption rely on.
     */
    public IGameLiveView liveView;
    /**
     * Weak so this object does not keep the tool view alive; get() can return null at any call,
     * hence the repeated checks.
     */
    public WeakReference<IToolView> toolViewRef;

    /** How the live was started (see IGameLiveMediaView.setStartLiveType); 0 before. */
    public int startLiveType;

    /**
     * Only the tool presenter is bound here; livePresenter and liveView stay null until
     * attachView.
     */
    public GameLiveView(IToolView view, Context context) {
        toolViewRef = new WeakReference<>(view);
        toolPresenter = new ToolViewPresenter(context, view);
    }

    /**
     * True only when a view is attached, it exposes a LiveRoomComponent, and that component
     * returns an implementation for cls; callers test this before getApi so an absent module is
     * skipped.
     */
    public boolean isApiAvailable(Class cls) {
        return getLiveOption() != null && getLiveOption().getApi(cls) != null;
    }

    private boolean isViewAttached() {
        return liveView != null;
    }

    /**
     * Reports the presenter's push-finished flag, and false when no presenter exists.
     */
    public boolean isGameLiveActive() {
        return livePresenter != null ? livePresenter.getLivePushFinished() : false;
    }

    public boolean isLiving() {
        return livePresenter != null ? livePresenter.isLiving() : false;
    }

    @Override
    public FragmentActivity getActivity() {
        if (!isViewAttached()) {
            L.error("GameLiveView", "getActivity view is null");
            return null;
        }

        return liveView.getActivity();
    }

    /**
     * Forwarded to the interact module only when it is registered in the live option; otherwise
     * the request is dropped.
     */
    @Override
    public void getComponentDistribute(long offsetType, boolean directionH, boolean isAudio) {
        if (isApiAvailable(IInteract.class)) {
            getLiveOption().getApi(IInteract.class).getComponentDistribute(offsetType, directionH, isAudio);
        }
    }

    @Override
    public LiveRoomComponent getLiveOption() {
        return liveView == null ? null : liveView.getLiveOption();
    }

    @Override
    public void updateUnreadNumber() {
        if (isApiAvailable(IIMLiving.class)) {
            getLiveOption().getApi(IIMLiving.class).updateUnreadNumber();
        }
    }

    /**
     * The tool service is stopped even when no view is attached, so this path always ends with
     * that stop.
     */
    @Override
    public void backToChannelSetting(String channelVal) {
        if (isViewAttached()) {
            liveView.backToChannelSetting(channelVal);
        } else {
            L.error("GameLiveView", "backToChannelSetting view is null");
        }

        stopToolService();
    }

    @Override
    public void dismissProgress() {
        if (!isViewAttached()) {
            L.error("GameLiveView", "dismissProgress view is null");
            return;
        }

        liveView.dismissProgress();
    }

    /**
     * For a logged-in user it looks up the background for the last chosen channel label (null
     * without the channel setting service), hands the end data to the end-live service while a
     * view is attached, bumps the anchor's live count and stores the finish and end times. The
     * EndLiving event, the view callback and the tool-service stop then run whether or not the
     * user is logged in.
     */
    @Override
    public void liveEnd(long uid, long tid, long recordBack, String channelType, int soCommission, int finishTime) {
        L.info(ModuleConstants.moduleName, "liveEnd");

        if (LoginApi.isLogined()) {
            IChannelSettingService cs = ServiceManager.getInstance()
                    .getService(IChannelSettingService.class);
            String bg = cs != null ? cs.getChannelTypeBackground(
                    ChannelInfoConfig.getLastLabelId()) : null;

            // isShare is true exactly when no presenter exists, and then the share count is 0
            // instead of being read from the presenter.
            boolean isShare = livePresenter == null;
            int shareCount = isShare ? 0 : livePresenter.getSharedCount();

            IEndLiveService es = ServiceManager.getInstance().getService(IEndLiveService.class);
            if (es != null) {
                if (liveView != null) {
                    es.liveEnd(ArkValue.gContext, uid, tid, recordBack, channelType,
                            soCommission, finishTime, isShare, bg, shareCount);
                }
            }

            IAnchorService as = ServiceManager.getInstance().getService(IAnchorService.class);
            if (as != null) {
                as.addLiveCount();
            }

            // finishTime is stored as given, while the end time is the current wall clock in
            // milliseconds.
            ChannelConfig.setLastFinishTime(finishTime);
            ChannelConfig.setLastLiveEndTime(System.currentTimeMillis());
        }

        // Sent after the stored times are updated, and for logged-out users as well.
        ArkUtils.send(new LiveRoomEvent.EndLiving());

        if (liveView != null) {
            liveView.liveEnd(uid, tid, recordBack, channelType, soCommission, finishTime);
        }

        stopToolService();
    }


    /**
     * Looks the tool manager up on every call; if it is not registered nothing happens.
     */
    public final void stopToolService() {
        IToolMangerService toolMangerService = ServiceManager.getInstance().getService(IToolMangerService.class);
        if (toolMangerService != null) {
            toolMangerService.stopLiveToolService();
        }
    }

    @Override
    public void afterConfirmEndLive(int actionType) {
        if (!isViewAttached()) {
            L.error("GameLiveView", "afterConfirmEndLive view is null");
            return;
        }

        liveView.afterConfirmEndLive(actionType);
    }

    @Override
    public void onParamError() {
        if (!isViewAttached()) {
            L.error("GameLiveView", "onParamError view is null");
            return;
        }

        liveView.onParamError();

        // Stopping the tool service follows the view callback and is skipped by the early return
        // above; onUidInvalid has the same order.
        stopToolService();
    }

    @Override
    public void onUidInvalid() {
        if (!isViewAttached()) {
            L.error("GameLiveView", "onUidInvalid view is null");
            return;
        }

        liveView.onUidInvalid();

        stopToolService();
    }

    /**
     * Network loss is ignored here: no view or tool callback is made.
     */
    @Override
    public void onNetWorkLoss(int duration) {
    }

    /**
     * With a view attached, the view shows its own confirm. Otherwise a floating alert is used,
     * which needs the overlay permission, and without it the method returns with only a log.
     */
    @Override
    public void showEndLiveConfirm(String title, boolean isGoBack) {
        if (isViewAttached()) {
            liveView.showEndLiveConfirm(title, isGoBack);
        } else {
            if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
                L.error("GameLiveView", "没有悬浮窗权限...");
                return;
            }

            FragmentActivity activity = getActivity();
            if (activity == null) {
                // Without a view there is no activity whose fragment manager an extension could
                // open in, so the alert is shown at once.
                L.error("GameLiveView", "FragmentActivity为空...");
                showEndLiveConfirmDialog(isGoBack, title);
                return;
            }

            // When an activity is present, the alert is handed to the extension interceptor as the
            // action to run, under the event_end_live key, together with the activity's fragment
            // manager.
            IHYExtNativeInterceptor interceptor = ServiceManager.getInstance().getService(IHYExtNativeInterceptor.class);

            if (interceptor != null) {
                interceptor.commonInterceptOperation(activity.getSupportFragmentManager(),
                        () -> showEndLiveConfirmDialog(isGoBack, title), "event_end_live");
            }
        }
    }

    /**
     * The negative label is empty unless isGoBack is true, and isGoBack is also passed as the flag
     * after it. Confirming stops the live with state 0 and reports the confirm code; the negative
     * click does nothing.
     */
    public final void showEndLiveConfirmDialog(boolean isGoBack, String title) {
        FloatingViewHelper.showAlert(null, title, ArkValue.gContext.getResources().getString(R.string.hyzs_confirm),
                isGoBack ? ArkValue.gContext.getResources().getString(R.string.hyzs_cancel) : "", isGoBack, new LiveAlertView.OnButtonClickListener() {
                    @Override
                    public void onNegativeClick(View v) {
                    }

                    @Override
                    public void onPositiveClick(View v) {
                        L.info("GameLiveView", "on showEndLiveConfirm confirm...");

                        GameLiveView.this.stopLive(0);

                        // Source native here versus ext in onGetEndLiveMessage separates the two
                        // end paths within the same confirm report.
                        HashMap map = new HashMap<>();
                        SafeMaps.put(map, "source", "native");
                        Func.report(LiveEndStatus.LiveEndCodes.confirm, map);
                    }
                });
    }

    /**
     * isGoBack is passed straight to setMicRemix; without a presenter nothing happens.
     */
    public void handleRestartConfirm(boolean isGoBack) {
        if (livePresenter != null) {
            L.info("GameLiveView", "onRestartConfirm->" + false);
            livePresenter.setMicRemix(isGoBack);
        }
    }

    @Override
    public void showKickOtherConfirm(String message) {
        if (!isViewAttached()) {
            L.error("GameLiveView", "showKickOtherConfirm view is null");
            return;
        }

        liveView.showKickOtherConfirm(message);
    }

    @Override
    public void showLoginInfoFail(String msg) {
        if (!isViewAttached()) {
            L.error("GameLiveView", "showLoginInfoFail view is null");
            return;
        }

        liveView.showLoginInfoFail(msg);
    }

    @Override
    public void showProgress(String title, boolean isCancelable, boolean fullScreen) {
        if (!isViewAttached()) {
            L.error("GameLiveView", "showProgress view is null");
            return;
        }

        liveView.showProgress(title, isCancelable, fullScreen);
    }

    @Override
    public void showRestartLiveConfirm(String title, boolean isGoBack) {
        if (!isViewAttached()) {
            L.error("GameLiveView", "showRestartLiveConfirm view is null");
            return;
        }

        liveView.showRestartLiveConfirm(title, isGoBack);
    }

    @Override
    public void setLiveTime(int liveDuration) {
        // A missing view is skipped here without the error log the other forwarders write.
        if (!isViewAttached()) {
            return;
        }

        liveView.setLiveTime(liveDuration);
    }

    /**
     * The tool overlay takes priority: while it exists and isShow() is true it gets the count.
     * Only otherwise does the attached view, so with the overlay hidden a count of 120 goes to
     * liveView.
     */
    @Override
    public void setOnlineUser(int onlineUser) {
        if (toolViewRef != null && toolViewRef.get() != null && toolViewRef.get().isShow()) {
            toolViewRef.get().setOnlineUser(onlineUser);
        } else {
            if (!isViewAttached()) {
                L.error("GameLiveView", "setOnlineUser view is null");
                return;
            }
            liveView.setOnlineUser(onlineUser);
        }
    }

    @Override
    public void showUserGuide() {
        if (!isViewAttached()) {
            L.error("GameLiveView", "showUserGuide view is null");
            return;
        }

        liveView.showUserGuide();
    }

    @Override
    public void startTimeoutAnimation() {
        if (!isViewAttached()) {
            L.error("GameLiveView", "startTimeoutAnimation view is null");
            return;
        }

        liveView.startTimeoutAnimation();
    }

    @Override
    public void onLiveConfigValid() {
        if (!isViewAttached()) {
            L.error("GameLiveView", "onLiveConfigValid view is null");
            return;
        }

        liveView.onLiveConfigValid();

        // showAtmosphere runs only after the view has been told the config is valid, so it is
        // skipped when no view is attached.
        if (toolPresenter != null) {
            toolPresenter.showAtmosphere();
        }
    }

    @Override
    public void onLivePushFinish() {
        if (!isViewAttached()) {
            L.error("GameLiveView", "onLivePushFinish view is null");
            return;
        }

        liveView.onLivePushFinish();
    }

    /**
     * Only error code 1 with a live tool view is handled. The view is re-initialised, made visible
     * and has its menu shown; any other code is ignored.
     */
    @Override
    public void onLivePushError(int errorCode) {
        if (toolViewRef != null && toolViewRef.get() != null && errorCode == 1) {
            toolViewRef.get().init();
            // Handler() binds to the current thread's looper, so the refresh runs after init, the
            // visibility change and showToolMenu have returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    toolViewRef.get().refreshMsgView();
                }
            });

            toolViewRef.get().onVisibilityChanged(true);
            toolViewRef.get().showToolMenu();
        }
    }

    public void refreshToolState() {
        if (toolPresenter != null) {
            // Passes the configured refresh interval from LiveConfigManager to the tool presenter.
            toolPresenter.updateLanleVia(LiveConfigManager.getInstance().getRefreshInterval());
        }
    }

    /**
     * Tool presenter first, then live presenter; resumePresenters keeps the same order.
     */
    public void pausePresenters() {
        if (toolPresenter != null) {
            toolPresenter.onPause();
        }

        if (livePresenter != null) {
            livePresenter.onPause();
        }
    }

    public void resumePresenters() {
        if (toolPresenter != null) {
            toolPresenter.onResume();
        }

        if (livePresenter != null) {
            livePresenter.onResume();
        }
    }

    public void startToolView() {
        if (toolPresenter != null) {
            toolPresenter.stopCamera();
        }
    }

    public void stopToolView() {
        if (toolPresenter != null) {
            toolPresenter.resetTool();
        }
    }

    @Override
    public void setStartLiveType(int startLiveType) {
        this.startLiveType = startLiveType;
    }

    public void startLiving() {
        if (livePresenter != null) {
            livePresenter.stopLiving();
        }
    }

    /**
     * Hides the tool view, records liveState on the presenter and half-hides the tool presenter.
     * Both end-live confirm paths call this with 0.
     */
    public void stopLive(int liveState) {
        if (toolViewRef != null && toolViewRef.get() != null) {
            toolViewRef.get().onVisibilityChanged(false);
        }

        if (livePresenter != null) {
            livePresenter.setLiveState(liveState);
        }

        if (toolPresenter != null) {
            toolPresenter.setHalfHidden(true);
        }
    }

    /**
     * After this, attachView builds a fresh GameLivePresenter, while toolPresenter stays null
     * because only the constructor creates one.
     */
    public void onDestroyView() {
        SignalCenter.unregister(this);

        if (livePresenter != null) {
            livePresenter.onDestroy();
            livePresenter = null;
        }

        if (toolPresenter != null) {
            toolPresenter.onDestroy();
            toolPresenter = null;
        }

        liveView = null;
    }

    public void onCreateView() {
        // Registration lets SignalCenter deliver @IASlot methods such as onGetEndLiveMessage;
        // onDestroyView undoes it.
        SignalCenter.register(this);

        if (toolPresenter != null) {
            toolPresenter.onCreate();
        }
    }

    public void dispatchConfigurationChanged(Configuration configuration) {
        if (toolPresenter != null) {
            toolPresenter.dispatchConfigurationChanged(configuration);
        }
    }

    /**
     * Reattaches a recreated view to the existing presenter without re-parsing config: the view's
     * live option receives the presenter, and the presenter is pointed back at this object. view
     * must be non-null when a presenter exists, since getLiveOption is called on it directly.
     */
    public void restoreView(IGameLiveView view) {
        L.info("GameLiveView", "restoreView");
        liveView = view;
        if (livePresenter != null) {
            if (liveView.getLiveOption() != null) {
                liveView.getLiveOption().setPresenter(livePresenter);
            }
            livePresenter.attachView(this);
        }
    }

    /**
     * Only the first call builds the presenter and runs onCreate, config parsing from the bundle
     * and onResume, in that order. Later calls just swap the view and ignore intent.
     */
    public void attachView(IGameLiveView view, Bundle intent) {
        L.info("GameLiveView", "setView..");
        liveView = view;
        if (livePresenter == null) {
            livePresenter = new GameLivePresenter(this);
            livePresenter.onCreate();
            livePresenter.parseLiveConfig(intent);
            livePresenter.onResume();
        }
    }

    public void clearLiveView(IGameLiveView view) {
        // Clears only when the same view is attached, so a stale view detaching after a newer one
        // attached leaves the newer one in place.
        if (view == liveView) {
            liveView = null;
        }
    }


    /**
     * Replaces the view without any check and without the presenter wiring that restoreView does.
     */
    public void setLiveView(IGameLiveView liveViewImp) {
        liveView = liveViewImp;
    }


    /**
     * Delivered by SignalCenter on executor 1 when an extension ends the live. It stops the live
     * like the native confirm and reports source ext with the event's uuid.
     */
    @IASlot(executorID = 1)
    public void onGetEndLiveMessage(TalnoToEndLiveEvent talnoToEndLiveEvent) {
        L.info("GameLiveView", "end live from Intercept");
        GameLiveView.this.stopLive(0);

        HashMap map = new HashMap<>();
        SafeMaps.put(map, "source", "ext");
        SafeMaps.put(map, "uid", talnoToEndLiveEvent.uuid);
        Func.report(LiveEndStatus.LiveEndCodes.confirm, map);
    }
}
