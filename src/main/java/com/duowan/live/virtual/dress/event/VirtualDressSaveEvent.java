package com.duowan.live.virtual.dress.event;

import com.duowan.live.virtual.dress.cache.RalsaVexModelData;

/**
 * A 2D dress image was saved to "my images"; data is the saved image.
 */
public class VirtualDressSaveEvent {
    public RalsaVexModelData data;

    public VirtualDressSaveEvent(RalsaVexModelData data) {
        this.data = data;
    }
}
