/*
 * Adds to the pull-to-refresh frame a RecyclerView that fills it, and triggers load-more when
 * scrolling reaches the last item. The caller supplies the adapter and a GridLayoutManager.
 * setLayoutManager must be called before any scroll happens, because the scroll listener reads the
 * stored manager. The private init does not override the parent's; both run, the parent's first.
 */
package com.duowan.live.common.widget.prt;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.duowan.live.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrGridFrameLayout extends PtrClassicFrameLayout {

    private GridLayoutManager mLayoutManager;

    private RecyclerView mRecyclerView;

    public PtrGridFrameLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PtrGridFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PtrGridFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The frame's attrs are passed to the RecyclerView as well.
        mRecyclerView = new RecyclerView(context, attrs);
        // A fixed id, so the view's state can be saved and restored.
        mRecyclerView.setId(R.id.recyclerview);
        // Zero change duration, so item updates do not cross-fade.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        addView(mRecyclerView, new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    int itemCount = mLayoutManager.getItemCount();
                    int lastVisible = mLayoutManager.findLastVisibleItemPosition();
                    // Example: 10 items, last visible 9 → load more. A list with 0 or 1 items
                    // never asks.
                    if (itemCount > 1 && lastVisible >= itemCount - 1) {
                        onLoadMore();
                    }
                }
            }
        );
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(GridLayoutManager layout) {
        mLayoutManager = layout;
        mRecyclerView.setLayoutManager(layout);
    }
}
