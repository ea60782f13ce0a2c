/*
 * Wraps one native text label, identified by the inherited handle ptr. Apart from the constructor,
 * newObject and effectCode, each public method passes ptr and its arguments to a private native
 * method of the same name and returns that call's result unchanged. Enums cross the boundary as
 * ordinals and come back by indexing values(). Node and action arguments cross as their native
 * handles, with null sent as 0, and returned handles are wrapped in newly built Java objects. No
 * fields are declared here, so getters read the native side on each call and setters apply there
 * at once.
 */
package com.dallevex.torritix;

/**
 * Declares no fields of its own. Every call relies on the ptr it inherits, whose value comes from
 * the handle passed to the constructor's super call.
 */
public class HUILabel extends HUIElement {

    /**
     * One enum serves both the horizontal and the vertical alignment accessors. Constants cross to
     * native code by ordinal, so declaration order is part of the native contract: CENTER is 0,
     * LEFT 1, RIGHT 2, TOP 3, BOTTOM 4. Inserting or reordering constants changes both the
     * integers sent and the meaning of integers read back.
     */
    public enum HUILabelTextAlignment {
        /**
         * Ordinal 0, the value a native alignment getter must return to map back to this constant.
         */
        HUILABEL_TEXTALIGNMENT_CENTER,
        HUILABEL_TEXTALIGNMENT_LEFT,
        HUILABEL_TEXTALIGNMENT_RIGHT,
        HUILABEL_TEXTALIGNMENT_TOP,
        /**
         * Ordinal 4, the highest value the alignment getters can map. A native result of 5 or more
         * throws ArrayIndexOutOfBoundsException.
         */
        HUILABEL_TEXTALIGNMENT_BOTTOM
    }

    /**
     * Sent by ordinal in setOverflow and rebuilt by values() index in getOverflow, so NONE is 0,
     * CLAMP 1, SHRINK 2 and RESIZE_HEIGHT 3. A native value outside 0 to 3 makes getOverflow throw
     * ArrayIndexOutOfBoundsException.
     */
    public enum HUILabelOverflow {
        /**
         * Ordinal 0, so a native overflow value of 0 reads back as this constant.
         */
        HUILABEL_OVERFLOW_NONE,
        HUILABEL_OVERFLOW_CLAMP,
        HUILABEL_OVERFLOW_SHRINK,
        /**
         * Ordinal 3, the last index getOverflow can accept.
         */
        HUILABEL_OVERFLOW_RESIZE_HEIGHT
    }

    // **************************HNODE相关************************************
    public HUILabel(long nativeObj){
        // Takes a handle that already exists and hands it to the superclass constructor. Nothing
        // is allocated or checked on the Java side, so whatever value is given is what later calls
        // pass as ptr.
        super(nativeObj);
    }

    /**
     * Static, so it needs neither an instance nor a handle. It returns whatever the static native
     * getEffectCode reports.
     */
    public static int effectCode(){
        return getEffectCode();
    }

    //抽象接口实现
    @Override
    public long newObject(){
        // Allocates through nativeNew and returns the raw handle. The value is neither wrapped nor
        // stored in ptr here, so the caller of newObject decides what to do with it.
        return nativeNew();
    }

    //重写HNode方法
    @Override
    public void reset(){reset(ptr);}

    /**
     * Like the other overrides in this section, it forwards to the native method of the same name
     * with ptr in front. No validation or caching happens in Java, so the native side receives the
     * value exactly as passed.
     */
    @Override
    public void setVisible(boolean visible) {
        setVisible(ptr,visible);
    }

    @Override
    public boolean isVisible() {
        return isVisible(ptr);
    }

    /**
     * Opacity travels as a plain int. Java does not clamp or check it in either direction.
     */
    @Override
    public int getOpacity() {
        return getOpacity(ptr);
    }

    @Override
    public void setOpacity(int opacity) {
        setOpacity(ptr,opacity);
    }

    /**
     * Each axis has its own native getter and setter. Changing X alone leaves the Y and Z values
     * untouched on this side.
     */
    @Override
    public float getPositionX() {
        return getPositionX(ptr);
    }

    @Override
    public void setPositionX(float positionX) {
        setPositionX(ptr,positionX);
    }

    @Override
    public float getPositionY() {
        return getPositionY(ptr);
    }

    @Override
    public void setPositionY(float positionY) {
        setPositionY(ptr,positionY);
    }

    @Override
    public float getPositionZ() {
        return getPositionZ(ptr);
    }

    @Override
    public void setPositionZ(float positionZ) {
        setPositionZ(ptr,positionZ);
    }

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    @Override
    public void setOrder(int order) {
        setOrder(ptr,order);
    }

    @Override
    public float getScaleX() {
        return getScaleX(ptr);
    }

    @Override
    public void setScaleX(float scaleX) {
        setScaleX(ptr,scaleX);
    }

    @Override
    public float getScaleY() {
        return getScaleY(ptr);
    }

    @Override
    public void setScaleY(float scaleY) {
        setScaleY(ptr,scaleY);
    }

    /**
     * Unlike its neighbours, this is written on one line, but it follows the same forwarding
     * pattern.
     */
    @Override
    public boolean isFlippedX() { return isFlippedX(ptr);}

    @Override
    public void setFlippedX(boolean flippedX) {
        setFlippedX(ptr,flippedX);
    }

    @Override
    public boolean isFlippedY() {
        return isFlippedY(ptr);
    }

    @Override
    public void setFlippedY(boolean flippedY) {
        setFlippedY(ptr,flippedY);
    }

    @Override
    public float getSkewX() {
        return getSkewX(ptr);
    }

    @Override
    public void setSkewX(float skewX) {
        setSkewX(ptr,skewX);
    }

    @Override
    public float getSkewY() {
        return getSkewY(ptr);
    }

    @Override
    public void setSkewY(float skewY) {
        setSkewY(ptr,skewY);
    }

    /**
     * Returns the String produced by the native getter. It is not cached, so each call crosses
     * into native code again.
     */
    @Override
    public String getName() {
        return getName(ptr);
    }

    @Override
    public void setRenderGroup(int renderGroup) {
        setRenderGroup(ptr,renderGroup);
    }

    @Override
    public void setName(String name) {
        setName(ptr,name);
    }

    /**
     * The native int is used directly as an index into HUIPositionType.values(), so it must lie
     * between 0 and length minus 1. values() also builds a fresh array on every call.
     */
    @Override
    public HUIPositionType getPositionType() {
        return HUIPositionType.values()[getPositionType(ptr)];
    }

