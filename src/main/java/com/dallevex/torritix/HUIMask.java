/*
 * Wraps a native clipping-mask element behind a Java object that holds only a handle, ptr, which
 * it inherits from HUIElement. Each public method forwards to a private native method of the same
 * name and passes ptr first, so every read or change acts on state held by native code rather than
 * in Java. Node, action and element arguments are sent as their own native handles, with null sent
 * as 0. Enum values are sent as ordinals and read back through values()[index]. Calls that return
 * a handle wrap it in a new Java object every time, so results from separate calls are never the
 * same Java instance.
 */
package com.dallevex.torritix;

/**
 * Adds clipping calls (rect, region, type and a custom stencil) to the element API and
 * reimplements the inherited element methods against its own native bindings. It declares no Java
 * fields of its own, so the handle is its only state.
 */
public class HUIMask extends HUIElement{
    /*
     * Constructor of class HUIMask.<br>
     */
    public HUIMask(long nativePtr) {
        // The superclass stores the handle. No method here checks it for 0, so a wrapper built on
        // a zero handle passes 0 to every native call it makes.
        super(nativePtr);
    }
    /**
     * Effect code of the HUIMask type
     */
    public static int effectCode(){
        // Static, so it needs neither an instance nor a handle. The value comes straight from the
        // static native getEffectCode and is not cached in Java.
        return getEffectCode();
    }
    /**
     * Needs an existing instance. Native create receives this wrapper's handle together with the
     * size, and the returned handle is wrapped in a new HUIMask. ptr is not reassigned, so this
     * object keeps pointing at its original native element.
     */
    public HUIMask create(HBKSizeF sizeF) {
        return new HUIMask(create(ptr, sizeF));
    }

    public HBKRectF getClippingRect() {
        // Returns the HBKRectF built by the native getter, with no conversion or checking in Java.
        return getClippingRect(ptr);
    }

    public HBKRectF getClippingRegion() {
        // The region getter and the clipping-rect getter use separate native entry points. Nothing
        // in Java derives one from the other, so neither should be assumed to mirror the other.
        return getClippingRegion(ptr);
    }

    public void setClippingRegion(HBKRectF region) {
        // The rectangle object is passed as given. A null region is not rejected in Java and
        // reaches the native call unchanged.
        setClippingRegion(ptr, region);
    }

    public HUIClippingType getClippingType() {
        // The native int is mapped to a constant by its position in HUIClippingType. For example,
        // 0 gives NONE, 1 gives STENCIL and 2 gives SCISSOR. A negative value or a value of 3 or
        // more throws ArrayIndexOutOfBoundsException here instead of returning.
        return HUIClippingType.values()[getClippingType(ptr)];
    }

    public void setClippingType(HUIClippingType type) {
        // Sends the constant's ordinal, so SCISSOR goes out as 2. A null type throws
        // NullPointerException before native code is reached.
        setClippingType(ptr, type.ordinal());
    }

    public boolean isClippingEnabled() {
        // Answered entirely by native code. No Java-side flag is kept, so the result is not
        // derived from getClippingType here.
        return isClippingEnabled(ptr);
    }

    public HNode2D getCustomlizedStencil() {
        // Wraps whatever handle comes back, including 0, in a new HNode2D. A caller therefore
        // never gets null and cannot use a null check to tell whether a stencil is set.
        return new HNode2D(getCustomlizedStencil(ptr));
    }

    public void setCustomlizedStencil(HNode2D stencil) {
        // A null stencil is sent as handle 0 instead of throwing. Otherwise the stencil's own
        // handle is passed, and the Java object is not retained by this wrapper.
        setCustomlizedStencil(ptr, (stencil == null) ? 0 : stencil.getNativePtr());
    }

    public void removeCustomlizedStencil() {
        // Uses its own native entry point, separate from setCustomlizedStencil with null. The Java
        // side does not route one call through the other.
        removeCustomlizedStencil(ptr);
    }
    /********************基类方法重写***********************************************************/
    @Override
    public long newObject() {
        // Asks native code for a fresh handle through nativeNew and returns it as is. The result
        // is not stored in ptr and does not depend on this wrapper's current handle.
        return nativeNew();
    }

    @Override
    public boolean addChild(HNode childnode) {
        // The boolean result comes from native addChild. A null child is sent as 0 rather than
        // being rejected in Java.
        return addChild(ptr, (childnode == null) ? 0 : childnode.getNativePtr());
    }

