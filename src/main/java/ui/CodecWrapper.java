package ui;

import android.os.SystemClock;

/**
 * Rate limit of pushed notices: lets at most permitsPerSecond calls through in any one-second
 * window (counted from the first call of the window); the rest are refused until it ends.
 */
public class CodecWrapper {
    public final int permitsPerSecond;
    public long windowStart;
    public int count;

    public CodecWrapper(int permitsPerSecond) {
        this.permitsPerSecond = permitsPerSecond;
    }

    public synchronized boolean tryAcquire() {
        long now = SystemClock.uptimeMillis();
        if (count == 0 || now - windowStart >= 1000) {
            windowStart = now;
            count = 0;
        }
        if (count >= permitsPerSecond) {
            return false;
        }
        count++;
        return true;
    }
}
