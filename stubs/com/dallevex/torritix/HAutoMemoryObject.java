package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's engine object that frees itself (the SDK is not served by any registry): the Java
 * handle of one native object.
 */
public class HAutoMemoryObject implements HBKObjectInterface {

    protected long ptr;

    public HAutoMemoryObject(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public long getNativePtr() {
        return ptr;
    }

    public void activate() {
    }

    public void clearAllScriptRefIfNeeded() {
    }

    public void deactivate() {
    }

    public void enableLifeCircleCallback(boolean enable) {
    }

    public String getClassName() {
        return null;
    }
}
