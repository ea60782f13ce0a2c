/*
 * Wraps a natively implemented image UI element for Java. Every instance method except newObject
 * forwards to a private native counterpart and passes the inherited ptr handle first, so the
 * native side knows which object to act on. Wrapper arguments are lowered to their getNativePtr()
 * handles, with null becoming 0. Enums cross as ordinals and come back through values()[...].
 * Native calls that yield another object return a raw long, which is wrapped in a fresh HNode,
 * HAction, HCamera, HCanvas, HUIElement or HUIImage. The class declares no fields of its own, so
 * each getter reads the current native value rather than a Java-side cache.
 */
package com.dallevex.torritix;

/**
 * Many methods here share names with general node operations such as children, actions, transforms
 * and touch handling. Each one is routed to this class's own private native declaration, so
 * changing one of these wrappers does not affect HUIElement.
 */
public class HUIImage extends HUIElement {
    /**
     * These ordinals are the integers exchanged by setPartialFillOrigin and getPartialFillOrigin:
     * TOP 0, BOTTOM 1, LEFT 2, RIGHT 3. The mapping is purely positional, so reordering or
     * inserting a constant changes which origin native code receives without any compile error.
     */
    public static enum HUIImagePartialFillOrigin {
        HUIIMAGE_PARTIALFILL_ORIGIN_TOP,
        HUIIMAGE_PARTIALFILL_ORIGIN_BOTTOM,
        HUIIMAGE_PARTIALFILL_ORIGIN_LEFT,
        HUIIMAGE_PARTIALFILL_ORIGIN_RIGHT
    }

    /**
     * Eleven modes, ordinals 0 through 10, cross as ints through setRenderMode and getRenderMode;
     * for example, HUIIMAGE_RENDERMODE_SLICE9 is ordinal 9. Inserting a constant anywhere but the
     * end shifts every later ordinal, so stored native values would then decode to different
     * modes.
     */
    public static enum HUIImageRenderMode {
        HUIIMAGE_RENDERMODE_NOSCALE,
        HUIIMAGE_RENDERMODE_FILL,
        HUIIMAGE_RENDERMODE_PRESERVE_ASPECT_RATIO,
        HUIIMAGE_RENDERMODE_PRESERVE_ASPECT_RATIO_AND_FILL,
        HUIIMAGE_RENDERMODE_REPEAT_TILE,
        HUIIMAGE_RENDERMODE_REPEAT_MIRROR_TILE,
        HUIIMAGE_RENDERMODE_PARTIALFILL_HORIZONTAL,
        HUIIMAGE_RENDERMODE_PARTIALFILL_VERTICAL,
        HUIIMAGE_RENDERMODE_PARTIALFILL_RADIAL360,
        HUIIMAGE_RENDERMODE_SLICE9,
        HUIIMAGE_RENDERMODE_CUSTOM_POLYGON
    }

    /**
     * Sent as ordinals (CLAMP 0, REPEAT 1, MIRROR_REPEAT 2) by addAdditionalTextureForFragment,
     * addAdditionalTextureForVertex and updateAdditionalTextureInfo. Each of those methods calls
     * ordinal() before the native call, so a null wrap type throws NullPointerException in Java.
     */
    public static enum HUIImageAdditionalTextureWrapType {
        HUIIMAGE_ADDITIONAL_TEXTURE_WRAPTYPE_CLAMP,
        HUIIMAGE_ADDITIONAL_TEXTURE_WRAPTYPE_REPEAT,
        HUIIMAGE_ADDITIONAL_TEXTURE_WRAPTYPE_MIRROR_REPEAT
    }

    /**
     * Wraps an existing native handle without allocating anything. The value goes straight to
     * HUIElement, and every instance method below except newObject passes it back to native code
     * as ptr.
     */
    public HUIImage(long ptr) {
        super(ptr);
    }

    /**
     * Static, so no instance or handle is needed. The int comes from the static native
     * getEffectCode and is returned unchanged.
     */
    public static int effectCode() {
        return getEffectCode();
    }

    /**
     * Activation state lives only in the native object. isActivated queries it from there, and no
     * Java field records whether activate or deactivate was called last.
     */
    public void activate() {
        activate(ptr);
    }

    /**
     * A null texture is sent as handle 0 rather than failing in Java, but a null wrapType throws
     * NullPointerException at ordinal() before native code runs. The wrap type crosses as its
     * ordinal; for example, MIRROR_REPEAT becomes 2.
     */
    public void addAdditionalTextureForFragment(String name, HTexture2D texture, boolean enableCrossFade, HUIImageAdditionalTextureWrapType wrapType) {
        addAdditionalTextureForFragment(ptr, name, texture == null ? 0 : texture.getNativePtr(), enableCrossFade, wrapType.ordinal());
    }

    /**
     * Uses the same lowering as the fragment variant: the texture becomes its handle or 0, and the
     * wrap type becomes its ordinal. Only the native entry point differs.
     */
    public void addAdditionalTextureForVertex(String name, HTexture2D texture, boolean enableCrossFade, HUIImageAdditionalTextureWrapType wrapType) {
        addAdditionalTextureForVertex(ptr, name, texture == null ? 0 : texture.getNativePtr(), enableCrossFade, wrapType.ordinal());
    }

    /**
     * name and size go to native code as given, with no range or null check made in Java.
     */
    public void addAdditionalVertexAttribute(String name, int size) {
        addAdditionalVertexAttribute(ptr, name, size);
    }

