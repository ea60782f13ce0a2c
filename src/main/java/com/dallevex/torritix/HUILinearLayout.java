/*
 * Exposes a natively implemented linear layout to Java. Each instance holds a native handle in the
 * inherited ptr field, and every instance method except newObject forwards its arguments, with
 * that handle prepended, to a private native method of the same name. Wrapper arguments are
 * reduced to their native handles, with null sent as 0, and enums cross the boundary as ordinals
 * and are rebuilt on return by indexing values(). Returned handles are wrapped in fresh HNode,
 * HUIElement, HCamera, HCanvas, HAction or HUILinearLayout objects, while vectors, sizes,
 * rectangles, matrices and colors come back as objects built by native code. This class keeps no
 * state beyond the handle, so any layout, activation or lifetime state these calls read or change
 * lives in native code.
 */
package com.dallevex.torritix;

public class HUILinearLayout extends HUIBaseLayout {

    /**
     * Crosses to native code by ordinal, so HORIZONTAL is sent as 0 and VERTICAL as 1. Inserting
     * or reordering constants changes which direction the native layout receives. getDirection
     * indexes values() with the native integer, so any order change also changes what it reports.
     */
    public enum HUILinearLayoutDirection {
        HUILINEARLAYOUT_DIRECTION_HORIZONTAL,
        HUILINEARLAYOUT_DIRECTION_VERTICAL,
    }


    /**
     * Wraps an existing native object without creating or checking it; the handle goes straight to
     * HUIBaseLayout and is then read back as ptr. Passing 0 gives a wrapper whose instance calls
     * all send a 0 handle to native code.
     */
    public HUILinearLayout(long cNativePtr) {
        super(cNativePtr);
    }

    /**
     * Static, so it needs neither an instance nor a handle; it returns whatever integer the static
     * native getEffectCode reports.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * activate, deactivate and isActivated only forward the handle; any activation state they
     * share is held natively, not in this wrapper.
     */
    @Override
    public void activate() {
        activate(ptr);
    }

    /**
     * A null child is sent as handle 0 instead of raising NullPointerException in Java. The
     * boolean comes straight from native code unchanged.
     */
    @Override
    public boolean addChild(HNode child) {
        return addChild(ptr,child == null ? 0 : child.getNativePtr());
    }

    /**
     * The JSON string is passed untouched, and Java does no parsing or validation. The returned
     * handle is always wrapped in a new HNode, so the result is never null.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String configJson) {
        return new HNode(addChildrenWithConfigPackage(ptr,configJson));
    }

    /**
     * Uses the same null-to-0 conversion as addChild, but reports no result back to Java.
     */
    @Override
    public void addProtectedChild(HNode target) {
        addProtectedChild(ptr,target == null ? 0 : target.getNativePtr());
    }

