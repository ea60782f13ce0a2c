package com.duowan.live.one.wup;

import com.android.volley.VolleyError;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.duowan.taf.jce.JceStruct;

import function.CodecWrapper;

/**
 * A wup call of the live app: the request goes in as "tReq", the answer comes back as "tRsp" to
 * WupConstants.DEFAULT_URL unless a subclass names another url. Subclasses get the answer through
 * onResponse(Rsp, fromCache) and a failure through onError(VolleyError), on the main thread.
 */
public abstract class KiwiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends WupFunction<Req, Rsp> {

    public KiwiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getUrl() {
        return WupConstants.DEFAULT_URL;
    }

    @Override
    public String getRequestKey() {
        return "tReq";
    }

    @Override
    public String getResponseKey() {
        return "tRsp";
    }

    @Override
    public String getCodeKey() {
        return "";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Object response, boolean fromCache) {
        onResponse((Rsp) response, fromCache);
    }

    /** The request this call sends, typed for the subclass. */
    @Override
    @SuppressWarnings("unchecked")
    public Req getRequest() {
        return (Req) super.getRequest();
    }

    /** The kept response of this call, typed for the subclass. */
    @Override
    @SuppressWarnings("unchecked")
    public CodecWrapper.Cache<Rsp> getCache() {
        return super.getCache();
    }

    public abstract void onResponse(Rsp response, boolean fromCache);

    public abstract void onError(VolleyError error);
}
