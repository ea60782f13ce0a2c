/*
 * Renders hardware-decoded video: a decoder writes into a Surface backed by an external OES
 * texture, and each frame is drawn as a textured quad on the GLSurfaceView. On surface creation
 * the previous GL objects are freed, and the shader, camera, screen quad and OMXTexture are built.
 * The texture's Surface, a pooled decoder and the PlayNotify callback are then handed to the
 * HYHardRenderAgent. The frame-available listener sets a flag and requests a render, since the
 * view draws only when dirty. onDrawFrame latches the new image, adjusts the texture matrix and
 * draws through refreshFrame once the first frame is reported; a texture update failure stops
 * drawing until the surface is created again.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.screen.ScreenOMX;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLVideoRender extends VideoRenderBase {
    /**
     * Green part of the clear colour; at 0 the cleared screen is black.
     */
    private float mGreen = 0.f;

    private VideoShader mShader = null;
    private Camera      mCamera = null;
    private ScreenOMX   mScreen = null;
    private OMXTexture  mOmxTexture = null;

    private long                 mFrameIndex    = 0;
    /**
     * Set from the SurfaceTexture listener and read on the GL thread. Only glInit sets it back to
     * false.
     */
    private AtomicBoolean mFrameAvailable = new AtomicBoolean(false);
    /**
     * Latched by a texture update failure and cleared only in glInit.
     */
    private boolean      mUpdateTexError = false;

    /**
     * True only after onSurfaceCreated has finished; the draw and size handlers do nothing while
     * it is false.
     */
    private boolean     mInited = false;
    /**
     * Reused by every draw, so no matrix is allocated per frame.
     */
    private float[]     mTempMatrix = new float[16];

    public GLVideoRender(WeakReference<GLSurfaceView> renderView) {
        super(renderView);
    }

    @Override
    protected void createRenderAgent() {
        YCLog.info(TAG, "GLVideoRender createRenderAgent");
        mRenderAgent = new HYHardRenderAgent();
    }

    @Override
    protected void onSizeChanged(int x, int y,int w,int h) {

    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean needConsumeFrame() {
        return false;
    }

    @Override
    public void consumeFrame() {

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        YCLog.info(TAG, "surface created");
        super.onSurfaceCreated(gl, config);
        if (mGLSurfaceView.get() != null) {
            // From here on the view draws only when requestRender is called, which the
            // frame-available listener does.
            mGLSurfaceView.get().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
        // Frees any screen, shader and texture left from an earlier surface before new ones are
        // built.
        release();
        glInit();
        // glInit returns before building the texture when the shader fails and a PlayNotify is
        // set, so set-up stops here and the renderer is not marked ready.
        if (mOmxTexture == null) {
            return;
        }
        mRenderAgent.setRender(mOmxTexture.getSurface());
        // The agent gets the texture's Surface as its output, then a decoder from the pool and the
        // callback, and onRenderCreated follows them.
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, true));
        mRenderAgent.setDecoderCallback(mPlayNotify);
        mRenderAgent.onRenderCreated();
        mInited = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        YCLog.info(TAG, "surface changed width height " + width + " " + height);
        // Size changes before set-up, or after a failed set-up, are ignored. This includes the
        // base-class size that captureScreen uses.
        if (!mInited) return;
        if (null == mCamera || null == mScreen)
            return;
        super.onSurfaceChanged(gl, width, height);
        GLES20.glViewport(0, 0, width, height);
        // Aspect ratio as a float. A 1920 by 1080 surface gives about 1.78, so -1.78 and 1.78 go
        // to sharpFocusing.
        float ratio = 1.f * width / height;
        mCamera.sharpFocusing(-ratio, ratio);
        mScreen.setSize(width, height);
        // The stored scale, rotation and offsets are reapplied because the screen may have been
        // rebuilt since they were set, and the change hooks skip a null screen.
        mScreen.setScaleType(getScaleType());
        mScreen.setRotate(getRotate());
        mScreen.setVideoOffset(getOffsetLeft(), getOffsetRight(), getOffsetTop(), getOffsetBottom());
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // After a texture update failure nothing is cleared or drawn until glInit runs again.
        if (mUpdateTexError)
            return;

        if (!mInited) return;
        //先清除屏幕
        GLES20.glClearColor(0.f, mGreen, 0.f, 1.f);
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        try {
            // Latches the newest decoded image into the external texture.
            mOmxTexture.updateTexImage();
            mOmxTexture.getTransformMatrix(mTempMatrix);
            // Trace of a texture coordinate (s, t) through the four steps, last one first: the
            // translate gives (s-1, t), the y rotation (1-s, t), the next translate (-s, t-1) and
            // the z rotation (s, 1-t). The net effect flips t before the SurfaceTexture matrix
            // applies, so (0, 0) becomes (0, 1).
            Matrix.rotateM(mTempMatrix, 0, 180, 0,0,1);
            Matrix.translateM(mTempMatrix, 0, -1, -1, 0);
            Matrix.rotateM(mTempMatrix, 0, 180, 0,1,0);
            Matrix.translateM(mTempMatrix, 0, -1, 0, 0);
            mScreen.setTextMatrix(mTempMatrix);
        } catch (Throwable throwable) {
            // Any throwable is reported once as a hard decoder error and latches mUpdateTexError,
            // so later draws return early.
            if (mPlayNotify != null) {
                mPlayNotify.onHardDecoderError(0,0,true);
            }
            mUpdateTexError = true;
            YCLog.error(TAG,"update tex image got runtime exception %s", throwable.toString());
            return;
        }
        // The first frame is reported only after the listener has seen a frame; onFirstFrameOut
        // ignores repeat calls.
        if (mFrameAvailable.get()) {
            onFirstFrameOut();
        }

        CatchError.catchError("OMX update tex");
        // refreshFrame draws nothing until that first frame has been reported.
        refreshFrame();

        // Reached only when the texture update succeeded, so the base counter counts those draws.
        super.onDrawFrame(gl);
    }

    @Override
    protected void refreshFrame() {
        if (!mFirstFrameDrawn) {
            YCLog.error(TAG, "waiting for first frame");
            return;
        }
        if (null == mScreen || mOmxTexture == null) {
            YCLog.error("GLSoftRender", "screen is null:%b ; omxTexture is null:%b", mScreen == null, mOmxTexture == null);
            return;
        }

        // A zero width or height leaves the previous video size in place.
        if (mOmxTexture.getWidth() != 0 && mOmxTexture.getHeight() != 0) {
            mScreen.setVideoSize(mOmxTexture.getWidth(), mOmxTexture.getHeight());
        }
        mScreen.updateMatrix();
        // The current and model matrix handles go with the screen's matrix to the camera. The quad
        // is then drawn with the position, texture and texture-matrix handles.
        mCamera.pressShutter(mShader.mCurrentMatrixHandle,
                mShader.mModelMatrixHandle,
                mScreen.getMatrix());
        mScreen.draw(mShader.mPositionHandle, mShader.mTextureHandle, mShader.mTextMatrixHandle);
        CatchError.catchError("OMX draw frame");
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release");
        // The screen and shader go first, then the texture and its Surface. mInited set to false
        // makes draw and size calls do nothing until the next set-up.
        destroy();
        if (mOmxTexture != null) {
            mOmxTexture.destroy();
            mOmxTexture = null;
        }
        mInited = false;
    }

    @Override
    public void setVideoStyle(long style) {

    }

    @Override
    public void setUseDoubleScreen(boolean bDouble) {

    }

    @Override
    public void setUseAsteroid(boolean bAsteroid) {

    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {
        if (mScreen != null) {
            mScreen.setScaleType(scaleType);
        }
    }

    @Override
    protected void onRotateChanged(float angle) {
        if (mScreen != null) {
            mScreen.setRotate(angle);
        }
    }

    @Override
    protected void onOffsetChanged(int left, int right, int top, int bottom) {
        if (mScreen != null) {
            mScreen.setVideoOffset(left, right, top, bottom);
        }
    }

    @Override
    protected void onGLContextDestroy() {
        YCLog.info(TAG, "onGLContextDestroy");
        mInited = false;
        // Only the agent is notified here; the screen, shader and texture stay until release.
        if (mRenderAgent != null) {
            mRenderAgent.onRenderDestroy();
        }
    }

    @Override
    public void setPlayNotify(PlayNotify playNotify) {
        mPlayNotify = playNotify;
    }

    private void glInit() {
        // Reset so that drawing can resume on a fresh surface after an earlier texture failure.
        mUpdateTexError = false;
        mShader = new VideoShader();
        // Without a listener to report to, set up continues even if the shader failed
        if (!mShader.init() && null != mPlayNotify) {
            mPlayNotify.onHardDecoderError(0, 0, true);
            return;
        }
        mShader.use();
        mCamera = new Camera(1.f, -1.f, 1.f, 2.f, -1.f);
        mCamera.setUp();
        // Four rows of five values each. The first three are the clip-square corners at z 0, and
        // the last two run from 0 to 1 with them, so (-1, 1) pairs with (0, 1).
        float[] vertices = {
                -1.f, 1.f, 0.f, 0.f, 1.f,
                -1.f, -1.f, 0.f, 0.f, 0.f,
                1.f, -1.f, 0.f, 1.f, 0.f,
                1.f, 1.f, 0.f, 1.f, 1.f};
        mScreen = new ScreenOMX(vertices, mShader.mPositionHandle,mShader.mTextureHandle);
        // The texture wraps the screen's texture id, so decoded frames land in what the quad
        // samples.
        mOmxTexture = new OMXTexture(mScreen.getTextureId());
        // Cleared before the listener is attached, so the first-frame report waits for a frame on
        // the new texture.
        mFrameAvailable.set(false);
        mOmxTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // May run off the GL thread, hence the atomic flag. requestRender is needed
                // because the view renders only when dirty.
                mFrameAvailable.compareAndSet(false, true);
                if (mGLSurfaceView != null && mGLSurfaceView.get() != null) {
                    mGLSurfaceView.get().requestRender();
                }
                mFrameIndex++;
                // Same 240-frame log period as the draw counter.
                if ((mFrameIndex % (KRenderInterval / 25)) == 0) {
                    YCLog.info(TAG, "onFrameAvailable %d", mFrameIndex);
                }
            }
        });
    }

    private void destroy() {
        if (mScreen != null) {
            // The screen is destroyed before the shader because it needs the shader's position and
            // texture handles.
            mScreen.destroy(mShader.mPositionHandle, mShader.mTextureHandle);
            mScreen = null;
        }
        if (mShader != null) {
            mShader.destroy();
            mShader = null;
        }
    }

}
