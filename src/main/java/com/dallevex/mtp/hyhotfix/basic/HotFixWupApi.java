/*
 * Declares the remote calls of the "mobileui" servant. Each method names its remote function
 * through WupFunc, and NS.get builds the implementation through HotFixWupProvider. The returned
 * NSCall is enqueued with a callback.
 */
package com.dallevex.mtp.hyhotfix.basic;

import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoReq;
import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoRsp;
import com.dallevex.mtp.hyhotfix.jce.ReportMobileUpdateResultReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupServant;

import hotfixcore.HotFixWupProvider;

@WupServant("mobileui")
@NSApi(HotFixWupProvider.class)
public interface HotFixWupApi {
    /**
     * The Object response type means callers get no typed result from this report call.
     */
    @WupFunc("reportMobileUpdateResult")
    NSCall<Object> reportMobileUpdateResult(ReportMobileUpdateResultReq pRequest);

    @WupFunc("getDynamicConfigHotFixUpdateInfo")
    NSCall<GetDynamicConfigHotFixUpdateInfoRsp> getDynamicConfigHotFixUpdateInfo(GetDynamicConfigHotFixUpdateInfoReq pRequest);
}
