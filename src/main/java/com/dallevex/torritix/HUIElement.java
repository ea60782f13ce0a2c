/*
 * Wraps a native UI element and forwards layout, touch and state calls by passing ptr to natives
 * declared in this class. Enum values cross the boundary as ints: setters send ordinal() and
 * getters index values() with the returned int. Handle arguments that may be absent (a child or a
 * sender) go as pointer 0 when null, while vectors, sizes and margins travel as Java objects.
 * Calls that return a related element (canvas, parent, newly created element) build a fresh
 * wrapper each time.
 */
package com.dallevex.torritix;

/**
 * Java handle of a native UI element: size, position, layout parameters and touch handling. Every
 * call hands ptr to this class's own native methods; each UI wrapper (HUILabel, HUIImage, the
 * layouts) routes them through its own.
 */
public class HUIElement extends HNode2D {

    /** Each enum below is exchanged with native code by ordinal, so its constant order follows the native numbering. */
    public enum HUISizeType {
        /**
         * ABSOLUTE is 0 and PERCENT is 1 in both setSizeType and getSizeType; a native value of 2
         * would throw ArrayIndexOutOfBoundsException in the getter.
         */
        ABSOLUTE,
        PERCENT
    }

    public enum HUIPositionType {
        /**
         * Same numbering as the size type: ABSOLUTE is 0, PERCENT is 1.
         */
        ABSOLUTE,
        PERCENT
    }

    public enum HUILinearLayoutGravity {
        /**
         * NONE is 0 up to CENTER_HORIZONTAL at 6; for example a native 4 maps to BOTTOM. Inserting
         * a constant shifts every later number.
         */
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        CENTER_VERTICAL,
        CENTER_HORIZONTAL
    }

    public enum HUIRelativeAlign {
        /**
         * Ordinals run from NONE at 0 to PARENT_RIGHT_BOTTOM at 9; CENTER_IN_PARENT is 5.
         */
        NONE,
        PARENT_TOP_LEFT,
        PARENT_TOP_CENTER_HORIZONTAL,
        PARENT_TOP_RIGHT,
        PARENT_LEFT_CENTER_VERTICAL,
        CENTER_IN_PARENT,
        PARENT_RIGHT_CENTER_VERTICAL,
        PARENT_LEFT_BOTTOM,
        PARENT_BOTTOM_CENTER_HORIZONTAL,
        PARENT_RIGHT_BOTTOM
    }

    public enum HUITouchEventType {
        /**
         * Sent by ordinal in processInterceptTouchEvent and propagateTouchEvent: BEGAN 0, MOVED 1,
         * ENDED 2, CANCELED 3.
         */
        BEGAN,
        MOVED,
        ENDED,
        CANCELED
    }

    public HUIElement(long ptr) {
        super(ptr);
    }

    public HUIElement create() {
        // An instance method: it needs a live handle because ptr goes to the native create, and
        // the result is wrapped as a base HUIElement even when called on a subclass.
        return new HUIElement(this.create(this.ptr));
    }

    public void addProtectedChild(HNode child) {
        // A null child is sent as pointer 0 instead of throwing.
        this.addProtectedChild(this.ptr, child == null ? 0L : child.getNativePtr());
    }

    public void clearAllProtectedChildren() {
        this.clearAllProtectedChildren(this.ptr);
    }

    public void clearClickEventListener() {
        this.clearClickEventListener(this.ptr);
    }

    public void clearTouchEventListener() {
        this.clearTouchEventListener(this.ptr);
    }

    public float getBottomBoundary() {
        return this.getBottomBoundary(this.ptr);
    }

    public HCanvas getCanvas() {
        // Never returns null: a new HCanvas is built around whatever long the native call returns.
        return new HCanvas(this.getCanvas(this.ptr));
    }

