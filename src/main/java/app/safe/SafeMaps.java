/*
 * Wraps Map operations so any exception, including one from a null map, is logged under the MapEx
 * tag and answered with a fallback: the caller's default, null, or no action. Lookups come in two
 * forms. The deprecated general form tells a missing key apart from a key mapped to null. The
 * ConcurrentMap form treats every null result as missing.
 */
package app.safe;

import app.module.AppLogHelper;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

/**
 *
 * Map接口的安全操作
 */
 public class SafeMaps {

    //get
    @Deprecated
    public static <K, V, M extends Map<K, V>> V safeGetValue(M map, K key) {
        return safeGetWithDefault(map, key, null);
    }

    // 值为null且不包含该key时返回默认值
    @Deprecated
    public static <K, V, M extends Map<K, V>> V safeGetWithDefault(M map, K key, V defaultVal) {
        try {
            V val = map.get(key);
            // The containsKey check runs only when get returned null. With {a=null}, key a yields
            // null while an absent key b yields the default.
            return val == null && !map.containsKey(key) ? defaultVal : val;
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }
        return defaultVal;
    }

    public static <K, V, M extends ConcurrentMap<K, V>> V safeGetConcurrentValue(M map, K key) {
        return safeGetConcurrentWithDefault(map, key, null);
    }

    public static <K, V, M extends ConcurrentMap<K, V>> V safeGetConcurrentWithDefault(M map, K key, V defaultVal) {
        try {
            V val = map.get(key);
            // A single get with no containsKey call: any null counts as absent and becomes the
            // default.
            return val == null ? defaultVal : val;
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }

        return defaultVal;
    }

    //put

    public static <K, V, M extends Map<K, V>> V safePut(M map, K key, V value) {
        try {
            // Returns the previous value; null can mean no earlier mapping, an earlier null value,
            // or a caught failure.
            return map.put(key, value);
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }

        return null;
    }


    public static <K, V, M extends Map<K, V>> void safePutAll(M map, Map< ? extends K, ? extends V > m) {
        try {
            map.putAll(m);
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }

    }

    //contains

    public static <K, V, M extends Map<K, V>> boolean safeContainsKey( M map, K key, boolean defaultVal) {
        try {
            return map.containsKey(key);
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }

        return defaultVal;
    }

    //remove

    public static <K, V, M extends Map<K, V>> V safeRemoveKey( M map, K key) {
        try {
            return map.remove(key);
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }

        return null;
    }

    //clear

    public static <K, V, M extends Map<K, V>> void safeMapClear(M map) {
        try {
            map.clear();
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }
    }


    //collections

    public static <K, V, M extends Map<K, V>> Set< K > safeKeySet(M map) {
        try {
            // Returns the map's own key view, so later changes to the map show through it; null
            // comes back on failure, so callers must check for it.
            return map.keySet();
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }

        return null;
    }

    public static <K, V, M extends Map<K, V>> Set< Map.Entry< K, V >> safeEntrySet(M map) {
        try {
            return map.entrySet();
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }

        return null;
    }

    public static <K, V, M extends Map<K, V>> Collection<V> safeValues(M map) {
        try {
            return map.values();
        } catch (Exception e) {
            AppLogHelper.logError(e, "MapEx");
        }

        return null;
    }


}
