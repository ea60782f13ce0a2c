/*
 * Runs a 2D virtual-avatar video source that works in three stages. Camera preview frames go as
 * NV21 to asynchronous face and hand detectors. Their results become driver beans and motions for
 * a Virtual2DRender. A render loop on the handler's looper reschedules itself, draws the avatar
 * into a texture and hands each frame to the capture listener. setLooper must run before start,
 * because start gives the handler to the detectors and renderFrame posts the next frame through
 * it. Mode, motion, texture, background and matrix requests are queued as messages so they reach
 * the render on the handler thread. stop tears down what start created and cancels pending render
 * messages.
 */
package com.dallevex.live.virtual.capture.virtual2d;

import android.app.Application;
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

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.LogRateLimiter;
import com.duowan.live.virtual.data.VirtualModel2DConfig;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYHandInfo;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.torritix.HBKLive2dRenderer;
import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.quatebex.api.IQuateBex;
import com.dallevex.mint.quatebex.api.facedetect.SenseUtils;
import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.surface.EmptySurfaceTexture;
import com.dallevex.mint.capture.api.video.surface.ISurface;
import com.dallevex.mint.capture.api.video.surface.SurfaceConfig;
import com.dallevex.mint.capture.api.video.virtual2d.Virtual2DConfig;
import com.dallevex.mint.common.capturecollect.ICaptureCollect;

import app.AppEnvironment;
import app.zalvavia.AsyncFaceDetector;
import app.camera.Camera1Capture;
import app.detect.DetectFrame;
import ai.gesture.AsyncGestureDetect;
import app.gl.GlUtil2;
import app.virtual.common.LabelConstants;
import matrix.MatrixConstants;
import math.MathUtils2;
import app.stats.StatsNode;
import util.SafeArrays;

import java.lang.ref.WeakReference;

public class Virtual2DCapture extends IVideoCapture implements Camera.PreviewCallback, IQuateBex.Listener {
    private static final int MSG_2D_RENDER = 0;
    private static final int MSG_2D_PLAY_MOTION = 4;
    private static final int MSG_2D_CHANGE_BACKGROUND = 2;
    private static final int MSG_2D_LOAD_TEX = 3;
    private static final int MSG_2D_MODE = 5;
    private static final int MSG_2D_MATRIX = 6;
    private static final int MSG_2D_UPDATE_DRIVER = 7;
    private static final String TAG = "Virtual2DCaptureBus";

    public Virtual2DRender render;
    public Virtual2DConfig captureConfig;
    public VirtualModel2DConfig modelConfig;

    public int textureId;
    /**
     * Used when the config's fps is 0, giving about 24 frames per second (1000 / 42).
     */
    public long frameIntervalMs = 42;
    public Camera1Capture camera;
    public ISurface surface;
    public AsyncFaceDetector faceDetector;
    public AsyncGestureDetect handDetector;

    public String modelPath;

    /**
     * Start replaces these with the actual camera preview size. Both detectors and the capture
     * collector use them to interpret the raw preview bytes.
     */
    public int previewWidth = 640;
    public int previewHeight = 480;
    public int cameraDisplayOrientation;
    public CaptureHandler handler = null; // for capture stuff
    /**
     * Set to 1 at the end of a successful start and to 0 by stop. It is volatile so other threads
     * see the change.
     */
    public volatile int captureState = 0;


    /**
     * Remembers the last face result, so the no-face driver bean is sent only on the transition
     * into the no-face state. Start resets it to unknown.
     */
    public volatile int faceState = FACE_STATE_UNKNOWN;
    private static final int FACE_STATE_UNKNOWN = 0;
    private static final int FACE_STATE_NO_FACE = 1;
    private static final int FACE_STATE_FIND_FACE = 2;

    /**
     * Both flags are read only in start to configure the face detector, so a change takes effect
     * at the next start.
     */
    public boolean openAiExpression = true;
    public boolean openExtraFace = true;

    /**
     * Sends the raw preview bytes with the preview size, not the render size. A null collector is
     * ignored.
     */
    public final void deliverFrame(ICaptureCollect caputreColle, byte[] bytes, int dataFormat, HYDetectInfo detectInfo) {
        if (caputreColle == null)
            return;
        caputreColle.collectFrame(bytes, previewWidth, previewHeight, dataFormat, detectInfo);
    }

