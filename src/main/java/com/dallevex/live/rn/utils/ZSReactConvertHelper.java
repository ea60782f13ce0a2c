/*
 * Converts data between Android Bundles and arrays, org.json trees, fastjson objects, reflected
 * objects and plain Java maps and lists. fromBundle and fromArray call each other to turn nested
 * Bundles and arrays into Maps and Lists. jsonObjectToMap and jsonArrayToList do the same for
 * org.json values, and objectToMap walks an object's fields by reflection. toBundle and
 * uriToBundle go the other way and produce flat Bundles. Only static methods are offered, and the
 * private constructor blocks instances.
 */
package com.dallevex.live.rn.utils;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.live.utils.UriUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.SafeMaps;

public class ZSReactConvertHelper {

    private static final String TAG = "ReactConvertHelper";

    private ZSReactConvertHelper() {

    }

    /**
     * Turns a supported array into a new List: String elements are added as is, primitives are
     * boxed and each Bundle becomes a Map through fromBundle. Any other array type, such as
     * long[], throws IllegalArgumentException.
     */
    public static List<Object> fromArray(Object array) {
        List<Object> list = new ArrayList<>();
        if (array instanceof String[]) {
            list.addAll(Arrays.asList((String[]) array));
        } else if (array instanceof Bundle[]) {
            for (Bundle bundle : ((Bundle[]) array)) {
                list.add(fromBundle(bundle));
            }
        } else if (array instanceof int[]) {
            for (int num : ((int[]) array)) {
                list.add(num);
            }
        } else if (array instanceof float[]) {
            for (float val : ((float[])array)) {
                list.add(val);
            }
        } else if (array instanceof double[]) {
            for (double val : ((double[])array)) {
                list.add(val);
            }
        } else if (array instanceof boolean[]) {
            // Each boolean is autoboxed to Boolean through the Object loop variable.
            for (Object obj : ((boolean[])array)) {
                list.add(obj);
            }
        } else if (array instanceof Parcelable[]) {
            for (Parcelable parcelable : ((Parcelable[]) array)) {
                if (!(parcelable instanceof Bundle)) {
                    throw new IllegalArgumentException("Unexpected array member type "
                            + parcelable.getClass());
                }
                list.add(fromBundle((Bundle) parcelable));
            }
        } else {
            throw new IllegalArgumentException("Unknown array type " + array.getClass());
        }
        return list;
    }

