package com.dallevex.live.tracker.base;

/**
 * Told by the live tracker when starting the live timed out and when the push has finished.
 */
public interface LiveTrackerListener {

    void onLiveStartTimeOut(long time);

    void onLivePushFinish();
}
