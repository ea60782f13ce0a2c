/*
 * Groups request payloads as static nested classes, each a plain holder whose public fields are
 * filled by its constructor and read by whoever handles the request. Classes with no fields carry
 * no data, so their type alone tells a handler what is asked. Nothing is shared between instances,
 * no call order is enforced and no constructor checks its arguments. PublishLanleVia alone is
 * Parcelable, so it can be flattened into an Android Parcel, and its write and read steps must
 * keep the same field order.
 */
package com.duowan.live.one.module.anchor;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.component.user.api.data.UserInfo;

/**
 * Defines the content of messages.
 */
public class AnchorInterface {
    /**
     * Profile request for uid; fromCache stays false unless the two-argument constructor is used.
     */
    public static class GetUserProfile {
        public long uid;
        public boolean fromCache;

        public GetUserProfile(long uid) {
            this.uid = uid;
        }

        public GetUserProfile(long uid, boolean fromCache) {
            this.uid = uid;
            this.fromCache = fromCache;
        }
    }

    /**
     * Has no fields, so a handler recognises it by its type alone, as with the other empty classes
     * below.
     */
    public static class GetMyLiveAnnouncement {
    }

    public static class LiveAnnouncementSetting {
        public String liveAnnouncement;

        public LiveAnnouncementSetting(String liveAnnouncement) {
            this.liveAnnouncement = liveAnnouncement;
        }
    }

    /**
     * Two constructors share zmxyAppId, appId, appOrderId and sourceType but fill different extra
     * fields: one adds params and sign, the other adds biz_no and isPass. Fields a constructor
     * does not set stay null or false, so a handler has to tell the two shapes apart, for example
     * by checking biz_no for null.
     */
    public static class GetCertificateParams {

        public String zmxyAppId;

        public String appId;

        public String appOrderId;

        public String sourceType;

        public String params;

        public String sign;

        public String biz_no;

        public boolean isPass;



        /**
         * Leaves biz_no null and isPass false.
         */
        public GetCertificateParams(String zmxyAppId, String appId, String appOrderId, String sourceType, String params, String sign) {
            this.zmxyAppId = zmxyAppId;
            this.appId = appId;
            this.appOrderId = appOrderId;
            this.sourceType = sourceType;
            this.params = params;
            this.sign = sign;
        }

        /**
         * Leaves params and sign null; the boolean last argument is what makes overload resolution
         * pick this constructor over the all-String one.
         */
        public GetCertificateParams(String zmxyAppId, String appId, String appOrderId, String sourceType, String biz_no, boolean isPass) {
            this.zmxyAppId = zmxyAppId;
            this.appId = appId;
            this.appOrderId = appOrderId;
            this.sourceType = sourceType;
            this.biz_no = biz_no;
            this.isPass = isPass;
        }
    }

    /**
     * No range check, so zero or negative counts are stored unchanged.
     */
    public static class ChangeMessageNumberOfUnread {
        public int numberOfUnread;

        public ChangeMessageNumberOfUnread(int numberOfUnread) {
            this.numberOfUnread = numberOfUnread;
        }
    }

    public static class GetMessageNumberOfUnread {
    }

    /**
     * mid is an int, the same type as PersonalMessageDta.mid, so a message's mid can be passed
     * straight in.
     */
    public static class MarkMessageAsRead {
        public int mid;

        public MarkMessageAsRead(int mid) {
            this.mid = mid;
        }
    }

    public static class GetMyPersonalMessages {
    }

    public static class SearchSupervise {
        public String key;
        public SearchSupervise(String key){
            this.key = key;
        }
    }

    /**
     * The constructor takes item before action, the reverse of the field order; action is a raw
     * int whose values are not restricted here.
     */
    public static class AlertAuditor {
        public int action;
        public UserInfo item;
        public AlertAuditor(UserInfo item, int action){
            this.action = action;
            this.item = item;
        }
    }

    public static class GetSuperviseList {
    }

    public static class GetDividendInfo {
    }
    public static class GetAnchorInfo{
        public long uid;
        public GetAnchorInfo(long uid){
            this.uid = uid;
        }
    }

    public static class GetAttentionNumber {
    }

    /** Subscribes the current user to uid; answered with AnchorCallback.AddSubscribe. */
    public static class AddSubscribe {
        public long uid;

        public AddSubscribe(long uid) {
            this.uid = uid;
        }
    }

    /** Ends the current user's subscription to uid; answered with AnchorCallback.DelSubscribe. */
    public static class DelSubscribe {
        public long uid;

        public DelSubscribe(long uid) {
            this.uid = uid;
        }
    }


