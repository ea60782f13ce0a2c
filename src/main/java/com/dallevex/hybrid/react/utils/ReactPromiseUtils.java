/*
 * Wraps React Native Promise calls so that none of them does anything when the promise is null.
 * Each int-code overload turns the code into its decimal string and delegates to the matching
 * String-code overload, so 404 is sent as "404". Overloads taking errcode put it under the
 * "errcode" key of a fresh userInfo map.
 */
package com.dallevex.hybrid.react.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

public class ReactPromiseUtils {
    public static void reject(Promise promise, int code, String err) {
        reject(promise, "" + code, err);
    }

    /**
     * Resolves with an empty WritableMap rather than null, so JavaScript always receives an
     * object.
     */
    public static void resolve(Promise promise) {
        resolve(promise, Arguments.createMap());
    }

    public static void reject(Promise promise, String code, String msg) {
        if (promise != null) {
            promise.reject(code, msg);
        }
    }

    public static void resolve(Promise promise, Object object) {
        if (promise != null) {
            promise.resolve(object);
        }
    }

    public static void reject(Promise promise, int code, String err, int errcode) {
        reject(promise, "" + code, err, errcode);
    }

    public static void reject(Promise promise, String code, String msg, int errcode) {
        // The userInfo map is built before the null check, so a null promise still allocates a map
        // but sends nothing.
        WritableMap userInfo = Arguments.createMap();
        userInfo.putInt("errcode", errcode);
        if (promise != null) {
            promise.reject(code, msg, userInfo);
        }
    }

    public static void reject(Promise promise, int code, WritableMap userInfo) {
        reject(promise, "" + code, userInfo);
    }

    public static void reject(Promise promise, String code, WritableMap userInfo) {
        if (promise != null) {
            promise.reject(code, userInfo);
        }
    }

    public static void reject(Promise promise, int code, String msg, Throwable e) {
        reject(promise, "" + code, msg, e);
    }

    public static void reject(Promise promise, String code, String msg, Throwable e) {
        if (promise != null) {
            promise.reject(code, msg, e);
        }
    }

    public static void reject(Promise promise, int code, String msg, Throwable e, int errcode) {
        reject(promise, "" + code, msg, e, errcode);
    }

    public static void reject(Promise promise, String code, String msg, Throwable e, int errcode) {
        WritableMap userInfo = Arguments.createMap();
        userInfo.putInt("errcode", errcode);
        if (promise != null) {
            promise.reject(code, msg, e, userInfo);
        }
    }
}
