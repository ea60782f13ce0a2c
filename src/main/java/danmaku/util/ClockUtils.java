/*
 * Thin wrappers over SystemClock: a blocking sleep, and the elapsed-realtime clock in
 * milliseconds, which keeps counting through deep sleep.
 */
package danmaku.util;

import android.os.SystemClock;

public class ClockUtils {

	public static final void sleepMillis(long millis) {
        SystemClock.sleep(millis);
	}
	
	public static final long currentElapsedMillis() {
        return SystemClock.elapsedRealtime();
	}
}
