package com.duowan.networkmars.wup;

import com.android.volley.VolleyError;
import com.duowan.live.one.wup.KiwiWupFunction;
import com.duowan.taf.jce.JceStruct;

/**
 * A wup call of the live app (request "tReq", answer "tRsp", default url) whose answer and error
 * are dropped unless a subclass overrides onResponse or onError.
 */
public abstract class WupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> {

    public WupFunction(Req req) {
        super(req);
    }

    @Override
    public void onResponse(Rsp response, boolean fromCache) {
    }

    @Override
    public void onError(VolleyError error) {
    }
}
