/*
 * Pass-through frame rate policy: start and stop do nothing, and each put goes straight to the
 * listener with its own texture id and pts, so output follows the caller's put rate.
 */
package com.dallevex.live.media.video.link.upload.frameRatePolicy;

public class CaptureFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "CaptureFrameRatePolicy";

    private IFrameRatePolicy.Listener mListener;

    @Override
    public void start(int frameRate) {
    }

    @Override
    public void stop() {

    }

    @Override
    public void put(int textureId, long pts) {
        // Frames put before setListener is called are dropped silently.
        if (mListener != null) {
            mListener.onResult(textureId, pts);
        }
    }

    @Override
    public void setListener(IFrameRatePolicy.Listener listener) {
        this.mListener = listener;
    }
}
