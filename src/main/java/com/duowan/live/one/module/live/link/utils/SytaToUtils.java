/*
 * Turns a Volley error into a response code: a WupError gives its mCode, a TimeoutError gives
 * RESP_CODE_TIMEOUT (-500), and any other error, null included, gives -901.
 */
package com.duowan.live.one.module.live.link.utils;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.duowan.auk.http.v2.wup.WupError;

public class SytaToUtils {
    public static final int RESP_CODE_TIMEOUT = -500;

    public static int getRespCode(VolleyError error) {
        int retCode = -901;
        if (error instanceof WupError) {
            retCode = ((WupError) error).mCode;
        } else if (error instanceof TimeoutError) {
            retCode = RESP_CODE_TIMEOUT;
        }
        return retCode;
    }
}
