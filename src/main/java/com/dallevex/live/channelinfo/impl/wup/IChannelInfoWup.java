/*
 * Declares the remote calls the channel-info feature makes, as an interface bound to WupProtocol
 * through @NSApi. Each method pairs a servant name and a function name in @WupFunc with one
 * request type, and returns a WupCall typed to that call's response. Callers build the request
 * object, call the method and then work with the returned WupCall. The calls go to four servants
 * (wupui, liveui, mobileui, presenterui), and the interface holds no state and needs no order
 * between calls.
 */
package com.dallevex.live.channelinfo.impl.wup;

import call.WupCall;

import com.duowan.AnchorPopupConfig.GetConfigReq;
import com.duowan.AnchorPopupConfig.GetConfigRsp;
import com.duowan.HUYA.ChangeLiveInfoReq;
import com.duowan.HUYA.ChangeLiveInfoRsp;
import com.duowan.HUYA.CreateAddrReq;
import com.duowan.HUYA.CreateAddrRsp;
import com.duowan.HUYA.GetMobileLivingGameInfoReq;
import com.duowan.HUYA.GetMobileLivingGameInfoRsp;
import com.duowan.HUYA.GetPayLiveRoomPresenterSettingReq;
import com.duowan.HUYA.GetPayLiveRoomPresenterSettingRsp;
import com.duowan.HUYA.GetPresenterSignInviteReq;
import com.duowan.HUYA.GetPresenterSignInviteRsp;
import com.duowan.HUYA.GetPresenterTaskInfoReq;
import com.duowan.HUYA.GetPresenterTaskInfoRsp;
import com.duowan.HUYA.GetRecommendLiveTitleReq;
import com.duowan.HUYA.GetRecommendLiveTitleRsp;
import com.duowan.HUYA.GetRoomProfileByUserReq;
import com.duowan.HUYA.GetRoomProfileByUserRsp;
import com.duowan.HUYA.ModifyLiveRoomTitleReq;
import com.duowan.HUYA.ModifyLiveRoomTitleRsp;
import com.duowan.HUYA.OpenRtmpEndLiveReq;
import com.duowan.HUYA.PresenterNotifyPopupReq;
import com.duowan.HUYA.PresenterNotifyPopupRsp;
import com.duowan.HUYA.QueryAddrReq;
import com.duowan.HUYA.QueryAddrRsp;
import com.duowan.HUYA.ZhuShouLiveingGameListReq;
import com.duowan.HUYA.ZhuShouLiveingGameListRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IChannelInfoWup {

    /**
     * Reads presenter task info from wupui; like every call here, the response comes wrapped in a
     * WupCall rather than returned directly.
     */
    @WupFunc(servant = "wupui", value = "getPresenterTaskInfos")
    WupCall<GetPresenterTaskInfoRsp> getPresenterTaskInfos(GetPresenterTaskInfoReq req);

    /**
     * 变更直播间信息
     */
    @WupFunc(servant = "liveui", value = "changeLiveInfo")
    WupCall<ChangeLiveInfoRsp> changeLiveInfo(ChangeLiveInfoReq req);


    /**
     * The request object carries every parameter of the paid-live-room settings query, as with all
     * methods here; no extra arguments are passed.
     */
    @WupFunc(servant = "wupui", value = "getPayLiveRoomPresenterSetting")
    WupCall<GetPayLiveRoomPresenterSettingRsp> getPayLiveRoomPresenterSetting(GetPayLiveRoomPresenterSettingReq req);

    /**
     * The only call routed to the mobileui servant; its request and response types spell Liveing
     * while the function name spells Living, so search by type when tracing it.
     */
    @WupFunc(servant = "mobileui", value = "getZhuShouLivingGameList")
    WupCall<ZhuShouLiveingGameListRsp> getZhuShouLivingGameList(ZhuShouLiveingGameListReq req);


    /**
     * 获取推荐标题列表
     */
    @WupFunc(servant = "presenterui", value = "getRecommendLiveTitle")
    WupCall<GetRecommendLiveTitleRsp> getRecommendLiveTitle(GetRecommendLiveTitleReq req);


    /**
     * Typed as WupCall<Object>: no response class is declared, so callers get an untyped result
     * and should not assume a specific response type.
     */
    @WupFunc(servant = "liveui", value = "openRtmpEndLive")
    WupCall<Object> openRtmpEndLive(OpenRtmpEndLiveReq req);

    /**
     * 获取主播是否有签约的邀请
     *
     * @see GetPresenterSignInviteRsp
     */
    @WupFunc(servant = "presenterui", value = "getPresenterSignInvite")
    WupCall<GetPresenterSignInviteRsp> getPresenterSignInvite(GetPresenterSignInviteReq req);


    /**
     * 获取APP Popup弹窗的内容
     */
    @WupFunc(servant = "liveui", value = "queryPopupData")
    WupCall<PresenterNotifyPopupRsp> queryPopupData(PresenterNotifyPopupReq req);


    /**
     * 获取移动端游戏信息
     */
    @WupFunc(servant = "presenterui", value = "getMobileLivingGameInfo")
    WupCall<GetMobileLivingGameInfoRsp> getMobileLivingGameInfo(GetMobileLivingGameInfoReq req);


    /**
     * 获取个人级别的房间属性设置
     *
     * @see GetRoomProfileByUserRsp
     */
    @WupFunc(servant = "wupui", value = "getRoomProfileByUser")
    WupCall<GetRoomProfileByUserRsp> getRoomProfileByUser(GetRoomProfileByUserReq req);


    /**
     * 请求获取推流地址
     */
    @WupFunc(servant = "liveui", value = "createAddr")
    WupCall<CreateAddrRsp> createAddr(CreateAddrReq req);

    /**
     * Title changes go to wupui, while changeLiveInfo targets liveui.
     */
    @WupFunc(servant = "wupui", value = "modifyLiveRoomTitle")
    WupCall<ModifyLiveRoomTitleRsp> modifyLiveRoomTitle(ModifyLiveRoomTitleReq req);


    /**
     * Shares the liveui servant with createAddr above; one requests a push address, this one
     * queries one.
     */
    @WupFunc(servant = "liveui", value = "queryAddr")
    WupCall<QueryAddrRsp> queryAddr(QueryAddrReq req);


    @WupFunc(servant = "wupui", value = "GetPopupConfig")
    WupCall<GetConfigRsp> getPopupConfig(GetConfigReq getConfigReq);

}
