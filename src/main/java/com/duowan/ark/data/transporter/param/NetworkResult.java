/*
 * Wraps a Volley network response as a typed Result payload.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.NetworkResponse;

public class NetworkResult extends Result<NetworkResponse> {

    public NetworkResult(NetworkResponse entry) {
        super(entry);
    }
}
