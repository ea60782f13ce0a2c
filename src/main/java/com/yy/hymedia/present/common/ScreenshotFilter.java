/*
 * Redraws each sample's texture into an off-screen framebuffer texture at the encode size, then
 * lays a bitmap cover and an optional watermark on top. When byte-buffer output is configured or
 * the screenshot flag is set, the result is also read back into a direct RGBA ByteBuffer, through
 * a PBO reader when supported and otherwise with glReadPixels. In both modes the sample is then
 * changed to point at the off-screen texture and handed to mDownStream. init (doGlInit) must run
 * on the GL thread before any sample; until then samples are rejected. deInit frees the GL
 * objects. Watermark setup is done separately through initWaterMark after init.
 */
package com.yy.hymedia.present.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.SystemClock;

import com.dallevex.live.softencode.readpixel.GlPboReader;
import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.BitmapCoverMgr;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GLWaterMarkHelper;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenshotFilter implements YYMediaFilter {

    private GLWaterMarkHelper mGLWaterMarkHelper;
    private GlManager mGlManager = null;
    protected VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();
    public YYMediaFilter mDownStream = null;

    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * When true, a frame takes the read-back path even if mOutputByteBuffer is false.
     */
    private AtomicBoolean mSceenShotFlag = new AtomicBoolean(false);
    private Bitmap mScreeanshot = null;
    /**
     * Direct buffer of encode width x height x 4 bytes in native order; it is reused for every
     * glReadPixels call, and the PBO path replaces it with the reader's buffer.
     */
    private ByteBuffer pixelBuf = null;
    private FullFrameRect mOffScreen = null;
    /**
     * -1 marks "not created"; doDeinit deletes only ids above 0.
     */
    private int mOffScreenFrameBuffer = -1;
    private int mOffScreenTextureId = -1;
    /**
     * Fixed at construction: true selects the read-back path for every frame, false selects the
     * texture-only path.
     */
    private boolean mOutputByteBuffer = false;
    /**
     * Volatile because it is set from outside the GL thread and read in drawWaterMark on it.
     */
    private volatile boolean isMultiLinking = false;
    private float[] mTransformFore = {
            1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F
    };
    private float[] mTransformAfter = {
            1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F
    };
    /**
     * Static and rewritten by doGlInit into a vertical flip; it is recomputed from
     * Constant.mtxIdentity on each init, so repeated inits leave it the same.
     */
    private static final float[] mSoftSrcTransform = {
            1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F
    };
    private Context mContext = null;
    /**
     * Cached once in doGlInit so the per-frame path does not query PBO support again.
     */
    private boolean mGlPboSupported = false;
    private boolean disabledWatermark = false; //本次推流是否需要水印
    private GlPboReader mGlPboReader = null;
    private float[] mTransformOther = {
            1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F
    };
    private WeakReference<BitmapCoverMgr> mBitmapCoverMgr = null;

    public ScreenshotFilter(Context ctx, GlManager glManager, boolean outputByteBuffer, BitmapCoverMgr bitmapCoverMgr) {
        YMFLog.info(this, "ScreenshotFilter ctor!!");
        mContext = ctx;
        mGlManager = glManager;
        mOutputByteBuffer = outputByteBuffer;
        mBitmapCoverMgr = new WeakReference<BitmapCoverMgr>(bitmapCoverMgr);
    }

    /**
     * Shrinks or reshapes the encode size to match the preview aspect through CalcFitSize.
     * doGlInit calls it after pixelBuf has been allocated, so the buffer is sized from the encode
     * size given in the config.
     */
    protected void resizeEncodeSize() {
        VideoSizeUtils.Size s = VideoSizeUtils.CalcFitSize(
                mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight,
                mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        mVideoConfig.mEncodeWidth = s.width;
        mVideoConfig.mEncodeHeight = s.height;
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        if(!mInited.get()){
            YMFLog.error(this,"the filter is not initialized, just return");
            return false;
        }
        long start = SystemClock.uptimeMillis();
        // Read-back path: the frame is drawn flipped so the rows read from GL come out in the
        // order the soft consumer expects.
        if (mOutputByteBuffer || mSceenShotFlag.get()) {
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mOffScreenTextureId, 0);
            mOffScreen.drawFrame(sample.mTextureId, mSoftSrcTransform, -1);

            // The cover manager is called with the off-screen target still bound, so its drawing
            // lands in the same texture.
            if(mBitmapCoverMgr.get() != null){
                mBitmapCoverMgr.get().onSoftScreenshot(sample, mOffScreen, mVideoConfig);
            }

            drawWaterMark(mOffScreen, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, false);
            // The PBO reader is used only when supported, created and the device model is not "MI
            // 5C"; all other cases use the synchronous glReadPixels path.
            if (!Build.MODEL.equals("MI 5C") && mGlPboSupported && mGlPboReader != null) {
                pixelBuf = mGlPboReader.downloadGpuBufferWithPbo();
                // With no buffer returned, the framebuffer is unbound and the frame is dropped
                // without being forwarded.
                if(pixelBuf == null){
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    return false;
                }
            }else {
                // clear() resets the position to 0 so glReadPixels fills the buffer from its
                // start.
                pixelBuf.clear();
                GLES20.glReadPixels(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
            }

            // The sample now shares pixelBuf, which the next frame overwrites; size and offset
            // describe the whole readable range of the buffer.
            sample.mDataByteBuffer = pixelBuf;
            sample.mBufferSize = pixelBuf.remaining();
            sample.mBufferOffset = 0;

        } else {
            //硬编码模式
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mOffScreenTextureId, 0);
            // Texture-only path: identity transform, no flip, and no CPU copy; the cover is drawn
            // only when the manager holds something.
            mOffScreen.drawFrame(sample.mTextureId, Constant.mtxIdentity, -1);
            if(mBitmapCoverMgr.get() != null && !mBitmapCoverMgr.get().isEmpty()) {
                mBitmapCoverMgr.get().onHardScreenshot(sample, mOffScreen, mVideoConfig);
            }
            drawWaterMark(mOffScreen, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, true);
        }
        // The default framebuffer is bound again before forwarding, so downstream draws do not
        // land in the off-screen texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Downstream filters receive the composed off-screen texture as a plain 2D texture, not
        // the original input.
        sample.mTextureId = mOffScreenTextureId;
        sample.mTextureTaget = GLES20.GL_TEXTURE_2D;
        sample.mVideoReport.screenshotTime = (int)(SystemClock.uptimeMillis() - start);
        if(mDownStream != null){
            mDownStream.processMediaSample(sample,this);
        }
        // Returns false on every path.
        return false;
    }


    private void doGlInit(VideoEntities.VideoConfig inconfig, boolean bfixSize) {
        if(mInited.get()){
            YMFLog.error(this,"[procedure] doGlInit, but filter is initialized state, just return");
            return;
        }
        mVideoConfig.assigne(inconfig);
        // Example: a 640x360 encode size gives 640 * 360 * 4 = 921600 bytes, one RGBA frame.
        pixelBuf = ByteBuffer.allocateDirect(mVideoConfig.mEncodeWidth * mVideoConfig.mEncodeHeight * 4);
        pixelBuf.order(ByteOrder.nativeOrder());
        if (bfixSize) {
            resizeEncodeSize();
        }
        // The texture and framebuffer use the encode size after any resize, and the viewport in
        // processMediaSample must match it.
        mOffScreenTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        int[] fb = new int[1];
        GLES20.glGenFramebuffers(1, fb, 0);
        mOffScreenFrameBuffer = fb[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mOffScreenTextureId, 0);
        mOffScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));


        mGlPboSupported = GlPboReader.isPboSupport(mContext);//call once, for code optimize
        if(mGlPboSupported){
            YMFLog.info(this,"ScreenshotFilter.doGlInit, use pbo");
            // The PBO reader is given the same encode size as the off-screen texture, so it
            // downloads whole frames.
            mGlPboReader = new GlPboReader(mVideoConfig.mEncodeWidth,mVideoConfig.mEncodeHeight);
        }

        // Rotating 180 degrees about X and then translating by -1 in Y maps a texture y to 1 - y,
        // so y = 0 becomes 1 and y = 1 becomes 0.
        Matrix.rotateM(mSoftSrcTransform, 0, Constant.mtxIdentity, 0, 180.0F, 1.0F, 0.0F, 0.0F);
        Matrix.translateM(mSoftSrcTransform, 0, 0.0F, -1.0F, 0.0F);

        // Set last, so processMediaSample only proceeds once every GL object above exists.
        mInited.set(true);
        YMFLog.info(this,"doGlInit end");
    }




    public void init(final VideoEntities.VideoConfig inconfig, final boolean bfixSize) {
        if(mGlManager.checkSameThread()){
            doGlInit(inconfig,bfixSize);
        }else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doGlInit(inconfig,bfixSize);
                }
            });
        }
    }



    private void doDeinit() {
        if(!mInited.getAndSet(false)){
            YMFLog.error(this,"[procedure] doDeinit, but filter is unInitialized state, just return");
        }
        // Each release step below checks its own object, so the steps are harmless when the object
        // was never created.
        if (mOffScreenTextureId > 0) {
            int[] textures = new int[1];
            textures[0] = mOffScreenTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mOffScreenTextureId = -1;
        }
        if (mOffScreenFrameBuffer > 0) {
            int[] textures = new int[1];
            textures[0] = mOffScreenFrameBuffer;
            GLES20.glDeleteFramebuffers(1, textures, 0);
            mOffScreenFrameBuffer = -1;
        }
        if (mOffScreen != null) {
            mOffScreen.release(false);
            mOffScreen = null;
        }
        if (pixelBuf != null) {

        pixelBuf.clear();
        pixelBuf = null;
        }
        // The PBO reader is kept as a reference after deinitPBO; the next doGlInit replaces it
        // when PBO is supported.
        if (mGlPboSupported && mGlPboReader != null) {
            mGlPboReader.deinitPBO();
        }
        if (mGLWaterMarkHelper != null) {
            mGLWaterMarkHelper.destroy();
        }
    }

    public void deInit() {
        if(mGlManager.checkSameThread()){
            doDeinit();
        }else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doDeinit();
                }
            });
        }
    }

    /**
     * Uses assignType 0.
     */
    public void initWaterMark(long channelId, boolean isFaceMark, boolean disabledWatermark) {
        initWaterMark(channelId, isFaceMark, 0, disabledWatermark);
    }

    public void initWaterMark(long channelId, boolean isFaceMark, final int assignType, boolean disabledWatermark) {
        // 标记本次推流是否使用水印功能
        this.disabledWatermark = disabledWatermark;
        // When disabled, no helper is created, and drawWaterMark later skips drawing because of
        // the same flag.
        if (!this.disabledWatermark) {
            if (mContext != null && mGlManager != null) {
                mGLWaterMarkHelper = new GLWaterMarkHelper(mContext, mGlManager);
                mGLWaterMarkHelper.updateWaterMark(channelId, isFaceMark);
                if (mGlManager.checkSameThread()) {
                    // True only for the texture-only path, matching the flag drawWaterMark passes
                    // from that branch of processMediaSample. It reads mVideoConfig, so init must
                    // have run for the encode size to be set.
                    final boolean isSydaLinEnable = !mOutputByteBuffer && !mSceenShotFlag.get();
                    mGLWaterMarkHelper.initDisplayRect(assignType, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, isSydaLinEnable);
                } else {
                    mGlManager.post(new Runnable() {
                        @Override
                        public void run() {
                            final boolean isSydaLinEnable = !mOutputByteBuffer && !mSceenShotFlag.get();
                            mGLWaterMarkHelper.initDisplayRect(assignType, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, isSydaLinEnable);
                        }
                    });
                }

            }
        }
    }

    /**
     * While true, drawWaterMark draws nothing, even when a watermark has been set up.
     */
    public void setMultiLinkState(boolean isMultiLinking) {
        this.isMultiLinking = isMultiLinking;
    }

    private void drawWaterMark(FullFrameRect fullFrameRect, int width, int height, boolean isSydaLinEnable) {
        // All four conditions must hold; a missing helper, a missing context, a disabled watermark
        // or an active multi-link each skips the draw.
        if (!disabledWatermark && mGLWaterMarkHelper != null && mContext != null && !isMultiLinking) {
            mGLWaterMarkHelper.draw(fullFrameRect, width, height, isSydaLinEnable);
        }
    }
}
