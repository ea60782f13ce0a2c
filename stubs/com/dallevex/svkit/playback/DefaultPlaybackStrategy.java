package com.dallevex.svkit.playback;

import com.dallevex.svkit.middle.SpeFrame;
import com.dallevex.svkit.playback.api.PlaybackStrategy;

/**
 * Stand-in for the video-edit engine's speaker output (SvKit, no registry serves it): no audio
 * device plays on the host; it keeps the time (us) of the audio handed to it and the mute switch.
 */
public class DefaultPlaybackStrategy implements PlaybackStrategy {
    protected long currentPtsUs;
    protected boolean mute;

    @Override
    public void onInit() {
    }

    @Override
    public void onFrame(SpeFrame frame) {
        currentPtsUs = frame.pts;
    }

    @Override
    public void onFlush() {
    }

    @Override
    public void resetPts(long pts) {
        currentPtsUs = pts;
    }

    @Override
    public long getCurrentPtsUs() {
        return currentPtsUs;
    }

    @Override
    public boolean isSaveMode() {
        return false;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void finish() {
    }

    @Override
    public void release() {
    }
}
