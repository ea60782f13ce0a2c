package com.dallevex.torritix;

/**
 * Java handle over a native slider element. Every public method forwards the inherited ptr to a
 * private native overload of the same name, and no slider state is kept on the Java side. Values
 * read back therefore always come from the native object, not from a Java cache.
 */
public class HUISlider extends HUIElement {

    /**
     * Slider notifications: a value change, and the ball being pressed, released or cancelled.
     * Nothing in this file converts these constants to or from ints.
     */
    public enum HUISliderEventType {
        HUISLIDER_EVENTTYPE_VALUE_CHANGED,
        HUISLIDER_EVENTTYPE_VALUE_SLIDERBALL_DOWN,
        HUISLIDER_EVENTTYPE_VALUE_SLIDERBALL_UP,
        HUISLIDER_EVENTTYPE_VALUE_SLIDERBALL_CANCEL
    }

    /**
     * Only hands the native handle to the superclass. No zero check is made here, so a zero handle
     * is accepted and passed on to every later native call.
     */
    public HUISlider(long ptr)
    {
        super(ptr);
    }

    /**
     * Each private native overload takes the handle as its first argument. The public overload
     * without it resolves to this one by arity, so keep the two parameter lists apart when adding
     * methods.
     */
    private native void setValueRange(long ptr, int minValue, int maxValue);
    /**
     * The int goes to native unchanged. Whether it is clamped to the range set through
     * setValueRange is decided there, not here.
     */
    private native void setValue(long ptr, int value);
    /**
     * The three paths share one type, so a call with them swapped still compiles. It just assigns
     * the wrong image to each ball state.
     */
    private native void setSliderBallImages(long ptr, String normalImagePath, String pressedImagePath, String disabledImagePath);
    private native String getSliderBallNormalImagePath(long ptr);
    private native String getSliderBallPressedImagePath(long ptr);
    private native String getSliderBallDisableImagePath(long ptr);
    private native void setSliderBallScale(long ptr, float ballScale);
    private native float getSliderBallScale(long ptr);
    private native void setBarImage(long ptr, String barImagePath);
    private native String getBarImagePath(long ptr);
    private native void setProgressBarImage(long ptr, String progressBarImagePath);
    private native String getProgressBarImage(long ptr);
    /**
     * Static and without a handle: the code belongs to the class, not to one slider instance.
     */
    private static native int getEffectCode();
    /**
     * The rect object is handed to native as is. Null is not mapped to anything on this side.
     */
    private native void setCapInsets(long ptr, HBKRectF capInsets);
    private native HBKRectF getCapInsets(long ptr);
    private native int getMaxValue(long ptr);
    private native int getMinValue(long ptr);
    private native int getValue(long ptr);

    /**
     * No check that minValue <= maxValue is made before the native call. Any ordering rule, and
     * what happens to the current value when the range changes, lives in native code.
     */
    public void setValueRange(int minValue, int maxValue)
    {
        this.setValueRange(ptr, minValue, maxValue);
    }

    /**
     * Forwarded unchanged. A value outside the current range reaches native as given.
     */
    public void setValue(int value)
    {
        this.setValue(ptr, value);
    }

    /**
     * Argument order is normal, pressed, disabled, matching the three getters below.
     */
    public void setSliderBallImages(String normalImagePath, String pressedImagePath, String disabledImagePath)
    {
        this.setSliderBallImages(ptr, normalImagePath, pressedImagePath, disabledImagePath);
    }

    public String getSliderBallNormalImagePath()
    {
        return this.getSliderBallNormalImagePath(ptr);
    }

    public String getSliderBallPressedImagePath()
    {
        return this.getSliderBallPressedImagePath(ptr);
    }

    /**
     * Reads the third path passed to setSliderBallImages, despite the shorter "Disable" spelling
     * in the name.
     */
    public String getSliderBallDisableImagePath()
    {
        return this.getSliderBallDisableImagePath(ptr);
    }

    /**
     * The scale is a float handed straight to native, and zero or negative values are not filtered
     * here.
     */
    public void setSliderBallScale(float ballScale)
    {
        this.setSliderBallScale(ptr, ballScale);
    }

    public float getSliderBallScale()
    {
        return this.getSliderBallScale(ptr);
    }

    public void setBarImage(String barImagePath)
    {
        this.setBarImage(ptr, barImagePath);
    }

    public String getBarImagePath()
    {
        return this.getBarImagePath(ptr);
    }

    /**
     * Pairs with getProgressBarImage below, which reads the path back from native.
     */
    public void setProgressBarImage(String progressBarImagePath)
    {
        this.setProgressBarImage(ptr, progressBarImagePath);
    }

    public String getProgressBarImage()
    {
        return this.getProgressBarImage(ptr);
    }

    /**
     * Lets callers get the effect code without holding an instance or a native handle.
     */
    public static int effectCode()
    {
        return getEffectCode();
    }

    /**
     * The insets object is passed through without copying on this side, so later edits to it on
     * the Java side are not sent to native unless this is called again.
     */
    public void setCapInsets(HBKRectF capInsets)
    {
        this.setCapInsets(ptr, capInsets);
    }

    public HBKRectF getCapInsets()
    {
        return this.getCapInsets(ptr);
    }

    public int getMaxValue()
    {
        return this.getMaxValue(ptr);
    }

    public int getMinValue()
    {
        return this.getMinValue(ptr);
    }

    public int getValue()
    {
        return this.getValue(ptr);
    }

    /**
     * Allocates a new native slider and returns its handle. Nothing here stores that handle into
     * this instance.
     */
    private native long nativeNew();

    @Override
    public long newObject()
    {
        return nativeNew();
    }

    /**
     * Returns the handle of a native copy of the element at ptr. The public clone() wraps it.
     */
    private native long clone(long ptr);

    /**
     * Returns a handle built from the element at ptr. The public create() wraps it as an
     * HUISlider.
     */
    private native long create(long ptr);

    /**
     * Add child element
     * @param child The element that will be added to the parent.
     */
    private native boolean addChild(long ptr, long child);

    /**
     * Add child element
     * @param child The element that will be added to the parent.
     */
    @Override
    public boolean addChild(HNode child)
    {
        // A null child is sent as handle 0L instead of throwing on the Java side. What native does
        // with 0 is decided there.
        return this.addChild(ptr, (child == null ? 0L : child.getNativePtr()));
    }

    /**
     * Add child node with the same config file.
     * @param configFile child node's config file.
     * @return Native pointer of the added node.
     */
    private native long addChildrenWithConfigPackage(long ptr, String configFile);

    /**
     * Add child node with the same config file.
     * @param configFile child node's config file.
     * @return The added node.
     */
    @Override
    public HNode addChildrenWithConfigPackage(String configFile)
    {
        // The returned handle is wrapped without a zero check, so a non-null HNode comes back even
        // if native returned 0. Each call makes a new wrapper, so comparing two results with == is
        // false even for the same native node.
        return new HNode(addChildrenWithConfigPackage(ptr, configFile));
    }

    /**
     * Add a protected child. After the call to destroy, the child will still exist.
     * It can be removed by the call to {@link HUISlider#clearAllProtectedChildren()}.
     * @param child protected child Node
     */
    private native void addProtectedChild(long ptr, long child);

    /**
     * Add a protected child. After the call to destroy, the child will still exist.
     * It can be removed by the call to {@link HUISlider#clearAllProtectedChildren()}.
     * @param child protected child Node
     */
    @Override
    public void addProtectedChild(HNode child)
    {
        // Null is mapped to 0L, the same way as in addChild.
        this.addProtectedChild(ptr, (child == null ? 0L : child.getNativePtr()));
    }

    /**
     * Append a child to the named group.
     * @param child child Node
     * @param group group name
     */
    private native boolean appendChildToGroup(long ptr, long child, String group);

    /**
     * Append a child to the named group.
     * @param child child Node
     * @param group group name
     */
    @Override
    public boolean appendChildToGroup(HNode child, String group)
    {
        // Null child becomes 0L. The group string is passed as is, and null is not mapped.
        return this.appendChildToGroup(ptr, (child == null ? 0L : child.getNativePtr()), group);
    }

    /**
     * Active children's callbacks
     */
    private native void activate(long ptr);

    /**
     * Active children's callbacks
     */
    @Override
    public void activate()
    {
        // Native switches children's callbacks back on. No Java state tracks the activated flag;
        // use isActivated to read it.
        this.activate(ptr);
    }

    /**
     * Deactive children's callbacks, the callbacks here means, including input listener, actions.
     */
    private native void deactivate(long ptr);

    /**
     * Deactive children's callbacks, the callbacks here means, including input listener, actions.
     */
    @Override
    public void deactivate()
    {
        // Per the doc above, this covers input listeners and actions. It only forwards and keeps
        // no flag of its own.
        this.deactivate(ptr);
    }

