package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's eye shadow makeup item handle (the SDK is not served by any registry):
 * the Java handle of one native makeup item that HBKMakeupEffect creates by name.
 */
public class HBKEyeShadowsMakeupItem extends HTObject {

    public HBKEyeShadowsMakeupItem(long ptr) {
        super(ptr);
    }
}
