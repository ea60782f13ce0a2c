/*
 * Declares the contract a concrete sample module must fill in for JavaScript. Methods flagged as
 * blocking synchronous hand their value straight back to the caller. The others return nothing and
 * answer later through a Callback or Promise when one is passed. Constants reach React Native
 * through getConstants, which is final and only forwards to getTypedExportedConstants, so
 * subclasses supply their constants there.
 */
package com.dallevex.hybrid.react.samples;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;

import java.util.Map;

public abstract class NativeSampleTurboModuleSpec extends ReactBridgeBaseJavaModule implements ReactModuleWithSpec, TurboModule {

    public NativeSampleTurboModuleSpec(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        super(reactContext, reactInstanceManager);
    }

    /**
     * A blocking synchronous method returns its result directly to the JavaScript call, so slow
     * work inside it holds up the caller.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract boolean getBool(boolean arg);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract double getNumber(double arg);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract String getString(String arg);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableArray getArray(ReadableArray arg);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getObject(ReadableMap arg);

    /**
     * Without the synchronous flag the call is asynchronous, and a void method gives JavaScript
     * nothing back.
     */
    @ReactMethod
    public abstract void voidFunc();

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract double getRootTag(double arg);

    @ReactMethod(isBlockingSynchronousMethod = true)
    public abstract WritableMap getValue(double x, String y, ReadableMap z);

    @Override
    public final Map<String, Object> getConstants() {
        return getTypedExportedConstants();
    }

    public abstract Map<String, Object> getTypedExportedConstants();

    @ReactMethod
    public abstract void getValueWithCallback(Callback callback);

    /**
     * The Promise sits last, as React Native needs it to expose the method to JavaScript as
     * returning a promise.
     */
    @ReactMethod
    public abstract void getValueWithPromise(boolean error, Promise promise);

    @ReactMethod
    public abstract void reqValueWithPromise(byte[] test, ReadableMap map, double timeout, Promise promise);
}
