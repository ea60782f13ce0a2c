/*
 * Exposes a native check-box UI element to Java as a thin wrapper around a long handle. Each
 * instance keeps the handle it was built with in the inherited ptr field. Every public method
 * forwards to a private native overload that takes that handle as its first argument. Object
 * arguments cross as their getNativePtr() value, with null sent as 0, and enum arguments cross as
 * their ordinal(). Handles that come back are wrapped in a fresh Java object of the declared
 * return type on every call, while vectors, sizes, colours, matrices, strings and primitives are
 * returned exactly as the native call gives them. No Java-side state is kept beyond ptr, so this
 * class enforces no call order.
 */
package com.dallevex.torritix;

/**
 * Subclasses HUILinearLayout and overrides its operations with versions bound to this class's own
 * native declarations. Because Java dispatches on the runtime type, an HUICheckBox held through an
 * HUILinearLayout, HUIElement or HNode reference still reaches the check-box natives declared
 * here.
 */
public class HUICheckBox extends HUILinearLayout
{
    /**
     * Wraps an existing handle as given; nothing is allocated and there is no check that the value
     * is non-zero. Every later call on this object passes this same value to the native side.
     */
    public HUICheckBox(long ptr) {
        super(ptr);
    }
        
    /**
     * Native allocator behind newObject; it takes no handle because no object exists yet.
     */
    private native long nativeNew();
    @Override
    public long newObject() {
        return nativeNew();
    }
    
    /**
     * Native factory that receives the receiver's handle and an item name and returns the handle
     * of the created object.
     */
    private native long create(long ptr, String itemName);
    /**
     * Passes this instance's ptr and itemName to the native factory, then wraps the returned
     * handle in a new HUICheckBox. For example, calling create("a") on wrapper w leaves w.ptr
     * unchanged and returns a separate wrapper whose ptr is the returned value. Because that value
     * is wrapped without a check, a 0 result still yields a wrapper.
     */
    public HUICheckBox create(String itemName) {
        return new HUICheckBox(create(ptr, itemName));
    }
    
