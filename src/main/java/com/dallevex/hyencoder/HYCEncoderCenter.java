package com.dallevex.hyencoder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Encoder settings delivered with the live config (LiveProperties.HYCEncoderConfig): a JSON object
 * of stream keys, each holding an object per codec type ("0", "1", ...) of encoder attributes
 * ("attr_uint32_*" numbers, "attr_string_*" strings). getConfig hands a copy of those attributes
 * for one key and codec; size, rate and fps stay with the caller.
 */
public class HYCEncoderCenter {

    private static final String TAG = "HYCEncoderCenter";
    private static final HYCEncoderCenter INSTANCE = new HYCEncoderCenter();

    private final Map<String, HYCAttributes> configs = new HashMap<>();
    private String builtFrom;

    public static HYCEncoderCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Parses the settings; false (and nothing kept) when they are not valid JSON.
     */
    public synchronized boolean buildConfigs(String json) {
        if (json == null) {
            return false;
        }
        if (json.equals(builtFrom)) {
            return true;
        }
        Map<String, HYCAttributes> parsed = new HashMap<>();
        try {
            JSONObject root = new JSONObject(json);
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject codecs = root.optJSONObject(key);
                if (codecs == null) {
                    continue;
                }
                Iterator<String> codecTypes = codecs.keys();
                while (codecTypes.hasNext()) {
                    String codecType = codecTypes.next();
                    JSONObject attrs = codecs.optJSONObject(codecType);
                    if (attrs != null) {
                        parsed.put(key + "/" + codecType, toAttributes(attrs));
                    }
                }
            }
        } catch (Exception e) {
            HYCLog.error(TAG, "buildConfigs fail: " + e.getMessage());
            return false;
        }
        configs.clear();
        configs.putAll(parsed);
        builtFrom = json;
        return true;
    }

    private static HYCAttributes toAttributes(JSONObject object) {
        HYCAttributes attributes = new HYCAttributes();
        Iterator<String> names = object.keys();
        while (names.hasNext()) {
            String name = names.next();
            Object value = object.opt(name);
            if (value instanceof Number) {
                attributes.setInt(name, ((Number) value).intValue());
            } else if (value != null && value != JSONObject.NULL) {
                attributes.setString(name, value.toString());
            }
        }
        return attributes;
    }

    /**
     * Never null: a key or codec without settings gives a configuration without attributes.
     */
    public synchronized HYCConfiguration getConfig(String key, int codecType) {
        HYCConfiguration configuration = new HYCConfiguration();
        HYCAttributes attributes = configs.get(key + "/" + codecType);
        if (attributes != null) {
            configuration.mAttrs = attributes.clone();
        }
        return configuration;
    }
}
