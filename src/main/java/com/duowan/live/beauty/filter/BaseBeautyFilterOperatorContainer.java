/*
 * Abstract base for the filter-picker panel: it inflates a subclass layout, binds a RecyclerView
 * of filter configs, and tracks and changes the current filter. onCreate registers for events and
 * starts an asynchronous filter request; its LoadCallback sets dataLoaded and, if the adapter
 * exists, loads the data and reselects. onResume finds the recycler, lets the subclass build it,
 * and reselects once data has loaded. Taps and next or previous stepping all go through
 * onItemClick, which broadcasts a FilterTypeEvent, marks the item in the adapter, saves it through
 * BeautyConfigStore and notifies the FilterSettingCallback. init must run before onResume, because
 * it sets rootView.
 */
package com.duowan.live.beauty.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.beauty.face.R;
import com.duowan.live.beauty.common.CenterLayoutManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.event.BeautyFilterEvent;
import com.duowan.live.beauty.newui.api.TabCallback;
import com.duowan.live.common.CallbackFun;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;

import app.device.AppConfig;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseBeautyFilterOperatorContainer extends BaseViewContainer implements
        BaseRecyclerAdapter.OnItemClick<LiveBeautyFilterConfigBean>, TabCallback {

    public static final String TAG = "BaseBeautyFilterOperatorContainer";
    public RecyclerView recyclerView;
    public BeautyFilterAdapter filterAdapter;

    public View rootView;
    /**
     * Set by LoadCallback on success and on failure alike, so onResume reselects once the request
     * has finished either way.
     */
    public boolean dataLoaded;
    public FilterSettingCallback settingCallback;

    public BaseBeautyFilterOperatorContainer(Context context) {
        super(context);
    }

    public BaseBeautyFilterOperatorContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBeautyFilterOperatorContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract List<LiveBeautyFilterConfigBean> getData();

    public abstract boolean isLandscape();

    public abstract int getResourcesLayoutId();

    public abstract void initRecyclerView();

    public void selectCurrentFilter() {
        LiveBeautyFilterConfigBean beautyFilter = getCurrentFilterType();
        setItemSelected(beautyFilter);
        ArkUtils.send(new BeautyFilterEvent.FilterTypeEvent(beautyFilter));
    }

    /**
     * The current filter is whatever BeautyConfigStore last saved, which applyFilter updates on
     * every selection.
     */
    public LiveBeautyFilterConfigBean getCurrentFilterType() {
        LiveBeautyFilterConfigBean lastFilter = BeautyConfigStore.getLastFilter();
        return lastFilter;
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        LinearLayoutManager linearLayoutManager = new CenterLayoutManager(getContext());
        linearLayoutManager.setOrientation(isLandscape() ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
        return linearLayoutManager;
    }

    /**
     * Scans the adapter's list for the first entry whose id equals the saved filter's id. Returns
     * -1 when the list or the saved filter is null, or when nothing matches. Needs filterAdapter
     * to exist.
     */
    public final int findCurrentFilterPosition() {
        List<LiveBeautyFilterConfigBean> dataList = filterAdapter.getDataList();
        LiveBeautyFilterConfigBean config = getCurrentFilterType();
        if (dataList != null && config != null) {
            int pos = 0;
            for (LiveBeautyFilterConfigBean l : dataList) {
                if (l.getId().equals(config.getId())) {
                    return pos;
                }
                ++pos;
            }
        }
        return -1;
    }

    /**
     * Same id match for a given config; a null config or a config with a null id gives -1.
     */
    public int findFilterPosition(LiveBeautyFilterConfigBean config) {
        L.debug(TAG, "getPos() called with start");
        if (config == null) {
            return -1;
        }
        List<LiveBeautyFilterConfigBean> dataList = filterAdapter.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            if (config.getId() != null && config.getId().equals(dataList.get(i).getId())) {
                L.debug(TAG, "getPos() called with: pos = [" + i + "]");
                return i;
            }
        }
        return -1;
    }

    @Override
    public void init() {
        // In the layout editor nothing is inflated and rootView stays null.
        if (isInEditMode()) {
            return;
        }
        rootView = LayoutInflater.from(getContext()).inflate(getResourcesLayoutId(), this, true);
    }

    /**
     * Steps forward with wraparound: with four filters, index 1 moves to 2 and index 3 wraps to 0.
     * Returns null and changes nothing when the saved filter is not in the list.
     */
    public LiveBeautyFilterConfigBean selectNextFilter() {
        int pos = findCurrentFilterPosition();
        if (pos >= 0) {
            List<LiveBeautyFilterConfigBean> dataList = filterAdapter.getDataList();
            if (pos == dataList.size() - 1) {
                pos = 0;
            } else {
                ++pos;
            }
            LiveBeautyFilterConfigBean config = dataList.get(pos);
            // Going through onItemClick gives the step the same broadcast, saving and callback as
            // a tap.
            onItemClick(config, BaseRecyclerAdapter.CLICK_TYPE_ITEM);
            recyclerView.scrollToPosition(pos);
            return config;
        }
        return null;
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
        // LoadCallback holds the container only weakly, so a pending request does not keep a
        // destroyed panel alive.
        BeautyFilterManager.getInstance().requestBeautyFilter(new LoadCallback(this));
    }

    public static class LoadCallback implements CallbackFun {

        public WeakReference<BaseBeautyFilterOperatorContainer> containerRef;

        public LoadCallback(BaseBeautyFilterOperatorContainer container) {
            this.containerRef = new WeakReference<>(container);
        }

        @Override
        public void onFail(int code, String msg) {
            BaseBeautyFilterOperatorContainer container = containerRef.get();
            if (container != null) {
                container.dataLoaded = true;
            }
            L.info(TAG, "onFail: code = " + code + ", msg = " + msg);
        }

        @Override
        public void onSuccess(Object result) {
            BaseBeautyFilterOperatorContainer container = containerRef.get();
            if (container != null) {
                container.dataLoaded = true;
                // If onResume has not yet built the adapter, the data is not pushed here. onResume
                // later builds it from getData and, seeing dataLoaded, reselects.
                if (container.filterAdapter != null) {
                    container.filterAdapter.setDatas(container.getData());
                    container.selectCurrentFilter();
                }
            }
            L.info(TAG, "onSuccess: ");
        }
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView comes from init, which must have run first.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        initRecyclerView();
        if (dataLoaded) {
            selectCurrentFilter();
        }
    }

    /**
     * Steps back with wraparound: index 0 becomes the list size and is then decremented, so with
     * four filters 0 goes to 3 and 2 goes to 1.
     */
    public LiveBeautyFilterConfigBean selectPreviousFilter() {
        int pos = findCurrentFilterPosition();
        if (pos >= 0) {
            List<LiveBeautyFilterConfigBean> dataList = filterAdapter.getDataList();
            if (pos == 0) {
                pos = dataList.size();
            }
            --pos;
            LiveBeautyFilterConfigBean config = dataList.get(pos);
            onItemClick(config, BaseRecyclerAdapter.CLICK_TYPE_ITEM);
            recyclerView.scrollToPosition(pos);
            return config;
        }
        return null;
    }

    @Override
    public void onItemClick(LiveBeautyFilterConfigBean data, int type) {
        ArkUtils.send(new BeautyFilterEvent.FilterTypeEvent(data));
        filterAdapter.applySelection(data);
        applyFilter(data);
        int pos = findFilterPosition(data);
        if (-1 != pos) {
            recyclerView.smoothScrollToPosition(pos);
        }
    }

    public void applyFilter(LiveBeautyFilterConfigBean data) {
        AppConfig.getInstance().getCurrentActivity();
        BeautyConfigStore.setLastFilter(data);

        if (settingCallback != null) {
            settingCallback.onFilterChanged(data);
        }
    }

    @Override
    public void onSwitchBeautyTab() {
        setItemSelected(BeautyConfigStore.getLastFilter());
    }

    /**
     * The selection is applied now, but the position lookup and scroll run 200 ms later against
     * the list the adapter holds then. A null bean is resolved to a fallback inside selectByBean,
     * but findFilterPosition(null) returns -1, so no scroll follows.
     */
    public void setItemSelected(final LiveBeautyFilterConfigBean bean) {
        filterAdapter.selectByBean(bean);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int pos = findFilterPosition(bean);
                if (-1 != pos) {
                    recyclerView.smoothScrollToPosition(pos);
                }
            }
        }, 200L);
    }

    public void setSettingCallback(FilterSettingCallback settingCallback) {
        this.settingCallback = settingCallback;
    }
}
