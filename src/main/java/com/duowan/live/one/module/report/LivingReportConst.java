/*
 * Defines string constants that pair slash-separated event keys with Chinese descriptions for taps
 * and states in a live room, its More and beauty settings, the setting and preview screens, and a
 * Makefriends area. Each key starts with Click or Status and then narrows one segment at a time;
 * for example, Click/Live2/Pk/AgreePk sits under Click/Live2/Pk. Most keys have a partner field
 * whose name adds Desc to the key's name and holds the readable path. The interface has no methods
 * or state: interface fields are implicitly public, static and final, and because every value is a
 * string literal, javac inlines each value into the classes that read it. Nothing but the naming
 * ties a key to its description, so callers pick both fields themselves.
 */
package com.duowan.live.one.module.report;

/**
 * A class that implements this interface can use every constant by its simple name. Writing
 * LivingReportConst.X works the same without implementing it. Because values are inlined at
 * compile time, changing a value here takes effect in a caller only after that caller is
 * recompiled.
 */
public interface LivingReportConst {
    /**
     * The field is named MessagePlugin, but its value is the bare plugin entry path. ForcedReturn
     * and Save below are children of that path, since their values begin with this exact string.
     */
    String MessagePlugin = "Click/Live2/Plugin";//点击/直播间/控件入口
    String MessagePluginDesc = "点击/直播间/控件入口";
    String ForcedReturn = "Click/Live2/Plugin/ForcedReturn";//点击/直播间/控件/强制退出按钮的点击
    String ForcedReturnDesc = "点击/直播间/控件/强制退出按钮的点击";
    String PluginSave = "Click/Live2/Plugin/Save";//点击/直播间/控件/控件保存成功
    String PluginSaveDesc = "点击/直播间/控件/控件保存成功";
    /**
     * This key's description says it confirms an ad was shown, yet it uses the Click prefix like
     * the tap keys around it. The prefix is a fixed part of the literal, not derived from the kind
     * of event.
     */
    String Clicklive2AdPluginAdshow = "Click/live2/AdPlugin/Adshow";//点击/直播画面/广告插件/展示确认
    String Clicklive2AdPluginAdshowDesc = "点击/直播画面/广告插件/展示确认";



    /**
     * The message and user card keys start a run where each key is followed by its own Desc.
     * Inside the user card group, the card Desc is placed after the avatar key instead.
     */
    String ClickLive2Message = "Click/Live2/Message";//点击/直播间/消息
    String ClickLive2MessageDesc = "点击/直播间/消息";
    String ClickLive2Usercard = "Click/Live2/Usercard";//点击/直播间/用户卡片

    //点击/直播间/用户卡片/
    String ClickLive2UsercardAvatar = "Click/Live2/Usercard/Avatar";//头像
    String ClickLive2UsercardDesc = "点击/直播间/用户卡片";
    /**
     * This has the same text as ClickLive2UsercardDesc. A description alone therefore cannot tell
     * a card tap from an avatar tap; only the key values differ.
     */
    String ClickLive2UsercardAvatarDesc = "点击/直播间/用户卡片";

    /**
     * The gag, gag time, diamond fan and manager keys all describe user card actions, but their
     * second segments are Live3, Live4 and Live5 rather than Live2. Grouping by the
     * Click/Live2/Usercard prefix does not pick them up.
     */
    String ClickLive3UsercardGag = "Click/Live3/Usercard/Gag";//点击/直播间/用户卡片/禁言
    String ClickLive3UsercardGagDesc = "点击/直播间/用户卡片/禁言";

    String ClickLive4UsercardGagTime = "Click/Live4/Usercard/Gag/Time";//点击/直播间/用户卡片/禁言/选择时间
    String ClickLive4UsercardGagTimeDesc = "点击/直播间/用户卡片/禁言/选择时间";

    String ClickLive5UsercardDiamondFan = "Click/Live5/Usercard/DiamondFan";//点击/直播间/用户卡片/钻粉
    String ClickLive5UsercardDiamondFanDesc = "点击/直播间/用户卡片/钻粉";

    String ClickLive5UsercardManager = "Click/Live5/Usercard/Manager";//点击/直播间/用户卡片/房管
    String ClickLive5UsercardManagerDesc = "点击/直播间/用户卡片/房管";

    /**
     * These Desc texts contain 新版 while the keys use the same Live2 segment as the other room
     * keys. The version marker exists only in the description, not in the key.
     */
    String ClickLive2AnchorHead = "Click/Live2/AnchorHead";//点击/直播间新版/主播头像
    String ClickLive2AnchorHeadDesc = "点击/直播间新版/主播头像";
    String ClickLive2Modify = "Click/Live2/Modify";//点击/直播间新版/编辑标题
    String ClickLive2ModifyDesc = "点击/直播间新版/编辑标题";
    String ClickLive2Activity = "Click/Live2/Activity";//点击/直播间新版/活动挂件
    String ClickLive2ActivityDesc = "点击/直播间新版/活动挂件";
    /**
     * This is the parent for the ranking list keys below. Each child's value is the parent's value
     * plus one segment, for example Click/Live2/RankingList plus /VIP.
     */
    String ClickLive2RankingList = "Click/Live2/RankingList";//点击/直播间新版/榜单
    String ClickLive2RankingListDesc = "点击/直播间新版/榜单";

