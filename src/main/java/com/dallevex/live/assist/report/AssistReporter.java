package com.dallevex.live.assist.report;

import app.report4.ReportUtils2;

/**
 * Event reports of the smart assist: its entrance and assistant clicks, and a live starting and
 * ending while it is available.
 */
public class AssistReporter {

    public static void reportEntranceClick(boolean danceChooseOpen) {
        ReportUtils2.reportEventWithValue("click/live/smart_assist/entrance", String.valueOf(danceChooseOpen));
    }

    public static void reportAssistantClick() {
        ReportUtils2.reportEvent("click/live/smart_assist/assistant");
    }

    public static void reportLiveStart() {
        ReportUtils2.reportEvent("sys/live/smart_assist/live_start");
    }

    public static void reportLiveEnd() {
        ReportUtils2.reportEvent("sys/live/smart_assist/live_end");
    }
}
