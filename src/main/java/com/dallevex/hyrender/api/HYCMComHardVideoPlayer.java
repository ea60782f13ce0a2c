/*
 * Runs hardware decoding and rendering for one video stream. The constructor creates the decoder
 * and attaches its decoder, frame and duplicate-mode listeners. It then either configures the
 * decoder straight onto an external Surface, or builds a render whose offscreen surface later
 * becomes the decoder's output. Decoder callbacks update the shared size, mime and HDR state,
 * re-initialise the render through the one RenderConfig, and fill per-pts timing maps and SEI
 * queues. Render callbacks consume those maps and queues by pts to report statistics, batch render
 * notifications and forward SEI. release tears everything down once and nulls the pools, so later
 * SEI and timing updates are dropped by their null checks.
 */
package com.dallevex.hyrender.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.dallevex.hydecoder.HYCStatEvent;
import com.dallevex.hydecoder.HYCodecCore;
import com.dallevex.hydecoder.api.HYCAttributes;
import com.dallevex.hydecoder.api.HYCConfiguration;
import com.dallevex.hydecoder.api.HYCDefine;
import com.dallevex.hydecoder.api.HYCVideoDecoder;
import com.dallevex.hydecoder.harddecode.VideoDecoderCenter;
import com.dallevex.hyrender.GifExportConfig;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.HYRGIFExportListener;
import com.dallevex.hyrender.HYRPluginFilter;
import com.dallevex.hyrender.IRender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import render.mosaic.MosaicParser;
import render.Action2;
import render.BeautyRenderWrapper;
import app.render7.BlurParam;
import app.render7.EnhanceConfig;
import app.render7.EnhanceStats;
import app.render7.HdrConfig;
import app.render7.Logger;
import app.render7.MaskShapes;
import app.render7.MaskShapes.MaskShape;
import app.render7.MultiViewConfig;
import app.render7.RenderAttributes;
import app.render7.RenderConfig;
import render.RenderFactory;
import app.render7.RenderFrame;
import app.render7.RenderSurface;
import app.render7.SeiData;
import app.render7.TimeRange;
import app.render7.VideoRenderItem;

