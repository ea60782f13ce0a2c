/*
 * Landscape filter panel that lists filters vertically, since isLandscape returns true, using the
 * landscape filter item layout. Its data is the manager's downloaded filters with a "filter_none"
 * entry put first.
 */
package com.duowan.live.beauty.filter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.ArkValue;
import com.duowan.live.beauty.face.R;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;

import beauty.filter.FilterKeys;

import java.util.List;

public class LandBeautyFilterContainer extends BaseBeautyFilterOperatorContainer {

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
    public List<LiveBeautyFilterConfigBean> getData() {
        List<LiveBeautyFilterConfigBean> datas = BeautyFilterManager.getInstance().getDownloadedFilters();
        // The no-filter entry uses a local icon resource and a localized name, so the holder shows
        // it without an icon URL.
        LiveBeautyFilterConfigBean bean = new LiveBeautyFilterConfigBean();
        bean.setId("filter_none");
        bean.setFilePath(FilterKeys.mapFilterKey("filter_none"));
        bean.setIconResId(R.drawable.hyzs_live_beauty_common_select_none_circle);
        bean.setFilterName(ArkValue.gContext.getResources().getString(R.string.hyzs_original_face));
        // Index 0 makes it the first cell, the one selectNextFilter wraps to and
        // selectPreviousFilter wraps from. Each call inserts a new entry into the list the manager
        // returned.
        datas.add(0, bean);
        return datas;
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
    public void initRecyclerView() {
        // Built and filled once; later calls reuse the adapter and its data.
        if (filterAdapter == null) {
            filterAdapter = new BeautyFilterAdapter(R.layout.hyzs_beauty_filter_operator_land_item);
            filterAdapter.setOnItemClick(this);
            filterAdapter.setDatas(getData());
        }

        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // With no item animator, selection refreshes redraw cells without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(filterAdapter);
    }
}
