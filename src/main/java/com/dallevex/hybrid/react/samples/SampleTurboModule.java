/*
 * Implements the sample turbo module spec so JS can test argument and result passing across the
 * turbo module path. Scalars come back unchanged. Arrays and maps come back as fresh writable
 * copies, with null giving an empty one. Composite results embed those copies. The callback and
 * promise methods show one-shot results and a deliberate rejection.
 */
package com.dallevex.hybrid.react.samples;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The turbo module JS uses to check the turbo module path end to end: every getter hands its
 * argument back, so JS can compare what arrives with what it sent.
 */
public class SampleTurboModule extends NativeSampleTurboModuleSpec {

    /**
     * Name JS looks the module up by; also returned as constant const3.
     */
    public static final String NAME = "SampleTurboModule";

    public SampleTurboModule(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        super(reactContext, reactInstanceManager);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean getBool(boolean arg) {
        return arg;
    }

    @Override
    public double getNumber(double arg) {
        return arg;
    }

    @Override
    public String getString(String arg) {
        return arg;
    }

    @Override
    public WritableArray getArray(ReadableArray arg) {
        // The readable array is copied through a Java list into a new writable one; a null
        // argument yields an empty array.
        return arg == null ? Arguments.createArray() : Arguments.fromList(arg.toArrayList());
    }

    @Override
    public WritableMap getObject(ReadableMap arg) {
        // A fresh map with the argument's entries merged in, so the result is writable even though
        // the input is read-only.
        WritableMap map = Arguments.createMap();
        if (arg != null) {
            map.merge(arg);
        }
        return map;
    }

    @Override
    public void voidFunc() {
    }

    @Override
    public double getRootTag(double arg) {
        return arg;
    }

    @Override
    public WritableMap getValue(double x, String y, ReadableMap z) {
        WritableMap map = Arguments.createMap();
        map.putDouble("x", x);
        map.putString("y", y);
        // z goes through getObject, so a null z arrives in JS as an empty object rather than null.
        map.putMap("z", getObject(z));
        return map;
    }

    @Override
    public Map<String, Object> getTypedExportedConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("const1", true);
        // Stored as a double, so JS receives the number 1.
        constants.put("const2", 1.0);
        constants.put("const3", NAME);
        return constants;
    }

    @Override
    public void getValueWithCallback(Callback callback) {
        if (callback != null) {
            // The callback is invoked once with a fixed string; a null callback is skipped.
            callback.invoke("value from callback!");
        }
    }

    @Override
    public void getValueWithPromise(boolean error, Promise promise) {
        if (error) {
            // The error flag lets JS exercise the rejection path, with code "code 1".
            promise.reject("code 1", "intentional promise rejection");
        } else {
            promise.resolve("result!");
        }
    }

    @Override
    public void reqValueWithPromise(byte[] test, ReadableMap map, double timeout, Promise promise) {
        WritableMap result = Arguments.createMap();
        // Only the byte count is reported, 0 for a null array; for example 16 bytes gives length
        // 16.
        result.putInt("length", test == null ? 0 : test.length);
        result.putMap("map", getObject(map));
        result.putDouble("timeout", timeout);
        promise.resolve(result);
    }
}
