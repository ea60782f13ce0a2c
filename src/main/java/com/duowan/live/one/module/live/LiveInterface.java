/*
 * Holds the live module's request and event types as static nested classes of LiveInterface, each
 * a small holder with no behaviour beyond its constructors, which copy their arguments into
 * fields. A class with no fields carries no data, so its type alone is the message. No constructor
 * checks its arguments, so null strings, maps, lists and configs are stored as given. Some fields
 * have package access while others are public, so only code in this package can read the former.
 * Chained constructors fill in the omitted values: false flags, a zero session id or a null
 * buffer.
 */
package com.duowan.live.one.module.live;

import com.duowan.HUYA.RankListType;
import com.duowan.HUYA.VoteInfo;
import com.duowan.live.one.module.live.model.LiveConfig;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts only as a namespace: it declares no state or methods of its own, and every nested class is
 * static, so each can be built without a LiveInterface instance.
 */
public class LiveInterface {

    /** Asks for a check of the plug-in widgets' text (their texts comma-joined) before it is shown. */
    public static class CheckPlugin {
        /**
         * Kept exactly as passed, so an empty or null string reaches whoever reads it unchanged.
         */
        public String content;

        public CheckPlugin(String content) {
            this.content = content;
        }
    }

    public static class StartPreview{
        /**
         * The constructor stores the LiveConfig reference rather than a copy, so later changes
         * made through the caller's reference show through this field; StartLive below does the
         * same.
         */
        public LiveConfig config;
        public StartPreview(LiveConfig conf) {
            config = conf;
        }
    }

    public static class StopPreview{
    }

    public static class StartLive{
        public LiveConfig config;
        public StartLive(LiveConfig conf) {
            config = conf;
        }
    }

    public static class StopLive{
    }

    /**
     * The class has package access, so only code in this package can create or read it, even
     * though its field and constructor are public.
     */
    static class PresenterActive {
        public long mSid;
        public PresenterActive(long sid) {
            mSid = sid;
        }
    }

    public static class GetPropList {

    }

    public static class GetPropUserList {
        public GetPropUserList() {
        }
    }

    public static class ChangeRate {
        /**
         * Any int is accepted; no range is enforced here.
         */
        public int definition;
        public ChangeRate(int def) {
            definition = def;
        }
    }

    public static class StartSpeedup {
    }

    /** Asks for the anchor hour rank of a game; the answer is LiveCallback.OnGetRevenueHourRankList. */
    public static class GetRevenueHourRank {
        public int gameId;

        public GetRevenueHourRank(int gameId) {
            this.gameId = gameId;
        }
    }

    /**
     * Action codes passed as the action of SendSytaToRequest; the values are fixed integers, so
     * renumbering changes what an existing code means.
     */
    public static class SendSytaToAction {
        /**
         * BEGIN (0) and END (15) name no action of their own and enclose the action codes 1 to 14;
         * an action added after 14 would take 15, and END would then have to move to 16 to keep
         * enclosing every action.
         */
        public static final int MLINKMIC_ACTION_BEGIN = 0;
        public static final int MLINKMIC_OPEN = 1;                      // 打开连麦按钮
        public static final int MLINKMIC_CLOSE = 2;                     // 关闭连麦按钮
        public static final int MLINKMIC_LOCK_SEAT = 3;                 // 锁定麦位
        public static final int MLINKMIC_UNLOCK_SEAT = 4;               // 解锁麦位
        public static final int MLINKMIC_INVITE_USER = 5;               // 邀请用户
        public static final int MLINKMIC_KICK_USER = 6;                 // 踢用户
        public static final int MLINKMIC_MUTE_USER = 7;                 // 禁言用户
        public static final int MLINKMIC_UNMUTE_USER = 8;               // 取消禁言用户
        public static final int MLINKMIC_GET_SEAT = 9;                  // 牵手上麦
        public static final int MLINKMIC_RELEASE_SEAT = 10;             // 释放麦位
        public static final int MLINKMIC_SPEAK_BEGIN = 11;              // 切换至说话状态
        public static final int MLINKMIC_SPEAK_END = 12;                // 切换至非说话状态
        public static final int MLINKMIC_SPEAK_HOLD = 13;               // 切换至说话等待状态
        public static final int MLINKMIC_INVITE_USER_BAT = 14;          // 批量邀请用户
        public static final int MLINKMIC_ACTION_END = 15;
    }

