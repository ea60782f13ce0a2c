/*
 * Declares a remote call, through the hyns WUP protocol, that sends a VerifyLeafDataReq to the
 * leafui servant and returns its response as an Observable.
 */
package com.dallevex.live.renrivex.api

import com.duowan.HUYA.VerifyLeafDataReq
import com.duowan.HUYA.VerifyLeafDataRsp
import com.dallevex.mtp.hyns.NSApi
import com.dallevex.mtp.hyns.wup.WupFunc
import com.dallevex.mtp.hyns.wup.WupProtocol
import io.reactivex.Observable

@NSApi(WupProtocol::class)
interface IRenriVexApi {

    @WupFunc(value = "veriyLeafData", servant = "leafui")
    fun veriyLeafData(req: VerifyLeafDataReq): Observable<VerifyLeafDataRsp?>?
}
