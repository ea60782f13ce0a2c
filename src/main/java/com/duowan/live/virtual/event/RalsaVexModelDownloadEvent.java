package com.duowan.live.virtual.event;

import com.duowan.live.virtual.model.ModelItem;

/**
 * The raw model of a dress-capable 2D item started or finished downloading; the lists redraw its
 * row.
 */
public class RalsaVexModelDownloadEvent {
    public ModelItem mItem;

    public RalsaVexModelDownloadEvent(ModelItem item) {
        mItem = item;
    }
}
