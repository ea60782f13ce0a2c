package com.oplus.ocs.camera;

import android.content.Context;

/**
 * Stand-in for the OPPO OCS camera entry point (vendor camera SDK, a device service; no served
 * artifact). This device has no vendor camera service, so there is no client: callers fall back to
 * the system camera.
 */
public class CameraUnit {
    public static CameraUnitClient getCameraClient(Context context) {
        return null;
    }
}