    /**
     * Each constructor sets only one target. The single-user form leaves mUids null, and the list
     * form leaves mUid at 0. For example, new SendSytaToRequest(MLINKMIC_KICK_USER, 2, 1001L)
     * gives mAction 6, mIndex 2, mUid 1001 and mUids null.
     */
    public static class SendSytaToRequest {
        public long mUid = 0;
        /**
         * The list reference is stored, not copied, so changes the caller makes to the list later
         * remain visible here; it has package access, unlike mUid.
         */
        ArrayList<Long> mUids = null;
        /**
         * mAction and mIndex are final, so they are fixed once the constructor returns and must be
         * assigned on every constructor path.
         */
        final int mAction;  // SendSytaToAction
        final int mIndex;

        public SendSytaToRequest(int action, int index, long uid) {
            mAction = action;
            mIndex = index;
            mUid = uid;
        }

        public SendSytaToRequest(int action, int index, ArrayList<Long> uids) {
            mAction = action;
            mIndex = index;
            mUids = uids;
        }
    }

    static class GetSytaToStatRequest {
        public GetSytaToStatRequest() {
        }
    }

    /**
     * Unlike SendSytaToRequest, the action and index here are not tied to SendSytaToAction by
     * any shown code.
     */
    public static class SendLinkVideoRequest {

        /**
         * Three constructors build this request. The three-argument one delegates with a session
         * id of 0, the four-argument one leaves mContext null, and the five-argument one sets
         * every field.
         */
        public long mUid = 0;
        public Map<String, String> mContext = null;
        public final long mSessionId;
        public final int mAction;
        public final int mIndex;

        public SendLinkVideoRequest(int action, int index, long uid) {
            // 0l is the long literal zero. Tracing new SendLinkVideoRequest(3, 1, 42L) gives
            // mAction 3, mIndex 1, mUid 42, mSessionId 0 and mContext null.
            this(action, index, uid, 0l);
        }

        public SendLinkVideoRequest(int action, int index, long uid, long sessionId) {
            mAction = action;
            mIndex = index;
            mUid = uid;
            mSessionId = sessionId;
        }

        /**
         * This form does not chain to the four-argument constructor and repeats its assignments,
         * so a field added to one must be added to the other; because mSessionId is final, each of
         * the two must still assign it directly.
         */
        public SendLinkVideoRequest(int action, int index, long uid, long sessionId, Map<String,String> context) {
            mAction = action;
            mIndex = index;
            mUid = uid;
            mSessionId = sessionId;
            mContext = context;
        }
    }

    public static class GetVipBarList {
        /**
         * The argument order is tid, then sid; both are longs, so passing them swapped compiles
         * without complaint.
         */
        public GetVipBarList(long tid, long sid) {
            this.tid = tid;
            this.sid = sid;
        }

        public long tid;
        public long sid;
    }

    public static class GetSytaToUserList {

    }

    public static class SearchUser {
        public SearchUser(String name) {
            this.name = name;
        }

        public String name;
    }

    public static class GetWeekRankList {

    }

    /**
     * Both this class and the next one hold just a RankListType and differ only by name, so a
     * receiver can tell them apart only by their class.
     */
    public static class getLovePresenterWeekRankList {
        public getLovePresenterWeekRankList(RankListType type) {
            this.type = type;
        }

        public RankListType type;
    }

    public static class getHatePresenterWeekRankList {
        public getHatePresenterWeekRankList(RankListType type) {
            this.type = type;
        }

        public RankListType type;
    }

    static class GetContributionRankList {
        /**
         * The fields match ContributePresenterInfo below (tid, sid, pid, in that order); this
         * class has package access, while that one is public.
         */
        public GetContributionRankList(long tid, long sid, long pid) {
            this.tid = tid;
            this.sid = sid;
            this.pid = pid;
        }

        public long tid;
        public long sid;
        public long pid;
    }

    public static class RejectChat {
        /**
         * All four values are stored unchecked; a zero or negative duration and a null msg or
         * nickName are kept as given.
         */
        public RejectChat(long uid, int duration, String msg, String nickName) {
            this.uid = uid;
            this.duration = duration;
            this.msg = msg;
            this.nickName = nickName;
        }

        public long uid;
        public int duration;
        public String msg;
        public String nickName;
    }

    public static class GiftListDialogDismiss {
    }

    public static class ContributePresenterInfo {
        public ContributePresenterInfo(long tid, long sid, long pid) {
            this.tid = tid;
            this.sid = sid;
            this.pid = pid;
        }

        public long tid;
        public long sid;
        public long pid;
    }

    public static class ShowMsgBg {
    }

    public static class ReportLiveDetItem {

