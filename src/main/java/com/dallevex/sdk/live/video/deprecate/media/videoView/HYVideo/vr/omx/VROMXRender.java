/*
 * Renders hardware-decoded video through a native render context, using a SurfaceTexture bound to
 * the native texture. On each GL surface creation it tears down any old context, builds a new one,
 * replays cached view settings, and hands the texture's Surface, a decoder and the decoder
 * callback to a render agent. A decoder frame on that Surface raises a flag and requests a redraw;
 * drawFrame then latches the frame into the texture and has native code draw it. Settings are
 * cached in fields because the base class drops calls made while no context exists.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.omx;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.AbsRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.IRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class VROMXRender extends AbsRender {

    protected static String TAG = "[KWMediaModule]Render";

    private OMXTexture mOmxTexture = null;
    /**
     * Set by the frame listener and cleared by drawFrame when it latches the frame.
     */
    private AtomicBoolean mFrameAvailable = new AtomicBoolean(false);
    /**
     * Once set, drawFrame draws nothing until init builds a new texture.
     */
    private boolean mUpdateTexError = false;
    /**
     * After the first latched frame, every draw repeats the native draw even without a new frame,
     * since the clear wipes the buffer.
     */
    private boolean mFirstFrameDrawn;
    private float mRotateX = 0;
    private float mRotateY = 0;
    private float mRotateZ = 0;
    private boolean mUseDoubleScreen = false;
    private boolean mUseAsteroid = false;
    private IRender.ScaleType mScaleType = IRender.ScaleType.Fit;
    private long mStyle;
    public GLSurfaceView mGLSurfaceView;

    public VROMXRender(WeakReference<GLSurfaceView> wef) {
        super(wef);
        mGLSurfaceView = wef.get();
    }

    @Override
    public void setPlayNotify(PlayNotify mPlayNotify) {
        this.mPlayNotify = mPlayNotify;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        YCLog.info(TAG, "onSurfaceCreated");
        // Draws happen only on requestRender, which onFrameAvailable issues for new frames.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        initRender();
        setRenderAgent();
    }

    /**
     * Releasing first means a recreated GL surface gets a fresh native context and texture. The
     * cached settings are then replayed, since the new context starts without them.
     */
    private void initRender() {
        this.onRelease();
        // Passes the base listener, so a render start re-sends the size and reports state 101.
        this.onCreate(mRenderListener, mStyle);
        this.setUseDoubleScreen(mUseDoubleScreen);
        this.setUseAsteroid(mUseAsteroid);
        this.setScaleType(mScaleType);
        this.setRotate(mRotateX, mRotateY, mRotateZ);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        YCLog.info(TAG, "onSurfaceChanged width %d height %d", width, height);
        onChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        this.onDrawFrame();
    }

    public void onDestroy() {
        YCLog.info(TAG, "onDestroy");
        this.onRelease();
    }

    @Override
    protected void onRotateChanged(final float rotate) {
    }

    @Override
    public void setRotate(float x, float y, float z) {
        super.setRotate(x, y, z);

        // Cached so initRender can reapply the rotation to a new context.
        mRotateX = x;
        mRotateY = y;
        mRotateZ = z;
        super.setRotate(x, y, z);
    }

    @Override
    public void setVideoStyle(long glsurface_view_style) {
        YCLog.info(TAG, "setStyle %s", glsurface_view_style);

        // Stored for the next onCreate in initRender; without a context the native call is
        // skipped.
        mStyle = glsurface_view_style;
        super.setStyle(glsurface_view_style);
    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {
        this.setVideoScaleType(scaleType);
    }

    @Override
    public void setScaleType(IRender.ScaleType scaleType) {
        mScaleType = scaleType;
        super.setScaleType(scaleType);
    }

    @Override
    public void setUseDoubleScreen(boolean isUse) {
        this.mUseDoubleScreen = isUse;
        super.setUseDoubleScreen(isUse);
    }

    @Override
    public void setUseAsteroid(boolean isUse) {
        this.mUseAsteroid = isUse;
        super.setUseAsteroid(isUse);
    }

    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback) {
        // The bitmap may be null; the callback receives it either way, on the calling thread.
        Bitmap bitmap = this.captureFrame(width, height);
        callback.onCaptureFrame(bitmap);
    }

    @Override
    public void release() {
        this.onRelease();
    }

    @Override
    protected void onGLContextDestroy() {
        YCLog.info(TAG, "onGLContextDestroy");
        mRenderAgent.onRenderDestroy();
        this.release();
    }

    public void zoom(float scale) {
        setScale(scale);
    }

    @Override
    protected void createRenderAgent() {
        YCLog.info(TAG, "VROMXRender createRenderAgent");
        mRenderAgent = new HYHardRenderAgent();
    }

    /**
     * Must follow initRender, because getSurface returns null until init has built the texture.
     */
    public void setRenderAgent() {
        this.mRenderAgent.setRender(getSurface());
        this.mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, true));
        this.mRenderAgent.setDecoderCallback(mDecoderCallback);
        this.mRenderAgent.onRenderCreated();
    }

    @Override
    protected void onOffsetChanged(int left, int top, int right, int bottom) {
    }

    @Override
    protected void refreshFrame() {
    }

    private native long CreateOMXRender(long style);

    private native int GetTexId(long ctx);

    private native void DrawFrame(int width, int height, long ctx);

    @Override
    protected long createNativeRender(long style) {
        // Texture setup needs the new handle for its texture id, so init runs here, before
        // onCreate stores the handle in mPtr.
        long render = CreateOMXRender(style);
        init(render);
        return render;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    protected boolean drawFrame() {
        boolean rendered = false;

        // Once a texture update has failed, returns false without clearing the screen.
        if (mUpdateTexError) {
            return rendered;
        }

        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Only a pending frame is latched, and the flag is cleared so the listener can request the
        // next one.
        if (mFrameAvailable.compareAndSet(true, false)) {
            try {
                mOmxTexture.updateTexImage();
            } catch (Throwable e) {
                mUpdateTexError = true;
                YCLog.error(TAG, "update tex image got runtime exception %s", e.toString());
                return rendered;
            }
            rendered = true;
            mFirstFrameDrawn = true;
            CatchError.catchError("OMX update tex");
        }

        if (mFirstFrameDrawn) {
            // The handle can be zero after release; the frame is then reported as undrawn.
            if (NULL != mPtr) {
                DrawFrame(mOmxTexture.getWidth(), mOmxTexture.getHeight(), mPtr);
            } else {
                rendered = false;
            }
        }
        return rendered;
    }

    @Override
    public void onRelease() {
        // The native context is freed first; then the agent is told and the texture and its
        // Surface are freed. The texture check makes a repeat call skip those steps.
        super.onRelease();

        if (mOmxTexture != null) {
            if (mRenderAgent != null) {
                mRenderAgent.onRenderDestroy();
            }
            mOmxTexture.destroy();
            mOmxTexture = null;
        }
    }

    private void init(long render) {
        this.mUpdateTexError = false;
        // The texture is built on the id the native context supplies. Its Surface goes to
        // OMXAgent, which also supplies the size that drawFrame passes to native code.
        mOmxTexture = new OMXTexture(GetTexId(render));
        mFirstFrameDrawn = false;
        mFrameAvailable.set(false);

        mOmxTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Only the false-to-true change requests a render, so several frames arriving
                // before one draw cause a single request.
                if (mFrameAvailable.compareAndSet(false, true)) {
                    VROMXRender.this.onFrameAvailable();
                }
            }
        });
        OMXAgent.getInstance().setSurface(mOmxTexture.getSurface());
    }

    @Override
    public Surface getSurface() {
        return mOmxTexture != null ? mOmxTexture.getSurface() : null;
    }

    private void onFrameAvailable() {
        mGLSurfaceView.requestRender();
    }
}
