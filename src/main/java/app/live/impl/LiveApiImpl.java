/*
 * Runs the start and stop of a live broadcast. startLive checks the login state and the config
 * delegate, sets the starting flag and runs one start task; the task's onFail and onFinish lead to
 * onStartFailed or onStartSucceeded, which clear the flag and the task, send reports and give the
 * callback state 1 or 0. The liveTask and starting fields are the state shared by these paths, and
 * cancelLive and onDestroy cancel any pending task. stopLive posts a StopLiveEvent and may send an
 * EndLive request, and sendFeedback passes a formatted summary of the stream and device to the
 * feedback service.
 */
package app.live.impl;

import android.util.Log;

import com.duowan.HUYA.EndLiveReq;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.liveroom.baselive.api.LiveApi;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.tracker.constant.ErrorCode;
import com.dallevex.mtp.utils.StringUtils2;
import app.report4.ReportUtils2;
import app.link.LinkSwitch;
import app.quality.LiveQualityReport;
import tracker.LivingTracker;
import app.core.LiveConfigManager;
import app.norbeza.LiveConfig;
import app.director2.LiveTask;
import app.director2.PridaTorTask;
import app.director2.PridaTorOption;
import app.director2.DirectorTask;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;
import avatar.AvatarConfig;
import metric.MetricReporter;
import stoplive.StopLiveEvent;

import java.util.Locale;

/**
 * Implementation for the api of live stream.
 */
public class LiveApiImpl extends LifecycleHandlerManager implements LiveApi {
    private static final String TAG = "LiveApiImpl";
    /**
     * The start task now running, or null when there is none; pridaTorTask replaces it, and
     * success, failure, cancelLive and onDestroy clear it.
     */
    public LiveTask liveTask;
    /**
     * Volatile, so a write made by setStarting is seen by any thread that later reads it through
     * getStarting.
     */
    public volatile boolean starting;

    /**
     * The flag and the task reference are cleared before any reporting, and the callback gets
     * state 0 with a null error code only after all reports are sent.
     */
    public final void onStartSucceeded(final LiveCallback callback) {
        setStarting(false);
        liveTask = null;
        LinkSwitch.getInstance().clearAnchorLink();
        LiveQualityReport.getInstance().reportPridaTor(ErrorCode.OK);
        ReportUtils2.reportEventWithValues("Status/Live/StartLiveResult", "", "成功");
        LivingTracker.getInstance().onPridaTorSuccess();
        LiveConfigManager lcm = LiveConfigManager.getInstance();
        ReportUtils2.reportStartLive(lcm.getSeqNo(), lcm.getRefreshInterval(), LoginApi.getUid(), DeviceUtil.getDeviceInfo());

        // The upstream address and the second quality hook are only set up when the config manager
        // holds living params.
        if (LiveConfigManager.getInstance().hasLivingParams()) {
            MetricReporter.getInstance().setUpStreamAddress(LiveConfigManager.getInstance().getUpStreamAddress());
            LiveQualityReport.getInstance().onPridaTor2();
        }
        callback.onStartLiveState(0, null);
    }

    /**
     * Reports a stop rather than a start result, then passes state 1 and the task's error code to
     * the callback.
     */
    public final void onStartFailed(final LiveCallback callback, ErrorCode errorCode) {
        setStarting(false);
        liveTask = null;
        ReportUtils2.reportStopLive();
        callback.onStartLiveState(1, errorCode);
    }

    public final void setStarting(boolean isStarting) {
        L.info(TAG, "setStarting, isStarting=%b", isStarting);
        this.starting = isStarting;
    }

    @Override
    public void startLive(PridaTorOption options, final LiveCallback callback) {
        // Logs the caller's stack trace, so the log shows which code path started the live.
        L.info(TAG, "startLive from:" + Log.getStackTraceString(new Throwable()));
        LivingTracker.getInstance().startLive();
        // A uid of 0, a logged-out state, or a null or empty token each gives the callback state 3
        // at once, and no task is created.
        if (LoginApi.getUid() == 0 || !LoginApi.isLogined() || StringUtils2.isNullOrEmpty(LoginApi.getDefaultToken().getToken())) {
            callback.onStartLiveState(3, null);
            L.error(TAG, "LoginApi.getUid()=" + LoginApi.getUid() + " token empty = "
                    + StringUtils2.isNullOrEmpty(LoginApi.getDefaultToken().getToken()));
        } else {
            // Without a delegate the method only logs: starting is left unchanged and the callback
            // gets no state.
            if (LiveConfigManager.getInstance().hasDelegate()) {
                // Set before the task is built, so getStarting returns true for the whole time the
                // task runs.
                setStarting(true);
                pridaTorTask(options, callback);
            } else {
                L.error(TAG, "mLiveConfig is null.must setLiveConfig first");
            }
        }
    }