    /**
     * Make this element's parent's layout dirty.
     */
    private native void makeParentLayoutDirty(long ptr);

    /**
     * Make this element's parent's layout dirty.
     */
    @Override
    public void makeParentLayoutDirty()
    {
        this.makeParentLayoutDirty(ptr);
    }

    /**
     * Delayed destroy.
     */
    private native void delayDestroy(long ptr);

    /**
     * Delayed destroy.
     */
    @Override
    public void delayDestroy()
    {
        // Only marks the native element for later destruction. This Java wrapper and its ptr stay
        // as they are afterwards.
        this.delayDestroy(ptr);
    }

    /**
     * Destory this for real.
     */
    private native void destroy(long ptr);

    /**
     * Destory this for real.
     */
    @Override
    public void destroy()
    {
        // After this the Java object still holds the same ptr, because nothing here clears it.
        // Later calls through this wrapper reach native with that handle.
        this.destroy(ptr);
    }

    /**
     * Removed the element from it's parent
     *
     * @return the deattached element
     */
    private native long deattachFromParent(long ptr);

    @Override
    public HNode deattachFromParent() {
        // Wraps the detached element's handle as a plain HNode, whatever its native type. No zero
        // check is made.
        return new HNode(deattachFromParent(ptr));
    }

    /**
     * Mark this element to be deattached from parent.
     */
    private native void delayDeattachFromParent(long ptr);

    /**
     * Mark this element to be deattached from parent.
     */
    @Override
    public void delayDeattachFromParent()
    {
        // Deferred counterpart of deattachFromParent; it returns nothing because the detach has
        // not happened yet.
        this.delayDeattachFromParent(ptr);
    }

    /**
     * Destroy the child
     * @param child
     */
    private native void destroyChild(long ptr, long child);

    /**
     * Destroy the child
     * @param child
     */
    @Override
    public void destroyChild(HNode child)
    {
        // A null child is sent as 0L.
        this.destroyChild(ptr, (child == null ? 0L : child.getNativePtr()));
    }

    /**
     * Remove the child
     * @param child
     */
    private native boolean removeChild(long ptr, long child);

    /**
     * Remove the child
     * @param child
     */
    @Override
    public boolean removeChild(HNode child)
    {
        // A null child is sent as 0L. The boolean result comes straight from native.
        return this.removeChild(ptr, (child == null ? 0L : child.getNativePtr()));
    }

    /**
     * Clear all the children, including protected ones.
     */
    private native void clearAllChildren(long ptr);

    /**
     * Clear all the children, including protected ones.
     */
    @Override
    public void clearAllChildren()
    {
        // Per the doc above, this includes protected children, unlike clearAllProtectedChildren,
        // which clears only those.
        this.clearAllChildren(ptr);
    }

    /**
     * Clear all the protected ones.
     */
    private native void clearAllProtectedChildren(long ptr);

    /**
     * Clear all the protected ones.
     */
    @Override
    public void clearAllProtectedChildren()
    {
        this.clearAllProtectedChildren(ptr);
    }

    /**
     * Destroy all children under the particular group.
     * @param group
     */
    private native void clearChildrenInGroup(long ptr, String group);

    /**
     * Destroy all children under the particular group.
     * @param group
     */
    @Override
    public void clearChildrenInGroup(String group)
    {
        // The group name is forwarded unchanged, and null is not mapped.
        this.clearChildrenInGroup(ptr, group);
    }

    /**
     * Get this element's parent element.
     */
    private native long getUIElementParent(long ptr);

    /**
     * Get this element's parent element.
     */
    @Override
    public HUIElement getUIElementParent()
    {
        // Always wraps as HUIElement, even if the native parent is a more specific element. No
        // zero check is made for an element without a parent.
        return new HUIElement(getUIElementParent(ptr));
    }

    /**
     * Clients should take care of the reference count themselves.
     *
     *  Get this element's level's HCamera.
     */
    private native long getAttachedCamera(long ptr);

    /**
     *  Clients should take care of the reference count themselves.
     *
     *  Get this element's level's HCamera.
     */
    @Override
    public HCamera getAttachedCamera()
    {
        // A new HCamera wrapper is made on every call. Per the doc above, reference counting of
        // the native camera is left to the caller.
        return new HCamera(getAttachedCamera(ptr));
    }

    /**
     * Get this element's canvas.
     */
    private native long getCanvas(long ptr);

    /**
     * Get this element's canvas.
     */
    @Override
    public HCanvas getCanvas()
    {
        // A new HCanvas wrapper is made on each call, with no zero check on the handle.
        return new HCanvas(getCanvas(ptr));
    }

    /**
     * Looks up a node by GUID string on the native side.
     */
    private native long findNodeByGUID(long ptr, String guid);

    @Override
    public HNode findNodeByGUID(String guid)
    {
        // A failed lookup is not turned into null here: whatever handle native returns is wrapped
        // in a new HNode.
        return new HNode(findNodeByGUID(ptr, guid));
    }

    private native long findNodeByPath(long ptr, String path);

    @Override
    public HNode findNodeByPath(String path)
    {
        // Same wrapping rule as findNodeByGUID: no zero check, and a new HNode each call.
        return new HNode(findNodeByPath(ptr, path));
    }

    /**
     * Get this element's children in constant order.
     * @param index The index of the child in this element.
     * @return The child at the given index.
     */
    private native long getChildByIndex(long ptr, int index);

    /**
     * Get this element's children in constant order.
     * @param index The index of the child in this element.
     * @return The child at the given index.
     */
    @Override
    public HNode getChildByIndex(int index)
    {
        // The index goes to native unchecked. Bounds against getChildrenCount() are the caller's
        // or native's concern, and the handle is wrapped without a zero check.
        return new HNode(getChildByIndex(ptr, index));
    }

    /**
     * Get this element's children count.
     */
    private native int getChildrenCount(long ptr);

    /**
     * Get this element's children count.
     */
    @Override
    public int getChildrenCount()
    {
        // Read from native on every call, so it reflects adds and removes made anywhere.
        return this.getChildrenCount(ptr);
    }

    /**
     * Clear all the input event listeners.
     */
    private native void clearEventListeners(long ptr);

    /**
     * Clear all the input event listeners.
     */
    public void clearEventListeners()
    {
        // Clears every input listener at once. The calls below clear or remove one kind each.
        this.clearEventListeners(ptr);
    }

    /**
     * Clear previously set click listener( in CPP Layer).
     */
    private native void clearClickEventListener(long ptr);

    /**
     * Clear previously set click listener( in CPP Layer).
     */
    @Override
    public void clearClickEventListener()
    {
        this.clearClickEventListener(ptr);
    }

    /**
     * Clear previously set touch listener( in CPP Layer).
     */
    private native void clearTouchEventListener(long ptr);

    /**
     * Clear previously set touch listener( in CPP Layer).
     */
    @Override
    public void clearTouchEventListener()
    {
        // Clears the single touch listener set on the native side. removeTouchEventsListener below
        // removes all added ones.
        this.clearTouchEventListener(ptr);
    }

    /**
     * Remove previously added touch listener, aka remove all touch listeners.
     */
    private native void removeTouchEventsListener(long ptr);

    /**
     * Remove previously added touch listener, aka remove all touch listeners.
     */
    @Override
    public void removeTouchEventsListener()
    {
        this.removeTouchEventsListener(ptr);
    }

    /**
     * Remove all previously added mouse wheel listeners.
     */
    private native void removeMouseWheelEventsListener(long ptr);

    /**
     * Remove all previously added mouse wheel listeners.
     */
    @Override
    public void removeMouseWheelEventsListener()
    {
        this.removeMouseWheelEventsListener(ptr);
    }

    /**
     * Remove all the previously added key event listeners.
     */
    private native void removeKeyEventsListener(long ptr);

    /**
     * Remove all the previously added key event listeners.
     */
    @Override
    public void removeKeyEventsListener()
    {
        this.removeKeyEventsListener(ptr);
    }

    /**
     *  Returns the baseline (actually y-origin) for this element. The return value
     *  is relative to the element's bottom-left corner.
     *
     * @return Baseline (absolute y-origin) of this element.
     */
    private native float getBottomBoundary(long ptr);

    /**
     *  Returns the baseline (actually y-origin) for this element. The return value
     *  is relative to the element's bottom-left corner.
     *
     * @return Baseline (absolute y-origin) of this element.
     */
    @Override
    public float getBottomBoundary()
    {
        return this.getBottomBoundary(ptr);
    }

    /**
     * Returns the topline ( actually y-end point ) for this element. The return
     * value is relative to the element's bottom-left corner.
     *
     * @return topline ( y-end point ) of this element.
     */
    private native float getTopBoundary(long ptr);

