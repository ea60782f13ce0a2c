package com.dallevex.svkit.basic.entity;

import com.dallevex.audiokit.AudioKitWrapper;

/**
 * Stand-in for the video-edit engine's reverb choices (SvKit, no registry serves it): none, or one
 * of the audio kit's reverb types.
 */
public enum Reverbs {
    None(AudioKitWrapper.ReverbType.NoEffect),
    RecordStudio(AudioKitWrapper.ReverbType.kRecordStudio),
    Ktv(AudioKitWrapper.ReverbType.kKtv),
    Pop(AudioKitWrapper.ReverbType.kPop),
    Distant(AudioKitWrapper.ReverbType.kDistant),
    Ethereal(AudioKitWrapper.ReverbType.kEthereal),
    Magnetic(AudioKitWrapper.ReverbType.kMagnetic);

    private final AudioKitWrapper.ReverbType type;

    Reverbs(AudioKitWrapper.ReverbType type) {
        this.type = type;
    }

    public AudioKitWrapper.ReverbType getType() {
        return type;
    }

    /**
     * The reverb of that ordinal (as parcelled), None when out of range.
     */
    public static Reverbs parseReverbs(int ordinal) {
        Reverbs[] values = values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : None;
    }
}
