/*
 * Static logging front end: each level method formats the message, prints it to logcat under the
 * tag ShareSdk at that priority and queues the same text in LogImpl for the log file.
 */
package com.yy.android.sharesdk.log;

import android.util.Log;

public class LogUtil {

    public static void debug(String format, Object... objects) {
        log(Log.DEBUG, format, objects);
    }

    public static void info(String format, Object... objects) {
        log(Log.INFO, format, objects);
    }

    public static void warn(String format, Object... objects) {
        log(Log.WARN, format, objects);
    }

    public static void error(String format, Object... objects) {
        log(Log.ERROR, format, objects);
    }

    private static void log(int priority, String format, Object... objects) {
        // With no arguments the text is used verbatim, so a literal % in a plain message is not
        // parsed as a format specifier.
        if (objects.length > 0) {
            format = String.format(format, objects);
        }
        String msg = format;
        Log.println(priority, "ShareSdk", msg);
        LogImpl.INSTANCE.writeLog(msg);
    }

}
