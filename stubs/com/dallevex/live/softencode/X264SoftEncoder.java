package com.dallevex.live.softencode;

import com.yy.hymedia.buffer.JVideoEncodedData;

import java.nio.ByteBuffer;

/**
 * Stand-in for the media library's native x264 soft encoder (JNI, no registry serves it). It keeps
 * the config and bitrate it is given and encodes nothing: encode hands back no frames, so nothing
 * goes on to the upload.
 */
public class X264SoftEncoder {
    private SoftEncodeConfig mConfig;
    private int mBitRateInKbps;

    public static X264SoftEncoder createEncoder() {
        return new X264SoftEncoder();
    }

    public static void destroyEncoder(X264SoftEncoder encoder) {
        if (encoder != null) {
            encoder.mConfig = null;
        }
    }

    public void initEncoder(SoftEncodeConfig config) {
        mConfig = config;
        mBitRateInKbps = config.bitRateInKbps;
    }

    public void adjustBitRate(int bitRateInKbps) {
        mBitRateInKbps = bitRateInKbps;
    }

    public JVideoEncodedData[] encode(ByteBuffer yuv, long ptsMillis, boolean forceIFrame) {
        return null;
    }
}
