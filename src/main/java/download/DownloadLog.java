package download;

import android.util.Log;

/**
 * The download library's log: warnings and infos with a tag; info formats its message with the
 * arguments when any are given.
 */
public final class DownloadLog {

    private DownloadLog() {
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        return String.format(message, args);
    }
}
