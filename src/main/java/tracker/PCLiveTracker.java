/*
 * Tracks a screen-cast start on the PC path. startScreenCast records the push type, arms a timeout
 * on the main handler and tells the PCStateTracker that the start began. IPushTracker callbacks
 * then move the state tracker through steps 1 to 3 or report push errors. The first push success
 * cancels the timeout and reports success once, while a timeout that fires first only notifies the
 * weakly held listener.
 */
package tracker;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.tracker.base.ISreenCastTracker;
import com.dallevex.live.tracker.base.ITracker;
import com.dallevex.live.tracker.base.PushTimeOutListener;
import com.dallevex.live.tracker.constant.PridaTorConstant;
import com.dallevex.live.tracker.statetracker.PCStateTracker;
import com.dallevex.mint.common.apm.IPushTracker;

import java.lang.ref.WeakReference;

/**
 * 主播PC—旧 开播状态管理器, 1.收回调（取结果，成功与否），2.定超时时间和启动结束状态，3.报回调
 */
public class PCLiveTracker extends CompositeTracker implements ITracker, ISreenCastTracker, IPushTracker {

    private static final String TAG = "PCLiveTracker";
    public PCStateTracker stateTracker;                        //PC录屏状态管理器
    /**
     * Held weakly so the tracker does not keep the listener alive; the caller must keep its own
     * reference, or timeouts are silently lost.
     */
    public WeakReference<PushTimeOutListener> listenerRef = new WeakReference<>(null);
    public boolean startRequested;                              //是否请求开播
    public long startTime;
    /**
     * Defaults to 60 seconds. setTimeoutMillis affects only the next scheduleTimeout.
     */
    public long timeoutMillis = 60L * 1000L;
    public boolean firstSuccess = false;
    /**
     * Codes as getPushTypeName reads them: 1 is RTMP, 3 is RTC, and anything else is RTSP.
     */
    public int pushType = 2;      //默认RTSP推流

