package com.huawei.camera.camerakit;

import android.hardware.camera2.CaptureRequest;

/**
 * Stand-in for Huawei CameraKit's camera mode (device SDK, no served artifact); see CameraKit.
 * Only the members HWCameraKit calls.
 */
public abstract class Mode {

    public abstract String getCameraId();

    public abstract ModeConfig.Builder getModeConfigBuilder();

    public abstract ModeCharacteristics getModeCharacteristics();

    public abstract void configure();

    public abstract void startPreview();

    public abstract <T> void setParameter(CaptureRequest.Key<T> key, T value);

    public abstract void setFlashMode(int flashMode);

    public abstract void setZoom(float zoom);

    public abstract void release();
}
