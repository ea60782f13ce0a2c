/*
 * Extends the recording thread with optional noise suppression and voice effects applied to each
 * PCM chunk before the listener receives it. Effects are built in initEffect, which runs from
 * setAudioEffect and again from onBufferSizeChanged; the base run() calls the latter before
 * opening the microphone, and it is the first point where bufferSize is non-zero. processAudio
 * chains the denoiser and then the effect wrapper, and copies the result into the inherited
 * outputBuffer. notifyRelease frees both wrappers after the base class has released the
 * AudioRecord, then forwards the release to the listener.
 */
package com.dallevex.svkit.recorder.audio;

import com.dallevex.audiokit.AudioKitWrapper;
import com.dallevex.svkit.audio.AudioDeNoiseWrapper;
import com.dallevex.svkit.basic.entity.AudioEffect;
import com.dallevex.svkit.basic.entity.Changes;
import com.dallevex.svkit.basic.entity.Reverbs;
import com.dallevex.svkit.basic.utils.ALog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AudioEffectProcessor extends AudioRecordThread {
    public final String tag = "AudioEffectThread";

    public AudioKitWrapper audioKit;
    public AudioDeNoiseWrapper denoiser;
    /**
     * Kept so that onBufferSizeChanged can rebuild the effects with the same settings.
     */
    public AudioEffect audioEffect;

    /**
     * Stays 0 until onBufferSizeChanged runs; while it is 0, initEffect does nothing.
     */
    public int bufferSize;

    public AudioEffectProcessor(AudioRecordListener listener, AudioEffect audioEffect) {
        super(listener);
        // bufferSize is still 0 here, so this only stores the effect.
        setAudioEffect(audioEffect);
    }

    /**
     * Does nothing while bufferSize is 0, so the constructor's call is a no-op and the real setup
     * happens in onBufferSizeChanged. On repeat calls, an existing denoiser is kept while denoise
     * stays on, and audioKit is reused but init() runs again; each is freed once turned off.
     */
    public final void initEffect(AudioEffect audioEffect) {
        if (!(audioEffect == null || bufferSize == 0)) {
            ALog.i(tag, "initAudioEffect0 " + bufferSize);
            boolean enableDeNoise = audioEffect.isDeNoise();
            if (enableDeNoise && denoiser == null) {
                denoiser = new AudioDeNoiseWrapper();
                denoiser.init();
                denoiser.setArg(44100);
            } else if (!enableDeNoise && denoiser != null) {
                denoiser.destroy();
                denoiser = null;
            }
            Reverbs reverbType = audioEffect.getReverb();
            Changes changePlusType = audioEffect.getChange();
            // Bit 1 is set for a reverb, 0x200 for a voice change; 0 frees audioKit.
            int effect = 0;
            if (!(reverbType == null || reverbType == Reverbs.None)) {
                effect = 1;
            }
            if (!(changePlusType == null || changePlusType == Changes.None)) {
                // For example, a reverb alone gives 0x1, a voice change alone 0x200, and both
                // together 0x201.
                effect |= 0x200;
            }
            if (effect != 0) {
                if (audioKit == null) {
                    audioKit = new AudioKitWrapper();
                }
                audioKit.init();
                audioKit.enableEffect(effect);
                audioKit.setGender(audioEffect.getGender().getType());
                ALog.i(tag, "initAudioEffect3 " + audioEffect.getGender());
                if (!(changePlusType == null || changePlusType == Changes.None)) {
                    // Indexes the enum by getType(), so the type must be a valid ordinal of
                    // ChangePlusType, or the lookup throws ArrayIndexOutOfBoundsException.
                    audioKit.setChangePlusType(AudioKitWrapper.ChangePlusType.values()[changePlusType.getType()]);
                    ALog.i(tag, "initAudioEffect4 " + changePlusType.getType());
                }
                if (!(reverbType == null || reverbType == Reverbs.None)) {
                    audioKit.setReverbType(reverbType.getType());
                    ALog.i(tag, "initAudioEffect5 " + reverbType.getType());
                }
            } else if (audioKit != null) {
                audioKit.release();
                audioKit = null;
            }
            ALog.i(tag, "initAudioEffect6 " + bufferSize);
        }
    }

    /**
     * Applies the new settings immediately once a buffer size is known; before that they are only
     * stored.
     */
    public void setAudioEffect(AudioEffect audioEffect) {
        this.audioEffect = audioEffect;
        initEffect(audioEffect);
    }

    @Override
    public void notifyRelease() {
        ALog.i(tag, "onRelease()");
        if (audioKit != null) {
            audioKit.release();
            audioKit = null;
        }
        if (denoiser != null) {
            denoiser.destroy();
            denoiser = null;
        }
        super.notifyRelease();
    }

    @Override
    public void onBufferSizeChanged(int frameLength) {
        super.onBufferSizeChanged(frameLength);
        ALog.i(tag, "onBufferSizeChanged:" + frameLength);
        // Receives the base class's read chunk size (defaultBufferSize), not AudioRecord's minimum
        // buffer size.
        bufferSize = frameLength;
        initEffect(audioEffect);
    }

    @Override
    public ByteBuffer processAudio(byte[] bytes, int size) {
        // Allocated once from the first call's array length; later arrays must not be larger, or
        // put() throws BufferOverflowException.
        if (outputBuffer == null) {
            outputBuffer = ByteBuffer.allocateDirect(Math.max(size, bytes.length)).order(ByteOrder.nativeOrder());
        }
        if (denoiser != null) {
            // The denoiser writes into a fresh array of exactly size bytes, leaving the input
            // array untouched.
            byte[] byArr = new byte[size];
            int process10ms = denoiser.process10ms(2, bytes, byArr);
            if (process10ms != 0) {
                ALog.e(tag, "DeNoiseWrapper:" + process10ms);
            }
            if (audioKit != null) {
                audioKit.setAudioData(byArr);
                audioKit.audioProcess();
                audioKit.getAudioOutputSize();
                // Zeroing first means that any bytes getAudioData does not overwrite read as
                // silence rather than stale input.
                Arrays.fill(bytes, (byte) 0);
                audioKit.getAudioData(bytes);
                outputBuffer.clear();
                // Copies the whole array, which can be longer than size. The base run() then sets
                // position to size and flips, so only the first size bytes are delivered.
                outputBuffer.put(bytes);
            } else {
                outputBuffer.clear();
                outputBuffer.put(byArr);
            }
        } else {
            if (audioKit != null) {
                // Output goes to a separate array of size bytes, so the caller's array is not
                // overwritten in this path.
                byte[] byArr = new byte[size];
                audioKit.setAudioData(bytes);
                audioKit.audioProcess();
                audioKit.getAudioOutputSize();
                audioKit.getAudioData(byArr);
                outputBuffer.clear();
                outputBuffer.put(byArr);
            } else {
                outputBuffer.clear();
                // With no effect active, the raw samples are copied through unchanged.
                outputBuffer.put(bytes);
            }
        }
        return outputBuffer;
    }
}
