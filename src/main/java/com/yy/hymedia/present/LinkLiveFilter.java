/*
 * Composites a second "link" video and face effects onto each camera frame, as one stage in a GL
 * filter chain. Remote I420 frames arrive through setRenderData, are copied, split into three
 * plane textures and laid out once per size change. processMediaSample then runs on the GL thread.
 * When link, face detection or stickers are active, it redraws the sample texture into an owned
 * framebuffer texture. It layers tracking, makeup, stickers and the link viewport on top, and
 * hands the sample downstream pointing at that texture. Most public entry points run directly on
 * the GL thread or post to GlManager. The overlay position is kept twice, in screen pixels for
 * touch and in encode pixels for drawing.
 */
package com.yy.hymedia.present;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera.CameraInfo;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.FaceStickerHelper;
import com.yy.hymedia.glyy.FaceStickersManager;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.glyy.OMXTexture;
import com.yy.hymedia.glyy.ReadPixelsManager;
import com.yy.hymedia.makeup.GPUImageMakeupFilter;
import com.yy.hymedia.sttrack106.GPUImageStTrackFilter;
import com.yy.hymedia.sttrack106.StTrack106Manager;
import com.duowan.auk.util.DensityUtil;
import com.yy.hymedia.utils.Utils;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoEntities.VideoConfig;
import com.yy.hymedia.utils.YMFLog;

import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

public class LinkLiveFilter implements YYMediaFilter {
    private static final String TAG = "LinkLiveFilter";

    static final float[] mSrcTransform = new float[]
            {
                    1.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 1.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f
            };
    /**
     * Rebuilt by each doGlInit as a vertical flip and used when drawing the link frame; being
     * static, it is shared by every instance.
     */
    static final float[] mLinkTransform = new float[]
            {
                    1.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 1.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f
            };
    /**
     * Receives every sample after this stage has processed it; when null, the sample goes no
     * further.
     */
    public YYMediaFilter mDownStream = null;
    public YYMediaFilter mUpStream = null;
    /**
     * Copy of the config passed to init; its encode width and height size the framebuffer texture,
     * the viewport and both screen-to-encode scale factors.
     */
    public VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();;

    private Context mContext = null;
    private GlManager mGlManager = null;

    /**
     * Set only after doGlInit finishes and cleared atomically by doDeinit, so a second deinit is a
     * no-op and frames or render data arriving before init are ignored.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);

    private OMXTexture mOmxTexture = null;
    private AtomicBoolean mFrameAvailable = new AtomicBoolean(false);

    private FullFrameRect mOffScreen = null;
    private FullFrameRect mOffScreenExt = null;
    private FullFrameRect mLinkScreen = null;

    private AtomicBoolean mStartLink = new AtomicBoolean(false);
    private AtomicBoolean mStartFaceDetect = new AtomicBoolean(false);
    private AtomicBoolean mStartFaceU = new AtomicBoolean(false);

    private boolean mHasFirstFrame = false;

    /**
     * Held weakly; doGlInit with doInit true calls get() on it, so setLinkDataCB must be called
     * before that init.
     */
    private WeakReference<VideoLiveSession.ILinkVideoDataCallback> mLinkDataCB = null;

    private ByteBuffer pixelBuf = null;
    private ByteBuffer mDataByteBuffer = null;

    private final Object mSyncRenderObject = new Object();
    private long mRenderTime = 0;

    /**
     * The framebuffer and its colour texture hold the composited frame at encode size; -1 means
     * not allocated, which is why the deletes test for values above 0.
     */
    private int mFrameBuffer = -1;
    private int mTextureId = -1;

    private int mLinkTextureId = -1;

    /**
     * Plane textures for the link frame; they are reset to -1 when the link size changes and
     * replaced by the ids genYUVTexture returns for each new frame.
     */
    private int mYTex = -1;
    private int mUTex = -1;
    private int mVTex = -1;

    private int mSurfaceTextureId = -1;
    private float[] mMatrix = new float[16];

    /**
     * Size of the last link frame that was laid out; 0 means none, and processMediaSample skips
     * the link draw until a frame arrives.
     */
    private int mLinkWidth = 0;
    private int mLinkHeight = 0;
    /**
     * Direct buffers for the Y, U and V planes, reallocated whenever the incoming frame size
     * differs from mLinkWidth x mLinkHeight.
     */
    private ByteBuffer mYData = null;
    private ByteBuffer mUData = null;
    private ByteBuffer mVData = null;

