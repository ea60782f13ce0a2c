package com.duowan.live.one.util;

import android.os.SystemClock;

import com.duowan.auk.util.L;

/**
 * A log for lines that come many times a second (per frame, per packet): it writes one line per
 * interval and drops the others.
 */
public class TimeLog {
    private static final long DEFAULT_INTERVAL = 10 * 1000;

    private final String mTag;
    private final long mInterval;
    private long mLastTime = -1;

    public TimeLog(String tag) {
        this(tag, DEFAULT_INTERVAL);
    }

    public TimeLog(String tag, long interval) {
        mTag = tag;
        mInterval = interval;
    }

    public void info(String format, Object... args) {
        if (isTime()) {
            L.info(mTag, format, args);
        }
    }

    public void error(String format, Object... args) {
        if (isTime()) {
            L.error(mTag, format, args);
        }
    }

    private synchronized boolean isTime() {
        long now = SystemClock.elapsedRealtime();
        if (mLastTime < 0 || now - mLastTime >= mInterval) {
            mLastTime = now;
            return true;
        }
        return false;
    }
}
