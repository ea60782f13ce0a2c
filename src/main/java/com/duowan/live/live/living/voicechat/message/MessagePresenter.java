/*
 * Turns live-room broadcast notices (chat, dynamic emoticons, gifts, special-user entries, noble
 * and guardian purchases, mute results, rank changes, lotteries, treasure prizes and hat changes)
 * into message items and appends them to a MessageContainer. onCreate registers the presenter with
 * SS and ArkUtils so its @IASlot methods receive events, and onDestroy unregisters it. The
 * container is held through a WeakReference in mView, and checkView must pass before it is used.
 * Most handlers build the item on the calling thread and hand only the addItem call to
 * BaseApp.runAsync, checking the view again inside the runnable. The handlers declared with
 * executorID = 1 add their item directly. The only other shared state is a reject-chat dialog that
 * is created lazily and released in onDestroy.
 */
package com.duowan.live.live.living.voicechat.message;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.duowan.HUYA.AwardUser;
import com.duowan.HUYA.DecorationInfoRsp;
import com.duowan.HUYA.ExpressionEmoticon;
import com.duowan.HUYA.ExpressionEmoticonMsg;
import com.duowan.HUYA.ExpressionEmoticonNotice;
import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.HUYA.RankListType;
import com.duowan.HUYA.GuestWeekRankChangeBanner;
import com.duowan.HUYA.ItemLotterySubNotice;
import com.duowan.HUYA.MessageNotice;
import com.duowan.HUYA.NobleBase;
import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.HUYA.SenderInfo;
import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.HUYA.WeekRankChangeBanner;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.kiwi.base.smile.DefaultSmile;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.emoticon.EmoticonManager;
import com.duowan.live.live.living.messageboard.RejectChatDialog;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;
import com.duowan.live.live.living.voicechat.message.item.ChatMessage;
import com.duowan.live.live.living.voicechat.message.item.EnterMessage;
import com.duowan.live.live.living.voicechat.message.item.GiftMessage;
import com.duowan.live.live.living.voicechat.message.item.IMessageItem;
import com.duowan.live.live.living.voicechat.message.item.LotterySubMessage;
import com.duowan.live.live.living.voicechat.message.item.RankMessage;
import com.duowan.live.live.living.voicechat.message.item.SystemMessage;
import com.duowan.live.live.living.voicechat.message.item.TipsMessage;
import com.duowan.live.live.living.voicechat.message.item.UiCommon;
import com.duowan.live.live.living.voicechat.message.item.WebpDynamicEmoticonMessage;
import com.duowan.live.live.living.voicechat.message.model.ChatData;
import com.duowan.live.live.living.voicechat.message.model.DynamicEmoticonData;
import com.duowan.live.live.living.voicechat.message.model.GiftData;
import com.duowan.live.live.living.voicechat.message.model.LotteryData;
import com.duowan.live.live.living.voicechat.message.model.UserData;
import com.duowan.live.live.living.voicechat.message.pendant.ResourcePendant;
import com.duowan.live.live.living.voicechat.message.utils.PendantUtil;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;

import java.lang.ref.WeakReference;

class MessagePresenter extends BasePresenter {
    private static final String TAG = "MessagePresenter";

    /**
     * Weak so the presenter does not keep the container alive. It is set to null in onDestroy, so
     * every later use must go through checkView or a null test.
     */
    private WeakReference<MessageContainer> mView;
    /**
     * Created on the first reject-chat event and reused for later ones. onDestroy dismisses and
     * clears it.
     */
    private RejectChatDialog mDialog = null;
    /**
     * Packed ARGB colour int, applied over the whole text of the noble and guardian announcements.
     */
    private static final int COLOR_VIP_ENTER_TEXT = -3951105;

