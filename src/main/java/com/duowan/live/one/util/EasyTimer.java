package com.duowan.live.one.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer on the main thread: once started, it runs its Runnable every duration
 * milliseconds until stop. The duration is read again before each tick, so a change applies to
 * the next one.
 */
public class EasyTimer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable;
    private int mDuration = 1000;
    private boolean mRunning = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (mRunnable != null) {
                mRunnable.run();
            }
            if (mRunning) {
                mHandler.postDelayed(this, mDuration);
            }
        }
    };

    public void setRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    public void start() {
        stop();
        mRunning = true;
        mHandler.postDelayed(mTick, mDuration);
    }

    public void start(int duration) {
        mDuration = duration;
        start();
    }

    public void resetAndStart(int duration, Runnable runnable) {
        mRunnable = runnable;
        start(duration);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }
}
