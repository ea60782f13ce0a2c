/*
 * Wraps one android.hardware.Camera device for video capture. startCamera closes any previous
 * device, then opens the camera that matches the configured facing, chooses preview size, picture
 * size, formats, frame rate, focus and white balance, and applies them in one setParameters call.
 * The caller then passes a surface and/or a frame callback to startPreview or
 * startPreviewWithCallback. Zoom, flash, exposure, scene mode and white balance changes each read
 * the current Parameters, change one field and write them back. stopCamera releases the device and
 * clears both the camera and surface fields, and a media-server error triggers a limited restart
 * that reopens with the saved config and the old surface.
 */
package app.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import app.monitor.MonitorTrackerHub;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.camera.TakePictureCallback;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.common.imagecollect.CameraInfoProvider;
import log.MintLogFacade;
import app.util.RangeUtils;

import java.util.List;
import java.util.Objects;

public class Camera1Capture {
    /**
     * The open device, or null when none is held; isCameraOpen and the guard in each method rely
     * on it. In this class it is set only by openCamera and cleared only by stopCamera.
     */
    public Camera camera;

    /**
     * Surface last passed to startPreviewWithCallback. stopCamera clears it, so restartCamera and
     * takePicture reuse whatever it holds at that moment.
     */
    public ISurface surface;
    /**
     * Config of the last successful startCamera. It is assigned only after the parameters were
     * applied, so a failed start leaves the previous value, or null, in place.
     */
    public CameraConfig config;
    public FaceListener faceListener = new FaceListener();
    /**
     * True from a successful startFaceDetection until the next stopCamera; it stops detection from
     * starting twice and tells stopCamera to stop it before release.
     */
    public boolean faceDetecting = false;
    /**
     * Volatile so a reader on another thread sees the latest flag. It is reset at each startCamera
     * and set when opening or starting preview throws.
     */
    public volatile boolean cameraOpenFailed = false;
    /**
     * Last exposure index applied by setExposureCompensation, reported as text by the info
     * provider's e(); it stays 0 until the first call.
     */
    public int exposureCompensation = 0;
    /**
     * Number of automatic restarts caused by camera errors; this class only ever increments it,
     * which caps the restarts.
     */
    public int restartFailCount;
    /**
     * Preview dimensions chosen in startCamera, 0 until a size has been chosen; updateSurfaceSize
     * pushes them to the surface.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * Result of CameraUtils.setCameraDisplayOrientation, refreshed at start and by
     * updateOrientation.
     */
    public int displayOrientation;

    /**
     * Getters a() to d() read live Parameters and return an empty string when no camera is open;
     * a() gives the zoom index, b() and c() named raw parameters, d() white balance, and e() the
     * stored exposure value without touching the device.
     */
    public CameraInfoProvider infoProvider = new CameraInfoProvider() {
        @Override
        public String a() {
            return camera != null ? String.valueOf(camera.getParameters().getZoom()) : "";
        }

        @Override
        public String b() {
            return camera != null ? String.valueOf(camera.getParameters().get("shutter-speed")) : "";
        }

        @Override
        public String c() {
            return camera != null ? camera.getParameters().get("iso-values") : "";
        }

        @Override
        public String d() {
            return camera != null ? camera.getParameters().getWhiteBalance() : "";
        }

        @Override
        public String e() {
            return String.valueOf(exposureCompensation);
        }
    };

