/*
 * Counts events over a fixed interval (10 s by default) and logs the count when a call arrives
 * after the interval ends. countFrame also tracks a byte total, and recordValue also logs the
 * integer mean of the values it collected. Both share lastTime and frameCount.
 */
package app.stats;

import android.os.SystemClock;

import java.util.ArrayList;

import log.MintLogFacade;

public class FpsCounter {
    public long intervalMs = 10000;
    public final String tag;
    public long lastTime = 0;
    public long byteCount = 0;
    public long frameCount = 0;
    public ArrayList<Long> timestamps;

    public FpsCounter(String tag) {
        this.tag = tag + "_FpsCounter";
    }

    public void tick() {
        countFrame(0);
    }

    public void countFrame(int frameLen) {
        long now = SystemClock.uptimeMillis();
        if (now - lastTime >= intervalMs) {
            if (lastTime > 0) {
                // This is a count per interval, not per second. For example, 300 frames in the
                // default 10 s log "fps=300".
                MintLogFacade.info(tag, "fps=" + frameCount);
            }
            lastTime = now;
            byteCount = 0;
            frameCount = 0;
        }
        frameCount++;
        byteCount += frameLen;
    }

    public void recordValue(long value) {
        long now = SystemClock.uptimeMillis();
        if (timestamps == null) {
            timestamps = new ArrayList<>();
        }
        // The value that closes a window is added before the log, so it is included in the average
        // logged for that window.
        timestamps.add(value);
        if (now - lastTime >= intervalMs) {
            if (lastTime > 0) {
                MintLogFacade.info(tag, ",avg=" + average() + ", fps=" + frameCount);
                timestamps.clear();
            }
            lastTime = now;
            frameCount = 0;
        }
        frameCount++;
    }

    public void recordData(byte[] data) {
        // counted in bits
        countFrame(data != null ? data.length * 8 : 0);
    }

    public final int average() {
        long timeSum = 0;
        int count = timestamps != null ? timestamps.size() : 0;
        if (count != 0) {
            for (long timestamp : timestamps) {
                timeSum += timestamp;
            }
            // Integer division truncates, so 3 and 4 average to 3. An empty or absent list gives
            // 0.
            return (int) (timeSum / count);
        }
        return 0;
    }

    public void setInterval(long intervalMs) {
        this.intervalMs = intervalMs;
    }
}
