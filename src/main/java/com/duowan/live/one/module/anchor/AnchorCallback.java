/*
 * Defines plain result objects, one per kind of anchor-side reply, each holding the data that
 * reply produced. Some extend BaseCallback and report success, error or none through its status,
 * while others signal the outcome with a boolean, an int status or a response field that may be
 * null. Every constructor stores its arguments by reference as given, so lists and maps are shared
 * with the sender, not copied. Two nested records, VideoData and PointData, implement Parcelable
 * by writing and reading their fields in one fixed order, so they can be carried inside Android
 * Parcels.
 */
package com.duowan.live.one.module.anchor;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.FansScoreUpRsp;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.GetLiveShareCountInfoRsp;
import com.duowan.HUYA.GetLiveSummaryRsp;
import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.GiftItem;
import com.duowan.HUYA.LiveShareRankRsp;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.MsgSessionRsp;
import com.duowan.HUYA.NewIMMsgCountRsp;
import com.duowan.HUYA.QueryPresneterLiveIncomeRsp;
import com.duowan.HUYA.SetBadgeVRsp;
import com.duowan.HUYA.UserProfile;
import com.duowan.HUYA.VOperationRecordRsp;
import com.duowan.live.one.module.BaseCallback;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnchorCallback {
    /**
     * Int codes in the same order as BaseCallback.Status: SUCCESS 0, ERROR 1, NONE 2.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    public static final int NONE = 2;

    /** The answer to AnchorInterface.AddSubscribe for uid; rsp is null when the call failed. */
    public static class AddSubscribe {
        public long uid;
        public ModRelationRsp rsp;

        public AddSubscribe(long uid, ModRelationRsp rsp) {
            this.uid = uid;
            this.rsp = rsp;
        }
    }

    /** The answer to AnchorInterface.DelSubscribe for uid; rsp is null when the call failed. */
    public static class DelSubscribe {
        public long uid;
        public ModRelationRsp rsp;

        public DelSubscribe(long uid, ModRelationRsp rsp) {
            this.uid = uid;
            this.rsp = rsp;
        }
    }

    /**
     * result is a raw int code whose meaning is set by whoever builds this object; nothing here
     * checks or maps it.
     */
    public static class GetCertificateParams {
        public int result;

        public GetCertificateParams(int result) {
            this.result = result;
        }
    }

    /**
     * Groups one game-list reply into five category lists. mIsSuccess is stored on its own, so
     * nothing here ties it to whether the lists are null or empty.
     */
    public static class GetVideoGamelist {
        public boolean mIsSuccess;
        public ArrayList<VideoGameInfo> mGames;
        public ArrayList<VideoGameInfo> mNetGames;
        public ArrayList<VideoGameInfo> mHotGames;
        public ArrayList<VideoGameInfo> mPhoneGames;
        public ArrayList<VideoGameInfo> mNewGames;

        public GetVideoGamelist(boolean isSuccess, ArrayList<VideoGameInfo> games, ArrayList<VideoGameInfo> netGames, ArrayList<VideoGameInfo> hotGames, ArrayList<VideoGameInfo> phoneGames, ArrayList<VideoGameInfo> newGames) {
            // The lists are kept by reference, so a sender that later changes one also changes
            // what receivers see.
            mGames = games;
            mIsSuccess = isSuccess;
            mNetGames = netGames;
            mHotGames = hotGames;
            mPhoneGames = phoneGames;
            mNewGames = newGames;
        }
    }

    /**
     * Pairs a BaseCallback status with a list of VideoData and the
     * AnchorInterface.GetVideolist.State value passed in, so a receiver gets the list together
     * with the state it was fetched under.
     */
    public static class GetVideolist extends BaseCallback {

        /**
         * Each field starts as an empty string or 0, so a VideoData built with the no-argument
         * constructor needs no null checks. One rebuilt from a Parcel holds whatever was written,
         * which may include null strings.
         */
        public static class VideoData implements Parcelable {
            public String vid = "";
            public String videoCover = "";
            public String videoDuration = "";
            public long videoRawDuration = 0;
            public String videoTitle = "";
            public String gameName = "";
            public String videoIntro = "";
            public long videoRawPlayNum = 0;
            public String videoUploadTime = "";
            public String videoRawUploadTime = "";
            public String videoUrl = "";
            public String videoPageUrl = "";
            public String channelId = "";
            public String tags = "";
            public String videoFailReason = "";

            public VideoData() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: vid, cover, duration, raw duration
             * as a long, title, game name, intro, raw play count as a long, then the remaining
             * strings. Adding or moving a field needs the same change in both places, or every
             * later field is read from the wrong slot.
             */
            public VideoData(Parcel in) {
                vid = in.readString();
                videoCover = in.readString();
                videoDuration = in.readString();
                videoRawDuration = in.readLong();
                videoTitle = in.readString();
                gameName = in.readString();
                videoIntro = in.readString();
                videoRawPlayNum = in.readLong();
                videoUploadTime = in.readString();
                videoRawUploadTime = in.readString();
                videoUrl = in.readString();
                videoPageUrl = in.readString();
                channelId = in.readString();
                tags = in.readString();
                videoFailReason = in.readString();
            }

            @Override
            public int describeContents() {
                // 0 says the parcel holds no special objects such as file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the parcel layout, and the Parcel constructor above must mirror it
                // one for one, including the two writeLong calls.
                dest.writeString(vid);
                dest.writeString(videoCover);
                dest.writeString(videoDuration);
                dest.writeLong(videoRawDuration);
                dest.writeString(videoTitle);
                dest.writeString(gameName);
                dest.writeString(videoIntro);
                dest.writeLong(videoRawPlayNum);
                dest.writeString(videoUploadTime);
                dest.writeString(videoRawUploadTime);
                dest.writeString(videoUrl);
                dest.writeString(videoPageUrl);
                dest.writeString(channelId);
                dest.writeString(tags);
                dest.writeString(videoFailReason);
            }

            /**
             * Android's Parcel code looks up this field by the name CREATOR to rebuild VideoData,
             * so it must stay public, static and final.
             */
            public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
                @Override
                public VideoData createFromParcel(Parcel in) {
                    return new VideoData(in);
                }

                @Override
                public VideoData[] newArray(int size) {
                    return new VideoData[size];
                }
            };
        }

        public ArrayList<VideoData> mVideoDatas = null;
        public AnchorInterface.GetVideolist.State mState;

        /**
         * The status goes first here, while several later classes take it as their last argument.
         */
        public GetVideolist(BaseCallback.Status status, ArrayList<VideoData> videoDatas, AnchorInterface.GetVideolist.State
                state) {
            super(status);
            mVideoDatas = videoDatas;
            mState = state;
        }
    }

    public static class GetPublishedVideolist extends BaseCallback {

        /**
         * Holds two VideoData slots that stay null until assigned, so a reader must check item1
         * and item2 separately.
         */
        public static class VideoItem {
            public GetVideolist.VideoData item1 = null;
            public GetVideolist.VideoData item2 = null;
        }

        public ArrayList<VideoItem> mVideoItems = null;

        public GetPublishedVideolist(BaseCallback.Status status, ArrayList<VideoItem> videoItems) {
            super(status);
            mVideoItems = videoItems;
        }

    }

    public static class GetLanleViaList extends BaseCallback {

        /**
         * A marked point or clip record whose fields also start as empty strings or 0, so a
         * PointData made with the no-argument constructor is never partly null.
         */
        public static class PointData implements Parcelable {
            public String liveId = "";
            public int clipCategory = 0;//标签的Id
            public String clipCover = "";
            public String clipScreenshot = "";
            public String videoUrl = "";
            public int markTime = 0;
            public int clipStartTime = 0;
            public int clipEndTime = 0;
            public String channelId = "";

            public PointData() {
            }

            /**
             * Reads liveId, clipCategory, the two image strings and videoUrl, then the three ints
             * markTime, clipStartTime and clipEndTime, and last channelId. This must match
             * writeToParcel exactly, because a swapped int and string pair shifts every later
             * read.
             */
            public PointData(Parcel in) {
                liveId = in.readString();
                clipCategory = in.readInt();
                clipCover = in.readString();
                clipScreenshot = in.readString();
                videoUrl = in.readString();
                markTime = in.readInt();
                clipStartTime = in.readInt();
                clipEndTime = in.readInt();
                channelId = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is the parcel layout, and the Parcel constructor mirrors it field
                // for field.
                dest.writeString(liveId);
                dest.writeInt(clipCategory);
                dest.writeString(clipCover);
                dest.writeString(clipScreenshot);
                dest.writeString(videoUrl);
                dest.writeInt(markTime);
                dest.writeInt(clipStartTime);
                dest.writeInt(clipEndTime);
                dest.writeString(channelId);
            }

            /**
             * Looked up by name by Android's Parcel code; renaming it or making it non-static
             * would break rebuilding PointData.
             */
            public static final Creator<PointData> CREATOR = new Creator<PointData>() {
                @Override
                public PointData createFromParcel(Parcel in) {
                    return new PointData(in);
                }

                @Override
                public PointData[] newArray(int size) {
                    return new PointData[size];
                }
            };
        }

        public ArrayList<PointData> mMyPointDatas = null;
        public ArrayList<PointData> mAutoPointDatas = null;
        public String recordDate;

        /**
         * Both lists and recordDate are kept as passed, so either list can be null, and receivers
         * should check before iterating.
         */
        public GetLanleViaList(BaseCallback.Status status, ArrayList<PointData> myPointDatas, ArrayList<PointData> autoPointDatas, String
                recordDate) {
            super(status);
            mMyPointDatas = myPointDatas;
            mAutoPointDatas = autoPointDatas;
            this.recordDate = recordDate;

        }
    }

    /**
     * A boolean-only reply; no message or error code comes with a failure.
     */
    public static class MarkLanleVia {
        public boolean isSuccess;

        public MarkLanleVia(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public static class PublishLanleVia {
        public boolean isSuccess;
        public String msg;

        /**
         * This form leaves msg null, so a receiver has to allow for a missing message even when
         * isSuccess is false.
         */
        public PublishLanleVia(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }


        public PublishLanleVia(boolean isSuccess, String msg) {
            this.isSuccess = isSuccess;
            this.msg = msg;
        }
    }


    public static class GetLanleViaAuthority {
        public boolean isSuccess;

        public GetLanleViaAuthority(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    /**
     * status is a raw int from the sender; its values are not interpreted here.
     */
    public static class GetAuthAuditedInfoByUid {
        public int status;

        public GetAuthAuditedInfoByUid(int status) {
            this.status = status;
        }
    }

    public static class GetAttentionNumber {
        public int attentionNumber;

        public GetAttentionNumber(int attentionNumber) {
            this.attentionNumber = attentionNumber;
        }
    }

    public static class GetAnchorInfo {
        public int fansCount;
        public int totalPraise;

        public GetAnchorInfo(int fansCount, int totalPraise) {
            this.fansCount = fansCount;
            this.totalPraise = totalPraise;
        }
    }

    /**
     * 直播分享功能- 获取当前主播分享数
     */
    public static class GetCurrentLiveShareInfo {
        public GetLiveShareCountInfoRsp data;

        public GetCurrentLiveShareInfo(GetLiveShareCountInfoRsp data) {
            this.data = data;
        }
    }

    public static class GetLiveShareRank {
        public LiveShareRankRsp liveShareRankRsp;

        public GetLiveShareRank(LiveShareRankRsp liveShareRankRsp) {
            this.liveShareRankRsp = liveShareRankRsp;
        }
    }

    /**
     * 获取用户类型
     */
    public static class GetUserType {
        public GetUserTypeRsp getUserTypeRsp;

        public GetUserType(GetUserTypeRsp getUserTypeRsp) {
            this.getUserTypeRsp = getUserTypeRsp;
        }
    }

    /**
     * 获取直播记录
     */
    public static class QueryLiveHistoryByUid extends BaseCallback {
        public List<GameLiveInfo> mGameLiveInfos;

        /**
         * The list comes first and the status last, the reverse of GetVideolist, which is easy to
         * mix up when building one by hand.
         */
        public QueryLiveHistoryByUid(List<GameLiveInfo> infos, Status status) {
            super(status);
            mGameLiveInfos = infos;
        }
    }

    /**
     * 获取用户信息
     */
    public static class GetUserProfile {
        /**
         * uid is kept next to the profile so a receiver can tell which user the reply belongs to
         * when several requests are in flight.
         */
        public long uid;
        public UserProfile userProfile;

        public GetUserProfile(long uid, UserProfile userProfile) {
            this.uid = uid;
            this.userProfile = userProfile;
        }
    }

    /**
     * The reply to AnchorInterface.GetHdAvatar; resp is null when the request failed.
     */
    public static class GetHdAvatar {
        public GetUserHDAvatarRsp resp;

        public GetHdAvatar(GetUserHDAvatarRsp resp) {
            this.resp = resp;
        }
    }

    public static class ChangeLiveInfo {
        public boolean isSuccess;
        public String message;
        public boolean changeGameId;

        /**
         * This form leaves changeGameId false.
         */
        public ChangeLiveInfo(boolean isSuccess, String message) {
            this.isSuccess = isSuccess;
            this.message = message;
        }

        /**
         * changeGameId is true only when a caller passes true to this form.
         */
        public ChangeLiveInfo(boolean isSuccess, String message, boolean changeGameId) {
            this.isSuccess = isSuccess;
            this.message = message;
            this.changeGameId = changeGameId;
        }
    }


    /**
     * Holds the announcement text exactly as passed, which may be null.
     */
    public static class GetMyLiveAnnouncement {
        public String liveAnnouncement;

        public GetMyLiveAnnouncement(String liveAnnouncement) {
            this.liveAnnouncement = liveAnnouncement;
        }
    }

    public static class LiveAnnouncementSetting {
        public boolean isSuccess;
        public String message;

        /**
         * isSuccess and message are independent: message may describe either a success or a
         * failure.
         */
        public LiveAnnouncementSetting(boolean isSuccess, String message) {
            this.isSuccess = isSuccess;
            this.message = message;
        }
    }


    public static class QueryPresneterLiveIncome {
        public QueryPresneterLiveIncomeRsp queryPresneterLiveIncomeRsp;

        public QueryPresneterLiveIncome(QueryPresneterLiveIncomeRsp queryPresneterLiveIncomeRsp) {
            this.queryPresneterLiveIncomeRsp = queryPresneterLiveIncomeRsp;
        }
    }

    /**
     * iHostRank is a single int rank; no list of ranked entries comes with it.
     */
    public static class GetHostLiveShareRank {
        public int iHostRank;

        public GetHostLiveShareRank(int iHostRank) {
            this.iHostRank = iHostRank;
        }
    }

    public static class OnGetActiveEventInfo {
        public ArrayList<ActiveEventInfo> mList;
        public int mType;

        /**
         * mType holds the type int passed in, which lets a receiver tell apart replies for
         * different request kinds such as the ActiveCenterInterface TYPE_ values.
         */
        public OnGetActiveEventInfo(ArrayList<ActiveEventInfo> list, int type) {
            mList = list;
            mType = type;
        }
    }
    /**
     * 消息中心 - 获取sessionid
     */
    public static class GetMsgSession {
        public MsgSessionRsp rsp;
        public long sessionId;

        /**
         * sessionId is stored alongside rsp, not read from it, so the two come from whatever the
         * sender passes.
         */
        public GetMsgSession(MsgSessionRsp rsp, long sessionId) {
            this.rsp = rsp;
            this.sessionId = sessionId;
        }
    }

    public static class GetNewIMMsgCount {
        public NewIMMsgCountRsp data;

        public GetNewIMMsgCount(NewIMMsgCountRsp data) {
            this.data = data;
        }
    }

    public static class GetLiveSummary {
        /**
         * status is the caller's int and is kept even when res is null.
         */
        public int status;
        public int iDuration = 0;//直播时长
        public int iPeakViewer = 0;//峰值观众
        public int iGiftCount = 0;//收到礼物
        public int iNewFans = 0;//新增粉丝
        public int iLiveShare = 0;//获得直播分享数
        public int iVideoShare = 0;//获得录播分享数
        public String sGameName = "";//游戏名称
        public int iInfluenceValue = 0;//获得影响力
        public String sText = "";//文案提示信息
        public String sJumpUrl = "";//跳转地址

        /**
         * Copies each value out of res only when it is non-null. With a null res every number
         * stays 0 and every string keeps its empty initial value, so new GetLiveSummary(1, null)
         * gives iDuration 0, iNewFans 0 and sGameName empty. With a non-null res the strings take
         * whatever the getters return.
         */
        public GetLiveSummary(int status, GetLiveSummaryRsp res) {
            this.status = status;
            if (res != null) {
                iDuration = res.getIDuration();
                iPeakViewer = res.getIPeakViewer();
                iGiftCount = res.getIGiftCount();
                iNewFans = res.getINewFans();
                iLiveShare = res.getILiveShare();
                iVideoShare = res.getIVideoShare();
                sGameName = res.getSGameName();
                iInfluenceValue = res.getIInfluenceValue();
                sText = res.getSText();
                sJumpUrl = res.getSJumpUrl();
            }

        }
    }

    public static class GetMessageNumberOfUnread extends BaseCallback {
        public int mNumberOfUnread;
        public String mRespMsg;

        /**
         * Takes the count, the reply message, then the status, the same order as the other message
         * classes below.
         */
        public GetMessageNumberOfUnread(int numberOfUnread, String respMsg, Status status) {
            super(status);
            mNumberOfUnread = numberOfUnread;
            mRespMsg = respMsg;
        }
    }

    public static class GetMyPersonalMessages extends BaseCallback {
        public int mTotal;
        public String mRespMsg;
        public List<PersonalMessageDta> mMyPersonalMessages;

        /**
         * mTotal is passed in separately rather than taken from the list's size, so it can differ
         * from mMyPersonalMessages.size().
         */
        public GetMyPersonalMessages(List<PersonalMessageDta> myPersonalMessages, int total, String respMsg, Status status) {
            super(status);
            mTotal = total;
            mRespMsg = respMsg;
            mMyPersonalMessages = myPersonalMessages;
        }
    }

    public static class MarkMessageAsRead extends BaseCallback {
        public int mMid;
        public String mRespMsg;

        /**
         * mMid holds the id of the message the mark-as-read request named, so a receiver can match
         * the reply to it.
         */
        public MarkMessageAsRead(int mid, String respMsg, Status status) {
            super(status);
            mMid = mid;
            mRespMsg = respMsg;
        }
    }

    public static class GetSuperviseInfo extends BaseCallback {
        public ArrayList<UserInfo> mUserInfoList;

        /**
         * Takes the user list first and the status last.
         */
        public GetSuperviseInfo(ArrayList<UserInfo> userInfos, Status status) {
            super(status);
            mCallBackStatus = status;
            mUserInfoList = userInfos;
        }
    }

    public static class AlertAuditorRsp extends BaseCallback {
        public int retCode;
        public int action;
        public String msg;
        public UserInfo item;

        /**
         * Status comes first and action last; retCode and action are both int, so swapping them
         * compiles without error, and callers must keep the positions straight.
         */
        public AlertAuditorRsp(Status status, int retCode, String msg, UserInfo item, int action) {
            super(status);
            this.item = item;
            this.retCode = retCode;
            this.msg = msg;
            this.action = action;
        }
    }

    public static class SearchSuperviseRsp extends BaseCallback {
        public ArrayList<UserInfo> mSearchResultList;

        /**
         * The search results and status are stored as passed; an error reply may still carry a
         * list, since nothing here clears it.
         */
        public SearchSuperviseRsp(ArrayList<UserInfo> searchResultList, Status status) {
            super(status);
            this.mSearchResultList = searchResultList;
        }
    }

    public static class GetDividendInfo extends BaseCallback {
        public ArrayList<Dividend> mDividends;
        public double total;

        /**
         * total is a double stored as passed, not computed from mDividends, so the two can
         * disagree if the sender builds them separately.
         */
        public GetDividendInfo(ArrayList<Dividend> divide, double total, Status status) {
            super(status);
            mDividends = divide;
            this.total = total;
        }
    }

    public static class GetVOperationRecord {
        public VOperationRecordRsp resp;

        public GetVOperationRecord(VOperationRecordRsp resp) {
            this.resp = resp;
        }
    }

    /**
     * Wraps the raw SetBadgeVRsp; success is read from the response itself, since this class holds
     * no separate flag.
     */
    public static class SetBadgeV {
        public SetBadgeVRsp resp;

        public SetBadgeV(SetBadgeVRsp resp) {
            this.resp = resp;
        }
    }

    public static class QueryBadgeInfo {
        public BadgeInfo resp;

        public QueryBadgeInfo(BadgeInfo resp) {
            this.resp = resp;
        }
    }

    /**
     * 微视 - blackList
     */
    public static class IsInVideoBlackList {
        /**
         * A plain boolean; an error while checking cannot be told apart from false.
         */
        public boolean isBlack;

        public IsInVideoBlackList(boolean isBlack) {
            this.isBlack = isBlack;
        }
    }

    /**
     * 微视分享
     */
    public static class GetShareUrl {
        /**
         * Holds only requestKey, which a receiver can compare with the key it sent to match this
         * reply to its own request.
         */
        public String requestKey;

        public GetShareUrl(String requestKey) {
            this.requestKey = requestKey;
        }
    }

    /**
     * 热门标签
     */
    public static class GetVideoTags {
        public List<String> tags;

        /**
         * The tag list is kept by reference and may be null or empty.
         */
        public GetVideoTags(List<String> tags) {
            this.tags = tags;
        }
    }


    public static class GetFansScoreUpList {
        public FansScoreUpRsp resp;

        public GetFansScoreUpList(FansScoreUpRsp resp) {
            this.resp = resp;
        }
    }

    public static class GetHuyaSignProfileStatus {
        public int status;
        public int opTime;

        /**
         * status and opTime are raw ints from the sender; opTime's unit is not fixed by this
         * class.
         */
        public GetHuyaSignProfileStatus(int status, int opTime) {
            this.status = status;
            this.opTime = opTime;
        }
    }

    /**
     * 礼物
     */

    // 礼物总数
    public static class QueryCurrentGift {
        /**
         * total is a long, unlike the int counts elsewhere, and status is a separate int code, so
         * a zero total and a failed query both need the status to tell them apart.
         */
        public long total;
        public int status;

        public QueryCurrentGift(long total, int status) {
            this.total = total;
            this.status = status;
        }
    }

    // 礼物详细数据
    public static class QueryGiftDetails {
        /**
         * Gift entries keyed by an Integer chosen by the sender; the map is kept by reference, so
         * later changes by the sender show through.
         */
        public Map<Integer, GiftItem> mReceivedGifts;
        public int status;

        public QueryGiftDetails(Map<Integer, GiftItem> infos, int status) {
            mReceivedGifts = infos;
            this.status = status;
        }
    }

    /** A pass-through message (TransMsg) that reached the anchor. */
    public static class SendTransMsg {
        /**
         * Uses the fully qualified type because TransMsg is not imported at the top of this file.
         */
        public com.duowan.HUYA.TransMsg info;

        public SendTransMsg(com.duowan.HUYA.TransMsg info) {
            this.info = info;
        }
    }
}
