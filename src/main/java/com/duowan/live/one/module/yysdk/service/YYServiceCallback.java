/*
 * Groups small holder classes, each wrapping one pushed room notice, response, list or count as a
 * static nested class of YYServiceCallback. Every constructor only stores its arguments, either in
 * public fields or in a private field read through a getter, with no checks, copying or other
 * logic. A reader therefore gets back exactly the references or numbers the creator passed in.
 * Static nesting lets any code create these holders without an instance of YYServiceCallback. Only
 * references are stored, so later changes to a wrapped payload or list show through every holder
 * that points at it.
 */
package com.duowan.live.one.module.yysdk.service;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.ItemLotterySubNotice;
import com.duowan.HUYA.RevenueHourRankNotice;
import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.HUYA.AuditorRoleChangeNotice;
import com.duowan.HUYA.AwardUser;
import com.duowan.HUYA.BannerNotice;
import com.duowan.HUYA.PridaTorNotice;
import com.duowan.HUYA.PridaTorPopupNotify;
import com.duowan.HUYA.ChangePushStreamNotice;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.ContributionRankChangeBanner;
import com.duowan.HUYA.CoverHostInfo;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.FaceRankChangeNotice;
import com.duowan.HUYA.FansSupportListRsp;
import com.duowan.HUYA.ForceChangeStreamSettingNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.HuYaUdbNotify;
import com.duowan.HUYA.LiveShareInfo;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.MSytaToStat;
import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.HUYA.MicSeatStat;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.PKEndNotice;
import com.duowan.HUYA.PKInfo;
import com.duowan.HUYA.PKInviteeNotice;
import com.duowan.HUYA.PKInviterRsp;
import com.duowan.HUYA.PKRoundEndNotice;
import com.duowan.HUYA.PKRoundStartNotice;
import com.duowan.HUYA.PKStartNotice;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.PresenterTipsPush;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.HUYA.ShowPanelChest;
import com.duowan.HUYA.ShowPanelPush;
import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.HUYA.TelecomSpeedupNotice;
import com.duowan.HUYA.TreasureLotteryResultNoticePacket;
import com.duowan.HUYA.TreasureResultBroadcastPacket;
import com.duowan.HUYA.UploadLogNotice;
import com.duowan.HUYA.ViewerUserInfo;
import com.duowan.HUYA.VipBarItem;
import com.duowan.HUYA.VoteInfo;
import com.duowan.HUYA.WeekRankChangeBanner;
import com.duowan.HUYA.WeekRankItem;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import java.util.ArrayList;

/**
 * Serves only as a namespace: it has no fields or methods of its own, and every member is a public
 * static nested holder class.
 */
public class YYServiceCallback {

    /**
     *  上电视弹幕通知
     */
    public static class  OnTVBarrageNotice{
        /**
         * Written with the full package name because, inside this class, the simple name
         * OnTVBarrageNotice means the holder itself, so the payload type of the same simple name
         * can only be reached this way.
         */
        public final com.duowan.HUYA.OnTVBarrageNotice info;

        /**
         * Stores the reference without a null check, so a null payload leaves info null for every
         * reader.
         */
        public OnTVBarrageNotice(com.duowan.HUYA.OnTVBarrageNotice vInfo) {
            info = vInfo;
        }
    }

    /**
     *  PK信息的Notify
     */
    public static class OnPKInfoNotice {
        /**
         * Final, so the holder keeps the same PKInfo reference for its whole life.
         */
        public final PKInfo info;

        public OnPKInfoNotice(PKInfo pkInfo) {
            info = pkInfo;
        }
    }

    /**
     * PK结束通知
     */
    public static class OnPKEndNotice {
        public final PKEndNotice info;

        public OnPKEndNotice(PKEndNotice pkEndNotice) {
            info = pkEndNotice;
        }
    }

    /**
     *  PK轮次结束通知
     */
    public static class OnPKRoundEndNotice {
        /**
         * Round start and round end arrive as separate holder types with the same field name, so a
         * receiver tells them apart by class, not by a field.
         */
        public final PKRoundEndNotice info;

        public OnPKRoundEndNotice(PKRoundEndNotice roundEndNotice) {
            info = roundEndNotice;
        }
    }

    /**
     *  PK轮次开始通知
     */
    public static class OnPKRoundStartNotice {
        public final PKRoundStartNotice info;

