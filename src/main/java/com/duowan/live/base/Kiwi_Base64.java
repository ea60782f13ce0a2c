package com.duowan.live.base;

import android.util.Base64;

/**
 * Base64 of the bytes the old app sends as text (the login cookie), on one line.
 */
public class Kiwi_Base64 {

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
