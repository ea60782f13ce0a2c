/*
 * Builds the map returned to web callers. The caller's entries are copied into a new map, so the
 * map passed in is left unchanged. Four status and error keys are then added on top.
 * createStatusResponse fills the error fields with two empty strings and code 0.
 * createDetailedResponse passes its arguments straight through to createResponse.
 */
package com.duowan.live.anchor.uploadvideo.webview.oak.utils;

import com.duowan.auk.NoProguard;

import java.util.HashMap;
import java.util.Map;

/**
 * 包装回调给web的方法的结果。
 */
public class WrapUtils {

    public static Object createResponse(Map<String, Object> map, String status,
                                               String errorMsg, String errorDetail, int errorCode) {
        Map<String, Object> wrap;
        // A null map gives a response holding only the four keys below. If the input already holds
        // any of these keys, the puts below overwrite them in the copy.
        if (map == null) {
            wrap = new HashMap<>();
        } else {
            wrap = new HashMap<>(map);
        }
        wrap.put("status", status);
        wrap.put("err_msg", errorMsg);
        wrap.put("err_detail", errorDetail);
        wrap.put("err_code", errorCode);
        return wrap;
    }

    public static Object createStatusResponse(Map<String, Object> map, String status) {
        return createDetailedResponse(map, status, "", "", 0);
    }

    public static Object createDetailedResponse(Map<String, Object> map, String status,
                                                      String errorMsg, String errorDetail, int errorCode) {
        return createResponse(map, status, errorMsg, errorDetail, errorCode);
    }

    public static class Wrap implements NoProguard {
        public String status;
        public String err_msg = "";
        public String err_detail = "";
        public int err_code = 0;
    }
}