        public OnPKRoundStartNotice(PKRoundStartNotice roundStartNotice) {
            info = roundStartNotice;
        }
    }

    /**
     *  PK开始通知
     */
    public static class OnPKStartNotice {
        public final PKStartNotice info;

        public OnPKStartNotice(PKStartNotice pkStartNotice) {
            info = pkStartNotice;
        }
    }

    /**
     *  发送PK邀请的返回
     */
    public static class OnPKInviterRsp {
        public final PKInviterRsp info;

        public OnPKInviterRsp(PKInviterRsp pkInviterRsp) {
            info = pkInviterRsp;
        }
    }

    /**
     *  接收PK邀请的通知
     */
    public static class OnPKInviteeNotice {
        /**
         * Nothing in this holder links it to a matching OnPKInviterRsp.
         */
        public final PKInviteeNotice info;

        public OnPKInviteeNotice(PKInviteeNotice pkInviteeNotice) {
            info = pkInviteeNotice;
        }
    }

    /**
     * The class name and the payload type differ, and the VoteInfo is held under the generic field
     * name info.
     */
    public static class GiftVotePanelNotice {
        public final VoteInfo info;

        public GiftVotePanelNotice(VoteInfo vInfo) {
            info = vInfo;
        }
    }

    public static class SpecialUserEnterMsgNotice {
        public final SpecialUserEnterMsg info;

        public SpecialUserEnterMsgNotice(SpecialUserEnterMsg vInfo) {
            info = vInfo;
        }
    }

    /**
     * Unlike most holders here, the field is not final, so any code holding this object can swap
     * the payload after construction.
     */
    public static class ReceiveUploadUdbNotify {
        public HuYaUdbNotify info;

        public ReceiveUploadUdbNotify(HuYaUdbNotify huYaUdbNotify) {
            info = huYaUdbNotify;
        }
    }

    /**
     * From here on the payload field is often named notice or notify rather than info, so readers
     * must use the field name each holder declares.
     */
    public static class OnChangePushStreamNotice {
        public final ChangePushStreamNotice notice;

        public OnChangePushStreamNotice(ChangePushStreamNotice vInfo) {
            notice = vInfo;
        }
    }

    /**
     * 直播流结束通知
     */
    public static class OnLivingStreamEndNotice {
        public final LivingStreamEndNotice notice;

        public OnLivingStreamEndNotice(LivingStreamEndNotice vInfo) {
            notice = vInfo;
        }
    }

    /**
     * 直播流信息通知
     */
    public static class OnLivingStreamInfoNotice {
        /**
         * Stream end and stream info use separate holder types that share the field name notice.
         */
        public final LivingStreamInfoNotice notice;

        public OnLivingStreamInfoNotice(LivingStreamInfoNotice vInfo) {
            notice = vInfo;
        }
    }

    /**
     * 弹窗通知
     */
    public static class PopupWindowNotice {
        public final PopupWindowNotify notify;

        public PopupWindowNotice(PopupWindowNotify vInfo) {
            notify = vInfo;
        }
    }

    /**
     * 直序弹窗通知
     */
    public static class ZhixuPopupNotice {
        public final ZhixuPopupNotify notify;

        public ZhixuPopupNotice(ZhixuPopupNotify vInfo) {
            notify = vInfo;
        }
    }

    public static class PridaTorPopupNotice {
        public final PridaTorPopupNotify notify;

        public PridaTorPopupNotice(PridaTorPopupNotify vInfo) {
            notify = vInfo;
        }
    }

    /**
     * Named Notify while holding a Notice payload, the reverse of PopupWindowNotice above, which
     * holds a PopupWindowNotify.
     */
    public static class FaceRankChangeNotify {
        public final FaceRankChangeNotice notice;

        public FaceRankChangeNotify(FaceRankChangeNotice vInfo) {
            notice = vInfo;
        }
    }
    /**
     * Names such as Pannel and Presnter are spelled this way in the class names, and every
     * reference must use them exactly.
     */
    public static class HitCallPlayPannelChest {
        /**
         * Mutable public field; the constructor parameter shares its name, which is why the
         * assignment needs this.
         */
        public ShowPanelChest showPanelChest;

        public HitCallPlayPannelChest(ShowPanelChest showPanelChest) {
            this.showPanelChest = showPanelChest;
        }
    }
    public static class HitCallPlayPannel {
        public ShowPanelPush showPanelPush;