    //点击/直播间/榜单/
    String ClickLive2RankingListVIP = "Click/Live2/RankingList/VIP";//贵宾席
    String ClickLive2RankingListVIPDesc = "点击/直播间新版/榜单/贵宾席";
    String ClickLive2RankingListBill = "Click/Live2/RankingList/Bill";//本次流水
    String ClickLive2RankingListBillDesc = "点击/直播间新版/榜单/本次流水";
    /**
     * Privilege and Gift are siblings under Bill, and each has a Tips child. That makes these Tips
     * keys five segments deep: Click/Live2/RankingList/Bill/Privilege/Tips.
     */
    String ClickLive2RankingListBillPrivilege = "Click/Live2/RankingList/Bill/Privilege";//特权
    String ClickLive2RankingListBillPrivilegeDesc = "点击/直播间新版/榜单/本次流水/特权";
    String ClickLive2RankingListBillPrivilegeTips = "Click/Live2/RankingList/Bill/Privilege/Tips";//提示
    String ClickLive2RankingListBillPrivilegeTipsDesc = "点击/直播间/榜单/本次流水/特权/提示";
    String ClickLive2RankingListBillGift = "Click/Live2/RankingList/Bill/Gift";//礼物
    String ClickLive2RankingListBillGiftDesc = "点击/直播间新版/榜单/本次流水/礼物";
    String ClickLive2RankingListBillGiftTips = "Click/Live2/RankingList/Bill/Gift/Tips";//新增提示
    String ClickLive2RankingListBillGiftTipsDesc = "点击/直播间/榜单/本次流水/礼物/新增提示";
    /**
     * The contribution, fans and weekly star boards are siblings of VIP and Bill directly under
     * RankingList, so they share the ClickLive2RankingList value as their prefix.
     */
    String ClickLive2RankingListContribution = "Click/Live2/RankingList/Contribution";//周贡榜
    String ClickLive2RankingListContributionDesc = "点击/直播间新版/榜单/周贡榜";
    String ClickLive2RankingListFans = "Click/Live2/RankingList/Fans";//粉丝榜
    String ClickLive2RankingListFansDesc = "点击/直播间/榜单/粉丝榜";
    String ClickLive2RankingListweeklystar = "Click/Live2/RankingList/weeklystar";//周星榜
    String ClickLive2RankingListweeklystarDesc = "点击/直播间/榜单/周星榜";



    /**
     * These keys sit under Click/Live2/Pk. The PKmode group further down uses Click/Live2/PKmode,
     * and the Makefriends PK key uses a third branch. The three never share a prefix, so each must
     * be matched on its own.
     */
    String ClickLive2Pk = "Click/Live2/Pk";//点击/直播间/竞演
    String ClickLive2PkDesc = "点击/直播间/竞演";
    //点击/直播间/竞演/
    String ClickLive2PkAgreePk = "Click/Live2/Pk/AgreePk";//同意
    String ClickLive2PkAgreePkDesc = "点击/直播间/竞演/同意";
    String ClickLive2PkRejectPk = "Click/Live2/Pk/RejectPk";//拒绝
    String ClickLive2PkRejectPkDesc = "点击/直播间/竞演/拒绝";
    String ClickLive2PkStartPk = "Click/Live2/Pk/StartPk";//发起竞演
    String ClickLive2PkStartPkDesc = "点击/直播间/竞演/发起竞演";
    String ClickLive2PkFinishPk = "Click/Live2/Pk/FinishPk";//结束竞演
    String ClickLive2PkFinishPkDesc = "点击/直播间/竞演/结束竞演";
    /**
     * StartAgain is a sibling of StartPk and FinishPk, not a child, so a rematch key carries no
     * link to the original start key in its path.
     */
    String ClickLive2PkStartAgain = "Click/Live2/Pk/StartAgain";//再来一局
    String ClickLive2PkStartAgainDesc = "点击/直播间/竞演/再来一局";

    /**
     * Gift voting has two separate branches: this one directly under Click/Live2/GiftVoting, and a
     * second under Click/Live2/Voting/GiftVoting further down. A consumer grouping by prefix sees
     * them as unrelated trees.
     */
    String ClickLive2GiftVoting = "Click/Live2/GiftVoting";//点击/直播间/礼物投票
    String ClickLive2GiftVotingDesc = "点击/直播间/礼物投票";
    String ClickLive2GiftVotingrule = "Click/Live2/GiftVoting/rule";//规则说明
    String ClickLive2GiftVotingruleDesc = "点击/直播间/礼物投票/规则说明";
    String ClickLive2GiftVotingstart = "Click/Live2/GiftVoting/start";//开启投票
    String ClickLive2GiftVotingstartDesc = "点击/直播间/礼物投票/开启投票";
    /**
     * The close key is nested under start, so its value begins with the whole start key. This
     * mirrors the sequence of opening a vote and then closing it.
     */
    String ClickLive2GiftVotingstartclose = "Click/Live2/GiftVoting/start/close";//关闭投票
    String ClickLive2GiftVotingstartcloseDesc = "点击/直播间/礼物投票/开启投票/关闭投票";

    /**
     * This value is a child of ClickLive2Vote, which is declared much further down. The order of
     * declaration has no effect here, because each value is a self-contained literal.
     */
    String ClickLive2VoteGiftVoting = "Click/Live2/Voting/GiftVoting";//礼物投票
    String ClickLive2VoteGiftVotingDesc = "点击/直播间/投票/礼物投票";
    //点击/直播间/礼物投票/
    String ClickLive2VoteGiftVotingStart = "Click/Live2/Voting/GiftVoting/start";//开始投票
    String ClickLive2VoteGiftVotingStartDesc = "点击/直播间/投票/礼物投票/开始投票";
    String ClickLive2VoteGiftVotingFinish = "Click/Live2/Voting/GiftVoting/Finish";//结束投票
    String ClickLive2VoteGiftVotingFinishDesc = "点击/直播间/投票/礼物投票/结束投票";
    String ClickLive2VoteGiftVotingClose = "Click/Live2/Voting/GiftVoting/Close";//关闭投票
    String ClickLive2VoteGiftVotingCloseDesc = "点击/直播间/投票/礼物投票/关闭投票";
    String ClickLive2VoteGiftVotingTime = "Click/Live2/Voting/GiftVoting/Time";//投票时间
    String ClickLive2VoteGiftVotingTimeDesc = "点击/直播间/投票/礼物投票/投票时间";
    String ClickLive2VoteGiftVotingRule = "Click/Live2/Voting/GiftVoting/Rule";//玩法介绍
    String ClickLive2VoteGiftVotingRuleDesc = "点击/直播间/投票/礼物投票/玩法介绍";
    /**
     * The gift voting branch has eight children, one of which is Gift. The barrage voting branch
     * below has the same children except Gift, giving it seven.
     */
    String ClickLive2VoteGiftVotingGift = "Click/Live2/Voting/GiftVoting/Gift";//礼物
    String ClickLive2VoteGiftVotingGiftDesc = "点击/直播间/投票/礼物投票/礼物";
    String ClickLive2VoteGiftVotingFloatingSpread = "Click/Live2/Voting/GiftVoting/FloatingSpread";//浮窗展开
    String ClickLive2VoteGiftVotingFloatingSpreadDesc = "点击/直播间/投票/礼物投票/浮窗展开";
    String ClickLive2VoteGiftVotingFloatingPackUp = "Click/Live2/Voting/GiftVoting/FloatingPackUp";//浮窗收起
    String ClickLive2VoteGiftVotingFloatingPackUpDesc = "点击/直播间/投票/礼物投票/浮窗收起";