    /**
     * Returns the topline ( actually y-end point ) for this element. The return
     * value is relative to the element's bottom-left corner.
     *
     * @return topline ( y-end point ) of this element.
     */
    @Override
    public float getTopBoundary()
    {
        return this.getTopBoundary(ptr);
    }

    /**
     * Returns the left boundary for this element. The return value is relative
     * with the element's bottom-left corner.
     *
     * @return left boundary ( x-axis) of this element.
     */
    private native float getLeftBoundary(long ptr);

    /**
     * Returns the left boundary for this element. The return value is relative
     * with the element's bottom-left corner.
     *
     * @return left boundary ( x-axis) of this element.
     */
    @Override
    public float getLeftBoundary()
    {
        return this.getLeftBoundary(ptr);
    }

    /**
     * Returns the right boundary for this element. The return value is relative
     * with the element's bottom-left corner.
     */
    private native float getRightBoundary(long ptr);

    /**
     * Returns the right boundary for this element. The return value is relative
     * with the element's bottom-left corner.
     */
    @Override
    public float getRightBoundary()
    {
        return this.getRightBoundary(ptr);
    }

    /**
     * Update the position of this element.
     */
    private native void setPosition(long ptr, HVector2 position);

    /**
     * Update the position of this element.
     */
    @Override
    public void setPosition(HVector2 position)
    {
        this.setPosition(ptr, position);
    }

    /**
     * Update the position of this node in 3D space.
     */
    private native void setPosition3D(long ptr, HVector3 position);

    /**
     * Update the position of this node in 3D space.
     */
    @Override
    public void setPosition3D(HVector3 position)
    {
        this.setPosition3D(ptr, position);
    }

    /**
     * Update X-coordinate of this element.
     *
     * @param positionX
     */
    private native void setPositionX(long ptr, float positionX);

    /**
     * Update X-coordinate of this element.
     *
     * @param positionX
     */
    @Override
    public void setPositionX(float positionX)
    {
        this.setPositionX(ptr, positionX);
    }

    /**
     * Update Y-coordinate of this element.
     *
     * @param positionY
     */
    private native void setPositionY(long ptr, float positionY);

    /**
     * Update Y-coordinate of this element.
     *
     * @param positionY
     */
    @Override
    public void setPositionY(float positionY)
    {
        this.setPositionY(ptr, positionY);
    }

    /**
     * Update Z-coordinate of this element.
     *
     * @param positionZ
     */
    private native void setPositionZ(long ptr, float positionZ);

    /**
     * Update Z-coordinate of this element.
     *
     * @param positionZ
     */
    @Override
    public void setPositionZ(float positionZ)
    {
        this.setPositionZ(ptr, positionZ);
    }

    /**
     * Retrive X-coordinate of this element.
     *
     * @return X-coordinate of this element.
     */
    private native float getPositionX(long ptr);

    /**
     * Retrive X-coordinate of this element.
     *
     * @return X-coordinate of this element.
     */
    @Override
    public float getPositionX()
    {
        return this.getPositionX(ptr);
    }

    /**
     * Retrive Y-coordinate of this element.
     *
     * @return Y-coordinate of this element.
     */
    private native float getPositionY(long ptr);

    /**
     * Retrive Y-coordinate of this element.
     *
     * @return Y-coordinate of this element.
     */
    @Override
    public float getPositionY()
    {
        return this.getPositionY(ptr);
    }

    /**
     * Retrive Z-coordinate for this element.
     *
     * @return Z-coordinate of this element.
     */
    private native float getPositionZ(long ptr);

    /**
     * Retrive Z-coordinate for this element.
     *
     * @return Z-coordinate for this element.
     */
    @Override
    public float getPositionZ()
    {
        return this.getPositionZ(ptr);
    }

    /**
     * The position of this element in 3D space.
     */
    private native HVector3 getPosition3D(long ptr);

    /**
     * The position of this element in 3D space.
     */
    @Override
    public HVector3 getPosition3D()
    {
        return this.getPosition3D(ptr);
    }

    /**
     * The relative-to-boundingbox position for this element's bottom-left.
     *
     * @return The position value of this element.
     */
    private native HVector2 getPositionNormalized(long ptr);

    /**
     * The relative-to-boundingbox position for this element's bottom-left.
     *
     * @return The position value of this element.
     */
    @Override
    public HVector2 getPositionNormalized()
    {
        return this.getPositionNormalized(ptr);
    }

    /**
     * Set the relative normalized position for this element.
     * @param position The relative-to-boundingbox position of this
     *                    element. Range of normalized position's each axis is (0-1).
     */
    private native void setPositionNormalized(long ptr, HVector2 position);

    /**
     * Set the relative normalized position for this element.
     * @param position The relative-to-boundingbox position of this
     *                    element. Range of normalized position's each axis is (0-1).
     */
    @Override
    public void setPositionNormalized(HVector2 position)
    {
        this.setPositionNormalized(ptr, position);
    }

    /**
     * Set the position type of this element, the position of this element will change
     * relative to it's parent element when the layout size of it's parent element changes.
     *
     * @param positionType [in] PositionType's ordinal.
     */
    private native void setPositionType(long ptr, int positionType);

    /**
     * Set the position type of this element, the position of this element will change
     * relative to it's parent element when the layout size of it's parent element changes.
     *
     * @param positionType [in] PositionType's value.
     */
    @Override
    public void setPositionType(HUIPositionType positionType)
    {
        // Sends the enum's ordinal, so native and Java must list the constants in the same order.
        // Reordering or inserting a constant changes the number native sees. A null argument
        // throws NullPointerException before reaching native.
        this.setPositionType(ptr, positionType.ordinal());
    }

    /**
     *
     * The position type of this element, the position of this element will change
     * relative to it's parent element when the layout size of it's parent element changes.
     *
     * @return The position type's value of this element.
     */
    private native int getPositionType(long ptr);

    /**
     * Get the position type of this element. the position of this element will change
     * relative to it's parent element when the layout size of it's parent element changes.
     *
     * @return The position type of this element.
     */
    @Override
    public HUIPositionType getPositionType()
    {
        // Maps native's int back by position in values(). A number outside 0..length-1 throws
        // ArrayIndexOutOfBoundsException. values() also returns a new array on every call.
        return HUIPositionType.values()[this.getPositionType(ptr)];
    }

    /**
     * Set the position percent of this element. This method take effect only
     * when this element's parent element is a LAYOUT element  and the position
     * type of the node is POSITION_TYPE_RELATIVE.
     */
    private native void setPositionPercent(long ptr, HVector2 positionPercent);

    /**
     * Set the position percent of this element. This method take effect only
     * when this element's parent element is a LAYOUT element  and the position
     * type of the node is POSITION_TYPE_RELATIVE.
     */
    @Override
    public void setPositionPercent(HVector2 positionPercent)
    {
        // Per the doc above, this only takes effect under a layout parent with relative position
        // type. The call itself succeeds either way.
        this.setPositionPercent(ptr, positionPercent);
    }

    /**
     * Get the position percent of an element, return value is the percent of the position in
     * parent node's and it's relative to the parent node's boundingbox. The position
     * value should times the parent's layout size to get the render
     * position of this element.
     *
     * @return The position percent of the element.
     */
    private native HVector2 getPositionPercent(long ptr);

    /**
     * Get the position percent of an element, return value is the percent of the position in
     * parent node's and it's relative to the parent node's boundingbox. The position
     * value should times the parent's layout size to get the render
     * position of this element.
     *
     * @return The position percent of the element.
     */
    @Override
    public HVector2 getPositionPercent()
    {
        return this.getPositionPercent(ptr);
    }

    /**
     * Return the rotation clock-wise of this element.
     *
     * @return The rotation degree for this element.
     */
    private native float getRotation(long ptr);

    /**
     * Return the rotation clock-wise of this element.
     *
     * @return The rotation degree for this element.
     */
    @Override
    public float getRotation()
    {
        return this.getRotation(ptr);
    }

    /**
     * Rotation of this element is POSITIVE for clock-wise. Negative for anti-clock-wise.
     *
     * @param rotation Rotation in degrees.
     */
    private native void setRotation(long ptr, float rotation);

    /**
     * Rotation of this element is POSITIVE for clock-wise. Negative for anti-clock-wise.
     *
     * @param rotation Rotation in degrees.
     */
    @Override
    public void setRotation(float rotation)
    {
        this.setRotation(ptr, rotation);
    }

    /**
     * Rotation as HQuaternion of this element.
     *
     * @param rotation Rotation as a quaternion.
     */
    private native void setRotationQuat(long ptr, HQuaternion rotation);

    /**
     * Rotation as HQuaternion of this element.
     *
     * @param rotation Rotation as a quaternion.
     */
    @Override
    public void setRotationQuat(HQuaternion rotation)
    {
        this.setRotationQuat(ptr, rotation);
    }

