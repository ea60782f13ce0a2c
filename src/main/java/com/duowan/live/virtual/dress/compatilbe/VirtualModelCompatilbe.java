package com.duowan.live.virtual.dress.compatilbe;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.model.ModelItem;

import java.util.List;

/**
 * Dress images saved by older versions (version 0 or below) have no scale and offsets of their
 * own; they take those of the listed model of the same actor type.
 */
public class VirtualModelCompatilbe {
    private static final String TAG = "VirtualModelCompatilbe";

    public static void fixOldModelScaleConfigLocal(ModelItem item, RalsaVexModelData data) {
        if (item == null || data == null) {
            return;
        }
        List<ModelItem> models = VirtualModelManager.getInstance().getModelItems();
        if (models == null) {
            return;
        }
        for (ModelItem model : models) {
            if (model != null && model.sActorType != null && model.sActorType.equals(item.sActorType)) {
                item.iScale = model.iScale;
                item.iXOffset = model.iXOffset;
                item.iYOffset = model.iYOffset;
                L.info(TAG, "fixOldModelScaleConfigLocal sActorType=" + item.sActorType + " scale=" + item.iScale);
                return;
            }
        }
    }
}
