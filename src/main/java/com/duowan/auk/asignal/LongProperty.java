package com.duowan.auk.asignal;

import android.text.TextUtils;

import java.util.Map;

/**
 * A long number of the dynamic config; a missing or unreadable entry gives the default.
 */
public class LongProperty extends Property<Long> {

    public LongProperty(Long defaultValue, String dynamicMark) {
        super(defaultValue, "", dynamicMark);
    }

    @Override
    public Long onConfigGetImpl(Map<String, String> map, long sid, boolean fromCache) {
        String value = map.get(mDynamicMark);
        if (TextUtils.isEmpty(value)) {
            return mDefaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return mDefaultValue;
        }
    }
}
