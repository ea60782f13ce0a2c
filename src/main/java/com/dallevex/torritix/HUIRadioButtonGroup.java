/*
 * Wraps a natively owned radio button group as an HUILinearLayout subclass. Almost every public
 * method is a thin forwarder: it passes the inherited ptr handle and its own arguments to a
 * private native method of the same name, then returns that result. Wrapper arguments are reduced
 * to native handles, with null sent as 0L. Enums cross as ordinals and come back through
 * values()[...], and handle results are rewrapped in new Java objects. No Java-side state is kept
 * beyond the handle, so the native object must outlive every use of this wrapper.
 */
package com.dallevex.torritix;

/**
 * JNI binds each private native method below by package, class and method name. Renaming a method,
 * the class or the package therefore needs matching native exports, or the first call to that
 * method throws UnsatisfiedLinkError.
 */
public class HUIRadioButtonGroup extends HUILinearLayout
{
    /**
     * Wraps an existing native handle instead of creating one. The value goes up the superclass
     * chain, and every instance method here reads it back as this.ptr. Nothing here checks the
     * handle for 0 or for a native object already destroyed.
     */
    public HUIRadioButtonGroup(long newPtr)
    {
        super(newPtr);
    }

    /**
     * Static, so it needs no instance or handle: it returns whatever int the static native
     * getEffectCode reports for this class.
     */
    public static int effectCode()
    {
        return getEffectCode();
    }

    @Override
    public void clearAllScriptRefIfNeeded() { clearAllScriptRefIfNeeded(this.ptr); }

    @Override
    public void setUpdateBeforeParent(boolean enable) { setUpdateBeforeParent(this.ptr, enable); }

    /**
     * activate and deactivate have no Java-side guard, so a repeated call reaches native code
     * again. isActivated reports only the state the native object holds.
     */
    @Override
    public void activate() { activate(this.ptr); }

    @Override
    public void deactivate() { deactivate(this.ptr); }

    @Override
    public boolean isActivated() { return isActivated(this.ptr); }

    @Override
    public void removeKeyEventsListener() { removeKeyEventsListener(this.ptr); }

    @Override
    public void removeMouseWheelEventsListener() { removeMouseWheelEventsListener(this.ptr); }

    @Override
    public void removeTouchEventsListener() { removeTouchEventsListener(this.ptr); }

    /**
     * x, y and params go through unchanged, and the boolean comes straight from native code.
     * processTouchMove and processTouchEnd below follow the same shape with their own native entry
     * points.
     */
    @Override
    public boolean processTouchBegin(float x, float y, int params) { return processTouchBegin(this.ptr, x, y, params); }

    @Override
    public boolean processTouchMove(float x, float y, int params) { return processTouchMove(this.ptr, x, y, params); }

    @Override
    public boolean processTouchEnd(float x, float y, int params) { return processTouchEnd(this.ptr, x, y, params); }

    /**
     * The HVector2 object itself is handed to native code rather than split into floats. Any null
     * handling is therefore up to the native side.
     */
    @Override
    public boolean hitTest(HVector2 point) { return hitTest(this.ptr, point); }

    /**
     * Each of these three getters returns an HVector2 built by native code, so every call yields a
     * new Java object even if the position has not changed.
     */
    @Override
    public HVector2 getTouchBeganPosition() { return getTouchBeganPosition(this.ptr); }

    @Override
    public HVector2 getTouchMovePosition() { return getTouchMovePosition(this.ptr); }

    @Override
    public HVector2 getTouchEndPosition() { return getTouchEndPosition(this.ptr); }

    @Override
    public boolean isPropagateTouchEvents() { return isPropagateTouchEvents(this.ptr); }

    /**
     * Only stores the flag natively. What propagation does with touches is decided by native code
     * during propagateTouchEvent and the processTouch calls.
     */
    @Override
    public void setPropagateTouchEvents(boolean propagateTouchEvents) { setPropagateTouchEvents(this.ptr, propagateTouchEvents); }

    @Override
    public void setForceInterceptTouchEvent(boolean forceInterceptTouchEvent) { setForceInterceptTouchEvent(this.ptr, forceInterceptTouchEvent); }

    @Override
    public boolean isForceInterceptTouchEvent() { return isForceInterceptTouchEvent(this.ptr); }

