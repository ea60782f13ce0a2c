/*
 * Runs hardware video decoding on its own looper thread: callers post MSG_* messages to the
 * handler built in run(), and the codec is opened, fed, flushed and closed only from those
 * handlers and the methods they call. Compressed frames are read from an OMXDecoderDataPool,
 * queued into a MediaCodec that renders straight to either the app surface or an off-screen
 * surface, and each rendered frame's pts is passed on to listeners. A backup codec can be built
 * ahead of time by MSG_PERHAPS_DECODER and promoted when the stream is opened, which saves
 * creation time at open. Input starvation, repeated try-again results or exceptions close the
 * codec and raise onHardDecoderError, which blocks further decode messages until the next open
 * message. Because the handler and the internal fan-out callback are created in run(), the thread
 * must be started before getHandler or any posting method is used.
 */
package com.dallevex.sdk.live.video.deprecate.OMXRealDecoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.StringUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.FPSHelper;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;
import com.dallevex.sdk.live.video.deprecate.OMXConstant;
import com.dallevex.sdk.live.video.deprecate.OMXCrashDetect;
import com.dallevex.sdk.live.video.deprecate.OMXDecoderRank;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most fields are touched only on the looper thread; the volatile flags are also written or read
 * by the stop-check Timer thread, the watchdog, or callers blocked in the wait methods.
 */
@TargetApi(16)
public class OMXDecoderThread extends Thread {

    private static String TAG = "KWMediaModule/Decoder";

    /**
     * Written by the off-screen screenshot callback and returned by waitUntilGetScreenShot; it is
     * set to null when MSG_GET_SCREENSHOT is handled, so a caller whose wait runs out before the
     * callback sees null.
     */
    private Bitmap mScreenShotBitmap;

    /**
     * Sent as arg2 of MSG_PERHAPS_DECODER by perhapsH264Decoder; HORIZONTAL_VIDEO makes the
     * off-screen pre-create use 1280x720, any other value 960x544.
     */
    public static final int HORIZONTAL_VIDEO = 1;
    public static final int VERTICAL_VIDEO = 2;

    /**
     * Message codes for the handler in run(); MSG_DECODE_VIDEO is not logged on receipt because
     * one arrives per frame.
     */
    public static int MSG_SET_EXTRA_HEAD = 0;
    public static int MSG_OPEN_VIDEO_DEC = 1;
    public static int MSG_DECODE_VIDEO = 2;
    public static int MSG_CLOSE_VIDEO = 3;
    public static int MSG_SET_SURFACE = 4;
    public static int MSG_DECODE_VIDEO_REVERT = 5;
    public static int MSG_DECODE_FLUSH = 6;

    public static int MSG_PERHAPS_DECODER = 7;
    public static int MSG_SURFACE_CHANGED = 8;
    public static int MSG_SURFACE_REDRAW = 9;
    public static int MSG_SURFACE_DESTROYED = 10;
    public static int MSG_INIT_OFFSCREEN = 11;
    public static int MSG_GET_SCREENSHOT = 12;
    public static int MSG_INIT_OFFSCREEN_STATUS = 13;
    public static int MSG_SURFACE_UNLINK = 14;
    public static int MSG_SET_OFFSCREEN_SURFACE = 15;

    /**
     * Same values that MediaCodec.dequeueOutputBuffer returns for INFO_OUTPUT_FORMAT_CHANGED,
     * INFO_OUTPUT_BUFFERS_CHANGED and INFO_TRY_AGAIN_LATER.
     */
    private static final int INFO_OUTPUT_FORMAT_CHANGED = -2;
    private static final int INFO_OUTPUT_BUFFERS_CHANGED = -3;
    private static final int INFO_TRY_AGAIN_LATER = -1;
    /**
     * Number of codec rebuilds allowed for the video/avc stream after MAX_TRY_AGAIN_TIME try-again
     * results; once reached, the next try-again result is reported as an error instead.
     */
    private static final int MAX_REBUILD_CODEC_TIME = 2;
    /**
     * Try-again results counted across decode calls; the count drops to 0 on any output frame, on
     * close and after each rebuild.
     */
    private static final int MAX_TRY_AGAIN_TIME = 48;
    /**
     * Delay in ms between revert-decode retries while frames are rendering; retryDecode uses 0
     * when nothing is rendering yet.
     */
    private static final int IDLE_DECODE_INTERVAL = 20;
    /**
     * Time in ms without an output frame after which the stop-check timer reports onDecoderStop;
     * also that timer's initial delay.
     */
    private static final int RENDER_STOP_INTERVAL = 6000;
    /**
     * Static, so every instance of this class shares the current target surface; close() and
     * openOffscreenVideoDec overwrite it.
     */
    private static Surface mSurface = null;
    /**
     * Static hand-over slot: createBakupOffScreenDecoder stores the new off-screen surface here
     * and openOffscreenVideoDec moves it into mSurface and clears it.
     */
    private static Surface mOffscreenSurface = null;
    /**
     * Consecutive failed dequeueInputBuffer calls; reset on every output frame, and more than
     * LIMIT_CONTINUE_DEQUEUE_FAIL of them raises a hard-decoder error and closes.
     */
    private int mContinueDequeueFailNum = 0;
    private static final int LIMIT_CONTINUE_DEQUEUE_FAIL = 20;
    private OMXDecoderDataPool mPool;
    private OMXAgent.OMXCallback mCallback;
    /**
     * Listeners reached through mCallback; add, remove and most fan-out methods lock on this
     * instance while touching it.
     */
    private ArrayList<OMXAgent.OMXCallback> mCallbackList = new ArrayList<OMXAgent.OMXCallback>();
    private OMXAgent.OMXSurfaceChanged mOMXSurfaceChanged;
    /**
     * Each queued input frame appends its pts and each rendered output frame removes the head, so
     * the head is the oldest queued frame not yet matched by an output.
     */
    LinkedList<Long> mPtsQueue = new LinkedList<Long>();

    /**
     * Volatile because the stop-check Timer thread clears it; an output frame seen while it is
     * false is treated as the start of rendering.
     */
    private volatile boolean mRendering = false;
    /**
     * True from each realClose until the first output frame; it is passed to onDecoderStart and
     * picks error code 0 (before first frame) or 1 (after) on decode failures.
     */
    private volatile boolean mFirstRendering = true;
    /**
     * Wall-clock ms of the last output frame, compared by the stop-check task against
     * RENDER_STOP_INTERVAL.
     */
    private long mLastRenderTimestamp = 0;
    private Timer mTimer;

    private Handler mHandler;
    private MediaCodec mDecoder;
    /**
     * Codecs whose release() also threw inside realClose are kept here rather than dropped.
     */
    private ArrayList<MediaCodec> mUnRecycleDecoder = new ArrayList<MediaCodec>();
    /**
     * Copy of the last parameter-set header, re-queued after every flush, rebuild or switch so the
     * new codec state can decode the next frame.
     */
    private byte[] mHeader;
    private int mHeaderLen;
    /**
     * Set by onHardDecoderError; while true, MSG_DECODE_VIDEO does no decoding, and only
     * MSG_OPEN_VIDEO_DEC clears it.
     */
    private boolean mChanged2Soft = false;

    /**
     * One BufferInfo reused for every dequeueOutputBuffer call; it is created alongside each
     * codec.
     */
    @SuppressLint("NewApi")
    private BufferInfo mBufInfo;
    private ByteBuffer[] mInputBuffers = null;
    /**
     * Surface the current mDecoder was configured with; rebootCodecIfNeed rebuilds the codec
     * whenever this differs from mSurface.
     */
    private Surface mConfigureSurface = null;
    private int mCodecType = 0;
    /**
     * Codec type mBakDecoder was created for; -1 until the first backup is made, and realInitCodec
     * only promotes the backup when it equals mCodecType.
     */
    private int mBakupCodecType = -1;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * mDequeueFailCount, mThrowBFrameCount, mInputCount and mFrmIdx are reported and set back to 0
     * by printLog.
     */
    private int mDequeueFailCount = 0;
    private int mThrowBFrameCount = 0;
    private int mInputCount = 0;
    private int mFrmIdx = 0;
    private int mFirstFrmIdx = 0;
    /**
     * Monitor that waitUntilSurfaceSetup waits on and notifySurfaceSetup signals after
     * MSG_SET_SURFACE is handled.
     */
    public Object mSetSurfaceLock = new Object();
    private volatile boolean mSurfaceSetup = false;
    /**
     * Codec built ahead of the open message; realInitCodec or openOffscreenVideoDec moves it into
     * mDecoder and then clears this field.
     */
    private MediaCodec mBakDecoder;
    /**
     * Holds one of the CODEC_STATUS_* values; in this file it is only set and logged.
     */
    private int mCodecStstus = 0;
    public static final int CODEC_STATUS_STOPED = 0;
    public static final int CODEC_STATUS_RUNNING = 1;
    public static final int CODEC_STATUS_RELEASE = 2;
    public Object mScreenShotLock = new Object();
    private volatile boolean mScreenShot = false;
    private int mTryAgainTime = 0;
    private int mRebuildCodecTime = 0;
    /**
     * True after close(); the next MSG_DECODE_VIDEO reports onOMXRenderBegin once and clears it.
     */
    private boolean mIsFirstFrame = true;
    private OMXAgent.OMXMonitorCallback mMonitorCallback;
    private OMXAgent.OMXPTSNotifyCallback mOMXPTSNotifyCallback;
    private OMXAgent.OnVideoRenderPtsListener mVideoRenderPtsListenr;
    private long mStreamId;
    private long mUserGroupId;
    private OMXWatchdog mWatchdog;
    /**
     * True only while MSG_CLOSE_VIDEO is handled; the watchdog passes its negation as the
     * isFirstRender argument of the error.
     */
    private volatile boolean mEnterCloseApi;