    /**
     * One shared Runnable, so removeCallbacks can find and cancel exactly the pending timeout.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            PCLiveTracker.this.onPushTimeOut();
        }
    };

    public PCLiveTracker() {
        super();
        stateTracker = new PCStateTracker();
    }

    public void reportLiveFail() {
        // Once a push has succeeded, failures are ignored. Otherwise the timer is cancelled and
        // the request cleared, so startScreenCast can run again.
        if (firstSuccess) {
            L.error(TAG, "sreenCast live is success,do not report start live fail...");
            return;
        }
        cancelTimeout();
        startRequested = false;
        stateTracker.onLiveFail(null, this);
    }

    public void startScreenCast(int pushType) {
        // A call while a start is pending is ignored, including its pushType.
        if (!startRequested) {
            TrackerLog.info(TAG, "-------------startLive-------------");
            startTime = System.currentTimeMillis();
            firstSuccess = false;
            startRequested = true;
            this.pushType = pushType;
            stateTracker.setPushType(pushType);
            scheduleTimeout();
            stateTracker.onStartLive(true, 0);
        } else {
            TrackerLog.info(TAG, "startSreenCast but not the first startLive");
        }
    }

    public final void scheduleTimeout() {
        // Removing first keeps at most one pending timeout when scheduling is repeated.
        ArkValue.gMainHandler.removeCallbacks(timeoutTask);
        ArkValue.gMainHandler.postDelayed(timeoutTask, timeoutMillis);
    }

    public void stopScreenCast() {
        TrackerLog.info(TAG, "-------------stop...");
        cancelTimeout();
        startRequested = false;
    }

    public final void cancelTimeout() {
        ArkValue.gMainHandler.removeCallbacks(timeoutTask);
    }

    public final void onPushTimeOut() {
        // Runs on the main handler. It leaves startRequested set, so a new startScreenCast stays
        // blocked until success, failure or stop.
        TrackerLog.info(TAG, "onPushTimeOut, time = " + (System.currentTimeMillis() - startTime));
        PushTimeOutListener listener = listenerRef.get();
        if (listener != null) {
            listener.onPushTimeOut(-1);
        }
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setPushTrackerListener(PushTimeOutListener listener) {
        TrackerLog.info(TAG, "setPushTrackerListener...");
        if (listener == null) {
            // A null listener clears the current reference instead of replacing it.
            listenerRef.clear();
        } else {
            listenerRef = new WeakReference<>(listener);
        }
    }

    @Override
    public void onPushStart() {
        TrackerLog.info(TAG, "startPushConnect :" + getPushTypeName());
        stateTracker.updateState(2);
    }

    @Override
    public void onPushRetry(boolean retry, int currentRetryTimes) {
        // A retry value of true is handled as a push success; false reports a push-fail error
        // picked by pushType.
        if (retry) {
            handlePushSuccess();
        } else {
            if (pushType == 2) {
                stateTracker.onLiveError(PridaTorConstant.ERR_RTMP_PUSH_FAIL, 0);
            } else {
                stateTracker.onLiveError(PridaTorConstant.ERR_RTSP_PUSH_FAIL, 0);
            }
            L.error(TAG, getPushTypeName() + " PUSH Fail... ");
        }
    }

    @Override
    public void onPushStateChanged(boolean netOk) {

    }

    private void handlePushSuccess() {
        cancelTimeout();
        // Clearing startRequested lets a later startScreenCast begin a new attempt. firstSuccess
        // stays true until that happens, so repeated successes only log.
        startRequested = false;

        String pushTypeName = getPushTypeName();
        if (!firstSuccess) {
            TrackerLog.info(TAG, "********FIRST onPushSuccess,onStartLiveSuccess,type->" + pushTypeName + "*********");
            firstSuccess = true;
            stateTracker.onScreenCastSuccess(pushType);
        } else {
            TrackerLog.info(TAG, pushTypeName + " PUSH SUCCESS ... ");
        }
    }

    @Override
    public void onPushStop() {
        TrackerLog.info(TAG, getPushTypeName() + " stopPush ... ");
    }

    @Override
    public void onPushNetworkChanged(boolean connectSucceeded, int retryTime) {
        TrackerLog.info(TAG, "onConnectResult:" + connectSucceeded + ",code:" + retryTime + "," + getPushTypeName());
        // retryTime is passed to the state tracker as the error detail of a failed connect.
        if (connectSucceeded) {
            stateTracker.updateState(3);
        } else {
            if (pushType == 2) {
                stateTracker.onLiveError(PridaTorConstant.ERR_RTSP_CONNECT_FAIL, retryTime);
            } else {
                stateTracker.onLiveError(PridaTorConstant.ERR_RTMP_CONNECT_FAIL, retryTime);
            }
        }
    }

    /**
     * 推流方式
     */
    public String getPushTypeName() {
        if (pushType == 1) {
            return "RTMP";
        } else if (pushType == 3) {
            return "RTC";
        } else {
            return "RTSP";
        }
    }

    @Override
    public void onPushError() {
    }

    public void onNotSameAreaNetwork() {
        L.error(TAG, "notSameAreaNetWork... ");
        // pushType 1 chooses the RTMP constant; every other type, RTC included, gets the RTSP one.
        if (pushType == 1) {
            stateTracker.onLiveError(PridaTorConstant.ERR_RTMP_NOT_SAME_AREA_NETWORK, 0);
        } else {
            stateTracker.onLiveError(PridaTorConstant.ERR_RTSP_NOT_SAME_AREA_NETWORK, 0);
        }
    }

    @Override
    public void onPushState(int state) {
        // State 4 switches to RTC (3) and any other state to RTSP (2), overwriting the type given
        // to startScreenCast before step 1 is reported.
        if (state == 4) {
            pushType = 3;
        } else {
            pushType = 2;
        }
        TrackerLog.info(TAG, "******start " + getPushTypeName() + ",pushType" + pushType + "******");
        stateTracker.setPushType(pushType);
        stateTracker.updateState(1);
    }
}
