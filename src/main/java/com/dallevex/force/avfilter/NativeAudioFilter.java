/*
 * Implements the audio filter contract by forwarding each call unchanged to a native method in the
 * hyavfilter library.
 */
package com.dallevex.force.avfilter;

public class NativeAudioFilter implements IAudioFilter {
    static {
        // Loading in the static initializer binds the native methods before any instance can call
        // them; a missing library makes class initialization fail.
        System.loadLibrary("hyavfilter");
    }
    @Override
    public void init(int sampleRate, int channels, int bits, byte[] extraData, int extraDataLen) {
        Init(sampleRate, channels, bits, extraData, extraDataLen);
    }

    @Override
    public void setFilterType(int filterType) {
        SetFilterType(filterType);
    }

    @Override
    public void process(byte[] inData, byte[] outData) {
        Process(inData, outData);
    }

    @Override
    public void uninit() {
        Uninit();
    }

    private native void Init(int sampleRate, int channels, int bits, byte[] extraData, int extraDataLen);
    private native void Process(byte[] inData, byte[] outData);
    private native void Uninit();
    private native void SetFilterType(int filterType);
}
