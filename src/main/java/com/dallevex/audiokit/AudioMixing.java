/*
 * Declares native bindings into hyaudiokit for mixing several audio inputs. Init returns the
 * handle kept in nativeHandle, and every other call takes it first. Each input is addressed by an
 * int index, as in the per-input volume and data setters, and byte buffers travel with an explicit
 * size. The static block loads the library when the class is initialised.
 */
package com.dallevex.audiokit;

public class AudioMixing {
    public long nativeHandle = 0;

    private native long Init();

    private native void Uninit(long obj);

    private native int MultiAudioMixerInit(long obj, int inChannels, int inSampleRate);

    private native void MultiAudioMixerClear(long obj);

    private native float getMultiAudioMixerVolume(long obj);

    private native int setMultiAudioMixerVolume(long obj, float volume);

    private native int setMultiAudioMixerMode(long obj, int mode);

    private native int getMultiAudioMixerMode(long obj);

    private native int setMultiAudioMixerAudioVolume(long obj, int index, float volume);

    private native int setMultiAudioMixerAudioData(long obj, int index, int channel, byte[] inputBuf, int size);

    private native int MultiAudioMixerProcessFlush(long obj);

    private native int MultiAudioMixerProcess(long obj);

    private native int getMultiAudioMixerSize(long obj);

    private native int getMultiAudioMixerAudioData(long obj, byte[] buf, int size);

    private native int MultiAudioMixerRestart(long obj);

    private native int shutDownMultiAudioMixerNumChannels(long obj,int index);

    static {
        System.loadLibrary("hyaudiokit");
    }
}
