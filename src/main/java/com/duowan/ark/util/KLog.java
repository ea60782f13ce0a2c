package com.duowan.ark.util;

import com.duowan.auk.util.L;

/**
 * The ark framework's static logger: the same calls as com.duowan.auk.util.L, which does the
 * logging (tag, level, log file).
 */
public class KLog {

    public static void verbose(Object tag, String msg) {
        L.verbose(tag, msg);
    }

    public static void verbose(Object tag, String format, Object... args) {
        L.verbose(tag, format, args);
    }

    public static void debug(Object tag, String msg) {
        L.debug(tag, msg);
    }

    public static void debug(Object tag, String format, Object... args) {
        L.debug(tag, format, args);
    }

    public static void info(String msg) {
        L.info(msg);
    }

    public static void info(Object tag, String msg) {
        L.info(tag, msg);
    }

    public static void info(Object tag, String format, Object... args) {
        L.info(tag, format, args);
    }

    public static void warn(Object tag, String msg) {
        L.warn(tag, msg);
    }

    public static void warn(Object tag, String format, Object... args) {
        L.warn(tag, format, args);
    }

    public static void error(Object tag, String msg) {
        L.error(tag, msg);
    }

    public static void error(Object tag, String format, Object... args) {
        L.error(tag, format, args);
    }

    public static void error(Object tag, Throwable tr) {
        L.error(tag, tr);
    }

    public static void error(Object tag, String msg, Throwable tr) {
        L.error(tag, msg, tr);
    }

    /**
     * Called once the log files are set up. L writes from the start and is never paused, so
     * there is nothing to restart.
     */
    public static void resume() {
    }
}
