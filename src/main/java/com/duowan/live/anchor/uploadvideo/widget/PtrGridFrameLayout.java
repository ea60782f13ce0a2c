/*
 * Puts a RecyclerView under the inherited pull-to-refresh header and turns reaching the end of the
 * list into a next-page request. Each scroll state change compares the last visible position with
 * the item count through the grid layout manager, which setLayoutManager must supply before the
 * list is scrolled.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;

/**
 * Grid 布局带上拉刷新
 */
public class PtrGridFrameLayout extends PtrClassicFrameLayout {

    public RecyclerView recyclerView;

    public GridLayoutManager layoutManager;

    public PtrGridFrameLayout(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public PtrGridFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);

    }

    public PtrGridFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Separate from the parent's private initView, which has already run inside super, so the
     * header is set up before the list is added.
     */
    public final void initView(Context context, AttributeSet attrs, int defStyle) {
        setEnabledNextPtrAtOnce(true);
        recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(R.id.veRecyclerview);
        // Zero change duration makes updated items redraw in place without the change animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        addView(recyclerView, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and position 19 visible, loadMore runs; a list of 0 or 1
                // items never triggers it.
                if (totalItemCount > 1 && lastVisibleItem >= totalItemCount - 1) {
                    loadMore();
                }
            }
        });

    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stored because the scroll listener reads the item count and last visible position from this
     * manager.
     */
    public void setLayoutManager(GridLayoutManager layout) {
        layoutManager = layout;
        recyclerView.setLayoutManager(layout);
    }
}
