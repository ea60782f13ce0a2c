/*
 * Shows a vertical list whose rows are RealRecyclerItem views handed in through addNewView and
 * kept in mRecycleViews, which serves as the row pool in place of RecyclerView's own. setRowHeight
 * should run before addNewView, since it sets both the row height and mHoldItems, the cap on
 * stored items. The adapter takes a stored item to create each holder, binds it with its position
 * and height, and takes it back when the row is recycled.
 */
package com.dallevex.live.rn.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.facebook.react.uimanager.PixelUtil;

import math.MathUtils2;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表容器
 */
public class RealRecyclerView extends RecyclerView {

    private HYRNAdapter mAdapter;
    private int mRowHeight;
    /**
     * Most items addNewView will keep; it stays 0 until setRowHeight runs, so items added earlier
     * are not stored.
     */
    private int mHoldItems;
    private List<View> mRecycleViews;

    public RealRecyclerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        mAdapter = new HYRNAdapter();
        setAdapter(mAdapter);
        // A pool size of zero for view type 0 stops RecyclerView keeping recycled holders in its
        // pool, so rows come back through onViewRecycled into mRecycleViews instead.
        getRecycledViewPool().setMaxRecycledViews(0, 0);
    }

    /**
     * 添加新的子Item
     *
     * @param child
     */
    public void addNewView(View child) {
        // Any other view type fails here with a ClassCastException.
        RealRecyclerItem recyclerItem = (RealRecyclerItem) child;
        if (mRecycleViews == null) {
            mRecycleViews = new ArrayList<>(mHoldItems);
        }
        // Items beyond mHoldItems are dropped, but the adapter is still notified.
        if (mRecycleViews.size() < mHoldItems) {
            SafeLists.add(mRecycleViews, recyclerItem);
            recyclerItem.setHeight(mRowHeight);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Rewrapping and unwrapping the specs keeps only their size part, so the measured size
        // equals the parent's offered size whatever its mode.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.AT_MOST);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.AT_MOST);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public void removeAllView() {
        if (mRecycleViews != null) {
            SafeLists.clear(mRecycleViews);
        }
        mAdapter.setNumRows(0);
    }

    public void setNumRows(int numRows) {
        mAdapter.setNumRows(numRows);
    }

    public void setRowHeight(int rowHeight) {
        if (rowHeight <= 0) {
            return;
        }
        mRowHeight = (int) PixelUtil.toPixelFromDIP(rowHeight);
        int screenMaxValue = Math.max(DisplayMetricsHolder.getScreenDisplayMetrics().heightPixels, DisplayMetricsHolder.getScreenDisplayMetrics().widthPixels);
        float dp2px = screenMaxValue * 1.6f;
        // A 1920 px screen and 50 dp rows at density 3 give 150 px rows, so 1920 * 1.6 = 3072 and
        // 3072 / 150 rounds to 20 held items.
        mHoldItems = Math.round(dp2px / MathUtils2.safeDivisor(mRowHeight, 1));
        if (mHoldItems < 6) {
            mHoldItems = 6;
        }
    }

    public class HYRNAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int mDataSize = 0;
        private int mUPos = 0;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // Takes the most recently stored item; when none is left, a blank View stands in for
            // the row.
            if (mRecycleViews != null && mRecycleViews.size() > 0) {
                int index = mRecycleViews.size() - 1;
                view = SafeLists.get(mRecycleViews, index, null);
                SafeLists.removeAt(mRecycleViews, index);
            }
            if (view == null) {
                view = new View(parent.getContext());
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            View view = holder.itemView;
            if (view instanceof RealRecyclerItem) {
                RealRecyclerItem realRecyclerItem = (RealRecyclerItem) view;
                // A reused item is told which row it now shows.
                realRecyclerItem.setInnerRowID(holder.getAdapterPosition());
                realRecyclerItem.setHeight(mRowHeight);
            }
        }

        @Override
        public int getItemCount() {
            return mDataSize;
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            View view = holder.itemView;
            if (view instanceof RealRecyclerItem) {
                // The item goes back to the list that onCreateViewHolder draws from.
                SafeLists.add(mRecycleViews, holder.itemView);
            }
        }

        public void setNumRows(int numRows) {
            mDataSize = numRows;
            notifyDataSetChanged();
        }
    }

}
