/*
 * Runs a virtual 3D capture source. It starts a Camera1 preview whose NV21 frames feed
 * asynchronous face and gesture detectors, and it keeps an offscreen GL texture and framebuffer
 * pair that it hands to the capture listener at a fixed frame interval. Outside renderers fill
 * that texture either with drawOesFrame or with setSoftData, whose YUV bytes are drawn on the
 * handler thread. Detector results come back through onDetectResult, which forwards them to a
 * Virtual3DListener and the config's capture collector. setLooper should come before start:
 * without a handler the draw loop in start exits at once and the detectors get a null call
 * handler.
 */
package com.dallevex.live.virtual.capture.virtual3d;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.DetectInfo.HYHandInfo;
import com.dallevex.ai.adapt.utils.DetectInfoConvertUtils;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.quatebex.api.IQuateBex;
import com.dallevex.mint.quatebex.api.facedetect.SenseUtils;
import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.surface.EmptySurfaceTexture;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.virtual3d.Virtual3DConfig;
import com.dallevex.mint.common.capturecollect.ICaptureCollect;

import app.AppEnvironment;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import app.camera.Camera1Capture;
import app.detect.DetectFrame;
import app.draw.YuvDrawer;
import app.zalvavia.AsyncFaceDetector;
import ai.gesture.AsyncGestureDetect;
import app.apng2.GlUtil2;
import log.MintLogFacade;
import log.ThrottledLogger;
import math.MathUtils2;
import app.stats.StatsNode;
import util.SafeArrays;

import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;

/**
 * Receives raw preview bytes as a Camera.PreviewCallback and detector results as an
 * IQuateBex.Listener.
 */
public class Virtual3DCaptureBus extends IVideoCapture implements Camera.PreviewCallback, IQuateBex.Listener {

    private static final String TAG = "Virtual3DCaptureBus";
    /**
     * Shared by the per-frame draw and data-setting paths for their log lines, and built with a
     * 60000 ms interval.
     */
    public ThrottledLogger perfTimer = new ThrottledLogger(TAG, 60000L);

    /**
     * onGestureInfo gets the first hand's action. onFaceInfo gets the raw faces when face
     * animation is off. onExpressionInfo gets the blend-shape JSON and first face, or nulls when
     * no usable face was found.
     */
    public interface Virtual3DListener {
        void onFaceInfo(HYFaceInfo[] faces, int width, int height);
        void onExpressionInfo(String expressResult, HYFaceInfo face, boolean landscape);
        void onGestureInfo(int gestureType);
    }

    /**
     * Holds the bus only weakly, so queued messages do not keep it alive. If the bus has been
     * collected, a message is dropped with an error log.
     */
    public static class Virtual3DHandler extends Handler {
        public final WeakReference<Virtual3DCaptureBus> busRef;

        public Virtual3DHandler(Looper looper, Virtual3DCaptureBus bus) {
            super(looper);
            busRef = new WeakReference<>(bus);
        }

        @Override
        public void handleMessage(Message msg) {
            Virtual3DCaptureBus bus = busRef.get();
            if (bus == null) {
                MintLogFacade.logError("Virtual3DHandler", "mWrapper.get() == null");
                return;
            }
            // 0: draw the capture frame and schedule the next one, 1: render the uploaded YUV frame
            switch (msg.what) {
                case 0:
                    tickDraw(bus);
                    break;
                case 1:
                    bus.drawYuvFrame();
                    break;
            }
        }
    }

    public ISurface surface;
    public Camera1Capture cameraCapture;
    public AsyncGestureDetect gestureDetector;
    public AsyncFaceDetector faceDetector;
    /**
     * The default of 41 equals 1000/24 under integer division. start recomputes it as 1000 /
     * max(fps, 1), so fps 30 gives 33 ms and fps 0 gives 1000 ms.
     */
    public int frameIntervalMs = 41;
    public YuvDrawer yuvRenderer;
    /**
     * Preview size used for detection and the capture collector. start overwrites it with the
     * camera's real preview size. It is separate from config.width/height, which size the GL
     * texture.
     */
    public int width = 1280;
    public int height = 720;
    /**
     * These are the sizes matrixBuffer was last built for, so drawOesFrame rebuilds the matrix
     * only when one of the four changes. Starting at 0 makes the first call with nonzero sizes
     * build it.
     */
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int lastOrientationWidth = 0;
    public int lastOrientationHeight = 0;
    public Virtual3DHandler handler;
    public Virtual3DConfig config;
    public Virtual3DListener listener;
    /**
     * The camera's display orientation, read once the preview starts. It is turned into a detect
     * orientation both for detector input and for rotating face results.
     */
    public int rotation;
    public FloatBuffer matrixBuffer;
    /**
     * -1 means not created. start creates both only when both are -1. The draw methods check these
     * before touching GL.
     */
    public int textureId = -1;
    public int frameBufferId = -1;
    public boolean pendingFlag = false;

