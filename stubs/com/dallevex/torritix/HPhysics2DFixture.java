package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 2D physics fixture (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HPhysics2DFixture implements HBKObjectInterface {

    protected long ptr;

    public HPhysics2DFixture(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
