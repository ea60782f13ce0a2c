/*
 * Drives one camera2 device for live preview. The constructor picks the front or back camera
 * through CameraInfoCache and starts an ops thread and an init thread. openCamera reports the
 * oriented preview and encode sizes to the listener, then opens the device on the ops thread, and
 * startPreview supplies the output surface. The session is created once three conditions hold: the
 * device is open, the init runnable is done and a surface is set; each of these three events calls
 * tryToStartCaptureSession to check. Once the session is ready, a repeating preview request is
 * built, and the zoom, white-balance, exposure and torch setters edit it and resubmit it.
 */
package com.yy.hymedia.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.utils.VideoEntities;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Api2Camera {
    private static final String TAG = "Api2Camera";
    /**
     * Written on the ops thread in onOpened and read on the caller's thread by
     * tryToStartCaptureSession and closeCamera, hence volatile.
     */
    private volatile CameraDevice mCameraDevice;
    private CameraListener mCameraListener;

    /**
     * Set once by the init thread's runnable; it is one of the three conditions
     * tryToStartCaptureSession checks.
     */
    volatile boolean mAllThingsInitialized = false;
    private CameraInfoCache mCameraInfoCache;

    /**
     * Callbacks arrive on the ops thread, because openCamera passes a null handler from a runnable
     * running there. The device is stored before tryToStartCaptureSession runs, so that method's
     * null check passes.
     */
    private CameraDevice.StateCallback mCameraStateCallback = new LoggingCallbacks.DeviceStateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;
            super.onOpened(camera);
            tryToStartCaptureSession();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            super.onError(camera, error);
            if (mCameraListener != null) {
                mCameraListener.onCameraOpenFail(CameraListener.FailReason.UNKNOWN, "openCamera exception:" + error);
            }
        }
    };

    private CameraCaptureSession mCurrentCaptureSession;
    /**
     * Session callbacks also arrive on the ops thread, since the session is created there with a
     * null handler.
     */
    private CameraCaptureSession.StateCallback mSessionStateCallback =
            new LoggingCallbacks.SessionStateCallback() {
                // Each ready session is stored for updateCaptureRequest and closeCamera, then gets
                // a freshly built repeating preview request.
                @Override
                public void onReady(CameraCaptureSession session) {
                    mCurrentCaptureSession = session;
                    issuePreviewCaptureRequest();
                    super.onReady(session);
                }

                // Success is reported as soon as configuration completes, whether or not
                // issuePreviewCaptureRequest later succeeds.
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    super.onConfigured(session);
                    if (mCameraListener != null) {
                        mCameraListener.onCameraPreviewOk();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    super.onConfigureFailed(session);
                    if (mCameraListener != null) {
                        mCameraListener.onCameraPreviewFail(CameraListener.FailReason.UNKNOWN, "handleSetPreview exception");
                    }
                }
            };

    /**
     * Null until the first preview request is built; every setter checks it, so adjustments made
     * before then are ignored.
     */
    private CaptureRequest.Builder mPreviewBuilder;
    /**
     * Fetched in startCaptureSession before the session exists, so it is non-null whenever
     * mPreviewBuilder is; the zoom getters return 0 while it is null.
     */
    private CameraCharacteristics mCameraCharacteristics;

    /**
     * Set by startPreview on the caller's thread and read on the ops thread; closeCamera releases
     * it.
     */
    private volatile Surface mPreviewSurface;

    /**
     * Chooses between the cache's best face-detection mode and OFF for each preview request.
     */
    private boolean mCaptureFace = true;

    Context mContext;

    /**
     * Requested preview dimensions stored by openCamera; passed to CameraInfoCache.getPreviewSize
     * as (height, width).
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    
    /**
     * Stays HIGH_QUALITY unless the constructor finds a LEVEL_3 device; applied to every preview
     * request.
     */
    private int mReprocessingNoiseMode = CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY;
    private int mReprocessingEdgeMode = CaptureRequest.EDGE_MODE_HIGH_QUALITY;

    private CameraManager mCameraManager;
    /**
     * Runs device open, session creation, the camera2 callbacks and the repeating-request handler.
     */
    private HandlerThread mOpsThread;
    private Handler mOpsHandler;

    /**
     * Carries only the one initialization runnable posted by the constructor.
     */
    private HandlerThread mInitThread;
    private Handler mInitHandler;

    boolean mCameraIsFront;

    @SuppressLint("NewApi")
    public Api2Camera(Context context, boolean cameraIsFront) {
        mContext = context;
        mCameraIsFront = cameraIsFront;
        // 常用对象初始化
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // cacheInfo
        mCameraInfoCache = new CameraInfoCache(mCameraManager, cameraIsFront);

        // 操作CameraDevice的线程初始化
        mOpsThread = new HandlerThread("CameraOpsThread");
        mOpsThread.start();
        mOpsHandler = new Handler(mOpsThread.getLooper());

        mInitThread = new HandlerThread("CameraInitThread");
        mInitThread.start();
        mInitHandler = new Handler(mInitThread.getLooper());
        // 在init线程中初始化步骤依赖关系,
        mInitHandler.post(new Runnable() {
            @Override
            public void run() {
                // Setting the flag before the check lets this runnable start the session if the
                // device and surface are already in place.
                mAllThingsInitialized = true;
                Log.v(TAG, "STARTUP_REQUIREMENT ImageReader initialization done.");
                tryToStartCaptureSession();
            }
        });

        // 做高级相机特性的checks， 把结果预先计算好缓存起来
        if (mCameraInfoCache.isHardwareLevelAtLeast(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3)) {
            // On LEVEL_3 hardware, ZERO_SHUTTER_LAG noise reduction is used when the device lists
            // it, otherwise FAST; below LEVEL_3 both modes stay HIGH_QUALITY.
            if (mCameraInfoCache.supportedModesContains(mCameraInfoCache.noiseModes,CaptureRequest.NOISE_REDUCTION_MODE_ZERO_SHUTTER_LAG)) {
                mReprocessingNoiseMode = CaptureRequest.NOISE_REDUCTION_MODE_ZERO_SHUTTER_LAG;
            } else {
                mReprocessingNoiseMode = CaptureRequest.NOISE_REDUCTION_MODE_FAST;
            }
            // Edge mode follows the same preference: ZERO_SHUTTER_LAG if listed, otherwise FAST.
            if (mCameraInfoCache.supportedModesContains(mCameraInfoCache.edgeModes, CaptureRequest.EDGE_MODE_ZERO_SHUTTER_LAG)) {
                mReprocessingEdgeMode = CaptureRequest.EDGE_MODE_ZERO_SHUTTER_LAG;
            } else {
                mReprocessingEdgeMode = CaptureRequest.EDGE_MODE_FAST;
            }
        }
    }

    /**
     * OnCameraVideoConfig is called synchronously inside openCamera, so the listener must be set
     * first to receive it; the other callbacks arrive on the ops thread.
     */
    public void setCameraListener(CameraListener listener) {
        mCameraListener = listener;
    }

    /**
     * Uses the dimensions stored by openCamera, which are both 0 until it runs.
     */
    public Size getPreviewSize() {
        return mCameraInfoCache.getPreviewSize(mPreviewHeight, mPreviewWidth);
    }

    public int getOrientation() {
        return mCameraInfoCache.sensorOrientation();
    }

    /**
     * Null configs are ignored. The requested preview size is mapped to a supported size by the
     * cache. That size and the encode size from calcFitSize are both rotated to match the UI
     * orientation before the listener sees them, and the device itself opens asynchronously.
     */
    public void openCamera(final VideoEntities.VideoConfig expectedConfig) {
        if(expectedConfig == null) {
            return;
        }
        mPreviewWidth = expectedConfig.mPreviewWidth;
        mPreviewHeight = expectedConfig.mPreviewHeight;

        Size previewSize = mCameraInfoCache.getPreviewSize(mPreviewHeight, mPreviewWidth);

        // Only ORIENTATION_LANDSCAPE counts as landscape; portrait and undefined both take the
        // portrait branch of getSizeByOrientation.
        int orientation = mContext.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        VideoEntities.VideoConfig videoConfig = new VideoEntities.VideoConfig();
        videoConfig.mOrientation = orientation;

        // Example: a 1280x720 supported size in portrait becomes preview width 720, height 1280.
        Size size = getSizeByOrientation(previewSize.getWidth(), previewSize.getHeight(), isLandscape);
        videoConfig.mPreviewHeight = size.getHeight();
        videoConfig.mPreviewWidth  = size.getWidth();

        // Unlike getPreviewSize, calcFitSize takes width before height.
        Size fitSize = mCameraInfoCache.calcFitSize(mPreviewWidth, mPreviewHeight,
                expectedConfig.mEncodeWidth, expectedConfig.mEncodeHeight);
        // 方向判断
        size = getSizeByOrientation(fitSize.getWidth(), fitSize.getHeight(), isLandscape);
        videoConfig.mEncodeHeight = size.getHeight();
        videoConfig.mEncodeWidth  = size.getWidth();

        if (mCameraListener != null) {
            mCameraListener.OnCameraVideoConfig(videoConfig);
        }
        Log.v(TAG, "Opening camera " + mCameraInfoCache.getCameraId());
        // Only CameraAccessException is caught here and reported as an open failure; success
        // continues in mCameraStateCallback.onOpened.
        mOpsHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mCameraManager.openCamera(mCameraInfoCache.getCameraId(), mCameraStateCallback, null);
                } catch (CameraAccessException ex) {
                    if (mCameraListener != null) {
                        mCameraListener.onCameraOpenFail(CameraListener.FailReason.UNKNOWN, "openCamera exception");
                    }
                    Log.e(TAG, "Unable to openCamera().");
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. If the device opened but no session exists yet, abortCaptures
     * throws a NullPointerException that the generic catch absorbs, so the device still closes.
     */
    public void closeCamera() {
        Log.v(TAG, "Closing camera " + mCameraInfoCache.getCameraId());
        if (mCameraDevice != null) {
            try {
                mCurrentCaptureSession.abortCaptures();
            } catch (CameraAccessException e) {
                Log.e(TAG, "Could not abortCaptures().");
            } catch(Exception ex){
                Log.e(TAG, "Could not abortCaptures().");
            }
            mCameraDevice.close();
        }
        mCurrentCaptureSession = null;
        // Releases the surface whichever startPreview overload set it, including one the caller
        // passed in.
        if(mPreviewSurface != null) {
            mPreviewSurface.release();
            mPreviewSurface = null;
        }
        Log.v(TAG, "Done closing camera " + mCameraInfoCache.getCameraId());
    }

    /**
     * The surface is used as given; unlike the SurfaceTexture overload, no buffer size is set.
     */
    public void startPreview(Surface surface) {
        Log.v(TAG, "STARTUP_REQUIREMENT preview Surface ready.");
        mPreviewSurface = surface;
        tryToStartCaptureSession();
    }

    /**
     * openCamera should run first, because the buffer size comes from the dimensions it stored.
     * The Surface created here is released by closeCamera.
     */
    public void startPreview(SurfaceTexture surface) {
        Size size = mCameraInfoCache.getPreviewSize(mPreviewHeight, mPreviewWidth);
        if (size != null) {
            surface.setDefaultBufferSize(size.getWidth(), size.getHeight());
        }
        mPreviewSurface = new Surface(surface);;
        tryToStartCaptureSession();
    }

    /**
     * Called from three threads (ops, init and caller), one per startup condition; whichever call
     * finds the device, the init flag and the surface all present posts session creation. A later
     * startPreview with the camera already open posts again, creating a session for the new
     * surface.
     */
    private void tryToStartCaptureSession() {
        if (!(mCameraDevice == null || !mAllThingsInitialized || mPreviewSurface == null)) {
            mOpsHandler.post(new Runnable() {
                @Override
                public void run() {
                    startCaptureSession();
                }
            });
        }
    }

    /**
     * Runs on the ops thread. Characteristics are cached here for the zoom and exposure methods,
     * and both exception kinds are reported to the listener as preview failures.
     */
    private void startCaptureSession() {
        Log.v(TAG, "Configuring session..");
        List<Surface> outputSurfaces = new ArrayList<>(2);
        outputSurfaces.add(mPreviewSurface);

        try {
            mCameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraInfoCache.getCameraId());
            mCameraDevice.createCaptureSession(outputSurfaces, mSessionStateCallback, null);
            Log.v(TAG, "  Call to createCaptureSession complete.");
            // The listener is told in onConfigured or onConfigureFailed; the preview request is
            // issued later in onReady.
        } catch (CameraAccessException e) {
            if (mCameraListener != null) {
                mCameraListener.onCameraPreviewFail(CameraListener.FailReason.UNKNOWN, "handleSetPreview exception");
            }
            Log.e(TAG, "Error configuring ISP.");
        } catch(Exception ex){
            if (mCameraListener != null) {
                mCameraListener.onCameraPreviewFail(CameraListener.FailReason.UNKNOWN, "handleSetPreview exception");
            }
            Log.e(TAG, "Error configuring ISP.");
        }
    }

    /**
     * Each call builds a fresh builder from TEMPLATE_PREVIEW, so crop, white-balance, exposure and
     * torch values set on the previous builder are lost. FACE_PRIORITY takes effect only because
     * CONTROL_MODE is USE_SCENE_MODE.
     */
    public void issuePreviewCaptureRequest() {
        try {
            mPreviewBuilder =
                    mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mPreviewBuilder.set(CaptureRequest.CONTROL_MODE,
                    CameraMetadata.CONTROL_MODE_USE_SCENE_MODE);
            mPreviewBuilder.set(CaptureRequest.CONTROL_SCENE_MODE,
                    CameraMetadata.CONTROL_SCENE_MODE_FACE_PRIORITY);

            mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);

            mPreviewBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, mReprocessingNoiseMode);
            mPreviewBuilder.set(CaptureRequest.EDGE_MODE, mReprocessingEdgeMode);

            mPreviewBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE,
                    mCaptureFace ?
                            mCameraInfoCache.bestFaceDetectionMode() :
                            CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);

            // Default preview to auto white balance

            mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                    CameraMetadata.CONTROL_AWB_MODE_AUTO);

            // The preview surface is the only target, matching the single-output session.
            mPreviewBuilder.addTarget(mPreviewSurface);

            updateCaptureRequest();
        } catch (CameraAccessException e) {
            Log.e(TAG, "Could not access camera for issuePreviewCaptureRequest.");
        } catch(Exception e){
            Log.e(TAG, "Could not access camera for issuePreviewCaptureRequest.");
        }
    }

    /**
     * Resubmits the whole builder as the repeating request and does nothing until both the session
     * and the builder exist. Setters call it from the caller's thread; no capture callback is
     * passed.
     */
    private void updateCaptureRequest() {
        try {
            if ((null != mCurrentCaptureSession) && mPreviewBuilder != null) {
                mCurrentCaptureSession.setRepeatingRequest(mPreviewBuilder.build(), null, mOpsHandler);
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "Could not update CaptureRequest.");
        } catch(Exception e){
            Log.e(TAG, "Could not update CaptureRequest.");
        }
    }

    /**
     * Returns false regardless of the camera's characteristics; setZoomIn does not consult it.
     */
    public boolean isZoomSupported() {
        return false;
    }

    public void setZoomIn(int currentFactor) {
        // Requires a maximum digital zoom of at least 2; below that, nZoom is 0 and nothing is
        // changed. rect.right and rect.bottom are used as the array width and
        // height.
        if(mCameraCharacteristics != null && mPreviewBuilder != null) {
            Rect rect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            // intValue truncates the float maximum: 7.9 gives 7 and nZoom 3, and 3.5 gives 3 and
            // nZoom 1.
            int nZoom = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).intValue() / 2;
            if (nZoom == 0) {
                return;
            }
            int maxDigitalZoom = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).intValue();
            int zoomX = rect.centerX();
            int zoomY = rect.centerY();
            // Example: array 4000x3000, max zoom 4 (nZoom 2), currentFactor 50. zoomX is 2000 and
            // the offset is 2000*50/100/2 = 500, so left = 4000-500-1-(500+8) = 2991 and top =
            // 3000-375-1-(375+16) = 2233. These act as approximate crop width and height.
            int left = rect.right - currentFactor * zoomX / 100 / nZoom - 1 -(zoomX * currentFactor / nZoom / 100 + 8);
            int top = rect.bottom - currentFactor * zoomY / 100 / nZoom - 1 - (zoomY * currentFactor / nZoom / 100 + 16);

            // Stop once the crop region would fall below the maximum digital zoom
            if( left < (rect.right / maxDigitalZoom) || top < (rect.bottom / maxDigitalZoom)) {
                // With the same array, currentFactor 150 gives left = 4000-1500-1-1508 = 991,
                // below 4000/4 = 1000, so zooming stops there.
                Log.i("sb_zoom", "sb_zoomsb_zoomsb_zoom");
                return;
            }

            // Continuing the example at factor 50, the crop becomes (540, 415, 3499, 2624), with
            // the start edges offset by 40.
            Rect actRect = new Rect(
                    zoomX * currentFactor / nZoom / 100 + 8 * 5,
                    zoomY * currentFactor / nZoom / 100 + 8 * 5,
                    rect.right - currentFactor * zoomX / 100 / nZoom - 1,
                    rect.bottom - currentFactor * zoomY / 100 / nZoom - 1
            );
            Log.i("sb_zoom", "left--->" + (zoomX * currentFactor / nZoom / 100 + 8) + ",,,top--->" + (zoomY * currentFactor / nZoom / 100 + 8 * 2) + ",,,"
                    + "right--->" + (rect.right - currentFactor * zoomX / 100 / nZoom - 1) + ",,,bottom--->" + (rect.bottom - currentFactor * zoomY / 100 / nZoom - 1));

            mPreviewBuilder.set(CaptureRequest.SCALER_CROP_REGION, actRect);
            updateCaptureRequest();
        }
    }

    /**
     * Truncated maximum digital zoom; 0 until startCaptureSession has cached the characteristics.
     */
    public int getMaxZoom() {
        return mCameraCharacteristics == null ? 0 : mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).intValue();
    }

    /**
     * Half of the truncated maximum, the same nZoom divisor setZoomIn uses; it does not reflect
     * any crop that has been set.
     */
    public int getZoom() {
        return mCameraCharacteristics == null ? 0 : mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).intValue() / 2;
    }

    /**
     * awb must be a decimal CONTROL_AWB_MODE value, e.g. "1" for AUTO; non-numeric text makes the
     * Integer constructor throw NumberFormatException to the caller.
     */
    public void setWhiteBalance(String awb) {
        if(mPreviewBuilder != null) {
            mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_MODE, new Integer(awb));
            updateCaptureRequest();
        }
    }

    public void setExposureCompensation(int progress) {
        if (mPreviewBuilder != null) {
            final Range<Integer> range = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            final int max = range.getUpper();
            final int min = range.getLower();
            // Maps progress linearly from 0..100 onto the device's compensation range, without
            // clamping values outside 0..100. Example: for range [-12, 12], progress 25 gives -12
            // + round(24/100*25) = -6, and progress 50 gives 0.
            int value = min + Math.round((max - min)/100.0f * progress);
            mPreviewBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, value);
            updateCaptureRequest();
        }
    }

    public void setLightingOn(boolean lighting) {
        if(mPreviewBuilder != null) {
            mPreviewBuilder.set(CaptureRequest.FLASH_MODE, lighting ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            updateCaptureRequest();
        }
    }

    /**
     * Requires the constructor's context to be an Activity; any other Context throws
     * ClassCastException here.
     */
    private int getRotation() {
        return ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * Returns null at rotations 0 and 180. At 90 and 270 it returns a column-major 4x4 matrix that
     * flips y within 0..1: rotating 180 degrees about X negates y and z, then translating by -1
     * maps y to 1 - y, e.g. 0.25 to 0.75.
     */
    public float[] configureTransform() {
        if(mContext == null) return null;

        int rotation = getRotation();
        float[] mSrcTransform = null;
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            mSrcTransform = new float[16];
            System.arraycopy(GlUtil.IDENTITY_MATRIX, 0, mSrcTransform, 0, GlUtil.IDENTITY_MATRIX.length);
            Matrix.rotateM(mSrcTransform, 0, GlUtil.IDENTITY_MATRIX, 0, 180, 1, 0, 0);
            Matrix.translateM(mSrcTransform, 0, 0, -1, 0);
        }
        return  mSrcTransform;
    }

    //par:videoWidth,videoHeight,
    private Size getSizeByOrientation(int width, int height, boolean isLandscape){
        int encodeWidth;
        int encodeHeight;
        // Landscape puts the longer side in width and portrait puts it in height; equal sides come
        // back unchanged.
        if(isLandscape){
            if(height > width){
                encodeWidth  = height;
                encodeHeight = width;
            } else {
                encodeWidth  = width;
                encodeHeight = height;
            }

        } else {
            if(height > width){
                encodeWidth = width;
                encodeHeight = height;
            } else {
                encodeWidth = height;
                encodeHeight = width;
            }
        }

        return new Size(encodeWidth, encodeHeight);
    }
}