    /**
     * Counts expression results so that a detailed log line is written once every
     * expressionInterval results, or on every result in test mode.
     */
    public int expressionCounter = 0;
    public int expressionInterval = 500;

    /**
     * Chooses between onFaceInfo and onExpressionInfo, and turns face-animation detection on in
     * start. extraFaceEnabled is passed to the face detector.
     */
    public boolean faceAnimationEnabled = true;
    public boolean extraFaceEnabled = true;

    public Virtual3DCaptureBus() {
        MintLogFacade.info(TAG, "initExpression");
    }

    /**
     * Static entry used by handler message 0.
     */
    public static void tickDraw(Virtual3DCaptureBus bus) {
        bus.drawAndScheduleNext();
    }

    /**
     * Returns false when no application context is available.
     */
    private boolean isLandscape() {
        if (AppEnvironment.getInstance().getApplication() != null) {
            Configuration config = AppEnvironment.getInstance().getApplication().getResources().getConfiguration();
            return config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

    /**
     * The collector gets the preview width/height, not the texture size. onDetectResult passes
     * frameMode in the timestamp slot.
     */
    private void dispatchCaptureFrame(ICaptureCollect collect, byte[] data, int timestamp, HYDetectInfo detectInfo) {
        if (collect == null) {
            return;
        }
        collect.collectFrame(data, this.width, this.height, timestamp, detectInfo);
    }

    /**
     * Wraps the shared texture in a DetectFrame with the config size and identity matrix. It
     * stamps a StatsNode with the start time and hands the frame to mListener, then reposts
     * message 0 for the rest of the interval. For example, an interval of 41 ms with 10 ms spent
     * gives a 31 ms delay, and 50 ms spent gives 0. The loop ends once stop deletes the
     * framebuffer or no handler exists.
     */
    private void drawAndScheduleNext() {
        if (this.frameBufferId == -1 || this.handler == null) {
            Log.e(TAG, "video has stop.");
            return;
        }

        long start = SystemClock.uptimeMillis();
        if (this.mListener != null) {
            // Binds the default framebuffer so the listener's GL work does not draw into this
            // bus's offscreen target.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            long time = System.nanoTime();

            DetectFrame frame = new DetectFrame(this.textureId, GLES20.GL_TEXTURE_2D, this.config.width, this.config.height, GlUtil2.IDENTITY_MATRIX, time);
            StatsNode summary = new StatsNode();
            summary.totalTime = SystemClock.uptimeMillis();
            frame.detectSummary = summary;
            this.mListener.onCaptureResult(frame);
        }

        this.perfTimer.log("onDrawFrame");

        long elapsed = SystemClock.uptimeMillis() - start;
        long delay = Math.max(this.frameIntervalMs - elapsed, 0L);
        this.handler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * Runs on the handler thread for message 1. It re-attaches the texture to the framebuffer,
     * uploads the planes stored by setSoftData and draws them at the config size. It does nothing
     * before the first setSoftData or after stop.
     */
    public void drawYuvFrame() {
        if (this.yuvRenderer == null || this.textureId == -1) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textureId, 0);
        GlUtil2.checkGlError("glBindFramebuffer mFrameBufferId");
        GLES20.glViewport(0, 0, this.config.width, this.config.height);
        GlUtil2.checkGlError("glViewport live3d draw frame");
        this.yuvRenderer.uploadTextures();
        this.yuvRenderer.draw(null, null, null);
        GlUtil2.checkGlError("drawFrame yuv texture");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public final boolean isFlagEnabled() {
        return AppEnvironment.getInstance().isTestMode();
    }

    /**
     * Returns false when no texture exists, or when config and texture disagree on being wider
     * than tall. It also returns false when any dimension is zero. For example, a 720x1280 config
     * with a 1280x720 texture is refused. On success it draws the external texture into the
     * offscreen framebuffer through config.drawExt.
     */
    public boolean drawOesFrame(int textureId, int oesTextureWidth, int oesTextureHeight, int orientationWidth, int orientationHeight) {
        if (this.textureId == -1) {
            return false;
        }
        if (this.lastWidth != oesTextureWidth || this.lastHeight != oesTextureHeight || this.lastOrientationWidth != orientationWidth || this.lastOrientationHeight != orientationHeight) {
            this.lastWidth = oesTextureWidth;
            this.lastHeight = oesTextureHeight;
            this.lastOrientationWidth = orientationWidth;
            this.lastOrientationHeight = orientationHeight;
            this.matrixBuffer = GlUtil2.createMatrixBuffer(orientationWidth, orientationHeight, oesTextureWidth, oesTextureHeight);
        }

        if (this.config != null) {
            this.perfTimer.log("setHardData mConfig.width=" + this.config.width + "-mConfig.height=" + this.config.height + "-width=" + oesTextureWidth + "-height=" + oesTextureHeight);
            boolean isPortraitCamera = this.config.width > this.config.height;
            boolean isPortraitTexture = oesTextureWidth > oesTextureHeight;
            if (isPortraitCamera != isPortraitTexture) {
                return false;
            }
            if (this.config.width == 0 || this.config.height == 0 || oesTextureWidth == 0 || oesTextureHeight == 0) {
                return false;
            }
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBufferId);
        GlUtil2.checkGlError("glBindFramebuffer mFrameBufferId");
        GLES20.glViewport(0, 0, this.config.width, this.config.height);
        GlUtil2.checkGlError("glViewport live2d draw frame");
        this.config.drawExt.drawFrame(textureId, this.matrixBuffer, GlUtil2.IDENTITY_MATRIX, -1);
        GlUtil2.checkGlError("drawFrame OES texture");
        return true;
    }

    /**
     * The bytes always reach the renderer, even when a size mismatch later returns false. Upload
     * and drawing are deferred to drawYuvFrame via message 1 so they run on the handler's GL
     * thread. The renderer is created lazily on the first call.
     */
    public boolean setSoftData(int width, int height, int format, int[] strides, int[] offsets, byte[] data) {
        if (this.yuvRenderer == null) {
            this.yuvRenderer = new YuvDrawer();
        }

        this.yuvRenderer.updateFrame(width, height, format, strides, offsets, data);

        if (this.config != null) {
            this.perfTimer.log("setSoftData mConfig.width=" + this.config.width + "-mConfig.height=" + this.config.height + "-width=" + width + "-height=" + height);
            if (width != this.config.width || height != this.config.height) {
                return false;
            }
        }

        if (this.handler == null) {
            return false;
        }
        Message.obtain(this.handler, 1).sendToTarget();
        return true;
    }

    public void setVirtual3DListener(Virtual3DListener listener) {
        this.listener = listener;
    }

    /**
     * Only detectType 8 (gesture) and 1 (face) are handled, and all other types are ignored.
     * Gesture results return early, so the capture collector sees only face results.
     */
    @Override
    public void onDetectResult(int id, int detectType, byte[] frameData, int frameMode, HYDetectInfo detectInfo) {
        if (this.listener == null) {
            return;
        }

        if (detectType == 8) {
            if (detectInfo != null && detectInfo.hHands != null && detectInfo.hHands.length > 0) {
                HYHandInfo handInfo = SafeArrays.getObject(detectInfo.hHands, 0, null);
                // Only the first hand's action is reported.
                this.listener.onGestureInfo(handInfo.hHandAction);
            }
            return;
        }

        if (detectType != 1) {
            return;
        }

        HYFaceInfo[] faces = null;
        if (detectInfo != null) {
            faces = detectInfo.hFaces;
        }

        // Face results are rotated with the same detect orientation and preview size used for the
        // input before any listener call.
        DetectInfoConvertUtils.rotateDetectFaceInfo(detectInfo, SenseUtils.convertToDetectOrientation(true, this.rotation), this.width, this.height);

        // With animation off, faces are forwarded as is, possibly null. Otherwise, a missing face
        // or missing 106-point info yields onExpressionInfo with nulls. A face with no animation
        // data yields an empty expression string.
        if (!this.faceAnimationEnabled) {
            this.listener.onFaceInfo(faces, this.width, this.height);
        } else if (faces == null || faces.length <= 0 || faces[0].getFace106Info() == null) {
            this.listener.onExpressionInfo(null, null, this.isLandscape());
        } else {
            String expression = "";
            if (detectInfo.hFaceAnimations != null) {
                expression = detectInfo.hFaceAnimations.hBlendShapesJson;
            }

            this.expressionCounter++;
            if (this.expressionCounter >= this.expressionInterval || this.isFlagEnabled()) {
                this.expressionCounter = 0;
                MintLogFacade.info(TAG, "onExpressionDetectResult expressResult=" + expression + ",hRoll=" + faces[0].getFace106Info().hRoll + ",hYaw=" + faces[0].getFace106Info().hYaw + ",hPitch=" + faces[0].getFace106Info().hPitch);
            }

            this.listener.onExpressionInfo(expression, faces[0], this.isLandscape());
        }

        if (this.config != null) {
            this.dispatchCaptureFrame(this.config.iCaptureCollect, frameData, frameMode, detectInfo);
        }
    }

    /**
     * Both detectors get the same NV21 bytes at the preview size, with the orientation passed as
     * the enum's ordinal.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int orientationValue = SenseUtils.convertToDetectOrientation(true, this.rotation).ordinal();

        if (this.gestureDetector != null) {
            this.gestureDetector.detect(0, null, data, HYDetectCommonNative.DataFormatType.FORMAT_NV21, orientationValue, width, height);
        }

        if (this.faceDetector != null) {
            this.faceDetector.detect(0, null, data, HYDetectCommonNative.DataFormatType.FORMAT_NV21, orientationValue, width, height);
        }
    }

    @Override
    public void updateDisplayOrientation() {
    }

    /**
     * Replaces the handler. start gives this handler to both detectors and the draw loop, so this
     * must run first.
     */
    @Override
    public void setLooper(Looper looper) {
        this.handler = new Virtual3DHandler(looper, this);
    }

    /**
     * Rejects configs that are not Virtual3DConfig. The texture and framebuffer are created only
     * on the first start, so a later start with a new config size reuses the old ones.
     */
    @Override
    public boolean start(VideoCaptureConfig config) {
        MintLogFacade.info(TAG, "start");

        if (!(config instanceof Virtual3DConfig)) {
            MintLogFacade.logError(TAG, "start, config is not a Virtual3DConfig.");
            return false;
        }

        this.config = (Virtual3DConfig) config;
        this.frameIntervalMs = 1000 / MathUtils2.max(this.config.fps, 1);
        Context context = AppEnvironment.getInstance().getApplication();

        if (this.textureId == -1 && this.frameBufferId == -1) {
            this.textureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, this.config.width, this.config.height);
            this.frameBufferId = GlUtil2.createFrameBuffer();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBufferId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textureId, 0);

            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Log.e(TAG, "Framebuffer is not complete: " + Integer.toHexString(status));
            }

            int bgTextureId = -1;
            String bkg = this.config.defaultBkg;
            if (context != null) {
                MintLogFacade.info(TAG, "bkg=" + bkg + ",assetManager=" + (context.getAssets() != null ? context.getAssets().toString() : ""));
                if (!TextUtils.isEmpty(bkg)) {
                    // The background asset is drawn once into the offscreen texture and then
                    // deleted, so the texture starts with that image until the first real frame.
                    bgTextureId = OpenGlUtils.loadTextureFromAsset(context, bkg);
                }
            }

            if (bgTextureId != -1) {
                float[] matrix = GlUtil2.IDENTITY_MATRIX;
                GLES20.glViewport(0, 0, this.config.width, this.config.height);
                this.config.draw2d.drawFrame(bgTextureId, matrix, -1);
                GlUtil2.deleteTexture(bgTextureId);
            }
        }

        // Stops any earlier draw loop, surface, camera and detectors before building new ones, so
        // a repeated start does not leave two sets running.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (this.handler != null) {
            this.handler.removeMessages(0);
        }
        if (this.surface != null) {
            this.surface.stop();
        }
        if (this.cameraCapture != null) {
            this.cameraCapture.stopCamera();
        }
        if (this.faceDetector != null) {
            this.faceDetector.setListener(null);
            this.faceDetector.release();
        }
        if (this.gestureDetector != null) {
            this.gestureDetector.setListener(null);
            this.gestureDetector.release();
        }
        // The listener and call handler are set before init and start on each detector, so results
        // are routed to onDetectResult from the first frame.
        this.faceDetector = new AsyncFaceDetector();
        this.faceDetector.setListener(this);
        this.faceDetector.setCallHandler(this.handler);
        this.faceDetector.setUseExtraFace(this.extraFaceEnabled);
        this.faceDetector.init(AppEnvironment.getInstance().getApplication(), HYDetectCommonNative.HYDetectMode.HY_DETECT_MODE_VIDEO, QuateBexConfig.getDetectModelPath(1));
        this.faceDetector.start();
        this.faceDetector.setEnableExtraFace(this.extraFaceEnabled);
        this.faceDetector.setEnableExtraDetectFunction(this.faceAnimationEnabled, HYDetectCommonNative.DetectFunction.FACE_ANIMATION_DETECT, QuateBexConfig.getDetectModelPath(4));
        this.gestureDetector = new AsyncGestureDetect();
        this.gestureDetector.setCallHandler(this.handler);
        this.gestureDetector.setListener(this);
        this.gestureDetector.init(AppEnvironment.getInstance().getApplication(), HYDetectCommonNative.HYDetectMode.HY_DETECT_MODE_VIDEO, QuateBexConfig.getDetectModelPath(8));
        this.gestureDetector.start();
        this.surface = new EmptySurfaceTexture();
        this.surface.start(new SurfaceConfig(context, this.config.width, this.config.height, this.config.drawExt, this.config.draw2d));

