/*
 * Throttles log lines per key. The first call for a key logs at once, calls inside the window only
 * raise a counter, and the first call after the window logs that count. Entries sit in a static
 * LRU cache of 10000 keys, so an evicted key starts over.
 */
package com.duowan.live.one.util;

import android.util.LruCache;

import com.duowan.auk.util.L;

/**
 * 【限流器】 同一 timeKey 在窗口期内只打印一次日志，并附带窗口期内的调用次数
 */
public class LogRateLimiter {

    static public LruCache<String,ThrottleEntry> entries = new LruCache<>(10000);
    public static class ThrottleEntry {
        public long lastTime; // ms
        public long count; // 窗口期内 调用次数
    }

    static public void logRateLimited(String timeKey, long duration, String tag, String text) {
        ThrottleEntry entry = entries.get(timeKey);
        // The window runs from the last logged call. With duration 1000 and three dropped calls,
        // the next call after the window logs count=4: three dropped calls plus itself.
        if (entry != null && System.currentTimeMillis() < entry.lastTime + duration) {
            entry.count++;
            return;
        }
        if (entry == null) {
            entry = new ThrottleEntry();
            entries.put(timeKey, entry);
        }
        entry.count++; // 第一次
        L.info(tag, text +", timeKey=" + timeKey + ", count=" + entry.count);
        entry.lastTime = System.currentTimeMillis();
        entry.count = 0;
    }

    static public void logRateLimitedFormat(String timeKey, long duration, String tag, String format, Object... args) {
        logRateLimited(timeKey, duration, tag, String.format(format, args));
    }
}
