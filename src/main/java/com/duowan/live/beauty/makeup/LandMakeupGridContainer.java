/*
 * Landscape makeup panel that keeps the parent container's behaviour and changes only the list
 * shape to a grid, by supplying its own layout manager and its own root layout to inflate.
 */
package com.duowan.live.beauty.makeup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.beauty.config.BeautyConfigConstants;
import com.duowan.live.beauty.face.R;

/**
 * Landscape makeup panel laid out as a grid, like LandFilterGridContainer.
 */
public class LandMakeupGridContainer extends LandBeautyMakeupContainer {

    public LandMakeupGridContainer(Context context, View targetView, boolean livePreviewMode) {
        super(context, targetView, livePreviewMode);
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        // Each row holds BeautyConfigConstants.spanCount cells; a new manager is built on every
        // call because a layout manager can be attached to only one RecyclerView.
        return new GridLayoutManager(getContext(), BeautyConfigConstants.spanCount);
    }

    @Override
    public int getResourcesLayoutId() {
        return R.layout.hyzs_land_grid_container;
    }
}
