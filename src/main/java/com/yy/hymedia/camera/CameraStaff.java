/*
 * Runs an android.hardware.Camera on its own looper thread. The constructor starts that thread and
 * blocks until its Handler exists; the control methods then only post messages, so Camera calls
 * run in order on that one thread. Starting checks the requested facing, opens the camera, picks
 * preview size, frame-rate range, focus, stabilization and display orientation, and reports the
 * result to a weakly held CameraListener. SetPreview must come after a successful start, because
 * it attaches a SurfaceTexture to the camera that start opened. Quit posts a quit message and
 * blocks until the thread has released the camera.
 */
package com.yy.hymedia.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.FocusManager;
import com.yy.hymedia.utils.Utils;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

//用于操作Camera 对象
@SuppressLint("NewApi") public class CameraStaff implements Runnable {

    private static final String TAG = "CameraStaff";

    private Context mContext;

    private Thread mThread;
    /**
     * Set true on the worker thread once mHandler exists, and back to false after the loop ends;
     * each control method checks it and silently drops the request while it is false.
     */
    private AtomicBoolean mReady = new AtomicBoolean(false);

    private CameraHandler mHandler;

    /**
     * Null while no camera is open; set by openCamera and cleared by hanldeStopCamera or by a
     * failed open.
     */
    private Camera mCamera;

    private static final int MSG_START_CAMERA = 1;
    private static final int MSG_STOP_CAMERA = 2;
    private static final int MSG_SWITCH_CAMERA = 3;
    private static final int MSG_SET_PARAMETER = 4;
    private static final int MSG_QUIT = 5;
    private static final int MSG_SET_PREVIEW = 6;
    private static final int MSG_SET_ZOOMIN = 7;
    private static final int MSG_STOP_PREVIEW = 8;
    private static final int MSG_LIGHTING_ON = 9;
    private static final int MSG_FOCUS_TOUCH = 10;
    private static final int SET_EXPOSURE_COMPENSATION = 11;

    /**
     * Working copy of the active configuration: handleStartCamera overwrites it, openCamera fills
     * in preview size, encode size and orientation, and handleSwitchCamera flips its facing.
     */
    private VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();

    /**
     * Replaced on every StartCamera call; a collected listener means callbacks are skipped rather
     * than failing.
     */
    private WeakReference<CameraListener> mCameraListnerWeakRef;

    private final Object mStartLock = new Object();
    private final Object mQuitLock = new Object();
    /**
     * Set only in run's finally block under mQuitLock, so Quit can tell whether the thread has
     * already finished before it waits.
     */
    private boolean mIsQuit = false;

    /**
     * Kept from the last start request so a camera switch can reopen at the same requested size.
     */
    private int mExpectedVideoWidth;
    private int mExpectedVideoHeight;

    /**
     * Refreshed by each openCamera; mMaxZoom is only written when zoom is supported, so a camera
     * without zoom leaves the previous value in place.
     */
    private boolean mIsSupportZoom = false;
    private int mMaxZoom = 0;

    /**
     * Created lazily on the first focus tap and kept across reopenings; openCamera points it at
     * each newly opened Camera.
     */
    private FocusManager mFocusManager = null;

    /**
     * Atomic so getZoom can be called from any thread while the worker thread updates it.
     */
    private final AtomicInteger mZoom = new AtomicInteger(0);

