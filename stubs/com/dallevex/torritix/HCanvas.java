package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 2D canvas (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HCanvas implements HBKObjectInterface {

    protected long ptr;

    public HCanvas(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
