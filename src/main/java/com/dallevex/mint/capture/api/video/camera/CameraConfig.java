/*
 * Camera-specific capture settings that add facing, flash, HDR, variable frame rate, portrait,
 * stabilization, face detection and exposure options, plus an image collector, to the generic
 * capture config. CameraType gathers the string names of capture implementations; its SOURCE
 * retention drops the annotation after compiling, but the constants stay usable.
 */
package com.dallevex.mint.capture.api.video.camera;

import android.content.Context;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.common.gles.GlDrawer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.pelrevo.ImageCollector;

public class CameraConfig extends IVideoCapture.VideoCaptureConfig {

    @Retention(RetentionPolicy.SOURCE)
    public @interface CameraType {
        String Camera1 = "Camera1Capture";
        String Camera2 = "Camera2Capture";
        String HuweiKit = "CameraHwKitCapture";
        String DualCamera = "DualCameraCapture";
        String OppoCamera = "CameraUnitCapture";
        String AsyncCamera1 = "AsynCamera1Capture";
    }

    public static final int PROGRESS_MAX = 100;
    public static int EXPOSURE_DEFAULT;

    public int facing;
    public boolean enableHDR;
    public boolean isFlashlight;
    public boolean enableVFR;
    public boolean enablePortrait;
    public boolean enableStabilization;
    public boolean enableCameraFaceDetection;
    public boolean enableSetRecordingHint = false;
    /**
     * Defaults to 50, which is half of PROGRESS_MAX.
     */
    public int exposureCompensation = 50;
    public ImageCollector iImageCollect;
    public boolean lookupPreviewFps;
    /**
     * This field hides the inherited field of the same name, so code that reads through a
     * VideoCaptureConfig reference sees the base field, not this one.
     */
    public boolean waitCameraPermission = false;

    /**
     * Flags that are not passed here keep their defaults: false for the booleans and 50 for
     * exposureCompensation.
     */
    public CameraConfig(Context context, int facing, int width, int height, int fps, boolean isFlashlight, ImageCollector iImageCollect, GlDrawer drawExt, GlDrawer draw2d) {
        super(context, width, height, fps, drawExt, draw2d);
        this.facing = facing;
        this.iImageCollect = iImageCollect;
        this.isFlashlight = isFlashlight;
    }
}
