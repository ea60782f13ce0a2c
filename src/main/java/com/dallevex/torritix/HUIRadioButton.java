/*
 * Wraps a native radio-button widget for Java callers. Each public method reads the handle held in
 * the inherited ptr field and passes it, with its arguments, to a private native overload of the
 * same name, so all widget state lives on the native side and this class keeps none of its own.
 * Node-like arguments travel as native handles, with null sent as 0L, and enum arguments travel as
 * their ordinal. Handles that come back are wrapped in fresh HNode, HUIElement, HAction, HCamera
 * or HCanvas objects, and ints that come back as enum indices are turned into constants through
 * values(). None of the calls checks the handle given to the constructor before using it.
 */
package com.dallevex.torritix;

/**
 * Declares no fields of its own. Because the natives below are private, every call in this class
 * binds to this class's own native declarations and never to any in HUICheckBox.
 */
public class HUIRadioButton extends HUICheckBox {
    /**
     * Only stores the handle through the superclass constructor; it neither creates a native
     * object nor validates the value, so the handle must already refer to a live widget.
     */
    public HUIRadioButton(long nativePtr) {
        super(nativePtr);
    }

    /**
     * Static, so it needs neither an instance nor a handle; the value is not cached, and each call
     * crosses into native code again.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    public void activate() {
        this.activate(this.ptr);
    }

    /**
     * A null child is sent as handle 0L instead of failing in Java, so the boolean result for a
     * null child is whatever native code returns for 0L. The same null-to-0L rule is used for
     * every node, action and element argument in this class.
     */
    public boolean addChild(HNode child) {
        return this.addChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    /**
     * The returned handle is wrapped in a new HNode without any check, so even a zero handle
     * yields a non-null wrapper; a null test on the result cannot detect failure.
     */
    public HNode addChildrenWithConfigPackage(String configPackage) {
        return new HNode(this.addChildrenWithConfigPackage(this.ptr, configPackage));
    }

    public void addProtectedChild(HNode child) {
        this.addProtectedChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    /**
     * The group name is forwarded unchanged; clearChildrenInGroup takes the same kind of string,
     * so both calls must use identical group names to act on the same children.
     */
    public boolean appendChildToGroup(HNode child, String group) {
        return this.appendChildToGroup(this.ptr, child == null ? 0L : child.getNativePtr(), group);
    }

    /**
     * Like destroy, delayDestroy and reset, this leaves ptr untouched, so the wrapper still holds
     * the same handle after the call returns.
     */
    public void cleanup() {
        this.cleanup(this.ptr);
    }

    public void clearAllChildren() {
        this.clearAllChildren(this.ptr);
    }

    public void clearAllProtectedChildren() {
        this.clearAllProtectedChildren(this.ptr);
    }

    public void clearAllScriptRefIfNeeded() {
        this.clearAllScriptRefIfNeeded(this.ptr);
    }

    public void clearChildrenInGroup(String group) {
        this.clearChildrenInGroup(this.ptr, group);
    }

    public void clearClickEventListener() {
        this.clearClickEventListener(this.ptr);
    }

    public void clearSelectedStatusChangedListeners() {
        this.clearSelectedStatusChangedListeners(this.ptr);
    }

    public void clearTouchEventListener() {
        this.clearTouchEventListener(this.ptr);
    }

    /**
     * The point travels as a Java object, not as a handle, and the result is whatever HVector2
     * native code builds; convertToWorldSpace below takes the opposite direction with the same
     * calling pattern.
     */
    public HVector2 convertToNodeSpace(HVector2 worldPoint) {
        return convertToNodeSpace(this.ptr, worldPoint);
    }

    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return convertToWorldSpace(this.ptr, nodePoint);
    }

    public void deactivate() {
        this.deactivate(this.ptr);
    }

    /**
     * Each call builds a new HNode around the returned handle, so the wrapper returned here is
     * never the same Java object as one obtained earlier for the same node.
     */
    public HNode deattachFromParent() {
        return new HNode(this.deattachFromParent(this.ptr));
    }

    public void delayDeattachFromParent() {
        this.delayDeattachFromParent(this.ptr);
    }

    public void delayDestroy() {
        this.delayDestroy(this.ptr);
    }

    /**
     * ptr is not cleared here, so this wrapper and any others sharing the handle keep passing it
     * to native code on later calls.
     */
    public void destroy() {
        this.destroy(this.ptr);
    }

    public void destroyChild(HNode child) {
        this.destroyChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    public void enableLifeCircleCallback(boolean enable) {
        this.enableLifeCircleCallback(this.ptr, enable);
    }

    /**
     * Two lookups that find the same node return two distinct HNode objects, so compare results by
     * getNativePtr() rather than with ==.
     */
    public HNode findNodeByGUID(String guid) {
        return new HNode(this.findNodeByGUID(this.ptr, guid));
    }

    public HNode findNodeByPath(String path) {
        return new HNode(this.findNodeByPath(this.ptr, path));
    }

    /**
     * The tag is forwarded unchanged and the resulting handle is wrapped in a new HAction with no
     * check, just as in the HNode lookups above.
     */
    public HAction getActionByTag(int tag) {
        return new HAction(this.getActionByTag(this.ptr, tag));
    }

    public HVector2 getAnchorPoint() {
        return this.getAnchorPoint(this.ptr);
    }

    public HVector2 getAnchorPointInPoints() {
        return this.getAnchorPointInPoints(this.ptr);
    }

    /**
     * Like getCanvas, getBackground, getParent and getUIElementParent, this wraps a native handle
     * in a new object on each call instead of caching it.
     */
    public HCamera getAttachedCamera() {
        return new HCamera(this.getAttachedCamera(this.ptr));
    }

    public int getAutoBatchLayer() {
        return this.getAutoBatchLayer(this.ptr);
    }

    public HUIElement getBackground() {
        return new HUIElement(this.getBackground(this.ptr));
    }

    public float getBottomBoundary() {
        return this.getBottomBoundary(this.ptr);
    }

    public float getBottomPadding() {
        return this.getBottomPadding(this.ptr);
    }

    public HBKRectF getBoundingBox() {
        return this.getBoundingBox(this.ptr);
    }

    public HBKRectF getBoundingBoxInScreen() {
        return this.getBoundingBoxInScreen(this.ptr);
    }

    public int getCameraMask() {
        return this.getCameraMask(this.ptr);
    }

    public HCanvas getCanvas() {
        return new HCanvas(this.getCanvas(this.ptr));
    }

    /**
     * Java does no bounds check; the index reaches native code as given, so what happens for
     * values such as -1 or getChildrenCount() is decided there, and the result is wrapped in a new
     * HNode regardless.
     */
    public HNode getChildByIndex(int index) {
        return new HNode(this.getChildByIndex(this.ptr, index));
    }

    public int getChildrenCount() {
        return this.getChildrenCount(this.ptr);
    }

    public String getClassName() {
        return this.getClassName(this.ptr);
    }

    public HColor3B getColor() {
        return this.getColor(this.ptr);
    }

    public HBKSizeF getContentSize() {
        return this.getContentSize(this.ptr);
    }

    public HBKSizeF getCustomSize() {
        return this.getCustomSize(this.ptr);
    }

    /**
     * The native int is used directly as an index into values(), so it must lie between 0 and
     * values().length - 1, or an ArrayIndexOutOfBoundsException is thrown. For example, a return
     * of 1 selects the second declared constant, which means reordering that enum's constants
     * changes the meaning of every value exchanged with native code, both here and in
     * setDirection.
     */
    public HUILinearLayout.HUILinearLayoutDirection getDirection() {
        return HUILinearLayout.HUILinearLayoutDirection.values()[this.getDirection(this.ptr)];
    }

    public boolean getLayoutDirectionRevert() {
        return this.getLayoutDirectionRevert(this.ptr);
    }

    public HVector4 getLayoutMargin() {
        return this.getLayoutMargin(this.ptr);
    }

    public float getLayoutWeight() {
        return this.getLayoutWeight(this.ptr);
    }

    public float getLeftBoundary() {
        return this.getLeftBoundary(this.ptr);
    }

    public float getLeftPadding() {
        return this.getLeftPadding(this.ptr);
    }

    public int getLight2DShadowCasterMask() {
        return this.getLight2DShadowCasterMask(this.ptr);
    }

    /**
     * Uses the same index-into-values() mapping as getDirection, so the gravity enum's declaration
     * order must match the numbering used by native code.
     */
    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() {
        return HUILinearLayoutGravity.values()[this.getLinearLayoutGravity(this.ptr)];
    }

    public HBKSizeF getMinSize() {
        return this.getMinSize(this.ptr);
    }

    public String getName() {
        return this.getName(this.ptr);
    }

    public HMatrix getNodeToParentTransform() {
        return this.getNodeToParentTransform(this.ptr);
    }

    public HMatrix getNodeToWorldTransform() {
        return this.getNodeToWorldTransform(this.ptr);
    }

    public int getNumberOfRunningActions() {
        return this.getNumberOfRunningActions(this.ptr);
    }

    public int getNumberOfRunningActionsByTag(int tag) {
        return this.getNumberOfRunningActionsByTag(this.ptr, tag);
    }

    /**
     * The opacity is a plain int both here and in setOpacity; no clamping or range check happens
     * on the Java side.
     */
    public int getOpacity() {
        return this.getOpacity(this.ptr);
    }

    public int getOrder() {
        return this.getOrder(this.ptr);
    }

    public HNode getParent() {
        return new HNode(this.getParent(this.ptr));
    }

    public HMatrix getParentToNodeTransform() {
        return this.getParentToNodeTransform(this.ptr);
    }

    public HVector2 getPosition() {
        return this.getPosition(this.ptr);
    }

    public HVector3 getPosition3D() {
        return this.getPosition3D(this.ptr);
    }

    public HVector2 getPositionNormalized() {
        return this.getPositionNormalized(this.ptr);
    }

    public HVector2 getPositionPercent() {
        return this.getPositionPercent(this.ptr);
    }

    /**
     * Same values() index mapping as getDirection; an index outside the enum's range throws before
     * any value is returned.
     */
    public HUIElement.HUIPositionType getPositionType() {
        return HUIPositionType.values()[this.getPositionType(this.ptr)];
    }

    public float getPositionX() {
        return this.getPositionX(this.ptr);
    }

    public float getPositionY() {
        return this.getPositionY(this.ptr);
    }

    public float getPositionZ() {
        return this.getPositionZ(this.ptr);
    }

    /**
     * Same values() index mapping as getDirection; pairs with setRelativeLayoutAlign, which sends
     * the ordinal back.
     */
    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIRelativeAlign.values()[this.getRelativeLayoutAlign(this.ptr)];
    }

    public String getRelativeLayoutRelativeTo() {
        return this.getRelativeLayoutRelativeTo(this.ptr);
    }

    public float getRightBoundary() {
        return this.getRightBoundary(this.ptr);
    }

    public float getRightPadding() {
        return this.getRightPadding(this.ptr);
    }

    public float getRotation() {
        return this.getRotation(this.ptr);
    }

    public HQuaternion getRotationQuat() {
        return this.getRotationQuat(this.ptr);
    }

    public float getRotationSkewX() {
        return this.getRotationSkewX(this.ptr);
    }

    public float getRotationSkewY() {
        return this.getRotationSkewY(this.ptr);
    }

    public float getScale() {
        return this.getScale(this.ptr);
    }

    public float getScaleX() {
        return this.getScaleX(this.ptr);
    }

    public float getScaleY() {
        return this.getScaleY(this.ptr);
    }

    public HVector2 getSizePercent() {
        return this.getSizePercent(this.ptr);
    }

    /**
     * Same values() index mapping as getDirection; setSizeType sends the ordinal the other way.
     */
    public HUIElement.HUISizeType getSizeType() {
        return HUISizeType.values()[this.getSizeType(this.ptr)];
    }

    public float getSkewX() {
        return this.getSkewX(this.ptr);
    }

    public float getSkewY() {
        return this.getSkewY(this.ptr);
    }

    public String getTitle() {
        return this.getTitle(this.ptr);
    }

    public HColor3B getTitleColor() {
        return this.getTitleColor(this.ptr);
    }

    public HColor3B getTitleDisableColor() {
        return this.getTitleDisableColor(this.ptr);
    }

    public String getTitleEmojiFontSource() {
        return this.getTitleEmojiFontSource(this.ptr);
    }

    public String getTitleFontSource() {
        return this.getTitleFontSource(this.ptr);
    }

    public float getTopBoundary() {
        return this.getTopBoundary(this.ptr);
    }

    public float getTopPadding() {
        return this.getTopPadding(this.ptr);
    }

    public HVector2 getTouchBeganPosition() {
        return this.getTouchBeganPosition(this.ptr);
    }

    public HVector2 getTouchEndPosition() {
        return this.getTouchEndPosition(this.ptr);
    }

    public HVector2 getTouchMovePosition() {
        return this.getTouchMovePosition(this.ptr);
    }

    /**
     * The parent is wrapped as HUIElement whatever its native type, so radio-button or check-box
     * methods are not reachable through this result.
     */
    public HUIElement getUIElementParent() {
        return new HUIElement(this.getUIElementParent(this.ptr));
    }

    public HMatrix getWorldToNodeTransform() {
        return this.getWorldToNodeTransform(this.ptr);
    }

    public boolean hitTest(HVector2 point) {
        return this.hitTest(this.ptr, point);
    }

    public void invalidLayout() {
        this.invalidLayout(this.ptr);
    }

    public boolean isActivated() {
        return this.isActivated(this.ptr);
    }

    public boolean isAncestorsEnabled() {
        return this.isAncestorsEnabled(this.ptr);
    }

    public boolean isAncestorsVisible() {
        return this.isAncestorsVisible(this.ptr);
    }

    public boolean isCascadeColorEnabled() {
        return this.isCascadeColorEnabled(this.ptr);
    }

    public boolean isCascadeOpacityEnabled() {
        return this.isCascadeOpacityEnabled(this.ptr);
    }

    public boolean isEnabled() {
        return this.isEnabled(this.ptr);
    }

    public boolean isFlippedX() {
        return this.isFlippedX(this.ptr);
    }

    public boolean isFlippedY() {
        return this.isFlippedY(this.ptr);
    }

    public boolean isForceInterceptTouchEvent() {
        return this.isForceInterceptTouchEvent(this.ptr);
    }

    public boolean isHighlighted() {
        return this.isHighlighted(this.ptr);
    }

    public boolean isIgnoreAnchorPointForPosition() {
        return this.isIgnoreAnchorPointForPosition(this.ptr);
    }

    public boolean isLayoutDirty() {
        return this.isLayoutDirty(this.ptr);
    }

    public boolean isMarkDestroyed() {
        return this.isMarkDestroyed(this.ptr);
    }

    public boolean isPropagateTouchEvents() {
        return this.isPropagateTouchEvents(this.ptr);
    }

    public boolean isSelected() {
        return this.isSelected(this.ptr);
    }

    public boolean isTouchEnabled() {
        return this.isTouchEnabled(this.ptr);
    }

    public boolean isUseCustomSize() {
        return this.isUseCustomSize(this.ptr);
    }

    public boolean isVisible() {
        return this.isVisible(this.ptr);
    }

    public boolean isVisible2() {
        return this.isVisible2(this.ptr);
    }

    public void loadEffectConfig(String config) {
        this.loadEffectConfig(this.ptr, config);
    }

    public void makeParentLayoutDirty() {
        this.makeParentLayoutDirty(this.ptr);
    }

    public void markLayoutClean() {
        this.markLayoutClean(this.ptr);
    }

    /**
     * Calls nativeNew, which receives no handle, and returns the new handle without storing it;
     * ptr on this instance is unchanged, so the value has to be wrapped, for example through the
     * constructor, before it can be used.
     */
    public long newObject() {
        return this.nativeNew();
    }

    /**
     * eventType is sent by ordinal, so a null eventType throws NullPointerException in Java before
     * any native call, while a null sender is sent as 0L.
     */
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement sender, float x, float y) {
        return this.processInterceptTouchEvent(this.ptr, eventType.ordinal(), sender == null ? 0L : sender.getNativePtr(), x, y);
    }

