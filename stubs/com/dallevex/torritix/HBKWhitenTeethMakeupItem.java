package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's teeth whitening makeup item handle (the SDK is not served by any registry):
 * the Java handle of one native makeup item that HBKMakeupEffect creates by name.
 */
public class HBKWhitenTeethMakeupItem extends HTObject {

    public HBKWhitenTeethMakeupItem(long ptr) {
        super(ptr);
    }
}
