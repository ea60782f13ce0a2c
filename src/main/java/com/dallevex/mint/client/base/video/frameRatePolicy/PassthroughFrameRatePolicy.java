/*
 * Forwards each frame the moment it arrives, stamped with System.nanoTime. Rate settings, start
 * and stop have no effect.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy;

import app.detect.DetectFrame;

public class PassthroughFrameRatePolicy implements IFrameRatePolicy{

    public Listener listener;


    @Override
    public void start(FrameRateConfig frameRateConfig) {}

    @Override
    public void onFrame(DetectFrame detectFrame) {
        // Without a listener, frames are dropped unstamped.
        if (listener != null) {
            detectFrame.timestamp = System.nanoTime();
            listener.onFrameReady(detectFrame);
        }
    }

    @Override
    public void updateRate(FrameRateConfig frameRateConfig) {}

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {}
}