    /**
     * The barrage branch repeats the gift branch's action names under BarrageVoting. Matching only
     * the last segment, such as Finish, cannot tell which kind of vote it came from.
     */
    String ClickLive2VoteBarrageVoting = "Click/Live2/Voting/BarrageVoting";//弹幕投票
    String ClickLive2VoteBarrageVotingDesc = "点击/直播间/投票/弹幕投票";
    //点击/直播间/弹幕投票/
    String ClickLive2VoteBarrageVotingStart = "Click/Live2/Voting/BarrageVoting/Start";//开始投票
    String ClickLive2VoteBarrageVotingStartDesc = "点击/直播间/投票/弹幕投票/开始投票";
    String ClickLive2VoteBarrageVotingFinish = "Click/Live2/Voting/BarrageVoting/Finish";//结束投票
    String ClickLive2VoteBarrageVotingFinishDesc = "点击/直播间/投票/弹幕投票/结束投票";
    String ClickLive2VoteBarrageVotingClose = "Click/Live2/Voting/BarrageVoting/Close";//关闭投票
    String ClickLive2VoteBarrageVotingCloseDesc = "点击/直播间/投票/弹幕投票/关闭投票";
    String ClickLive2VoteBarrageVotingTime = "Click/Live2/Voting/BarrageVoting/Time";//投票时间
    String ClickLive2VoteBarrageVotingTimeDesc = "点击/直播间/投票/弹幕投票/投票时间";
    String ClickLive2VoteBarrageVotingRule = "Click/Live2/Voting/BarrageVoting/Rule";//玩法介绍
    String ClickLive2VoteBarrageVotingRuleDesc = "点击/直播间/投票/弹幕投票/玩法介绍";
    String ClickLive2VoteBarrageVotingFloatingSpread = "Click/Live2/Voting/BarrageVoting/FloatingSpread";//浮窗展开
    String ClickLive2VoteBarrageVotingFloatingSpreadDesc = "点击/直播间/投票/弹幕投票/浮窗展开";
    String ClickLive2VoteBarrageVotingFloatingPackUp = "Click/Live2/Voting/BarrageVoting/FloatingPackUp";//浮窗收起
    String ClickLive2VoteBarrageVotingFloatingPackUpDesc = "点击/直播间/投票/弹幕投票/浮窗收起";

    //点击/直播间/ PK模式/
    String ClickLive2PKmodeStrat = "Click/Live2/PKmode/Strat";//入口
    String ClickLive2PKmodeStratDesc = "点击/直播间/ PK模式/入口";
    String ClickLive2PKmodeOnline = "Click/Live2/PKmode/Online";//当前在线
    String ClickLive2PKmodeOnlineDesc = "点击/直播间/ PK模式/当前在线";
    String ClickLive2PKmodeRejectDesc = "点击/直播间/ PK模式/拒绝";
    String ClickLive2PKmodeReject = "Click/Live2/PKmode/Reject";//拒绝
    String ClickLive2PKmodeCancelDesc = "点击/直播间/ PK模式/取消PK";
    String ClickLive2PKmodeCancel = "Click/Live2/PKmode/Cancel";//取消PK
    String ClickLive2PKmodeExitDesc = "点击/直播间/ PK模式/退出";
    String ClickLive2PKmodeExit = "Click/Live2/PKmode/Exit";//退出
    String ClickLive2PKmodeSearchDesc = "点击/直播间/ PK模式/搜索";
    String ClickLive2PKmodeSearch = "Click/Live2/PKmode/Search";//搜索
    String ClickLive2PKmodeInviteDesc = "点击/直播间/ PK模式/邀请";
    String ClickLive2PKmodeInvite = "Click/Live2/PKmode/Invite";//邀请
    String ClickLive2PKmodeAcceptDesc = "点击/直播间/ PK模式/接受";
    String ClickLive2PKmodeAccept = "Click/Live2/PKmode/Accept";//接受
    String ClickLive2PKmodePKiconDesc = "点击/直播间/ PK模式/PK小图标";
    String ClickLive2PKmodePKicon = "Click/Live2/PKmode/PKicon";//PK小图标
    String ClickLive2PKmodeReadyDesc = "点击/直播间/ PK模式/准备";
    String ClickLive2PKmodeReady = "Click/Live2/PKmode/Ready";//准备
    String ClickLive2PKmoderecentPKDesc = "点击/直播间/ PK模式/最近PK";
    /**
     * The recent PK key closes the PKmode group. Its last segment, recentPK, starts with a
     * lowercase letter, unlike its siblings, and that string is what must be matched.
     */
    String ClickLive2PKmoderecentPK = "Click/Live2/PKmode/recentPK";//最近PK


    /**
     * The value puts Interaction under RankingList. The voice, VideoZB, VideoGZ and Activities
     * keys below sit directly under Click/Live2/Interaction, so by prefix they are not children of
     * this value.
     */
    String ClickLive2RankingListInteraction = "Click/Live2/RankingList/Interaction";//点击/直播间/互动
    String ClickLive2RankingListInteractionDesc = "点击/直播间/互动";

    //点击/直播间/多人连麦/
    String ClickLive2VideoSpeechStrat = "Click/Live2/VideoSpeech/Strat";//入口
    String ClickLive2VideoSpeechStratDesc = "点击/直播间/多人连麦 /入口";
    String ClickLive2VideoSpeechHistory = "Click/Live2/VideoSpeech/History";//历史记录
    String ClickLive2VideoSpeechHistoryDesc = "点击/直播间/多人连麦/历史记录";
    String ClickLive2VideoSpeechSetting = "Click/Live2/VideoSpeech/Setting";//设置
    String ClickLive2VideoSpeechSettingDesc = "点击/直播间/多人连麦/设置";
    String ClickLive2VideoSpeechInvite = "Click/Live2/VideoSpeech/Invite";//邀请入口
    String ClickLive2VideoSpeechInviteDesc = "点击/直播间/多人连麦/邀请入口";
    String ClickLive2VideoSpeechClickAnchor = "Click/Live2/VideoSpeech/ClickAnchor";//点击头像
    String ClickLive2VideoSpeechClickAnchorDesc = "点击/直播间/多人连麦/点击头像";


