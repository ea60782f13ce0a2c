package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's shadow texture makeup item handle (the SDK is not served by any registry):
 * the Java handle of one native makeup item that HBKMakeupEffect creates by name.
 */
public class HBKShadowTextureMakeupItem extends HTObject {

    public HBKShadowTextureMakeupItem(long ptr) {
        super(ptr);
    }
}
