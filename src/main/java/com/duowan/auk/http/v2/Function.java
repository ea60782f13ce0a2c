/*
 * Abstract response listener that also requires execute(), leaving execution and both callbacks to
 * subclasses.
 */
package com.duowan.auk.http.v2;

import com.android.volley.VolleyError;

public abstract  class Function <Rsp> implements ResponseListener<Rsp> {
    public abstract void execute();
    public abstract void onResponse(Rsp response, boolean isNew);
    public abstract void onError(VolleyError error);
}
