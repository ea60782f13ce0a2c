/*
 * Declares the remote call for presenter verification info. The method-level WupFunc names the
 * liveui servant, while the interface also carries a class-level WupServant value.
 */
package com.dallevex.live.anchor;

import call.WupCall;

import com.duowan.HUYA.GetPresenterVeriInfoReq;
import com.duowan.HUYA.GetPresenterVeriInfoRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.hyns.wup.WupServant;

@NSApi(WupProtocol.class)
@WupServant("huyauserui")
public interface IVerifyWupApi {

    @WupFunc(servant = "liveui", value = "getPresenterVeriInfo")
    WupCall<GetPresenterVeriInfoRsp> getPresenterVeriInfo(GetPresenterVeriInfoReq req);

}