    @Override
    public HNode addChildrenWithConfigPackage(String s) {
        // The returned handle is wrapped as a plain HNode. The Java type is HNode whatever kind of
        // node the config package produced, so subclass methods need a new wrapper of the right
        // class.
        return new HNode(addChildrenWithConfigPackage(ptr, s));
    }

    @Override
    public void loadEffectConfig(String name) {
        // Passes the name string unchanged. The native parameter is called configPackage, so the
        // string is handed over as a package reference without being checked in Java.
        loadEffectConfig(ptr, name);
    }

    @Override
    public void clearAllChildren() {
        clearAllChildren(ptr);

    }

    @Override
    public void destroy() {
        // ptr is left unchanged after this call, so any later method on this wrapper still sends
        // the same handle to native code.
        destroy(ptr);
    }

    @Override
    public void delayDestroy() {
        // Uses a separate native entry point from destroy. Like destroy, it leaves ptr in place.
        delayDestroy(ptr);
    }

    @Override
    public void addProtectedChild(HNode childnode) {
        // Adds through the protected-child native entry point rather than addChild, and returns
        // nothing, unlike addChild. A null child is sent as 0.
        addProtectedChild(ptr, (childnode == null) ? 0 : childnode.getNativePtr());
    }

    @Override
    public boolean removeChild(HNode childnode) {
        // A null child is sent as 0. The boolean answer is whatever native removeChild reports.
        return removeChild(ptr, (childnode == null) ? 0 : childnode.getNativePtr());
    }

    @Override
    public void clearAllProtectedChildren() {
        // Clears through its own native call and does not go through clearAllChildren.
        clearAllProtectedChildren(ptr);
    }

    @Override
    public void destroyChild(HNode childnode) {
        // A null child is sent as 0. Unlike removeChild, this method has no return value for the
        // caller to check.
        destroyChild(ptr, (childnode == null) ? 0 : childnode.getNativePtr());

    }

    @Override
    public HNode findNodeByGUID(String guid) {
        // The handle found for the GUID, including 0, is always wrapped in a new HNode, so the
        // result is never null.
        return new HNode(findNodeByGUID(ptr, guid));
    }

    @Override
    public HNode findNodeByPath(String path) {
        // Like findNodeByGUID, the result is always a new HNode, never null, and its type is the
        // base HNode.
        return new HNode(findNodeByPath(ptr, path));
    }

    @Override
    public HNode getParent() {
        // Wraps the parent handle as a base HNode. For the parent as an element,
        // getUIElementParent calls a different native method.
        return new HNode(getParent(ptr));
    }

    @Override
    public HNode deattachFromParent() {
        // Returns the handle that native code reports, wrapped as an HNode. This wrapper's own ptr
        // is not changed by detaching.
        return new HNode(deattachFromParent(ptr));
    }

    @Override
    public void delayDeattachFromParent() {
        // Deferred variant with no return value, unlike deattachFromParent, which returns a
        // wrapped handle.
        delayDeattachFromParent(ptr);
    }

    @Override
    public boolean appendChildToGroup(HNode childnode, String group) {
        // A null child is sent as 0, and the group name string is passed unchanged. The boolean
        // comes from native code.
        return appendChildToGroup(ptr, (childnode == null) ? 0 : childnode.getNativePtr(), group);
    }

    @Override
    public void clearChildrenInGroup(String group) {
        clearChildrenInGroup(ptr, group);
    }

    @Override
    public int getChildrenCount() {
        // The count comes from native code on every call and is not cached. Pair it with
        // getChildByIndex to walk the children.
        return getChildrenCount(ptr);
    }

    @Override
    public void makeParentLayoutDirty() {
        makeParentLayoutDirty(ptr);

    }

    @Override
    public HUIElement getUIElementParent() {
        // Wrapped as HUIElement, not as the parent's own subclass. The result is never null, even
        // when the handle is 0.
        return new HUIElement(getUIElementParent(ptr));
    }

    @Override
    public HNode getChildByIndex(int index) {
        // The index is passed without a bounds check in Java, so range handling is left to native
        // code. The result is always a new base HNode wrapper.
        return new HNode(getChildByIndex(ptr, index));
    }

    @Override
    public void reset() {
        reset(ptr);
    }

    @Override
    public void cleanup() {
        cleanup(ptr);
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        // Passes the flag straight to native code. No Java-side listener or callback state is
        // touched.
        enableLifeCircleCallback(ptr, enable);
    }

    @Override
    public HUIElement clone(){
        // Returns an HUIElement wrapper around the cloned handle, not an HUIMask. Clipping methods
        // on the copy therefore need a new HUIMask built from that handle.
        return new HUIElement(clone(ptr));
    }

