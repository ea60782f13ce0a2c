/*
 * Declares one remote call, setPresenterVirtualFigure, sent to the wupui servant over the Wup
 * protocol, which returns a nullable observable of the response.
 */
package com.dallevex.live.assist

import com.duowan.HUYA.SetPresenterVirtualFigureReq
import com.duowan.HUYA.SetPresenterVirtualFigureRsp
import com.dallevex.mtp.hyns.NSApi
import com.dallevex.mtp.hyns.wup.WupFunc
import com.dallevex.mtp.hyns.wup.WupProtocol
import app.rx2.NSObservable

@NSApi(WupProtocol::class)
interface SmartAssistNsApi {

    @WupFunc(servant = "wupui", value = "setPresenterVirtualFigure")
    fun setPresenterVirtualFigure(req: SetPresenterVirtualFigureReq): NSObservable<SetPresenterVirtualFigureRsp>?

}