        /**
         * The parameter order differs from the field order. Both iSvrRespCode and iRetCode are
         * ints, and lSid and lTid are both longs, so a caller that swaps either pair still
         * compiles and stores the values in the wrong fields.
         */
        public ReportLiveDetItem(boolean bHasSvrResp, int iSvrRespCode, int iRetCode, long lCodeRate, long lSid, long lTid, String reason) {
            this.iRetCode = iRetCode;
            this.lSid = lSid;
            this.lTid = lTid;
            this.reason = reason;
            this.lCodeRate = lCodeRate;
            this.bHasSvrResp = bHasSvrResp;
            this.iSvrRespCode = iSvrRespCode;
        }

        public int    iRetCode;  // 返回码
        public long   lSid;      // 频道ID
        public long   lTid;      // 子频道ID
        public String reason;    // amDahuya 返回码描述(0:成功)
        /**
         * These three fields have package access, so code outside this package cannot read them,
         * although it can set them through the public constructor.
         */
        long lCodeRate;    // 上报时的码率
        boolean bHasSvrResp; // 是否有来自服务器的回包
        int iSvrRespCode; // Server(amDahuya)的rcode
    }

    public static class EnterLiveByChannelEvent {
        public EnterLiveByChannelEvent(long channelId, long subSid, int context) {
            this.channelId = channelId;
            this.subSid = subSid;
            this.context = context;
        }

        /**
         * None of the three fields is public, so only code in this package can read them.
         */
        long channelId;
        long subSid;
        int context;
    }

    static class GetLivingInfo {
        public GetLivingInfo(long sid, long subSid) {
            this.sid = sid;
            this.subSid = subSid;
        }
        public long sid;
        public long subSid;
    }

    public static class WeekStarList {
        /**
         * The delta is stored unchecked; zero and negative values are accepted.
         */
        public WeekStarList(int iWeekDelta) {
            this.iWeekDelta = iWeekDelta;
        }
        /**
         * Final, so it cannot change after construction.
         */
        final int iWeekDelta;
    }

    public static class GetPresenterRankings {
        public GetPresenterRankings(long anchorId) {
            this.anchorId = anchorId;
        }

        long anchorId;
    }

    public static class GetWeekStarPropsIds {
    }

    public static class OpenWeekStarRule {
        public OpenWeekStarRule(String url) {
            this.url = url;
        }

        public String url;
    }

    public static class GetPresenterConfig {
        /**
         * This form leaves isLocationRequest at its initializer, false.
         */
        public GetPresenterConfig(Map<String,String> params) {
            this.params = params;
        }

        /**
         * This form is the only way to set isLocationRequest, since the field has package access.
         */
        public GetPresenterConfig(Map<String,String> params, boolean isLocationRequest) {
            this.params = params;
            this.isLocationRequest = isLocationRequest;
        }

        public Map<String,String> params;
        boolean isLocationRequest = false;
    }

    public static class StartGuess {
    }

    public static class StopGuess {
    }

    public static class GetNextQuestion {
        public GetNextQuestion(int part) {
            this.part = part;
        }

        public int part;
    }

    static class GetCharadesRankNotice {
        public GetCharadesRankNotice() {
        }
    }

    public static class GetH5ActivityInfo {
    }

    public static class RequestSelfLiveInfo {
    }

    public static class RequestStopLive {
        public RequestStopLive(long lLiveId) {
            this.lLiveId = lLiveId;
        }
        /**
         * The initializer of 0 is always overwritten, because the only constructor assigns
         * lLiveId.
         */
        public long lLiveId = 0;
    }

    public static class GetDynamicListByName {
        public GetDynamicListByName(int gameId) {
            this.gameId = gameId;
        }
        public int  gameId = 0;
    }

    static class GetFansSupportList {
        public GetFansSupportList() {
        }
    }

    public static class GetSongList {
        /**
         * Both values are stored as given; nothing relates ver to id here.
         */
        public GetSongList(long id, int ver) {
            this.id = id;
            this.ver = ver;
        }

        public long id;
        public int ver;
    }

    static class SearchSong {
        public SearchSong(String key) {
            this.key = key;
        }

        public String key;
    }

    public static class ReportSongPlay {
        public ReportSongPlay(long id) {
            this.id = id;
        }

        public long id;
    }

    public static class SwitchCamera {
        public SwitchCamera(boolean isFront) {
            this.isFront = isFront;
        }

        public boolean isFront;
    }

    public static class GetBannerResourceList {
    }

    public static class SetUploadFps {
        public SetUploadFps(int fps) {
            this.fps = fps;
        }

        public int fps = 0;
    }

