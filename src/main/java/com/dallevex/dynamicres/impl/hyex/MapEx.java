/*
 * Static wrappers around java.util.Map operations that catch any Exception the call throws (for
 * example a NullPointerException when the map is null, or an UnsupportedOperationException from a
 * read-only map), pass it to MTPApi.DEBUGGER.crashIfDebug, and return a fallback instead of
 * letting it propagate. The fallbacks are null for object results, false or the supplied default
 * for booleans, 0 for size, and nothing for void calls, so callers must handle those values.
 */
package com.dallevex.dynamicres.impl.hyex;

import com.dallevex.mtp.api.MTPApi;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class MapEx {

    private static final String TAG = "MapEx";

    public static <K, V, M extends Map<K, V>> void clear(M self) {

        try {
            self.clear();
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
        }

    }

    /**
     * Returns _default only when the call throws; an ordinary missing key still returns false.
     */
    public static <K, V, M extends Map<K, V>> boolean containsKey(M self, K key, boolean _default) {

        try {
            return self.containsKey(key);
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
            return _default;
        }

    }

    public static <K, V, M extends Map<K, V>> boolean containsValue(M self, V value) {

        try {
            return self.containsValue(value);
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
            return false;
        }

    }

    /**
     * The result is the map's own backed view, or null on failure, so callers that iterate it need
     * a null check.
     */
    public static <K, V, M extends Map<K, V>> Set<Map.Entry<K, V>> entrySet(M self) {

        try {
            return self.entrySet();
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
            return null;
        }

    }

    /**
     * Uses containsKey to tell a key mapped to null from an absent key: with {"a"→null}, get(map,
     * "a", "x") returns null while get(map, "b", "x") returns "x". Any exception also yields
     * _default.
     */
    public static <K, V, M extends Map<K, V>> V get(M self, K key, V _default) {

        V v = _default;
        try {
            v = self.get(key);
            if (v == null && !self.containsKey(key)) {
                v = _default;
            }
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
            v = _default;
        }

        return v;

    }

    public static <K, V, M extends Map<K, V>> Set<K> keySet(M self) {

        try {
            return self.keySet();
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
            return null;
        }

    }

    /**
     * Returns the previous value as Map.put does, so null means either no previous mapping or a
     * failure.
     */
    public static <K, V, M extends Map<K, V>> V put(M self, K key, V value) {

        try {
            return self.put(key, value);
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
            return null;
        }

    }

    public static <K, V, M extends Map<K, V>> void putAll(M self, Map<? extends K, ? extends V> map) {

        try {
            self.putAll(map);
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
        }

    }

    public static <K, V, M extends Map<K, V>> V remove(M self, K key) {

        try {
            return self.remove(key);
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
            return null;
        }

    }

    /**
     * Returns 0 on failure, which callers cannot tell apart from an empty map.
     */
    public static <K, V, M extends Map<K, V>> int size(M self) {

        try {
            return self.size();
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
            return 0;
        }

    }

    public static <K, V, M extends Map<K, V>> Collection<V> values(M self) {

        try {
            return self.values();
        } catch (Exception ex) {
            MTPApi.DEBUGGER.crashIfDebug(TAG, ex);
            return null;
        }

    }

}
