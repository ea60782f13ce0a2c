/*
 * Holds strong references to ViewController objects in two levels, first by HYRNBridge and then by
 * a non-empty id, so a controller stays reachable until it is unregistered. register creates a
 * bridge's inner map on first use, and unregister drops it once it empties. After that, lookups
 * for the bridge return null, and a later register starts a fresh map.
 */
package com.dallevex.hybrid.react.controller;

import android.text.TextUtils;

import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.safe.SafeMaps;

/**
 * 持有 ViewController 强引用
 *
 * @see ViewController
 * */
public class ReactViewController {


    private static final String TAG = "ReactViewController";

    public static ReactViewController getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private static final ReactViewController INSTANCE = new ReactViewController();
    }

    /**
     * The outer map is concurrent; each inner map is a plain HashMap.
     */
    private final Map<HYRNBridge, Map<String, ViewController>> sStrongRefMap = new ConcurrentHashMap<>();

    public ViewController getViewController(HYRNBridge bridge, String id) {
        if (bridge != null && !TextUtils.isEmpty(id)) {
            Map<String, ViewController> map = SafeMaps.safeGetValue(sStrongRefMap, bridge);
            if (map != null) {
                return SafeMaps.safeGetValue(map, id);
            }
        }
        return null;
    }

    /**
     * A null bridge or controller, or an empty id, is ignored. Registering a different controller
     * under an id already in use logs an error but still replaces the old one.
     */
    public void register(HYRNBridge bridge, ViewController controller, String id) {
        if (bridge != null && controller != null && !TextUtils.isEmpty(id)) {
            Map<String, ViewController> map = SafeMaps.safeGetValue(sStrongRefMap, bridge);
            if (map == null) {
                map = new HashMap<>();
                SafeMaps.safePut(map, id, controller);
                SafeMaps.safePut(sStrongRefMap, bridge, map);
            } else {
                ViewController cur = SafeMaps.safeGetValue(map, id);
                SafeMaps.safePut(map, id, controller);
                if (cur != null && cur != controller) {
                    ReactLog.error(TAG, "bridge has been registered");
                }
            }
        }
    }

    /**
     * The id's entry is removed whatever it held; an error is logged when it was not this
     * controller, absent included. Example: register A then B under x, then unregister A under x;
     * this removes B and logs, and since the inner map is now empty the bridge key is dropped.
     */
    public void unregister(HYRNBridge bridge, ViewController controller, String id) {
        if (bridge != null && controller != null && !TextUtils.isEmpty(id)) {
            Map<String, ViewController> map = SafeMaps.safeGetValue(sStrongRefMap, bridge);
            if (map != null) {
                ViewController cur = SafeMaps.safeRemoveKey(map, id);
                if (cur != controller) {
                    ReactLog.error(TAG, "bridge has not been registered with this controller");
                }
                if (map.size() == 0) {
                    SafeMaps.safeRemoveKey(sStrongRefMap, bridge);
                }
            }
        }
    }

    private ReactViewController() {
    }
}
