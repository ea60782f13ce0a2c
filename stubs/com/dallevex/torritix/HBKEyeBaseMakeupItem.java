package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's eye line or eye lash makeup item handle (the SDK is not served by any registry):
 * the Java handle of one native makeup item that HBKMakeupEffect creates by name.
 */
public class HBKEyeBaseMakeupItem extends HTObject {

    public HBKEyeBaseMakeupItem(long ptr) {
        super(ptr);
    }
}
