/*
 * Wraps a native layer object, reached through the long handle ptr, behind a Java API. Apart from
 * effectCode and newObject, each public method passes ptr and its own arguments to a private
 * native method of the same name, and the native result goes back to the caller either directly or
 * wrapped. Enum values cross the boundary as ordinals and come back through values()[index].
 * Object arguments cross as native handles, with null sent as 0. Returned handles are wrapped in
 * fresh HNode, HAction, HCamera, HCanvas, HUIElement or HUILayer objects. The class declares no
 * fields, so all state it reads or changes lives on the native side behind ptr.
 */
package com.dallevex.torritix;

/**
 * A layer adds solid colour, gradient, border and rounded-corner settings to the inherited element
 * operations. Because the class holds no fields of its own, every method's behaviour depends on
 * the native object that the inherited ptr refers to.
 */
public class HUILayer extends HUIElement {
    /**
     * Takes an existing native handle, such as one returned by the native create calls or by
     * nativeNew, and hands it to the superclass chain, where ptr is kept. No native object is
     * created here.
     */
    public HUILayer(long instance) {
        super(instance);
    }

    /**
     * This is an instance method, not a static one, so an already wrapped layer is needed to call
     * it. Its own ptr goes to the native create together with the colour and size, and the
     * returned handle becomes a new HUILayer. The receiver keeps its old handle.
     */
    public HUILayer create(HColor4B startColor,HBKSizeF size)
    {
        return new HUILayer(create(ptr, startColor, size));
    }
    /**
     * Follows the same pattern as create, but adds an end colour and a direction vector for the
     * gradient. The four value objects go to native code as they are, with no null checks on the
     * Java side.
     */
    public HUILayer createWithGradientColor(HColor4B  startColor ,
                                            HColor4B  endColor ,
                                            HVector2  gradientAlongVec,
                                            HBKSizeF  size)
    {
        return new HUILayer(createWithGradientColor(ptr, startColor, endColor, gradientAlongVec, size));
    }

    /**
     * Border width, border colour and the border flag are all read from native state.
     * setEnableBorder is the only method in this class that passes a width in.
     */
    public int getBorderWidth( )
    {
        return getBorderWidth(ptr);
    }
    /**
     * The start colour, end colour and direction are set together in one native call. This class
     * has no setter for just one of them.
     */
    public void setGradientColor(HColor4B startColor,HColor4B endColor,HVector2 gradientAlongVec)
    {
        setGradientColor(ptr, startColor, endColor, gradientAlongVec);
    }

    /**
     * setSolidColor and setGradientColor are the two methods here that set the layer's colour
     * after creation. Which kind is in effect is read back through getColorType as an
     * HUILayerColorType.
     */
    public void setSolidColor( HColor4B  startColor )
    {
        setSolidColor(ptr, startColor);
    }
    public HColor4B getGradientStartColor( )
    {
        return  getGradientStartColor(ptr);
    }
    public HColor4B getGradientEndColor( )
    {
        return  getGradientEndColor(ptr);
    }
    public HVector2 getGradientAlongVec( )
    {return  getGradientAlongVec(ptr);
    }
    /**
     * Converts the native int to the enum by array index, so the native numbering must follow the
     * declaration order of HUILayerColorType. For example, 0 gives HUILAYER_COLORTYPE_SOLID and 1
     * gives HUILAYER_COLORTYPE_GRADIENT, while 2 or -1 throws ArrayIndexOutOfBoundsException.
     * values() builds a new array on every call.
     */
    public HUILayerColorType getColorType( )
    {
        return HUILayerColorType.values()[getColorType(ptr)];
    }

    public boolean isEnableBorder( )
    {
        return isEnableBorder(ptr);
    }

    /**
     * Colour and width are set in the same call, and the class has no separate border colour or
     * width setter. To change one, pass both again, for example reusing getBorderColor when only
     * the width changes.
     */
    public void setEnableBorder( HColor4B color ,
                                 int width )
    {
        setEnableBorder(ptr, color, width);
    }

    public HColor4B getBorderColor( )
    {
        return getBorderColor(ptr);
    }

    public boolean isEnableRoundedCorners( )
    {
        return isEnableRoundedCorners(ptr);
    }

    /**
     * The radius is an int and is forwarded unchecked. A zero or negative radius gets no special
     * treatment in Java, and getRoundedCornersRadius reads the stored value back from native code.
     */
    public void setEnableRoundedCorners( int radius )
    {
        setEnableRoundedCorners(ptr, radius);
    }

