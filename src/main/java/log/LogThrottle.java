/*
 * Rate-limits log lines for each caller-chosen key. A message under a key is written through
 * MintLogFacade at most once per minInterval milliseconds of wall-clock time. Calls in between are
 * only counted, and that count is reported on the next line that is written.
 */
package log;

import android.util.LruCache;

public class LogThrottle {

    public static class ThrottleEntry {
        public long lastLogTime;
        public long count;
    }

    /**
     * LruCache evicts the least recently used keys beyond 10000 entries, so an evicted key logs at
     * once on its next call.
     */
    public static LruCache<String, ThrottleEntry> recentLogs = new LruCache<String, ThrottleEntry>(10000);

    public static void logThrottled(String timeKey,
                                    long minInterval,
                                    String tag,
                                    String logMessage,
                                    Object... args) {
        ThrottleEntry entry = recentLogs.get(timeKey);
        if (entry != null && System.currentTimeMillis() < (entry.lastLogTime + minInterval)) {
            entry.count++;
        } else {
            if (entry == null) {
                entry = new ThrottleEntry();
                recentLogs.put(timeKey, entry);
            }
            // For example, the first call creates the entry and logs count=1. Three calls within
            // the interval then raise the count to 3, and the next call after the interval logs
            // count=4 before it is reset to 0.
            entry.count ++;
            // Formatting happens only on this path, so suppressed calls never pay for
            // String.format.
            String message = String.format(logMessage, args);
            MintLogFacade.info(tag, message + ", timeKey=" + timeKey + ", count=" + entry.count);
            entry.lastLogTime = System.currentTimeMillis();
            entry.count = 0;
        }
    }

}
