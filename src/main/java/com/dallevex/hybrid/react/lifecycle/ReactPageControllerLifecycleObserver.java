/*
 * Turns start, resume, pause and stop of the observed lifecycle into JS events. Each event is
 * emitted as a "nativeEvent" device event whose map carries the JS event name, this page's
 * identifier and an empty params map. When the weakly held manager or its current React context is
 * missing, the event is silently dropped.
 */
package com.dallevex.hybrid.react.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dallevex.hybrid.react.ReactLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * <p>
 *     将 Fragment/Activity 的生命周期事件
 *     通过 viewWillAppear、viewDidAppear、viewWillDisappear、viewDidDisappear 事件上报给 JS 层</p>
 */
public class ReactPageControllerLifecycleObserver implements LifecycleObserver {

    private static final String TAG = "ReactPageControllerLifecycleObserver";

    private final WeakReference<ReactInstanceManager> mReactInstanceManagerWeakRef;
    /**
     * Sent with every event so JS can tell which page the lifecycle change belongs to.
     */
    private final String mIdentifier;

    public ReactPageControllerLifecycleObserver(ReactInstanceManager reactInstanceManager, String identifier) {
        mReactInstanceManagerWeakRef = new WeakReference<>(reactInstanceManager);
        mIdentifier = identifier;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        dispatchLifecycleEvent("viewWillAppear");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        dispatchLifecycleEvent("viewDidAppear");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        dispatchLifecycleEvent("viewWillDisappear");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        dispatchLifecycleEvent("viewDidDisappear");
    }

    /**
     * Builds a payload such as eventName "viewDidAppear", identifier set to mIdentifier, and
     * params as an empty map.
     */
    private void dispatchLifecycleEvent(String eventName) {
        WritableMap map = Arguments.createMap();
        map.putString("eventName", eventName);
        map.putString("identifier", getIdentifier());
        map.putMap("params", Arguments.makeNativeMap(new HashMap<String, Object>()));
        dispatchEvent(map);
    }

    private String getIdentifier() {
        return mIdentifier;
    }

    private ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManagerWeakRef.get();
    }

    /**
     * Public, so other callers can send their own maps over the same "nativeEvent" channel. Any
     * exception is logged at debug level and swallowed.
     */
    public void dispatchEvent(WritableMap map) {
        try {
            ReactInstanceManager reactInstanceManager = getReactInstanceManager();
            ReactContext context = reactInstanceManager != null ? reactInstanceManager.getCurrentReactContext()
                    : null;

            // The context is null before the React context exists or after the manager is gone; in
            // that case nothing is emitted.
            if (context != null) {
                DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);

                emitter.emit("nativeEvent", map);
            }
        } catch (Exception e) {
            ReactLog.debug(TAG, "dispatchEvent error %s", e);
        }
    }
}
