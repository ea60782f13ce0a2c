package com.duowan.live.common;

import android.util.Log;

/**
 * The old app's logger: each line goes to the Android log under the developer's label. A message
 * with arguments is a String.format pattern; a trailing Throwable is logged with its stack.
 */
public class JLog {

    public static void verbose(Developer dev, String msg, Object... args) {
        write(Log.VERBOSE, dev, msg, args);
    }

    public static void debug(Developer dev, String msg, Object... args) {
        write(Log.DEBUG, dev, msg, args);
    }

    public static void info(Developer dev, String msg, Object... args) {
        write(Log.INFO, dev, msg, args);
    }

    public static void log(Developer dev, String msg, Object... args) {
        write(Log.INFO, dev, msg, args);
    }

    public static void warn(Developer dev, String msg, Object... args) {
        write(Log.WARN, dev, msg, args);
    }

    public static void error(Developer dev, String msg, Object... args) {
        write(Log.ERROR, dev, msg, args);
    }

    public static void exception(Developer dev, String msg, Object... args) {
        write(Log.ERROR, dev, msg, args);
    }

    public static void logException(Developer dev, String msg, Object... args) {
        write(Log.ERROR, dev, msg, args);
    }

    public static void fatal(Developer dev, String msg, Object... args) {
        write(Log.ASSERT, dev, msg, args);
    }

    private static void write(int priority, Developer dev, String msg, Object... args) {
        Throwable thrown = null;
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            thrown = (Throwable) args[args.length - 1];
        }
        String text = String.valueOf(msg);
        if (args != null && args.length > (thrown == null ? 0 : 1)) {
            try {
                text = String.format(text, args);
            } catch (RuntimeException ignored) {
                // a pattern that does not match its arguments is logged as written
            }
        }
        if (thrown != null) {
            text = text + '\n' + Log.getStackTraceString(thrown);
        }
        Log.println(priority, dev == null ? Developer.App.label : dev.label, text);
    }
}
