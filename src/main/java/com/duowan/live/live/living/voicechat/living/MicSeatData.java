/*
 * Pairs a server `MeetingSeat` with a local speaking flag. `MicSeatAdapter` reads the flag to
 * start or stop the seat's wave animation, and only when the seat is not muted.
 */
package com.duowan.live.live.living.voicechat.living;

import com.duowan.HUYA.MeetingSeat;

import java.io.Serializable;

public class MicSeatData implements Serializable {
    private MeetingSeat mMicSeat;
    private boolean isSpeaking;

    public MicSeatData(MeetingSeat micSeat) {
        mMicSeat = micSeat;
    }

    public MeetingSeat getMicSeat() {
        return mMicSeat;
    }

    public void setMicSeat(MeetingSeat micSeat) {
        mMicSeat = micSeat;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }
}
