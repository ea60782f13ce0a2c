/*
 * Video capture source that renders a native 2D character model into an offscreen texture and
 * drives it from face detection on the front camera. start builds a texture-backed framebuffer,
 * sets up the native renderer, starts an asynchronous detector and a 640x480 camera whose preview
 * frames feed it, and then begins a draw loop that reschedules itself on the handler's looper. In
 * onResult, a face with a visible mouth selects landmark driving; otherwise it selects sound
 * driving. Head pose goes through CL2DAnimationManager for smoothing, while mouth and eye
 * landmarks go straight to native. stop tears all of this down and resets the flags, so start can
 * run again.
 */
package com.dallevex.live.media.video.capture.cl2d;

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
import com.dallevex.live.common.SafeSwitch;
import com.dallevex.live.media.common.FpsCounter;
import com.dallevex.live.media.video.FrameData;
import com.dallevex.live.media.video.capture.IVideoCapture;
import com.dallevex.live.media.video.capture.VideoCaptureConfig;
import com.dallevex.live.media.video.capture.camera.Camera1Capture;
import com.dallevex.live.media.video.capture.camera.CameraConfig;
import com.dallevex.live.media.video.facedetect.AsyncSenseDetect;
import com.dallevex.live.media.video.facedetect.SenseDetect;
import com.dallevex.live.media.video.gles.GlUtil;
import com.dallevex.live.media.video.utils.FP;
import com.dallevex.live.media.video.utils.GlHelper;
import com.sensetime.stmobile.model.STMobile106;
import com.sensetime.stmobile.model.STPoint;

import java.lang.ref.WeakReference;

public class CL2DCapture extends IVideoCapture implements Camera.PreviewCallback, SenseDetect.Listener {

    private static final String TAG = "CL2DCapture";
    private static final int STATUS_UNKNOW = 0;
    private static final int STATUS_NO_FACE = 1;
    private static final int STATUS_HAS_FACE = 2;
    /**
     * Must match the preview size passed to the camera in start, since detection is told these
     * dimensions for every buffer.
     */
    private static final int DETECT_WIDTH = 640;
    private static final int DETECT_HEIGHT = 480;

    private CL2DHandler mHandler;
    private final Looper mLooper;
    /**
     * -1 means not allocated. start creates the GL objects only when both ids are -1, and the draw
     * methods treat a framebuffer id of -1 as stopped.
     */
    private int mTextureId = -1;
    private int mFrameBufferId = -1;
    private int mVideoWidth = 720;
    private int mVideoHeight = 1280;
    /**
     * Milliseconds per frame, replaced in start by 1000 / fps; the default 1000 / 24 is 41 by
     * integer division.
     */
    private int mFrameTime = 1000 / 24;
    /**
     * Stays at 41 ms; only onDrawFrameCL2D reads it.
     */
    private int mFrameTimeCL2D = 1000 / 24;
    private Camera1Capture mCamera;
    private AsyncSenseDetect mSenseDetect;
    private boolean mHasSaved = false;
    /**
     * Set once the first accepted face has seeded and started the smoothing timer; stop clears it.
     */
    private volatile boolean hasStart;
    private volatile int faceResultStatus = STATUS_UNKNOW;
    private FpsCounter mFpsCounter = new FpsCounter(TAG);

    public CL2DCapture(Looper looper) {
        mLooper = looper;
        mHandler = new CL2DHandler(looper, this);
    }

