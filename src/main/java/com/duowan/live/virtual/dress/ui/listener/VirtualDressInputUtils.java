/*
 * Turns a model item into editor input: a version 2 dress record that starts from that item and
 * copies its material list.
 */
package com.duowan.live.virtual.dress.ui.listener;

import android.text.TextUtils;

import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.dress.ui.RalsaVexInputBean;
import com.duowan.live.virtual.model.ModelItem;

import java.util.ArrayList;

/**
 * Builds the dress editor's input for a random image of "my images": the image's model and
 * materials as a dress image to edit.
 */
public class VirtualDressInputUtils {

    public static RalsaVexInputBean createFromRandomImage(ModelItem item) {
        RalsaVexInputBean inputBean = new RalsaVexInputBean();
        // A null item yields an input on which no bean is set.
        if (item == null) {
            return inputBean;
        }
        RalsaVexModelData data = new RalsaVexModelData();
        // A non-empty custom dress id wins over the random image id.
        data.modelId = !TextUtils.isEmpty(item.customDressModelId) ? item.customDressModelId : item.mImageRandomId;
        data.sActorType = item.sActorType;
        data.modelName = item.name;
        data.iconUrl = item.thumbName;
        data.setmImageRandomId(item.mImageRandomId);
        data.saveTime = item.getSaveTime();
        data.version = 2;
        data.vMaterial = item.getMaterialInfoLocalBeans() != null
                ? new ArrayList<>(item.getMaterialInfoLocalBeans()) : new ArrayList<>();
        // The item itself, not a copy, becomes the start item, so the editor dresses this very
        // object.
        data.setItemForStartCustom(item);
        return inputBean.setBean(data);
    }
}
