/*
 * Holds a native pointer and returns it from getNativePtr; it defines nothing else.
 */
package com.dallevex.torritix;

public class HAnimationState implements HBKObjectInterface {

    protected long ptr;

    public HAnimationState(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }
}
