/*
 * Receives pushed broadcast events, decodes each payload into a message-board object and posts the
 * result on the ArkUtils bus as a holder object. start and stop are reference-counted under a
 * class lock: the first start registers this object for thirteen event ids with TransmitService
 * and with ArkUtils, and the last stop undoes both and clears the icon cache. onCastPush counts
 * each event through recordEvent, then routes it by id to a handler here or to WupMessageHandler.
 * receiveCount, reset every ten seconds, caps how many events of several kinds are handled per
 * window, while three limiters throttle specific ids. sendMessage turns a NameCountHolder into a
 * send-message request and shows a tip when the server rejects it.
 */
package com.dallevex.messageboard;

import common.util.ConfigProperties;

import com.android.volley.VolleyError;
import com.duowan.HUYA.AuditorRoleChangeNotice;
import com.duowan.HUYA.BadgeInfo;
import com.duowan.HUYA.DecorationInfo;
import com.duowan.HUYA.DecorationInfoRsp;
import com.duowan.HUYA.ExpressionEmoticonNotice;
import com.duowan.HUYA.GetUserTypeRsp;
import com.duowan.HUYA.GuestWeekRankChangeBanner;
import com.duowan.HUYA.ItemLotterySubNotice;
import com.duowan.HUYA.MakeFriendsHatNotice;
import com.duowan.HUYA.MessageContentInterConnect;
import com.duowan.HUYA.MessageCotentBubbleInfo;
import com.duowan.HUYA.MessageNotice;
import com.duowan.HUYA.MsgCommDecoGuardInfo;
import com.duowan.HUYA.MsgCommDecoIcon;
import com.duowan.HUYA.MsgCommDecoText;
import com.duowan.HUYA.MuteRoomUserReq;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.NobleLevelInfo;
import com.duowan.HUYA.OnTVBarrageNotice;
import com.duowan.HUYA.RankListType;
import com.duowan.HUYA.SendMessageReq;
import com.duowan.HUYA.SendMessageRsp;
import com.duowan.HUYA.SenderInfo;
import com.duowan.HUYA.TrialRalreTiaInfo;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.common.utils.IconBitmapCache;
import com.duowan.live.one.util.LiveLog;
import com.duowan.live.one.util.LogRateLimiter;
import com.duowan.networkmars.hysignal.HySignalProxy;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.ui.TipNotifier;
import com.dallevex.live.utils.BitmapCacheManager;
import com.dallevex.live.utils.UrlUtils;
import com.dallevex.messageboard.callback.ChatInterface;
import com.dallevex.messageboard.utils.BubbleInfoHelper;
import com.dallevex.messageboard.wup.MsgboardWupInterface;

import app.monitor2.DisableOperationMonitor;
import app.props.IdListHolder;
import app.props.PropsManager;
import app.expression.ExpressionEmoticonHolder;
import app.messageboard.span.StyledTextPendant;
import app.bean.DecoderMessage;
import app.message.board.WupMessageHandler;
import notice.bean.AuditorRoleHolder;
import notice.bean.GuestRankHolder;
import notice.bean.InfoHolder;
import notice.bean.MakeFriendsHatHolder;
import notice.bean.NameCountHolder;
import notice.bean.NoticeHolder;
import notice.bean.TvBarrageHolder;

import util.SafeLists;
import util.SafeMaps;

