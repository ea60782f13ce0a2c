package com.duowan.live.room.api;

/**
 * Start-up parameters. The crash-report app id names this app to the crash-report and APM
 * modules (LiveApplication.initHyCrashReport, initKapm).
 */
public class Params {
    public static final String huya_crash_appId = "live";
}