    private ByteBuffer mRGBAData = null;
    private int mLinkRGBTextureId = -1;
    private int mYUVLen = 0;

    /**
     * Created only by a full init; it receives uploaded frames and feeds its listeners: the face
     * tracker, the link listener and snapshot listeners from getVideoImage.
     */
    private ReadPixelsManager mReadPixelsManager = null;
    private ReadPixelsManager.Listener mLinkListener = null;

    //脸部检测关键点相关
    private GPUImageStTrackFilter mGPUImageStTrackFilter = null;

    //美妆
    private GPUImageMakeupFilter mGPUImageMakeupFilter = null;

    private StTrack106Manager mStTrack106Manager = null;

    private final String TEST_FILE = Environment.getExternalStorageDirectory().getPath() + "/link-data.yuv";
    private  final boolean DEBUG_SAVE_YUV = false;
    private FileOutputStream mFos = null;

    /**
     * Overlay rect in screen pixels and also its own lock; when empty, the next layout places the
     * overlay in the default corner.
     */
    private final Rect mLinkScreenRect = new Rect(0,0,0,0);
    /**
     * Same overlay in encode pixels; left and top come from the screen rect, but width and height
     * are always the link size scaled to the encode frame.
     */
    private Rect mLinkEncodeRect = new Rect(0,0,0,0);

    /**
     * When true, frames are not uploaded for readback, and the makeup filter output feeds the
     * face-track filter.
     */
    private boolean mHasMakeup = false;
    private final TouchHandler mTouchHandler = new TouchHandler();

    private FaceStickersManager mFaceStickersManager = null;

    /**
     * Does no GL work; the sticker manager exists at once, so stickers can be updated before init.
     */
    public LinkLiveFilter(Context context, GlManager manager, FaceStickersManager.Listener listener) {
        mContext = context;
        mGlManager = manager;
        mFaceStickersManager = new FaceStickersManager(mGlManager, listener);
    }

