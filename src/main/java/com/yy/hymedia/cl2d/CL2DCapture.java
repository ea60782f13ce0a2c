/*
 * Drives a native 2D model from face tracking and streams what it renders. A 640x480 front camera
 * feeds preview bytes to an asynchronous face detector. The detector's results set the model's
 * head, mouth, eye and eyebrow inputs and choose the driver mode. On the GL thread reached through
 * mGlManager, a handler loop renders the model into an offscreen texture at the encode size once
 * per frame period and wraps that texture in a sample for the downstream filter. startCamera sets
 * the encode size that startPreCapture allocates. stopCamera ends the loop, releases the camera,
 * the detector and the GL objects, then pauses and stops the native side.
 */
package com.yy.hymedia.cl2d;

import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.dallevex.live.cl2d.CL2DJni;
import com.dallevex.live.cl2d.CL2DJniBridgeJava;
import com.dallevex.live.common.Properties;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STPoint;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.YYMediaSampleAlloc;
import com.yy.hymedia.camera.FocusCallback;
import com.yy.hymedia.camera.camera1.Camera1Capture;
import com.yy.hymedia.camera.camera1.CameraConfig;
import com.yy.hymedia.facedetect.AsyncSenseDetect;
import com.yy.hymedia.facedetect.SenseDetect;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.present.BaseCameraCaptureFilter;
import com.yy.hymedia.present.common.VideoLiveSession.IVideoEncodeCallback;
import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.GlHelper;
import com.yy.hymedia.utils.TimeUtil;
import com.yy.hymedia.utils.VideoEntities.VideoConfig;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Drives a Live2D model from front camera face detection and renders it
 * into a texture that is passed to the downstream filter.
 */
public class CL2DCapture implements BaseCameraCaptureFilter, Camera.PreviewCallback, SenseDetect.Listener {
    private static final String TAG = "CL2DCapture";

    /**
     * Held weakly and checked for a cleared reference before each use.
     */
    private WeakReference<IVideoEncodeCallback> mVideoEncodeCB;
    private GlManager mGlManager;
    private CL2DHandler mHandler;
    /**
     * Offscreen render target. -1 means not created, and startPreCaptureImpl creates the texture
     * and framebuffer only when both are -1.
     */
    private int mTextureId = -1;
    private int mFrameBufferId = -1;
    private AsyncSenseDetect mSenseDetect;
    private Camera1Capture mCamera;
    public YYMediaFilter mDownStream;
    private int mVideoWidth = 720;
    private int mVideoHeight = 1280;
    /**
     * Milliseconds between drawn frames. The default 1000/24 truncates to 41; startCamera replaces
     * it with 1000 divided by the requested frame rate.
     */
    private int mFrameTime = (int) ((1.0 / 24) * 1000);

    /**
     * Capture size that startPreCaptureImpl asks the camera for, and the size passed to the
     * detector with every preview buffer.
     */
    private static final int DETECT_WIDTH = 640;
    private static final int DETECT_HEIGHT = 480;

    private boolean mHasSaved = false;

    /**
     * Starts at 1 and the constructor raises it to 2 for each instance; it is stamped on every
     * outgoing sample.
     */
    private int mStreamId = 1;
    /**
     * Id of the thread that ran init's posted task, copied onto each sample next to the texture
     * id.
     */
    private long mTextureCreatedThreadId = -1;

    /**
     * Set by startCamera and cleared by stopCamera, so each acts only once per start and a repeat
     * only logs.
     */
    private AtomicBoolean mCaptureStarted = new AtomicBoolean(false);
    /**
     * Mode and background indexes sent to the native side when pre-capture starts.
     */
    private AtomicInteger mModeIndex = new AtomicInteger(0);
    private AtomicInteger mBgIndex = new AtomicInteger(0);

    /**
     * Framebuffer 0 is the default one; it is rebound after offscreen setup and drawing so that
     * later GL work does not draw into the texture.
     */
    private static final int DISPLAY_FRAME_BUFFER = 0;

    private final Object mStopSyncLock = new Object();
    private boolean mHasStop = false;
    public VideoConfig mVideoConfig = new VideoConfig();

    public CL2DCapture(GlManager glManager) {
        mGlManager = glManager;
        YMFLog.info(this, "[procedure] CL2DCapture ctor");
        ++mStreamId;
    }

    /**
     * Only stores the indexes. startPreCaptureImpl reads them, so a change made while pre-capture
     * runs takes effect on the next start.
     */
    public void setInitIndex(int modeIndex, int bgIndex) {
        mModeIndex.set(modeIndex);
        mBgIndex.set(bgIndex);
    }

