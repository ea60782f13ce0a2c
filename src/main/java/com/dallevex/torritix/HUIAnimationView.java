/*
 * Exposes a natively implemented animated UI image to Java: each HUIAnimationView holds the
 * inherited handle ptr, and every public method hands that handle, with its converted arguments,
 * to a private native method of the same name. Overrides of the inherited node, element and image
 * API come first, then the native declarations they call, then the playback natives (play, pause,
 * stop, frame timing, fps, source and overtime behavior) with their public forwarding methods.
 * Wrapper arguments cross the boundary as native handles, with null sent as 0, and enums cross as
 * ordinals. Enum results come back as ints that are mapped through values(), and results naming
 * another native object are returned as freshly built Java wrappers around the returned handle.
 */
package com.dallevex.torritix;

/**
 * Declares no fields of its own and uses the handle field ptr from its superclass, so all layout,
 * image and playback state lives on the native object that ptr refers to, and two Java wrappers
 * holding the same handle see the same state.
 */
public class HUIAnimationView extends HUIImage {

    //{{CPPHANDLE_BEGIN
    public HUIAnimationView(long ptr) {super(ptr);}

    /**
     * Static, so it needs neither an instance nor a handle: it calls the static native
     * getEffectCode and returns its int unchanged.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Returns a brand-new native handle from nativeNew without reading or assigning ptr, so this
     * instance keeps referring to its own native object and the caller decides what the new handle
     * is attached to.
     */
    @Override
    public long newObject() {
        return nativeNew();
    }
    /**
     * The first of many one-line overrides: each passes ptr as the first native argument and does
     * no Java-side checking, so the handle must refer to a live native object before any of them
     * is called.
     */
    @Override
    public void activate() {activate(ptr);}

    /**
     * The texture crosses as its native handle, with a null texture sent as 0, and the wrap type
     * as its ordinal, so reordering HUIImageAdditionalTextureWrapType changes the int the native
     * side receives. A null type throws NullPointerException here, before the native call, because
     * ordinal() is invoked on it.
     */
    @Override
    public void addAdditionalTextureForFragment(String textureName, com.dallevex.torritix.HTexture2D texture, boolean needFlipY, com.dallevex.torritix.HUIImage.HUIImageAdditionalTextureWrapType type) { addAdditionalTextureForFragment(ptr, textureName, null == texture ? 0 : texture.getNativePtr(), needFlipY, type.ordinal()); }

    /**
     * Same conversions as the fragment variant: texture handle or 0, wrap type as ordinal, with
     * the name and flip flag passed through unchanged.
     */
    @Override
    public void addAdditionalTextureForVertex(String textureName, com.dallevex.torritix.HTexture2D texture, boolean needFlipY, com.dallevex.torritix.HUIImage.HUIImageAdditionalTextureWrapType type) { addAdditionalTextureForVertex(ptr, textureName, null == texture ? 0 : texture.getNativePtr(), needFlipY, type.ordinal()); }

    /**
     * Name and index are forwarded as given; Java makes no range or duplicate check on the index.
     */
    @Override
    public void addAdditionalVertexAttribute(String name, int index) { addAdditionalVertexAttribute(ptr, name, index); }

    /**
     * The child crosses as its handle, or 0 when null, and the boolean result is exactly what the
     * native addChild reports.
     */
    @Override
    public boolean addChild(com.dallevex.torritix.HNode child) {return addChild(ptr, null == child ? 0 : child.getNativePtr());}
    /**
     * Wraps the returned handle in a new HNode on every call, so the Java result is never null;
     * whether anything was created has to be judged from the handle the wrapper carries, not by a
     * null test.
     */
    @Override
    public com.dallevex.torritix.HNode addChildrenWithConfigPackage(String configPath) {return new com.dallevex.torritix.HNode(addChildrenWithConfigPackage(ptr, configPath));}
    /**
     * Like addChild but with no result to inspect; a null child is still sent to native code as
     * handle 0.
     */
    @Override
    public void addProtectedChild(com.dallevex.torritix.HNode child) {addProtectedChild(ptr, null == child ? 0 : child.getNativePtr());}
    /**
     * The subview handle (0 for null) and the group name both go to native code, which alone
     * decides the boolean result.
     */
    @Override
    public boolean appendChildToGroup(com.dallevex.torritix.HNode subView, String groupName) {return appendChildToGroup(ptr, null == subView ? 0 : subView.getNativePtr(), groupName);}
    @Override
    public void cleanup() {cleanup(ptr);}

    @Override
    public void clearAdditionalTextures() { clearAdditionalTextures(ptr); }

    @Override
    public void clearAdditionalUniforms() { clearAdditionalUniforms(ptr); }

    @Override
    public void clearAdditionalVertexAttributes() { clearAdditionalVertexAttributes(ptr); }

    @Override
    public void clearAllChildren() {clearAllChildren(ptr);}
    @Override
    public void clearAllProtectedChildren() {clearAllProtectedChildren(ptr);}
    @Override
    public void clearAllScriptRefIfNeeded() {clearAllScriptRefIfNeeded(ptr);}
    @Override
    public void clearChildrenInGroup(String groupName) {clearChildrenInGroup(ptr, groupName);}
    @Override
    public void clearClickEventListener() {clearClickEventListener(ptr);}
    @Override
    public void clearTouchEventListener() {clearTouchEventListener(ptr);}

    /**
     * The native clone returns a new handle, which is wrapped here as an HUIElement rather than an
     * HUIAnimationView, so the playback methods of this class are not reachable through the
     * returned object unless its handle is wrapped in this class again.
     */
    @Override
    public HUIElement clone() {
        return new HUIElement(clone(ptr));
    }

    /**
     * Vector arguments and results, unlike node arguments, cross the boundary as Java objects
     * rather than handles; the same holds for every vector, rect, size, color, matrix and
     * quaternion parameter or result in this class.
     */
    @Override
    public com.dallevex.torritix.HVector2 convertToNodeSpace(com.dallevex.torritix.HVector2 worldPoint) {return convertToNodeSpace(ptr, worldPoint);}
    @Override
    public com.dallevex.torritix.HVector2 convertToWorldSpace(com.dallevex.torritix.HVector2 nodePoint) {return convertToWorldSpace(ptr, nodePoint);}

