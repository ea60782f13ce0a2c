/*
 * Adds status and error fields to a result map; wrap always reports empty error text and error
 * code 0.
 */
package com.duowan.live.common.webview.jssdk.callhandler.base;

import com.duowan.auk.NoProguard;

import java.util.HashMap;
import java.util.Map;

public class WrapUtils{

    /**
     * Status strings for the status argument of wrap.
     */
    public static final String KEY_SUC = "ok";
    public static final String KEY_FAIL = "fail";
    public static final String KEY_CANCLE = "cancel";

    /**
     * Same field names and defaults as the keys realWrap writes into the map.
     */
    public static class Wrap implements NoProguard {
        public String status;
        public String err_msg = "";
        public String err_detail = "";
        public int err_code = 0;
    }

    public static Object wrap(Map<String, Object> wrapContent, String status){
        return realWrap(wrapContent, status, "", "", 0);
    }

    /**
     * Writes into the caller's map rather than a copy, overwriting any existing status or err_*
     * entries; a null map gets a new HashMap.
     */
    private static Object realWrap(Map<String, Object> wrapContent, String status, String errMsg, String errDetail, int errCode){
        if (null == wrapContent) {
            wrapContent = new HashMap<String, Object>();
        }
        wrapContent.put("status", status);
        wrapContent.put("err_msg", errMsg);
        wrapContent.put("err_detail", errDetail);
        wrapContent.put("err_code", errCode);

        return wrapContent;
    }
}
