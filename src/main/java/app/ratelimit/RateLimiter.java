/*
 * Counts bytes in windows of about one second and returns how long a caller should wait once a
 * window's total reaches the limit in kilobytes.
 */
package app.ratelimit;

public class RateLimiter {

    public long limit = 0L;
    public long windowStart = 0L;
    public long bytesInWindow = 0L;
    public float lastRate = 0F;

    public long throttle(long bytes) {
        long millis = System.currentTimeMillis();
        // A new window starts on first use or after the count was reset.
        if (0L == windowStart || 0L == bytesInWindow) {
            windowStart = millis;
        }

        bytesInWindow += bytes;


        long elipse = millis - windowStart;
        float k = ((float) bytesInWindow / 1024);
        // With a limit of 100, reaching 150 KB after 400 ms gives a delay of 600 ms and resets the
        // count. lastRate is the kilobytes counted in that window.
        long delay = (k >= getLimit() && elipse < 1000L) ? (1000L - elipse) : 0L;

        if (k >= getLimit() || elipse >= 1000L) {
            bytesInWindow = 0L;
            lastRate = k / 1F;
        }

        return delay;
    }

    public float getLastRate() {
        return lastRate;
    }

    public final float getLimit() {
        return 1F * limit;
    }

    public void setLimit(long newLimit) {
        this.limit = newLimit;
    }
}
