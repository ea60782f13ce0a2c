/*
 * Gives Java code a UI element that can also draw primitives: lines, rectangles, circles, Bézier
 * curves, arcs, segments and dots. Nearly every public method is a thin wrapper that puts the
 * inherited handle ptr in front of its arguments and calls a private native overload of the same
 * name. The class declares no fields of its own, so the values it reads and writes live on the
 * native object behind that handle. Java node objects are passed as their native handles, with
 * null sent as 0. Enums cross as ordinals and go back through values(). Handles that come back are
 * wrapped in new Java objects on every call.
 */
package com.dallevex.torritix;

public class HUIShape extends HUIElement {
    /**
     * Only wraps an existing native handle. No native object is created and the value is not
     * checked here; it goes straight to HUIElement's constructor.
     */
    public HUIShape(long ptr) {
        super(ptr);
    }

    /**
     * Static native with no handle argument, so it can be called before any instance exists.
     * effectCode() at the end of the class is its only public route.
     */
    private static native int getEffectCode();
    /**
     * Takes this object's handle and returns the handle of a new native object. create() wraps
     * that handle in a HUIShape.
     */
    private native long create(long ptr);
    /**
     * Returns a raw handle. The public clone() wraps it as a plain HUIElement rather than a
     * HUIShape.
     */
    private native long clone(long instPtr);

    /**
     * Unlike the other instance natives, this one receives no handle. newObject() hands its long
     * result back without wrapping it.
     */
    private native long nativeNew();

    /**
     * The drawing natives take points as HVector2 and colours as HColor4F Java objects passed as
     * references across JNI. The public wrappers below add only ptr and keep the argument order
     * unchanged.
     */
    private native void clear(long instPtr);
    private native void drawLine(long instPtr, HVector2 start, HVector2 end, HColor4F color);
    private native void drawRect(long instPtr, HVector2 min, HVector2 max, HColor4F color);
    private native void drawSolidRect(long instPtr, HVector2 min, HVector2 max, HColor4F color);
    /**
     * The four corner points are declared in the order min, max, max2, min2. drawRectWithCorners
     * feeds its A, B, C and D into exactly these positions.
     */
    private native void drawRectWithCorners(long instPtr, HVector2 min, HVector2 max, HVector2 max2, HVector2 min2, HColor4F color);
    /**
     * Parameter order here is fill colour, border width, border colour. The public wrapper's
     * argument names do not line up with these slots, so read the mapping from this declaration.
     */
    private native void drawSolidRectWithBorder(long instPtr, HVector2 min, HVector2 max, HColor4F fillColor, float borderWidth, HColor4F borderColor);
    private native void drawCircle(long instPtr, HVector2 center, float radius, float angle, int segments, boolean drawLineToCenter, HColor4F color);
    private native void drawSolidCircle(long instPtr, HVector2 center, float radius, float angle, int segments, HColor4F color);
    /**
     * Shares centre, radius, angle and segment count with drawSolidCircle. It then adds two floats
     * named start and radiu, both passed through positionally, before the fill and border
     * arguments.
     */
    private native void drawSolidCircleWithBorder(long instPtr, HVector2 center, float radius, float angle, int segments, float start, float radiu, HColor4F fillColor, float borderWidth, HColor4F borderColor);
    private native void drawQuadBezier(long instPtr, HVector2 start, HVector2 control, HVector2 end, int segments, HColor4F color);
    private native void drawCubicBezier(long instPtr, HVector2 start, HVector2 control1, HVector2 control2, HVector2 end, int segments, HColor4F color);
    private native void drawTriangle(long instPtr, HVector2 a, HVector2 b, HVector2 c, HColor4F color);
    private native void drawRoundedRect(long instPtr, HVector2 start, HVector2 end, float radiu, int segments, HColor4F color);
    private native void drawSolidRoundedRect(long instPtr, HVector2 start, HVector2 end, float radiu, int segments, HColor4F color);
    private native void drawSolidRoundedRectWithBorder(long instPtr, HVector2 start, HVector2 end, float radiu, int segments, HColor4F fillColor, float borderWidth, HColor4F borderColor);
    /**
     * The width argument here is named borderWidth. The public drawArc calls the same slot
     * lineWidth, and it is separate from the value set by setLineWidth.
     */
    private native void drawArc(long instPtr, HVector2 start, float radiu, float angle, float angle2, int segments, float borderWidth, HColor4F borderColor);
    private native float getLineWidth(long instPtr);
    private native void setLineWidth(long instPtr, float lineWidth);

    private native void drawSegment(long instPtr, HVector2 start, HVector2 end, float radiu, HColor4F fillColor);
    private native void drawDot(long instPtr, HVector2 start, float radiu, HColor4F fillColor);
    /**
     * These isolation natives have no counterpart among the overridden methods. They are reached
     * only through setIsolated and isIsolated on this class.
     */
    private native void setIsolated(long instPtr, boolean isolated);
    private native boolean isIsolated(long instPtr);

