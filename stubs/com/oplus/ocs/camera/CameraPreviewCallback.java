package com.oplus.ocs.camera;

/**
 * Stand-in for the OPPO OCS camera's preview callback (vendor camera SDK; no served artifact): told
 * of each preview frame's metadata by an opened vendor camera.
 */
public abstract class CameraPreviewCallback {

    public static class CameraPreviewResult {
    }

    public abstract void onPreviewMetaReceived(CameraPreviewResult result);
}
