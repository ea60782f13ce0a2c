/*
 * Model variant of the picker: it shows the shared "Off" placeholder followed by the manager's
 * model items, highlights the last model saved in ChannelConfig, and reloads its rows when a
 * VirtualModelFetchedNotice arrives.
 */
package com.duowan.live.live.living.virtual.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.auk.signal.IASlot;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.model.ModelItem;

import java.util.ArrayList;
import java.util.List;

public class VirtualModelContainer extends AbstractVirtualModelContainer {

    public VirtualModelContainer(Context context) {
        super(context);
    }

    public VirtualModelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualModelContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected List<ModelItem> getData() {
        List<ModelItem> res = new ArrayList<>();
        List<ModelItem> data = VirtualModelManager.getInstance().getModelItems();
        // With null or empty data the result is an empty list, not a list holding only the "Off"
        // entry.
        if (null != data && !data.isEmpty()) {
            res.add(ModelItem.sNoneModelItem);

            res.addAll(data);
        }

        return res;
    }

    @Override
    protected ModelItem getLastSelectedItem() {
        return ChannelConfig.getLastSelectedVirtualModel();
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFetched(LiveEvent.VirtualModelFetchedNotice notice) {
        // Requires mAdapter, which exists only after the first attach; selection is not re-applied
        // here, so rows keep the isSelected values they already carry.
        mAdapter.setDatas(getData());
        mAdapter.notifyDataSetChanged();
    }
}
