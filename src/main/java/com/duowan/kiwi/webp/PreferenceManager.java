package com.duowan.kiwi.webp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the decoded WebP frame lists are kept: WebpSaveHelper puts the frames' JSON under the
 * source path's hash, WebpAnimImageView gets it back by the same key.
 */
public class PreferenceManager {
    private static final String NAME = "webp_anim_cache";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
