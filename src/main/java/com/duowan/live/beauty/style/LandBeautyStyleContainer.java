/*
 * Landscape style picker: true from isLandscape makes the base container lay the styles out in a
 * vertical list, inside the landscape root layout with the landscape item layout.
 */
package com.duowan.live.beauty.style;

import android.content.Context;

import com.duowan.live.beauty.face.R;

/**
 * Landscape style picker: a vertical list with the landscape item layout.
 */
public class LandBeautyStyleContainer extends BaseBeautyStyleContainer {

    public LandBeautyStyleContainer(Context context) {
        super(context);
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
