/*
 * Wraps a native rich-text UI element behind a long handle. Most public methods send the handle
 * held in ptr, plus their own arguments, to a private native method of the same name and return
 * its result unchanged. Node, action and element arguments are reduced to their native pointers,
 * with null sent as 0. Enum arguments cross the boundary as ordinals, and integer results are
 * mapped back through values(). Methods that return a node, camera, canvas, action or element wrap
 * the returned handle in a new Java object on each call. Three nested enums hold the content
 * alignment and overflow options; their declaration order fixes the integers exchanged with the
 * native side.
 */
package com.dallevex.torritix;

/**
 * Overrides the HUIElement bridge methods so that each call reaches this class's own private
 * natives, using the ptr handle seen through the superclass.
 */
public class HUIRichText extends HUIElement {

    /**
     * Wraps a handle made elsewhere, for example by create(), clone() or nativeNew(). The
     * constructor makes no native call of its own; it only hands the handle to HUIElement.
     */
    public HUIRichText(long ptr) {
        super(ptr);
    }

    /**
     * Static, so it needs no instance or handle. The public effectCode() below returns the native
     * integer without any mapping.
     */
    private static native int getEffectCode();
    public static int effectCode() { return getEffectCode(); }

    private native long nativeNew();

    @Override
    public long newObject() {
        return nativeNew();
    }

    private native long create(long ptr);

    private native long clone(long ptr);

    private native void destroy(long ptr);

    private native void delayDestroy(long ptr);

    @Override
    public HUIRichText create() {
        return new HUIRichText(create(ptr));
    }

    @Override
    public HUIElement clone() {
        return new HUIRichText(clone(ptr));
    }

    @Override
    public void destroy() {
        destroy(ptr);
    }

    @Override
    public void delayDestroy() {
        delayDestroy(ptr);
    }

    private native void reset(long ptr);

    @Override
    public void reset() {
        reset(ptr);
    }

    private native boolean isMarkDestroyed(long ptr);

    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    /**
     * The path string goes to the native side unchanged. No file lookup or null check happens in
     * Java.
     */
    private native void loadEffectConfig(long ptr, String configPath);

    @Override
    public void loadEffectConfig(String configPath) {
        loadEffectConfig(ptr, configPath);
    }

    private native void addProtectedChild(long ptr, long nodePtr);

    @Override
    public void addProtectedChild(HNode child) {
        // A null child becomes handle 0 instead of throwing from getNativePtr(). The native side
        // decides what 0 means.
        long nodePtr = 0;
        if (child != null) {
            nodePtr = child.getNativePtr();
        }
        addProtectedChild(ptr, nodePtr);
    }

    private native void clearAllProtectedChildren(long ptr);

    @Override
    public void clearAllProtectedChildren() {
        clearAllProtectedChildren(ptr);
    }

    private native void clearAllScriptRefIfNeeded(long ptr);

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    private native String getClassName(long ptr);

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    private native boolean isVisible(long ptr);

    @Override
    public boolean isVisible() {
        return isVisible(ptr);
    }

    private native void setVisible(long ptr, boolean visible);

    @Override
    public void setVisible(boolean visible) {
        setVisible(ptr, visible);
    }

    private native float getRotation(long ptr);

    @Override
    public float getRotation() {
        return getRotation(ptr);
    }

    private native void setRotation(long ptr, float rotation);

    @Override
    public void setRotation(float rotation) {
        setRotation(ptr, rotation);
    }

    private native float getRotationSkewX(long ptr);

    @Override
    public float getRotationSkewX() {
        return getRotationSkewX(ptr);
    }

    private native void setRotationSkewX(long ptr, float skewX);

    @Override
    public void setRotationSkewX(float skewX) {
        setRotationSkewX(ptr, skewX);
    }

    private native float getRotationSkewY(long ptr);

    @Override
    public float getRotationSkewY() {
        return getRotationSkewY(ptr);
    }

    private native void setRotationSkewY(long ptr, float skewY);

    @Override
    public void setRotationSkewY(float skewY) {
        setRotationSkewY(ptr, skewY);
    }

    /**
     * Vector, matrix, rect and size results come back from the native call as objects, not as
     * handles, so they are returned without a wrapper.
     */
    private native HVector2 getPosition(long ptr);

    @Override
    public HVector2 getPosition() {
        return getPosition(ptr);
    }

    private native void setPosition(long ptr, HVector2 position);

    @Override
    public void setPosition(HVector2 position) {
        setPosition(ptr, position);
    }

    private native HVector3 getPosition3D(long ptr);

    @Override
    public HVector3 getPosition3D() {
        return getPosition3D(ptr);
    }