    public void setModelConfig(VirtualModel2DConfig virtualModel2DConfig) {
        this.modelConfig = virtualModel2DConfig;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    /**
     * Issues GLES calls, so it needs a current GL context on the calling thread. modelConfig must
     * be non-null, because buildModeParams dereferences it. The texture is allocated at capture
     * size on every call. The renderer is built only when none exists, and it gets the stored
     * scale and offsets right away.
     */
    public final void initRender() {
        Context context = null;
        if (this.captureConfig != null && this.captureConfig.weakContext != null) {
            context = this.captureConfig.weakContext.get();
        }
        if (context == null) {
            L.error(TAG, "initRender context is null");
            return;
        }
        Application application = ArkValue.gContext;
        textureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, captureConfig.width, captureConfig.height);
        if (render == null) {
            render = new Virtual2DRender(new BackgroundCache());
            render.start(application, captureConfig.width, captureConfig.height, buildModeParams(modelConfig));
            if (modelConfig != null) {
                render.setMatrix(modelConfig.getScale(), modelConfig.getxOffset(), modelConfig.getyOffset());
            }
        }
    }

    /**
     * Drops the renderer so the next initRender builds a new one. The texture id is replaced by
     * what deleteTexture returns.
     */
    public void releaseRender() {
        if (render != null) {
            render.stop();
            render = null;
        }
        textureId = GlUtil2.deleteTexture(textureId);
    }

    /**
     * Only updates the stored configs and creates placeholder ones if absent, so it can be called
     * before start. A running renderer is not affected: the values are used when initRender next
     * builds one, while sendMode changes the live model.
     */
    public void applyModeConfig(VirtualModeParams modeParams) {
        if (modeParams == null) {
            return;
        }
        if (captureConfig == null) {
            captureConfig = new Virtual2DConfig(null, 0, 0, null, null, 0, 0, "", 0, 0);
        }
        if (modelConfig == null) {
            modelConfig = new VirtualModel2DConfig();
        }
        modelConfig.setVirtualModeName(modeParams.getModeName());
        modelConfig.setBgKey(modeParams.getBgKey());
        modelConfig.setVirtualTextureArray(modeParams.getTextureArray());
    }

    /**
     * Combines the stored modelPath with the config's mode name, background key and texture array.
     * config must not be null.
     */
    public final VirtualModeParams buildModeParams(VirtualModel2DConfig config) {
        VirtualModeParams param = new VirtualModeParams(modelPath, config.getVirtualModeName(), config.getBgKey(), config.getVirtualTextureArray());
        return param;
    }

    public Virtual2DRender getRender() {
        return render;
    }

    public boolean isNoFace() {
        return faceState == FACE_STATE_FIND_FACE;
    }

    @Override
    public void updateDisplayOrientation() {
    }

    public Virtual2DCapture() {
        L.info(TAG, "Virtual2DCapture mOpenAIExpression=" + openAiExpression + "-mOpen240Face=" + openExtraFace);
        // Logs the full call stack that created this instance.
        L.info(TAG, "Virtual2DCapture->" + Log.getStackTraceString(new Throwable()));
    }

