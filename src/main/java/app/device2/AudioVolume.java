/*
 * Reads the current volume index of six Android audio streams: media, ring, system, notification,
 * alarm and voice call. Each getter fetches the AudioManager from the application context on every
 * call, so values are live and nothing is cached. The numbers are step indices rather than
 * percentages, and their maximum differs by stream and device.
 */
package app.device2;

import android.content.Context;
import android.media.AudioManager;

import app.env.AppUtils;

public class AudioVolume {

    /**
     * 当前媒体的音量
     */
    public static int getMusicVolume() {
        Context mAppContext = AppUtils.getAppContext();
        // Assumes AppUtils already holds a context. The cast relies on AUDIO_SERVICE returning an
        // AudioManager.
        AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return musicVolume;
    }

    /**
     * 当前来电铃声音量
     */
    public static int getRingVolume() {
        Context mAppContext = AppUtils.getAppContext();
        AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        return ringVolume;
    }

    /**
     * 当前系统提示音量
     */
    public static int getSystemVolume() {
        Context mAppContext = AppUtils.getAppContext();
        AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        int systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        return systemVolume;
    }

    /**
     * Notification stream volume index, which DeviceInfoProvider reports under key 606.
     */
    public static int getNotificationVolume() {
        Context mAppContext = AppUtils.getAppContext();
        AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        int notifyVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        return notifyVolume;
    }

    public static int getAlarmVolume() {
        Context mAppContext = AppUtils.getAppContext();
        AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        int alarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        return alarmVolume;
    }

    /**
     * Voice call stream. Its index range is separate from the other streams, so values from
     * different getters are not directly comparable.
     */
    public static int getVoiceCallVolume() {
        Context mAppContext = AppUtils.getAppContext();
        AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        int callVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        return callVolume;
    }
}
