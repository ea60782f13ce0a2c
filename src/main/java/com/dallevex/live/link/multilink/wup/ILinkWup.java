/*
 * Declares the remote calls for linking streams, each bound by @WupFunc to a server function and
 * servant and returning a WupCall of its response struct. Callers get an implementation with
 * NS.get(ILinkWup.class), as LinkReqModule does for the search and link-action calls. The Java
 * method name need not equal the server name: sytaToSearch calls sytatoSearchWithoutLimit on
 * presenterui, and the calls are spread over the wupui, mobileui and presenterui servants.
 */
package com.dallevex.live.link.multilink.wup;

import call.WupCall;

import com.duowan.HUYA.CancelSytaToMatchReq;
import com.duowan.HUYA.CancelSytaToMatchRsp;
import com.duowan.HUYA.CreateSytaToMatchReq;
import com.duowan.HUYA.CreateSytaToMatchRsp;
import com.duowan.HUYA.DeliverSytaToDataReq;
import com.duowan.HUYA.DeliverSytaToDataRsp;
import com.duowan.HUYA.HeartbeatSytaToMatchReq;
import com.duowan.HUYA.HeartbeatSytaToMatchRsp;
import com.duowan.HUYA.SytaToSearchReq;
import com.duowan.HUYA.SytaToSearchRsp;
import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.HUYA.MVideoSytaToActionRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface ILinkWup {

    /**
     * 查询主播
     */
    @WupFunc(value = "sytatoSearchWithoutLimit", servant = "presenterui")
    WupCall<SytaToSearchRsp> sytaToSearch(SytaToSearchReq req);

    /**
     * 取消连麦匹配
     */
    @WupFunc(value = "cancelSytaToMatch", servant = "wupui")
    WupCall<CancelSytaToMatchRsp> cancelSytaToMatch(CancelSytaToMatchReq req);

    /**
     * 连麦动作，邀请，接受，挂断等
     */
    @WupFunc(value = "MVideoSytaToAction", servant = "mobileui")
    WupCall<MVideoSytaToActionRsp> mVideoSytaToAction(MVideoSytaToActionReq req);

    /**
     * 创建连麦匹配
     */
    @WupFunc(value = "createSytaToMatch", servant = "wupui")
    WupCall<CreateSytaToMatchRsp> createSytaToMatch(CreateSytaToMatchReq req);

    /**
     * 连麦匹配心跳
     */
    @WupFunc(value = "heartbeatSytaToMatch", servant = "wupui")
    WupCall<HeartbeatSytaToMatchRsp> heartbeatSytaToMatch(HeartbeatSytaToMatchReq req);

    /**
     * 把互动游戏的数据推给连麦会话里的成员
     */
    @WupFunc(value = "deliverSytaToData", servant = "mobileui")
    WupCall<DeliverSytaToDataRsp> deliverSytaToData(DeliverSytaToDataReq req);

}
