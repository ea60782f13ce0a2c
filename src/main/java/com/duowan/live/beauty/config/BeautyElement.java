package com.duowan.live.beauty.config;

import org.json.JSONObject;

/**
 * One configured beauty value: its range (min, max) and its default percent, as in the "values"
 * entries of the beauty config JSON.
 */
public class BeautyElement {
    public float minValue;
    public float maxValue;
    public int defaultPercent;

    public BeautyElement(float minValue, float maxValue, int defaultPercent) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultPercent = defaultPercent;
    }

    /**
     * Reads "min", "max" and "defaultValue"; null when one is missing or not numeric.
     */
    public static BeautyElement createFromJsonObj(JSONObject jsonObject) {
        try {
            return new BeautyElement((float) jsonObject.getDouble("min"),
                    (float) jsonObject.getDouble("max"),
                    jsonObject.getInt("defaultValue"));
        } catch (Exception e) {
            return null;
        }
    }
}
