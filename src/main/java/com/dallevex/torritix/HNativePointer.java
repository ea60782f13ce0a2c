/*
 * Holds one native address as a long, 0 by default, fixed after construction.
 */
package com.dallevex.torritix;

public class HNativePointer {
    public HNativePointer() {
        nativePtr = 0;
    }

    public HNativePointer(long ptr) {
        this.nativePtr = ptr;
    }

    public  long getPointer() {
        return nativePtr;
    }

    private long nativePtr;

}
