package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's camera of a 2D level (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HCamera implements HBKObjectInterface {

    protected long ptr;

    public HCamera(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
