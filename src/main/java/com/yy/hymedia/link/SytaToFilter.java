/*
 * Runs as one stage of a GL media filter chain. processMediaSample either passes each camera
 * sample on unchanged or renders it through one shared framebuffer into offscreen textures: a
 * preview prefix (source plus text-widget and order overlays), an encode prefix (optionally
 * mirrored, same overlays), and, during link or PK, composited result textures of size mLinkSize.
 * In the composited textures the remote video drawn by NorviRenManager (or a placeholder bitmap)
 * and the local crop are placed by the two LinkLayouts. Most setters post their work to the GL
 * thread through GlManager.post, so it runs in order with frame processing. init must run first
 * (mInited gates frames); setLayout or startPKMode supply the layouts and result textures that
 * composition needs.
 */
package com.yy.hymedia.link;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.live.common.Properties;
import com.dallevex.live.common.linklayout.LinkLayout;
import com.dallevex.live.common.linklayout.LinkOutputItem;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.link.draw.NorviRenConfig;
import com.yy.hymedia.link.draw.LinkHardData;
import com.yy.hymedia.link.draw.LinkSoftData;
import com.yy.hymedia.present.common.OrderDrawer;
import com.yy.hymedia.present.common.TextWidgetDrawer;
import com.yy.hymedia.present.common.VideoLiveSession;
import com.yy.hymedia.utils.GlHelper;
import com.yy.hymedia.utils.TransformUtil;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives frames as a YYMediaFilter and receives the encoded local link stream as a
 * LinkUploader.Listener, which it forwards to a weakly held callback.
 */
public class SytaToFilter implements YYMediaFilter, LinkUploader.Listener {
    private static final String TAG = "SytaToFilter";
    /**
     * Static Y-flip shared by every instance; it is used only when drawing the PK default bitmap
     * and the multi-link no-data bitmap.
     */
    private static final float[] mLinkTransform = TransformUtil.createYFlipTransform();

    /**
     * Filled by assigne in init. Its encode size sizes the prefix textures and viewports, and its
     * link size configures the uploader.
     */
    private final VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();
    private NorviRenManager mNorviRenManager;
    /**
     * Set to true on the GL thread when any remote frame (soft or hard) arrives, and cleared by
     * stopLinkImpl and deInit. drawPkOrMultiLink uses it to choose between remote video and a
     * placeholder.
     */
    private boolean mHasLinkData = false;

    private LinkUploader mLinkUploader;
    /**
     * Held weakly, so get() can return null when the uploader and render configs are built.
     */
    private final WeakReference<Context> mContext;
    private WeakReference<VideoLiveSession.ILinkVideoDataCallback> mLinkDataCB;
    //滤镜下一层
    private YYMediaFilter mDownFilter;
    private FullFrameRect mLinkFrameRect;
    /**
     * All three ids use -1 for "not created". destroyTexture stores GlHelper.deleteTexture's
     * return value back into the field, and initTexture only creates a texture when the field
     * equals -1.
     */
    private int mFrameBufferId = -1;
    private int mPreviewResultTextureId = -1;
    private int mEncodeResultTextureId = -1;
    private GlManager mGlManager;
    /**
     * Size of the composited output. It is set by setLayout or createPKModeRenderLayout, its y
     * flips viewport coordinates, and it becomes the sample's width and height after composition.
     */
    private Point mLinkSize = new Point(0, 0);

    private LinkLayout mMyLinkLayout;
    private LinkLayout mOtherLinkLayout;
    /**
     * Atomic because stopPKMode clears it on the caller's thread while frames read it on the GL
     * thread.
     */
    private AtomicBoolean mStartPKMode = new AtomicBoolean(false);
    /**
     * Texture coordinates that crop the local prefix texture when it is drawn into its slot of the
     * composite.
     */
    private FloatBuffer mMyTextureBuffer;    //自己的FloatBuffer

    //如果另一路（PK或者多连麦）视频没有达到
    //pk状态的默认图
    private Rect mDefaultBitmapPutRect;
    /**
     * Uploaded by initDefaultBitmap and drawn in PK mode while no remote frame has arrived.
     */
    private int mDefaultBitmapTextureId = -1;

