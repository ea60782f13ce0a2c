package com.dallevex.svkit.drawable;

/**
 * Stand-in for the video-edit engine's message payload of its player threads (SvKit, no registry
 * serves it): a seek time (ms) or a muxer to save into, and the lock a caller waits on until the
 * thread has handled it.
 */
public class CaptionTask {
    public final Object lock = new Object();
    public long seekTimeMs;
    public Object muxer;

    public CaptionTask() {
    }

    public CaptionTask(long seekTimeMs) {
        this.seekTimeMs = seekTimeMs;
    }
}
