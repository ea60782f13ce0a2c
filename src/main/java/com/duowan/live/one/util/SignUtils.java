package com.duowan.live.one.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util2.Md5Utils;

/**
 * Stable file names for downloaded resources: the MD5 of a URL as 32 lowercase hex characters.
 */
public class SignUtils {

    /** The MD5 of the text's UTF-8 bytes; null reads as "". */
    public static String sign(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return Md5Utils.toHex(digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
