package com.duowan.live.beauty.event;

import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;

/**
 * Events of the filter panel.
 */
public class BeautyFilterEvent {

    /**
     * A filter was picked in the filter list.
     */
    public static class FilterTypeEvent {
        public final LiveBeautyFilterConfigBean filter;

        public FilterTypeEvent(LiveBeautyFilterConfigBean filter) {
            this.filter = filter;
        }

        public LiveBeautyFilterConfigBean getFilterType() {
            return filter;
        }
    }
}
