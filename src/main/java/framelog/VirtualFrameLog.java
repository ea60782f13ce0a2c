package framelog;

import android.os.SystemClock;

import app.virtual.delegate.VirtualLogDelegate;

/**
 * Counts the cloud game's packets per name and logs each count once a second (config testing).
 */
public class VirtualFrameLog {
    private static final long INTERVAL = 1000;

    private long windowStart = SystemClock.uptimeMillis();
    private int count;

    public synchronized void log(String name) {
        count++;
        long now = SystemClock.uptimeMillis();
        if (now - windowStart >= INTERVAL) {
            VirtualLogDelegate.info("VirtualFrameLog", name + " frames=" + count + " in " + (now - windowStart) + "ms");
            windowStart = now;
            count = 0;
        }
    }
}
