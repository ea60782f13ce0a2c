package com.dallevex.sdk.newapi.Rtc;

import com.dallevex.sdk.api.HYConstant;

/**
 * A player of the RTC (link and multi-stream) kind: a player that joins a group, reports to an
 * IHYRtcEventHandler and tells whose audio it plays.
 */
public interface HYPlayer extends com.dallevex.sdk.newapi.HYPlayer.HYPlayer {

    void joinGroup(String groupId);

    void quitGroup();

    void setRtcEventHandler(IHYRtcEventHandler handler);

    void subscribeStream(boolean isReverse, boolean needVideo);

    void updateZennoRioInfo(HYConstant.HYZennoRioInfo zennoRioInfo);

    /** The uid of the speaker whose audio this player plays. */
    long getSpeakerId();
}
