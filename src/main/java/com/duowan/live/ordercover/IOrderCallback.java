package com.duowan.live.ordercover;

import com.duowan.HUYA.ZhixuPopupNotify;

/**
 * The live screen that an OrderCoverManager hands the popups it is pushed (ZhixuPopupNotify) to.
 */
public interface IOrderCallback {
    void dealPopupData(ZhixuPopupNotify popupNotify);
}
