/*
 * Drives a camera through the Huawei CameraKit library and feeds its preview, video or JPEG
 * capture output to the app's surfaces. start() checks the context, CameraKit, the camera id that
 * matches the configured facing and the supported modes, reads the mode's capabilities, and then
 * asks CameraKit to create the mode, returning before the camera is open. modeStateCallback
 * continues on the given handler: onCreated stores the mode and builds the session, and
 * mode.configure() leads to onConfigured, which starts preview. Capability ranges go into
 * CameraKitHelper, zoom bounds stay in fields used by setZoom, and stop() sets a flag that makes
 * late callbacks release or ignore the mode.
 */
package com.dallevex.mint.capture.camera.huawei;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.huawei.camera.camerakit.CameraKit;
import com.huawei.camera.camerakit.Mode;
import com.huawei.camera.camerakit.ModeCharacteristics;
import com.huawei.camera.camerakit.ModeConfig;
import com.huawei.camera.camerakit.ModeStateCallback;
import com.huawei.camera.camerakit.RequestKey;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.surface.ISurface;

import app.monitor.MonitorTrackerHub;
import camera.capture.CameraPreviewSizeChooser;
import log.MintLogFacade;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class HWCameraKit {
    public CameraKit cameraKit;
    public ModeCharacteristics modeCharacteristics;
    public Mode mode;
    public ModeConfig.Builder modeConfigBuilder;
    public ISurface previewSurface;
    public ISurface videoSurface;
    /**
     * Bounds taken from the first two supported zoom values. Both stay 0 until
     * configureCapabilities reads at least two values, and equal bounds make setZoom refuse every
     * request.
     */
    public float maxZoom;
    public float minZoom;
    public float zoom;  // zoom value
    public String cameraId = "";  //前后置相机
    /**
     * Mode type passed to CameraKit. It starts at 3, start() may switch it to 5, and
     * configureCapabilities and configureSession branch on the values 2, 4 and 5.
     */
    public int modeType = 3;
    public HWCameraStateListener stateListener;
    /**
     * CameraKit delivers modeStateCallback events on this handler, so it must be set before
     * start() passes it to createMode.
     */
    public Handler handler;

    /**
     * Set by stop() and never cleared in this class. Once it is set, a later onCreated releases
     * the new mode and onConfigured does nothing.
     */
    public boolean stopped = false;

    /**
     * Size requested by the config. Only its longer and shorter sides are used, so 1280x720 and
     * 720x1280 lead to the same chosen sizes.
     */
    public int previewWidth;
    public int previewHeight;

    public final ModeStateCallback modeStateCallback = new ModeStateCallback() {

        @Override
        public void onCreated(final Mode mode) {
            // stop() may run before CameraKit finishes creating the mode, and releasing here keeps
            // a mode created after stop from staying open.
            if (stopped) {
                mode.release();
                return;
            }
            HWCameraKit.this.mode = mode;
            modeConfigBuilder = HWCameraKit.this.mode.getModeConfigBuilder();
            // start() has normally fetched the characteristics and run configureCapabilities
            // already. This fetches them again only when that earlier lookup returned null.
            if (null == modeCharacteristics) {
                modeCharacteristics = HWCameraKit.this.mode.getModeCharacteristics();
                if (null != modeCharacteristics) {
                    configureCapabilities();
                } else {
                    MintLogFacade.logError("HWCameraKit", "mModeStateCallback: mModeCharacteristics is null.");
                    releaseMode();
                    if (null != HWCameraKit.this.stateListener) {
                        HWCameraKit.this.stateListener.onOpenFailed();
                    }
                    return;
                }
            }

            // This needs the mode and modeConfigBuilder set just above, and it ends with
            // mode.configure(), which leads to onConfigured.
            configureSession();

            // The listener hears success once configuration has been requested, before
            // onConfigured starts preview.
            if (null != HWCameraKit.this.stateListener) {
                HWCameraKit.this.stateListener.onOpenSuccess();
            }
        }

        @Override
        public void onConfigured(Mode configuredMode) {
            if(stopped){
                return;
            }

            // Preview starts only after configuration completes. Sensor HDR is applied afterwards,
            // only for mode type 5 and only when the camera lists that key, using the helper's
            // hdrEnabled flag.
            mode.startPreview();
            if (modeType == 5) {
                final List<CaptureRequest.Key<?>> keys = modeCharacteristics.getSupportedParameters();
                if (keys != null && keys.contains(RequestKey.HW_SENSOR_HDR)) {
                    Log.d(TAG, "support sensor HDR");
                    mode.setParameter(RequestKey.HW_SENSOR_HDR, CameraKitHelper.getInstance().hdrEnabled);
                }
            }
            MintLogFacade.info(TAG, "startPreview");
            CameraKitHelper.getInstance().notifyConfigured();

        }

        @Override
        public void onCreateFailed(String cameraId, int operatorType, int errorCode) {
            // A creation failure reaches the listener as onOpenFailed. Without a listener it is
            // only logged.
            MintLogFacade.logError(TAG, "mModeStateCallback onCreateFailed with errorCode: " + errorCode + " and with cameraId: "
                + cameraId);
            if (null == stateListener) {
                return;
            }

            stateListener.onOpenFailed();
        }

        // A fatal error, a release or a configure failure is only logged: neither the listener nor
        // the stored mode is touched.
        @Override
        public void onFatalError(Mode failedMode, int errorCode) {
            MintLogFacade.logError(TAG, "mModeStateCallback onFatalError with errorCode: " + errorCode + " and with cameraId: "
                + failedMode.getCameraId());

        }

        @Override
        public void onReleased(Mode releasedMode) {
            MintLogFacade.logError(TAG, "mModeStateCallback onModeReleased");

        }

        @Override
        public void onConfigureFailed(Mode failedMode, int errorCode) {
            MintLogFacade.logErrorArgs(TAG, "mModeStateCallback onConfigureFailed with cameraId: " + failedMode.getCameraId()
                + " error code:%d", errorCode);

        }
    };

    private static final String TAG = "HWCameraKit";

    /**
     * Does nothing when no mode exists, so a second call after stop() has no effect.
     */
    public final void releaseMode() {
        if (null != mode) {
            mode.release();
            mode = null;
        }
    }

    /**
     * Adds the preview surface for every mode type, then adds the video surface for type 5 or a
     * JPEG capture size for types 2 and 4, and asks CameraKit to configure. Other types get only
     * the preview surface. It needs mode, modeConfigBuilder, modeCharacteristics and
     * previewSurface to be set, so onCreated is its only caller.
     */
    public final void configureSession() {
        MintLogFacade.info(TAG, "configurePreview: " + modeCharacteristics.isPreviewSupported());
        MintLogFacade.info(TAG, "mode: " + modeType);

        final Surface previewSurfaceView = previewSurface.getSurface();   //preview surface
        modeConfigBuilder.addPreviewSurface(previewSurfaceView);
        if (modeType == 5) {
            modeConfigBuilder.addVideoSurface(videoSurface.getSurface());
        } else if (modeType == 2 || modeType == 4) {
            // The JPEG size is chosen with the same long-side and short-side rule as the preview
            // size. When no size comes back, the session is configured without still capture.
            Size size = CameraPreviewSizeChooser.choosePreviewSize(
                modeCharacteristics.getSupportedCaptureSizes(ImageFormat.JPEG),
                Math.max(previewWidth, previewHeight),
                Math.min(previewWidth, previewHeight));
            if (null != size) {
                Log.d(TAG, "addCaptureImage: " + size.toString());
                modeConfigBuilder.addCaptureImage(size, ImageFormat.JPEG);
            }
        }

        mode.configure();
    }



    /**
     * Returns a new array of the form {min, max}, for example {1.0, 10.0}. Before capabilities are
     * read it is {0, 0}.
     */
    public float[] getZoomRange() {
        return new float[]{minZoom, maxZoom};
    }

    public float getZoom() {
        return zoom;
    }


    /**
     * Reads what the current mode type supports and publishes it: HDR support and the per-type
     * ranges go to CameraKitHelper, the chosen preview size goes to both surfaces, and the zoom
     * range goes to minZoom and maxZoom. It must run after modeCharacteristics is set.
     */
    public final void configureCapabilities() {
        final List<CaptureRequest.Key<?>> keys = modeCharacteristics.getSupportedParameters();
        // With no supported-parameter list the method stops before preview size and zoom, so those
        // keep their earlier values.
        if (keys == null) {
            MintLogFacade.logError(TAG, "support parameters is empty.");
            return;
        }

        // configure hdr mode
        CameraKitHelper.getInstance().hdrSupported = keys.contains(RequestKey.HW_SENSOR_HDR);

        // configure ai movie values
        if (modeType == 5) {
            // Mode type 5 records the AI movie range, or clears it when the key is missing, so a
            // value left from an earlier mode does not remain.
            if (keys.contains(RequestKey.HW_AI_MOVIE)) {
                final List<Byte> aiMovieValues = modeCharacteristics.getParameterRange(RequestKey.HW_AI_MOVIE);
                CameraKitHelper.getInstance().aiMovieValues = aiMovieValues;
                if (null != aiMovieValues) {
                    MintLogFacade.info(TAG, "AI Movie values: " + aiMovieValues.toString());
                }
            } else {
                CameraKitHelper.getInstance().aiMovieValues = null;
            }
        } else if (modeType == 4) {
            // Mode type 4 stores four beauty ranges. Any of them may be null, which
            // Arrays.toString logs as "null".
            int[] realBeautyValues;
            // get SKIN_SMOOTH
            realBeautyValues = modeCharacteristics.getSupportedBeauty(1);
            CameraKitHelper.getInstance().skinSmoothValues = realBeautyValues;
            MintLogFacade.info(TAG, "skin smooth: " + Arrays.toString(realBeautyValues));

            // get FACE_SLENDER
            realBeautyValues = modeCharacteristics.getSupportedBeauty(2);
            CameraKitHelper.getInstance().faceSlenderValues = realBeautyValues;
            MintLogFacade.info(TAG, "face slender: " + Arrays.toString(realBeautyValues));

            // get SKIN_COLOR
            realBeautyValues = modeCharacteristics.getSupportedBeauty(3);
            CameraKitHelper.getInstance().skinColorValues = realBeautyValues;
            MintLogFacade.info(TAG, "skin color: " + Arrays.toString(realBeautyValues));

            // get BODY_SHAPING
            realBeautyValues = modeCharacteristics.getSupportedBeauty(4);
            CameraKitHelper.getInstance().bodyShapingValues = realBeautyValues;
            MintLogFacade.info(TAG, "body shaping: " + Arrays.toString(realBeautyValues));
        } else if (modeType == 2) {
            // Mode type 2 stores the aperture range, or clears it when the key is missing.
            if (keys.contains(RequestKey.HW_APERTURE)) {
                final List<Float> values = modeCharacteristics.getParameterRange(RequestKey.HW_APERTURE);
                CameraKitHelper.getInstance().apertureValues = values;
                if (null != values) {
                    MintLogFacade.info(TAG, "aperture values: " + values.toString());
                }
            } else {
                CameraKitHelper.getInstance().apertureValues = null;
            }
        } else {
            // Any other mode type clears the aperture and AI movie values, and leaves the beauty
            // ranges as they were.
            CameraKitHelper.getInstance().apertureValues = null;
            CameraKitHelper.getInstance().aiMovieValues = null;
        }

        // configure preview size and zoom
        List<Size> previewSizes = modeCharacteristics.getSupportedPreviewSizes(previewSurface.getOutputClass());
        // Without preview sizes the method returns early, so the surfaces keep their size and the
        // zoom bounds are not updated.
        if (null == previewSizes) {
            MintLogFacade.logError(TAG, "previewSizes is null.");
            return;
        }

        MintLogFacade.info(TAG, "previewSizes: " + previewSizes.toString());  //打印预览的size

        // The longer requested side is passed first, so a 720x1280 config asks for 1280 by 720.
        final Size previewSize = CameraPreviewSizeChooser.choosePreviewSize(  // 寻找最合适的预览大小
            previewSizes,
            Math.max(previewWidth, previewHeight),
            Math.min(previewWidth, previewHeight));
        if (null != previewSize) {
            MintLogFacade.infoArgs(TAG, "preview size=%s", previewSize);  //找到合适的size后继续设置。
            // Both surfaces get the same size, so the video output matches the chosen preview
            // size.
            previewSurface.updateSize(previewSize.getWidth(), previewSize.getHeight());
            videoSurface.updateSize(previewSize.getWidth(), previewSize.getHeight());

        }


        final float[] zooms = modeCharacteristics.getSupportedZoom();
        CameraKitHelper.getInstance().zoomValues = zooms;
        MintLogFacade.info(TAG, "zooms: " + Arrays.toString(zooms));

        // Only the first two values are used, as the lower and upper bound. With fewer than two
        // values the earlier bounds remain.
        if (zooms != null && zooms.length >= 2) {
            minZoom = zooms[0];
            maxZoom = zooms[1];
        }

        // The current zoom resets to 1.0 on every capability read, without calling mode.setZoom.
        zoom = 1.0f;  //设置放大倍数

    }

    /**
     * Passes flash mode 3 for true and 1 for false. It needs a created mode, so calls made before
     * onCreated only log an error.
     */
    public void setFlashEnabled(boolean enabled) {
        if (null == mode) {
            MintLogFacade.logError(TAG, "setFlash failed: mode is null");
            return;
        }
        if (enabled) {
            mode.setFlashMode(3);
        } else {
            mode.setFlashMode(1);
        }
    }

    public void setStateListener(HWCameraStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Clamps the request into [minZoom, maxZoom] before applying it. With a range of 1 to 10, a
     * request of 12 becomes 10 and 0.5 becomes 1. Equal bounds, including the 0 and 0 left when no
     * range was read, drop the call.
     */
    public void setZoom(float zoom) {
        if (null == mode) {
            MintLogFacade.logError(TAG, "setZoom: the mode is null.");
            return;
        }
        if (minZoom == maxZoom) {
            MintLogFacade.warn(TAG, "not support zoom.");
            return;
        }
        this.zoom = zoom;

        if (this.zoom > maxZoom) {
            this.zoom = maxZoom;
        } else if (this.zoom < minZoom) {
            this.zoom = minZoom;
        }

        MintLogFacade.info(TAG, "zoom value: " + this.zoom);
        mode.setZoom(this.zoom);
    }

    /**
     * Returns true once mode creation has been requested. It returns false for a missing context,
     * no CameraKit, no cameras, no camera matching the facing, or no supported modes, and each of
     * these reports its own negative step code. Whether the open itself succeeds arrives later
     * through the state listener.
     */
    public boolean start(CameraConfig config, ISurface previewSurface, ISurface video) {
        MonitorTrackerHub.getInstance().reportStep(true, 4, "HWCameraKit.start");
        this.previewSurface = previewSurface;
        videoSurface = video;

        final Context context = config.weakContext.get();  //得到context
        if (null == context) {
            MintLogFacade.logError(TAG, "the config context is null.");
            MonitorTrackerHub.getInstance().reportStep(true, -4, "HWCameraKit context null");

            return false;
        }
        previewWidth = config.width;
        previewHeight = config.height;
        // CameraKit.getInstance may throw. The exception is logged, and the null check below turns
        // it into a false return.
        try {
            cameraKit = CameraKit.getInstance(context.getApplicationContext());  //获取camerakit的单例实例。
        } catch (Exception e) {
            MintLogFacade.logError(TAG, e.getMessage());
        }
        if (null == cameraKit) {
            MintLogFacade.logError(TAG, "this device does't not support camerakit");
            MonitorTrackerHub.getInstance().reportStep(true, -5, "HWCameraKit not support");

            return false;
        }

        // get cameras ids
        final String[] cameraLists = cameraKit.getCameraIdList();
        if (null == cameraLists || cameraLists.length <= 0) {
            MintLogFacade.logError(TAG, "not found cameraLists");
            MonitorTrackerHub.getInstance().reportStep(true, -6, "HWCameraKit not found cameraLists");

            return false;
        }

        MintLogFacade.info(TAG, String.format(Locale.getDefault(), "cameraLists=%s", Arrays.toString(cameraLists)));


        // select the specified camera
        final String cameraFacing = String.valueOf(CameraFaceType.toCameraKit(config.facing));
        // The facing converted for CameraKit is compared as a string with each camera id, and the
        // first equal id becomes cameraId.
        if (TextUtils.isEmpty(cameraFacing)) {
            MintLogFacade.logError(TAG, "the cameraFacing is empty.");
            MonitorTrackerHub.getInstance().reportStep(true, -7, "HWCameraKit cameraFacing is empty");

            return false;
        }

        // Reset so that an id from an earlier call cannot pass the check below.
        cameraId = "";
        for (String cameraList : cameraLists) {
            if (cameraFacing.equals(cameraList)) {
                cameraId = cameraList;
                break;
            }
        }
        if (TextUtils.isEmpty(cameraId)) {
            MintLogFacade.logError(TAG, "not found target camera id.");
            MonitorTrackerHub.getInstance().reportStep(true, -8, "HWCameraKit not found target camera id");

            return false;
        }

        final int[] modeList = cameraKit.getSupportedModes(cameraId);
        if (null == modeList || modeList.length <= 0) {
            MintLogFacade.logError(TAG, "support mode is empty.");
            MonitorTrackerHub.getInstance().reportStep(true, -9, "HWCameraKit not found target camera id");

            return false;
        }
        MintLogFacade.info(TAG, "support mode: " + Arrays.toString(modeList));

        // The current modeType is kept only when it appears in the supported list and the config
        // enables HDR. Otherwise it becomes 5, so modeType 3 with modes [3, 5] and enableHDR false
        // ends up as type 5.
        boolean hdrSupport = false;
        for (int playModeId : modeList) {
            if (playModeId == modeType && config.enableHDR) {
                hdrSupport = true;
                MintLogFacade.info(TAG, "this modeType is support hdr");

                break;
            }
        }
        if (!hdrSupport) {
            modeType = 5;
            MintLogFacade.warn(TAG, "this modeType is not support hdr");
        }

        // Replaces any earlier parameter listener on the helper with an empty one.
        CameraKitHelper.getInstance().parameterListener = new CameraKitHelper.OnParameterListener() {
        };
        // Capabilities are read here, before the mode exists, so sizes and zoom bounds are set by
        // the time start returns. If this lookup returns null, onCreated tries again from the
        // created mode.
        modeCharacteristics = cameraKit.getModeCharacteristics(cameraId, modeType);
        if (null == modeCharacteristics) {
            MintLogFacade.logError(TAG, "mModeCharacteristics is null.");
        } else {
            configureCapabilities();
        }

        MonitorTrackerHub.getInstance().reportStep(true, 5, "HWCameraKit.createMode");
        // The created mode arrives later, in modeStateCallback on the handler.
        cameraKit.createMode(cameraId, modeType, modeStateCallback, handler);

        MonitorTrackerHub.getInstance().reportCameraResult(true, 0, "HWCameraKit");

        return true;
    }

    /**
     * The flag is set before releasing, so a mode still being created is released in onCreated
     * instead of being kept.
     */
    public void stop() {
        stopped = true;
        MintLogFacade.info(TAG, "stop");
        releaseMode();
    }

    public interface HWCameraStateListener {
        void onOpenSuccess();

        void onOpenFailed();
    }

    /**
     * Returns true only when the manufacturer string contains "HUAWEI" (case-sensitive) and
     * CameraKit returns an instance. Any Throwable raised while getting CameraKit counts as
     * unsupported.
     */
    public static boolean isDeviceSupported(Context context) {
        if (null == context) {
            return false;
        }

        if (!Build.MANUFACTURER.contains("HUAWEI")) {
            return false;
        }

        CameraKit cameraKit = null;
        try {
            cameraKit = CameraKit.getInstance(context.getApplicationContext());
        } catch (Throwable e) {
            MintLogFacade.warn(TAG, "this device does't not support camerakit");
        }

        return cameraKit != null;
    }
}
