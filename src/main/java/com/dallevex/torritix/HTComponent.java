/*
 * Forwards the calls every component answers (name, guid, local id, dirty, enabled, active and
 * serialize flags, life cycle, clone target, owning scene node) to native code by passing the
 * inherited ptr to natives declared in this class rather than HTObject's. The public methods have
 * the same signatures as HTObject's, so a component held as an HTObject still dispatches to these
 * natives. clone() is not redeclared here, so on a component it still runs HTObject's version and
 * returns a plain HTObject; cloneTo instead takes a target component handle.
 */
package com.dallevex.torritix;

/**
 * Handle of a native component attached to a scene node. The calls every component answers go to
 * the native component through its pointer; the engine's component classes (renderers, colliders,
 * transforms) bind the same calls to their own natives. The scene node is an HNode here; those
 * classes return the engine's HTSceneNode.
 */
public class HTComponent extends HTObject {

    public HTComponent(long ptr) {
        super(ptr);
    }

    /**
     * Returns the long from the native constructor as is; this handle's ptr stays unchanged, and
     * the caller must wrap the result itself.
     */
    public long newObject() {
        return nativeNew();
    }

    public void destroy() {
        destroy(ptr);
    }

    public void cloneTo(HTComponent component) {
        // A null target is sent as pointer 0 instead of throwing; otherwise the target's own
        // pointer from getNativePtr is passed.
        cloneTo(ptr, component == null ? 0L : component.getNativePtr());
    }

    public HNode getSceneNode() {
        // Builds a new HNode on every call, so two calls for the same node give distinct Java
        // objects; compare them by getNativePtr, not by ==.
        return new HNode(getSceneNode(ptr));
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

    public void setIsDirty(boolean dirty) {
        setIsDirty(ptr, dirty);
    }

    public boolean getIsDirty() {
        return getIsDirty(ptr);
    }

    public boolean getIsEnabled() {
        return getIsEnabled(ptr);
    }

    public void setIsEnabled(boolean enable) {
        setIsEnabled(ptr, enable);
    }

    public void setIsActive(boolean active) {
        setIsActive(ptr, active);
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

    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }

    public String getClassName() {
        return getClassName(ptr);
    }

    /**
     * Private methods cannot be overridden, so each native here is a separate binding from
     * HTObject's native of the same name.
     */
    private native long nativeNew();
    private native void destroy(long ptr);
    private native void cloneTo(long ptr, long target);
    private native long getSceneNode(long ptr);
    private native void activate(long ptr);
    private native void deactivate(long ptr);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void setIsDirty(long ptr, boolean dirty);
    private native boolean getIsDirty(long ptr);
    private native boolean getIsEnabled(long ptr);
    private native void setIsEnabled(long ptr, boolean enable);
    private native void setIsActive(long ptr, boolean active);
    private native boolean getIsEnableSerialize(long ptr);
    private native void setIsEnableSerialize(long ptr, boolean enable);
    private native long getLocalID(long ptr);
    private native void setLocalID(long ptr, long id);
    private native String getName(long ptr);
    private native void setName(long ptr, String name);
    private native String getGuid(long ptr);
    private native void setGuid(long ptr, String guid);
    private native void enableLifeCircleCallback(long ptr, boolean enable);
    private native String getClassName(long ptr);
}
