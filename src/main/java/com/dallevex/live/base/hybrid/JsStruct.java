/*
 * Converts a data object into an Android Bundle, a plain Map, or a React Native WritableMap by
 * reflecting over the fields its concrete class declares. All three converters use the same type
 * rules. Ints, Strings and booleans are copied as they are. Longs become decimal strings. A field
 * whose type directly extends JsStruct is converted recursively into a nested structure of the
 * same kind. Any field that cannot be read or converted is logged and left out, so the result may
 * hold fewer entries than there are fields.
 */
package com.dallevex.live.base.hybrid;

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

/**
 * getDeclaredFields covers only the concrete subclass's own fields, static ones included, not
 * fields inherited from a parent class.
 */
public abstract class JsStruct implements NoProguard{

    private static final String TAG = "JsStruct";

    public  Bundle  toBundle () {
        Bundle bundle = new Bundle();

        Field[] fields = this.getClass().getDeclaredFields();

        for(Field f : fields) {
            String name = f.getName();
            try {
                Class type = f.getType();

                if(type.equals(int.class)) {
                    int value = (int) f.get(this);
                    bundle.putInt(name, value );
                } else if(type.equals(long.class)) {
                    long  longValue = (long) f.get(this);
                    // Written as a string, so 9007199254740993L stays exact; a JavaScript number
                    // would lose digits past 2^53.
                    bundle.putString(name, String.valueOf(longValue));
                }  else if(type.equals(String.class)) {
                    String strValue = (String) f.get(this);
                    bundle.putString(name, strValue);
                }  else if(type.equals(boolean.class)) {
                    boolean boolValue = (boolean) f.get(this);
                    bundle.putBoolean(name, boolValue);
                } else if( JsStruct.class.equals(type.getSuperclass())) {
                    JsStruct jsVal = (JsStruct) f.get(this);
                    bundle.putBundle(name, jsVal.toBundle());
                } else {
                    L.error(TAG, "can not convert type %s", type);
                    ArkUtils.crashIfDebug("convert can not process type %s", type);
                }

            } catch (Exception e) {
                // Any reflection failure, such as reading a private field without setAccessible,
                // drops only that field; the loop goes on with the rest.
                ReactLog.error(TAG, "can not access field %s", name);
            }
        }
        return bundle;
    }

    public Map<String,Object> toHashMap() {
        Map<String,Object> map = new HashMap<>();
        Field[] fields = this.getClass().getDeclaredFields();

        for(Field f : fields) {
            String name = f.getName();
            try {
                Class type = f.getType();

                if(type.equals(int.class)) {
                    int value = (int) f.get(this);
                    SafeMaps.put(map, name, value );
                } else if(type.equals(long.class)) {
                    long  longValue = (long) f.get(this);
                    // Longs are stored as strings here too, so all three outputs agree on the
                    // type.
                    SafeMaps.put(map, name, String.valueOf(longValue));
                }  else if(type.equals(String.class)) {
                    String strValue = (String) f.get(this);
                    SafeMaps.put(map, name, strValue);
                }  else if(type.equals(boolean.class)) {
                    boolean boolValue = (boolean) f.get(this);
                    SafeMaps.put(map, name, boolValue);
                } else if( JsStruct.class.equals(type.getSuperclass())) {
                    JsStruct jsVal = (JsStruct) f.get(this);
                    // The nested value becomes a Map inside the Map, mirroring the nested Bundle
                    // of toBundle.
                    SafeMaps.put(map, name, jsVal.toHashMap());
                } else {
                    ReactLog.error(TAG, "can not convert type %s", type);
                    ArkUtils.crashIfDebug("convert can not process type %s", type);
                }

            } catch (Exception e) {
                ReactLog.error(TAG, "can not access field %s", name);
            }
        }
        return map;

    }

    public WritableMap toWritableMap() {
        WritableMap writableMap = new WritableNativeMap();
        Field[] fields = this.getClass().getDeclaredFields();

        for(Field f : fields) {
            String name = f.getName();
            try {
                Class type = f.getType();

                if(type.equals(int.class)) {
                    int value = (int) f.get(this);
                    writableMap.putInt(name, value );
                } else if(type.equals(long.class)) {
                    long  longValue = (long) f.get(this);
                    writableMap.putString(name, String.valueOf(longValue));
                }  else if(type.equals(String.class)) {
                    String strValue = (String) f.get(this);
                    writableMap.putString(name, strValue);
                }  else if(type.equals(boolean.class)) {
                    boolean boolValue = (boolean) f.get(this);
                    writableMap.putBoolean(name, boolValue);
                } else if( type.getSuperclass().equals(JsStruct.class)) {
                    JsStruct jsVal = (JsStruct) f.get(this);
                    writableMap.putMap(name, jsVal.toWritableMap());
                } else {
                    // In this converter an unsupported type is only logged.
                    L.error(TAG, "can not convert type %s", type);
                }

            } catch (Exception e) {
                ReactLog.error(TAG, "can not access field %s", name);
            }
        }
        return writableMap;
    }
}
