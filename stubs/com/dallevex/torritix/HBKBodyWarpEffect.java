package com.dallevex.torritix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the beauty SDK's body shaping node (the SDK is not served by any registry): one intensity
 * per kind.
 */
public class HBKBodyWarpEffect extends HNode {

    public enum HBKBodyWarpType {
        HBKBodyWarpTypeThinBody
    }

    private final Map<HBKBodyWarpType, Float> intensities = new EnumMap<>(HBKBodyWarpType.class);

    public HBKBodyWarpEffect(long ptr) {
        super(ptr);
    }

    public void setEffectIntensity(HBKBodyWarpType type, float intensity) {
        intensities.put(type, intensity);
    }

    /** 0 for a kind never set. */
    public float getEffectIntensity(HBKBodyWarpType type) {
        Float intensity = intensities.get(type);
        return intensity != null ? intensity : 0f;
    }
}
