/*
 * Declares a Wup-protocol remote interface whose one call sends a PresenterZhixuAuditReq to the
 * presenterui servant's zhixuAudit function and returns a WupCall for TextReportBatchRsp.
 */
package com.duowan.live.ordercover.wup;

import call.WupCall;

import com.duowan.HUYA.PresenterZhixuAuditReq;
import com.duowan.HUYA.TextReportBatchRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IOrderWup {

    @WupFunc(servant = "presenterui", value = "zhixuAudit")
    WupCall<TextReportBatchRsp> submitZhixuAudit(PresenterZhixuAuditReq req);
}