    /**
     * Rotation as HQuaternion of this element.
     *
     * @return Rotation as HQuaternion of this element.
     */
    private native HQuaternion getRotationQuat(long ptr);

    /**
     * Rotation as HQuaternion of this element.
     *
     * @return Rotation as HQuaternion of this element.
     */
    @Override
    public HQuaternion getRotationQuat()
    {
        return this.getRotationQuat(ptr);
    }

    /**
     * Angle of this element skews with angle in degrees along the X axis.
     *
     * @param skewX Angle of this element skews with angle in degrees along the X-axis.
     */
    private native void setRotationSkewX(long ptr, float skewX);

    /**
     * Angle of this element skews with angle in degrees along the X axis.
     *
     * @param skewX Angle of this element skews with angle in degrees along the X-axis.
     */
    @Override
    public void setRotationSkewX(float skewX)
    {
        this.setRotationSkewX(ptr, skewX);
    }

    /**
     * Angle of this element skews with angle in degrees along the Y axis.
     *
     * @param skewY Angle of this element skews with angle in degrees along the Y-axis.
     */
    private native void setRotationSkewY(long ptr, float skewY);

    /**
     * Angle of this element skews with angle in degrees along the Y axis.
     *
     * @param skewY Angle of this element skews with angle in degrees along the Y-axis.
     */
    @Override
    public void setRotationSkewY(float skewY)
    {
        this.setRotationSkewY(ptr, skewY);
    }

    /**
     * Rotation skew on the X axis.
     */
    private native float getRotationSkewX(long ptr);

    /**
     * Rotation skew on the X axis.
     */
    @Override
    public float getRotationSkewX()
    {
        return this.getRotationSkewX(ptr);
    }

    /**
     * Rotation skew on the Y axis.
     */
    private native float getRotationSkewY(long ptr);

    /**
     * Rotation skew on the Y axis.
     */
    @Override
    public float getRotationSkewY()
    {
        return this.getRotationSkewY(ptr);
    }

    /**
     * Scale factor on X-Axis.
     *
     * @return The scale factor on X-Axis.
     */
    private native float getScaleX(long ptr);

    /**
     * Scale factor on X-Axis.
     *
     * @return The scale factor on X-Axis.
     */
    @Override
    public float getScaleX()
    {
        return this.getScaleX(ptr);
    }

    /**
     * Scale factor on Y-Axis.
     *
     * @return The scale factor on Y-Axis.
     */
    private native float getScaleY(long ptr);

    /**
     * Scale factor on Y-Axis.
     *
     * @return The scale factor on Y-Axis.
     */
    @Override
    public float getScaleY()
    {
        return this.getScaleY(ptr);
    }

    /**
     * ScaleX, ScaleY share the same scale factor.
     *
     * @return The Scale factor.
     */
    private native float getScale(long ptr);

    /**
     * ScaleX, ScaleY share the same scale factor.
     *
     * @return The Scale factor.
     */
    @Override
    public float getScale()
    {
        return this.getScale(ptr);
    }

    /**
     * Changes the scale factor on X axis of this node.
     *
     * @param scaleX      The scale factor on X axis.
     */
    private native void setScaleX(long ptr, float scaleX);

    /**
     * Changes the scale factor on X axis of this node.
     *
     * @param scaleX      The scale factor on X axis.
     */
    @Override
    public void setScaleX(float scaleX)
    {
        this.setScaleX(ptr, scaleX);
    }

    /**
     * Changes the scale factor on Y axis of this node.
     *
     * @param scaleY      The scale factor on Y axis.
     */
    private native void setScaleY(long ptr, float scaleY);

    /**
     * Changes the scale factor on Y axis of this node.
     *
     * @param scaleY      The scale factor on Y axis.
     */
    @Override
    public void setScaleY(float scaleY)
    {
        this.setScaleY(ptr, scaleY);
    }

    /**
     * Changes both X and Y scale factor of this node.
     *
     * @param scale Scale factor for both X and Y axis.
     */
    private native void setScale(long ptr, float scale);

    /**
     * Changes both X and Y scale factor of this node.
     *
     * @param scale Scale factor for both X and Y axis.
     */
    @Override
    public void setScale(float scale)
    {
        this.setScale(ptr, scale);
    }

    /**
     * Skew degress for X axis.
     *
     * @param skewX Skew degress for X axis.
     */
    private native void setSkewX(long ptr, float skewX);

    /**
     * Skew degress for X axis.
     *
     * @param skewX Skew degress for X axis.
     */
    @Override
    public void setSkewX(float skewX)
    {
        this.setSkewX(ptr, skewX);
    }

    /**
     * Skew degress for Y axis.
     *
     * @param skewY Skew degress for Y axis.
     */
    private native void setSkewY(long ptr, float skewY);

    /**
     * Skew degress for Y axis.
     *
     * @param skewY Skew degress for Y axis.
     */
    @Override
    public void setSkewY(float skewY)
    {
        this.setSkewY(ptr, skewY);
    }

    /**
     * The skew degrees for X axis.
     *
     * @return The skew degress of this element for X axis.
     */
    private native float getSkewX(long ptr);

    /**
     * The skew degrees for X axis.
     *
     * @return The skew degress of this element for X axis.
     */
    @Override
    public float getSkewX()
    {
        return this.getSkewX(ptr);
    }

    /**
     * The skew degrees for Y axis.
     *
     * @return The skew degress of this element for Y axis.
     */
    private native float getSkewY(long ptr);

    /**
     * The skew degrees for Y axis.
     *
     * @return The skew degress of this element for Y axis.
     */
    @Override
    public float getSkewY()
    {
        return this.getSkewY(ptr);
    }

    /**
     * Position of the element.
     *
     * @return The local position of this element.
     */
    private native HVector2 getPosition(long ptr);

    /**
     * Position of the element.
     *
     * @return The local position of this element.
     */
    @Override
    public HVector2 getPosition()
    {
        return this.getPosition(ptr);
    }

    /**
     * Convert a point from node space to world space.
     * @param worldPoint node axis' position
     * @return world axis' position
     */
    private native HVector2 convertToWorldSpace(long ptr, HVector2 worldPoint);

    /**
     * Convert a point from node space to world space.
     * @param worldPoint node axis' position
     * @return world axis' position
     */
    @Override
    public HVector2 convertToWorldSpace(HVector2 worldPoint)
    {
        return this.convertToWorldSpace(ptr, worldPoint);
    }

    /**
     * Convert a point from world space to node space.
     * @param nodePoint The world axis' position.
     * @return The position in node space.
     */
    private native HVector2 convertToNodeSpace(long ptr, HVector2 nodePoint);

    /**
     * Convert a point from world space to node space.
     * @param nodePoint world axis' position
     * @return node axis' position
     */
    @Override
    public HVector2 convertToNodeSpace(HVector2 nodePoint)
    {
        return this.convertToNodeSpace(ptr, nodePoint);
    }

    /**
     * Opacity: conforms to the HColor4B design
     *
     * @param opcity The opacity of the seml from range [0, 255].
     */
    private native void setOpacity(long ptr, int opcity);

    /**
     * Opacity: conforms to the HColor4B design
     *
     * @param opcity The opacity of the seml from range [0, 255].
     */
    @Override
    public void setOpacity(int opcity)
    {
        // Per the doc above the range is 0..255, but the int is forwarded without any range check
        // here.
        this.setOpacity(ptr, opcity);
    }

    /**
     * Return this element's Opacity
     */
    private native int getOpacity(long ptr);

    /**
     * Return this element's Opacity
     */
    @Override
    public int getOpacity()
    {
        return this.getOpacity(ptr);
    }

    /**
     * Return whether this element has cascade opacity enabled or disabled.
     *
     * @return Element's opacity sync state.
     */
    private native boolean isCascadeOpacityEnabled(long ptr);

    /**
     * Return whether this element has cascade opacity enabled or disabled.
     *
     * @return Element's opacity sync state.
     */
    @Override
    public boolean isCascadeOpacityEnabled()
    {
        return this.isCascadeOpacityEnabled(ptr);
    }

    /**
     *  Enable or disable cascade opacity, if cascade enabled, child nodes' opacity will be the parent Node opacity multiplied by it's own opacity.
     *
     * @param cascadeOpacityEnabled true to enable, false to disable.
     */
    private native void setCascadeOpacityEnabled(long ptr, boolean cascadeOpacityEnabled);

    /**
     *  Enable or disable cascade opacity, if cascade enabled, child nodes' opacity will be the parent Node opacity multiplied by it's own opacity.
     *
     * @param cascadeOpacityEnabled true to enable, false to disable.
     */
    @Override
    public void setCascadeOpacityEnabled(boolean cascadeOpacityEnabled)
    {
        this.setCascadeOpacityEnabled(ptr, cascadeOpacityEnabled);
    }

