/*
 * Queues banner items and shows one at a time, index 0 of items being the one on screen. addItem
 * appends and starts display only when the list was empty. showItem starts the item and posts the
 * shared AutoAdvanceTask. onEnd is reached from the item's listener or from that task; it cancels
 * the task, drops the head, and either shows the next item or hides the container. One task
 * instance is rebound for every item.
 */
package com.dallevex.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.auk.ArkValue;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.banner.BannerItem;
import com.dallevex.banner.presenter.BannerPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class BannerContainer extends BaseViewContainer<BannerPresenter> implements BannerItem.Listener {

    /**
     * When true, addItem drops new items, while queued ones keep playing.
     */
    public boolean lookMode = false;
    public AutoAdvanceTask advanceTask = new AutoAdvanceTask();
    public List<BannerItem> items = new ArrayList<>();

    public BannerContainer(Context context) {
        super(context);
    }

    public BannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BannerPresenter createPresenter() {
        // Layout previews get no presenter, so BannerPresenter is only built in a running app.
        if (isInEditMode()) {
            return null;
        }
        return new BannerPresenter(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void onDestroy() {

    }

    public void addItem(BannerItem item) {
        // The size check lets the list reach 51 entries: an add at size 50 still passes, and one
        // at 51 is dropped.
        if (item == null || items == null || items.size() > 50) {
            return;
        }

        if (lookMode) {
            return;
        }

        // The flag is true when items already existed, so the test below shows the new head only
        // when this add filled an empty list; later items wait for onEnd.
        final boolean wasEmpty = !items.isEmpty();
        SafeLists.add(items, item);
        if (!wasEmpty) {
            showItem(SafeLists.get(items, 0, null));
        }
    }

    public void showItem(BannerItem item) {
        setVisibility(VISIBLE);
        item.setListener(this);
        item.start(this);
        advanceTask.bind(this, item);
        // After 10000 ms the task ends this item, unless onEnd has already removed the
        // callback.
        ArkValue.gMainHandler.postDelayed(advanceTask, 10000);
    }

    public void setOnLookMode(boolean bLookStyle) {
        this.lookMode = bLookStyle;
    }

    @Override
    public void onEnd(BannerItem item) {
        // Unbinding first makes any run that still fires a no-op; removeCallbacks then cancels the
        // pending post.
        advanceTask.bind(this, null);
        ArkValue.gMainHandler.removeCallbacks(advanceTask);
        item.setListener(null);
        removeAllViews();
        if (items.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // Index 0 is the item that just ended; for example, with three queued, two remain and the
        // new head is shown.
        SafeLists.removeAt(items, 0);
        if (!items.isEmpty()) {
            showItem(SafeLists.get(items, 0, null));
        } else {
            setVisibility(GONE);
        }
    }

    //============================= 自动播放下一个 =========================================
    public static class AutoAdvanceTask implements Runnable {

        public BannerItem item = null;
        /**
         * Held weakly so a queued runnable does not keep the container alive while it waits on the
         * main handler.
         */
        public WeakReference<BannerContainer> container = null;

        public void bind(BannerContainer container, BannerItem item) {
            this.container = new WeakReference<>(container);
            this.item = item;
        }

        @Override
        public void run() {
            if (item != null && container != null && container.get() != null) {
                container.get().onEnd(item);
            }
        }
    }
}
