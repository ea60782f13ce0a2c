/*
 * Converts data between RN's bridge maps, Android Bundles and org.json objects. The Bundle
 * conversions delegate to RN's Arguments helpers. JSON-to-map conversion walks the object and its
 * nested arrays recursively, mapping each JSON value type to the matching writable put or push.
 * Null inputs give empty results instead of failing.
 */
package com.dallevex.hybrid.react.utils;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Converts between the maps RN hands over and Android's Bundle and org.json types.
 */
public final class ReactConvertHelper {

    private ReactConvertHelper() {
    }

    public static WritableNativeMap makeNativeMap(Bundle bundle) {
        return Arguments.makeNativeMap(bundle);
    }

    public static Bundle toBundle(ReadableMap map) {
        // A null map gives an empty Bundle, so callers can read extras without a null check.
        return map == null ? new Bundle() : Arguments.toBundle(map);
    }

    public static JSONObject readableMapToJson(ReadableMap map) {
        // The map is first turned into Java maps and lists, which JSONObject wraps into nested
        // JSON values.
        return map == null ? new JSONObject() : new JSONObject(map.toHashMap());
    }

    public static WritableMap jsonToWritableMap(JSONObject json) throws JSONException {
        WritableMap map = Arguments.createMap();
        // A null object gives an empty map, not null.
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                // Nested objects and arrays recurse, so the result mirrors the full JSON tree.
                map.putMap(key, jsonToWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, jsonToWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else {
                // Anything else, including JSONObject.NULL, is written as a JS null.
                map.putNull(key);
            }
        }
        return map;
    }

    private static WritableArray jsonToWritableArray(JSONArray json) throws JSONException {
        WritableArray array = Arguments.createArray();
        // Elements are pushed in index order, keeping the JSON array's order.
        for (int i = 0; i < json.length(); i++) {
            Object value = json.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(jsonToWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(jsonToWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else {
                array.pushNull();
            }
        }
        return array;
    }
}
