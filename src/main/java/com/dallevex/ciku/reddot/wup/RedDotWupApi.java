package com.dallevex.ciku.reddot.wup;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.duowan.HUYA.GetPresenterRedDotCfgReq;
import com.duowan.HUYA.GetPresenterRedDotCfgRsp;

import call.WupCall;

/**
 * Wup function that fetches the red dot configuration of the presenter.
 */
@NSApi(WupProtocol.class)
public interface RedDotWupApi {

    @WupFunc(servant = "presenterui", value = "getPresenterRedDotCfg")
    WupCall<GetPresenterRedDotCfgRsp> fetchPresenterRedDotCfg(GetPresenterRedDotCfgReq req);
}