    String ClickLive2VideoSpeechAccept = "Click/Live2/VideoSpeech/Accept";//接受
    String ClickLive2VideoSpeechAcceptDesc = "点击/直播间/多人连麦/接受";
    String ClickLive2VideoSpeechReject = "Click/Live2/VideoSpeech/Reject";//拒绝
    String ClickLive2VideoSpeechRejectDesc = "点击/直播间/多人连麦/拒绝";
    String ClickLive2VideoSpeechExit = "Click/Live2/VideoSpeech/Exit";//退出
    String ClickLive2VideoSpeechExitDesc = "点击/直播间/多人连麦/退出";
    //点击/直播间/多人连麦/设置/
    String ClickLive2VideoSpeechSettingNone = "Click/Live2/VideoSpeech/Setting/None";//不允许任何人
    String ClickLive2VideoSpeechSettingNoneDesc = "点击/直播间/多人连麦/设置/不允许任何人";
    String ClickLive2VideoSpeechSettingAll = "Click/Live2/VideoSpeech/Setting/All";//所有人
    String ClickLive2VideoSpeechSettingAllDesc = "点击/直播间/多人连麦/设置/所有人";
    //点击/直播间/多人连麦/邀请入口/
    String ClickLive2VideoSpeechInviteSearch = "Click/Live2/VideoSpeech/Invite/Search";//搜索
    String ClickLive2VideoSpeechInviteSearchDesc = "点击/直播间/多人连麦/邀请入口/搜索";

    /**
     * The doubled Invite segment follows the tree layout. The first Invite is the parent entry key
     * ClickLive2VideoSpeechInvite, and the second is the invite action inside it.
     */
    String ClickLive2VideoSpeechInviteInvite = "Click/Live2/VideoSpeech/Invite/Invite";//邀请
    String ClickLive2VideoSpeechInviteInviteDesc = "点击/直播间/多人连麦/邀请入口/邀请";
    String ClickLive2VideoSpeechInviteCancelInvite = "Click/Live2/VideoSpeech/Invite/CancelInvite";//取消邀请
    String ClickLive2VideoSpeechInviteCancelInviteDesc = "点击/直播间/多人连麦/邀请入口/取消邀请";
    //点击/直播间/多人连麦/点击头像/
    String ClickLive2VideoSpeechClickAnchorAnchorInfo = "Click/Live2/VideoSpeech/ClickAnchor/AnchorInfo";//查看资料
    String ClickLive2VideoSpeechClickAnchorAnchorInfoDesc = "点击/直播间/多人连麦/点击头像/查看资料";



    /**
     * The voice link keys are children of Click/Live2/Interaction, the same branch used by the
     * anchor link, audience link and draw-and-guess keys below.
     */
    String ClickLive2InteractionVoice = "Click/Live2/Interaction/Voice";//语音连麦
    String ClickLive2InteractionVoiceDesc = "点击/直播间/互动/语音连麦";
    //点击/直播间/互动/语音连麦/
    String ClickLive2InteractionVoiceVIP = "Click/Live2/Interaction/Voice/VIP";//贵宾席
    String ClickLive2InteractionVoiceVIPDesc = "点击/直播间/互动/语音连麦/贵宾席";
    String ClickLive2InteractionVoiceLately = "Click/Live2/Interaction/Voice/Lately";//最近赠礼
    String ClickLive2InteractionVoiceLatelyDesc = "点击/直播间/互动/语音连麦/最近赠礼";



    //点击/直播间/互动/主播连麦/
    String ClickLive2InteractionVideoZBLine = "Click/Live2/Interaction/VideoZB/Line";//在线列表
    String ClickLive2InteractionVideoZBLineDesc = "点击/直播间/互动/主播连麦/在线列表";
    String ClickLive2InteractionVideoZBLately = "Click/Live2/Interaction/VideoZB/Lately";//最近连麦
    String ClickLive2InteractionVideoZBLatelyDesc = "点击/直播间/互动/主播连麦/最近连麦";


    String ClickLive2InteractionVideoGZ = "Click/Live2/Interaction/VideoGZ";//观众连麦
    String ClickLive2InteractionVideoGZDesc = "点击/直播间/互动/观众连麦";
    //点击/直播间/互动/观众连麦/
    String ClickLive2InteractionVideoGZLine = "Click/Live2/Interaction/VideoGZ/Line";//在线列表
    String ClickLive2InteractionVideoGZLineDesc = "点击/直播间/互动/观众连麦/在线列表";
    String ClickLive2InteractionVideoGZLately = "Click/Live2/Interaction/VideoGZ/Lately";//最近连麦
    String ClickLive2InteractionVideoGZLatelyDesc = "点击/直播间/互动/观众连麦/最近连麦";



    String ClickLive2InteractionActivities = "Click/Live2/Interaction/Activities";//动态下发功能
    String ClickLive2InteractionActivitiesDesc = "点击/直播间/互动/动态下发功能";



    /**
     * Script, Voting, Uptv, OnLottery, idol and recommendtop are direct children of Click/Live2
     * with no children of their own, except Voting, which is the parent of both vote branches
     * above.
     */
    String ClickLive2Script = "Click/Live2/Script";//点击/直播间/文字控件
    String ClickLive2ScriptDesc = "点击/直播间/文字控件";

    String ClickLive2Vote = "Click/Live2/Voting";//点击/直播间/投票
    String ClickLive2VoteDesc = "点击/直播间/投票";

    String ClickLive2Uptv = "Click/Live2/Uptv";//点击/直播间/上电视
    String ClickLive2UptvDesc = "点击/直播间/上电视";
    String ClickLive2OnLottery = "Click/Live2/OnLottery";//点击/直播间/海上寻宝
    String ClickLive2OnLotteryDesc = "点击/直播间/海上寻宝";
    String ClickLive2idol = "Click/Live2/idol";//点击/直播间/爱豆榜
    String ClickLive2idolDesc = "点击/直播间/爱豆榜";
    String ClickLive2recommendtop = "Click/Live2/recommendtop";//点击/直播间/看官推荐排行
    String ClickLive2recommendtopDesc = "点击/直播间/看官推荐排行";

