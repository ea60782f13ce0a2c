/*
 * Exposes a native popup layout object to Java. Apart from the constructor, effectCode and
 * newObject, each public method passes the native handle held in the inherited ptr field, plus its
 * own arguments, to a matching private native method, so all state lives on the native side and
 * nothing is cached in Java. Arguments that wrap native objects are reduced to their handles, with
 * null sent as 0, while enum arguments cross as their ordinal and come back as an index into
 * values(). Native handles returned to Java are wrapped in a freshly constructed wrapper on each
 * call. The popup-specific members (show, close, auto-close, background and shadow settings) come
 * first, and the rest override inherited node, element and layout members with the same forwarding
 * pattern.
 */
package com.dallevex.torritix;

/**
 * Declares no fields of its own; the handle comes from the superclass. Each override below except
 * newObject calls a native method on that handle instead of running the inherited implementation.
 */
public class HUIPopup extends HUIBaseLayout {
    /**
     * Wraps an existing native handle by passing it up unchanged. No native call is made and the
     * value is not checked here, so any problem with the handle shows up only in later native
     * calls.
     */
    public HUIPopup(long ptr) {
        super(ptr);
    }

    /**
     * Static, so it gets its value from the native side without an instance or a handle, and
     * returns the int unchanged.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Forwards the stored handle to native code. Nothing here clears or changes ptr, so this
     * wrapper still holds the same handle after the call.
     */
    public void close() {
        close(this.ptr);
    }

    /**
     * Read from native code on every call rather than tracked in Java, so the result is whatever
     * the native object reports at that moment.
     */
    public boolean isOpening() {
        return isOpening(this.ptr);
    }

    public boolean isEnableAutoClose() {
        return isEnableAutoClose(this.ptr);
    }

    /**
     * No Java copy of the flag is kept; isEnableAutoClose asks the native side again on each call.
     */
    public void setEnableAutoClose(boolean enable) {
        setEnableAutoClose(this.ptr, enable);
    }

    /**
     * The HColor4B object itself goes to the native method, not a handle. A null color is
     * therefore passed through as null, unlike node arguments elsewhere in this class, which
     * become 0.
     */
    public void setBackgroundColor(HColor4B color) {
        setBackgroundColor(this.ptr, color);
    }

    public HColor4B getBackgroundColor() {
        return getBackgroundColor(this.ptr);
    }

    /**
     * Returns width and height together as an HBKSizeF, while the setter below takes them as two
     * separate floats.
     */
    public HBKSizeF getShadowExpandedSize() {
        return getShadowExpandedSize(this.ptr);
    }

    /**
     * The two floats go to native code in width, height order, so a value read from
     * getShadowExpandedSize has to be unpacked before it can be written back.
     */
    public void setShadowExpandedSize(float width, float height) {
        setShadowExpandedSize(this.ptr, width, height);
    }

    public HVector2 getShadowOffset() {
        return getShadowOffset(this.ptr);
    }

    /**
     * The HVector2 object is handed over as is; Java does no null check and no conversion on it.
     */
    public void setShadowOffset(HVector2 offset) {
        setShadowOffset(this.ptr, offset);
    }

    public HColor4B getShadowColor() {
        return getShadowColor(this.ptr);
    }

    /**
     * Same pass-through as setBackgroundColor: the HColor4B object, not a handle, reaches the
     * native method.
     */
    public void setShadowColor(HColor4B color) {
        setShadowColor(this.ptr, color);
    }

    /**
     * Hands the position vector to native code together with the handle. There is no Java-side
     * check of the vector, so a null position reaches the native method unchanged.
     */
    public void showAt(HVector2 position) {
        showAt(this.ptr, position);
    }

    /**
     * Private native counterparts follow the pattern name(long ptr, args...), apart from this
     * static one and nativeNew. The VM binds each native to a JNI symbol built from the package,
     * class and method name, and an overloaded native also gets its argument signature in that
     * symbol. Renaming, moving or overloading one therefore needs a matching change in the native
     * library.
     */
    private static native int getEffectCode();

    /**
     * Declared as an instance native, so the native side also receives the Java object. The
     * explicit ptr argument is what selects the native popup.
     */
    private native void close(long ptr);

    private native boolean isOpening(long ptr);

    private native boolean isEnableAutoClose(long ptr);

    private native void setEnableAutoClose(long ptr, boolean enable);

    private native void setBackgroundColor(long ptr, HColor4B color);

    private native HColor4B getBackgroundColor(long ptr);

    private native HBKSizeF getShadowExpandedSize(long ptr);

    private native void setShadowExpandedSize(long ptr, float width, float height);

    private native HVector2 getShadowOffset(long ptr);

    private native void setShadowOffset(long ptr, HVector2 offset);

    private native HColor4B getShadowColor(long ptr);

    private native void setShadowColor(long ptr, HColor4B color);

    private native void showAt(long ptr, HVector2 position);

    /**
     * Like the other overrides, it replaces the inherited behavior with a direct native call on
     * this popup's handle.
     */
    @Override
    public void activate() {
        this.activate(this.ptr);
    }

    private native void activate(long ptr);

