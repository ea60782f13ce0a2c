/*
 * Declares three remote calls, each returning a WupCall wrapper: the presenter's income summary,
 * recent live reward tiers, and presenter sign recommendation. Each method's WupFunc gives the
 * servant and function name it targets.
 */
package com.dallevex.livingend.wup;

import call.WupCall;

import com.duowan.HUYA.GetPresenterSignRecommendationReq;
import com.duowan.HUYA.GetPresenterSignRecommendationRsp;
import com.duowan.PresenterServer.PresenterLatelyRewardRsp;
import com.duowan.PresenterServer.QueryLatelyRewardReq;
import com.duowan.ShopPresenter.PresenterDataSummaryReq;
import com.duowan.ShopPresenter.PresenterDataSummaryRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * NSApi binds the interface to WupProtocol, and each of the three methods names a different
 * servant.
 */
@NSApi(WupProtocol.class)
public interface ILivingEndWup {

    /**
     * 获取主播收入汇总
     *
     * @param req 请求参数
     * @return 返回用户的收入汇总信息
     */
    @WupFunc(servant = "shopMiddleUI", value = "presenterDataSummary")
    WupCall<PresenterDataSummaryRsp> getPresenterDataSummary(PresenterDataSummaryReq req);

    /**
     * 最近直播奖励档位和信息：
     *
     * @param req 请求参数
     * @return 返回最近直播奖励信息
     */
    @WupFunc(servant = "adui", value = "queryLatelyReward")
    WupCall<PresenterLatelyRewardRsp> queryLatelyReward(QueryLatelyRewardReq req);

    /**
     * 获取主播签约推荐信息
     *
     * @param req 请求参数
     * @return 返回主播信息
     */
    @WupFunc(servant = "wupui", value = "getPresenterSignRecommendation")
    WupCall<GetPresenterSignRecommendationRsp> fetchPresenterSignRecommendation(
            GetPresenterSignRecommendationReq req);
}
