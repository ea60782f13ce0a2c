package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's eyebrow makeup item handle (the SDK is not served by any registry):
 * the Java handle of one native makeup item that HBKMakeupEffect creates by name.
 */
public class HBKBrowMakeupItem extends HTObject {

    public HBKBrowMakeupItem(long ptr) {
        super(ptr);
    }
}
