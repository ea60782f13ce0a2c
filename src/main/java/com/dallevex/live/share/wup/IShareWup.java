/*
 * Declares one WupProtocol call: a GetLiveShareInfoBatchReq goes to function getLiveSharePresenter
 * on servant mobileui, and the reply comes back as a WupCall of GetLiveShareInfoBatchRsp.
 */
package com.dallevex.live.share.wup;

import call.WupCall;

import com.duowan.HUYA.GetLiveShareInfoBatchReq;
import com.duowan.HUYA.GetLiveShareInfoBatchRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IShareWup {

    @WupFunc(servant = "mobileui", value = "getLiveSharePresenter")
    WupCall<GetLiveShareInfoBatchRsp> fetchLiveShareInfoBatch(GetLiveShareInfoBatchReq req);
}
