package com.oplus.ocs.camera;

import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the OPPO OCS camera client (vendor camera SDK, a device service; no served
 * artifact). It keeps the connection listeners; with no vendor camera service on this device it
 * never connects, so none of them is told.
 */
public class CameraUnitClient {
    private final List<OnConnectionSucceedListener> connectionListeners = new ArrayList<>();

    public CameraUnitClient addOnConnectionSucceedListener(OnConnectionSucceedListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
        return this;
    }

    /** The vendor cameras and their modes: none on this device. */
    public Map<String, List<String>> getAllSupportCameraMode() {
        return Collections.emptyMap();
    }

    /** With no vendor camera service there is no camera to open: the callback is told so. */
    public void openCamera(String cameraType, final CameraStateCallback callback, Handler handler) {
        final CameraStateCallback.CameraErrorResult error =
                new CameraStateCallback.CameraErrorResult(-1, "no vendor camera " + cameraType);
        if (handler != null) {
            handler.post(() -> callback.onCameraError(error));
        } else {
            callback.onCameraError(error);
        }
    }
}
