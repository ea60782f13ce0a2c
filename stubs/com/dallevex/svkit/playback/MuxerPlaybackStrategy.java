package com.dallevex.svkit.playback;

import com.dallevex.svkit.gl.MediaMuxerWrapper;

/**
 * Stand-in for the video-edit engine's save output (SvKit, no registry serves it): the muxer the
 * audio would be encoded into; no encoder runs on the host, so the muxer is only held.
 */
public class MuxerPlaybackStrategy extends DefaultPlaybackStrategy {
    public final MediaMuxerWrapper muxer;
    private volatile boolean cancelled;

    public MuxerPlaybackStrategy(MediaMuxerWrapper muxer) {
        this.muxer = muxer;
    }

    @Override
    public boolean isSaveMode() {
        return !cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
