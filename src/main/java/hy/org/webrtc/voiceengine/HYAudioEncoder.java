/*
 * Wraps one native encoder behind a long handle. The constructor creates it, one of the Init
 * methods sets channels, samples, rate, bit rate and output buffers, and Process or ProcessWithPts
 * feed input bytes; Destroy ends it. Every method forwards its arguments unchanged, with the
 * handle, to the matching native method and returns that result as is.
 */
package hy.org.webrtc.voiceengine;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.LongBuffer;

public class HYAudioEncoder {
    private static final String TAG = "HYAudioEncoder";

    /**
     * Holds 0 before creation and after Destroy; every wrapper call passes it as the first native
     * argument.
     */
    private long m_HYAudioEncoderWrapper = 0;

    public HYAudioEncoder() {
        Log.i(TAG, "Create.");
        m_HYAudioEncoderWrapper = nativeCreateAudioEncoder();
    }

    /**
     * Clears the handle after the native call, so any later call passes 0 rather than the old
     * value.
     */
    public void Destroy() {
        Log.i(TAG, "Destroy.");
        nativeDestroy(m_HYAudioEncoderWrapper);
        m_HYAudioEncoderWrapper = 0;
    }

    /**
     * The Init variants differ only in which native initializer they call and in their extra
     * arguments: useFixedFrame, a pts category with a LongBuffer, or neither. rspBuffer is passed
     * along with the settings in every variant.
     */
    public int Init(int inChannels, int inSamples, int inSampleRate, int bitRate, boolean useFixedFrame, java.nio.ByteBuffer rspBuffer) {
        Log.i(TAG, "Init.");
        return nativeInit(m_HYAudioEncoderWrapper, inChannels, inSamples, inSampleRate, bitRate, useFixedFrame, rspBuffer);
    }

    public int InitWithPtsCategory(int inChannels, int inSamples, int inSampleRate, int bitRate, boolean useFixedFrame, int ptsCategory, java.nio.ByteBuffer rspBuffer, java.nio.LongBuffer ptsBuffer) {
        Log.i(TAG, "InitwithPtsCategory.");
        return nativeInitWithPtsCategory(m_HYAudioEncoderWrapper, inChannels, inSamples, inSampleRate, bitRate, useFixedFrame, ptsCategory, rspBuffer, ptsBuffer);
    }

    public int InitOggOpus(int inChannels, int inSamples, int inSampleRate, int bitRate, java.nio.ByteBuffer rspBuffer) {
        Log.i(TAG, "InitOggOpus.");
        return nativeInitOggOpus(m_HYAudioEncoderWrapper, inChannels, inSamples, inSampleRate, bitRate, rspBuffer);
    }

    public int InitAac(int inChannels, int inSamples, int inSampleRate, int bitRate, boolean useFixedFrame, java.nio.ByteBuffer rspBuffer) {
        Log.i(TAG, "InitAac.");
        return nativeInitAac(m_HYAudioEncoderWrapper, inChannels, inSamples, inSampleRate, bitRate, useFixedFrame, rspBuffer);
    }

    public int InitOpus(int inChannels, int inSamples, int inSampleRate, int bitRate, java.nio.ByteBuffer rspBuffer) {
        Log.i(TAG, "InitOpus.");
        return nativeInitOpus(m_HYAudioEncoderWrapper, inChannels, inSamples, inSampleRate, bitRate, rspBuffer);
    }

    /**
     * Same input as Process plus a long pts for the inLen bytes taken from pBufIn.
     */
    public int ProcessWithPts(byte[] pBufIn, int inLen, long pts) {
        return nativeProcessWithPts(m_HYAudioEncoderWrapper, pBufIn, inLen, pts);
    }

    public int Process(byte[] pBufIn, int inLen) {
        return nativeProcess(m_HYAudioEncoderWrapper, pBufIn, inLen);
    }

    public int GetEncBitRate() {
        return nativeGetEncBitRate(m_HYAudioEncoderWrapper);
    }

    public int GetCodecDelay() {
        return nativeGetCodecDelay(m_HYAudioEncoderWrapper);
    }

    /**
     * Every native entry point takes the handle first. They are public, so code holding this
     * object can call them with any handle, not only the stored one.
     */
    public native long nativeCreateAudioEncoder();

    public native void nativeDestroy(long wrapper);

    public native int nativeInit(long wrapper, int inputChannels, int inputSamples, int inputSamplesrate, int bitRate, boolean useFixedFrame, java.nio.ByteBuffer rspBuffer);

    public native int nativeInitWithPtsCategory(long wrapper, int inputChannels, int inputSamples, int inputSamplesrate, int bitRate, boolean useFixedFrame, int ptsCategory, java.nio.ByteBuffer rspBuffer, java.nio.LongBuffer ptsBuffer);

    public native int nativeInitOggOpus(long wrapper, int inputChannels, int inputSamples, int inputSamplesrate, int bitRate, java.nio.ByteBuffer rspBuffer);

    public native int nativeInitAac(long wrapper, int inputChannels, int inputSamples, int inputSamplesrate, int bitRate, boolean useFixedFrame, java.nio.ByteBuffer rspBuffer);

    public native int nativeInitOpus(long wrapper, int inputChannels, int inputSamples, int inputSamplesrate, int bitRate, java.nio.ByteBuffer rspBuffer);

    public native int nativeProcessWithPts(long wrapper, byte[] pBufIn, int inLen, long pts);

    public native int nativeProcess(long wrapper, byte[] pBufIn, int inLen);

    public native int nativeGetEncBitRate(long wrapper);

    public native int nativeGetCodecDelay(long wrapper);
}
