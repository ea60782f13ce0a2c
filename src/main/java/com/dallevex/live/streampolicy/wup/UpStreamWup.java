/*
 * Declares three network calls, each mapping a request type to a servant function and returning a
 * WupCall typed to the matching response. getBlockThresholdInfo and changeUpStream go to the
 * liveui servant, while modifyLiveMiscInfo goes to wupui.
 */
package com.dallevex.live.streampolicy.wup;

import call.WupCall;

import com.duowan.HUYA.ChangeUpStreamReq;
import com.duowan.HUYA.ChangeUpStreamRsp;
import com.duowan.HUYA.GetBlockThresholdInfoReq;
import com.duowan.HUYA.GetBlockThresholdInfoRsp;
import com.duowan.HUYA.ModifyLiveMiscInfoReq;
import com.duowan.HUYA.ModifyLiveMiscInfoRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface UpStreamWup {

    @WupFunc(servant = "liveui", value = "getBlockThresholdInfo")
    WupCall<GetBlockThresholdInfoRsp> getBlockThresholdInfo(GetBlockThresholdInfoReq getBlockThresholdInfoReq);

    @WupFunc(servant = "liveui", value = "changeUpStream")
    WupCall<ChangeUpStreamRsp> changeUpStream(ChangeUpStreamReq changeUpStreamReq);

    /**
     * Unlike the two calls above, this one targets the wupui servant.
     */
    @WupFunc(servant = "wupui", value = "modifyLiveMiscInfo")
    WupCall<ModifyLiveMiscInfoRsp> modifyLiveMiscInfo(ModifyLiveMiscInfoReq modifyLiveMiscInfoReq);
}
