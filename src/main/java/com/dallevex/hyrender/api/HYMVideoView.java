/*
 * Common contract of the SurfaceView and TextureView wrappers, letting a layout host either one
 * and pass it size, scale mode and index.
 */
package com.dallevex.hyrender.api;

import android.view.View;

public interface HYMVideoView {
    View getView();

    void setParentSize(int width, int height);

    void setSurfaceListener(OnSurfaceListener listener);

    void setVideoIndex(int index);

    void setVideoOffset(int offsetX, int offsetY, int width, int height);

    void setVideoScaleMode(int mode);

    public interface OnSurfaceListener {
        /**
         * surface is a Surface or a SurfaceTexture depending on which view sends it.
         */
        void onSurfaceChanged(Object surface, int width, int height, int parentWidth, int parentHeight, int scaleMode, boolean baseView, int videoIndex);

        void onSurfaceDestroyed(Object surface);
    }
}
