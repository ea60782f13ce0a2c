/*
 * Java handle for a native face-warp effect node, driven entirely through native calls on the
 * handle that HNode holds. The effect-specific setters for translation, rotation, size, sign
 * flags, radius, intensity and symmetry each have getters that read the value back from native
 * code, and two-value setters are read back one component at a time. The remaining overrides
 * forward the inherited node operations for the child tree, lifecycle, naming, ordering, render
 * group and listeners. Unlike the image view, it overrides no anchor, margin or transform members.
 * Node results come back wrapped in new HNode objects.
 */
package com.dallevex.torritix;

public class HBKLiquifyFaceWarpEffect extends HNode {
    /**
     * Wraps an existing native handle; HNode keeps it as ptr, which every instance method except
     * newObject passes as its first native argument.
     */
    public HBKLiquifyFaceWarpEffect(long ptr) {
        super(ptr);
    }

    /**
     * Translation is the only effect value carried as double, both here and in getTranslationX and
     * getTranslationY; the other effect values use float, or int for the sign-flag setter.
     */
    public void setTranslation(double x, double y) {
        setTranslation(ptr, x, y);
    }

    /**
     * Reads back one component of the pair set by setTranslation, so fetching both coordinates
     * takes two separate native calls.
     */
    public double getTranslationX() {
        return getTranslationX(ptr);
    }

    public double getTranslationY() {
        return getTranslationY(ptr);
    }

    public void setRotation(float angle) {
        setRotation(ptr, angle);
    }

    public void setSize(float width, float height) {
        setSize(ptr, width, height);
    }

    /**
     * The flags go in as int, but getSignFlagX and getSignFlagY return float, so a caller that
     * stored 1 reads it back as a float and compares it against 1.0f.
     */
    public void setSignFlag(int x, int y) {
        setSignFlag(ptr, x, y);
    }

    public void setRadius(float value) {
        setRadius(ptr, value);
    }

    /**
     * Both intensity components are set in one call but read back separately through getIntensityX
     * and getIntensityY.
     */
    public void setIntensity(float x, float y) {
        setIntensity(ptr, x, y);
    }

    public void setSymmetry(boolean symmetry) {
        setSymmetry(ptr, symmetry);
    }

    /**
     * Static and independent of any handle, so it can be called before any instance of the effect
     * exists.
     */
    public static int effectCode(){
        return getEffectCode();
    }

    public float getRotation() {
        return getRotation(ptr);
    }

    public float getWidth() {
        return getWidth(ptr);
    }

    public float getHeight() {
        return getHeight(ptr);
    }

    public float getSignFlagX() {
        return getSignFlagX(ptr);
    }

    public float getSignFlagY() {
        return getSignFlagY(ptr);
    }

    public float getRadius() {
        return getRadius(ptr);
    }

    public float getIntensityX() {
        return getIntensityX(ptr);
    }

    public float getIntensityY() {
        return getIntensityY(ptr);
    }

