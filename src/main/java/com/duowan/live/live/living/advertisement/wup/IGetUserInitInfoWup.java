package com.duowan.live.live.living.advertisement.wup;

import call.WupCall;

import com.duowan.HUYA.GetUserInitInfoReq;
import com.duowan.HUYA.GetUserInitInfoRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IGetUserInitInfoWup {
    /**
     * Calls getUserInitInfo on the huyauserui servant over WUP; AdvertisementLoader obtains it
     * through NS.get.
     */
    @WupFunc(servant = "huyauserui", value = "getUserInitInfo")
    public WupCall<GetUserInitInfoRsp> getUserInitInfo(GetUserInitInfoReq req);
}