    /**
     * An instance method, not a static factory: it sends this view's handle along with the path
     * and flag, and wraps the returned handle in a new HUIAnimationView, so the created object
     * gets its own Java wrapper separate from this one.
     */
    public com.dallevex.torritix.HUIAnimationView create(String path, boolean needFlipY) {return new com.dallevex.torritix.HUIAnimationView(create(ptr, path, needFlipY));}
    @Override
    public void deactivate() {deactivate(ptr);}
    /**
     * Returns a new HNode built around the handle the native call gives back, not this Java
     * object, so identity comparison with this or with other wrappers fails even when they name
     * the same native node.
     */
    @Override
    public com.dallevex.torritix.HNode deattachFromParent() {return new com.dallevex.torritix.HNode(deattachFromParent(ptr));}
    /**
     * Unlike deattachFromParent this returns nothing, so no wrapper is built and the caller gets
     * no handle back.
     */
    @Override
    public void delayDeattachFromParent() { delayDeattachFromParent(ptr); }

    @Override
    public void delayDestroy() { delayDestroy(ptr); }

    /**
     * Nothing in this method resets ptr, so after it returns this Java object still holds the same
     * handle and later calls on it pass that handle to native code again.
     */
    @Override
    public void destroy() {
        destroy(ptr);
    }
    /**
     * A null child is sent as handle 0, so the native side, not Java, decides what happens when no
     * child is given.
     */
    @Override
    public void destroyChild(com.dallevex.torritix.HNode child) {destroyChild(ptr, null == child ? 0 : child.getNativePtr());}
    @Override
    public void enableLifeCircleCallback(boolean needNotifyScript) {enableLifeCircleCallback(ptr, needNotifyScript);}
    /**
     * Whatever handle the native lookup returns is wrapped in a new HNode, so this never returns
     * null and a failed lookup has to be recognised from the wrapped handle; findNodeByPath below
     * behaves the same way.
     */
    @Override
    public com.dallevex.torritix.HNode findNodeByGUID(String guid) {return new com.dallevex.torritix.HNode(findNodeByGUID(ptr, guid));}
    @Override
    public com.dallevex.torritix.HNode findNodeByPath(String path) {return new com.dallevex.torritix.HNode(findNodeByPath(ptr, path));}
    /**
     * Builds a new HAction around the returned handle on each call, so two calls with the same tag
     * give distinct Java objects even for one native action.
     */
    @Override
    public com.dallevex.torritix.HAction getActionByTag(int tag) {return new com.dallevex.torritix.HAction(getActionByTag(ptr, tag));}
    @Override
    public com.dallevex.torritix.HVector2 getAnchorPoint() {return getAnchorPoint(ptr);}
    @Override
    public com.dallevex.torritix.HVector2 getAnchorPointInPoints() {return getAnchorPointInPoints(ptr);}
    @Override
    public com.dallevex.torritix.HCamera getAttachedCamera() {return new com.dallevex.torritix.HCamera(getAttachedCamera(ptr));}
    @Override
    public int getAutoBatchLayer() {return getAutoBatchLayer(ptr);}

    @Override
    public float getBottomBoundary() { return getBottomBoundary(ptr); }

    @Override
    public com.dallevex.torritix.HBKRectF getBoundingBox() {return getBoundingBox(ptr);}
    @Override
    public com.dallevex.torritix.HBKRectF getBoundingBoxInScreen() {return getBoundingBoxInScreen(ptr);}
    @Override
    public int getCameraMask() {return getCameraMask(ptr);}
    @Override
    public com.dallevex.torritix.HCanvas getCanvas() {return new com.dallevex.torritix.HCanvas(getCanvas(ptr));}

    @Override
    public com.dallevex.torritix.HBKRectF getCapInsets() { return getCapInsets(ptr); }

    /**
     * The index is passed as given, with no Java comparison against getChildrenCount(), and the
     * returned handle is wrapped in a new HNode.
     */
    @Override
    public com.dallevex.torritix.HNode getChildByIndex(int index) {return new com.dallevex.torritix.HNode(getChildByIndex(ptr, index));}
    @Override
    public int getChildrenCount() {return getChildrenCount(ptr);}
    @Override
    public String getClassName() {return getClassName(ptr);}
    @Override
    public com.dallevex.torritix.HColor3B getColor() {return getColor(ptr);}

    @Override
    public com.dallevex.torritix.HBKSizeF getContentSize() {return getContentSize(ptr);}

    @Override
    public com.dallevex.torritix.HBKSizeF getCustomSize() {return getCustomSize(ptr);}

