/*
 * Turns GLES textures drawn on a caller's GL thread into encoded video by passing each frame to
 * one handler thread that owns the encoder's EGL core. encodeFrame posts a frame message and
 * blocks on a semaphore until that thread has used the texture, so callers need a current EGL
 * context and get false while the encoder is being rebuilt. On the encode thread a frame may first
 * trigger an EGL rebuild (new shared context) or an encoder restart. A restart applies a new
 * resolution or frame rate, picked from the measured output and the requested bitrate. The frame
 * is then either dropped by the frame skipper or cropped and rotated through a texture transform
 * and encoded. setBitrate, forceKeyFrame and release only post messages to that thread.
 */
package com.dallevex.sdk.live.video.encode;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYMedia;
import com.yy.hymedia.gles.EglCore;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.TextureMovieEncoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects GLES texture frames on a dedicated handler thread and feeds them
 * to a {@link TextureMovieEncoder}, adapting the encode configuration to the network.
 */
public class TextureEncoder {
    /**
     * Message codes for the encode thread's handler; handle() dispatches on them.
     */
    private static final int MSG_INIT = 1;
    private static final int MSG_QUIT = 2;
    private static final int MSG_ENCODE_FRAME = 3;
    private static final int MSG_DYNAMIC_BITRATE = 4;
    private static final int MSG_FORCE_KEY_FRAME = 5;

    private EncoderListener mListener;
    /**
     * Working configuration: bitrate, frame rate, encode size and preview size are rewritten here
     * as frames and network feedback arrive, and startRecording hands it to the encoder.
     */
    private TextureMovieEncoder.VideoConfig mCurConfig;
    /**
     * Unchanged copy of the constructor's config; the feedback's initial bitrate and the
     * weak-network lookups are based on it, so choices stay relative to the starting quality
     * rather than a degraded one.
     */
    private TextureMovieEncoder.VideoConfig mOriginVideoConfig;
    /**
     * Feedback evaluated once per weak-network period in isNeedRestart; when enabled it can raise
     * the bitrate that handleDynamicBitrate applies.
     */
    private BitrateFeedback mBrFb;
    /**
     * Decides which frames to drop in weak-network mode; replaced with a new instance whenever the
     * target frame rate changes.
     */
    private FrameSkipper mFrameSkipper;
    private HandlerThread mEncodeThread;
    private Handler mEncodeHandler;
    /**
     * Minimum gap in milliseconds between periodic stat logs in printStat.
     */
    private static final long mInterval = 5000; // 5s
    private ArrayList<WeakConfig> weakConfigs = new ArrayList<>(Arrays.asList(
            new WeakConfig(720, 1280, 18, 1100),
            new WeakConfig(720, 1280, 15, 1000),
            new WeakConfig(720, 1280, 10, 800),
            new WeakConfig(720, 1280, 8, 700),
            new WeakConfig(720, 1280, 5, 700),
            new WeakConfig(720, 1280, 2, 700),
            new WeakConfig(480, 864, 20, 600),
            new WeakConfig(480, 864, 15, 500),
            new WeakConfig(480, 864, 10, 400),
            new WeakConfig(480, 864, 8, 300),
            new WeakConfig(480, 864, 5, 300),
            new WeakConfig(480, 864, 2, 300),
            new WeakConfig(360, 640, 10, 200),
            new WeakConfig(360, 640, 8, 200),
            new WeakConfig(360, 640, 10, 200),
            new WeakConfig(480, 864, 2, 300),
            new WeakConfig(480, 864, 5, 300),
            new WeakConfig(480, 864, 8, 300),
            new WeakConfig(480, 864, 10, 400),
            new WeakConfig(480, 864, 15, 500),
            new WeakConfig(480, 864, 20, 600),
            new WeakConfig(720, 1280, 8, 700),
            new WeakConfig(720, 1280, 10, 800),
            new WeakConfig(720, 1280, 15, 1000),
            new WeakConfig(720, 1280, 18, 1100),
            new WeakConfig(720, 1280, 20, 1200)
    ));
    /**
     * Timestamp of the last frame handed to the encoder, in the caller's nanosecond units.
     */
    private long mCurrentTimestamp = 0;
    /**
     * Tick at which encodeFrame posted the current frame; written on the caller's thread and read
     * on the encode thread, where a value equal to mPreviousTickCount marks the frame as a repeat
     * of the last tick and skips it.
     */
    private long mCurrentTickCount = 0;
    private long mPreviousTickCount = 0;