    /**
     * The coordinates and touchId pass through unchanged; processTouchMove and processTouchEnd use
     * the same argument layout, so the three calls can share one touchId value.
     */
    public boolean processTouchBegin(float x, float y, int touchId) {
        return this.processTouchBegin(this.ptr, x, y, touchId);
    }

    public boolean processTouchEnd(float x, float y, int touchId) {
        return this.processTouchEnd(this.ptr, x, y, touchId);
    }

    public boolean processTouchMove(float x, float y, int touchId) {
        return this.processTouchMove(this.ptr, x, y, touchId);
    }

    /**
     * Encodes its arguments exactly like processInterceptTouchEvent: ordinal for the event type,
     * 0L for a null sender, floats unchanged.
     */
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement sender, float x, float y) {
        return this.propagateTouchEvent(this.ptr, eventType.ordinal(), sender == null ? 0L : sender.getNativePtr(), x, y);
    }

    public boolean removeChild(HNode child) {
        return this.removeChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    public void removeKeyEventsListener() {
        this.removeKeyEventsListener(this.ptr);
    }

    public void removeMouseWheelEventsListener() {
        this.removeMouseWheelEventsListener(this.ptr);
    }

    public void removeTouchEventsListener() {
        this.removeTouchEventsListener(this.ptr);
    }

    public void reset() {
        this.reset(this.ptr);
    }

    /**
     * A null action is sent as 0L; stopAction uses the same encoding, so running and stopping
     * refer to an action by its native handle, not by its Java wrapper.
     */
    public void runAction(HAction action) {
        this.runAction(this.ptr, action == null ? 0L : action.getNativePtr());
    }

    public void runConfiguredActions() {
        this.runConfiguredActions(this.ptr);
    }

    public void setAdditionalTransform(HMatrix transform) {
        this.setAdditionalTransform(this.ptr, transform);
    }

    public void setAnchorPoint(HVector2 anchorPoint) {
        this.setAnchorPoint(this.ptr, anchorPoint);
    }

    public void setAutoBatchLayer(int layer) {
        this.setAutoBatchLayer(this.ptr, layer);
    }

    public void setBackground(HUIElement background) {
        this.setBackground(this.ptr, background == null ? 0L : background.getNativePtr());
    }

    /**
     * Sends the ordinal of an enum declared in HNode2D, so that enum's constant order must match
     * the numbering native code expects, and a null method throws NullPointerException.
     */
    public void setBlendMethod(HNode2D.HBlendMethod method) {
        this.setBlendMethod(this.ptr, method.ordinal());
    }

    public void setBottomPadding(float padding) {
        this.setBottomPadding(this.ptr, padding);
    }

    /**
     * The mask is forwarded as a raw int with no masking or range check in Java; getCameraMask
     * reads it back the same way.
     */
    public void setCameraMask(int mask) {
        this.setCameraMask(this.ptr, mask);
    }

    public void setCascadeColorEnabled(boolean enabled) {
        this.setCascadeColorEnabled(this.ptr, enabled);
    }

    public void setCascadeOpacityEnabled(boolean enabled) {
        this.setCascadeOpacityEnabled(this.ptr, enabled);
    }

    public void setColor(HColor3B color) {
        this.setColor(this.ptr, color);
    }

    public void setContentSize(HBKSizeF size) {
        this.setContentSize(this.ptr, size);
    }

    /**
     * Inverse of getDirection: the ordinal goes out and getDirection maps the int back through
     * values(), so both depend on the same declaration order.
     */
    public void setDirection(HUILinearLayout.HUILinearLayoutDirection direction) {
        this.setDirection(this.ptr, direction.ordinal());
    }

    public void setEnabled(boolean enabled) {
        this.setEnabled(this.ptr, enabled);
    }

    public void setFlippedX(boolean flipped) {
        this.setFlippedX(this.ptr, flipped);
    }

    public void setFlippedY(boolean flipped) {
        this.setFlippedY(this.ptr, flipped);
    }

    public void setForceInterceptTouchEvent(boolean force) {
        this.setForceInterceptTouchEvent(this.ptr, force);
    }

    public void setHighlighted(boolean highlighted) {
        this.setHighlighted(this.ptr, highlighted);
    }

    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        this.setIgnoreAnchorPointForPosition(this.ptr, ignore);
    }

    /**
     * The six strings are forwarded positionally; swapping two of them still compiles, since all
     * are String, but hands native code a different assignment, so this order must stay in step
     * with the native declaration.
     */
    public void setImagesSource(String background, String backgroundSelected, String cross, String backgroundDisabled, String crossDisabled, String extra) {
        this.setImagesSource(this.ptr, background, backgroundSelected, cross, backgroundDisabled, crossDisabled, extra);
    }

    public void setLayoutDirectionRevert(boolean revert) {
        this.setLayoutDirectionRevert(this.ptr, revert);
    }

    /**
     * The four sides are sent as separate floats, while getLayoutMargin returns one HVector4 built
     * natively, so how the sides map onto its components is decided in native code.
     */
    public void setLayoutMargin(float left, float top, float right, float bottom) {
        this.setLayoutMargin(this.ptr, left, top, right, bottom);
    }

    public void setLayoutWeight(float weight) {
        this.setLayoutWeight(this.ptr, weight);
    }

    public void setLeftPadding(float padding) {
        this.setLeftPadding(this.ptr, padding);
    }

    public void setLight2DShadowCasterMask(int mask) {
        this.setLight2DShadowCasterMask(this.ptr, mask);
    }

    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity gravity) {
        this.setLinearLayoutGravity(this.ptr, gravity.ordinal());
    }

    public void setMinSize(HBKSizeF size) {
        this.setMinSize(this.ptr, size);
    }

    public void setName(String name) {
        this.setName(this.ptr, name);
    }

    public void setOpacity(int opacity) {
        this.setOpacity(this.ptr, opacity);
    }

    public void setOrder(int order) {
        this.setOrder(this.ptr, order);
    }

    /**
     * Sets all four sides in one native call; the per-side setters cross the boundary once per
     * side.
     */
    public void setPadding(float left, float top, float right, float bottom) {
        this.setPadding(this.ptr, left, top, right, bottom);
    }

    public void setPosition(HVector2 position) {
        this.setPosition(this.ptr, position);
    }

    public void setPosition3D(HVector3 position) {
        this.setPosition3D(this.ptr, position);
    }

    public void setPositionNormalized(HVector2 position) {
        this.setPositionNormalized(this.ptr, position);
    }

    public void setPositionPercent(HVector2 percent) {
        this.setPositionPercent(this.ptr, percent);
    }

    public void setPositionType(HUIElement.HUIPositionType type) {
        this.setPositionType(this.ptr, type.ordinal());
    }

    public void setPositionX(float x) {
        this.setPositionX(this.ptr, x);
    }

    public void setPositionY(float y) {
        this.setPositionY(this.ptr, y);
    }

    public void setPositionZ(float z) {
        this.setPositionZ(this.ptr, z);
    }

    public void setPropagateTouchEvents(boolean propagate) {
        this.setPropagateTouchEvents(this.ptr, propagate);
    }

    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign align) {
        this.setRelativeLayoutAlign(this.ptr, align.ordinal());
    }

    public void setRelativeLayoutRelativeTo(String relativeTo) {
        this.setRelativeLayoutRelativeTo(this.ptr, relativeTo);
    }

    public void setRenderGroup(int group) {
        this.setRenderGroup(this.ptr, group);
    }

    public void setRightPadding(float padding) {
        this.setRightPadding(this.ptr, padding);
    }

    public void setRotation(float rotation) {
        this.setRotation(this.ptr, rotation);
    }

    public void setRotationQuat(HQuaternion quaternion) {
        this.setRotationQuat(this.ptr, quaternion);
    }

    public void setRotationSkewX(float rotation) {
        this.setRotationSkewX(this.ptr, rotation);
    }

    public void setRotationSkewY(float rotation) {
        this.setRotationSkewY(this.ptr, rotation);
    }

    public void setScale(float scale) {
        this.setScale(this.ptr, scale);
    }

    public void setScaleX(float scale) {
        this.setScaleX(this.ptr, scale);
    }

    public void setScaleY(float scale) {
        this.setScaleY(this.ptr, scale);
    }

    /**
     * Both flags are forwarded unchanged; selected and notify can be set independently in any
     * combination.
     */
    public void setSelectedStatus(boolean selected, boolean notify) {
        this.setSelectedStatus(this.ptr, selected, notify);
    }

    public void setSizePercent(HVector2 percent) {
        this.setSizePercent(this.ptr, percent);
    }

    public void setSizeType(HUIElement.HUISizeType type) {
        this.setSizeType(this.ptr, type.ordinal());
    }

    public void setSkewX(float skew) {
        this.setSkewX(this.ptr, skew);
    }

    public void setSkewY(float skew) {
        this.setSkewY(this.ptr, skew);
    }

    public void setTitle(String title) {
        this.setTitle(this.ptr, title);
    }

    public void setTitleColor(HColor3B color) {
        this.setTitleColor(this.ptr, color);
    }

    public void setTitleDisableColor(HColor3B color) {
        this.setTitleDisableColor(this.ptr, color);
    }

    /**
     * The two font sources are set together but read back separately through getTitleFontSource
     * and getTitleEmojiFontSource.
     */
    public void setTitleFont(String fontSource, String emojiFontSource) {
        this.setTitleFont(this.ptr, fontSource, emojiFontSource);
    }

    public void setTopPadding(float padding) {
        this.setTopPadding(this.ptr, padding);
    }

    public void setTouchEnabled(boolean enabled) {
        this.setTouchEnabled(this.ptr, enabled);
    }

    public void setUpdateBeforeParent(boolean beforeParent) {
        this.setUpdateBeforeParent(this.ptr, beforeParent);
    }

    public void setUseCustomSize(boolean useCustomSize) {
        this.setUseCustomSize(this.ptr, useCustomSize);
    }

    public void setVisible(boolean visible) {
        this.setVisible(this.ptr, visible);
    }

    /**
     * A null action is sent as 0L, so stopping with null reaches native code rather than failing
     * in Java.
     */
    public void stopAction(HAction action) {
        this.stopAction(this.ptr, action == null ? 0L : action.getNativePtr());
    }

    public void stopActionByTag(int tag) {
        this.stopActionByTag(this.ptr, tag);
    }

    /**
     * The flags value is forwarded unchanged as an int; Java neither combines nor validates bits.
     */
    public void stopActionsByFlags(int flags) {
        this.stopActionsByFlags(this.ptr, flags);
    }

    public void stopAllActions() {
        this.stopAllActions(this.ptr);
    }

    public void stopAllActionsByTag(int tag) {
        this.stopAllActionsByTag(this.ptr, tag);
    }

    /**
     * Key and value are forwarded as given; any parsing of the value happens in native code.
     */
    public void updateCustomParameter(String key, String value) {
        this.updateCustomParameter(this.ptr, key, value);
    }

    /**
     * Never calls super.clone and does not declare CloneNotSupportedException; the copy is made
     * entirely in native code, and its handle is wrapped as HUIElement, not as this class.
     */
    public HUIElement clone() {
        return new HUIElement(this.clone(this.ptr));
    }

    /**
     * Being static native, its implementation receives the class rather than an instance.
     */
    private static native int getEffectCode();

    /**
     * The only instance native here without a handle parameter, since it produces a handle rather
     * than acting on one.
     */
    private native long nativeNew();

    /**
     * Each private native below overloads a public method by adding a leading long handle;
     * renaming one or changing its parameter types changes the signature the native library has to
     * provide.
     */
    private native long clone(long handle);

    /**
     * Returns the native result directly; the public addChild adds nothing to it.
     */
    private native boolean addChild(long handle, long child);

    private native void addProtectedChild(long handle, long child);

    private native void clearAllChildren(long handle);

    private native long deattachFromParent(long handle);

    private native void clearAllProtectedChildren(long handle);

    private native void destroyChild(long handle, long child);

    /**
     * Receives only the handle; the Java wrapper is not told about the outcome, so it keeps its
     * ptr afterwards.
     */
    private native void destroy(long handle);

    private native void delayDestroy(long handle);

    private native void delayDeattachFromParent(long handle);

    private native void markLayoutClean(long handle);

    private native void makeParentLayoutDirty(long handle);

    private native void invalidLayout(long handle);

    /**
     * Takes the child as a handle and the group as a String, matching the null-to-0L conversion
     * done in appendChildToGroup.
     */
    private native boolean appendChildToGroup(long handle, long child, String group);

    private native void clearChildrenInGroup(long handle, String group);

    private native void cleanup(long handle);

    private native void runConfiguredActions(long handle);

    private native void removeMouseWheelEventsListener(long handle);

    private native void removeTouchEventsListener(long handle);

    private native void clearTouchEventListener(long handle);

    private native void removeKeyEventsListener(long handle);

    /**
     * Value types such as HVector2 cross as Java objects, unlike nodes and actions, which cross as
     * long handles.
     */
    private native boolean hitTest(long handle, HVector2 point);

    private native void reset(long handle);

    private native void loadEffectConfig(long handle, String config);

    /**
     * Parameter order here is the order native code receives the six image sources in.
     */
    private native void setImagesSource(long handle, String background, String backgroundSelected, String cross, String backgroundDisabled, String crossDisabled, String extra);

    private native void setTitleFont(long handle, String fontSource, String emojiFontSource);

    /**
     * eventType arrives as the ordinal and sender as a handle, with 0L standing for no sender.
     */
    private native boolean propagateTouchEvent(long handle, int eventType, long sender, float x, float y);

    private native boolean processInterceptTouchEvent(long handle, int eventType, long sender, float x, float y);

    private native void setName(long handle, String name);

    private native void setRenderGroup(long handle, int group);

    private native void setAutoBatchLayer(long handle, int layer);

    private native void setOrder(long handle, int order);

    /**
     * Size, color, vector and matrix setters pass the Java object itself; no handle conversion is
     * involved.
     */
    private native void setSizePercent(long handle, HVector2 percent);

    private native void setContentSize(long handle, HBKSizeF size);

    private native void setUseCustomSize(long handle, boolean useCustomSize);

    private native void setTouchEnabled(long handle, boolean enabled);

    private native void setPropagateTouchEvents(long handle, boolean propagate);

    private native void setForceInterceptTouchEvent(long handle, boolean force);

    private native void setEnabled(long handle, boolean enabled);

    private native void setBackground(long handle, long background);

    private native void setColor(long handle, HColor3B color);

    private native void setAnchorPoint(long handle, HVector2 anchorPoint);

    /**
     * Receives the ordinal computed in setDirection; any int outside the enum's range can only
     * arrive through this private path.
     */
    private native void setDirection(long handle, int direction);

    private native void setLayoutMargin(long handle, float left, float top, float right, float bottom);

    private native void setLayoutDirectionRevert(long handle, boolean revert);

    private native void setLayoutWeight(long handle, float weight);

    private native void setLeftPadding(long handle, float padding);

    private native void setRightPadding(long handle, float padding);

    private native void setTopPadding(long handle, float padding);

    private native void setBottomPadding(long handle, float padding);

    private native void setPadding(long handle, float left, float top, float right, float bottom);

    private native void setMinSize(long handle, HBKSizeF size);

    private native void setLinearLayoutGravity(long handle, int gravity);

    private native boolean isUseCustomSize(long handle);

    private native HVector2 getSizePercent(long handle);

    private native HBKSizeF getMinSize(long handle);

    private native HBKSizeF getCustomSize(long handle);

    private native HBKSizeF getContentSize(long handle);

    /**
     * Returns the raw index that getSizeType turns into an enum constant through values().
     */
    private native int getSizeType(long handle);

    private native int getLinearLayoutGravity(long handle);

    private native boolean getLayoutDirectionRevert(long handle);

    private native float getLayoutWeight(long handle);

    private native int getDirection(long handle);

    private native HVector4 getLayoutMargin(long handle);

    private native float getLeftPadding(long handle);

    private native float getRightPadding(long handle);

    private native float getTopPadding(long handle);

    private native float getBottomPadding(long handle);

    private native void clearAllScriptRefIfNeeded(long handle);

    private native void enableLifeCircleCallback(long handle, boolean enable);

    private native void clearSelectedStatusChangedListeners(long handle);

    private native void clearClickEventListener(long handle);

    /**
     * Both booleans arrive exactly as the public setSelectedStatus received them.
     */
    private native void setSelectedStatus(long handle, boolean selected, boolean notify);

    private native void setTitle(long handle, String title);

    private native float getLeftBoundary(long handle);

    private native float getRightBoundary(long handle);

    private native float getTopBoundary(long handle);

    private native float getBottomBoundary(long handle);

    private native HVector2 getPositionNormalized(long handle);

    private native long addChildrenWithConfigPackage(long handle, String configPackage);

    private native boolean removeChild(long handle, long child);

    private native HVector2 getAnchorPointInPoints(long handle);

    private native HVector2 getAnchorPoint(long handle);

    /**
     * Returns a bare handle; the public getParent wraps it in a new HNode each time.
     */
    private native long getParent(long handle);

    private native void setBlendMethod(long handle, int method);

    private native boolean isHighlighted(long handle);

    private native void setHighlighted(long handle, boolean highlighted);

    private native int getCameraMask(long handle);

    private native long getCanvas(long handle);

    private native HVector2 getTouchEndPosition(long handle);

    private native HVector2 getTouchBeganPosition(long handle);

    /**
     * The search string is forwarded unchanged, as is the one for findNodeByPath, and both return
     * a bare handle for wrapping.
     */
    private native long findNodeByGUID(long handle, String guid);

    private native long findNodeByPath(long handle, String path);

    private native float getScale(long handle);

    private native float getSkewY(long handle);

    private native float getSkewX(long handle);

    private native float getRotationSkewY(long handle);

    private native float getRotationSkewX(long handle);

    private native float getPositionX(long handle);

    private native float getPositionY(long handle);

    private native float getPositionZ(long handle);

    private native HVector3 getPosition3D(long handle);

    private native void setScale(long handle, float scale);

    private native void setScaleX(long handle, float scale);

    private native void setScaleY(long handle, float scale);

    private native void setPositionX(long handle, float x);

    private native void setPositionY(long handle, float y);

    private native void setPositionZ(long handle, float z);

    private native void setPosition3D(long handle, HVector3 position);

    private native float getScaleX(long handle);

    private native float getScaleY(long handle);

    private native void setSkewX(long handle, float skew);

    private native void setSkewY(long handle, float skew);

    private native void setRotationSkewX(long handle, float rotation);

    private native void setRotationSkewY(long handle, float rotation);

    private native HMatrix getParentToNodeTransform(long handle);

    private native HMatrix getNodeToParentTransform(long handle);

    private native void setPositionPercent(long handle, HVector2 percent);

    private native HVector2 getPositionPercent(long handle);

    /**
     * The action arrives as a handle, already converted from null to 0L by runAction.
     */
    private native void runAction(long handle, long action);

    private native void stopAction(long handle, long action);

    private native void stopAllActions(long handle);

    private native int getNumberOfRunningActions(long handle);

    private native int getNumberOfRunningActionsByTag(long handle, int tag);

    private native void stopAllActionsByTag(long handle, int tag);

    private native void stopActionByTag(long handle, int tag);

    private native void stopActionsByFlags(long handle, int flags);

    private native boolean isAncestorsEnabled(long handle);

    private native boolean isFlippedX(long handle);

    private native boolean isFlippedY(long handle);

    private native void setCascadeColorEnabled(long handle, boolean enabled);

    private native void setCascadeOpacityEnabled(long handle, boolean enabled);

    private native void setRotationQuat(long handle, HQuaternion quaternion);

    private native void setRotation(long handle, float rotation);

    private native boolean isIgnoreAnchorPointForPosition(long handle);

    private native boolean isAncestorsVisible(long handle);

    /**
     * The begin, move and end natives share one parameter layout of x, y and touchId.
     */
    private native boolean processTouchBegin(long handle, float x, float y, int touchId);

    private native boolean processTouchMove(long handle, float x, float y, int touchId);

    private native boolean processTouchEnd(long handle, float x, float y, int touchId);

    private native int getOpacity(long handle);

    private native int getOrder(long handle);

    private native void setRelativeLayoutAlign(long handle, int align);

    private native void setRelativeLayoutRelativeTo(long handle, String relativeTo);

    private native HMatrix getWorldToNodeTransform(long handle);

    private native HMatrix getNodeToWorldTransform(long handle);

    private native void setFlippedX(long handle, boolean flipped);

    /**
     * Returns the index that getRelativeLayoutAlign maps through values().
     */
    private native int getRelativeLayoutAlign(long handle);

    private native String getRelativeLayoutRelativeTo(long handle);

    private native void setFlippedY(long handle, boolean flipped);

    private native HVector2 getTouchMovePosition(long handle);

    private native void setOpacity(long handle, int opacity);

    private native void setCameraMask(long handle, int mask);

    private native void setVisible(long handle, boolean visible);

    private native long getUIElementParent(long handle);

    private native void setLight2DShadowCasterMask(long handle, int mask);

    private native boolean isVisible(long handle);

    private native boolean isCascadeColorEnabled(long handle);

    private native boolean isMarkDestroyed(long handle);

    private native void setUpdateBeforeParent(long handle, boolean beforeParent);

    private native boolean isVisible2(long handle);

    /**
     * Returns the class name as native code reports it, not getClass().getName() of this Java
     * wrapper.
     */
    private native String getClassName(long handle);

    private native HBKRectF getBoundingBox(long handle);

    private native void activate(long handle);

    private native void deactivate(long handle);

    private native HVector2 convertToWorldSpace(long handle, HVector2 nodePoint);

    private native HVector2 convertToNodeSpace(long handle, HVector2 worldPoint);

    private native void setIgnoreAnchorPointForPosition(long handle, boolean ignore);

    private native int getLight2DShadowCasterMask(long handle);

    private native HBKRectF getBoundingBoxInScreen(long handle);

    private native void setPositionType(long handle, int type);

    private native int getPositionType(long handle);

    private native int getChildrenCount(long handle);

    /**
     * Receives the index with no bounds check in Java.
     */
    private native long getChildByIndex(long handle, int index);

    private native long getAttachedCamera(long handle);

    private native boolean isActivated(long handle);

    private native boolean isEnabled(long handle);

    private native boolean isLayoutDirty(long handle);

    private native boolean isTouchEnabled(long handle);

    private native boolean isForceInterceptTouchEvent(long handle);

    private native boolean isPropagateTouchEvents(long handle);

    private native boolean isSelected(long handle);

    private native int getAutoBatchLayer(long handle);

    private native long getBackground(long handle);

    private native HColor3B getColor(long handle);

    /**
     * Returns a bare handle; the public getActionByTag wraps it in a new HAction.
     */
    private native long getActionByTag(long handle, int tag);

    private native String getName(long handle);

    private native HColor3B getTitleColor(long handle);

    private native HColor3B getTitleDisableColor(long handle);

    private native String getTitleFontSource(long handle);

    private native String getTitleEmojiFontSource(long handle);

    private native String getTitle(long handle);

    private native void setTitleColor(long handle, HColor3B color);

    private native void setTitleDisableColor(long handle, HColor3B color);

    private native HQuaternion getRotationQuat(long handle);

    private native float getRotation(long handle);

    private native void setAdditionalTransform(long handle, HMatrix transform);

    private native void updateCustomParameter(long handle, String key, String value);

    private native HVector2 getPosition(long handle);

    private native boolean isCascadeOpacityEnabled(long handle);

    private native void setPosition(long handle, HVector2 position);

    private native void setPositionNormalized(long handle, HVector2 position);

    /**
     * Receives the ordinal sent by setSizeType, completing the enum round trip with getSizeType.
     */
    private native void setSizeType(long handle, int type);
}
