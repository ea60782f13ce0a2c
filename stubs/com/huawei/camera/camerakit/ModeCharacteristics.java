package com.huawei.camera.camerakit;

import android.hardware.camera2.CaptureRequest;
import android.util.Size;

import java.util.List;

/**
 * Stand-in for Huawei CameraKit's mode capabilities (device SDK, no served artifact); see
 * CameraKit. Only the members HWCameraKit calls.
 */
public abstract class ModeCharacteristics {

    public abstract boolean isPreviewSupported();

    public abstract List<CaptureRequest.Key<?>> getSupportedParameters();

    public abstract <T> List<T> getParameterRange(CaptureRequest.Key<T> key);

    public abstract int[] getSupportedBeauty(int type);

    public abstract float[] getSupportedZoom();

    public abstract <T> List<Size> getSupportedPreviewSizes(Class<T> clazz);

    public abstract List<Size> getSupportedCaptureSizes(int format);
}
