/*
 * Portrait style picker: false from isLandscape gives the base container's horizontal list, inside
 * the shared operator layout with the filter operator item layout.
 */
package com.duowan.live.beauty.style;

import android.content.Context;

import com.duowan.live.beauty.face.R;

/**
 * Portrait style strip: a horizontal list in the common operator layout.
 */
public class PortBeautyStyleContainer extends BaseBeautyStyleContainer {

    public PortBeautyStyleContainer(Context context) {
        super(context);
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public int getResourcesLayoutId() {
        return R.layout.hyzs_beauty_comm_operator_container;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.hyzs_beauty_filter_operator_item;
    }
}
