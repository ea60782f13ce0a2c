/*
 * Capture settings for the 2D model source: the base size and frame rate, plus the mode and
 * background indexes that CL2DCapture.start passes to native after setting up the surface.
 */
package com.dallevex.live.media.video.capture.cl2d;

import android.content.Context;

import com.dallevex.live.media.video.capture.VideoCaptureConfig;

public class CL2DConfig extends VideoCaptureConfig{

    public int bgIndex;
    public int modeIndex;

    public CL2DConfig(Context context, int width, int height, int fps, int modeIndex, int bgIndex) {
        super(context, width, height, fps);
        this.modeIndex = modeIndex;
        this.bgIndex = bgIndex;
    }

}
