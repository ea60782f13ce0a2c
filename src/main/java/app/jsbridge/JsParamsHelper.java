/*
 * Reads a typed value by key from a JavaScript bridge parameter object that must be a Map.
 * Anything else, a missing key or any exception yields 0 or null.
 */
package app.jsbridge;

import com.duowan.auk.util.L;

import java.util.Map;

import util.SafeMaps;

public class JsParamsHelper {
public static long parseLong(Object paramObj, String key) {
    if (!(paramObj instanceof Map)) {
        return 0L;
    }

    try {
        Map params = (Map<String, Object>) paramObj;
        if (SafeMaps.containsKey(params, key, false)) {
            Object id = SafeMaps.get(params, key, null);
            // A Long is returned as is, and a Double or Float is truncated (12.9 gives 12). Any
            // other value is cast to String and parsed, so an Integer, a null value or an
            // unparsable string ends in the catch and returns 0.
            if (id instanceof Long) {
                return (long) id;
            } else if (id instanceof Double || id instanceof Float) {
                return ((Number) id).longValue();
            } else {
                long result = Long.parseLong((String) id);
                return result;
            }
        }
    } catch (Exception e) {
        L.debug("JsParamsHelper", "parseLong %s", e);
    }

    return 0L;
}

    public static String parseString(Object paramObj, String key) {
        if (!(paramObj instanceof Map)) {
            return null;
        }

        try {
            Map params = (Map<String, Object>) paramObj;
            if (SafeMaps.containsKey(params, key, false)) {
                // A non-String value raises ClassCastException, which is caught, and null is
                // returned.
                String result = (String) SafeMaps.get(params, key, null);
                return result;
            }
        } catch (Exception e) {
            L.debug("JsParamsHelper", "parseString %s", e);
        }
        return null;
    }

}