    /**
     * The ordinal is what crosses to native code. A null argument therefore throws
     * NullPointerException before any native call, and the enum's declaration order must match the
     * native numbering.
     */
    @Override
    public void setPositionType(HUIPositionType positionType) {
        setPositionType(ptr,positionType.ordinal());
    }

    @Override
    public HUISizeType getSizeType() {
        // Same index-by-ordinal mapping as getPositionType, applied to HUISizeType.
        return HUISizeType.values()[getSizeType(ptr)];
    }

    @Override
    public void setSizeType(HUISizeType sizeType) {
        // Sends sizeType.ordinal(); a null argument fails here with NullPointerException.
        setSizeType(ptr,sizeType.ordinal());
    }

    @Override
    public boolean isUseCustomSize() {
        return isUseCustomSize(ptr);
    }

    @Override
    public void setUseCustomSize(boolean isUseCustomSize) {
        setUseCustomSize(ptr,isUseCustomSize);
    }

    /**
     * Returns the HVector2 built by the native getter; its setter below takes the same type back.
     */
    @Override
    public HVector2 getPositionPercent() {
        return getPositionPercent(ptr);
    }

    @Override
    public void setPositionPercent(HVector2 positionPercent) {
        setPositionPercent(ptr,positionPercent);
    }

    @Override
    public HVector2 getSizePercent() {
        return getSizePercent(ptr);
    }

    @Override
    public void setSizePercent(HVector2 sizePercent) {
        setSizePercent(ptr,sizePercent);
    }

    @Override
    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    @Override
    public void setLight2DShadowCasterMask(int light2DShadowCasterMask) {
        setLight2DShadowCasterMask(ptr,light2DShadowCasterMask);
    }

