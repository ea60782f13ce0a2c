package com.dallevex.mint.capture.api.video.surface;

import android.hardware.Camera;
import android.view.Surface;

import app.detect.DetectFrame;

/**
 * The target that a capture (camera, video file) renders its frames into, and the listener that
 * it hands each frame to.
 */
public abstract class ISurface {

    public interface Listener {
        /** Makes the preview GL context current before a frame is drawn. */
        void makePreviewCurrent();

        void onFrameAvailable(DetectFrame detectFrame);
    }

    protected Listener mListener;

    /** False while the capture drops the frames (camera2 while it switches lenses). */
    protected volatile boolean mValid = true;

    /** The texture matrix that replaces the SurfaceTexture's own (landscape); null keeps that one. */
    protected float[] mTransform;

    public void setValid(boolean valid) {
        mValid = valid;
    }

    public void setTransform(float[] transform) {
        mTransform = transform;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** The class that the camera writes into (e.g. SurfaceTexture). */
    public abstract Class getOutputClass();

    public abstract Surface getSurface();

    public abstract void setCamera1Preview(Camera camera);

    public abstract void start(SurfaceConfig config);

    public abstract void stop();

    public abstract void updateSize(int width, int height);
}
