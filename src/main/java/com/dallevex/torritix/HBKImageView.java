/*
 * Java-side handle for a native image node built on HNodeCanvas. The constructor hands a native
 * handle to the superclass, and every instance method except newObject forwards its arguments,
 * plus that handle in ptr, to a private native method of the same name. Image-specific calls set
 * the source string and the scale mode and read the image's original size. The remaining overrides
 * cover the inherited node operations for the child tree, lifecycle, layout, transform and input
 * listeners. The class declares no fields of its own, so each getter asks native code rather than
 * reading a Java copy.
 */
package com.dallevex.torritix;

public class HBKImageView extends HNodeCanvas{
    /**
     * Sent to native code by ordinal in setScaleType, so declaration order is the value native
     * code sees: None is 0, Stretch is 1, PreserveAspectRatio is 2 and PreserveAspectRatioAndFill
     * is 3. Inserting or reordering constants silently changes which mode native code receives.
     */
    public enum HBKImageViewScaleType {
        HBKImageViewScaleTypeNone,
        HBKImageViewScaleTypeStretch,
        HBKImageViewScaleTypePreserveAspectRatio,
        HBKImageViewScaleTypePreserveAspectRatioAndFill,
    }

    /**
     * Wraps a native object that already exists; the handle goes to HNodeCanvas, which supplies
     * the ptr field read by every forwarding method. No native object is created here, since
     * newObject is the separate path that asks native code for a new handle.
     */
    public HBKImageView(long ptr){
        super(ptr);
    }

    /**
     * The source string is passed through unchanged, so how it is resolved and loaded is decided
     * entirely on the native side.
     */
    public void setSrc(String src){
        setSrc(ptr, src);
    }

    /**
     * Takes the same argument as setSrc but calls a distinct native entry point, so any difference
     * between the two lies in native code alone.
     */
    public void setSrcSync(String src){
        setSrcSync(ptr, src);
    }

    /**
     * The enum is converted to its ordinal before the native call, so a null scaleType throws
     * NullPointerException in Java before native code is reached. For example, PreserveAspectRatio
     * reaches native code as 2.
     */
    public void setScaleType(HBKImageViewScaleType scaleType){
        setScaleType(ptr, scaleType.ordinal());
    }

    /**
     * Returns the HBKSizeF that native code builds; nothing is cached, so each call queries native
     * code again.
     */
    public HBKSizeF getImageOriginalSize(){
        return getImageOriginalSize(ptr);
    }

