/*
 * Converts a struct's fields into a Bundle, a plain Map or a React Native WritableMap by
 * reflection, keyed by field name. Each method maps int, boolean and String directly, writes long
 * as its decimal string, and recurses into fields whose type directly extends JsStruct. Each field
 * is read inside its own try, so a failing field is logged and skipped while the rest still
 * convert.
 */
package com.dallevex.live.rn.data;

import android.os.Bundle;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.dallevex.hybrid.react.ReactLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import util.SafeMaps;

public abstract class JsStruct implements NoProguard {


    private static final String TAG = "JsStruct";

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Only fields declared by the concrete runtime class are read, not those of its
        // superclasses. Reads use plain Field.get, so a field must be accessible from this class;
        // otherwise the read throws, is logged, and the key is left out.
        Field[] fields = getClass().getDeclaredFields();
        for (Field f : fields) {
            String key = f.getName();
            try {
                Class c = f.getType();
                if (c.equals(int.class)) {
                    bundle.putInt(key, (int) f.get(this));
                } else if (c.equals(long.class)) {
                    // A long becomes a string, e.g. 1234567890123L is stored as "1234567890123",
                    // so readers must use getString rather than getLong.
                    bundle.putString(key, String.valueOf((long) f.get(this)));
                } else if (c.equals(String.class)) {
                    bundle.putString(key, (String) f.get(this));
                } else if (c.equals(boolean.class)) {
                    bundle.putBoolean(key, (boolean) f.get(this));
                } else if (JsStruct.class.equals(c.getSuperclass())) {
                    JsStruct jsStruct = (JsStruct) f.get(this);
                    bundle.putBundle(key, jsStruct.toBundle());
                } else {
                    L.error(TAG, "can not convert type %s", c);
                    // For unsupported types such as double, crashIfDebug is called after logging,
                    // and the field is left out of the result.
                    ArkUtils.crashIfDebug("convert can not process type %s", c);
                }
            } catch (Exception e) {
                ReactLog.error(TAG, "can not access field %s", key);
            }
        }
        return bundle;
    }


    public Map<String, Object> toHashMap() {
        Map<String, Object> data = new HashMap<>();
        Field[] fields = getClass().getDeclaredFields();
        for (Field f : fields) {
            String key = f.getName();
            try {
                Class c = f.getType();
                if (c.equals(int.class)) {
                    int value = (int) f.get(this);
                    // Same type rules as toBundle, but a nested struct becomes a nested Map built
                    // by its own toHashMap.
                    SafeMaps.put(data, key, value);
                } else if (c.equals(long.class)) {
                    long l = (long) f.get(this);
                    SafeMaps.put(data, key, String.valueOf(l));
                } else if (c.equals(String.class)) {
                    SafeMaps.put(data, key, (String) f.get(this));
                } else if (c.equals(boolean.class)) {
                    SafeMaps.put(data, key, (boolean) f.get(this));
                } else if (JsStruct.class.equals(c.getSuperclass())) {
                    JsStruct jsStruct = (JsStruct) f.get(this);
                    SafeMaps.put(data, key, jsStruct.toHashMap());
                } else {
                    ReactLog.error(TAG, "can not convert type %s", c);
                    ArkUtils.crashIfDebug("convert can not process type %s", c);
                }
            } catch (Exception e) {
                ReactLog.error(TAG, "can not access field %s", key);
            }
        }
        return data;
    }

    /**
     * 将结构体转换成WritableMap
     */
    @SuppressWarnings("Unchecked")
    public WritableMap toWritableMap() {
        WritableMap writableMap = new WritableNativeMap();
        Field[] fields = getClass().getDeclaredFields();
        for (Field f : fields) {
            String key = f.getName();
            try {
                Class c = f.getType();
                if (c.equals(int.class)) {
                    writableMap.putInt(key, (int) f.get(this));
                } else if (c.equals(long.class)) {
                    // Here the boxed Long goes through String.valueOf(Object), which gives the
                    // same decimal text as the other two methods.
                    writableMap.putString(key, String.valueOf(f.get(this)));
                } else if (c.equals(String.class)) {
                    writableMap.putString(key, (String) f.get(this));
                } else if (c.equals(boolean.class)) {
                    writableMap.putBoolean(key, (boolean) f.get(this));
                } else if (c.getSuperclass().equals(JsStruct.class)) {
                    JsStruct jsStruct = (JsStruct) f.get(this);
                    writableMap.putMap(key, jsStruct.toWritableMap());
                } else {
                    // Unlike the other two methods, an unsupported type is only logged here, with
                    // no crashIfDebug call.
                    L.error(TAG, "can not convert type %s", c);
                }
            } catch (Exception e) {
                ReactLog.error(TAG, "can not access field %s", key);
            }
        }
        return writableMap;
    }
}