    /**
     * Registered as the detection listener by startFaceDetection; face callbacks arrive here while
     * detection runs.
     */
    public class FaceListener implements Camera.FaceDetectionListener {

        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        }

    }

    /**
     * Reads, edits and writes back the whole Parameters object; exceptions from setParameters are
     * printed, not thrown.
     */
    public void setSceneMode(String mode) {
        if (!isCameraOpen()) {
            MintLogFacade.logError("Camera1", "setSceneMode, mCamera is null");
            return;
        }
        MintLogFacade.infoArgs("Camera1", "setSceneMode, value=%s", mode);
        try {
            Camera.Parameters param = camera.getParameters();
            param.setSceneMode(mode);
            camera.setParameters(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no camera is open, when the query throws, or when the device lists no
     * scene modes.
     */
    public List<String> getSceneModeList() {
        if (!isCameraOpen()) {
            MintLogFacade.logError("Camera1", "sceneModeList, mCamera is null");
            return null;
        }
        List<String> modeList = null;
        try {
            Camera.Parameters param = camera.getParameters();
            modeList = param.getSupportedSceneModes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modeList;
    }

    /**
     * Same null cases as getSceneModeList, for white balance values.
     */
    public List<String> getWhiteBalanceList() {
        if (!isCameraOpen()) {
            MintLogFacade.logError("Camera1", "whiteBalanceList, mCamera is null");
            return null;
        }
        List<String> whiteBalanceList = null;
        try {
            Camera.Parameters param = camera.getParameters();
            whiteBalanceList = param.getSupportedWhiteBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return whiteBalanceList;
    }

    public void setWhiteBalance(String value) {
        if (!isCameraOpen()) {
            MintLogFacade.logError("Camera1", "setWhiteBalanceMode, mCamera is null");
            return;
        }
        MintLogFacade.infoArgs("Camera1", "setWhiteBalance, value=%s", value);
        try {
            Camera.Parameters param = camera.getParameters();
            param.setWhiteBalance(value);
            camera.setParameters(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when closed or when reading fails; the log prints an empty string in place of null.
     */
    public String getCurrentSceneMode() {
        if (!isCameraOpen()) {
            MintLogFacade.logError("Camera1", "currentSceneMode, mCamera is null");
            return null;
        }
        String sceneMode = null;
        try {
            Camera.Parameters param = camera.getParameters();
            sceneMode = param.getSceneMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MintLogFacade.infoArgs("Camera1", "currentSceneMode, value=%s", Objects.toString(sceneMode, ""));
        return sceneMode;
    }

    public String getCurrentWhiteBalance() {
        if (!isCameraOpen()) {
            MintLogFacade.logError("Camera1", "currentWhiteBalance, mCamera is null");
            return null;
        }
        String whiteBalance = null;
        try {
            Camera.Parameters param = camera.getParameters();
            whiteBalance = param.getWhiteBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MintLogFacade.infoArgs("Camera1", "currentWhiteBalance, value=%s", Objects.toString(whiteBalance, ""));
        return whiteBalance;
    }

    public CameraInfoProvider getInfoProvider() {
        return infoProvider;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public int getMaxPreviewFps() {
        if(!isCameraOpen()) {
            MintLogFacade.logError("Camera1", "getMaxPreviewFps, mCamera is null");
            return 0;
        }
        MintLogFacade.info("Camera1", "getMaxPreviewFps");
        int result = 0;
        try {
            Camera.Parameters param = camera.getParameters();
            int[] pFps = new int[2];
            param.getPreviewFpsRange(pFps);
            result = pFps[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The platform reports fps ranges scaled by 1000, so the upper bound is divided back: a
        // range of 15000..30000 yields 30. Returns 0 when closed or when reading fails.
        return result / 1000;
    }

    /**
     * Torch mode keeps the LED lit during preview rather than firing once; failures are logged
     * instead of thrown.
     */
    public void setFlash(boolean on) {
        if (camera == null) {
            MintLogFacade.logError(this, "setFlash, mCamera == null");
            return;
        }
        MintLogFacade.infoArgs("Camera1", "setFlash, isOn=%b", on);
        try {
            Camera.Parameters param = camera.getParameters();
            param.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(param);
        } catch (Exception e) {
            MintLogFacade.logErrorArgs("Camera1", "setFlash(%b), exception=%s", on, e);
        }
    }

    /**
     * Returns 1.0 when closed or failing. Otherwise it returns the device's highest zoom index as
     * a float, so the scale is zoom steps, not a magnification ratio.
     */
    public float getMaxZoom() {
        if (!isCameraOpen()) {
            MintLogFacade.logError("Camera1", "getMaxZoom, mCamera is null");
            return 1.0F;
        }
        try {
            return camera.getParameters().getMaxZoom();
        } catch (Exception e) {
            e.printStackTrace();
            return 1.0F;
        }
    }

    /**
     * Returns null when no camera is open, when the parameters are null, or when reading throws.
     */
    public Camera.Size getPreviewSize() {
        if (camera != null) {
            try {
                Camera.Parameters param = camera.getParameters();
                if (param != null) {
                    return param.getPreviewSize();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Current zoom index; 1.0 when closed or failing, the same convention as getMaxZoom.
     */
    public float getZoom() {
        if (!isCameraOpen()) {
            MintLogFacade.logError("Camera1", "getZoom, mCamera is null");
            return 1.0F;
        }
        try {
            return camera.getParameters().getZoom();
        } catch (Exception e) {
            e.printStackTrace();
            return 1.0F;
        }
    }

    public void setZoom(float zoom) {
        if (camera == null) {
            MintLogFacade.logError("Camera1", "setZoomIn, mCamera == null");
            return;
        }
        try {
            Camera.Parameters param = camera.getParameters();
            if (!param.isZoomSupported()) {
                MintLogFacade.logError(this, "setZoomIn, mCamera not support zoom");
                return;
            }
            // clamp the requested zoom to 0 .. maxZoom
            float targetZoom = 0.0F;
            // Example with maxZoom 10: a request of 15 becomes 10, -2 becomes 0, and 7.8 stays 7.8
            // until the int cast below truncates it to 7.
            if(zoom > param.getMaxZoom()) {
                targetZoom = param.getMaxZoom();
            } else if(zoom < 0.0F) {
                targetZoom = 0.0F;
            } else {
                targetZoom = zoom;
            }
            MintLogFacade.infoArgs("Camera1", "setZoom, zoom=%f, current=%f", zoom, targetZoom);
            param.setZoom((int) targetZoom);
            camera.setParameters(param);
        } catch (Exception e) {
            MintLogFacade.logErrorArgs("Camera1", "setZoom(%f), exception=%s", zoom, e);
        }
    }

    public boolean isCameraOpenFailed() {
        return cameraOpenFailed;
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    /**
     * Throws at once if the config is still waiting for permission. Otherwise it opens the first
     * camera index whose facing matches, or the default camera if none does; any failure is thrown
     * up to startCamera, which catches it.
     */
    public final void openCamera(CameraConfig config) {
        if(config.waitCameraPermission) {
            throw new RuntimeException("Wait for camera permission");
        }
        int facing = CameraFaceType.toCamera1(config.facing);
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, camInfo);
            if (camInfo.facing == facing) {
                camera = Camera.open(i);
                break;
            }
        }
        // Reached when no camera has the requested facing, or when there are no cameras.
        if (camera == null) {
            Log.d("Camera1", "No front-facing camera found; opening default");
            camera = Camera.open();    // opens first back-facing camera
        }

        // Camera.open() returns null when the device has no back-facing camera, so that case
        // becomes an exception here.
        if (camera == null) {
            throw new RuntimeException("Unable to open camera");
        }
        // Every error is reported to the monitor as stage -5. Only a dead media server restarts
        // the camera, since the old Camera object can no longer be used then.
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera camera) {
                MintLogFacade.logError("Camera1", "camera error=" + error);
                MonitorTrackerHub.getInstance().onCaptureStarted(true, -5, "camera error=" + error);
                if(error == Camera.CAMERA_ERROR_SERVER_DIED) {
                    restartCamera();
                }
            }
        });
    }

    /**
     * Allows at most six automatic restarts: the check runs before the increment, so counts 0
     * through 5 proceed. The surface is copied before stopCamera clears the field, so preview can
     * resume on it after startCamera reopens with the saved config.
     */
    public final void restartCamera() {
        if(restartFailCount > 5) {
            MintLogFacade.info("Camera1", "camera restart failed");
            return;
        }
        restartFailCount++;
        MintLogFacade.logError("Camera1", "camera restart by error failCount=" + restartFailCount);
        ISurface oldSurface = surface;
        stopCamera();
        startCamera(config);
        startPreview(oldSurface);
    }

    /**
     * Stages 4 to 8 are reported to the monitor as opening progresses, a negative number marks the
     * stage that failed, and 0 marks success. On failure it returns false and config is left
     * unchanged.
     */
    public boolean startCamera(CameraConfig config) {
        MonitorTrackerHub.getInstance().onCaptureStarted(true, 4, "Camera1.startCamera");
        // Releasing any open device first avoids holding two cameras; this also clears the stored
        // surface and the face detection state.
        stopCamera();
        MintLogFacade.infoArgs("Camera1", "startCamera, facing=%d", config.facing);
        cameraOpenFailed = false;
        // Start time for the cameraOpenCost value recorded on success.
        long now = SystemClock.uptimeMillis();
        try {
            MonitorTrackerHub.getInstance().onCaptureStarted(true, 5, "Camera1.openCamera");
            openCamera(config);
        } catch (Exception e) {
            cameraOpenFailed = true;
            MonitorTrackerHub.getInstance().getStatistics().recordValue("cameraOpenState", 1L);
            MintLogFacade.logErrorArgs("Camera1", "startCamera openCamera, exception=%s", Log.getStackTraceString(e));
            MonitorTrackerHub.getInstance().onCaptureStarted(true, -5, "摄像头开启失败:" + Log.getStackTraceString(e));
            return false;
        }
        if (camera == null) {
            MintLogFacade.logError("Camera1", "camera open failed.");
            return false;
        }

        Camera.Parameters param = null;
        try {
            MonitorTrackerHub.getInstance().onCaptureStarted(true, 6, "Camera1.getParameters");
            param = camera.getParameters();
        } catch (RuntimeException e) {
            MintLogFacade.logErrorArgs("Camera1", "onStartVideoCaptureError getParameters, exception=%s", e);
            MonitorTrackerHub.getInstance().onCaptureStarted(true, -6, "Camera1 exception:" + Log.getStackTraceString(e));
            return false;
        }

        MonitorTrackerHub.getInstance().onCaptureStarted(true, 7, "Camera1 PreviewSize");
        // The longer config side is passed as width and the shorter as height, so a portrait
        // request of 720x1280 is matched as 1280x720 against the sensor's landscape sizes.
        Camera.Size size = CameraUtils.choosePreviewSize(
                param,
                Math.max(config.width, config.height),
                Math.min(config.width, config.height));
        // Without a chosen size the device keeps its default preview size, and previewWidth and
        // previewHeight keep their old values.
        if (size != null) {
            MintLogFacade.infoArgs("Camera1", "choosePreviewSize Camera result size, width:%d height:%d", size.width, size.height);
            param.setPreviewSize(size.width, size.height);
            previewWidth = size.width;
            previewHeight = size.height;
        } else {
            MintLogFacade.logError("Camera1", "choosePreviewSize result is null");
        }
        try {
            List<Integer> formatList = param.getSupportedPictureFormats();
            if (formatList != null && formatList.contains(ImageFormat.JPEG)) {
                param.setPictureFormat(ImageFormat.JPEG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picture size uses the same long-side/short-side order as the preview size.
        List<Camera.Size> picSizeList = param.getSupportedPictureSizes();
        if (picSizeList != null) {
            Camera.Size picSize = CameraUtils.choosePictureSize(
                    param,
                    Math.max(config.width, config.height),
                    Math.min(config.width, config.height));
            if (picSize != null) {
                param.setPictureSize(picSize.width, picSize.height);
            }
        }
        // With variable frame rate on, the device's default range is kept. Otherwise the target is
        // scaled to platform units, so 30 fps becomes 30000.
        if (!config.enableVFR) {
            CameraUtils.setPreviewFps(param, config.fps * 1000, config.lookupPreviewFps);
        }
        if (config.enablePortrait) {
            List<String> sceneModes = param.getSupportedSceneModes();
            if(sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_PORTRAIT)) {
                param.setSceneMode(Camera.Parameters.SCENE_MODE_PORTRAIT);
            }
        }

        List<String> whiteBalances = param.getSupportedWhiteBalance();
        if (whiteBalances != null && whiteBalances.contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
            param.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }
        // The recording hint is set only when face detection is off and the config asks for the
        // hint.
        if (!config.enableCameraFaceDetection && config.enableSetRecordingHint) {
            MintLogFacade.info("Camera1", "startCamera, setRecordingHint=true");
            param.setRecordingHint(true);
        }

        // NV21 is requested only if the device lists it; otherwise the default preview format
        // stays.
        try {
            List<Integer> previewList = param.getSupportedPreviewFormats();
            if (previewList != null) {
                if (previewList.contains(ImageFormat.NV21)) {
                    param.setPreviewFormat(ImageFormat.NV21);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Continuous-video focus and stabilization are each set only when supported, so
        // unsupported values never reach setParameters.
        List<String> focusModes = param.getSupportedFocusModes();
        if (focusModes != null
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        if (param.isVideoStabilizationSupported()) {
            param.setVideoStabilization(true);
        }
        // All gathered settings reach the device in this one call. If it or the orientation step
        // throws, the start reports stage -8 and returns false.
        try {
            MonitorTrackerHub.getInstance().onCaptureStarted(true, 8, "Camera1 setParameters");
            camera.setParameters(param);
            int degrees = CameraFaceType.toCamera1(config.facing);
            Context context = null;
            // The context is held weakly in the config, so null is passed on when it was never set
            // or has been collected.
            if(config.weakContext != null) {
                context = config.weakContext.get();
            }
            displayOrientation = CameraUtils.setCameraDisplayOrientation(camera, degrees, context);
        } catch (Exception e) {
            MintLogFacade.logError("Camera1",
                    "onStartVideoCaptureError setParameters or setCameraDisplayOrientation, exception="
                            + Log.getStackTraceString(e));
            MonitorTrackerHub.getInstance().onCaptureStarted(true, -8, "Camera1 setParameters:" + Log.getStackTraceString(e));
            return false;
        }
        // Stored only after everything was applied, so takePicture and restartCamera see the
        // config that actually opened the device.
        this.config = config;
        long dt = SystemClock.uptimeMillis() - now;
        MonitorTrackerHub.getInstance().getStatistics().recordValue("cameraOpenState", 0L);
        MonitorTrackerHub.getInstance().getStatistics().recordValue("cameraOpenCost", dt);
        MonitorTrackerHub.getInstance().onCaptureStarted(true, 0, "Camera1");
        // A static default captured from the applied parameters and shared by every instance;
        // setExposureCompensation maps an input of 50 to this value.
        CameraConfig.EXPOSURE_DEFAULT = param.getExposureCompensation();
        return true;
    }

    /**
     * Starts detection only once, and only if the device can detect at least one face. The
     * listener is attached before detection starts.
     */
    public final void startFaceDetection() {
        if (camera == null) {
            MintLogFacade.logError("Camera1", "startFaceDetection, mCamera is null");
            return;
        }
        try {
            if (camera.getParameters().getMaxNumDetectedFaces() > 0 && !faceDetecting) {
                MintLogFacade.info("Camera1", "startFaceDetection");
                faceDetecting = true;
                camera.setFaceDetectionListener(faceListener);
                camera.startFaceDetection();
            } else {
                MintLogFacade.logError("Camera1", "startFaceDetection, camera not support.");
            }
        } catch (Exception e) {
            MintLogFacade.logErrorArgs("Camera1", "startFaceDetection, exception=%s", e);
        }
    }


    /**
     * Order matters: face detection stops first, the callbacks are cleared so none reach a
     * released object, then preview stops and the device is released. With no camera open it only
     * logs; exceptions are logged and the release time is recorded as cameraCloseCost.
     */
    public void stopCamera() {
        try {
            if (camera != null) {
                long now = SystemClock.uptimeMillis();
                MintLogFacade.info("Camera1", "stopCamera");
                if (faceDetecting) {
                    MintLogFacade.info("Camera1", "stopFaceDetection");
                    faceDetecting = false;
                    camera.stopFaceDetection();
                }
                camera.setPreviewCallback(null);
                camera.setErrorCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                surface = null;
                long dt = SystemClock.uptimeMillis() - now;
                MonitorTrackerHub.getInstance().getStatistics().recordValue("cameraCloseCost", dt);
            }
        } catch (Exception e) {
            MintLogFacade.logErrorArgs("Camera1", "stopCamera, exception=%s", e);
        } finally {
            MintLogFacade.info("Camera1", "stopCamera end");
        }
    }


    /**
     * Preview-only variant with no frame callback.
     */
    public void startPreview(ISurface previewSurface) {
        startPreviewWithCallback(previewSurface, null);
    }

    /**
     * Needs an open camera and either a surface or a callback. A null surface leaves the stored
     * surface unchanged, and any exception here marks the camera as failed.
     */
    public void startPreviewWithCallback(ISurface previewSurface, Camera.PreviewCallback callback) {
        if (camera == null || (previewSurface == null && callback == null)) {
            MintLogFacade.logError("Camera1", "startPreview, mCamera or surface is null");
            return;
        }
        MintLogFacade.info("Camera1", "startPreview");
        try {
            // 参数surface可能为null，不影响其他操作
            if(previewSurface != null) {
                surface = previewSurface;
                previewSurface.setCamera1Preview(camera);
            }
            // The sizes chosen in startCamera are pushed to the new surface before preview starts.
            updateSurfaceSize();
            if(callback != null) {
                camera.setPreviewCallback(callback);
            }
            camera.startPreview();
            // Face detection starts only after startPreview, which Camera1 requires for
            // startFaceDetection.
            if (config != null && config.enableCameraFaceDetection) {
                startFaceDetection();
            }
        } catch (Exception e) {
            MintLogFacade.info("Camera1", "mIsCameraOpenFailed=true");
            cameraOpenFailed = true;
            MintLogFacade.errorThrowable("Camera1", e);
            MonitorTrackerHub.getInstance().recordEvent("Camera1:开启摄像头预览");
        }
    }

    public final void updateSurfaceSize() {
        // The field is copied to a local first, so a stopCamera that clears it cannot null it
        // between the check and the call.
        ISurface captureSurface = surface;
        if(captureSurface != null) {
            captureSurface.updateSize(previewWidth, previewHeight);
        }
    }

    /**
     * Recomputes the display orientation for the open camera and resizes the surface. It does
     * nothing when closed and only logs a failure.
     */
    public void updateOrientation(int facing) {
        try {
            if (camera != null) {
                int degrees = CameraFaceType.toCamera1(facing);
                Context context = null;
                if(config != null && config.weakContext != null) {
                    context = config.weakContext.get();
                }
                displayOrientation = CameraUtils.setCameraDisplayOrientation(camera, degrees, context);
                updateSurfaceSize();
            }
        } catch (Exception e) {
            MintLogFacade.errorThrowable("Camera1", e);
        }
    }


    /**
     * Maps an input centred on 50 onto the device range around EXPOSURE_DEFAULT: above 50 it
     * scales toward max, below toward min, using integer division. With default 0, min -12 and max
     * 12: 75 gives 25*2*12/100 = 6, 0 gives -12, 51 gives 0. Nothing is applied when the range is
     * empty or the default lies outside it.
     */
    public void setExposureCompensation(int value) {
        if(camera == null) {
            MintLogFacade.logError("Camera1", "setExposureCompensation, mCamera is null");
            return;
        }
        MintLogFacade.infoArgs("Camera1", "setExposureCompensation, progress=%d", value);
        try {
            Camera.Parameters params = camera.getParameters();
            int minExposureCompensation = params.getMinExposureCompensation();
            int maxExposureCompensation = params.getMaxExposureCompensation();
            int exposureCompensation = CameraConfig.EXPOSURE_DEFAULT;
            if (minExposureCompensation < maxExposureCompensation
                    && exposureCompensation >= minExposureCompensation
                    && exposureCompensation <= maxExposureCompensation) {
                value = value - 50;
                if (value >= 0) {
                    value = ((value * 2 * (maxExposureCompensation - exposureCompensation)) / 100)
                            + exposureCompensation;
                } else {
                    value = ((value * 2 * (exposureCompensation - minExposureCompensation)) / 100)
                            + exposureCompensation;
                }
                // The clamp keeps inputs beyond 0..100 inside the device range; 150 computes 24
                // and becomes 12.
                exposureCompensation = RangeUtils.clamp(value,
                        minExposureCompensation, maxExposureCompensation);
                params.setExposureCompensation(exposureCompensation);
                this.exposureCompensation = exposureCompensation;
                camera.setParameters(params);
            }
        } catch (Exception e) {
            MintLogFacade.errorThrowable("Camera1", e);
        }
    }

    /**
     * Does nothing without an open camera. The JPEG rotation combines the sensor orientation with
     * the device rotation in degrees and is mirrored for front cameras.
     */
    public void takePicture(int rotation, TakePictureCallback pictureCallback) {
        if (camera == null) {
            return;
        }

        // Finds the index of a camera with the configured facing, or a back camera if none
        // matches, only to read its sensor orientation.
        int facing = CameraFaceType.toCamera1(config.facing);
        int cameraIndex = findCameraIndex(facing);
        if (cameraIndex < 0) {
            cameraIndex = findCameraIndex(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, camInfo);
        int pictureRotation;
        // Examples: a front sensor at 270 with rotation 90 gives (270-90+360)%360 = 180; a back
        // sensor at 90 with rotation 90 gives 180. Adding 360 keeps the front result non-negative.
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            pictureRotation = (camInfo.orientation - rotation + 360) % 360;
        } else {
            pictureRotation = (camInfo.orientation + rotation) % 360;
        }

        // The rotation goes into the parameters so the device rotates the JPEG or tags its EXIF
        // orientation. If the write throws, the picture is still taken.
        Camera.Parameters param = camera.getParameters();
        param.setRotation(pictureRotation);
        try {
            camera.setParameters(param);
        } catch (Exception e) {
            MintLogFacade.logErrorArgs("Camera1", "takePicture, exception=%s", e);
        }
        // Callbacks follow platform order: shutter, raw (ignored), postview (null), then JPEG.
        camera.takePicture(new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {
                        if (pictureCallback != null) {
                            pictureCallback.onShutter();
                        }
                    }
                }, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // raw 数据，无用数据
                    }
                }, null,
                new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // Camera1 stops preview after a picture, so preview restarts on the stored
                        // surface before the JPEG bytes and the computed rotation go to the
                        // caller.
                        startPreview(surface);
                        if (pictureCallback != null) {
                            pictureCallback.onPictureTaken(data, pictureRotation);
                        }
                    }
                });

    }

    /**
     * Returns the first camera index with the given facing, or -1 if none has it.
     */
    private int findCameraIndex(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

}
