/*
 * Declares one WUP call, reportExtShowData on the midExtInteractiveUI servant, which takes a
 * ReportExtShowDataReq and returns its response as a WupCall.
 */
package com.duowan.liveroom.live.living.wup;

import call.WupCall;

import com.duowan.ExtInteractiveShowData.ReportExtShowDataReq;
import com.duowan.ExtInteractiveShowData.ReportExtShowDataResp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IReportExtShowDataWup {
    @WupFunc(servant = "midExtInteractiveUI", value = "reportExtShowData")
    WupCall<ReportExtShowDataResp> reportExtShowData(ReportExtShowDataReq req);
}
