package com.dallevex.live.utils;

import android.text.TextUtils;

/**
 * Urls that the servers send for icons and art.
 */
public class UrlUtils {

    /**
     * A scheme-relative url ("//host/path") gets https; others come back as they are, null as "".
     */
    public static String processUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