    /**
     * Static, so it needs neither an instance nor a handle and simply returns the integer from the
     * static native getEffectCode.
     */
    public static int effectCode(){
        return getEffectCode();
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public boolean addChild(HNode child) {
        // A null child is sent as handle 0 instead of throwing, so null never fails here and
        // native code receives 0; appendChildToGroup, destroyChild and removeChild follow the same
        // rule. The boolean result comes straight from native code.
        return addChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public HNode addChildrenWithConfigPackage(String relativeConfigPath) {
        // The returned handle is wrapped in a plain HNode, not in this subclass, so image-specific
        // calls are unavailable on the result. A wrapper is built even when native code returns 0.
        // deattachFromParent, findNodeByGUID, findNodeByPath, getChildByIndex and getParent wrap
        // their results the same way.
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
        // Each call builds a new HNode wrapper, so two lookups of the same native node give
        // different Java objects and == between them is false; comparing their getNativePtr values
        // tells whether they name the same node.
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
        // The index is not checked against getChildrenCount in Java; it reaches native code as
        // given.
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
    public HVector4 getLayout() {
        return getLayout(ptr);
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
        // A wrapper is returned for every call, so the absence of a parent shows up only in the
        // handle that native code returned, not as a null here.
        return new HNode(getParent(ptr));
    }

    @Override
    public HMatrix getTransform() {
        return getTransform(ptr);
    }

    @Override
    public boolean hitTest(float x, float y) {
        // The point is forwarded unchanged, with no coordinate conversion on the Java side.
        return hitTest(ptr, x, y);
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
        // Unlike every other instance method, this ignores ptr and returns a new handle from
        // nativeNew. It does not replace the handle that this wrapper holds.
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
    public void resetGeometry() {
        resetGeometry(ptr);
    }

    @Override
    public void resetTransform() {
        resetTransform(ptr);
    }

    @Override
    public void rotate(float angle) {
        rotate(ptr, angle);
    }

    @Override
    public void rotateByDegree(float degree) {
        rotateByDegree(ptr, degree);
    }

    @Override
    public void scale(float sx, float sy) {
        scale(ptr, sx, sy);
    }

    @Override
    public void setAlpha(float alpha) {
        setAlpha(ptr, alpha);
    }

    @Override
    public void setAnchor(float left, float right, float top, float bottom) {
        setAnchor(ptr, left, right, top, bottom);
    }

    @Override
    public void setAnchorBottom(float anchor) {
        setAnchorBottom(ptr, anchor);
    }

    @Override
    public void setAnchorLeft(float anchor) {
        setAnchorLeft(ptr, anchor);
    }

    @Override
    public void setAnchorRight(float anchor) {
        setAnchorRight(ptr, anchor);
    }

    @Override
    public void setAnchorTop(float anchor) {
        setAnchorTop(ptr, anchor);
    }

    @Override
    public void setAutoBatchLayer(int autoBatchLayer) {
        setAutoBatchLayer(ptr, autoBatchLayer);
    }

    @Override
    public void setBasePosition(float x, float y) {
        setBasePosition(ptr, x, y);
    }

    @Override
    public void setFixedPosition(float x, float y) {
        setFixedPosition(ptr, x, y);
    }

    @Override
    public void setFixedSize(float width, float height) {
        setFixedSize(ptr, width, height);
    }

    @Override
    public void setMargin(float left, float right, float top, float bottom) {
        setMargin(ptr, left, right, top, bottom);
    }

    @Override
    public void setMarginBottom(float anchor) {
        setMarginBottom(ptr, anchor);
    }

    @Override
    public void setMarginLeft(float anchor) {
        setMarginLeft(ptr, anchor);
    }

    @Override
    public void setMarginRight(float anchor) {
        setMarginRight(ptr, anchor);
    }

    @Override
    public void setMarginTop(float anchor) {
        setMarginTop(ptr, anchor);
    }

    @Override
    public void setMinSize(float width, float height) {
        setMinSize(ptr, width, height);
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
    public void setRenderGroup(int group) {
        setRenderGroup(ptr, group);
    }

    @Override
    public void setRotation(float angle) {
        setRotation(ptr, angle);
    }

    @Override
    public void setRotationByDegree(float degree) {
        setRotationByDegree(ptr, degree);
    }

    @Override
    public void setScale(float sx, float sy) {
        setScale(ptr, sx, sy);
    }

    @Override
    public void setTranslation(float x, float y) {
        setTranslation(ptr, x, y);
    }

    @Override
    public void setUpdateBeforeParent(boolean isUpdateBeforeParent) {
        setUpdateBeforeParent(ptr, isUpdateBeforeParent);
    }

    @Override
    public void translate(float x, float y) {
        translate(ptr, x, y);
    }

    @Override
    public void updateCustomParameter(String key, String value) {
        updateCustomParameter(ptr, key, value);
    }

    /**
     * These are the private native counterparts of the public methods. Each takes the handle
     * first, and node arguments travel as long handles rather than Java objects. Their names must
     * agree with the native library, or the first call raises UnsatisfiedLinkError.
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

    private native HVector4 getLayout(long ptr);

    private native String getName(long ptr);

    private native int getOrder(long ptr);

    private native long getParent(long ptr);

    private native HMatrix getTransform(long ptr);

    private native boolean hitTest(long ptr, float cx, float cy);

    private native boolean isActivated(long ptr);

    private native boolean isMarkDestroyed(long ptr);

    private native void loadEffectConfig(long ptr, String config);

    private native long nativeNew();

    private native boolean removeChild(long ptr, long child);

    private native void removeKeyEventsListener(long ptr);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void removeTouchEventsListener(long ptr);

    private native void reset(long ptr);

    private native void resetGeometry(long ptr);

    private native void resetTransform(long ptr);

    private native void rotate(long ptr, float angle);

    private native void rotateByDegree(long ptr, float degree);

    private native void scale(long ptr, float sx, float sy);

    private native void setAlpha(long ptr, float alpha);

    private native void setAnchor(long ptr, float left, float right, float top, float bottom);

    private native void setAnchorBottom(long ptr, float anchor);

    private native void setAnchorLeft(long ptr, float anchor);

    private native void setAnchorRight(long ptr, float anchor);

    private native void setAnchorTop(long ptr, float anchor);

    private native void setAutoBatchLayer(long ptr, int autoBatchLayer);

    private native void setBasePosition(long ptr, float x, float y);

    private native void setFixedPosition(long ptr, float x, float y);

    private native void setFixedSize(long ptr, float width, float height);

    private native void setMargin(long ptr, float left, float right, float top, float bottom);

    private native void setMarginBottom(long ptr, float anchor);

    private native void setMarginLeft(long ptr, float anchor);

    private native void setMarginRight(long ptr, float anchor);

    private native void setMarginTop(long ptr, float anchor);

    private native void setMinSize(long ptr, float width, float height);

    private native void setName(long ptr, String name);

    private native void setOrder(long ptr, int zOrder);

    private native void setRenderGroup(long ptr, int group);

    private native void setRotation(long ptr, float angle);

    private native void setRotationByDegree(long ptr, float degree);

    private native void setScale(long ptr, float sx, float sy);

    /**
     * Receives the ordinal from setScaleType, so the value stays in the range 0 to 3 while the
     * enum keeps its four constants.
     */
    private native void setScaleType(long ptr, int scaleType);

    private native void setSrc(long ptr, String src);

    private native void setSrcSync(long ptr, String src);

    private native void setTranslation(long ptr, float x, float y);

    private native void setUpdateBeforeParent(long ptr, boolean isUpdateBeforeParent);

    private native void translate(long ptr, float x, float y);

    private native void updateCustomParameter(long ptr, String key, String value);

    private native HBKSizeF getImageOriginalSize(long ptr);
}