    /**
     * A null child is sent as handle 0 instead of throwing here, so the native side decides what
     * adding it means. The boolean result is returned unchanged.
     */
    @Override
    public boolean addChild(HNode ref) {
        return this.addChild(this.ptr, ref == null ? 0L : ref.getNativePtr());
    }

    private native boolean addChild(long ptr, long refptr);

    /**
     * The returned long is wrapped in a new HNode without any check. A zero handle still yields a
     * non-null HNode, so callers cannot detect failure with a null test on the result.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String filepath) {
        return new HNode(this.addChildrenWithConfigPackage(this.ptr, filepath));
    }

    private native long addChildrenWithConfigPackage(long ptr, String filepath);

    /**
     * Same null-to-0 conversion as addChild, but no result comes back, so the caller gets no
     * signal of success from Java.
     */
    @Override
    public void addProtectedChild(HNode ref) {
        this.addProtectedChild(this.ptr, ref == null ? 0L : ref.getNativePtr());
    }

    private native void addProtectedChild(long ptr, long refptr);

    /**
     * The child is reduced to its handle, with null sent as 0, but groupName is passed as the
     * String object itself, so a null group name reaches native code unchanged.
     */
    @Override
    public boolean appendChildToGroup(HNode ref, String groupName) {
        return this.appendChildToGroup(this.ptr, ref == null ? 0L : ref.getNativePtr(), groupName);
    }

    private native boolean appendChildToGroup(long ptr, long refptr, String groupName);

    /**
     * Forwards only. ptr stays the same afterwards, as with every lifecycle call below, so the
     * wrapper keeps pointing at the same native handle.
     */
    @Override
    public void cleanup() {
        this.cleanup(this.ptr);
    }

    private native void cleanup(long ptr);

    @Override
    public void clearAllChildren() {
        this.clearAllChildren(this.ptr);
    }

    private native void clearAllChildren(long ptr);

    @Override
    public void clearAllProtectedChildren() {
        this.clearAllProtectedChildren(this.ptr);
    }

    private native void clearAllProtectedChildren(long ptr);

    @Override
    public void clearAllScriptRefIfNeeded() {
        this.clearAllScriptRefIfNeeded(this.ptr);
    }

    private native void clearAllScriptRefIfNeeded(long ptr);

    /**
     * The group name string is passed through without a Java-side null or empty check.
     */
    @Override
    public void clearChildrenInGroup(String groupName) {
        this.clearChildrenInGroup(this.ptr, groupName);
    }

    private native void clearChildrenInGroup(long ptr, String groupName);

    @Override
    public void clearClickEventListener() {
        this.clearClickEventListener(this.ptr);
    }

    private native void clearClickEventListener(long ptr);

    @Override
    public void clearTouchEventListener() {
        this.clearTouchEventListener(this.ptr);
    }

    private native void clearTouchEventListener(long ptr);

    /**
     * The conversion is computed entirely in native code; this wrapper does no arithmetic on the
     * vector.
     */
    @Override
    public HVector2 convertToNodeSpace(HVector2 pos) {
        return this.convertToNodeSpace(this.ptr, pos);
    }

    private native HVector2 convertToNodeSpace(long ptr, HVector2 pos);

    @Override
    public HVector2 convertToWorldSpace(HVector2 localpos) {
        return this.convertToWorldSpace(this.ptr, localpos);
    }

    private native HVector2 convertToWorldSpace(long ptr, HVector2 localpos);

    /**
     * Unlike clone, wraps the native result as HUIPopup, so popup members such as showAt are
     * available on it. The returned long is not checked, so the new wrapper may hold 0.
     */
    @Override
    public HUIPopup create() {
        return new HUIPopup(this.create(this.ptr));
    }

    private native long create(long ptr);

    @Override
    public void deactivate() {
        this.deactivate(this.ptr);
    }

    private native void deactivate(long ptr);

    /**
     * Wraps whatever long comes back in a new HNode, typed as a plain node even though this popup
     * is the detached object.
     */
    @Override
    public HNode deattachFromParent() {
        return new HNode(this.deattachFromParent(this.ptr));
    }

    private native long deattachFromParent(long ptr);

    @Override
    public void delayDeattachFromParent() {
        this.delayDeattachFromParent(this.ptr);
    }

    private native void delayDeattachFromParent(long ptr);

    @Override
    public void delayDestroy() {
        this.delayDestroy(this.ptr);
    }

    private native void delayDestroy(long ptr);

    /**
     * Forwards only. This wrapper keeps its ptr value after the call, so later calls on it still
     * send the same handle to native code.
     */
    @Override
    public void destroy() {
        this.destroy(this.ptr);
    }

    private native void destroy(long ptr);

    /**
     * The child is reduced to its handle, with null sent as 0, before the native call.
     */
    @Override
    public void destroyChild(HNode ref) {
        this.destroyChild(this.ptr, ref == null ? 0L : ref.getNativePtr());
    }

