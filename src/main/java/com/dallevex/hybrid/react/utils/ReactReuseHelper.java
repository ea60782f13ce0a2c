package com.dallevex.hybrid.react.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Book-keeping for bridges that several business bundles share: each business module loaded into
 * a reusable bridge gets a tag index (its position among that bridge's modules), and a page that
 * reuses an already evaluated module asks JS to require it again by that index.
 */
public final class ReactReuseHelper {

    private static final String TAG = "ReactReuseHelper";
    private static final String EVENT_REQUIRE_INDEX = "requireIndex";

    private static final Map<HYRNBridge, List<String>> sModules = new WeakHashMap<>();

    private ReactReuseHelper() {
    }

    private static String moduleName(HYRNBusinessLoadConfig config) {
        return config.mBusiConfig == null ? null : config.mBusiConfig.moduleName;
    }

    /**
     * Gives the module its tag index in the bridge; a module already known keeps its index.
     */
    public static synchronized void addModuleID(HYRNBridge bridge, HYRNBusinessLoadConfig config) {
        if (bridge == null || config == null) {
            return;
        }
        List<String> modules = sModules.get(bridge);
        if (modules == null) {
            modules = new ArrayList<>();
            sModules.put(bridge, modules);
        }
        String moduleName = moduleName(config);
        int index = modules.indexOf(moduleName);
        if (index < 0) {
            modules.add(moduleName);
            index = modules.size() - 1;
        }
        config.mTagIndex = index;
        ReactLog.info(TAG, "addModuleID module:%s index:%s bridge:%s", moduleName, index, bridge.hashCode());
    }

    /**
     * Asks JS on the bridge to run the module with the config's tag index again.
     */
    public static void requireIndex(HYRNBridge bridge, HYRNBusinessLoadConfig config) {
        if (bridge == null || config == null || bridge.manager == null) {
            return;
        }
        ReactContext context = bridge.manager.getCurrentReactContext();
        if (context == null || !context.hasActiveReactInstance()) {
            ReactLog.error(TAG, "requireIndex failed, no running instance, module:%s", moduleName(config));
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("moduleName", moduleName(config));
        params.putInt("index", config.mTagIndex);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_REQUIRE_INDEX, params);
    }

    /**
     * Forgets the module in the bridge once no page uses it.
     */
    public static synchronized void removeBusi(HYRNBridge bridge, HYRNBusinessLoadConfig config) {
        if (bridge == null || config == null) {
            return;
        }
        List<String> modules = sModules.get(bridge);
        if (modules != null) {
            int index = modules.indexOf(moduleName(config));
            if (index >= 0) {
                // Later modules keep their indexes, so the slot stays and only its name is cleared.
                modules.set(index, null);
            }
        }
    }
}