    @Override
    public java.lang.String getImagePath() {
        return getImagePath(ptr);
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
     * The native int is used directly as an index into values(), so it must lie from 0 to the
     * number of HUILinearLayoutGravity constants minus one; anything outside throws
     * ArrayIndexOutOfBoundsException here. For example a native 1 maps to the second declared
     * constant, so the enum's declaration order must match the native numbering.
     */
    @Override
    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() {
        return HUIElement.HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    @Override
    public java.lang.String getMaskImagePath() {
        return getMaskImagePath(ptr);
    }

    @Override
    public java.lang.String getName() {
        return getName(ptr);
    }

    @Override
    public com.dallevex.torritix.HMatrix getNodeToParentTransform() {return getNodeToParentTransform(ptr);}
    @Override
    public com.dallevex.torritix.HMatrix getNodeToWorldTransform() {return getNodeToWorldTransform(ptr);}
    @Override
    public int getNumberOfRunningActions() {return getNumberOfRunningActions(ptr);}
    @Override
    public int getNumberOfRunningActionsByTag(int tag) { return getNumberOfRunningActionsByTag(ptr, tag); }

    @Override
    public int getOpacity() {return getOpacity(ptr);}

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    @Override
    public com.dallevex.torritix.HBKSizeF getOriginImageSize() { return getOriginImageSize(ptr); }

    @Override
    public com.dallevex.torritix.HNode getParent() {return new com.dallevex.torritix.HNode(getParent(ptr));}
    @Override
    public com.dallevex.torritix.HMatrix getParentToNodeTransform() {return getParentToNodeTransform(ptr);}

    /**
     * Same ordinal mapping as the other enum getters, and setPartialFillOrigin sends ordinal()
     * back, so a value read here and written again round-trips to the same constant; values()
     * builds a new array on each call.
     */
    @Override
    public HUIImage.HUIImagePartialFillOrigin getPartialFillOrigin() {
        return HUIImage.HUIImagePartialFillOrigin.values()[getPartialFillOrigin(ptr)];
    }

    @Override
    public float getPartialFillPercent() {
        return getPartialFillPercent(ptr);
    }

    @Override
    public com.dallevex.torritix.HVector2 getPosition() {return getPosition(ptr);}
    @Override
    public com.dallevex.torritix.HVector3 getPosition3D() {return getPosition3D(ptr);}
    @Override
    public com.dallevex.torritix.HVector2 getPositionNormalized() {return getPositionNormalized(ptr);}
    @Override
    public com.dallevex.torritix.HVector2 getPositionPercent() {
        return getPositionPercent(ptr);
    }

    /**
     * The position, relative-align, render-mode and size-type getters below use the same
     * values()[int] mapping, each resting on its enum's declaration order matching the native
     * numbering.
     */
    @Override
    public HUIElement.HUIPositionType getPositionType() {
        return HUIElement.HUIPositionType.values()[getPositionType(ptr)];
    }

    @Override
    public float getPositionX() {return getPositionX(ptr);}

    @Override
    public float getPositionY() {return getPositionY(ptr);}

    @Override
    public float getPositionZ() {return getPositionZ(ptr);}

    @Override
    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIElement.HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    @Override
    public java.lang.String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    @Override
    public HUIImage.HUIImageRenderMode getRenderMode() {
        return HUIImage.HUIImageRenderMode.values()[getRenderMode(ptr)];
    }

    @Override
    public float getRightBoundary() {
        return getRightBoundary(ptr);
    }

    @Override
    public float getRotation() {return getRotation(ptr);}

    @Override
    public com.dallevex.torritix.HQuaternion getRotationQuat() {return getRotationQuat(ptr);}

    @Override
    public float getRotationSkewX() {return getRotationSkewX(ptr);}

    @Override
    public float getRotationSkewY() {return getRotationSkewY(ptr);}

    @Override
    public float getScale() {return getScale(ptr);}
    @Override
    public float getScaleX() {return getScaleX(ptr);}
    @Override
    public float getScaleY() {return getScaleY(ptr);}

    @Override
    public com.dallevex.torritix.HVector2 getSizePercent() {
        return getSizePercent(ptr);
    }

    @Override
    public HUIElement.HUISizeType getSizeType() {
        return HUIElement.HUISizeType.values()[getSizeType(ptr)];
    }

    @Override
    public float getSkewX() {return getSkewX(ptr);}

    @Override
    public float getSkewY() {return getSkewY(ptr);}

    @Override
    public float getTopBoundary() {
        return getTopBoundary(ptr);
    }

    @Override
    public com.dallevex.torritix.HVector2 getTouchBeganPosition() {return getTouchBeganPosition(ptr);}
    @Override
    public com.dallevex.torritix.HVector2 getTouchEndPosition() {return getTouchEndPosition(ptr);}
    @Override
    public com.dallevex.torritix.HVector2 getTouchMovePosition() {return getTouchMovePosition(ptr);}

    /**
     * Wraps the parent as an HUIElement, whereas getParent wraps it as an HNode; both build a new
     * wrapper on each call.
     */
    @Override
    public com.dallevex.torritix.HUIElement getUIElementParent() {return new com.dallevex.torritix.HUIElement(getUIElementParent(ptr));}
    @Override
    public com.dallevex.torritix.HMatrix getWorldToNodeTransform() {return getWorldToNodeTransform(ptr);}
    @Override
    public boolean hitTest(com.dallevex.torritix.HVector2 pt) {return hitTest(ptr, pt);}
    @Override
    public boolean isActivated() {return isActivated(ptr);}
    @Override
    public boolean isAncestorsEnabled() {return isAncestorsEnabled(ptr);}
    @Override
    public boolean isAncestorsVisible() {return isAncestorsVisible(ptr);}
    @Override
    public boolean isCascadeColorEnabled() {return isCascadeColorEnabled(ptr);}
    @Override
    public boolean isCascadeOpacityEnabled() {return isCascadeOpacityEnabled(ptr);}

    @Override
    public boolean isEnabled() {
        return isEnabled(ptr);
    }

    @Override
    public boolean isFlippedX() {return isFlippedX(ptr);}
    @Override
    public boolean isFlippedY() {return isFlippedY(ptr);}

    @Override
    public boolean isForceInterceptTouchEvent() {
        return isForceInterceptTouchEvent(ptr);
    }

    @Override
    public boolean isGrayed() {
        return isGrayed(ptr);
    }

    @Override
    public boolean isHighlighted() {
        return isHighlighted(ptr);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition() {return isIgnoreAnchorPointForPosition(ptr);}
    @Override
    public boolean isMarkDestroyed() {return isMarkDestroyed(ptr);}

    @Override
    public boolean isPartialFillClockwise() {
        return isPartialFillClockwise(ptr);
    }

    @Override
    public boolean isPreCalculateAlphaColor() {return isPreCalculateAlphaColor(ptr);}

    @Override
    public boolean isPropagateTouchEvents() {
        return isPropagateTouchEvents(ptr);
    }

    @Override
    public boolean isTextureFilterLinear() {
        return isTextureFilterLinear(ptr);
    }

    @Override
    public boolean isTouchEnabled() {return isTouchEnabled(ptr);}

    @Override
    public boolean isUseCustomSize() {
        return isUseCustomSize(ptr);
    }

    @Override
    public boolean isVisible() {return isVisible(ptr);}

    @Override
    public boolean isVisible2() {
        return isVisible2(ptr);
    }

    @Override
    public void loadEffectConfig(String configPath) {loadEffectConfig(ptr, configPath);}

    @Override
    public void makeParentLayoutDirty() { makeParentLayoutDirty(ptr); }

    /**
     * The event type crosses as its ordinal and the touch element as its handle, with null sent as
     * 0; a null type throws NullPointerException before anything reaches native code because
     * ordinal() is called on it.
     */
    @Override
    public boolean processInterceptTouchEvent(com.dallevex.torritix.HUIElement.HUITouchEventType type, com.dallevex.torritix.HUIElement touch, float x, float y) { return processInterceptTouchEvent(ptr, type.ordinal(), null == touch ? 0 : touch.getNativePtr(), x, y); }

    /**
     * x, y and touchID are forwarded unchanged, as in processTouchMove and processTouchEnd; Java
     * does no coordinate conversion or touch bookkeeping.
     */
    @Override
    public boolean processTouchBegin(float x, float y, int touchID) { return processTouchBegin(ptr, x, y, touchID); }

    @Override
    public boolean processTouchEnd(float x, float y, int touchID) { return processTouchEnd(ptr, x, y, touchID); }

    @Override
    public boolean processTouchMove(float x, float y, int touchID) { return processTouchMove(ptr, x, y, touchID); }

    /**
     * Same conversions as processInterceptTouchEvent: ordinal for the event type, handle or 0 for
     * the touch element, raw floats for the position.
     */
    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType event, com.dallevex.torritix.HUIElement touch, float x, float y) { return propagateTouchEvent(ptr, event.ordinal(), null == touch ? 0 : touch.getNativePtr(), x, y); }

    @Override
    public boolean removeChild(com.dallevex.torritix.HNode child) {return removeChild(ptr, null == child ? 0 : child.getNativePtr());}

    @Override
    public void removeKeyEventsListener() { removeKeyEventsListener(ptr); }

    @Override
    public void removeMouseWheelEventsListener() { removeMouseWheelEventsListener(ptr); }

    @Override
    public void removeTouchEventsListener() { removeTouchEventsListener(ptr); }

    @Override
    public void reset() {reset(ptr);}

    @Override
    public void resetProgram() { resetProgram(ptr); }

    /**
     * A null action is sent as handle 0 rather than rejected in Java; stopAction below converts
     * its argument the same way.
     */
    @Override
    public void runAction(com.dallevex.torritix.HAction action) {runAction(ptr, null == action ? 0 : action.getNativePtr());}
    @Override
    public void runConfiguredActions() {runConfiguredActions(ptr);}
    @Override
    public void setAdditionalTransform(com.dallevex.torritix.HMatrix transform) {setAdditionalTransform(ptr, transform);}
    @Override
    public void setAnchorPoint(com.dallevex.torritix.HVector2 anchorPoint) {setAnchorPoint(ptr, anchorPoint);}
    @Override
    public void setAutoBatchLayer(int layer) {setAutoBatchLayer(ptr, layer);}

    /**
     * The blend method enum is declared on HNode2D and crosses as its ordinal, so this relies on
     * HBlendMethod's declaration order.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod method) {setBlendMethod(ptr, method.ordinal());}

    @Override
    public void setCameraMask(int mask) {setCameraMask(ptr, mask);}

    @Override
    public void setCapInsets(HBKRectF capInsets) { setCapInsets(ptr, capInsets); }

    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnabled) {setCascadeColorEnabled(ptr, cascadeColorEnabled);}
    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled) {setCascadeOpacityEnabled(ptr, cascadeOpacityEnabled);}
    @Override
    public void setColor(com.dallevex.torritix.HColor3B color) {setColor(ptr, color);}
    @Override
    public void setContentSize(com.dallevex.torritix.HBKSizeF contentSize) {setContentSize(ptr, contentSize);}

    @Override
    public void setEnabled(boolean enabled) {setEnabled(ptr, enabled);}

    /**
     * The vertex name, fragment name and program name are forwarded in that order, matching the
     * order of the native parameters.
     */
    @Override
    public void setExternalProgram(String vertName, String fragName, String programName) { setExternalProgram(ptr, vertName, fragName, programName); }

    @Override
    public void setFlippedX(boolean flippedX) {setFlippedX(ptr, flippedX);}
    @Override
    public void setFlippedY(boolean flippedY) {setFlippedY(ptr, flippedY);}

    @Override
    public void setForceInterceptTouchEvent(boolean forceIntercept) { setForceInterceptTouchEvent(ptr, forceIntercept); }

    /**
     * Both colors and the gradient vector are passed as Java objects, not handles, in origin, end,
     * vector order.
     */
    @Override
    public void setGradientColor(com.dallevex.torritix.HColor4B originColor, com.dallevex.torritix.HColor4B endColor, com.dallevex.torritix.HVector2 gradientVector) {setGradientColor(ptr, originColor, endColor, gradientVector);}

    @Override
    public void setGrayed(boolean grayed) { setGrayed(ptr, grayed); }

    @Override
    public void setHighlighted(boolean highlighted) { setHighlighted(ptr, highlighted); }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignoreAnchorPointForPosition) {setIgnoreAnchorPointForPosition(ptr, ignoreAnchorPointForPosition);}

    @Override
    public void setImage(java.lang.String imagePath) {
        setImage(ptr, imagePath);
    }

    @Override
    public void setImageWithCircleClip(java.lang.String imagePath) {
        setImageWithCircleClip(ptr, imagePath);
    }

    @Override
    public void setImageWithMaskClip(java.lang.String imagePath, java.lang.String maskImagePath) {
        setImageWithMaskClip(ptr, imagePath, maskImagePath);
    }

    /**
     * The four radii are passed in the order top-left, top-right, bottom-right, bottom-left,
     * clockwise from the top-left, which is also the native parameter order.
     */
    @Override
    public void setImageWithRoundCornersClip(java.lang.String imagePath, float roundTopLeft, float roundTopRight, float roundBottomRight, float roundBottomLeft) {
        setImageWithRoundCornersClip(ptr, imagePath, roundTopLeft, roundTopRight, roundBottomRight, roundBottomLeft);
    }

    @Override
    public void setIsPreCalculateAlphaColor(boolean isPreCalculateAlphaColor) {setIsPreCalculateAlphaColor(ptr, isPreCalculateAlphaColor);}

    /**
     * The four margins are forwarded in left, top, right, bottom order, while getLayoutMargin
     * returns them packed into one HVector4.
     */
    @Override
    public void setLayoutMargin(float left, float top, float right, float bottom) {
        setLayoutMargin(ptr, left, top, right, bottom);
    }

    @Override
    public void setLayoutWeight(float layoutWeight) {
        setLayoutWeight(ptr, layoutWeight);
    }

    @Override
    public void setLight2DShadowCasterMask(int light2DShadowCastMasks) {
        setLight2DShadowCasterMask(ptr, light2DShadowCastMasks);
    }

    /**
     * Sends the gravity's ordinal, the inverse of the values()[int] mapping in
     * getLinearLayoutGravity; a null argument throws NullPointerException before the native call.
     */
    @Override
    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity linearLayoutGravity) {
        setLinearLayoutGravity(ptr, linearLayoutGravity.ordinal());
    }

