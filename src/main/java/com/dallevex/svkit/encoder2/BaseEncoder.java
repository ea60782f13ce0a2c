/*
 * Runs a MediaCodec encoder on its own thread: callers queue Frames and the worker feeds them to
 * the codec and hands encoded output to a Muxer through subclass hooks. init() must run first on
 * the calling thread to create, configure and start the codec. After that, run() executes on a
 * worker thread. encodeOneFrame and endOfStream append to mFrames and wake the worker through
 * mLock. loopEncode takes at most one frame per pass and then calls drain, which writes output
 * until the codec has none ready. Once the end-of-stream output buffer arrives, the loop exits and
 * done() releases the subclass, stops the codec and notifies the listener.
 */
package com.dallevex.svkit.encoder2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.dallevex.svkit.media.Muxer;
import com.dallevex.svkit.pag.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class BaseEncoder implements Runnable {
    public static final int BYTES_PER_SHORT = 2;
    public static final long MICROSECS_PER_SEC = 1000000;

    /**
     * getTag() runs during field initialisation, before any subclass constructor body, so an
     * override must not depend on the subclass's own fields.
     */
    public final String TAG = getTag();

    /**
     * loopEncode checks this on every pass; within this class it is cleared only in done(), after
     * the loop has already ended.
     */
    public boolean mRunning = true;
    /**
     * FIFO of pending frames, read and written under its own monitor. A frame whose buffer is null
     * marks the end of input.
     */
    public final ArrayList<Frame> mFrames = new ArrayList<>();
    /**
     * Reused for every dequeueOutputBuffer call, and only touched on the worker thread.
     */
    public final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    public final Object mLock = new Object();
    /**
     * Divides presentationTimeUs to give progress, so it must be in microseconds for progress to
     * run from 0 to 1; 0 disables progress reports.
     */
    public long duration;

    public Muxer mMuxer;
    public EncoderListener mStateListener;
    public MediaCodec mCodec;
    /**
     * Legacy per-index buffer arrays, indexed by the ids that dequeueInputBuffer and
     * dequeueOutputBuffer return.
     */
    public ByteBuffer[] mOutputBuffers;
    public ByteBuffer[] mInputBuffers;
    public boolean mIsEOS = false;   //当前接收Frame 是否已经结束

    public abstract void configEncoder(MediaCodec mediaCodec);

    public abstract void addTrack(Muxer muxer, MediaFormat inputFormat);

    public abstract String getTag();

    public abstract String encodeType();

    /**
     * True means frame bytes are copied into codec input buffers by encode(). False means frames
     * are only dropped from the queue and the null-buffer frame triggers signalEndOfInputStream,
     * which applies to codecs fed through an input Surface.
     */
    public abstract boolean encodeManually();

    public abstract void release(Muxer muxer);

    /**
     * Called with outputBuffer's position and limit already narrowed to the sample described by
     * mBufferInfo.
     */
    public abstract void writeData(Muxer muxer, ByteBuffer mOutputBuffer, MediaCodec.BufferInfo mBufferInfo);

    /**
     * encodeOneFrame sleeps the producer this long after each frame, which throttles how fast the
     * queue can grow.
     */
    public long frameWaitTimeMs() {
        // 子类可选择的等待时间 单位毫秒
        return 20;
    }

    /**
     * Sets the bitrate mode and then configures as an encoder with no surface or crypto; meant to
     * be called from configEncoder, before start().
     */
    public void configEncoderWithCQ(MediaCodec codec, MediaFormat mediaFormat) {
        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    public void configEncoderWithVBR(MediaCodec codec, MediaFormat mediaFormat) {
        mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /**
     * Must be called before run(), because the worker uses mCodec and mMuxer without checking
     * them.
     */
    public void init(Muxer muxer) {
        mMuxer = muxer;
        initCodec();
    }

    /**
     * Appends the frame, wakes the worker, then blocks the caller for frameWaitTimeMs(); an
     * interrupt ends the sleep early and is only logged.
     */
    public void encodeOneFrame(Frame frame) {
        synchronized (mFrames) {
            mFrames.add(frame);
        }
        notifyGo();
        try {
            Thread.sleep(frameWaitTimeMs());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a sentinel frame with a null buffer. encode() turns it into an input buffer flagged
     * end-of-stream, or loopEncode turns it into signalEndOfInputStream.
     */
    public void endOfStream() {
        synchronized (mFrames) {
            // 加一个 null 数据编码结束
            Log.i(TAG, "add last mFrames size: " + mFrames.size());
            Frame lastFrame = new Frame();
            lastFrame.buffer = null;
            mFrames.add(lastFrame);
            notifyGo();
        }
    }

    public void setStateListener(EncoderListener stateListener) {
        mStateListener = stateListener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The codec is created from encodeType(), configured by the subclass and started. The buffer
     * arrays are fetched last because getInputBuffers and getOutputBuffers are only valid after
     * start().
     */
    private void initCodec() {
        try {
            mCodec = MediaCodec.createEncoderByType(encodeType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        configEncoder(mCodec);
        mCodec.start();
        mOutputBuffers = mCodec.getOutputBuffers();
        mInputBuffers = mCodec.getInputBuffers();
        Log.i(TAG, "编码器初始化完成");
    }

    /**
     * Waits at most one second. A notify sent before the worker starts waiting is not remembered,
     * so the timeout caps the delay before a new frame is seen.
     */
    private void justWait() {
        try {
            synchronized (mLock) {
                mLock.wait(1 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pass takes at most one frame and then drains, so output is still pulled while no input
     * arrives. Ends when mIsEOS is set by the codec's EOS buffer, or when
     * mRunning is cleared.
     */
    private void loopEncode() {
        Log.i(TAG, "开始编码");
        while (mRunning && !mIsEOS) {
            // 队列为空时等待新的帧
            boolean empty;
            synchronized (mFrames) {
                empty = mFrames.isEmpty();
            }
            if (empty) {
                justWait();
            }
            Log.i(TAG, "mFrames size: " + mFrames.size());
            Frame curFrame = null;
            // After a timed-out wait the queue can still be empty; then this pass only drains.
            if (mFrames.size() > 0) {
                // 让 get 时线程安全
                synchronized (mFrames) {
                    curFrame = mFrames.get(0);
                }
                // The frame leaves the queue only if encode() found a free input buffer. Otherwise
                // it stays at the head and is retried after drain() has released output.
                if (encodeManually()) {
                    if (encode(curFrame)) {
                        synchronized (mFrames) {
                            mFrames.remove(0);
                        }
                    }
                } else {
                    synchronized (mFrames) {
                        mFrames.remove(0);
                    }
                    if (curFrame.buffer == null) {
                        // 结束标志
                        Log.e(TAG, "发送编码结束标志");
                        mCodec.signalEndOfInputStream();
                    }
                }
            }
            // Draining on every pass, even without new input, lets the codec free input buffers
            // and keeps output moving.
            drain();
        }
    }

    /**
     * Does not block. Returns false if no input buffer is free, so the caller keeps the frame
     * and drains output before trying again.
     */
    private boolean encode(Frame frame) {
        int inputBufferId = mCodec.dequeueInputBuffer(0);
        Log.i(TAG, "dequeueInputBuffer: " + inputBufferId);
        if (inputBufferId >= 0) {
            ByteBuffer inputBuffer = mInputBuffers[inputBufferId];
            // clear() resets position and limit so the copy starts at offset 0 of the codec
            // buffer.
            inputBuffer.clear();
            // 把原始数据拷贝到编码器用的inputbuffer
            if (frame.buffer != null) {
                inputBuffer.put(frame.buffer);
            }
            // A frame with a buffer but bufferInfo.size of 0 also ends the stream, just like the
            // null-buffer sentinel. The queued length comes from bufferInfo.size, not from the
            // number of bytes copied.
            if (frame.buffer != null && frame.bufferInfo.size > 0) {
                frame.buffer.flip();
                frame.buffer.mark();
                // 把数据传递给编码器
                mCodec.queueInputBuffer(inputBufferId, 0, frame.bufferInfo.size, frame.bufferInfo.presentationTimeUs, 0);
            } else {
                // 没有数据时发送结束标志
                mCodec.queueInputBuffer(inputBufferId, 0, 0, frame.bufferInfo.presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            // Leaves frame.buffer at position 0 with limit at capacity, ready to be refilled by
            // the producer.
            if (frame.buffer != null) {
                frame.buffer.clear();
            }
            return true;
        }
        return false;
    }

    /**
     * Pulls output with a 1000 µs (1 ms) timeout per call. It returns when the codec reports
     * nothing ready and stops looping once the end-of-stream buffer has been seen.
     */
    private void drain() {
        while (!mIsEOS) {
            int index = mCodec.dequeueOutputBuffer(mBufferInfo, 1000);
            Log.i(TAG, "dequeueOutputBuffer index: " + index);
            switch (index) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    mOutputBuffers = mCodec.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    // The output format is known only at this point, so the muxer track is added
                    // here, before any sample is written.
                    addTrack(mMuxer, mCodec.getOutputFormat());
                    if (mStateListener != null) {
                        mStateListener.encodeStart();
                    }
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    // 请求超时 结束
                    return;
                default:
                    // An end-of-stream buffer sets mIsEOS. Its info is zeroed so the write below
                    // is skipped, but it is still released.
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        // end of stream
                        mIsEOS = true;
                        mBufferInfo.set(0, 0, 0, mBufferInfo.flags);
                        Log.e(TAG, "编码结束");
                    }
                    // 处理过程中遇到配置信息 直接释放 不需要写入
                    if (mBufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        mCodec.releaseOutputBuffer(index, false);
                        continue;
                    }
                    // 写入数据
                    if (mBufferInfo.size != 0) {
                        ByteBuffer outputBuffer = mOutputBuffers[index];
                        // Narrows the view to the valid bytes; for example, offset 0 and size 4096
                        // give position 0 and limit 4096.
                        outputBuffer.position(mBufferInfo.offset);
                        outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                        if (!mIsEOS) {
                            writeData(mMuxer, outputBuffer, mBufferInfo);
                            Log.i(TAG, "write pts: " + mBufferInfo.presentationTimeUs);
                            // 计算进度
                            if (duration != 0) {
                                // For example, pts 2,500,000 with duration 10,000,000 reports
                                // 0.25.
                                float progress = (float) mBufferInfo.presentationTimeUs / duration;
                                if (mStateListener != null) {
                                    mStateListener.encodeProgress(progress);
                                }
                            }
                        }
                    }
                    // 释放内存 让编码器接着使用
                    mCodec.releaseOutputBuffer(index, false);
                    break;
            }
        }
    }

    private void notifyGo() {
        try {
            synchronized (mLock) {
                mLock.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclass resources and the muxer are released first, then the codec is stopped and released,
     * and only then is the listener told. An exception skips the remaining steps and is only
     * logged.
     */
    private void done() {
        try {
            Log.i(TAG, "release");
            release(mMuxer);
            mCodec.stop();
            mCodec.release();
            mRunning = false;
            if (mStateListener != null) {
                mStateListener.encoderFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        loopEncode();
        done();
    }

}