    //多连麦状态下没有视频帧的背景图
    private Rect mMultiLinkNoDataPutRect;
    /**
     * Uploaded by setNoDataBitmap and drawn outside PK mode while no remote frame has arrived.
     */
    private int mMultiLinkNoDataTextureId = -1;

    /**
     * Set at the end of the posted init task and cleared by deInit. processMediaSample does
     * nothing until it is true.
     */
    protected AtomicBoolean mInited = new AtomicBoolean(false);
    private AtomicBoolean mStartLink = new AtomicBoolean(false);

    //由本加颜色滤镜接口统一负责处理水印贴补图，
    //水印贴补后图像输出给上传、预览、编码三方
    protected int mPrefixPreviewTextureId = -1;
    /**
     * Both prefix textures are generated at the encode size in init and are deleted again by
     * deInit.
     */
    protected int mPrefixEncodeTextureId = -1;

    //镜像变换矩阵
    private float[] mMirrorTransform = TransformUtil.createXFlipTransform();
    //单位变换矩阵
    private float[] mSrcTransform = GlHelper.newIdentityTransform();
    //翻转变换矩阵
    private float[] mYFlipTransform = TransformUtil.createYFlipTransform();
    /**
     * These two drawers' hasData results decide whether processMediaSample can skip offscreen
     * rendering.
     */
    private TextWidgetDrawer mTextWidgetDrawer = new TextWidgetDrawer();
    private OrderDrawer mOrderDrawer = new OrderDrawer();

    /**
     * Guards mVideoBuffer, softData and mRenderSize, which are shared between the thread calling
     * setRenderData and the GL thread.
     */
    private final Object mVideoObject = new Object();
    private ByteBuffer mVideoBuffer = null;
    private LinkSoftData softData;
    /**
     * Counts soft frames whose GL task has been posted but has not yet run; setRenderData drops
     * new frames once it exceeds 200.
     */
    private int mRenderSize = 0;
    /**
     * Used to log mRenderSize at most once every 10000 ms.
     */
    private long mLastLogTime = 0;

    /**
     * Only stores references; all GL resources are created later on the GL thread.
     */
    public SytaToFilter(Context context, GlManager glManager) {
        mContext = new WeakReference<>(context);
        mGlManager = glManager;
    }