    public static class GetAuthAuditedInfoByUid {
    }

    public static class QueryGiftDetails {
    }


    public static class QueryLiveHistoryByUid {

    }

    public static class IsInVideoBlackList {}

    /**
     * Both ids are stored as given; the constructor does not compare them.
     */
    public static class MarkReadIMMsg {
        public long sessionId;
        public long lastestMsgId;

        public MarkReadIMMsg(long sessionId, long lastestMsgId) {
            this.sessionId = sessionId;
            this.lastestMsgId = lastestMsgId;
        }
    }

    /**
     * Pairs a long session id with a string sync key; a null key is stored as is.
     */
    public static class GetMsgSession{
        public long sessionId;
        public String syncKey;

        public GetMsgSession(long sessionId,String syncKey){
            this.sessionId = sessionId;
            this.syncKey = syncKey;
        }
    }

    public static class GetNewIMMsgCount{}

    public static class GetVideoTags{

        public String channel;

        public GetVideoTags(String channel){
            this.channel = channel;
        }
    }

    /**
     * Can be written into an Android Parcel and rebuilt from one through CREATOR, so it can be put
     * in an Intent or Bundle.
     */
    public static class PublishLanleVia implements Parcelable {
        /**
         * Android calls createFromParcel to rebuild an instance, which delegates to the Parcel
         * constructor, and newArray to allocate a typed array of the given size.
         */
        public static final Creator<PublishLanleVia> CREATOR = new Creator<PublishLanleVia>() {
            @Override
            public PublishLanleVia createFromParcel(Parcel source) {
                return new PublishLanleVia(source);
            }

            @Override
            public PublishLanleVia[] newArray(int size) {
                return new PublishLanleVia[size];
            }
        };
        public String liveId;
        /**
         * No ordering between startTime and endTime is enforced.
         */
        public int startTime;
        public int endTime;
        public String title;
        public String type;
        public String channelId;

        /**
         * clipCover, tags and intro are set by no constructor except the Parcel one; they stay
         * null until assigned directly and are still parcelled when null.
         */
        public String clipCover;
        public String tags;
        public String intro;

        /**
         * Leaves every String null and both times 0, for callers that fill fields one by one.
         */
        public PublishLanleVia() {
        }

        public PublishLanleVia(String liveId, int startTime, int endTime, String title, String type, String channelId) {
            this.liveId = liveId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.title = title;
            this.type = type;
            this.channelId = channelId;
        }

        @Override
        public int describeContents() {
            // 0 means the flattened form holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes nine values in a fixed order: liveId, startTime, endTime, title, type,
            // channelId, clipCover, tags, intro. A Parcel keeps no field names, so the Parcel
            // constructor must read in the same order; swapping two writes would, for example, put
            // title's text into type.
            dest.writeString(this.liveId);
            dest.writeInt(this.startTime);
            dest.writeInt(this.endTime);
            dest.writeString(this.title);
            dest.writeString(this.type);
            dest.writeString(this.channelId);
            dest.writeString(this.clipCover);
            dest.writeString(this.tags);
            dest.writeString(this.intro);
        }

        /**
         * Reads back in exactly writeToParcel's order; a field added to one method must go at the
         * same position in the other.
         */
        public PublishLanleVia(Parcel in) {
            this.liveId = in.readString();
            this.startTime = in.readInt();
            this.endTime = in.readInt();
            this.title = in.readString();
            this.type = in.readString();
            this.channelId = in.readString();
            this.clipCover = in.readString();
            this.tags = in.readString();
            this.intro = in.readString();
        }
    }

    /**
     * page and pageSize are stored unchecked; this class does not fix whether page counts from 0
     * or 1.
     */
    public static class GetLanleViaList {
        public int page;
        public int pageSize;

        public GetLanleViaList(int page, int pageSize) {
            this.page = page;
            this.pageSize = pageSize;
        }
    }

    public static class GetLanleViaAuthority {
    }

    /**
     * liveId is a long here and in QueryCurrentGift and GetLiveSummary, but a String in
     * PublishLanleVia and MarkLanleVia, so the two kinds are not interchangeable without
     * conversion.
     */
    public static class GetCurrentLiveShareInfo{

        public long tid;
        public long sid;
        public long liveId;

        public GetCurrentLiveShareInfo(long tid,long sid,long liveId){
            this.tid = tid;
            this.sid = sid;
            this.liveId = liveId;
        }
    }

    public static class GetPublishedVideolist{
        public int page;
        public int pageSize;

        public GetPublishedVideolist(int page,int pageSize){
            this.page = page;
            this.pageSize = pageSize;
        }
    }