    /**
     * doInit false only allocates the copy framebuffer and byte buffers, and skips the programs,
     * textures, readback manager and face tracker.
     */
    public void init(VideoEntities.VideoConfig resultConfig, final boolean doInit) {
        if (mGlManager.checkSameThread()) {
            doGlInit(resultConfig, doInit);
        } else {
            final VideoEntities.VideoConfig config = resultConfig;
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doGlInit(config, doInit);
                }
            });
        }
    }

    /**
     * A null rect keeps the previous position. The flag is set before the listener is added so
     * addLinkListener sees it. Zeroing the link size forces a fresh layout on the next
     * setRenderData and hides the overlay until then.
     */
    public void startLink(Rect rect) {
        synchronized (mLinkScreenRect) {
            if (rect != null) {
                mLinkScreenRect.set(rect);
            }
        }
        mStartLink.set(true);
        if (mGlManager.checkSameThread()) {
            addLinkListener();
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    addLinkListener();
                }
            });
        }
        mHasFirstFrame = false;
        mLinkWidth = 0;
        mLinkHeight = 0;
    }

    private void addLinkListener() {
        // Before init the manager is null, so this does nothing; doGlInit adds the listener itself
        // when linking has already started. The null check on mLinkListener stops a second
        // registration.
        if (mStartLink.get() && mReadPixelsManager != null && mLinkListener == null) {
            mLinkListener = mReadPixelsManager.createLinkListener();
            mReadPixelsManager.addListener(mLinkListener);
        }
    }

    /**
     * Returns the shared Rect itself, not a copy, so its values keep changing as layout and moveBy
     * update it.
     */
    public Rect getLinkScreenRect() {
        synchronized (mLinkScreenRect) {
            return mLinkScreenRect;
        }
    }

    /**
     * Clearing the field makes the next startLink create a new listener.
     */
    public void stopLink() {
        mStartLink.set(false);
        if (mReadPixelsManager != null) {
            mReadPixelsManager.removeListener(mLinkListener);
            mLinkListener = null;
        }
    }

    /**
     * Upload width is the encode width, except that a 544x960 encode gives 540; a null config
     * gives 0.
     */
    private int uploadLinkWidth(VideoConfig vconfig) {
        return vconfig != null ? vconfig.mEncodeWidth == 544 && vconfig.mEncodeHeight == 960 ? 540 : vconfig.mEncodeWidth : 0;
    }

    /**
     * Upload height is the encode height, except that a 960x544 encode gives 540.
     */
    private int uploadLinkHeight(VideoConfig vconfig) {
        return vconfig != null ? (vconfig.mEncodeWidth == 960 && vconfig.mEncodeHeight == 544 ? 540 : vconfig.mEncodeHeight) : 0;
    }

    /**
     * A second call returns early, so a config change needs deInit first.
     */
    private void doGlInit(VideoConfig vconfig, final boolean doInit) {
        if (mInited.get()) {
            YMFLog.error(this, "[procedure] doGlInit, but filter is initialized state, just return");
            return;
        }
        mVideoConfig.assigne(vconfig);

        mFaceStickersManager.setVideoSize(vconfig.mEncodeWidth, vconfig.mEncodeHeight);

        int uploadLinkWidth = uploadLinkWidth(vconfig);
        int uploadLinkHeight = uploadLinkHeight(vconfig);
        // RGBA readback buffer at 4 bytes per pixel; a 544x960 encode gives 540*960*4 = 2,073,600
        // bytes, and the 3/2 buffer below gets 777,600.
        pixelBuf = ByteBuffer.allocateDirect(uploadLinkWidth * uploadLinkHeight * 4);
        pixelBuf.order(ByteOrder.nativeOrder());

        mDataByteBuffer = ByteBuffer.allocate(uploadLinkWidth * uploadLinkHeight * 3 / 2);
        mDataByteBuffer.order(ByteOrder.nativeOrder());

        mTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        int frameBufferNum = 1;
        int[] frameBuffers = new int[1];
        GLES20.glGenFramebuffers(frameBufferNum, frameBuffers, 0);
        mFrameBuffer = frameBuffers[0];
        // The texture is attached to the framebuffer here and again on each frame; unbinding
        // afterwards leaves the default framebuffer bound for the other stages.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        if (doInit) {
            //render && other
            mOffScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            mOffScreenExt = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mLinkScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_YUV));
            mLinkTextureId = GLUtil.genTextureWithoutInit(GLES20.GL_TEXTURE_2D);
            mSurfaceTextureId = GLUtil.genTextureWithoutInit(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            mReadPixelsManager = new ReadPixelsManager(mGlManager, mVideoConfig, mLinkDataCB.get());
            //face track
            mStTrack106Manager = new StTrack106Manager(mContext);
            mReadPixelsManager.addListener(mStTrack106Manager);
            // Stickers added before init are wired to the tracker here, because
            // doUpdateFaceSticker could not do it without a tracker.
            if (!mFaceStickersManager.isEmpty()) {
                mStTrack106Manager.setFaceStickersManager(mFaceStickersManager);
                mStartFaceU.set(true);
            }
            // Covers startLink being called before init, when addLinkListener had no manager to
            // register with.
            if (mStartLink.get()) {
                if (mLinkListener == null) {
                    mLinkListener = mReadPixelsManager.createLinkListener();
                }
                mReadPixelsManager.addListener(mLinkListener);
            }
        }
        // Rotating the identity 180 degrees about X and then translating by -1 in Y maps y to 1 -
        // y, so 0 becomes 1 and 1 becomes 0.
        Matrix.rotateM(mLinkTransform, 0, Constant.mtxIdentity, 0, 180, 1.0f, 0.0f, 0.0f);
        Matrix.translateM(mLinkTransform, 0, 0.0f, -1.0f, 0.0f);

        // Set last, so that frame and render-data paths only see the fully built state.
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
     * getAndSet makes teardown run once. doDeinit false frees only what init(..., false) built:
     * the framebuffer, its texture and the byte buffers.
     */
    private void doDeinit(boolean doDeinit) {
        if (!mInited.getAndSet(false)) {
            YMFLog.error(this, "[procedure] doDeinit, but filter is unInitialized state, just return");
            return;
        }
        if (doDeinit) {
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
            if (mLinkTextureId > 0) {
                int[] textures = new int[1];
                textures[0] = mLinkTextureId;
                GLES20.glDeleteTextures(1, textures, 0);
                mLinkTextureId = -1;
            }
            if (mSurfaceTextureId > 0) {
                int[] textures = new int[1];
                textures[0] = mSurfaceTextureId;
                GLES20.glDeleteTextures(1, textures, 0);
                mSurfaceTextureId = -1;
            }
            if (mOmxTexture != null) {
                mOmxTexture.release();
                mOmxTexture = null;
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
            if (mReadPixelsManager != null) {
                mReadPixelsManager.quit();
                mReadPixelsManager = null;
            }
            if (mStTrack106Manager != null) {
                mStTrack106Manager.destory();
                mStTrack106Manager = null;
                mStartFaceU.set(false);
            }
            // Already on the GL thread here, so detection stops immediately rather than being
            // posted.
            stopFaceDetect();
        }
        if (mTextureId > 0) {
            int[] textures = new int[1];
            textures[0] = mTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mTextureId = -1;
        }
        if (mFrameBuffer > 0) {
            int[] frameBuffers = new int[1];
            frameBuffers[0] = mFrameBuffer;
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            mFrameBuffer = -1;
        }
        pixelBuf = null;
        mDataByteBuffer = null;
    }

    /**
     * Only a weak reference is kept, so the caller must hold the callback for as long as link data
     * is wanted.
     */
    public void setLinkDataCB(VideoLiveSession.ILinkVideoDataCallback cb) {
        mLinkDataCB = new WeakReference<VideoLiveSession.ILinkVideoDataCallback>(cb);
    }

    private final Object mVideoObject = new Object();
    /**
     * Runs on the caller's thread and copies dataLen bytes from the array-backed source into a
     * reused heap buffer, reallocating only when the length changes. For example, a 320x240 I420
     * frame is 115,200 bytes. The lock lets the GL thread read a complete copy.
     */
    private void setVideoBuffer(ByteBuffer data, int dataLen) {
        synchronized (mVideoObject) {
            if (mVideoBuffer == null || mVideoBuffer.array().length != dataLen) {
                mVideoBuffer = ByteBuffer.allocate(dataLen);
                mVideoBuffer.order(ByteOrder.nativeOrder());
            }
            byte[] dataArray = data.array();
            byte[] renderArray = mVideoBuffer.array();
            System.arraycopy(dataArray, data.arrayOffset(), renderArray, mVideoBuffer.arrayOffset(), dataLen);
        }
    }

    private ByteBuffer mVideoBuffer = null;
    /**
     * Reads mVideoBuffer rather than data, so a posted call uses the latest copied frame. The
     * frame is split as I420: for 320x240, Y is 76,800 bytes, U is 19,200 bytes at offset 76,800,
     * and V is at 96,000. The size test runs before doSetLinkRenderData updates mLinkWidth, so
     * reallocation happens on the first frame of a new size.
     */
    private void setYUVData(int dataLen, int width, int height, long rotate, int videoFormat, ByteBuffer data) {
        int YLen = width * height;
        int UVLen = YLen / 4;
        if (mLinkWidth != width || mLinkHeight != height) {
            mYData = ByteBuffer.allocateDirect(YLen);
            mYData.order(ByteOrder.nativeOrder());
            mUData = ByteBuffer.allocateDirect(UVLen);
            mUData.order(ByteOrder.nativeOrder());
            mVData = ByteBuffer.allocateDirect(UVLen);
            mVData.order(ByteOrder.nativeOrder());

            mYUVLen = dataLen;
        }

        // Positions are reset because the previous frame's put and upload left them at the end.
        mYData.position(0);
        mUData.position(0);
        mVData.position(0);

        synchronized (mVideoObject) {
            mYData.put(mVideoBuffer.array(), 0, YLen);
            mUData.put(mVideoBuffer.array(), YLen, UVLen);
            mVData.put(mVideoBuffer.array(), YLen + UVLen, UVLen);
        }
    }


    /**
     * Ignored before init. The data is copied synchronously, so the caller may reuse its buffer
     * once this returns, even when the plane split is posted.
     */
    public void setRenderData(final int dataLen, final int width, final int height, final long rotate, final int videoFormat,
                              final ByteBuffer data) {
        if (mInited.get()) {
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
    }

    private void doSetLinkRenderData(int width, int height, long rotate) {
        // Rewinds after setYUVData's puts so the texture upload reads each plane from byte 0.
        mYData.rewind();
        mUData.rewind();
        mVData.rewind();

        if (mLinkWidth != width || mLinkHeight != height) {
            mLinkWidth = width;
            mLinkHeight = height;
            // size is the encode frame fitted to the screen, and xScale and yScale are screen
            // pixels per encode pixel; ow and oh are half of how far that fitted frame overhangs
            // the screen.
            final Point screenSize = Utils.screenSize(mContext);
            final int screenWidth = screenSize.x;
            final int screenHeight = screenSize.y;
            Point size = Utils.scaleScreenSize(screenWidth, screenHeight, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            final float xScale = size.x * 1.0f / mVideoConfig.mEncodeWidth;
            final float yScale = size.y * 1.0f / mVideoConfig.mEncodeHeight;
            int encodeScaleWidth = Utils.linkWidth(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);
            int encodeScaleHeight= Utils.linkHeight(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);
            synchronized (mLinkScreenRect) {
                // Default placement is the bottom-right corner, with 10dp from the right and 60dp
                // from the bottom, converted to encode units and pushed inward by the overhang so
                // it stays in the visible part.
                if (mLinkScreenRect.isEmpty()) {
                    int ow = (size.x - screenWidth) / 2;
                    int oh =  (size.y - screenHeight) / 2;
                    int toRight = (int)(1.0f * DensityUtil.dip2px(mContext, 10.0f) / size.x * mVideoConfig.mEncodeWidth + ow / xScale);
                    int toBottom = (int)(1.0f * DensityUtil.dip2px(mContext, 60.0f) / size.y * mVideoConfig.mEncodeHeight + oh / yScale);

                    mLinkEncodeRect.right = mVideoConfig.mEncodeWidth - toRight;
                    mLinkEncodeRect.bottom = mVideoConfig.mEncodeHeight - toBottom;
                    mLinkEncodeRect.left = mLinkEncodeRect.right - encodeScaleWidth;
                    mLinkEncodeRect.top = mLinkEncodeRect.bottom - encodeScaleHeight;

                    mLinkScreenRect.left = toScreenUnit(mLinkEncodeRect.left, xScale);
                    mLinkScreenRect.top =  toScreenUnit(mLinkEncodeRect.top, yScale);
                    mLinkScreenRect.right = toScreenUnit(mLinkEncodeRect.right, xScale);
                    mLinkScreenRect.bottom = toScreenUnit(mLinkEncodeRect.bottom, yScale);
                } else {
                    mLinkEncodeRect.left = toEncodeUnit(mLinkScreenRect.left, xScale);
                    mLinkEncodeRect.top = toEncodeUnit(mLinkScreenRect.top, yScale);
                    mLinkEncodeRect.right = mLinkEncodeRect.left + encodeScaleWidth;
                    mLinkEncodeRect.bottom = mLinkEncodeRect.top + encodeScaleHeight;
                    mLinkScreenRect.right = toScreenUnit(mLinkEncodeRect.right, xScale);
                    mLinkScreenRect.bottom = toScreenUnit(mLinkEncodeRect.bottom, yScale);
                }
            }
            // A size change discards the old plane textures so they are rebuilt at the new
            // dimensions below.
            if (mYTex > 0) {
                GLES20.glDeleteTextures(3, new int[]{mYTex, mUTex, mVTex}, 0);
            }
            mYTex = -1;
            mUTex = -1;
            mVTex = -1;
        }
        mYTex = GLUtil.genYUVTexture(width, height, mYData, mYTex);
        mUTex = GLUtil.genYUVTexture(width / 2, height / 2, mUData, mUTex);
        mVTex = GLUtil.genYUVTexture(width / 2, height / 2, mVData, mVTex);
    }

    /**
     * Clamps v into [minV, maxV]; range(0, -5, 100) gives 0 and range(0, 150, 100) gives 100.
     */
    private int range(int minV, int v, int maxV) {
        if (v < minV) {
            v = minV;
        } else if (v > maxV) {
            v = maxV;
        }
        return v;
    }
    @SuppressLint("WrongCall")
    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        // Returns false both when skipped and when done. On the wrong thread or before init, the
        // sample is neither processed nor forwarded.
        if (!mGlManager.checkSameThread() || !mInited.get()) {
            return false;
        }
        final long start = SystemClock.uptimeMillis();

        // The sample is redrawn into the owned texture, and the framebuffer stays bound, so
        // tracking, stickers and the link all draw onto that copy.
        if (mStartLink.get() || mStartFaceDetect.get() || !mFaceStickersManager.isEmpty()) {
            if (!mHasMakeup && mReadPixelsManager != null) {
                // With makeup on, the original frame is not uploaded for readback here.
                mReadPixelsManager.uploadFrame(sample.mTextureId, sample.mYYPtsMillions);
            }
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
            mOffScreen.drawFrame(sample.mTextureId, Constant.mtxIdentity, -1);
        }

        float[] keyPoints = null;
        float interocular = 1.0f;
        float headUpAngle = 0.0f;
        // Key points are normalised to the encode size with a fixed third component of 0.5; for
        // example, x = 270 at width 540 becomes 0.5.
        if (mHasMakeup) {
            final PointF[] points = StTrack106Manager.point106to68(sample.mSt106Points);
            if (points != null) {
                keyPoints = new float[68 * 3];
                for (int i = 0; i < 68; ++i) {
                    keyPoints[i * 3] = points[i].x / mVideoConfig.mEncodeWidth;
                    keyPoints[i * 3 + 1] = points[i].y / mVideoConfig.mEncodeHeight;
                    keyPoints[i * 3 + 2] = 0.5f;
                }
                interocular = sample.eye_dist;
                headUpAngle = sample.roll;
            }
        }

        int stTextureId = -1;
        // Uses the makeup output when the filter returns a texture, and falls back to the sample
        // texture when it returns -1.
        if (mHasMakeup) {
            mGPUImageMakeupFilter.setFaceKeyPoints(2, sample.mSt106Points, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            final int makeupTextureId = mGPUImageMakeupFilter.onDraw(sample.mTextureId);
            if (makeupTextureId != -1) {
                stTextureId = makeupTextureId;
            } else {
                stTextureId = sample.mTextureId;
            }
        }
        //设置检测key point
        if (mStartFaceDetect.get()) {
            if (mHasMakeup) {
                mGPUImageStTrackFilter.setFaceKeyPoints(keyPoints);
                mGPUImageStTrackFilter.onDraw(stTextureId);
            } else {
                mGPUImageStTrackFilter.onDraw(sample.mTextureId);
            }
        }
        if (!mFaceStickersManager.isEmpty()) {
            if (mHasMakeup) {
                mFaceStickersManager.setInterocular(interocular);
                mFaceStickersManager.setHeadUpAngle(headUpAngle);
                mFaceStickersManager.setKeyPoints(keyPoints, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            }

            mFaceStickersManager.onDraw(sample, mOffScreen, mVideoConfig);
        }

        // Cleared so stages further down do not reuse this frame's points.
        sample.mSt106Points = null;
        if (mStartLink.get() && mLinkWidth != 0) {
            //link draw
            int encodeScaleWidth = Utils.linkWidth(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);
            int encodeScaleHeight= Utils.linkHeight(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);

            Point screenSize = Utils.screenSize(mContext);
            final int screenWidth = screenSize.x;
            final int screenHeight = screenSize.y;
            Point size = Utils.scaleScreenSize(screenWidth, screenHeight, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            int ow = (size.x - screenWidth) / 2;
            int oh =  (size.y - screenHeight) / 2;
            final float xScale = size.x * 1.0f / mVideoConfig.mEncodeWidth;
            final float yScale = size.y * 1.0f / mVideoConfig.mEncodeHeight;
            // strategy 2 mirrors the texture
            boolean isMirror = sample.mTransStrategy == 2 && sample.mCameraFacing == CameraInfo.CAMERA_FACING_FRONT;
            if (isMirror) {
                int toLeft = range(0, mVideoConfig.mEncodeWidth - encodeScaleWidth - mLinkEncodeRect.left, mVideoConfig.mEncodeWidth - (int)(ow / xScale) - encodeScaleWidth);
                int toTop = range(0, mVideoConfig.mEncodeHeight - encodeScaleHeight - mLinkEncodeRect.top, mVideoConfig.mEncodeHeight - encodeScaleHeight);
                GLES20.glViewport(toLeft, toTop, encodeScaleWidth, encodeScaleHeight);
                mLinkScreen.drawYUVFrame(mYTex, mUTex, mVTex, mLinkTransform);
            } else {
                int toLeft = range(0, mLinkEncodeRect.left, mVideoConfig.mEncodeWidth - (int)(ow / xScale) - encodeScaleWidth);
                int toTop = range(0, mVideoConfig.mEncodeHeight - encodeScaleHeight - mLinkEncodeRect.top, mVideoConfig.mEncodeHeight - encodeScaleHeight);
                GLES20.glViewport(toLeft, toTop, encodeScaleWidth, encodeScaleHeight);
                mLinkScreen.drawYUVFrame(mYTex, mUTex, mVTex, mLinkTransform);
            }
        }
        // Unbinds the framebuffer and points the sample at the composited texture, so later stages
        // see the effects and the link overlay.
        if (mStartLink.get() || mStartFaceDetect.get() || !mFaceStickersManager.isEmpty()) {
            //recovery
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            sample.mTextureId = mTextureId;
            sample.mTextureTaget = GLES20.GL_TEXTURE_2D;
        }
        // Time spent in this stage, in milliseconds, written into the sample's report.
        sample.mVideoReport.linkTime = (int) (SystemClock.uptimeMillis() - start);
        if (mDownStream != null) {
            mDownStream.processMediaSample(sample, this);
        }
        return false;
    }

    // inner aux
    private int toScreenUnit(int unit, float scale) {
        return (int)(unit * scale);
    }

    private int toEncodeUnit(int unit, float scale) {
        return (int)(unit / scale);
    }

    //touch && move
    public class TouchHandler {
        private boolean mHasTouchDown = false;
        private float mPreviousX;
        private float mPreviousY;
        private boolean mIsContainPos = false;
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (containsPos(event.getRawX(), event.getRawY())) {
                        mHasTouchDown = true;
                        mIsContainPos = true;
                        mPreviousX = event.getRawX();
                        mPreviousY = event.getRawY();
                    } else {
                        mHasTouchDown = false;
                        mIsContainPos = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mHasTouchDown) {
                        // Truncated per event; the previous position advances only by the
                        // applied offset, so sub-pixel motion carries over to the next move.
                        int dx = (int) (event.getRawX() - mPreviousX);
                        int dy = (int) (event.getRawY() - mPreviousY);
                        mPreviousX += dx;
                        mPreviousY += dy;
                        moveBy(dx, dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mHasTouchDown = false;
                    break;
            }
            return mIsContainPos;
        }
    }

    /**
     * Takes raw screen coordinates, truncated to ints; it is always false unless the filter is
     * initialised and linking.
     */
    public boolean containsPos(float x, float y) {
        if (mInited.get() && mStartLink.get()) {
            synchronized (mLinkScreenRect) {
                return mLinkScreenRect.contains((int) x, (int) y);
            }
        }
        return false;
    }

    /**
     * Moves the screen rect and then clamps each edge to the visible part of the fitted frame,
     * keeping the width and height. With ow 0, a width of 1080 and w 270, a left of 900 moved by
     * 50 clamps to 810 and its right edge to 1080. The encode rect is then derived again from the
     * new left and top.
     */
    public void moveBy(int dx, int dy) {
        if (mInited.get() && mStartLink.get()) {
            synchronized (mLinkScreenRect) {
                int w = mLinkScreenRect.width();
                int h = mLinkScreenRect.height();
                mLinkScreenRect.left += dx;
                mLinkScreenRect.top += dy;
                mLinkScreenRect.right += dx;
                mLinkScreenRect.bottom += dy;
                final Point screenSize = Utils.screenSize(mContext);
                final int screenWidth = screenSize.x;
                final int screenHeight = screenSize.y;
                Point size = Utils.scaleScreenSize(screenWidth, screenHeight, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                int ow = (size.x - screenWidth) / 2;
                int oh =  (size.y - screenHeight) / 2;
                mLinkScreenRect.left = range(ow, mLinkScreenRect.left, size.x - ow - w);
                mLinkScreenRect.top = range(oh, mLinkScreenRect.top, size.y - oh - h);
                mLinkScreenRect.right = range(ow + w, mLinkScreenRect.right, size.x - ow);
                mLinkScreenRect.bottom = range(oh + h, mLinkScreenRect.bottom, size.y - oh);
                final float xScale = size.x * 1.0f / mVideoConfig.mEncodeWidth;
                final float yScale = size.y * 1.0f / mVideoConfig.mEncodeHeight;
                int encodeScaleWidth = Utils.linkWidth(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);
                int encodeScaleHeight= Utils.linkHeight(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);
                mLinkEncodeRect.left = toEncodeUnit(mLinkScreenRect.left, xScale);
                mLinkEncodeRect.top = toEncodeUnit(mLinkScreenRect.top, yScale);
                mLinkEncodeRect.right = mLinkEncodeRect.left + encodeScaleWidth;
                mLinkEncodeRect.bottom = mLinkEncodeRect.top + encodeScaleHeight;
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mTouchHandler.onTouchEvent(event);
    }

    /**
     * Does nothing once started. The filter is handed to the tracker only if the tracker already
     * exists.
     */
    private void doStartFaceDetect() {
        if (!mStartFaceDetect.get()) {
            //face track
            mGPUImageStTrackFilter = new GPUImageStTrackFilter(mGlManager);
            mGPUImageStTrackFilter.init();
            if (mStTrack106Manager != null) {
                mStTrack106Manager.setStTrackFilter(mGPUImageStTrackFilter);
            }
            mStartFaceDetect.set(true);
        }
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

    /**
     * Detaches the filter from the tracker before destroying it, so the tracker never uses a
     * destroyed filter.
     */
    private void doStopFaceDetect() {
        if (mStartFaceDetect.get()) {
            if (mStTrack106Manager != null) {
                mStTrack106Manager.setStTrackFilter(null);
            }
            if (mGPUImageStTrackFilter != null) {
                mGPUImageStTrackFilter.destroy();
                mGPUImageStTrackFilter = null;
            }
            mStartFaceDetect.set(false);
        }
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

    /**
     * Ignored when face detection is not running; the value is not stored for later.
     */
    private void doSetEyeScale(float value) {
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

    /**
     * The same value sets both face size and chin size.
     */
    private void doSetThinScale(float value) {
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
     * mStartFaceU follows the sticker set going from empty to non-empty and back. Without a
     * tracker, the flag stays false, and doGlInit wires the stickers later.
     */
    private void doUpdateFaceSticker(int type, FaceStickerHelper.StickerData data) {
        mFaceStickersManager.setData(type, data);
        if (!mStartFaceU.get() && !mFaceStickersManager.isEmpty()) {
            if (mStTrack106Manager != null) {
                mStTrack106Manager.setFaceStickersManager(mFaceStickersManager);
                mStartFaceU.set(true);
            }
        } else {
            if (mStartFaceU.get() && mFaceStickersManager.isEmpty()) {
                if (mStTrack106Manager != null) {
                    mStTrack106Manager.setFaceStickersManager(null);
                }
                mStartFaceU.set(false);
            }
        }
    }

    public void updateFaceSticker(int type, FaceStickerHelper.StickerData data) {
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

    /**
     * Without a readback manager, as before a full init, the listener is silently dropped.
     */
    public void getVideoImage(final ReadPixelsManager.Listener listener) {
        if (mGlManager.checkSameThread()) {
            if (mReadPixelsManager != null) {
                mReadPixelsManager.addListener(listener);
            }
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    if (mReadPixelsManager != null) {
                        mReadPixelsManager.addListener(listener);
                    }
                }
            });
        }
    }

    /**
     * Turning makeup on always builds a new filter at encode size and destroys any earlier one.
     * Turning it off detaches the filter from the tracker before destroying it.
     */
    private void doSetHasMakeup(boolean hasMakeup) {
        mHasMakeup = hasMakeup;
        if (mHasMakeup) {
            if (mGPUImageMakeupFilter != null) {
                mGPUImageMakeupFilter.destroy();
            }
            mGPUImageMakeupFilter = new GPUImageMakeupFilter(mContext, mGlManager);
            mGPUImageMakeupFilter.setPreviewSize(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            mGPUImageMakeupFilter.init();
            if (mStTrack106Manager != null) {
                mStTrack106Manager.setMakeupFilter(mGPUImageMakeupFilter);
            }
        } else {
            if (mStTrack106Manager != null) {
                mStTrack106Manager.setMakeupFilter(null);
            }
            if (mGPUImageMakeupFilter != null) {
                mGPUImageMakeupFilter.destroy();
                mGPUImageMakeupFilter = null;
            }
        }
    }
    public void setHasMakeup(final boolean hasMakeup) {
        if (mGlManager.checkSameThread()) {
            doSetHasMakeup(hasMakeup);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetHasMakeup(hasMakeup);
                }
            });
        }
    }


}
