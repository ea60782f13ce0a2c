/*
 * Exposes a layout element that lives in native code to Java, through a long handle held in the
 * inherited ptr field. Each public method passes that handle, plus its own arguments, to a private
 * native method of the same name, so this class keeps no state of its own beyond the handle. Node
 * and action arguments go across as their native handles, with null turned into 0. Enum arguments
 * go across as their ordinal. Handles that come back are wrapped in new Java objects such as
 * HNode, HUIElement or HAction. Instances come from the constructor given an existing handle, from
 * create, which builds a new layout from this one and a size, or from newObject, whose native call
 * takes no handle at all.
 */
package com.dallevex.torritix;

public class HUIRelativeLayout extends HUIBaseLayout {
    /**
     * Wraps a handle that already exists and creates nothing native. The value goes to the base
     * class, and every method below reads it back as ptr.
     */
    public HUIRelativeLayout(long ptr) {
        super(ptr);
    }
    @Override
    public long newObject() {
        // nativeNew is the only instance-level native call here that takes no ptr, so its result
        // does not depend on this object's handle. The long is returned raw rather than wrapped in
        // a Java object.
        return nativeNew();
    }

    public static int effectCode() {
        // Static, so it can be called without an instance or a handle. It returns the int that the
        // static native getEffectCode reports, unchanged.
        return getEffectCode();
    }

    @Override
    public void enableLifeCircleCallback(boolean enabled) {
        enableLifeCircleCallback(ptr,enabled);
    }

    @Override
    public HUIElement clone() {
        // The copy's handle is wrapped as a plain HUIElement, not as HUIRelativeLayout. Calls made
        // through the copy therefore run HUIElement's methods, not the overrides in this class.
        return new HUIElement(clone(ptr));
    }

    @Override
    public HNode findNodeByPath(String path) {
        // A new HNode is built around whatever handle comes back, so the result is never null in
        // Java. Two lookups that reach the same native node give two distinct HNode objects, so
        // comparing them with == is always false.
        return new HNode(findNodeByPath(ptr,path));
    }

    @Override
    public HNode findNodeByGUID(String uniqueID) {
        // Works the same way as findNodeByPath: the returned handle is always wrapped, and the
        // GUID string is passed to native code unchanged.
        return new HNode(findNodeByGUID(ptr,uniqueID));
    }

    @Override
    public void cleanup() {
        cleanup(ptr);
    }

