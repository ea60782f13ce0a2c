package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's animator controller handle (the SDK is not served by any registry): the
 * Java handle of one native animator controller.
 */
public class HTAnimatorController extends HTObject {
    public HTAnimatorController(long ptr) {
        super(ptr);
    }
}
