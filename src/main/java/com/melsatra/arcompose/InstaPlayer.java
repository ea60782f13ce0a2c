/*
 * Plays an H.264 ("video/avc") stream whose packets callers queue with put, decoding them with a
 * MediaCodec onto a Surface. The constructor starts a core thread with its own Looper, and all
 * codec work runs there through CoreHandler messages. START schedules a self-repeating LOOP_CODECS
 * step. Each step creates the decoder from the first queued packet's csd if none exists yet,
 * renders the one held output frame once its render time arrives, feeds one packet as input and
 * takes at most one output buffer. Errors and completion go through EventHandler on the caller's
 * looper to the listeners. The constructor, stop and release each block on mCoreSyncObj until the
 * core thread sets or clears the matching flag.
 */
package com.melsatra.arcompose;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.melsatra.nativeutils.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class InstaPlayer {
    private static final String TAG = "InstaPlayer";
    private static final boolean VERBOSE = false;
    private static final boolean ENABLE_DEBUG_FILE = false;
    private static final String DEBUG_FILE = "/sdcard/decoder_input.txt";

    /**
     * Zero timeout, so every dequeueInputBuffer and dequeueOutputBuffer call returns at once
     * instead of blocking the core loop.
     */
    private static final int kCodecBufferWaitTimeUS = 0;

    /**
     * Bit flags kept in mFlags. INITIALIZED is set while the core looper runs, and STOPPED once
     * onCoreStop has finished. ERROR stops all decoding, and the two EOS bits record end of stream
     * at codec input and output.
     */
    private static final int FLAG_CORE_INITIALIZED = 1;
    private static final int FLAG_CORE_STOPPED = 1 << 1;
    private static final int FLAG_CORE_ERROR = 1 << 2;
    private static final int FLAG_CORE_CODEC_INPUT_EOS = 1 << 3;
    private static final int FLAG_CORE_CODEC_OUTPUT_EOS = 1 << 4;

    /**
     * Codes for CoreHandler, which runs on the core thread.
     */
    private static final int MSG_CORE_START = 1;
    private static final int MSG_CORE_LOOP_CODECS = 2;
    private static final int MSG_CORE_STOP = 3;
    private static final int MSG_CORE_RELEASE_THREAD = 4;

    /**
     * Codes for EventHandler; they may share values with the MSG_CORE codes because each handler
     * reads only its own set.
     */
    private static final int MSG_NOTIFY_ERROR = 1;
    private static final int MSG_NOTIFY_COMPLETE = 2;

    private final Object mCoreSyncObj = new Object();
    private CoreHandler mCoreHandler;
    private EventHandler mEventHandler;
    private int mFlags;
    private boolean mStarted;

    private MediaCodec mDecoder;

    /**
     * Minimum gap in milliseconds between two rendered frames; setSourceStreamFPS changes it.
     */
    private int mLeastRenderIntervalMs = 10;
    private long mNextRenderTime;
    /**
     * Index of the single decoded output buffer waiting to be rendered, or -1 when none is held.
     */
    private int mPendingRenderBuffer = -1;

    private int mVideoWidth;
    private int mVideoHeight;
    public Surface mSurface;
    private byte[] mCSD;
    private boolean mCSDSended;
    private SystemClock mSystemClock = new SystemClock();

    private OnErrorListener mErrorListener;
    private OnCompleteListener mCompleteListener;
    private TraceFile mDebugFile;

    private final LinkedList<ImageData> mVideoPackets = new LinkedList<>();

    /**
     * Called from any thread; the list is locked because the core thread reads and pops it
     * concurrently. A packet with data_size 0 marks end of stream.
     */
    public void put(ImageData imageData) {
        synchronized (mVideoPackets) {
            mVideoPackets.add(imageData);
        }
    }

    public interface OnErrorListener {
        void onError(InstaPlayer player, int code);
    }

    public interface OnCompleteListener {
        void onComplete(InstaPlayer player);
    }

    /**
     * Returns only after the core thread has built CoreHandler and set FLAG_CORE_INITIALIZED, so
     * mCoreHandler is non-null for start, stop and release. The given looper is where listener
     * callbacks run.
     */
    public InstaPlayer(Looper looper) {
        mEventHandler = new EventHandler(this, looper);

        Runnable coreRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    mCoreHandler = new CoreHandler(InstaPlayer.this, Looper.myLooper());

                    // will be cleared when loop exit
                    synchronized (mCoreSyncObj) {
                        mFlags |= FLAG_CORE_INITIALIZED;
                        mCoreSyncObj.notifyAll();
                    }

                    Looper.loop();
                } catch (IllegalStateException e) {
                    // On API 21 and later, only a CodecException is logged here; any
                    // IllegalStateException still stops the core and reports error -1.
                    if (Build.VERSION.SDK_INT>=21) {
                        if(e instanceof MediaCodec.CodecException) {
                            Log.e(TAG, "MediaCodec.CodecException occurred when running:" + e);
                        }
                    } else {
                        Log.e(TAG, "IllegalStateException occurred, may decoder/encoder not support some feature: " + e);
                    }
                    e.printStackTrace();

                    onCoreStop();
                    notifyError(-1);
                } catch (Exception e) {
                    Log.e(TAG, "unchecked exception occurred in InstaPlayer core thread: " + e);
                    e.printStackTrace();
                    System.exit(-1);
                } finally {
                    // Clearing the flag wakes release(), which waits for the looper to exit.
                    synchronized (mCoreSyncObj) {
                        mFlags &= ~FLAG_CORE_INITIALIZED;
                        mCoreSyncObj.notifyAll();
                    }

                    Log.i(TAG,"InstaPlayer core thread exit.");
                }
            }
        };

        new Thread(coreRunnable).start();

        synchronized (mCoreSyncObj) {
            while ((mFlags & FLAG_CORE_INITIALIZED) == 0) {
                try {
                    mCoreSyncObj.wait();
                } catch (InterruptedException ignored) {
                    Log.v(TAG, "");
                }
            }
        }
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * Maps known source rates to a render gap, e.g. 30 fps gives 25 ms and 10 fps gives 80 ms. Any
     * rate not listed falls back to 10 ms.
     */
    public void setSourceStreamFPS(int fps) {
        if (fps == 30)
            mLeastRenderIntervalMs = 25;
        else if (fps == 25)
            mLeastRenderIntervalMs = 30;
        else if (fps == 20)
            mLeastRenderIntervalMs = 40;
        else if (fps == 15)
            mLeastRenderIntervalMs = 50;
        else if (fps == 10)
            mLeastRenderIntervalMs = 80;
        else mLeastRenderIntervalMs = 10;

        Log.i(TAG,"fps set to " + fps + " -> least render interval set to " + mLeastRenderIntervalMs);
    }

    /**
     * Must be set before the core loop first sees a queued packet, because the decoder is created
     * then and needs a surface.
     */
    public void setPreviewSurface(Surface surface) {
        mSurface = surface;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnComplteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
    }

    /**
     * Only the first call after construction or after stop posts MSG_CORE_START.
     */
    public void start() {
        if (!mStarted) {
            mStarted = true;
            mCoreHandler.sendMessage(mCoreHandler.obtainMessage(MSG_CORE_START));
        }
    }

    public void stop() {
        if (mStarted) {
            mStarted = false;
            mCoreHandler.sendMessage(mCoreHandler.obtainMessage(MSG_CORE_STOP));

            synchronized (mCoreSyncObj) {
                // Waits until onCoreStop on the core thread has released the decoder and set
                // FLAG_CORE_STOPPED. Nothing shown clears that flag, so CoreHandler then ignores
                // everything except the release message.
                while ((mFlags & FLAG_CORE_STOPPED) == 0) {
                    try {
                        mCoreSyncObj.wait();
                    } catch (InterruptedException ignored) {
                        Log.i(TAG,"");
                    }
                }
            }
        }
    }

    /**
     * Stops first, then asks the core looper to quit, and blocks until the core thread's finally
     * block clears FLAG_CORE_INITIALIZED.
     */
    public void release() {
        stop();
        mCoreHandler.sendMessage(mCoreHandler.obtainMessage(MSG_CORE_RELEASE_THREAD));

        synchronized (mCoreSyncObj) {
            while ((mFlags & FLAG_CORE_INITIALIZED) == FLAG_CORE_INITIALIZED) {
                try {
                    mCoreSyncObj.wait();
                } catch (InterruptedException ignored) {
                    Log.i(TAG,"");
                }
            }
        }
    }

    private void onCoreStart() {
        Log.i(TAG,"InstaPlayer onCoreStart()");

        mCoreHandler.sendMessage(mCoreHandler.obtainMessage(MSG_CORE_LOOP_CODECS));
        // The clock start fixes time zero for the presentation timestamps that fillInputSource
        // computes.
        mSystemClock.start();
    }

    private void onCoreStop() {
        Log.i(TAG,"InstaPlayer onCoreStop");

        // Returns the held output buffer to the codec by rendering it, before the codec is
        // stopped.
        while (isFrameAvailable()) {
            renderFrame();
        }

        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
            // Queued packets are dropped only when a decoder existed.
            synchronized (mVideoPackets) {
                mVideoPackets.clear();
            }
        }

        mSystemClock.reset();
        synchronized (mCoreSyncObj) {
            mFlags |= FLAG_CORE_STOPPED;

            mCoreSyncObj.notifyAll();
        }
    }

    /**
     * Holds the player only weakly; if it has been collected, messages are logged and dropped.
     */
    private static class CoreHandler extends Handler {
        WeakReference<InstaPlayer> mComposeWeakRef;

        public CoreHandler(InstaPlayer compose, Looper looper) {
            super(looper);

            mComposeWeakRef = new WeakReference<>(compose);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            InstaPlayer compose = mComposeWeakRef.get();
            if (compose == null) {
                Log.w(TAG, "InstaPlayer.EventHandler got msg: " + msg.what + " ,but compose released");
                return;
            }

            // After a stop, every message except the quit request is ignored, including an already
            // scheduled LOOP_CODECS. This ends the repeating loop.
            if ((compose.mFlags & FLAG_CORE_STOPPED) != 0 && what != MSG_CORE_RELEASE_THREAD) {
                Log.w(TAG, "InstaPlayer.CoreHandler received message " + what + " after stopped");
                return ;
            }
            if (what == MSG_CORE_START) {
                compose.onCoreStart();
            } else if (what == MSG_CORE_LOOP_CODECS) {
                compose.onLoopCodecs();
            } else if (what == MSG_CORE_STOP) {
                compose.onCoreStop();
            } else if (what == MSG_CORE_RELEASE_THREAD) {
                Log.i(TAG, "InstaPlayer core looper quit");
                Looper.myLooper().quit();
            } else {
                Log.w(TAG,"InstaPlayer.CoreHandler Unsupported event: " + what);
            }
        }
    }

    private void notifyError(int code) {
        mEventHandler.sendMessage(mEventHandler.obtainMessage(MSG_NOTIFY_ERROR, code, 0));
    }

    /**
     * Runs listener callbacks on the looper passed to the constructor, not on the core thread.
     */
    private static class EventHandler extends Handler {
        WeakReference<InstaPlayer> mComposeWeakRef;

        public EventHandler(InstaPlayer compose, Looper looper) {
            super(looper);

            mComposeWeakRef = new WeakReference<>(compose);
        }

        @Override
        public void handleMessage(Message msg) {
            InstaPlayer compose = mComposeWeakRef.get();
            if (compose == null) {
                Log.w(TAG, "InstaPlayer.EventHandler got msg: " + msg.what + " ,but compose released");
                return;
            }

            if (msg.what == MSG_NOTIFY_ERROR) {
                Log.i(TAG, "error event, code:" + msg.arg1);
                if (compose.mErrorListener != null) {
                    compose.mErrorListener.onError(compose, msg.arg1);
                }
            } else if (msg.what == MSG_NOTIFY_COMPLETE) {
                Log.i(TAG, "complete event");
                if (compose.mCompleteListener != null) {
                    compose.mCompleteListener.onComplete(compose);
                }
            } else {
                Log.w(TAG,"InstaPlayer.EventHandler unsupported event: " + msg.what);
            }
        }
    }

    /**
     * Feeds at most one queued packet per call, and only if the codec has a free input buffer
     * right now.
     */
    private void fillInputSource() {
        synchronized (mVideoPackets) {
            if (mVideoPackets.isEmpty())
                return;
        }

        MediaCodec codec = mDecoder;
        ByteBuffer[] codecInputBuffers = null;
        // Before API 21 input buffers come from the array; later the per-index getInputBuffer is
        // used.
        if (Build.VERSION.SDK_INT < 21)
            codecInputBuffers = codec.getInputBuffers();

        long time = mSystemClock.getCurrentTimeMs();
        int inputBufIndex = codec.dequeueInputBuffer(kCodecBufferWaitTimeUS);
        if (inputBufIndex >= 0) {

            ImageData data;
            synchronized (mVideoPackets) {
                // Pops only after an input buffer is secured, so a packet is never taken without a
                // slot to hold it.
                data = mVideoPackets.pop();
            }

            if (data.data_size == 0) {
                mFlags |= FLAG_CORE_CODEC_INPUT_EOS;
                codec.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                Log.i(TAG,"codec input eos");
            } else {
                ByteBuffer buf = null;
                if (Build.VERSION.SDK_INT < 21)
                    buf = codecInputBuffers[inputBufIndex];
                else buf = codec.getInputBuffer(inputBufIndex);

                buf.clear();
                // The first packet written is prefixed with its csd bytes; later packets carry
                // only their data.
                if (!mCSDSended) {
                    buf.put(data.csd);
                    mCSDSended = true;
                }

                buf.put(data.data, data.data_offset, data.data_size);

                // flip sets the limit to the bytes written, so remaining() below is csd length
                // plus data_size.
                buf.flip();

                // presentation time in us
                long pts = time * 1000;

                codec.queueInputBuffer(
                        inputBufIndex, 0, buf.remaining(),
                        pts, 0);
            }
        }
    }

    /**
     * Returns -10 when the codec has no output ready and 0 in every other branch. A decoded frame
     * is held in the single render slot, not rendered here.
     */
    private int drainDecoderOutput() {
        int ret = 0;
        MediaCodec decoder = mDecoder;
        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        int decoderStatus = decoder.dequeueOutputBuffer(mBufferInfo, kCodecBufferWaitTimeUS);
        if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
            // no output available yet
            ret = -10;
        } else if (Build.VERSION.SDK_INT < 21 && decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            Log.i(TAG, "decoder output buffers changed (we don't care)");
        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat newFormat = decoder.getOutputFormat();
            Log.i(TAG, "decoder output format changed: " + newFormat);
        } else if (decoderStatus < 0) {
            Log.e(TAG, "drainDecoderOutput dequeueOutputBuffer, return " + decoderStatus);
        } else { // decoderStatus >= 0
            putFrame(decoderStatus);

            // did we get an end-of-stream?
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.d(TAG, "decoder output end");
                mFlags |= FLAG_CORE_CODEC_OUTPUT_EOS;
                mEventHandler.sendMessage(mEventHandler.obtainMessage(MSG_NOTIFY_COMPLETE));
            }
        }

        return ret;
    }

    /**
     * The slot holds one buffer. Callers drain only when isFramesFull is false, so the throw marks
     * a broken sequence.
     */
    private void putFrame(int index) {
        if (mPendingRenderBuffer != -1)
            throw new IndexOutOfBoundsException("one frame is in render list now: " + mPendingRenderBuffer);

        mPendingRenderBuffer = index;
    }

    private boolean isFramesFull() {
        return mPendingRenderBuffer != -1;
    }

    private boolean isFrameAvailable() {
        return mPendingRenderBuffer != -1;
    }

    /**
     * Passing true to releaseOutputBuffer shows the frame on the configured surface. The next
     * frame may render no earlier than now plus the least render interval.
     */
    private void renderFrame() {
        if (mPendingRenderBuffer == -1)
            throw new IllegalStateException("renderFrame in frame list empty state");

        mDecoder.releaseOutputBuffer(mPendingRenderBuffer, true);

        mPendingRenderBuffer = -1;

        mNextRenderTime = System.currentTimeMillis() + mLeastRenderIntervalMs;
    }

    /**
     * Reschedules itself after each step. The delay is the time already past mNextRenderTime,
     * floored at 0 and capped at 5 ms. If the next render time is 1000 ms, a step at 1003 gives 3
     * ms, at 995 gives 0, and at 1020 gives 5.
     */
    private void onLoopCodecs() {
        onProcessCodecs();

        long t = System.currentTimeMillis() - mNextRenderTime;
        if (t <= 0) t = 0;
        int delayMs = Math.min((int) t , 5);

        mCoreHandler.sendMessageDelayed(
                mCoreHandler.obtainMessage(MSG_CORE_LOOP_CODECS),
                delayMs);
    }

    /**
     * Order per step: render a due frame, then feed input, then drain. Draining only into an empty
     * slot keeps at most one output buffer out of the codec.
     */
    private void onProcessCodecs() {
        // After an error, incoming packets are discarded each step and nothing else happens.
        if ((mFlags & FLAG_CORE_ERROR) != 0) {
            synchronized (mVideoPackets) {
                mVideoPackets.clear();
            }
            return;
        }

        // no media source, wait
        if (mDecoder == null) {
            startDecoder();
            if (mDecoder == null)
                return;
        }

        // timed wait
        if (isFrameAvailable() && System.currentTimeMillis() >= mNextRenderTime)
            renderFrame();

        // fill input source
        if ((mFlags & FLAG_CORE_CODEC_INPUT_EOS) == 0)
            fillInputSource();

        // drain decoder
        if (!isFramesFull()) {
            int result = drainDecoderOutput();
            if (result < 0 && result != -10) {
                Log.e(TAG, "decoder error: " + result);
            }
        }
    }

    private void startDecoder() {
        if (mDecoder != null)
            return;

        ImageData imageData;
        synchronized (mVideoPackets) {
            if (mVideoPackets.isEmpty()) {
                return;
            }
            // Peeks instead of popping, so this first packet is still fed as input later.
            imageData = mVideoPackets.peek();
        }

        mCSD = imageData.csd;
        // Without csd the decoder cannot be configured, so the error flag halts decoding and the
        // listener gets -1.
        if (mCSD == null) {
            Log.e(TAG, "no csd data, cannot init MediaCodec");
            mFlags |= FLAG_CORE_ERROR;
            notifyError(-1);
            return;
        }

        mDecoder = initDecoder(mCSD, mVideoWidth, mVideoHeight, mSurface);

        if (mDecoder == null) {
            mFlags |= FLAG_CORE_ERROR;
            notifyError(-1);
        }
    }

    /**
     * The csd is passed as csd-0 in the format. The result is null when the codec cannot be
     * created or started; startDecoder treats that as an error.
     */
    private MediaCodec initDecoder(byte[] csd, int width, int height, Surface surface) {
        MediaCodec decoder = null;
        if (surface == null) {
            Log.e(TAG, "surface not set when create decoder");
            throw new RuntimeException("initDecoder: surface not set!");
        }

        Log.i(TAG, "init decoder, csd size: " + csd.length);

        ByteBuffer csd0 = ByteBuffer.wrap(csd);

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setByteBuffer("csd-0", csd0);

        try {
            decoder = MediaCodec.createDecoderByType("video/avc");
            decoder.configure(
                    format,
                    surface,
                    null,
                    0
            );

            decoder.start();
        } catch (IOException e) {
            Log.e(TAG, "create decoder failed: " + e);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // A codec that was created but failed to configure or start is released before null is
            // returned.
            Log.e(TAG, "codec IllegalStateException occurred when start: " + e);

            if (decoder != null)
                decoder.release();
            decoder = null;
        }

        return decoder;
    }

    /**
     * Measures wall-clock milliseconds since start(). After reset() the start is 0, so
     * getCurrentTimeMs returns plain wall-clock time.
     */
    private static class SystemClock {
        private long mStartTimeMs;

        public void start() {
            mStartTimeMs = System.currentTimeMillis();
        }

        public void reset() {
            mStartTimeMs = 0;
        }

        public boolean isStarted() {
            return mStartTimeMs != 0;
        }

        public long getCurrentTimeMs() {
            return System.currentTimeMillis() - mStartTimeMs;
        }
    }
}
