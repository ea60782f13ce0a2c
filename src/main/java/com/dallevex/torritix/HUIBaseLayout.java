/*
 * Exposes a natively implemented UI layout element to Java as a thin handle wrapper. Every public
 * instance method except newObject passes the native handle held in the inherited ptr field,
 * together with its arguments, to a private native method of the same name. On the way in, wrapper
 * objects are reduced to their native handles and enums to their ordinals. On the way out,
 * returned handles are wrapped in new Java objects, enum codes are turned back into constants by
 * index, and value types are returned as they are. The Java side keeps no state of its own and
 * enforces no call order.
 */
package com.dallevex.torritix;

/**
 * Holds no fields of its own, so the inherited handle is the only state. No method here reassigns
 * it, so a wrapper keeps pointing at the same native object for its whole life.
 */
public class HUIBaseLayout extends HUIElement {
    /**
     * Wraps a native object that already exists and allocates nothing. The handle is handed
     * straight to the HUIElement constructor, and newObject or create can be used to obtain a
     * fresh one.
     */
    public HUIBaseLayout(long ptr) {
        super(ptr);
    }

    /**
     * Static, so it needs no instance handle and can be called before any layout has been wrapped.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    public void activate() {
        this.activate(ptr);
    }

    /**
     * A null node is sent as handle 0 instead of throwing in Java, so the native side decides what
     * adding "nothing" means, and the boolean result comes back unchanged.
     */
    public boolean addChild(HNode node) {
        return this.addChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    /**
     * The returned handle is always wrapped in a new HNode, even when it is 0, so callers get a
     * non-null object and must not test the result against null to detect failure.
     */
    public HNode addChildrenWithConfigPackage(String configPackagePath) {
        return new HNode(this.addChildrenWithConfigPackage(ptr, configPackagePath));
    }

    /**
     * Uses the same null-to-0 convention as addChild but returns nothing, so a rejected child
     * cannot be detected here.
     */
    public void addProtectedChild(HNode protectedElement) {
        this.addProtectedChild(ptr, protectedElement == null ? 0 : protectedElement.getNativePtr());
    }

    /**
     * The group name is forwarded as given, null included. The node reference follows the
     * null-to-0 rule.
     */
    public boolean appendChildToGroup(HNode node, String groupName) {
        return this.appendChildToGroup(ptr, node == null ? 0 : node.getNativePtr(), groupName);
    }

    public void cleanup() {
        this.cleanup(ptr);
    }

    /**
     * Only touches the regular child list. Children added through addProtectedChild are cleared by
     * the separate native call in clearAllProtectedChildren.
     */
    public void clearAllChildren() {
        this.clearAllChildren(ptr);
    }

    public void clearAllProtectedChildren() {
        this.clearAllProtectedChildren(ptr);
    }

    public void clearAllScriptRefIfNeeded() {
        this.clearAllScriptRefIfNeeded(ptr);
    }

    /**
     * Pairs with appendChildToGroup, and the group is matched by the same string on the native
     * side.
     */
    public void clearChildrenInGroup(String groupName) {
        this.clearChildrenInGroup(ptr, groupName);
    }

    public void clearClickEventListener() {
        this.clearClickEventListener(ptr);
    }

    public void clearTouchEventListener() {
        this.clearTouchEventListener(ptr);
    }

    /**
     * Returns the native copy wrapped as a plain HUIElement, not as HUIBaseLayout. A caller that
     * needs the layout methods has to build new HUIBaseLayout(clone().getNativePtr()) itself.
     */
    public HUIElement clone() {
        return new HUIElement(this.clone(ptr));
    }

    /**
     * All coordinate math happens natively, using the node's current transforms. The Java side
     * only passes the vector through and returns whatever object native code builds.
     */
    public HVector2 convertToNodeSpace(HVector2 value) {
        return this.convertToNodeSpace(ptr, value);
    }

    public HVector2 convertToWorldSpace(HVector2 touch) {
        return this.convertToWorldSpace(ptr, touch);
    }

    /**
     * Needs an existing instance because it passes this wrapper's handle, then wraps the returned
     * handle in a new HUIBaseLayout. Contrast newObject, which uses no handle and returns a raw
     * long.
     */
    public HUIBaseLayout create() {
        return new HUIBaseLayout(this.create(ptr));
    }

    public void deactivate() {
        this.deactivate(ptr);
    }

    /**
     * The detached node comes back as a new HNode wrapper. This wrapper is not changed and still
     * refers to the same native layout.
     */
    public HNode deattachFromParent() {
        return new HNode(this.deattachFromParent(ptr));
    }

    public void delayDeattachFromParent() {
        this.delayDeattachFromParent(ptr);
    }

    public void delayDestroy() {
        this.delayDestroy(ptr);
    }

    /**
     * Only the native object is affected. ptr keeps its value, so later calls on this wrapper
     * still send the same handle and nothing in Java marks the wrapper as dead.
     */
    public void destroy() {
        this.destroy(ptr);
    }

    /**
     * A null node becomes handle 0, following the same convention as addChild and removeChild.
     */
    public void destroyChild(HNode node) {
        this.destroyChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    public void enableLifeCircleCallback(boolean enableLifeCircleCallback) {
        this.enableLifeCircleCallback(ptr, enableLifeCircleCallback);
    }

    /**
     * Never returns null. A lookup that finds nothing still yields a new HNode around whatever
     * handle native returns.
     */
    public HNode findNodeByGUID(String guid) {
        return new HNode(this.findNodeByGUID(ptr, guid));
    }

    /**
     * Builds a fresh wrapper on each call, so two lookups of the same path give distinct Java
     * objects, and == between them is false.
     */
    public HNode findNodeByPath(String path) {
        return new HNode(this.findNodeByPath(ptr, path));
    }

    /**
     * Like the node lookups, always produces a new HAction wrapper regardless of whether an action
     * with that tag is running.
     */
    public HAction getActionByTag(int tag) {
        return new HAction(this.getActionByTag(ptr, tag));
    }

    /**
     * Vector, rect, size, colour and matrix getters return the native-built object directly, with
     * no handle wrapping, unlike node, camera and canvas getters.
     */
    public HVector2 getAnchorPoint() {
        return this.getAnchorPoint(ptr);
    }

    public HVector2 getAnchorPointInPoints() {
        return this.getAnchorPointInPoints(ptr);
    }

    /**
     * Wraps the returned camera handle in a new HCamera on every call.
     */
    public HCamera getAttachedCamera() {
        return new HCamera(this.getAttachedCamera(ptr));
    }

    public int getAutoBatchLayer() {
        return this.getAutoBatchLayer(ptr);
    }

    /**
     * The background is typed as HUIElement here, matching the parameter type of setBackground.
     */
    public HUIElement getBackground() {
        return new HUIElement(this.getBackground(ptr));
    }

    public float getBottomBoundary() {
        return this.getBottomBoundary(ptr);
    }

    public HBKRectF getBoundingBox() {
        return this.getBoundingBox(ptr);
    }

    public HBKRectF getBoundingBoxInScreen() {
        return this.getBoundingBoxInScreen(ptr);
    }

    public int getCameraMask() {
        return this.getCameraMask(ptr);
    }

    public HCanvas getCanvas() {
        return new HCanvas(this.getCanvas(ptr));
    }

    /**
     * The index is not checked against getChildrenCount in Java. Any out-of-range handling is left
     * to native code, and the result is still wrapped in a new HNode.
     */
    public HNode getChildByIndex(int index) {
        return new HNode(this.getChildByIndex(ptr, index));
    }

    public int getChildrenCount() {
        return this.getChildrenCount(ptr);
    }

    public String getClassName() {
        return this.getClassName(ptr);
    }

    public HColor3B getColor() {
        return this.getColor(ptr);
    }

    public HBKSizeF getContentSize() {
        return this.getContentSize(ptr);
    }

    public HBKSizeF getCustomSize() {
        return this.getCustomSize(ptr);
    }

    public HVector4 getLayoutMargin() {
        return this.getLayoutMargin(ptr);
    }

    public float getLayoutWeight() {
        return this.getLayoutWeight(ptr);
    }

    public float getLeftBoundary() {
        return this.getLeftBoundary(ptr);
    }

    public int getLight2DShadowCasterMask() {
        return this.getLight2DShadowCasterMask(ptr);
    }

    /**
     * The native int is used directly as an index into values(). With three constants, a returned
     * 3 or -1 throws ArrayIndexOutOfBoundsException, and reordering the enum constants changes
     * which gravity each native code maps to.
     */
    public HUILinearLayoutGravity getLinearLayoutGravity() {
        return HUILinearLayoutGravity.values()[this.getLinearLayoutGravity(ptr)];
    }

    public String getName() {
        return this.getName(ptr);
    }

    public HMatrix getNodeToParentTransform() {
        return this.getNodeToParentTransform(ptr);
    }

    public HMatrix getNodeToWorldTransform() {
        return this.getNodeToWorldTransform(ptr);
    }

    public int getNumberOfRunningActions() {
        return this.getNumberOfRunningActions(ptr);
    }

    public int getNumberOfRunningActionsByTag(int tag) {
        return this.getNumberOfRunningActionsByTag(ptr, tag);
    }

    /**
     * Returned as a plain int with no range conversion. setOpacity likewise forwards any int
     * without clamping.
     */
    public int getOpacity() {
        return this.getOpacity(ptr);
    }

    public int getOrder() {
        return this.getOrder(ptr);
    }

    /**
     * Returns a new HNode even for a node with no parent, so the result is never null.
     */
    public HNode getParent() {
        return new HNode(this.getParent(ptr));
    }

    public HMatrix getParentToNodeTransform() {
        return this.getParentToNodeTransform(ptr);
    }

    public HVector2 getPosition() {
        return this.getPosition(ptr);
    }

    public HVector3 getPosition3D() {
        return this.getPosition3D(ptr);
    }

    public HVector2 getPositionNormalized() {
        return this.getPositionNormalized(ptr);
    }

    public HVector2 getPositionPercent() {
        return this.getPositionPercent(ptr);
    }

    /**
     * Decodes by index into values(), as getLinearLayoutGravity does, and round-trips with
     * setPositionType only while the enum's declaration order matches the native codes.
     */
    public HUIPositionType getPositionType() {
        return HUIPositionType.values()[this.getPositionType(ptr)];
    }

    public float getPositionX() {
        return this.getPositionX(ptr);
    }

    public float getPositionY() {
        return this.getPositionY(ptr);
    }

    public float getPositionZ() {
        return this.getPositionZ(ptr);
    }

    /**
     * Same index-based decoding. An unexpected native value surfaces as
     * ArrayIndexOutOfBoundsException rather than null.
     */
    public HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIRelativeAlign.values()[this.getRelativeLayoutAlign(ptr)];
    }

    /**
     * The name string comes back unchanged from native and is the same value stored by
     * setRelativeLayoutRelativeTo.
     */
    public String getRelativeLayoutRelativeTo() {
        return this.getRelativeLayoutRelativeTo(ptr);
    }

    public float getRightBoundary() {
        return this.getRightBoundary(ptr);
    }

    public float getRotation() {
        return this.getRotation(ptr);
    }

    public HQuaternion getRotationQuat() {
        return this.getRotationQuat(ptr);
    }

    public float getRotationSkewX() {
        return this.getRotationSkewX(ptr);
    }

    public float getRotationSkewY() {
        return this.getRotationSkewY(ptr);
    }

    /**
     * Scale has a combined getter and separate X and Y getters, each a distinct native call. No
     * relation between them is computed in Java.
     */
    public float getScale() {
        return this.getScale(ptr);
    }

    public float getScaleX() {
        return this.getScaleX(ptr);
    }

    public float getScaleY() {
        return this.getScaleY(ptr);
    }

    public HVector2 getSizePercent() {
        return this.getSizePercent(ptr);
    }

    /**
     * Decoded by ordinal index, like the other enum getters, so it can fail for codes outside the
     * enum's range.
     */
    public HUISizeType getSizeType() {
        return HUISizeType.values()[this.getSizeType(ptr)];
    }

    /**
     * Written without this, but it resolves to the same private native overload and passes ptr
     * like the other getters.
     */
    public float getSkewX() {
        return getSkewX(ptr);
    }

    public float getSkewY() {
        return getSkewY(ptr);
    }

    public float getTopBoundary() {
        return this.getTopBoundary(ptr);
    }

    public HVector2 getTouchBeganPosition() {
        return this.getTouchBeganPosition(ptr);
    }

    public HVector2 getTouchEndPosition() {
        return this.getTouchEndPosition(ptr);
    }

    public HVector2 getTouchMovePosition() {
        return this.getTouchMovePosition(ptr);
    }

    /**
     * Unlike getParent, this wraps the parent as HUIElement, giving the UI-typed view of the
     * parent handle.
     */
    public HUIElement getUIElementParent() {
        return new HUIElement(this.getUIElementParent(ptr));
    }

    public HMatrix getWorldToNodeTransform() {
        return getWorldToNodeTransform(ptr);
    }

    /**
     * The point is forwarded unchanged, and whether it is read in world or node space is decided
     * natively.
     */
    public boolean hitTest(HVector2 point) {
        return this.hitTest(ptr, point);
    }

    /**
     * invalidLayout, isLayoutDirty, makeParentLayoutDirty and markLayoutClean all act on a flag
     * held in native code. The Java side caches nothing, so each query goes back to native.
     */
    public void invalidLayout() {
        this.invalidLayout(ptr);
    }

    public boolean isActivated() {
        return this.isActivated(ptr);
    }

    public boolean isAncestorsEnabled() {
        return this.isAncestorsEnabled(ptr);
    }

    public boolean isAncestorsVisible() {
        return this.isAncestorsVisible(ptr);
    }

    public boolean isCascadeColorEnabled() {
        return this.isCascadeColorEnabled(ptr);
    }

    public boolean isCascadeOpacityEnabled() {
        return this.isCascadeOpacityEnabled(ptr);
    }

    public boolean isEnabled() {
        return this.isEnabled(ptr);
    }

    public boolean isFlippedX() {
        return this.isFlippedX(ptr);
    }

    public boolean isFlippedY() {
        return this.isFlippedY(ptr);
    }

    public boolean isForceInterceptTouchEvent() {
        return this.isForceInterceptTouchEvent(ptr);
    }

    public boolean isHighlighted() {
        return this.isHighlighted(ptr);
    }

    public boolean isIgnoreAnchorPointForPosition() {
        return this.isIgnoreAnchorPointForPosition(ptr);
    }

    public boolean isLayoutDirty() {
        return this.isLayoutDirty(ptr);
    }

    /**
     * Reports a flag held natively. The Java wrapper itself does not change when an element is
     * marked or destroyed.
     */
    public boolean isMarkDestroyed() {
        return this.isMarkDestroyed(ptr);
    }

    public boolean isPropagateTouchEvents() {
        return this.isPropagateTouchEvents(ptr);
    }

    public boolean isTouchEnabled() {
        return this.isTouchEnabled(ptr);
    }

    public boolean isUseCustomSize() {
        return this.isUseCustomSize(ptr);
    }

    public boolean isVisible() {
        return this.isVisible(ptr);
    }

    /**
     * A separate native entry point from isVisible, and the two are not combined in Java.
     */
    public boolean isVisible2() {
        return this.isVisible2(ptr);
    }

    /**
     * The path string is passed unchanged. Loading happens entirely in native code and no result
     * is returned.
     */
    public void loadEffectConfig(String configPackagePath) {
        this.loadEffectConfig(ptr, configPackagePath);
    }

    public void makeParentLayoutDirty() {
        this.makeParentLayoutDirty(ptr);
    }

    public void markLayoutClean() {
        this.markLayoutClean(ptr);
    }

    /**
     * Ignores this instance's handle and returns the raw long from nativeNew without wrapping it.
     * A caller typically passes it to new HUIBaseLayout(handle) to use it.
     */
    public long newObject() {
        return nativeNew();
    }

    /**
     * The event type is sent as its ordinal, so a null type throws NullPointerException before the
     * native call. A null sender is sent as handle 0.
     */
    public boolean processInterceptTouchEvent(HUITouchEventType type,HUIElement sender,float x,float y) {
        return this.processInterceptTouchEvent(ptr,type.ordinal(),sender==null?0:sender.getNativePtr(),x,y);
    }

    /**
     * The begin, move and end processors take raw float coordinates plus an integer touch id and
     * return the native boolean unchanged.
     */
    public boolean processTouchBegin(float x, float y, int id) {
        return this.processTouchBegin(ptr, x, y, id);
    }

    public boolean processTouchEnd(float x, float y, int id) {
        return this.processTouchEnd(ptr, x, y, id);
    }

    public boolean processTouchMove(float x, float y, int id) {
        return this.processTouchMove(ptr, x, y, id);
    }

    /**
     * Uses the same encoding as processInterceptTouchEvent: the type ordinal, the sender handle or
     * 0, and the coordinates.
     */
    public boolean propagateTouchEvent(HUITouchEventType type,HUIElement sender,float x,float y) {
        return this.propagateTouchEvent(ptr,type.ordinal(),sender == null ? 0 : sender.getNativePtr(),x,y);
    }

    /**
     * A null node is sent as 0, and the boolean result is whatever native returns for that handle.
     */
    public boolean removeChild(HNode node) {
        return this.removeChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    public void removeKeyEventsListener() {
        this.removeKeyEventsListener(ptr);
    }

    public void removeMouseWheelEventsListener() {
        this.removeMouseWheelEventsListener(ptr);
    }

    public void removeTouchEventsListener() {
        this.removeTouchEventsListener(ptr);
    }

    public void reset() {
        this.reset(ptr);
    }

    /**
     * A null action is forwarded as handle 0 rather than rejected in Java.
     */
    public void runAction(HAction action) {
        this.runAction(ptr, action == null ? 0 : action.getNativePtr());
    }

    public void runConfiguredActions() {
        this.runConfiguredActions(ptr);
    }

    /**
     * The matrix object is handed over as is. Whether native keeps or copies it is not visible
     * here.
     */
    public void setAdditionalTransform(HMatrix value) {
        this.setAdditionalTransform(ptr, value);
    }

    public void setAnchorPoint(HVector2 anchor) {
        this.setAnchorPoint(ptr, anchor);
    }

    public void setAutoBatchLayer(int layer) {
        this.setAutoBatchLayer(ptr, layer);
    }

    /**
     * Passing null sends handle 0, which is the only way this class offers to pass "no
     * background".
     */
    public void setBackground(HUIElement background) {
        this.setBackground(ptr, background == null ? 0 : background.getNativePtr());
    }

    /**
     * Uses the ordinal of the nested HNode2D enum, so its declaration order must match the native
     * codes, and a null method throws NullPointerException.
     */
    public void setBlendMethod(HNode2D.HBlendMethod method) {
        this.setBlendMethod(ptr, method.ordinal());
    }

    public void setCameraMask(int mask) {
        this.setCameraMask(ptr, mask);
    }

    public void setCascadeColorEnabled(boolean cascade) {
        this.setCascadeColorEnabled(ptr, cascade);
    }

    public void setCascadeOpacityEnabled(boolean cascadeOpacity) {
        this.setCascadeOpacityEnabled(ptr, cascadeOpacity);
    }

    public void setColor(HColor3B color) {
        this.setColor(ptr, color);
    }

    public void setContentSize(HBKSizeF size) {
        this.setContentSize(ptr, size);
    }

    public void setEnabled(boolean enable) {
        this.setEnabled(ptr, enable);
    }

    public void setFlippedX(boolean flipped) {
        this.setFlippedX(ptr, flipped);
    }

    public void setFlippedY(boolean flipped) {
        this.setFlippedY(ptr, flipped);
    }

    /**
     * The boolean goes straight to native; the parameter name is kept from the native declaration.
     */
    public void setForceInterceptTouchEvent(boolean neverCallTouchEndProcessor) {
        this.setForceInterceptTouchEvent(ptr, neverCallTouchEndProcessor);
    }

    public void setHighlighted(boolean highlighted) {
        this.setHighlighted(ptr, highlighted);
    }

    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        this.setIgnoreAnchorPointForPosition(ptr, ignore);
    }

    /**
     * The four floats are forwarded positionally, in the order this method receives them.
     * getLayoutMargin reads the margin back as a single HVector4.
     */
    public void setLayoutMargin(float top,float right,float bottom,float left) {
        this.setLayoutMargin(ptr,top,right,bottom,left);
    }

    public void setLayoutWeight(float weight) {
        this.setLayoutWeight(ptr, weight);
    }

    public void setLight2DShadowCasterMask(int mask) {
        this.setLight2DShadowCasterMask(ptr, mask);
    }

    /**
     * Encodes by ordinal, the inverse of getLinearLayoutGravity, and a null gravity throws
     * NullPointerException.
     */
    public void setLinearLayoutGravity(HUILinearLayoutGravity gravity) {
        this.setLinearLayoutGravity(ptr, gravity.ordinal());
    }

    public void setName(String name) {
        this.setName(ptr, name);
    }

    /**
     * No clamping or validation in Java, so any int reaches native code.
     */
    public void setOpacity(int opacity) {
        this.setOpacity(ptr, opacity);
    }

    public void setOrder(int order) {
        this.setOrder(ptr, order);
    }

    public void setPosition(HVector2 position) {
        this.setPosition(ptr, position);
    }

    public void setPosition3D(HVector3 position) {
        this.setPosition3D(ptr, position);
    }

    public void setPositionNormalized(HVector2 position) {
        this.setPositionNormalized(ptr, position);
    }

    public void setPositionPercent(HVector2 percent) {
        this.setPositionPercent(ptr, percent);
    }

    /**
     * Sent as an ordinal, so set followed by get returns the same constant only while the native
     * side stores the code unchanged.
     */
    public void setPositionType(HUIPositionType type) {
        this.setPositionType(ptr, type.ordinal());
    }

    public void setPositionX(float x) {
        this.setPositionX(ptr, x);
    }

    public void setPositionY(float y) {
        this.setPositionY(ptr, y);
    }

    public void setPositionZ(float z) {
        this.setPositionZ(ptr, z);
    }

    public void setPropagateTouchEvents(boolean propagateTouchEvents) {
        this.setPropagateTouchEvents(ptr, propagateTouchEvents);
    }

    /**
     * The enum is encoded by ordinal in the same way as the other enum setters.
     */
    public void setRelativeLayoutAlign(HUIRelativeAlign align) {
        this.setRelativeLayoutAlign(ptr, align.ordinal());
    }

    /**
     * The name is stored natively as given and is read back by getRelativeLayoutRelativeTo.
     */
    public void setRelativeLayoutRelativeTo(String name) {
        this.setRelativeLayoutRelativeTo(ptr, name);
    }

    /**
     * Write-only from Java: this class has no matching getter for the render group.
     */
    public void setRenderGroup(int group) {
        this.setRenderGroup(ptr, group);
    }

    public void setRotation(float rotation) {
        this.setRotation(ptr, rotation);
    }

    public void setRotationQuat(HQuaternion quat) {
        this.setRotationQuat(ptr, quat);
    }

    public void setRotationSkewX(float rotationX) {
        this.setRotationSkewX(ptr, rotationX);
    }

    public void setRotationSkewY(float rotationY) {
        this.setRotationSkewY(ptr, rotationY);
    }

    public void setScale(float scale) {
        this.setScale(ptr, scale);
    }

    public void setScaleX(float x) {
        this.setScaleX(ptr, x);
    }

    public void setScaleY(float y) {
        this.setScaleY(ptr, y);
    }

    public void setSizePercent(HVector2 size) {
        this.setSizePercent(ptr, size);
    }

    /**
     * Encoded by ordinal, the inverse of getSizeType.
     */
    public void setSizeType(HUISizeType type) {
        this.setSizeType(ptr, type.ordinal());
    }

    public void setSkewX(float skewX) {
        this.setSkewX(ptr, skewX);
    }

    public void setSkewY(float skewY) {
        this.setSkewY(ptr, skewY);
    }

    public void setTouchEnabled(boolean touch) {
        this.setTouchEnabled(ptr, touch);
    }

    public void setUpdateBeforeParent(boolean value) {
        this.setUpdateBeforeParent(ptr, value);
    }

    /**
     * Toggles a native flag that isUseCustomSize reads back. getCustomSize returns the stored size
     * independently of this flag.
     */
    public void setUseCustomSize(boolean b) {
        this.setUseCustomSize(ptr, b);
    }

    public void setVisible(boolean visibile) {
        this.setVisible(ptr, visibile);
    }

    /**
     * A null action becomes handle 0, like runAction, so stopping with null is left to native
     * code.
     */
    public void stopAction(HAction action) {
        this.stopAction(ptr, action == null ? 0 : action.getNativePtr());
    }

    public void stopActionByTag(int tag) {
        this.stopActionByTag(ptr, tag);
    }

    /**
     * The flags int is forwarded unchanged, with no Java-side masking.
     */
    public void stopActionsByFlags(int flags) {
        this.stopActionsByFlags(ptr, flags);
    }

    public void stopAllActions() {
        this.stopAllActions(ptr);
    }

    public void stopAllActionsByTag(int tag) {
        this.stopAllActionsByTag(ptr, tag);
    }

    /**
     * Both key and value strings are passed through unchanged, null included.
     */
    public void updateCustomParameter(String k,String v) {
        this.updateCustomParameter(ptr,k,v);
    }

    /**
     * Private native entry points. Every instance method among them except nativeNew takes the
     * handle as its first argument, and being private they are reached only through the public
     * wrappers above.
     */
    private static native int getEffectCode();

    private native void activate(long nativePtr);

    private native long addChildrenWithConfigPackage(long nativePtr, String path);

    private native boolean addChild(long nativePtr, long node);

    private native void addProtectedChild(long nativeptr, long node);

    private native boolean appendChildToGroup(long nativePtr, long childNativePtr, String groupName);

    private native void cleanup(long nativePtr);

    private native void clearAllChildren(long nativePtr);

    private native void clearAllProtectedChildren(long nativePtr);

    private native void clearAllScriptRefIfNeeded(long nativePtr);

    private native void clearChildrenInGroup(long nativePtr, String groupName);

    private native void clearClickEventListener(long nativePtr);

    private native void clearTouchEventListener(long nativePtr);

    /**
     * Returns a raw handle for the copy, which the public clone wraps as HUIElement.
     */
    private native long clone(long nativePtr);

    private native HVector2 convertToNodeSpace(long nativePtr, HVector2 value);

    private native HVector2 convertToWorldSpace(long nativePtr, HVector2 value);

    /**
     * Takes the existing handle and returns a new one, which the public create wraps as
     * HUIBaseLayout.
     */
    private native long create(long nativePtr);

    private native void deactivate(long nativePtr);

    private native long deattachFromParent(long nativePtr);

    private native void delayDeattachFromParent(long nativePtr);

    private native void delayDestroy(long nativePtr);

    private native void destroy(long nativePtr);

    private native void destroyChild(long nativePtr, long node);

    private native void enableLifeCircleCallback(long nativePtr, boolean enableLifeCircleCallback);

    private native long findNodeByGUID(long nativePtr, String guid);

    private native long findNodeByPath(long nativePtr, String path);

    private native long getActionByTag(long nativePtr, int tag);

    private native HVector2 getAnchorPoint(long nativePtr);

    private native HVector2 getAnchorPointInPoints(long nativePtr);

    private native long getAttachedCamera(long nativePtr);

    private native int getAutoBatchLayer(long nativePtr);

    private native long getBackground(long nativePtr);

    private native float getBottomBoundary(long nativePtr);

    private native HBKRectF getBoundingBox(long nativePtr);

    private native HBKRectF getBoundingBoxInScreen(long nativePtr);

    private native int getCameraMask(long nativePtr);

    private native long getCanvas(long nativePtr);

    private native long getChildByIndex(long nativePtr, int index);

    private native int getChildrenCount(long nativePtr);

    private native String getClassName(long nativePtr);

    private native HColor3B getColor(long nativePtr);

    private native HBKSizeF getContentSize(long nativePtr);

    private native HBKSizeF getCustomSize(long nativePtr);

    private native HVector4 getLayoutMargin(long nativePtr);

    private native float getLayoutWeight(long nativePtr);

    private native float getLeftBoundary(long nativePtr);

    private native int getLight2DShadowCasterMask(long nativePtr);

    private native int getLinearLayoutGravity(long nativePtr);

    private native String getName(long nativePtr);

    private native HMatrix getNodeToParentTransform(long nativePtr);

    private native HMatrix getNodeToWorldTransform(long nativePtr);

    private native int getNumberOfRunningActions(long nativePtr);

    private native int getNumberOfRunningActionsByTag(long nativePtr, int tag);

    private native int getOpacity(long nativePtr);

    private native int getOrder(long nativePtr);

    private native long getParent(long nativePtr);

    private native HMatrix getParentToNodeTransform(long nativePtr);

    private native HVector2 getPosition(long nativePtr);

    private native HVector3 getPosition3D(long nativePtr);

    private native HVector2 getPositionNormalized(long nativePtr);

    private native HVector2 getPositionPercent(long nativePtr);

    private native int getPositionType(long nativePtr);

    private native float getPositionX(long nativePtr);

    private native float getPositionY(long nativePtr);

    private native float getPositionZ(long nativePtr);

    private native int getRelativeLayoutAlign(long nativePtr);

    private native String getRelativeLayoutRelativeTo(long nativePtr);

    private native float getRightBoundary(long nativePtr);

    private native float getRotation(long nativePtr);

    private native HQuaternion getRotationQuat(long nativePtr);

    private native float getRotationSkewX(long nativePtr);

    private native float getRotationSkewY(long nativePtr);

    private native float getScale(long nativePtr);

    private native float getScaleX(long nativePtr);

    private native float getScaleY(long nativePtr);

    private native HVector2 getSizePercent(long nativePtr);

    private native int getSizeType(long nativePtr);

    private native float getSkewX(long nativePtr);

    private native float getSkewY(long nativePtr);

    private native float getTopBoundary(long nativePtr);

    private native HVector2 getTouchBeganPosition(long nativePtr);

    private native HVector2 getTouchEndPosition(long nativePtr);

    private native HVector2 getTouchMovePosition(long nativePtr);

    private native long getUIElementParent(long nativePtr);

    private native HMatrix getWorldToNodeTransform(long nativePtr);

    private native boolean hitTest(long nativePtr, HVector2 point);

    private native void invalidLayout(long nativePtr);

    private native boolean isActivated(long nativePtr);

    private native boolean isAncestorsEnabled(long nativePtr);

    private native boolean isAncestorsVisible(long nativePtr);

    private native boolean isCascadeColorEnabled(long nativePtr);

    private native boolean isCascadeOpacityEnabled(long nativePtr);

    private native boolean isEnabled(long nativePtr);

    private native boolean isFlippedX(long nativePtr);

    private native boolean isFlippedY(long nativePtr);

    private native boolean isForceInterceptTouchEvent(long nativePtr);

    private native boolean isHighlighted(long nativePtr);

    private native boolean isIgnoreAnchorPointForPosition(long nativePtr);

    private native boolean isLayoutDirty(long nativePtr);

    private native boolean isMarkDestroyed(long nativePtr);

    private native boolean isPropagateTouchEvents(long nativePtr);

    private native boolean isTouchEnabled(long nativePtr);

    private native boolean isUseCustomSize(long nativePtr);

    private native boolean isVisible(long nativePtr);

    private native boolean isVisible2(long nativePtr);

    private native void loadEffectConfig(long nativePtr, String configPackagePath);

    private native void makeParentLayoutDirty(long nativePtr);

    private native void markLayoutClean(long nativePtr);

    /**
     * An instance method that takes no handle, unlike every other instance native here.
     */
    private native long nativeNew();

    /**
     * Here et carries the enum ordinal and sender carries the handle, or 0 for null.
     */
    private native boolean processInterceptTouchEvent(long nativePtr,int et,long sender,float x,float y);

    private native boolean processTouchBegin(long nativePtr, float x, float y, int id);

    private native boolean processTouchEnd(long nativePtr, float x, float y, int id);

    private native boolean processTouchMove(long nativePtr, float x, float y, int id);

    private native boolean propagateTouchEvent(long nativePtr,int et,long sender,float x,float y);

    private native boolean removeChild(long nativePtr, long node);

    private native void removeKeyEventsListener(long nativePtr);

    private native void removeMouseWheelEventsListener(long nativePtr);

    private native void removeTouchEventsListener(long nativePtr);

    private native void reset(long nativePtr);

    private native void runAction(long nativePtr, long action);

    private native void runConfiguredActions(long nativePtr);

    private native void setAdditionalTransform(long nativePtr, HMatrix value);

    private native void setAnchorPoint(long nativePtr, HVector2 anchor);

    private native void setAutoBatchLayer(long nativePtr, int layer);

    private native void setBackground(long nativePtr, long background);

    private native void setBlendMethod(long nativePtr, int method);

    private native void setCameraMask(long nativePtr, int mask);

    private native void setCascadeColorEnabled(long nativePtr, boolean cascade);

    private native void setCascadeOpacityEnabled(long nativePtr, boolean cascadeOpacity);

    private native void setColor(long nativePtr, HColor3B color);

    private native void setContentSize(long nativePtr, HBKSizeF contentSize);

    private native void setEnabled(long nativePtr, boolean enable);

    private native void setFlippedX(long nativePtr, boolean flippedX);

    private native void setFlippedY(long nativePtr, boolean flippedY);

    private native void setForceInterceptTouchEvent(long nativePtr, boolean neverCallTouchEndProcessor);

    private native void setHighlighted(long nativePtr, boolean val);

    private native void setIgnoreAnchorPointForPosition(long nativePtr, boolean ignore);

    private native void setLayoutMargin(long nativePtr, float left, float top, float right , float bottom );

    private native void setLayoutWeight(long nativePtr, float weight);

    private native void setLight2DShadowCasterMask(long nativePtr, int mask);

    private native void setLinearLayoutGravity(long nativePtr, int gravity);

    private native void setName(long nativePtr, String name);

    private native void setOpacity(long nativePtr, int opacity);

    private native void setOrder(long nativePtr, int order);

    private native void setPosition(long nativePtr, HVector2 position);

    private native void setPosition3D(long nativePtr, HVector3 position);

    private native void setPositionNormalized(long nativePtr, HVector2 position);

    private native void setPositionPercent(long nativePtr, HVector2 percent);

    private native void setPositionType(long nativePtr, int type);

    private native void setPositionX(long nativePtr, float x);

    private native void setPositionY(long nativePtr, float y);

    private native void setPositionZ(long nativePtr, float z);

    private native void setPropagateTouchEvents(long nativePtr, boolean propagateTouchEvents);

    private native void setRelativeLayoutAlign(long nativePtr, int align);

    private native void setRelativeLayoutRelativeTo(long nativePtr, String name);

    private native void setRenderGroup(long nativePtr, int group);

    private native void setRotation(long nativePtr, float rotation);

    private native void setRotationQuat(long nativePtr, HQuaternion quat);

    private native void setRotationSkewX(long nativePtr, float rotationX);

    private native void setRotationSkewY(long nativePtr, float rotationY);

    private native void setScale(long nativePtr, float scale);

    private native void setScaleX(long nativePtr, float x);

    private native void setScaleY(long nativePtr, float y);

    private native void setSizePercent(long nativePtr, HVector2 size);

    private native void setSizeType(long nativePtr, int type);

    private native void setSkewX(long nativePtr, float skewX);

    private native void setSkewY(long nativePtr, float skewY);

    private native void setTouchEnabled(long nativePtr, boolean touch);

    private native void setUpdateBeforeParent(long nativePtr, boolean value);

    private native void setUseCustomSize(long nativePtr, boolean b);

    private native void setVisible(long nativePtr, boolean visibile);

    /**
     * Receives the action's handle, or 0 when the Java caller passed null.
     */
    private native void stopAction(long nativePtr, long hAction);

    private native void stopActionByTag(long nativePtr, int tag);

    private native void stopActionsByFlags(long nativePtr, int flags);

    private native void stopAllActions(long nativePtr);

    private native void stopAllActionsByTag(long nativePtr, int tag);

    private native void updateCustomParameter(long nativePtr,String k,String v);
}
