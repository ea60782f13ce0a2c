/*
 * Builds a video pipeline for a live stream and drives it from one worker thread. Frames go from a
 * capture filter, through beauty and face-shaping filters when a real camera is used, into a link
 * filter, then preview, screenshot, an encoder (hardware surface or software, chosen once at
 * construction) and an upload filter. Most public methods only post a message to the worker, so
 * setup, teardown, camera switches and PK changes run one at a time in posting order; some setters
 * call a filter directly under mSyncLock. Capture starts only after initSession has made every
 * filter ready and a preview surface exists. startPKMode, updateInviteFlag and startLink save
 * mResultConfig into mTempLinkConfig so that stopPKMode can restore the earlier encode settings.
 */
package com.duowan.live.one.module.live.starshow.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.R;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.live.common.linklayout.LinkOutputItem;
import com.yy.hymedia.cl2d.CL2DCapture;
import com.yy.hymedia.facedetect.FaceDetector;
import com.yy.hymedia.glyy.BitmapCoverHelper;
import com.yy.hymedia.glyy.BitmapCoverMgr;
import com.yy.hymedia.glyy.FaceStickerHelper;
import com.yy.hymedia.glyy.FaceStickersManager;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.link.SytaToFilter;
import com.yy.hymedia.present.BaseCameraCaptureFilter;
import com.yy.hymedia.present.Camera2CaptureFilter;
import com.yy.hymedia.present.CameraCaptureFilter;
import com.yy.hymedia.present.IBeautyParamsCallback;
import com.yy.hymedia.present.common.CommonOperatorFilter;
import com.yy.hymedia.present.common.FaceOperatorFilter;
import com.yy.hymedia.present.common.GPUPreprocessFilter;
import com.yy.hymedia.present.common.H264SurfaceEncoderFilter;
import com.yy.hymedia.present.common.PreviewFilter;
import com.yy.hymedia.present.common.ScreenshotFilter;
import com.yy.hymedia.present.common.TransmitUploadFilter;
import com.yy.hymedia.present.common.VideoLiveSession;
import com.yy.hymedia.present.common.X264SoftEncoderFilter;
import com.yy.hymedia.present.starshow.StarShowScreenshotFilter;
import com.yy.hymedia.utils.LiveMode;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;
import com.yy.hymedia.videoview.IYYVIdeoSurfaceInfoListener;
import com.yy.hymedia.videoview.YYVideoSurfaceManager;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Besides the public API, the session is the listener for three sources: the surface manager
 * reports preview surfaces through onSurfaceInfoEvent, the beauty preprocess filter hands each
 * beautified texture to onBeautyResult so the face detector can draw it, and the face detector
 * returns landmarks through onDetectResult, which passes them to the face operator filter.
 */
public class StarShowVideoSession implements IYYVIdeoSurfaceInfoListener, GPUPreprocessFilter.Listener, FaceDetector.Listener {
    private static final String TAG = "StarShowVideoSession";
    /**
     * Message codes for work posted to the worker thread; handleMessage switches on msg.what, so
     * each value must stay distinct. A message's obj must be the type its handler casts to, for
     * example a Boolean for MSG_INIT and an Object[] for MSG_START_FACE_DETECT.
     */
    private static final int MSG_INIT = 1;
    private static final int MSG_RELEASE = 2;
    private static final int MSG_SWITCH_BEAUTY_FILTER = 3;
    private static final int MSG_START_ENCODE = 4;
    private static final int MSG_START_FACE_DETECT = 5;
    private static final int MSG_STOP_PK_MODE = 6;
    private static final int MSG_START_PK_MODE = 7;
    private static final int MSG_START_CAMERA = 8;
    private static final int MSG_SWITCH_CAMERA = 9;
    private static final int MSG_ADJUST_BITRATE = 10;
    private static final int MSG_SET_ZOOM = 11;
    private static final int MSG_START_PREVIEW = 12;
    private static final int MSG_STOP_PREVIEW = 13;
    private static final int MSG_STOP_CAMERA = 14;
    private static final int MSG_START_LINK = 15;
    private static final int MSG_STOP_LINK = 16;
    private static final int MSG_SET_EXPOSURE_COMPENSATION = 17;
    private static final int MSG_UPDATE_SELF_INVITE_FLAG = 18;
    private static final int MSG_INIT_WATER_MARK = 19;
    private static final int MSG_UPDATE_TEXT_WIDGET_BITMAP = 20;
    private static final int MSG_UPDATE_ORDER_COVER_BITMAP = 21;
    private static final int MSG_CAMERA_SET_LIGHTING_ON = 22;
    private static final int MSG_SET_FILTER_SCALE = 23;
    private static final int MSG_SET_BEAUTY_PAMARMS = 24;
    private static final int MSG_GET_BEAUTY_PAMARMS = 25;
    private static final int MSG_SET_LINK_LAYOUTS = 26;
    private static final int MSG_SET_LINK_BITMAP = 27;
    private static final int MSG_SET_MULTILINK_WATERMARK_STATE = 28;
    private static final int MSG_START_SOFT_ENCODE = 29;
    private static final int MSG_SWITCH_LIVE_MODE = 30;
    private static final int MSG_SET_VIRTUAL_INDEX = 31;
    private static final int MSG_STOP_ENCODE = 32;
    /**
     * Filters are built in createVideoSession and linked through their downstream references;
     * mCaptureFilter is the head of the chain and is the only one replaced later, by
     * switchLiveModeImpl.
     */
    private GlManager mGlManager;
    private FaceDetector mFaceDetector;
    /**
     * Null when the session was built in isTelbeRa mode, so every use of this filter and of
     * mPreprocessFilter checks for null first.
     */
    private FaceOperatorFilter mFaceOperatorFilter;
    private CommonOperatorFilter mCommonOperatorFilter;
    private BaseCameraCaptureFilter mCaptureFilter;
    private PreviewFilter mPreviewFilter;
    private ScreenshotFilter mScreenshotFilter;
    /**
     * Exactly one of the two encoder fields is set at construction; code that picks between them
     * repeats the same isAvaible and mSoftEncode test so it reaches the one that exists.
     */
    private H264SurfaceEncoderFilter mH264SurfaceEncoderFilter;
    private X264SoftEncoderFilter mH264SofterEncoderFilter;
    /**
     * Shared with the preview and screenshot filters, so a cover added here shows up in both
     * outputs.
     */
    private BitmapCoverMgr mBitmapCoverMgr;
    private GPUPreprocessFilter mPreprocessFilter;
    private TransmitUploadFilter mTransmitUploadFilter;
    private SytaToFilter mLinkLiveFilter;

    private VideoEntities.VideoConfig mCustomVideoConfig = new VideoEntities.VideoConfig();//用户自定义参数
    private VideoEntities.VideoConfig mResultConfig = new VideoEntities.VideoConfig();//用于init出来的结果
    /**
     * Holds the pre-PK snapshot; restartEncode copies it back in full when PK mode ends.
     */
    private VideoEntities.VideoConfig mTempLinkConfig = new VideoEntities.VideoConfig();//用于保存串流前的参数
    private VideoEntities.VideoInfo mVideoInfo = new VideoEntities.VideoInfo();
    /**
     * Set to null by stopAndReleaseImpl, after which every public method that posts a message
     * finds the handler null and does nothing.
     */
    private StarShowVideoSessionThread mWorkerThread;
    private Handler mWorkerHandler;
    /**
     * Guards the filter fields, the handler reference and the configs between caller threads and
     * the worker; worker methods also take it, and Java monitors are reentrant, so nested blocks
     * on it never block.
     */
    private final Object mSyncLock = new Object();
    /**
     * Read when the screenshot filter and encoder are initialised: their flag is the negation of
     * this value, so PK mode passes false.
     */
    private AtomicBoolean isPKMode = new AtomicBoolean(false);
    /**
     * True only after every filter has been initialised with the capture result; startPreCapture
     * and the preview surface callbacks do nothing while it is false.
     */
    private AtomicBoolean mFilterReady = new AtomicBoolean(false);
    /**
     * True between a preview surface being created and destroyed; startPreCapture needs it unless
     * mEncodedAppBackground is set.
     */
    private AtomicBoolean mPreviewReady = new AtomicBoolean(false);
    /**
     * When true, surface events leave the camera alone and startPreCapture may run without a
     * preview surface.
     */
    private boolean mEncodedAppBackground = false;
    /**
     * True when the live config turns hardware encoding off, which forces the software encoder
     * even if the hardware one is available.
     */
    private boolean mSoftEncode;
    private LiveConfigManger mLiveConfig;
    private boolean isCamera2Enabled;
    private long mStreamId;
    /**
     * Weak references so the session does not keep the context or listener alive; get() may return
     * null, which is why callbacks are checked before use.
     */
    final private WeakReference<Context> mContext;
    private WeakReference<VideoSessionListener> mVideoSessionListener;

    /**
     * Compared by switchLiveModeImpl so that a switch to the mode already in use returns without
     * tearing down the pipeline.
     */
    private int mLiveMode = 0;