    /**
     * A null node becomes handle 0, so the call still reaches native code instead of throwing
     * here. The boolean result is returned exactly as native code produces it.
     */
    public boolean addChild(HNode node) {
        return addChild(ptr, node == null ? 0 : node.getNativePtr());
    }

    /**
     * Whatever handle native code returns, 0 included, is wrapped in a new HNode. The caller
     * always receives a non-null Java object and must rely on native-side state to learn whether
     * anything was added.
     */
    public HNode addChildrenWithConfigPackage(String path) {
        return new HNode(addChildrenWithConfigPackage(ptr, path));
    }

    /**
     * A null child is lowered to 0 before the native call, as in addChild, but nothing is returned
     * to report the outcome.
     */
    public void addProtectedChild(HNode child) {
        addProtectedChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    /**
     * The child becomes its handle, or 0 for null, and groupName is passed unchanged. The native
     * boolean comes back as is.
     */
    public boolean appendChildToGroup(HNode child, String groupName) {
        return appendChildToGroup(ptr, child == null ? 0 : child.getNativePtr(), groupName);
    }

    public void cleanup() {
        cleanup(ptr);
    }

    /**
     * Added textures, uniforms and vertex attributes are held only by the native object. This call
     * and the two clear calls after it forward the handle and reset no Java-side record.
     */
    public void clearAdditionalTextures() {
        clearAdditionalTextures(ptr);
    }

    public void clearAdditionalUniforms() {
        clearAdditionalUniforms(ptr);
    }

    public void clearAdditionalVertexAttributes() {
        clearAdditionalVertexAttributes(ptr);
    }

    /**
     * Wrappers handed out earlier for children, for example by getChildByIndex, are separate Java
     * objects holding handles. This method does nothing to them when the native children are
     * cleared.
     */
    public void clearAllChildren() {
        clearAllChildren(ptr);
    }

    public void clearAllProtectedChildren() {
        clearAllProtectedChildren(ptr);
    }

    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    public void clearChildrenInGroup(String groupName) {
        clearChildrenInGroup(ptr, groupName);
    }

    public void clearClickEventListener() {
        clearClickEventListener(ptr);
    }

    public void clearTouchEventListener() {
        clearTouchEventListener(ptr);
    }

    /**
     * The HVector2 argument crosses as an object, and the result is whatever HVector2 the native
     * call returns. convertToWorldSpace below has the same shape in the opposite direction.
     */
    public HVector2 convertToNodeSpace(HVector2 worldPoint) {
        return convertToNodeSpace(ptr, worldPoint);
    }

    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return convertToWorldSpace(ptr, nodePoint);
    }

    /**
     * This is an instance method even though it produces a new element. The current handle is
     * passed along with imagePath and customSize, and the returned handle becomes a new HUIImage
     * wrapper without a zero check.
     */
    public HUIImage create(String imagePath, HBKSizeF customSize) {
        return new HUIImage(create(ptr, imagePath, customSize));
    }

    /**
     * A null sprite frame is sent as 0. The returned handle is wrapped in a new HUIImage, just as
     * create does.
     */
    public HUIImage createWithSpriteFrame(HSpriteFrame spriteFrame) {
        return new HUIImage(createWithSpriteFrame(ptr, spriteFrame == null ? 0 : spriteFrame.getNativePtr()));
    }

    public void deactivate() {
        deactivate(ptr);
    }

    /**
     * The returned handle is wrapped as a plain HNode. Image-specific methods are therefore not
     * reachable through the result unless the caller builds an HUIImage around the same handle.
     */
    public HNode deattachFromParent() {
        return new HNode(deattachFromParent(ptr));
    }

    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    /**
     * delayDestroy and destroy only forward the handle. Afterwards this wrapper keeps the same
     * ptr, since nothing in this class changes it, and isMarkDestroyed is the way to ask the
     * native side about that state.
     */
    public void delayDestroy() {
        delayDestroy(ptr);
    }

    public void destroy() {
        destroy(ptr);
    }

