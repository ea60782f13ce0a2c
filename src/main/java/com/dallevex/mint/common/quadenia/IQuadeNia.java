package com.dallevex.mint.common.quadenia;

/**
 * An audio render that plays PCM streams by local id: start one with its format, write data,
 * set its volume, stop it.
 */
public interface IQuadeNia {
    void start(int streamId, int sampleRate, int channelCount, boolean isLowLatency);

    void setVolume(int streamId, int volume);

    void stop(int streamId);

    void write(int streamId, byte[] data, int offset, int size);
}
