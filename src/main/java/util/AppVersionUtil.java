package util;

/**
 * Time values that the server sends either in seconds or in milliseconds.
 */
public class AppVersionUtil {

    /**
     * A 10-digit timestamp is in seconds and is returned in milliseconds; others are returned as
     * they are.
     */
    public static long formatTime(long time) {
        if (String.valueOf(time).length() == 10) {
            return time * 1000;
        }
        return time;
    }
}