    public boolean getSymmetry() {
        return getSymmetry(ptr);
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public boolean addChild(HNode child) {
        // A null child becomes handle 0 instead of raising NullPointerException;
        // appendChildToGroup, destroyChild and removeChild use the same null-to-0 rule.
        return addChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public HNode addChildrenWithConfigPackage(String relativeConfigPath) {
        // Node-returning overrides always wrap the raw handle in a new plain HNode, never in this
        // effect type. As a result, the effect setters cannot be reached on the result, and ==
        // between two results is false even for the same native node.
        return new HNode(addChildrenWithConfigPackage(ptr, relativeConfigPath));
    }

    @Override
    public boolean appendChildToGroup(HNode child, String groupName) {
        return appendChildToGroup(ptr, child == null ? 0 : child.getNativePtr(), groupName);
    }

    @Override
    public void clearAllChildren() {
        clearAllChildren(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    @Override
    public void clearChildrenInGroup(String groupName) {
        clearChildrenInGroup(ptr, groupName);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    @Override
    public HNode deattachFromParent() {
        return new HNode(deattachFromParent(ptr));
    }

    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    @Override
    public void delayDestroy() {
        delayDestroy(ptr);
    }

    @Override
    public void destroy() {
        destroy(ptr);
    }

    @Override
    public void destroyChild(HNode child) {
        destroyChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public void enableLifeCircleCallback(boolean isEnable) {
        enableLifeCircleCallback(ptr, isEnable);
    }

    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr, guid));
    }

    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    @Override
    public HNode getChildByIndex(int index) {
        // There is no Java bounds check; the index goes to native code as given, so range handling
        // against getChildrenCount happens there.
        return new HNode(getChildByIndex(ptr, index));
    }

    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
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
    public int getOrder() {
        return getOrder(ptr);
    }

    @Override
    public HNode getParent() {
        return new HNode(getParent(ptr));
    }

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }

    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    @Override
    public void loadEffectConfig(String config) {
        loadEffectConfig(ptr, config);
    }

    @Override
    public long newObject() {
        // Asks native code for a new object and returns its handle without assigning ptr, so this
        // wrapper keeps pointing at its original native node.
        return nativeNew();
    }

    @Override
    public boolean removeChild(HNode child) {
        return removeChild(ptr, child == null ? 0 : child.getNativePtr());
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
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    @Override
    public void reset() {
        reset(ptr);
    }

    @Override
    public void setAutoBatchLayer(int autoBatchLay) {
        setAutoBatchLayer(ptr, autoBatchLay);
    }

    @Override
    public void setName(String name) {
        setName(ptr, name);
    }

    @Override
    public void setOrder(int order) {
        setOrder(ptr, order);
    }

    @Override
    public void setRenderGroup(int renderGroup) {
        setRenderGroup(ptr, renderGroup);
    }

    @Override
    public void setUpdateBeforeParent(boolean isUpdateBeforeParent) {
        setUpdateBeforeParent(ptr, isUpdateBeforeParent);
    }

    @Override
    public void updateCustomParameter(String key, String val) {
        updateCustomParameter(ptr, key, val);
    }

    /**
     * These are the private native counterparts of the public methods. Each takes the handle first
     * and passes node arguments as long handles. Their names must agree with the native library,
     * or the first call raises UnsatisfiedLinkError.
     */
    private static native int getEffectCode();

    private native void activate(long ptr);

    private native boolean addChild(long ptr, long child);

    private native long addChildrenWithConfigPackage(long ptr, String relativeConfigPath);

    private native boolean appendChildToGroup(long ptr, long child, String groupName);

    private native void clearAllChildren(long ptr);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native void clearChildrenInGroup(long ptr, String groupName);

    private native void deactivate(long ptr);

    private native long deattachFromParent(long ptr);

    private native void delayDeattachFromParent(long ptr);

    private native void delayDestroy(long ptr);

    private native void destroy(long ptr);

    private native void destroyChild(long ptr, long child);

    private native void enableLifeCircleCallback(long ptr, boolean isEnable);

    private native long findNodeByGUID(long ptr, String guid);

    private native long findNodeByPath(long ptr, String path);

    private native int getAutoBatchLayer(long ptr);

    private native long getChildByIndex(long ptr, int index);

    private native int getChildrenCount(long ptr);

    private native String getClassName(long ptr);

    private native String getName(long ptr);

    private native int getOrder(long ptr);

    private native long getParent(long ptr);

    private native boolean isActivated(long ptr);

    private native boolean isMarkDestroyed(long ptr);

    private native void loadEffectConfig(long ptr, String config);

    private native long nativeNew();

    private native boolean removeChild(long ptr, long child);

    private native void removeKeyEventsListener(long ptr);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void removeTouchEventsListener(long ptr);

    private native void reset(long ptr);

    private native void setAutoBatchLayer(long ptr, int autoBatchLayer);

    private native void setName(long ptr, String name);

    private native void setOrder(long ptr, int order);

    private native void setRenderGroup(long ptr, int renderGroup);

    private native void setUpdateBeforeParent(long ptr, boolean isUpdateBeforeParent);

    private native void updateCustomParameter(long ptr, String key, String val);

    private native void setTranslation(long ptr, double x, double y);

    private native double getTranslationX(long ptr);

    private native double getTranslationY(long ptr);

    private native void setRotation(long ptr, float angle);

    private native void setSize(long ptr, float width, float height);

    /**
     * Receives the int flags from setSignFlag, while the matching getters below are declared to
     * return float.
     */
    private native void setSignFlag(long ptr, int x, int y);

    private native void setRadius(long ptr, float value);

    private native void setIntensity(long ptr, float x, float y);

    private native void setSymmetry(long ptr, boolean symmetry);

    private native  float getRotation(long ptr);

    private native  float getWidth(long ptr);

    private native  float getHeight(long ptr);

    private native  float getSignFlagX(long ptr);

    private native  float getSignFlagY(long ptr);

    private native  float getRadius(long ptr);

    private native  float getIntensityX(long ptr);

    private native  float getIntensityY(long ptr);

    private native  boolean getSymmetry(long ptr);
}
