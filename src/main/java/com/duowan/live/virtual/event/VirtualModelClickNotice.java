package com.duowan.live.virtual.event;

import com.duowan.live.virtual.model.ModelItem;

/**
 * A model of the list was clicked: the item and its model item id.
 */
public class VirtualModelClickNotice {
    public ModelItem mItem;
    public String mCurClickModelItemId;

    public VirtualModelClickNotice(ModelItem item) {
        mItem = item;
        mCurClickModelItemId = item != null ? item.getModelItemId() : null;
    }
}
