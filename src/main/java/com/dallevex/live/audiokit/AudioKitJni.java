/*
 * Wraps one native audio-processing instance behind a long handle, where 0 means no instance
 * exists. The order of calls is init, then updateInput for each frame, then process to get a float
 * for the current frame, with setParam allowed while the instance exists, and finally close. Each
 * call checks the handle first and logs and returns when it is 0; process then returns 0.
 * updateInput and process share a direct ByteBuffer guarded by lock, so they can be called from
 * different threads.
 */
package com.dallevex.live.audiokit;

import android.os.SystemClock;

import com.duowan.auk.util.L;

import java.nio.ByteBuffer;

/**
 * 通过JNI调用音频算法。
 * <p>
 * 接口调用流程：
 * <p>
 * 1. 调用{@link #init}，native会根据参数新建一个算法实例并保存其实例地址。
 * <p>
 * 2. 通过{@link #updateInput}接口设置当前输入音频帧；
 * <p>
 * 3. 该步骤可以通过{@link #setParam}设置参数。
 * <p>
 * 4. 通过{@link #process}获取当前输入音频帧的处理结果；
 * <p>
 * 5. 如果需要停止计算，通过调用{@link #close}回收算法实例；
 */

public class AudioKitJni {

    static {
        // Both libraries load, in this order, when the class is first initialised; a missing
        // library throws UnsatisfiedLinkError.
        System.loadLibrary("HY-AudioKit-crms");
        System.loadLibrary("audiokit");
    }

    public AudioKitJni() {
    }

    /**
     * 初始化算法实例
     */
    public void init(int sampleRates, int byteNumber) {
        if (mCmrsPtr != 0L) {
            L.error(TAG, "init, has already init.");
            return;
        }

        L.info(TAG, "init, channel=%d, byteNumber=%d", sampleRates, byteNumber);
        mCmrsPtr = nativeInit(sampleRates, byteNumber);
    }

    /**
     * 释放算法实例
     */
    public void close() {
        if (mCmrsPtr == 0L) {
            L.error(TAG, "close, has already closed.");
            return;
        }
        L.info(TAG, "close");
        nativeClose(mCmrsPtr);
        // Resetting to 0 sends every later call down its not-initialised path until init runs
        // again.
        mCmrsPtr = 0L;
    }

    /**
     * @param pcmData audio pcm frame data
     */
    public void updateInput(byte[] pcmData) {
        if (mCmrsPtr == 0L) {
            L.error(TAG, "updateInputData, mCmrsPtr is null.");
            return;
        }
        synchronized (lock) {
            // The buffer is reallocated only when the frame size changes, for example from 1024 to
            // 2048 bytes. It is direct, so native code can reach its memory without a copy. A null
            // pcmData throws here.
            if (mInputBuffer == null || mInputBuffer.capacity() != pcmData.length) {
                mInputBuffer = ByteBuffer.allocateDirect(pcmData.length);
            }
            // clear resets the position so put writes from index 0; the buffer is not flipped
            // afterwards, so the position is left at the frame length.
            mInputBuffer.clear();
            mInputBuffer.put(pcmData);
        }
    }

    /**
     * 处理当前输入音频数据并返回结果
     */
    public float process() {
        if (mCmrsPtr == 0L) {
            L.error(TAG, "process, mCmrsPtr is 0.");
            return 0.f;
        }
        // Holding the lock stops a concurrent updateInput from replacing or overwriting the buffer
        // while native code reads it.
        synchronized (lock) {
            if (mInputBuffer == null) {
                L.error(TAG, "process, mInputBuffer is null.");
                return 0.f;
            }

            SystemClock.uptimeMillis();
            return nativeProcess(mCmrsPtr, mInputBuffer);
        }
    }

    /**
     * @param scale 算法参数
     */
    public void setParam(float scale) {
        if (mCmrsPtr == 0L) {
            L.error(TAG, "setParam, mCmrsPtr is null.");
            return;
        }

        L.info(TAG, "setParam, scale=%.2f", scale);
        nativeSetParam(mCmrsPtr, scale);
    }

    private static final String TAG = "AudioKitJni";

    /**
     * Handle to the native instance returned by nativeInit; 0 means none.
     */
    public long mCmrsPtr = 0;
    public ByteBuffer mInputBuffer;
    public final Object lock = new Object();

    public static native long nativeInit(int sampleRates, int byteNumber);

    public static native void nativeClose(long ptr);

    public static native void nativeSetParam(long ptr, float scale);

    public static native float nativeProcess(long ptr, ByteBuffer buffer);
}