    /**
     * 视频队列
     *
     * @param pool
     */
    public OMXDecoderThread(OMXDecoderDataPool pool) {
        // The pool listener is installed here, but mCallback stays null until run() executes, so
        // pool notifications before then are ignored by the null checks.
        mPool = pool;
        mPool.setListener(mListener);
        mWatchdog = new OMXWatchdog(mWatchdogCallback);
    }

    /**
     * Null until run() has prepared the looper and built the handler.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public void setOMXMonitorCallback(OMXAgent.OMXMonitorCallback listener) {
        mMonitorCallback = listener;
    }

    public void setOMXPTSNotifyCallback(OMXAgent.OMXPTSNotifyCallback listener) {
        mOMXPTSNotifyCallback = listener;
    }

    public void setOnVideoRenderPtsListener(OMXAgent.OnVideoRenderPtsListener listener) {
        mVideoRenderPtsListenr = listener;
    }

    /**
     * 队列切换的监听
     */
    private OMXDecoderDataPool.ISwitchWorkQueueListener mListener = new OMXDecoderDataPool.ISwitchWorkQueueListener() {
        @Override
        public void onRiskThrowData() {
            YCLog.info(TAG, "onRiskThrowData");
            if (mCallback != null && mDecoder != null) {
                mCallback.onHardDecoderSlow();
            }
        }

        @Override
        public void onRiskRelieve() {
            YCLog.info(TAG, "onRiskRelieve");
            if (mCallback != null && mDecoder != null) {
                mCallback.onDecoderStart(mCodecType, mFirstRendering);
            }
        }
    };

    /**
     * Fires when one handled message takes longer than the watchdog allows; it reports error code
     * 2, then a close error, and stops the watchdog so one slow message produces one report.
     */
    private OMXWatchdog.WatchdogCallback mWatchdogCallback = new OMXWatchdog.WatchdogCallback() {
        @Override
        public void onWatchdogApiTimerOut(int what) {
            YCLog.error(TAG, "Call OMX API time out! msg.what:" + what);
            mCallback.onHardDecoderError(2, mCodecType, !mEnterCloseApi);
            mCallback.onHardDecoderCloseError();
            mWatchdog.stopApiWatchdog();
        }
    };

    /**
     * Pending revert retries are dropped first so they do not run against the codec state that the
     * flush replaces.
     */
    private void handleSwitchWorkQueue() {
        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        handleDecoderFlush();
    }

