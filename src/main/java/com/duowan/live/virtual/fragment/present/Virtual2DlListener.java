package com.duowan.live.virtual.fragment.present;

import android.view.View;

import com.duowan.live.virtual.listener.ModelListenerUtils;
import com.duowan.live.virtual.model.ModelItem;
import com.duowan.live.virtual.view.VirtualAdapterListener;

/**
 * Grid click on a 2D model: the item's own click listener does the work, and the item is
 * remembered as the last one clicked.
 */
public class Virtual2DlListener extends VirtualAdapterListener {

    @Override
    public void onClick(ModelItem item, int position) {
        if (item == null) {
            return;
        }
        View.OnClickListener onClickListener = item.onClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(null);
            ModelListenerUtils.cacheLastClickModel(item);
        }
    }
}
