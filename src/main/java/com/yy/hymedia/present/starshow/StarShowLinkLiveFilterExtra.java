/*
 * Composes the local frame and the remote link frame side by side into one offscreen texture while
 * PK mode is on, so preview and encode see a single wide picture. mIsOwnMeInvite picks which half
 * holds the local frame. The remote half shows the hardware texture or YUV planes once a link size
 * is known, and otherwise shows a fitted default bitmap. startPKMode and initDefaultBitmap may be
 * called from any thread, but the GL work they need runs on the GlManager thread, either at once
 * or posted. doSubClassInit creates the GL programs and doSubClassDestroy frees them with the
 * process textures.
 */
package com.yy.hymedia.present.starshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.present.common.BaseLinkLiveFilter;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class StarShowLinkLiveFilterExtra extends BaseLinkLiveFilter {
    /**
     * Draws the local frame into the process texture; mLinkScreen draws remote YUV planes and
     * mLinkDefaultBitmapScreen draws the placeholder bitmap.
     */
    private FullFrameRect mProgressScreen = null;
    private FullFrameRect mLinkScreen = null;
    private FullFrameRect mLinkDefaultBitmapScreen;

    /**
     * External-texture program used when the remote frame arrives as a hardware texture.
     */
    private FullFrameRect mOffScreenExt = null;
    /**
     * Full width of the composed frame; each side gets half. Stays 0 until resetLinkStateImpl
     * runs.
     */
    private int mLinkEncodeWidth = 0;
    private int mLinkEncodeHeight = 0;

    /**
     * Starts as the whole texture; resetSelfViewPortSize replaces it with coordinates fitted to
     * the link size.
     */
    private float[] mSelfTexCoordsArr = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f };
    //用于计算视频画面自身的坐标
    private FloatBuffer mSelfTexCoords = GlUtil.createFloatBuffer(mSelfTexCoordsArr);

    private Bitmap mDefaultBitmap;
    /**
     * Fitted placement of the bitmap inside one half; stays null until a bitmap is set, which
     * disables the bitmap branch.
     */
    private VideoEntities.VideoSizes mDefaultBitmapVideoSize;
    /**
     * -1 means no texture. The two process textures are sized to the link encode size and are
     * rebuilt on each reset.
     */
    private int mDefaultBitmapTextureId = -1;
    private int mProcessPreviewTextureId = -1;
    private int mProcessEncodeTextureId = -1;

    /**
     * Atomic because callers set it from other threads while the GL thread reads it each frame.
     */
    private AtomicBoolean mStartPKMode = new AtomicBoolean(false);
    /**
     * When true the local frame takes the left half and the remote frame the right; otherwise the
     * sides swap.
     */
    private volatile boolean mIsOwnMeInvite;
    private int mUEType;

    public StarShowLinkLiveFilterExtra(Context ctx, GlManager glMgr) {
        super(ctx, glMgr);
    }

    @Override
    protected void doSubClassInit(boolean init) {
        // Programs are created only on init, but the link transform below is rebuilt on every
        // call.
        if (init) {
            mProgressScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            mLinkDefaultBitmapScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            mLinkScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_YUV));
            mOffScreenExt = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        }
        // rotateM reads mtxIdentity and not mLinkTransform, so repeated calls do not compound. A
        // 180 degree turn about X negates y, and the -1 translate then maps y to 1 - y (0 becomes
        // 1, 1 becomes 0), a vertical flip of texture coordinates.
        Matrix.rotateM(mLinkTransform, 0, Constant.mtxIdentity, 0, 180.0f, 1.0f, 0.0f, 0.0f);
        Matrix.translateM(mLinkTransform, 0, 0.0f, -1.0f, 0.0f);
    }

    @Override
    protected void doSubClassDestroy(boolean release) {
        // Each screen is nulled and each texture id reset to -1, so a later init or reset starts
        // fresh.
        if (release) {
            if (mOffScreenExt != null) {
                mOffScreenExt.release(false);
                mOffScreenExt = null;
            }
            if (mLinkScreen != null) {
                mLinkScreen.release(false);
                mLinkScreen = null;
            }
            if (mProgressScreen != null) {
                mProgressScreen.release(false);
                mProgressScreen = null;
            }
            if (mLinkDefaultBitmapScreen != null) {
                mLinkDefaultBitmapScreen.release(false);
                mLinkDefaultBitmapScreen = null;
            }
            OpenGlUtils.deleteTextureId(mProcessPreviewTextureId);
            mProcessPreviewTextureId = -1;
            OpenGlUtils.deleteTextureId(mProcessEncodeTextureId);
            mProcessEncodeTextureId = -1;
            OpenGlUtils.deleteTextureId(mDefaultBitmapTextureId);
            mDefaultBitmapTextureId = -1;
        }
    }

    @Override
    protected boolean needProcessFBODraw(YYMediaSample sample, Object object) {
        //PK的时候才执行FBO绘制
        return mStartPKMode.get();
    }

    /**
     * Returns the texture that goes downstream and sets the sample size to match it. Example: link
     * encode width 720 gives halves of 360; with mIsOwnMeInvite set, the local frame fills x 0 to
     * 360 and the remote frame x 360 to 720.
     */
    private int drawLinkScreen(YYMediaSample sample, int targetTid, int processTexId) {
        // A process texture of -1 means the posted reset has not run yet, so the plain frame at
        // the normal encode size passes through even in PK mode.
        if (mStartPKMode.get() && processTexId != -1) {
            int viewPortWidth = mLinkEncodeWidth / 2;
            //在连麦时改变画布的大小
            GLES20.glViewport(mIsOwnMeInvite ? 0 : viewPortWidth, 0, viewPortWidth, mLinkEncodeHeight);
            //在连麦时绘制的纹理
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                    processTexId, 0);
            //拿着texture绘制到FBO纹理上
            mProgressScreen.drawFrame(targetTid, mSelfTexCoords, Constant.mtxIdentity, -1);
            // startPKMode sets the link size to -1 and stopLink sets it to 0, so both show the
            // default bitmap until real link data arrives.
            if (mLinkWidth > 0 && mLinkHeight > 0) {
                GLES20.glViewport(mIsOwnMeInvite ? viewPortWidth : 0, 0, viewPortWidth, mLinkEncodeHeight);
                // The hardware texture is used only when both its id and coordinates exist;
                // otherwise the YUV planes are drawn.
                if (mHardTextureId != -1 && mLinkTexCoords != null) {
                    mOffScreenExt.drawFrame(mHardTextureId, mLinkTexCoords, mLinkTransform, -1);
                } else {
                    mLinkScreen.drawYUVFrame(mYTex, mUTex, mVTex, mLinkTransform);
                }
            } else if (mDefaultBitmapTextureId != -1
                    && mDefaultBitmapVideoSize != null) {
                // 没有连麦画面时，显示预先加载的默认图片
                GLES20.glViewport(mIsOwnMeInvite ? viewPortWidth : 0/*注意对齐计算surface坐标, 防拉伸*/,
                        mDefaultBitmapVideoSize.mViewY, viewPortWidth, mDefaultBitmapVideoSize.mViewHeight);
                // The height and y offset come from the fitted size so the bitmap is not
                // stretched, while x stays on the half's edge.
                mLinkDefaultBitmapScreen.drawFrame(mDefaultBitmapTextureId, mLinkTransform, -1);
            }
            // Downstream must see the composed size, not the camera encode size.
            sample.mWidth = mLinkEncodeWidth;
            sample.mHeight = mLinkEncodeHeight;
            targetTid = processTexId;
        } else {
            sample.mWidth = mVideoConfig.mEncodeWidth;
            sample.mHeight = mVideoConfig.mEncodeHeight;
        }
        return targetTid;
    }

    /**
     * The preview and encode passes each write into their own process texture.
     */
    @Override
    protected int drawPreviewLinkScreen(YYMediaSample sample, int targetTid) {
        return drawLinkScreen(sample, targetTid, mProcessPreviewTextureId);
    }

    @Override
    protected int drawEncodeLinkScreen(YYMediaSample sample, int targetTid) {
        return drawLinkScreen(sample, targetTid, mProcessEncodeTextureId);
    }

    /**
     * GL calls must run on the thread that owns the context, so off-thread callers post, and the
     * reset takes effect later.
     */
    private void resetLinkState(final int linkWidth, final int linkHeight, final int encodeWidth, final int encodeHeight) {
        if (mGlManager.checkSameThread()) {
            resetLinkStateImpl(linkWidth, linkHeight, encodeWidth, encodeHeight);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    resetLinkStateImpl(linkWidth, linkHeight, encodeWidth, encodeHeight);
                }
            });
        }
    }

    /**
     * The encode size is stored first because the texture generation below reads it.
     */
    private void resetLinkStateImpl(int linkWidth, int linkHeight, int encodeWidth, int encodeHeight) {
        YMFLog.info(this, "resetLinkStateImpl");

        mLinkEncodeWidth = encodeWidth;
        mLinkEncodeHeight = encodeHeight;

        // The local frame is fitted from the configured encode size into the link size.
        resetSelfViewPortSize(linkWidth, linkHeight, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        resetLinkScreenViewPortSize(encodeWidth, encodeHeight);

        // The old texture is deleted before a new one is made at the new size, so repeated
        // startPKMode calls do not pile up textures.
        OpenGlUtils.deleteTextureId(mProcessPreviewTextureId);
        mProcessPreviewTextureId = -1;
        mProcessPreviewTextureId =
                GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mLinkEncodeWidth, mLinkEncodeHeight);
        OpenGlUtils.deleteTextureId(mProcessEncodeTextureId);
        mProcessEncodeTextureId = -1;
        mProcessEncodeTextureId =
                GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mLinkEncodeWidth, mLinkEncodeHeight);
    }

    private void resetSelfViewPortSize(int linkWidth, int linkHeight, int width, int height) {
        //重新计算视频画面自身的纹理坐标
        mSelfTexCoordsArr = VideoSizeUtils.CalcFitTexCoordsArr(width, height, linkWidth, linkHeight, mSelfTexCoordsArr);
        // The buffer is rebuilt because drawFrame reads mSelfTexCoords, not the array.
        mSelfTexCoords = GlUtil.createFloatBuffer(mSelfTexCoordsArr);

        YMFLog.info(this, "mSelfTexCoords = " + Arrays.toString(mSelfTexCoordsArr));
        Log.d("SelfTexCoords", "mSelfTexCoords = " + Arrays.toString(mSelfTexCoordsArr));
    }

    private void resetLinkScreenViewPortSize(int width, int height) {
        // With no bitmap this does nothing, leaving any earlier placement as it was.
        if (mDefaultBitmap != null) {
            if (mDefaultBitmapVideoSize == null) {
                mDefaultBitmapVideoSize = new VideoEntities.VideoSizes();
            }
            // The box is half the composed width; for example, 720 by 640 fits the bitmap into 360
            // by 640 with ClipToBounds.
            VideoSizeUtils.Size defaultBitmapSize = VideoSizeUtils.CalcFitSize(mDefaultBitmap.getWidth(), mDefaultBitmap.getHeight(),
                    width / 2, height, Constant.ScaleMode.ClipToBounds);
            mDefaultBitmapVideoSize.mViewX = defaultBitmapSize.x;
            mDefaultBitmapVideoSize.mViewY = defaultBitmapSize.y;
            mDefaultBitmapVideoSize.mViewWidth = defaultBitmapSize.width;
            mDefaultBitmapVideoSize.mViewHeight = defaultBitmapSize.height;
        }
    }

    /**
     * w and h become the link size for fitting the local frame; the flag turns on at once, before
     * the posted reset runs.
     */
    public void startPKMode(int w, int h, int encodeWidth, int encodeHeight, boolean isOwnMeInvite) {
        YMFLog.info(this, "startPKMode");

        mStartPKMode.set(true);
        mLinkWidth = -1;
        mLinkHeight = -1;
        mIsOwnMeInvite = isOwnMeInvite;
        resetLinkState(w, h, encodeWidth, encodeHeight);
    }

    /**
     * Only clears the flag; the process textures stay until destroy or the next startPKMode.
     */
    public void stopPKMode() {
        YMFLog.error(this, "stopPKMode");

        mStartPKMode.set(false);
    }

    public boolean isPKMode() {
        return mStartPKMode.get();
    }

    /**
     * linkScreenWidth is the full composed width; it is halved when the bitmap is fitted.
     */
    public void initDefaultBitmap(final Bitmap bitmap, final int linkScreenWidth, final int linkScreenHeight) {
        if (mGlManager.checkSameThread()) {
            initDefaultBitmapImpl(bitmap, linkScreenWidth, linkScreenHeight);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    initDefaultBitmapImpl(bitmap, linkScreenWidth, linkScreenHeight);
                }
            });
        }
    }

    private void initDefaultBitmapImpl(final Bitmap bitmap, final int linkScreenWidth, final int linkScreenHeight) {
        mDefaultBitmap = bitmap;
        // A null bitmap returns before any size is computed or texture loaded.
        if (mDefaultBitmap == null) {
            YMFLog.error(this, "getTextureId bitmap == null");
            return;
        }
        // 设置默认图片后需要根据图片尺寸缩放，调整ViewPort位置和尺寸
        resetLinkScreenViewPortSize(linkScreenWidth, linkScreenHeight);
        mDefaultBitmapTextureId = OpenGlUtils.loadTexture(bitmap, mDefaultBitmapTextureId, false);
    }

    public void updateSelfInviteFlag(boolean isOwnMeInvite) {
        mIsOwnMeInvite = isOwnMeInvite;
    }

    @Override
    public void startLink() {
        YMFLog.info(this, "startLink mLinkEncodeWidth = %d,mLinkEncodeHeight= %d", mLinkEncodeWidth, mLinkEncodeHeight);
        // Forces PK mode on, so drawing uses the side-by-side path if process textures already
        // exist.
        if (!mStartPKMode.get()) {
            mStartPKMode.set(true);// 未处于 PKMode 时强制设置
            YMFLog.info(this, "mStartPKMode.get() == false");
        }

        super.startLink();

        // Posted so setSize runs on the GL thread after the base start; a null uploader is
        // skipped.
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                if (mLinkUploader != null) {
                    mLinkUploader.setSize(mVideoConfig.mLinkWidth, mVideoConfig.mLinkHeight, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                }
            }
        });
    }

    @Override
    public void stopLink() {
        YMFLog.info(this, "stopLink");
        // Zeroed before the base stop so drawing switches to the default bitmap while PK mode
        // stays on.
        mLinkWidth = 0;
        mLinkHeight = 0;

        super.stopLink();
    }

    @Override
    public void setRenderData(int textureId, int width, int height, int cropWidth, int cropHeight) {
        // 连麦中才处理连麦数据
        if (mStartLink.get()) {
            // Remote frames that arrive while no link is running are dropped.
            super.setRenderData(textureId, width, height, cropWidth, cropHeight);
        }
    }

    @Override
    protected void doSetLinkRenderData(int width, int height, long rotate) {
        if (mStartLink.get()) {
            super.doSetLinkRenderData(width, height, rotate);
        }
    }

    /**
     * Static, so all instances share it; doSubClassInit overwrites this identity with the flip.
     */
    static final float[] mLinkTransform = { 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f };
}