    @TargetApi(16)
    private void handleDecoderFlush() {
        // Either rebuilds the codec (devices where flush is not used) or flushes it, then
        // re-queues the cached header; any exception is swallowed so a failed switch leaves the
        // thread running.
        try {
            YCLog.info(TAG, "begin to switch work queue");
            if (mDecoder != null) {

                if (codecNeedsFlushWorkaround()) {
                    YCLog.info(TAG, "this phone can not flush,so rebuild codec");
                    realClose(false);
                    realInitCodec();
                } else {
                    YCLog.info(TAG, "flush codec");
                    mDecoder.flush();
                    // Flushed inputs never produce output, so their pts must go too or later
                    // output frames would be matched to stale heads.
                    mPtsQueue.clear();
                }

                setExtraHeader(mHeader, mHeaderLen);
            }
            YCLog.info(TAG, "end switch work queue");
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {

        // Looper.prepare must run before the Handler below is constructed on this thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        Looper.prepare();

        // Every message is bracketed by the API watchdog start and stop; exceptions are logged and
        // the message still counts as handled.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                if (msg.what != MSG_DECODE_VIDEO) {
                    YCLog.info(TAG, "handle message :" + msg.what);
                }
                try {

                    //启动头超时检查
                    mWatchdog.startApiWatchdog(msg.what);
                    // Cleared for every message so only the close branch leaves it true while the
                    // watchdog is armed.
                    mEnterCloseApi = false;

                    if (msg.what == MSG_SET_EXTRA_HEAD) {

                        // Malformed messages are dropped; the finally block still stops the
                        // watchdog.
                        if (msg.obj == null || !(msg.obj instanceof OMXExtraHeader)) {
                            return true;
                        }
                        if (mMonitorCallback != null) {
                            YCLog.info(TAG, "onSetupFrameHeader:" + System.currentTimeMillis());
                            mMonitorCallback.onSetupFrameHeader(System.currentTimeMillis());
                        }
                        OMXExtraHeader data = (OMXExtraHeader) msg.obj;
                        setExtraHeader(data.mSps_pps_header_data, data.mLen);

                    } else if (msg.what == MSG_CLOSE_VIDEO) {

                        // Marks the close so a watchdog timeout during it is reported with
                        // isFirstRender false.
                        mEnterCloseApi = true;
                        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                        close();

                    } else if (msg.what == MSG_DECODE_VIDEO) {

                        if (mIsFirstFrame) {
                            mIsFirstFrame = false;
                            if (mMonitorCallback != null) {
                                YCLog.info(TAG, "onOMXRenderBegin:" + System.currentTimeMillis());
                                mMonitorCallback.onOMXRenderBegin(System.currentTimeMillis());
                            }
                        }

                        // A live frame supersedes any queued revert-decode retry.
                        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
                        // After a hard-decoder error the message is consumed without decoding
                        // until the next open message clears the flag.
                        if (!mChanged2Soft) {
                            decodeVideoFromMessage();
                        }

                    } else if (msg.what == MSG_OPEN_VIDEO_DEC) {
                        // Cleared before the payload check, so even a malformed open message
                        // re-enables decoding.
                        mChanged2Soft = false;
                        if (msg.obj == null || !(msg.obj instanceof OMXOpenDecData)) {
                            return true;
                        }
                        if (mMonitorCallback != null) {
                            mMonitorCallback.onOpenOMXDecoder(System.currentTimeMillis());
                        }
                        OMXOpenDecData data = (OMXOpenDecData) msg.obj;
                        // Off-screen mode hands over a prepared codec and surface, then tells the
                        // off-screen renderer the size for its aspect ratio.
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            openOffscreenVideoDec(data.mCodec, data.mWidth, data.mHeight, data.mFrameRate);

                            /**
                             * 配置Texture渲染宽高比
                             */
                            OMXOffScreenSurface.getInstace().onVideoConfig(mWidth, mHeight);
                        } else {
                            // On-screen mode configures a codec against the app surface, or waits
                            // for one if none is valid yet.
                            openVideoDec(data.mCodec, data.mWidth, data.mHeight, data.mFrameRate);
                        }

                    } else if (msg.what == MSG_SET_SURFACE) {
                        if (mMonitorCallback != null && msg.obj != null) {
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                        }
                        // A null obj clears the surface and closes the codec; notifySurfaceSetup
                        // then releases any caller blocked in waitUntilSurfaceSetup.
                        Surface surface = (Surface) msg.obj;
                        setSurface(surface);
                        notifySurfaceSetup();

                    } else if (msg.what == MSG_SET_OFFSCREEN_SURFACE) {
                        if (mMonitorCallback != null && msg.obj != null) {
                            mMonitorCallback.onSetupSurface(System.currentTimeMillis());
                        }

                    } else if (msg.what == MSG_GET_SCREENSHOT) {
                        // Cleared before the request so a late or missing callback leaves null for
                        // the waiting caller.
                        mScreenShotBitmap = null;
                        OMXOffScreenSurface.getInstace().onGetScreenShot(new OMXOffScreenSurface.OMXOffScreenShotListener() {
                            @Override
                            public void onBitmap(Bitmap b) {
                                mScreenShotBitmap = b;
                                notifyGetScreenShot();
                            }
                        });

                    } else if (msg.what == MSG_DECODE_VIDEO_REVERT) {
                        // Revert decoding feeds gop-queue frames one per message until a gop head
                        // frame is reached.
                        decodeRevertVideo();

                    } else if (msg.what == MSG_DECODE_FLUSH) {
                        handleSwitchWorkQueue();

                    } else if (msg.what == MSG_PERHAPS_DECODER) {
                        // arg1 carries the codec type and arg2 the orientation; for example arg2 =
                        // HORIZONTAL_VIDEO gives a 1280x720 pre-created off-screen codec,
                        // otherwise 960x544, and the true flag makes it fully close the current
                        // one first.
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            YCLog.info(TAG, "pre create hw off decoder");
                            if (msg.arg2 == 1) {
                                createBakupOffScreenDecoder(msg.arg1, 1280, 720, true);
                            } else {
                                createBakupOffScreenDecoder(msg.arg1, 960, 544, true);
                            }
                        } else {
                            YCLog.info(TAG, "pre create bakup decoder");
                            // On-screen mode only creates the backup codec; it is configured later
                            // by realInitCodec with the real surface and size.
                            createBakupHardDecoder(msg.arg1);
                        }
                    } else if (msg.what == MSG_SURFACE_CHANGED) {
                        OMXOffScreenSurface.getInstace().onVideoSurfaceChanged((OMXOffScreenSurface.SurfaceScaleInfo) msg.obj);

                    } else if (msg.what == MSG_SURFACE_DESTROYED) {
                        OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();

                    } else if (msg.what == MSG_SURFACE_UNLINK) {
                        // Also clears mRendering so the first frame on a relinked surface is
                        // treated as a render start again.
                        OMXOffScreenSurface.getInstace().onVideoSurfaceDestroyed();
                        mRendering = false;
                    } else if (msg.what == MSG_SURFACE_REDRAW) {
                        OMXOffScreenSurface.getInstace().onVideoSurfaceRedraw();

                    } else if (msg.what == MSG_INIT_OFFSCREEN_STATUS) {
                        OMXOffScreenSurface.getInstace().onReset();

                    } else {
                        // Codes without a branch return false, leaving the message unhandled by
                        // this callback.
                        return false;
                    }
                    return true;

                } catch (Exception e) {
                    // Exceptions fall through to return true below, so the looper keeps running.
                    YCLog.error(TAG, "handle message exception = %s", e.getMessage());
                } finally {

                    //关闭超时检查
                    try {
                        mWatchdog.stopApiWatchdog();
                    } catch (Exception e) {
                        YCLog.error(TAG, "handle message exception2 = %s", e.getMessage());
                    }
                }
                return true;
            }
        });

        // Internal fan-out callback that every decoder event goes through; start and close also
        // report CODEC_STATUS_RUNNING or CODEC_STATUS_RELEASE for the current group and stream ids
        // to HYMedia.
        mCallback = new OMXAgent.OMXCallback() {

            @Override
            public void onDecoderStart(int codecType, boolean firstRendering) {

                synchronized (OMXDecoderThread.this) {
                    HYMedia.getInstance().requestMethod(
                            new YCMediaRequest.YCSetHardDecoderStatus(CODEC_STATUS_RUNNING,
                                    0L, mUserGroupId, mStreamId));
                    for (OMXAgent.OMXCallback listener : mCallbackList) {
                        if (listener != null) {
                            listener.onDecoderStart(codecType, firstRendering);
                        }
                    }
                }
            }

            @Override
            public void onDecoderStop() {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback listener : mCallbackList) {
                        if (listener != null) {
                            listener.onDecoderStop();
                        }
                    }
                }
            }

            @Override
            public void onDecoderOpen(int width, int height) {
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback listener : mCallbackList) {
                        if (listener != null) {
                            listener.onDecoderOpen(width, height);
                        }
                    }
                }
            }

            @Override
            public void onDecoderClose() {
                synchronized (OMXDecoderThread.this) {

                    HYMedia.getInstance().requestMethod(
                            new YCMediaRequest.YCSetHardDecoderStatus(CODEC_STATUS_RELEASE,
                                    0L, mUserGroupId, mStreamId));

                    for (OMXAgent.OMXCallback listener : mCallbackList) {
                        if (listener != null) {
                            listener.onDecoderClose();
                        }
                    }
                }
            }

            @Override
            public void onHardDecoderError(int errorCode, int codecType, boolean isFirstRender) {
                // Before fan-out the error blocks decoding, drops pending decode messages and
                // empties the pool, so no further frames reach the failed codec.
                mChanged2Soft = true;
                mHandler.removeMessages(MSG_DECODE_VIDEO);
                mPool.clear();
                synchronized (OMXDecoderThread.this) {
                    for (OMXAgent.OMXCallback listener : mCallbackList) {
                        if (listener != null) {
                            listener.onHardDecoderError(errorCode, codecType, isFirstRender);
                        }
                    }
                }
            }

            @Override
            public void onHardDecoderCloseError() {
                for (OMXAgent.OMXCallback listener : mCallbackList) {
                    if (listener != null) {
                        listener.onHardDecoderCloseError();
                    }
                }
            }

            @Override
            public void onHardDecoderSlow() {
                for (OMXAgent.OMXCallback listener : mCallbackList) {
                    if (listener != null) {
                        listener.onHardDecoderSlow();
                    }
                }
            }
        };

        // The off-screen listener reports render start and per-frame SEI from the off-screen
        // renderer instead of from codec output.
        if (Build.VERSION.SDK_INT >= 16) {
            OMXOffScreenSurface.getInstace().setOMXOffScreenRenderListener(new OMXOffScreenSurface.OMXOffScreenRenderListener() {
                @Override
                public void renderStart(long renderBlockTime) {
                    if (mMonitorCallback != null) {
                        mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, renderBlockTime);
                    }
                    if (mCallback != null) {
                        YCLog.info(TAG, "OMX offScreen render start");
                        mCallback.onDecoderStart(mCodecType, mFirstRendering);
                    }
                }

                @Override
                public void renderError() {
                    // A render error on the off-screen surface is passed on as a surface change so
                    // the owner can rebind.
                    if (mOMXSurfaceChanged != null) {
                        YCLog.info(TAG, "OMX offScreen render error");
                        mOMXSurfaceChanged.onOMXSurfaceChanged();
                    }
                }

                @Override
                public void renderFrame(long pts, int videoWidth, int videoHeight, int frameId, int gopId) {
                    if (mMonitorCallback != null) {
                        byte[] sei = mPool.getSei(mStreamId, mUserGroupId, pts);
                        if (sei != null && sei.length > 0) {
                            mMonitorCallback.onRenderFrameSei(sei, videoWidth, videoHeight, frameId, gopId);
                        }
                    }
                }
            });
        }

        // Blocks here dispatching messages for the rest of the thread's life.
        Looper.loop();
    }

    /**
     * Returns the oldest pts still waiting for output, or the argument unchanged when the queue is
     * empty (LinkedList.getFirst throws then). Example: queue [100, 140] gives 100; empty queue
     * with argument 90 gives 90.
     */
    public long getPreFramePts(long inputPts) {
        try {
            inputPts = mPtsQueue.getFirst();
        } catch (Exception e) {

        }
        return inputPts;
    }

    public void setOMXSurfaceChangedListener(OMXAgent.OMXSurfaceChanged listener) {
        YCLog.debug(TAG, "setOMXSurfaceChangedListener:", listener);
        mOMXSurfaceChanged = listener;
    }

    /**
     * Adding a listener already in the list does nothing, so each listener is called once per
     * event.
     */
    public void addOMXCallback(OMXAgent.OMXCallback listener) {
        YCLog.debug(TAG, "addOMXCallback, %s", listener);
        synchronized (this) {
            if (mCallbackList.contains(listener)) {
                return;
            }
            mCallbackList.add(listener);
        }
    }

    public void removeOMXCallback(OMXAgent.OMXCallback listener) {
        YCLog.debug(TAG, "removeOMXCallback, %s", listener);
        synchronized (this) {
            mCallbackList.remove(listener);
        }
    }

    /**
     * Replaces any previous timer; the task runs every 500 ms after a 6000 ms delay on the Timer
     * thread, and once the last output is 6000 ms or more old it cancels itself, clears
     * mRendering, reports onDecoderStop and resets the off-screen renderer. Example: last output
     * at 10000 ms, check at 16000 ms, difference 6000, so rendering is declared stopped.
     */
    private void scheduleStopCheckTask() {
        YCLog.debug(TAG, "scheduleStopCheckTask");
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - mLastRenderTimestamp >= RENDER_STOP_INTERVAL) {
                    YCLog.info(TAG, "decoder don't work over %d second , so render stop", RENDER_STOP_INTERVAL / 1000);
                    if (mTimer != null) {
                        mTimer.cancel();
                    }

                    mRendering = false;

                    if (mCallback != null) {
                        mCallback.onDecoderStop();
                    }

                    OMXOffScreenSurface.getInstace().onReset();
                }
            }
        }, RENDER_STOP_INTERVAL, 500);
    }

    /**
     * Runs on the looper thread via MSG_SET_SURFACE; an invalid surface is treated as null, and a
     * null surface also forgets mConfigureSurface when it was the configured one.
     */
    public void setSurface(Surface surface) {
        YCLog.info(TAG, "setSurface:", surface);
        if (surface == null) {
            if (mSurface != null) {
                if (mConfigureSurface != null && mConfigureSurface == mSurface) {
                    mConfigureSurface = null;
                }
            } else {
                YCLog.warn(TAG, "duplicate set surface to null");
            }

        } else if (!surface.isValid()) {
            YCLog.error(TAG, "surface is not valid");
            surface = null;
        }

        // Cleared on every surface change so the next output frame reports render start again.
        mRendering = false;

        // Closes the codec, keeping the size, unless the same non-null surface is set again; for
        // example passing the current valid surface changes nothing, while null always closes. The
        // next decode message then rebuilds through rebootCodecIfNeed.
        if (mSurface != surface || surface == null) {
            realClose(false);
        }

        mSurface = surface;
    }

    private void notifyGetScreenShot() {
        synchronized (mScreenShotLock) {
            mScreenShot = true;
            mScreenShotLock.notify();
        }
    }

    /**
     * Called from another thread after MSG_GET_SCREENSHOT is posted; waits at most five 200 ms
     * rounds, about 1 s, and returns whatever bitmap was stored, possibly null.
     */
    public Bitmap waitUntilGetScreenShot() {
        synchronized (mScreenShotLock) {
            mScreenShot = false;
            int count = 0;
            // Each round counts even when the wait ends early, so the loop is bounded by five
            // waits.
            while (!mScreenShot && count < 5) {
                try {
                    mScreenShotLock.wait(200);
                    count++;
                } catch (Exception e) {
                    YCLog.info(TAG, "mScreenShotLock wait exception " + e.getMessage());
                }
            }

            if (!mScreenShot) {
                YCLog.info(TAG, "mScreenShotLock wait timeout!! ");
            }

            mScreenShot = false;
        }

        return mScreenShotBitmap;
    }

    private void notifySurfaceSetup() {
        synchronized (mSetSurfaceLock) {
            mSurfaceSetup = true;
            mSetSurfaceLock.notify();
        }
    }

    /**
     * Called from another thread after MSG_SET_SURFACE is posted; waits at most ten 200 ms rounds,
     * about 2 s.
     */
    public void waitUntilSurfaceSetup(Surface mCurrentSurface) {

        synchronized (mSetSurfaceLock) {
            int count = 0;
            while (!mSurfaceSetup && count < 10) {
                try {
                    mSetSurfaceLock.wait(200);
                    count++;
                } catch (Exception e) {
                    YCLog.info(TAG, "mSetSurfaceLock wait exception " + e.getMessage());
                }
            }

            // On timeout a hard-decoder error with code 2 is raised, whose isFirstRender argument
            // says whether a surface was being set rather than cleared.
            if (!mSurfaceSetup) {
                YCLog.info(TAG, "mSetSurfaceLock wait timeout surface:" + mCurrentSurface);
                mCallback.onHardDecoderError(2, mCodecType, mCurrentSurface != null);
            }
            // Cleared in every case so the next call needs a fresh notify.
            mSurfaceSetup = false;
        }
    }

    public Surface getSurface() {
        return mSurface;
    }

    @TargetApi(16)
    public void openVideoDec(int codec, int width, int height, int frameRate) {
        YCLog.info(TAG, "openVideoDec, (%d, %d, %d, %d)", codec, width, height, frameRate);

        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
        }

        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }

        mCodecType = codec;
        if (mSurface != null && mSurface.isValid()) {
            realInitCodec();
        } else {
            YCLog.info(TAG, "OMX surface error surface:" + mSurface);
        }
    }

    @TargetApi(16)
    public void openOffscreenVideoDec(int codec, int width, int height, int frameRate) {
        YCLog.info(TAG, "openOffscreenVideoDec, codec:" + codec + "w:" + width + " h:" + height + " fps:" + frameRate);
        boolean isSizeReset = false;
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        if (width != mWidth || height != mHeight) {

            int reCreateKey = HYMedia.getInstance().getConfig(1203);
            // 1:强制重构
            if (reCreateKey == 1) {
                isSizeReset = true;
            }

            YCLog.info(TAG, "openOffscreenVideoDec size changed is detected old(" + mWidth + ":" + mHeight + ") new(" + width + ":" + height + ") reCreateKey:" + reCreateKey);
            mWidth = width;
            mHeight = height;
        }

        // Example: width 0 from the open data gives a 1280x720 codec.
        if (mWidth <= 0 || mHeight <= 0) {
            mWidth = 1280;
            mHeight = 720;
        }

        mCodecType = codec;

        // 已有可用的提前创建的解码器时，只在需要重构时才重新创建
        if (mCodecType != mBakupCodecType || mOffscreenSurface == null || !mOffscreenSurface.isValid() || isSizeReset) {
            YCLog.info(TAG, "openOffscreenVideoDec recreate decoder");
            createBakupOffScreenDecoder(codec, mWidth, mHeight, false);
        }

        //通知上层分辨率回调
        if (mCallback != null) {
            // Reports the final size to listeners before the codec is moved into mDecoder.
            mCallback.onDecoderOpen(mWidth, mHeight);
        }

        // The surface becomes both current and configured so rebootCodecIfNeed sees no change and
        // does not rebuild.
        mSurface = OMXDecoderThread.mOffscreenSurface;
        mConfigureSurface = mOffscreenSurface;

        // Clearing the static slot and mBakDecoder leaves the hand-over one-shot; the next open
        // must build a new pair.
        OMXDecoderThread.mOffscreenSurface = null;
        mDecoder = mBakDecoder;

        mBakDecoder = null;
        mFrmIdx = 0;
        mInputCount = 0;
        mThrowBFrameCount = 0;
        mDequeueFailCount = 0;
        mFirstFrmIdx = 0;
        clearTimer();
        // A fresh Timer with no task; the stop-check task is only scheduled when the first frame
        // is rendered.
        mTimer = new Timer();
        mCodecStstus = 0;

    }

    @TargetApi(16)
    private void createBakupOffScreenDecoder(int codec, int width, int height, boolean closeOld) {

        YCLog.info(TAG, "createBakupOffScreenDecoder Begin codec:" + codec +
                " w:" + width + " h:" + height + " close:" + closeOld);

        if (closeOld) {
            close();
        } else {
            realClose(false);
        }

        // The old off-screen surface is released before a new one is set up, so any codec still
        // bound to it must already be closed above.
        OMXOffScreenSurface.getInstace().releaseSurface();
        OMXDecoderThread.mOffscreenSurface = OMXOffScreenSurface.getInstace().setupSurface();
        if (mOMXSurfaceChanged != null) {
            mOMXSurfaceChanged.onOMXSurfaceChanged();
        }

        YCLog.info(TAG, "createBakupOffScreenDecoder mBakDecoder:" + mBakDecoder + " OMXSurfaceChangedListener:" + mOMXSurfaceChanged);

        try {
            if (mBakDecoder != null) {
                mBakDecoder.release();
                mBakDecoder = null;
            }
        } catch (Exception e) {

        }
        mBakupCodecType = codec;
        String mimetype = "";
        // Unsupported types report error code 2 using the video/avc type value and build nothing.
        switch (mBakupCodecType) {
            case 875967080:
                mimetype = "video/avc";
                break;
            case 1668703592:
                mimetype = "video/hevc";
                break;
            default:
                mCallback.onHardDecoderError(2, 875967080, true);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Codec not support " + mBakupCodecType);
                return;
        }

        // OMXCrashDetect.start is paired with endDelay on each exit after this point that finishes
        // creation or catches its failure.
        OMXCrashDetect.start();

        if (mBakupCodecType == 1668703592) {
            try {

                if (mMonitorCallback != null) {
                    YCLog.info(TAG, "onCreateDecoderStart:" + System.currentTimeMillis());
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }

                mBakDecoder = MediaCodec.createDecoderByType(mimetype);
                MediaFormat mVideoFormat = MediaFormat
                        .createVideoFormat(mimetype, width, height);

                if (mMonitorCallback != null) {
                    YCLog.info(TAG, "onConfigueDecoderStart:" + System.currentTimeMillis());
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                YCLog.info(TAG, "createBakupOffScreenDecoder configure\t%s %s %d-%d %s", mBakDecoder, mOffscreenSurface, width, height,
                        mimetype);
                mBakDecoder.configure(mVideoFormat, mOffscreenSurface, null,
                        0);
                mBakDecoder.start();

                if (mMonitorCallback != null) {
                    YCLog.info(TAG, "onCreateDecoderFinish:" + System.currentTimeMillis());
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }

                // Input buffers and BufferInfo are taken from the backup now because it becomes
                // mDecoder without being reconfigured.
                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, mBakupCodecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }

        } else {
            // The video/avc path needs a ranked decoder name; without one nothing is created.
            OMXDecoderRank.DecoderInfo bestDecoder = OMXDecoderRank.instance().getBestDecoder();
            if (bestDecoder == null || StringUtils.isNullOrEmpty(bestDecoder.name())) {
                mCallback.onHardDecoderError(0, mBakupCodecType, true);
                YCLog.error(TAG, "Nothing found");
                return;
            }

            String codecName = bestDecoder.name();

            try {
                YCLog.info(TAG, "createBakupOffScreenDecoder use codec: %s", codecName);

                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mBakDecoder = MediaCodec.createByCodecName(codecName);


                MediaFormat mVideoFormat = MediaFormat.createVideoFormat(mimetype, width, height);

                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                YCLog.info(TAG, "createBakupOffScreenDecoder configure %s %s %d-%d %s", mBakDecoder, mOffscreenSurface, width, height, mimetype);

                mBakDecoder.configure(mVideoFormat, mOffscreenSurface, null, 0);
                mBakDecoder.start();

                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }

                mInputBuffers = mBakDecoder.getInputBuffers();
                mBufInfo = new BufferInfo();

            } catch (Exception e) {
                mCallback.onHardDecoderError(0, mBakupCodecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "createBakupOffScreenDecoder openVideoDec::Error Occur");
                try {
                    mBakDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mBakDecoder = null;
                OMXCrashDetect.endDelay();
                return;
            }
        }
        OMXCrashDetect.endDelay();
        mWidth = width;
        mHeight = height;
        YCLog.info(TAG, "createBakupOffScreenDecoder Done");
    }

    /**
     * Release errors are logged and the field cleared either way.
     */
    private void releaseBakDecoder() {
        if (mBakDecoder != null) {
            try {
                mBakDecoder.release();
            } catch (Exception e) {
                YCLog.error(TAG, e);
            }
            mBakDecoder = null;
        }
    }

    @TargetApi(16)
    private void createBakupHardDecoder(int codec) {
        if (mBakDecoder == null || codec != mBakupCodecType) {
            YCLog.info(TAG, "pre create bakup Decoder");
            releaseBakDecoder();
            mBakupCodecType = codec;
            if (mBakupCodecType == 1668703592) {
                try {
                    mBakDecoder = MediaCodec.createDecoderByType("video/hevc");
                    mBufInfo = new BufferInfo();
                } catch (Exception e) {
                    try {
                        mBakDecoder.release();
                    } catch (Exception e1) {
                        YCLog.error(TAG, e1);
                    }
                    mBakDecoder = null;
                }
            } else {
                OMXDecoderRank.DecoderInfo bestDecoder = OMXDecoderRank.instance().getBestDecoder();
                if (bestDecoder == null || StringUtils.isNullOrEmpty(bestDecoder.name())) {
                    YCLog.error(TAG, "Nothing found");
                    return;
                }

                String codecName = bestDecoder.name();
                try {
                    mBakDecoder = MediaCodec.createByCodecName(codecName);
                    mBufInfo = new BufferInfo();
                } catch (Exception e) {
                    try {
                        mBakDecoder.release();
                    } catch (Exception e1) {
                        YCLog.error(TAG, e1);
                    }
                    mBakDecoder = null;
                }
            }
        }

    }

    @TargetApi(16)
    private void realInitCodec() {

        if (mSurface == null || !mSurface.isValid()) {
            YCLog.error(TAG, "surface invalid!!");

        } else {
            // A pending pre-create would replace the codec being set up here, so it is dropped.
            mHandler.removeMessages(MSG_PERHAPS_DECODER);
            if (mBakupCodecType == mCodecType && mBakDecoder != null) {
                try {
                    String mimetype = "";
                    OMXCrashDetect.start();
                    switch (mCodecType) {
                        case 875967080:
                            mimetype = "video/avc";
                            break;
                        case 1668703592:
                            mimetype = "video/hevc";
                            break;
                        default:
                            mCallback.onHardDecoderError(2, 875967080,
                                    true);
                            YCLog.error(TAG, "realInitCodec::Codec not support " + mCodecType);
                            return;
                    }

                    // Promotes the backup; its BufferInfo was already made in
                    // createBakupHardDecoder.
                    mDecoder = mBakDecoder;

                    if (mMonitorCallback != null) {
                        mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                    }

                    MediaFormat mVideoFormat = MediaFormat.createVideoFormat(mimetype, mWidth, mHeight);

                    if (mMonitorCallback != null) {
                        mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                    }

                    mDecoder.configure(mVideoFormat, mSurface, null, 0);

                    YCLog.info(TAG, "realInitCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, mimetype);
                    mDecoder.start();

                    if (mMonitorCallback != null) {
                        mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                    }

                    if (mCallback != null) {
                        mCallback.onDecoderOpen(mWidth, mHeight);
                    }

                    mInputBuffers = mDecoder.getInputBuffers();
                    OMXCrashDetect.endDelay();
                    YCLog.info(TAG, "initCodec openVideoDec::Done");

                    // Records the configured surface so rebootCodecIfNeed can detect later surface
                    // changes.
                    mConfigureSurface = mSurface;

                    mFrmIdx = 0;
                    mFirstFrmIdx = 0;
                    clearTimer();
                    mTimer = new Timer();
                    mCodecStstus = 0;

                } catch (Exception e) {
                    mCallback.onHardDecoderError(0, mCodecType, true);
                    YCLog.error(TAG, e);
                    YCLog.error(TAG, "openVideoDec::Error Occur");
                    try {
                        mDecoder.release();
                    } catch (Exception e1) {
                        YCLog.error(TAG, e1);
                    }
                    mDecoder = null;
                    // Both fields point at the same failed codec, so both are cleared.
                    mBakDecoder = null;
                    OMXCrashDetect.endDelay();
                    return;
                }
            } else {
                releaseBakDecoder();
                initCodec();
            }
            // After either branch the backup has been promoted or released, so the field is
            // cleared.
            mBakDecoder = null;

        }
    }

    @TargetApi(16)
    private void initCodec() {

        if (mBakupCodecType == mCodecType && mDecoder != null) {
            YCLog.error(TAG, "initCodec has created Decoder");
            if (mCallback != null) {
                mCallback.onDecoderOpen(mWidth, mHeight);
            }
            return;
        }

        String mimetype = "";
        switch (mCodecType) {
            case 875967080:
                mimetype = "video/avc";
                break;
            case 1668703592:
                mimetype = "video/hevc";
                break;
            default:
                mCallback.onHardDecoderError(2, 875967080, true);
                YCLog.error(TAG, "initCodec openVideoDec::Codec not support " + mCodecType);
                return;
        }

        OMXCrashDetect.start();

        if (mCodecType == 1668703592) {
            try {

                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }

                mDecoder = MediaCodec.createDecoderByType(mimetype);
                MediaFormat mVideoFormat = MediaFormat.createVideoFormat(mimetype, mWidth, mHeight);

                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                mDecoder.configure(mVideoFormat, mSurface, null, 0);

                YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, mimetype);
                mDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }

                if (mCallback != null) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }

                mInputBuffers = mDecoder.getInputBuffers();
                mBufInfo = new BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, mCodecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mDecoder = null;

                OMXCrashDetect.endDelay();
                return;
            }
        } else {
            OMXDecoderRank.DecoderInfo bestDecoder = OMXDecoderRank.instance().getBestDecoder();
            if (bestDecoder == null || StringUtils.isNullOrEmpty(bestDecoder.name())) {
                mCallback.onHardDecoderError(0, mCodecType, true);
                YCLog.error(TAG, "Nothing found");
                OMXCrashDetect.endDelay();
                return;
            }

            String codecName = bestDecoder.name();

            try {

                YCLog.info(TAG, "initCodec use codec: %s", codecName);

                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderStart(System.currentTimeMillis());
                }
                mDecoder = MediaCodec.createByCodecName(codecName);
                MediaFormat mVideoFormat = MediaFormat.createVideoFormat(mimetype, mWidth, mHeight);

                if (mMonitorCallback != null) {
                    mMonitorCallback.onConfigueDecoderStart(System.currentTimeMillis());
                }

                mDecoder.configure(mVideoFormat, mSurface, null, 0);

                YCLog.info(TAG, "initCodec configure\t%s %s %d-%d %s", mDecoder, mSurface, mWidth, mHeight, mimetype);
                mDecoder.start();
                if (mMonitorCallback != null) {
                    mMonitorCallback.onCreateDecoderFinish(System.currentTimeMillis());
                }

                if (mCallback != null) {
                    mCallback.onDecoderOpen(mWidth, mHeight);
                }

                mInputBuffers = mDecoder.getInputBuffers();
                mBufInfo = new BufferInfo();
            } catch (Exception e) {
                mCallback.onHardDecoderError(0, mCodecType, true);
                YCLog.error(TAG, e);
                YCLog.error(TAG, "initCodec openVideoDec::Error Occur");
                try {
                    mDecoder.release();
                } catch (Exception e1) {
                    YCLog.error(TAG, e1);
                }
                mDecoder = null;

                OMXCrashDetect.endDelay();
                return;
            }
        }

        OMXCrashDetect.endDelay();
        YCLog.info(TAG, "initCodec openVideoDec::Done");

        // Records the configured surface and resets frame indices and the timer for the new codec.
        mConfigureSurface = mSurface;

        mFrmIdx = 0;
        mFirstFrmIdx = 0;
        clearTimer();
        mTimer = new Timer();
        mCodecStstus = 0;
    }

    @TargetApi(16)
    private void initCodecIfNeed() {
        YCLog.warn(TAG, "re initCodec");

        realClose(false);

        realInitCodec();
        setExtraHeader(mHeader, mHeaderLen);
    }

    @TargetApi(16)
    private void decodeVideoFromMessage() {

        OMXDecoderData data = mPool.getOMXDecoderData();

        if (data == null || data.mDataToDecode == null) {
            return;
        }

        // Without a valid surface the frame stays in the pool for a later message.
        if (mSurface == null || !mSurface.isValid()) {
            return;
        }

        if (rebootCodecIfNeed()) {
            decodeVideo(data);
        } else {

            if (mCodecType != 875967080) {
                setExtraHeader(mHeader, mHeaderLen);

                do {
                    if (decodeVideo(data) < 0) {
                        return;
                    }
                } while ((data = mPool.getOMXDecoderData()) != null && data.mDataToDecode != null);

            } else {
                setExtraHeader(mHeader, mHeaderLen);
                // After a rebuild the avc stream restarts from the gop queue, and pending live
                // decode and flush messages are dropped so only the revert loop feeds the codec.
                mPool.beginUseGopQueue();

                data = mPool.getOMXDecoderData();
                decodeVideo(data);

                mHandler.removeMessages(MSG_DECODE_VIDEO);
                mHandler.removeMessages(MSG_DECODE_FLUSH);

                retryDecode();
            }
        }

    }

    /**
     * Posts a decode message 10 ms later only when the pool has a frame ready.
     */
    public void decodeVideoByIdle() {
        OMXDecoderData data = mPool.getOMXDecoderData();

        if (data != null && data.mDataToDecode != null) {
            mHandler.sendEmptyMessageDelayed(MSG_DECODE_VIDEO, 10);
        }
    }

    /**
     * Swaps the gop queue into the work queue and decodes one frame per call. Reaching a gop head
     * frame ends the loop by removing pending revert messages; an empty pool just schedules
     * another retry.
     */
    public void decodeRevertVideo() {
        mPool.swapGopQueueToWorkQueue();
        OMXDecoderData data = mPool.getOMXDecoderData();

        if (data != null && data.mDataToDecode != null
                && !OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
            decodeVideo(data);
            retryDecode();

        } else if (data != null && data.mDataToDecode != null
                && OMXConstant.isGopHeadFrame(data.mDataToDecode, data.mFrameType)) {
            YCLog.info(TAG, "remove Idle Messages");
            mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        } else {
            retryDecode();
        }

    }

    /**
     * Retries only while a codec and surface exist: immediately before rendering starts, every 20
     * ms once it has.
     */
    private void retryDecode() {
        if (mDecoder != null && mSurface != null) {
            long mDelayTime = 0;
            if (mRendering) {
                mDelayTime = IDLE_DECODE_INTERVAL;
            }
            mHandler.sendEmptyMessageDelayed(MSG_DECODE_VIDEO_REVERT, mDelayTime);
        }
    }

    /**
     * Drops pending decode work, resets the off-screen renderer, rebuilds the codec with header,
     * makes the pool skip to the next IDR frame and restarts the try-again count.
     */
    private void handleMoreTryAgain() {
        YCLog.error(TAG, "handle more try again");
        mHandler.removeMessages(MSG_DECODE_VIDEO);
        mHandler.removeMessages(MSG_DECODE_VIDEO_REVERT);
        OMXOffScreenSurface.getInstace().onReset();
        initCodecIfNeed();
        mPool.beginToNextIdr();
        mTryAgainTime = 0;
    }

    /**
     * Returns true when mDecoder is configured for the current surface; otherwise rebuilds the
     * codec and returns false so the caller re-sends the header before decoding.
     */
    private boolean rebootCodecIfNeed() {

        boolean result = false;

        if (mConfigureSurface != null && mConfigureSurface == mSurface && mDecoder != null) {

            return true;
        } else {
            realClose(false);
            realInitCodec();
            YCLog.info(TAG, "Throw away this frame!!");
        }

        return result;
    }

    /**
     * The optimised variant waits 10 ms instead of 200 ms for an input buffer, re-posts at once
     * instead of after 20 ms, scales pts by 1000, and does not update the size on format changes.
     */
    public long decodeVideo(OMXDecoderData data) {
        if (OMXAgent.getInstance().isOptimizationEnable()) {
            return decodeVideoInternalEx(data);
        } else {
            return decodeVideoInternal(data);
        }
    }

    @SuppressLint("NewApi")
    private long decodeVideoInternal(OMXDecoderData data) {

        if (data == null || data.mDataToDecode == null) {
            return -1;
        }

        byte[] dataToDecode = data.mDataToDecode;
        int len = data.mLen;
        long ptsUsec = data.mPts;
        int frmType = data.mCodec;

        try {
            ByteBuffer[] inputBuffers;
            int inputBufferIdx;
            int outputBufferIdx;

            if (mDecoder == null) {
                YCLog.debug(TAG, "mDecoder is null");
                return -1;
            }

            if (mSurface == null) {
                YCLog.debug(TAG, "surface is null");
                return -1;
            }

            mCodecStstus = CODEC_STATUS_RUNNING;

            inputBuffers = mInputBuffers;
            // Waits up to 200 ms; the argument is in microseconds.
            inputBufferIdx = mDecoder.dequeueInputBuffer(200 * 1000);
            if (inputBufferIdx < 0) {

                mDequeueFailCount++;

                // 同一个包重复超过20次都拿不到缓存，且下一次访问还是这个包，就要直接重启
                mContinueDequeueFailNum++;
                // Example: the 21st consecutive failure exceeds the limit of 20, so the error is
                // raised and the codec closed.
                if (mContinueDequeueFailNum > LIMIT_CONTINUE_DEQUEUE_FAIL) {
                    YCLog.verbose(TAG, "dequeueInputBuffer fail! num:" + len);
                    mContinueDequeueFailNum = 0;
                    mCallback.onHardDecoderError(
                            mFirstRendering ? 0 : 1,
                            mCodecType, true);

                    mCodecStstus = CODEC_STATUS_STOPED;
                    close();
                    return -1;
                }

                // A throwable frame is dropped by moving it out of the pool; any other frame stays
                // and is retried by a decode message 20 ms later.
                if (mPool.isThrowableFrame(dataToDecode, frmType)) {
                    mThrowBFrameCount++;
                    mPool.moveOMXDecoderData(data);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_DECODE_VIDEO, 20);
                }

            } else {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIdx];
                if (inputBuffer == null) {
                    YCLog.error(TAG, "idx: %d", inputBufferIdx);
                }

                // The pts is queued before the buffer so the queue order matches codec input
                // order.
                mPtsQueue.add(ptsUsec);
                inputBuffer.clear();
                inputBuffer.put(dataToDecode, 0, len);

                mDecoder.queueInputBuffer(inputBufferIdx, 0, len, ptsUsec, 0);

                /**
                 * 释放记录
                 */
                mPool.moveOMXDecoderData(data);

                mInputCount++;
            }

            // Only buffer-changed and format-changed results loop again; every other result
            // returns after one pass.
            for (; ; ) {

                // Timeout 0 makes the output poll non-blocking.
                outputBufferIdx = mDecoder.dequeueOutputBuffer(mBufInfo, 0);
                long lastPTsTimes = 0;
                if (outputBufferIdx >= 0) {

                    OMXOffScreenSurface.getInstace().onRenderFramePts(mBufInfo.presentationTimeUs);

                    // Any output clears the try-again and rebuild counters, so the limits apply
                    // only to consecutive stalls.
                    mTryAgainTime = 0;
                    mRebuildCodecTime = 0;
                    FPSHelper.OMX.countFps();

                    mContinueDequeueFailNum = 0;

                    mLastRenderTimestamp = System.currentTimeMillis();
                    // First output since the last close, surface change or stop-check timeout.
                    if (!mRendering) {
                        YCLog.info(TAG, "render start, inputCount:" + mInputCount + " groupId=" + mUserGroupId + " streamId=" + mStreamId);

                        mRendering = true;
                        mFirstFrmIdx = mFrmIdx;
                        // Off-screen mode leaves the start report to the renderStart listener;
                        // on-screen mode reports before releasing the buffer.
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            mDecoder.releaseOutputBuffer(outputBufferIdx, true);
                            OMXOffScreenSurface.getInstace().onRenderStart();
                        } else {
                            if (mMonitorCallback != null) {
                                mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, System.currentTimeMillis());
                            }
                            if (mCallback != null) {
                                mCallback.onDecoderStart(mCodecType, mFirstRendering);
                            }
                            mDecoder.releaseOutputBuffer(outputBufferIdx, true);
                        }
                        // Starts the watch that declares rendering stopped after 6000 ms with no
                        // output.
                        scheduleStopCheckTask();
                        mFirstRendering = false;
                    } else {
                        // Releasing with render = true draws the frame to the configured surface.
                        mDecoder.releaseOutputBuffer(outputBufferIdx, true);
                    }

                    if (mOMXPTSNotifyCallback != null) {
                        mOMXPTSNotifyCallback.onNotifyRenderPts(mBufInfo.presentationTimeUs, mUserGroupId, mStreamId);
                    }

                    if (mVideoRenderPtsListenr != null) {
                        mVideoRenderPtsListenr.onVideoRenderPts(mStreamId, mBufInfo.presentationTimeUs);
                    }

                    /**
                     * 更新时间戳
                     */

                    lastPTsTimes = mPtsQueue.getFirst();
                    // Distance from the newest input pts to the pts of the frame just output; for
                    // example input 1000 and head 880 give 120. Every 200th frame is logged at
                    // info level.
                    long mDelays = ptsUsec - lastPTsTimes;
                    if (mFrmIdx % 200 == 0) {
                        YCLog.info(TAG, "decode delay: %d, %d, %d", ptsUsec, lastPTsTimes, mDelays);
                    } else {
                        YCLog.verbose(TAG, "decode delay: %d, %d, %d", ptsUsec, lastPTsTimes, mDelays);
                    }
                    mPtsQueue.removeFirst();
                    mFrmIdx++;

                } else if (outputBufferIdx == INFO_OUTPUT_BUFFERS_CHANGED) {

                    YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");

                    continue;

                } else if (outputBufferIdx == INFO_OUTPUT_FORMAT_CHANGED) {
                    // The new size is stored and passed to the off-screen renderer for its aspect
                    // ratio.
                    MediaFormat newFmt = mDecoder.getOutputFormat();
                    mWidth = newFmt.getInteger(MediaFormat.KEY_WIDTH);
                    mHeight = newFmt.getInteger(MediaFormat.KEY_HEIGHT);
                    int color_format = newFmt.getInteger(MediaFormat.KEY_COLOR_FORMAT);

                    YCLog.info(TAG, "output format changed, (w: %d, h: %d, format: %d)", mWidth, mHeight, color_format);

                    OMXOffScreenSurface.getInstace().onVideoConfig(mWidth, mHeight);

                    continue;

                } else if (outputBufferIdx == INFO_TRY_AGAIN_LATER) {
                    YCLog.info(TAG, "INFO_TRY_AGAIN_LATER");
                    // For video/avc, 48 try-again results with fewer than 2 rebuilds trigger a
                    // rebuild that resets the count; after the second rebuild the next try-again
                    // result raises the error. Example: rebuild at 48, rebuild again at the next
                    // 48, then error on the following one unless a frame is output first.
                    mTryAgainTime++;

                    if (mCodecType == 875967080) {
                        // 首次崩溃重建重置尝试次数
                        if (mTryAgainTime >= MAX_TRY_AGAIN_TIME && mRebuildCodecTime < MAX_REBUILD_CODEC_TIME) {
                            mRebuildCodecTime++;
                            mCodecStstus = CODEC_STATUS_STOPED;
                            handleMoreTryAgain();
                            return -1;
                        }
                        // 已经重建达到限定次数，不再重试，直接报出异常
                        if (mRebuildCodecTime >= MAX_REBUILD_CODEC_TIME) {
                            YCLog.error(TAG, "continue try again %d times, and also failed", mTryAgainTime);
                            mCallback.onHardDecoderError(
                                    mFirstRendering ? 0 : 1,
                                    mCodecType, true);
                            mCodecStstus = CODEC_STATUS_STOPED;
                            close();
                            return -1;
                        }
                    } else {
                        // Other codec types get no rebuild: 48 try-again results raise the error
                        // and close.
                        if (mTryAgainTime >= MAX_TRY_AGAIN_TIME) {
                            YCLog.error(TAG, "H265 too many INFO_TRY_AGAIN_LATER");
                            mCallback.onHardDecoderError(
                                    mFirstRendering ? 0 : 1,
                                    mCodecType, true);
                            mCodecStstus = CODEC_STATUS_STOPED;
                            close();
                            return -1;
                        }
                    }

                } else {
                    // Any other negative result is logged and the call returns 0.
                    YCLog.error(TAG, "getOutput break! %d", outputBufferIdx);
                }

                // 有输出时返回队首时间戳，否则返回0
                return lastPTsTimes;
            }
        } catch (Exception e) {
            // Any exception reports an error (code 0 before first render, 1 after) and fully
            // closes the codec.
            YCLog.error(TAG, e);
            YCLog.error(TAG, "decodeVideo fail, %s", e.getMessage());
            mCallback.onHardDecoderError(
                    mFirstRendering ? 0 : 1,
                    mCodecType, true);
            close();
            return -1;
        }

    }

    /**
     * Same flow as decodeVideoInternal with shorter waits and pts scaled by 1000 between the pool
     * and the codec.
     */
    private long decodeVideoInternalEx(OMXDecoderData data) {
        if (data == null || data.mDataToDecode == null) {
            return -1;
        }

        byte[] dataToDecode = data.mDataToDecode;
        int len = data.mLen;
        long ptsUsec = data.mPts;
        int frmType = data.mCodec;

        try {
            ByteBuffer[] inputBuffers;
            int inputBufferIdx;
            int outputBufferIdx;

            if (mDecoder == null) {
                YCLog.debug(TAG, "mDecoder is null");
                return -1;
            }

            if (mSurface == null) {
                YCLog.debug(TAG, "surface is null");
                return -1;
            }

            mCodecStstus = CODEC_STATUS_RUNNING;

            inputBuffers = mInputBuffers;
            // Waits up to 10 ms for an input buffer.
            inputBufferIdx = mDecoder.dequeueInputBuffer(10 * 1000);
            if (inputBufferIdx < 0) {

                mDequeueFailCount++;

                // 同一个包重复超过20次都拿不到缓存，且下一次访问还是这个包，就要直接重启
                mContinueDequeueFailNum++;
                if (mContinueDequeueFailNum > LIMIT_CONTINUE_DEQUEUE_FAIL) {
                    YCLog.verbose(TAG, "dequeueInputBuffer fail! num:" + len);
                    mContinueDequeueFailNum = 0;
                    mCallback.onHardDecoderError(
                            mFirstRendering ? 0 : 1,
                            mCodecType, true);

                    mCodecStstus = CODEC_STATUS_STOPED;
                    close();
                    return -1;
                }

                if (mPool.isThrowableFrame(dataToDecode, frmType)) {
                    mThrowBFrameCount++;
                    mPool.moveOMXDecoderData(data);
                } else {
                    // Retries at once instead of after 20 ms.
                    mHandler.sendEmptyMessage(MSG_DECODE_VIDEO);
                }

            } else {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIdx];
                if (inputBuffer == null) {
                    YCLog.error(TAG, "idx: %d", inputBufferIdx);
                }

                mPtsQueue.add(ptsUsec);
                inputBuffer.clear();
                inputBuffer.put(dataToDecode, 0, len);

                // The codec gets pts times 1000; for example pool pts 40 is queued as 40000 and
                // reported back as 40 below.
                mDecoder.queueInputBuffer(inputBufferIdx, 0, len, ptsUsec * 1000, 0);

                /**
                 * 释放记录
                 */
                mPool.moveOMXDecoderData(data);

                mInputCount++;
            }

            for (; ; ) {

                outputBufferIdx = mDecoder.dequeueOutputBuffer(mBufInfo, 0);
                long lastPTsTimes = 0;
                if (outputBufferIdx >= 0) {
                    // Divided back by 1000 so listeners get the same units as the pool pts.
                    OMXOffScreenSurface.getInstace().onRenderFramePts(mBufInfo.presentationTimeUs / 1000);

                    mTryAgainTime = 0;
                    mRebuildCodecTime = 0;
                    FPSHelper.OMX.countFps();

                    mContinueDequeueFailNum = 0;

                    mLastRenderTimestamp = System.currentTimeMillis();
                    if (!mRendering) {
                        YCLog.info(TAG, "render start, inputCount:" + mInputCount + " groupId=" + mUserGroupId + " streamId=" + mStreamId);
                        // printLog also resets the input, fail, throw and output counters at each
                        // render start.
                        printLog();

                        mRendering = true;
                        mFirstFrmIdx = mFrmIdx;
                        if (OMXConfig.doUseOffScreenDecoder()) {
                            mDecoder.releaseOutputBuffer(outputBufferIdx, true);
                            OMXOffScreenSurface.getInstace().onRenderStart();
                        } else {
                            if (mMonitorCallback != null) {
                                YCLog.info(TAG, "onOMXRenderEnd:" + System.currentTimeMillis());
                                mMonitorCallback.onOMXRenderEnd(mFirstFrmIdx, System.currentTimeMillis());
                            }
                            if (mCallback != null) {
                                mCallback.onDecoderStart(mCodecType, mFirstRendering);
                            }
                            mDecoder.releaseOutputBuffer(outputBufferIdx, true);
                        }
                        scheduleStopCheckTask();
                        mFirstRendering = false;
                    } else {
                        mDecoder.releaseOutputBuffer(outputBufferIdx, true);
                    }

                    if (mOMXPTSNotifyCallback != null) {
                        mOMXPTSNotifyCallback.onNotifyRenderPts(mBufInfo.presentationTimeUs / 1000, mUserGroupId, mStreamId);
                    }

                    if (mVideoRenderPtsListenr != null) {
                        mVideoRenderPtsListenr.onVideoRenderPts(mStreamId, mBufInfo.presentationTimeUs / 1000);
                    }

                    /**
                     * 更新时间戳
                     */

                    lastPTsTimes = mPtsQueue.getFirst();
                    long mDelays = ptsUsec - lastPTsTimes;
                    if (mFrmIdx % 200 == 0) {
                        YCLog.info(TAG, "decode delay: %d, %d, %d", ptsUsec, lastPTsTimes, mDelays);
                    } else {
                        YCLog.verbose(TAG, "decode delay: %d, %d, %d", ptsUsec, lastPTsTimes, mDelays);
                    }
                    mPtsQueue.removeFirst();
                    mFrmIdx++;

                } else if (outputBufferIdx == INFO_OUTPUT_BUFFERS_CHANGED) {

                    YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");

                    continue;

                } else if (outputBufferIdx == INFO_OUTPUT_FORMAT_CHANGED) {
                    // Only logged here; mWidth, mHeight and the off-screen config keep their
                    // values.
                    MediaFormat newFmt = mDecoder.getOutputFormat();
                    int width = newFmt.getInteger(MediaFormat.KEY_WIDTH);
                    int height = newFmt.getInteger(MediaFormat.KEY_HEIGHT);
                    int color_format = newFmt.getInteger(MediaFormat.KEY_COLOR_FORMAT);

                    YCLog.info(TAG, "output format changed, (w: %d, h: %d, format: %d)", width, height, color_format);

                    continue;

                } else if (outputBufferIdx == INFO_TRY_AGAIN_LATER) {
                    YCLog.info(TAG, "INFO_TRY_AGAIN_LATER");
                    mTryAgainTime++;
                    if (mCodecType == 875967080) {
                        // 首次崩溃重建重置尝试次数
                        if (mTryAgainTime >= MAX_TRY_AGAIN_TIME && mRebuildCodecTime < MAX_REBUILD_CODEC_TIME) {
                            mRebuildCodecTime++;
                            mCodecStstus = CODEC_STATUS_STOPED;
                            handleMoreTryAgain();
                            return -1;
                        }
                        // 已经重建达到限定次数，不再重试，直接报出异常
                        if (mRebuildCodecTime >= MAX_REBUILD_CODEC_TIME) {
                            YCLog.error(TAG, "continue try again %d times, and also failed", mTryAgainTime);
                            mCallback.onHardDecoderError(
                                    mFirstRendering ? 0 : 1,
                                    mCodecType, true);
                            mCodecStstus = CODEC_STATUS_STOPED;
                            close();
                            return -1;
                        }
                    } else {
                        if (mTryAgainTime >= MAX_TRY_AGAIN_TIME) {
                            YCLog.error(TAG, "H265 too many INFO_TRY_AGAIN_LATER");
                            mCallback.onHardDecoderError(
                                    mFirstRendering ? 0 : 1,
                                    mCodecType, true);
                            mCodecStstus = CODEC_STATUS_STOPED;
                            close();
                            return -1;
                        }
                    }

                } else {
                    YCLog.error(TAG, "getOutput break! %d", outputBufferIdx);
                }

                // 有输出时返回队首时间戳，否则返回0
                return lastPTsTimes;
            }
        } catch (Exception e) {
            YCLog.error(TAG, "decodeVideo fail, %s", e.getMessage());
            YCLog.error(TAG, YCLog.getExceptionString(e));
            mCallback.onHardDecoderError(
                    mFirstRendering ? 0 : 1,
                    mCodecType, true);
            close();
            return -1;
        }

    }

    /**
     * Builds a one-line summary of the counters and resets them; resetting mFrmIdx also restarts
     * the every-200-frames delay log.
     */
    public String printLog() {
        String info = " in:" + mInputCount + " fail:" + mDequeueFailCount + " thr:" + mThrowBFrameCount + " out:" + mFrmIdx +
                " op:" + OMXAgent.getInstance().isOptimizationEnable();
        mInputCount = 0;
        mFrmIdx = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        return info;
    }

    @SuppressLint("NewApi")
    public void setExtraHeader(byte[] data, int len) {
        YCLog.info(TAG, "head len = " + len);
        mHeader = data.clone();
        mHeaderLen = len;

        if (mDecoder == null) {
            YCLog.info(TAG, "no mDecoder");
            return;
        }

        try {
            ByteBuffer[] inputBuffers;
            int inputBufferIdx;

            // Retries every 10 ms until an input buffer is free; the loop ends only on success or
            // an exception.
            while (true) {
                inputBuffers = mInputBuffers;
                inputBufferIdx = mDecoder.dequeueInputBuffer(10 * 1000);
                if (inputBufferIdx >= 0) {

                    ByteBuffer inputBuffer = inputBuffers[inputBufferIdx];
                    inputBuffer.clear();
                    inputBuffer.put(data, 0, len);

                    mDecoder.queueInputBuffer(inputBufferIdx, 0, len, 0L,
                            MediaCodec.BUFFER_FLAG_CODEC_CONFIG);

                    YCLog.info(TAG, "SetExtraHeader done, (index, len) = (%d, %d)", inputBufferIdx, len);
                    break;

                } else {
                    YCLog.warn(TAG, "dequeueInputBuffer fail, index: %d", inputBufferIdx);
                }
            }
        } catch (Exception e) {
            YCLog.error(TAG, "setExtraHeader fail, %s", e.getMessage());
            YCLog.error(TAG, YCLog.getExceptionString(e));
            return;
        }

        // For one device model this blocks the looper thread for 500 ms after the header is
        // queued.
        if (Build.MODEL.compareToIgnoreCase("M353") == 0) {
            try {
                YCLog.info(TAG, "sleep to wait decoder ready");
                Thread.sleep(500);
            } catch (Exception e) {
                YCLog.error(TAG, e);
                YCLog.error(TAG, "sleep exception, %s", e.getMessage());
            }
        }
    }

    /**
     * Full teardown: clears the retry counters, size, codec type and both surface references, and
     * ends the off-screen stream. With mSurface null, decode messages are skipped until a surface
     * is set or an off-screen open runs.
     */
    private void close() {
        mTryAgainTime = 0;
        mRebuildCodecTime = 0;
        mIsFirstFrame = true;
        realClose(true);
        mCodecType = 0;
        mSurface = null;
        mConfigureSurface = null;
        OMXOffScreenSurface.getInstace().onEndOfStream();
    }

    @TargetApi(16)
    private void realClose(boolean realRemoved) {
        YCLog.info(TAG, "close " + realRemoved);
        YCLog.info(TAG, "decoder status = %d", mCodecStstus);

        if (mDecoder != null) {
            try {

                // Pending pts belong to the codec being closed and would mismatch the next one.
                mPtsQueue.clear();
                mDecoder.stop();
                mDecoder.release();
                mDecoder = null;
            } catch (Exception e) {
                YCLog.error(TAG, "close decoder fail, %s", e.getMessage());
                YCLog.error(TAG, YCLog.getExceptionString(e));
                if (mDecoder != null) {
                    try {
                        mDecoder.release();
                        mCodecStstus = CODEC_STATUS_RELEASE;
                    } catch (Exception e2) {
                        mUnRecycleDecoder.add(mDecoder);
                        YCLog.error(TAG, "release decoder fail, %s", e2.getMessage());
                    }
                    mDecoder = null;
                }
            }

            mInputBuffers = null;

            if (mCallback != null) {
                mCallback.onDecoderClose();
            }
        }

        mRendering = false;
        // Makes the next output frame count as the first render for error codes and
        // onDecoderStart.
        mFirstRendering = true;
        clearTimer();

        if (realRemoved) {
            mWidth = 0;
            mHeight = 0;
        }

        mFrmIdx = 0;
        mFirstFrmIdx = 0;

        OMXCrashDetect.end();
        YCLog.info(TAG, "closed");
    }

    /**
     * Cancel and purge stop the timer thread and discard its tasks; null lets later checks skip
     * it.
     */
    private void clearTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * True when the codec type is the one mapped to video/hevc elsewhere in this class.
     */
    public boolean isHEVCDecoder() {
        return mCodecType == 1668703592;
    }

    /**
     * Replaces any pending pre-create request; arg1 is the codec type picked by isH264 and arg2
     * the orientation. Needs the thread running so mHandler exists.
     */
    public void perhapsH264Decoder(boolean isH264, boolean isHorizontalVideo) {
        YCLog.info(TAG, "perhapsH264Decoder = " + isH264 + " and horizontal = " + isHorizontalVideo);
        mHandler.removeMessages(MSG_PERHAPS_DECODER);
        mHandler.sendMessage(mHandler.obtainMessage(MSG_PERHAPS_DECODER, isH264
                ? 875967080
                : 1668703592, isHorizontalVideo ? HORIZONTAL_VIDEO
                : VERTICAL_VIDEO));
    }

    @TargetApi(18)
    private boolean codecNeedsFlushWorkaround() {
        String decoderName = "";
        if (mDecoder != null) {
            decoderName = mDecoder.getName();
        }
        YCLog.info(TAG, "decoder name = " + decoderName);
        return Build.VERSION.SDK_INT < 18 || (Build.VERSION.SDK_INT == 18 &&
                ("OMX.SEC.avc.dec".equals(decoderName) || "OMX.SEC.avc.dec.secure".equals(decoderName))) ||
                (Build.VERSION.SDK_INT == 19 && Build.MODEL.startsWith("SM-G800") &&
                        ("OMX.Exynos.avc.dec".equals(decoderName) || "OMX.Exynos.avc.dec.secure".equals(decoderName)));
    }

    /**
     * Stored ids are passed with status reports, render-pts callbacks and SEI lookups.
     */
    public void setUserGroupIdAndStreanId(long uesrGroupId, long streanId) {
        YCLog.info(TAG, "setUserGroupIdAndStreanId groupId:" + uesrGroupId + " streamId:" + streanId);
        this.mUserGroupId = uesrGroupId;
        this.mStreamId = streanId;
    }

    public long getStreamId() {
        return this.mStreamId;
    }

}
