/*
 * Holds one color option for a virtual-actor list: the server color item plus two view flags,
 * whether the entry is selected and whether it is a "more colors" entry. Each setter returns this,
 * so a bean can be built in one chained expression.
 */
package com.duowan.live.telbera.bean;

import android.support.annotation.Keep;

import com.duowan.HUYA.HuyaVirtualActorColorItem;

@Keep
public class HuyaVirtualActorColorItemBean {
    //更多颜色
    private boolean isShowMoreColor;

    private HuyaVirtualActorColorItem mItem;

    public boolean isShowMoreColor() {
        return isShowMoreColor;
    }

    public HuyaVirtualActorColorItemBean setShowMoreColor(boolean showMoreColor) {
        isShowMoreColor = showMoreColor;
        return this;
    }

    private boolean isSelect;

    public HuyaVirtualActorColorItem getItem() {
        return mItem;
    }

    public HuyaVirtualActorColorItemBean setItem(HuyaVirtualActorColorItem item) {
        mItem = item;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public HuyaVirtualActorColorItemBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }
}
