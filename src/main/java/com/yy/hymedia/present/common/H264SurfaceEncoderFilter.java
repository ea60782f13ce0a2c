/*
 * Pushes GL textures from an upstream filter into a surface-input video encoder at a fixed frame
 * rate, and turns the encoder's output back into media samples for the next filter.
 * processMediaSample only records the latest texture, timestamps and report from each incoming
 * sample. A java.util.Timer started by startEncode posts onEncodeFrame to the GlManager thread on
 * each tick, and that call hands the recorded texture to TextureMovieEncoder. The encoder calls
 * back through the SydaLinListner methods with codec headers and encoded frames, which are wrapped
 * in pooled samples and passed to mDownStream. The mInited flag and the timer together gate every
 * step, and public calls are moved onto the GL thread before they touch shared state.
 */
package com.yy.hymedia.present.common;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.dallevex.live.common.Properties;
import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.YYMediaSampleAlloc;
import com.yy.hymedia.encode.SydaLinListner;
import com.yy.hymedia.encode.TextureMovieEncoder;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.utils.TimeUtil;
import com.yy.hymedia.utils.VideoEntities.CodecItem.CodecId;
import com.yy.hymedia.utils.VideoEntities.VideoConfig;
import com.yy.hymedia.utils.VideoReport;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.VideoSizeUtils.Size;
import com.yy.hymedia.utils.YMFLog;
import com.yy.hymedia.videoview.StreamIDManager;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("NewApi")
public class H264SurfaceEncoderFilter implements YYMediaFilter, SydaLinListner{
    /**
     * Identity 4x4 matrix in OpenGL column-major order; it is the only transform
     * processMediaSample hands to the encoder.
     */
    private static final float[] mSrcTransform = { 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 1.0f };

    /**
     * Starts as identity and is overwritten by doInit with a horizontal-flip matrix; being static,
     * every instance writes to the same array.
     */
    private static final float[] mMirrorTransform = { 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 1.0f };

    /**
     * Stays -1 until the first codec header arrives; encoded-frame samples are tagged with
     * whatever value the latest header set.
     */
    private long mCurrentStreamID = -1;

    public YYMediaFilter mDownStream = null;
    public YYMediaFilter mUpStream = null;

    // video config
    protected VideoConfig mVideoConfig = new VideoConfig();

    private boolean mSizeDirty = true;
    private int mUpStreamWidth = 0;
    private int mUpStreamHeight = 0;

    private GlManager mGlManager = null;
    private TextureMovieEncoder mEncoder = null;

    /**
     * Latest-frame state: written by processMediaSample and read by onEncodeFrame on each timer
     * tick, with both running on the GL thread.
     */
    private long mCurrentFrameYYTimeStampMs = 0;
    /**
     * YY timestamp of the last frame sent to the encoder, compared with mCurrentFrameYYTimeStampMs
     * so the same frame is not encoded twice.
     */
    private long mPreviousEncodeYYTimesTampMs = 0;
    private long mCurrentFrameAndroidTimeStampNinos = 0;

    /**
     * A non-null timer means encoding is running; stopEncode and doStartEncode use it as that
     * flag.
     */
    private Timer mFpsTimer = null;
    private int mCurrentTextId = -1;
    private int mTextTarget = -1;
    /**
     * Null means no frame may be encoded: it is cleared when encoding stops and set again by the
     * next processed sample.
     */
    private float[] mEncodeTransform = null;

    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Starts at -1 so the first sample's strategy always counts as a change.
     */
    private int mLastStrategy = -1;

    private VideoReport mVideoReport = new VideoReport();

    private CodecId mCodecId = CodecId.H264;

    public H264SurfaceEncoderFilter(final GlManager glMgr) {
        mGlManager = glMgr;
        mEncoder = new TextureMovieEncoder();
        YMFLog.info(this, "H264SurfaceEncoderFilter.constructor, vconfig-");
    }

    /**
     * Replaces the configured encode width and height with the Size that
     * VideoSizeUtils.CalcFitSize derives from the preview and encode dimensions.
     */
    protected void resizeEncodeSize() {
        Size si = VideoSizeUtils.CalcFitSize(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight,
                mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);

        mVideoConfig.mEncodeWidth = si.width;
        mVideoConfig.mEncodeHeight = si.height;
    }

