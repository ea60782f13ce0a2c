package com.duowan.live.one.util;

import android.content.Context;

import com.dallevex.mtp.utils.SdkInfoHelper;

/**
 * Values of the application's meta-data in the manifest.
 */
public class ResourceUtils {

    public static String getMetaValue(Context context, String key) {
        return SdkInfoHelper.getMetaValue(context, key);
    }

    public static String getMetaValue(Context context, String key, String defaultValue) {
        return SdkInfoHelper.getString(context, key, defaultValue);
    }
}
