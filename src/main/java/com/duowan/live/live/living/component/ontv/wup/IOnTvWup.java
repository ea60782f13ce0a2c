/*
 * Declares two remote calls to the "revenueui" servant over the WUP protocol: one takes a state
 * request and yields the on-TV state response, and one takes a user request and yields the on-TV
 * panel.
 */
package com.duowan.live.live.living.component.ontv.wup;

import call.WupCall;

import com.duowan.HUYA.OnTVPanel;
import com.duowan.HUYA.OnTVStateReq;
import com.duowan.HUYA.OnTVStateRsp;
import com.duowan.HUYA.OnTVUserReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IOnTvWup {


    @WupFunc(value = "getOnTVState", servant = "revenueui")
    public WupCall<OnTVStateRsp> getOnTVState(OnTVStateReq req);

    @WupFunc(value = "getOnTVPanel", servant = "revenueui")
    public WupCall<OnTVPanel> getOnTVPanel(OnTVUserReq req);
}
