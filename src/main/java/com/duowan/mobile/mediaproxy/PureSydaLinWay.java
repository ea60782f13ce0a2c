package com.duowan.mobile.mediaproxy;

import java.nio.ByteBuffer;

/**
 * The media proxy's hardware H.264 path: its listener receives what the surface encoder emits, the
 * stream header (SPS/PPS) first, then each encoded frame with its decode and presentation times.
 */
public class PureSydaLinWay {

    public interface OnSydaLinWaySyncListener {
        void OnEncodedHeaderAvailable(ByteBuffer buffer, int offset, int size);

        void OnEncodedDataAvailable(ByteBuffer buffer, int offset, int size, long dts, long pts);
    }
}
