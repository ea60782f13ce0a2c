/*
 * Holds one effect's min, max and integer default as read from the config JSON.
 */
package beauty;

import org.json.JSONObject;

/**
 * 描述: 美颜范围
 */
public class BeautyRange {
    public float min;
    public float max;
    public int defaultValue;

    public BeautyRange(float min, float max, int defaultValue) {
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
    }

    /**
     * Requires all three fields; a missing or non-numeric one makes this return null, which
     * BeautyConfig stores and later skips.
     */
    public static BeautyRange parse(JSONObject jsonObject) {
        try {
            return new BeautyRange((float) jsonObject.getDouble("min"),
                    (float) jsonObject.getDouble("max"),
                    jsonObject.getInt("defaultValue"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Divides the integer default by 100, so 35 becomes 0.35; min and max are not used here.
     */
    public float getValue() {
        return defaultValue * 1.0f / 100;
    }
}
