package com.dallevex.hybrid.react.utils;

import android.text.TextUtils;

/**
 * Dotted version strings as numbers.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * "2.9.1" gives {2, 9, 1}; an empty string, or one with a part that is not a number, gives an
     * empty array.
     */
    public static int[] split(String version) {
        if (TextUtils.isEmpty(version)) {
            return new int[0];
        }
        String[] parts = version.split("\\.", -1);
        int[] components = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                components[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                return new int[0];
            }
        }
        return components;
    }
}
