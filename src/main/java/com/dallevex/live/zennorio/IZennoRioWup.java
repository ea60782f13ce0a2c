package com.dallevex.live.zennorio;

import call.WupCall;

import com.duowan.HUYA.AssignZennoRioGatewayReq;
import com.duowan.HUYA.AssignZennoRioGatewayRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * requestGameGateway calls assignZennoRioGateway on the cloudgameui servant.
 */
@NSApi(WupProtocol.class)
public interface IZennoRioWup {

    /**
     * 到cloudgameui拿gameGateWay
     */
    @WupFunc(servant = "cloudgameui", value = "assignZennoRioGateway")
    WupCall<AssignZennoRioGatewayRsp> requestGameGateway(AssignZennoRioGatewayReq req);

}
