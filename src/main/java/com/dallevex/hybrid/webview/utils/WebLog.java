/*
 * Routes the web container's debug, info and error logs to the handler given to setLogger or,
 * while none is set, to android.util.Log. Each call reads the volatile handler once into a local,
 * so a concurrent setLogger cannot turn it null mid-call. A handler gets the raw message and
 * arguments to format itself, while the Android fallback formats them here.
 */
package com.dallevex.hybrid.webview.utils;

import android.util.Log;

/**
 * The web container's log. Messages are formatted with their arguments by the handler the host
 * hands in with setLogger (OAKWebConfig's log handler); without one they go to the Android log.
 */
public class WebLog {

    public interface ILogHandler {
        void print(int level, String tag, String msg, Object... args);

        void debug(String tag, String msg, Object... args);

        void info(String tag, String msg, Object... args);

        void error(String tag, String msg, Object... args);
    }

    private static volatile ILogHandler sLogger;

    public static void setLogger(ILogHandler logger) {
        sLogger = logger;
    }

    /**
     * A String tag is used as is, null becomes "null", and any other object is tagged by its
     * class's simple name, so callers can pass this.
     */
    private static String tagOf(Object tag) {
        return tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
    }

    /**
     * With no arguments the message is returned unformatted, so a literal '%' cannot throw, and a
     * format that does not match its arguments falls back to the raw message.
     */
    private static String format(String msg, Object... args) {
        if (msg == null || args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void debug(Object tag, String msg, Object... args) {
        ILogHandler logger = sLogger;
        if (logger != null) {
            logger.debug(tagOf(tag), msg, args);
        } else {
            Log.d(tagOf(tag), format(msg, args));
        }
    }

    public static void info(Object tag, String msg, Object... args) {
        ILogHandler logger = sLogger;
        if (logger != null) {
            logger.info(tagOf(tag), msg, args);
        } else {
            Log.i(tagOf(tag), format(msg, args));
        }
    }

    public static void error(Object tag, String msg, Object... args) {
        ILogHandler logger = sLogger;
        if (logger != null) {
            logger.error(tagOf(tag), msg, args);
        } else {
            Log.e(tagOf(tag), format(msg, args));
        }
    }

    /**
     * The stack trace is passed as the argument to "%s", so '%' characters inside it are never
     * read as format specifiers.
     */
    public static void error(Object tag, Throwable e) {
        error(tag, "%s", Log.getStackTraceString(e));
    }
}
