package com.huawei.multimedia.audiokit.interfaces;

import android.content.Context;

/**
 * Stand-in for Huawei's AudioKit SDK entry (com.huawei.multimedia.audiokit, no served artifact), a
 * device service that only Huawei ROMs carry. Here no such service is present: initializing tells
 * the callback AUDIO_KIT_SERVICE_UNAVAILABLE and voice recording is never granted. Only the
 * members HuaweiMicRemixHelper calls.
 */
public class HwAudioKit {

    public static final int AUDIO_KIT_SERVICE_UNAVAILABLE = 1;

    private IAudioKitCallback callback;

    public HwAudioKit(Context context, IAudioKitCallback callback) {
        this.callback = callback;
    }

    public void initialize() {
        IAudioKitCallback cb = callback;
        if (cb != null) {
            cb.onResult(AUDIO_KIT_SERVICE_UNAVAILABLE);
        }
    }

    public boolean requestVoiceRecording(Context context) {
        return false;
    }

    public void releaseVoiceRecording(Context context) {
    }

    public void destroy() {
        callback = null;
    }
}
