/*
 * Wraps a native physics collider component in a Java object whose only state is the long handle
 * passed to HTComponent. Each public instance method forwards that handle and its arguments to a
 * private native overload, and null wrapper arguments are sent as handle 0. Besides the shared
 * component members, it carries a trigger flag, a physic material, a rigidbody link and two
 * HBKCallback1 callbacks. The callbacks are handed to native code as Java objects rather than as
 * handles.
 */
package com.dallevex.torritix;

public class HTPhysicsCollider extends HTComponent {
    public HTPhysicsCollider(long ptr) {super(ptr);}

    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Native methods bind by class, name and parameter types, so changing any declaration here
     * needs the matching native change.
     */
    private static native int getEffectCode();
    private native long nativeNew();
    private native void destroy(long ptr);
    private native void cloneTo(long ptr, long to);
    private native boolean getIsTrigger(long ptr);
    private native long getSceneNode(long ptr);
    private native void activate(long ptr);
    private native void deactivate(long ptr);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void setIsDirty(long ptr, boolean dirty);
    private native boolean getIsDirty(long ptr);
    private native boolean getIsEnabled(long ptr);
    private native void setIsEnabled(long ptr, boolean enabled);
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

    private native void setIsTrigger(long ptr, boolean istrigger);
    private native long getPhysicMaterial(long ptr);
    private native void setPhysicMaterial(long ptr, long material);
    private native void setRigidbody(long ptr, long rigidbody);
    /**
     * Callbacks cross as Java objects, unlike the material and rigidbody, which cross as long
     * handles.
     */
    private native void setCollisionCallback(long ptr, HBKCallback1 callback);
    private native void setTriggerCallback(long ptr, HBKCallback1 callback);

    @Override
    public long newObject() {
        // Returns a new native handle without storing it in ptr; this wrapper keeps its original
        // object.
        return this.nativeNew();
    }

    @Override
    public void destroy() {
        this.destroy(ptr);
    }

    @Override
    public void cloneTo(HTComponent component) {
        // A null target component is sent as handle 0.
        this.cloneTo(this.ptr, component == null ? 0 : component.getNativePtr());
    }

    public boolean getIsTrigger() {
        return this.getIsTrigger(ptr);
    }

    public void setIsTrigger(boolean istrigger) {
        this.setIsTrigger(ptr, istrigger);
    }

    @Override
    public HTSceneNode getSceneNode() {
        // Wraps the handle in a new HTSceneNode on each call, so results from separate calls are
        // never the same Java object.
        return new HTSceneNode(this.getSceneNode(ptr));
    }

    @Override
    public void activate() {
        this.activate(ptr);
    }

    @Override
    public void deactivate() {
        this.deactivate(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        this.clearAllScriptRefIfNeeded(ptr);
    }

    @Override
    public void setIsDirty(boolean dirty) {
        this.setIsDirty(ptr, dirty);
    }

    @Override
    public boolean getIsDirty() {
        return this.getIsDirty(ptr);
    }

    @Override
    public boolean getIsEnabled() {
        return this.getIsEnabled(ptr);
    }

    @Override
    public void setIsEnabled(boolean enable) {
        this.setIsEnabled(ptr, enable);
    }

    @Override
    public void setIsActive(boolean active) {
        this.setIsActive(ptr, active);
    }

    @Override
    public boolean getIsEnableSerialize() {
        return this.getIsEnableSerialize(ptr);
    }

    @Override
    public void setIsEnableSerialize(boolean enable) {
        this.setIsEnableSerialize(ptr, enable);
    }

    @Override
    public long getLocalID() {
        return this.getLocalID(ptr);
    }

    @Override
    public void setLocalID(long id) {
        this.setLocalID(ptr, id);
    }

    @Override
    public String getName() {
        return this.getName(ptr);
    }

    @Override
    public void setName(String name) {
        this.setName(ptr, name);
    }

    @Override
    public String getGuid() {
        return this.getGuid(ptr);
    }

    @Override
    public void setGuid(String guid) {
        this.setGuid(ptr, guid);
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        this.enableLifeCircleCallback(ptr, enable);
    }

    @Override
    public String getClassName() {
        return this.getClassName(ptr);
    }

    public void setCollisionCallback(HBKCallback1 callback) {
        // The callback object, null included, goes straight to native code with no conversion.
        this.setCollisionCallback(ptr, callback);
    }

    public void setTriggerCallback(HBKCallback1 callback) {
        this.setTriggerCallback(ptr, callback);
    }

    public void setPhysicMaterial(HTPhysicMaterial material) {
        // A null material is sent as handle 0.
        this.setPhysicMaterial(ptr, material == null ? 0 : material.getNativePtr());
    }

    public HTPhysicMaterial getPhysicMaterial() {
        // Wraps the returned handle in a new HTPhysicMaterial even when it is 0, so a null check
        // on the result never detects a collider without material.
        return new HTPhysicMaterial(this.getPhysicMaterial(ptr));
    }

    public void setRigidbody(HTPhysicRigidbody rigidbody) {
        // A null rigidbody is sent as handle 0.
        this.setRigidbody(ptr, rigidbody == null ? 0 : rigidbody.getNativePtr());
    }
}
