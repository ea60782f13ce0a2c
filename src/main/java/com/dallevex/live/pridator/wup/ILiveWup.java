/*
 * Declares the live-session remote calls, bound through WupProtocol by the NSApi annotation: two
 * invite calls on the "wupui" servant, and end-live, start-live and live-info lookup on "liveui".
 * Each method takes a request struct and returns a WupCall typed to its response. endLive's result
 * is typed only as JceStruct, so callers get no specific response fields.
 */
package com.dallevex.live.pridator.wup;

import call.WupCall;

import com.duowan.HUYA.PridaTorReq;
import com.duowan.HUYA.PridaTorRsp;
import com.duowan.HUYA.EndLiveReq;
import com.duowan.HUYA.GetPresenterLiveInviteInfoReq;
import com.duowan.HUYA.GetPresenterLiveInviteInfoRsp;
import com.duowan.HUYA.LiveInfoReq;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.HUYA.SendPresenterLiveInvitePushReq;
import com.duowan.HUYA.SendPresenterLiveInvitePushRsp;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface ILiveWup {

    /**
     * Maps to the remote function "getPresenterLiveInviteInfo" on "wupui".
     */
    @WupFunc(servant = "wupui", value = "getPresenterLiveInviteInfo")
    WupCall<GetPresenterLiveInviteInfoRsp> getPresenterLiveInviteInfo(GetPresenterLiveInviteInfoReq request);

    /**
     * Maps to "sendPresenterLiveInvitePush" on the same servant.
     */
    @WupFunc(servant = "wupui", value = "sendPresenterLiveInvitePush")
    WupCall<SendPresenterLiveInvitePushRsp> sendPresenterLiveInvitePush(SendPresenterLiveInvitePushReq request);

    /**
     * 结束直播
     */
    @WupFunc(servant = "liveui", value = "endLive")
    WupCall<JceStruct> endLive(EndLiveReq request);

    /**
     * 开始直播
     */
    @WupFunc(servant = "liveui", value = "pridaTor")
    WupCall<PridaTorRsp> pridaTor(PridaTorReq request);
    /**
     * 获取开播信息
     */
    @WupFunc(servant = "liveui", value = "getLiveInfoByUid")
    WupCall<LiveInfoRsp> getLiveInfoByUid(LiveInfoReq request);
}
