/*
 * The 2D counterpart of the 3D container. It builds the picker list from the manager's
 * getModelItems with the shared "none" entry in front. It reports the stored last 2D model as
 * selected only while a 2D model is live. It refreshes the adapter on fetch notices, on 3D
 * last-select events and when its tab is selected.
 */
package com.duowan.live.virtual.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.event.Virtual3DLastSelectChangeEvent;
import com.duowan.live.virtual.event.VirtualModelFetchedNotice;
import com.duowan.live.virtual.model.ModelItem;

import java.util.ArrayList;
import java.util.List;

public class VirtualModelContainer extends AbstractVirtualModelContainer {
    public VirtualModelContainer(Context context) {
        super(context);
    }

    public VirtualModelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualModelContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<ModelItem> getData() {
        // A new list is built on each call. It stays empty when the manager has no models, so
        // "none" appears only alongside at least one real model.
        List<ModelItem> models = new ArrayList<>();
        List<ModelItem> builtinModels = VirtualModelManager.getInstance().getModelItems();
        if (builtinModels == null || builtinModels.isEmpty()) {
            return models;
        }

        models.add(ModelItem.sNoneModelItem);
        models.addAll(builtinModels);
        return models;
    }

    @Override
    protected ModelItem getLastSelectedItem() {
        // "none" is reported as selected whenever no 2D model is live.
        if (VirtualModelManager.getInstance().is2DVirtualModelLiving()) {
            return TalnoZa.getLastSelectedVirtualModel();
        } else {
            return ModelItem.sNoneModelItem;
        }
    }


    @IASlot(executorID = 1)
    public void onVirtualModelFetched(VirtualModelFetchedNotice notice) {
        if (mAdapter != null) {
            mAdapter.setDatas(getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFetched(Virtual3DLastSelectChangeEvent event) {
        if (mAdapter != null) {
            mAdapter.setDatas(getData());
            // The shared static "none" item is also shown by the 3D container, so clearing it here
            // affects both lists.
            ModelItem.sNoneModelItem.setSelected(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This replaces the data without calling notifyDataSetChanged, unlike the two slots above.
     * Whether the view redraws depends on what setDatas does.
     */
    public void onSelectTab() {
        if (mAdapter != null) {
            mAdapter.setDatas(getData());
        }
    }
}
