/*
 * A reflection-based converter: each method walks getDeclaredFields of the runtime class and
 * dispatches on each field's type, keyed by field name. Ints, Strings and booleans are stored as
 * they are, longs become their decimal string, and a field whose type directly extends JsStruct
 * recurses into the same method. Other types are logged and passed to crashIfDebug. A field whose
 * read fails is caught, logged and left out. Fields inherited from intermediate superclasses are
 * not visited, because getDeclaredFields covers only the concrete class.
 */
package com.duowan.live.anchor.uploadvideo.webview.oak;

import android.os.Bundle;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import util.SafeMaps;

/**
 * Converts the declared fields of a subclass to a Bundle or a map by reflection.
 */
public abstract class JsStruct implements NoProguard {
    private static final String TAG = "JsStruct";


    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        Class<?> structClass = getClass();
        Field fields[] = structClass.getDeclaredFields();
        for (Field field : fields) {
            String name = field.getName();
            try {
                Class<?> fieldType = field.getType();
                if (fieldType.equals(int.class)) {
                    // Unboxes the field's Integer, so a field int count = 3 becomes
                    // putInt("count", 3).
                    bundle.putInt(name, (Integer) field.get(this));
                } else if (fieldType.equals(long.class)) {
                    // A long field id = 5 is stored as the string "5", not as a numeric Bundle
                    // entry.
                    bundle.putString(name, String.valueOf(field.get(this)));
                } else if (fieldType.equals(String.class)) {
                    bundle.putString(name, (String) field.get(this));
                } else if (fieldType.equals(boolean.class)) {
                    bundle.putBoolean(name, (Boolean) field.get(this));
                } else if (JsStruct.class.equals(fieldType.getSuperclass())) {
                    bundle.putBundle(name, ((JsStruct) field.get(this)).toBundle());
                } else {
                    L.error(TAG, "can not convert type %s", fieldType);
                    ArkUtils.crashIfDebug("convert can not process type %s", fieldType);
                }
            } catch (Exception e) {
                L.error(TAG, "can not access field %s", name);
            }
        }

        return bundle;
    }


    /**
     * Same dispatch as toBundle, but nested structs become nested maps and longs are again stored
     * as strings.
     */
    public Map<String, Object> toHashMap() {
        Map<String, Object> result = new HashMap<>();
        Class<?> structClass = getClass();
        Field fields[] = structClass.getDeclaredFields();
        for (Field field : fields) {
            String name = field.getName();
            try {
                Class<?> fieldType = field.getType();
                if (fieldType.equals(int.class)) {
                    SafeMaps.put(result, name, (Integer) field.get(this));
                } else if (fieldType.equals(long.class)) {
                    SafeMaps.put(result, name, String.valueOf(field.get(this)));
                } else if (fieldType.equals(String.class)) {
                    SafeMaps.put(result, name, (String) field.get(this));
                } else if (fieldType.equals(boolean.class)) {
                    SafeMaps.put(result, name, (Boolean) field.get(this));
                } else if (JsStruct.class.equals(fieldType.getSuperclass())) {
                    SafeMaps.put(result, name, ((JsStruct) field.get(this)).toHashMap());
                } else {
                    L.error(TAG, "can not convert type %s", fieldType);
                    ArkUtils.crashIfDebug("convert can not process type %s", fieldType);
                }
            } catch (Exception e) {
                L.error(TAG, "can not access field %s", name);
            }
        }

        return result;
    }
}
