/*
 * Landscape beauty panel: a two-column grid holding the whitening and skin-smoothing items, plus a
 * checkbox that turns landscape beauty on or off. The base container builds the list through
 * initRecyclerView and getData, and it reports picks through onItemSelected, which saves the
 * chosen type to ChannelConfig. ChannelConfig.hasLandBeauty holds the checkbox state and also
 * gates item clicks. Toggling the checkbox broadcasts OnBeautyOn, then either restores the saved
 * filter and strengths or sends a NONE filter. A tab-switch event re-highlights the saved item
 * while beauty is on.
 */
package com.duowan.live.live.living.settingboard.beauty;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.settingboard.beauty.data.BeautyItem;
import com.duowan.live.live.living.settingboard.beauty.data.Constants;
import com.duowan.live.one.module.report.Report;
import com.yy.hymedia.present.GPUPreprocessFilter;
import com.yy.hymedia.utils.Utils;

import java.util.ArrayList;

/**
 * 横屏美颜面板
 */
public class LandBeautyFaceContainer extends BaseBeautyOperatorContainer implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Master on/off switch for landscape beauty; it is only assigned in afterInit.
     */
    private CheckBox mCbBeautyWhite;

    public LandBeautyFaceContainer(Context context) {
        super(context);
    }

    public LandBeautyFaceContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandBeautyFaceContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getResourcesLayoutId() {
        return R.layout.land_beauty_operatoer_container;
    }

    @Override
    protected void initRecyclerView() {
        // The adapter and its items are created once; a repeated initRecyclerView call keeps them
        // but still resets the layout manager and the animator.
        if (mAdapter == null) {
            mAdapter = new BeautyOperatorAdapter(R.layout.land_beauty_operator_item);
            mAdapter.setOnItemClick(this);
            mAdapter.setDatas(getData());
        }
        // Two columns, so the two items from getData fill a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Change animations are turned off and then the animator is removed entirely, so selection
        // changes redraw without any animation.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * List order sets adapter positions: whitening at 0, smoothing at 1.
     */
    protected ArrayList<BeautyItem> getData() {
        ArrayList<BeautyItem> list = new ArrayList<>();
        list.add(new BeautyItem(Constants.sWhitening));
        list.add(new BeautyItem(Constants.sGrindingSkin));
        return list;
    }

    @Override
    protected void onItemSelected(BeautyItem item) {
        // The saved value is what onSwitchBeauty and onSwitchBeautyTab later hand back to
        // setItemSelected.
        ChannelConfig.setLandBeautyOperatorType(item.getBeautyType());
    }

    @Override
    protected void afterInit() {
        mCbBeautyWhite = (CheckBox) findViewById(R.id.cb_beauty_white);
        boolean isBeautyOn = ChannelConfig.hasLandBeauty();//从配置文件读取美白是否打开
        // The checked state is restored before the listener is attached, so loading it from config
        // does not fire onCheckedChanged or broadcast OnBeautyOn.
        mCbBeautyWhite.setChecked(isBeautyOn);
        mCbBeautyWhite.setOnCheckedChangeListener(this);
        // With beauty off, -1 is passed so no item is shown as selected.
        if (!isBeautyOn) {
            setItemSelected(-1);
        }
    }

    /**
     * Clicks are dropped while beauty is off, so neither the highlight nor the saved operator type
     * changes.
     */
    @Override
    public void onItemClick(BeautyItem item, int position) {
        if (ChannelConfig.hasLandBeauty()) {//美白开启才设置美颜美型面板
            super.onItemClick(item, position);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the cb_beauty_white checkbox is handled; any other button id falls through and does
        // nothing.
        switch (buttonView.getId()) {
            case R.id.cb_beauty_white:
                ArkUtils.send(new LiveEvent.OnBeautyOn());//通知美颜开关状态变化
                onSwitchBeauty(isChecked);
                break;
        }
    }

    /**
     * 切换美白打开和关闭
     *
     * @param isChecked 选中或者不选中
     */
    private void onSwitchBeauty(boolean isChecked) {
        // The flag is saved first because onItemClick here, the filter panel and the setting
        // container all read it back from ChannelConfig.
        ChannelConfig.setHasLandBeauty(isChecked);
        if (isChecked) {
            setItemSelected(ChannelConfig.LandBeautyOperatorType());
            GPUPreprocessFilter.NewFaceFilterType[] values = GPUPreprocessFilter.NewFaceFilterType.values();
            // The saved filter is an enum ordinal; a stored number outside the enum makes this
            // index throw ArrayIndexOutOfBoundsException.
            GPUPreprocessFilter.NewFaceFilterType newFaceFilterType = values[ChannelConfig.landFilterType()];
            Report.event("Status/Live2/More/Filter/WhiteningOff", "点击/直播间/更多/美颜/关闭美白");
            switchFilterType(newFaceFilterType);
        } else {
            setItemSelected(-1);
            Report.event("Status/Live2/More/Filter/WhiteningOn", "点击/直播间/更多/美颜/打开美白");
            // Turning beauty off sends NONE with whitening and smoothing at 0.
            ArkUtils.send(new LiveEvent.SwitchNewBeauty(GPUPreprocessFilter.NewFaceFilterType.NONE, 0, 0));
        }
    }

    private void switchFilterType(GPUPreprocessFilter.NewFaceFilterType filterType) {
        // The filter is stored by ordinal. All three strengths are rebuilt from the saved percents
        // and sent, the filter strength right after the switch, so none keeps a stale value.
        ChannelConfig.setLandFilterType(filterType.ordinal());
        // Percents are turned into scales by the hymedia Utils helpers; the filter strength reuses
        // the dermabrasion conversion.
        float white = Utils.newBeautyWhiteScale(ChannelConfig.landBeautyWhiteScalePercent());
        float dermabrasion = Utils.newBeautyDermabrasionScale(ChannelConfig.landBeautyDermabrasionScalePercent());
        float filterScale = Utils.newBeautyDermabrasionScale(ChannelConfig.landFilterScalePercent(filterType.ordinal()));
        ArkUtils.send(new LiveEvent.SwitchNewBeauty(filterType, white, dermabrasion));
        ArkUtils.send(new LiveEvent.UpdateFilterScale(filterScale));
    }

    /**
     * Runs on the executor with id 1. Tab 0 is this beauty tab, and while beauty is off nothing is
     * re-highlighted, so the -1 selection stays.
     */
    @IASlot(executorID = 1)
    public void onSwitchBeautyTab(LiveEvent.OnSwitchBeautyTab tab) {
        if (tab.id == 0 && ChannelConfig.hasLandBeauty()) {//美颜tab
            setItemSelected(ChannelConfig.LandBeautyOperatorType());
        }
    }
}
