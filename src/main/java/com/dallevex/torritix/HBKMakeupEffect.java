/*
 * Wraps a native makeup effect node in a Java object that holds only a handle, and forwards each
 * call to a private native method with that handle as the first argument. The HNode overrides send
 * the generic node-tree operations (children, groups, ordering, lifecycle, naming, listeners)
 * through this class's own native entry points. The makeup methods set per-part intensity, pick a
 * face, toggle visibility, and create or remove named makeup items by kind. Nodes passed in are
 * reduced to their native handles, with null sent as 0, and every handle that comes back is
 * wrapped in a new Java object.
 */
package com.dallevex.torritix;

public class HBKMakeupEffect extends HNode {
    /**
     * Parts reach native code as their ordinal() numbers, so declaration order is the contract.
     * Inserting or reordering a constant shifts every later number: moving HBKMakeupPartBrow ahead
     * of HBKMakeupPartBlusher would turn Blusher's 0 into 1.
     */
    public enum HBKMakeupPart {
        HBKMakeupPartBlusher, // 腮红
        HBKMakeupPartEyeShadows, // 眼影
        HBKMakeupPartEyeLines, // 眼线
        HBKMakeupPartEyeLashes, // 睫毛
        HBKMakeupPartCons, // 修容
        HBKMakeupPartWhitenTeeth, // 牙齿美白
        HBKMakeupPartColorLip, // 唇彩
        HBKMakeupPartShadowTexture, // 阴影
        /**
         * HBKMakeupPartBrow is the ninth constant, with ordinal 8, so the parts map to 0 through
         * 8.
         */
        HBKMakeupPartBrow,
    }

    /**
     * The handle goes straight to HNode's constructor unchecked, so a 0 here means every later
     * call passes 0 to native code.
     */
    public HBKMakeupEffect(long nativePoint) {
        super(nativePoint);
    }

    /**
     * Static, so the code can be read without an effect instance or handle.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Unlike the other overrides, this one ignores ptr and asks native code for a new object,
     * returning its raw handle rather than a wrapper.
     */
    @Override
    public long newObject() {
        return nativeNew();
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    /**
     * The parent handle is wrapped in a plain HNode, not an HBKMakeupEffect, and each call builds
     * a new wrapper. Comparing two results with == therefore compares Java objects, not native
     * nodes.
     */
    @Override
    public HNode getParent() {
        return new HNode(getParent(ptr));
    }

    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
    }

    /**
     * idx is passed through without any range check against getChildrenCount on this side.
     */
    @Override
    public HNode getChildByIndex(int idx) {
        return new HNode(getChildByIndex(ptr, idx));
    }

