package com.dallevex.live.assist.report;

import com.duowan.auk.ArkValue;

import app.report4.ReportUtils2;

/**
 * While the smart assist preview is shown, reports one heartbeat event a minute; start() on a
 * running heartbeat does nothing.
 */
public class AssistHeartBeat {

    public static final long INTERVAL_MS = 60 * 1000L;

    private static boolean running;

    private static final Runnable BEAT = new Runnable() {
        @Override
        public void run() {
            ReportUtils2.reportEvent("sys/live/smart_assist/heartbeat");
            ArkValue.gMainHandler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        ArkValue.gMainHandler.postDelayed(BEAT, INTERVAL_MS);
    }

    public static synchronized void stop() {
        running = false;
        ArkValue.gMainHandler.removeCallbacks(BEAT);
    }
}
