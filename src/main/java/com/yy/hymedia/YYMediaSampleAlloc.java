package com.yy.hymedia;

import java.util.ArrayDeque;

/**
 * Pool of YYMediaSample: alloc hands out a cleared sample holding one reference, and a sample
 * whose last reference is dropped comes back here.
 */
public class YYMediaSampleAlloc {
    private static final int MAX_POOLED = 16;
    private static final YYMediaSampleAlloc sInstance = new YYMediaSampleAlloc();

    private final ArrayDeque<YYMediaSample> mFree = new ArrayDeque<>();

    public static YYMediaSampleAlloc instance() {
        return sInstance;
    }

    public YYMediaSample alloc() {
        YYMediaSample sample;
        synchronized (mFree) {
            sample = mFree.poll();
        }
        if (sample == null) {
            sample = new YYMediaSample();
        }
        sample.reset();
        return sample;
    }

    void free(YYMediaSample sample) {
        synchronized (mFree) {
            if (mFree.size() < MAX_POOLED && !mFree.contains(sample)) {
                mFree.push(sample);
            }
        }
    }
}
