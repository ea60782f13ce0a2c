package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's blusher makeup item handle (the SDK is not served by any registry):
 * the Java handle of one native makeup item that HBKMakeupEffect creates by name.
 */
public class HBKBlusherMakeupItem extends HTObject {

    public HBKBlusherMakeupItem(long ptr) {
        super(ptr);
    }
}
