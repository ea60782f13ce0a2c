/*
 * Runs frames through software encoding with X264SoftEncoder. Incoming RGBA buffers or GL textures
 * are converted with YuvJni.RBGAtoYUV into a single latest frame. A timer ticking at the
 * configured frame rate copies that frame into a pooled buffer and queues it. A dedicated thread
 * drains the queue, encodes each sample and hands the output to a TransmitUploadFilter downstream.
 * init and deInit do their work on the GlManager's thread. quit shuts down by waiting for the
 * encoder thread to signal first that it started and then that it ended, and only then destroys
 * the encoder.
 */
package com.yy.hymedia.present.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import com.dallevex.mint.common.yuv.YuvJni;
import com.dallevex.live.softencode.SoftEncodeConfig;
import com.dallevex.live.softencode.X264SoftEncoder;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.YYMediaSampleAlloc;
import com.yy.hymedia.buffer.ByteBufferPool;
import com.yy.hymedia.buffer.JVideoEncodedData;
import com.yy.hymedia.gpuimage.adapter.GlPboReader;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.present.TransmitUploadFilter;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;
import com.yy.hymedia.videoview.StreamIDManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The class is both the filter that receives frames and the Runnable run by the encoder thread
 * that doGlInit starts.
 */
@SuppressLint("NewApi")
public class X264SoftEncoderFilter implements YYMediaFilter, Runnable {
    public YYMediaFilter mDownStream = null;

    /**
     * Hands frames from the timer task to the encoder thread. When a tick finds all 6 slots full,
     * it drops the frame and counts a loss instead of blocking the timer.
     */
    private LinkedBlockingDeque<YYMediaSample> mSampleDeque = new LinkedBlockingDeque<YYMediaSample>(6);
    private Thread mThread = null;
    /**
     * These are handshake flags for the encoder thread. run sets mStartLock on entry and mQuitLock
     * on exit, notifying under each one's monitor. quit waits on them in that order and then
     * clears both.
     */
    private AtomicBoolean mStartLock = new AtomicBoolean(false);
    private AtomicBoolean mQuitLock = new AtomicBoolean(false);
    /**
     * While true, the encoder loop ends, and processMediaSample and onEncodeFrame ignore their
     * work; quit resets it once the thread has finished.
     */
    private AtomicBoolean mExitFlag = new AtomicBoolean(false);
    /**
     * True only from the end of doGlInit to the start of doDeinit; it gates frame intake and timer
     * ticks.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Counts frames dropped because the pool gave no buffer or the queue was full; run logs it and
     * resets it every 60000 dequeued samples.
     */
    private AtomicInteger mFrameLostPer6Thousand = new AtomicInteger(0);
    private VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();
    private ByteBuffer pixelBuf = null;
    private GlManager mGlManager = null; // thread executor
    private int mReaderFrameBuffer = -1;
    private long mCurrentStreamID = StreamIDManager.geNext();
    private Timer mFpsTimer = null;
    /**
     * Holds only the newest converted frame, so input faster than the frame rate is thinned to one
     * frame per tick. mLastMediaSmapleUpdated marks a change since the last tick, so a tick with
     * no new input queues nothing.
     */
    private YYMediaSample mLastMediaSample = null;
    private final Object mLastMediaSampleLock = new Object();
    private AtomicBoolean mLastMediaSmapleUpdated = new AtomicBoolean(false);
    /**
     * mCurBitRateInKbps is the rate the encoder runs at. mBitRateReqInKbps is the pending request,
     * which the encoder thread applies; 0 means no request.
     */
    private AtomicInteger mCurBitRateInKbps = new AtomicInteger(0);
    private AtomicInteger mBitRateReqInKbps = new AtomicInteger(0);
    /**
     * Set by syncRequestKeyFrame and consumed by the next encode, so several requests made before
     * it yield a single forced key frame.
     */
    private AtomicBoolean mRequestKeyFrame = new AtomicBoolean(false);
    /**
     * Set at the start of each timer tick; doDeinit waits on its monitor for up to 50 ms while a
     * tick is in progress.
     */
    private AtomicBoolean mOnEncodedFrameTaskRunning = new AtomicBoolean(false);
    private ByteBufferPool mByteBufferPool = null;
    private byte[] mConvertBuffer = null;
    private boolean mGlPboSupported = false;
    private GlPboReader mGlPboReader = null;
    private Context mContext = null;
    private X264SoftEncoder mEncoder = null;

