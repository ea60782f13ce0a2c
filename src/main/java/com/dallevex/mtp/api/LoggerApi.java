package com.dallevex.mtp.api;

import android.util.Log;

/** Logs to the Android log; a message with arguments is a String.format pattern. */
public class LoggerApi {

    private static String format(Object msg, Object... args) {
        String s = String.valueOf(msg);
        if (args == null || args.length == 0) {
            return s;
        }
        try {
            return String.format(s, args);
        } catch (RuntimeException e) {
            return s;
        }
    }

    private static final String TAG = "MTP";

    /** A message without a tag goes out under the MTP tag. */
    public void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void debug(String tag, Object msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public void info(String tag, Object msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public void warn(String tag, Object msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public void error(String tag, Object msg, Object... args) {
        if (msg instanceof Throwable && (args == null || args.length == 0)) {
            Log.e(tag, "", (Throwable) msg);
        } else {
            Log.e(tag, format(msg, args));
        }
    }

    public void flushToDisk() {
        // The Android log has no buffer of its own to flush.
    }
}
