package com.dallevex.hydecoder.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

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

    /** The int option under key, -1 when there is none. */
    public int getInt(String key) {
        Object value = mValues.get(key);
        return value instanceof Integer ? (Integer) value : -1;
    }

    /** The long option under key, -1 when there is none. */
    public long getLong(String key) {
        Object value = mValues.get(key);
        return value instanceof Long ? (Long) value : -1L;
    }

    public Object getObject(String key) {
        return mValues.get(key);
    }

    public Set<String> keys() {
        return mValues.keySet();
    }

    /** Adds other's options to these, replacing those of the same name. */
    public void update(HYCAttributes other) {
        mValues.putAll(other.mValues);
    }
}
