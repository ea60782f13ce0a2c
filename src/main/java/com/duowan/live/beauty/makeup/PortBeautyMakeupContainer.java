/*
 * Portrait makeup panel that supplies only what the parent container asks for: the orientation
 * flag, the root layout to inflate and the item layout for each makeup.
 */
package com.duowan.live.beauty.makeup;

import android.content.Context;
import android.view.View;

import com.duowan.live.beauty.face.R;

/**
 * Portrait makeup strip: a horizontal list in the common operator layout.
 */
public class PortBeautyMakeupContainer extends BaseBeautyMakeupOperatorContainer {

    public PortBeautyMakeupContainer(Context context, View targetView, boolean livePreviewMode) {
        super(context, targetView, livePreviewMode);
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
        // Same item layout as the portrait filter strip, so both strips look alike.
        return R.layout.hyzs_beauty_filter_operator_item;
    }
}