    /**
     * The child is reduced to its handle, 0 when null, and groupName is passed as is.
     * clearChildrenInGroup takes the same kind of group name string, and the native boolean is
     * returned unchanged.
     */
    @Override
    public boolean appendChildToGroup(HNode child, String groupName) {
        return appendChildToGroup(ptr,child == null ? 0 : child.getNativePtr(),groupName);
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

    @Override
    public void clearChildrenInGroup(String groupName) {
        clearChildrenInGroup(ptr,groupName);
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
     * The copy is wrapped as HUIElement, not HUILinearLayout, so direction and padding accessors
     * are not reachable on the result. To reach them, pass the result's getNativePtr() value to
     * the HUILinearLayout constructor.
     */
    @Override
    public HUIElement clone() {
        return new HUIElement(clone(ptr));
    }

    /**
     * The point object itself goes to native code, and the returned vector is whatever native code
     * builds. No conversion arithmetic runs in Java, here or in convertToWorldSpace.
     */
    @Override
    public HVector2 convertToNodeSpace(HVector2 worldPoint) {
        return convertToNodeSpace(ptr,worldPoint);
    }

    @Override
    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return convertToWorldSpace(ptr,nodePoint);
    }

    /**
     * An instance method even though it yields a new layout. It sends this object's handle, the
     * direction ordinal and the size, then wraps the returned handle in a new HUILinearLayout. For
     * example, VERTICAL is sent as 1. A null direction throws NullPointerException at ordinal()
     * before any native call, while a null size is passed through.
     */
    public HUILinearLayout create(HUILinearLayoutDirection direction, HBKSizeF size) {
        return new HUILinearLayout(create(ptr,direction.ordinal(),size));
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    /**
     * Wraps the native result in a new HNode. delayDeattachFromParent below returns nothing, so
     * only this form gives a node wrapper back.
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
     * Like destroy, this only forwards the handle; neither method changes ptr on the Java side.
     */
    @Override
    public void delayDestroy() {
        delayDestroy(ptr);
    }

    @Override
    public void destroy() {
        destroy(ptr);
    }

    /**
     * A null child is sent as handle 0; the call returns nothing, so Java cannot tell whether
     * anything was destroyed.
     */
    @Override
    public void destroyChild(HNode child) {
        destroyChild(ptr,child == null ? 0 : child.getNativePtr());
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr,enable);
    }

    /**
     * Each lookup wraps the native result in a new HNode, so repeated lookups of one node give
     * distinct Java objects and == cannot compare them. The result is never null, because a
     * wrapper is built for whatever handle comes back.
     */
    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr,guid));
    }

    /**
     * Uses the same wrapping rule as findNodeByGUID: a fresh, non-null HNode on every call,
     * whatever the path string resolves to natively.
     */
    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr,path));
    }

    /**
     * The tag is the same integer that stopActionByTag, stopAllActionsByTag and
     * getNumberOfRunningActionsByTag accept. The result is always a new HAction wrapper, never
     * null.
     */
    @Override
    public HAction getActionByTag(int actionId) {
        return new HAction(getActionByTag(ptr,actionId));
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
     * Always returns a new HCamera built from the native handle, so a missing camera is not
     * signalled by null here.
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
     * Wraps the native background handle as a new HUIElement. setBackground sends an HUIElement's
     * handle the other way, or 0 when given null.
     */
    @Override
    public HUIElement getBackground() {
        return new HUIElement(getBackground(ptr));
    }

    @Override
    public float getBottomBoundary() {
        return getBottomBoundary(ptr);
    }

    /**
     * The four per-side padding getters each read one value from native code. setPadding writes
     * all four in a single call, and the per-side setters write one each.
     */
    public float getBottomPadding() {
        return getBottomPadding(ptr);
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

    @Override
    public HCanvas getCanvas() {
        return new HCanvas(getCanvas(ptr));
    }

    /**
     * Java does no bounds check against getChildrenCount. The index goes straight to native code,
     * and the result is always wrapped in a new HNode.
     */
    @Override
    public HNode getChildByIndex(int idx) {
        return new HNode(getChildByIndex(ptr,idx));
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

    /**
     * Maps the native integer back by its position in the enum, so 0 gives HORIZONTAL and 1 gives
     * VERTICAL. Any other value throws ArrayIndexOutOfBoundsException from indexing values(),
     * which returns a new array on each call.
     */
    public HUILinearLayoutDirection getDirection() {
        return HUILinearLayoutDirection.values()[getDirection(ptr)];
    }

    /**
     * Paired with setLayoutDirectionRevert; the boolean crosses in both directions unchanged.
     */
    public boolean getLayoutDirectionRevert() {
        return getLayoutDirectionRevert(ptr);
    }

    /**
     * Comes back as one HVector4, although setLayoutMargin takes four separate floats forwarded in
     * the order margin0 to margin3.
     */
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

    public float getLeftPadding() {
        return getLeftPadding(ptr);
    }

    @Override
    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    /**
     * Uses the same ordinal lookup as getDirection, on HUIElement.HUILinearLayoutGravity; a native
     * value outside that enum's range throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() {
        return HUIElement.HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    /**
     * Paired with setMinSize; both pass the size object across without copying or checking it in
     * Java.
     */
    public HBKSizeF getMinSize() {
        return getMinSize(ptr);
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
        return getNumberOfRunningActionsByTag(ptr,tag);
    }

    @Override
    public int getOpacity() {
        return getOpacity(ptr);
    }

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    /**
     * Returns a fresh, non-null HNode on every call. getUIElementParent wraps its handle as
     * HUIElement instead.
     */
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
     * Indexes HUIElement.HUIPositionType.values() with the native integer; setPositionType sends
     * the ordinal back, so both depend on that enum's declaration order.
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
     * Indexes HUIElement.HUIRelativeAlign.values() with the native integer, following the same
     * ordinal rule as setRelativeLayoutAlign.
     */
    @Override
    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIElement.HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    @Override
    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    @Override
    public float getRightBoundary() {
        return getRightBoundary(ptr);
    }

    public float getRightPadding() {
        return getRightPadding(ptr);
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
     * Indexes HUIElement.HUISizeType.values() with the native integer; any value outside the
     * enum's range throws ArrayIndexOutOfBoundsException.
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

    public float getTopPadding() {
        return getTopPadding(ptr);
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
     * Wraps the native result as HUIElement rather than HNode, and always returns a new, non-null
     * object.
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
     * The point object is handed over as is; the containment test and its result are decided
     * entirely in native code.
     */
    @Override
    public boolean hitTest(HVector2 point) {
        return hitTest(ptr,point);
    }

    /**
     * invalidLayout, isLayoutDirty, markLayoutClean and makeParentLayoutDirty all only forward the
     * handle. Any layout state they share is held natively, and this class keeps no copy of it.
     */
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
     * The configuration string is forwarded without parsing or validation in Java.
     */
    @Override
    public void loadEffectConfig(String configJson) {
        loadEffectConfig(ptr,configJson);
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
     * Unlike every other instance method, this ignores ptr and calls nativeNew. It returns the new
     * native handle as a raw long rather than a wrapper, and that long can be passed to the
     * constructor above to get a usable object.
     */
    @Override
    public long newObject() {
        return nativeNew();
    }

    /**
     * The event type crosses as its ordinal and the child as its handle, or 0 when null. A null
     * eventType throws NullPointerException before the native call. x and y are passed as given,
     * with no coordinate conversion in Java.
     */
    @Override
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement child, float x, float y) {
        return processInterceptTouchEvent(ptr,eventType.ordinal(),child == null ? 0 : child.getNativePtr(),x,y);
    }

    /**
     * processTouchBegin, processTouchMove and processTouchEnd share the same x, y and touchId
     * argument layout. All three return the native boolean unchanged.
     */
    @Override
    public boolean processTouchBegin(float x, float y, int touchId) {
        return processTouchBegin(ptr,x,y,touchId);
    }

    @Override
    public boolean processTouchEnd(float x, float y, int touchId) {
        return processTouchEnd(ptr,x,y,touchId);
    }

    @Override
    public boolean processTouchMove(float x, float y, int touchId) {
        return processTouchMove(ptr,x,y,touchId);
    }

    /**
     * Converts its arguments the same way as processInterceptTouchEvent: the event type as an
     * ordinal, and the child as a handle or 0 when null.
     */
    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement child, float x, float y) {
        return propagateTouchEvent(ptr,eventType.ordinal(),child == null ? 0 : child.getNativePtr(),x,y);
    }

    /**
     * A null child is sent as handle 0; the boolean result is the native outcome, unchanged.
     */
    @Override
    public boolean removeChild(HNode child) {
        return removeChild(ptr,child == null ? 0 : child.getNativePtr());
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
     * A null action is sent as handle 0, the same conversion stopAction uses.
     */
    @Override
    public void runAction(HAction action) {
        runAction(ptr,action == null ? 0 : action.getNativePtr());
    }

    @Override
    public void runConfiguredActions() {
        runConfiguredActions(ptr);
    }

    @Override
    public void setAdditionalTransform(HMatrix additionalTransform) {
        setAdditionalTransform(ptr,additionalTransform);
    }

    @Override
    public void setAnchorPoint(HVector2 anchorPoint) {
        setAnchorPoint(ptr,anchorPoint);
    }

    @Override
    public void setAutoBatchLayer(int batchLayer) {
        setAutoBatchLayer(ptr,batchLayer);
    }

    @Override
    public void setBackground(HUIElement bg) {
        setBackground(ptr,bg == null ? 0 : bg.getNativePtr());
    }

    /**
     * Sends the ordinal of HNode2D.HBlendMethod, so reordering that enum changes which blend
     * method the native side receives; a null method throws NullPointerException.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod method) {
        setBlendMethod(ptr,method.ordinal());
    }

    public void setBottomPadding(float padding) {
        setBottomPadding(ptr,padding);
    }

    @Override
    public void setCameraMask(int mask) {
        setCameraMask(ptr,mask);
    }

    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnabled) {
        setCascadeColorEnabled(ptr,cascadeColorEnabled);
    }

    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled) {
        setCascadeOpacityEnabled(ptr,cascadeOpacityEnabled);
    }

    @Override
    public void setColor(HColor3B color) {
        setColor(ptr,color);
    }

    @Override
    public void setContentSize(HBKSizeF contentSize) {
        setContentSize(ptr,contentSize);
    }

    /**
     * Sends the ordinal, so HORIZONTAL goes as 0 and VERTICAL as 1. A null direction throws
     * NullPointerException before reaching native code.
     */
    public void setDirection(HUILinearLayoutDirection direction) {
        setDirection(ptr,direction.ordinal());
    }

    @Override
    public void setEnabled(boolean enabled) {
        setEnabled(ptr,enabled);
    }

    @Override
    public void setFlippedX(boolean flippedX) {
        setFlippedX(ptr,flippedX);
    }

    @Override
    public void setFlippedY(boolean flippedY) {
        setFlippedY(ptr,flippedY);
    }

    @Override
    public void setForceInterceptTouchEvent(boolean forceInterceptTouchEvent) {
        setForceInterceptTouchEvent(ptr,forceInterceptTouchEvent);
    }

    @Override
    public void setHighlighted(boolean highlight) {
        setHighlighted(ptr,highlight);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        setIgnoreAnchorPointForPosition(ptr,ignore);
    }

    public void setLayoutDirectionRevert(boolean revert) {
        setLayoutDirectionRevert(ptr,revert);
    }

    /**
     * The four floats are forwarded positionally with no checks. getLayoutMargin returns them
     * together as an HVector4.
     */
    @Override
    public void setLayoutMargin(float margin0, float margin1, float margin2, float margin3) {
        setLayoutMargin(ptr,margin0,margin1,margin2,margin3);
    }

    @Override
    public void setLayoutWeight(float weight) {
        setLayoutWeight(ptr,weight);
    }

    public void setLeftPadding(float padding) {
        setLeftPadding(ptr,padding);
    }

    @Override
    public void setLight2DShadowCasterMask(int mask) {
        setLight2DShadowCasterMask(ptr,mask);
    }

    /**
     * Sends the gravity's ordinal; getLinearLayoutGravity maps the integer back through values(),
     * so the two agree only while the enum order is unchanged.
     */
    @Override
    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity gravity) {
        setLinearLayoutGravity(ptr,gravity.ordinal());
    }

    public void setMinSize(HBKSizeF value) {
        setMinSize(ptr,value);
    }

    @Override
    public void setName(String name) {
        setName(ptr,name);
    }

    @Override
    public void setOpacity(int opacity) {
        setOpacity(ptr,opacity);
    }

    @Override
    public void setOrder(int order) {
        setOrder(ptr,order);
    }

    /**
     * Forwards left, right, top and bottom in that order. For example, setPadding(4, 8, 2, 6)
     * sends 4, 8, 2, 6, so the second argument is the right padding, not the top padding.
     */
    public void setPadding(float left, float right, float top, float bottom) {
        setPadding(ptr,left,right,top,bottom);
    }

    @Override
    public void setPosition(HVector2 position) {
        setPosition(ptr,position);
    }

    @Override
    public void setPosition3D(HVector3 position3D) {
        setPosition3D(ptr,position3D);
    }

    @Override
    public void setPositionNormalized(HVector2 positionNormalized) {
        setPositionNormalized(ptr,positionNormalized);
    }

    @Override
    public void setPositionPercent(HVector2 positionPercent) {
        setPositionPercent(ptr,positionPercent);
    }

    /**
     * Sends the ordinal of HUIElement.HUIPositionType; a null type throws NullPointerException.
     */
    @Override
    public void setPositionType(HUIElement.HUIPositionType type) {
        setPositionType(ptr,type.ordinal());
    }

    @Override
    public void setPositionX(float x) {
        setPositionX(ptr,x);
    }

    @Override
    public void setPositionY(float y) {
        setPositionY(ptr,y);
    }

    @Override
    public void setPositionZ(float z) {
        setPositionZ(ptr,z);
    }

    @Override
    public void setPropagateTouchEvents(boolean propagateTouchEvents) {
        setPropagateTouchEvents(ptr,propagateTouchEvents);
    }

    /**
     * Sends the ordinal of HUIElement.HUIRelativeAlign; getRelativeLayoutAlign reads it back
     * through values().
     */
    @Override
    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign align) {
        setRelativeLayoutAlign(ptr,align.ordinal());
    }

    /**
     * The node GUID string is forwarded unchanged; getRelativeLayoutRelativeTo returns the native
     * string for it.
     */
    @Override
    public void setRelativeLayoutRelativeTo(String nodeGUID) {
        setRelativeLayoutRelativeTo(ptr,nodeGUID);
    }

    /**
     * Write-only here, because no matching getter is declared in this class.
     */
    @Override
    public void setRenderGroup(int renderGroup) {
        setRenderGroup(ptr,renderGroup);
    }

    public void setRightPadding(float padding) {
        setRightPadding(ptr,padding);
    }

    @Override
    public void setRotation(float rotation) {
        setRotation(ptr,rotation);
    }

    @Override
    public void setRotationQuat(HQuaternion quat) {
        setRotationQuat(ptr,quat);
    }

    @Override
    public void setRotationSkewX(float rotationX) {
        setRotationSkewX(ptr,rotationX);
    }

    @Override
    public void setRotationSkewY(float rotationY) {
        setRotationSkewY(ptr,rotationY);
    }

    @Override
    public void setScale(float scale) {
        setScale(ptr,scale);
    }

    @Override
    public void setScaleX(float scaleX) {
        setScaleX(ptr,scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        setScaleY(ptr,scaleY);
    }

    @Override
    public void setSizePercent(HVector2 percent) {
        setSizePercent(ptr,percent);
    }

    /**
     * Sends the ordinal of HUIElement.HUISizeType; a null sizeType throws NullPointerException.
     */
    @Override
    public void setSizeType(HUIElement.HUISizeType sizeType) {
        setSizeType(ptr,sizeType.ordinal());
    }

    @Override
    public void setSkewX(float skewX) {
        setSkewX(ptr,skewX);
    }

    @Override
    public void setSkewY(float skewY) {
        setSkewY(ptr,skewY);
    }

    public void setTopPadding(float padding) {
        setTopPadding(ptr,padding);
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        setTouchEnabled(ptr,enabled);
    }

    /**
     * Also write-only here, with no matching getter in this class.
     */
    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr,updateBeforeParent);
    }

    @Override
    public void setUseCustomSize(boolean useCustomSize) {
        setUseCustomSize(ptr,useCustomSize);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisible(ptr,visible);
    }

    /**
     * A null action is sent as handle 0; Java does not check whether that action is running.
     */
    @Override
    public void stopAction(HAction action) {
        stopAction(ptr,action == null ? 0 : action.getNativePtr());
    }

    @Override
    public void stopActionByTag(int actionId) {
        stopActionByTag(ptr,actionId);
    }

    @Override
    public void stopActionsByFlags(int flags) {
        stopActionsByFlags(ptr,flags);
    }

    @Override
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    @Override
    public void stopAllActionsByTag(int actionId) {
        stopAllActionsByTag(ptr,actionId);
    }

    /**
     * Key and value strings are forwarded as given, with no validation or interpretation in Java.
     */
    @Override
    public void updateCustomParameter(String key, String value) {
        updateCustomParameter(ptr,key,value);
    }
    /**
     * The declarations below are implemented in the native library and bound by method name and
     * parameter types. Renaming one or changing its signature breaks that binding, and a call then
     * fails with UnsatisfiedLinkError.
     */
    private native long nativeNew();
    private native long addChildrenWithConfigPackage(long nativePtr,String configJson);
    private native void loadEffectConfig(long nativePtr,String str);
    /**
     * Static native with no handle parameter; effectCode is its only caller shown.
     */
    private static native int getEffectCode();


    /**
     * factor_0 receives the direction ordinal and factor_1 the size, in the order create sends
     * them. The long result is the new layout's handle.
     */
    private native long create(long nativePtr,int factor_0,HBKSizeF factor_1);
    private native int getDirection(long nativePtr);
    private native void setDirection(long nativePtr,int factor_0);
    private native boolean getLayoutDirectionRevert(long nativePtr);
    private native void setLayoutDirectionRevert(long nativePtr,boolean factor_0);
    private native HBKSizeF getMinSize(long nativePtr);
    private native void setMinSize(long nativePtr,HBKSizeF factor_0);
    private native float getLeftPadding(long nativePtr);
    private native void setLeftPadding(long nativePtr,float factor_0);
    private native float getRightPadding(long nativePtr);
    private native void setRightPadding(long nativePtr,float factor_0);
    private native float getTopPadding(long nativePtr);
    private native void setTopPadding(long nativePtr,float factor_0);
    private native float getBottomPadding(long nativePtr);
    private native void setBottomPadding(long nativePtr,float factor_0);
    /**
     * Receives the four values in the order setPadding passes them: left, right, top, bottom.
     */
    private native void setPadding(long nativePtr,float factor_0,float factor_1,float factor_2,float factor_3);
    private native void activate(long nativePtr);
    /**
     * Object arguments appear here as long handles; the public wrappers convert null to 0 before
     * calling.
     */
    private native boolean addChild(long nativePtr,long factor_0);
    private native void addProtectedChild(long nativePtr,long factor_0);
    private native boolean appendChildToGroup(long nativePtr,long factor_0,String factor_1);
    private native void cleanup(long nativePtr);
    private native void clearAllChildren(long nativePtr);
    private native void clearAllProtectedChildren(long nativePtr);
    private native void clearAllScriptRefIfNeeded(long nativePtr);
    private native void clearChildrenInGroup(long nativePtr,String factor_0);
    private native void clearClickEventListener(long nativePtr);
    private native void clearTouchEventListener(long nativePtr);
    /**
     * Returns a raw handle, which clone wraps as HUIElement.
     */
    private native long clone(long nativePtr);
    private native HVector2 convertToNodeSpace(long nativePtr,HVector2 factor_0);
    private native HVector2 convertToWorldSpace(long nativePtr,HVector2 factor_0);
    private native void deactivate(long nativePtr);
    private native long deattachFromParent(long nativePtr);
    private native void delayDeattachFromParent(long nativePtr);
    private native void delayDestroy(long nativePtr);
    private native void destroy(long nativePtr);
    private native void destroyChild(long nativePtr,long factor_0);
    private native void enableLifeCircleCallback(long nativePtr,boolean factor_0);
    private native long findNodeByGUID(long nativePtr,String factor_0);
    private native long findNodeByPath(long nativePtr,String factor_0);
    /**
     * Natives like this return Java value objects built by native code rather than handles, so the
     * public getters pass them through without wrapping.
     */
    private native HVector2 getAnchorPoint(long nativePtr);
    private native HVector2 getAnchorPointInPoints(long nativePtr);
    private native long getAttachedCamera(long nativePtr);
    private native int getAutoBatchLayer(long nativePtr);
    private native HBKRectF getBoundingBox(long nativePtr);
    private native HBKRectF getBoundingBoxInScreen(long nativePtr);
    private native int getCameraMask(long nativePtr);
    private native long getCanvas(long nativePtr);
    private native long getChildByIndex(long nativePtr,int factor_0);
    private native int getChildrenCount(long nativePtr);
    private native String getClassName(long nativePtr);
    private native HColor3B getColor(long nativePtr);
    private native HBKSizeF getContentSize(long nativePtr);
    private native HBKSizeF getCustomSize(long nativePtr);
    private native int getLight2DShadowCasterMask(long nativePtr);

    private native String getName(long nativePtr);
    private native HMatrix getNodeToParentTransform(long nativePtr);
    private native HMatrix getNodeToWorldTransform(long nativePtr);
    private native int getNumberOfRunningActions(long nativePtr);
    private native int getNumberOfRunningActionsByTag(long nativePtr,int factor_0);
    private native int getOpacity(long nativePtr);
    private native int getOrder(long nativePtr);
    private native long getParent(long nativePtr);
    private native HMatrix getParentToNodeTransform(long nativePtr);
    private native HVector2 getPosition(long nativePtr);
    private native HVector3 getPosition3D(long nativePtr);
    private native float getPositionX(long nativePtr);
    private native float getPositionY(long nativePtr);
    private native float getPositionZ(long nativePtr);
    private native float getRotation(long nativePtr);
    private native HQuaternion getRotationQuat(long nativePtr);
    private native float getRotationSkewX(long nativePtr);
    private native float getRotationSkewY(long nativePtr);
    private native float getScale(long nativePtr);
    private native float getScaleX(long nativePtr);
    private native float getScaleY(long nativePtr);
    private native float getSkewX(long nativePtr);
    private native float getSkewY(long nativePtr);
    private native HMatrix getWorldToNodeTransform(long nativePtr);
    private native boolean hitTest(long nativePtr,HVector2 factor_0);
    private native boolean isIgnoreAnchorPointForPosition(long nativePtr);
    private native boolean isAncestorsEnabled(long nativePtr);
    private native boolean isAncestorsVisible(long nativePtr);
    private native boolean isCascadeColorEnabled(long nativePtr);
    private native boolean isCascadeOpacityEnabled(long nativePtr);
    private native boolean isFlippedX(long nativePtr);
    private native boolean isFlippedY(long nativePtr);
    private native boolean isVisible(long nativePtr);
    private native boolean isVisible2(long nativePtr);
    private native void markLayoutClean(long nativePtr);
    private native void reset(long nativePtr);
    private native void runAction(long nativePtr,long factor_0);
    private native void runConfiguredActions(long nativePtr);
    private native void setAdditionalTransform(long nativePtr,HMatrix factor_0);
    private native void setAnchorPoint(long nativePtr,HVector2 factor_0);
    private native void setAutoBatchLayer(long nativePtr,int factor_0);
    private native void setBlendMethod(long nativePtr,int factor_0);
    private native void setCameraMask(long nativePtr,int factor_0);
    private native void setCascadeColorEnabled(long nativePtr,boolean factor_0);
    private native void setCascadeOpacityEnabled(long nativePtr,boolean factor_0);
    private native void setColor(long nativePtr,HColor3B factor_0);
    private native void setContentSize(long nativePtr,HBKSizeF factor_0);
    private native void setFlippedX(long nativePtr,boolean factor_0);
    private native void setFlippedY(long nativePtr,boolean factor_0);
    private native void setIgnoreAnchorPointForPosition(long nativePtr,boolean factor_0);
    private native void setLight2DShadowCasterMask(long nativePtr,int factor_0);
    private native void setName(long nativePtr,String factor_0);
    private native void setOpacity(long nativePtr,int factor_0);
    private native void setOrder(long nativePtr,int factor_0);
    private native void setPosition(long nativePtr,HVector2 factor_0);
    private native void setPosition3D(long nativePtr,HVector3 factor_0);
    private native void setPositionX(long nativePtr,float factor_0);
    private native void setPositionY(long nativePtr,float factor_0);
    private native void setPositionZ(long nativePtr,float factor_0);
    private native void setRenderGroup(long nativePtr,int factor_0);
    private native void setRotation(long nativePtr,float factor_0);
    private native void setRotationQuat(long nativePtr,HQuaternion factor_0);
    private native void setRotationSkewX(long nativePtr,float factor_0);
    private native void setRotationSkewY(long nativePtr,float factor_0);
    private native void setScale(long nativePtr,float factor_0);
    private native void setScaleX(long nativePtr,float factor_0);
    private native void setScaleY(long nativePtr,float factor_0);
    private native void setSkewX(long nativePtr,float factor_0);
    private native void setSkewY(long nativePtr,float factor_0);
    private native boolean isActivated(long nativePtr);
    private native boolean isEnabled(long nativePtr);
    private native boolean isForceInterceptTouchEvent(long nativePtr);
    private native boolean isHighlighted(long nativePtr);
    private native boolean isMarkDestroyed(long nativePtr);
    private native boolean isTouchEnabled(long nativePtr);
    private native boolean isUseCustomSize(long nativePtr);
    private native void removeKeyEventsListener(long nativePtr);
    private native void removeMouseWheelEventsListener(long nativePtr);
    private native void setEnabled(long nativePtr,boolean factor_0);
    private native void setForceInterceptTouchEvent(long nativePtr,boolean factor_0);
    private native void setHighlighted(long nativePtr,boolean factor_0);
    private native void setTouchEnabled(long nativePtr,boolean factor_0);
    private native void setUseCustomSize(long nativePtr,boolean factor_0);
    private native void updateCustomParameter(long nativePtr,String factor_0,String factor_1);
    private native long getActionByTag(long nativePtr,int factor_0);
    private native void stopActionByTag(long nativePtr,int factor_0);
    private native void stopActionsByFlags(long nativePtr,int factor_0);
    private native void stopAction(long nativePtr,long factor_0);
    private native void stopAllActionsByTag(long nativePtr,int factor_0);
    private native void stopAllActions(long nativePtr);
    private native HVector2 getPositionPercent(long nativePtr);
    private native void setPositionPercent(long nativePtr,HVector2 factor_0);
    private native HVector2 getPositionNormalized(long nativePtr);
    private native void setPositionNormalized(long nativePtr,HVector2 factor_0);
    /**
     * Returns the integer that getPositionType uses as an index into
     * HUIElement.HUIPositionType.values().
     */
    private native int getPositionType(long nativePtr);
    private native void setPositionType(long nativePtr,int factor_0);
    private native int getSizeType(long nativePtr);
    private native void setSizeType(long nativePtr,int factor_0);
    private native HVector2 getSizePercent(long nativePtr);
    private native void setSizePercent(long nativePtr,HVector2 factor_0);
    private native boolean isPropagateTouchEvents(long nativePtr);
    private native void setPropagateTouchEvents(long nativePtr,boolean factor_0);
    private native HVector2 getTouchBeganPosition(long nativePtr);
    private native HVector2 getTouchEndPosition(long nativePtr);
    private native HVector2 getTouchMovePosition(long nativePtr);
    private native void setRelativeLayoutAlign(long nativePtr,int factor_0);
    private native int getRelativeLayoutAlign(long nativePtr);
    private native void setRelativeLayoutRelativeTo(long nativePtr,String factor_0);
    private native String getRelativeLayoutRelativeTo(long nativePtr);
    /**
     * Receives margin0 to margin3 in the order setLayoutMargin forwards them.
     */
    private native void setLayoutMargin(long nativePtr,float factor_0,float factor_1,float factor_2,float factor_3);
    private native HVector4 getLayoutMargin(long nativePtr);
    private native float getLayoutWeight(long nativePtr);
    private native void setLayoutWeight(long nativePtr,float factor_0);
    private native float getLeftBoundary(long nativePtr);
    private native float getRightBoundary(long nativePtr);
    private native float getTopBoundary(long nativePtr);
    private native float getBottomBoundary(long nativePtr);
    private native void setLinearLayoutGravity(long nativePtr,int factor_0);
    private native int getLinearLayoutGravity(long nativePtr);
    private native long getBackground(long nativePtr);
    private native void setBackground(long nativePtr,long factor_0);
    private native long getUIElementParent(long nativePtr);
    private native void invalidLayout(long nativePtr);
    private native boolean isLayoutDirty(long nativePtr);
    private native void makeParentLayoutDirty(long nativePtr);
    /**
     * factor_0 is the event type ordinal, factor_1 the child handle or 0, and factor_2 and
     * factor_3 are the x and y values passed unchanged.
     */
    private native boolean processInterceptTouchEvent(long nativePtr,int factor_0,long factor_1,float factor_2,float factor_3);
    /**
     * factor_2 is the touchId, passed through unchanged from processTouchBegin; the move and end
     * natives below use the same layout.
     */
    private native boolean processTouchBegin(long nativePtr,float factor_0,float factor_1,int factor_2);
    private native boolean processTouchEnd(long nativePtr,float factor_0,float factor_1,int factor_2);
    private native boolean processTouchMove(long nativePtr,float factor_0,float factor_1,int factor_2);
    private native boolean propagateTouchEvent(long nativePtr,int factor_0,long factor_1,float factor_2,float factor_3);
    private native boolean removeChild(long nativePtr,long factor_0);
    private native void removeTouchEventsListener(long nativePtr);
    private native void setUpdateBeforeParent(long nativePtr,boolean factor_0);
    private native void setVisible(long nativePtr,boolean factor_0);
}