        // Asks for 1280x720. The preview size actually granted is read back below and replaces
        // width/height when available.
        this.cameraCapture = new Camera1Capture();
        CameraConfig cameraConfig = new CameraConfig(
                AppEnvironment.getInstance().getApplication(),
                0,
                1280,
                720,
                this.config.fps,
                false,
                null,
                this.config.drawExt,
                this.config.draw2d);

        cameraConfig.waitCameraPermission = ((VideoCaptureConfig) this.config).waitCameraPermission;
        this.cameraCapture.startCamera(cameraConfig);
        this.cameraCapture.startPreviewWithCallback(this.surface, this);
        // Read only after the preview has started, and used by both onPreviewFrame and
        // onDetectResult.
        this.rotation = this.cameraCapture.getDisplayOrientation();

        Camera.Size previewSize = this.cameraCapture.getPreviewSize();
        if (previewSize != null) {
            this.width = previewSize.width;
            this.height = previewSize.height;
        }

        if (this.config != null && this.config.iCaptureCollect != null) {
            this.config.iCaptureCollect.start();
        }

        // The first call starts the self-rescheduling draw loop.
        this.drawAndScheduleNext();
        MintLogFacade.info(TAG, "start end");
        return true;
    }

    /**
     * Queued draw and YUV messages are removed first, so none run against released objects. The
     * ids returned by the delete helpers are stored back, and these are the values the -1 checks
     * in start and the draw methods later see.
     */
    @Override
    public void stop() {
        MintLogFacade.info(TAG, "stop");

        if (this.handler != null) {
            this.handler.removeMessages(0);
            this.handler.removeMessages(1);
        }

        if (this.config != null && this.config.iCaptureCollect != null) {
            this.config.iCaptureCollect.stop();
        }

        if (this.surface != null) {
            this.surface.stop();
            this.surface = null;
        }

        if (this.cameraCapture != null) {
            this.cameraCapture.stopCamera();
            this.cameraCapture = null;
        }

        if (this.faceDetector != null) {
            this.faceDetector.setListener(null);
            this.faceDetector.release();
            this.faceDetector = null;
        }

        if (this.gestureDetector != null) {
            this.gestureDetector.setListener(null);
            this.gestureDetector.release();
            this.gestureDetector = null;
        }

        if (this.yuvRenderer != null) {
            this.yuvRenderer.release();
            this.yuvRenderer = null;
        }

        this.textureId = GlUtil2.deleteTexture(this.textureId);
        GlUtil2.checkGlError("Virtual3DCaptureBus stop deleteTexture");
        this.frameBufferId = GlUtil2.deleteFrameBuffer(this.frameBufferId);
        GlUtil2.checkGlError("Virtual3DCaptureBus stop deleteFrameBuffer");
        MintLogFacade.info(TAG, "stop end");
    }
}
