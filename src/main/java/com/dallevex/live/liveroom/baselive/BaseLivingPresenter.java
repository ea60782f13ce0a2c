/*
 * Runs a broadcaster's start-live and end-live flow, linking a weakly held view, a live manager
 * that the subclass creates, and a container of feature APIs. Construction fills the container
 * that the view supplies. startLive2 creates the manager and asks LiveApi to start, and the
 * callback leads either to handleStartLiveSuccess or to onStartLiveError and then
 * handleStartLiveFail, which may retry or show dialogs. Ending runs setLiveState, then a delayed
 * endLive, then stopLive2, and, when a start succeeded or was cancelled, a posted
 * onStopLiveComplete that calls onLiveEnd. Shared flags (stopped, cancelPending, endLiveRequested,
 * liveStartSucceeded) decide which posted steps still act, and lock guards each swap of the
 * manager.
 */
package com.dallevex.live.liveroom.baselive;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.SubscribedCountReq;
import com.duowan.HUYA.SubscribedCountResp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.noble.BadgeApi;
import com.duowan.live.noble.BadgeApiImpl;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.module.live.LiveCreator;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.one.util.NetworkUtil2;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.liveroom.api.PopupData;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper;
import com.dallevex.live.liveroom.baselive.api.PridaTorApi;
import com.dallevex.live.liveroom.baselive.api.LiveApi;
import com.dallevex.live.liveroom.baselive.api.LiveMsgBoardApi;
import com.dallevex.live.liveroom.baselive.api.LiveTimeApi;
import com.dallevex.live.liveroom.baselive.api.NetWorkApi;
import com.dallevex.live.liveroom.baselive.api.PerformanceApi;
import com.dallevex.live.liveroom.baselive.api.ReportLiveDetApi;
import com.dallevex.live.liveroom.baselive.api.SystemApi;
import com.dallevex.live.liveroom.baselive.api.TransMsgApi;
import com.dallevex.live.liveroom.baselive.helper.ConfigHelper;
import com.dallevex.live.liveroom.baselive.impl.PridaTorApiImpl;
import com.dallevex.live.liveroom.baselive.impl.NetworkApiImpl;
import com.dallevex.live.liveroom.baselive.impl.PerformanceApiImpl;
import com.dallevex.live.liveroom.baselive.impl.TransMsgApiImpl;
import com.dallevex.live.liveroom.baselive.module.BaseLiveManager;
import com.dallevex.live.liveroom.baselive.module.LiveNumManager;
import com.dallevex.live.liveroom.baselive.module.LiveTipManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.tracker.base.LiveTrackerListener;
import com.dallevex.live.tracker.constant.PridaTorConstant;
import com.dallevex.live.tracker.constant.ErrorCode;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.StringUtils2;
import com.rxjava.rxlife.RxLife;

import events.SubscribeCountChanged;

import app.live.begin.LiveBeginFailure;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.base.LiveRoomComponent;

import app.live.model3.EmptyModelF;

import performance.PerformanceData;

import app.live.impl.SystemApiImpl;
import app.live.impl.LiveApiImpl;
import app.live.impl.LiveMsgBoardApiImpl;
import app.live.impl.LiveTimeImpl;
import app.live.impl.LiveDetReporter;

import app.live.model2.EnabledState;
import app.director2.PridaTorOption;
import app.userstatus.EmptyHolder;
import app.norbeza.LiveConfig;
import app.core.LiveConfigManager;
import app.ralretia.LiveWupManager;
import appstate.AppForegroundMonitor;
import app.overlay.PopupHelper;
import app.report4.ReportUtils2;
import app.subscribe.SubscribeApi;
import render2.RenderMarkerB;
import rxutil.EmptyObserver;
import tracker.LivingTracker;
import stats.LiveStatsReporter;
import channel.ChannelTypeHelper;
import avatar.AvatarConfig;
import appversion.AppVersionUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import calrador.CalraDorState;
import app.quality.LiveQualityReport;
import metric.MetricReporter;

/**
 * 开播流程
 * 
 * T liveManager instance
 * IView liveView instance
 * 
 */
public abstract class BaseLivingPresenter<T extends BaseLiveManager, IView extends IBaseLivingView> extends BasePresenter implements IBaseLivingPresenter, LiveTrackerListener {

    public final static String TAG = BaseLivingPresenter.class.getName();

    /**
     * 视图对象，有可能被释放
     */
    public WeakReference<IView> viewRef;
    /**
     * Created in init and cleared (set to null) in onDestroy after its tips are cleared, so later
     * code must null-check it.
     */
    public LiveTipManager liveTipManager;
    /**
     * Created in init with a callback that forwards attendee counts to onUserNumChanged; its
     * onCreate and onDestroy are driven from this presenter's lifecycle.
     */
    public LiveNumManager liveNumManager;
    /**
     * The current manager, created by the subclass in startLiveManager; every replacement or
     * clearing happens inside a synchronized block on lock, and apiContainer is given the same
     * reference or null each time.
     */
    public T liveManager;
    public int onlineUser;   //直播间当前在线人数

    /**
     * 最大的在线用户数
     */
    public int maxOnlineUser;

    /**
     * Set from SystemClock.elapsedRealtime when the start succeeds and passed to LiveTimeApi as
     * the timer's base, so it is a time since boot, not a wall-clock time.
     */
    public long startTime;
    /**
     * The last start failure that was reported; handleStartLiveFail compares each new failure with
     * it so that a repeated failure is not reported twice.
     */
    public ErrorCode lastError;

    /**
     * Read from the LiveCreator in parseLiveConfig and later passed to the view's
     * getComponentDistribute after a successful start.
     */
    public boolean enableFaceActivity;
    /**
     * Taken from the view's getLiveOption in registerApis; if no view was available then, it stays
     * null and hasApi returns false for every API.
     */
    public LiveRoomComponent apiContainer;


    /**
     * 是否已经通知结束直播
     */
    public boolean liveEndHandled;

    /**
     * 服务器端自动结束直播
     */
    public boolean endLiveRequested;
    /**
     * Message that the view shows when it returns to channel setting in onLiveEnd; it is emptied
     * right after that use.
     */
    public String serverEndMsg;

    /**
     * Counts begin-live timeouts in handleStartLiveFail and is compared with
     * LiveConfig.pridaTorMaxRetryCount to choose between an automatic restart and the restart
     * dialog.
     */
    public int retryCount;

