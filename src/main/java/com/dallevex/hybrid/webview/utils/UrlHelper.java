package com.dallevex.hybrid.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the parts and query parameters of a web page url.
 */
public class UrlHelper {

    private static final String KEY_BUSI = "busi";

    /** The url without its query and fragment; "" for a null url. */
    public static String getNoParameterUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** The query string of the url (after '?', without the fragment); "" when it has none. */
    public static String getUrlParameter(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return "";
        }
        int fragment = url.indexOf('#', query);
        return fragment < 0 ? url.substring(query + 1) : url.substring(query + 1, fragment);
    }

    /** Scheme and host of the url, such as "https://example.org"; "" when it has no host. */
    public static String getHostUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getHost())) {
                return "";
            }
            return uri.getScheme() + "://" + uri.getHost();
        } catch (Exception e) {
            return "";
        }
    }

    /** The business type that the url names in its "busi" parameter, or null. */
    public static String getBusi(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return readString(Uri.parse(url), KEY_BUSI, null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String readString(Uri uri, String key, String d) {
        if (uri == null || uri.isOpaque()) {
            return d;
        }
        try {
            String value = uri.getQueryParameter(key);
            return value == null ? d : value;
        } catch (Exception e) {
            return d;
        }
    }

    /** "1" or "true" in any case is true, "0" or "false" is false, anything else gives d. */
    public static boolean readBoolean(Uri uri, String key, boolean d) {
        String value = readString(uri, key, null);
        if (TextUtils.isEmpty(value)) {
            return d;
        }
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return d;
    }
}