    @Override
    public void setName(String name) {setName(ptr, name);}

    /**
     * The int goes through without clamping in Java, so any range limit on opacity is applied
     * natively if at all.
     */
    @Override
    public void setOpacity(int opacity) {setOpacity(ptr, opacity);}

    @Override
    public void setOrder(int order) {
        setOrder(ptr, order);
    }

    @Override
    public void setPartialFillClockwise(boolean clockwise) {
        setPartialFillClockwise(ptr, clockwise);
    }

    @Override
    public void setPartialFillOrigin(HUIImage.HUIImagePartialFillOrigin origin) {
        setPartialFillOrigin(ptr, origin.ordinal());
    }

    /**
     * The float is forwarded as given; Java does no clamping of the percent.
     */
    @Override
    public void setPartialFillPercent(float percent) {
        setPartialFillPercent(ptr, percent);
    }

    @Override
    public void setPosition(com.dallevex.torritix.HVector2 position) {setPosition(ptr, position);}
    @Override
    public void setPosition3D(com.dallevex.torritix.HVector3 position) {setPosition3D(ptr, position);}
    @Override
    public void setPositionNormalized(com.dallevex.torritix.HVector2 pos) {setPositionNormalized(ptr, pos);}
    @Override
    public void setPositionPercent(com.dallevex.torritix.HVector2 positionPercent) {
        setPositionPercent(ptr, positionPercent);
    }

