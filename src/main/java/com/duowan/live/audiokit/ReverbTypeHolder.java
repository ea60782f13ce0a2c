/*
 * Wraps one IAudioCapture.ReverbType value in an object whose public field can be replaced after
 * construction.
 */
package com.duowan.live.audiokit;

import com.dallevex.mint.capture.api.audio.IAudioCapture;

public class ReverbTypeHolder {
    public IAudioCapture.ReverbType reverbType;

    public ReverbTypeHolder(IAudioCapture.ReverbType reverbType) {
        this.reverbType = reverbType;
    }
}