/**
 * Player for a single stream. mHYCConfig and mHYRConfig are shared by every callback below. A
 * callback that changes size, mime, HDR or mode writes into one of them and then calls configure
 * or init again. Fields set by earlier setters, such as plugin filter, enhance or render enabled,
 * stay in the object handed to each later init call.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYCMComHardVideoPlayer extends HYCMVideoPlayer {
    /**
     * Keys of the render-statistics map built in processRenderedPts; each value is put into the
     * map as a Long.
     */
    private static final String STATISTIC_PLAY_FIRST_FRAME_DELAY = "vrpffd";
    private static final String STATISTIC_RENDER_HASVIEW = "vrhasview";
    private static final String STATISTIC_RENDER_MODE = "render_mode";
    private static final String STATISTIC_RENDER_TYPE = "vrtype";
    private static final String STATISTIC_RENDER_VIEWNUM = "viewnum";
    private final String TAG;
    /**
     * Set by release. startPlay checks it so a released player is not restarted, and getAndSet
     * makes a second release return at once.
     */
    private final AtomicBoolean mRelease = new AtomicBoolean(false);
    private final String mDescription;
    private final HYMediaConfig mMediaConfig;
    private final HYCVideoDecoder mHYCDecoder;
    private long mStreamID;
    private HYMDataSource mDataSource;
    private final HYMVideoHeader mVideoHeader;
    private final HYCConfiguration mHYCConfig;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mRenderType;
    /**
     * for video enhance!
     */
    private final String mPlatform; //设备型号
    /**
     * Batching thresholds for videoRenderNotify. A pending batch is sent when the newest pts is at
     * least 500 ahead of the oldest pending pts, or when 15 items are pending, whichever comes
     * first.
     */
    private final long kNotifyTimeGap = 500;
    private final long kNotifySizeGap = 15;
    /**
     * Pending render notifications. The list holds references to items of mReusableNotifies and is
     * cleared after each send.
     */
    private final List<VideoRenderItem> mVideoRenderNotifies = new ArrayList<>();

    /**
     * Stream description used by the enhance manager. All fields start at -1 and are replaced only
     * when updateStreamInfo sees a different value.
     */
    private final HYStreamInfo mStreamInfo = new HYStreamInfo(-1, -1, -1, -1, -1);
    /**
     * Pts of the last render-statistics report. 0 means nothing has been reported yet, which
     * forces the first report.
     */
    private long mLastReportPts = 0;
    /**
     * Cap shared by both SEI queues. When a queue is full, its oldest entry is dropped before the
     * new one is added.
     */
    private final int kMaxSeiQueueSize = 120;
    private boolean mUseExternalSurface = false;

    private boolean mEnableVRMode = false;
    private boolean mEnableMultiView;
    private boolean mAppEnableMultiView;
    private boolean mUseSmoothSwitchView = false;
    private boolean mDeviceSupportHDR = false;
    private boolean mEnableAutoSwitch = false;
    private boolean mEnableMultiMode = false;
    private boolean mEnableCropVideoSize = false;
    private boolean mNeedResetEnhanceInfo = false;
    private int mAddVideoFrameAsync = 0; // 是否把采帧同步改成异步, 默认是同步

    private int mMultiViewNum = 1;
    /**
     * Guards mVideoRender and mRenderListener in the surface callbacks, rotation, enhance, render
     * destroy and release. Other calls read mVideoRender without the lock and rely only on their
     * own null checks.
     */
    private final Object mVideoRenderLock = new Object();

    private boolean mSupportEnhance = false;
    private int mEnhanceErrorCode = 0;
    private final boolean mEnableMosaic;
    private final int mMosaicSwitchType;
    private final boolean mEnableMosaicWithStrategy;
    /**
     * Guards mRenderPosition. The executor thread writes it, getVideoPosition reads it, and
     * release nulls it.
     */
    private final Object mRenderPosLock = new Object();
    private Map<Integer, int[]> mRenderPosition = null;
    /**
     * Single-thread executor. Render-position updates are queued here, so they are applied one at
     * a time in submission order.
     */
    private ExecutorService mExecutorService = null;
    private boolean mEnableLowDelayMode;
    /**
     * Two pts-keyed SEI queues. mSeiQueue is filled from input SEI and read in onRenderingInfo.
     * mDecodedSeiQueue is filled from decoded SEI and read in onCheckSeiInfo.
     */
    private ArrayList<SeiDataInternal> mSeiQueue;
    private ArrayList<SeiDataInternal> mDecodedSeiQueue;
    /**
     * Pts-to-tick-count maps. The input time is recorded in onFrameInputted and the output time in
     * onFrameOutputted. An entry is removed when its pts is rendered, or is output in
     * external-surface mode.
     */
    private Map<Long, Long> mMapToDecodeTime;
    private Map<Long, Long> mMapDecodedTime;
    /**
     * One request object reused for every render-statistic callback; its three attributes are
     * overwritten each time.
     */
    private final HYCMediaRequest mOnRenderStatisticRequest = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_REPORT_RENDER_STATICS);

    /**
     * Ring of 20 reusable notify items, with mCurrentIndex as the next slot to overwrite. A batch
     * is flushed by the time it holds 15 items. So a slot that comes round again was filled 20
     * notifies earlier and is no longer in the pending list.
     */
    private int mCurrentIndex = 0;
    private final int MAX_RENDER_NOTIFIES = 20;
    private final VideoRenderItem[] mReusableNotifies = new VideoRenderItem[MAX_RENDER_NOTIFIES];
    private boolean mIsHDR = false;
    /**
     * Last brightness sent with the enhance statistics. trySendStatistics compares against it, and
     * onVideoEnhanceUpdate queries afresh only while it is negative.
     */
    private int mScreenBrightness;
    private boolean mIsEnhance = false;
    private EnhanceConfig mEnhanceConfig;
    private EnhanceStats mEnhanceInfo;
    private RenderFrame mRenderFrame;
    private long mRenderPts;
    private long mOriginPts;
    private HYMVideoLayout mVideoLayout;
    private HYMVideoLayout mLastLayout;
    private int mVideoViewType;
    private boolean mIsMosaicView;
    private boolean mEnableTextureView;
    private boolean mIsTheFirstRenderedFrame = true;
    /**
     * Render time minus decode-output time of the first rendered frame. It is computed once and
     * repeated in every later render report.
     */
    private long mPlayFirstFrameDelay = 0;
    private HYCStatEvent mEvent;
    private long mStaticsID;
    /**
     * Tick count when a view surface first reached the render. 0 means not yet, and it is set only
     * once.
     */
    private long mSurfaceReadyTime;
    /**
     * False until the first batch of render notifications is sent. startPlay clears it, so the
     * first frame after a restart is sent alone and marked as first.
     */
    private boolean mFirstRenderNotify = false;
    /**
     * Set by onDuplicateModeResult. When true, size updates from the decoder are applied only if
     * their mime matches the current header mime.
     */
    private boolean mEnableBackMode;
    private long mSetHeaderTime;
    private long mStartPlayTime;
    private RenderConfig mHYRConfig;
    private IRender mVideoRender;
    private HYCMediaPlayer.OnMediaEventListener mMediaEventListener;
    private HYCMediaPlayer.OnSeiDataListener mSeiDataListener;
    private HYCMediaPlayer.OnErrorListener mErrorListener;
    private HYCMediaPlayer.OnVideoSizeListener mSizeListener;
    private HYCMediaPlayer.OnVideoFormatListener mFormatListener;
    private HYCMediaPlayer.OnMonitorListener mMonitorListener;
    private HYCMediaPlayer.OnVideoEnhanceListener mEnhanceListener;
    private HYCMediaPlayer.OnScreenshotListener mScreenshotListener;
    private HYCMediaPlayer.OnRenderListener mRenderListener;
    private HYCMediaPlayer.OnVideoRenderedPtsListener mRenderedPtsListener;
    private HYRGIFExportListener mExportListener;

    /**
     * Render-side callbacks for offscreen surfaces. On the render path the decoder has no output
     * until the render creates a surface here. The main surface reaches the decoder through
     * configure. Duplicate and multiple surfaces reach it as decoder options. With an external
     * surface each handler does nothing.
     */
    private final HYRDefine.OnOffscreenSurfaceListener mInOffscreenSurfaceListener = new HYRDefine.OnOffscreenSurfaceListener() {
        @Override
        public void onMultiModeOffSurfaceCreated(List<Surface> surfaces) {
            Logger.info(TAG, "onMultiModeOffSurfaceCreated, streamId:" + mStreamID + mDescription);
            try {
                if (!mMediaConfig.getBoolean("externalSurface")) {
                    if (mHYCDecoder != null) {
                        mHYCDecoder.setOpt(new HYCAttributes().setObject("attr_obj_multipleSurface", surfaces));
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "onMultiModeOffSurfaceCreated error:" + Logger.stackTrace(e) + ", streamId:" + mStreamID + mDescription);
            }

        }

        @Override
        public void onOffscreenSurfaceCreated(Surface surface) {
            Logger.info(TAG, "onOffscreenSurfaceCreated " + surface + ", streamId:" + mStreamID + mDescription);
            try {
                if (!mMediaConfig.getBoolean("externalSurface")) {
                    if (mHYCDecoder != null) {
                        // The surface goes into the shared configuration before configure, because
                        // configure takes the whole configuration, including attributes such as
                        // low-delay or resize-on-change set earlier.
                        mHYCConfig.mSurface = surface;
                        mHYCDecoder.configure(mHYCConfig, mDecoderListener);
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "onOffscreenSurfaceCreated error:" + Logger.stackTrace(e) + ", streamId:" + mStreamID + mDescription);
            }
        }

        @Override
        public void onDupModeOffSurfaceCreated(Surface dupSurface) {
            Logger.info(TAG, "onDupModeOffSurfaceCreated " + dupSurface + ", streamId:" + mStreamID + mDescription);
            try {
                if (!mMediaConfig.getBoolean("externalSurface")) {
                    if (mHYCDecoder != null) {
                        mHYCDecoder.setOpt(new HYCAttributes().setObject("attr_obj_duplicateSurface", dupSurface));
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "onDupModeOffSurfaceCreated error:" + Logger.stackTrace(e) + ", streamId:" + mStreamID + mDescription);
            }
        }

        // The new color format is kept in the configuration as well as sent to the decoder, so a
        // later configure call carries it too.
        public void onImageColorFormatChanged(int colorFormat) {
            Logger.info(TAG, "onImageColorFormatChanged streamId:" + mStreamID + ", format:" + colorFormat + mDescription);
            try {
                if (!mMediaConfig.getBoolean("externalSurface")) {
                    if (mHYCDecoder != null) {
                        mHYCConfig.mColorFormat = colorFormat;
                        mHYCDecoder.setOpt(new HYCAttributes()
                                .setInt("attr_uint32_colorFormat", colorFormat)
                        );
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, Logger.stackTrace(e) + mDescription);
            }
        }
    };

    /**
     * Render-side enhance callbacks. Support and error state are cached here so
     * setVideoEnhanceListener can replay them to a listener registered later.
     */
    private final HYRDefine.OnVideoEnhanceListener mInEnhanceListener = new HYRDefine.OnVideoEnhanceListener() {
        @Override
        public void onVideoEnhanceSupport(boolean support) {
            // The listener is told before the cached flag changes. If the listener throws, the
            // catch below skips the update and mSupportEnhance keeps its old value.
            Logger.info(TAG, "onVideoEnhanceSupport: streamId:" + mStreamID + ", from:" + mSupportEnhance + " to " + support + ", listener:" + mEnhanceListener);
            try {
                if (mEnhanceListener != null) {
                    mEnhanceListener.onVideoEnhanceSupport(support);
                }
                mSupportEnhance = support;
            } catch (Exception e) {
                Logger.error(TAG, "onVideoEnhanceSupport error:" + Logger.stackTrace(e) + ", streamId:" + mStreamID + mDescription);
            }
        }

        @Override
        public void onVideoEnhanceError(int errCode) {
            // The raw render code is translated by the enhance manager before it is logged,
            // forwarded and cached, so listeners see only the translated value.
            int ret = HYCVideoEnhanceManager.getErrorInfo(errCode);
            Logger.info(TAG, "onVideoEnhanceError streamId:" + mStreamID + ", errCode last:" + mEnhanceErrorCode + ", now:" + ret + ", result:" + errCode + mDescription);
            try {
                if (mEnhanceListener != null) {
                    mEnhanceListener.onVideoEnhanceError(ret);
                }
                mEnhanceErrorCode = ret;
            } catch (Exception e) {
                Logger.error(TAG, "onVideoEnhanceError streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onVideoEnhanceUpdate(boolean isWork, EnhanceStats stats) {
            mIsEnhance = isWork;
            mEnhanceInfo = stats;

            // The cached brightness starts at 0, and only a negative cached value triggers a fresh
            // query through the media event listener. The cache itself is not updated here.
            int brightness = mScreenBrightness;
            if (brightness < 0) {
                brightness = (Integer) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(
                        HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_SCREEN_BRIGHTNESS));
            }

            // A non-null request means the manager produced a report. The accumulated enhance
            // counters are reset only after it is sent, so the next report starts from zero.
            HYCMediaRequest request = HYCVideoEnhanceManager.updateStatistics(mStreamInfo, mEnhanceConfig,
                    true, mEnhanceInfo, mIsEnhance, mIsHDR, brightness, mDeviceSupportHDR,
                    mPlatform, mWidth, mHeight, mMultiViewNum);
            if (request != null) {
                mMediaEventListener.onMediaEventRequest(request);
                mEnhanceInfo.resetStats();
            }
        }
    };

    /**
     * Pulls blur parameters from the app through the media event listener each time the render
     * asks; nothing is cached.
     */
    private final HYRDefine.OnGaussionBlurListener mInGaussionBlurListener = new HYRDefine.OnGaussionBlurListener() {
        @Override
        public BlurParam[] onGetGaussianBlurParams() {
            return (BlurParam[]) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(
                    HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_GAUSSIAN_PARAM));
        }
    };

    private final HYRDefine.OnRenderListener mInRenderListener = new HYRDefine.OnRenderListener() {
        // Called with the on-screen rectangle of a rendered view. SEI for this pts is matched and
        // forwarded first. The rectangle is then stored as {left, top, right, bottom}: x 10, y 20
        // and size 100x50 give {10, 20, 110, 70}.
        @Override
        public void onRenderingInfo(int index, long pts, int xPos, int yPos, int renderWidth, int renderHeight) {
            processSeiData(pts, xPos, yPos, renderWidth, renderHeight);
            final int[] pos = {xPos, yPos, xPos + renderWidth, yPos + renderHeight};
            // After release the executor is null or shut down, so position updates stop here; SEI
            // processing above has already run.
            if (mExecutorService == null || mExecutorService.isShutdown()) {
                return;
            }
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    // release may null mRenderPosition between submit and run, hence the lock and
                    // the null check inside the task.
                    synchronized (mRenderPosLock) {
                        if (null != mRenderPosition) {
                            mRenderPosition.put(index, pos);
                        }
                    }
                }
            });
        }

        @Override
        public void onRenderStatistic(Map<String, String> dims, Map<String, Long> fields) {
            try {
                // The shared request is refilled with the current stream id and the render's maps
                // on every call. It is then passed to the app as a render-statistics report.
                mOnRenderStatisticRequest.set("attr_uint64_streamid", mDataSource.getStreamId());
                mOnRenderStatisticRequest.set("attr_object_dimensions", dims);
                mOnRenderStatisticRequest.set("attr_object_fields", fields);
                mMediaEventListener.onMediaEventRequest(mOnRenderStatisticRequest);
            } catch (Exception e) {
                Logger.error(TAG, "onRenderStatistic exception, streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        // Logs the delay from startPlay and from the first config update. It re-sends the known
        // size only when both dimensions are non-zero, so a size listener set after
        // onConfigUpdated still receives the size before the render-start callback.
        @Override
        public void onRenderStart() {
            try {
                Logger.info(TAG, "onRenderStart streamId:" + mStreamID + ", delay:" + (System.currentTimeMillis() - mStartPlayTime) + ":" + (System.currentTimeMillis() - mSetHeaderTime) + mDescription);
                if (mSizeListener != null) {
                    if (mWidth != 0 && mHeight != 0) {
                        mSizeListener.onVideoSizeChanged(mWidth, mHeight);
                    }
                }
                if (mRenderListener != null) {
                    mRenderListener.onRenderStart();
                }
                if (mMonitorListener != null) {
                    mMonitorListener.onFirstFrameRendering(0, System.currentTimeMillis());
                }
            } catch (Exception e) {
                Logger.error(TAG, "onRenderStart exception, streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onRenderStop() {
        }

        @Override
        public void onRenderDestroy() {
            Logger.info(TAG, "onRenderDestroy streamId:" + mStreamID + mDescription);
            try {
                synchronized (mVideoRenderLock) {
                    if (mRenderListener != null) {
                        mRenderListener.onRenderDestroy();
                    }
                }
                // The statistic event is removed from the codec core. Its handle is released only
                // while it is non-zero.
                HYCodecCore.getInstance().removeEvent(mStaticsID);
                if (mEvent.getHandle() != 0) {
                    mEvent.release();
                }
            } catch (Exception e) {
                Logger.error(TAG, "onRenderDestroy exception, streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        // Multi-view changes need both the app switch and the config switch. Decoded SEI for this
        // pts is split into entries. Each entry of type 10001 is parsed against the current video
        // size. It is pushed to the render and the SEI listener only when the render already holds
        // a config that differs from it, so repeated identical SEI causes no re-configuration.
        @Override
        public void onCheckSeiInfo(long pts) {
            if (!mAppEnableMultiView) {
                return;
            }
            if (!mEnableMultiView) {
                return;
            }
            byte[] seiData = getDecodedSeiData(pts);
            List<SeiData> map = MosaicParser.splitSei(seiData);
            for (SeiData entry : map) {
                if (entry.type == 10001) {
                    MultiViewConfig latestMultiViewConfig = MosaicParser.parseMosaic(entry.payload, mWidth, mHeight);
                    MultiViewConfig cacheConfig = (MultiViewConfig) mVideoRender.getOption("attr_obj_getMultiViewConfig");
                    if (null != cacheConfig && cacheConfig.differsFrom(latestMultiViewConfig)) {
                        Logger.info(TAG, "HardVideoPlayer onCheckSeiInfo onSeiData streamId:" + mStreamID + ", pts:" + pts + ", width:" + mWidth + ", height:" + mHeight + ", seiType:" + entry.type + " finalSei: " + Arrays.toString(entry.payload));
                        mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_updateMultiViewConfig", latestMultiViewConfig));
                        if (mSeiDataListener != null) {
                            mSeiDataListener.onMultiViewInfo(latestMultiViewConfig);
                        }
                    }
                }
            }

        }

        public void onRenderError(int errCode, int errType, String msg) {

        }
    };

    private final HYRDefine.OnScreenshotListener mInScreenshotListener = new HYRDefine.OnScreenshotListener() {
        @Override
        public void onScreenshot(Bitmap frame) {
            try {
                Logger.info(TAG, "onScreenshot succ: streamId:" + mStreamID + mDescription);
                if (mScreenshotListener != null) {
                    mScreenshotListener.onScreenshot(frame);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onScreenshot exception: streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }
    };

    /**
     * Stores the rendered and origin pts returned by getRenderPTS and getRenderOriginPTS, then
     * runs timing and statistics for the frame. Mosaic type 2 maps to onRenderMosaicIsEnd(false)
     * and -2 to onRenderMosaicIsEnd(true); any other type sends no mosaic callback.
     */
    private final HYRDefine.OnVideoRenderedPtsListener mInPtsListener = new HYRDefine.OnVideoRenderedPtsListener() {
        @Override
        public void onVideoRenderedPtsChanged(long pts, long origin, int mosaicType) {
            try {
                mRenderPts = pts;
                mOriginPts = origin;
                processRenderedPts(pts, mosaicType);

                if (mRenderListener != null) {
                    if (mosaicType == 2) {
                        mRenderListener.onRenderMosaicIsEnd(false);
                        Logger.info(TAG, "onRenderMosaic begin, streamId:" + mStreamID + mDescription);
                    } else if (mosaicType == -2) {
                        mRenderListener.onRenderMosaicIsEnd(true);
                        Logger.info(TAG, "onRenderMosaic end, streamId:" + mStreamID + mDescription);
                    }
                }
                if (mRenderedPtsListener != null) {
                    mRenderedPtsListener.onVideoRenderedPtsChanged(pts);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onVideoRenderedPtsChanged exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }

        }
    };

    /**
     * Any export error other than Busy or OutputNotReachable, including null, reaches the app as
     * DecodingError. Progress and completion are forwarded unchanged.
     */
    private final HYRGIFExportListener mInExportListener = new HYRGIFExportListener() {
        @Override
        public void errorCallback(ExportResult exportResult) {
            ExportResult result = ExportResult.DecodingError;
            if (exportResult == ExportResult.Busy) {
                result = ExportResult.Busy;
            } else if (exportResult == ExportResult.OutputNotReachable) {
                result = ExportResult.OutputNotReachable;
            }

            if (mExportListener != null) {
                mExportListener.errorCallback(result);
            }
        }

        @Override
        public void progressCallback(float v) {
            if (mExportListener != null) {
                mExportListener.progressCallback(v);
            }
        }

        @Override
        public void completeCallback(String gifPath) {
            if (mExportListener != null) {
                mExportListener.completeCallback(gifPath);
            }
        }
    };

    /**
     * Bridges view surfaces to the render. Each change builds a RenderSurface with the view size,
     * video parent size, scale mode, base-view flag and index, and adds it. Destruction removes
     * the surface by the surface object alone.
     */
    private final HYMVideoView.OnSurfaceListener surfaceListener = new HYMVideoView.OnSurfaceListener() {
        @Override
        public void onSurfaceChanged(Object surface, int width, int height, int videoWidth, int videoHeight, int scaleMode,
                                     boolean baseView, int index) {
            try {
                RenderSurface item = new RenderSurface();
                item.isBaseView = baseView;
                item.surface = surface;
                item.viewWidth = width;
                item.viewHeight = height;
                item.parentWidth = videoWidth;
                item.parentHeight = videoHeight;
                item.scaleMode = scaleMode;
                item.videoIndex = index;
                synchronized (mVideoRenderLock) {
                    Logger.info(TAG, "onSurfaceChanged surface:" + surface + " videoRender:" + mVideoRender + ", streamId:" + mStreamID + ", baseView:" + baseView + ", index:" + index + mDescription);
                    if (null != mVideoRender) {
                        // The arrival time of the first surface is captured once. Every later
                        // notify item carries it as the surface-ready time.
                        if (0 == mSurfaceReadyTime) {
                            mSurfaceReadyTime = (Long) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_TICK_COUNT));
                        }
                        mVideoRender.setConfig(new RenderAttributes().setObject(
                                "attr_obj_addRenderSurface", item));
                    }
                    // With smooth switching, the previous layout's view is not removed in
                    // addVideoLayout. It is removed only here, after the new view's surface has
                    // been handed to the render.
                    if (mUseSmoothSwitchView && mLastLayout != null) {
                        Logger.info(TAG, "onSurfaceChanged removeVideoView streamId:" + mStreamID + ", mLastLayout:" + mLastLayout + mDescription);
                        mLastLayout.removeVideoView();
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "onSurfaceChanged excption streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onSurfaceDestroyed(Object surface) {
            try {
                RenderSurface item = new RenderSurface();
                item.surface = surface;
                synchronized (mVideoRenderLock) {
                    Logger.info(TAG, "onSurfaceDestroyed surface:" + surface + " videoRender:" + mVideoRender + ", streamId:" + mStreamID + mDescription);
                    if(null != mVideoRender) {
                        mVideoRender.setConfig(new RenderAttributes().setObject(
                                "attr_obj_removeRenderSurface", item));
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "onSurfaceDestroyed exception streamId:" + mStreamID + Logger.stackTrace(e) + mDescription);
            }
        }
    };

    /**
     * Decoder-side per-frame callbacks that feed the timing maps, the SEI queues and the render's
     * pts bookkeeping.
     */
    private final HYCDefine.FrameInfoListener mFrameInfoListener = new HYCDefine.FrameInfoListener() {
        @Override
        public void onFrameInputted(int codecType, long pts, long originPts) {
            try {
                if (null != mVideoRender) {
                    // Hands the render the pts/origin pair for this frame.
                    // onVideoRenderedPtsChanged later reports both values for the frame shown.
                    mVideoRender.setConfig(new RenderAttributes().setObject("attr_uint32_addOriginPts", new TimeRange(pts, originPts)));
                }
                // Records the input tick for this pts. A frame that is never rendered or output
                // leaves its entry behind until release clears the map.
                if (mMapToDecodeTime != null) {
                    mMapToDecodeTime.put(pts, (Long) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_TICK_COUNT)));
                }
            } catch (Exception e) {
                Logger.error(TAG, "onFrameInputted exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onFrameOutputted(int codecType, long pts) {
            try {
                if (null != mVideoRender) {
                    // mRenderFrame is one reused object. Its pts is overwritten for each output
                    // frame before it is handed to the render together with the pts listener.
                    mRenderFrame.ptsInMs = pts;
                    mVideoRender.setRenderedPtsListener(mRenderFrame, mInPtsListener);
                }

                long decodetime = (Long) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_TICK_COUNT));
                // With an external surface no render consumes the output time later. So it is not
                // stored, and it is used right away below.
                if (null != mMapDecodedTime && !mUseExternalSurface) {
                    mMapDecodedTime.put(pts, decodetime);
                }

                // External-surface mode counts output as rendered. Rendered and origin pts both
                // become the output pts. A notify is built with the stored input time, this output
                // time, render time 0 and mosaic type 0.
                if (mUseExternalSurface) {
                    mRenderPts = mOriginPts = pts;

                    long toDecode = 0;
                    if (mMapToDecodeTime != null) {
                        Long v = mMapToDecodeTime.remove(pts);
                        if (null != v) {
                            toDecode = v;
                        }
                    }
                    videoRenderNotify(mDataSource.getGroupId(), mDataSource.getStreamId(), pts, toDecode, decodetime, 0, 0);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onFrameOutputted exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onSeiDataReceived(int codecType, long pts, byte[] data) {
            try {
                // Input SEI is queued by pts for onRenderingInfo. The raw bytes also go to the
                // listener at once, even when empty, which the queue itself ignores.
                addSeiDataPool(pts, data);
                if (mSeiDataListener != null) {
                    mSeiDataListener.onSeiDataEx(data);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onSeiDataReceived exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onDecodedSeiDataReceived(int codecType, long pts, byte[] data) {
            try {
                addDecodedSeiDataPool(pts, data);
            } catch (Exception e) {
                Logger.error(TAG, "onDecodedSeiDataReceived exception streamId:" + mStreamID + ", seiData:" + Arrays.toString(data) + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }
    };

    /**
     * Decoder lifecycle callbacks. They keep mWidth, mHeight, the header and both configurations
     * in step with the stream, and turn decoder events into app requests.
     */
    private final HYCDefine.DecoderListener mDecoderListener = new HYCDefine.DecoderListener() {

        @Override
        public void onConfigUpdated(int codecType, int width, int height) {
            try {
                // Time of the first config update, kept once for the start-up delay logged in
                // onRenderStart.
                if (0 == mSetHeaderTime) {
                    mSetHeaderTime = System.currentTimeMillis();
                }
                String mime = getMimeByCodec(codecType);
                Logger.info(TAG, "onConfigUpdated width:" + width + " height:" + height + ", streamId:" + mStreamID + mDescription);
                // Outside back mode every update is applied. In back mode an update is applied
                // only when the codec's mime equals the header mime. Example: header video/avc
                // with an update for codec 201, which maps to video/hevc, leaves size and render
                // untouched.
                if (!mEnableBackMode || mVideoHeader.mMime.equals(mime)) {
                    mWidth = width;
                    mHeight = height;
                    mVideoHeader.changeVideoSize(width, height);
                    mHYCConfig.mWidth = width;
                    mHYCConfig.mHeight = height;
                    mHYCConfig.mCodecType = codecType;
                    if (mVideoRender != null) {
                        mHYRConfig.setSize(mWidth, mHeight);
                        mVideoRender.init(mHYRConfig, mInRenderListener);
                    }

                    if (mSizeListener != null) {
                        mSizeListener.onVideoSizeChanged(width, height);
                    }
                }

                if (mEnhanceConfig != null) {
                    // reset is true only when the stored stream info already belongs to this
                    // stream id. Otherwise mNeedResetEnhanceInfo stays set, and
                    // onOutputFormatChanged applies the enhance reset again.
                    boolean reset = mStreamID == mStreamInfo.mStreamId;
                    HYCVideoEnhanceManager.checkEnableEnhance(mStreamInfo, mEnhanceConfig,
                            true, mWidth, mHeight);
                    // The model name stays null when enhance is disabled. null is still sent to
                    // the render as the reset value.
                    String modelName = null;
                    if (mEnhanceConfig.enabled) {
                        modelName = HYCVideoEnhanceManager.queryModelName(mStreamInfo, mEnhanceConfig,
                                mWidth, mHeight);
                    }

                    if(null != mVideoRender) {
                        mVideoRender.setConfig(new RenderAttributes().setObject(
                                "attr_obj_updateEnhanceConfig", mEnhanceConfig));
                        mVideoRender.setConfig(new RenderAttributes().setString(
                                "attr_uint32_resetEnhanceModelInfo", modelName));
                        if (reset) {
                            mNeedResetEnhanceInfo = false;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "onConfigUpdated exception streamId:" + mStreamID + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onError(int codecType, int code, String msg) {
            try {
                HYRDefine.LivePlayerError error = HYRDefine.LivePlayerError.HARD_DECODE_ERROR;
                // Mapping: code 1 gives CODEC_EXCEPTION. Code 0 gives HARD_HEVC_DECODE_ERROR for
                // codec 201 and HARD_DECODE_ERROR otherwise. -104 gives the HEVC or the general
                // thread-hang error. Every other code stays HARD_DECODE_ERROR.
                if (code == 1) {
                    error = HYRDefine.LivePlayerError.CODEC_EXCEPTION;
                } else if (code == 0) {
                    if (codecType == 201) { // hevc
                        error = HYRDefine.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                    }
                } else if (code == -104) {//MC_ERR_DECODE_THREAD_HANG
                    error = codecType == 201 ?
                            HYRDefine.LivePlayerError.HARD_HEVC_DECODE_THREAD_HANG : HYRDefine.LivePlayerError.HARD_DECODE_THREAD_HANG;
                    Logger.error(TAG, "onError, streamId:" + mStreamID + ", " + msg + mDescription);
                }
                if (mErrorListener != null) {
                    mErrorListener.onError(error);
                }
            } catch (Exception e) {
                Logger.error(TAG, "decode onError exception, streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }

        }

        @Override
        public void onStatisticResult(int errorCode, String msg, int framesCount) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("[decoded:");
                builder.append(framesCount);
                builder.append("] ");
                if (mVideoRender != null) {
                    // A positive value from the render counts as stopped rendering. Together with
                    // more than 10 decoded frames in this report, the app gets onRenderStop(5000).
                    // With 10 or fewer frames only the log shows it.
                    Integer checkStop = (Integer) mVideoRender.getOption("attr_uint32_checkRenderStop");
                    if (null != checkStop) {
                        boolean renderStop = checkStop.intValue() > 0;
                        if (framesCount > 10 && renderStop) {//check decode frames
                            Logger.info(TAG, "onRenderStop streamId:" + mStreamID + ", interval:" + 5000 + mDescription);
                            if (mRenderListener != null) {
                                mRenderListener.onRenderStop(5000);
                            }
                        }
                    }
                    builder.append(", renderStop:");
                    builder.append(checkStop);
                    builder.append(", ");
                    builder.append((String) mVideoRender.getOption("attr_str_getStatistics"));
                }
                Logger.info(TAG, "streamId:" + mStreamID + ", " + msg + builder.toString() + mDescription);

                // Each periodic statistic also re-checks brightness with the current HDR flag, so
                // a brightness change is reported without waiting for a format change.
                trySendStatistics(mIsHDR);
            } catch (Exception e) {
                Logger.error(TAG, "onStatisticResult exception streamId:" + mStreamID + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onStatisticReport(Map<String, String> dims, Map<String, Long> fields) {
            try {
                // Decoder statistics are forwarded unchanged as a decode-statistics request tagged
                // with the data source's stream id.
                HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_REPORT_DECODE_STATICS);
                request.set("attr_uint64_streamid", mDataSource.getStreamId());
                request.set("attr_object_dimensions", dims);
                request.set("attr_object_fields", fields);
                mMediaEventListener.onMediaEventRequest(request);
            } catch (Exception e) {
                Logger.error(TAG, "onStatisticReport exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }

        }

        @Override
        public void onDecodeTooSlow(int codecType, int decodeFps, int encodeFps) {
            Logger.info(TAG, "onDecodeTooSlow streamId:" + mStreamID + ", codecType:" + codecType + " decodedFps:" + decodeFps + " videoFps:" + encodeFps + mDescription);
            try {
                // Reports the decoded and stream frame rates so the app can react to slow
                // decoding; mDataSource must be set or the catch below logs the failure.
                HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_REPORT_DECODE_SLOW);
                request.set("attr_uint64_streamid", mDataSource.getStreamId());
                request.set("attr_uint32_decoded_fps", decodeFps);
                request.set("attr_uint32_fps", encodeFps);
                mMediaEventListener.onMediaEventRequest(request);
            } catch (Exception e) {
                Logger.error(TAG, "onDecodeTooSlow exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onOutputFormatChanged(int codecType, MediaFormat format) {
            try {
                Logger.info(TAG, "onOutputFormatChanged streamId:" + mStreamID + ", codecType:" + codecType + ", enableCropVideoSize:" + mEnableCropVideoSize + ", format:" + format + mDescription);
                String mime = getMimeByCodec(codecType);

                if (null != mFormatListener) {
                    mFormatListener.onVideoFormatChanged(format);
                }

                // The output size comes from the format, and with cropping the visible size
                // replaces it. Example: crop-left 0 and crop-right 1919 give width 1919 + 1 - 0 =
                // 1920; crop-top 0 and crop-bottom 1079 give height 1080.
                boolean hdr = false;
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (mEnableCropVideoSize) {
                    if (format.containsKey("crop-left") && format.containsKey("crop-right")) {
                        width = format.getInteger("crop-right") + 1 - format.getInteger("crop-left");
                    }

                    if (format.containsKey("crop-top") && format.containsKey("crop-bottom")) {
                        height = format.getInteger("crop-bottom") + 1 - format.getInteger("crop-top");
                    }
                }
                String key = "color-standard";
                String subKey = "color-transfer";
                // HDR is decided only when both color keys are present. Standard 6 with transfer
                // above 3 turns hdrMode on, anything else turns it off, and the render is
                // re-initialised either way. Without those keys, hdrMode and the statistics are
                // left as they are.
                if (format.containsKey(key) && format.containsKey(subKey)) {
                    int mColorStandard = format.getInteger(key);
                    int mColorTransfer = format.getInteger(subKey);
                    if (mColorStandard == 6 && mColorTransfer > 3) {
                        hdr = true;
                        if (mVideoRender != null) {
                            mHYRConfig.hdrMode = true;
                            mVideoRender.init(mHYRConfig, mInRenderListener);
                        }
                    } else if (mVideoRender != null) {
                        mHYRConfig.hdrMode = false;
                        mVideoRender.init(mHYRConfig, mInRenderListener);
                    }

                    trySendStatistics(hdr);
                }

                // with cropping enabled, a change of either dimension counts
                boolean needToCallBack = (width != mWidth && height != mHeight);
                if (mEnableCropVideoSize) {
                    needToCallBack = (width != mWidth || height != mHeight);
                }

                // Example without cropping: with 1920x1080 stored, 1920x1088 triggers nothing
                // because only one side differs, while 1280x720 does. The size is stored under the
                // same mime rule as onConfigUpdated, and the header and render are resized only
                // when the mime matches.
                if (needToCallBack) {
                    Logger.info(TAG, "output size is different with header streamId:" + mStreamID + ", old:" + mWidth + "*" + mHeight + " , new:" + width + "*" + height + ", curMime:" + mVideoHeader.mMime + mDescription);
                    if (!mEnableBackMode || mime.equals(mVideoHeader.mMime)) {
                        if (mSizeListener != null) {
                            mSizeListener.onVideoSizeChanged(width, height);
                        }
                        if (mime.equals(mVideoHeader.mMime)) {
                            mVideoHeader.changeVideoSize(width, height);
                            if (mVideoRender != null) {
                                mHYRConfig.setSize(width, height);
                                mVideoRender.init(mHYRConfig, mInRenderListener);
                            }
                        }

                        mWidth = width;
                        mHeight = height;
                    }
                }

                // Enhance is re-evaluated after a size change, or when updateStreamInfo flagged
                // new stream info. The flag is cleared only when a render exists to receive the
                // new config.
                if ((needToCallBack || mNeedResetEnhanceInfo) && mEnhanceConfig != null) {
                    HYCVideoEnhanceManager.checkEnableEnhance(mStreamInfo, mEnhanceConfig, true,
                            mWidth, mHeight);
                    String modelName = null;
                    if (mEnhanceConfig.enabled) {
                        modelName = HYCVideoEnhanceManager.queryModelName(mStreamInfo, mEnhanceConfig,
                                mWidth, mHeight);
                    }

                    if(null != mVideoRender) {
                        mVideoRender.setConfig(new RenderAttributes().setObject(
                                "attr_obj_updateEnhanceConfig", mEnhanceConfig));
                        mVideoRender.setConfig(new RenderAttributes().setString(
                                "attr_uint32_resetEnhanceModelInfo", modelName));
                        mNeedResetEnhanceInfo = false;
                    }
                }

            } catch (Exception e) {
                Logger.error(TAG, "onOutputFormatChanged exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onDecoderBufferStatus(int codecType, int decoderFlag, int decodeFps, int encodeFps, boolean isFull) {
            Logger.info(TAG, "onDecoderBufferStatus streamId:" + mStreamID + ", codecType:" + codecType
                    + ", decoderFlag:" + decoderFlag + " decodedFps:" + decodeFps
                    + " videoFps:" + encodeFps + ", isFull:" + isFull + mDescription);

            try {
                // Buffer state is passed to the app as a status-notify request; isFull marks a
                // full decoder buffer.
                HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_DECODER_STATUS_NOTIFY);
                request.set("attr_uint64_streamid", mDataSource.getStreamId());
                request.set("attr_int_decoder_flag", decoderFlag);
                request.set("attr_uint32_decoded_fps", decodeFps);
                request.set("attr_uint32_fps", encodeFps);
                request.set("attr_int_decoder_is_full", isFull);
                mMediaEventListener.onMediaEventRequest(request);
            } catch (Exception e) {
                Logger.error(TAG, "onDecoderBufferStatus exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }
    };

    /**
     * Duplicate and multiple mode callbacks. The decoder reports whether duplicate decoding is
     * available, and when it switches codec mid-stream.
     */
    private final HYCDefine.DuplicateModeListener mDuplicateListener = new HYCDefine.DuplicateModeListener() {
        @Override
        public void onDuplicateModeResult(boolean available) {
            // Availability is stored as back mode and reported to the app as auto-switch status 1
            // or 0.
            Logger.info(TAG, "onDuplicateModeResult=" + available + ", streamId:" + mStreamID + mDescription);
            mEnableBackMode = available;
            HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_AUTO_SWITCH);
            request.set("attr_uint64_streamid", mDataSource.getStreamId());
            request.set("attr_uint32_auto_switch_status", available ? 1 : 0);
            mMediaEventListener.onMediaEventRequest(request);
        }

        @Override
        public void onDuplicateSwitchStart(int codecType, int width, int height) {
            try {
                String mime = getMimeByCodec(codecType);
                mVideoHeader.changeMime(mime);
                mVideoHeader.changeVideoSize(width, height);
                if (mVideoRender != null) {
                    mHYRConfig.setSize(width, height);
                    mVideoRender.init(mHYRConfig, mInRenderListener);
                    mVideoRender.setConfig(new RenderAttributes().setInt(
                            "attr_uint32_switchDupSurface", 1));
                }
                mWidth = width;
                mHeight = height;
                if (mSizeListener != null) {
                    mSizeListener.onVideoSizeChanged(mWidth, mHeight);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onDuplicateSwitchStart exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }

        @Override
        public void onMultipleSwitchStart(int codecType, int width, int height, int dupCount) {
            try {
                String mime = getMimeByCodec(codecType);
                mVideoHeader.changeMime(mime);
                mVideoHeader.changeVideoSize(width, height);
                if (mVideoRender != null) {
                    mHYRConfig.setSize(width, height);
                    mVideoRender.init(mHYRConfig, mInRenderListener);
                    mVideoRender.setConfig(new RenderAttributes().setInt(
                            "attr_uint32_switchMultiSurface", dupCount));
                }
                mWidth = width;
                mHeight = height;
                if (mSizeListener != null) {
                    mSizeListener.onVideoSizeChanged(mWidth, mHeight);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onDuplicateSwitchStart exception streamId:" + mStreamID + ", info:" + Logger.stackTrace(e) + mDescription);
            }
        }
    };

    public HYCMComHardVideoPlayer(HYMediaConfig mediaConfig, HYCMediaPlayer.OnErrorListener listener) {
        // The tag ends with the identity part of this object's default string, so the logs of
        // several players can be told apart.
        TAG = "HYCMediaPlayer/ComHardVideoPlayer" + id();
        mDescription = mediaConfig.getString("description");
        mErrorListener = listener;
        mMediaConfig = mediaConfig;
        mEnableVRMode = mMediaConfig.getBoolean("VRMode");

        String mime = mediaConfig.getString("mime");
        mEnableAutoSwitch = mediaConfig.getBoolean("enable_auto_switch");
        mEnableMultiMode = mediaConfig.getBoolean("enable_multi_mode");
        mEnableCropVideoSize = mediaConfig.getBoolean("enable_crop_video_size");
        mAddVideoFrameAsync = mediaConfig.getInt("enable_add_videoframe_async", 0);
        mVideoHeader = HYMVideoHeader.create(null, mime);
        // The decoder is created with codec 200, which getMimeByCodec maps to video/avc, and with
        // multi mode passed as 1 or 0. Its listeners are attached before any configure call, so no
        // early callback lacks a receiver.
        mHYCDecoder = HYCVideoDecoder.create(200, 2, mEnableMultiMode ? 1 : 0);
        mHYCConfig = new HYCConfiguration();
        mHYCDecoder.setDecoderListener(mDecoderListener);
        mHYCDecoder.setFrameListener(mFrameInfoListener);
        mHYCDecoder.setDuplicateListener(mDuplicateListener);
        // mEnableLowDelayMode must be read before the call below. enableDecoderLowDelayMode sets
        // the attribute only when this flag and its argument are both true, and mHYCConfig already
        // exists at this point.
        mEnableLowDelayMode = mediaConfig.getBoolean("enableDecodeLowDelayMode");
        enableDecoderLowDelayMode(mediaConfig.getBoolean("decode_lowdelay_mode"));
        // Drop strategy, pool size, pool threshold and dump settings are static calls on
        // VideoDecoderCenter, with defaults 0, 120 and 80 when the config omits them.
        VideoDecoderCenter.setDropFrameStrategy(mediaConfig.getInt("DropFrameStrategy", 0));
        VideoDecoderCenter.setDataPoolMaxSize(mediaConfig.getInt("DecoderPoolMaxSize", 120));
        VideoDecoderCenter.setDataPoolThreshold(mediaConfig.getInt("DecoderPoolThreshold", 80));
        VideoDecoderCenter.setStreamDumpFolder(mediaConfig.getString("logFilePath"));
        VideoDecoderCenter.setEnableDump(mediaConfig.getBoolean("enableDumpStream"));

        mDeviceSupportHDR = mediaConfig.getBoolean("DeviceSupportHdr");
        mPlatform = mediaConfig.getString("DevicePlatform");

        // Queues, maps and the executor are created here and nulled by release. The callbacks
        // check them for null for that reason.
        mSeiQueue = new ArrayList<>();
        mDecodedSeiQueue = new ArrayList<>();
        mMapToDecodeTime = new HashMap<>();
        mMapDecodedTime = new HashMap<>();
        mRenderPosition = new HashMap<>();
        mExecutorService = ShadowExecutors.newOptimizedFixedThreadPool(1,
                "\u200bcom.huya.hyrender.api.HYCMComHardVideoPlayer");

        // All 20 notify items are allocated up front, so videoRenderNotify never allocates per
        // frame.
        for (int i = 0; i < MAX_RENDER_NOTIFIES; i++) {
            mReusableNotifies[i] = new VideoRenderItem();
        }

        mEnableMultiView = mediaConfig.getBoolean("enableMultiView");
        mAppEnableMultiView = mediaConfig.getBoolean("appEnableMultiView");
        mUseSmoothSwitchView = mediaConfig.getBoolean("SwitchViewMode");
        mMosaicSwitchType = mediaConfig.getInt("MosaicType", 0);
        // Mosaic is enabled for any switch type below 10000, including the default 0.
        mEnableMosaic = (mMosaicSwitchType < 10000);
        mEnableMosaicWithStrategy = mediaConfig.getBoolean("enableMosaicWithStrategy");

        // Sync or async frame adding is passed to the decoder before it is configured.
        mHYCDecoder.setOpt(new HYCAttributes().setInt("attr_uint32_addVideoFrameAsyncMode", mAddVideoFrameAsync));
        // The external-surface path needs both the flag and a surface. The decoder is configured
        // at once, and no render, stat event or enhance config is created. Otherwise a stat event
        // is registered and the render is built, and the decoder is configured later when the
        // render's offscreen surface arrives.
        if (mediaConfig.getBoolean("externalSurface") && mediaConfig.getSurface() != null) {
            mUseExternalSurface = true;
            mHYCConfig.mSurface = mediaConfig.getSurface();
            mHYCDecoder.configure(mHYCConfig, mDecoderListener);
        } else {
            mEvent = new HYCStatEvent(0, 6);
            mStaticsID = mEvent.getHandle();
            mEvent.setStaticsId(mStaticsID);
            HYCodecCore.getInstance().addEvent(mStaticsID, 3);

            HYMHDRRenderConfig config = (HYMHDRRenderConfig) mediaConfig.getObject("HDRRenderConfig");
            // A missing HDR render config is replaced by a default instance, so setupVideoRender
            // always gets one.
            if (config == null) {
                Logger.error(TAG, "setupVideoRender HYMHDRRenderConfig is not set, try to new one");
                config = new HYMHDRRenderConfig();
            }
            boolean onlyCallbackOnRenderStartOnce = mediaConfig.getBoolean("enable_only_callback_onRenderStart_once");
            setupVideoRender(mediaConfig.getBoolean("pluginFilterMode"),
                    mediaConfig.getBoolean("HDRMode"), config, onlyCallbackOnRenderStartOnce);
        }

        Logger.info(TAG, "constructor player decoder:" + mHYCDecoder + ", useExternalSurface:" + mUseExternalSurface
                + ", mosaicSwitchType:" + mMosaicSwitchType + ", enableMosaic:" + mEnableMosaic + ", enableMosaicWithStrategy: " + mEnableMosaicWithStrategy + ", mEnableMultiView:" + mEnableMultiView + ", mAppEnableMultiView:" + mAppEnableMultiView
                + ", staticsId:" + mStaticsID + " listener:" + listener + mDescription);
        Logger.info(TAG, "constructor player config:" + mediaConfig);
    }

    /**
     * Only codecs 200 and 201 have mimes here; any other codec type gives an empty string.
     */
    private static String getMimeByCodec(int codecType) {
        String mime = "";
        if (codecType == 200) {
            mime = "video/avc";
        } else if (codecType == 201) {
            mime = "video/hevc";
        }
        return mime;
    }

    /**
     * One queued SEI payload with its pts. The array is stored as given.
     */
    public static class SeiDataInternal {
        public long mPts;
        public byte[] mSei;

        public SeiDataInternal(long pts, byte[] sei) {
            mPts = pts;
            mSei = sei;
        }
    }

    @Override
    public void setRenderListener(HYCMediaPlayer.OnRenderListener listener) {
        Logger.info(TAG, "setRenderListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mRenderListener = listener;
    }

    @Override
    public void setSeiDataListener(HYCMediaPlayer.OnSeiDataListener listener) {
        Logger.info(TAG, "setSeiDataListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mSeiDataListener = listener;
    }

    @Override
    public void setErrorListener(HYCMediaPlayer.OnErrorListener listener) {
        Logger.info(TAG, "setErrorListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mErrorListener = listener;
    }

    @Override
    public void setVideoSizeListener(HYCMediaPlayer.OnVideoSizeListener listener) {
        Logger.info(TAG, "setVideoSizeListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mSizeListener = listener;
    }

    @Override
    public void setMonitorListener(HYCMediaPlayer.OnMonitorListener listener) {
        Logger.info(TAG, "setMonitorListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mMonitorListener = listener;
    }

    @Override
    public void setMediaEventListener(HYCMediaPlayer.OnMediaEventListener listener) {
        Logger.info(TAG, "setMediaEventListener:" + listener + "render:" + mVideoRender + mDescription);
        mMediaEventListener = listener;
    }

    @Override
    public void setVideoFormatListener(HYCMediaPlayer.OnVideoFormatListener listener) {
        Logger.info(TAG, "setVideoFormatListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mFormatListener = listener;
    }

    @Override
    public void setDataSource(HYMDataSource source) {
        // Callbacks read the stream and group ids from this source, so it must be set before
        // frames are decoded. The stream id also becomes the decoder's unique id.
        mDataSource = source;
        mStreamID = source.getStreamId();
        if (mHYCDecoder != null) {
            mHYCDecoder.setOpt(new HYCAttributes().setLong("attr_uint64_uniqueID", source.getStreamId()));
        }
        Logger.info(TAG, "setDataSource streamId:" + mStreamID + ", decoder:" + mHYCDecoder + mDescription);
    }

    public void setMIME(String mime) {
        Logger.info(TAG, "setMIME:" + mime + ", streamId:" + mStreamID + mDescription);
        // The header mime always changes. The codec type changes only for video/avc (200) or
        // video/hevc (201) and stays as it was for any other mime.
        mVideoHeader.changeMime(mime);
        if (mHYCConfig != null) {
            if (mime.equals("video/avc")) {
                mHYCConfig.mCodecType = 200;
            } else if (mime.equals("video/hevc")) {
                mHYCConfig.mCodecType = 201;
            }
        }
    }

    @Override
    public void startPlay() {
        Logger.info(TAG, "startPlay streamId:" + mStreamID + ", videoRender:" + mVideoRender + ", decoder:" + mHYCDecoder + mDescription);

        if (mRelease.get()) {
            Logger.error(TAG, "startPlay failed, player has been released" + mDescription);
            return;
        }

        // On restart the first-notify flag is cleared, so the next rendered frame is sent at once
        // and marked first. The render is reset and the decoder's minimum render pts returns to 0.
        mFirstRenderNotify = false;
        if (mVideoRender != null) {
            mVideoRender.reset();
        }

        if (mHYCDecoder != null) {
            mHYCDecoder.setOpt(new HYCAttributes().setLong(
                    "attr_uint64_renderMinPts", 0));
        }

        mStartPlayTime = System.currentTimeMillis();
    }

    @Override
    public void stopPlay() {
        Logger.info(TAG, "stopPlay streamId:" + mStreamID + mDescription);
        // Only the decoder is reset; the render, views and listeners stay for the next startPlay.
        if (mHYCDecoder != null) {
            mHYCDecoder.reset();
        }
    }

    @Override
    public void release() {
        Logger.info(TAG, "release player, streamId:" + mStreamID + ", decoder:" + mHYCDecoder + ", render:" + mVideoRender + mDescription);

        if (mRelease.getAndSet(true)) {
            Logger.error(TAG, "release player failed, has been released" + mDescription);
            return;
        }
        // The decoder is destroyed first, then the render under the render lock. Surface
        // callbacks, which take the same lock, see either a live render or null.
        if (mHYCDecoder != null) {
            mHYCDecoder.destroy();
        }

        synchronized (mVideoRenderLock) {
            if (mVideoRender != null) {
                mVideoRender.destroy();
                mVideoRender = null;
            }

            mRenderListener = null;
        }
        // The SEI and timing pools are cleared and nulled, so callbacks still arriving find null
        // and skip their work.
        if (mSeiQueue != null) {
            mSeiQueue.clear();
            mSeiQueue = null;
        }
        releaseDecodedSeiData();
        if (mMapToDecodeTime != null) {
            mMapToDecodeTime.clear();
            mMapToDecodeTime = null;
        }

        if (mMapDecodedTime != null) {
            mMapDecodedTime.clear();
            mMapDecodedTime = null;
        }

        // shutdown still runs already queued position tasks. They find mRenderPosition null
        // afterwards and skip.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
            Logger.info(TAG, "release player, streamId:" + mStreamID + ", mExecutorService:" + mExecutorService + mDescription);
        }
        mExecutorService = null;
        synchronized (mRenderPosLock) {
            mRenderPosition = null;
        }
        mSeiDataListener = null;
        mErrorListener = null;
        mSizeListener = null;
        mFormatListener = null;
        mMonitorListener = null;
        mEnhanceListener = null;
        mScreenshotListener = null;
        mRenderedPtsListener = null;
        mExportListener = null;
        mVideoLayout = null;
        mLastLayout = null;

        Logger.info(TAG, "release player succ, stream Id: " + mStreamID + mDescription);
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout layout, boolean mosaicView) {
        // Re-adding the current layout does nothing. The view type here comes from the textureView
        // config entry, not from the caller.
        if (layout == null || layout.equals(mVideoLayout)) {
            Logger.info(TAG, "addVideoView no need update, streamId:" + mStreamID + ", layout:" + layout + ", last videoLayout:" + mVideoLayout + mDescription);
            return;
        }

        // The mosaic flag is sticky: once a mosaic view is added it stays set until
        // removeVideoLayout clears it.
        mIsMosaicView |= mosaicView;
        // The current layout's view is removed right away only for a plain replacement. It is kept
        // for smooth switching (removed later in onSurfaceChanged), for mosaic views, and for a
        // layout with a different video index. With no current layout there is nothing to remove.
        boolean isMultiView = (mVideoLayout != null && layout.getVideoIndex() != mVideoLayout.getVideoIndex());
        if (mUseSmoothSwitchView || mIsMosaicView || isMultiView || mVideoLayout == null) {
        } else {
            Logger.info(TAG, "addVideoView removeVideoView streamId:" + mStreamID + ", mVideoLayout:" + mVideoLayout + ", mLastLayout:" + mLastLayout + mDescription);
            mVideoLayout.removeVideoView();
        }

        HYMVideoView videoView;
        if (mMediaConfig.getBoolean("textureView")) {
            videoView = new HYMTextureView(mDescription, context, !mosaicView);
            mVideoViewType = 1;
            mEnableTextureView = true;
        } else {
            videoView = new HYMSurfaceView(mDescription, context, !mosaicView);
            mVideoViewType = 0;
            mEnableTextureView = false;
        }
        layout.addVideoView(videoView);
        // The previous layout becomes mLastLayout, and the view count sums the children of both.
        // Example: 1 child in the old layout and 1 in the new gives mMultiViewNum 2, which goes
        // into the render and enhance statistics.
        mLastLayout = mVideoLayout;
        mVideoLayout = layout;
        videoView.setSurfaceListener(surfaceListener);

        int viewNum = 0;
        if (null != mLastLayout) {
            viewNum = mLastLayout.getChildCount();
        }
        if (null != mVideoLayout) {
            viewNum += mVideoLayout.getChildCount();
        }
        mMultiViewNum = viewNum;
        Logger.info(TAG, "addVideoView ctx:" + context + " layout:" + layout + " VideoView:" + videoView + " mosaicView:" + mosaicView + " multiView:" + isMultiView + " currMosaicView:" + mIsMosaicView + " viewNum:" + mMultiViewNum + " useSmoothSwitchView:" + mUseSmoothSwitchView + ", streamId:" + mStreamID + mDescription);
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout layout, int type, boolean mosaicView) {
        // The same layout is accepted again when the view type changes. Type 1 makes a texture
        // view and any other type makes a surface view.
        if (layout == null || (layout.equals(mVideoLayout) && type == mVideoViewType)) {
            Logger.info(TAG, "addVideoView no need update, streamId:" + mStreamID + ", layout:" + layout + ", last videoLayout:" + mVideoLayout + ", type:" + type + mDescription);
            return;
        }
        mIsMosaicView |= mosaicView;
        boolean isMultiView = (mVideoLayout != null && layout.getVideoIndex() != mVideoLayout.getVideoIndex());
        if (mUseSmoothSwitchView || mIsMosaicView || isMultiView || mVideoLayout == null) {
        } else {
            Logger.info(TAG, "addVideoView removeVideoView streamId:" + mStreamID + ", type:" + type + ", mVideoLayout:" + mVideoLayout + ", mLastLayout:" + mLastLayout + mDescription);
            mVideoLayout.removeVideoView();
        }

        HYMVideoView videoView;
        if (type == 1) {
            videoView = new HYMTextureView(mDescription, context, !mosaicView);
            mEnableTextureView = true;
        } else {
            videoView = new HYMSurfaceView(mDescription, context, !mosaicView);
            mEnableTextureView = false;
        }
        layout.addVideoView(videoView);
        // Re-adding the same layout with a new type leaves no previous layout, so only that
        // layout's children are counted.
        mLastLayout = layout.equals(mVideoLayout) ? null : mVideoLayout;
        mVideoLayout = layout;
        mVideoViewType = type;
        videoView.setSurfaceListener(surfaceListener);

        int viewNum = 0;
        if (null != mLastLayout) {
            viewNum = mLastLayout.getChildCount();
        }
        if (null != mVideoLayout) {
            viewNum += mVideoLayout.getChildCount();
        }
        mMultiViewNum = viewNum;
        Logger.info(TAG, "addVideoView ctx:" + context + " layout:" + layout + " VideoView:" + videoView + " type:" + type + " mosaicView:" + mosaicView + " currMosaicView:" + mIsMosaicView + " multiView:" + isMultiView + " viewNum:" + mMultiViewNum + " useSmoothSwitchView:" + mUseSmoothSwitchView + ", streamId:" + mStreamID + mDescription);
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout layout) {
        if (layout != null) {
            Logger.info(TAG, "removeVideoView streamId:" + mStreamID + ", mosaicView:" + mIsMosaicView + ", layout:" + layout + " equals:" + layout.equals(mVideoLayout) + " equals last:" + layout.equals(mLastLayout) + mDescription);
            // The layout's view is removed whether or not it is tracked. Only matching tracked
            // references are cleared.
            layout.removeVideoView();
            if (layout.equals(mVideoLayout)) {
                mVideoLayout = null;
            }

            if (layout.equals(mLastLayout)) {
                mLastLayout = null;
            }

            int viewNum = 0;
            if (null != mLastLayout) {
                viewNum = mLastLayout.getChildCount();
            }
            if (null != mVideoLayout) {
                viewNum += mVideoLayout.getChildCount();
            }
            // Removing any layout clears the mosaic flag and recounts views from what remains.
            mIsMosaicView = false;
            mMultiViewNum = viewNum;
        } else {
            Logger.info(TAG, "removeVideoView streamId:" + mStreamID + ", layout == null" + mDescription);
        }
    }

    @Override
    public int[] getVideoPosition(int index) {
        synchronized (mRenderPosLock) {
            // Returns a copy of {left, top, right, bottom} last reported for the view index. null
            // means nothing was reported yet or the player was released.
            if (null == mRenderPosition || !mRenderPosition.containsKey(index)) {
                return null;
            }
            int[] pos = mRenderPosition.get(index);
            if (null != pos) {
                return pos.clone();
            } else {
                return null;
            }
        }
    }

    @Override
    public void openAutoSwitch() {
        Logger.info(TAG, "openAutoSwitch, streamId:" + mStreamID + ", enableMultiMode:" + mEnableMultiMode + mDescription);
        try {
            // Auto switch is refused with an external surface, with VR rendering (render type 1),
            // or when the config disables it. Each refusal reports status 0 to the app.
            if (mUseExternalSurface || mRenderType == 1) {
                Logger.info(TAG, "openAutoSwitch failed, Disable AutoDecoderSwitch in VR or ExternalSurface!" + mDescription);
                HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_AUTO_SWITCH);
                request.set("attr_uint64_streamid", mDataSource.getStreamId());
                request.set("attr_uint32_auto_switch_status", 0);
                mMediaEventListener.onMediaEventRequest(request);
                return;
            }
            if (!mEnableAutoSwitch) {
                Logger.info(TAG, "openAutoSwitch failed, Disable AutoDecoderSwitch in this device!" + mDescription);
                HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_AUTO_SWITCH);
                request.set("attr_uint64_streamid", mDataSource.getStreamId());
                request.set("attr_uint32_auto_switch_status", 0);
                mMediaEventListener.onMediaEventRequest(request);
                return;
            }
            if (mHYCDecoder != null) {
                // Multi mode asks the decoder for duplicate mode 2 and prepares the render for 4
                // multiple surfaces. Otherwise it asks for mode 1 with one duplicate surface. Real
                // availability comes back through onDuplicateModeResult.
                if (mEnableMultiMode) {
                    mHYCDecoder.setOpt(new HYCAttributes().setInt("attr_uint32_duplicateMode", 2));
                    if (mVideoRender != null) {
                        mHYRConfig.duplicateMode = false;
                        mHYRConfig.multipleMode = true;
                        mHYRConfig.surfaceCount = 4;
                        mVideoRender.init(mHYRConfig, mInRenderListener);
                    }
                } else {
                    mHYCDecoder.setOpt(new HYCAttributes().setInt("attr_uint32_duplicateMode", 1));
                    if (mVideoRender != null) {
                        mHYRConfig.duplicateMode = true;
                        mHYRConfig.multipleMode = false;
                        mHYRConfig.surfaceCount = 1;
                        mVideoRender.init(mHYRConfig, mInRenderListener);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "openAutoSwitch Exception:" + Logger.stackTrace(e) + ", streamId:" + mStreamID + mDescription);
        }
    }

    @Override
    public void enableAutoBitrate(boolean enable) {
        Logger.info(TAG, "enableAutoBitrate " + enable + ", streamId:" + mStreamID + mDescription);
    }

    @Override
    public void enableMultiView(boolean enable) {
        // Only the app-side switch changes; onCheckSeiInfo still also needs the config switch.
        mAppEnableMultiView = enable;
        Logger.info(TAG, "enableMultiView " + mAppEnableMultiView + ", streamId:" + mStreamID + mDescription);
    }

    @Override
    public void clearAllMosaicInfo() {
        Logger.info(TAG, "clearAllMosaicInfo streamId:" + mStreamID + ", render:" + mVideoRender + mDescription);
        if(null != mVideoRender) {
            mVideoRender.setConfig(new RenderAttributes().setObject(
                    "attr_obj_clearAllMosaicInfo", null));
        }
    }

    @Override
    public void setRenderMosaic(long beginPts, long endPts, BeautyRenderWrapper wrapper) {
        // Mosaic requests are ignored when the switch type is 10000 or above, or when the wrapper
        // has no actions.
        if (!mEnableMosaic) {
            Logger.info(TAG, "setRenderMosaic switch is off streamId:" + mStreamID + mDescription);
            return;
        }

        if (wrapper == null || wrapper.contrs == null) {
            Logger.info(TAG, "setRenderMosaic illegal input! streamId:" + mStreamID + mDescription);
            return;
        }

        if (mVideoRender != null) {
            // The picture set is sent only when the image info is present and non-empty; shapes
            // are sent either way.
            if (null != wrapper && null != wrapper.imageInfo && !wrapper.imageInfo.isEmpty()) {
                mVideoRender.setConfig(new RenderAttributes().setObject(
                        "attr_obj_setRenderMosaicPicture",
                        wrapper.imageInfo));
            }
            // Each action becomes one mask shape carrying its fallback picture, priority and
            // fallback style flags. The shapes are tied to the wrapper's frame size, the
            // configured switch type, and the pts range beginPts to endPts.
            Vector<MaskShape> maskShapes = new Vector<>();
            MaskShapes maskShapesInfo = new MaskShapes(wrapper.frameWidth,
                    wrapper.frameHeight);
            maskShapesInfo.switchType = mMosaicSwitchType;
            for (Action2 action : wrapper.contrs) {
                MaskShape maskShape = new MaskShape(action.x, action.y,
                        action.w, action.h, action.pixelColor,
                        action.image, action.picId, action.blurriness, action.style);
                maskShape.fallbackPictureId = action.picIdFallback;
                maskShape.buildPriority(action.priority);
                maskShape.addStyles(action.fallbackFlags);
                maskShapes.add(maskShape);
            }
            maskShapesInfo.setShapes(beginPts, endPts, maskShapes);
            mVideoRender.setConfig(new RenderAttributes().setObject(
                    "attr_obj_addRenderMosaicInfo",
                    maskShapesInfo));
        }
    }

    @Override
    public void setRotate(float horizontalAngle, float verticalAngle, float rotateAngle) {
        Logger.info(TAG, "setRotate streamId:" + mStreamID + ", horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle + " angle:" + rotateAngle + " vrMode:" + mEnableVRMode + mDescription);
        synchronized (mVideoRenderLock) {
            if (mVideoRender != null) {
                // All three angles and the start flag go in one setConfig call. Unlike the other
                // VR setters, this one is not gated on VR mode.
                RenderAttributes attrs = new RenderAttributes();
                attrs.setFloat("attr_float_horizontalAngle", horizontalAngle);
                attrs.setFloat("attr_float_verticalAngle", verticalAngle);
                attrs.setFloat("attr_float_rotateAngle", rotateAngle);
                attrs.setFloat("attr_float_startRotate", 1.0f);
                mVideoRender.setConfig(attrs);
            }
        }
    }

    @Override
    public void setVRStyle(HYRDefine.VRStyle vrStyle) {
        Logger.info(TAG, "setVRStyle streamId:" + mStreamID + ", style:" + vrStyle + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        // Styles apply only in VR mode with a render. Render type 1 is set here too, which also
        // makes openAutoSwitch refuse.
        if (mEnableVRMode) {
            if (mVideoRender != null) {
                mRenderType = 1;
                mHYRConfig.vrStyle = getInVRStyle(vrStyle);
                mVideoRender.init(mHYRConfig, mInRenderListener);
            }
        }
    }

    /**
     * Maps the public VR style to the render's integer style; any constant not listed gives -1.
     */
    private static int getInVRStyle(HYRDefine.VRStyle outerStyle) {
        int innerVR = -1;
        switch (outerStyle) {
            case panoramic360:
                innerVR = 1;
                break;
            case panoramic360_3d_leftright:
                innerVR = 3;
                break;
            case panoramic360_3d_topbottom:
                innerVR = 7;
                break;
            case panoramic180:
                innerVR = 8;
                break;
            case panoramic180_3d_leftright:
                innerVR = 10;
                break;
            case panoramic180_3d_topbottom:
                innerVR = 14;
                break;
        }
        return innerVR;
    }

    @Override
    public void setUseAsteroid(boolean isUsed) {
        Logger.info(TAG, "setUseAsteroid streamId:" + mStreamID + ", isUsed:" + isUsed + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        // Asteroid, double-screen and scale settings below are ignored unless the config enabled
        // VR mode and a render exists.
        if (mEnableVRMode) {
            if (mVideoRender != null) {
                mVideoRender.setConfig(new RenderAttributes().setInt("attr_uint32_enableAsteroid", isUsed ? 1 : 0));
            }
        }
    }

    @Override
    public void setUseDoubleScreen(boolean isUsed) {
        Logger.info(TAG, "setUseDoubleScreen streamId:" + mStreamID + ", isUsed:" + isUsed + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode) {
            if (mVideoRender != null) {
                mVideoRender.setConfig(new RenderAttributes().setInt("attr_uint32_enableDoubleScreen", isUsed ? 1 : 0));
            }
        }
    }

    @Override
    public void setScale(float scaleRatio) {
        Logger.info(TAG, "setScale streamId:" + mStreamID + ", scale:" + scaleRatio + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode) {
            if (mVideoRender != null) {
                mVideoRender.setConfig(new RenderAttributes().setFloat("attr_float_scaleRatio", scaleRatio));
            }
        }
    }

    @Override
    public void getScreenshot(HYCMediaPlayer.OnScreenshotListener screenshotListener, int index) {
        Logger.info(TAG, "getScreenshot streamId:" + mStreamID + ", videoIndex: " + index +
                ", listener:" + screenshotListener + " render:" + mVideoRender + " videoLayout:" + mVideoLayout + mDescription);
        if ((mVideoRender != null) && (mVideoLayout != null)) {
            // View type 1 (texture view) takes the shot from the layout directly. Otherwise the
            // render captures at the layout's size for the given video index and reports through
            // mInScreenshotListener, which forwards to the stored listener.
            if (mVideoViewType == 1) {
                mVideoLayout.getScreenShot(screenshotListener);
            } else {
                mScreenshotListener = screenshotListener;

                RenderAttributes attrs = new RenderAttributes();
                attrs.setInt("attr_uint32_screenShotWidth", mVideoLayout.getWidth());
                attrs.setInt("attr_uint32_screenShotHeight", mVideoLayout.getHeight());
                attrs.setInt("attr_obj_screenshotVideoIndex", index);
                attrs.setObject("attr_obj_startScreenshot", mInScreenshotListener);
                mVideoRender.setConfig(attrs);
            }
        } else {
            // With no render or no layout, the caller's listener gets null at once.
            screenshotListener.onScreenshot(null);
        }
    }

    @Override
    public void setVideoEnhanceListener(HYCMediaPlayer.OnVideoEnhanceListener enhanceListener) {
        Logger.info(TAG, "setVideoEnhanceListener:" + enhanceListener + ", streamId:" + mStreamID + mDescription);
        mEnhanceListener = enhanceListener;
        // The cached support flag and error code are replayed at once, so a late listener sees the
        // current state.
        if (enhanceListener != null) {
            enhanceListener.onVideoEnhanceSupport(mSupportEnhance);
            enhanceListener.onVideoEnhanceError(mEnhanceErrorCode);
        }
    }

    @Override
    public boolean checkIsEnhance() {
        return mIsEnhance;
    }

    @Override
    public void enableEnhance(boolean enable) {
        Logger.info(TAG, "enableEnhance:" + enable + ", streamId:" + mStreamID + ", videoRender:" + mVideoRender + mDescription);
        if (mVideoRender != null) {
            // The render is checked again under the lock because release may null it between the
            // first check and the lock.
            synchronized (mVideoRenderLock) {
                if (mVideoRender != null) {
                    mHYRConfig.enhanceEnabled = enable;
                    mVideoRender.init(mHYRConfig, mInRenderListener);
                }
            }
        }
    }

    @Override
    public void removeVideoRenderedPtsListener() {
        Logger.info(TAG, "removeVideoRenderedPtsListener, streamId:" + mStreamID + mDescription);
        mRenderedPtsListener = null;
    }

    @Override
    public long getRenderPTS() {
        return mRenderPts;
    }

    @Override
    public boolean addPluginFilter(HYRPluginFilter filter) {
        if (mVideoRender != null && filter != null) {
            mVideoRender.setConfig(new RenderAttributes()
                    .setObject("attr_obj_addPluginFilter", filter));
        }
        return false;
    }

    @Override
    public boolean removePluginFilter(HYRPluginFilter filter) {
        if (mVideoRender != null && filter != null) {
            mVideoRender.setConfig(new RenderAttributes()
                    .setObject("attr_obj_removePluginFilter", filter));
        }
        return false;
    }

    @Override
    public boolean enablePluginFilter(boolean bEnable) {
        Logger.info(TAG, "enablePluginFilter bEnable:" + bEnable + mDescription);
        if (mVideoRender != null) {
            mHYRConfig.pluginFilterMode = bEnable;
            mVideoRender.init(mHYRConfig, mInRenderListener);
        }
        return false;
    }

    @Override
    public void updateStreamInfo(HYStreamInfo info, EnhanceConfig config) {
        Logger.info(TAG, "updateStreamInfo " + info + ", streamId:" + mStreamID + ", videoRender:" + mVideoRender + mDescription);
        try {
            // The enhance config is copied only when one exists, which happens only on the render
            // path. mNeedResetEnhanceInfo is overwritten with each call's comparison result and is
            // consumed by onOutputFormatChanged or onConfigUpdated.
            if (mEnhanceConfig != null) {
                mEnhanceConfig.copyFrom(config);
            }
            boolean changed;
            changed = !mStreamInfo.isEqualTo(info);
            if (changed) {
                mStreamInfo.update(info);
            }
            mNeedResetEnhanceInfo = changed;
        } catch (Exception e) {
            Logger.error(TAG, "updateStreamInfo Exception:" + Logger.stackTrace(e) + ", streamId:" + mStreamID + mDescription);
        }
    }

    @Override
    public void stopExport(boolean deleteSrc) {
        Logger.info(TAG, "stopExport streamId:" + mStreamID + mDescription);
        if (mVideoRender != null) {
            mVideoRender.setConfig(new RenderAttributes().setInt(
                    "attr_uint32_stopGIFExport", deleteSrc ? 1 : 0));
        }
    }

    @Override
    public void enableRender(boolean enable) {
        Logger.info(TAG, "enableRender streamId:" + mStreamID + ", enable:" + enable + ", mVideoRender:" + mVideoRender + mDescription);
        if (mVideoRender != null) {
            // The flag stays in mHYRConfig, so later init calls from size or HDR changes keep it.
            mHYRConfig.renderEnabled = enable;
            mVideoRender.init(mHYRConfig, mInRenderListener);
        }
    }

    public void enableResetDecoderIfSizeChanged(boolean enable) {
        Logger.info(TAG, "enableResetDecoderIfSizeChanged:" + enable + ", streamId:" + mStreamID + mDescription);
        // The attribute goes into the configuration only and takes effect at the next configure
        // call. false leaves an earlier setting in place.
        if (enable) {
            if (mHYCConfig != null) {
                mHYCConfig.mAttrs.setInt("attr_uint32_resetIfSizeChanged", 1);
            }
        }
    }

    public void enableDecoderLowDelayMode(boolean enable) {
        Logger.info(TAG, "enableDecoderLowDelayMode:" + enable + ", streamId:" + mStreamID + mDescription);
        // Both the config flag and the argument must be true. The attribute is read at the next
        // configure call.
        if (mEnableLowDelayMode && enable) {
            if (mHYCConfig != null) {
                mHYCConfig.mAttrs.setInt("attr_uint32_lowDelayMode", 1);
            }
        }
    }

    @Override
    public void exportMedia(GifExportConfig config, HYRGIFExportListener listener) {
        Logger.info(TAG, "exportMedia streamId:" + mStreamID + mDescription);
        // The listener is stored for mInExportListener to forward to, even when no render exists
        // to start the export.
        mExportListener = listener;
        if (mVideoRender != null) {
            mVideoRender.setConfig(new RenderAttributes().setObject(
                    "attr_obj_startGIFExport", config));
        }
    }

    @Override
    public void updateMosaicBlurriness(int mosaicBlurriness) {
        Logger.info(TAG, "updateMosaicBlurriness streamId:" + mStreamID + ", blurriness:" + mosaicBlurriness + ", render:" + mVideoRender + mDescription);
        if (mVideoRender != null) {
            mVideoRender.setConfig(new RenderAttributes().setInt(
                    "attr_uint32_updateMosaicBlurriness", mosaicBlurriness));
        }
    }

    @Override
    public void setVideoRenderedPtsListener(HYCMediaPlayer.OnVideoRenderedPtsListener callback) {
        Logger.info(TAG, "setVideoRenderedPtsListener:" + callback + ", streamId:" + mStreamID + mDescription);
        mRenderedPtsListener = callback;
    }

    @Override
    public long getRenderOriginPTS() {
        return mOriginPts;
    }

    /**
     * Sends enhance statistics only when brightness or the HDR flag changed since the last send.
     * Example: with 120 and false cached, a call with brightness 120 and false sends nothing,
     * while brightness 130 updates the cache and sends. Without a render nothing happens.
     */
    private void trySendStatistics(boolean HDR) {
        if (mVideoRender != null) {
            int brightness = (Integer) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(
                    HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_SCREEN_BRIGHTNESS));
            if (mScreenBrightness != brightness || mIsHDR != HDR) {
                mIsHDR = HDR;
                mScreenBrightness = brightness;
                HYCMediaRequest request = HYCVideoEnhanceManager.updateStatistics(mStreamInfo,
                        mEnhanceConfig, true, mEnhanceInfo, mIsEnhance, mIsHDR, mScreenBrightness,
                        mDeviceSupportHDR, mPlatform, mWidth, mHeight, mMultiViewNum);
                if (request != null) {
                    mMediaEventListener.onMediaEventRequest(request);
                    mEnhanceInfo.resetStats();
                }
            }
        }
    }

    /**
     * Builds the render path: enhance config and stats, render type 1 with a mapped style in VR
     * mode or 0 otherwise. The enhance, blur, mosaic-strategy and HDR tone-mapping settings are
     * given to the render before its first init. mRenderFrame is created last for onFrameOutputted
     * to reuse.
     */
    private void setupVideoRender(boolean pluginFilter, boolean isHDR, HYMHDRRenderConfig config, boolean onlyCallbackOnRenderStartOnce) {
        mHYRConfig = new RenderConfig();
        mEnhanceConfig = new EnhanceConfig();
        mEnhanceInfo = new EnhanceStats();
        if (mMediaConfig.getBoolean("VRMode")) {
            mRenderType = 1;
            HYRDefine.VRStyle vrStyle = (HYRDefine.VRStyle) mMediaConfig.getObject("VRStyle");
            mHYRConfig.vrStyle = getInVRStyle(vrStyle);
        } else {
            mRenderType = 0;
        }

        mVideoRender = RenderFactory.create(0, mRenderType, mInOffscreenSurfaceListener);
        mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_setEnhanceListener", mInEnhanceListener));
        mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_setGaussionBlurLister", mInGaussionBlurListener));
        mVideoRender.setConfig(new RenderAttributes().setInt("attr_uint32_enableMosaicWithStrategy", mEnableMosaicWithStrategy ? 1 : 0));

        HdrConfig hdrConfig = new HdrConfig(config.mToneMappingType, config.mDstLuma, config.mWpParam, config.mGamma);
        mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_updateHDRConfig", hdrConfig));

        mHYRConfig.pluginFilterMode = pluginFilter;
        mHYRConfig.hdrMode = isHDR;
        mHYRConfig.onlyCallbackOnRenderStartOnce = onlyCallbackOnRenderStartOnce;

        mVideoRender.init(mHYRConfig, mInRenderListener);
        mRenderFrame = new RenderFrame();
        Logger.info(TAG, "setupVideoRender:" + mVideoRender + mDescription);
    }

    private String id() {
        // The default Object string looks like name@hash, so the part from '@' is used. If
        // toString gives no '@', "@" plus hashCode is used instead.
        String s = "" + this;
        int idx = s.indexOf("@");
        return (idx >= 0 ? s.substring(idx) : "@" + hashCode());
    }

    /**
     * Writes an int low byte first. Example: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
     */
    private byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) (value & 0xFF);
        src[1] = (byte) ((value & 0xFF00) >> 8);
        src[2] = (byte) ((value & 0xFF0000) >> 16);
        src[3] = (byte) (value >> 24);
        return src;
    }

    private void videoRenderNotify(long groupId, long streamId, long pts, long toDecodeTime, long decodeTime, long renderTime,
                                   int mosaicType) {
        // The item is reset and refilled in place. The ring index then advances modulo 20: index
        // 19 wraps to 0.
        VideoRenderItem item = mReusableNotifies[mCurrentIndex];
        item.reset();
        item.fill(groupId, streamId, pts, toDecodeTime, decodeTime, renderTime, mSurfaceReadyTime, false, mosaicType);

        mVideoRenderNotifies.add(item);

        mCurrentIndex = (mCurrentIndex + 1) % MAX_RENDER_NOTIFIES;

        // only the oldest pending notify decides whether the batch is sent now
        for (VideoRenderItem notify : mVideoRenderNotifies) {
            // The item just added keeps the list non-empty, so the loop sees the oldest item and
            // always ends after one pass. Example: oldest pts 1000, new pts 1400 and 3 pending
            // gives 400 below 500, so the batch is held; pts 1500 reaches the 500 gap and sends
            // it.
            if (mFirstRenderNotify && pts - notify.pts < kNotifyTimeGap && mVideoRenderNotifies.size() < kNotifySizeGap) {
                break;
            }
            // The first send ignores both thresholds and marks the oldest pending item as the
            // first frame.
            if (!mFirstRenderNotify) {
                if (!mVideoRenderNotifies.isEmpty()) {
                    mVideoRenderNotifies.get(0).isFirstFrame = true;
                }
                Logger.info(TAG, "onVideoRenderNotify callback first, streamId:" + mStreamID + ", surface:" + mSurfaceReadyTime + mDescription);
            }

            HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_RENDER_NOTIFY);
            // The request carries the pending list object itself, and that list is cleared right
            // after the call returns, so its contents are valid only during onMediaEventRequest.
            request.set("attr_object_render_notify_list", mVideoRenderNotifies);
            mMediaEventListener.onMediaEventRequest(request);

            mFirstRenderNotify = true;
            mVideoRenderNotifies.clear();
            break;
        }
    }

    /**
     * Null or empty SEI is ignored. Synchronized with the lookup and release methods, so adds,
     * lookups and clearing see a consistent queue.
     */
    private synchronized void addSeiDataPool(long pts, byte[] sei) {
        if (mSeiQueue == null) {
            return;
        }
        if (sei != null && sei.length > 0) {
            SeiDataInternal internal = new SeiDataInternal(pts, sei);
            if (mSeiQueue.size() >= kMaxSeiQueueSize) {
                mSeiQueue.remove(0);
            }

            mSeiQueue.add(internal);
        }
    }

    private synchronized void addDecodedSeiDataPool(long pts, byte[] sei) {
        if (mDecodedSeiQueue == null) {
            return;
        }
        if (sei != null && sei.length > 0) {
            SeiDataInternal internal = new SeiDataInternal(pts, sei);
            if (mDecodedSeiQueue.size() >= kMaxSeiQueueSize) {
                mDecodedSeiQueue.remove(0);
            }

            mDecodedSeiQueue.add(internal);
        }
    }

    /**
     * Returns the SEI whose pts equals the requested one and drops every older entry; newer
     * entries stay. Example: queue 100, 140, 180 and request 140 return 140's bytes and leave 180.
     * A request for 150 returns null and drops 100 and 140.
     */
    private synchronized byte[] getSeiData(long pts) {
        if (mSeiQueue == null) {
            return null;
        }
        byte[] sei = null;
        Iterator<SeiDataInternal> it = mSeiQueue.iterator();
        while (it.hasNext()) {
            SeiDataInternal internal = it.next();
            // If several entries share the pts, all are removed and the last one's bytes are
            // returned.
            if (internal.mPts == pts) {
                sei = internal.mSei;
                it.remove();
            }
            if (internal.mPts < pts) {
                it.remove();
            }
        }

        return sei;
    }

    /**
     * Same match-and-drop rule as getSeiData, applied to the decoded queue; null entries are
     * skipped and kept.
     */
    private synchronized byte[] getDecodedSeiData(long pts) {
        if (mDecodedSeiQueue == null) {
            return null;
        }
        byte[] sei = null;
        Iterator<SeiDataInternal> it = mDecodedSeiQueue.iterator();
        while (it.hasNext()) {
            SeiDataInternal internal = it.next();
            if (internal != null) {
                if (internal.mPts == pts) {
                    sei = internal.mSei;
                    it.remove();
                }
                if (internal.mPts < pts) {
                    it.remove();
                }
            }
        }
        return sei;
    }

    /**
     * Parses input SEI as a little-endian count followed by entries of type, size and payload.
     * Entries are regrouped by type, and each group of type 5 goes to onSeiData with the view
     * rectangle. The raw bytes then go unchanged to onSeiDataAndType. Anything of 4 bytes or less,
     * or with no listener, is ignored.
     */
    private void processSeiData(long pts, int xPos, int yPos, int renderWidth, int renderHeight) {
        try {
            byte[] seiData = getSeiData(pts);
            if (seiData != null && seiData.length > 4 && mSeiDataListener != null) {
                Vector<SeiData> sei = new Vector<>();
                int pos = 0;
                // The count comes from the first 4 bytes. A count of 0 or less skips the loop, and
                // only the raw forward below runs.
                int seiCount = MosaicParser.readInt32LE(Arrays.copyOfRange(seiData, pos, pos + 4));//获取里面总的sei的个数
                pos += 4;

                while (seiCount > 0) {
                    SeiData entry = new SeiData();
                    // Each entry needs 8 header bytes and then its payload. A truncated buffer
                    // stops the whole method, with no callback at all.
                    if (seiData.length < pos + 8) {
                        Logger.error(TAG, "hardVideoPlayer processSeiData seiData size error! streamId:" + mStreamID);
                        return;
                    }
                    entry.type = MosaicParser.readInt32LE(Arrays.copyOfRange(seiData, pos, pos + 4));
                    pos += 4;
                    int seiSize = MosaicParser.readInt32LE(Arrays.copyOfRange(seiData, pos, pos + 4));
                    pos += 4;
                    if (seiData.length < pos + seiSize) {
                        Logger.error(TAG, "hardVideoPlayer processSeiData seiData size error! streamId:" + mStreamID);
                        return;
                    }
                    entry.payload = Arrays.copyOfRange(seiData, pos, pos + seiSize);
                    pos += seiSize;
                    seiCount--;
                    sei.add(entry);
                }
                byte[] finalSei;
                // Groups are taken in order of first appearance. Each is written as a count, then
                // length and payload per entry, with the type fields dropped. Example: one type-5
                // entry of 3 bytes gives 4 + 4 + 3 = 11 bytes with count 1. The buffer sized to
                // the input is always large enough.
                while (sei.size() > 0) {
                    int type = sei.get(0).type;
                    finalSei = new byte[seiData.length];
                    pos = 4;
                    int count = 0;
                    for (int i = 0; i < sei.size(); i++) {
                        if (sei.get(i).type == type) {
                            System.arraycopy(intToBytes(sei.get(i).payload.length), 0, finalSei, pos, 4);
                            pos += 4;
                            System.arraycopy(sei.get(i).payload, 0, finalSei, pos, sei.get(i).payload.length);
                            pos += sei.get(i).payload.length;
                            count++;
                            sei.remove(i);
                            i--;
                        }
                    }

                    System.arraycopy(intToBytes(count), 0, finalSei, 0, 4);
                    byte[] sameTypeSei = new byte[pos];
                    System.arraycopy(finalSei, 0, sameTypeSei, 0, pos);
                    // Groups of other types are built and removed from the list but not sent.
                    if (5 == type) {
                        mSeiDataListener.onSeiData(sameTypeSei, renderWidth, renderHeight, xPos, yPos);
                    }
                }

                // onSeiDataAndType 处理
                finalSei = seiData;
                Logger.debug(TAG, "hardVideoPlayer processSeiData onSeiDataAndType : finalSei: " + Arrays.toString(finalSei) + " seiIndex:" + finalSei.length + ", streamId:" + mStreamID);
                // The whole original buffer, with every type, always follows the grouped
                // callbacks.
                mSeiDataListener.onSeiDataAndType(finalSei, renderWidth, renderHeight, xPos, yPos);
            }
        } catch (Exception e) {
            Logger.error(TAG, "processSeiData error:" + Logger.stackTrace(e) + ", streamId:" + mStreamID + mDescription);
        }
    }

    private void processRenderedPts(long pts, int mosaicType) {
        // The tick count taken at entry is the render time unless the render reports a target
        // below.
        long renderTime = (Long) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_TICK_COUNT));
        long toDecodeTime = 0;
        long decodeTime = 0;
        // 某些情况下可能之前没有input 就拿不到 callback
        if (null != mMapToDecodeTime) {
            Long v = mMapToDecodeTime.remove(pts);
            if (null != v) {
                toDecodeTime = v;
            }
        }
        if (null != mMapDecodedTime) {
            Long v = mMapDecodedTime.remove(pts);
            if (null != v) {
                decodeTime = v;
            }
        }

        // With a render present, the frame counts as having a view. A positive render-target value
        // re-reads the tick count to replace the one taken at entry.
        boolean hasRenderView = false;
        if (null != mVideoRender) {
            Integer hasTarget = (Integer) mVideoRender.getOption("attr_uint32_getRenderTarget");
            long timestamp = renderTime;
            if (null != hasTarget && hasTarget.intValue() > 0) {
                timestamp = (Long) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_TICK_COUNT));//真实的render时机
            }
            renderTime = timestamp;
            hasRenderView = true;
        }

        // Reports at most once per 1000 of pts movement in either direction, or on the first
        // frame. Example: last report at 5000; pts 5800 is skipped, while 6001 or 3999 report and
        // become the new reference.
        if (pts - mLastReportPts > 1000 || mLastReportPts == 0 || pts - mLastReportPts < -1000) {
            mLastReportPts = pts;
            try {
                Map<String, Long> fields = new HashMap<>();
                fields.put(STATISTIC_RENDER_HASVIEW, (Long) (hasRenderView ? 1L : 0L));
                fields.put(STATISTIC_RENDER_TYPE, (Long) (long) (mRenderType));
                fields.put(STATISTIC_RENDER_VIEWNUM, (Long) (long) (mMultiViewNum));
                fields.put(STATISTIC_RENDER_MODE, (Long) (long)(mEnableTextureView?2:1));
                // Fixed once from the first reported frame; a missing decode time of 0 makes it
                // equal the render time.
                if (mIsTheFirstRenderedFrame) {
                    mPlayFirstFrameDelay = renderTime - decodeTime;
                    mIsTheFirstRenderedFrame = false;
                }
                fields.put(STATISTIC_PLAY_FIRST_FRAME_DELAY, (Long) mPlayFirstFrameDelay);
                HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_REPORT_RENDER_STATICS);
                request.set("attr_uint64_streamid", mDataSource.getStreamId());
                request.set("attr_object_fields", fields);
                mMediaEventListener.onMediaEventRequest(request);
            } catch (Exception e) {
                Logger.error(TAG, Logger.stackTrace(e) + mDescription);
            }
        }

        if (!mFirstRenderNotify) {
            Logger.info(TAG, "onRenderedPtsChanged callback first streamId:" + mStreamID + mDescription);
        }
        // Steps 6 and 8 of the statistic event are reported with result 0 for every rendered frame
        // while its handle is non-zero.
        if (mEvent.getHandle() != 0) {
            mEvent.setStep(6);

            mEvent.setLong(HYCStatEvent.StatKey.STREAM_ID, mStreamID);
            mEvent.setStaticsId(mStaticsID);
            mEvent.setInt(HYCStatEvent.StatKey.ERROR_CODE, 0);
            mEvent.setInt(HYCStatEvent.StatKey.RESULT, 0);
            HYCodecCore.getInstance().reportEvent(mEvent);

            mEvent.setStep(8);
            mEvent.setLong(HYCStatEvent.StatKey.STREAM_ID, mStreamID);
            mEvent.setStaticsId(mStaticsID);
            mEvent.setInt(HYCStatEvent.StatKey.RESULT, 0);
            HYCodecCore.getInstance().reportEvent(mEvent);
        }

        // Each rendered frame ends in one notify item carrying its input, output and render times.
        videoRenderNotify(mDataSource.getGroupId(), mDataSource.getStreamId(), pts, toDecodeTime, decodeTime, renderTime, mosaicType);
    }

    /**
     * Synchronized with the decoded-SEI add and lookup, so clearing cannot interleave with them.
     */
    private synchronized void releaseDecodedSeiData() {
        if (mDecodedSeiQueue != null) {
            mDecodedSeiQueue.clear();
            mDecodedSeiQueue = null;
        }
    }

    public void setExternalSurface(Surface surface) {
        Logger.info(TAG, "setExternalSurface:" + surface + ", streamId:" + mStreamID + mDescription);
        // Works only when the config chose an external surface and a non-null surface is given.
        // The decoder is reconfigured onto it, and any render is destroyed under the render lock.
        if (mMediaConfig.getBoolean("externalSurface")) {
            if (surface != null) {
                if (mHYCDecoder != null) {
                    mHYCConfig.mSurface = surface;
                    mHYCDecoder.configure(mHYCConfig, mDecoderListener);
                }
                synchronized (mVideoRenderLock) {
                    if (mVideoRender != null) {
                        mVideoRender.destroy();
                        mVideoRender = null;
                    }
                }
            }
        }
    }
}
