/*
 * Wraps a native object handle and forwards each lifecycle call to a private native method of the
 * same name, passing the handle inherited from HAutoMemoryObject. No Java-side state is kept, so
 * the order of activate and deactivate calls is enforced only natively, if at all.
 */
package com.dallevex.torritix;

public class HEditable extends HAutoMemoryObject {
    public HEditable(long ptr) {
        super(ptr);
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    /**
     * The flag goes straight through; no Java field records whether callbacks are on.
     */
    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    
// java naitve methods

    private native void activate(long ptr);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native void deactivate(long ptr);

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    private native String getClassName(long ptr);

}