    /**
     * Return whether this element's color value will be affected by its parent's
     * color setting.
     *
     * @return Whether this element's color value will be affected.
     */
    private native boolean isCascadeColorEnabled(long ptr);

    /**
     * Return whether this element's color value will be affected by its parent's
     * color setting.
     *
     * @return Whether this element's color value will be affected.
     */
    @Override
    public boolean isCascadeColorEnabled()
    {
        return this.isCascadeColorEnabled(ptr);
    }

    /**
     * Enable or disable cascade color value changed of this element.
     *
     * @param cascadeColorEnabled True to enable cascade color changed, false to disable it.
     */
    private native void setCascadeColorEnabled(long ptr, boolean cascadeColorEnabled);

    /**
     * Enable or disable cascade color value changed of this element.
     *
     * @param cascadeColorEnabled True to enable cascade color changed, false to disable it.
     */
    @Override
    public void setCascadeColorEnabled(boolean cascadeColorEnabled)
    {
        this.setCascadeColorEnabled(ptr, cascadeColorEnabled);
    }

    /**
     * Retrive the order value of the element.
     *
     * @return The render order of this element.
     */
    private native int getOrder(long ptr);

    /**
     * Retrive the order value of the element.
     *
     * @return The render order of this element.
     */
    @Override
    public int getOrder()
    {
        return this.getOrder(ptr);
    }

    /**
     * Assign an order value to this element , the greater the order value, the later this element will be render.
     *
     * @param order The orderof this element.
     */
    private native void setOrder(long ptr, int order);

    /**
     * Assign an order value to this element , the greater the order value, the later this element will be render.
     *
     * @param order The orderof this element.
     */
    @Override
    public void setOrder(int order)
    {
        this.setOrder(ptr, order);
    }

    /**
     * Set whether this element is visible.
     *
     * @param visible Pass false to hide the element.
     */
    private native void setVisible(long ptr, boolean visible);

    /**
     * Set whether this element is visible.
     *
     * @param visible Pass false to hide the element.
     */
    @Override
    public void setVisible(boolean visible)
    {
        this.setVisible(ptr, visible);
    }

    /**
     * Whether the node and all his ancestors are visible.
     *
     * @return Whether the node and all his ancestors are visible
     */
    private native boolean isAncestorsVisible(long ptr);

    /**
     * Whether the node and all his ancestors are visible.
     *
     * @return Whether the node and all his ancestors are visible
     */
    @Override
    public boolean isAncestorsVisible()
    {
        return this.isAncestorsVisible(ptr);
    }

    /**
     * Determines if the element is visible.
     * see setVisible(bool)
     *
     * @return true if the element is visible, false if the element is hidden.
     */
    private native boolean isVisible(long ptr);

    /**
     * Determines if the element is visible.
     * see setVisible(bool)
     *
     * @return true if the element is visible, false if the element is hidden.
     */
    @Override
    public boolean isVisible()
    {
        return this.isVisible(ptr);
    }

    /**
     * Determines if the element is visible.
     *
     * @return true if the element is visible, false if the element is hidden.
     */
    private native boolean isVisible2(long ptr);

    /**
     * Determines if the element is visible.
     *
     * @return true if the element is visible, false if the element is hidden.
     */
    @Override
    public boolean isVisible2()
    {
        // A second visibility query kept apart from isVisible. Both only forward to their own
        // native methods.
        return this.isVisible2(ptr);
    }

    /**
     * Is the node flipped on x axis.
     *
     * @return Whether the node is flipped on x axis.
     */
    private native boolean isFlippedX(long ptr);

    /**
     * Is the node flipped on x axis.
     *
     * @return Whether the node is flipped on x axis.
     */
    @Override
    public boolean isFlippedX()
    {
        return this.isFlippedX(ptr);
    }

    /**
     * Is the node flipped on y axis.
     *
     * @return Whether the node is flipped on y axis.
     */
    private native boolean isFlippedY(long ptr);

    /**
     * Is the node flipped on y axis.
     *
     * @return Whether the node is flipped on y axis.
     */
    @Override
    public boolean isFlippedY()
    {
        return this.isFlippedY(ptr);
    }

    /**
     * Set the node flip on x axis.
     * @param bIsFlipedX Set the node flip on x axis.
     */
    private native void setFlippedX(long ptr, boolean bIsFlipedX);

    /**
     * Set the node flip on x axis.
     * @param bIsFlipedX Set the node flip on x axis.
     */
    @Override
    public void setFlippedX(boolean bIsFlipedX)
    {
        this.setFlippedX(ptr, bIsFlipedX);
    }

    /**
     * Set the node flip on Y axis.
     * @param bIsFlipedY Set the node flip on y axis.
     */
    private native void setFlippedY(long ptr, boolean bIsFlipedY);

    /**
     * Set the node flip on Y axis.
     * @param bIsFlipedY Set the node flip on y axis.
     */
    @Override
    public void setFlippedY(boolean bIsFlipedY)
    {
        this.setFlippedY(ptr, bIsFlipedY);
    }

    /**
     * Returns the auto batch layer of this node.
     */
    private native int getAutoBatchLayer(long ptr);

    /**
     * Returns the auto batch layer of this node.
     */
    @Override
    public int getAutoBatchLayer()
    {
        return this.getAutoBatchLayer(ptr);
    }

    /**
     * Changes the auto batch layer of this node.
     */
    private native void setAutoBatchLayer(long ptr, int autoBatchLayer);

    /**
     * Changes the auto batch layer of this node.
     */
    @Override
    public void setAutoBatchLayer(int autoBatchLayer)
    {
        // Forwarded as a plain int, with no range check on this side.
        this.setAutoBatchLayer(ptr, autoBatchLayer);
    }

    /**
     * Enable or disable this element.
     *
     * @param enabled To enable or disable this element.
     */
    private native void setEnabled(long ptr, boolean enabled);

    /**
     * Enable or disable this element.
     *
     * @param enabled To enable or disable this element.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        this.setEnabled(ptr, enabled);
    }

    /**
     * Get the enabled state for this element.
     *
     * @return true if it is enabled, false if it is disabled.
     */
    private native boolean isEnabled(long ptr);

    /**
     * Get the enabled state for this element.
     *
     * @return true if it is enabled, false if it is disabled.
     */
    @Override
    public boolean isEnabled()
    {
        return this.isEnabled(ptr);
    }

    /**
     * Get whether this element and all of its ancestors are enabled.
     *
     * @return false if either this element or one of its ancestor's is false, true if all its ancestor are enabled.
     */
    private native boolean isAncestorsEnabled(long ptr);

    /**
     * Get whether this element and all of its ancestors are enabled.
     *
     * @return false if either this element or one of its ancestor's is false, true if all its ancestor are enabled.
     */
    @Override
    public boolean isAncestorsEnabled()
    {
        return this.isAncestorsEnabled(ptr);
    }

    /**
     * Is the node highlighted
     *
     * @return true if the node is highlighted, otherwise false.
     */
    private native boolean isHighlighted(long ptr);

    /**
     * Is the node highlighted
     *
     * @return true if the node is highlighted, otherwise false.
     */
    @Override
    public boolean isHighlighted()
    {
        return this.isHighlighted(ptr);
    }

    /**
     * Enalbe or disable highlight for this node.
     *
     * @param vHighlighted true to highlight, false otherwise.
     */
    private native void setHighlighted(long ptr, boolean vHighlighted);

    /**
     * Enalbe or disable highlight for this node.
     *
     * @param vHighlighted true to highlight, false otherwise.
     */
    @Override
    public void setHighlighted(boolean vHighlighted)
    {
        this.setHighlighted(ptr, vHighlighted);
    }

    /**
     * Set whether the node is touch enabled.
     *
     * @param enabled Pass true to enable, false to disable.
     */
    private native void setTouchEnabled(long ptr, boolean enabled);

    /**
     * Set whether the node is touch enabled.
     *
     * @param enabled Pass true to enable, false to disable.
     */
    @Override
    public void setTouchEnabled(boolean enabled)
    {
        this.setTouchEnabled(ptr, enabled);
    }

    /**
     * Get whether the node is touch enabled.
     *
     * @return Returns true if touch is enabled, false otherwise.
     */
    private native boolean isTouchEnabled(long ptr);

    /**
     * Get whether the node is touch enabled.
     *
     * @return Returns true if touch is enabled, false otherwise.
     */
    @Override
    public boolean isTouchEnabled()
    {
        return this.isTouchEnabled(ptr);
    }

    /**
     * Set whether the node need propagate touch event to parent.
     *
     * @param isPropagate Pass true to enable, false to disable.
     */
    private native void setPropagateTouchEvents(long ptr, boolean isPropagate);

    /**
     * Set whether the node need propagate touch event to parent.
     *
     * @param isPropagate Pass true to enable, false to disable.
     */
    @Override
    public void setPropagateTouchEvents(boolean isPropagate)
    {
        this.setPropagateTouchEvents(ptr, isPropagate);
    }

