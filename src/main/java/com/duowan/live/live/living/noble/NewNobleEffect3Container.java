/*
 * Shows queued noble effect items one at a time inside an inflated layout. enqueue appends to
 * items and starts the head item only when the list was empty. showItem makes the container the
 * item's listener and binds the item into it. When the item reports back, onItemFinished hides the
 * container, drops the head and starts the next, so the head of items is the one being shown. The
 * presenter created here feeds new items in through enqueue.
 */
package com.duowan.live.live.living.noble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.noble.neweffectitem.BaseItem;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class NewNobleEffect3Container extends BaseViewContainer<NewNobleEffect3Presenter> implements BaseItem.Listener {
    /**
     * Queue of pending items; index 0 is the item currently bound. enqueue holds it to at most 51
     * entries.
     */
    public final List<BaseItem> items = new ArrayList<BaseItem>();

    @Override
    public void onItemFinished(BaseItem item) {
        // Hides the container between items; NobleEffectItem.bind makes the container visible
        // again for the next one.
        NewNobleEffect3Container.this.setVisibility(View.GONE);
        if (item != null) {
            item.setListener(null);
        }
        SafeLists.removeAt(items, 0);
        showNext();
    }

    public void enqueue(BaseItem item) {
        if (item == null) {
            return;
        }

        // The check runs before the add, so a list of 50 still grows to 51, and only later items
        // are dropped.
        if (items.size() > 50) {
            return;
        }

        // Read before the add: only an empty queue has nothing playing, and starting otherwise
        // would bind a second item over the current one.
        final boolean wasEmpty = items.isEmpty();
        SafeLists.add(items, item);
        if (wasEmpty) {
            showNext();
        }
    }

    @Override
    public NewNobleEffect3Presenter createPresenter() {
        return new NewNobleEffect3Presenter(this);
    }

    public final void showItem(BaseItem item) {
        if (item == null) {
            onItemFinished(null);
            return;
        }

        item.setListener(this);
        item.bind(this);
    }

    public final void showNext() {
        if (items.isEmpty()) {
            return;
        }

        final BaseItem item = SafeLists.get(items, 0, null);
        if (item != null) {
            showItem(item);
        }
    }

    public NewNobleEffect3Container(Context context) {
        super(context);
    }

    public NewNobleEffect3Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNobleEffect3Container(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_new_noble_effect_view_3, this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