    public static class WupMetricReport {
        /**
         * The parameters list screenshotTime before previewTime, while the fields declare
         * previewTime first. All eleven values are ints, so a caller that reorders arguments still
         * compiles and mixes up the metrics.
         */
        public WupMetricReport(int captureTime, int processTime, int linkTime, int screenshotTime, int previewTime,
                int encodeTime, int uploadTime, int fps, int lossRate, int cpuOccupy, int captureDeviation) {
            this.captureTime = captureTime;
            this.processTime = processTime;
            this.linkTime = linkTime;
            this.previewTime = previewTime;
            this.screenshotTime = screenshotTime;
            this.encodeTime = encodeTime;
            this.uploadTime = uploadTime;
            this.fps = fps;
            this.lossRate = lossRate;
            this.cpuOccupy = cpuOccupy;
            this.captureDeviation = captureDeviation;
        }

        int captureTime = 0;
        int processTime = 0;
        int linkTime = 0;
        int previewTime = 0;
        int screenshotTime = 0;
        int encodeTime = 0;
        int uploadTime = 0;
        /**
         * Only fps and lossRate are public; the other nine fields can be read only from within
         * this package.
         */
        public int fps = 0;
        public int lossRate = 0;
        int cpuOccupy = 0;
        int captureDeviation = 0;
    }

    public static class TryMusicSearch {
        public TryMusicSearch(String key) {
            this.key = key;
        }

        public String key;
    }

    public static class SearchMusic {
        public SearchMusic(String key) {
            this.key = key;
        }

        public String key;
    }

    public static class TransMsgToViewer {
        public TransMsgToViewer(int type) {
            // Chains with a null buffer, so a reader of buffer must expect null whenever this form
            // was used.
            this(null, type);
        }

        public TransMsgToViewer(String buffer,int type) {
            this.buffer = buffer;
            this.type = type;
        }

        public String buffer;
        public int type;
    }

    public static class LiveStreamType {
        public int mStreamType;

        /**
         * The constructor has package access, so only code in this package can create an instance,
         * even though the class and its field are public.
         */
        LiveStreamType(int streamType) {
            mStreamType = streamType;
        }
    }

    public static class StartHitCall {
        /**
         * The seven values form two groups of gift id, show type and show name, followed by a
         * shared showDuration; the two groups use the same parameter types, so passing them
         * swapped still compiles.
         */
        public StartHitCall(int firstGiftId, int firstShowType, String firstShowName, int secondGiftId,int secondShowType, String secondShowName, int showDuration) {
            this.firstGiftId = firstGiftId;
            this.firstShowType = firstShowType;
            this.firstShowName = firstShowName;
            this.secondGiftId = secondGiftId;
            this.secondShowType = secondShowType;
            this.secondShowName = secondShowName;
            this.showDuration = showDuration;
        }

        int firstGiftId;
        int firstShowType;
        String firstShowName;

        int secondGiftId;
        int secondShowType;
        String secondShowName;

        int showDuration;
    }

    public static class StopHitCall {
    }

    public static class QueryHitCall {
        public QueryHitCall() {
            // The no-argument form sets showAward to false.
            this(false);
        }

        public QueryHitCall(boolean showAward) {
            this.showAward = showAward;
        }

        boolean showAward;
    }

    public static class GetFaceRankPresenter {

    }

    public static class GetLivingStreamInfo {
        public GetLivingStreamInfo(long sponsorUid) {
            this.sponsorUid = sponsorUid;
        }
        long sponsorUid;
    }

    public static class ChangeCodecId {

    }

    public static class ModPresenterList {
        int modType;
        public long uid;

        /**
         * The constructor takes uid before modType, while the fields are declared in the opposite
         * order; modType has package access.
         */
        public ModPresenterList(long uid, int modType) {
            this.uid = uid;
            this.modType = modType;
        }

    }

    public static class GetComponentDistribute {
        public GetComponentDistribute(int gameId) {
            this.gameId = gameId;
        }
        public int  gameId;
    }

    public static class GetAnchorLinkAuth {

    }

    public static class StartVote {
        public StartVote(VoteInfo voteInfo) {
            this.voteInfo = voteInfo;
        }
        public VoteInfo voteInfo;
    }

    public static class StopVote {
        /**
         * StopVote and CloseVote each hold only a vote id, so a receiver can tell them apart only
         * by their class.
         */
        public StopVote(int iVoteId) {
            this.iVoteId = iVoteId;
        }
        public int iVoteId = 0;
    }

    public static class CloseVote {
        public CloseVote(int iVoteId) {
            this.iVoteId = iVoteId;
        }
        public int iVoteId = 0;
    }

