/*
 * Holds a map that changes in place through put and remove, or is swapped wholesale through set.
 * Every change is sent to the slots registered for the mark. Because it is a Property subclass,
 * the constructor also registers it with the dynamic config.
 */
package com.duowan.auk.asignal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map held as a property: put and remove change it in place and tell the marked slots.
 * reset empties it back to the default entries.
 */
public class MapProperty<K, V> extends Property<Map<K, V>> {

    public MapProperty(String mark) {
        this(null, mark);
    }

    public MapProperty(Map<K, V> defaultValue, String mark) {
        super(defaultValue, mark);
        // The live map is a ConcurrentHashMap copy of the default, so later edits never touch
        // mDefaultValue. ConcurrentHashMap rejects null keys and values, which is why the
        // accessors screen out null keys and put turns a null value into a removal.
        mValue = defaultValue == null ? new ConcurrentHashMap<K, V>() : new ConcurrentHashMap<K, V>(defaultValue);
    }

    public V get(K key) {
        Map<K, V> map = mValue;
        return map == null || key == null ? null : map.get(key);
    }

    public synchronized void put(K key, V value) {
        if (key == null) {
            return;
        }
        Map<K, V> map = mValue;
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        // Old and new are the same live map, so a marked slot sees the current contents in both
        // fields rather than a before-and-after pair.
        notifyChanged(map, map);
    }

    public synchronized V remove(K key) {
        V removed = key == null ? null : mValue.remove(key);
        if (removed != null) {
            notifyChanged(mValue, mValue);
        }
        return removed;
    }

    public boolean containsKey(K key) {
        return key != null && mValue.containsKey(key);
    }

    public Collection<V> values() {
        return mValue.values();
    }

    public int size() {
        return mValue.size();
    }

    @Override
    public synchronized boolean set(Map<K, V> value) {
        // A null map counts as empty: set(null) on an empty map reports no change, and a map equal
        // to the current one is skipped.
        if (value == null ? mValue.isEmpty() : mValue.equals(value)) {
            return false;
        }
        // A snapshot, so the PropertySet keeps the old entries even if later put or remove calls
        // change the live map.
        Map<K, V> old = new HashMap<>(mValue);
        mValue = value == null ? new ConcurrentHashMap<K, V>() : new ConcurrentHashMap<K, V>(value);
        notifyChanged(old, mValue);
        return true;
    }

    @Override
    public void reset() {
        set(mDefaultValue);
    }
}