    /**
     * Holds the message of the last reported start failure. While it is set, sendEndLiveFeedback
     * uses it and the fail prefix instead of the given message. onLivePushFinish clears it.
     */
    public String liveFailMsg;
    /**
     * The message for the current error or dialog. setLiveState's delayed runnable reads this
     * field when it runs, not when it is posted, so a later assignment before that changes what
     * endLive receives.
     */
    public String errorMsg;

    /**
     * Monitor held in startLiveManager, endLive and onStartLiveError so that stopping and clearing
     * liveManager cannot interleave with creating a new one.
     */
    public final Object lock = new Object();

    /**
     * Replaced with each object that PerformanceApi delivers; getPerformanceParams refreshes only
     * its cpuUsage field before returning it.
     */
    public PerformanceData performanceParams = new PerformanceData();

    /**
     * Set true on a confirmed start (and on a director restart) and false in onLiveEnd; stopLive2
     * uses it to decide whether end-of-live reporting and onStopLiveComplete run.
     */
    public volatile boolean liveStartSucceeded = false;

    /**
     * Builds a LiveCreator from the start extras, handing resolution lookups to the subclass's
     * getResolutionParam. A null result tells the view the parameters are wrong and stops here;
     * otherwise the face-activity flag is kept and the view is told the config is valid.
     */
    public void parseLiveConfig(Bundle extras) {
        //获取直播相关数据
        LiveCreator liveCreator = ConfigHelper.createLiveConfig(extras, new ConfigHelper.ConfigCallback() {
            @Override
            public ResolutionParam getResolutionParam(long streamLineAddr, boolean rotateProjection) {
                return BaseLivingPresenter.this.getResolutionParam(streamLineAddr, rotateProjection);
            }
        });
        if (liveCreator == null) {
            viewRef.get().onParamError();
            return;
        }

        enableFaceActivity = liveCreator.isEnableFaceActivity();
        if (isViewAvailable()) {
            viewRef.get().onLiveConfigValid();
        }

    }

    /**
     * Constructor without extras: skips parseLiveConfig but still registers the APIs, provided the
     * view is alive.
     */
    public BaseLivingPresenter(IView view) {
        L.info(TAG, "new BaseLivingPresenter");
        viewRef = new WeakReference<>(view);
        init(view, null);
    }

    /**
     * Constructor with extras: init parses the live config before registering APIs.
     */
    public BaseLivingPresenter(IView view, Bundle extras) {
        init(view, extras);
    }

    /**
     * Shared setup for both constructors; it is final so that subclasses cannot change the order.
     * The view reference must be set before parseLiveConfig and registerApis, because both read
     * it, and registerApis is what creates apiContainer.
     */
    public final void init(IView view, Bundle extras) {
        cancelPending = false;
        viewRef = new WeakReference<>(view);
        liveTipManager = new LiveTipManager();
        liveNumManager = new LiveNumManager(new LiveNumManager.NumCallback() {
            @Override
            public void onAttendeeCountChanged(int attendeeCount) {
                BaseLivingPresenter.this.onUserNumChanged(attendeeCount);
            }
        });
        if (null != extras) {
            parseLiveConfig(extras);
        }
        registerApis();
        ArkUtils.send(new RenderMarkerB());
    }


    /**
     * 是否拦截backPress
     * @return true 拦截， false 不拦截
     */
    public boolean isBackPressIntercepted() {
        return false;
    }

    /**
     * Back-press handling. A subclass can veto it through isBackPressIntercepted. While living,
     * the user is asked to confirm the end. Before the start, the pending start is cancelled at
     * once: cancelPending makes stopLive2 still report and finish, and endLiveRequested makes
     * onLiveEnd treat the end as abnormal.
     */
    @Override
    public void stopLiving() {
        //是否继续直播
        if (isBackPressIntercepted()) {
            return;
        }

        //是否在直播中，显示结束直播确认框
        //在开播之前点击回退，显示取消开播，不显示结束直播
        if (null != liveManager && liveManager.isLiving()) {
            L.info(TAG, "onBackPressed, showEndLiveConfirm");
            showEndLiveConfirmById(R.string.hyzs_confirm_end_live ,true);
        } else {
            L.info(TAG, "onBackPressed, cancle live");
            cancelPending = true;

            endLiveRequested = true;
            setLiveState(0);
        }
    }

    /**
     * 显示结束直播确认弹框
     * @param msg
     */
    private void showEndLiveConfirm(final String msg, boolean count) {
        // errorMsg is stored even when no view is left, so that a later endLive or feedback still
        // has the message.
        errorMsg = msg;
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showEndLiveConfirm(msg, count);
    }

    /**
     * Resolves the string resource through the application context and shows the confirm dialog;
     * count is passed through to the view unchanged.
     */
    public void showEndLiveConfirmById(final int msgId, boolean count) {
        showEndLiveConfirm(ArkValue.gContext.getString(msgId), count);
    }

    /**
     * 开始直播的时候，没有收到认证结果时间提醒
     */
    @Override
    public void startLiveNotice() {
        viewRef.get().startTimeoutAnimation();
    }

    /**
     * 收到后台的endlive的消息
     */
    public final void handleServerEndLiveMsg(String msg) {
        // A server-requested end marks endLiveRequested, so onStopLiveComplete passes false to
        // onLiveEnd and the view goes back to channel setting with serverEndMsg.
        L.info(TAG, "onServerEndLive msg = " + msg);
        endLiveRequested = true;
        serverEndMsg = msg;
        setLiveState(0);
    }

    @Override
    public boolean isLiving() {
        return liveManager != null && liveManager.isLiving();
    }

