package com.dallevex.live.utils;

import com.duowan.live.one.util.LogRateLimiter;

/**
 * A rate-limited logger for hot paths (per frame, per message): under its tag it prints at most
 * one line per interval, with the number of calls in that window.
 */
public class BitmapCacheManager {

    private static final long DEFAULT_INTERVAL_MS = 10 * 1000L;

    private final String tag;
    private final long intervalMs;

    public BitmapCacheManager(String tag) {
        this(tag, DEFAULT_INTERVAL_MS);
    }

    public BitmapCacheManager(String tag, long intervalMs) {
        this.tag = tag;
        this.intervalMs = intervalMs;
    }

    public void log(String format, Object... args) {
        LogRateLimiter.logRateLimited(tag, intervalMs, tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public void record(String text) {
        LogRateLimiter.logRateLimited(tag, intervalMs, tag, text);
    }
}
