/*
 * Composes the outgoing video frame on the GL thread and takes part in a two-party PK link. init
 * builds a framebuffer and draw programs. Each processMediaSample either passes the sample
 * straight downstream or renders it into mTextureId with face tracking and stickers. It then feeds
 * that texture to a LinkUploader and, in PK mode, lays the local and peer pictures side by side in
 * mProcessTextureId before handing the sample on. Peer frames arrive either as I420 bytes through
 * setRenderData, copied under mVideoObject and uploaded as three plane textures, or as a ready
 * texture with crop coordinates. Most public setters run at once on the GL thread and are
 * otherwise posted to it, so GL objects are only touched there.
 */
package com.yy.hymedia.present.starshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.google.gson.reflect.TypeToken;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.live.common.Properties;
import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.FaceStickerHelper;
import com.yy.hymedia.glyy.FaceStickersManager;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.glyy.ReadPixelsManager;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.link.LinkUploader;
import com.yy.hymedia.present.common.TextWidgetCoverHelper;
import com.yy.hymedia.present.common.VideoLiveSession;
import com.yy.hymedia.sttrack106.GPUImageStTrackFilter;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class StarShowLinkLiveFilter implements YYMediaFilter, LinkUploader.Listener {

    protected static final String TAG = "StarShowLinkLiveFilter";

    /**
     * Receives each sample after this filter has processed it; null means the sample stops here.
     */
    public YYMediaFilter mDownStream = null;
    public YYMediaFilter mUpStream = null;
    /**
     * Local camera and encoder settings, copied from the config passed to init; all local-size
     * math reads from here.
     */
    public VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();

    private Context mContext = null;
    protected GlManager mGlManager = null;
    private FullFrameRect mOffScreen = null;
    private FullFrameRect mProgressScreen = null;
    private FullFrameRect mLinkScreen = null;
    private FullFrameRect mLinkDefaultBitmapScreen;
    /**
     * Set at the end of doGlInit and cleared by doDeinit; frames and peer data are ignored while
     * false.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Peer YUV data is accepted only while this is set; startLink sets it only when PK mode is
     * already on.
     */
    private AtomicBoolean mStartLink = new AtomicBoolean(false);
    private AtomicBoolean mStartPKMode = new AtomicBoolean(false);
    private AtomicBoolean mStartFaceDetect = new AtomicBoolean(false);
    private AtomicBoolean mHasTextWidget = new AtomicBoolean(false);
    private AtomicBoolean mStartFaceU = new AtomicBoolean(false);
    /**
     * Weak, so holding the callback here does not keep its owner alive; encoded link output is
     * dropped once it is collected.
     */
    private WeakReference<VideoLiveSession.ILinkVideoDataCallback> mLinkDataCB = null;
    private int mFrameBuffer = -1;
    private int mTextureId = -1;
    private int mProcessTextureId = -1;
    private int mYTex = -1;
    private int mUTex = -1;
    private int mVTex = -1;
    /**
     * Size of the current peer frame; -1 means unknown, which makes the next peer frame rebuild
     * its buffers, textures or crop coordinates.
     */
    private int mLinkWidth = -1;
    private int mLinkHeight = -1;
    private ByteBuffer mYData = null;
    private ByteBuffer mUData = null;
    private ByteBuffer mVData = null;
    private int mUEType;
    private LinkUploader mLinkUploader;
    private VideoEntities.VideoSizes mSelfVideoSizes;
    private Bitmap mDefaultBitmap; // 默认底图
    private VideoEntities.VideoSizes mDefaultBitmapVideoSize; // 保存底图SizeInfo
    private volatile boolean mIsOwnMeInvite;//由本人发起的邀请


    private final String TEST_FILE = Environment.getExternalStorageDirectory().getPath() + "/link-data.yuv";
    private final boolean DEBUG_SAVE_YUV = false;
    private FileOutputStream mFos = null;

    /**
     * 用于圆眼瘦脸
     */
    private GPUImageStTrackFilter mGPUImageStTrackFilter = null;
    /**
     * face sticker manager
     */
    private FaceStickersManager mFaceStickersManager = null;


    /**
     * Compared against in resetLinkStateImpl. The process texture and viewports are rebuilt when
     * the requested size differs from these values or no process texture exists.
     */
    private int mLinkEncodeWidth = 720;
    private int mLinkEncodeHeight = 640;
    private int mDefaultBitmapTextureId = -1;
    /**
     * Peer frame delivered as a texture; while set together with mLinkTexCoords it is drawn
     * instead of the YUV plane textures.
     */
    private int mHardTextureId = -1;
    /**
     * Texture coordinates for the four quad corners; setRenderData rewrites the right edge u
     * values at indices 2 and 6 and the top edge v values at indices 5 and 7 to crop the peer
     * texture.
     */
    private float[]  mLinkTexCoordsArr = new float[] {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };
    private FloatBuffer mLinkTexCoords;

    /**
     * Starts as identity but doGlInit overwrites it with a 180 degree rotation about X followed by
     * a translate of -1 in Y, which maps y to 1 - y: y = 0 becomes 1 and y = 1 becomes 0.
     */
    static final float[] mLinkTransform = {
            1.0f,0.0f,0.0f,0.0f,
            0.0f,1.0f,0.0f,0.0f,
            0.0f,0.0f,1.0f,0.0f,
            0.0f,0.0f,0.0f,1.0f,
    };
    private FullFrameRect mOffScreenExt = null;
    //组合水印显示layer
    private TextWidgetCoverHelper mTextWidgetCoverHelper;

    private int mYUVLen;
    /**
     * Only the sticker manager is created here; GL objects wait until init runs on the GL thread.
     */
    public StarShowLinkLiveFilter(Context context, GlManager glManager, FaceStickersManager.Listener listener) {
        mContext = context;
        mGlManager = glManager;
        //face sticker manager
        mFaceStickersManager = new FaceStickersManager(mGlManager, listener);
    }

    /**
     * Runs doGlInit immediately when already on the GL thread, otherwise queues it there.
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

    public void startPKMode(final int ueType, final int uploadLinkWidth,
                            final int uploadLinkHeight, final int encodeWidth,
                            final int encodeHeight, final boolean isOwnMeInvite) {
        // Resetting the peer size to -1 forces the next peer frame to rebuild its textures and
        // crop coordinates for the new session.
        mStartPKMode.set(true);
        mLinkWidth = -1;
        mLinkHeight = -1;
        mIsOwnMeInvite = isOwnMeInvite;
        // Sizes are applied on the GL thread, which also creates the process texture that PK
        // composition needs.
        resetLinkState(ueType, uploadLinkWidth, uploadLinkHeight, encodeWidth, encodeHeight);
    }

    public void stopPKMode() {
        mStartPKMode.set(false);
    }

    public boolean isPKMode() {
        return mStartPKMode.get();
    }

    public void startLink() {
        // Linking depends on PK mode; called earlier it only logs, and mStartLink stays false so
        // peer YUV frames keep being dropped.
        if(!mStartPKMode.get()) {
            YMFLog.info(this, "startLink return mLinkEncodeWidth = %d,mLinkEncodeHeight= %d", mLinkEncodeWidth,mLinkEncodeHeight);
            return;
        }

        mStartLink.set(true);
        YMFLog.info(this, "mLinkEncodeWidth = %d, mLinkEncodeHeight= %d", mLinkEncodeWidth,mLinkEncodeHeight);
        mLinkWidth = -1;
        mLinkHeight = -1;
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                // The uploader is created once on the GL thread with the sizes from mVideoConfig;
                // later size changes reach it through resetLinkStateImpl.
                if (mLinkUploader == null) {
                    mLinkUploader = new LinkUploader();
                    mLinkUploader.setListener(StarShowLinkLiveFilter.this);
                    LinkUploader.Config config = new LinkUploader.Config(mContext, mGlManager.getContext(), mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                            mVideoConfig.mLinkWidth, mVideoConfig.mLinkHeight, mVideoConfig.mLinkVideoSydaLin);
                    mLinkUploader.init(config);
                }
            }
        });
    }

    public void stopLink() {
        // Cleared at once so setRenderData drops new peer frames before the posted teardown runs.
        mStartLink.set(false);
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                // Dropping the hardware texture makes the next PK frame fall back to the YUV
                // planes or the default bitmap.
                mHardTextureId = -1;
                if (mLinkUploader != null) {
                    mLinkUploader.uninit();
                    mLinkUploader = null;
                }
            }
        });

        mLinkWidth = -1;
        mLinkHeight = -1;
    }

    public int getUEType() {
        return mUEType;
    }

    private void doGlInit(VideoEntities.VideoConfig vconfig, boolean doInit) {
        // A second init is refused, so the framebuffer and textures are never created twice.
        if (mInited.get()) {
            YMFLog.error(this, "[procedure] doGlInit, but filter is initialized state, just return");
            return;
        }

        mVideoConfig.assigne(vconfig);
        mFaceStickersManager.setVideoSize(vconfig.mEncodeWidth, vconfig.mEncodeHeight);

        // Local render target at the local encode size, attached to mFrameBuffer and then unbound
        // so later draws must bind it again.
        mTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        int[] FrameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, FrameBuffers, 0);
        mFrameBuffer = FrameBuffers[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // With doInit false no screens are built, and processMediaSample relies on them, so that
        // case must be paired with screens that already exist; doDeinit releases them only when
        // its flag is true.
        if (doInit) {
            // 绘制到纹理的OSG
            mOffScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

            mProgressScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

            mLinkDefaultBitmapScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            // The YUV program draws the three peer plane textures, and the EXT program draws a
            // peer texture given through the texture variant of setRenderData.
            mLinkScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_YUV));
            mOffScreenExt = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        }

        // rotateM writes identity rotated 180 degrees about X into mLinkTransform, and translateM
        // then shifts that result in place by -1 in Y.
        Matrix.rotateM(mLinkTransform, 0, Constant.mtxIdentity, 0, 180.0f, 1.0f, 0f,   0f);
        Matrix.translateM(mLinkTransform, 0, 0.0f, -1.0f, 0.0f);

        mInited.set(true);
        YMFLog.info(this, "doGlInit end");
    }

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

    /**
     * getAndSet makes a repeat call return at once, so GL names are never deleted twice.
     */
    protected void doDeinit(boolean doRelease) {
        if (!mInited.getAndSet(false)) {
            YMFLog.error(this, "[procedure] doDeinit, but filter is unInitialized state, just return");
            return;
        }

        // When doRelease is false the plane textures, screens, face tracking and text widget stay
        // alive, while the framebuffer and the three 2D textures below are always freed.
        if (doRelease) {
            if (mYTex > 0) {
                int[] textures = new int[1];
                textures[0] = mYTex;
                GLES20.glDeleteTextures(1, textures, 0);
                mYTex = -1;
            }

            if (mUTex > 0) {
                int[] textures = new int[1];
                textures[0] = mUTex;
                GLES20.glDeleteTextures(1, textures, 0);
                mUTex = -1;
            }

            if (mVTex > 0) {
                int[] textures = new int[1];
                textures[0] = mVTex;
                GLES20.glDeleteTextures(1, textures, 0);
                mVTex = -1;
            }


            if (mOffScreen != null) {
                mOffScreen.release(false);
                mOffScreen = null;
            }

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

            stopFaceDetect();

            if(mTextWidgetCoverHelper != null) {
                mTextWidgetCoverHelper.release();
                mTextWidgetCoverHelper = null;
            }
        }

        // Names created by GL are positive, so the check skips the -1 placeholder.
        if (mFrameBuffer > 0) {
            int[] FrameBuffers = new int[1];
            FrameBuffers[0] = mFrameBuffer;
            GLES20.glDeleteFramebuffers(1, FrameBuffers, 0);
            mFrameBuffer = -1;
        }

        // Each id is reset to -1 after deletion so resetLinkStateImpl and initDefaultBitmapImpl
        // rebuild them on next use.
        destroyTexture(mTextureId);
        mTextureId = -1;

        destroyTexture(mDefaultBitmapTextureId);
        mDefaultBitmapTextureId = -1;

        destroyTexture(mProcessTextureId);
        mProcessTextureId = -1;
    }

    private void resetLinkState(final int ueType, final int uploadLinkWidth, final int uploadLinkHeight, final int encodeWidth, final int encodeHeight) {
        if (mGlManager.checkSameThread()) {
            resetLinkStateImpl(ueType, uploadLinkWidth, uploadLinkHeight, encodeWidth, encodeHeight);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    resetLinkStateImpl(ueType, uploadLinkWidth, uploadLinkHeight, encodeWidth, encodeHeight);
                }
            });
        }
    }

    /**
     * The process texture and both viewport layouts are rebuilt when the encode size differs
     * from the current one or no process texture exists. resetSelfViewPortSize reads mVideoConfig, so it depends on doGlInit
     * having run.
     */
    private void resetLinkStateImpl(final int ueType, final int linkWidth, final int linkHeight,
                                    final int encodeWidth, final int encodeHeight) {
        // Without an uploader the link sizes are not stored here; startLink builds the uploader
        // from mVideoConfig.
        if (mLinkUploader != null) {
            mLinkUploader.setSize(linkWidth, linkHeight, encodeWidth, encodeHeight);
        }
        mUEType = ueType;
        // A process texture still at -1, as after doDeinit, forces a rebuild even when the size is
        // unchanged.
        if(mLinkEncodeWidth != encodeWidth || mLinkEncodeHeight != encodeHeight || mProcessTextureId == -1) {
            mLinkEncodeWidth = encodeWidth;
            mLinkEncodeHeight = encodeHeight;
            resetSelfViewPortSize(encodeWidth, encodeHeight);
            resetLinkScreenViewPortSize(encodeWidth, encodeHeight);
            // The old texture is deleted before a new one is made at the new PK canvas size.
            destroyTexture(mProcessTextureId);
            mProcessTextureId = -1;
            mProcessTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mLinkEncodeWidth, mLinkEncodeHeight);
        }
    }

    // 计算本端画面在PK画面左/右半区内的显示区域
    private void resetSelfViewPortSize(int encodeWidth, int encodeHeight) {
        if (mSelfVideoSizes == null) {
            mSelfVideoSizes = new VideoEntities.VideoSizes();
        }
        // Fits the local encode size into one half of the PK canvas; only the y, width and height
        // are used later, and the x offset is chosen per frame from mIsOwnMeInvite.
        VideoSizeUtils.Size videoSize = VideoSizeUtils.CalcFitSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                encodeWidth / 2, encodeHeight, Constant.ScaleMode.ClipToBounds);
        mSelfVideoSizes.mViewX      = videoSize.x;
        mSelfVideoSizes.mViewY      = videoSize.y;
        mSelfVideoSizes.mViewWidth  = videoSize.width;
        mSelfVideoSizes.mViewHeight = videoSize.height;
    }

    // 计算默认底图的显示区域
    private void resetLinkScreenViewPortSize(int linkScreenWidth, int linkScreenHeight) {
        // Without a bitmap nothing is computed, so mDefaultBitmapVideoSize stays null and
        // processMediaSample skips the default picture.
        if (mDefaultBitmap != null) {
            if (mDefaultBitmapVideoSize == null) {
                mDefaultBitmapVideoSize = new VideoEntities.VideoSizes();
            }
            VideoSizeUtils.Size videoSize = VideoSizeUtils.CalcFitSize(mDefaultBitmap.getWidth(), mDefaultBitmap.getHeight(),
                    linkScreenWidth / 2, linkScreenHeight, Constant.ScaleMode.ClipToBounds);
            mDefaultBitmapVideoSize.mViewX      = videoSize.x;
            mDefaultBitmapVideoSize.mViewY      = videoSize.y;
            mDefaultBitmapVideoSize.mViewWidth  = videoSize.width;
            mDefaultBitmapVideoSize.mViewHeight = videoSize.height;
        }
    }

    /**
     * Deletes straight away on the GL thread; from any other thread the delete is queued, so the
     * id may still be live when this returns.
     */
    private void destroyTexture(final int textureId) {
        if (mGlManager.checkSameThread()) {
            destroyTextureImp(textureId);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    destroyTextureImp(textureId);
                }
            });
        }
    }

    private void destroyTextureImp(int textureId) {
        // Ids of zero or below are treated as never created and skipped.
        if (textureId > 0) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
        }
    }

    public void setLinkDataCB(VideoLiveSession.ILinkVideoDataCallback cb) {
        mLinkDataCB = new WeakReference<>(cb);
    }

    private final Object mVideoObject = new Object();
    private ByteBuffer mVideoBuffer = null;

    /**
     * Runs on the caller's thread and copies the bytes under mVideoObject, so the GL thread later
     * reads this copy instead of the caller's buffer.
     */
    private void setVideoBuffer(ByteBuffer data, int dataLen) {
        synchronized (mVideoObject) {
            // Reallocated only when the length changes; the copy starts at the backing array's
            // offset, ignoring position, so data must be array-backed.
            if( mVideoBuffer == null || mVideoBuffer.array().length != dataLen) {
                mVideoBuffer = ByteBuffer.allocate(dataLen);
                mVideoBuffer.order(ByteOrder.nativeOrder());
            }
            System.arraycopy(data.array(), data.arrayOffset(), mVideoBuffer.array(), mVideoBuffer.arrayOffset(), dataLen);
        }
    }

    /**
     * Splits one I420 frame into separate Y, U and V buffers, each plane a quarter the size of Y;
     * for 640x360, Y is 230400 bytes, U starts at 230400 and V at 288000, each 57600 bytes.
     */
    private void setYUVData(int dataLen, int width, int height, long rotate, int videoFormat, ByteBuffer data) {
        final int YLen = width * height;
        final int UVLen = YLen / 4;
        // The size is compared before doSetLinkRenderData updates mLinkWidth and mLinkHeight, so
        // this call must run first for the buffers to match the new size.
        if (mLinkWidth != width || mLinkHeight != height ) {
            mYData = ByteBuffer.allocateDirect(YLen);
            mYData.order(ByteOrder.nativeOrder());
            mUData = ByteBuffer.allocateDirect(UVLen);
            mUData.order(ByteOrder.nativeOrder());
            mVData = ByteBuffer.allocateDirect(UVLen);
            mVData.order(ByteOrder.nativeOrder());
            mYUVLen = dataLen;
        }
        mYData.position(0);
        mUData.position(0);
        mVData.position(0);
        synchronized (mVideoObject) {
            mYData.put(mVideoBuffer.array(), 0, YLen);
            mUData.put(mVideoBuffer.array(), YLen, UVLen);
            mVData.put(mVideoBuffer.array(), YLen+UVLen, UVLen);
        }
    }

    /**
     * Peer frames are dropped until init has run and startLink has succeeded.
     */
    public void setRenderData(final int dataLen, final int width, final int height, final long rotate, final int videoFormat, final ByteBuffer data) {
        if(!mInited.get() || !mStartLink.get()) {
            return;
        }
        // The copy happens before any posting, so the caller's buffer can change as soon as this
        // returns.
        setVideoBuffer(data, dataLen);
        if (mGlManager.checkSameThread()) {
            setYUVData(dataLen, width, height, rotate, videoFormat, data);
            doSetLinkRenderData(width, height, rotate);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    setYUVData(dataLen, width, height, rotate, videoFormat, data);
                    doSetLinkRenderData(width, height, rotate);
                }
            });
        }
    }

    /**
     * Must be called on the GL thread; from any other thread it only logs. Crop fractions are
     * recomputed only when the crop size changes.
     */
    public void setRenderData(final int textureId, final int width, final int height, final int cropWidth, final int cropHeight) {
        if (mGlManager.checkSameThread()) {
            mHardTextureId = textureId;
            boolean isChange = !(mLinkWidth == cropWidth && mLinkHeight == cropHeight);
            if (isChange) {
                mLinkWidth = cropWidth;
                mLinkHeight = cropHeight;

                // Example: width 1280 and cropWidth 1200 give 0.9375, and because a crop exists it
                // becomes 0.9275 for the right edge coordinate.
                float wPercent = cropWidth * 1.0f / width;
                // 有裁剪时纹理坐标略微内缩，避开边缘
                if (width != cropWidth) {
                    wPercent -= 0.01f;
                }

                mLinkTexCoordsArr[2] = wPercent;
                mLinkTexCoordsArr[6] = wPercent;

                float hPercent = cropHeight * 1.0f / height;
                if (height != cropHeight) {
                    hPercent -= 0.01f;
                }
                mLinkTexCoordsArr[5] = hPercent;
                mLinkTexCoordsArr[7] = hPercent;

                mLinkTexCoords = GlUtil.createFloatBuffer(mLinkTexCoordsArr);
            }
        } else {
            YMFLog.error("StarShowLinkLiveFilter", "setRenderData not in GlManager thread.");
        }
    }

    /**
     * Stops early when the link was stopped after this work was posted.
     */
    private void doSetLinkRenderData(int width, int height, long rotate) {
        if (!mStartLink.get()) {
            return;
        }
        mYData.rewind();
        mUData.rewind();
        mVData.rewind();
        //分辨率变更以后就要重新创建Texture
        if (mLinkWidth != width || mLinkHeight != height) {
            mLinkWidth = width;
            mLinkHeight = height;
            destroyTexture(mYTex);
            destroyTexture(mUTex);
            destroyTexture(mVTex);
            mYTex = -1;
            mUTex = -1;
            mVTex = -1;
        }
        mYTex = GLUtil.genYUVTexture(width, height, mYData, mYTex);
        // Chroma planes are half width and half height, matching the quarter-size U and V buffers.
        mUTex = GLUtil.genYUVTexture(width / 2, height / 2, mUData, mUTex);
        mVTex = GLUtil.genYUVTexture(width / 2, height / 2, mVData, mVTex);
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object up) {
        if (!(mGlManager.checkSameThread() && mInited.get())) {
            return false;
        }

        // Holds milliseconds from uptimeMillis, used by processDownSteam to time this filter.
        long sysNanos = SystemClock.uptimeMillis();
        // With no PK mode, face tracking, text widget or stickers, the sample goes on unchanged
        // with no GL work.
        if (!mStartPKMode.get() && !mStartFaceDetect.get() && !mHasTextWidget.get() && mFaceStickersManager.isEmpty()) {
            processDownSteam(sample, sysNanos);
        } else {
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mTextureId, 0);
            // Face tracking draws the camera texture through its own filter; otherwise the frame
            // is a plain copy into mTextureId.
            if (mStartFaceDetect.get() && mGPUImageStTrackFilter != null) {
                mGPUImageStTrackFilter.onDraw(sample.mTextureId);
            } else {
                mOffScreen.drawFrame(sample.mTextureId, Constant.mtxIdentity, -1);
            }

            // face sticker
            if (!mFaceStickersManager.isEmpty()) {
                mFaceStickersManager.onDraw(mOffScreen);
            }

            // 当前画面送入连麦上传
            if(mLinkUploader != null) {
                // The uploader is given the local picture only, before PK composition, so the peer
                // never sees the side-by-side layout.
                mLinkUploader.draw(mTextureId, sample.mYYPtsMillions);
            }

            int textureId = mTextureId;
            /**
             * mProcessTextureId缓冲Frame buffer和官方与对端视频布局在同一Texture方便共同编码
             */
            if (mStartPKMode.get() && mProcessTextureId != -1) {
                // Example: a canvas 720 wide gives 360-pixel halves; the local picture goes left
                // when this side invited and right otherwise, and the peer takes the other half.
                int scaleWidth = mLinkEncodeWidth / 2;
                GLES20.glViewport(mIsOwnMeInvite ? 0 : scaleWidth,
                        mSelfVideoSizes.mViewY,
                        mSelfVideoSizes.mViewWidth, mSelfVideoSizes.mViewHeight);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, mProcessTextureId, 0);
                mProgressScreen.drawFrame(mTextureId, Constant.mtxIdentity, -1);

                // 绘制对端视频
                if (mLinkWidth > 0 && mLinkHeight > 0) {
                    // Peer height follows its aspect ratio at half the canvas width: a 480x640
                    // peer at scaleWidth 360 gives 360 / 480 * 640 = 480 rows, drawn from y = 0.
                    int actualHeight = (int) (scaleWidth * 1.0f / mLinkWidth * mLinkHeight);
                    GLES20.glViewport(mIsOwnMeInvite ? scaleWidth : 0, 0, scaleWidth, actualHeight);
                    if (mHardTextureId != -1 && mLinkTexCoords != null) {
                        mOffScreenExt.drawFrame(mHardTextureId, mLinkTexCoords, mLinkTransform, -1);
                    } else {
                        mLinkScreen.drawYUVFrame(mYTex, mUTex, mVTex, mLinkTransform);
                    }
                } else if (mDefaultBitmapTextureId != -1 && mDefaultBitmapVideoSize != null) { // 默认底图
                    int x = mIsOwnMeInvite ? scaleWidth : 0;
                    GLES20.glViewport(x,
                            mDefaultBitmapVideoSize.mViewY,
                            mDefaultBitmapVideoSize.mViewWidth,
                            mDefaultBitmapVideoSize.mViewHeight);
                    mLinkDefaultBitmapScreen.drawFrame(mDefaultBitmapTextureId, mLinkTransform, -1);
                }
                textureId = mProcessTextureId;
                // Downstream is told the PK canvas size, because the texture handed on is now the
                // composed one.
                sample.mWidth = mLinkEncodeWidth;
                sample.mHeight = mLinkEncodeHeight;
            } else {
                //非PK模式下使用本地编码分辨率
                sample.mWidth = mVideoConfig.mEncodeWidth;
                sample.mHeight = mVideoConfig.mEncodeHeight;
            }

            // Unbinding before handing on ensures later draws do not write into this filter's
            // target by accident.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            sample.mTextureId = textureId;
            sample.mTextureTaget = GLES20.GL_TEXTURE_2D;

            processDownSteam(sample, sysNanos);
            if (mTextWidgetCoverHelper != null) {
                if(sample.mTransStrategy == 2 && sample.mCameraFacing == 1) {
                }
                // The text widget is drawn after the downstream call returns, at the local encode
                // size.
                mTextWidgetCoverHelper.draw(mOffScreen, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            }
        }
        return false;
    }

    private void processDownSteam(YYMediaSample sample, long sysNanos) {
        // Elapsed milliseconds since processMediaSample began; on the fast path this is close to
        // zero.
        sample.mVideoReport.linkTime = (int) (SystemClock.uptimeMillis() - sysNanos); // 本滤镜处理耗时
        MonitorCenter.getInstance().accumulateVideoLinkProcessTime(sample.mVideoReport.linkTime);
        if (mDownStream != null) {
            mDownStream.processMediaSample(sample, this);
        }
    }

    // 圆眼瘦脸 start
    private void doStartFaceDetect() {
        // Repeat starts are ignored, so only one tracking filter exists at a time.
        if (mStartFaceDetect.get()) {
            return;
        }
        //开启圆眼瘦脸功能之后初始化 mGPUImageStTrackFilter
        mGPUImageStTrackFilter = new GPUImageStTrackFilter(mGlManager);
        // Settings come from a JSON property; if parsing gives null, the filter keeps its
        // defaults.
        GPUImageStTrackFilter.Config config = (GPUImageStTrackFilter.Config) ArkUtils.parseJson(Properties.stTrackConfig.get(),
                new TypeToken<GPUImageStTrackFilter.Config>() {
                }.getType());
        if (config != null) {
            mGPUImageStTrackFilter.setConfig(config);
        }
        mGPUImageStTrackFilter.init();
        // The flag is set only after init, so processMediaSample never uses a filter that is not
        // ready.
        mStartFaceDetect.set(true);
    }
    public void startFaceDetect() {
        if (mGlManager.checkSameThread()) {
            doStartFaceDetect();
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doStartFaceDetect();
                }
            });
        }
    }

    private void doStopFaceDetect() {
        if (!mStartFaceDetect.get()) {
            return;
        }
        if (mGPUImageStTrackFilter != null) {
            // The filter is destroyed and nulled before the flag clears, so a later start builds a
            // fresh one.
            mGPUImageStTrackFilter.destroy();
            mGPUImageStTrackFilter = null;
        }
        mStartFaceDetect.set(false);
    }
    public void stopFaceDetect() {
        if (mGlManager.checkSameThread()) {
            doStopFaceDetect();
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doStopFaceDetect();
                }
            });
        }
    }

    private void doSetEyeScale(final float value) {
        // Does nothing while face tracking is off; the value is not kept for a later start.
        if (mGPUImageStTrackFilter != null) {
            mGPUImageStTrackFilter.setEyeSize(value);
        }
    }
    public void setEyeScale(final float value) {
        if (mGlManager.checkSameThread()) {
            doSetEyeScale(value);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetEyeScale(value);
                }
            });
        }
    }

    private void doSetThinScale(final float value) {
        // One value drives both face and chin size.
        if (mGPUImageStTrackFilter != null) {
            mGPUImageStTrackFilter.setFaceSize(value);
            mGPUImageStTrackFilter.setChinSize(value);
        }
    }

    public void setThinScale(final float value) {
        if (mGlManager.checkSameThread()) {
            doSetThinScale(value);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetThinScale(value);
                }
            });
        }
    }


    /**
     * Runs on the GL thread; a non-empty sticker manager makes processMediaSample take the full
     * render path.
     */
    private void doUpdateFaceSticker(final int type, final FaceStickerHelper.StickerData data) {
        mFaceStickersManager.setData(type, data);
    }

    public void updateFaceSticker(final int type, final FaceStickerHelper.StickerData data) {
        if (mGlManager.checkSameThread()) {
            doUpdateFaceSticker(type, data);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doUpdateFaceSticker(type, data);
                }
            });
        }
    }

    public void getVideoImage(ReadPixelsManager.Listener listener) {

    }

    public void initDefaultBitmap(final Bitmap defaultBitmap, final int linkScreenWidth, final int linkScreenHeight) {
        if (mGlManager.checkSameThread()) {
            initDefaultBitmapImpl(defaultBitmap, linkScreenWidth, linkScreenHeight);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    initDefaultBitmapImpl(defaultBitmap, linkScreenWidth, linkScreenHeight);
                }
            });
        }
    }

    private void initDefaultBitmapImpl(final Bitmap defaultBitmap, int linkScreenWidth, int linkScreenHeight) {
        // A bitmap already loaded to a texture is kept; a new bitmap is ignored until doDeinit
        // frees the texture.
        if (mDefaultBitmap != null && mDefaultBitmapTextureId != -1) {
            YMFLog.error(this, "initDefaultBitmapImpl texture same");
            return ;
        }

        mDefaultBitmap = defaultBitmap;
        // A null bitmap leaves any existing texture alone, and the default picture is drawn only
        // when that texture exists.
        if (mDefaultBitmap == null) {
            YMFLog.error(this, "getTextureId bitmap == null");
            return;
        }

        /* 这里计算底图实际在PK容器里显示出来的SizeInfo*/
        resetLinkScreenViewPortSize(linkScreenWidth, linkScreenHeight);
        mDefaultBitmapTextureId = OpenGlUtils.loadTexture(defaultBitmap, mDefaultBitmapTextureId, false);
    }

    /**
     * Only changes which half each side takes; the half sizes stay as they are.
     */
    public void updateSelfInviteFlag(boolean isOwnMeInvite) {
        mIsOwnMeInvite = isOwnMeInvite;
    }

    @Override
    public void onLinkResult(boolean hasEncoded, byte[] data, int len, long pts, int width, int height, boolean isHeader) {
        // Encoded link output is passed to the callback only while it is still reachable.
        if (mLinkDataCB != null) {
            VideoLiveSession.ILinkVideoDataCallback callback = mLinkDataCB.get();
            if (callback != null) {
                callback.onLinkData(hasEncoded, data, len, pts, width, height, isHeader);
            }
        }
    }


    //face information data
    /* 人脸变更时 需要同时更新人脸特征点、双眼间距、头部仰俯角 */
    public void updateDetectResult(final float[] key68Points, final float interocular, final float headUpAngle) {
        // Always posted, even from the GL thread, so the points take effect on a later GL turn
        // rather than on the current frame.
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                if (mGPUImageStTrackFilter != null) {
                    mGPUImageStTrackFilter.setFaceKeyPoints(key68Points);
                }

                if (mFaceStickersManager != null) {
                    mFaceStickersManager.setInterocular(interocular);
                    mFaceStickersManager.setHeadUpAngle(headUpAngle);
                    // Key points are given with the local encode size, the same size the stickers
                    // draw at in mTextureId.
                    mFaceStickersManager.setKeyPoints(key68Points, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                }
            }
        });
    }



    /**
     *
     * @param coverBitmapPath 组合水印文字数据
     */
    public void updateTextWidgetBitmapPath(final String coverBitmapPath) {

        if(mGlManager.checkSameThread()) {
            updateTextWidgetBitmapPathImpl(coverBitmapPath);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    updateTextWidgetBitmapPathImpl(coverBitmapPath);
                }
            });
        }
    }

    private void updateTextWidgetBitmapPathImpl(String bitmapPath) {
        // A null or empty path clears the flag, letting processMediaSample take the fast path when
        // nothing else is active.
        mHasTextWidget.set(!TextUtils.isEmpty(bitmapPath));
        // The helper is created once on first use and kept until doDeinit releases it; it still
        // receives empty paths.
        if (mTextWidgetCoverHelper == null) {
            mTextWidgetCoverHelper = new TextWidgetCoverHelper(mGlManager, mVideoConfig);
        }
        mTextWidgetCoverHelper.updateCoverBitmapPath(bitmapPath);
    }
}
