/*
 * Declares a remote call, routed through WupProtocol, that sends a GetMiniPlatformPageParamReq to
 * the webActUI servant's getMiniPlatformPageParam function and returns a WupCall for its response.
 */
package com.duowan.live.anchor.wup;

import call.WupCall;

import com.duowan.OpenLiveLink.GetMiniPlatformPageParamReq;
import com.duowan.OpenLiveLink.GetMiniPlatformPageParamResp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface ILiveLinkWupApi {

    @WupFunc(servant = "webActUI", value = "getMiniPlatformPageParam")
    WupCall<GetMiniPlatformPageParamResp> getMiniPlatformPageParam(GetMiniPlatformPageParamReq req);
}