    private native void destroyChild(long ptr, long refptr);

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        this.enableLifeCircleCallback(this.ptr, enable);
    }

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    /**
     * The argument is passed as the search key unchanged. As with the other lookups, the result is
     * always wrapped, so a failed lookup still returns a non-null HNode.
     */
    @Override
    public HNode findNodeByGUID(String name) {
        return new HNode(this.findNodeByGUID(this.ptr, name));
    }

    private native long findNodeByGUID(long ptr, String name);

    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(this.findNodeByPath(this.ptr, path));
    }

    private native long findNodeByPath(long ptr, String path);

    /**
     * Builds a new HAction around the returned handle on every call, so repeated lookups of the
     * same tag give distinct Java objects.
     */
    @Override
    public HAction getActionByTag(int tag) {
        return new HAction(this.getActionByTag(this.ptr, tag));
    }

    private native long getActionByTag(long ptr, int tag);

    @Override
    public HVector2 getAnchorPoint() {
        return this.getAnchorPoint(this.ptr);
    }

    private native HVector2 getAnchorPoint(long ptr);

    @Override
    public HVector2 getAnchorPointInPoints() {
        return this.getAnchorPointInPoints(this.ptr);
    }

    private native HVector2 getAnchorPointInPoints(long ptr);

    /**
     * Wraps the returned long in a new HCamera without checking it.
     */
    @Override
    public HCamera getAttachedCamera() {
        return new HCamera(this.getAttachedCamera(this.ptr));
    }

    private native long getAttachedCamera(long ptr);

    @Override
    public int getAutoBatchLayer() {
        return this.getAutoBatchLayer(this.ptr);
    }

    private native int getAutoBatchLayer(long ptr);

    /**
     * Returns a new HUIElement wrapper on every call, so two calls give different Java objects for
     * the same native background, and == between them is false.
     */
    @Override
    public HUIElement getBackground() {
        return new HUIElement(this.getBackground(this.ptr));
    }

    private native long getBackground(long ptr);

    @Override
    public float getBottomBoundary() {
        return this.getBottomBoundary(this.ptr);
    }

    private native float getBottomBoundary(long ptr);

    /**
     * The HBKRectF comes straight from the native method; Java adds no computation around it.
     */
    @Override
    public HBKRectF getBoundingBox() {
        return this.getBoundingBox(this.ptr);
    }

    private native HBKRectF getBoundingBox(long ptr);

    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return this.getBoundingBoxInScreen(this.ptr);
    }

    private native HBKRectF getBoundingBoxInScreen(long ptr);

    @Override
    public int getCameraMask() {
        return this.getCameraMask(this.ptr);
    }

    private native int getCameraMask(long ptr);

    /**
     * Wraps the native result in a new HCanvas each time, with no check on the handle.
     */
    @Override
    public HCanvas getCanvas() {
        return new HCanvas(this.getCanvas(this.ptr));
    }

    private native long getCanvas(long ptr);

    /**
     * The index is passed to native code unchecked; there is no Java-side bounds test against
     * getChildrenCount.
     */
    @Override
    public HNode getChildByIndex(int index) {
        return new HNode(this.getChildByIndex(this.ptr, index));
    }

    private native long getChildByIndex(long ptr, int index);

    @Override
    public int getChildrenCount() {
        return this.getChildrenCount(this.ptr);
    }

    private native int getChildrenCount(long ptr);

    /**
     * The String is created by the native side and returned unchanged.
     */
    @Override
    public String getClassName() {
        return this.getClassName(this.ptr);
    }

    private native String getClassName(long ptr);

    @Override
    public HColor3B getColor() {
        return this.getColor(this.ptr);
    }

    private native HColor3B getColor(long ptr);

    @Override
    public HBKSizeF getContentSize() {
        return this.getContentSize(this.ptr);
    }

    private native HBKSizeF getContentSize(long ptr);

    @Override
    public HBKSizeF getCustomSize() {
        return this.getCustomSize(this.ptr);
    }

    private native HBKSizeF getCustomSize(long ptr);

    @Override
    public HVector4 getLayoutMargin() {
        return this.getLayoutMargin(this.ptr);
    }

    private native HVector4 getLayoutMargin(long ptr);

    @Override
    public float getLayoutWeight() {
        return this.getLayoutWeight(this.ptr);
    }

    private native float getLayoutWeight(long ptr);

    @Override
    public float getLeftBoundary() {
        return this.getLeftBoundary(this.ptr);
    }

    private native float getLeftBoundary(long ptr);

    @Override
    public int getLight2DShadowCasterMask() {
        return this.getLight2DShadowCasterMask(this.ptr);
    }

    private native int getLight2DShadowCasterMask(long ptr);

    /**
     * The native int is used directly as an index into values(), so it must equal the constant's
     * declaration position. For example, a native 1 maps to the second declared constant, while a
     * value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException. Reordering the
     * enum constants therefore changes the mapping without any error.
     */
    @Override
    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() {
        return HUIElement.HUILinearLayoutGravity.values()[this.getLinearLayoutGravity(this.ptr)];
    }

    private native int getLinearLayoutGravity(long ptr);

    @Override
    public String getName() {
        return this.getName(this.ptr);
    }

    private native String getName(long ptr);

    @Override
    public HMatrix getNodeToParentTransform() {
        return this.getNodeToParentTransform(this.ptr);
    }

    private native HMatrix getNodeToParentTransform(long ptr);

    @Override
    public HMatrix getNodeToWorldTransform() {
        return this.getNodeToWorldTransform(this.ptr);
    }

    private native HMatrix getNodeToWorldTransform(long ptr);

    @Override
    public int getNumberOfRunningActions() {
        return this.getNumberOfRunningActions(this.ptr);
    }

    private native int getNumberOfRunningActions(long ptr);

    /**
     * The tag is forwarded as is; the count comes straight from native code.
     */
    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        return this.getNumberOfRunningActionsByTag(this.ptr, tag);
    }

    private native int getNumberOfRunningActionsByTag(long ptr, int tag);

    @Override
    public int getOpacity() {
        return this.getOpacity(this.ptr);
    }

    private native int getOpacity(long ptr);

    @Override
    public int getOrder() {
        return this.getOrder(this.ptr);
    }

    private native int getOrder(long ptr);

    /**
     * Wraps the returned long in a new HNode, so the parent is always seen as a plain node,
     * whatever its native type.
     */
    @Override
    public HNode getParent() {
        return new HNode(this.getParent(this.ptr));
    }

    private native long getParent(long ptr);

    @Override
    public HMatrix getParentToNodeTransform() {
        return this.getParentToNodeTransform(this.ptr);
    }

    private native HMatrix getParentToNodeTransform(long ptr);

    @Override
    public HVector2 getPosition() {
        return this.getPosition(this.ptr);
    }

    private native HVector2 getPosition(long ptr);

    @Override
    public HVector3 getPosition3D() {
        return this.getPosition3D(this.ptr);
    }

    private native HVector3 getPosition3D(long ptr);

    @Override
    public HVector2 getPositionNormalized() {
        return this.getPositionNormalized(this.ptr);
    }

    private native HVector2 getPositionNormalized(long ptr);

    @Override
    public HVector2 getPositionPercent() {
        return this.getPositionPercent(this.ptr);
    }

    private native HVector2 getPositionPercent(long ptr);

    /**
     * Uses the same ordinal-as-index mapping as getLinearLayoutGravity. values() returns a fresh
     * array copy on each call, so this allocates every time.
     */
    @Override
    public HUIElement.HUIPositionType getPositionType() {
        return HUIElement.HUIPositionType.values()[this.getPositionType(this.ptr)];
    }

    private native int getPositionType(long ptr);

    @Override
    public float getPositionX() {
        return this.getPositionX(this.ptr);
    }

    private native float getPositionX(long ptr);

    @Override
    public float getPositionY() {
        return this.getPositionY(this.ptr);
    }

    private native float getPositionY(long ptr);

    @Override
    public float getPositionZ() {
        return this.getPositionZ(this.ptr);
    }

    private native float getPositionZ(long ptr);

    /**
     * Same index mapping into values(); an out-of-range native value throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIElement.HUIRelativeAlign.values()[this.getRelativeLayoutAlign(this.ptr)];
    }

    private native int getRelativeLayoutAlign(long ptr);

    @Override
    public String getRelativeLayoutRelativeTo() {
        return this.getRelativeLayoutRelativeTo(this.ptr);
    }

    private native String getRelativeLayoutRelativeTo(long ptr);

    @Override
    public float getRightBoundary() {
        return this.getRightBoundary(this.ptr);
    }

    private native float getRightBoundary(long ptr);

    @Override
    public float getRotation() {
        return this.getRotation(this.ptr);
    }

    private native float getRotation(long ptr);

    @Override
    public HQuaternion getRotationQuat() {
        return this.getRotationQuat(this.ptr);
    }

    private native HQuaternion getRotationQuat(long ptr);

    @Override
    public float getRotationSkewX() {
        return this.getRotationSkewX(this.ptr);
    }

    private native float getRotationSkewX(long ptr);

    @Override
    public float getRotationSkewY() {
        return this.getRotationSkewY(this.ptr);
    }

    private native float getRotationSkewY(long ptr);

    @Override
    public float getScale() {
        return this.getScale(this.ptr);
    }

    private native float getScale(long ptr);

    @Override
    public float getScaleX() {
        return this.getScaleX(this.ptr);
    }

    private native float getScaleX(long ptr);

    @Override
    public float getScaleY() {
        return this.getScaleY(this.ptr);
    }

    private native float getScaleY(long ptr);

    @Override
    public float getSkewX() {
        return this.getSkewX(this.ptr);
    }

    private native float getSkewX(long ptr);

    @Override
    public float getSkewY() {
        return this.getSkewY(this.ptr);
    }

    private native float getSkewY(long ptr);

    @Override
    public float getTopBoundary() {
        return this.getTopBoundary(this.ptr);
    }

    private native float getTopBoundary(long ptr);

    @Override
    public HVector2 getTouchBeganPosition() {
        return this.getTouchBeganPosition(this.ptr);
    }

    private native HVector2 getTouchBeganPosition(long ptr);

    @Override
    public HVector2 getTouchEndPosition() {
        return this.getTouchEndPosition(this.ptr);
    }

    private native HVector2 getTouchEndPosition(long ptr);

    @Override
    public HVector2 getTouchMovePosition() {
        return this.getTouchMovePosition(this.ptr);
    }

    private native HVector2 getTouchMovePosition(long ptr);

    /**
     * Same unchecked wrapping as getParent, but typed as HUIElement.
     */
    @Override
    public HUIElement getUIElementParent() {
        return new HUIElement(this.getUIElementParent(this.ptr));
    }

    private native long getUIElementParent(long ptr);

    @Override
    public HMatrix getWorldToNodeTransform() {
        return this.getWorldToNodeTransform(this.ptr);
    }

    private native HMatrix getWorldToNodeTransform(long ptr);

    /**
     * The point object is handed to native code as is, and the boolean result is returned
     * unchanged.
     */
    @Override
    public boolean hitTest(HVector2 pt) {
        return this.hitTest(this.ptr, pt);
    }

    private native boolean hitTest(long ptr, HVector2 pt);

    @Override
    public void invalidLayout() {
        this.invalidLayout(this.ptr);
    }

    private native void invalidLayout(long ptr);

    @Override
    public boolean isActivated() {
        return this.isActivated(this.ptr);
    }

    private native boolean isActivated(long ptr);

    @Override
    public boolean isAncestorsEnabled() {
        return this.isAncestorsEnabled(this.ptr);
    }

    private native boolean isAncestorsEnabled(long ptr);

    @Override
    public boolean isAncestorsVisible() {
        return this.isAncestorsVisible(this.ptr);
    }

    private native boolean isAncestorsVisible(long ptr);

    @Override
    public boolean isCascadeColorEnabled() {
        return this.isCascadeColorEnabled(this.ptr);
    }

    private native boolean isCascadeColorEnabled(long ptr);

    @Override
    public boolean isCascadeOpacityEnabled() {
        return this.isCascadeOpacityEnabled(this.ptr);
    }

    private native boolean isCascadeOpacityEnabled(long ptr);

    @Override
    public boolean isEnabled() {
        return this.isEnabled(this.ptr);
    }

    private native boolean isEnabled(long ptr);

    @Override
    public boolean isFlippedX() {
        return this.isFlippedX(this.ptr);
    }

    private native boolean isFlippedX(long ptr);

    @Override
    public boolean isFlippedY() {
        return this.isFlippedY(this.ptr);
    }

    private native boolean isFlippedY(long ptr);

    @Override
    public boolean isForceInterceptTouchEvent() {
        return this.isForceInterceptTouchEvent(this.ptr);
    }

    private native boolean isForceInterceptTouchEvent(long ptr);

    @Override
    public boolean isHighlighted() {
        return this.isHighlighted(this.ptr);
    }

    private native boolean isHighlighted(long ptr);

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return this.isIgnoreAnchorPointForPosition(this.ptr);
    }

    private native boolean isIgnoreAnchorPointForPosition(long ptr);

    /**
     * Read fresh from native code each call; no Java-side dirty flag is kept alongside
     * invalidLayout, makeParentLayoutDirty or markLayoutClean.
     */
    @Override
    public boolean isLayoutDirty() {
        return this.isLayoutDirty(this.ptr);
    }

    private native boolean isLayoutDirty(long ptr);

    @Override
    public boolean isMarkDestroyed() {
        return this.isMarkDestroyed(this.ptr);
    }

    private native boolean isMarkDestroyed(long ptr);

    @Override
    public boolean isPropagateTouchEvents() {
        return this.isPropagateTouchEvents(this.ptr);
    }

    private native boolean isPropagateTouchEvents(long ptr);

    @Override
    public boolean isTouchEnabled() {
        return this.isTouchEnabled(this.ptr);
    }

    private native boolean isTouchEnabled(long ptr);

    @Override
    public boolean isUseCustomSize() {
        return this.isUseCustomSize(this.ptr);
    }

    private native boolean isUseCustomSize(long ptr);

    @Override
    public boolean isVisible() {
        return this.isVisible(this.ptr);
    }

    private native boolean isVisible(long ptr);

    @Override
    public boolean isVisible2() {
        return this.isVisible2(this.ptr);
    }

    private native boolean isVisible2(long ptr);

    /**
     * The config string is forwarded without parsing or validation in Java.
     */
    @Override
    public void loadEffectConfig(String config) {
        this.loadEffectConfig(this.ptr, config);
    }

    private native void loadEffectConfig(long ptr, String config);

    @Override
    public void makeParentLayoutDirty() {
        this.makeParentLayoutDirty(this.ptr);
    }

    private native void makeParentLayoutDirty(long ptr);

    @Override
    public void markLayoutClean() {
        this.markLayoutClean(this.ptr);
    }

    private native void markLayoutClean(long ptr);

    /**
     * Does not use this popup's handle. It returns the raw long from nativeNew without wrapping
     * it, so the caller has to wrap it, for example with the HUIPopup(long) constructor.
     */
    @Override
    public long newObject() {
        return nativeNew();
    }

    private native long nativeNew();

    /**
     * eventType crosses as its ordinal, so a null eventType throws NullPointerException here
     * before any native call, while a null element is sent as 0. The local coordinates go as two
     * floats rather than a vector.
     */
    @Override
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement element, float localx, float localy) {
        return this.processInterceptTouchEvent(this.ptr, eventType.ordinal(), element == null ? 0L : element.getNativePtr(), localx, localy);
    }

    private native boolean processInterceptTouchEvent(long ptr, int eventType, long elementPtr, float localx, float localy);

    /**
     * Begin, move and end all take local x, local y and a touch id in that order. The boolean
     * result comes straight from native code.
     */
    @Override
    public boolean processTouchBegin(float localx, float localy, int touchID) {
        return this.processTouchBegin(this.ptr, localx, localy, touchID);
    }

    private native boolean processTouchBegin(long ptr, float localx, float localy, int touchID);

    @Override
    public boolean processTouchEnd(float localx, float localy, int touchID) {
        return this.processTouchEnd(this.ptr, localx, localy, touchID);
    }

    private native boolean processTouchEnd(long ptr, float localx, float localy, int touchID);

    @Override
    public boolean processTouchMove(float localx, float localy, int touchID) {
        return this.processTouchMove(this.ptr, localx, localy, touchID);
    }

    private native boolean processTouchMove(long ptr, float localx, float localy, int touchID);

    /**
     * Same argument shape as processInterceptTouchEvent: the event type as an ordinal, a null
     * element sent as 0, and the two local coordinates as floats.
     */
    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement element, float localx, float localy) {
        return this.propagateTouchEvent(this.ptr, eventType.ordinal(), element == null ? 0L : element.getNativePtr(), localx, localy);
    }

    private native boolean propagateTouchEvent(long ptr, int eventType, long elementPtr, float localx, float localy);

    /**
     * A null child is sent as handle 0. The boolean result is whatever native code reports.
     */
    @Override
    public boolean removeChild(HNode ref) {
        return this.removeChild(this.ptr, ref == null ? 0L : ref.getNativePtr());
    }

    private native boolean removeChild(long ptr, long refptr);

    @Override
    public void removeKeyEventsListener() {
        this.removeKeyEventsListener(this.ptr);
    }

    private native void removeKeyEventsListener(long ptr);

    @Override
    public void removeMouseWheelEventsListener() {
        this.removeMouseWheelEventsListener(this.ptr);
    }

    private native void removeMouseWheelEventsListener(long ptr);

    @Override
    public void removeTouchEventsListener() {
        this.removeTouchEventsListener(this.ptr);
    }

    private native void removeTouchEventsListener(long ptr);

    /**
     * Forwards only; the handle in ptr is unchanged afterwards.
     */
    @Override
    public void reset() {
        this.reset(this.ptr);
    }

    private native void reset(long ptr);

    /**
     * A null action is sent as handle 0. The HAction wrapper itself is not kept by this class.
     */
    @Override
    public void runAction(HAction action) {
        this.runAction(this.ptr, action == null ? 0L : action.getNativePtr());
    }

    private native void runAction(long ptr, long action);

    @Override
    public void runConfiguredActions() {
        this.runConfiguredActions(this.ptr);
    }

    private native void runConfiguredActions(long ptr);

    @Override
    public void setAdditionalTransform(HMatrix matrix) {
        this.setAdditionalTransform(this.ptr, matrix);
    }

    private native void setAdditionalTransform(long ptr, HMatrix matrix);

    @Override
    public void setAnchorPoint(HVector2 point) {
        this.setAnchorPoint(this.ptr, point);
    }

    private native void setAnchorPoint(long ptr, HVector2 point);

    @Override
    public void setAutoBatchLayer(int layer) {
        this.setAutoBatchLayer(this.ptr, layer);
    }

    private native void setAutoBatchLayer(long ptr, int layer);

    /**
     * The background element is reduced to its handle, with null sent as 0. getBackground later
     * returns a new wrapper, not this object.
     */
    @Override
    public void setBackground(HUIElement background) {
        this.setBackground(this.ptr, background == null ? 0L : background.getNativePtr());
    }

    private native void setBackground(long ptr, long background);

    /**
     * The blend method crosses as its ordinal, so a null argument throws NullPointerException, and
     * the native side must number the constants in the same order as the enum.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod method) {
        this.setBlendMethod(this.ptr, method.ordinal());
    }

    private native void setBlendMethod(long ptr, int method);

    /**
     * The mask int is passed through unchanged; Java does no masking or validation.
     */
    @Override
    public void setCameraMask(int mask) {
        this.setCameraMask(this.ptr, mask);
    }

    private native void setCameraMask(long ptr, int mask);

    @Override
    public void setCascadeColorEnabled(boolean enable) {
        this.setCascadeColorEnabled(this.ptr, enable);
    }

    private native void setCascadeColorEnabled(long ptr, boolean enable);

    @Override
    public void setCascadeOpacityEnabled(boolean enable) {
        this.setCascadeOpacityEnabled(this.ptr, enable);
    }

    private native void setCascadeOpacityEnabled(long ptr, boolean enable);

    @Override
    public void setColor(HColor3B color) {
        this.setColor(this.ptr, color);
    }

    private native void setColor(long ptr, HColor3B color);

    @Override
    public void setContentSize(HBKSizeF size) {
        this.setContentSize(this.ptr, size);
    }

    private native void setContentSize(long ptr, HBKSizeF size);

    @Override
    public void setEnabled(boolean enable) {
        this.setEnabled(this.ptr, enable);
    }

    private native void setEnabled(long ptr, boolean enable);

    @Override
    public void setFlippedX(boolean flip) {
        this.setFlippedX(this.ptr, flip);
    }

    private native void setFlippedX(long ptr, boolean flip);

    @Override
    public void setFlippedY(boolean flip) {
        this.setFlippedY(this.ptr, flip);
    }

    private native void setFlippedY(long ptr, boolean flip);

    @Override
    public void setForceInterceptTouchEvent(boolean forceInterceptTouchEvent) {
        this.setForceInterceptTouchEvent(this.ptr, forceInterceptTouchEvent);
    }

    private native void setForceInterceptTouchEvent(long ptr, boolean forceInterceptTouchEvent);

    @Override
    public void setHighlighted(boolean hightlighted) {
        this.setHighlighted(this.ptr, hightlighted);
    }

    private native void setHighlighted(long ptr, boolean hightlighted);

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        this.setIgnoreAnchorPointForPosition(this.ptr, ignore);
    }

    private native void setIgnoreAnchorPointForPosition(long ptr, boolean ignore);

    /**
     * The four floats go to native code in left, top, right, bottom order, while getLayoutMargin
     * returns them together as one HVector4.
     */
    @Override
    public void setLayoutMargin(float left, float top, float right, float bottom) {
        this.setLayoutMargin(this.ptr, left, top, right, bottom);
    }

    private native void setLayoutMargin(long ptr, float left, float top, float right, float bottom);

    @Override
    public void setLayoutWeight(float weight) {
        this.setLayoutWeight(this.ptr, weight);
    }

    private native void setLayoutWeight(long ptr, float weight);

    @Override
    public void setLight2DShadowCasterMask(int mask) {
        this.setLight2DShadowCasterMask(this.ptr, mask);
    }

    private native void setLight2DShadowCasterMask(long ptr, int mask);

    /**
     * Inverse of getLinearLayoutGravity: writes the ordinal that the getter reads back as an index
     * into values(). A null gravity throws NullPointerException before the native call.
     */
    @Override
    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity gravity) {
        this.setLinearLayoutGravity(this.ptr, gravity.ordinal());
    }

    private native void setLinearLayoutGravity(long ptr, int value);

    @Override
    public void setName(String name) {
        this.setName(this.ptr, name);
    }

    private native void setName(long ptr, String name);

    /**
     * The int is forwarded without clamping or range checks in Java.
     */
    @Override
    public void setOpacity(int opacity) {
        this.setOpacity(this.ptr, opacity);
    }

    private native void setOpacity(long ptr, int opacity);

    @Override
    public void setOrder(int zorder) {
        this.setOrder(this.ptr, zorder);
    }

    private native void setOrder(long ptr, int zorder);

    /**
     * The position vector is passed as the object itself; the separate setPositionX, setPositionY
     * and setPositionZ calls each need their own native call.
     */
    @Override
    public void setPosition(HVector2 position) {
        this.setPosition(this.ptr, position);
    }

    private native void setPosition(long ptr, HVector2 position);

    @Override
    public void setPosition3D(HVector3 position) {
        this.setPosition3D(this.ptr, position);
    }

    private native void setPosition3D(long ptr, HVector3 position);

    @Override
    public void setPositionNormalized(HVector2 normalizedPosition) {
        this.setPositionNormalized(this.ptr, normalizedPosition);
    }

    private native void setPositionNormalized(long ptr, HVector2 normalizedPosition);

    @Override
    public void setPositionPercent(HVector2 positionPercent) {
        this.setPositionPercent(this.ptr, positionPercent);
    }

    private native void setPositionPercent(long ptr, HVector2 positionPercent);

    /**
     * Crosses as an ordinal, matching the values() index used by getPositionType.
     */
    @Override
    public void setPositionType(HUIElement.HUIPositionType positionType) {
        this.setPositionType(this.ptr, positionType.ordinal());
    }

    private native void setPositionType(long ptr, int value);

    @Override
    public void setPositionX(float x) {
        this.setPositionX(this.ptr, x);
    }

    private native void setPositionX(long ptr, float x);

    @Override
    public void setPositionY(float y) {
        this.setPositionY(this.ptr, y);
    }

    private native void setPositionY(long ptr, float y);

    @Override
    public void setPositionZ(float z) {
        this.setPositionZ(this.ptr, z);
    }

    private native void setPositionZ(long ptr, float z);

    @Override
    public void setPropagateTouchEvents(boolean propagateTouchEvents) {
        this.setPropagateTouchEvents(this.ptr, propagateTouchEvents);
    }

    private native void setPropagateTouchEvents(long ptr, boolean propagateTouchEvents);

    /**
     * Crosses as an ordinal, matching the index used by getRelativeLayoutAlign; a null align
     * throws NullPointerException here.
     */
    @Override
    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign align) {
        this.setRelativeLayoutAlign(this.ptr, align.ordinal());
    }

    private native void setRelativeLayoutAlign(long ptr, int value);

    /**
     * The string is passed unchanged; Java does not check that it names an existing node.
     */
    @Override
    public void setRelativeLayoutRelativeTo(String relativeTo) {
        this.setRelativeLayoutRelativeTo(this.ptr, relativeTo);
    }

    private native void setRelativeLayoutRelativeTo(long ptr, String value);

    @Override
    public void setRenderGroup(int group) {
        this.setRenderGroup(this.ptr, group);
    }

    private native void setRenderGroup(long ptr, int group);

    @Override
    public void setRotation(float rotationDegree) {
        this.setRotation(this.ptr, rotationDegree);
    }

    private native void setRotation(long ptr, float rotationDegree);

    @Override
    public void setRotationQuat(HQuaternion quaternion) {
        this.setRotationQuat(this.ptr, quaternion);
    }

    private native void setRotationQuat(long ptr, HQuaternion quaternion);

    @Override
    public void setRotationSkewX(float rotationY) {
        this.setRotationSkewX(this.ptr, rotationY);
    }

    private native void setRotationSkewX(long ptr, float rotationX);

    @Override
    public void setRotationSkewY(float rotationY) {
        this.setRotationSkewY(this.ptr, rotationY);
    }

    private native void setRotationSkewY(long ptr, float rotationY);

    @Override
    public void setScale(float scale) {
        this.setScale(this.ptr, scale);
    }

    private native void setScale(long ptr, float scale);

    @Override
    public void setScaleX(float scaleX) {
        this.setScaleX(this.ptr, scaleX);
    }

    private native void setScaleX(long ptr, float scaleX);

    @Override
    public void setScaleY(float scaleY) {
        this.setScaleY(this.ptr, scaleY);
    }

    private native void setScaleY(long ptr, float scaleY);

    @Override
    public void setSizePercent(HVector2 sizePercent) {
        this.setSizePercent(this.ptr, sizePercent);
    }

    private native void setSizePercent(long ptr, HVector2 sizePercent);

    /**
     * Sent as its ordinal; there is no getter for the size type in this class to read it back.
     */
    @Override
    public void setSizeType(HUIElement.HUISizeType sizeType) {
        this.setSizeType(this.ptr, sizeType.ordinal());
    }

    private native void setSizeType(long ptr, int value);

    @Override
    public void setSkewX(float skewX) {
        this.setSkewX(this.ptr, skewX);
    }

    private native void setSkewX(long ptr, float skewX);

    @Override
    public void setSkewY(float skewY) {
        this.setSkewY(this.ptr, skewY);
    }

    private native void setSkewY(long ptr, float skewY);

    @Override
    public void setTouchEnabled(boolean enable) {
        this.setTouchEnabled(this.ptr, enable);
    }

    private native void setTouchEnabled(long ptr, boolean enable);

    @Override
    public void setUpdateBeforeParent(boolean enable) {
        this.setUpdateBeforeParent(this.ptr, enable);
    }

    private native void setUpdateBeforeParent(long ptr, boolean enable);

    @Override
    public void setUseCustomSize(boolean use) {
        this.setUseCustomSize(this.ptr, use);
    }

    private native void setUseCustomSize(long ptr, boolean use);

    @Override
    public void setVisible(boolean visible) {
        this.setVisible(this.ptr, visible);
    }

    private native void setVisible(long ptr, boolean visible);

    /**
     * A null action is sent as handle 0 instead of throwing.
     */
    @Override
    public void stopAction(HAction action) {
        this.stopAction(this.ptr, action == null ? 0L : action.getNativePtr());
    }

    private native void stopAction(long ptr, long action);

    @Override
    public void stopActionByTag(int tag) {
        this.stopActionByTag(this.ptr, tag);
    }

    private native void stopActionByTag(long ptr, int tag);

    /**
     * The flags int is forwarded as is; no flag constants are defined or checked in this class.
     */
    @Override
    public void stopActionsByFlags(int flags) {
        this.stopActionsByFlags(this.ptr, flags);
    }

    private native void stopActionsByFlags(long ptr, int flags);

    @Override
    public void stopAllActions() {
        this.stopAllActions(this.ptr);
    }

    private native void stopAllActions(long ptr);

    @Override
    public void stopAllActionsByTag(int tag) {
        this.stopAllActionsByTag(this.ptr, tag);
    }

    private native void stopAllActionsByTag(long ptr, int tag);

    /**
     * Both key and parameter strings go to native code unchanged, and null values are not rejected
     * here.
     */
    @Override
    public void updateCustomParameter(String key, String parameter) {
        this.updateCustomParameter(this.ptr, key, parameter);
    }

    private native void updateCustomParameter(long ptr, String key, String parameter);

    /**
     * Returns a native copy instead of the Java field copy that super.clone would make. The result
     * is wrapped as HUIElement, not HUIPopup, so its static type drops the popup members.
     */
    @Override
    public HUIElement clone() {
        return new HUIElement(this.clone(this.ptr));
    }

    private native long clone(long ptr);

}
