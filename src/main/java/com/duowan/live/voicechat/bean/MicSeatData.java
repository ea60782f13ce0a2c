/*
 * Serializable holder that pairs a MeetingSeat with a speaking flag. Both can be replaced through
 * setters, and the flag starts out false.
 */
package com.duowan.live.voicechat.bean;

import com.duowan.HUYA.MeetingSeat;

import java.io.Serializable;

public class MicSeatData implements Serializable {
    private MeetingSeat mMicSeat;
    private boolean isSpeaking;

    public MicSeatData(MeetingSeat mMicSeat) {
        this.mMicSeat = mMicSeat;
    }

    public MeetingSeat getMicSeat() {
        return mMicSeat;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setMicSeat(MeetingSeat mMicSeat) {
        this.mMicSeat = mMicSeat;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }
}