        public HitCallPlayPannel(ShowPanelPush showPanelPush) {
            this.showPanelPush = showPanelPush;
        }
    }

    public static class HitCallPresnterTips {
        public PresenterTipsPush tips;

        public HitCallPresnterTips(PresenterTipsPush tips) {
            this.tips = tips;
        }
    }

    public static class TelecomSpeedup {
        public final TelecomSpeedupNotice notice;

        public TelecomSpeedup(TelecomSpeedupNotice vInfo) {
            notice = vInfo;
        }
    }

    /** A lottery (寻宝) result pushed to the room's chat. */
    public static class ItemLotterySubNotify {
        public final ItemLotterySubNotice notice;

        public ItemLotterySubNotify(ItemLotterySubNotice notice) {
            this.notice = notice;
        }
    }

    /** A gift sent in the room (the sub-channel broadcast packet). */
    public static class GiftSubBroadcastNotice {
        public final SendItemSubBroadcastPacket info;

        public GiftSubBroadcastNotice(SendItemSubBroadcastPacket info) {
            this.info = info;
        }
    }

    /** The pushed anchor hour rank (小时榜) notice. */
    public static class OnAnchorHourRankNotify {
        public final RevenueHourRankNotice notice;

        public OnAnchorHourRankNotify(RevenueHourRankNotice notice) {
            this.notice = notice;
        }
    }

    /**
     * info is reassignable, so a reader should read it once rather than expect it to keep the
     * value passed in.
     */
    public static class UploadLogNotify {
        public UploadLogNotice info;

        public UploadLogNotify(UploadLogNotice uploadLogNotice) {
            info = uploadLogNotice;

        }
    }

    /**
     * Wraps a single AwardUser directly, while TreasureResultBroadcast below carries the whole
     * broadcast packet.
     */
    public static class TreasureResultMsg {

        public AwardUser awardUser;

        public TreasureResultMsg(AwardUser awardUser) {
            this.awardUser = awardUser;
        }
    }

    public static class TreasureResultBroadcast {
        public TreasureResultBroadcastPacket packet;

        public TreasureResultBroadcast(TreasureResultBroadcastPacket packet) {
            this.packet = packet;
        }
    }

    /**
     * The payload type is nested in GamePacket.
     */
    public static class GiftWordBroadcastNotice {
        public final GamePacket.SendItemNotify notice;

        public GiftWordBroadcastNotice(GamePacket.SendItemNotify vInfo) {
            notice = vInfo;
        }
    }

    public static class ActivityBannerNotice {
        public final BannerNotice notice;

        public ActivityBannerNotice(BannerNotice vInfo) {
            notice = vInfo;
        }
    }

//    直播间广播抽奖结果
    public static class TreasureLotteryResultBroadCast {
        /**
         * Not final, unlike the neighbouring NewGuardianNotice, so the packet reference can be
         * replaced after construction.
         */
        public TreasureLotteryResultNoticePacket packet;

        public TreasureLotteryResultBroadCast(TreasureLotteryResultNoticePacket packet) {
            this.packet = packet;
        }
    }

    public static class NewGuardianNotice {
        public final GuardianPresenterInfoNotice info;

        public NewGuardianNotice(GuardianPresenterInfoNotice vInfo) {
            info = vInfo;
        }
    }

    /**
     * Although the class is named a notice, it holds a FansSupportListRsp payload.
     */
    public static class FansSupportListNotice {
        public final FansSupportListRsp info;

        public FansSupportListNotice(FansSupportListRsp vInfo) {
            info = vInfo;
        }
    }

    public static class SendItemPresenterNotice {
        public final SendItemPresenterNotify info;

        public SendItemPresenterNotice(SendItemPresenterNotify vInfo) {
            info = vInfo;
        }
    }

    public static class OnForceChangeStreamSettingNotice {
        public final ForceChangeStreamSettingNotice info;

        public OnForceChangeStreamSettingNotice(ForceChangeStreamSettingNotice forceChangeStreamSettingNotice) {
            info = forceChangeStreamSettingNotice;
        }
    }

    /**
     * Carries a bare int instead of a payload object. The value is copied into the field with no
     * range check, so zero or negative levels pass through unchanged.
     */
    public static class UpdateAnchorNobleLevel {
        public int nobleLevel;
        public UpdateAnchorNobleLevel(int nobleLevel) {
            this.nobleLevel = nobleLevel;
        }
    }

