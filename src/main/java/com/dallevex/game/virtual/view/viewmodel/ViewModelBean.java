/*
 * Generic holder pairing one VirtualBeanBase item with a selection flag that list rows read to
 * pick their look; the flag starts false.
 */
package com.dallevex.game.virtual.view.viewmodel;

import com.duowan.auk.NoProguard;
import com.dallevex.live.virtualbase.bean.VirtualBeanBase;

public class ViewModelBean<T extends VirtualBeanBase> implements NoProguard {
    private T bean;
    private boolean isSelected;

    public T getBean() {
        return bean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ViewModelBean setBean(T bean) {
        this.bean = bean;
        return this;
    }


    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