    private native void activate(long instPtr);
    /**
     * Every child and action operation takes the other object as a raw long. The public wrappers
     * turn a null Java reference into 0 before calling, so these natives never see a Java null for
     * that argument.
     */
    private native boolean addChild(long instPtr, long ptr1);
    private native long addChildrenWithConfigPackage(long instPtr, String str);
    private native void addProtectedChild(long instPtr, long ptr1);
    private native boolean appendChildToGroup(long instPtr, long ptr1, String str);
    private native void cleanup(long instPtr);
    private native void clearAllChildren(long instPtr);
    private native void clearAllProtectedChildren(long instPtr);
    private native void clearAllScriptRefIfNeeded(long instPtr);
    private native void clearChildrenInGroup(long instPtr, String str);
    private native void clearClickEventListener(long instPtr);
    private native void clearTouchEventListener(long instPtr);

    /**
     * The point conversions return a new HVector2 from native code. The wrappers return it
     * unchanged and do no Java-side check of the input point.
     */
    private native HVector2 convertToNodeSpace(long instPtr,HVector2 worldPoint);
    private native HVector2 convertToWorldSpace(long instPtr,HVector2 nodePoint);
    private native void deactivate(long instPtr);

    private native long deattachFromParent(long instPtr);

    private native void delayDeattachFromParent(long instPtr);

    private native void delayDestroy(long instPtr);

    private native void destroy(long instPtr);

    private native void destroyChild(long instPtr, long child);

    private native void enableLifeCircleCallback(long instPtr,boolean keep);
    private native long findNodeByGUID(long instPtr,String guid);

    private native long findNodeByPath(long instPtr,String path);

    private native long getActionByTag(long instPtr,int tag);

    private native HVector2 getAnchorPoint(long instPtr);

    private native HVector2 getAnchorPointInPoints(long instPtr);

    private native long getAttachedCamera(long instPtr);

    private native int getAutoBatchLayer(long instPtr);

    private native float getBottomBoundary(long instPtr);

    private native HBKRectF getBoundingBox(long instPtr);

    private native HBKRectF getBoundingBoxInScreen(long instPtr);

    private native int getCameraMask(long instPtr);

    private native long getCanvas(long instPtr);

    private native long getChildByIndex(long instPtr,int index);

    private native int getChildrenCount(long instPtr);

    private native String getClassName(long instPtr);

    private native HColor3B getColor(long instPtr);

    private native HBKSizeF getContentSize(long instPtr);

    private native HBKSizeF getCustomSize(long instPtr);

    private native HVector4 getLayoutMargin(long instPtr);

    private native float getLayoutWeight(long instPtr);

    private native int getLight2DShadowCasterMask(long instPtr);

    private native int getLinearLayoutGravity(long instPtr);

    private native String getName(long instPtr);

    private native HMatrix getNodeToParentTransform(long instPtr);

    private native HMatrix getNodeToWorldTransform(long instPtr);

    private native int getNumberOfRunningActions(long instPtr);

    private native int getNumberOfRunningActionsByTag(long instPtr,int tag);

    private native int getOpacity(long instPtr);

    private native int getOrder(long instPtr);

    private native long getParent(long instPtr);

    private native HMatrix getParentToNodeTransform(long instPtr);

    private native HVector2 getPosition(long instPtr);

    private native HVector3 getPosition3D(long instPtr);

    private native HVector2 getPositionNormalized(long instPtr);

    private native HVector2 getPositionPercent(long instPtr);

    private native int getPositionType(long instPtr);

    private native float getPositionX(long instPtr);
    private native float getPositionY(long instPtr);
    private native float getPositionZ(long instPtr);

    private native int getRelativeLayoutAlign(long instPtr);

    private native String getRelativeLayoutRelativeTo(long instPtr);

    private native float getRightBoundary(long instPtr);

    private native float getRotation(long instPtr);

    private native HQuaternion getRotationQuat(long instPtr);

    private native float getRotationSkewX(long instPtr);

    private native float getRotationSkewY(long instPtr);

    private native float getScale(long instPtr);

    private native float getScaleX(long instPtr);

    private native float getScaleY(long instPtr);

    private native HVector2 getSizePercent(long instPtr);

    private native int getSizeType(long instPtr);

    private native float getSkewX(long instPtr);

    private native float getSkewY(long instPtr);

    private native float getTopBoundary(long instPtr);

    private native float getLeftBoundary(long instPtr);

    private native HVector2 getTouchBeganPosition(long instPtr);

    private native HVector2 getTouchEndPosition(long instPtr);

    private native HVector2 getTouchMovePosition(long instPtr);

