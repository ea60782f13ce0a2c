package com.oplus.ocs.camera;

/**
 * Stand-in for the OPPO OCS camera's state callback (vendor camera SDK; no served artifact): told
 * when a vendor camera opens, fails, disconnects or closes.
 */
public abstract class CameraStateCallback {

    public static class CameraErrorResult {
        private final int errorCode;
        private final String errorInfo;

        public CameraErrorResult(int errorCode, String errorInfo) {
            this.errorCode = errorCode;
            this.errorInfo = errorInfo;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorInfo() {
            return errorInfo;
        }
    }

    public abstract void onCameraOpened(CameraDevice device);

    public abstract void onCameraError(CameraErrorResult result);

    public abstract void onSessionConfigureFail(CameraErrorResult result);

    public abstract void onCameraDisconnected();

    public abstract void onCameraClosed();
}
