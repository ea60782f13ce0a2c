package com.dallevex.torritix;

/**
 * Handle of a native lip colour makeup item.
 */
public class HBKColorLipMakeupItem extends HTObject {

    public HBKColorLipMakeupItem(long ptr) {
        super(ptr);
    }
}
