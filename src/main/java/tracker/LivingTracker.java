/*
 * Tracks one start-live attempt on the streamer side and turns its outcome into a LiveBeginFailure
 * result. startLive arms a TimeTracker for the total timeout, and the PushStateTracker then calls
 * back with push start, success, failure and timeout. The first push success during an attempt
 * classifies the elapsed time into a success result. A total timeout that fires while the push is
 * connecting is held until the push fails or times out. reportPridaTorFail ends a failed attempt
 * and picks the first cause it finds.
 */
package tracker;

import android.os.SystemClock;
import android.text.TextUtils;

import app.live.begin.LiveBeginFailure;
import app.tracker.PridaTorTracker;

import com.duowan.auk.util.L;
import com.dallevex.live.tracker.base.ILiveStartTracker;
import com.dallevex.live.tracker.base.LiveTrackerListener;
import com.dallevex.live.tracker.constant.PridaTorConstant;
import com.dallevex.live.tracker.constant.ErrorCode;
import com.dallevex.live.tracker.statetracker.PushStateTracker;
import com.dallevex.live.tracker.statetracker.TimeTracker;

import java.util.Locale;
import livebegin.PridaTorInfo;

/**
 * 主播- 开开播状态跟踪器
 */
public class LivingTracker extends CompositeTracker implements ILiveStartTracker, TimeTracker.TrackerListener, PushStateTracker.PushCallback {

    /**
     * The flags below track one start attempt. startLive sets liveRequested and isLiving. isLiving
     * is cleared by push success, the total timeout, reportPridaTorFail and stopLive. Only
     * stopLive clears liveRequested.
     */
    private static final String TAG = "LivingTracker";
    /**
     * Set on the first handled push success and reset by startLive. While it is true, later
     * successes are only logged and reportPridaTorFail refuses to report.
     */
    public boolean startSucceeded = false;     //开始直播是否成功
    public TimeTracker timeTracker;
    public PushStateTracker pushStateTracker;  //推流状态管理器
    public LiveTrackerListener trackerListener;
    /**
     * Holds either the success record written by onStartLiveSuccess or the failure chosen by
     * reportPridaTorFail. Neither startLive nor stopLive clears it.
     */
    public LiveBeginFailure result;             //结果

    public boolean liveRequested;              //是否已发起直播
    public boolean isLiving;                   //是否正在开播倒计时
    public long startTime;                     //记录开播时间
    /**
     * Set from elapsedRealtime in onPushStart. If a push result arrives without that call it is
     * still 0, so pushDuration becomes the time since boot.
     */
    public long pushBeginTime = 0;
    public long pushDuration = 0;      // CDN开播耗时

    public PridaTorTracker pridaTorFlow;        //开播流程
    /**
     * Set when the total timeout fires during a push connection. onPushFail or onPushTimeOut then
     * delivers that timeout, while handlePushSuccess and startLive drop it.
     */
    public boolean timeoutPending;             //总超时

    public static class SingletonHolder {
        public static final LivingTracker INSTANCE = new LivingTracker();

        public static LivingTracker getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public LivingTracker() {
        super();
        pridaTorFlow = new PridaTorTracker();
        timeTracker = new TimeTracker();
        timeTracker.setListener(this);

        pushStateTracker = new PushStateTracker();
        pushStateTracker.setPushCallback(this); //接受推流结果回调
    }

    public static LivingTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    public long getPushDuration() {
        return pushDuration;
    }

    public PushStateTracker getPushStateTracker() {
        return pushStateTracker;
    }

    @Override
    public boolean isTimeOutReportable() {
        // Stays true from startLive until stopLive, even after a success or failure has already
        // cleared isLiving.
        return liveRequested;
    }

    @Override
    public void onTimeOut(long time) {
        // If the push is still connecting, reporting waits for its outcome. For example, a push
        // that later succeeds clears timeoutPending, and no timeout is ever reported.
        if (pushStateTracker.isPushing()) {
            //正在连接推流 等待推流结果出来
            timeoutPending = true;
            TrackerLog.info("TimeTracker", "pridaTorTimeOut,pushing,wait... ");
        } else {
            //推流未到连接那步超时
            onLiveStartTimeOut(time);
        }
    }

    @Override
    public void onVideoSend() {

    }

    /**
     * 前面检测没问题最终流都没推出去
     * 发起开播后出流前总超时
     */
    public final void onLiveStartTimeOut(long time) {
        TrackerLog.infoWithCode(TAG, "-------------onLiveStartTimeOut-------------", TAG, -1);
        // Clearing isLiving makes a later push success only log, but liveRequested stays set.
        pushStateTracker.deliverTotalTimeOut();
        isLiving = false;
        if (trackerListener != null) {
            trackerListener.onLiveStartTimeOut(time);
        }
    }

