/*
 * Exposes a native UI element to Java as a thin JNI facade. Nearly every public method forwards to
 * a private native method of the same name, passing the long handle ptr inherited from
 * HUILinearLayout as the first argument. This class declares no fields, so every getter and setter
 * here goes straight to the native side; the exceptions that take no handle are effectCode and
 * newObject. Wrapper arguments such as HNode, HAction or HUIElement are lowered to their native
 * handles with null mapped to 0, and returned handles are wrapped in freshly built Java objects.
 * Enums cross the boundary as ordinals and are rebuilt on return with values()[int].
 */
package com.dallevex.torritix;

public class HUICombo extends HUILinearLayout {
    /**
     * The handle is handed to super unchanged and no native call is made, so ptr must already name
     * a native object of the matching kind before any other method is used.
     */
    public HUICombo(long ptr) {
        super(ptr);
    }

    /**
     * Static and handle-free, so it can be read before any instance exists; the int comes back
     * exactly as the native side reports it.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    /**
     * A null node becomes handle 0 rather than a NullPointerException, which leaves the null case
     * to the native side; the boolean result is returned untouched.
     */
    @Override
    public boolean addChild(HNode node) {
        return addChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    /**
     * The returned handle is wrapped unconditionally, so even a 0 handle yields a non-null HNode;
     * a Java null check cannot tell whether anything was added.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String name) {
        return new HNode(addChildrenWithConfigPackage(ptr, name));
    }

    /**
     * Same null-to-0 lowering as addChild, but without a result, so a rejected child is not
     * reported to the caller.
     */
    @Override
    public void addProtectedChild(HNode node) {
        addProtectedChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    /**
     * Both the node handle and the group name travel in one call; a null groupName is passed
     * through as a Java null.
     */
    @Override
    public boolean appendChildToGroup(HNode node, String groupName) {
        return appendChildToGroup(ptr, node == null ? 0 : node.getNativePtr(), groupName);
    }

    /**
     * Forwards directly with no Java-side bookkeeping; the handle is kept afterwards, so later
     * calls still target the same native pointer.
     */
    @Override
    public void cleanup() {
        cleanup(ptr);
    }

    /**
     * Covers ordinary children only; protected children added through addProtectedChild have their
     * own clearing method below.
     */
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
     * Pairs with appendChildToGroup: the same group name string selects which children go.
     */
    @Override
    public void clearChildrenInGroup(String groupName) {
        clearChildrenInGroup(ptr, groupName);
    }

    @Override
    public void clearClickEventListener() {
        clearClickEventListener(ptr);
    }

    @Override
    public void clearTouchEventListener() {
        clearTouchEventListener(ptr);
    }

    public void clearItemSelectedListeners() {
        clearItemSelectedListeners(ptr);
    }

    @Override
    public HVector2 convertToNodeSpace(HVector2 worldPos) {
        return convertToNodeSpace(ptr, worldPos);
    }

    @Override
    public HVector2 convertToWorldSpace(HVector2 nodePos) {
        return convertToWorldSpace(ptr, nodePos);
    }

    /**
     * An instance method that still creates a separate object: it sends this handle plus the size,
     * then wraps the returned handle in a new HUICombo. For example, c.create(size) returns a
     * wrapper distinct from c, whose ptr is whatever handle the native call produced.
     */
    public HUICombo create(HBKSizeF customSize) {
        return new HUICombo(create(ptr, customSize));
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    /**
     * Returns the result wrapped as a plain HNode, not an HUICombo, so combo-specific calls are
     * not available on it without a new wrapper.
     */
    @Override
    public HNode deattachFromParent() {
        return new HNode(deattachFromParent(ptr));
    }

    /**
     * The deferred counterpart of deattachFromParent, with no return value, so no handle is handed
     * back here.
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
     * Only the native object is addressed; this wrapper keeps its ptr value, so calling other
     * methods afterwards still passes that same handle down.
     */
    @Override
    public void destroy() {
        destroy(ptr);
    }

    /**
     * A null child is sent as 0, matching the convention used by addChild and removeChild.
     */
    @Override
    public void destroyChild(HNode child) {
        destroyChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }

    /**
     * Each lookup builds a new HNode, so two lookups of the same node give two wrappers that
     * differ under ==. Compare getNativePtr() values instead.
     */
    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr, guid));
    }

    @Override
    public HNode findNodeByPath(String nodePath) {
        return new HNode(findNodeByPath(ptr, nodePath));
    }

