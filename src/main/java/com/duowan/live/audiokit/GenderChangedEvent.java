/*
 * Carries the stream's current voice gender, sent in answer to a GenderRefreshEvent.
 */
package com.duowan.live.audiokit;

import com.dallevex.mint.capture.api.audio.IAudioCapture;

/**
 * 性别改变
 */
public class GenderChangedEvent {
    public IAudioCapture.Gender gender;

    public GenderChangedEvent(IAudioCapture.Gender gender) {
        this.gender = gender;
    }
}
