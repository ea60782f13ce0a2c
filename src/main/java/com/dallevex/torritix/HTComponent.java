package com.dallevex.torritix;

/**
 * Handle of a native component attached to a scene node.
 */
public class HTComponent extends HTObject {

    public HTComponent(long ptr) {
        super(ptr);
    }
}
