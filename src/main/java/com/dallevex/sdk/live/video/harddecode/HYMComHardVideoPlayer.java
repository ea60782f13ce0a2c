/*
 * Plays one video stream through a hardware decoder (HYCVideoDecoder) and, unless an external
 * surface is configured, a VideoRender that owns the decoder's output surface offscreen and draws
 * each frame into the Android views attached with addVideoLayout. Control moves through callbacks.
 * The render reports its offscreen surface, which configures the decoder. Each decoder output asks
 * the render to draw that pts. The render's rendered-pts callback then updates statistics, batches
 * render notices and delivers SEI matched by pts. Width, height, the decoder and render configs,
 * the SEI queues, the timing maps keyed by pts and the render lock are shared by these paths, and
 * setDataSource must come before decoding because the callbacks read the data source with no null
 * check.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.dallevex.hydecoder.HYCStatEvent;
import com.dallevex.hydecoder.HYCodecCore;
import com.dallevex.hydecoder.ILog;
import com.dallevex.hydecoder.api.HYCAttributes;
import com.dallevex.hydecoder.api.HYCConfiguration;
import com.dallevex.hydecoder.api.HYCDefine;
import com.dallevex.hydecoder.api.HYCLog;
import com.dallevex.hydecoder.api.HYCVideoDecoder;
import com.dallevex.hydecoder.harddecode.VideoDecoderCenter;
import com.dallevex.hyrender.GifExportConfig;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.HYRGIFExportListener;
import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.hyrender.api.HYMHDRRenderConfig;
import com.dallevex.hyrender.api.HYMSurfaceView;
import com.dallevex.hyrender.api.HYMTextureView;
import com.dallevex.hyrender.api.HYMVideoHeader;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.hyrender.api.HYMVideoView;
import com.dallevex.hyrender.api.HYMediaConfig;
import com.dallevex.hyrender.api.HYStreamInfo;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVODExportConfig;
import com.dallevex.sdk.api.HYVODExportListener;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.HYMGaussionBlurParam;
import render.mosaic.MosaicParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.render7.BlurParam;
import app.render7.EnhanceConfig;
import app.render7.EnhanceStats;
import app.render7.HdrConfig;
import app.render7.Logger;
import app.render7.MaskShapes;
import app.render7.RenderAttributes;
import app.render7.RenderConfig;
import app.render7.RenderFrame;
import app.render7.RenderSurface;
import app.render7.TimeRange;
import render.VideoRender;
import app.render7.VideoRenderItem;

/**
 * Holds one decoder, at most one render, and up to two layouts: the current one and the previous
 * one. Each render-facing setter checks the render for null first, so once release or
 * setExternalSurface has nulled it, those setters do nothing.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYMComHardVideoPlayer extends HYMVideoPlayer {
    private static final String STATISTIC_PLAY_FIRST_FRAME_DELAY = "vrpffd"; // platerFirstFrameDelay
    private static final String STATISTIC_RENDER_HASVIEW = "vrhasview";      // has view or surfaceTexture
    private static final String STATISTIC_RENDER_TYPE = "vrtype";            // 0:normal, 1:VR/FOV.
    private static final String STATISTIC_RENDER_VIEWNUM = "viewnum";        // render instance num in one player
    private static final String STATISTIC_RENDER_MODE = "render_mode";        // render mode: 1:surfaceView, 2:textureView.

    /**
     * Ends with the identity suffix from id(), so the logs of several players alive at once can be
     * told apart.
     */
    private final String TAG;
    private final String mDescription;
    /**
     * Read again long after construction (VRMode, textureView, externalSurface), so these keys
     * keep steering behaviour for the player's whole life.
     */
    private final HYMediaConfig mMediaConfig;
    private HYMDataSource mDataSource;
    private final HYMVideoHeader mVideoHeader;
    private HYCVideoDecoder mHYCDecoder;
    private HYCConfiguration mHYCConfig;
    /**
     * Copied from the data source in setDataSource and 0 before that; it is used mostly to tag log
     * lines and stat events.
     */
    private long mStreamID;

    /**
     * Last video size applied from the decoder; both stay 0 until onConfigUpdated or a format
     * change, and onRenderStart skips its size callback while either is 0.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private boolean mEnableBackMode; // do not change output size
    private HYMediaPlayer.OnErrorListener mErrorListener;
    private HYMediaPlayer.OnSeiDataListener mSeiDataListener;
    private HYMediaPlayer.OnVideoSizeListener mSizeListener;
    private HYMediaPlayer.OnVideoFormatListener mFormatListener;
    private HYMediaPlayer.OnMonitorListener mMonitorListener;
    private HYMediaPlayer.OnVideoEnhanceListener mEnhanceListener;
    private HYMediaPlayer.OnScreenshotListener mScreenshotListener;
    private HYMediaPlayer.OnRenderListener mRenderListener;
    private HYMediaPlayer.OnVideoRenderedPtsListener mRenderedPtsListener;
    private HYVODExportListener mExportListener;

    /**
     * Both are set by the render's rendered-pts callback, or set directly to the output pts on the
     * external-surface path, where nothing renders.
     */
    private long mRenderPts;
    private long mOriginPts;
    /**
     * Set once, on the first onConfigUpdated, and read only by the delay log in onRenderStart.
     */
    private long mSetHeaderTime;
    private long mStartPlayTime;
    /**
     * Brightness last sent with the enhance statistics; trySendStatistics compares against it to
     * avoid resending unchanged values.
     */
    private int mScreenBrightness;

    /**
     * Together with kNotifySizeGap this bounds a pending batch in videoRenderNotify: it is flushed
     * once the newest pts is at least this far past the oldest, or once it holds that many items.
     */
    private final long kNotifyTimeGap = 500;                            // 500ms
    private final long kNotifySizeGap = 15;                             // 15
    /**
     * Holds items taken from the reusable ring. It is cleared after each flush and flushed by the
     * time it reaches kNotifySizeGap items, so it never exceeds 15 entries, which stays below the
     * 20-slot ring; a pending item is therefore never overwritten by reuse.
     */
    private final ArrayList<VideoRenderItem> mVideoRenderNotifies = new ArrayList<>();
    private boolean mIsTheFirstRenderedFrame = true;                    // 首帧上报
    private long mPlayFirstFrameDelay = 0;                              // 首帧耗时
    /**
     * Updated in place by updateStreamInfo and never replaced, so the enhance helpers that receive
     * it always see the latest values.
     */
    private final HYStreamInfo mStreamInfo = new HYStreamInfo(-1, -1, -1, -1, -1);
    private long mLastReportPts = 0;                                    // last ts of report rendered pts

    /**
     * Cap on each SEI queue; when a queue is full, the oldest entry at index 0 is dropped before
     * the new one is added.
     */
    private final int kMaxSeiQueueSize = 120;
    /**
     * SEI received with input frames, kept in arrival order and matched against rendered pts in
     * processSeiData; the decoded queue holds SEI reported alongside decoded frames.
     */
    private ArrayList<SeiDataInternal> mSeiQueue;
    private ArrayList<SeiDataInternal> mDecodedSeiQueue;
    /**
     * Frame start pts mapped to the SDK tick when that frame entered the decoder; the next map
     * holds output pts mapped to the tick when the frame left it. processRenderedPts removes both
     * entries when that pts renders.
     */
    private Map<Long, Long> mMapToDecodeTime;
    private Map<Long, Long> mMapDecodedTime;
    /**
     * Sent to the decoder once, as an option, in the constructor.
     */
    private final int mAddVideoFrameAsync;
    /**
     * Decided in the constructor: when true the decoder writes straight to the caller's surface,
     * no render is created, and mEvent stays null.
     */
    private boolean mUseExternalSurface = false;
    /**
     * SDK tick of the first surface handed to the render; 0 until then, and included in every
     * render notice.
     */
    private long mSurfaceReadyTime = 0L;

    private VideoRender mVideoRender;
    /**
     * One frame object reused for every output frame; only ptsInMs is changed before each
     * renderFrame call.
     */
    private RenderFrame mRenderFrame;
    /**
     * The single render config. Every change mutates one field and then passes the whole object to
     * configure again, so each configure call also carries all earlier changes.
     */
    private RenderConfig mHYRConfig;
    private EnhanceConfig mEnhanceConfig;
    private EnhanceStats mEnhanceInfo;

    /**
     * Copied into the enhance config each time the decoder reports a new config or a size or
     * stream-info change.
     */
    private final String mAppDynamicLibraryDir;
    private boolean mEnableVRMode = false;
    /**
     * False until the first batch of render notices is flushed; startPlay sets it back so the next
     * batch is marked first again.
     */
    private boolean mFirstRenderNotify = false;
    /**
     * Mosaic is on only when the queried switch type is below 10000; that type is also copied into
     * every MaskShapes sent to the render.
     */
    private final boolean mEnableMosaic;
    private final int mMosaicSwitchType;
    /**
     * 0 for a normal render and 1 for VR; set by setupVideoRender and setVRStyle, and
     * openAutoSwitch refuses when it is 1.
     */
    private int mRenderType;
    /**
     * Left, top, right and bottom of the last rendered region; set to null on release, after which
     * onRenderingInfo stops writing it.
     */
    private int[] mRenderPosition = null;

    private boolean mEnableTextureView;
    /**
     * When true, a replaced layout's views are removed only after the new view's surface has
     * reached the render (in onSurfaceChanged), not immediately in addVideoLayout.
     */
    private boolean mUseSmoothSwitchView = false;
    private boolean mIsHDR = false;
    private boolean mEnableMultiMode = false;
    private boolean mEnableCropVideoSize = false;
    /**
     * Set by updateStreamInfo when the stream info changed; cleared once the enhance config has
     * been pushed to a live render.
     */
    private boolean mNeedResetEnhanceInfo = false;
    /**
     * Previous layout, kept so smooth switching can remove its views later; the field below is the
     * layout now showing the video.
     */
    private HYMVideoLayout mLastLayout;
    private HYMVideoLayout mVideoLayout;
    /**
     * Sum of child counts over the previous and current layouts, sent in render and enhance
     * statistics; removeVideoLayout sets it to 0.
     */
    private int mMultiViewNum = 1;
    /**
     * Guards swapping or releasing mVideoRender against the surface callbacks and setters that
     * also take it; not every access to mVideoRender goes through this lock.
     */
    private final Object mVideoRenderLock = new Object();

    /**
     * Sticky: OR-ed in on each addVideoLayout and cleared only by removeVideoLayout. While true,
     * adding a layout does not remove the old layout's views.
     */
    private boolean mIsMosaicView = false;
    /**
     * 1 for a texture view, 0 for a surface view; selects the screenshot path in getScreenshot.
     */
    private int mVideoViewType = 0;

    /**
     * Last enhance state, support flag and mapped error code reported by the render; the last two
     * are replayed to any enhance listener set later.
     */
    private boolean mIsEnhance;
    private boolean mSupportEnhance = false;
    private int mEnhanceErrorCode = 0;

    /**
     * Stat event created only on the render path and registered with the codec core;
     * onRenderDestroy removes it. mStaticsID stays 0 on the external-surface path.
     */
    private HYCStatEvent mEvent;
    private long mStaticsID;

    /**
     * Reads every option from config once. The external-surface path configures the decoder here
     * with the caller's surface. The render path leaves the decoder unconfigured until the
     * render's offscreen-surface callback supplies a surface.
     */
    public HYMComHardVideoPlayer(HYMediaConfig config, HYMediaPlayer.OnErrorListener listener) {
        TAG = "HYMediaPlayer/ComHardVideoPlayer" + id();
        mDescription = config.getString("description");
        mErrorListener = listener;
        mMediaConfig = config;
        mEnableVRMode = config.getBoolean("VRMode");
        String mime = config.getString("mime");
        mEnableMultiMode = config.getBoolean("enable_multi_mode");
        mEnableCropVideoSize = config.getBoolean("enable_crop_video_size");
        mAddVideoFrameAsync = config.getInt("enable_add_videoframe_async", 0);
        mVideoHeader = HYMVideoHeader.create(null, mime);

        // App dynamic library directory
        Context context = HYMedia.getInstance().getAppContext();
        // A non-empty configured path wins, then the app's native library directory, and null only
        // when there is neither a path nor an app context.
        String libPath = config.getString("app_dynamic_so_path");
        if (libPath != null && !libPath.isEmpty()) {
            mAppDynamicLibraryDir = libPath;
        } else if (context != null) {
            mAppDynamicLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        } else {
            mAppDynamicLibraryDir = null;
        }

        // Both logging bridges are installed before the decoder and the render are created.
        registerDecoderLog();
        registerRenderLog();

        // Multi mode asks the decoder for stream type 1, otherwise 0; the first argument 200 is
        // the code that getMimeByCodec maps to video/avc.
        int streamType = mEnableMultiMode ? 1 : 0;
        mHYCDecoder = HYCVideoDecoder.create(200, 2, streamType);
        mHYCConfig = new HYCConfiguration();
        // All three decoder listeners are attached before any configure call, so the first decoder
        // events already reach this player.
        mHYCDecoder.setDecoderListener(mDecoderListener);
        mHYCDecoder.setFrameListener(mFrameInfoListener);
        mHYCDecoder.setDuplicateListener(mDuplicateListener);
        // mHYCConfig must already exist here, since enableDecoderLowDelayMode silently skips when
        // it is null.
        enableDecoderLowDelayMode(config.getBoolean("decode_lowdelay_mode"));
        // These are static calls on VideoDecoderCenter, repeated each time a player is
        // constructed, with values taken from the HYMedia singleton.
        VideoDecoderCenter.setDropFrameStrategy(HYMedia.getInstance().getDropFrameStrategy());
        VideoDecoderCenter.setDataPoolMaxSize(HYMedia.getInstance().getDecoderPoolMaxSize());
        VideoDecoderCenter.setDataPoolThreshold(HYMedia.getInstance().getDecoderPoolThreshold());
        mSeiQueue = new ArrayList<>();
        mDecodedSeiQueue = new ArrayList<>();
        mMapToDecodeTime = new HashMap<>();
        mMapDecodedTime = new HashMap<>();
        // Four slots: left, top, right, bottom.
        mRenderPosition = new int[4];
        // The ring array itself comes from its field initializer, which runs before this
        // constructor body even though it is declared lower in the class; this loop only fills
        // each slot with an item.
        for (int i = 0; i < MAX_RENDER_NOTIFIES; ++i) {
            mReusableNotifies[i] = new VideoRenderItem();
        }
        mUseSmoothSwitchView = HYMedia.getInstance().getSwitchViewMode();

        mMosaicSwitchType = HYMedia.getInstance().queryMosaicType();
        mEnableMosaic = (mMosaicSwitchType < 10000);
        mHYCDecoder.setOpt(
                new HYCAttributes().setInt("attr_uint32_addVideoFrameAsyncMode", mAddVideoFrameAsync));
        // Needs both the flag and a non-null surface. With the flag set but no surface, the render
        // path is taken; setExternalSurface can later move the decoder onto a caller surface.
        if (config.getBoolean("externalSurface") && config.getSurface() != null) {
            mUseExternalSurface = true;
            mHYCConfig.mSurface = config.getSurface();
            mHYCDecoder.configure(mHYCConfig, mDecoderListener);
        } else {
            // The event and its id exist only on this path; processRenderedPts and onRenderDestroy
            // use mEvent, and both are reached only through the render.
            mEvent = new HYCStatEvent(0, 6);
            mStaticsID = mEvent.getHandle();
            mEvent.setStaticsId(mStaticsID);
            HYCodecCore.getInstance().addEvent(mStaticsID, 3);
            boolean enableOnlyCallbackOnRenderStartOnce = config.getBoolean("enable_only_callback_onRenderStart_once");
            setupVideoRender(config.getBoolean("pluginFilterMode"),
                    config.getBoolean("HDRMode"), enableOnlyCallbackOnRenderStartOnce);
        }

        YCLog.info(TAG, "constructor config:" + config + " listener:" + listener + ", decoder:" + mHYCDecoder +
                ", useExternalSurface:" + mUseExternalSurface + ", mosaicSwitchType:" + mMosaicSwitchType +
                ", enableMosaic:" + mEnableMosaic + ", staticsId:" + mStaticsID + mDescription);
    }

    /**
     * Same bounded-queue rule as addSeiDataPool, for SEI that arrives with decoded frames.
     * Synchronized on the player, like its lookup, so adds and lookups cannot interleave.
     */
    private synchronized void addDecodedSeiDataPool(long pts, byte[] sei) {
        if (mDecodedSeiQueue == null) {
            return;
        }

        // Null or empty payloads are ignored, so a lookup for that pts later returns null.
        if (sei != null && sei.length > 0) {
            SeiDataInternal internal = new SeiDataInternal(pts, sei);
            if (mDecodedSeiQueue.size() >= kMaxSeiQueueSize) {
                mDecodedSeiQueue.remove(0);
            }
            mDecodedSeiQueue.add(internal);
        }
    }

    /**
     * Bounded FIFO of SEI by pts. With 120 entries queued, adding a 121st first removes index 0,
     * so the size stays at 120. After release the queue is null and this is a no-op.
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

    /**
     * Same lookup as getSeiData, over the decoded queue: returns the payload whose pts matches and
     * drops every entry older than the pts asked for.
     */
    private synchronized byte[] getDecodedSeiData(long pts) {
        byte[] sei = null;
        if (mDecodedSeiQueue == null) {
            return sei;
        }

        Iterator iterator = mDecodedSeiQueue.iterator();
        while (iterator.hasNext()) {
            SeiDataInternal internal = (SeiDataInternal) iterator.next();
            if (internal.mPts == pts) {
                sei = internal.mSei;
                iterator.remove();
            }

            if (internal.mPts < pts) {
                iterator.remove();
            }
        }
        return sei;
    }

    @SuppressWarnings("ConstantConditions")
    private static int getInVRStyle(HYRDefine.VRStyle style) {
        int vrStyle;
        switch (style) {
            case panoramic360:
                vrStyle = 1;
                break;
            case panoramic360_3d_leftright:
                vrStyle = 3;
                break;
            case panoramic360_3d_topbottom:
                vrStyle = 7;
                break;
            case panoramic180:
                vrStyle = 8;
                break;
            case panoramic180_3d_leftright:
                vrStyle = 10;
                break;
            case panoramic180_3d_topbottom:
                vrStyle = 14;
                break;
            default:
                vrStyle = -1;
                break;
        }
        return vrStyle;
    }

    /**
     * Inverse of the mapping in setMIME: 200 gives avc, 201 gives hevc, and any other code gives
     * an empty string.
     */
    private static String getMimeByCodec(int codecType) {
        if (codecType == 200) {
            return "video/avc";
        } else if (codecType == 201) {
            return "video/hevc";
        }
        return "";
    }

    /**
     * Returns the payload whose pts equals the rendered pts and drops that entry along with every
     * older one; newer entries stay queued. With queued pts 100, 133 and 166, a call for 133
     * returns the 133 payload and leaves only 166. With no exact match it returns null but still
     * drops the older entries. If two entries share the pts, the later one's payload is returned.
     */
    private synchronized byte[] getSeiData(long pts) {
        byte[] sei = null;
        if (mSeiQueue == null) {
            return sei;
        }

        Iterator iterator = mSeiQueue.iterator();
        while (iterator.hasNext()) {
            SeiDataInternal internal = (SeiDataInternal) iterator.next();
            if (internal.mPts == pts) {
                sei = internal.mSei;
                iterator.remove();
            }

            if (internal.mPts < pts) {
                iterator.remove();
            }
        }
        return sei;
    }

    private String id() {
        String str = "" + this;
        int index = str.indexOf("@");
        return (index >= 0) ? str.substring(index) : "@" + hashCode();
    }

    /**
     * Little-endian: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}. Masking with 0xffff before
     * shifting yields the same second byte as (x >> 8) & 0xff.
     */
    private byte[] intToBytes(int x) {
        byte[] b = new byte[4];
        b[0] = (byte) (x & 0xff);
        b[1] = (byte) ((x & 0xffff) >> 8);
        b[2] = (byte) ((x >> 16) & 0xff);
        b[3] = (byte) (x >> 24);
        return b;
    }

    /**
     * Runs for every rendered frame. It takes the input and output ticks recorded for this pts out
     * of the timing maps (0 when missing), sends render statistics at most about once per second
     * of pts, reports two stat steps, and queues a render notice.
     */
    private void processRenderedPts(long pts, int type) {
        long timestamp = HYMedia.getInstance().getSdkTickCount();
        long decodeTimestamp = 0L;
        if (mMapToDecodeTime != null) {
            Long v = mMapToDecodeTime.remove(pts);
            if (v != null) {
                decodeTimestamp = (long) v;
            }
        }

        long decodedTimestamp = 0L;
        if (mMapDecodedTime != null) {
            Long v = mMapDecodedTime.remove(pts);
            if (v != null) {
                decodedTimestamp = (long) v;
            }
        }

        // hasRender is 1 whenever a render exists; a positive render target only refreshes the
        // timestamp to the moment after that query.
        int hasRender = 0;
        if (mVideoRender != null) {
            Integer v = (Integer) mVideoRender.getAttribute("attr_uint32_getRenderTarget");
            hasRender = 1;

            if (v != null && v > 0) {
                timestamp = HYMedia.getInstance().getSdkTickCount();
            }
        }

        // Throttled by pts distance, not wall time. With mLastReportPts at 5000, pts 5800 is
        // skipped, 6001 reports, and a jump back to 3000 (delay -2000) also reports; a value of 0
        // forces a report on the next frame.
        long delay = pts - mLastReportPts;
        long interval = 1 * 1000L;
        if (delay > interval || mLastReportPts == 0 || delay < -interval) {
            mLastReportPts = pts;
            try {
                Map<String, Long> longStats = new HashMap<>();
                longStats.put(STATISTIC_RENDER_HASVIEW, (long) hasRender);
                longStats.put(STATISTIC_RENDER_TYPE, (long) mRenderType);
                longStats.put(STATISTIC_RENDER_VIEWNUM, (long) mMultiViewNum);
                longStats.put(STATISTIC_RENDER_MODE, mEnableTextureView ? 2L : 1L);

                // Measured once, on the first frame that gets reported, as render tick minus
                // decoder-output tick; every later report repeats that same value.
                if (mIsTheFirstRenderedFrame) {
                    mPlayFirstFrameDelay = timestamp - decodedTimestamp;
                    mIsTheFirstRenderedFrame = false;
                }
                longStats.put(STATISTIC_PLAY_FIRST_FRAME_DELAY, mPlayFirstFrameDelay);

                // mDataSource is dereferenced without a check; the catch below logs any exception
                // so this frame's notice is still queued.
                HYMedia.getInstance().requestMethod(
                        new YCMediaRequest.YCRenderStatistic(mDataSource.getStreamId(),
                                null, longStats));
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
        }

        if (!mFirstRenderNotify) {
            YCLog.info(TAG, "onRenderedPtsChanged callback first"
                    + " streamId:" + mStreamID + mDescription);
        }

        // Two steps are reported back to back for every rendered frame, outside the
        // once-per-second throttle, as long as the event handle is non-zero.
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
        // Queued for every rendered frame; videoRenderNotify decides when a batch is handed on.
        videoRenderNotify(mDataSource.getGroupId(), mDataSource.getStreamId(),
                pts, decodeTimestamp, decodedTimestamp, timestamp, type);
    }

    /**
     * Decodes the SEI queued for this pts and hands it to the SEI listener. The buffer is a 4-byte
     * count followed by entries of a 4-byte type, a 4-byte little-endian size and the payload. Any
     * short read logs and returns, and the catch keeps errors away from the render callback.
     */
    private void processSeiData(long pts, int left, int top, int width, int height) {
        try {
            byte[] seiData = getSeiData(pts);
            // Needs more than the 4-byte count field and a listener; otherwise nothing is parsed
            // and nothing is delivered.
            if (seiData != null && seiData.length > 4 && mSeiDataListener != null) {
                Vector<MediaEvent.OneVideoSei> seis = new Vector<>();
                if (seiData.length < 4) {
                    YCLog.error(TAG, "hardVideoPlayer onRenderingInfo seiData size error!" + " streamId:" + mStreamID);
                    return;
                }
                // Counts and types are read from the first byte of their 4-byte fields, because
                // ByteArrayInputStream.read() returns one byte as 0..255. That is the low byte,
                // which intToBytes writes first. Sizes are read as whole low-byte-first ints.
                int seiCount = new ByteArrayInputStream(Arrays.copyOfRange(seiData, 0, 4)).read();
                // index always points at the next entry header. For count 2, with a type-5 entry
                // of 3 bytes and a type-7 entry of 2 bytes, the headers sit at 4 and 15 and the
                // buffer ends at 25.
                int index = 4;
                while (seiCount > 0) {
                    MediaEvent.OneVideoSei oneVideoSei = new MediaEvent.OneVideoSei();
                    // Checks that the 8-byte header fits, and below it that the payload fits too,
                    // before copying, so a size larger than the bytes left stops parsing instead
                    // of reading past the end.
                    if (seiData.length < (index + 8)) {
                        YCLog.error(TAG, "hardVideoPlayer onRenderingInfo seiData size error!" + " streamId:" + mStreamID);
                        return;
                    }
                    oneVideoSei.type = new ByteArrayInputStream(Arrays.copyOfRange(seiData, index,
                            index + 4)).read();
                    int size = MosaicParser.readInt32LE(Arrays.copyOfRange(seiData, index + 4, index + 8));
                    if (seiData.length < (index + 8 + size)) {
                        YCLog.error(TAG, "hardVideoPlayer onRenderingInfo seiData size error!" + " streamId:" + mStreamID);
                        return;
                    }
                    oneVideoSei.sei = Arrays.copyOfRange(seiData, index + 8, index + 8 + size);
                    seis.add(oneVideoSei);
                    index = index + 8 + size;

                    --seiCount;
                }

                // Regroups entries by type, in the order each type is first seen. Each group is
                // written as a new 4-byte count followed by size and payload pairs, with the type
                // fields left out; matched entries are removed, and the index is stepped back so
                // no entry is skipped.
                while (seis.size() > 0) {
                    int seiType = seis.get(0).type;
                    // Sized to the whole input, which always fits a group: the input is 4 plus the
                    // sum of 8 plus size over all entries, while a group is 4 plus the sum of 4
                    // plus size over a subset. In the example the type-5 group takes 4+4+3 = 11 of
                    // the 25 bytes.
                    byte[] finalSeiType = new byte[seiData.length];
                    int finalSize = 4;
                    int finalCount = 0;
                    for (int i = 0; i < seis.size(); ++i) {
                        if (seis.get(i).type == seiType) {
                            byte[] tmpSize = intToBytes(seis.get(i).sei.length);
                            System.arraycopy(tmpSize, 0, finalSeiType, finalSize, 4);
                            finalSize += 4;
                            System.arraycopy(seis.get(i).sei, 0, finalSeiType, finalSize,
                                    seis.get(i).sei.length);
                            finalSize += seis.get(i).sei.length;

                            ++finalCount;
                            seis.remove(i);
                            --i;
                        }
                    }
                    //write sei count
                    byte[] tmpSize = intToBytes(finalCount);
                    System.arraycopy(tmpSize, 0, finalSeiType, 0, 4);

                    byte[] realSeiData = new byte[finalSize];
                    System.arraycopy(finalSeiType, 0, realSeiData, 0, finalSize);

                    // Only type-5 groups reach onSeiData; groups of other types are built and then
                    // dropped.
                    if (5 == seiType) {
                        mSeiDataListener.onSeiData(realSeiData, width, height, left, top);
                    }
                }

                YCLog.debug(TAG, "hardVideoPlayer onRenderingInfo onSeiDataAndType : finalSei: " +
                        Arrays.toString(seiData) + " seiIndex:" + seiData.length + ", streamId:" + mStreamID);
                // Whatever the regrouping did, the untouched original buffer also goes to
                // onSeiDataAndType.
                mSeiDataListener.onSeiDataAndType(seiData, width, height, left, top);
            }
        } catch (Exception e) {
            YCLog.error(TAG, "processSeiData error:" + YCLog.getExceptionString(e) +
                    ", streamId:" + mStreamID + mDescription);
        }
    }

    /**
     * Routes the decoder library's log calls to YCLog at the same level; the three-argument error
     * logs the message and then the exception text.
     */
    private void registerDecoderLog() {
        HYCLog.registerLogger(new ILog() {
            @Override
            public void debug(String TAG, String msg) {
                YCLog.debug(TAG, msg);
            }

            public void error(String TAG, String msg) {
                YCLog.error(TAG, msg);
            }

            public void info(String TAG, String msg) {
                YCLog.info(TAG, msg);
            }

            public void verbose(String TAG, String msg) {
                YCLog.verbose(TAG, msg);
            }

            public void warn(String TAG, String msg) {
                YCLog.warn(TAG, msg);
            }

            @Override
            public void error(String TAG, String msg, Throwable tr) {
                YCLog.error(TAG, msg);
                YCLog.error(TAG, YCLog.getExceptionString(tr));
            }
        });
    }

    /**
     * The same bridge for the render library's logger.
     */
    private void registerRenderLog() {
        Logger.setLogger(new com.dallevex.hyrender.ILog() {
            @Override
            public void debug(String TAG, String msg) {
                YCLog.debug(TAG, msg);
            }

            public void error(String TAG, String msg) {
                YCLog.error(TAG, msg);
            }

            public void info(String TAG, String msg) {
                YCLog.info(TAG, msg);
            }

            public void verbose(String TAG, String msg) {
                YCLog.verbose(TAG, msg);
            }

            public void warn(String TAG, String msg) {
                YCLog.warn(TAG, msg);
            }

            public void error(String TAG, String msg, Throwable tr) {
                YCLog.error(TAG, msg);
                YCLog.error(TAG, YCLog.getExceptionString(tr));
            }
        });
    }

    /**
     * Builds the render and its configs for the non-external path. Its listeners and HDR
     * parameters are set before the first configure, and the render's offscreen-surface callback
     * later hands the decoder its output surface.
     */
    private void setupVideoRender(boolean enablePluginFilterMode, boolean enbaleHDRMode,
                                  boolean enableOnlyCallbackOnRenderStartOnce) {
        mHYRConfig = new RenderConfig();
        mEnhanceConfig = new EnhanceConfig();
        mEnhanceInfo = new EnhanceStats();
        int renderType;
        // In VR mode the style is read from the config and must be present, because getInVRStyle
        // switches on it.
        if (mMediaConfig.getBoolean("VRMode")) {
            renderType = 1;
            mRenderType = 1;
            HYRDefine.VRStyle vrStyle = (HYRDefine.VRStyle)
                    mMediaConfig.getObject("VRStyle");
            mHYRConfig.vrStyle = getInVRStyle(vrStyle);
        } else {
            renderType = 0;
            mRenderType = 0;
        }

        mVideoRender = VideoRender.create(0, renderType, mInOffscreenSurfaceListener);
        mVideoRender.setAttributes(new RenderAttributes()
                .setObject("attr_obj_setEnhanceListener", mInEnhanceListener));
        mVideoRender.setAttributes(new RenderAttributes()
                .setObject("attr_obj_setGaussionBlurLister", mInGaussionBlurListener));

        // HDR tone-mapping parameters come from HYMedia's global config, not from this player's
        // config.
        HYMHDRRenderConfig renderConfig = HYMedia.getInstance().queryHDRRenderConfig();
        HdrConfig hdrConfig = new HdrConfig(renderConfig.mToneMappingType, renderConfig.mDstLuma,
                renderConfig.mWpParam, renderConfig.mGamma);
        mVideoRender.setAttributes(new RenderAttributes().setObject("attr_obj_updateHDRConfig",
                hdrConfig));

        mHYRConfig.pluginFilterMode = enablePluginFilterMode;
        mHYRConfig.hdrMode = enbaleHDRMode;
        mHYRConfig.renderStartOnce = enableOnlyCallbackOnRenderStartOnce;
        // configure comes last so the first configuration already carries the filter, HDR and
        // render-start flags together.
        mVideoRender.configure(mHYRConfig, mInRenderListener);
        // Created once here and reused for every frame in onFrameOutputted.
        mRenderFrame = new RenderFrame();
        YCLog.info(TAG, "setupVideoRender:" + mVideoRender + mDescription);
    }

    /**
     * Sends the enhance statistics only when the screen brightness or the HDR flag changed since
     * the last send. Both start at 0 and false, so a first call with brightness 0 on SDR video
     * sends nothing.
     */
    private void trySendStatistics(boolean isHDR) {
        if (mVideoRender != null) {
            int screenBrightness = HYMedia.getInstance().getScreenBrightness();
            if (mScreenBrightness == screenBrightness && mIsHDR == isHDR) {
                return;
            }
            mIsHDR = isHDR;
            mScreenBrightness = screenBrightness;
            HYMVideoEnhanceCenter.sendStatistics(mStreamInfo, mEnhanceConfig, true,
                    mEnhanceInfo, mIsEnhance, mIsHDR, screenBrightness, mWidth, mHeight, mMultiViewNum);
        }
    }

    /**
     * Fixed ring of notice items, reused round robin so that no item is allocated per frame.
     */
    private final int MAX_RENDER_NOTIFIES = 20;
    private final VideoRenderItem[] mReusableNotifies = new VideoRenderItem[MAX_RENDER_NOTIFIES];
    private int mCurrentIndex = 0;

    /**
     * Fills the next ring slot and appends it to the pending batch. The very first batch goes out
     * at once; after that, the batch is held until the newest pts is at least 500 past the oldest
     * or 15 items are pending. With frames 40 apart starting at pts 1000, the item at 1520 (the
     * 14th) crosses the 500 gap and flushes 14 items.
     */
    private void videoRenderNotify(long groupId, long streamId, long pts, long decodeTime,
                                   long decodedTime, long renderTime, int type) {
        VideoRenderItem ins = mReusableNotifies[mCurrentIndex];
        ins.reset();
        ins.fill(groupId, streamId, pts, decodeTime, decodedTime, renderTime, mSurfaceReadyTime, false, type);

        mVideoRenderNotifies.add(ins);
        mCurrentIndex = (mCurrentIndex + 1) % MAX_RENDER_NOTIFIES;

        Iterator it = mVideoRenderNotifies.iterator();
        if (!it.hasNext()) {
            return;
        }
        long firstPts = ((VideoRenderItem) (it.next())).pts;
        if (mFirstRenderNotify && ((pts - firstPts) < kNotifyTimeGap &&
                mVideoRenderNotifies.size() < kNotifySizeGap)) {
            return;
        }

        // Only the oldest item of the first flushed batch after construction or startPlay is
        // flagged as the first frame.
        if (!mFirstRenderNotify) {
            if (!mVideoRenderNotifies.isEmpty())
                mVideoRenderNotifies.get(0).isFirstFrame = true;

            YCLog.info(TAG, "onVideoRenderNotify callback first, streamId:" + mStreamID + ", surface:" +
                    mSurfaceReadyTime + mDescription);
        }

        // The same list is cleared right after this call returns, and its items are reused from
        // the ring, so the receiver sees them only for the duration of the call.
        HYMedia.getInstance().onVideoRenderNotify(mVideoRenderNotifies);
        mFirstRenderNotify = true;
        mVideoRenderNotifies.clear();
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout layout, boolean mosaicView) {
        if (layout == null || layout.equals(mVideoLayout)) {
            YCLog.info(TAG, "addVideoView no need update, streamId:" + mStreamID + ", layout:" + layout +
                    ", last videoLayout:" + mVideoLayout + mDescription);
            return;
        }

        // Once any mosaic view has been added, old layouts are no longer torn down here until
        // removeVideoLayout clears the flag.
        mIsMosaicView |= mosaicView;
        // Without mosaic or smooth switching, the old layout's views are removed immediately; with
        // smooth switching, onSurfaceChanged removes them once the new surface is ready.
        if (!mIsMosaicView && !mUseSmoothSwitchView) {
            if (mVideoLayout != null) {
                YCLog.info(TAG, "addVideoView removeVideoView streamId:" + mStreamID + ", mVideoLayout:" +
                        mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }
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
        mLastLayout = mVideoLayout;
        mVideoLayout = layout;

        videoView.setSurfaceListener(surfaceListener);
        // Counts children across the old and new layouts, so during a smooth switch both layouts'
        // views are included.
        int viewNum = 0;
        if (mLastLayout != null) {
            viewNum = mLastLayout.getChildCount();
        }
        if (mVideoLayout != null) {
            viewNum += mVideoLayout.getChildCount();
        }
        mMultiViewNum = viewNum;
        YCLog.info(TAG, "addVideoView ctx:" + context + " layout:" + layout + " VideoView:" + videoView +
                " mosaicView:" + mosaicView + " currMosaicView:" + mIsMosaicView +
                " viewNum:" + mMultiViewNum + " useSmoothSwitchView:" + mUseSmoothSwitchView +
                ", streamId:" + mStreamID + mDescription);
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout layout, int videoViewType, boolean mosaicView) {
        if (layout == null || (layout.equals(mVideoLayout) && videoViewType == mVideoViewType)) {
            YCLog.info(TAG, "addVideoView no need update, streamId:" + mStreamID + ", layout:" + layout +
                    ", last videoLayout:" + mVideoLayout + ", type:" + videoViewType + mDescription);
            return;
        }

        mIsMosaicView |= mosaicView;
        if (!mIsMosaicView && !mUseSmoothSwitchView) {
            if (mVideoLayout != null) {
                YCLog.info(TAG, "addVideoView removeVideoView streamId:" + mStreamID + ", type:" + videoViewType +
                        ", mVideoLayout:" + mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }
        }

        HYMVideoView videoView;
        if (videoViewType == 1) {
            videoView = new HYMTextureView(mDescription, context, !mosaicView);
            mEnableTextureView = true;
        } else {
            videoView = new HYMSurfaceView(mDescription, context, !mosaicView);
            mEnableTextureView = false;
        }
        layout.addVideoView(videoView);
        // Re-adding the same layout sets mLastLayout to null, so the smooth-switch removal in
        // onSurfaceChanged cannot strip the layout that now holds the new view.
        mLastLayout = layout.equals(mVideoLayout) ? null : mVideoLayout;
        mVideoLayout = layout;
        mVideoViewType = videoViewType;

        videoView.setSurfaceListener(surfaceListener);
        int viewNum = 0;
        if (mLastLayout != null) {
            viewNum = mLastLayout.getChildCount();
        }
        if (mVideoLayout != null) {
            viewNum += mVideoLayout.getChildCount();
        }
        mMultiViewNum = viewNum;
        YCLog.info(TAG, "addVideoView ctx:" + context + " layout:" + layout + " VideoView:" + videoView +
                " type:" + videoViewType + " mosaicView:" + mosaicView + " currMosaicView:" + mIsMosaicView +
                " viewNum:" + mMultiViewNum + " useSmoothSwitchView:" + mUseSmoothSwitchView +
                ", streamId:" + mStreamID + mDescription);
    }

    @Override
    public boolean checkIsEnhance() {
        return mIsEnhance;
    }

    @Override
    public void clearAllMosaicInfo() {
        YCLog.info(TAG, "clearAllMosaicInfo streamId:" + mStreamID + ", render:" + mVideoRender + mDescription);
        if (mVideoRender != null) {
            mVideoRender.setAttributes(new RenderAttributes().setObject("attr_obj_clearAllMosaicInfo",
                    null));
        }
    }

    @Override
    public void enableAutoBitrate(boolean enable) {
        YCLog.info(TAG, "enableAutoBitrate " + enable + ", streamId:" + mStreamID + mDescription);
    }

    /**
     * turn on/off decoder lowDelayMode
     */
    public void enableDecoderLowDelayMode(boolean enable) {
        YCLog.info(TAG, "enableDecoderLowDelayMode:" + enable + ", streamId:" + mStreamID + mDescription);
        if (HYMedia.getInstance().enableDecodeLowDelayMode() && enable) {
            if (mHYCConfig != null) {
                mHYCConfig.mAttrs.setInt("attr_uint32_lowDelayMode", 1);
            }
        }
    }

    @Override
    public void enableEnhance(boolean enable) {
        YCLog.info(TAG, "enableEnhance:" + enable + ", streamId:" + mStreamID + ", videoRender:" +
                mVideoRender + mDescription);
        if (mVideoRender != null) {
            synchronized (mVideoRenderLock) {
                VideoRender videoRender = mVideoRender;
                if (videoRender != null) {
                    mHYRConfig.enhanceEnabled = enable;
                    videoRender.configure(mHYRConfig, mInRenderListener);
                }
            }
        }
    }

    @Override
    public void enableRender(boolean enable) {
        YCLog.info(TAG, "enableRender streamId:" + mStreamID + ", enable:" + enable + ", mVideoRender:" +
                mVideoRender + mDescription);
        if (mVideoRender != null) {
            mHYRConfig.enabled = enable;
            mVideoRender.configure(mHYRConfig, mInRenderListener);
        }
    }

    /**
     * Like low-delay mode, it only ever sets the flag in mHYCConfig, and only when enable is true.
     */
    public void enableResetDecoderIfSizeChanged(boolean enable) {
        YCLog.info(TAG, "enableResetDecoderIfSizeChanged:" + enable + ", streamId:" + mStreamID + mDescription);
        if (enable) {
            if (mHYCConfig != null) {
                mHYCConfig.mAttrs.setInt("attr_uint32_resetIfSizeChanged", 1);
            }
        }
    }

    @Override
    public void exportMedia(HYVODExportConfig config, HYVODExportListener listener) {
        YCLog.info(TAG, "exportMedia streamId:" + mStreamID + mDescription);
        mExportListener = listener;
        if (mVideoRender != null) {
            GifExportConfig exportConfig = new GifExportConfig();
            exportConfig.outputFilename = config.outputFilename;
            exportConfig.waterMarkFile = config.waterMarkFile;
            exportConfig.beginTimestamp = config.beginTimestamp;
            exportConfig.durationMs = config.durationMs;
            exportConfig.fps = config.fps;
            exportConfig.maxWidth = config.maxWidth;
            exportConfig.maxHeight = config.maxHeight;
            exportConfig.offsetX = config.offsetX;
            exportConfig.offsetY = config.offsetY;
            exportConfig.waterMarkRatio = config.waterMarkRatio;
            exportConfig.mGIFListener = mInExportListener;
            mVideoRender.setAttributes(new RenderAttributes().setObject("attr_obj_startGIFExport", exportConfig));
        }
    }

    @Override
    public long getRenderOriginPTS() {
        return mOriginPts;
    }

    @Override
    public long getRenderPTS() {
        return mRenderPts;
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot streamId:" + mStreamID + ", listener:" + listener + " render:" +
                mVideoRender + " videoLayout:" + mVideoLayout + mDescription);
        if (mVideoRender != null && mVideoLayout != null) {
            if (mVideoViewType == 1) {
                mVideoLayout.getScreenShot(listener);
            } else {
                mScreenshotListener = listener;
                int width = mVideoLayout.getWidth();
                int height = mVideoLayout.getHeight();
                RenderAttributes attrs = new RenderAttributes();
                attrs.setInt("attr_uint32_screenShotWidth", width);
                attrs.setInt("attr_uint32_screenShotHeight", height);
                attrs.setObject("attr_obj_startScreenshot", mInScreenshotListener);
                mVideoRender.setAttributes(attrs);
            }
        } else {
            listener.onScreenshot(null);
        }
    }

    @Override
    public int[] getVideoPosition() {
        return mRenderPosition != null ? mRenderPosition.clone() : null;
    }

    @Override
    public void openAutoSwitch() {
        YCLog.info(TAG, "openAutoSwitch, streamId:" + mStreamID + ", enableMultiMode:" + mEnableMultiMode +
                mDescription);
        try {
            if (mUseExternalSurface || mRenderType == 1) {
                YCLog.info(TAG, "openAutoSwitch failed, Disable AutoDecoderSwitch in VR or ExternalSurface!" +
                        mDescription);
                HYMedia.getInstance().requestMethod(
                        new YCMediaRequest.YCNotifyAutoSwitchOpen(mDataSource.getStreamId(), 0));
                return;
            }

            if (!HYMedia.getInstance().enableAutoDecoderSwitch()) {
                YCLog.info(TAG, "openAutoSwitch failed, Disable AutoDecoderSwitch in this device!" + mDescription);
                HYMedia.getInstance().requestMethod(
                        new YCMediaRequest.YCNotifyAutoSwitchOpen(mDataSource.getStreamId(), 0));
                return;
            }

            if (mHYCDecoder != null) {
                if (mEnableMultiMode) {
                    mHYCDecoder.setOpt(new HYCAttributes()
                            .setInt("attr_uint32_duplicateMode", 2));
                    if (mVideoRender != null) {
                        mHYRConfig.singleMode = false;
                        mHYRConfig.multiMode = true;
                        mHYRConfig.surfaceCount = 4;
                        mVideoRender.configure(mHYRConfig, mInRenderListener);
                    }
                } else {
                    mHYCDecoder.setOpt(new HYCAttributes()
                            .setInt("attr_uint32_duplicateMode", 1));
                    if (mVideoRender != null) {
                        mHYRConfig.singleMode = true;
                        mHYRConfig.multiMode = false;
                        mHYRConfig.surfaceCount = 1;
                        mVideoRender.configure(mHYRConfig, mInRenderListener);
                    }
                }
            }
        } catch (Exception e) {
            YCLog.error(TAG, "openAutoSwitch Exception:" + YCLog.getExceptionString(e) +
                    ", streamId:" + mStreamID + mDescription);
        }
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release player, streamId:" + mStreamID + ", decoder:" + mHYCDecoder +
                ", render:" + mVideoRender + mDescription);
        HYCVideoDecoder decoder = mHYCDecoder;
        if (decoder != null) {
            decoder.destroy();
        }
        synchronized (mVideoRenderLock) {
            VideoRender vr = mVideoRender;
            if (vr != null) {
                vr.release();
                mVideoRender = null;
            }
            mRenderListener = null;
        }
        ArrayList<SeiDataInternal> seis = mSeiQueue;
        if (seis != null) {
            seis.clear();
            mSeiQueue = null;
        }
        ArrayList<SeiDataInternal> dseis = mDecodedSeiQueue;
        if (dseis != null) {
            dseis.clear();
            mDecodedSeiQueue = null;
        }
        Map<Long, Long> mapTime = mMapToDecodeTime;
        if (mapTime != null) {
            mapTime.clear();
            mMapToDecodeTime = null;
        }
        Map<Long, Long> mapDTime = mMapDecodedTime;
        if (mapDTime != null) {
            mapDTime.clear();
            mMapDecodedTime = null;
        }
        mRenderPosition = null;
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
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout layout) {
        if (layout != null) {
            YCLog.info(TAG, "removeVideoView streamId:" + mStreamID + ", mosaicView:" + mIsMosaicView +
                    ", layout:" + layout + " equals:" + layout.equals(mVideoLayout) + mDescription);
            layout.removeVideoView();
            if (layout.equals(mVideoLayout)) {
                mVideoLayout = null;
            }
            if (layout.equals(mLastLayout)) {
                mLastLayout = null;
            }
            mIsMosaicView = false;
            mMultiViewNum = 0;
        } else {
            YCLog.info(TAG, "removeVideoView streamId:" + mStreamID + ", layout == null" + mDescription);
        }
    }

    @Override
    public void removeVideoRenderedPtsListener() {
        YCLog.info(TAG, "removeVideoRenderedPtsListener, streamId:" + mStreamID + mDescription);
        mRenderedPtsListener = null;
    }

    @Override
    public void setDataSource(HYMDataSource dataSource) {
        mDataSource = dataSource;
        mStreamID = mDataSource.getStreamId();
        HYCVideoDecoder decoder = mHYCDecoder;
        if (decoder != null) {
            decoder.setOpt(new HYCAttributes()
                    .setLong("attr_uint64_uniqueID", mDataSource.getStreamId()));
        }
        YCLog.info(TAG, "setDataSource streamId:" + mStreamID + ", decoder:" + mHYCDecoder + mDescription);
    }

    @Override
    public void setErrorListener(HYMediaPlayer.OnErrorListener l) {
        YCLog.info(TAG, "setErrorListener:" + l + ", streamId:" + mStreamID + mDescription);
        mErrorListener = l;
    }

    /**
     * Works only when the player was built with the externalSurface flag: it reconfigures the
     * decoder onto the given surface and releases any render under the lock. A null surface is
     * ignored.
     */
    public void setExternalSurface(Surface surface) {
        YCLog.info(TAG, "setExternalSurface:" + surface + ", streamId:" + mStreamID + mDescription);
        if (mMediaConfig.getBoolean("externalSurface") && surface != null) {
            if (mHYCDecoder != null) {
                mHYCConfig.mSurface = surface;
                mHYCDecoder.configure(mHYCConfig, mDecoderListener);
            }
            synchronized (mVideoRenderLock) {
                if (mVideoRender != null) {
                    mVideoRender.release();
                    mVideoRender = null;
                }
            }
        }
    }

    /**
     * avc maps to codec 200 and hevc to 201; any other mime leaves the codec type unchanged,
     * though the header mime still changes. The mime must not be null.
     */
    public void setMIME(String mime) {
        YCLog.info(TAG, "setMIME:" + mime + ", streamId:" + mStreamID + mDescription);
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
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
        YCLog.info(TAG, "setMonitorListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mMonitorListener = listener;
    }

    @Override
    public void setRenderListener(HYMediaPlayer.OnRenderListener l) {
        YCLog.info(TAG, "setRenderListener:" + l + ", streamId:" + mStreamID + mDescription);
        mRenderListener = l;
    }

    @Override
    public void setRenderMosaic(long begin, long end, HYConstant.HySafeRoiMaskProto proto) {
        if (!mEnableMosaic) {
            YCLog.info(TAG, "setRenderMosaic switch is off streamId:" + mStreamID + mDescription);
            return;
        } else {
            if (proto == null || proto.contrs == null) {
                YCLog.info(TAG, "setRenderMosaic illegal input! streamId:" + mStreamID + mDescription);
                return;
            }
            YCLog.info(TAG, "setRenderMosaic streamId:" + mStreamID + ", begin:" + begin + ", endPts:" + end +
                    " w:" + proto.frameWidth + " h:" + proto.frameHeight + ", size:" + proto.contrs.size() +
                    ", type:" + mMosaicSwitchType + mDescription);

            if (mVideoRender != null) {
                Vector<MaskShapes.MaskShape> shapes = new Vector<>();
                MaskShapes mosaicInfo = new MaskShapes(proto.frameWidth, proto.frameHeight);
                mosaicInfo.switchType = mMosaicSwitchType;
                for (HYConstant.HyMaskShape shape : proto.contrs) {
                    MaskShapes.MaskShape maskShape =
                            new MaskShapes.MaskShape(shape.x, shape.y, shape.w, shape.h,
                                    shape.pixelColor, shape.image, shape.pic_id, shape.blurriness, shape.style);
                    shapes.add(maskShape);
                }
                mosaicInfo.setShapes(begin, end, shapes);
                mVideoRender.setAttributes(new RenderAttributes().setObject(
                        "attr_obj_addRenderMosaicInfo", mosaicInfo));
            }
        }
    }

    @Override
    public void setRotate(float xRadian, float yRadian, float zRadian) {
        YCLog.info(TAG, "setRotate streamId:" + mStreamID + ", horizontalAngle:" + xRadian +
                " verticalAngle:" + yRadian + " angle:" + zRadian + " vrMode:" + mEnableVRMode + mDescription);
        synchronized (mVideoRenderLock) {
            if (mVideoRender != null) {
                RenderAttributes attrs = new RenderAttributes();
                attrs.setFloat("attr_float_horizontalAngle", xRadian);
                attrs.setFloat("attr_float_verticalAngle", yRadian);
                attrs.setFloat("attr_float_rotateAngle", zRadian);
                attrs.setFloat("attr_float_startRotate", 1.0f);
                mVideoRender.setAttributes(attrs);
            }
        }
    }

    @Override
    public void setScale(float scale) {
        YCLog.info(TAG, "setScale streamId:" + mStreamID + ", scale:" + scale + " vrMode:" + mEnableVRMode +
                " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setAttributes(new RenderAttributes().setFloat(
                    "attr_float_scaleRatio", scale));
        }
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
        YCLog.info(TAG, "setSeiDataListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mSeiDataListener = listener;
    }

    /**
     * use asteroid mode
     */
    @Override
    public void setUseAsteroid(boolean asteroid) {
        YCLog.info(TAG, "setUseAsteroid streamId:" + mStreamID + ", isUsed:" + asteroid +
                " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setAttributes(new RenderAttributes().setInt(
                    "attr_uint32_enableAsteroid", asteroid ? 1 : 0));
        }
    }

    @Override
    public void setUseDoubleScreen(boolean enable) {
        YCLog.info(TAG, "setUseDoubleScreen streamId:" + mStreamID + ", isUsed:" + enable +
                " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setAttributes(new RenderAttributes().setInt(
                    "attr_uint32_enableDoubleScreen", enable ? 1 : 0));
        }
    }

    @Override
    public void setVRStyle(HYRDefine.VRStyle style) {
        YCLog.info(TAG, "setVRStyle streamId:" + mStreamID + ", style:" + style + " vrMode:" + mEnableVRMode +
                " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mRenderType = 1;
            mHYRConfig.vrStyle = getInVRStyle(style);
            mVideoRender.configure(mHYRConfig, mInRenderListener);
        }
    }

    @Override
    public void setVideoEnhanceListener(HYMediaPlayer.OnVideoEnhanceListener listener) {
        YCLog.info(TAG, "setVideoEnhanceListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mEnhanceListener = listener;
        if (listener != null) {
            listener.onVideoEnhanceSupport(mSupportEnhance);
            listener.onVideoEnhanceError(mEnhanceErrorCode);
        }
    }

    @Override
    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener listener) {
        YCLog.info(TAG, "setVideoFormatListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mFormatListener = listener;
    }

    @Override
    public void setVideoRenderedPtsListener(HYMediaPlayer.OnVideoRenderedPtsListener listener) {
        YCLog.info(TAG, "setVideoRenderedPtsListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mRenderedPtsListener = listener;
    }

    /**
     * output video size changed
     */
    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG, "setVideoSizeListener:" + listener + ", streamId:" + mStreamID + mDescription);
        mSizeListener = listener;
    }

    @Override
    public void startPlay() {
        YCLog.info(TAG, "startPlay streamId:" + mStreamID + ", videoRender:" + mVideoRender +
                ", decoder:" + mHYCDecoder + mDescription);
        mFirstRenderNotify = false;
        if (mVideoRender != null) {
            mVideoRender.start();
        }
        if (mHYCDecoder != null) {
            mHYCDecoder.setOpt(new HYCAttributes().setLong("attr_uint64_renderMinPts", 0L));
        }
        mStartPlayTime = System.currentTimeMillis();
    }

    @Override
    public void stopExport(boolean immediately) {
        YCLog.info(TAG, "stopExport streamId:" + mStreamID + mDescription);
        if (mVideoRender != null) {
            mVideoRender.setAttributes(new RenderAttributes().setInt(
                    "attr_uint32_stopGIFExport", immediately ? 1 : 0));
        }
    }

    @Override
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay streamId:" + mStreamID + mDescription);
        if (mHYCDecoder != null) {
            mHYCDecoder.reset();
        }
    }

    @Override
    public void updateMosaicBlurriness(int type) {
        YCLog.info(TAG, "updateMosaicBlurriness streamId:" + mStreamID + ", blurriness:" + type +
                ", render:" + mVideoRender + mDescription);
        if (mVideoRender != null) {
            mVideoRender.setAttributes(new RenderAttributes().setInt(
                    "attr_uint32_updateMosaicBlurriness", type));
        }
    }

    @Override
    public void updateStreamInfo(HYStreamInfo streamInfo) {
        YCLog.info(TAG, "updateStreamInfo " + streamInfo + ", streamId:" + mStreamID +
                ", videoRender:" + mVideoRender + mDescription);
        try {
            boolean resetInfo = false;
            if (!mStreamInfo.isEqualTo(streamInfo)) {
                mStreamInfo.update(streamInfo);
                resetInfo = true;
            }
            mNeedResetEnhanceInfo = resetInfo;
        } catch (Exception e) {
            YCLog.error(TAG, "updateStreamInfo Exception:" + YCLog.getExceptionString(e) +
                    ", streamId:" + mStreamID + mDescription);
        }
    }

    /**
     * One queued SEI payload and the pts it belongs to; the array is kept as given.
     */
    public static class SeiDataInternal {
        public long mPts;
        public byte[] mSei;

        public SeiDataInternal(long pts, byte[] sei) {
            mPts = pts;
            mSei = sei;
        }
    }

    /**
     * Wires the render's offscreen surfaces into the decoder. Each callback re-checks the
     * externalSurface config key, so an external-surface player never hands its decoder a render
     * surface.
     */
    private final HYRDefine.OnOffscreenSurfaceListener mInOffscreenSurfaceListener = new HYRDefine.OnOffscreenSurfaceListener() {
        @Override
        public void onOffscreenSurfaceCreated(Surface surface) {
            YCLog.info(TAG, "onOffscreenSurfaceCreated " + surface + ", streamId:" + mStreamID + mDescription);
            try {
                if (!mMediaConfig.getBoolean("externalSurface") && mHYCDecoder != null) {
                    // The surface is stored in the shared decoder config, so every later configure
                    // call keeps using it.
                    mHYCConfig.mSurface = surface;
                    mHYCDecoder.configure(mHYCConfig, mDecoderListener);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onOffscreenSurfaceCreated error:" + YCLog.getExceptionString(e) +
                        ", streamId:" + mStreamID + mDescription);
            }
        }

        @Override
        public void onDupModeOffSurfaceCreated(Surface surface) {
            YCLog.info(TAG, "onDupModeOffSurfaceCreated " + surface + ", streamId:" + mStreamID + mDescription);
            try {
                if (!mMediaConfig.getBoolean("externalSurface") && mHYCDecoder != null) {
                    // In duplicate mode the second decoder output is given its own render surface.
                    mHYCDecoder.setOpt(new HYCAttributes()
                            .setObject("attr_obj_duplicateSurface", surface));
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onDupModeOffSurfaceCreated error:" + YCLog.getExceptionString(e) +
                        ", streamId:" + mStreamID + mDescription);
            }
        }

        @Override
        public void onMultiModeOffSurfaceCreated(List<Surface> surfaces) {
            YCLog.info(TAG, "onMultiModeOffSurfaceCreated, streamId:" + mStreamID + mDescription);
            try {
                if (!mMediaConfig.getBoolean("externalSurface") && mHYCDecoder != null) {
                    // Multi mode passes the whole surface list in one option.
                    mHYCDecoder.setOpt(new HYCAttributes()
                            .setObject("attr_obj_multipleSurface", surfaces));
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onMultiModeOffSurfaceCreated error:" + YCLog.getExceptionString(e) +
                        ", streamId:" + mStreamID + mDescription);
            }
        }

        public void onImageColorFormatChanged(int colorFormat) {
            YCLog.info(TAG, "onImageColorFormatChanged streamId:" + mStreamID + ", format:" +
                    colorFormat + mDescription);
            try {
                if (!mMediaConfig.getBoolean("externalSurface") && mHYCDecoder != null) {
                    // Stored in the config as well as sent as an option, so a later configure
                    // carries the same color format.
                    mHYCConfig.mColorFormat = colorFormat;
                    mHYCDecoder.setOpt(new HYCAttributes()
                            .setInt("attr_uint32_colorFormat", colorFormat));
                }
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
        }
    };

    /**
     * Relays enhance events from the render and keeps the latest values for late listeners and for
     * the statistics.
     */
    private final HYRDefine.OnVideoEnhanceListener mInEnhanceListener = new HYRDefine.OnVideoEnhanceListener() {
        @Override
        public void onVideoEnhanceError(int errorCode) {
            // The render's raw code is mapped before it is logged, forwarded and stored.
            int code = HYMVideoEnhanceCenter.getErrorInfo(errorCode);
            YCLog.info(TAG, "onVideoEnhanceError streamId:" + mStreamID + ", errCode last:" + mEnhanceErrorCode +
                    ", now:" + code + ", result:" + errorCode + mDescription);
            try {
                if (mEnhanceListener != null) {
                    // The listener is called before the value is stored, so if the listener
                    // throws, the stored code keeps its old value.
                    mEnhanceListener.onVideoEnhanceError(code);
                }
                mEnhanceErrorCode = code;
            } catch (Exception e) {
                YCLog.error(TAG, "onVideoEnhanceError streamId:" + mStreamID + ", info:" +
                        YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onVideoEnhanceSupport(boolean support) {
            YCLog.info(TAG, "onVideoEnhanceSupport: streamId:" + mStreamID + ", from:" + mSupportEnhance +
                    " to " + support + ", listener:" + mEnhanceListener);
            try {
                if (mEnhanceListener != null) {
                    mEnhanceListener.onVideoEnhanceSupport(support);
                }
                mSupportEnhance = support;
            } catch (Exception e) {
                YCLog.error(TAG, "onVideoEnhanceSupport error:" + YCLog.getExceptionString(e) +
                        ", streamId:" + mStreamID + mDescription);
            }
        }

        @Override
        public void onVideoEnhanceUpdate(boolean enable, EnhanceStats enhanceStats) {
            // Unlike trySendStatistics, each update sends the statistics unconditionally, using
            // the stats object just received.
            mIsEnhance = enable;
            mEnhanceInfo = enhanceStats;
            HYMVideoEnhanceCenter.sendStatistics(mStreamInfo, mEnhanceConfig, true,
                    mEnhanceInfo, mIsEnhance, mIsHDR, mScreenBrightness, mWidth,
                    mHeight, mMultiViewNum);
        }
    };

    private final HYRDefine.OnGaussionBlurListener mInGaussionBlurListener = new HYRDefine.OnGaussionBlurListener() {
        @Override
        public BlurParam[] onGetGaussianBlurParams() {
            // Converts HYMedia's blur parameters for the render. Null or empty input returns null.
            // Null entries are skipped, so the array keeps its full length and any unfilled
            // trailing slots stay null.
            HYMGaussionBlurParam[] param = HYMedia.getInstance().getGaussionBlurParam();
            if (param == null || param.length <= 0)
                return null;

            int i = 0;
            BlurParam[] finalParam = new BlurParam[param.length];
            for (HYMGaussionBlurParam params: param) {
                if (params != null) {
                    finalParam[i++] = new BlurParam(params.mBlurriness, params.mRadius,
                            params.mSigma, params.mScale);
                }
            }
            return finalParam;
        }
    };

    /**
     * Render lifecycle and per-frame info relayed to this player's listeners.
     */
    private final HYRDefine.OnRenderListener mInRenderListener = new HYRDefine.OnRenderListener() {
        @Override
        public void onCheckSeiInfo(long pts) {
        }

        @Override
        public void onRenderDestroy() {
            // Tells the app first, under the lock, then removes the stat event registered in the
            // constructor and releases its handle.
            YCLog.info(TAG, "onRenderDestroy streamId:" + mStreamID + mDescription);
            try {
                synchronized (mVideoRenderLock) {
                    if (mRenderListener != null) {
                        mRenderListener.onRenderDestroy();
                    }
                }
                HYCodecCore.getInstance().removeEvent(mStaticsID);
                if (mEvent.getHandle() != 0) {
                    mEvent.release();
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onRenderDestroy exception, streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        public void onRenderError(int error, int type, String streamId) {
        }

        @Override
        public void onRenderStart() {
            try {
                YCLog.info(TAG, "onRenderStart streamId:" + mStreamID +
                        ", delay:" + (System.currentTimeMillis() - mStartPlayTime) +
                        ":" + (System.currentTimeMillis() - mSetHeaderTime) + mDescription);
                // Reports the last known size again once rendering has begun, skipped while either
                // dimension is still 0.
                if (mSizeListener != null && mWidth != 0 && mHeight != 0) {
                    mSizeListener.onVideoSizeChanged(mWidth, mHeight);
                }
                if (mRenderListener != null) {
                    mRenderListener.onRenderStart();
                }
                if (mMonitorListener != null) {
                    mMonitorListener.onFirstFrameRendering(0, System.currentTimeMillis());
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onRenderStart exception, streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onRenderStatistic(Map<String, String> stringInfos, Map<String, Long> longInfos) {
            try {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCRenderStatistic(
                        mDataSource.getStreamId(), stringInfos, longInfos));
            } catch (Exception e) {
                YCLog.error(TAG, "onRenderStatistic exception, streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onRenderStop() {
        }

        @Override
        public void onRenderingInfo(int seiId, long pts, int left, int top, int width, int height) {
            if (mRenderPosition != null) {
                mRenderPosition[0] = left;
                mRenderPosition[1] = top;
                mRenderPosition[2] = left + width;
                mRenderPosition[3] = top + height;
            }
            processSeiData(pts, left, top, width, height);
        }
    };

    /**
     * Relays a render-made capture to the listener stored by getScreenshot.
     */
    private final HYRDefine.OnScreenshotListener mInScreenshotListener = new HYRDefine.OnScreenshotListener() {
        @Override
        public void onScreenshot(Bitmap bitmap) {
            try {
                YCLog.error(TAG, "onScreenshot succ: streamId:" + mStreamID + mDescription);
                if (mScreenshotListener != null) {
                    mScreenshotListener.onScreenshot(bitmap);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onScreenshot exception: streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }
    };

    /**
     * Called by the render for each frame it draws. It records both pts values, runs the
     * statistics and notice batching, reports mosaic range edges, and then tells the app listener.
     */
    private final HYRDefine.OnVideoRenderedPtsListener mInPtsListener = new HYRDefine.OnVideoRenderedPtsListener() {
        @Override
        public void onVideoRenderedPtsChanged(long pts, long originPts, int type) {
            try {
                mRenderPts = pts;
                mOriginPts = originPts;
                processRenderedPts(pts, type);
                if (mRenderListener != null) {
                    // Type 2 is reported as a mosaic range starting (not ended) and -2 as it
                    // ending; other types only update the pts.
                    if (type == 2) {
                        mRenderListener.onRenderMosaicIsEnd(false);
                        YCLog.info(TAG, "onRenderMosaic begin, streamId:" + mStreamID + mDescription);
                    } else if (type == -2) {
                        mRenderListener.onRenderMosaicIsEnd(true);
                        YCLog.info(TAG, "onRenderMosaic end, streamId:" + mStreamID + mDescription);
                    }
                }

                if (mRenderedPtsListener != null) {
                    mRenderedPtsListener.onVideoRenderedPtsChanged(pts);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onVideoRenderedPtsChanged exception streamId:" + mStreamID + ", info:" +
                        YCLog.getExceptionString(e) + mDescription);
            }
        }
    };

    /**
     * Forwards export progress and results to the listener stored by exportMedia, when there is
     * one.
     */
    private final HYRGIFExportListener mInExportListener = new HYRGIFExportListener() {
        @Override
        public void completeCallback(String fileName) {
            if (mExportListener != null) {
                mExportListener.completeCallback(fileName);
            }
        }

        @Override
        public void progressCallback(float progress) {
            if (mExportListener != null) {
                mExportListener.progressCallback(progress);
            }
        }

        @Override
        public void errorCallback(ExportResult result) {
            // Busy and OutputNotReachable are kept as they are; every other result, null included,
            // reaches the listener as DecodingError.
            HYRGIFExportListener.ExportResult finalResult = HYRGIFExportListener.ExportResult.DecodingError;
            if (result == HYRGIFExportListener.ExportResult.Busy) {
                finalResult = HYRGIFExportListener.ExportResult.Busy;
            } else if (result == HYRGIFExportListener.ExportResult.OutputNotReachable) {
                finalResult = HYRGIFExportListener.ExportResult.OutputNotReachable;
            }
            if (mExportListener != null) {
                mExportListener.errorCallback(finalResult);
            }
        }
    };

    /**
     * Hands view surfaces to the render. A changed surface is added with its view and parent
     * sizes, scale mode and index; a destroyed one is removed.
     */
    private final HYMVideoView.OnSurfaceListener surfaceListener = new HYMVideoView.OnSurfaceListener() {
        @Override
        public void onSurfaceChanged(Object surface, int width, int height, int right,
                                     int bottom, int type, boolean baseView, int index) {
            try {
                RenderSurface renderSurface = new RenderSurface();
                renderSurface.isBaseView = baseView;
                renderSurface.surface = surface;
                renderSurface.viewWidth = width;
                renderSurface.viewHeight = height;
                renderSurface.parentWidth = right;
                renderSurface.parentHeight = bottom;
                renderSurface.scaleMode = type;
                renderSurface.videoIndex = index;
                synchronized (mVideoRenderLock) {
                    YCLog.info(TAG, "onSurfaceChanged surface:" + surface + " videoRender:" + mVideoRender +
                            ", streamId:" + mStreamID + ", baseView:" + baseView + ", index:" + index + mDescription);
                    if (mVideoRender != null) {
                        // Records only the first time any surface reaches the render; later
                        // surface changes leave the tick as it is.
                        if (mSurfaceReadyTime == 0) {
                            mSurfaceReadyTime = HYMedia.getInstance().getSdkTickCount();
                        }
                        mVideoRender.setAttributes(new RenderAttributes().setObject(
                                "attr_obj_addRenderSurface", renderSurface));
                    }

                    // Smooth switching removes the previous layout's views only here, after the
                    // new surface has been given to the render; mLastLayout is not cleared, so
                    // each later surface change removes them again.
                    if (mUseSmoothSwitchView) {
                        if (mLastLayout != null) {
                            YCLog.info(TAG, "onSurfaceChanged removeVideoView streamId:" + mStreamID +
                                    ", mLastLayout:" + mLastLayout + mDescription);
                            mLastLayout.removeVideoView();
                        }
                    }
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onSurfaceChanged excption streamId:" + mStreamID + ", info:" +
                        YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onSurfaceDestroyed(Object surface) {
            try {
                // Only the surface object is filled in, since removal is matched by the surface
                // alone.
                RenderSurface renderSurface = new RenderSurface();
                renderSurface.surface = surface;
                synchronized (mVideoRenderLock) {
                    YCLog.info(TAG, "onSurfaceDestroyed surface:" + surface + " videoRender:" + mVideoRender +
                            ", streamId:" + mStreamID + mDescription);
                    if (mVideoRender != null) {
                        mVideoRender.setAttributes(new RenderAttributes().setObject(
                                "attr_obj_removeRenderSurface", renderSurface));
                    }
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onSurfaceDestroyed exception streamId:" + mStreamID +
                        YCLog.getExceptionString(e) + mDescription);
            }
        }
    };

    /**
     * Per-frame events from the decoder, which drive rendering, timing capture and SEI queuing.
     */
    private final HYCDefine.FrameInfoListener mFrameInfoListener = new HYCDefine.FrameInfoListener() {
        @Override
        public void onDecodedSeiDataReceived(int type, long pts, byte[] sei) {
            try {
                addDecodedSeiDataPool(pts, sei);
            } catch (Exception e) {
                YCLog.error(TAG, "onDecodedSeiDataReceived exception streamId:" + mStreamID +
                        ", seiData:" + Arrays.toString(sei) +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onFrameInputted(int type, long startPts, long endPts) {
            try {
                if (mVideoRender != null) {
                    mVideoRender.setAttributes(new RenderAttributes().setObject(
                            "attr_uint32_addOriginPts", new TimeRange(startPts, endPts)));
                }

                if (mMapToDecodeTime != null) {
                    mMapToDecodeTime.put(startPts, HYMedia.getInstance().getSdkTickCount());
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onFrameInputted exception streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onFrameOutputted(int type, long pts) {
            try {
                if (mVideoRender != null) {
                    mRenderFrame.ptsInMs = pts;
                    mVideoRender.renderFrame(mRenderFrame, mInPtsListener);
                }

                // The decoded tick is stored for processRenderedPts; the external-surface path
                // reports it directly, as nothing renders there to remove the entry.
                long decodedTimestamp = HYMedia.getInstance().getSdkTickCount();
                if (mMapDecodedTime != null && !mUseExternalSurface) {
                    mMapDecodedTime.put(pts, decodedTimestamp);
                }

                // With no render there is no rendered-pts callback, so the pts values are set here
                // and a notice is queued with render time 0 and type 0.
                if (mUseExternalSurface) {
                    mRenderPts = mOriginPts = pts;
                    Long v = mMapToDecodeTime != null ? mMapToDecodeTime.remove(pts) : null;
                    long decodeTime = v != null ? v : 0;

                    videoRenderNotify(mDataSource.getGroupId(), mDataSource.getStreamId(),
                            pts, decodeTime, decodedTimestamp, 0, 0);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onFrameOutputted exception streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onSeiDataReceived(int type, long pts, byte[] sei) {
            try {
                addSeiDataPool(pts, sei);
                if (mSeiDataListener != null) {
                    mSeiDataListener.onSeiDataEx(sei);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onSeiDataReceived exception streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }
    };

    /**
     * Decoder configuration, error and statistics events, turned into size, format, error and
     * enhance updates.
     */
    private final HYCDefine.DecoderListener mDecoderListener = new HYCDefine.DecoderListener() {
        // The first call records the header time. Size and codec are applied unless duplicate mode
        // is on and the codec's mime differs from the header's. The enhance config is then
        // refreshed and pushed to the render.
        public void onConfigUpdated(int codecType, int width, int height) {
            try {
                if (mSetHeaderTime == 0) {
                    mSetHeaderTime = System.currentTimeMillis();
                }

                String mime = getMimeByCodec(codecType);
                YCLog.info(TAG, "onConfigUpdated width:" + width + " height:" + height +
                        ", streamId:" + mStreamID + mDescription);
                // In duplicate mode, a config from the other codec must not change the output
                // size; that size changes through onDuplicateSwitchStart instead.
                if (!mEnableBackMode || (mVideoHeader.mMime.equals(mime))) {
                    mWidth = width;
                    mHeight = height;
                    mVideoHeader.changeVideoSize(width, height);
                    mHYCConfig.mWidth = width;
                    mHYCConfig.mHeight = height;
                    mHYCConfig.mCodecType = codecType;
                    if (mVideoRender != null) {
                        mHYRConfig.setSize(width, height);
                        mVideoRender.configure(mHYRConfig, mInRenderListener);
                    }
                    if (mSizeListener != null) {
                        mSizeListener.onVideoSizeChanged(width, height);
                    }
                }

                // Re-evaluated with the current size, which may be the old one when the new config
                // was skipped just above.
                HYMVideoEnhanceCenter.checkEnableEnhance(mStreamInfo, mEnhanceConfig,
                        true, mWidth, mHeight);

                // fill dynamic library directory
                mEnhanceConfig.qualcommSoPath = mAppDynamicLibraryDir;
                mEnhanceConfig.supportReportIMEBattery = HYMedia.getInstance().isSupportReportIMEBattery();
                mEnhanceConfig.suitableTemperature = HYMedia.getInstance().getSuitableTemperature();
                mEnhanceConfig.aiImageEnhancementStrategy = HYMedia.getInstance().getAiImageEnhancementStrategy();
                mEnhanceConfig.aiImageEnhancementHatConfig = HYMedia.getInstance().getAiImageEnhancementHatConfig();

                // A model name is looked up only when enhance is enabled; otherwise null is sent,
                // which resets the render's model info to none.
                String modelName = mEnhanceConfig.enabled ? HYMVideoEnhanceCenter.queryModelName(
                        mStreamInfo, mEnhanceConfig.frameworkType, mWidth, mHeight) : null;
                if (mVideoRender != null) {
                    mVideoRender.setAttributes(new RenderAttributes().setObject(
                            "attr_obj_updateEnhanceConfig", mEnhanceConfig));
                    mVideoRender.setAttributes(new RenderAttributes().setString(
                            "attr_uint32_resetEnhanceModelInfo", modelName));
                    // Cleared only when a render received the config, so without one a pending
                    // reset stays set.
                    mNeedResetEnhanceInfo = false;
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onConfigUpdated exception streamId:" + mStreamID +
                        YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onDecodeTooSlow(int codecType, int decodedFps, int videoFps) {
            YCLog.info(TAG, "onDecodeTooSlow streamId:" + mStreamID + ", codecType:" + codecType +
                    " decodedFps:" + decodedFps + " videoFps:" + videoFps + mDescription);
            try {
                HYMedia.getInstance().requestMethod(
                        new YCMediaRequest.YCDecoderSlowNotify(mDataSource.getStreamId(),
                                decodedFps, videoFps));
            } catch (Exception e) {
                YCLog.error(TAG, "onDecodeTooSlow exception streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onDecoderBufferStatus(int codecType, int type, int inputFps, int outputFps,
                                          boolean full) {
            YCLog.info(TAG, "onDecoderBufferStatus streamId:" + mStreamID + ", codecType:" + codecType +
                    ", decoderFlag:" + type + " decodedFps:" + inputFps + " videoFps:" + outputFps +
                    ", isFull:" + full + mDescription);
            try {
                HYMedia.getInstance().requestMethod(
                        new YCMediaRequest.YCDecoderStatusNotify(mDataSource.getStreamId(),
                                type, inputFps, outputFps, full));
            } catch (Exception e) {
                YCLog.error(TAG, "onDecoderBufferStatus exception streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        // Maps decoder error codes: 1 gives CODEC_EXCEPTION; 0 gives the HEVC error for codec 201;
        // -104 gives the thread-hang error for the codec; every other case, including 0 on AVC,
        // keeps HARD_DECODE_ERROR.
        public void onError(int codecType, int error, String msg) {
            try {
                HYConstant.LivePlayerError err = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                if (error == 1) {
                    err = HYConstant.LivePlayerError.CODEC_EXCEPTION;
                } else if (error == 0) {
                    if (codecType == 201) {
                        err = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                    }
                } else if (error == -104) {
                    YCLog.error(TAG, "onError, streamId:" + mStreamID + ", " + msg + mDescription);
                    err = codecType == 201 ?
                            HYConstant.LivePlayerError.HARD_HEVC_DECODE_THREAD_HANG
                            : HYConstant.LivePlayerError.HARD_DECODE_THREAD_HANG;
                }

                if (mErrorListener != null) {
                    mErrorListener.onError(err);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "decode onError exception, streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @SuppressLint("InlinedApi")
        public void onOutputFormatChanged(int codecType, MediaFormat format) {
            try {
                YCLog.info(TAG, "onOutputFormatChanged streamId:" + mStreamID + ", codecType:" + codecType +
                        ", enableCropVideoSize" + mEnableCropVideoSize + ", format:" + format + mDescription);

                String mime = getMimeByCodec(codecType);
                if (mFormatListener != null) {
                    mFormatListener.onVideoFormatChanged(format);
                }

                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (mEnableCropVideoSize) {
                    // Crop bounds are inclusive. crop-left 0 and crop-right 1919 give width 1920,
                    // and crop-top 0 with crop-bottom 1079 give 1080 even when KEY_HEIGHT says
                    // 1088.
                    if (format.containsKey("crop-left") && format.containsKey("crop-right")) {
                        width = format.getInteger("crop-right") + 1 - format.getInteger("crop-left");
                    }
                    if (format.containsKey("crop-top") && format.containsKey("crop-bottom")) {
                        height = format.getInteger("crop-bottom") + 1 - format.getInteger("crop-top");
                    }
                }

                boolean isHDR = false;
                // HDR means BT.2020 primaries with a transfer above the SDR one, such as ST 2084
                // or HLG. Statistics are considered only when both keys are present.
                if (format.containsKey(MediaFormat.KEY_COLOR_STANDARD) &&
                        format.containsKey(MediaFormat.KEY_COLOR_TRANSFER)) {
                    int standard = format.getInteger(MediaFormat.KEY_COLOR_STANDARD);
                    int transfer = format.getInteger(MediaFormat.KEY_COLOR_TRANSFER);
                    if (standard == MediaFormat.COLOR_STANDARD_BT2020 &&
                            transfer > MediaFormat.COLOR_TRANSFER_SDR_VIDEO) {
                        isHDR = true;
                        if (mVideoRender != null) {
                            mHYRConfig.hdrMode = true;
                            mVideoRender.configure(mHYRConfig, mInRenderListener);
                        }
                    } else {
                        if (mVideoRender != null) {
                            mHYRConfig.hdrMode = false;
                            mVideoRender.configure(mHYRConfig, mInRenderListener);
                        }
                    }
                    trySendStatistics(isHDR);
                }

                // Without cropping, a change counts only when width and height both differ:
                // 1280x720 to 1280x1080 does not count. With cropping enabled, either one
                // differing counts.
                boolean changesize = (width != mWidth && height != mHeight);
                if (mEnableCropVideoSize) {
                    changesize = (width != mWidth || height != mHeight);
                }
                if (changesize) {
                    YCLog.info(TAG, "output size is different with header streamId:" + mStreamID +
                            ", old:" + mWidth + "*" + mHeight + " , new:" + width + "*" + height +
                            ", curMime:" + mVideoHeader.mMime + mDescription);
                    // The listener and stored size follow the rule used in onConfigUpdated; the
                    // header and render are resized only when the codec's mime matches the
                    // header's.
                    if (!mEnableBackMode || (mime.equals(mVideoHeader.mMime))) {
                        if (mSizeListener != null) {
                            mSizeListener.onVideoSizeChanged(width, height);
                        }
                        if (mime.equals(mVideoHeader.mMime)) {
                            mVideoHeader.changeVideoSize(width, height);
                            if (mVideoRender != null) {
                                mHYRConfig.setSize(width, height);
                                mVideoRender.configure(mHYRConfig, mInRenderListener);
                            }
                        }
                        mWidth = width;
                        mHeight = height;
                    }
                }

                // A pending stream-info change forces the enhance refresh even when the size is
                // unchanged.
                if (changesize || mNeedResetEnhanceInfo) {
                    HYMVideoEnhanceCenter.checkEnableEnhance(mStreamInfo, mEnhanceConfig,
                            true, mWidth, mHeight);
                    mEnhanceConfig.qualcommSoPath = mAppDynamicLibraryDir;
                    mEnhanceConfig.supportReportIMEBattery = HYMedia.getInstance().isSupportReportIMEBattery();
                    mEnhanceConfig.suitableTemperature = HYMedia.getInstance().getSuitableTemperature();
                    mEnhanceConfig.aiImageEnhancementStrategy = HYMedia.getInstance().getAiImageEnhancementStrategy();
                    mEnhanceConfig.aiImageEnhancementHatConfig = HYMedia.getInstance().getAiImageEnhancementHatConfig();

                    String modelName = mEnhanceConfig.enabled ? HYMVideoEnhanceCenter.queryModelName(
                            mStreamInfo, mEnhanceConfig.frameworkType, mWidth, mHeight) : null;
                    if (mVideoRender != null) {
                        mVideoRender.setAttributes(new RenderAttributes().setObject(
                                "attr_obj_updateEnhanceConfig", mEnhanceConfig));
                        mVideoRender.setAttributes(new RenderAttributes().setString(
                                "attr_uint32_resetEnhanceModelInfo", modelName));
                        mNeedResetEnhanceInfo = false;
                    }
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onOutputFormatChanged exception streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        // Decoder statistics are forwarded as they are, tagged with this stream's id.
        public void onStatisticReport(Map<String, String> stringInfos, Map<String, Long> longInfos) {
            try {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCDecoderStatistic(
                        mDataSource.getStreamId(), stringInfos, longInfos));
            } catch (Exception e) {
                YCLog.error(TAG, "onStatisticReport exception streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        // Logs the decoder's periodic result together with the render's statistics, and raises
        // onRenderStop(5000) when the decoder produced frames but the render reports it has
        // stopped.
        public void onStatisticResult(int colorId, String result, int statistic) {
            try {
                String renderInfo = "[decoded:" + statistic + "] ";
                boolean renderStop = false;
                if (mVideoRender != null) {
                    Integer v = (Integer) mVideoRender.getAttribute("attr_uint32_checkRenderStop");
                    if (v != null) {
                        renderStop = ((int) v > 0);
                        if (statistic > 0 && renderStop) {
                            YCLog.info(TAG, "onRenderStop streamId:" + mStreamID + ", interval:5000" + mDescription);
                            if (mRenderListener != null) {
                                mRenderListener.onRenderStop(5000);
                            }
                        }
                    }
                    renderInfo += (", renderStop:" + v + ", " + (String) mVideoRender.getAttribute("attr_str_getStatistics"));
                }
                YCLog.info(TAG, "streamId:" + mStreamID + ", " + result + renderInfo + mDescription);
                // Resends statistics only if the brightness changed, since the HDR flag passed in
                // is the current one.
                trySendStatistics(mIsHDR);
            } catch (Exception e) {
                YCLog.error(TAG, "onStatisticResult exception streamId:" + mStreamID +
                        YCLog.getExceptionString(e) + mDescription);
            }
        }
    };

    /**
     * Handles the decoder's duplicate-decoding results and the moments it switches output to the
     * other codec.
     */
    private final HYCDefine.DuplicateModeListener mDuplicateListener = new HYCDefine.DuplicateModeListener() {
        @Override
        public void onDuplicateModeResult(boolean enable) {
            YCLog.info(TAG, "onDuplicateModeResult=" + enable + ", streamId:" + mStreamID + mDescription);
            // Back mode makes onConfigUpdated and onOutputFormatChanged ignore sizes from the
            // codec that is not in the header; the result is reported to HYMedia as 1 or 0.
            mEnableBackMode = enable;
            HYMedia.getInstance().requestMethod(
                    new YCMediaRequest.YCNotifyAutoSwitchOpen(mDataSource.getStreamId(), enable ? 1 : 0));
        }

        @Override
        public void onDuplicateSwitchStart(int codecType, int width, int height) {
            try {
                String mime = getMimeByCodec(codecType);
                mVideoHeader.changeMime(mime);
                mVideoHeader.changeVideoSize(width, height);
                if (mVideoRender != null) {
                    mHYRConfig.setSize(width, height);
                    mVideoRender.configure(mHYRConfig, mInRenderListener);
                    mVideoRender.setAttributes(new RenderAttributes().setInt(
                            "attr_uint32_switchDupSurface", 1));
                }
                mWidth = width;
                mHeight = height;
                if (mSizeListener != null) {
                    mSizeListener.onVideoSizeChanged(mWidth, mHeight);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onDuplicateSwitchStart exception streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onMultipleSwitchStart(int codecType, int width, int height, int index) {
            try {
                String mime = getMimeByCodec(codecType);
                mVideoHeader.changeMime(mime);
                mVideoHeader.changeVideoSize(width, height);
                if (mVideoRender != null) {
                    mHYRConfig.setSize(width, height);
                    mVideoRender.configure(mHYRConfig, mInRenderListener);
                    mVideoRender.setAttributes(new RenderAttributes().setInt(
                            "attr_uint32_switchMultiSurface", index));
                }
                mWidth = width;
                mHeight = height;
                if (mSizeListener != null) {
                    mSizeListener.onVideoSizeChanged(mWidth, mHeight);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onDuplicateSwitchStart exception streamId:" + mStreamID +
                        ", info:" + YCLog.getExceptionString(e) + mDescription);
            }
        }
    };
}