    /**
     * Get whether the node need propagate touch event to parent.
     *
     * @return true if need propagate to parent, otherwise false.
     */
    private native boolean isPropagateTouchEvents(long ptr);

    /**
     * Get whether the node need propagate touch event to parent.
     *
     * @return true if need propagate to parent, otherwise false.
     */
    @Override
    public boolean isPropagateTouchEvents()
    {
        return this.isPropagateTouchEvents(ptr);
    }

    /**
     * Set whether the node intercept all touch event.
     *
     * @param forceInterceptTouchEvent Pass true to intercept, otherwise false.
     */
    private native void setForceInterceptTouchEvent(long ptr, boolean forceInterceptTouchEvent);

    /**
     * Set whether the node intercept all touch event.
     *
     * @param forceInterceptTouchEvent Pass true to intercept, otherwise false.
     */
    @Override
    public void setForceInterceptTouchEvent(boolean forceInterceptTouchEvent)
    {
        this.setForceInterceptTouchEvent(ptr, forceInterceptTouchEvent);
    }

    /**
     * Get whether the node intercept all touch event.
     *
     * @return true if this node intercept all touch event, otherwise false.
     */
    private native boolean isForceInterceptTouchEvent(long ptr);

    /**
     * Get whether the node intercept all touch event.
     *
     * @return true if this node intercept all touch event, otherwise false.
     */
    @Override
    public boolean isForceInterceptTouchEvent()
    {
        return this.isForceInterceptTouchEvent(ptr);
    }

    /**
     * Whether or not the element can be hit.
     *
     * @param pt touch point position
     *
     * @return true if the touch point is in bounding box.
     */
    private native boolean hitTest(long ptr, HVector2 pt);

    /**
     * Whether or not the element can be hit.
     *
     * @param pt touch point position
     *
     * @return true if the touch point is in bounding box.
     */
    @Override
    public boolean hitTest(HVector2 pt)
    {
        return this.hitTest(ptr, pt);
    }

    /**
     * Runs the given action on this element.
     *
     * @param action The action that will run.
     */
    private native void runAction(long ptr, long action);

    /**
     * Runs the given action on this element.
     *
     * @param action The action that will run.
     */
    @Override
    public void runAction(HAction action)
    {
        // A null action is sent as 0L rather than throwing.
        this.runAction(ptr, (action == null ? 0L : action.getNativePtr()));
    }

    /**
     * Runs the actions configured for this element.
     */
    private native void runConfiguredActions(long ptr);

    /**
     * Runs the actions configured for this element.
     */
    @Override
    public void runConfiguredActions()
    {
        this.runConfiguredActions(ptr);
    }

    /**
     * Stops the given action.
     *
     * @param action   A certain action.
     */
    private native void stopAction(long ptr, long action);

    /**
     * Stops the given action.
     *
     * @param action   A certain action.
     */
    @Override
    public void stopAction(HAction action)
    {
        // A null action is sent as 0L. With a non-null action, the native handle from getNativePtr
        // identifies what to stop.
        this.stopAction(ptr, (action == null ? 0L : action.getNativePtr()));
    }

    /**
     * Removes an action from the running action list by its tag.
     *
     * @param tag         A certain HAction with the specified tag.
     */
    private native void stopActionByTag(long ptr, int tag);

    /**
     * Removes an action from the running action list by its tag.
     *
     * @param tag         A certain HAction with the specified tag.
     */
    @Override
    public void stopActionByTag(int tag)
    {
        this.stopActionByTag(ptr, tag);
    }

    /**
     * Gets an action from the running action list by its tag.
     *
     * @return The action object with the given tag.
     */
    private native long getActionByTag(long ptr, int tag);

    /**
     * Gets an action from the running action list by its tag.
     *
     * @return The action object with the given tag.
     */
    @Override
    public HAction getActionByTag(int tag)
    {
        // The handle is wrapped without a zero check, so a missing tag still yields a non-null
        // HAction.
        return new HAction(getActionByTag(ptr, tag));
    }

    /**
     * Returns the numbers of actions that are running in the element.
     *
     * @return Numbers of all actions.
     */
    private native int getNumberOfRunningActions(long ptr);

    /**
     * Returns the numbers of actions that are running in the element.
     *
     * @return Numbers of all actions.
     */
    @Override
    public int getNumberOfRunningActions()
    {
        return this.getNumberOfRunningActions(ptr);
    }

    /**
     * Returns the numbers of actions with the given tag that are running in the element.
     *
     * @return Numbers of actions with the tag.
     */
    private native int getNumberOfRunningActionsByTag(long ptr, int tag);

    /**
     * Returns the numbers of actions with the given tag that are running in the element.
     *
     * @return Numbers of actions with the tag.
     */
    @Override
    public int getNumberOfRunningActionsByTag(int tag)
    {
        return this.getNumberOfRunningActionsByTag(ptr, tag);
    }

    /**
     * Removes all actions from the running element action list by its tag.
     *
     * @param tag         A actions with the specified tag.
     */
    private native void stopAllActionsByTag(long ptr, int tag);

    /**
     * Removes all actions from the running element action list by its tag.
     *
     * @param tag         A actions with the specified tag.
     */
    @Override
    public void stopAllActionsByTag(int tag)
    {
        this.stopAllActionsByTag(ptr, tag);
    }

    /**
     * Removes all actions from the running element action list by its flags.
     *
     * @param flags         A flag field that removes actions based on bitwise.
     */
    private native void stopActionsByFlags(long ptr, int flags);

    /**
     * Removes all actions from the running element action list by its flags.
     *
     * @param flags         A flag field that removes actions based on bitwise.
     */
    @Override
    public void stopActionsByFlags(int flags)
    {
        // The flags are sent as one int bit field. Combine several flags with bitwise OR before
        // calling.
        this.stopActionsByFlags(ptr, flags);
    }

    /**
     * Removes all actions from the running element action list.
     */
    private native void stopAllActions(long ptr);

    /**
     * Removes all actions from the running element action list.
     */
    @Override
    public void stopAllActions()
    {
        this.stopAllActions(ptr);
    }

    /**
     * Reinitializes the element.
     */
    private native void reset(long ptr);

    /**
     * Reinitializes the element.
     */
    @Override
    public void reset()
    {
        this.reset(ptr);
    }

    /**
     * Set this element's name. This name is not unique.
     *
     * @param name The name for this element.
     */
    private native void setName(long ptr, String name);

    /**
     * Set this element's name. This name is not unique.
     *
     * @param name The name for this element.
     */
    @Override
    public void setName(String name)
    {
        this.setName(ptr, name);
    }

    /**
     * Get this element's name. This name is not unique.
     */
    private native String getName(long ptr);

    /**
     * Get this element's name. This name is not unique.
     */
    @Override
    public String getName()
    {
        return this.getName(ptr);
    }

    /**
     * Get bounding box.
     *
     * @return Node's bounding box.
     */
    private native HBKRectF getBoundingBox(long ptr);

    /**
     * Get bounding box in screen rect.
     *
     * @return Node's bounding box in screen rect.
     */
    @Override
    public HBKRectF getBoundingBoxInScreen()
    {
        // The unqualified call resolves to the private native overload by its long parameter, not
        // back to this method.
        return getBoundingBoxInScreen(ptr);
    }

    /**
     * Get bounding box in screen rect.
     *
     * @return Node's bounding box in screen rect.
     */
    private native HBKRectF getBoundingBoxInScreen(long ptr);

    /**
     * Get bounding box.
     *
     * @return Node's bounding box.
     */
    @Override
    public HBKRectF getBoundingBox()
    {
        // Also resolves to the private native overload by arity, so there is no recursion.
        return getBoundingBox(ptr);
    }

    /**
     * Get node to parent node transform.
     *
     *@return Transform matrix from this node to its parent.
     */
    private native HMatrix getNodeToParentTransform(long ptr);

    /**
     * Get node to parent node transform.
     *
     *@return Transform matrix from this node to its parent.
     */
    @Override
    public HMatrix getNodeToParentTransform()
    {
        return this.getNodeToParentTransform(ptr);
    }

    /**
     * Get parent node to this node transform.
     *
     *@return Transform matrix from the parent to this node.
     */
    private native HMatrix getParentToNodeTransform(long ptr);

    /**
     * Get parent node to this node transform.
     *
     *@return Transform matrix from the parent to this node.
     */
    @Override
    public HMatrix getParentToNodeTransform()
    {
        return this.getParentToNodeTransform(ptr);
    }

    /**
     * Get node to world transform.
     *
     *@return Transform matrix from this node to the world.
     */
    private native HMatrix getNodeToWorldTransform(long ptr);

