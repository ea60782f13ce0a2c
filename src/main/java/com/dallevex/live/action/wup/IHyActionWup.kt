/*
 * Declares the remote call that sends a HyActionReportReq to servant wupui, function
 * hyActionReport, and returns the response as an NSObservable.
 */
package com.dallevex.live.action.wup

import app.rx2.NSObservable
import com.duowan.HUYA.HyActionReportReq
import com.duowan.HUYA.HyActionReportRsp
import com.dallevex.mtp.hyns.NSApi
import com.dallevex.mtp.hyns.wup.WupFunc
import com.dallevex.mtp.hyns.wup.WupProtocol

@NSApi(WupProtocol::class)
interface IHyActionWup {

    @WupFunc(servant = "wupui", value = "hyActionReport")
    fun reportAction(req: HyActionReportReq): NSObservable<HyActionReportRsp>
}
