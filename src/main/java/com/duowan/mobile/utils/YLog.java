package com.duowan.mobile.utils;

import com.yyproto.report.ILog;

/**
 * The signal SDK's log hub: the app registers the logger that receives the SDK's log lines.
 */
public class YLog {

    private static volatile ILog sLogger;

    public static void registerLogger(ILog logger) {
        sLogger = logger;
    }
}
