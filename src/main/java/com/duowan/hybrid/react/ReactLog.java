/*
 * Routes logging through a replaceable static ILogger, which starts as a default that writes to
 * android.util.Log. The static debug, info, error and log methods forward to whichever logger
 * setLogger last installed, so swapping it redirects every later call.
 */
package com.duowan.hybrid.react;

import android.util.Log;

public final class ReactLog {

    private static final ILogger defaultLogger = new ILogger() {
        @Override
        public void log(int priority, String tag, String message) {
            // VERBOSE, DEBUG, INFO and WARN map to their own Log call, and any other priority,
            // such as Log.ASSERT, falls through to Log.e.
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, message);
                    break;
                case Log.DEBUG:
                    Log.d(tag, message);
                    break;
                case Log.INFO:
                    Log.i(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                default:
                    Log.e(tag, message);
            }
        }

        @Override
        public void debug(String tag, String format, Object... message) {
            // The format is prefixed with "[RN]" and passed to String.format, so debug("T", "load
            // %s", "a") writes "[RN]load a" under tag T. A call with no extra arguments still
            // passes an empty array and is formatted. Only an explicit null array skips formatting
            // and the prefix.
            if (message != null) {
                format = String.format("[RN]" + format, message);
            }
            Log.d(tag, format);
        }

        @Override
        public void info(String tag, String format, Object... message) {
            if (message != null) {
                format = String.format("[RN]" + format, message);
            }
            Log.i(tag, format);
        }

        @Override
        public void error(String tag, String format, Object... message) {
            if (message != null) {
                format = String.format("[RN]" + format, message);
            }
            Log.e(tag, format);
        }
    };

    private static ILogger logger = defaultLogger;

    /**
     * Every static method dereferences this field, so callers must pass a non-null logger.
     */
    public static void setLogger(ILogger logger) {
        ReactLog.logger = logger;
    }

    public static void debug(String tag, String format, Object... message) {
        logger.debug(tag, format, message);
    }

    public static void info(String tag, String format, Object... message) {
        logger.info(tag, format, message);
    }

    public static void error(String tag, String format, Object... message) {
        logger.error(tag, format, message);
    }

    public static void log(int priority, String tag, String message) {
        logger.log(priority, tag, message);
    }

    public interface ILogger {

        void debug(String tag, String format, Object... message);

        void info(String tag, String format, Object... message);

        void error(String tag, String format, Object... message);

        void log(int priority, String tag, String message);
    }
}
