package com.dallevex.hybrid.react.utils;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain Java views of RN maps.
 */
public final class ReactConvertUtil {

    private ReactConvertUtil() {
    }

    /**
     * Nested maps and arrays become HashMaps and ArrayLists; null gives an empty map.
     */
    public static Map<String, Object> toMap(ReadableMap map) {
        return map == null ? new HashMap<String, Object>() : map.toHashMap();
    }
}
