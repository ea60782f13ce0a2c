package com.duowan.live.virtual.view;

import com.duowan.live.virtual.model.ModelItem;

/**
 * Item callbacks of the virtual model grids (VirtualModelAdapter). Each grid's listener overrides
 * the actions it handles; an action it does not override is ignored.
 */
public class VirtualAdapterListener {

    public void onClick(ModelItem item, int position) {
    }

    public void onLongClick(ModelItem item, int position) {
    }

    public void onClickDelete(ModelItem item, int position) {
    }

    public void onClickRandomAdd(ModelItem item, int position) {
    }
}