    public StarShowVideoSession(Context context, long streamId, boolean isPKMode, int liveMode, int virtualModeIndex, int virtualBgIndex, FaceStickersManager.Listener listener, VideoSessionListener sessionListener) {
        // The whole construction runs under the lock, so no public call can reach a filter field
        // before the pipeline objects exist.
        synchronized (mSyncLock) {
            mContext = new WeakReference<>(context);
            mVideoSessionListener = new WeakReference<>(sessionListener);
            long curTime = System.currentTimeMillis();
            // Clears any previous worker thread and handler; on a fresh instance both are still
            // null.
            preInit();
            mWorkerThread = new StarShowVideoSessionThread();
            // HandlerThread.getLooper blocks until the thread has prepared its looper, and the
            // thread starts itself in its constructor, so the handler is usable as soon as it is
            // built; the thread object is also the handler's callback.
            mWorkerHandler = new Handler(mWorkerThread.getLooper(), mWorkerThread);
            mStreamId = streamId;
            // Only builds and links the filters here; cameras, surfaces and encoders are
            // initialised later on the worker by MSG_INIT.
            createVideoSession(context, isPKMode, liveMode, virtualModeIndex, virtualBgIndex, listener);
            L.info(TAG, "init success! cost : " + (System.currentTimeMillis() - curTime));
        }
    }

    /**
     * Chooses the capture source and encoder, creates the filters and wires the chain. In
     * isTelbeRa mode it is capture, link, preview, screenshot, encoder, upload; otherwise the
     * camera feeds the beauty preprocess filter and then the face operator filter before the link
     * filter. Finally it registers for this stream's surface events.
     */
    private void createVideoSession(Context context, boolean isPKMode, int liveMode, int virtualModeIndex, int virtualBgIndex, FaceStickersManager.Listener listener) {
        long beginTime = System.currentTimeMillis();
        YMFLog.info(this, "[procedure] StarShowVideoSessionThread begin");
        mLiveConfig = LiveConfigManger.getInstance();
        mSoftEncode = !mLiveConfig.isEnableHardware();
        mGlManager = new GlManager();
        // Read once; switchLiveModeImpl reuses this value when it builds a new camera capture, and
        // initSession uses it to decide whether to swap width and height.
        isCamera2Enabled = Properties.isCamera2Enabled.get();
        mLiveMode = liveMode;
        boolean isVirtualMode = LiveMode.isTelbeRa(liveMode);
        // In isTelbeRa mode no preprocess or face operator filter is built, so those fields stay
        // null for the session's life unless a later mode switch needs them.
        if (isVirtualMode) {
            CL2DCapture cl2DCapture = new CL2DCapture(mGlManager);
            cl2DCapture.setInitIndex(virtualModeIndex, virtualBgIndex);
            mCaptureFilter = cl2DCapture;
        } else {
            if (isCamera2Enabled) {
                mCaptureFilter = new Camera2CaptureFilter(context, mGlManager);
            } else {
                mCaptureFilter = new CameraCaptureFilter(context, mGlManager);
            }
            mPreprocessFilter = new GPUPreprocessFilter(context, mGlManager); //美颜
            mPreprocessFilter.setListener(this);
            mFaceOperatorFilter = new FaceOperatorFilter(mGlManager, listener); //大眼，瘦脸
        }
        mBitmapCoverMgr = new BitmapCoverMgr();

        // The boolean given to the screenshot filter follows the encoder choice: false alongside
        // the hardware surface encoder and true alongside the software encoder.
        if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
            mH264SurfaceEncoderFilter = new H264SurfaceEncoderFilter(mGlManager);
            mScreenshotFilter = new StarShowScreenshotFilter(mContext.get(), mGlManager, false, mBitmapCoverMgr);
        } else {
            mH264SofterEncoderFilter = new X264SoftEncoderFilter(mContext.get(), mGlManager);
            mScreenshotFilter = new StarShowScreenshotFilter(mContext.get(), mGlManager, true, mBitmapCoverMgr);
        }
        mLinkLiveFilter = new SytaToFilter(mContext.get(), mGlManager);
        mPreviewFilter = new PreviewFilter(mContext.get(), mGlManager, mBitmapCoverMgr);
        mTransmitUploadFilter = new TransmitUploadFilter();