    private native void setPosition3D(long ptr, HVector3 position);

    @Override
    public void setPosition3D(HVector3 position) {
        setPosition3D(ptr, position);
    }

    private native HMatrix getNodeToParentTransform(long ptr);

    @Override
    public HMatrix getNodeToParentTransform() {
        return getNodeToParentTransform(ptr);
    }

    private native HMatrix getParentToNodeTransform(long ptr);

    @Override
    public HMatrix getParentToNodeTransform() {
        return getParentToNodeTransform(ptr);
    }

    private native HMatrix getNodeToWorldTransform(long ptr);

    @Override
    public HMatrix getNodeToWorldTransform() {
        return getNodeToWorldTransform(ptr);
    }

    private native HMatrix getWorldToNodeTransform(long ptr);

    @Override
    public HMatrix getWorldToNodeTransform() {
        return getWorldToNodeTransform(ptr);
    }

    /**
     * The point object is passed through as it is. Java does no null check, so null handling rests
     * with the native code.
     */
    private native HVector2 convertToNodeSpace(long ptr, HVector2 worldPoint);

    @Override
    public HVector2 convertToNodeSpace(HVector2 worldPoint) {
        return convertToNodeSpace(ptr, worldPoint);
    }

    private native HVector2 convertToWorldSpace(long ptr, HVector2 nodePoint);

