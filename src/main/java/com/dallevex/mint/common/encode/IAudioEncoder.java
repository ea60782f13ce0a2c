package com.dallevex.mint.common.encode;

/**
 * An audio encoder: takes PCM data and hands the encoded frames to its listener.
 */
public interface IAudioEncoder {
    void setListener(AudioEncoderListener listener);

    void start(int sampleRate, boolean biChannel, int maxInputSize);

    void stop();

    void pushPcmData(byte[] byPcm, int len, long pts);
}
