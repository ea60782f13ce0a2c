package com.duowan.auk.util;

import android.util.Log;

import java.util.Locale;

/**
 * The app's log. Until a logger is set with {@link #setLogger(ILogger)} every line goes to
 * android.util.Log; after that the logger gets it. A tag that is not a String is named by its
 * class's simple name.
 */
public class L {

    private static final String DEFAULT_TAG = "ark";
    /** The tag of the messages logged without one; the app sets its own. */
    public static volatile String TAG = DEFAULT_TAG;
    private static final String DEFAULT_LOG_PATH = "/log";

    public static volatile int LOG_LEVEL = Log.VERBOSE;

    private static volatile ILogger sLogger;
    private static volatile boolean sLogEnable = true;
    private static volatile boolean sLocalUncaughtException = false;
    private static volatile int sMaxFileCount;
    private static volatile int sWrapperCount;

    public static void setLogger(ILogger logger) {
        sLogger = logger;
        if (logger != null) {
            logger.setLogLevel(LOG_LEVEL);
            if (sMaxFileCount != 0) {
                logger.setMaxFileCount(sMaxFileCount);
            }
            if (sWrapperCount != 0) {
                logger.setWrapperCount(sWrapperCount);
            }
        }
    }

    public static ILogger getLogger() {
        return sLogger;
    }

    public static void setLogLevel(int level) {
        LOG_LEVEL = level;
        ILogger logger = sLogger;
        if (logger != null) {
            logger.setLogLevel(level);
        }
    }

    public static boolean isLogLevelEnabled(int level) {
        return level >= LOG_LEVEL && isLogEnable();
    }

    public static boolean isLogEnable() {
        ILogger logger = sLogger;
        return logger != null ? logger.isLogEnable() : sLogEnable;
    }

    public static void setMaxFileCount(int count) {
        sMaxFileCount = count;
        ILogger logger = sLogger;
        if (logger != null) {
            logger.setMaxFileCount(count);
        }
    }

    public static void setWrapperCount(int count) {
        sWrapperCount = count;
        ILogger logger = sLogger;
        if (logger != null) {
            logger.setWrapperCount(count);
        }
    }

    public static String getLogPath() {
        ILogger logger = sLogger;
        String path = logger != null ? logger.getLogPath() : null;
        return path != null ? path : DEFAULT_LOG_PATH;
    }

    public static void flushToDisk() {
        ILogger logger = sLogger;
        if (logger != null) {
            logger.flushToDisk();
        }
    }

    public static void useLocalUncaughtException(boolean use) {
        sLocalUncaughtException = use;
    }

    public static void uncaughtException(Throwable ex) {
        ILogger logger = sLogger;
        if (logger != null && !sLocalUncaughtException) {
            logger.uncaughtException(ex);
        } else {
            Log.e(DEFAULT_TAG, "uncaught exception", ex);
        }
    }

    // ---- verbose
    public static void verbose(String msg) {
        write(Log.VERBOSE, TAG, msg, null, null);
    }

    public static void verbose(Object tag, String msg) {
        write(Log.VERBOSE, tag, msg, null, null);
    }

    public static void verbose(Object tag, String format, Object... args) {
        write(Log.VERBOSE, tag, format, args, null);
    }

    // ---- debug
    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg, null, null);
    }

    public static void debug(Object tag, String msg) {
        write(Log.DEBUG, tag, msg, null, null);
    }

    public static void debug(Object tag, String format, Object... args) {
        write(Log.DEBUG, tag, format, args, null);
    }

    public static void debug(Object tag, Throwable tr) {
        write(Log.DEBUG, tag, null, null, tr);
    }

    // ---- info
    public static void info(String msg) {
        write(Log.INFO, TAG, msg, null, null);
    }

    public static void info(Object tag, String msg) {
        write(Log.INFO, tag, msg, null, null);
    }

    public static void info(Object tag, String format, Object... args) {
        write(Log.INFO, tag, format, args, null);
    }

    public static void infoK(Object tag, String msg) {
        info(tag, msg);
    }

    public static void infoC(Object tag, String msg) {
        info(tag, msg);
    }

    // ---- warn
    public static void warn(String msg) {
        write(Log.WARN, TAG, msg, null, null);
    }

    public static void warn(Object tag, String msg) {
        write(Log.WARN, tag, msg, null, null);
    }

    public static void warn(Object tag, String format, Object... args) {
        write(Log.WARN, tag, format, args, null);
    }

    public static void warn(Object tag, Throwable tr) {
        write(Log.WARN, tag, null, null, tr);
    }

    // ---- error
    public static void error(String msg) {
        write(Log.ERROR, TAG, msg, null, null);
    }

    public static void error(Object tag, String msg) {
        write(Log.ERROR, tag, msg, null, null);
    }

    public static void error(Object tag, String format, Object... args) {
        write(Log.ERROR, tag, format, args, null);
    }

    public static void error(Object tag, Throwable tr) {
        write(Log.ERROR, tag, null, null, tr);
    }

    public static void error(Object tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, null, tr);
    }

    public static void errorK(Object tag, String msg) {
        error(tag, msg);
    }

    public static void errorC(Object tag, String msg) {
        error(tag, msg);
    }

    public static void e(Object tag, String msg) {
        error(tag, msg);
    }

    public static void e(Object tag, String format, Object... args) {
        error(tag, format, args);
    }

    private static String tagOf(Object tag) {
        if (tag == null) {
            return TAG;
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return tag.getClass().getSimpleName();
    }

    private static String format(String format, Object[] args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    private static void write(int level, Object tagObject, String format, Object[] args, Throwable tr) {
        if (level < LOG_LEVEL || !sLogEnable) {
            return;
        }
        String tag = tagOf(tagObject);
        String msg = format(format, args);
        ILogger logger = sLogger;
        if (logger != null) {
            if (tr != null) {
                msg = (msg == null ? "" : msg + "\n") + Log.getStackTraceString(tr);
            }
            switch (level) {
                case Log.VERBOSE: logger.verbose(tag, msg); break;
                case Log.DEBUG: logger.debug(tag, msg); break;
                case Log.INFO: logger.info(tag, msg); break;
                case Log.WARN: logger.warn(tag, msg); break;
                default: logger.error(tag, msg); break;
            }
            return;
        }
        if (msg == null) {
            msg = "";
        }
        if (tr != null) {
            Log.println(level, tag, msg + '\n' + Log.getStackTraceString(tr));
        } else {
            Log.println(level, tag, msg);
        }
    }
}