    /**
     * Get node to world transform.
     *
     *@return Transform matrix from this node to the world.
     */
    @Override
    public HMatrix getNodeToWorldTransform()
    {
        return this.getNodeToWorldTransform(ptr);
    }

    /**
     * Get world to this node's transform.
     *
     *@return Transform matrix from the world to this node.
     */
    private native HMatrix getWorldToNodeTransform(long ptr);

    /**
     * Get world to this node's transform.
     *
     *@return Transform matrix from the world to this node.
     */
    @Override
    public HMatrix getWorldToNodeTransform()
    {
        return this.getWorldToNodeTransform(ptr);
    }

    /**
     * Set an additional transform for this node.
     *
     *@param transform Additional transform matrix.
     */
    private native void setAdditionalTransform(long ptr, HMatrix transform);

    /**
     * Set an additional transform for this node.
     *
     *@param transform Additional transform matrix.
     */
    @Override
    public void setAdditionalTransform(HMatrix transform)
    {
        this.setAdditionalTransform(ptr, transform);
    }

    /**
     * Set the anchor point.
     */
    private native void setAnchorPoint(long ptr, HVector2 anchorPoint);

    /**
     * Set the anchor point.
     */
    @Override
    public void setAnchorPoint(HVector2 anchorPoint)
    {
        // The vector object is passed through, and null is not mapped here.
        this.setAnchorPoint(ptr, anchorPoint);
    }

    /**
     * Get the anchor point.
     */
    private native HVector2 getAnchorPoint(long ptr);

    /**
     * Get the anchor point.
     */
    @Override
    public HVector2 getAnchorPoint()
    {
        return this.getAnchorPoint(ptr);
    }

    /**
     * Get the anchor point in Points.
     */
    private native HVector2 getAnchorPointInPoints(long ptr);

    /**
     * Get the anchor point in Points.
     */
    @Override
    public HVector2 getAnchorPointInPoints()
    {
        return this.getAnchorPointInPoints(ptr);
    }

    /**
     * Sets whether ignore the anchor point while calculate position of the node.
     *
     * @param ignore Pass true to ignore iAnchorPoint while cualculate positon of this node.
     */
    private native void setIgnoreAnchorPointForPosition(long ptr, boolean ignore);

    /**
     * Sets whether ignore the anchor point while calculate position of the node.
     *
     * @param ignore Pass true to ignore iAnchorPoint while cualculate positon of this node.
     */
    @Override
    public void setIgnoreAnchorPointForPosition(boolean ignore)
    {
        this.setIgnoreAnchorPointForPosition(ptr, ignore);
    }

    /**
     * Whether ignore the anchor point while calculate position of this node.
     *
     * @return Whether ignore the anchor point while calculate position of this node.
     */
    private native boolean isIgnoreAnchorPointForPosition(long ptr);

    /**
     * Whether ignore the anchor point while calculate position of this node.
     *
     * @return Whether ignore the anchor point while calculate position of this node.
     */
    @Override
    public boolean isIgnoreAnchorPointForPosition()
    {
        return this.isIgnoreAnchorPointForPosition(ptr);
    }

    /**
     * Get the camera mask of the node
     */
    private native int getCameraMask(long ptr);

    /**
     * Get the camera mask of the node
     */
    @Override
    public int getCameraMask()
    {
        return this.getCameraMask(ptr);
    }

    /**
     * Set the node camera mask.
     */
    private native void setCameraMask(long ptr, int cameraMask);

    /**
     * Set the node camera mask.
     */
    @Override
    public void setCameraMask(int cameraMask)
    {
        // The mask is passed as a raw int bit field.
        this.setCameraMask(ptr, cameraMask);
    }

    /**
     * Get the lighting mask of the shadow caster.
     */
    private native int getLight2DShadowCasterMask(long ptr);

    /**
     * Get the lighting mask of the shadow caster.
     */
    @Override
    public int getLight2DShadowCasterMask()
    {
        return this.getLight2DShadowCasterMask(ptr);
    }

    /**
     * Set the lighting mask of the shadow caster.
     */
    private native void setLight2DShadowCasterMask(long ptr, int mask);

    /**
     * Set the lighting mask of the shadow caster.
     */
    @Override
    public void setLight2DShadowCasterMask(int mask)
    {
        this.setLight2DShadowCasterMask(ptr, mask);
    }

    /**
     * Changes the children's render group to a specified value.
     *
     * @param group      A number value that will be used as group of canvas.
     */
    private native void setRenderGroup(long ptr, int group);

    /**
     * Changes the children's render group to a specified value.
     *
     * @param group      A number value that will be used as group of canvas.
     */
    @Override
    public void setRenderGroup(int group)
    {
        // Per the doc above, this applies to the children's render group, not only this element's.
        this.setRenderGroup(ptr, group);
    }

    /**
     * Checks whether the node is marked as destroyed.
     *
     * @return Whether the node is marked as destroyed.
     */
    private native boolean isMarkDestroyed(long ptr);

    /**
     * Checks whether the node is marked as destroyed.
     *
     * @return Whether the node is marked as destroyed.
     */
    @Override
    public boolean isMarkDestroyed()
    {
        return this.isMarkDestroyed(ptr);
    }

    /**
     * Process the touch-begin event on this node.
     *
     * @param positionX The event position on x axis.
     * @param positionY The event position on y axis.
     * @param pointerId The pointer's id.
     *
     * @return Whether the event is handled or not.
     */
    private native boolean processTouchBegin(long ptr, float positionX, float positionY, int pointerId);

    /**
     * Process the touch-begin event on this node.
     *
     * @param positionX The event position on x axis.
     * @param positionY The event position on y axis.
     * @param pointerId The pointer's id.
     *
     * @return Whether the event is handled or not.
     */
    @Override
    public boolean processTouchBegin(float positionX, float positionY, int pointerId)
    {
        // The coordinates and pointer id go to native as given. The return value tells the caller
        // whether the touch was consumed.
        return this.processTouchBegin(ptr, positionX, positionY, pointerId);
    }

    /**
     * Process the touch-end event on this node.
     *
     * @param positionX The event position on x axis.
     * @param positionY The event position on y axis.
     * @param pointerId The pointer's id.
     *
     * @return Whether the event is handled or not.
     */
    private native boolean processTouchEnd(long ptr, float positionX, float positionY, int pointerId);

    /**
     * Process the touch-end event on this node.
     *
     * @param positionX The event position on x axis.
     * @param positionY The event position on y axis.
     * @param pointerId The pointer's id.
     *
     * @return Whether the event is handled or not.
     */
    @Override
    public boolean processTouchEnd(float positionX, float positionY, int pointerId)
    {
        return this.processTouchEnd(ptr, positionX, positionY, pointerId);
    }

    /**
     * Process the touch-move event on this node.
     *
     * @param positionX The event position on x axis.
     * @param positionY The event position on y axis.
     * @param pointerId The pointer's id.
     *
     * @return Whether the event is handled or not.
     */
    private native boolean processTouchMove(long ptr, float positionX, float positionY, int pointerId);

    /**
     * Process the touch-move event on this node.
     *
     * @param positionX The event position on x axis.
     * @param positionY The event position on y axis.
     * @param pointerId The pointer's id.
     *
     * @return Whether the event is handled or not.
     */
    @Override
    public boolean processTouchMove(float positionX, float positionY, int pointerId)
    {
        return this.processTouchMove(ptr, positionX, positionY, pointerId);
    }

    /**
     * Native entry that takes the touch type as an int and the intercepted element as a handle.
     */
    private native boolean processInterceptTouchEvent(long ptr, int touchEventType, long interceptedElement,
                                                         float positionX, float positionY);

    @Override
    public boolean processInterceptTouchEvent(HUITouchEventType touchEventType, HUIElement interceptedElement,
                                                     float positionX, float positionY)
    {
        // Sends the touch type's ordinal, so HUITouchEventType must keep the order native expects.
        // A null type throws NullPointerException. A null element is sent as 0L.
        return processInterceptTouchEvent(ptr, touchEventType.ordinal(), (interceptedElement == null ? 0L : interceptedElement.getNativePtr()),
                positionX, positionY);
    }

    /**
     * Native entry for passing a touch on, with the originating registrant as a raw handle.
     */
    private native boolean propagateTouchEvent(long ptr, int touchEventType,
                                                         long originEventRegistrant, float positionX, float positionY);

    @Override
    public boolean propagateTouchEvent(HUITouchEventType touchEventType, HUIElement originEventRegistrant,
                                                     float positionX, float positionY)
    {
        // Same conversions as processInterceptTouchEvent: ordinal for the type, and 0L for a null
        // registrant.
        return propagateTouchEvent(ptr, touchEventType.ordinal(), (originEventRegistrant == null ? 0L : originEventRegistrant.getNativePtr()),
                positionX, positionY);
    }

