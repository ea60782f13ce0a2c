/*
 * Exposes a skinned mesh renderer that lives in native code to Java, through the handle held in
 * the inherited ptr field. Every public instance method passes that handle and its own arguments
 * to a private native overload of the same name, then returns whatever comes back. An object
 * argument is reduced to its handle, and null is sent as 0L. An object result arrives as a long
 * and is wrapped in a new Java object on every call. Java keeps no state besides the handle, so
 * each getter reads the native object again.
 */
package com.dallevex.torritix;

public class HTSkinnedMeshRenderer extends HTRenderer {
    public HTSkinnedMeshRenderer(long ptr) {
        super(ptr);
    }
    private native static int getEffectCode();
    /**
     * This is static, so it needs no instance or handle, and the value comes straight from native
     * code.
     */
    public static int effectCode() {return getEffectCode();}
    private native long nativeNew();
    /**
     * The new native object's handle comes back as a raw long and is neither wrapped nor stored in
     * ptr. To use it, build a wrapper yourself, for example new
     * HTSkinnedMeshRenderer(newObject()).
     */
    public long newObject() {return nativeNew();}
    private native String getBlendShapeName(long nativePtr, int index);
    /**
     * Blend shapes can be reached by index or by name. To walk them, use indexes from 0 up to
     * getNumBlendshape() minus one. Java does not check the index before passing it on.
     */
    public String getBlendShapeName(int index) {return getBlendShapeName(ptr, index);}
    private native int getNumBlendshape(long nativePtr);
    public int getNumBlendshape() {return getNumBlendshape(ptr);}
    private native float getBlendShapeWeightByName(long nativePtr, String name);
    /**
     * The name goes to native code exactly as given, with no null or empty check in Java.
     */
    public float getBlendShapeWeightByName(String name) {return getBlendShapeWeightByName(ptr, name);}
    private native void setBlendShapeWeightByName(long nativePtr, String name, float val);
    public void setBlendShapeWeightByName(String name, float val) {setBlendShapeWeightByName(ptr, name, val);}
    private native float getBlendShapeWeightByIndex(long nativePtr, int index);
    public float getBlendShapeWeightByIndex(int index) {return getBlendShapeWeightByIndex(ptr, index);}
    private native void setBlendShapeWeightByIndex(long nativePtr, int index, float val);
    /**
     * Java does not check the index or the weight range here, so native code alone decides what to
     * do with a value outside its bounds.
     */
    public void setBlendShapeWeightByIndex(int index, float val) {setBlendShapeWeightByIndex(ptr, index, val);}
    private native long getSkeletonRootNode(long nativePtr);
    /**
     * Each call builds a new HTSceneNode around the returned handle. Two calls for the same node
     * therefore give different Java objects, so compare their getNativePtr values instead of using
     * ==.
     */
    public HTSceneNode getSkeletonRootNode() {return new HTSceneNode(getSkeletonRootNode(ptr));}
    private native void setSkeletonRootNode(long nativePtr, long value);
    /**
     * A null node does not throw in Java; it is sent to native code as handle 0L. Every setter in
     * this class that takes an object maps null the same way.
     */
    public void setSkeletonRootNode(HTSceneNode value) {setSkeletonRootNode(ptr, value == null ? 0L : value.getNativePtr());}
    private native long getRootBone(long nativePtr);
    public HTSceneNode getRootBone() {return new HTSceneNode(getRootBone(ptr));}
    private native void setRootBone(long nativePtr, long value);
    public void setRootBone(HTSceneNode value) {setRootBone(ptr, value == null ? 0L : value.getNativePtr());}
    private native long castToSkinnedMeshRenderer(long nativePtr, long target_component);
    /**
     * The wrapper is built whatever handle comes back, so the result is never a null reference. To
     * see whether the cast worked, inspect the wrapper's native handle.
     */
    public HTSkinnedMeshRenderer castToSkinnedMeshRenderer(HTRenderer target_component) {return new HTSkinnedMeshRenderer(castToSkinnedMeshRenderer(ptr, target_component == null ? 0L : target_component.getNativePtr()));}
    private native void cloneTo(long nativePtr, long target_component);
    /**
     * Any HTComponent can be the target, not only a renderer. Only its handle is sent, so this
     * Java object and the target's wrapper stay unchanged.
     */
    public void cloneTo(HTComponent target_component) {cloneTo(ptr, target_component == null ? 0L : target_component.getNativePtr());}
    private native void setIsActive(long nativePtr, boolean value);
    public void setIsActive(boolean value) {setIsActive(ptr, value);}
    private native void destroy(long nativePtr);
    /**
     * Nothing is cleared on the Java side, so this wrapper keeps its old handle after the call.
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
     * As with the other getters here, each call returns a fresh wrapper around the handle.
     */
    public HTSceneNode getSceneNode() {return new HTSceneNode(getSceneNode(ptr));}
    private native void activate(long nativePtr);
    public void activate() {activate(ptr);}
    private native void deactivate(long nativePtr);
    public void deactivate() {deactivate(ptr);}
    private native long getMesh(long nativePtr);
    public HTMesh getMesh() {return new HTMesh(getMesh(ptr));}
    private native void setMesh(long nativePtr, long value);
    /**
     * This replaces the mesh, while addMesh below adds one. Both send null as 0L.
     */
    public void setMesh(HTMesh value) {setMesh(ptr, value == null ? 0L : value.getNativePtr());}
    private native void addMesh(long nativePtr, long mesh);
    public void addMesh(HTMesh mesh) {addMesh(ptr, mesh == null ? 0L : mesh.getNativePtr());}
    private native void showMesh(long nativePtr);
    public void showMesh() {showMesh(ptr);}
    private native void hideMesh(long nativePtr);
    public void hideMesh() {hideMesh(ptr);}
    private native void setInstanceColor(long nativePtr, int index, HVector4 color);
    /**
     * The HVector4 object itself is handed to native code, not a handle, and null is not mapped
     * here. The index is also passed on unchecked.
     */
    public void setInstanceColor(int index, HVector4 color) {setInstanceColor(ptr, index, color);}
    private native long getMaterial(long nativePtr, int materialID);
    /**
     * Java does not check materialID; getNumMaterial gives the count to stay below. The result is
     * always a new HTMaterial wrapper.
     */
    public HTMaterial getMaterial(int materialID) {return new HTMaterial(getMaterial(ptr, materialID));}
    private native void setMaterial(long nativePtr, int materialID, long value);
    /**
     * A null material becomes 0L, just as in addMaterial.
     */
    public void setMaterial(int materialID, HTMaterial value) {setMaterial(ptr, materialID, value == null ? 0L : value.getNativePtr());}
    private native int getNumMaterial(long nativePtr);
    public int getNumMaterial() {return getNumMaterial(ptr);}
    private native void addMaterial(long nativePtr, long material);
    public void addMaterial(HTMaterial material) {addMaterial(ptr, material == null ? 0L : material.getNativePtr());}
    private native void showBoundingBox(long nativePtr);
    /**
     * Visibility of the bounding box is changed through this pair of calls, and there is no getter
     * for it in this class.
     */
    public void showBoundingBox() {showBoundingBox(ptr);}
    private native void hideBoundingBox(long nativePtr);
    public void hideBoundingBox() {hideBoundingBox(ptr);}
    private native void setEnableReceiveShadow(long nativePtr, boolean value);
    public void setEnableReceiveShadow(boolean value) {setEnableReceiveShadow(ptr, value);}
    private native boolean getEnableReceiveShadow(long nativePtr);
    /**
     * Each shadow flag has its own getter and setter, and the value is read from native code on
     * every call.
     */
    public boolean getEnableReceiveShadow() {return getEnableReceiveShadow(ptr);}
    private native void setEnableCastShadow(long nativePtr, boolean value);
    public void setEnableCastShadow(boolean value) {setEnableCastShadow(ptr, value);}
    private native boolean getEnableCastShadow(long nativePtr);
    public boolean getEnableCastShadow() {return getEnableCastShadow(ptr);}
}
