package com.dallevex.mtp.utils;

import android.util.Base64;

/**
 * Carries byte arrays as text (Base64, no line breaks), e.g. JCE event lists across the Lua bridge.
 */
public class ByteArrayEncoder {

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return encodeToString(data);
    }

    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.NO_WRAP);
    }
}
