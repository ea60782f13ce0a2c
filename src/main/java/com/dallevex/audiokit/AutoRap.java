/*
 * Declares native bindings into hyaudiokit. Init takes lyric text, source audio bytes and format
 * values, and returns the handle kept in nativeHandle, which Process, GetWordGroudNum and Uninit
 * then take.
 */
package com.dallevex.audiokit;

public class AutoRap {
    public long nativeHandle = 0;

    private native long Init(String lyric, int srcChannel, int srcSampleRate, int numSamplesPerChannel, byte[] audioData, int audioDataSize, int outputSampleRate, int onsetFlag, byte[] debugPath);

    private native int Process(long obj, byte[] audioArray);

    private native void Uninit(long obj);

    private native int GetWordGroudNum(long obj);

    static {
        System.loadLibrary("hyaudiokit");
    }
}
