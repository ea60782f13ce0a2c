/*
 * Declares the integral feature's remote calls for the NS network layer: claiming a prize and
 * fetching recommended profile tasks on the webActUI servant, and fetching the presenter entrance
 * info on wupui. Each method returns a WupCall typed to its own response.
 */
package com.dallevex.live.anchor.integral.wup;

import call.WupCall;

import com.duowan.ActTask.GetProfileRecommendTaskListReq;
import com.duowan.ActTask.GetProfileRecommendTaskListResp;
import com.duowan.ActTask.ReceivePrizeReq;
import com.duowan.ActTask.ReceivePrizeResp;
import com.duowan.HUYA.GetPresenterHuYiEntranceInfoReq;
import com.duowan.HUYA.GetPresenterHuYiEntranceInfoRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * @Description 积分wup接口
 */

@NSApi(value = WupProtocol.class)
public interface IntegralWup {

    @WupFunc(value = "receivePrize", servant = "webActUI")
    WupCall<ReceivePrizeResp> receivePrize(ReceivePrizeReq req);

    @WupFunc(value = "getProfileRecommendTaskList", servant = "webActUI")
    WupCall<GetProfileRecommendTaskListResp> getProfileRecommendTaskList(GetProfileRecommendTaskListReq req);

    /**
     * The attributes are listed in the other order here, but the annotation reads them by name, so
     * the binding works the same way as the two above.
     */
    @WupFunc(servant = "wupui", value = "getPresenterHuYiEntranceInfo")
    WupCall<GetPresenterHuYiEntranceInfoRsp> getPresenterHuYiEntranceInfo(GetPresenterHuYiEntranceInfoReq req);
}
