/*
 * Declares a service that receives audio events (focus, focus changes, capture success or failure,
 * source switches, resets, empty volume, accessibility toggles). It also keeps a scene check value
 * and exposes the capture volume and open state as LiveData, plus a volume range as a pair of
 * integers.
 */
package com.dallevex.live.room.api;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

public interface IAudioStateService {
    public static final String STATE_LOSS = "loss"; //丢失
    public static final String STATE_GAIN = "gain"; //获得
    public static final String STATE_PREEMPTED = "preempted"; //被抢占


    void setLiveType(String liveType);

    String getLiveType();

    // 是否支持无障碍版本
    boolean isSupportAccessibility();

    void onAudioFocus();

    void onAudioCaptureSuc();

    void onAudioCaptureFail(String reason);

    void onAudioFocusChange(String state);

    void onAudioSourceSet(String sourceName, boolean open);

    void onAudioStateReset();

    void onAccessibilityService(boolean open);

    void onAccessibilityGuide(boolean open);

    void onAudioVolEmpty();

    void onCaptureVolume(int volume);

    /**
     * Returned as MutableLiveData, so callers can both observe it and post new values.
     */
    MutableLiveData<Integer> getCaptureVolume();

    MutableLiveData<Boolean> getAudioOpen();

    void setCheckVal(int checkVal, long sceneId);

    Pair<Integer, Integer> getVolRange();
}
