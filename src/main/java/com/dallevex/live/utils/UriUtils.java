package com.dallevex.live.utils;

import android.net.Uri;

import java.util.Set;

/**
 * Query look-ups that do not throw: an opaque or null uri, or a missing parameter, gives the
 * default the caller passes.
 */
public class UriUtils {

    public static String getQueryParameter(Uri uri, String key, String defaultValue) {
        if (uri == null || key == null) {
            return defaultValue;
        }
        try {
            String value = uri.getQueryParameter(key);
            return value == null ? defaultValue : value;
        } catch (UnsupportedOperationException e) {
            return defaultValue;
        }
    }

    public static Set<String> getQueryParameterNames(Uri uri, Set<String> defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        try {
            return uri.getQueryParameterNames();
        } catch (UnsupportedOperationException e) {
            return defaultValue;
        }
    }
}
