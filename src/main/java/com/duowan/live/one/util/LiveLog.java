package com.duowan.live.one.util;

import com.duowan.auk.util.L;

/**
 * The live module's log: the lines of the live room go to the app's log (L) under their tag.
 */
public class LiveLog {

    public static final String moduleName = "live";

    public static void log(Object tag, String msg) {
        L.info(tag, msg);
    }

    public static void log(Object tag, String format, Object... args) {
        L.info(tag, format, args);
    }

    public static void logFormat(Object tag, String format, Object... args) {
        L.info(tag, format, args);
    }

    public static void info(Object tag, String format, Object... args) {
        L.info(tag, format, args);
    }

    public static void debug(Object tag, String format, Object... args) {
        L.debug(tag, format, args);
    }
}
