/*
 * Passes every frame straight to the listener with no rate control; start and stop do nothing.
 */
package com.dallevex.live.media.video.frameRatePolicy;

import com.dallevex.live.media.video.FrameData;

/**
 * 无帧率控制的策略
 */
public class CaptureFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "CaptureFrameRatePolicy";

    private Listener mListener;

    @Override
    public void start(FrameRatePolicyConfig frameRatePolicyConfig) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void put(FrameData frameData) {
        if (mListener != null) {
            // The timestamp is overwritten with the delivery time. Without a listener the frame is
            // dropped.
            frameData.timestamp = System.nanoTime();
            mListener.onFrameRatePolicyResult(frameData);
        }
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }
}
