/*
 * Builds descriptors for remote calls whose request and reply are JCE structs. Each nested class
 * ties one request struct type to one reply struct type and names the servant and function the
 * call is addressed to, while the inherited KiwiWupFunction carries out the call. The generic base
 * sets the servant to "liveui" and leaves onResponse and onError empty, so a caller that wants the
 * result or the error must override them. Most nested classes just hand the given request to super
 * and return a fresh reply struct from getRspProxy, and calls without a reply body return null
 * there instead. A few build their own request in the constructor from WupHelper.getUserId() and
 * device data, read the cached reply while doing so, or change caching, timeout, retry count or
 * target URL.
 */
package com.duowan.live.one.wup.gamelive;

import android.os.Build;

import com.android.volley.VolleyError;
import com.duowan.HUYA.AlterAuditorReq;
import com.duowan.HUYA.AlterAuditorRsp;
import com.duowan.HUYA.BadgeConfigInfoReq;
import com.duowan.HUYA.BadgeConfigInfoRsp;
import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.BadgeReq;
import com.duowan.HUYA.BannerResourceList;
import com.duowan.HUYA.BannerResourceListReq;
import com.duowan.HUYA.BeginCharadesReq;
import com.duowan.HUYA.PridaTorReq;
import com.duowan.HUYA.PridaTorRsp;
import com.duowan.HUYA.ChangeLiveInfoReq;
import com.duowan.HUYA.ChangeLiveInfoRsp;
import com.duowan.HUYA.ChangeStreamSettingReq;
import com.duowan.HUYA.ChangeUpStreamReq;
import com.duowan.HUYA.ChangeUpStreamRsp;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.CloseVoteReq;
import com.duowan.HUYA.CloseVoteRsp;
import com.duowan.HUYA.ComponentDistributeReq;
import com.duowan.HUYA.ComponentDistributeRsp;
import com.duowan.HUYA.ContributionPresenterReq;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.ContributionRankReq;
import com.duowan.HUYA.ContributionRankRsp;
import com.duowan.HUYA.EndLiveReq;
import com.duowan.HUYA.FaceRankPresenterReq;
import com.duowan.HUYA.FaceRankPresenterRsp;
import com.duowan.HUYA.FansScoreUpReq;
import com.duowan.HUYA.FansScoreUpRsp;
import com.duowan.HUYA.FansSupportListReq;
import com.duowan.HUYA.FansSupportListRsp;
import com.duowan.HUYA.GetActiveEventInfoReq;
import com.duowan.HUYA.GetActiveEventInfoRsp;
import com.duowan.HUYA.GetAuditorListReq;
import com.duowan.HUYA.GetAuditorListRsp;
import com.duowan.HUYA.GetAuthAuditedInfoByUidReq;
import com.duowan.HUYA.GetAuthAuditedInfoByUidRsp;
import com.duowan.HUYA.GetBlockThresholdInfoReq;
import com.duowan.HUYA.GetBlockThresholdInfoRsp;
import com.duowan.HUYA.GetCharadesRankNoticeReq;
import com.duowan.HUYA.GetDynamicListByNameReq;
import com.duowan.HUYA.GetDynamicListByNameRsp;
import com.duowan.HUYA.GetGameNameInfoReq;
import com.duowan.HUYA.GetGameNameInfoRsp;
import com.duowan.HUYA.GetHotFixUpdateInfoReq;
import com.duowan.HUYA.GetHotFixUpdateInfoRsp;
import com.duowan.HUYA.GetInfoFromVGReq;
import com.duowan.HUYA.GetInfoFromVGRsp;
import com.duowan.HUYA.GetIpByDomainReq;
import com.duowan.HUYA.GetIpByDomainRsp;
import com.duowan.HUYA.GetLiveHistoryByUidReq;
import com.duowan.HUYA.GetLiveHistoryByUidRsp;
import com.duowan.HUYA.GetLiveShareCountInfoReq;
import com.duowan.HUYA.GetLiveShareCountInfoRsp;
import com.duowan.HUYA.GetLiveShareInfoBatchReq;
import com.duowan.HUYA.GetLiveShareInfoBatchRsp;
import com.duowan.HUYA.GetLiveSummaryReq;
import com.duowan.HUYA.GetLiveSummaryRsp;
import com.duowan.HUYA.GetLivingInfoReq;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.HUYA.GetLivingStreamInfoReq;
import com.duowan.HUYA.GetLivingStreamInfoRsp;
import com.duowan.HUYA.GetMobilePresenterChannelReq;
import com.duowan.HUYA.GetMobilePresenterChannelRsp;
import com.duowan.HUYA.GetMobilePropsItemReq;
import com.duowan.HUYA.GetMobilePropsItemRsp;
import com.duowan.HUYA.GetMobilePropsListReq;
import com.duowan.HUYA.GetMobilePropsListRsp;
import com.duowan.HUYA.GetMobileUpdateInfoReq;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.GetNextQuestionReq;
import com.duowan.HUYA.GetPhoneByUserIdReq;
import com.duowan.HUYA.GetPhoneByUserIdRsp;
import com.duowan.HUYA.GetPresenterAuthChannelReq;
import com.duowan.HUYA.GetPresenterAuthChannelRsp;
import com.duowan.HUYA.GetPresenterConfigReq;
import com.duowan.HUYA.GetPresenterConfigRsp;
import com.duowan.HUYA.GetPresenterSignInviteReq;
import com.duowan.HUYA.GetPresenterSignInviteRsp;
import com.duowan.HUYA.GetPresenterVeriInfoReq;
import com.duowan.HUYA.GetPresenterVeriInfoRsp;
import com.duowan.HUYA.GetPropsListReq;
import com.duowan.HUYA.GetPropsListRsp;
import com.duowan.HUYA.GetQcloudSytaToTokenReq;
import com.duowan.HUYA.GetQcloudSytaToTokenRsp;
import com.duowan.HUYA.GetRelationReq;
import com.duowan.HUYA.GetRelationRsp;
import com.duowan.HUYA.GetUserHDAvatarReq;
import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.GetUserProfileReq;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.GetUserTypeReq;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.GetYYUserInfoReq;
import com.duowan.HUYA.GetYYUserInfoRsp;
import com.duowan.HUYA.H5ActivityInfoReq;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.HostLiveShareRankReq;
import com.duowan.HUYA.HostLiveShareRankRsp;
import com.duowan.HUYA.InvitePKReq;
import com.duowan.HUYA.SytaToSearchReq;
import com.duowan.HUYA.SytaToSearchRsp;
import com.duowan.HUYA.LiveAnnouncementFetchReq;
import com.duowan.HUYA.LiveAnnouncementFetchRsp;
import com.duowan.HUYA.LiveAnnouncementSettingReq;
import com.duowan.HUYA.LiveAnnouncementSettingRsp;
import com.duowan.HUYA.LiveInfoReq;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.HUYA.LiveLaunchReq;
import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveShareRankReq;
import com.duowan.HUYA.LiveShareRankRsp;
import com.duowan.HUYA.MSytaToActionReq;
import com.duowan.HUYA.MSytaToActionRsp;
import com.duowan.HUYA.MSytaToStatReq;
import com.duowan.HUYA.MSytaToStatRsp;
import com.duowan.HUYA.MLuanchConfigReq;
import com.duowan.HUYA.MLuanchConfigRsp;
import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.HUYA.MVideoSytaToActionRsp;
import com.duowan.HUYA.MarkReadReq;
import com.duowan.HUYA.MetricDetailSet;
import com.duowan.HUYA.MetricSet;
import com.duowan.HUYA.ModPresenterListReq;
import com.duowan.HUYA.ModPresenterListRsp;
import com.duowan.HUYA.ModRelationReq;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.MsgHistoryReq;
import com.duowan.HUYA.MsgHistoryRsp;
import com.duowan.HUYA.MsgNotifySettingReq;
import com.duowan.HUYA.MsgNotifySettingRsp;
import com.duowan.HUYA.MsgSendReq;
import com.duowan.HUYA.MsgSendRsp;
import com.duowan.HUYA.MsgSessionReq;
import com.duowan.HUYA.MsgSessionRsp;
import com.duowan.HUYA.MuteRoomUserReq;
import com.duowan.HUYA.MuteRoomUserRsp;
import com.duowan.HUYA.NewIMMsgCountReq;
import com.duowan.HUYA.NewIMMsgCountRsp;
import com.duowan.HUYA.OpenRtmpAddrReq;
import com.duowan.HUYA.OpenRtmpAddrRsp;
import com.duowan.HUYA.OpenRtmpEndLiveReq;
import com.duowan.HUYA.PrensenterRankingsReq;
import com.duowan.HUYA.PrensenterRankingsRsp;
import com.duowan.HUYA.PresentHeartBeatReq;
import com.duowan.HUYA.PresenterActiveReq;
import com.duowan.HUYA.PresenterActiveRsp;
import com.duowan.HUYA.PresenterHistoryReq;
import com.duowan.HUYA.PresenterHistoryRsp;
import com.duowan.HUYA.PresenterNotifyPopupReq;
import com.duowan.HUYA.PresenterNotifyPopupRsp;
import com.duowan.HUYA.QueryCurrentGiftReq;
import com.duowan.HUYA.QueryCurrentGiftRsp;
import com.duowan.HUYA.QueryGiftReq;
import com.duowan.HUYA.QueryGiftRsp;
import com.duowan.HUYA.QueryPresneterLiveIncomeReq;
import com.duowan.HUYA.QueryPresneterLiveIncomeRsp;
import com.duowan.HUYA.QueryShowPanelReq;
import com.duowan.HUYA.QueryShowPanelRsp;
import com.duowan.HUYA.RelationListExReq;
import com.duowan.HUYA.RelationListExRsp;
import com.duowan.HUYA.RelationListReq;
import com.duowan.HUYA.RelationListRsp;
import com.duowan.HUYA.ReportMobileUpdateResultReq;
import com.duowan.HUYA.ResponesPKInvitationReq;
import com.duowan.HUYA.SendCardPackageItemReq;
import com.duowan.HUYA.SendCardPackageItemRsp;
import com.duowan.HUYA.SetBadgeVReq;
import com.duowan.HUYA.SetBadgeVRsp;
import com.duowan.HUYA.SettingFetchReq;
import com.duowan.HUYA.SettingFetchRsp;
import com.duowan.HUYA.SettingSetupReq;
import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.HUYA.GetPresenterAdReq;
import com.duowan.HUYA.GetPresenterAdRsp;
import com.duowan.HUYA.PushPresenterAdReq;
import com.duowan.HUYA.PushPresenterAdRsp;
import com.duowan.HUYA.HasSytaToPrivilegeReq;
import com.duowan.HUYA.HasSytaToPrivilegeRsp;
import com.duowan.HUYA.ShowConfReq;
import com.duowan.HUYA.ShowConfRsp;
import com.duowan.HUYA.SongListReq;
import com.duowan.HUYA.SongListRsp;
import com.duowan.HUYA.SongPlayReq;
import com.duowan.HUYA.SongSearchReq;
import com.duowan.HUYA.SongSearchRsp;
import com.duowan.HUYA.StartPKModeReq;
import com.duowan.HUYA.StartPKModeRsp;
import com.duowan.HUYA.StartPKRoundReq;
import com.duowan.HUYA.StartPKRoundRsp;
import com.duowan.HUYA.StartSpeedUpReq;
import com.duowan.HUYA.StartSpeedUpRsp;
import com.duowan.HUYA.StartVoteAndShowReq;
import com.duowan.HUYA.StartVoteAndShowRsp;
import com.duowan.HUYA.StartVoteReq;
import com.duowan.HUYA.StartVoteRsp;
import com.duowan.HUYA.StopCharadesReq;
import com.duowan.HUYA.StopPKModeReq;
import com.duowan.HUYA.StopPKModeRsp;
import com.duowan.HUYA.StopPKReq;
import com.duowan.HUYA.StopPKRsp;
import com.duowan.HUYA.StopShowReq;
import com.duowan.HUYA.StopShowRsp;
import com.duowan.HUYA.StopVoteReq;
import com.duowan.HUYA.StopVoteRsp;
import com.duowan.HUYA.SubscribeReq;
import com.duowan.HUYA.SubscribeResp;
import com.duowan.HUYA.SubscribeStatusReq;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.SubscribeToPresenterListResp;
import com.duowan.HUYA.SubscribedCountReq;
import com.duowan.HUYA.SubscribedCountResp;
import com.duowan.HUYA.SwitchMsgNotifyReq;
import com.duowan.HUYA.TransMsgToViewerReq;
import com.duowan.HUYA.TransMsgToViewerRsp;
import com.duowan.HUYA.UnsubscribeReq;
import com.duowan.HUYA.UnsubscribeResp;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.VOperationRecordReq;
import com.duowan.HUYA.VOperationRecordRsp;
import com.duowan.HUYA.VipBarListRsp;
import com.duowan.HUYA.VipListReq;
import com.duowan.HUYA.WeekRankListReq;
import com.duowan.HUYA.WeekRankListRsp;
import com.duowan.HUYA.WeekStarProps;
import com.duowan.HUYA.WeekStarPropsIds;
import com.duowan.HUYA.WeekStarPropsIdsReq;
import com.duowan.HUYA.WeekStarPropsReq;
import com.duowan.HUYA.ZhuShouLiveingGameListReq;
import com.duowan.HUYA.ZhuShouLiveingGameListRsp;
import com.duowan.HUYA.setMobilePushTokenInfoReq;
import com.duowan.HUYA.setMobilePushTokenInfoRsp;
import com.duowan.HUYA.unbindMobilePushTokenReq;
import com.duowan.HUYA.unbindMobilePushTokenRsp;
import com.duowan.MLIVE.EnterLiveByChannelReq;
import com.duowan.MLIVE.EnterLiveByChannelRsp;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.dallevex.sdk.live.utils.DeviceUtils;
import com.duowan.HUYA.StartMakeFriendsPKReq;
import com.duowan.HUYA.StartMakeFriendsPKRsp;
import com.duowan.HUYA.StopMakeFriendsPKReq;
import com.duowan.HUYA.StopMakeFriendsPKRsp;
import com.duowan.HUYA.GetMakeFriendsPKInfoReq;
import com.duowan.HUYA.GetMakeFriendsPKInfoRsp;
import com.duowan.HUYA.GetMakeFriendsPKPrivilegeReq;
import com.duowan.HUYA.GetMakeFriendsPKPrivilegeRsp;
import com.duowan.HUYA.GuestWeekRankListReq;
import com.duowan.HUYA.GuestWeekRankListRsp;
import com.duowan.live.one.wup.KiwiWupFunction;
import com.duowan.live.one.wup.WupConstants;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

