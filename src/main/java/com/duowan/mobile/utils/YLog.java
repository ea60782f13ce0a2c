/*
 * Sends the media SDK's log calls, by level, to the registered ILog or else to android.util.Log.
 * Each level method reads sLogger once and then picks one of the two sinks; the tag and message
 * helpers are shared by all of them.
 */
package com.duowan.mobile.utils;

import android.util.Log;

import com.yyproto.report.ILog;

/**
 * The signal SDK's log hub: the app registers the logger that receives the SDK's log lines. The
 * media SDK classes log through it with their own object (or a tag) and a format with its
 * arguments; with no logger registered the lines go to logcat.
 */
public class YLog {

    /**
     * Volatile so that a logger registered on one thread is seen by the logging threads without
     * locking.
     */
    private static volatile ILog sLogger;

    public static void registerLogger(ILog logger) {
        sLogger = logger;
    }

    public static void verbose(Object owner, String format, Object... args) {
        // Copying the field to a local means a concurrent registerLogger(null) cannot make the
        // checked logger null before it is used.
        ILog logger = sLogger;
        if (logger != null) {
            logger.verbose(tag(owner), message(format, args));
        } else {
            Log.v(tag(owner), message(format, args));
        }
    }

    public static void debug(Object owner, String format, Object... args) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.debug(tag(owner), message(format, args));
        } else {
            Log.d(tag(owner), message(format, args));
        }
    }

    public static void info(Object owner, String format, Object... args) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.info(tag(owner), message(format, args));
        } else {
            Log.i(tag(owner), message(format, args));
        }
    }

    public static void warn(Object owner, String format, Object... args) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.warn(tag(owner), message(format, args));
        } else {
            Log.w(tag(owner), message(format, args));
        }
    }

    public static void error(Object owner, String format, Object... args) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.error(tag(owner), message(format, args));
        } else {
            Log.e(tag(owner), message(format, args));
        }
    }

    public static void error(Object owner, Throwable throwable) {
        ILog logger = sLogger;
        if (logger != null) {
            // The throwable's toString becomes the message text; String.valueOf gives "null" for a
            // null throwable.
            logger.error(tag(owner), String.valueOf(throwable), throwable);
        } else {
            Log.e(tag(owner), String.valueOf(throwable), throwable);
        }
    }

    private static String tag(Object owner) {
        if (owner instanceof String) {
            return (String) owner;
        }
        // For example, owner "Encoder" gives the tag Encoder, a null owner gives "YLog", and any
        // other object gives its simple class name, which is empty for an anonymous class.
        return owner == null ? "YLog" : owner.getClass().getSimpleName();
    }

    private static String message(String format, Object... args) {
        // With no arguments the format is returned as is, so a '%' in it is not interpreted; a
        // null format comes back as null.
        if (args == null || args.length == 0 || format == null) {
            return format;
        }
        // String.format throws IllegalFormatException when the arguments don't match the format's
        // specifiers.
        return String.format(format, args);
    }
}
