/*
 * Sends each log call to the ILog set through setLogger or registerLogger, or to android.util.Log
 * while that field is null. The short aliases (d, i, w, e, log), the format helpers and
 * logException all end in debug, info, warn or error. Each of these four methods reads the logger
 * field once, so one call goes to a single sink even if another thread swaps the logger meanwhile.
 */
package app.render7;

import android.util.Log;

import com.dallevex.hyrender.ILog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * Render log: writes to the ILog that the player sets, or to android.util.Log while none is set.
 * A tag may be any object; a non-string tag is logged by its class name.
 */
public class Logger {
    /**
     * Volatile so a logger set on one thread is seen by the threads that log; null selects the
     * android.util.Log fallback.
     */
    private static volatile ILog sLogger;

    /**
     * Passing null brings back the android.util.Log fallback.
     */
    public static void setLogger(ILog logger) {
        sLogger = logger;
    }

    /**
     * Writes the same field as setLogger, so whichever of the two is called last wins.
     */
    public static void registerLogger(ILog logger) {
        sLogger = logger;
    }

    /**
     * A null tag becomes "Render"; any other non-string tag gives its simple class name, so a tag
     * of new Foo() logs as "Foo".
     */
    private static String tagOf(Object tag) {
        if (tag == null) {
            return "Render";
        }
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void debug(Object tag, String msg) {
        // Copied to a local so the null check and the call use the same logger.
        ILog logger = sLogger;
        if (logger != null) {
            logger.debug(tagOf(tag), msg);
        } else {
            // String.valueOf passes a null msg on as the text "null".
            Log.d(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void info(Object tag, String msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.info(tagOf(tag), msg);
        } else {
            Log.i(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void warn(Object tag, String msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.warn(tagOf(tag), msg);
        } else {
            Log.w(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void error(Object tag, String msg) {
        ILog logger = sLogger;
        if (logger != null) {
            logger.error(tagOf(tag), msg);
        } else {
            Log.e(tagOf(tag), String.valueOf(msg));
        }
    }

    public static void d(Object tag, String msg) {
        debug(tag, msg);
    }

    public static void i(Object tag, String msg) {
        info(tag, msg);
    }

    public static void w(Object tag, String msg) {
        warn(tag, msg);
    }

    public static void e(Object tag, String msg) {
        error(tag, msg);
    }

    public static void log(Object tag, String msg) {
        info(tag, msg);
    }

    public static void infoFormat(Object tag, String format, Object... args) {
        // Locale.US keeps the output the same on every device, so "%.1f" of 1.5 prints "1.5", not
        // "1,5".
        info(tag, String.format(Locale.US, format, args));
    }

    public static void errorFormat(Object tag, String format, Object... args) {
        error(tag, String.format(Locale.US, format, args));
    }

    public static void logException(Object tag, String msg, String stack) {
        // Message and stack are joined with no separator, so msg should end with its own space or
        // newline.
        error(tag, msg + stack);
    }

    public static String stackTrace(Throwable e) {
        // A null throwable gives an empty trace, so logException(tag, msg, stackTrace(null)) logs
        // msg alone.
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String getStackTraceString(Throwable e) {
        return stackTrace(e);
    }
}
