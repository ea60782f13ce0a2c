package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 2D texture (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HTexture2D implements HBKObjectInterface {

    protected long ptr;

    public HTexture2D(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
