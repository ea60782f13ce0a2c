package com.dallevex.torritix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the beauty SDK's colour adjustment (contrast, saturation, hue, temperature, balance) node (the SDK is not served by any registry): one intensity
 * per kind.
 */
public class HBKColorFilterAdjustEffect extends HNode {

    public enum HBKColorAdjustType {
        HBKColorAdjustTypeContrast,
        HBKColorAdjustTypeSaturation,
        HBKColorAdjustTypeHue,
        HBKColorAdjustTypeTemperature,
        HBKColorAdjustTypeBalance
    }

    private final Map<HBKColorAdjustType, Float> intensities = new EnumMap<>(HBKColorAdjustType.class);

    public HBKColorFilterAdjustEffect(long ptr) {
        super(ptr);
    }

    public void setEffectIntensity(HBKColorAdjustType type, float intensity) {
        intensities.put(type, intensity);
    }

    /** 0 for a kind never set. */
    public float getEffectIntensity(HBKColorAdjustType type) {
        Float intensity = intensities.get(type);
        return intensity != null ? intensity : 0f;
    }
}
