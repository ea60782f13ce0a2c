/*
 * Holds one camera request for Camera1Capture.start: the capture size, frame rate and facing. The
 * context is held weakly so that a stored config does not keep the context alive.
 */
package com.yy.hymedia.camera.camera1;

import android.content.Context;

import java.lang.ref.WeakReference;

public class CameraConfig {
    public WeakReference<Context> weakContext;
    public int width;
    public int height;
    public int fps;
    public int facing;

    public CameraConfig(Context context, int width, int height, int fps, int facing){
        weakContext = new WeakReference<>(context);
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.facing = facing;
    }
}
