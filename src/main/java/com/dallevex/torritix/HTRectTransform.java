/*
 * Wraps a native rectangle-transform component through the long handle kept by HTComponent,
 * forwarding each public instance call with that handle to a private native overload. Its own
 * members are float width and height, a flag for using the camera target size, and an int node
 * position index; the rest are the shared component members. Java keeps no copy of any value, so
 * each getter reads the current native state.
 */
package com.dallevex.torritix;

public class HTRectTransform extends HTComponent {
    /**
     * Hands the native handle to HTComponent; all forwarding below uses that ptr.
     */
    public HTRectTransform(long ptr) {super(ptr);}

    /**
     * Static, so callers can read the effect code without an instance.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Native methods bind by class, name and parameter types, so a change to any of these
     * declarations needs the matching native change.
     */
    private static native int getEffectCode();
    private native long nativeNew();
    private native void destroy(long ptr);
    private native void cloneTo(long ptr, long to);
    /**
     * Width and height are floats here, whereas HTRenderTexture sizes are ints.
     */
    private native float getHeight(long ptr);
    private native void setHeight(long ptr, float height);
    private native float getWidth(long ptr);
    private native void setWidth(long ptr, float width);
    private native boolean getUseCameraTargetSize(long ptr);
    private native void setUseCameraTargetSize(long ptr, boolean enable);
    private native void setNodePositionIndex(long ptr, int index);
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

    @Override
    public long newObject() {
        return this.nativeNew();
    }

    @Override
    public void destroy() {
        this.destroy(ptr);
    }

    @Override
    public void cloneTo(HTComponent component) {
        // A null target is sent as handle 0 instead of a Java null.
        this.cloneTo(this.ptr, component == null ? 0 : component.getNativePtr());
    }

    public float getHeight() {
        return this.getHeight(ptr);
    }

    public void setHeight(float height) {
        this.setHeight(ptr, height);
    }

    public float getWidth() {
        return this.getWidth(ptr);
    }

    public void setWidth(float width) {
        this.setWidth(ptr, width);
    }

    /**
     * Reads the flag from native code on every call, since nothing is cached in Java.
     */
    public boolean getUseCameraTargetSize() {
        return this.getUseCameraTargetSize(ptr);
    }

    public void setUseCameraTargetSize(boolean enable) {
        this.setUseCameraTargetSize(ptr, enable);
    }

    /**
     * There is no getter for this index, and the int is passed without a range check.
     */
    public void setNodePositionIndex(int index) {
        this.setNodePositionIndex(ptr, index);
    }

    @Override
    public HTSceneNode getSceneNode() {
        // Each call wraps the handle in a new HTSceneNode, so the result is never null and never
        // the same object twice.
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
}
