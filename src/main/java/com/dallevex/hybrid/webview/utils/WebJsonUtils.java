package com.dallevex.hybrid.webview.utils;

import com.google.gson.Gson;

/**
 * JSON conversion of the messages between the web page and the js sdk.
 */
public class WebJsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** The parsed object, or null when json is empty or malformed. */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            WebLog.error("WebJsonUtils", "parseJson error: %s", e.getMessage());
            return null;
        }
    }
}
