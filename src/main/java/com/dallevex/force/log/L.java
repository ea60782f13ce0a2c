package com.dallevex.force.log;

import android.util.Log;

/**
 * Log of the force upload library: writes to the ILog that the app sets, or to android.util.Log
 * while none is set. info takes an optional String.format pattern with its arguments.
 */
public class L {

    private static volatile ILog sLog;

    public static void setLog(ILog log) {
        sLog = log;
    }

    public static void info(String tag, String msg, Object... args) {
        String line = args.length == 0 ? msg : String.format(msg, args);
        ILog log = sLog;
        if (log != null) {
            log.info(tag, line);
        } else {
            Log.i(tag, line);
        }
    }

    public static void error(String tag, String msg) {
        ILog log = sLog;
        if (log != null) {
            log.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        ILog log = sLog;
        if (log != null) {
            log.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
}