        // The capture filter's downstream goes through setDownStream, while the inner links assign
        // mDownStream directly.
        if (isVirtualMode) {
            mCaptureFilter.setDownStream(mLinkLiveFilter);
        } else {
            mCaptureFilter.setDownStream(mPreprocessFilter);
            mPreprocessFilter.mDownStream = mFaceOperatorFilter;
            mFaceOperatorFilter.mDownStream = mLinkLiveFilter;
        }
        mLinkLiveFilter.setDownStream(mPreviewFilter);
        mPreviewFilter.mDownStream = mScreenshotFilter;
        // The same test as at creation, so the chain is linked to the encoder that was actually
        // built.
        if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
            mScreenshotFilter.mDownStream = mH264SurfaceEncoderFilter;
            mH264SurfaceEncoderFilter.mDownStream = mTransmitUploadFilter;
        } else {
            mScreenshotFilter.mDownStream = mH264SofterEncoderFilter;
            mH264SofterEncoderFilter.mDownStream = mTransmitUploadFilter;
        }

        // Registers with the stream id so surface creation, change and destruction for this stream
        // arrive in onSurfaceInfoEvent; the check right after covers a surface that already
        // exists.
        YYVideoSurfaceManager.instance().addSurfaceInfoListener(mStreamId, this, 1);
        YYVideoSurfaceManager.instance().checkSurfaceReady(mStreamId, 1);
        YMFLog.info(this, "[procedure] videoLiveSession end, cost = " + (System.currentTimeMillis() - beginTime));
    }

    /**
     * Drops pending messages before quitting the looper so no queued work runs against a
     * half-built session; both fields end as null.
     */
    private void preInit() {
        if (mWorkerHandler != null) {
            mWorkerHandler.removeCallbacksAndMessages(null);
            mWorkerHandler = null;
        }
        if (mWorkerThread != null) {
            mWorkerThread.quit();
            mWorkerThread = null;
        }
    }

    /**
     * Stores the encode callback before any message is posted, so initSessionImpl, which passes
     * mVideoEncodeCB.get() to the capture filter, sees it. The upload and link data callbacks are
     * set under the lock before the config is queued.
     */
    public void initSession(VideoEntities.VideoConfig expectVideoConfig, boolean isPK, TransmitUploadFilter.IVideoCallBack videoCallBack, VideoLiveSession.ILinkVideoDataCallback linkVideoDataCallback, VideoLiveSession.IVideoEncodeCallback callback) {
        mVideoEncodeCB = new WeakReference<>(callback);
        synchronized (mSyncLock) {
            if (mTransmitUploadFilter != null) {
                mTransmitUploadFilter.setVideoDataCB(videoCallBack);
            }
            if (mLinkLiveFilter != null) {
                mLinkLiveFilter.setLinkDataCB(linkVideoDataCallback);
            }
        }
        // The config copy, orientation swap and MSG_INIT posting happen in the two-argument
        // overload.
        initSession(expectVideoConfig, isPK);
    }

    /**
     * Copies the requested config and posts MSG_INIT carrying isPKMode as a Boolean, which
     * initSessionImpl negates when it initialises the screenshot filter and encoder.
     */
    public void initSession(VideoEntities.VideoConfig expectVideoConfig, boolean isPKMode) {
        mCustomVideoConfig.assigne(expectVideoConfig);
        // 对于通过参数设置的视频分辨率，硬件都是俺横屏的方式设置，如需要竖屏，则需要对调一下。
        if (!isCamera2Enabled) {
            int tmpWidth = mCustomVideoConfig.mPreviewWidth;
            mCustomVideoConfig.mPreviewWidth = mCustomVideoConfig.mPreviewHeight;
            mCustomVideoConfig.mPreviewHeight = tmpWidth;
        }
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_INIT, isPKMode).sendToTarget();
            }
        }
    }

    /**
     * Packs the filter type and three intensities into an Object[]; switchNewBeautyImpl reads them
     * back by index 0 to 3, so the order here must match. The floats are boxed to Float and
     * unboxed by the casts there.
     */
    public void switchNewBeauty(GPUPreprocessFilter.NewFaceFilterType faceFilterItem, float whiteIntensity, float dermabrasionIntensity, float filterIntensity) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_SWITCH_BEAUTY_FILTER, new Object[]{faceFilterItem, whiteIntensity, dermabrasionIntensity, filterIntensity}).sendToTarget();
            }
        }
    }

    /**
     * Unlike switchNewBeauty this calls the preprocess filter at once on the caller's thread,
     * under the lock, without going through the worker queue; it does nothing in isTelbeRa mode.
     */
    public void setNewBeautyWhite(float value) {
        synchronized (mSyncLock) {
            if (mPreprocessFilter != null) {
                mPreprocessFilter.setNewBeautyWhite(value);
            }
        }
    }

    public void setNewBeautyDermabrasion(float value) {
        synchronized (mSyncLock) {
            if (mPreprocessFilter != null) {
                mPreprocessFilter.setNewBeautyDermabrasion(value);
            }
        }
    }

    /**
     * Null until initSession or setVideoEncodeCB sets it. Surface callbacks check it before use,
     * but initSessionImpl, switchCameraImpl and switchLiveModeImpl call get() on it directly, so
     * it must be set before those messages are handled.
     */
    private WeakReference<VideoLiveSession.IVideoEncodeCallback> mVideoEncodeCB;

    public void setVideoEncodeCB(VideoLiveSession.IVideoEncodeCallback videoEncodeCB) {
        mVideoEncodeCB = new WeakReference<>(videoEncodeCB);
    }

    /**
     * Replaces the link filter's data callback directly; the four-argument initSession sets the
     * same callback.
     */
    public void setLinkVideoCB(VideoLiveSession.ILinkVideoDataCallback linkLiveVideoCB) {
        synchronized (mSyncLock) {
            if (mLinkLiveFilter != null) {
                mLinkLiveFilter.setLinkDataCB(linkLiveVideoCB);
            }
        }
    }

    /**
     * Passes frame data straight to the link filter under the lock, without queuing.
     */
    public void setRenderData(int dataLen, int width, int height, long rotate, int videoFormat, ByteBuffer buffer) {
        synchronized (mSyncLock) {
            if (mLinkLiveFilter != null) {
                mLinkLiveFilter.setRenderData(dataLen, width, height, rotate, videoFormat, buffer);
            }
        }
    }

    /**
     * Texture-based variant of the call above; the link filter receives the texture id together
     * with full and crop sizes.
     */
    public void setRenderData(int textureId, int width, int height, int cropWidth, int cropHeight) {
        if (mLinkLiveFilter != null) {
            mLinkLiveFilter.setRenderData(textureId, width, height, cropWidth, cropHeight);
        }
    }

    public void setVideoDataCB(TransmitUploadFilter.IVideoCallBack videoDataCB) {
        synchronized (mSyncLock) {
            if (mTransmitUploadFilter != null) {
                mTransmitUploadFilter.setVideoDataCB(videoDataCB);
            }
        }
    }

    /**
     * Defaults to showing the cover to both anchor and audience, and to onlyPreviewInBound false.
     */
    public void updateBitmapCover(int maskId, Bitmap bitmap, RectF layout) {
        updateBitmapCover(maskId, bitmap, layout, BitmapCoverHelper.ShowType.BOTH_ANCHOR_AND_AUDIENCE);
    }

    public void updateBitmapCover(int maskId, Bitmap bitmap, RectF layout, BitmapCoverHelper.ShowType showType) {
        updateBitmapCover(maskId, bitmap, layout, showType, false);
    }

    public void updateBitmapCover(int maskId, Bitmap bitmap, RectF layout, BitmapCoverHelper.ShowType showType, boolean onlyPreviewInBound) {
        synchronized (mSyncLock) {
            if (mBitmapCoverMgr != null) {
                // A helper is created only the first time a mask id gets a non-null bitmap, and
                // onlyPreviewInBound is fixed at that moment; later calls with another flag do not
                // change it. A null bitmap for an unknown id still reaches update.
                if (mBitmapCoverMgr.get(maskId) == null && bitmap != null) {
                    mBitmapCoverMgr.add(maskId, new BitmapCoverHelper(mGlManager, onlyPreviewInBound));
                }
                mBitmapCoverMgr.update(maskId, bitmap, layout, showType);
            }
        }
    }

    /**
     * Applied directly on the caller's thread; does nothing in isTelbeRa mode, where the face
     * operator filter is null.
     */
    public void updateFaceSticker(int mode, FaceStickerHelper.StickerData stickerData) {
        synchronized (mSyncLock) {
            if (mFaceOperatorFilter != null) {
                mFaceOperatorFilter.updateFaceSticker(mode, stickerData);
            }
        }
    }

    /**
     * Posts the codec id; startEncodeImpl sets it on the hardware encoder before starting it, and
     * with the software encoder only the preview downstream is opened.
     */
    public void startEncode(VideoEntities.CodecItem.CodecId mCodecId) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_START_ENCODE, mCodecId).sendToTarget();
            }
        }
    }

    /**
     * Queues a re-initialisation of the software encoder with the current mResultConfig; when the
     * hardware encoder was chosen the queued work does nothing.
     */
    public void startSoftEncodeIfNeed() {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_START_SOFT_ENCODE).sendToTarget();
            }
        }
    }

    /**
     * Posts the full teardown; releaseListener, which may be null, is called on the worker thread
     * after every filter, the GL manager and the worker itself have been shut down.
     */
    public void StopAndRelease(ISessionReleaseListener releaseListener) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_RELEASE, releaseListener).sendToTarget();
            }
        }
    }

    public void setTransStrategy(int strategy) {
        synchronized (mSyncLock) {
            // Stored in mCustomVideoConfig as well, so later camera starts that are given that
            // config carry the strategy.
            mCustomVideoConfig.mTransStrategy = strategy;
            if (mCaptureFilter != null) {
                mCaptureFilter.setTransStrategy(strategy);
            }
        }
    }

    public void startPKMode() {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                // The snapshot is taken on the caller's thread before the message is queued, so it
                // holds the config from before restartEncode overwrites the encode size.
                mTempLinkConfig.assigne(mResultConfig);//保存串流前的数据,以供退出时使用
                mWorkerHandler.obtainMessage(MSG_START_PK_MODE).sendToTarget();
            }
        }
    }

    public void updateInviteFlag(boolean isOwnerInvite) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                // Takes the same snapshot as startPKMode, so mTempLinkConfig reflects the config
                // at this call.
                mTempLinkConfig.assigne(mResultConfig);//保存串流前的数据,以供退出时使用
                mWorkerHandler.obtainMessage(MSG_UPDATE_SELF_INVITE_FLAG, isOwnerInvite).sendToTarget();
            }
        }
    }

    public void stopPKMode(boolean needRestart) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                // needRestart is boxed to Boolean; when true, stopPKMode restores mTempLinkConfig
                // and restarts the encoder.
                mWorkerHandler.obtainMessage(MSG_STOP_PK_MODE, needRestart).sendToTarget();
            }
        }
    }

    public void startLink() {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                // Saves the current result config before linking, the same snapshot startPKMode
                // takes.
                mTempLinkConfig.assigne(mResultConfig);
                mWorkerHandler.obtainMessage(MSG_START_LINK).sendToTarget();
            }
        }
    }

    public void stopLink() {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_STOP_LINK).sendToTarget();
            }
        }
    }

    public void startFaceDetect(float eyeScale, float thinFaceScale, float chinScale, float smallScale, float shaveScale, float noseScale, float eyeBagScale) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                // Seven values packed in this order; startFaceDetecte applies them by index 0 to
                // 6, so the order must stay in step.
                mWorkerHandler.obtainMessage(MSG_START_FACE_DETECT, new Object[]{eyeScale, thinFaceScale, chinScale, smallScale, shaveScale, noseScale, eyeBagScale}).sendToTarget();
            }
        }
    }

    /**
     * Runs on the caller's thread, not the worker. The listener is removed before uninit so no
     * more results reach onDetectResult, and the field is cleared so the next startFaceDetecte
     * builds a new detector.
     */
    public void stopFaceDetect() {
        synchronized (mSyncLock) {
            if (mFaceOperatorFilter != null) {
                mFaceOperatorFilter.stopFaceDetect();
            }
            if (mFaceDetector != null) {
                mFaceDetector.setListener(null);
                mFaceDetector.uninit();
                mFaceDetector = null;
            }
        }
    }

    /**
     * These shaping setters call the face operator filter directly under the lock instead of
     * queuing, and do nothing in isTelbeRa mode, where that filter is null.
     */
    public void setEyeScale(float value) {
        synchronized (mSyncLock) {
            if (mFaceOperatorFilter != null) {
                mFaceOperatorFilter.setEyeScale(value);
            }
        }
    }

    public void setThinScale(float value) {
        synchronized (mSyncLock) {
            if (mFaceOperatorFilter != null) {
                mFaceOperatorFilter.setThinScale(value);
            }
        }
    }

    public void setFaceChin(float value) {
        synchronized (mSyncLock) {
            if (mFaceOperatorFilter != null) {
                mFaceOperatorFilter.setFaceChin(value);
            }
        }
    }

    public void setSmallFace(float value) {
        synchronized (mSyncLock) {
            if (mFaceOperatorFilter != null) {
                mFaceOperatorFilter.setSmallFace(value);
            }
        }
    }

    public void setShavedFace(float value) {
        synchronized (mSyncLock) {
            if (mFaceOperatorFilter != null) {
                mFaceOperatorFilter.setShavedFace(value);
            }
        }
    }

    public void setThinNose(float value) {
        synchronized (mSyncLock) {
            if (mFaceOperatorFilter != null) {
                mFaceOperatorFilter.setThinNose(value);
            }
        }
    }

    public void setBrightEyes(float value) {
        synchronized (mSyncLock) {
            if (mFaceOperatorFilter != null) {
                mFaceOperatorFilter.setBrightEyes(value);
            }
        }
    }

    public void setExposureCompensation(int progress) {
        synchronized (mSyncLock) {
            // The inner block takes the monitor the outer block already holds; monitors are
            // reentrant, so it does not block.
            synchronized (mSyncLock) {
                if (mWorkerHandler != null) {
                    mWorkerHandler.obtainMessage(MSG_SET_EXPOSURE_COMPENSATION, progress).sendToTarget();
                }
            }
        }
    }

    /**
     * Applied directly to the current capture filter on the caller's thread.
     */
    public void setWhiteBalance(String mdoe) {
        synchronized (mSyncLock) {
            if (mCaptureFilter != null) {
                mCaptureFilter.setWhiteBalance(mdoe);
            }
        }
    }

    public void switchCamera() {
        // Updates mCustomVideoConfig on the caller's thread before posting, so later camera starts
        // given that config reflect the switch; switchCameraImpl itself asks the capture filter
        // for the new config.
        mCustomVideoConfig.switchCamera();
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_SWITCH_CAMERA).sendToTarget();
            }
        }
    }

    /**
     * Only opens the camera through startCameraImpl; filters are not re-initialised there.
     */
    public void startCamera() {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_START_CAMERA).sendToTarget();
            }
        }
    }

    /**
     * Queues startPreCapture, which returns early unless filters and the preview surface are both
     * ready.
     */
    public void setCameraPreview() {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_START_PREVIEW).sendToTarget();
            }
        }
    }

    public void stopCamera() {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_STOP_CAMERA).sendToTarget();
            }
        }
    }

    /**
     * Stops the camera on the caller's thread under the lock, without waiting for queued worker
     * messages.
     */
    public void stopCameraSync() {
        synchronized (mSyncLock) {
            if (mCaptureFilter != null) {
                mCaptureFilter.stopCameraSync();
            }
        }
    }

    /**
     * The value is passed unchanged to whichever encoder exists; adjustByteRateImpl drops it when
     * neither encoder is present.
     */
    public void adjustBitRate(int newByteRate) {
        YMFLog.info(this, "[procedure] adjustBitRate " + newByteRate);
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_ADJUST_BITRATE, newByteRate).sendToTarget();
            }
        }
    }

    public void setZoom(int value) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_SET_ZOOM, value).sendToTarget();
            }
        }
    }

    /**
     * The zoom queries read the capture filter directly; with no capture filter they report false
     * and 0.
     */
    public boolean isZoomSupported() {
        synchronized (mSyncLock) {
            return (mCaptureFilter != null) && mCaptureFilter.isZoomSupported();
        }
    }

    public int getMaxZoom() {
        synchronized (mSyncLock) {
            return (mCaptureFilter != null) ? mCaptureFilter.getMaxZoom() : 0;
        }
    }

    public int getZoom() {
        synchronized (mSyncLock) {
            return (mCaptureFilter != null) ? mCaptureFilter.getZoom() : 0;
        }
    }

    public void setLightingOn(boolean isOpen) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_CAMERA_SET_LIGHTING_ON, isOpen).sendToTarget();
            }
        }
    }

    /**
     * Uses assign type 0.
     */
    public void initWaterMark(long streamId, boolean isVideoSytaTo, boolean isPrivate) {
        initWaterMark(streamId, isVideoSytaTo, 0, isPrivate);
    }

    public void initWaterMark(long streamId, boolean isVideoSytaTo, int assignType, boolean isPrivate) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                // Packed as long stream id, boolean flag, int assign type and boolean isPrivate;
                // initWaterMarkImpl unboxes them by index in this order.
                mWorkerHandler.obtainMessage(MSG_INIT_WATER_MARK, new Object[]{streamId, isVideoSytaTo, assignType, isPrivate}).sendToTarget();
            }
        }
    }

    /**
     * 设置 是否处于连麦状态 显示水印
     *
     * @param isFalg
     */
    public void setMultiLinkStateInWaterMark(boolean isFalg) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_SET_MULTILINK_WATERMARK_STATE, isFalg).sendToTarget();
            }
        }
    }

    public void updateTextWidgetBitmapPath(String bitmapPath) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_UPDATE_TEXT_WIDGET_BITMAP, bitmapPath).sendToTarget();
            }
        }
    }

    /**
     * For a non-null bitmap the existing cover bitmap is reset right away on the caller's thread,
     * before the worker hands the new bitmap to the link filter; a null bitmap is only queued.
     * Nothing happens once the handler is gone.
     */
    public void updateOrderCover(Bitmap bitmap) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                if (bitmap != null) {
                    if (mBitmapCoverMgr != null) {
                        mBitmapCoverMgr.resetCoverBitmap();
                    }
                }
                mWorkerHandler.obtainMessage(MSG_UPDATE_ORDER_COVER_BITMAP, bitmap).sendToTarget();
            }
        }
    }

    /**
     * Exposes the GL manager's handler so callers can run work on the GL thread; null if no GL
     * manager exists.
     */
    public Handler getGlHandler() {
        synchronized (mSyncLock) {
            return mGlManager != null ? mGlManager.getHandler() : null;
        }
    }

    /**
     * Boxed as Float; setFilterScaleImpl casts msg.obj back to Float.
     */
    public void setFilterScale(float value) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_SET_FILTER_SCALE, value).sendToTarget();
            }
        }
    }

    public void setLinkLayout(Point size, List<LinkOutputItem> items) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_SET_LINK_LAYOUTS, new Object[]{size, items}).sendToTarget();
            }
        }
    }

    public void setLinkBitmap(Bitmap bitmap) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                // Wrapped in a one-element array; setLinkBitmapImpl reads index 0.
                mWorkerHandler.obtainMessage(MSG_SET_LINK_BITMAP, new Object[]{bitmap}).sendToTarget();
            }
        }
    }

    /**
     * Marks the preview ready and, once a non-zero encode size has been requested, queues a camera
     * start followed by a preview start; the worker handles them in that order. The surface is
     * given to the preview filter only after filters are ready, with size 0 by 0 until the changed
     * callback reports the real size.
     */
    public void onPreviewSurfaceCreated(SurfaceHolder holder) {
        L.info(TAG, "onPreviewSurfaceCreated");
        if (!mEncodedAppBackground) {
            synchronized (mSyncLock) {
                mPreviewReady.set(true);
                if (mCustomVideoConfig != null && mCustomVideoConfig.mEncodeWidth != 0 && mCustomVideoConfig.mEncodeHeight != 0) {
                    startCamera();
                    setCameraPreview();
                }
            }
        }

        synchronized (mSyncLock) {
            if (mPreviewFilter != null && mFilterReady.get()) {
                mPreviewFilter.onSurfaceChanged(holder.getSurface(), 0, 0);
            }
        }

        if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
            mVideoEncodeCB.get().onSurfaceCreate();
        }
    }

    /**
     * Gives the preview filter the new size only when filters are ready, then notifies the encode
     * callback.
     */
    public void onPreviewSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.info(TAG, "onPreviewSurfaceChanged width=%d, height=%d", width, height);
        if (mPreviewFilter != null && mFilterReady.get()) {
            mPreviewFilter.onSurfaceChanged(holder.getSurface(), width, height);
        }
        if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
            mVideoEncodeCB.get().onSurfaceChanged();
        }
    }

    /**
     * Clears preview readiness and queues a camera stop unless encoding in the background, then
     * releases the surface from the preview filter.
     */
    public void onPreviewSurfaceDestroyed(SurfaceHolder holder) {
        L.info(TAG, "onPreviewSurfaceDestroyed");
        if (!mEncodedAppBackground) {
            synchronized (mSyncLock) {
                mPreviewReady.set(false);
                stopCamera();
            }
        }
        synchronized (mSyncLock) {
            if (mPreviewFilter != null && mFilterReady.get()) {
                mPreviewFilter.onSurfaceDestroy(holder.getSurface());
            }
        }
        if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
            mVideoEncodeCB.get().onSurfaceDestroyed();
        }
    }

    /**
     * Event 1 is handled like surface creation, 2 like a size change and 3 like destruction,
     * matching the SurfaceHolder callbacks above but taking the surface and its size from
     * SurfaceInfo; any other event type is ignored.
     */
    @Override
    public void onSurfaceInfoEvent(int eventType, YYVideoSurfaceManager.SurfaceInfo surfaceInfo) {
        YMFLog.info(this, "[tracer] onSurfaceInfoEvent.evtType:" + eventType);
        switch (eventType) {
            case 1:
                if (!mEncodedAppBackground) {
                    synchronized (mSyncLock) {
                        mPreviewReady.set(true);
                        // Both encode dimensions must be non-zero, so a surface that appears
                        // before initSession only sets mPreviewReady; initSessionImpl later starts
                        // capture itself.
                        if (mCustomVideoConfig != null && mCustomVideoConfig.mEncodeWidth != 0 && mCustomVideoConfig.mEncodeHeight != 0) {
                            startCamera();
                            setCameraPreview();
                        }
                    }
                }

                synchronized (mSyncLock) {
                    if (mPreviewFilter != null && mFilterReady.get()) {
                        mPreviewFilter.onSurfaceChanged(surfaceInfo.mSurface, surfaceInfo.mWidth, surfaceInfo.mHeight);
                    }
                }
                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onSurfaceCreate();
                }
                break;
            case 2:
                if (mPreviewFilter != null && mFilterReady.get()) {
                    mPreviewFilter.onSurfaceChanged(surfaceInfo.mSurface, surfaceInfo.mWidth, surfaceInfo.mHeight);
                }
                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onSurfaceChanged();
                }
                break;
            case 3:
                if (!mEncodedAppBackground) {
                    synchronized (mSyncLock) {
                        mPreviewReady.set(false);
                        stopCamera();
                    }
                }
                synchronized (mSyncLock) {
                    if (mPreviewFilter != null && mFilterReady.get()) {
                        mPreviewFilter.onSurfaceDestroy(surfaceInfo.mSurface);
                    }
                }

                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onSurfaceDestroyed();
                }
                break;
        }
    }

    /**
     * The map is posted as is; setBeautyParamsImpl reads it on the worker.
     */
    public void setBeautyParams(Map<String, String> params) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_SET_BEAUTY_PAMARMS, params).sendToTarget();
            }
        }
    }

    /**
     * The callback is passed to whichever filter handles the key and is answered by that filter;
     * if that filter is null the callback is never called.
     */
    public void getBeautyParams(String params, IBeautyParamsCallback callback) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_GET_BEAUTY_PAMARMS, new Object[]{params, callback}).sendToTarget();
            }
        }
    }

    /**
     * switchLiveModeImpl compares the new mode with mLiveMode and ignores a switch to the same
     * mode.
     */
    public void switchLiveMode(int liveMode) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_SWITCH_LIVE_MODE, liveMode).sendToTarget();
            }
        }
    }

    /**
     * Applied only when the current capture filter is a CL2DCapture; otherwise the indices are
     * dropped.
     */
    public void setVirtualIndex(int virtualIndex, int virtualBgIndex) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_SET_VIRTUAL_INDEX, new Object[]{virtualIndex, virtualBgIndex}).sendToTarget();
            }
        }
    }

    /**
     * Worker thread that runs every queued session operation one at a time; it starts itself on
     * construction so the looper exists before the session builds its handler.
     */
    private class StarShowVideoSessionThread extends android.os.HandlerThread implements Handler.Callback {

        public StarShowVideoSessionThread() {
            super(TAG);
            start();
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler fall through to its own handleMessage, which in the
            // base Handler does nothing.
            switch (msg.what) {
                case MSG_INIT:
                    initSessionImpl(msg);
                    break;
                case MSG_RELEASE:
                    stopAndReleaseImpl(msg);
                    break;
                case MSG_START_ENCODE:
                    startEncodeImpl(msg);
                    break;
                case MSG_START_FACE_DETECT:
                    startFaceDetecte(msg);
                    break;
                case MSG_STOP_PK_MODE:
                    stopPKMode(msg);
                    break;
                case MSG_START_PK_MODE:
                    startPKMode(msg);
                    break;
                case MSG_START_CAMERA:
                    startCameraImpl();
                    break;
                case MSG_SWITCH_CAMERA:
                    switchCameraImpl();
                    break;
                case MSG_ADJUST_BITRATE:
                    adjustByteRateImpl(msg);
                    break;
                case MSG_SET_ZOOM:
                    setZoomImpl(msg);
                    break;
                case MSG_START_PREVIEW:
                    startPreCapture();
                    break;
                case MSG_STOP_PREVIEW:
                    stopPreCapture();
                    break;
                case MSG_STOP_CAMERA:
                    stopCameraImpl();
                    break;
                case MSG_START_LINK:
                    startLinkImpl(msg);
                    break;
                case MSG_STOP_LINK:
                    stopLinkImpl();
                    break;
                case MSG_SET_EXPOSURE_COMPENSATION:
                    setExposureCompensationImpl(msg);
                    break;
                case MSG_UPDATE_SELF_INVITE_FLAG:
                    updateSelfInviteFlagImp(msg);
                    break;
                case MSG_INIT_WATER_MARK:
                    initWaterMarkImpl(msg);
                    break;
                case MSG_UPDATE_TEXT_WIDGET_BITMAP:
                    updateTextWidgetBitmapImpl(msg);
                    break;
                case MSG_UPDATE_ORDER_COVER_BITMAP:
                    updateOderCoverBitmapImpl(msg);
                    break;
                case MSG_CAMERA_SET_LIGHTING_ON:
                    setCameraLightOn(msg);
                    break;
                case MSG_SWITCH_BEAUTY_FILTER:
                    switchNewBeautyImpl(msg);
                    break;
                case MSG_SET_FILTER_SCALE:
                    setFilterScaleImpl(msg);
                    break;
                case MSG_SET_BEAUTY_PAMARMS:
                    setBeautyParamsImpl(msg);
                    break;
                case MSG_GET_BEAUTY_PAMARMS:
                    getBeautyParamsImpl(msg);
                    break;
                case MSG_SET_LINK_LAYOUTS:
                    setLinkLayoutImpl(msg);
                    break;
                case MSG_SET_LINK_BITMAP:
                    setLinkBitmapImpl(msg);
                    break;
                case MSG_SET_MULTILINK_WATERMARK_STATE:
                    setMultiLinkStateInWaterMarkImpl(msg);
                    break;
                case MSG_START_SOFT_ENCODE:
                    startSoftEncodeIfNeedImpl();
                    break;
                case MSG_SWITCH_LIVE_MODE:
                    switchLiveModeImpl(msg);
                    break;
                case MSG_SET_VIRTUAL_INDEX:
                    setVirtualIndexImpl(msg);
                    break;
                case MSG_STOP_ENCODE:
                    stopEncodeImpl((ISessionReleaseListener) msg.obj);
                    break;
            }
            return false;
        }

        private void setBeautyParamsImpl(Message msg) {
            synchronized (mSyncLock) {
                Map<String, String> params = (Map<String, String>) msg.obj;
                if (params.equals("beauty_focus_face")) {
                    if (mCaptureFilter != null) {
                        mCaptureFilter.setFocusWeight(Integer.valueOf(params.get("param1")));
                    }
                } else if (params.equals("beauty_type_thinface")) {
                    if (mFaceOperatorFilter != null) {
                        mFaceOperatorFilter.setBeautyParams(params);
                    }
                } else {
                    if (mPreprocessFilter != null) {
                        mPreprocessFilter.setBeautyParams(params);
                    }
                }
            }
        }

        /**
         * Index 0 is the key and index 1 the callback; the thin-face key goes to the face operator
         * filter and any other key to the beauty preprocess filter.
         */
        private void getBeautyParamsImpl(Message msg) {
            synchronized (mSyncLock) {
                Object[] objects = (Object[]) msg.obj;
                if (objects[0].equals("beauty_type_thinface")) {
                    if (mFaceOperatorFilter != null) {
                        mFaceOperatorFilter.getBeautyParams((String) objects[0], (IBeautyParamsCallback) objects[1]);
                    }
                } else if (mPreprocessFilter != null) {
                    mPreprocessFilter.getBeautyParams((String) objects[0], (IBeautyParamsCallback) objects[1]);
                }
            }

        }

        private void setFilterScaleImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mPreprocessFilter != null) {
                    mPreprocessFilter.setFilterScale((Float) msg.obj);
                }
            }

        }

        /**
         * Unboxes the Boolean posted by setLightingOn and applies it to the current capture
         * filter.
         */
        private void setCameraLightOn(Message msg) {
            if (mCaptureFilter != null) {
                mCaptureFilter.setLightingOn((Boolean) msg.obj);
            }
        }

        private void updateOderCoverBitmapImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mLinkLiveFilter != null) {
                    // A null obj is passed on as a null bitmap.
                    mLinkLiveFilter.updateOrderBitmap(msg.obj == null ? null : (Bitmap) msg.obj);
                }
            }
        }

        private void updateTextWidgetBitmapImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mLinkLiveFilter != null) {
                    mLinkLiveFilter.updateTextWidgetBitmapPath((String) msg.obj);
                }
            }
        }

        /**
         * Casts follow the order initWaterMark packed: long, boolean, int, boolean.
         */
        private void initWaterMarkImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mScreenshotFilter != null) {
                    Object[] param = (Object[]) msg.obj;
                    mScreenshotFilter.initWaterMark((long) param[0], (boolean) param[1], (int) param[2], (boolean) param[3]);
                }
            }
        }

        private void setMultiLinkStateInWaterMarkImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mScreenshotFilter != null) {
                    mScreenshotFilter.setMultiLinkState((boolean) msg.obj);
                }
            }
        }

        /**
         * The link filter gets the encode size from Properties rather than from mResultConfig.
         */
        private void updateSelfInviteFlagImp(Message msg) {
            synchronized (mSyncLock) {
                if (mLinkLiveFilter != null) {
                    final int linkWidth = Properties.starShowEncodeWidth.get();
                    final int linkHeight = Properties.starShowEncodeHeight.get();
                    mLinkLiveFilter.updateSelfInviteFlag((boolean) msg.obj, linkWidth, linkHeight);
                }
            }
        }

        private void setExposureCompensationImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mCaptureFilter != null) {
                    mCaptureFilter.setExposureCompensation((int) msg.obj);
                }
            }

        }

        private void stopLinkImpl() {
            synchronized (mSyncLock) {
                if (mLinkLiveFilter != null) {
                    mLinkLiveFilter.stopLink();
                }
            }
        }

        private void startLinkImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mLinkLiveFilter != null) {
                    mLinkLiveFilter.startLink();
                }
            }
        }

        private void switchNewBeautyImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mPreprocessFilter != null) {
                    Object[] param = (Object[]) msg.obj;
                    mPreprocessFilter.switchNewBeauty((GPUPreprocessFilter.NewFaceFilterType) param[0], (float) param[1], (float) param[2], (float) param[3]);
                }
            }

        }

        /**
         * The software encoder is shut down before being initialised again, so this also works
         * while it is running; it takes mResultConfig, so in PK mode it uses the PK encode size.
         */
        private void startSoftEncodeIfNeedImpl() {
            synchronized (mSyncLock) {
                if (mH264SofterEncoderFilter != null) {
                    ///后台编码开始软编
                    mH264SofterEncoderFilter.deInit();
                    mH264SofterEncoderFilter.init(mResultConfig);
                }
            }
        }

        /**
         * Sets the codec before starting, then opens the preview filter's downstream, which
         * stopEncodeImpl closes again.
         */
        private void startEncodeImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.setCodecId((VideoEntities.CodecItem.CodecId) msg.obj);
                    mH264SurfaceEncoderFilter.startEncode();
                }
                if (mPreviewFilter != null) {
                    mPreviewFilter.setCanDownStream(true);
                }
            }
        }

        private void setLinkLayoutImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mLinkLiveFilter != null) {
                    Object[] param = (Object[]) msg.obj;
                    // Index 0 is the output size and index 1 the layout list, as packed by
                    // setLinkLayout.
                    mLinkLiveFilter.setLayout((Point) param[0], (List<LinkOutputItem>) param[1]);
                }
            }
        }

        private void setLinkBitmapImpl(Message msg) {
            synchronized (mSyncLock) {
                if (mLinkLiveFilter != null) {
                    Object[] param = (Object[]) msg.obj;
                    mLinkLiveFilter.setNoDataBitmap((Bitmap) param[0]);
                }
            }
        }

        /**
         * Tears down in this order: stop surface events so none restarts the camera, stop and
         * deinitialise the capture filter, deinitialise the rest of the chain and the encoder,
         * mark filters not ready and notify the encode callback. Then it quits the capture filter,
         * the GL manager and this thread's looper, clears the handler and thread fields so later
         * public calls do nothing, and calls the release listener last.
         */
        private void stopAndReleaseImpl(Message msg) {
            synchronized (mSyncLock) {
                YMFLog.info(this, "[procedure] StarShow VideoLiveSession stopAndReleaseImpl begin");
                // 停止预览及回调数据
                YYVideoSurfaceManager.instance().removeSurfaceInfoListener(mStreamId, 1);
                mCaptureFilter.stopCamera();
                mCaptureFilter.deInit();
                if (mPreprocessFilter != null) {
                    mPreprocessFilter.deInit();
                }
                if (mFaceOperatorFilter != null) {
                    mFaceOperatorFilter.deInit(true);
                }
                if (mCommonOperatorFilter != null) {
                    mCommonOperatorFilter.deInit(true);
                }
                mPreviewFilter.deInit();

                mLinkLiveFilter.deInit(true);
                mScreenshotFilter.deInit();
                if (mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.deInit();
                } else if (mH264SofterEncoderFilter != null) {
                    mH264SofterEncoderFilter.deInit();
                }
                mFilterReady.set(false);
                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onLiveEncodeStop();
                }

                mCaptureFilter.quit();
                mGlManager.quit();
                // HandlerThread.quit ends the looper once this message returns; the pending
                // messages are also removed just below.
                quit();

                if (mWorkerHandler != null) {
                    mWorkerHandler.removeCallbacksAndMessages(null);
                }
                mWorkerHandler = null;
                mWorkerThread = null;

                YMFLog.info(this, "[procedure] StarShow VideoLiveSession StopAndRelease end");
                if (msg.obj != null) {
                    ISessionReleaseListener releaseListener = (ISessionReleaseListener) msg.obj;
                    releaseListener.onReleaseVideoSession();
                }
            }
        }

        /**
         * Stops only the encoding side: the preview downstream is closed, the encoder
         * deinitialised and the link stopped, while camera and preview keep running. The listener
         * is then called on the worker thread.
         */
        private void stopEncodeImpl(ISessionReleaseListener releaseListener) {
            synchronized (mSyncLock) {
                YMFLog.info(this, "[procedure] StarShow VideoLiveSession stopEncodeImpl begin");
                if (mPreviewFilter != null) {
                    mPreviewFilter.setCanDownStream(false);
                }
                if (mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.deInit();
                } else if (mH264SofterEncoderFilter != null) {
                    mH264SofterEncoderFilter.deInit();

                }
                stopLinkImpl();
                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onLiveEncodeStop();
                }
                YMFLog.info(this, "[procedure] StarShow VideoLiveSession stopEncodeImpl end");
                if (releaseListener != null) {
                    releaseListener.onReleaseVideoSession();
                }
            }
        }

        /**
         * Starts detection in the face operator filter and applies the seven shaping values in
         * packed order. The detector is created once, on the GL context, sized from
         * mResultConfig's encode width and height; its results return through onDetectResult.
         */
        private void startFaceDetecte(Message message) {
            synchronized (mSyncLock) {
                if (mFaceOperatorFilter != null) {
                    Object[] objects = (Object[]) message.obj;
                    mFaceOperatorFilter.startFaceDetect();
                    mFaceOperatorFilter.setEyeScale((float) objects[0]);
                    mFaceOperatorFilter.setThinScale((float) objects[1]);
                    mFaceOperatorFilter.setFaceChin((float) objects[2]);
                    mFaceOperatorFilter.setSmallFace((float) objects[3]);
                    mFaceOperatorFilter.setShavedFace((float) objects[4]);
                    mFaceOperatorFilter.setThinNose((float) objects[5]);
                    mFaceOperatorFilter.setBrightEyes((float) objects[6]);
                }
                if (mFaceDetector == null) {
                    mFaceDetector = new FaceDetector();
                    mFaceDetector.setListener(StarShowVideoSession.this);
                    FaceDetector.Config config = new FaceDetector.Config(mContext.get(), mGlManager.getContext(), mResultConfig.mEncodeWidth, mResultConfig.mEncodeHeight);
                    mFaceDetector.init(config);
                }
            }
        }

        /**
         * Clears the PK flag first. If the link filter is not in PK mode it returns without
         * restarting; otherwise it leaves PK mode and, when asked, restarts encoding with isPKMode
         * false. In that branch restartEncode copies mTempLinkConfig back and does not use 544 and
         * 960.
         */
        private void stopPKMode(Message msg) {
            synchronized (mSyncLock) {
                isPKMode.set(false);
                if (mLinkLiveFilter != null) {
                    if (!mLinkLiveFilter.isPKMode()) {
                        return;
                    }
                    mLinkLiveFilter.stopPKMode();
                }
                boolean needRestart = (boolean) msg.obj;
                if (needRestart) {
                    restartEncode(false, 544, 960);
                }
            }

        }

        /**
         * Reads link and encode sizes from Properties, puts the link filter into PK mode with a
         * default placeholder bitmap, then restarts screenshot and encoder at the PK size.
         * Example: an encode size of 720 by 1280 sets mResultConfig to width 720 and height 1280,
         * and other fields stay as they were.
         */
        private void startPKMode(Message msg) {
            synchronized (mSyncLock) {
                final int cloudLinkWidth = Properties.linkUploadWidth();
                final int cloudLinkHeight = Properties.linkUploadHeight();
                final int encodeWidth = Properties.starShowEncodeWidth.get();
                final int encodeHeight = Properties.starShowEncodeHeight.get();
                final boolean isInviteSelf = Properties.starShowLinkIsOwnerInvite.get();
                if (mLinkLiveFilter != null) {
                    mLinkLiveFilter.startPKMode(cloudLinkWidth, cloudLinkHeight, encodeWidth, encodeHeight, isInviteSelf);
                    mLinkLiveFilter.initDefaultBitmap(createDefaultBitmap(), encodeWidth, encodeHeight, isInviteSelf);
                }
                restartEncode(true, encodeWidth, encodeHeight);
            }
        }

        /**
         * inScaled is false, so the icon is decoded at its resource pixel size with no density
         * scaling. The phone icon is chosen when sytaToEncodeSize is 2; any other value picks the
         * PC icon.
         */
        private Bitmap createDefaultBitmap() {
            BitmapFactory.Options bfOpt = new BitmapFactory.Options();
            bfOpt.inScaled = false;
            return BitmapFactory.decodeResource(BaseApp.gContext.getResources(), Properties.sytaToEncodeSize.get() == 2 ? R.drawable.default_link_phone_icon : R.drawable.defualt_link_pc_icon, bfOpt);
        }

        /**
         * Writes the session's isPKMode field; StarShowVideoSession.this is needed because the
         * parameter has the same name. PK mode changes only the encode size, while leaving it
         * copies the whole saved config back. The screenshot filter and encoder are then
         * deinitialised and initialised again; the hardware encoder is also restarted, the
         * software one only initialised.
         */
        private void restartEncode(boolean isPKMode, int release_videoWidth, int release_videoHeight) {
            StarShowVideoSession.this.isPKMode.set(isPKMode);
            if (isPKMode) {
                mResultConfig.mEncodeHeight = release_videoHeight;
                mResultConfig.mEncodeWidth = release_videoWidth;
            } else {
                mResultConfig.assigne(mTempLinkConfig);
            }

            if (mScreenshotFilter != null) {
                mScreenshotFilter.deInit();
                mScreenshotFilter.init(mResultConfig, !isPKMode);
            }

            if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
                if (mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.deInit();
                    // The flag is the negation of isPKMode, so PK encoding passes false, the same
                    // way the screenshot filter above receives it.
                    mH264SurfaceEncoderFilter.init(mResultConfig, !isPKMode);
                    mH264SurfaceEncoderFilter.startEncode();
                }
            } else {
                if (mH264SofterEncoderFilter != null) {
                    mH264SofterEncoderFilter.deInit();
                    mH264SofterEncoderFilter.init(mResultConfig);
                }
            }
        }

        /**
         * configInCapture starts as a copy of the request and is filled in by startCamera with
         * what the capture source delivers. Only when startCamera succeeds are the filters
         * initialised with that result, mResultConfig updated, mFilterReady set and the listener
         * told; on failure the filters stay uninitialised and startPreCapture returns early.
         */
        private void initSessionImpl(Message msg) {
            synchronized (mSyncLock) {
                YMFLog.info(this, "[procedure] StarShow VideoLiveSession initSessionImpl start");
                mVideoInfo.videoStabilization = mCustomVideoConfig.videoStabilization;
                VideoEntities.VideoConfig configInCapture = new VideoEntities.VideoConfig(mCustomVideoConfig);
                if (mCaptureFilter.startCamera(mCustomVideoConfig, configInCapture)) {
                    L.info(TAG, "qweqwe initSessionImpl startCamera \n%s\n%s", mCustomVideoConfig, configInCapture);
                    mResultConfig.assigne(configInCapture);
                    mCaptureFilter.init(configInCapture, mVideoEncodeCB.get());
                    mPreviewFilter.init(configInCapture);
                    mLinkLiveFilter.init(configInCapture, true);
                    if (mPreprocessFilter != null) {
                        mPreprocessFilter.init(configInCapture);
                    }
                    if (mFaceOperatorFilter != null) {
                        mFaceOperatorFilter.init(configInCapture, true);
                    }
                    if (mCommonOperatorFilter != null) {
                        mCommonOperatorFilter.init(configInCapture, true);
                    }
                    // msg.obj is the isPKMode Boolean from initSession; its negation is passed
                    // here and to the hardware encoder.
                    mScreenshotFilter.init(configInCapture, !(boolean) msg.obj);
                    if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
                        mH264SurfaceEncoderFilter.init(configInCapture, !(boolean) msg.obj);
                    } else {
                        mH264SofterEncoderFilter.init(configInCapture);
                    }

                    mFilterReady.set(true);
                    if (mVideoSessionListener != null && mVideoSessionListener.get() != null) {
                        mVideoSessionListener.get().onCameraStarted();
                    }
                }
                // Runs even when startCamera failed; asks the surface manager to check this
                // stream's surface again now that the filters may be ready.
                YYVideoSurfaceManager.instance().checkSurfaceReady(mStreamId, 1);
            }
            // Called outside the block; startPreCapture takes the lock itself.
            startPreCapture();
            YMFLog.info(this, "[procedure] StarShow VideoLiveSession initSessionImpl end");
        }


        /**
         * Starts the encoder and then capture, but only when filters are ready and a preview
         * surface exists or background encoding is on. It is called both at the end of
         * initSessionImpl and by MSG_START_PREVIEW, so whichever of init and surface creation
         * comes second starts capture, while the earlier call returns at the check.
         */
        private void startPreCapture() {
            synchronized (mSyncLock) {
                YMFLog.info(this, "[tracer] startPreCapture");
                if (!mFilterReady.get() || (!mPreviewReady.get() && !mEncodedAppBackground)) {
                    YMFLog.error(this, "[tracer] filterReady or previewReady is false!!, so return");
                    return;
                }
                if (mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.init(mResultConfig, !isPKMode.get());
                    mH264SurfaceEncoderFilter.startEncode();
                } else if (mH264SofterEncoderFilter != null) {
                    mH264SofterEncoderFilter.init(mResultConfig);
                }
                mCaptureFilter.startPreCapture();
            }
        }

        /**
         * Same readiness check as startPreCapture but leaves the encoder alone, so a running
         * encoder keeps its state across camera or mode switches; its callers already hold
         * mSyncLock.
         */
        private void startOnlyPreCapture() {
            YMFLog.info(this, "[tracer] startPreCapture");
            if (!mFilterReady.get() || (!mPreviewReady.get() && !mEncodedAppBackground)) {
                YMFLog.error(this, "[tracer] filterReady or previewReady is false!!, so return");
                return;
            }
            mCaptureFilter.startPreCapture();
        }

        /**
         * Deinitialises whichever encoder exists before stopping the capture filter's pre-capture.
         */
        private void stopPreCapture() {
            YMFLog.error(this, "[tracer] stopPreCapture");
            if (mH264SurfaceEncoderFilter != null) {
                mH264SurfaceEncoderFilter.deInit();
            }
            if (mH264SofterEncoderFilter != null) {
                mH264SofterEncoderFilter.deInit();
            }
            mCaptureFilter.stopPreCapture();
        }

        /**
         * Tears the pipeline down and rebuilds it around a new capture source for the new mode.
         * mLiveMode is updated before anything else, so a repeated request for the same mode is
         * ignored even if this rebuild fails.
         */
        private void switchLiveModeImpl(Message msg) {
            int liveMode = (int) msg.obj;
            if (mLiveMode == liveMode) {
                L.error(TAG, "switchLiveMode no changed.");
                return;
            } else {
                mLiveMode = liveMode;
            }

            synchronized (mSyncLock) {
                // The old capture filter is detached from the chain before it is stopped and quit.
                mCaptureFilter.setDownStream(null);
                mCaptureFilter.stopCamera();
                mCaptureFilter.deInit();
                mCaptureFilter.quit();
                mCaptureFilter = null;

                if (mPreprocessFilter != null) {
                    mPreprocessFilter.deInit();
                }

                mPreviewFilter.deInit();

                if (mFaceOperatorFilter != null) {
                    mFaceOperatorFilter.deInit(false);
                }

                if (mCommonOperatorFilter != null) {
                    mCommonOperatorFilter.deInit(false);
                }

                mLinkLiveFilter.deInit(false);
                mScreenshotFilter.deInit();
                mFilterReady.set(false);

                // A camera mode builds a Camera2 or legacy capture, chosen by the flag read at
                // construction, and relinks it through beauty preprocess and face operator, with
                // the common operator filter inserted when it exists; any other mode feeds a
                // CL2DCapture straight into the link filter.
                if (LiveMode.isCamera(liveMode)) {
                    if (isCamera2Enabled) {
                        mCaptureFilter = new Camera2CaptureFilter(mContext.get(), mGlManager);
                    } else {
                        mCaptureFilter = new CameraCaptureFilter(mContext.get(), mGlManager);
                    }
                    mCaptureFilter.setDownStream(mPreprocessFilter);
                    mPreprocessFilter.mDownStream = mFaceOperatorFilter;
                    // the common operator filter is optional; skip it in the chain when absent
                    if (mCommonOperatorFilter != null) {
                        mFaceOperatorFilter.mDownStream = mCommonOperatorFilter;
                        mCommonOperatorFilter.mDownStream = mLinkLiveFilter;
                    } else {
                        mFaceOperatorFilter.mDownStream = mLinkLiveFilter;
                    }
                } else {
                    mCaptureFilter = new CL2DCapture(mGlManager);
                    mCaptureFilter.setDownStream(mLinkLiveFilter);
                }

                // The current result config, not the caller's request, is given as the request, so
                // the new source is asked for the size already in use.
                VideoEntities.VideoConfig configInCapture = new VideoEntities.VideoConfig(mResultConfig);
                if (mCaptureFilter.startCamera(mResultConfig, configInCapture)) {
                    L.info(TAG, "qweqwe switchLiveModeImpl startCamera \n%s\n%s", mCustomVideoConfig, configInCapture);
                    mResultConfig.assigne(configInCapture);
                    mCaptureFilter.init(configInCapture, mVideoEncodeCB.get());
                    mPreviewFilter.init(configInCapture);

                    if (mPreprocessFilter != null) {
                        mPreprocessFilter.init(configInCapture);
                    }

                    if (mFaceOperatorFilter != null) {
                        mFaceOperatorFilter.init(configInCapture, false);
                    }

                    if (mCommonOperatorFilter != null) {
                        mCommonOperatorFilter.init(configInCapture, false);
                    }

                    mLinkLiveFilter.init(configInCapture, false);
                    mScreenshotFilter.init(configInCapture, !isPKMode.get());

                    // If PK mode was active, the snapshot is retaken from the new capture result
                    // and MSG_START_PK_MODE is queued, so PK sizes are applied again after this
                    // message and a later stopPKMode restores these values.
                    if (isPKMode.get()) {//在切换摄像头前还在串流模式
                        mTempLinkConfig.assigne(mResultConfig);
                        if (mWorkerHandler != null) {
                            mWorkerHandler.obtainMessage(MSG_START_PK_MODE).sendToTarget();
                        }
                    }

                    // The encoder is not restarted here; only capture resumes, through
                    // startOnlyPreCapture.
                    mFilterReady.set(true);
                    YMFLog.info(this, "[tracer] switch camera, before startOnlyPreCapture");
                    startOnlyPreCapture();
                    YMFLog.info(this, "[tracer] switch camera, after startOnlyPreCapture");

                    if (mVideoSessionListener != null && mVideoSessionListener.get() != null) {
                        mVideoSessionListener.get().onCameraStarted();
                    }
                }
            }
        }

        private void setVirtualIndexImpl(Message msg) {
            if (mCaptureFilter != null && mCaptureFilter instanceof CL2DCapture) {
                Object[] param = (Object[]) msg.obj;
                int virtualIndex = (int) param[0];
                int virtualBgIndex = (int) param[1];
                CL2DCapture cl2DCapture = (CL2DCapture) mCaptureFilter;
                cl2DCapture.setInitIndex(virtualIndex,virtualBgIndex);
            }
        }

        /**
         * Deinitialises every filter except the encoder, then lets the capture filter switch
         * cameras and fill an empty config. On success the filters are initialised again with that
         * config and capture resumes; on failure mFilterReady stays false, so later preview starts
         * return early until filters are initialised again.
         */
        private void switchCameraImpl() {
            synchronized (mSyncLock) {
                mCaptureFilter.deInit();
                if (mPreprocessFilter != null) {
                    mPreprocessFilter.deInit();
                }
                mPreviewFilter.deInit();
                if (mFaceOperatorFilter != null) {
                    mFaceOperatorFilter.deInit(false);
                }
                if (mCommonOperatorFilter != null) {
                    mCommonOperatorFilter.deInit(false);
                }
                mLinkLiveFilter.deInit(false);
                mScreenshotFilter.deInit();
                mFilterReady.set(false);

                VideoEntities.VideoConfig configInCapture = new VideoEntities.VideoConfig();
                if (mCaptureFilter.switchCamera(configInCapture)) {
                    mResultConfig.assigne(configInCapture);
                    mCaptureFilter.init(configInCapture, mVideoEncodeCB.get());
                    mPreviewFilter.init(configInCapture);

                    if (mPreprocessFilter != null) {
                        mPreprocessFilter.init(configInCapture);
                    }

                    if (mFaceOperatorFilter != null) {
                        mFaceOperatorFilter.init(configInCapture, false);
                    }

                    if (mCommonOperatorFilter != null) {
                        mCommonOperatorFilter.init(configInCapture, false);
                    }

                    mLinkLiveFilter.init(configInCapture, false);

                    mScreenshotFilter.init(configInCapture, !isPKMode.get());

                    // As in switchLiveModeImpl, PK mode is re-entered through a queued message
                    // after the snapshot is retaken.
                    if (isPKMode.get()) {//在切换摄像头前还在串流模式
                        mTempLinkConfig.assigne(mResultConfig);
                        if (mWorkerHandler != null) {
                            mWorkerHandler.obtainMessage(MSG_START_PK_MODE).sendToTarget();
                        }
                    }

                    mFilterReady.set(true);
                    YMFLog.info(this, "[tracer] switch camera, before startOnlyPreCapture");
                    startOnlyPreCapture();
                    YMFLog.info(this, "[tracer] switch camera, after startOnlyPreCapture");
                }
            }
        }


        /**
         * Returns when no encoder exists; otherwise picks the encoder with the same test used at
         * construction.
         */
        private void adjustByteRateImpl(Message message) {
            synchronized (mSyncLock) {
                if (mH264SurfaceEncoderFilter == null && mH264SofterEncoderFilter == null) {
                    return;
                }
                int newByteRate = (Integer) message.obj;
                if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
                    mH264SurfaceEncoderFilter.adjustBitRate(newByteRate);
                } else {
                    mH264SofterEncoderFilter.adjustBitRate(newByteRate);
                }
            }
        }

        private void setZoomImpl(Message message) {
            synchronized (mSyncLock) {
                if (mCaptureFilter != null) {
                    mCaptureFilter.setZoom((Integer) message.obj);
                }
            }
        }

        /**
         * Opens the camera from mCustomVideoConfig without initialising any filter; the boolean
         * result of startCamera is not checked, and the listener is notified either way.
         */
        private void startCameraImpl() {
            synchronized (mSyncLock) {
                mVideoInfo.videoStabilization = mCustomVideoConfig.videoStabilization;
                VideoEntities.VideoConfig configInCapture = new VideoEntities.VideoConfig(mCustomVideoConfig);
                if (mCaptureFilter != null) {
                    mCaptureFilter.startCamera(mCustomVideoConfig, configInCapture);
                    L.info(TAG, "qweqwe startCameraImpl startCamera \n%s\n%s", mCustomVideoConfig, configInCapture);
                    if (mVideoSessionListener != null && mVideoSessionListener.get() != null) {
                        mVideoSessionListener.get().onCameraStarted();
                    }
                }
            }
        }

        private void stopCameraImpl() {
            synchronized (mSyncLock) {
                if (mCaptureFilter != null) {
                    mCaptureFilter.stopCamera();
                }
            }
        }
    }

    /**
     * Called by the beauty preprocess filter with each processed texture; the detector is read
     * once under the lock, so it cannot be set to null by stopFaceDetect between the check and the
     * draw.
     */
    @Override
    public void onBeautyResult(int textureId) {
        synchronized (mSyncLock) {
            FaceDetector detector = mFaceDetector;
            if (detector != null) {
                detector.draw(textureId);
            }
        }
    }

    /**
     * Passes the landmark arrays, interocular distance and head-up angle to the face operator
     * filter; faceRect is not used.
     */
    @Override
    public void onDetectResult(RectF faceRect, float[] key106Points, float[] key68Points, float interocular, float headUpAngle) {
        if (mFaceOperatorFilter != null) {
            mFaceOperatorFilter.updateDetectResult(key106Points, key68Points, interocular, headUpAngle);
        }
    }

    /**
     * Same as StopAndRelease with no release listener.
     */
    public void onDestroy() {
        StopAndRelease(null);
    }

    /**
     * Queues stopEncodeImpl, which keeps camera and preview alive, unlike StopAndRelease.
     */
    public void stopEncode(ISessionReleaseListener release_videoSessionListener) {
        synchronized (mSyncLock) {
            if (mWorkerHandler != null) {
                mWorkerHandler.obtainMessage(MSG_STOP_ENCODE, release_videoSessionListener).sendToTarget();
            }
        }
    }

    /**
     * Reports false when no capture filter exists.
     */
    public boolean isCameraOpenFailed() {
        if (mCaptureFilter == null) {
            return false;
        } else {
            return mCaptureFilter.isCameraOpenFailed();
        }
    }

    /**
     * Called on the worker thread after stopAndReleaseImpl or stopEncodeImpl has finished.
     */
    public interface ISessionReleaseListener {
        void onReleaseVideoSession();
    }


    /**
     * Called on the worker thread after initSessionImpl or switchLiveModeImpl has started the
     * camera, and after every startCameraImpl run.
     */
    public interface VideoSessionListener {
        void onCameraStarted();
    }

}
