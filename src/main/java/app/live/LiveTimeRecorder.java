package app.live;

import android.os.SystemClock;

/**
 * Live time of the virtual image in this live: counted from begin(), without the time the live
 * room was in the background.
 */
public class LiveTimeRecorder {
    private static long beginTime;
    private static long pausedSince;
    private static long pausedTotal;

    public static synchronized void begin() {
        beginTime = SystemClock.elapsedRealtime();
        pausedSince = 0;
        pausedTotal = 0;
    }

    public static synchronized void setPaused(boolean paused) {
        long now = SystemClock.elapsedRealtime();
        if (paused && pausedSince == 0) {
            pausedSince = now;
        } else if (!paused && pausedSince != 0) {
            pausedTotal += now - pausedSince;
            pausedSince = 0;
        }
    }

    /**
     * Milliseconds of live time so far, 0 before begin().
     */
    public static synchronized long getLiveTime() {
        if (beginTime == 0) {
            return 0;
        }
        long end = pausedSince != 0 ? pausedSince : SystemClock.elapsedRealtime();
        return end - beginTime - pausedTotal;
    }
}
