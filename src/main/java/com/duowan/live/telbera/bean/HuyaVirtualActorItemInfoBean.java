/*
 * Wraps one virtual-actor item info from the server with display state: a local resource id, a
 * custom-entry flag and a selection flag. Each setter returns this, so a bean can be filled in one
 * chained expression.
 */
package com.duowan.live.telbera.bean;

import android.support.annotation.Keep;

import com.duowan.HUYA.HuyaVirtualActorItemInfo;

@Keep
public class HuyaVirtualActorItemInfoBean {
    /**
     * -1 is what getResId returns until setResId is called.
     */
    private int resId = -1;

    public int getResId() {
        return resId;
    }

    public HuyaVirtualActorItemInfoBean setResId(int resId) {
        this.resId = resId;
        return this;
    }

    private boolean isShowCustom;

    public boolean isShowCustom() {
        return isShowCustom;
    }

    public HuyaVirtualActorItemInfoBean setShowCustom(boolean showCustom) {
        isShowCustom = showCustom;
        return this;
    }

    private boolean isSelect;


    public boolean isSelect() {
        return isSelect;
    }

    public HuyaVirtualActorItemInfoBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    private HuyaVirtualActorItemInfo mItemInfo;

    public HuyaVirtualActorItemInfo getItemInfo() {
        return mItemInfo;
    }

    public HuyaVirtualActorItemInfoBean setItemInfo(HuyaVirtualActorItemInfo itemInfo) {
        mItemInfo = itemInfo;
        return this;
    }
}