    public X264SoftEncoderFilter(Context context, GlManager mgr) {
        YMFLog.info(this, "[procedure] X264SoftEncoderFilter ctor!!");
        mContext = context;
        mGlManager = mgr;
    }

    /**
     * Creates a GL framebuffer, so it runs on the GlManager thread. The mInited check makes
     * repeated calls no-ops. mInited is set only at the end, so no frame or tick is handled before
     * the encoder, thread and timer exist. Sizes follow the encode size: at 640x480 the RGBA
     * buffer is 640*480*4 = 1228800 bytes and a YUV frame 640*480*3/2 = 460800 bytes.
     */
    private void doGlInit(final VideoEntities.VideoConfig vconfig) {
        if (!mInited.get()) {
            YMFLog.info(this, "[procedure] doGlInit begin");
            int[] i = new int[1];
            GLES20.glGenFramebuffers(1, i, 0);
            mReaderFrameBuffer = i[0];
            mVideoConfig.assigne(vconfig);
            YMFLog.info(this, "[procedure] start encode width = %d, height = %d,", mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            // Seeding the current rate means a later request equal to the configured bitrate is
            // never passed to the encoder.
            mCurBitRateInKbps.set(vconfig.mBitRate);

            pixelBuf = ByteBuffer.allocateDirect(mVideoConfig.mEncodeWidth * mVideoConfig.mEncodeHeight * 4);
            pixelBuf.order(ByteOrder.nativeOrder());

            mLastMediaSample = YYMediaSampleAlloc.instance().alloc();
            mByteBufferPool = new ByteBufferPool(6, mVideoConfig.mEncodeWidth * mVideoConfig.mEncodeHeight * 3 / 2);

            mLastMediaSample.mDataByteBuffer = ByteBuffer.allocate(mVideoConfig.mEncodeWidth * mVideoConfig.mEncodeHeight * 3 / 2);
            mLastMediaSample.mDataByteBuffer.order(ByteOrder.nativeOrder());
            mLastMediaSmapleUpdated.set(false);

            // With PBO readback, pixelBuf is replaced each frame by the reader's buffer.
            // mConvertBuffer stages RGBA inputs that lack a backing array.
            mGlPboSupported = GlPboReader.isPboSupport(mContext);
            if (mGlPboSupported) {
                mGlPboReader = new GlPboReader(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                mConvertBuffer = new byte[mVideoConfig.mEncodeWidth * mVideoConfig.mEncodeHeight * 4];
            }

            mEncoder = X264SoftEncoder.createEncoder();
            SoftEncodeConfig config = new SoftEncodeConfig(vconfig.mBitRate, vconfig.mFrameRate, vconfig.mEncodeWidth, vconfig.mEncodeHeight, vconfig.mOrientation);
            mEncoder.initEncoder(config);

            // The encoder is initialised before the thread starts, because run may call
            // adjustBitRate and encode on it at once.
            mThread = new Thread(this, "X264SoftEncoder");
            mThread.start();

            // The period is 1000/mFrameRate ms by integer division; for example, 15 fps gives 66
            // ms. A rate of 0 makes the division throw, and a rate above 1000 gives a period of 0,
            // which Timer rejects.
            mFpsTimer = new Timer();
            mFpsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onEncodeFrame();
                }
            }, 0, 1000 / vconfig.mFrameRate);

            YMFLog.info(this, "[procedure] doGlInit end");
            mInited.set(true);
        }
    }

    /**
     * From another thread this only posts doGlInit to the GL thread and returns before
     * initialisation is done.
     */
    public void init(final VideoEntities.VideoConfig resultConfig) {
        if (mGlManager.checkSameThread()) {
            doGlInit(resultConfig);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doGlInit(resultConfig);
                }
            });
        }
    }

    /**
     * Clearing mInited first stops new frames and ticks. It also lets a tick already past its
     * checks notify when it ends. The order matters: cancel the timer, briefly wait for a running
     * tick, stop the thread in quit, and only then release mLastMediaSample.
     */
    private void doDeinit() {
        if (mInited.get()) {
            mInited.set(false);
            YMFLog.info(this, "[procedure] doDeinit begin");
            if (mReaderFrameBuffer > 0) {
                int[] f = new int[1];
                f[0] = mReaderFrameBuffer;
                GLES20.glDeleteFramebuffers(1, f, 0);
                mReaderFrameBuffer = -1;
            }
            mFpsTimer.cancel();

            // The flag is rechecked under the monitor, so a notify sent between the two reads is
            // not missed; the wait is capped at 50 ms.
            if (mOnEncodedFrameTaskRunning.get()) {
                synchronized (mOnEncodedFrameTaskRunning) {
                    if (mOnEncodedFrameTaskRunning.get()) {
                        try {
                            mOnEncodedFrameTaskRunning.wait(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (mGlPboSupported && (mGlPboReader != null)) {
                mGlPboReader.deinitPBO();
            }

            quit();
            mByteBufferPool = null;

            if (mLastMediaSample != null) {
                mLastMediaSample.decRef();
                mLastMediaSample = null;
            }

            mLastMediaSmapleUpdated.set(false);
            YMFLog.info(this, "[procedure] doDeinit end");
        }
    }

    /**
     * Like init, this posts when needed. The posted work then blocks the GL thread inside quit
     * until the encoder thread exits.
     */
    public void deInit() {
        if (mGlManager.checkSameThread()) {
            doDeinit();
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doDeinit();
                }
            });
        }
    }

    /**
     * Blocks the caller until the encoder thread has passed its start and end handshakes, so
     * destroyEncoder never overlaps an encode. Waiting for start first covers a thread that was
     * started but not yet scheduled. The flags are reset afterwards so a later init can run the
     * same handshake again.
     */
    private void quit() {
        mExitFlag.set(true);

        if (!mStartLock.get()) {
            synchronized (mStartLock) {
                if (!mStartLock.get()) {
                    try {
                        YMFLog.info(this, "[thdsync] wait start lock");
                        mStartLock.wait();
                        YMFLog.info(this, "[thdsync] finish wait start lock");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!mQuitLock.get()) {
            synchronized (mQuitLock) {
                if (!mQuitLock.get()) {
                    try {
                        YMFLog.info(this, "[thdsync] wait quit lock");
                        mQuitLock.wait();
                        YMFLog.info(this, "[thdsync] finish wait quit lock");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        X264SoftEncoder.destroyEncoder(mEncoder);
        mEncoder = null;
        pixelBuf = null;

        mExitFlag.set(false);
        mStartLock.set(false);
        mQuitLock.set(false);
    }

    /**
     * Returns true once the frame has been converted into mLastMediaSample. Returns false when the
     * filter is not running or the PBO read yields nothing. encodeTime is stamped here on arrival,
     * and the addRef/decRef pair holds the sample for the whole call.
     */
    @Override
    public boolean processMediaSample(final YYMediaSample sample, final Object upstream) {
        boolean handled = false;

        if (!mExitFlag.get() && mInited.get()) {
            sample.mVideoReport.encodeTime = SystemClock.uptimeMillis();
            sample.addRef();

            if (sample.mDataByteBuffer != null) {
                ByteBuffer rgbData = sample.mDataByteBuffer;
                mLastMediaSample.mDataByteBuffer.clear();
                synchronized (mLastMediaSampleLock) {
                    // An array-backed buffer is converted directly. Otherwise a relative get first
                    // copies mConvertBuffer.length bytes (width*height*4) and moves the buffer's
                    // position.
                    if (rgbData.hasArray()) {
                        YuvJni.RBGAtoYUV(rgbData.array(), mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mLastMediaSample.mDataByteBuffer.array());
                    } else {
                        rgbData.get(mConvertBuffer);
                        YuvJni.RBGAtoYUV(mConvertBuffer, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mLastMediaSample.mDataByteBuffer.array());
                    }

                    mLastMediaSample.mAndoridPtsNanos = sample.mAndoridPtsNanos;
                    mLastMediaSample.mYYPtsMillions = sample.mYYPtsMillions;
                    mLastMediaSample.mVideoReport.assign(sample.mVideoReport);
                    mLastMediaSmapleUpdated.set(true);
                }
            } else {

                // read back the texture pixels
                if (sample.mTextureTaget != GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
                    // bind to frame buffer
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mReaderFrameBuffer);
                    // Attaching the texture as colour attachment 0 of the reader framebuffer makes
                    // it the source for glReadPixels or the PBO reader.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sample.mTextureId);
                    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, sample.mTextureId, 0);

                    // A null from the PBO reader drops this frame: the bindings are restored and
                    // the sample released before returning false.
                    if (mGlPboSupported && mGlPboReader != null) {
                        pixelBuf = mGlPboReader.downloadGpuBufferWithPbo();
                        if (pixelBuf == null) {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                            sample.decRef();
                            return handled;
                        }
                    } else {
                        pixelBuf.clear();
                        // Reads width*height pixels at 4 bytes each, which exactly fills pixelBuf
                        // as sized in doGlInit.
                        GLES20.glReadPixels(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
                    }

                    // Restores the default framebuffer so that later drawing on this thread does
                    // not land in the sample's texture.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                }

                mLastMediaSample.mDataByteBuffer.clear();
                // The lock keeps a tick from copying a half-written frame. The updated flag is set
                // last, inside the lock.
                synchronized (mLastMediaSampleLock) {
                    // convert RGBA to YUV
                    YuvJni.RBGAtoYUV(pixelBuf.array(), mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mLastMediaSample.mDataByteBuffer.array());

                    mLastMediaSample.mAndoridPtsNanos = sample.mAndoridPtsNanos;
                    mLastMediaSample.mYYPtsMillions = sample.mYYPtsMillions;
                    mLastMediaSample.mVideoReport.assign(sample.mVideoReport);
                    mLastMediaSmapleUpdated.set(true);
                }
            }

            sample.decRef();
            handled = true;
        }

        return handled;
    }

    /**
     * Runs on the Timer thread. Copying the frame into a pool buffer lets producers keep
     * overwriting mLastMediaSample while the encoder works on its own copy. Clearing the updated
     * flag stops the same frame from being queued twice.
     */
    private void onEncodeFrame() {
        mOnEncodedFrameTaskRunning.set(true);

        if (mInited.get() && !mExitFlag.get() && (mLastMediaSample != null)) {
            if (mLastMediaSmapleUpdated.get()) {
                final ByteBuffer buf = mByteBufferPool.newByteBuffer();
                if (buf != null) {
                    YYMediaSample tempSample = YYMediaSampleAlloc.instance().alloc();
                    synchronized (mLastMediaSampleLock) {
                        // do deep copy in lock
                        System.arraycopy(mLastMediaSample.mDataByteBuffer.array(), 0, buf.array(), 0, buf.remaining());
                        mLastMediaSmapleUpdated.set(false);
                        tempSample.mAndoridPtsNanos = mLastMediaSample.mAndoridPtsNanos;
                        tempSample.mYYPtsMillions = mLastMediaSample.mYYPtsMillions;
                        tempSample.mVideoReport.assign(mLastMediaSample.mVideoReport);
                    }

                    tempSample.mDataByteBuffer = buf;
                    tempSample.mBufferOffset = 0;
                    tempSample.mDataByteBuffer.position(0);

                    // On a full queue the buffer goes back to the pool and the sample is released,
                    // so nothing is held when the encoder falls behind.
                    if (mSampleDeque.remainingCapacity() > 0) {
                        mSampleDeque.offer(tempSample);
                    } else {
                        mFrameLostPer6Thousand.addAndGet(1);
                        mByteBufferPool.freeByteBuffer(tempSample.mDataByteBuffer);
                        tempSample.decRef();
                    }

                    // If deinit began during this tick, this wakes doDeinit's wait; otherwise it
                    // only clears the flag.
                    if (!mInited.get()) {
                        synchronized (mOnEncodedFrameTaskRunning) {
                            mOnEncodedFrameTaskRunning.set(false);
                            mOnEncodedFrameTaskRunning.notifyAll();
                        }
                    } else {
                        mOnEncodedFrameTaskRunning.set(false);
                    }
                } else {
                    mFrameLostPer6Thousand.addAndGet(1);
                }
            }
        }
    }

    /**
     * Each pass applies any pending bitrate, waits up to 50 ms for a sample, encodes it, forwards
     * the result and returns the buffer to the pool. The timeout means the exit flag is rechecked
     * at least every 50 ms, even when the queue is empty.
     */
    @Override
    public void run() {
        synchronized (mStartLock) {
            mStartLock.set(true);
            mStartLock.notifyAll();
        }

        YYMediaSample sample = null;
        YMFLog.info(this, "[procedure] software encode thread start");

        long frameSum = 0;
        while (!mExitFlag.get()) {
            sample = null;

            try {
                int bitRateReq = mBitRateReqInKbps.get();
                // Bitrate changes are applied on the thread that calls encode, so they never
                // interleave with an encode. For example, a request of 800 against a current 1000
                // adjusts once, and afterwards both values match.
                if ((bitRateReq != mCurBitRateInKbps.get()) && (bitRateReq != 0)) {
                    YMFLog.info(this, "[tracer] adjustBitRate, target bitRate: " + bitRateReq + " current bitRate: " + mCurBitRateInKbps.get());
                    mEncoder.adjustBitRate(bitRateReq);
                    mCurBitRateInKbps.set(bitRateReq);
                }

                sample = mSampleDeque.poll(50, TimeUnit.MILLISECONDS);

                if (sample != null) {
                    ++frameSum;
                    if ((frameSum % 60000) == 0) {
                        int _frameLoss = mFrameLostPer6Thousand.getAndSet(0);
                        YMFLog.info(this, "[tracer] Durnning 6000 frame encoding, frameLoss=" + _frameLoss);
                    }

                    // Read and cleared in one step before encoding, so a request made during the
                    // encode is kept for the next frame.
                    final boolean forceIFrame = mRequestKeyFrame.getAndSet(false);
                    long start = SystemClock.uptimeMillis();

                    final JVideoEncodedData[] outputVideoArray =  mEncoder.encode(sample.mDataByteBuffer, sample.mYYPtsMillions, forceIFrame);

                    long end = SystemClock.uptimeMillis();
                    Log.i("X264SoftEncoderFilter", "soft encode time=" + (end - start));

                    // Turns the arrival stamp into a duration: a stamp of 1000 and a clock of 1120
                    // give 120 ms, which includes the time spent queued.
                    sample.mVideoReport.encodeTime = SystemClock.uptimeMillis() - sample.mVideoReport.encodeTime;
                    if (outputVideoArray != null) {
                        // Encoded output reaches only a TransmitUploadFilter downstream; with any
                        // other downstream, or none, it is dropped.
                        if (mDownStream != null &&  (mDownStream instanceof TransmitUploadFilter) ) {
                            ((TransmitUploadFilter)mDownStream).processVideoList(sample, outputVideoArray, this, mCurrentStreamID, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                YMFLog.error(this, "[exception] thread.run exception: " + e.toString());
            }

            // Also runs after an interrupt, so every dequeued buffer returns to the pool.
            if (sample != null) {
                mByteBufferPool.freeByteBuffer(sample.mDataByteBuffer);
                sample.decRef();
            }
        }

        // Samples still queued after exit are released and their buffers returned before the quit
        // handshake.
        Iterator<YYMediaSample> itor = mSampleDeque.iterator();
        while (itor.hasNext()) {
            sample = itor.next();
            mByteBufferPool.freeByteBuffer(sample.mDataByteBuffer);
            sample.decRef();
        }
        mSampleDeque.clear();

        // Signalled last, so quit destroys the encoder only after the loop and the draining are
        // complete.
        synchronized (mQuitLock) {
            mQuitLock.set(true);
            mQuitLock.notifyAll();
        }

        YMFLog.info(this, "[procedure] software encode thread end");
    }

    /**
     * Records the request only; the encoder thread applies it before its next poll. The check
     * compares against the last request, not the running rate.
     */
    public void adjustBitRate(int bitRateInKbps) {
        if (mBitRateReqInKbps.get() == bitRateInKbps) {
            YMFLog.info(this, "[tracer] adjustBitRate, original bitrate is " + bitRateInKbps + " already");
        } else {
            YMFLog.info(this, "[tracer] adjustBitRate, target bitRate: " + bitRateInKbps);
            mBitRateReqInKbps.set(bitRateInKbps);
        }
    }

    /**
     * Only sets the flag for the encoder thread; it does not wait for the key frame.
     */
    public void syncRequestKeyFrame() {
        YMFLog.info(this, "[tracer] syncRequestKeyFrame");
        mRequestKeyFrame.set(true);
    }
}
