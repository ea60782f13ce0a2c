package com.duowan.live.one.util;

import android.os.SystemClock;

import com.duowan.auk.util.L;

/**
 * TimeLog for per-frame lines that also counts them: one line per interval, telling how many
 * frames came since the last line.
 */
public class CountFrameTimeLog {
    private final String mTag;
    private final long mInterval;
    private long mLastTime = -1;
    private int mCount = 0;

    public CountFrameTimeLog(String tag, long interval) {
        mTag = tag;
        mInterval = interval;
    }

    public void info(String format, Object... args) {
        int count = countFrame();
        if (count > 0) {
            L.info(mTag, String.format(format, args) + ", frames=" + count);
        }
    }

    /** Counts this frame; returns the frames of the interval when it is time to log, else 0. */
    private synchronized int countFrame() {
        mCount++;
        long now = SystemClock.elapsedRealtime();
        if (mLastTime < 0 || now - mLastTime >= mInterval) {
            mLastTime = now;
            int count = mCount;
            mCount = 0;
            return count;
        }
        return 0;
    }
}
