package com.dallevex.hydecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native hardware decoder library's statistic event (no registry serves it): a
 * handle and the values a player sets on it before reporting it through HYCodecCore. The handle
 * is 0 after release.
 */
public class HYCStatEvent {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    public enum StatKey {
        STREAM_ID, ERROR_CODE, RESULT
    }

    private final int mType;
    private long mHandle;
    private long mStaticsId;
    private int mStep;
    private final Map<StatKey, Long> mValues = new HashMap<>();

    public HYCStatEvent(int step, int type) {
        mStep = step;
        mType = type;
        mHandle = NEXT_HANDLE.getAndIncrement();
    }

    public long getHandle() {
        return mHandle;
    }

    public void release() {
        mHandle = 0;
        mValues.clear();
    }

    public void setStaticsId(long id) {
        mStaticsId = id;
    }

    public void setStep(int step) {
        mStep = step;
    }

    public void setLong(StatKey key, long value) {
        mValues.put(key, value);
    }

    public void setInt(StatKey key, int value) {
        mValues.put(key, (long) value);
    }
}
