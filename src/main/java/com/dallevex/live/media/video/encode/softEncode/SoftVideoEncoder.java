/*
 * Renders each incoming frame texture into an offscreen framebuffer on the caller's GL thread,
 * reads the pixels back as RGBA, converts them to YUV in a pooled buffer and posts that buffer to
 * an X264SoftEncoder living on its own HandlerThread. start must run first: it sizes the pixel
 * stores and the pool from the output size and posts WHAT_START so the encoder is created on the
 * worker thread. The two threads share the YUV pool, the listener, and a produced/encoded frame
 * count that throttles drainData. stop posts WHAT_STOP, waits for the thread to end and drops the
 * framebuffer, PBO reader and pixel buffer.
 */
package com.dallevex.live.media.video.encode.softEncode;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.ciku.yuv.YuvJni;
import com.dallevex.live.media.common.FpsCounter;
import com.dallevex.live.media.video.FrameData;
import com.dallevex.live.media.video.draw.DrawData;
import com.dallevex.live.media.video.draw.DrawUtil;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.encode.IVideoEncoder;
import com.dallevex.live.media.video.link.draw.LinkHardData;
import com.dallevex.live.media.video.link.draw.LinkSoftData;
import com.dallevex.live.media.video.utils.FP;
import com.dallevex.live.media.video.utils.GlHelper;
import com.dallevex.live.media.video.utils.TransformUtil;
import com.dallevex.live.softencode.JVideoEncodedData;
import com.dallevex.live.softencode.SoftEncodeConfig;
import com.dallevex.live.softencode.X264SoftEncoder;
import com.dallevex.live.softencode.readpixel.GlPboReader;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SoftVideoEncoder extends IVideoEncoder {
    public static final String TAG = "SoftVideoEncoder";
    /**
     * Largest number of frames drainData may have posted beyond those the worker has already
     * encoded.
     */
    private static final int MAX_FRAME_SIZE = 100;

    private HandlerThread mThread;
    private EncoderHandler mHandler;

    private EncodeConfig mConfig; // set null when stop

    /**
     * GL names of the offscreen colour texture and its framebuffer; together with the recorded
     * size they let initFrameBuffer decide whether to build or rebuild the render target.
     */
    private int mTextureId = -1;
    private int mFrameBufferId = -1;
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;

    private ByteBuffer mPixelBuf;
    private GlPboReader mPixelReader;

    /**
     * Frames posted to the worker, compared in drainData with EncoderHandler.frameCount() to
     * throttle; written by start, stop and drainData on the caller's side.
     */
    private long mProduceFrameCount = 0;

    /**
     * RGBA copy of the latest read-back, four bytes per pixel, handed to the YUV conversion.
     */
    private byte[] mPixelArray;
    private ByteBufferPool mByteBufferPool;

    private float[] mFlipYTransform;

    /**
     * Whether read-back goes through the PBO reader; start turns it on and drainData turns it off
     * for the rest of the session once a copy out of the PBO is slow.
     */
    private boolean mUsePbo = true;

    @Override
    public void start(EncodeConfig config) {
        if (mHandler != null) {
            L.error(TAG, "start, mThread has already started");
            return;
        }

        mConfig = config;
        mPixelReader = new GlPboReader(config.drawData.outputWidth, config.drawData.outputHeight);

        // Both RGBA stores hold four bytes per pixel, e.g. 1280x720 needs 3,686,400 bytes.
        mPixelArray = new byte[config.drawData.outputWidth * config.drawData.outputHeight * 4];
        mPixelBuf = ByteBuffer.allocateDirect(config.drawData.outputWidth * config.drawData.outputHeight * 4);
        mPixelBuf.order(ByteOrder.nativeOrder());
        // Six YUV buffers of 1.5 bytes per pixel each, e.g. 1,382,400 bytes at 1280x720; drainData
        // drops a frame when the pool returns none.
        mByteBufferPool = new ByteBufferPool(6, config.drawData.outputWidth * config.drawData.outputHeight * 3 / 2);

        mProduceFrameCount = 0;

        mUsePbo = true;

        // The handler must exist before WHAT_START is posted, and creating the encoder through it
        // keeps every encoder call (create, encode, bitrate, destroy) on the worker thread.
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new EncoderHandler(mThread.getLooper(), this);
        mHandler.sendMessage(Message.obtain(mHandler, EncoderHandler.WHAT_START, config));
    }

    @Override
    public void updateDrawData(DrawData drawData) {
        if (mConfig != null) {
            if (mConfig.drawData != null) {
                // The old draw data is released and the framebuffer destroyed so the render target
                // is not reused with the previous data.
                mConfig.drawData.release();
                destroyFrameBuffer();
            }

            mConfig.drawData = drawData;
        }
    }

    @Override
    public void setLinkSoftData(LinkSoftData softData) {
        if (mConfig != null) {
            // Calls setPkOrNorviRen with all flags false on the current draw list before applying
            // the soft link data; the hard variant passes true as the last flag.
            if (mConfig.drawData != null && !FP.empty(mConfig.drawData.drawList)) {
                DrawUtil.setPkOrNorviRen(mConfig.drawData.drawList, false, false, false);
            }

            DrawUtil.setLinkSoftData(mConfig.drawData, softData);
        }
    }

    @Override
    public void setLinkHardData(LinkHardData hardData) {
        if (mConfig != null) {
            if (mConfig.drawData != null && !FP.empty(mConfig.drawData.drawList)) {
                DrawUtil.setPkOrNorviRen(mConfig.drawData.drawList, false, false, true);
            }

            // set config after setPkOrNorviRen
            DrawUtil.setLinkHardData(mConfig.drawData, hardData);
        }
    }

    @Override
    public void initWaterMark(long channelId, boolean isFaceMark, boolean disableWatermark) {
        // N / A
    }

    @Override
    public void stop() {
        if (mHandler == null) {
            L.error(TAG, "mHandler, mThread has already stop");
            return;
        }

        mTextureWidth = 0;
        mTextureHeight = 0;
        mProduceFrameCount = 0;

        // Clearing mConfig first means later drainData, updateDrawData and link calls encode or
        // change nothing until start runs again.
        mConfig = null;
        destroyFrameBuffer();

        if (mPixelReader != null) {
            mPixelReader.deinitPBO();
            mPixelReader = null;
        }

        if (mPixelBuf != null) {
            mPixelBuf.clear();
            mPixelBuf = null;
        }

        mByteBufferPool = null;

        {
            // WHAT_STOP is queued before quitSafely, which lets already queued frames and this
            // stop run before the looper exits; join then waits, so the encoder is destroyed
            // before stop returns.
            mHandler.sendEmptyMessage(EncoderHandler.WHAT_STOP);
            try {
                mThread.quitSafely();

                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mThread = null;
            mHandler = null;
        }
    }

    /**
     * Multiplies the frame transform by a Y flip once on the first call; later calls return that
     * cached product whatever transform they are given.
     */
    private float[] getTransform(float[] transform) {
        if (mFlipYTransform == null) {
            mFlipYTransform = new float[transform.length];
            float[] rhMatrix = TransformUtil.createYFlipTransform();
            Matrix.multiplyMM(mFlipYTransform, 0, transform, 0, rhMatrix, 0);
        }
        return mFlipYTransform;
    }

    /**
     * Runs on the caller's thread with its GL context current: draw into the offscreen
     * framebuffer, read back, convert to YUV, post to the worker. The t0..t6 stamps only feed the
     * log line.
     */
    @Override
    public void drainData(FrameData data) {
        final long t0 = SystemClock.uptimeMillis();

        final long consumeFrameCount = mHandler != null ? mHandler.frameCount() : 0;
        // E.g. with 20 frames encoded, a call that finds 121 already produced drops its frame,
        // since 121 > 100 + 20.
        if (mProduceFrameCount > MAX_FRAME_SIZE + consumeFrameCount) {
            L.error(TAG, "distance of mProduceFrameCount and consumeFrameCount is more than MAX_FRAME_SIZE, so drop it.");
            return;
        }

        if (mConfig != null && mConfig.drawData != null) {
            initFrameBuffer();

            // draw
            final long t1 = SystemClock.uptimeMillis();

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
            GLES20.glViewport(0, 0, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight);

            // With only the local source the texture is set alone; otherwise its width and height
            // are passed along with it.
            if (mConfig.drawData.onlySelf()) {
                mConfig.drawData.setOnlySelfTexture(data.textureId, data.textureTarget);
                mConfig.drawData.draw(mConfig.drawExt, mConfig.draw2d, getTransform(data.transform));
            } else {
                mConfig.drawData.setSelfTexture(data.textureId, data.textureTarget, data.width, data.height);
                mConfig.drawData.draw(mConfig.drawExt, mConfig.draw2d, getTransform(data.transform));
            }

            // onBeforeEncode
            final long t2 = SystemClock.uptimeMillis();

            if (mListener != null && mConfig != null) {
                mListener.onBeforeEncode(false, mConfig);
            }

            // glReadPixels
            final long t3 = SystemClock.uptimeMillis();

            // The PBO read returns the reader's own buffer, which replaces mPixelBuf; the fallback
            // reads synchronously into the direct buffer after clear resets its position.
            if (mUsePbo) {
                mPixelBuf = mPixelReader.downloadGpuBufferWithPbo();
            } else {
                mPixelBuf.clear();
                GLES20.glReadPixels(0, 0, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mPixelBuf);
            }
            // Local alias for this frame, because the slow-copy check below may replace mPixelBuf.
            final ByteBuffer buffer = mPixelBuf;

            // rgba to yuv data
            final long t4 = SystemClock.uptimeMillis();

            // A null result from the PBO reader leaves this frame unconverted and unposted.
            if (buffer != null) {
                // copy pixels out; fall back from PBO to glReadPixels when the copy is slow
                final long t40 = SystemClock.uptimeMillis();
                buffer.get(mPixelArray);

                final long t41 = SystemClock.uptimeMillis();
                // More than 40 ms to copy one frame out of the PBO switches to glReadPixels for
                // the rest of the session; a fresh direct buffer is needed because mPixelBuf now
                // holds what the reader returned.
                if (mUsePbo && t41 - t40 > 40) {
                    mUsePbo = false;
                    mPixelBuf = ByteBuffer.allocateDirect(mConfig.drawData.outputWidth * mConfig.drawData.outputHeight * 4);
                    mPixelBuf.order(ByteOrder.nativeOrder());
                }

                final long t5 = SystemClock.uptimeMillis();

                ByteBuffer yuvBuffer = mByteBufferPool.newByteBuffer();
                // A null from the pool drops this frame without counting it as produced.
                if (yuvBuffer == null) {
                    Log.i(TAG, "drop frame");
                } else {
                    YuvJni.RBGAtoYUV(mPixelArray, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight, yuvBuffer.array());

                    // encode
                    final long t6 = SystemClock.uptimeMillis();
                    // The conversion writes through array() and leaves position and limit
                    // untouched, so both are set to span the whole buffer for the encoder.
                    yuvBuffer.position(0);
                    yuvBuffer.limit(yuvBuffer.capacity());

                    // Counted before posting so the throttle sees the frame even before the worker
                    // picks it up.
                    ++mProduceFrameCount;
                    // The timestamp is divided by one million, e.g. 33,366,000 becomes 33, and a
                    // key frame is never forced here.
                    EncoderHandler.EncodeData edata = new EncoderHandler.EncodeData(yuvBuffer, data.timestamp / 1000000, false);
                    mHandler.sendMessage(Message.obtain(mHandler, EncoderHandler.WHAT_DRAIN_DATA, edata));

                    Log.i(TAG, String.format(Locale.US, "soft encode delta time=%d, %d, %d, %d, %d, %d", t1 - t0, t2 - t1, t3 - t2, t4 - t3, t5 - t4, t6 - t5));
                }
            }
        } else {
            L.error(TAG, "drainData mConfig or mDrawData is null");
        }
    }

    @Override
    public void adjustBitRate(int bitRateInbps) {
        if (mHandler == null) {
            L.error(TAG, "adjustBitRate, mHandler == null");
            return;
        }

        mHandler.sendMessage(Message.obtain(mHandler, EncoderHandler.WHAT_ADJUST_BITRATE, bitRateInbps));
    }

    private void createFrameBuffer() {
        mTextureWidth = mConfig.drawData.outputWidth;
        mTextureHeight = mConfig.drawData.outputHeight;
        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight);
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
    }

    /**
     * Builds the target on first use and rebuilds it when the output size differs from the
     * recorded texture size, e.g. after a change from 1280x720 to 720x1280.
     */
    private void initFrameBuffer() {
        if (mTextureId == -1 && mFrameBufferId == -1) {
            createFrameBuffer();
        } else {
            if (mTextureWidth != mConfig.drawData.outputWidth || mTextureHeight != mConfig.drawData.outputHeight) {
                destroyFrameBuffer();

                createFrameBuffer();
            }
        }
    }

    private void destroyFrameBuffer() {
        mTextureId = GlHelper.deleteTexture(mTextureId);
        mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
    }

    private void onResult(JVideoEncodedData[] result) {
        if (mListener != null) {
            mListener.onEncodeResult(result);
        }
    }

    /**
     * Returns an encoded frame's YUV buffer to the pool; after stop the pool is gone and the
     * buffer is simply not reused.
     */
    private void freeYuvBuffer(ByteBuffer yuvBuffer) {
        if (mByteBufferPool != null) {
            mByteBufferPool.freeByteBuffer(yuvBuffer);
        }
    }

    /**
     * Handler running the x264 encoder on its own thread.
     */
    private static class EncoderHandler extends Handler {
        private static final int WHAT_START = 0;
        private static final int WHAT_STOP = 1;
        private static final int WHAT_DRAIN_DATA = 2;
        private static final int WHAT_ADJUST_BITRATE = 3;

        private X264SoftEncoder mEncoder;
        /**
         * Weak so queued messages do not keep the outer encoder alive; handleMessage ignores
         * messages once it is gone.
         */
        private final WeakReference<SoftVideoEncoder> mWrapper;

        /**
         * Frames encoded on the worker; atomic because drainData reads it from the producer
         * thread.
         */
        private AtomicLong mFrameCount = new AtomicLong(0);

        private FpsCounter mFpsCounter = new FpsCounter("SoftVideoEncoder");

        private EncoderHandler(Looper looper, SoftVideoEncoder wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        private long frameCount() {
            return mFrameCount.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                L.error(TAG, "handleMessage, mWrapper.get() == null");
                return;
            }

            switch (msg.what) {
                case WHAT_START: {
                    start((EncodeConfig) msg.obj);
                    break;
                }
                case WHAT_STOP: {
                    stop();
                    break;
                }
                case WHAT_DRAIN_DATA: {
                    drainData((EncodeData) msg.obj);
                    break;
                }
                case WHAT_ADJUST_BITRATE: {
                    adjustBitrate((Integer) msg.obj);
                }
                default:
                    break;
            }
        }

        /**
         * A repeated START is ignored while an encoder exists. The bit rate is passed divided by
         * 1000, e.g. 1,500,000 becomes 1500.
         */
        private void start(EncodeConfig config) {
            if (mEncoder == null) {
                mFrameCount.set(0);
                mEncoder = X264SoftEncoder.createEncoder();

                SoftEncodeConfig sConfig = new SoftEncodeConfig(config.bitRate / 1000, config.frameRate,
                        config.drawData.outputWidth, config.drawData.outputHeight, 0);
                mEncoder.initEncoder(sConfig);
            }
        }

        private void stop() {
            if (mEncoder != null) {
                X264SoftEncoder.destroyEncoder(mEncoder);
                mEncoder = null;
            }

            mFrameCount.set(0);
        }

        /**
         * Counts the frame so the producer's throttle advances, encodes it, returns its buffer to
         * the pool and only then hands the result to the listener.
         */
        private void drainData(EncodeData data) {
            if (mEncoder != null && mWrapper.get() != null) {
                mFpsCounter.addFrame();
                mFrameCount.addAndGet(1);

                final JVideoEncodedData[] result = mEncoder.encode(data.data, data.pts, data.forceIFrame);
                mWrapper.get().freeYuvBuffer(data.data);

                mWrapper.get().onResult(result);
            }
        }

        /**
         * Passes the rate divided by 1000, e.g. 800,000 becomes 800.
         */
        private void adjustBitrate(int bitrateInbps) {
            if (mEncoder != null) {
                mEncoder.adjustBitRate(bitrateInbps / 1000);
            }
        }

        private static class EncodeData {
            ByteBuffer data;
            long pts;
            boolean forceIFrame;

            private EncodeData(ByteBuffer data, long pts, boolean forceIFrame) {
                this.data = data;
                this.pts = pts;
                this.forceIFrame = forceIFrame;
            }
        }
    }
}