    /**
     * Checking mReady inside the lock means that if the worker thread signalled before this wait,
     * the constructor does not block forever; an interrupt ends the wait early, and later calls
     * are then dropped until the thread is ready.
     */
    public CameraStaff(Context context) {

        mContext = context;

        mThread = new Thread(this, TAG);
        mThread.start();

        synchronized (mStartLock) {
            if (!mReady.get()) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public int getZoom() {
        return mZoom.get();
    }

    /**
     * The requested size travels twice: in the config's preview fields and as arg1/arg2, which
     * become the expected size; openCamera later overwrites the preview fields with the size the
     * camera actually supports.
     */
    public void StartCamera(CameraListener listner, int videoWidth, int videoHeignt, int frameRate,
        int bitRate, int cameraFacing, boolean videoStabilization) {

        if (mReady.get()) {

            mCameraListnerWeakRef = new WeakReference<CameraListener>(listner);

            VideoEntities.VideoConfig videoConfig = new VideoEntities.VideoConfig();

            videoConfig.mCameraFacing = cameraFacing;
            videoConfig.mBitRate = bitRate;
            videoConfig.mFrameRate = frameRate;
            videoConfig.videoStabilization = videoStabilization;
            videoConfig.mPreviewWidth = videoWidth;
            videoConfig.mPreviewHeight = videoHeignt;

            mHandler.sendMessage(
                mHandler.obtainMessage(MSG_START_CAMERA, videoWidth, videoHeignt, videoConfig));
        }
    }

    /**
     * Stops the preview and releases the camera; stopPreview instead keeps the camera open.
     */
    public void StopCamera() {

        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_STOP_CAMERA));
        }
    }

    /**
     * Keeps the camera open, so a later SetPreview can restart the preview without reopening.
     */
    public void stopPreview() {
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_STOP_PREVIEW));
        }
    }

    public void SwitchCamera() {
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SWITCH_CAMERA));
        }
    }

    /**
     * Needs an open camera; without one the worker thread reports onCameraPreviewFail.
     */
    public void SetPreview(SurfaceTexture surfaceTexture) {

        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_PREVIEW, surfaceTexture));
        }
    }

    /**
     * The value is validated on the worker thread; a value above the maximum is only logged, and
     * getZoom changes only after a successful set.
     */
    public void setZoomIn(int value) {
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ZOOMIN, Integer.valueOf(value)));
        }
    }

    public boolean isZoomSupported() {
        return mIsSupportZoom;
    }

    public int getMaxZoom() {
        return mMaxZoom;
    }

    /**
     * Blocks until the worker thread's finally block has released the camera and set mIsQuit; if
     * the thread is not ready, it returns at once without waiting.
     */
    public void Quit() {

        if (mReady.get()) {

            mHandler.sendMessage(mHandler.obtainMessage(MSG_QUIT));

            synchronized (mQuitLock) {
                if (!mIsQuit) {
                    try {
                        mQuitLock.wait();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void setLightingOn(boolean on) {
        if (mReady.get()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_LIGHTING_ON, Boolean.valueOf(on)));
        }
    }

    /**
     * Tap coordinates and callback are bundled so they reach the worker thread as a single message
     * object.
     */
    public void onFocusTouch(float x, float y, FocusCallback callback) {
        if (mReady.get()) {
            FocusTouch focusTouch = new FocusTouch(x, y, callback);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_FOCUS_TOUCH, focusTouch));
        }
    }

    public void setExposureCompensation(int level) {
        if (mReady.get()) {
            // level is autoboxed into msg.obj and unboxed by the int cast in handleMessage.
            mHandler.sendMessage(mHandler.obtainMessage(SET_EXPOSURE_COMPENSATION, level));
        }
    }

    @Override public void run() {

        try {
            // The looper must be prepared before the Handler is built, so that the Handler binds
            // to this thread rather than the caller's.
            Looper.prepare();
            mHandler = new CameraHandler(this);
            mReady.set(true);
            synchronized (mStartLock) {

                try {
                    mStartLock.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Returns only after quitSafely is called from a MSG_QUIT message; everything before
            // this line runs exactly once.
            Looper.loop();
            mReady.set(false);

        } catch (Throwable erro) {
            YMFLog.error(this, "[exception] Camera Staff thread exception:" + erro.toString());
            erro.printStackTrace();
        } finally {

            // Releases the camera even if the loop ended with an exception, so the device is not
            // left open.
            if (mCamera != null) {
                hanldeStopCamera();
            }

            synchronized (mQuitLock) {
                try {
                    mIsQuit = true;
                    mQuitLock.notifyAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        YMFLog.info(this, "[procedure] Camera stafff thread start");
    }

    /**
     * Holds the outer object weakly so the queue does not keep it alive; once it is collected,
     * every message except quit is ignored.
     */
    private static class CameraHandler extends Handler {

        private WeakReference<CameraStaff> mWeakWay;

        public CameraHandler(CameraStaff cameraStaff) {
            mWeakWay = new WeakReference<CameraStaff>(cameraStaff);
        }

        @Override public void handleMessage(Message msg) {

            int what = msg.what;

            // Quit needs no outer instance; quitSafely still delivers messages that are already
            // due before the loop stops.
            if (MSG_QUIT == what) {

                Looper loop = Looper.myLooper();
                if (loop != null) {
                    loop.quitSafely();
                }
            } else {
                CameraStaff cameraStaff = mWeakWay.get();
                if (cameraStaff != null) {
                    switch (what) {
                    case MSG_START_CAMERA:
                        cameraStaff.handleStartCamera((VideoEntities.VideoConfig) msg.obj, msg.arg1,
                            msg.arg2);
                        break;

                    case MSG_STOP_CAMERA:
                        cameraStaff.hanldeStopCamera();
                        break;

                    case MSG_SWITCH_CAMERA:
                        cameraStaff.handleSwitchCamera();
                        break;

                    case MSG_SET_PREVIEW:
                        cameraStaff.handleSetPreview((SurfaceTexture) msg.obj);
                        break;

                    case MSG_SET_ZOOMIN:
                        // The cast from Object to int unboxes the Integer posted by setZoomIn.
                        cameraStaff.handleSetZoomIn((int) msg.obj);
                        break;

                    case MSG_STOP_PREVIEW:
                        cameraStaff.handleStopPreview();
                        break;

                    case MSG_LIGHTING_ON:
                        cameraStaff.handleCameraLightingOn((boolean) msg.obj);
                        break;

                    case MSG_FOCUS_TOUCH:
                        cameraStaff.handleFocusTouch((FocusTouch) msg.obj);
                        break;
                    case SET_EXPOSURE_COMPENSATION:
                        cameraStaff.handleSetExposureCompensation((int) msg.obj);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reports NO_FRONT_CAMERA whenever no camera has the requested facing, whether front or back.
     * After an open attempt it passes the adjusted mVideoConfig to OnCameraVideoConfig, or reports
     * failure when openCamera returns -1.
     */
    private void handleStartCamera(VideoEntities.VideoConfig videoConfig, int videoWidth,
        int videoHeight) {
        mExpectedVideoWidth = videoWidth;
        mExpectedVideoHeight = videoHeight;

        mVideoConfig.assigne(videoConfig);

        //检查是否有所需朝向的摄像头
        if (!checkCameraFacing(videoConfig.mCameraFacing)) {

            CameraListener listner = mCameraListnerWeakRef.get();
            if (listner != null) {
                listner.onCameraOpenFail(CameraListener.FailReason.NO_FRONT_CAMERA,
                    "handleStartCamera");
            }
            return;
        }

        int openCamRes = openCamera();
        CameraListener listner = mCameraListnerWeakRef.get();
        if (listner != null) {
            if (openCamRes < 0) {
                listner.onCameraOpenFail(CameraListener.FailReason.UNKNOWN, "openCamera exception");
            } else {
                listner.OnCameraVideoConfig(mVideoConfig);
            }
        }

    }

    /**
     * Any exception, including the NullPointerException thrown when no camera is open, is turned
     * into onCameraPreviewFail.
     */
    private void handleSetPreview(SurfaceTexture surface) {

        try {
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
            Thread.currentThread().getId();
            YMFLog.info(this, "[tracer] handleSetPreview");

            CameraListener listner = mCameraListnerWeakRef.get();
            if (listner != null) {
                listner.onCameraPreviewOk();
            }
        } catch (Exception e) {

            e.printStackTrace();

            CameraListener listner = mCameraListnerWeakRef.get();
            if (listner != null) {
                listner.onCameraPreviewFail(CameraListener.FailReason.UNKNOWN,
                    "handleSetPreview exception");
            }

            YMFLog.error(this, "[exception] handleSetPreview exception: " + e.toString());
        }
    }

    /**
     * Clears the preview callback before stopping and releasing; it does nothing when no camera is
     * open, so repeated stops are harmless.
     */
    private void hanldeStopCamera() {

        YMFLog.info(this, "[tracer] hanldeStopCamera");
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void handleStopPreview() {
        YMFLog.info(this, "[tracer] handleStopPreview");
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }

    /**
     * Any facing other than back becomes back, and back becomes front; the camera reopens at the
     * last expected size. For example, back with 1280x720 requested reopens front at 1280x720.
     */
    private void handleSwitchCamera() {
        YMFLog.info(this, "[tracer] handleSwitchCamera");
        hanldeStopCamera();
        if (mVideoConfig.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mVideoConfig.mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            mVideoConfig.mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        handleStartCamera(mVideoConfig, mExpectedVideoWidth, mExpectedVideoHeight);
    }

    /**
     * Runs only with an open camera; unsupported zoom or a value above getMaxZoom is logged and
     * leaves both the camera and mZoom unchanged.
     */
    private void handleSetZoomIn(int value) {

        YMFLog.info(this, "[tracer] handleSetZoomIn begin value: " + value);

        if (mCamera != null) {
            try {
                Camera.Parameters param = mCamera.getParameters();

                if (!param.isZoomSupported()) {
                    YMFLog.error(this, "[exception] handleSetZoomIn fail: camera not support zoom ");
                } else {
                    int max = param.getMaxZoom();
                    if (value > max) {
                        YMFLog.error(this,
                            "[exception] handleSetZoomIn fail: value is bigger than max. max: "
                                + max);
                    } else {
                        param.setZoom(value);
                        mCamera.setParameters(param);

                        mZoom.set(value);
                        YMFLog.info(this, "[tracer] handleSetZoomIn success value: " + value);
                    }
                }
            } catch (Throwable t) {
                YMFLog.error(this, "[exception] handleSetZoomIn exception: " + t.toString());
            }
        }
    }

    /**
     * A RuntimeException from getParameters or setParameters, such as a camera without torch
     * support, is logged instead of ending the thread.
     */
    private void handleCameraLightingOn(boolean on) {

        if (mCamera == null) {
            YMFLog.error(this, "handleCameraLightingOn mCamera == null");
        } else {

            try {
                Camera.Parameters params = mCamera.getParameters();
                if (on) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {

                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }

                mCamera.setParameters(params);
            } catch (RuntimeException e) {
                YMFLog.error(this, "[exception] handleCameraLightingOn exception: " + e.toString());
            }
        }
    }

    /**
     * Returns 0 on success and -1 on any exception; on failure a partly opened camera is released
     * and mCamera is reset to null.
     */
    private int openCamera() {

        try {

            YMFLog.info(this, "[tracer] openCaemra, videoConfig-" + mVideoConfig.toString());
            mCamera = Camera.open(mVideoConfig.mCameraFacing);
            // An existing FocusManager is handed the new Camera so later focus taps act on it.
            if (mFocusManager != null) {
                mFocusManager.removeResetMode(mHandler);
                mFocusManager.setCamera(mCamera);
            }
            // 设置相机参数
            Camera.Parameters cameraParams = mCamera.getParameters();

            mIsSupportZoom = cameraParams.isZoomSupported();
            if (mIsSupportZoom) {
                mMaxZoom = cameraParams.getMaxZoom();
            }

            // Example: a 1280x720 request on a camera offering 1920x1080, 1280x720 and 640x480
            // gets 1280x720; see selectPreferredSize.
            Camera.Size preferredSize =
                selectPreferredSize(cameraParams, mExpectedVideoWidth, mExpectedVideoHeight);

            mVideoConfig.mPreviewHeight = preferredSize.height;
            mVideoConfig.mPreviewWidth = preferredSize.width;

            // The encode size is derived from the chosen preview size; both are still unrotated
            // here and are swapped by fixConfigWithOrientaion once the orientation is known.
            VideoSizeUtils.Size si =
                CalcFitSize(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight,
                    mExpectedVideoWidth, mExpectedVideoHeight);

            mVideoConfig.mEncodeWidth = si.width;
            mVideoConfig.mEncodeHeight = si.height;

            cameraParams.setPreviewSize(preferredSize.width, preferredSize.height);

            // 设置最大帧率
            int[] maxRange = getMaxFrameRateRange(cameraParams);
            // A null range, from an empty supported list, leaves the camera's default frame rate.
            if (maxRange != null) {
                cameraParams.setPreviewFpsRange(maxRange[0], maxRange[1]);
            }

            cameraParams.setRecordingHint(true);
            cameraParams.setPreviewFormat(ImageFormat.NV21);

            List<String> focusModes = cameraParams.getSupportedFocusModes();
            String focusMode = cameraParams.getFocusMode();

            // If the current focus mode is not in the supported list, falls back to the first
            // supported mode, or FIXED when the list is empty; continuous video then wins when
            // offered.
            if (!focusModes.contains(focusMode)) {
                cameraParams.setFocusMode(
                    !FP.empty(focusModes) ? focusModes.get(0) : Camera.Parameters.FOCUS_MODE_FIXED);
            }

            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            // setVideoStabilization needs API level 15, so older devices skip it even when
            // stabilization is requested.
            if (mVideoConfig.videoStabilization
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                if (cameraParams.isVideoStabilizationSupported()) {
                    cameraParams.setVideoStabilization(true);
                }
            }

            // All parameters are applied in one call; the orientation is set afterwards because
            // setDisplayOrientation is not part of Parameters.
            mCamera.setParameters(cameraParams);

            setCameraDisplayOrientation(mVideoConfig.mCameraFacing, mCamera);
            fixConfigWithOrientaion();

            mZoom.set(mCamera.getParameters().getZoom());

            // Dump camera config
            int[] fpsRange = new int[2];
            Camera.Size cameraPreviewSize = cameraParams.getPreviewSize();
            String previewFacts = cameraPreviewSize.width + "x" + cameraPreviewSize.height;
            cameraParams.getPreviewFpsRange(fpsRange);
            if (fpsRange[0] == fpsRange[1]) {
                previewFacts += " @" + (fpsRange[0] / 1000.0) + "fps";
            } else {
                previewFacts +=
                    " @[" + (fpsRange[0] / 1000.0) + " - " + (fpsRange[1] / 1000.0) + "] fps";
            }
            Log.i(TAG, "Camera config: " + previewFacts);
            YMFLog.info(this, "[tracer] open camera, config: " + mVideoConfig.toString());

            return 0;
        } catch (Exception exception) {
            exception.printStackTrace();

            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }

            YMFLog.error(this, "[exception] open camera exception:" + exception.toString());
            return -1;
        }
    }

    /**
     * Uses the sensor orientation of the first camera with the given facing and the current
     * display rotation. Example: back sensor 90 with display rotation 90 gives (90-90+360)%360 =
     * 0; front sensor 270 with rotation 0 gives 270, which mirror compensation turns into
     * (360-270)%360 = 90. The result is also stored in mVideoConfig.mOrientation.
     */
    private void setCameraDisplayOrientation(int cameraType, Camera camera) {

        int degrees = 0;
        int orientation = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);

            if (info.facing == cameraType) {
                degrees = info.orientation;
                break;
            }
        }

        WindowManager windowsMrg = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowsMrg.getDefaultDisplay().getRotation();

        switch (rotation) {
        case Surface.ROTATION_0:
            orientation = 0;
            break;
        case Surface.ROTATION_90:
            orientation = 90;
            break;
        case Surface.ROTATION_180:
            orientation = 180;
            break;
        case Surface.ROTATION_270:
            orientation = 270;
            break;
        }

        int result;
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (degrees + orientation) % 360;
            result = (360 - result) % 360; // compensate the mirror

        } else { // back-facing
            result = (degrees - orientation + 360) % 360;
        }

        camera.setDisplayOrientation(result);
        mVideoConfig.mOrientation = result;

        return;
    }

    /**
     * At 90 or 270 degrees the frames are shown rotated, so both sizes swap, e.g. encode 640x360
     * becomes 360x640; at 0 or 180 nothing changes.
     */
    private void fixConfigWithOrientaion() {
        if (mVideoConfig.mOrientation == 90 || mVideoConfig.mOrientation == 270) {
            // 当角度为90度或270度时， 需要互换宽度和高度
            YMFLog.info(this,
                "[tracer] fixConfigWithOrientaion orientatoion is 0 or 180, ecchange width with height");
            int tmp = mVideoConfig.mEncodeWidth;
            mVideoConfig.mEncodeWidth = mVideoConfig.mEncodeHeight;
            mVideoConfig.mEncodeHeight = tmp;

            tmp = mVideoConfig.mPreviewWidth;
            mVideoConfig.mPreviewWidth = mVideoConfig.mPreviewHeight;
            mVideoConfig.mPreviewHeight = tmp;
        }
    }

    /**
     * Scores each size by aspect-ratio difference and tmpGap. tmpGap is the summed overshoot over
     * the request, mapped to 10000 minus the overshoot when nonnegative, so the size closest to
     * the request from above scores highest and smaller sizes stay negative. Within 0.1 of the
     * best ratio difference so far, the higher tmpGap wins; otherwise only a strictly smaller
     * ratio difference wins. Example, 1280x720: 1920x1080 scores 9000, 1280x720 scores 10000 and
     * wins, and 640x480 (ratio off by 0.44) loses. An empty list leaves result null, and the final
     * log throws, which openCamera turns into -1.
     */
    public static Camera.Size selectPreferredSize(Camera.Parameters params, int videoWidth,
        int videoHeight) {

        List<Camera.Size> cameraSizeList = params.getSupportedPreviewSizes();

        YMFLog.info(TAG, "[tracer] StartCamera selectPreferSize, expect witdh:" + videoWidth
            + " height:" + videoHeight);

        for (Camera.Size camSize : cameraSizeList) {
            YMFLog.info(TAG,
                "[tracer] StartCamera selectPreferSize, camera supprt witdh:" + camSize.width
                    + " height:" + camSize.height);
        }

        Camera.Size result = null;
        double rateGap = 10.0;
        int sizeGap = -10000;

        double rate = (double) videoWidth * 1.0d / (double) videoHeight * 1.0d;

        for (Camera.Size prviewSize : cameraSizeList) {
            double tmpRate = (double) prviewSize.width * 1.0d / (double) prviewSize.height * 1.0d;
            int tmpGap = (prviewSize.width - videoWidth + prviewSize.height - videoHeight);
            if (tmpGap >= 0) {
                tmpGap = 10000 - tmpGap;
            }

            //比例相差较小, 取尺寸较大的那个
            if (Math.abs(rateGap - Math.abs(rate - tmpRate)) < 0.1) {

                if (tmpGap > sizeGap) {
                    rateGap = Math.abs(rate - tmpRate);
                    sizeGap = tmpGap;
                    result = prviewSize;
                }

            } else {
                if (rateGap > Math.abs(rate - tmpRate)) {
                    rateGap = Math.abs(rate - tmpRate);
                    sizeGap = tmpGap;
                    result = prviewSize;
                }
            }
        }

        YMFLog.info(TAG, "[tracer] Camera result size, width:" + result.width + " height:"
            + result.height);
        return result;
    }

    /**
     * Picks the range with the highest maximum, breaking ties by the lower minimum: [15000,30000],
     * [30000,30000], [7000,30000] yields [7000,30000]. An empty list returns null.
     */
    private static int[] getMaxFrameRateRange(Camera.Parameters params) {

        List<int[]> listFpsRange = params.getSupportedPreviewFpsRange();
        int minIndex = Camera.Parameters.PREVIEW_FPS_MIN_INDEX;
        int maxIndex = Camera.Parameters.PREVIEW_FPS_MAX_INDEX;

        int[] maxRange = null;

        for (int[] range : listFpsRange) {

            if (maxRange == null) {
                maxRange = range;
            } else {

                if (range[maxIndex] > maxRange[maxIndex]) {
                    maxRange = range;
                } else if (range[maxIndex] == maxRange[maxIndex]) {
                    if (range[minIndex] < maxRange[minIndex]) {
                        maxRange = range;
                    }
                }
            }
        }

        return maxRange;
    }

    /**
     * One CameraInfo is reused for every index; it returns true on the first camera with matching
     * facing.
     */
    private static boolean checkCameraFacing(int face) {

        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (face == info.facing) {
                return true;
            }
        }

        return false;
    }

    /**
     * If the expected size fits inside the source, it is returned unchanged and unaligned.
     * Otherwise the result is the largest area of the source with the expected aspect ratio,
     * rounded down to multiples of 16. Example: source 640x480, expected 1280x720 gives width 640
     * and height 640*720/1280 = 360, rounded down to 352. Any non-positive input returns the Size
     * as constructed, with no fields assigned here.
     */
    public static VideoSizeUtils.Size CalcFitSize(int srcW, int srcH, int expectedW,
        int expectedH) {

        VideoSizeUtils.Size res = new VideoSizeUtils.Size();

        if (srcH > 0 && srcW > 0 && expectedH > 0 && expectedW > 0) {

            if (expectedW <= srcW && expectedH <= srcH) {
                res.width = expectedW;
                res.height = expectedH;
            } else {
                double realRate = (srcW * 1.0) / (srcH * 1.0);
                double nRate = (expectedW * 1.0) / (expectedH * 1.0);
                if (realRate > nRate) {
                    res.height = srcH;
                    res.width = srcH * expectedW / expectedH;
                } else {
                    res.width = srcW;
                    res.height = srcW * expectedH / expectedW;
                }

                res.width = (res.width & ~0xf);
                res.height = (res.height & ~0xf);
            }
        }
        return res;
    }

    /**
     * Carries the tap coordinates and caller callback from the calling thread to the worker thread
     * as a message object.
     */
    private class FocusTouch {
        float x;
        float y;
        FocusCallback callback;

        private FocusTouch(float x, float y, FocusCallback callback) {
            this.x = x;
            this.y = y;
            this.callback = callback;
        }
    }

    /**
     * The FocusManager is built on the first tap with the current mCamera, which may be null if no
     * camera is open; the expected video size and mHandler are passed along with each tap.
     */
    private void handleFocusTouch(FocusTouch focusTouch) {
        if (focusTouch != null) {
            if (mFocusManager == null) {
                mFocusManager = new FocusManager(mContext, mCamera);
            }
            mFocusManager.handleFocus(focusTouch.x, focusTouch.y, mHandler, mExpectedVideoWidth,
                mExpectedVideoHeight, focusTouch.callback);
        }
    }

    /**
     * Implemented by the caller of onFocusTouch and passed unchanged to FocusManager.handleFocus.
     */
    public interface FocusCallback {
        void onFocusStart(float x, float y);

        void onFocusResult(boolean isSuccess);
    }

    /**
     * Maps level linearly onto the camera's range: with min -12 and max 12, level 50 gives -12 +
     * 24*50/100 = 0 and level 100 gives 12. The target goes through Utils.range with those bounds,
     * and when min is not below max nothing is set.
     */
    private void handleSetExposureCompensation(int level /*0~100*/) {
        if (mCamera == null) {
            YMFLog.error(this, "handleSetExposureCompensation mCamera == null");
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        int min = params.getMinExposureCompensation();
        int max = params.getMaxExposureCompensation();
        if (min < max) {
            int target = min + (max - min) * level / 100;
            params.setExposureCompensation(Utils.range(min, target, max));
            mCamera.setParameters(params);
        }
    }
}
