package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's contour (cons) makeup item handle (the SDK is not served by any registry):
 * the Java handle of one native makeup item that HBKMakeupEffect creates by name.
 */
public class HBKConsMakeupItem extends HTObject {

    public HBKConsMakeupItem(long ptr) {
        super(ptr);
    }
}
