package com.duowan.live.beauty.makeup;

import com.duowan.live.beauty.data.BeautyMakeupConfigBean;

/**
 * Called after a makeup is chosen and already stored as the current makeup.
 */
public interface MakeupSettingCallback {

    void onMakeupConfigChanged(BeautyMakeupConfigBean config);
}
