/*
 * Contract for showing a cover from CoverHostInfo, given an orientation and a popup listener.
 */
package com.duowan.live.ordercover;

import com.duowan.HUYA.CoverHostInfo;

public interface IOrder {
    void showCover(CoverHostInfo coverHostInfo, int orientation, OrderCoverHelper.OnPopupListener popupListener);
}