    /**
     * True on API level 18 (JELLY_BEAN_MR2) and later.
     */
    public static boolean isAvaible() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    private void doInit(final VideoConfig vConfig, final boolean needResizeEncodeWH) {
        // Repeated init calls are ignored until deInit clears the flag, so the first config wins.
        if (mInited.get()) {
            YMFLog.info(this, "[procedure] init already, so return");
            return;
        }

        YMFLog.info(this, "[procedure] H264SurfaceEncoderFilter.doInit begin");

        // The config must be copied first, because resizeEncodeSize reads and writes mVideoConfig,
        // not vConfig.
        mVideoConfig.assigne(vConfig);

        YMFLog.info(this, "[procedure] start encode Width = %d, height = %d,", mVideoConfig.mEncodeWidth,
                mVideoConfig.mEncodeHeight);

        if (needResizeEncodeWH) {
            resizeEncodeSize();
        }

        // Rotating 180 degrees about Y and then translating by -1 in x maps x to 1 - x; for
        // example, x = 0.25 becomes 0.75, which mirrors the [0,1] texture range horizontally.
        Matrix.rotateM(mMirrorTransform, 0, Constant.mtxIdentity, 0, 180f, 0.0f, 1.0f, 0.0f);
        Matrix.translateM(mMirrorTransform, 0, -1.0f, 0f, 0f);

        mInited.set(true);
        YMFLog.info(this, "[procedure] H264SurfaceEncoderFilter.doInit end");
    }

