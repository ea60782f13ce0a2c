/*
 * Landscape filter panel: a two-column grid in which a selection saves the chosen type as
 * ChannelConfig.landFilterType. Clicks are ignored while landscape beauty is off. The OnBeautyOn
 * and tab-switch events keep the highlight in step with the saved filter, and OnBeautyOn clears it
 * with -1 when beauty is off.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.settingboard.beauty.data.BeautyItem;
import com.duowan.live.live.living.settingboard.beauty.data.Constants;

import java.util.ArrayList;

/**
 * 横屏美型滤镜
 */
public class LandBeautyFilterContainer extends BaseBeautyOperatorContainer {
    public LandBeautyFilterContainer(Context context) {
        super(context);
    }

    public LandBeautyFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandBeautyFilterContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initRecyclerView() {
        // Same one-time adapter setup as the face panel; because getData returns an empty list,
        // the grid shows no items.
        if (mAdapter == null) {
            mAdapter = new BeautyOperatorAdapter(R.layout.land_beauty_operator_item);
            mAdapter.setOnItemClick(this);
            mAdapter.setDatas(getData());
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Each item's beauty type is saved as landFilterType and later used as a NewFaceFilterType
     * ordinal, so it must be below 100 and within the enum. The landscape filters (holiday, flower
     * sea, soft light, warm air) are not in the current NewFaceFilterType, so none is listed.
     */
    protected ArrayList<BeautyItem> getData() {
        ArrayList<BeautyItem> list = new ArrayList<>();
        return list;
    }

    @Override
    protected void onItemSelected(BeautyItem item) {
        // The setting container reads this value back as a NewFaceFilterType ordinal, so it must
        // index that enum.
        ChannelConfig.setLandFilterType(item.getBeautyType());
    }

    @Override
    protected void afterInit() {
    }

    @Override
    protected int getResourcesLayoutId() {
        return R.layout.beauty_operator_container;
    }

    @Override
    public void onItemClick(BeautyItem item, int position) {
        if (ChannelConfig.hasLandBeauty()) {
            super.onItemClick(item, position);
        }
    }

    /**
     * Fired when the face panel's checkbox toggles. The null check guards the event object, and
     * the current config decides whether the highlight is cleared or restored.
     */
    @IASlot(executorID = 1)
    public void onBeautyOn(LiveEvent.OnBeautyOn beautyOn) {
        if (beautyOn != null) {
            if (!ChannelConfig.hasLandBeauty()) {
                setItemSelected(-1);
            } else {
                setItemSelected(ChannelConfig.landFilterType());
            }
        }
    }

    /**
     * Tab 1 is the filter tab; with beauty off, the previous highlight is left as it is.
     */
    @IASlot(executorID = 1)
    public void onSwitchBeautyTab(LiveEvent.OnSwitchBeautyTab tab) {
        if (tab.id == 1 && ChannelConfig.hasLandBeauty()) {//滤镜tab
            setItemSelected(ChannelConfig.landFilterType());
        }
    }
}