    @Override
    public void setPositionType(HUIElement.HUIPositionType positionType) {
        setPositionType(ptr, positionType.ordinal());
    }

    @Override
    public void setPositionX(float x) {setPositionX(ptr, x);}
    @Override
    public void setPositionY(float y) {setPositionY(ptr, y);}
    @Override
    public void setPositionZ(float positionZ) {setPositionZ(ptr, positionZ);}

    @Override
    public void setPropagateTouchEvents(boolean propagateTouchEvents) {
        setPropagateTouchEvents(ptr, propagateTouchEvents);
    }

    @Override
    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign relativeLayoutAlign) {
        setRelativeLayoutAlign(ptr, relativeLayoutAlign.ordinal());
    }

    @Override
    public void setRelativeLayoutRelativeTo(java.lang.String nodeGUID) {
        setRelativeLayoutRelativeTo(ptr, nodeGUID);
    }

    @Override
    public void setRenderGroup(int group) { setRenderGroup(ptr, group); }

    @Override
    public void setRenderMode(HUIImage.HUIImageRenderMode mode) {
        setRenderMode(ptr, mode.ordinal());
    }

    @Override
    public void setRotation(float rotation) {setRotation(ptr, rotation);}
    @Override
    public void setRotationQuat(com.dallevex.torritix.HQuaternion rotationQuat) {setRotationQuat(ptr, rotationQuat);}
    @Override
    public void setRotationSkewX(float skewX) {setRotationSkewX(ptr, skewX);}
    @Override
    public void setRotationSkewY(float skewY) {setRotationSkewY(ptr, skewY);}
    @Override
    public void setScale(float scale) {setScale(ptr, scale);}
    @Override
    public void setScaleX(float scaleX) {setScaleX(ptr, scaleX);}
    @Override
    public void setScaleY(float scaleY) {setScaleY(ptr, scaleY);}

    /**
     * The frame crosses as its handle, with null sent as 0; setSpriteFrame and setTexture below
     * convert their arguments the same way.
     */
    @Override
    public void setSecondarySpriteFrame(com.dallevex.torritix.HSpriteFrame frame) {setSecondarySpriteFrame(ptr, null == frame ? 0 : frame.getNativePtr());}

    @Override
    public void setSizePercent(com.dallevex.torritix.HVector2 percent) {
        setSizePercent(ptr, percent);
    }

    @Override
    public void setSizeType(HUIElement.HUISizeType sizeType) {
        setSizeType(ptr, sizeType.ordinal());
    }

    @Override
    public void setSkewX(float sx) {setSkewX(ptr, sx);}

    @Override
    public void setSkewY(float sy) {setSkewY(ptr, sy);}

    @Override
    public void setSolidColor(com.dallevex.torritix.HColor4B solidColor) {setSolidColor(ptr, solidColor);}

    @Override
    public void setSpriteFrame(com.dallevex.torritix.HSpriteFrame spriteFrame) {setSpriteFrame(ptr, null == spriteFrame ? 0 : spriteFrame.getNativePtr());}

    @Override
    public void setTexture(com.dallevex.torritix.HTexture2D texture) { setTexture(ptr, null == texture ? 0 : texture.getNativePtr()); }

    @Override
    public void setTextureFilterLinear(boolean isTextureFilterLinear) {
        setTextureFilterLinear(ptr, isTextureFilterLinear);
    }

    @Override
    public void setTouchEnabled(boolean touchEnabled) {setTouchEnabled(ptr, touchEnabled);}
    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {setUpdateBeforeParent(ptr, updateBeforeParent);}

    @Override
    public void setUseCustomSize(boolean useCustomSize) {
        setUseCustomSize(ptr, useCustomSize);
    }

    @Override
    public void setVisible(boolean visible) {setVisible(ptr, visible);}

    @Override
    public void stopAction(com.dallevex.torritix.HAction action) {stopAction(ptr, null == action ? 0 : action.getNativePtr());}

    @Override
    public void stopActionByTag(int tag) {stopActionByTag(ptr, tag);}
    /**
     * The flags int is forwarded unchanged as the second native argument.
     */
    @Override
    public void stopActionsByFlags(int flags) {stopActionsByFlags(ptr, flags);}
    @Override
    public void stopAllActions() {stopAllActions(ptr);}
    @Override
    public void stopAllActionsByTag(int tag) { stopAllActionsByTag(ptr, tag); }

    /**
     * Uses the same conversions as the addAdditionalTexture methods: texture handle or 0, wrap
     * type as its ordinal.
     */
    @Override
    public void updateAdditionalTextureInfo(String textureName, HTexture2D texture, boolean needFlipY, HUIImage.HUIImageAdditionalTextureWrapType type) { updateAdditionalTextureInfo(ptr, textureName, null == texture ? 0 : texture.getNativePtr(), needFlipY, type.ordinal()); }

    /**
     * Key and value strings are forwarded unchanged, with no Java check for null or duplicates.
     */
    @Override
    public void updateCustomParameter(String key, String value) { updateCustomParameter(ptr, key, value); }

    //CPPHANDLE_END}}
    //{{CPPIMPORT_BEGIN
    private native long nativeNew();
    /**
     * Every instance native from here to the end of the class takes the object handle as its first
     * argument; the parameter is variously named nativeObj, node, element, manager or nativePtr,
     * but each receives the ptr supplied by a public method.
     */
    private native void activate(long nativeObj);
    /**
     * The long after the name carries a texture handle, 0 when no texture was given, and the final
     * int carries the wrap type's ordinal.
     */
    private native void addAdditionalTextureForFragment(long nativeObj, java.lang.String param0, long param1, boolean param2, int param3);
    private native void addAdditionalTextureForVertex(long nativeObj, java.lang.String param0, long param1, boolean param2, int param3);
    private native void addAdditionalVertexAttribute(long nativeObj, java.lang.String param0, int param1);
    /**
     * Object parameters such as child are handles obtained from getNativePtr(), never Java
     * references.
     */
    private native boolean addChild(long nativeObj, long child);
    private native long addChildrenWithConfigPackage(long nativeObj, java.lang.String path);
    private native void addProtectedChild(long nativeObj, long child);
    private native boolean appendChildToGroup(long nativeObj, long subView, java.lang.String groupName);
    private native void cleanup(long nativeObj);
    private native void clearAdditionalTextures(long nativeObj);
    private native void clearAdditionalUniforms(long nativeObj);
    private native void clearAdditionalVertexAttributes(long nativeObj);
    private native void clearAllChildren(long nativeObj);
    private native void clearAllProtectedChildren(long nativeObj);
    private native void clearAllScriptRefIfNeeded(long nativeObj);
    private native void clearChildrenInGroup(long nativeObj, java.lang.String param0);
    private native void clearClickEventListener(long nativeObj);
    private native void clearTouchEventListener(long nativeObj);
    /**
     * Returns a raw handle; the public clone() override does the wrapping.
     */
    private native long clone(long nativeObj);
    private native HVector2 convertToNodeSpace(long nativeObj, HVector2 worldPoint);
    private native HVector2 convertToWorldSpace(long nativeObj, HVector2 nodePoint);

    /**
     * The third argument receives the needFlipY flag passed to the public create method.
     */
    private native long create(long nativeObj, java.lang.String path, boolean needDelay);

    private native void deactivate(long nativeObj);
    private native long deattachFromParent(long nativeObj);
    private native void delayDeattachFromParent(long node);

    private native void delayDestroy(long node);

    private native void destroy(long nativeObj);
    private native void destroyChild(long nativeObj, long child);
    private native void enableLifeCircleCallback(long nativeObj, boolean param0);
    private native long findNodeByGUID(long nativeObj, java.lang.String param0);
    private native long findNodeByPath(long nativeObj, java.lang.String param0);
    private native long getActionByTag(long nativeObj, int tag);
    private native HVector2 getAnchorPoint(long nativeObj);
    private native HVector2 getAnchorPointInPoints(long nativeObj);
    private native long getAttachedCamera(long nativeObj);
    private native int getAutoBatchLayer(long nativeObj);

    private native float getBottomBoundary(long node);

    private native HBKRectF getBoundingBox(long nativeObj);
    private native HBKRectF getBoundingBoxInScreen(long nativeObj);
    private native int getCameraMask(long nativeObj);
    private native long getCanvas(long nativeObj);

    private native HBKRectF getCapInsets(long nativeObj);

    private native long getChildByIndex(long nativeObj, int param0);
    private native int getChildrenCount(long nativeObj);
    private native java.lang.String getClassName(long nativeObj);
    private native HColor3B getColor(long nativeObj);

    private native HBKSizeF getContentSize(long nativeObj);

    private native HBKSizeF getCustomSize(long nativeObj);

    private native java.lang.String getImagePath(long nativeObj);

    private native HVector4 getLayoutMargin(long nativeObj);

    private native float getLayoutWeight(long nativeObj);

    private native float getLeftBoundary(long nativeObj);

    private native int getLight2DShadowCasterMask(long nativeObj);

    /**
     * Returns the int that getLinearLayoutGravity uses as an index into the enum's values(), so
     * its range has to match that enum.
     */
    private native int getLinearLayoutGravity(long nativeObj);

    private native java.lang.String getMaskImagePath(long nativeObj);

    private native java.lang.String getName(long nativeObj);

    private native HMatrix getNodeToParentTransform(long nativeObj);
    private native HMatrix getNodeToWorldTransform(long nativeObj);
    private native int getNumberOfRunningActions(long nativeObj);
    private native int getNumberOfRunningActionsByTag(long nativeObj , int tag);
    private native int getOpacity(long nativeObj);

    private native int getOrder(long manager);

    private native HBKSizeF getOriginImageSize(long element);

    private native long getParent(long nativeObj);
    private native HMatrix getParentToNodeTransform(long nativeObj);

    private native int getPartialFillOrigin(long nativeObj);

    private native float getPartialFillPercent(long nativeObj);

    private native HVector2 getPosition(long nativeObj);
    private native HVector3 getPosition3D(long nativeObj);
    private native HVector2 getPositionNormalized(long nativeObj);
    private native HVector2 getPositionPercent(long nativeObj);

    private native int getPositionType(long nativeObj);

    private native float getPositionX(long nativeObj);
    private native float getPositionY(long nativeObj);
    private native float getPositionZ(long nativeObj);

    private native int getRelativeLayoutAlign(long nativeObj);

    private native java.lang.String getRelativeLayoutRelativeTo(long nativeObj);

    private native int getRenderMode(long nativeObj);

    private native float getRightBoundary(long nativeObj);

    private native float getRotation(long nativeObj);
    private native HQuaternion getRotationQuat(long nativeObj);
    private native float getRotationSkewX(long nativeObj);
    private native float getRotationSkewY(long nativeObj);
    private native float getScale(long nativeObj);
    private native float getScaleX(long nativeObj);
    private native float getScaleY(long nativeObj);

    private native HVector2 getSizePercent(long nativeObj);

    private native int getSizeType(long nativeObj);

    private native float getSkewX(long nativeObj);

    private native float getSkewY(long nativeObj);

    private native float getTopBoundary(long node);

    private native HVector2 getTouchBeganPosition(long nativeObj);
    private native HVector2 getTouchEndPosition(long nativeObj);
    private native HVector2 getTouchMovePosition(long nativeObj);
    private native long getUIElementParent(long nativeObj);
    private native HMatrix getWorldToNodeTransform(long nativeObj);
    private native boolean hitTest(long nativeObj, HVector2 pt);
    private native boolean isActivated(long nativeObj);
    private native boolean isAncestorsEnabled(long nativeObj);
    private native boolean isAncestorsVisible(long nativeObj);
    private native boolean isCascadeColorEnabled(long nativeObj);
    private native boolean isCascadeOpacityEnabled(long nativeObj);

    private native boolean isEnabled(long node);

    private native boolean isFlippedX(long nativeObj);
    private native boolean isFlippedY(long nativeObj);

    private native boolean isForceInterceptTouchEvent(long node);

    private native boolean isGrayed(long node);

    private native boolean isHighlighted(long node);

    private native boolean isIgnoreAnchorPointForPosition(long nativeObj);
    private native boolean isMarkDestroyed(long nativeObj);

    private native boolean isPartialFillClockwise(long nativeObj);

    private native boolean isPreCalculateAlphaColor(long nativeObj);

    private native boolean isPropagateTouchEvents(long node);

    private native boolean isTextureFilterLinear(long nativeObj);

    private native boolean isTouchEnabled(long nativeObj);

    private native boolean isUseCustomSize(long nativeObj);

    private native boolean isVisible(long nativeObj);

    private native boolean isVisible2(long nativeObj);

    private native void loadEffectConfig(long nativeObj, java.lang.String configPackage);

    private native void makeParentLayoutDirty(long node);

    private native boolean processInterceptTouchEvent(long nativeObj, int type, long element, float x, float y);

    private native boolean processTouchBegin(long nativeObj, float x, float y, int touchID);

    private native boolean processTouchEnd(long nativeObj, float x, float y, int touchID);

    private native boolean processTouchMove(long nativeObj, float x, float y, int touchID);

    private native boolean propagateTouchEvent(long node, int type, long element, float x, float y);

    private native boolean removeChild(long nativeObj, long child);

    private native void removeKeyEventsListener(long node);

    private native void removeMouseWheelEventsListener(long node);

    private native void removeTouchEventsListener(long node);

    private native void reset(long nativeObj);

    private native void resetProgram(long node);

    private native void runAction(long nativeObj, long action);
    private native void runConfiguredActions(long nativeObj);
    private native void setAdditionalTransform(long nativeObj, HMatrix additionalTransform);
    private native void setAnchorPoint(long nativeObj, HVector2 anchorPoint);
    private native void setAutoBatchLayer(long nativeObj, int autoBatchLayer);

    private native void setBlendMethod(long nativeObj, int method);

    private native void setCameraMask(long nativeObj, int mask);

    private native void setCapInsets(long node, HBKRectF param);

    private native void setCascadeColorEnabled(long nativeObj, boolean cascadeColorEnabled);
    private native void setCascadeOpacityEnabled(long nativeObj, boolean cascadeOpacityEnabled);
    private native void setColor(long nativeObj, HColor3B color);
    private native void setContentSize(long nativeObj, HBKSizeF contentSize);

    private native void setEnabled(long node, boolean enabled);

    private native void setExternalProgram(long node, java.lang.String vertShaderName, java.lang.String fragShaderName, java.lang.String programName);

    private native void setFlippedX(long nativeObj, boolean flippedX);
    private native void setFlippedY(long nativeObj, boolean flippedY);

    private native void setForceInterceptTouchEvent(long node, boolean forceIntercept);

    private native void setGradientColor(long nativeObj, HColor4B originColor, HColor4B endColor, HVector2 gradientVector);

    private native void setGrayed(long node, boolean grayed);

    private native void setHighlighted(long node, boolean highlighted);

    private native void setIgnoreAnchorPointForPosition(long nativeObj, boolean ignoreAnchorPointForPosition);

    private native void setImage(long element, java.lang.String path);

    private native void setImageWithCircleClip(long element, java.lang.String path);

    private native void setImageWithMaskClip(long element, java.lang.String path, java.lang.String maskPath);

    private native void setImageWithRoundCornersClip(long element, java.lang.String path, float roundTopLeft, float roundTopRight, float roundBottomRight, float roundBottomLeft);

    private native void setIsPreCalculateAlphaColor(long nativeObj, boolean isPreCalculateAlphaColor);

    private native void setLayoutMargin(long element, float left, float top, float right, float bottom);

    private native void setLayoutWeight(long element, float layoutWeight);

    private native void setLight2DShadowCasterMask(long element, int light2DShadowCastMasks);

    private native void setLinearLayoutGravity(long element, int linearLayoutGravity);

    private native void setName(long nativeObj, java.lang.String name);

    private native void setOpacity(long nativeObj, int opacity);

    private native void setOrder(long manager, int order);

    private native void setPartialFillClockwise(long nativeObj, boolean partialFillClockwise);

    private native void setPartialFillOrigin(long element, int origin);

    private native void setPartialFillPercent(long element, float percent);

    private native void setPosition(long nativeObj, HVector2 position);
    private native void setPosition3D(long nativeObj, HVector3 position);
    private native void setPositionNormalized(long nativeObj, HVector2 pos);
    private native void setPositionPercent(long nativeObj, HVector2 positionPercent);

    private native void setPositionType(long nativeObj, int positionType);

    private native void setPositionX(long nativeObj, float x);
    private native void setPositionY(long nativeObj, float y);
    private native void setPositionZ(long nativeObj, float positionZ);

    private native void setPropagateTouchEvents(long node, boolean propagateTouchEvents);

    private native void setRelativeLayoutAlign(long nativeObj, int relativeLayoutAlign);

    private native void setRelativeLayoutRelativeTo(long nativeObj, java.lang.String nodeGUID);

    private native void setRenderGroup(long element, int group);

    private native void setRenderMode(long element, int mode);

    private native void setRotation(long nativeObj, float rotation);
    private native void setRotationQuat(long nativeObj, HQuaternion rotationQuat);
    private native void setRotationSkewX(long nativeObj, float skewX);
    private native void setRotationSkewY(long nativeObj, float skewY);
    private native void setScale(long nativeObj, float scale);
    private native void setScaleX(long nativeObj, float scaleX);
    private native void setScaleY(long nativeObj, float scaleY);

    private native void setSecondarySpriteFrame(long nativeObj, long frame);

    private native void setSizePercent(long nativeObj, HVector2 param);

    private native void setSizeType(long nativeObj, int param);

    private native void setSkewX(long nativeObj, float skewX);

    private native void setSkewY(long nativeObj, float skewY);

    private native void setSolidColor(long nativeObj, HColor4B solidColor);

    private native void setSpriteFrame(long nativeObj, long spriteFrame);

    private native void setTexture(long nativeObj, long texture);

    private native void setTextureFilterLinear(long node, boolean isTextureFilterLinear);

    private native void setTouchEnabled(long nativeObj, boolean touchEnabled);
    private native void setUpdateBeforeParent(long nativeObj, boolean updateBeforeParent);

    private native void setUseCustomSize(long nativeObj, boolean useCustomSize);

    private native void setVisible(long nativeObj, boolean visible);

    private native void stopAction(long nativeObj, long action);
    private native void stopActionByTag(long nativeObj, int tag);
    private native void stopActionsByFlags(long nativeObj, int tag);
    private native void stopAllActions(long nativeObj);
    private native void stopAllActionsByTag(long nativeObj, int tag);

    private native void updateAdditionalTextureInfo(long nativeObj, java.lang.String param0, long texture, boolean needFlipY, int needRepeat);
    private native void updateCustomParameter(long nativeObj, java.lang.String param0, java.lang.String param1);

    //CPPIMPORT_END}}

    private static native int getEffectCode();

    /**
     * Receives the file path from the public setSource unchanged.
     */
    private native void setSource(long nativeObj, java.lang.String param0);

    /**
     * Returns the rate as a double; getFps passes it on without conversion.
     */
    private native double getFps(long nativeObj);

    private native int getFrameCount(long nativePtr);

    private native double getFrameTime(long nativeObj);

    private native void setFps(long nativeObj, double param0);

    /**
     * The public setFrameTime passes its msec argument here as the same double, with no unit
     * conversion in Java.
     */
    private native void setFrameTime(long nativeObj, double param0);
    /**
     * Returns a size object directly rather than a handle, so no wrapper is built by
     * getOriginAnimationSize.
     */
    private native HBKSizeF getOriginAnimationSize(long nativeObj);

    /**
     * Four event kinds with ordinals 0 to 3 in declaration order: HUIAnimationEventTypeStart 0,
     * HUIAnimationEventTypeComplete 1, HUIAnimationEventTypeEnd 2, HUIAnimationEventTypeInterrupt
     * 3. Nothing in this class converts them, so any code mapping them to ints depends on this
     * order.
     */
    public enum HUIAnimationEventType {
        HUIAnimationEventTypeStart,
        HUIAnimationEventTypeComplete,
        HUIAnimationEventTypeEnd,
        HUIAnimationEventTypeInterrupt
    }

    /**
     * setOvertimeBehavior sends ordinal(), so the declaration order is the value sent:
     * HUIOvertimeAnimateBehaviorKeep 0, HUIOvertimeAnimateBehaviorKeepFirstFrame 1,
     * HUIOvertimeBehaviorNoRender 2, HUIOvertimeAnimateBehaviorLoop 3. Inserting or reordering a
     * constant changes what native code receives for existing callers.
     */
    public enum HUIOvertimeAnimateBehavior {
        HUIOvertimeAnimateBehaviorKeep, HUIOvertimeAnimateBehaviorKeepFirstFrame, HUIOvertimeBehaviorNoRender, HUIOvertimeAnimateBehaviorLoop
    }

    /**
     * Receives the behavior's ordinal, not the enum object.
     */
    private native void setOvertimeBehavior(long nativeObj, int behavior);

    private native void play(long nativeObj);

    /**
     * Java keeps no playback state, so calling pause or stop before play, or play twice in a row,
     * reaches native code exactly as called.
     */
    public void play() {
        play(ptr);
    }

    private native void pause(long nativeObj);

    /**
     * Forwards only the handle; no Java state records that playback is paused.
     */
    public void pause() {
        pause(ptr);
    }

    private native void stop(long nativeObj);

    /**
     * Forwards only the handle, like play and pause.
     */
    public void stop() {
        stop(ptr);
    }
    /**
     * Returns the double from the native getFrameTime unchanged.
     */
    public double getFrameTime() {
        return getFrameTime(ptr);
    }

    /**
     * Returns the native frame count as an int, with no caching in Java.
     */
    public int getFrameCount() {
        return getFrameCount(ptr);
    }

    /**
     * Passing HUIOvertimeAnimateBehaviorLoop sends 3 to native code; a null argument throws
     * NullPointerException from ordinal() before the native call.
     */
    public void setOvertimeBehavior(HUIOvertimeAnimateBehavior animateBehavior) {
        setOvertimeBehavior(ptr, animateBehavior.ordinal());
    }

    /**
     * The double goes through without range checks, so zero or negative rates reach native code as
     * given.
     */
    public void setFps(double fps) {
        setFps(ptr, fps);
    }

    public double getFps() {
        return getFps(ptr);
    }

    /**
     * The argument is named msec but is forwarded as a plain double, with no unit conversion or
     * range check in Java.
     */
    public void setFrameTime(double msec) {
        setFrameTime(ptr, msec);
    }

    /**
     * The path is forwarded as given; with no Java check, a null path reaches native code as a
     * null string.
     */
    public void setSource(String filePath) {
        setSource(ptr, filePath);
    }

    /**
     * Returns the size object produced by native code directly, unlike the handle-returning
     * methods that build a new wrapper.
     */
    public com.dallevex.torritix.HBKSizeF getOriginAnimationSize() {
        return getOriginAnimationSize(ptr);
    }
}
