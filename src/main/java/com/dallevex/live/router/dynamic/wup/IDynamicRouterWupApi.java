/*
 * Declares a single WUP call, getConfig on servant mobileui, which takes a GetConfigReq and
 * returns a GetConfigRsp wrapped in a WupCall for the caller.
 */
package com.dallevex.live.router.dynamic.wup;

import call.WupCall;

import com.duowan.HUYA.GetConfigReq;
import com.duowan.HUYA.GetConfigRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IDynamicRouterWupApi {

    @WupFunc(value = "getConfig", servant = "mobileui")
    WupCall<GetConfigRsp> getConfig(GetConfigReq req);

}
