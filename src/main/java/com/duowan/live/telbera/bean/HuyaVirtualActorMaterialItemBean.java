/*
 * Pairs one virtual-actor material item with a selection flag, with chained setters.
 */
package com.duowan.live.telbera.bean;

import android.support.annotation.Keep;

import com.duowan.HUYA.HuyaVirtualActorMaterialItem;

@Keep
public class HuyaVirtualActorMaterialItemBean implements Cloneable {

    private boolean isSelect;

    private HuyaVirtualActorMaterialItem mItem;

    public HuyaVirtualActorMaterialItem getItem() {
        return mItem;
    }

    public HuyaVirtualActorMaterialItemBean setItem(HuyaVirtualActorMaterialItem item) {
        mItem = item;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public HuyaVirtualActorMaterialItemBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    /**
     * Object.clone makes a shallow copy: the clone has its own isSelect but refers to the same
     * mItem object, so changes inside that item show in both beans.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
