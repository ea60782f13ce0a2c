/*
 * Static helpers that read and edit query parameters of React page URIs. They classify a URI as a
 * development bundle URL or a release page, read booleans, ints and strings with defaults, and
 * rewrite or append a key. They also copy query parameters into a Bundle or Map, dropping the
 * reserved keys listed in isHyReactParams. Failures are swallowed and the caller's default, null
 * or an empty result is returned instead.
 */
package com.dallevex.hybrid.react.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallevex.hybrid.react.ReactLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.safe.SafeMaps;

import parse.NumberParser;

public class ReactUriHelper {

    private static final String TAG = "ReactUriHelper";

    private static final String SYM_TRUE = "true";
    private static final String SYM_NUM_TRUE = "1";

    public static String append(String uri, String k, String v) {
        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
            if (uri.contains("?")) {
                uri += "&" + k + "=" + v;
            } else {
                uri += "?" + k + "=" + v;
            }
        }
        return uri;
    }

    /**
     * Null or empty input and an unsupported charset both give "", so callers never receive null.
     */
    public static String decode(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            return URLDecoder.decode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ReactLog.error("SpringBoardInfo", e.getMessage());
        }
        return "";
    }

    /**
     * Keys that uriToBundle and uriToMap leave out of the page parameters; rnuseSandbox and the
     * four bar and gesture keys match in any case, the rest only exactly as written.
     */
    private static boolean isHyReactParams(String key) {
        return  "rnmodule".equals(key)
                || "rnmd5".equals(key)
                || "rnurl".equals(key)
                || "rntitle".equals(key)
                || "rnusebundle".equals(key)
                || "rnuseSandbox".equalsIgnoreCase(key)
                || "rnversion".equals(key)
                || "rnneednet".equals(key)
                || "rnforce".equals(key)
                || "rnentry".equals(key)
                || "rnpreload".equals(key)
                || "rnbasemd5".equals(key)
                || "rnbaseurl".equals(key)
                || "rnbaseassets".equals(key)
                || "hideBar".equalsIgnoreCase(key)
                || "barTranslucent".equalsIgnoreCase(key)
                || "hideShareButton".equalsIgnoreCase(key)
                || "disablePopGesture".equalsIgnoreCase(key);
    }

    public static boolean isReactDevUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return uri.toString().contains(".bundle?");
    }

    public static boolean isReactReleaseUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs such as
        // "mailto:x", which is why the lookup is wrapped and any failure counts as not a release
        // URI.
        try {
            return "newrn".equals(uri.getQueryParameter("hyaction"));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isReactUri(Uri uri) {
        return isReactDevUri(uri) || isReactReleaseUri(uri);
    }

    public static boolean isWebCompat(Uri uri) {
        if (uri == null
                || uri.isOpaque()
                || Uri.EMPTY.equals(uri)) {
            return false;
        }

        String host = uri.getHost();
        if (host == null || TextUtils.isEmpty(host)) {
            return false;
        }

        return true;
    }

    public static boolean readBool(Uri uri, String key) {
        if (uri == null) {
            return false;
        }
        try {
            String value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                return false;
            }

            // "1" and "true" in any case ("TRUE", "True") give true; every other value, including
            // "yes", gives false.
            return SYM_NUM_TRUE.equals(value) || SYM_TRUE.equalsIgnoreCase(value);
        } catch (Exception e) {
            // ignore anything
        }
        return false;
    }

    /**
     * Missing, empty or unreadable values return d; otherwise the text goes to
     * NumberParser.parseInt with d as its fallback.
     */
    public static int readInt(Uri uri, String key, int d) {
        if (uri == null) {
            return d;
        }
        try {
            String value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                return d;
            }

            return NumberParser.parseInt(value, d);
        } catch (Exception e) {
            return d;
        }
    }

    public static String readString(Uri uri, String key) {
        if (uri == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String replace(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {

                Uri uri = Uri.parse(url);
                String v = uri.getQueryParameter(key);

                String oldKV = key + "=" + v;
                String newKV = key + "=" + value;

                return url.replace(oldKV, newKV);
            } catch (Exception e) {
                ReactLog.error(TAG, "replace error:%s", e.getMessage());
                return url;
            }
        } else {
            return url;
        }
    }

    /**
     * Unlike readBool, only "1" or lowercase "true" count, and any other value returns d rather
     * than false: with d true, a value of "false" still gives true.
     */
    public static boolean safelyParseBoolean(Uri uri, String key, boolean d) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return d;
        }

        try {
            String value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                return d;
            }

            if (SYM_NUM_TRUE.equals(value) || SYM_TRUE.equals(value)) {
                return true;
            } else {
                return d;
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "safelyParseBoolean error:%s", e.getMessage());
            return d;
        }
    }

    /**
     * An empty value is treated like a missing one and yields d.
     */
    public static String safelyParseString(Uri uri, String key, String d) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return d;
        }

        try {
            String value = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(value)) {
                return d;
            } else {
                return value;
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "safelyParseString error:%s", e.getMessage());
            return d;
        }
    }

    /**
     * Returns null for a null or empty URI and on any failure, where uriToMap returns an empty map
     * instead. Values are the decoded first values from getQueryParameter.
     */
    public static Bundle uriToBundle(Uri uri) {
        if (uri == null || Uri.EMPTY.equals(uri)) {
            return null;
        }

        try {
            Bundle bundle = new Bundle();
            for (String key : uri.getQueryParameterNames()) {
                if (isHyReactParams(key)) {
                    continue;
                }
                String value = uri.getQueryParameter(key);
                bundle.putString(key, value);
            }
            return bundle;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each call returns a new HashMap; a repeated key keeps the first value, since
     * getQueryParameter returns the first occurrence.
     */
    public static Map<String, String> uriToMap(Uri uri) {
        if (uri == null || Uri.EMPTY.equals(uri)) {
            return new HashMap<>();
        }

        try {
            Map<String, String> map = new HashMap<>();
            for (String key : uri.getQueryParameterNames()) {
                if (isHyReactParams(key)) {
                    continue;
                }

                String value = uri.getQueryParameter(key);
                SafeMaps.safePut(map, key, value);
            }
            return map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

}
