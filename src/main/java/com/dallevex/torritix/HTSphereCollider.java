/*
 * Wraps a native sphere collider for physics, reached through the inherited ptr handle. Each
 * public method forwards to a private native overload that takes that handle first. Besides center
 * and radius, the collider has a trigger flag, a physic material, a rigidbody link, and two
 * callback slots that native code holds on to. Object arguments become handles, with null sent as
 * 0L. Callback objects are passed as they are. Getters that return objects build a new wrapper on
 * each call.
 */
package com.dallevex.torritix;

public class HTSphereCollider extends HTPhysicsCollider {
    public HTSphereCollider(long ptr) {
        super(ptr);
    }
    private native static int getEffectCode();
    /**
     * This is static and handle-free, so it is read without an instance.
     */
    public static int effectCode() {return getEffectCode();}
    private native long nativeNew();
    /**
     * The handle comes back raw and is not stored in this instance.
     */
    public long newObject() {return nativeNew();}
    private native void setIsActive(long nativePtr, boolean value);
    public void setIsActive(boolean value) {setIsActive(ptr, value);}
    private native void destroy(long nativePtr);
    public void destroy() {destroy(ptr);}
    private native void enableLifeCircleCallback(long nativePtr, boolean enable);
    public void enableLifeCircleCallback(boolean enable) {enableLifeCircleCallback(ptr, enable);}
    private native void clearAllScriptRefIfNeeded(long nativePtr);
    public void clearAllScriptRefIfNeeded() {clearAllScriptRefIfNeeded(ptr);}
    private native void setName(long nativePtr, String value);
    public void setName(String value) {setName(ptr, value);}
    private native String getName(long nativePtr);
    public String getName() {return getName(ptr);}
    private native String getClassName(long nativePtr);
    public String getClassName() {return getClassName(ptr);}
    private native void setGuid(long nativePtr, String value);
    public void setGuid(String value) {setGuid(ptr, value);}
    private native String getGuid(long nativePtr);
    public String getGuid() {return getGuid(ptr);}
    private native void setLocalID(long nativePtr, long value);
    public void setLocalID(long value) {setLocalID(ptr, value);}
    private native long getLocalID(long nativePtr);
    public long getLocalID() {return getLocalID(ptr);}
    private native boolean getIsEnabled(long nativePtr);
    public boolean getIsEnabled() {return getIsEnabled(ptr);}
    private native void setIsEnabled(long nativePtr, boolean value);
    public void setIsEnabled(boolean value) {setIsEnabled(ptr, value);}
    private native void cloneTo(long nativePtr, long target_component);
    /**
     * Any HTComponent can be the target. Only its handle is sent, and null becomes 0L.
     */
    public void cloneTo(HTComponent target_component) {cloneTo(ptr, target_component == null ? 0L : target_component.getNativePtr());}
    private native boolean getIsEnableSerialize(long nativePtr);
    public boolean getIsEnableSerialize() {return getIsEnableSerialize(ptr);}
    private native void setIsEnableSerialize(long nativePtr, boolean value);
    public void setIsEnableSerialize(boolean value) {setIsEnableSerialize(ptr, value);}
    private native boolean getIsDirty(long nativePtr);
    public boolean getIsDirty() {return getIsDirty(ptr);}
    private native void setIsDirty(long nativePtr, boolean value);
    public void setIsDirty(boolean value) {setIsDirty(ptr, value);}
    private native long getSceneNode(long nativePtr);
    /**
     * The result is a new wrapper each time, so compare handles rather than references.
     */
    public HTSceneNode getSceneNode() {return new HTSceneNode(getSceneNode(ptr));}
    private native void activate(long nativePtr);
    public void activate() {activate(ptr);}
    private native void deactivate(long nativePtr);
    public void deactivate() {deactivate(ptr);}
    private native void setIsTrigger(long nativePtr, boolean isTrigger);
    /**
     * The flag goes straight to native code, and getIsTrigger reads it back from there rather than
     * from a Java field.
     */
    public void setIsTrigger(boolean isTrigger) {setIsTrigger(ptr, isTrigger);}
    private native boolean getIsTrigger(long nativePtr);
    public boolean getIsTrigger() {return getIsTrigger(ptr);}
    private native void setPhysicMaterial(long nativePtr, long physic_material);
    /**
     * A null material is sent as 0L rather than rejected in Java.
     */
    public void setPhysicMaterial(HTPhysicMaterial physic_material) {setPhysicMaterial(ptr, physic_material == null ? 0L : physic_material.getNativePtr());}
    private native long getPhysicMaterial(long nativePtr);
    /**
     * The result is always a new non-null HTPhysicMaterial, whatever handle native code returns.
     */
    public HTPhysicMaterial getPhysicMaterial() {return new HTPhysicMaterial(getPhysicMaterial(ptr));}
    private native void setRigidbody(long nativePtr, long raw_ptr);
    /**
     * The parameter is an HTPhysicRigidbody wrapper, despite its name, and only its handle is
     * sent. This class has no getter for the rigidbody.
     */
    public void setRigidbody(HTPhysicRigidbody raw_ptr) {setRigidbody(ptr, raw_ptr == null ? 0L : raw_ptr.getNativePtr());}
    private native void setTriggerCallback(long nativePtr, HBKCallback1 callbackStub);
    /**
     * The callback object itself goes to native code, with no null mapping.
     */
    public void setTriggerCallback(HBKCallback1 callbackStub) {setTriggerCallback(ptr, callbackStub);}
    private native void setCollisionCallback(long nativePtr, HBKCallback1 callbackStub);
    /**
     * This uses the same HBKCallback1 type as the trigger callback but fills a separate slot.
     */
    public void setCollisionCallback(HBKCallback1 callbackStub) {setCollisionCallback(ptr, callbackStub);}
    private native HVector3 getCenter(long nativePtr);
    /**
     * Native code returns the HVector3 directly, with no handle wrapping.
     */
    public HVector3 getCenter() {return getCenter(ptr);}
    private native void setCenter(long nativePtr, float x, float y, float z);
    /**
     * The center takes three floats, so a read HVector3 must be split into its parts to write it
     * back.
     */
    public void setCenter(float x, float y, float z) {setCenter(ptr, x, y, z);}
    private native float getRadius(long nativePtr);
    public float getRadius() {return getRadius(ptr);}
    private native void setRadius(long nativePtr, float value);
    /**
     * Java does not check the range of the radius.
     */
    public void setRadius(float value) {setRadius(ptr, value);}
}