/**
 * Req and Rsp are both bound to JceStruct, so every nested class names concrete struct types or
 * uses bare JceStruct for a call without a reply. Whatever WupConstants.GameLive declares is
 * inherited by every nested class through this type.
 */
public abstract class GameLiveWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.GameLive {
    /**
     * 4 * 1000 evaluates to 4000. The field is private, so only this class and its nested classes
     * can read it.
     */
    private static final int HOMEPAGE_REQUEST_TIMEOUT = 4 * 1000;

    /**
     * Every subclass without its own getServantName override is sent to "liveui". Several
     * subclasses also return "liveui" explicitly, which keeps them on that servant even if this
     * default is ever changed.
     */
    @Override
    public String getServantName() {
        return "liveui";
    }

    /**
     * The given struct becomes the request held by the base class. Constructors that build their
     * own request pass a new empty struct here and then fill it through getRequest(), so super
     * must run first.
     */
    public GameLiveWupFunction(Req req) {
        super(req);
    }

    /**
     * Left empty on purpose, so a call made through an unmodified subclass drops its reply. The
     * isExpired flag comes from the base class and is ignored here as well.
     */
    @Override
    public void onResponse(Rsp rsp, boolean isExpired) {

    }

    /**
     * An error is swallowed silently unless the caller overrides this method. The VolleyError type
     * shows that the base class reports transport failures through Volley.
     */
    @Override
    public void onError(VolleyError volleyError) {

    }

    /**
     * This is the one call in this class sent to the "videogateway" servant. Its reply is read
     * into a fresh GetInfoFromVGRsp.
     */
    public static class GetInfoFromVG extends GameLiveWupFunction<GetInfoFromVGReq, GetInfoFromVGRsp> {
        public GetInfoFromVG(GetInfoFromVGReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "videogateway";
        }

        @Override
        public String getFuncName() {
            return "GetInfoFromVG";
        }

        @Override
        public GetInfoFromVGRsp getRspProxy() {
            return new GetInfoFromVGRsp();
        }
    }

    /**
     * Ends a stream that was opened through the RTMP address call (GetOpenRtmpAddr). It uses the
     * remote name "openRtmpEndLive", which is separate from EndLive's "endLive" and takes a
     * different request type.
     */
    public static class OpenRtmpEndLive extends GameLiveWupFunction<OpenRtmpEndLiveReq, JceStruct> {
        public OpenRtmpEndLive(OpenRtmpEndLiveReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "openRtmpEndLive";
        }

        /**
         * Returns null because this call has no reply struct, which is why Rsp is the bare
         * JceStruct.
         */
        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        /**
         * Repeats the base default, so this call stays on "liveui" whatever the base returns.
         */
        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * A heartbeat on the "onlineui" servant with no reply struct. How often it is sent is up to
     * the caller, because this class only describes a single call.
     */
    public static class HeartBeat extends GameLiveWupFunction<PresentHeartBeatReq, JceStruct> {

        public HeartBeat(PresentHeartBeatReq presentHeartBeatReq) {
            super(presentHeartBeatReq);
        }

        @Override
        public String getServantName() {
            return "onlineui";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        /**
         * The remote name starts with a capital O and must match the server exactly.
         */
        @Override
        public String getFuncName() {
            return "OnLiveHeartBeat";
        }
    }

    /**
     * Reports that a song was played, on the default servant. It has no reply struct, so there is
     * nothing to decode.
     */
    public static class ReportSongPlay extends GameLiveWupFunction<SongPlayReq, JceStruct> {

        public ReportSongPlay(SongPlayReq req) {
            super(req);
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getFuncName() {
            return "reportSongPlay";
        }
    }

    /**
     * Song search and the song list below both use the default servant and each return a fresh
     * reply struct.
     */
    public static class SearchSong extends GameLiveWupFunction<SongSearchReq, SongSearchRsp> {

        public SearchSong(SongSearchReq songSearchReq) {
            super(songSearchReq);
        }

        @Override
        public String getFuncName() {
            return "searchSong";
        }

        @Override
        public SongSearchRsp getRspProxy() {
            return new SongSearchRsp();
        }
    }

    /**
     * Fetches the song list, which needs its own request type distinct from the search request.
     */
    public static class GetSongList extends GameLiveWupFunction<SongListReq, SongListRsp> {

        public GetSongList(SongListReq songListReq) {
            super(songListReq);
        }

        @Override
        public String getFuncName() {
            return "getSongList";
        }

        @Override
        public SongListRsp getRspProxy() {
            return new SongListRsp();
        }
    }

    /**
     * Uses the remote name "endLive" on the default servant. The end call for RTMP streams is
     * OpenRtmpEndLive, which has a different name and request type.
     */
    public static class EndLive extends GameLiveWupFunction<EndLiveReq, JceStruct> {

        public EndLive(EndLiveReq req) {
            super(req);
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getFuncName() {
            return "endLive";
        }
    }

    /**
     * Starts a live. Its reply arrives as PridaTorRsp, unlike EndLive, which expects none.
     */
    public static class PridaTor extends GameLiveWupFunction<PridaTorReq, PridaTorRsp> {

        public PridaTor(PridaTorReq pridaTorReq) {
            super(pridaTorReq);
        }

        /**
         * The remote name is sent exactly as written, in lower camel case.
         */
        @Override
        public String getFuncName() {
            return "pridaTor";
        }

        @Override
        public PridaTorRsp getRspProxy() {
            return new PridaTorRsp();
        }
    }

    /**
     * Sent to the default servant under the remote name "doLaunch", with LiveLaunchRsp as the
     * reply.
     */
    public static class DoLaunch extends GameLiveWupFunction<LiveLaunchReq, LiveLaunchRsp> {

        public DoLaunch(LiveLaunchReq liveLaunchReq) {
            super(liveLaunchReq);
        }

        @Override
        public String getFuncName() {
            return "doLaunch";
        }

        @Override
        public LiveLaunchRsp getRspProxy() {
            return new LiveLaunchRsp();
        }
    }

    /**
     * Registers a push token, and UnbindMobilePushToken undoes it. Both name "liveui" explicitly
     * and return their own reply structs.
     */
    public static class SetMobilePushTokenInfo extends GameLiveWupFunction<setMobilePushTokenInfoReq, setMobilePushTokenInfoRsp> {

        public SetMobilePushTokenInfo(setMobilePushTokenInfoReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "liveui";
        }

        @Override
        public String getFuncName() {
            return "setMobilePushTokenInfo";
        }

        @Override
        public setMobilePushTokenInfoRsp getRspProxy() {
            return new setMobilePushTokenInfoRsp();
        }
    }

    /**
     * The counterpart of SetMobilePushTokenInfo. It takes its own request type, so the two calls
     * cannot share a request struct.
     */
    public static class UnbindMobilePushToken extends GameLiveWupFunction<unbindMobilePushTokenReq, unbindMobilePushTokenRsp> {

        public UnbindMobilePushToken(unbindMobilePushTokenReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "liveui";
        }

        @Override
        public String getFuncName() {
            return "unbindMobilePushToken";
        }

        @Override
        public unbindMobilePushTokenRsp getRspProxy() {
            return new unbindMobilePushTokenRsp();
        }
    }

