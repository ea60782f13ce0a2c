/*
 * Schedules portrait gift-combo and red-bag banners into a fixed number of on-screen slots.
 * Incoming banners are wrapped as GiftStream or RedBagStream objects and queued in FIFO order. A
 * combo gift that matches a running stream is merged into it instead of being queued. startNext
 * moves the queue head into the lowest free slot. onEnd frees a slot and then calls startNext,
 * which keeps the slots filled. Context and parent layout are held weakly.
 */
package com.duowan.live.webp.time;

import android.content.Context;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import util.SafeArrays;
import util.SafeLists;

/**
 * 礼物连击管理器
 *
 * 该类负责维护竖屏礼物连击容器
 * 更新礼物连击条目
 */
public class PortGiftTimeManager implements StreamBase.Listener, IGiftTimeBase {

    private static String TAG = "NewGiftTimeManager";

    /**
     * Two banners at most run at the same time, and a slot's array index is passed to start as its
     * position.
     */
    private static final int MAX_SIZE = 2;

    /**
     * The check uses >, so the queue can grow to 201 entries: an add at size 200 is accepted and
     * an add at 201 is dropped.
     */
    private static final int MAX_QUEUE_SIZE = 200;


    private WeakReference<Context> mContext = null;
    private WeakReference<RelativeLayout> mParentView = null;
    private StreamBase[] mRunningArr = new StreamBase[MAX_SIZE];
    private LinkedList<StreamBase> mWaitingList = new LinkedList<StreamBase>();


    private boolean isFromRight = false;

    public PortGiftTimeManager(RelativeLayout parentView, Context context) {
        mParentView = new WeakReference<RelativeLayout>(parentView);
        mContext = new WeakReference<Context>(context);
    }

    private void clearRunningItem() {
        for (int i = 0; i < mRunningArr.length; i++) {
            if (SafeArrays.getObject(mRunningArr, i, null) != null) {
                SafeArrays.getObject(mRunningArr, i, null).clean();
                SafeArrays.setObject(mRunningArr, i, null);
            }
        }
    }

    /**
     * Returns the lowest free slot, or -1 when every slot is taken.
     */
    private int emptyIndex() {
        for (int i = 0; i < mRunningArr.length; i++) {
            if (SafeArrays.getObject(mRunningArr, i, null) == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches by identity and clears every slot that holds this stream.
     */
    private void removeRunningItem(StreamBase item) {
        for (int i = 0; i < mRunningArr.length; i++) {
            if (SafeArrays.getObject(mRunningArr, i, null) == item) {
                SafeArrays.setObject(mRunningArr, i, null);
            }
        }
    }

    private void startItem(StreamBase newItem, int index) {
        if (newItem != null) {
            newItem.setListener(this);
            newItem.start(index);
        }
    }

    /**
     * Starts one queued item per call at most. With no free slot the queue stays as it is, and
     * onEnd later retries.
     */
    private void startNext() {
        if (mWaitingList.isEmpty()) {
            return;
        }
        int emptyIndex = emptyIndex();

        if (emptyIndex == -1) {
            return;
        }
        StreamBase head = mWaitingList.getFirst();
        mWaitingList.removeFirst();
        // A null head is dropped and its slot stays free until the next call.
        if (head != null) {
            SafeArrays.setObject(mRunningArr, emptyIndex, head);
            startItem(head, emptyIndex);
        }
    }

    @Override
    public void addAnimationItem(BannerAnimationInter banner) {
        if (mWaitingList.size() > MAX_QUEUE_SIZE) {
            return;
        }
        if (banner instanceof GiftAnimationItem) {
            GiftAnimationItem gItem = (GiftAnimationItem) banner;
            // Either weak reference may already be cleared, and then the stream gets a null
            // context or parent.
            GiftStream items = new GiftStream(mContext.get(), mParentView.get(), gItem);
            items.isFromRight(isFromRight);
            // A repeat count of 1 or less never merges and goes straight to the queue.
            if (gItem.mRepeatTimes <= 1) { // 处理下非连送
                SafeLists.add(mWaitingList, items);
                startNext();
                return;
            }
            // 第一步查看当前正在播放的有没有相同的,如果有，重新计数
            for (StreamBase giftStream : mRunningArr) {
                if (giftStream != null && giftStream.isSame(items)) {
                    // When addRepeatItem returns false the search goes on to the next slot, and if
                    // nothing accepts the gift it is queued as a new stream.
                    if (giftStream.addRepeatItem(gItem.mRepeatTimes, gItem.mGiftLevel)) {
                        return;
                    }
                }
            }

            // 没有就放到等待队列中去
            SafeLists.add(mWaitingList, items);
            startNext();
        } else if (banner instanceof RedBagItem) {
            RedBagItem item = (RedBagItem) banner;
            RedBagStream redBagStream = new RedBagStream(mContext.get(), mParentView.get(), item);
            redBagStream.setIsFromRight(isFromRight);
            SafeLists.add(mWaitingList, redBagStream);
            startNext();

        }
    }

    @Override
    public void clean() {
        // The queue is emptied first, so any startNext reached while running items are cleaned
        // finds nothing to start.
        SafeLists.clear(mWaitingList);
        clearRunningItem();
        GiftStream.clearCache();
    }

    @Override
    public void isFromRight(boolean isFromRight) {
        // Affects only streams created after this call.
        this.isFromRight = isFromRight;
    }

    @Override
    public void onEnd(StreamBase item) {
        // The listener is detached before the slot is freed, and the freed slot is then refilled
        // from the queue.
        item.setListener(null);
        removeRunningItem(item);
        startNext();
    }

}
