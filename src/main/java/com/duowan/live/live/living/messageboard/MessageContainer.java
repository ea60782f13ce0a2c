/*
 * Shows live-room chat messages on a message board and holds them back while chat is paused. Each
 * pub method either forwards one message to the ChatListBrowser or, when paused, adds it to a
 * bounded FIFO cache. A configuration change that finds chat unpaused replays that cache through
 * BaseApp.runAsync. Events reach these methods from MessagePresenter, which createPresenter builds
 * with this view.
 */
package com.duowan.live.live.living.messageboard;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class MessageContainer extends BaseViewContainer<MessagePresenter> {


    public static final String TAG = "MessageBoardFragment";
    /**
     * Trim threshold for the pause cache: once the queue holds more than 20 items, the next add
     * first drops the 10 oldest.
     */
    private static final int KMaxCache = 20;
    private FrameLayout mMainContainer;

    private ChatListBrowser mChannelChatBrowser;

    /**
     * FIFO of messages held back while chat is paused. Entries are ViewerMessage objects or a Pair
     * of own-message text and color. addToMessageFromCache drains it.
     */
    private Queue<Object> mCacheQueue = new LinkedList<>();
    private boolean mPauseChat = false;

    public MessageContainer(Context context) {
        super(context);
    }

    public MessageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {

        // Inflation and view lookup run only outside the layout editor preview. clear, bigText and
        // every pub method rely on the mChannelChatBrowser found here.
        if (!isInEditMode()) {
            UIUtils.inflate(getContext(), R.layout.pub_live_message_board, this, true);
            mMainContainer = (FrameLayout) findViewById(R.id.fl_main);
            mChannelChatBrowser = (ChatListBrowser) findViewById(R.id.channel_chat_browser);
        }
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void onDestroy() {
        
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change is the point where cached messages are replayed, and only when
        // chat is not paused.
        if (!isPause()) {
            addToMessageFromCache();
        }
    }

    public void clear() {
        mChannelChatBrowser.clear();
    }

    public void pubText(ViewerMessage.ChatMessage message) {
        if (isPause()) {
            addToCache(message);
        } else {
            mChannelChatBrowser.insertOthersMessage(message);
        }
    }

    public void pubProp(ViewerMessage.PropMessage item) {
        if (isPause()) {
            addToCache(item);
        } else {
            mChannelChatBrowser.insertProps(item);
        }
    }

    public void pubOwnText(String content, Integer color, String cmd) {
        if (isPause()) {
            // Only the text and color go into the cache, as a Pair that replay turns back into
            // insertOwnMessage arguments.
            addToCache(Pair.create(content, color));
        } else {
            mChannelChatBrowser.insertOwnMessage(content, color);
        }
    }

    public void pubSystemText(ViewerMessage.SystemMessage message) {
        if (isPause()) {
            addToCache(message);
        } else {
            mChannelChatBrowser.insertSystmeMessage(message.mMessage);
        }
    }

    public void pubVipEnter(ViewerMessage.VipEnterMessage message) {
        if (isPause()) {
            addToCache(message);
        } else {
            mChannelChatBrowser.insertVipEnter(message);
        }
    }

    public void pubShareEnter(ViewerMessage.ShareEnterMessage message) {
        if (isPause()) {
            addToCache(message);
        } else {
            mChannelChatBrowser.insertShareEnter(message);
        }
    }

    public void pubNormalEnter(ViewerMessage.NormalEnterMessage message) {
        if (isPause()) {
            addToCache(message);
        } else {
            mChannelChatBrowser.insertNormalEnter(message);
        }
    }

    public void pubNoblePromotion(ViewerMessage.NoblePromotionMessage message) {
        if (isPause()) {
            addToCache(message);
        } else {
            mChannelChatBrowser.insertNoblePromotion(message);
        }
    }

    public void pubContributionRankChange(ViewerMessage.ContributeRankChangeMessage message) {
        if (isPause()) {
            addToCache(message);
        } else {
            mChannelChatBrowser.insertContributionRankChange(message);
        }
    }

    public void pubCangbaotuMessage(ViewerMessage.CangbaotuMessage message) {
        if (isPause()) {
            addToCache(message);
        } else {
            mChannelChatBrowser.insertCangbaotuMessage(message);
        }
    }

    public void putTVBarrageMessage(ViewerMessage.TVBarrageMessage message) {
        if (isPause()) {
            addToCache(message);
        } else {
            mChannelChatBrowser.insertTVBarrageMessage(message);
        }
    }

    private boolean isPause() {
        return mPauseChat;
    }

    private void addToCache(Object item) {
        // 超出上限时丢弃最早的10条
        if (mCacheQueue.size() > KMaxCache) {
            for (int i = 0; i < 10; i++) {
                mCacheQueue.poll();
            }
        }
        mCacheQueue.offer(item);
    }

    private void addToMessageFromCache() {
        if (!mCacheQueue.isEmpty()) {

            // The drain is handed to BaseApp.runAsync. It polls until the queue is empty, so
            // replayed messages keep their arrival order.
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only chat, prop and own-text Pair items are re-inserted. Any other
                        // queued type, such as system, enter or rank messages, is polled and
                        // dropped without being shown.
                        while (mCacheQueue.peek() != null) {
                            Object item = mCacheQueue.poll();
                            if (item instanceof ViewerMessage.ChatMessage) {
                                mChannelChatBrowser.insertOthersMessage((ViewerMessage.ChatMessage) item);
                            } else if (item instanceof ViewerMessage.PropMessage) {
                                mChannelChatBrowser.insertProps((ViewerMessage.PropMessage) item);
                            } else if (item instanceof Pair) {
                                Pair<String, Integer> pair = (Pair<String, Integer>) item;
                                mChannelChatBrowser.insertOwnMessage(pair.first, pair.second);
                            }
                        }

                    } catch (NullPointerException e) {
                        // A NullPointerException ends the loop and is only logged. Items not yet
                        // polled stay queued for the next replay.
                        L.error("Message", "cache null point" + e.toString());
                    }
                }
            });

        }
    }

    public void showMsgBg(){
        
    }
    public void bigText() {
        mChannelChatBrowser.bigText();
    }

    /**
     * The pid-to-badge-logo map goes to FansIconHelper's static setter rather than being held by
     * this view.
     */
    public void setPid2BadgeLogo(Map<Long, String> pid2BadgeLogo) {
        FansIconHelper.setPid2BadgeLogo(pid2BadgeLogo);
    }
}
