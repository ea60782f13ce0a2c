package util2;

import android.os.SystemClock;

/**
 * Time stamps for media data: milliseconds of SystemClock.uptimeMillis, the clock that the
 * capture and encode code compares them against.
 */
public class TimeUtils {
    public static long nowMillis() {
        return SystemClock.uptimeMillis();
    }
}
