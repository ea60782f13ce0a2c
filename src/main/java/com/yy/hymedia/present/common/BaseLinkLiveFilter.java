/*
 * Sits in a GL filter chain and, on the GL thread, optionally re-renders each camera sample into
 * two encode-sized offscreen textures, one for preview and one for encode. It overlays the
 * text-widget and order bitmaps, hands the encode texture to the link uploader while a link is
 * active, lets a subclass composite the link screen, and forwards the sample downstream. YUV link
 * frames arrive on any thread: they are copied under a lock into a shared buffer, then split into
 * Y/U/V buffers and uploaded as three textures on the GL thread. Public entry points either run
 * directly when already on the GL thread or are posted to it. init must have completed, setting
 * mInited, before frames or YUV data are processed. Encoded link output returns through
 * onLinkResult to a weakly held callback.
 */
package com.yy.hymedia.present.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.SystemClock;

import com.dallevex.ciku.apm.MonitorCenter;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.link.LinkUploader;
import com.yy.hymedia.utils.GlHelper;
import com.yy.hymedia.utils.TransformUtil;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply the init and destroy hooks, decide per frame whether the framebuffer path is
 * needed, and do the two link-screen compositing steps; the texture ids those steps return replace
 * the sample's textures.
 */
public abstract  class BaseLinkLiveFilter implements YYMediaFilter, LinkUploader.Listener {
    public YYMediaFilter mDownStream = null;
    public YYMediaFilter mUpStream = null;
    public VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();


    protected Context mContext = null;
    protected GlManager mGlManager = null;
    protected FullFrameRect mOffScreen = null;
    /**
     * Set only at the end of doGlInit and cleared by getAndSet at the start of doDeinit, so
     * repeated init or deinit calls are ignored with an error log.
     */
    protected AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Set from any thread, while the uploader is created or released later on the GL thread, so a
     * frame can see true while mLinkUploader is still null; processMediaSample checks both.
     */
    protected AtomicBoolean mStartLink = new AtomicBoolean(false);
    protected LinkUploader mLinkUploader;
    /**
     * Held weakly so this filter does not keep the callback's owner reachable; results are dropped
     * once it has been collected.
     */
    protected WeakReference<VideoLiveSession.ILinkVideoDataCallback> mLinkDataCB = null;

    /**
     * One framebuffer is shared by both render passes; only its color attachment is switched
     * between the preview and encode textures.
     */
    protected int mFrameBuffer =-1;
    protected int mPrefixPreviewTextureId = -1;
    protected int mPrefixEncodeTextureId = -1;
    /**
     * Shared by both setRenderData paths to detect a size change; startLink resets them to 0 from
     * the caller's thread, which is why they are volatile.
     */
    protected volatile int mLinkWidth = 0;
    protected volatile int mLinkHeight = 0;


    protected int mHardTextureId = -1;
    protected int mYTex = -1;
    protected int mUTex = -1;
    protected int mVTex = -1;
    /**
     * Built from mLinkTexCoordsArr, which holds (s,t) pairs; indices 2 and 6 are the s of the
     * right corners, and 5 and 7 are the t of the top corners.
     */
    protected FloatBuffer mLinkTexCoords;
    protected ByteBuffer mYData = null;
    protected ByteBuffer mUData = null;
    protected ByteBuffer mVData = null;
    protected final String TEST_FILE = Environment.getExternalStorageDirectory().getPath() + "/link-data.yuv";
    protected final boolean DEBUG_SAVE_YUV = false;
    protected FileOutputStream mFos = null;

    protected float[] mLinkTexCoordsArr = new float[]{
            0.0f, 0.0f, // 0 bottom left
            1.0f, 0.0f, // 1 bottom right
            0.0f, 1.0f, // 2 top left
            1.0f, 1.0f, // 3 top right
    };
    protected int mLinkScreenMarginBottom = 0;
    private float[] mMirrorTransform = TransformUtil.createXFlipTransform();
    private float[] mSrcTransform = GlHelper.newIdentityTransform();
    private float[] mYFlipTransform = TransformUtil.createYFlipTransform();
    private TextWidgetDrawer mTextWidgetDrawer = new TextWidgetDrawer();
    private OrderDrawer mOrderDrawer = new OrderDrawer();

