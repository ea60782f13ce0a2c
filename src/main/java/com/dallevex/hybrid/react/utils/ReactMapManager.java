/*
 * Process-wide singleton holding per-React-instance state: bridges in a strong map keyed by the
 * manager's toString and in a WeakHashMap keyed by the manager itself, two nested extra maps keyed
 * first by the manager's toString and then by a caller key, and fragments handed over by a numeric
 * id. Every public instance method is synchronized on the singleton, so readers and writers see a
 * consistent view across threads.
 */
package com.dallevex.hybrid.react.utils;

import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.dallevex.hybrid.react.bridge.HYRNBridge;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.safe.SafeMaps;

public final class ReactMapManager {

    /**
     * The Holder class is initialised on the first call, which creates the single instance lazily;
     * class initialisation makes that creation thread-safe.
     */
    public static ReactMapManager get() {
        return Holder.INSTANCE;
    }

    public static class Holder {

        private static final ReactMapManager INSTANCE = new ReactMapManager();

        private Holder() {

        }

    }

    /**
     * Fragments are parked here by putFragment and handed out once by getFragment.
     */
    private LongSparseArray<Fragment> mFragmentSparseArray = new LongSparseArray<>();

    /**
     * <key1, <key2, <key3, map>>>
     */
    private Map<String, Map<String, Map<String, Object>>> mExtraMap = new HashMap<>(5);

    /**
     * <key1, <key2, <key3, map>>>
     */
    private Map<String, Map<String, Map<String, Object>>> mExtExtraMap = new HashMap<>(5);

    /**
     * Key is the manager's toString, so two managers with equal string forms would share one
     * entry.
     */
    private final Map<String, HYRNBridge> mBridgeMap = new HashMap<>(5);

    /**
     * The manager keys are held weakly, so an entry disappears once its manager is
     * garbage-collected, and the bridge values are also wrapped in WeakReference, so this map
     * alone never keeps a bridge alive.
     */
    private final Map<ReactInstanceManager, WeakReference<HYRNBridge>> mBridgeWeakMap =
            new WeakHashMap<>(5);

    @Deprecated
    public synchronized HYRNBridge getBridge(ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager == null) {
            return null;
        }
        String key = reactInstanceManager.toString();

        return SafeMaps.safeGetValue(mBridgeMap, key);
    }

    /**
     * Checks the strong map first and falls back to the weak map; after removeBridge clears the
     * strong entry, this still returns the bridge while it remains reachable elsewhere. The nested
     * synchronized calls re-enter the same lock.
     */
    public synchronized HYRNBridge getBridgeCompat(ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager == null) {
            return null;
        }
        HYRNBridge rnBridge = getBridge(reactInstanceManager);
        if (rnBridge == null) {
            WeakReference<HYRNBridge> ref = getBridgeRef(reactInstanceManager);
            if (ref != null) {
                rnBridge = ref.get();
            }
        }
        return rnBridge;
    }

    @Deprecated
    public synchronized WeakReference<HYRNBridge> getBridgeRef(ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager == null) {
            return null;
        }

        return SafeMaps.safeGetValue(mBridgeWeakMap, reactInstanceManager);
    }

    /**
     * Two-level lookup: the manager's toString picks the per-instance map and key1 picks the
     * stored map; either level missing yields null.
     */
    public synchronized Map<String, Object> getExtExtra(String key1, ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager == null || TextUtils.isEmpty(key1)) {
            return null;
        }
        String key = reactInstanceManager.toString();
        Map<String, Map<String, Object>> maps = SafeMaps.safeGetValue(mExtExtraMap, key);
        if (maps != null) {
            return SafeMaps.safeGetValue(maps, key1);
        }
        return null;
    }

    public synchronized Map<String, Object> getExtra(String key1,
                                                     ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager == null || TextUtils.isEmpty(key1)) {
            return null;
        }
        String key = reactInstanceManager.toString();
        Map<String, Map<String, Object>> maps = SafeMaps.safeGetValue(mExtraMap, key);
        if (maps != null) {
            return SafeMaps.safeGetValue(maps, key1);
        }
        return null;
    }

    /**
     * One-shot handoff: the fragment is removed as it is read, so a second call with the same id
     * returns null.
     */
    public synchronized Fragment getFragment(long reactId) {
        Fragment fragment = mFragmentSparseArray.get(reactId);
        mFragmentSparseArray.remove(reactId);
        return fragment;
    }

    public synchronized Set<ReactInstanceManager> getReactInstanceManagerSet() {
        // Keys of the weak map, so it can still include managers whose strong bridge entry was
        // removed by removeBridge, until those managers are collected.
        return SafeMaps.safeKeySet(mBridgeWeakMap);
    }

    /**
     * Registers the bridge in both maps, so that getBridge and getBridgeRef both find it
     * afterwards.
     */
    public synchronized void putBridge(ReactInstanceManager reactInstanceManager, HYRNBridge byRNBridge) {
        if (reactInstanceManager == null || byRNBridge == null) {
            return;
        }
        String key = reactInstanceManager.toString();
        SafeMaps.safePut(mBridgeMap, key, byRNBridge);
        SafeMaps.safePut(mBridgeWeakMap, reactInstanceManager, new WeakReference<>(byRNBridge));
    }

    /**
     * Creates the per-instance inner map on first use; a second put with the same key1 replaces
     * the earlier extras.
     */
    public synchronized void putExtExtra(String key1, ReactInstanceManager reactInstanceManager,
                                         Map<String, Object> extraMap) {
        if (reactInstanceManager == null || extraMap == null || TextUtils.isEmpty(key1)) {
            return;
        }
        String key = reactInstanceManager.toString();
        Map<String, Map<String, Object>> maps = SafeMaps.safeGetValue(mExtExtraMap, key);
        if (maps == null) {
            maps = new HashMap<>();
            SafeMaps.safePut(mExtExtraMap, key, maps);
        }

        SafeMaps.safePut(maps, key1, extraMap);
    }

    /**
     * Same two-level insertion as putExtExtra but into the separate extras map, so the two
     * families never see each other's entries.
     */
    public synchronized void putExtra(String moduleName, ReactInstanceManager reactInstanceManager,
                                      Map<String, Object> extraMap) {
        if (reactInstanceManager == null || extraMap == null || TextUtils.isEmpty(moduleName)) {
            return;
        }
        String key = reactInstanceManager.toString();
        Map<String, Map<String, Object>> maps = SafeMaps.safeGetValue(mExtraMap, key);
        if (maps == null) {
            maps = new HashMap<>();
            SafeMaps.safePut(mExtraMap, key, maps);
        }

        SafeMaps.safePut(maps, moduleName, extraMap);
    }

    public synchronized void putFragment(long reactId, Fragment fragment) {
        mFragmentSparseArray.put(reactId, fragment);
    }

    /**
     * Removes only the strong-map entry; the weak-map entry stays until its manager is collected,
     * so getBridgeRef and getBridgeCompat may still return the bridge.
     */
    public synchronized void removeBridge(ReactInstanceManager reactInstanceManager) {
        if (reactInstanceManager == null) {
            return;
        }
        String key = reactInstanceManager.toString();
        SafeMaps.safeRemoveKey(mBridgeMap, key);
    }
}
