/*
 * Portrait beauty operator panel: a horizontal list of face-adjustment items whose selection is
 * saved as ChannelConfig.beautyOperatorType. The base container drives the flow: it calls
 * initRecyclerView to build the list from getData, and onItemSelected when an item is picked. A
 * tab-switch event with id 0 re-highlights the saved type. Unlike the landscape panel, clicks are
 * not gated by a beauty on/off flag.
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
import com.duowan.live.one.module.yysdk.Properties;

import java.util.ArrayList;

public class PortBeautyFaceContainer extends BaseBeautyOperatorContainer {

    public PortBeautyFaceContainer(Context context) {
        super(context);
    }

    public PortBeautyFaceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortBeautyFaceContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void initRecyclerView() {
        // The adapter is built once with its default item layout; later calls only reattach it.
        if (mAdapter == null) {
            mAdapter = new BeautyOperatorAdapter();
            mAdapter.setOnItemClick(this);
            mAdapter.setDatas(getData());
        }
        // The layout manager comes from an overridable method, so a subclass can change the
        // arrangement.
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
        // The fill-light item is listed only when the exposure-compensation property is on, so
        // every later item's position shifts by one depending on that flag; onItemSelected saves
        // the beauty type, not the position.
        boolean enableExposure = Properties.enableExposureCompensation.get();
        if (enableExposure) {
            list.add(new BeautyItem(Constants.sFillLight));
        }
        list.add(new BeautyItem(Constants.sWhitening));
        list.add(new BeautyItem(Constants.sGrindingSkin));
        list.add(new BeautyItem(Constants.sBigEyes));
        list.add(new BeautyItem(Constants.sThinFace));
        list.add(new BeautyItem(Constants.sShavedFace));
        list.add(new BeautyItem(Constants.sSmallFace));
        list.add(new BeautyItem(Constants.sFaceChin));
        list.add(new BeautyItem(Constants.sThinNose));
        list.add(new BeautyItem(Constants.sBrightEyes));
        return list;
    }

    @Override
    protected int getResourcesLayoutId() {
        return R.layout.beauty_operator_container;
    }

    @Override
    protected void onItemSelected(BeautyItem item) {
        // onSwitchBeautyTab reads this saved type back through BeautyOperatorType.
        ChannelConfig.setBeautyOperatorType(item.getBeautyType());
    }

    @Override
    protected void afterInit() {
    }

    @IASlot(executorID = 1)
    public void onSwitchBeautyTab(LiveEvent.OnSwitchBeautyTab tab) {
        // Tab 0 is the beauty tab; other ids are ignored.
        if (tab.id == 0) {//美颜tab
            setItemSelected(ChannelConfig.BeautyOperatorType());
        }
    }
}
