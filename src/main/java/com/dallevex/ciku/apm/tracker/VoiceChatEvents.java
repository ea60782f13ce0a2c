package com.dallevex.ciku.apm.tracker;

import metric.MetricReporter;

/**
 * Voice-chat live events for the performance monitor: each audio capture error is counted as one
 * metric.
 */
public class VoiceChatEvents {

    private static final VoiceChatEvents INSTANCE = new VoiceChatEvents();

    public static VoiceChatEvents getInstance() {
        return INSTANCE;
    }

    public void reportCaptureError() {
        MetricReporter.getInstance().report(MetricReporter.getMetricName("voice_chat_capture_error"), "capture_error", 1);
    }
}
