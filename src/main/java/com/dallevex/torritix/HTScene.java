package com.dallevex.torritix;

/**
 * Handle of a native scene.
 */
public class HTScene extends HTObject {

    public HTScene(long ptr) {
        super(ptr);
    }
}
