/*
 * Sends a GetPelsaRiaResourceReq as a WUP call to the same servant and function names as
 * GetPelsaRiaResource. The WupFunction base reads these names for routing and decodes into the
 * object from getRspProxy. Its response and error callbacks do nothing.
 */
package com.duowan.live.virtual.wup;

import com.duowan.HUYA.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;
import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupFunction;

/**
 * Request for idol resources, routed by the servant name "presenterui" and the function name
 * "getPelsaRiaResource".
 */
public class GetPelsaRiaResourceFunction extends WupFunction<GetPelsaRiaResourceReq,GetPelsaRiaResourceRsp> {
    private static final String PRESENTER_SERVER_NAME = "presenterui";
    private static final String GET_VIRTUAL_IDOL_RESOURCE = "getPelsaRiaResource";

    public GetPelsaRiaResourceFunction(GetPelsaRiaResourceReq getPelsaRiaResourceReq){super(getPelsaRiaResourceReq);}

    @Override
    public String getFuncName() {
        return GET_VIRTUAL_IDOL_RESOURCE;
    }

    @Override
    public String getServantName() {
        return PRESENTER_SERVER_NAME;
    }

    @Override
    public GetPelsaRiaResourceRsp getRspProxy() {
        // Each call returns a new, empty response for the decoder to fill.
        return new GetPelsaRiaResourceRsp();
    }

    @Override
    public void onResponse(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp, boolean b) {

    }

    @Override
    public void onError(VolleyError volleyError) {

    }
}