    /**
     * CDN 推流成功回调
     */
    @Override
    public void onPushSuccess(int pushType) {
        pushDuration = SystemClock.elapsedRealtime() - pushBeginTime;
        if (isLiving) {
            handlePushSuccess(pushType);
        } else {
            TrackerLog.info(TAG, "onPushSuccess but not pridator");
        }
    }

    @Override
    public void onPushStart(int pushType) {
        pushBeginTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPushFail() {
        // A push failure is acted on only when a total timeout is waiting; the failure itself is
        // not reported from here.
        if (isLiving) {
            if (timeoutPending) {
                timeoutPending = false;
                onLiveStartTimeOut(timeTracker.getElapsedTime());
            }
        }
    }

    @Override
    public void onPushTimeOut(int pushType) {
        pushDuration = SystemClock.elapsedRealtime() - pushBeginTime;
        // A waiting total timeout takes priority and is reported instead of the push timeout.
        // Otherwise the push timeout goes back to the push tracker.
        if (isLiving) {
            if (timeoutPending) {
                timeoutPending = false;
                onLiveStartTimeOut(timeTracker.getElapsedTime());
            } else {
                pushStateTracker.notifyTimeOut(pushType);
            }
        } else {
            pushStateTracker.notifyTimeOut(pushType);
        }
    }


    /**
     * 推流成功
     */
    public final void handlePushSuccess(int pushType) {
        // Stops the total timer and ends the attempt on every call. The success record and the
        // listener notice happen only for the first success after startLive.
        timeTracker.stopTiming();
        isLiving = false;
        timeoutPending = false;
        if (!startSucceeded) {
            TrackerLog.info(TAG, "********FIRST onPushSuccess,onStartLiveSuccess,type->" + pushType + "*********");
            startSucceeded = true;
            onStartLiveSuccess(pushType);
            if (trackerListener != null) {
                trackerListener.onLivePushFinish();
            }
        } else {
            TrackerLog.info(TAG, "totalStartSuccess but have started success");
        }
    }

    /**
     * 开播流程失败
     */
    public void reportPridaTor(PridaTorConstant reason, int networkStatus) {
        // Records the reason on the begin flow; onPridaTorSuccess later clears it by setting a
        // null reason.
        pridaTorFlow.setBeginFail(reason, networkStatus);
    }

    public LiveBeginFailure reportPridaTorFail(ErrorCode errorCode) {
        // Returns null without touching result if the attempt already succeeded or no live was
        // requested. Otherwise it stops the timer and ends the attempt, but keeps liveRequested
        // set.
        if (startSucceeded) {
            L.error(TAG, "report fail: start live is success,do not report start");
            return null;
        }
        if (!liveRequested) {
            L.error(TAG, "report fail: Haven't started live yet");
            return null;
        }
        LiveBeginFailure pridaTorResult;
        isLiving = false;
        timeTracker.stopTiming();

        // Falls through the causes in order: begin flow, push tracker, findPridaTorResult, then a
        // generic unknown failure. Past the guards, the returned value is therefore never null.
        pridaTorResult = pridaTorFlow.consumeFailure(errorCode);
        result = pridaTorResult;
        if (pridaTorResult == null) {
            TrackerLog.info(TAG, "pridaTorFail: PridaTor is success");
            result = pushStateTracker.getPushResult();
        }
        if (result == null) {
            TrackerLog.info(TAG, "pridaTorFail: push is connent success");
            result = findPridaTorResult();
        }
        if (result == null) {
            TrackerLog.info(TAG, "pridaTorFail: all sub-process success but failed");
            result = LiveBeginFailure.create(PridaTorConstant.ERR_UNKNOW_FAIL);
        }
        return result;
    }

    public LiveBeginFailure getPridaTorResult() {
        return result;
    }

    /**
     * The last begin-live outcome (success or failure), or null before any.
     */
    public PridaTorInfo getPridaTorInfo() {
        // Reads the field once so the null check and the constructor arguments see the same
        // object.
        LiveBeginFailure r = result;
        return r == null ? null : new PridaTorInfo(r.constant.code(), r.code, r.message);
    }

    /**
     * pridaTorResult must not be null. A non-empty fullMessage is returned as is. For code <= 0,
     * message is used, with a hint appended for codes -1000 to -1003. Otherwise, or if that leaves
     * it empty, err is formatted; msg "X" with code 5 gives "X(5)".
     */
    public String buildFailMessage(LiveBeginFailure pridaTorResult, ErrorCode err) {
        String errMsg = pridaTorResult.fullMessage;
        if (TextUtils.isEmpty(errMsg)) {
            if (hasNoErrorCode(pridaTorResult)) {
                if (!TextUtils.isEmpty(pridaTorResult.message)) {
                    errMsg = pridaTorResult.message;
                    // For message X and code -1001 this yields X followed by the restart-app hint.
                    // Other non-positive codes keep the message as is.
                    if (pridaTorResult.code == -1001) {
                        errMsg += ",请重启APP";
                    } else if (pridaTorResult.code == -1002) {
                        errMsg += ",请重启手机后再重新开播";
                    } else if (pridaTorResult.code == -1003) {
                        errMsg += ",请查看相关权限设置";
                    } else if (pridaTorResult.code == -1000) {
                        errMsg += ",请重新开播";
                    }
                }
                if (TextUtils.isEmpty(errMsg)) {
                    // Locale.US keeps the number in ASCII digits whatever the device locale is.
                    errMsg = String.format(Locale.US, "%s(%d)", err.getMsg(), err.getCode());
                }
            } else {
                errMsg = String.format(Locale.US, "%s(%d)", err.getMsg(), err.getCode());
            }
        }
        return errMsg;
    }

    public boolean hasNoErrorCode(LiveBeginFailure result) {
        return result != null && result.code <= 0;
    }

    public void setLiveTrackerListener(LiveTrackerListener trackerListener) {
        TrackerLog.info(TAG, "setLiveTrackerListener...");
        this.trackerListener = trackerListener;
    }

    public void setTimeouts(long timeout1, long timeout2) {
        timeTracker.setTimeOutMillis(timeout1);
        pushStateTracker.setTimeOutMillis(timeout2);
    }

    public void onPridaTorSuccess() {
        TrackerLog.info(TAG, "pridaTorSuccess...");
        // Clears any reason stored by reportPridaTor before marking the flow as state 2.
        pridaTorFlow.setBeginFail(null, 0);
        pridaTorFlow.updateState(2);
        // If the push finished before this flow step, success is completed now. This path runs
        // even when isLiving is already false.
        if (pushStateTracker.isPushSucceeded()) {
            TrackerLog.info(TAG, "already push success");
            handlePushSuccess(pushStateTracker.getPushType());
        }
    }

    public void onSwitchPush() {
        TrackerLog.info(TAG, "onSwitchPush...");
    }

    public void startPridaTor() {
        TrackerLog.info(TAG, "startPridaTor...");
        pridaTorFlow.updateState(1);
    }

    public void startLive() {
        // liveRequested is set on every call, but a call made while an attempt is running keeps
        // that attempt's timer and start time.
        liveRequested = true;
        if (!isLiving) {
            TrackerLog.infoWithCode(TAG, "-------------startLive-------------", TAG, 0);
            // A new attempt clears the success flag and any waiting timeout left by the previous
            // one.
            startSucceeded = false;
            timeoutPending = false;
            isLiving = true;
            pridaTorFlow.markBeginStarted();
            timeTracker.startTiming();
            startTime = SystemClock.elapsedRealtime();
        } else {
            TrackerLog.info(TAG, "startLive but not the first startLive");
        }
    }

    public void stopLive() {
        TrackerLog.info(TAG, "-------------stop...");
        liveRequested = false;
        // Dropping the listener means timeouts and push-finish notices after a stop reach no one.
        // result and startSucceeded are kept.
        trackerListener = null;
        timeTracker.stopTiming();
        isLiving = false;
    }

    /**
     * 开播成功
     *
     * @param pushType 成功的流方式
     */
    public void onStartLiveSuccess(int pushType) {
        // Returns without writing result after stopLive, even though handlePushSuccess has already
        // marked the start as succeeded.
        if (!liveRequested) {
            TrackerLog.info(TAG, "onStartLiveSuccess: but is not starting live");
            return;
        }
        long time = SystemClock.elapsedRealtime() - startTime;

        int liveType = 0;
        PridaTorConstant constant;
        // Worked cases: pushType 3 always gets its own constant. Otherwise 3200 ms gives SUCCESS,
        // 7000 ms gives SUCCESS_TEN_S and 12000 ms gives SUCCESS_MINUTE, and liveType is 1 for any
        // pushType except 0.
        if (pushType == 3) {
            constant = PridaTorConstant.SUCCESS_HUYA_TO_RTMP;
        } else {
            if (time < 5000L) {//5s内成功
                constant = PridaTorConstant.SUCCESS;
            } else if (time < 10000L) {
                constant = PridaTorConstant.SUCCESS_TEN_S;
            } else {
                constant = PridaTorConstant.SUCCESS_MINUTE;
            }
            if (pushType != 0) {
                liveType = 1;
            }
        }
        result = LiveBeginFailure.createWithType(constant, liveType);
        TrackerLog.infoWithCode(TAG, " ------------- StartLiveSuccess , time = " + (time) + "-------------", TAG, constant.code());
    }

    public long getStartTime() {
        return startTime;
    }
}
