/*
 * Declares remote calls for presenter revenue, gift details, match replies and red-bag entrance
 * info. Each call is tied by its annotation to a servant and function name, and each returns a
 * WupCall of the matching response.
 */
package com.duowan.live.one.module.props.wup;

import call.WupCall;

import com.duowan.AnchorGiftVote.ReplyMatchReq;
import com.duowan.AnchorGiftVote.ReplyMatchRsp;
import com.duowan.HUYA.GetRedBagEntranceInfoRsp;
import com.duowan.HUYA.QueryGiftReq;
import com.duowan.HUYA.QueryGiftRsp;
import com.duowan.HUYA.QueryPresenterRevenueReq;
import com.duowan.HUYA.QueryPresenterRevenueRsp;
import com.duowan.HUYA.RedBagCommReq;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IPropsWupApi {

    /**
     * The servant is set per method: this call and the match and red-bag calls go to wupui, while
     * gift details go to PropsUIServer.
     */
    @WupFunc(servant = "wupui", value = "queryPresenterRevenue")
    WupCall<QueryPresenterRevenueRsp> queryPresenterRevenue(QueryPresenterRevenueReq req);

    @WupFunc(servant = "PropsUIServer", value = "queryGiftDetails")
    WupCall<QueryGiftRsp> queryGiftDetails(QueryGiftReq req);

    @WupFunc(servant = "wupui", value = "ReplyMatch")
    WupCall<ReplyMatchRsp> replyMatch(ReplyMatchReq req);

    @WupFunc(servant = "wupui", value = "getRedBagEntranceInfo")
    WupCall<GetRedBagEntranceInfoRsp> getRedBagEntranceInfo(RedBagCommReq req);

    interface ServentName {
    }

    interface FuncName {
    }
}
