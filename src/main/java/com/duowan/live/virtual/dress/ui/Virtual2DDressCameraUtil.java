package com.duowan.live.virtual.dress.ui;

import android.text.TextUtils;

import com.duowan.auk.util.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The camera setting of the dress editor, from the extra info of a dress-capable 2D actor (a JSON
 * object). The last actor parsed wins; empty or broken info clears it.
 */
public class Virtual2DDressCameraUtil {
    private static final String TAG = "Virtual2DDressCameraUtil";
    private static JSONObject config;

    public static synchronized void parseConfig(String extraInfo) {
        config = null;
        if (TextUtils.isEmpty(extraInfo)) {
            return;
        }
        try {
            config = new JSONObject(extraInfo);
        } catch (JSONException e) {
            L.error(TAG, "parseConfig " + e);
        }
    }

    public static synchronized JSONObject getConfig() {
        return config;
    }
}
