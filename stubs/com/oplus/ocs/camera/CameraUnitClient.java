package com.oplus.ocs.camera;

import com.oplus.ocs.base.common.api.OnConnectionSucceedListener;

import java.util.ArrayList;
import java.util.List;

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
}
