/*
 * Applies stored music and voice settings to an AudioStream and keeps them in step with signal
 * events. applyCaptureSettings() pushes gender, voice-change type, reverb, pitch, ear monitoring,
 * mute and volumes from config, and creates the atmosphere player on its first call.
 * pauseAtmosphere, resumeAtmosphere and stopAtmosphere act on that player only when it exists.
 * Between registerSignals() and unregisterSignals(), the @IASlot handlers forward events to the
 * stream; every stream call is skipped when the stream is null.
 */
package com.duowan.live.audiokit;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.music.MusicConfig;
import com.duowan.live.music.atmosphere.player.AtmospherePlayer;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.base.audio.AudioStream;

import app.menu2.MusicConfig2;
import app.core.LiveConfigManager;

/**
 * 音效
 */
public class AudioEffectManager {

    public final AudioStream audioCapture;
    /**
     * Created lazily by applyCaptureSettings and set back to null by stopAtmosphere, so a later
     * apply creates a fresh player.
     */
    public AtmospherePlayer atmospherePlayer;

    public AudioEffectManager(AudioStream audioCapture) {
        this.audioCapture = audioCapture;
    }

    public void registerSignals() {
        SignalCenter.register(this);
    }

    public void unregisterSignals() {
        SignalCenter.unregister(this);
    }

    public void pauseAtmosphere() {
        if (atmospherePlayer != null) {
            atmospherePlayer.unregister();
        }
    }

    public void resumeAtmosphere() {
        if (atmospherePlayer != null) {
            atmospherePlayer.register();
        }
    }

    /**
     * 根据配置还原音效设置
     */
    public void applyCaptureSettings() {
        if (audioCapture == null) {
            return;
        }

        audioCapture.setAudioKitGender(IAudioCapture.Gender.valueOf(MusicConfig.getVoiceChangeGender()));
        // Strategy 0 forces the original voice (kYUANSHENG); strategy 1 uses the saved type only
        // while a headset is connected; any other strategy always uses the saved type.
        IAudioCapture.ChangePlusType changePlusType = (MusicConfig2.voiceChangeStrategy.get() != 0 &&
                (MusicConfig2.voiceChangeStrategy.get() != 1 || HeadSetUtils.isHeadsetConnected())) ?
                IAudioCapture.ChangePlusType.valueOf(MusicConfig.getAudioChangeType()) :
                IAudioCapture.ChangePlusType.kYUANSHENG;
        audioCapture.setChangePlusType(changePlusType);

        audioCapture.setReverbType(IAudioCapture.ReverbType.valueOf(MusicConfig.getInstance().getSoundEffect()));
        // Pitch is saved as an offset and shifted by 12 here, e.g. a saved pitch of -3 becomes
        // capture mode 9; onSetAudioPitchParam applies the same shift.
        audioCapture.setCaptureMode(MusicConfig.getMusicPitch() + 12);
        // Ear monitoring is turned on only when both the config flag is on and a headset is
        // connected.
        audioCapture.setRenderCaptureOn(MusicConfig.getInstance().isMonitorKeyEnabled() && HeadSetUtils.isHeadsetConnected());
        audioCapture.setMuteEnabled(!LiveConfigManager.getInstance().isDualStream());
        int volume = MusicConfig.getInstance().getMusicVolume();
        int secondVolume = MusicConfig.getInstance().getSecondVolume();
        // Integer math: music volume 80 with second volume 50 gives 80 * 50 / 100 = 40, and any
        // remainder is dropped.
        int musicVolume = volume * secondVolume / 100;
        audioCapture.setMusicVolume(IAudioCapture.getAudioDataKey("music_", "MusicFlg"), musicVolume);
        audioCapture.setSpeakerVolume(LiveConfigManager.getInstance().getEncodeQuality());

        if (atmospherePlayer == null) {
            atmospherePlayer = new AtmospherePlayer(audioCapture);
        }
    }

    public void stopAtmosphere() {
        if (atmospherePlayer != null) {
            atmospherePlayer.release();
            atmospherePlayer = null;
        }
    }

    /**
     * Answers a refresh request by broadcasting the stream's current gender as a
     * GenderChangedEvent; the voice change dialog uses it for its auto label.
     */
    @IASlot
    public void onGetVoiceChangeGender(GenderRefreshEvent event) {
        L.info("AudioEffectManager", "onGetVoiceChangeGender");
        if (audioCapture != null) {
            IAudioCapture.Gender gender = audioCapture.getAudioKitGender();
            ArkUtils.send(new GenderChangedEvent(gender));
        }
    }

    @IASlot
    public void onHeadsetPlug(com.duowan.live.receiver.event.HeadsetPlugEvent event) {
        // Broadcasts plug state AND the config monitor flag even when the stream is null;
        // BooleanHolder is the same event type that onSetRenderCaptureOn handles.
        ArkUtils.send(new BooleanHolder(event.plugged && MusicConfig.getInstance().isMonitorKeyEnabled()));
        if (audioCapture != null) {
            audioCapture.onHeadSetConnected(event.plugged);
        }
    }

    @IASlot
    public void onSetAudioPitchParam(AudioPitchEvent event) {
        L.info("AudioEffectManager", "onSetAudioPitchParam " + event.pitch);
        if (audioCapture != null) {
            audioCapture.setCaptureMode(event.pitch + 12);
        }
    }

    @IASlot
    public void onSetRenderCaptureOn(BooleanHolder event) {
        L.info("AudioEffectManager", "onSetRenderCaptureOn");
        if (audioCapture == null) {
            return;
        }
        // Rendering is started whenever monitoring is requested, but render capture is enabled
        // only with a headset, so a request without a headset starts render yet leaves capture
        // off.
        if (event.value) {
            audioCapture.startRender();
        }
        audioCapture.setRenderCaptureOn(event.value && HeadSetUtils.isHeadsetConnected());
    }

    @IASlot
    public void onSetVoiceChangeGender(GenderHolder event) {
        L.info("AudioEffectManager", "onSetVoiceChangeGender");
        if (audioCapture != null) {
            audioCapture.setAudioKitGender(event.gender);
        }
    }

    @IASlot
    public void onSwitchAudioChangePlusType(ChangePlusTypeHolder event) {
        L.info("AudioEffectManager", "onSwitchAudioChangePlusType " + event.changePlusType);
        if (audioCapture != null) {
            audioCapture.setChangePlusType(event.changePlusType);
        }
    }

    @IASlot
    public void onSwitchAudioReverbType(ReverbTypeHolder event) {
        L.info("AudioEffectManager", "onSwitchAudioReverbType " + event.reverbType);
        if (audioCapture != null) {
            audioCapture.setReverbType(event.reverbType);
        }
    }
}
