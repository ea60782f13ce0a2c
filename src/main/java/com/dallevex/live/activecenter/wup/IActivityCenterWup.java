/*
 * Declares two remote calls resolved through NS with WupProtocol. Each method's WupFunc names the
 * servant and function that serve it, and the result comes back as a WupCall of the matching
 * response type.
 */
package com.dallevex.live.activecenter.wup;

import call.WupCall;

import com.duowan.HUYA.ACGetRecruitListReq;
import com.duowan.HUYA.ACGetRecruitListRsp;
import com.duowan.HUYA.GetActiveEventInfoReq;
import com.duowan.HUYA.GetActiveEventInfoRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IActivityCenterWup {

    @WupFunc(servant = "liveui", value = "getActiveEventInfo")
    WupCall<GetActiveEventInfoRsp> getActiveEventInfo(GetActiveEventInfoReq req);

    @WupFunc(servant = "foreshowsvr", value = "getACRecruitList")
    WupCall<ACGetRecruitListRsp> getACRecruitList(ACGetRecruitListReq req);
}
