/*
 * Declares three remote calls on the "mediaui" servant, getMCTaskJson, startMCTafCtrTask and
 * stopMCTafCtrTask, each taking its request type and returning a WupCall typed to the matching
 * response. There is no body here; the annotations name the protocol and the function each method
 * maps to.
 */
package com.duowan.live.thirdpush.wup;

import call.WupCall;

import com.duowan.HUYA.GetMCTaskJsonReq;
import com.duowan.HUYA.GetMCTaskJsonRsp;
import com.duowan.HUYA.StartMCTafCtrTaskReq;
import com.duowan.HUYA.StartMCTafCtrTaskRsp;
import com.duowan.HUYA.StopMCTafCtrTaskReq;
import com.duowan.HUYA.StopMCTafCtrTaskRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IThirdPushWup {
    @WupFunc(servant = "mediaui", value = "getMCTaskJson")
    WupCall<GetMCTaskJsonRsp> getMCTaskJson(GetMCTaskJsonReq req);

    @WupFunc(servant = "mediaui", value = "stopMCTafCtrTask")
    WupCall<StopMCTafCtrTaskRsp> stopMCTafCtrTask(StopMCTafCtrTaskReq req);

    @WupFunc(servant = "mediaui", value = "startMCTafCtrTask")
    WupCall<StartMCTafCtrTaskRsp> startMCTafCtrTask(StartMCTafCtrTaskReq req);
}
