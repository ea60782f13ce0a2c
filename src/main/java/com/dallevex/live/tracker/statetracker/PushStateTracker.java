/*
 * Follows one stream push from start to success, failure or timeout and turns its progress into a
 * failure reason. onPushState starts an attempt at state 3 and starts timeTracker; later push
 * callbacks move state to 4, 5, 6 or 7 through updatePushState, or record an error through
 * failPush. Success, failure and timeout go to the optional PushCallback and to listeners held by
 * weak reference, which can be collected if the caller keeps no strong reference. getPushResult
 * reads the recorded error, or derives a timeout from the last state, and then resets state to -1.
 */
package com.dallevex.live.tracker.statetracker;

import android.util.Log;

import com.dallevex.live.tracker.base.PushTimeOutListener;
import com.dallevex.live.tracker.constant.PridaTorConstant;
import com.dallevex.mint.common.apm.IPushTracker;

import app.live.begin.LiveBeginFailure;

import pushstate.CodecWrapper;

import tracker.TrackerLog;

import verify.HyVerifyHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class PushStateTracker implements IPushTracker, PushTimeTracker.TrackerListener {

    public boolean isHuya = true;
    // 0：HUYA，1：RTMP
    public int pushType;
    /**
     * Set by a timeout on an isHuya push and cleared only when a new type-0 push starts, so
     * getPushType can report type 3 for a type-1 push that follows.
     */
    public boolean vpListSet = false;
    /**
     * 推流是否成功了，停止推流时设置为false
     */
    public boolean pushSucceeded;
    public boolean pushing;
    public boolean hyVerified = false;
    /**
     * -1 means no attempt yet or its result already read; getPushErrorConstant gives the meaning
     * of the other values.
     */
    public int state = -1;
    public int errorSecondCode;
    public PridaTorConstant pushError;
    /**
     * Starts as an empty reference rather than null and is cleared rather than nulled, so get()
     * needs no null check; successListenerRef, by contrast, may be null.
     */
    public WeakReference<PushTimeOutListener> timeOutListenerRef = new WeakReference<>(null);
    public WeakReference<PushSuccessListener> successListenerRef;
    public PushTimeTracker timeTracker = new PushTimeTracker();
    public long stateStartTime;
    public PushCallback callback;

    public PushStateTracker() {
        // Registers this object so timeTracker's timeouts arrive in onTimeOut.
        timeTracker.setListener(this);
    }

    @Override
    public void onPushState(int pushType) {
        // Reset just before updatePushState(3), so the first logged duration is near zero.
        stateStartTime = System.currentTimeMillis();
        pushError = null;
        errorSecondCode = 0;
        // Any pushType other than 0 is treated as 1.
        if (pushType == 0) {
            isHuya = true;
            vpListSet = false;
            this.pushType = 0;
            TrackerLog.info("PushStateTracker", "******startHuyaPush******" + Log.getStackTraceString(new Throwable()));
        } else {
            isHuya = false;
            this.pushType = 1;
            TrackerLog.info("PushStateTracker", "******startRtmpPush******" + Log.getStackTraceString(new Throwable()));
        }
        if (callback != null) {
            callback.onPushStart(this.pushType);
        }
        // The callback hears the start before state becomes 3 and before timing begins; pushing is
        // set last.
        updatePushState(3);
        timeTracker.startTiming(this.pushType);
        pushing = true;
    }


    /**
     * 获取推流的结果
     * 创建推流器到开始推流的期间如果有错误码，会先返回这些错误码
     *
     * @return 推流结果，无错误时为null
     */
    public LiveBeginFailure getPushResult() {
        // For an isHuya push that got past state 3 without verification, this returns a fixed
        // failure with second code -1000, ahead of any recorded error.
        if (isHuya && !hyVerified && state > 3) {
            state = -1;
            TrackerLog.info("PushStateTracker", "getFail：Huya推流，推流前未鉴权成功");
            return LiveBeginFailure.failure(PridaTorConstant.ERR_HUYA_INIT_TIME_OUT, -1000, "鉴权未完成，请稍候重试");

        } else {
            PridaTorConstant errorConstant = getPushErrorConstant();
            // State is reset on both paths, so a later call with no new update falls to
            // ERR_UNKNOW_FAIL unless pushError is still set; only onPushState or failPush(null)
            // clears it.
            state = -1;
            if (errorConstant != null) {
                return LiveBeginFailure.of(errorConstant, errorSecondCode);

            } else {
                return null;
            }
        }
    }

    /**
     * A recorded error wins and keeps its second code. Otherwise the last state maps to a timeout:
     * 3 init, 4 connect for type 1 or ERR_HUYA_VP_TIME_OUT for type 0, 5 link, 6
     * ERR_HUYA_VP_TRY_TIME_OUT, 8 push failure, 7 no error, anything else unknown. E.g. state 4
     * with pushType 1 gives ERR_RTMP_CONNECT_TIME_OUT.
     */
    public PridaTorConstant getPushErrorConstant() {

        if (pushError != null) {
            return pushError;
        }

        errorSecondCode = 0;
        if (state == 3) {
            return pushType == 1 ? PridaTorConstant.ERR_RTMP_INIT_TIME_OUT : PridaTorConstant.ERR_HUYA_INIT_TIME_OUT;

        } else if (state == 4) {
            return pushType == 1 ? PridaTorConstant.ERR_RTMP_CONNECT_TIME_OUT : PridaTorConstant.ERR_HUYA_VP_TIME_OUT;

        } else if (state == 5) {
            return PridaTorConstant.ERR_HUYA_LINK_TIME_OUT;

        } else if (state == 6) {
            return PridaTorConstant.ERR_HUYA_VP_TRY_TIME_OUT;

        } else if (state == 7) {
            return null;

        } else if (state == 8) {
            return pushType == 1 ? PridaTorConstant.ERR_RTMP_PUSH_FAIL : PridaTorConstant.ERR_HUYA_PUSH_FAIL;

        } else {
            return PridaTorConstant.ERR_UNKNOW_FAIL;
        }
    }

    @Override
    public void onPushNetworkChanged(boolean isUpdate, int code) {
        TrackerLog.info("PushStateTracker", "onConnectResult:" + isUpdate + ",code:" + code + ",isHuya:" + isHuya);
        // Success moves to state 7, which getPushErrorConstant reads as no error; failure records
        // an error with code as its second code.
        if (isUpdate) {
            updatePushState(7);

        } else if (isHuya) {
            failPush(PridaTorConstant.ERR_HUYA_BREAK, code);

        } else {
            failPush(PridaTorConstant.ERR_RTMP_CONNECT_FAIL, code);
        }
    }

    @Override
    public void onPushError() {
        if (callback != null) {
            callback.onVideoSend();
        }

        TrackerLog.info("PushStateTracker", "onVideoSend: ");
    }

    // PushTimeTracker.TrackerListener
    @Override
    public void onTimeOut(int time) {
        pushing = false;
        // Only one path runs: the callback when it accepts timeouts, else the total-timeout
        // listeners.
        if (callback != null && callback.isTimeOutReportable()) {
            TrackerLog.info("PushStateTracker", "onPushTimeOut onPushTimeOut：" + time);
            callback.onPushTimeOut(time);

        } else {
            TrackerLog.info("PushStateTracker", "onPushTimeOut deliverTotalPushTimeOut：" + time);
            deliverTotalTimeOut();
        }

        // E.g. a type-0 push times out, then onPushState(1) leaves vpListSet true, and getPushType
        // returns 3 on success.
        if (isHuya) {
            vpListSet = true;
        }
    }

    public void notifyTimeOut(int time) {
        PushTimeOutListener listener = timeOutListenerRef.get();
        if (listener != null) {
            listener.onPushTimeOut(time);
        }
    }

    @Override
    public void onPushStart() {
        if (isHuya) {
            // The verification flag is sampled here, at connect time, and getPushResult later
            // reads this copy.
            hyVerified = HyVerifyHelper.verified;
            TrackerLog.infoWithCode("PushStateTracker", "startPushConnect is huyaPush,mHyVerify is " + hyVerified, "PUSH", 4);
        } else {
            TrackerLog.info("PushStateTracker", "startPushConnect is rtmp");
        }
        updatePushState(4);
    }

    /**
     * Tells both listeners the whole attempt timed out; the success listener hears this as onFail.
     */
    public void deliverTotalTimeOut() {
        PushTimeOutListener listener = timeOutListenerRef.get();
        if (listener != null) {//如果有设置推流状态的监听，就通知
            TrackerLog.info("PushStateTracker", "deliverTotalPushTimeOut onPushTimeOut..");
            listener.onTotalPushTimeOut();
        }
        Reference successRef = successListenerRef;
        if (successRef != null) {
            PushSuccessListener successListener = (PushSuccessListener) successRef.get();
            if (successListener != null) {
                TrackerLog.info("PushStateTracker", "deliverTotalPushTimeOut onPushFail..");
                successListener.onFail();
            }
        }
    }

    @Override
    public void onPushStateChanged(boolean isUpdate) {
        TrackerLog.info("PushStateTracker", "onSetVpListResult " + (isUpdate ? "success" : "fail"));
        if (isUpdate) {
            updatePushState(5);
        } else {
            updatePushState(6);
        }
    }

    @Override
    public void onPushRetry(boolean isResult, int code) {
        if (isResult) {
            // Success goes through handlePushSuccess; failure records the push-failure constant
            // for the current type with second code 0.
            handlePushSuccess();
        } else if (isHuya) {//huyaPush
            failPush(PridaTorConstant.ERR_HUYA_PUSH_FAIL, 0);
            TrackerLog.info("PushStateTracker", "HUYA PUSH Fail... ");
        } else {//rtmpPush
            failPush(PridaTorConstant.ERR_RTMP_PUSH_FAIL, 0);
            TrackerLog.info("PushStateTracker", "RTMP PUSH Fail... ");
        }
    }

    @Override
    public void onPushStop() {
        // Clears the flags and stops timing but keeps state and pushError, so getPushResult can
        // still read them.
        pushSucceeded = false;
        pushing = false;
        if (isHuya) {//huyaPush
            TrackerLog.info("PushStateTracker", "HUYA stopPush... ");
        } else {//rtmpPush
            TrackerLog.info("PushStateTracker", "RTMP stopPush... ");
        }
        timeTracker.stopTiming();
    }

    /**
     * Returns 0 for type 0, 3 for type 1 after an earlier type-0 timeout, and 1 otherwise.
     */
    public int getPushType() {
        int type;
        if (isHuya) {//huya推流
            TrackerLog.info("PushStateTracker", "getType HUYA PUSH SUCCESS ... ");
            type = 0;
        } else {
            TrackerLog.info("PushStateTracker", "getType RTMP PUSH SUCCESS ... ");
            if (vpListSet) {
                //之前使用huya推流并超时了
                type = 3;
            } else {
                type = 1;
            }
        }
        return type;
    }

    public void setTimeOutMillis(long timeOutMillis) {
        timeTracker.setTimeOutMillis(timeOutMillis);
    }

    public boolean isPushSucceeded() {
        return pushSucceeded;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void setPushCallback(PushCallback callback) {
        this.callback = callback;
    }

    public void setPushSuccessListener(PushSuccessListener pushSuccessListener) {
        TrackerLog.info("PushStateTracker", "setPushSuccessListener...");
        if (pushSuccessListener == null) {
            successListenerRef = null;
        } else {
            successListenerRef = new WeakReference<>(pushSuccessListener);
        }
    }

    public void setPushTimeOutListener(PushTimeOutListener pushTimeOutListener) {
        TrackerLog.info("PushStateTracker", "setPushTimeOutListener...");
        if (pushTimeOutListener == null) {
            // Clears the current reference rather than storing null, keeping deliverTotalTimeOut
            // and notifyTimeOut free of null checks.
            timeOutListenerRef.clear();

        } else {
            timeOutListenerRef = new WeakReference<>(pushTimeOutListener);
        }
    }

    /**
     * Passing null clears the recorded error, so getPushErrorConstant falls back to state; the
     * timer stops and onPushFail is called either way.
     */
    public final void failPush(PridaTorConstant constant, int secondCode) {
        pushError = constant;
        errorSecondCode = secondCode;
        if (constant != null) {
            TrackerLog.info("PushStateTracker", "push fail:" + constant.code() + ",msg:" + constant.msg() + ":form" + Log.getStackTraceString(new Throwable()));
        } else {
            TrackerLog.info("PushStateTracker", "clear pushFail, pushFail == null");
        }
        timeTracker.stopTiming();
        if (callback != null) {
            callback.onPushFail();
        }
    }


    private void handlePushSuccess() {
        // Type is read before the flags change; a type-3 result is logged as RTMP below.
        int type = getPushType();
        pushSucceeded = true;
        pushing = false;
        timeTracker.markSuccess();
        if (callback != null) {
            callback.onPushSuccess(type);
        }
        Reference successRef = successListenerRef;
        if (successRef != null) {
            PushSuccessListener successListener = (PushSuccessListener) successRef.get();
            if (successListener != null) {
                successListener.onSuccess();
            }
        }
        String typeStr = (type == 0) ? "HUYA" : "RTMP";
        TrackerLog.info("PushStateTracker", typeStr + " PUSH SUCCESS ... ");
    }

    /**
     * Logs the time spent in the previous state since stateStartTime, then restarts that clock.
     */
    public final void updatePushState(int state) {
        long time = System.currentTimeMillis();
        TrackerLog.infoWithCode("PushStateTracker", "updatePushState from " + CodecWrapper.stateName(this.state) + " to " + CodecWrapper.stateName(state) + ",use time:" + (time - stateStartTime), "PUSH", state);
        this.state = state;
        stateStartTime = time;
    }

    /**
     * isTimeOutReportable decides, on each timeout, whether onPushTimeOut is called or the
     * listeners get the total timeout instead.
     */
    public interface PushCallback {

        void onPushStart(int pushType);

        void onPushSuccess(int pushType);

        void onPushFail();

        void onVideoSend();

        void onPushTimeOut(int workType);

        boolean isTimeOutReportable();
    }

    /**
     * onSuccess comes from handlePushSuccess; onFail comes only from deliverTotalTimeOut.
     */
    public interface PushSuccessListener {

        void onSuccess();

        void onFail();
    }
}