    /**
     * Posts the GL setup. A second call while initialized logs and returns without changes. doInit
     * controls whether the shared FullFrameRect is created, and it is created only when absent.
     */
    public void init(final VideoEntities.VideoConfig videoConfig, final boolean doInit) {
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                if (mInited.get()) {
                    YMFLog.error(this, "[procedure] doGlInit, but filter is initialized state, just return");
                    return;
                }
                mVideoConfig.assigne(videoConfig);
                if (doInit && null == mLinkFrameRect) {
                    mLinkFrameRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
                }
                // Old prefix textures are deleted before new ones are generated, so
                // re-initializing with another encode size does not keep stale textures.
                GlHelper.deleteTexture(mPrefixPreviewTextureId);
                GlHelper.deleteTexture(mPrefixEncodeTextureId);
                mPrefixPreviewTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                mPrefixEncodeTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                // A single framebuffer is created once and reused for every render pass; only its
                // colour attachment changes.
                if (mFrameBufferId == -1) {
                    mFrameBufferId = GlHelper.createFrameBuffer();
                }
                // If a result texture already exists from an earlier layout, it is attached again
                // to the fresh framebuffer.
                if (mPreviewResultTextureId != -1) {
                    GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mPreviewResultTextureId);
                }
                mInited.set(true);
                YMFLog.info(this, "doGlInit end");
            }
        });
    }

    /**
     * getAndSet makes only the first deInit after an init do work. With doDeinit false, only the
     * framebuffer is freed and the textures, uploader and renderer are kept.
     */
    public void deInit(final boolean doDeinit) {
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                if (!mInited.getAndSet(false)) {
                    YMFLog.error(this, "[procedure] doDeinit, but filter is unInitialized state, just return");
                    return;
                }
                if (doDeinit) {
                    stopUpload();
                    stopDraw();
                    mMyLinkLayout = null;
                    mOtherLinkLayout = null;
                    mHasLinkData = false;
                    if (null != mLinkFrameRect) {
                        mLinkFrameRect.release(false);
                        mLinkFrameRect = null;
                    }

                    mMultiLinkNoDataTextureId = GlHelper.deleteTexture(mMultiLinkNoDataTextureId);
                    mDefaultBitmapTextureId = GlHelper.deleteTexture(mDefaultBitmapTextureId);
                    mPrefixPreviewTextureId = GlHelper.deleteTexture(mPrefixPreviewTextureId);
                    mPrefixEncodeTextureId = GlHelper.deleteTexture(mPrefixEncodeTextureId);

                    destroyTexture();
                }

                // Freed in both branches, so a later init always creates a new framebuffer.
                mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);

                YMFLog.info(this, "deInit end");
            }
        });
    }

    /**
     * Not posted; goDown reads this field on the GL thread, and a null value makes goDown drop
     * samples.
     */
    public void setDownStream(YYMediaFilter downFilter) {
        mDownFilter = downFilter;
    }

    /**
     * Kept weakly, so results stop being delivered once the callback is collected.
     */
    public void setLinkDataCB(VideoLiveSession.ILinkVideoDataCallback cb) {
        mLinkDataCB = new WeakReference<>(cb);
    }

    /**
     * The uploader exists only outside multi-link. setSize runs after startUpload because
     * startUpload creates the uploader only when none exists, and an existing one still needs
     * current sizes.
     */
    public void startLink() {
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                if (!Properties.isMultiLink.get()) {
                    startUpload();
                    mLinkUploader.setSize(mVideoConfig.mLinkWidth, mVideoConfig.mLinkHeight, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                }
                startDraw();
                mRenderSize = 0;
                mStartLink.set(true);
            }
        });

    }

    /**
     * Needs exactly two items: index 0 is the local layout and index 1 is the remote one. Any
     * other list is logged and ignored before anything is posted.
     */
    public void setLayout(final Point outputSize, final List<LinkOutputItem> linkOutputItems) {
        if (linkOutputItems == null || linkOutputItems.size() != 2) {
            L.error(TAG, "updateLayout linkLayouts == null || linkLayouts.size() != 2");
            return;
        }
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                // Point.equals compares x and y. On a size change the result textures are deleted
                // so that initTexture below recreates them at the new size; an unchanged size
                // keeps them.
                if (!outputSize.equals(mLinkSize)) {
                    //尺寸发生变化，需要重新构造纹理
                    L.error(TAG, "setLayout outputSize is not changed.");
                    destroyTexture();
                }
                mLinkSize = outputSize;
                mMyLinkLayout = linkOutputItems.get(0).linkLayout ;
                // Crop coordinates are relative to mVideoConfig's encode size, so this relies on
                // init having run earlier in the GL queue.
                mMyTextureBuffer = textureBuffer(mMyLinkLayout.cropRect);
                mOtherLinkLayout = linkOutputItems.get(1).linkLayout;
                initTexture();
                YMFLog.info(this, "mOtherLinkLayout = %s, mMyLinkLayout = %s, outputSize = %s",
                        mOtherLinkLayout.toString(), mMyLinkLayout.toString(), outputSize);
            }
        });
    }

    public void stopLink() {
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                stopLinkImpl();
            }
        });

    }


    /**
     * Layouts are kept while PK mode is active, so PK composition continues after the link stops.
     */
    private void stopLinkImpl() {
        YMFLog.info(this, "stopLinkImpl");
        mStartLink.set(false);
        stopUpload();
        stopDraw();
        if (!mStartPKMode.get()) {
            mMyLinkLayout = null;
            mOtherLinkLayout = null;
        }
        mHasLinkData = false;
        mRenderSize = 0;
    }

    /**
     * The buffer is reallocated only when dataLen differs from its current length. put copies
     * data's backing array from position 0, so data must be array-backed and its array no longer
     * than dataLen, or put throws. One buffer and one LinkSoftData object are reused for every
     * frame.
     */
    private void setVideoBuffer(ByteBuffer data, int width, int height, int dataLen) {
        synchronized (mVideoObject) {
            if (mVideoBuffer == null || mVideoBuffer.array().length != dataLen) {
                mVideoBuffer = ByteBuffer.allocate(dataLen);
                mVideoBuffer.order(ByteOrder.nativeOrder());
            }
            if (softData == null) {
                softData = new LinkSoftData();
            }
            mRenderSize++;
            mVideoBuffer.position(0);
            mVideoBuffer.put(data.array());
            softData.data = mVideoBuffer;
            softData.height = height;
            softData.width = width;
        }
    }


    /**
     * Backpressure: setVideoBuffer increments mRenderSize and each posted task decrements it. For
     * example, with 201 tasks still queued the next frame is dropped before it is copied.
     */
    public void setRenderData(int dataLen, int width, int height, long rotate, int videoFormat, ByteBuffer data) {
        synchronized (mVideoObject) {
            if (mRenderSize > 200) {
                L.error(TAG, "mRenderSize more than 200");
                return;
            }
        }
        setVideoBuffer(data, width, height, dataLen);
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                mHasLinkData = true;
                synchronized (mVideoObject) {
                    mRenderSize--;
                    long time = System.currentTimeMillis();
                    // Throttles the queue-depth log to one line per 10 s.
                    if (time - mLastLogTime > 10000L) {
                        mLastLogTime = time;
                        YMFLog.info(this, "mRenderSize = %d", mRenderSize);
                    }
                    if (mNorviRenManager != null) {
                        mNorviRenManager.setSoftData(softData);
                    }
                }
            }
        });

    }

    /**
     * Each call posts a new LinkHardData describing the remote texture and its crop, which the
     * renderer draws later on the GL thread.
     */
    public void setRenderData(final int textureId, final int width, final int height, final int cropWidth, final int cropHeight) {
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                mHasLinkData = true;
                if (mNorviRenManager != null) {
                    mNorviRenManager.setHardData(new LinkHardData(textureId, width, height, cropWidth, cropHeight));
                }
            }
        });
    }


    /**
     * Returns a centered crop of the encode frame with the upload aspect ratio, using integer
     * math. Example: upload 360x640 into 720x640 takes the else branch, width = 360*640/640 = 360,
     * giving (180,0,540,640). Upload 640x360 into 640x640 takes the first branch, giving
     * (0,140,640,500).
     */
    private Rect myCropRect(int uploadLinkWidth, int uploadLinkHeight, int encodeWidth, int encodeHeight) {
        Rect rect;
        if (uploadLinkWidth * encodeHeight > uploadLinkHeight * encodeWidth) {
            int width = uploadLinkHeight * encodeWidth / uploadLinkWidth;
            rect = new Rect(0, (encodeHeight - width) / 2, encodeWidth, (encodeHeight + width) / 2);
        } else {
            int width = uploadLinkWidth * encodeHeight / uploadLinkHeight;
            rect = new Rect((encodeWidth - width) / 2, 0, (encodeWidth + width) / 2,
                    encodeHeight);
        }
        return rect;
    }

    /**
     * Splits the encode frame into two halves. The local side is on the left when isOwnMeInvite is
     * true and on the right otherwise; the remote side takes the other half. Example: width 720
     * gives the local slot 0..360 and the remote slot 360..720. mLinkSize becomes the encode size.
     */
    private void createPKModeRenderLayout(int encodeWidth, int encodeHeight, boolean isOwnMeInvite) {

        mLinkSize = new Point(encodeWidth, encodeHeight);
        int pkFieldWidth = encodeWidth / 2;

        Rect putRectLeft = new Rect(isOwnMeInvite ? 0 : pkFieldWidth, 0,
                isOwnMeInvite ? pkFieldWidth : encodeWidth, encodeHeight);
        Rect cropRectLeft = myCropRect(pkFieldWidth, encodeHeight, encodeWidth, encodeHeight);
        mMyLinkLayout = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRectLeft, cropRectLeft, 0);
        // The local texture coordinates come from CalcFitTexCoordsArr against the half-width slot,
        // not from cropRectLeft. The remote layout gets a null crop rect.
        mMyTextureBuffer = GlUtil.createFloatBuffer(VideoSizeUtils.CalcFitTexCoordsArr(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, pkFieldWidth, encodeHeight, null));

        Rect putRectRight = new Rect(isOwnMeInvite ? encodeWidth / 2 : 0, 0,
                isOwnMeInvite ? encodeWidth : encodeWidth / 2, encodeHeight);
        mOtherLinkLayout = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRectRight, null, 0);

        YMFLog.info(this, "mOtherLinkLayout = %s, mMyLinkLayout = %s ", mOtherLinkLayout.toString(), mMyLinkLayout.toString());
    }

    /**
     * Order matters: the layout sets mLinkSize first, the result textures are then rebuilt at that
     * size, the renderer is started, and only then is the PK flag raised so frames begin
     * compositing.
     */
    public void startPKMode(final int uploadLinkWidth, final int uploadLinkHeight, final int encodeWidth, final int encodeHeight, final boolean isOwnMeInvite) {
        L.error(this, "startPKMode uploadLinkWidth=%d, uploadLinkHeight=%d, encodeWidth=%d, encodeHeight=%d, isOwnMeInvite=%b",
                uploadLinkWidth, uploadLinkHeight, encodeWidth, encodeHeight, isOwnMeInvite);

        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                createPKModeRenderLayout(encodeWidth, encodeHeight, isOwnMeInvite);
                destroyTexture();
                initTexture();
                startDraw();
                mStartPKMode.set(true);
            }
        });

    }

    /**
     * Rebuilds both halves and the default-bitmap rect for the swapped side. The result textures
     * are kept as they are, so they retain the size from the last layout.
     */
    public void updateSelfInviteFlag(final boolean isOwnMeInvite, final int encodeWidth, final int encodeHeight) {
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                YMFLog.info(this, "isOwnMeInvite = %b, encodeWidth = %d, encodeHeight = %d,", isOwnMeInvite,
                        encodeWidth, encodeHeight);
                createPKModeRenderLayout(encodeWidth, encodeHeight, isOwnMeInvite);
                createDefaultBitmapLayout(isOwnMeInvite, encodeWidth, encodeHeight);
            }
        });
    }

    /**
     * Places the placeholder on the remote half, the same rect as the remote layout from
     * createPKModeRenderLayout.
     */
    private void createDefaultBitmapLayout(boolean isOwnMeInvite, int encodeWidth, int encodeHeight) {
        mDefaultBitmapPutRect = new Rect(isOwnMeInvite ? encodeWidth / 2 : 0, 0,
                isOwnMeInvite ? encodeWidth : encodeWidth / 2, encodeHeight);
    }


    /**
     * The flag clears at once on the caller's thread, but the layouts are cleared only when the
     * posted task runs. Frames in between go uncomposited unless a link is still started.
     */
    public void stopPKMode() {
        L.error(this, "stopPKMode");
        mStartPKMode.set(false);
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                mMyLinkLayout = null;
                mOtherLinkLayout = null;
            }
        });
    }

    public boolean isPKMode() {
        return false;
    }

    /**
     * A null bitmap is rejected before posting. On the GL thread the rect is rebuilt, the
     * multi-link no-data texture is deleted, and the bitmap is uploaded with the current id passed
     * to loadTexture.
     */
    public void initDefaultBitmap(final Bitmap defaultBitmap, final int encodeWidth, final int encodeHeight, final boolean isOwnMeInvite) {
        if (defaultBitmap == null) {
            YMFLog.error(this, "initDefaultBitmap bitmap == null");
            return;
        }

        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                createDefaultBitmapLayout(isOwnMeInvite, encodeWidth, encodeHeight);
                if (mMultiLinkNoDataTextureId != -1) {
                    mMultiLinkNoDataTextureId = GlHelper.deleteTexture(mMultiLinkNoDataTextureId);
                }
                mDefaultBitmapTextureId = OpenGlUtils.loadTexture(defaultBitmap, mDefaultBitmapTextureId, false);
            }
        });
    }


    /**
     * The put rect is the bitmap's own pixel size anchored at the origin, so the image is not
     * scaled to the output.
     */
    public void setNoDataBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            YMFLog.error(this, "setNoDataBitmap bitmap == null");
            return;
        }

        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                mMultiLinkNoDataPutRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                if (mMultiLinkNoDataTextureId != -1) {
                    mMultiLinkNoDataTextureId = GlHelper.deleteTexture(mMultiLinkNoDataTextureId);
                }
                mMultiLinkNoDataTextureId = OpenGlUtils.loadTexture(bitmap, mMultiLinkNoDataTextureId, false);
            }
        });
    }


    /**
     * Draws into whatever framebuffer attachment the caller bound. Without remote data, PK mode
     * shows the default bitmap and otherwise the no-data bitmap, each only if uploaded. With data,
     * the renderer draws into the remote slot.
     */
    private void drawPkOrMultiLink(int selfTextureId) {
        if (!mHasLinkData) {
            if (mStartPKMode.get()) {
                if (mDefaultBitmapTextureId != -1 && mDefaultBitmapPutRect != null) {
                    GLES20.glViewport(mDefaultBitmapPutRect.left, mDefaultBitmapPutRect.top, mDefaultBitmapPutRect.width(), mDefaultBitmapPutRect.height());
                    mLinkFrameRect.drawFrame(mDefaultBitmapTextureId, mLinkTransform, -1);
                }

            } else {
                if (mMultiLinkNoDataTextureId != -1 && mMultiLinkNoDataPutRect != null) {
                    GLES20.glViewport(mMultiLinkNoDataPutRect.left, mMultiLinkNoDataPutRect.top, mMultiLinkNoDataPutRect.width(), mMultiLinkNoDataPutRect.height());
                    mLinkFrameRect.drawFrame(mMultiLinkNoDataTextureId, mLinkTransform, -1);
                }
            }
        } else {
            if (mNorviRenManager != null && mOtherLinkLayout != null) {
                mNorviRenManager.onDraw(mOtherLinkLayout.putRect);
            }
        }
        //绘制自己的
        GLES20.glViewport(mMyLinkLayout.putRect.left, mLinkSize.y - mMyLinkLayout.putRect.bottom, mMyLinkLayout.putRect.width(), mMyLinkLayout.putRect.height());
        // Passing mMyTextureBuffer crops the local prefix texture. mMyLinkLayout is non-null here
        // because the caller only composites when both layouts exist.
        mLinkFrameRect.drawFrame(selfTextureId, mMyTextureBuffer, GlUtil.IDENTITY_MATRIX, -1);
    }

    /**
     * Returns false on every path; results reach downstream only through goDown.
     */
    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        if (!mInited.get()) {
            return false;
        }

        // Mirroring applies only to the front camera with transform strategy 2, and only the
        // encode prefix is mirrored; the preview prefix uses the identity transform.
        boolean isMirror = sample.mTransStrategy == 2
                && sample.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Composition needs a result texture, both layouts, and either link or PK started; missing
        // any one falls back to the prefix-only output.
        boolean isNoPkOrMulitLink = mPreviewResultTextureId == -1
                || mOtherLinkLayout == null
                || mMyLinkLayout == null
                || (!mStartPKMode.get() && !mStartLink.get());
        //没有连麦和PK，无需镜像，也没有水印和贴补图：直接下传
        if (isNoPkOrMulitLink && !isMirror && !mTextWidgetDrawer.hasData() && !mOrderDrawer.hasData()) {
            // Fast path: the sample's own texture also serves as its preview texture, and no GL
            // work is done.
            sample.mPreviewTextureTaget = GLES20.GL_TEXTURE_2D;
            sample.mPreviewTextureId = sample.mTextureId;
            goDown(sample, upstream);
        } else {    //需要镜像、水印贴补，或者PK模式，多连麦；
            //依次输出预览源图像（prefix），预览和上传混合图像，编码混合图像
            //绘制预览源图像到prefix
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
            // Pass one renders the unmirrored source plus overlays into the preview prefix at the
            // encode size.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mPrefixPreviewTextureId, 0);
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            mLinkFrameRect.drawFrame(sample.mTextureId, mSrcTransform, -1);
            //绘制预览水印和贴补到prefix
            mTextWidgetDrawer.draw(mLinkFrameRect, mYFlipTransform);
            // Overlays are drawn with the Y-flip transform on top of the frame just drawn, in the
            // same attachment.
            mOrderDrawer.draw(mLinkFrameRect, mYFlipTransform);

            //绘制编码水印和贴补图到PrefixEncode
            float[] renderMatrix;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
            // Pass two repeats this into the encode prefix, this time with the mirror matrix when
            // needed.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mPrefixEncodeTextureId, 0);
            if (isMirror) {
                //已自己为中心，需要镜像
                renderMatrix = mMirrorTransform;
            } else {
                renderMatrix = mSrcTransform;
            }
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            mLinkFrameRect.drawFrame(sample.mTextureId, renderMatrix, -1);
            //编码水印和贴补图
            mTextWidgetDrawer.draw(mLinkFrameRect, mYFlipTransform);
            mOrderDrawer.draw(mLinkFrameRect, mYFlipTransform);

            if (isNoPkOrMulitLink) {//无pk模式直接下传
                // Unbinds so later stages render to the default target; the sample then points at
                // the two prefix textures.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                sample.mTextureId = mPrefixEncodeTextureId;
                sample.mTextureTaget = GLES20.GL_TEXTURE_2D;

                sample.mPreviewTextureId = mPrefixPreviewTextureId;
                sample.mPreviewTextureTaget = GLES20.GL_TEXTURE_2D;
                goDown(sample, upstream);
            } else {
                // Read once per frame so that every branch below sees the same mode.
                boolean isMultiLink = Properties.isMultiLink.get();
                // The encode prefix, with overlays and mirroring, is what the uploader sends, and
                // only outside multi-link.
                if (!isMultiLink && mStartLink.get() && mLinkUploader != null) {
                    //把自己的视频往外发送
                    mLinkUploader.draw(mPrefixEncodeTextureId, sample.mYYPtsMillions);
                }

                //绘制预览图
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
                // The preview composite uses the unmirrored prefix as the local slot.
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, mPreviewResultTextureId, 0);
                drawPkOrMultiLink(mPrefixPreviewTextureId);

                //绘制编码图
                if (!isMultiLink) {
                    // In multi-link no encode composite is drawn; the encode output stays as the
                    // local encode prefix.
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
                    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                            GLES20.GL_TEXTURE_2D, mEncodeResultTextureId, 0);
                    drawPkOrMultiLink(mPrefixEncodeTextureId);
                }

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                //直接下传
                sample.mPreviewTextureId = mPreviewResultTextureId;
                sample.mPreviewTextureTaget = GLES20.GL_TEXTURE_2D;

                if (!isMultiLink) {
                    sample.mTextureId = mEncodeResultTextureId;
                } else {
                    sample.mTextureId = mPrefixEncodeTextureId;
                }
                sample.mTextureTaget = GLES20.GL_TEXTURE_2D;

                // The downstream size becomes the composite size, for example the encode size in
                // PK mode.
                sample.mWidth = mLinkSize.x;
                sample.mHeight = mLinkSize.y;
                goDown(sample, upstream);
            }
        }
        return false;
    }

    @Override
    public void onLinkResult(boolean hasEncoded, byte[] data, int len, long pts, int width, int height, boolean isHeader) {
        if (null != mLinkDataCB && mLinkDataCB.get() != null) {
            mLinkDataCB.get().onLinkData(hasEncoded, data, len, pts, width, height, isHeader);
        }
    }

    /**
     * Creates the uploader only once. Its config combines the encode size, the link size and the
     * video config's extra link field.
     */
    private void startUpload() {
        if (mLinkUploader == null) {
            mLinkUploader = new LinkUploader();
            mLinkUploader.setListener(this);
            LinkUploader.Config config = new LinkUploader.Config(mContext.get(), mGlManager.getContext(),
                    mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mLinkWidth,
                    mVideoConfig.mLinkHeight, mVideoConfig.mLinkVideoSydaLin);
            mLinkUploader.init(config);
        }
    }

    /**
     * Releases the uploader and nulls the field, so the next startUpload builds a new one.
     */
    private void stopUpload() {
        if (mLinkUploader != null) {
            mLinkUploader.uninit();
            mLinkUploader = null;
        }
    }

    /**
     * The manager is reused if present, but start is called each time with a fresh config that
     * reads the current hard-decode property.
     */
    private void startDraw() {
        if (mNorviRenManager == null) {
            mNorviRenManager = new NorviRenManager();
        }
        NorviRenConfig config = new NorviRenConfig(mContext.get(), Properties.linkVideoHardDecode.get());
        mNorviRenManager.start(config);
    }


    /**
     * Stops the renderer and nulls it, so setRenderData tasks skip it until startDraw runs again.
     */
    private void stopDraw() {
        if (mNorviRenManager != null) {
            mNorviRenManager.stop();
            mNorviRenManager = null;
        }
    }

    /**
     * Creates only the missing textures, at mLinkSize; callers run destroyTexture first when the
     * size changes.
     */
    private void initTexture() {
        if (mPreviewResultTextureId == -1) {
            mPreviewResultTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mLinkSize.x, mLinkSize.y);
        }
        if (mEncodeResultTextureId == -1) {
            mEncodeResultTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mLinkSize.x, mLinkSize.y);
        }
    }

    /**
     * After this both ids hold deleteTexture's return value, which initTexture compares with -1.
     */
    private void destroyTexture() {
        mPreviewResultTextureId = GlHelper.deleteTexture(mPreviewResultTextureId);
        mEncodeResultTextureId = GlHelper.deleteTexture(mEncodeResultTextureId);
    }

    /**
     * A null downstream silently drops the sample.
     */
    private void goDown(YYMediaSample sample, Object upstream) {
        if (null != mDownFilter) {
            mDownFilter.processMediaSample(sample, upstream);
        }
    }

    /**
     * Normalizes the crop against the encode size and emits four corners in the order top-left,
     * top-right, bottom-left, bottom-right. Example: crop (180,0,540,640) on 720x640 gives left
     * 0.25, top 0, right 0.75, bottom 1.
     */
    private FloatBuffer textureBuffer(Rect cropRect) {
        float[] linkTextureCoords = new float[8];
        float leftScale = cropRect.left * 1.0f / mVideoConfig.mEncodeWidth;
        float topScale = cropRect.top * 1.0f / mVideoConfig.mEncodeHeight;
        float rightScale = cropRect.right * 1.0f / mVideoConfig.mEncodeWidth;
        float bottomScale = cropRect.bottom * 1.0f / mVideoConfig.mEncodeHeight;

        Log.i(TAG, String.format(Locale.US, "textureBuffer leftScale=%f, topScale=%f, rightScale=%f, bottomScale=%f",
                leftScale, topScale, rightScale, bottomScale));
        linkTextureCoords[0] = leftScale;
        linkTextureCoords[1] = topScale;

        linkTextureCoords[2] = rightScale;
        linkTextureCoords[3] = topScale;

        linkTextureCoords[4] = leftScale;
        linkTextureCoords[5] = bottomScale;

        linkTextureCoords[6] = rightScale;
        linkTextureCoords[7] = bottomScale;
        return GlUtil.createFloatBuffer(linkTextureCoords);
    }

    /**
     * Runs immediately when already on the GL thread, otherwise posts, so the drawer is only
     * touched on the GL thread.
     */
    public void updateTextWidgetBitmapPath(final String path) {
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
        L.info(TAG, "updateTextWidgetBitmapPathImpl " + path);
        // The cover bitmap is laid out against the encode size, matching the prefix textures it is
        // drawn onto.
        mTextWidgetDrawer.updateCoverBitmapPath(path, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
    }

    /**
     * Same thread handling as updateTextWidgetBitmapPath: inline on the GL thread, otherwise
     * posted.
     */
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

    private void updateOrderBitmapImpl(Bitmap bitmap) {
        // Scaled against the encode size, like the text widget.
        mOrderDrawer.updateOrderBitmap(bitmap, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
    }
}
