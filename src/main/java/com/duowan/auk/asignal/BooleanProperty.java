/*
 * Reads a boolean switch from the dynamic-config entry under its dynamic mark, falling back to the
 * default when the entry is empty or unrecognised.
 */
package com.duowan.auk.asignal;

import android.text.TextUtils;

import java.util.Map;

/**
 * A switch of the dynamic config: "1"/"true" is on, "0"/"false" off, anything else the default.
 */
public class BooleanProperty extends Property<Boolean> {

    public BooleanProperty(Boolean defaultValue, String dynamicMark) {
        super(defaultValue, "", dynamicMark);
    }

    @Override
    public Boolean onConfigGetImpl(Map<String, String> map, long sid, boolean fromCache) {
        String value = map.get(mDynamicMark);
        if (TextUtils.isEmpty(value)) {
            return mDefaultValue;
        }
        // Trimmed and compared case-insensitively, so " TRUE " gives true and "0" gives false,
        // while "yes" or "2" give the default.
        value = value.trim();
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return mDefaultValue;
    }
}
