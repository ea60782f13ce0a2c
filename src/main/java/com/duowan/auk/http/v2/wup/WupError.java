package com.duowan.auk.http.v2.wup;

import com.android.volley.VolleyError;
import com.duowan.taf.jce.JceStruct;

/**
 * A wup call that the server answered with a non-zero result code: mCode is that code and
 * mResponse the response struct decoded from the answer (null when it had none).
 */
public class WupError extends VolleyError {

    public final int mCode;
    public final JceStruct mResponse;

    public WupError(String detailMessage, int code, JceStruct response) {
        super(detailMessage);
        mCode = code;
        mResponse = response;
    }
}
