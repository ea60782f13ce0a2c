package com.dallevex.torritix;

/**
 * Handle of the native shader manager.
 */
public class HBKShaderManager extends HTObject {

    public HBKShaderManager(long ptr) {
        super(ptr);
    }
}