    MessagePresenter(MessageContainer view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {
        // Registration is what routes the @IASlot events to this object. Each call here is paired
        // with an unregister in onDestroy.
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
        // Runnables already queued by the handlers may still run after this. With mView null,
        // their checkView fails and the item is dropped instead of reaching a destroyed container.
        mView = null;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * True only while the presenter has not been destroyed and the container has not been
     * collected. Each call re-reads the weak reference, so the result is good only for the moment
     * it is made.
     */
    private boolean checkView() {
        return !(mView == null || mView.get() == null);
    }

    /****
     * 发言
     *****/
    @IASlot
    public void onMessageNotice(YYServiceCallback.OnMessageNotice notice) {
        // A callback with no payload is ignored.
        if (notice.notice != null) {
            final MessageNotice info = notice.notice;

            final IMessageItem messageItem;
            // Missing user info, or a uid of -1, makes the notice a plain SystemMessage built from
            // the raw content, without nick, avatar or decorations.
            if (null != info.tUserInfo && info.tUserInfo.lUid != -1) {
                final ChatData chatData = new ChatData();
                chatData.uid = info.getTUserInfo().getLUid();
                chatData.nick = info.getTUserInfo().getSNickName();
                chatData.avatar = info.getTUserInfo().getSAvatarUrl();
                // Copies the server's prefix and suffix decoration lists into the chat data so the
                // item can show them next to the nick.
                PendantUtil.setData(info.getVDecorationPrefix(), info.getVDecorationSuffix(), chatData);

                // Only type 1 carries a font colour. OR-ing with 0xFF000000 forces full alpha, so
                // a server value of 0x00FF00 becomes 0xFF00FF00. Other types keep ChatData's
                // default fontColor.
                if (info.tFormat != null && info.iType == 1) { // bullet screen use color
                    chatData.fontColor = 0xFF000000 | info.tFormat.iFontColor;
                }

                // The text is styled with the chosen colour and passed through
                // DefaultSmile.matchText. The result is then wrapped in a builder, because
                // ChatData.message takes a SpannableStringBuilder.
                SpannableString spannableString = UiCommon.messageSpan(info.getSContent(),
                        chatData.fontColor == -1 ?
                                -1 : chatData.fontColor);
                DefaultSmile.matchText(BaseApp.gContext, spannableString);
                SpannableStringBuilder content = new SpannableStringBuilder(spannableString);
                chatData.message = content;
                messageItem = new ChatMessage(chatData);
            } else {
                messageItem = new SystemMessage(info.sContent);
            }

            // The item is fully built before posting; only the container update is deferred. The
            // view is checked inside the runnable because the presenter may be destroyed before it
            // runs.
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (checkView()) {
                        mView.get().addItem(messageItem);
                    }
                }
            });
        }
    }

    /****
     * 表情消息
     *****/
    @IASlot
    public void onEmoticonMessageNotice(YYServiceCallback.EmoticonMessageNotice notice) {
        // Returns early when there is no payload, an empty emoticon list, or an id EmoticonManager
        // does not know. In those cases nothing is shown.
        if (notice.notice == null) {
            return;
        }
        ExpressionEmoticonNotice emoticonNotice = notice.notice;
        if (emoticonNotice.vEmoticon == null || emoticonNotice.vEmoticon.isEmpty()) {
            return;
        }
        // Only the first emoticon in the list is used; any further entries are ignored.
        ExpressionEmoticonMsg msg = emoticonNotice.vEmoticon.get(0);
        final ExpressionEmoticon emoticon = EmoticonManager.getInstance().getDynamicEmoticon(msg.sEmoticonId);
        if (emoticon == null) {
            return;
        }
        final DynamicEmoticonData emoticonData = new DynamicEmoticonData();

        DecorationInfoRsp decorationInfoRsp = emoticonNotice.tDecoration;
        UserData userData = new UserData();
        // Without decoration or sender info, userData keeps its defaults and the emoticon is still
        // posted, just without nick, avatar or pendants.
        if (decorationInfoRsp != null) {
            if (decorationInfoRsp.tUserInfo != null) {
                SenderInfo senderInfo = decorationInfoRsp.tUserInfo;
                userData.avatar = senderInfo.sAvatarUrl;
                userData.nick = senderInfo.sNickName;
                userData.uid = senderInfo.lUid;
                PendantUtil.setData(decorationInfoRsp.getVDecorationPrefix(), decorationInfoRsp.getVDecorationSuffix(), userData);
            }
        }
        emoticonData.userData = userData;
        emoticonData.emoticonId = emoticon.sId;
        emoticonData.webpUrl = EmoticonManager.getInstance().getWebpUrl(emoticon);
        emoticonData.frameIdx = msg.iFrameIdx;
        // The local result path is looked up from the emoticon and the message's frame index, so
        // it depends on the frame the notice carries, not only on the emoticon.
        emoticonData.resultUrl = EmoticonManager.getInstance().getLocalPathInIndex(emoticon, msg.iFrameIdx);
        final IMessageItem messageItem = new WebpDynamicEmoticonMessage(emoticonData);

        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (checkView()) {
                    mView.get().addItem(messageItem);
                }
            }
        });
    }

    /****
     * 系统消息
     */
    @IASlot(executorID = 1)
    public void onSystemMessageEvent(MessageEvent.SystemMessageEvent systemMessageEvent) {
        // Runs on executor 1 and adds to the container directly, without the runAsync hop the
        // other handlers use.
        if (checkView()) {
            mView.get().addItem(new SystemMessage(systemMessageEvent.message));
        }
    }

    /****
     * 礼物消息
     */
    @IASlot
    public void onSendGameItemSuccess(YYServiceCallback.GiftSubBroadcastNotice notice) {
        // Nothing is posted for a broadcast without a packet. The sender icon field fills the
        // avatar.
        if (notice.info != null) {
            final SendItemSubBroadcastPacket info = notice.info;
            final GiftData giftData = new GiftData();
            giftData.uid = info.getLSenderUid();
            giftData.nick = info.getSSenderNick();
            giftData.avatar = info.getISenderIcon();
            giftData.giftCount = info.getIItemCount();
            giftData.receiverName = info.getSPresenterNick();
            giftData.giftId = info.getIItemType();
            giftData.giftName = info.getSPropsName();

            // Decorations are optional here. Without user info the gift message is shown with no
            // pendants.
            if (info.getUserInfo() != null) {
                PendantUtil.setData(info.getUserInfo().getVDecorationPrefix(),
                        info.getUserInfo().getVDecorationSuffix(), giftData);
            }

            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (checkView()) {
                        mView.get().addItem(new GiftMessage(giftData));
                    }
                }
            });
        }
    }

    @IASlot
    public void onSpecialUserEnterMsgNotice(final YYServiceCallback.SpecialUserEnterMsgNotice specialUserEnterMsgNotice) {
        if (null != specialUserEnterMsgNotice.info) {
            SpecialUserEnterMsg enterInfo = specialUserEnterMsgNotice.info;
            final UserData userData = new UserData();

            userData.uid = enterInfo.getLUid();
            userData.nick = enterInfo.getSNickName();
            userData.nobelLevel = enterInfo.getINobleLevel();

            // The avatar is filled only when the decoration info has user info. The nick and noble
            // level come from the enter message itself.
            if (null != enterInfo.getTDecorationInfo()) {
                if (null != enterInfo.getTDecorationInfo().getTUserInfo()) {
                    userData.avatar = enterInfo.getTDecorationInfo().getTUserInfo().getSAvatarUrl();
                }

                PendantUtil.setData(enterInfo.getTDecorationInfo().getVDecorationPrefix(),
                        enterInfo.getTDecorationInfo().getVDecorationSuffix(), userData);
            }

            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (checkView()) {
                        mView.get().addItem(new EnterMessage(userData));
                    }
                }
            });
        }
    }

    /****
     * 贵族消息
     */
    @IASlot(executorID = 1)
    public void onNewNobleNotice(YYServiceCallback.NewNobleNotice newNobleNotice) {
        // Only the outer reference is tested here; the runnable's checkView covers a collected
        // container. Notices whose sid differs from the current channel's Properties.channelSid
        // are dropped.
        if (mView != null
                && null != newNobleNotice
                && null != newNobleNotice.nobleNotice
                && null != newNobleNotice.nobleNotice.tNobleInfo
                && newNobleNotice.nobleNotice.tNobleInfo.getLSid() == Properties.channelSid.get()) {
            final NobleBase nobleBase = newNobleNotice.nobleNotice.tNobleInfo;
            final ChatData chatData = new ChatData();
            chatData.uid = nobleBase.lUid;
            chatData.nick = nobleBase.sNickName;
            chatData.avatar = nobleBase.sLogoUrl;
            chatData.nobelLevel = nobleBase.iLevel;

            PendantUtil.setData(nobleBase.getVDecorationPrefix(), nobleBase.getVDecorationSuffix(), chatData);

            String showText = "";

            // Flag 1 selects the "become" text with the noble name, and flag 2 the "renew" text
            // with the name and months. Any other flag leaves showText empty, and a chat item with
            // empty text is still posted.
            if (nobleBase.iOpenFlag == 1) {
                showText = BaseApp.gContext.getResources().getString(R.string.living_noble_become_level, nobleBase.sName);
            } else if (nobleBase.iOpenFlag == 2) {
                showText = BaseApp.gContext.getResources().getString(R.string.living_noble_renew_level, nobleBase.sName, nobleBase.iMonths);
            }

            SpannableString spannableString = new SpannableString(showText);
            // The span covers the whole string. For an empty string it is the range 0 to 0.
            spannableString.setSpan(new ForegroundColorSpan(COLOR_VIP_ENTER_TEXT), 0, showText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder content = new SpannableStringBuilder(spannableString);
            chatData.message = content;
            final IMessageItem messageItem = new ChatMessage(chatData);
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (checkView()) {
                        mView.get().addItem(messageItem);
                    }
                }
            });
        }
    }

    @IASlot
    public void onNewGuardianNotice(YYServiceCallback.NewGuardianNotice newGuardianNotice) {
        // Accepted only when the notice's lUid equals the current user's Properties.uid. Guardian
        // notices meant for other users are ignored.
        if (mView != null
                && newGuardianNotice != null
                && null != newGuardianNotice.info
                && newGuardianNotice.info.lUid == Properties.uid.get()) {
            final GuardianPresenterInfoNotice info = newGuardianNotice.info;
            final ChatData chatData = new ChatData();

            chatData.uid = info.lGuardianUid;
            chatData.nick = info.sGuardianNick;
            chatData.avatar = info.sGuardianLogo;
            chatData.nobelLevel = info.iNobleLevel;

            StringBuilder stringBuilder = new StringBuilder();
            // An iLastLevel of 0 means a first purchase and picks the "open" string. Any other
            // value picks "renewals".
            stringBuilder.append(BaseApp.gContext.getString(info.iLastLevel == 0 ? R.string.open : R.string.renewals));
            stringBuilder.append(" ");
            stringBuilder.append(BaseApp.gContext.getString(R.string.voice_chat_guardian));
            stringBuilder.append(" * ");
            // Integer division turns days into whole months: 90 days gives 3, 45 gives 1, and
            // fewer than 30 gives 0.
            stringBuilder.append(info.iOpenDays / 30);
            String showText = stringBuilder.toString();

            SpannableString spannableString = new SpannableString(showText);
            spannableString.setSpan(new ForegroundColorSpan(COLOR_VIP_ENTER_TEXT), 0, showText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder content = new SpannableStringBuilder(spannableString);
            chatData.message = content;

            // Unlike the other handlers, no server decorations are applied. The prefix pendants
            // get a fixed guard icon resource keyed "guard".
            chatData.prefixPendants.add(new ResourcePendant("guard", R.drawable.fans_guard_icon));

            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (checkView()) {
                        mView.get().addItem(new ChatMessage(chatData));
                    }
                }
            });
        }
    }

    /*****
     * 禁言回调
     */
    @IASlot(executorID = 1)
    public void muteRoomUserRsp(final LiveCallback.MuteUserRsp muteUserRsp) {
        // The mute response text is shown verbatim as a system message, added directly on executor
        // 1.
        if (checkView()) {
            mView.get().addItem(new SystemMessage(muteUserRsp.msg));
        }
    }

    /*****
     * 弹出举报框
     */
    @IASlot(executorID = 1)
    public void onRejectChat(final LiveEvent.RejectChat chatMessage) {
        if (checkView()) {
            // The dialog is built once with the container's context and reused. Later events only
            // refill it with the uid, nickname and text of the reported message.
            if (mDialog == null) {
                mDialog = new RejectChatDialog(mView.get().getContext());
            }
            mDialog.showWithChatMessage(chatMessage.message.mUid, chatMessage.message.mNickname, chatMessage.message.mMessage);
        }
    }

    /**
     * 周排行榜变化通知
     */
    @IASlot(executorID = 1)
    public void onWeekContributeRankChange(YYServiceCallback.OnWeekRankChange notice) {
        if (checkView() && notice.getRankChangeBanner() != null) {
            WeekRankChangeBanner changeBanner = notice.getRankChangeBanner();
            // Banners for other presenters are logged at debug level and dropped, so only rank
            // changes for the current user appear.
            if (changeBanner.getLPid() != Properties.uid.get()) {
                L.debug("MessagePresenter", "onWeekContributeRankChange come pid=%d, mine pid=%d", changeBanner.getLPid(), Properties.uid.get());
                return;
            }
            // Type 0 marks the contribution rank, as opposed to the 1 and 2 used for the
            // love-state ranks below.
            RankMessage message = new RankMessage(changeBanner.getSNickName(), changeBanner.getIRank(), 0);
            mView.get().addItem(message);
        }
    }

    /**
     * 心动主播周排行榜变化通知
     */
    @IASlot(executorID = 1)
    public void onPresenterLoveStateWeekRankChangeNotify(YYServiceCallback.PresenterLoveStateWeekRankChangeNotify notice) {
        if (checkView() && notice.changeNotify != null) {
            GuestWeekRankChangeBanner changeBanner = notice.changeNotify;
            if (changeBanner.getLPid() != Properties.uid.get()) {
                L.debug("MessagePresenter", "onPresenterLoveStateWeekRankChangeNotify come pid=%d, mine pid=%d", changeBanner.getLPid(), Properties.uid.get());
                return;
            }
            // LOVE_RANK maps to 1, and every other rank list type maps to 2.
            int type = RankListType.LOVE_RANK.equals(notice.type) ? 1 : 2;
            RankMessage message = new RankMessage(changeBanner.getSNickName(), changeBanner.getIRank(), type);
            mView.get().addItem(message);
        }
    }

    @IASlot
    public void onItemLotterySubNotify(YYServiceCallback.ItemLotterySubNotify notify) {
        // The same test as checkView, plus guards for a null callback or payload. It is repeated
        // in the runnable because the view can go away before posting.
        if (mView == null || mView.get() == null || notify == null || notify.notice == null) {
            return;
        }

        final ItemLotterySubNotice notice = notify.notice;
        LotteryData item = new LotteryData();
        item.nick = notice.sSenderNick;
        item.avatar = notice.sSenderIcon;
        item.uid = notice.lSenderUid;
        // The winning item type and count go into the mWinning fields. The item actually sent,
        // with its count, goes into the mLotteryItem fields.
        item.mWinningItemType = notice.iLotteryItemType;
        item.mWinningNum = notice.iLotteryItemCount;
        item.mLotteryItemType = notice.iItemType;
        item.mLotteryItemCount = notice.iItemCount;
        item.mGiftReceiverNick = notice.sPidNick;
        final LotterySubMessage message = new LotterySubMessage(item);

        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (checkView()) {
                    mView.get().addItem(message);
                }
            }
        });
    }

    @IASlot
    public void onTreasureResultMsg(YYServiceCallback.TreasureResultMsg msg) {
        final AwardUser awardUser = msg.awardUser;
        final StringBuilder builder = new StringBuilder();
        // The text reads nick, the "got gift" string and the prize name, separated by single
        // spaces. The nick is passed through MessageBindHelper.validNick first.
        builder.append(MessageBindHelper.validNick(awardUser.sUserNick));
        builder.append(" ");
        builder.append(BaseApp.gContext.getString(R.string.got_gift));
        builder.append(" ");
        builder.append(awardUser.sPrizeName);
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (checkView()) {
                    mView.get().addItem(new TipsMessage(builder.toString()));
                }
            }
        });
    }

    @IASlot
    public void onHatChangeNotice(YYServiceCallback.VoiceChatHatChangeNotice msg) {
        // Produces "nick: content". For example, nick "A" with content "hi" gives "A: hi", which
        // is posted as a tips message.
        final StringBuilder builder = new StringBuilder();
        builder.append(msg.sNickName);
        builder.append(":");
        builder.append(" ");
        builder.append(msg.sContent);
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (checkView()) {
                    mView.get().addItem(new TipsMessage(builder.toString()));
                }
            }
        });
    }
}
