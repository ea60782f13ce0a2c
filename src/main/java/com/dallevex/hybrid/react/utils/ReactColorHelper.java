package com.dallevex.hybrid.react.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours that RN pages pass as strings ("#RRGGBB", "#AARRGGBB" or a colour name).
 */
public final class ReactColorHelper {

    private ReactColorHelper() {
    }

    /**
     * The parsed colour, or defaultColor when the string is empty or not a colour.
     */
    public static int safelyParseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
