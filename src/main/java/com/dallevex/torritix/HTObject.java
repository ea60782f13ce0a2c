package com.dallevex.torritix;

/**
 * Base of the Java handles of native engine objects: holds the native pointer that each subclass
 * passes to its own native methods.
 */
public class HTObject {

    protected long ptr;

    public HTObject(long ptr) {
        this.ptr = ptr;
    }

    public long getNativePtr() {
        return ptr;
    }
}
