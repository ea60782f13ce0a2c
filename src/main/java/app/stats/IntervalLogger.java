/*
 * Counts logFrame calls and logs the message with the count once more than intervalMs has passed
 * since the last log, then resets the count. The first call logs as soon as uptime exceeds
 * intervalMs.
 */
package app.stats;

import android.os.SystemClock;

import log.MintLogFacade;

public class IntervalLogger {
    public long lastLogTime = 0;
    public long frameCount = 0;
    public long intervalMs;
    public String tag;

    public IntervalLogger(String tag, long intervalMs) {
        this.tag = tag;
        this.intervalMs = intervalMs;
    }

    public void logFrame(String str) {
        long now = SystemClock.uptimeMillis();
        frameCount++;

        if (now - lastLogTime > intervalMs) {
            lastLogTime = now;
            MintLogFacade.info(tag, str + ", FrameCount = " + frameCount);
            frameCount = 0;
        }
    }
}