    /**
     * Reads the current configuration orientation. It returns false when the application is not
     * available.
     */
    public final boolean isLandscape() {
        if (AppEnvironment.getInstance().getApplication() != null) {
            Configuration config = AppEnvironment.getInstance().getApplication().getResources().getConfiguration();
            if (config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the handler's looper and reschedules itself through MSG_2D_RENDER to keep a steady
     * frame interval. Example: with frameIntervalMs 40, a 15 ms render posts the next frame after
     * 25 ms, and a 55 ms render posts it immediately. Returning early when render is null ends the
     * loop, because nothing is rescheduled.
     */
    public void renderFrame() {
        if (render == null) {
            return;
        }
        long s = SystemClock.uptimeMillis();

        int dstTexId = render.requestRender(textureId);
        if (mListener != null) {
            long ts = System.nanoTime();
            // The frame carries the rendered texture, the capture size, the default matrix and a
            // nanoTime timestamp, with a StatsNode whose totalTime is taken now.
            DetectFrame tex2DFrame = new DetectFrame(dstTexId, GLES20.GL_TEXTURE_2D, captureConfig.width, captureConfig.height, MatrixConstants.DEFAULT_MATRIX, ts);
            StatsNode stats = new StatsNode();
            stats.totalTime = SystemClock.uptimeMillis();
            tex2DFrame.detectSummary = stats;
            // Restores the viewport to the capture size before the listener uses the texture.
            GLES20.glViewport(0, 0, captureConfig.width, captureConfig.height);
            mListener.onCaptureResult(tex2DFrame);
        }
        // 通知下次渲染
        long usedMs = SystemClock.uptimeMillis() - s;
        long delayMs = Math.max(0, frameIntervalMs - usedMs);
        handler.sendEmptyMessageDelayed(MSG_2D_RENDER, delayMs);
    }

    /**
     * Applies the bean directly on the calling thread instead of queuing it through the handler.
     */
    public void updateDriverBean(VirtualDriverBean driverBean) {
        if (render != null) {
            render.setDriverModel(driverBean);
        }
    }

    @Override
    public void setLooper(Looper looper) {
        handler = new CaptureHandler(looper, this);
    }

    @Override
    public boolean start(VideoCaptureConfig videoCaptureConfig) {
        if (!(videoCaptureConfig instanceof Virtual2DConfig)) {
            L.error(TAG, "start, config is not a Virtual2DConfig.");
            return false;
        }
        Virtual2DConfig config = (Virtual2DConfig) videoCaptureConfig;
        captureConfig = config;
        L.info(TAG, "start virtualModeName=" + config.virtualModeName + "-config.bgKey=" + config.bgKey + "-config.fps=" + config.fps);
        int fps = config.fps;
        // fps 0 keeps the previous interval. Integer division gives 40 ms for 25 fps and 33 ms for
        // 30 fps.
        if (fps != 0) {
            fps = MathUtils2.atLeast(fps, 1);
            this.frameIntervalMs = 1000L / fps;
        }

        // Clears the old render messages and releases the previous camera, surface and detectors
        // before creating new ones. This stops a repeated start from running two loops or keeping
        // old detectors alive. Listeners are cleared before release so late results from an old
        // detector do not reach this object.
        if (handler != null) {
            handler.removeMessages(MSG_2D_RENDER);
        }
        if (surface != null) {
            surface.stop();
        }
        if (camera != null) {
            camera.stopCamera();
        }
        if (faceDetector != null) {
            faceDetector.setListener(null);
            faceDetector.release();
        }
        if (handDetector != null) {
            handDetector.setListener(null);
            handDetector.release();
        }
        // The face detector posts on the capture handler. It uses detect model 1 and also turns on
        // face-animation detection with model 4 when openAiExpression is set.
        faceDetector = new AsyncFaceDetector();
        faceDetector.setListener(this);
        faceDetector.setCallHandler(handler);
        faceDetector.setUseExtraFace(openExtraFace);
        faceDetector.init(AppEnvironment.getInstance().getApplication(), HYDetectCommonNative.HYDetectMode.HY_DETECT_MODE_VIDEO,
                QuateBexConfig.getDetectModelPath(1));
        faceDetector.start();
        faceDetector.setEnableExtraFace(openExtraFace);
        faceDetector.setEnableExtraDetectFunction(openAiExpression, HYDetectCommonNative.DetectFunction.FACE_ANIMATION_DETECT,
                QuateBexConfig.getDetectModelPath(4));
        // The hand detector uses model 8 and reports through the same listener. Its results arrive
        // as mode 8 in onDetectResult.
        handDetector = new AsyncGestureDetect();
        handDetector.setCallHandler(handler);
        handDetector.setListener(this);
        handDetector.init(AppEnvironment.getInstance().getApplication(), HYDetectCommonNative.HYDetectMode.HY_DETECT_MODE_VIDEO,
                QuateBexConfig.getDetectModelPath(8));
        handDetector.start();
        this.camera = new Camera1Capture();
        surface = new EmptySurfaceTexture();
        // Returning false here comes after the new detectors have started, and stop is what
        // releases them.
        Context context = captureConfig.weakContext != null ? captureConfig.weakContext.get() : null;
        if (context == null) {
            L.info(TAG, "context == null");
            return false;
        }
        SurfaceConfig surfaceConfig = new SurfaceConfig(
                context,
                config.width,
                config.height,
                captureConfig.drawExt,
                captureConfig.draw2d);
        surface.start(surfaceConfig);

        // udpate camera capture config
        CameraConfig cameraConfig = new CameraConfig(
                AppEnvironment.getInstance().getApplication(),
                0,
                640,
                480,
                15,
                false,
                null,
                captureConfig.drawExt,
                captureConfig.draw2d);
        cameraConfig.waitCameraPermission = config.waitCameraPermission;
        camera.startCamera(cameraConfig);
        // Saved before the preview begins, because onPreviewFrame derives the detector orientation
        // from it.
        cameraDisplayOrientation = camera.getDisplayOrientation();
        L.info(TAG, "mCameraDisplayOrientation=" + cameraDisplayOrientation);
        camera.startPreviewWithCallback(surface, this);
        Camera.Size previewSize = camera.getPreviewSize();
        faceState = FACE_STATE_UNKNOWN;

        // The camera may grant a different size than the requested 640x480, so the granted size
        // replaces the defaults.
        if (previewSize != null) {
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        }
        if (captureConfig != null && captureConfig.iCaptureCollect != null) {
            captureConfig.iCaptureCollect.start();
        }

        // The render and texture must exist before captureState is set and the first renderFrame
        // call starts the loop.
        initRender();
        this.captureState = 1;
        renderFrame();
        L.info(TAG, "start end");
        return true;
    }

    @Override
    public void stop() {
        L.info(TAG, "stop");
        if (handler != null) {
            handler.removeMessages(MSG_2D_RENDER);
        }
        if (captureConfig != null && captureConfig.iCaptureCollect != null) {
            captureConfig.iCaptureCollect.stop();
        }
        if (surface != null) {
            surface.stop();
            surface = null;
        }
        if (camera != null) {
            camera.stopCamera();
            camera = null;
        }
        if (faceDetector != null) {
            faceDetector.setListener(null);
            faceDetector.release();
            faceDetector = null;
        }
        if (handDetector != null) {
            handDetector.setListener(null);
            handDetector.release();
            handDetector = null;
        }
        releaseRender();
        this.captureState = 0;
        L.info(TAG, "stop end");
    }

    @Override
    public void onDetectResult(int i, int mode, byte[] bytes, int dataFormat, HYDetectInfo hyDetectInfo) {
        int face = 0;
        boolean noFace = hyDetectInfo == null || hyDetectInfo.hFaces == null || hyDetectInfo.hFaces.length == 0
                || SafeArrays.getObject(hyDetectInfo.hFaces, 0, null).getFace106Info().gethScore() < 0.2f;
        if (hyDetectInfo != null) {
            face = hyDetectInfo.hFaceCount;
        }
        LogRateLimiter.logRateLimitedFormat("virtual_detect", 10000L, TAG, "onDetectResult mode:%d, face:%d, noFace:%b", mode, face, noFace);

        if (render == null) {
            return;
        }
        switch (mode) {
            // Mode 8 carries hand results from the hand detector, and mode 1 carries face results.
            // Other modes are ignored.
            case 8:
                HYHandInfo[] hyHandInfos = hyDetectInfo != null ? hyDetectInfo.hHands : null;
                handleHandAction(hyHandInfos);
                break;
            case 1:
                if (noFace) {
                    // A type 2 bean goes out only when entering the no-face state, not on every
                    // empty frame.
                    if (faceState != FACE_STATE_NO_FACE) {
                        VirtualDriverBean driverBean = new VirtualDriverBean();
                        driverBean.type = 2;
                        driverBean.setLand(isLandscape());
                        updateDriverBean(driverBean);
                    }
                    faceState = FACE_STATE_NO_FACE;
                } else {
                    // Stays empty when no face-animation data came with the result.
                    String expressionResult = "";
                    if (hyDetectInfo.hFaceAnimations != null) {
                        expressionResult = hyDetectInfo.hFaceAnimations.hBlendShapesJson;
                    }
                    VirtualDriverBean driverBean = new VirtualDriverBean();
                    driverBean.type = 0;
                    driverBean.setLand(isLandscape());
                    driverBean.setExpressResult(expressionResult);
                    driverBean.setFace(SafeArrays.getObject(hyDetectInfo.hFaces, 0, null));
                    this.updateDriverBean(driverBean);
                    faceState = FACE_STATE_FIND_FACE;
                }
                // Only face results reach the collector, both with and without a face.
                if (captureConfig != null) {
                    deliverFrame(captureConfig.iCaptureCollect, bytes, dataFormat, hyDetectInfo);
                }
                break;
            default:
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, final Camera camera) {
        int orientation = SenseUtils.convertToDetectOrientation(true, cameraDisplayOrientation).ordinal();
        if (handDetector != null) {
            handDetector.detect(
                    0,
                    null,
                    data,
                    HYDetectCommonNative.DataFormatType.FORMAT_NV21,
                    orientation,
                    previewWidth,
                    previewHeight
            );
        }

        faceDetector.detect(0,
                null,
                data,
                HYDetectCommonNative.DataFormatType.FORMAT_NV21,
                orientation,
                previewWidth,
                previewHeight);
    }

    /**
     * Queues the mode change for the handler thread, where applyMode changes the live renderer.
     * Like the other send methods, it drops the request silently when setLooper has not run.
     */
    public void sendMode(VirtualModeParams modeParams) {  // 切换模型换脸path
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_2D_MODE;
            message.obj = modeParams;
            handler.sendMessage(message);
        }
    }

    public final void applyMode(VirtualModeParams modeParams) {  // 切换模型换脸path
        if (render != null) {
            render.changeMode(modeParams);
        }
    }

    /**
     * Queued motions play at force priority. The idle motion started by a hand action uses normal
     * priority.
     */
    public void sendPlayMotion(String movementName) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_2D_PLAY_MOTION;
            message.obj = movementName;
            handler.sendMessage(message);
        }
    }

    public final void playMotion(String movementName) {
        if (render != null) {
            render.playMotion(movementName, HBKLive2dRenderer.HMotionPriority.HMotionPriorityForce);
        }
    }

    public void sendTextures(String[] textures) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_2D_LOAD_TEX;
            message.obj = textures;
            handler.sendMessage(message);
        }
    }

    public final void loadTextures(String[] textures) {
        if (render != null) {
            render.loadTexArray(textures);
        }
    }

    public void sendBackground(String background) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_2D_CHANGE_BACKGROUND;
            message.obj = background;
            handler.sendMessage(message);
        }
    }

    public final void changeBackground(String background) {
        if (render != null) {
            render.changeBkg(background);
        }
    }

    /**
     * Only the config's scale and offsets are applied by applyMatrix on the handler thread.
     */
    public void sendModelConfig(VirtualModel2DConfig config) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = MSG_2D_MATRIX;
            message.obj = config;
            handler.sendMessage(message);
        }
    }

    public final void applyMatrix(VirtualModel2DConfig config) {
        if (render != null) {
            render.setMatrix(config.getScale(), config.getxOffset(), config.getyOffset());
        }
    }

    public final void applyDriverBean(VirtualDriverBean driverBean) {
        if (render != null) {
            render.setDriverModel(driverBean);
        }
    }

    /**
     * Only the first hand is examined. Action 2 posts the idle motion to the handler rather than
     * playing it on the calling thread.
     */
    public final void handleHandAction(HYHandInfo[] hyHandInfos) {
        if (hyHandInfos != null && hyHandInfos.length > 0) {
            final HYHandInfo hyHandInfo = SafeArrays.getObject(hyHandInfos, 0, null);
            if (hyHandInfo.hHandAction == 2) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            playIdleMotion();
                        }
                    });
                }
            }
        }
    }

    /**
     * Plays LabelConstants.ganxieLabel at normal priority, and skips an empty label or a missing
     * renderer.
     */
    public final void playIdleMotion() {
        String motion = LabelConstants.ganxieLabel;
        if (!TextUtils.isEmpty(motion) && render != null) {
            render.playMotion(motion, HBKLive2dRenderer.HMotionPriority.HMotionPriorityNormal);
        }
    }

    /**
     * Holds the capture weakly so queued messages do not keep it alive.
     */
    public static class CaptureHandler extends Handler {
        public final WeakReference<Virtual2DCapture> mWrapper;

        public CaptureHandler(Looper lp, Virtual2DCapture mediaCapturew) {
            super(lp);
            mWrapper = new WeakReference<>(mediaCapturew);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the capture has been collected are dropped with an error
            // log.
            if (mWrapper.get() == null) {
                L.error(TAG, "mWrapper.get() == null");
                return;
            }
            switch (msg.what) {
                case MSG_2D_RENDER:
                    mWrapper.get().renderFrame();
                    break;
                case MSG_2D_CHANGE_BACKGROUND:
                    mWrapper.get().changeBackground((String) msg.obj);
                    break;
                case MSG_2D_LOAD_TEX:
                    mWrapper.get().loadTextures((String[]) msg.obj);
                    break;
                case MSG_2D_PLAY_MOTION:
                    mWrapper.get().playMotion((String) msg.obj);
                    break;
                case MSG_2D_MODE:
                    mWrapper.get().applyMode((VirtualModeParams) msg.obj);
                    break;
                case MSG_2D_MATRIX:
                    mWrapper.get().applyMatrix((VirtualModel2DConfig) msg.obj);
                    break;
                case MSG_2D_UPDATE_DRIVER:
                    mWrapper.get().applyDriverBean((VirtualDriverBean) msg.obj);
                default:
                    break;
            }
        }
    }
}