    /**
     * Play, pause and turn off are three sibling keys, so each action on the player yields its own
     * key rather than a shared key plus a state.
     */
    String ClickLive2PlayMusic = "Click/Live2/PlayMusic";//点击/直播间/播放音乐
    String ClickLive2PlayMusicDesc = "点击/直播间/播放音乐";
    String ClickLive2PauseMusic = "Click/Live2/PauseMusic";//点击/直播间/暂停音乐
    String ClickLive2PauseMusicDesc = "点击/直播间/暂停音乐";
    String ClickLive2TurnOffMusic = "Click/Live2/TurnOffMusic";//点击/直播间/关闭音乐
    String ClickLive2TurnOffMusicDesc = "点击/直播间/关闭音乐";

    /**
     * These two keys record whether the music player loaded, yet they keep the Click prefix used
     * by the play controls beside them.
     */
    String ClickLive2MusicPlayerSuccess = "Click/Live2/MusicPlayerSuccess";//点击/直播间/音乐播放器加载成功
    String ClickLive2MusicPlayerSuccessDesc = "点击/直播间/音乐播放器加载成功";
    String ClickLive2MusicPlayerError = "Click/Live2/MusicPlayerError";//点击/直播间/音乐播放器加载失败
    String ClickLive2MusicPlayerErrorDesc = "点击/直播间/音乐播放器加载失败";




    /**
     * Each share target has three sibling keys: the tap, a Success key and a Fail key, for example
     * ShareQQ, ShareQQSuccess and ShareQQFail. The outcome is appended to the last segment instead
     * of being added as a child segment.
     */
    String ClickLive2More = "Click/Live2/More";//点击/直播间新版/更多
    String ClickLive2MoreDesc = "点击/直播间新版/更多";
    //	点击/直播间/更多/
    String ClickLive2MoreShareWeiboFail = "Click/Live2/More/ShareWeiboFail";//分享微博失败
    String ClickLive2MoreShareWeiboFailDesc = "点击/直播间/更多/分享微博失败";
    String ClickLive2MoreShareWeiboSuccess = "Click/Live2/More/ShareWeiboSuccess";//分享微博成功
    String ClickLive2MoreShareWeiboSuccessDesc = "点击/直播间/更多/分享微博成功";
    String ClickLive2MoreShareWeibo = "Click/Live2/More/ShareWeibo";//分享微博
    String ClickLive2MoreShareWeiboDesc = "点击/直播间/更多/分享微博";
    String ClickLive2MoreShareWeChatFail = "Click/Live2/More/ShareWeChatFails";//分享微信失败
    String ClickLive2MoreShareWeChatFailDesc = "点击/直播间/更多/分享微信失败";
    String ClickLive2MoreShareWeChat = "Click/Live2/More/ShareWeChat";//分享微信
    String ClickLive2MoreShareWeChatDesc = "点击/直播间/更多/分享微信";
    String ClickLive2MoreShareWeChatSuccess = "Click/Live2/More/ShareWeChatSuccess";//分享微信成功
    String ClickLive2MoreShareWeChatSuccessDesc = "点击/直播间/更多/分享微信成功";
    String ClickLive2MoreShareWeChatCircleFail = "Click/Live2/More/ShareWeChatCircleFail";//分享微信朋友圈失败
    String ClickLive2MoreShareWeChatCircleFailDesc = "点击/直播间/更多/分享微信朋友圈失败";
    String ClickLive2MoreShareWeChatCircleSuccess = "Click/Live2/More/ShareWeChatCircleSuccess";//分享微信朋友圈成功
    String ClickLive2MoreShareWeChatCircleSuccessDesc = "点击/直播间/更多/分享微信朋友圈成功";
    String ClickLive2MoreShareWeChatCircle = "Click/Live2/More/ShareWeChatCircle";//分享微信朋友圈
    String ClickLive2MoreShareWeChatCircleDesc = "点击/直播间/更多/分享微信朋友圈";

    String ClickLive2MoreShareQzoneFail = "Click/Live2/More/ShareQzoneFail";//分享QQ空间失败
    String ClickLive2MoreShareQzoneFailDesc = "点击/直播间/更多/分享QQ空间失败";
    String ClickLive2MoreShareQzoneSuccess = "Click/Live2/More/ShareQzoneSuccess";//分享QQ空间成功
    String ClickLive2MoreShareQzoneSuccessDesc = "点击/直播间/更多/分享QQ空间成功";
    String ClickLive2MoreShareQzone = "Click/Live2/More/ShareQzone";//分享QQ空间
    String ClickLive2MoreShareQzoneDesc = "点击/直播间/更多/分享QQ空间";
    String ClickLive2MoreShareQQFail = "Click/Live2/More/ShareQQFail";//分享QQ失败
    String ClickLive2MoreShareQQFailDesc = "点击/直播间/更多/分享QQ失败";
    String ClickLive2MoreShareQQSuccess = "Click/Live2/More/ShareQQSuccess";//分享QQ成功
    String ClickLive2MoreShareQQSuccessDesc = "点击/直播间/更多/分享QQ成功";
    String ClickLive2MoreShareQQ = "Click/Live2/More/ShareQQ";//分享QQ
    String ClickLive2MoreShareQQDesc = "点击/直播间/更多/分享QQ";