    @Override
    public HUILinearLayoutGravity getLinearLayoutGravity() {
        // Maps the native int through HUILinearLayoutGravity.values(), with the same range rule as
        // the other enum getters.
        return HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    @Override
    public void setLinearLayoutGravity(HUILinearLayoutGravity linearLayoutGravity) {
        // Sends the gravity's ordinal, so reordering HUILinearLayoutGravity changes what native
        // code receives.
        setLinearLayoutGravity(ptr,linearLayoutGravity.ordinal());
    }

    @Override
    public HVector4 getLayoutMargin() {
        // Returns the four margins together as one HVector4, while the setter takes them as
        // separate floats.
        return getLayoutMargin(ptr);
    }

    @Override
    public void setLayoutMargin(float left, float top, float right, float bottom) {
        // The four floats are passed in the order left, top, right, bottom, exactly as given, with
        // no reordering or checks.
        setLayoutMargin(ptr,left,top,right,bottom);
    }

    @Override
    public float getLayoutWeight() {
        return getLayoutWeight(ptr);
    }

    @Override
    public void setLayoutWeight(float layoutWeight) {
        setLayoutWeight(ptr,layoutWeight);
    }

    @Override
    public HUIRelativeAlign getRelativeLayoutAlign() {
        // Maps the native int through HUIRelativeAlign.values(); a value outside the enum's range
        // throws.
        return HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    @Override
    public void setRelativeLayoutAlign(HUIRelativeAlign relativeAlign) {
        // Sends relativeAlign.ordinal(); a null argument throws before the native call.
        setRelativeLayoutAlign(ptr,relativeAlign.ordinal());
    }

    @Override
    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    @Override
    public void setRelativeLayoutRelativeTo(String relativeTo) {
        // The String is forwarded as is. Whether it must name an existing node is decided
        // natively, not here.
        setRelativeLayoutRelativeTo(ptr,relativeTo);
    }

    @Override
    public HVector2 getAnchorPoint() {
        return getAnchorPoint(ptr);
    }

    @Override
    public void setAnchorPoint(HVector2 anchorPoint) {
        setAnchorPoint(ptr,anchorPoint);
    }

    /**
     * Read-only here: there is no matching setter, so only the normalised anchor point set through
     * setAnchorPoint can change it.
     */
    @Override
    public HVector2 getAnchorPointInPoints() {
        return getAnchorPointInPoints(ptr);
    }

    @Override
    public HVector2 getPositionNormalized() {
        return getPositionNormalized(ptr);
    }

    @Override
    public void setPositionNormalized(HVector2 positionNormalized) {
        setPositionNormalized(ptr,positionNormalized);
    }

    @Override
    public float getScale() {
        return getScale(ptr);
    }

    @Override
    public void setScale(float scale) {
        setScale(ptr,scale);
    }

    @Override
    public float getRotation() {
        return getRotation(ptr);
    }

    @Override
    public void setRotation(float rotation) {
        setRotation(ptr,rotation);
    }

    @Override
    public float getRotationSkewX() {
        return getRotationSkewX(ptr);
    }

    @Override
    public void setRotationSkewX(float rotationSkewX) {
        setRotationSkewX(ptr,rotationSkewX);
    }

    @Override
    public float getRotationSkewY() {
        return getRotationSkewY(ptr);
    }

    @Override
    public void setRotationSkewY(float rotationSkewY) {
        setRotationSkewY(ptr,rotationSkewY);
    }

    @Override
    public HVector3 getPosition3D() {
        return getPosition3D(ptr);
    }

    @Override
    public void setPosition3D(HVector3 position3D) {
        setPosition3D(ptr,position3D);
    }

    @Override
    public HQuaternion getRotationQuat() {
        return getRotationQuat(ptr);
    }

    @Override
    public void setRotationQuat(HQuaternion rotationQuat) {
        setRotationQuat(ptr,rotationQuat);
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    @Override
    public void setAutoBatchLayer(int autoBatchLayer) {
        setAutoBatchLayer(ptr,autoBatchLayer);
    }

    /**
     * The four boundary getters are read-only and each makes its own native call. Reading all four
     * therefore takes four separate crossings.
     */
    @Override
    public float getRightBoundary() {
        return getRightBoundary(ptr);
    }

    @Override
    public float getTopBoundary() {
        return getTopBoundary(ptr);
    }

    @Override
    public float getLeftBoundary() {
        return getLeftBoundary(ptr);
    }

    @Override
    public float getBottomBoundary() {
        return getBottomBoundary(ptr);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled(ptr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        setEnabled(ptr,enabled);
    }

    /**
     * Returns the HBKRectF built natively. getBoundingBoxInScreen below is a separate native call,
     * not derived from this result.
     */
    @Override
    public HBKRectF getBoundingBox() {
        return getBoundingBox(ptr);
    }

    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return getBoundingBoxInScreen(ptr);
    }

    @Override
    public HColor3B getColor() {
        return getColor(ptr);
    }

    @Override
    public void setColor(HColor3B color) {
        setColor(ptr,color);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return isIgnoreAnchorPointForPosition(ptr);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignoreAnchorPointForPosition) {
        setIgnoreAnchorPointForPosition(ptr,ignoreAnchorPointForPosition);
    }

    @Override
    public boolean isCascadeOpacityEnabled() {
        return isCascadeOpacityEnabled(ptr);
    }

    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled) {
        setCascadeOpacityEnabled(ptr,cascadeOpacityEnabled);
    }

    @Override
    public boolean isCascadeColorEnabled() {
        return isCascadeColorEnabled(ptr);
    }

    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnabled) {
        setCascadeColorEnabled(ptr,cascadeColorEnabled);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        setHighlighted(ptr,highlighted);
    }

    @Override
    public boolean isHighlighted() {
        return isHighlighted(ptr);
    }

    /**
     * Takes an enum nested in HNode2D and sends its ordinal. This class offers no getter for the
     * blend method.
     */
    @Override
    public void setBlendMethod(HNode2D.HBlendMethod blendMethod) {
        setBlendMethod(ptr,blendMethod.ordinal());
    }

    @Override
    public int getCameraMask() {
        return getCameraMask(ptr);
    }

    @Override
    public void setCameraMask(int cameraMask) {
        setCameraMask(ptr,cameraMask);
    }

    public HColor4B getGlowColor() {
        return getGlowColor(ptr);
    }

    /**
     * Only ptr is sent; no colour or other state is kept in Java to restore later.
     */
    public void disableGlow() {
        disableGlow(ptr);
    }

    @Override
    public boolean isPropagateTouchEvents() {
        return isPropagateTouchEvents(ptr);
    }

    @Override
    public void setPropagateTouchEvents(boolean propagateTouchEvents) {
        setPropagateTouchEvents(ptr,propagateTouchEvents);
    }


    /**
     * isAncestorsVisible, isVisible2, isAncestorsEnabled and isActivated are separate native
     * queries. None is computed from the others on this side.
     */
    @Override
    public boolean isAncestorsVisible() {
        return isAncestorsVisible(ptr);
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
    public boolean isActivated() {
        return isActivated(ptr);
    }

    /**
     * Both key and value are forwarded as Strings with no checks, so null values reach the native
     * side unchanged.
     */
    @Override
    public void updateCustomParameter(String key, String value) {
        updateCustomParameter(ptr,key,value);
    }

    @Override
    public boolean hitTest(HVector2 screenPosition) {
        return hitTest(ptr,screenPosition);
    }

    @Override
    public void enableLifeCircleCallback(boolean enable) {
        enableLifeCircleCallback(ptr,enable);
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
     * Builds a new HCamera around the returned handle on every call, without checking it first.
     * Two calls give distinct Java objects, so == between them is false even for the same native
     * camera.
     */
    @Override
    public HCamera getAttachedCamera() {
        return new HCamera(getAttachedCamera(ptr));
    }

    /**
     * The conversion is done entirely natively. The input HVector2 is passed through and a
     * separate HVector2 comes back.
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
     * The four transform getters each return the HMatrix produced by their own native call. None
     * is derived here by inverting another.
     */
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

    /**
     * Wraps the returned handle in a plain HUIElement, so label-only methods are not reachable
     * through it even when the parent is itself a label.
     */
    @Override
    public HUIElement getUIElementParent() {
        return new HUIElement(getUIElementParent(ptr));
    }


    @Override
    public void setAdditionalTransform(HMatrix transform) {
        setAdditionalTransform(ptr,transform);
    }

    /**
     * The event type crosses as its ordinal, and a null target is sent as handle 0 instead of
     * being dereferenced. A null target is therefore accepted, while a null type throws
     * NullPointerException.
     */
    @Override
    public boolean processInterceptTouchEvent(HUITouchEventType type, HUIElement target, float eventPosX, float eventPosY) {
        return processInterceptTouchEvent(ptr,type.ordinal(),null == target?0:target.getNativePtr(),eventPosX,eventPosY);
    }

    /**
     * Uses the same conversion as processInterceptTouchEvent: the type's ordinal, plus 0 for a
     * null eventTarget.
     */
    @Override
    public boolean propagateTouchEvent(HUITouchEventType type, HUIElement eventTarget, float eventPosX, float eventPosY) {
        return propagateTouchEvent(ptr,type.ordinal(),null == eventTarget?0:eventTarget.getNativePtr(),eventPosX,eventPosY);
    }

    /**
     * The coordinates and index are passed as given. The boolean result comes straight from native
     * processTouchBegin.
     */
    @Override
    public boolean processTouchBegin(float eventPosX, float eventPosY,int index) {
        return processTouchBegin(ptr,eventPosX,eventPosY,index);
    }

    @Override
    public boolean processTouchMove(float eventPosX, float eventPosY,int index) {
        return processTouchMove(ptr,eventPosX,eventPosY,index);
    }

    @Override
    public boolean processTouchEnd(float eventPosX, float eventPosY, int index) {
        return processTouchEnd(ptr,eventPosX,eventPosY,index);
    }

    @Override
    public boolean isForceInterceptTouchEvent() {
        return isForceInterceptTouchEvent(ptr);
    }

    /**
     * The flag is forwarded to the native force-intercept setter, whatever the parameter is
     * called.
     */
    @Override
    public void setForceInterceptTouchEvent(boolean propagateTouchEvents) {
        setForceInterceptTouchEvent(ptr,propagateTouchEvents);
    }

    @Override
    public boolean isTouchEnabled() {
        return isTouchEnabled(ptr);
    }

    @Override
    public void setTouchEnabled(boolean touchEnabled) {
        setTouchEnabled(ptr,touchEnabled);
    }


    @Override
    public void deactivate() {
        deactivate(ptr);
    }

    @Override
    public void activate() {
        activate(ptr);
    }

    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    /**
     * Reads the position as one HVector2, separately from the per-axis getters above.
     */
    @Override
    public HVector2 getPosition() {
        return getPosition(ptr);
    }

    @Override
    public void setPosition(HVector2 position) {
        setPosition(ptr,position);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr,updateBeforeParent);
    }

    /**
     * A null action is sent as handle 0 rather than throwing, so runAction(null) still reaches
     * native code.
     */
    @Override
    public void runAction(HAction newAction) {
        runAction(ptr,null == newAction?0:newAction.getNativePtr());
    }

    @Override
    public int getNumberOfRunningActions() {
        return getNumberOfRunningActions(ptr);
    }

    /**
     * The tag is forwarded unchanged; counting runs natively.
     */
    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        return getNumberOfRunningActionsByTag(ptr,tag);
    }

    @Override
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    @Override
    public void stopAllActionsByTag(int tag) {
        stopAllActionsByTag(ptr,tag);
    }

    @Override
    public void stopActionByTag(int tag) {
        stopActionByTag(ptr,tag);
    }

    @Override
    public void stopActionsByFlags(int flags) {
        stopActionsByFlags(ptr,flags);
    }

    /**
     * Like runAction, it maps a null target to handle 0 before the native call.
     */
    @Override
    public void stopAction(HAction target) {
        stopAction(ptr,null == target?0:target.getNativePtr());
    }

    /**
     * Each call wraps the returned handle in a new HAction without checking it.
     */
    @Override
    public HAction getActionByTag(int tag) {
        return new HAction(getActionByTag(ptr,tag));
    }

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    /**
     * Wraps the handle from native clone in a new HUIElement, typed as HUIElement rather than
     * HUILabel. To call label methods such as setString, its handle has to be wrapped in a
     * HUILabel.
     */
    @Override
    public HUIElement clone() {
        return new HUIElement(clone(ptr));
    }

    /**
     * Returns the native result wrapped as an HNode, built fresh on each call.
     */
    @Override
    public HNode deattachFromParent() {
        return new HNode(deattachFromParent(ptr));
    }

    /**
     * Delayed and immediate detaching are separate native entry points; this one returns nothing.
     */
    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    /**
     * Only forwards ptr. This wrapper keeps no state of its own that the call would update.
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
     * A null child is sent as handle 0. The groupName String and the boolean result pass through
     * unchanged.
     */
    @Override
    public boolean appendChildToGroup(HNode child, String groupName) {
        return appendChildToGroup(ptr,null == child?0:child.getNativePtr(),groupName);
    }

    @Override
    public void clearChildrenInGroup(String groupName) {
        clearChildrenInGroup(ptr,groupName);
    }

    /**
     * The config package name goes to native code, and the returned handle is wrapped in a new
     * HNode.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String configPackage) {
        return  new HNode(addChildrenWithConfigPackage(ptr,configPackage));
    }

    @Override
    public void cleanup() {
        cleanup(ptr);
    }
    /**
     * The path String is forwarded as is, and the result is wrapped in a new HNode on each call
     * without checking whether anything was found.
     */
    @Override
    public HNode findNodeByPath(String nodePath) {
        return new HNode(findNodeByPath(ptr,nodePath));
    }

    /**
     * Same wrapping as findNodeByPath, keyed by a GUID String instead.
     */
    @Override
    public HNode findNodeByGUID(String guid) {
        return new HNode(findNodeByGUID(ptr,guid));
    }

    /**
     * Builds a new HCanvas around the native result on every call.
     */
    @Override
    public HCanvas getCanvas() {
        return new HCanvas(getCanvas(ptr));
    }


    @Override
    public void runConfiguredActions(){
        runConfiguredActions(ptr);
    }

    @Override
    public void removeTouchEventsListener() {
        removeTouchEventsListener(ptr);
    }

    @Override
    public void clearTouchEventListener() {
        clearTouchEventListener(ptr);
    }

    @Override
    public void clearClickEventListener() {
        clearClickEventListener(ptr);
    }

    /**
     * Only ptr is passed; the effect on the parent's layout is decided natively.
     */
    @Override
    public void makeParentLayoutDirty(){
        makeParentLayoutDirty(ptr);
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
    public void clearAllProtectedChildren(){
        clearAllProtectedChildren(ptr);
    }
    /**
     * Uses the null-to-0 handle mapping shared by the other child-taking methods.
     */
    @Override
    public void addProtectedChild(HNode child) {
        addProtectedChild(ptr,null == child?0:child.getNativePtr());
    }

    @Override
    public void clearAllChildren(){
        clearAllChildren(ptr);
    }

    /**
     * The path String is passed through unchanged, with no file access done in Java.
     */
    @Override
    public void loadEffectConfig(String configPath) {
        loadEffectConfig(ptr,configPath);
    }

    /**
     * This is an instance method, not a static factory. It sends this label's ptr together with
     * size to native create and wraps the returned handle in a new HUILabel.
     */
    public HUILabel create(HBKSizeF size){
        return new HUILabel(create(ptr,size));
    }
    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
    }

    /**
     * The index is passed unchecked, so any range handling happens natively. The result is wrapped
     * in a new HNode.
     */
    @Override
    public HNode getChildByIndex(int index) {
        return new HNode(getChildByIndex(ptr,index));
    }

    @Override
    public String getClassName() {
        return getClassName(ptr);
    }

    /**
     * Returns an HNode wrapper, whereas getUIElementParent returns an HUIElement wrapper around a
     * separate native result.
     */
    @Override
    public HNode getParent(){
        return new HNode(getParent(ptr));
    }
    @Override
    public HBKSizeF getContentSize() {
        return getContentSize(ptr);
    }

    @Override
    public void setContentSize(HBKSizeF size) {
        setContentSize(ptr,size);
    }

    @Override
    public HBKSizeF getCustomSize() {
        return getCustomSize(ptr);
    }

    /**
     * A null child becomes handle 0, and the boolean comes straight from native addChild.
     */
    @Override
    public boolean addChild(HNode child) {
        return addChild(ptr,null == child?0:child.getNativePtr());
    }

    /**
     * Uses the same null-to-0 mapping as addChild and removeChild.
     */
    @Override
    public void destroyChild(HNode target) {
        destroyChild(ptr,null == target?0:target.getNativePtr());
    }

    @Override
    public boolean removeChild(HNode child) {
        return removeChild(ptr,null == child?0:child.getNativePtr());
    }

    //UILabel methods
    public void addFillContentWithGlow(HColor4B fillColor){
        // The label-specific methods start here. Like the overrides above, they add nothing in
        // Java beyond forwarding with ptr.
        addFillContentWithGlow(ptr,fillColor);
    }

    public void addFillContentWithGradientColor(HColor4B startColor, HColor4B endColor, float colorVector){
        // Both colours and the float colorVector are passed unchanged. No direction or range is
        // checked in Java.
        addFillContentWithGradientColor(ptr,startColor,endColor,colorVector);
    }

    public void addFillContentWithSolidColor(HColor4B fillColor){
        addFillContentWithSolidColor(ptr,fillColor);
    }

    public void addFillContentWithTexture(String imgPath, int mixWay){
        // mixWay is a raw int rather than an enum, so Java places no limit on the values sent.
        addFillContentWithTexture(ptr,imgPath,mixWay);
    }

    public void addOutlineContentWithDoubleSolidColor(HColor4B firstColor, int firstOutlineSize, HColor4B secondColor, int secondOutlineSize){
        // Two colours and two sizes go in one native call, ordered first pair then second pair.
        addOutlineContentWithDoubleSolidColor(ptr,firstColor,firstOutlineSize,secondColor,secondOutlineSize);
    }

    public void addOutlineContentWithGradientColor(HColor4B startColor, HColor4B endColor, float colorVector, int outlineSize){
        // Takes the same gradient arguments as the fill variant, plus an int outline size.
        addOutlineContentWithGradientColor(ptr,startColor,endColor,colorVector,outlineSize);
    }

    public void addOutlineContentWithSolidColor(HColor4B outlineColor, int outlineSize){
        addOutlineContentWithSolidColor(ptr,outlineColor,outlineSize);
    }

    public void addOutlineContentWithTexture(String imgPath, int outlineSize, int fillTile, boolean opacityModifyRGB){
        // outlineSize, fillTile and opacityModifyRGB are forwarded as plain primitives without
        // checks.
        addOutlineContentWithTexture(ptr,imgPath,outlineSize,fillTile,opacityModifyRGB);
    }

    public void addShadowContentWithGradientColor(HColor4B startColor, HColor4B endColor, float colorVector, HVector2 shadowOffset){
        // A shadow gradient takes the fill gradient's arguments plus an HVector2 offset.
        addShadowContentWithGradientColor(ptr,startColor,endColor,colorVector,shadowOffset);
    }

    public void addShadowContentWithSolidColor(HColor4B shadowColor, HVector2 shadowOffset){
        addShadowContentWithSolidColor(ptr,shadowColor,shadowOffset);
    }

    public void addShadowContentWithTexture(String imgPath, HVector2 shadowOffset, int blurRadius, boolean opacityModifyRGB, float scale){
        // blurRadius is an int and scale a float. Both reach native code unchanged, together with
        // the image path and offset.
        addShadowContentWithTexture(ptr,imgPath,shadowOffset,blurRadius,opacityModifyRGB,scale);
    }

    public void disableBold(){
        // Takes no arguments beyond ptr, like the other enable and disable toggles that follow.
        disableBold(ptr);
    }

    public void disableItalics(){
        disableItalics(ptr);
    }

    public void disableOutline(){
        disableOutline(ptr);
    }

    public void disableShadow(){
        disableShadow(ptr);
    }

    public void enableBold(){
        enableBold(ptr);
    }

    public void enableItalics(){
        enableItalics(ptr);
    }

    public void enableGlow(HColor4B glowColor) {
        // Sets the glow colour in the same call that enables glow. getGlowColor reads it back.
        enableGlow(ptr,glowColor);
    }

    public void enableOutline(HColor4B outlineColor, int outlineSize, HColor4B outlineShadowColor, int outlineShadowSize){
        // Main and shadow outline colours and sizes are set together in one native call.
        enableOutline(ptr,outlineColor,outlineSize,outlineShadowColor,outlineShadowSize);
    }

    public void enableShadow(HColor4B shadowColor, HVector2 shadowOffset){
        // Sets colour and offset together; getShadowColor and getShadowOffset read them back
        // separately.
        enableShadow(ptr,shadowColor,shadowOffset);
    }

    public float getAdditionalKerning(){
        return getAdditionalKerning(ptr);
    }

    public String getBMFontSource(){
        return getBMFontSource(ptr);
    }

    public HBKSizeF getDesiredLabelSize(){
        // Returns the HBKSizeF computed natively; nothing is cached here.
        return getDesiredLabelSize(ptr);
    }

    public String getEllipsisText(){
        // Reads back the text set through setEnableEllipsis.
        return getEllipsisText(ptr);
    }

    public String getEmojiFontSource(){
        return getEmojiFontSource(ptr);
    }

    public int getFontSize(){
        return getFontSize(ptr);
    }

    public int getLetterCount(){
        return getLetterCount(ptr);
    }

    public float getLineSpacing(){
        return getLineSpacing(ptr);
    }

    public float getMaxLineWidth(){
        return getMaxLineWidth(ptr);
    }

    public int getMaxLines(){
        return getMaxLines(ptr);
    }

    public int getNumberOfLines(){
        return getNumberOfLines(ptr);
    }

    public HColor4B getOutlineColor(){
        return getOutlineColor(ptr);
    }

    public int getOutlineSize(){
        return getOutlineSize(ptr);
    }

    public HUILabelOverflow getOverflow(){
        // Maps the native int back through HUILabelOverflow.values(). For example, 2 reads back as
        // HUILABEL_OVERFLOW_SHRINK.
        return HUILabelOverflow.values()[getOverflow(ptr)];
    }

    public String getString(){
        return getString(ptr);
    }

    public String getTTFFontSource(){
        return getTTFFontSource(ptr);
    }

    public float getTextDesiredHeight(){
        return getTextDesiredHeight(ptr);
    }

    public HUILabelTextAlignment getTextHorizontalAlignment(){
        // Indexes HUILabelTextAlignment.values() with the native int, so as far as Java is
        // concerned any of the five constants, TOP and BOTTOM included, can come back.
        return HUILabelTextAlignment.values()[getTextHorizontalAlignment(ptr)];
    }

    public HUILabelTextAlignment getTextVerticalAlignment(){
        // Uses the same mapping as the horizontal getter, over the same five-value enum.
        return HUILabelTextAlignment.values()[getTextVerticalAlignment(ptr)];
    }

    public HColor4B getShadowColor(){
        return getShadowColor(ptr);
    }

    public HVector2 getShadowOffset(){
        return getShadowOffset(ptr);
    }


    /**
     * isEnableBold and the other isEnable getters each make their own native query and keep no
     * flag in Java.
     */
    public boolean isEnableBold(){
        return isEnableBold(ptr);
    }


    public boolean isEnableEllipsis(){
        return isEnableEllipsis(ptr);
    }


    public boolean isEnableGlow(){
        return isEnableGlow(ptr);
    }


    public boolean isEnableItalics(){
        return isEnableItalics(ptr);
    }


    public boolean isEnableOutline(){
        return isEnableOutline(ptr);
    }


    public boolean isEnableShadow(){
        return isEnableShadow(ptr);
    }


    public boolean isEnableWrap(){
        return isEnableWrap(ptr);
    }


    public boolean isGrayed() {
        return isGrayed(ptr);
    }

    public void setAdditionalKerning(float allKerning){
        setAdditionalKerning(ptr,allKerning);
    }

    public void setBMFontSource(String filename){
        setBMFontSource(ptr,filename);
    }

    public void setEmojiFontSource(String filename){
        setEmojiFontSource(ptr,filename);
    }

    public void setEnableEllipsis(boolean enableEllipsis, String EllipsisText){
        // The flag and the text travel in one native call, so EllipsisText is sent even when
        // enableEllipsis is false.
        setEnableEllipsis(ptr,enableEllipsis,EllipsisText);
    }

    public void setEnableWrap(boolean enableWrap){
        setEnableWrap(ptr,enableWrap);
    }

    public void setFontSize(int fontSize){
        // fontSize is an int, passed with no range check.
        setFontSize(ptr,fontSize);
    }

    public void setGrayed(boolean grayed) {
         setGrayed(ptr,grayed);
    }

    public void setLabelSize(float Width, float Height){
        // Width and height go in one call. The read side offered here is getDesiredLabelSize,
        // which is a separate native query.
        setLabelSize(ptr,Width,Height);
    }

    public void setLineSpacing(float spacing){
        setLineSpacing(ptr,spacing);
    }

    public void setMaxLineWidth(float maxLineWidth){
        setMaxLineWidth(ptr,maxLineWidth);
    }

    public void setMaxLines(int maxLines){
        // The int is forwarded unchecked, so zero or negative values reach native code as given.
        setMaxLines(ptr,maxLines);
    }

    public void setOverflow(HUILabelOverflow overflow){
        // Sends the ordinal, for example CLAMP as 1. A null overflow throws NullPointerException
        // before the native call.
        setOverflow(ptr,overflow.ordinal());
    }

    public void setString(String text){
        // The text is forwarded unchanged, and getString fetches it back from native code.
        setString(ptr,text);
    }

    public void setTTFFontSource(String filename){
        setTTFFontSource(ptr,filename);
    }

    public void setTextAlignment(HUILabelTextAlignment horizontalAlignment, HUILabelTextAlignment verticalAlignment){
        // Both ordinals go in one native call. For example, LEFT with TOP sends 1 and 3. A null
        // for either throws before anything is sent, and no axis check is done in Java.
        setTextAlignment(ptr,horizontalAlignment.ordinal(),verticalAlignment.ordinal());
    }

    //native
    private native long nativeNew();
    /**
     * The only static native here. Apart from nativeNew, every other native declaration takes the
     * handle explicitly as its first long argument.
     */
    private static native int getEffectCode();
    /**
     * Returns a raw long that the public create wraps in a new HUILabel.
     */
    private native long create(long ptr,HBKSizeF size);
    /**
     * Each native pairs with a public method of the same name whose parameters lack the leading
     * long, and overload resolution keeps the two apart. A name or signature changed here must
     * also change in the native library, or the call fails with UnsatisfiedLinkError.
     */
    private native void addFillContentWithGlow(long ptr,HColor4B fillColor);
    private native void addFillContentWithGradientColor(long ptr,HColor4B startColor, HColor4B endColor, float colorVector);
    private native void addFillContentWithSolidColor(long ptr,HColor4B fillColor);
    private native void addFillContentWithTexture(long ptr,String imgPath, int mixWay);
    private native void addOutlineContentWithDoubleSolidColor(long ptr,HColor4B firstColor, int firstOutlineSize, HColor4B secondColor, int secondOutlineSize);
    private native void addOutlineContentWithGradientColor(long ptr,HColor4B startColor, HColor4B endColor, float colorVector, int outlineSize);
    private native void addOutlineContentWithSolidColor(long ptr,HColor4B outlineColor, int outlineSize);
    private native void addOutlineContentWithTexture(long ptr, String imgPath, int outlineSize,  int fillTile, boolean opacityModifyRGB);
    private native void addShadowContentWithGradientColor(long ptr,HColor4B startColor, HColor4B endColor, float colorVector, HVector2 shadowOffset);
    private native void addShadowContentWithSolidColor(long ptr,HColor4B shadowColor, HVector2 shadowOffset);
    private native void addShadowContentWithTexture(long ptr,String imgPath, HVector2 shadowOffset, int blurRadius, boolean opacityModifyRGB, float scale);
    private native void disableBold(long ptr);
    private native void disableItalics(long ptr);
    private native void disableOutline(long ptr);
    private native void disableShadow(long ptr);
    private native void enableBold(long ptr);
    private native void enableItalics(long ptr);
    private native void enableGlow(long ptr,HColor4B glowColor);
    private native void enableOutline(long ptr,HColor4B outlineColor, int outlineSize, HColor4B outlineShadowColor, int outlineShadowSize);
    private native void enableShadow(long ptr,HColor4B shadowColor, HVector2 shadowOffset);
    private native float getAdditionalKerning(long ptr);
    private native String getBMFontSource(long ptr);
    private native HBKSizeF getDesiredLabelSize(long ptr);
    private native String getEmojiFontSource(long ptr);
    private native int getFontSize(long ptr);
    private native int getLetterCount(long ptr);
    private native float getLineSpacing(long ptr);
    private native float getMaxLineWidth(long ptr);
    private native int getMaxLines(long ptr);
    private native int getNumberOfLines(long ptr);
    private native HColor4B getOutlineColor(long ptr);
    private native int getOutlineSize(long ptr);
    /**
     * Returns the int that getOverflow uses as an index into HUILabelOverflow.values().
     */
    private native int getOverflow(long ptr);
    private native String getString(long ptr);
    private native String getTTFFontSource(long ptr);
    private native float getTextDesiredHeight(long ptr);
    /**
     * Both alignment natives return ints mapped through the shared alignment enum.
     */
    private native int getTextHorizontalAlignment(long ptr);
    private native int getTextVerticalAlignment(long ptr);
    private native HColor4B getShadowColor(long ptr);
    private native HVector2 getShadowOffset(long ptr);
    private native boolean isEnableBold(long ptr);
    private native boolean isEnableGlow(long ptr);
    private native boolean isEnableItalics(long ptr);
    private native boolean isEnableOutline(long ptr);
    private native boolean isEnableShadow(long ptr);
    private native boolean isGrayed(long ptr);
    private native void setAdditionalKerning(long ptr, float allKerning);
    private native void setBMFontSource(long ptr, String filename);
    private native void setEmojiFontSource(long ptr, String filename);
    /**
     * Matches the two-part public setter, so flag and text arrive together.
     */
    private native void setEnableEllipsis(long ptr, boolean enableEllipsis, String EllipsisText);
    private native void setEnableWrap(long ptr, boolean enableWrap);
    private native void setFontSize(long ptr, int fontSize);
    private native void setGrayed(long ptr, boolean grayed);
    private native void setLabelSize(long ptr, float Width, float Height);
    private native void setLineSpacing(long ptr, float spacing);
    private native void setMaxLineWidth(long ptr, float maxLineWidth);
    private native void setMaxLines(long ptr, int maxLines);
    /**
     * Receives the ordinal from setOverflow.
     */
    private native void setOverflow(long ptr, int overflow);
    private native void setString(long ptr, String text);
    private native void setTTFFontSource(long ptr, String filename);
    /**
     * Receives the horizontal and vertical ordinals in that order.
     */
    private native void setTextAlignment(long ptr, int horizontalAlignment, int verticalAlignment);
    /**
     * child is 0 when the Java argument was null.
     */
    private native void addProtectedChild(long ptr,long child);
    private native void clearAllProtectedChildren(long ptr);
    private native void clearAllScriptRefIfNeeded(long ptr);
    private native void removeKeyEventsListener(long ptr);
    private native void removeMouseWheelEventsListener(long ptr);
    private native void makeParentLayoutDirty(long ptr);
    /**
     * Returns the raw handle that the public method wraps as an HNode.
     */
    private native long deattachFromParent(long ptr);
    private native void clearAllChildren(long ptr);
    private native void removeTouchEventsListener(long ptr);
    private native void clearTouchEventListener(long ptr);
    private native void clearClickEventListener(long ptr);
    private native void loadEffectConfig(long ptr,String configPath);
    private native void cleanup(long ptr);
    private native void delayDeattachFromParent(long ptr);
    private native void delayDestroy(long ptr);
    private native void deactivate(long ptr);
    private native void activate(long ptr);
    private native boolean appendChildToGroup(long ptr,long target, String groupName);
    private native void clearChildrenInGroup(long ptr,String groupName);
    private native long findNodeByGUID(long ptr,String guid);
    private native long addChildrenWithConfigPackage(long ptr,String configPackageName);
    private native long findNodeByPath(long ptr,String nodeNamePath);
    private native long getCanvas(long ptr);
    private native void runConfiguredActions(long ptr);
    private native long getActionByTag(long ptr,int tag);
    private native void stopAction(long ptr,long target);
    private native void stopActionByTag(long ptr,int tag);
    private native void stopActionsByFlags(long ptr,int flags);
    private native void stopAllActions(long ptr);
    private native void stopAllActionsByTag(long ptr,int tag);
    private native int getNumberOfRunningActionsByTag(long ptr,int tag);
    private native int getNumberOfRunningActions(long ptr);
    /**
     * Differs from Object.clone by its long parameter, so it is an overload rather than an
     * override.
     */
    private native long clone(long ptr);
    private native void setUpdateBeforeParent(long ptr,boolean updateBeforeParent);
    private native long getParent(long ptr);
    private native int getChildrenCount(long ptr);
    private native long getChildByIndex(long ptr,int childIndex);
    private native HBKSizeF getContentSize(long ptr);
    private native void setContentSize(long ptr,HBKSizeF contentSize);
    private native HBKSizeF getCustomSize(long ptr);
    private native String getClassName(long ptr);
    private native HVector2 getPosition(long ptr);
    private native void setPosition(long ptr,HVector2 position);
    /**
     * newAction is 0 when runAction was given null.
     */
    private native void runAction(long ptr,long newAction);
    private native boolean addChild(long ptr,long child);
    private native void destroyChild(long ptr,long child);
    private native boolean removeChild(long ptr,long child);
    private native void destroy(long ptr);
    private native HColor3B getColor(long ptr);
    private native void setColor(long ptr,HColor3B color);
    private native long getUIElementParent(long ptr);
    private native HVector2 getAnchorPointInPoints(long ptr);
    private native String getName(long ptr);
    private native void setName(long ptr,String name);
    private native int getAutoBatchLayer(long ptr);
    private native void setAutoBatchLayer(long ptr,int autoBatchLayer);
    private native void setPositionX(long ptr,float positionX);
    private native void setPositionY(long ptr,float positionY);
    private native void setPositionZ(long ptr,float positionZ);
    private native void setLayoutWeight(long ptr,float layoutWeight);
    private native void setLayoutMargin(long ptr,float left,float top,float right,float bottom);
    private native void setRelativeLayoutRelativeTo(long ptr,String relativeLayoutRelativeTo);
    private native void setPositionNormalized(long ptr,HVector2 positionNormalized);
    private native void setScale(long ptr,float scale);
    private native void setRotation(long ptr,float rotation);
    private native void setRotationSkewX(long ptr,float rotationSkewX);
    private native void setRotationSkewY(long ptr,float rotationSkewY);
    private native void setPosition3D(long ptr,HVector3 position3D);
    private native void setRotationQuat(long ptr,HQuaternion rotationQuat);
    private native void updateCustomParameter(long ptr, String name, String value);
    private native boolean hitTest(long ptr, HVector2 screenPosition);
    private native void enableLifeCircleCallback(long ptr, boolean enable);
    private native HMatrix getParentToNodeTransform(long ptr);
    private native HMatrix getNodeToParentTransform(long ptr);
    private native HMatrix getNodeToWorldTransform(long ptr);
    private native HMatrix getWorldToNodeTransform(long ptr);
    private native float getLeftBoundary(long ptr);
    private native float getRightBoundary(long ptr);
    private native float getBottomBoundary(long ptr);
    private native float getTopBoundary(long ptr);
    /**
     * The two bounding-box natives return HBKRectF objects built natively.
     */
    private native HBKRectF getBoundingBox(long ptr);
    private native HBKRectF getBoundingBoxInScreen(long ptr);
    private native boolean isAncestorsVisible(long ptr);
    private native boolean isAncestorsEnabled(long ptr);
    private native boolean isForceInterceptTouchEvent(long ptr);
    private native void setForceInterceptTouchEvent(long ptr, boolean forceInterceptTouchEvent);
    private native void setAdditionalTransform(long ptr,HMatrix transform);
    private native boolean isActivated(long ptr);
    private native boolean isMarkDestroyed(long ptr);
    private native boolean isHighlighted(long ptr);
    private native void setHighlighted(long ptr, boolean highlight);
    /**
     * The raw handle returned here is wrapped in a new HCamera by the public getter.
     */
    private native long getAttachedCamera(long ptr);
    private native boolean isCascadeOpacityEnabled(long ptr);
    private native void setCascadeOpacityEnabled(long ptr, boolean cascadeOpacityEnabled);
    private native boolean isCascadeColorEnabled(long ptr);
    private native void setCascadeColorEnabled(long ptr, boolean cascadeColorEnabled);
    private native void setBlendMethod(long ptr, int blendMethod);
    private native HColor4B getGlowColor(long ptr);
    private native void disableGlow(long ptr);
    private native boolean isPropagateTouchEvents(long ptr);
    private native void setPropagateTouchEvents(long ptr, boolean propagateTouchEvents);
    private native boolean isVisible2(long ptr);
    private native boolean isUseCustomSize(long ptr);
    private native void setUseCustomSize(long ptr, boolean useCustomSize);
    private native boolean processTouchBegin(long ptr,float eventPosX, float eventPosY, int index);
    /**
     * Receives the event type's ordinal and the target handle, 0 for null, as built by
     * processInterceptTouchEvent.
     */
    private native boolean processInterceptTouchEvent(long ptr,int interceptEventTypeNative, long eventTargetNative, float eventPosX, float eventPosY);
    private native boolean processTouchMove(long ptr,float eventPosX, float eventPosY, int index);
    private native boolean processTouchEnd(long ptr,float eventPosX, float eventPosY,int index);
    private native boolean propagateTouchEvent(long ptr,int interceptEventTypeNative, long eventTargetNative, float eventPosX, float eventPosY);
    private native boolean isEnabled(long ptr);
    private native void setEnabled(long ptr,boolean enabled);
    private native boolean isTouchEnabled(long ptr);
    private native void setTouchEnabled(long ptr, boolean touchEnabled);
    private native boolean isFlippedY(long ptr);
    private native void setFlippedY(long ptr,boolean flippedY);
    private native HVector3 getPosition3D(long ptr);
    private native float getScaleY(long ptr);
    private native boolean isFlippedX(long ptr);
    private native void setVisible(long ptr,boolean visible);
    private native boolean isVisible(long ptr);
    private native int getOpacity(long ptr);
    private native void setOpacity(long ptr,int opacity);
    private native float getPositionX(long ptr);
    private native float getSkewX(long ptr);
    private native float getSkewY(long ptr);
    private native float getPositionY(long ptr);
    private native float getPositionZ(long ptr);
    private native int getOrder(long ptr);
    private native void setOrder(long ptr,int order);
    private native float getScaleX(long ptr);
    private native void setScaleX(long ptr,float scaleX);
    private native void setScaleY(long ptr,float scaleY);
    private native void setFlippedX(long ptr, boolean flippedX);
    private native void setSkewX(long ptr,float skewX);
    private native void setSkewY(long ptr,float skewY);
    private native void setRenderGroup(long ptr,int renderGroup);
    /**
     * Returns the int that indexes HUIPositionType.values() in the public getter.
     */
    private native int getPositionType(long ptr);
    private native void setPositionType(long ptr,int positionType);
    private native int getSizeType(long ptr);
    private native void setSizeType(long ptr,int sizeType);
    private native HVector2 getPositionPercent(long ptr);
    private native void setPositionPercent(long ptr,HVector2 positionPercent);
    private native int getLight2DShadowCasterMask(long ptr);
    private native void setLight2DShadowCasterMask(long ptr,int light2DShadowCasterMask);
    private native int getLinearLayoutGravity(long ptr);
    private native void setLinearLayoutGravity(long ptr,int linearLayoutGravity);
    /**
     * Returns the four margins that the setter takes as separate floats.
     */
    private native HVector4 getLayoutMargin(long ptr);
    private native float getLayoutWeight(long ptr);
    private native int getRelativeLayoutAlign(long ptr);
    private native void setRelativeLayoutAlign(long ptr,int relativeAlign);
    private native String getRelativeLayoutRelativeTo(long ptr);
    private native void setAnchorPoint(long ptr,HVector2 anchorPoint);
    private native HVector2 getPositionNormalized(long ptr);
    private native float getScale(long ptr);
    private native float getRotation(long ptr);
    private native float getRotationSkewX(long ptr);
    private native float getRotationSkewY(long ptr);
    private native HQuaternion getRotationQuat(long ptr);
    private native HVector2 getTouchBeganPosition(long ptr);
    private native HVector2 getTouchMovePosition(long ptr);
    private native HVector2 getTouchEndPosition(long ptr);
    private native HVector2 convertToNodeSpace(long ptr,HVector2 worldPoint);
    private native HVector2 convertToWorldSpace(long ptr,HVector2 nodePoint);
    private native HVector2 getAnchorPoint(long ptr);
    private native boolean isEnableWrap(long ptr);
    private native String getEllipsisText(long ptr);
    private native boolean isIgnoreAnchorPointForPosition(long ptr);
    private native void setIgnoreAnchorPointForPosition(long ptr,boolean ignoreAnchorPointForPosition);
    private native int getCameraMask(long ptr);
    private native void setCameraMask(long ptr, int cameraMask);
    private native boolean isEnableEllipsis(long ptr);
    private native void setSizePercent(long ptr,HVector2 sizePercent);
    private native HVector2 getSizePercent(long ptr);
    /**
     * Backs the public reset() override near the top of the class, which forwards ptr here like
     * the others.
     */
    private native void reset(long ptr);

}
