/*
 * Opens a camera through the camera2 API and runs a continuous recording-template preview into one
 * caller-supplied surface, then applies exposure, torch and zoom changes to that running preview.
 * openCamera picks the first camera whose lens facing matches the config, reads its limits, sizes
 * the surface and asks the system to open it; the device callback then requests the capture
 * session, whose configuration callback starts the repeating request. A one-permit semaphore spans
 * each open: openCamera takes it and whichever device callback fires gives it back, and stopCamera
 * tears down only when it can take it. Session work runs on a handler thread started for each
 * open.
 */
package camera2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.surface.ISurface;

import app.AppEnvironment;
import app.monitor.MonitorTrackerHub;
import log.MintLogFacade;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Controller {
    private static final String LOG_TAG = "Camera2";

    public final CameraManager cameraManager;

    /**
     * Id chosen by openCamera; empty until a camera with the wanted facing is found, and read
     * again by the exposure and zoom setters to fetch that camera's characteristics.
     */
    public String cameraId = "";
    /**
     * Copied from INFO_SUPPORTED_HARDWARE_LEVEL during openCamera; stays 0 if that method returns
     * before reading it.
     */
    public int hardwareLevel = 0;
    public CameraDevice cameraDevice = null;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewRequestBuilder = null;
    /**
     * Single permit held from the start of openCamera until a device callback (opened,
     * disconnected or error) releases it; stopCamera takes it without waiting, so a stop that
     * arrives while an open is still pending does nothing.
     */
    public Semaphore cameraOpenLock = new Semaphore(1);

    /**
     * These stay zero when the device reports no exposure-time or sensitivity range; otherwise
     * openCamera sets fixed defaults.
     */
    public long exposureTimeNs = 0;
    public int iso = 0;
    public long frameDurationNs = 0;

    /**
     * Target AE frame-rate range put on the repeating request by configureRequestBuilder; stays 30
     * to 30 unless openCamera finds the exact fixed range for config.fps.
     */
    public Range<Integer> fpsRange = new Range<>(30, 30);
    /**
     * Current digital zoom factor, 1 meaning the full sensor array; setZoom caps it at maxZoom,
     * which openCamera reads from the device.
     */
    public float zoomLevel = 1f;
    public float maxZoom = 1f;

    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    /**
     * Reset to false at the start of openCamera and set true in onOpened once session creation has
     * been requested, not once the session is configured.
     */
    public boolean cameraOpened = false;
    public ISurface surface;

    /**
     * Takes the CameraManager from the application held by AppEnvironment, so that singleton must
     * hold an application before this runs.
     */
    public Camera2Controller() {
        cameraManager = (CameraManager) AppEnvironment.getInstance().getApplication().
                getSystemService(Context.CAMERA_SERVICE);
    }

    public boolean isCameraOpened() {
        return cameraOpened;
    }

    /**
     * Closes the session before its device, and nulls both references so later calls see no
     * camera.
     */
    public final void closeCamera() {
        closeCaptureSession();
        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    public final void closeCaptureSession() {
        if (null != captureSession) {
            captureSession.close();
            captureSession = null;
        }
    }

    /**
     * Builds the request builder from the recording template aimed at the surface and asks for a
     * session with only that surface; the result arrives asynchronously on backgroundHandler,
     * where onConfigured stores the session and starts the preview. Returns silently if no device
     * is open yet.
     */
    public final void createPreviewSession() {
        if (cameraDevice == null) return;
        try {
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            previewRequestBuilder.addTarget(surface.getSurface());
            cameraDevice.createCaptureSession(Collections.singletonList(surface.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            captureSession = session;
                            startRepeatingRequest();
                        }
                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            MintLogFacade.logError(LOG_TAG, " onConfigureFailed 开启预览失败");
                        }
                    }, backgroundHandler);
        } catch (CameraAccessException e) {
            MintLogFacade.logError(LOG_TAG, " CameraAccessException 开启预览失败:" + e.getMessage());
        }
    }

    /**
     * Needs captureSession set, which onConfigured does just before calling this; applies control
     * mode and fps range to the shared builder, then makes it the repeating request.
     */
    public final void startRepeatingRequest() {
        if (cameraDevice == null) {
            return;
        }
        try {
            configureRequestBuilder(previewRequestBuilder);
            captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            MintLogFacade.logError(LOG_TAG,  Log.getStackTraceString(e));
        }
    }

    /**
     * Empty per-frame callback passed with every repeating request.
     */
    public CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        }
    };

    /**
     * Reads the compensation range of the camera in cameraId; returns null when the lookup throws
     * or the key is absent.
     */
    public final Range<Integer> getExposureCompensationRange() {
        try {
            return cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        } catch (Exception e) {
            MintLogFacade.logError(LOG_TAG, "Error during camera init");
        }
        return null;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Maps a 0 to 100 slider onto the device's compensation steps and reapplies the preview.
     */
    public void setExposureCompensation(int progress) {
        if (previewRequestBuilder == null) {
            MintLogFacade.logError(LOG_TAG, "setExposureCompensation, mPreviewRequestBuilder == null");
            return;
        }
        if (cameraManager == null) {
            MintLogFacade.logError(LOG_TAG, "setExposureCompensation, mCameraManager == null");
            return;
        }
        Range<Integer> range = getExposureCompensationRange();
        // A 0..0 range means the device offers no compensation, so nothing is changed.
        if (range == null || (range.getLower() == 0 && range.getUpper() == 0)) {
            MintLogFacade.logError(LOG_TAG, "setExposureCompensation, not valid");
            return;
        }
        int minExposure = range.getLower();
        int maxExposure = range.getUpper();
        if (minExposure >= maxExposure) {
            MintLogFacade.logError(LOG_TAG, "setExposureCompensation, minExposure >= maxExposure");
            return;
        }
        MintLogFacade.infoArgs(LOG_TAG, "setExposureCompensation, progress=%d", progress);
        // Linear map with integer division: range -12..12 and progress 50 gives -12 + 50*24/100 =
        // 0; progress 0 gives -12 and 100 gives 12.
        int exposureCompensation = minExposure + progress * (maxExposure - minExposure) / 100;
        previewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, exposureCompensation);
        updatePreview();
    }

    /**
     * Torch keeps the flash lit across frames; the change reaches the camera through
     * updatePreview, and nothing happens before the preview builder exists.
     */
    public void setFlashEnabled(boolean value) {
        if (previewRequestBuilder == null) return;
        previewRequestBuilder.set(CaptureRequest.FLASH_MODE, value ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        updatePreview();
    }

    /**
     * Sets automatic 3A control and the target fps range on a builder; only startRepeatingRequest
     * calls it, so a later change to fpsRange reaches the camera on the next start.
     */
    public final void configureRequestBuilder(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
    }

    /**
     * Applies digital zoom by narrowing the crop region of the active sensor array, then reapplies
     * the preview.
     */
    public void setZoom(float zoom) {
        if (previewRequestBuilder == null) {
            MintLogFacade.logError(LOG_TAG, "setZoom, mPreviewRequestBuilder == null");
            return;
        }
        if (cameraManager == null) {
            MintLogFacade.logError(LOG_TAG, "setZoom, mCameraManager == null");
            return;
        }
        MintLogFacade.infoArgs(LOG_TAG, "setZoom, zoom=%f", zoom);
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect == null) {
                MintLogFacade.logError(LOG_TAG, "rect == null");
                return;
            }
            // The capped value is stored before the request is updated, and the catch logs this
            // stored value.
            zoomLevel = zoom;
            if (zoomLevel > maxZoom) {
                zoomLevel = maxZoom;
            } else if (zoomLevel < 0) {
                zoomLevel = 0;
            }
            // Crops the centre of the array by 1/zoom: a 4000x3000 array at zoom 2 gives ratio
            // 0.5, cropWidth 2000, cropHeight 1500 and region (1000, 750, 3000, 2250), measured
            // from the array's own origin.
            float ratio = (float) 1 / zoomLevel;
            int cropWidth = rect.width() - Math.round((float) rect.width() * ratio);
            int cropHeight = rect.height() - Math.round((float) rect.height() * ratio);
            Rect croppedWidth = new Rect(cropWidth / 2, cropHeight / 2,
                    rect.width() - cropWidth / 2, rect.height() - cropHeight / 2);
            previewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, croppedWidth);
            updatePreview();
        } catch (Exception e) {
            MintLogFacade.logError(LOG_TAG, "Error setZoom mZoomLevel=" + zoomLevel);
        }
    }

    /**
     * Chooses the camera, reads its limits, sizes the surface and starts the asynchronous open;
     * true means only that the open request was issued, while success or failure arrives later
     * through stateCallback. Returns false on lock timeout, no matching camera or missing
     * characteristics.
     */
    @SuppressLint("MissingPermission")
    public boolean openCamera(CameraConfig config, ISurface surface) {
        MonitorTrackerHub.getInstance().markStage(true, 4, "Camera2.start");
        this.surface = surface;
        cameraOpened = false;
        int cameraType = CameraFaceType.toCamera2(config.facing);
        CameraCharacteristics characteristics = null;
        try {
            // Waits up to 2.5 s for an earlier open to reach its device callback.
            if (!cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                MintLogFacade.logError(LOG_TAG, "Time out waiting to lock camera opening.");
                return false;
            }
            String[] cameraIds = cameraManager.getCameraIdList();
            // The first id whose lens facing matches wins; if none matches, characteristics stays
            // null and the method returns false below.
            for (String id : cameraIds) {
                CameraCharacteristics candidate = cameraManager.getCameraCharacteristics(id);
                Integer facing = candidate.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == cameraType) {
                    cameraId = id;
                    characteristics = candidate;
                    break;
                }
            }
        } catch (Exception e) {
            MintLogFacade.logError(LOG_TAG, Log.getStackTraceString(e));
        }
        // Started before the characteristics checks, so the thread exists even when those checks
        // return false.
        startBackgroundThread();
        if (characteristics == null) return false;
        Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (level == null) {
            return false;
        }
        hardwareLevel = level;

        // Upper bound later used by setZoom.
        Float maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxDigitalZoom == null) return false;
        maxZoom = maxDigitalZoom;
        StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (streamConfigurationMap == null) return false;

        Range<Long> exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        if (exposureRange != null) {
            MintLogFacade.info(LOG_TAG, String.format(Locale.US, "exposureRange=%s", exposureRange));
            exposureTimeNs = 42000000L;
        }
        Range<Integer> isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        if (isoRange != null) {
            MintLogFacade.info(LOG_TAG, String.format(Locale.US, "isoRange=%s", isoRange));
            iso = 100;
        }
        Range[] aeFpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (aeFpsRanges != null) {
            MintLogFacade.info(LOG_TAG, String.format(Locale.US, "aeFpsRange=%s", Arrays.toString(aeFpsRanges)));
            // A fixed range the device lists pins the frame rate to config.fps.
            // configureRequestBuilder applies it on each repeating request.
            if (Arrays.asList(aeFpsRanges).contains(new Range<>(config.fps, config.fps))) {
                fpsRange = new Range<>(config.fps, config.fps);
            }
        }
        int[] outputFormats = streamConfigurationMap.getOutputFormats();
        if (outputFormats != null) {
            MintLogFacade.info(LOG_TAG, String.format(Locale.US, "outputFormats=%s", Arrays.toString(outputFormats)));
        }
        Size[] outputSize = streamConfigurationMap.getOutputSizes(surface.getOutputClass());
        if (outputSize != null) {
            MintLogFacade.info(LOG_TAG, String.format(Locale.US, "outputSizes=%s", Arrays.toString(outputSize)));
            // Passes the longer config side as width and the shorter as height, so a 720x1280
            // config is matched the same as 1280x720.
            Size expectSize = PreviewSizeChooser.choosePreviewSize(outputSize, Math.max(config.width, config.height), Math.min(config.width, config.height));
            if (expectSize != null) {
                MintLogFacade.infoArgs(LOG_TAG, "preview size=%s", expectSize);
                // The surface takes the chosen size before onOpened creates the session on it.
                surface.updateSize(expectSize.getWidth(), expectSize.getHeight());
            }
        }

        Log.i(LOG_TAG, String.format(Locale.US, "characteristics=%s", characteristics));
        // 查询高帧率支持
        try {
            // Logged for information only; missing high-speed support or an exception here does
            // not stop the open.
            Range<Integer>[] fpsList = streamConfigurationMap.getHighSpeedVideoFpsRanges();
            for (Range<Integer> fps : fpsList) {
                if (fps != null) {
                    MintLogFacade.info(LOG_TAG, String.format(Locale.US, "fps(%d, %d)", fps.getLower(), fps.getUpper()));
                }
            }
        } catch (Exception e) {
            MintLogFacade.logErrorArgs(LOG_TAG, "getHighSpeedVideoFpsRanges Exception=%s", e);
        }
        try {
            MonitorTrackerHub.getInstance().markStage(true, 5, "Camera2.openCamera");
            // A null handler delivers stateCallback on the calling thread's looper, while session
            // callbacks use backgroundHandler.
            cameraManager.openCamera(cameraId, stateCallback, null);
            // Reported as success once the open request is issued, before onOpened or onError
            // runs.
            MonitorTrackerHub.getInstance().reportCameraResult(true, 0, "Camera2");
            return true;
        } catch (Exception e) {
            MintLogFacade.logError(LOG_TAG,  Log.getStackTraceString(e));
            MonitorTrackerHub.getInstance().markStage(true, 5, "Camera2.Exception:" + Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Creates and starts a new named handler thread and binds backgroundHandler to its looper;
     * getLooper blocks until the thread has prepared it.
     */
    public final void startBackgroundThread() {
        backgroundThread = new ShadowHandlerThread("CameraBackground",
                "\u200bcom.huya.mint.capture.camera.camera2.Camera2");
        ShadowThread.setThreadName(backgroundThread,
                "\u200bcom.huya.mint.capture.camera.camera2.Camera2").start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Tears down session, device, then handler thread, only when the open permit is free, and
     * returns the permit afterwards so the next openCamera can proceed.
     */
    public void stopCamera() {
        try {
            if(cameraOpenLock.tryAcquire()) {
                MintLogFacade.info(LOG_TAG, "stop");
                stopPreview();
                closeCamera();
                stopBackgroundThread();
                cameraOpenLock.release();
            }
        } catch (Exception e) {
            MintLogFacade.logError(LOG_TAG, e.getMessage());
        }
    }

    /**
     * quitSafely lets messages already due run, then join waits for the thread to end; the fields
     * are cleared only if the join is not interrupted.
     */
    public final void stopBackgroundThread() {
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            MintLogFacade.logError(LOG_TAG,  Log.getStackTraceString(e));
        }
    }

    public final void stopPreview() {
        MintLogFacade.info(LOG_TAG, "stopPreview");
        if (null != captureSession) {
            captureSession.close();
            captureSession = null;
        }
    }

    /**
     * Rebuilds the request from the shared builder and replaces the repeating request; without a
     * configured session the change stays in the builder and is sent when startRepeatingRequest
     * runs.
     */
    public final void updatePreview() {
        try {
            if (captureSession != null && previewRequestBuilder != null) {
                captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);
            }
        } catch (CameraAccessException e) {
            MintLogFacade.logError(LOG_TAG, "Could not update CaptureRequest.");
        } catch (Exception e) {
            MintLogFacade.logError(LOG_TAG,  Log.getStackTraceString(e));
        }
    }

    /**
     * Every outcome releases the open permit so a waiting openCamera or stopCamera can proceed.
     */
    public final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            MintLogFacade.info(LOG_TAG, "onOpened");
            cameraDevice = camera;
            // Session creation is only requested here; it completes later on backgroundHandler.
            createPreviewSession();
            cameraOpenLock.release();
            cameraOpened = true;
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            MintLogFacade.info(LOG_TAG, "onDisconnected");
            cameraOpenLock.release();
            camera.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            MintLogFacade.logError(LOG_TAG, "camera open failed:" + error);
            cameraOpenLock.release();
            camera.close();
            cameraDevice = null;
        }
    };
}
