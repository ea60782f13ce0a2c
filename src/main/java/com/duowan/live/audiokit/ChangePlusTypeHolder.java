/*
 * Wraps one IAudioCapture.ChangePlusType value in an object whose public field can be reassigned
 * later.
 */
package com.duowan.live.audiokit;

import com.dallevex.mint.capture.api.audio.IAudioCapture;

public class ChangePlusTypeHolder {
    public IAudioCapture.ChangePlusType changePlusType;

    public ChangePlusTypeHolder(IAudioCapture.ChangePlusType changePlusType) {
        this.changePlusType = changePlusType;
    }
}