    /**
     * A null child is lowered to handle 0 before native code is reached.
     */
    public void destroyChild(HNode child) {
        destroyChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr, enable);
    }

    /**
     * Each lookup wraps the returned handle in a new HNode. Two calls that find the same node
     * therefore give two distinct Java objects, which == will not match; compare their
     * getNativePtr() values instead.
     */
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr, guid));
    }

    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    /**
     * No zero check is made. Whatever handle comes back, 0 included, ends up inside a new HAction.
     */
    public HAction getActionByTag(int tag) {
        return new HAction(getActionByTag(ptr, tag));
    }

    public HVector2 getAnchorPoint() {
        return getAnchorPoint(ptr);
    }

    public HVector2 getAnchorPointInPoints() {
        return getAnchorPointInPoints(ptr);
    }

    /**
     * A new HCamera wrapper is created on every call. getCanvas below follows the same pattern
     * with HCanvas.
     */
    public HCamera getAttachedCamera() {
        return new HCamera(getAttachedCamera(ptr));
    }

    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    public float getBottomBoundary() {
        return getBottomBoundary(ptr);
    }

    public HBKRectF getBoundingBox() {
        return getBoundingBox(ptr);
    }

    public HBKRectF getBoundingBoxInScreen() {
        return getBoundingBoxInScreen(ptr);
    }

    public int getCameraMask() {
        return getCameraMask(ptr);
    }

    public HCanvas getCanvas() {
        return new HCanvas(getCanvas(ptr));
    }

    /**
     * Returns the HBKRectF object produced by native code. setCapInsets sends one back the same
     * way, as an object rather than four floats.
     */
    public HBKRectF getCapInsets() {
        return getCapInsets(ptr);
    }

    /**
     * idx reaches native code without a range check in Java. getChildrenCount reports the count
     * from the same native object.
     */
    public HNode getChildByIndex(int idx) {
        return new HNode(getChildByIndex(ptr, idx));
    }

    public int getChildrenCount() {
        return getChildrenCount(ptr);
    }

    public String getClassName() {
        return getClassName(ptr);
    }

    public HColor3B getColor() {
        return getColor(ptr);
    }

    public HBKSizeF getContentSize() {
        return getContentSize(ptr);
    }

    public HBKSizeF getCustomSize() {
        return getCustomSize(ptr);
    }

    public String getImagePath() {
        return getImagePath(ptr);
    }

    public HVector4 getLayoutMargin() {
        return getLayoutMargin(ptr);
    }

    public float getLayoutWeight() {
        return getLayoutWeight(ptr);
    }

    public float getLeftBoundary() {
        return getLeftBoundary(ptr);
    }

    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    /**
     * The native int is used directly as an index into HUILinearLayoutGravity.values(). A negative
     * value, or one at or past the array's length, throws ArrayIndexOutOfBoundsException here
     * instead of yielding a default.
     */
    public HUILinearLayoutGravity getLinearLayoutGravity() {
        return HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    public String getMaskImagePath() {
        return getMaskImagePath(ptr);
    }

    public String getName() {
        return getName(ptr);
    }

    public HMatrix getNodeToParentTransform() {
        return getNodeToParentTransform(ptr);
    }

    public HMatrix getNodeToWorldTransform() {
        return getNodeToWorldTransform(ptr);
    }

    public int getNumberOfRunningActions() {
        return getNumberOfRunningActions(ptr);
    }

    public int getNumberOfRunningActionsByTag(int tag) {
        return getNumberOfRunningActionsByTag(ptr, tag);
    }

    public int getOpacity() {
        return getOpacity(ptr);
    }

    public int getOrder() {
        return getOrder(ptr);
    }

    public HBKSizeF getOriginImageSize() {
        return getOriginImageSize(ptr);
    }

    public HNode getParent() {
        return new HNode(getParent(ptr));
    }

    public HMatrix getParentToNodeTransform() {
        return getParentToNodeTransform(ptr);
    }

    /**
     * Maps the native int back by position: 0 gives TOP and 3 gives RIGHT. Anything below 0 or
     * above 3 throws ArrayIndexOutOfBoundsException.
     */
    public HUIImagePartialFillOrigin getPartialFillOrigin() {
        return HUIImagePartialFillOrigin.values()[getPartialFillOrigin(ptr)];
    }

    public float getPartialFillPercent() {
        return getPartialFillPercent(ptr);
    }

    public HVector2 getPosition() {
        return getPosition(ptr);
    }

    public HVector3 getPosition3D() {
        return getPosition3D(ptr);
    }

    public HVector2 getPositionNormalized() {
        return getPositionNormalized(ptr);
    }

    public HVector2 getPositionPercent() {
        return getPositionPercent(ptr);
    }

    /**
     * This uses the same positional decoding as the other enum getters. HUIPositionType's constant
     * order must therefore match the numbering that setPositionType sends.
     */
    public HUIPositionType getPositionType() {
        return HUIPositionType.values()[getPositionType(ptr)];
    }

    public float getPositionX() {
        return getPositionX(ptr);
    }

    public float getPositionY() {
        return getPositionY(ptr);
    }

    public float getPositionZ() {
        return getPositionZ(ptr);
    }

    public HUIRelativeAlign getRelativeLayoutAlign() {
        return HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    /**
     * A native return of 6 selects HUIIMAGE_RENDERMODE_PARTIALFILL_HORIZONTAL, the seventh
     * constant. A value of 11 or more throws ArrayIndexOutOfBoundsException, because the enum has
     * eleven constants.
     */
    public HUIImageRenderMode getRenderMode() {
        return HUIImageRenderMode.values()[getRenderMode(ptr)];
    }

    public float getRightBoundary() {
        return getRightBoundary(ptr);
    }

    public float getRotation() {
        return getRotation(ptr);
    }

    public HQuaternion getRotationQuat() {
        return getRotationQuat(ptr);
    }

    public float getRotationSkewX() {
        return getRotationSkewX(ptr);
    }

    public float getRotationSkewY() {
        return getRotationSkewY(ptr);
    }

    public float getScale() {
        return getScale(ptr);
    }

    public float getScaleX() {
        return getScaleX(ptr);
    }

    public float getScaleY() {
        return getScaleY(ptr);
    }

    public HVector2 getSizePercent() {
        return getSizePercent(ptr);
    }

    /**
     * HUISizeType is decoded positionally as well, so it pairs with setSizeType, which sends
     * ordinal().
     */
    public HUISizeType getSizeType() {
        return HUISizeType.values()[getSizeType(ptr)];
    }

    public float getSkewX() {
        return getSkewX(ptr);
    }

    public float getSkewY() {
        return getSkewY(ptr);
    }

    public float getTopBoundary() {
        return getTopBoundary(ptr);
    }

    public HVector2 getTouchBeganPosition() {
        return getTouchBeganPosition(ptr);
    }

    public HVector2 getTouchEndPosition() {
        return getTouchEndPosition(ptr);
    }

    public HVector2 getTouchMovePosition() {
        return getTouchMovePosition(ptr);
    }

    /**
     * Unlike getParent, this wraps the handle as an HUIElement, which exposes UI-element methods
     * on the parent. Both wrap the handle without a zero check.
     */
    public HUIElement getUIElementParent() {
        return new HUIElement(getUIElementParent(ptr));
    }

    public HMatrix getWorldToNodeTransform() {
        return getWorldToNodeTransform(ptr);
    }

    /**
     * Takes the point as one HVector2 object, while the processTouch methods take separate x and y
     * floats plus a touch id.
     */
    public boolean hitTest(HVector2 screenPoint) {
        return hitTest(ptr, screenPoint);
    }

    public boolean isActivated() {
        return isActivated(ptr);
    }

    public boolean isAncestorsEnabled() {
        return isAncestorsEnabled(ptr);
    }

    public boolean isAncestorsVisible() {
        return isAncestorsVisible(ptr);
    }

    public boolean isCascadeColorEnabled() {
        return isCascadeColorEnabled(ptr);
    }

    public boolean isCascadeOpacityEnabled() {
        return isCascadeOpacityEnabled(ptr);
    }

    public boolean isEnabled() {
        return isEnabled(ptr);
    }

    public boolean isFlippedX() {
        return isFlippedX(ptr);
    }

    public boolean isFlippedY() {
        return isFlippedY(ptr);
    }

    public boolean isForceInterceptTouchEvent() {
        return isForceInterceptTouchEvent(ptr);
    }

    public boolean isGrayed() {
        return isGrayed(ptr);
    }

    public boolean isHighlighted() {
        return isHighlighted(ptr);
    }

    public boolean isIgnoreAnchorPointForPosition() {
        return isIgnoreAnchorPointForPosition(ptr);
    }

    /**
     * Reads the mark from the native object. This wrapper keeps no flag of its own after
     * delayDestroy or destroy.
     */
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    public boolean isPartialFillClockwise() {
        return isPartialFillClockwise(ptr);
    }

    public boolean isPreCalculateAlphaColor() {
        return isPreCalculateAlphaColor(ptr);
    }

    public boolean isPropagateTouchEvents() {
        return isPropagateTouchEvents(ptr);
    }

    public boolean isTextureFilterLinear() {
        return isTextureFilterLinear(ptr);
    }

    public boolean isTouchEnabled() {
        return isTouchEnabled(ptr);
    }

    public boolean isUseCustomSize() {
        return isUseCustomSize(ptr);
    }

    public boolean isVisible() {
        return isVisible(ptr);
    }

    public boolean isVisible2() {
        return isVisible2(ptr);
    }

    public void loadEffectConfig(String configFilePath) {
        loadEffectConfig(ptr, configFilePath);
    }

    public void makeParentLayoutDirty() {
        makeParentLayoutDirty(ptr);
    }

    /**
     * This is the only instance method that passes no handle. nativeNew is called on its own and
     * its raw long is returned unwrapped, so the caller has to wrap it, for example with new
     * HUIImage(handle), before calling other methods on it.
     */
    public long newObject() {
        return nativeNew();
    }

    /**
     * eventType is lowered to its ordinal, and a null event type throws NullPointerException
     * first. element is lowered to its handle, or 0 for null. The boolean result comes straight
     * from native code.
     */
    public boolean processInterceptTouchEvent(HUITouchEventType eventType, HUIElement element, float worldX, float worldY) {
        return processInterceptTouchEvent(ptr, eventType.ordinal(), element == null ? 0 : element.getNativePtr(), worldX, worldY);
    }

    /**
     * Coordinates and touchId cross as primitives. processTouchBegin, processTouchMove and
     * processTouchEnd share this parameter list and differ only in the native entry point.
     */
    public boolean processTouchBegin(float worldX, float worldY, int touchId) {
        return processTouchBegin(ptr, worldX, worldY, touchId);
    }

    public boolean processTouchEnd(float worldX, float worldY, int touchId) {
        return processTouchEnd(ptr, worldX, worldY, touchId);
    }

    public boolean processTouchMove(float worldX, float worldY, int touchId) {
        return processTouchMove(ptr, worldX, worldY, touchId);
    }

    /**
     * Uses the same lowering as processInterceptTouchEvent: the event type becomes its ordinal and
     * the element becomes its handle or 0.
     */
    public boolean propagateTouchEvent(HUITouchEventType eventType, HUIElement element, float worldX, float worldY) {
        return propagateTouchEvent(ptr, eventType.ordinal(), element == null ? 0 : element.getNativePtr(), worldX, worldY);
    }

    /**
     * A null child is lowered to 0, and native code's boolean is returned unchanged.
     */
    public boolean removeChild(HNode child) {
        return removeChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    public void removeKeyEventsListener() {
        removeKeyEventsListener(ptr);
    }

    public void removeMouseWheelEventsListener() {
        removeMouseWheelEventsListener(ptr);
    }

    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    public void reset() {
        reset(ptr);
    }

    public void resetProgram() {
        resetProgram(ptr);
    }

    /**
     * A null action is sent as handle 0. stopAction lowers its argument the same way.
     */
    public void runAction(HAction action) {
        runAction(ptr, action == null ? 0 : action.getNativePtr());
    }

    public void runConfiguredActions() {
        runConfiguredActions(ptr);
    }

    public void setAdditionalTransform(HMatrix matrix) {
        setAdditionalTransform(ptr, matrix);
    }

    public void setAnchorPoint(HVector2 anchorPoint) {
        setAnchorPoint(ptr, anchorPoint);
    }

    public void setAutoBatchLayer(int layer) {
        setAutoBatchLayer(ptr, layer);
    }

    /**
     * HNode2D.HBlendMethod crosses by ordinal, so its constant order decides the int that native
     * code sees. A null blend method throws NullPointerException before the call.
     */
    public void setBlendMethod(HNode2D.HBlendMethod blendMode) {
        setBlendMethod(ptr, blendMode.ordinal());
    }

    public void setCameraMask(int mask) {
        setCameraMask(ptr, mask);
    }

    public void setCapInsets(HBKRectF capInsets) {
        setCapInsets(ptr, capInsets);
    }

    public void setCascadeColorEnabled(boolean enable) {
        setCascadeColorEnabled(ptr, enable);
    }

    public void setCascadeOpacityEnabled(boolean enable) {
        setCascadeOpacityEnabled(ptr, enable);
    }

    public void setColor(HColor3B color) {
        setColor(ptr, color);
    }

    public void setContentSize(HBKSizeF size) {
        setContentSize(ptr, size);
    }

    public void setEnabled(boolean enabled) {
        setEnabled(ptr, enabled);
    }

    /**
     * The three shader strings go to native code unchanged, with no null or empty check in Java.
     */
    public void setExternalProgram(String vertexShader, String fragmentShader, String extraParameter) {
        setExternalProgram(ptr, vertexShader, fragmentShader, extraParameter);
    }

    public void setFlippedX(boolean flipX) {
        setFlippedX(ptr, flipX);
    }

    public void setFlippedY(boolean flipY) {
        setFlippedY(ptr, flipY);
    }

    public void setForceInterceptTouchEvent(boolean intercept) {
        setForceInterceptTouchEvent(ptr, intercept);
    }

    public void setGradientColor(HColor4B startColor, HColor4B endColor, HVector2 direction) {
        setGradientColor(ptr, startColor, endColor, direction);
    }

    public void setGrayed(boolean grayed) {
        setGrayed(ptr, grayed);
    }

    public void setHighlighted(boolean highlighted) {
        setHighlighted(ptr, highlighted);
    }

    public void setIgnoreAnchorPointForPosition(boolean ignore) {
        setIgnoreAnchorPointForPosition(ptr, ignore);
    }

    /**
     * setImage and the three clipped variants after it each make one native call with the path
     * plus their own clip inputs. None of them returns a result or checks the path in Java.
     */
    public void setImage(String imagePath) {
        setImage(ptr, imagePath);
    }

    public void setImageWithCircleClip(String imagePath) {
        setImageWithCircleClip(ptr, imagePath);
    }

    public void setImageWithMaskClip(String imagePath, String maskImagePath) {
        setImageWithMaskClip(ptr, imagePath, maskImagePath);
    }

    /**
     * The four radii are passed in the order topLeft, topRight, bottomRight, bottomLeft, matching
     * the native signature. Swapping arguments at a call site changes which corner receives which
     * radius.
     */
    public void setImageWithRoundCornersClip(String imagePath, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        setImageWithRoundCornersClip(ptr, imagePath, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
    }

    public void setIsPreCalculateAlphaColor(boolean flag) {
        setIsPreCalculateAlphaColor(ptr, flag);
    }

    /**
     * The four floats go in left, top, right, bottom order, as in the native signature.
     * getLayoutMargin returns them as a single HVector4 object.
     */
    public void setLayoutMargin(float left, float top, float right, float bottom) {
        setLayoutMargin(ptr, left, top, right, bottom);
    }

    public void setLayoutWeight(float weight) {
        setLayoutWeight(ptr, weight);
    }

    public void setLight2DShadowCasterMask(int mask) {
        setLight2DShadowCasterMask(ptr, mask);
    }

    public void setLinearLayoutGravity(HUILinearLayoutGravity gravity) {
        setLinearLayoutGravity(ptr, gravity.ordinal());
    }

    public void setName(String name) {
        setName(ptr, name);
    }

    /**
     * Opacity crosses as a plain int with no range check in Java.
     */
    public void setOpacity(int opacity) {
        setOpacity(ptr, opacity);
    }

    public void setOrder(int order) {
        setOrder(ptr, order);
    }

    public void setPartialFillClockwise(boolean clockwise) {
        setPartialFillClockwise(ptr, clockwise);
    }

    /**
     * Sends the origin's ordinal; for example, HUIIMAGE_PARTIALFILL_ORIGIN_LEFT becomes 2.
     * getPartialFillOrigin decodes it by the same position.
     */
    public void setPartialFillOrigin(HUIImagePartialFillOrigin partialFillOrigin) {
        setPartialFillOrigin(ptr, partialFillOrigin.ordinal());
    }

    public void setPartialFillPercent(float percent) {
        setPartialFillPercent(ptr, percent);
    }

    public void setPosition(HVector2 position) {
        setPosition(ptr, position);
    }

    public void setPosition3D(HVector3 position) {
        setPosition3D(ptr, position);
    }

    public void setPositionNormalized(HVector2 position) {
        setPositionNormalized(ptr, position);
    }

    public void setPositionPercent(HVector2 position) {
        setPositionPercent(ptr, position);
    }

    /**
     * Sends the type's ordinal. A null type throws NullPointerException before native code runs.
     */
    public void setPositionType(HUIPositionType type) {
        setPositionType(ptr, type.ordinal());
    }

    public void setPositionX(float x) {
        setPositionX(ptr, x);
    }

    public void setPositionY(float y) {
        setPositionY(ptr, y);
    }

    public void setPositionZ(float z) {
        setPositionZ(ptr, z);
    }

    public void setPropagateTouchEvents(boolean propagate) {
        setPropagateTouchEvents(ptr, propagate);
    }

    /**
     * The align value crosses by ordinal and is decoded positionally by getRelativeLayoutAlign.
     */
    public void setRelativeLayoutAlign(HUIRelativeAlign align) {
        setRelativeLayoutAlign(ptr, align.ordinal());
    }

    public void setRelativeLayoutRelativeTo(String relativeTo) {
        setRelativeLayoutRelativeTo(ptr, relativeTo);
    }

    public void setRenderGroup(int group) {
        setRenderGroup(ptr, group);
    }

    /**
     * Sends the mode's ordinal; for example, HUIIMAGE_RENDERMODE_REPEAT_TILE becomes 4. A null
     * mode throws NullPointerException.
     */
    public void setRenderMode(HUIImageRenderMode mode) {
        setRenderMode(ptr, mode.ordinal());
    }

    public void setRotation(float rotation) {
        setRotation(ptr, rotation);
    }

    public void setRotationQuat(HQuaternion quaternion) {
        setRotationQuat(ptr, quaternion);
    }

    public void setRotationSkewX(float skewX) {
        setRotationSkewX(ptr, skewX);
    }

    public void setRotationSkewY(float skewY) {
        setRotationSkewY(ptr, skewY);
    }

    public void setScale(float scale) {
        setScale(ptr, scale);
    }

    public void setScaleX(float scaleX) {
        setScaleX(ptr, scaleX);
    }

    public void setScaleY(float scaleY) {
        setScaleY(ptr, scaleY);
    }

    /**
     * A null secondary frame is sent as handle 0 rather than failing in Java.
     */
    public void setSecondarySpriteFrame(HSpriteFrame secondaryFrame) {
        setSecondarySpriteFrame(ptr, secondaryFrame == null ? 0 : secondaryFrame.getNativePtr());
    }

    public void setSizePercent(HVector2 vector2) {
        setSizePercent(ptr, vector2);
    }

    public void setSizeType(HUISizeType type) {
        setSizeType(ptr, type.ordinal());
    }

    public void setSkewX(float skewX) {
        setSkewX(ptr, skewX);
    }

    public void setSkewY(float skewY) {
        setSkewY(ptr, skewY);
    }

    public void setSolidColor(HColor4B color) {
        setSolidColor(ptr, color);
    }

    /**
     * A null sprite frame becomes 0. setTexture below lowers a null texture the same way.
     */
    public void setSpriteFrame(HSpriteFrame spriteFrame) {
        setSpriteFrame(ptr, spriteFrame == null ? 0 : spriteFrame.getNativePtr());
    }

    public void setTexture(HTexture2D texture) {
        setTexture(ptr, texture == null ? 0 : texture.getNativePtr());
    }

    public void setTextureFilterLinear(boolean linear) {
        setTextureFilterLinear(ptr, linear);
    }

    public void setTouchEnabled(boolean enable) {
        setTouchEnabled(ptr, enable);
    }

    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    public void setUseCustomSize(boolean flag) {
        setUseCustomSize(ptr, flag);
    }

    public void setVisible(boolean visible) {
        setVisible(ptr, visible);
    }

    public void stopAction(HAction action) {
        stopAction(ptr, action == null ? 0 : action.getNativePtr());
    }

    public void stopActionByTag(int tag) {
        stopActionByTag(ptr, tag);
    }

    public void stopActionsByFlags(int flags) {
        stopActionsByFlags(ptr, flags);
    }

    public void stopAllActions() {
        stopAllActions(ptr);
    }

    public void stopAllActionsByTag(int tag) {
        stopAllActionsByTag(ptr, tag);
    }

    /**
     * Uses the same lowering as addAdditionalTextureForFragment: the texture becomes its handle or
     * 0, and the wrap type becomes its ordinal, so a null wrap type throws here.
     */
    public void updateAdditionalTextureInfo(String name, HTexture2D texture, boolean enableCrossFade, HUIImageAdditionalTextureWrapType wrapType) {
        updateAdditionalTextureInfo(ptr, name, texture == null ? 0 : texture.getNativePtr(), enableCrossFade, wrapType.ordinal());
    }

    public void updateCustomParameter(String name, String value) {
        updateCustomParameter(ptr, name, value);
    }

    /**
     * Returns an HUIElement, not an HUIImage, wrapping the handle from the native clone; new
     * HUIImage(copy.getNativePtr()) gives access to image methods. super.clone() is never called,
     * so Cloneable plays no part.
     */
    public HUIElement clone() {
        return new HUIElement(clone(ptr));
    }

    /**
     * These private native declarations each take the handle first, except getEffectCode and
     * nativeNew. Renaming one changes the symbol the JVM looks up, and without a matching native
     * function the first call throws UnsatisfiedLinkError.
     */
    private native void activate(long ptr);
    private native void addAdditionalTextureForFragment(long ptr, String name, long texturePtr, boolean enableCrossFade, int wrapType);
    private native void addAdditionalTextureForVertex(long ptr, String name, long texturePtr, boolean enableCrossFade, int wrapType);
    private native void addAdditionalVertexAttribute(long ptr, String name, int size);
    private native boolean addChild(long ptr, long childPtr);
    private native long addChildrenWithConfigPackage(long ptr, String path);
    private native void addProtectedChild(long ptr, long childPtr);
    private native boolean appendChildToGroup(long ptr, long childPtr, String groupName);
    private native void cleanup(long ptr);
    private native void clearAdditionalTextures(long ptr);
    private native void clearAdditionalUniforms(long ptr);
    private native void clearAdditionalVertexAttributes(long ptr);
    private native void clearAllChildren(long ptr);
    private native void clearAllProtectedChildren(long ptr);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void clearChildrenInGroup(long ptr, String groupName);
    private native void clearClickEventListener(long ptr);
    private native void clearTouchEventListener(long ptr);
    private native long clone(long ptr);
    private native HVector2 convertToNodeSpace(long ptr, HVector2 worldPoint);
    private native HVector2 convertToWorldSpace(long ptr, HVector2 nodePoint);
    private native long create(long ptr, String imagePath, HBKSizeF customSize);
    private native long createWithSpriteFrame(long ptr, long spriteFrame);
    private native void deactivate(long ptr);
    private native long deattachFromParent(long ptr);
    private native void delayDeattachFromParent(long ptr);
    private native void delayDestroy(long ptr);
    private native void destroy(long ptr);
    private native void destroyChild(long ptr, long childPtr);
    private native void enableLifeCircleCallback(long ptr, boolean enable);
    private native long findNodeByGUID(long ptr, String guid);
    private native long findNodeByPath(long ptr, String path);
    private native long getActionByTag(long ptr, int tag);
    private native HVector2 getAnchorPoint(long ptr);
    private native HVector2 getAnchorPointInPoints(long ptr);
    private native long getAttachedCamera(long ptr);
    private native int getAutoBatchLayer(long ptr);
    private native float getBottomBoundary(long ptr);
    private native HBKRectF getBoundingBox(long ptr);
    private native HBKRectF getBoundingBoxInScreen(long ptr);
    private native int getCameraMask(long ptr);
    private native long getCanvas(long ptr);
    private native HBKRectF getCapInsets(long ptr);
    private native long getChildByIndex(long ptr, int idx);
    private native int getChildrenCount(long ptr);
    private native String getClassName(long ptr);
    private native HColor3B getColor(long ptr);
    private native HBKSizeF getContentSize(long ptr);
    private native HBKSizeF getCustomSize(long ptr);
    /**
     * This is the only static native declaration, so its native implementation receives the class
     * rather than an instance.
     */
    private native static int getEffectCode();
    private native String getImagePath(long ptr);
    private native HVector4 getLayoutMargin(long ptr);
    private native float getLayoutWeight(long ptr);
    private native float getLeftBoundary(long ptr);
    private native int getLight2DShadowCasterMask(long ptr);
    private native int getLinearLayoutGravity(long ptr);
    private native String getMaskImagePath(long ptr);
    private native String getName(long ptr);
    private native HMatrix getNodeToParentTransform(long ptr);
    private native HMatrix getNodeToWorldTransform(long ptr);
    private native int getNumberOfRunningActions(long ptr);
    private native int getNumberOfRunningActionsByTag(long ptr, int tag);
    private native int getOpacity(long ptr);
    private native int getOrder(long ptr);
    private native HBKSizeF getOriginImageSize(long ptr);
    private native long getParent(long ptr);
    private native HMatrix getParentToNodeTransform(long ptr);
    /**
     * Returns the raw ordinal that getPartialFillOrigin turns back into an enum constant.
     */
    private native int getPartialFillOrigin(long ptr);
    private native float getPartialFillPercent(long ptr);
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
    /**
     * Returns the raw ordinal that getRenderMode indexes into HUIImageRenderMode.values().
     */
    private native int getRenderMode(long ptr);
    private native float getRightBoundary(long ptr);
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
    private native float getTopBoundary(long ptr);
    private native HVector2 getTouchBeganPosition(long ptr);
    private native HVector2 getTouchEndPosition(long ptr);
    private native HVector2 getTouchMovePosition(long ptr);
    private native long getUIElementParent(long ptr);
    private native HMatrix getWorldToNodeTransform(long ptr);
    private native boolean hitTest(long ptr, HVector2 screenPoint);
    private native boolean isActivated(long ptr);
    private native boolean isAncestorsEnabled(long ptr);
    private native boolean isAncestorsVisible(long ptr);
    private native boolean isCascadeColorEnabled(long ptr);
    private native boolean isCascadeOpacityEnabled(long ptr);
    private native boolean isEnabled(long ptr);
    private native boolean isFlippedX(long ptr);
    private native boolean isFlippedY(long ptr);
    private native boolean isForceInterceptTouchEvent(long ptr);
    private native boolean isGrayed(long ptr);
    private native boolean isHighlighted(long ptr);
    private native boolean isIgnoreAnchorPointForPosition(long ptr);
    private native boolean isMarkDestroyed(long ptr);
    private native boolean isPartialFillClockwise(long ptr);
    private native boolean isPreCalculateAlphaColor(long ptr);
    private native boolean isPropagateTouchEvents(long ptr);
    private native boolean isTextureFilterLinear(long ptr);
    private native boolean isTouchEnabled(long ptr);
    private native boolean isUseCustomSize(long ptr);
    private native boolean isVisible(long ptr);
    private native boolean isVisible2(long ptr);
    private native void loadEffectConfig(long ptr, String configFilePath);
    private native void makeParentLayoutDirty(long ptr);
    /**
     * Takes no handle at all, and newObject is its only caller in this class.
     */
    private native long nativeNew();
    /**
     * eventType and elementPtr arrive already lowered: the event type as an ordinal and the
     * element as a handle or 0.
     */
    private native boolean processInterceptTouchEvent(long ptr, int eventType, long elementPtr, float worldX, float worldY);
    private native boolean processTouchBegin(long ptr, float worldX, float worldY, int touchId);
    private native boolean processTouchEnd(long ptr, float worldX, float worldY, int touchId);
    private native boolean processTouchMove(long ptr, float worldX, float worldY, int touchId);
    private native boolean propagateTouchEvent(long ptr, int eventType, long elementPtr, float worldX, float worldY);
    private native boolean removeChild(long ptr, long childPtr);
    private native void removeKeyEventsListener(long ptr);
    private native void removeMouseWheelEventsListener(long ptr);
    private native void removeTouchEventsListener(long ptr);
    private native void reset(long ptr);
    private native void resetProgram(long ptr);
    /**
     * Action handles arrive as raw longs, which are 0 when the Java caller passed null.
     */
    private native void runAction(long ptr, long action);
    private native void runConfiguredActions(long ptr);
    private native void setAdditionalTransform(long ptr, HMatrix matrix);
    private native void setAnchorPoint(long ptr, HVector2 anchorPoint);
    private native void setAutoBatchLayer(long ptr, int layer);
    private native void setBlendMethod(long ptr, int blendMode);
    private native void setCameraMask(long ptr, int mask);
    private native void setCapInsets(long ptr, HBKRectF capInsets);
    private native void setCascadeColorEnabled(long ptr, boolean enable);
    private native void setCascadeOpacityEnabled(long ptr, boolean enable);
    private native void setColor(long ptr, HColor3B color);
    private native void setContentSize(long ptr, HBKSizeF size);
    private native void setEnabled(long ptr, boolean enabled);
    private native void setExternalProgram(long ptr, String vertexShader, String fragmentShader, String extraParameter);
    private native void setFlippedX(long ptr, boolean flipX);
    private native void setFlippedY(long ptr, boolean flipY);
    private native void setForceInterceptTouchEvent(long ptr, boolean intercept);
    private native void setGradientColor(long ptr, HColor4B startColor, HColor4B endColor, HVector2 direction);
    private native void setGrayed(long ptr, boolean grayed);
    private native void setHighlighted(long ptr, boolean highlighted);
    private native void setIgnoreAnchorPointForPosition(long ptr, boolean ignore);
    private native void setImage(long ptr, String imagePath);
    private native void setImageWithCircleClip(long ptr, String imagePath);
    private native void setImageWithMaskClip(long ptr, String imagePath, String maskImagePath);
    private native void setImageWithRoundCornersClip(long ptr, String imagePath, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius);
    private native void setIsPreCalculateAlphaColor(long ptr, boolean flag);
    private native void setLayoutMargin(long ptr, float left, float top, float right, float bottom);
    private native void setLayoutWeight(long ptr, float weight);
    private native void setLight2DShadowCasterMask(long ptr, int mask);
    private native void setLinearLayoutGravity(long ptr, int gravity);
    private native void setName(long ptr, String name);
    private native void setOpacity(long ptr, int opacity);
    private native void setOrder(long ptr, int order);
    private native void setPartialFillClockwise(long ptr, boolean clockwise);
    private native void setPartialFillOrigin(long ptr, int partialFillOrigin);
    private native void setPartialFillPercent(long ptr, float percent);
    private native void setPosition(long ptr, HVector2 position);
    private native void setPosition3D(long ptr, HVector3 position);
    private native void setPositionNormalized(long ptr, HVector2 position);
    private native void setPositionPercent(long ptr, HVector2 position);
    private native void setPositionType(long ptr, int type);
    private native void setPositionX(long ptr, float x);
    private native void setPositionY(long ptr, float y);
    private native void setPositionZ(long ptr, float z);
    private native void setPropagateTouchEvents(long ptr, boolean propagate);
    private native void setRelativeLayoutAlign(long ptr, int align);
    private native void setRelativeLayoutRelativeTo(long ptr, String relativeTo);
    private native void setRenderGroup(long ptr, int group);
    /**
     * mode is an HUIImageRenderMode ordinal in the range 0 to 10.
     */
    private native void setRenderMode(long ptr, int mode);
    private native void setRotation(long ptr, float rotation);
    private native void setRotationQuat(long ptr, HQuaternion quaternion);
    private native void setRotationSkewX(long ptr, float skewX);
    private native void setRotationSkewY(long ptr, float skewY);
    private native void setScale(long ptr, float scale);
    private native void setScaleX(long ptr, float scaleX);
    private native void setScaleY(long ptr, float scaleY);
    private native void setSecondarySpriteFrame(long ptr, long secondaryFrame);
    private native void setSizePercent(long ptr, HVector2 vector2);
    private native void setSizeType(long ptr, int type);
    private native void setSkewX(long ptr, float skewX);
    private native void setSkewY(long ptr, float skewY);
    private native void setSolidColor(long ptr, HColor4B color);
    private native void setSpriteFrame(long ptr, long spriteFrame);
    private native void setTexture(long ptr, long texturePtr);
    private native void setTextureFilterLinear(long ptr, boolean linear);
    private native void setTouchEnabled(long ptr, boolean enable);
    private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);
    private native void setUseCustomSize(long ptr, boolean flag);
    private native void setVisible(long ptr, boolean visible);
    private native void stopAction(long ptr, long action);
    private native void stopActionByTag(long ptr, int tag);
    private native void stopActionsByFlags(long ptr, int flags);
    private native void stopAllActions(long ptr);
    private native void stopAllActionsByTag(long ptr, int tag);
    /**
     * wrapType is an HUIImageAdditionalTextureWrapType ordinal from 0 to 2, and texturePtr is 0
     * when the caller passed a null texture.
     */
    private native void updateAdditionalTextureInfo(long ptr, String name, long texturePtr, boolean enableCrossFade, int wrapType);
    private native void updateCustomParameter(long ptr, String name, String value);
}
