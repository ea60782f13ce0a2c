/*
 * Wraps one IAudioCapture.Gender value in an object whose public field stays reassignable.
 */
package com.duowan.live.audiokit;

import com.dallevex.mint.capture.api.audio.IAudioCapture;

public class GenderHolder {
    public IAudioCapture.Gender gender;

    public GenderHolder(IAudioCapture.Gender gender) {
        this.gender = gender;
    }
}