    /**
     * Like GiftWordBroadcastNotice, this holder takes its payload type from GamePacket rather than
     * from the HUYA package.
     */
    public static class SendGameItemSuccess {
        public final GamePacket.SendItemSuccess info;

        public SendGameItemSuccess(GamePacket.SendItemSuccess vInfo) {
            info = vInfo;
        }
    }

    /**
     * YYServiceModule.ChatText resolves without an import because YYServiceModule sits in this
     * same package.
     */
    public static class PubTextNotice {
        public final YYServiceModule.ChatText info;

        public PubTextNotice(YYServiceModule.ChatText vInfo) {
            info = vInfo;
        }
    }

    /**
     * Keeps the caller's list object itself, so entries added or removed later in that list are
     * seen through vInfos. A null or empty list is stored as is.
     */
    public static class OnLiveSharedNotify{
        public ArrayList<LiveShareInfo> vInfos;

        public OnLiveSharedNotify(ArrayList<LiveShareInfo> vInfos) {
            this.vInfos = vInfos;
        }
    }

    public static class OnCharadesRankNotice {
        public final CharadesRankNotice info;

        public OnCharadesRankNotice(CharadesRankNotice charadesRankNotice) {
            info = charadesRankNotice;
        }
    }

    /**
     * nickList is the caller's list, not a copy, and may be empty or null.
     */
    public static class SubscribePresenterNotice{
        public ArrayList<String> nickList;
        public SubscribePresenterNotice(ArrayList<String> nickList){
            this.nickList = nickList;
        }
    }


    /**
     * count is a plain int with no bound, so zero or negative values are stored unchanged.
     */
    public static class WebTotalCount {
        public int count;

        public WebTotalCount(int count) {
            this.count = count;
        }
    }

    /**
     * iTotalCount is stored separately and is not derived from vUids, so it can differ from
     * vUids.size(); for example, three uids with a total of 120 is accepted as given.
     */
    public static class LiveFavorNotify{
        public ArrayList<Long> vUids;
        public int iTotalCount;

        public LiveFavorNotify(ArrayList<Long> vUids, int iTotalCount) {
            this.vUids = vUids;
            this.iTotalCount = iTotalCount;
        }
    }

    /**
     * Carries lTopCid and lSubCid alongside the viewer list. UserLeaveNotify below has the same
     * fields and constructor order, so only the class separates an enter from a leave.
     */
    public static class UserEnterNotify{
        public long lTopCid;
        public long lSubCid;
        public ArrayList<ViewerUserInfo> vUsers;

        /**
         * The argument order is lTopCid then lSubCid, and both are long, so swapping them at a
         * call site still compiles.
         */
        public UserEnterNotify(long lTopCid, long lSubCid, ArrayList<ViewerUserInfo> vUsers) {
            this.lTopCid = lTopCid;
            this.lSubCid = lSubCid;
            this.vUsers = vUsers;
        }
    }

    public static class UserLeaveNotify{
        public long lTopCid;
        public long lSubCid;
        public ArrayList<ViewerUserInfo> vUsers;

        public UserLeaveNotify(long lTopCid, long lSubCid, ArrayList<ViewerUserInfo> vUsers) {
            this.lTopCid = lTopCid;
            this.lSubCid = lSubCid;
            this.vUsers = vUsers;
        }
    }

    /**
     * Pairs one MSytaToStat with a list of MicSeatStat entries; nothing here links the list length
     * to any value in tStat.
     */
    public static class SytaToStatNotify{
        public MSytaToStat tStat;
        public ArrayList<MicSeatStat> vSeats;

        public SytaToStatNotify(MSytaToStat tStat, ArrayList<MicSeatStat> vSeats) {
            this.tStat = tStat;
            this.vSeats = vSeats;
        }
    }

    /**
     * total is passed in apart from the list, so it need not equal weekRankItem.size().
     */
    public static class WeekRankListNotify{
        public int total;
        public ArrayList<WeekRankItem> weekRankItem;

        public WeekRankListNotify(int total, ArrayList<WeekRankItem> weekRankItem) {
            this.total = total;
            this.weekRankItem = weekRankItem;
        }
    }

    public static class VipBarListNotify{
        public int total;
        public ArrayList<VipBarItem> vipBarItem;
        public long iCount;
        public String sBadgeName;
        public String vLogo;


