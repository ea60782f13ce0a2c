/*
 * Fills the base container's model lists with 3D model data from VirtualViewModelDataUtils and
 * marks the last selected 3D item. Signal slots reload the data when a fetch or a last-selection
 * change arrives, and mark the selection again when a model is selected. notifyItemChangeModel and
 * show3DModelEdit pass their work on to the female, male and animal adapters.
 */
package com.duowan.live.virtual.view;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.event.Virtual3DLastSelectChangeEvent;
import com.duowan.live.virtual.event.VirtualModelFetchedNotice;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.live.virtual.model.ModelItem;

import java.util.List;

public class VirtualModel3DContainerNew extends VirtualModelNewBaseContainer {
    private static final String TAG = "VirtualModel3DContainer";

    public VirtualModel3DContainerNew(Context context) {
        super(context);
    }

    @Override
    public List<ModelItem> getData() {
        return VirtualViewModelDataUtils.getModel3DData();
    }

    @Override
    public ModelItem getLastSelectedItem() {
        return VirtualViewModelDataUtils.getLastSelectedItem3D();
    }

    @IASlot(executorID = 1)
    @Override
    public void onVirtualModelSelectedNotice(VirtualModelSelectedNotice event) {
        L.debug(TAG, "onVirtualModelSelectedNotice rec");
        // Reads the stored last 3D selection, not anything carried in the event. A null item is
        // passed to setItemSelected unchanged.
        ModelItem item = getLastSelectedItem();
        if (item != null) {
            L.debug(TAG, "onVirtualModelSelectedNotice name=" + item.name);
        }
        setItemSelected(item);
    }

    @Override
    public void setData(List<ModelItem> data) {
        super.setData(data);
        L.info(TAG, "setData");
    }

    public void onSelectTab() {
        // Deferred with post, so the reload and the selection run after the work already queued
        // for the view.
        post(new Runnable() {
            @Override
            public void run() {
                setData(getData());
                setItemSelected(getLastSelectedItem());
            }
        });
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFetched(Virtual3DLastSelectChangeEvent event) {
        // Reloads the data and clears the selected flag on the shared sNoneModelItem, without
        // marking any selection.
        setData(getData());
        ModelItem.sNoneModelItem.setSelected(false);
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFetched(VirtualModelFetchedNotice event) {
        L.info(TAG, "onVirtualModelFetched");
        // The data is reloaded before the last selection is marked, and then
        // VirtualModelSelectedNotice is sent; onVirtualModelSelectedNotice above also handles that
        // notice.
        setData(getData());
        setItemSelected(getLastSelectedItem());
        ArkUtils.send(new VirtualModelSelectedNotice());
    }

    /**
     * Finds the first list entry identical to model3D, compared by reference, and refreshes only
     * that row. No match, or a null list, does nothing.
     */
    private void notifyItemChangeModelOne(ModelItem model3D, VirtualModelAdapter adapter) {
        List<ModelItem> data = adapter.getDataList();
        if (data != null) {
            int lastSelectItemPosition = -1;
            for (int i = 0; i < data.size(); i++) {
                ModelItem itemData = data.get(i);

                if (itemData == model3D) {
                    lastSelectItemPosition = i;
                    break;
                }
            }
            if (lastSelectItemPosition >= 0) {
                adapter.notifyItemChanged(lastSelectItemPosition);
            }
        }
    }


    /**
     * Looks the item up in all three adapters, so each list that holds it gets refreshed.
     */
    public void notifyItemChangeModel(ModelItem mode3D) {
        notifyItemChangeModelOne(mode3D, adapterFemale);
        notifyItemChangeModelOne(mode3D, adapterMale);
        notifyItemChangeModelOne(mode3D, adapterAnimal);
    }


    /**
     * 3D模型的编辑按钮的处理
     *
     * @param isShow 是否显示编辑按钮
     */
    public void show3DModelEdit(boolean isShow) {
        // Null adapters are skipped. Each adapter that is present gets the flag and a full rebind,
        // so the rows already on screen pick it up.
        if (adapterFemale != null) {
            adapterFemale.setShow3DModelEdit(isShow);
            adapterFemale.notifyDataSetChanged();
        }

        if (adapterMale != null) {
            adapterMale.setShow3DModelEdit(isShow);
            adapterMale.notifyDataSetChanged();
        }

        if (adapterAnimal != null) {
            adapterAnimal.setShow3DModelEdit(isShow);
            adapterAnimal.notifyDataSetChanged();
        }
    }

}
