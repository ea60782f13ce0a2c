package com.dallevex.svkit.basic.entity;

import com.dallevex.audiokit.AudioKitWrapper;

/**
 * Stand-in for the video-edit engine's reverb parameter names (SvKit, no registry serves it): each
 * is one of the audio kit's.
 */
public enum SvReverbParam {
    Dry(AudioKitWrapper.ReverbParam.kDry),
    Wet(AudioKitWrapper.ReverbParam.kWet),
    RoomSize(AudioKitWrapper.ReverbParam.kRoomSize),
    Damp(AudioKitWrapper.ReverbParam.kDamp),
    Width(AudioKitWrapper.ReverbParam.kWidth);

    private final AudioKitWrapper.ReverbParam reverbParam;

    SvReverbParam(AudioKitWrapper.ReverbParam reverbParam) {
        this.reverbParam = reverbParam;
    }

    public AudioKitWrapper.ReverbParam getReverbParam() {
        return reverbParam;
    }
}
