/*
 * Static tagged logging that hands every call straight to L, with isDebug reading
 * ArkValue.debuggable(). The format variants pass the format and args on unformatted, so L does
 * the formatting.
 */
package log;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

/**
 * Tagged logging, handed on to the app log.
 */
public class Logger {

    public static boolean isDebug() {
        return ArkValue.debuggable();
    }

    public static void info(String tag, String msg) {
        L.info(tag, msg);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        L.info(tag, format, args);
    }

    public static void error(String tag, String msg) {
        L.error(tag, msg);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        L.error(tag, format, args);
    }
}
