/*
 * Opens the camera facing the configured direction through the camera2 API and streams repeating
 * preview requests into the given surface. start picks the camera and reads its characteristics.
 * It sizes the surface using Camera2Util and then requests the open. The rest continues on a
 * private handler thread: mStateCallback stores the device and builds the capture session, whose
 * onConfigured callback sends the repeating request. A one-permit semaphore is held from start
 * until the open outcome arrives, so closeCamera (reached through stop) waits for a pending open.
 * setFlash edits the same request builder and resends it.
 */
package com.dallevex.live.media.video.capture.camera.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.dallevex.live.media.video.capture.camera.CameraConfig;
import com.dallevex.live.media.video.capture.camera.CameraType;
import com.dallevex.live.media.video.capture.surface.ISurface;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2 {

    private static final String TAG = "Camera2";

    private String mCameraId = "";
    /**
     * Kept at LIMITED unless start reads a hardware level from the chosen camera's
     * characteristics.
     */
    private int mHardwareLevel = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED;
    private CameraDevice mCameraDevice = null;
    private CaptureRequest.Builder mPreviewRequestBuilder = null;
    private CameraCaptureSession mCaptureSession;

    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    /**
     * One permit. start takes it and keeps it until a state callback releases it, or releases it
     * itself when no open was requested. closeCamera takes it, so closing blocks while an open is
     * still pending.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);

    private CameraConfig mConfig;
    private ISurface mSurface;

    private long mExposureTime = 0;
    private int mSensitivity = 0;
    private long mFrameDuration = 0;
    /**
     * Used until start finds a fixed 24 fps range among the device's AE target ranges, then
     * replaced by that range. It is written into every preview request.
     */
    private Range<Integer> mAeFpsRange = new Range<>(30, 30);

    /**
     * Runs on mBackgroundHandler's thread. onOpened builds the session before releasing the
     * permit, so a waiting closeCamera sees mCameraDevice already set. The other two callbacks
     * release first, then close and drop the device.
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            createCameraPreviewSession();
            mCameraOpenCloseLock.release();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;

        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
        }
    };

    private final CameraManager mCameraManager = (CameraManager) BaseApp.gContext.getSystemService(Context.CAMERA_SERVICE);

    /**
     * The result is false on every path; whether the camera opened shows up only through
     * mStateCallback. The config and surface are stored first because createCameraPreviewSession
     * reads mSurface later on the background thread.
     */
    public boolean start(CameraConfig config, ISurface surface) {
        mConfig = config;
        mSurface = surface;
        int cameraFacing = CameraType.toCamera2(config.facing);
        CameraCharacteristics characteristics = null;
        boolean openRequested = false;
        try {
            // A timeout throws a RuntimeException that none of the catches below handle, so it
            // leaves start with the permit untaken. From a successful acquire on, the permit
            // belongs to this open attempt.
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }

            // Takes the first id whose LENS_FACING equals the wanted value. If none matches, or
            // the lookup throws, characteristics stays null, nothing is opened, and the permit is
            // released at the end.
            for (String cameraId : mCameraManager.getCameraIdList()) {
                CameraCharacteristics candidate = mCameraManager.getCameraCharacteristics(cameraId);
                Integer facing = candidate.get(CameraCharacteristics.LENS_FACING);

                if (facing != null && facing == cameraFacing) {
                    mCameraId = cameraId;
                    characteristics = candidate;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // ignored
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        }

        // Started before the checks below, so the thread exists even when no camera is opened;
        // stop still shuts it down.
        startBackgroundThread();

        if (null != characteristics) {
            Integer hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

            if (null != hardwareLevel) {
                mHardwareLevel = hardwareLevel;
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (null != map) {
                    Range<Long> exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                    if (null != exposureRange) {
                        Log.i(TAG, String.format(Locale.US, "exposureRange=%s", exposureRange));
                        mExposureTime = 42000000;
                    }
                    Range<Integer> isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                    if (null != isoRange) {
                        Log.i(TAG, String.format(Locale.US, "isoRange=%s", isoRange));
                        mSensitivity = 100;
                    }
                    Range<Integer>[] aeFpsRange = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    if (null != aeFpsRange) {
                        Log.i(TAG, String.format(Locale.US, "aeFpsRange=%s", Arrays.toString(aeFpsRange)));
                        // Range equality is exact: a device listing [15, 30] and [24, 30] but not
                        // [24, 24] keeps the default 30 to 30.
                        if (Arrays.asList(aeFpsRange).contains(new Range<>(24, 24))) {
                            mAeFpsRange = new Range<>(24, 24);
                        }
                    }

                    int[] outputFormats = map.getOutputFormats();
                    if (null != outputFormats) {
                        Log.i(TAG, String.format(Locale.US, "outputFormats=%s", Arrays.toString(outputFormats)));
                    }
                    Size[] outputSizes = map.getOutputSizes(mSurface.getOutputClass());
                    if (null != outputSizes) {
                        Log.i(TAG, String.format(Locale.US, "outputSizes=%s", Arrays.toString(outputSizes)));



                        // The long side goes in as width and the short side as height, so the
                        // wanted ratio is at least 1 whatever the orientation. A config of
                        // 720x1280 asks for 1280x720.
                        Size size = Camera2Util.choosePreviewSize(outputSizes, Math.max(config.width, config.height), Math.min(config.width, config.height));
                        if (null != size) {
                            L.info("Camera2", "preview size=%s", size);
                            // The surface is resized before the open request, so the session later
                            // built on mSurface.getSurface() uses this size.
                            mSurface.updateSize(size.getWidth(), size.getHeight());
                        }
                    }

                    Log.i(TAG, String.format(Locale.US, "characteristics=%s", characteristics));
                    Range<Integer>[] fpsRange = map.getHighSpeedVideoFpsRanges();
                    for (Range<Integer> item :  fpsRange) {
                        if (null != item) {
                            Log.i(TAG, String.format(Locale.US, "fps(%d, %d)", item.getLower(), item.getUpper()));
                        }
                    }

                    // Reached only when the camera has both a hardware level and a stream
                    // configuration map; otherwise no open is requested.
                    try {
                        // The state callbacks arrive on the background thread's looper.
                        mCameraManager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
                        openRequested = true;
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // No callback will come to release the permit in this case, so it is returned here to let
        // closeCamera or a later start acquire it.
        if (!openRequested) {
            mCameraOpenCloseLock.release();
        }

        return false;
    }

    /**
     * The session closes first, then the device under the lock, and the handler thread last, so
     * callbacks still pending for the open can run before the looper quits.
     */
    public void stop() {
        stopPreview();
        closeCamera();
        stopBackgroundThread();
    }

    private CameraCaptureSession.CaptureCallback mCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request,
                                       @NonNull TotalCaptureResult result) {

        }
    };

    private void stopPreview() {
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
    }

    public void setZoom(boolean isZoomIn) {

    }

    /**
     * Does nothing until a session has been created for an opened device. Torch mode keeps the
     * flash lit across frames, and the changed builder is resent as the repeating request.
     */
    public void setFlash(boolean isOn) {
        if (mPreviewRequestBuilder != null) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, isOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            updateCaptureRequest();
        }
    }

    /**
     * The surface is both the request's target and the session's only output. If configuring fails
     * it is only logged: mCaptureSession stays null, no preview runs and setFlash sends nothing.
     */
    private void createCameraPreviewSession() {
        if (mCameraDevice == null) {
            return;
        }
        try {
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            mPreviewRequestBuilder.addTarget(mSurface.getSurface());
            mCameraDevice.createCaptureSession(Collections.singletonList(mSurface.getSurface()), new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                            mCaptureSession = cameraCaptureSession;
                            updatePreview();
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                            Log.e(TAG, " onConfigureFailed 开启预览失败");

                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            Log.e(TAG, " CameraAccessException 开启预览失败");
            e.printStackTrace();
        }
    }

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * quitSafely lets messages already due run before the looper ends, and join waits for the
     * thread to finish. On interrupt the fields keep their old values.
     */
    private void stopBackgroundThread() {
        if (mBackgroundThread == null) {
            return;
        }
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until any pending open has reached a state callback. The permit is released in
     * finally so a later start can take it even after an interrupt.
     */
    private void closeCamera() {
        try {
            mCameraOpenCloseLock.acquire();
            closePreviewSession();
            if (null != mCameraDevice) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    private void closePreviewSession() {
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
    }

    /**
     * Called from onConfigured once the session exists. The control mode and fps range are written
     * into the shared builder, so later rebuilds in updateCaptureRequest keep them.
     */
    private void updatePreview() {
        if (mCameraDevice == null) {
            return;
        }
        try {
            setUpCaptureRequestBuilder(mPreviewRequestBuilder);
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                    mCaptureCallback, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mAeFpsRange);
    }

    /**
     * Both null checks guard calls made before the session is configured or after stop. Any
     * failure is logged and the previous repeating request stays active.
     */
    private void updateCaptureRequest() {
        try {
            if (mCaptureSession != null && mPreviewRequestBuilder != null) {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "Could not update CaptureRequest.");
        } catch (Exception e) {
            Log.e(TAG, "Could not update CaptureRequest.");
        }
    }
}
