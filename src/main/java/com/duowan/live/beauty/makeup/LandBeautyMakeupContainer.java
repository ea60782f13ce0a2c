/*
 * Landscape makeup picker: isLandscape returns true, so the base lays the list out vertically, and
 * the landscape container and item layouts are supplied here.
 */
package com.duowan.live.beauty.makeup;

import android.content.Context;
import android.view.View;

import com.duowan.live.beauty.face.R;

/**
 * Landscape makeup picker: a vertical list with the landscape item layout.
 */
public class LandBeautyMakeupContainer extends BaseBeautyMakeupOperatorContainer {

    public LandBeautyMakeupContainer(Context context, View targetView, boolean livePreviewMode) {
        super(context, targetView, livePreviewMode);
    }

    @Override
    public boolean isLandscape() {
        return true;
    }

    @Override
    public int getResourcesLayoutId() {
        return R.layout.hyzs_land_beauty_sytle_container;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.hyzs_beauty_filter_operator_land_item;
    }
}