    /**
     * Wrapped in a new HAction even when no action has the tag, so the tag's absence has to be
     * detected through the handle rather than by a null check.
     */
    @Override
    public HAction getActionByTag(int tag) {
        return new HAction(getActionByTag(ptr, tag));
    }

    /**
     * getAnchorPoint returns the anchor as the native side stores it, while getAnchorPointInPoints
     * below is a separate native call for the point-space value.
     */
    @Override
    public HVector2 getAnchorPoint() {
        return getAnchorPoint(ptr);
    }

    @Override
    public HVector2 getAnchorPointInPoints() {
        return getAnchorPointInPoints(ptr);
    }

    @Override
    public HCamera getAttachedCamera() {
        return new HCamera(getAttachedCamera(ptr));
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    /**
     * Comes back as an HUIElement wrapper, matching the type setBackground accepts, so a
     * get-then-set round trip needs no cast.
     */
    @Override
    public HUIElement getBackground() {
        return new HUIElement(getBackground(ptr));
    }

    /**
     * The four-channel HColor4B used for combo colours, unlike the inherited getColor, which
     * returns a three-channel HColor3B.
     */
    public HColor4B getBackgroundColor() {
        return getBackgroundColor(ptr);
    }

    @Override
    public float getBottomBoundary() {
        return getBottomBoundary(ptr);
    }

    @Override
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
     * The index is not checked against getChildrenCount on the Java side; range handling is left
     * to the native call, and its result is wrapped in a new HNode in every case.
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

    /**
     * The raw native int is returned with no mapping, so any sentinel for "nothing selected" is
     * whatever the native side uses.
     */
    public int getCurrentSelectedItemIndex() {
        return getCurrentSelectedItemIndex(ptr);
    }

    @Override
    public HBKSizeF getCustomSize() {
        return getCustomSize(ptr);
    }

    /**
     * The int is used directly as an index into the enum's declared constants. If the native side
     * returns 1, the result is the second declared HUILinearLayoutDirection; anything outside 0 to
     * length-1 throws ArrayIndexOutOfBoundsException, and reordering the enum silently changes the
     * mapping.
     */
    @Override
    public HUILinearLayoutDirection getDirection() {
        return HUILinearLayoutDirection.values()[getDirection(ptr)];
    }

    public HColor4B getDropdownIconColor() {
        return getDropdownIconColor(ptr);
    }

    public HColor4B getHighlightBackgroundColor() {
        return getHighlightBackgroundColor(ptr);
    }

    public HColor4B getHighlightBorderColor() {
        return getHighlightBorderColor(ptr);
    }

    /**
     * A float width, unlike the highlight colour getters around it, which return HColor4B.
     */
    public float getHighlightBorderWidth() {
        return getHighlightBorderWidth(ptr);
    }

    @Override
    public boolean getLayoutDirectionRevert() {
        return getLayoutDirectionRevert(ptr);
    }

    /**
     * Returns one HVector4, while setLayoutMargin takes the same data as four separate floats.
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

    @Override
    public float getLeftPadding() {
        return getLeftPadding(ptr);
    }

    @Override
    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    @Override
    public HUILinearLayoutGravity getLinearLayoutGravity() {
        // Uses the same ordinal-to-constant lookup as getDirection, so HUILinearLayoutGravity's
        // declaration order must match the native numbering.
        return HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    @Override
    public HBKSizeF getMinSize() {
        return getMinSize(ptr);
    }

    @Override
    public String getName() {
        return getName(ptr);
    }

    /**
     * The four transform getters are independent native calls, each returning its own HMatrix.
     */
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

    /**
     * Returns a generic HNode wrapper, while getUIElementParent below returns an HUIElement for
     * the same kind of lookup.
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

    @Override
    public HUIPositionType getPositionType() {
        // Same values()[int] decoding as getDirection; an out-of-range native value fails here
        // with ArrayIndexOutOfBoundsException.
        return HUIPositionType.values()[getPositionType(ptr)];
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

    @Override
    public HUIRelativeAlign getRelativeLayoutAlign() {
        // Decodes the alignment the same way, while getRelativeLayoutRelativeTo below returns the
        // name string it is aligned against.
        return HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    @Override
    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    @Override
    public float getRightBoundary() {
        return getRightBoundary(ptr);
    }

    @Override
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

    @Override
    public HUISizeType getSizeType() {
        // Decoded by ordinal like the other enum getters; setSizeType writes the value back
        // through sizeType.ordinal().
        return HUISizeType.values()[getSizeType(ptr)];
    }

    @Override
    public float getSkewX() {
        return getSkewX(ptr);
    }

    @Override
    public float getSkewY() {
        return getSkewY(ptr);
    }

    public HColor4B getTextColor() {
        return getTextColor(ptr);
    }

    /**
     * Reads only the emoji font; both fonts can be set only together through setTextFont.
     */
    public String getTextEmojiFontSource() {
        return getTextEmojiFontSource(ptr);
    }

    public int getTextFontSize() {
        return getTextFontSize(ptr);
    }

    public String getTextFontSource() {
        return getTextFontSource(ptr);
    }

    public HUILabel.HUILabelTextAlignment getTextHorizontalAlignment() {
        // Horizontal and vertical alignment share the enum HUILabel.HUILabelTextAlignment and are
        // decoded by the same ordinal lookup.
        return HUILabel.HUILabelTextAlignment.values()[getTextHorizontalAlignment(ptr)];
    }

    public float getTextMaxWidth() {
        return getTextMaxWidth(ptr);
    }

    public HUILabel.HUILabelTextAlignment getTextVerticalAlignment() {
        return HUILabel.HUILabelTextAlignment.values()[getTextVerticalAlignment(ptr)];
    }

    @Override
    public float getTopBoundary() {
        return getTopBoundary(ptr);
    }

    @Override
    public float getTopPadding() {
        return getTopPadding(ptr);
    }

    /**
     * The three touch-position getters return HVector2 objects built on the native side, one call
     * each.
     */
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

    @Override
    public HUIElement getUIElementParent() {
        return new HUIElement(getUIElementParent(ptr));
    }

    @Override
    public HMatrix getWorldToNodeTransform() {
        return getWorldToNodeTransform(ptr);
    }

    /**
     * The world position is passed as an HVector2 object, with no conversion on the Java side.
     */
    @Override
    public boolean hitTest(HVector2 worldPos) {
        return hitTest(ptr, worldPos);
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

    /**
     * Read-only view of the dirty flag that invalidLayout and markLayoutClean change, and that
     * makeParentLayoutDirty changes on the parent.
     */
    @Override
    public boolean isLayoutDirty() {
        return isLayoutDirty(ptr);
    }

    /**
     * Reports native state only; the wrapper itself does not change after destroy or delayDestroy.
     */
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

    /**
     * A separate native query from isVisible, and each is answered independently by its own call.
     */
    @Override
    public boolean isVisible2() {
        return isVisible2(ptr);
    }

    @Override
    public void loadEffectConfig(String config) {
        loadEffectConfig(ptr, config);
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
     * This call sends no ptr, so it does not depend on the current handle; the new handle is
     * returned as a raw long and is not wrapped or stored here.
     */
    @Override
    public long newObject() {
        return nativeNew();
    }

    /**
     * type.ordinal() runs before the native call, so a null type throws NullPointerException in
     * Java, whereas a null source is lowered to handle 0.
     */
    @Override
    public boolean processInterceptTouchEvent(HUITouchEventType type, HUIElement source, float worldX, float worldY) {
        return processInterceptTouchEvent(ptr, type.ordinal(), source == null ? 0 : source.getNativePtr(), worldX, worldY);
    }

    /**
     * Coordinates and touchId are forwarded unchanged; matching Begin, Move and End calls for one
     * touch would share the same touchId.
     */
    @Override
    public boolean processTouchBegin(float worldX, float worldY, int touchId) {
        return processTouchBegin(ptr, worldX, worldY, touchId);
    }

    @Override
    public boolean processTouchEnd(float worldX, float worldY, int touchId) {
        return processTouchEnd(ptr, worldX, worldY, touchId);
    }

    @Override
    public boolean processTouchMove(float worldX, float worldY, int touchId) {
        return processTouchMove(ptr, worldX, worldY, touchId);
    }

    /**
     * Same lowering as processInterceptTouchEvent: a null type throws, and a null target becomes
     * 0.
     */
    @Override
    public boolean propagateTouchEvent(HUITouchEventType type, HUIElement target, float worldX, float worldY) {
        return propagateTouchEvent(ptr, type.ordinal(), target == null ? 0 : target.getNativePtr(), worldX, worldY);
    }

    /**
     * Returns the native boolean, so the caller can see whether removal happened; a null child is
     * sent as 0.
     */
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

    /**
     * A null action is passed down as 0 instead of failing in Java.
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
     * Specific to this class: the index goes to the native side unchecked, and
     * getCurrentSelectedItemIndex reads it back.
     */
    public void selectedItemByIndex(int index) {
        selectedItemByIndex(ptr, index);
    }

    @Override
    public void setAdditionalTransform(HMatrix transform) {
        setAdditionalTransform(ptr, transform);
    }

    @Override
    public void setAnchorPoint(HVector2 anchorPoint) {
        setAnchorPoint(ptr, anchorPoint);
    }

    @Override
    public void setAutoBatchLayer(int autoBatchLayer) {
        setAutoBatchLayer(ptr, autoBatchLayer);
    }

    /**
     * The element is lowered to its handle, so the native side receives a reference to that
     * element rather than a copy of its fields.
     */
    @Override
    public void setBackground(HUIElement background) {
        setBackground(ptr, background == null ? 0 : background.getNativePtr());
    }

    public void setBackgroundColor(HColor4B backgroundcolor) {
        setBackgroundColor(ptr, backgroundcolor);
    }

    /**
     * The nested enum HNode2D.HBlendMethod is sent by ordinal; there is no matching getter in this
     * class.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod blendMethod) {
        setBlendMethod(ptr, blendMethod.ordinal());
    }

    @Override
    public void setBottomPadding(float bottomPadding) {
        setBottomPadding(ptr, bottomPadding);
    }

    @Override
    public void setCameraMask(int cameraMask) {
        setCameraMask(ptr, cameraMask);
    }

    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnabled) {
        setCascadeColorEnabled(ptr, cascadeColorEnabled);
    }

    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled) {
        setCascadeOpacityEnabled(ptr, cascadeOpacityEnabled);
    }

    @Override
    public void setColor(HColor3B color) {
        setColor(ptr, color);
    }

    @Override
    public void setContentSize(HBKSizeF contentSize) {
        setContentSize(ptr, contentSize);
    }

    /**
     * Writes the ordinal that getDirection later decodes, so a round trip preserves the constant
     * as long as both sides use the same numbering.
     */
    @Override
    public void setDirection(HUILinearLayoutDirection direction) {
        setDirection(ptr, direction.ordinal());
    }

    public void setDropdownIconColor(HColor4B iconColor) {
        setDropdownIconColor(ptr, iconColor);
    }

    @Override
    public void setEnabled(boolean enable) {
        setEnabled(ptr, enable);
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

    public void setHighlightBackgroundColor(HColor4B backgroundColor) {
        setHighlightBackgroundColor(ptr, backgroundColor);
    }

    public void setHighlightBorderColor(HColor4B borderColor) {
        setHighlightBorderColor(ptr, borderColor);
    }

    public void setHighlightBorderWidth(float borderWidth) {
        setHighlightBorderWidth(ptr, borderWidth);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        setHighlighted(ptr, highlighted);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignoreAnchorPointForPosition) {
        setIgnoreAnchorPointForPosition(ptr, ignoreAnchorPointForPosition);
    }

    /**
     * The parameter name is kept as it stands; it maps to getLayoutDirectionRevert.
     */
    @Override
    public void setLayoutDirectionRevert(boolean directoinRevert) {
        setLayoutDirectionRevert(ptr, directoinRevert);
    }

    /**
     * The four floats are forwarded in x, y, z, w order with no Java-side packing into an
     * HVector4.
     */
    @Override
    public void setLayoutMargin(float x, float y, float z, float w) {
        setLayoutMargin(ptr, x, y, z, w);
    }

    @Override
    public void setLayoutWeight(float weight) {
        setLayoutWeight(ptr, weight);
    }

    @Override
    public void setLeftPadding(float leftPadding) {
        setLeftPadding(ptr, leftPadding);
    }

    @Override
    public void setLight2DShadowCasterMask(int light2DShadowCasterMask) {
        setLight2DShadowCasterMask(ptr, light2DShadowCasterMask);
    }

    /**
     * The ordinal of the enum is sent; a null argument throws NullPointerException before the
     * native call.
     */
    @Override
    public void setLinearLayoutGravity(HUILinearLayoutGravity LinearLayoutGravity) {
        setLinearLayoutGravity(ptr, LinearLayoutGravity.ordinal());
    }

    @Override
    public void setMinSize(HBKSizeF minSize) {
        setMinSize(ptr, minSize);
    }

    @Override
    public void setName(String name) {
        setName(ptr, name);
    }

    @Override
    public void setOpacity(int opacity) {
        setOpacity(ptr, opacity);
    }

    @Override
    public void setOrder(int order) {
        setOrder(ptr, order);
    }

    /**
     * Arguments keep their top, right, bottom, left order, so setPadding(4, 8, 4, 8) sends 4 as
     * top and 8 as right; the per-side setters change one side each.
     */
    @Override
    public void setPadding(float top, float right, float bottom, float left) {
        setPadding(ptr, top, right, bottom, left);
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
    public void setPositionNormalized(HVector2 normalizedPosition) {
        setPositionNormalized(ptr, normalizedPosition);
    }

    @Override
    public void setPositionPercent(HVector2 positionPercent) {
        setPositionPercent(ptr, positionPercent);
    }

    /**
     * Encoded by ordinal, the inverse of the values()[int] lookup in getPositionType.
     */
    @Override
    public void setPositionType(HUIPositionType positionType) {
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
    public void setPositionZ(float positionZ) {
        setPositionZ(ptr, positionZ);
    }

    @Override
    public void setPropagateTouchEvents(boolean isPropagate) {
        setPropagateTouchEvents(ptr, isPropagate);
    }

    @Override
    public void setRelativeLayoutAlign(HUIRelativeAlign relativeLayoutAlign) {
        setRelativeLayoutAlign(ptr, relativeLayoutAlign.ordinal());
    }

    /**
     * A null name reaches the native side as a Java null; nothing is validated here.
     */
    @Override
    public void setRelativeLayoutRelativeTo(String relative_name) {
        setRelativeLayoutRelativeTo(ptr, relative_name);
    }

    /**
     * There is no getter for the render group in this class, so the value cannot be read back
     * through it.
     */
    @Override
    public void setRenderGroup(int renderGroup) {
        setRenderGroup(ptr, renderGroup);
    }

    @Override
    public void setRightPadding(float rightPadding) {
        setRightPadding(ptr, rightPadding);
    }

    @Override
    public void setRotation(float rotation) {
        setRotation(ptr, rotation);
    }

    @Override
    public void setRotationQuat(HQuaternion rotQuat) {
        setRotationQuat(ptr, rotQuat);
    }

    @Override
    public void setRotationSkewX(float rotationX) {
        setRotationSkewX(ptr, rotationX);
    }

    @Override
    public void setRotationSkewY(float rotationY) {
        setRotationSkewY(ptr, rotationY);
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

    @Override
    public void setSizeType(HUISizeType sizeType) {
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

    /**
     * Both alignments travel in one native call as ordinals; if either argument is null,
     * NullPointerException is thrown and neither is sent.
     */
    public void setTextAlignment(HUILabel.HUILabelTextAlignment textHorizontalAlignment, HUILabel.HUILabelTextAlignment textVerticalAlignment) {
        setTextAlignment(ptr, textHorizontalAlignment.ordinal(), textVerticalAlignment.ordinal());
    }

    public void setTextColor(HColor4B textColor) {
        setTextColor(ptr, textColor);
    }

    /**
     * Both font sources are set together even though they are read back with separate getters.
     */
    public void setTextFont(String textFontSource, String textEmojiFontSource) {
        setTextFont(ptr, textFontSource, textEmojiFontSource);
    }

    public void setTextFontSize(int textFontSize) {
        setTextFontSize(ptr, textFontSize);
    }

    public void setTextMaxWidth(float textMaxWidth) {
        setTextMaxWidth(ptr, textMaxWidth);
    }

    @Override
    public void setTopPadding(float topPadding) {
        setTopPadding(ptr, topPadding);
    }

    /**
     * The parameter is named intercept_after_touch_began but is forwarded as the single flag that
     * isTouchEnabled reads back.
     */
    @Override
    public void setTouchEnabled(boolean intercept_after_touch_began) {
        setTouchEnabled(ptr, intercept_after_touch_began);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    @Override
    public void setUseCustomSize(boolean bUseCustomSize) {
        setUseCustomSize(ptr, bUseCustomSize);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisible(ptr, visible);
    }

    /**
     * A null action becomes handle 0, matching runAction.
     */
    @Override
    public void stopAction(HAction action) {
        stopAction(ptr, action == null ? 0 : action.getNativePtr());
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
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    @Override
    public void stopAllActionsByTag(int tag) {
        stopAllActionsByTag(ptr, tag);
    }

    /**
     * The name and value strings are forwarded as given; the native side receives the name in its
     * key parameter.
     */
    @Override
    public void updateCustomParameter(String name, String value) {
        updateCustomParameter(ptr, name, value);
    }

    /**
     * The cloned handle is wrapped as a plain HUIElement, so HUICombo-only methods are not
     * reachable through it, and casting it to HUICombo would throw ClassCastException.
     */
    @Override
    public HUIElement clone() {
        return new HUIElement(clone(ptr));
    }

    /**
     * Takes no handle: the native side returns a new handle for newObject to pass on.
     */
    private native long nativeNew();

    /**
     * Receives the current handle alongside the size; the long it returns becomes the ptr of a new
     * HUICombo.
     */
    private native long create(long ptr, HBKSizeF customSize);

    private native long clone(long ptr);

    /**
     * Declared static, so the native function receives the class instead of an instance.
     */
    private static native int getEffectCode();

    private native void activate(long ptr);

    private native HVector2 getAnchorPoint(long ptr);

    private native HVector2 getAnchorPointInPoints(long ptr);

    private native long getAttachedCamera(long ptr);

    private native int getAutoBatchLayer(long ptr);

    private native float getBottomBoundary(long ptr);

    private native float getBottomPadding(long ptr);

    private native HBKRectF getBoundingBox(long ptr);

    private native HBKRectF getBoundingBoxInScreen(long ptr);

    private native long getCanvas(long ptr);

    private native void deactivate(long ptr);

    private native float getScaleX(long ptr);

    private native float getScaleY(long ptr);

    private native float getRotation(long ptr);

    private native HQuaternion getRotationQuat(long ptr);

    private native float getRotationSkewX(long ptr);

    private native float getRotationSkewY(long ptr);

    private native HVector2 getPositionNormalized(long ptr);

    private native HVector2 getPositionPercent(long ptr);

    private native float getPositionX(long ptr);

    private native float getPositionY(long ptr);

    private native float getPositionZ(long ptr);

    private native HVector2 getTouchBeganPosition(long ptr);

    private native HVector2 getTouchMovePosition(long ptr);

    private native HVector2 getTouchEndPosition(long ptr);

    private native long getBackground(long ptr);

    private native HBKSizeF getContentSize(long ptr);

    private native long getUIElementParent(long ptr);

    private native long getParent(long ptr);

    private native HBKSizeF getMinSize(long ptr);

    private native float getScale(long ptr);

    private native long getActionByTag(long ptr, int tag);

    private native HColor3B getColor(long ptr);

    private native String getClassName(long ptr);

    private native HVector2 getPosition(long ptr);

    private native HVector3 getPosition3D(long ptr);

    private native boolean getLayoutDirectionRevert(long ptr);

    private native int getOpacity(long ptr);

    private native int getCameraMask(long ptr);

    private native int getLight2DShadowCasterMask(long ptr);

    private native void makeParentLayoutDirty(long ptr);

    /**
     * Enum-valued natives such as this one return plain ints, and the public getters turn them
     * into constants by ordinal.
     */
    private native int getSizeType(long ptr);

    private native HVector2 getSizePercent(long ptr);

    private native String getName(long ptr);

    private native float getLeftBoundary(long ptr);

    private native float getLeftPadding(long ptr);

    private native int getPositionType(long ptr);

    private native int getDirection(long ptr);

    private native float getLayoutWeight(long ptr);

    private native float getRightBoundary(long ptr);

    private native float getRightPadding(long ptr);

    private native String getRelativeLayoutRelativeTo(long ptr);

    private native boolean isActivated(long ptr);

    private native boolean isFlippedX(long ptr);

    private native boolean isFlippedY(long ptr);

    private native HVector4 getLayoutMargin(long ptr);

    private native boolean isAncestorsVisible(long ptr);

    private native boolean isCascadeColorEnabled(long ptr);

    private native boolean isCascadeOpacityEnabled(long ptr);

    private native boolean isEnabled(long ptr);

    private native boolean isHighlighted(long ptr);

    private native int getNumberOfRunningActions(long ptr);

    private native int getNumberOfRunningActionsByTag(long ptr, int tag);

    private native int getOrder(long ptr);

    private native HMatrix getNodeToParentTransform(long ptr);

    private native HMatrix getParentToNodeTransform(long ptr);

    private native HMatrix getWorldToNodeTransform(long ptr);

    private native HMatrix getNodeToWorldTransform(long ptr);

    private native float getSkewX(long ptr);

    private native float getSkewY(long ptr);

    private native float getTopBoundary(long ptr);

    private native float getTopPadding(long ptr);

    private native int getChildrenCount(long ptr);

    private native long getChildByIndex(long ptr, int index);

    /**
     * Declared with both font strings in one signature, mirroring the public setTextFont.
     */
    private native void setTextFont(long ptr, String textFontSource, String textEmojiFontSource);

    private native String getTextEmojiFontSource(long ptr);

    private native String getTextFontSource(long ptr);

    private native void setTextColor(long ptr, HColor4B textColor);

    private native HColor4B getTextColor(long ptr);

    private native void setTextFontSize(long ptr, int textFontSize);

    private native int getTextFontSize(long ptr);

    /**
     * Takes two ints for the two alignment ordinals, in horizontal then vertical order.
     */
    private native void setTextAlignment(long ptr, int textHorizontalAlignment, int textVerticalAlignment);

    private native int getTextHorizontalAlignment(long ptr);

    private native int getTextVerticalAlignment(long ptr);

    private native void setTextMaxWidth(long ptr, float textMaxWidth);

    private native float getTextMaxWidth(long ptr);

    private native HColor4B getBackgroundColor(long ptr);

    private native HColor4B getHighlightBackgroundColor(long ptr);

    private native HColor4B getHighlightBorderColor(long ptr);

    private native float getHighlightBorderWidth(long ptr);

    private native HColor4B getDropdownIconColor(long ptr);

    private native void setBackgroundColor(long ptr, HColor4B backgroundcolor);

    private native void setHighlightBackgroundColor(long ptr, HColor4B backgroundColor);

    private native void setHighlightBorderColor(long ptr, HColor4B borderColor);

    private native void setHighlightBorderWidth(long ptr, float borderWidth);

    private native void setDropdownIconColor(long ptr, HColor4B iconColor);

    private native HBKSizeF getCustomSize(long ptr);

    private native boolean isUseCustomSize(long ptr);

    private native int getLinearLayoutGravity(long ptr);

    private native int getRelativeLayoutAlign(long ptr);

    private native boolean isAncestorsEnabled(long ptr);

    private native boolean isIgnoreAnchorPointForPosition(long ptr);

    private native boolean isLayoutDirty(long ptr);

    private native boolean isMarkDestroyed(long ptr);

    private native boolean isPropagateTouchEvents(long ptr);

    private native boolean isTouchEnabled(long ptr);

    private native boolean isVisible(long ptr);

    private native boolean isVisible2(long ptr);

    private native void setAdditionalTransform(long ptr, HMatrix transform);

    private native void setAnchorPoint(long ptr, HVector2 anchorPoint);

    private native void setAutoBatchLayer(long ptr, int autoBatchLayer);

    private native void setBottomPadding(long ptr, float bottomPadding);

    private native void setFlippedX(long ptr, boolean flippedX);

    private native void setFlippedY(long ptr, boolean flippedY);

    private native void setRotationSkewX(long ptr, float rotationX);

    private native void setRotationSkewY(long ptr, float rotationY);

    private native void setScaleX(long ptr, float scaleX);

    private native void setScaleY(long ptr, float scaleY);

    private native void setRotation(long ptr, float rotation);

    private native void setRotationQuat(long ptr, HQuaternion rotQuat);

    private native void setPositionNormalized(long ptr, HVector2 normalizedPosition);

    private native void setPositionPercent(long ptr, HVector2 positionPercent);

    private native void setPositionX(long ptr, float x);

    private native void setPositionY(long ptr, float y);

    private native void setPositionZ(long ptr, float positionZ);

    /**
     * The background crosses as a long handle, which is why the public setter maps null to 0.
     */
    private native void setBackground(long ptr, long background);

    private native void setContentSize(long ptr, HBKSizeF contentSize);

    private native void setMinSize(long ptr, HBKSizeF minSize);

    private native void setScale(long ptr, float scale);

    private native void setName(long ptr, String name);

    private native void setLeftPadding(long ptr, float leftPadding);

    private native void setPositionType(long ptr, int positionType);

    private native void setDirection(long ptr, int direction);

    private native void setLayoutDirectionRevert(long ptr, boolean directoinRevert);

    private native void setOpacity(long ptr, int opacity);

    private native void setColor(long ptr, HColor3B color);

    private native void setLayoutWeight(long ptr, float weight);

    private native void setRightPadding(long ptr, float rightPadding);

    private native void setRelativeLayoutRelativeTo(long ptr, String relative_name);

    /**
     * The child is a raw long here; the public method produces it from getNativePtr() or 0.
     */
    private native boolean appendChildToGroup(long ptr, long child, String groupName);

    private native void clearAllProtectedChildren(long ptr);

    private native void clearChildrenInGroup(long ptr, String groupName);

    private native void setCameraMask(long ptr, int mask);

    private native void setLight2DShadowCasterMask(long ptr, int light2DShadowCasterMask);

    private native void updateCustomParameter(long ptr, String key, String value);

    private native void addProtectedChild(long ptr, long child);

    private native void clearAllChildren(long ptr);

    private native void invalidLayout(long ptr);

    private native void markLayoutClean(long ptr);

    private native void setSizeType(long ptr, int sizeType);

    /**
     * Four separate floats, matching the public setLayoutMargin.
     */
    private native void setLayoutMargin(long ptr, float x, float y, float z, float w);

    private native void setForceInterceptTouchEvent(long ptr, boolean forceIntercept);

    private native void setHighlighted(long ptr, boolean highlighted);

    private native void setIgnoreAnchorPointForPosition(long ptr, boolean ignoreAnchorPointForPosition);

    private native void setLinearLayoutGravity(long ptr, int LinearLayoutGravity);

    private native void setPropagateTouchEvents(long ptr, boolean isPropagate);

    private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);

    private native void setUseCustomSize(long ptr, boolean bUseCustomSize);

    private native void setVisible(long ptr, boolean visible);

    private native boolean addChild(long ptr, long child);

    private native void setBlendMethod(long ptr, int blendMethod);

    private native long findNodeByPath(long ptr, String nodePath);

    private native long findNodeByGUID(long ptr, String guid);

    private native long addChildrenWithConfigPackage(long ptr, String path);

    private native void reset(long ptr);

    private native void clearAllScriptRefIfNeeded(long ptr);

    private native void runConfiguredActions(long ptr);

    private native HVector2 convertToNodeSpace(long ptr, HVector2 worldPos);

    private native HVector2 convertToWorldSpace(long ptr, HVector2 nodePos);

    private native void removeKeyEventsListener(long ptr);

    private native void setRenderGroup(long ptr, int renderGroup);

    private native void setCascadeColorEnabled(long ptr, boolean cascadeColorEnabled);

    private native void setCascadeOpacityEnabled(long ptr, boolean cascadeOpacityEnabled);

    private native void setEnabled(long ptr, boolean enable);

    private native void stopAction(long ptr, long action);

    private native void stopAllActionsByTag(long ptr, int tag);

    private native void stopActionByTag(long ptr, int tag);

    private native void stopActionsByFlags(long ptr, int flags);

    private native void setOrder(long ptr, int order);

    private native void setPosition(long ptr, HVector2 position);

    private native void setPosition3D(long ptr, HVector3 position);

    private native void setTopPadding(long ptr, float topPadding);

    private native void setSkewX(long ptr, float skewX);

    private native void setSkewY(long ptr, float skewY);

    private native void setTouchEnabled(long ptr, boolean intercept_after_touch_began);

    private native boolean removeChild(long ptr, long child);

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    /**
     * The position argument is named nodePos here, while the public hitTest passes its worldPos
     * argument into it unchanged.
     */
    private native boolean hitTest(long ptr, HVector2 nodePos);

    private native void setRelativeLayoutAlign(long ptr, int relativeLayoutAlign);

    private native void setSizePercent(long ptr, HVector2 sizePercent);

    private native boolean isForceInterceptTouchEvent(long ptr);

    private native void loadEffectConfig(long ptr, String config);

    /**
     * The touch type arrives as an int ordinal, and the source element arrives as a long handle.
     */
    private native boolean processInterceptTouchEvent(long ptr, int touchType, long source, float worldX, float worldY);

    private native void setPadding(long ptr, float top, float right, float bottom, float left);

    private native boolean processTouchBegin(long ptr, float worldX, float worldY, int touchId);

    private native boolean processTouchEnd(long ptr, float worldX, float worldY, int touchId);

    private native boolean processTouchMove(long ptr, float worldX, float worldY, int touchId);

    private native void destroy(long ptr);

    private native void removeTouchEventsListener(long ptr);

    private native void runAction(long ptr, long action);

    private native void stopAllActions(long ptr);

    /**
     * Takes the same int ordinal and long handle encoding as processInterceptTouchEvent.
     */
    private native boolean propagateTouchEvent(long ptr, int touchType, long target, float worldX, float worldY);

    private native void clearTouchEventListener(long ptr);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void clearClickEventListener(long ptr);

    /**
     * Returns the handle that deattachFromParent wraps into a new HNode.
     */
    private native long deattachFromParent(long ptr);

    private native void delayDeattachFromParent(long ptr);

    private native void cleanup(long ptr);

    private native void delayDestroy(long ptr);

    private native void destroyChild(long ptr, long child);

    /**
     * Backs selectedItemByIndex, receiving the handle and the unchecked index.
     */
    private native void selectedItemByIndex(long ptr, int index);

    private native void clearItemSelectedListeners(long ptr);

    /**
     * Returns the raw int that getCurrentSelectedItemIndex passes on without any mapping.
     */
    private native int getCurrentSelectedItemIndex(long ptr);
}
