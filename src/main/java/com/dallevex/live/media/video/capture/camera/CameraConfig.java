/*
 * Adds the lens facing, FRONT or BACK from CameraType, to the base capture settings; switchCamera
 * flips it in place.
 */
package com.dallevex.live.media.video.capture.camera;

import android.content.Context;

import com.dallevex.live.media.video.capture.VideoCaptureConfig;

public class CameraConfig extends VideoCaptureConfig {
    public int facing;
    public CameraConfig(Context context, int facing, int width, int height,int fps) {
        super(context,width,height,fps);
        this.facing = facing;
    }
}
