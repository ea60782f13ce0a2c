/*
 * Takes GPU frames on the caller's thread and draws each into an offscreen framebuffer sized by
 * the config. It reads the pixels back as RGBA, converts them into a pooled buffer, and queues
 * that buffer to a dedicated handler thread, where an IEncodeCore obtained through the listener
 * does the encoding. start must come first: it allocates the readback buffers, the buffer pool and
 * the thread, and posts the core start. stop tears these down and posts the core stop before
 * quitting the thread. The core hands buffers back to the pool through freeBuffer, and produced
 * and consumed frame counts, shared across the two threads, throttle drainData.
 */
package com.dallevex.mint.encode.soft;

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

import app.pixelbuffer.BufferPool;
import app.pixelbuffer.PboReader;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.common.yuv.YuvJni;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;
import com.dallevex.mint.encode.api.video.IVideoEncoder;
import com.dallevex.mint.encode.api.video.core.IEncodeCore;

import app.detect.DetectFrame;
import app.gl.GlUtil2;
import app.gl.GlUtils;
import app.stats.FpsCounter;
import log.MintLogFacade;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 软编码负责编码步骤
 * 耗时操作在子线程来做，内部编码器的启动、编码、码率调整和停止都在一个线程执行
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SoftVideoEncoder extends IVideoEncoder {

    private static final String TAG = "SoftVideoEncoder";
    /**
     * A value of -1 in both ids means no offscreen target exists yet; ensureFrameBuffer creates
     * one when the first frame is drawn.
     */
    public int textureId = -1;
    public int framebufferId = -1;
    /**
     * The size the current target was built for, compared against the config on every frame to
     * detect a resize.
     */
    public int frameWidth = 0, frameHeight = 0;

    public HandlerThread thread;
    public EncodeConfig config;
    public EncodeHandler handler;
    /**
     * Frames queued to the handler since start; compared with the handler's consumed count so that
     * frames are dropped when the encoder falls behind.
     */
    public long producedFrameCount = 0L;
    /**
     * The product that transformFor computes on its first call and returns on every later call.
     */
    public float[] transformMatrix;

    // Use synchronous glReadPixels() or asynchronous PBO to retrieve the RGBA data.
    public PboReader yuvConverter;
    public byte[] rgbaBuffer;
    public ByteBuffer pixelBuffer;
    public BufferPool bufferPool;
    /**
     * Set to true by each start, and set to false for the rest of the session once a readback
     * takes more than 40 ms.
     */
    public boolean useFastReadback = true;
    /**
     * Set by requireAnVideoIFrame and cleared once the next frame is queued; both sides hold this
     * object's lock while touching it.
     */
    public boolean forceIFrame = false;
    public long startTimeMillis = 0L;
    /**
     * While true, an empty buffer pool that persists 5 seconds after the last queued frame raises
     * a single error and clears this flag.
     */
    public boolean dropTimeoutArmed = false;
    /**
     * Set at start and on every queued frame; it is the base for the 5-second drop timeout.
     */
    public long lastFrameTimeMillis = 0L;

    @Override
    public boolean isSydaLin() {
        return false;
    }

    /**
     * Takes the draw size from the config and attaches a new 2D texture of that size to a new
     * framebuffer as its render target.
     */
    private void createFrameBuffer() {
        this.frameWidth = config.drawData.width;
        this.frameHeight = config.drawData.height;

        textureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, frameWidth, frameHeight);
        framebufferId = GlUtil2.createFramebuffer();
        GlUtil2.bindFramebufferTexture(GLES20.GL_FRAMEBUFFER, framebufferId,
                GLES20.GL_TEXTURE_2D, textureId);
    }

    private void releaseFrameBuffer() {
        textureId = GlUtil2.deleteTexture(textureId);
        framebufferId = GlUtil2.deleteFramebuffer(framebufferId);
    }

    /**
     * Builds the target lazily on first use, or rebuilds it when the config's draw size no longer
     * matches the size it was made with.
     */
    private void ensureFrameBuffer() {
        if (textureId == -1 && framebufferId == -1) {
            createFrameBuffer();
        }
        else if (this.frameWidth != config.drawData.width ||
                 this.frameHeight != config.drawData.height) {
            releaseFrameBuffer();
            createFrameBuffer();
        }
    }

    /**
     * This method binds and reads a framebuffer, so it needs a current GL context on the caller's
     * thread. It is synchronized with requireAnVideoIFrame because both use forceIFrame.
     */
    @Override
    public synchronized void drainData(DetectFrame frame) {
        if (config == null || config.drawData == null) {
            MintLogFacade.logError(TAG, "drainData mConfig or mDrawData is null");
            return;
        }
        long handleCount = handler.getConsumedCount();
        // Backpressure example: with 205 frames produced and 104 consumed, 205 > 204, so the frame
        // is dropped before any drawing or readback.
        if (producedFrameCount > handleCount + 100) {
            MintLogFacade.logError(TAG, "distance of mProduceFrameCount and consumeFrameCount is more than MAX_FRAME_SIZE, so drop it.");
            return;
        }

        ensureFrameBuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glViewport(0, 0, config.drawData.width, config.drawData.height);

        // Both branches draw the frame's texture using the matrix from transformFor; they differ
        // only in how the texture is handed to the draw data.
        if (config.drawData.isOnlySelfTexture()) {
            config.drawData.setOnlyTexture(frame.textureId, frame.textureTarget);
            config.drawData.draw(config.drawExt, config.draw2d, transformFor(frame.transformMatrix));
        } else {
            config.drawData.setSelfTexture(frame.textureId, frame.textureTarget, frame.width, frame.height);
            config.drawData.draw(config.drawExt, config.draw2d, transformFor(frame.transformMatrix));
        }

        // Marks when the readback starts, so a slow fast-path readback can be detected afterwards.
        long readPixelsStartTime = SystemClock.uptimeMillis();
        if (useFastReadback) {
            pixelBuffer = yuvConverter.readPixels(rgbaBuffer);
        } else {
            // The synchronous path reads width x height x 4 bytes into the direct buffer
            // (3,686,400 for 1280x720) and copies them into rgbaBuffer, which is what the YUV
            // conversion reads.
            pixelBuffer.clear();
            GLES20.glReadPixels(0, 0, config.drawData.width, config.drawData.height,
                                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
            pixelBuffer.get(rgbaBuffer);
        }

        // Switch to synchronous glReadPixels() when the readback exceeds 40 ms.
        // Note that 'pixelBuffer' may be null.
        if (pixelBuffer == null) {
            return ;
        }
        // The switch lasts until the next start. A fresh direct buffer is allocated because
        // pixelBuffer last held whatever the fast path returned, and the synchronous path needs
        // its own buffer to fill.
        if (useFastReadback && SystemClock.uptimeMillis() - readPixelsStartTime > 40) {
            useFastReadback = false;
            pixelBuffer = ByteBuffer.allocateDirect(config.drawData.width * config.drawData.height * 4);
            pixelBuffer.order(ByteOrder.nativeOrder());
        }

        // The pool was built with a count of 6; when acquire returns null, this frame is dropped.
        ByteBuffer buffer = bufferPool.acquire();
        long curTimeInMillis = SystemClock.uptimeMillis();

        if (buffer == null) {
            Log.i(TAG, "drop frame");
            // Example: the last frame was queued at 10,000 ms and the pool is still empty at
            // 15,000 ms; 5,000 >= 5000, so the error fires once. Later drops only log, because the
            // flag is now false.
            if (dropTimeoutArmed && curTimeInMillis - lastFrameTimeMillis >= 5000) {
                dropTimeoutArmed = false;
                MintLogFacade.info(TAG, "drop frame time out!");
                notifyError(-1, "drop frame time out!");
                return;
            }
            return;
        }
        // Converts the RGBA bytes into the pooled buffer's backing array, which holds width x
        // height x 3/2 bytes (1,382,400 for 1280x720). Position and limit are then reset so the
        // whole buffer is readable.
        YuvJni.RBGAtoYUV(rgbaBuffer, config.drawData.width,
                         config.drawData.height, buffer.array());
        buffer.position(0);
        buffer.limit(buffer.capacity());

        // Counts only frames that are actually queued, matching consumedFrameCount, which counts
        // each frame handed to the core.
        producedFrameCount++;
        // The frame timestamp is divided by 1,000,000 here, so 2,000,000,000 becomes 2000. The
        // pending key-frame request travels with this frame and is then cleared, so it applies
        // only once.
        EncodeHandler.FrameData data = new EncodeHandler.FrameData(buffer, frame.timestamp/1000000L, forceIFrame);
        forceIFrame = false;
        lastFrameTimeMillis = curTimeInMillis;
        // Message 2 asks the handler thread to encode this frame.
        handler.sendMessage(Message.obtain(handler, 2, data));
    }

    /**
     * Only sets the flag; the request reaches the core together with the next frame that drainData
     * queues.
     */
    @Override
    public void requireAnVideoIFrame() {
        MintLogFacade.info(TAG, "requireAnVideoIFrame");
        synchronized (this) {
            forceIFrame = true;
        }
    }

    /**
     * Calling start again while a handler exists returns true and leaves the running setup
     * untouched. The config is kept for drainData and is also posted to the thread, where message
     * 0 creates and starts the core.
     */
    @Override
    public boolean start(EncodeConfig config) {
        if (handler != null) {
            MintLogFacade.logError(TAG, "start, mThread has already started");
            return true;
        }
        this.config = config;
        this.yuvConverter = new PboReader(this.config.drawData.width, this.config.drawData.height);
        this.rgbaBuffer = new byte[this.config.drawData.width * this.config.drawData.height * 4];
        this.pixelBuffer = ByteBuffer.allocateDirect(this.config.drawData.width * this.config.drawData.height * 4);
        this.pixelBuffer.order(ByteOrder.nativeOrder());
        // Six pooled buffers for converted frames, each width x height x 3/2 bytes.
        this.bufferPool = new BufferPool(6, this.config.drawData.width * this.config.drawData.height * 3/2);
        this.producedFrameCount = 0L;
        this.useFastReadback = true;
        this.startTimeMillis = SystemClock.uptimeMillis();
        this.lastFrameTimeMillis = this.startTimeMillis;
        // Arms the drop timeout counting from start, so a pool that is never refilled still
        // reports an error after 5 seconds.
        this.dropTimeoutArmed = true;

        // The encoding thread; its looper drives EncodeHandler, so every core call runs in order
        // on this thread.
        thread = new ShadowHandlerThread(SoftVideoEncoder.TAG, "\u200bcom.huya.mint.encode.soft.SoftVideoEncoder");
        ShadowThread.setThreadName(thread, "\u200bcom.huya.mint.encode.soft.SoftVideoEncoder").start();
        handler = new EncodeHandler(thread.getLooper(), this);
        handler.sendMessage(Message.obtain(handler, 0, config));

        return true;
    }

    /**
     * Clears the shared state first, so drainData returns at its null-config check, then releases
     * the GL and readback resources. Because the pool is set to null, buffers the core frees after
     * this point are not recycled.
     */
    @Override
    public void stop() {
        if (handler == null) {
            MintLogFacade.logError(TAG, "mHandler, mThread has already stop");
            return;
        }
        if (this.config != null && this.config.drawData != null) {
            this.config.drawData.release();
        }
        this.frameWidth = this.frameHeight = 0;
        this.producedFrameCount = 0L;
        this.config = null;
        this.dropTimeoutArmed = false;

        releaseFrameBuffer();

        if (this.yuvConverter != null) {
            this.yuvConverter.release();
            this.yuvConverter = null;
        }

        if (this.pixelBuffer != null) {
            pixelBuffer.clear();
            pixelBuffer = null;
        }

        this.bufferPool = null;

        // Message 1 stops the core. quitSafely still delivers messages that are already due, so
        // the core stop runs before the thread ends, and join waits for it.
        handler.sendEmptyMessage(1);

        try {
            thread.quitSafely();
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        thread = null;
        handler = null;
    }

    @Override
    public void adjustBitRate(int bitRate) {
        if (handler == null) {
            MintLogFacade.logError(TAG, "adjustBitRate, mHandler == null");
            return;
        }
        // The int is boxed into msg.obj and unboxed by case 3 on the handler thread, where it is
        // ignored if no core exists.
        handler.sendMessage(Message.obtain(handler, 3, bitRate));
    }

    /**
     * Delegates to the listener from the base class; startCore calls this with hardware forcing
     * off. Returns null when no listener is set, which makes startCore give up.
     */
    public final IEncodeCore createEncodeCore(boolean forceHard, boolean isHuyaEncode) {
        if (mListener == null) {
            MintLogFacade.logError(TAG, "createEncodeCore, mListener is null");
            return null;
        }
        return mListener.onCreateEncodeCore(forceHard, isHuyaEncode);
    }

    /**
     * Called from the core's freeBuffer callback on the handler thread; does nothing once stop has
     * nulled the pool.
     */
    public final void releaseBuffer(ByteBuffer data) {
        if (this.bufferPool != null) {
            bufferPool.recycle(data);
        }
    }

    /**
     * Multiplies the frame's matrix by a fresh texture matrix once and caches the product in
     * transformMatrix, which later calls return unchanged.
     */
    public final float[] transformFor(float[] matrix) {
        if (transformMatrix == null) {
            transformMatrix = new float[matrix.length];
            float[] temp = GlUtils.newTexMatrix();
            Matrix.multiplyMM(transformMatrix, 0, matrix, 0, temp, 0);
        }
        return transformMatrix;
    }

    /**
     * Null results are dropped rather than forwarded to the listener.
     */
    public final void notifyResult(EncodeData data) {
        if (data == null) {
            return;
        }
        if (mListener != null) {
            mListener.onEncodeResult(data);
        }
    }

    public final void notifyError(int errCode, String msg) {
        if (mListener != null) {
            mListener.onEncodeError(errCode, msg);
        }
    }

    /**
     * Owns the encode core on the encoding thread and dispatches message codes 0 (start), 1
     * (stop), 2 (encode) and 3 (bitrate). It holds the encoder only through a weak reference, so
     * it does not keep the encoder alive; once the encoder is collected, every message is ignored.
     */
    public static class EncodeHandler extends Handler {
        public final WeakReference<SoftVideoEncoder> encoderRef;
        public IEncodeCore core;
        /**
         * Atomic because encodeFrame updates it on the encoding thread while drainData reads it
         * from its own thread.
         */
        public AtomicLong consumedFrameCount = new AtomicLong(0);
        public FpsCounter rateLimiter = new FpsCounter("SoftVideoEncoder");
        /**
         * Routes the core's callbacks back to the encoder while it still exists: freed buffers
         * return to the pool, and results and errors go to the encoder's listener.
         */
        public IEncodeCore.Listener coreListener = new IEncodeCore.Listener() {
            @Override
            public void freeBuffer(ByteBuffer data) {
                SoftVideoEncoder encoder = encoderRef.get();
                if (encoder != null) {
                    encoder.releaseBuffer(data);
                }
            }

            @Override
            public void onEncodeResult(EncodeData encodeData) {
                SoftVideoEncoder encoder = encoderRef.get();
                if (encoder != null) {
                    encoder.notifyResult(encodeData);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                SoftVideoEncoder encoder = encoderRef.get();
                if (encoder != null) {
                    encoder.notifyError(errCode, msg);
                }
            }
        };

        @Override
        public void handleMessage(Message msg) {
            if (encoderRef.get() == null) {
                MintLogFacade.logError(TAG, "handleMessage, mWrapper.get() == null");
                return;
            }
            int type = msg.what;
            switch (type) {
                case 0: {
                    EncodeConfig config = (EncodeConfig) msg.obj;
                    startCore(config);
                    break;
                }
                case 1: {
                    stopCore();
                    break;
                }
                case 2: {
                    FrameData data = (FrameData) msg.obj;
                    encodeFrame(data);
                    break;
                }
                case 3: {
                    int bitrate = (int) msg.obj;
                    adjustBitRate2(bitrate);
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * A second start is ignored while a core exists. The listener is set before core.start so
         * that callbacks raised during start reach the encoder. The consumed count is reset so
         * drainData's backpressure compares against a fresh count.
         */
        public final void startCore(EncodeConfig config) {
            if (core != null) {
                return;
            }
            MintLogFacade.infoArgs(TAG, "start, isUseHuyaEncode=%b",
                    config.isUseHuyaEncode);

            SoftVideoEncoder encoder = encoderRef.get();
            IEncodeCore core = null;
            if (encoder != null) {
                core = encoder.createEncodeCore(false ,config.isUseHuyaEncode);
            }
            if (core == null) {
                MintLogFacade.logError(TAG, "createEncodeCore fail");
                return;
            }
            consumedFrameCount.set(0);
            core.setListener(coreListener);
            core.start(config);
            this.core = core;
        }

        /**
         * Resets the consumed count even when no core existed.
         */
        public final void stopCore() {
            if (this.core != null) {
                this.core.stop();
                this.core = null;
            }
            consumedFrameCount.set(0);
        }

        /**
         * Any key-frame request is sent to the core before this frame's encode call. The consumed
         * count rises before encoding, and no stats node is passed.
         */
        public final void encodeFrame(FrameData data) {
            if (core == null || this.encoderRef.get() == null) {
                MintLogFacade.logError(TAG, "drainData, mSoftEncodeCore is null.");
                return;
            }
            if (data.forceIFrame) {
                this.core.requireAnVideoIFrame();
                MintLogFacade.info(TAG, "drainData, forceIFrame");
            }
            this.rateLimiter.tick();
            consumedFrameCount.addAndGet(1);
            this.core.encode(data.buffer, data.timestampNs, null);
        }

        public final void adjustBitRate2(int bitrate) {
            if (this.core != null) {
                this.core.adjustBitRate(bitrate);
            }
        }

        public final long getConsumedCount() {
            return this.consumedFrameCount.get();
        }

        public EncodeHandler(Looper looper, SoftVideoEncoder encoder) {
            super(looper);
            this.encoderRef = new WeakReference<>(encoder);
        }

        /**
         * One queued frame: a pooled buffer of converted pixels, the timestamp after drainData's
         * division, and whether a key frame was requested.
         */
        public static class FrameData {
            public ByteBuffer buffer;
            public long timestampNs;
            public boolean forceIFrame;

            public FrameData(ByteBuffer buffer, long ts, boolean requireIFrame) {
                this.buffer = buffer;
                this.timestampNs = ts;
                this.forceIFrame = requireIFrame;
            }
        }
    }

    public interface EncodeCoreProvide {

    }

}
