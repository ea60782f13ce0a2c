/*
 * Turns live-room notices into items on a message board view: chat text, gift broadcasts, noble
 * and guardian promotions, rank changes, entry notices, system tips, lottery and barrage notices.
 * Each annotated handler checks its notice and filters it against the current uid, the channel sid
 * or the gift filter settings. It then builds a message item and calls addMessage on the
 * container, which is held through a weak reference. Gift broadcasts that pass the filter go to a
 * CoolDownHelper instead of straight to the view. onCreate registers the handlers, and onDestroy
 * unregisters them, stops the helper and sets the view reference to null, so handlers check that
 * reference before using it.
 */
package com.duowan.live.live.living.messageboard.newboard;

import android.text.TextUtils;

import com.duowan.HUYA.ContributionRankChangeBanner;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.HUYA.WeekRankChangeBanner;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.messageboard.RejectChatDialog;
import com.duowan.live.live.living.messageboard.ViewerMessage;
import com.duowan.live.live.living.messageboard.newboard.helper.CoolDownHelper;
import com.duowan.live.live.living.messageboard.newboard.messageitem.CangbaotuMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.ChatMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.ContributionChangeMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.EnterMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.GuardianPromotionMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.LotterySubMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.NoblePromotionMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.PropMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.SystemMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.TVBarrageMessage;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.props.Event_Props;
import com.duowan.live.one.module.props.IAEvent_Props;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.sdk.yyprotocol.game.GamePacket;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.module.yysdk.service.YYServiceModule;
import com.duowan.live.one.util.LUtil;
import com.dallevex.ciku.danmaku.DanmakuManager;
import com.dallevex.ciku.danmaku.model.DanmakuData;
import com.yy.hymedia.utils.FP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class NewMessagePresenter extends BasePresenter {
    private static final String TAG = "NewMessagePresenter";
    /**
     * Weak so the presenter does not keep the container alive; set to null in onDestroy, which is
     * why handlers test both mView and mView.get().
     */
    private WeakReference<NewMessageContainer> mView;
    /**
     * Created lazily on the first reject-chat click and reused for later clicks.
     */
    private RejectChatDialog mDialog;
    /**
     * Used as both width and height when IconLoader fetches chat prefix and suffix icons.
     */
    private static final int ICON_SIZE = 80;
    /**
     * Receives filtered gift broadcasts through push; started in the constructor and stopped in
     * onDestroy.
     */
    private final CoolDownHelper mCoolDownHelper;

    /**
     * The same container becomes the weakly held view and the cool-down helper's target; the
     * helper starts here, before onCreate registers any handlers.
     */
    public NewMessagePresenter(NewMessageContainer newMessageContainer) {
        mView = new WeakReference<>(newMessageContainer);
        mCoolDownHelper = new CoolDownHelper(newMessageContainer);
        mCoolDownHelper.start();
    }

    @Override
    public void onCreate() {
        // Must stay balanced with the unregister calls in onDestroy.
        SS.register(this);
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        SS.unregister(this);
        ArkUtils.unregister(this);
        mCoolDownHelper.stop();
        // From here on, handlers that check mView return early, including icon-download callbacks
        // that finish after destruction.
        mView = null;
    }

    /**
     * Builds the board item for one chat notice; it runs either directly from onPubText or later
     * from the icon download callback, so these checks also cover a presenter destroyed while
     * icons were loading.
     */
    private void pubTextImpl(final YYServiceCallback.PubTextNotice pubTextNotice) {
        if (null == mView
                || null == mView.get()
                || null == pubTextNotice
                || null == pubTextNotice.info) {
            L.error(TAG, "mView == null || pubTextNotice == null || pubTextNotice.info == null");
            return;
        }

        LUtil.info(TAG, String.format("onPubText, nickname=%s, text=%s", pubTextNotice.info.nickname, pubTextNotice.info.text));
        YYServiceModule.ChatText pubText = pubTextNotice.info;
        // A uid of -1 marks system text: nickname, a full-width colon, then text, so nickname
        // "Host" with text "hi" gives "Host：hi", while an empty nickname gives just "hi".
        if (pubText.uid == -1) { // system message
            String result = new StringBuilder().append(pubText.nickname).append(TextUtils.isEmpty(pubText.nickname) ? "" : "：").append(pubText.text).toString();
            SystemMessage message = new SystemMessage(result);
            mView.get().addMessage(message);
        } else {
            // Ordinary chat goes to the board and may also be mirrored to the danmaku overlay.
            ChatMessage message = new ChatMessage(pubText, Properties.pid2BadgeLogo);
            mView.get().addMessage(message);
            addDanmakuData(pubText);
        }
    }

    private void addDanmakuData(YYServiceModule.ChatText pubText) {
        if (pubText == null)
            return;
        // Only noble levels 4 through 7 inclusive are mirrored; level 3 or 8 stays board-only.
        if (pubText.nobleLevel >= 4 && pubText.nobleLevel <= 7) {
            DanmakuData danmakuData = new DanmakuData();
            danmakuData.level(pubText.nobleLevel)
                    .nickname(pubText.nickname)
                    .avatar(pubText.avaterUrl)
                    .content(pubText.text);

            DanmakuManager.getInstance().addDanmakuData(danmakuData);
        }
    }

    @IASlot
    public void onPubText(final YYServiceCallback.PubTextNotice pubTextNotice) {
        if (pubTextNotice == null || pubTextNotice.info == null) {
            L.error(TAG, "pubTextNotice == null || pubTextNotice.info == null");
            return;
        }
        // With neither icon list present the text is shown at once; otherwise showing waits until
        // the prefixIons and suffixIons downloads end.
        if (FP.empty(pubTextNotice.info.prefixIons) && FP.empty(pubTextNotice.info.suffixIons)) {
            pubTextImpl(pubTextNotice);
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        if (!FP.empty(pubTextNotice.info.prefixIons))
            urls.addAll(pubTextNotice.info.prefixIons);
        if (!FP.empty(pubTextNotice.info.suffixIons))
            urls.addAll(pubTextNotice.info.suffixIons);
        // onEnd calls pubTextImpl whatever isDownload reports, so a failed download still shows
        // the message, only later.
        IconLoader.getInstance().downloadIcons(urls, ICON_SIZE, ICON_SIZE, new IconLoader.DownloadListener() {
            @Override
            public void onEnd(boolean isDownload) {
                pubTextImpl(pubTextNotice);
            }
        });
    }

    @IASlot
    public void onGiftSubBroadcastNotice(YYServiceCallback.GiftSubBroadcastNotice notice) {
        // Only mView itself is tested here; mView.get() is tested just before queuing, after the
        // filter work.
        if (null == mView || null == notice || null == notice.info) {
            L.error(TAG, "mView == null || sendGameItemSuccess == null || sendGameItemSuccess.info == null");
            return;
        }
        SendItemSubBroadcastPacket item = notice.info;
        LUtil.info(TAG, String.format(Locale.US, "onSendGameItemSuccess, mSenderNick=%s, mItemType=%d, mItemCount=%d",
                item.sSenderNick, item.iItemType, item.iItemCount));
        /**
         * 根据礼物ID获取礼物信息
         */
        PropItem propItemWithoutRes = PropsMgr.instance().getPropsItemById(item.getIItemType());
        // Unknown item types are dropped, since their bean value cannot be computed.
        if (propItemWithoutRes == null) {
            L.debug(TAG, "propItemWithoutRes is null");
            return;
        }
        //计算道具的金豆总数
        long propGold = 0;
        // Only paid sends, with a non-empty strPayId, get a value; others keep propGold at 0. The
        // cast to long comes before the multiply, so large counts do not overflow int: 100 green
        // beans per item times a group count of 5 gives 500.
        if (!TextUtils.isEmpty(item.strPayId)) {
            propGold = (long) propItemWithoutRes.getGreenBean() * item.getIItemCountByGroup();
        }
        //过滤金豆大于0以及值大于主播设定的值的道具赠送信息
        if (ChannelConfig.getGiftMessageFilterMode() == 1 && propGold <= 0) {
            // Filter mode 1 drops any gift worth no beans, so unpaid gifts never reach the board.
            return;
        }
        // Mode 2 needs propGold of at least the configured amount times 1000: with a setting of 1,
        // the 500-bean gift above is dropped and a 1000-bean gift passes; a setting of 0 keeps
        // everything, unpaid gifts included. Other modes apply no filter.
        if (ChannelConfig.getGiftMessageFilterMode() == 2 && propGold < ChannelConfig.getGiftMessageFilterMoney() * 1000) {
            return;
        }
        //添加到CoolDown池子
        if (mView.get() != null) {
            // Gifts passing the filter are queued in the cool-down helper rather than handed to
            // addMessage directly.
            mCoolDownHelper.push(item);
        }
    }

    @IAEvent_Props(Event_Props.SendItemServiceBroadcast)
    public void onSendItemServiceBroadcast(GamePacket.SendItemNotify notify) {
        // Only gift notices whose receiver uid equals the current uid are shown.
        if (mView == null
                || Properties.uid.get() != notify.mReciverUid) {
            return;
        }
        // Copies the game packet fields into the broadcast packet type that PropMessage takes,
        // with an empty sender icon; unlike onGiftSubBroadcastNotice there is no bean filter and
        // no cool-down queue.
        SendItemSubBroadcastPacket info = new SendItemSubBroadcastPacket();
        info.sSenderNick = notify.mSenderName;
        info.lSenderUid = notify.mSenderUid;
        info.iItemType = notify.mItemType;
        info.iItemCountByGroup = notify.mItemCountByGroup;
        info.iItemGroup = notify.mItemGroup;
        info.iSenderIcon = "";
        if (mView.get() != null) {
            PropMessage itemMessage = new PropMessage(info,false);
            mView.get().addMessage(itemMessage);
        }
    }

    @IASlot(executorID = 1)
    public void onClickMessageItem(LiveEvent.RejectChat chatMessage) {
        if (null == mView
                || null == mView.get()) {
            return;
        }
        if (mDialog == null) {
            // Uses the container's context, so the dialog is tied to the view that existed on the
            // first click.
            mDialog = new RejectChatDialog(mView.get().getContext());
        }
        // Only nickname, message text and uid come from the clicked message; every other
        // constructor argument is zero, null or false.
        mDialog.showWithChatMessage(new ViewerMessage.ChatMessage(chatMessage.message.mNickname, null, 0,
                chatMessage.message.mMessage, false, 0, false, chatMessage.message.mUid, 0, 0, 0, 0, null, 0, null, null));
    }

    @IASlot(executorID = 1)
    public void showMsgBg(LiveInterface.ShowMsgBg showMsgBg) {
        if (null == mView) {
            return;
        }
    }

    @IASlot
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice newNobleNotice) {
        if (null == mView || null == mView.get() || null == newNobleNotice || newNobleNotice.nobleNotice == null) {
            return;
        }
        NobleBase nobleBase = newNobleNotice.nobleNotice.tNobleInfo;
        if (nobleBase == null) {
            return;
        }
        // Noble promotions whose lSid differs from the current channel sid are dropped.
        boolean isChannel = nobleBase.lSid == Properties.channelSid.get();
        if (!isChannel) {
            L.debug(TAG, "is not this channel, drop out it.");
            return;
        }
        NoblePromotionMessage info = new NoblePromotionMessage(nobleBase);
        mView.get().addMessage(info);
    }

    @IASlot
    public void onNewGuardianNotice(YYServiceCallback.NewGuardianNotice newGuardianNotice) {
        if (null == mView || null == mView.get() || null == newGuardianNotice || newGuardianNotice.info == null) {
            return;
        }
        // Guardian promotions are shown only when the notice's lUid is the current user.
        if (newGuardianNotice.info.lUid != Properties.uid.get()) {
            return;
        }
        GuardianPromotionMessage info = new GuardianPromotionMessage(newGuardianNotice.info);
        mView.get().addMessage(info);

    }

    @IASlot
    public void onLiveRoleChangeNotice(YYServiceCallback.onLiveRoleChangeNotice notice) {
        if (null == mView || null == mView.get() || null == notice || notice.getAuditorRoleChangeNotice() == null) {
            return;
        }
        String systemTips = BaseApp.gContext.getResources().getString(R.string.living_system_tips);
        // The text is the localized system-tips prefix, a space, then the server's sSystemTips.
        mView.get().addMessage(new SystemMessage(systemTips + " " + notice.getAuditorRoleChangeNotice().sSystemTips));
    }

    @IASlot
    public void onSpecialUserEnterMsgNotice(YYServiceCallback.SpecialUserEnterMsgNotice specialUserEnterMsgNotice) {
        if (null == mView || null == mView.get() || null == specialUserEnterMsgNotice || specialUserEnterMsgNotice.info == null) {
            return;
        }
        mView.get().addMessage(new EnterMessage(specialUserEnterMsgNotice.info));
    }

    @IASlot
    public void onWeekContributeRankChange(YYServiceCallback.OnWeekRankChange event) {
        if (null == mView || mView.get() == null) {
            return;
        }
        if (event == null) {
            L.debug(TAG, "[onWeekContributeRankChange] event is null");
            return;
        }
        WeekRankChangeBanner changeBanner = event.getRankChangeBanner();
        if (changeBanner == null) {
            L.debug(TAG, "[onWeekContributeRankChange] WeekRankChangeBanner is null");
            return;
        }
        // Only banners whose pid equals the current uid are shown; weekly changes are built with 2
        // and total changes with 1.
        if (changeBanner.getLPid() != Properties.uid.get()) {
            L.debug(TAG, "[onWeekContributeRankChange] changeBanner.pid=%d, current pid=%d",
                    changeBanner.getLPid(), Properties.uid.get());
            return;
        }
        mView.get().addMessage(new ContributionChangeMessage(changeBanner, 2));
    }

    @IASlot
    public void onTotalContributeRankChange(YYServiceCallback.OnContributionRankChange event) {
        if (null == mView || null == mView.get()) {
            return;
        }

        if (event == null) {
            L.debug(TAG, "[onTotalContributeRankChange] event is null");
            return;
        }
        ContributionRankChangeBanner changeBanner = event.getRankChangeBanner();
        if (changeBanner == null) {
            L.debug(TAG, "[onTotalContributeRankChange] ContributionRankChangeBanner is null");
            return;
        }
        if (changeBanner.getLPid() != Properties.uid.get()) {
            L.debug(TAG, "[onTotalContributeRankChange] changeBanner.pid=%d, current pid=%d",
                    changeBanner.getLPid(), Properties.uid.get());
            return;
        }
        ViewerMessage.ContributeRankChangeMessage contributeRankChangeMessage
                = new ViewerMessage.ContributeRankChangeMessage(1, changeBanner.getSNickName(), changeBanner.getIRank(), changeBanner.getINobleLevel());
        // The total banner's nickname, rank and noble level are copied into a WeekRankChangeBanner
        // so the same ContributionChangeMessage type, given 1, can render it.
        WeekRankChangeBanner data = new WeekRankChangeBanner();
        data.sNickName = changeBanner.getSNickName();
        data.iRank = changeBanner.getIRank();
        data.iNobleLevel = changeBanner.getINobleLevel();
        mView.get().addMessage(new ContributionChangeMessage(data, 1));
    }

    @IASlot
    public void muteRoomUserRsp(LiveCallback.MuteUserRsp muteUserRsp) {
        if (null == mView || null == mView.get()) {
            return;
        }
        // Only a retCode of 0 posts the response msg to the board; other codes add nothing.
        if (muteUserRsp.retCode == 0) {
            SystemMessage info = new SystemMessage(muteUserRsp.msg);
            mView.get().addMessage(info);
        }
    }

    @IASlot
    //预约时候的系统消息
    public void onClickMessageItem(YYServiceCallback.SubscribePresenterNotice notice) {
        if (notice == null || notice.nickList == null || notice.nickList.isEmpty()) {
            return;
        }

        if (null == mView || null == mView.get()) {
            return;
        }

        // Adds one system line per non-empty nickname, each formatted into the
        // subscribe_presenter_notice string; empty entries are skipped.
        for (String nick : notice.nickList) {
            if (!TextUtils.isEmpty(nick)) {
                String systemMessage = BaseApp.gContext.getString(R.string.subscribe_presenter_notice, nick);
                SystemMessage message = new SystemMessage(systemMessage);
                mView.get().addMessage(message);
            }
        }
    }

    @IASlot
    public void onTreasureResultMsg(YYServiceCallback.TreasureResultMsg msg) {
        if (mView == null || mView.get() == null) {
            return;
        }
        mView.get().addMessage(new CangbaotuMessage(msg.awardUser));
    }

    @IASlot(executorID = 1)
    public void onBigText(LiveEvent.BigText bigText) {
        if (mView == null || mView.get() == null) {
            return;
        }
        // Refreshes the existing items rather than adding a message.
        mView.get().notifyAdapter();
    }

    @IASlot
    public void onSendGameItemSuccess(YYServiceCallback.OnTVBarrageNotice notice) {

        if (mView == null || mView.get() == null) {
            return;
        }
        if (null == notice || null == notice.info) {
            return;
        }
        // Built with the same Properties.pid2BadgeLogo value that chat messages use.
        mView.get().addMessage(new TVBarrageMessage(notice.info, Properties.pid2BadgeLogo));
    }

    @IASlot
    public void onItemLotterySubNotify(YYServiceCallback.ItemLotterySubNotify notify){
        if (mView == null || mView.get() == null) {
            return;
        }
        if (null == notify || null == notify.notice) {
            return;
        }
        // Added directly, without filtering by uid or channel.
        mView.get().addMessage(new LotterySubMessage(notify.notice));
    }
}