    @Override
    public HVector2 getPosition() {
        // Value types such as HVector2 cross the native boundary as Java objects, while nodes
        // cross as long handles. This is why no wrapping happens here.
        return getPosition(ptr);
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
    public HVector3 getPosition3D() {
        // Gives a three-component position, as opposed to the HVector2 from getPosition. The z
        // part alone is also available through getPositionZ.
        return getPosition3D(ptr);
    }

    @Override
    public HQuaternion getRotationQuat() {
        return getRotationQuat(ptr);
    }

    @Override
    public float getRotation() {
        return getRotation(ptr);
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
    public float getScaleX() {
        return getScaleX(ptr);
    }

    @Override
    public float getScaleY() {
        return getScaleY(ptr);
    }

    @Override
    public float getScale() {
        return getScale(ptr);
    }

    @Override
    public boolean isVisible() {
        return isVisible(ptr);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisible(ptr,visible);
    }

    @Override
    public HVector2 getAnchorPointInPoints() {
        return getAnchorPointInPoints(ptr);
    }

    @Override
    public HVector2 getAnchorPoint() {
        return getAnchorPoint(ptr);
    }

    @Override
    public void setAnchorPoint(HVector2 anchorPoint) {
        // A null anchor point is passed through as null. Node arguments, by contrast, are turned
        // into handle 0 before the call.
        setAnchorPoint(ptr,anchorPoint);
    }

    @Override
    public HBKSizeF getContentSize() {
        return getContentSize(ptr);
    }

    @Override
    public void setContentSize(HBKSizeF contentSize) {
        setContentSize(ptr,contentSize);
    }

    @Override
    public int getNumberOfRunningActions() {
        return getNumberOfRunningActions(ptr);
    }

    @Override
    public int getNumberOfRunningActionsByTag(int tag) {
        // The tag is passed unchanged; no value is reserved or checked on the Java side.
        return getNumberOfRunningActionsByTag(ptr,tag);
    }

    @Override
    public HVector2 convertToNodeSpace(HVector2 worldPoint) {
        // Converts in the opposite direction from convertToWorldSpace. Each call returns its own
        // HVector2 built by native code.
        return convertToNodeSpace(ptr,worldPoint);
    }

    @Override
    public HVector2 convertToWorldSpace(HVector2 nodePoint) {
        return convertToWorldSpace(ptr,nodePoint);
    }

    @Override
    public boolean addChild(HNode child) {
        // A null child is sent as handle 0 instead of causing an exception here. The boolean is
        // the native result, returned as is.
        return addChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public int getChildrenCount() {
        return getChildrenCount(ptr);
    }

    @Override
    public HNode getChildByIndex(int index) {
        // Pairs with getChildrenCount to walk the children. Nothing here checks the index against
        // that count, so handling an out-of-range index is up to the native side. The native
        // parameter is named aTag but receives this index.
        return new HNode(getChildByIndex(ptr,index));
    }

    @Override
    public HNode addChildrenWithConfigPackage(String configPackage) {
        // The config package string is passed as is. The result is wrapped in a new HNode, even if
        // nothing was added.
        return new HNode(addChildrenWithConfigPackage(ptr,configPackage));
    }

    @Override
    public void addProtectedChild(HNode child) {
        // Uses the same null-to-0 rule as addChild, but returns no result.
        addProtectedChild(ptr, child == null ? 0 : child.getNativePtr());
    }

    @Override
    public boolean appendChildToGroup(HNode child, String childGroupName) {
        // The child follows the null-to-0 rule, and the group name is passed through even when it
        // is null.
        return appendChildToGroup(ptr, child == null ? 0 : child.getNativePtr(),childGroupName);
    }

    @Override
    public void clearChildrenInGroup(String childGroupName) {
        // Works on the group named by the string passed here, the same kind of name that
        // appendChildToGroup takes.
        clearChildrenInGroup(ptr,childGroupName);
    }

    @Override
    public HCamera getAttachedCamera() {
        // A new HCamera wrapper is built on every call, around whatever handle the native side
        // returns.
        return new HCamera(getAttachedCamera(ptr));
    }

    @Override
    public HNode getParent() {
        // Always returns a new HNode object, so the result is never null, even for a node with no
        // parent.
        return new HNode(getParent(ptr));
    }

    @Override
    public HMatrix getParentToNodeTransform() {
        // None of the four transform getters caches its HMatrix. Every call crosses into native
        // code and returns a fresh object from there.
        return getParentToNodeTransform(ptr);
    }

    @Override
    public HMatrix getNodeToParentTransform() {
        return getNodeToParentTransform(ptr);
    }

    @Override
    public HMatrix getWorldToNodeTransform() {
        return getWorldToNodeTransform(ptr);
    }

    @Override
    public HMatrix getNodeToWorldTransform() {
        return getNodeToWorldTransform(ptr);
    }

    @Override
    public void setScale(float v) {
        // Applies one factor on both axes. setScaleX and setScaleY each change only one axis.
        setScale(ptr,v);
    }

    @Override
    public void setScaleX(float v) {
        setScaleX(ptr,v);
    }

    @Override
    public void setScaleY(float v) {
        setScaleY(ptr,v);
    }

    @Override
    public void setPositionZ(float v) {
        setPositionZ(ptr,v);
    }

    @Override
    public void setPosition(HVector2 vector2) {
        setPosition(ptr,vector2);
    }

    @Override
    public void setPositionX(float v) {
        setPositionX(ptr,v);
    }

    @Override
    public void setPositionY(float v) {
        setPositionY(ptr,v);
    }

    @Override
    public void setPosition3D(HVector3 vector3) {
        setPosition3D(ptr,vector3);
    }

    @Override
    public void setRotationQuat(HQuaternion quaternion) {
        // Takes a quaternion. setRotation, by contrast, takes a single float.
        setRotationQuat(ptr,quaternion);
    }

    @Override
    public void setRotation(float v) {
        setRotation(ptr,v);
    }

    @Override
    public void setRotationSkewX(float v) {
        setRotationSkewX(ptr,v);
    }

    @Override
    public void setRotationSkewY(float v) {
        setRotationSkewY(ptr,v);
    }

    @Override
    public void setSkewX(float v) {
        setSkewX(ptr,v);
    }

    @Override
    public void setSkewY(float v) {
        setSkewY(ptr,v);
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        setTouchEnabled(ptr,enabled);
    }

    @Override
    public boolean isTouchEnabled() {
        return isTouchEnabled(ptr);
    }

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent) {
        setUpdateBeforeParent(ptr,updateBeforeParent);
    }

    @Override
    public void setAdditionalTransform(HMatrix additionalTransform) {
        // The matrix object is passed as is; a null matrix reaches native code as null.
        setAdditionalTransform(ptr,additionalTransform);
    }

    @Override
    public HVector2 getTouchBeganPosition() {
        // The begin, move and end touch positions are three separate native reads. Nothing is
        // stored on the Java side between touch phases.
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
    public void stopAllActionsByTag(int tag) {
        // This method and stopActionByTag take the same tag argument but call different native
        // methods.
        stopAllActionsByTag(ptr,tag);
    }

    @Override
    public HAction getActionByTag(int tag) {
        // A new HAction is built around the returned handle, so the result is never null in Java.
        return new HAction(getActionByTag(ptr,tag));
    }

    @Override
    public void clearClickEventListener() {
        // Each of these five listener-clearing methods calls its own native method. None of them
        // affects the others on the Java side.
        clearClickEventListener(ptr);
    }

    @Override
    public void clearTouchEventListener() {
        clearTouchEventListener(ptr);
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
    public HNode deattachFromParent() {
        // The returned handle is wrapped as a new HNode. This object keeps its own ptr unchanged.
        return new HNode(deattachFromParent(ptr));
    }

    @Override
    public HCanvas getCanvas() {
        return new HCanvas(getCanvas(ptr));
    }

    @Override
    public void runAction(HAction action) {
        // A null action is sent as handle 0, the same as stopAction does.
        runAction(ptr, action == null ? 0 : action.getNativePtr());
    }

    @Override
    public void stopAction(HAction action) {
        stopAction(ptr, action == null ? 0 : action.getNativePtr());
    }

    @Override
    public void stopActionsByFlags(int flags) {
        // The flags int is passed without any interpretation on the Java side.
        stopActionsByFlags(ptr,flags);
    }

    @Override
    public void stopActionByTag(int tag) {
        stopActionByTag(ptr,tag);
    }

    @Override
    public void stopAllActions() {
        stopAllActions(ptr);
    }

    @Override
    public void delayDestroy() {
        // delayDestroy and destroy call separate native methods. Neither one changes or clears
        // ptr, so later calls on this object still pass the same handle.
        delayDestroy(ptr);
    }

    /**
     * Not an override, and it needs an existing instance, because this object's handle is passed
     * along with the size. The returned handle becomes a separate HUIRelativeLayout, and this
     * object's ptr stays as it was.
     */
    public HUIRelativeLayout create(HBKSizeF size) {
        return new HUIRelativeLayout(create(ptr,size));
    }

    @Override
    public void setUseCustomSize(boolean customSize) {
        setUseCustomSize(ptr,customSize);
    }

    @Override
    public boolean isUseCustomSize() {
        return isUseCustomSize(ptr);
    }

    @Override
    public HBKSizeF getCustomSize() {
        // The size is read from native code on each call, whatever isUseCustomSize currently
        // reports.
        return getCustomSize(ptr);
    }

    @Override
    public void setPositionType(HUIPositionType positionType) {
        // Sends ordinal(), so the order in which the enum constants are declared must match the
        // numbering the native side expects. For example, the second declared constant is sent as
        // 1. A null argument throws NullPointerException before the native call.
        setPositionType(ptr,positionType.ordinal());
    }

    @Override
    public HUIPositionType getPositionType() {
        // Turns the native int back into a constant with values()[n]. For example, 0 gives the
        // first declared constant. A value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return HUIPositionType.values()[getPositionType(ptr)];
    }

    @Override
    public void setSizeType(HUISizeType sizeType) {
        // Uses the same ordinal rule as setPositionType, so reordering the HUISizeType constants
        // changes the numbers sent.
        setSizeType(ptr,sizeType.ordinal());
    }

    @Override
    public HUISizeType getSizeType() {
        // Uses the same lookup as getPositionType. An int the enum does not cover throws instead
        // of returning null.
        return HUISizeType.values()[getSizeType(ptr)];
    }

    @Override
    public HVector2 getPositionPercent() {
        return getPositionPercent(ptr);
    }

    @Override
    public void setPositionPercent(HVector2 positionPercent) {
        // The HVector2 goes across as an object. Nothing on the Java side checks its range.
        setPositionPercent(ptr, positionPercent);
    }

    @Override
    public HVector2 getSizePercent() {
        return getSizePercent(ptr);
    }

    @Override
    public void setSizePercent(HVector2 sizePercent) {
        setSizePercent(ptr, sizePercent);
    }

    @Override
    public HVector2 getPositionNormalized() {
        return getPositionNormalized(ptr);
    }

    @Override
    public void setPositionNormalized(HVector2 normalizedPosition) {
        // Nothing here links this value to the percent or absolute positions; each one has its own
        // native call.
        setPositionNormalized(ptr, normalizedPosition);
    }

    @Override
    public HVector4 getLayoutMargin() {
        // Returns four components in one HVector4. Which component holds which edge is decided by
        // native code.
        return getLayoutMargin(ptr);
    }

    @Override
    public void setLayoutMargin(float top, float left, float bottom, float right) {
        // The four floats keep the order top, left, bottom, right in the native call. Since all
        // four are floats, swapping two of them compiles and runs without any error.
        setLayoutMargin(ptr, top,left,bottom,right);
    }

    @Override
    public void setLayoutWeight(float weight) {
        setLayoutWeight(ptr,weight);
    }

    @Override
    public float getLayoutWeight() {
        return getLayoutWeight(ptr);
    }

    @Override
    public void markLayoutClean() {
        // markLayoutClean, isLayoutDirty, invalidLayout and makeParentLayoutDirty keep no Java
        // flag. isLayoutDirty asks native code each time.
        markLayoutClean(ptr);
    }

    @Override
    public void setLinearLayoutGravity(HUILinearLayoutGravity gravity) {
        // Uses the ordinal rule; a null gravity throws NullPointerException.
        setLinearLayoutGravity(ptr, gravity.ordinal());
    }

    @Override
    public HUILinearLayoutGravity getLinearLayoutGravity() {
        // Looks up the gravity by index in values(); an out-of-range int throws.
        return HUILinearLayoutGravity.values()[getLinearLayoutGravity(ptr)];
    }

    @Override
    public boolean isLayoutDirty() {
        return isLayoutDirty(ptr);
    }

    @Override
    public void invalidLayout() {
        invalidLayout(ptr);
    }

    @Override
    public void makeParentLayoutDirty() {
        makeParentLayoutDirty(ptr);
    }

    @Override
    public boolean isMarkDestroyed() {
        return isMarkDestroyed(ptr);
    }

    @Override
    public void destroyChild(HNode child) {
        // A null child becomes handle 0, as in addChild and removeChild.
        destroyChild(ptr,child == null ? 0 : child.getNativePtr());
    }

    @Override
    public void delayDeattachFromParent() {
        delayDeattachFromParent(ptr);
    }

    @Override
    public void destroy() {
        destroy(ptr);
    }

    @Override
    public String getClassName() {
        // The name comes from native code, not from getClass().getName(), so it can differ from
        // the Java class name.
        return getClassName(ptr);
    }

    @Override
    public void reset() {
        reset(ptr);
    }

    @Override
    public String getName() {
        return getName(ptr);
    }

    @Override
    public void setName(String name) {
        setName(ptr,name);
    }

    @Override
    public void setOrder(int order) {
        setOrder(ptr,order);
    }

    @Override
    public int getOrder() {
        return getOrder(ptr);
    }

    @Override
    public void setRenderGroup(int group) {
        // This class has no getter for the render group, unlike the auto-batch layer.
        setRenderGroup(ptr, group);
    }

    @Override
    public void setAutoBatchLayer(int layer) {
        setAutoBatchLayer(ptr, layer);
    }

    @Override
    public int getAutoBatchLayer() {
        return getAutoBatchLayer(ptr);
    }

    @Override
    public boolean isPropagateTouchEvents() {
        return isPropagateTouchEvents(ptr);
    }

    @Override
    public void setPropagateTouchEvents(boolean propagate) {
        setPropagateTouchEvents(ptr,propagate);
    }

    @Override
    public HUIElement getUIElementParent() {
        // Always returns a new HUIElement wrapper, built around whatever handle the native call
        // returns.
        return new HUIElement(getUIElementParent(ptr));
    }

    @Override
    public void setBackground(HUIElement background) {
        // A null background is sent as handle 0.
        setBackground(ptr, background == null ? 0 : background.getNativePtr());
    }

    @Override
    public HUIElement getBackground() {
        // A new HUIElement wrapper is built on each call, so two reads give objects that are not
        // equal under ==.
        return new HUIElement(getBackground(ptr));
    }

    @Override
    public boolean isForceInterceptTouchEvent() {
        return isForceInterceptTouchEvent(ptr);
    }

    @Override
    public void setForceInterceptTouchEvent(boolean forceInterceptTouchEvent) {
        setForceInterceptTouchEvent(ptr,forceInterceptTouchEvent);
    }

    @Override
    public boolean isAncestorsVisible() {
        return isAncestorsVisible(ptr);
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
    public void setHighlighted(boolean highlighted) {
        setHighlighted(ptr,highlighted);
    }

    @Override
    public void setColor(HColor3B color) {
        setColor(ptr, color);
    }

    @Override
    public void setOpacity(int opacity) {
        // The int is passed unchanged, with no clamping on the Java side.
        setOpacity(ptr,opacity);
    }

    @Override
    public HColor3B getColor() {
        return getColor(ptr);
    }

    @Override
    public int getOpacity() {
        return getOpacity(ptr);
    }

    @Override
    public void setCascadeOpacityEnabled(boolean enabled) {
        // The color version, setCascadeColorEnabled, is a separate flag with its own native call.
        setCascadeOpacityEnabled(ptr, enabled);
    }

    @Override
    public boolean isCascadeOpacityEnabled() {
        return isCascadeOpacityEnabled(ptr);
    }

    @Override
    public void setCascadeColorEnabled(boolean enabled) {
        setCascadeColorEnabled(ptr, enabled);
    }

    @Override
    public boolean isCascadeColorEnabled() {
        return isCascadeColorEnabled(ptr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        setEnabled(ptr, enabled);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled(ptr);
    }

    @Override
    public boolean isAncestorsEnabled() {
        return isAncestorsEnabled(ptr);
    }

    @Override
    public HBKRectF getBoundingBoxInScreen() {
        return getBoundingBoxInScreen(ptr);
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
    public void setBlendMethod(HNode2D.HBlendMethod blendMethod) {
        // Sends the ordinal of a nested HNode2D enum, so the order of that enum's constants sets
        // the value sent. A null blend method throws NullPointerException.
        setBlendMethod(ptr, blendMethod.ordinal());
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
    public boolean isFlippedX() {
        return isFlippedX(ptr);
    }

    @Override
    public boolean isFlippedY() {
        return isFlippedY(ptr);
    }

    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignoreAnchorPointForPosition) {
        setIgnoreAnchorPointForPosition(ptr,ignoreAnchorPointForPosition);
    }

    @Override
    public boolean isIgnoreAnchorPointForPosition() {
        return isIgnoreAnchorPointForPosition(ptr);
    }

    @Override
    public void setCameraMask(int mask) {
        // The mask int goes across as is; no bits are checked or combined here.
        setCameraMask(ptr, mask);
    }

    @Override
    public int getCameraMask() {
        return getCameraMask(ptr);
    }

    @Override
    public void setLight2DShadowCasterMask(int casterMask) {
        setLight2DShadowCasterMask(ptr,casterMask);
    }

    @Override
    public int getLight2DShadowCasterMask() {
        return getLight2DShadowCasterMask(ptr);
    }

    @Override
    public HBKRectF getBoundingBox() {
        return getBoundingBox(ptr);
    }

    @Override
    public float getLeftBoundary() {
        // Each of the four boundary getters makes its own native call, as do getBoundingBox and
        // getBoundingBoxInScreen.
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
    public void setRelativeLayoutRelativeTo(String relativeTo) {
        // The string, named "name" on the native side, is passed unchanged, including null.
        setRelativeLayoutRelativeTo(ptr, relativeTo);
    }

    @Override
    public String getRelativeLayoutRelativeTo() {
        return getRelativeLayoutRelativeTo(ptr);
    }

    @Override
    public void setRelativeLayoutAlign(HUIRelativeAlign align) {
        // Uses the ordinal rule, so the order of the HUIRelativeAlign constants must match the
        // numbering the native side expects.
        setRelativeLayoutAlign(ptr, align.ordinal());
    }

    @Override
    public HUIRelativeAlign getRelativeLayoutAlign () {
        // A native int outside the HUIRelativeAlign constants throws
        // ArrayIndexOutOfBoundsException.
        return HUIRelativeAlign.values()[getRelativeLayoutAlign(ptr)];
    }

    @Override
    public void loadEffectConfig(String path) {
        // The path string reaches native code unchanged, where its parameter is named config.
        loadEffectConfig(ptr,path);
    }

    @Override
    public void updateCustomParameter(String key, String value) {
        // Both the key and the value are passed as strings, with no parsing on the Java side.
        updateCustomParameter(ptr,key,value);
    }


    /**
     * The only static native method; it has no handle parameter.
     */
    private static native int getEffectCode();

    /**
     * The native methods below mirror the public ones, taking the handle first. Those that return
     * long give back native handles, which the public methods wrap in Java objects.
     */
    private native long clone(long ptr);

    /**
     * Takes this object's handle plus the size, which is why the public create is an instance
     * method.
     */
    private native long create(long ptr, HBKSizeF size);

    private native void enableLifeCircleCallback(long ptr, boolean enabled);

    private native long findNodeByPath(long ptr, String path);

    private native long findNodeByGUID(long ptr, String uniqueID);

    private native void cleanup(long ptr);

    private native HVector2 getPosition(long ptr);

    private native HQuaternion getRotationQuat(long ptr);

    private native float getRotation(long ptr);

    private native float getPositionX(long ptr);

    private native float getPositionY(long ptr);

    private native float getPositionZ(long ptr);

    private native HVector3 getPosition3D(long ptr);

    private native float getRotationSkewX(long ptr);

    private native float getRotationSkewY(long ptr);

    private native float getScale(long ptr);

    private native float getScaleX(long ptr);

    private native float getScaleY(long ptr);

    private native boolean isVisible(long ptr);

    private native void setVisible(long ptr, boolean visible);

    private native HVector2 getAnchorPointInPoints(long ptr);

    private native HVector2 getAnchorPoint(long ptr);

    private native void setAnchorPoint(long ptr, HVector2 anchorPoint);

    private native HBKSizeF getContentSize(long ptr);

    private native void setContentSize(long ptr, HBKSizeF contentSize);

    private native int getNumberOfRunningActions(long ptr);

    private native int getNumberOfRunningActionsByTag(long ptr, int tag);

    private native HVector2 convertToNodeSpace(long ptr, HVector2 worldPoint);

    private native HVector2 convertToWorldSpace(long ptr, HVector2 nodePoint);

    private native boolean addChild(long ptr, long childPtr);

    private native int getChildrenCount(long ptr);

    /**
     * The parameter name aTag does not match what it is given: getChildByIndex passes an index
     * here.
     */
    private native long getChildByIndex(long ptr, int aTag);

    private native long addChildrenWithConfigPackage(long ptr, String configPackage);

    private native void addProtectedChild(long ptr, long childPtr);

    private native boolean appendChildToGroup(long ptr, long childPtr, String childGroupName);

    private native void clearChildrenInGroup(long ptr, String childGroupName);

    private native long getAttachedCamera(long ptr);

    private native long getParent(long ptr);

    private native HMatrix getParentToNodeTransform(long ptr);

    private native HMatrix getNodeToParentTransform(long ptr);

    private native HMatrix getWorldToNodeTransform(long ptr);

    private native HMatrix getNodeToWorldTransform(long ptr);

    private native void setScale(long ptr, float scale);

    private native void setScaleX(long ptr, float scale);

    private native void setScaleY(long ptr, float scale);

    private native void setPosition(long ptr, HVector2 pos);

    private native void setPositionX(long ptr, float x);

    private native void setPositionY(long ptr, float y);

    private native void setPositionZ(long ptr, float z);

    private native void setPosition3D(long ptr, HVector3 pos3d);

    private native void setRotationQuat(long ptr, HQuaternion quat);

    private native void setRotation(long ptr, float rot);

    private native void setRotationSkewX(long ptr, float skew);

    private native void setRotationSkewY(long ptr, float skew);

    private native void setSkewX(long ptr, float skew);

    private native void setSkewY(long ptr, float skew);

    private native float getSkewX(long ptr);

    private native float getSkewY(long ptr);

    private native void setTouchEnabled(long ptr, boolean enable);

    private native boolean isTouchEnabled(long ptr);

    private native void setUpdateBeforeParent(long ptr, boolean enable);

    private native void setAdditionalTransform(long ptr, HMatrix transform);

    private native HVector2 getTouchBeganPosition(long ptr);

    private native HVector2 getTouchMovePosition(long ptr);

    private native HVector2 getTouchEndPosition(long ptr);

    private native void stopAllActionsByTag(long ptr, int tag);

    private native long getActionByTag(long ptr, int tag);

    private native void clearClickEventListener(long ptr);

    private native void clearTouchEventListener(long ptr);

    private native void removeKeyEventsListener(long ptr);

    private native void removeMouseWheelEventsListener(long ptr);

    private native void removeTouchEventsListener(long ptr);

    private native long deattachFromParent(long ptr);

    private native long getCanvas(long ptr);

    private native void runAction(long ptr, long actionPtr);

    private native void stopAction(long ptr, long actionPtr);

    private native void stopActionsByFlags(long ptr, int flags);

    private native void stopActionByTag(long ptr, int tag);

    private native void stopAllActions(long ptr);

    private native void delayDestroy(long ptr);

    private native void setUseCustomSize(long ptr, boolean customSize);

    private native boolean isUseCustomSize(long ptr);

    private native HBKSizeF getCustomSize(long ptr);

    private native void setPositionType(long ptr, int positionType);

    private native int getPositionType(long ptr);

    private native void setSizeType(long ptr, int sizeType);

    private native int getSizeType(long ptr);

    private native HVector2 getPositionPercent(long ptr);

    private native void setPositionPercent(long ptr, HVector2 positionPercent);

    private native HVector2 getSizePercent(long ptr);

    private native void setSizePercent(long ptr, HVector2 sizePercent);

    private native HVector2 getPositionNormalized(long ptr);

    private native void setPositionNormalized(long ptr, HVector2 positionNormalized);

    private native HVector4 getLayoutMargin(long ptr);

    /**
     * The order here must stay top, left, bottom, right to line up with setLayoutMargin's call.
     */
    private native void setLayoutMargin(long ptr, float top, float left, float bottom, float right);

    private native void setLayoutWeight(long ptr, float weight);

    private native float getLayoutWeight(long ptr);

    private native void markLayoutClean(long ptr);

    private native void setLinearLayoutGravity(long ptr, int gravity);

    private native int getLinearLayoutGravity(long ptr);

    private native boolean isLayoutDirty(long ptr);

    private native void invalidLayout(long ptr);

    private native void makeParentLayoutDirty(long ptr);

    private native boolean isMarkDestroyed(long ptr);

    private native void destroyChild(long ptr, long childPtr);

    private native void delayDeattachFromParent(long ptr);

    private native void destroy(long ptr);

    private native String getClassName(long ptr);

    private native void reset(long ptr);

    private native String getName(long ptr);

    private native void setName(long ptr, String name);

    private native void setOrder(long ptr, int order);

    private native int getOrder(long ptr);

    private native void setRenderGroup(long ptr, int groupIndex);

    private native void setAutoBatchLayer(long ptr, int autoBatchLayer);

    private native int getAutoBatchLayer(long ptr);

    private native boolean isPropagateTouchEvents(long ptr);

    private native void setPropagateTouchEvents(long ptr, boolean propagate);

    private native long getUIElementParent(long ptr);

    private native void setBackground(long ptr, long backgroundPtr);

    private native long getBackground(long ptr);

    private native boolean isForceInterceptTouchEvent(long ptr);

    private native void setForceInterceptTouchEvent(long ptr, boolean forceInterceptTouchEvent);

    private native boolean isAncestorsVisible(long ptr);

    private native boolean isVisible2(long ptr);

    private native boolean isHighlighted(long ptr);

    private native void setHighlighted(long ptr, boolean highlighted);

    private native void setColor(long ptr, HColor3B color);

    private native void setOpacity(long ptr, int opacity);

    private native HColor3B getColor(long ptr);

    private native int getOpacity(long ptr);

    private native void setCascadeOpacityEnabled(long ptr, boolean cascadeOpacityEnabled);

    private native boolean isCascadeOpacityEnabled(long ptr);

    private native void setCascadeColorEnabled(long ptr, boolean cascadeColorEnabled);

    private native boolean isCascadeColorEnabled(long ptr);

    private native void setEnabled(long ptr, boolean enabled);

    private native boolean isEnabled(long ptr);

    private native boolean isAncestorsEnabled(long ptr);

    private native HBKRectF getBoundingBoxInScreen(long ptr);

    private native void setBlendMethod(long ptr, int method);

    private native void setFlippedX(long ptr, boolean flippedX);

    private native void setFlippedY(long ptr, boolean flippedY);

    private native boolean isFlippedX(long ptr);

    private native boolean isFlippedY(long ptr);

    private native void setIgnoreAnchorPointForPosition(long ptr, boolean ignoreAnchorPointForPosition);

    private native boolean isIgnoreAnchorPointForPosition(long ptr);

    private native void setCameraMask(long ptr, int mask);

    private native int getCameraMask(long ptr);

    private native void setLight2DShadowCasterMask(long ptr, int casterMask);

    private native int getLight2DShadowCasterMask(long ptr);

    private native HBKRectF getBoundingBox(long ptr);

    private native float getLeftBoundary(long ptr);

    private native float getRightBoundary(long ptr);

    private native float getTopBoundary(long ptr);

    private native float getBottomBoundary(long ptr);

    private native void setRelativeLayoutRelativeTo(long ptr, String name);

    private native String getRelativeLayoutRelativeTo(long ptr);

    private native void setRelativeLayoutAlign(long ptr, int align);

    private native int getRelativeLayoutAlign(long ptr);

    private native void loadEffectConfig(long ptr,String config);

    /**
     * Declared without a ptr parameter, unlike the instance natives around it.
     */
    private native long nativeNew();
    private native void updateCustomParameter(long ptr,String key,String value);

    @Override
    public void activate() {
        // Passes only the handle. Whether the element is active is read back through isActivated,
        // which calls native code again.
        activate(ptr);
    }

    private native void activate(long ptr);

    @Override
    public void clearAllScriptRefIfNeeded() {
        clearAllScriptRefIfNeeded(ptr);
    }

    private native void clearAllScriptRefIfNeeded(long ptr);

    @Override
    public void deactivate() {
        deactivate(ptr);
    }
    private native void deactivate(long ptr);

    @Override
    public boolean isActivated() {
        return isActivated(ptr);
    }
    private native boolean isActivated(long ptr);

    @Override
    public boolean removeChild(HNode child) {
        // A null child is sent as 0, the same as in addChild. The boolean is the native result,
        // returned unchanged.
        return removeChild(ptr,child == null? 0 : child.getNativePtr());
    }
    private native boolean removeChild(long ptr,long childPtr);

    @Override
    public boolean hitTest(HVector2 cursorWorld) {
        // The point is given in world space and passed as an HVector2 object.
        return hitTest(ptr,cursorWorld);
    }
    private native boolean hitTest(long ptr,HVector2 cursorWorld);

    @Override
    public void clearAllChildren() {
        // clearAllChildren and clearAllProtectedChildren call separate native methods, matching
        // the split between addChild and addProtectedChild.
        clearAllChildren(ptr);
    }
    private native void clearAllChildren(long ptr);

    @Override
    public void clearAllProtectedChildren() {
        clearAllProtectedChildren(ptr);
    }
    private native void clearAllProtectedChildren(long ptr);

    @Override
    public void runConfiguredActions() {
        runConfiguredActions(ptr);
    }
    private native void runConfiguredActions(long ptr);

    @Override
    public boolean processTouchBegin(float x, float y,int type) {
        // The type is a raw int rather than an enum, so no ordinal conversion happens. The move
        // and end calls take the same x, y and type.
        return processTouchBegin(ptr,x,y,type);
    }
    private native boolean processTouchBegin(long ptr,float x, float y,int type);

    @Override
    public boolean processTouchMove(float x, float y,int type) {
        return processTouchMove(ptr,x,y,type);
    }
    private native boolean processTouchMove(long ptr,float x, float y,int type);

    @Override
    public boolean processTouchEnd(float x, float y,int type) {
        return processTouchEnd(ptr,x,y,type);
    }
    private native boolean processTouchEnd(long ptr,float x, float y,int type);

    @Override
    public boolean propagateTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement sender, float x, float y) {
        // The event type goes across as its ordinal, and a null sender becomes handle 0. A null
        // event type throws NullPointerException before reaching native code.
        return propagateTouchEvent(ptr,eventType.ordinal(),sender == null? 0 : sender.getNativePtr(),x,y);
    }
    private native boolean propagateTouchEvent(long ptr,int eventType,long uiElementPtr,float x, float y);

    @Override
    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType eventType, HUIElement sender, float x, float y) {
        // Converts its arguments exactly as propagateTouchEvent does, but calls a separate native
        // method.
        return processInterceptTouchEvent(ptr,eventType.ordinal(),sender == null? 0 : sender.getNativePtr(),x,y);
    }
    private native boolean processInterceptTouchEvent(long ptr,int eventType,long uiElementPtr,float x, float y);
}
