/*
 * Holds one ModelItem in a public field, stored as given without checks.
 */
package com.duowan.live.virtual.event;

import com.duowan.live.virtual.model.ModelItem;

public class VirtualModelDownloadNotice {
    public ModelItem item;

    public VirtualModelDownloadNotice(ModelItem item) {
        this.item = item;
    }
}
