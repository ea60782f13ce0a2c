/*
 * Maps numeric pack-type codes to named objects and back, like an enum built by hand. Each public
 * int field holds a raw code. Each public static SecPackType instance pairs one of those codes
 * with a name string and, from its constructor, registers itself at an explicit slot of the shared
 * private values array while the class initializes. The two convert methods scan that array
 * linearly, one by code and one by name string, and return the registered instance or end at an
 * assert. Registration happens inside the constructor, so the array has to exist before the first
 * instance is built, and its position in the source guarantees that.
 */
package com.duowan.HUYA;

/**
 * The constructor is private and the class is final, so the only instances are the ones declared
 * below. Both convert methods return the same object for the same argument, because the registry
 * is not changed after class initialization.
 */
public final class SecPackType {
    /**
     * The int fields are compile-time constants, so they can be used as switch labels. They are
     * declared by name, not by number, and that order has no effect on lookup. Most instances
     * below take their code from the matching field, so editing a field changes both the raw
     * constant and the instance built from it.
     */
    public static final int _KSecPackTypeAdsChannelPush = 1502;
    /**
     * The six HongBao codes run without a gap from 6610 to 6615, though they are declared out of
     * numeric order here. Their instances sit at slots 124 to 129 in numeric order, so InfoNotify
     * 6610 is slot 124 and TimeCountdownNotify 6615 is slot 129.
     */
    public static final int _KSecPackTypeHongBaoAllChannelNotify = 6612;
    public static final int _KSecPackTypeHongBaoFecthSubChannelNotify = 6613;
    public static final int _KSecPackTypeHongBaoFetchFinishNotify = 6614;
    public static final int _KSecPackTypeHongBaoInfoNotify = 6610;
    public static final int _KSecPackTypeHongBaoSubChannelNotify = 6611;
    public static final int _KSecPackTypeHongBaoTimeCountdownNotify = 6615;
    /**
     * The eight MLive codes run from 1000001 to 1000008, and their instances fill slots 224 to
     * 231; each slot is 223 plus the code's offset from 1000000, so EndLive, 1000008, is slot 223
     * + 8 = 231. These names start with an upper-case K, and convert(String) compares
     * case-sensitively, so the capital must be passed.
     */
    public static final int _KSecPackTypeMLiveComment = 1000001;
    public static final int _KSecPackTypeMLiveEndLive = 1000008;
    public static final int _KSecPackTypeMLiveEnterLive = 1000004;
    public static final int _KSecPackTypeMLiveFavor = 1000002;
    public static final int _KSecPackTypeMLiveLeaveLive = 1000005;
    public static final int _KSecPackTypeMLiveLiveInfo = 1000003;
    public static final int _KSecPackTypeMLivePresentGift = 1000006;
    public static final int _KSecPackTypeMLiveUserInteraction = 1000007;
    /**
     * RMessageNotify, 1025000, is registered at slot 293. That slot is the last of the run 288 to
     * 293, which holds the seven-digit codes from 1023000 to 1025000.
     */
    public static final int _KSecPackTypeRMessageNotify = 1025000;
    /**
     * SubscribeBegin, 3100, and SubscribeEnd, 3199 (declared further down), bracket the other
     * subscribe codes: 3101 to 3104 and 3140. Nothing in this class checks that range. Both bounds
     * are registered instances, so convert(3100) returns an object like any other code.
     */
    public static final int _KSecPackTypeSubscribeBegin = 3100;
    /**
     * SupportCampInfo, 1025300, and UserChangeSupportCamp, 1025301, go to slots 294 and 295.
     * WebSocketRedirect, 1025305, follows at 296, and the two MultiAudio codes take 297 and 298.
     */
    public static final int _KSecPackTypeSupportCampInfo = 1025300;
    /**
     * TelecomSpeedup, 9012, is the one 9000-range code whose instance is declared among the
     * 6000-range instances. Its slot is still 203, right after ReplayMessage 9011 at slot 202, so
     * where it sits in the source has no effect.
     */
    public static final int _KSecPackTypeTelecomSpeedup = 9012;
    public static final int _KSecPackTypeUserChangeSupportCamp = 1025301;
    /**
     * UserLevelUpgradeNotice, 1000106, and UserNovieTaskComplete, 1000107, belong to the run
     * 1000101 to 1000110. That run's instances occupy slots 239 to 248, one slot per code in
     * ascending order.
     */
    public static final int _KSecPackTypeUserLevelUpgradeNotice = 1000106;
    public static final int _KSecPackTypeUserNovieTaskComplete = 1000107;
    /**
     * AdvertisementReleaseNotify is one of four eight-digit codes; the other three are the HYUDB
     * codes 10220051 to 10220053. Those four take slots 284 to 287, although they are numerically
     * larger than the codes at slots 288 to 298, so slot order is not strictly code order.
     */
    public static final int _kAdvertisementReleaseNotify = 10220251;
    /**
     * ConfigurableChatNotice, 43000, and InterveneCountRsp, 44000, are registered at slots 221 and
     * 222. Their instances write these numbers as literals rather than referring to these fields.
     */
    public static final int _kConfigurableChatNotice = 43000;
    /**
     * The eight kPSecPack codes, 5152 and 5160 to 5166, occupy slots 22 to 29 in code order.
     * StampUserListNotice 5160 is slot 23 and Top10RicherEnterNotice 5166 is slot 29, even though
     * their instances are declared in a different order.
     */
    public static final int _kPSecPackGlamourWeekRank10ChangeNotice = 5165;
    public static final int _kPSecPackPrincessUpgradeNotice = 5161;
    public static final int _kPSecPackRicherWeekRank10ChangeNotice = 5164;
    public static final int _kPSecPackStampUserListNotice = 5160;
    public static final int _kPSecPackTop10PrincessGlamourListNotice = 5162;
    public static final int _kPSecPackTop10RicherEnterNotice = 5166;
    public static final int _kPSecPackTop10RicherListNotice = 5163;
    public static final int _kPSecPackTourFieldPresenterNotice = 5152;
    /**
     * WJPridaTorNotice, 1023000, has the prefix kSecPacType, spelled without the k after Pac. Its
     * instance at slot 288 registers that same spelling as its name, so a lookup by name must use
     * it exactly.
     */
    public static final int _kSecPacTypeWJPridaTorNotice = 1023000;
    /**
     * Codes 6200 to 6299 are spread over several groups below: enter notices, week ranks, fans,
     * activity, lottery, lucky cat and OnTV. In the instance list they take slots 43 to 81 in
     * ascending code order.
     */
    public static final int _kSecPackActivityStatusNotice = 6270;
    public static final int _kSecPackAdvanceUserEnterNotice = 6202;
    public static final int _kSecPackBannerNotice = 6291;
    public static final int _kSecPackChampionPresenterEnterChannel = 6260;
    public static final int _kSecPackEnterPushInfoNotice = 6200;
    /**
     * The FaceHitCall codes form two parallel blocks of four, Beta at 6409 to 6412 and Gamma at
     * 6414 to 6417; no field holds 6413. Their instances sit at slots 101 to 108, so each Gamma
     * slot is the matching Beta slot plus four: BetaPannelChest is 102 and GammaPannelChest is
     * 106.
     */
    public static final int _kSecPackFaceHitCallBetaBannerPush = 6412;
    public static final int _kSecPackFaceHitCallBetaPannelChest = 6410;
    public static final int _kSecPackFaceHitCallBetaPannelPresenterTips = 6411;
    public static final int _kSecPackFaceHitCallBetaPannelPush = 6409;
    public static final int _kSecPackFaceHitCallGammaBannerPush = 6417;
    public static final int _kSecPackFaceHitCallGammaPannelChest = 6415;
    public static final int _kSecPackFaceHitCallGammaPannelPresenterTips = 6416;
    public static final int _kSecPackFaceHitCallGammaPannelPush = 6414;
    /**
     * The earlier FaceHitCall codes (PresnterTips 6404, UserTips 6405 and Pannel 6406) come before
     * the Beta block and map to slots 98, 99 and 100, directly after FaceRankNotice 6401 at slot
     * 97. PresnterTips is spelled that way both in the field and in its registered name string.
     */
    public static final int _kSecPackFaceHitCallPannel = 6406;
    public static final int _kSecPackFaceHitCallPresnterTips = 6404;
    public static final int _kSecPackFaceHitCallUserTips = 6405;
    /**
     * The entry-message codes 6110 to 6114 map to slots 38 to 42 in code order. They are
     * VipEnterBanner, NormalUsrEnterMsg, NearbyNNTEnterNoticePid, FacePidFansEnterMsg and
     * SpecialUserEnterMsg, and each instance registers its name exactly as spelled here.
     */
    public static final int _kSecPackFacePidFansEnterMsg = 6113;
    public static final int _kSecPackFaceRankNotice = 6401;
    /**
     * Codes 6230 to 6236 sit at slots 52 to 58 in code order. RalreTiaScoreChangedNotice, 6232, is
     * declared among the fans codes, and its instance keeps that exact spelling as its lookup
     * name.
     */
    public static final int _kSecPackRalreTiaScoreChangedNotice = 6232;
    public static final int _kSecPackFansInfoNotice = 6233;
    public static final int _kSecPackFansRankListNotice = 6230;
    public static final int _kSecPackFansSupportListNotice = 6223;
    public static final int _kSecPackFansUsingBadgeInfoNotice = 6231;
    public static final int _kSecPackGameAdvertisementNotice = 6201;
    /**
     * GiftBarNotice, 6250, and ChampionPresenterEnterChannel, 6260, are single codes between the
     * fans block and the activity block, at slots 59 and 60.
     */
    public static final int _kSecPackGiftBarNotice = 6250;
    /**
     * GiftVotePanel, 6420, and GiftVoteUserInfo, 6421, follow the FaceHitCall Gamma block and take
     * slots 109 and 110.
     */
    public static final int _kSecPackGiftVotePanel = 6420;
    public static final int _kSecPackGiftVoteUserInfo = 6421;
    /**
     * The H5 activity codes 6271 and 6272 follow ActivityStatusNotice 6270, and the three take
     * slots 61 to 63.
     */
    public static final int _kSecPackH5ActivityHorizontalInfoChanged = 6271;
    public static final int _kSecPackH5ActivityPanelURL = 6272;
    /**
     * InteractiveComInfo, 6645, is the highest code in the 6600s and the first instance the class
     * constructs. It still lands at slot 137, between HidePrePictureNotify 6643 at 136 and
     * ItemConsumEnd 7000 at 138, because only the explicit index argument sets a slot.
     */
    public static final int _kSecPackInteractiveComInfo = 6645;
    /**
     * The Lottery codes run from 6285 (Panel) to 6289 (Announce) and map to slots 67 to 71. They
     * come right after the LuckyCat codes 6280 to 6282 at slots 64 to 66.
     */
    public static final int _kSecPackLotteryAggreData = 6287;
    public static final int _kSecPackLotteryAnnounce = 6289;
    public static final int _kSecPackLotteryData = 6286;
    public static final int _kSecPackLotteryEndNotice = 6288;
    public static final int _kSecPackLotteryPanel = 6285;
    public static final int _kSecPackLuckyCatAwardNotice = 6281;
    public static final int _kSecPackLuckyCatPannel = 6280;
    public static final int _kSecPackLuckyCatStateChanged = 6282;
    public static final int _kSecPackNearbyNNTEnterNoticePid = 6112;
    /**
     * NewsTickerNotice 6290, BannerNotice 6291, OnlineWeekRankNotice 6292 and ToastNotice 6293
     * fill slots 72 to 75. The TelecomSpeedup declaration sits between the third and fourth of
     * these in the source, but not in the array.
     */
    public static final int _kSecPackNewsTickerNotice = 6290;
    public static final int _kSecPackNormalUsrEnterMsg = 6111;
    /**
     * The OnTV codes run from SendItemModePanel 6294 to AutoAwardNotice 6299 and occupy slots 76
     * to 81 in code order.
     */
    public static final int _kSecPackOnTVAutoAwardNotice = 6299;
    public static final int _kSecPackOnTVBarrageNotice = 6298;
    public static final int _kSecPackOnTVData = 6296;
    public static final int _kSecPackOnTVEndNotice = 6297;
    public static final int _kSecPackOnTVPanel = 6295;
    public static final int _kSecPackOnTVSendItemModePanel = 6294;
    public static final int _kSecPackOnlineWeekRankNotice = 6292;
    /**
     * The PK codes come in two runs, 6302 to 6308 and 6320 to 6322, and nothing is declared for
     * 6309 to 6319. Their instances fill slots 82 to 91 without a gap. No single offset turns a
     * code into its slot: 6308 is slot 88, while 6320 is slot 89.
     */
    public static final int _kSecPackPKEndNotice = 6303;
    public static final int _kSecPackPKInfoNotice = 6320;
    public static final int _kSecPackPKInviteeNotice = 6306;
    public static final int _kSecPackPKInviterRsp = 6307;
    public static final int _kSecPackPKLotteryNotice = 6321;
    public static final int _kSecPackPKOpponentMsg = 6308;
    public static final int _kSecPackPKRoundEndNotice = 6305;
    public static final int _kSecPackPKRoundStartNotice = 6304;
    public static final int _kSecPackPKStartNotice = 6302;
    public static final int _kSecPackPKSpeakNotice = 6322;
    /**
     * SetVBadgeInfoNotice, 6236, closes the 6230 to 6236 run at slot 58.
     */
    public static final int _kSecPackSetVBadgeInfoNotice = 6236;
    public static final int _kSecPackSpecialUserEnterMsg = 6114;
    public static final int _kSecPackToastNotice = 6293;
    public static final int _kSecPackTourFieldAudienceNotice = 5151;
    /**
     * The codes 7500 to 7510, from BatchGameInfoNotice up to PresenterEndGameRspNotice, map to
     * slots 161 to 171, one per code with no gaps. ActiveGameRspNotice, 7507, therefore lands at
     * 161 + 7 = 168.
     */
    public static final int _kSecPackTypeActiveGameRspNotice = 7507;
    /**
     * The four codes 1010001 to 1010004 occupy slots 249 to 252. In order they are CorpsMsg,
     * ActivityCommon, ActivityMsgNotice and ActivityUserInfo.
     */
    public static final int _kSecPackTypeActivityCommon = 1010002;
    public static final int _kSecPackTypeActivityMsgNotice = 1010003;
    public static final int _kSecPackTypeActivityUserInfo = 1010004;
    /**
     * RePushCdnNotice 8900, AddCdnLineNotice 8901 and ChangePushStreamNotice 8902 take slots 197
     * to 199.
     */
    public static final int _kSecPackTypeAddCdnLineNotice = 8901;
    /**
     * AdsBegin, 1500, and AdsEnd, 2000, bracket AdsPush 1501 and AdsChannelPush 1502, and all four
     * are registered instances at slots 8 to 11. The bounds can be returned by convert like any
     * other code. No method here tests whether a code falls between them.
     */
    public static final int _kSecPackTypeAdsBegin = 1500;
    public static final int _kSecPackTypeAdsEnd = 2000;
    public static final int _kSecPackTypeAdsPush = 1501;
    public static final int _kSecPackTypeAttendeeCountNotice = 8006;
    /**
     * The auditor codes 10040 to 10042 take slots 209 to 211. GHManagerChangeNotice, 10043,
     * follows at slot 212, and its instance builds it from a literal rather than from this field.
     */
    public static final int _kSecPackTypeAuditorEnterLiveNotice = 10040;
    public static final int _kSecPackTypeAuditorRoleChangeNotice = 10041;
    /**
     * Codes 7010 to 7027 are consecutive and occupy slots 139 to 156; 7030, 7050, 7054 and 7055
     * follow at 157 to 160. For example, AwardNotice 7022 is slot 139 + 12 = 151.
     */
    public static final int _kSecPackTypeAwardNotice = 7022;
    public static final int _kSecPackTypeBatchGameInfoNotice = 7500;
    public static final int _kSecPackTypeBeatMonstorResultNotice = 7023;
    /**
     * PridaTorNotice, 8000, opens the run 8000 to 8007 at slots 186 to 193. PridaTorPopupNotify,
     * on the next line, is a separate seven-digit code, 1023100, at slot 289.
     */
    public static final int _kSecPackTypePridaTorNotice = 8000;
    public static final int _kSecPackTypePridaTorPopupNotify = 1023100;
    /**
     * BlackWordBc 10000 and BlackWordBcNew 10001 sit at slots 19 and 20, among the four-digit
     * codes. BlackWordsNotice, 10010, is at slot 204 with the other five-digit codes.
     */
    public static final int _kSecPackTypeBlackWordBc = 10000;
    public static final int _kSecPackTypeBlackWordBcNew = 10001;
    public static final int _kSecPackTypeBlackWordsNotice = 10010;
    /**
     * BoxTaskCleanBroadcast, 1020200, is the last of the codes 1020000 to 1020200, which occupy
     * slots 253 to 261.
     */
    public static final int _kSecPackTypeBoxTaskCleanBroadcast = 1020200;
    public static final int _kSecPackTypeBuyBetNotice = 7505;
    public static final int _kSecPackTypeChangePushStreamNotice = 8902;
    /**
     * CharadesRankNotice, 10050, is slot 213. It comes after GHManagerChangeNotice at 212 and
     * before the LM codes, which start at 214.
     */
    public static final int _kSecPackTypeCharadesRankNotice = 10050;
    /**
     * The three ChiJi codes 1021101 to 1021103 take slots 279 to 281.
     */
    public static final int _kSecPackTypeChiJiSelectItemNotice = 1021102;
    public static final int _kSecPackTypeChiJiSettleResultNotice = 1021103;
    public static final int _kSecPackTypeChiJiStartGuessNotice = 1021101;
    public static final int _kSecPackTypeClickLuckBagNotice = 7020;
    public static final int _kSecPackTypeClickPraiseNotice = 7010;
    /**
     * The Contribution codes 6630 to 6632 take slots 130 to 132, right after the HongBao block.
     */
    public static final int _kSecPackTypeContributionPresenterNotify = 6630;
    public static final int _kSecPackTypeContributionRankChangeBanner = 6632;
    public static final int _kSecPackTypeContributionRankNotify = 6631;
    public static final int _kSecPackTypeCorpsMsg = 1010001;
    public static final int _kSecPackTypeCountDownNotice = 7024;
    public static final int _kSecPackTypeCoverHostPushConfig = 10032;
    public static final int _kSecPackTypeDailyPresentNotice = 1020002;
    /**
     * DirectorLMStatusChangeNotice, 42010, belongs to the group 42005 to 42012. That group's
     * instances occupy slots 214 to 220, and every one of them is built from a literal.
     */
    public static final int _kSecPackTypeDirectorLMStatusChangeNotice = 42010;
    public static final int _kSecPackTypeDownPlaneNotice = 7603;
    /**
     * EndNormeRia, 1020102, and EndHistoryNormeRia, 7502, share a name stem but are separate codes
     * in different ranges, at slots 258 and 163. The class treats them as independent entries.
     */
    public static final int _kSecPackTypeEndNormeRia = 1020102;
    public static final int _kSecPackTypeEndHistoryNormeRia = 7502;
    /**
     * EndLiveNotice through AttendeeCountNotice, codes 8001 to 8006, sit at slots 187 to 192, so
     * ForceChangeStreamSettingNotice, 8005, is slot 191.
     */
    public static final int _kSecPackTypeEndLiveNotice = 8001;
    public static final int _kSecPackTypeEndMonstorNotice = 7026;
    /**
     * EnterLivePushConfig 10031 and CoverHostPushConfig 10032 follow WelcomeTextNotice 10030, and
     * the three take slots 206 to 208.
     */
    public static final int _kSecPackTypeEnterLivePushConfig = 10031;
    public static final int _kSecPackTypeFaceWeekStarWeekChanged = 6101;
    public static final int _kSecPackTypeFansVideoSharedNotify = 1000108;
    public static final int _kSecPackTypeForceChangeStreamSettingNotice = 8005;
    public static final int _kSecPackTypeGHManagerChangeNotice = 10043;
    /**
     * GambleResultNoticePacket, 7012, has a Packet suffix, as do 7013 and 7014. The suffix is part
     * of the lookup name that each of these instances registers.
     */
    public static final int _kSecPackTypeGambleResultNoticePacket = 7012;
    public static final int _kSecPackTypeGameInfoChangeNotice = 7501;
    public static final int _kSecPackTypeGameInfoNotice = 1020101;
    public static final int _kSecPackTypeGameSettlementNotice = 7503;
    public static final int _kSecPackTypeGameStartNotice = 1020104;
    public static final int _kSecPackTypeGetFreePropNotice = 7027;
    public static final int _kSecPackTypeGrantBigLuckBagNotice = 7016;
    public static final int _kSecPackTypeGrantLuckBagNotice = 7015;
    /**
     * The Guardian and DailyPresent codes, 1020000 to 1020002, are written as literals in their
     * instances at slots 253 to 255.
     */
    public static final int _kSecPackTypeGuardianNoticeInfoList = 1020000;
    public static final int _kSecPackTypeGuardianPresenterInfoNotice = 1020001;
    /**
     * Apart from AdvertisementReleaseNotify, the HYUDB codes 10220051 to 10220053 are the only
     * eight-digit values. Like every code here, they stay within the int maximum of 2147483647.
     */
    public static final int _kSecPackTypeHYUDBKickBan = 10220052;
    public static final int _kSecPackTypeHYUDBKickPasswordChange = 10220053;
    public static final int _kSecPackTypeHYUDBNotify = 10220051;
    /**
     * ShowScreenSkinNotify 6640, HideScreenSkinNotify 6641, ShowPrePictureNotify 6642 and
     * HidePrePictureNotify 6643 map to slots 133 to 136 in code order.
     */
    public static final int _kSecPackTypeHidePrePictureNotify = 6643;
    public static final int _kSecPackTypeHideScreenSkinNotify = 6641;
    public static final int _kSecPackTypeIntegralTopThreeNotice = 7030;
    public static final int _kSecPackTypeInterveneCountRsp = 44000;
    /**
     * ItemConsumBegin, 6500, and ItemConsumEnd, 7000, bracket the item notify codes 6501 to 6506.
     * Begin is slot 111 and the item codes take 112 to 117. End is slot 138, placed after the
     * Treasure, HongBao, Contribution, skin and InteractiveComInfo codes, whose values lie between
     * 6600 and 6645.
     */
    public static final int _kSecPackTypeItemConsumBegin = 6500;
    public static final int _kSecPackTypeItemConsumEnd = 7000;
    public static final int _kSecPackTypeItemConsumSubNotify = 6501;
    public static final int _kSecPackTypeItemConsumTopNotify = 6502;
    public static final int _kSecPackTypeItemPresenterNotify = 6504;
    public static final int _kSecPackTypeItemReloadNotify = 6505;
    public static final int _kSecPackTypeItemScreenNotify = 6506;
    public static final int _kSecPackTypeItemUpdateNotify = 6503;
    /**
     * The LM codes skip 42007: InviteReq is 42005 and InviteResp 42006, then 42008 to 42012
     * follow. Of the seven instances at slots 214 to 220, InviteResp is slot 215 and
     * StatusChangeNotice is slot 216.
     */
    public static final int _kSecPackTypeLMInviteReq = 42005;
    public static final int _kSecPackTypeLMInviteResp = 42006;
    public static final int _kSecPackTypeLMPresenterListNotice = 42012;
    public static final int _kSecPackTypeLMRemovePresenterReq = 42009;
    public static final int _kSecPackTypeLMStatusChangeNotice = 42008;
    /**
     * SytaToPresenterMessage 9000, ReplayPresenterInLive 9010, ReplayMessage 9011 and
     * TelecomSpeedup 9012 occupy slots 200 to 203.
     */
    public static final int _kSecPackTypeSytaToPresenterMessage = 9000;
    public static final int _kSecPackTypeLiveFavorNotify = 1000101;
    public static final int _kSecPackTypeLiveInfoChangedNotice = 8004;
    public static final int _kSecPackTypeLiveSharedNotify = 1000104;
    public static final int _kSecPackTypeLivingStreamEndNotice = 8103;
    public static final int _kSecPackTypeLivingStreamInfoNotice = 8102;
    public static final int _kSecPackTypeLuckyUserNotice = 1020103;
    /**
     * The MSyta codes 1000009 to 1000012 follow MLiveEndLive 1000008 directly and take slots 232
     * to 235. The field named Old holds 1000011, which lies between SeatStat 1000010 and
     * StatNotify 1000012, and its slot, 234, lies between their slots too.
     */
    public static final int _kSecPackTypeMSytaToSeatStatNotify = 1000010;
    public static final int _kSecPackTypeMSytaToStatNotify = 1000012;
    public static final int _kSecPackTypeMSytaToStatNotifyOld = 1000011;
    public static final int _kSecPackTypeMSytaToSwitchNotify = 1000009;
    /**
     * The MVideo codes 1000031 to 1000033 take slots 236 to 238. The instance for 1000033
     * registers a name string that differs from its field name, so convert(String) finds it only
     * by that registered string.
     */
    public static final int _kSecPackTypeMVideoSytaToActionNotify = 1000032;
    public static final int _kSecPackTypeMVideoSytaToStatNotify = 1000031;
    public static final int _kSecPackTypeMVideoSytaToStatNotify2 = 1000033;
    /**
     * MaiXuChangeNotice, 8010, is slot 194, after PresenterListChangeNotice 8007 at 193.
     * LivingStreamInfoNotice 8102 and LivingStreamEndNotice 8103 follow at 195 and 196.
     */
    public static final int _kSecPackTypeMaiXuChangeNotice = 8010;
    public static final int _kSecPackTypeMatchPresenterListNotice = 42011;
    /**
     * MessageNotice, 1400, sits at slot 7, between NobleEnd 1203 and AdsBegin 1500.
     */
    public static final int _kSecPackTypeMessageNotice = 1400;
    public static final int _kSecPackTypeMonsterEntryNotice = 7021;
    /**
     * MsgPullNotify 1022000 and MsgMarkReadNotify 1022001 take slots 282 and 283, the last slots
     * before the eight-digit codes.
     */
    public static final int _kSecPackTypeMsgMarkReadNotify = 1022001;
    public static final int _kSecPackTypeMsgPullNotify = 1022000;
    /**
     * RoomSyncNotice 1025401 and KickNotice 1025402 hold the two highest slots, 297 and 298.
     * KickNotice is declared near the top of the instance list but is written into slot 298, the
     * last array element, so the array length must stay at 299 or more.
     */
    public static final int _kSecPackTypeMultiAudioKickNotice = 1025402;
    public static final int _kSecPackTypeMultiAudioRoomSyncNotice = 1025401;
    /**
     * The Noble codes 1000 to 1005 and NobleEnd 1203 fill slots 0 to 6. NobleTips, 1000, at slot
     * 0, is the first element convert(int) compares, so it matches after a single comparison. The
     * field for 1005 is named kecPackTypeNobleEnterSingle, and its instance registers that same
     * string.
     */
    public static final int _kSecPackTypeNewNobleNotice = 1001;
    public static final int _kSecPackTypeNobleEnd = 1203;
    public static final int _kSecPackTypeNobleEnterNotice = 1002;
    public static final int _kSecPackTypeNobleSpeak = 1003;
    public static final int _kSecPackTypeNobleSpeakNew = 1004;
    public static final int _kSecPackTypeNobleTips = 1000;
    /**
     * PanelInfoNotice 7600 through PlayPlaneRankChangeNotice 7605 occupy slots 172 to 177 in code
     * order, so DownPlaneNotice, 7603, is slot 175.
     */
    public static final int _kSecPackTypePanelInfoNotice = 7600;
    /**
     * PetardPanelInfoNotice 7017 and PetardRankInfoNotice 7018 fall inside the consecutive run
     * 7010 to 7027, at slots 146 and 147.
     */
    public static final int _kSecPackTypePetardPanelInfoNotice = 7017;
    public static final int _kSecPackTypePetardRankInfoNotice = 7018;
    public static final int _kSecPackTypePlanePopupNotice = 7604;
    public static final int _kSecPackTypePlayPlaneRankChangeNotice = 7605;
    public static final int _kSecPackTypePopupWindowNotify = 1023102;
    /**
     * The three PresenterEnd codes, 7504, 7506 and 7510, are interleaved with other 7500-range
     * codes rather than adjacent. Their slots are 165, 167 and 171.
     */
    public static final int _kSecPackTypePresenterEndBreakNormeRia = 7506;
    public static final int _kSecPackTypePresenterEndNormeRia = 7504;
    public static final int _kSecPackTypePresenterEndGameRspNotice = 7510;
    public static final int _kSecPackTypePresenterLevelInfoNotice = 7707;
    public static final int _kSecPackTypePresenterListChangeNotice = 8007;
    public static final int _kSecPackTypePresenterPopupNotice = 7602;
    /**
     * PresenterUpgradeNotice 7700, the Welfare codes 7701 to 7706 and PresenterLevelInfoNotice
     * 7707 occupy slots 178 to 185 in code order.
     */
    public static final int _kSecPackTypePresenterUpgradeNotice = 7700;
    public static final int _kSecPackTypeRankChangeNotice = 7019;
    public static final int _kSecPackTypeRankInfoNotice = 7601;
    public static final int _kSecPackTypeRePushCdnNotice = 8900;
    /**
     * RecptionRankListNotice 5170 and RecptionRankEnterNotice 5171 follow the 5160s at slots 30
     * and 31.
     */
    public static final int _kSecPackTypeRecptionRankEnterNotice = 5171;
    public static final int _kSecPackTypeRecptionRankListNotice = 5170;
    public static final int _kSecPackTypeReplayMessage = 9011;
    public static final int _kSecPackTypeReplayPresenterInLive = 9010;
    public static final int _kSecPackTypeResumeGameRspNotice = 7509;
    public static final int _kSecPackTypeRoomAuditConfNotice = 10042;
    public static final int _kSecPackTypeShowPrePictureNotify = 6642;
    public static final int _kSecPackTypeShowScreenSkinNotify = 6640;
    public static final int _kSecPackTypeStandingsTopThreeNotice = 7025;
    /**
     * StreamSetting 8002 and StreamEndNotice 8003 sit at slots 188 and 189, which matches code
     * order even though these two fields are declared the other way round.
     */
    public static final int _kSecPackTypeStreamEndNotice = 8003;
    public static final int _kSecPackTypeStreamSetting = 8002;
    /**
     * SubscribeEnd, 3199, is registered at slot 17 and SubscribeInform, 3140, at slot 18, so here
     * a higher slot holds a lower code. convert(3140) scans past SubscribeEnd before it matches,
     * taking 19 comparisons.
     */
    public static final int _kSecPackTypeSubscribeEnd = 3199;
    public static final int _kSecPackTypeSubscribeInfoNotice = 3102;
    /**
     * The Taf variants 3103 and 3104 pair with 3101 and 3102 and take slots 15 and 16.
     */
    public static final int _kSecPackTypeSubscribeInfoNoticeTaf = 3104;
    public static final int _kSecPackTypeSubscribeInform = 3140;
    public static final int _kSecPackTypeSubscribePresenterNotice = 3101;
    public static final int _kSecPackTypeSubscribePresenterNoticeTaf = 3103;
    public static final int _kSecPackTypeSubscriberPridaTorPopup = 1024000;
    public static final int _kSecPackTypeSuspendGameRspNotice = 7508;
    /**
     * The Texas codes run from 1021003 to 1021019 with no gap, once TyperShowCardActionNotify
     * 1021010 is counted, and their instances take slots 262 to 278. A Texas code therefore maps
     * to slot 262 + (code - 1021003); CountdownBroadcast, 1021018, gives 262 + 15 = 277.
     */
    public static final int _kSecPackTypeTexasActionNotice = 1021005;
    public static final int _kSecPackTypeTexasActionResp = 1021003;
    public static final int _kSecPackTypeTexasCardInfoNotice = 1021004;
    public static final int _kSecPackTypeTexasCountdownBroadcast = 1021018;
    public static final int _kSecPackTypeTexasDealCardsNotice = 1021008;
    public static final int _kSecPackTypeTexasDelPlayerBroadcast = 1021011;
    public static final int _kSecPackTypeTexasGameOverNotify = 1021009;
    public static final int _kSecPackTypeTexasGameResultNotify = 1021006;
    public static final int _kSecPackTypeTexasJoinGameBroadcast = 1021015;
    public static final int _kSecPackTypeTexasLiveInfoBroadcast = 1021013;
    public static final int _kSecPackTypeTexasNewGameBroadcast = 1021012;
    public static final int _kSecPackTypeTexasPlayerLeaveBroadcast = 1021014;
    public static final int _kSecPackTypeTexasPlayerStatusBroadcast = 1021016;
    public static final int _kSecPackTypeTexasRechargeBankrollBroadcast = 1021019;
    public static final int _kSecPackTypeTexasRoundOverNotice = 1021007;
    public static final int _kSecPackTypeTexasSpeakerBanBroadcast = 1021017;
    public static final int _kSecPackTypeTopicListNotice = 7050;
    public static final int _kSecPackTypeTransmitMsg = 10020;
    /**
     * The Treasure codes 6600 to 6605 occupy slots 118 to 123 in code order.
     * TreasureLotteryResultBroadCast, 6605, is slot 123, even though its field is declared first
     * here.
     */
    public static final int _kSecPackTypeTreasureLotteryResultBroadCast = 6605;
    public static final int _kSecPackTypeTreasureLotteryResultNotice = 6600;
    public static final int _kSecPackTypeTreasureNotice = 6601;
    public static final int _kSecPackTypeTreasureResultBroadcast = 6602;
    public static final int _kSecPackTypeTreasureSendNotice = 6604;
    public static final int _kSecPackTypeTreasureStatNotice = 6603;
    public static final int _kSecPackTypeUDBSafeNotify = 1000105;
    /**
     * UploadLog, 100100, is the only six-digit code. Its instance at slot 223 is the last in the
     * run of codes below one million, and the MLive codes begin at slot 224.
     */
    public static final int _kSecPackTypeUploadLog = 100100;
    /**
     * UserCardNotice 6001, UserInfoChange 6002 and UserBarNotice 6051 take slots 32 to 34.
     */
    public static final int _kSecPackTypeUserCardNotice = 6001;
    public static final int _kSecPackTypeUserEnter = 1000102;
    public static final int _kSecPackTypeUserInfoChange = 6002;
    public static final int _kSecPackTypeUserLeave = 1000103;
    public static final int _kSecPackTypeUserStampListNoticePacket = 7013;
    public static final int _kSecPackTypeUserStampNotice = 7011;
    public static final int _kSecPackTypeUserTeaseRecordsBroadcast = 1020100;
    public static final int _kSecPackTypeVideoModeNoticePacket = 7014;
    /**
     * WebSocketRedirect, 1025305, is slot 296, between UserChangeSupportCamp 1025301 and the
     * MultiAudio codes.
     */
    public static final int _kSecPackTypeWebSocketRedirect = 1025305;
    /**
     * WeekStarPropsWeekChanged 6100, FaceWeekStarWeekChanged 6101 and WeekStarTab 6102 take slots
     * 35 to 37.
     */
    public static final int _kSecPackTypeWeekStarPropsWeekChanged = 6100;
    public static final int _kSecPackTypeWeekStarTab = 6102;
    public static final int _kSecPackTypeWelcomeTextNotice = 10030;
    public static final int _kSecPackTypeWelfarePackageEndNotice = 7706;
    public static final int _kSecPackTypeWelfarePackageNotice = 7704;
    public static final int _kSecPackTypeWelfarePackageStartNotice = 7703;
    public static final int _kSecPackTypeWelfareTaskNotice = 7701;
    public static final int _kSecPackTypeWelfareTaskResultNotice = 7702;
    public static final int _kSecPackTypeWelfareWinnersNotice = 7705;
    public static final int _kSecPackTypeZhixuPopupNotify = 1023101;
    /**
     * TyperShowCardActionNotify is spelled with Typer. Its code, 1021010, falls inside the Texas
     * run, and its instance registers the same spelling at slot 269.
     */
    public static final int _kSecPackTyperShowCardActionNotify = 1021010;
    public static final int _kSecPackUserBarNotice = 6051;
    public static final int _kSecPackUserGetGiftNotice = 6234;
    public static final int _kSecPackViewerListNotice = 6203;
    public static final int _kSecPackVipBarListNotice = 6210;
    public static final int _kSecPackVipEnterBanner = 6110;
    /**
     * The week-rank codes 6220 to 6223 take slots 48 to 51: ListNotice, EnterBanner, ChangeBanner,
     * and then FansSupportListNotice.
     */
    public static final int _kSecPackWeekRankChangeBanner = 6222;
    public static final int _kSecPackWeekRankEnterBanner = 6221;
    public static final int _kSecPackWeekRankListNotice = 6220;
    public static final int _kSecPackWeekStarGiftInfo = 6235;
    /**
     * The XKShow codes 6332 to 6336 take slots 92 to 96, right after the PK block.
     */
    public static final int _kSecPackXKShowGameOverNotice = 6336;
    public static final int _kSecPackXKShowGamePrepareNotice = 6334;
    public static final int _kSecPackXKShowGameStatusNotice = 6335;
    public static final int _kSecPackXKShowInviteeNotice = 6332;
    public static final int _kSecPackXKShowInviterRsp = 6333;
    /**
     * The two kSecPacket codes, 7054 and 7055, map to slots 159 and 160. Their Packet prefix is
     * part of the registered names as well.
     */
    public static final int _kSecPacketRaffleResultNotice = 7055;
    public static final int _kSecPacketRaffleWinnerNotice = 7054;
    /**
     * The presenter background and foreground codes, 1000109 and 1000110, close the 1000101 run at
     * slots 247 and 248. Their instances write the numbers as literals.
     */
    public static final int _kSecPresenterTurnBackground = 1000109;
    public static final int _kSecPresenterTurnForeground = 1000110;
    public static final int _kecPackTypeNobleEnterSingle = 1005;
    /**
     * Registry indexed by slot and filled only by the constructor while the static initializers
     * run. Its length of 299 covers slots 0 to 298, and both convert methods read every element up
     * to values.length, so a slot left null would throw NullPointerException once a scan reached
     * it. A slot of 299 or more would throw ArrayIndexOutOfBoundsException during class
     * initialization. It must stay declared above the instances, because static fields initialize
     * in source order.
     */
    private static SecPackType[] values = new SecPackType[299];
    /**
     * Each instance passes an explicit slot, its code and its lookup name, and declaration order
     * here is unrelated to slot order. A new entry needs an unused slot and a larger array.
     * Reusing a slot replaces the earlier instance in the registry, after which that earlier
     * constant is reachable only through its field and never through convert.
     */
    public static final SecPackType kSecPackInteractiveComInfo = new SecPackType(137, _kSecPackInteractiveComInfo, "kSecPackInteractiveComInfo");
    /**
     * The kPSecPack instances start at slot 23. TourFieldPresenterNotice, at slot 22, is declared
     * a few lines down, so these declarations are not in slot order.
     */
    public static final SecPackType kPSecPackStampUserListNotice = new SecPackType(23, _kPSecPackStampUserListNotice, "kPSecPackStampUserListNotice");
    public static final SecPackType kPSecPackPrincessUpgradeNotice = new SecPackType(24, _kPSecPackPrincessUpgradeNotice, "kPSecPackPrincessUpgradeNotice");
    public static final SecPackType kPSecPackRicherWeekRank10ChangeNotice = new SecPackType(27, _kPSecPackRicherWeekRank10ChangeNotice, "kPSecPackRicherWeekRank10ChangeNotice");
    public static final SecPackType kPSecPackGlamourWeekRank10ChangeNotice = new SecPackType(28, _kPSecPackGlamourWeekRank10ChangeNotice, "kPSecPackGlamourWeekRank10ChangeNotice");
    public static final SecPackType kPSecPackTourFieldPresenterNotice = new SecPackType(22, _kPSecPackTourFieldPresenterNotice, "kPSecPackTourFieldPresenterNotice");
    public static final SecPackType kPSecPackTop10PrincessGlamourListNotice = new SecPackType(25, _kPSecPackTop10PrincessGlamourListNotice, "kPSecPackTop10PrincessGlamourListNotice");
    public static final SecPackType kPSecPackTop10RicherListNotice = new SecPackType(26, _kPSecPackTop10RicherListNotice, "kPSecPackTop10RicherListNotice");
    public static final SecPackType kPSecPackTop10RicherEnterNotice = new SecPackType(29, _kPSecPackTop10RicherEnterNotice, "kPSecPackTop10RicherEnterNotice");
    /**
     * Slots 249 to 252 hold the codes 1010001 to 1010004. They are declared here, before the much
     * lower-numbered entries further down.
     */
    public static final SecPackType kSecPackTypeCorpsMsg = new SecPackType(249, _kSecPackTypeCorpsMsg, "kSecPackTypeCorpsMsg");
    public static final SecPackType kSecPackTypeActivityCommon = new SecPackType(250, _kSecPackTypeActivityCommon, "kSecPackTypeActivityCommon");
    public static final SecPackType kSecPackTypeActivityMsgNotice = new SecPackType(251, _kSecPackTypeActivityMsgNotice, "kSecPackTypeActivityMsgNotice");
    public static final SecPackType kSecPackTypeActivityUserInfo = new SecPackType(252, _kSecPackTypeActivityUserInfo, "kSecPackTypeActivityUserInfo");
    /**
     * This instance, and many that follow, passes the code as a number instead of the int field.
     * Each literal equals its matching field (here 10043), so a code changed in one place must be
     * changed in the other, or the field and the instance will disagree.
     */
    public static final SecPackType kSecPackTypeGHManagerChangeNotice = new SecPackType(212, 10043, "kSecPackTypeGHManagerChangeNotice");
    public static final SecPackType kSecPackTypeGuardianNoticeInfoList = new SecPackType(253, 1020000, "kSecPackTypeGuardianNoticeInfoList");
    public static final SecPackType kSecPackTypeGuardianPresenterInfoNotice = new SecPackType(254, 1020001, "kSecPackTypeGuardianPresenterInfoNotice");
    public static final SecPackType kSecPackTypeDailyPresentNotice = new SecPackType(255, 1020002, "kSecPackTypeDailyPresentNotice");
    public static final SecPackType kSecPackTypeUserTeaseRecordsBroadcast = new SecPackType(256, 1020100, "kSecPackTypeUserTeaseRecordsBroadcast");
    public static final SecPackType kSecPackTypeGameInfoNotice = new SecPackType(257, 1020101, "kSecPackTypeGameInfoNotice");
    public static final SecPackType kSecPackTypeEndNormeRia = new SecPackType(258, 1020102, "kSecPackTypeEndNormeRia");
    public static final SecPackType kSecPackTypeLuckyUserNotice = new SecPackType(259, 1020103, "kSecPackTypeLuckyUserNotice");
    public static final SecPackType kSecPackTypeGameStartNotice = new SecPackType(260, 1020104, "kSecPackTypeGameStartNotice");
    public static final SecPackType kSecPackTypeBoxTaskCleanBroadcast = new SecPackType(261, 1020200, "kSecPackTypeBoxTaskCleanBroadcast");
    /**
     * The Texas instances run in slot order from 262 to 278, each code one above the previous.
     * Slot 269 is taken by TyperShowCardActionNotify, which passes its field.
     */
    public static final SecPackType kSecPackTypeTexasActionResp = new SecPackType(262, 1021003, "kSecPackTypeTexasActionResp");
    public static final SecPackType kSecPackTypeTexasCardInfoNotice = new SecPackType(263, 1021004, "kSecPackTypeTexasCardInfoNotice");
    public static final SecPackType kSecPackTypeTexasActionNotice = new SecPackType(264, 1021005, "kSecPackTypeTexasActionNotice");
    public static final SecPackType kSecPackTypeTexasGameResultNotify = new SecPackType(265, 1021006, "kSecPackTypeTexasGameResultNotify");
    public static final SecPackType kSecPackTypeTexasRoundOverNotice = new SecPackType(266, 1021007, "kSecPackTypeTexasRoundOverNotice");
    public static final SecPackType kSecPackTypeTexasDealCardsNotice = new SecPackType(267, 1021008, "kSecPackTypeTexasDealCardsNotice");
    public static final SecPackType kSecPackTypeTexasGameOverNotify = new SecPackType(268, 1021009, "kSecPackTypeTexasGameOverNotify");
    public static final SecPackType kSecPackTyperShowCardActionNotify = new SecPackType(269, _kSecPackTyperShowCardActionNotify, "kSecPackTyperShowCardActionNotify");
    public static final SecPackType kSecPackTypeTexasDelPlayerBroadcast = new SecPackType(270, 1021011, "kSecPackTypeTexasDelPlayerBroadcast");
    public static final SecPackType kSecPackTypeTexasNewGameBroadcast = new SecPackType(271, 1021012, "kSecPackTypeTexasNewGameBroadcast");
    public static final SecPackType kSecPackTypeTexasLiveInfoBroadcast = new SecPackType(272, 1021013, "kSecPackTypeTexasLiveInfoBroadcast");
    public static final SecPackType kSecPackTypeTexasPlayerLeaveBroadcast = new SecPackType(273, 1021014, "kSecPackTypeTexasPlayerLeaveBroadcast");
    public static final SecPackType kSecPackTypeTexasJoinGameBroadcast = new SecPackType(274, 1021015, "kSecPackTypeTexasJoinGameBroadcast");
    public static final SecPackType kSecPackTypeTexasPlayerStatusBroadcast = new SecPackType(275, 1021016, "kSecPackTypeTexasPlayerStatusBroadcast");
    public static final SecPackType kSecPackTypeTexasSpeakerBanBroadcast = new SecPackType(276, 1021017, "kSecPackTypeTexasSpeakerBanBroadcast");
    public static final SecPackType kSecPackTypeTexasCountdownBroadcast = new SecPackType(277, 1021018, "kSecPackTypeTexasCountdownBroadcast");
    public static final SecPackType kSecPackTypeTexasRechargeBankrollBroadcast = new SecPackType(278, 1021019, "kSecPackTypeTexasRechargeBankrollBroadcast");
    public static final SecPackType kSecPackTypeChiJiStartGuessNotice = new SecPackType(279, 1021101, "kSecPackTypeChiJiStartGuessNotice");
    public static final SecPackType kSecPackTypeChiJiSelectItemNotice = new SecPackType(280, 1021102, "kSecPackTypeChiJiSelectItemNotice");
    public static final SecPackType kSecPackTypeChiJiSettleResultNotice = new SecPackType(281, 1021103, "kSecPackTypeChiJiSettleResultNotice");
    public static final SecPackType kSecPackTypeMsgPullNotify = new SecPackType(282, 1022000, "kSecPackTypeMsgPullNotify");
    public static final SecPackType kSecPackTypeMsgMarkReadNotify = new SecPackType(283, 1022001, "kSecPackTypeMsgMarkReadNotify");
    /**
     * The eight-digit codes take slots 284 to 287. A scan for any code from 1023000 upward
     * therefore compares against them first, even though they are larger.
     */
    public static final SecPackType kSecPackTypeHYUDBNotify = new SecPackType(284, 10220051, "kSecPackTypeHYUDBNotify");
    public static final SecPackType kSecPackTypeHYUDBKickBan = new SecPackType(285, 10220052, "kSecPackTypeHYUDBKickBan");
    public static final SecPackType kSecPackTypeHYUDBKickPasswordChange = new SecPackType(286, 10220053, "kSecPackTypeHYUDBKickPasswordChange");
    /**
     * AdvertisementReleaseNotify passes its field, 10220251, instead of a literal like the three
     * HYUDB entries above it.
     */
    public static final SecPackType kAdvertisementReleaseNotify = new SecPackType(287, _kAdvertisementReleaseNotify, "kAdvertisementReleaseNotify");
    public static final SecPackType kSecPacTypeWJPridaTorNotice = new SecPackType(288, 1023000, "kSecPacTypeWJPridaTorNotice");
    public static final SecPackType kSecPackTypePridaTorPopupNotify = new SecPackType(289, _kSecPackTypePridaTorPopupNotify, "kSecPackTypePridaTorPopupNotify");
    public static final SecPackType kSecPackTypeZhixuPopupNotify = new SecPackType(290, _kSecPackTypeZhixuPopupNotify, "kSecPackTypeZhixuPopupNotify");
    public static final SecPackType kSecPackTypePopupWindowNotify = new SecPackType(291, _kSecPackTypePopupWindowNotify, "kSecPackTypePopupWindowNotify");
    public static final SecPackType kSecPackTypeSubscriberPridaTorPopup = new SecPackType(292, _kSecPackTypeSubscriberPridaTorPopup, "kSecPackTypeSubscriberPridaTorPopup");
    /**
     * Slot 293 ends the run of slots 249 to 293, declared in order above apart from the slot-212
     * entry. The upper-case K in this name is also the string that convert(String) expects.
     */
    public static final SecPackType KSecPackTypeRMessageNotify = new SecPackType(293, _KSecPackTypeRMessageNotify, "KSecPackTypeRMessageNotify");
    /**
     * From here to the foreground entry, the slots jump around (224, 232, and so on, then 227 and
     * 225). The MLive, MSyta and 1000101-run instances are declared out of slot order, which is
     * harmless because each one writes to its own fixed slot.
     */
    public static final SecPackType KSecPackTypeMLiveComment = new SecPackType(224, _KSecPackTypeMLiveComment, "KSecPackTypeMLiveComment");
    public static final SecPackType kSecPackTypeMSytaToSwitchNotify = new SecPackType(232, _kSecPackTypeMSytaToSwitchNotify, "kSecPackTypeMSytaToSwitchNotify");
    public static final SecPackType kSecPackTypeMSytaToSeatStatNotify = new SecPackType(233, _kSecPackTypeMSytaToSeatStatNotify, "kSecPackTypeMSytaToSeatStatNotify");
    public static final SecPackType kSecPackTypeMSytaToStatNotifyOld = new SecPackType(234, _kSecPackTypeMSytaToStatNotifyOld, "kSecPackTypeMSytaToStatNotifyOld");
    public static final SecPackType kSecPackTypeMSytaToStatNotify = new SecPackType(235, _kSecPackTypeMSytaToStatNotify, "kSecPackTypeMSytaToStatNotify");
    public static final SecPackType kSecPackTypeMVideoSytaToStatNotify = new SecPackType(236, _kSecPackTypeMVideoSytaToStatNotify, "kSecPackTypeMVideoSytaToStatNotify");
    public static final SecPackType kSecPackTypeMVideoSytaToActionNotify = new SecPackType(237, _kSecPackTypeMVideoSytaToActionNotify, "kSecPackTypeMVideoSytaToActionNotify");
    /**
     * The name string passed here ends in LinkMicStatNotify2 rather than matching the field's own
     * name. toString returns that string, and convert(String) must be given it to find this
     * instance; convert(1000033) is not affected.
     */
    public static final SecPackType kSecPackTypeMVideoSytaToStatNotify2 = new SecPackType(238, _kSecPackTypeMVideoSytaToStatNotify2, "kSecPackTypeMVideoLinkMicStatNotify2");
    public static final SecPackType kSecPackTypeUserEnter = new SecPackType(240, _kSecPackTypeUserEnter, "kSecPackTypeUserEnter");
    public static final SecPackType KSecPackTypeMLiveEnterLive = new SecPackType(227, _KSecPackTypeMLiveEnterLive, "KSecPackTypeMLiveEnterLive");
    public static final SecPackType KSecPackTypeMLiveFavor = new SecPackType(225, _KSecPackTypeMLiveFavor, "KSecPackTypeMLiveFavor");
    public static final SecPackType KSecPackTypeMLiveLiveInfo = new SecPackType(226, _KSecPackTypeMLiveLiveInfo, "KSecPackTypeMLiveLiveInfo");
    public static final SecPackType KSecPackTypeMLivePresentGift = new SecPackType(229, _KSecPackTypeMLivePresentGift, "KSecPackTypeMLivePresentGift");
    public static final SecPackType KSecPackTypeMLiveUserInteraction = new SecPackType(230, _KSecPackTypeMLiveUserInteraction, "KSecPackTypeMLiveUserInteraction");
    public static final SecPackType KSecPackTypeMLiveLeaveLive = new SecPackType(228, _KSecPackTypeMLiveLeaveLive, "KSecPackTypeMLiveLeaveLive");
    public static final SecPackType KSecPackTypeMLiveEndLive = new SecPackType(231, _KSecPackTypeMLiveEndLive, "KSecPackTypeMLiveEndLive");
    public static final SecPackType kSecPackTypeLiveFavorNotify = new SecPackType(239, _kSecPackTypeLiveFavorNotify, "kSecPackTypeLiveFavorNotify");
    public static final SecPackType kSecPackTypeUserLeave = new SecPackType(241, _kSecPackTypeUserLeave, "kSecPackTypeUserLeave");
    public static final SecPackType kSecPackTypeLiveSharedNotify = new SecPackType(242, _kSecPackTypeLiveSharedNotify, "kSecPackTypeLiveSharedNotify");
    public static final SecPackType kSecPackTypeUDBSafeNotify = new SecPackType(243, _kSecPackTypeUDBSafeNotify, "kSecPackTypeUDBSafeNotify");
    public static final SecPackType KSecPackTypeUserLevelUpgradeNotice = new SecPackType(244, _KSecPackTypeUserLevelUpgradeNotice, "KSecPackTypeUserLevelUpgradeNotice");
    public static final SecPackType KSecPackTypeUserNovieTaskComplete = new SecPackType(245, _KSecPackTypeUserNovieTaskComplete, "KSecPackTypeUserNovieTaskComplete");
    public static final SecPackType kSecPackTypeFansVideoSharedNotify = new SecPackType(246, _kSecPackTypeFansVideoSharedNotify, "kSecPackTypeFansVideoSharedNotify");
    /**
     * Slots 247 and 248 use literals that equal the kSecPresenterTurn fields declared above.
     */
    public static final SecPackType kSecPresenterTurnBackground = new SecPackType(247, 1000109, "kSecPresenterTurnBackground");
    public static final SecPackType kSecPresenterTurnForeground = new SecPackType(248, 1000110, "kSecPresenterTurnForeground");
    /**
     * This instance is written into slot 298, the final element, even though it is declared here.
     * Its code, 1025402, is the largest seven-digit value, and convert(1025402) compares all 299
     * elements before it returns.
     */
    public static final SecPackType kSecPackTypeMultiAudioKickNotice = new SecPackType(298, _kSecPackTypeMultiAudioKickNotice, "kSecPackTypeMultiAudioKickNotice");
    /**
     * Slots 0 to 21 begin here and, unlike the earlier lines, follow declaration order.
     * convert(1000) stops at the first element.
     */
    public static final SecPackType kSecPackTypeNobleTips = new SecPackType(0, _kSecPackTypeNobleTips, "kSecPackTypeNobleTips");
    public static final SecPackType kSecPackTypeNewNobleNotice = new SecPackType(1, _kSecPackTypeNewNobleNotice, "kSecPackTypeNewNobleNotice");
    public static final SecPackType kSecPackTypeNobleEnterNotice = new SecPackType(2, _kSecPackTypeNobleEnterNotice, "kSecPackTypeNobleEnterNotice");
    public static final SecPackType kSecPackTypeNobleSpeak = new SecPackType(3, _kSecPackTypeNobleSpeak, "kSecPackTypeNobleSpeak");
    public static final SecPackType kSecPackTypeNobleSpeakNew = new SecPackType(4, _kSecPackTypeNobleSpeakNew, "kSecPackTypeNobleSpeakNew");
    public static final SecPackType kecPackTypeNobleEnterSingle = new SecPackType(5, _kecPackTypeNobleEnterSingle, "kecPackTypeNobleEnterSingle");
    public static final SecPackType kSecPackTypeNobleEnd = new SecPackType(6, _kSecPackTypeNobleEnd, "kSecPackTypeNobleEnd");
    public static final SecPackType kSecPackTypeMessageNotice = new SecPackType(7, _kSecPackTypeMessageNotice, "kSecPackTypeMessageNotice");
    /**
     * The Ads bounds and the two push codes between them are plain entries at slots 8 to 11.
     */
    public static final SecPackType kSecPackTypeAdsBegin = new SecPackType(8, _kSecPackTypeAdsBegin, "kSecPackTypeAdsBegin");
    public static final SecPackType kSecPackTypeAdsPush = new SecPackType(9, _kSecPackTypeAdsPush, "kSecPackTypeAdsPush");
    public static final SecPackType KSecPackTypeAdsChannelPush = new SecPackType(10, _KSecPackTypeAdsChannelPush, "KSecPackTypeAdsChannelPush");
    public static final SecPackType kSecPackTypeAdsEnd = new SecPackType(11, _kSecPackTypeAdsEnd, "kSecPackTypeAdsEnd");
    /**
     * Slots 12 to 18 cover the subscribe codes. SubscribeEnd, at 17, comes before SubscribeInform,
     * at 18, even though 3199 is greater than 3140.
     */
    public static final SecPackType KSecPackTypeSubscribeBegin = new SecPackType(12, _KSecPackTypeSubscribeBegin, "KSecPackTypeSubscribeBegin");
    public static final SecPackType kSecPackTypeSubscribePresenterNotice = new SecPackType(13, _kSecPackTypeSubscribePresenterNotice, "kSecPackTypeSubscribePresenterNotice");
    public static final SecPackType kSecPackTypeSubscribeInfoNotice = new SecPackType(14, _kSecPackTypeSubscribeInfoNotice, "kSecPackTypeSubscribeInfoNotice");
    public static final SecPackType kSecPackTypeSubscribePresenterNoticeTaf = new SecPackType(15, _kSecPackTypeSubscribePresenterNoticeTaf, "kSecPackTypeSubscribePresenterNoticeTaf");
    public static final SecPackType kSecPackTypeSubscribeInfoNoticeTaf = new SecPackType(16, _kSecPackTypeSubscribeInfoNoticeTaf, "kSecPackTypeSubscribeInfoNoticeTaf");
    public static final SecPackType kSecPackTypeSubscribeEnd = new SecPackType(17, _kSecPackTypeSubscribeEnd, "kSecPackTypeSubscribeEnd");
    public static final SecPackType kSecPackTypeSubscribeInform = new SecPackType(18, _kSecPackTypeSubscribeInform, "kSecPackTypeSubscribeInform");
    /**
     * The BlackWordBc pair at slots 19 and 20 holds five-digit codes. It sits between the
     * subscribe entries and the 5151 entry at slot 21, another place where slot order differs from
     * code order.
     */
    public static final SecPackType kSecPackTypeBlackWordBc = new SecPackType(19, _kSecPackTypeBlackWordBc, "kSecPackTypeBlackWordBc");
    public static final SecPackType kSecPackTypeBlackWordBcNew = new SecPackType(20, _kSecPackTypeBlackWordBcNew, "kSecPackTypeBlackWordBcNew");
    public static final SecPackType kSecPackTourFieldAudienceNotice = new SecPackType(21, _kSecPackTourFieldAudienceNotice, "kSecPackTourFieldAudienceNotice");
    /**
     * Slots 30 to 74 continue in declaration order through the codes 5170 to 6292.
     */
    public static final SecPackType kSecPackTypeRecptionRankListNotice = new SecPackType(30, _kSecPackTypeRecptionRankListNotice, "kSecPackTypeRecptionRankListNotice");
    public static final SecPackType kSecPackTypeRecptionRankEnterNotice = new SecPackType(31, _kSecPackTypeRecptionRankEnterNotice, "kSecPackTypeRecptionRankEnterNotice");
    public static final SecPackType kSecPackTypeUserCardNotice = new SecPackType(32, _kSecPackTypeUserCardNotice, "kSecPackTypeUserCardNotice");
    public static final SecPackType kSecPackTypeUserInfoChange = new SecPackType(33, _kSecPackTypeUserInfoChange, "kSecPackTypeUserInfoChange");
    public static final SecPackType kSecPackUserBarNotice = new SecPackType(34, _kSecPackUserBarNotice, "kSecPackUserBarNotice");
    public static final SecPackType kSecPackTypeWeekStarPropsWeekChanged = new SecPackType(35, _kSecPackTypeWeekStarPropsWeekChanged, "kSecPackTypeWeekStarPropsWeekChanged");
    public static final SecPackType kSecPackTypeFaceWeekStarWeekChanged = new SecPackType(36, _kSecPackTypeFaceWeekStarWeekChanged, "kSecPackTypeFaceWeekStarWeekChanged");
    public static final SecPackType kSecPackTypeWeekStarTab = new SecPackType(37, _kSecPackTypeWeekStarTab, "kSecPackTypeWeekStarTab");
    public static final SecPackType kSecPackVipEnterBanner = new SecPackType(38, _kSecPackVipEnterBanner, "kSecPackVipEnterBanner");
    public static final SecPackType kSecPackNormalUsrEnterMsg = new SecPackType(39, _kSecPackNormalUsrEnterMsg, "kSecPackNormalUsrEnterMsg");
    public static final SecPackType kSecPackNearbyNNTEnterNoticePid = new SecPackType(40, _kSecPackNearbyNNTEnterNoticePid, "kSecPackNearbyNNTEnterNoticePid");
    public static final SecPackType kSecPackFacePidFansEnterMsg = new SecPackType(41, _kSecPackFacePidFansEnterMsg, "kSecPackFacePidFansEnterMsg");
    public static final SecPackType kSecPackSpecialUserEnterMsg = new SecPackType(42, _kSecPackSpecialUserEnterMsg, "kSecPackSpecialUserEnterMsg");
    public static final SecPackType kSecPackEnterPushInfoNotice = new SecPackType(43, _kSecPackEnterPushInfoNotice, "kSecPackEnterPushInfoNotice");
    public static final SecPackType kSecPackGameAdvertisementNotice = new SecPackType(44, _kSecPackGameAdvertisementNotice, "kSecPackGameAdvertisementNotice");
    public static final SecPackType kSecPackAdvanceUserEnterNotice = new SecPackType(45, _kSecPackAdvanceUserEnterNotice, "kSecPackAdvanceUserEnterNotice");
    public static final SecPackType kSecPackViewerListNotice = new SecPackType(46, _kSecPackViewerListNotice, "kSecPackViewerListNotice");
    public static final SecPackType kSecPackVipBarListNotice = new SecPackType(47, _kSecPackVipBarListNotice, "kSecPackVipBarListNotice");
    public static final SecPackType kSecPackWeekRankListNotice = new SecPackType(48, _kSecPackWeekRankListNotice, "kSecPackWeekRankListNotice");
    public static final SecPackType kSecPackWeekRankEnterBanner = new SecPackType(49, _kSecPackWeekRankEnterBanner, "kSecPackWeekRankEnterBanner");
    public static final SecPackType kSecPackWeekRankChangeBanner = new SecPackType(50, _kSecPackWeekRankChangeBanner, "kSecPackWeekRankChangeBanner");
    public static final SecPackType kSecPackFansSupportListNotice = new SecPackType(51, _kSecPackFansSupportListNotice, "kSecPackFansSupportListNotice");
    public static final SecPackType kSecPackFansRankListNotice = new SecPackType(52, _kSecPackFansRankListNotice, "kSecPackFansRankListNotice");
    public static final SecPackType kSecPackFansUsingBadgeInfoNotice = new SecPackType(53, _kSecPackFansUsingBadgeInfoNotice, "kSecPackFansUsingBadgeInfoNotice");
    public static final SecPackType kSecPackRalreTiaScoreChangedNotice = new SecPackType(54, _kSecPackRalreTiaScoreChangedNotice, "kSecPackRalreTiaScoreChangedNotice");
    public static final SecPackType kSecPackFansInfoNotice = new SecPackType(55, _kSecPackFansInfoNotice, "kSecPackFansInfoNotice");
    public static final SecPackType kSecPackUserGetGiftNotice = new SecPackType(56, _kSecPackUserGetGiftNotice, "kSecPackUserGetGiftNotice");
    public static final SecPackType kSecPackWeekStarGiftInfo = new SecPackType(57, _kSecPackWeekStarGiftInfo, "kSecPackWeekStarGiftInfo");
    public static final SecPackType kSecPackSetVBadgeInfoNotice = new SecPackType(58, _kSecPackSetVBadgeInfoNotice, "kSecPackSetVBadgeInfoNotice");
    public static final SecPackType kSecPackGiftBarNotice = new SecPackType(59, _kSecPackGiftBarNotice, "kSecPackGiftBarNotice");
    public static final SecPackType kSecPackChampionPresenterEnterChannel = new SecPackType(60, _kSecPackChampionPresenterEnterChannel, "kSecPackChampionPresenterEnterChannel");
    public static final SecPackType kSecPackActivityStatusNotice = new SecPackType(61, _kSecPackActivityStatusNotice, "kSecPackActivityStatusNotice");
    public static final SecPackType kSecPackH5ActivityHorizontalInfoChanged = new SecPackType(62, _kSecPackH5ActivityHorizontalInfoChanged, "kSecPackH5ActivityHorizontalInfoChanged");
    public static final SecPackType kSecPackH5ActivityPanelURL = new SecPackType(63, _kSecPackH5ActivityPanelURL, "kSecPackH5ActivityPanelURL");
    public static final SecPackType kSecPackLuckyCatPannel = new SecPackType(64, _kSecPackLuckyCatPannel, "kSecPackLuckyCatPannel");
    public static final SecPackType kSecPackLuckyCatAwardNotice = new SecPackType(65, _kSecPackLuckyCatAwardNotice, "kSecPackLuckyCatAwardNotice");
    public static final SecPackType kSecPackLuckyCatStateChanged = new SecPackType(66, _kSecPackLuckyCatStateChanged, "kSecPackLuckyCatStateChanged");
    public static final SecPackType kSecPackLotteryPanel = new SecPackType(67, _kSecPackLotteryPanel, "kSecPackLotteryPanel");
    public static final SecPackType kSecPackLotteryData = new SecPackType(68, _kSecPackLotteryData, "kSecPackLotteryData");
    public static final SecPackType kSecPackLotteryAggreData = new SecPackType(69, _kSecPackLotteryAggreData, "kSecPackLotteryAggreData");
    public static final SecPackType kSecPackLotteryEndNotice = new SecPackType(70, _kSecPackLotteryEndNotice, "kSecPackLotteryEndNotice");
    public static final SecPackType kSecPackLotteryAnnounce = new SecPackType(71, _kSecPackLotteryAnnounce, "kSecPackLotteryAnnounce");
    public static final SecPackType kSecPackNewsTickerNotice = new SecPackType(72, _kSecPackNewsTickerNotice, "kSecPackNewsTickerNotice");
    public static final SecPackType kSecPackBannerNotice = new SecPackType(73, _kSecPackBannerNotice, "kSecPackBannerNotice");
    public static final SecPackType kSecPackOnlineWeekRankNotice = new SecPackType(74, _kSecPackOnlineWeekRankNotice, "kSecPackOnlineWeekRankNotice");
    /**
     * This entry is declared between slots 74 and 75 but written into slot 203. The slot sequence
     * resumes at 75 on the next line.
     */
    public static final SecPackType KSecPackTypeTelecomSpeedup = new SecPackType(203, _KSecPackTypeTelecomSpeedup, "KSecPackTypeTelecomSpeedup");
    public static final SecPackType kSecPackToastNotice = new SecPackType(75, _kSecPackToastNotice, "kSecPackToastNotice");
    public static final SecPackType kSecPackOnTVSendItemModePanel = new SecPackType(76, _kSecPackOnTVSendItemModePanel, "kSecPackOnTVSendItemModePanel");
    public static final SecPackType kSecPackOnTVPanel = new SecPackType(77, _kSecPackOnTVPanel, "kSecPackOnTVPanel");
    public static final SecPackType kSecPackOnTVData = new SecPackType(78, _kSecPackOnTVData, "kSecPackOnTVData");
    public static final SecPackType kSecPackOnTVEndNotice = new SecPackType(79, _kSecPackOnTVEndNotice, "kSecPackOnTVEndNotice");
    public static final SecPackType kSecPackOnTVBarrageNotice = new SecPackType(80, _kSecPackOnTVBarrageNotice, "kSecPackOnTVBarrageNotice");
    public static final SecPackType kSecPackOnTVAutoAwardNotice = new SecPackType(81, _kSecPackOnTVAutoAwardNotice, "kSecPackOnTVAutoAwardNotice");
    /**
     * The PK entries fill slots 82 to 91 without a gap, spanning the jump in codes from 6308 to
     * 6320.
     */
    public static final SecPackType kSecPackPKStartNotice = new SecPackType(82, _kSecPackPKStartNotice, "kSecPackPKStartNotice");
    public static final SecPackType kSecPackPKEndNotice = new SecPackType(83, _kSecPackPKEndNotice, "kSecPackPKEndNotice");
    public static final SecPackType kSecPackPKRoundStartNotice = new SecPackType(84, _kSecPackPKRoundStartNotice, "kSecPackPKRoundStartNotice");
    public static final SecPackType kSecPackPKRoundEndNotice = new SecPackType(85, _kSecPackPKRoundEndNotice, "kSecPackPKRoundEndNotice");
    public static final SecPackType kSecPackPKInviteeNotice = new SecPackType(86, _kSecPackPKInviteeNotice, "kSecPackPKInviteeNotice");
    public static final SecPackType kSecPackPKInviterRsp = new SecPackType(87, _kSecPackPKInviterRsp, "kSecPackPKInviterRsp");
    public static final SecPackType kSecPackPKOpponentMsg = new SecPackType(88, _kSecPackPKOpponentMsg, "kSecPackPKOpponentMsg");
    public static final SecPackType kSecPackPKInfoNotice = new SecPackType(89, _kSecPackPKInfoNotice, "kSecPackPKInfoNotice");
    public static final SecPackType kSecPackPKLotteryNotice = new SecPackType(90, _kSecPackPKLotteryNotice, "kSecPackPKLotteryNotice");
    public static final SecPackType kSecPackPKSpeakNotice = new SecPackType(91, _kSecPackPKSpeakNotice, "kSecPackPKSpeakNotice");
    public static final SecPackType kSecPackXKShowInviteeNotice = new SecPackType(92, _kSecPackXKShowInviteeNotice, "kSecPackXKShowInviteeNotice");
    public static final SecPackType kSecPackXKShowInviterRsp = new SecPackType(93, _kSecPackXKShowInviterRsp, "kSecPackXKShowInviterRsp");
    public static final SecPackType kSecPackXKShowGamePrepareNotice = new SecPackType(94, _kSecPackXKShowGamePrepareNotice, "kSecPackXKShowGamePrepareNotice");
    public static final SecPackType kSecPackXKShowGameStatusNotice = new SecPackType(95, _kSecPackXKShowGameStatusNotice, "kSecPackXKShowGameStatusNotice");
    public static final SecPackType kSecPackXKShowGameOverNotice = new SecPackType(96, _kSecPackXKShowGameOverNotice, "kSecPackXKShowGameOverNotice");
    /**
     * The FaceRank and FaceHitCall entries take slots 97 to 108.
     */
    public static final SecPackType kSecPackFaceRankNotice = new SecPackType(97, _kSecPackFaceRankNotice, "kSecPackFaceRankNotice");
    public static final SecPackType kSecPackFaceHitCallPresnterTips = new SecPackType(98, _kSecPackFaceHitCallPresnterTips, "kSecPackFaceHitCallPresnterTips");
    public static final SecPackType kSecPackFaceHitCallUserTips = new SecPackType(99, _kSecPackFaceHitCallUserTips, "kSecPackFaceHitCallUserTips");
    public static final SecPackType kSecPackFaceHitCallPannel = new SecPackType(100, _kSecPackFaceHitCallPannel, "kSecPackFaceHitCallPannel");
    public static final SecPackType kSecPackFaceHitCallBetaPannelPush = new SecPackType(101, _kSecPackFaceHitCallBetaPannelPush, "kSecPackFaceHitCallBetaPannelPush");
    public static final SecPackType kSecPackFaceHitCallBetaPannelChest = new SecPackType(102, _kSecPackFaceHitCallBetaPannelChest, "kSecPackFaceHitCallBetaPannelChest");
    public static final SecPackType kSecPackFaceHitCallBetaPannelPresenterTips = new SecPackType(103, _kSecPackFaceHitCallBetaPannelPresenterTips, "kSecPackFaceHitCallBetaPannelPresenterTips");
    public static final SecPackType kSecPackFaceHitCallBetaBannerPush = new SecPackType(104, _kSecPackFaceHitCallBetaBannerPush, "kSecPackFaceHitCallBetaBannerPush");
    public static final SecPackType kSecPackFaceHitCallGammaPannelPush = new SecPackType(105, _kSecPackFaceHitCallGammaPannelPush, "kSecPackFaceHitCallGammaPannelPush");
    public static final SecPackType kSecPackFaceHitCallGammaPannelChest = new SecPackType(106, _kSecPackFaceHitCallGammaPannelChest, "kSecPackFaceHitCallGammaPannelChest");
    public static final SecPackType kSecPackFaceHitCallGammaPannelPresenterTips = new SecPackType(107, _kSecPackFaceHitCallGammaPannelPresenterTips, "kSecPackFaceHitCallGammaPannelPresenterTips");
    public static final SecPackType kSecPackFaceHitCallGammaBannerPush = new SecPackType(108, _kSecPackFaceHitCallGammaBannerPush, "kSecPackFaceHitCallGammaBannerPush");
    public static final SecPackType kSecPackGiftVotePanel = new SecPackType(109, _kSecPackGiftVotePanel, "kSecPackGiftVotePanel");
    public static final SecPackType kSecPackGiftVoteUserInfo = new SecPackType(110, _kSecPackGiftVoteUserInfo, "kSecPackGiftVoteUserInfo");
    /**
     * ItemConsumBegin is slot 111, while ItemConsumEnd, below, is slot 138, with 26 entries
     * between them in the array.
     */
    public static final SecPackType kSecPackTypeItemConsumBegin = new SecPackType(111, _kSecPackTypeItemConsumBegin, "kSecPackTypeItemConsumBegin");
    public static final SecPackType kSecPackTypeItemConsumSubNotify = new SecPackType(112, _kSecPackTypeItemConsumSubNotify, "kSecPackTypeItemConsumSubNotify");
    public static final SecPackType kSecPackTypeItemConsumTopNotify = new SecPackType(113, _kSecPackTypeItemConsumTopNotify, "kSecPackTypeItemConsumTopNotify");
    public static final SecPackType kSecPackTypeItemUpdateNotify = new SecPackType(114, _kSecPackTypeItemUpdateNotify, "kSecPackTypeItemUpdateNotify");
    public static final SecPackType kSecPackTypeItemPresenterNotify = new SecPackType(115, _kSecPackTypeItemPresenterNotify, "kSecPackTypeItemPresenterNotify");
    public static final SecPackType kSecPackTypeItemReloadNotify = new SecPackType(116, _kSecPackTypeItemReloadNotify, "kSecPackTypeItemReloadNotify");
    public static final SecPackType kSecPackTypeItemScreenNotify = new SecPackType(117, _kSecPackTypeItemScreenNotify, "kSecPackTypeItemScreenNotify");
    public static final SecPackType kSecPackTypeTreasureLotteryResultNotice = new SecPackType(118, _kSecPackTypeTreasureLotteryResultNotice, "kSecPackTypeTreasureLotteryResultNotice");
    public static final SecPackType kSecPackTypeTreasureNotice = new SecPackType(119, _kSecPackTypeTreasureNotice, "kSecPackTypeTreasureNotice");
    public static final SecPackType kSecPackTypeTreasureResultBroadcast = new SecPackType(120, _kSecPackTypeTreasureResultBroadcast, "kSecPackTypeTreasureResultBroadcast");
    public static final SecPackType kSecPackTypeTreasureStatNotice = new SecPackType(121, _kSecPackTypeTreasureStatNotice, "kSecPackTypeTreasureStatNotice");
    public static final SecPackType kSecPackTypeTreasureSendNotice = new SecPackType(122, _kSecPackTypeTreasureSendNotice, "kSecPackTypeTreasureSendNotice");
    public static final SecPackType kSecPackTypeTreasureLotteryResultBroadCast = new SecPackType(123, _kSecPackTypeTreasureLotteryResultBroadCast, "kSecPackTypeTreasureLotteryResultBroadCast");
    /**
     * The HongBao names registered here start with an upper-case K, unlike neighbouring entries,
     * and lookups by name are case-sensitive.
     */
    public static final SecPackType KSecPackTypeHongBaoInfoNotify = new SecPackType(124, _KSecPackTypeHongBaoInfoNotify, "KSecPackTypeHongBaoInfoNotify");
    public static final SecPackType KSecPackTypeHongBaoSubChannelNotify = new SecPackType(125, _KSecPackTypeHongBaoSubChannelNotify, "KSecPackTypeHongBaoSubChannelNotify");
    public static final SecPackType KSecPackTypeHongBaoAllChannelNotify = new SecPackType(126, _KSecPackTypeHongBaoAllChannelNotify, "KSecPackTypeHongBaoAllChannelNotify");
    public static final SecPackType KSecPackTypeHongBaoFecthSubChannelNotify = new SecPackType(127, _KSecPackTypeHongBaoFecthSubChannelNotify, "KSecPackTypeHongBaoFecthSubChannelNotify");
    public static final SecPackType KSecPackTypeHongBaoFetchFinishNotify = new SecPackType(128, _KSecPackTypeHongBaoFetchFinishNotify, "KSecPackTypeHongBaoFetchFinishNotify");
    public static final SecPackType KSecPackTypeHongBaoTimeCountdownNotify = new SecPackType(129, _KSecPackTypeHongBaoTimeCountdownNotify, "KSecPackTypeHongBaoTimeCountdownNotify");
    public static final SecPackType kSecPackTypeContributionPresenterNotify = new SecPackType(130, _kSecPackTypeContributionPresenterNotify, "kSecPackTypeContributionPresenterNotify");
    public static final SecPackType kSecPackTypeContributionRankNotify = new SecPackType(131, _kSecPackTypeContributionRankNotify, "kSecPackTypeContributionRankNotify");
    public static final SecPackType kSecPackTypeContributionRankChangeBanner = new SecPackType(132, _kSecPackTypeContributionRankChangeBanner, "kSecPackTypeContributionRankChangeBanner");
    public static final SecPackType kSecPackTypeShowScreenSkinNotify = new SecPackType(133, _kSecPackTypeShowScreenSkinNotify, "kSecPackTypeShowScreenSkinNotify");
    public static final SecPackType kSecPackTypeHideScreenSkinNotify = new SecPackType(134, _kSecPackTypeHideScreenSkinNotify, "kSecPackTypeHideScreenSkinNotify");
    public static final SecPackType kSecPackTypeShowPrePictureNotify = new SecPackType(135, _kSecPackTypeShowPrePictureNotify, "kSecPackTypeShowPrePictureNotify");
    public static final SecPackType kSecPackTypeHidePrePictureNotify = new SecPackType(136, _kSecPackTypeHidePrePictureNotify, "kSecPackTypeHidePrePictureNotify");
    /**
     * ItemConsumEnd, at slot 138, starts the 7000-range entries. Slot 137 was filled by the very
     * first instance declared.
     */
    public static final SecPackType kSecPackTypeItemConsumEnd = new SecPackType(138, _kSecPackTypeItemConsumEnd, "kSecPackTypeItemConsumEnd");
    public static final SecPackType kSecPackTypeClickPraiseNotice = new SecPackType(139, _kSecPackTypeClickPraiseNotice, "kSecPackTypeClickPraiseNotice");
    public static final SecPackType kSecPackTypeUserStampNotice = new SecPackType(140, _kSecPackTypeUserStampNotice, "kSecPackTypeUserStampNotice");
    public static final SecPackType kSecPackTypeGambleResultNoticePacket = new SecPackType(141, _kSecPackTypeGambleResultNoticePacket, "kSecPackTypeGambleResultNoticePacket");
    public static final SecPackType kSecPackTypeUserStampListNoticePacket = new SecPackType(142, _kSecPackTypeUserStampListNoticePacket, "kSecPackTypeUserStampListNoticePacket");
    public static final SecPackType kSecPackTypeVideoModeNoticePacket = new SecPackType(143, _kSecPackTypeVideoModeNoticePacket, "kSecPackTypeVideoModeNoticePacket");
    public static final SecPackType kSecPackTypeGrantLuckBagNotice = new SecPackType(144, _kSecPackTypeGrantLuckBagNotice, "kSecPackTypeGrantLuckBagNotice");
    public static final SecPackType kSecPackTypeGrantBigLuckBagNotice = new SecPackType(145, _kSecPackTypeGrantBigLuckBagNotice, "kSecPackTypeGrantBigLuckBagNotice");
    public static final SecPackType kSecPackTypePetardPanelInfoNotice = new SecPackType(146, _kSecPackTypePetardPanelInfoNotice, "kSecPackTypePetardPanelInfoNotice");
    public static final SecPackType kSecPackTypePetardRankInfoNotice = new SecPackType(147, _kSecPackTypePetardRankInfoNotice, "kSecPackTypePetardRankInfoNotice");
    public static final SecPackType kSecPackTypeRankChangeNotice = new SecPackType(148, _kSecPackTypeRankChangeNotice, "kSecPackTypeRankChangeNotice");
    public static final SecPackType kSecPackTypeClickLuckBagNotice = new SecPackType(149, _kSecPackTypeClickLuckBagNotice, "kSecPackTypeClickLuckBagNotice");
    public static final SecPackType kSecPackTypeMonsterEntryNotice = new SecPackType(150, _kSecPackTypeMonsterEntryNotice, "kSecPackTypeMonsterEntryNotice");
    public static final SecPackType kSecPackTypeAwardNotice = new SecPackType(151, _kSecPackTypeAwardNotice, "kSecPackTypeAwardNotice");
    public static final SecPackType kSecPackTypeBeatMonstorResultNotice = new SecPackType(152, _kSecPackTypeBeatMonstorResultNotice, "kSecPackTypeBeatMonstorResultNotice");
    public static final SecPackType kSecPackTypeCountDownNotice = new SecPackType(153, _kSecPackTypeCountDownNotice, "kSecPackTypeCountDownNotice");
    public static final SecPackType kSecPackTypeStandingsTopThreeNotice = new SecPackType(154, _kSecPackTypeStandingsTopThreeNotice, "kSecPackTypeStandingsTopThreeNotice");
    public static final SecPackType kSecPackTypeEndMonstorNotice = new SecPackType(155, _kSecPackTypeEndMonstorNotice, "kSecPackTypeEndMonstorNotice");
    public static final SecPackType kSecPackTypeGetFreePropNotice = new SecPackType(156, _kSecPackTypeGetFreePropNotice, "kSecPackTypeGetFreePropNotice");
    public static final SecPackType kSecPackTypeIntegralTopThreeNotice = new SecPackType(157, _kSecPackTypeIntegralTopThreeNotice, "kSecPackTypeIntegralTopThreeNotice");
    public static final SecPackType kSecPackTypeTopicListNotice = new SecPackType(158, _kSecPackTypeTopicListNotice, "kSecPackTypeTopicListNotice");
    public static final SecPackType kSecPacketRaffleWinnerNotice = new SecPackType(159, _kSecPacketRaffleWinnerNotice, "kSecPacketRaffleWinnerNotice");
    public static final SecPackType kSecPacketRaffleResultNotice = new SecPackType(160, _kSecPacketRaffleResultNotice, "kSecPacketRaffleResultNotice");
    /**
     * The code 7500 is given as a literal equal to the int field kSecPackTypeBatchGameInfoNotice.
     * The entries that follow use their fields.
     */
    public static final SecPackType kSecPackTypeBatchGameInfoNotice = new SecPackType(161, 7500, "kSecPackTypeBatchGameInfoNotice");
    public static final SecPackType kSecPackTypeGameInfoChangeNotice = new SecPackType(162, _kSecPackTypeGameInfoChangeNotice, "kSecPackTypeGameInfoChangeNotice");
    public static final SecPackType kSecPackTypeEndHistoryNormeRia = new SecPackType(163, _kSecPackTypeEndHistoryNormeRia, "kSecPackTypeEndHistoryNormeRia");
    public static final SecPackType kSecPackTypeGameSettlementNotice = new SecPackType(164, _kSecPackTypeGameSettlementNotice, "kSecPackTypeGameSettlementNotice");
    public static final SecPackType kSecPackTypePresenterEndNormeRia = new SecPackType(165, _kSecPackTypePresenterEndNormeRia, "kSecPackTypePresenterEndNormeRia");
    public static final SecPackType kSecPackTypeBuyBetNotice = new SecPackType(166, _kSecPackTypeBuyBetNotice, "kSecPackTypeBuyBetNotice");
    public static final SecPackType kSecPackTypePresenterEndBreakNormeRia = new SecPackType(167, _kSecPackTypePresenterEndBreakNormeRia, "kSecPackTypePresenterEndBreakNormeRia");
    public static final SecPackType kSecPackTypeActiveGameRspNotice = new SecPackType(168, _kSecPackTypeActiveGameRspNotice, "kSecPackTypeActiveGameRspNotice");
    public static final SecPackType kSecPackTypeSuspendGameRspNotice = new SecPackType(169, _kSecPackTypeSuspendGameRspNotice, "kSecPackTypeSuspendGameRspNotice");
    public static final SecPackType kSecPackTypeResumeGameRspNotice = new SecPackType(170, _kSecPackTypeResumeGameRspNotice, "kSecPackTypeResumeGameRspNotice");
    public static final SecPackType kSecPackTypePresenterEndGameRspNotice = new SecPackType(171, _kSecPackTypePresenterEndGameRspNotice, "kSecPackTypePresenterEndGameRspNotice");
    public static final SecPackType kSecPackTypePanelInfoNotice = new SecPackType(172, _kSecPackTypePanelInfoNotice, "kSecPackTypePanelInfoNotice");
    public static final SecPackType kSecPackTypeRankInfoNotice = new SecPackType(173, _kSecPackTypeRankInfoNotice, "kSecPackTypeRankInfoNotice");
    public static final SecPackType kSecPackTypePresenterPopupNotice = new SecPackType(174, _kSecPackTypePresenterPopupNotice, "kSecPackTypePresenterPopupNotice");
    public static final SecPackType kSecPackTypeDownPlaneNotice = new SecPackType(175, _kSecPackTypeDownPlaneNotice, "kSecPackTypeDownPlaneNotice");
    public static final SecPackType kSecPackTypePlanePopupNotice = new SecPackType(176, _kSecPackTypePlanePopupNotice, "kSecPackTypePlanePopupNotice");
    public static final SecPackType kSecPackTypePlayPlaneRankChangeNotice = new SecPackType(177, _kSecPackTypePlayPlaneRankChangeNotice, "kSecPackTypePlayPlaneRankChangeNotice");
    public static final SecPackType kSecPackTypePresenterUpgradeNotice = new SecPackType(178, _kSecPackTypePresenterUpgradeNotice, "kSecPackTypePresenterUpgradeNotice");
    public static final SecPackType kSecPackTypeWelfareTaskNotice = new SecPackType(179, _kSecPackTypeWelfareTaskNotice, "kSecPackTypeWelfareTaskNotice");
    public static final SecPackType kSecPackTypeWelfareTaskResultNotice = new SecPackType(180, _kSecPackTypeWelfareTaskResultNotice, "kSecPackTypeWelfareTaskResultNotice");
    public static final SecPackType kSecPackTypeWelfarePackageStartNotice = new SecPackType(181, _kSecPackTypeWelfarePackageStartNotice, "kSecPackTypeWelfarePackageStartNotice");
    public static final SecPackType kSecPackTypeWelfarePackageNotice = new SecPackType(182, _kSecPackTypeWelfarePackageNotice, "kSecPackTypeWelfarePackageNotice");
    public static final SecPackType kSecPackTypeWelfareWinnersNotice = new SecPackType(183, _kSecPackTypeWelfareWinnersNotice, "kSecPackTypeWelfareWinnersNotice");
    public static final SecPackType kSecPackTypeWelfarePackageEndNotice = new SecPackType(184, _kSecPackTypeWelfarePackageEndNotice, "kSecPackTypeWelfarePackageEndNotice");
    public static final SecPackType kSecPackTypePresenterLevelInfoNotice = new SecPackType(185, _kSecPackTypePresenterLevelInfoNotice, "kSecPackTypePresenterLevelInfoNotice");
    /**
     * Slots 186 to 203 hold the 8000 and 9000 codes. Slot 203 was already filled earlier by the
     * TelecomSpeedup declaration.
     */
    public static final SecPackType kSecPackTypePridaTorNotice = new SecPackType(186, _kSecPackTypePridaTorNotice, "kSecPackTypePridaTorNotice");
    public static final SecPackType kSecPackTypeEndLiveNotice = new SecPackType(187, _kSecPackTypeEndLiveNotice, "kSecPackTypeEndLiveNotice");
    public static final SecPackType kSecPackTypeStreamSetting = new SecPackType(188, _kSecPackTypeStreamSetting, "kSecPackTypeStreamSetting");
    public static final SecPackType kSecPackTypeStreamEndNotice = new SecPackType(189, _kSecPackTypeStreamEndNotice, "kSecPackTypeStreamEndNotice");
    public static final SecPackType kSecPackTypeLiveInfoChangedNotice = new SecPackType(190, _kSecPackTypeLiveInfoChangedNotice, "kSecPackTypeLiveInfoChangedNotice");
    public static final SecPackType kSecPackTypeForceChangeStreamSettingNotice = new SecPackType(191, _kSecPackTypeForceChangeStreamSettingNotice, "kSecPackTypeForceChangeStreamSettingNotice");
    public static final SecPackType kSecPackTypeAttendeeCountNotice = new SecPackType(192, _kSecPackTypeAttendeeCountNotice, "kSecPackTypeAttendeeCountNotice");
    public static final SecPackType kSecPackTypePresenterListChangeNotice = new SecPackType(193, _kSecPackTypePresenterListChangeNotice, "kSecPackTypePresenterListChangeNotice");
    public static final SecPackType kSecPackTypeMaiXuChangeNotice = new SecPackType(194, _kSecPackTypeMaiXuChangeNotice, "kSecPackTypeMaiXuChangeNotice");
    public static final SecPackType kSecPackTypeLivingStreamInfoNotice = new SecPackType(195, _kSecPackTypeLivingStreamInfoNotice, "kSecPackTypeLivingStreamInfoNotice");
    public static final SecPackType kSecPackTypeLivingStreamEndNotice = new SecPackType(196, _kSecPackTypeLivingStreamEndNotice, "kSecPackTypeLivingStreamEndNotice");
    public static final SecPackType kSecPackTypeRePushCdnNotice = new SecPackType(197, _kSecPackTypeRePushCdnNotice, "kSecPackTypeRePushCdnNotice");
    public static final SecPackType kSecPackTypeAddCdnLineNotice = new SecPackType(198, _kSecPackTypeAddCdnLineNotice, "kSecPackTypeAddCdnLineNotice");
    public static final SecPackType kSecPackTypeChangePushStreamNotice = new SecPackType(199, _kSecPackTypeChangePushStreamNotice, "kSecPackTypeChangePushStreamNotice");
    public static final SecPackType kSecPackTypeSytaToPresenterMessage = new SecPackType(200, _kSecPackTypeSytaToPresenterMessage, "kSecPackTypeSytaToPresenterMessage");
    public static final SecPackType kSecPackTypeReplayPresenterInLive = new SecPackType(201, _kSecPackTypeReplayPresenterInLive, "kSecPackTypeReplayPresenterInLive");
    public static final SecPackType kSecPackTypeReplayMessage = new SecPackType(202, _kSecPackTypeReplayMessage, "kSecPackTypeReplayMessage");
    /**
     * Slot 204 resumes after the gap left for TelecomSpeedup. Slot 212 is skipped here because the
     * GHManagerChangeNotice instance near the top already took it.
     */
    public static final SecPackType kSecPackTypeBlackWordsNotice = new SecPackType(204, _kSecPackTypeBlackWordsNotice, "kSecPackTypeBlackWordsNotice");
    public static final SecPackType kSecPackTypeTransmitMsg = new SecPackType(205, _kSecPackTypeTransmitMsg, "kSecPackTypeTransmitMsg");
    public static final SecPackType kSecPackTypeWelcomeTextNotice = new SecPackType(206, _kSecPackTypeWelcomeTextNotice, "kSecPackTypeWelcomeTextNotice");
    public static final SecPackType kSecPackTypeEnterLivePushConfig = new SecPackType(207, _kSecPackTypeEnterLivePushConfig, "kSecPackTypeEnterLivePushConfig");
    public static final SecPackType kSecPackTypeCoverHostPushConfig = new SecPackType(208, _kSecPackTypeCoverHostPushConfig, "kSecPackTypeCoverHostPushConfig");
    public static final SecPackType kSecPackTypeAuditorEnterLiveNotice = new SecPackType(209, _kSecPackTypeAuditorEnterLiveNotice, "kSecPackTypeAuditorEnterLiveNotice");
    public static final SecPackType kSecPackTypeAuditorRoleChangeNotice = new SecPackType(210, _kSecPackTypeAuditorRoleChangeNotice, "kSecPackTypeAuditorRoleChangeNotice");
    public static final SecPackType kSecPackTypeRoomAuditConfNotice = new SecPackType(211, _kSecPackTypeRoomAuditConfNotice, "kSecPackTypeRoomAuditConfNotice");
    public static final SecPackType kSecPackTypeCharadesRankNotice = new SecPackType(213, _kSecPackTypeCharadesRankNotice, "kSecPackTypeCharadesRankNotice");
    /**
     * The LM entries at slots 214 to 220 pass literals that equal their int fields. The code 42007
     * has neither a field nor an instance, so convert(42007) scans every slot and ends at the
     * assert.
     */
    public static final SecPackType kSecPackTypeLMInviteReq = new SecPackType(214, 42005, "kSecPackTypeLMInviteReq");
    public static final SecPackType kSecPackTypeLMInviteResp = new SecPackType(215, 42006, "kSecPackTypeLMInviteResp");
    public static final SecPackType kSecPackTypeLMStatusChangeNotice = new SecPackType(216, 42008, "kSecPackTypeLMStatusChangeNotice");
    public static final SecPackType kSecPackTypeLMRemovePresenterReq = new SecPackType(217, 42009, "kSecPackTypeLMRemovePresenterReq");
    public static final SecPackType kSecPackTypeDirectorLMStatusChangeNotice = new SecPackType(218, 42010, "kSecPackTypeDirectorLMStatusChangeNotice");
    public static final SecPackType kSecPackTypeMatchPresenterListNotice = new SecPackType(219, 42011, "kSecPackTypeMatchPresenterListNotice");
    public static final SecPackType kSecPackTypeLMPresenterListNotice = new SecPackType(220, 42012, "kSecPackTypeLMPresenterListNotice");
    /**
     * Slots 221 to 223 close the run of lower codes with three more literals, the last being
     * 100100 at slot 223.
     */
    public static final SecPackType kConfigurableChatNotice = new SecPackType(221, 43000, "kConfigurableChatNotice");
    public static final SecPackType kSecPackTypeInterveneCountRsp = new SecPackType(222, 44000, "kSecPackTypeInterveneCountRsp");
    public static final SecPackType kSecPackTypeUploadLog = new SecPackType(223, 100100, "kSecPackTypeUploadLog");
    /**
     * The last four declarations fill slots 294 to 297 out of order. With slot 298 set near the
     * top, every slot from 0 to 298 is assigned exactly once by the end of class initialization.
     */
    public static final SecPackType kSecPackTypeMultiAudioRoomSyncNotice = new SecPackType(297, 1025401, "kSecPackTypeMultiAudioRoomSyncNotice");
    public static final SecPackType KSecPackTypeSupportCampInfo = new SecPackType(294, 1025300, "KSecPackTypeSupportCampInfo");
    public static final SecPackType KSecPackTypeUserChangeSupportCamp = new SecPackType(295, 1025301, "KSecPackTypeUserChangeSupportCamp");
    public static final SecPackType kSecPackTypeWebSocketRedirect = new SecPackType(296, _kSecPackTypeWebSocketRedirect, "kSecPackTypeWebSocketRedirect");
    /**
     * Lookup name, returned by toString and compared by convert(String). It is set in the
     * constructor and never reassigned after that.
     */
    private String name;
    /**
     * Numeric code, returned by value() and compared by convert(int).
     */
    private int value;

