/*
 * Looks up the application's manifest meta-data again on each call and returns one entry as text,
 * or the caller's chosen default when the entry is missing.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's settings from the manifest's application meta-data.
 */
public class SdkInfoHelper {

    /**
     * Null for a null context, a failed package lookup or an app without meta-data; each case ends
     * in the caller's default.
     */
    private static Bundle metaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        // String.valueOf turns non-string meta-data such as a boolean into text, e.g. "true".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static String getMetaValue(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getAppConfig(Context context, String key) {
        return getString(context, key, "");
    }
}
