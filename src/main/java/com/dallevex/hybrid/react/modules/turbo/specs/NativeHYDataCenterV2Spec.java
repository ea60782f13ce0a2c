/*
 * Declares the three methods a React Native native module exposes to JavaScript. Subclasses supply
 * the method bodies, and the constructor only forwards the context and instance manager to the
 * base turbo module. @ReactMethod makes each method callable from JS, and @DoNotStrip keeps it
 * from being removed by code shrinking.
 */
package com.dallevex.hybrid.react.modules.turbo.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dallevex.hybrid.react.core.ReactBridgeBaseTurboModule;

public abstract class NativeHYDataCenterV2Spec extends ReactBridgeBaseTurboModule {

    public NativeHYDataCenterV2Spec(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        super(reactContext, reactInstanceManager);
    }

    /**
     * All three methods return void, so any result or failure has to reach JavaScript through the
     * Promise argument.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void sendRequest(byte[] bytes, ReadableMap readableMap, double value, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getInitialProperties(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getExtraProperties(Promise promise);
}
