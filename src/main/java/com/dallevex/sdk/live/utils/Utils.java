package com.dallevex.sdk.live.utils;

import java.util.Locale;

public class Utils {

    /**
     * Whether the url is played from the network (an http, https, rtmp or rtsp address) rather
     * than from a local file.
     */
    public static boolean checkIsNetworkUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://")
                || lower.startsWith("rtmp://") || lower.startsWith("rtsp://");
    }
}
