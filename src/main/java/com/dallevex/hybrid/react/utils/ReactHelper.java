/*
 * Static helpers for React Native glue code: pixel/dp conversion by screen density, splitting
 * module ids on a double underscore, reading a module name off a bridge's business config, and
 * typed reads from maps that return a caller's default instead of throwing. Two families of
 * readers exist: the safelyParse methods read a ReactMapReadableMap and log failures unless asked
 * to be quiet, while the webSafelyParse methods accept any Object, require it to be a
 * java.util.Map, and silently fall back when the key is absent or the value has the wrong type.
 */
package com.dallevex.hybrid.react.utils;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;

import java.util.List;
import java.util.Map;

import app.safe.SafeArrays;
import app.safe.SafeMaps;
import math.MathUtils2;

public final class ReactHelper {

    private static final String TAG = "ReactHelper";

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dp2px(Context context, double dp){
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5);
    }

    /**
     * Returns the third "__"-separated segment of the id, so "shop__home__2" yields "2"; ids with
     * fewer than three segments, or empty ids, yield an empty string.
     */
    public static String getModuleIndexWithModuleId(String moduleId) {
        if (TextUtils.isEmpty(moduleId))
            return "";
        String[] arr = moduleId.split("__");
        return arr == null || arr.length < 3 ? "" : SafeArrays.safeGetString(arr, 2, "");
    }

    public static String getModuleNameWithBridge(HYRNBridge hybridBridge){
        // Each link in the chain (bridge, load config, bundle config) may be null, and any missing
        // link makes the method return null, unlike the id-based helpers, which return an empty
        // string.
        HYRNBusinessLoadConfig conf = hybridBridge == null ? null : hybridBridge.getBusinessLoadConfig(null);
        HYRNAppBundleConfig busiConfig = conf == null ? null : conf.mBusiConfig;
        return busiConfig == null ? null : busiConfig.moduleName;
    }

    /**
     * Returns the first "__"-separated segment, so "shop__home__2" yields "shop" and an id without
     * "__" is returned whole; an id made only of separators such as "____" splits into an empty
     * array and yields "".
     */
    public static String getModuleNameWithModuleId(String moduleId) {
        if (TextUtils.isEmpty(moduleId))
            return "";
        String[] arr = moduleId.split("__");
        return arr == null || arr.length <= 0 ? "" : SafeArrays.safeGetString(arr, 0, "");
    }

    /**
     * Divides and then rounds by adding 0.5; for example 100 px at density 3.0 gives 33.33 + 0.5,
     * truncated to 33 dp.
     */
    public static int px2dp(Context context, double px) {
        float density = MathUtils2.atLeast(context.getResources().getDisplayMetrics().density, 1.0F);
        return (int)(px / density + 0.5);
    }

    /**
     * The three-argument readers below delegate with quiet set to false, so any exception thrown
     * while reading is logged.
     */
    public static ReadableArray safelyParseArray(ReadableMap data, String key) {
        return safelyParseArray(data, key, false);
    }

    public static boolean safelyParseBoolean(ReadableMap data, String key, boolean defValue) {
        return safelyParseBoolean(data, key, defValue, false);
    }

    public static double safelyParseDouble(ReadableMap data, String key, double defValue) {
        return safelyParseDouble(data, key, defValue, false);
    }

    public static int safelyParseInt(ReadableMap data, String key, int defValue) {
        return safelyParseInt(data, key, defValue, false);
    }

    public static ReadableMap safelyParseMap(ReadableMap data, String key) {
        return safelyParseMap(data, key, false);
    }

    public static String safelyParseString(ReadableMap data, String key, String defValue) {
        return safelyParseString(data, key, defValue, false);
    }

    /**
     * Only a real Boolean value is accepted; a string such as "true" or a number returns defValue,
     * as does a missing key, an empty key or data that is not a Map.
     */
    public static boolean webSafelyParseBoolean(Object data, String key, boolean defValue) {
        if (TextUtils.isEmpty(key) || !(data instanceof Map)) {
            return defValue;
        }
        try {
            Map map = (Map) data;
            boolean containsKey = SafeMaps.safeContainsKey(map, key, false);
            if (containsKey) {
                Object value = SafeMaps.safeGetValue(map, key);
                return (value instanceof Boolean) ? (Boolean) value : defValue;
            } else {
                return defValue;
            }
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Any Number subtype is widened with doubleValue, so an Integer 3 returns 3.0, while a numeric
     * string like "3" returns defValue.
     */
    public static double webSafelyParseDouble(Object data, String key, double defValue) {
        if (TextUtils.isEmpty(key) || !(data instanceof Map)) {
            return defValue;
        }
        try {
            Map map = (Map) data;
            boolean containsKey = SafeMaps.safeContainsKey(map, key, false);
            if (containsKey) {
                Object value = SafeMaps.safeGetValue(map, key);
                return (value instanceof Number) ? ((Number) value).doubleValue() : defValue;
            } else {
                return defValue;
            }
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Any Number is narrowed with floatValue, so a Double with more precision than a float holds
     * is rounded to the nearest float.
     */
    public static float webSafelyParseFloat(Object data, String key, float defValue) {
        if (TextUtils.isEmpty(key) || !(data instanceof Map)) {
            return defValue;
        }
        try {
            Map map = (Map) data;
            boolean containsKey = SafeMaps.safeContainsKey(map, key, false);
            if (containsKey) {
                Object value = SafeMaps.safeGetValue(map, key);
                return (value instanceof Number) ? ((Number) value).floatValue() : defValue;
            } else {
                return defValue;
            }
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Non-integer numbers are truncated by intValue, so a Double 3.9 returns 3; a Long outside the
     * int range keeps only its low 32 bits.
     */
    public static int webSafelyParseInt(Object data, String key, int defValue) {
        if (TextUtils.isEmpty(key) || !(data instanceof Map)) {
            return defValue;
        }
        try {
            Map map = (Map) data;
            boolean containsKey = SafeMaps.safeContainsKey(map, key, false);
            if (containsKey) {
                Object value = SafeMaps.safeGetValue(map, key);
                return (value instanceof Number) ? ((Number) value).intValue() : defValue;
            } else {
                return defValue;
            }
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Returns the stored List itself rather than a copy of it, or null for a missing key, a
     * non-List value, an empty key or data that is not a Map.
     */
    @SuppressWarnings("unchecked")
    public static List webSafelyParseList(Object data, String key) {
        if (TextUtils.isEmpty(key) || !(data instanceof Map)) {
            return null;
        }
        try {
            Map map = (Map) data;
            boolean containsKey = SafeMaps.safeContainsKey(map, key, false);
            if (containsKey) {
                Object value = SafeMaps.safeGetValue(map, key);
                return (value instanceof List) ? (List) value : null;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Accepts any Number through longValue, so a Double 2.7 returns 2; non-numeric values fall
     * back to defValue.
     */
    public static long webSafelyParseLong(Object data, String key, long defValue) {
        if (TextUtils.isEmpty(key) || !(data instanceof Map)) {
            return defValue;
        }
        try {
            Map map = (Map) data;
            boolean containsKey = SafeMaps.safeContainsKey(map, key, false);
            if (containsKey) {
                Object value = SafeMaps.safeGetValue(map, key);
                return (value instanceof Number) ? ((Number) value).longValue() : defValue;
            } else {
                return defValue;
            }
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Returns the nested Map itself, so changes made by the caller are visible through the outer
     * map; any failure yields null.
     */
    @SuppressWarnings("unchecked")
    public static Map webSafelyParseMap(Object data, String key) {
        if (TextUtils.isEmpty(key) || !(data instanceof Map)) {
            return null;
        }
        try {
            Map map = (Map) data;
            boolean containsKey = SafeMaps.safeContainsKey(map, key, false);
            if (containsKey) {
                Object value = SafeMaps.safeGetValue(map, key);
                return (value instanceof Map) ? (Map) value : null;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only a String value is returned; numbers and booleans are not converted to text but fall
     * back to defValue.
     */
    public static String webSafelyParseString(Object data, String key, String defValue) {
        if (TextUtils.isEmpty(key) || !(data instanceof Map)) {
            return defValue;
        }
        try {
            Map map = (Map) data;
            boolean containsKey = SafeMaps.safeContainsKey(map, key, false);
            if (containsKey) {
                Object value = SafeMaps.safeGetValue(map, key);
                return (value instanceof String) ? (String) value : defValue;
            } else {
                return defValue;
            }
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * An absent key returns null without logging; a null data map or a value that is not an array
     * throws inside the try and, unless quiet, is logged before null is returned.
     */
    public static ReadableArray safelyParseArray(ReadableMap data, String key, boolean quiet) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            return data.hasKey(key) ? data.getArray(key) : null;
        } catch (Exception e) {
            if (!quiet) {
                ReactLog.error(TAG, "can not parse array/key=%s from data/%s", key, e.getMessage());
            }
        }

        return null;
    }

    /**
     * A key that is present but not a boolean makes getBoolean throw, which is caught so the
     * caller still gets defValue.
     */
    public static boolean safelyParseBoolean(ReadableMap data, String key, boolean defValue, boolean quiet) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        try {
            return data.hasKey(key) ? data.getBoolean(key) : defValue;
        } catch (Exception e) {
            if (!quiet) {
                ReactLog.error(TAG, "can not parse bool/key=%s from data/%s", key, e.getMessage());
            }
        }

        return defValue;
    }

    /**
     * Falls back to defValue both when the key is missing and when reading it throws, logging only
     * the latter and only when quiet is false.
     */
    public static double safelyParseDouble(ReadableMap data, String key, double defValue, boolean quiet) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        try {
            return data.hasKey(key) ? data.getDouble(key) : defValue;
        } catch (Exception e) {
            if (!quiet) {
                ReactLog.error(TAG, "can not parse double/key=%s from data/%s", key, e.getMessage());
            }
        }

        return defValue;
    }

    /**
     * Same contract as the double reader, but goes through ReadableMap.getInt; a null data map
     * lands in the catch and returns defValue.
     */
    public static int safelyParseInt(ReadableMap data, String key, int defValue, boolean quiet) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        try {
            return data.hasKey(key) ? data.getInt(key) : defValue;
        } catch (Exception e) {
            if (!quiet) {
                ReactLog.error(TAG, "can not parse int/key=%s from data/%s", key, e.getMessage());
            }
        }

        return defValue;
    }

    /**
     * Mirrors the array reader: null for an empty key, a missing key or any exception.
     */
    public static ReadableMap safelyParseMap(ReadableMap data, String key, boolean quiet) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            return data.hasKey(key) ? data.getMap(key) : null;
        } catch (Exception e) {
            if (!quiet) {
                ReactLog.error(TAG, "can not parse map/key=%s from data/%s", key, e.getMessage());
            }
        }

        return null;
    }

    /**
     * An empty key returns defValue without touching data, so a null map is only reached, and
     * caught, when the key is non-empty.
     */
    public static String safelyParseString(ReadableMap data, String key, String defValue, boolean quiet) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }

        try {
            return data.hasKey(key) ? data.getString(key) : defValue;
        } catch (Exception e) {
            if (!quiet) {
                ReactLog.error(TAG, "can not parse string/key=%s from data/%s", key, e.getMessage());
            }
        }

        return defValue;
    }

}
