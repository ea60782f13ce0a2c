package logger;

import com.duowan.auk.util.L;

/**
 * Formatted info logging for the dress modules, written through the app log.
 */
public class LogPrinter {

    public static void info(String tag, String format, Object... args) {
        L.info(tag, format, args);
    }
}