    public int getRoundedCornersRadius( )
    {
        return getRoundedCornersRadius(ptr);
    }
    /**
     * Only the position of each constant matters to the native side, not its name. Ordinals 0 and
     * 1 are what getColorType maps incoming ints to, so reordering constants or inserting one
     * before the last changes how stored values are read.
     */
    public enum HUILayerColorType
    {
        HUILAYER_COLORTYPE_SOLID,
        HUILAYER_COLORTYPE_GRADIENT
    };

    /**
     * Static, so it needs no instance or handle. It returns whatever the static native
     * getEffectCode reports.
     */
    public static int effectCode()
    {
        return getEffectCode();
    }

    /**
     * Returns a new native handle from nativeNew without storing it in ptr. To act on that object
     * through these methods, the handle has to be wrapped first, for example with the HUILayer
     * constructor.
     */
    @Override
    public long newObject() {
        return nativeNew();
    }

    /**
     * The path string is passed unchanged, so resolving and reading it are left to native code.
     */
    @Override
    public void loadEffectConfig(String path) {
        loadEffectConfig(ptr, path);
    }

    @Override
    public void runConfiguredActions() {
        runConfiguredActions(ptr);
    }

    /**
     * The key and parameter are forwarded as a pair of strings. Java does no parsing or null
     * checks on either.
     */
    @Override
    public void updateCustomParameter(String key, String parameter) {
        updateCustomParameter(ptr, key, parameter);
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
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
    public void setVisible(boolean isVisible) {
        setVisible(ptr, isVisible);
    }

    @Override
    public boolean isVisible() {
        return isVisible(ptr);
    }

    @Override
    public boolean isVisible2() {
        return isVisible2(ptr);
    }

    @Override
    public boolean isAncestorsEnabled() {
        return isAncestorsEnabled(ptr);
    }

    @Override
    public boolean isAncestorsVisible() {
        return isAncestorsVisible(ptr);
    }

    /**
     * The returned handle is wrapped in a new HNode whatever value comes back. A non-null result
     * therefore does not by itself show that anything was loaded; the node's own native handle
     * must be checked.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String configPackagePath)
    {
        return new HNode(addChildrenWithConfigPackage(ptr, configPackagePath));
    }

    @Override
    public void reset() {
        reset(ptr);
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
     * destroy and delayDestroy differ only in which native call they make. Neither changes ptr on
     * the Java side, and isMarkDestroyed reads the destroyed state from native code.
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
    public boolean isActivated() {
        return isActivated(ptr);
    }

    /**
     * A null child is sent as handle 0 instead of being rejected in Java, so native code decides
     * what a missing child means. This null-to-0 mapping is used for every HNode, HAction and
     * HUIElement argument in the class.
     */
    @Override
    public void addProtectedChild(HNode child) {
        addProtectedChild(ptr, null == child ? 0 : child.getNativePtr());
    }

    @Override
    public void clearAllProtectedChildren() {
        clearAllProtectedChildren(ptr);
    }

    /**
     * The handle that native code reports is wrapped as a new HNode. Each call creates a separate
     * wrapper, so two results for the same native node are not == to each other.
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
     * Never returns null: a lookup that finds nothing still yields an HNode around whatever handle
     * native code sends back. To detect a miss, callers must test that handle, not the reference.
     * findNodeByGUID behaves the same way.
     */
    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr, guid));
    }

    /**
     * The group name is passed as given, and clearChildrenInGroup takes the same kind of name. The
     * boolean result comes straight from native code, and a null node goes out as handle 0.
     */
    @Override
    public boolean appendChildToGroup(HNode node, String groupName) {
        return appendChildToGroup(ptr, null == node ? 0 : node.getNativePtr(), groupName);
    }

    @Override
    public void clearChildrenInGroup(String groupName) {
        clearChildrenInGroup(ptr, groupName);
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBefore) {
        setUpdateBeforeParent(ptr, updateBefore);
    }

    @Override
    public void cleanup() {
        cleanup(ptr);
    }

    /**
     * The position object is handed to native code unchanged. Whether it is read in world or node
     * space is decided there.
     */
    @Override
    public boolean hitTest(HVector2 pos) {
        return hitTest(ptr, pos);
    }

    /**
     * addChild and removeChild return the native boolean unchanged. Java neither checks whether
     * the node already has a parent nor reports duplicates.
     */
    @Override
    public boolean addChild(HNode node) {
        return addChild(ptr, null == node ? 0 : node.getNativePtr());
    }

    @Override
    public boolean removeChild(HNode node) {
        return removeChild(ptr, null == node ? 0 : node.getNativePtr());
    }

    @Override
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    @Override
    public void destroyChild(HNode node) {
        destroyChild(ptr, null == node ? 0 : node.getNativePtr());
    }

    @Override
    public void clearAllChildren() {
        clearAllChildren(ptr);
    }

    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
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
    public void setRenderGroup(int groupId) {
        setRenderGroup(ptr, groupId);
    }

    @Override
    public void setAutoBatchLayer(int layerId) {
        setAutoBatchLayer(ptr, layerId);
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    @Override
    public boolean isCascadeOpacityEnabled() {
        return isCascadeOpacityEnabled(ptr);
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
    public void setOpacity(int o) {
        setOpacity(ptr,  o);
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
    public void setColor(HColor3B color3B) {
        setColor(ptr, color3B);
    }

    @Override
    public HColor3B getColor() {
        return getColor(ptr);
    }

    /**
     * Sends the enum's ordinal, so the declaration order of HBlendMethod must match the native
     * numbering. A null method throws NullPointerException from ordinal() before any native call,
     * unlike the null-to-0 mapping used for node arguments. setPositionType,
     * setRelativeLayoutAlign, setLinearLayoutGravity and setSizeType work the same way.
     */
    @Override
    public void setBlendMethod(HBlendMethod method) {
        setBlendMethod(ptr, method.ordinal());
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    @Override
    public void setPositionType(HUIPositionType type) {
        setPositionType(ptr, type.ordinal());
    }

    /**
     * The int from native code indexes HUIPositionType.values(), so 1 yields the second declared
     * constant. A value outside the array throws ArrayIndexOutOfBoundsException, and each call
     * allocates a new values array.
     */
    @Override
    public HUIPositionType getPositionType() {
        return HUIPositionType.values()[ getPositionType(ptr)];
    }

    @Override
    public void setPositionNormalized(HVector2 posNomlzd) {
        setPositionNormalized(ptr, posNomlzd);
    }

    @Override
    public HVector2 getPositionNormalized() {
        return getPositionNormalized(ptr);
    }

    @Override
    public void setPositionPercent(HVector2 posPer) {
        setPositionPercent(ptr, posPer);
    }

    @Override
    public HVector2 getPositionPercent() {
        return getPositionPercent(ptr);
    }

    @Override
    public void setEnabled(boolean enable) {
        setEnabled(ptr, enable);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled(ptr);
    }

    @Override
    public void setTouchEnabled(boolean enable) {
        setTouchEnabled(ptr, enable);
    }

    @Override
    public boolean isTouchEnabled() {
        return isTouchEnabled(ptr);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        setHighlighted(ptr, highlighted);
    }

    @Override
    public boolean isHighlighted() {
        return isHighlighted(ptr);
    }

    /**
     * The index is forwarded unchecked, so any range check is left to native code. Whatever handle
     * comes back is wrapped in a new HNode, and getChildrenCount gives the count from the same
     * native object.
     */
    @Override
    public HNode getChildByIndex(int index) {
        return new HNode(getChildByIndex(ptr, index));
    }

    @Override
    public void setName(String name) {
        setName(ptr, name);
    }

    @Override
    public HNode getParent() {
        return new HNode(getParent(ptr));
    }

    @Override
    public String getName() {
        return getName(ptr);
    }

    @Override
    public HVector2 getPosition() {
        return getPosition(ptr);
    }

    @Override
    public void setPosition(HVector2 pos) {
        setPosition(ptr, pos);
    }

    @Override
    public void setScale(float scale) {
        setScale(ptr, scale);
    }

    @Override
    public float getScale() {
        return getScale(ptr);
    }

    @Override
    public void setScaleX(float scaleX) {
        setScaleX(ptr, scaleX);
    }

    @Override
    public float getScaleX() {
        return getScaleX(ptr);
    }

    @Override
    public void setScaleY(float scaleY) {
        setScaleY(ptr, scaleY);
    }

    @Override
    public float getScaleY() {
        return getScaleY(ptr);
    }

    @Override
    public void setPositionX(float x) {
        setPositionX(ptr, x);
    }

    @Override
    public float getPositionX() {
        return getPositionX(ptr);
    }

    @Override
    public void setPositionY(float y) {
        setPositionY(ptr, y);
    }

    @Override
    public float getPositionY() {
        return getPositionY(ptr);
    }

    @Override
    public void setSkewX(float skewX) {
        setSkewX(ptr, skewX);
    }

    @Override
    public float getSkewX() {
        return getSkewX(ptr);
    }

    @Override
    public void setSkewY(float skewY) {
        setSkewY(ptr, skewY);
    }

    @Override
    public float getSkewY() {
        return getSkewY(ptr);
    }

    @Override
    public void setAdditionalTransform(HMatrix matrix) {
        setAdditionalTransform(ptr, matrix);
    }

    @Override
    public HVector3 getPosition3D() {
        return getPosition3D(ptr);
    }

    @Override
    public void setPosition3D(HVector3 pos) {
        setPosition3D(ptr, pos);
    }

    @Override
    public float getPositionZ() {
        return getPositionZ(ptr);
    }

    @Override
    public void setPositionZ(float posZ) {
        setPositionZ(ptr, posZ);
    }

    @Override
    public HCamera getAttachedCamera() {
        return new HCamera(getAttachedCamera(ptr));
    }

    @Override
    public void setCameraMask(int cameraMask) {
        setCameraMask(ptr, cameraMask);
    }

    @Override
    public int getCameraMask() {
        return getCameraMask(ptr);
    }

    @Override
    public void setLight2DShadowCasterMask(int mask) {
        setLight2DShadowCasterMask(ptr, mask);
    }

    @Override
    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return isIgnoreAnchorPointForPosition(ptr);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        setIgnoreAnchorPointForPosition(ptr, ignore);
    }

    @Override
    public void setRotation(float rotation) {
        setRotation(ptr, rotation);
    }

    @Override
    public float getRotation() {
        return getRotation(ptr);
    }

    @Override
    public void setFlippedX(boolean flippedX) {
        setFlippedX(ptr, flippedX);
    }

    @Override
    public boolean isFlippedX() {
        return isFlippedX(ptr);
    }

    @Override
    public void setFlippedY(boolean flippedY) {
        setFlippedY(ptr, flippedY);
    }

    @Override
    public boolean isFlippedY() {
        return isFlippedY(ptr);
    }

    @Override
    public HMatrix getParentToNodeTransform() {
        return getParentToNodeTransform(ptr);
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
    public HMatrix getWorldToNodeTransform() {
        return getWorldToNodeTransform(ptr);
    }

    @Override
    public HVector2 convertToNodeSpace(HVector2 worldPoint) {
        return convertToNodeSpace(ptr, worldPoint);
    }

    @Override
    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return convertToWorldSpace(ptr, nodePoint);
    }

    @Override
    public void setAnchorPoint(HVector2 anchor) {
        setAnchorPoint(ptr, anchor);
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
    public void setContentSize(HBKSizeF size) {
        setContentSize(ptr, size);
    }

    @Override
    public HBKSizeF getContentSize() {
        return getContentSize(ptr);
    }

    @Override
    public HBKRectF getBoundingBox() {
        return getBoundingBox(ptr);
    }

    /**
     * Follows the same ordinal round trip as getPositionType, here for HUIRelativeAlign. The
     * setter below sends align.ordinal(), so both directions depend on the enum's declaration
     * order.
     */
    @Override
    public HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    @Override
    public void setRelativeLayoutAlign(HUIRelativeAlign align) {
        setRelativeLayoutAlign(ptr, align.ordinal());
    }

    @Override
    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    @Override
    public void setRelativeLayoutRelativeTo(String relativeTo) {
        setRelativeLayoutRelativeTo(ptr, relativeTo);
    }

    /**
     * Uses the same index conversion for HUILinearLayoutGravity. Adding a constant in the middle
     * of that enum shifts every later value read from native code.
     */
    @Override
    public HUILinearLayoutGravity getLinearLayoutGravity() {
        return HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    @Override
    public void setLinearLayoutGravity(HUILinearLayoutGravity gravity) {
        setLinearLayoutGravity(ptr, gravity.ordinal());
    }

    @Override
    public HVector4 getLayoutMargin() {
        return getLayoutMargin(ptr);
    }

    /**
     * Takes four floats in left, top, right, bottom order. getLayoutMargin returns them packed in
     * one HVector4 from native code, which decides how they map to its fields.
     */
    @Override
    public void setLayoutMargin(float left, float top, float right, float bottom) {
        setLayoutMargin(ptr, left, top, right, bottom);
    }

    @Override
    public float getLayoutWeight() {
        return getLayoutWeight(ptr);
    }

    @Override
    public void setLayoutWeight(float weight) {
        setLayoutWeight(ptr, weight);
    }

    @Override
    public void makeParentLayoutDirty() {
        makeParentLayoutDirty(ptr);
    }

    @Override
    public HBKSizeF getCustomSize() {
        return getCustomSize(ptr);
    }

    @Override
    public void setRotationSkewX(float rotationSkewX) {
        setRotationSkewX(ptr, rotationSkewX);
    }

    @Override
    public float getRotationSkewX() {
        return getRotationSkewX(ptr);
    }

    @Override
    public void setRotationSkewY(float rotationSkewY) {
        setRotationSkewY(ptr, rotationSkewY);
    }

    @Override
    public float getRotationSkewY() {
        return getRotationSkewY(ptr);
    }

    @Override
    public void setRotationQuat(HQuaternion quaternion) {
        setRotationQuat(ptr, quaternion);
    }

    @Override
    public HQuaternion getRotationQuat() {
        return getRotationQuat(ptr);
    }

    @Override
    public void setSizeType(HUISizeType sizeType) {
        setSizeType(ptr, sizeType.ordinal());
    }

    /**
     * Uses the same index conversion for HUISizeType. It pairs with setSizeType above, which sends
     * the ordinal.
     */
    @Override
    public HUISizeType getSizeType() {
        return HUISizeType.values()[getSizeType(ptr)];
    }

    @Override
    public void setSizePercent(HVector2 sizePercent) {
        setSizePercent(ptr, sizePercent);
    }

    @Override
    public HVector2 getSizePercent() {
        return getSizePercent(ptr);
    }

    /**
     * Wraps the native result in a new HAction even when no action has the tag. A null check on
     * the returned reference therefore never detects a missing action.
     */
    @Override
    public HAction getActionByTag(int tag) {
        return new HAction(getActionByTag(ptr, tag));
    }

    /**
     * runAction and stopAction send a null action as handle 0. Tag- and flag-based stops pass
     * their ints unchanged.
     */
    @Override
    public void runAction(HAction action) {
        runAction(ptr, null == action ? 0 : action.getNativePtr());
    }

    @Override
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    @Override
    public void stopAction(HAction action) {
        stopAction(ptr, null == action ? 0 : action.getNativePtr());
    }

    @Override
    public void stopActionByTag(int tag) {
        stopActionByTag(ptr, tag);
    }

    @Override
    public void stopAllActionsByTag(int tag) {
        stopAllActionsByTag(ptr, tag);
    }

    @Override
    public void stopActionsByFlags(int flags) {
        stopActionsByFlags(ptr, flags);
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

    /**
     * The coordinates and finger id are forwarded without conversion, and the boolean is the
     * native result. processTouchMove and processTouchEnd have the same shape.
     */
    @Override
    public boolean processTouchBegin(float x, float y, int finger) {
        return processTouchBegin(ptr, x, y, finger);
    }

    @Override
    public boolean processTouchEnd(float x, float y, int finger) {
        return processTouchEnd(ptr, x, y, finger);
    }

    @Override
    public boolean processTouchMove(float x, float y, int finger) {
        return processTouchMove(ptr, x, y, finger);
    }

    @Override
    public void setForceInterceptTouchEvent(boolean isIntercept) {
        setForceInterceptTouchEvent(ptr, isIntercept);
    }

    @Override
    public boolean isForceInterceptTouchEvent() {
        return isForceInterceptTouchEvent(ptr);
    }

    /**
     * Combines the two argument conversions. The type becomes its ordinal, so a null type throws
     * NullPointerException, while a null element becomes handle 0. propagateTouchEvent below uses
     * the same pattern.
     */
    @Override
    public boolean processInterceptTouchEvent(HUITouchEventType type, HUIElement element, float x, float y) {
        return processInterceptTouchEvent(ptr, type.ordinal(), null == element ? 0 : element.getNativePtr(), x, y);
    }

    @Override
    public boolean propagateTouchEvent(HUITouchEventType type, HUIElement element, float x, float y) {
        return propagateTouchEvent(ptr, type.ordinal(), null == element ? 0 : element.getNativePtr(), x, y);
    }

    @Override
    public void setPropagateTouchEvents(boolean isPropagate) {
        setPropagateTouchEvents(ptr, isPropagate);
    }

    /**
     * Returns a new HCanvas wrapper around the native canvas handle on every call. No wrapper is
     * cached in Java.
     */
    @Override
    public HCanvas getCanvas() {
        return new HCanvas(getCanvas(ptr));
    }

    @Override
    public boolean isPropagateTouchEvents() {
        return isPropagateTouchEvents(ptr);
    }

    /**
     * Wraps the parent handle as a plain HUIElement, not an HUILayer. getParent, by contrast,
     * wraps its result as HNode.
     */
    @Override
    public HUIElement getUIElementParent() {
        return new HUIElement(getUIElementParent(ptr));
    }

    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return getBoundingBoxInScreen(ptr);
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
    public float getLeftBoundary() {
        return getLeftBoundary(ptr);
    }

    @Override
    public float getRightBoundary() {
        return getRightBoundary(ptr);
    }

    @Override
    public void setUseCustomSize(boolean useCustomSize) {
        setUseCustomSize(ptr, useCustomSize);
    }

    @Override
    public boolean isUseCustomSize() {
        return isUseCustomSize(ptr);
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
    public void removeKeyEventsListener() {
        removeKeyEventsListener(ptr);
    }

    @Override
    public void removeMouseWheelEventsListener() {
        removeMouseWheelEventsListener(ptr);
    }

    /**
     * The native copy's handle is wrapped as an HUIElement, so the result's static type is
     * HUIElement even though the receiver is an HUILayer. To use the layer methods here, build an
     * HUILayer from the handle.
     */
    @Override
    public HUIElement clone() {
        return new HUIElement(clone(ptr));
    }




    /**
     * These are JNI bindings, each resolved by class, name and parameter types. Renaming one,
     * changing its parameters or moving the class to another package breaks the link, and the
     * first call then throws UnsatisfiedLinkError. Nothing in this class loads the native library,
     * so it must be loaded elsewhere before any of them runs.
     */
    private native long nativeNew();
    /**
     * The only static native here; it takes no handle and serves effectCode.
     */
    private static native int getEffectCode();
    private native void loadEffectConfig(long ptr, String path);
    private native void runConfiguredActions(long ptr);
    private native void updateCustomParameter(long ptr, String key, String parameter);
    private native void enableLifeCircleCallback(long ptr,boolean enable);
    private native boolean isMarkDestroyed(long ptr);
    private native void setVisible(long ptr, boolean visible);
    private native boolean isVisible(long ptr);
    private native boolean isVisible2(long ptr);
    private native boolean isAncestorsVisible(long ptr);
    private native void setOrder(long ptr,int order);
    private native int getOrder(long ptr);
    private native boolean isAncestorsEnabled(long ptr);
    private native long addChildrenWithConfigPackage(long ptr, String configPackagePath);
    private native void reset(long ptr);
    private native void activate(long ptr);
    private native void deactivate(long ptr);
    private native void destroy(long ptr);
    private native void delayDestroy(long ptr);
    private native boolean isActivated(long ptr);
    private native void cleanup(long ptr);
    private native void setUpdateBeforeParent(long ptr,boolean updateBefore);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native long findNodeByPath(long ptr,String path);
    private native boolean appendChildToGroup(long ptr,long child, String groupName);
    private native void clearChildrenInGroup(long ptr,String groupName);
    private native long findNodeByGUID(long ptr,String guid);
    private native void setEnabled(long ptr,boolean enable);
    private native boolean isEnabled(long ptr);
    private native void setTouchEnabled(long ptr, boolean enable);
    private native boolean isTouchEnabled(long ptr);
    private native void setHighlighted(long ptr, boolean highlighted);
    private native boolean isHighlighted(long ptr);
    private native boolean hitTest(long ptr,HVector2 pos);
    private native void makeParentLayoutDirty(long ptr);
    private native long getUIElementParent(long ptr);
    private native HBKRectF getBoundingBoxInScreen(long ptr);
    private native float getTopBoundary(long ptr);
    private native float getBottomBoundary(long ptr);
    private native float getLeftBoundary(long ptr);
    private native float getRightBoundary(long ptr);
    private native void setCascadeOpacityEnabled(long ptr,boolean enable);
    private native int getOpacity(long ptr);
    private native void setOpacity(long ptr,int opacity);
    private native boolean isCascadeOpacityEnabled(long ptr);
    private native boolean isCascadeColorEnabled(long ptr);
    private native void setCascadeColorEnabled(long ptr, boolean enable);
    private native void setColor(long ptr, HColor3B c);
    private native HColor3B getColor(long ptr);
    private native void setBlendMethod(long ptr,int method);
    private native String getClassName(long ptr);
    /**
     * Takes the receiver's handle as its first argument even though it produces a new object. The
     * returned long is the only link Java gets to that new layer.
     */
    private native long create(long ptr,HColor4B startColor,HBKSizeF size);
    private native long createWithGradientColor(long ptr,HColor4B startColor,
                                                HColor4B endColor,
                                                HVector2 gradientAlongVec,
                                                HBKSizeF size);
    private native HVector2 getAnchorPointInPoints(long ptr);
    private native HVector2 getAnchorPoint(long ptr);
    private native HBKRectF getBoundingBox(long ptr);
    private native HVector2  convertToWorldSpace(long ptr, HVector2  nodePoint);
    private native HVector2 convertToNodeSpace(long ptr,HVector2 worldPoint);
    private native HMatrix getNodeToWorldTransform(long ptr);
    private native HMatrix getWorldToNodeTransform(long ptr);
    private native HMatrix getNodeToParentTransform(long ptr);
    private native HMatrix getParentToNodeTransform(long ptr);
    private native boolean isFlippedY(long ptr);
    private native void setFlippedY(long ptr,boolean flippedY);
    private native boolean isFlippedX(long ptr);
    private native void setFlippedX(long ptr, boolean flippedX);
    private native void setRotation(long ptr,float degree);
    private native float getRotation(long ptr);
    private native void setIgnoreAnchorPointForPosition(long ptr,boolean ignore);
    private native boolean isIgnoreAnchorPointForPosition(long ptr);
    private native int getLight2DShadowCasterMask(long ptr);
    private native void setLight2DShadowCasterMask(long ptr,int mask);
    private native int getCameraMask(long ptr);
    private native void setCameraMask(long ptr,int mask);
    private native long getAttachedCamera(long ptr);
    private native void setPositionZ(long ptr, float z);
    private native float getPositionZ(long ptr);
    private native void setPosition3D(long ptr, HVector3 pos);
    private native HVector3 getPosition3D(long ptr);
    private native void setAdditionalTransform(long ptr, HMatrix matrix);
    private native void setSkewY(long ptr,float sy);
    private native float getSkewY(long ptr);
    private native void setSkewX(long ptr,float sx);
    private native float getSkewX(long ptr);
    private native void setPositionX(long ptr, float x);
    private native float getPositionX(long ptr);
    private native void setPositionY(long ptr, float y);
    private native float getPositionY(long ptr);
    private native void setName(long ptr,String name);
    private native String getName(long ptr);
    private native void setScale(long ptr,float scale);
    private native float getScale(long ptr);
    private native void setScaleX(long ptr, float x);
    private native float getScaleX(long ptr);
    private native void setScaleY(long ptr, float y);
    private native float getScaleY(long ptr);
    private native void setPosition(long ptr, HVector2 pos);
    private native HVector2 getPosition(long ptr);
    /**
     * Child handles cross as plain longs, and the public wrappers send 0 for a null node.
     */
    private native boolean addChild(long ptr,long child);
    private native long getChildByIndex(long ptr,int index);
    private native boolean removeChild(long ptr,long child);
    private native void removeTouchEventsListener(long ptr);
    private native void destroyChild(long ptr,long child);
    private native void clearAllChildren(long ptr);
    private native int getChildrenCount(long ptr);
    private native int getNumberOfRunningActions(long ptr);
    private native int getNumberOfRunningActionsByTag(long ptr,int tag);
    private native void setRenderGroup(long ptr,int groupId);
    private native void setAutoBatchLayer(long ptr,int layerId);
    private native int getAutoBatchLayer(long ptr);
    private native long getParent(long ptr);
    private native void removeKeyEventsListener(long ptr);
    private native void removeMouseWheelEventsListener(long ptr);
    /**
     * Enum parameters and results cross as ints holding ordinals, which the public methods convert
     * with ordinal() and values()[index].
     */
    private native void setPositionType(long ptr,int type);
    private native int getPositionType(long ptr);
    private native void setPositionNormalized(long ptr,HVector2 posNormalized);
    private native HVector2 getPositionNormalized(long ptr);
    private native void setPositionPercent(long ptr,HVector2 posPercent);
    private native HVector2 getPositionPercent(long ptr);
    private native void setRelativeLayoutAlign(long ptr,int align);
    private native int getRelativeLayoutAlign(long ptr);
    private native void setRelativeLayoutRelativeTo(long ptr,String relativeTo);
    private native String getRelativeLayoutRelativeTo(long ptr);
    private native void setLinearLayoutGravity(long ptr,int gravity);
    private native int getLinearLayoutGravity(long ptr);
    private native void setLayoutMargin(long ptr,float left, float top, float right, float bottom);
    private native HVector4 getLayoutMargin(long ptr);
    private native void setLayoutWeight(long ptr,float weight);
    private native float getLayoutWeight(long ptr);
    private native HBKSizeF getCustomSize(long ptr);
    private native void setUseCustomSize(long ptr,boolean useCustomSize);
    private native boolean isUseCustomSize(long ptr);
    private native void setRotationSkewX(long ptr, float rotationSkewX);
    private native float getRotationSkewX(long ptr);
    private native void setRotationSkewY(long ptr, float rotationSkewY);
    private native float getRotationSkewY(long ptr);
    private native void setRotationQuat(long ptr,HQuaternion q);
    private native HQuaternion getRotationQuat(long ptr);
    private native void setSizeType(long ptr, int type);
    private native int getSizeType(long ptr);
    private native void setSizePercent(long ptr, HVector2 sizePercent);
    private native HVector2 getSizePercent(long ptr);
    private native void setAnchorPoint(long ptr, HVector2 point);
    private native void setContentSize(long ptr, HBKSizeF size);
    private native HBKSizeF getContentSize(long ptr);
    private native long getActionByTag(long ptr, int tag);
    private native void runAction(long ptr,long action);
    private native void stopAllActions(long ptr);
    private native void stopAction(long ptr,long action);
    private native void stopActionByTag(long ptr,int tag);
    private native void stopAllActionsByTag(long ptr,int tag);
    private native void stopActionsByFlags(long ptr,int flags);
    private native HVector2 getTouchBeganPosition(long ptr);
    private native HVector2 getTouchMovePosition(long ptr);
    private native HVector2 getTouchEndPosition(long ptr);
    private native boolean processTouchBegin(long ptr,float x, float y, int finger);
    private native boolean processTouchEnd(long ptr,float x, float y, int finger);
    private native boolean processTouchMove(long ptr, float x, float y, int finger);
    private native void setForceInterceptTouchEvent(long ptr, boolean isIntercept);
    private native boolean isForceInterceptTouchEvent(long ptr);
    private native boolean processInterceptTouchEvent(long ptr,int type, long element, float x, float y);
    private native boolean propagateTouchEvent(long ptr,int type, long element, float x, float y);
    private native void setPropagateTouchEvents(long ptr,boolean isPropagate);
    private native boolean isPropagateTouchEvents(long ptr);
    private native void addProtectedChild(long ptr,long child);
    private native void clearAllProtectedChildren(long ptr);
    private native long deattachFromParent(long ptr);
    private native void delayDeattachFromParent(long ptr);
    /**
     * Returns a raw handle that the public clone wraps as an HUIElement.
     */
    private native long clone(long ptr);
    private native long getCanvas(long ptr);
    /**
     * From here down, most declarations serve the layer-specific colour, border and corner
     * methods, alongside the two create calls above.
     */
    private native int getBorderWidth(long ptr);
    private native void setGradientColor(long ptr,HColor4B startColor,
                                         HColor4B endColor,
                                         HVector2 gradientAlongVec);
    private native void setSolidColor(long ptr, HColor4B startColor);
    private native HColor4B getGradientStartColor(long ptr);
    private native HColor4B getGradientEndColor(long ptr);
    private native HVector2 getGradientAlongVec(long ptr);
    /**
     * The int returned here is used directly as an index into HUILayerColorType.values().
     */
    private native int getColorType(long ptr);
    private native boolean isEnableBorder(long ptr);
    private native void setEnableBorder(long ptr, HColor4B color ,
                                        int width );
    private native HColor4B getBorderColor(long ptr);
    private native boolean isEnableRoundedCorners(long ptr);
    /**
     * The radius crosses as an int with no Java-side range check.
     */
    private native void setEnableRoundedCorners(long ptr, int radius );
    private native int getRoundedCornersRadius(long ptr);
    private native void clearClickEventListener(long ptr);
    private native void clearTouchEventListener(long ptr);

}
