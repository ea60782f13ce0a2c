/*
 * Holds the capture size, frame rate and a weak reference to the Android context, which a
 * capture's start method reads and camera settings extend.
 */
package com.dallevex.live.media.video.capture;

import android.content.Context;

import java.lang.ref.WeakReference;

public class VideoCaptureConfig {
    public int width;
    public int height;
    public int fps;
    /**
     * Weak, so a kept config does not hold the context alive; get() may return null once the
     * context is gone.
     */
    public WeakReference<Context> weakContext;

    public VideoCaptureConfig(Context context, int width, int height, int fps) {
        weakContext = new WeakReference<>(context);
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
