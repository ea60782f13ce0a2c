/*
 * Binds an HNode subclass to native code through its own private natives. Each overridden node
 * operation except newObject forwards the inherited ptr handle to the matching native, so tree
 * edits, activation, ordering, grouping, listener removal and lifecycle calls act on the native
 * object. Child arguments are reduced to their handle, with null sent as 0, and node results are
 * wrapped in new plain HNode objects rather than this class. setStrength and getStrength add a
 * float parameter beyond the HNode set, and effectCode exposes a class-wide integer from a static
 * native.
 */
package com.dallevex.torritix;

public class HBKOthersFilterEffect extends HNode{

    /**
     * Static, so it needs no instance handle; effectCode is the public entry to it.
     */
    private static native int getEffectCode();
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Wraps an existing native node handle, passed on to HNode unchanged.
     */
    public HBKOthersFilterEffect(long _ptr) {
        super(_ptr);
    }

    /**
     * Returns a fresh handle from nativeNew without storing it in ptr; what to do with it is left
     * to the caller.
     */
    @Override
    public long newObject() {
        return nativeNew();
    }

    /**
     * destroy and delayDestroy call separate natives; the Java object keeps its ptr value either
     * way.
     */
    @Override
    public void destroy() {
        destroy(ptr);
    }

    @Override
    public void delayDestroy() {
        delayDestroy(ptr);
    }

    @Override
    public String getName() {
        return getName(ptr);
    }

    @Override
    public void setName(String name) {
        setName(ptr, name);
    }

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    @Override
    public void setOrder(int order) {
        setOrder(ptr, order);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }
    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }

    /**
     * Each lookup returns a new HNode around whatever handle comes back, so the result is typed as
     * the base class.
     */
    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr, guid));
    }

    @Override
    public HNode getParent() {
        return new HNode(getParent(ptr));
    }

    @Override
    public void setAutoBatchLayer(int layer) {
        setAutoBatchLayer(ptr, layer);
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    /**
     * The child is passed as its handle, null becoming 0, and the boolean result comes straight
     * from native code.
     */
    @Override
    public boolean addChild(HNode child) {
        return addChild(ptr, (child == null) ? 0 : child.getNativePtr());
    }

    /**
     * The group name travels with the child handle; clearChildrenInGroup takes a group name the
     * same way.
     */
    @Override
    public boolean appendChildToGroup(HNode child, String groupName) {
        return appendChildToGroup(ptr,(child == null) ? 0 : child.getNativePtr(),groupName);
    }

    @Override
    public boolean removeChild(HNode child) {
        return removeChild(ptr,(child == null) ? 0 : child.getNativePtr());
    }

    @Override
    public void destroyChild(HNode child) {
        destroyChild(ptr,(child == null) ? 0 : child.getNativePtr());
    }

    @Override
    public void clearChildrenInGroup(String group) {
        clearChildrenInGroup(ptr,group);
    }

    @Override
    public void clearAllChildren() {
        clearAllChildren(ptr);
    }

    /**
     * The handle returned by the native detach is wrapped in a new HNode, whereas
     * delayDeattachFromParent returns nothing.
     */
    @Override
    public HNode deattachFromParent() {
        return new HNode(deattachFromParent(ptr));
    }

    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    /**
     * The index is passed unchecked; pair it with getChildrenCount to stay within range.
     */
    @Override
    public HNode getChildByIndex(int index) {
        return new HNode(getChildByIndex(ptr,index));
    }

    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
    }

    /**
     * The config package string goes to native code, and the returned handle is wrapped as an
     * HNode.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String configPackage) {
        return new HNode(addChildrenWithConfigPackage(ptr,configPackage));
    }

    @Override
    public void loadEffectConfig(String effectConfig) {
        loadEffectConfig(ptr,effectConfig);
    }

    @Override
    public void reset() {
        reset(ptr);
    }

    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    @Override
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    @Override
    public void removeMouseWheelEventsListener() {
        removeMouseWheelEventsListener(ptr);
    }

    @Override
    public void removeKeyEventsListener() {
        removeKeyEventsListener(ptr);
    }

    @Override
    public void setRenderGroup(int group) {
        setRenderGroup(ptr,group);
    }

    @Override
    public void enableLifeCircleCallback(boolean enble) {
        enableLifeCircleCallback(ptr,enble);
    }

    /**
     * Both name and values are strings, so any numeric value must be formatted by the caller
     * before this call.
     */
    @Override
    public void updateCustomParameter(String name, String values) {
        updateCustomParameter(ptr,name,values);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr,updateBeforeParent);
    }

    @Override
    public void clearAllScriptRefIfNeeded(){
        clearAllScriptRefIfNeeded(ptr);
    }

    /**
     * Strength is a float passed directly; getStrength reads it back from native code, with no
     * Java-side copy or range check.
     */
    public void setStrength(float p){
        setStrength(ptr,p);
    }
    public float getStrength(){
        return getStrength(ptr);
    }


    /**
     * Each private native takes the node handle first, matching the public overrides above.
     */
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void destroy(long ptr);
    private native void setUpdateBeforeParent(long ptr,boolean updateBeforeParent);
    private native void enableLifeCircleCallback(long ptr,boolean enble);
    private native void updateCustomParameter(long ptr,String name,String values);
    private native void setRenderGroup(long ptr,int renderGroup);
    private native void reset(long ptr);
    private native boolean isMarkDestroyed(long ptr);
    private native void removeTouchEventsListener(long ptr);
    private native void removeMouseWheelEventsListener(long ptr);
    private native void removeKeyEventsListener(long ptr);
    private native void loadEffectConfig(long ptr,String effectConfig);
    private native long addChildrenWithConfigPackage(long ptr,String configPackage);
    private native int getChildrenCount(long ptr);
    private native long getChildByIndex(long ptr,int index);
    private native long deattachFromParent(long ptr);
    private native void delayDeattachFromParent(long ptr);
    private native void clearAllChildren(long ptr);
    private native void clearChildrenInGroup(long ptr,String group);
    private native void destroyChild(long ptr,long child);
    private native void delayDestroy(long ptr);
    private native long nativeNew();
    private native boolean removeChild(long ptr,long child);
    private native boolean appendChildToGroup(long ptr,long child,String groupName);
    private native boolean addChild(long ptr,long child);
    private native String getClassName(long ptr);
    private native int getAutoBatchLayer(long ptr);
    private native void setAutoBatchLayer(long ptr,int autoBatchLayer);
    private native long getParent(long ptr);
    private native long findNodeByPath(long ptr,String path);
    private native long findNodeByGUID(long ptr,String nodeKey);
    private native boolean isActivated(long ptr);
    private native void activate(long ptr);
    private native void deactivate(long ptr);
    private native int getOrder(long ptr);
    private native void setOrder(long ptr, int order);
    private native String getName(long ptr);
    private native void setName(long ptr, String name);

    private native void setStrength(long ptr, float strength);
    private native float getStrength(long ptr);
}
