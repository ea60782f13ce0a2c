package com.sydarel.util;

import com.duowan.auk.util.L;

/**
 * The login helpers' log: an error line under the given tag.
 */
public class HuyaUdbLogUtils {

    public static void eString(String tag, String msg) {
        L.error(tag, msg);
    }
}
