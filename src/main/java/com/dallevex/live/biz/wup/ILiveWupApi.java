/*
 * Declares a WUP API with one call. The call sends a SetLiveAttributeReq to the setLiveTag
 * function of the wupui servant and returns a WupCall of EmptyRsp.
 */
package com.dallevex.live.biz.wup;

import call.WupCall;

import com.duowan.HUYA.SetLiveAttributeReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface ILiveWupApi {
    interface ServiceName {}

    interface FuncName {}

    @WupFunc(servant = "wupui", value = "setLiveTag")
    WupCall<EmptyRsp> setLiveTag(SetLiveAttributeReq req);
}
