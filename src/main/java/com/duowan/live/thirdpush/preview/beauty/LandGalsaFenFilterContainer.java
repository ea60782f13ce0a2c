/*
 * Landscape filter panel that offers a fixed list of fourteen filters and marks the one the
 * hosting VR preview activity last reported. getData builds the list, sets each entry's selected
 * flag from the activity's getLastFilter, and caches the list in filterConfigs.
 * getCurrentFilterType searches that cache by id, so it returns null until getData has run.
 * initRecyclerView creates the GalsaFenFilterAdapter once, fills it from getData and attaches it.
 * onSwitchBeautyTab and selectCurrentFilter both mark the current entry and broadcast a
 * FilterTypeEvent.
 */
package com.duowan.live.thirdpush.preview.beauty;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.beauty.event.BeautyFilterEvent;
import com.duowan.live.beauty.filter.LandBeautyFilterContainer;
import com.duowan.live.thirdpush.preview.ThirdpushVRPreviewActivity;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class LandGalsaFenFilterContainer extends LandBeautyFilterContainer {
    /**
     * Written only by getData and read by getCurrentFilterType. It stays null until getData runs,
     * and any lookup made before then finds nothing.
     */
    public List<LiveBeautyFilterConfigBean> filterConfigs;

    public LandGalsaFenFilterContainer(Context context) {
        super(context);
    }

    public LandGalsaFenFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandGalsaFenFilterContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void applyFilter(LiveBeautyFilterConfigBean liveBeautyFilterConfigBean) {
    }

    @Override
    public void onSwitchBeautyTab() {
        LiveBeautyFilterConfigBean filterType = getCurrentFilterType();
        // When no cached entry matches the activity's last filter, nothing is marked and no event
        // is sent.
        if (filterType != null) {
            setItemSelected(filterType);
            ArkUtils.send(new BeautyFilterEvent.FilterTypeEvent(filterType));
        }
    }

    @Override
    public void selectCurrentFilter() {
        LiveBeautyFilterConfigBean currentFilterType = getCurrentFilterType();
        if (currentFilterType != null) {
            setItemSelected(currentFilterType);
            ArkUtils.send(new BeautyFilterEvent.FilterTypeEvent(currentFilterType));
        }
    }

    @Override
    public LiveBeautyFilterConfigBean getCurrentFilterType() {
        // Unwrap the context until the hosting VR preview activity is reached
        Context context = getContext();
        // The loop ends at the activity or at the first context that is not a ContextWrapper. If
        // no activity is in the chain, currentFilter stays null and the lookup below matches
        // nothing.
        while (context instanceof ContextWrapper && !(context instanceof ThirdpushVRPreviewActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        String currentFilter = null;
        if (context != null && context instanceof ThirdpushVRPreviewActivity) {
            currentFilter = ((ThirdpushVRPreviewActivity) context).getLastFilter();
        }

        if (filterConfigs != null) {
            for (LiveBeautyFilterConfigBean filterType : filterConfigs) {
                // Calling equals on the entry id means a null currentFilter matches no entry, and
                // the method returns null. The first matching entry wins.
                if (filterType.getId().equals(currentFilter)) {
                    return filterType;
                }
            }
        }
        return null;
    }

    @Override
    public List<LiveBeautyFilterConfigBean> getData() {
        // Unwrap the context until the hosting VR preview activity is reached
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof ThirdpushVRPreviewActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        String currentFilter = null;
        if (context != null && context instanceof ThirdpushVRPreviewActivity) {
            currentFilter = ((ThirdpushVRPreviewActivity) context).getLastFilter();
        }
        // Rows are added in display order, starting with the no-filter entry. Each entry gets its
        // drawable and a selected flag.
        List<LiveBeautyFilterConfigBean> configList = new ArrayList<>();
        LiveBeautyFilterConfigBean config1 = new LiveBeautyFilterConfigBean("原画", "filter_none");
        config1.setIconResId(R.drawable.hyzs_land_beauty_filters_original_btn);
        // An entry is selected only when currentFilter is non-null and equals its id. If the
        // activity reports no filter, every entry starts unselected. The same test repeats for
        // each entry below.
        config1.setSelected(currentFilter != null && currentFilter.equals(config1.getId()));
        SafeLists.add(configList, config1);

        LiveBeautyFilterConfigBean config2 = new LiveBeautyFilterConfigBean("甜美", "tianmei");
        config2.setIconResId(R.drawable.hyzs_thirdpush_beauty_tiianmei);
        config2.setSelected(currentFilter != null && currentFilter.equals(config2.getId()));
        SafeLists.add(configList, config2);

        LiveBeautyFilterConfigBean config3 = new LiveBeautyFilterConfigBean("暖阳", "nuanyang");
        config3.setIconResId(R.drawable.hyzs_thirdpush_beauty_nuanyang);
        config3.setSelected(currentFilter != null && currentFilter.equals(config3.getId()));
        SafeLists.add(configList, config3);

        LiveBeautyFilterConfigBean config4 = new LiveBeautyFilterConfigBean("奶油", "naiyou");
        config4.setIconResId(R.drawable.hyzs_thirdpush_beauty_naiyou);
        config4.setSelected(currentFilter != null && currentFilter.equals(config4.getId()));
        SafeLists.add(configList, config4);

        LiveBeautyFilterConfigBean config5 = new LiveBeautyFilterConfigBean("清新", "qingxin");
        config5.setIconResId(R.drawable.hyzs_thirdpush_beauty_qingxin);
        config5.setSelected(currentFilter != null && currentFilter.equals(config5.getId()));
        SafeLists.add(configList, config5);

        LiveBeautyFilterConfigBean config6 = new LiveBeautyFilterConfigBean("牛奶", "niunai");
        config6.setIconResId(R.drawable.hyzs_thirdpush_beauty_niunai);
        config6.setSelected(currentFilter != null && currentFilter.equals(config6.getId()));
        SafeLists.add(configList, config6);

        LiveBeautyFilterConfigBean config7 = new LiveBeautyFilterConfigBean("清晰", "qingxi");
        config7.setIconResId(R.drawable.hyzs_thirdpush_beauty_qingxi);
        config7.setSelected(currentFilter != null && currentFilter.equals(config7.getId()));
        SafeLists.add(configList, config7);

        LiveBeautyFilterConfigBean config8 = new LiveBeautyFilterConfigBean("假日", "jiari");
        config8.setIconResId(R.drawable.hyzs_thirdpush_beauty_jiari);
        config8.setSelected(currentFilter != null && currentFilter.equals(config8.getId()));
        SafeLists.add(configList, config8);

        LiveBeautyFilterConfigBean config9 = new LiveBeautyFilterConfigBean("苏打", "suda");
        config9.setIconResId(R.drawable.hyzs_thirdpush_beauty_suda);
        config9.setSelected(currentFilter != null && currentFilter.equals(config9.getId()));
        SafeLists.add(configList, config9);

        LiveBeautyFilterConfigBean config10 = new LiveBeautyFilterConfigBean("盐系", "yuanxi");
        config10.setIconResId(R.drawable.hyzs_thirdpush_beauty_yuanxi);
        config10.setSelected(currentFilter != null && currentFilter.equals(config10.getId()));
        SafeLists.add(configList, config10);

        LiveBeautyFilterConfigBean config11 = new LiveBeautyFilterConfigBean("冷玉", "lengyi");
        config11.setIconResId(R.drawable.hyzs_thirdpush_beauty_lengyi);
        config11.setSelected(currentFilter != null && currentFilter.equals(config11.getId()));
        SafeLists.add(configList, config11);

        LiveBeautyFilterConfigBean config12 = new LiveBeautyFilterConfigBean("自然", "ziran");
        config12.setIconResId(R.drawable.hyzs_thirdpush_beauty_ziran);
        config12.setSelected(currentFilter != null && currentFilter.equals(config12.getId()));
        SafeLists.add(configList, config12);

        LiveBeautyFilterConfigBean config13 = new LiveBeautyFilterConfigBean("晨光", "chenguang");
        config13.setIconResId(R.drawable.hyzs_thirdpush_beauty_chenguang);
        config13.setSelected(currentFilter != null && currentFilter.equals(config13.getId()));
        SafeLists.add(configList, config13);

        LiveBeautyFilterConfigBean config14 = new LiveBeautyFilterConfigBean("白皙", "baixi");
        config14.setIconResId(R.drawable.hyzs_thirdpush_beauty_baixi);
        config14.setSelected(currentFilter != null && currentFilter.equals(config14.getId()));
        SafeLists.add(configList, config14);

        // The same list object is cached and returned, so later lookups in getCurrentFilterType
        // search the very bean objects handed to the caller.
        this.filterConfigs = configList;
        return configList;
    }

    @Override
    public int getResourcesLayoutId() {
        return R.layout.hyzs_land_beauty_sytle_container;
    }

    @Override
    public void initRecyclerView() {
        // The adapter and its data are built only on the first call. Later calls reattach the
        // existing adapter without calling getData again.
        if (filterAdapter == null) {
            filterAdapter = new GalsaFenFilterAdapter();
            filterAdapter.setOnItemClick(this);
            filterAdapter.setDatas(getData());
        }
        recyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Removing the animator entirely means selection changes redraw rows at once, with no
        // change or move animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(filterAdapter);
    }

    @Override
    public boolean isLandscape() {
        return true;
    }
}
