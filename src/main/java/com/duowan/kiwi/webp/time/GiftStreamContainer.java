package com.duowan.kiwi.webp.time;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * GiftStreamContainer holds several GiftStreamContainerViews (two by default) and one queue. One
 * GiftStreamContainerView can show an animation and calls back when this animation stops, then the container
 * tries to get one animationItem from the queue and starts playing it. New animationItems are added to the queue
 * and started on a view that is not running.
 * <p/>
 */
public class GiftStreamContainer extends LinearLayout implements GiftStreamContainerView.Listener {

    /**
     * One view per slot; the array length always equals mItemCount while views exist.
     */
    private GiftStreamContainerView mViews[];
    private LinkedBlockingQueue<GiftAnimationItem> mQueue;
    private int mItemCount = DEFAULT_ITEM_COUNT;
    /**
     * Once this many items are waiting, new items are dropped without notice.
     */
    private static final int MAX_QUEUE_SIZE = 5000;
    private static final int DEFAULT_ITEM_COUNT = 2;

    public GiftStreamContainer(Context context) {
        super(context);
        init(context);
    }

    public GiftStreamContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftStreamContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        mQueue = new LinkedBlockingQueue<GiftAnimationItem>();
        setOrientation(VERTICAL);
        createViews();
    }

    private void createViews() {
        mViews = new GiftStreamContainerView[mItemCount];
        removeAllViews();
        for (int i = 0; i < mItemCount; i++) {
            mViews[i] = new GiftStreamContainerView(getContext());
            mViews[i].setListener(this);
            addView(mViews[i]);
        }
    }

    /**
     * Values of zero or less are ignored. Rebuilding replaces the old views but keeps the queue.
     */
    public void setItemCount(int itemCount) {
        if (itemCount > 0) {
            mItemCount = itemCount;
            createViews();
        }
    }

    /**
     * Add a new item to the animationItem queue, unless the queue is full.
     *  @param item
     */
    public void addAnimationItem(final GiftAnimationItem item) {
        // Null items are dropped.
        if (item != null && mQueue.size() < MAX_QUEUE_SIZE) {
            mQueue.offer(item);
            chooseAnimationToStart();
            Log.e("---------------------","addAnimationItem, size:" + mQueue.size());
        }
    }

    /**
     * Starts at most one item per call, on the first idle view, and stops there even if the queue
     * was empty. Each add and each finished animation drains one item.
     */
    private void chooseAnimationToStart() {
        if (mViews == null) {
            return;
        }
        for (int i = 0; i < mItemCount; i++) {
            if (!mViews[i].isAnimationRunning()) {
                GiftAnimationItem item = mQueue.poll();
                if (item != null) {
                    mViews[i].startAnimation(item);
                }
                break;
            }
        }
    }

    @Override
    public void onEnd() {
        chooseAnimationToStart();
    }

    /**
     * mViews is null afterwards; only setItemCount builds the views again.
     */
    public void clean() {
        if (mQueue != null) {
            mQueue.clear();
        }
        removeAllViews();

        if (mViews != null) {
            mViews = null;
        }
    }

}
