/*
 * Holds encoder attributes in an insertion-ordered map of names to Integer or String values, with
 * chainable setters and typed getters. update overwrites entries from another set, updateIfAbsent
 * only fills missing keys, and clone gives a separate map with the same values.
 */
package com.dallevex.hyencoder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Encoder attributes keyed by "attr_uint32_*" / "attr_string_*" names; an absent int reads -1.
 */
public class HYCAttributes implements Cloneable {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public HYCAttributes setInt(String key, int value) {
        mValues.put(key, value);
        return this;
    }

    public HYCAttributes setString(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public int getInt(String key) {
        Object value = mValues.get(key);
        // A key set with setString also reads -1 here, so -1 does not tell a string value from a
        // missing key.
        return value instanceof Integer ? (Integer) value : -1;
    }

    public String getString(String key) {
        Object value = mValues.get(key);
        return value instanceof String ? (String) value : null;
    }

    public Set<String> keys() {
        return mValues.keySet();
    }

    public void update(HYCAttributes other) {
        mValues.putAll(other.mValues);
    }

    /**
     * For example, {a:1} filled from {a:2, b:3} becomes {a:1, b:3}, where update would give {a:2,
     * b:3}.
     */
    public void updateIfAbsent(HYCAttributes other) {
        for (Map.Entry<String, Object> entry : other.mValues.entrySet()) {
            if (!mValues.containsKey(entry.getKey())) {
                mValues.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Copies the map; its values are Integer or String, which are immutable, so changes to either
     * copy do not reach the other.
     */
    @Override
    public HYCAttributes clone() {
        HYCAttributes copy = new HYCAttributes();
        copy.mValues.putAll(mValues);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HYCAttributes && mValues.equals(((HYCAttributes) o).mValues);
    }

    @Override
    public int hashCode() {
        return mValues.hashCode();
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
