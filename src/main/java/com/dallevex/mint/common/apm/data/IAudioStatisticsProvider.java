package com.dallevex.mint.common.apm.data;

/**
 * Audio capture statistics read by the monitor: frame rate, long-time counts and times.
 */
public interface IAudioStatisticsProvider {
    int getAudioFrameRate();

    int getAudioLongTimeCount();

    int getAudioKitLongTimeCount();

    int getAudioKitTime();

    int getAudioTotalTime();
}