    public HBKSizeF getCustomSize() {
        // The size object is created on the native side; this method only returns it.
        return this.getCustomSize(this.ptr);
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

    public HUIElement.HUILinearLayoutGravity getLinearLayoutGravity() {
        // Indexes values() with the native int; for example 6 gives CENTER_HORIZONTAL, while a
        // negative or larger value throws ArrayIndexOutOfBoundsException.
        return HUIElement.HUILinearLayoutGravity.values()[this.getLinearLayoutGravity(this.ptr)];
    }

    public HVector2 getPositionPercent() {
        return this.getPositionPercent(this.ptr);
    }

    public HUIElement.HUIPositionType getPositionType() {
        // Valid native values are 0 for ABSOLUTE and 1 for PERCENT only.
        return HUIElement.HUIPositionType.values()[this.getPositionType(this.ptr)];
    }

    public HUIElement.HUIRelativeAlign getRelativeLayoutAlign() {
        // Same int-to-constant lookup as the gravity getter, valid for 0 to 9.
        return HUIElement.HUIRelativeAlign.values()[this.getRelativeLayoutAlign(this.ptr)];
    }

    public String getRelativeLayoutRelativeTo() {
        // The relative-to target is exchanged as a name string, not as an element handle.
        return this.getRelativeLayoutRelativeTo(this.ptr);
    }

    public float getRightBoundary() {
        return this.getRightBoundary(this.ptr);
    }

    public HVector2 getSizePercent() {
        return this.getSizePercent(this.ptr);
    }

    public HUIElement.HUISizeType getSizeType() {
        return HUIElement.HUISizeType.values()[this.getSizeType(this.ptr)];
    }

    public float getTopBoundary() {
        return this.getTopBoundary(this.ptr);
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

    public HUIElement getUIElementParent() {
        // Like getCanvas, a new wrapper on every call and never null; it is typed as HUIElement
        // whatever kind of element the native parent is.
        return new HUIElement(this.getUIElementParent(this.ptr));
    }

    public boolean hitTest(HVector2 location) {
        // The location vector is handed to native code as an object rather than split into
        // coordinates.
        return this.hitTest(this.ptr, location);
    }

    public boolean isAncestorsEnabled() {
        return this.isAncestorsEnabled(this.ptr);
    }

    public boolean isAncestorsVisible() {
        return this.isAncestorsVisible(this.ptr);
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

    public boolean isPropagateTouchEvents() {
        return this.isPropagateTouchEvents(this.ptr);
    }

    public boolean isTouchEnabled() {
        return this.isTouchEnabled(this.ptr);
    }

    public boolean isUseCustomSize() {
        return this.isUseCustomSize(this.ptr);
    }

    public boolean isVisible2() {
        return this.isVisible2(this.ptr);
    }

    public void makeParentLayoutDirty() {
        this.makeParentLayoutDirty(this.ptr);
    }

    public boolean processInterceptTouchEvent(HUIElement.HUITouchEventType type, HUIElement sender, float x, float y) {
        // A null type throws NullPointerException at ordinal() before any native call, while a
        // null sender becomes pointer 0.
        return this.processInterceptTouchEvent(this.ptr, type.ordinal(), sender == null ? 0L : sender.getNativePtr(), x, y);
    }

    public boolean processTouchBegin(float x, float y, int touchId) {
        // x, y and touchId go to native code unchanged, and the boolean result comes straight from
        // it.
        return this.processTouchBegin(this.ptr, x, y, touchId);
    }

    public boolean processTouchEnd(float x, float y, int touchId) {
        return this.processTouchEnd(this.ptr, x, y, touchId);
    }

    public boolean processTouchMove(float x, float y, int touchId) {
        return this.processTouchMove(this.ptr, x, y, touchId);
    }

    public boolean propagateTouchEvent(HUIElement.HUITouchEventType type, HUIElement sender, float x, float y) {
        // Same argument conversion as processInterceptTouchEvent: the type goes by ordinal, so
        // ENDED is sent as 2, and a null sender as 0.
        return this.propagateTouchEvent(this.ptr, type.ordinal(), sender == null ? 0L : sender.getNativePtr(), x, y);
    }

    public void setEnabled(boolean enabled) {
        this.setEnabled(this.ptr, enabled);
    }

    public void setFlippedX(boolean flipX) {
        this.setFlippedX(this.ptr, flipX);
    }

    public void setFlippedY(boolean flipY) {
        this.setFlippedY(this.ptr, flipY);
    }

    public void setForceInterceptTouchEvent(boolean forceIntercept) {
        this.setForceInterceptTouchEvent(this.ptr, forceIntercept);
    }

    public void setHighlighted(boolean highlighted) {
        this.setHighlighted(this.ptr, highlighted);
    }

    public void setLayoutMargin(float left, float top, float right, float bottom) {
        // Margins are set as four separate floats in left, top, right, bottom order, but read back
        // through getLayoutMargin as one HVector4.
        this.setLayoutMargin(this.ptr, left, top, right, bottom);
    }

    public void setLayoutWeight(float weight) {
        this.setLayoutWeight(this.ptr, weight);
    }

    public void setLinearLayoutGravity(HUIElement.HUILinearLayoutGravity linearLayoutGravity) {
        // Sends ordinal(), so a null gravity throws NullPointerException here; the same holds for
        // setPositionType, setRelativeLayoutAlign and setSizeType.
        this.setLinearLayoutGravity(this.ptr, linearLayoutGravity.ordinal());
    }

    public void setPositionPercent(HVector2 pos) {
        // setPositionPercent and setSizePercent pass the vector object unchanged; no range check
        // is made on the Java side.
        this.setPositionPercent(this.ptr, pos);
    }

    public void setPositionType(HUIElement.HUIPositionType type) {
        this.setPositionType(this.ptr, type.ordinal());
    }

    public void setPropagateTouchEvents(boolean propagateEvents) {
        this.setPropagateTouchEvents(this.ptr, propagateEvents);
    }

    public void setRelativeLayoutAlign(HUIElement.HUIRelativeAlign align) {
        this.setRelativeLayoutAlign(this.ptr, align.ordinal());
    }

    public void setRelativeLayoutRelativeTo(String name) {
        // Takes a name, not a handle; the string is passed unchanged.
        this.setRelativeLayoutRelativeTo(this.ptr, name);
    }

    public void setSizePercent(HVector2 percent) {
        this.setSizePercent(this.ptr, percent);
    }

    public void setSizeType(HUIElement.HUISizeType type) {
        this.setSizeType(this.ptr, type.ordinal());
    }

    public void setTouchEnabled(boolean enabled) {
        this.setTouchEnabled(this.ptr, enabled);
    }

    public void setUseCustomSize(boolean useCustomSize) {
        this.setUseCustomSize(this.ptr, useCustomSize);
    }

    /**
     * Each native receives this.ptr as nativePtr; parameters such as childPtr and senderPtr
     * receive another handle's pointer or 0.
     */
    private native void addProtectedChild(long nativePtr, long childPtr);
    private native void clearAllProtectedChildren(long nativePtr);
    private native void clearClickEventListener(long nativePtr);
    private native void clearTouchEventListener(long nativePtr);
    private native float getBottomBoundary(long nativePtr);
    private native long getCanvas(long nativePtr);
    private native HBKSizeF getCustomSize(long nativePtr);
    private native HVector4 getLayoutMargin(long nativePtr);
    private native float getLayoutWeight(long nativePtr);
    private native float getLeftBoundary(long nativePtr);
    /**
     * The int returned here and by the other enum getters must be a valid ordinal of the matching
     * enum, or the public getter throws.
     */
    private native int getLinearLayoutGravity(long nativePtr);
    private native HVector2 getPositionPercent(long nativePtr);
    private native int getPositionType(long nativePtr);
    private native int getRelativeLayoutAlign(long nativePtr);
    private native String getRelativeLayoutRelativeTo(long nativePtr);
    private native float getRightBoundary(long nativePtr);
    private native HVector2 getSizePercent(long nativePtr);
    private native int getSizeType(long nativePtr);
    private native float getTopBoundary(long nativePtr);
    private native HVector2 getTouchBeganPosition(long nativePtr);
    private native HVector2 getTouchEndPosition(long nativePtr);
    private native HVector2 getTouchMovePosition(long nativePtr);
    private native long getUIElementParent(long nativePtr);
    private native boolean hitTest(long nativePtr, HVector2 location);
    private native boolean isAncestorsEnabled(long nativePtr);
    private native boolean isAncestorsVisible(long nativePtr);
    private native boolean isEnabled(long nativePtr);
    private native boolean isFlippedX(long nativePtr);
    private native boolean isFlippedY(long nativePtr);
    private native boolean isForceInterceptTouchEvent(long nativePtr);
    private native boolean isHighlighted(long nativePtr);
    private native boolean isPropagateTouchEvents(long nativePtr);
    private native boolean isTouchEnabled(long nativePtr);
    private native boolean isUseCustomSize(long nativePtr);
    private native boolean isVisible2(long nativePtr);
    private native void makeParentLayoutDirty(long nativePtr);
    private native boolean processInterceptTouchEvent(long nativePtr, int type, long senderPtr, float x, float y);
    private native boolean processTouchBegin(long nativePtr, float x, float y, int touchId);
    private native boolean processTouchEnd(long nativePtr, float x, float y, int touchId);
    private native boolean processTouchMove(long nativePtr, float x, float y, int touchId);
    private native boolean propagateTouchEvent(long nativePtr, int type, long senderPtr, float x, float y);
    private native void setEnabled(long nativePtr, boolean enabled);
    private native void setFlippedX(long nativePtr, boolean flipX);
    private native void setFlippedY(long nativePtr, boolean flipY);
    private native void setForceInterceptTouchEvent(long nativePtr, boolean forceIntercept);
    private native void setHighlighted(long nativePtr, boolean highlighted);
    private native void setLayoutMargin(long nativePtr, float left, float top, float right, float bottom);
    private native void setLayoutWeight(long nativePtr, float weight);
    private native void setLinearLayoutGravity(long nativePtr, int linearLayoutGravity);
    private native void setPositionPercent(long nativePtr, HVector2 pos);
    private native void setPositionType(long nativePtr, int type);
    private native void setPropagateTouchEvents(long nativePtr, boolean propagateEvents);
    private native void setRelativeLayoutAlign(long nativePtr, int align);
    private native void setRelativeLayoutRelativeTo(long nativePtr, String name);
    private native void setSizePercent(long nativePtr, HVector2 percent);
    private native void setSizeType(long nativePtr, int type);
    private native void setTouchEnabled(long nativePtr, boolean enabled);
    private native void setUseCustomSize(long nativePtr, boolean useCustomSize);
    /**
     * Backs the public create(); the long it returns is wrapped in a new HUIElement there.
     */
    private native long create(long nativePtr);
}
