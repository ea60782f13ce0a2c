package com.dallevex.ciku.apm.provider;

/**
 * Audio counters of a live session that the metric reporter sends when it stops.
 */
public interface IAudioStatisticsProvider {
    int getEncodeCount();

    int getCaptureCount();

    int getSendCount();

    int getErrorCount();

    int getDropCount();
}
