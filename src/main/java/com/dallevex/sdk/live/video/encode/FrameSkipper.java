package com.dallevex.sdk.live.video.encode;

/**
 * Thins the input frames down to a target frame rate: a frame is skipped when it comes sooner than
 * one target interval after the last frame that was kept.
 */
public class FrameSkipper {
    private final long mIntervalMs;
    private long mLastKeptMs = -1;

    public FrameSkipper(int fps) {
        mIntervalMs = fps > 0 ? 1000L / fps : 0;
    }

    public boolean isSkip(long timestampMs) {
        // A timestamp that goes back (a new source) restarts the count.
        if (mLastKeptMs < 0 || timestampMs < mLastKeptMs) {
            mLastKeptMs = timestampMs;
            return false;
        }
        // A small tolerance keeps e.g. 30 fps input at 15 fps from losing frames to jitter.
        if (timestampMs - mLastKeptMs + mIntervalMs / 5 < mIntervalMs) {
            return true;
        }
        mLastKeptMs = timestampMs;
        return false;
    }
}
