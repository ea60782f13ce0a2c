/*
 * Tracks one PC screen-cast start attempt as a small state machine and reports its outcome once.
 * onStartLive opens the attempt at state 1, updateState moves it forward and logs the time spent
 * in each state, and onLiveError records a failure for later. The attempt ends through onLiveFail,
 * which picks an error via getErrorConstant, or through onScreenCastSuccess. Both send their
 * result through reportResult, which calls ScreenCastManager and sets state back to 0. Every entry
 * point first checks isLiveActive, so calls made before start, while paused or after a report are
 * ignored.
 */
package com.dallevex.live.tracker.statetracker;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.dallevex.live.tracker.base.ILiveStateTracker;
import com.dallevex.live.tracker.base.IMediaTracker;
import com.dallevex.live.tracker.base.ITracker;
import com.dallevex.live.tracker.constant.PridaTorConstant;
import com.dallevex.live.tracker.constant.ErrorCode;

import app.live.begin.LiveBeginFailure;

import app.screencast2.ScreenCastManager;

public class PCStateTracker implements ITracker, ILiveStateTracker {

    // 0：空闲，1：等待初始化，2：等待连接，4：投屏成功
    public int state = 0;
    public boolean isPaused = false;
    /**
     * Time of the last state change; updateState moves it forward, so logs show time per state,
     * while castStartTime stays at the start for the total success time.
     */
    public long liveStartTime;
    // 1：RTMP，2：RTSP，3：RTC
    public int pushType = 2;
    public PridaTorConstant pendingError = null;
    public String errorMessage;
    public int secondCode;
    public long castStartTime;


    /**
     * True only after onStartLive and before a report, since reportResult sets state 0; a paused
     * attempt also counts as inactive.
     */
    private boolean isLiveActive() {
        return state != 0 && state != 4 && !isPaused;
    }

    public String getPushTypeName() {
        String pushTypeName = "RTSP";

        if (1 == pushType) {
            pushTypeName = "RTMP";
        } else if (3 == pushType) {
            pushTypeName = "RTC";
        }

        return pushTypeName;
    }

    /**
     * 获取开播错误码
     */
    public PridaTorConstant getErrorConstant(IMediaTracker mLiveMediaTracker) {
        if (!isLiveActive()) {
            return null;
        }

        // Cleared first so a recorded or timeout error is reported with an empty message rather
        // than one left from an earlier call.
        errorMessage = "";

        // 已记录的错误优先返回
        if (pendingError != null) {
            return pendingError;
        }

        // 底层有错误返回，取底层错误信息
        LiveBeginFailure liveMessage = mLiveMediaTracker.findPridaTorResult();
        if (liveMessage != null) {
            secondCode = liveMessage.code;
            errorMessage = liveMessage.message;
            return liveMessage.constant;
        }

        secondCode = 0;

        // 未收到底层回调
        if (state == 1) {
            return pushType == 1 ? PridaTorConstant.ERR_RTMP_INIT_TIME_OUT :
                    PridaTorConstant.ERR_RTSP_INIT_TIME_OUT;
        } else if (state == 2) {
            return pushType == 1 ? PridaTorConstant.ERR_RTMP_CONNECT_TIME_OUT :
                    PridaTorConstant.ERR_RTSP_CONNECT_TIME_OUT;
        } else {
            return pushType == 1 ? PridaTorConstant.ERR_RTMP_CONNECT_TIME_OUT :
                    PridaTorConstant.ERR_RTSP_CONNECT_TIME_OUT;
        }
    }


    /**
     * Any value other than 1 or 3 falls back to 2; e.g. 0 or 5 both store 2.
     */
    public void setPushType(int type) {
        if (type == 1) {
            pushType = 1;
        } else if (type == 3) {
            pushType = 3;
        } else {
            pushType = 2;
        }
    }

    public void onStartLive(boolean isAnchor, int videoOrientation) {
        pendingError = null;
        isPaused = false;
        state = 1;
        liveStartTime = castStartTime = System.currentTimeMillis();
    }

    public void onLiveError(PridaTorConstant pridaTorConstant, int secondCode) {
        // Only records while active, so errors arriving after a report are dropped; a later call
        // overwrites an earlier one.
        if (isLiveActive()) {
            pendingError = pridaTorConstant;
            this.secondCode = secondCode;
            L.error("PCLiveTracker", "Start live fail:" + pendingError.code() + ",msg:" + pendingError.msg() + ",secondCode:" + secondCode);
        }
    }

    public void updateState(int newState) {
        if (!isLiveActive()) {
            L.error("PCLiveTracker", "Start live fail:未开播");
            return;
        }

        long time = System.currentTimeMillis();
        // The logged duration covers only the previous state; e.g. start at 1000 ms, then
        // updateState(2) at 1500 ms, logs 500.
        L.info("PCLiveTracker", "updateState from " + state + " to " + newState + ",use time:" + (time - liveStartTime));
        liveStartTime = time;
        state = newState;
    }

    public void onLiveFail(ErrorCode errorCode, IMediaTracker iMediaTracker) {
        if (!isLiveActive()) {
            L.error("PCLiveTracker", "pc live fail:未开播");
            return;
        }
        L.info("PCLiveTracker", "pc live fai ,updateState:" + state);
        // reportResult resets state to 0, so a repeated call only logs.
        PridaTorConstant finalErrorConstant = getErrorConstant(iMediaTracker);
        if (finalErrorConstant != null) {
            reportResult(finalErrorConstant, secondCode, errorMessage);
        } else {
            L.error("PCLiveTracker", "Start live fail:未开播");
        }
        L.info("PCLiveTracker", " ------------- StartLiveFail , time = " + (System.currentTimeMillis() - liveStartTime) + "-------------");
    }
    
    public void onScreenCastSuccess(int pushType) {
        if (!isLiveActive()) {
            return;
        }
        state = 4;
        PridaTorConstant pridaTorConstant = PridaTorConstant.SUCCESS_SCREEN_CAST;
        long costTime = System.currentTimeMillis() - castStartTime;
        String pushTypeStr = getPushTypeName();
        //上报结果
        int secondCode = 0;

        // Second code comes from the parameter, not the field: 1 gives 1, 3 gives 2, anything else
        // 0, while the logged name uses the field.
        if (1 == pushType) {
            secondCode = 1;
        } else if (3 == pushType) {
            secondCode = 2;
        }

        reportResult(pridaTorConstant, secondCode, "");

        L.info("PCLiveTracker", " ------------- Start screen cast success , pushType = " + pushTypeStr + ",time =" + costTime + "-------------");
    }

    /**
     * 上报推流结果
     */
    public final void reportResult(PridaTorConstant pridaTorConstant, int secondCode, String message) {
        //rtc推流时把消息中的rtsp替换为rtc
        if (3 == pushType && !TextUtils.isEmpty(message)) {
            // replaceAll takes a regex and matches only lowercase text, so "RTSP" is left as it
            // is.
            message = message.replaceAll("rtsp", "rtc");
        }
        L.info("PCLiveTracker", "report code = " + pridaTorConstant.code() + " secondCode = " + secondCode + " msg = " + message);

        ScreenCastManager.INSTANCE.report(pridaTorConstant.code(), secondCode, message);

        // Always ends the attempt, even right after success set state to 4, so isLiveActive stays
        // false until the next onStartLive.
        state = 0;
    }


    public interface PCCastState {
    }
}
