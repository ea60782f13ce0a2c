/*
 * Turns binary pushes from the server into typed notices and posts them as YYServiceCallback (or
 * other) events through ArkUtils. onStart registers the module as an observer with CastPushModule
 * and HySignalServiceModule; both call onReceiveEvent with an integer event id and a payload. A
 * switch maps each id to a structure: most are JCE, one is JSON. The code parses the payload,
 * sometimes filters it by the current uid or channel, and sends the result on. Chat messages
 * become ChatText objects carrying decoration levels, icon URLs and a keyword-based cheat flag,
 * and gift broadcasts become GamePacket objects. Per-id counts are logged about every ten seconds,
 * and the VIP-list timer, which is created lazily, is stopped in onStop.
 */
package com.duowan.live.one.module.yysdk.service;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.HUYA.AdvanceUserEnterNotice;
import com.duowan.HUYA.AuditorRoleChangeNotice;
import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.BannerNotice;
import com.duowan.HUYA.PridaTorNotice;
import com.duowan.HUYA.ChangePushStreamNotice;
import com.duowan.HUYA.CharadesRankNotice;
import com.duowan.HUYA.ContributionPresenterRsp;
import com.duowan.HUYA.ContributionRankChangeBanner;
import com.duowan.HUYA.CoverHostInfo;
import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.FaceRankChangeNotice;
import com.duowan.HUYA.FansSupportListRsp;
import com.duowan.HUYA.FansVideoSharedNotify;
import com.duowan.HUYA.ForceChangeStreamSettingNotice;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.HuYaUdbNotify;
import com.duowan.HUYA.LiveFavorNotify;
import com.duowan.HUYA.LiveSharedNotify;
import com.duowan.HUYA.LivingStreamEndNotice;
import com.duowan.HUYA.LivingStreamInfoNotice;
import com.duowan.HUYA.MSytaToStatNotify;
import com.duowan.HUYA.MVideoSytaToStatNotify;
import com.duowan.HUYA.MessageNotice;
import com.duowan.HUYA.MsgCommDecoGuardInfo;
import com.duowan.HUYA.MsgCommDecoIcon;
import com.duowan.HUYA.MsgPullNotify;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.NobleNotice;
import com.duowan.HUYA.OnTVBarrageNotice;
import com.duowan.HUYA.PKEndNotice;
import com.duowan.HUYA.PKInfo;
import com.duowan.HUYA.PKInviteeNotice;
import com.duowan.HUYA.PKInviterRsp;
import com.duowan.HUYA.PKRoundEndNotice;
import com.duowan.HUYA.PKRoundStartNotice;
import com.duowan.HUYA.PKStartNotice;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.PresenterTipsPush;
import com.duowan.HUYA.SendItemNoticeWordBroadcastPacket;
import com.duowan.HUYA.SendItemPresenterNotify;
import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.HUYA.ShowPanelChest;
import com.duowan.HUYA.ShowPanelPush;
import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.HUYA.SubscribeInfoNotify;
import com.duowan.HUYA.TelecomSpeedupNotice;
import com.duowan.HUYA.TreasureLotteryResultNoticePacket;
import com.duowan.HUYA.TreasureResultBroadcastPacket;
import com.duowan.HUYA.UploadLogNotice;
import com.duowan.HUYA.UserEnterNotify;
import com.duowan.HUYA.UserLeaveNotify;
import com.duowan.HUYA.VipBarItem;
import com.duowan.HUYA.VipBarListRsp;
import com.duowan.HUYA.VoteInfo;
import com.duowan.HUYA.WeekRankChangeBanner;
import com.duowan.HUYA.WeekRankListRsp;
import com.duowan.HUYA.ZhixuPopupNotify;
import com.duowan.auk.app.ArkRemoteConfig;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.module.IAModule;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.auk.util.Utils;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.live.link.LinkFilter;
import com.duowan.live.one.module.props.ActivePropsModule;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.hysingnal.HySignalServiceModule;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.timePush.FullListTimePush;
import com.duowan.live.one.util.LUtil;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@IAModule(depend = {
        CastPushModule.class,
        ProxyTransmitModule.class
})
public class YYServiceModule extends BaseModule implements ServicePushObserver {
    private static final String TAG = YYServiceModule.class.getSimpleName();
    // Cache of the keyword list that isCheat builds from the "cheat_words" config string. It stays
    // null until a parse returns non-null, so the config is re-read on each chat message until
    // then. Once set, it is never reset or refreshed here.
    private TipsListResult mTipsList;
    // Created on the first 1000033 event and kept for the module's whole life. Its isValid check
    // therefore sees every link stat in arrival order, judged by session id and version.
    private LinkFilter mAnchorLinkFilter = null;
    // Created and started by the first VIP bar list notice; later notices only update it. It stays
    // null until then, which is why onStop checks for null.
    private FullListTimePush mVipListTimePush;
    // Assigned in onStart. onSubChannelConsumeNotify uses it to ask for a sync of a prop type that
    // PropsMgr does not know.
    private ActivePropsModule mActivePropsModule;
    // Time of the last counter dump in addMsgCounterLog. Starting at 0 makes the first counted
    // event dump at once.
    private long mLastTime = 0;
    // Event id mapped to the number of times it was seen since the last dump. It is cleared after
    // each dump, so the counts cover about one ten-second window.
    private HashMap<Integer, Integer> mStatitis = new HashMap<Integer, Integer>();

