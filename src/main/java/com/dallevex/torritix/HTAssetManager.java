package com.dallevex.torritix;

/**
 * Handle of a native asset manager.
 */
public class HTAssetManager extends HTObject {

    public HTAssetManager(long ptr) {
        super(ptr);
    }
}
