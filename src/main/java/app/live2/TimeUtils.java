package app.live2;

/**
 * Unit conversion for server values given in thousandths (milliseconds, or income in thousandths).
 */
public class TimeUtils {

    /**
     * The value divided by 1000, the remainder dropped.
     */
    public static long millisToSeconds(long millis) {
        return millis / 1000;
    }
}
