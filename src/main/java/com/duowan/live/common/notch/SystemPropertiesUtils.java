package com.duowan.live.common.notch;

import screencapture.SystemProperties;

/**
 * System property reads for the notch checks; hands on to the app's reflective reader.
 */
public class SystemPropertiesUtils {

    /** The trimmed value, or "" when the property is missing or cannot be read. */
    public static String get(String key) {
        return SystemProperties.getInstance().get(key);
    }
}