    /**
     * A null node is sent as handle 0, so native code decides the outcome; removeChild,
     * appendChildToGroup and destroyChild use the same null-to-0 mapping.
     */
    @Override
    public boolean addChild(HNode node) {
        return addChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    @Override
    public boolean removeChild(HNode node) {
        return removeChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    @Override
    public boolean appendChildToGroup(HNode node, String groupName) {
        return appendChildToGroup(ptr, node == null ? 0 : node.getNativePtr(), groupName);
    }

    @Override
    public void clearChildrenInGroup(String groupName) {
        clearChildrenInGroup(ptr, groupName);
    }

    @Override
    public void destroyChild(HNode node) {
        destroyChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    @Override
    public void clearAllChildren() {
        clearAllChildren(ptr);
    }

    /**
     * The single handle returned for the loaded package is wrapped as a plain HNode.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String configFilePath) {
        return new HNode(addChildrenWithConfigPackage(ptr, configFilePath));
    }

    @Override
    public void updateCustomParameter(String key, String param) {
        updateCustomParameter(ptr, key, param);
    }

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }

    /**
     * Only the native side is told; the Java object keeps its handle, so any later call still
     * passes the same value.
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
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    @Override
    public void setOrder(int order) {
        setOrder(ptr, order);
    }

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    @Override
    public void setAutoBatchLayer(int layer) {
        setAutoBatchLayer(ptr, layer);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    @Override
    public void reset() {
        reset(ptr);
    }

    @Override
    public void setRenderGroup(int group) {
        setRenderGroup(ptr, group);
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }

    /**
     * The detach result comes back as a handle and is wrapped in a new HNode, just as getParent's
     * is.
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
     * Each lookup builds a new HNode around the returned handle, so repeated finds of the same
     * node give distinct Java objects.
     */
    @Override
    public HNode findNodeByGUID(String GUID) {
        return new HNode(findNodeByGUID(ptr, GUID));
    }

    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    @Override
    public void loadEffectConfig(String configPath) {
        loadEffectConfig(ptr, configPath);
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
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
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    @Override
    public void removeKeyEventsListener() {
        removeKeyEventsListener(ptr);
    }

    @Override
    public void removeMouseWheelEventsListener() {
        removeMouseWheelEventsListener(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    /**
     * The part becomes its ordinal before the native call. HBKMakeupPartEyeLines is the third
     * constant, so native code receives 2. A null part throws NullPointerException before native
     * code is reached.
     */
    public void setIntensity(HBKMakeupPart part, float intensity) {
        setIntensity(ptr, part.ordinal(), intensity);
    }

    /**
     * Uses the same ordinal mapping as setIntensity, so a value set for a part is read back under
     * the same integer key.
     */
    public float getIntensity(HBKMakeupPart part) {
        return getIntensity(ptr, part.ordinal());
    }

    /**
     * The face index is forwarded unchanged, with no range check on this side.
     */
    public void setFaceIndex(int faceIndex) {
        setFaceIndex(ptr, faceIndex);
    }

    public int getFaceIndex() {
        return getFaceIndex(ptr);
    }

    /**
     * Only forwards the flag; nothing on the Java side acts on it.
     */
    public void setClearOtherMakeupWhenLoaded(boolean clearOtherMakeupWhenLoaded) {
        setClearOtherMakeupWhenLoaded(ptr, clearOtherMakeupWhenLoaded);
    }

    /**
     * Each create method wraps the returned handle in the class for its part. The itemName passed
     * here is the key that the matching remove method takes.
     */
    public HBKColorLipMakeupItem createBKColorLipMakeupItem(String itemName) {
        return new HBKColorLipMakeupItem(createBKColorLipMakeupItem(ptr, itemName));
    }

    public HBKBlusherMakeupItem createBKBlusherMakeupItem(String itemName) {
        return new HBKBlusherMakeupItem(createBKBlusherMakeupItem(ptr, itemName));
    }

    public HBKEyeShadowsMakeupItem createBKEyeShadowsMakeupItem(String itemName) {
        return new HBKEyeShadowsMakeupItem(createBKEyeShadowsMakeupItem(ptr, itemName));
    }

    /**
     * Eye lines and eye lashes share HBKEyeBaseMakeupItem as their wrapper even though each uses
     * its own native create call, so callers can't tell them apart by Java type.
     */
    public HBKEyeBaseMakeupItem createBKEyeLineMakeupItem(String itemName) {
        return new HBKEyeBaseMakeupItem(createBKEyeLineMakeupItem(ptr, itemName));
    }

    public HBKEyeBaseMakeupItem createBKEyeLashMakeupItem(String itemName) {
        return new HBKEyeBaseMakeupItem(createBKEyeLashMakeupItem(ptr, itemName));
    }

    public HBKConsMakeupItem createBKConsMakeupItem(String itemName) {
        return new HBKConsMakeupItem(createBKConsMakeupItem(ptr, itemName));
    }

    public HBKWhitenTeethMakeupItem createBKWhitenTeethMakeupItem(String itemName) {
        return new HBKWhitenTeethMakeupItem(createBKWhitenTeethMakeupItem(ptr, itemName));
    }

    public HBKShadowTextureMakeupItem createBKShadowTextureMakeupItem(String itemName) {
        return new HBKShadowTextureMakeupItem(createBKShadowTextureMakeupItem(ptr, itemName));
    }

    public HBKBrowMakeupItem createBKBrowMakeupItem(String itemName) {
        return new HBKBrowMakeupItem(createBKBrowMakeupItem(ptr, itemName));
    }

    /**
     * Removal is by name and returns nothing, so the Java side gets no sign of whether an item
     * with that name existed.
     */
    public void removeBKColorLipMakeupItem(String itemName) {
        removeBKColorLipMakeupItem(ptr, itemName);
    }

    public void removeBKBlusherMakeupItem(String itemName) {
        removeBKBlusherMakeupItem(ptr, itemName);
    }

    public void removeBKEyeShadowsMakeupItem(String itemName) {
        removeBKEyeShadowsMakeupItem(ptr, itemName);
    }

    public void removeBKEyeLineMakeupItem(String itemName) {
        removeBKEyeLineMakeupItem(ptr, itemName);
    }

    public void removeBKEyeLashMakeupItem(String itemName) {
        removeBKEyeLashMakeupItem(ptr, itemName);
    }

    public void removeBKConsMakeupItem(String itemName) {
        removeBKConsMakeupItem(ptr, itemName);
    }

    public void removeBKWhitenTeethMakeupItem(String itemName) {
        removeBKWhitenTeethMakeupItem(ptr, itemName);
    }

    public void removeBKShadowTextureMakeupItem(String itemName) {
        removeBKShadowTextureMakeupItem(ptr, itemName);
    }

    public void removeBKBrowMakeupItem(String itemName) {
        removeBKBrowMakeupItem(ptr, itemName);
    }

    /**
     * Forwards the flag to native code; isActivated and activate are separate calls and are not
     * touched here.
     */
    public void setVisible(boolean val) {
        setVisible(ptr, val);
    }

    // inner implementation
    private native long nativeNew();
    private native void activate(long ptr);
    private native void deactivate(long ptr);
    private native long getParent(long ptr);
    private native int getChildrenCount(long ptr);
    private native long getChildByIndex(long ptr, int idx);
    private native boolean addChild(long ptr, long addptr);
    private native boolean removeChild(long ptr, long removeptr);
    private native boolean appendChildToGroup(long ptr, long appendptr, String groupName);
    private native void clearChildrenInGroup(long ptr, String groupName);
    private native void destroyChild(long ptr, long childptr);
    private native void clearAllChildren(long ptr);
    private native long addChildrenWithConfigPackage(long ptr, String configFilePath);
    private native void updateCustomParameter(long ptr, String key, String param);
    private native boolean isActivated(long ptr);
    private native void destroy(long ptr);
    private native void delayDestroy(long ptr);
    private native boolean isMarkDestroyed(long ptr);
    private native void setOrder(long ptr, int order);
    private native int getOrder(long ptr);
    private native int getAutoBatchLayer(long ptr);
    private native void setAutoBatchLayer(long ptr, int layer);
    private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);
    private native void reset(long ptr);
    private native void setRenderGroup(long ptr, int group);
    private native void enableLifeCircleCallback(long ptr, boolean enable);
    private native long deattachFromParent(long ptr);
    private native void delayDeattachFromParent(long ptr);
    private native long findNodeByGUID(long ptr, String GUID);
    private native long findNodeByPath(long ptr, String path);
    private native void loadEffectConfig(long ptr, String configPath);
    private native String getClassName(long ptr);
    private native String getName(long ptr);
    private native void setName(long ptr, String name);
    private native void removeTouchEventsListener(long ptr);
    private native void removeKeyEventsListener(long ptr);
    private native void removeMouseWheelEventsListener(long ptr);
    private native void clearAllScriptRefIfNeeded(long ptr);
    /**
     * This is the one static native declaration and takes no handle; it backs effectCode.
     */
    private static native int getEffectCode();
    /**
     * part receives the HBKMakeupPart ordinal, from 0 to 8.
     */
    private native void setIntensity(long ptr, int part, float intensity);
    private native float getIntensity(long ptr, int part);
    private native void setFaceIndex(long ptr, int idx);
    private native int getFaceIndex(long ptr);
    private native void setClearOtherMakeupWhenLoaded(long ptr, boolean clear);
    private native long createBKColorLipMakeupItem(long ptr, String itemName);
    private native long createBKBlusherMakeupItem(long ptr, String itemName);
    private native long createBKEyeShadowsMakeupItem(long ptr, String itemName);
    private native long createBKEyeLineMakeupItem(long ptr, String itemName);
    private native long createBKEyeLashMakeupItem(long ptr, String itemName);
    private native long createBKConsMakeupItem(long ptr, String itemName);
    private native long createBKWhitenTeethMakeupItem(long ptr, String itemName);
    private native long createBKShadowTextureMakeupItem(long ptr, String itemName);
    private native long createBKBrowMakeupItem(long ptr, String itemName);
    private native void removeBKColorLipMakeupItem(long ptr, String itemName);
    private native void removeBKBlusherMakeupItem(long ptr, String itemName);
    private native void removeBKEyeShadowsMakeupItem(long ptr, String itemName);
    private native void removeBKEyeLineMakeupItem(long ptr, String itemName);
    private native void removeBKEyeLashMakeupItem(long ptr, String itemName);
    private native void removeBKConsMakeupItem(long ptr, String itemName);
    private native void removeBKWhitenTeethMakeupItem(long ptr, String itemName);
    private native void removeBKShadowTextureMakeupItem(long ptr, String itemName);
    private native void removeBKBrowMakeupItem(long ptr, String itemName);
    private native void setVisible(long ptr, boolean val);
}