        /**
         * sBadgeName and vLogo are both Strings, so the last two arguments can be swapped at a
         * call site without a compile error.
         */
        public VipBarListNotify(int total,ArrayList<VipBarItem>vipBarItem,String sBadgeName,String vLogo) {
            this.total = total;
            this.vipBarItem = vipBarItem;
            this.sBadgeName = sBadgeName;
            this.vLogo = vLogo;
        }
    }

    public static class EndLiveNotify {
        public EndLiveNotice endLiveNotice;

        public EndLiveNotify(EndLiveNotice endLiveNotice) {
            this.endLiveNotice = endLiveNotice;
        }
    }

    public static class PridaTorNotify {
        public PridaTorNotice pridaTorNotice;

        public PridaTorNotify(PridaTorNotice pridaTorNotice) {
            this.pridaTorNotice = pridaTorNotice;
        }
    }

    /**
     * Has the same fields, types and constructor as AnchorLinkStatNotify below, so the class alone
     * marks which of the two a holder is.
     */
    public static class LinkVideoStatNotify {
        public MVideoSytaToStat tStat;
        public ArrayList<MVideoMicSeatStat> vSeats;

        public LinkVideoStatNotify(MVideoSytaToStat tStat, ArrayList<MVideoMicSeatStat> vSeats) {
            this.tStat = tStat;
            this.vSeats = vSeats;
        }
    }
    public static class AnchorLinkStatNotify {
        public MVideoSytaToStat tStat;
        public ArrayList<MVideoMicSeatStat> vSeats;

        public AnchorLinkStatNotify(MVideoSytaToStat tStat, ArrayList<MVideoMicSeatStat> vSeats) {
            this.tStat = tStat;
            this.vSeats = vSeats;
        }
    }

    public static class CoverHostInfoNotify {
        public CoverHostInfo coverHostInfo;

        public CoverHostInfoNotify(CoverHostInfo coverHostInfo) {
            this.coverHostInfo = coverHostInfo;
        }
    }

    /**
     * Holds only a long score, so values past the int range are kept, and zero or negative values
     * are not rejected.
     */
    public static class PresenterContributionInfo {
        public long score;

        public PresenterContributionInfo(long score) {
            this.score = score;
        }
    }

    public static class NewNobleNotice {
        public NobleNotice nobleNotice;

        public NewNobleNotice(NobleNotice nobleNotice) {
            this.nobleNotice = nobleNotice;
        }
    }

    /**
     * The field name vipEnterBanner differs from its type AdvanceUserEnterNotice, so readers must
     * use the field name.
     */
    public static class VipEnterNotice {
        public AdvanceUserEnterNotice vipEnterBanner;

        public VipEnterNotice(AdvanceUserEnterNotice vipEnterBanner) {
            this.vipEnterBanner = vipEnterBanner;
        }
    }

    /**
     * Unlike most holders, the payload is private and final and is reachable only through
     * getRankChangeBanner, so no reader can reassign it.
     */
    public static class OnWeekRankChange {
        private final WeekRankChangeBanner mRankChangeBanner;

        public OnWeekRankChange(WeekRankChangeBanner rankChangeBanner) {
            this.mRankChangeBanner = rankChangeBanner;
        }

        public WeekRankChangeBanner getRankChangeBanner() {
            return mRankChangeBanner;
        }
    }

    /**
     * Same pattern as OnWeekRankChange, for a ContributionRankChangeBanner payload.
     */
    public static class OnContributionRankChange {
        private final ContributionRankChangeBanner mRankChangeBanner;

        public OnContributionRankChange(ContributionRankChangeBanner rankChangeBanner) {
            this.mRankChangeBanner = rankChangeBanner;
        }

        public ContributionRankChangeBanner getRankChangeBanner() {
            return mRankChangeBanner;
        }
    }

    /**
     * 角色变化通知
     */
    public static class onLiveRoleChangeNotice {
        /**
         * Public and final, so it can be read directly or through getAuditorRoleChangeNotice, and
         * both give the same reference.
         */
        public final AuditorRoleChangeNotice mAuditorRoleChangeNotice;

        public onLiveRoleChangeNotice(AuditorRoleChangeNotice auditorRoleChangeNotice) {
            this.mAuditorRoleChangeNotice = auditorRoleChangeNotice;
        }

        public AuditorRoleChangeNotice getAuditorRoleChangeNotice() {
            return this.mAuditorRoleChangeNotice;
        }
    }

}
