/*
 * Declares native bindings into hyaudiokit over float sample arrays. Init returns the handle
 * stored in nativeHandle, which the other three calls take first.
 */
package com.dallevex.audiokit;

public class HYAutotune {
    public long nativeHandle = 0;

    private native long Init();//初始化

    private native int SetParam(long obj, int param, float value, float lastValue);//设置参数

    private native int Process(long obj, float[] pInput, int params, float[] pOutput, int params2, String key);//算法处理

    private native void Uninit(long obj);//资源去初始化

    static {
        System.loadLibrary("hyaudiokit");
    }
}
