/*
 * Reads typed parameters out of React Native ReadableMaps and plain Maps, and builds URL query
 * strings from parameter maps. The safelyParse readers take a ReadableMap and the webSafelyParse
 * readers take a Map of boxed values. Both kinds return the caller's default when the container or
 * key is missing or the value has the wrong type. webParamsFixFloatInt rewrites whole-number
 * floating values in a nested Map/List tree to Integer in place. getRealUrl relies on encodeUrl to
 * turn the parameters into a query string.
 */
package com.dallevex.live.rn.utils;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.dallevex.mtp.utils.FP;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import parse.NumberParser;

import util.SafeMaps;

public class ReactParamsHelper {
    private static final String TAG = "ReactHelper";

    /**
     * Public, static and mutable: every caller shares this one HashMap, which has no locking of
     * its own.
     */
    public static Map<String, Map<String, Object>> map = new HashMap<>();

    /**
     * Joins the non-empty parameters as key=value pairs separated by &, with both parts
     * URL-encoded as UTF-8, in the order SafeMaps.keySet yields them. For example {a: "x y", b:
     * null, c: 3.0} gives a=x+y&c=3.
     */
    private static String encodeUrl(Map<String, Object> params) {
        String paramValue;
        StringBuilder sb = new StringBuilder();
        // Tracks whether any pair has been written yet, so & goes only between pairs and skipped
        // values never add a separator.
        boolean first = true;
        for (String key : SafeMaps.keySet(params)) {
            Object value = SafeMaps.get(params, key, null);
            if (value != null) {
                if (value instanceof String) {
                    paramValue = String.valueOf(value);
                } else if (value instanceof Number) {
                    // Whole numbers are printed without a fraction, so 5 and 5.0 (numbers from
                    // the page arrive as Double) give "5" and a long id keeps all its digits.
                    paramValue = value instanceof Double && (Double) value % 1 == 0
                            ? new BigDecimal((Double) value).toPlainString() : String.valueOf(value);
                } else {
                    paramValue = String.valueOf(value);
                }
            } else {
                paramValue = "";
            }

            // Null values and empty strings are left out entirely rather than sent as key=.
            if (TextUtils.isEmpty(paramValue)) {
                continue;
            }

            if (first) {
                first = false;
            } else {
                sb.append("&");
            }

            try {
                String encodeKey = URLEncoder.encode(key, "UTF-8");
                String encodeValue = URLEncoder.encode(paramValue, "UTF-8");
                sb.append(encodeKey + "=" + encodeValue);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Truncates a Double or Float to an int, e.g. 3.0 gives 3 and 2.7 gives 2; anything else is
     * returned unchanged. It is called only after isFloatInt has passed, so only whole or
     * near-whole values reach it.
     */
    private static Object fixFloatInt(Object value) {
        if (value instanceof Double || value instanceof Float) {
            boolean isDouble = value instanceof Double;

            int intVal = isDouble ? ((Double)value).intValue() : ((Float)value).intValue();

            return intVal;
        }
        return value;
    }

    /**
     * Appends the encoded params after & if url already contains a ? anywhere, and after ?
     * otherwise. For example "a/b?x=1" with {y: 2} gives a/b?x=1&y=2. An empty url gives "". If
     * every value is empty the separator is still appended, so "u" with {k: ""} gives "u?".
     */
    public static String getRealUrl(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (!FP.isEmpty(params)) {
            if (url.lastIndexOf("?") != -1) {
                sb.append("&");
                sb.append(encodeUrl(params));
            } else {
                sb.append("?");
                sb.append(encodeUrl(params));
            }
        }
        L.info(TAG, sb.toString());
        return sb.toString();
    }

    /**
     * Returns null for the Null, Map and Array types. For Number, getInt is tried first, and
     * getDouble is used if getInt throws or the value is not a whole int.
     */
    public static Object getValueFromReadableMap(ReadableMap params, String key) {
        Object realValue = null;
        ReadableType readableType = params.getType(key);
        switch (readableType) {
            case Boolean:
                realValue = params.getBoolean(key);
                break;
            case Number:
                try {
                    // The number is read both ways. If getInt yields 2 for a stored 2.5, the two
                    // differ and the Double 2.5 is returned; a stored 7.0 gives the Integer 7.
                    int intValue = params.getInt(key);
                    double number = params.getDouble(key);
                    realValue = intValue;
                    if (number != intValue) {
                        realValue = number;
                    }
                } catch (Exception e) {
                    // Reached when getInt cannot read the value, so the number comes back as a
                    // Double.
                    realValue = params.getDouble(key);
                }
                break;
            case String:
                realValue = params.getString(key);
                break;
        }

        return realValue;
    }

    // True for a Double or Float that holds a whole number.
    private static boolean isFloatInt(Object value) {
        if (value instanceof Double || value instanceof Float) {
            boolean isDouble = value instanceof Double;

            // intValue clamps to the int range, so 3.0E9 gives 2147483647 and fails the tolerance
            // test below. Such large whole numbers are left unconverted.
            int intVal = isDouble ? ((Double)value).intValue() : ((Float)value).intValue();

            if (isDouble) {
                double val = ((Double) value).doubleValue();
                // The 1e-6 tolerance also counts near-whole values as whole: 4.0000001 passes here
                // and is later truncated to 4.
                return Math.abs(val - intVal) < 1e-6;
            } else {
                float val = ((Float) value).floatValue();
                return Math.abs(val - intVal) < 1e-6;
            }
        }
        return false;
    }

    public static void putParams(Map<String, Object> map, String key, Object value) {
        SafeMaps.put(map, key, value);
    }

    /**
     * Returns defValue only when params is null or lacks the key. Nothing here catches an
     * exception from getBoolean, so it reaches the caller.
     */
    public static boolean safelyParseBoolean(ReadableMap params, String key, boolean defValue) {
        if (params != null && params.hasKey(key)) {
            return params.getBoolean(key);
        }
        return defValue;
    }

    /**
     * Negative values count as absent: -1 returns defValue, while 0 is returned as is. Exceptions
     * from getInt are not caught.
     */
    public static int safelyParseInt(ReadableMap params, String key, int defValue) {
        if (params != null && params.hasKey(key)) {
            int value = params.getInt(key);
            if (value < 0) {
                return defValue;
            }
            return value;
        }
        return defValue;
    }

    /**
     * Reads the number as a double and truncates it, e.g. 12.9 gives 12. value starts at -1, so a
     * failed read falls through the negative check to defValue, as does any negative number.
     */
    public static long safelyParseLong(ReadableMap params, String key, long defValue) {
        if (params != null && params.hasKey(key)) {
            long value = -1;
            try {
                value = (long)params.getDouble(key);
            } catch (Exception e) {
                L.error(TAG, "safelyParseLong error key:" + key + " defaultValue:" + defValue);
                L.error(TAG, e);
            }
            if (value < 0) {
                return defValue;
            }
            return value;
        }
        return defValue;
    }

    /**
     * An exception while reading is logged and defValue is returned; a missing key or null params
     * also gives defValue.
     */
    public static ReadableMap safelyParseMap(ReadableMap params, String key, ReadableMap defValue) {
        try {
            if (params != null && params.hasKey(key)) {
                return params.getMap(key);
            }
            return defValue;
        } catch (Exception e) {
            L.error(TAG, e.getMessage());
        }
        return defValue;
    }

    /**
     * Returns defValue when params is null, the key is missing, the string is null or empty, or
     * reading throws.
     */
    public static String safelyParseString(ReadableMap params, String key, String defValue) {
        String value = "";
        try {
            if (params != null && params.hasKey(key)) {
                value = params.getString(key);
                if (TextUtils.isEmpty(value)) {
                    return defValue;
                }
                return value;
            }
            return defValue;
        } catch (Exception e) {
            L.error(TAG, e.getMessage());
        }
        return defValue;
    }

    /**
     * Casts without copying; anything that is not a Map, including null, gives null.
     */
    public static Map toMap(Object obj) {
        if (obj instanceof Map) {
            return (Map)obj;
        }
        return null;
    }

    /**
     * Always returns a new HashMap, which is empty for null or non-Map input. Values are shared,
     * not copied. Each key becomes text through String.valueOf, so the keys 1 and "1" collide and
     * the one met later in iteration wins.
     */
    public static Map<String, Object> toStringKeyMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        if (!(obj instanceof Map)) {
            return map;
        }
        Map objMap = (Map) obj;

        for (Object objKey : objMap.keySet()) {
            String key = String.valueOf(objKey);
            Object objVal = objMap.get(objKey);
            map.put(key, objVal);
        }
        return map;
    }

    /**
     * Walks a nested Map/List tree in place and replaces each whole-number Double or Float with an
     * Integer, e.g. {a: 3.0, b: [1.0, 2.5]} becomes {a: 3, b: [1, 2.5]}. Other values and
     * non-container input are left alone. The containers must support put and set.
     */
    public static void webParamsFixFloatInt(Object genericObj) {
        if (genericObj instanceof Map) {
            Map map = (Map)genericObj;
            for (Object key : map.keySet()) {
                Object value = map.get(key);
                if (isFloatInt(value)) {
                    map.put(key, fixFloatInt(value));
                } else if (value instanceof Map || value instanceof List) {
                    webParamsFixFloatInt(value);
                }
            }
        } else if (genericObj instanceof List) {
            List list = (List)genericObj;

            for (int i = 0; i < list.size(); i++) {
                Object value = list.get(i);

                if (isFloatInt(value)) {
                    list.set(i, fixFloatInt(value));
                } else if (value instanceof Map || value instanceof List) {
                    webParamsFixFloatInt(value);
                }
            }
        }
    }

    /**
     * As with every webSafelyParse reader, defValue is returned when key is empty, genericObj is
     * not a Map, the key is absent, the value has another type or the lookup throws. A String
     * "true" is not converted.
     */
    public static boolean webSafelyParseBoolean(Object genericObj, String key, boolean defValue) {
        if (!TextUtils.isEmpty(key) && genericObj instanceof Map) {
            try {
                Map map = (Map)genericObj;
                if (SafeMaps.containsKey(map, key, false)) {
                    Object value = SafeMaps.get(map, key, null);
                    if (value instanceof Boolean) {
                        return (Boolean) value;
                    }
                }
            } catch (Exception e) {

            }
        }
        return defValue;
    }

    public static double webSafelyParseDouble(Object genericObj, String key, double defValue) {
        if (!TextUtils.isEmpty(key) && genericObj instanceof Map) {
            try {
                Map map = (Map)genericObj;
                if (SafeMaps.containsKey(map, key, false)) {
                    Object value = SafeMaps.get(map, key, null);
                    // Any Number is accepted, so an Integer 3 comes back as 3.0.
                    if (value instanceof Number) {
                        return ((Number) value).doubleValue();
                    }
                }
            } catch (Exception e) {

            }
        }
        return defValue;
    }

    public static float webSafelyParseFloat(Object genericObj, String key, float defValue) {
        if (!TextUtils.isEmpty(key) && genericObj instanceof Map) {
            try {
                Map map = (Map)genericObj;
                if (SafeMaps.containsKey(map, key, false)) {
                    Object value = SafeMaps.get(map, key, null);
                    // Any Number is narrowed to float, so large values lose precision, e.g.
                    // 16777217 becomes 16777216.
                    if (value instanceof Number) {
                        return ((Number) value).floatValue();
                    }
                }
            } catch (Exception e) {

            }
        }
        return defValue;
    }

    /**
     * Uses containsKey directly, so a key mapped to null counts as present here even though the
     * typed readers return defValue for it.
     */
    public static boolean webSafelyParseHasKey(Object genericObj, String key) {
        if (!TextUtils.isEmpty(key) && genericObj instanceof Map) {
            return ((Map) genericObj).containsKey(key);
        }
        return false;
    }

    public static int webSafelyParseInt(Object genericObj, String key, int defValue) {
        if (!TextUtils.isEmpty(key) && genericObj instanceof Map) {
            try {
                Map map = (Map)genericObj;
                if (SafeMaps.containsKey(map, key, false)) {
                    Object value = SafeMaps.get(map, key, null);
                    // intValue truncates, so 2.9 gives 2 and -2.9 gives -2. A Long outside the int
                    // range wraps, e.g. 4294967297L gives 1.
                    if (value instanceof Number) {
                        return ((Number) value).intValue();
                    }
                }
            } catch (Exception e) {

            }
        }
        return defValue;
    }

    public static List webSafelyParseList(Object genericObj, String key, List defValue) {
        if (!TextUtils.isEmpty(key) && genericObj instanceof Map) {
            try {
                Map map = (Map)genericObj;
                if (SafeMaps.containsKey(map, key, false)) {
                    Object value = SafeMaps.get(map, key, null);
                    // Returns the stored List itself, so changes the caller makes show up in the
                    // source map.
                    if (value instanceof List) {
                        return (List) value;
                    }
                }
            } catch (Exception e) {

            }
        }
        return defValue;
    }

    public static long webSafelyParseLong(Object genericObj, String key, long defValue) {
        if (!TextUtils.isEmpty(key) && genericObj instanceof Map) {
            try {
                Map map = (Map)genericObj;
                if (SafeMaps.containsKey(map, key, false)) {
                    Object value = SafeMaps.get(map, key, null);
                    // Doubles are truncated toward zero, e.g. 5.99 gives 5.
                    if (value instanceof Number) {
                        return ((Number) value).longValue();
                    }
                }
            } catch (Exception e) {

            }
        }
        return defValue;
    }

    public static Map webSafelyParseMap(Object genericObj, String key, Map defValue) {
        if (!TextUtils.isEmpty(key) && genericObj instanceof Map) {
            try {
                Map map = (Map)genericObj;
                if (SafeMaps.containsKey(map, key, false)) {
                    Object value = SafeMaps.get(map, key, null);
                    // Returns the nested Map itself; a key holding anything other than a Map gives
                    // defValue.
                    if (value instanceof Map) {
                        return (Map)value;
                    }
                }
            } catch (Exception e) {

            }
        }
        return defValue;
    }

    public static String webSafelyParseString(Object genericObj, String key, String defValue) {
        if (!TextUtils.isEmpty(key) && genericObj instanceof Map) {
            try {
                Map map = (Map)genericObj;
                if (SafeMaps.containsKey(map, key, false)) {
                    Object value = SafeMaps.get(map, key, null);
                    if (value instanceof String) {
                        return (String) value;
                    }
                }
            } catch (Exception e) {

            }
        }
        return defValue;
    }

    /**
     * Never returns null. With a missing key and a null defValue, toStringKeyMap turns null into a
     * new empty map; otherwise the result is a fresh copy with string keys.
     */
    public static Map<String, Object> webSafelyParseStringKeyMap(Object genericObj, String key, Map<String, Object> defValue) {
        Map map = webSafelyParseMap(genericObj, key, defValue);

        return toStringKeyMap(map);
    }

}
