/*
 * Holds the plain data carriers the live module uses for replies and state changes. Each nested
 * carrier class wraps a server response, a success flag, a return code, a list or nothing at all,
 * and its constructors only store their arguments. Apart from viewerCount in
 * EnterLiveHistoryUserList, every field of these carriers is public and non-final, so whoever
 * holds an instance can change what later readers see. Several carriers share a payload type
 * (GetDynamicListByNameRsp in five, SongSearchRsp in three), so the wrapper class, not the
 * payload, tells which request an answer belongs to. Two UserInfo types appear: the imported
 * com.duowan.MLIVE one and the fully qualified com.dallevex one used by the rank and user-list
 * carriers.
 */
package com.duowan.live.one.module.live;

import com.duowan.HUYA.BadgeConfigInfoRsp;
import com.duowan.HUYA.BannerResourceList;
import com.duowan.HUYA.ChangeUpStreamRsp;
import com.duowan.HUYA.CharadesQuestionInfo;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.CloseVoteRsp;
import com.duowan.HUYA.ComponentDistributeRsp;
import com.duowan.HUYA.CoverHostInfo;
import com.duowan.HUYA.FaceRankPresenterRsp;
import com.duowan.HUYA.FansSupportListRsp;
import com.duowan.HUYA.GetBlockThresholdInfoRsp;
import com.duowan.HUYA.GetDynamicListByNameRsp;
import com.duowan.HUYA.GetIpByDomainRsp;
import com.duowan.HUYA.GetLivingStreamInfoRsp;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.SytaToSearchRsp;
import com.duowan.HUYA.LiveInfoRsp;
import com.duowan.HUYA.MSytaToActionReq;
import com.duowan.HUYA.MSytaToActionRsp;
import com.duowan.HUYA.MSytaToStatReq;
import com.duowan.HUYA.MSytaToStatRsp;
import com.duowan.HUYA.MVideoSytaToActionReq;
import com.duowan.HUYA.MVideoSytaToActionRsp;
import com.duowan.HUYA.ModPresenterListRsp;
import com.duowan.HUYA.PrensenterRankingsRsp;
import com.duowan.HUYA.ShowConfRsp;
import com.duowan.HUYA.ShowPanel;
import com.duowan.HUYA.SongListRsp;
import com.duowan.HUYA.SongSearchRsp;
import com.duowan.HUYA.GetExpressionEmoticonPackageRsp;
import com.duowan.HUYA.GetRevenueHourRankRsp;
import com.duowan.HUYA.StartPKModeRsp;
import com.duowan.HUYA.StartPKRoundRsp;
import com.duowan.HUYA.StartSpeedUpRsp;
import com.duowan.HUYA.StartVoteRsp;
import com.duowan.HUYA.StopPKRsp;
import com.duowan.HUYA.StopVoteRsp;
import com.duowan.HUYA.TransMsgToViewerRsp;
import com.duowan.HUYA.VipBarItem;
import com.duowan.HUYA.WeekStarProps;
import com.duowan.HUYA.WeekStarPropsIds;
import com.duowan.MLIVE.UserInfo;
import com.duowan.live.one.module.anchor.PresentInfo;
import com.duowan.live.one.module.live.model.LocalPropInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts only as a container: it declares no fields or methods of its own, and every nested type is
 * static, so carriers are created without a LiveCallback instance.
 */
public class LiveCallback {

    /** The answer of CheckPlugin: isFail when the text may not be shown; isError when no answer came. */
    public static class CheckPluginRes {
        public boolean isFail;
        public boolean isError;

        /**
         * Stores the two flags as given with no check between them, so both can be true at once.
         */
        public CheckPluginRes(boolean isFail, boolean isError) {
            this.isFail = isFail;
            this.isError = isError;
        }
    }


    public static class GetBadgeConfigInfo {
        public BadgeConfigInfoRsp rsp;

