/*
 * Wraps a native list-view cell behind the relative-layout API, keeping a native handle called ptr
 * and forwarding each public method to a private native method of the same name that takes ptr as
 * its first argument. Node, action and element arguments become native handles through
 * getNativePtr, with null sent as 0, and enum arguments become their ordinal integers. Results
 * that are handles come back as longs and are wrapped in a new Java object of the declared type.
 * Enum results come back as integers used to index values(). Vectors, matrices, rects, sizes,
 * colors and quaternions pass through as Java objects in both directions.
 */
package com.dallevex.torritix;

/**
 * Declares no field of its own; every instance method below except newObject reads the inherited
 * ptr, so all of them act on the native object the constructor was given.
 */
public class HUIListViewCell extends HUIRelativeLayout {
    /**
     * Takes an existing native handle instead of allocating one; the value goes to the superclass
     * constructor as given, and the methods below read it back through the inherited field ptr.
     */
    public HUIListViewCell(long ptr) {
        super(ptr);
    }

    /**
     * Static, so it needs no instance or handle; it returns the int from the static native
     * getEffectCode. Apart from newObject, it is the only public entry point here that does not
     * read ptr.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Activation state is read and written only through native calls (activate, deactivate,
     * isActivated), so this class holds no Java copy of it.
     */
    @Override
    public void activate() {
        activate(ptr);
    }

