package com.oplus.ocs.camera;

import android.os.Handler;
import android.view.Surface;

import java.util.Map;

/**
 * Stand-in for the OPPO OCS camera device (vendor camera SDK, a device; no served artifact): an
 * opened vendor camera. This device has no vendor camera service, so no client opens one.
 */
public abstract class CameraDevice {

    public abstract CameraDeviceInfo getCameraDeviceInfo(String mode, String cameraType);

    public abstract CameraDeviceConfig.Builder createCameraDeviceConfig();

    public abstract void configure(CameraDeviceConfig config);

    public abstract <T> void setParameter(CameraParameter.Key<T> key, T value);

    public abstract void startPreview(Map<String, Surface> outputs, CameraPreviewCallback callback, Handler handler);

    public abstract void stopPreview();

    public abstract void close(boolean stopPreview);
}
