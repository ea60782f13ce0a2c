/*
 * Declares three remote calls on the "wupui" servant, bound through WupProtocol by the NSApi
 * annotation. Each WupFunc names the remote function, and each method takes a request struct and
 * returns a WupCall typed to its response.
 */
package com.dallevex.live.pridator.wup;

import call.WupCall;

import com.duowan.CPPAnchorContent.GetAnchorGameLiveProfileReq;
import com.duowan.CPPAnchorContent.GetAnchorGameLiveProfileRsp;
import com.duowan.CPPAnchorContent.IllegalRuleExtCfgReq;
import com.duowan.CPPAnchorContent.IllegalRuleExtCfgRsp;
import com.duowan.CPPAnchorContent.ReportIllegalDetailReq;
import com.duowan.CPPAnchorContent.ReportIllegalDetailRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface ICppAnchorWup {

    /**
     * Maps to the remote function "ReportIllegalDetail".
     */
    @WupFunc(servant = "wupui", value = "ReportIllegalDetail")
    WupCall<ReportIllegalDetailRsp> reportIllegalDetail(ReportIllegalDetailReq request);

    /**
     * Maps to "GetAnchorGameLiveProfile".
     */
    @WupFunc(servant = "wupui", value = "GetAnchorGameLiveProfile")
    WupCall<GetAnchorGameLiveProfileRsp> getAnchorGameLiveProfile(GetAnchorGameLiveProfileReq request);

    /**
     * Maps to "GetIllegalRuleExtCfg".
     */
    @WupFunc(servant = "wupui", value = "GetIllegalRuleExtCfg")
    WupCall<IllegalRuleExtCfgRsp> getIllegalRuleExtCfg(IllegalRuleExtCfgReq request);
}
