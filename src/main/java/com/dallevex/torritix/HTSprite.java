/*
 * Holds a native sprite handle given at construction and returns it unchanged.
 */
package com.dallevex.torritix;

public class HTSprite implements HBKObjectInterface {
    protected long ptr;

    public HTSprite(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
