package com.duowan.live.virtual.dress.ui.viewmodel;

import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.model.ModelItem;

/**
 * A 2D entry of the "my image" list: either a saved dress image (bean) or a saved random image
 * (model item).
 */
public class RalsaVexViewModel {
    private RalsaVexModelData bean;
    private ModelItem modelItem;

    public RalsaVexModelData getBean() {
        return bean;
    }

    public void setBean(RalsaVexModelData bean) {
        this.bean = bean;
    }

    public ModelItem getModelItem() {
        return modelItem;
    }

    public void setModelItem(ModelItem modelItem) {
        this.modelItem = modelItem;
    }
}