    /**
     * From here the keys start with Status, while most of their Desc texts still begin with 点击,
     * the word the Click keys use. The key prefix and the first word of the description are set
     * independently in each literal.
     */
    String StatusLive2MoreShare = "Status/Live2/More/Share";//分享
    String StatusLive2MoreShareDesc = "点击/直播间/更多/分享";
    String StatusLive2MoreFeedback = "Status/Live2/More/Feedback";//反馈
    String StatusLive2MoreFeedbackDesc = "点击/直播间/更多/反馈";
    /**
     * Toggles are split into one key per resulting state, such as ImageOn and ImageOff, so the key
     * records the new state. Flashlight, whitening and mute below follow the same pattern, as does
     * the front versus rear camera pair.
     */
    String StatusLive2MoreImageOn = "Status/Live2/More/ImageOn";//打开镜像
    String StatusLive2MoreImageOnDesc = "点击/直播间/更多/打开镜像";
    String StatusLive2MoreImageOff = "Status/Live2/More/ImageOff";//关闭镜像
    String StatusLive2MoreImageOffDesc = "点击/直播间/更多/关闭镜像";
    String StatusLive2MoreFrontCamera = "Status/Live2/More/FrontCamera";//前置摄像头
    String StatusLive2MoreFrontCameraDesc = "点击/直播间/更多/前置摄像头";
    String StatusLive2MoreRearCamera = "Status/Live2/More/RearCamera";//后置摄像头
    String StatusLive2MoreRearCameraDesc = "点击/直播间/更多/后置摄像头";
    String StatusLive2MoreFlashlightOn = "Status/Live2/More/FlashlightOn";//打开闪光灯
    String StatusLive2MoreFlashlightOnDesc = "点击/直播间/更多/打开闪光灯";
    String StatusLive2MoreFlashlightOff = "Status/Live2/More/FlashlightOff";//关闭闪光灯
    String StatusLive2MoreFlashlightOffDesc = "点击/直播间/更多/关闭闪光灯";
    String StatusLive2MoreMessageSetting = "Status/Live2/More/MessageSetting";//私信设置
    String StatusLive2MoreMessageSettingDesc = "点击/直播间/更多/私信设置";
    String StatusLive2MoreBarrageSettings = "Status/Live2/More/BarrageSettings";//弹幕设置
    String StatusLive2MoreBarrageSettingsDesc = "点击/直播间/更多/弹幕设置";
    String StatusLive2MoreBeautify = "Status/Live2/More/Beautify";//美化设置
    String StatusLive2MoreBeautifyDesc = "点击/直播间/更多/美化设置";
    /**
     * 美化设置/滤镜
     */
    String StatusLive3MoreBeautifyFilterIndifference = "Status/Live3/More/Beautify/Filter/Blonde";//白皙
    String StatusLive3MoreBeautifyFilterIndifferenceDesc = "点击/直播间/更多/美化设置/滤镜/白皙";
    String StatusLive3MoreBeautifyFilterMorningLight = "Status/Live3/More/Beautify/Filter/Dawn"; //晨光
    String StatusLive3MoreBeautifyFilterMorningLightDesc = "点击/直播间/更多/美化设置/滤镜/晨光";
    String StatusLive3MoreBeautifyFilterNatural = "Status/Live3/More/Beautify/Filter/Natural";//自然
    String StatusLive3MoreBeautifyFilterNaturalDesc = "点击/直播间/更多/美化设置/滤镜/自然";
    String StatusLive3MoreBeautifyFilterSummer = "Status/Live3/More/Beautify/Filter/Summer";//初夏
    String StatusLive3MoreBeautifyFilterSummerDesc = "点击/直播间/更多/美化设置/滤镜/初夏";
    String StatusLive3MoreBeautifyFilterSweet = "Status/Live3/More/Beautify/Filter/Sweet";//甜美
    String StatusLive3MoreBeautifyFilterSweetDesc = "点击/直播间/更多/美化设置/滤镜/甜美";
    String StatusLive3MoreBeautifyFilterWarmLight = "Status/Live3/More/Beautify/Filter/Warmsun";//暖阳
    String StatusLive3MoreBeautifyFilterWarmLightDesc = "点击/直播间/更多/美化设置/滤镜/暖阳";
    String StatusLive3MoreBeautifyFilterfresh = "Status/Live3/More/Beautify/Filter/Fresh";//清新
    String StatusLive3MoreBeautifyFilterfreshDesc = "点击/直播间/更多/美化设置/滤镜/清新";
    String StatusLive3MoreBeautifyFilteroriginalpainting = "Status/Live3/More/Beautify/Filter/Original";//原画
    String StatusLive3MoreBeautifyFilteroriginalpaintingDesc = "点击/直播间/更多/美化设置/滤镜/原画";

    /**
     * 更多/美颜
     */
    String StatusLive2MoreFilterFaceLift = "Status/Live2/More/Filter/FaceLift";//瘦脸
    String StatusLive2MoreFilterFaceLiftDesc = "点击/直播间/更多/美颜/瘦脸";
    String StatusLive2MoreFilterBigEyes = "Status/Live2/More/Filter/BigEyes";//大眼
    String StatusLive2MoreFilterBigEyesDesc = "点击/直播间/更多/美颜/大眼";
    String StatusLive2MoreFilterWhiteningOn = "Status/Live2/More/Filter/WhiteningOn";//打开美白
    String StatusLive2MoreFilterWhiteningOnDesc = "点击/直播间/更多/美颜/打开美白";
    String StatusLive2MoreFilterWhiteningOff = "Status/Live2/More/Filter/WhiteningOff";//关闭美白
    String StatusLive2MoreFilterWhiteningOffDesc = "点击/直播间/更多/美颜/关闭美白";


    /**
     * 美化设置/滤镜、美颜
     */

    String StatusLive2MoreBeautifyFilter = "Status/Live2/More/Beautify/Filter";//滤镜
    String StatusLive2MoreBeautifyFilterDesc = "点击/直播间/更多/美化设置/滤镜";
    String StatusLive2MoreBeautifyBeauty = "Status/Live2/More/Beautify/Beauty";//美颜
    String StatusLive2MoreBeautifyBeautyDesc = "点击/直播间/更多/美化设置/美颜";


    String StatusLive2MoreBeautifyBeautySkinwhitening = "Status/Live2/More/Beautify/Beauty/Skin whitening";//美白
    String StatusLive2MoreBeautifyBeautySkinwhiteningDesc = "点击/直播间/更多/美化设置/调节美白";

    String StatusLive2MoreBeautifyBeautyDermabrasion = "Status/Live2/More/Beautify/Beauty/Dermabrasion";//磨皮
    String StatusLive2MoreBeautifyBeautyDermabrasionDesc = "点击/直播间/更多/美化设置/调节磨皮";

    String StatusLive2MoreBeautifyBeautyLighteyes = "Status/Live2/More/Beautify/Beauty/Lighteyes";//亮眼
    String StatusLive2MoreBeautifyBeautyLighteyesDesc = "点击/直播间/更多/美化设置/调节亮眼";