    @Override
    public void onStart() {
        super.onStart();
        mActivePropsModule = Helper.getModule(ActivePropsModule.class);
        registerPushEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVipListTimePush != null) {
            mVipListTimePush.onStop();
        }
    }

    // Three channels feed this module. CastPushModule (the YY protocol hub) and HySignalServiceModule
    // (the signal link) deliver raw event ids to onReceiveEvent.
    // ProxyTransmitModule routes one proto to a method named by string.
    private void registerPushEvent() {
        // Each hub is null-checked so the module still works if one of them is not loaded.
        // Registering the same object with both sends their ids through the same switch in
        // onReceiveEvent.
        CastPushModule castPushModule = Helper.getModule(CastPushModule.class);
        if (castPushModule != null) {
            castPushModule.register(this);
        }
        HySignalServiceModule hySignalServiceModule = Helper.getModule(HySignalServiceModule.class);
        if (hySignalServiceModule != null) {
            hySignalServiceModule.register(this);
        }

        //注册广播cast event
        ProxyTransmitModule pushEventModule = Helper.getModule(ProxyTransmitModule.class);
        // The id is bound to the WebTotalCount class and to a method chosen by its name string.
        // The string and the parameter type must keep matching onWebTotalCount below, or the route
        // no longer finds it.
        pushEventModule.regProto(1024344, GameLiveProto.WebTotalCount.class, this, "onWebTotalCount");
    }

    @Override
    public void onReceiveEvent(int eid, byte[] data) {
        switch (eid) {
            case 1001:
                NobleNotice nobleNotice = new NobleNotice();
                JceInputStream jceInputStream = new JceInputStream(data);
                nobleNotice.readFrom(jceInputStream);
                ArkUtils.call(new YYServiceCallback.NewNobleNotice(nobleNotice));
                break;
            case 8000:
                PridaTorNotice pridaTorNotice = new PridaTorNotice();
                JceInputStream pridaTorIS = new JceInputStream(data);
                pridaTorNotice.readFrom(pridaTorIS);
                ArkUtils.call(new YYServiceCallback.PridaTorNotify(pridaTorNotice));
                break;
            case 8001:
                EndLiveNotice endLiveNotice = new EndLiveNotice();
                JceInputStream endLiveIS = new JceInputStream(data);
                endLiveNotice.readFrom(endLiveIS);
                ArkUtils.call(new YYServiceCallback.EndLiveNotify(endLiveNotice));
                break;
            case 8005:
                onForceChangeStreamSettingNotice(data);
                break;
            case 6202:
                AdvanceUserEnterNotice notice = new AdvanceUserEnterNotice();
                JceInputStream advIs = new JceInputStream(data);
                notice.readFrom(advIs);
                // A notice whose uid equals YY.getUid() is dropped, so the current user's own
                // entry never raises VipEnterNotice.
                if (notice.getLUid() != YY.getUid()) {
                    ArkUtils.call(new YYServiceCallback.VipEnterNotice(notice));
                }
                break;
            case 1020001:
                GuardianPresenterInfoNotice guardianPresenterInfoNotice = new GuardianPresenterInfoNotice();
                JceInputStream is = new JceInputStream(data);
                guardianPresenterInfoNotice.readFrom(is);
                // This is the reverse filter: the guardian notice is forwarded only when its uid
                // equals the current uid.
                if (guardianPresenterInfoNotice.getLUid() == YY.getUid()) {
                    ArkUtils.call(new YYServiceCallback.NewGuardianNotice(guardianPresenterInfoNotice));
                }
                break;
            case 6114:
                onSpecialUserEnterMsg(data);
                break;
            case 6210:
                onVipBarListNotice(data);
                break;
            case 1023100:
                onPridaTorPopupNotify(data);
                break;
            case 1023101:
                onZhixuPopupNotify(data);
                break;
            case 8102:
                onLivingStreamInfoNotice(data);
                break;
            case 8103:
                onLivingStreamEndNotice(data);
                break;
            case 1000102:
                UserEnterNotify enterNotify = new UserEnterNotify();
                JceInputStream enterIS = new JceInputStream(data);
                enterNotify.readFrom(enterIS);
                // The event receives the top channel id, the sub channel id and the user list, not
                // the parsed structure itself.
                ArkUtils.call(new YYServiceCallback.UserEnterNotify(enterNotify.getLTopCid(), enterNotify.getLSubCid(), enterNotify.getVUsers()));
                break;
            case 1000103:
                UserLeaveNotify leaveNotify = new UserLeaveNotify();
                JceInputStream leaveIS = new JceInputStream(data);
                leaveNotify.readFrom(leaveIS);
                ArkUtils.call(new YYServiceCallback.UserLeaveNotify(leaveNotify.getLTopCid(), leaveNotify.getLSubCid(), leaveNotify.getVUsers()));
                break;
            case 6220:
                onWeekRankListNotice(data);
                break;
            case 6222:
                onWeekRankChangeNotice(data);
                break;
            case 6223:
                onFansSupportListNotice(data);
                break;
            case 6291:
                onActivityBannerNotice(data);
                break;
            case 1000104:
                onLiveSharedNotify(data);
                break;
            case 1000108:
                FansVideoSharedNotify fansVideoSharedNotify = new FansVideoSharedNotify();
                fansVideoSharedNotify.readFrom(new JceInputStream(data));
                // This reuses the OnLiveSharedNotify event with the fans-video infos. Listeners of
                // that event therefore receive payloads from both 1000104 (via onLiveSharedNotify)
                // and 1000108.
                ArkUtils.call(new YYServiceCallback.OnLiveSharedNotify(fansVideoSharedNotify.vInfos));
                break;
            case 1022000:
                onMsgPullNotify(data);
                break;
            case 6298:
                onTVBarrageNotice(data);
                break;
            case 1000101:
                LiveFavorNotify liveFavorNotify = new LiveFavorNotify();
                JceInputStream liveFavorIS = new JceInputStream(data);
                liveFavorNotify.readFrom(liveFavorIS);
                ArkUtils.call(new YYServiceCallback.LiveFavorNotify(liveFavorNotify.getVUids(), liveFavorNotify.getITotalCount()));
                break;
            case 6401:
                onFaceRankNotice(data);
                break;
            case 6414:
                onFaceHitCallPannelPush(data);
                break;
            case 6415:
                onFaceHitCallPannelChest(data);
                break;
            case 6416:
                onFaceHitCallPresnterTips(data);
                break;
            case 6306:
                onPKInviteeNotice(data);
                break;
            case 6307:
                onPKInviterRsp(data);
                break;
            case 6302:
                onPKStartNotice(data);
                break;
            case 6304:
                onPKRoundStartNotice(data);
                break;
            case 6320:
                onPKInfoNotice(data);
                break;
            case 6305:
                onPKRoundEndNotice(data);
                break;
            case 6303:
                onPKEndNotice(data);
                break;
            case 6420:
                onGiftVotePanel(data);
                break;
            case 1400:
                onMessageNotice(data);
                break;
            case 1000012:
                MSytaToStatNotify sytaToStatNotify = new MSytaToStatNotify();
                sytaToStatNotify.readFrom(new JceInputStream(data));
                ArkUtils.call(new YYServiceCallback.SytaToStatNotify(sytaToStatNotify.getTStat(),
                        sytaToStatNotify.getVSeats()));
                break;
            case 1000031:
                MVideoSytaToStatNotify videoSytaToStatNotify = new MVideoSytaToStatNotify();
                videoSytaToStatNotify.readFrom(new JceInputStream(data));
                LUtil.info(TAG, "MVideoSytaToStatNotify=%s", videoSytaToStatNotify.toString());
                ArkUtils.call(new YYServiceCallback.LinkVideoStatNotify(videoSytaToStatNotify.getTStat(),
                        videoSytaToStatNotify.getVSeats()));
                break;
            case 1000033:
                MVideoSytaToStatNotify linkStat = new MVideoSytaToStatNotify();
                linkStat.readFrom(new JceInputStream(data));
                LUtil.info(TAG, "MVideoSytaToStatNotify2=%s", linkStat.toString());
                // The filter is created on first use and reused afterwards, so the state it keeps
                // carries over across events.
                if (mAnchorLinkFilter == null) {
                    mAnchorLinkFilter = new LinkFilter();
                }
                // Stats that fail isValid for this session id and version are dropped without a
                // log line. Only the ones that pass raise AnchorLinkStatNotify.
                if (mAnchorLinkFilter.isValid(linkStat.getTStat().getLSessionId(), linkStat.getIVersion())) {
                    ArkUtils.call(new YYServiceCallback.AnchorLinkStatNotify(linkStat.getTStat(),
                            linkStat.getVSeats()));
                }
                break;
            case 10032:
                CoverHostInfo coverHostInfo = new CoverHostInfo();
                coverHostInfo.readFrom(new JceInputStream(data));
                L.info(TAG, "CoverHostInfo=%s", coverHostInfo.toString());
                ArkUtils.call(new YYServiceCallback.CoverHostInfoNotify(coverHostInfo));
                break;
            case 10041:
                onLiveRoleChangeNotice(data);
                break;
            case 3101:
                onSubscribePresenterNotice(data);
                break;
            case 3104:
                onSubscribeInfoNoticeTaf(data);
                break;
            case 6501:
                onSubChannelConsumeNotify(data);
                break;
            case 6502:
                onTopChannelConsumeNotify(data);
                break;
            case 6504:
                onSendItemPresenterNotify(data);
                break;
            case 10050:
                onCharadesRankNotice(data);
                break;
            case 6602:
                onTreasureResultBroadcast(data);
                break;
            case 100100:
                onUploadLog(data);
                break;
            case 6632:
                onContributionRankChangeNotice(data);
                break;
            case 6630:
                ContributionPresenterRsp presenterRsp = new ContributionPresenterRsp();
                presenterRsp.readFrom(new JceInputStream(data));
                ArkUtils.call(new YYServiceCallback.PresenterContributionInfo(presenterRsp.getLScore()));
                break;
            case 9012:
                onTelecomSpeedup(data);
                break;
            case 1023102:
                onPopupWindowNotify(data);
                break;
            case 8902:
                onChangePushStreamNotice(data);
                break;
            case 10220051:
                onReceiveUploadUdbNotify(data);
                break;
        }
        // Counting runs after the switch for every id, including ids that match no case.
        addMsgCounterLog(eid);
    }

    // Parses the tips push and sends it as HitCallPresnterTips. The whole structure is logged
    // first.
    public void onFaceHitCallPresnterTips(byte[] tips) {
        PresenterTipsPush notice = new PresenterTipsPush();
        JceInputStream is = new JceInputStream(tips);
        notice.readFrom(is);
        L.info(TAG, "onFaceHitCallPresnterTips, %s", notice.toString());
        ArkUtils.send(new YYServiceCallback.HitCallPresnterTips(notice));
    }

    // Same pattern for the panel push: parse, log the full structure, send HitCallPlayPannel.
    public void onFaceHitCallPannelPush(byte[] showPanel) {
        ShowPanelPush notice = new ShowPanelPush();
        notice.readFrom(new JceInputStream(showPanel));
        L.info(TAG,"onFaceHitCallPannelPush, %s",notice.toString());
        ArkUtils.send(new YYServiceCallback.HitCallPlayPannel(notice));
    }

    // Same pattern for the chest push, sent as HitCallPlayPannelChest.
    public void onFaceHitCallPannelChest(byte[] chest) {
        ShowPanelChest notice = new ShowPanelChest();
        JceInputStream is = new JceInputStream(chest);
        notice.readFrom(is);
        L.info(TAG,"onFaceHitCallPannelChest, %s", notice.toString());
        ArkUtils.send(new YYServiceCallback.HitCallPlayPannelChest(notice));
    }

    public void onWebTotalCount(GameLiveProto.WebTotalCount webTotalCount) {
        // Only the total count field is forwarded, converted with toInt. The rest of the proto is
        // not passed on.
        ArkUtils.call(new YYServiceCallback.WebTotalCount(webTotalCount.total_count.toInt()));
    }

    // Increments this id's count, then dumps and clears the map once more than 10000 ms have
    // passed since mLastTime. Example: 6202 arrives twice and 1400 once in a window; when the next
    // event arrives 10.5 s after the last dump, its own count is added first and then the whole
    // map is logged and cleared. Dumps happen only when an event arrives, so a quiet period delays
    // the dump.
    private void addMsgCounterLog(int eid) {
        int count = 0;
        if (mStatitis.containsKey(eid)) {
            count = mStatitis.get(eid).intValue();
        }
        count++;
        mStatitis.put(eid, Integer.valueOf(count));
        long curTime = System.currentTimeMillis();
        if (curTime - mLastTime > 10 * 1000) {
            L.info(TAG, "castpush event:%s", mStatitis.toString());
            mStatitis.clear();
            // The timestamp is read again rather than reusing curTime. The next window is measured
            // from the moment of the dump.
            mLastTime = System.currentTimeMillis();
        }
    }

    // Returns true when any non-empty keyword from the cached list occurs in the text. It returns
    // false when the remote "antiFraud/Disable" switch is on, or when the list is absent or fails
    // the checks below. Example: data ["abc", ""] and text "xabcx" gives true.
    private boolean isCheat(String chatText) {
        boolean ret = false;
        if (ArkRemoteConfig.getInstance().getBoolean("antiFraud/Disable", false)) {
            return ret;
        }

        // Loaded lazily on the first check. A parse result is cached as soon as it is non-null,
        // even if its code is non-zero, and then makes every later check return false.
        if (mTipsList == null) {
            String cheat = Config.getInstance(BaseApp.gContext).getString("cheat_words", "");
            if (!TextUtils.isEmpty(cheat)) {
                TipsListResult tipsList = ArkUtils.parseJson(cheat, TipsListResult.class);
                if (tipsList != null) {
                    mTipsList = tipsList;
                }
            }
        }

        // The list is used only when code is 0 and both message and data are non-null. Otherwise
        // no message is flagged.
        if (mTipsList == null || mTipsList.code != 0 || mTipsList.message == null || mTipsList.data == null) {
            return ret;
        } else {
            for (String kw : mTipsList.data) {
                // Empty keywords are skipped because contains("") is true for every string and
                // would flag all chat.
                if (!StringUtils.isNullOrEmpty(kw) && chatText.contains(kw)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    // Builds a ChatText from a chat notice: sender fields, text, colour and cheat flag, then
    // levels and icons from the decoration lists. The finished object is sent as PubTextNotice.
    public void onMessageNotice(byte[] data) {
        MessageNotice notice = new MessageNotice();
        JceInputStream messageIS = new JceInputStream(data);
        notice.readFrom(messageIS);
        LUtil.info(TAG, String.format("onMessageNotice, sNickName=%s, sContent=%s", notice.tUserInfo.sNickName, notice.sContent));

        ChatText chatText = new ChatText();
        chatText.timestamp = System.currentTimeMillis();
        chatText.nickname = notice.tUserInfo.sNickName;
        chatText.avaterUrl = notice.tUserInfo.sAvatarUrl;
        // A negative font colour is clamped to 0, and a missing format also gives 0. Example:
        // iFontColor -1 gives color 0.
        chatText.color = notice.tFormat != null ? Math.max(notice.tFormat.iFontColor, 0) : 0;
        chatText.text = notice.sContent;
        chatText.isCheat = isCheat(notice.sContent);
        // Replaces the field's default of null with an empty string for every message built here.
        chatText.mXXBarrageCmd = "";
        chatText.uid = notice.tUserInfo.lUid;
        // Prefix decorations: view type 0 carries typed data and view type 2 carries an icon.
        // Other types and null entries are ignored.
        for (DecorationInfo deco : notice.vDecorationPrefix) {
            // iViewType: 0 为数据装饰，2 为图标装饰
            if (deco != null && deco.iViewType == 0) {
                // Each app id decodes vData with its own structure and fills its own level fields.
                // Unknown ids are ignored. If two decorations share an id, the later one
                // overwrites the earlier one.
                switch (deco.iAppId) {
                    case 10100:
                        GetUserTypeRsp getUserTypeRsp = new GetUserTypeRsp();
                        JceInputStream jisAuditLevel = new JceInputStream(deco.vData);
                        getUserTypeRsp.readFrom(jisAuditLevel);
                        chatText.roomAuditLevel = getUserTypeRsp.iType;
                        break;
                    case 10200:
                        NobleBase nobleBase = new NobleBase();
                        JceInputStream jisNobleLevel = new JceInputStream(deco.vData);
                        nobleBase.readFrom(jisNobleLevel);
                        chatText.nobleLevel = nobleBase.iLevel;
                        break;
                    case 10300:
                        MsgCommDecoGuardInfo goldHost = new MsgCommDecoGuardInfo();
                        JceInputStream jisGoldHost = new JceInputStream(deco.vData);
                        goldHost.readFrom(jisGoldHost);
                        chatText.goldHostLevel = goldHost.iLevel;
                        break;
                    case 10400:
                        BadgeInfo badgeInfo = new BadgeInfo();
                        JceInputStream jisFans = new JceInputStream(deco.vData);
                        badgeInfo.readFrom(jisFans);
                        chatText.fansLevel = badgeInfo.iBadgeLevel;
                        chatText.fansNick = badgeInfo.sBadgeName;
                        chatText.badgeId = badgeInfo.lBadgeId;
                        break;
                    default:
                        break;
                }
            } else if (deco != null && deco.iViewType == 2) {
                MsgCommDecoIcon decoIcon = new MsgCommDecoIcon();
                JceInputStream jisIcon = new JceInputStream(deco.vData);
                decoIcon.readFrom(jisIcon);
                // The icon URL goes through getRightUrl. A null or empty result, such as a URL
                // with no dot, adds no icon.
                String imgUrl = getRightUrl(decoIcon.sUrl);
                if (!TextUtils.isEmpty(imgUrl)) {
                    chatText.addPrefixIcon(imgUrl);
                }
            }
        }
        // The suffix list only supplies icons. Type 0 data decorations in it are not decoded.
        for (DecorationInfo deco : notice.vDecorationSuffix) {
            if (deco != null && deco.iViewType == 2) {
                MsgCommDecoIcon decoIcon = new MsgCommDecoIcon();
                JceInputStream jisIcon = new JceInputStream(deco.vData);
                decoIcon.readFrom(jisIcon);
                String imgUrl = getRightUrl(decoIcon.sUrl);
                if (!TextUtils.isEmpty(imgUrl)) {
                    chatText.addSuffixIcon(imgUrl);
                }
            }
        }
        ArkUtils.send(new YYServiceCallback.PubTextNotice(chatText));
    }

    /**
     * 在url最后一个"."前的片段末尾加上"_8"，片段不足两段时返回null
     */
    public static String getRightUrl(String url) {
        String ret = null;
        if (!TextUtils.isEmpty(url)) {
            String[] elems = url.split("\\.");
            if (elems.length >= 2) {
                elems[elems.length - 2] = elems[elems.length - 2] + "_8";
                StringBuilder urlBuilder = new StringBuilder(elems[0]);
                for (int i = 1; i < elems.length; i++) {
                    urlBuilder.append(".").append(elems[i]);
                }
                ret = urlBuilder.toString();
            }
        }
        return ret;
    }

    // A null parse result is logged and dropped. Otherwise the banner is sent unchanged as
    // OnWeekRankChange.
    public void onWeekRankChangeNotice(byte[] msg) {
        L.debug(TAG, "[onWeekRankChangeNotice]");
        WeekRankChangeBanner notice = JceUtil.parseJce(msg, new WeekRankChangeBanner());
        if (notice == null) {
            L.error(TAG, "[onWeekRankChangeNotice] parseJce msg return null");
            return;
        }
        ArkUtils.send(new YYServiceCallback.OnWeekRankChange(notice));
    }

    // Same null-guarded pattern for the contribution rank banner.
    public void onContributionRankChangeNotice(byte[] msg) {
        L.debug(TAG, "[onContributionRankChangeNotice]");
        ContributionRankChangeBanner notice = JceUtil.parseJce(msg, new ContributionRankChangeBanner());
        if (notice == null) {
            L.error(TAG, "[onContributionRankChangeNotice] parseJce msg return null");
            return;
        }
        ArkUtils.send(new YYServiceCallback.OnContributionRankChange(notice));
    }

    // The payload is read as UTF-8 JSON shaped like {"from":[{"name":...}]}. Any exception is
    // caught and printed. Names collected before the failure are still sent. Example:
    // [{"name":"a"},{}] throws at the second entry because getString needs the key, so ["a"] is
    // sent. An empty list sends nothing.
    private void onSubscribePresenterNotice(byte[] notice) {
        JSONTokener jsonTokener = null;
        ArrayList<String> nickList = new ArrayList<String>();
        try {
            jsonTokener = new JSONTokener(new String(notice, "UTF-8"));
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            JSONArray jsonArray = jsonObject.getJSONArray("from");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject subObject = jsonArray.getJSONObject(i);
                if (subObject != null) {
                    String nick = subObject.getString("name");
                    nickList.add(nick);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!nickList.isEmpty()) {
            ArkUtils.call(new YYServiceCallback.SubscribePresenterNotice(nickList));
        }
    }

    // Drops the notice when it fails to parse or has no target with a non-empty key. The follower
    // count is sent only when the target type is 2 and the key equals the current uid as a decimal
    // string; for uid 12345 the key must be "12345".
    private void onSubscribeInfoNoticeTaf(byte[] notice) {
        SubscribeInfoNotify subscribeInfoNotify = JceUtil.parseJce(notice, new SubscribeInfoNotify());
        if (subscribeInfoNotify == null || subscribeInfoNotify.getTTo() == null || TextUtils.isEmpty(subscribeInfoNotify.getTTo().getSKey())) {
            L.error(TAG, "notify == null || notify.getTTo() == null || TextUtils.isEmpty(notify.getTTo().getSKey())");
            return;
        }
        if (subscribeInfoNotify.getTTo().getIType() == 2
                && subscribeInfoNotify.getTTo().getSKey().equals(String.valueOf(Properties.uid.get())))
        {
            ArkUtils.send(new AnchorCallback.GetAttentionNumber(subscribeInfoNotify.getIToCount()));
        }
    }

    // Every parsed notice is logged, but only new user type 3 is forwarded as
    // onLiveRoleChangeNotice.
    private void onLiveRoleChangeNotice(byte[] notice) {
        AuditorRoleChangeNotice notify = JceUtil.parseJce(notice, new AuditorRoleChangeNotice());
        if (notify != null) {
            L.info(TAG, "onEnterLiveRoleNotice : %d", notify.getINewUserType());
            if (notify.getINewUserType() == 3) {
                ArkUtils.send(new YYServiceCallback.onLiveRoleChangeNotice(notify));
            }
        }
    }

    // Notices with status 1 are not logged. Every notice that parses is sent, whatever its status.
    private void onCharadesRankNotice(byte[] notice) {
        CharadesRankNotice charadesRankNotice = JceUtil.parseJce(notice, new CharadesRankNotice());
        if (charadesRankNotice == null) {
            L.error(TAG, "[onCharadesRankNotice] parseJce msg return null");
            return;
        }
        if (charadesRankNotice.iStatus != 1) {
            L.info(TAG, "[onCharadesRankNotice], notice=%s", charadesRankNotice.toString());
        }
        ArkUtils.send(new YYServiceCallback.OnCharadesRankNotice(charadesRankNotice));
    }

    // The null-guarded path for 1000104. It forwards only the infos list, under the same event as
    // 1000108.
    private void onLiveSharedNotify(byte[] notice) {
        LiveSharedNotify liveSharedNotify = JceUtil.parseJce(notice, new LiveSharedNotify());
        if (liveSharedNotify == null) {
            L.error(TAG, "[onLiveSharedNotify] parseJce msg return null");
            return;
        }
        ArkUtils.send(new YYServiceCallback.OnLiveSharedNotify(liveSharedNotify.vInfos));
    }

    // Null-guarded parse, then the whole notice is sent.
    private void onForceChangeStreamSettingNotice(byte[] notice) {
        ForceChangeStreamSettingNotice forceChangeStreamSettingNotice = JceUtil.parseJce(notice, new ForceChangeStreamSettingNotice());
        if (forceChangeStreamSettingNotice == null) {
            L.error(TAG, "[onForceChangeStreamSettingNotice] parseJce msg return null");
            return;
        }
        ArkUtils.send(new YYServiceCallback.OnForceChangeStreamSettingNotice(forceChangeStreamSettingNotice));
    }

    // Sealed prop types are dropped at once. A type PropsMgr does not know triggers trySyncProp
    // and drops this notice. Otherwise the fields are copied into a SendItemSuccess packet, with
    // string fields passed through StringUtils.fromUtf8.
    private void onSubChannelConsumeNotify(byte[] notice) {
        SendItemSubBroadcastPacket subBroadcastPacket = new SendItemSubBroadcastPacket();
        subBroadcastPacket.readFrom(new JceInputStream(notice));
        LUtil.info(TAG, "[game]onSubChannelConsumeNotify uid:%d type %d count %d ",
                subBroadcastPacket.getLSenderUid(),
                subBroadcastPacket.getIItemType(),
                subBroadcastPacket.getIItemCount());

        if (PropsMgr.isSeal(subBroadcastPacket.iItemType)) {
            L.warn(TAG, String.format(Locale.US, "prop is seal, so drop out. itemType=%d", subBroadcastPacket.iItemType));
            return;
        }

        PropItem propItem = PropsMgr.instance().getPropReal(subBroadcastPacket.getIItemType(), true);
        if (propItem == null) {
            L.warn(TAG, "prop is null");
            mActivePropsModule.trySyncProp(subBroadcastPacket.getIItemType());
            return;
        }
        GamePacket.SendItemSuccess pk = new GamePacket.SendItemSuccess();
        pk.mItemType = subBroadcastPacket.getIItemType();
        pk.mItemCount = subBroadcastPacket.getIItemCount();
        pk.mPayID = StringUtils.fromUtf8(subBroadcastPacket.getStrPayId());
        pk.mPresenterUid = subBroadcastPacket.getLPresenterUid();
        pk.mSendContent = StringUtils.fromUtf8(subBroadcastPacket.getSSendContent());
        pk.mSenderUid = subBroadcastPacket.getLSenderUid();
        pk.mSenderIcon = subBroadcastPacket.getISenderIcon();
        pk.mSenderNick = StringUtils.fromUtf8(subBroadcastPacket.getSSenderNick());
        pk.mItemCountByGroup = subBroadcastPacket.getIItemCountByGroup();
        pk.mItemGroup = subBroadcastPacket.getIItemGroup();
        pk.mSuperPupleLevel = subBroadcastPacket.getISuperPupleLevel();
        pk.mComboScore = subBroadcastPacket.getIComboScore();
        pk.mDisplayInfo = subBroadcastPacket.getIDisplayInfo();
        pk.mExpand = StringUtils.fromUtf8(subBroadcastPacket.getSExpand());
        pk.mColorEffectType = subBroadcastPacket.getIColorEffectType();
        // The special-effect flag is true only when the effect type is exactly 7.
        pk.mSpecialEffect = subBroadcastPacket.getIEffectType() == 7;
        // The noble level comes from Properties by sender uid, not from the broadcast packet.
        pk.mNobleLevel = Properties.nobleLevelByUid(pk.mSenderUid);
        // The marquee check runs first, so a gift that qualifies for both gets MARQUEE. If neither
        // applies, mDisplayType keeps the packet's default.
        if (PropsMgr.instance().isMarquee(propItem, subBroadcastPacket.getIItemCount())) {
            pk.mDisplayType = GamePacket.DisplayType.MARQUEE;
        } else if (PropsMgr.instance().isInsideBanner(propItem, subBroadcastPacket.getIItemCount())) {
            pk.mDisplayType = GamePacket.DisplayType.INSIDE_BANNER;
        }
        ArkUtils.call(new YYServiceCallback.SendGameItemSuccess(pk));
    }

    // Only broadcasts whose sender sid equals the current longChannelSubSid go on. Others return
    // before logging.
    private void onTopChannelConsumeNotify(byte[] notice) {
        SendItemNoticeWordBroadcastPacket noticeWord = new SendItemNoticeWordBroadcastPacket();
        noticeWord.readFrom(new JceInputStream(notice));
        if (noticeWord.getLSenderSid() != Properties.longChannelSubSid.get().longValue()) {
            return;
        }

        L.info(TAG, "[game]onTopChannelConsumeNotify type %d count %d presenter %d",
                noticeWord.getIItemType(),
                noticeWord.getIItemCount(),
                noticeWord.getLPresenterUid());

        // A prop type PropsMgr does not know ends the handler, so no word broadcast is sent for
        // it.
        if (PropsMgr.instance().getPropReal(noticeWord.getIItemType(), true) == null) {
            L.warn(TAG, "prop is null");
            Utils.dwAssert(true);
            return;
        }

        GamePacket.SendItemNotify pk = new GamePacket.SendItemNotify();
        pk.mItemType = noticeWord.getIItemType();
        pk.mItemCount = noticeWord.getIItemCount();
        pk.mSenderUid = noticeWord.getLSenderUid();
        pk.mSenderName = StringUtils.fromUtf8(noticeWord.getSSenderNick());
        pk.mReciverUid = noticeWord.getLPresenterUid();
        pk.mReciverName = StringUtils.fromUtf8(noticeWord.getSPresenterNick());
        pk.mNoticeChannelCount = noticeWord.getLNoticeChannelCount();
        pk.mSenderChannelId = noticeWord.getLSenderSid();
        pk.mItemCountByGroup = noticeWord.getIItemCountByGroup();
        pk.mItemGroup = noticeWord.getIItemGroup();
        pk.mDisplayInfo = noticeWord.getIDisplayInfo();
        pk.mExpand = StringUtils.fromUtf8(noticeWord.getSExpand());
        pk.mSuperPupleLevel = noticeWord.getISuperPupleLevel();

        ArkUtils.send(new YYServiceCallback.GiftWordBroadcastNotice(pk));
    }

    // Records the noble level of each item whose iTypes has bit 0x01 set into
    // Properties.vipBarList, keyed by uid. Entries are added or overwritten here, never removed.
    // When the current uid is among those items, its level is sent as UpdateAnchorNobleLevel; if
    // that uid appears twice, two updates go out and the last one wins.
    private void onVipBarListNotice(byte[] notice) {
        VipBarListRsp vipBarListRsp = new VipBarListRsp();
        vipBarListRsp.readFrom(new JceInputStream(notice));
        L.debug(TAG, "onVipBarListNotice, vipBarListRsp=%s", vipBarListRsp.toString());

        int curLevel = 0;
        for (VipBarItem item : vipBarListRsp.vVipBarItem) {
            if ((item.iTypes & 0x01) != 0) {
                if (item.lUid == Properties.uid.get()) {
                    curLevel = item.tNobleInfo.iNobleLevel;
                    ArkUtils.send(new YYServiceCallback.UpdateAnchorNobleLevel(curLevel));
                }
                Properties.vipBarList.put(item.lUid, new Properties.VipBarData(item.tNobleInfo.iNobleLevel));
            }
        }
        // Runs even when the current uid was absent, so Properties.nobleLevel falls back to 0 in
        // that case.
        Properties.nobleLevel.set(curLevel);

        // The timer is created and started once. Each list is handed to it through updatePush
        // rather than sent directly.
        if (mVipListTimePush == null) {
            mVipListTimePush = new FullListTimePush();
            mVipListTimePush.onStart();
        }

        YYServiceCallback.VipBarListNotify object = new YYServiceCallback.VipBarListNotify(
                vipBarListRsp.getITotal(),
                vipBarListRsp.getVVipBarItem(),
                vipBarListRsp.getSBadgeName(),
                vipBarListRsp.getSVLogo());
        mVipListTimePush.updatePush(object);

    }

    // Forwards the total and the item list taken out of the response.
    private void onWeekRankListNotice(byte[] notice) {
        WeekRankListRsp rankListRsp = new WeekRankListRsp();
        rankListRsp.readFrom(new JceInputStream(notice));

        ArkUtils.send(new YYServiceCallback.WeekRankListNotify(rankListRsp.getITotal(), rankListRsp.getVWeekRankItem()));
    }

    private void onUploadLog(byte[] notice) {
        UploadLogNotice uploadLogNotice = new UploadLogNotice();
        uploadLogNotice.readFrom(new JceInputStream(notice));
        L.info(TAG, "onUploadLog, %s", uploadLogNotice.toString());

        ArkUtils.send(new YYServiceCallback.UploadLogNotify(uploadLogNotice));
    }


    private void onSendItemPresenterNotify(byte[] notice) {
        SendItemPresenterNotify sendItemPresenterNotify = new SendItemPresenterNotify();
        sendItemPresenterNotify.readFrom(new JceInputStream(notice));
        LUtil.info(TAG, "onSendItemPresenterNotify, %s", sendItemPresenterNotify.toString());

        ArkUtils.send(new YYServiceCallback.SendItemPresenterNotice(sendItemPresenterNotify));
    }

    private void onFansSupportListNotice(byte[] notice) {
        FansSupportListRsp sendItemPresenterNotify = new FansSupportListRsp();
        sendItemPresenterNotify.readFrom(new JceInputStream(notice));
        LUtil.info(TAG, "onSendItemPresenterNotify, %s", sendItemPresenterNotify.toString());

        ArkUtils.send(new YYServiceCallback.FansSupportListNotice(sendItemPresenterNotify));
    }

    // A result is forwarded only when its starter uid is non-zero.
    private void onTreasureLotteryResultBroadCast(byte[] notice) {
        TreasureLotteryResultNoticePacket treasureLotteryResultNoticePacket = new TreasureLotteryResultNoticePacket();
        treasureLotteryResultNoticePacket.readFrom(new JceInputStream(notice));
        L.info(TAG, "onTreasureLotteryResultBroadCast, %s", treasureLotteryResultNoticePacket.toString());

        if (treasureLotteryResultNoticePacket.lStarterUid != 0) {
            ArkUtils.send(new YYServiceCallback.TreasureLotteryResultBroadCast(treasureLotteryResultNoticePacket));
        }
    }

    private void onTreasureResultBroadcast(byte[] notice) {
        TreasureResultBroadcastPacket treasureResultBroadcastPacket = new TreasureResultBroadcastPacket();
        treasureResultBroadcastPacket.readFrom(new JceInputStream(notice));
        // Broadcasts whose sid differs from the current longChannelSubSid are ignored, and a zero
        // starter uid is not forwarded either.
        if (treasureResultBroadcastPacket.getLSid() != Properties.longChannelSubSid.get()) {
            return; // 不是本频道的消息
        }

        L.info(TAG, "onTreasureResultBroadcast, %s", treasureResultBroadcastPacket.toString());

        if (treasureResultBroadcastPacket.lStarterUid != 0) {
            ArkUtils.send(new YYServiceCallback.TreasureResultBroadcast(treasureResultBroadcastPacket));
        }
    }

    private void onActivityBannerNotice(byte[] notice) {
        BannerNotice bannerNotice = new BannerNotice();
        bannerNotice.readFrom(new JceInputStream(notice));
        LUtil.info(TAG, "onActivityBannerNotice, %s", bannerNotice.toString());

        ArkUtils.send(new YYServiceCallback.ActivityBannerNotice(bannerNotice));
    }

    private void onTelecomSpeedup(byte[] notice) {
        TelecomSpeedupNotice telecomSpeedupNotice = new TelecomSpeedupNotice();
        telecomSpeedupNotice.readFrom(new JceInputStream(notice));
        L.info(TAG, "onTelecomSpeedup, %s", telecomSpeedupNotice.toString());

        ArkUtils.send(new YYServiceCallback.TelecomSpeedup(telecomSpeedupNotice));
    }

    private void onFaceRankNotice(byte[] notice) {
        FaceRankChangeNotice faceRankChangeNotice = new FaceRankChangeNotice();
        faceRankChangeNotice.readFrom(new JceInputStream(notice));
        L.debug(TAG, "onFaceRankNotice, %s", faceRankChangeNotice.toString());

        ArkUtils.send(new YYServiceCallback.FaceRankChangeNotify(faceRankChangeNotice));
    }

    private void onPridaTorPopupNotify(byte[] notice) {
    }

    private void onZhixuPopupNotify(byte[] notice) {
        ZhixuPopupNotify zhixuPopupNotify = new ZhixuPopupNotify();
        zhixuPopupNotify.readFrom(new JceInputStream(notice));
        L.info(TAG, "onZhixuPopupNotify, %s", zhixuPopupNotify.toString());

        ArkUtils.send(new YYServiceCallback.ZhixuPopupNotice(zhixuPopupNotify));
    }

    private void onPopupWindowNotify(byte[] notice) {
        PopupWindowNotify popupWindowNotify = new PopupWindowNotify();
        popupWindowNotify.readFrom(new JceInputStream(notice));
        L.info(TAG, "onPopupWindowNotify, %s", popupWindowNotify.toString());

        ArkUtils.send(new YYServiceCallback.PopupWindowNotice(popupWindowNotify));
    }

    private void onLivingStreamInfoNotice(byte[] notice) {
        LivingStreamInfoNotice livingStreamInfoNotice = new LivingStreamInfoNotice();
        livingStreamInfoNotice.readFrom(new JceInputStream(notice));
        L.info(TAG, "onLivingStreamInfoNotice, %s", livingStreamInfoNotice.toString());

        ArkUtils.send(new YYServiceCallback.OnLivingStreamInfoNotice(livingStreamInfoNotice));
    }

    private void onLivingStreamEndNotice(byte[] notice) {
        LivingStreamEndNotice livingStreamEndNotice = new LivingStreamEndNotice();
        livingStreamEndNotice.readFrom(new JceInputStream(notice));
        L.info(TAG, "onLivingStreamEndNotice, %s", livingStreamEndNotice.toString());

        ArkUtils.send(new YYServiceCallback.OnLivingStreamEndNotice(livingStreamEndNotice));
    }

    private void onReceiveUploadUdbNotify(byte[] data) {
        HuYaUdbNotify huYaUdbNotify = new HuYaUdbNotify();
        huYaUdbNotify.readFrom(new JceInputStream(data));
        L.info(TAG, "onReceiveUploadUdbNotify, %s", huYaUdbNotify.toString());

        ArkUtils.send(new YYServiceCallback.ReceiveUploadUdbNotify(huYaUdbNotify));
    }


    private void onChangePushStreamNotice(byte[] notice) {
        ChangePushStreamNotice changePushStreamNotice = new ChangePushStreamNotice();
        changePushStreamNotice.readFrom(new JceInputStream(notice));
        L.info(TAG, "onChangePushStreamNotice, %s", changePushStreamNotice.toString());

        ArkUtils.send(new YYServiceCallback.OnChangePushStreamNotice(changePushStreamNotice));
    }

    private void onSpecialUserEnterMsg(byte[] notice) {
        SpecialUserEnterMsg specialUserEnterMsg = new SpecialUserEnterMsg();
        specialUserEnterMsg.readFrom(new JceInputStream(notice));
        L.info(TAG, "onSpecialUserEnterMsg, %s", specialUserEnterMsg.toString());

        // Entry messages for the current uid are logged but not sent.
        if (specialUserEnterMsg.getLUid() != YY.getUid()) {
            ArkUtils.send(new YYServiceCallback.SpecialUserEnterMsgNotice(specialUserEnterMsg));
        }
    }

    // The parsed MsgPullNotify is itself sent as the event, without a YYServiceCallback wrapper. A
    // failed parse sends nothing.
    private void onMsgPullNotify(byte[] notice) {
        MsgPullNotify nolite = JceUtil.parseJce(notice, new MsgPullNotify());
        if (nolite != null) {
            ArkUtils.send(nolite);
        }
    }

    // Parses the vote info, logs it and sends it as GiftVotePanelNotice.
    private void onGiftVotePanel(byte[] voteInfo) {
        VoteInfo notice = new VoteInfo();
        JceInputStream is = new JceInputStream(voteInfo);
        notice.readFrom(is);
        L.info(TAG, "onGiftVotePanel, %s", notice.toString());

        ArkUtils.send(new YYServiceCallback.GiftVotePanelNotice(notice));
    }

    private void onPKInviteeNotice(byte[] data) {
        PKInviteeNotice notice = new PKInviteeNotice();
        notice.readFrom(new JceInputStream(data));
        // The PK handlers log under the shared "face_pk" tag rather than TAG. Each sends its
        // parsed notice unchanged.
        L.info("face_pk", "onPKInviteeNotice, %s", notice.toString());

        ArkUtils.send(new YYServiceCallback.OnPKInviteeNotice(notice));
    }

    private void onPKInviterRsp(byte[] data) {
        PKInviterRsp notice = new PKInviterRsp();
        notice.readFrom(new JceInputStream(data));
        L.info("face_pk", "onPKInviterRsp, %s", notice.toString());

        ArkUtils.send(new YYServiceCallback.OnPKInviterRsp(notice));
    }

    private void onPKStartNotice(byte[] data) {
        PKStartNotice notice = new PKStartNotice();
        notice.readFrom(new JceInputStream(data));
        L.info("face_pk", "onPKStartNotice, %s", notice.toString());

        ArkUtils.send(new YYServiceCallback.OnPKStartNotice(notice));
    }

    private void onPKRoundStartNotice(byte[] data) {
        PKRoundStartNotice notice = new PKRoundStartNotice();
        notice.readFrom(new JceInputStream(data));
        L.info("face_pk", "onPKRoundStartNotice, %s", notice.toString());

        ArkUtils.send(new YYServiceCallback.OnPKRoundStartNotice(notice));
    }

    private void onPKRoundEndNotice(byte[] data) {
        PKRoundEndNotice notice = new PKRoundEndNotice();
        notice.readFrom(new JceInputStream(data));
        L.info("face_pk", "onPKRoundEndNotice, %s", notice.toString());

        ArkUtils.send(new YYServiceCallback.OnPKRoundEndNotice(notice));
    }

    private void onPKEndNotice(byte[] data) {
        PKEndNotice notice = new PKEndNotice();
        notice.readFrom(new JceInputStream(data));
        L.info("face_pk", "onPKEndNotice, %s", notice.toString());

        ArkUtils.send(new YYServiceCallback.OnPKEndNotice(notice));
    }

    private void onPKInfoNotice(byte[] data) {
        PKInfo notice = new PKInfo();
        notice.readFrom(new JceInputStream(data));
        // The full structure is logged only when Properties.enableLog is set. Otherwise only
        // status, session id and serial number are logged. The notice is sent either way.
        if (Properties.enableLog.get()) {
            L.info("face_pk", "onPKInfoNotice, %s", notice.toString());
        } else {
            L.info("face_pk", "onPKInfoNotice, iStatus=%d, lPKSessionId=%d, lSerialNum=%d", notice.iStatus, notice.lPKSessionId, notice.lSerialNum);
        }

        ArkUtils.send(new YYServiceCallback.OnPKInfoNotice(notice));
    }

    // Parses the barrage notice, logs it and sends it as OnTVBarrageNotice.
    private void onTVBarrageNotice(byte[] data) {
        OnTVBarrageNotice notice = new OnTVBarrageNotice();
        notice.readFrom(new JceInputStream(data));
        L.info(TAG, "onTVBarrageNotice, %s", notice.toString());

        ArkUtils.send(new YYServiceCallback.OnTVBarrageNotice(notice));

    }

    // One chat line for display, filled by onMessageNotice. Level fields stay 0 and fansNick stays
    // null when the matching decoration is absent.
    public static class ChatText {
        // 用户名称
        public String nickname = "";
        // 用户头像地址
        public String avaterUrl = "";
        // 聊天文字
        public String text = "";
        // 文字颜色
        public int color;
        // 是否是作弊消息
        public boolean isCheat;
        /**
         * Null by default; onMessageNotice sets it to an empty string.
         */
        public String mXXBarrageCmd = null;
        // 前缀图标地址
        public List<String> prefixIons = null;
        /**
         * onMessageNotice fills only the URL lists, so this list and suffixBitmaps stay null after
         * it.
         */
        public List<Bitmap> prefixBitmaps = null;
        // 后缀图标地址
        public List<String> suffixIons = null;
        public List<Bitmap> suffixBitmaps = null;
        public long timestamp;//消息时间戳
        /**
         * Set from the iType of the 10100 decoration. The manager checks below read 2 as normal
         * and 1 as super; any other value, including the default 0, is neither.
         */
        public int roomAuditLevel;
        public int nobleLevel;
        public int goldHostLevel;
        public int fansLevel;
        public String fansNick;
        public long badgeId;
        public long uid;

        public ChatText() {
        }

        public boolean isRoomNormalManager() {
            return roomAuditLevel == 2;
        }

        public boolean isRoomSuperManager() {
            return roomAuditLevel == 1;
        }

        public boolean isRoomManager() {
            return isRoomNormalManager() || isRoomSuperManager();
        }

        /**
         * Creates the list on the first add. URLs keep the order of the decorations.
         */
        public void addSuffixIcon(String imageUrl) {
            if (suffixIons == null) {
                suffixIons = new ArrayList<>();
            }
            suffixIons.add(imageUrl);
        }

        public void addPrefixIcon(String imageUrl) {
            if (prefixIons == null) {
                prefixIons = new ArrayList<>();
            }
            prefixIons.add(imageUrl);
        }
    }

    // Shape of the "cheat_words" config JSON that ArkUtils.parseJson fills. isCheat uses data only
    // when code is 0 and both message and data are non-null.
    public static class TipsListResult {
        public int code;
        public String message = "";
        public List<String> data;
    }
}