    /**
     * A null node is sent as handle 0 instead of throwing, and the boolean from native code is
     * returned unchanged; for example addChild(null) becomes addChild(ptr, 0).
     */
    @Override
    public boolean addChild(HNode node) {
        return addChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    /**
     * A new HNode is built around whatever long the native call returns, so the result is never
     * null and a null check on it never detects a missing node.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String config) {
        return new HNode(addChildrenWithConfigPackage(ptr, config));
    }

    /**
     * Uses the same null-to-0 mapping as addChild, but the native method returns nothing, so the
     * caller gets no Java-side signal about the outcome.
     */
    @Override
    public void addProtectedChild(HNode node) {
        addProtectedChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    /**
     * Only the node is converted, with null becoming 0; the group name is forwarded as the Java
     * String it is, null included.
     */
    @Override
    public boolean appendChildToGroup(HNode node, String name) {
        return appendChildToGroup(ptr, node == null ? 0 : node.getNativePtr(), name);
    }

    @Override
    public void cleanup() {
        cleanup(ptr);
    }

    @Override
    public void clearAllChildren() {
        clearAllChildren(ptr);
    }

    @Override
    public void clearAllProtectedChildren() {
        clearAllProtectedChildren(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    /**
     * The name goes to native code without any Java-side check.
     */
    @Override
    public void clearChildrenInGroup(String name) {
        clearChildrenInGroup(ptr, name);
    }

    @Override
    public void clearClickEventListener() {
        clearClickEventListener(ptr);
    }

    @Override
    public void clearTouchEventListener() {
        clearTouchEventListener(ptr);
    }

    /**
     * The vector is passed through as an object and a new vector object comes back, unlike node
     * arguments, which are reduced to long handles first.
     */
    @Override
    public HVector2 convertToNodeSpace(HVector2 value) {
        return convertToNodeSpace(ptr, value);
    }

    @Override
    public HVector2 convertToWorldSpace(HVector2 value) {
        return convertToWorldSpace(ptr, value);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    /**
     * Wraps the returned long in a new HNode each call; the spelling deattach is shared with the
     * native declaration, and changing either name alone breaks the binding.
     */
    @Override
    public HNode deattachFromParent() {
        return new HNode(deattachFromParent(ptr));
    }

    /**
     * Unlike deattachFromParent, the native call returns nothing, so no HNode is built.
     */
    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    @Override
    public void delayDestroy() {
        delayDestroy(ptr);
    }

    /**
     * Does not change ptr on the Java side; afterwards the instance still forwards the same
     * handle, and isMarkDestroyed asks native code for its view of the object.
     */
    @Override
    public void destroy() {
        destroy(ptr);
    }

    /**
     * A null child is sent as handle 0, as in addChild and removeChild.
     */
    @Override
    public void destroyChild(HNode node) {
        destroyChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    @Override
    public void enableLifeCircleCallback(boolean enabled) {
        enableLifeCircleCallback(ptr, enabled);
    }

    /**
     * The GUID string is forwarded unchanged and the result is wrapped in a new HNode, so, as with
     * findNodeByPath, the returned reference is never null.
     */
    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr, guid));
    }

    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    /**
     * Wraps the returned long in a new HAction whatever its value; the tag is forwarded unchanged.
     */
    @Override
    public HAction getActionByTag(int tag) {
        return new HAction(getActionByTag(ptr, tag));
    }

    @Override
    public HVector2 getAnchorPoint() {
        return getAnchorPoint(ptr);
    }

    @Override
    public HVector2 getAnchorPointInPoints() {
        return getAnchorPointInPoints(ptr);
    }

    /**
     * Wraps the result in a new HCamera on every call, so two calls give two distinct Java objects
     * even when the native handle is the same.
     */
    @Override
    public HCamera getAttachedCamera() {
        return new HCamera(getAttachedCamera(ptr));
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    /**
     * Returns the background as a new HUIElement wrapper; setBackground takes the reverse path,
     * sending an element's handle, with null as 0.
     */
    @Override
    public HUIElement getBackground() {
        return new HUIElement(getBackground(ptr));
    }

    @Override
    public float getBottomBoundary() {
        return getBottomBoundary(ptr);
    }

    @Override
    public HBKRectF getBoundingBox() {
        return getBoundingBox(ptr);
    }

    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return getBoundingBoxInScreen(ptr);
    }

    @Override
    public int getCameraMask() {
        return getCameraMask(ptr);
    }

    /**
     * Wraps the returned long in a new HCanvas on every call.
     */
    @Override
    public HCanvas getCanvas() {
        return new HCanvas(getCanvas(ptr));
    }

    /**
     * Java applies no range check; the index goes to native code as given, and getChildrenCount
     * reports the count from the same native object.
     */
    @Override
    public HNode getChildByIndex(int index) {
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
    public HColor3B getColor() {
        return getColor(ptr);
    }

    @Override
    public HBKSizeF getContentSize() {
        return getContentSize(ptr);
    }

    @Override
    public HBKSizeF getCustomSize() {
        return getCustomSize(ptr);
    }

    @Override
    public HVector4 getLayoutMargin() {
        return getLayoutMargin(ptr);
    }

    @Override
    public float getLayoutWeight() {
        return getLayoutWeight(ptr);
    }

    @Override
    public float getLeftBoundary() {
        return getLeftBoundary(ptr);
    }

    @Override
    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    /**
     * The native int is used directly as an index into values(), so it must lie between 0 and
     * values().length - 1. For example 1 selects the second declared constant, while -1 or
     * values().length throws ArrayIndexOutOfBoundsException. Native numbering is therefore tied to
     * the declaration order of the constants.
     */
    @Override
    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() {
        return HUIElement.HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    @Override
    public String getName() {
        return getName(ptr);
    }

    @Override
    public HMatrix getNodeToParentTransform() {
        return getNodeToParentTransform(ptr);
    }

    @Override
    public HMatrix getNodeToWorldTransform() {
        return getNodeToWorldTransform(ptr);
    }

    @Override
    public int getNumberOfRunningActions() {
        return getNumberOfRunningActions(ptr);
    }

    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        return getNumberOfRunningActionsByTag(ptr, tag);
    }

    @Override
    public int getOpacity() {
        return getOpacity(ptr);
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
    public HMatrix getParentToNodeTransform() {
        return getParentToNodeTransform(ptr);
    }

    @Override
    public HVector2 getPosition() {
        return getPosition(ptr);
    }

    @Override
    public HVector3 getPosition3D() {
        return getPosition3D(ptr);
    }

    @Override
    public HVector2 getPositionNormalized() {
        return getPositionNormalized(ptr);
    }

    @Override
    public HVector2 getPositionPercent() {
        return getPositionPercent(ptr);
    }

    /**
     * Same index-into-values() decoding as getLinearLayoutGravity, so reordering HUIPositionType
     * constants changes which value each native integer maps to.
     */
    @Override
    public HUIElement.HUIPositionType getPositionType() {
        return HUIElement.HUIPositionType.values()[getPositionType(ptr)];
    }

    @Override
    public float getPositionX() {
        return getPositionX(ptr);
    }

    @Override
    public float getPositionY() {
        return getPositionY(ptr);
    }

    @Override
    public float getPositionZ() {
        return getPositionZ(ptr);
    }

    /**
     * Decodes the native int as an index into HUIRelativeAlign.values(); an out-of-range int
     * throws instead of yielding a default.
     */
    @Override
    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIElement.HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    /**
     * Returns the String that setRelativeLayoutRelativeTo forwards to native code, read back
     * through the native side rather than from any Java field.
     */
    @Override
    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    @Override
    public float getRightBoundary() {
        return getRightBoundary(ptr);
    }

    @Override
    public float getRotation() {
        return getRotation(ptr);
    }

    @Override
    public HQuaternion getRotationQuat() {
        return getRotationQuat(ptr);
    }

    @Override
    public float getRotationSkewX() {
        return getRotationSkewX(ptr);
    }

    @Override
    public float getRotationSkewY() {
        return getRotationSkewY(ptr);
    }

    @Override
    public float getScale() {
        return getScale(ptr);
    }

    @Override
    public float getScaleX() {
        return getScaleX(ptr);
    }

    @Override
    public float getScaleY() {
        return getScaleY(ptr);
    }

    @Override
    public HVector2 getSizePercent() {
        return getSizePercent(ptr);
    }

    /**
     * Decodes the size type the same way; setSizeType writes sizeType.ordinal(), so a round trip
     * yields the same constant only if native code keeps the integer unchanged.
     */
    @Override
    public HUIElement.HUISizeType getSizeType() {
        return HUIElement.HUISizeType.values()[getSizeType(ptr)];
    }

    @Override
    public float getSkewX() {
        return getSkewX(ptr);
    }

    @Override
    public float getSkewY() {
        return getSkewY(ptr);
    }

    @Override
    public float getTopBoundary() {
        return getTopBoundary(ptr);
    }

    @Override
    public HVector2 getTouchBeganPosition() {
        return getTouchBeganPosition(ptr);
    }

    @Override
    public HVector2 getTouchEndPosition() {
        return getTouchEndPosition(ptr);
    }

    @Override
    public HVector2 getTouchMovePosition() {
        return getTouchMovePosition(ptr);
    }

    /**
     * Wraps the result as HUIElement, whereas getParent wraps its result as a plain HNode; each
     * call builds a new wrapper.
     */
    @Override
    public HUIElement getUIElementParent() {
        return new HUIElement(getUIElementParent(ptr));
    }

    @Override
    public HMatrix getWorldToNodeTransform() {
        return getWorldToNodeTransform(ptr);
    }

    /**
     * The position object is passed through unchanged, and the boolean result comes from native
     * code.
     */
    @Override
    public boolean hitTest(HVector2 pos) {
        return hitTest(ptr, pos);
    }

    @Override
    public void invalidLayout() {
        invalidLayout(ptr);
    }

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }

    @Override
    public boolean isAncestorsEnabled() {
        return isAncestorsEnabled(ptr);
    }

    @Override
    public boolean isAncestorsVisible() {
        return isAncestorsVisible(ptr);
    }

    @Override
    public boolean isCascadeColorEnabled() {
        return isCascadeColorEnabled(ptr);
    }

    @Override
    public boolean isCascadeOpacityEnabled() {
        return isCascadeOpacityEnabled(ptr);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled(ptr);
    }

    @Override
    public boolean isFlippedX() {
        return isFlippedX(ptr);
    }

    @Override
    public boolean isFlippedY() {
        return isFlippedY(ptr);
    }

    @Override
    public boolean isForceInterceptTouchEvent() {
        return isForceInterceptTouchEvent(ptr);
    }

    @Override
    public boolean isHighlighted() {
        return isHighlighted(ptr);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return isIgnoreAnchorPointForPosition(ptr);
    }

    @Override
    public boolean isLayoutDirty() {
        return isLayoutDirty(ptr);
    }

    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    @Override
    public boolean isPropagateTouchEvents() {
        return isPropagateTouchEvents(ptr);
    }

    @Override
    public boolean isTouchEnabled() {
        return isTouchEnabled(ptr);
    }

    @Override
    public boolean isUseCustomSize() {
        return isUseCustomSize(ptr);
    }

    @Override
    public boolean isVisible() {
        return isVisible(ptr);
    }

    @Override
    public boolean isVisible2() {
        return isVisible2(ptr);
    }

    /**
     * The file path is forwarded as given; no existence check or path handling happens in Java.
     */
    @Override
    public void loadEffectConfig(String filepath) {
        loadEffectConfig(ptr, filepath);
    }

    @Override
    public void makeParentLayoutDirty() {
        makeParentLayoutDirty(ptr);
    }

    @Override
    public void markLayoutClean() {
        markLayoutClean(ptr);
    }

    /**
     * The event type crosses as its ordinal and the sender as its handle, with null sent as 0. A
     * null type throws NullPointerException at type.ordinal() before any native call runs.
     * Coordinates go across as raw floats.
     */
    @Override
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType type, HUIElement send, float x, float y) {
        return processInterceptTouchEvent(ptr, type.ordinal(), send == null ? 0 : send.getNativePtr(), x, y);
    }

    /**
     * The coordinates and index go to native code unchanged, and the returned boolean is passed
     * straight back; processTouchMove and processTouchEnd follow the same pattern.
     */
    @Override
    public boolean processTouchBegin(float x, float y, int index) {
        return processTouchBegin(ptr, x, y, index);
    }

    @Override
    public boolean processTouchEnd(float x, float y, int index) {
        return processTouchEnd(ptr, x, y, index);
    }

    @Override
    public boolean processTouchMove(float x, float y, int index) {
        return processTouchMove(ptr, x, y, index);
    }

    /**
     * Encodes its arguments exactly as processInterceptTouchEvent does: the type's ordinal, the
     * sender's handle or 0, then x and y.
     */
    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType type, HUIElement send, float x, float y) {
        return propagateTouchEvent(ptr, type.ordinal(), send == null ? 0 : send.getNativePtr(), x, y);
    }

    /**
     * Returns the native boolean unchanged; a null node is sent as 0.
     */
    @Override
    public boolean removeChild(HNode node) {
        return removeChild(ptr, node == null ? 0 : node.getNativePtr());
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

    /**
     * A null action is sent as handle 0, the same mapping stopAction uses.
     */
    @Override
    public void runAction(HAction action) {
        runAction(ptr, action == null ? 0 : action.getNativePtr());
    }

    @Override
    public void runConfiguredActions() {
        runConfiguredActions(ptr);
    }

    /**
     * The matrix object is passed through without conversion.
     */
    @Override
    public void setAdditionalTransform(HMatrix transformMatrix) {
        setAdditionalTransform(ptr, transformMatrix);
    }

    @Override
    public void setAnchorPoint(HVector2 anchorPoint) {
        setAnchorPoint(ptr, anchorPoint);
    }

    @Override
    public void setAutoBatchLayer(int priority) {
        setAutoBatchLayer(ptr, priority);
    }

    /**
     * A null background is sent as handle 0.
     */
    @Override
    public void setBackground(HUIElement newBackground) {
        setBackground(ptr, newBackground == null ? 0 : newBackground.getNativePtr());
    }

    /**
     * The blend method is sent as its ordinal, so a null argument throws NullPointerException
     * before the native call.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod method) {
        setBlendMethod(ptr, method.ordinal());
    }

    /**
     * The mask int goes to native code unchanged, with no bit validation in Java;
     * setLight2DShadowCasterMask does the same.
     */
    @Override
    public void setCameraMask(int mask) {
        setCameraMask(ptr, mask);
    }

    @Override
    public void setCascadeColorEnabled(boolean enabled) {
        setCascadeColorEnabled(ptr, enabled);
    }

    @Override
    public void setCascadeOpacityEnabled(boolean enabled) {
        setCascadeOpacityEnabled(ptr, enabled);
    }

    @Override
    public void setColor(HColor3B color) {
        setColor(ptr, color);
    }

    @Override
    public void setContentSize(HBKSizeF contentSize) {
        setContentSize(ptr, contentSize);
    }

    @Override
    public void setEnabled(boolean enabled) {
        setEnabled(ptr, enabled);
    }

    @Override
    public void setFlippedX(boolean flippedX) {
        setFlippedX(ptr, flippedX);
    }

    @Override
    public void setFlippedY(boolean flippedY) {
        setFlippedY(ptr, flippedY);
    }

    @Override
    public void setForceInterceptTouchEvent(boolean forceIntercept) {
        setForceInterceptTouchEvent(ptr, forceIntercept);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        setHighlighted(ptr, highlighted);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        setIgnoreAnchorPointForPosition(ptr, ignore);
    }

    /**
     * The four floats go across in the order left, right, top, bottom, while getLayoutMargin
     * returns them packed into one HVector4.
     */
    @Override
    public void setLayoutMargin(float left, float right, float top, float bottom) {
        setLayoutMargin(ptr, left, right, top, bottom);
    }

    @Override
    public void setLayoutWeight(float weight) {
        setLayoutWeight(ptr, weight);
    }

    @Override
    public void setLight2DShadowCasterMask(int mask) {
        setLight2DShadowCasterMask(ptr, mask);
    }

    /**
     * Writes gravity.ordinal(), the integer that getLinearLayoutGravity later uses as an index
     * into values(); a null gravity throws NullPointerException.
     */
    @Override
    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity gravity) {
        setLinearLayoutGravity(ptr, gravity.ordinal());
    }

    @Override
    public void setName(String name) {
        setName(ptr, name);
    }

    /**
     * Any int is forwarded unchanged; Java applies no clamping to the opacity value.
     */
    @Override
    public void setOpacity(int opacity) {
        setOpacity(ptr, opacity);
    }

    @Override
    public void setOrder(int order) {
        setOrder(ptr, order);
    }

    @Override
    public void setPosition(HVector2 value) {
        setPosition(ptr, value);
    }

    @Override
    public void setPosition3D(HVector3 value) {
        setPosition3D(ptr, value);
    }

    @Override
    public void setPositionNormalized(HVector2 value) {
        setPositionNormalized(ptr, value);
    }

    @Override
    public void setPositionPercent(HVector2 value) {
        setPositionPercent(ptr, value);
    }

    /**
     * Sends positionType.ordinal(); a null argument throws NullPointerException before the native
     * call.
     */
    @Override
    public void setPositionType(HUIElement.HUIPositionType positionType) {
        setPositionType(ptr, positionType.ordinal());
    }

    @Override
    public void setPositionX(float x) {
        setPositionX(ptr, x);
    }

    @Override
    public void setPositionY(float y) {
        setPositionY(ptr, y);
    }

    @Override
    public void setPositionZ(float z) {
        setPositionZ(ptr, z);
    }

    @Override
    public void setPropagateTouchEvents(boolean newPropagate) {
        setPropagateTouchEvents(ptr, newPropagate);
    }

    /**
     * Sends align.ordinal(), the integer that getRelativeLayoutAlign decodes by index.
     */
    @Override
    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign align) {
        setRelativeLayoutAlign(ptr, align.ordinal());
    }

    @Override
    public void setRelativeLayoutRelativeTo(String id) {
        setRelativeLayoutRelativeTo(ptr, id);
    }

    @Override
    public void setRenderGroup(int group) {
        setRenderGroup(ptr, group);
    }

    @Override
    public void setRotation(float rotation) {
        setRotation(ptr, rotation);
    }

    @Override
    public void setRotationQuat(HQuaternion quat) {
        setRotationQuat(ptr, quat);
    }

    @Override
    public void setRotationSkewX(float rotationSkewX) {
        setRotationSkewX(ptr, rotationSkewX);
    }

    @Override
    public void setRotationSkewY(float rotationSkewY) {
        setRotationSkewY(ptr, rotationSkewY);
    }

    @Override
    public void setScale(float scale) {
        setScale(ptr, scale);
    }

    @Override
    public void setScaleX(float scaleX) {
        setScaleX(ptr, scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        setScaleY(ptr, scaleY);
    }

    @Override
    public void setSizePercent(HVector2 sizePercent) {
        setSizePercent(ptr, sizePercent);
    }

    /**
     * Sends sizeType.ordinal(), the counterpart of the index decoding in getSizeType.
     */
    @Override
    public void setSizeType(HUIElement.HUISizeType sizeType) {
        setSizeType(ptr, sizeType.ordinal());
    }

    @Override
    public void setSkewX(float skewX) {
        setSkewX(ptr, skewX);
    }

    @Override
    public void setSkewY(float skewY) {
        setSkewY(ptr, skewY);
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        setTouchEnabled(ptr, enabled);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    @Override
    public void setUseCustomSize(boolean useCustomSize) {
        setUseCustomSize(ptr, useCustomSize);
    }

    @Override
    public void setVisible(boolean isVisible) {
        setVisible(ptr, isVisible);
    }

    @Override
    public void stopAction(HAction action) {
        stopAction(ptr, action == null ? 0 : action.getNativePtr());
    }

    @Override
    public void stopActionByTag(int tag) {
        stopActionByTag(ptr, tag);
    }

    /**
     * The flags int is forwarded as given.
     */
    @Override
    public void stopActionsByFlags(int flags) {
        stopActionsByFlags(ptr, flags);
    }

    @Override
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    @Override
    public void stopAllActionsByTag(int tag) {
        stopAllActionsByTag(ptr, tag);
    }

    /**
     * Both strings are forwarded to native code unchanged.
     */
    @Override
    public void updateCustomParameter(String name, String snapshot) {
        updateCustomParameter(ptr, name, snapshot);
    }

    /**
     * Wraps the native result as a plain HUIElement, so its static type is HUIElement, whereas
     * create returns an HUIListViewCell.
     */
    @Override
    public HUIElement clone() {
        return new HUIElement(clone(ptr));
    }

    /**
     * Wraps the returned handle in this class, so calls on the result go through the native
     * bindings declared here.
     */
    @Override
    public HUIListViewCell create() {
        return new HUIListViewCell(create(ptr));
    }

    /**
     * Overloads the public clone, so the JVM binds this native method by name plus argument types;
     * changing a parameter type here changes the native symbol that has to exist.
     */
    private native long clone(long ptr);

    private native long create(long ptr);

    /**
     * A static native method receives the class rather than an instance, which is why effectCode
     * can call it without a handle.
     */
    private static native int getEffectCode();

    /**
     * Besides getEffectCode, the only native method here without a handle parameter; newObject
     * returns its long unchanged.
     */
    private native long nativeNew();

    /**
     * Ignores ptr entirely and returns the long from nativeNew.
     */
    @Override
    public long newObject() {
        return nativeNew();
    }

    private native void activate(long ptr);

    /**
     * The node parameter receives a handle from getNativePtr, or 0 when the Java caller passed
     * null.
     */
    private native boolean addChild(long ptr, long node);

    private native long addChildrenWithConfigPackage(long ptr, String config);

    private native void addProtectedChild(long ptr, long node);

    private native boolean appendChildToGroup(long ptr, long node, String name);

    private native void cleanup(long ptr);

    private native void clearAllChildren(long ptr);

    private native void clearAllProtectedChildren(long ptr);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native void clearChildrenInGroup(long ptr, String name);

    private native void clearClickEventListener(long ptr);

    private native void clearTouchEventListener(long ptr);

    /**
     * Value-type natives like this one take and return Java objects rather than long handles.
     */
    private native HVector2 convertToNodeSpace(long ptr, HVector2 value);

    private native HVector2 convertToWorldSpace(long ptr, HVector2 value);

    private native void deactivate(long ptr);

    /**
     * Returns a raw handle that deattachFromParent wraps in a new HNode.
     */
    private native long deattachFromParent(long ptr);

    private native void delayDeattachFromParent(long ptr);

    private native void delayDestroy(long ptr);

    private native void destroy(long ptr);

    private native void destroyChild(long ptr, long node);

    private native void enableLifeCircleCallback(long ptr, boolean enabled);

    private native long findNodeByGUID(long ptr, String guid);

    private native long findNodeByPath(long ptr, String path);

    private native long getActionByTag(long ptr, int tag);

    private native HVector2 getAnchorPoint(long ptr);

    private native HVector2 getAnchorPointInPoints(long ptr);

    private native long getAttachedCamera(long ptr);

    private native int getAutoBatchLayer(long ptr);

    private native long getBackground(long ptr);

    private native float getBottomBoundary(long ptr);

    private native HBKRectF getBoundingBox(long ptr);

    private native HBKRectF getBoundingBoxInScreen(long ptr);

    private native int getCameraMask(long ptr);

    private native long getCanvas(long ptr);

    /**
     * The index arrives exactly as the Java caller passed it.
     */
    private native long getChildByIndex(long ptr, int index);

    private native int getChildrenCount(long ptr);

    private native String getClassName(long ptr);

    private native HColor3B getColor(long ptr);

    private native HBKSizeF getContentSize(long ptr);

    private native HBKSizeF getCustomSize(long ptr);

    private native HVector4 getLayoutMargin(long ptr);

    private native float getLayoutWeight(long ptr);

    private native float getLeftBoundary(long ptr);

    private native int getLight2DShadowCasterMask(long ptr);

    /**
     * Returns the int that getLinearLayoutGravity uses as an index into the enum's values().
     */
    private native int getLinearLayoutGravity(long ptr);

    private native String getName(long ptr);

    private native HMatrix getNodeToParentTransform(long ptr);

    private native HMatrix getNodeToWorldTransform(long ptr);

    private native int getNumberOfRunningActions(long ptr);

    private native int getNumberOfRunningActionsByTag(long ptr, int tag);

    private native int getOpacity(long ptr);

    private native int getOrder(long ptr);

    private native long getParent(long ptr);

    private native HMatrix getParentToNodeTransform(long ptr);

    private native HVector2 getPosition(long ptr);

    private native HVector3 getPosition3D(long ptr);

    private native HVector2 getPositionNormalized(long ptr);

    private native HVector2 getPositionPercent(long ptr);

    /**
     * Its int is decoded by getPositionType as an index into HUIPositionType.values().
     */
    private native int getPositionType(long ptr);

    private native float getPositionX(long ptr);

    private native float getPositionY(long ptr);

    private native float getPositionZ(long ptr);

    private native int getRelativeLayoutAlign(long ptr);

    private native String getRelativeLayoutRelativeTo(long ptr);

    private native float getRightBoundary(long ptr);

    private native float getRotation(long ptr);

    private native HQuaternion getRotationQuat(long ptr);

    private native float getRotationSkewX(long ptr);

    private native float getRotationSkewY(long ptr);

    private native float getScale(long ptr);

    private native float getScaleX(long ptr);

    private native float getScaleY(long ptr);

    private native HVector2 getSizePercent(long ptr);

    /**
     * Its int is decoded by getSizeType as an index into HUISizeType.values().
     */
    private native int getSizeType(long ptr);

    private native float getSkewX(long ptr);

    private native float getSkewY(long ptr);

    private native float getTopBoundary(long ptr);

    private native HVector2 getTouchBeganPosition(long ptr);

    private native HVector2 getTouchEndPosition(long ptr);

    private native HVector2 getTouchMovePosition(long ptr);

    private native long getUIElementParent(long ptr);

    private native HMatrix getWorldToNodeTransform(long ptr);

    private native boolean hitTest(long ptr, HVector2 pos);

    private native void invalidLayout(long ptr);

    private native boolean isActivated(long ptr);

    private native boolean isAncestorsEnabled(long ptr);

    private native boolean isAncestorsVisible(long ptr);

    private native boolean isCascadeColorEnabled(long ptr);

    private native boolean isCascadeOpacityEnabled(long ptr);

    private native boolean isEnabled(long ptr);

    private native boolean isFlippedX(long ptr);

    private native boolean isFlippedY(long ptr);

    private native boolean isForceInterceptTouchEvent(long ptr);

    private native boolean isHighlighted(long ptr);

    private native boolean isIgnoreAnchorPointForPosition(long ptr);

    private native boolean isLayoutDirty(long ptr);

    private native boolean isMarkDestroyed(long ptr);

    private native boolean isPropagateTouchEvents(long ptr);

    private native boolean isTouchEnabled(long ptr);

    private native boolean isUseCustomSize(long ptr);

    private native boolean isVisible(long ptr);

    private native boolean isVisible2(long ptr);

    private native void loadEffectConfig(long ptr, String filepath);

    private native void makeParentLayoutDirty(long ptr);

    private native void markLayoutClean(long ptr);

    /**
     * type carries an HUITouchEventType ordinal and send carries a handle, with 0 standing for a
     * null sender.
     */
    private native boolean processInterceptTouchEvent(long ptr, int type, long send, float x, float y);

    private native boolean processTouchBegin(long ptr, float x, float y, int index);

    private native boolean processTouchEnd(long ptr, float x, float y, int index);

    private native boolean processTouchMove(long ptr, float x, float y, int index);

    /**
     * Takes the same argument encoding as processInterceptTouchEvent.
     */
    private native boolean propagateTouchEvent(long ptr, int type, long send, float x, float y);

    private native boolean removeChild(long ptr, long node);

    private native void removeKeyEventsListener(long ptr);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void removeTouchEventsListener(long ptr);

    private native void reset(long ptr);

    /**
     * action is a handle from getNativePtr, or 0 when the Java caller passed null.
     */
    private native void runAction(long ptr, long action);

    private native void runConfiguredActions(long ptr);

    private native void setAdditionalTransform(long ptr, HMatrix transformMatrix);

    private native void setAnchorPoint(long ptr, HVector2 anchorPoint);

    private native void setAutoBatchLayer(long ptr, int priority);

    /**
     * newBackground is an element handle, or 0 for null.
     */
    private native void setBackground(long ptr, long newBackground);

    /**
     * method carries an HNode2D.HBlendMethod ordinal.
     */
    private native void setBlendMethod(long ptr, int method);

    private native void setCameraMask(long ptr, int mask);

    private native void setCascadeColorEnabled(long ptr, boolean enabled);

    private native void setCascadeOpacityEnabled(long ptr, boolean enabled);

    private native void setColor(long ptr, HColor3B color);

    private native void setContentSize(long ptr, HBKSizeF contentSize);

    private native void setEnabled(long ptr, boolean enabled);

    private native void setFlippedX(long ptr, boolean flippedX);

    private native void setFlippedY(long ptr, boolean flippedY);

    private native void setForceInterceptTouchEvent(long ptr, boolean forceIntercept);

    private native void setHighlighted(long ptr, boolean highlighted);

    private native void setIgnoreAnchorPointForPosition(long ptr, boolean ignore);

    /**
     * Parameter order matches the public setLayoutMargin, so swapping names here without changing
     * the call would send the wrong sides.
     */
    private native void setLayoutMargin(long ptr, float left, float right, float top, float bottom);

    private native void setLayoutWeight(long ptr, float weight);

    private native void setLight2DShadowCasterMask(long ptr, int mask);

    /**
     * gravity carries an HUILinearLayoutGravity ordinal.
     */
    private native void setLinearLayoutGravity(long ptr, int gravity);

    private native void setName(long ptr, String name);

    private native void setOpacity(long ptr, int opacity);

    private native void setOrder(long ptr, int order);

    private native void setPosition(long ptr, HVector2 value);

    private native void setPosition3D(long ptr, HVector3 value);

    private native void setPositionNormalized(long ptr, HVector2 value);

    private native void setPositionPercent(long ptr, HVector2 value);

    /**
     * positionType carries an HUIPositionType ordinal.
     */
    private native void setPositionType(long ptr, int positionType);

    private native void setPositionX(long ptr, float x);

    private native void setPositionY(long ptr, float y);

    private native void setPositionZ(long ptr, float z);

    private native void setPropagateTouchEvents(long ptr, boolean newPropagate);

    /**
     * align carries an HUIRelativeAlign ordinal.
     */
    private native void setRelativeLayoutAlign(long ptr, int align);

    private native void setRelativeLayoutRelativeTo(long ptr, String id);

    private native void setRenderGroup(long ptr, int group);

    private native void setRotation(long ptr, float rotation);

    private native void setRotationQuat(long ptr, HQuaternion quat);

    private native void setRotationSkewX(long ptr, float rotationSkewX);

    private native void setRotationSkewY(long ptr, float rotationSkewY);

    private native void setScale(long ptr, float scale);

    private native void setScaleX(long ptr, float scaleX);

    private native void setScaleY(long ptr, float scaleY);

    private native void setSizePercent(long ptr, HVector2 sizePercent);

    /**
     * sizeType carries an HUISizeType ordinal.
     */
    private native void setSizeType(long ptr, int sizeType);

    private native void setSkewX(long ptr, float skewX);

    private native void setSkewY(long ptr, float skewY);

    private native void setTouchEnabled(long ptr, boolean enabled);

    private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);

    private native void setUseCustomSize(long ptr, boolean useCustomSize);

    private native void setVisible(long ptr, boolean isVisible);

    /**
     * action arrives as a handle, 0 for null, as in runAction.
     */
    private native void stopAction(long ptr, long action);

    private native void stopActionByTag(long ptr, int tag);

    private native void stopActionsByFlags(long ptr, int flags);

    private native void stopAllActions(long ptr);

    private native void stopAllActionsByTag(long ptr, int tag);

    /**
     * The last binding; like all instance natives here, it relies on ptr being passed first by its
     * public wrapper.
     */
    private native void updateCustomParameter(long ptr, String name, String snapshot);
}
