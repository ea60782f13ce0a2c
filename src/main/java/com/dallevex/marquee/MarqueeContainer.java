package com.dallevex.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

/**
 * Shows queued marquee items one at a time in its inflated TextView. The item at index 0 is the
 * one on screen. When it reports finished, this container hides itself, drops the head, and shows
 * the next. MarqueePresenter feeds the queue through enqueueItem.
 */
public class MarqueeContainer extends BaseViewContainer<MarqueePresenter> implements BaseItem.Listener {

    public final List<BaseItem> items = new ArrayList<BaseItem>();

    public TextView messageView;

    public MarqueeContainer(Context context) {
        super(context);
    }

    public MarqueeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_cangbaotu_view, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Until this runs, messageView is null, and any item shown before then finishes at once.
        messageView = findViewById(R.id.tv_message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public MarqueePresenter createPresenter() {
        return new MarqueePresenter(this);
    }

    @Override
    public void onItemFinished(BaseItem item) {
        setVisibility(View.GONE);
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }

        if (item != null) {
            item.setListener(null);
        }

        // Removes the head even when item is null, so the queue keeps advancing.
        SafeLists.removeAt(items, 0);
        showNextItem();
    }

    public void enqueueItem(BaseItem item) {
        // Items are still accepted at size 50, so the queue can hold up to 51.
        if (item == null || items == null || items.size() > 50) {
            return;
        }
        // The empty state is read before the add, so only the first item queued into an idle
        // container starts playback; later items wait for onItemFinished.
        boolean isEmpty = items.isEmpty();
        SafeLists.add(items, item);
        if (isEmpty) {
            showNextItem();
        }
    }

    private void showNextItem() {
        if (items.isEmpty()) {
            return;
        }
        BaseItem item = SafeLists.get(items, 0, null);
        if (item != null) {
            setVisibility(View.VISIBLE);
            showItem(item);
        }
    }

    public final void showItem(BaseItem item) {
        if (item == null) {
            onItemFinished(null);
        } else {
            item.setListener(this);
            item.show(messageView);
        }
    }

}
