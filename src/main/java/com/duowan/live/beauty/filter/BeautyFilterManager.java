package com.duowan.live.beauty.filter;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.common.CallbackFun;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import beauty.filter.FilterKeys;

/**
 * The filters of the user: the list cached per user, each filter's file downloaded on request,
 * and the current filter sent to the stream.
 */
public class BeautyFilterManager {

    private static final String TAG = "BeautyFilter/BeautyFilterManager";

    private static final String FILTER_NONE = "filter_none";

    /** hasFilterById: the id is not in the list. */
    public static final int FILTER_ABSENT = 0;
    /** hasFilterById: the filter's file is there. */
    public static final int FILTER_DOWNLOADED = 1;
    /** hasFilterById: the filter is listed, its file is not there yet. */
    public static final int FILTER_PLACEHOLDER = 2;

    private static final BeautyFilterManager INSTANCE = new BeautyFilterManager();

    private final CopyOnWriteArrayList<LiveBeautyFilterConfigBean> filters = new CopyOnWriteArrayList<>();

    public static BeautyFilterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the user's cached filter list, starts the download of each filter whose file is not
     * there, and hands the downloaded filters to the callback.
     */
    public synchronized void requestBeautyFilter(CallbackFun future) {
        long uid = BaseApi.getUserId().lUid;
        List<LiveBeautyFilterConfigBean> cached = BeautyConfigStore.getFilterList(uid);
        filters.clear();
        if (cached != null) {
            for (LiveBeautyFilterConfigBean bean : cached) {
                if (bean == null || TextUtils.isEmpty(bean.getId())) {
                    continue;
                }
                bean.setFilePath(BeautyFilterPaths.getRmFilterFilePath(bean));
                filters.add(bean);
            }
        }
        L.info(TAG, "requestBeautyFilter size:" + filters.size());
        for (LiveBeautyFilterConfigBean bean : filters) {
            if (isPlaceholderFilter(bean) && !TextUtils.isEmpty(bean.getFileUrl())) {
                downloadFilter(bean);
            }
        }
        if (future != null) {
            future.onSuccess(getDownloadedFilters());
        }
    }

    private void downloadFilter(LiveBeautyFilterConfigBean bean) {
        String path = BeautyFilterPaths.getRmFilterFilePath(bean);
        if (DownloadLoaderManager.getInstance().getLoader(path) != null) {
            return;
        }
        BeautyFilterDownloader loader = new BeautyFilterDownloader(bean);
        loader.setLoaderListener(new AbstractLoader.LoaderListener() {
            @Override
            public void onQueue(AbstractLoader iLoader) {
            }

            @Override
            public void onStart(AbstractLoader iLoader) {
            }

            @Override
            public void onProgressUpdate(float progress) {
            }

            @Override
            public void onFinish(AbstractLoader iLoader) {
                LiveBeautyFilterConfigBean done = ((BeautyFilterDownloader) iLoader).filterConfig;
                L.info(TAG, "filter downloaded " + done.getId());
                // The filter that was wanted while its file was missing is sent once it is there.
                LiveBeautyFilterConfigBean last = BeautyConfigStore.getLastFilter();
                if (last != null && done.getId().equals(last.getId())) {
                    sendCurrentFilterIntensity();
                }
            }

            @Override
            public void onCancel(AbstractLoader iLoader) {
            }
        });
        DownloadLoaderManager.getInstance().addLoader(loader);
    }

    /**
     * The filters whose file is there, in list order.
     */
    public List<LiveBeautyFilterConfigBean> getDownloadedFilters() {
        List<LiveBeautyFilterConfigBean> list = new ArrayList<>();
        for (LiveBeautyFilterConfigBean bean : filters) {
            if (!isPlaceholderFilter(bean)) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The downloaded filters by id.
     */
    public Map<String, LiveBeautyFilterConfigBean> getDownloadedFilterMap() {
        Map<String, LiveBeautyFilterConfigBean> map = new LinkedHashMap<>();
        for (LiveBeautyFilterConfigBean bean : getDownloadedFilters()) {
            map.put(bean.getId(), bean);
        }
        return map;
    }

    /**
     * The listed filter of that id, downloaded or not; null when there is none.
     */
    public LiveBeautyFilterConfigBean getBeautyFilterById(String id) {
        for (LiveBeautyFilterConfigBean bean : filters) {
            if (bean.getId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * FILTER_ABSENT, FILTER_DOWNLOADED or FILTER_PLACEHOLDER.
     */
    public int hasFilterById(String id) {
        LiveBeautyFilterConfigBean bean = getBeautyFilterById(id);
        if (bean == null) {
            return FILTER_ABSENT;
        }
        return isPlaceholderFilter(bean) ? FILTER_PLACEHOLDER : FILTER_DOWNLOADED;
    }

    /**
     * A listed filter whose file is not there yet.
     */
    public boolean isPlaceholderFilter(LiveBeautyFilterConfigBean bean) {
        if (FILTER_NONE.equals(bean.getId())) {
            return false;
        }
        String path = bean.getFilePath();
        return TextUtils.isEmpty(path) || !new File(path).exists();
    }

    /**
     * The first downloaded filter other than the no-filter entry; null when there is none.
     */
    public LiveBeautyFilterConfigBean getDefaultFilter() {
        for (LiveBeautyFilterConfigBean bean : getDownloadedFilters()) {
            if (!FILTER_NONE.equals(bean.getId())) {
                return bean;
            }
        }
        return null;
    }

    public boolean isFilterAvailable(String id) {
        return FILTER_NONE.equals(id) || hasFilterById(id) == FILTER_DOWNLOADED;
    }

    public boolean isEnabled(String id) {
        return isFilterAvailable(id);
    }

    public boolean isCanUseLastFilter(String id) {
        return isFilterAvailable(id) && BeautyFilterPaths.canUseFilterWithIxnoVan();
    }

    /**
     * The intensity bar is hidden for a filter that cannot be sent.
     */
    public boolean shouldHideAdjust(String id) {
        return !isFilterAvailable(id) || !BeautyFilterPaths.canUseFilterWithIxnoVan();
    }

    /**
     * Stores the no-filter entry as the last filter and sends it at 0.
     */
    public void useFilterNone() {
        LiveBeautyFilterConfigBean none = new LiveBeautyFilterConfigBean();
        none.setId(FILTER_NONE);
        none.setFilePath(FilterKeys.mapFilterKey(FILTER_NONE));
        BeautyConfigStore.setLastFilter(none);
        ArkUtils.send(new BeautyStreamEvent.SingleFilterValueEvent(none, 0f));
    }

    /**
     * Sends the current filter with its stored percent, when filters can be used.
     */
    public void sendCurrentFilterIntensity() {
        if (!BeautyFilterPaths.canUseFilterWithIxnoVan()) {
            return;
        }
        LiveBeautyFilterConfigBean current = BeautyConfigStore.getCurrentFilter();
        int percent = BeautyConfigStore.getFilterPercent(current.getId());
        ArkUtils.send(new BeautyStreamEvent.SingleFilterValueEvent(current,
                BeautyConfigManager.getInstance().percentToRatio(percent)));
    }

    /**
     * The filter key map was updated: the current filter is sent again with the new mapping.
     */
    public void onUpgradeMapSuccess() {
        sendCurrentFilterIntensity();
    }
}