    @Override
    public void init(final VideoConfig vConfig, IVideoEncodeCallback cb) {
        mVideoEncodeCB = new WeakReference<IVideoEncodeCallback>(cb);
        // Copying the config, recording the thread id and the encode-start notification all run
        // later on the GL thread, after init has returned.
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                mVideoConfig.assigne(vConfig);

                mTextureCreatedThreadId = Thread.currentThread().getId();

                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onLiveEncodeStart();
                }
            }
        });
    }

    @Override
    public void deInit() {
        // deInit and quit both reduce to stopCamera.
        stopCamera();
    }

    @Override
    public boolean startCamera(VideoConfig expectedConfig, VideoConfig resultConfig) {
        boolean result = true;
        // When already started, returns false and changes nothing.
        if (mCaptureStarted.get()) {
            L.error(TAG, "startCamera, has already started.");
            result = false;
        } else {
            mCaptureStarted.set(true);
            CL2DJni.onStart();

            mVideoWidth = expectedConfig.mEncodeWidth;
            mVideoHeight = expectedConfig.mEncodeHeight;
            // Example: a rate of 30 gives 1000/30 = 33 ms. The frame rate must be nonzero for this
            // division.
            mFrameTime = 1000 / expectedConfig.mFrameRate;

            mVideoConfig.mCameraFacing = expectedConfig.mCameraFacing;

            resultConfig.mEncodeWidth = expectedConfig.mEncodeWidth;
            resultConfig.mEncodeHeight = expectedConfig.mEncodeHeight;
            // The reported preview size equals the encode size, because the model is drawn
            // directly at the encode size and not from the camera image.
            resultConfig.mPreviewWidth = expectedConfig.mEncodeWidth;
            resultConfig.mPreviewHeight = expectedConfig.mEncodeHeight;
        }

        return result;
    }

    /**
     * Passes each preview buffer to the asynchronous detector at the 640x480 detect size; results
     * come back through onResult.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Log.i(TAG, "onPreviewFrame, data length=" + (data == null ? 0 : data.length));
        mSenseDetect.detect(data, 3, 3, DETECT_WIDTH, DETECT_HEIGHT);
    }

    /**
     * True when the visibility value at index 82 exceeds 0.5, so the array needs at least 83
     * entries.
     */
    private boolean isMouthVisible(float[] vis) {
        if (vis[82] > 0.5) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResult(STMobile106[] stMobile106s) {
        // No face, or a first-face score below 0.2, switches to sound driving and returns before
        // any landmark update. For example, a score of 0.15 returns here and 0.25 continues.
        if (FP.empty(stMobile106s) ||
                stMobile106s[0].getScore() < 0.2F){
            CL2DJni.changeDriverModel(true, true);
            Properties.cl2dSoundDriver.set(true);
            return;
        }

        // Only the first face is used. In every branch, Properties.cl2dSoundDriver is set to the
        // same value as the second argument given to changeDriverModel.
        STMobile106 pOutput = stMobile106s[0];
        //use mouthvisibity to judge trigger by sound or audio
        if (isMouthVisible(pOutput.getVisibilityArray())) {
            CL2DJni.changeDriverModel(false, false);
            Properties.cl2dSoundDriver.set(false);
        } else {
            CL2DJni.changeDriverModel(false, true);
            Properties.cl2dSoundDriver.set(true);
        }

        // Without points, no model inputs change, though the driver mode was already set above.
        // Points are read by fixed index up to 102, so the array needs at least 103 entries.
        STPoint[] p106 = pOutput.getPointsArray();
        if (null != p106) {
            // Angles are rounded to two decimals: 12.346 becomes round(1234.6) = 1235, which gives
            // 12.35. Roll is shifted by 90, and pitch is negated for the head update.
            float pitch = (((float) Math.round(pOutput.getPitch() * 100.0F)) / 100.0F);
            float roll = (((float) Math.round(pOutput.getRoll() * 100.0F)) / 100.0F) + 90;
            float yaw = (((float) Math.round(pOutput.getYaw() * 100.0F)) / 100.0F);
            /* add head */
            CL2DJniBridgeJava.nativeUpdateHead(-pitch, roll, yaw);

            /* mouth */
            CL2DJniBridgeJava.nativeUpdateMouthSize(p106[82].getY(), p106[83].getY(), p106[84].getY(), p106[90].getY());
            CL2DJniBridgeJava.nativeUpdateMouthY(p106[87].getX(), p106[93].getX(), p106[98].getX(), p106[102].getX());
            /* eye */
            CL2DJniBridgeJava.nativeUpdateEyeOpenL(p106[58].getY(), p106[61].getY(), p106[75].getY(), p106[75].getX(), p106[76].getX());
            CL2DJniBridgeJava.nativeUpdateEyeOpenR(p106[52].getY(), p106[55].getY(), p106[72].getY(), p106[72].getX(), p106[73].getX());
            /* eyebrow */
            CL2DJniBridgeJava.nativeUpdateEyeBrowL(p106[40].getX(), p106[43].getX(), p106[45].getX());
            CL2DJniBridgeJava.nativeUpdateEyeBrowR(p106[35].getX(), p106[43].getX(), p106[45].getX());
        }
    }

    /**
     * Clears the started flag at once, then posts pre-capture teardown and, after it, the native
     * pause and stop to mGlManager, so all of this work happens on the GL thread after the call
     * returns.
     */
    @Override
    public void stopCamera() {
        if (!mCaptureStarted.get()) {
            L.error(TAG, "stopCamera, has already stop.");
        } else {
            mCaptureStarted.set(false);
            stopPreCapture();
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    CL2DJni.onPause();
                    CL2DJni.onStop();
                }
            });
        }
    }

    @Override
    public void stopCameraSync() {
        // Returns before the posted teardown runs, the same as stopCamera.
        stopCamera();
    }

    /**
     * The camera controls below do nothing or return fixed values: zoom is reported unsupported,
     * switching the camera is refused, and focus, exposure, white balance and light calls are
     * ignored.
     */
    @Override
    public void setZoom(int value) {

    }

    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public int getMaxZoom() {
        return 0;
    }

    @Override
    public int getZoom() {
        return 0;
    }

    @Override
    public boolean switchCamera(VideoConfig resultConfig) {
        return false;
    }

    @Override
    public void startPreCapture() {
        // Setup runs on the GL thread, because it creates a texture and a framebuffer and calls
        // the native renderer, which need the GL context current there; resetContext is called
        // first.
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                mGlManager.resetContext();
                startPreCaptureImpl();
            }
        });
    }

    private void startPreCaptureImpl() {
        // A live camera means pre-capture is already running, so a second start only logs.
        if (mCamera != null) {
            L.error(TAG, "startPreCapture, has already start.");
        } else {
            // The handler is bound to this GL thread's looper, so every scheduled draw runs on the
            // same thread as setup.
            mHandler = new CL2DHandler(Looper.myLooper(), this);

            // The texture is allocated at the encode size from startCamera (720x1280 if
            // startCamera was not called) and attached to a new framebuffer. An incomplete
            // framebuffer is logged, but setup continues.
            if (mTextureId == -1 && mFrameBufferId == -1) {
                mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mVideoWidth, mVideoHeight);
                mFrameBufferId = GlHelper.createFrameBuffer();
                GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);

                int statusCode = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
                if (statusCode != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                    Log.e(TAG, "Framebuffer is not complete: " + Integer.toHexString(statusCode));
                }
            }

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, DISPLAY_FRAME_BUFFER);

            // Native surface setup runs with the default framebuffer bound and is given the encode
            // size.
            CL2DJni.onSurfaceCreated();
            GlUtil.checkGlError("nativeOnSurfaceCreated");

            CL2DJni.onSurfaceChanged(mVideoWidth, mVideoHeight);
            GlUtil.checkGlError("nativeOnSurfaceChanged");

            CL2DJni.changeMode(mModeIndex.get());
            CL2DJni.changeBackGround(mBgIndex.get());

            mCamera = new Camera1Capture();
            mCamera.setPreviewCallback(this);
            // Camera frames only feed detection: 640x480 at 15 fps from the front camera, whatever
            // the encode size.
            mCamera.start(new CameraConfig(BaseApp.gContext, DETECT_WIDTH, DETECT_HEIGHT, 15, Camera.CameraInfo.CAMERA_FACING_FRONT));

            mSenseDetect = new AsyncSenseDetect();
            mSenseDetect.setListener(this);
            mSenseDetect.start(BaseApp.gContext);

            // Draws the first frame directly; from then on, onDrawFrame schedules itself through
            // mHandler.
            onDrawFrame();

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, DISPLAY_FRAME_BUFFER);
        }
    }

    @Override
    public void stopPreCapture() {
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                stopPreCaptureImpl();
            }
        });
    }

    private void stopPreCaptureImpl() {
        // mHandler doubles as the running flag: null means pre-capture is not active, so a second
        // stop only logs.
        if (mHandler == null) {
            L.error(TAG, "stopPreCaptureImpl, PreCapture has stop.");
        } else {
            // Removing pending draw messages and clearing mHandler stops the draw loop.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;

            if (null != mCamera) {
                mCamera.stop();
                mCamera = null;
            }

            // The listener is cleared before the detector is stopped, which detaches onResult
            // first.
            if (mSenseDetect != null) {
                mSenseDetect.setListener(null);
                mSenseDetect.stop();
                mSenseDetect = null;
            }

            // The returned ids replace the fields. The next start re-creates the texture and
            // framebuffer only if both come back as -1.
            mTextureId = GlHelper.deleteTexture(mTextureId);
            mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
        }
    }

    @Override
    public void setTransStrategy(int transStrategy) {
        // Copied to a final local for the Runnable. The new strategy is applied on the GL thread,
        // so a sample built before that task runs keeps the old value.
        final int transStrategy1 = transStrategy;
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                if (mVideoConfig != null) {
                    mVideoConfig.mTransStrategy = transStrategy1;
                }
            }
        });
    }

    @Override
    public void setExposureCompensation(int progress) {

    }

    @Override
    public void setWhiteBalance(String mode) {

    }

    @Override
    public void onFocusTouch(float x, float y, FocusCallback callback) {

    }

    @Override
    public void onFocusFace(RectF bounds) {

    }

    @Override
    public void setFocusWeight(int w) {

    }

    @Override
    public void setLightingOn(boolean on) {

    }

    @Override
    public boolean isCameraOpenFailed(){
        return  false;
    }

    @Override
    public void quit() {
        stopCamera();
    }

    @Override
    public void setDownStream(YYMediaFilter mediaFilter) {
        mDownStream = mediaFilter;
    }

    @Override
    public VideoConfig getVideoConfig() {
        // Returns a new VideoConfig built from the live one, or null if none is set.
        return mVideoConfig != null ? new VideoConfig(mVideoConfig) : null;
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object source) {
        // Always false: this filter produces samples and takes none from upstream.
        return false;
    }

    /**
     * Wraps the current offscreen texture in a pooled sample and hands it downstream. The default
     * framebuffer is bound first so that the consumer's drawing does not land in this texture.
     */
    private void onFrameAvailable() {
        long startTime = SystemClock.uptimeMillis();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        YYMediaSample sample = YYMediaSampleAlloc.instance().alloc();
        sample.mWidth = mVideoWidth;
        sample.mHeight = mVideoHeight;
        sample.mAndoridPtsNanos = System.nanoTime();
        sample.mYYPtsMillions = TimeUtil.getTickCountLong();
        sample.mImageFormat = ImageFormat.NV21;
        sample.mCameraFacing = mVideoConfig.mCameraFacing;
        sample.mOrientation = mVideoConfig.mOrientation;
        sample.mVideoStabilization = true;
        sample.mTextureId = mTextureId;
        sample.mTextureTaget = GLES20.GL_TEXTURE_2D;
        sample.mTextureCreatedThreadId = mTextureCreatedThreadId;
        sample.mStreamId = mStreamId;
        sample.mTransStrategy = mVideoConfig.mTransStrategy;

        // Measures only the time to fill the sample fields, not the model render.
        long captureTime = SystemClock.uptimeMillis() - startTime;
        sample.mVideoReport.captureTime = (int)captureTime;

        if (mDownStream != null) {
            mDownStream.processMediaSample(sample, this);
        }
        // Drops this method's hold on the allocated sample after the downstream call.
        sample.decRef();
    }

    private void onDrawFrame(){
        // A null handler means pre-capture has stopped. Returning without scheduling ends the draw
        // loop.
        if (mHandler == null) {
            Log.e(TAG, "video has stop.");
        } else {
            long startTime = SystemClock.uptimeMillis();
            // The model is drawn into the offscreen texture at the encode size before that texture
            // is wrapped into a sample.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
            GlUtil.checkGlError("glBindFramebuffer mFrameBufferId");

            GLES20.glViewport(0, 0, mVideoWidth, mVideoHeight);
            GlUtil.checkGlError("glViewport live2d draw frame");

            CL2DJni.onDrawFrame();
            GlUtil.checkGlError("nativeOnDrawFrame");

            onFrameAvailable();

            // Example: with mFrameTime 41 and a 10 ms draw, the next frame comes after 31 ms. A 50
            // ms draw gives a delay of 0, so frames run back to back.
            long dur = SystemClock.uptimeMillis() - startTime;
            Log.i(TAG, "onDrawFrame time=" + dur);
            // schedule the next frame so that frames are spaced by mFrameTime
            mHandler.sendEmptyMessageDelayed(CL2DHandler.MSG_DRAW_FRAME, Math.max((mFrameTime - dur), 0));
        }
    }

    private static class CL2DHandler extends Handler {
        private final static String TAG = "CL2DHandler";

        private static final int MSG_DRAW_FRAME = 0;

        /**
         * Held weakly so that queued messages do not keep the capture alive. Once the capture is
         * collected, messages are only logged.
         */
        final private WeakReference<CL2DCapture> mWrapper;

        private CL2DHandler(Looper loop, CL2DCapture wrapper) {
            super(loop);
            mWrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                L.error(TAG, "mWrapper.get() == null");
            } else {
                switch (msg.what) {
                    case MSG_DRAW_FRAME:
                        mWrapper.get().onDrawFrame();
                        break;
                }
            }
        }
    }
}
