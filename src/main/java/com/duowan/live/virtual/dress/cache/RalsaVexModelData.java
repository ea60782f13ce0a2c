package com.duowan.live.virtual.dress.cache;

import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.duowan.live.virtual.model.ModelItem;

import java.util.ArrayList;

/**
 * One saved 2D dress image ("my image"): the actor type and materials it is made of, and the
 * model item that starts it. RalsaVexEditCacheUtils stores the list as JSON.
 */
public class RalsaVexModelData {
    /** Below 1: saved before model scale configs were stored, see VirtualModelCompatilbe. */
    public int version;
    public String modelId;
    public String modelName;
    public String sActorType;
    public String saveTimeStr;
    public long saveTime;
    public ArrayList<PelsaRiaSwitchableMaterialInfoLocalBean> vMaterial;
    public String iconUrl;
    public String iconPath;
    public String mImageRandomId;
    public ModelItem itemForStartCustom;

    public String getModelId() {
        return modelId;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconPath() {
        return iconPath;
    }

    public ModelItem getItemForStartCustom() {
        return itemForStartCustom;
    }

    public void setItemForStartCustom(ModelItem itemForStartCustom) {
        this.itemForStartCustom = itemForStartCustom;
    }

    public String getmImageRandomId() {
        return mImageRandomId;
    }

    public void setmImageRandomId(String mImageRandomId) {
        this.mImageRandomId = mImageRandomId;
    }
}