    private native long getUIElementParent(long instPtr);

    private native HMatrix getWorldToNodeTransform(long instPtr);

    private native boolean hitTest(long instPtr,HVector2 touchPoint);

    private native boolean isActivated(long instPtr);

    private native boolean isAncestorsEnabled(long instPtr);

    private native boolean isAncestorsVisible(long instPtr);

    private native boolean isCascadeColorEnabled(long instPtr);

    private native boolean isCascadeOpacityEnabled(long instPtr);

    private native boolean isEnabled(long instPtr);

    private native boolean isFlippedX(long instPtr);

    private native boolean isFlippedY(long instPtr);

    private native boolean isForceInterceptTouchEvent(long instPtr);

    private native boolean isHighlighted(long instPtr);

    private native boolean isIgnoreAnchorPointForPosition(long instPtr);

    private native boolean isMarkDestroyed(long instPtr);

    private native boolean isPropagateTouchEvents(long instPtr);

    private native boolean isTouchEnabled(long instPtr);

    private native boolean isUseCustomSize(long instPtr);

    private native boolean isVisible(long instPtr);

    private native boolean isVisible2(long instPtr);

    private native void loadEffectConfig(long instPtr,String effectConfigPath);
    private native void makeParentLayoutDirty(long instPtr);
    /**
     * The event type arrives as an enum ordinal and the event element as a handle, 0 when the
     * public caller passed null. The coordinates are plain floats.
     */
    private native boolean processInterceptTouchEvent(long instPtr,int type,long eventElement,float x,float y);
    private native boolean processTouchBegin(long instPtr,float x,float y,int touchIdx);
    private native boolean processTouchEnd(long instPtr,float x,float y,int touchIdx);
    private native boolean processTouchMove(long instPtr,float x,float y,int touchIdx);
    private native boolean propagateTouchEvent(long instPtr,int eventType,long eventElement,float x,float y);
    private native boolean removeChild(long instPtr,long deleteNode);

    private native void removeKeyEventsListener(long instPtr);
    private native void removeMouseWheelEventsListener(long instPtr);
    private native void removeTouchEventsListener(long instPtr);
    private native void reset(long instPtr);
    private native void runAction(long instPtr,long action);
    private native void runConfiguredActions(long instPtr);

    private native void setAdditionalTransform(long instPtr,HMatrix matrix);
    private native void setAnchorPoint(long instPtr,HVector2 anchorPoint);
    private native void setAutoBatchLayer(long instPtr,int layer);
    private native void setBlendMethod(long instPtr,int blendMethod);
    private native void setCameraMask(long instPtr,int mask);
    private native void setCascadeColorEnabled(long instPtr,boolean cascadeColor);
    private native void setCascadeOpacityEnabled(long instPtr,boolean isCascade);
    private native void setColor(long instPtr,HColor3B color);
    private native void setContentSize(long instPtr,HBKSizeF contentSize);
    private native void setEnabled(long instPtr,boolean enable);
    private native void setFlippedX(long instPtr,boolean flippedX);
    private native void setFlippedY(long instPtr,boolean flippedY);
    private native void setForceInterceptTouchEvent(long instPtr,boolean forceIntercept);
    private native void setHighlighted(long instPtr,boolean isHighlight);
    private native void setIgnoreAnchorPointForPosition(long instPtr,boolean isIgnore);
    /**
     * Margins cross as four separate floats in left, top, right, bottom order, while
     * getLayoutMargin returns one HVector4. How its components map to the four sides is decided
     * natively.
     */
    private native void setLayoutMargin(long instPtr,float left,float top,float right,float bottom);
    private native void setLayoutWeight(long instPtr,float layoutWeight);
    private native void setLight2DShadowCasterMask(long instPtr,int mask);
    private native void setLinearLayoutGravity(long instPtr,int gravity);
    private native void setName(long instPtr,String name);
    private native void setOpacity(long instPtr,int opacity);
    private native void setOrder(long instPtr,int order);
    private native void setPosition(long instPtr,HVector2 position);
    private native void setPosition3D(long instPtr,HVector3 position3d);
    private native void setPositionNormalized(long instPtr,HVector2 pos);
    private native void setPositionPercent(long instPtr,HVector2 pos);
    private native void setPositionType(long instPtr,int type);

    private native void setPositionX(long instPtr,float fx);
    private native void setPositionY(long instPtr,float fy);
    private native void setPositionZ(long instPtr,float fz);