import ui.CodecWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MessageReceiver implements IPushWatcher {

    public static String TAG = MessageReceiver.class.getSimpleName();
    /**
     * Limiter consulted for event 1400 before a chat notice is decoded; when tryAcquire fails the
     * notice is dropped without a log line.
     */
    public CodecWrapper messageLimiter = new CodecWrapper(50);
    /**
     * Limiter for event 6114; a refused acquire drops the event and writes a rate-limited log
     * line.
     */
    public CodecWrapper specialUserLimiter = new CodecWrapper(20);
    /**
     * Limiter for event 1422; a refused acquire drops the event with a warning.
     */
    public CodecWrapper emotionLimiter = new CodecWrapper(20);

    /**
     * Number of start calls not yet balanced by stop; only the call that brings it to 1 registers,
     * and only the call that brings it back to 0 or below unregisters.
     */
    public int startCount = 0;
    /**
     * Set by the first start and cleared by the last stop; when true, handleMessageNotice applies
     * the server font colours to content and nickname.
     */
    public boolean isAnchorMode;
    /**
     * Events seen in the current ten-second window, counted before dispatch; compared against
     * ConfigProperties.maxHandleMessageCount to drop excess events of the capped kinds.
     */
    public int receiveCount = 0;

    /**
     * Per-event-id counts for the current window, logged and cleared together with receiveCount.
     */
    public HashMap<Integer, Integer> eventCounts = new HashMap<Integer, Integer>();
    /**
     * Starts at 0, so the very first event always triggers an immediate report and window reset.
     */
    public long lastReportTime = 0L;
    /**
     * Used for the reach-max-message-count line written each time the window cap drops an event.
     */
    public BitmapCacheManager messageLogger = new BitmapCacheManager("MessagePresenter", 10 * 1000L);

    /**
     * Guards ArkUtils register and unregister so each runs at most once per start/stop cycle.
     */
    public boolean registered = false;

    public static String getTag() {
        return TAG;
    }

    /**
     * Increments the count for eventId and the window total; once more than ten seconds have
     * passed since the last report it logs the push-layer counters with this window's totals and
     * starts a new window. Example: three 1400 events and one 6298 event in a window log
     * receiveCount 4 with a map holding 1400=3 and 6298=1.
     */
    private void recordEvent(int eventId) {
        int count = 0;
        // The cast unboxes the stored Integer, so the lookup runs only after containsKey confirms
        // the key exists.
        if (SafeMaps.containsKey(eventCounts, eventId, false)) {
            count = (int) SafeMaps.get(eventCounts, eventId, null);
        }
        SafeMaps.put(eventCounts, eventId, count + 1);

        receiveCount += 1;
        long now = System.currentTimeMillis();
        if (now - lastReportTime > 10 * 1000) {
            L.info(getTag(), "cast_receive : %d, %d,  event: %d, %s", HySignalProxy.getInstance().getCastReceiveCount(), HySignalProxy.getInstance().getCastReceiveTotal(), receiveCount, eventCounts.toString());

            SafeMaps.clear(eventCounts);
            lastReportTime = System.currentTimeMillis();
            // Resetting receiveCount reopens the cap checks in onCastPush for the new window.
            receiveCount = 0;
        }
    }

    /**
     * Holder idiom: the instance is created when this nested class is first initialised, which the
     * JVM does once, on first access such as from getInstance.
     */
    public static final class SingletonHolder {
        public static MessageReceiver instance = new MessageReceiver();
    }

    public static MessageReceiver getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Reference-counted start; each call must be paired with one stop. Example: start, start, stop
     * leaves startCount at 1 and the watchers still registered.
     */
    public void start(boolean isAnchorMode) {
        // stop takes the same class lock, so count changes and registration changes never
        // interleave between threads.
        synchronized (MessageReceiver.class) {
            L.info(TAG, "startCont = %d", ++startCount);
            if (startCount > 1) {
                return;
            }

            // Anchor mode comes from the first caller only; nested starts return before reaching
            // this line.
            this.isAnchorMode = isAnchorMode;
            if (!registered) {
                ArkUtils.register(this);
                registered = true;
            }
            // Registers the thirteen event ids that onCastPush dispatches; stop must unregister
            // the same list.
            TransmitService pushService = TransmitService.getInstance();
            if (pushService != null) {
                pushService.registerWatcher(this, 6298);
                pushService.registerWatcher(this, 6239);
                pushService.registerWatcher(this, 6240);
                pushService.registerWatcher(this, 6616);
                pushService.registerWatcher(this, 10041);
                pushService.registerWatcher(this, 3101);
                pushService.registerWatcher(this, 3103);
                pushService.registerWatcher(this, 1400);
                pushService.registerWatcher(this, 6114);
                pushService.registerWatcher(this, 6632);
                pushService.registerWatcher(this, 6222);
                pushService.registerWatcher(this, 1025602);
                pushService.registerWatcher(this, 1422);
            }
        }
    }

    /**
     * Decrements the start count; cleanup runs only when it reaches 0 or below, undoing
     * registration with ArkUtils and TransmitService, dropping anchor mode and window counts, and
     * clearing IconBitmapCache.
     */
    public void stop() {
        synchronized (MessageReceiver.class) {
            L.info(TAG, "startCont = %d", --startCount);
            if (startCount > 0) {
                return;
            }

            if (registered) {
                ArkUtils.unregister(this);
                registered = false;
            }
            isAnchorMode = false;
            if (eventCounts != null) {
                SafeMaps.clear(eventCounts);
            }

            // This list mirrors the one in start; an id added there must also be removed here, or
            // this object stays registered after the last stop.
            TransmitService pushService = TransmitService.getInstance();
            if (pushService != null) {
                pushService.unregisterWatcher(this, 6298);
                pushService.unregisterWatcher(this, 6239);
                pushService.unregisterWatcher(this, 6240);
                pushService.unregisterWatcher(this, 6616);
                pushService.unregisterWatcher(this, 10041);
                pushService.unregisterWatcher(this, 3101);
                pushService.unregisterWatcher(this, 3103);
                pushService.unregisterWatcher(this, 1400);
                pushService.unregisterWatcher(this, 6114);
                pushService.unregisterWatcher(this, 6632);
                pushService.unregisterWatcher(this, 6222);
                pushService.unregisterWatcher(this, 1025602);
                pushService.unregisterWatcher(this, 1422);
            }
            IconBitmapCache.getInstance().clear();
        }
    }

    /**
     * Every event is counted first, so receiveCount includes the current event when the cap is
     * checked. Example: with maxHandleMessageCount 100, the 101st event in a window gives
     * receiveCount 101 and a capped id such as 6616 is skipped. Ids 10041, 6632, 6222, 6239, 6240,
     * 1422 and 1025602 are not capped.
     */
    @Override
    public void onCastPush(int eventId, byte[] content) {
        recordEvent(eventId);

        switch (eventId) {
            case 6298:
                handleTvBarrage(content);
                break;
            case 6616:
                if (receiveCount > ConfigProperties.maxHandleMessageCount.get()) {
                    messageLogger.log("reach max message count");
                    break;
                }
                handleItemLotterySub(content);
                break;
            case 10041:
                handleRoleChange(content);
                break;
            case 6114:
                if (receiveCount > ConfigProperties.maxHandleMessageCount.get()) {
                    messageLogger.log("reach max message count");
                    break;
                }
                // The limiter is consulted only after the window cap check has passed.
                if (!specialUserLimiter.tryAcquire()) {
                    LogRateLimiter.logRateLimited("SpecialUserEnterMsg", 10000L, TAG, "SpecialUser too much");
                    // return and break end the method alike here, since nothing follows the
                    // switch.
                    return;
                }
                WupMessageHandler.onSpecialUserEnter(content);
                break;
            case 1400:
                // For this id the window cap is checked inside handleMessageNotice, after the
                // limiter.
                if (!messageLimiter.tryAcquire()) {
                    break;
                }
                handleMessageNotice(content);
                break;
            case 3101:
            case 3103:
                if (receiveCount > ConfigProperties.maxHandleMessageCount.get()) {
                    messageLogger.log("reach max message count");
                    break;
                }
                WupMessageHandler.onSubscribePresenter(content);
                break;
            case 1422:
                if (!emotionLimiter.tryAcquire()) {
                    L.warn("emotion too much");
                    return;
                }
                // Parse or bus errors are caught and logged, so a bad payload drops only this one
                // notice.
                try {
                    ExpressionEmoticonNotice notice = WupHelper.parseJce(content, new ExpressionEmoticonNotice());
                 	DecorationInfoRsp resp = notice.tDecoration;
                 	
                 	if(resp != null){
                         SenderInfo info = resp.tUserInfo;
                         if(info != null){
                         	NobleLevelInfo levelInfo = info.tNobleLevelInfo;
                         	// Same override as in handleMessageNotice and handleGuestWeekRank:
                         	// attribute type 66 rewrites the sender's noble level to 7 before the
                         	// holder is sent.
                         	if(levelInfo != null && levelInfo.iAttrType == 66){
                         		info.iNobleLevel = 0x7;
     						}
                         }
             		}
                    ArkUtils.send(new ExpressionEmoticonHolder(notice));
                } catch (Exception e) {
                    L.error(TAG, e);
                }
                break;
            case 6632:
                WupMessageHandler.onContributionRankChange(content);
                break;
            case 6222:
                WupMessageHandler.onWeekRankChange(content);
                break;
            case 6239:
                handleGuestWeekRank(content, RankListType.LOVE_RANK);
                break;
            case 6240:
                handleGuestWeekRank(content, RankListType.DISS_RANK);
                break;
			 // Unlike most other branches, this parse is not wrapped in try/catch, and the holder
			 // goes out through ArkUtils.call rather than send.
			 case 1025602:
                MakeFriendsHatNotice notice = new MakeFriendsHatNotice();
                notice.readFrom(new JceInputStream(content));
                ArkUtils.call(new MakeFriendsHatHolder(notice));
                break;

            default:
                break;
        }
    }

    /**
     * Decodes a chat notice into a DecoderMessage in this order: sender fields, prefix decorations
     * by view type and app id, suffix icons and styled texts, then the server colours in anchor
     * mode. The finished message is logged and sent in an InfoHolder. Any exception inside the
     * outer try, including a null sender info or a null decoration list, drops the whole message.
     */
    public final void handleMessageNotice(byte[] content) {
        if (receiveCount > ConfigProperties.maxHandleMessageCount.get()) {
            messageLogger.log("reach max message count");
            return;
        }
        try {
            MessageNotice notice = WupHelper.parseJce(content, new MessageNotice());
            DecoderMessage message = new DecoderMessage();
            // Receive time is stamped locally, not taken from the notice.
            message.time = System.currentTimeMillis();

            SenderInfo senderInfo = notice.tUserInfo;

            message.nickName = senderInfo.sNickName;

            // A missing format yields -1, which leaves nickNameColor unset; any other value gets
            // an opaque alpha byte, so 0x00FF8800 becomes 0xFFFF8800.
            int iNickColor = notice.tFormat != null ? notice.tFormat.iNickNameFontColor : -1;
            if (iNickColor != -1) {
                message.nickNameColor = (0xFF << 24) | iNickColor;
            }
            message.avatarUrl = senderInfo.sAvatarUrl;
            message.gender = senderInfo.iGender;
            message.content = notice.sContent;
            message.extraText = "";
            message.uid = senderInfo.lUid;
            message.messageType = notice.iType;

            JceInputStream jceInputStream;

            for (DecorationInfo decoorationInfo : notice.vDecorationPrefix) {
                if (decoorationInfo == null) {
                    continue;
                }
                // View type 0 carries typed data selected by iAppId and view type 2 carries an
                // icon; other view types in the prefix list are ignored.
                if (decoorationInfo.iViewType == 0) {
                    switch (decoorationInfo.iAppId) {
                        case 10100:
                            GetUserTypeRsp rsp = new GetUserTypeRsp();
                            jceInputStream = new JceInputStream(decoorationInfo.vData);
                            rsp.readFrom(jceInputStream);
                            message.userType = rsp.iType;
                            break;
                        case 10300:
                            MsgCommDecoGuardInfo guardInfo = new MsgCommDecoGuardInfo();
                            jceInputStream = new JceInputStream(decoorationInfo.vData);
                            guardInfo.readFrom(jceInputStream);
                            message.guardLevel = guardInfo.iLevel;
                            // The guard icon is added only when its raw string is non-empty, and
                            // it is passed through URL processing first.
                            if (!android.text.TextUtils.isEmpty(guardInfo.sIcon)) {
                                message.addPrefixIcon(UrlUtils.processUrl(guardInfo.sIcon));
                            }
                            break;
                        case 5000:
                            MessageCotentBubbleInfo bubbleInfo = new MessageCotentBubbleInfo();
                            jceInputStream = new JceInputStream(decoorationInfo.vData);
                            bubbleInfo.readFrom(jceInputStream);
                            message.bubbleInfo = BubbleInfoHelper.buildBubbleInfo(bubbleInfo);
                            break;
                        case 10200:
                            NobleBase nobleBase = new NobleBase();
                            // This inner try keeps a malformed noble payload from dropping the
                            // whole message; nobleLevel is then left unset.
                            try{
                                jceInputStream = new JceInputStream(decoorationInfo.vData);
                                nobleBase.readFrom(jceInputStream);

                                if(nobleBase.tLevel != null && nobleBase.tLevel.iAttrType == 66){
                                	nobleBase.iLevel = 0x7;
                                }
                                message.nobleLevel = nobleBase.iLevel;
                            }catch (Exception e){
                                L.info("NobleBase read error :"+e.toString());
                                L.error(TAG, e);
                            }
                            break;
                        case 10400:
                            BadgeInfo badgeInfo = new BadgeInfo();
                            jceInputStream = new JceInputStream(decoorationInfo.vData);
                            badgeInfo.readFrom(jceInputStream);
                            message.badgeLevel = badgeInfo.iBadgeLevel; //徽章等级值
                            message.badgeName = badgeInfo.sBadgeName; //徽章
                            message.badgeId = badgeInfo.lBadgeId; //徽章id
                            message.customBadgeFlag = badgeInfo.iCustomBadgeFlag; //是否自定义徽章
                            message.badgeExtinguished = badgeInfo.iExtinguished;
                            if (badgeInfo.tSuperFansInfo != null) {
                                message.superFansFlag = badgeInfo.tSuperFansInfo.iSFFlag; //是否超粉
                            }
                            if (badgeInfo.tExternal != null) {
                                message.fansIdentity = badgeInfo.tExternal.iFansIdentity;
                            }
                            break;
                        // A trial badge also writes badgeName, so when both 10400 and 10399
                        // appear, the later entry in the list wins.
                        case 10399:
                            TrialRalreTiaInfo trialRalreTiaInfo = new TrialRalreTiaInfo();
                            jceInputStream = new JceInputStream(decoorationInfo.vData);
                            trialRalreTiaInfo.readFrom(jceInputStream);
                            message.badgeName = trialRalreTiaInfo.sBadgeName;
                            message.trialBadge = true;
                            break;

                        case 5010:
                            MessageContentInterConnect msgInter = new MessageContentInterConnect();
                            jceInputStream = new JceInputStream(decoorationInfo.vData);
                            msgInter.readFrom(jceInputStream);
                            message.interConnect = msgInter;
                            break;
                        default:
                            break;
                    }
                } else if (decoorationInfo.iViewType == 2) {
                    MsgCommDecoIcon msgCommIcon = new MsgCommDecoIcon();
                    jceInputStream = new JceInputStream(decoorationInfo.vData);
                    msgCommIcon.readFrom(jceInputStream);
                    String pic = UrlUtils.processUrl(msgCommIcon.sUrl);
                    String gif = UrlUtils.processUrl(msgCommIcon.sGifUrl);
                    // The animated URL takes precedence; the static URL is used only when the GIF
                    // URL is empty after processing.
                    if (!android.text.TextUtils.isEmpty(gif)) {
                        message.addPrefixIcon(gif);
                    } else if (!android.text.TextUtils.isEmpty(pic)) {
                        message.addPrefixIcon(pic);
                    }

                }

            }

            // Suffix decorations accept view type 2 icons and view type 1 styled texts, in list
            // order; view type 0 is ignored here.
            for (DecorationInfo decoorationInfo : notice.vDecorationSuffix) {
                if (decoorationInfo == null) {
                    continue;
                }
                if (decoorationInfo.iViewType == 2) {
                    MsgCommDecoIcon msgCommIcon = new MsgCommDecoIcon();
                    jceInputStream = new JceInputStream(decoorationInfo.vData);
                    msgCommIcon.readFrom(jceInputStream);
                    String pic = UrlUtils.processUrl(msgCommIcon.sUrl);
                    String gif = UrlUtils.processUrl(msgCommIcon.sGifUrl);
                    if (!android.text.TextUtils.isEmpty(gif)) {
                        message.addSuffixIcon(gif);
                    } else if (!android.text.TextUtils.isEmpty(pic)) {
                        message.addSuffixIcon(pic);
                    }

                } else if (decoorationInfo.iViewType == 1) {
                    MsgCommDecoText msgCommDecoText = new MsgCommDecoText();
                    jceInputStream = new JceInputStream(decoorationInfo.vData);
                    msgCommDecoText.readFrom(jceInputStream);
                    StyledTextPendant text = new StyledTextPendant(msgCommDecoText);
                    SafeLists.add(message.suffixTexts, text);
                }

            }

            // Anchor mode overrides colours. Type 1 with a format uses the server font colour
            // unless the nickname is the system-message label, and type 3 gets a fixed opaque
            // colour. Any format then overwrites nickNameColor even when its value is -1, which
            // becomes 0xFFFFFFFF.
            if (isAnchorMode) {
                if (notice.tFormat != null && notice.iType == 0x1) {
                    if (!"系统消息".equals(message.nickName)) {
                        message.contentColor = 0xFF << 24 | notice.tFormat.iFontColor;
                    }
                } else if (notice.iType == 0x3) {
                    message.contentColor = 0xFFFCE981;
                }
                if (notice.tFormat != null) {
                    message.nickNameColor = 0xFF << 24 | notice.tFormat.iNickNameFontColor;
                }
            }
            String text = String.format(Locale.CHINA, "onMessageNotice, %s", message);
            LiveLog.log(TAG, text);
            ArkUtils.send(new InfoHolder(message));
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    /**
     * Handles only notices whose lPid equals the logged-in uid; for those it requests the item's
     * prop data when missing, then posts a NoticeHolder. Parse errors are not caught here and
     * propagate out of onCastPush.
     */
    public final void handleItemLotterySub(byte[] content) {
        ItemLotterySubNotice itemLotterySubNotice = new ItemLotterySubNotice();
        JceInputStream jceInputStream = new JceInputStream(content);
        itemLotterySubNotice.readFrom(jceInputStream);
        if (itemLotterySubNotice.lPid != LoginApi.getUid()) {
            return;
        }
        requestIfMissing(itemLotterySubNotice.iItemType);
        L.info(TAG, "onItemLotterySubNotify, %s", itemLotterySubNotice.toString());
        ArkUtils.send(new NoticeHolder(itemLotterySubNotice));
    }

    /**
     * Requests the item id list when the item is absent from the living props, or when it is
     * present there but findPropItem with the true flag does not find it; nothing is sent when
     * both lookups succeed.
     */
    private void requestIfMissing(int iItemType) {
        if (PropsManager.getInstance().getLivingPropItem(iItemType) == null) {
            ArkUtils.send(new IdListHolder(iItemType));
        } else {
            if (PropsManager.getInstance().findPropItem(iItemType, true) == null) {
                ArkUtils.send(new IdListHolder(iItemType));
            }
        }
    }

    /**
     * Forwards a role change only when the new user type is 2 or 3; a null parse result is
     * ignored.
     */
    public final void handleRoleChange(byte[] content) {
        AuditorRoleChangeNotice notice = WupHelper.parseJce(content, new AuditorRoleChangeNotice());
        if (notice == null) {
            return;
        }
        L.info(TAG, "onEnterLiveRoleNotice : %d", notice.iNewUserType);
        if (notice.iNewUserType == 3 || notice.iNewUserType == 2) {
            ArkUtils.send(new AuditorRoleHolder(notice));
        }
    }

    /**
     * rankListType comes from the event id, with 6239 giving LOVE_RANK and 6240 giving DISS_RANK;
     * the noble level override is applied before the GuestRankHolder is sent.
     */
    public final void handleGuestWeekRank(byte[] content, RankListType rankListType) {
        GuestWeekRankChangeBanner guestWeekRank = new GuestWeekRankChangeBanner();
        JceInputStream jceInputStream = new JceInputStream(content);
        guestWeekRank.readFrom(jceInputStream);
        NobleLevelInfo info = guestWeekRank.tNobleLevel;
        if(info != null && info.iAttrType == 66){
        	guestWeekRank.iNobleLevel = 0x7;
        }
    	
        ArkUtils.send(new GuestRankHolder(rankListType, guestWeekRank));
    }

    /**
     * Subject to the window cap; every decoded notice is logged, but those with iAwardMode 2 are
     * not forwarded.
     */
    public final void handleTvBarrage(byte[] content) {
        if (receiveCount > ConfigProperties.maxHandleMessageCount.get()) {
            messageLogger.log("reach max message count");
            return;
        }
        OnTVBarrageNotice onTVBarrageNotice = new OnTVBarrageNotice();
        JceInputStream jceInputStream = new JceInputStream(content);
        onTVBarrageNotice.readFrom(jceInputStream);
        LiveLog.logFormat(TAG, "onTVBarrageNotice, %s", onTVBarrageNotice.toString());
        if (onTVBarrageNotice.iAwardMode != 2) {
            ArkUtils.send(new TvBarrageHolder(onTVBarrageNotice));
        }
    }

    /**
     * Bus slot receiving a NameCountHolder: name becomes the message content and count the show
     * mode, while tid, sid and pid all take the logged-in uid.
     */
    @IASlot
    public void sendMessage(final NameCountHolder holder) {

        final UserId userId = UserApi.getUserId();
        final long uid = LoginApi.getUid();

        SendMessageReq req = new SendMessageReq();
        req.tUserId = userId;
        req.lTid = uid;
        req.lSid = uid;
        req.sContent = holder.name;
        req.iShowMode = holder.count;
        req.lPid = LoginApi.getUid();//用戶id

        new MsgboardWupInterface.SendMessageWup(req) {

            @Override
            public void onResponse(SendMessageRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                L.info(MessageReceiver.getTag(), "sendMessage->onResponse... ", response);
                // Only a non-null response with a non-zero status shows a tip; status 0x11 selects
                // the no-permission-to-send-emoticons text, and any other status selects the
                // generic send-failure text.
                if (response != null && response.iStatus != 0) {
                    final String msg;
                    if (response.iStatus == 0x11) {
                        msg = "无权限发送表情";
                    } else {
                        msg = "发送失败";
                    }
                    // When the monitor reports the application as not running, the tip goes
                    // through TipNotifier, posted on ArkValue.gMainHandler; otherwise a toast is
                    // shown.
                    if (!DisableOperationMonitor.getInstance().isApplicationRunning()) {
                        ArkValue.gMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                TipNotifier.showMessage(msg, true);
                            }
                        });
                    } else {
                        ArkToast.show(msg);
                    }
                }
            }

            // Network errors are only logged; the user sees no tip.
            @Override
            public void onError(VolleyError err) {
                super.onError(err);
                L.error(MessageReceiver.getTag(), "sendMessage->onError:%s ", err.getMessage());
            }

        }.execute();

    }

    @IASlot
    public void onSendRejectChatByUid(ChatInterface.Placeholder placeholder) {

        UserId userid = UserApi.getUserId();

        MuteRoomUserReq muteUserReq = new MuteRoomUserReq();
        muteUserReq.tId = userid;

        throw null;
    }


    /**
     * Result holder with a numeric code, a message that defaults to the empty string, and a list
     * of strings.
     */
    public static class TipsListResult implements NoProguard {
        public int code;
        public String message = "";
        public List<String> data;

    }


}
