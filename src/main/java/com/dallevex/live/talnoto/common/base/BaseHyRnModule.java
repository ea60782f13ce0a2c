/*
 * Base React Native module that pushes a named event with a map payload to JavaScript through the
 * device event emitter.
 */
package com.dallevex.live.talnoto.common.base;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dallevex.hybrid.react.ReactLog;

public abstract class BaseHyRnModule extends ReactContextBaseJavaModule {

    private static final String TAG = "BaseHyRnModule";

    public BaseHyRnModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public void sendEvent(String eventName, WritableMap params) {
        // The event is dropped with an error log when there is no React context or no catalyst
        // instance, because emitting needs the JS bridge to be attached.
        ReactContext reactContext = getReactApplicationContext();
        if (reactContext == null) {
            ReactLog.error(TAG, "sendEvent error");
            return;
        }
        boolean hasCatalystInstance = reactContext.hasCatalystInstance();
        if (!hasCatalystInstance) {
            ReactLog.error(TAG, "mCatalystInstance null");
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
