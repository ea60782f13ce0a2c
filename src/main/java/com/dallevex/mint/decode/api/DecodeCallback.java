package com.dallevex.mint.decode.api;

/**
 * Progress of a decoder that plays a file into a surface.
 */
public interface DecodeCallback {
    /**
     * A frame was released to the surface; its presentation time in us.
     */
    void onFrameCall(long time);

    /**
     * One pass over the file ended and the decoder rewinds for the next one.
     */
    void onOneLoopEnd();

    /**
     * Decoding ended: all loops played, or stopped.
     */
    void onDecodeEnd();
}