    /**
     * Private native overloads, one for each public operation below. Each takes the raw handle
     * first, object parameters as long handles and enum parameters as int ordinals. JNI binds
     * these by class, name and signature, so renaming one or changing its parameter types without
     * matching native code makes the call fail with UnsatisfiedLinkError when it runs.
     */
    private native void activate(long ptr);
    private native boolean addChild(long ptr, long node);
    private native long addChildrenWithConfigPackage(long ptr, String configPackageName);
    private native void addProtectedChild(long ptr, long node);
    private native boolean appendChildToGroup(long ptr, long node, String groupName);
    private native void cleanup(long ptr);
    private native void clearAllChildren(long ptr);
    private native void clearAllProtectedChildren(long ptr);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void clearChildrenInGroup(long ptr, String groupName);
    private native void clearClickEventListener(long ptr);
    private native void clearSelectedStatusChangedListeners(long ptr);
    private native void clearTouchEventListener(long ptr);
    /**
     * Returns the copy as a raw handle; the public clone() decides which Java type wraps it.
     */
    private native long clone(long ptr);
    private native HVector2 convertToNodeSpace(long ptr, HVector2 pos);
    private native HVector2 convertToWorldSpace(long ptr, HVector2 pos);
    private native void deactivate(long ptr);
    private native long deattachFromParent(long ptr);
    private native void delayDeattachFromParent(long ptr);
    private native void delayDestroy(long ptr);
    private native void destroy(long ptr);
    private native void destroyChild(long ptr, long node);
    private native void enableLifeCircleCallback(long ptr, boolean enable);
    private native long findNodeByGUID(long ptr, String guid);
    private native long findNodeByPath(long ptr, String path);
    private native long getActionByTag(long ptr, int tag);
    private native HVector2 getAnchorPoint(long ptr);
    private native HVector2 getAnchorPointInPoints(long ptr);
    private native long getAttachedCamera(long ptr);
    private native int getAutoBatchLayer(long ptr);
    private native long getBackground(long ptr);
    private native float getBottomBoundary(long ptr);
    private native float getBottomPadding(long ptr);
    private native HBKRectF getBoundingBox(long ptr);
    private native HBKRectF getBoundingBoxInScreen(long ptr);
    private native int getCameraMask(long ptr);
    private native long getCanvas(long ptr);
    private native long getChildByIndex(long ptr, int index);
    private native int getChildrenCount(long ptr);
    private native String getClassName(long ptr);
    private native HColor3B getColor(long ptr);
    private native HBKSizeF getContentSize(long ptr);
    private native HBKSizeF getCustomSize(long ptr);
    private native int getDirection(long ptr);
    /**
     * Static and takes no handle, so the value it reports belongs to the class and not to any one
     * instance.
     */
    private static native int getEffectCode();
    private native boolean getLayoutDirectionRevert(long ptr);
    private native HVector4 getLayoutMargin(long ptr);
    private native float getLayoutWeight(long ptr);
    private native float getLeftBoundary(long ptr);
    private native float getLeftPadding(long ptr);
    private native int getLight2DShadowCasterMask(long ptr);
    private native int getLinearLayoutGravity(long ptr);
    private native HBKSizeF getMinSize(long ptr);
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
    private native int getPositionType(long ptr);
    private native float getPositionX(long ptr);
    private native float getPositionY(long ptr);
    private native float getPositionZ(long ptr);
    private native int getRelativeLayoutAlign(long ptr);
    private native String getRelativeLayoutRelativeTo(long ptr);
    private native float getRightBoundary(long ptr);
    private native float getRightPadding(long ptr);
    private native float getRotation(long ptr);
    private native HQuaternion getRotationQuat(long ptr);
    private native float getRotationSkewX(long ptr);
    private native float getRotationSkewY(long ptr);
    private native float getScale(long ptr);
    private native float getScaleX(long ptr);
    private native float getScaleY(long ptr);
    private native HVector2 getSizePercent(long ptr);
    private native int getSizeType(long ptr);
    private native float getSkewX(long ptr);
    private native float getSkewY(long ptr);
    private native String getTitle(long ptr);
    private native HColor3B getTitleColor(long ptr);
    private native HColor3B getTitleDisableColor(long ptr);
    private native String getTitleEmojiFontSource(long ptr);
    private native String getTitleFontSource(long ptr);
    private native float getTopBoundary(long ptr);
    private native float getTopPadding(long ptr);
    private native HVector2 getTouchBeganPosition(long ptr);
    private native HVector2 getTouchEndPosition(long ptr);
    private native HVector2 getTouchMovePosition(long ptr);
    private native long getUIElementParent(long ptr);
    private native HMatrix getWorldToNodeTransform(long ptr);
    private native boolean hitTest(long ptr, HVector2 worldSpaceTouch);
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
    private native boolean isSelected(long ptr);
    private native boolean isTouchEnabled(long ptr);
    private native boolean isUseCustomSize(long ptr);
    private native boolean isVisible(long ptr);
    private native boolean isVisible2(long ptr);
    private native void loadEffectConfig(long ptr, String config);
    private native void makeParentLayoutDirty(long ptr);
    private native void markLayoutClean(long ptr);
    /**
     * The event type arrives as an int ordinal and the sender as a handle, with 0 standing for no
     * sender.
     */
    private native boolean processInterceptTouchEvent(long ptr, int type, long element, float x, float y);
    private native boolean processTouchBegin(long ptr, float x, float y, int pointId);
    private native boolean processTouchEnd(long ptr, float x, float y, int pointId);
    private native boolean processTouchMove(long ptr, float x, float y, int pointId);
    private native boolean propagateTouchEvent(long ptr, int type, long element, float x, float y);
    private native boolean removeChild(long ptr, long node);
    private native void removeKeyEventsListener(long ptr);
    private native void removeMouseWheelEventsListener(long ptr);
    private native void removeTouchEventsListener(long ptr);
    private native void reset(long ptr);
    private native void runAction(long ptr, long action);
    private native void runConfiguredActions(long ptr);
    private native void setAdditionalTransform(long ptr, HMatrix transform);
    private native void setAnchorPoint(long ptr, HVector2 p);
    private native void setAutoBatchLayer(long ptr, int layer);
    private native void setBackground(long ptr, long background);
    private native void setBlendMethod(long ptr, int blendMethod);
    private native void setBottomPadding(long ptr, float paddning);
    private native void setCameraMask(long ptr, int layer);
    private native void setCascadeColorEnabled(long ptr, boolean cascadeColorEnabled);
    private native void setCascadeOpacityEnabled(long ptr, boolean cascadeOpacityEnabled);
    private native void setColor(long ptr, HColor3B color);
    private native void setContentSize(long ptr, HBKSizeF contentSize);
    private native void setDirection(long ptr, int direction);
    private native void setEnabled(long ptr, boolean enabled);
    private native void setFlippedX(long ptr, boolean flipX);
    private native void setFlippedY(long ptr, boolean flipY);
    private native void setForceInterceptTouchEvent(long ptr, boolean forceInterceptTouchEvent);
    private native void setHighlighted(long ptr, boolean highlighted);
    private native void setIgnoreAnchorPointForPosition(long ptr, boolean ignore);
    /**
     * Six image sources in fixed positional order; the public wrapper keeps that same order.
     */
    private native void setImagesSource(long ptr, String normal, String normaled, String selected, String selectedEd, String disable, String disableEd);
    private native void setLayoutDirectionRevert(long ptr, boolean revert);
    /**
     * Margin sides are passed in the order top, right, bottom, left, the same order setPadding
     * uses.
     */
    private native void setLayoutMargin(long ptr, float top, float right, float bottom, float left);
    private native void setLayoutWeight(long ptr, float weight);
    private native void setLeftPadding(long ptr, float paddning);
    private native void setLight2DShadowCasterMask(long ptr, int mask);
    private native void setLinearLayoutGravity(long ptr, int gravity);
    private native void setMinSize(long ptr, HBKSizeF minSize);
    private native void setName(long ptr, String name);
    private native void setOpacity(long ptr, int opacity);
    private native void setOrder(long ptr, int order);
    private native void setPadding(long ptr, float top, float right, float bottom, float left);
    private native void setPosition(long ptr, HVector2 position);
    private native void setPosition3D(long ptr, HVector3 position3D);
    private native void setPositionNormalized(long ptr, HVector2 position);
    private native void setPositionPercent(long ptr, HVector2 position);
    private native void setPositionType(long ptr, int type);
    private native void setPositionX(long ptr, float x);
    private native void setPositionY(long ptr, float y);
    private native void setPositionZ(long ptr, float positionZ);
    private native void setPropagateTouchEvents(long ptr, boolean isPropagateTouchEvents);
    private native void setRelativeLayoutAlign(long ptr, int align);
    private native void setRelativeLayoutRelativeTo(long ptr, String elementName);
    private native void setRenderGroup(long ptr, int freamBufferIndex);
    private native void setRightPadding(long ptr, float paddning);
    private native void setRotation(long ptr, float rotation);
    private native void setRotationQuat(long ptr, HQuaternion quat);
    private native void setRotationSkewX(long ptr, float rotationSkewX);
    private native void setRotationSkewY(long ptr, float rotationSkewY);
    private native void setScale(long ptr, float scale);
    private native void setScaleX(long ptr, float scaleX);
    private native void setScaleY(long ptr, float scaleY);
    /**
     * Two booleans: the new selected state, then whether the change is animated.
     */
    private native void setSelectedStatus(long ptr, boolean selected, boolean animation);
    private native void setSizePercent(long ptr, HVector2 sizePercent);
    private native void setSizeType(long ptr, int sizeType);
    private native void setSkewX(long ptr, float skewX);
    private native void setSkewY(long ptr, float skewY);
    private native void setTitle(long ptr, String title);
    private native void setTitleColor(long ptr, HColor3B titleColor);
    private native void setTitleDisableColor(long ptr, HColor3B titleColor);
    /**
     * Both font sources are set together in one native call.
     */
    private native void setTitleFont(long ptr, String titleFontSource, String titleEmojiFontSource);
    private native void setTopPadding(long ptr, float paddning);
    private native void setTouchEnabled(long ptr, boolean enable);
    private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);
    private native void setUseCustomSize(long ptr, boolean useCustomSize);
    private native void setVisible(long ptr, boolean visible);
    private native void stopAction(long ptr, long action);
    private native void stopActionByTag(long ptr, int tag);
    private native void stopActionsByFlags(long ptr, int flags);
    private native void stopAllActions(long ptr);
    private native void stopAllActionsByTag(long ptr, int tag);
    private native void updateCustomParameter(long ptr, String key, String value);
    
    /**
     * Static entry point for the class-level effect code; it can be called before any HUICheckBox
     * handle exists.
     */
    public static int effectCode() {
        return getEffectCode();
    }
    
    @Override
    public void activate() {
        this.activate(ptr);
    }    
        
    @Override
    public boolean addChild(HNode node) {
        // Follows the pattern used for all node-like parameters. A null node is sent as handle 0
        // instead of causing a NullPointerException in Java, and the boolean result is whatever
        // the native call reports.
        return this.addChild(ptr, node == null ? 0 : node.getNativePtr());
    }    
        
    @Override
    public HNode addChildrenWithConfigPackage(String configPackageName) {
        // Wraps the returned handle in a plain HNode, not a subtype, so callers must create their
        // own wrapper to reach subtype methods on the loaded nodes.
        return new HNode(this.addChildrenWithConfigPackage(ptr, configPackageName));
    }    
        
    @Override
    public void addProtectedChild(HNode node) {
        // Same null-to-0 mapping as addChild; the native call returns no value, so Java gets no
        // success flag.
        this.addProtectedChild(ptr, node == null ? 0 : node.getNativePtr());
    }    
        
    @Override
    public boolean appendChildToGroup(HNode node, String groupName) {
        // Both the node handle, with null sent as 0, and groupName are forwarded unchanged.
        // groupName gets no null check here.
        return this.appendChildToGroup(ptr, node == null ? 0 : node.getNativePtr(), groupName);
    }    
        
    @Override
    public void cleanup() {
        this.cleanup(ptr);
    }    
        
    @Override
    public void clearAllChildren() {
        this.clearAllChildren(ptr);
    }    
        
    @Override
    public void clearAllProtectedChildren() {
        this.clearAllProtectedChildren(ptr);
    }    
        
    @Override
    public void clearAllScriptRefIfNeeded() {
        this.clearAllScriptRefIfNeeded(ptr);
    }    
        
    @Override
    public void clearChildrenInGroup(String groupName) {
        this.clearChildrenInGroup(ptr, groupName);
    }    
        
    @Override
    public void clearClickEventListener() {
        this.clearClickEventListener(ptr);
    }    
        
    public void clearSelectedStatusChangedListeners() {
        this.clearSelectedStatusChangedListeners(ptr);
    }    
        
    @Override
    public void clearTouchEventListener() {
        this.clearTouchEventListener(ptr);
    }    
        
    @Override
    public HUIElement clone() {
        // The copy is wrapped as HUIElement, so check-box methods such as setSelectedStatus are
        // not reachable through the returned reference until it is wrapped as HUICheckBox.
        return new HUIElement(this.clone(ptr));
    }    
        
    @Override
    public HVector2 convertToNodeSpace(HVector2 pos) {
        // Value parameters such as pos get no null-to-0 mapping; the reference is handed to the
        // native call as given. The same holds for convertToWorldSpace.
        return this.convertToNodeSpace(ptr, pos);
    }    
        
    @Override
    public HVector2 convertToWorldSpace(HVector2 pos) {
        return this.convertToWorldSpace(ptr, pos);
    }    
        
    @Override
    public void deactivate() {
        this.deactivate(ptr);
    }    
        
    @Override
    public HNode deattachFromParent() {
        // Returns the detached node as a new HNode around whatever handle the native call gives
        // back. This wrapper's ptr is not changed by the detach.
        return new HNode(this.deattachFromParent(ptr));
    }    
        
    @Override
    public void delayDeattachFromParent() {
        // Returns at once without a result. Whether the detach has happened by a given moment
        // cannot be learned from this wrapper.
        this.delayDeattachFromParent(ptr);
    }    
        
    @Override
    public void delayDestroy() {
        // Like destroy, this leaves ptr unchanged on the Java side, so this object keeps passing
        // the same handle to every later call.
        this.delayDestroy(ptr);
    }    
        
    @Override
    public void destroy() {
        // ptr is neither cleared nor zeroed after the native call. Later calls through this
        // wrapper still send the old handle, so callers must stop using the object themselves, and
        // isMarkDestroyed is the only state query offered.
        this.destroy(ptr);
    }    
        
    @Override
    public void destroyChild(HNode node) {
        // The child is named by its handle, with null sent as 0. The child's Java wrapper keeps
        // its own ptr afterwards.
        this.destroyChild(ptr, node == null ? 0 : node.getNativePtr());
    }    
        
    @Override
    public void enableLifeCircleCallback(boolean enable) {
        this.enableLifeCircleCallback(ptr, enable);
    }    
        
    @Override
    public HNode findNodeByGUID(String guid) {
        // Each lookup builds a new HNode, so two lookups of the same node give distinct Java
        // objects. Compare them by getNativePtr() rather than with ==.
        return new HNode(this.findNodeByGUID(ptr, guid));
    }    
        
    @Override
    public HNode findNodeByPath(String path) {
        // Same wrapping as findNodeByGUID. path is forwarded without validation, and the result is
        // wrapped whether or not the native call found a node.
        return new HNode(this.findNodeByPath(ptr, path));
    }    
        
    @Override
    public HAction getActionByTag(int tag) {
        // The returned handle is wrapped in a new HAction without a 0 check, so an HAction object
        // comes back even when no action matches the tag.
        return new HAction(this.getActionByTag(ptr, tag));
    }    
        
    @Override
    public HVector2 getAnchorPoint() {
        return this.getAnchorPoint(ptr);
    }    
        
    @Override
    public HVector2 getAnchorPointInPoints() {
        return this.getAnchorPointInPoints(ptr);
    }    
        
    @Override
    public HCamera getAttachedCamera() {
        // Builds a fresh HCamera on every call from the returned handle, with no check on its
        // value.
        return new HCamera(this.getAttachedCamera(ptr));
    }    
        
    @Override
    public int getAutoBatchLayer() {
        return this.getAutoBatchLayer(ptr);
    }    
        
    @Override
    public HUIElement getBackground() {
        // Pairs with setBackground, which accepts null as 0. This getter still returns a non-null
        // HUIElement wrapper whatever handle comes back.
        return new HUIElement(this.getBackground(ptr));
    }    
        
    @Override
    public float getBottomBoundary() {
        return this.getBottomBoundary(ptr);
    }    
        
    @Override
    public float getBottomPadding() {
        return this.getBottomPadding(ptr);
    }    
        
    @Override
    public HBKRectF getBoundingBox() {
        return this.getBoundingBox(ptr);
    }    
        
    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return this.getBoundingBoxInScreen(ptr);
    }    
        
    @Override
    public int getCameraMask() {
        return this.getCameraMask(ptr);
    }    
        
    @Override
    public HCanvas getCanvas() {
        // Returns a new HCanvas wrapper on each call; the canvas handle is not cached on the Java
        // side.
        return new HCanvas(this.getCanvas(ptr));
    }    
        
    @Override
    public HNode getChildByIndex(int index) {
        // index is passed without a range check against getChildrenCount(), so out-of-range
        // handling is left entirely to the native call, and the result is always wrapped.
        return new HNode(this.getChildByIndex(ptr, index));
    }    
        
    @Override
    public int getChildrenCount() {
        return this.getChildrenCount(ptr);
    }    
        
    @Override
    public String getClassName() {
        return this.getClassName(ptr);
    }    
        
    @Override
    public HColor3B getColor() {
        return this.getColor(ptr);
    }    
        
    @Override
    public HBKSizeF getContentSize() {
        return this.getContentSize(ptr);
    }    
        
    @Override
    public HBKSizeF getCustomSize() {
        return this.getCustomSize(ptr);
    }    
        
    @Override
    public HUILinearLayout.HUILinearLayoutDirection getDirection() {
        // Maps the native int to an enum by position in values(). For example, a returned 1 yields
        // the second declared HUILinearLayoutDirection constant. A negative value or one at or
        // past the number of constants throws ArrayIndexOutOfBoundsException. setDirection sends
        // ordinal(), so the constants' declaration order must match the native numbering in both
        // directions.
        return HUILinearLayout.HUILinearLayoutDirection.values()[this.getDirection(ptr)];
    }    
        
    @Override
    public boolean getLayoutDirectionRevert() {
        return this.getLayoutDirectionRevert(ptr);
    }    
        
    @Override
    public HVector4 getLayoutMargin() {
        // Returns the four margins as one HVector4. Their component order is set by the native
        // call and is not checked against setLayoutMargin's top, right, bottom, left order here.
        return this.getLayoutMargin(ptr);
    }    
        
    @Override
    public float getLayoutWeight() {
        return this.getLayoutWeight(ptr);
    }    
        
    @Override
    public float getLeftBoundary() {
        return this.getLeftBoundary(ptr);
    }    
        
    @Override
    public float getLeftPadding() {
        return this.getLeftPadding(ptr);
    }    
        
    @Override
    public int getLight2DShadowCasterMask() {
        return this.getLight2DShadowCasterMask(ptr);
    }    
        
    @Override
    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() {
        // Same position-based enum mapping as getDirection, here over
        // HUIElement.HUILinearLayoutGravity. Reordering its constants changes what both this
        // getter and setLinearLayoutGravity mean.
        return HUIElement.HUILinearLayoutGravity.values()[this.getLinearLayoutGravity(ptr)];
    }    
        
    @Override
    public HBKSizeF getMinSize() {
        return this.getMinSize(ptr);
    }    
        
    @Override
    public String getName() {
        return this.getName(ptr);
    }    
        
    @Override
    public HMatrix getNodeToParentTransform() {
        return this.getNodeToParentTransform(ptr);
    }    
        
    @Override
    public HMatrix getNodeToWorldTransform() {
        return this.getNodeToWorldTransform(ptr);
    }    
        
    @Override
    public int getNumberOfRunningActions() {
        return this.getNumberOfRunningActions(ptr);
    }    
        
    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        return this.getNumberOfRunningActionsByTag(ptr, tag);
    }    
        
    @Override
    public int getOpacity() {
        return this.getOpacity(ptr);
    }    
        
    @Override
    public int getOrder() {
        return this.getOrder(ptr);
    }    
        
    @Override
    public HNode getParent() {
        // Always builds an HNode, even when the parent is a UI element. getUIElementParent offers
        // a separate HUIElement-typed parent lookup.
        return new HNode(this.getParent(ptr));
    }    
        
    @Override
    public HMatrix getParentToNodeTransform() {
        return this.getParentToNodeTransform(ptr);
    }    
        
    @Override
    public HVector2 getPosition() {
        return this.getPosition(ptr);
    }    
        
    @Override
    public HVector3 getPosition3D() {
        return this.getPosition3D(ptr);
    }    
        
    @Override
    public HVector2 getPositionNormalized() {
        return this.getPositionNormalized(ptr);
    }    
        
    @Override
    public HVector2 getPositionPercent() {
        return this.getPositionPercent(ptr);
    }    
        
    @Override
    public HUIElement.HUIPositionType getPositionType() {
        // Same values()[int] mapping as getDirection, over HUIElement.HUIPositionType; an
        // out-of-range native value throws ArrayIndexOutOfBoundsException.
        return HUIElement.HUIPositionType.values()[this.getPositionType(ptr)];
    }    
        
    @Override
    public float getPositionX() {
        return this.getPositionX(ptr);
    }    
        
    @Override
    public float getPositionY() {
        return this.getPositionY(ptr);
    }    
        
    @Override
    public float getPositionZ() {
        return this.getPositionZ(ptr);
    }    
        
    @Override
    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() {
        // Same values()[int] mapping over HUIElement.HUIRelativeAlign. It stays consistent with
        // setRelativeLayoutAlign only while the constants keep their declared order.
        return HUIElement.HUIRelativeAlign.values()[this.getRelativeLayoutAlign(ptr)];
    }    
        
    @Override
    public String getRelativeLayoutRelativeTo() {
        return this.getRelativeLayoutRelativeTo(ptr);
    }    
        
    @Override
    public float getRightBoundary() {
        return this.getRightBoundary(ptr);
    }    
        
    @Override
    public float getRightPadding() {
        return this.getRightPadding(ptr);
    }    
        
    @Override
    public float getRotation() {
        return this.getRotation(ptr);
    }    
        
    @Override
    public HQuaternion getRotationQuat() {
        return this.getRotationQuat(ptr);
    }    
        
    @Override
    public float getRotationSkewX() {
        return this.getRotationSkewX(ptr);
    }    
        
    @Override
    public float getRotationSkewY() {
        return this.getRotationSkewY(ptr);
    }    
        
    @Override
    public float getScale() {
        return this.getScale(ptr);
    }    
        
    @Override
    public float getScaleX() {
        return this.getScaleX(ptr);
    }    
        
    @Override
    public float getScaleY() {
        return this.getScaleY(ptr);
    }    
        
    @Override
    public HVector2 getSizePercent() {
        return this.getSizePercent(ptr);
    }    
        
    @Override
    public HUIElement.HUISizeType getSizeType() {
        // Same values()[int] mapping over HUIElement.HUISizeType, paired with setSizeType, which
        // sends ordinal().
        return HUIElement.HUISizeType.values()[this.getSizeType(ptr)];
    }    
        
    @Override
    public float getSkewX() {
        return this.getSkewX(ptr);
    }    
        
    @Override
    public float getSkewY() {
        return this.getSkewY(ptr);
    }    
        
    public String getTitle() {
        return this.getTitle(ptr);
    }    
        
    public HColor3B getTitleColor() {
        return this.getTitleColor(ptr);
    }    
        
    public HColor3B getTitleDisableColor() {
        return this.getTitleDisableColor(ptr);
    }    
        
    public String getTitleEmojiFontSource() {
        return this.getTitleEmojiFontSource(ptr);
    }    
        
    public String getTitleFontSource() {
        return this.getTitleFontSource(ptr);
    }    
        
    @Override
    public float getTopBoundary() {
        return this.getTopBoundary(ptr);
    }    
        
    @Override
    public float getTopPadding() {
        return this.getTopPadding(ptr);
    }    
        
    @Override
    public HVector2 getTouchBeganPosition() {
        return this.getTouchBeganPosition(ptr);
    }    
        
    @Override
    public HVector2 getTouchEndPosition() {
        return this.getTouchEndPosition(ptr);
    }    
        
    @Override
    public HVector2 getTouchMovePosition() {
        return this.getTouchMovePosition(ptr);
    }    
        
    @Override
    public HUIElement getUIElementParent() {
        // Wraps the result as HUIElement, whereas getParent wraps as HNode. The two getters may
        // return different handles, and each call builds a new wrapper.
        return new HUIElement(this.getUIElementParent(ptr));
    }    
        
    @Override
    public HMatrix getWorldToNodeTransform() {
        return this.getWorldToNodeTransform(ptr);
    }    
        
    @Override
    public boolean hitTest(HVector2 worldSpaceTouch) {
        // The vector is passed through without conversion. Any change of coordinate space happens
        // in the native call, not in Java.
        return this.hitTest(ptr, worldSpaceTouch);
    }    
        
    @Override
    public void invalidLayout() {
        // Takes no arguments and returns nothing. The layout state it affects can be read back
        // through isLayoutDirty, and markLayoutClean and makeParentLayoutDirty are sibling
        // operations.
        this.invalidLayout(ptr);
    }    
        
    @Override
    public boolean isActivated() {
        return this.isActivated(ptr);
    }    
        
    @Override
    public boolean isAncestorsEnabled() {
        return this.isAncestorsEnabled(ptr);
    }    
        
    @Override
    public boolean isAncestorsVisible() {
        return this.isAncestorsVisible(ptr);
    }    
        
    @Override
    public boolean isCascadeColorEnabled() {
        return this.isCascadeColorEnabled(ptr);
    }    
        
    @Override
    public boolean isCascadeOpacityEnabled() {
        return this.isCascadeOpacityEnabled(ptr);
    }    
        
    @Override
    public boolean isEnabled() {
        return this.isEnabled(ptr);
    }    
        
    @Override
    public boolean isFlippedX() {
        return this.isFlippedX(ptr);
    }    
        
    @Override
    public boolean isFlippedY() {
        return this.isFlippedY(ptr);
    }    
        
    @Override
    public boolean isForceInterceptTouchEvent() {
        return this.isForceInterceptTouchEvent(ptr);
    }    
        
    @Override
    public boolean isHighlighted() {
        return this.isHighlighted(ptr);
    }    
        
    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return this.isIgnoreAnchorPointForPosition(ptr);
    }    
        
    @Override
    public boolean isLayoutDirty() {
        return this.isLayoutDirty(ptr);
    }    
        
    @Override
    public boolean isMarkDestroyed() {
        // The only way this wrapper can tell that its object was marked for destruction, since
        // destroy and delayDestroy leave ptr untouched.
        return this.isMarkDestroyed(ptr);
    }    
        
    @Override
    public boolean isPropagateTouchEvents() {
        return this.isPropagateTouchEvents(ptr);
    }    
        
    /**
     * Reports the selected state held by the native object. This class keeps no Java-side copy, so
     * the value reflects any change made through setSelectedStatus or on the native side.
     */
    public boolean isSelected() {
        return this.isSelected(ptr);
    }    
        
    @Override
    public boolean isTouchEnabled() {
        return this.isTouchEnabled(ptr);
    }    
        
    @Override
    public boolean isUseCustomSize() {
        return this.isUseCustomSize(ptr);
    }    
        
    @Override
    public boolean isVisible() {
        return this.isVisible(ptr);
    }    
        
    @Override
    public boolean isVisible2() {
        return this.isVisible2(ptr);
    }    
        
    /**
     * The parameter named configPackageName is forwarded to the native parameter named config
     * without change.
     */
    @Override
    public void loadEffectConfig(String configPackageName) {
        this.loadEffectConfig(ptr, configPackageName);
    }    
        
    @Override
    public void makeParentLayoutDirty() {
        this.makeParentLayoutDirty(ptr);
    }    
        
    @Override
    public void markLayoutClean() {
        this.markLayoutClean(ptr);
    }    
        
    @Override
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement sender, float x, float y) {
        // eventType.ordinal() is evaluated before the call, so a null eventType throws
        // NullPointerException in Java, while a null sender is sent as handle 0. The boolean
        // result comes straight from the native call.
        return this.processInterceptTouchEvent(ptr, eventType.ordinal(), sender == null ? 0 : sender.getNativePtr(), x, y);
    }    
        
    @Override
    public boolean processTouchBegin(float x, float y, int pointId) {
        // Coordinates and pointId are forwarded unchanged. The Begin, Move and End methods share
        // this shape, and each returns the native call's boolean.
        return this.processTouchBegin(ptr, x, y, pointId);
    }    
        
    @Override
    public boolean processTouchEnd(float x, float y, int pointId) {
        return this.processTouchEnd(ptr, x, y, pointId);
    }    
        
    @Override
    public boolean processTouchMove(float x, float y, int pointId) {
        return this.processTouchMove(ptr, x, y, pointId);
    }    
        
    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement sender, float x, float y) {
        // Uses the same argument conversion as processInterceptTouchEvent: the ordinal for the
        // type, which throws NullPointerException when eventType is null, and 0 for a null sender.
        return this.propagateTouchEvent(ptr, eventType.ordinal(), sender == null ? 0 : sender.getNativePtr(), x, y);
    }    
        
    @Override
    public boolean removeChild(HNode node) {
        // Uses the same null-to-0 mapping as addChild. The native call's boolean is returned as
        // is, so a false result is passed up to the caller without a Java exception.
        return this.removeChild(ptr, node == null ? 0 : node.getNativePtr());
    }    
        
    @Override
    public void removeKeyEventsListener() {
        this.removeKeyEventsListener(ptr);
    }    
        
    @Override
    public void removeMouseWheelEventsListener() {
        this.removeMouseWheelEventsListener(ptr);
    }    
        
    @Override
    public void removeTouchEventsListener() {
        this.removeTouchEventsListener(ptr);
    }    
        
    @Override
    public void reset() {
        // Takes no arguments and returns nothing. The Java wrapper, including ptr, is unchanged by
        // it.
        this.reset(ptr);
    }    
        
    @Override
    public void runAction(HAction action) {
        // A null action is sent as handle 0. The HAction wrapper is not retained here, so this
        // object keeps no Java reference to running actions.
        this.runAction(ptr, action == null ? 0 : action.getNativePtr());
    }    
        
    @Override
    public void runConfiguredActions() {
        this.runConfiguredActions(ptr);
    }    
        
    @Override
    public void setAdditionalTransform(HMatrix transform) {
        this.setAdditionalTransform(ptr, transform);
    }    
        
    @Override
    public void setAnchorPoint(HVector2 p) {
        this.setAnchorPoint(ptr, p);
    }    
        
    @Override
    public void setAutoBatchLayer(int layer) {
        this.setAutoBatchLayer(ptr, layer);
    }    
        
    @Override
    public void setBackground(HUIElement background) {
        // A null background is sent as handle 0, while a non-null one is sent as its
        // getNativePtr() value.
        this.setBackground(ptr, background == null ? 0 : background.getNativePtr());
    }    
        
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod blendMethod) {
        // Sends blendMethod.ordinal(), so a null argument throws NullPointerException, and the
        // native side sees the constant's position in HNode2D.HBlendMethod.
        this.setBlendMethod(ptr, blendMethod.ordinal());
    }    
        
    @Override
    public void setBottomPadding(float paddning) {
        this.setBottomPadding(ptr, paddning);
    }    
        
    @Override
    public void setCameraMask(int layer) {
        this.setCameraMask(ptr, layer);
    }    
        
    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnabled) {
        this.setCascadeColorEnabled(ptr, cascadeColorEnabled);
    }    
        
    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled) {
        this.setCascadeOpacityEnabled(ptr, cascadeOpacityEnabled);
    }    
        
    @Override
    public void setColor(HColor3B color) {
        this.setColor(ptr, color);
    }    
        
    @Override
    public void setContentSize(HBKSizeF contentSize) {
        this.setContentSize(ptr, contentSize);
    }    
        
    @Override
    public void setDirection(HUILinearLayout.HUILinearLayoutDirection direction) {
        // Inverse of getDirection. It sends the constant's ordinal, so a null direction throws
        // NullPointerException before the native call is reached.
        this.setDirection(ptr, direction.ordinal());
    }    
        
    @Override
    public void setEnabled(boolean enabled) {
        this.setEnabled(ptr, enabled);
    }    
        
    @Override
    public void setFlippedX(boolean flipX) {
        this.setFlippedX(ptr, flipX);
    }    
        
    @Override
    public void setFlippedY(boolean flipY) {
        this.setFlippedY(ptr, flipY);
    }    
        
    @Override
    public void setForceInterceptTouchEvent(boolean forceInterceptTouchEvent) {
        this.setForceInterceptTouchEvent(ptr, forceInterceptTouchEvent);
    }    
        
    @Override
    public void setHighlighted(boolean highlighted) {
        this.setHighlighted(ptr, highlighted);
    }    
        
    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        this.setIgnoreAnchorPointForPosition(ptr, ignore);
    }    
        
    public void setImagesSource(String normal, String normaled, String selected, String selectedEd, String disable, String disableEd) {
        // The six image sources are forwarded in the same positional order: normal, normaled,
        // selected, selectedEd, disable, disableEd. All six are plain Strings, so swapping two
        // arguments compiles and silently assigns the wrong image; none is null-checked here.
        this.setImagesSource(ptr, normal, normaled, selected, selectedEd, disable, disableEd);
    }    
        
    @Override
    public void setLayoutDirectionRevert(boolean revert) {
        this.setLayoutDirectionRevert(ptr, revert);
    }    
        
    @Override
    public void setLayoutMargin(float top, float right, float bottom, float left) {
        // Sides go in the order top, right, bottom, left, matching setPadding's parameter order.
        this.setLayoutMargin(ptr, top, right, bottom, left);
    }    
        
    @Override
    public void setLayoutWeight(float weight) {
        this.setLayoutWeight(ptr, weight);
    }    
        
    @Override
    public void setLeftPadding(float paddning) {
        this.setLeftPadding(ptr, paddning);
    }    
        
    @Override
    public void setLight2DShadowCasterMask(int mask) {
        this.setLight2DShadowCasterMask(ptr, mask);
    }    
        
    @Override
    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity gravity) {
        // Sends gravity.ordinal(); a null gravity throws NullPointerException, and the value is
        // read back through getLinearLayoutGravity by position.
        this.setLinearLayoutGravity(ptr, gravity.ordinal());
    }    
        
    @Override
    public void setMinSize(HBKSizeF minSize) {
        this.setMinSize(ptr, minSize);
    }    
        
    @Override
    public void setName(String name) {
        this.setName(ptr, name);
    }    
        
    @Override
    public void setOpacity(int opacity) {
        // The int is forwarded unchanged; no range is enforced on the Java side.
        this.setOpacity(ptr, opacity);
    }    
        
    @Override
    public void setOrder(int order) {
        this.setOrder(ptr, order);
    }    
        
    @Override
    public void setPadding(float top, float right, float bottom, float left) {
        // Sets all four paddings in one call in the order top, right, bottom, left. The
        // single-side setters such as setTopPadding change one side through their own native
        // calls.
        this.setPadding(ptr, top, right, bottom, left);
    }    
        
    @Override
    public void setPosition(HVector2 position) {
        this.setPosition(ptr, position);
    }    
        
    @Override
    public void setPosition3D(HVector3 position3D) {
        this.setPosition3D(ptr, position3D);
    }    
        
    @Override
    public void setPositionNormalized(HVector2 position) {
        this.setPositionNormalized(ptr, position);
    }    
        
    @Override
    public void setPositionPercent(HVector2 position) {
        this.setPositionPercent(ptr, position);
    }    
        
    @Override
    public void setPositionType(HUIElement.HUIPositionType type) {
        // Sends type.ordinal(), which throws NullPointerException when type is null. It is the
        // write half of getPositionType's position-based mapping.
        this.setPositionType(ptr, type.ordinal());
    }    
        
    @Override
    public void setPositionX(float x) {
        this.setPositionX(ptr, x);
    }    
        
    @Override
    public void setPositionY(float y) {
        this.setPositionY(ptr, y);
    }    
        
    @Override
    public void setPositionZ(float positionZ) {
        this.setPositionZ(ptr, positionZ);
    }    
        
    @Override
    public void setPropagateTouchEvents(boolean isPropagateTouchEvents) {
        this.setPropagateTouchEvents(ptr, isPropagateTouchEvents);
    }    
        
    @Override
    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign align) {
        // Sends align.ordinal(), so HUIElement.HUIRelativeAlign's declaration order must match the
        // native numbering for getRelativeLayoutAlign to read back the same constant.
        this.setRelativeLayoutAlign(ptr, align.ordinal());
    }    
        
    @Override
    public void setRelativeLayoutRelativeTo(String elementName) {
        // The element name is forwarded as a String without a null check, and
        // getRelativeLayoutRelativeTo reads it back.
        this.setRelativeLayoutRelativeTo(ptr, elementName);
    }    
        
    @Override
    public void setRenderGroup(int freamBufferIndex) {
        // The buffer index is forwarded as an int without a range check.
        this.setRenderGroup(ptr, freamBufferIndex);
    }    
        
    @Override
    public void setRightPadding(float paddning) {
        this.setRightPadding(ptr, paddning);
    }    
        
    @Override
    public void setRotation(float rotation) {
        this.setRotation(ptr, rotation);
    }    
        
    @Override
    public void setRotationQuat(HQuaternion quat) {
        this.setRotationQuat(ptr, quat);
    }    
        
    @Override
    public void setRotationSkewX(float rotationSkewX) {
        this.setRotationSkewX(ptr, rotationSkewX);
    }    
        
    @Override
    public void setRotationSkewY(float rotationSkewY) {
        this.setRotationSkewY(ptr, rotationSkewY);
    }    
        
    @Override
    public void setScale(float scale) {
        this.setScale(ptr, scale);
    }    
        
    @Override
    public void setScaleX(float scaleX) {
        this.setScaleX(ptr, scaleX);
    }    
        
    @Override
    public void setScaleY(float scaleY) {
        this.setScaleY(ptr, scaleY);
    }    
        
    public void setSelectedStatus(boolean selected, boolean animation) {
        // selected is the new state and animation chooses whether the change is animated.
        // isSelected reads the state back from the native object.
        this.setSelectedStatus(ptr, selected, animation);
    }    
        
    @Override
    public void setSizePercent(HVector2 sizePercent) {
        this.setSizePercent(ptr, sizePercent);
    }    
        
    @Override
    public void setSizeType(HUIElement.HUISizeType sizeType) {
        // Sends sizeType.ordinal(); a null sizeType throws NullPointerException before the native
        // call is reached.
        this.setSizeType(ptr, sizeType.ordinal());
    }    
        
    @Override
    public void setSkewX(float skewX) {
        this.setSkewX(ptr, skewX);
    }    
        
    @Override
    public void setSkewY(float skewY) {
        this.setSkewY(ptr, skewY);
    }    
        
    public void setTitle(String title) {
        // Forwards the text unchanged. getTitle reads it back from the native object, since no
        // copy is cached in this wrapper.
        this.setTitle(ptr, title);
    }    
        
    public void setTitleColor(HColor3B titleColor) {
        this.setTitleColor(ptr, titleColor);
    }    
        
    public void setTitleDisableColor(HColor3B titleColor) {
        // Sets the colour read back by getTitleDisableColor, separate from the one set by
        // setTitleColor.
        this.setTitleDisableColor(ptr, titleColor);
    }    
        
    public void setTitleFont(String titleFontSource, String titleEmojiFontSource) {
        // Both font sources are set in one call and read back separately through
        // getTitleFontSource and getTitleEmojiFontSource.
        this.setTitleFont(ptr, titleFontSource, titleEmojiFontSource);
    }    
        
    @Override
    public void setTopPadding(float paddning) {
        this.setTopPadding(ptr, paddning);
    }    
        
    @Override
    public void setTouchEnabled(boolean enable) {
        this.setTouchEnabled(ptr, enable);
    }    
        
    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        // The flag is forwarded unchanged to the native call.
        this.setUpdateBeforeParent(ptr, updateBeforeParent);
    }    
        
    @Override
    public void setUseCustomSize(boolean useCustomSize) {
        this.setUseCustomSize(ptr, useCustomSize);
    }    
        
    @Override
    public void setVisible(boolean visible) {
        this.setVisible(ptr, visible);
    }    
        
    @Override
    public void stopAction(HAction action) {
        // Same null-to-0 mapping as runAction. Stopping by tag or by flags goes through
        // stopActionByTag and stopActionsByFlags instead of a handle.
        this.stopAction(ptr, action == null ? 0 : action.getNativePtr());
    }    
        
    @Override
    public void stopActionByTag(int tag) {
        this.stopActionByTag(ptr, tag);
    }    
        
    @Override
    public void stopActionsByFlags(int flags) {
        this.stopActionsByFlags(ptr, flags);
    }    
        
    @Override
    public void stopAllActions() {
        this.stopAllActions(ptr);
    }    
        
    @Override
    public void stopAllActionsByTag(int tag) {
        // Takes the same int tag as stopActionByTag but calls a separate native entry point.
        this.stopAllActionsByTag(ptr, tag);
    }    
        
    @Override
    public void updateCustomParameter(String key, String value) {
        // Key and value are forwarded as Strings with no null check or parsing in Java.
        this.updateCustomParameter(ptr, key, value);
    }    
        
}
