/*
 * Draws each incoming video texture into an offscreen texture backed by a framebuffer, with an
 * optional flip or mirror, then passes the sample on with its texture replaced by that output. In
 * the readback branch the drawn pixels are also copied to the CPU and attached to the sample as a
 * byte buffer. The copy goes through a PBO reader when the device supports one, and through
 * glReadPixels otherwise. init and deInit send GL setup and teardown to the GlManager thread, and
 * processMediaSample does nothing until setup has set mInited. A weakly held BitmapCoverMgr, when
 * present, gets the sample and the offscreen drawer after each draw.
 */
package com.yy.hymedia.present;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.BitmapCoverMgr;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.adapter.GlPboReader;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenshotFilter implements YYMediaFilter {


    /**
     * Texture transforms chosen per frame. They are static, so every instance's doGlInit rewrites
     * the same arrays, and this one stays identity.
     */
    private static final float[] mHardSrcTransform = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * Rewritten by doGlInit into a horizontal mirror; it is identity until then.
     */
    private static final float[] mHardMirrorTransform = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * Rewritten by doGlInit into a vertical flip; used only on the readback path.
     */
    private static final float[] mSoftSrcTransform = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * Set by doGlInit to both flips combined.
     */
    private static final float[] mSoftMirrorTransform = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    private GlManager mGlManager = null;
    private VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();
    public YYMediaFilter mDownStream = null;
    /**
     * Set only at the end of doGlInit and cleared by doDeinit; it gates processMediaSample and is
     * read and written across init, deInit and frame processing.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * When true, it selects the readback branch in processMediaSample just as mOutputByteBuffer
     * does.
     */
    private AtomicBoolean mSceenShotFlag = new AtomicBoolean(false);
    private Bitmap mScreeanshot = null;
    /**
     * CPU copy of the drawn frame in the readback branch. It is replaced by the PBO reader's
     * buffer on that path and grown on demand on the glReadPixels path.
     */
    private ByteBuffer pixelBuf = null;

    private FullFrameRect mOffScreen = null;  // renders into the offscreen output texture
    /**
     * GL names stay -1 until doGlInit; doDeinit deletes only positive names and resets them to -1.
     */
    private int mOffScreenFrameBuffer = -1;
    private int mOffScreenTextureId = -1;
    private boolean mOutputByteBuffer = false;
    private float[] mTransformFore = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f};
    private float[] mTransformAfter = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f};

    private Context mContext = null;
    private boolean mGlPboSupported = false;
    private GlPboReader mGlPboReader = null;

    private float[] mTransformOther = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f};
    /**
     * Held weakly, so this filter does not keep the manager alive; every use calls get() again.
     */
    private WeakReference<BitmapCoverMgr> mBitmapCoverMgr = null;

    /**
     * No GL work happens here; GL objects are created later by init on the GlManager thread.
     */
    public ScreenshotFilter(Context context, GlManager tlManger, boolean bOutputByteBuffer, BitmapCoverMgr bitmapCoverMgr) {
        YMFLog.info(this, "ScreenshotFilter ctor!!");
        mContext = context;
        mGlManager = tlManger;
        mOutputByteBuffer = bOutputByteBuffer;
        mBitmapCoverMgr = new WeakReference<>(bitmapCoverMgr);
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object obj) {
        if( !mInited.get() ){
            YMFLog.error(this, "the filter is not initialized, just return");
            return false; // the filter is not initialized state, just return false
        }
        long prevTs = SystemClock.uptimeMillis();

        float[] transform;
        // Texture-only path, taken when byte-buffer output is off and the screenshot flag is
        // clear; nothing is read back to the CPU.
        if(!mOutputByteBuffer && !mSceenShotFlag.get()) {
            // mirror only for strategy 2 with camera facing 1
            if(sample.mTransStrategy == 2 &&  sample.mCameraFacing == 1) {
                transform = mHardMirrorTransform;
            } else {
                transform = mHardSrcTransform;
            }

            // The colour attachment is redone every frame before drawing. In this mode the
            // viewport uses the encode size that doGlInit fitted with CalcFitSize.
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOffScreenTextureId, 0);
            mOffScreen.drawFrame(sample.mTextureId, transform, -1);

            // Called only when the manager is still reachable and not empty, after the frame is
            // drawn and while the offscreen framebuffer is still bound.
            if(mBitmapCoverMgr.get() != null && !mBitmapCoverMgr.get().isEmpty()) {
                mBitmapCoverMgr.get().onHardScreenshot(sample, mOffScreen, mVideoConfig);
            }
        } else {
            // Readback path: byte-buffer output mode or a set screenshot flag.
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOffScreenTextureId, 0);

            // Uses the same mirror rule as the texture path, but the soft matrices also flip y, so
            // a texture y of 0.2 samples at 0.8.
            if(sample.mTransStrategy == 2 &&  sample.mCameraFacing == 1) {
                transform = mSoftMirrorTransform;
            } else {
                transform = mSoftSrcTransform;
            }
            mOffScreen.drawFrame(sample.mTextureId, transform, -1);

            // Unlike the texture path, this is called whenever the manager is still reachable,
            // even if it is empty.
            if (mBitmapCoverMgr.get() != null) {
                mBitmapCoverMgr.get().onSoftScreenshot(sample, mOffScreen, mVideoConfig);
            }

            // A null PBO result ends processing: the framebuffer is unbound and the sample is
            // neither updated nor passed downstream.
            if(mGlPboSupported && mGlPboReader != null){
                pixelBuf = mGlPboReader.downloadGpuBufferWithPbo();
                if(pixelBuf == null)
                {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    return false;
                }
            } else {
                // Sized from the sample's own dimensions, not the config. A 1280x720 sample needs
                // 1280*720*4 = 3,686,400 bytes, and a buffer at least that large is reused. A new
                // buffer gets native byte order like the one made in doGlInit.
                if (pixelBuf.capacity() < sample.mWidth * sample.mHeight * 4) {
                    pixelBuf = ByteBuffer.allocateDirect(sample.mWidth * sample.mHeight * 4);
                    pixelBuf.order(ByteOrder.nativeOrder());
                }
                // clear resets position and limit so the read fills the buffer from index 0.
                pixelBuf.clear();
                // read the pixels from GPU to CPU in the current thread
                GLES20.glReadPixels(0, 0, sample.mWidth, sample.mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
            }
            // On the glReadPixels path the same pixelBuf is overwritten on the next frame, so a
            // consumer that keeps the data has to copy it.
            sample.mDataByteBuffer = pixelBuf;
            sample.mBufferSize = pixelBuf.remaining();
            sample.mBufferOffset = 0;

        }

        // unbind the offscreen frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // update sample attribute info
        sample.mTextureId = mOffScreenTextureId;
        // Both paths replace the sample's texture with the offscreen output, so downstream filters
        // see the transformed frame.
        sample.mTextureTaget = GLES20.GL_TEXTURE_2D;

        long curTs = SystemClock.uptimeMillis();
        // Milliseconds this filter spent on the frame, measured with uptimeMillis.
        sample.mVideoReport.screenshotTime = (int)(curTs-prevTs);

        // pass the sample downstream
        if(mDownStream != null) {
            // The downstream result is ignored.
            mDownStream.processMediaSample(sample, this);
        }
        return false;

    }

    /**
     * Runs on the GL thread. A call while already initialized is logged and ignored, so applying a
     * new config needs deInit first.
     */
    private void doGlInit(VideoEntities.VideoConfig resultConfig){
        if( mInited.get() ){
            YMFLog.error(this, "[procedure] doGlInit, but filter is initialized state, just return");
            return;
        }

        mVideoConfig.assigne(resultConfig);
        // Sized from the encode size before that size may be refitted below; the glReadPixels path
        // grows the buffer later if a sample is larger.
        pixelBuf = ByteBuffer.allocateDirect(mVideoConfig.mEncodeWidth*mVideoConfig.mEncodeHeight*4);
        pixelBuf.order(ByteOrder.nativeOrder());

        // In this mode the encode size in mVideoConfig stays as given, while the texture takes the
        // preview size.
        if(mOutputByteBuffer) {
            // byte buffer output uses the preview size
            mOffScreenTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight);
        } else {
            // Otherwise the encode size is replaced by CalcFitSize's result, and the texture, the
            // per-frame viewport and the PBO reader all use that fitted size.
            VideoSizeUtils.Size si = VideoSizeUtils.CalcFitSize(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            mVideoConfig.mEncodeWidth = si.width;
            mVideoConfig.mEncodeHeight = si.height;

            mOffScreenTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, si.width, si.height);
        }

        // processMediaSample draws into this framebuffer, with the texture as colour attachment 0.
        int frameBuffers[] = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        mOffScreenFrameBuffer = frameBuffers[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOffScreenTextureId, 0);

        mOffScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        // use PBO readback when supported
        mGlPboSupported = GlPboReader.isPboSupport(mContext);
        // The PBO reader is sized to the encode size, which may have been fitted above.
        if(mGlPboSupported)
        {
            YMFLog.info(this, "ScreenshotFilter.doGlInit, use pbo");
            mGlPboReader = new GlPboReader(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        }


        // Each matrix is rebuilt from Constant.mtxIdentity rather than from its own contents, so
        // repeated calls give the same result instead of compounding. Applied to identity, a 180°
        // turn about y followed by a -1 shift in x maps texture x to 1 - x, e.g. 0.25 to 0.75.
        Matrix.rotateM(mHardMirrorTransform, 0, Constant.mtxIdentity, 0, 180f, 0f, 1f, 0f);
        Matrix.translateM(mHardMirrorTransform, 0, -1f, 0f, 0f);

        // The same pattern about x with a -1 shift in y maps y to 1 - y.
        Matrix.rotateM(mSoftSrcTransform, 0, Constant.mtxIdentity, 0, 180f, 1f, 0f, 0f);
        Matrix.translateM(mSoftSrcTransform, 0, 0f, -1f, 0f);

        // lsMutrix repeats the horizontal mirror and rhMutrix the vertical flip. Their product
        // maps (x, y) to (1 - x, 1 - y), e.g. (0.25, 0.2) to (0.75, 0.8).
        float[] lsMutrix = new float[16];
        System.arraycopy(Constant.mtxIdentity, 0, lsMutrix, 0, Constant.mtxIdentity.length);
        Matrix.rotateM(lsMutrix, 0, Constant.mtxIdentity, 0, 180f, 0f, 1f, 0f);
        Matrix.translateM(lsMutrix, 0, -1f, 0f, 0f);

        float[] rhMutrix = new float[16];
        System.arraycopy(Constant.mtxIdentity, 0, rhMutrix, 0, Constant.mtxIdentity.length);
        Matrix.rotateM(rhMutrix, 0, Constant.mtxIdentity, 0, 180f, 1f, 0f, 0f);
        Matrix.translateM(rhMutrix, 0, 0f, -1f, 0f);
        Matrix.multiplyMM(mSoftMirrorTransform, 0, lsMutrix, 0, rhMutrix, 0);

        // Set only after every GL object and matrix above exists, so processMediaSample does not
        // start on a partly built filter.
        mInited.set(true);
        YMFLog.info(this, "doGlInit" + " end");

    }

    /**
     * Runs doGlInit at once on the GL thread and posts it otherwise. When posted, init returns
     * before the filter is ready, and frames are dropped until it is.
     */
    public void init(final VideoEntities.VideoConfig resultConfig) {
        if (mGlManager.checkSameThread()) {
            doGlInit(resultConfig);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doGlInit(resultConfig);
                }
            });
        }
    }


    private void doDeinit() {

        // An already-cleared flag is only logged and teardown continues. The texture, framebuffer,
        // drawer and buffer checks below skip whatever is already released.
        if( !mInited.getAndSet(false)) {
            YMFLog.error(this, "[procedure] doDeinit, but filter is unInitialized state, just return");
        }

        if(mOffScreenTextureId > 0) {
            int[] textures = new int[] { mOffScreenTextureId };
            GLES20.glDeleteTextures(1, textures, 0);
            mOffScreenTextureId = -1;
        }
        if(mOffScreenFrameBuffer > 0) {
            int[] framebuffers = new int[] { mOffScreenFrameBuffer };
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            mOffScreenFrameBuffer = -1;
        }
        if(mOffScreen != null) {
            mOffScreen.release(false);
            mOffScreen = null;
        }
        if( pixelBuf != null) {
            pixelBuf.clear();
            pixelBuf = null;
        }

        if ( mGlPboSupported && mGlPboReader != null ) {
            mGlPboReader.deinitPBO();
        }
    }

    /**
     * Same thread routing as init; when posted, teardown runs later on the GL thread.
     */
    public void deInit() {
        if (mGlManager.checkSameThread()) {
            doDeinit();
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doDeinit();
                }
            });
        }
    }
}
