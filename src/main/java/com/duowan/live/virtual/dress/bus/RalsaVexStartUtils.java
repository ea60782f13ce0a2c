/*
 * Starts a saved 2D dress image. It checks the item, its view model and the saved data, then takes
 * the model item stored for starting and copies the saved materials onto it. Finally it hands that
 * item to ModelListener.onClickVirtual2D. A missing link at any step ends the start quietly.
 */
package com.duowan.live.virtual.dress.bus;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.dress.cache.RalsaVexModelData;
import com.duowan.live.virtual.listener.ModelListener;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.model.TelbeRaModelMine;

import java.util.ArrayList;

/**
 * Starts a saved 2D dress image of "my images": its model goes live with the saved materials.
 */
public class RalsaVexStartUtils {
    private static final String TAG = "RalsaVexStartUtils";

    public static void startCustomVirtual2DModel(TelbeRaModelMine item) {
        if (item == null || item.getViewModel() == null || item.getViewModel().getBean() == null) {
            return;
        }
        RalsaVexModelData data = item.getViewModel().getBean();
        ModelItem modelItem = data.getItemForStartCustom();
        if (modelItem == null) {
            L.info(TAG, "startCustomVirtual2DModel no model item, modelId=" + data.getModelId());
            return;
        }
        // With no saved materials, the model item keeps whatever materials it already had.
        if (data.vMaterial != null) {
            // The list is copied, so the model item and the saved data no longer share one list.
            modelItem.setMaterialInfoLocalBeans(new ArrayList<>(data.vMaterial));
        }
        ModelListener.onClickVirtual2D(modelItem, true);
    }
}
