package com.dallevex.mint.common.apm.data;

/**
 * Audio capture statistics read by the monitor: frame rate, long-time counts and times. The
 * encode, capture, send, error and drop counts are read by the apm tracker; an engine that keeps
 * none of them reads 0, as a collected engine does.
 */
public interface IAudioStatisticsProvider {
    int getAudioFrameRate();

    int getAudioLongTimeCount();

    int getAudioKitLongTimeCount();

    int getAudioKitTime();

    int getAudioTotalTime();

    default int getEncodeCount() {
        return 0;
    }

    default int getCaptureCount() {
        return 0;
    }

    default int getSendCount() {
        return 0;
    }

    default int getErrorCount() {
        return 0;
    }

    default int getDropCount() {
        return 0;
    }
}
