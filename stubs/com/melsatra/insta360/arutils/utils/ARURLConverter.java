package com.melsatra.insta360.arutils.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves): URL
 * encodes a path (UTF-8).
 */
public class ARURLConverter {
    public static String getURLEncoderString(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
