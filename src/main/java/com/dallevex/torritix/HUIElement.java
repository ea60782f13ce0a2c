package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's UI element base (the SDK is not served by any registry):
 * the Java handle of a native UI element with its size, position, layout and touch handling. Each
 * UI wrapper (HUILabel, HUIImage, the layouts, ...) forwards these calls to its own native
 * methods; the stand-in base keeps no state and draws nothing.
 * It sits in src/ beside the first-commit wrappers because it extends or takes them (stubs/ must compile alone).
 */
public class HUIElement extends HNode2D {

    /** Each enum below crosses to native code by ordinal. */
    public enum HUISizeType {
        ABSOLUTE,
        PERCENT
    }

    public enum HUIPositionType {
        ABSOLUTE,
        PERCENT
    }

    public enum HUILinearLayoutGravity {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        CENTER_VERTICAL,
        CENTER_HORIZONTAL
    }

    public enum HUIRelativeAlign {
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
        BEGAN,
        MOVED,
        ENDED,
        CANCELED
    }

    public HUIElement(long ptr) {
        super(ptr);
    }

    public void addProtectedChild(HNode child) {
    }

    public void clearAllProtectedChildren() {
    }

    public void clearClickEventListener() {
    }

    public void clearTouchEventListener() {
    }

    public HUIElement clone() {
        return null;
    }

    public HUIElement create() {
        return null;
    }

    public float getBottomBoundary() {
        return 0;
    }

    public HCanvas getCanvas() {
        return null;
    }

    public HBKSizeF getCustomSize() {
        return null;
    }

    public HVector4 getLayoutMargin() {
        return null;
    }

    public float getLayoutWeight() {
        return 0;
    }

    public float getLeftBoundary() {
        return 0;
    }

    public HUILinearLayoutGravity getLinearLayoutGravity() {
        return null;
    }

    public HVector2 getPositionPercent() {
        return null;
    }

    public HUIPositionType getPositionType() {
        return null;
    }

    public HUIRelativeAlign getRelativeLayoutAlign() {
        return null;
    }

    public String getRelativeLayoutRelativeTo() {
        return null;
    }

    public float getRightBoundary() {
        return 0;
    }

    public HVector2 getSizePercent() {
        return null;
    }

    public HUISizeType getSizeType() {
        return null;
    }

    public float getTopBoundary() {
        return 0;
    }

    public HVector2 getTouchBeganPosition() {
        return null;
    }

    public HVector2 getTouchEndPosition() {
        return null;
    }

    public HVector2 getTouchMovePosition() {
        return null;
    }

    public HUIElement getUIElementParent() {
        return null;
    }

    public boolean hitTest(HVector2 screenPosition) {
        return false;
    }

    public boolean isAncestorsEnabled() {
        return false;
    }

    public boolean isAncestorsVisible() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isFlippedX() {
        return false;
    }

    public boolean isFlippedY() {
        return false;
    }

    public boolean isForceInterceptTouchEvent() {
        return false;
    }

    public boolean isHighlighted() {
        return false;
    }

    public boolean isPropagateTouchEvents() {
        return false;
    }

    public boolean isTouchEnabled() {
        return false;
    }

    public boolean isUseCustomSize() {
        return false;
    }

    public boolean isVisible2() {
        return false;
    }

    public void makeParentLayoutDirty() {
    }

    public boolean processInterceptTouchEvent(HUITouchEventType type, HUIElement target, float eventPosX, float eventPosY) {
        return false;
    }

    public boolean processTouchBegin(float eventPosX, float eventPosY, int index) {
        return false;
    }

    public boolean processTouchEnd(float eventPosX, float eventPosY, int index) {
        return false;
    }

    public boolean processTouchMove(float eventPosX, float eventPosY, int index) {
        return false;
    }

    public boolean propagateTouchEvent(HUITouchEventType type, HUIElement eventTarget, float eventPosX, float eventPosY) {
        return false;
    }

    public void setEnabled(boolean enabled) {
    }

    public void setFlippedX(boolean flippedX) {
    }

    public void setFlippedY(boolean flippedY) {
    }

    public void setForceInterceptTouchEvent(boolean propagateTouchEvents) {
    }

    public void setHighlighted(boolean highlighted) {
    }

    public void setLayoutMargin(float left, float top, float right, float bottom) {
    }

    public void setLayoutWeight(float layoutWeight) {
    }

    public void setLinearLayoutGravity(HUILinearLayoutGravity linearLayoutGravity) {
    }

    public void setPositionPercent(HVector2 positionPercent) {
    }

    public void setPositionType(HUIPositionType positionType) {
    }

    public void setPropagateTouchEvents(boolean propagateTouchEvents) {
    }

    public void setRelativeLayoutAlign(HUIRelativeAlign relativeAlign) {
    }

    public void setRelativeLayoutRelativeTo(String relativeTo) {
    }

    public void setSizePercent(HVector2 sizePercent) {
    }

    public void setSizeType(HUISizeType sizeType) {
    }

    public void setTouchEnabled(boolean touchEnabled) {
    }

    public void setUseCustomSize(boolean isUseCustomSize) {
    }
}
