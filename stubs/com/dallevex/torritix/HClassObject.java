package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's reference-counted engine object (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HClassObject implements HBKObjectInterface {

    protected long ptr;

    public HClassObject(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }

    public HClassObject clone() {
        return null;
    }

    public String getClassName() {
        return null;
    }
}