    /**
     * Linear scan in slot order, so the cost depends on where the code sits: code 1000, in slot 0,
     * takes one comparison, and 1025402, in slot 298, takes 299. The first match in slot order is
     * returned, so if two instances ever shared a code, the one in the lower slot would always
     * win.
     */
    public static SecPackType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            // Every slot is dereferenced without a null check, which relies on all 299 slots being
            // filled during class initialization.
            if (values[i].value() == value) {
                return values[i];
            }
        }
        // Codes with no match fall through to here. With assertions enabled (java -ea) this throws
        // AssertionError; with assertions off, which is the default, the method returns null.
        // Callers must therefore handle a null result for any unregistered code, zero and negative
        // numbers included.
        assert false;
        return null;
    }

    /**
     * Same slot-order scan as convert(int), but keyed on the registered name string and compared
     * with String.equals, so matching is exact and case-sensitive. "KSecPackTypeMLiveComment"
     * matches slot 224, while the same text with a lower-case k matches nothing.
     */
    public static SecPackType convert(String name) {
        for (int i = 0; i < values.length; i++) {
            // equals is called on the stored name, not on the argument, so a null argument never
            // equals anything and ends at the assert like any unknown name.
            if (values[i].toString().equals(name)) {
                return values[i];
            }
        }
        // Same failure path as the numeric lookup: AssertionError when assertions are enabled,
        // otherwise null.
        assert false;
        return null;
    }

    /**
     * Runs only from the static field initializers above, once per declared constant. It stores
     * the code and the name and publishes the instance in values at the given slot, overwriting
     * whatever was there. An index of 299 or more would throw ArrayIndexOutOfBoundsException and
     * abort class initialization.
     */
    private SecPackType(int index, int value, String name) {
        // The empty string assigned here is replaced on the next line, so the stored name is
        // always the argument.
        this.name = new String();
        this.name = name;
        this.value = value;
        // This write is what makes the instance visible to both convert methods. The JVM completes
        // class initialization, and with it every one of these writes, before any other thread can
        // use the class.
        values[index] = this;
    }

    /**
     * Returns the code given at construction, which is the same number as the matching int field
     * wherever one exists.
     */
    public int value() {
        return this.value;
    }

    /**
     * Returns the registered name, the key that convert(String) compares against. For most
     * instances it equals the field name, but not for every one; the MVideo entry at slot 238 is
     * the exception.
     */
    public String toString() {
        return this.name;
    }
}
