/*
 * All samplers share one lazily started HandlerThread. Each instance posts its runnable to that
 * thread, and the runnable reposts itself after every doSample while the flag is set. The
 * getAndSet calls in start and stop make repeated starts, or repeated stops, do nothing.
 */
package com.dallevex.mtp.crashreport.anr;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A sampler that runs doSample on its own thread every sample interval, from start until stop.
 */
abstract class AbstractSampler {

    private static HandlerThread sSampleThread;

    protected final long mSampleInterval;
    private final AtomicBoolean mShouldSample = new AtomicBoolean(false);
    private Handler mHandler;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The first sample runs at once after start. Each later one is posted mSampleInterval
            // after the previous sample ends, so the real period is the interval plus the time
            // doSample takes.
            doSample();
            if (mShouldSample.get()) {
                mHandler.postDelayed(mRunnable, mSampleInterval);
            }
        }
    };

    AbstractSampler(long sampleInterval) {
        mSampleInterval = sampleInterval;
    }

    public void start() {
        if (mShouldSample.getAndSet(true)) {
            return;
        }
        // A new handler is made on the shared thread's looper at every start, so the runnable
        // always runs on that one thread.
        mHandler = new Handler(sampleThread().getLooper());
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    public void stop() {
        if (!mShouldSample.getAndSet(false)) {
            return;
        }
        mHandler.removeCallbacks(mRunnable);
    }

    abstract void doSample();

    /**
     * Synchronized, so two samplers starting at the same moment create only one thread between
     * them.
     */
    private static synchronized HandlerThread sampleThread() {
        if (sSampleThread == null) {
            sSampleThread = new HandlerThread("stack-sampler");
            sSampleThread.start();
        }
        return sSampleThread;
    }
}
