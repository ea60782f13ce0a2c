/*
 * Declares reportPresenterAction on the huyaliveui servant as a WupCall, with NSApi binding the
 * interface to the WUP protocol.
 */
package com.duowan.liveroom.live.living.wup;

import call.WupCall;

import com.duowan.HUYA.ReportPresenterActionReq;
import com.duowan.HUYA.ReportPresenterActionRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IMainLiveWup {

    @WupFunc(servant = "huyaliveui", value = "reportPresenterAction")
    WupCall<ReportPresenterActionRsp> reportPresenterAction(ReportPresenterActionReq req);
}
