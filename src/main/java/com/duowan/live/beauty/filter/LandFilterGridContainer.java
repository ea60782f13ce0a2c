/*
 * A landscape filter panel whose items sit in a grid. It overrides only the layout manager, giving
 * a GridLayoutManager with BeautyConfigConstants.spanCount columns, and its own layout resource.
 * The constructors pass their arguments straight to LandBeautyFilterContainer.
 */
package com.duowan.live.beauty.filter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.duowan.live.beauty.config.BeautyConfigConstants;

public class LandFilterGridContainer extends LandBeautyFilterContainer {


    public LandFilterGridContainer(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        // A new manager is built on every call, so each caller gets its own instance.
        return new GridLayoutManager(getContext(), BeautyConfigConstants.spanCount);
    }

    @Override
    public int getResourcesLayoutId() {
        return R.layout.hyzs_land_grid_container;
    }

    public LandFilterGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandFilterGridContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
