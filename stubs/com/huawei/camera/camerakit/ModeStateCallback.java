package com.huawei.camera.camerakit;

/**
 * Stand-in for Huawei CameraKit's mode life-cycle callback (device SDK, no served artifact); see
 * CameraKit. Only the callbacks HWCameraKit overrides.
 */
public abstract class ModeStateCallback {

    public void onCreated(Mode mode) {
    }

    public void onCreateFailed(String cameraId, int modeType, int errorCode) {
    }

    public void onConfigured(Mode mode) {
    }

    public void onConfigureFailed(Mode mode, int errorCode) {
    }

    public void onFatalError(Mode mode, int errorCode) {
    }

    public void onReleased(Mode mode) {
    }
}
