/*
 * Routes the download library's log calls to one shared ILogger, kept in volatile static fields so
 * that a logger or switch set on one thread is seen by the others. Each level method asks target
 * whether to log, then formats the message and hands it on. w, f and the long-named aliases map
 * onto d, i and e, so the ILogger only ever sees three levels. Until setLogger is called, every
 * message is dropped.
 */
package util;

import com.dallevex.downloadmanager.config.ILogger;

/**
 * Log entry of the download library. Messages are formatted with String.format when arguments are
 * given and handed to the ILogger set by NewDownloadManager's init; while logging is disabled only
 * f (forced) messages go out.
 */
public class Logger {

    private static volatile ILogger logger;
    private static volatile boolean enabled = true;

    public static void setLogger(ILogger newLogger) {
        logger = newLogger;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setEnableLog(boolean enable) {
        setEnabled(enable);
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message passes through unchanged, so a literal % in it is never
        // parsed.
        if (msg == null || args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    private static ILogger target(boolean force) {
        ILogger current = logger;
        // Null means drop the message: either no logger is set, or logging is disabled and the
        // call is not forced.
        return (current != null && (enabled || force)) ? current : null;
    }

    public static void d(String tag, String msg, Object... args) {
        ILogger current = target(false);
        if (current != null) {
            current.d(tag, format(msg, args));
        }
    }

    public static void i(String tag, String msg, Object... args) {
        ILogger current = target(false);
        if (current != null) {
            current.i(tag, format(msg, args));
        }
    }

    public static void w(String tag, String msg, Object... args) {
        // Warnings go out at info level.
        i(tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        ILogger current = target(false);
        if (current != null) {
            current.e(tag, format(msg, args));
        }
    }

    public static void f(String tag, String msg, Object... args) {
        ILogger current = target(true);
        if (current != null) {
            current.i(tag, format(msg, args));
        }
    }

    public static void debug(String tag, String msg, Object... args) {
        d(tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        w(tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        e(tag, msg, args);
    }

    public static void infoFormat(String tag, String msg, Object... args) {
        i(tag, msg, args);
    }

    public static void errorFormat(String tag, String msg, Object... args) {
        e(tag, msg, args);
    }
}