    /**
     * The remote name "queryCurrentLiveDetails" differs from the class name. The call goes to the
     * "PropsUIServer" servant rather than the default.
     */
    public static class QueryCurrentGift extends GameLiveWupFunction<QueryCurrentGiftReq, QueryCurrentGiftRsp> {
        public QueryCurrentGift(QueryCurrentGiftReq req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return "PropsUIServer";
        }

        @Override
        public String getFuncName() {
            return "queryCurrentLiveDetails";
        }

        @Override
        public QueryCurrentGiftRsp getRspProxy() {
            return new QueryCurrentGiftRsp();
        }
    }

    /**
     * Changes the stream settings with no reply struct, on the default servant.
     */
    public static class ChangeStreamSetting extends GameLiveWupFunction<ChangeStreamSettingReq, JceStruct> {

        public ChangeStreamSetting(ChangeStreamSettingReq req) {
            super(req);
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getFuncName() {
            return "changeStreamSetting";
        }
    }

    /**
     * The class name starts with a lowercase letter. Its reply SendCardPackageItemRsp is decoded
     * from the default servant.
     */
    public static class sendCardPackageItem extends GameLiveWupFunction<SendCardPackageItemReq, SendCardPackageItemRsp> {

        public sendCardPackageItem(SendCardPackageItemReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "sendCardPackageItem";
        }

        @Override
        public SendCardPackageItemRsp getRspProxy() {
            return new SendCardPackageItemRsp();
        }
    }

    /**
     * Builds its own request. Both constructors fill tId with the current user id, and only the
     * int constructor also sets iType.
     */
    public static class getMLaunchConfig extends GameLiveWupFunction<MLuanchConfigReq, MLuanchConfigRsp> {

        /**
         * iType is copied unchanged into the request, for example 3 gives iType 3.
         */
        public getMLaunchConfig(int iType) {
            super(new MLuanchConfigReq());
            MLuanchConfigReq request = getRequest();
            // Reads the current user id at construction time, so a later change of user does not
            // affect a descriptor that has already been built.
            request.setTId(WupHelper.getUserId());
            request.setIType(iType);
        }

        /**
         * iType is left at the value of a freshly constructed MLuanchConfigReq.
         */
        public getMLaunchConfig() {
            super(new MLuanchConfigReq());
            MLuanchConfigReq request = getRequest();
            request.setTId(WupHelper.getUserId());
        }

        /**
         * The remote name is spelled "getMLuanchConfig", matching the struct types rather than the
         * class name, and must be sent as written.
         */
        @Override
        public String getFuncName() {
            return "getMLuanchConfig";
        }

        @Override
        public MLuanchConfigRsp getRspProxy() {
            return new MLuanchConfigRsp();
        }

        /**
         * Returning true opts this call into the base class's custom cache, which is also used by
         * the two update-info calls below.
         */
        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }
    }

    /**
     * Builds a hot-fix update query from a user id, device info, a tinker id and the md5 of the
     * last cached reply. The call goes to "mobileui".
     */
    public static class getHotFixUpdateInfo extends GameLiveWupFunction<GetHotFixUpdateInfoReq, GetHotFixUpdateInfoRsp> {

        /**
         * The Config key from which a user id is read in the constructor; this class only reads it
         * and never writes it.
         */
        public static final String LAST_UID = "last_uid";

        /**
         * Exposed for callers to compare against fields of the reply; this class itself does not
         * read it.
         */
        public static final int HAS_UPDATE = 1;

        /**
         * tinkerId is copied into the request as given. The rest of the request comes from Config,
         * Build, DeviceUtils and the cache.
         */
        public getHotFixUpdateInfo(int tinkerId) {
            super(new GetHotFixUpdateInfoReq());
            GetHotFixUpdateInfoReq request = getRequest();
            UserId userId = WupHelper.getUserId();

            Config config = Config.getInstance(BaseApp.gContext);
            // Returns 0 when the key has never been stored, and the check below treats that as
            // "keep the current id".
            long uid = config.getLong(LAST_UID, 0);

            // Only a nonzero stored uid replaces lUid in the UserId from WupHelper. A stored 12345
            // gives lUid 12345 with the other fields as returned, and a stored 0 leaves the id as
            // returned.
            if (uid != 0) {
                userId.setLUid(uid);
            }
            request.setTId(userId);
            // The model, OS release and IMEI are joined with "&" in that order, giving a string of
            // the form MODEL&RELEASE&IMEI. getUserHDAvatar and the other two update calls build
            // the same string.
            request.setSSystemMobileInfo(Build.MODEL + "&" + Build.VERSION.RELEASE + "&" + DeviceUtils.getImei(BaseApp.gContext));
            request.setITinkerId(tinkerId);

            // The cache is read inside the constructor, so it must be usable right after super
            // returns. Before any reply has been stored, data is null and sMd5 keeps its default.
            GetHotFixUpdateInfoRsp response = getCache().data;
            if (response != null) {
                // Sends back the md5 field of the last cached reply, which ties each new request
                // to whatever reply the cache last held.
                request.setSMd5(response.getSMd5());
            }
        }

        @Override
        public String getFuncName() {
            return "getHotFixUpdateInfo";
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public GetHotFixUpdateInfoRsp getRspProxy() {
            return new GetHotFixUpdateInfoRsp();
        }

        /**
         * Long.MAX_VALUE means no finite age makes the cached reply stale. The md5 read in the
         * constructor therefore comes from the last stored reply, however old it is.
         */
        @Override
        public long getCacheExpireTimeMillis() {
            return Long.MAX_VALUE;
        }

        /**
         * Turns on the custom cache that the constructor reads through getCache().
         */
        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }
    }

    /**
     * Builds the app update query on "mobileui" in the same way as getHotFixUpdateInfo. The
     * difference is that the caller passes the uid instead of it being read from Config, and no
     * tinker id is set.
     */
    public static class getMobileUpdateInfo extends GameLiveWupFunction<GetMobileUpdateInfoReq, GetMobileUpdateInfoRsp> {

        /**
         * These constants are exposed for callers reading the reply: HAS_UPDATE 1 and
         * UPDATE_TYPE_FORCE 2, then the three tip levels 0 to 2, then ALLOW_SILENCE_DOWN 1. None
         * of them are read in this class.
         */
        public static final int HAS_UPDATE = 1;

        public static final int UPDATE_TYPE_FORCE = 2;

        public static final int TIP_TYPE_URGENT = 0;

        public static final int TIP_TYPE_NORMAL = 1;

        public static final int TIP_TYPE_WEAK = 2;

        public static final int ALLOW_SILENCE_DOWN = 1;

        /**
         * A uid of 0 keeps the id from WupHelper.getUserId(), and any other value replaces its
         * lUid. For example, uid 42 sends lUid 42.
         */
        public getMobileUpdateInfo(long uid) {
            super(new GetMobileUpdateInfoReq());
            GetMobileUpdateInfoReq request = getRequest();
            UserId userId = WupHelper.getUserId();
            if (uid != 0) {
                userId.setLUid(uid);
            }
            request.setTId(userId);
            // Device info is built in the same MODEL&RELEASE&IMEI form as for the hot-fix query.
            request.setSSystemMobileInfo(Build.MODEL + "&" + Build.VERSION.RELEASE + "&" + DeviceUtils.getImei(BaseApp.gContext));

            // Reads this class's own cache, then echoes the cached reply's md5 just as the hot-fix
            // query does. The md5 is left unset when nothing is cached yet.
            GetMobileUpdateInfoRsp response = getCache().data;
            if (response != null) {
                request.setSMd5(response.getSMd5());
            }
        }

        @Override
        public String getFuncName() {
            return "getMobileUpdateInfo";
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public GetMobileUpdateInfoRsp getRspProxy() {
            return new GetMobileUpdateInfoRsp();
        }

        @Override
        public long getCacheExpireTimeMillis() {
            // Cached replies never count as expired by age, which keeps the md5 available across
            // any length of time.
            return Long.MAX_VALUE;
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }
    }

    /**
     * Reports how an update download or install ended. No reply is decoded, and the call goes to
     * "mobileui".
     */
    public static class reportMobileUpdateResult extends GameLiveWupFunction<ReportMobileUpdateResultReq, JceStruct> {

        /**
         * iType values sent in the request are 0 for a successful download, 1 for a failed
         * download, 2 for a successful install and 3 for a failed install.
         */
        public static final int TYPE_DOWNLOAD_SUCCEED = 0;

        public static final int TYPE_DOWNLOAD_FAIL = 1;

        public static final int TYPE_INSTALL_SUCCEED = 2;

        public static final int TYPE_INSTALL_FAIL = 3;

        /**
         * iRuleId is copied unchanged, and the user id and device string are filled in here. The
         * caller therefore only supplies the rule and the outcome type.
         */
        public reportMobileUpdateResult(int iRuleId, int iType) {
            super(new ReportMobileUpdateResultReq());
            ReportMobileUpdateResultReq request = getRequest();
            request.setTId(WupHelper.getUserId());
            request.setIRuleId(iRuleId);
            request.setIType(iType);
            request.setSSystemMobileInfo(Build.MODEL + "&" + Build.VERSION.RELEASE + "&" + DeviceUtils.getImei(BaseApp.gContext));
        }

        @Override
        public String getFuncName() {
            return "reportMobileUpdateResult";
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }
    }

    /**
     * Fetches a token on "mobileui". The constructor parameter is a GetQcloudSytaToTokenReq
     * whatever its name suggests.
     */
    public static class GetQcloudSytaToToken extends GameLiveWupFunction<GetQcloudSytaToTokenReq, GetQcloudSytaToTokenRsp> {
        public GetQcloudSytaToToken(GetQcloudSytaToTokenReq getDynamicListByNameReq) {
            super(getDynamicListByNameReq);
        }

        @Override
        public String getFuncName() {
            return "getQcloudSytaToToken";
        }

        @Override
        public GetQcloudSytaToTokenRsp getRspProxy() {
            return new GetQcloudSytaToTokenRsp();
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }
    }

    /**
     * Names "liveui" explicitly and decodes a GetDynamicListByNameRsp.
     */
    public static class GetDynamicListByName extends GameLiveWupFunction<GetDynamicListByNameReq, GetDynamicListByNameRsp> {

        public GetDynamicListByName(GetDynamicListByNameReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getDynamicListByName";
        }

