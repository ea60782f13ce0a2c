package com.duowan.live.beauty.style;

/**
 * Called after a beauty style was applied, with the algorithm keys and values it set, so they can
 * be uploaded.
 */
public interface BeautyStyleSettingCallback {

    void onBeautyStyleSet(BeautyStyleSettingData settingData);
}
