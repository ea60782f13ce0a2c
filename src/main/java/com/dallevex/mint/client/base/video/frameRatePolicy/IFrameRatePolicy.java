package com.dallevex.mint.client.base.video.frameRatePolicy;

import app.detect.DetectFrame;

/**
 * start begins pacing and onFrame feeds input. Output arrives through Listener.onFrameReady until
 * stop.
 */
public interface IFrameRatePolicy {

    interface Listener {
        void onFrameReady(DetectFrame detectFrame);
    }

    void start(FrameRateConfig frameRateConfig);
    void onFrame(DetectFrame detectFrame);
    void updateRate(FrameRateConfig frameRateConfig);
    void setListener(Listener listener);
    void stop();
}
