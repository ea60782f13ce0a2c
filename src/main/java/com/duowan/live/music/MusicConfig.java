/*
 * Stores per-user audio settings (effects, denoise, voice change, pitch, monitor, volumes) in the
 * Config returned by LoginApi.config(). Every stored key is a fixed prefix followed by
 * LoginApi.getUid() and then -1 for debuggable builds or -2 otherwise, so each user and build type
 * keeps separate values. For uid 123 in a debug build the pitch key is "music_pitch123-1". The
 * sound effect and audio change type are also pushed to static LiveData so observers learn of
 * changes without reading the config.
 */
package com.duowan.live.music;

import androidx.lifecycle.MutableLiveData;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class MusicConfig {
    public enum NewFlag implements NoProguard {
        Atmosphere_First_Open("Atmosphere_First_Open");

        private String key;
        NewFlag(String key) {
            this.key = key;
        }
    }

    /**
     * Holder class: the instance is created on the first call to inst() or getInstance(), and that
     * creation runs the constructor's LiveData posts.
     */
    public static class InstanceHolder {
        public static MusicConfig instance = new MusicConfig();
    }

    public static int getAudioChangeType() {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getInt("audio_change_type" +  LoginApi.getUid() + debugModel, 0);
    }

    public static void setAudioChangeType(int value) {
        // Creating the singleton first makes its constructor post the default 0 before this value.
        // The default is therefore queued earlier and cannot replace the value set here.
        inst();
        audioChangeTypeLiveData.postValue(value);
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        getConfig().setInt("audio_change_type" +  LoginApi.getUid() + debugModel, value);
    }

    public void setSoundEffect(int value) {
        soundEffectLiveData.postValue(value);
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        getConfig().setIntAsync("key_sound_effect" +  LoginApi.getUid() + debugModel, value);
    }

    public static boolean isDenoiseOpen() {
        int debugMode = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getBoolean("open_denoise" + LoginApi.getUid() + debugMode, false);
    }

    public static void setDenoiseOpen(boolean on) {
        int debugMode = ArkValue.debuggable() ? -1 : -2;
        getConfig().setBooleanAsync("open_denoise" + LoginApi.getUid() + debugMode, on);
    }

    /**
     * Defaults to 2 when nothing has been stored for this user and build type.
     */
    public static int getVoiceChangeGender() {
        int debugMode = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getInt("voice_change_gender" + LoginApi.getUid() + debugMode, 2);
    }

    public static void setVoiceChangeGender(int value) {
        int debugMode = ArkValue.debuggable() ? -1 : -2;
        getConfig().setInt("voice_change_gender" + LoginApi.getUid() + debugMode, value);
    }

    public static int getMusicPitch() {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getInt("music_pitch" +  LoginApi.getUid() + debugModel, 0);
    }

    public static void setMusicPitch(int value) {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        getConfig().setInt("music_pitch" +  LoginApi.getUid() + debugModel, value);
    }

    /**
     * In-memory fields only. getMusicVolume and getSecondVolume read the stored config, not these
     * fields, and monitorOn is kept apart from the stored key_monitor1 flag.
     */
    public boolean monitorOn;
    public int musicVolume = 100;
    public int secondVolume = 100;
    public int micVolume = 100;

    /**
     * Static, so all observers share one stream no matter which instance posted to it.
     */
    public static final MutableLiveData<Integer> soundEffectLiveData = new MutableLiveData<>();

    public static final MutableLiveData<Integer> audioChangeTypeLiveData = new MutableLiveData<>();

    /**
     * Each construction resets both streams to the getters' defaults (-1 and 0), not to the stored
     * values.
     */
    public MusicConfig() {
        soundEffectLiveData.postValue(-1);
        audioChangeTypeLiveData.postValue(0);
    }

    public static MusicConfig inst() {
        return InstanceHolder.instance;
    }

    public static MusicConfig getInstance() {
        return inst();
    }

    public static Config getConfig() {
        return LoginApi.config();
    }

    public boolean isMonitorOn() {
        return monitorOn;
    }

    public void setMonitorOn(boolean monitorOn) {
        this.monitorOn = monitorOn;
    }

    public boolean isMonitorKeyEnabled() {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getBoolean("key_monitor1" + LoginApi.getUid() + debugModel, false);
    }

    public void setMonitorEnabled(boolean enable) {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        getConfig().setBooleanAsync("key_monitor1" + LoginApi.getUid() + debugModel, enable);
    }

    /**
     * Defaults to 100. MusicContainer.updateVolumeLevel stores the system music stream level here
     * as a percentage.
     */
    public int getMusicVolume() {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getInt("key_music_vol" + LoginApi.getUid() + debugModel, 100);
    }

    public void setMusicVolume(int vol) {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        getConfig().setIntAsync("key_music_vol" + LoginApi.getUid() + debugModel, vol);
    }

    public int getSecondVolume() {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getInt("key_second_vol" + LoginApi.getUid() + debugModel, 100);
    }

    public void setSecondVolume(int vol) {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        getConfig().setIntAsync("key_second_vol" + LoginApi.getUid() + debugModel, vol);
    }

    /**
     * The default of -1 matches the value the constructor first posts to soundEffectLiveData.
     */
    public int getSoundEffect() {
        int debugModel = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getInt("key_sound_effect" + LoginApi.getUid() + debugModel, -1);
    }

}
