package com.yy.hymedia.utils;

import android.util.Log;

/**
 * Log of the media code: the tag is a string or the logging object (its class name is used);
 * with arguments the message is a format string.
 */
public class YMFLog {
    private YMFLog() {
    }

    public static void debug(Object tag, String msg, Object... args) {
        Log.d(tagOf(tag), format(msg, args));
    }

    public static void info(Object tag, String msg, Object... args) {
        Log.i(tagOf(tag), format(msg, args));
    }

    public static void error(Object tag, String msg, Object... args) {
        Log.e(tagOf(tag), format(msg, args));
    }

    public static void error(Object tag, Throwable throwable) {
        Log.e(tagOf(tag), String.valueOf(throwable), throwable);
    }

    private static String tagOf(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag == null ? "YMFLog" : tag.getClass().getSimpleName();
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
