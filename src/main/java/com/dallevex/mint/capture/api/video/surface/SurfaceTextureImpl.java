/*
 * Receives camera frames in a SurfaceTexture bound to an OES texture, redraws each frame into a 2D
 * texture attached to an offscreen frame buffer, and passes the result to the listener as a
 * DetectFrame. start creates a Handler on the calling thread's looper, the OES texture, the
 * SurfaceTexture and a frame buffer sized from the config. onFrameAvailable then runs the
 * per-frame GL work on that thread, posting to it when called from elsewhere. updateSize sets the
 * camera buffer size and computes the viewport that fits the source into the output. stop clears
 * the handler and config first, so frames still arriving are dropped, then releases the GL
 * objects.
 */
package com.dallevex.mint.capture.api.video.surface;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import app.stats.StatsNode;
import app.stats.StatsSample;

import java.io.IOException;
import java.lang.ref.Reference;

import app.detect.DetectFrame;

import app.draw.DrawUtils;

import com.yy.hymedia.gles.GlUtil;

import texture.BitmapTextureUploader;

import app.gl.GlUtil2;

import util2.ScreenUtils;

import log.MintLogFacade;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SurfaceTextureImpl extends ISurface implements SurfaceTexture.OnFrameAvailableListener {
    public static final String TAG = "SurfaceTextureImpl";
    /**
     * -1 marks a GL object as not yet created; initFrameBuffer relies on this.
     */
    private int mOESTextureId = -1;
    private int m2DTextureId = -1;
    private int m2DFrameBufferId = -1;
    private SurfaceTexture mSurfaceTexture;
    private Handler mHandler;
    private SurfaceConfig mConfig;
    /**
     * Source size after any portrait swap; it is set only by updateSize.
     */
    private int mSrcWidth = 0, mSrcHeight = 0;
    private int mOutputWidth = 0, mOutputHeight = 0;
    /**
     * Stays null until updateSize runs; until then draw4Fix leaves the current GL viewport as it
     * is.
     */
    private Rect mViewPortRect;
    /**
     * When true and the screen is portrait, updateSize swaps the width and height of the source.
     */
    private boolean mNeedSwitchSizeForCamera = true;

    private void destroyFrameBuffer() {
        m2DTextureId = GlUtil2.deleteTexture(m2DTextureId);
        GlUtil.checkGlError("SurfaceTextureImpl stop deleteTexture");

        m2DFrameBufferId = GlUtil2.deleteFrameBuffer(m2DFrameBufferId);
        GlUtil.checkGlError("SurfaceTextureImpl stop deleteFrameBuffer");

    }

    private void initFrameBuffer() {
        // Creates both objects only when neither exists, so repeated calls do not allocate again.
        // The texture uses the output size set in start, which is 0 x 0 when start got a null
        // config.
        if (m2DTextureId == -1 && m2DFrameBufferId == -1) {
            m2DTextureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, mOutputWidth, mOutputHeight);
            m2DFrameBufferId = GlUtil2.createFrameBuffer();
            GlUtil2.bindFrameBufferTexture(GLES20.GL_FRAMEBUFFER, m2DFrameBufferId, GLES20.GL_TEXTURE_2D, m2DTextureId);
        }
    }

    // Draws the OES camera texture into the 2D texture attached to the frame buffer
    private int draw4Fix(float value[]) {
        // After stop has cleared the config, this returns -1 without drawing, so a late frame
        // carries texture id -1.
        if (mConfig == null) {
            MintLogFacade.logError(TAG, "drawToTextureId, config is null");
            return -1;
        }

        int output = m2DTextureId;
        // Binding the frame buffer makes the draw land in m2DTextureId; unbinding afterwards
        // restores the default frame buffer for later GL users.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m2DFrameBufferId);
        if (mViewPortRect != null) {
            GLES20.glViewport(mViewPortRect.left, mViewPortRect.top,
                    mViewPortRect.width(), mViewPortRect.height());
        }
        mConfig.drawExt.drawTexture(mOESTextureId, value, m2DFrameBufferId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return output;
    }

    @Override
    public Class getOutputClass() {
        return SurfaceTexture.class;
    }

    @Override
    public Surface getSurface() {
        return new Surface(mSurfaceTexture);
    }

    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {

        if (!mValid) {
            MintLogFacade.logError(TAG, "onFrameAvailable !mValid");
            return;
        }
        if (mHandler == null) {
            MintLogFacade.logError(TAG, "onFrameAvailable mHandler == null");
            return;
        }

        // The GL work must run on the thread whose looper backs the handler created in start, so
        // calls from any other thread are posted there.
        if (isEglThread()) {
           onFrameAvailableImpl(surfaceTexture);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFrameAvailableImpl(surfaceTexture);
                }
            });
        }
    }

    private boolean isEglThread() {
        if (mHandler != null && mHandler.getLooper() == Looper.myLooper()) {
            return true;
        }

        return false;
    }

    private void onFrameAvailableImpl(final SurfaceTexture surfaceTexture) {

        // After stop the SurfaceTexture is null. A callback from an earlier SurfaceTexture fails
        // the identity check and is ignored.
        if (mSurfaceTexture == null) {
            MintLogFacade.logError(TAG, "onFrameAvailable mSurfaceTexture == null");
            return ;
        }

        if (mSurfaceTexture != surfaceTexture) {
            MintLogFacade.logError(TAG, "onFrameAvailable mSurfaceTexture != surfaceTexture");
            return;
        }

        if (mListener != null) {
            // This runs before updateTexImage, which must be called with the texture's GL context
            // current.
            mListener.makePreviewCurrent();
        }

        try {
            mSurfaceTexture.updateTexImage();
            // A transform from the base class takes precedence; only when none is set is the
            // SurfaceTexture's per-frame matrix read.
            float[] transform = mTransform;
            if(transform == null) {
                transform = new float[GlUtil.IDENTITY_MATRIX.length];
                mSurfaceTexture.getTransformMatrix(transform);
            }
            // The timestamp is taken when the frame is processed, not read from the
            // SurfaceTexture.
            long timestamp = System.nanoTime();
            if (mListener != null) {
                int textureId = draw4Fix(transform);
                // The frame carries the 2D texture with an identity matrix because draw4Fix has
                // already applied the transform; index carries the frame buffer id.
                DetectFrame detectFrame = new DetectFrame(textureId,
                        GLES20.GL_TEXTURE_2D, mOutputWidth, mOutputHeight, GlUtil.IDENTITY_MATRIX, timestamp);
                detectFrame.index = m2DFrameBufferId;
                // The stats node records the uptime and wall-clock milliseconds at which this
                // frame was handed on, for timing further down the pipeline.
                StatsNode statsNode = new StatsNode();
                statsNode.totalTime = SystemClock.uptimeMillis();
                if (statsNode.child == null) {
                    statsNode.child = new StatsSample();
                }
                statsNode.child.sum  = System.currentTimeMillis();
                detectFrame.detectSummary = statsNode;

                mListener.onFrameAvailable(detectFrame);
            }
        }catch (Exception e) {
            MintLogFacade.errorThrowable(TAG, e);
        }
    }

    @Override
    public void setCamera1Preview(Camera mCamera) {
        if(mCamera == null) {
            MintLogFacade.logError(TAG, "setCamera1Preview camera == null");
            return;
        }

        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
        }catch (IOException e) {
            MintLogFacade.logErrorArgs(TAG, "setCamera1Preview IOException e=%s", e.toString());
            e.printStackTrace();
        }
    }

    public void setNeedSwitchSizeForCamera(boolean mNeedSwitchSizeForCamera) {
        this.mNeedSwitchSizeForCamera = mNeedSwitchSizeForCamera;
    }

    @Override
    public void start(SurfaceConfig config) {
        mConfig = config;
        if(mConfig != null) {
            // A null config leaves the output size at 0 x 0, which later makes updateSize return
            // early.
            mOutputWidth = config.width;
            mOutputHeight = config.height;
        }

        // A Handler created without a looper binds to the calling thread's looper, so start must
        // run on a thread that has one; that thread is where frames are processed.
        mHandler = new Handler();

        mOESTextureId = BitmapTextureUploader.createOesTexture();
        mSurfaceTexture = new SurfaceTexture(mOESTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        initFrameBuffer();
    }

    @Override
    public void stop() {
        // Clearing the handler and config first makes onFrameAvailable and draw4Fix drop frames
        // that arrive during teardown.
        mHandler = null;
        mConfig = null;
        // If a release step throws, the exception is logged and the deletions after it in this
        // block are skipped.
        try {
            if (mSurfaceTexture != null) {
                mSurfaceTexture.detachFromGLContext();
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
            mOESTextureId = GlUtil2.deleteTexture(mOESTextureId);
            destroyFrameBuffer();
        } catch (Exception e) {
            MintLogFacade.errorThrowable(TAG, e);
        }
    }

    @Override
    public void updateSize(int width, int height) {
        if(mSurfaceTexture == null){
            MintLogFacade.logError(TAG, "mSurfaceTexture == null");
            return;
        }

        // A non-zero output size from start is required, because the viewport fit below divides
        // the output area.
        if(mOutputWidth == 0 || mOutputHeight == 0) {
            MintLogFacade.logError(TAG, "mOutputWidth == 0 || mOutputHeight == 0");
            return;
        }
        mSurfaceTexture.setDefaultBufferSize(width, height);
        Reference<Context> weakContext = mConfig.weakContext;

        Context context = null;
        if(weakContext!= null) {
            context = weakContext.get();
        }
        boolean isPortrait = ScreenUtils.isPortrait(context);
        // Example: in portrait with switching on, a requested 1280 x 720 gives a 720 x 1280
        // source. In landscape, or with switching off, it stays 1280 x 720.
        boolean needSwitchSize = mNeedSwitchSizeForCamera && isPortrait;

        int textureWidth = needSwitchSize ? height : width;
        int textureHeight = needSwitchSize ? width : height;

        mSrcWidth = textureWidth;
        mSrcHeight = textureHeight;

        // The rectangle that computeFitRect returns for the source inside the output becomes the
        // viewport draw4Fix uses for every frame.
        mViewPortRect =
                DrawUtils.computeFitRect(mOutputWidth, mOutputHeight,
                        textureWidth, textureHeight,
                        6, null);
        MintLogFacade.infoArgs(TAG,
                "glViewport needSwitchSize=%b,textureWidth=%d,textureHeight=%d,x=%d, y=%d,w=%d, h=%d, isPortrait=%b, context=%s",
                needSwitchSize, mSrcWidth, mSrcHeight, mViewPortRect.left, mViewPortRect.top,
                mViewPortRect.width(), mViewPortRect.height(), isPortrait, context);
    }
}
