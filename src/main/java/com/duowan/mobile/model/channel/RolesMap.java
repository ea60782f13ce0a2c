/*
 * Bounds a concurrent map to 128 entries with least-recently-used eviction. A side list records
 * key order, oldest first. Each put, putAll and putIfAbsent appends keys it has not seen and then
 * trims the oldest entries beyond the capacity, while get moves a known key to the end. Every
 * overridden method locks the map object itself, so the list and the map change together.
 * Inherited methods not overridden here, such as replace, do not touch the order list.
 */
package com.duowan.mobile.model.channel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RolesMap<K, V> extends ConcurrentHashMap<K, V> {

    /**
     * Maximum entry count; evictExcess trims down to this after every insertion path.
     */
    private final Integer capacity = 128;

    /**
     * Keys in access order with the oldest at index 0; contains and remove scan this list, so each
     * operation costs time linear in the entry count.
     */
    private ArrayList<Object> keys = new ArrayList<Object>();

    @Override
    public V put(K key, V value) {
        synchronized (this) {
            if (!keys.contains(key)) {
                keys.add(key);
            }
            V v = super.put(key, value);
            // Example: with 128 keys stored, a new key makes the list 129 long, so evictExcess
            // drops the key at index 0 from both list and map.
            evictExcess();
            return v;
        }

    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        synchronized (this) {
            Set<? extends K> set = map.keySet();
            for (K k : set) {
                if (!keys.contains(k)) {
                    keys.add(k);
                }
            }
            super.putAll(map);
            evictExcess();
        }

    }

    @Override
    public V putIfAbsent(K key, V value) {
        synchronized (this) {
            if (!keys.contains(key)) {
                keys.add(key);
            }
            V v = super.putIfAbsent(key, value);
            evictExcess();
            return v;
        }

    }

    @Override
    public V get(Object key) {
        synchronized (this) {

            // Only tracked keys move to the end; a miss leaves the order unchanged.
            if (keys.contains(key)) {
                keys.remove(key);
                keys.add(key);
            }

            return super.get(key);
        }
    }

    @Override
    public V remove(Object key) {
        synchronized (this) {
            keys.remove(key);
            return super.remove(key);
        }

    }

    @Override
    public boolean remove(Object key, Object value) {
        synchronized (this) {
            // The key leaves the order list only when the map really removed the entry, meaning
            // the value matched.
            boolean b = super.remove(key, value);
            if (b) {
                keys.remove(key);
            }
            return b;
        }

    }

    @Override
    public void clear() {
        synchronized (this) {
            keys.clear();
            super.clear();
        }
    }

    // drops the least recently used keys beyond the capacity
    private void evictExcess() {
        // Called only while holding the lock; a zero or negative delta skips the loop.
        int delta = keys.size() - capacity;
        for (int i = 0; i < delta; i++) {
            // Uses super.remove so the overridden remove does not scan the already shortened list
            // again.
            super.remove(keys.remove(0));
        }
    }

}
