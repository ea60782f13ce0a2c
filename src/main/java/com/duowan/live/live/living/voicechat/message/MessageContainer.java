/*
 * Buffers incoming message items and feeds them to the message list view a few at a time from a
 * timer. addItem and addAll only queue into mDataCaches. The timer started in onCreate calls
 * timeout, which moves items from the head of that queue to the list view. onDestroy empties the
 * queue and stops the timer.
 */
package com.duowan.live.live.living.voicechat.message;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.voicechat.message.item.IMessageItem;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MessageContainer extends BaseViewContainer<MessagePresenter> {
    public static final String TAG = "MessageContainer";
    private static final int UPDATE_INTERVAL = 100;
    private MessageListView mMessageListView;
    private List<IMessageItem> mDataCaches = new LinkedList<>();
    private EasyTimer mTimer = null;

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
        // In the layout editor nothing is inflated, which leaves mMessageListView null so that
        // timeout does nothing.
        if (!isInEditMode()) {
            UIUtils.inflate(getContext(), R.layout.message_list_view, this, true);
            mMessageListView = (MessageListView) findViewById(R.id.message_list_view);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Stops any earlier timer first so a repeated onCreate does not leave two timers driving
        // timeout.
        stopTimer();
        mTimer = new EasyTimer();
        // This Runnable is the nested class below, not java.lang.Runnable.
        mTimer.setRunnable(new Runnable(this));
        mTimer.setDuration(UPDATE_INTERVAL);
        mTimer.start();
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void onDestroy() {
        clear();
        stopTimer();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void clear() {
        mDataCaches.clear();
    }

    public void addItem(IMessageItem item) {
        mDataCaches.add(item);
        Log.d(TAG, "MessageContainer addItem mDataCaches size=" + mDataCaches.size());
    }

    public void addAll(List<IMessageItem> items) {
        mDataCaches.addAll(items);
    }

    private List<IMessageItem> removeFirstNElements(List<IMessageItem> srcList, int size) {
        List<IMessageItem> destList = new ArrayList<>();
        // Caps the count at the list size, and removing from index 0 keeps the items in arrival
        // order.
        int count = Math.min(srcList.size(), size);
        for (int i = 0; i < count; i++) {
            destList.add(srcList.remove(0));
        }
        return destList;
    }

    private void timeout() {
        if (mDataCaches.isEmpty() || mMessageListView == null) {
            return;
        }

        // Beyond 500 queued, the oldest excess goes across at once. With 620 queued, 120 move and
        // 500 remain, then the next check moves 3 more, leaving 497.
        if (mDataCaches.size() > 500) {
            List<IMessageItem> destList = removeFirstNElements(mDataCaches, mDataCaches.size() - 500);
            mMessageListView.addAll(destList);
        }

        // A backlog above 200 drains 3 items per tick and a smaller one drains 1 item. The queue
        // is known to be non-empty here.
        if (mDataCaches.size() > 200) {
            List<IMessageItem> destList = removeFirstNElements(mDataCaches, 3);
            mMessageListView.addAll(destList);
        } else {
            IMessageItem item = mDataCaches.remove(0);
            mMessageListView.addItem(item);
        }
    }

    private static class Runnable extends SafeRunnable<MessageContainer> {
        private Runnable(MessageContainer wrapper) {
            super(wrapper);
        }
        @Override
        public void runImpl() {
            // Runs timeout on the container held by the SafeRunnable base.
            mWrapper.get().timeout();
        }
    }
}
