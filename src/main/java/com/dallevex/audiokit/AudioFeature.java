/*
 * Declares native bindings into the hyaudiokit library. Init returns a handle, which is kept in
 * nativeHandle and passed as the first argument of the remaining calls until Uninit. The static
 * block loads the library when the class is initialised, so the natives are linked before first
 * use.
 */
package com.dallevex.audiokit;

public class AudioFeature {

    public long nativeHandle = 0;

    private native long Init();

    private native int Process(long nativeHandle, byte[] input, int channels, int inSampleRate);

    private native void Uninit(long nativeHandle);

    private native float getOnsetTimeDelay(long nativeHandle);

    private native float getOnsetIntensity(long nativeHandle);

    private native int getOnsetEvent(long nativeHandle);

    private native int Enable(long nativeHandle, int mode);

    private native int Disable(long nativeHandle, int mode);

    private native int setOnsetDetectionParm(long nativeHandle, float onsetThreshold, int frameIntervalMs);

    private native int SetParam(long nativeHandle, int type, int param);

    static {
        System.loadLibrary("hyaudiokit");
    }
}
