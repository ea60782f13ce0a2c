/*
 * Reads typed values from a loosely typed Map coming from JavaScript. A non-Map input, a missing
 * key or any exception, including a failed cast, gives false or null, and exceptions are logged.
 */
package js.bridge;

import com.duowan.auk.util.L;

import java.util.Map;

import util.SafeMaps;

public class JsParamsHelper {
    public static Boolean parseBoolean(Object params, String key) {
        if (!(params instanceof Map)) return false;
        try {
            Map rawMap = (Map)params;
            if (!SafeMaps.containsKey(rawMap, key, false)) return false;
            Object raw = SafeMaps.get(rawMap, key, null);
            if (raw instanceof Boolean) {
                return (Boolean) raw;
            } else {
                // Non-Boolean values are cast to String; a number throws and yields false, and a
                // null value parses to false.
                return Boolean.parseBoolean((String) raw);
            }
        } catch (Exception e) {
            L.debug("JsParamsHelper", "parseBoolean %s", e);
            return false;
        }
    }

    public static String parseString(Object params, String key) {
        if (!(params instanceof Map)) return null;
        try {
            Map rawMap = (Map)params;
            if (!SafeMaps.containsKey(rawMap, key, false)) return null;
            return (String) SafeMaps.get(rawMap, key, null);
        } catch (Exception e) {
            L.debug("JsParamsHelper", "parseString %s", e);
            return null;
        }
    }
}
