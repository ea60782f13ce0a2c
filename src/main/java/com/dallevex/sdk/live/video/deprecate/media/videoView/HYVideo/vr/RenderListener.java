/*
 * Callbacks for render start and stop, plus the stop gap in milliseconds.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr;

public interface RenderListener {
    public static final long RenderInterval = 6000;

    void renderStart();

    void renderStop();
}
