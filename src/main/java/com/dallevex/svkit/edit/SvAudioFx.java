/*
 * Runs the audio effect chain for one audio frame: optional noise suppression, then voice change
 * and reverb through a lazily created native effect engine. process() rewrites the frame's data in
 * place. The setters record the chosen effect and push it into the engine, and release() frees
 * both native wrappers. Every public method except the constructor locks on the instance, so
 * settings, processing and release never interleave. Once released, process() returns at once and
 * the setters only log.
 */
package com.dallevex.svkit.edit;

import androidx.annotation.Keep;

import com.dallevex.audiokit.AudioKitWrapper;
import com.dallevex.svkit.audio.AudioDeNoiseWrapper;
import com.dallevex.svkit.basic.entity.Changes;
import com.dallevex.svkit.basic.entity.Gender;
import com.dallevex.svkit.basic.entity.Reverbs;
import com.dallevex.svkit.basic.entity.SvChangeParam;
import com.dallevex.svkit.basic.entity.SvReverbParam;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.gl.IdGenerator;
import com.dallevex.svkit.middle.SpeFrame;

import java.util.Arrays;

@Keep
public class SvAudioFx extends SvFx {
    public static final String TAG = "SvAudioFx";
    /**
     * Defaults select no effect. process() skips the engine while both stay None, or while the
     * change is AM_NoEffect.
     */
    public Reverbs mReverb = Reverbs.None;
    public Changes mChange = Changes.None;
    public Gender gender = Gender.kAUTO;
    public boolean deNoise = false;
    public AudioKitWrapper audioKitWrapper;
    public AudioDeNoiseWrapper deNoiseWrapper;
    /**
     * Set once by release() and never cleared, so this instance cannot be used again after
     * release.
     */
    public boolean mIsRelease;

    public SvAudioFx(IdGenerator generator) {
        super(generator);
        synchronized (this) {
            mIsRelease = false;
        }
    }

    /**
     * The frame must hold 16-bit PCM. Replacement data may be longer than the input when the
     * engine produces more output, and it is all zeros when the engine produces nothing.
     */
    public void process(SpeFrame speFrame) {
        synchronized (this) {
            if (mIsRelease) return;
            byte[] datas = speFrame.getData();
            if (deNoise) {
                // The denoise output has the same length as the input frame.
                byte[] deNoiseData = new byte[datas.length];
                //降噪
                int ret = deNoiseWrapper.process10ms(2, datas, deNoiseData);
                // A nonzero return is only logged, and deNoiseData is still used as the frame data
                // below.
                if (ret != 0) {
                    ALog.e(TAG, "DeNoiseWrapper:" + ret);
                }
                // With no effect selected, the denoised buffer is the final output and the engine
                // is not touched.
                if ((mChange == Changes.None || mChange == Changes.AM_NoEffect) && mReverb == Reverbs.None) {
                    speFrame.setData(deNoiseData);
                    return;
                }

                audioKitWrapper.setAudioData(deNoiseData);
                audioKitWrapper.audioProcess();

                int size = audioKitWrapper.getAudioOutputSize();
                if (size > 0) {
                    // The effect output can be longer than the input, so the input array is
                    // replaced by a larger one. Otherwise the input array is cleared and reused
                    // for the output.
                    if (size > datas.length) {
                        datas = new byte[size];
                    } else {
                        Arrays.fill(datas, (byte) 0);
                    }
                    audioKitWrapper.getAudioData(datas);
                } else {
                    Arrays.fill(datas, (byte) 0);
                }
                speFrame.setData(datas);
            } else {
                // Without denoise and with no effect selected, the frame is left exactly as
                // received.
                if ((mChange == Changes.None || mChange == Changes.AM_NoEffect) && mReverb == Reverbs.None) {
                    return;
                }

                audioKitWrapper.setAudioData(datas);

                audioKitWrapper.audioProcess();

                int size = audioKitWrapper.getAudioOutputSize();

                // The output is max(input length, engine output size). For example, an input of
                // 1764 bytes and an output size of 3528 give a 3528-byte array.
                byte[] outDatas = new byte[datas.length < size ? size : datas.length];
                if (size > 0) {

                    audioKitWrapper.getAudioData(outDatas);
                } else {
                    Arrays.fill(outDatas, (byte) 0);
                }
                speFrame.setData(outDatas);
            }
        }

    }

    @Override
    public void release() {
        synchronized (this) {
            if (mIsRelease) return;
            mIsRelease = true;
            if (audioKitWrapper != null) {
                audioKitWrapper.release();
            }
            if (deNoiseWrapper != null) {
                deNoiseWrapper.destroy();
            }
        }
    }

