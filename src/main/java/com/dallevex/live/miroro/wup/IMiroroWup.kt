package com.dallevex.live.miroro.wup

import com.duowan.HUYA.QueryGatheringMiroroReq
import com.duowan.HUYA.QueryGatheringMiroroRsp
import com.duowan.HUYA.ResponseMiroroGatheringReq
import com.duowan.HUYA.ResponseMiroroGatheringRsp
import com.dallevex.mtp.hyns.NSApi
import com.dallevex.mtp.hyns.wup.WupFunc
import com.dallevex.mtp.hyns.wup.WupProtocol
import call.WupCall

/**
 * Network calls for miroro gathering, both on the "wupui" servant. Each value string must match
 * the server-side function name.
 */
@NSApi(WupProtocol::class)
interface IMiroroWup {

    @WupFunc(servant = "wupui", value = "queryGatheringMiroro")
    fun queryGatheringMiroro(request: QueryGatheringMiroroReq): WupCall<QueryGatheringMiroroRsp>

    @WupFunc(servant = "wupui", value = "responseMiroroGathering")
    fun responseMiroroGathering(request: ResponseMiroroGatheringReq): WupCall<ResponseMiroroGatheringRsp>
}
