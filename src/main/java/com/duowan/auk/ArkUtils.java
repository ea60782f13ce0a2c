/*
 * Puts SignalCenter, one shared Gson instance, the network property and ArkValue's debuggable flag
 * behind static calls. The JSON parsers log and return null on failure, and every crashIfDebug
 * overload ends in the one that takes a Throwable first.
 */
package com.duowan.auk;

import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.def.Properties;
import com.duowan.auk.util.L;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Entry points of the framework: the signal bus (send, call, register, unregister), JSON, and
 * crashIfDebug, which throws in a debuggable build and only logs otherwise.
 */
public class ArkUtils {

    private static final String TAG = "ArkUtils";
    private static final Gson sGson = new Gson();

    public static void send(Object event) {
        SignalCenter.send(event);
    }

    /**
     * Sends an action or a callback object to the slots that take its class.
     */
    public static void call(Object action) {
        // Takes the same path as send; only the name differs.
        SignalCenter.send(action);
    }

    public static void register(Object target) {
        SignalCenter.register(target);
    }

    public static void unregister(Object target) {
        SignalCenter.unregister(target);
    }

    public static boolean networkAvailable() {
        Boolean available = Properties.networkAvailable.get();
        // An unset property counts as available, so the result is false only when the property
        // holds false.
        return available == null || available;
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            L.error(TAG, "parseJson %s failed: %s", clazz, e);
            // Any parse error is logged and turned into null, so a null result can also mean
            // malformed input.
            return null;
        }
    }

    public static <T> T parseJson(String json, Type type) {
        try {
            return sGson.fromJson(json, type);
        } catch (Exception e) {
            L.error(TAG, "parseJson %s failed: %s", type, e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    public static void crashIfDebug(String format, Object... args) {
        // The cast picks the Throwable-first overload; a bare null would also fit
        // crashIfDebug(String, Object...).
        crashIfDebug((Throwable) null, format, args);
    }

    public static void crashIfDebug(String tag, Throwable e) {
        // The tag becomes the whole message, with no format arguments.
        crashIfDebug(e, tag);
    }

    public static void crashIfDebug(Throwable e, String format, Object... args) {
        String msg = format;
        // Formats only when arguments exist, so a plain message is used as it is. For example,
        // ("id %d", 7) gives "id 7", while ("%d", "x") fails to format and falls back to "%d".
        if (format != null && args != null && args.length > 0) {
            try {
                msg = String.format(Locale.US, format, args);
            } catch (Exception ignore) {
                msg = format;
            }
        }
        if (ArkValue.debuggable()) {
            // In a debuggable build the exception is thrown instead of logging, so nothing is
            // logged first.
            throw e == null ? new RuntimeException(msg) : new RuntimeException(msg, e);
        }
        if (e != null) {
            L.error(TAG, msg, e);
        } else {
            L.error(TAG, msg);
        }
    }
}
