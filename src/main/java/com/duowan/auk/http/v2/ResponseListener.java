/*
 * Callback pair: a typed response with an isNew flag, or a VolleyError.
 */
package com.duowan.auk.http.v2;

import com.android.volley.VolleyError;

public interface ResponseListener<T> {
    public void onResponse(T t, boolean isNew);
    public void onError(VolleyError error);
}
