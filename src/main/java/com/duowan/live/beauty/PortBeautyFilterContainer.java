/*
 * A portrait filter picker on top of BaseBeautyFilterOperatorContainer. It fills a horizontal
 * RecyclerView with the filters from BeautyFilterStore, led by a "filter_none" entry, and spaces
 * the items once the first child has been laid out. The chosen filter is stored in
 * ChannelBeautyConfig under the current game id with the false flag. The same key is read back to
 * decide which item shows as selected.
 */
package com.duowan.live.beauty;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.beauty.data.BeautyFilterConfigBean;
import com.duowan.live.beauty.event.setting.BeautyTabSwitchEvent;
import com.duowan.live.beauty.event.setting.FilterSelectedEvent;
import com.duowan.live.beauty.helper.BeautyFilterStore;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.one.util.DensityUtil2;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant;

import java.util.List;

public class PortBeautyFilterContainer extends BaseBeautyFilterOperatorContainer {

    public PortBeautyFilterContainer(Context context) {
        super(context);
    }

    public PortBeautyFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortBeautyFilterContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BeautyFilterConfigBean getCurrentFilterType() {
        // Reads the same game-id key, with the false flag, that applyFilter writes, so the shown
        // selection matches what was last applied.
        return ChannelBeautyConfig.getFilterConfig(LiveConfig.getInstance().getGameId(), false);
    }

    @Override
    protected void setupRecyclerView() {
        // The adapter and its data are built only once. Later calls rebind the layout manager and
        // adapter but do not call getData again.
        if (filterAdapter == null) {
            filterAdapter = new BeautyFilterAdapter();
            filterAdapter.setOnItemClick(this);
            filterAdapter.setDatas(getData());
        }
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //滚动点选无闪烁
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(filterAdapter);

        // Posted so that it runs after layout, when the first child has a real width. If the list
        // has no children at that point, no decoration is added.
        post(new Runnable() {
            @Override
            public void run() {
                setupItemDecoration();
            }
        });
    }

    private void setupItemDecoration() {
        if(recyclerView.getChildCount() != 0){
            final int childWidth = recyclerView.getChildAt(0).getWidth();
            // The divisor 11 is two offsets, left and right, for each of 5.5 visible items. For
            // example, with a 1080 px screen and a 150 px child: 150*5.5 = 825, and (1080-825)/11
            // = 23 px per side.
            final int itemSpace = (ArkValue.gContext.getResources().getDisplayMetrics().widthPixels - (int) (childWidth * 5.5)) / 11;
            // The offset is never below 6dp, even when wide children make itemSpace small or
            // negative.
            final int offset = itemSpace < DensityUtil2.dp2px(6.0F) ? DensityUtil2.dp2px(6.0F) : itemSpace;
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int pos = parent.getChildAdapterPosition(view);

                    outRect.left = offset;
                    outRect.right = offset;

                    if(pos == 0){
                        // The first item's left margin is cut by 10dp. At 3x density a 6dp offset
                        // is 18 px, so 18-30 = -12 px, which pulls the first item left.
                        outRect.left = outRect.left - DensityUtil2.dp2px(10.0F);
                    }

                }
            });

        }
    }

    protected RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        return layoutManager;
    }

    protected List<BeautyFilterConfigBean> getData() {
        List<BeautyFilterConfigBean> beautyFilterBeans = BeautyFilterStore.getInstance().getFilterList();
        // The "none" entry is always inserted at index 0 of the store's list. Its icon depends on
        // the channel type, and its name is the original_face string.
        BeautyFilterConfigBean defaultItem = new BeautyFilterConfigBean();
        defaultItem.setId("filter_none");

        int channelType = ChannelSettingStore.getInstance().getChannelType();

        if (channelType == 2165L
                || channelType == 2356L) {
            defaultItem.setIconResId(R.drawable.land_beauty_filters_original_normal);
        } else if (channelType == ChannelTypeConstant.KIND_FOOD) {
            defaultItem.setIconResId(R.drawable.new_beauty_filters_origin_food_normal);
        } else {
            defaultItem.setIconResId(R.drawable.beauty_filter_none);
        }
        String str = ArkValue.gContext.getResources().getString(R.string.original_face);
        defaultItem.setFilterName(str);
        beautyFilterBeans.add(0, defaultItem);
        return beautyFilterBeans;
    }

    @Override
    protected int getResourcesLayoutId() {
        return R.layout.beauty_operator_container;
    }

    @Override
    protected void applyFilter(BeautyFilterConfigBean bean) {
        ChannelBeautyConfig.setFilterConfig(LiveConfig.getInstance().getGameId(), false, bean);
        BeautySwitch.getInstance().updateFilter();
    }

    @Override
    protected void applyCurrentFilter() {
        // Selects the stored filter in the list and also broadcasts it as a FilterSelectedEvent.
        BeautyFilterConfigBean bean = getCurrentFilterType();
        selectFilter(bean);
        ArkUtils.send(new FilterSelectedEvent(bean));
    }

    @IASlot(executorID = 1)
    public void onSwitchBeautyTab(BeautyTabSwitchEvent event) {
        // Only a switch to the filter tab reselects the stored filter.
        if (event.tabType == BaseBeautySettingContainer.TAB_FILTER) {
            selectFilter(ChannelBeautyConfig.getFilterConfig(LiveConfig.getInstance().getGameId(), false));
        }
    }
}
