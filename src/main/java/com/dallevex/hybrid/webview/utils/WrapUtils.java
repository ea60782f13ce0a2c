package com.dallevex.hybrid.webview.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps results of the old-style js calls (made without a module name) the way the page expects
 * them: a map with "status" ("ok" or "fail") and empty error fields.
 */
public class WrapUtils {

    /**
     * A map result that has no "status" yet is copied and gets the status keys; any other result
     * (already wrapped, or not a map) is returned unchanged.
     */
    @SuppressWarnings("unchecked")
    public static Object wrapIfNeed(Object result, String status) {
        if (!(result instanceof Map) || ((Map<Object, Object>) result).containsKey("status")) {
            return result;
        }
        Map<Object, Object> wrap = new HashMap<>((Map<Object, Object>) result);
        wrap.put("status", status);
        wrap.put("err_msg", "");
        wrap.put("err_detail", "");
        wrap.put("err_code", 0);
        return wrap;
    }
}
