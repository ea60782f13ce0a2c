package app.statistics.util;

/**
 * Process-wide state of the statistics module.
 */
public class ContextUtils {
    private static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