    /**
     * The event type crosses as type.ordinal(), so the order of HUITouchEventType constants must
     * match the native numbering. For example, the first constant is sent as 0. A null type throws
     * NullPointerException before any native call, while a null target is sent as 0L.
     */
    @Override
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType type, HUIElement target, float x, float y) { return processInterceptTouchEvent(this.ptr, type.ordinal(), target == null ? 0L : target.getNativePtr(), x, y); }

    /**
     * Uses the same encoding as processInterceptTouchEvent: the type as its ordinal, the target as
     * its native handle or 0L, and the coordinates as given.
     */
    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType type, HUIElement target, float x, float y) { return propagateTouchEvent(this.ptr, type.ordinal(), target == null ? 0L : target.getNativePtr(), x, y); }

    @Override
    public void setEnabled(boolean enabled) { setEnabled(this.ptr, enabled); }

    @Override
    public void clearTouchEventListener() { clearTouchEventListener(this.ptr); }

    @Override
    public void clearClickEventListener() { clearClickEventListener(this.ptr); }

    @Override
    public boolean isEnabled() { return isEnabled(this.ptr); }

    /**
     * Builds a fresh HUIElement around the returned handle on each call, so two calls give
     * distinct Java objects for the same parent. A 0 handle is still wrapped, not turned into
     * null.
     */
    @Override
    public HUIElement getUIElementParent() { return new HUIElement(getUIElementParent(this.ptr)); }

    @Override
    public boolean isTouchEnabled() { return isTouchEnabled(this.ptr); }

    @Override
    public void setTouchEnabled(boolean enabled) { setTouchEnabled(this.ptr, enabled); }

    /**
     * The Java side never clears ptr after destroy, cleanup or reset, so later calls on this
     * wrapper still pass the same handle to native code.
     */
    @Override
    public void destroy() { destroy(this.ptr); }

    @Override
    public void cleanup() { cleanup(this.ptr); }

    @Override
    public void reset() { reset(this.ptr); }

    @Override
    public void updateCustomParameter(String key, String value) { updateCustomParameter(this.ptr, key, value); }

    /**
     * Lets callers ask native code whether the object has been flagged for destruction before they
     * use the handle further.
     */
    @Override
    public boolean isMarkDestroyed() { return isMarkDestroyed(this.ptr); }

    /**
     * Wraps whatever handle comes back in a new HAction, even when no action has the tag; nothing
     * here maps a missing result to null.
     */
    @Override
    public HAction getActionByTag(int tag) { return new HAction(getActionByTag(this.ptr, tag)); }

    @Override
    public int getNumberOfRunningActions() { return getNumberOfRunningActions(this.ptr); }

    @Override
    public int getNumberOfRunningActionsByTag(int tag) { return getNumberOfRunningActionsByTag(this.ptr, tag); }

    /**
     * A null action is sent as 0L, and native code decides how to treat it; stopAction below uses
     * the same conversion.
     */
    @Override
    public void runAction(HAction action) { runAction(this.ptr, action == null ? 0L : action.getNativePtr()); }

    @Override
    public void stopAction(HAction action) { stopAction(this.ptr, action == null ? 0L : action.getNativePtr()); }

    @Override
    public void stopActionByTag(int tag) { stopActionByTag(this.ptr, tag); }

    @Override
    public void stopAllActions() { stopAllActions(this.ptr); }

    @Override
    public void stopAllActionsByTag(int tag) { stopAllActionsByTag(this.ptr, tag); }

    /**
     * The int, named tag here, is forwarded as the native flags argument, so it is read as flags
     * rather than as a tag.
     */
    @Override
    public void stopActionsByFlags(int tag) { stopActionsByFlags(this.ptr, tag); }

    @Override
    public String getName() { return getName(this.ptr); }

    @Override
    public void setName(String name) { setName(this.ptr, name); }

    /**
     * Each of the four transform getters returns an HMatrix produced by native code from the
     * node's current position, rotation, scale and parents.
     */
    @Override
    public HMatrix getNodeToParentTransform() { return getNodeToParentTransform(this.ptr); }

    @Override
    public HMatrix getNodeToWorldTransform() { return getNodeToWorldTransform(this.ptr); }

    @Override
    public HMatrix getParentToNodeTransform() { return getParentToNodeTransform(this.ptr); }

    @Override
    public HMatrix getWorldToNodeTransform() { return getWorldToNodeTransform(this.ptr); }

    /**
     * The point crosses as an HVector2 object, and the converted point comes back as a new
     * HVector2 computed natively. convertToWorldSpace below does the reverse direction.
     */
    @Override
    public HVector2 convertToNodeSpace(HVector2 worldPoint) { return convertToNodeSpace(this.ptr, worldPoint); }

    @Override
    public HVector2 convertToWorldSpace(HVector2 nodePoint) { return convertToWorldSpace(this.ptr, nodePoint); }

    /**
     * The package name is passed as is, and the returned handle is wrapped in a new HNode without
     * any check for 0.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String packageName)
    {
        return new HNode(addChildrenWithConfigPackage(this.ptr, packageName));
    }

    /**
     * Returns the class name the native object reports, which need not match the Java class name.
     */
    @Override
    public String getClassName()
    {
        return getClassName(this.ptr);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition()
    {
        return isIgnoreAnchorPointForPosition(this.ptr);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean value)
    {
        setIgnoreAnchorPointForPosition(this.ptr, value);
    }

    /**
     * The anchor in points and the plain anchor are separate native queries; this wrapper does no
     * conversion between them using the content size.
     */
    @Override
    public HVector2 getAnchorPointInPoints()
    {
        return getAnchorPointInPoints(this.ptr);
    }

    @Override
    public HVector2 getAnchorPoint()
    {
        return getAnchorPoint(this.ptr);
    }

    @Override
    public void setAnchorPoint(HVector2 point)
    {
        setAnchorPoint(this.ptr, point);
    }

    /**
     * Returns an HBKSizeF built by native code; setContentSize hands the caller's object across
     * unchanged.
     */
    @Override
    public HBKSizeF getContentSize()
    {
        return getContentSize(this.ptr);
    }

    @Override
    public void setContentSize(HBKSizeF size)
    {
        setContentSize(this.ptr, size);
    }

    @Override
    public HVector2 getPosition()
    {
        return getPosition(this.ptr);
    }

    @Override
    public HVector3 getPosition3D()
    {
        return getPosition3D(this.ptr);
    }

    @Override
    public HVector2 getPositionPercent()
    {
        return getPositionPercent(this.ptr);
    }

    @Override
    public HVector2 getPositionNormalized()
    {
        return getPositionNormalized(this.ptr);
    }

    /**
     * The margins come back packed in one HVector4 from native code; the setter below takes them
     * as four floats in left, top, right, bottom order.
     */
    @Override
    public HVector4 getLayoutMargin() { return getLayoutMargin(this.ptr); }

    @Override
    public void setLayoutMargin(float left, float top, float right, float bottom) { setLayoutMargin(this.ptr, left, top, right, bottom); }

    /**
     * Sets all four paddings in one native call, with arguments in left, top, right, bottom order.
     * The per-side getters and setters below each forward a single float through their own native
     * method.
     */
    @Override
    public void setPadding(float left, float top, float right, float bottom) { setPadding(this.ptr, left, top, right, bottom); }

    @Override
    public float getTopPadding() {
        return getTopPadding(this.ptr);
    }

    @Override
    public void setTopPadding(float padding) {
        setTopPadding(this.ptr, padding);
    }

    @Override
    public float getRightPadding() {
        return getRightPadding(this.ptr);
    }

    @Override
    public void setRightPadding(float padding) {
        setRightPadding(this.ptr, padding);
    }

    @Override
    public float getBottomPadding() {
        return getBottomPadding(this.ptr);
    }

    @Override
    public void setBottomPadding(float padding) {
        setBottomPadding(this.ptr, padding);
    }

    @Override
    public float getLeftPadding() {
        return getLeftPadding(this.ptr);
    }

    @Override
    public void setLeftPadding(float padding) {
        setLeftPadding(this.ptr, padding);
    }

    /**
     * The four boundary getters return floats computed natively; no padding, position or size
     * arithmetic happens in Java.
     */
    @Override
    public float getLeftBoundary() { return this.getLeftBoundary(this.ptr); }

    @Override
    public float getRightBoundary() { return this.getRightBoundary(this.ptr); }

    @Override
    public float getBottomBoundary() { return this.getBottomBoundary(this.ptr); }

    @Override
    public float getTopBoundary() { return this.getTopBoundary(this.ptr); }

    /**
     * The percent, normalized, 2D and 3D position setters each pass the vector object directly to
     * their own native method.
     */
    @Override
    public void setPositionPercent(HVector2 position_Per)
    {
        setPositionPercent(this.ptr, position_Per);
    }

    @Override
    public void setPositionNormalized(HVector2 normalizedPosition)
    {
        setPositionNormalized(this.ptr, normalizedPosition);
    }

    @Override
    public void setPosition(HVector2 position)
    {
        setPosition(this.ptr, position);
    }

    @Override
    public void setPosition3D(HVector3 position)
    {
        setPosition3D(this.ptr, position);
    }

    /**
     * The single-axis getters and setters forward floats without range checks, so NaN or infinite
     * values reach native code unchanged.
     */
    @Override
    public float getPositionX()
    {
        return getPositionX(this.ptr);
    }

    @Override
    public void setPositionX(float x)
    {
        setPositionX(this.ptr, x);
    }

    @Override
    public float getPositionY()
    {
        return getPositionY(this.ptr);
    }

    @Override
    public void setPositionY(float y)
    {
        setPositionY(this.ptr, y);
    }

    @Override
    public float getPositionZ()
    {
        return getPositionZ(this.ptr);
    }

    @Override
    public void setPositionZ(float positionZ)
    {
        setPositionZ(this.ptr, positionZ);
    }

    /**
     * Plain rotation, the two skew rotations and the quaternion each have separate native
     * accessors, and Java keeps no link between them.
     */
    @Override
    public float getRotation()
    {
        return getRotation(this.ptr);
    }

    @Override
    public void setRotation(float r)
    {
        setRotation(this.ptr, r);
    }

    @Override
    public float getRotationSkewX()
    {
        return getRotationSkewX(this.ptr);
    }

    @Override
    public void setRotationSkewX(float rotationX)
    {
        setRotationSkewX(this.ptr, rotationX);
    }

    @Override
    public float getRotationSkewY()
    {
        return getRotationSkewY(this.ptr);
    }

    @Override
    public void setRotationSkewY(float rotationY)
    {
        setRotationSkewY(this.ptr, rotationY);
    }

    @Override
    public HQuaternion getRotationQuat()
    {
        return getRotationQuat(this.ptr);
    }

    @Override
    public void setRotationQuat(HQuaternion quat)
    {
        setRotationQuat(this.ptr, quat);
    }

    /**
     * getScale, getScaleX and getScaleY are independent native reads; this wrapper does not
     * combine or compare the axes.
     */
    @Override
    public float getScale()
    {
        return getScale(this.ptr);
    }

    @Override
    public void setScale(float scale)
    {
        setScale(this.ptr, scale);
    }

    @Override
    public float getScaleX()
    {
        return getScaleX(this.ptr);
    }

    @Override
    public void setScaleX(float s)
    {
        setScaleX(this.ptr, s);
    }

    @Override
    public float getScaleY()
    {
        return getScaleY(this.ptr);
    }

    @Override
    public void setScaleY(float s)
    {
        setScaleY(this.ptr, s);
    }

    /**
     * The order value is a plain int forwarded both ways; duplicates or negative values are not
     * filtered here.
     */
    @Override
    public int getOrder()
    {
        return getOrder(this.ptr);
    }

    @Override
    public void setOrder(int order)
    {
        setOrder(this.ptr, order);
    }

    @Override
    public boolean isVisible()
    {
        return isVisible(this.ptr);
    }

    @Override
    public void setVisible(boolean visible)
    {
        setVisible(this.ptr, visible);
    }

    @Override
    public boolean isAncestorsVisible()
    {
        return isAncestorsVisible(this.ptr);
    }

    /**
     * A native visibility query separate from both isVisible and isAncestorsVisible, forwarded the
     * same way.
     */
    @Override
    public boolean isVisible2()
    {
        return isVisible2(this.ptr);
    }

    @Override
    public boolean isAncestorsEnabled()
    {
        return isAncestorsEnabled(this.ptr);
    }

    @Override
    public boolean isFlippedX()
    {
        return isFlippedX(this.ptr);
    }

    @Override
    public void setFlippedX(boolean flippedX)
    {
        setFlippedX(this.ptr, flippedX);
    }

    @Override
    public boolean isFlippedY()
    {
        return isFlippedY(this.ptr);
    }

    @Override
    public void setFlippedY(boolean flippedY)
    {
        setFlippedY(this.ptr, flippedY);
    }

    /**
     * Only a setter exists here for the render group; the int is passed through without
     * validation.
     */
    @Override
    public void setRenderGroup(int renderGroup)
    {
        setRenderGroup(this.ptr, renderGroup);
    }

    /**
     * The camera mask and the shadow-caster mask are raw ints passed through unchanged, so any bit
     * meanings live in native code.
     */
    @Override
    public int getCameraMask()
    {
        return getCameraMask(this.ptr);
    }

    @Override
    public void setCameraMask(int cameraMask)
    {
        setCameraMask(this.ptr, cameraMask);
    }

    @Override
    public int getLight2DShadowCasterMask()
    {
        return getLight2DShadowCasterMask(this.ptr);
    }

    @Override
    public void setLight2DShadowCasterMask(int shadowCasterMask)
    {
        setLight2DShadowCasterMask(this.ptr, shadowCasterMask);
    }

    @Override
    public float getSkewX()
    {
       return getSkewX(this.ptr);
    }

    @Override
    public void setSkewX(float skewX)
    {
        setSkewX(this.ptr, skewX);
    }

    @Override
    public float getSkewY()
    {
        return getSkewY(this.ptr);
    }

    @Override
    public void setSkewY(float skewY)
    {
        setSkewY(this.ptr, skewY);
    }

    /**
     * Wraps the returned handle in a new HCamera on each call, including a 0 handle.
     */
    @Override
    public HCamera getAttachedCamera()
    {
        return new HCamera(getAttachedCamera(this.ptr));
    }

    @Override
    public int getAutoBatchLayer()
    {
        return getAutoBatchLayer(this.ptr);
    }

    @Override
    public void setAutoBatchLayer(int layer)
    {
        setAutoBatchLayer(this.ptr, layer);
    }

    /**
     * The blend method crosses as its ordinal, so the order of HNode2D.HBlendMethod constants must
     * match native numbering. A null argument throws NullPointerException.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod blendMethod)
    {
        setBlendMethod(this.ptr, blendMethod.ordinal());
    }

    /**
     * Returns a new HUIElement around the native background handle, while setBackground sends a
     * null background as 0L.
     */
    @Override
    public HUIElement getBackground() {
        return new HUIElement(getBackground(this.ptr));
    }

    @Override
    public void setBackground(HUIElement background) {
        setBackground(this.ptr, background == null ? 0L : background.getNativePtr());
    }

    /**
     * The matrix object is handed to native code directly; nothing here copies it first.
     */
    @Override
    public void setAdditionalTransform(HMatrix transform)
    {
        setAdditionalTransform(this.ptr, transform);
    }

    @Override
    public boolean isHighlighted()
    {
        return isHighlighted(this.ptr);
    }

    @Override
    public void setHighlighted(boolean highlight)
    {
        setHighlighted(this.ptr, highlight);
    }

    @Override
    public boolean isCascadeOpacityEnabled()
    {
        return isCascadeOpacityEnabled(this.ptr);
    }

    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled)
    {
        setCascadeOpacityEnabled(this.ptr, cascadeOpacityEnabled);
    }

    /**
     * Opacity travels as an int with no clamping in Java, so values outside what native code
     * expects reach it unchanged.
     */
    @Override
    public int getOpacity()
    {
        return getOpacity(this.ptr);
    }

    @Override
    public void setOpacity(int opacity)
    {
        setOpacity(this.ptr, opacity);
    }

    @Override
    public boolean isCascadeColorEnabled()
    {
        return isCascadeColorEnabled(this.ptr);
    }

    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnabled)
    {
        setCascadeColorEnabled(this.ptr, cascadeColorEnabled);
    }

    /**
     * Returns an HColor3B built by native code; setColor passes the caller's object across.
     */
    @Override
    public HColor3B getColor()
    {
        return getColor(this.ptr);
    }

    @Override
    public void setColor(HColor3B color)
    {
        setColor(this.ptr, color);
    }

    /**
     * The two bounding-box getters are separate native calls, one in node terms and one in screen
     * terms, each returning a new HBKRectF.
     */
    @Override
    public HBKRectF getBoundingBox()
    {
        return getBoundingBox(this.ptr);
    }

    @Override
    public HBKRectF getBoundingBoxInScreen()
    {
        return getBoundingBoxInScreen(this.ptr);
    }

    /**
     * Wraps the native canvas handle in a new HCanvas on every call.
     */
    @Override
    public HCanvas getCanvas()
    {
        return new HCanvas(getCanvas(this.ptr));
    }

    /**
     * Wraps the handle returned by native code in a new HNode; delayDeattachFromParent below
     * returns nothing.
     */
    @Override
    public HNode deattachFromParent()
    {
        return new HNode(deattachFromParent(this.ptr));
    }

    @Override
    public void delayDestroy() { delayDestroy(this.ptr); }

    @Override
    public void delayDeattachFromParent() { delayDeattachFromParent(this.ptr); }

    @Override
    public void clearAllChildren() { clearAllChildren(this.ptr); }

    /**
     * The index is not bounds-checked in Java. For example, with getChildrenCount() at 3, index 3
     * is still sent to native code and whatever handle it returns is wrapped.
     */
    @Override
    public HNode getChildByIndex(int index)
    {
        return new HNode(getChildByIndex(this.ptr, index));
    }

    /**
     * The GUID and the path lookups both wrap their native result in a new HNode, with no null
     * mapping when nothing is found.
     */
    @Override
    public HNode findNodeByGUID(String guid)
    {
        return new HNode(findNodeByGUID(this.ptr, guid));
    }

    @Override
    public HNode findNodeByPath(String path)
    {
        return new HNode(findNodeByPath(this.ptr, path));
    }

    /**
     * A null child is sent as 0L, and the boolean result reports what native code returns;
     * removeChild below uses the same conversion.
     */
    @Override
    public boolean addChild(HNode child) { return addChild(this.ptr, child == null ? 0L : child.getNativePtr()); }

    /**
     * The child handle, or 0L for null, is sent with the group name; clearChildrenInGroup takes
     * only the name.
     */
    @Override
    public boolean appendChildToGroup(HNode child, String groupName) {
        return appendChildToGroup(this.ptr, child == null ? 0L : child.getNativePtr(), groupName);
    }

    @Override
    public void clearChildrenInGroup(String groupName) { clearChildrenInGroup(this.ptr, groupName); }

    @Override
    public boolean removeChild(HNode child) { return removeChild(this.ptr, child == null ? 0L : child.getNativePtr()); }

    @Override
    public void destroyChild(HNode child) { destroyChild(this.ptr, child == null ? 0L : child.getNativePtr()); }

    @Override
    public void clearAllProtectedChildren() { clearAllProtectedChildren(this.ptr); }

    /**
     * Protected children are handled by their own native calls, separate from addChild and
     * clearAllChildren.
     */
    @Override
    public void addProtectedChild(HNode child) { addProtectedChild(this.ptr, child == null ? 0L : child.getNativePtr()); }

    @Override
    public HNode getParent()
    {
        return new HNode(getParent(this.ptr));
    }

    @Override
    public int getChildrenCount()
    {
        return getChildrenCount(this.ptr);
    }

    /**
     * The path is forwarded as given; loading and any later runConfiguredActions call are handled
     * entirely in native code.
     */
    @Override
    public void loadEffectConfig(String path) { loadEffectConfig(this.ptr, path); }

    @Override
    public void runConfiguredActions() { runConfiguredActions(this.ptr); }

    @Override
    public void enableLifeCircleCallback(boolean enable) { enableLifeCircleCallback(this.ptr, enable); }

    /**
     * Returns the custom size as native code reports it, independent of whether isUseCustomSize is
     * true.
     */
    @Override
    public HBKSizeF getCustomSize()
    {
        return getCustomSize(this.ptr);
    }

    /**
     * Returns the copy wrapped as an HUIElement, not as an HUIRadioButtonGroup. To use the
     * selection methods on it, wrap clone().getNativePtr() in a new HUIRadioButtonGroup.
     */
    @Override
    public HUIElement clone()
    {
        return new HUIElement(clone(this.ptr));
    }

    /**
     * Calls nativeNew without this.ptr and returns the raw handle; it does not attach that handle
     * to this wrapper.
     */
    @Override
    public long newObject() { return nativeNew(); }

    @Override
    public void setSizeType(HUIElement.HUISizeType sizeType) { setSizeType(this.ptr, sizeType.ordinal()); }

    /**
     * The native int indexes HUISizeType.values() directly. For example, a native 1 maps to the
     * second constant, and a value outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public HUIElement.HUISizeType getSizeType() { return HUIElement.HUISizeType.values()[getSizeType(this.ptr)]; }

    @Override
    public boolean isUseCustomSize() { return isUseCustomSize(this.ptr); }

    @Override
    public void setUseCustomSize(boolean useCustomSize) { setUseCustomSize(this.ptr, useCustomSize); }

    /**
     * The size percent travels as an HVector2 both ways, and this wrapper does not apply it to the
     * content size itself.
     */
    @Override
    public HVector2 getSizePercent() { return getSizePercent(this.ptr); }

    @Override
    public void setSizePercent(HVector2 percent) { setSizePercent(this.ptr, percent); }

    @Override
    public void setPositionType(HUIElement.HUIPositionType positionType) { setPositionType(this.ptr, positionType.ordinal()); }

    /**
     * Uses the same ordinal round trip as getSizeType, so HUIPositionType constant order must
     * match native numbering.
     */
    @Override
    public HUIElement.HUIPositionType getPositionType() { return HUIElement.HUIPositionType.values()[getPositionType(this.ptr)]; }

    /**
     * Selects by the item's string value, passed through as given; selectItemByIndex below selects
     * by position instead.
     */
    public void selectItem(String value) { selectItem(this.ptr, value); }

    /**
     * The index is not checked against the number of items in Java, so bounds handling is up to
     * native code.
     */
    public void selectItemByIndex(int index) { selectItemByIndex(this.ptr, index); }

    /**
     * Returns the selected index exactly as native code reports it; any no-selection value is
     * defined there.
     */
    public int getSelectedItemIndex() { return getSelectedItemIndex(this.ptr); }

    @Override
    public void setMinSize(HBKSizeF size) { setMinSize(this.ptr, size); }

    @Override
    public HBKSizeF getMinSize() { return getMinSize(this.ptr); }

    /**
     * Gravity crosses as an ordinal and returns through HUILinearLayoutGravity.values(), so
     * constant order must stay aligned with native code.
     */
    @Override
    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity gravity) { setLinearLayoutGravity(this.ptr, gravity.ordinal()); }

    @Override
    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() { return HUIElement.HUILinearLayoutGravity.values()[getLinearLayoutGravity(this.ptr)]; }

    @Override
    public void setLayoutWeight(float weight) { setLayoutWeight(this.ptr, weight); }

    @Override
    public float getLayoutWeight() { return getLayoutWeight(this.ptr); }

    /**
     * The relative alignment uses the same ordinal round trip, and relativeTo is a plain string
     * forwarded unchanged.
     */
    @Override
    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign align) { setRelativeLayoutAlign(this.ptr, align.ordinal()); }

    @Override
    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() { return HUIElement.HUIRelativeAlign.values()[getRelativeLayoutAlign(this.ptr)]; }

    @Override
    public void setRelativeLayoutRelativeTo(String relativeTo) { setRelativeLayoutRelativeTo(this.ptr, relativeTo); }

    @Override
    public String getRelativeLayoutRelativeTo() { return getRelativeLayoutRelativeTo(this.ptr); }

    /**
     * invalidLayout, isLayoutDirty, markLayoutClean and makeParentLayoutDirty each forward to
     * their own native method; no dirty flag is kept in Java.
     */
    @Override
    public void invalidLayout() { invalidLayout(this.ptr); }

    @Override
    public boolean isLayoutDirty() { return isLayoutDirty(this.ptr); }

    @Override
    public void markLayoutClean() { markLayoutClean(this.ptr); }

    @Override
    public void makeParentLayoutDirty() { makeParentLayoutDirty(this.ptr); }

    /**
     * The reverse flag is stored natively, and getLayoutDirectionRevert reads it back from there.
     */
    @Override
    public void setLayoutDirectionRevert(boolean reverse) { setLayoutDirectionRevert(this.ptr, reverse); }

    @Override
    public boolean getLayoutDirectionRevert() { return getLayoutDirectionRevert(this.ptr); }

    /**
     * Both the family name and the size go across as strings, so the size is not parsed or
     * validated in Java.
     */
    public void setTitleFont(String fontFamilyName, String fontSize) { setTitleFont(this.ptr, fontFamilyName, fontSize); }

    /**
     * Only clearing is offered here; this class shows no method that adds item-selected listeners.
     */
    public void clearItemSelectedListeners() { clearItemSelectedListeners(this.ptr); }

    /**
     * Item spacing is an int, unlike the float paddings and margins, and is forwarded without a
     * range check.
     */
    public int getItemSpacing() { return getItemSpacing(this.ptr); }

    public void setItemSpacing(int spacing) { setItemSpacing(this.ptr, spacing); }

    /**
     * The direction crosses as an ordinal of HUILinearLayout.HUILinearLayoutDirection and returns
     * through its values() array.
     */
    @Override
    public void setDirection(HUILinearLayout.HUILinearLayoutDirection direction) { setDirection(this.ptr, direction.ordinal()); }

    @Override
    public HUILinearLayout.HUILinearLayoutDirection getDirection() { return HUILinearLayout.HUILinearLayoutDirection.values()[getDirection(this.ptr)]; }



    /**
     * Static native, so its JNI function receives the class rather than an instance.
     */
    private static native int getEffectCode();

    /**
     * Every instance native from here on takes the handle as its first argument, which the public
     * forwarders always fill from this.ptr.
     */
    private native void clearAllScriptRefIfNeeded(long ptr);

    private native void setUpdateBeforeParent(long ptr, boolean enable);

    private native void activate(long ptr);

    private native void deactivate(long ptr);

    private native boolean isActivated(long ptr);

    private native void removeKeyEventsListener(long ptr);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void removeTouchEventsListener(long ptr);

    private native boolean processTouchBegin(long ptr, float x, float y, int params);

    private native boolean processTouchMove(long ptr, float x, float y, int params);

    private native boolean processTouchEnd(long ptr, float x, float y, int params);

    private native boolean hitTest(long ptr, HVector2 point);

    private native HVector2 getTouchBeganPosition(long ptr);

    private native HVector2 getTouchMovePosition(long ptr);

    private native HVector2 getTouchEndPosition(long ptr);

    private native boolean isPropagateTouchEvents(long ptr);

    private native void setPropagateTouchEvents(long ptr, boolean propagateTouchEvents);

    private native void setForceInterceptTouchEvent(long ptr, boolean forceInterceptTouchEvent);

    private native boolean isForceInterceptTouchEvent(long ptr);

    /**
     * type is the enum ordinal and target a native handle, with 0 standing for no target.
     */
    private native boolean processInterceptTouchEvent(long ptr, int type, long target, float x, float y);

    private native boolean propagateTouchEvent(long ptr, int type, long target, float x, float y);

    private native void setEnabled(long ptr, boolean enabled);

    private native void clearTouchEventListener(long ptr);

    private native void clearClickEventListener(long ptr);

    private native boolean isEnabled(long ptr);

    /**
     * Returns a raw handle, and getUIElementParent wraps it without checking for 0.
     */
    private native long getUIElementParent(long ptr);

    private native boolean isTouchEnabled(long ptr);

    private native void setTouchEnabled(long ptr, boolean enable);

    private native void destroy(long ptr);

    private native void cleanup(long ptr);

    private native void reset(long ptr);

    private native void updateCustomParameter(long ptr, String key, String value);

    private native boolean isMarkDestroyed(long ptr);

    /**
     * Returns a raw action handle that getActionByTag wraps in HAction.
     */
    private native long getActionByTag(long ptr, int tag);

    private native int getNumberOfRunningActions(long ptr);

    private native int getNumberOfRunningActionsByTag(long ptr, int tag);

    private native void runAction(long ptr, long action);

    private native void stopAction(long ptr, long action);

    private native void stopActionByTag(long ptr, int tag);

    /**
     * Receives the value the public stopActionsByFlags passes under the name tag.
     */
    private native void stopActionsByFlags(long ptr, int flags);

    private native void stopAllActions(long ptr);

    private native void stopAllActionsByTag(long ptr, int tag);

    private native String getName(long ptr);

    private native void setName(long ptr, String name);

    private native HMatrix getNodeToParentTransform(long ptr);

    private native HMatrix getNodeToWorldTransform(long ptr);

    private native HMatrix getParentToNodeTransform(long ptr);

    private native HMatrix getWorldToNodeTransform(long ptr);

    private native HVector2 convertToNodeSpace(long ptr, HVector2 worldPoint);

    private native HVector2 convertToWorldSpace(long ptr, HVector2 nodePoint);

    private native long addChildrenWithConfigPackage(long ptr, String packageName);

    private native String getClassName(long ptr);

    private native boolean isIgnoreAnchorPointForPosition(long ptr);

    private native void setIgnoreAnchorPointForPosition(long ptr, boolean newValue);

    private native HVector2 getAnchorPointInPoints(long ptr);

    private native HVector2 getAnchorPoint(long ptr);

    private native void setAnchorPoint(long ptr, HVector2 point);

    private native HBKSizeF getContentSize(long ptr);

    private native void setContentSize(long ptr, HBKSizeF size);

    private native HVector2 getPosition(long ptr);

    private native HVector3 getPosition3D(long ptr);

    private native HVector2 getPositionPercent(long ptr);

    private native HVector2 getPositionNormalized(long ptr);

    /**
     * Returns the margins already packed as an HVector4.
     */
    private native HVector4 getLayoutMargin(long ptr);

    private native void setLayoutMargin(long ptr, float left, float top, float right, float bottom);

    private native void setPadding(long ptr, float left, float top, float right, float bottom);

    private native float getTopPadding(long ptr);

    private native void setTopPadding(long ptr, float padding);

    private native float getRightPadding(long ptr);

    private native void setRightPadding(long ptr, float padding);

    private native float getBottomPadding(long ptr);

    private native void setBottomPadding(long ptr, float padding);

    private native float getLeftPadding(long ptr);

    private native void setLeftPadding(long ptr, float padding);

    private native float getLeftBoundary(long ptr);

    private native float getRightBoundary(long ptr);

    private native float getBottomBoundary(long ptr);

    private native float getTopBoundary(long ptr);

    private native void setPosition(long ptr, HVector2 position);

    private native void setPosition3D(long ptr, HVector3 position);

    private native void setPositionPercent(long ptr, HVector2 position);

    private native void setPositionNormalized(long ptr, HVector2 normalizedPosition);

    private native float getPositionX(long ptr);

    private native void setPositionX(long ptr, float x);

    private native float getPositionY(long ptr);

    private native void setPositionY(long ptr, float y);

    private native float getPositionZ(long ptr);

    private native void setPositionZ(long ptr, float pos_z);

    private native float getRotation(long ptr);

    private native void setRotation(long ptr, float r);

    private native float getRotationSkewX(long ptr);

    private native void setRotationSkewX(long ptr, float rotationX);

    private native float getRotationSkewY(long ptr);

    private native void setRotationSkewY(long ptr, float r);

    private native HQuaternion getRotationQuat(long ptr);

    private native void setRotationQuat(long ptr, HQuaternion quat);

    private native float getScale(long ptr);

    private native void setScale(long ptr, float v);

    private native float getScaleX(long ptr);

    private native void setScaleX(long ptr, float s);

    private native float getScaleY(long ptr);

    private native void setScaleY(long ptr, float s);

    private native int getOrder(long ptr);

    private native void setOrder(long ptr, int order);

    private native boolean isVisible(long ptr);

    private native void setVisible(long ptr, boolean visible);

    private native boolean isVisible2(long ptr);

    private native boolean isAncestorsVisible(long ptr);

    private native boolean isAncestorsEnabled(long ptr);

    private native boolean isFlippedX(long ptr);

    private native void setFlippedX(long ptr, boolean flippedX);

    private native boolean isFlippedY(long ptr);

    private native void setFlippedY(long ptr, boolean flippedY);

    private native void setRenderGroup(long ptr, int renderGroup);

    private native int getCameraMask(long ptr);

    private native void setCameraMask(long ptr, int cameraMask);

    private native int getLight2DShadowCasterMask(long ptr);

    private native void setLight2DShadowCasterMask(long ptr, int shadowCasterMask);

    private native float getSkewX(long ptr);

    private native void setSkewX(long ptr, float skew_x);

    private native float getSkewY(long ptr);

    private native void setSkewY(long ptr, float skew_y);

    private native long getAttachedCamera(long ptr);

    private native int getAutoBatchLayer(long ptr);

    private native void setAutoBatchLayer(long ptr, int layer);

    /**
     * Receives the HBlendMethod ordinal.
     */
    private native void setBlendMethod(long ptr, int method);

    private native long getBackground(long ptr);

    private native void setBackground(long ptr, long background);

    private native void setAdditionalTransform(long ptr, HMatrix transform);

    private native boolean isHighlighted(long ptr);

    private native void setHighlighted(long ptr, boolean highlight);

    private native boolean isCascadeOpacityEnabled(long ptr);

    private native void setCascadeOpacityEnabled(long ptr, boolean cascadeOpacityEnabled);

    private native int getOpacity(long ptr);

    private native void setOpacity(long ptr, int opacity);

    private native boolean isCascadeColorEnabled(long ptr);

    private native void setCascadeColorEnabled(long ptr, boolean cascadeColorEnabled);

    private native HColor3B getColor(long ptr);

    private native void setColor(long ptr, HColor3B color);

    private native HBKRectF getBoundingBox(long ptr);

    private native HBKRectF getBoundingBoxInScreen(long ptr);

    private native long getCanvas(long ptr);

    /**
     * The returned handle becomes the HNode given back by deattachFromParent.
     */
    private native long deattachFromParent(long ptr);

    private native void delayDestroy(long ptr);

    private native void delayDeattachFromParent(long ptr);

    private native void clearAllChildren(long ptr);

    private native long getChildByIndex(long ptr, int index);

    private native long findNodeByGUID(long ptr, String guid);

    private native long findNodeByPath(long ptr, String path);

    private native boolean addChild(long ptr, long child);

    private native boolean appendChildToGroup(long ptr, long child, String groupName);

    private native void clearChildrenInGroup(long ptr, String groupName);

    private native long getParent(long ptr);

    private native int getChildrenCount(long ptr);

    private native boolean removeChild(long ptr, long child);

    private native void destroyChild(long ptr, long child);

    private native void clearAllProtectedChildren(long ptr);

    private native void addProtectedChild(long ptr, long child);

    private native void loadEffectConfig(long ptr, String path);

    private native void runConfiguredActions(long ptr);

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    private native HBKSizeF getCustomSize(long ptr);

    /**
     * Returns the handle of the copy, which the public clone wraps as HUIElement.
     */
    private native long clone(long ptr);

    /**
     * Takes no handle, unlike the other instance natives, and its result is returned raw by
     * newObject.
     */
    private native long nativeNew();

    private native void setSizeType(long ptr, int sizeType);

    /**
     * Must return a valid HUISizeType ordinal, because the caller indexes values() with it
     * directly.
     */
    private native int getSizeType(long ptr);

    private native boolean isUseCustomSize(long ptr);

    private native void setUseCustomSize(long ptr, boolean useCustomSize);

    private native HVector2 getSizePercent(long ptr);

    private native void setSizePercent(long ptr, HVector2 scale);

    private native void setPositionType(long ptr, int positionType);

    private native int getPositionType(long ptr);

    /**
     * Native side of selection by string value; the two index-based selection calls follow.
     */
    private native void selectItem(long ptr, String value);

    private native void selectItemByIndex(long ptr, int index);

    private native int getSelectedItemIndex(long ptr);

    private native void setMinSize(long ptr, HBKSizeF size);

    private native HBKSizeF getMinSize(long ptr);

    private native void setLinearLayoutGravity(long ptr, int gravity);

    private native int getLinearLayoutGravity(long ptr);

    private native void setLayoutWeight(long ptr, float weight);

    private native float getLayoutWeight(long ptr);

    private native void setRelativeLayoutAlign(long ptr, int align);

    private native int getRelativeLayoutAlign(long ptr);

    private native void setRelativeLayoutRelativeTo(long ptr, String relativeTo);

    private native String getRelativeLayoutRelativeTo(long ptr);

    private native void invalidLayout(long ptr);

    private native boolean isLayoutDirty(long ptr);

    private native void markLayoutClean(long ptr);

    private native void makeParentLayoutDirty(long ptr);

    private native void setLayoutDirectionRevert(long ptr, boolean reverse);

    private native boolean getLayoutDirectionRevert(long ptr);

    /**
     * Receives both font arguments as Java strings.
     */
    private native void setTitleFont(long ptr, String fontFamilyName, String fontSize);

    private native void clearItemSelectedListeners(long ptr);

    private native int getItemSpacing(long ptr);

    private native void setItemSpacing(long ptr, int spacing);

    /**
     * Receives the direction ordinal, and getDirection below must return an int within the enum's
     * range.
     */
    private native void setDirection(long ptr, int dir);

    private native int getDirection(long ptr);
}
