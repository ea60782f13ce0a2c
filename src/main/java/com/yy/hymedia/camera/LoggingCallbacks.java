package com.yy.hymedia.camera;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.util.Log;

/**
 * Camera2 callbacks that log each state change; the camera subclasses them for the states it acts on.
 */
@TargetApi(21)
public class LoggingCallbacks {
    private static final String TAG = "LoggingCallbacks";

    public static class DeviceStateCallback extends CameraDevice.StateCallback {
        @Override
        public void onOpened(CameraDevice camera) {
            Log.v(TAG, "Camera opened: " + camera.getId());
        }

        @Override
        public void onClosed(CameraDevice camera) {
            Log.v(TAG, "Camera closed: " + camera.getId());
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            Log.v(TAG, "Camera disconnected: " + camera.getId());
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Log.e(TAG, "Camera error: " + camera.getId() + ", error " + error);
        }
    }

    public static class SessionStateCallback extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            Log.v(TAG, "Capture session configured");
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Log.e(TAG, "Capture session configure failed");
        }

        @Override
        public void onReady(CameraCaptureSession session) {
            Log.v(TAG, "Capture session ready");
        }

        @Override
        public void onActive(CameraCaptureSession session) {
            Log.v(TAG, "Capture session active");
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            Log.v(TAG, "Capture session closed");
        }
    }
}