    /**
     * Start of the current weak-network measuring period; zero until the first isNeedRestart check
     * in weak mode.
     */
    private long mLastWeakConfigUpdateTime = 0L;
    /**
     * Encoded bytes counted by the encoder callback for three separate windows: the weak-network
     * period (reset by isNeedRestart), statistics reporting (passed to EncoderStatistic) and the
     * log period (reset by printStat).
     */
    private long mWeakPeriodOutputSize;
    private long mReportOutputSize;
    private long mLogPeriodOutputSize;
    /**
     * Per-log-period counts of accepted input frames and frames dropped by the skipper, reset by
     * printStat.
     */
    private long mDropCount = 0;
    private long mInputCount = 0;
    private long mLastInputTime = 0;
    /**
     * Time the last encoder restart took and time from that restart to the first encoded output;
     * both go to statistics and are cleared once addStatistic reports success.
     */
    private long mRestartEncoderDelay = 0;
    private long mFirstFrameOutDelay = 0;
    /**
     * Start time of the last restart, non-zero only until the first encoded output arrives after
     * it.
     */
    private long mRestartBeginTIme = 0;
    /**
     * Consecutive weak-network periods that asked for a higher resolution or frame rate; see
     * enableConfigurationAdjust.
     */
    private int mUpperCount = 0;
    /**
     * Counters for checkUpperLimitAdjust: resolution or fps changes seen in the window starting at
     * mCheckUpdateStartTime, and a latch that, once set, fixes which upgrade limit is used.
     */
    private int mUpdateCount = 0;
    private long mCheckUpdateStartTime = 0;
    private boolean mCheckAdjustFinished = false;
    /**
     * Rotation of the most recent frame in degrees; drives the transform and whether
     * startRecording swaps width and height.
     */
    private int mEncodeRotation = 0;

    private EncoderStatistic mStatistic;
    /**
     * Latest bitrate requested through setBitrate, before weak-config, feedback and floor
     * adjustments; it caps the bitrate after a restart.
     */
    private int mDstBitrateKbps = 0;
    /**
     * Starts with no permits: encodeFrame blocks in acquire until the encode thread releases once
     * for that frame, or until quit releases it.
     */
    private Semaphore mEncodeSem = new Semaphore(0);
    /**
     * False while the encoder is being rebuilt or restarted, so encodeFrame returns false instead
     * of posting frames.
     */
    private AtomicBoolean mIsReady = new AtomicBoolean(true);
    /**
     * True until the constructor has started the encode thread and again after release; public
     * calls check it before posting.
     */
    private AtomicBoolean mIsQuit = new AtomicBoolean(true);
    /**
     * Per-frame texture transform with crop and rotation applied; set to null when the preview
     * size or EGL context changes so the next matrix rebuilds it.
     */
    private float[] mEncodeTransform;
    private EglCore mEglCore;
    /**
     * Caller's EGL context that mEglCore shares; a different context on a later frame triggers a
     * full EGL rebuild.
     */
    EGLContext mSharedContext;
    private TextureMovieEncoder mEncoder = new TextureMovieEncoder();
    /**
     * Log tag; the constructor appends the instance hash so several encoders can be told apart in
     * logs.
     */
    private String TAG = "HYMediaRecorder/TexEncoder";

    /**
     * Target encode width, height, frame rate and bitrate in kbps for one weak-network level; the
     * constructor takes fps before bitrate.
     */
    public static class WeakConfig {
        int width;
        int height;
        int fps;
        int bitrateKbps;

        public WeakConfig(int width, int height, int fps, int bitrate) {
            this.width = width;
            this.height = height;
            this.bitrateKbps = bitrate;
            this.fps = fps;
        }

        @Override
        public String toString() {
            return "WeakConfig{" +
                    "width=" + width +
                    ", height=" + height +
                    ", fps=" + fps +
                    ", bitrateKbps=" + bitrateKbps +
                    '}';
        }

        /**
         * Field-by-field copy, so later changes to the copy leave the source instance unchanged.
         */
        public WeakConfig(WeakConfig object) {
            this.width = object.width;
            this.height = object.height;
            this.bitrateKbps = object.bitrateKbps;
            this.fps = object.fps;
        }
    }

    /**
     * Both configs are copied so later changes to mCurConfig leave the caller's object and
     * mOriginVideoConfig untouched; the feedback starts at the original bitrate in bits per second
     * and the skipper at the original frame rate.
     */
    public TextureEncoder(TextureMovieEncoder.VideoConfig config, EncoderListener listener) {
        YCLog.info(TAG, "constructor config:" + config + " listener:" + listener +
            " timestamp:" + System.currentTimeMillis());
        TAG += "@" + hashCode();

        mEncodeRotation = 0;
        mListener = listener;
        mCurConfig = new TextureMovieEncoder.VideoConfig(config);
        mDstBitrateKbps = mCurConfig.mBitRateKbps;

        mOriginVideoConfig = new TextureMovieEncoder.VideoConfig(config);

        mBrFb = new BitrateFeedback();
        mBrFb.setInitBitrate(mOriginVideoConfig.mBitRateKbps * 1000);

        int frameRate = mCurConfig.mFrameRate;
        mFrameSkipper = new FrameSkipper(frameRate);

        // The thread is started before its looper is read, because getLooper waits on a started
        // thread; mIsQuit is cleared only after that, so public calls can then post messages.
        mEncodeThread = new ShadowHandlerThread("[HY]TextureEncoder",
                "\u200bcom.huya.sdk.live.video.encode.TextureEncoder");
        ShadowThread.setThreadName(mEncodeThread, "\u200bcom.huya.sdk.live.video.encode.TextureEncoder").start();
        mIsQuit.set(false);
        Looper loop = mEncodeThread.getLooper();
        // Every message runs on the encode thread through handle().
        mEncodeHandler = new Handler(loop) {
            @Override
            public void handleMessage(Message message) {
                TextureEncoder.this.handle(message);
            }
        };
    }

