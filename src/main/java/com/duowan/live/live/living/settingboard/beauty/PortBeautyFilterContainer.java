/*
 * Portrait filter panel: a horizontal list of eight filter presets whose selection is saved
 * through ChannelConfig.setNewFilterType. The base container builds the list through
 * initRecyclerView and getData, and calls onItemSelected when an item is picked. An
 * OnSwitchBeautyTab event with id 1 re-highlights the saved newFilterType. No on/off flag gates
 * clicks here.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.settingboard.beauty.data.BeautyItem;
import com.duowan.live.live.living.settingboard.beauty.data.Constants;

import java.util.ArrayList;

public class PortBeautyFilterContainer extends BaseBeautyOperatorContainer {

    public PortBeautyFilterContainer(Context context) {
        super(context);
    }

    public PortBeautyFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortBeautyFilterContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void initRecyclerView() {
        // The adapter and its data are created only once; later calls reattach the same adapter.
        if (mAdapter == null) {
            mAdapter = new BeautyOperatorAdapter();
            mAdapter.setOnItemClick(this);
            mAdapter.setDatas(getData());
        }
        mRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        // Turning off change animations and then removing the animator stops selection updates
        // from animating.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    protected ArrayList<BeautyItem> getData() {
        ArrayList<BeautyItem> list = new ArrayList<>();
        // Presets always appear in this fixed order, with the original preset first.
        list.add(new BeautyItem(Constants.sPortOriginal));
        list.add(new BeautyItem(Constants.sNatural));
        list.add(new BeautyItem(Constants.sSweetness));
        list.add(new BeautyItem(Constants.sFresh));
        list.add(new BeautyItem(Constants.sSummer));
        list.add(new BeautyItem(Constants.sGlamorous));
        list.add(new BeautyItem(Constants.sDawn));
        list.add(new BeautyItem(Constants.sWarmSun));
        return list;
    }

    @Override
    protected int getResourcesLayoutId() {
        return R.layout.beauty_operator_container;
    }

    @Override
    protected void onItemSelected(BeautyItem item) {
        // The beauty type is stored, and onSwitchBeautyTab hands that same value back to
        // setItemSelected.
        ChannelConfig.setNewFilterType(item.getBeautyType());
    }

    @Override
    protected void afterInit() {

    }

    /**
     * Runs on the executor with id 1; ids other than 1 leave the highlight unchanged.
     */
    @IASlot(executorID = 1)
    public void onSwitchBeautyTab(LiveEvent.OnSwitchBeautyTab tab) {
        if (tab.id == 1) {//滤镜tab
            setItemSelected(ChannelConfig.newFilterType());
        }
    }
}