    @Override
    public HBKSizeF getContentSize() {
        // The content-size and custom-size getters call separate natives. isUseCustomSize reports
        // which one is in use, as decided by native code.
        return getContentSize(ptr);
    }

    @Override
    public HBKSizeF getCustomSize() {
        return getCustomSize(ptr);
    }

    @Override
    public boolean isUseCustomSize() {
        return isUseCustomSize(ptr);
    }

    @Override
    public HVector2 getAnchorPoint() {
        return getAnchorPoint(ptr);
    }

    @Override
    public HVector2 getAnchorPointInPoints() {
        return getAnchorPointInPoints(ptr);
    }

    @Override
    public void setContentSize(HBKSizeF sizeF) {
        setContentSize(ptr, sizeF);
    }

    @Override
    public void setUseCustomSize(boolean use) {
        setUseCustomSize(ptr, use);
    }

    @Override
    public void setAnchorPoint(HVector2 pt) {
        // The HVector2 object is passed to native code as given, with no copy or null check in
        // Java.
        setAnchorPoint(ptr, pt);
    }

    @Override
    public void setHighlighted(boolean b) {
        setHighlighted(ptr, b);
    }

    @Override
    public boolean isHighlighted() {
        return isHighlighted(ptr);
    }

    @Override
    public void setEnabled(boolean b) {
        setEnabled(ptr, b);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled(ptr);
    }

    @Override
    public boolean isAncestorsEnabled() {
        return isAncestorsEnabled(ptr);
    }

    @Override
    public boolean isForceInterceptTouchEvent() {
        return isForceInterceptTouchEvent(ptr);
    }

    @Override
    public void setForceInterceptTouchEvent(boolean isforce) {
        setForceInterceptTouchEvent(ptr, isforce);
    }

    @Override
    public void clearTouchEventListener() {
        clearTouchEventListener(ptr);
    }