    /**
     * Runs doInit directly on the GL thread, otherwise posts it there, so init from another thread
     * returns before the config is applied.
     */
    public void init(final VideoConfig vConfig, final boolean needResizeEncodeWH) {
        if (mGlManager.checkSameThread()) {
            doInit(vConfig, needResizeEncodeWH);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doInit(vConfig, needResizeEncodeWH);
                }
            });
        }

    }

    private void doDeInit() {
        // getAndSet makes sure only one deInit call performs the teardown, even if several are
        // queued.
        if (!mInited.getAndSet(false)) {
            YMFLog.info(this, "[procedure] deInit: no initialized state, so return");
            return;
        }

        YMFLog.info(this, "[procedure] dodeInit begin");
        stopEncode();
        YMFLog.info(this, "[procedure] dodeInit end");
    }

    public void deInit() {
        YMFLog.info(this, "[procedure] deInit begin");
        if (mGlManager.checkSameThread()) {
            doDeInit();
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doDeInit();
                }
            });
        }

    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        // Samples that arrive before init or after deInit are ignored and nothing is recorded.
        if (mInited.get()) {
            // Stamps the start time into the sample's report; it is copied into mVideoReport below
            // and later subtracted in the output callbacks.
            sample.mVideoReport.encodeTime = SystemClock.uptimeMillis();
            sample.addRef();
            mCurrentTextId = sample.mTextureId;
            mTextTarget = sample.mTextureTaget;
            mCurrentFrameYYTimeStampMs = sample.mYYPtsMillions;
            mCurrentFrameAndroidTimeStampNinos = sample.mAndoridPtsNanos;
            mVideoReport.assign(sample.mVideoReport);

            if (mLastStrategy != sample.mTransStrategy) {
                mLastStrategy = sample.mTransStrategy;
                mEncodeTransform = null;
            }

            // Whatever the strategy value, the encoder is given the identity transform, and
            // setting it here re-enables onEncodeFrame.
            mEncodeTransform = mSrcTransform;
            // Balances the addRef above; only plain values and the texture id are kept after this,
            // not the sample itself.
            sample.decRef();
        }

        // Always returns false, whatever happened above.
        return false;
    }

    private void onEncodeFrame() {
        // When this property is on, every timer tick encodes the current texture with the wall
        // clock and tick count as timestamps, even if no new frame arrived since the last tick.
        if (Properties.encodeFramePolicy.get()) {
            if (mInited.get() && mEncodeTransform != null) {
                mEncoder.handleFrameAvailable(mCurrentTextId, mEncodeTransform, System.nanoTime(),
                        TimeUtil.getTickCountLong());
            }
            return;
        }

        // Otherwise a tick encodes only when a new frame has arrived since the last one; for
        // example, a timestamp of 1040 recorded twice causes the second tick to be skipped.
        if (mPreviousEncodeYYTimesTampMs != mCurrentFrameYYTimeStampMs && mCurrentTextId != -1 && mTextTarget != -1
                && mInited.get() && mEncodeTransform != null) {
            mPreviousEncodeYYTimesTampMs = mCurrentFrameYYTimeStampMs;
            mEncoder.handleFrameAvailable(mCurrentTextId, mEncodeTransform, mCurrentFrameAndroidTimeStampNinos,
                    mCurrentFrameYYTimeStampMs);
        }
    }

    @Override
    public void OnEncodedDataAvailable(ByteBuffer buffer, int offset, int size, long dts, long pts) {
    }

    @Override
    public void OnPreviewTextureAvailable(SurfaceTexture preview) {
    }

    @Override
    public void OnEncodedHeaderAvailable(ByteBuffer byteBufferpps, int pps_size, int flags, String object) {
        Log.i("mediasd", "H264Surface encoder filter. OnEncodedHeaderAvailable");
    }

    @Override
    public void OnEncodedHeaderAvailableSample(ByteBuffer encodeData, MediaCodec.BufferInfo info, MediaFormat format) {
        YMFLog.info(this, "H264SurfaceEndoerFilter.onEncodeHeadAvailable");
        // Builds a sample carrying the codec header (format, flags, size and buffer range) so
        // downstream receives the configuration before any frames.
        YYMediaSample sample = YYMediaSampleAlloc.instance().alloc();

        sample.mMediaFormat = format;
        sample.mFrameFlag = info.flags;
        sample.mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        sample.mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

        sample.mDataByteBuffer = encodeData;
        sample.mBufferOffset = info.offset;
        sample.mBufferSize = info.size;

        // Each header starts a new stream id; the cast keeps only the low 32 bits of the long.
        mCurrentStreamID = StreamIDManager.geNext();
        sample.mStreamId = (int) mCurrentStreamID;
        sample.mVideoReport.assign(mVideoReport);
        // Turns the stored start time into elapsed time; a frame stamped at 1000 ms and called
        // back at 1030 ms reports encodeTime 30.
        sample.mVideoReport.encodeTime = SystemClock.uptimeMillis() - sample.mVideoReport.encodeTime;

        if (mDownStream != null) {
            mDownStream.processMediaSample(sample, this);
        }

        // Downstream is called synchronously, so this release happens only after it has processed
        // the sample.
        sample.decRef();
    }

    @Override
    public void OnEncodeDataAvailableSample(ByteBuffer encodeData, MediaCodec.BufferInfo info, long dtsMS, long ytsMS,
            MediaFormat format) {
        YMFLog.debug(this, "H264SurfaceEndoerFilter.OnEncodeDataAvailableSample");

        YYMediaSample sample = YYMediaSampleAlloc.instance().alloc();

        sample.mDtsMillions = dtsMS;
        sample.mYYPtsMillions = ytsMS;
        sample.mMediaFormat = format;
        sample.mFrameFlag = info.flags;
        sample.mWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        sample.mHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

        sample.mDataByteBuffer = encodeData;
        sample.mBufferOffset = info.offset;
        sample.mBufferSize = info.size;

        // Data samples reuse the id set by the most recent header instead of drawing a new one.
        sample.mStreamId = (int) mCurrentStreamID;
        sample.mVideoReport.assign(mVideoReport);
        sample.mVideoReport.encodeTime = SystemClock.uptimeMillis() - sample.mVideoReport.encodeTime;

        Log.i("H264SurfaceEncoder", "encodeTime=" + sample.mVideoReport.encodeTime);

        if (mDownStream != null) {
            mDownStream.processMediaSample(sample, this);
        }

        sample.decRef();
    }

    /**
     * The new rate is applied on the GL thread and only while initialized; calls made before init
     * or after deInit are dropped.
     */
    public void adjustBitRate(final int bitRateInKbps) {
        YMFLog.info(this, "[tracer] adjust bitrate: " + bitRateInKbps);
        if (mGlManager.checkSameThread()) {
            if (mInited.get()) {
                mEncoder.adjustBitRate(bitRateInKbps);
            }
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    if (mInited.get()) {
                        mEncoder.adjustBitRate(bitRateInKbps);
                    }
                }
            });
        }
    }

    public void syncRequestKeyFrame() {
        if (mGlManager.checkSameThread()) {
            if (mInited.get()) {
                mEncoder.syncRequestKeyFrame();
            }
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    if (mInited.get()) {
                        mEncoder.syncRequestKeyFrame();
                    }
                }
            });
        }
    }

    private void doSetCodecId(CodecId codecId) {
        mCodecId = codecId;
    }

    /**
     * mCodecId is read only by doStartEncode, so a change made after encoding starts takes effect
     * at the next start.
     */
    public void setCodecId(final CodecId codecId) {
        if (mGlManager.checkSameThread()) {
            doSetCodecId(codecId);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetCodecId(codecId);
                }
            });
        }
    }

    private void stopEncode() {
        // The timer doubles as the running flag, so calling this when encoding is not running does
        // nothing.
        if (mFpsTimer != null) {
            mFpsTimer.cancel();
            mEncoder.handleStopRecording();
            // Clearing the transform makes any onEncodeFrame already posted by the cancelled timer
            // skip encoding.
            mEncodeTransform = null;
            mFpsTimer = null;
        }
    }

    private void doStartEncode() {
        // Starting again while running first stops the current encoder and timer, so only one
        // timer ever drives a given encoder session.
        if (mFpsTimer != null) {
            stopEncode();
        }

        mEncoder.handleStartRecording(mGlManager.getEglCore(), mVideoConfig, this, mCodecId);
        mFpsTimer = new Timer();
        // Ticks start at once and repeat every 1000 / mFrameRate ms using integer division, so 25
        // fps gives 40 ms and 30 fps gives 33 ms; each tick only posts onEncodeFrame to the GL
        // thread.
        mFpsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mGlManager.post(new Runnable() {
                    @Override
                    public void run() {
                        onEncodeFrame();
                    }
                });
            }
        }, 0L, 1000 / mVideoConfig.mFrameRate);
    }

    public void startEncode() {
        if (mGlManager.checkSameThread()) {
            doStartEncode();
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doStartEncode();
                }
            });
        }
    }
}
