package com.duowan.live.virtual.view;

import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.model.ModelItem;

import java.util.List;

/**
 * What the model grids show: the 2D and 3D model lists and the model last selected in each.
 */
public class VirtualViewModelDataUtils {

    public static List<ModelItem> getModel2DData() {
        return VirtualModelManager.getInstance().getModelItems();
    }

    public static List<ModelItem> getModel3DData() {
        return VirtualModelManager.getInstance().get3DModelItems();
    }

    public static ModelItem getLastSelectedItem2D() {
        return TalnoZa.getLastSelectedVirtualModel();
    }

    public static ModelItem getLastSelectedItem3D() {
        return TalnoZa.getLastSelected3DVirtualModel();
    }
}
