/*
 * Rewrites each video sample on the GL thread so that its texture carries an optional horizontal
 * mirror, a text-widget overlay or an order overlay, then hands the sample to mDownStream. init
 * and deInit create and free an offscreen framebuffer, a colour texture sized to the encode width
 * and height, and a full-frame draw program. processMediaSample does nothing until init has
 * finished on the GL thread. updateTextWidgetBitmapPath and updateOrderBitmap create or release
 * the overlay helpers lazily. Each of these public calls runs at once when made on the GL thread
 * and is otherwise posted there, so all GL state is touched from that one thread.
 */
package com.yy.hymedia.present.common;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommonOperatorFilter implements YYMediaFilter {

    /**
     * Filled from the config passed to init. Its encode width and height size the offscreen
     * texture, the viewport and the overlay draws, and this same object is handed to each helper
     * when the helper is created.
     */
    public VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();

    private GlManager mGlManager = null;

    /**
     * Set only after doGlInit has built every resource, and cleared by doDeinit, so a repeated
     * init or deinit logs an error and returns.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);

    private FullFrameRect mOffScreen = null;
    protected TextWidgetCoverHelper mTextWidgetCoverHelper;
    protected OrderCoverHelper mOrderCoverHelper;

    public YYMediaFilter mDownStream = null;

    /**
     * Identity matrix, used when the sample needs no mirroring.
     */
    private static final float[] mSrcTransform = {
            1.0f,  0.0f,  0.0f,    0.0f,
            0.0f,  1.0f,  0.0f,    0.0f,
            0.0f,  0.0f,  1.0f,    0.0f,
            0.0f,  0.0f,  0.0f,    1.0f
    };

    /**
     * Filled by doGlInit with a 180-degree rotation about Y followed by a translation of -1 along
     * X. Traced on a vector, this maps x to 1 - x (0.25 becomes 0.75) and leaves y alone, which is
     * a horizontal flip. The array is static, so all instances share it, and each init rewrites it
     * with the same values.
     */
    private static final float[] mMirrorTransform = new float[16];
    /**
     * -1 means no framebuffer exists; doDeinit deletes only positive names.
     */
    private int mFrameBuffer = -1;
    private int mTextureId = -1;
    /**
     * Written by the update methods and read on every frame.
     */
    private volatile boolean mHasTextWidget = false;
    private volatile boolean mOrderCoverEnable = false;

    public CommonOperatorFilter(GlManager glManager) {
        mGlManager = glManager;
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        // Samples are rejected, and not forwarded, when this is called off the GL thread or before
        // init has completed.
        if (!mGlManager.checkSameThread() || !mInited.get()) {
            return false;
        }

        // Only this strategy and camera-facing pair gets the mirror matrix.
        boolean hasTransMirror = (sample.mTransStrategy == 2 &&
                sample.mCameraFacing == 1);

        float[] transMatrix = hasTransMirror? mMirrorTransform:mSrcTransform;
        int outputTextureId = sample.mTextureId;

        // The order overlay takes precedence. When it is enabled, the mirror and text-widget path
        // is skipped, and the output is whatever mOrderCoverHelper draws into mTextureId.
        if (mOrderCoverHelper != null && mOrderCoverEnable) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
            mOrderCoverHelper.draw(mOffScreen, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            outputTextureId = mTextureId;
        } else {
            //至少需要应用mirror transform时启用fbo
            if (hasTransMirror || (mTextWidgetCoverHelper != null && mHasTextWidget)) {
                // Offscreen pass: the sample texture is copied into mTextureId through transMatrix
                // at encode size, and the text widget is then drawn over it when present.
                GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
                mOffScreen.drawFrame(sample.mTextureId, transMatrix, -1);

                if (mTextWidgetCoverHelper != null && mHasTextWidget) {
                    mTextWidgetCoverHelper.draw(mOffScreen, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                }

                outputTextureId = mTextureId;
            }
        }
        // The default framebuffer is restored on every path, so later GL work does not render into
        // mTextureId.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The target is set to 2D even when the sample passes through with its own texture.
        sample.mTextureTaget = GLES20.GL_TEXTURE_2D;
        sample.mTextureId = outputTextureId;

        // The downstream result is ignored; this filter reports true once it has handled the
        // sample.
        if (mDownStream != null) {
            mDownStream.processMediaSample(sample, this);
        }

        return true;
    }

    /**
     * With doInit false no new draw program is built and mOffScreen keeps what it already holds,
     * which pairs with deInit(false) leaving it in place.
     */
    public void init(final VideoEntities.VideoConfig resultConfig, final boolean doInit) {
        if (mGlManager.checkSameThread()) {
            doGlInit(resultConfig, doInit);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doGlInit(resultConfig, doInit);
                }
            });
        }
    }

    private void doGlInit(VideoEntities.VideoConfig vconfig, boolean doInit) {
        if (mInited.get()) {
            YMFLog.error(this, "[procedure] doGlInit, but filter is initialized state, just return");
            return;
        }

        mVideoConfig.assigne(vconfig);
        // The texture and framebuffer are sized once from the config, so a new encode size needs
        // deInit followed by init.
        mTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);

        int[] temp0 = new int[1];
        GLES20.glGenFramebuffers(1, temp0, 0);
        mFrameBuffer = temp0[0];

        // The texture is attached as colour attachment 0, and both bindings are then cleared so
        // that setup leaves nothing bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        if (doInit) {
            mOffScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        }

        Matrix.rotateM(mMirrorTransform, 0, Constant.mtxIdentity, 0, 180.0f, 0.0f, 1.0f, 0.0f);
        Matrix.translateM(mMirrorTransform, 0, -1.0f, 0.0f, 0.0f);

        // This is set last because processMediaSample checks it before touching any resource built
        // above.
        mInited.set(true);

        YMFLog.info(this, "doGlInit end");
    }

    /**
     * With true it also frees the draw program and both overlay helpers. The framebuffer and
     * texture are deleted either way.
     */
    public void deInit(final boolean doDeinit) {
        if (mGlManager.checkSameThread()) {
            doDeinit(doDeinit);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doDeinit(doDeinit);
                }
            });
        }
    }

    private void doDeinit(boolean doRelease) {
        // getAndSet checks and clears the flag in one step, so only the first of repeated calls
        // does the teardown.
        if (!mInited.getAndSet(false)) {
            YMFLog.error(this, "[procedure] doDeinit, but filter is unInitialized state, just return");
            return;
        }

        if (doRelease){
            if (mOffScreen != null) {
                mOffScreen.release(false);
                mOffScreen = null;
            }

            if (mTextWidgetCoverHelper != null) {
                mTextWidgetCoverHelper.release();
                mTextWidgetCoverHelper = null;
            }

            if (mOrderCoverHelper != null) {
                mOrderCoverHelper.release();
                mOrderCoverHelper = null;
            }
        }
        if (mFrameBuffer > 0) {
            int[] temp = { mFrameBuffer };
            GLES20.glDeleteFramebuffers(1, temp, 0);
            mFrameBuffer = -1;
        }
        OpenGlUtils.deleteTextureId(mTextureId);
        mTextureId = -1;
    }

    public void updateTextWidgetBitmapPath(final String path ) {
        if (mGlManager.checkSameThread()) {
            updateTextWidgetBitmapPathImpl(path);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    updateTextWidgetBitmapPathImpl(path);
                }
            });
        }
    }

    private void updateTextWidgetBitmapPathImpl(String path) {
        // A null or empty path turns the text overlay off and releases its helper. Otherwise the
        // helper is created once and afterwards only receives the new path.
        mHasTextWidget = !TextUtils.isEmpty(path);
        if (!mHasTextWidget) {
            if (mTextWidgetCoverHelper != null) {
                mTextWidgetCoverHelper.release();
                mTextWidgetCoverHelper = null;
            }
        } else {
            if (mTextWidgetCoverHelper == null) {
                mTextWidgetCoverHelper = new TextWidgetCoverHelper(mGlManager, mVideoConfig);
            }
            mTextWidgetCoverHelper.updateCoverBitmapPath(path);
        }
    }

    public void updateOrderBitmap(final Bitmap bitmap) {
        if (mGlManager.checkSameThread()) {
            updateOrderBitmapImpl(bitmap);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    updateOrderBitmapImpl(bitmap);
                }
            });
        }
    }

    private void updateOrderBitmapImpl(Bitmap bitmap){
        // A null bitmap disables the order overlay and releases its helper. Otherwise one helper
        // is reused across updates.
        mOrderCoverEnable = bitmap != null;
        if(!mOrderCoverEnable) {
            if (mOrderCoverHelper != null) {
                mOrderCoverHelper.release();
                mOrderCoverHelper = null;
            }
        } else {
            if(mOrderCoverHelper == null){
                mOrderCoverHelper = new OrderCoverHelper(mGlManager, mVideoConfig);
            }
            mOrderCoverHelper.updateOrderBitmap(bitmap);
        }
    }
}
