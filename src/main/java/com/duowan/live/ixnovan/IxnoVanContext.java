package com.duowan.live.ixnovan;

import android.text.TextUtils;

import com.duowan.auk.util.L;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.config7.SwitchProperties;

/**
 * The AI widgets (ixnoVan) of the live room: holds the upgrade map of widget names that the
 * remote beauty config sends.
 */
public class IxnoVanContext {

    private static final String TAG = "IxnoVanContext";

    private static final IxnoVanContext sInstance = new IxnoVanContext();

    private volatile Map<String, String> mUpgradeMap = Collections.emptyMap();

    public static IxnoVanContext getInstance() {
        return sInstance;
    }

    /**
     * The upgrade map (a JSON object of old name to new name) was stored in
     * SwitchProperties.ixnoVanUpgradeMap: it replaces the map held here. An empty or broken value
     * clears it.
     */
    public void onUpgradeMapSuccess() {
        String json = SwitchProperties.ixnoVanUpgradeMap.get();
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, object.optString(key));
                }
            } catch (Exception e) {
                L.error(TAG, "onUpgradeMapSuccess: " + e.getMessage());
                map.clear();
            }
        }
        mUpgradeMap = map;
        L.info(TAG, "onUpgradeMapSuccess: " + map.size());
    }
}
