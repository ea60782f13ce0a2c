package com.dallevex.mint.common.encode;

/**
 * Gets the encoded audio frames of an IAudioEncoder, with or without the key-frame flag.
 */
public interface AudioEncoderListener {
    void onEncodedData(byte[] data, int size, long timestamp, boolean isKeyFrame);

    void onEncodedData(byte[] data, int size, long timestamp);
}