    @Override
    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return convertToWorldSpace(ptr, nodePoint);
    }

    private native void setAdditionalTransform(long ptr, HMatrix additionalTransform);

    @Override
    public void setAdditionalTransform(HMatrix additionalTransform) {
        setAdditionalTransform(ptr, additionalTransform);
    }

    private native HBKRectF getBoundingBox(long ptr);

    @Override
    public HBKRectF getBoundingBox() {
        return getBoundingBox(ptr);
    }

    private native HBKRectF getBoundingBoxInScreen(long ptr);

    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return getBoundingBoxInScreen(ptr);
    }

    private native boolean hitTest(long ptr, HVector2 point);

    @Override
    public boolean hitTest(HVector2 point) {
        return hitTest(ptr, point);
    }

    private native long getCanvas(long ptr);

    /**
     * Builds a wrapper from the returned handle whatever its value, so the result is never null.
     * Callers cannot test for absence with a null check.
     */
    @Override
    public HCanvas getCanvas() {
        return new HCanvas(getCanvas(ptr));
    }

    private native long findNodeByGUID(long ptr, String guid);

    /**
     * The returned handle is wrapped unconditionally, so a failed lookup still yields a non-null
     * HNode. A miss reported through the handle shows only in that wrapper's getNativePtr() value.
     */
    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr, guid));
    }

    private native long findNodeByPath(long ptr, String path);

    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    private native String getName(long ptr) ;

    @Override
    public String getName() {
        return getName(ptr);
    }

    private native void setName(long ptr, String name);

    @Override
    public void setName(String name) {
        setName(ptr, name);
    }

    private native long getParent(long ptr);

    /**
     * Each call creates a new HNode, so two calls for the same parent give objects for which == is
     * false. Compare native pointers instead.
     */
    @Override
    public HNode getParent() {
        return new HNode(getParent(ptr));
    }

    private native HVector2 getPositionNormalized(long ptr);

    @Override
    public HVector2 getPositionNormalized() {
        return getPositionNormalized(ptr);
    }

    private native void setPositionNormalized(long ptr, HVector2 positionNormalized);

    @Override
    public void setPositionNormalized(HVector2 positionNormalized) {
        setPositionNormalized(ptr, positionNormalized);
    }

    private native float getPositionX(long ptr);

    @Override
    public float getPositionX() {
        return getPositionX(ptr);
    }

    private native float getPositionY(long ptr);

    @Override
    public float getPositionY() {
        return getPositionY(ptr);
    }

    private native float getPositionZ(long ptr);

    @Override
    public float getPositionZ() {
        return getPositionZ(ptr);
    }

    private native void setPositionX(long ptr, float positionX);

    @Override
    public void setPositionX(float positionX) {
        setPositionX(ptr, positionX);
    }

    private native void setPositionY(long ptr, float positionY);

    @Override
    public void setPositionY(float positionY) {
        setPositionY(ptr, positionY);
    }

    private native void setPositionZ(long ptr, float positionZ);

    @Override
    public void setPositionZ(float positionZ) {
        setPositionZ(ptr, positionZ);
    }

    private native float getScale(long ptr);

    @Override
    public float getScale() {
        return getScale(ptr);
    }

    private native void setScale(long ptr, float scale);

    @Override
    public void setScale(float scale) {
        setScale(ptr, scale);
    }

    private native float getScaleX(long ptr);

    @Override
    public float getScaleX() {
        return getScaleX(ptr);
    }

    private native void setScaleX(long ptr, float scaleX);

    @Override
    public void setScaleX(float scaleX) {
        setScaleX(ptr, scaleX);
    }

    private native float getScaleY(long ptr);

    @Override
    public float getScaleY() {
        return getScaleY(ptr);
    }

    private native void setScaleY(long ptr, float scaleY);

    @Override
    public void setScaleY(float scaleY) {
        setScaleY(ptr, scaleY);
    }

    private native float getSkewX(long ptr);

    @Override
    public float getSkewX() {
        return getSkewX(ptr);
    }

    private native void setSkewX(long ptr, float skewX);

    @Override
    public void setSkewX(float skewX) {
        setSkewX(ptr, skewX);
    }

    private native float getSkewY(long ptr);

    @Override
    public float getSkewY() {
        return getSkewY(ptr);
    }

    private native void setSkewY(long ptr, float skewY);

    @Override
    public void setSkewY(float skewY) {
        setSkewY(ptr, skewY);
    }

    private native void setRotationQuat(long ptr, HQuaternion rotationQuat);

    private native HQuaternion getRotationQuat(long ptr);

    @Override
    public HQuaternion getRotationQuat() {
        return getRotationQuat(ptr);
    }

    @Override
    public void setRotationQuat(HQuaternion rotationQuat) {
        setRotationQuat(ptr, rotationQuat);
    }

    private native boolean isEnabled(long ptr);

    @Override
    public boolean isEnabled() {
        return isEnabled(ptr);
    }

    private native void setEnabled(long ptr, boolean enabled);

    @Override
    public void setEnabled(boolean enabled) {
        setEnabled(ptr, enabled);
    }

    private native boolean isTouchEnabled(long ptr);

    @Override
    public boolean isTouchEnabled() {
        return isTouchEnabled(ptr);
    }

    private native void setTouchEnabled(long ptr, boolean enabled);

    @Override
    public void setTouchEnabled(boolean enabled) {
        setTouchEnabled(ptr, enabled);
    }

    private native boolean isHighlighted(long ptr);

    @Override
    public boolean isHighlighted() {
        return isHighlighted(ptr);
    }

    private native void setHighlighted(long ptr, boolean highlighted);

    @Override
    public void setHighlighted(boolean highlighted) {
        setHighlighted(ptr, highlighted);
    }

    private native boolean addChild(long ptr, long childPtr);

    /**
     * Same null-to-0 reduction as addProtectedChild. The boolean comes straight from the native
     * call.
     */
    @Override
    public boolean addChild(HNode child) {
        long childPtr = 0;
        if (child != null) {
            childPtr = child.getNativePtr();
        }
        return addChild(ptr, childPtr);
    }

    private native long getChildByIndex(long ptr, int index);

    @Override
    public HNode getChildByIndex(int index) {
        return new HNode(getChildByIndex(ptr, index));
    }

    private native int getChildrenCount(long ptr);

    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
    }

    private native void destroyChild(long ptr, long childPtr);

    /**
     * The same pointer reduction is used for destroyChild and removeChild. Only removeChild
     * reports a boolean result, so destroyChild gives the caller no success signal.
     */
    @Override
    public void destroyChild(HNode child) {
        long childPtr = 0;
        if (child != null) {
            childPtr = child.getNativePtr();
        }
        destroyChild(ptr, childPtr);
    }

    private native boolean removeChild(long ptr, long childPtr);

    @Override
    public boolean removeChild(HNode child) {
        long childPtr = 0;
        if (child != null) {
            childPtr = child.getNativePtr();
        }
        return removeChild(ptr, childPtr);
    }

    private native void clearAllChildren(long ptr);

    @Override
    public void clearAllChildren() {
        clearAllChildren(ptr);
    }

    private native boolean isCascadeOpacityEnabled(long ptr);

    @Override
    public boolean isCascadeOpacityEnabled() {
        return isCascadeOpacityEnabled(ptr);
    }

    private native void setCascadeOpacityEnabled(long ptr, boolean enabled);

    @Override
    public void setCascadeOpacityEnabled(boolean enabled) {
        setCascadeOpacityEnabled(ptr, enabled);
    }

    private native int getOpacity(long ptr);

    @Override
    public int getOpacity() {
        return getOpacity(ptr);
    }

    private native void setOpacity(long ptr, int opacity);

    @Override
    public void setOpacity(int opacity) {
        setOpacity(ptr, opacity);
    }

    private native boolean isCascadeColorEnabled(long ptr);

    @Override
    public boolean isCascadeColorEnabled() {
        return isCascadeColorEnabled(ptr);
    }

    private native HColor3B getColor(long ptr);

    @Override
    public HColor3B getColor() {
        return getColor(ptr);
    }

    private native void setCascadeColorEnabled(long ptr, boolean enabled);

    @Override
    public void setCascadeColorEnabled(boolean enabled) {
        setCascadeColorEnabled(ptr, enabled);
    }

    private native void setColor(long ptr, HColor3B color);

    @Override
    public void setColor(HColor3B color) {
        setColor(ptr, color);
    }

    private native boolean appendChildToGroup(long ptr, long childPtr, String addGroupName);

    /**
     * Combines the child's pointer, or 0 for null, with the group name. The name is passed
     * unchanged, including null.
     */
    @Override
    public boolean appendChildToGroup(HNode child, String addGroupName) {
        long childPtr = 0;
        if (child != null) {
            childPtr = child.getNativePtr();
        }
        return appendChildToGroup(ptr, childPtr, addGroupName);
    }

    private native void clearChildrenInGroup(long ptr, String removeGroupName);

    @Override
    public void clearChildrenInGroup(String removeGroupName) {
        clearChildrenInGroup(ptr, removeGroupName);
    }

    private native boolean isFlippedX(long ptr);

    @Override
    public boolean isFlippedX() {
        return isFlippedX(ptr);
    }

    private native void setFlippedX(long ptr, boolean flippedX);

    @Override
    public void setFlippedX(boolean flippedX) {
        setFlippedX(ptr, flippedX);
    }

    private native boolean isFlippedY(long ptr);

    @Override
    public boolean isFlippedY() {
        return isFlippedY(ptr);
    }

    private native void setFlippedY(long ptr, boolean flippedY);

    @Override
    public void setFlippedY(boolean flippedY) {
        setFlippedY(ptr, flippedY);
    }

    private native int getCameraMask(long ptr);

    @Override
    public int getCameraMask() {
        return getCameraMask(ptr);
    }

    private native void setCameraMask(long ptr, int cameraMask);

    @Override
    public void setCameraMask(int cameraMask) {
        setCameraMask(ptr, cameraMask);
    }

    private native boolean isVisible2(long ptr);

    @Override
    public boolean isVisible2() {
        return isVisible2(ptr);
    }

    private native boolean isAncestorsVisible(long ptr);

    @Override
    public boolean isAncestorsVisible() {
        return isAncestorsVisible(ptr);
    }

    private native boolean isAncestorsEnabled(long ptr);

    @Override
    public boolean isAncestorsEnabled() {
        return isAncestorsEnabled(ptr);
    }

    private native boolean isIgnoreAnchorPointForPosition(long ptr);

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return isIgnoreAnchorPointForPosition(ptr);
    }

    private native void setIgnoreAnchorPointForPosition(long ptr, boolean relative);

    @Override
    public void setIgnoreAnchorPointForPosition(boolean relative) {
        setIgnoreAnchorPointForPosition(ptr, relative);
    }

    private native int getOrder(long ptr);

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    private native void setOrder(long ptr, int order);

    @Override
    public void setOrder(int order) {
        setOrder(ptr, order);
    }

    private native long getAttachedCamera(long ptr);

    /**
     * Wraps the returned handle in a new HCamera on every call, with no null result possible.
     */
    @Override
    public HCamera getAttachedCamera() {
        return new HCamera(getAttachedCamera(ptr));
    }

    private native HVector2 getAnchorPointInPoints(long ptr);

    @Override
    public HVector2 getAnchorPointInPoints() {
        return getAnchorPointInPoints(ptr);
    }

    private native HVector2 getAnchorPoint(long ptr);

    @Override
    public HVector2 getAnchorPoint() {
        return getAnchorPoint(ptr);
    }

    private native void setAnchorPoint(long ptr, HVector2 anchorPoint);

    @Override
    public void setAnchorPoint(HVector2 anchorPoint) {
        setAnchorPoint(ptr, anchorPoint);
    }

    private native HBKSizeF getContentSize(long ptr);

    @Override
    public HBKSizeF getContentSize() {
        return getContentSize(ptr);
    }

    private native void setContentSize(long ptr, HBKSizeF contentSize);

    @Override
    public void setContentSize(HBKSizeF contentSize) {
        setContentSize(ptr, contentSize);
    }

    private native long addChildrenWithConfigPackage(long ptr, String path);

    /**
     * The result is typed as a plain HNode whatever the package creates. Subclass methods need a
     * more specific wrapper built from its handle.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String path) {
        return new HNode(addChildrenWithConfigPackage(ptr, path));
    }

    private native int getAutoBatchLayer(long ptr);

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    private native void setAutoBatchLayer(long ptr, int autoBatchLayer);

    @Override
    public void setAutoBatchLayer(int autoBatchLayer) {
        setAutoBatchLayer(ptr, autoBatchLayer);
    }

    private native int getLight2DShadowCasterMask(long ptr);

    @Override
    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    private native void setLight2DShadowCasterMask(long ptr, int mask);

    @Override
    public void setLight2DShadowCasterMask(int mask) {
        setLight2DShadowCasterMask(ptr, mask);
    }

    private native void setBlendMethod(long ptr, int blendMethod);

    /**
     * Sends blendMethod.ordinal(), so the order of constants in HNode2D.HBlendMethod defines the
     * integer the native side receives. A null argument throws NullPointerException before any
     * native call.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod blendMethod) {
        setBlendMethod(ptr, blendMethod.ordinal());
    }

    private native void setRenderGroup(long ptr, int renderGroup);

    @Override
    public void setRenderGroup(int renderGroup) {
        setRenderGroup(ptr, renderGroup);
    }

    private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    private native void updateCustomParameter(long ptr, String key, String value);

    /**
     * Key and value travel as two separate strings, with no checks on the Java side; empty and
     * null values pass through as given.
     */
    @Override
    public void updateCustomParameter(String key, String value) {
        updateCustomParameter(ptr, key, value);
    }

    private native void runAction(long ptr, long actionPtr);

    /**
     * A null action is sent as 0, the same way a null node is handled elsewhere in this class.
     */
    @Override
    public void runAction(HAction action) {
        long actionPtr = 0;
        if (action != null) {
            actionPtr = action.getNativePtr();
        }
        runAction(ptr, actionPtr);
    }

    private native void stopAction(long ptr, long actionPtr);

    @Override
    public void stopAction(HAction action) {
        long actionPtr = 0;
        if (action != null) {
            actionPtr = action.getNativePtr();
        }
        stopAction(ptr, actionPtr);
    }

    private native void stopActionByTag(long ptr, int tag);

    @Override
    public void stopActionByTag(int tag) {
        stopActionByTag(ptr, tag);
    }

    private native void stopActionsByFlags(long ptr, int flags);

    @Override
    public void stopActionsByFlags(int flags) {
        stopActionsByFlags(ptr, flags);
    }

    private native long getActionByTag(long ptr, int tag);

    @Override
    public HAction getActionByTag(int tag) {
        // Each call wraps the returned handle in a new HAction, so the result is never null, even
        // when no action has the tag.
        return new HAction(getActionByTag(ptr, tag));
    }

    private native int getNumberOfRunningActions(long ptr);

    @Override
    public int getNumberOfRunningActions() {
        return getNumberOfRunningActions(ptr);
    }

    private native int getNumberOfRunningActionsByTag(long ptr, int tag);

    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        return getNumberOfRunningActionsByTag(ptr, tag);
    }

    private native void stopAllActionsByTag(long ptr, int tag);

    @Override
    public void stopAllActionsByTag(int tag) {
        stopAllActionsByTag(ptr, tag);
    }

    private native void stopAllActions(long ptr);

    @Override
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    private native void activate(long ptr);

    @Override
    public void activate() {
        activate(ptr);
    }

    private native void deactivate(long ptr);

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    private native void runConfiguredActions(long ptr);

    @Override
    public void runConfiguredActions() {
        runConfiguredActions(ptr);
    }

    private native void removeTouchEventsListener(long ptr);

    @Override
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    private native void removeKeyEventsListener(long ptr);

    @Override
    public void removeKeyEventsListener() {
        removeKeyEventsListener(ptr);
    }

    private native void removeMouseWheelEventsListener(long ptr);

    @Override
    public void removeMouseWheelEventsListener() {
        removeMouseWheelEventsListener(ptr);
    }

    private native void clearClickEventListener(long ptr);

    @Override
    public void clearClickEventListener() {
        clearClickEventListener(ptr);
    }

    private native void clearTouchEventListener(long ptr);

    @Override
    public void clearTouchEventListener() {
        clearTouchEventListener(ptr);
    }

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }

    private native boolean isForceInterceptTouchEvent(long ptr);

    @Override
    public boolean isForceInterceptTouchEvent() {
        return isForceInterceptTouchEvent(ptr);
    }

    private native void setForceInterceptTouchEvent(long ptr, boolean isInterept);

    /**
     * The parameter name isInterept is kept as it stands. The value is forwarded as a plain
     * boolean.
     */
    @Override
    public void setForceInterceptTouchEvent(boolean isInterept) {
        setForceInterceptTouchEvent(ptr, isInterept);
    }

    private native boolean isPropagateTouchEvents(long ptr);

    @Override
    public boolean isPropagateTouchEvents() {
        return isPropagateTouchEvents(ptr);
    }

    private native void setPropagateTouchEvents(long ptr, boolean value);

    @Override
    public void setPropagateTouchEvents(boolean value) {
        setPropagateTouchEvents(ptr, value);
    }

    private native boolean processInterceptTouchEvent(long ptr, int eventType, long elementPtr, float touchWorldX, float touchWorldY);

    /**
     * ordinal() is called on eventType, so it must not be null. element may be null and is then
     * sent as 0. The coordinates are passed on unchanged.
     */
    @Override
    public boolean processInterceptTouchEvent(HUITouchEventType eventType, HUIElement element, float touchWorldX, float touchWorldY) {
        long elementPtr = 0;
        if (element != null) {
            elementPtr = element.getNativePtr();
        }
        return processInterceptTouchEvent(ptr, eventType.ordinal(), elementPtr, touchWorldX, touchWorldY);
    }

    private native boolean processTouchBegin(long ptr, float touchWorldX, float touchWorldY, int touchIndex);

    /**
     * processTouchBegin, processTouchMove and processTouchEnd share one argument shape: two floats
     * and a touchIndex forwarded as is. Each returns the native boolean directly.
     */
    @Override
    public boolean processTouchBegin(float touchWorldX, float touchWorldY, int touchIndex) {
        return processTouchBegin(ptr, touchWorldX, touchWorldY, touchIndex);
    }

    private native boolean processTouchMove(long ptr, float touchWorldX, float touchWorldY, int touchIndex);

    @Override
    public boolean processTouchMove(float touchWorldX, float touchWorldY, int touchIndex) {
        return processTouchMove(ptr, touchWorldX, touchWorldY, touchIndex);
    }

    private native boolean processTouchEnd(long ptr, float touchWorldX, float touchWorldY, int touchIndex);

    @Override
    public boolean processTouchEnd(float touchWorldX, float touchWorldY, int touchIndex) {
        return processTouchEnd(ptr, touchWorldX, touchWorldY, touchIndex);
    }

    private native boolean propagateTouchEvent(long ptr, int eventType, long elementPtr, float touchWorldX, float touchWorldY);

    /**
     * Converts its arguments the same way as processInterceptTouchEvent. A null eventType throws
     * here, while a null element becomes 0.
     */
    @Override
    public boolean propagateTouchEvent(HUITouchEventType eventType, HUIElement element, float touchWorldX, float touchWorldY) {
        long elementPtr = 0;
        if (element != null) {
            elementPtr = element.getNativePtr();
        }
        return propagateTouchEvent(ptr, eventType.ordinal(), elementPtr, touchWorldX, touchWorldY);
    }

    private native HVector4 getLayoutMargin(long ptr);

    @Override
    public HVector4 getLayoutMargin() {
        return getLayoutMargin(ptr);
    }

    private native void setLayoutMargin(long ptr, float left, float top, float right, float bottom);

    /**
     * The setter takes four separate floats in left, top, right, bottom order, while
     * getLayoutMargin returns them as a single HVector4.
     */
    @Override
    public void setLayoutMargin(float left, float top, float right, float bottom) {
        setLayoutMargin(ptr, left, top, right, bottom);
    }

    private native int getPositionType(long ptr);

    @Override
    public HUIPositionType getPositionType() {
        // Maps the native integer n back with values()[n]. A negative n, or one not below the
        // constant count, throws ArrayIndexOutOfBoundsException instead of returning a default.
        return HUIPositionType.values()[getPositionType(ptr)];
    }

    private native void setPositionType(long ptr, int value);

    @Override
    public void setPositionType(HUIPositionType value) {
        // Sends the declaration index of value. Reordering HUIPositionType therefore changes what
        // the native side receives, and a null value throws.
        setPositionType(ptr, value.ordinal());
    }

    private native HVector2 getPositionPercent(long ptr);

    @Override
    public HVector2 getPositionPercent() {
        return getPositionPercent(ptr);
    }

    private native void setPositionPercent(long ptr, HVector2 percent);

    @Override
    public void setPositionPercent(HVector2 percent) {
        setPositionPercent(ptr, percent);
    }

    private native int getSizeType(long ptr);

    @Override
    public HUISizeType getSizeType() {
        // Same index mapping as getPositionType, so the same out-of-range exception applies.
        return HUISizeType.values()[getSizeType(ptr)];
    }

    private native void setSizeType(long ptr, int value);

    @Override
    public void setSizeType(HUISizeType value) {
        setSizeType(ptr, value.ordinal());
    }

    private native HVector2 getSizePercent(long ptr);

    @Override
    public HVector2 getSizePercent() {
        return getSizePercent(ptr);
    }

    private native void setSizePercent(long ptr, HVector2 percent);

    @Override
    public void setSizePercent(HVector2 percent) {
        setSizePercent(ptr, percent);
    }

    private native void setUseCustomSize(long ptr, boolean value);

    @Override
    public void setUseCustomSize(boolean value) {
        setUseCustomSize(ptr, value);
    }

    private native boolean isUseCustomSize(long ptr);

    @Override
    public boolean isUseCustomSize() {
        return isUseCustomSize(ptr);
    }

    private native HBKSizeF getCustomSize(long ptr);

    @Override
    public HBKSizeF getCustomSize() {
        return getCustomSize(ptr);
    }

    private native float getLayoutWeight(long ptr);

    @Override
    public float getLayoutWeight() {
        return getLayoutWeight(ptr);
    }

    private native void setLayoutWeight(long ptr, float value);

    @Override
    public void setLayoutWeight(float value) {
        setLayoutWeight(ptr, value);
    }

    private native int getLinearLayoutGravity(long ptr);

    @Override
    public HUILinearLayoutGravity getLinearLayoutGravity() {
        // HUILinearLayoutGravity is mapped by index; HUIRelativeAlign below is mapped the same
        // way.
        return HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    private native void setLinearLayoutGravity(long ptr, int value);

    @Override
    public void setLinearLayoutGravity(HUILinearLayoutGravity value) {
        setLinearLayoutGravity(ptr, value.ordinal());
    }

    private native int getRelativeLayoutAlign(long ptr);

    @Override
    public HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    private native void setRelativeLayoutAlign(long ptr, int value);

    @Override
    public void setRelativeLayoutAlign(HUIRelativeAlign value) {
        setRelativeLayoutAlign(ptr, value.ordinal());
    }

    private native void setRelativeLayoutRelativeTo(long ptr, String relativeName);

    /**
     * The name string is forwarded as given; the getter below returns whatever string the native
     * side holds.
     */
    @Override
    public void setRelativeLayoutRelativeTo(String relativeName) {
        setRelativeLayoutRelativeTo(ptr, relativeName);
    }

    private native String getRelativeLayoutRelativeTo(long ptr);

    @Override
    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    private native void makeParentLayoutDirty(long ptr);

    @Override
    public void makeParentLayoutDirty() {
        makeParentLayoutDirty(ptr);
    }

    private native long deattachFromParent(long ptr);

    @Override
    public HNode deattachFromParent() {
        // Returns the handle from the native call wrapped in a new HNode. The delayed variant
        // below returns nothing, so no node handle comes back from it.
        return new HNode(deattachFromParent(ptr));
    }

    private native void delayDeattachFromParent(long ptr);

    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    private native boolean isActivated(long ptr);

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }

    private native long getUIElementParent(long ptr);

    @Override
    public HUIElement getUIElementParent() {
        // Wraps the parent in a base HUIElement, not an HUIRichText, even when the native parent
        // is rich text. Rich-text methods need a wrapper built from its handle.
        return new HUIElement(getUIElementParent(ptr));
    }

    private native HVector2 getTouchBeganPosition(long ptr);

    @Override
    public HVector2 getTouchBeganPosition() {
        return getTouchBeganPosition(ptr);
    }

    private native HVector2 getTouchMovePosition(long ptr);

    @Override
    public HVector2 getTouchMovePosition() {
        return getTouchMovePosition(ptr);
    }

    private native HVector2 getTouchEndPosition(long ptr);

    @Override
    public HVector2 getTouchEndPosition() {
        return getTouchEndPosition(ptr);
    }

    private native void cleanup(long ptr);

    @Override
    public void cleanup() {
        cleanup(ptr);
    }

    private native boolean isAnchorTextUnderline(long ptr);
    public boolean isAnchorTextUnderline() {
        return isAnchorTextUnderline(ptr);
    }

    private native void setAnchorTextUnderline(long ptr, boolean underline);
    public void setAnchorTextUnderline(boolean underline) {
        setAnchorTextUnderline(ptr, underline);
    }

    private native HColor3B getAnchorFontColor(long ptr);
    /**
     * The color object is returned directly from the native call; no handle is involved.
     */
    public HColor3B getAnchorFontColor() {
        return getAnchorFontColor(ptr);
    }

    private native void setAnchorFontColor(long ptr, HColor3B color);
    public void setAnchorFontColor(HColor3B color) {
        setAnchorFontColor(ptr, color);
    }

    private native int getContentHorizontalAlignment(long ptr);
    public HUIRichTextContentHAlignment getContentHorizontalAlignment() {
        // Example: a native result of 2 maps to HUIRICHTEXT_CONTENT_HALIGNMENT_RIGHT, while 3
        // exceeds the three constants and throws ArrayIndexOutOfBoundsException.
        return HUIRichTextContentHAlignment.values()[getContentHorizontalAlignment(ptr)];
    }

    private native void setContentHorizontalAlignment(long ptr, int alignment);
    public void setContentHorizontalAlignment(HUIRichTextContentHAlignment alignment) {
        // Sends 0 for LEFT, 1 for CENTER and 2 for RIGHT, following the enum's declaration order.
        setContentHorizontalAlignment(ptr, alignment.ordinal());
    }

    private native int getContentVerticalAlignment(long ptr);
    public HUIRichTextContentVAlignment getContentVerticalAlignment() {
        // The mapping is TOP 0, MIDDLE 1 and BOTTOM 2. Any other native value throws during the
        // array lookup.
        return HUIRichTextContentVAlignment.values()[getContentVerticalAlignment(ptr)];
    }

    private native void setContentVerticalAlignment(long ptr, int alignment);
    public void setContentVerticalAlignment(HUIRichTextContentVAlignment alignment) {
        // Null alignment throws NullPointerException before the native call, because ordinal() is
        // called first.
        setContentVerticalAlignment(ptr, alignment.ordinal());
    }

    private native int getOverflow(long ptr);
    public HUIRichTextOverflow getOverflow() {
        // Example: 3 maps to HUIRICHTEXT_OVERFLOW_RESIZE_HEIGHT, and 4 or a negative value throws
        // ArrayIndexOutOfBoundsException.
        return HUIRichTextOverflow.values()[getOverflow(ptr)];
    }

    private native void setOverflow(long ptr, int overflow);
    public void setOverflow(HUIRichTextOverflow overflow) {
        // HUIRICHTEXT_LOVERFLOW_SHRINK is sent as 2 and HUIRICHTEXT_OVERFLOW_NONE as 0.
        setOverflow(ptr, overflow.ordinal());
    }

    private native HBKSizeF getDimensions(long ptr);
    /**
     * Returns a size object, while setDimensions takes width and height as two separate floats.
     */
    public HBKSizeF getDimensions() {
        return getDimensions(ptr);
    }

    private native void setDimensions(long ptr, float width, float height);
    /**
     * Width comes first and height second in the native call. Swapping the arguments would
     * silently swap the axes.
     */
    public void setDimensions(float width, float height) {
        setDimensions(ptr, width, height);
    }

    private native float getLeftBoundary(long ptr);
    /**
     * The four boundary getters return the native float directly, with no conversion in Java.
     */
    @Override
    public float getLeftBoundary() {
        return getLeftBoundary(ptr);
    }

    private native float getRightBoundary(long ptr);
    @Override
    public float getRightBoundary() {
        return getRightBoundary(ptr);
    }

    private native float getTopBoundary(long ptr);
    @Override
    public float getTopBoundary() {
        return getTopBoundary(ptr);
    }

    private native float getBottomBoundary(long ptr);
    @Override
    public float getBottomBoundary() {
        return getBottomBoundary(ptr);
    }

    /**
     * Only the declaration order matters across the boundary. Adding or reordering constants
     * shifts the integers used by both getContentVerticalAlignment and
     * setContentVerticalAlignment.
     */
    public enum HUIRichTextContentVAlignment {
        HUIRICHTEXT_CONTENT_VALIGNMENT_TOP,
        HUIRICHTEXT_CONTENT_VALIGNMENT_MIDDLE,
        HUIRICHTEXT_CONTENT_VALIGNMENT_BOTTOM,
    }

    /**
     * Ordinals 0 to 2 are the values exchanged by getContentHorizontalAlignment and
     * setContentHorizontalAlignment.
     */
    public enum HUIRichTextContentHAlignment {
        HUIRICHTEXT_CONTENT_HALIGNMENT_LEFT,
        HUIRICHTEXT_CONTENT_HALIGNMENT_CENTER,
        HUIRICHTEXT_CONTENT_HALIGNMENT_RIGHT,
    }

    /**
     * Ordinals 0 to 3 are exchanged through getOverflow and setOverflow. The trailing comma after
     * the last constant is legal Java and adds no constant.
     */
    public enum HUIRichTextOverflow {
        HUIRICHTEXT_OVERFLOW_NONE,
        HUIRICHTEXT_LOVERFLOW_CLAMP,
        HUIRICHTEXT_LOVERFLOW_SHRINK,
        HUIRICHTEXT_OVERFLOW_RESIZE_HEIGHT,
    }
}
