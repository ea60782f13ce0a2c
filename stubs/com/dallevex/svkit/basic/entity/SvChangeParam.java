package com.dallevex.svkit.basic.entity;

import com.dallevex.audiokit.AudioKitWrapper;

/**
 * Stand-in for the video-edit engine's voice change parameter names (SvKit, no registry serves
 * it): each is one of the audio kit's.
 */
public enum SvChangeParam {
    Shift(AudioKitWrapper.ChangeParam.kShift),
    Ratio(AudioKitWrapper.ChangeParam.kRatio);

    private final AudioKitWrapper.ChangeParam changeParam;

    SvChangeParam(AudioKitWrapper.ChangeParam changeParam) {
        this.changeParam = changeParam;
    }

    public AudioKitWrapper.ChangeParam getChangeParam() {
        return changeParam;
    }
}
