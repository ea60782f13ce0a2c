package com.dallevex.mint.decode.api;

/**
 * Called by a decoder around each output frame, to pace playback.
 */
public interface FrameCallback {
    /**
     * Called before a frame is released for rendering, with its presentation time in us.
     */
    void preRender(long presentationTimeUsec);

    /**
     * Called when the decoder rewinds to the start for another loop.
     */
    void loopReset();

    /**
     * Called when decoding (re)starts or pauses, so the next frame sets a new time base.
     */
    void resetFirstFrame();
}
