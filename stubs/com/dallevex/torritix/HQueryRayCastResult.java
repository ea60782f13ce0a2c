package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's result list of a 2D physics ray cast (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HQueryRayCastResult implements HBKObjectInterface {

    protected long ptr;

    public HQueryRayCastResult(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
