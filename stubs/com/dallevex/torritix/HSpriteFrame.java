package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's sprite frame (a texture region) (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HSpriteFrame implements HBKObjectInterface {

    protected long ptr;

    public HSpriteFrame(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
