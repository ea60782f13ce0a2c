package com.dallevex.torritix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the beauty SDK's face beautifying (nasolabial folds, dark circles, sharpness) node (the SDK is not served by any registry): one intensity
 * per kind.
 */
public class HBKFaceBeautifyWrapEffect extends HNode {

    public enum HBKFaceBeautifyEffect {
        HBKFaceBeautifyEffectNasolabialFolds,
        HBKFaceBeautifyEffectDarkCircle,
        HBKFaceBeautifyEffectSharpnessLookUp
    }

    private final Map<HBKFaceBeautifyEffect, Float> intensities = new EnumMap<>(HBKFaceBeautifyEffect.class);

    public HBKFaceBeautifyWrapEffect(long ptr) {
        super(ptr);
    }

    public void setEffectIntensity(HBKFaceBeautifyEffect type, float intensity) {
        intensities.put(type, intensity);
    }

    /** 0 for a kind never set. */
    public float getEffectIntensity(HBKFaceBeautifyEffect type) {
        Float intensity = intensities.get(type);
        return intensity != null ? intensity : 0f;
    }
}
