/*
 * Wraps a native engine object as a long pointer and forwards the shared object calls to natives
 * declared here, each given that pointer. Subclasses read ptr directly to call their own natives,
 * and other handles read it through getNativePtr when this object is passed into another object's
 * native call.
 */
package com.dallevex.torritix;

/**
 * Base of the Java handles of native engine objects: holds the native pointer that each subclass
 * passes to its own native methods, and sends the calls that every engine object answers (name,
 * ids, dirty and serialize flags, life cycle) to the native object.
 */
public class HTObject {

    /**
     * Set only in the constructor; nothing in this class changes it afterwards, destroy included.
     */
    protected long ptr;

    public HTObject(long ptr) {
        this.ptr = ptr;
    }

    /**
     * Used by other handles to pass this object into their native calls, as HTComponent.cloneTo
     * does with its target.
     */
    public long getNativePtr() {
        return ptr;
    }

    /**
     * Returns a fresh native pointer without wrapping it or replacing this handle's ptr.
     */
    public long newObject() {
        return nativeNew();
    }

    public void destroy() {
        destroy(ptr);
    }

    public HTObject clone() {
        // Always wraps the copy as a base HTObject whatever the runtime type, so casting the
        // result to a subclass throws ClassCastException. It replaces Object.clone without calling
        // super.clone, so Cloneable is not needed.
        return new HTObject(clone(ptr));
    }

    public void activate() {
        activate(ptr);
    }

    public void deactivate() {
        deactivate(ptr);
    }

    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }

    public String getClassName() {
        return getClassName(ptr);
    }

    public boolean getIsDirty() {
        return getIsDirty(ptr);
    }

    public void setIsDirty(boolean dirty) {
        setIsDirty(ptr, dirty);
    }

    public boolean getIsEnableSerialize() {
        return getIsEnableSerialize(ptr);
    }

    public void setIsEnableSerialize(boolean enable) {
        setIsEnableSerialize(ptr, enable);
    }

    public long getLocalID() {
        return getLocalID(ptr);
    }

    public void setLocalID(long id) {
        setLocalID(ptr, id);
    }

    public String getName() {
        return getName(ptr);
    }

    public void setName(String name) {
        setName(ptr, name);
    }

    public String getGuid() {
        return getGuid(ptr);
    }

    public void setGuid(String guid) {
        setGuid(ptr, guid);
    }

    private native long nativeNew();

    private native void destroy(long ptr);

    private native long clone(long ptr);

    private native void activate(long ptr);

    private native void deactivate(long ptr);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    private native String getClassName(long ptr);

    private native boolean getIsDirty(long ptr);

    private native void setIsDirty(long ptr, boolean dirty);

    private native boolean getIsEnableSerialize(long ptr);

    private native void setIsEnableSerialize(long ptr, boolean enable);

    private native long getLocalID(long ptr);

    private native void setLocalID(long ptr, long id);

    private native String getName(long ptr);

    private native void setName(long ptr, String name);

    private native String getGuid(long ptr);

    private native void setGuid(long ptr, String guid);
}
