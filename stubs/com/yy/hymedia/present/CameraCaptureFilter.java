package com.yy.hymedia.present;

import android.content.Context;

import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.camera.CameraStaff;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.utils.VideoEntities;

/**
 * Stand-in for the camera-1 capture filter of the maker's old native YY media library (opens the
 * camera device into a GL texture and pushes frames to mDownStream), which no registry serves. A
 * device: it opens no camera, so StartCamera and switchCamera report failure and no frame is
 * pushed; the settings it is given are kept.
 */
public class CameraCaptureFilter {
    public YYMediaFilter mDownStream = null;

    private int mTransStrategy;
    private int mExposureCompensation;
    private int mZoom = 0;
    private boolean mLightingOn = false;

    public CameraCaptureFilter(Context context, GlManager glManager) {
    }

    /** videoEncodeCB: the session's VideoLiveSession.IVideoEncodeCallback. */
    public void init(VideoEntities.VideoConfig videoConfig, Object videoEncodeCB) {
    }

    public void deInit() {
    }

    public boolean StartCamera(VideoEntities.VideoConfig expectedConfig, VideoEntities.VideoConfig resultConfig) {
        return false;
    }

    public boolean switchCamera(VideoEntities.VideoConfig resultConfig) {
        return false;
    }

    public void stopCamera() {
    }

    public void startPreCapture() {
    }

    public void stopPreCapture() {
    }

    public void quit() {
    }

    public void setTransStrategy(int transStrategy) {
        mTransStrategy = transStrategy;
    }

    public void setExposureCompensation(int progress) {
        mExposureCompensation = progress;
    }

    public void onFocusTouch(float x, float y, CameraStaff.FocusCallback focusCallback) {
        if (focusCallback != null) {
            focusCallback.onFocusResult(false);
        }
    }

    public void setZoom(int value) {
        mZoom = value;
    }

    public int getZoom() {
        return mZoom;
    }

    public boolean isZoomSupported() {
        return false;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setLightingOn(boolean isOn) {
        mLightingOn = isOn;
    }
}