        public GetBadgeConfigInfo(BadgeConfigInfoRsp rsp) {
            this.rsp = rsp;
        }

    }

    public static class GetIpByDomain {
        public GetIpByDomainRsp resp;

        public GetIpByDomain(GetIpByDomainRsp resp) {
            this.resp = resp;
        }
    }

    public static class ChangeUpStream {
        public ChangeUpStreamRsp resp;

        public ChangeUpStream(ChangeUpStreamRsp resp) {
            this.resp = resp;
        }
    }

    public static class GetBlockThresholdInfo {
        public GetBlockThresholdInfoRsp resp;

        public GetBlockThresholdInfo(GetBlockThresholdInfoRsp resp) {
            this.resp = resp;
        }
    }

    public static class SytatoSearch {
        public SytaToSearchRsp resp;

        public SytatoSearch(SytaToSearchRsp resp) {
            this.resp = resp;
        }
    }

    public static class GetHitCallConf {
        public ShowConfRsp rsp;

        public GetHitCallConf(ShowConfRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class StopPk {
        public StopPKRsp resp;

        public StopPk(StopPKRsp resp) {
            this.resp = resp;
        }
    }

    public static class StartPKRound {
        public StartPKRoundRsp resp;

        public StartPKRound(StartPKRoundRsp resp) {
            this.resp = resp;
        }
    }

    /**
     * The two-argument constructor runs the one-argument one first and then sets type, so both
     * paths store isSuccess the same way; an instance from the one-argument form keeps type at 0,
     * which reads as an accept.
     */
    public static class ResponesPKInvitation {
        public boolean isSuccess;

        /** The answer given (0 accepts; the star-show room tells its answers apart by it). */
        public int type;

        public ResponesPKInvitation(boolean isSuccess, int type) {
            this(isSuccess);
            this.type = type;
        }

        public ResponesPKInvitation(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class InvitePkResp {
        public boolean isSuccess;

        /** 0: an invite, 1: a withdrawal (the star-show room's form). */
        public int type;

        public InvitePkResp(boolean isSuccess, int type) {
            this(isSuccess);
            this.type = type;
        }

        /**
         * Leaves type at its default 0, so an instance built here always reads as an invite; a
         * withdrawal has to come through the two-argument form with type 1.
         */
        public InvitePkResp(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class StopPKMode {
        /**
         * The outcome here is only an int code with no response object, unlike StartPKMode and
         * StopPk, which carry the server's reply.
         */
        public int ret;

        public StopPKMode(int ret) {
            this.ret = ret;
        }
    }

    public static class StartPKMode {
        public StartPKModeRsp resp;
        /**
         * isStarter is a separate constructor argument, not read from resp, so the sender decides
         * it.
         */
        public boolean isStarter;

        public StartPKMode(StartPKModeRsp resp, boolean isStarter) {
            this.resp = resp;
            this.isStarter = isStarter;
        }
    }

    public static class GetAnchorPkList {
        public GetDynamicListByNameRsp resp;

        public GetAnchorPkList(GetDynamicListByNameRsp resp) {
            this.resp = resp;
        }
    }

    /**
     * The PK anchor list entries found for a nick; resp is null when the request failed.
     */
    public static class SearchAnchorPkListByNick {
        public GetDynamicListByNameRsp resp;

        public SearchAnchorPkListByNick(GetDynamicListByNameRsp resp) {
            this.resp = resp;
        }
    }

    /**
     * The PK anchor list entries of one anchor; resp is null when the request failed.
     */
    public static class SearchAnchorPkListByUid {
        public GetDynamicListByNameRsp resp;

        public SearchAnchorPkListByUid(GetDynamicListByNameRsp resp) {
            this.resp = resp;
        }
    }

    /**
     * The PK state polled from the server: ret is the server's code, rsp its PK info.
     */
    public static class GetPkInfo {
        public int ret;
        public com.duowan.HUYA.PKInfo rsp;

        /**
         * rsp is stored even when null; nothing here ties it to ret.
         */
        public GetPkInfo(int ret, com.duowan.HUYA.PKInfo rsp) {
            this.ret = ret;
            this.rsp = rsp;
        }
    }

    /**
     * The PK invitation state changed, so open PK lists redraw their rows.
     */
    public static class StarShowUpdatePkList {
    }

    public static class CloseVote {
        public CloseVoteRsp resp;

        public CloseVote(CloseVoteRsp resp) {
            this.resp = resp;
        }
    }

    public static class StopVote {
        public StopVoteRsp resp;

        public StopVote(StopVoteRsp resp) {
            this.resp = resp;
        }
    }

    public static class StartVote {
        public StartVoteRsp resp;

        public StartVote(StartVoteRsp resp) {
            this.resp = resp;
        }
    }

    public static class GetAnchorLinkAuth {
        public GetDynamicListByNameRsp getDynamicListByNameRsp;

        /**
         * Wraps the same GetDynamicListByNameRsp type as the PK list carriers, but its field keeps
         * the long name getDynamicListByNameRsp rather than resp.
         */
        public GetAnchorLinkAuth(GetDynamicListByNameRsp getDynamicListByNameRsp) {

            this.getDynamicListByNameRsp = getDynamicListByNameRsp;
        }
    }

    public static class ComponentDistributeRes {
        public ComponentDistributeRsp rsp;

        public ComponentDistributeRes(ComponentDistributeRsp rsp) {
            this.rsp = rsp;
        }
    }

    public static class ModPresenterList {
        public ModPresenterListRsp resp;

        public ModPresenterList(ModPresenterListRsp resp) {
            this.resp = resp;
        }
    }

    public static class GetLivingStreamInfo {
        public GetLivingStreamInfoRsp resp;

        public GetLivingStreamInfo(GetLivingStreamInfoRsp resp) {
            this.resp = resp;
        }
    }

    public static class GetFaceRankPresenter {
        public FaceRankPresenterRsp resp;

        public GetFaceRankPresenter(FaceRankPresenterRsp resp) {
            this.resp = resp;
        }
    }

    public static class QueryHitCall {
        public ShowPanel showPanel;
        public boolean showAward;

        /**
         * showAward is stored as given beside the panel; it is not worked out from showPanel.
         */
        public QueryHitCall(ShowPanel showPanel, boolean showAward) {
            this.showPanel = showPanel;
            this.showAward = showAward;
        }
    }

    public static class StopHitCall {
        /**
         * StopHitCall reports only a success flag, while StartHitCall and QueryHitCall carry the
         * ShowPanel.
         */
        public boolean success;

        public StopHitCall(boolean success) {
            this.success = success;
        }
    }

    public static class StartHitCall {
        /**
         * The field is spelled showPannel while the constructor parameter is showPanel, and
         * QueryHitCall's field is showPanel, so readers of the two hit-call carriers must use
         * different names.
         */
        public ShowPanel showPannel;

        public StartHitCall(ShowPanel showPanel) {
            this.showPannel = showPanel;
        }
    }

    public static class TransMsgToViewer {
        public TransMsgToViewerRsp resp;

        public TransMsgToViewer(TransMsgToViewerRsp resp) {
            this.resp = resp;
        }
    }

    //start 点歌
    public static class SearchMusic {
        /**
         * SearchMusic and SearchSong carry the same SongSearchRsp under different field names,
         * resp and songSearchRsp.
         */
        public SongSearchRsp resp;

        public SearchMusic(SongSearchRsp resp) {
            this.resp = resp;
        }
    }

    public static class TryMusicSearch {
        /**
         * Keeps the searched text next to its response, so a receiver can tie this answer to the
         * key that produced it, which SearchMusic and SearchSong do not carry.
         */
        public String key;
        public SongSearchRsp resp;

        public TryMusicSearch(String key, SongSearchRsp resp) {
            this.key = key;
            this.resp = resp;
        }
    }

    public static class StartSpeedup {
        public StartSpeedUpRsp resp;

        public StartSpeedup(StartSpeedUpRsp resp) {
            this.resp = resp;
        }
    }

    public static class GetBannerResourceList {
        public BannerResourceList resp;

        public GetBannerResourceList(BannerResourceList resp) {
            this.resp = resp;
        }
    }

    public static class ReportSongPlay {
        public boolean isSuccess;

        public ReportSongPlay(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class SearchSong {
        public SongSearchRsp songSearchRsp;

        public SearchSong(SongSearchRsp songSearchRsp) {
            this.songSearchRsp = songSearchRsp;
        }
    }

    public static class GetSongList {
        public SongListRsp songListRsp;

        public GetSongList(SongListRsp songListRsp) {
            this.songListRsp = songListRsp;
        }
    }
    //end 点歌

    public static class GetFansSupportList {
        public FansSupportListRsp fansSupportListRsp;

        public GetFansSupportList(FansSupportListRsp fansSupportListRsp) {
            this.fansSupportListRsp = fansSupportListRsp;
        }
    }

    public static class GetDynamicListByName {
        public GetDynamicListByNameRsp getDynamicListByNameRsp;

        public GetDynamicListByName(GetDynamicListByNameRsp getDynamicListByNameRsp) {
            this.getDynamicListByNameRsp = getDynamicListByNameRsp;
        }
    }

    public static class EndLiveCallback {
        /**
         * Carries only a success flag, unlike EndLiveNotify, which carries a LiveConstants.Code.
         */
        public boolean isSuccess;

        public EndLiveCallback(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class GetSelfLiveInfo {
        public LiveInfoRsp data;
        /**
         * The field is named data while the constructor calls it rsp; it holds the same
         * LiveInfoRsp reference.
         */
        public GetSelfLiveInfo(LiveInfoRsp rsp) {
            this.data = rsp;
        }
    }

    public static class GetH5ActivityInfo {
        public H5ActivityInfoRsp resp;

        public GetH5ActivityInfo(H5ActivityInfoRsp resp) {
            this.resp = resp;
        }
    }

    public static class GetCharadesRankNotice {
        public CharadesRankNotice resp;

        public GetCharadesRankNotice(CharadesRankNotice resp) {
            this.resp = resp;
        }
    }

    public static class GetNextQuestion {
        public CharadesQuestionInfo resp;

        public GetNextQuestion(CharadesQuestionInfo resp) {
            this.resp = resp;
        }
    }

    public static class StopGuess {
        public boolean isSuccess;

        public StopGuess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class StartGuess {
        public CharadesQuestionInfo resp;

        public StartGuess(CharadesQuestionInfo resp) {
            this.resp = resp;
        }
    }

    public static class GetLocationPresenterConfig {
        /**
         * Same shape as GetPresenterConfig; being a separate type is the only thing that tells
         * these two config answers apart.
         */
        public Map<String, String> mpConfig;

        public GetLocationPresenterConfig(Map<String, String> config) {
            // Stores the map reference as given, not a copy, so later changes to that map by the
            // sender show through to any reader of mpConfig; the same holds for
            // GetPresenterConfig.
            mpConfig = config;
        }
    }

    public static class GetPresenterConfig {
        public Map<String, String> mpConfig;

        public GetPresenterConfig(Map<String, String> config) {
            mpConfig = config;
        }
    }

    public static class GetWeekStarPropsIdsCallback {
        public WeekStarPropsIds weekStarPropsIds;
        /**
         * error is taken as given and not derived from rsp, so a null rsp with error false, or a
         * set rsp with error true, is possible here.
         */
        public boolean error;

        public GetWeekStarPropsIdsCallback(WeekStarPropsIds rsp, boolean bError) {
            weekStarPropsIds = rsp;
            error = bError;
        }
    }

    public static class PresenterRankingsCallback {
        public PrensenterRankingsRsp rankingsRsp;
        /**
         * Like GetWeekStarPropsIdsCallback, error is stored as given and not derived from
         * rankingsRsp.
         */
        public boolean error;

        public PresenterRankingsCallback(PrensenterRankingsRsp rsp, boolean bError) {
            rankingsRsp = rsp;
            error = bError;
        }
    }

    public static class WeekStarCallback {
        public WeekStarProps mRsp;
        public boolean error;
        public int iWeekStarType;

        /**
         * Arguments run response, star type, error flag, unlike the field order above; the int and
         * boolean types keep a swapped call from compiling.
         */
        public WeekStarCallback(WeekStarProps rsp, int iStarType, boolean bError) {
            mRsp = rsp;
            error = bError;
            iWeekStarType = iStarType;
        }
    }

    //历史用户列表
    public static class EnterLiveHistoryUserList {
        public final long viewerCount;
        public String message;
        /**
         * userInfos holds com.duowan.MLIVE.UserInfo entries, the imported type, so it cannot be
         * passed where the com.dallevex lists below are expected.
         */
        public ArrayList<UserInfo> userInfos;

        public EnterLiveHistoryUserList(long viewerCount, String message, ArrayList<UserInfo> userInfos) {
            this.viewerCount = viewerCount;
            this.message = message;
            this.userInfos = userInfos;
        }
    }

    //直播状态回调
    public static class UpdateLivingStatus {
        /**
         * status and msg are stored independently; msg is kept whatever status is.
         */
        public boolean status;
        public String msg;

        public UpdateLivingStatus(boolean status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }

    //修改封面
    public static class Cover {
        public CoverHostInfo coverHostInfo;

        public Cover(CoverHostInfo coverHostInfo) {
            this.coverHostInfo = coverHostInfo;
        }
    }

    /**
     * 禁言
     */
    public static class MuteUserRsp {
        public int retCode;
        public String msg;

        /**
         * The arguments code and err land in retCode and msg, so err is the message text and not a
         * second code.
         */
        public MuteUserRsp(int code, String err) {
            retCode = code;
            msg = err;
        }
    }

    //========================Start 魅力值==================

    /**
     * 主播魅力值信息
     */
    public static class ContributePresenterInfo {
        public PresentInfo userInfo;
        /**
         * state is one of RESPONSE_STATE NORMAL, EMPTY or ERROR, set by the sender and not checked
         * against userInfo.
         */
        public RESPONSE_STATE state;

        public ContributePresenterInfo(PresentInfo info, RESPONSE_STATE state) {
            this.userInfo = info;
            this.state = state;
        }
    }

    /**
     * 魅力值榜单
     */
    public static class ContributeRankList {
        public RESPONSE_STATE state;
        /**
         * The element type is spelled with its full package because the simple name UserInfo in
         * this file refers to the imported com.duowan.MLIVE class.
         */
        public ArrayList<com.dallevex.component.user.api.data.UserInfo> rankItems;

        /**
         * Takes the list first and state second, the same data-then-state order as
         * ContributePresenterInfo's constructor, though the fields are declared the other way
         * round.
         */
        public ContributeRankList(ArrayList<com.dallevex.component.user.api.data.UserInfo> rankItems, RESPONSE_STATE state) {
            this.state = state;
            this.rankItems = rankItems;
        }
    }


    //====================End 魅力值=======================
    //====================Start 周星=========================
    public static class WeekRankList {
        /**
         * Holds com.dallevex UserInfo rows, the same shape as PresenterLoveWeekRankList and
         * PresenterHateWeekRankList further down; only the class tells them apart.
         */
        public ArrayList<com.dallevex.component.user.api.data.UserInfo> weekRankItem;
        public WeekRankList(ArrayList<com.dallevex.component.user.api.data.UserInfo> item) {
            weekRankItem = item;
        }
    }
    //====================End 周星=======================

    //========================Start 被观察者共享列表===========================
    /**
     * 搜索用户列表
     */
    public static class SearchUserList {
        public ArrayList<com.dallevex.component.user.api.data.UserInfo> userList;

        public SearchUserList(ArrayList<com.dallevex.component.user.api.data.UserInfo> userList) {
            this.userList = userList;
        }
    }

    /**
     * 连麦用户列表
     */
    public static class GetSytaToUserList {
        public ArrayList<com.dallevex.component.user.api.data.UserInfo> sytaToUserList;

        public GetSytaToUserList(ArrayList<com.dallevex.component.user.api.data.UserInfo> userList) {
            this.sytaToUserList = userList;
        }
    }

    /**
     * 总督榜
     */
    public static class GetVipBarList {
        /**
         * Holds the raw VipBarItem entries together with badge name, count, logo and state,
         * whereas GetVipBarListSuccess carries the list already as com.dallevex UserInfo entries.
         */
        public ArrayList<VipBarItem> vipBarItemList;
        public String badgeName;
        public long count;
        public String vLogo;
        public RESPONSE_STATE state;

        /**
         * Parameters name and logo are stored as badgeName and vLogo; count is a long taken as
         * given, with no link checked to the list's size.
         */
        public GetVipBarList(ArrayList<VipBarItem> vipBarItemList, String name, long count, String logo, RESPONSE_STATE state) {
            this.vipBarItemList = vipBarItemList;
            this.badgeName = name;
            this.count = count;
            this.vLogo = logo;
            this.state = state;
        }
    }

    /**
     * The one-argument constructor leaves sBadgeName null, so readers must allow for a missing
     * badge name; only the two-argument form sets it.
     */
    public static class GetVipBarListSuccess {
        public ArrayList<com.dallevex.component.user.api.data.UserInfo> vipBarItemList;

        public String sBadgeName;

        public GetVipBarListSuccess(ArrayList<com.dallevex.component.user.api.data.UserInfo> list) {
            this.vipBarItemList = list;
        }

        public GetVipBarListSuccess(ArrayList<com.dallevex.component.user.api.data.UserInfo> list, String badgeName) {
            this.vipBarItemList = list;
            this.sBadgeName = badgeName;
        }
    }

    //=======================End 被观察者共享列表========================

    //======================Start 主播连麦相关======================
    public static class SendAnchorLinkReqFail {
        /**
         * Keeps the request that failed alongside the error code, so the receiver can see which
         * request it was; the success counterpart carries only the response.
         */
        public MVideoSytaToActionReq mReq;
        public int errorCode;

        public SendAnchorLinkReqFail(MVideoSytaToActionReq req, int err) {
            mReq = req;
            errorCode = err;
        }
    }

    public static class SendAnchorLinkReqSuccess {
        public MVideoSytaToActionRsp rsp;

        public SendAnchorLinkReqSuccess(MVideoSytaToActionRsp res) {
            rsp = res;
        }
    }

    //======================End 主播连麦相关======================

    //======================Start 连麦相关======================
    public static class SendLinkVideoReqFail {
        /**
         * Same shape as SendAnchorLinkReqFail, including the MVideoSytaToActionReq request type;
         * the class is what tells a link-video failure from an anchor-link one.
         */
        public MVideoSytaToActionReq mReq;
        public int errorCode;

        public SendLinkVideoReqFail(MVideoSytaToActionReq req, int err) {
            mReq = req;
            errorCode = err;
        }
    }

    public static class SendLinkVideoReqSuccess {
        /**
         * Same payload type as SendAnchorLinkReqSuccess, but its field is mRes where that one uses
         * rsp.
         */
        public MVideoSytaToActionRsp mRes;

        public SendLinkVideoReqSuccess(MVideoSytaToActionRsp res) {
            mRes = res;
        }
    }

    public static class GetSytaToStatFail {
        /**
         * Carries only the request, with no error code, unlike SendSytaToReqFail and the other
         * Fail carriers here.
         */
        public MSytaToStatReq mReq;

        public GetSytaToStatFail(MSytaToStatReq req) {
            mReq = req;
        }
    }

    public static class GetSytaToStatSuccess {
        public MSytaToStatRsp mRes;

        public GetSytaToStatSuccess(MSytaToStatRsp res) {
            mRes = res;
        }
    }

    public static class SendSytaToReqFail {
        /**
         * Carries an MSytaToActionReq, not the MVideoSytaToActionReq of the two video-link Fail
         * carriers above.
         */
        public MSytaToActionReq mReq;
        public int errorCode;

        public SendSytaToReqFail(MSytaToActionReq req, int err) {
            mReq = req;
            errorCode = err;
        }
    }

    public static class SendSytaToReqSuccess {
        public MSytaToActionRsp mRes;

        public SendSytaToReqSuccess(MSytaToActionRsp res) {
            mRes = res;
        }
    }


    //======================End 连麦相关=========================

    //============start 道具礼物===================
    public static class OnPropsNumUpdate {
        public int num;

        public OnPropsNumUpdate(int num) {
            this.num = num;
        }
    }

    public static class GetPropUserListSuccess {
        /**
         * A raw LinkedHashMap with no type arguments, so readers must cast keys and values
         * themselves; LinkedHashMap keeps entries in insertion order, so the order the sender
         * built is preserved.
         */
        public LinkedHashMap propUserList;

        public GetPropUserListSuccess(LinkedHashMap list) {
            this.propUserList = list;
        }
    }

    public static class GetPropListSuccess {
        public ArrayList<LocalPropInfo> propList;
        /**
         * Starts at 0, so the one-argument constructor leaves it 0; the two-argument form
         * overwrites it with gold.
         */
        public long receiveGoldBean = 0;

        public GetPropListSuccess(ArrayList<LocalPropInfo> list, long gold) {
            this.propList = list;
            this.receiveGoldBean = gold;
        }

        public GetPropListSuccess(ArrayList<LocalPropInfo> list) {
            this.propList = list;
        }
    }

    //===========end 道具礼物======================

    public static class HeartBeatError {

    }


    /**
     * An empty marker: its type alone tells the outcome, with no payload; the same holds for
     * PresenterActiveSuccess and EndLiveConfirm.
     */
    public static class PresenterActiveFail {

    }

    public static class PresenterActiveSuccess {

    }

    public static class EndLiveNotify {
        /**
         * Code is an enum, so each constant is one shared instance; its setters change
         * svrRespCode, message and object for every holder, and a reader sees the values current
         * at read time, not those at construction.
         */
        public LiveConstants.Code code;

        public EndLiveNotify(LiveConstants.Code code) {
            this.code = code;
        }
    }

    public static class EndLiveConfirm {

    }

    public static class StartLiveFail {
        /**
         * Shares the enum constant with any other holder of the same Code, so the note on
         * EndLiveNotify about shared mutable state applies here too.
         */
        public LiveConstants.Code code;

        public StartLiveFail(LiveConstants.Code code) {
            this.code = code;
        }
    }

    public static class StartLiveSuccess {
        /**
         * Holds the LiveManager reference itself, not a copy, so the receiver works on the same
         * manager object that was passed in.
         */
        public LiveManager liveManager;

        public StartLiveSuccess(LiveManager lm) {
            this.liveManager = lm;
        }
    }

    /** The anchor's weekly love (爱心) and hate gift ranks, as BaseLiveManager builds them. */
    public static class PresenterLoveWeekRankList {
        public ArrayList<com.dallevex.component.user.api.data.UserInfo> weekRankItem;
        public PresenterLoveWeekRankList(ArrayList<com.dallevex.component.user.api.data.UserInfo> item) {
            weekRankItem = item;
        }
    }

    public static class PresenterHateWeekRankList {
        public ArrayList<com.dallevex.component.user.api.data.UserInfo> weekRankItem;
        public PresenterHateWeekRankList(ArrayList<com.dallevex.component.user.api.data.UserInfo> item) {
            weekRankItem = item;
        }
    }

    /** The anchor hour rank (小时榜) answer. */
    public static class OnGetRevenueHourRankList {
        public GetRevenueHourRankRsp data;
        public OnGetRevenueHourRankList(GetRevenueHourRankRsp data) {
            this.data = data;
        }
    }

    /** The expression emoticon packages answer. */
    public static class ExpressionEmoticonPackageResponse {
        public GetExpressionEmoticonPackageRsp emoticonPackage;
        public ExpressionEmoticonPackageResponse(GetExpressionEmoticonPackageRsp emoticonPackage) {
            this.emoticonPackage = emoticonPackage;
        }
    }

    /** The danmaku config json from the presenter config ("danmakuConfig"). */
    public static class DanmakuConfigUpdate {
        /**
         * Kept as an unparsed String, so turning the JSON into settings is left to the receiver.
         */
        public String data;
        public DanmakuConfigUpdate(String data) {
            this.data = data;
        }
    }

    /**
     * Shared by ContributePresenterInfo, ContributeRankList and GetVipBarList as their state
     * field, so a receiver can tell an empty answer from a failed one without inspecting the list.
     */
    public enum RESPONSE_STATE {
        NORMAL, EMPTY, ERROR
    }

    /** Reply to LiveInterface.GetPresenterAd: the ads (null when the request failed) and the request's isRefresh. */
    public static class PresenterAdResponse {
        public ArrayList<com.duowan.HUYA.PresenterAd> list;
        public boolean isRefresh;

        public PresenterAdResponse(ArrayList<com.duowan.HUYA.PresenterAd> list, boolean isRefresh) {
            this.list = list;
            this.isRefresh = isRefresh;
        }
    }

    /** Reply to LiveInterface.PushPresenterAd: the server's check of the ad (null when the request failed). */
    public static class PushPresenterAdResponse {
        public com.duowan.HUYA.VerifyAdRsp verifyAdRsp;

        public PushPresenterAdResponse(com.duowan.HUYA.VerifyAdRsp verifyAdRsp) {
            this.verifyAdRsp = verifyAdRsp;
        }
    }

    /** The RTMP push lost its link (sent by the RTMP uploaders). */
    public static class RtmpLinkBreak {
    }

    /** Reply to LiveInterface.GetHitCallPrivilege: "" grants, other text refuses, null means the request failed. */
    public static class GetHitCallPrivilege {
        public String tip;

        public GetHitCallPrivilege(String tip) {
            this.tip = tip;
        }
    }

    /**
     * Reply to LiveInterface.GetPKPrivilege: msg "" grants, other text refuses, null means the
     * request failed; clickPk and tips are the request's.
     */
    public static class GetPKPrivilege {
        public String msg;
        public boolean clickPk;
        public boolean tips;

        public GetPKPrivilege(String msg, boolean clickPk, boolean tips) {
            this.msg = msg;
            this.clickPk = clickPk;
            this.tips = tips;
        }
    }

    /** Reply to LiveInterface.GetSytaToPrivilege: msg "" grants, other text refuses, null means the request failed. */
    public static class GetSytaToPrivilege {
        public String msg;

        public GetSytaToPrivilege(String msg) {
            this.msg = msg;
        }
    }

    /** The stream server addresses of the upstream, for the mobile-data speedup. */
    public static class StreamIPResponse {
        public ArrayList<String> list;

        public StreamIPResponse(ArrayList<String> list) {
            // The list is stored as given, so entries added to it later by the sender are seen by
            // readers too.
            this.list = list;
        }
    }

}
