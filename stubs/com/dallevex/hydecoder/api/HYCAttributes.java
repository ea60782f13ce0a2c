package com.dallevex.hydecoder.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native hardware decoder library's option set (no registry serves it): named
 * int, long and object options, chained.
 */
public class HYCAttributes {
    private final Map<String, Object> mValues = new HashMap<>();

    public HYCAttributes setInt(String key, int value) {
        mValues.put(key, value);
        return this;
    }

    public HYCAttributes setLong(String key, long value) {
        mValues.put(key, value);
        return this;
    }

    public HYCAttributes setObject(String key, Object value) {
        mValues.put(key, value);
        return this;
    }

    public Map<String, Object> values() {
        return mValues;
    }
}