    @Override
    public void setLiveState(int type) {
        // Shows the ending progress at once, then posts endLive after getEndLiveDelay milliseconds
        // on the main handler; the view hears of the type through afterConfirmEndLive before the
        // stop starts.
        L.info(TAG, "onEndLiveConfirm, type=%d", type);
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showProgress(ArkValue.gContext.getString(R.string.hyzs_live_endlive_ing), false, false);
            viewRef.get().afterConfirmEndLive(type);
        }
        int delay = getEndLiveDelay();
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                endLive(errorMsg);
            }
        }, delay);
    }

    /**
     * Delay in milliseconds before endLive runs; the base value of 1 just defers the stop to a
     * later main-thread message, and subclasses can override it.
     */
    public int getEndLiveDelay() {
        return 1;
    }

    /**
     * 直播结束，停止开播
     */
    public void endLive(String errorMsg) {
        // Returns immediately once liveManager is null, so a second call after a completed end
        // does nothing, feedback included. Otherwise it sends normal-exit feedback, stops the live
        // through LiveApi, stops the timer, and then stops and clears the manager under lock.
        L.info(TAG, "endLive--mLiveManager-->" + liveManager);
        if (liveManager == null) {
            return;
        }
        sendEndLiveFeedback(errorMsg, 1);
        stopLive2();
        if (apiContainer != null && apiContainer.getApi(LiveTimeApi.class) != null) {
            apiContainer.getApi(LiveTimeApi.class).stopLiveTimer();
        }
        synchronized (lock) {
            if (liveManager != null) {
                liveManager.onStop();
                apiContainer.setLiveManager(null);
                liveManager = null;
            }
        }
    }

    /**
     * @param errorMsg
     * @param type 1 正常退出，2 异常退出
     */
    public void sendEndLiveFeedback(String errorMsg, final int type) {
        // Feedback is sent only when LiveApi is registered. For example, after a reported start
        // failure liveFailMsg holds that failure's text, so the title uses the fail prefix and the
        // content is liveFailMsg, whatever errorMsg was passed in. The live time falls back to 0
        // when LiveTimeApi is missing.
        if (hasApi(LiveApi.class)) {
            String title;
            String content;
            if (TextUtils.isEmpty(liveFailMsg)) {
                title = ArkValue.gContext.getResources().getString(R.string.hyzs_feedback_liveend_prefix);
                content = errorMsg;
            } else {
                title = ArkValue.gContext.getResources().getString(R.string.hyzs_feedback_live_fail_prefix);
                content = liveFailMsg;
            }
            LiveApi liveApi = apiContainer.getApi(LiveApi.class);
            liveApi.sendFeedback(title, content, type, apiContainer.getApi(LiveTimeApi.class) != null ? apiContainer.getApi(LiveTimeApi.class).getLiveTime() : 0, onlineUser);
        }
    }

    /**
     * Null-safe check used before most API calls; it is false both when the container is missing
     * and when that API was never put.
     */
    public boolean hasApi(Class apiCls) {
        return apiContainer != null && apiContainer.getApi(apiCls) != null;
    }

    /**
     * viewRef 是否有效， 获得Activity
     * @return true 有效 false 无效
     */
    public boolean isViewAvailable() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Start entry point, used for the first start, automatic retries, user restarts and the
     * screen-capture start in onResume. It sets starting, arms the tracker timeouts, shows
     * progress, warns on mobile networks, creates a fresh manager and then sends the start
     * request. Badge loading and event registration follow at once, without waiting for the
     * result.
     */
    public void startLive2() {
        L.info(TAG, "startLive");
        starting = true;
        boolean isVisible = isViewAvailable();
        initStartLiveTracker();
        LivingTracker.getInstance().startLive();
        if (isVisible) {
            viewRef.get().showProgress(ArkValue.gContext.getString(R.string.hyzs_startlive_ing), false, true);
        }
        if (NetworkUtil2.isMobileNetwork(ArkValue.gContext)) {
            ArkToast.show(R.string.hyzs_net_wifi_3G);
        }
        startLiveManager();
        requestStartLive();
        if (apiContainer != null && apiContainer.getApi(BadgeApi.class) != null) {
            apiContainer.getApi(BadgeApi.class).fetchBadgeItem();
            //注册粉丝牌事件
            apiContainer.getApi(BadgeApi.class).registerEvents();
        }
    }

    /**
     * Set when the user backs out before the start finishes; it lets stopLive2 run its reporting
     * once even though no start succeeded, and stopLive2 then clears it.
     */
    public volatile boolean cancelPending = false;

    /**
     * True from startLive2 until the start callback returns or LiveApi turns out to be missing;
     * onResume checks it so that a screen-capture start is not sent twice.
     */
    public boolean starting = false;

    /**
     * True while the restart dialog is meant to be on screen; setMicRemix clears it when the user
     * answers.
     */
    public boolean restartConfirmShowing = false;

    /**
     * Any existing manager is stopped and dropped before a new one is created, so only one is
     * active. A subclass that returns null causes an IllegalArgumentException while lock is held.
     * The start time is marked and the container gets the new manager within the same synchronized
     * block.
     */
    public final void startLiveManager() {
        synchronized (lock) {
            if (null != liveManager) {
                L.warn(TAG, "mLiveManager != null");
                liveManager.onStop();
                liveManager = null;
            }
            liveManager = createLiveManager();
            if (liveManager == null) {
                throw new IllegalArgumentException("LiveManager can't be null");
            }
            L.warn(TAG, "startLiveManager...");
            liveManager.onStart();
            //记入开播时间
            LiveConfigManager.getInstance().markStartTime();
            apiContainer.setLiveManager(liveManager);
        }
    }

    public abstract T createLiveManager();

    public abstract ResolutionParam getResolutionParam(long videoStreamLineAddr, boolean landscape);

    public final void initStartLiveTracker() {
        L.info(TAG, "initStartLiveTracker");
        LivingTracker.getInstance().setLiveTrackerListener(this);
        if (LiveConfigManager.getInstance().isStopped()) {
            LivingTracker.getInstance().setTimeouts(LiveProperties.maxDirectorTime.get(), LiveProperties.maxDirectorPushTime.get());
        } else {
            LivingTracker.getInstance().setTimeouts(LiveProperties.maxPridaTorTime.get(), LiveProperties.maxPushTime.get());
        }
    }

    public final void saveLastLiveState() {
        LiveConfigManager m = LiveConfigManager.getInstance();
        // Builds a one-line summary of this start for later diagnosis. For example, a bitrate of
        // 2500000 from getVideoBitrate2 is stored as 2500 after the division by 1000. Locale.CHINA
        // fixes how the numbers are formatted.
        String s = String.format(Locale.CHINA,
                "[gameId:%d|roomId:%d|bitrate:%d|land:%b|net:%s|v:%d|device:%s]",
                m.getSeqNo(),
                AvatarConfig.roomId.get(),
                LiveConfigManager.getInstance().getVideoBitrate2() / 1000L,
                m.isLandscape(),
                DeviceUtil.getNetworkType(),
                ArkValue.versionCode(),
                SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel() + "_" + Build.VERSION.RELEASE);

        // The saved state gets the prefix "sy" when the last label type is a game id and "zs"
        // otherwise, so the same summary can be told apart by channel kind.
        if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            LiveSPConfig.setLastLiveState("sy" + s);
        } else {
            LiveSPConfig.setLastLiveState("zs" + s);
        }
        BaseApi.getApi(FeaturesReportApi.class).setLastGameId(String.valueOf(m.getSeqNo()));

        LiveSPConfig.setLastOpenAudio(true);
    }

    /**
     * 结束直播
     */
    public void stopLive2() {
        // Stops the stream through LiveApi whenever that API exists; only the reporting and
        // completion below depend on liveStartSucceeded or cancelPending.
        L.info(TAG, "stopLive");
        if (hasApi(LiveApi.class)) {
            apiContainer.getApi(LiveApi.class).stopLive();
        }

        //如果开播成功，则上报数据
        if (liveStartSucceeded || cancelPending) {
            cancelPending = false;
            ReportUtils2.reportStopLive();
            LiveStatsReporter.reportLiveEnd();
            L.info(TAG, "stopLive post...");
            // onStopLiveComplete is posted rather than called, so it runs after the current
            // main-thread work; the logged difference shows how long the post waited in the queue.
            final long startMillis = System.currentTimeMillis();
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    L.info(getTag(), "stopLive post run time:" + (System.currentTimeMillis() - startMillis));
                    onStopLiveComplete();
                }
            });
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Broadcasts EmptyModelF and then ends the live as a server-requested end, with the string
     * resource as the message shown on return.
     */
    public void exitWithLogoutMessage(int stringRes) {
        ArkUtils.send(new EmptyModelF());
        handleServerEndLiveMsg(ArkValue.gContext.getResources().getString(stringRes));
    }

    /**
     * 请求开播
     */
    public void requestStartLive() {
        // Without LiveApi no request can be sent, so starting is cleared here; otherwise the
        // subclass's getLiveParam supplies the start options.
        if (apiContainer == null || apiContainer.getApi(LiveApi.class) == null) {
            starting = false;
            return;
        }
        apiContainer.getApi(LiveApi.class).startLive(getLiveParam(), new LiveApi.LiveCallback() {
            @Override
            public void onStartLiveState(int mode, ErrorCode error) {
                // Mode 0 continues to the success notice, mode 1 goes to the failure path with the
                // error, and mode 3 tells a live view the uid is invalid. starting is cleared
                // after every callback, whatever the mode.
                if (mode == 0) {
                    onPridaTorNotice();
                } else if (mode == 1) {
                    L.info(getTag(), "onStartLiveState,fail:" + error);
                    onStartLiveError(error);
                } else if (mode == 3 && isViewAvailable()) {
                    viewRef.get().onUidInvalid();
                }
                starting = false;
            }
        });

    }

    public abstract PridaTorOption getLiveParam();

    public void onUserNumChanged(final int attendeeCount) {
        // The log prints the count from before this update; the update itself is posted to the
        // main handler, so onlineUser, maxOnlineUser and the view are changed on the main thread.
        L.info(TAG, "WebTotalCount UserNum: " + onlineUser);
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateOnlineUser(attendeeCount);
            }
        });
    }

    /**
     * Clears stopped so that the posted success step can run, unless onStop or onDestroy sets the
     * flag again before it runs. The PridaTorApi notice is sent at once, before that posted step.
     */
    public void onPridaTorNotice() {
        stopped = false;
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    if (null != liveManager) {
                        liveManager.onStartLiveSuccess(UserApi.getUserId());
                    }
                    handleStartLiveSuccess();
                }
            }
        });
        PridaTorApi api = apiContainer.getApi(PridaTorApi.class);
        if (null != api) {
            api.sendPridaTorNotice();
        }
    }

    /**
     * 处理SystemApi通知
     */
    public final void notifyNetworkLoss(int level) {
        // Forwards a loss level from PerformanceApi to the view; it is ignored when the view is
        // gone.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().onNetWorkLoss(level);
        }
    }

    /**
     * Failure path for a start: the manager is told it stopped, then stopped, and is removed from
     * the container under lock. The user-facing handling is posted and skipped if the presenter
     * has stopped by then.
     */
    public void onStartLiveError(final ErrorCode errorCode) {
        synchronized (lock) {
            if (null != liveManager) {
                liveManager.onLiveStopped();
                liveManager.onStop();
                apiContainer.setLiveManager(null);
                liveManager = null;
            }
        }
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    handleStartLiveFail(errorCode);
                }
            }
        });

    }

    public void handleStartLiveFail(final ErrorCode errorCode) {
        // With no view, the failure is not shown and nothing is reported; only errors that are not
        // ERR_START_LIVE_TIME_OUT clear the tracker's state with a null report.
        if (!isViewAvailable()) {return;}
        L.error(TAG, "handleStartLiveFail,code," + errorCode.getCode() + ",msg:" + errorCode.getMsg());
        viewRef.get().dismissProgress();
        boolean reportError = false;
        LiveBeginFailure liveFailInfo = null;
        if (!errorCode.equals(ErrorCode.ERR_START_LIVE_TIME_OUT)) {
            LivingTracker.getInstance().reportPridaTor(null, 0);
        }
        // Another session holds the stream; the view asks whether to kick it. This is not reported
        // as a start failure, so lastError is unchanged.
        if (errorCode.equals(ErrorCode.ERR_NEED_KICK_OTHER)) {
            errorMsg = errorCode.getMsg();
            viewRef.get().showKickOtherConfirm(errorCode.getMsg());

        } else if (errorCode.equals(ErrorCode.ERR_BEGIN_LIVE_TIMEOUT)) {
            // retryCount is reset only by setMicRemix(true) outside the director path. With
            // pridaTorMaxRetryCount at 3, the first two timeouts restart automatically and the
            // third shows the restart dialog.
            retryCount++;
            if (retryCount < LiveConfig.pridaTorMaxRetryCount.get()) {
                L.info(TAG, "handleStartLiveFail->startLive");
                startLive2();
            } else {
                // Example format: a message "X" with code 7 becomes "X(7)"; the same format is
                // used by most branches below.
                errorMsg = String.format(Locale.US, "%s(%d)", errorCode.getMsg(), errorCode.getCode());
                showRestartLiveConfirm(errorMsg, false);
                reportError = true;
            }

        } else if (errorCode.equals(ErrorCode.ERR_BEGIN_LIVE_FAIL)) {
            errorMsg = String.format(Locale.US, "%s(%d)", errorCode.getMsg(), errorCode.getCode());
            // Server codes 48 and 905 replace the message with a re-login text that carries both
            // codes, for example "...(7_48)", and tell a live view the uid is invalid instead of
            // offering a restart.
            if (48 == errorCode.getSvrRespCode() || 905 == errorCode.getSvrRespCode()) {
                errorMsg = String.format(Locale.US, "%s(%d_%d)", "登录状态异常，请重新登录", errorCode.getCode(), errorCode.getSvrRespCode());
                if (isViewAvailable()) {
                    viewRef.get().onUidInvalid();
                }
            } else if (errorCode.getObject() != null && errorCode.getObject() instanceof PopupWindowNotify) {
                PopupWindowNotify popupNotify = (PopupWindowNotify) errorCode.getObject();
                // A complete server popup is shown instead of the restart dialog, and
                // setMicRemix(false) then ends the live as if the user had declined a restart; an
                // incomplete popup falls back to the restart dialog.
                if (isPopupValid(popupNotify)) {
                    L.info(TAG, "ERR_BEGIN_LIVE_FAIL->onRestartConfirm->false");
                    PopupData popupData = new PopupData(popupNotify.sTitle, popupNotify.sContent, popupNotify.vButtonInfo);
                    PopupHelper.showPopup(0, popupData);
                    setMicRemix(false);
                } else {
                    showRestartLiveConfirm(errorMsg, false);
                }
            } else {
                showRestartLiveConfirm(errorMsg, false);
            }
            reportError = true;
        } else if (errorCode.equals(ErrorCode.ERR_UID_INVALID) || errorCode.equals(ErrorCode.ERR_TICKET_EMPTY)) {
            errorMsg = String.format(Locale.US, "%s(%d)", errorCode.getMsg(), errorCode.getCode());
            viewRef.get().showLoginInfoFail(errorMsg);
            reportError = true;

        } else if (errorCode.equals(ErrorCode.ERR_TAKE_OVER_TIMEOUT) || errorCode.equals(ErrorCode.ERR_TAKE_OVER_FAIL)) {
            errorMsg = String.format(Locale.US, "%s(%d)", errorCode.getMsg(), errorCode.getCode());
            viewRef.get().showEndLiveConfirm(errorMsg, false);
        } else if (errorCode.equals(ErrorCode.ERR_NETWORK_UNAVAILABLE)) {
            // Network loss is recorded in the tracker with the start-timeout constant and offers a
            // restart, but reportError stays false, so it does not reach the failure reports
            // below.
            L.info(TAG, "handleStartLiveFail: network unavailable");
            LivingTracker.getInstance().reportPridaTor(PridaTorConstant.ERR_START_LIVE_TIMEOUT, errorCode.getCode());
            errorMsg = String.format(Locale.US, "%s(%d)", errorCode.getMsg(), errorCode.getCode());
            showRestartLiveConfirm(errorMsg, false);
        } else {
            // For any other error the tracker records the failure and builds the message; when it
            // finds no error code, the dialog is opened with onlyQuit true, so the user can only
            // leave.
            liveFailInfo = LivingTracker.getInstance().reportPridaTorFail(errorCode);
            String message = LivingTracker.getInstance().buildFailMessage(liveFailInfo, errorCode);
            boolean backToChannelSetting = LivingTracker.getInstance().hasNoErrorCode(liveFailInfo);
            errorMsg = message;
            showRestartLiveConfirm(errorMsg, backToChannelSetting);
            reportError = true;

        }

        // 同一错误不重复上报
        if ((lastError == null || lastError.getCode() != errorCode.getCode() || lastError.getSvrRespCode() != errorCode.getSvrRespCode()
                || !StringUtils2.isEqual(lastError.getMsg(), errorCode.getMsg())) && reportError) {
            LiveConfigManager m = LiveConfigManager.getInstance();
            //Status/Live_State 统计开播结果
            ReportUtils2.reportEventWithValues("Status/Live/StartLiveResult", "", "失败_" + errorCode.getCode() + "_" + errorCode.getMsg());
            ReportUtils2.reportEventWithValues("Status/Live2/Fail", "状态/直播间新版/开播失败",
                    "失败_" + String.valueOf(errorCode.getCode()) + "_" + errorCode.getMsg());

            if (hasApi(ReportLiveDetApi.class)) {
                ReportLiveDetApi reportLiveDetApi = apiContainer.getApi(ReportLiveDetApi.class);
                reportLiveDetApi.ReportLiveDetItem(errorCode.isHasSvrCode(), errorCode.getSvrRespCode(),
                        errorCode.getCode(),m.getVideoBitrate2(),
                        String.format("%s(%d)", errorCode.getMsg(), errorCode.getCode()));
            }
            LiveQualityReport.getInstance().reportPridaTor(errorCode);
            // The fallback branch already called reportPridaTorFail and set liveFailInfo. This
            // check keeps the failure from being recorded twice.
            if (liveFailInfo==null){
                LivingTracker.getInstance().reportPridaTorFail(errorCode);
            }
            CalraDorState.getInstance().reportPlayDuration(SystemClock.elapsedRealtime());
            // Server code 13 also files a feedback entry when the feedback service is present.
            if (errorCode.isHasSvrCode() && errorCode.getSvrRespCode() == 13) {
                IFeedbackApiService feedbackApi = ServiceManager.getInstance().getService(IFeedbackApiService.class);
                if (feedbackApi != null) {
                    feedbackApi.sendFeedback("pridaTor error 13");
                }
            }
            // lastError and liveFailMsg change only when a failure is reported, so unreported
            // branches keep the earlier values.
            lastError = errorCode;
            liveFailMsg = errorMsg;
        }
    }

    /**
     * Set by onStop and onDestroy and cleared when a start proceeds; posted success and failure
     * steps check it so that they do nothing after the presenter has stopped.
     */
    public volatile boolean stopped;

    /**
     * Reached only through the post in stopLive2. The end counts as normal only when no end was
     * requested, by the server or by a cancel; the flag is then reset for the next live.
     */
    public void onStopLiveComplete() {
        L.info(TAG, "onEndLiveConfirm...");
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().dismissProgress();
        }

        boolean isNormalLiveEnd = !endLiveRequested;
        onLiveEnd(isNormalLiveEnd);
        endLiveRequested = false;
    }


    /**
     * A popup is accepted only when it exists and has a non-empty title, non-empty content and at
     * least one button.
     */
    public final boolean isPopupValid(PopupWindowNotify popupWindowNotify) {
        return popupWindowNotify != null &&
                !TextUtils.isEmpty(popupWindowNotify.sContent) &&
                !TextUtils.isEmpty(popupWindowNotify.sTitle) &&
                !FP.isCollectionEmpty(popupWindowNotify.vButtonInfo);
    }

    /**
     * to override
     * 直播结束
     * @param isNormalLiveEnd true 正常直播
     *                        false 在角色界面退出直播
     */
    public void onLiveEnd(boolean isNormalLiveEnd) {
        // Global cleanup runs on every call, even without a view: the start flag, saved state,
        // metrics, quality report and the manager cleared through LiveWupManager.
        L.info(TAG, "goLiveEnd " + isNormalLiveEnd + ", " + (isViewAvailable() ? viewRef.get() : "null"));
        liveStartSucceeded = false;
        LiveSPConfig.liveEnd();
        MetricReporter.getInstance().persist();
        LiveQualityReport.getInstance().onEndLive2();

        int liveTime = 0;
        LiveTimeApi liveTimeApi = apiContainer.getApi(LiveTimeApi.class);
        if (liveTimeApi != null) {
            liveTime = liveTimeApi.getLiveTime();
        }
        LiveWupManager.INSTANCE.getRalreTiaManager().clearAll();

        // liveEndHandled makes the view's end handling run at most once; this class never clears
        // it. Abnormal ends and the isStopped mode go back to channel setting instead of the
        // summary screen.
        if (!isViewAvailable() || liveEndHandled) {return;}
        liveEndHandled = true;
        LiveConfigManager liveConfigManager = LiveConfigManager.getInstance();
        if (!isNormalLiveEnd || liveConfigManager.isStopped()) {
            //导播模式下，直接回频道设置
            viewRef.get().backToChannelSetting(serverEndMsg);
            serverEndMsg = "";
            return;
        }

        // The summary receives the uid twice, the stream name, the highest online count seen
        // during this live and the timer's live time, which is 0 when LiveTimeApi is missing.
        viewRef.get().liveEnd(liveConfigManager.getRefreshInterval(),
                LoginApi.getUid(),
                LoginApi.getUid(),
                liveConfigManager.getStreamName(),
                maxOnlineUser,
                liveTime);
    }

    @Override
    public void onLivePushFinish() {
        L.info(TAG, "onLivePushFinish,clear mLiveFailMsg...");
        liveFailMsg = null;//清除上一次的错误信息
        LiveProperties.liveStartFinish.set(true);
        CalraDorState.getInstance().reportPlayDuration(SystemClock.elapsedRealtime());

        LiveConfigManager liveConfigManager = LiveConfigManager.getInstance();
        if (liveConfigManager.isStopped()) {
            showDirectorSuccessDialog();
        }
    }

    /**
     * Needs both a live view and its activity. The dialog cannot be cancelled and is tied to the
     * activity's lifecycle, its listeners do nothing, and the popup is reported even though the
     * dialog only informs.
     */
    public void showDirectorSuccessDialog() {
        IBaseLivingView baseLivingView = viewRef.get();
        if (baseLivingView == null) {
            return;
        }
        FragmentActivity activity = baseLivingView.getActivity();
        if (activity == null) {
            return;
        }

        new LiveAlert.Builder(activity)
                // 设置标题
                .setTitle(R.string.hyzs_living_director_success_title)
                // 设置提示信息
                .setMessage(R.string.hyzs_living_director_success_msg)
                // 设置取消按钮
                .setNegativeButton(R.string.hyzs_common_have_known)
                .setCancelable(false)
                .setLifecycleOwner(activity)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
                ).show();

        LiveStatsReporter.reportProducerModelPopup(ArkValue.gContext.getString(R.string.hyzs_living_director_success_msg));
    }

    /**
     * Keeps the running maximum. For example, counts 5, 12 and 8 leave onlineUser at 8 and
     * maxOnlineUser at 12. The value is also mirrored into LiveProperties and shown on a live
     * view.
     */
    private void updateOnlineUser(int onlineUser) {
        if (onlineUser > maxOnlineUser) {
            maxOnlineUser = onlineUser;
        }
        this.onlineUser = onlineUser;
        LiveProperties.onlineUser = this.onlineUser;
        if (isViewAvailable()) {
            viewRef.get().setOnlineUser(this.onlineUser);
        }
    }

    /**
     * 处理开始直播成功
     */
    public void handleStartLiveSuccess() {
        // Returns early without a view, so liveStartSucceeded stays false and the timer does not
        // start in that case.
        L.info(TAG, "handlerStartLiveSuccess..");
        if (!isViewAvailable()) {
            L.info(TAG, "handlerStartLiveSuccess !isViewAvailable..");
            return;
        }
        IReactService iReactService = ServiceManager.getInstance().getService(IReactService.class);
        if (iReactService != null) {
            iReactService.updateReactExtTime(ReactReportKeyHelper.KEY_ENTRANCE_ROOM_STAR, null, null);
        }
        // From here on, stopLive2 will report the end, and StartLiveSuccessEvent tells other
        // components that the live has begun.
        stopped = false;
        liveStartSucceeded = true;
        ArkUtils.send(new startlive.StartLiveSuccessEvent());
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showProgress("开播成功", true, true);
        }
        // The success progress is dismissed 500 ms later, provided the view still exists.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isViewAvailable()) {
                    viewRef.get().dismissProgress();
                }
            }
        }, 500);
        startTime = SystemClock.elapsedRealtime();
        if (apiContainer != null && apiContainer.getApi(LiveTimeApi.class) != null) {
            LiveTimeApi liveTimeApi = apiContainer.getApi(LiveTimeApi.class);
            liveTimeApi.setStartTime(startTime);
            liveTimeApi.startLiveTimer();
        }

        // The user guide is shown when the version check and the privacy-policy flag both allow
        // it; otherwise the start-timeout animation runs.
        if (AppVersionUtil.shouldShowGuide(LoginApi.getUid()) && UserInfoConfig.isShowPrivacyPolicy()) {
            viewRef.get().showUserGuide();
        } else if (isViewAvailable()) {
            viewRef.get().startTimeoutAnimation();
        }
        //Status/Live_State 统计开播结果
        ReportUtils2.reportEventWithValues("Status/Live/StartLiveResult", "", "成功");
        LiveConfigManager liveConfigManager = LiveConfigManager.getInstance();
        if (hasApi(ReportLiveDetApi.class)) {
            ReportLiveDetApi reportLiveDetApi = apiContainer.getApi(ReportLiveDetApi.class);
            reportLiveDetApi.ReportLiveDetItem(false, 0, 0,liveConfigManager.getVideoBitrate2(), "");
        }
        // liveStarted is set only here in this class, after the success report.
        liveStarted = true;

        requestSubscribedCount();

        ChannelConfig.setStartLiveTime(System.currentTimeMillis());
        if (isViewAvailable()) {
            viewRef.get().updateUnreadNumber();
        }
        if (isViewAvailable()) {
            viewRef.get().getComponentDistribute(liveConfigManager.getSeqNo(), liveConfigManager.isChannelSwitchEnabled(), enableFaceActivity);
        }
        LiveStatsReporter.reportLiveStart();
        // The shared online count is reset to 0 at the end of the start; later attendee updates
        // set it again.
        LiveProperties.onlineUser = 0;
    }

    public void requestSubscribedCount() {
        // The request targets an Activity of type 2 keyed by the login uid. The call runs on a
        // background scheduler, its result is handled on the main thread, and RxLife ends the
        // subscription with this presenter.
        SubscribedCountReq req = new SubscribedCountReq();
        req.tId = UserApi.getUserId();
        Activity activity = new Activity();
        activity.iType = 2;
        activity.sKey = String.valueOf(LoginApi.getUid());
        req.tTo = activity;
        NS.get(SubscribeApi.class)
                .getSubscribedCount(req)
                // 运行在子线程
                .subscribeOn(RxSchedulers.background())
                // 处理返回结果在主线程中
                .observeOn(AndroidSchedulers.mainThread())
                // 自动解绑
                .as(RxLife.as(this))
                // 处理结果
                .subscribe(new EmptyObserver<SubscribedCountResp>() {

                    @Override
                    public void onNext(SubscribedCountResp subscribedCountResp) {
                        // A null response is ignored; otherwise the count is stored in
                        // AvatarConfig and broadcast as SubscribeCountChanged.
                        if (null == subscribedCountResp) {
                            return;
                        }
                        AvatarConfig.subscribeCount.set(subscribedCountResp.iCount);
                        ArkUtils.send(new SubscribeCountChanged(subscribedCountResp.iCount));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Handled on executor 1 after ArkUtils.register in onCreate. A token failure shows the
     * end-live confirm with the publish-failure message and count false.
     */
    @IASlot(executorID = 1)
    public void OnHYSDKTokenFail(EmptyHolder event) {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().showEndLiveConfirm(ArkValue.gContext.getString(R.string.hyzs_media_publish_fail), false);
        }
    }


    /**
     * 显示开播出错弹框
     * @param errorMsg
     * @param onlyQuit false 重新开启直播
     *                 true 只退出
     */
    public void showRestartLiveConfirm(String errorMsg, boolean onlyQuit) {
        // The flag is set before the view check, so it is true even when no view is left to show
        // the dialog.
        L.info(TAG,"showRestartLiveConfirm onlyQuit:"+onlyQuit+",msg:"+errorMsg);
        restartConfirmShowing = true;
        IBaseLivingView cameraLiveView = viewRef.get();
        if (cameraLiveView != null) {
            cameraLiveView.showRestartLiveConfirm(errorMsg, onlyQuit);
        }

        if (LiveConfigManager.getInstance().isStopped()) {
            LiveStatsReporter.reportProducerModelPopup(ArkValue.gContext.getString(R.string.hyzs_living_director_fail_msg));
        }
    }


    /**
     * Refreshes only the CPU usage on the stored object each time; the other fields keep the
     * values from the last PerformanceApi callback.
     */
    @Override
    public PerformanceData getPerformanceParams() {
        performanceParams.cpuUsage = (int) DeviceUtil.getCpuUsage();
        return performanceParams;
    }

    /**
     * 重新开启直播确定
     *
     * @param isOK
     */
    @Override
    public void setMicRemix(boolean isOK) {
        // Answer to the restart dialog. Yes restarts, through onDirectorRestart in isStopped mode
        // or through a full startLive2 otherwise. No ends the live, runs onLiveEnd as abnormal and
        // sends feedback of type 2 with the message "开播失败|" followed by errorMsg.
        restartConfirmShowing = false;
        L.info(TAG, "onRestartConfirm:" + isOK);
        if (isOK) {
            if (LiveConfigManager.getInstance().isStopped()) {
                onDirectorRestart();
            } else {
                retryCount = 0;
                startLive2();
            }
        } else {
            endLive("开播失败");
            onLiveEnd(false);
            sendEndLiveFeedback(String.format("%s|%s", "开播失败", errorMsg), 2);
        }
    }

    /**
     * Creates a fresh manager without a new LiveApi request.
     */
    public void onDirectorRestart() {
        L.info(TAG, "onDirectorRestart...");
        startLiveManager();
        stopped = false;
        // The director restart counts as started at once, without a server confirmation. The
        // posted onStartLiveSuccess is skipped if the presenter stopped or the manager was torn down.
        liveStartSucceeded = true;
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && null != liveManager) {
                    liveManager.onStartLiveSuccess(UserApi.getUserId());
                }
            }
        });
    }

    /**
     * Forwards the mic-remix enabled flag to the current manager; the event is ignored when no
     * manager exists.
     */
    @IASlot
    public void onStartMicRemixService(EnabledState event) {
        if (liveManager != null) {
            liveManager.onMicRemixStart(event.enabled);
        }
    }

    /**
     * 取消开播请求
     */
    public final void cancelLive() {
        // Asks LiveApi to drop the pending start request; it does nothing without the container or
        // API.
        if (apiContainer != null && apiContainer.getApi(LiveApi.class) != null) {
            apiContainer.getApi(LiveApi.class).cancelLive();
        }
    }

    @Override
    public void onLiveStartTimeOut(long timeout) {
        // The power state is only logged. The try/catch keeps a failing system query from blocking
        // the timeout handling below.
        try {
            PowerManager powerManager = (PowerManager) ArkValue.gContext.getSystemService("power");
            if (powerManager != null) {
                boolean interactive = powerManager.isInteractive();
                L.info(TAG, "onLiveStartTimeOut，isScreenOn:" + interactive + ",isDeviceIdleMode:"
                        + powerManager.isDeviceIdleMode());
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        L.info(TAG, "onLiveStartTimeOut" + timeout + ",isAppForeground:" + AppForegroundMonitor.getInstance().isForeground());
        // Cancels the pending request and sends the timeout into the normal failure path, which
        // stops the manager and shows the matching dialog.
        cancelLive();
        onStartLiveError(ErrorCode.ERR_START_LIVE_TIME_OUT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering with ArkUtils turns on the @IASlot handlers; onDestroy unregisters them.
        ArkUtils.register(this);

        if (hasApi(SystemApi.class)) {
            apiContainer.getApi(SystemApi.class).registerHeadsetEvent();
        }
        if (null != liveNumManager) {
            liveNumManager.onCreate();
        }

        // The container's children are created after the headset and attendee listeners, and the
        // last-live summary is then saved for this start.
        apiContainer.createChildren();
        //记录上一次开播信息
        saveLastLiveState();
    }

    @Override
    public void onResume() {
        super.onResume();
        L.info(TAG, "on Resume");
        // With no uid, no login or an empty token, only the view is told; the screen-capture
        // start, the viewer message and resumeChildren are skipped.
        if (LoginApi.getUid() == 0 || !LoginApi.isLogined() || StringUtils2.isNullOrEmpty(LoginApi.getDefaultToken().getToken())) {
            if (isViewAvailable()) {
                viewRef.get().onUidInvalid();
            }
            return;
        }

        // In screen-capture mode, resuming starts a live only when nothing is live and no start is
        // already in progress.
        if (LiveConfigManager.getInstance().isScreenCapture()) {
            if ((liveManager == null || !liveManager.isLiving()) && !starting) {
                L.info(TAG, "onResume->startLive");
                startLive2();
            }
        }

        if (hasApi(TransMsgApi.class)) {
            // Sends a fixed message code to viewers on resume; onPause sends a different code.
            apiContainer.getApi(TransMsgApi.class).transMsgToViewer(String.valueOf(LoginApi.getUid()), 1000110);
        }

        if (isViewAvailable()) {
            viewRef.get().updateUnreadNumber();
        }

        apiContainer.resumeChildren();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasApi(TransMsgApi.class)) {
            apiContainer.getApi(TransMsgApi.class).transMsgToViewer(String.valueOf(LoginApi.getUid()), 1000109);
        }
    }

    /**
     * 直播结束
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopped is set first, so that posted success and failure steps are skipped while the
        // presenter is torn down.
        stopped = true;
        L.info(TAG, "onDestroy");

        // The first endLive stops and clears the manager; the second call further down then
        // returns at once because liveManager is null.
        endLive("正常结束");

        if (null != liveTipManager) {
            liveTipManager.clearTips();
            liveTipManager = null;
        }
        if (null != liveNumManager) {
            liveNumManager.onDestroy();
            liveNumManager = null;
        }
        endLive("正常结束");
        // The view reference is dropped after both endLive calls, so any later view check in this
        // presenter fails.
        viewRef = null;
        LivingTracker.getInstance().stopLive();
        ArkUtils.unregister(this);
        if (hasApi(SystemApi.class)) {
            apiContainer.getApi(SystemApi.class).unRegisterHandsetEvent();
        }
        LiveSPConfig.liveEnd();
        LiveProperties.liveStartFinish.set(false);

    }

    @Override
    public void onStop() {
        // Only marks the presenter as stopped; posted start steps check this flag, and nothing
        // else is stopped here.
        stopped = true;
    }

    /**
     * 注册插件
     */
    public void registerApis() {
        // Nothing is registered without a live view, which leaves apiContainer null. Each API is
        // put under its interface class, and the live-time API receives the same weak view
        // reference.
        if (viewRef != null && viewRef.get() != null) {
            apiContainer = viewRef.get().getLiveOption();
            apiContainer.putApi(SystemApi.class, new SystemApiImpl());
            apiContainer.putApi(TransMsgApi.class, new TransMsgApiImpl());
            apiContainer.putApi(LiveApi.class, new LiveApiImpl());
            apiContainer.putApi(ReportLiveDetApi.class, new LiveDetReporter());
            apiContainer.putApi(NetWorkApi.class, new NetworkApiImpl());
            apiContainer.putApi(LiveTimeApi.class, new LiveTimeImpl((WeakReference) viewRef));
            apiContainer.putApi(BadgeApi.class, new BadgeApiImpl());
            apiContainer.putApi(LiveMsgBoardApi.class, new LiveMsgBoardApiImpl());
            apiContainer.putApi(PridaTorApi.class, new PridaTorApiImpl(apiContainer, new PridaTorApiImpl.PridaTorCallback() {
                @Override
                public void showNoticeDialog(final boolean count, final String msg, final int type) {
                    // Notices are ignored unless a live is running. A count of true ends the live
                    // as requested by the server with msg; false stores msg as errorMsg and ends
                    // the live with the given type.
                    if (!isLiving()) {
                        return;
                    }
                    endLiveRequested = count;
                    if (count) { //被动结束直播
                        handleServerEndLiveMsg(msg);
                    } else { //主动结束直播
                        errorMsg = msg;
                        setLiveState(type);
                    }
                }
            }));
            apiContainer.putApi(PerformanceApi.class, new PerformanceApiImpl(new PerformanceApiImpl.PerformanceCallback() {
                @Override
                public void onPerformanceChanged(final int type, PerformanceData data) {
                    // 1: 网络丢包
                    if (type == 1) {
                        notifyNetworkLoss(data.lossRate);
                    }
                    BaseLivingPresenter.this.performanceParams = data;
                }
            }));
        }
    }

    /**
     * 直播出错的回调
     *
     * @param message
     */
    @Override
    public void onLiveError(final int type, String message) {
        // Stores the message so that the delayed endLive receives it, then follows the same end
        // path as a confirmed end.
        errorMsg = message;
        setLiveState(type);
    }

    /**
     * Set true in handleStartLiveSuccess; this class never resets it.
     */
    public boolean liveStarted;

    /**
     * 收到退出登陆的通知
     *
     * @param logOutFinished
     */
    @IASlot(executorID = 1)
    public void onLoggedOut(LoginEvent.LogOutFinished logOutFinished) {
        // Each of the three logout reasons ends the live with its own message; other reasons are
        // ignored.
        if (logOutFinished.reason == LoginEvent.LogOutFinished.Reason.KickOff) {
            exitWithLogoutMessage(R.string.hyzs_login_in_other_equipment);
        } else if (logOutFinished.reason == LoginEvent.LogOutFinished.Reason.Ban) {
            exitWithLogoutMessage(R.string.hyzs_account_ban);
        } else if (logOutFinished.reason == LoginEvent.LogOutFinished.Reason.VerifyFail) {
            exitWithLogoutMessage(R.string.hyzs_logout_verfy_fail);
        }
    }


}