    private native void setPropagateTouchEvents(long instPtr,boolean isPropagate);
    private native void setRelativeLayoutAlign(long instPtr,int align);
    private native void setRelativeLayoutRelativeTo(long instPtr,String relativeTo);
    private native void setRenderGroup(long instPtr,int group);
    private native void setRotation(long instPtr,float angle);
    private native void setRotationQuat(long instPtr,HQuaternion quat);
    private native void setRotationSkewX(long instPtr,float angle);
    private native void setRotationSkewY(long instPtr,float angle);
    private native void setScale(long instPtr,float scale);
    private native void setScaleX(long instPtr,float scaleX);
    private native void setScaleY(long instPtr,float scaleY);
    private native void setSizePercent(long instPtr,HVector2 size);
    private native void setSizeType(long instPtr,int type);
    private native void setSkewX(long instPtr,float skewX);
    private native void setSkewY(long instPtr,float skewY);
    private native void setTouchEnabled(long instPtr,boolean enablePtr);
    private native void setUpdateBeforeParent(long instPtr,boolean isUpdate);
    private native void setUseCustomSize(long instPtr,boolean use);
    private native void setVisible(long instPtr,boolean visible);

    private native void stopAction(long instPtr,long action);

    private native void stopActionByTag(long instPtr,int tag);

    private native void stopActionsByFlags(long instPtr,int flag);

    private native void stopAllActions(long instPtr);

    private native void stopAllActionsByTag(long instPtr,int tag);

    private native void updateCustomParameter(long instPtr,String key,String str);



    /**
     * From here on each override calls the private native of the same name with ptr first. Java
     * picks the native overload by the extra leading long. The native symbol is bound by class,
     * name and parameter types, so changing a native declaration's name or signature makes the
     * call fail at run time with UnsatisfiedLinkError.
     */
    @Override
    public void setPosition(HVector2 position) {
        setPosition(ptr, position);
    }
    @Override
    public void setPosition3D(HVector3 position3d) {setPosition3D(ptr, position3d);}

    @Override
    public void setPositionX(float fx){ setPositionX(ptr,fx);}
    @Override
    public void setPositionY(float fy){setPositionY(ptr,fy); }

    @Override
    public void setPositionZ(float fz){ setPositionZ(ptr,fz); }

    @Override
    public float getPositionX(){ return getPositionX(ptr);}

    @Override
    public float getPositionY(){ return getPositionY(ptr); }

    @Override
    public float getPositionZ(){ return getPositionZ(ptr); }

    @Override
    public HVector2 getPosition() {
        return getPosition(ptr);
    }

    @Override
    public HVector3 getPosition3D() {return getPosition3D(ptr);}

    @Override
    public void setRotation(float angle) {
        setRotation(ptr,angle);
    }

    @Override
    public float getRotation() {
        return getRotation(ptr);
    }

    @Override
    public void setRotationSkewX(float angle) {
        setRotationSkewX(ptr, angle);
    }

    @Override
    public float getRotationSkewX() {
        return getRotationSkewX(ptr);
    }

