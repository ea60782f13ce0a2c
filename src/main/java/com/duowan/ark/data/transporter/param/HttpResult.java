/*
 * Holds a Volley network response together with a raw data size that the caller may override.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.NetworkResponse;

public class HttpResult extends Result<NetworkResponse> {

    public int mRawDataSize;

    /**
     * Defaults the size to the body length, or 0 when the body is null; for example, a 512-byte
     * body gives 512.
     */
    public HttpResult(NetworkResponse rsp) {
        this(rsp, rsp.data == null ? 0 : rsp.data.length);
    }

    public HttpResult(NetworkResponse rsp, int rawDataSize) {
        super(rsp);
        mRawDataSize = rawDataSize;
    }
}