    /**
     * Each beauty adjustment, such as big eyes, small face or chin, gets its own leaf key. The
     * amount chosen for an adjustment is not part of any key.
     */
    String StatusLive2MoreBeautifyBeautyBigEyes = "Status/Live2/More/Beautify/Beauty/BigEyes";//大眼
    String StatusLive2MoreBeautifyBeautyBigEyesDesc = "点击/直播间/更多/美化设置/调节大眼";

    String StatusLive2MoreBeautifyBeautySmallFace = "Status/Live2/More/Beautify/Beauty/Smallface";//小脸
    String StatusLive2MoreBeautifyBeautySmallFaceDesc = "点击/直播间/更多/美化设置/调节小脸";

    String StatusLive2MoreBeautifyBeautyChin = "Status/Live2/More/Beautify/Beauty/Chin";//下巴
    String StatusLive2MoreBeautifyBeautyChinDesc = "点击/直播间/更多/美化设置/调节下巴";

    String StatusLive2MoreBeautifyBeautySmallnose = "Status/Live2/More/Beautify/Beauty/Smallnose";//瘦鼻
    String StatusLive2MoreBeautifyBeautySmallnoseDesc = "点击/直播间/更多/美化设置/调节瘦鼻";

    String StatusLive2MoreBeautifyBeautyFaceLift = "Status/Live2/More/Beautify/Beauty/FaceLift";//瘦脸
    String StatusLive2MoreBeautifyBeautyFaceLiftDesc = "点击/直播间/更多/美化设置/调节瘦脸";



    String StatusLive2MoreBeautifyBeautyShavedFace = "Status/Live2/More/Beautify/Beauty/Shavedface";//削脸
    String StatusLive2MoreBeautifyBeautyShavedFaceDesc = "点击/直播间/更多/美化设置/调节削脸";

    /**
     * Portrait, Urban, Nightscape and Natural2 are filters under Live2/More/Beautify/Filter.
     * Natural2 and the earlier Live3 Natural key differ in both their second segment and their
     * last one.
     */
    String StatusLive2MoreBeautifyPortrait = "Status/Live2/More/Beautify/Filter/Portrait";//人像
    String StatusLive2MoreBeautifyPortraitDesc = "点击/直播间/更多/美化设置/滤镜/人像";

    String StatusLive2MoreBeautifyUrban = "Status/Live2/More/Beautify/Filter/Urban";//都市
    String StatusLive2MoreBeautifyUrbanDesc = "点击/直播间/更多/美化设置/滤镜/都市";

    String StatusLive2MoreBeautifyNightscape = "Status/Live2/More/Beautify/Filter/Nightscape";//夜景
    String StatusLive2MoreBeautifyNightscapeDesc = "点击/直播间/更多/美化设置/滤镜/夜景";
    String StatusLive2MoreBeautifyNatural2 = "Status/Live2/More/Beautify/Filter/Natural2";//自然2
    String StatusLive2MoreBeautifyNatural2Desc = "点击/直播间/更多/美化设置/滤镜/自然2";
    String StatusLive2MoreMuteOn = "Status/Live2/More/MuteOn";//静音开启
    String StatusLive2MoreMuteOnDesc = "点击/直播间/更多/静音开启";
    String StatusLive2MoreMuteOff = "Status/Live2/More/MuteOff";//静音关闭
    String StatusLive2MoreMuteOffDesc = "点击/直播间/更多/静音关闭";
    /**
     * The excerpt key and the three SpeechSettings keys below are children of Status/Live2/More.
     * The long-speech and gift display keys after them use a separate SpeechSettings path that
     * does not pass through More.
     */
    String StatusLive2MoreExcerpt = "Status/Live2/More/Excerpt";//直播节选
    String StatusLive2MoreExcerptDesc = "点击/直播间/更多/直播节选";
    String StatusLive2MoreSpeechSettingsNoShareMessage = "Status/Live2/More/SpeechSettings/NoShareMessage";//屏蔽分享与订阅消息
    String StatusLive2MoreSpeechSettingsNoShareMessageDesc = "点击/直播间/更多/公屏设置/屏蔽分享与订阅消息";
    String StatusLive2MoreSpeechSettingsNoLikeEffect = "Status/Live2/More/SpeechSettings/NoLikeEffect";//屏蔽点赞动效展示
    String StatusLive2MoreSpeechSettingsNoLikeEffectDesc = "点击/直播间/更多/公屏设置/屏蔽点赞动效展示";
    String StatusLive2MoreSpeechSettingsBigFont = "Status/Live2/More/SpeechSettings/BigFont";//公屏大字体
    String StatusLive2MoreSpeechSettingsBigFontDesc = "点击/直播间/更多/公屏设置/公屏大字体";
    String StatusLive2SpeechSettingsLongSpeech = "Status/Live2 /SpeechSettings/LongSpeech";//长公屏
    String StatusLive2SpeechSettingsLongSpeechDesc = "点击/直播间/公屏设置/长公屏";
    String StatusLive2SpeechSettingsGift = "Status/Live2 /SpeechSettings/Gift";//礼物展示
    String StatusLive2SpeechSettingsGiftDesc = "点击/直播间/公屏设置/礼物展示";
    /**
     * The three gift display options are sibling leaves under Gift. The amount in the high-value
     * option is not part of the key, so one key covers that option whatever the threshold is.
     */
    String StatusLive2SpeechSettingsGiftAll = "Status/Live2 /SpeechSettings/Gift/All";//所有礼物
    String StatusLive2SpeechSettingsGiftAllDesc = "点击/直播间/公屏设置/礼物展示/所有礼物";
    String StatusLive2SpeechSettingsGiftValuable = "Status/Live2 /SpeechSettings/Gift/Valuable";//付费礼物
    String StatusLive2SpeechSettingsGiftValuableDesc = "点击/直播间/公屏设置/礼物展示/付费礼物";
    String StatusLive2SpeechSettingsGiftHighvalue = "Status/Live2 /SpeechSettings/Gift/Highvalue";//x元以上礼物
    String StatusLive2SpeechSettingsGiftHighvalueDesc = "点击/直播间/公屏设置/礼物展示/X元以上礼物";
    String StatusLive2MoreNoEcho = "Status/Live2/More/NoEcho";//消除回音
    String StatusLive2MoreNoEchoDesc = "点击/直播间/更多/消除回音";
    String StatusLive2MoreQuality = "Status/Live2/More/Quality";//开播画质入口
    String StatusLive2MoreQualityDesc = "点击/直播间/更多/开播画质入口";
    /**
     * A single key covers every quality option. The chosen option is not encoded in the value, so
     * the key alone cannot tell options apart.
     */
    String StatusLive2MoreQualityItem = "Status/Live2/More/Quality/Item";//选项
    String StatusLive2MoreQualityItemDesc = "点击/直播间/更多/开播画质入口/选项";
    String StatusLive2MoreCheck = "Status/Live2/More/Check";//性能检测
    String StatusLive2MoreCheckDesc = "点击/直播间/更多/性能检测";
    /**
     * The Desc texts from here begin with 状态, which matches the Status prefix of their keys,
     * unlike the 点击-prefixed descriptions of the Status keys above.
     */
    String StatusLive2Fail = "Status/Live2/Fail";//开播失败
    String StatusLive2FailDesc = "状态/直播间新版/开播失败";
    String StatusLive2VoiceConnectSuccess = "Status/Live2/VoiceConnect/Success";//连麦（语音）成功
    String StatusLive2VoiceConnectSuccessDesc = "状态/直播间新版/连麦（语音）/成功";
    String StatusLive2VoiceConnectFail = "Status/Live2/VoiceConnect/Fail";//连麦（语音）失败
    String StatusLive2VoiceConnectFailDesc = "状态/直播间新版/连麦（语音）/失败";
    /**
     * The four video connection results share VideoConnectZB or VideoConnectGZ segments with
     * Success or Fail leaves. Their Desc texts are short phrases rather than the slash paths used
     * elsewhere, so not every description follows one format.
     */
    String StatusLive2VideoConnectSuccess = "Status/Live2/VideoConnectZB/Success";//连麦（视频主播）成功
    String StatusLive2VideoConnectSuccessDesc = "连麦成功（视频主播）";
    String StatusLive2VideoConnectFail = "Status/Live2/VideoConnectZB/Fail";//连麦（视频主播）失败
    String StatusLive2VideoConnectFailDesc = "连麦失败（视频主播）";
    String StatusLive2VideoConnectGZSuccess = "Status/Live2/VideoConnectGZ/Success";//连麦（视频观众）成功
    String StatusLive2VideoConnectGZSuccessDesc = "连麦成功（视频观众）";
    String StatusLive2VideoConnectGZFail = "Status/Live2/VideoConnectGZ/Fail";//连麦（视频观众）失败
    String StatusLive2VideoConnectGZFailDesc = "连麦失败（视频观众）";

