package com.huawei.camera.camerakit;

import android.hardware.camera2.CaptureRequest;

/**
 * Stand-in for Huawei CameraKit's vendor request keys (device SDK, no served artifact); see
 * CameraKit. Only the keys HWCameraKit reads.
 */
public final class RequestKey {

    public static final CaptureRequest.Key<Boolean> HW_SENSOR_HDR =
            new CaptureRequest.Key<>("com.huawei.capture.metadata.sensorHdrMode", Boolean.class);

    public static final CaptureRequest.Key<Byte> HW_AI_MOVIE =
            new CaptureRequest.Key<>("com.huawei.capture.metadata.aiMovieMode", Byte.class);

    public static final CaptureRequest.Key<Float> HW_APERTURE =
            new CaptureRequest.Key<>("com.huawei.capture.metadata.apertureValue", Float.class);

    private RequestKey() {
    }
}
