/*
 * Wraps a native sphere-shaped bone collider, reached through the inherited ptr handle. Each
 * public method forwards to a private native overload that takes that handle as its first
 * argument. The shape is a center and a radius. The other methods handle life cycle, naming,
 * identity and the enabled, serialize and dirty flags. Object arguments go over as handles, with
 * null sent as 0L, and no value is cached in Java.
 */
package com.dallevex.torritix;

public class HTSphereBoneCollider extends HTPhysicsBoneCollider {
    public HTSphereBoneCollider(long ptr) {
        super(ptr);
    }
    private native static int getEffectCode();
    /**
     * This is static and needs no handle, so it can be called before any instance exists.
     */
    public static int effectCode() {return getEffectCode();}
    private native long nativeNew();
    /**
     * The returned long is the new object's handle. It is not stored in ptr, so wrap it before
     * use.
     */
    public long newObject() {return nativeNew();}
    private native void setIsActive(long nativePtr, boolean value);
    public void setIsActive(boolean value) {setIsActive(ptr, value);}
    private native void destroy(long nativePtr);
    /**
     * Only the native object is affected, and this wrapper still holds its old handle afterwards.
     */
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
     * The target is reduced to its handle, and a null target is sent as 0L. Only native state
     * changes.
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
     * A new HTSceneNode is created on every call, so two results for the same node are not == to
     * each other.
     */
    public HTSceneNode getSceneNode() {return new HTSceneNode(getSceneNode(ptr));}
    private native void activate(long nativePtr);
    public void activate() {activate(ptr);}
    private native void deactivate(long nativePtr);
    public void deactivate() {deactivate(ptr);}
    private native HVector3 getCenter(long nativePtr);
    /**
     * Unlike the handle getters, this native method returns an HVector3 object directly, and it is
     * passed on without wrapping.
     */
    public HVector3 getCenter() {return getCenter(ptr);}
    private native void setCenter(long nativePtr, float x, float y, float z);
    /**
     * The center is set from three separate floats, not an HVector3. To write back a value read by
     * getCenter, split it into its x, y and z parts first.
     */
    public void setCenter(float x, float y, float z) {setCenter(ptr, x, y, z);}
    private native float getRadius(long nativePtr);
    public float getRadius() {return getRadius(ptr);}
    private native void setRadius(long nativePtr, float value);
    /**
     * The radius reaches native code unchanged, with no range check in Java.
     */
    public void setRadius(float value) {setRadius(ptr, value);}
}
