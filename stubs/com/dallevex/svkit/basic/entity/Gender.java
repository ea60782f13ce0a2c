package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's voice gender for voice changes (SvKit, no registry serves
 * it): the audio kit's numbering (male 0, female 1, auto 2).
 */
public enum Gender {
    kMALE(0),
    kFEMALE(1),
    kAUTO(2);

    private final int type;

    Gender(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The gender of that number (as parcelled), kAUTO when unknown.
     */
    public static Gender parse(int type) {
        for (Gender gender : values()) {
            if (gender.type == type) {
                return gender;
            }
        }
        return kAUTO;
    }
}
