/*
 * Delivers the latest frame at a fixed rate. A Timer thread ticks every 1000 / frameRate ms,
 * starting at once. Each tick posts a delivery to a Handler on the thread that called start. Two
 * atomic counters track posted versus run deliveries, so a stalled Handler thread cannot build an
 * unbounded queue.
 */
package com.dallevex.live.media.video.frameRatePolicy;

import android.os.Handler;
import android.util.Log;

import com.dallevex.live.media.video.FrameData;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 用Timer进行定期返回结果的策略
 */
public class TimerFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "TimerFrameRatePolicy";

    private static final int MAX_FRAME_SIZE = 100;

    private Timer mTimer;
    private Listener mListener;
    private Handler mHandler;
    private FrameData mFrameData;
    private AtomicLong mProduceFrameCount = new AtomicLong(0);
    private AtomicLong mConsumeFrameCount = new AtomicLong(0);

    @Override
    public void start(final FrameRatePolicyConfig frameRatePolicyConfig) {
        if (mTimer == null) {
            mHandler = new Handler();
            mProduceFrameCount.set(0);
            mConsumeFrameCount.set(0);
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timeout();
                }
            },0, 1000 / frameRatePolicyConfig.frameRate);
        }
    }

    @Override
    public void stop() {
        if (mTimer != null) {
            mProduceFrameCount.set(0);
            mConsumeFrameCount.set(0);
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
            // Drops deliveries already posted but not yet run.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void put(FrameData frameData) {
        mFrameData = frameData;
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void timeout() {
        // Guards a tick that fires after stop.
        if (mHandler == null || mTimer == null) {
            return;
        }
        // Skips the tick once produced exceeds consumed by more than 100, for example with 101
        // posts waiting.
        if (mProduceFrameCount.get() > mConsumeFrameCount.get() + MAX_FRAME_SIZE) {
            Log.e(TAG, "distance of mProduceFrameCount and mConsumeFrameCount is more than MAX_FRAME_SIZE, so drop it.");
        } else {
            mProduceFrameCount.addAndGet(1);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Counted even when nothing is delivered, so the backlog still drains.
                    mConsumeFrameCount.addAndGet(1);
                    if (mListener != null && mFrameData != null) {
                        mFrameData.timestamp = System.nanoTime();
                        mListener.onFrameRatePolicyResult(mFrameData);
                    }
                }
            });
        }
    }
}
