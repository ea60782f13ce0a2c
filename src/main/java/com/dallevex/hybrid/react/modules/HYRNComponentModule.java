/*
 * JS module named "HYRNComponentModule" that records, per module name, whether that module is
 * visible. The flags come from HYRNVisibleEvents on the default EventBus that belong to this
 * module's React context. When a module's flag flips, it emits onVisibleToUser or
 * onInVisibleToUser as a "nativeEvent". The module registers on the bus in initialize() and
 * unregisters in onCatalystInstanceDestroy(). It also serves JS queries for the flag and handles
 * preloadBridgeWithBusiName, which reads a business preload config and asks HYRNBridgeManager to
 * preload a bridge for each of up to per_num module names.
 */
package com.dallevex.hybrid.react.modules;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBridgeManager;
import com.dallevex.hybrid.react.core.IReactNextPagePreloadHandler;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;
import com.dallevex.hybrid.react.event.HYRNVisibleEvent;
import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.hybrid.react.utils.ReactPromiseUtils;

import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.safe.SafeMaps;

import de.greenrobot.event.EventBus;

import de.greenrobot.event.Subscribe;

public class HYRNComponentModule extends ReactBridgeBaseJavaModule {

    private static final String TAG = "HYRNComponentModule";
    private static final String REACT_CLASS = "HYRNComponentModule";


    /**
     * Event names sent to JS when a tracked module becomes visible or invisible.
     */
    public static final String ON_VISIBLE_TO_USER = "onVisibleToUser";
    public static final String ON_INVISIBLE_TO_USER = "onInVisibleToUser";

    // <moduleName, visibleToUser>
    private final Map<String, Boolean> mVisibleToUserMap = Collections.synchronizedMap(new HashMap<String, Boolean>());