    public static class GetVideolist {
        public int page;
        public int pageSize;
        /**
         * May be null; the constructor stores whatever it is given.
         */
        public State state;

        /**
         * Each constant carries a lowercase string: getValue() gives "publishing" or "failed",
         * while name() gives the constant's own spelling, so code that needs the string form
         * should call getValue().
         */
        public enum State {
            Publisheing("publishing"),
            Failed("failed");

            private String value;
            State(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        public GetVideolist(int page, int pageSize, State state) {
            this.page = page;
            this.pageSize = pageSize;
            this.state = state;
        }
    }

    public static class GetVideoGamelist {
    }

    public static class GetVOperationRecord {
        /**
         * The zero initialisers are always replaced, since the only constructor assigns both
         * fields.
         */
        public long startRecordId = 0;
        public int count = 0;
        public GetVOperationRecord(long startRecordId,int count){
            this.startRecordId = startRecordId;
            this.count = count;
        }
    }

    public static class SetBadgeV {
        public long fansUid = 0;
        public long badgeId = 0;
        public int vFlag = 0;
        /**
         * Starts at -1, but the only constructor always overwrites it, so -1 is seen only when the
         * caller passes it.
         */
        public int effectiveDay = -1;
        /**
         * Parameter names carry type prefixes (l, i) that the fields drop; the values are stored
         * unchanged.
         */
        public SetBadgeV(long lFansUid,long lBadgeId,int iVFlag,int effectiveDay){
            this.fansUid = lFansUid;
            this.badgeId = lBadgeId;
            this.vFlag = iVFlag;
            this.effectiveDay = effectiveDay;
        }
    }

    public static class QueryBadgeInfo {
        public long toUid = 0;
        public QueryBadgeInfo(long toUid){
            this.toUid = toUid;
        }
    }

    public static class GetFansScoreUpList {}

    public static class GetHuyaSignProfileStatus {}

    public static class GetLiveShareRank {
        public int gameId = 0;
        public long uid = 0;

        public GetLiveShareRank(int gameId, long uid) {
            this.gameId = gameId;
            this.uid = uid;
        }

    }

    /**
     * sLiveDesc starts as an empty string, but both constructors assign it, so a null argument
     * leaves it null.
     */
    public static class ChangeLiveInfo {
        public int iGameId = 0;
        public int iNewGameId = 0;
        public String sLiveDesc = "";
        public ChangeLiveInfo(int iGameId,int iNewGameId,String sLiveDesc){
            this.iGameId = iGameId;
            this.iNewGameId = iNewGameId;
            this.sLiveDesc = sLiveDesc;
        }

        /**
         * Description-only change: delegates with both game ids set to 0, so new
         * ChangeLiveInfo("hi") gives iGameId 0, iNewGameId 0 and sLiveDesc "hi".
         */
        public ChangeLiveInfo(String sLiveDesc) {
            this(0,0,sLiveDesc);
        }
    }

    public static class GetHostLiveShareRank {
        public int mGameId;

        public GetHostLiveShareRank(int gameId) {
            mGameId = gameId;
        }
    }

    public static class QueryPresneterLiveIncome {
        public int count;

        public QueryPresneterLiveIncome(int count) {
            this.count = count;
        }
    }

    /**
     * Same tid, sid and liveId triple as GetCurrentLiveShareInfo, in the same constructor order.
     */
    public static class QueryCurrentGift{
        public long tid;
        public long sid;
        public long liveId;
        public QueryCurrentGift(long tid,long sid,long liveId){
            this.tid = tid;
            this.sid = sid;
            this.liveId = liveId;
        }
    }

    public static class GetHdAvatar {
        public long uid;

        public GetHdAvatar(long uid) {
            this.uid = uid;
        }
    }

    public static class GetUserType{
        public long uid;
        public GetUserType(long uid){
            this.uid = uid;
        }
    }
    /**
     * liveId is a String as in PublishLanleVia, and markTime is an int like that class's start and
     * end times.
     */
    public static class MarkLanleVia{

        public String liveId;
        public int markTime;

        public MarkLanleVia(String liveId, int markTime){
            this.liveId = liveId;
            this.markTime = markTime;
        }
    }

    public static class GetLiveSummary {
        public long mLiveId;

        public GetLiveSummary(long liveId) {
            mLiveId = liveId;
        }
    }

    /**
     * requestKey is stored as given, with no check for null or empty.
     */
    public static class GetShareUrl {
        public String requestKey;

        public GetShareUrl(String requestKey) {
            this.requestKey = requestKey;
        }
    }
}
