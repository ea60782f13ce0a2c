/*
 * Supplies the 3D model picker with its item list and the item to show as selected, building on
 * AbstractVirtualModelContainer. getData puts the shared "none" entry in front of the manager's 3D
 * models. getLastSelectedItem returns the remembered 3D model only while a 3D model is live. Two
 * signal slots rebuild the adapter's list when model data arrives or the last 3D selection
 * changes.
 */
package com.duowan.live.virtual.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.Virtual3DLastSelectChangeEvent;
import com.duowan.live.virtual.event.VirtualModelFetchedNotice;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtualimage.helper.VirtualImageHelper;

import java.util.ArrayList;
import java.util.List;

public class Virtual3DModelContainer extends AbstractVirtualModelContainer {
    public Virtual3DModelContainer(Context context) {
        super(context);
    }

    public Virtual3DModelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Virtual3DModelContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<ModelItem> getData() {
        // A new list is built on every call. If the manager has no 3D models, the list stays empty
        // and "none" is left out. With two manager models, the result has three items, with "none"
        // at index 0.
        List<ModelItem> models = new ArrayList<>();
        List<ModelItem> builtinModels = VirtualModelManager.getInstance().get3DModelItems();
        if (builtinModels == null || builtinModels.isEmpty()) {
            return models;
        }

        models.add(ModelItem.sNoneModelItem);
        models.addAll(builtinModels);
        return models;
    }

    @Override
    protected ModelItem getLastSelectedItem() {
        // When no 3D model is live, "none" is reported as selected whatever model was stored.
        if (VirtualModelManager.getInstance().is3DVirtualModelLiving()) {
            List<ModelItem> data = getData();
            if (TextUtils.isEmpty(VirtualImageHelper.getInstance().getCurrentModelName()) && data != null && data.size() == 2) {
                // both outcomes return the last selected 3D model
            }
            return TalnoZa.getLastSelected3DVirtualModel();
        } else {
            return ModelItem.sNoneModelItem;
        }
    }

    public void onSelectTab() {

    }


    @IASlot(executorID = 1)
    public void onVirtualModelFetched(VirtualModelFetchedNotice notice) {
        // The adapter may not exist yet, so a notice that arrives before then is dropped; the data
        // is rebuilt only when the adapter exists.
        if (mAdapter != null) {
            mAdapter.setDatas(getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFetched(Virtual3DLastSelectChangeEvent notice) {
        if (mAdapter != null) {
            mAdapter.setDatas(getData());
            // sNoneModelItem is a single static object that the 2D container also shows. Clearing
            // its flag after the data reset keeps "none" from being drawn as selected, in both
            // lists.
            ModelItem.sNoneModelItem.setSelected(false);
            mAdapter.notifyDataSetChanged();
        }
    }
}
