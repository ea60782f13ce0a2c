package com.dallevex.live.faceu;

import app.overlay2.OverlayItem;

/**
 * Pairs an int index with an OverlayItem in two public, mutable fields.
 */
public class IndexedItem {

    public int index;
    public OverlayItem item;

    public IndexedItem(int index,

            OverlayItem item) {
        this.index = index;
        this.item = item;
    }
}
