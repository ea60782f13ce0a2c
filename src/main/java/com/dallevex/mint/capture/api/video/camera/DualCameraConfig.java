/*
 * Pairs a main camera, described by this object with flash always passed as off, with a second
 * camera whose settings are held separately in extraConfig.
 */
package com.dallevex.mint.capture.api.video.camera;

import android.content.Context;

import com.dallevex.mint.common.gles.GlDrawer;

import app.pelrevo.ImageCollector;

public class DualCameraConfig extends CameraConfig {
    public CameraConfig extraConfig;

    public DualCameraConfig(Context context, int mainFacing, int width, int height, int fps, CameraConfig extraConfig, ImageCollector iImageCollect, GlDrawer drawExt, GlDrawer draw2d) {
        super(context, mainFacing, width, height, fps, false, iImageCollect, drawExt, draw2d);
        this.extraConfig = extraConfig;
    }
}
