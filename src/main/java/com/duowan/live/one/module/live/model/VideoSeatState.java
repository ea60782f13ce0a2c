/*
 * Extends a seat with a link state, timing and action values and a string context map for video
 * seats. Its state field, not the uid, decides isLinking here, while beSeated still reads the uid,
 * so the two can disagree.
 */
package com.duowan.live.one.module.live.model;

import java.util.Map;

public class VideoSeatState extends SeatState {
    public static final int STATE_NULL = 0;
    public static final int STATE_INVITING = 1;
    /**
     * These are the three states that iState can take through the helpers below; any other value
     * makes isNull, isInviting and isLinking all return false.
     */
    public static final int STATE_LINKING = 2;

    public int iState = 0;
    public int iUpdateTime = 0;
    public int iActiveTime = 0;
    public int iCurAction = 0;
    public int iUserType = 0;
    private long lTid = 0;
    private long lSid = 0;
    public Map<String, String> tContext = null;

    public VideoSeatState(int iPos, int iState, int iUpdateTime, int iActiveTime,
                          long lUid, long lYYId, String sNick, String sIcon, int iCurAction, int iUserType, Map<String, String> tContext, long lTid, long lSid) {
        setIPos(iPos);
        setIState(iState);
        setIUpdateTime(iUpdateTime);
        setIActiveTime(iActiveTime);
        setLUid(lUid);
        setLYYId(lYYId);
        setSNick(sNick);
        setSIcon(sIcon);
        setICurAction(iCurAction);
        setIUserType(iUserType);
        // Stores the caller's map reference as it is, so later changes to that map show through
        // getTContext.
        setTContext(tContext);
        setLTid(lTid);
        setLSid(lSid);
    }

    public int getIState() {
        return iState;
    }

    public void setIState(int iState) {
        this.iState = iState;
    }

    public int getIUpdateTime() {
        return iUpdateTime;
    }

    public void setIUpdateTime(int iUpdateTime) {
        this.iUpdateTime = iUpdateTime;
    }

    public int getIActiveTime() {
        return iActiveTime;
    }

    public void setIActiveTime(int iActiveTime) {
        this.iActiveTime = iActiveTime;
    }

    public int getICurAction() {
        return iCurAction;
    }

    public void setICurAction(int iCurAction) {
        this.iCurAction = iCurAction;
    }

    public boolean isNull() {
        return iState == STATE_NULL;
    }

    public boolean isInviting() {
        return iState == STATE_INVITING;
    }

    @Override
    public boolean isLinking() {
        // For example, iState 2 with uid 0 returns true, while beSeated on the same object returns
        // false.
        return iState == STATE_LINKING;
    }

    public int getIUserType() {
        return iUserType;
    }

    public void setIUserType(int iUserType) {
        this.iUserType = iUserType;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public long getLTid() {
        return lTid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public long getLSid() {
        return lSid;
    }

    public Map<String, String> getTContext() {
        return tContext;
    }

    public void setTContext(Map<String, String> tContext) {
        this.tContext = tContext;
    }
}
