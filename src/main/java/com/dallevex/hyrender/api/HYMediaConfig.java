/*
 * Keeps player settings in one map keyed by name, read back through typed getters that fall back
 * to false, null or a caller default when a key is missing or holds another type. The output
 * surface is held apart from the map, and setters return the config so calls can be chained.
 */
package com.dallevex.hyrender.api;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a media player by name ("mime", "externalSurface", "VRStyle", ...), plus the
 * external output surface. A missing boolean reads false, a missing int reads its default.
 */
public class HYMediaConfig {
    /**
     * Each setter overwrites any earlier value under the same key, whatever its type.
     */
    private final Map<String, Object> values = new HashMap<>();
    private Surface surface;

    public HYMediaConfig setBoolean(String key, boolean value) {
        values.put(key, value);
        return this;
    }

    public HYMediaConfig setString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public HYMediaConfig setObject(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        // A missing key or a non-Boolean value, such as the string "true", reads false.
        return value instanceof Boolean && (Boolean) value;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Any Number counts, narrowed by intValue: a stored 2.9 double reads 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    @Override
    public String toString() {
        return "HYMediaConfig{" + values + ", surface=" + surface + "}";
    }
}
