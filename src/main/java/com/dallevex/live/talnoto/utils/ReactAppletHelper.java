package com.dallevex.live.talnoto.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.auk.util.L;

import java.util.HashMap;
import java.util.Map;

import app.router.RouterHelper;

/**
 * Reads the mini app (applet) links that action urls carry.
 */
public class ReactAppletHelper {

    private static final String TAG = "ReactAppletHelper";

    /**
     * Whether the url opens a mini app (hyaction=launchhyminiprogram).
     */
    public static boolean isTalnotoApplet(String url) {
        return "MiniApp".equals(RouterHelper.getRouteType(url));
    }

    /**
     * The query parameters of the url, by name (the first value of a repeated name). An empty or
     * unreadable url gives an empty map.
     */
    public static Map<String, String> getUrlParamMap(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                params.put(name, value == null ? "" : value);
            }
        } catch (Exception e) {
            L.error(TAG, "getUrlParamMap: " + e.getMessage());
        }
        return params;
    }
}