    /**
     * One frame carried from the caller's thread to the encode thread; the arrays are stored by
     * reference, and the caller stays blocked in encodeFrame until the encode thread signals it
     * has used the texture.
     */
    public class VideoFrame {
        EGLContext sharedContext;
        int textureId;
        int width;
        int height;
        int rotation;
        long timestamp;
        float[] matrix;
        byte[] extraData;
        public VideoFrame(EGLContext sharedContext,
                          int textureId,
                          int width,
                          int height,
                          int rotation,
                          long timestamp,
                          float[] matrix,
                          byte[] extraData) {
            this.sharedContext = sharedContext;
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.timestamp = timestamp;
            this.matrix = matrix;
            this.extraData = extraData;
        }
    }

    /**
     * Must be called on a thread with a current EGL context, which becomes the context the encoder
     * shares. Returns false after release, on a pending EGL error or during a rebuild; otherwise
     * it posts the frame, blocks until the encode thread signals, and returns true.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean encodeFrame(int textureId, int width, int height, int rotation, long timestampNs, float[] matrix, byte[] extraData) {
        if (mIsQuit.get()) {
            YCLog.error(TAG, "encode error isQuit:" + mIsQuit);
            return false;
        }
        EGLContext ctx = EGL14.eglGetCurrentContext();
        // Any EGL error left on this thread rejects the frame before it is posted.
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            YCLog.error(TAG, "encode outside eglError:%x", error);
            return false;
        }

        if (!mIsReady.get()) {
            return false;
        }

        // Taken here on the caller's thread; the encode thread compares it to spot a repeated
        // tick, and waitEncodeCompleted measures the wait from it.
        mCurrentTickCount = ChannelSession.getTickCountLong();
        VideoFrame event = new VideoFrame(ctx, textureId, width, height, rotation, timestampNs, matrix, extraData);
        mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(MSG_ENCODE_FRAME, event));
        // Blocking here keeps the caller from reusing the texture until the encoder has sampled
        // it.
        waitEncodeCompleted();
        return true;
    }

    /**
     * Logs when the wait exceeds 60 ticks; an interrupt is only logged, and encodeFrame still
     * returns true.
     */
    private void waitEncodeCompleted() {
        try {
            mEncodeSem.acquire();
            long tickDiff = ChannelSession.getTickCountLong() - mCurrentTickCount;
            if (tickDiff > 60) {
                YCLog.info(TAG, "encodeFrame wait:" + tickDiff);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            YCLog.error(TAG, YCLog.getExceptionString(e));
        }
    }

    /**
     * Runs on the encode thread for each posted frame. Each path releases the semaphore once:
     * initEGLIfNeed on a rebuild or restart, here on a repeated tick or a skipper drop, or right
     * after the texture is read and before output is drained, so the caller resumes while draining
     * runs.
     */
    private void handleEncodeFrame(VideoFrame frame) {
        // A preview size change discards the transform so it is recomputed with the new aspect
        // ratio.
        if (frame.width != mCurConfig.mPreviewWidth || frame.height != mCurConfig.mPreviewHeight) {
            YCLog.info(TAG, "handleEncodeFrame new(" + frame.width + ":" + frame.height
                    + ") old(" + mCurConfig.mPreviewWidth + ":" + mCurConfig.mPreviewHeight + ")");
            mEncodeTransform = null;
            mCurConfig.mPreviewWidth = frame.width;
            mCurConfig.mPreviewHeight = frame.height;
        }

        // Set before initEGLIfNeed so a restart there starts the encoder with this frame's
        // orientation.
        mEncodeRotation = frame.rotation;
        boolean reinit = initEGLIfNeed(frame);
        // The first frame only creates the statistics object; later frames report the current
        // config and output totals, and a successful add clears the restart delays so each is
        // reported once.
        if (mStatistic == null) {
            mStatistic = new EncoderStatistic(mCurConfig.mStreamId);
        } else {
            boolean ret = mStatistic.addStatistic(mDstBitrateKbps, mCurConfig.mFrameRate, mCurConfig.mBitRateKbps,
                mCurConfig.mEncodeWidth, mCurConfig.mEncodeHeight, (int) mFirstFrameOutDelay, (int) mRestartEncoderDelay,
                    mReportOutputSize);
            mStatistic.reportStatistics(false, mReportOutputSize);
            if (ret) {
                mRestartEncoderDelay = 0;
                mFirstFrameOutDelay = 0;
            }
        }

        // After a rebuild or restart this frame is not encoded; the caller was already released.
        if (reinit) {
            YCLog.info(TAG, "handleEncodeFrame wait for reInit");
            return;
        }

        mCurrentTimestamp = frame.timestamp;

        updateTransform(frame.matrix);
        // Same tick as the previous frame: release the caller without encoding.
        if (mPreviousTickCount == mCurrentTickCount) {
            signalEncodeCompleted();
            return;
        }
        mInputCount++;
        mPreviousTickCount = mCurrentTickCount;

        // In weak-network mode the skipper gets the timestamp in milliseconds and may drop frames
        // to hold the lowered frame rate.
        if (useWeakConfig() && mFrameSkipper.isSkip(frame.timestamp / 1000000)) {
            signalEncodeCompleted();
            mDropCount++;
        } else {
            boolean isNewFrame = mEncoder.handleFrameAvailable(frame.textureId, mEncodeTransform, mCurrentTimestamp, mCurrentTickCount, frame.extraData);
            // Released before draining so the caller's thread can continue while encoded output is
            // collected.
            signalEncodeCompleted();
            mEncoder.handleDrainEncoder(isNewFrame, mCurrentTimestamp, mCurrentTickCount, frame.extraData);
        }
        printStat(false);
    }

    private void signalEncodeCompleted() {
        mEncodeSem.release();
    }

    /**
     * Logs and resets per-period counters at most every mInterval ms unless forced. The real rate
     * is bytes*8/ms, which is kbps: 625000 bytes over 5000 ms gives 1000. On the first call
     * mLastInputTime is 0, so the interval is the whole clock value and the logged rate is near
     * zero.
     */
    private void printStat(boolean force) {
        long curTime = System.currentTimeMillis();
        long interval = curTime - mLastInputTime;
        if (mLastInputTime == 0 || interval > mInterval || force) {
            long realBitrateKbps = mLogPeriodOutputSize * 8 / interval;
            YCLog.info(TAG, "encode stat in:" + mInputCount + " drop:" + mDropCount +
                " br(real=" + realBitrateKbps + " dyn=" + mDstBitrateKbps + " init=" + mOriginVideoConfig.mBitRateKbps + ")" +
                mEncoder.statLog(interval)
                + " cfg(w:" + mCurConfig.mEncodeWidth + " h:" + mCurConfig.mEncodeHeight + " fr:" + mCurConfig.mFrameRate + ") streamId:" + mCurConfig.mStreamId);
            mInputCount = 0;
            mDropCount = 0;
            mLogPeriodOutputSize = 0;
            mLastInputTime = curTime;
        }
    }

    /**
     * Runs only on the encode thread; MSG_DYNAMIC_BITRATE carries the kbps value in arg1.
     */
    private void handle(Message message) {
        switch (message.what) {
            case MSG_ENCODE_FRAME:
                handleEncodeFrame((VideoFrame) message.obj);
                break;
            case MSG_DYNAMIC_BITRATE:
                handleDynamicBitrate(message.arg1);
                break;
            case MSG_FORCE_KEY_FRAME:
                mEncoder.syncRequestKeyFrame();
                break;
            case MSG_QUIT: {
                // Quitting the looper drops any messages still queued; the semaphore is released
                // so a caller blocked in encodeFrame is not left waiting, then statistics and EGL
                // are torn down on this thread.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
                mEncodeSem.release();
                stopStatistic();
                DeInitEGL();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stops the encoder before releasing the EGL core it records with.
     */
    private void DeInitEGL() {
        YCLog.info(TAG, "DeInitEGL");
        stopRecording();
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Builds mEncodeTransform from the frame's texture matrix: copies it, scales and shifts one
     * axis to match the encode aspect ratio, then rotates for 90, 180 or 270; other rotations add
     * no rotation. A null matrix keeps the previous transform, and the copy assumes at most 16
     * values.
     */
    private void updateTransform(float[] matrix) {
        if (matrix == null) {
            YCLog.info(TAG, "updateTransform input is null");
            return;
        }

        if (mEncodeTransform == null) {
            mEncodeTransform = new float[16];
        }
        System.arraycopy(matrix, 0, mEncodeTransform, 0, matrix.length);
        float inputAspect = mCurConfig.mPreviewWidth * 1.0f / mCurConfig.mPreviewHeight;
        float outputAspect = mCurConfig.mEncodeWidth * 1.0f / mCurConfig.mEncodeHeight;
        // Example: preview 1280x720 (1.778) and encode 720x1280 (0.5625) take the else branch,
        // with factor 0.5625 / 1.778 = 0.316 on x and shift (1 - 0.316) / 2 = 0.342.
        if (outputAspect > inputAspect) {
            float factor = inputAspect / outputAspect;
            Matrix.scaleM(mEncodeTransform, 0, 1.f, factor, 1.0f);
            float translate = (1.0f - factor) / 2.0f;
            Matrix.translateM(mEncodeTransform, 0, 0.0f, translate, 0.0f);
        } else {
            float factor = outputAspect / inputAspect;
            Matrix.scaleM(mEncodeTransform, 0, factor, 1.f, 1.0f);
            float translate = (1.0f - factor) / 2.0f;
            Matrix.translateM(mEncodeTransform, 0, translate, 0.0f, 0.0f);
        }
        // Each rotation about z is followed by a translation that maps the rotated 0..1
        // coordinates back into 0..1, e.g. 90 turns (x, y) into (1 - y, x).
        if (mEncodeRotation == 90 || mEncodeRotation == 270) {
            Matrix.rotateM(mEncodeTransform, 0, mEncodeRotation, 0, 0, 1);
            if (mEncodeRotation == 90) {
                Matrix.translateM(mEncodeTransform, 0, 0, -1.0f, 0);
            } else {
                Matrix.translateM(mEncodeTransform, 0, -1.0f, 0.0f, 0);
            }
        } else if (mEncodeRotation == 180) {
            Matrix.rotateM(mEncodeTransform, 0, mEncodeRotation, 0, 0, 1);
            Matrix.translateM(mEncodeTransform, 0,-1.0f,-1.0f, 0);
        }
    }

    /**
     * Applies a bitrate request from setBitrate. The weak-network table maps previous and
     * requested kbps to a bitrate, feedback may raise it, and the size-based floor bounds it from
     * below. Example: request 800, table 700, feedback 750, floor 300 gives 750. Only the bitrate
     * changes here; resolution and fps change through isNeedRestart.
     */
    private void handleDynamicBitrate(int bitrateKbps) {
        if (bitrateKbps <= 0) {
            YCLog.warn(TAG, "incorrect bitRate:" + bitrateKbps);
            return;
        }
        // Looked up before mCurConfig.mBitRateKbps is overwritten, so the table sees the
        // previously applied bitrate.
        WeakConfig weakConfig = getWeakConfig(mCurConfig.mBitRateKbps, bitrateKbps);
        long mLowBitRateKbps = getLowBitrateKbps();

        mDstBitrateKbps = bitrateKbps;
        int newBitrateKbps = weakConfig.bitrateKbps;
        mCurConfig.mBitRateKbps = newBitrateKbps;

        if (mBrFb.isEnable()) {
            // Feedback works in bits per second and is converted back to kbps.
            int mBitRateBps = mBrFb.getFbBitrate(mDstBitrateKbps * 1000);
            int mBitRateKbps = mBitRateBps / 1000;
            if (mCurConfig.mBitRateKbps < mBitRateKbps) {
                mCurConfig.mBitRateKbps = mBitRateKbps;
            }
        }

        if (mCurConfig.mBitRateKbps < mLowBitRateKbps) {
            mCurConfig.mBitRateKbps = (int) mLowBitRateKbps;
        }
        YCLog.info(TAG, "handleDynamicBitrate dynKbps=" + mDstBitrateKbps
            + " curKbps=" + mCurConfig.mBitRateKbps
            + " weakKbps=" + newBitrateKbps
            + " lowKbps=" + mLowBitRateKbps
            + " fbEnable=" + mBrFb.isEnable()
            + " fbFac=" + mBrFb.getFactor());

        mEncoder.adjustBitRate(mCurConfig.mBitRateKbps);
    }

    private long getUpperTimesLimit() {
        long limit = HYMedia.getInstance().getWeakNetUpperTimesLimit();
        return limit;
    }

    private long getAdjustUpperTimesLimit() {
        long limit = HYMedia.getInstance().getAdjustUpperTimesLimit();
        return limit;
    }

    private long getUpperCheckDuration() {
        long duration = HYMedia.getInstance().getUpperCheckDuration();
        return duration;
    }

    private long getUpperCheckTimesLimit() {
        long limit = HYMedia.getInstance().getUpperCheckTimesLimit();
        return limit;
    }

    private long getLowBitrateKbps() {
        long minBitRateKbps = HYMedia.getInstance().getWeakNetBandWidthLimit(mCurConfig.mEncodeWidth,
            mCurConfig.mEncodeHeight);
        return minBitRateKbps;
    }

    /**
     * Returns how many consecutive upgrade requests enableConfigurationAdjust needs. Within each
     * window of getUpperCheckDuration ms it counts periods whose suggested fps or width differs
     * from the current config. If a finished window reached getUpperCheckTimesLimit,
     * getAdjustUpperTimesLimit is used from then on; otherwise the window restarts with a zero
     * count.
     */
    private long checkUpperLimitAdjust(WeakConfig weakConfig) {
        if (mCheckAdjustFinished) {
            return getAdjustUpperTimesLimit();
        }

        if (weakConfig.fps != mCurConfig.mFrameRate || weakConfig.width != mCurConfig.mEncodeWidth) {
            mUpdateCount++;
        }
        long curTimestamp = System.currentTimeMillis();
        if (curTimestamp - mCheckUpdateStartTime >= getUpperCheckDuration()) {
            if (mUpdateCount >= getUpperCheckTimesLimit()) {
                mCheckAdjustFinished = true;
                return getAdjustUpperTimesLimit();
            } else {
                mCheckUpdateStartTime = curTimestamp;
                mUpdateCount = 0;
            }
        }
        return getUpperTimesLimit();

    }

    /**
     * In weak-network mode, once per getWeakConfigIntervalMs it measures the output rate, updates
     * the feedback and picks a config for the new bitrate. It returns true when
     * compareConfiguration has changed encode size or fps in a way that needs an encoder restart.
     */
    private boolean isNeedRestart() {
        boolean result = false;
        if (useWeakConfig()) {
            long curTimeMillis = System.currentTimeMillis();
            if (mLastWeakConfigUpdateTime == 0) {
                mLastWeakConfigUpdateTime = curTimeMillis;
            }
            long interval = curTimeMillis - mLastWeakConfigUpdateTime;
            if (interval >= getWeakConfigIntervalMs()) {
                // bytes*8/ms gives kbps despite the name: 500000 bytes over 4000 ms is 1000; the
                // multiplications by 1000 pass all three values to the feedback in bits per
                // second.
                long maxBps = mWeakPeriodOutputSize * 8 / interval;
                mBrFb.evaluate(mCurConfig.mBitRateKbps * 1000, mDstBitrateKbps * 1000, maxBps * 1000);
                // 重置反馈时间及周期内发送数据量
                mWeakPeriodOutputSize = 0;
                mLastWeakConfigUpdateTime = curTimeMillis;

                // kbps
                long realBitRateKbps = Math.min(maxBps, mDstBitrateKbps);
                // With dynamic bitrate the requested value picks the config; otherwise the lower
                // of measured and requested does, so a link delivering less than asked steps
                // quality down.
                WeakConfig weakConfig = null;
                if (useDynamicBitrate()) {
                    weakConfig = getSuitableConfig(mDstBitrateKbps);
                } else {
                    weakConfig = getSuitableConfig((int) realBitRateKbps);
                }

                TextureMovieEncoder.VideoConfig curWeakConfig = new TextureMovieEncoder.VideoConfig(mCurConfig);

                // Order matters: enableConfigurationAdjust counts upgrade requests and may veto,
                // and only then does compareConfiguration write the new fps and size into
                // mCurConfig.
                if (weakConfig != null && enableConfigurationAdjust(weakConfig) && compareConfiguration(weakConfig)) {
                    // 调整码率
                    result = true;
                    printStat(true);
                    // On restart the old config's stats are flushed first, and the bitrate is
                    // capped at the latest request.
                    mCurConfig.mBitRateKbps = Math.min(mCurConfig.mBitRateKbps, mDstBitrateKbps);
                }

                YCLog.info(TAG, "isNeedRestart=" + result
                        + " disFpsRestart=" + disableFpsRestart()
                        + " useDyn=" + useDynamicBitrate()
                        + " curCfg:" + curWeakConfig + " weakConfig:" + weakConfig);

            }
        }

        return result;
    }

    private boolean useDynamicBitrate() {
        boolean use = HYMedia.getInstance().getUseDynamicBitrate();
        return use;
    }

    private boolean useWeakConfig() {
        boolean enable = HYMedia.getInstance().getEnableWeakNetStrategy();
        return enable;
    }

    private long getWeakNetMaxFpsDiff() {
        long rate = HYMedia.getInstance().getWeakNetMaxFpsDiff();
        return rate;
    }

    private boolean disableFpsRestart() {
        boolean disable = HYMedia.getInstance().getDisableFpsRestart();
        return disable;
    }

    /**
     * Gates a config change: nothing changes before the encoder has produced output. An upgrade
     * (wider, or same width with higher fps) must be suggested in consecutive periods up to
     * checkUpperLimitAdjust's limit, e.g. with limit 3 the first two return false and the third
     * passes and resets. A non-upgrade passes at once and resets the count.
     */
    private boolean enableConfigurationAdjust(WeakConfig weakConfig) {
        if (!mEncoder.hasOutput()) {
            return false;
        }
        if (weakConfig.width > mCurConfig.mEncodeWidth ||
            (weakConfig.width == mCurConfig.mEncodeWidth && weakConfig.fps > mCurConfig.mFrameRate)) {
            mUpperCount++;
            long minUpperCount = checkUpperLimitAdjust(weakConfig);
            if (mUpperCount >= minUpperCount) {
                mUpperCount = 0;
            } else {
                YCLog.info(TAG, "enableConfigurationAdjust upperCount:" + mUpperCount + ", minUpperCount:" + minUpperCount);
                return false;
            }
        } else {
            // 需要调节的是帧率或码率
            mUpperCount = 0;
        }
        return true;
    }

    /**
     * Writes the chosen fps and size into mCurConfig and reports whether the encoder must restart.
     * An fps step is clamped to getWeakNetMaxFpsDiff and written back into the given config:
     * current 20, suggested 5, max 5 gives 15. An fps change replaces the skipper and restarts
     * unless fps restarts are disabled, leaving the skipper to pace the new rate; a size change
     * restarts.
     */
    private boolean compareConfiguration(WeakConfig weakConfig) {
        boolean result = false;
        if (!mEncoder.hasOutput()) {
            return result;
        }
        // 限制单次调整的fps差值
        int maxFpsDiff = (int)getWeakNetMaxFpsDiff();
        int diff = Math.abs(weakConfig.fps - mCurConfig.mFrameRate);
        if (diff > maxFpsDiff) {
            if (weakConfig.fps > mCurConfig.mFrameRate) {
                weakConfig.fps = mCurConfig.mFrameRate + maxFpsDiff;
            } else {
                weakConfig.fps = mCurConfig.mFrameRate - maxFpsDiff;
            }
            YCLog.info(TAG, "adjust weak config fps to "
                + weakConfig.fps + ", fpsDiff:" + diff + ", maxFpsDiff:" + maxFpsDiff);
        }
        if (weakConfig.fps != mCurConfig.mFrameRate) {
            // 调整帧率
            mFrameSkipper = new FrameSkipper(weakConfig.fps);
            if (!disableFpsRestart()) {
                result = true;
            }
        }
        // Written even when no restart follows, so the skipper, statistics and later comparisons
        // see the new rate.
        mCurConfig.mFrameRate = weakConfig.fps;
        if (weakConfig.width != mCurConfig.mEncodeWidth || weakConfig.height != mCurConfig.mEncodeHeight) {
            mCurConfig.mEncodeWidth = weakConfig.width;
            mCurConfig.mEncodeHeight = weakConfig.height;
            // 调整分辨率，编码
            result = true;
        }
        return result;
    }

    /**
     * Looks up by the original frame rate and size so the result is measured against the starting
     * quality.
     */
    private WeakConfig getSuitableConfig(final int bitRateKbps) {
        WeakConfig weakConfig = HYMedia.getInstance().getSuitableConfig(bitRateKbps,
            mOriginVideoConfig.mFrameRate, mOriginVideoConfig.mEncodeWidth, mOriginVideoConfig.mEncodeHeight);
        return weakConfig;
    }

    private long getWeakConfigIntervalMs() {
        long interval = HYMedia.getInstance().getWeakNetTimeInterval();
        return interval;
    }

    /**
     * Passes the previous and requested kbps with the original frame rate and size to the
     * weak-network table.
     */
    private WeakConfig getWeakConfig(int preBitrateKbps, int curBitRateKbps) {
        WeakConfig weakConfig = HYMedia.getInstance().getWeakNetStrategy(preBitrateKbps, curBitRateKbps,
            mOriginVideoConfig.mFrameRate, mOriginVideoConfig.mEncodeWidth, mOriginVideoConfig.mEncodeHeight);
        return weakConfig;
    }

    /**
     * Creates the EGL core sharing the caller's context only when none exists, so DeInitEGL must
     * run first to switch contexts; the transform is dropped so the next frame rebuilds it.
     */
    private void initEGL(EGLContext sharedContext) {
        if (mEglCore == null) {
            mSharedContext = sharedContext;
            mEglCore = new EglCore(sharedContext, 1);
            mEncodeTransform = null;
        }
    }

    /**
     * Starts the encoder on mEglCore with a listener that forwards each callback to mListener. For
     * encoded data it also records the first-output delay after a restart and adds the length to
     * the three byte counters.
     */
    private void startRecording() {
        YCLog.info(TAG, "startRecording cfg:" + mCurConfig);
        EncoderListener encListener = new EncoderListener() {
            @Override
            public void onEncodeError(String error, long streamId, int errorCode) {
                if (mListener != null) {
                    mListener.onEncodeError(error, streamId, errorCode);
                }
            }

            @Override
            public void onEncodedDataAvailable(ByteBuffer buffer, int offset, int len, long pts, long dispPts, long ntpTimeMs,
                                               boolean isKeyFrame, long naluCount, byte[] nalus) {
                if (mListener != null) {
                    mListener.onEncodedDataAvailable(buffer, offset, len, pts, dispPts, ntpTimeMs, isKeyFrame, naluCount, nalus);
                }
                if (mRestartBeginTIme != 0) {
                    mFirstFrameOutDelay = System.currentTimeMillis() - mRestartBeginTIme;
                    YCLog.info(TAG, "onEncodedDataAvailable firstOutDelay=" + mFirstFrameOutDelay);
                    mRestartBeginTIme = 0;
                }
                mWeakPeriodOutputSize += len;
                mReportOutputSize += len;
                mLogPeriodOutputSize += len;
            }

            @Override
            public void onEncodedHeaderAvailable(ByteBuffer buffer, int offset, int len, long ntpTimeMs) {
                if (mListener != null) {
                    mListener.onEncodedHeaderAvailable(buffer, offset, len, ntpTimeMs);
                }
            }

            @Override
            public void onPreviewTextureAvailable(SurfaceTexture preTex) {
                if (mListener != null) {
                    mListener.onPreviewTextureAvailable(preTex);
                }
            }
        };
        // For 90 and 270 the encoder is given swapped width and height so its output matches the
        // rotated picture; mCurConfig keeps the unswapped size. The rotation used is the current
        // frame's, because handleEncodeFrame updates mEncodeRotation before initEGLIfNeed.
        if (mEncodeRotation == 90 || mEncodeRotation == 270) {
            TextureMovieEncoder.VideoConfig videoConfig = new TextureMovieEncoder.VideoConfig(mCurConfig);
            videoConfig.mEncodeHeight = mCurConfig.mEncodeWidth;
            videoConfig.mEncodeWidth = mCurConfig.mEncodeHeight;
            mEncoder.handleStartRecording(mEglCore, videoConfig, encListener);
        } else {
            mEncoder.handleStartRecording(mEglCore, mCurConfig, encListener);
        }
    }

    private void stopRecording() {
        mEncoder.handleStopRecording();
    }

    /**
     * Sends a final report with zero bytes and releases the statistics object.
     */
    private void stopStatistic() {
        YCLog.info(TAG, "stopStatistic");
        if (mStatistic != null) {
            mStatistic.reportStatistics(true, 0);
            mStatistic.release();
            mStatistic = null;
        }
    }

    /**
     * Only the first call posts MSG_QUIT; later calls return false, and so does encodeFrame from
     * then on.
     */
    public boolean release() {
        YCLog.info(TAG, "release isQuit:" + mIsQuit);
        if (mIsQuit.get()) {
            return false;
        }
        mIsQuit.set(true);
        mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(MSG_QUIT));
        return true;
    }

    /**
     * Posts the requested kbps for handleDynamicBitrate, which ignores values at or below zero.
     */
    public boolean setBitrate(int bitrate) {
        YCLog.info(TAG, "setBitrate:" + bitrate + " isQuit:" + mIsQuit);
        if (mIsQuit.get()) {
            return false;
        }
        mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(MSG_DYNAMIC_BITRATE, bitrate, 0, null));
        return true;
    }

    /**
     * The key-frame request runs on the encode thread like the other encoder calls.
     */
    public boolean forceKeyFrame() {
        YCLog.info(TAG, "forceKeyFrame isQuit:" + mIsQuit);
        if (mIsQuit.get()) {
            return false;
        }
        mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(MSG_FORCE_KEY_FRAME));
        return true;
    }

    /**
     * Called on the encode thread for each frame. On the first frame or a new shared context it
     * rebuilds EGL and starts the encoder; otherwise, if isNeedRestart asks for a new config, it
     * restarts the encoder on the same EGL core. Both paths mark the encoder not ready, release
     * the caller before the slow start, and return true so the frame is skipped.
     */
    public boolean initEGLIfNeed(VideoFrame event) {
        boolean signaled = false;
        try {
            boolean diff = mSharedContext != null && !mSharedContext.equals(event.sharedContext);
            // sharedContext changed, re-init egl
            if (mSharedContext == null || diff) {
                YCLog.info(TAG, "initEGLIfNeed sharedContext changed (new:" + event.sharedContext + " old:" + mSharedContext + ")");
                mIsReady.set(false);
                DeInitEGL();
                initEGL(event.sharedContext);
                signalEncodeCompleted();
                signaled = true;
                startRecording();
                mIsReady.set(true);
                YCLog.info(TAG, "initEGLIfNeed success");
                return true;
            } else if (isNeedRestart()) {
                // The restart duration goes to statistics, and beginTime is kept so the encoder
                // callback can measure time to first output.
                long beginTime = System.currentTimeMillis();
                YCLog.info(TAG, "initEGLIfNeed weakConfigChanged");
                mIsReady.set(false);
                signalEncodeCompleted();
                signaled = true;
                stopRecording();
                startRecording();
                mIsReady.set(true);
                mRestartEncoderDelay = System.currentTimeMillis() - beginTime;
                YCLog.info(TAG, "initEGLIfNeed success delay=" + mRestartEncoderDelay);
                mRestartBeginTIme = beginTime;
                return true;
            }
            // The upper-limit check window starts at the first frame handled without a rebuild or
            // restart.
            if (mCheckUpdateStartTime == 0) {
                mCheckUpdateStartTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // Exceptions are reported to the listener with error code 1.
            YCLog.error(TAG, "initEGLIfNeed exception:" + e.getMessage());
            if (mListener != null) {
                mListener.onEncodeError(YCLog.getExceptionString(e), mCurConfig.mStreamId, 1);
            }
            // An exception during a rebuild or restart leaves the encoder not ready: the caller is
            // released if it was not already, and mIsReady is restored so frames are accepted
            // again. When mIsReady is still true, false is returned and the frame goes on to be
            // encoded.
            if (!mIsReady.get()) {
                if (!signaled) {
                    signalEncodeCompleted();
                }
                // Forces a full re-init on the next frame.
                mSharedContext = null;
                mIsReady.set(true);
                return true;
            }
        }
        return false;
    }
}