    @Override
    public void clearClickEventListener() {
        clearClickEventListener(ptr);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    @Override
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType type,
                                              HUIElement source, float x, float y) {
        // The event type goes out as its HUITouchEventType ordinal, so reordering that enum
        // changes the value native code receives. A null source is sent as 0. x and y fill the
        // natives' worldX and worldY parameters.
        return processInterceptTouchEvent(ptr, type.ordinal(),(source == null) ? 0 : source.getNativePtr(), x, y);
    }

    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType type, HUIElement source, float x, float y) {
        // Same argument mapping as processInterceptTouchEvent: type by ordinal, a null source as
        // 0, and x and y as world coordinates.
        return propagateTouchEvent(ptr, type.ordinal(),(source == null) ? 0 : source.getNativePtr(), x, y);
    }

    @Override
    public boolean processTouchMove(float x, float y, int pointerId) {
        // The pointer id and coordinates are forwarded untouched. Note the argument order x, y,
        // pointerId, which the native declaration also follows.
        return processTouchMove(ptr,x,y,pointerId);
    }

    @Override
    public boolean processTouchBegin(float x, float y, int pointerId) {
        return processTouchBegin(ptr,x,y,pointerId);
    }

    @Override
    public boolean processTouchEnd(float x, float y, int pointerId) {
        return processTouchEnd(ptr,x,y,pointerId);
    }

    @Override
    public String getName() {
        // The string comes from native code on each call and is not held in Java.
        return getName(ptr);
    }

    @Override
    public void setName(String name) {
        setName(ptr,name);
    }

    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    @Override
    public HVector2 getPosition() {
        // The 2D getter, getPosition3D and the per-axis getters each call a separate native
        // method. None is computed in Java from another.
        return getPosition(ptr);
    }

    @Override
    public HVector3 getPosition3D() {
        return getPosition3D(ptr);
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
    public void setPositionX(float x) {
        setPositionX(ptr, x);
    }

    @Override
    public void setPositionY(float y) {
        setPositionY(ptr, y);
    }

    @Override
    public void setPosition(HVector2 position) {
        setPosition(ptr, position);
    }

    @Override
    public void setPosition3D(HVector3 position) {
        setPosition3D(ptr, position);
    }

    @Override
    public float getPositionZ() {
        return getPositionZ(ptr);
    }

    @Override
    public void setPositionZ(float positionZ) {
        setPositionZ(ptr, positionZ);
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
    public void setScaleX(float scaleX) {
        setScaleX(ptr, scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        setScaleY(ptr, scaleY);
    }

    @Override
    public float getScale() {
        // The single-scale getter calls its own native method and is not computed in Java from
        // getScaleX and getScaleY.
        return getScale(ptr);
    }

    @Override
    public void setScale(float scale) {
        setScale(ptr, scale);
    }

    @Override
    public float getRotation() {
        return getRotation(ptr);
    }

    @Override
    public void setRotation(float rotation) {
        setRotation(ptr, rotation);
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
    public void setRotationSkewX(float skewX) {
        setRotationSkewX(ptr, skewX);
    }

    @Override
    public void setRotationSkewY(float skewY) {
        setRotationSkewY(ptr, skewY);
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
    public void setSkewX(float skewX) {
        setSkewX(ptr, skewX);
    }

    @Override
    public void setSkewY(float skewY) {
        setSkewY(ptr, skewY);
    }

    @Override
    public HQuaternion getRotationQuat() {
        return getRotationQuat(ptr);
    }

    @Override
    public void setRotationQuat(HQuaternion quaternion) {
        setRotationQuat(ptr, quaternion);
    }

    @Override
    public HMatrix getNodeToParentTransform() {
        // Each of the four transform getters calls a separate native method. Java does not invert
        // or multiply matrices to derive one from another.
        return getNodeToParentTransform(ptr);
    }

    @Override
    public HMatrix getNodeToWorldTransform() {
        return getNodeToWorldTransform(ptr);
    }

    @Override
    public HMatrix getParentToNodeTransform() {
        return getParentToNodeTransform(ptr);
    }

    @Override
    public HMatrix getWorldToNodeTransform() {
        return getWorldToNodeTransform(ptr);
    }

    @Override
    public void setAdditionalTransform(HMatrix transform) {
        // The matrix object is passed as given. Java keeps no record of it, so it can only be read
        // back through native calls.
        setAdditionalTransform(ptr, transform);
    }

    @Override
    public float getLeftBoundary() {
        return getLeftBoundary(ptr);
    }

    @Override
    public float getRightBoundary() {
        return getRightBoundary(ptr);
    }

    @Override
    public float getTopBoundary() {
        return getTopBoundary(ptr);
    }

    @Override
    public float getBottomBoundary() {
        return getBottomBoundary(ptr);
    }

    @Override
    public boolean isVisible2() {
        // isVisible2 and isVisible are separate native entry points. Neither is defined in Java in
        // terms of the other.
        return isVisible2(ptr);
    }


    @Override
    public boolean isVisible() {
        return isVisible(ptr);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisible(ptr, visible);
    }

    @Override
    public boolean isAncestorsVisible() {
        return isAncestorsVisible(ptr);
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
    public void setFlippedX(boolean flippedX) {
        setFlippedX(ptr, flippedX);
    }

    @Override
    public void setFlippedY(boolean flippedY) {
        setFlippedY(ptr, flippedY);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return isIgnoreAnchorPointForPosition(ptr);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean b) {
        setIgnoreAnchorPointForPosition(ptr,b);
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        setTouchEnabled(ptr, enabled);
    }

    @Override
    public boolean isTouchEnabled() {
        return isTouchEnabled(ptr);
    }

    @Override
    public HVector2 getSizePercent() {
        return getSizePercent(ptr);
    }

    @Override
    public HVector2 getTouchBeganPosition() {
        return getTouchBeganPosition(ptr);
    }

    @Override
    public HVector2 getTouchMovePosition() {
        return getTouchMovePosition(ptr);
    }

    @Override
    public HVector2 getTouchEndPosition() {
        return getTouchEndPosition(ptr);
    }

    @Override
    public HVector2 getPositionPercent() {
        return getPositionPercent(ptr);
    }

    @Override
    public HVector4 getLayoutMargin() {
        return getLayoutMargin(ptr);
    }

    @Override
    public HUILinearLayoutGravity getLinearLayoutGravity() {
        // The int is mapped to a constant by position in HUILinearLayoutGravity. A value outside 0
        // to values().length - 1 throws ArrayIndexOutOfBoundsException.
        return HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    @Override
    public HVector2 getPositionNormalized() {
        return getPositionNormalized(ptr);
    }

    @Override
    public HUISizeType getSizeType() {
        // Same positional mapping into HUISizeType, with the same exception for an out-of-range
        // index.
        return HUISizeType.values()[getSizeType(ptr)];
    }

    @Override
    public HUIPositionType getPositionType() {
        // Same positional mapping into HUIPositionType. Keep the constant order in step with the
        // native values.
        return HUIPositionType.values()[getPositionType(ptr)];
    }

    @Override
    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    @Override
    public float getLayoutWeight() {
        return getLayoutWeight(ptr);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    @Override
    public void setSizePercent(HVector2 sizePercent) {
        setSizePercent(ptr, sizePercent);
    }

    @Override
    public void setPositionPercent(HVector2 positionPercent) {
        setPositionPercent(ptr, positionPercent);
    }

    @Override
    public void setLayoutMargin(float leftMargin, float topMargin, float rightMargin, float bottomMargin) {
        // The four margins are passed in the order left, top, right, bottom as separate floats.
        // The getter returns them packed in a single HVector4.
        setLayoutMargin(ptr, leftMargin, topMargin, rightMargin, bottomMargin);
    }

    @Override
    public void setPositionNormalized(HVector2 positionNormalized) {
        setPositionNormalized(ptr, positionNormalized);
    }

    @Override
    public void setLinearLayoutGravity(HUILinearLayoutGravity LinearLayoutGravity) {
        // Sends the ordinal. A null gravity throws NullPointerException before the native call.
        setLinearLayoutGravity(ptr, LinearLayoutGravity.ordinal());
    }

    @Override
    public void setLayoutWeight(float layoutWeight) {
        setLayoutWeight(ptr, layoutWeight);
    }

    @Override
    public void setSizeType(HUISizeType sizeType) {
        // Sends the HUISizeType ordinal, the same value getSizeType maps back by position.
        setSizeType(ptr, sizeType.ordinal());
    }

    @Override
    public void setPositionType(HUIPositionType positionType) {
        // Sends the HUIPositionType ordinal. A null argument throws NullPointerException.
        setPositionType(ptr, positionType.ordinal());
    }

    @Override
    public void setLight2DShadowCasterMask(int mask) {
        setLight2DShadowCasterMask(ptr, mask);
    }

    @Override
    public void setRelativeLayoutRelativeTo(String relativeLayoutRelativeTo) {
        setRelativeLayoutRelativeTo(ptr, relativeLayoutRelativeTo);
    }

    @Override
    public HUIRelativeAlign getRelativeLayoutAlign() {
        // Positional mapping into HUIRelativeAlign, matching the ordinal sent by
        // setRelativeLayoutAlign.
        return HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    @Override
    public void setRelativeLayoutAlign(HUIRelativeAlign relativeLayoutAlign) {
        // Sends the ordinal, so HUIRelativeAlign's constant order is part of the contract with
        // native code.
        setRelativeLayoutAlign(ptr, relativeLayoutAlign.ordinal());
    }

    @Override
    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    @Override
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    @Override
    public void setPropagateTouchEvents(boolean isPropagate) {
        setPropagateTouchEvents(ptr, isPropagate);
    }

    @Override
    public boolean isPropagateTouchEvents() {
        return isPropagateTouchEvents(ptr);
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
    public void removeMouseWheelEventsListener() {
        removeMouseWheelEventsListener(ptr);
    }

    @Override
    public void removeKeyEventsListener() {
        removeKeyEventsListener(ptr);
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    @Override
    public int getCameraMask() {
        return getCameraMask(ptr);
    }

    @Override
    public void setCameraMask(int mask) {
        setCameraMask(ptr, mask);
    }

    @Override
    public void setOpacity(int opacity) {
        // The int is passed unchanged. No clamping or range check is done in Java.
        setOpacity(ptr, opacity);
    }

    @Override
    public int getOpacity() {
        return getOpacity(ptr);
    }

    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled) {
        setCascadeOpacityEnabled(ptr, cascadeOpacityEnabled);
    }

    @Override
    public boolean isCascadeOpacityEnabled() {
        return isCascadeOpacityEnabled(ptr);
    }

    @Override
    public int getNumberOfRunningActions() {
        return getNumberOfRunningActions(ptr);
    }

    @Override
    public HAction getActionByTag(int tag) {
        // The action handle is always wrapped in a new HAction, even when it is 0, so the result
        // is never null.
        return new HAction(getActionByTag(ptr, tag));
    }

    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        return getNumberOfRunningActionsByTag(ptr, tag);
    }

    @Override
    public void runAction(HAction action) {
        // A null action is sent as 0. The action's own handle is passed, and this wrapper does not
        // keep the HAction object.
        runAction(ptr, (action == null) ? 0 : action.getNativePtr());
    }

    @Override
    public void stopAction(HAction action) {
        // A null action is sent as 0, the same as in runAction.
        stopAction(ptr, (action == null) ? 0 : action.getNativePtr());
    }

    @Override
    public void stopActionByTag(int tag) {
        stopActionByTag(ptr, tag);
    }

    @Override
    public void stopActionsByFlags(int flags) {
        stopActionsByFlags(ptr, flags);
    }

    @Override
    public void stopAllActionsByTag(int tag) {
        stopAllActionsByTag(ptr, tag);
    }

    @Override
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    @Override
    public HColor3B getColor() {
        return getColor(ptr);
    }

    @Override
    public void setColor(HColor3B color) {
        // The color object goes to native code as given.
        setColor(ptr, color);
    }

    @Override
    public boolean isCascadeColorEnabled() {
        return isCascadeColorEnabled(ptr);
    }

    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnabled) {
        setCascadeColorEnabled(ptr, cascadeColorEnabled);
    }

    @Override
    public boolean hitTest(HVector2 pt) {
        // The point is passed as given. The hit decision is made entirely in native code.
        return hitTest(ptr, pt);
    }

    @Override
    public void setRenderGroup(int renderGroup) {
        setRenderGroup(ptr, renderGroup);
    }

    @Override
    public HCamera getAttachedCamera() {
        // The camera handle is always wrapped in a new HCamera, never null.
        return new HCamera(getAttachedCamera(ptr));
    }

    @Override
    public void setBlendMethod(HNode2D.HBlendMethod method) {
        // Sends the HNode2D.HBlendMethod ordinal. A null method throws NullPointerException.
        setBlendMethod(ptr, method.ordinal());
    }

    @Override
    public HBKRectF getBoundingBox() {
        return getBoundingBox(ptr);
    }

    @Override
    public HVector2 convertToNodeSpace(HVector2 worlPoint) {
        // The parameter name worlPoint is also used by the native declaration. The point is
        // converted by native code and returned as a new HVector2 from that call.
        return convertToNodeSpace(ptr, worlPoint);
    }

    @Override
    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return convertToWorldSpace(ptr, nodePoint);
    }

    @Override
    public HCanvas getCanvas() {
        // The canvas handle is always wrapped in a new HCanvas, never null.
        return new HCanvas(getCanvas(ptr));
    }

    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return getBoundingBoxInScreen(ptr);
    }

    @Override
    public void runConfiguredActions() {
        runConfiguredActions(ptr);
    }

    @Override
    public void updateCustomParameter(String key, String value) {
        // The key and value strings are passed together, unchanged and unchecked.
        updateCustomParameter(ptr, key, value);
    }
    /***********************native方法*******************************************************/
    private native HBKSizeF getContentSize(long ptr);

    /**
     * Every native below takes the element handle as its first argument. Each parameter list forms
     * part of its JNI signature, so changing a declaration requires the matching native change.
     */
    private native HBKSizeF getCustomSize(long ptr);

    private native boolean isUseCustomSize(long ptr);

    private native HVector2 getAnchorPoint(long ptr);

    private native HVector2 getAnchorPointInPoints(long ptr);

    private native void setContentSize(long ptr, HBKSizeF size);

    private native void setUseCustomSize(long ptr, boolean userCustomSize);

    private native void setAnchorPoint(long ptr, HVector2 anchorPoint);

    private native void setHighlighted(long ptr, boolean isHighlighted);

    private native boolean isHighlighted(long ptr);

    private native void setEnabled(long ptr, boolean isEnabled);

    private native boolean isEnabled(long ptr);

    private native boolean isAncestorsEnabled(long ptr);

    private native boolean isForceInterceptTouchEvent(long ptr);

    private native void setForceInterceptTouchEvent(long ptr, boolean isForced);

    private native void clearTouchEventListener(long ptr);

    private native void clearClickEventListener(long ptr);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native boolean processInterceptTouchEvent(long ptr, int type, long source, float worldX, float worldY);

    private native boolean propagateTouchEvent(long ptr, int type, long source, float worldX, float worldY);

    private native boolean processTouchMove(long ptr, float x, float y, int pointerId);

    private native boolean processTouchEnd(long ptr, float x, float y, int pointerId);

    private native boolean processTouchBegin(long ptr, float x, float y, int pointerId);

    private native String getName(long ptr);

    private native void setName(long ptr, String name);

    private native boolean isMarkDestroyed(long ptr);

    private native HVector2 getPosition(long ptr);

    private native HVector3 getPosition3D(long ptr);

    private native float getPositionX(long ptr);

    private native float getPositionY(long ptr);

    private native void setPositionX(long ptr, float x);

    private native void setPositionY(long ptr, float y);

    private native void setPosition(long ptr, HVector2 position);

    private native void setPosition3D(long ptr, HVector3 position);

    private native float getPositionZ(long ptr);

    private native void setPositionZ(long ptr, float positionZ);

    private native float getScaleX(long ptr);

    private native float getScaleY(long ptr);

    private native void setScaleX(long ptr, float scaleX);

    private native void setScaleY(long ptr, float scaleY);

    private native float getScale(long ptr);

    private native void setScale(long ptr, float scale);

    private native float getRotation(long ptr);

    private native void setRotation(long ptr, float rotation);

    private native float getRotationSkewX(long ptr);

    private native float getRotationSkewY(long ptr);

    private native void setRotationSkewX(long ptr, float skewX);

    private native void setRotationSkewY(long ptr, float skewY);

    private native float getSkewX(long ptr);

    private native float getSkewY(long ptr);

    private native void setSkewX(long ptr, float skewX);

    private native void setSkewY(long ptr, float skewY);

    private native HQuaternion getRotationQuat(long ptr);

    private native void setRotationQuat(long ptr, HQuaternion quaternion);

    private native HMatrix getNodeToParentTransform(long ptr);

    private native HMatrix getNodeToWorldTransform(long ptr);

    private native HMatrix getParentToNodeTransform(long ptr);

    private native HMatrix getWorldToNodeTransform(long ptr);

    private native void setAdditionalTransform(long ptr, HMatrix transform);

    private native float getLeftBoundary(long ptr);

    private native float getRightBoundary(long ptr);

    private native float getTopBoundary(long ptr);

    private native float getBottomBoundary(long ptr);

    private native boolean isVisible2(long ptr);

    private native boolean isVisible(long ptr);

    private native void setVisible(long ptr, boolean visible);

    private native boolean isAncestorsVisible(long ptr);

    private native boolean isFlippedX(long ptr);

    private native boolean isFlippedY(long ptr);

    private native void setFlippedX(long ptr, boolean flippedX);

    private native void setFlippedY(long ptr, boolean flippedY);

    private native boolean isIgnoreAnchorPointForPosition(long ptr);

    private native void setIgnoreAnchorPointForPosition(long ptr, boolean b);

    private native void setTouchEnabled(long ptr, boolean enabled);

    private native boolean isTouchEnabled(long ptr);

    private native HVector2 getSizePercent(long ptr);

    private native HVector2 getTouchBeganPosition(long ptr);

    private native HVector2 getTouchMovePosition(long ptr);

    private native HVector2 getTouchEndPosition(long ptr);

    private native HVector2 getPositionPercent(long ptr);

    private native HVector4 getLayoutMargin(long ptr);

    private native int getLinearLayoutGravity(long ptr);

    private native HVector2 getPositionNormalized(long ptr);

    private native int getSizeType(long ptr);

    private native int getPositionType(long ptr);

    private native int getLight2DShadowCasterMask(long ptr);

    private native float getLayoutWeight(long ptr);

    private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);

    private native void setSizePercent(long ptr, HVector2 sizePercent);

    private native void setPositionPercent(long ptr, HVector2 positionPercent);

    private native void setLayoutMargin(long ptr, float leftMargin, float topMargin, float rightMargin, float bottomMargin);

    private native void setPositionNormalized(long ptr, HVector2 positionNormalized);

    private native void setLinearLayoutGravity(long ptr, int linearLayoutGravity);

    private native void setLayoutWeight(long ptr, float layoutWeight);

    private native void setSizeType(long ptr, int sizeType);

    private native void setPositionType(long ptr, int positionType);

    private native void setLight2DShadowCasterMask(long ptr, int mask);

    private native void setRelativeLayoutRelativeTo(long ptr, String relativeLayoutRelativeTo);

    private native int getRelativeLayoutAlign(long ptr);

    private native void setRelativeLayoutAlign(long ptr, int relativeLayoutAlign);

    private native String getRelativeLayoutRelativeTo(long ptr);

    private native void removeTouchEventsListener(long ptr);

    private native void setPropagateTouchEvents(long ptr, boolean isPropagate);

    private native boolean isPropagateTouchEvents(long ptr);

    private native void setOrder(long ptr, int order);

    private native int getOrder(long ptr);

    private native int getAutoBatchLayer(long ptr);

    private native void setAutoBatchLayer(long ptr, int layer);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void removeKeyEventsListener(long ptr);

    private native String getClassName(long ptr);

    private native int getCameraMask(long ptr);

    private native void setCameraMask(long ptr, int mask);

    private native void setOpacity(long ptr, int opacity);

    private native int getOpacity(long ptr);

    private native void setCascadeOpacityEnabled(long ptr, boolean cascadeOpacityEnabled);

    private native boolean isCascadeOpacityEnabled(long ptr);

    private native int getNumberOfRunningActions(long ptr);

    /**
     * Returns a raw handle. The public getActionByTag wraps it in an HAction.
     */
    private native long getActionByTag(long ptr, int tag);

    private native int getNumberOfRunningActionsByTag(long ptr, int tag);

    private native void runAction(long ptr, long actionPtr);

    private native void stopAction(long ptr, long actionPtr);

    private native void stopActionByTag(long ptr, int tag);

    private native void stopActionsByFlags(long ptr, int flags);

    private native void stopAllActionsByTag(long ptr, int tag);

    private native void stopAllActions(long ptr);

    private native HColor3B getColor(long ptr);

    private native void setColor(long ptr, HColor3B color);

    private native boolean isCascadeColorEnabled(long ptr);

    private native void setCascadeColorEnabled(long ptr, boolean cascadeColorEnabled);

    /**
     * Takes the existing handle plus the size and returns a new raw handle. The public create
     * turns it into an HUIMask.
     */
    private native long create(long ptr, HBKSizeF sizef);

    private native boolean hitTest(long ptr, HVector2 pt);

    private native void setRenderGroup(long ptr, int renderGroup);

    private native long getAttachedCamera(long ptr);

    private native void setBlendMethod(long ptr, int method);

    private native HBKRectF getBoundingBox(long ptr);

    private native HVector2 convertToNodeSpace(long ptr, HVector2 worlPoint);

    private native HVector2 convertToWorldSpace(long ptr, HVector2 nodePoint);

    private native long getCanvas(long ptr);

    private native HBKRectF getBoundingBoxInScreen(long ptr);

    private native void runConfiguredActions(long ptr);

    private native long clone(long ptr);

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    private native void activate(long ptr);

    private native void deactivate(long ptr);

    private native boolean isActivated(long ptr);

    private native void cleanup(long ptr);

    private native void reset(long ptr);

    private native long getChildByIndex(long ptr, int index);

    private native long getUIElementParent(long ptr);

    private native void makeParentLayoutDirty(long ptr);

    private native int getChildrenCount(long ptr);

    private native void clearChildrenInGroup(long ptr, String group);

    private native boolean appendChildToGroup(long ptr, long child, String groupName);

    private native void delayDeattachFromParent(long ptr);

    private native long deattachFromParent(long ptr);

    private native long getParent(long ptr);

    private native long findNodeByPath(long ptr, String path);

    private native long findNodeByGUID(long ptr, String guid);

    private native void destroyChild(long ptr, long child);

    private native void clearAllProtectedChildren(long ptr);

    private native boolean removeChild(long ptr, long child);

    private native void addProtectedChild(long ptr, long child);

    private native void delayDestroy(long ptr);

    private native void destroy(long ptr);

    private native void clearAllChildren(long ptr);

    private native void loadEffectConfig(long ptr, String configPackage);

    private native long addChildrenWithConfigPackage(long ptr, String configpackage);

    private native boolean addChild(long ptr, long child);

    private native HBKRectF getClippingRect(long ptr);

    private native HBKRectF getClippingRegion(long ptr);

    private native void setClippingRegion(long ptr, HBKRectF region);

    /**
     * Returns the clipping type as an int that getClippingType indexes into
     * HUIClippingType.values().
     */
    private native int getClippingType(long ptr);

    private native void setClippingType(long ptr, int type);

    private native boolean isClippingEnabled(long ptr);

    private native long getCustomlizedStencil(long ptr);

    /**
     * Receives 0 when the public setter is given null.
     */
    private native void setCustomlizedStencil(long ptr, long stencil);

    private native void removeCustomlizedStencil(long ptr);

    private native void updateCustomParameter(long ptr, String key, String value);

    /**
     * The only instance native here with no handle parameter, so it does not depend on ptr.
     */
    private native long nativeNew();

    /**
     * Static native behind effectCode, callable without any instance.
     */
    private static native int getEffectCode();

    /**
     * The ordinals of these constants are the ints exchanged with getClippingType and
     * setClippingType: NONE is 0, STENCIL is 1 and SCISSOR is 2. Adding, removing or reordering
     * constants changes which native value each one maps to.
     */
    public enum HUIClippingType {
        HUICLIPPINGTYPE_NONE,
        HUICLIPPINGTYPE_STENCIL,
        HUICLIPPINGTYPE_SCISSOR
    }
}
