/*
 * Wraps android.util.Log for the SDK: every tag passes through tagOf to get the "YCMedia_" prefix,
 * every message through format, and verbose and debug are written only while the debug flag is on,
 * while info, warn and error always write. The file path is only stored and returned here.
 */
package com.dallevex.sdk.live.utils;

import android.util.Log;

/**
 * The media SDK's log. Tags are a string, a class or the logging object. Debug and verbose lines
 * are written only after setDebug(true); the log folder that the SDK is given is kept with
 * setFilePath.
 */
public class YCLog {

    private static final String PREFIX = "YCMedia_";

    /**
     * Volatile so a setDebug call on one thread is seen by loggers on other threads without
     * locking.
     */
    private static volatile boolean sDebug;
    private static volatile String sFilePath = "";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setFilePath(String filePath) {
        // Null is stored as the empty string, so getFilePath never returns null.
        sFilePath = filePath == null ? "" : filePath;
    }

    public static String getFilePath() {
        return sFilePath;
    }

    /**
     * A logging object gives its runtime class's simple name, e.g. passing this inside
     * CameraClient gives "YCMedia_CameraClient"; a null tag gives "YCMedia_null".
     */
    private static String tagOf(Object tag) {
        if (tag instanceof String) {
            return PREFIX + tag;
        }
        if (tag instanceof Class) {
            return PREFIX + ((Class<?>) tag).getSimpleName();
        }
        return PREFIX + (tag == null ? "null" : tag.getClass().getSimpleName());
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message skips String.format, so a literal % in it is written
        // unchanged; a null message is written as "null".
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void verbose(Object tag, String msg, Object... args) {
        if (sDebug) {
            Log.v(tagOf(tag), format(msg, args));
        }
    }

    public static void debug(Object tag, String msg, Object... args) {
        if (sDebug) {
            Log.d(tagOf(tag), format(msg, args));
        }
    }

    public static void info(Object tag, String msg, Object... args) {
        Log.i(tagOf(tag), format(msg, args));
    }

    public static void warn(Object tag, String msg, Object... args) {
        Log.w(tagOf(tag), format(msg, args));
    }

    public static void error(Object tag, String msg, Object... args) {
        Log.e(tagOf(tag), format(msg, args));
    }

    public static void error(Object tag, Throwable e) {
        Log.e(tagOf(tag), getExceptionString(e));
    }

    public static String getExceptionString(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
