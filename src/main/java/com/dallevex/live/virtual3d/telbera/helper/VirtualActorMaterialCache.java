/*
 * Holds the current virtual actor's material list, actor id and gender in one shared instance.
 * updateMaterials turns a server material list into beans, skipping null items. Only when at least
 * one bean remains does it replace the cached list, id and gender and notify listeners through
 * VirtualStartCallbacks. Readers get the live list and an id with a fallback default.
 */
package com.dallevex.live.virtual3d.telbera.helper;

import android.text.TextUtils;

import app.virtual.delegate.VirtualLogDelegate;
import app.telbera.callbacks.VirtualStartCallbacks;

import com.duowan.HUYA.HuyaVirtualActorMaterialItem;
import com.duowan.HUYA.HuyaVirtualActorMaterials;
import com.duowan.live.telbera.bean.HuyaVirtualActorMaterialItemBean;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

import java.util.ArrayList;
import java.util.List;

public class VirtualActorMaterialCache {

    public static class VirtualActorMaterialCacheHolder {
        public static VirtualActorMaterialCache instance = new VirtualActorMaterialCache();
    }

    public static VirtualActorMaterialCache getInstance() {
        return VirtualActorMaterialCacheHolder.instance;
    }

    /**
     * Public and mutable. setMaterialItems and clearMaterials change this list in place rather
     * than replacing it.
     */
    public List<HuyaVirtualActorMaterialItemBean> materialItems = new ArrayList<>();
    public String actorId = "";
    public int gender;

    /**
     * Replaces the contents in place, so a list obtained earlier from getMaterialItems sees the
     * new items. Returns this so calls can be chained.
     */
    public VirtualActorMaterialCache setMaterialItems(List<HuyaVirtualActorMaterialItemBean> materialItems) {
        VirtualLogDelegate.info("Virtual3DCacheDataManag", "Virtual3DCacheDataManag  setMaterialItemBeanList");
        this.materialItems.clear();
        this.materialItems.addAll(materialItems);

        return this;
    }

    public void clearMaterials() {
        if (materialItems != null) {
            this.materialItems.clear();
        }
    }

    public void updateMaterials(HuyaVirtualActorMaterials materials) {
        if (materials!=null && materials.vecMaterial != null) {
            int size = materials.vecMaterial.size();
            List<HuyaVirtualActorMaterialItemBean> materialItemBeans = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                HuyaVirtualActorMaterialItem huyaVirtualActorMaterialItem = materials.vecMaterial.get(i);
                if (huyaVirtualActorMaterialItem != null) {
                    materialItemBeans.add(new HuyaVirtualActorMaterialItemBean().setItem(huyaVirtualActorMaterialItem));
                }
            }
            // An empty result, whether the list was empty or held only nulls, leaves the previous
            // id, gender and items untouched and sends no event.
            if (materialItemBeans.size() == 0) {
                VirtualLogDelegate.info("Virtual3DCacheDataManag", "Virtual3DCacheDataManag  size == 0");
                return;
            }
            actorId = materials.actorId;
            gender = materials.gender;
            VirtualLogDelegate.info("Virtual3DCacheDataManag", "Virtual3DCacheDataManag  actorId = " + actorId + "   gender = " + gender);
            VirtualActorMaterialCache.getInstance().setMaterialItems(materialItemBeans);
            VirtualStartCallbacks.dispatchUEImageData(new TelbeRaInterface.TelbeRaDataEvent());
        }
    }

    public String getActorId() {
        // A null or empty id falls back to "girl".
        if (TextUtils.isEmpty(actorId)) {
            return "girl";
        }
        return actorId;
    }

    public int getGender() {
        return gender;
    }

    public boolean isEmpty() {
        return materialItems == null || materialItems.isEmpty();
    }

    public List<HuyaVirtualActorMaterialItemBean> getMaterialItems() {
        return materialItems;
    }
}
