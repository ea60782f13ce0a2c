/*
 * Wraps a native sprite renderer, reached through the inherited ptr handle. Each public method
 * hands that handle and its arguments to a private native overload of the same name. Beyond the
 * renderer calls it shares with the other wrappers, it takes an HTSprite and has a render queue
 * value. Object arguments become handles, with null as 0L. Object results are rewrapped in new
 * Java objects on each call, and Java keeps no state other than the handle.
 */
package com.dallevex.torritix;

public class HTSpriteRenderer extends HTRenderer {
    public HTSpriteRenderer(long ptr) {
        super(ptr);
    }
    private native static int getEffectCode();
    /**
     * This is static, so no instance or handle is needed.
     */
    public static int effectCode() {return getEffectCode();}
    private native long nativeNew();
    /**
     * The new object's handle is returned as a long and left unwrapped. This instance's ptr does
     * not change.
     */
    public long newObject() {return nativeNew();}
    private native void setSprite(long nativePtr, long value);
    /**
     * Only the sprite's handle is sent, and null becomes 0L. The class has no getter for the
     * sprite, so a sprite set here cannot be read back through it.
     */
    public void setSprite(HTSprite value) {setSprite(ptr, value == null ? 0L : value.getNativePtr());}
    private native void setIsActive(long nativePtr, boolean value);
    public void setIsActive(boolean value) {setIsActive(ptr, value);}
    private native void destroy(long nativePtr);
    /**
     * Native state is affected, but this wrapper keeps its handle.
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
     * Any HTComponent can be the target, and only its handle crosses to native code.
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
     * Each call returns a new HTSceneNode wrapper, so == between two results is false even for the
     * same node.
     */
    public HTSceneNode getSceneNode() {return new HTSceneNode(getSceneNode(ptr));}
    private native void activate(long nativePtr);
    public void activate() {activate(ptr);}
    private native void deactivate(long nativePtr);
    public void deactivate() {deactivate(ptr);}
    private native long getMesh(long nativePtr);
    /**
     * The HTMesh is always newly built and never null, whatever handle comes back.
     */
    public HTMesh getMesh() {return new HTMesh(getMesh(ptr));}
    private native void setMesh(long nativePtr, long value);
    /**
     * This replaces the mesh, while addMesh adds one. Both map null to 0L.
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
     * The HVector4 is passed as an object, not a handle, with no null mapping. The index goes
     * through unchecked.
     */
    public void setInstanceColor(int index, HVector4 color) {setInstanceColor(ptr, index, color);}
    private native long getMaterial(long nativePtr, int materialID);
    /**
     * Java does not check the index, so use getNumMaterial to stay in range. The result is always
     * a fresh HTMaterial.
     */
    public HTMaterial getMaterial(int materialID) {return new HTMaterial(getMaterial(ptr, materialID));}
    private native void setMaterial(long nativePtr, int materialID, long value);
    public void setMaterial(int materialID, HTMaterial value) {setMaterial(ptr, materialID, value == null ? 0L : value.getNativePtr());}
    private native int getNumMaterial(long nativePtr);
    public int getNumMaterial() {return getNumMaterial(ptr);}
    private native void addMaterial(long nativePtr, long material);
    /**
     * A null material is sent as 0L rather than raising an error in Java.
     */
    public void addMaterial(HTMaterial material) {addMaterial(ptr, material == null ? 0L : material.getNativePtr());}
    private native void showBoundingBox(long nativePtr);
    public void showBoundingBox() {showBoundingBox(ptr);}
    private native void hideBoundingBox(long nativePtr);
    /**
     * Bounding box display is toggled through this pair of calls, and there is no getter for it.
     */
    public void hideBoundingBox() {hideBoundingBox(ptr);}
    private native void setEnableReceiveShadow(long nativePtr, boolean value);
    public void setEnableReceiveShadow(boolean value) {setEnableReceiveShadow(ptr, value);}
    private native boolean getEnableReceiveShadow(long nativePtr);
    /**
     * Each shadow flag is read from native code on every call, so it reflects changes made by
     * native code as well.
     */
    public boolean getEnableReceiveShadow() {return getEnableReceiveShadow(ptr);}
    private native void setEnableCastShadow(long nativePtr, boolean value);
    public void setEnableCastShadow(boolean value) {setEnableCastShadow(ptr, value);}
    private native boolean getEnableCastShadow(long nativePtr);
    public boolean getEnableCastShadow() {return getEnableCastShadow(ptr);}
    private native void setRenderQueue(long nativePtr, int value);
    /**
     * The queue number goes to native code unchanged, without a range check. getRenderQueue reads
     * it back from native code.
     */
    public void setRenderQueue(int value) {setRenderQueue(ptr, value);}
    private native int getRenderQueue(long nativePtr);
    public int getRenderQueue() {return getRenderQueue(ptr);}
}