    public void pridaTorTask(PridaTorOption options, final LiveCallback callback) {
        // Any earlier task is cancelled first, so the field never refers to more than one task.
        if (liveTask != null) {
            liveTask.cancel();
            liveTask = null;
        }
        // When the config manager reports stopped, a DirectorTask runs; otherwise a PridaTorTask
        // runs. Both call the superclass before routing to the shared handlers.
        if (LiveConfigManager.getInstance().isStopped()) {
            liveTask = new DirectorTask(options) {
                @Override
                public void onFail(ErrorCode errorCode) {
                    super.onFail(errorCode);
                    onStartFailed(callback, errorCode);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onStartSucceeded(callback);
                }
            };
        } else {
            liveTask = new PridaTorTask(options) {
                @Override
                public void onFail(ErrorCode errorCode) {
                    super.onFail(errorCode);
                    onStartFailed(callback, errorCode);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onStartSucceeded(callback);
                }
            };
        }

        // The result arrives later through onFail or onFinish of the anonymous subclass above.
        liveTask.execute2();
    }

    @Override
    public void cancelLive() {
        // The field is cleared before cancel runs, so any code reached from cancel finds no
        // current task.
        LiveTask task = liveTask;
        liveTask = null;
        if (task != null) {
            L.info(TAG, "PridaTorTask cancel");
            task.cancel();
        }
    }

    @Override
    public boolean getStarting() {
        return starting;
    }

    @Override
    public void sendFeedback(String logPath, String content, int isLandscape, int uaFix, int uaInfo) {
        // Each field comes from the config, the device or the arguments. For example, content
        // "lag" with a video bitrate of 2500000 gives "lag[gameId:…|bitrate:2500|…]", because the
        // division by 1000 is integral. The gameId slot is filled from getSeqNo, time and u come
        // from uaFix and uaInfo, and v comes from versionCode. Locale.CHINA fixes the number
        // format, and isLandscape is logged but not put in the string.
        String feedbackInfo = String.format(Locale.CHINA, "%s[gameId:%d|roomId:%d|bitrate:%d|land:%b|net:%s|time:%d|u:%d|v:%d|device:%s]",
                content,
                LiveConfigManager.getInstance().getSeqNo(),
                AvatarConfig.roomId.get(),
                LiveConfigManager.getInstance().getVideoBitrate2() / 1000L,
                LiveConfigManager.getInstance().isLandscape(),
                DeviceUtil.getNetworkName(),
                uaFix,
                uaInfo,
                ArkValue.versionCode(),
                SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel() + "_" + android.os.Build.VERSION.RELEASE);
        L.info(TAG, "sendFeedback:" + feedbackInfo + ",from:" + isLandscape);
        IFeedbackApiService api = ServiceManager.getInstance().getService(IFeedbackApiService.class);
        // If the feedback service is not registered, nothing is sent beyond the log line.
        if (api != null) {
            // Passes the last live end time together with the current wall-clock time in
            // milliseconds.
            api.sendFeedback(logPath, feedbackInfo, LiveConfig.lastLiveEndTime.get(), System.currentTimeMillis());
        }
    }

    @Override
    public void onDestroy() {
        // The superclass runs its teardown before any pending start task is cancelled.
        super.onDestroy();
        if (liveTask != null) {
            liveTask.cancel();
            liveTask = null;
        }
    }

    @Override
    public void stopLive() {
        // The flag is cleared and the stop event is posted and reported whether or not an end
        // request follows.
        setStarting(false);
        ArkUtils.send(new StopLiveEvent());
        ReportUtils2.reportStopLive();
        // This value from getRefreshInterval is what the request sends as lLiveId.
        long userId = LiveConfigManager.getInstance().getRefreshInterval();
        // The EndLive request is only sent when the config manager does not report stopped. It
        // uses reason 0, and execute is not followed by any handling of its result here.
        if (!LiveConfigManager.getInstance().isStopped()) {
            L.info(TAG, "startLive task endLive");
            EndLiveReq req = new EndLiveReq();
            req.tId = BaseApi.getUserId();
            req.lLiveId = userId;
            req.iReason = 0;
            new GameLiveWupFunction.EndLive(req).execute();
        }
    }
}
