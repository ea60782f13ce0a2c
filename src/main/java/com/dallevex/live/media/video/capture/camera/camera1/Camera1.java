/*
 * Wraps the legacy android.hardware.Camera API to open a camera by facing, configure it for NV21
 * video preview, and expose preview, zoom, flash and exposure controls. startCamera must succeed
 * before startPreview binds the camera to an ISurface and begins frames. The later controls, and
 * updateDisplayOrientation, act on the same open camera held in mCamera. stopCamera releases that
 * camera and may be called at any time. When the face-detection property is on, detection starts
 * after preview and is stopped before release.
 */
package com.dallevex.live.media.video.capture.camera.camera1;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.live.common.Properties;
import com.dallevex.live.media.video.capture.camera.CameraConfig;
import com.dallevex.live.media.video.capture.camera.CameraType;
import com.dallevex.live.media.video.capture.surface.ISurface;
import com.dallevex.live.media.video.utils.Utils;

import java.util.Locale;

public class Camera1 {
    static final String TAG = "Camera1";

    /**
     * Null whenever no camera is open; every public method checks it before touching the device.
     */
    private Camera mCamera;
    /**
     * Set only after a fully successful startCamera and never cleared, so updateDisplayOrientation
     * also checks mCamera.
     */
    private CameraConfig mConfig;

    private FaceDetectorListener mFaceDetectorListener = new FaceDetectorListener();

    /**
     * Returns false and leaves no camera held on any failure after opening, because each failure
     * path calls stopCamera.
     */
    public boolean startCamera(CameraConfig config) {
        // Releases any previously opened camera first, so calling startCamera twice switches
        // cameras instead of leaking one.
        stopCamera();

        try {
            openCamera(config);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (mCamera == null) {
            L.error(TAG, "camera open failed.");
            return false;
        }

        Camera.Parameters parameters;
        try {
            parameters = mCamera.getParameters();
        } catch (RuntimeException re) {
            re.printStackTrace();
            L.error(TAG, "no camera permission");
            stopCamera();
            return false;
        }

        // 处理宽高
        Camera.Size result = Camera1Util.choosePreviewSize(parameters,
                Math.max(config.width, config.height),
                Math.min(config.width, config.height));

        if (result != null) {
            L.info(TAG, "choosePreviewSize Camera result size, width:%d height:%d", result.width, result.height);
            parameters.setPreviewSize(result.width, result.height);
        } else {
            L.error(TAG, "result is null");
        }

        // Camera1 fps ranges are scaled by 1000, so a config fps of 30 is requested as 30000.
        Camera1Util.chooseFixedPreviewFps(parameters, config.fps * 1000);
        parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

        //人脸检测开关
        if (!Properties.enableCameraFaceDetection.get()) {
            // The recording hint is set only when face detection is off.
            parameters.setRecordingHint(true);
        }

        parameters.setPreviewFormat(ImageFormat.NV21);

        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }

        try {
            mCamera.setParameters(parameters);
            int camera = CameraType.toCamera1(config.facing);
            Camera1Util.setCameraDisplayOrientation(mCamera, camera);
        } catch (RuntimeException re) {
            L.error(TAG, re);
            stopCamera();
            return false;
        }

        mConfig = config;

        return true;
    }