    /**
     * There are four duration keys: two screens, Setting and Preview, times two durations, 10s and
     * 60s. The duration is a fixed path segment, so any other duration needs a new constant rather
     * than a parameter.
     */
    String StatusSettingPlay10s = "Status/Setting/Play/10s";
    String StatusSettingPlay10sDesc = "状态/配置页/开始直播/开播时长10s";
    String StatusSettingPlay60s = "Status/Setting/Play/60s";
    String StatusSettingPlay60sDesc = "状态/配置页/开始直播/开播时长60s";
    String StatusPreviewPlay10s = "Status/Preview/Play/10s";
    String StatusPreviewPlay10sDesc = "状态/预览页/开始直播/开播时长10s";
    String StatusPreviewPlay60s = "Status/Preview/Play/60s";
    String StatusPreviewPlay60sDesc = "状态/预览页/开始直播/开播时长60s";

    /**
     * The start and button keys for draw-and-guess live under
     * Click/Live2/Interaction/DrawAndGuess. The Raceover and Breakoff keys below keep
     * Click/Shangjing/Draw values, so the draw keys span two unrelated prefixes.
     */
    String ClickShangjingDrawRacestart = "Click/Live2/Interaction/DrawAndGuess/Start";//你画我猜/开始游戏
    String ClickShangjingDrawRacestartDesc = "点击/直播间/互动/你画我猜/开始游戏";
    String ClickShangjingDrawButton = "Click/Live2/Interaction/DrawAndGuess";//你画我猜
    String ClickShangjingDrawButtonDesc = "点击/直播间/互动/你画我猜";
    /**
     * Raceover and Breakoff have no Desc partner, so code that looks up a description by the
     * name-plus-Desc convention finds nothing for them.
     */
    String ClickShangjingDrawRaceover = "Click/Shangjing/Draw/Raceover";
    String ClickShangjingDrawBreakoff = "Click/Shangjing/Draw/Breakoff";//抽奖中断
    /**
     * The Makefriends keys form their own branch directly after Click, beside Live2 and Shangjing.
     * Mix is the parent of the Ktv, Recording, Earreturn and Original keys that follow.
     */
    String ClickMakefriendsMoreMix = "Click/Makefriends/More/Mix";//点击/交友/更多/调音台
    String ClickMakefriendsMoreMixDesc = "点击/交友/更多/调音台";

    String ClickMakefriendsMoreMixKtv = "Click/Makefriends/More/Mix/Ktv";//ktv
    String ClickMakefriendsMoreMixKtvDesc = "点击/交友/更多/调音台/ktv";
    String ClickMakefriendsMoreMixRecording = "Click/Makefriends/More/Mix/Recording";//录音棚
    String ClickMakefriendsMoreMixRecordingDesc = "点击/交友/更多/调音台/录音棚";

    /**
     * The ear return switch is a single key rather than an on and off pair, unlike the Status
     * toggles above, so the key does not record which way it was switched.
     */
    String ClickMakefriendsMoreMixEarreturn = "Click/Makefriends/More/Mix/Earreturn";//耳返开关
    String ClickMakefriendsMoreMixEarreturnDesc = "点击/交友/更多/调音台/耳返开关";

    String ClickMakefriendsMoreMixOriginal = "Click/Makefriends/More/Mix/Original";//原声
    String ClickMakefriendsMoreMixOriginalDesc = "点击/交友/更多/调音台/原声";


    /**
     * This PK key lives under Makefriends/More and shares no prefix with the Click/Live2/Pk or
     * Click/Live2/PKmode groups.
     */
    String ClickMakefriendsMorePK = "Click/Makefriends/More/PK";//点击/交友/更多/PK
    String ClickMakefriendsMorePKDesc = "点击/交友/更多/PK";


}
