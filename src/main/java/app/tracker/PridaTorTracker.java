/*
 * Tracks one live-start attempt as a small state machine and turns its outcome into a
 * LiveBeginFailure. markBeginStarted arms it at state 0; updateState and setBeginFail are ignored
 * until then, and consumeFailure disarms it again by setting the state back to -1. buildFailure
 * maps known ErrorCodes directly, and otherwise falls back on a failure stored by setBeginFail or
 * on the last state reached, returning null when state 2 was reached.
 */
package app.tracker;

import com.dallevex.live.tracker.base.ITracker;
import com.dallevex.live.tracker.constant.PridaTorConstant;
import com.dallevex.live.tracker.constant.ErrorCode;

import app.live.begin.LiveBeginFailure;
import app.live.state.CodecWrapper;
import tracker.TrackerLog;

public class PridaTorTracker implements ITracker {
    /**
     * -1 means no attempt is being tracked; 0, 1 and 2 are the states set through markBeginStarted
     * and updateState.
     */
    public int updateState = -1;

    /**
     * Reset on every state change, so it times the current state rather than the whole attempt.
     */
    public long startTimeMillis;
    public PridaTorConstant beginFail = null;
    public int failExtra;

    /**
     * A failure stored by setBeginFail wins and keeps its extra; otherwise the extra is cleared
     * and the state decides: state 1 gives ERR_START_LIVE_TIMEOUT, state 2 gives null, which
     * buildFailure reads as success, and any other state, such as 3, gives ERR_UNKNOW_FAIL.
     */
    private PridaTorConstant resolveFailConstant() {
        if (beginFail != null) {
            return beginFail;
        }

        failExtra = 0;
        if (updateState == 0) {
            return PridaTorConstant.ERR_GET_CONFIG_FAIL;
        }
        if (updateState == 1) {
            return PridaTorConstant.ERR_START_LIVE_TIMEOUT;
        }
        if (updateState == 2) {
            return null;
        }
        return PridaTorConstant.ERR_UNKNOW_FAIL;
    }

    public final boolean isInPridaTor() {
        return updateState != -1;
    }

    public LiveBeginFailure consumeFailure(ErrorCode code) {
        // The result is built before the reset, because buildFailure returns null once the tracker
        // is idle.
        LiveBeginFailure result = buildFailure(code);
        updateState = -1;
        return result;
    }

    public final LiveBeginFailure buildFailure(ErrorCode code) {
        if (!isInPridaTor()) {
            TrackerLog.info("begin", "Start live fail:未开播");
            return null;
        }
        // Time since the last state change or since markBeginStarted.
        long cost = System.currentTimeMillis() - startTimeMillis;
        TrackerLog.info("begin", " ------------- StartLiveFail , time = " + cost + "-------------");
        TrackerLog.info("begin", "onStartLiveFail " + code.getCode() + ",msg:" + code.getMsg() + ",updateState:" +
                updateState);
        // Codes with a fixed meaning map straight to a result, ignoring the state and any stored
        // failure.
        if (code.equals(ErrorCode.ERR_GET_CONFIG_FAIL)) {
            return LiveBeginFailure.fromConstant(PridaTorConstant.ERR_GET_CONFIG_FAIL);
        }
        if (code.equals(ErrorCode.ERR_LIVE_CONFIG_INVALID)) {
            return LiveBeginFailure.fromConstant(PridaTorConstant.ERR_LIVE_CONFIG_INVALID);
        }
        if (code.equals(ErrorCode.ERR_UID_INVALID)) {
            return LiveBeginFailure.fromConstant(PridaTorConstant.ERR_UID_INVALID);
        }
        if (code.equals(ErrorCode.ERR_TICKET_EMPTY)) {
            return LiveBeginFailure.fromConstant(PridaTorConstant.ERR_TICKET_EMPTY);
        }
        if (code.equals(ErrorCode.ERR_BEGIN_LIVE_FAIL)) {
            return LiveBeginFailure.fromServerResponse(PridaTorConstant.ERR_START_LIVE_FAIL, code.getSvrRespCode(), code.getMsg());
        }
        if (code.equals(ErrorCode.ERR_BEGIN_LIVE_TIMEOUT)) {
            return LiveBeginFailure.fromServerResponse(PridaTorConstant.ERR_START_LIVE_TIMEOUT, code.getSvrRespCode(), code
                    .getMsg());
        }
        if (code.equals(ErrorCode.ERR_NO_STREAM_NAME)) {
            return LiveBeginFailure.fromServerResponse(PridaTorConstant.ERR_NO_STREAM_NAME, code.getSvrRespCode(), code.getMsg());
        }
        // Any other code falls back on the stored failure or the state.
        PridaTorConstant failResult = resolveFailConstant();
        if (failResult != null) {
            return LiveBeginFailure.fromConstantWithExtra(failResult, failExtra);
        }
        TrackerLog.info("begin", "total timeout, pridator is success");
        return null;
    }

    public void markBeginStarted() {
        beginFail = null;
        // Clears a failure left from an earlier attempt before arming.
        updateState = 0;
        startTimeMillis = System.currentTimeMillis();
    }

    public void setBeginFail(PridaTorConstant code, int extra) {
        if (!isInPridaTor()) {
            return;
        }
        beginFail = code;
        failExtra = extra;
        // Passing null clears a stored failure, so buildFailure goes back to deciding by state.
        if (beginFail != null) {
            TrackerLog.info("begin", "Start live fail:" + beginFail.code() + ",msg:" + beginFail.msg());
        } else {
            TrackerLog.info("begin", "clear mBeginFail, mBeginFail == null");
        }
    }

    public void updateState(int state) {
        if (!isInPridaTor()) {
            return;
        }
        long now = System.currentTimeMillis();
        long used = now - startTimeMillis;
        TrackerLog.infoWithCode("begin", "updateState from " + CodecWrapper.stateName(updateState) + " to " + CodecWrapper.stateName(state) + ",use time:" + used, "pridator", state);
        // The clock restarts here so the next transition logs only its own duration.
        startTimeMillis = now;
        updateState = state;
    }
}
