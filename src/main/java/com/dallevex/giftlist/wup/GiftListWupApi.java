package com.dallevex.giftlist.wup;

import call.WupCall;

import com.duowan.HUYA.FansScoreRankPanelReq;
import com.duowan.HUYA.FansScoreRankPanelRsp;
import com.duowan.HUYA.GetLiveRoomRankEntranceReq;
import com.duowan.HUYA.GetLiveRoomRankEntranceRsp;
import com.duowan.HUYA.GetPkBattleLevelInfoReq;
import com.duowan.HUYA.GetPkBattleLevelInfoRsp;
import com.duowan.HUYA.GetWeekRankPanelReq;
import com.duowan.HUYA.GetWeekRankPanelRsp;
import com.duowan.HUYA.QueryLiveIncomeDetailReq;
import com.duowan.HUYA.QueryLiveIncomeDetailRsp;
import com.duowan.HUYA.SuperFansRankPanelReq;
import com.duowan.HUYA.SuperFansRankPanelRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * 送礼物相关UI服务api
 *
 */
@NSApi(WupProtocol.class)
public interface GiftListWupApi {

    /**
     * 周星榜
     */
    @WupFunc(servant = "liveui", value = "getWeekRankPanel")
    WupCall<GetWeekRankPanelRsp> getWeekRankPanel(GetWeekRankPanelReq req);

    /**
     * PK等级信息接口
     */
    @WupFunc(servant = "wupui", value = "getPkBattleLevelInfo")
    WupCall<GetPkBattleLevelInfoRsp> getPkBattleLevelInfo(GetPkBattleLevelInfoReq req);

    /**
     * 房间贡献榜入口接口
     */
    @WupFunc(servant = "wupui", value = "getLiveRoomRankEntrance")
    WupCall<GetLiveRoomRankEntranceRsp> getLiveRoomRankEntrance(GetLiveRoomRankEntranceReq req);

    /**
     * 粉丝勋章排行榜
     */
    @WupFunc(servant = "liveui", value = "getFansScoreRankPanel")
    WupCall<FansScoreRankPanelRsp> getFansScoreRankPanel(FansScoreRankPanelReq req);

    /**
     * 查询直播(站内)收入详情
     */
    @WupFunc(servant = "wupui", value = "queryLiveIncomeDetail")
    WupCall<QueryLiveIncomeDetailRsp> queryLiveIncomeDetail(QueryLiveIncomeDetailReq req);

    /**
     * 超级粉丝榜单
     */
    @WupFunc(servant = "wupui", value = "getSuperFansRankPanel")
    WupCall<SuperFansRankPanelRsp> getSuperFansRankPanel(SuperFansRankPanelReq req);
}
