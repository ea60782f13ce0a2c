package com.dallevex.messageboard.presenter;

import android.text.TextUtils;

import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.BasePresenter;
import com.dallevex.callback.CommonNobleCallback;
import com.dallevex.messageboard.MessageReceiver;
import com.dallevex.messageboard.api.FirstMessageCallback;
import com.dallevex.messageboard.api.ISpeechApi;

import java.lang.ref.WeakReference;

import app.bean.ChatMessage;
import app.bean.DecoderMessage;
import app.chat.notice.ChatMessageItem;
import app.chat.notice.EnterRoomMessage;
import app.chat.notice.LotterySubMessage;
import app.chat.notice.MessageItem;
import app.chat.notice.SendItemMessage;
import app.chat.notice.SystemMessage;
import app.chat.notice.TvBarrageMessage;
import notice.bean.EnterBannerHolder;
import notice.bean.InfoHolder;
import notice.bean.NoticeHolder;
import notice.bean.TvBarrageHolder;

/**
 * Turns what the receivers post (chat lines, user entries, gifts, TV barrages, lottery notices) into board
 * items on the attached view. From onCreate to onDestroy it listens, also while the view is
 * paused: the view keeps the items until it shows them.
 * In tool mode the hide-tool callback decides which kinds are shown; each item it hides is
 * counted through updateHideNews.
 */
public class MessagePresenter extends BasePresenter {

    private static final String TAG = "MessagePresenter";

    /** Gift items shown after startGiftCountdown before GiftCountCallback is told. */
    public static final int GIFT_COUNT_LIMIT = 10;

    /**
     * Lets a tool view choose which kinds of messages it shows, and counts the hidden ones.
     */
    public interface HideToolCallback {
        boolean disableEnterPush();

        boolean disableFreePush();

        boolean disableUserPush();

        boolean enableGamePush();

        void hideTool();

        void resetHideMsgNumber();

        void updateHideNews(int count);
    }

    public interface GiftCountCallback {
        void onGiftCountReached();
    }

    private WeakReference<IMessageInterface> mView;
    private boolean mToolMode = false;
    private boolean mNoticeEnabled = true;
    private HideToolCallback mHideToolCallback;
    private GiftCountCallback mGiftCountCallback;
    private ISpeechApi mSpeechApi;
    private FirstMessageCallback mFirstMessageCallback;
    private boolean mFirstMessageSent = false;
    /** -1 while no countdown runs. */
    private int mGiftCount = -1;

