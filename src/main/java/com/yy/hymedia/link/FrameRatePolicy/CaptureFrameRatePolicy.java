/*
 * Passes each frame straight through: put forwards the texture id and timestamp to the listener at
 * once on the caller's thread. The output rate therefore equals the input rate, and start and stop
 * do nothing.
 */
package com.yy.hymedia.link.FrameRatePolicy;

public class CaptureFrameRatePolicy implements IFrameRatePolicy {
    public static final String TAG = "CaptureFrameRatePolicy";

    private IFrameRatePolicy.Listener mListener;

    public CaptureFrameRatePolicy() {

    }

    @Override
    public void start(int frameRate) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void put(int textureId, long pts) {
        if (mListener != null) {
            mListener.onResult(textureId, pts);
        }
    }

    @Override
    public void setListener(IFrameRatePolicy.Listener listener) {
        mListener = listener;
    }
}
