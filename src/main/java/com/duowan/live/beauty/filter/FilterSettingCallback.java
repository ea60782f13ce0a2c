/*
 * Receives each filter the base container applies, right after it is saved as the last filter.
 */
package com.duowan.live.beauty.filter;

import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;

public interface FilterSettingCallback {

    void onFilterChanged(LiveBeautyFilterConfigBean config);
}
