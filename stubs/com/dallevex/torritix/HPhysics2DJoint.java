package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's 2D physics joint (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HPhysics2DJoint implements HBKObjectInterface {

    protected long ptr;

    public HPhysics2DJoint(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