    @Override
    public void start(VideoCaptureConfig videoConfig) {
        // Only a CL2DConfig carries the mode and background indexes used below.
        if (videoConfig == null || !(videoConfig instanceof CL2DConfig)) {
            L.error(TAG, "start, config is not a CL2DConfig.");
            return;
        }
        // The native side must already be initialised; stop clears this flag, so a restart needs
        // that setup again.
        if (!SafeSwitch.i().cl2dInited.get()) {
            L.error(TAG, "start, cl2dInited has not already init");
            return;
        }
        CL2DConfig config = (CL2DConfig) videoConfig;
        // stop sets the handler to null, so a restart needs a fresh one.
        if (mHandler == null) {
            mHandler = new CL2DHandler(mLooper, this);
        }
        mVideoWidth = config.width;
        mVideoHeight = config.height;
        // Example: 30 fps gives 33 ms; an fps of 0 throws ArithmeticException.
        mFrameTime = 1000 / config.fps;
        // GLES calls need a current GL context on this thread; a second start without stop reuses
        // the existing texture and framebuffer.
        if (mTextureId == -1 && mFrameBufferId == -1) {
            mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mVideoWidth, mVideoHeight);
            mFrameBufferId = GlHelper.createFrameBuffer();
            GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
            final int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            // An incomplete framebuffer is only logged and start continues.
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Log.e(TAG, "Framebuffer is not complete: " + Integer.toHexString(status));
            }
        }
        // Restores the default framebuffer before the native surface setup calls.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        CL2DJni.onStart();
        CL2DJni.onSurfaceCreated();
        GlUtil.checkGlError("nativeOnSurfaceCreated");
        CL2DJni.onSurfaceChanged(mVideoWidth, mVideoHeight);
        GlUtil.checkGlError("nativeOnSurfaceChanged");

        CL2DJni.changeMode(config.modeIndex);

        CL2DJni.changeBackGround(config.bgIndex);

        // Results arrive in onResult via this listener.
        mSenseDetect = new AsyncSenseDetect();
        mSenseDetect.setListener(this);
        mSenseDetect.start(BaseApp.gContext);

        // The camera is used only for preview buffers, which reach onPreviewFrame.
        mCamera = new Camera1Capture("EmptySurfaceTexture");
        mCamera.setPreviewCallback(this);
        mCamera.start(new CameraConfig(BaseApp.gContext, 0, DETECT_WIDTH, DETECT_HEIGHT, 15));
        // The first frame is drawn directly; each later frame is posted by the previous one.
        onDrawFrame();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        mSenseDetect.detect(data, 3, 3, DETECT_WIDTH, DETECT_HEIGHT);
    }

    /**
     * Maps each point in place from (x, y) to (height - y, width - x). Example with width 640 and
     * height 480: (100, 50) becomes (430, 540).
     */
    private void rotatePoints(int width, int height, STPoint[] pt106) {
        for (STPoint item : pt106) {
            float x = item.getX();
            float y = item.getY();
            item.setX(height - y);
            item.setY(width - x);
        }
    }

    /**
     * A value of exactly 0.5 counts as not visible.
     */
    private boolean isMouthVisible(float[] visibilityArray) {
        if (visibilityArray[82] > 0.5f) {
            return true;
        } else {
            return false;
        }
    }

    private void doCL2DAnimation() {
    }

    @Override
    public void onResult(STMobile106[] faces) {
        // Only the first face is used. No faces, or a score below 0.2, selects sound driving; a
        // score of exactly 0.2 passes.
        if (!FP.empty(faces) && !(faces[0].getScore() < 0.2f)) {
            STMobile106 face = faces[0];
            if (isMouthVisible(face.getVisibilityArray())) { // 显示嘴部时进入口型驱动
                // A visible mouth switches native to landmark driving and clears the shared
                // sound-driver flag.
                CL2DJni.changeDriverModel(false, false);
                Properties.cl2dSoundDriver.set(false);
                final STPoint[] pt106 = face.getPointsArray();
                // Returning here still leaves the driver switched, but no pose is queued.
                if (pt106 == null) {
                    return;
                }
                // Rounds to two decimals: 12.3456 * 100 = 1234.56, which rounds to 1235 and gives
                // 12.35. Roll also gets +90, so -3.2 becomes 86.8. Pitch is negated both in the
                // sample and in the start pose.
                float pitch = Math.round(face.getPitch() * 100f) / 100f;
                float roll = Math.round(face.getRoll() * 100f) / 100f + 90; // 设置偏移值
                float yaw = Math.round(face.getYaw() * 100f) / 100f;
                // Uses the same wall clock as lastFaceTime in the manager, so the staleness and
                // 100 ms spacing checks compare like with like.
                CL2DFace cl2DFace = new CL2DFace(-pitch, roll, yaw, System.currentTimeMillis());
                CL2DAnimationManager.getInstance().addCL2DFace(cl2DFace);
                if (hasStart) {
                }
                // The first accepted sample seeds the start pose and starts the timer; later
                // samples are only queued until stop clears hasStart.
                if (!hasStart) {
                    CL2DAnimationManager.getInstance().setStartPitch(-pitch);
                    CL2DAnimationManager.getInstance().setStartRoll(roll);
                    CL2DAnimationManager.getInstance().setStartYaw(yaw);
                    CL2DAnimationManager.getInstance().initStartParams(mHandler.getLooper());
                    hasStart = true; // 只启动一次 timer，用于平滑头部旋转
                }
                // Mouth and eye values bypass the smoothing timer and go to native on every
                // accepted sample; each call reads fixed indexes of the 106-point array in
                // detection coordinates.
                CL2DJniBridgeJava.nativeUpdateMouthSize(pt106[82].getY(), pt106[83].getY(), pt106[84].getY(), pt106[90].getY()); // 设置动画值
                CL2DJniBridgeJava.nativeUpdateMouthY(pt106[87].getX(), pt106[93].getX(), pt106[98].getX(), pt106[102].getX()); // 设置动画值
                CL2DJniBridgeJava.nativeUpdateEyeOpenL(pt106[58].getY(), pt106[61].getY(), pt106[75].getY(), pt106[75].getX(), pt106[76].getX()); // 设置动画值
                CL2DJniBridgeJava.nativeUpdateEyeOpenR(pt106[52].getY(), pt106[55].getY(), pt106[72].getY(), pt106[72].getX(), pt106[73].getX()); // 设置动画值
            } else {
                // A face is present but the mouth is hidden, so the model falls back to sound
                // driving.
                CL2DJni.changeDriverModel(false, true);
                Properties.cl2dSoundDriver.set(true);
            }
        } else {
            Properties.cl2dSoundDriver.set(true);
            CL2DJni.changeDriverModel(true, true);
        }
    }

    @Override
    public void stop() {
        // Removing pending draws and setting the handler to null ends the loop, since both draw
        // methods return early without a handler.
        if (mHandler != null) {
            mHandler.removeMessages(CL2DHandler.MSG_DRAW_FRAME);
            mHandler.removeMessages(CL2DHandler.MSG_DRAW_FRAME_CL2D);
            mHandler.removeMessages(CL2DHandler.MSG_DRAW_FRAME_ANIMA);
            mHandler = null;
        }
        if (mCamera != null) {
            mCamera.setListener(null);
            mCamera.stop();
            mCamera = null;
        }
        if (mSenseDetect != null) {
            mSenseDetect.setListener(null);
            mSenseDetect.stop();
            mSenseDetect = null;
        }
        // Shuts native down in order (pause, stop, destroy) and checks GL errors after each step.
        CL2DJni.onPause();
        GlUtil.checkGlError("CL2DCapture stop CL2DJni.onPause");
        CL2DJni.onStop();
        GlUtil.checkGlError("CL2DCapture stop CL2DJni.onStop");
        CL2DJni.onDestroy();
        GlUtil.checkGlError("CL2DCapture stop CL2DJni.onDestroy");
        // Makes the next start refuse to run until the native side is set up again.
        SafeSwitch.i().cl2dInited.set(false);
        mTextureId = GlHelper.deleteTexture(mTextureId);
        GlUtil.checkGlError("CL2DCapture stop deleteTexture");
        mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
        GlUtil.checkGlError("CL2DCapture stop deleteFrameBuffer");

        // Cancels head smoothing. With hasStart false, the next accepted face calls
        // initStartParams again and makes a new timer.
        CL2DAnimationManager.getInstance().onDestory();
        hasStart = false;
        faceResultStatus = STATUS_UNKNOW;
    }

    /**
     * Renders one frame into the offscreen texture, hands it to the listener and schedules the
     * next frame. Example: a 41 ms budget and a 15 ms draw give a 26 ms delay; a draw longer than
     * the budget gives 0.
     */
    private void onDrawFrame() {
        if (mFrameBufferId == -1 || mHandler == null) {
            Log.e(TAG, "video has stop.");
            return;
        }
        mFpsCounter.addFrame();
        long startTime = SystemClock.uptimeMillis();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GlUtil.checkGlError("glBindFramebuffer mFrameBufferId");
        GLES20.glViewport(0, 0, mVideoWidth, mVideoHeight);
        GlUtil.checkGlError("glViewport live2d draw frame");
        CL2DJni.onDrawFrame();
        GlUtil.checkGlError("nativeOnDrawFrame");
        if (mListener != null) {
            // Unbinds our framebuffer so the listener starts with the default one bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            long pts = System.nanoTime();
            FrameData data = new FrameData(mTextureId, GLES20.GL_TEXTURE_2D, mVideoWidth, mVideoHeight,
                    GlUtil.IDENTITY_MATRIX, pts);
            mListener.onCaptureResult(data);
        }
        long time = SystemClock.uptimeMillis() - startTime;
        Log.i(TAG, "onDrawFrame time=" + time);
        mHandler.sendEmptyMessageDelayed(CL2DHandler.MSG_DRAW_FRAME, Math.max(mFrameTime - time, 0));
    }

    /**
     * Same render path without delivering a frame, rescheduled with the fixed 41 ms budget under
     * its own message code.
     */
    private void onDrawFrameCL2D() {
        if (mFrameBufferId == -1 || mHandler == null) {
            Log.e(TAG, "video has stop.");
            return;
        }
        mFpsCounter.addFrame();
        long startTime = SystemClock.uptimeMillis();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GlUtil.checkGlError("glBindFramebuffer mFrameBufferId");
        GLES20.glViewport(0, 0, mVideoWidth, mVideoHeight);
        GlUtil.checkGlError("glViewport live2d draw frame");
        CL2DJni.onDrawFrame();
        GlUtil.checkGlError("nativeOnDrawFrame");
        long time = SystemClock.uptimeMillis() - startTime;
        Log.i(TAG, "onDrawFrameCL2D time=" + time);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(CL2DHandler.MSG_DRAW_FRAME_CL2D, Math.max(mFrameTimeCL2D - time, 0));
        }
    }

    @Override
    public void updateDisplayOrientation(int oritentation) {
        if (mCamera != null) {
            mCamera.updateDisplayOrientation(oritentation);
        }
    }

    /**
     * Holds the capture only weakly, so queued messages do not keep a dropped capture reachable;
     * if it has been collected, messages are logged and ignored.
     */
    private static class CL2DHandler extends Handler {

        private static final String TAG = "CL2DHandler";
        private static final int MSG_DRAW_FRAME = 0;
        private static final int MSG_DRAW_FRAME_CL2D = 1;
        private static final int MSG_DRAW_FRAME_ANIMA = 2;
        private final WeakReference<CL2DCapture> mWrapper;

        private CL2DHandler(Looper looper, CL2DCapture wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper == null) {
                return;
            }
            CL2DCapture capture = mWrapper.get();
            if (capture == null) {
                L.error(TAG, "mWrapper.get() == null");
                return;
            }
            switch (msg.what) {
                case MSG_DRAW_FRAME:
                    capture.onDrawFrame();
                    break;
                case MSG_DRAW_FRAME_ANIMA:
                    capture.doCL2DAnimation();
                    break;
                default:
                    break;
            }
        }
    }

}
