/*
 * Forwards log calls to a static IKLog instance once one has been assigned, and drops them
 * otherwise. Each wrapper picks the logger overload that matches its argument shape.
 */
package app.trace;

import android.os.Environment;

import com.duowan.ark.util.IKLog;

/**
 * 做个简单的log代理类
 */
public class LogDelegate {

    /**
     * Stays null until something assigns it, and while it is null every logging method here does
     * nothing.
     */
    public static IKLog logger;
    /**
     * Evaluated once when the class loads: true only if external storage reported mounted at that
     * moment, compared ignoring case, and never rechecked.
     */
    public static boolean enabled = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);

    public static void debug(Object caller, String msg) {
        if (logger != null) {
            logger.debug(caller, msg);
        }

    }

    public static void debugWithArgs(Object caller, String msg, Object... args) {
        if (logger != null) {
            logger.debug(caller, msg, args);
        }
    }

    public static void error(Object caller, String msg) {
        if (logger != null) {
            logger.error(caller, msg);
        }
    }

    public static void errorWithThrowable(Object caller, String msg, Throwable error) {
        if (logger != null) {
            logger.error(caller, msg, error);
        }
    }

    public static void errorWithArgs(Object caller, String msg, Object... args) {
        if (logger != null) {
            logger.error(caller, msg, args);
        }
    }

    public static void errorWithCause(Object caller, Throwable error) {
        if (logger != null) {
            logger.error(caller, error);
        }
    }

    public static void info(Object caller, String msg) {
        if (logger != null) {
            logger.info(caller, msg);
        }
    }

    public static void infoWithThrowable(Object caller, String msg, Throwable error) {
        if (logger != null) {
            logger.info(caller, msg, error);
        }
    }

    public static void infoWithArgs(Object caller, String msg, Object... args) {
        if (logger != null) {
            logger.info(caller, msg, args);
        }
    }

    public static void infoMessage(String msg) {
        if (logger != null) {
            logger.info(msg);
        }
    }

    /**
     * Returns true for any level while no logger is set; otherwise it defers to the logger's own
     * level check.
     */
    public static boolean isLevelEnabled(int level) {
        return logger == null || logger.isLogLevelEnabled(level);
    }

    public static void warn(Object caller, String msg) {
        if (logger != null) {
            logger.warn(caller, msg);
        }
    }
}
