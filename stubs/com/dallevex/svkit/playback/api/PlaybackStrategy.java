package com.dallevex.svkit.playback.api;

import com.dallevex.svkit.middle.SpeFrame;

/**
 * Stand-in for the video-edit engine's audio output strategy (SvKit, no registry serves it):
 * where the mixed frames go (the speaker while playing, a muxer while saving).
 */
public interface PlaybackStrategy {
    void onInit();

    void onFrame(SpeFrame frame);

    void onFlush();

    void resetPts(long pts);

    long getCurrentPtsUs();

    boolean isSaveMode();

    void setMute(boolean mute);

    void finish();

    void release();
}