    /**
     * 混响设置
     */
    public void setReverbs(Reverbs type) {
        synchronized (this) {
            if (mIsRelease) {
                ALog.e(TAG, "this SvAudioFx has released!:" + hashCode());
                return;
            }
            // Setting the same reverb again does nothing. Otherwise the reverb effect bit (1) is
            // toggled and the type is passed to the engine even when it is None.
            if (mReverb != type) {
                mReverb = type;
                checkAudioKitWrapper();

                // 1: reverb effect
                if (mReverb != Reverbs.None) {
                    audioKitWrapper.enableEffect(1);
                } else {
                    audioKitWrapper.disableEffect(1);
                }
                audioKitWrapper.setReverbType(type.getType());
            }
        }
    }

    /**
     * 变声设置
     */
    public void setChange(Changes type) {
        synchronized (this) {
            if (mIsRelease) {
                ALog.e(TAG, "this SvAudioFx has released!:" + hashCode());
                return;
            }
            if (mChange != type) {
                // The engine must exist before any effect bit is toggled below.
                checkAudioKitWrapper();
                mChange = type;
                // 512: change-plus effect, 32768: audio-mod effect
                if (type == Changes.None || type == Changes.AM_NoEffect) {
                    audioKitWrapper.disableEffect(512);
                    audioKitWrapper.disableEffect(32768);
                } else {
                    // type.getType() is used as an index into the wrapper's enum values, so it
                    // must be within range or an ArrayIndexOutOfBoundsException is thrown. A mode
                    // other than 512 or 32768 only records mChange.
                    switch (type.getMode()) {
                        case 512:
                            audioKitWrapper.enableEffect(512);
                            audioKitWrapper.disableEffect(32768);
                            audioKitWrapper.setChangePlusType(AudioKitWrapper.ChangePlusType.values()[type.getType()]);
                            break;
                        case 32768:
                            audioKitWrapper.enableEffect(32768);
                            audioKitWrapper.disableEffect(512);
                            audioKitWrapper.setAudioEffectModType(AudioKitWrapper.AudioModEffectType.values()[type.getType()]);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 设置声音性别
     */
    public void setGender(Gender gender) {
        synchronized (this) {
            if (mIsRelease) {
                ALog.e(TAG, "this SvAudioFx has released!:" + hashCode());
                return;
            }
            // This only reaches the engine when the gender actually changes, creating the engine
            // if needed.
            if (this.gender != gender) {
                this.gender = gender;
                checkAudioKitWrapper();
                audioKitWrapper.setGender(gender.getType());
            }
        }
    }

    /**
     * 设置噪音抑制
     */
    public void setDeNoise(boolean deNoise) {
        synchronized (this) {
            if (mIsRelease) {
                ALog.e(TAG, "this SvAudioFx has released!:" + hashCode());
                return;
            }
            // The denoiser is created and configured with 44100, the player's output rate, on the
            // first call only. Turning denoise off keeps it alive until release().
            if (deNoiseWrapper == null) {
                deNoiseWrapper = new AudioDeNoiseWrapper();
                deNoiseWrapper.init();
                deNoiseWrapper.setArg(44100);
            }
            this.deNoise = deNoise;
        }
    }

    /**
     * 设置变声参数
     */
    public void setChangeParam(SvChangeParam param, int mask) {
        synchronized (this) {
            if (mIsRelease) {
                ALog.e(TAG, "this SvAudioFx has released!:" + hashCode());
                return;
            }
            // Unlike the type setters, this forwards the parameters on every call with no equality
            // check. The mask is passed through unchanged.
            checkAudioKitWrapper();
            audioKitWrapper.setChangeParam(param.getChangeParam(), mask);
        }
    }

    /**
     * 设置声音特效参数
     */
    public void setReverbParam(SvReverbParam param, int mask) {
        synchronized (this) {
            if (mIsRelease) {
                ALog.e(TAG, "this SvAudioFx has released!:" + hashCode());
                return;
            }
            checkAudioKitWrapper();
            audioKitWrapper.setReverbParam(param.getReverbParam(), mask);
        }
    }

    /**
     * Lazily creates and initializes the engine once. Callers hold the instance lock, which keeps
     * two threads from both creating one.
     */
    private void checkAudioKitWrapper() {
        if (audioKitWrapper == null) {
            audioKitWrapper = new AudioKitWrapper();
            audioKitWrapper.init();
        }
    }
}
