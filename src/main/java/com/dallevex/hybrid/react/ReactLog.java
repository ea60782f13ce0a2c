/*
 * Routes React Native logging through a replaceable ILogger. Each static method forwards to
 * sLogger, which starts as ANDROID_LOGGER writing to android.util.Log and can be swapped with
 * setLogger. The methods that take args format the message only when arguments are given, while
 * print passes a ready message with an explicit level.
 */
package com.dallevex.hybrid.react;

import android.util.Log;

public final class ReactLog {
    public static final ILogger ANDROID_LOGGER = new ILogger() {
        @Override
        public void debug(String tag, String msg, Object... args) {
            // Formats the message and adds the [RN] prefix only when args is non-empty. For
            // example, debug("T", "n=%d", 3) logs "[RN]n=3", while debug("T", "50%") logs "50%" as
            // is, so a bare % with no args cannot throw.
            Log.d(tag, args != null && args.length > 0 ? String.format("[RN]" + msg, args) : msg);
        }

        @Override
        public void error(String tag, String msg, Object... args) {
            Log.e(tag, args != null && args.length > 0 ? String.format("[RN]" + msg, args) : msg);
        }

        @Override
        public void info(String tag, String msg, Object... args) {
            Log.i(tag, args != null && args.length > 0 ? String.format("[RN]" + msg, args) : msg);
        }

        @Override
        public void print(int level, String tag, String msg) {
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, msg);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg);
                    break;
                case Log.INFO:
                    Log.i(tag, msg);
                    break;
                case Log.WARN:
                    Log.w(tag, msg);
                    break;
                // Any level not matched above is written as an error, including Log.ERROR,
                // Log.ASSERT and unknown values.
                default:
                    Log.e(tag, msg);
                    break;
            }
        }
    };
    private static ILogger sLogger = ANDROID_LOGGER;

    public static void debug(String tag, String msg, Object... args) {
        sLogger.debug(tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        sLogger.error(tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        sLogger.info(tag, msg, args);
    }

    public static void print(int level, String tag, String msg) {
        sLogger.print(level, tag, msg);
    }

    /**
     * The new logger takes effect for all later calls; passing null makes the next log call throw
     * NullPointerException.
     */
    public static void setLogger(ILogger logger) {
        sLogger = logger;
    }

    public interface ILogger {
        void debug(String tag, String msg, Object... args);

        void error(String tag, String msg, Object... args);

        void info(String tag, String msg, Object... args);

        void print(int level, String tag, String msg);
    }
}