        @Override
        public GetDynamicListByNameRsp getRspProxy() {
            return new GetDynamicListByNameRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Reads user settings; SetUserSetting below writes them. Both are explicitly on "liveui" and
     * have their own reply structs.
     */
    public static class GetUserSetting extends GameLiveWupFunction<SettingFetchReq, SettingFetchRsp> {
        public GetUserSetting(SettingFetchReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getUserSetting";
        }

        @Override
        public SettingFetchRsp getRspProxy() {
            return new SettingFetchRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Writes settings with a SettingSetupReq and decodes a SettingSetupRsp.
     */
    public static class SetUserSetting extends GameLiveWupFunction<SettingSetupReq, SettingSetupRsp> {
        public SetUserSetting(SettingSetupReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "setUserSetting";
        }

        @Override
        public SettingSetupRsp getRspProxy() {
            return new SettingSetupRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Requests an RTMP push address. OpenRtmpEndLive is the matching call that ends such a stream.
     */
    public static class GetOpenRtmpAddr extends GameLiveWupFunction<OpenRtmpAddrReq, OpenRtmpAddrRsp> {

        public GetOpenRtmpAddr(OpenRtmpAddrReq openRtmpAddrReq) {
            super(openRtmpAddrReq);
        }

        @Override
        public String getFuncName() {
            return "getOpenRtmpAddr";
        }

        @Override
        public OpenRtmpAddrRsp getRspProxy() {
            return new OpenRtmpAddrRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * One of the calls on the "huyauserui" servant rather than the default.
     */
    public static class getUserHDAvatar extends GameLiveWupFunction<GetUserHDAvatarReq, GetUserHDAvatarRsp> {

        public getUserHDAvatar(GetUserHDAvatarReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getUserHDAvatar";
        }

        @Override
        public GetUserHDAvatarRsp getRspProxy() {
            return new GetUserHDAvatarRsp();
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }
    }

    /**
     * Share count info is served by "mobileui" rather than "liveui".
     */
    public static class getLiveShareCountInfo extends GameLiveWupFunction<GetLiveShareCountInfoReq, GetLiveShareCountInfoRsp> {

        public getLiveShareCountInfo(GetLiveShareCountInfoReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getLiveShareCountInfo";
        }

        @Override
        public GetLiveShareCountInfoRsp getRspProxy() {
            return new GetLiveShareCountInfoRsp();
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }
    }

    /**
     * subscribe, unsubscribe and getSubscribeStatus all name "liveui" explicitly, and each has its
     * own request and reply types.
     */
    public static class subscribe extends GameLiveWupFunction<SubscribeReq, SubscribeResp> {
        public subscribe(SubscribeReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "subscribe";
        }

        @Override
        public SubscribeResp getRspProxy() {
            return new SubscribeResp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Undoes subscribe. Its request is an UnsubscribeReq and its reply is read into an
     * UnsubscribeResp.
     */
    public static class unsubscribe extends GameLiveWupFunction<UnsubscribeReq, UnsubscribeResp> {
        public unsubscribe(UnsubscribeReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "unsubscribe";
        }

        @Override
        public UnsubscribeResp getRspProxy() {
            return new UnsubscribeResp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Queries whether a subscription exists. Its reply type uses the "Resp" suffix like the other
     * subscription replies.
     */
    public static class getSubscribeStatus extends GameLiveWupFunction<SubscribeStatusReq, SubscribeStatusResp> {
        public getSubscribeStatus(SubscribeStatusReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getSubscribeStatus";
        }

        @Override
        public SubscribeStatusResp getRspProxy() {
            return new SubscribeStatusResp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Relies on the base default servant, unlike the three subscription calls above that name it.
     */
    public static class GetSubscribedCount extends GameLiveWupFunction<SubscribedCountReq, SubscribedCountResp> {

        public GetSubscribedCount(SubscribedCountReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getSubscribedCount";
        }

        @Override
        public SubscribedCountResp getRspProxy() {
            return new SubscribedCountResp();
        }
    }

    /**
     * The remote name "getZhuShouLivingGameList" is spelled differently from the class and struct
     * names, and the server only sees the remote name.
     */
    public static class GetZhuShouLiveingGameList extends GameLiveWupFunction<ZhuShouLiveingGameListReq, ZhuShouLiveingGameListRsp> {

        public GetZhuShouLiveingGameList(ZhuShouLiveingGameListReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getZhuShouLivingGameList";
        }

        @Override
        public ZhuShouLiveingGameListRsp getRspProxy() {
            return new ZhuShouLiveingGameListRsp();
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }
    }

    /**
     * The class name differs from the remote name "getLiveSharePresenter". The request and reply
     * are the batch share-info structs, served by "mobileui".
     */
    public static class GetLiveSharePresenter extends GameLiveWupFunction<GetLiveShareInfoBatchReq, GetLiveShareInfoBatchRsp> {

        public GetLiveSharePresenter(GetLiveShareInfoBatchReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getLiveSharePresenter";
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public GetLiveShareInfoBatchRsp getRspProxy() {
            return new GetLiveShareInfoBatchRsp();
        }
    }

    /**
     * The instant-message calls (send, history, new count, session, notify setting, mark read,
     * switch notify) all go to "huyauserui".
     */
    public static class sendIMMsg extends GameLiveWupFunction<MsgSendReq, MsgSendRsp> {

        public sendIMMsg(MsgSendReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "sendIMMsg";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public MsgSendRsp getRspProxy() {
            return new MsgSendRsp();
        }
    }

    /**
     * Message history uses MsgHistoryReq and MsgHistoryRsp on the same servant as sendIMMsg.
     */
    public static class getIMMsgHistory extends GameLiveWupFunction<MsgHistoryReq, MsgHistoryRsp> {

        public getIMMsgHistory(MsgHistoryReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getIMMsgHistory";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public MsgHistoryRsp getRspProxy() {
            return new MsgHistoryRsp();
        }
    }

    /**
     * The reply struct is BadgeInfo itself rather than a dedicated response wrapper.
     */
    public static class QueryBadgeInfo extends GameLiveWupFunction<BadgeReq, BadgeInfo> {

        public QueryBadgeInfo(BadgeReq badgeReq) {
            super(badgeReq);
        }

        @Override
        public String getFuncName() {
            return "queryBadgeInfo";
        }

        @Override
        public BadgeInfo getRspProxy() {
            return new BadgeInfo();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Sets a badge value through "setBadgeV" on "liveui".
     */
    public static class SetBadgeV extends GameLiveWupFunction<SetBadgeVReq, SetBadgeVRsp> {

        public SetBadgeV(SetBadgeVReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "setBadgeV";
        }

        @Override
        public SetBadgeVRsp getRspProxy() {
            return new SetBadgeVRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Named explicitly to "liveui" and decoded into FansScoreUpRsp.
     */
    public static class GetFansScoreUpList extends GameLiveWupFunction<FansScoreUpReq, FansScoreUpRsp> {

        public GetFansScoreUpList(FansScoreUpReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getFansScoreUpList";
        }

        @Override
        public FansScoreUpRsp getRspProxy() {
            return new FansScoreUpRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Asks for the count of new messages. Its reply NewIMMsgCountRsp comes from "huyauserui".
     */
    public static class getNewIMMsgCount extends GameLiveWupFunction<NewIMMsgCountReq, NewIMMsgCountRsp> {
        public getNewIMMsgCount(NewIMMsgCountReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getNewIMMsgCount";
        }

        @Override
        public NewIMMsgCountRsp getRspProxy() {
            return new NewIMMsgCountRsp();
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }
    }

    /**
     * The constructor parameter is a HostLiveShareRankReq despite its name. The call goes to
     * "mobileui".
     */
    public static class GetHostLiveShareRank extends GameLiveWupFunction<HostLiveShareRankReq, HostLiveShareRankRsp> {
        public GetHostLiveShareRank(HostLiveShareRankReq presentHeartBeatReq) {
            super(presentHeartBeatReq);
        }

        @Override
        public String getFuncName() {
            return "getHostLiveShareRank";
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public HostLiveShareRankRsp getRspProxy() {
            return new HostLiveShareRankRsp();
        }
    }

    /**
     * The nested class has the same simple name as the request struct, so the struct is written
     * with its full package name to avoid a clash. There is no reply struct, and the call goes to
     * "revenueui".
     */
    public static class PushBannerNotice extends GameLiveWupFunction<com.duowan.HUYA.PushBannerNotice, JceStruct> {

        public PushBannerNotice(com.duowan.HUYA.PushBannerNotice req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "pushBannerNotice";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }
    }

    /**
     * The reply type is BannerResourceList itself, decoded from "revenueui".
     */
    public static class GetBannerResourceList extends GameLiveWupFunction<BannerResourceListReq, BannerResourceList> {

        public GetBannerResourceList(BannerResourceListReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getBannerResourceList";
        }

        @Override
        public BannerResourceList getRspProxy() {
            return new BannerResourceList();
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }
    }

    /**
     * Names "liveui" explicitly and decodes FansSupportListRsp.
     */
    public static class GetFansSupportList extends GameLiveWupFunction<FansSupportListReq, FansSupportListRsp> {

        public GetFansSupportList(FansSupportListReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getFansSupportList";
        }

        @Override
        public FansSupportListRsp getRspProxy() {
            return new FansSupportListRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * The class name ends in "Req" but it describes the whole call "muteRoomUser" on the default
     * servant.
     */
    public static class SendMuteRoomUserReq extends GameLiveWupFunction<MuteRoomUserReq, MuteRoomUserRsp> {

        public SendMuteRoomUserReq(MuteRoomUserReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "muteRoomUser";
        }

        @Override
        public MuteRoomUserRsp getRspProxy() {
            return new MuteRoomUserRsp();
        }
    }

    /**
     * The remote name "MVideoSytaToAction" starts with a capital letter and must be sent exactly
     * as written.
     */
    public static class SendLinkVideoAction extends GameLiveWupFunction<MVideoSytaToActionReq, MVideoSytaToActionRsp> {

        /**
         * No getServantName override is present, so this call uses the base default "liveui".
         */
        public SendLinkVideoAction(MVideoSytaToActionReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "MVideoSytaToAction";
        }

        @Override
        public MVideoSytaToActionRsp getRspProxy() {
            return new MVideoSytaToActionRsp();
        }
    }

    /**
     * Names "liveui" explicitly and decodes GetActiveEventInfoRsp.
     */
    public static class GetActiveEventInfo extends GameLiveWupFunction<GetActiveEventInfoReq, GetActiveEventInfoRsp> {

        public GetActiveEventInfo(GetActiveEventInfoReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getActiveEventInfo";
        }

        @Override
        public GetActiveEventInfoRsp getRspProxy() {
            return new GetActiveEventInfoRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * The request type is VipListReq while the reply is VipBarListRsp. The call uses the default
     * servant.
     */
    public static class GetVipBarList extends GameLiveWupFunction<VipListReq, VipBarListRsp> {
        public GetVipBarList(VipListReq request) {
            super(request);
        }

        @Override
        public VipBarListRsp getRspProxy() {
            return new VipBarListRsp();
        }

        @Override
        public String getFuncName() {
            return "getVipBarList";
        }
    }

    /**
     * Uses the default servant and decodes GetPresenterAuthChannelRsp.
     */
    public static class GetPresenterAuthChannel extends GameLiveWupFunction<GetPresenterAuthChannelReq, GetPresenterAuthChannelRsp> {

        public GetPresenterAuthChannel(GetPresenterAuthChannelReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getPresenterAuthChannel";
        }

        @Override
        public GetPresenterAuthChannelRsp getRspProxy() {
            return new GetPresenterAuthChannelRsp();
        }
    }

    /**
     * The remote name "getComList" is much shorter than the class name. Only the string returned
     * here reaches the server.
     */
    public static class GetComponentDistribute extends GameLiveWupFunction<ComponentDistributeReq, ComponentDistributeRsp> {

        public GetComponentDistribute(ComponentDistributeReq componentDistributeReq) {
            super(componentDistributeReq);
        }

        @Override
        public String getFuncName() {
            return "getComList";
        }

        @Override
        public String getServantName() {
            return "liveui";
        }

        @Override
        public ComponentDistributeRsp getRspProxy() {
            return new ComponentDistributeRsp();
        }
    }

    /**
     * Sends exactly the same call as GetPresenterVeriInfo further down, with the same remote name,
     * servant and struct types.
     */
    public static class RequestPresentVerifyInfo extends GameLiveWupFunction<GetPresenterVeriInfoReq, GetPresenterVeriInfoRsp> {

        public RequestPresentVerifyInfo(GetPresenterVeriInfoReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getPresenterVeriInfo";
        }

        @Override
        public GetPresenterVeriInfoRsp getRspProxy() {
            return new GetPresenterVeriInfoRsp();
        }
    }

    /**
     * Fetches a single props item from "PropsUIServer"; the list calls below use the same servant.
     */
    public static class GetMobilePropsItem extends GameLiveWupFunction<GetMobilePropsItemReq, GetMobilePropsItemRsp> {

        public GetMobilePropsItem(GetMobilePropsItemReq req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return "PropsUIServer";
        }

        @Override
        public String getFuncName() {
            return "getMobilePropsItem";
        }

        @Override
        public GetMobilePropsItemRsp getRspProxy() {
            return new GetMobilePropsItemRsp();
        }
    }

    /**
     * The remote name "getWeekRankList" differs from the class name, and the call uses the default
     * servant.
     */
    public static class ContributeWeekRank extends GameLiveWupFunction<WeekRankListReq, WeekRankListRsp> {

        public ContributeWeekRank(WeekRankListReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getWeekRankList";
        }

        @Override
        public WeekRankListRsp getRspProxy() {
            return new WeekRankListRsp();
        }
    }

    /**
     * Reads the auditor list; AlertAuditor below changes it.
     */
    public static class GetAuditorList extends GameLiveWupFunction<GetAuditorListReq, GetAuditorListRsp> {

        public GetAuditorList(GetAuditorListReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getAuditorList";
        }

        @Override
        public GetAuditorListRsp getRspProxy() {
            return new GetAuditorListRsp();
        }
    }

    /**
     * The class name says "Alert" but the remote name is "alterAuditor", matching the AlterAuditor
     * struct types.
     */
    public static class AlertAuditor extends GameLiveWupFunction<AlterAuditorReq, AlterAuditorRsp> {

        public AlertAuditor(AlterAuditorReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "alterAuditor";
        }

        @Override
        public AlterAuditorRsp getRspProxy() {
            return new AlterAuditorRsp();
        }
    }

    /**
     * Uses the default servant and decodes PresenterNotifyPopupRsp.
     */
    public static class QueryPopupData extends GameLiveWupFunction<PresenterNotifyPopupReq, PresenterNotifyPopupRsp> {
        public QueryPopupData(PresenterNotifyPopupReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "queryPopupData";
        }

        @Override
        public PresenterNotifyPopupRsp getRspProxy() {
            return new PresenterNotifyPopupRsp();
        }
    }

    /**
     * The remote name is "getYYUserInfo", as the struct names are, not the class name.
     */
    public static class GetUserInfoByYY extends GameLiveWupFunction<GetYYUserInfoReq, GetYYUserInfoRsp> {
        public GetUserInfoByYY(GetYYUserInfoReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getYYUserInfo";
        }

        @Override
        public GetYYUserInfoRsp getRspProxy() {
            return new GetYYUserInfoRsp();
        }
    }

    /**
     * A duplicate of RequestPresentVerifyInfo, so either class produces the same request.
     */
    public static class GetPresenterVeriInfo extends GameLiveWupFunction<GetPresenterVeriInfoReq, GetPresenterVeriInfoRsp> {
        public GetPresenterVeriInfo(GetPresenterVeriInfoReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getPresenterVeriInfo";
        }

        @Override
        public GetPresenterVeriInfoRsp getRspProxy() {
            return new GetPresenterVeriInfoRsp();
        }
    }

    /**
     * Unlike GetLivingStreamInfo further down, this call uses GetLivingInfoReq and the remote name
     * "getLivingInfo".
     */
    public static class GetLivingInfo extends GameLiveWupFunction<GetLivingInfoReq, GetLivingInfoRsp> {
        public GetLivingInfo(GetLivingInfoReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getLivingInfo";
        }

        @Override
        public GetLivingInfoRsp getRspProxy() {
            return new GetLivingInfoRsp();
        }
    }

    /**
     * The remote name "getWeekStarPropsDetail" differs from the class name. The reply struct is
     * WeekStarProps.
     */
    public static class getWeekStarList extends GameLiveWupFunction<WeekStarPropsReq, WeekStarProps> {
        public getWeekStarList(WeekStarPropsReq listReq) {
            super(listReq);
        }

        @Override
        public String getFuncName() {
            return "getWeekStarPropsDetail";
        }

        @Override
        public WeekStarProps getRspProxy() {
            return new WeekStarProps();
        }

        public boolean shouldUseCustomCache() {
            return false;
        }

        /**
         * 3000 is shared by the three week-star calls. It is lower than the 4 * 1000 value kept in
         * the base class.
         */
        @Override
        public int getTimeout() {
            return 3000;
        }
    }

    /**
     * The remote name is "getCurWeekStarPropsIds". Like getWeekStarList, it turns off the custom
     * cache and uses a timeout of 3000.
     */
    public static class getWeekStarPropsIds extends GameLiveWupFunction<WeekStarPropsIdsReq, WeekStarPropsIds> {

        public getWeekStarPropsIds(WeekStarPropsIdsReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getCurWeekStarPropsIds";
        }

        @Override
        public WeekStarPropsIds getRspProxy() {
            return new WeekStarPropsIds();
        }

        public boolean shouldUseCustomCache() {
            return false;
        }

        @Override
        public int getTimeout() {
            return 3000;
        }
    }

    /**
     * The remote name keeps the spelling "Prensenter" from the struct types and must be sent that
     * way.
     */
    public static class getWeekStarRankList extends GameLiveWupFunction<PrensenterRankingsReq, PrensenterRankingsRsp> {

        public getWeekStarRankList(PrensenterRankingsReq listReq) {
            super(listReq);
        }

        @Override
        public String getFuncName() {
            return "getPrensenterCurWeekRankings";
        }

        @Override
        public PrensenterRankingsRsp getRspProxy() {
            return new PrensenterRankingsRsp();
        }

        public boolean shouldUseCustomCache() {
            return false;
        }

        @Override
        public int getTimeout() {
            return 3000;
        }
    }

    /**
     * The remote name "setPresenterLiveAnnouncement" differs from the class name;
     * GetMyLiveAnnouncement is the matching read.
     */
    public static class SetMyLiveAnnouncement extends GameLiveWupFunction<LiveAnnouncementSettingReq, LiveAnnouncementSettingRsp> {

        public SetMyLiveAnnouncement(LiveAnnouncementSettingReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "setPresenterLiveAnnouncement";
        }

        @Override
        public LiveAnnouncementSettingRsp getRspProxy() {
            return new LiveAnnouncementSettingRsp();
        }
    }

    /**
     * Reads the announcement with "getPresenterLiveAnnouncement" on the default servant.
     */
    public static class GetMyLiveAnnouncement extends GameLiveWupFunction<LiveAnnouncementFetchReq, LiveAnnouncementFetchRsp> {

        public GetMyLiveAnnouncement(LiveAnnouncementFetchReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getPresenterLiveAnnouncement";
        }

        @Override
        public LiveAnnouncementFetchRsp getRspProxy() {
            return new LiveAnnouncementFetchRsp();
        }
    }

    /**
     * Uses the default servant and decodes GetPresenterConfigRsp.
     */
    public static class GetPresenterConfig extends GameLiveWupFunction<GetPresenterConfigReq, GetPresenterConfigRsp> {

        public GetPresenterConfig(GetPresenterConfigReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getPresenterConfig";
        }

        @Override
        public GetPresenterConfigRsp getRspProxy() {
            return new GetPresenterConfigRsp();
        }
    }

    /**
     * User profiles come from "huyauserui".
     */
    public static class GetUserProfile extends GameLiveWupFunction<GetUserProfileReq, GetUserProfileRsp> {

        public GetUserProfile(GetUserProfileReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getUserProfile";
        }

        @Override
        public GetUserProfileRsp getRspProxy() {
            return new GetUserProfileRsp();
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }
    }

    /**
     * The spelling "Presneter" in the remote name is carried over from the struct types. The call
     * goes to "PropsUIServer".
     */
    public static class QueryPresneterLiveIncome extends GameLiveWupFunction<QueryPresneterLiveIncomeReq, QueryPresneterLiveIncomeRsp> {

        public QueryPresneterLiveIncome(QueryPresneterLiveIncomeReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "queryPresneterLiveIncome";
        }

        @Override
        public String getServantName() {
            return "PropsUIServer";
        }

        @Override
        public QueryPresneterLiveIncomeRsp getRspProxy() {
            return new QueryPresneterLiveIncomeRsp();
        }
    }

    /**
     * Uses the default servant and decodes GetUserTypeRsp.
     */
    public static class GetUserType extends GameLiveWupFunction<GetUserTypeReq, GetUserTypeRsp> {

        public GetUserType(GetUserTypeReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getUserType";
        }

        @Override
        public GetUserTypeRsp getRspProxy() {
            return new GetUserTypeRsp();
        }
    }

    /**
     * The constructor parameter is a GetCharadesRankNoticeReq despite its name. The reply is
     * CharadesRankNotice, from "mobileui".
     */
    public static class GetCharadesRankNotice extends GameLiveWupFunction<GetCharadesRankNoticeReq, CharadesRankNotice> {
        public GetCharadesRankNotice(GetCharadesRankNoticeReq getNextQuestionReq) {
            super(getNextQuestionReq);
        }

        @Override
        public String getFuncName() {
            return "getCharadesRankNotice";
        }

        @Override
        public CharadesRankNotice getRspProxy() {
            return new CharadesRankNotice();
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }
    }

    /**
     * Props lists come from "PropsUIServer". Both this call and GetPropsList raise the retry
     * limit.
     */
    public static class GetMobilePropsList extends GameLiveWupFunction<GetMobilePropsListReq, GetMobilePropsListRsp> {

        public GetMobilePropsList(GetMobilePropsListReq getPropsListReq) {
            super(getPropsListReq);
        }

        @Override
        public String getServantName() {
            return "PropsUIServer";
        }

        @Override
        public String getFuncName() {
            return "getMobilePropsList";
        }

        @Override
        public GetMobilePropsListRsp getRspProxy() {
            return new GetMobilePropsListRsp();
        }

        /**
         * Retries up to 3 times, as GetPropsList does; the other calls keep the base class's
         * setting.
         */
        @Override
        public int getMaxRetryTimes() {
            return 3;
        }
    }

    /**
     * The plain props list uses its own request type and the same servant and retry limit as
     * GetMobilePropsList.
     */
    public static class GetPropsList extends GameLiveWupFunction<GetPropsListReq, GetPropsListRsp> {
        public GetPropsList(GetPropsListReq getPropsListReq) {
            super(getPropsListReq);
        }

        @Override
        public String getServantName() {
            return "PropsUIServer";
        }

        @Override
        public String getFuncName() {
            return "getPropsList";
        }

        @Override
        public GetPropsListRsp getRspProxy() {
            return new GetPropsListRsp();
        }

        @Override
        public int getMaxRetryTimes() {
            return 3;
        }
    }

    /**
     * Uses the default servant and decodes PresenterHistoryRsp.
     */
    public static class GetPresenterHistory extends GameLiveWupFunction<PresenterHistoryReq, PresenterHistoryRsp> {

        public GetPresenterHistory(PresenterHistoryReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getPresenterHistory";
        }

        @Override
        public PresenterHistoryRsp getRspProxy() {
            return new PresenterHistoryRsp();
        }
    }

    /**
     * The remote name "getPhoneByUserId" differs from the class name.
     */
    public static class GetPhoneBind extends GameLiveWupFunction<GetPhoneByUserIdReq, GetPhoneByUserIdRsp> {
        public GetPhoneBind(GetPhoneByUserIdReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getPhoneByUserId";
        }

        @Override
        public GetPhoneByUserIdRsp getRspProxy() {
            return new GetPhoneByUserIdRsp();
        }
    }

    /**
     * The remote name "activePresenter" reverses the word order of the class name.
     */
    public static class PresenterActive extends GameLiveWupFunction<PresenterActiveReq, PresenterActiveRsp> {
        public PresenterActive(PresenterActiveReq req) {
            super(req);
        }

        @Override
        public PresenterActiveRsp getRspProxy() {
            return new PresenterActiveRsp();
        }

        @Override
        public String getFuncName() {
            return "activePresenter";
        }
    }

    /**
     * Builds the request itself from the current user id, the presenter uid and sid, and sends it
     * to the "mliveui" servant.
     */
    public static class enterLiveByChannel extends GameLiveWupFunction<EnterLiveByChannelReq, EnterLiveByChannelRsp> {

        /**
         * The request is built inline inside the super call, because super must come first. The
         * user id is read at construction time.
         */
        public enterLiveByChannel(long presenterUid, long sid) {
            super(new EnterLiveByChannelReq(WupHelper.getUserId(), presenterUid, sid));
        }

        @Override
        public String getServantName() {
            return "mliveui";
        }

        @Override
        public String getFuncName() {
            return "enterLiveByChannel";
        }

        @Override
        public EnterLiveByChannelRsp getRspProxy() {
            return new EnterLiveByChannelRsp();
        }
    }

    /**
     * Served by "mobileui" and decoded into GetMobilePresenterChannelRsp.
     */
    public static class GetMobilePresenterChannel extends GameLiveWupFunction<GetMobilePresenterChannelReq, GetMobilePresenterChannelRsp> {
        public GetMobilePresenterChannel(GetMobilePresenterChannelReq getMobilePresenterChannelReq) {
            super(getMobilePresenterChannelReq);
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }

        @Override
        public String getFuncName() {
            return "getMobilePresenterChannel";
        }

        @Override
        public GetMobilePresenterChannelRsp getRspProxy() {
            return new GetMobilePresenterChannelRsp();
        }
    }

    /**
     * Uses the default servant and decodes ModPresenterListRsp.
     */
    public static class ModPresenterList extends GameLiveWupFunction<ModPresenterListReq, ModPresenterListRsp> {

        public ModPresenterList(ModPresenterListReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "modPresenterList";
        }

        @Override
        public ModPresenterListRsp getRspProxy() {
            return new ModPresenterListRsp();
        }
    }

    /**
     * Despite the "Req" suffix, this class describes the whole "getContributionPresenterInfo"
     * call.
     */
    public static class ContributionPresenterInfoReq extends GameLiveWupFunction<ContributionPresenterReq, ContributionPresenterRsp> {

        public ContributionPresenterInfoReq(ContributionPresenterReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getContributionPresenterInfo";
        }

        @Override
        public ContributionPresenterRsp getRspProxy() {
            return new ContributionPresenterRsp();
        }
    }

    /**
     * Also a whole call despite its name, sent as "getContributionRank" with ContributionRankRsp
     * as the reply.
     */
    public static class ContributionRankListReq extends GameLiveWupFunction<ContributionRankReq, ContributionRankRsp> {

        public ContributionRankListReq(ContributionRankReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getContributionRank";
        }

        @Override
        public ContributionRankRsp getRspProxy() {
            return new ContributionRankRsp();
        }
    }

    /**
     * The relation calls below all use "huyauserui". This one reads the block list through
     * RelationListReq.
     */
    public static class getBlackList extends GameLiveWupFunction<RelationListReq, RelationListRsp> {

        public getBlackList(RelationListReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getBlackList";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public RelationListRsp getRspProxy() {
            return new RelationListRsp();
        }
    }

    /**
     * The extended relation list has its own request and reply pair.
     */
    public static class getRelationListEx extends GameLiveWupFunction<RelationListExReq, RelationListExRsp> {

        public getRelationListEx(RelationListExReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getRelationListEx";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public RelationListExRsp getRspProxy() {
            return new RelationListExRsp();
        }
    }

    /**
     * Reads a single relation, decoded into GetRelationRsp.
     */
    public static class getRelation extends GameLiveWupFunction<GetRelationReq, GetRelationRsp> {

        public getRelation(GetRelationReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getRelation";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public GetRelationRsp getRspProxy() {
            return new GetRelationRsp();
        }
    }

    /**
     * delBlack and addBlack share the same request and reply types; only the remote name chooses
     * removal or addition.
     */
    public static class delBlack extends GameLiveWupFunction<ModRelationReq, ModRelationRsp> {

        public delBlack(ModRelationReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "delBlack";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public ModRelationRsp getRspProxy() {
            return new ModRelationRsp();
        }
    }

    /**
     * Sends "addBlack" with the same ModRelationReq shape as delBlack.
     */
    public static class addBlack extends GameLiveWupFunction<ModRelationReq, ModRelationRsp> {

        public addBlack(ModRelationReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "addBlack";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public ModRelationRsp getRspProxy() {
            return new ModRelationRsp();
        }
    }

    /**
     * Sent as "switchIMMsgNotify"; there is no reply struct.
     */
    public static class switchNotifySetting extends GameLiveWupFunction<SwitchMsgNotifyReq, JceStruct> {

        public switchNotifySetting(SwitchMsgNotifyReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "switchIMMsgNotify";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }
    }

    /**
     * There is no reply struct, so Rsp is JceStruct.
     */
    public static class markReadIMMsg extends GameLiveWupFunction<MarkReadReq, JceStruct> {

        public markReadIMMsg(MarkReadReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "markReadIMMsg";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        /**
         * The declared return type MsgSessionRsp is allowed because it narrows JceStruct, but null
         * is what is returned.
         */
        @Override
        public MsgSessionRsp getRspProxy() {
            return null;
        }
    }

    /**
     * The remote name is "getIMMsgSession".
     */
    public static class GetMsgSession extends GameLiveWupFunction<MsgSessionReq, MsgSessionRsp> {

        public GetMsgSession(MsgSessionReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getIMMsgSession";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public MsgSessionRsp getRspProxy() {
            return new MsgSessionRsp();
        }
    }

    /**
     * The remote name "getIMMsgNotifySetting" differs from the class name.
     */
    public static class getMsgNotifySetting extends GameLiveWupFunction<MsgNotifySettingReq, MsgNotifySettingRsp> {

        public getMsgNotifySetting(MsgNotifySettingReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getIMMsgNotifySetting";
        }

        @Override
        public String getServantName() {
            return "huyauserui";
        }

        @Override
        public MsgNotifySettingRsp getRspProxy() {
            return new MsgNotifySettingRsp();
        }
    }

    /**
     * The only call in this class on the "ActivityUIServer" servant.
     */
    public static class GetH5ActivityInfo extends GameLiveWupFunction<H5ActivityInfoReq, H5ActivityInfoRsp> {

        public GetH5ActivityInfo(H5ActivityInfoReq h5ActivityInfoReq) {
            super(h5ActivityInfoReq);
        }

        @Override
        public String getFuncName() {
            return "getH5ActivityInfo";
        }

        @Override
        public H5ActivityInfoRsp getRspProxy() {
            return new H5ActivityInfoRsp();
        }

        @Override
        public String getServantName() {
            return "ActivityUIServer";
        }
    }

    /**
     * Names "liveui" explicitly and decodes ChangeLiveInfoRsp.
     */
    public static class ChangeLiveInfo extends GameLiveWupFunction<ChangeLiveInfoReq, ChangeLiveInfoRsp> {

        public ChangeLiveInfo(ChangeLiveInfoReq changeLiveInfoReq) {
            super(changeLiveInfoReq);
        }

        @Override
        public String getFuncName() {
            return "changeLiveInfo";
        }

        @Override
        public ChangeLiveInfoRsp getRspProxy() {
            return new ChangeLiveInfoRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Names "liveui" explicitly and decodes VOperationRecordRsp.
     */
    public static class GetVOperationRecord extends GameLiveWupFunction<VOperationRecordReq, VOperationRecordRsp> {

        public GetVOperationRecord(VOperationRecordReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getVOperationRecord";
        }

        @Override
        public VOperationRecordRsp getRspProxy() {
            return new VOperationRecordRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Gift details come from "PropsUIServer".
     */
    public static class QueryGiftDetails extends GameLiveWupFunction<QueryGiftReq, QueryGiftRsp> {

        public QueryGiftDetails(QueryGiftReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "queryGiftDetails";
        }

        @Override
        public QueryGiftRsp getRspProxy() {
            return new QueryGiftRsp();
        }

        @Override
        public String getServantName() {
            return "PropsUIServer";
        }
    }

    /**
     * Uses the default servant and decodes GetAuthAuditedInfoByUidRsp.
     */
    public static class GetAuthAuditedInfoByUid extends GameLiveWupFunction<GetAuthAuditedInfoByUidReq, GetAuthAuditedInfoByUidRsp> {

        public GetAuthAuditedInfoByUid(GetAuthAuditedInfoByUidReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getAuthAuditedInfoByUid";
        }

        @Override
        public GetAuthAuditedInfoByUidRsp getRspProxy() {
            return new GetAuthAuditedInfoByUidRsp();
        }
    }

    /**
     * Uses the default servant and decodes GetLiveHistoryByUidRsp.
     */
    public static class GetLiveHistoryByUid extends GameLiveWupFunction<GetLiveHistoryByUidReq, GetLiveHistoryByUidRsp> {

        public GetLiveHistoryByUid(GetLiveHistoryByUidReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getLiveHistoryByUid";
        }

        @Override
        public GetLiveHistoryByUidRsp getRspProxy() {
            return new GetLiveHistoryByUidRsp();
        }
    }

    /**
     * The request struct is GetGameNameInfoReq while the remote name is "getLiveGameInfo".
     */
    public static class GetLiveGameInfo extends GameLiveWupFunction<GetGameNameInfoReq, GetGameNameInfoRsp> {

        public GetLiveGameInfo(GetGameNameInfoReq gameNameInfoReq) {
            super(gameNameInfoReq);
        }

        @Override
        public String getFuncName() {
            return "getLiveGameInfo";
        }

        @Override
        public GetGameNameInfoRsp getRspProxy() {
            return new GetGameNameInfoRsp();
        }
    }

    /** The PK state of the anchor's room (star-show PK polling). */
    public static class GetPKInfo extends GameLiveWupFunction<com.duowan.HUYA.PKPresenterReq, com.duowan.HUYA.PKInfoRsp> {

        /**
         * Both struct types are written with their full package names because neither is imported
         * at the top.
         */
        public GetPKInfo(com.duowan.HUYA.PKPresenterReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getPKInfo";
        }

        @Override
        public com.duowan.HUYA.PKInfoRsp getRspProxy() {
            return new com.duowan.HUYA.PKInfoRsp();
        }
    }

    /**
     * Invites a PK opponent with no reply struct; ResponesPKInvitation is the answering side.
     */
    public static class InvitePK extends GameLiveWupFunction<InvitePKReq, JceStruct> {

        public InvitePK(InvitePKReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "invitePK";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }
    }

    /**
     * The remote name keeps the spelling "responesPKInvitation" and must be sent as written. There
     * is no reply struct.
     */
    public static class ResponesPKInvitation extends GameLiveWupFunction<ResponesPKInvitationReq, JceStruct> {

        public ResponesPKInvitation(ResponesPKInvitationReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "responesPKInvitation";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }
    }

    /**
     * Round start and stop, and mode start and stop, each have their own request and reply pair on
     * the default servant.
     */
    public static class StartPKRound extends GameLiveWupFunction<StartPKRoundReq, StartPKRoundRsp> {

        public StartPKRound(StartPKRoundReq startPKRoundReq) {
            super(startPKRoundReq);
        }

        @Override
        public String getFuncName() {
            return "startPKRound";
        }

        @Override
        public StartPKRoundRsp getRspProxy() {
            return new StartPKRoundRsp();
        }
    }

    /**
     * Uses StopPKReq and StopPKRsp.
     */
    public static class StopPK extends GameLiveWupFunction<StopPKReq, StopPKRsp> {

        public StopPK(StopPKReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "stopPK";
        }

        @Override
        public StopPKRsp getRspProxy() {
            return new StopPKRsp();
        }
    }

    /**
     * Uses StartPKModeReq and StartPKModeRsp.
     */
    public static class StartPKMode extends GameLiveWupFunction<StartPKModeReq, StartPKModeRsp> {

        public StartPKMode(StartPKModeReq startPKModeReq) {
            super(startPKModeReq);
        }

        @Override
        public String getFuncName() {
            return "startPKMode";
        }

        @Override
        public StartPKModeRsp getRspProxy() {
            return new StartPKModeRsp();
        }
    }

    /**
     * Ends PK mode with StopPKModeReq and StopPKModeRsp.
     */
    public static class StopPKMode extends GameLiveWupFunction<StopPKModeReq, StopPKModeRsp> {

        public StopPKMode(StopPKModeReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "stopPKMode";
        }

        @Override
        public StopPKModeRsp getRspProxy() {
            return new StopPKModeRsp();
        }
    }

    /**
     * startVote, stopVote and closeVote are all on "revenueui", each with its own reply type.
     */
    public static class StartVote extends GameLiveWupFunction<StartVoteReq, StartVoteRsp> {

        public StartVote(StartVoteReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "startVote";
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public StartVoteRsp getRspProxy() {
            return new StartVoteRsp();
        }
    }

    /**
     * Sends "stopVote" with StopVoteReq.
     */
    public static class StopVote extends GameLiveWupFunction<StopVoteReq, StopVoteRsp> {

        public StopVote(StopVoteReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "stopVote";
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public StopVoteRsp getRspProxy() {
            return new StopVoteRsp();
        }
    }

    /**
     * closeVote is a separate remote function from stopVote and has its own request type.
     */
    public static class CloseVote extends GameLiveWupFunction<CloseVoteReq, CloseVoteRsp> {

        public CloseVote(CloseVoteReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "closeVote";
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public CloseVoteRsp getRspProxy() {
            return new CloseVoteRsp();
        }
    }

    /**
     * Uses the default servant and decodes ChangeUpStreamRsp.
     */
    public static class ChangeUpStream extends GameLiveWupFunction<ChangeUpStreamReq, ChangeUpStreamRsp> {

        public ChangeUpStream(ChangeUpStreamReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "changeUpStream";
        }

        @Override
        public ChangeUpStreamRsp getRspProxy() {
            return new ChangeUpStreamRsp();
        }
    }

    /**
     * Uses the default servant and decodes GetBlockThresholdInfoRsp.
     */
    public static class GetBlockThresholdInfo
            extends GameLiveWupFunction<GetBlockThresholdInfoReq, GetBlockThresholdInfoRsp> {

        public GetBlockThresholdInfo(GetBlockThresholdInfoReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getBlockThresholdInfo";
        }

        @Override
        public GetBlockThresholdInfoRsp getRspProxy() {
            return new GetBlockThresholdInfoRsp();
        }
    }

    /**
     * The remote name is sent in lower case as "sytatoSearch", on "presenterui".
     */
    public static class SytatoSearch extends GameLiveWupFunction<SytaToSearchReq, SytaToSearchRsp> {
        public SytatoSearch(SytaToSearchReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "sytatoSearch";
        }

        @Override
        public String getServantName() {
            return "presenterui";
        }

        @Override
        public SytaToSearchRsp getRspProxy() {
            return new SytaToSearchRsp();
        }
    }

    /**
     * Uses the default servant and decodes GetIpByDomainRsp.
     */
    public static class GetIpByDomain extends GameLiveWupFunction<GetIpByDomainReq, GetIpByDomainRsp> {
        public GetIpByDomain(GetIpByDomainReq request) {
            super(request);
        }

        @Override
        public String getFuncName() {
            return "getIpByDomain";
        }

        @Override
        public GetIpByDomainRsp getRspProxy() {
            return new GetIpByDomainRsp();
        }
    }

    /**
     * The remote name "getConfShow" differs from the class name. The HitCall calls all go to
     * "revenueui".
     */
    public static class HitCallGetConf extends GameLiveWupFunction<ShowConfReq, ShowConfRsp> {
        public HitCallGetConf(ShowConfReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getConfShow";
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public ShowConfRsp getRspProxy() {
            return new ShowConfRsp();
        }
    }

    /**
     * The remote name "MSytaToAction" starts with a capital letter. The call uses the default
     * servant.
     */
    public static class SendSytaToRequest extends GameLiveWupFunction<MSytaToActionReq, MSytaToActionRsp> {
        /**
         * The request struct is passed to super unchanged.
         */
        public SendSytaToRequest(MSytaToActionReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "MSytaToAction";
        }

        @Override
        public MSytaToActionRsp getRspProxy() {
            return new MSytaToActionRsp();
        }
    }

    /**
     * The remote name is "getPresenterAd". The call uses the default servant.
     */
    public static class GetPresenterAd extends GameLiveWupFunction<GetPresenterAdReq, GetPresenterAdRsp> {
        /**
         * The reply is read into a fresh GetPresenterAdRsp.
         */
        public GetPresenterAd(GetPresenterAdReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getPresenterAd";
        }

        @Override
        public GetPresenterAdRsp getRspProxy() {
            return new GetPresenterAdRsp();
        }
    }

    /**
     * The remote name is "pushPresenterAd" (show an ad of the anchor on the stream, as the server
     * checks it). The call uses the default servant.
     */
    public static class PushPresenterAd extends GameLiveWupFunction<PushPresenterAdReq, PushPresenterAdRsp> {
        /**
         * Decodes PushPresenterAdRsp; it is the write-side partner of GetPresenterAd.
         */
        public PushPresenterAd(PushPresenterAdReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "pushPresenterAd";
        }

        @Override
        public PushPresenterAdRsp getRspProxy() {
            return new PushPresenterAdRsp();
        }
    }

    /**
     * The remote name is "hasSytaToPrivilege", on the "presenterui" servant.
     */
    public static class HasSytaToPrivilege extends GameLiveWupFunction<HasSytaToPrivilegeReq, HasSytaToPrivilegeRsp> {
        /**
         * The reply is read into HasSytaToPrivilegeRsp.
         */
        public HasSytaToPrivilege(HasSytaToPrivilegeReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "hasSytaToPrivilege";
        }

        @Override
        public String getServantName() {
            return "presenterui";
        }

        @Override
        public HasSytaToPrivilegeRsp getRspProxy() {
            return new HasSytaToPrivilegeRsp();
        }
    }

    /**
     * The remote name is "getMSytaToStat".
     */
    public static class GetSytaToStat extends GameLiveWupFunction<MSytaToStatReq, MSytaToStatRsp> {
        /**
         * Uses the default servant and decodes MSytaToStatRsp.
         */
        public GetSytaToStat(MSytaToStatReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getMSytaToStat";
        }

        @Override
        public MSytaToStatRsp getRspProxy() {
            return new MSytaToStatRsp();
        }
    }

    /**
     * The remote name is "startVoteAndShow", a different function from startVote.
     */
    public static class HitCallStartPlay extends GameLiveWupFunction<StartVoteAndShowReq, StartVoteAndShowRsp> {
        public HitCallStartPlay(StartVoteAndShowReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "startVoteAndShow";
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public StartVoteAndShowRsp getRspProxy() {
            return new StartVoteAndShowRsp();
        }
    }

    /**
     * Sent as "stopShow" with StopShowReq.
     */
    public static class HitCallStopPlay extends GameLiveWupFunction<StopShowReq, StopShowRsp> {
        public HitCallStopPlay(StopShowReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "stopShow";
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public StopShowRsp getRspProxy() {
            return new StopShowRsp();
        }
    }

    /**
     * The remote name "getShowPanel" differs from the class's "QueryPannel" spelling.
     */
    public static class HitCallQueryPannel extends GameLiveWupFunction<QueryShowPanelReq, QueryShowPanelRsp> {
        public HitCallQueryPannel(QueryShowPanelReq req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public String getFuncName() {
            return "getShowPanel";
        }

        @Override
        public QueryShowPanelRsp getRspProxy() {
            return new QueryShowPanelRsp();
        }
    }

    /**
     * Names "revenueui" and decodes FaceRankPresenterRsp.
     */
    public static class GetFaceRankPresenter extends GameLiveWupFunction<FaceRankPresenterReq, FaceRankPresenterRsp> {
        public GetFaceRankPresenter(FaceRankPresenterReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getFaceRankPresenter";
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public FaceRankPresenterRsp getRspProxy() {
            return new FaceRankPresenterRsp();
        }
    }

    /**
     * The charades calls are on "mobileui". Both begin and next-question decode a
     * CharadesQuestionInfo as the reply.
     */
    public static class BeginCharades extends GameLiveWupFunction<BeginCharadesReq, CharadesQuestionInfo> {
        public BeginCharades(BeginCharadesReq beginCharadesReq) {
            super(beginCharadesReq);
        }

        @Override
        public String getFuncName() {
            return "beginCharades";
        }

        @Override
        public CharadesQuestionInfo getRspProxy() {
            return new CharadesQuestionInfo();
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }
    }

    /**
     * Uses the default servant and decodes TransMsgToViewerRsp.
     */
    public static class TransMsgToViewer extends GameLiveWupFunction<TransMsgToViewerReq, TransMsgToViewerRsp> {

        public TransMsgToViewer(TransMsgToViewerReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "transMsgToViewer";
        }

        @Override
        public TransMsgToViewerRsp getRspProxy() {
            return new TransMsgToViewerRsp();
        }
    }

    /**
     * Shares its reply type with BeginCharades, so callers can handle either reply the same way.
     */
    public static class GetNextQuestion extends GameLiveWupFunction<GetNextQuestionReq, CharadesQuestionInfo> {
        public GetNextQuestion(GetNextQuestionReq getNextQuestionReq) {
            super(getNextQuestionReq);
        }

        @Override
        public String getFuncName() {
            return "getNextQuestion";
        }

        @Override
        public CharadesQuestionInfo getRspProxy() {
            return new CharadesQuestionInfo();
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }
    }

    /**
     * Ends charades with no reply struct.
     */
    public static class StopCharades extends GameLiveWupFunction<StopCharadesReq, JceStruct> {
        public StopCharades(StopCharadesReq stopCharadesReq) {
            super(stopCharadesReq);
        }

        @Override
        public String getFuncName() {
            return "stopCharades";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getServantName() {
            return "mobileui";
        }
    }

    /**
     * The badge configuration comes from "revenueui", not from the "liveui" servant used by
     * QueryBadgeInfo and SetBadgeV.
     */
    public static class getBadgeConfigInfo extends GameLiveWupFunction<BadgeConfigInfoReq, BadgeConfigInfoRsp> {
        public getBadgeConfigInfo(BadgeConfigInfoReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getBadgeConfigInfo";
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public BadgeConfigInfoRsp getRspProxy() {
            return new BadgeConfigInfoRsp();
        }
    }

    /**
     * Overrides the target URL with WupConstants.SPEEDUP_URL, so it can leave the base class's
     * endpoint even though its servant is "liveui".
     */
    public static class StartSpeedup extends GameLiveWupFunction<StartSpeedUpReq, StartSpeedUpRsp> {

        public StartSpeedup(StartSpeedUpReq req) {
            super(req);
        }

        /**
         * Only this call and the two metric calls change the URL.
         */
        @Override
        public String getUrl() {
            return WupConstants.SPEEDUP_URL;
        }

        @Override
        public String getFuncName() {
            return "startSpeedup";
        }

        @Override
        public StartSpeedUpRsp getRspProxy() {
            return new StartSpeedUpRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Metric reports go to WupConstants.METRIC_URL on the "metric" servant with no reply struct.
     */
    public static class MetricReport extends GameLiveWupFunction<MetricSet, JceStruct> {

        public MetricReport(MetricSet req) {
            super(req);
        }

        @Override
        public String getUrl() {
            return WupConstants.METRIC_URL;
        }

        @Override
        public String getFuncName() {
            return "report";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getServantName() {
            return "metric";
        }
    }

    /**
     * A second metric function on the same URL and servant, taking MetricDetailSet instead of
     * MetricSet.
     */
    public static class ReportDetailV2 extends GameLiveWupFunction<MetricDetailSet, JceStruct> {

        public ReportDetailV2(MetricDetailSet req) {
            super(req);
        }

        @Override
        public String getUrl() {
            return WupConstants.METRIC_URL;
        }

        @Override
        public String getFuncName() {
            return "reportDetailV2";
        }

        @Override
        public JceStruct getRspProxy() {
            return null;
        }

        @Override
        public String getServantName() {
            return "metric";
        }
    }

    /**
     * Uses the default servant and decodes GetLivingStreamInfoRsp.
     */
    public static class GetLivingStreamInfo extends GameLiveWupFunction<GetLivingStreamInfoReq, GetLivingStreamInfoRsp> {
        public GetLivingStreamInfo(GetLivingStreamInfoReq getLivingStreamInfoReq) {
            super(getLivingStreamInfoReq);
        }

        @Override
        public String getFuncName() {
            return "getLivingStreamInfo";
        }

        @Override
        public GetLivingStreamInfoRsp getRspProxy() {
            return new GetLivingStreamInfoRsp();
        }
    }

    /**
     * Names "liveui" explicitly. GetHostLiveShareRank is the related rank call on "mobileui".
     */
    public static class GetLiveShareRank extends GameLiveWupFunction<LiveShareRankReq, LiveShareRankRsp> {
        public GetLiveShareRank(LiveShareRankReq liveShareRankReq) {
            super(liveShareRankReq);
        }

        @Override
        public String getFuncName() {
            return "getLiveShareRank";
        }

        @Override
        public LiveShareRankRsp getRspProxy() {
            return new LiveShareRankRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    /**
     * Names "liveui" explicitly and decodes LiveInfoRsp.
     */
    public static class GetLiveInfoByUid extends GameLiveWupFunction<LiveInfoReq, LiveInfoRsp> {
        public GetLiveInfoByUid(LiveInfoReq liveInfoReq) {
            super(liveInfoReq);
        }

        @Override
        public String getFuncName() {
            return "getLiveInfoByUid";
        }

        @Override
        public LiveInfoRsp getRspProxy() {
            return new LiveInfoRsp();
        }

        @Override
        public String getServantName() {
            return "liveui";
        }
    }

    public static class getSubscribeToPresenterList
            extends GameLiveWupFunction<SubscribeToListReq, SubscribeToPresenterListResp> {
        /**
         * Uses the default servant; the reply type is SubscribeToPresenterListResp.
         */
        public getSubscribeToPresenterList(SubscribeToListReq subscribeToListReq) {
            super(subscribeToListReq);
        }

        @Override
        public String getFuncName() {
            return "getSubscribeToPresenterList";
        }

        @Override
        public SubscribeToPresenterListResp getRspProxy() {
            return new SubscribeToPresenterListResp();
        }
    }

    /**
     * The only call in this class on the "commui" servant.
     */
    public static class GetLiveSummary extends GameLiveWupFunction<GetLiveSummaryReq, GetLiveSummaryRsp> {
        public GetLiveSummary(GetLiveSummaryReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getLiveSummary";
        }

        @Override
        public String getServantName() {
            return "commui";
        }

        @Override
        public GetLiveSummaryRsp getRspProxy() {
            return new GetLiveSummaryRsp();
        }
    }

    /**
     * The voice-chat PK calls, all on the make-friends servant "mfui".
     */
    public static class StartMakeFriendsPK extends GameLiveWupFunction<StartMakeFriendsPKReq, StartMakeFriendsPKRsp> {
        /**
         * The request is passed to super unchanged. The reply is read into StartMakeFriendsPKRsp.
         */
        public StartMakeFriendsPK(StartMakeFriendsPKReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "mfui";
        }

        @Override
        public String getFuncName() {
            return "startMakeFriendsPK";
        }

        @Override
        public StartMakeFriendsPKRsp getRspProxy() {
            return new StartMakeFriendsPKRsp();
        }
    }

    /**
     * Stops the voice-chat PK with StopMakeFriendsPKReq.
     */
    public static class StopMakeFriendsPK extends GameLiveWupFunction<StopMakeFriendsPKReq, StopMakeFriendsPKRsp> {
        public StopMakeFriendsPK(StopMakeFriendsPKReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "mfui";
        }

        @Override
        public String getFuncName() {
            return "stopMakeFriendsPK";
        }

        @Override
        public StopMakeFriendsPKRsp getRspProxy() {
            return new StopMakeFriendsPKRsp();
        }
    }

    /**
     * Reads the PK state into GetMakeFriendsPKInfoRsp.
     */
    public static class GetMakeFriendsPKInfo extends GameLiveWupFunction<GetMakeFriendsPKInfoReq, GetMakeFriendsPKInfoRsp> {
        public GetMakeFriendsPKInfo(GetMakeFriendsPKInfoReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "mfui";
        }

        @Override
        public String getFuncName() {
            return "getMakeFriendsPKInfo";
        }

        @Override
        public GetMakeFriendsPKInfoRsp getRspProxy() {
            return new GetMakeFriendsPKInfoRsp();
        }
    }

    /**
     * Checks the PK privilege, decoded into GetMakeFriendsPKPrivilegeRsp.
     */
    public static class GetMakeFriendsPKPrivilege extends GameLiveWupFunction<GetMakeFriendsPKPrivilegeReq, GetMakeFriendsPKPrivilegeRsp> {
        public GetMakeFriendsPKPrivilege(GetMakeFriendsPKPrivilegeReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "mfui";
        }

        @Override
        public String getFuncName() {
            return "getMakeFriendsPKPrivilege";
        }

        @Override
        public GetMakeFriendsPKPrivilegeRsp getRspProxy() {
            return new GetMakeFriendsPKPrivilegeRsp();
        }
    }

    /**
     * The guests' weekly love or diss rank of a presenter, on the revenue servant.
     */
    public static class GetGuestWeekRankList extends GameLiveWupFunction<GuestWeekRankListReq, GuestWeekRankListRsp> {
        /**
         * The request is passed to super unchanged.
         */
        public GetGuestWeekRankList(GuestWeekRankListReq request) {
            super(request);
        }

        @Override
        public String getServantName() {
            return "revenueui";
        }

        @Override
        public String getFuncName() {
            return "getGuestWeekRankList";
        }

        @Override
        public GuestWeekRankListRsp getRspProxy() {
            return new GuestWeekRankListRsp();
        }
    }

    /**
     * Whether the presenter has an invitation to sign; sent to "presenterui".
     */
    public static class GetPresenterSignInvite extends GameLiveWupFunction<GetPresenterSignInviteReq, GetPresenterSignInviteRsp> {
        /**
         * The reply is read into GetPresenterSignInviteRsp.
         */
        public GetPresenterSignInvite(GetPresenterSignInviteReq req) {
            super(req);
        }

        @Override
        public String getFuncName() {
            return "getPresenterSignInvite";
        }

        @Override
        public String getServantName() {
            return "presenterui";
        }

        @Override
        public GetPresenterSignInviteRsp getRspProxy() {
            return new GetPresenterSignInviteRsp();
        }
    }
}
