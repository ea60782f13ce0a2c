/*
 * Declares the remote calls behind the anchor info: contribution, online ranking, VIP ranking,
 * level progress and the high-resolution avatar. @NSApi binds the interface to WupProtocol, and
 * each @WupFunc maps a request type to a named function on its servant. Callers receive a WupCall
 * typed with the matching response, without building requests themselves. The servants differ from
 * method to method, so every new method needs its own.
 */
package com.duowan.live.live.living.anchorinfo.wup;

import call.WupCall;

import com.duowan.HUYA.ContributionPresenterReq;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.GetUserHDAvatarReq;
import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.GetUserOnlineRankReq;
import com.duowan.HUYA.GetUserOnlineRankRsp;
import com.duowan.HUYA.GetUserVipRankReq;
import com.duowan.HUYA.GetUserVipRankRsp;
import com.duowan.HUYA.PresenterLevelProgressReq;
import com.duowan.HUYA.PresenterLevelProgressRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IAnchorInfoWup {

    /**
     * 主播贡献值信息
     */
    @WupFunc(value = "getContributionPresenterInfo", servant = "liveui")
    WupCall<ContributionPresenterRsp> getContributionPresenterInfo(ContributionPresenterReq req);

    /**
     * 在线榜信息
     */
    @WupFunc(value = "getUserOnlineTop", servant = "wupui")
    WupCall<GetUserOnlineRankRsp> getUserOnlineTop(GetUserOnlineRankReq req);

    @WupFunc(value = "getUserVipRank", servant = "wupui")
    WupCall<GetUserVipRankRsp> getUserVipRank(GetUserVipRankReq req);

    @WupFunc(value = "getPresenterLevelProgress", servant = "presenterui")
    public WupCall<PresenterLevelProgressRsp> getPresenterLevelProgress(PresenterLevelProgressReq req);


    @WupFunc(value = "getUserHDAvatar", servant = "huyauserui")
    public WupCall<GetUserHDAvatarRsp> getUserHDAvatar(GetUserHDAvatarReq req);
}