    /**
     * Copies every key into a new Map, recursing into nested Bundles and arrays. Integer stays
     * Integer but any other Number becomes a Double, e.g. a Long 5 becomes 5.0. Lists pass through
     * unconverted. Any other type, such as a non-Bundle Parcelable, throws
     * IllegalArgumentException.
     */
    public static Map<String, Object> fromBundle(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object object = bundle.get(key);
            if (object == null) {
                map.put(key, null);
            } else if (object.getClass().isArray()) {
                map.put(key, fromArray(object));
            } else if (object instanceof String) {
                map.put(key, (String) object);
            } else if (object instanceof Number) {
                if (object instanceof Integer) {
                    map.put(key, (Integer) object);
                } else {
                    map.put(key, ((Number) object).doubleValue());
                }
            } else if (object instanceof Boolean) {
                map.put(key, (Boolean) object);
            } else if (object instanceof Bundle) {
                map.put(key, fromBundle((Bundle) object));
            } else if (object instanceof List) {
                map.put(key, (List<Object>) object);
            } else {
                throw new IllegalArgumentException("Could not convert " + object.getClass());
            }
        }
        return map;
    }

    /**
     * A null array gives null. Otherwise only Boolean, Integer, Double, String, JSONObject and
     * JSONArray elements are kept, with nested ones converted recursively. Values such as a Long
     * or JSONObject.NULL are left out, so the list can be shorter than the array and later indexes
     * shift.
     */
    public static List<Object> jsonArrayToList(JSONArray jsonArray) {
        List<Object> list = new ArrayList<>();
        if (jsonArray == null) {
            return null;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Object o = jsonArray.get(i);
                if (o == null) {
                    list.add(null);
                } else if (o instanceof Boolean) {
                    list.add((Boolean) o);
                } else if (o instanceof Integer) {
                    list.add((Integer) o);
                } else if (o instanceof Double) {
                    list.add((Double) o);
                } else if (o instanceof String) {
                    list.add((String) o);
                } else if (o instanceof JSONObject) {
                    Map<String, Object> map = jsonObjectToMap((JSONObject) o);
                    list.add(map);
                } else if (o instanceof JSONArray) {
                    List mapList = jsonArrayToList((JSONArray) o);
                    list.add(mapList);
                }
            } catch (JSONException e) {

            }
        }
        return list;
    }

    /**
     * Unlike jsonArrayToList, an object with no keys gives null, not an empty map, so a nested {}
     * becomes a null value in its parent. The same type filter applies: keys whose values are not
     * one of the six handled types are omitted.
     */
    public static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return null;
        }
        Iterator iterator = jsonObject.keys();
        if (!iterator.hasNext()) {
            return null;
        }
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            try {
                Object obj = jsonObject.get(s);
                if (obj == null) {
                    map.put(s, null);
                } else if (obj instanceof Boolean) {
                    map.put(s, (Boolean) obj);
                } else if (obj instanceof Integer) {
                    map.put(s, (Integer) obj);
                } else if (obj instanceof Double) {
                    map.put(s, (Double) obj);
                } else if (obj instanceof String) {
                    map.put(s, (String) obj);
                } else if (obj instanceof JSONObject) {
                    Map objMap = jsonObjectToMap((JSONObject) obj);
                    map.put(s, objMap);
                } else if (obj instanceof JSONArray) {
                    List list = jsonArrayToList((JSONArray) obj);
                    map.put(s, list);
                }
            } catch (JSONException e) {

            }
        }
        return map;
    }

    /**
     * Serializes the map to a JSON string with fastjson and parses it back, so the result holds
     * fresh fastjson objects rather than the map's own. Any exception yields an empty JSONObject.
     */
    public static com.alibaba.fastjson.JSONObject mapToJsonObject(Map map) {
        try {
            String json = JSON.toJSONString(map);
            return JSON.parseObject(json);
        } catch (Exception e) {

        }
        return new com.alibaba.fastjson.JSONObject();
    }

    /**
     * Copies bundle1 and then bundle2 into a new Bundle, so bundle2's value wins on a shared key.
     * Neither input is changed, and a null bundle2 just gives the copy of bundle1.
     */
    public static Bundle merge(Bundle bundle1, Bundle bundle2) {
        Bundle bundle = new Bundle();
        bundle.putAll(bundle1);
        if (bundle2 == null) {
            return bundle;
        }
        bundle.putAll(bundle2);
        return bundle;
    }

    /**
     * Builds a map from the fields declared on the object's own class; inherited fields are not
     * included and static fields are skipped. int, float and boolean values are boxed, other
     * primitives are boxed as is, and String, List and Map fields are stored unchanged. Any other
     * field type is converted recursively, and a null field gives a null entry.
     */
    public static Map<String, Object> objectToMap(Object object) {
        if (object == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers)) {
                continue;
            }
            String fieldName = field.getName();
            // setAccessible lets private fields be read; a field that still cannot be read is
            // logged and left out of the map.
            field.setAccessible(true);
            try {
                Class<?> type = field.getType();
                if (type.equals(Integer.TYPE)) {
                    Integer n = (Integer) field.get(object);
                    map.put(fieldName, Integer.valueOf(n));
                } else if (type.equals(Long.TYPE)) {
                    // A long is stored as its decimal string, e.g. 9007199254740993L becomes
                    // "9007199254740993".
                    map.put(fieldName, String.valueOf(field.get(object)));
                } else if (type.equals(Float.TYPE)) {
                    Float f = (Float)field.get(object);
                    map.put(fieldName, Float.valueOf(f));
                } else if (type.equals(String.class)) {
                    map.put(fieldName, (String)field.get(object));
                } else if (type.equals(Boolean.TYPE)) {
                    Boolean b = (Boolean)field.get(object);
                    map.put(fieldName, Boolean.valueOf(b));
                } else if (type.equals(List.class)) {
                    map.put(fieldName, (List)field.get(object));
                } else if (type.equals(Map.class)) {
                    map.put(fieldName, field.get(object));
                } else if (type.isPrimitive()) {
                    map.put(fieldName, field.get(object));
                } else {
                    map.put(fieldName, objectToMap(field.get(object)));
                }
            } catch (Exception e2) {
                ReactLog.error(TAG, "can not access field %s", fieldName);
            }
        }
        return map;
    }

    /**
     * Copies only Integer, Boolean, Float, Double and String values. Long, nested maps, lists and
     * nulls are dropped, so the Bundle can hold fewer keys than the map. A null map gives an empty
     * Bundle.
     */
    public static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (String key : SafeMaps.keySet(map)) {
            Object object = SafeMaps.get(map, key, null);
            if (object instanceof Integer) {
                bundle.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                bundle.putFloat(key, (Float) object);
            } else if (object instanceof Double) {
                bundle.putDouble(key, (Double) object);
            } else if (object instanceof String) {
                bundle.putString(key, (String) object);
            }
        }
        return bundle;
    }

    public static Bundle uriToBundle(Uri uri) {
        // Null or Uri.EMPTY gives null rather than an empty Bundle. Otherwise each query parameter
        // name that UriUtils finds is stored as a String under that name.
        if (uri == null || Uri.EMPTY.equals(uri)) {
            return null;
        }
        Bundle bundle = new Bundle();
        Set<String> paramSet = new HashSet<>();
        Set<String> queryParameterNames = UriUtils.getQueryParameterNames(uri, paramSet);
        for (String name : queryParameterNames) {
            String param = UriUtils.getQueryParameter(uri, name, "");
            bundle.putString(name, param);
        }
        return bundle;
    }

}
