/*
 * Declares the anchor-side remote calls as an NSApi interface over WupProtocol. Each method maps
 * to the server function named in its WupFunc annotation on the given servant, and returns a
 * WupCall typed to that function's response. Most calls go to the liveui servant, while
 * getLiveSummary uses commui and queryPresneterLiveIncome uses PropsUIServer. The interface holds
 * no state and imposes no order on its calls.
 */
package com.dallevex.live.anchor.wup;

import call.WupCall;

import com.duowan.HUYA.AlterAuditorReq;
import com.duowan.HUYA.AlterAuditorRsp;
import com.duowan.HUYA.GetAuditorListReq;
import com.duowan.HUYA.GetAuditorListRsp;
import com.duowan.HUYA.GetLiveHistoryByUidReq;
import com.duowan.HUYA.GetLiveHistoryByUidRsp;
import com.duowan.HUYA.GetLiveSummaryReq;
import com.duowan.HUYA.GetLiveSummaryRsp;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoStatusReq;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoStatusRsp;
import com.duowan.HUYA.GetPresenterLiveScheduleReq;
import com.duowan.HUYA.GetPresenterLiveScheduleRsp;
import com.duowan.HUYA.GetYYUserInfoReq;
import com.duowan.HUYA.GetYYUserInfoRsp;
import com.duowan.HUYA.LiveAnnouncementFetchReq;
import com.duowan.HUYA.LiveAnnouncementFetchRsp;
import com.duowan.HUYA.LiveAnnouncementSettingReq;
import com.duowan.HUYA.LiveAnnouncementSettingRsp;
import com.duowan.HUYA.QueryPresneterLiveIncomeReq;
import com.duowan.HUYA.QueryPresneterLiveIncomeRsp;
import com.duowan.HUYA.SetBadgeVReq;
import com.duowan.HUYA.SetBadgeVRsp;
import com.duowan.HUYA.SetPresenterLiveScheduleReq;
import com.duowan.HUYA.SetPresenterLiveScheduleRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

/**
 * The anchor's presenter wup calls: announcement, live schedule, live summary and history, income,
 * auditors and badge. Servants as in GameLiveWupFunction ("liveui" by default).
 */
@NSApi(value = WupProtocol.class)
public interface IPresenterWup {

    /**
     * The two announcement setters share request and response types but reach different server
     * functions, so the choice between them rests on the function wanted, not on the argument
     * type.
     */
    @WupFunc(value = "setLiveAnnouncement", servant = "liveui")
    WupCall<LiveAnnouncementSettingRsp> setLiveAnnouncement(LiveAnnouncementSettingReq req);

    @WupFunc(value = "setPresenterLiveAnnouncement", servant = "liveui")
    WupCall<LiveAnnouncementSettingRsp> setPresenterLiveAnnouncement(LiveAnnouncementSettingReq req);

    @WupFunc(value = "fetchLiveAnnouncement", servant = "liveui")
    WupCall<LiveAnnouncementFetchRsp> fetchLiveAnnouncement(LiveAnnouncementFetchReq req);

    /**
     * This call goes to commui, not liveui; changing the servant string sends the request to a
     * different server.
     */
    @WupFunc(value = "getLiveSummary", servant = "commui")
    WupCall<GetLiveSummaryRsp> getLiveSummary(GetLiveSummaryReq req);

    @WupFunc(value = "getPresenterLiveSchedule", servant = "liveui")
    WupCall<GetPresenterLiveScheduleRsp> getPresenterLiveSchedule(GetPresenterLiveScheduleReq req);

    @WupFunc(value = "setPresenterLiveSchedule", servant = "liveui")
    WupCall<SetPresenterLiveScheduleRsp> setPresenterLiveSchedule(SetPresenterLiveScheduleReq req);

    @WupFunc(value = "getPresenterLiveScheduleInfoStatus", servant = "liveui")
    WupCall<GetPresenterLiveScheduleInfoStatusRsp> getPresenterLiveScheduleInfoStatus(GetPresenterLiveScheduleInfoStatusReq req);

    @WupFunc(value = "getLiveHistoryByUid", servant = "liveui")
    WupCall<GetLiveHistoryByUidRsp> getLiveHistoryByUid(GetLiveHistoryByUidReq req);

    /**
     * The function name and the PropsUIServer servant are sent as strings, so both must stay
     * exactly as written to reach the server function.
     */
    @WupFunc(value = "queryPresneterLiveIncome", servant = "PropsUIServer")
    WupCall<QueryPresneterLiveIncomeRsp> queryPresneterLiveIncome(QueryPresneterLiveIncomeReq req);

    @WupFunc(value = "getAuditorList", servant = "liveui")
    WupCall<GetAuditorListRsp> getAuditorList(GetAuditorListReq req);

    @WupFunc(value = "alterAuditor", servant = "liveui")
    WupCall<AlterAuditorRsp> alterAuditor(AlterAuditorReq req);

    @WupFunc(value = "getYYUserInfo", servant = "liveui")
    WupCall<GetYYUserInfoRsp> getYYUserInfo(GetYYUserInfoReq req);

    @WupFunc(value = "setBadgeV", servant = "liveui")
    WupCall<SetBadgeVRsp> setBadgeV(SetBadgeVReq req);
}
