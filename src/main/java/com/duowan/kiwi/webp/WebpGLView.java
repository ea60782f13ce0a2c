package com.duowan.kiwi.webp;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * The GL surface of the big gift animation: a GLSurfaceView that also tells a listener when its
 * surface is created, changed or destroyed, so the decoder thread can follow it.
 */
public class WebpGLView extends GLSurfaceView {

    public interface Callback {
        void surfaceCreated(SurfaceHolder holder);

        void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void surfaceDestroyed(SurfaceHolder holder);
    }

    private Callback mCallback;

    public WebpGLView(Context context) {
        super(context);
    }

    public WebpGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceListener(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (mCallback != null) {
            mCallback.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        if (mCallback != null) {
            mCallback.surfaceChanged(holder, format, w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCallback != null) {
            mCallback.surfaceDestroyed(holder);
        }
        super.surfaceDestroyed(holder);
    }
}