    /**
     * Picks the first camera whose CameraInfo.facing equals the value from CameraType.toCamera1;
     * the result is stored straight into mCamera.
     */
    private void openCamera(CameraConfig config) {
        int cameraId = CameraType.toCamera1(config.facing);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == cameraId) {
                mCamera = Camera.open(i);
                break;
            }
        }

        // Camera.open() with no id returns null when the device has no back-facing camera, which
        // leads to the exception below.
        if (mCamera == null) {
            Log.d(TAG, "No front-facing camera found; opening default");
            mCamera = Camera.open();    // opens first back-facing camera
        }
        if (mCamera == null) {
            throw new RuntimeException("Unable to open camera");
        }
    }

    public void stopCamera() {
        if (mCamera != null) {
            // Face detection is stopped before release; a failure here is logged so the camera is
            // still released.
            if (Properties.enableCameraFaceDetection.get()) {
                try {
                    mCamera.stopFaceDetection();
                } catch (RuntimeException e) {
                    L.error(TAG, e);
                }
            }
            // Clearing the callback before stopping ensures no further frames reach the old
            // callback.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startPreview(ISurface surface) {
       startPreview(surface, null);
    }

    /**
     * Errors from binding or starting are logged, not thrown, so callers cannot tell whether
     * preview began.
     */
    public void startPreview(ISurface surface, Camera.PreviewCallback callback) {
        if (mCamera != null && surface != null) {
            try {
                surface.setCamera1Preview(mCamera);
                if (callback != null) {
                    mCamera.setPreviewCallback(callback);
                }
                mCamera.startPreview();
                // Android only allows face detection once preview is running, hence this follows
                // startPreview.
                if (Properties.enableCameraFaceDetection.get()) {
                    startFaceDetection();
                }
            } catch (Exception e) {
                L.error(TAG, e);
            }
        } else {
            L.error(TAG, "startPreview, mCamera or surface is null");
        }
    }

    private void startFaceDetection() {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            // A maximum of zero detected faces means the camera has no hardware face detection.
            if (parameters.getMaxNumDetectedFaces() > 0) {
                L.info(TAG, "startFaceDetection");
                mCamera.setFaceDetectionListener(mFaceDetectorListener);
                mCamera.startFaceDetection();
            } else {
                L.error(TAG, "startFaceDetection, camera not support.");
            }
        } else {
            L.error(TAG, "startFaceDetection, mCamera is null");
        }
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    /**
     * Moves one zoom step at a time; at 0 or maxZoom the same value is written back unchanged.
     */
    public void setZoom(boolean zoomIn) {
        if (mCamera == null) {
            L.error(TAG, "setZoomIn, mCamera == null");
        } else {
            Camera.Parameters param = mCamera.getParameters();
            if (!param.isZoomSupported()) {
                L.error(this, "setZoomIn, mCamera not support zoom");
            } else {
                int maxZoom = param.getMaxZoom();
                int zoom = param.getZoom();
                if (zoomIn && zoom < maxZoom) {
                    zoom = zoom + 1;
                } else if (!zoomIn && zoom > 0) {
                    zoom = zoom - 1;
                }
                param.setZoom(zoom);
                mCamera.setParameters(param);
            }
        }
    }

    public void setFlash(boolean flash) {
        if (mCamera == null) {
            L.error(this, "setFlash, mCamera == null");
        } else {
            Camera.Parameters param = mCamera.getParameters();
            // Torch mode keeps the flash lit continuously for video rather than firing per shot.
            param.setFlashMode(flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(param);
        }
    }

    /**
     * Maps process, a 0–100 percentage, linearly onto the device's compensation range. With min
     * -12 and max 12, process 50 gives -12 + 24*50/100 = 0 and process 25 gives -6. The integer
     * division truncates.
     */
    public void setExposureCompensation(int process) {
        if (mCamera == null) {
            L.error(TAG, "setExposureCompensation, mCamera is null");
        } else {
            try {
                Camera.Parameters param = mCamera.getParameters();
                int min = param.getMinExposureCompensation();
                int max = param.getMaxExposureCompensation();
                // Devices without exposure compensation report min and max both 0, so nothing is
                // set.
                if (min < max) {
                    int cur = min + (max - min) * process / 100;
                    param.setExposureCompensation(Utils.range(min, cur, max));
                    mCamera.setParameters(param);
                }
            } catch (Exception e) {
                L.error(TAG, e);
            }
        }
    }

    /**
     * Only logs how many faces each callback reports; no face data is kept.
     */
    private class FaceDetectorListener implements Camera.FaceDetectionListener {

        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            if (faces.length > 0) {
                Log.i(TAG, String.format(Locale.US, "onFaceDetection, face size is %d", faces.length));
            } else {
                Log.e(TAG, "onFaceDetection, no face");
            }
        }
    }

    /**
     * Reapplies display orientation for the camera's stored facing. It does nothing before a
     * successful startCamera or after stopCamera.
     */
    public void updateDisplayOrientation() {
        try {
            if (mCamera != null && mConfig != null) {
                int cameraId = CameraType.toCamera1(mConfig.facing);
                Camera1Util.setCameraDisplayOrientation(mCamera, cameraId);
            }
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }
}
