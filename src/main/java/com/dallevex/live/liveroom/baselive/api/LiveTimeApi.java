package com.dallevex.live.liveroom.baselive.api;

/**
 * How long the current broadcast has run, kept by a timer from its start time.
 */
public interface LiveTimeApi {
    int getLiveTime();

    void setStartTime(long startTime);

    void startLiveTimer();

    void stopLiveTimer();
}