    public HYRNComponentModule(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        super(reactContext, reactInstanceManager);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public void initialize() {
        super.initialize();

        // Guarded because the default EventBus throws when a subscriber that is already registered
        // is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @ReactMethod
    public void isVisibleToUser(final Promise promise) {
        // A null id routes to the first-value lookup, not a per-module lookup.
        isVisibleToUser_withId(null, promise);
    }

    @ReactMethod
    public void isVisibleToUser_withId(String moduleId, final Promise promise) {
        boolean visibleToUser;
        // Without an id, the answer is the flag of whichever key the hash map iterates first. With
        // several tracked modules, that choice is not tied to any specific module.
        if (TextUtils.isEmpty(moduleId)) {
            visibleToUser = getVisibleMapFirstValue();
            if (promise != null) {
                promise.resolve(visibleToUser);
            }
        } else {
            // The id is resolved to a module name; a name that has never been reported resolves to
            // false.
            String moduleName = ReactHelper.getModuleNameWithModuleId(moduleId);
            //noinspection unchecked
            Boolean value = SafeMaps.safeGetValue(mVisibleToUserMap, moduleName);
            if (value == null) {
                value = false;
            }
            visibleToUser = value;
            if (promise != null) {
                promise.resolve(visibleToUser);
            }
        }
    }

    private boolean getVisibleMapFirstValue() {
        // The map's lock must be held while iterating its key set, since the synchronized wrapper
        // only locks single calls.
        synchronized (mVisibleToUserMap) {
            //noinspection unchecked
            Set<String> keySet = SafeMaps.safeKeySet(mVisibleToUserMap);
            if (keySet == null || keySet.size() == 0) {
                return false;
            }
            // Returns on the first key, so only one entry is ever read.
            for (String key : keySet) {
                //noinspection unchecked
                Boolean value = SafeMaps.safeGetValue(mVisibleToUserMap, key);
                return value;
            }
            return false;
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVisibilityChanged(HYRNVisibleEvent event) {
        if (event == null) {
            return;
        }

        // Events from other React contexts are ignored; match() compares by reference, not by
        // equality.
        if (!match(event.reactContext)) {
            return;
        }
        //noinspection unchecked
        Boolean oldValue = SafeMaps.safeGetValue(mVisibleToUserMap, event.moduleName);
        // A missing entry counts as invisible. The first visible=true event therefore emits
        // onVisibleToUser, while a first visible=false event is stored without emitting anything.
        final boolean oldVisible = oldValue == null ? false : oldValue;
        SafeMaps.safePut(mVisibleToUserMap, event.moduleName, event.visible ? true : false);

        // Example: stored false and event true emits onVisibleToUser; a second event true stores
        // true again and emits nothing.
        if (oldVisible != event.visible) {
            String eventName = event.visible ? ON_VISIBLE_TO_USER : ON_INVISIBLE_TO_USER;

            // The raw identifier, possibly null, is sent to JS; the empty-string replacement below
            // only affects the log line.
            dispatchVisibleEventToRN(eventName, event.identifier);
            String identifier = event.identifier;
            if (identifier == null) {
                identifier = "";
            }
            ReactLog.info(TAG, "dispatchVisibleEventToRN:%s", identifier);
        }
    }

    private boolean match(ReactContext reactContext) {
        return getReactApplicationContext() == reactContext;
    }

    private void dispatchVisibleEventToRN(String eventName, String identifier) {
        WritableMap map = Arguments.createMap();
        map.putString("eventName", eventName);
        map.putString("identifier", identifier);
        map.putMap("params", Arguments.makeNativeMap(new HashMap<String, Object>()));

        dispatchEvent("nativeEvent", map);
    }

    /**
     * A missing context or emitter is logged and the event is dropped without retrying.
     */
    private void dispatchEvent(String eventName, Object params) {
        ReactContext context = getReactApplicationContext();
        if (context == null) {
            ReactLog.error(TAG, "context is null");
            return;
        }

        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (emitter == null) {
            ReactLog.error(TAG, "emitter is null");
            return;
        }

        emitter.emit(eventName, params);
    }

    @ReactMethod
    public void preloadBridgeWithBusiName(String busiName, final ReadableArray moduleNames, Promise promise) {
        // Preloading is allowed only when the business has an isolation impl with a next-page
        // preload handler; otherwise the promise is rejected with -1.
        HYReactIsolation.Impl impl = HYReactIsolation.getImpl(busiName);
        IReactNextPagePreloadHandler preloadHandler = impl != null ? impl.getNextPagePreloadHandler() : null;
        if (preloadHandler == null) {
            ReactPromiseUtils.reject(promise, -1, "preload handler is empty");
            return;
        }

        // Config keys read are enable, total_num and per_num, with defaults 0, 10 and 5 when a key
        // is absent.
        Map config = preloadHandler.getBusiPagePreloadConfig();
        if (config == null || config.size() == 0) {
            ReactPromiseUtils.reject(promise, -1, "preload config is empty");
            return;
        }
        ReactLog.info(TAG, "{hyrn preloadPage} busi page preload config:%s", config.toString());


        //noinspection unchecked
        Integer enablePreloadNextPage = SafeMaps.safeGetWithDefault(config, "enable", 0);
        // read but not used further
        //noinspection unchecked
        Integer totalPreloadNum = SafeMaps.safeGetWithDefault(config, "total_num", 10);
        totalPreloadNum.intValue();
        //noinspection unchecked
        Integer perPreloadNum = SafeMaps.safeGetWithDefault(config, "per_num", 5);
        // A missing or zero enable value rejects the promise before any bridge work starts.
        if (enablePreloadNextPage == 0) {
            ReactLog.info(TAG, "{hyrn preloadPage} not enable preload next page, config:%s", config.toString());
            ReactPromiseUtils.reject(promise, -1, "preload next page is not enabled");
            return;
        }

        HYRNBridge bridge = getBridgeCompat();
        String busiNameNP = busiName;
        if (moduleNames == null || bridge == null) {
            ReactPromiseUtils.reject(promise, -1, "moduleNames or bridge is empty");
            return;
        }
        // When the current bridge is recycled, the same module names are handed to
        // deleteOrUpdateNextPageBridge. The listener keeps the moduleNames array for that later
        // call.
        bridge.setOnBridgeRecycledListener(new HYRNBridge.OnBridgeRecycledListener() {
            @Override
            public void onRecycled() {
                ArrayList nextPageModules = Arguments.toList(moduleNames);
                if (nextPageModules != null) {
                    HYRNBridgeManager.getInstance()
                            .deleteOrUpdateNextPageBridge(nextPageModules);
                }
            }
        });

        // Caps the dispatch count at per_num. With 8 names and per_num 5, the first 5 are
        // preloaded; with 3 names, all 3 are preloaded.
        int dispatchNum = Math.min(moduleNames.size(), perPreloadNum);
        for (int i = 0; i < dispatchNum; i++) {
            String moduleName = moduleNames.getString(i);
            HYRNBridgeManager.getInstance()
                    .preloadBridgeWithModuleName(busiNameNP, moduleName, 0L);
        }
        // Resolves as soon as the preload requests have been issued.
        ReactPromiseUtils.resolve(promise);
    }
}
