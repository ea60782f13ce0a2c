/*
 * Exposes a native collider, a subclass of HTPhysicsCollider, through a long handle. Apart from
 * the static effectCode and newObject, each public method forwards the inherited ptr to a private
 * native method. Setters that take other engine objects (cloneTo, setPhysicMaterial, setMesh,
 * setRigidbody) pass that object's getNativePtr() value, turning a null argument into 0L before
 * the native call. Getters that return engine objects wrap the returned handle in a new wrapper on
 * each call. Collision and trigger callbacks are handed to native code as Java objects rather than
 * handles.
 */
package com.dallevex.torritix;

public class HTMeshCollider extends HTPhysicsCollider{
    public HTMeshCollider(long ptr_){
        super(ptr_);
    }
    public static int effectCode(){
        return getEffectCode();
    }
    public String getClassName(){
        return getClassName(ptr);
    }
    public long getLocalID(){
        return getLocalID(ptr);
    }
    public void setLocalID(long id){
        setLocalID(ptr, id);
    }
    public String getName(){
        return getName(ptr);
    }
    public void setName(String name){
	    setName(ptr, name);
    }
    public boolean getIsEnableSerialize(){
        return getIsEnableSerialize(ptr);
    }
    public boolean getIsDirty(){
        return getIsDirty(ptr);
    }
    public void setIsEnableSerialize(boolean enable){
        setIsEnableSerialize(ptr, enable);
    }
    public void setIsDirty(boolean dirty){
        setIsDirty(ptr, dirty);
    }
    public HTSceneNode getSceneNode(){
        return new HTSceneNode(getSceneNode(ptr));
    }
    public boolean getIsEnabled(){
        return getIsEnabled(ptr);
    }
    public void setIsEnabled(boolean enable){
        setIsEnabled(ptr, enable);
    }
    /**
     * The ternary keeps getNativePtr from being called on null, so a null destination reaches
     * native code as 0L instead of raising a NullPointerException in Java.
     */
    public void cloneTo(HTComponent pDest){
        cloneTo(ptr, pDest == null ? 0L : pDest.getNativePtr());
    }
    public String getGuid() {
        return getGuid(ptr);
    }
    public void setGuid(String id) {
        setGuid(ptr, id);
    }
    /**
     * A null material is sent as handle 0L; otherwise its getNativePtr() value is sent.
     */
    public void setPhysicMaterial(HTPhysicMaterial pMaterial){
        setPhysicMaterial(ptr, pMaterial == null ? 0L : pMaterial.getNativePtr());
    }
    /**
     * Always returns a non-null HTPhysicMaterial, even when the native handle is 0, since the
     * result is wrapped without a check.
     */
    public HTPhysicMaterial getPhysicMaterial(){
        return new HTPhysicMaterial(getPhysicMaterial(ptr));
    }
    public HTMesh getMesh(){
        return new HTMesh(getMesh(ptr));
    }
    public void setMesh(HTMesh pMesh){
        setMesh(ptr, pMesh == null ? 0L: pMesh.getNativePtr());
    }
    public void setIsActive(boolean active) { 
        setIsActive(ptr, active);
    }
    /**
     * Passes the rigidbody's handle, or 0L when pRigid is null.
     */
    public void setRigidbody(HTPhysicRigidbody pRigid){
        setRigidbody(ptr, pRigid == null ? 0L : pRigid.getNativePtr());
    }
    public boolean getIsTrigger(){
        return getIsTrigger(ptr);
    }
    public void setIsTrigger(boolean isTriiger){
        setIsTrigger(ptr, isTriiger);
    }
    /**
     * The callback object itself, not a handle, is passed to native code. Null is forwarded as
     * null here, unlike in the handle-taking setters.
     */
    public void setCollisionCallback(HBKCallback1 callback){
        setCollisionCallback(ptr, callback);
    }
    public void setTriggerCallback(HBKCallback1 callback){
        setTriggerCallback(ptr, callback);
    }
    public boolean getIsConvex(){
        return getIsConvex(ptr);
    }
    public void setIsConvex(boolean convex){
        setIsConvex(ptr, convex);
    }
    /**
     * Makes a native object independently of this collider's handle and returns that raw handle
     * unwrapped.
     */
    public long newObject(){
        return nativeNew();
    }
    public void destroy(){
        destroy(ptr);
    }
    public void activate(){
        activate(ptr);
    }
    public void deactivate(){
        deactivate(ptr);
    }
    public void clearAllScriptRefIfNeeded(){
        clearAllScriptRefIfNeeded(ptr);
    }
    public void enableLifeCircleCallback(boolean enable){
        enableLifeCircleCallback(ptr, enable);
    }

    /**
     * Each native method takes the handle first. Engine-object arguments arrive as long handles,
     * while strings and the two HBKCallback1 callbacks are passed as Java objects.
     */
    private native long nativeNew();
    private native void destroy(long ptr);
    private native void activate(long ptr);
    private native void deactivate(long ptr);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void enableLifeCircleCallback(long ptr, boolean enable);
    private static native int getEffectCode();
    private native String getClassName(long ptr);
    private native long getLocalID(long ptr);
    private native void setLocalID(long ptr, long id);
    private native String getName(long ptr);
    private native void setName(long ptr, String name);
    private native boolean getIsEnableSerialize(long ptr);
    private native boolean getIsDirty(long ptr);
    private native void setIsEnableSerialize(long ptr, boolean enable);
    private native void setIsDirty(long ptr, boolean dirty);
    private native long getSceneNode(long ptr);
    private native boolean getIsEnabled(long ptr);
    private native void setIsEnabled(long ptr, boolean enable);
    private native void cloneTo(long ptr, long pDest);
    private native String getGuid(long ptr);
    private native void setGuid(long ptr, String id);
    private native void setPhysicMaterial(long ptr, long pMaterial);	
    private native long getPhysicMaterial(long ptr);	
    private native long getMesh(long ptr);	
    private native void setMesh(long ptr, long pMesh);
    private native void setIsActive(long ptr, boolean active);
    private native void setRigidbody(long ptr, long pRigid);
    private native boolean getIsTrigger(long ptr);
    private native void setIsTrigger(long ptr, boolean isTrigger);
    private native void setCollisionCallback(long ptr, HBKCallback1 pCallback);
    private native void setTriggerCallback(long ptr, HBKCallback1 pCallback);
    private native boolean getIsConvex(long ptr);
    private native void setIsConvex(long ptr, boolean convex);
}
