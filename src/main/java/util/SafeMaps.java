/*
 * Exception-tolerant wrappers over java.util.Map, plus two overloads that read or write the map
 * held by a MapProperty. Failures go to BaseApi.crashIfDebug under "MapEx". The view getters
 * (entrySet, keySet, values) fall back to null, so callers must null-check them, while lookups
 * fall back to a caller's default.
 */
package util;

import com.dallevex.live.common.api.BaseApi;
import com.duowan.auk.asignal.MapProperty;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class SafeMaps {
    public static <K, V, M extends Map<K, V>> void clear(M m) {
        try {
            m.clear();
        } catch (Exception e) {
            BaseApi.crashIfDebug("MapEx", e);
        }
    }

    public static <K, V, M extends Map<K, V>> boolean containsKey(M m, K key, boolean defaultVal) {
        try {
            return m.containsKey(key);
        } catch (Exception e) {
            BaseApi.crashIfDebug("MapEx", e);
            return defaultVal;
        }
    }

    public static <K, V, M extends Map<K, V>> Set<Map.Entry<K, V>> entrySet(M m) {
        try {
            return m.entrySet();
        } catch (Exception e) {
            BaseApi.crashIfDebug("MapEx", e);
            return null;
        }
    }

    public static <K, V, M extends Map<K, V>> V get(M m, K key, V defaultVal) {
        try {
            V v = m.get(key);
            // The containsKey check separates a key mapped to null from an absent key. With
            // {a=null}, get(m, "a", "x") returns null, while get(m, "b", "x") returns "x".
            if (v == null && !m.containsKey(key)) {
                return defaultVal;
            }
            return v;
        } catch (Exception e) {
            BaseApi.crashIfDebug("MapEx", e);
            return defaultVal;
        }
    }

    /**
     * Reads the map that a map property holds now; a property without a map yields defaultVal.
     */
    public static <K, V> V get(MapProperty<K, V> p, K key, V defaultVal) {
        // p.get() runs outside any try block, so an exception from the property itself is not
        // caught. Only the lookup on the returned map goes through the guarded overload.
        Map<K, V> m = p.get();
        return m == null ? defaultVal : get(m, key, defaultVal);
    }

    public static <K, V, M extends Map<K, V>> Set<K> keySet(M m) {
        try {
            return m.keySet();
        } catch (Exception e) {
            BaseApi.crashIfDebug("MapEx", e);
            return null;
        }
    }

    /**
     * put for a map held as a property: its marked slots are told.
     */
    public static <K, V> void put(MapProperty<K, V> p, K key, V val) {
        // There is no try block here, so anything p.put throws reaches the caller.
        p.put(key, val);
    }

    public static <K, V, M extends Map<K, V>> V put(M m, K key, V val) {
        try {
            // Returns the previous value, so null means no prior mapping, a prior null value, or a
            // failure.
            return m.put(key, val);
        } catch (Exception e) {
            BaseApi.crashIfDebug("MapEx", e);
            return null;
        }
    }

    public static <K, V, M extends Map<K, V>> void putAll(M m, Map<? extends K, ? extends V> other) {
        try {
            m.putAll(other);
        } catch (Exception e) {
            BaseApi.crashIfDebug("MapEx", e);
        }
    }

    public static <K, V, M extends Map<K, V>> V remove(M m, K key) {
        try {
            return m.remove(key);
        } catch (Exception e) {
            BaseApi.crashIfDebug("MapEx", e);
            return null;
        }
    }

    public static <K, V, M extends Map<K, V>> Collection<V> values(M m) {
        try {
            return m.values();
        } catch (Exception e) {
            BaseApi.crashIfDebug("MapEx", e);
            return null;
        }
    }
}
