/*
 * Declares two remote calls sent through the WUP protocol. Each names its servant and function in
 * the annotation and returns the response as an NSObservable.
 */
package com.dallevex.live.assist.aicominc;

import com.duowan.HUYA.AiCartoonOne2NReq;
import com.duowan.HUYA.AiCartoonOne2NRsp;
import com.duowan.HUYA.OmpAddTaskFlowReq;
import com.duowan.HUYA.OmpAddTaskFlowRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import app.rx2.NSObservable;

@NSApi(WupProtocol.class)
public interface AIApi {
    /**
     * AI cartoon request to servant wupui; the task-flow call below goes to ompapi.
     */
    @WupFunc(servant = "wupui", value = "ai_cartoon_one2n")
    NSObservable<AiCartoonOne2NRsp> requestAiCartoonOne2n(AiCartoonOne2NReq req);

    @WupFunc(servant = "ompapi", value = "addTaskFlow")
    NSObservable<OmpAddTaskFlowRsp> addTaskFlow(OmpAddTaskFlowReq req);
}
