package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 2D physics body (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HPhysics2DBody implements HBKObjectInterface {

    protected long ptr;

    public HPhysics2DBody(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
