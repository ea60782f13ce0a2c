package com.duowan.auk.asignal;

import android.text.TextUtils;

import java.util.Map;

/**
 * A whole number of the dynamic config; a missing or unreadable entry gives the default.
 */
public class IntegerProperty extends Property<Integer> {

    public IntegerProperty(Integer defaultValue, String dynamicMark) {
        super(defaultValue, "", dynamicMark);
    }

    @Override
    public Integer onConfigGetImpl(Map<String, String> map, long sid, boolean fromCache) {
        String value = map.get(mDynamicMark);
        if (TextUtils.isEmpty(value)) {
            return mDefaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return mDefaultValue;
        }
    }

    /** Parses a config entry; a missing or unreadable one gives the default. */
    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