    @Override
    public void setRotationSkewY(float angle) {
        setRotationSkewY(ptr, angle);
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
    public void setScale(float scale) {
        setScale(ptr, scale);
    }

    @Override
    public float getScale() {
        return getScale(ptr);
    }

    @Override
    public void setScaleX(float scale) {
        setScaleX(ptr, scale);
    }

    @Override
    public void setScaleY(float scale) {
        setScaleY(ptr, scale);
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
    public void setFlippedX(boolean flipX) {
        setFlippedX(ptr, flipX);
    }

    @Override
    public void setFlippedY(boolean flipY) {
        setFlippedY(ptr, flipY);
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
    public void setSkewX(float shearX) {
        setSkewX(ptr, shearX);
    }

    @Override
    public void setSkewY(float shearY) {
        setSkewY(ptr, shearY);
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
    public void setRenderGroup(int renderGroup) {
        setRenderGroup(ptr, renderGroup);
    }

    @Override
    public void setOrder(int zOrder) {
        setOrder(ptr, zOrder);
    }

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    @Override
    public void setColor(HColor3B color) {
        setColor(ptr, color);
    }

    @Override
    public HColor3B getColor() {
        return getColor(ptr);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean isIgnore) {
        setIgnoreAnchorPointForPosition(ptr, isIgnore);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return isIgnoreAnchorPointForPosition(ptr);
    }

    @Override
    public void setAnchorPoint(HVector2 anchorPoint) {
        setAnchorPoint(ptr, anchorPoint);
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
    public void setContentSize(HBKSizeF contentSize) {
        setContentSize(ptr, contentSize);
    }

    @Override
    public HBKSizeF getContentSize() {
        return getContentSize(ptr);
    }

    @Override
    public void setAdditionalTransform(HMatrix additionalTransform) {
        setAdditionalTransform(ptr, additionalTransform);
    }

    @Override
    public void setCameraMask(int mask) {
        setCameraMask(ptr, mask);
    }

    @Override
    public int getCameraMask() {
        return getCameraMask(ptr);
    }

    /**
     * Wraps the returned handle in a new HCamera on every call without comparing it to 0. The
     * result is therefore never null, and two calls give distinct wrapper objects even for the
     * same camera.
     */
    @Override
    public HCamera getAttachedCamera() {
        return new HCamera(getAttachedCamera(ptr));
    }

    @Override
    public HMatrix getNodeToParentTransform() {
        return getNodeToParentTransform(ptr);
    }

    @Override
    public HMatrix getParentToNodeTransform() {
        return getParentToNodeTransform(ptr);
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
    public boolean isAncestorsVisible() {
        return isAncestorsVisible(ptr);
    }

    @Override
    public boolean isAncestorsEnabled() {
        return isAncestorsEnabled(ptr);
    }

    /**
     * Builds a new HNode around whatever handle comes back, including 0. Callers cannot test the
     * result against null, and == on two results compares wrappers, not native nodes.
     */
    @Override
    public HNode getParent() {
        return new HNode(getParent(ptr));
    }

    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
    }

    /**
     * The index is passed unchecked, so any range check happens natively. As with getParent, the
     * handle that comes back is wrapped in a fresh HNode even when it is 0.
     */
    @Override
    public HNode getChildByIndex(int index) {
        return new HNode(getChildByIndex(ptr, index));
    }

    /**
     * Path and GUID lookups both forward the string as is and wrap the returned handle. A lookup
     * that finds nothing still yields an HNode object, not null.
     */
    @Override
    public HNode findNodeByPath(String path) {
        return new HNode(findNodeByPath(ptr, path));
    }

    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr, guid));
    }

    @Override
    public boolean addChild(HNode child) {
        // A null child becomes handle 0 before the call, so no NullPointerException is raised in
        // Java. The boolean from the native side is returned unchanged.
        return addChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public void addProtectedChild(HNode child) {
        addProtectedChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public HNode addChildrenWithConfigPackage(String fileName) {
        // The file name is passed through untouched. The handle returned natively is wrapped as a
        // generic HNode, whatever its native type.
        return new HNode(addChildrenWithConfigPackage(ptr, fileName));
    }

    @Override
    public HNode deattachFromParent() {
        // Returns the native result wrapped in a new HNode. This class keeps no parent reference,
        // so nothing on the Java side changes.
        return new HNode(deattachFromParent(ptr));
    }

    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    @Override
    public boolean removeChild(HNode child) {
        // Same null-to-0 conversion as addChild. The returned boolean comes straight from the
        // native removeChild.
        return removeChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public void reset() {
        reset(ptr);
    }

    @Override
    public void destroyChild(HNode child) {
        // A null child is sent as 0, as in addChild and removeChild.
        destroyChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public void delayDestroy() {
        delayDestroy(ptr);
    }

    @Override
    public void destroy() {
        // Only forwards the call. Nothing here clears ptr afterwards, so this Java object still
        // passes the same handle to any later native call.
        destroy(ptr);
    }

    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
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
    public void setVisible(boolean visible) {
        setVisible(ptr, visible);
    }

    @Override
    public void setHighlighted(boolean highlight) {
        setHighlighted(ptr, highlight);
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
    public boolean isHighlighted() {
        return isHighlighted(ptr);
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
    public void setCascadeColorEnabled(boolean cascadeColorEnabled) {
        setCascadeColorEnabled(ptr, cascadeColorEnabled);
    }

    @Override
    public boolean isCascadeColorEnabled() {
        return isCascadeColorEnabled(ptr);
    }

    @Override
    public void setOpacity(int opacity) {
        setOpacity(ptr, opacity);
    }

    @Override
    public int getOpacity() {
        return getOpacity(ptr);
    }

    @Override
    public void setAutoBatchLayer(int autoBatchLayer) {
        setAutoBatchLayer(ptr, autoBatchLayer);
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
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
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    /**
     * Sends the constant's position in HNode2D.HBlendMethod's declaration: the first constant
     * sends 0 and the third sends 2. Reordering the constants changes the number sent. A null
     * argument throws NullPointerException at ordinal() before any native code runs.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod blendMethod) {
        setBlendMethod(ptr, blendMethod.ordinal());
    }

    @Override
    public void stopActionsByFlags(int flags) {
        stopActionsByFlags(ptr, flags);
    }

    @Override
    public void runAction(HAction action) {
        // A null action is sent as 0 rather than rejected in Java. stopAction below applies the
        // same conversion.
        runAction(ptr, action == null ? 0 : action.getNativePtr());
    }

    @Override
    public void stopAction(HAction action) {
        stopAction(ptr, action == null ? 0 : action.getNativePtr());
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
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    @Override
    public HAction getActionByTag(int tag) {
        // The tag's action handle is wrapped in a new HAction even when 0 comes back, so a missing
        // tag does not show up as null.
        return new HAction(getActionByTag(ptr, tag));
    }

    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        return getNumberOfRunningActionsByTag(ptr, tag);
    }

    @Override
    public int getNumberOfRunningActions() {
        return getNumberOfRunningActions(ptr);
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }

    @Override
    public void setPositionType(HUIElement.HUIPositionType type) {
        // Sends the ordinal of HUIPositionType. The getter below turns the native int back into a
        // constant through the same declaration order, so both directions depend on that order.
        setPositionType(ptr, type.ordinal());
    }

    @Override
    public HUIElement.HUIPositionType getPositionType() {
        // Indexes values() with the native int: a returned 1 gives the second declared constant. A
        // value below 0 or at or above the constant count throws ArrayIndexOutOfBoundsException
        // here. values() builds a new array on each call.
        return HUIElement.HUIPositionType.values()[getPositionType(ptr)];
    }

    @Override
    public void setSizeType(HUIElement.HUISizeType type) {
        setSizeType(ptr, type.ordinal());
    }

    @Override
    public HUIElement.HUISizeType getSizeType() {
        // Same values() lookup as getPositionType, here over HUISizeType. An out-of-range native
        // value throws ArrayIndexOutOfBoundsException.
        return HUIElement.HUISizeType.values()[getSizeType(ptr)];
    }

    @Override
    public void setUseCustomSize(boolean use) {
        setUseCustomSize(ptr, use);
    }

    @Override
    public boolean isUseCustomSize() {
        return isUseCustomSize(ptr);
    }

    @Override
    public HBKSizeF getCustomSize() {
        return getCustomSize(ptr);
    }

    @Override
    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity gravity) {
        // Sends the gravity's ordinal. The matching getter maps the native int back through
        // HUILinearLayoutGravity.values() in the same declaration order.
        setLinearLayoutGravity(ptr, gravity.ordinal());
    }

    @Override
    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() {
        // An out-of-range native value throws ArrayIndexOutOfBoundsException here rather than
        // returning null.
        return HUIElement.HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    @Override
    public void setLayoutWeight(float layoutWeight) {
        setLayoutWeight(ptr, layoutWeight);
    }

    @Override
    public float getLayoutWeight() {
        return getLayoutWeight(ptr);
    }

    @Override
    public void setLayoutMargin(float left, float top, float right, float bottom) {
        setLayoutMargin(ptr, left, top, right, bottom);
    }

    @Override
    public HVector4 getLayoutMargin() {
        return getLayoutMargin(ptr);
    }

    @Override
    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign align) {
        // Sends the alignment's ordinal. A null align throws NullPointerException before the
        // native call.
        setRelativeLayoutAlign(ptr, align.ordinal());
    }

    @Override
    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() {
        // Converts the native int back through HUIRelativeAlign.values(). It depends on the
        // constant order matching what setRelativeLayoutAlign sends.
        return HUIElement.HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    @Override
    public void setRelativeLayoutRelativeTo(String relativeTo) {
        // The relative-to string is forwarded unchanged. The getter below returns whatever string
        // the native side gives back.
        setRelativeLayoutRelativeTo(ptr, relativeTo);
    }

    @Override
    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    @Override
    public void setPositionPercent(HVector2 pos) {
        setPositionPercent(ptr, pos);
    }

    @Override
    public HVector2 getPositionPercent() {
        return getPositionPercent(ptr);
    }

    @Override
    public void setPositionNormalized(HVector2 pos) {
        setPositionNormalized(ptr, pos);
    }

    @Override
    public HVector2 getPositionNormalized() {
        return getPositionNormalized(ptr);
    }

    @Override
    public void setSizePercent(HVector2 size) {
        setSizePercent(ptr, size);
    }

    @Override
    public HVector2 getSizePercent() {
        return getSizePercent(ptr);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled(ptr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        setEnabled(ptr, enabled);
    }

    @Override
    public void cleanup() {
        cleanup(ptr);
    }

    @Override
    public void setName(String name) {
        setName(ptr, name);
    }

    @Override
    public String getName() {
        return getName(ptr);
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    @Override
    public HUIElement getUIElementParent() {
        // Wraps the parent handle as a plain HUIElement even if the native parent is a shape. The
        // drawing methods are therefore not reachable through this result without wrapping the
        // handle again.
        return new HUIElement(getUIElementParent(ptr));
    }

    @Override
    public boolean processTouchBegin(float posX, float posY, int touchIdx) {
        return processTouchBegin(ptr, posX, posY, touchIdx);
    }

    @Override
    public boolean processTouchMove(float posX, float posY, int touchIdx) {
        return processTouchMove(ptr, posX, posY, touchIdx);
    }

    @Override
    public boolean processTouchEnd(float posX, float posY, int touchIdx) {
        return processTouchEnd(ptr, posX, posY, touchIdx);
    }

    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement eventElement, float posX, float posY) {
        // Converts the event type to its ordinal and a null eventElement to 0. A null eventType
        // throws NullPointerException before the call. The native boolean is returned as is.
        return propagateTouchEvent(ptr, eventType.ordinal(), eventElement == null ? 0 : eventElement.getNativePtr(), posX, posY);
    }

    @Override
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement eventElement, float posX, float posY) {
        // Same conversions as propagateTouchEvent. The native side receives the arguments in the
        // order type, element, x, y.
        return processInterceptTouchEvent(ptr, eventType.ordinal(), eventElement == null ? 0 : eventElement.getNativePtr(), posX, posY);
    }

    @Override
    public void setPropagateTouchEvents(boolean propagate) {
        setPropagateTouchEvents(ptr, propagate);
    }

    @Override
    public boolean isPropagateTouchEvents() {
        return isPropagateTouchEvents(ptr);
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
    public void setTouchEnabled(boolean touchEnabled) {
        setTouchEnabled(ptr, touchEnabled);
    }

    @Override
    public boolean isTouchEnabled() {
        return isTouchEnabled(ptr);
    }

    @Override
    public boolean hitTest(HVector2 touchPoint) {
        // Forwards the point object and returns the native result. There is no Java-side bounds
        // test.
        return hitTest(ptr, touchPoint);
    }

    @Override
    public void setForceInterceptTouchEvent(boolean interceptTouchEvent) {
        setForceInterceptTouchEvent(ptr, interceptTouchEvent);
    }

    @Override
    public boolean isForceInterceptTouchEvent() {
        return isForceInterceptTouchEvent(ptr);
    }

    @Override
    public void makeParentLayoutDirty() {
        makeParentLayoutDirty(ptr);
    }

    @Override
    public void updateCustomParameter(String key, String str) {
        updateCustomParameter(ptr, key, str);
    }

    @Override
    public void runConfiguredActions() {
        runConfiguredActions(ptr);
    }

    @Override
    public void loadEffectConfig(String effectConfigPath) {
        loadEffectConfig(ptr, effectConfigPath);
    }

    @Override
    public void enableLifeCircleCallback(boolean keep) {
        enableLifeCircleCallback(ptr, keep);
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

    @Override
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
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
    public boolean appendChildToGroup(HNode child, String group) {
        // A null child is sent as 0. The group name string is passed through unchanged.
        return appendChildToGroup(ptr, child == null ? 0 : child.getNativePtr(), group);
    }

    @Override
    public void clearChildrenInGroup(String group) {
        clearChildrenInGroup(ptr, group);
    }

    @Override
    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return convertToWorldSpace(ptr, nodePoint);
    }

    @Override
    public HVector2 convertToNodeSpace(HVector2 worldPoint) {
        return convertToNodeSpace(ptr, worldPoint);
    }

    @Override
    public HCanvas getCanvas() {
        // Returns a new HCamera-style wrapper, here an HCanvas, around the returned handle. It is
        // never null and is a fresh object on every call.
        return new HCanvas(getCanvas(ptr));
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    /**
     * Not an override: isolation exists only on HUIShape. The setter and the getter below forward
     * to their natives with no Java-side cache.
     */
    public void setIsolated(boolean isolated) {
        setIsolated(ptr, isolated);
    }

    public boolean isIsolated() {
        return isIsolated(ptr);
    }

    /**
     * Points and colour are passed straight through. Only ptr is added in front of them.
     */
    public void drawLine(HVector2 start, HVector2 end, HColor4F color) {
        drawLine(ptr, start, end, color);
    }

    public void drawRect(HVector2 vector2_a, HVector2 vector2_b, HColor4F color4f) {
        // The first two points go into the native min and max slots in call order. No swapping or
        // normalising of the corners happens in Java.
        drawRect(ptr, vector2_a, vector2_b, color4f);
    }

    public void drawSolidRect(HVector2 origin, HVector2 destination, HColor4F color4f) {
        drawSolidRect(ptr, origin, destination, color4f);
    }

    public void drawRectWithCorners(HVector2 A, HVector2 B,HVector2 C,HVector2 D, HColor4F color)
    {
        // A goes to the native min, B to max, C to max2 and D to min2. The order is passed through
        // unchanged, so callers must supply the corners in that sequence.
        drawRectWithCorners(ptr, A, B , C , D ,color);
    }

    public void drawSolidRectWithBorder(HVector2 origin, HVector2 destination, HColor4F color4f, float fFloat, HColor4F fillColor)
    {
        // Passed positionally: color4f fills the native fill-colour slot, fFloat the border width,
        // and the last argument, named fillColor here, the border-colour slot. For example, a call
        // (o, d, red, 2f, blue) fills red with a blue border 2 wide.
        drawSolidRectWithBorder(ptr, origin, destination, color4f, fFloat, fillColor);
    }

    public void drawCircle(final HVector2 center, float radius, float angle, int segments, boolean drawLineToCenter, final HColor4F color)
    {
        // All six values are passed unchanged, including drawLineToCenter and segments. Any limit
        // on the segment count is applied natively.
        drawCircle(ptr, center, radius, angle, segments, drawLineToCenter, color);
    }

    public void drawSolidCircle(HVector2 center, float radius, float angle, int segments, HColor4F color4f)
    {
        drawSolidCircle(ptr, center, radius, angle, segments, color4f);
    }

    public void drawSolidCircleWithBorder(HVector2 center, float radius, float angle, int segments, float start, float radiu, HColor4F fillColor, float borderWidth,
                               HColor4F borderColor)
    {
        // All nine arguments keep their positions. start and radiu sit between segments and
        // fillColor exactly as the native declaration lists them.
        drawSolidCircleWithBorder(ptr, center, radius, angle, segments, start, radiu, fillColor, borderWidth, borderColor);
    }

    public void drawQuadBezier(final HVector2 origin, final HVector2 control, final HVector2 destination, int segments, final HColor4F color) {
        // The destination point fills the native end slot. segments is forwarded with no Java-side
        // range check.
        drawQuadBezier(ptr, origin, control, destination, segments, color);
    }

    public void drawCubicBezier(final HVector2 origin, final HVector2 control1, final HVector2 control2, final HVector2 destination, int segments, final HColor4F color){
        // The two control points keep their order: control1 is placed before control2 in the
        // native call.
        drawCubicBezier(ptr, origin, control1, control2, destination, segments, color);
    }

    public void drawTriangle(final HVector2 vector2_a, final HVector2 vector2_b,final HVector2 vector2_c ,final HColor4F color) {
        // Three vertices and a colour, forwarded in the order given.
        drawTriangle(ptr, vector2_a, vector2_b, vector2_c, color);
    }

    public void drawRoundedRect(HVector2 start, HVector2 end, float radiu, int segments, HColor4F color)
    {
        // The rounded-rect drawing calls share one argument layout: start and end points, radius,
        // segment count, then colours. The bordered variant adds a border width and a border
        // colour.
        drawRoundedRect(ptr, start, end, radiu, segments, color);
    }

    public void drawSolidRoundedRect(HVector2 start, HVector2 end, float radiu, int segments, HColor4F color)
    {
        drawSolidRoundedRect(ptr, start, end, radiu, segments, color);
    }

    public void drawSolidRoundedRectWithBorder(HVector2 start, HVector2 end, float radiu, int segments, HColor4F fillColor, float borderWidth, HColor4F borderColor)
    {
        drawSolidRoundedRectWithBorder(ptr, start, end, radiu, segments, fillColor, borderWidth, borderColor);
    }

    public void drawArc(HVector2 start, float radiu, float angle, float angle2, int segments, float lineWidth, HColor4F color)
    {
        // lineWidth here is forwarded into the native borderWidth slot for this arc only. It does
        // not go through setLineWidth.
        drawArc(ptr, start, radiu, angle, angle2, segments, lineWidth, color);
    }
    public float getLineWidth()
    {
        // Returns the native value paired with setLineWidth. drawArc takes its own width argument
        // instead of this value.
        return getLineWidth(ptr);
    }
    public void setLineWidth(float lineWidth)
    {
        setLineWidth(ptr, lineWidth);
    }

    public void drawSegment(HVector2 start, HVector2 end, float radiu, HColor4F fillColor)
    {
        // Forwards endpoints, a radius and a fill colour. drawDot below takes a single point with
        // the same radius and colour arguments.
        drawSegment(ptr, start, end, radiu, fillColor);
    }

    public void drawDot(HVector2 start, float radiu, HColor4F fillColor)
    {
     drawDot(ptr, start, radiu, fillColor);
    }

    public void clear()
    {
        // Forwards to the native clear. The Java side holds no record of drawn primitives, so
        // there is nothing to reset here.
        clear(ptr);
    }



    @Override
    public HUIElement clone() {
        // The native copy's handle is wrapped as HUIElement, so callers who need the drawing
        // methods must wrap it in a HUIShape themselves.
        return new HUIElement(clone(ptr));
    }

    @Override
    public HUIShape create() {
        // Passes this object's handle to the native create and wraps the returned handle in a new
        // HUIShape. A returned 0 still produces a wrapper object, not null.
        long instPtr = create(ptr);
        return new HUIShape(instPtr);
    }

    @Override
    public long newObject() {
        // Returns the raw handle from nativeNew without wrapping it. The caller decides what Java
        // object, if any, takes ownership of that handle.
        return nativeNew();
    }

    public static int effectCode() {
        // Static accessor for the native effect code. It needs no instance and no handle.
        return getEffectCode();
    }

}