    /**
     * This lock guards mVideoBuffer and mRenderSize, which the caller's thread writes in
     * setVideoBuffer and the GL thread reads in setYUVData.
     */
    private final Object mVideoObject = new Object();
    private ByteBuffer mVideoBuffer = null;
    /**
     * Counts frames copied in but not yet split on the GL thread; it grows when posted uploads
     * fall behind and is logged at most once every 10 seconds.
     */
    private int mRenderSize = 0;
    private long mLastLogTime = 0;

    public BaseLinkLiveFilter(Context context, GlManager glManager) {
        mContext = context;
        mGlManager = glManager;
    }

    /**
     * When called off the GL thread this returns before initialization has run, since doGlInit is
     * only queued.
     */
    public void init(VideoEntities.VideoConfig resultConfig, boolean doInit) {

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
    /**
     * Allocates the preview and encode textures at encode size, plus the framebuffer, which is
     * left with the encode texture attached and then unbound. mOffScreen is created only when
     * doInit is true.
     */
    private void doGlInit(VideoEntities.VideoConfig vconfig, boolean doInit) {
        if (mInited.get()) {
            YMFLog.error(this, "[procedure] doGlInit, but filter is initialized state, just return");
            return;
        }
        mVideoConfig.assigne(vconfig);
        mPrefixPreviewTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        mPrefixEncodeTextureId  = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
        mFrameBuffer = frameBuffers[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mPrefixEncodeTextureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (doInit) {
            mOffScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        }
        doSubClassInit(doInit);

        // Set last so that callers gated on mInited never see the textures or framebuffer before
        // they exist.
        mInited.set(true);
        YMFLog.info(this, "doGlInit end");
    }

    public void deInit(boolean doDeinit) {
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
     * doRelease controls the YUV textures, the offscreen renderer and the uploader, while the
     * framebuffer and both prefix textures are released in every case. The subclass hook runs
     * before the prefix textures are deleted.
     */
    protected void doDeinit(boolean doRelease) {
        if (!mInited.getAndSet(false)) {
            YMFLog.error(this, "[procedure] doDeinit, but filter is unInitialized state, just return");
            return;
        }
        if (doRelease) {
            // Ids above 0 mark live textures; -1 means none was created.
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
            if (mLinkUploader != null) {
                mLinkUploader.uninit();
                mLinkUploader = null;
            }
        }
        if (mFrameBuffer > 0) {
            int[] framebuffers = new int[1];
            framebuffers[0] = mFrameBuffer;
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            mFrameBuffer = -1;
        }
        doSubClassDestroy(doRelease);
        OpenGlUtils.deleteTextureId(mPrefixEncodeTextureId);
        mPrefixEncodeTextureId = -1;
        OpenGlUtils.deleteTextureId(mPrefixPreviewTextureId);
        mPrefixPreviewTextureId = -1;
    }

    /**
     * Reallocates only when the length changes, then copies dataLen bytes from index 0 of the
     * caller's backing array, so data must be array-backed; ByteBuffer.array throws otherwise. The
     * copy happens on the caller's thread, so the caller may reuse data once setRenderData
     * returns.
     */
    private void setVideoBuffer(ByteBuffer data, int dataLen) {
        synchronized(mVideoObject) {
            if (mVideoBuffer == null || mVideoBuffer.array().length != dataLen) {
                mVideoBuffer = ByteBuffer.allocate(dataLen);
                mVideoBuffer.order(ByteOrder.nativeOrder());
            }
            ++mRenderSize;
            mVideoBuffer.position(0);
            mVideoBuffer.put(data.array(), 0, dataLen);
        }
    }
    /**
     * Treats the frame as planar 4:2:0: Y is width*height bytes, then U and V are a quarter of
     * that each. For 640x480 that gives Y=307200, U=76800 at offset 307200, and V=76800 at offset
     * 384000. The reallocation check compares against mLinkWidth/mLinkHeight before
     * doSetLinkRenderData updates them, so buffers and textures resize on the same frame.
     */
    private void setYUVData(int width, int height) {
        int YLen = width * height;
        int UVLen = YLen / 4;
        if (mLinkWidth != width || mLinkHeight != height) {
            mYData = ByteBuffer.allocateDirect(YLen);
            mYData.order(ByteOrder.nativeOrder());
            mUData = ByteBuffer.allocateDirect(UVLen);
            mUData.order(ByteOrder.nativeOrder());
            mVData = ByteBuffer.allocateDirect(UVLen);
            mVData.order(ByteOrder.nativeOrder());
        }
        mYData.position(0);
        mUData.position(0);
        mVData.position(0);

        // The copy must hold the lock because the caller's thread may overwrite mVideoBuffer with
        // the next frame; if several uploads are queued, each one reads whatever frame is latest.
        synchronized(mVideoObject) {
            --mRenderSize;
            long time = System.currentTimeMillis();
            if (time - mLastLogTime > 10000) {
                mLastLogTime = time;
                YMFLog.info(this,  "mRenderSize = %d",  mRenderSize);
            }
            mYData.put(mVideoBuffer.array(),0, YLen);
            mUData.put(mVideoBuffer.array(), YLen, UVLen);
            mVData.put(mVideoBuffer.array(), YLen + UVLen, UVLen);
        }
    }

    /**
     * Ignored before init. The copy into mVideoBuffer is synchronous, and the split and texture
     * upload run on the GL thread.
     */
    public void setRenderData(final int dataLen, final int width, final int height,
                              final long rotate,final int videoFormat,
                              final ByteBuffer data) {
        if (mInited.get()) {
            setVideoBuffer(data, dataLen);
            if (mGlManager.checkSameThread()) {
                setYUVData(width, height);
                doSetLinkRenderData(width, height, rotate);
            } else {
                mGlManager.post(new Runnable() {
                    @Override
                    public void run() {
                        setYUVData(width, height);
                        doSetLinkRenderData( width, height, rotate);
                    }
                });
            }
        }

    }

    /**
     * Works only on the GL thread; otherwise it logs and drops the call, texture id included.
     * Coordinates are recomputed only when the crop size changes. For example, width 640 and
     * cropWidth 480 give 0.75-0.01=0.74, while equal sizes give exactly 1.0. The 0.01 pulls the
     * sampled edge inward.
     */
    public void setRenderData(final int textureId,
                              final int width , final int height,
                              final int cropWidth, final int cropHeight) {
        if (mGlManager.checkSameThread()) {
            mHardTextureId = textureId;
            //change texcoords
            boolean changeSize = ((mLinkWidth != cropWidth) || (mLinkHeight != cropHeight));
            if (changeSize) {
                mLinkWidth = cropWidth;
                mLinkHeight = cropHeight;
                float x_ = (float)(cropWidth * 1.0f / width);
                if (width != cropWidth) {
                    x_ -= 0.01f;
                }
                mLinkTexCoordsArr[2] = x_;
                mLinkTexCoordsArr[6] = x_;

                float y_ = (float)(cropHeight *1.0f/height);
                if (height != cropHeight) {
                    y_ -= 0.01f;
                }
                mLinkTexCoordsArr[5] = y_;
                mLinkTexCoordsArr[7] = y_;

                mLinkTexCoords = GlUtil.createFloatBuffer(mLinkTexCoordsArr);
            }
        } else {
            YMFLog.error(this, "setRenderData not in GlManager thread.");
        }
    }

    /**
     * Rewinds first because the put calls in setYUVData left each buffer's position at its end. On
     * a size change the old textures are deleted and the ids reset to -1, so genYUVTexture
     * receives -1 rather than a deleted id; otherwise the existing ids are passed back in.
     */
    protected void doSetLinkRenderData(int width, int height, long rotate) {
        mYData.rewind();
        mUData.rewind();
        mVData.rewind();
        //size changed
        if (mLinkWidth != width || mLinkHeight != height) {
            mLinkWidth = width;
            mLinkHeight = height;
            if (mYTex > 0) {
                OpenGlUtils.deleteTextureId(mYTex);
            }
            if (mUTex > 0) {
                OpenGlUtils.deleteTextureId(mUTex);
            }
            if (mVTex > 0) {
                OpenGlUtils.deleteTextureId(mVTex);
            }
            mYTex = -1;
            mUTex = -1;
            mVTex = -1;
        }
        //gen y texture
        mYTex = GLUtil.genYUVTexture(width, height, mYData, mYTex);
        //gen u texture
        int uWidth = width /2;
        // Chroma planes are half size in each dimension, so 640x480 gives 320x240.
        int uHeight = height / 2;
        mUTex = GLUtil.genYUVTexture(uWidth, uHeight, mUData, mUTex);
        //gen v texture
        mVTex = GLUtil.genYUVTexture(uWidth, uHeight, mVData, mVTex);
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        // Off the GL thread or before init, the sample is neither drawn nor forwarded; the method
        // returns false in every case.
        if(mGlManager.checkSameThread() && mInited.get()){
            sample.mPreviewTextureId = sample.mTextureId;

            // transform strategy 2 on the front camera needs a mirrored encode frame
            boolean isMirror = sample.mTransStrategy == 2 && sample.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            long start = SystemClock.uptimeMillis();
            // The framebuffer path runs when mirroring is needed, when either overlay has content,
            // or when the subclass asks for it; otherwise the original texture passes through.
            if (isMirror || mTextWidgetDrawer.hasData() || mOrderDrawer.hasData() || needProcessFBODraw(sample, upstream)) {
                // First pass: the unmirrored source plus overlays go into the preview texture, so
                // the local preview is never mirrored by this filter.
                GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, mPrefixPreviewTextureId, 0);
                mOffScreen.drawFrame(sample.mTextureId, mSrcTransform, -1);
                mTextWidgetDrawer.draw(mOffScreen, mYFlipTransform);
                mOrderDrawer.draw(mOffScreen, mYFlipTransform);

                // Second pass into the encode texture applies the x-flip only for mirrored frames,
                // so the encoded stream can differ from the preview.
                GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, mPrefixEncodeTextureId, 0);

                float[] texMatrix = isMirror ? mMirrorTransform : mSrcTransform;
                mOffScreen.drawFrame(sample.mTextureId, texMatrix, -1);
                mTextWidgetDrawer.draw(mOffScreen, mYFlipTransform);
                mOrderDrawer.draw(mOffScreen, mYFlipTransform);
                //link screen
                if (mStartLink.get() && mLinkUploader != null) {
                    mLinkUploader.draw(mPrefixEncodeTextureId, sample.mYYPtsMillions);
                }

                // The framebuffer is still bound here and is unbound only after both subclass
                // steps return.
                int previewResultTextureId = drawPreviewLinkScreen(sample, mPrefixPreviewTextureId);
                int encodeResultTextureId = drawEncodeLinkScreen(sample, mPrefixEncodeTextureId);
                //unbind
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                // On both paths the sample's mSt106Points is cleared and the preview target is set
                // to a 2D texture before it is forwarded.
                sample.mSt106Points = null;
                sample.mTextureTaget = GLES20.GL_TEXTURE_2D;
                sample.mTextureId = encodeResultTextureId;

                sample.mPreviewTextureTaget = GLES20.GL_TEXTURE_2D;
                sample.mPreviewTextureId = previewResultTextureId;

                processDownSteam(sample, start);
            } else {
                // On this path the encode texture id and target are left as they arrived, and the
                // preview shares the same texture.
                sample.mSt106Points = null;
                sample.mPreviewTextureTaget = GLES20.GL_TEXTURE_2D;
                sample.mPreviewTextureId = sample.mTextureId;

                processDownSteam(sample, start);
            }
        }
        return false;
    }

    @Override
    public void onLinkResult(boolean hasEncoded, byte[] data, int len, long pts, int width, int height, boolean isHeader) {
        // The result is forwarded only while the weakly held callback is still reachable.
        if (mLinkDataCB != null) {
            VideoLiveSession.ILinkVideoDataCallback callback = mLinkDataCB.get();
            if (callback != null) {
                callback.onLinkData(hasEncoded, data, len, pts, width, height, isHeader);
            }
        }
    }

    private void processDownSteam(YYMediaSample sample,long start) {
        // Elapsed time is measured from the start captured in processMediaSample, so it covers all
        // drawing, and is reported to the monitor before forwarding.
        sample.mVideoReport.linkTime = (int)(SystemClock.uptimeMillis() - start);
        MonitorCenter.getInstance().accumulateVideoLinkProcessTime(sample.mVideoReport.linkTime);
        if (mDownStream != null) {
            mDownStream.processMediaSample(sample, this);
        }
    }

    public void setLinkDataCB(VideoLiveSession.ILinkVideoDataCallback cb) {
        mLinkDataCB = new WeakReference<VideoLiveSession.ILinkVideoDataCallback>(cb);
    }

    /**
     * Zeroing the sizes makes the next call of either setRenderData see a size change, which
     * rebuilds the YUV textures or the texture coordinates. The uploader is created at most once,
     * with the link size in mVideoConfig at that moment.
     */
    public void startLink() {
        mStartLink.set(true);
        //reset size
        mLinkWidth = 0;
        mLinkHeight = 0;
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                if (mLinkUploader == null ) {
                    mLinkUploader = new LinkUploader();
                    mLinkUploader.setListener(BaseLinkLiveFilter.this);
                    LinkUploader.Config config = new LinkUploader.Config(mContext, mGlManager.getContext(),
                            mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight,
                            mVideoConfig.mLinkWidth, mVideoConfig.mLinkHeight, mVideoConfig.mLinkVideoSydaLin);
                    mLinkUploader.init(config);
                }
            }
        });
    }
    /**
     * The flag is cleared at once so that frames stop drawing into the uploader before the GL
     * thread releases it.
     */
    public void stopLink() {
        mStartLink.set(false);
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                mHardTextureId = -1;
                if (mLinkUploader != null) {
                    mLinkUploader.uninit();
                    mLinkUploader = null;
                }
            }
        });
    }

    public void setDownStream(YYMediaFilter downStream) {
        mDownStream = downStream;
    }
    //resetSize
    public void resetLinkSize(int linkWidth, int linkHeight) {
        // Only updates the config, which is read when startLink creates the uploader; an uploader
        // that already exists keeps its size.
        mVideoConfig.mLinkWidth = linkWidth;
        mVideoConfig.mLinkHeight = linkHeight;
    }

    public int getLinkScreenMarginBottom() {
        return mLinkScreenMarginBottom;
    }

    public void setLinkScreenMarginBottom(int linkScreenMarginBottom) {
        mLinkScreenMarginBottom = linkScreenMarginBottom;
    }
    /**
     * The overlay is sized from mVideoConfig's encode size when it runs on the GL thread; that
     * size is filled in by doGlInit.
     */
    public void updateTextWidgetBitmapPath(final String path) {
        if (mGlManager.checkSameThread()) {
            updateTextWidgetBitmapPathImpl(path);
            return;
        }
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                updateTextWidgetBitmapPathImpl(path);
            }
        });
    }

    private void updateTextWidgetBitmapPathImpl(String path) {
        mTextWidgetDrawer.updateCoverBitmapPath(path, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
    }

    /**
     * Same pattern as the text widget: applied directly on the GL thread, otherwise posted there,
     * and sized to the encode size.
     */
    public void updateOrderBitmap(final Bitmap bitmap) {
        if (mGlManager.checkSameThread()) {
            updateOrderBitmapImpl(bitmap);
            return;
        }
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                updateOrderBitmapImpl(bitmap);
            }
        });
    }

    private void updateOrderBitmapImpl(Bitmap bitmap) {
        mOrderDrawer.updateOrderBitmap(bitmap, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
    }

    /**
     * doSubClassInit runs inside doGlInit before mInited is set. doSubClassDestroy runs in
     * doDeinit after the framebuffer is deleted and before the prefix textures are.
     */
    protected abstract void doSubClassInit(boolean doRelease);
    protected abstract void doSubClassDestroy(boolean doDeinit);
    protected abstract boolean needProcessFBODraw(YYMediaSample sample, Object upStream);
    protected abstract int drawPreviewLinkScreen(YYMediaSample sample, int textureId);
    protected abstract int drawEncodeLinkScreen(YYMediaSample sample, int textureId);
}