    public static class GetAnchorPkList {
        public GetAnchorPkList(int gameId) {
            this.gameId = gameId;
        }

        public int gameId = 0;
    }

    public static class StartPKMode {
    }

    /**
     * Asks for the PK anchor list entry of one anchor, to invite a recent opponent again.
     */
    public static class SearchAnchorPkListByUid {
        public SearchAnchorPkListByUid(long uid) {
            this.uid = uid;
        }

        public long uid;
    }

    /**
     * Asks for the PK anchor list entries whose nick contains key.
     */
    public static class SearchAnchorPkListByNick {
        public SearchAnchorPkListByNick(String key) {
            this.key = key;
        }

        public String key;
    }

    public static class GetHitCallConf {
    }

    public static class SytatoSearch {
        public SytatoSearch(String key) {
            this.key = key;
        }
        public String key;
    }

    public static class GetBlockThresholdInfo {}

    public static class GetIpByDomain{
        public GetIpByDomain(String domain) {
            this.domain = domain;
        }
        public String domain;
    }

    public static class ChangeUpStream{
        /**
         * The blockInfo map is stored by reference, so later changes to the caller's map remain
         * visible; calcTime, changeReason and streamType are stored unchecked.
         */
        public ChangeUpStream(String cdnIp, int changeReason, Map<String, String> blockInfo, int calcTime, int streamType){
            this.cdnIp = cdnIp;
            this.changeReason = changeReason;
            this.blockInfo = blockInfo;
            this.calcTime = calcTime;
            this.streamType = streamType;
        }

        public Map<String, String> blockInfo;
        public int calcTime;
        public String cdnIp;
        public int changeReason;
        public int streamType;
    }

    /**
     * There is no explicit constructor, so every field starts at its Java default (0, 0L or 0.0f)
     * and is set by direct assignment after construction; any field left unset is still zero.
     */
    public static class ReportDetailV2{
        public int actAudioFps;
        public int actVideoFps;
        public int block;
        public int streamType;
        public int blockNum;
        public int brokenCode;
        public float cpuEncode;
        public float cpuGamelive;
        public long lastAudioDts;
        public long lastVideoDts;
        public int memory;
        public int systemver;
        public int time;
        public int timeoutNum;
        public float totalCPU;
        public int upload;
        public int download;
        public float cpuYY;
        public int capVideoBitrate;
        public int capAudioBitrate;
        public int capVideoFps;
        public int capAudioFps;
        public int transAVBitrate;
    }

    public static class GetBadgeConfigInfo{

    }

    public static class SwitchHYSteamPush {}

    /**
     * Asks for the anchor's ads; isRefresh marks a reload from the ad settings. Answered by
     * LiveCallback.PresenterAdResponse.
     */
    public static class GetPresenterAd {
        public boolean isRefresh;

        public GetPresenterAd() {
            // The no-argument form means isRefresh is false.
            this(false);
        }

        public GetPresenterAd(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    /**
     * Asks to show the anchor's ad on the live stream (the ad plug-in's "show" confirmed), time the
     * client's time of the push (0: now). Answered by LiveCallback.PushPresenterAdResponse.
     */
    public static class PushPresenterAd {
        /**
         * The type is written with its full package name, since the class imports no PresenterAd;
         * the reference is kept as given.
         */
        public com.duowan.HUYA.PresenterAd ad;
        public long time;

        public PushPresenterAd(com.duowan.HUYA.PresenterAd ad, long time) {
            this.ad = ad;
            this.time = time;
        }
    }

    /** Asks whether the anchor may start a hit call; answered by LiveCallback.GetHitCallPrivilege. */
    public static class GetHitCallPrivilege {
    }

    /**
     * Asks whether the anchor of the channel may start PK; answered by LiveCallback.GetPKPrivilege,
     * which carries clickPk and tips back. The two-argument form is the silent check at live start.
     */
    public static class GetPKPrivilege {
        public long sid;
        public long subSid;
        public boolean clickPk;
        public boolean tips;

        public GetPKPrivilege(long sid, long subSid) {
            // The two-argument form sets both clickPk and tips to false.
            this(sid, subSid, false, false);
        }

        /**
         * Stores all four values unchecked; sid and subSid are both longs, so passing them swapped
         * still compiles.
         */
        public GetPKPrivilege(long sid, long subSid, boolean clickPk, boolean tips) {
            this.sid = sid;
            this.subSid = subSid;
            this.clickPk = clickPk;
            this.tips = tips;
        }
    }

    /** Asks whether the anchor may link mic with other anchors; answered by LiveCallback.GetSytaToPrivilege. */
    public static class GetSytaToPrivilege {
    }
}