    /**
     * The touch-begin position of this event.
     *
     * @return The touch-begin position.
     */
    private native HVector2 getTouchBeganPosition(long ptr);

    /**
     * The touch-begin position of this event.
     *
     * @return The touch-begin position.
     */
    @Override
    public HVector2 getTouchBeganPosition()
    {
        // A new HVector2 comes from native on each call, so this returns the position last
        // recorded there.
        return this.getTouchBeganPosition(ptr);
    }

    /**
     * The touch-move position of this event.
     *
     * @return The touch-move position.
     */
    private native HVector2 getTouchMovePosition(long ptr);

    /**
     * The touch-move position of this event.
     *
     * @return The touch-move position.
     */
    @Override
    public HVector2 getTouchMovePosition()
    {
        return this.getTouchMovePosition(ptr);
    }

    /**
     * The touch-end position of this event.
     *
     * @return The touch-end position.
     */
    private native HVector2 getTouchEndPosition(long ptr);

    /**
     * The touch-end position of this event.
     *
     * @return The touch-end position.
     */
    @Override
    public HVector2 getTouchEndPosition()
    {
        return this.getTouchEndPosition(ptr);
    }

    private native void cleanup(long ptr);

    @Override
    public void cleanup()
    {
        // Forwards to native only. The ptr held by this wrapper is not changed.
        this.cleanup(ptr);
    }

    private native void clearAllScriptRefIfNeeded(long ptr);

    @Override
    public void clearAllScriptRefIfNeeded()
    {
        this.clearAllScriptRefIfNeeded(ptr);
    }

    private native void enableLifeCircleCallback(long ptr, boolean enable);

    @Override
    public void enableLifeCircleCallback(boolean enable)
    {
        // The flag is forwarded as given, and no Java state records it.
        this.enableLifeCircleCallback(ptr, enable);
    }

    private native long getParent(long ptr);

    @Override
    public HNode getParent()
    {
        // Wraps as a plain HNode with no zero check, unlike getUIElementParent, which wraps as
        // HUIElement.
        return new HNode(getParent(ptr));
    }

    private native String getClassName(long ptr);

    @Override
    public String getClassName()
    {
        return this.getClassName(ptr);
    }

    /**
     * The color comes back as a three-component HColor3B. Opacity is read separately through
     * getOpacity.
     */
    private native HColor3B getColor(long ptr);

    @Override
    public HColor3B getColor()
    {
        return this.getColor(ptr);
    }

    private native void setColor(long ptr, HColor3B color);

    @Override
    public void setColor(HColor3B color)
    {
        this.setColor(ptr, color);
    }

    private native HBKSizeF getContentSize(long ptr);

    @Override
    public HBKSizeF getContentSize()
    {
        return this.getContentSize(ptr);
    }

    /**
     * The size object is handed to native unchanged, and null is not mapped.
     */
    private native void setContentSize(long ptr, HBKSizeF contentSize);

    @Override
    public void setContentSize(HBKSizeF contentSize)
    {
        this.setContentSize(ptr, contentSize);
    }

    private native HBKSizeF getCustomSize(long ptr);

    @Override
    public HBKSizeF getCustomSize()
    {
        return this.getCustomSize(ptr);
    }

    private native boolean isUseCustomSize(long ptr);

    @Override
    public boolean isUseCustomSize()
    {
        return this.isUseCustomSize(ptr);
    }

    private native void setUseCustomSize(long ptr, boolean useCustomSize);

    @Override
    public void setUseCustomSize(boolean useCustomSize)
    {
        this.setUseCustomSize(ptr, useCustomSize);
    }

    private native HVector4 getLayoutMargin(long ptr);

    @Override
    public HVector4 getLayoutMargin()
    {
        return this.getLayoutMargin(ptr);
    }

    /**
     * The four margins travel as separate floats rather than the HVector4 that getLayoutMargin
     * returns. Their meaning by position is fixed only by the native side.
     */
    private native void setLayoutMargin(long ptr, float marginA, float marginB, float marginC, float marginD);

    @Override
    public void setLayoutMargin(float marginA, float marginB, float marginC, float marginD)
    {
        this.setLayoutMargin(ptr, marginA, marginB, marginC, marginD);
    }

    private native float getLayoutWeight(long ptr);

    @Override
    public float getLayoutWeight()
    {
        return this.getLayoutWeight(ptr);
    }

    private native void setLayoutWeight(long ptr, float weight);

    @Override
    public void setLayoutWeight(float weight)
    {
        this.setLayoutWeight(ptr, weight);
    }

    private native int getLinearLayoutGravity(long ptr);

    @Override
    public HUILinearLayoutGravity getLinearLayoutGravity()
    {
        // Same index rule as getPositionType: a native number outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return HUILinearLayoutGravity.values()[this.getLinearLayoutGravity(ptr)];
    }

    private native void setLinearLayoutGravity(long ptr, int gravity);

    @Override
    public void setLinearLayoutGravity(HUILinearLayoutGravity gravity)
    {
        // Sends the ordinal, so HUILinearLayoutGravity must keep the constant order native
        // expects. Null throws.
        this.setLinearLayoutGravity(ptr, gravity.ordinal());
    }

    private native int getRelativeLayoutAlign(long ptr);

    @Override
    public HUIRelativeAlign getRelativeLayoutAlign()
    {
        // A native number outside HUIRelativeAlign's range throws ArrayIndexOutOfBoundsException.
        return HUIRelativeAlign.values()[this.getRelativeLayoutAlign(ptr)];
    }

    private native void setRelativeLayoutAlign(long ptr, int align);

    @Override
    public void setRelativeLayoutAlign(HUIRelativeAlign align)
    {
        // Sends the ordinal, and null throws before the native call.
        this.setRelativeLayoutAlign(ptr, align.ordinal());
    }

    private native String getRelativeLayoutRelativeTo(long ptr);

    @Override
    public String getRelativeLayoutRelativeTo()
    {
        return this.getRelativeLayoutRelativeTo(ptr);
    }

    /**
     * The string is forwarded unchanged, and null is not mapped.
     */
    private native void setRelativeLayoutRelativeTo(long ptr, String relativeTo);

    @Override
    public void setRelativeLayoutRelativeTo(String relativeTo)
    {
        this.setRelativeLayoutRelativeTo(ptr, relativeTo);
    }

    private native HVector2 getSizePercent(long ptr);

    @Override
    public HVector2 getSizePercent()
    {
        return this.getSizePercent(ptr);
    }

    private native void setSizePercent(long ptr, HVector2 sizePercent);

    @Override
    public void setSizePercent(HVector2 sizePercent)
    {
        this.setSizePercent(ptr, sizePercent);
    }

    private native int getSizeType(long ptr);

    @Override
    public HUISizeType getSizeType()
    {
        // A native number outside HUISizeType's range throws ArrayIndexOutOfBoundsException.
        return HUISizeType.values()[this.getSizeType(ptr)];
    }

    private native void setSizeType(long ptr, int sizeType);

    @Override
    public void setSizeType(HUISizeType sizeType)
    {
        // Sends the ordinal, so the HUISizeType constant order is part of the native contract.
        this.setSizeType(ptr, sizeType.ordinal());
    }

    private native boolean isActivated(long ptr);

    @Override
    public boolean isActivated()
    {
        return this.isActivated(ptr);
    }

    /**
     * The config path is passed as is, and no file check is made on the Java side.
     */
    private native void loadEffectConfig(long ptr, String configPath);

    @Override
    public void loadEffectConfig(String configPath)
    {
        this.loadEffectConfig(ptr, configPath);
    }

    private native void setBlendMethod(long ptr, int blendMethod);

    @Override
    public void setBlendMethod(HNode2D.HBlendMethod blendMethod)
    {
        // Sends HNode2D.HBlendMethod's ordinal, so that enum's order must match native. Null
        // throws.
        this.setBlendMethod(ptr, blendMethod.ordinal());
    }

    private native void setUpdateBeforeParent(long ptr, boolean updateBeforeParent);

    @Override
    public void setUpdateBeforeParent(boolean updateBeforeParent)
    {
        this.setUpdateBeforeParent(ptr, updateBeforeParent);
    }

    /**
     * Key and value both go to native as strings, and null is not mapped for either.
     */
    private native void updateCustomParameter(long ptr, String key, String value);

    @Override
    public void updateCustomParameter(String key, String value)
    {
        this.updateCustomParameter(ptr, key, value);
    }

    /**
     * Create a slider object from this one.
     */
    @Override
    public HUISlider create()
    {
        // Wraps the new native handle as an HUISlider, so slider methods are available on the
        // result.
        return new HUISlider(create(ptr));
    }

    @Override
    public HUIElement clone()
    {
        // Always wraps as a plain HUIElement. The result is therefore not an HUISlider, and
        // casting it to one throws ClassCastException.
        return new HUIElement(clone(ptr));
    }
}
