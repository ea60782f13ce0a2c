/*
 * Forwards encoder logs at five levels to the ILog given to setLogger, or to android.util.Log
 * while none is set. Each call reads the volatile field once into a local, so the chosen sink
 * cannot change during a call.
 */
package com.dallevex.hyencoder;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Encoder log: writes to the registered ILog, or to android.util.Log while none is registered.
 */
public class HYCLog {
    /**
     * Volatile, so a logger set on one thread is seen by log calls made on other threads.
     */
    private static volatile ILog sLogger;

    public static void setLogger(ILog logger) {
        sLogger = logger;
    }

    public static void verbose(String tag, String msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.verbose(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    /**
     * Renders the full stack trace, causes included, into a string; a null throwable throws
     * NullPointerException here.
     */
    public static String toString(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
