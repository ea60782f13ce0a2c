/*
 * Delivers the most recent frame to the listener at a fixed interval from a Handler loop. put only
 * replaces the stored frame, so a frame is sent again on every tick until a newer one arrives.
 * Nothing is sent before the first put. Each tick reschedules itself, minus the time the listener
 * took.
 */
package com.dallevex.live.media.video.frameRatePolicy;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.dallevex.live.media.video.FrameData;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 用Handler进行休眠来做的策略
 */
public class HandlerFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "HandlerFrameRatePolicy";

    private PolicyHandler mHandler;
    private Listener mListener;
    private FrameData mFrameData;

    @Override
    public void start(FrameRatePolicyConfig frameRatePolicyConfig) {
        // The handler binds to the calling thread's Looper, so start must run on a Looper thread,
        // and deliveries happen there.
        mHandler = new PolicyHandler(this);
        // Integer milliseconds: 30 fps gives 33 ms, and a frame rate of 0 throws
        // ArithmeticException.
        mHandler.setFrameTime(1000 / frameRatePolicyConfig.frameRate);
        mHandler.start();
    }

    @Override
    public void stop() {
        if (mHandler != null) {
           mHandler.stop();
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

    private void onResult() {
        if (mListener != null && mFrameData != null) {
            mListener.onFrameRatePolicyResult(mFrameData);
        }
    }

    private static class PolicyHandler extends Handler {
        private static final String TAG = "PolicyHandler";

        private static final int WHAT_RESULT = 0;

        private int mFrameTime;

        /**
         * Held weakly so pending messages do not keep the policy alive. Once the policy is
         * collected, the loop stops rescheduling.
         */
        private WeakReference<HandlerFrameRatePolicy> mWrapper;

        private PolicyHandler(HandlerFrameRatePolicy wrapper) {
            mWrapper = new WeakReference<>(wrapper);
        }

        private void setFrameTime(int frameTime) {
            mFrameTime = frameTime;
        }

        private void start() {
            sendEmptyMessageDelayed(WHAT_RESULT, mFrameTime);
        }

        private void stop() {
            removeMessages(WHAT_RESULT);
        }


        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                Log.e(TAG, "handleMessage, mWrapper.get() == null");
                return;
            }
            switch (msg.what) {
                case WHAT_RESULT://返还结果
                    long start = SystemClock.uptimeMillis();
                    mWrapper.get().onResult();
                    long sub = SystemClock.uptimeMillis() - start;
                    Log.i(TAG, String.format(Locale.US, "WHAT_RESULT deltaTime=%d", sub));
                    // Makes up for listener time. With a frame time of 33 ms, a 5 ms callback
                    // schedules the next tick in 28 ms, and a 40 ms callback is clamped to 0.
                    long time = mFrameTime - sub;
                    if (time < 0) {
                        Log.e(TAG, String.format(Locale.US, "time is invalid. time=%d", time));
                        time = 0;
                    }
                    sendEmptyMessageDelayed(WHAT_RESULT, time);
                    break;
                default:
                    break;
            }
        }
    }
}
