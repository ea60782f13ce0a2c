/*
 * Background variant of the picker: rows come from the manager's background items, and the
 * highlighted entry is the last background saved in ChannelConfig.
 */
package com.duowan.live.live.living.virtual.view;

import android.content.Context;
import android.util.AttributeSet;

import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.model.ModelItem;

import java.util.List;

public class VirtualBackgroundContainer extends AbstractVirtualModelContainer {

    public VirtualBackgroundContainer(Context context) {
        super(context);
    }

    public VirtualBackgroundContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualBackgroundContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected List<ModelItem> getData() {
        // This list goes to the adapter unchanged, with no "Off" placeholder added in front,
        // unlike the model picker.
        return VirtualModelManager.getInstance().getBkgItems();
    }

    @Override
    protected ModelItem getLastSelectedItem() {
        return ChannelConfig.getLastSelectedVirtualModelBkg();
    }
}