    public MessagePresenter(IMessageInterface view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mHideToolCallback != null) {
            mHideToolCallback.resetHideMsgNumber();
        }
        ArkUtils.register(this);
        // the room's pushes (chat lines, gifts, entries) and the anchor's own chat lines go
        // through the receiver while a board shows them (anchor mode: this is the anchor's app)
        MessageReceiver.getInstance().start(true);
    }

    @Override
    public void onDestroy() {
        MessageReceiver.getInstance().stop();
        ArkUtils.unregister(this);
        super.onDestroy();
        mView = new WeakReference<>(null);
        mSpeechApi = null;
        mGiftCountCallback = null;
    }

    public boolean getToolMode() {
        return mToolMode;
    }

    public void setToolMode(boolean toolMode) {
        mToolMode = toolMode;
    }

    /**
     * Whether gifts, barrages and lottery notices are shown; chat lines always are.
     */
    public boolean getNoticeEnabled() {
        return mNoticeEnabled;
    }

    public void setNoticeEnabled(boolean noticeEnabled) {
        mNoticeEnabled = noticeEnabled;
    }

    public void setHideToolCallback(HideToolCallback callback) {
        mHideToolCallback = callback;
    }

    public void setGiftCountCallback(GiftCountCallback callback) {
        mGiftCountCallback = callback;
    }

    public void setSpeechApi(ISpeechApi speechApi) {
        mSpeechApi = speechApi;
    }

    public void setFirstMessageCallback(FirstMessageCallback callback) {
        mFirstMessageCallback = callback;
        mFirstMessageSent = false;
    }

    /**
     * Starts counting shown gift items; the gift-count callback is told once GIFT_COUNT_LIMIT is
     * reached.
     */
    public void startGiftCountdown() {
        mGiftCount = 0;
    }

    @IASlot(executorID = 1)
    public void onInfo(InfoHolder holder) {
        DecoderMessage info = holder == null ? null : holder.info;
        if (info == null) {
            return;
        }
        // Negative ids are the board's own lines (start, share).
        if (info.id < 0) {
            add(new SystemMessage(info.content));
            return;
        }
        if (mToolMode && mHideToolCallback != null && mHideToolCallback.disableUserPush()) {
            mHideToolCallback.updateHideNews(1);
            return;
        }
        add(new ChatMessageItem(toChatMessage(info)));
        if (mFirstMessageCallback != null && !mFirstMessageSent) {
            mFirstMessageSent = true;
            mFirstMessageCallback.onFirstMessage((int) info.uid);
        }
        if (mSpeechApi != null && !TextUtils.isEmpty(info.content) && mSpeechApi.checkSpeakTime()) {
            mSpeechApi.speak(info.nickName + ":" + info.content, false);
        }
    }

    @IASlot(executorID = 1)
    public void onUserEnter(EnterBannerHolder holder) {
        if (holder == null || holder.enterMsg == null) {
            return;
        }
        if (mToolMode && mHideToolCallback != null && mHideToolCallback.disableEnterPush()) {
            mHideToolCallback.updateHideNews(1);
            return;
        }
        IMessageInterface view = mView.get();
        if (view != null) {
            add(new EnterRoomMessage(view.getContext(), holder.enterMsg));
        }
    }

    @IASlot(executorID = 1)
    public void onSendItem(CommonNobleCallback.SendItemBroadcast broadcast) {
        if (broadcast == null || broadcast.packet == null || !mNoticeEnabled) {
            return;
        }
        SendItemSubBroadcastPacket packet = broadcast.packet;
        // A gift with no pay id is a free one.
        if (mToolMode && mHideToolCallback != null && TextUtils.isEmpty(packet.strPayId)
                && mHideToolCallback.disableFreePush()) {
            mHideToolCallback.updateHideNews(1);
            return;
        }
        IMessageInterface view = mView.get();
        if (view == null) {
            return;
        }
        add(new SendItemMessage(packet, packet.iItemGroup > 1, view.getContext()));
        if (mGiftCount >= 0 && ++mGiftCount >= GIFT_COUNT_LIMIT) {
            mGiftCount = -1;
            if (mGiftCountCallback != null) {
                mGiftCountCallback.onGiftCountReached();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onTvBarrage(TvBarrageHolder holder) {
        if (holder != null && holder.notice != null && mNoticeEnabled) {
            add(new TvBarrageMessage(holder.notice));
        }
    }

    @IASlot(executorID = 1)
    public void onLotterySub(NoticeHolder holder) {
        if (holder != null && holder.notice != null && mNoticeEnabled) {
            add(new LotterySubMessage(holder.notice));
        }
    }

    private void add(MessageItem item) {
        IMessageInterface view = mView.get();
        if (view == null) {
            L.debug(TAG, "no view for message");
            return;
        }
        view.addMessage(item);
    }

    /**
     * The board's view of a decoded chat line: anchor-mode colours, badges, icons and bubble.
     */
    public static ChatMessage toChatMessage(DecoderMessage info) {
        ChatMessage message = new ChatMessage();
        message.userId = info.uid;
        message.nickName = info.nickName;
        message.avatarUrl = info.avatarUrl;
        message.text = info.content == null ? "" : info.content;
        message.msgType = info.messageType;
        message.textColor = info.nickNameColor != 0 ? info.nickNameColor : -1;
        message.nameColor = info.contentColor != 0 ? info.contentColor : -1;
        message.nobleLevel = info.nobleLevel;
        message.level = info.nobleLevel;
        message.userType = info.userType;
        message.fansUid = info.badgeId;
        message.fansType = info.superFansFlag;
        message.fansLevel = info.badgeLevel;
        message.fansRank = info.fansIdentity;
        message.fansStyle = info.badgeExtinguished;
        message.fansName = info.badgeName;
        message.fansVisible = info.customBadgeFlag != 0;
        message.prefixIcons.addAll(info.prefixIcons);
        message.suffixIcons.addAll(info.suffixIcons);
        message.pendants.addAll(info.suffixTexts);
        message.bubbleInfo = info.bubbleInfo;
        message.connect = info.interConnect;
        return message;
    }
}
