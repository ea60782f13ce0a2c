/*
 * Wraps a native scrolling layout and forwards direction, inner container, clipping, scroll bar
 * and scrolling calls by passing ptr to natives declared in this class. Enums cross as ints both
 * ways: the direction uses this class's enum and the clipping type uses HUIMask's, each sent by
 * ordinal() and read back by indexing values(). jumpTo calls take only a target, while scrollTo
 * calls also pass a duration in seconds and an attenuated flag unchanged. The stencil node is
 * exchanged as a pointer, sent as 0 when null and wrapped in a new HNode2D when read.
 */
package com.dallevex.torritix;

/**
 * Java handle of a native scrolling layout: direction, inner container, scroll bar and scrolling.
 * Every call hands ptr to this class's own native methods; the list view routes them through its
 * own.
 */
public class HUIScrollView extends HUIBaseLayout {

    /** Sent to native code by ordinal, so the constant order follows the native numbering. */
    public enum HUIScrollViewDirection {
        /**
         * NONE is 0, VERTICAL 1, HORIZONTAL 2, BOTH 3; setDirection(BOTH) sends 3, and a native 3
         * reads back as BOTH.
         */
        NONE,
        VERTICAL,
        HORIZONTAL,
        BOTH
    }

    public HUIScrollView(long ptr) {
        super(ptr);
    }

    public void clearEventListeners() {
        this.clearEventListeners(this.ptr);
    }

    public HUIScrollView create(HBKSizeF contentSize) {
        // Overloads rather than overrides HUIElement.create(), which stays callable and returns a
        // plain HUIElement; this version also passes the content size object and wraps the result
        // as a new HUIScrollView.
        return new HUIScrollView(this.create(this.ptr, contentSize));
    }

    public HBKRectF getClippingRect() {
        // getClippingRect and getClippingRegion are separate natives, each returning a rectangle
        // built by native code.
        return this.getClippingRect(this.ptr);
    }

    public HBKRectF getClippingRegion() {
        return this.getClippingRegion(this.ptr);
    }

    public HUIMask.HUIClippingType getClippingType() {
        // The int must be a valid ordinal of HUIMask.HUIClippingType, an enum declared in that
        // other class; an out-of-range value throws ArrayIndexOutOfBoundsException.
        return HUIMask.HUIClippingType.values()[this.getClippingType(this.ptr)];
    }

    public HVector2 getContentOffset() {
        return this.getContentOffset(this.ptr);
    }

    public HNode2D getCustomlizedStencil() {
        // A new HNode2D on every call and never null, whatever kind of node the stencil is
        // natively; compare results by getNativePtr.
        return new HNode2D(this.getCustomlizedStencil(this.ptr));
    }

    public HUIScrollView.HUIScrollViewDirection getDirection() {
        // Looks the int up in values(): 0 to 3 are valid, so 2 gives HORIZONTAL, while 4 or a
        // negative value throws.
        return HUIScrollView.HUIScrollViewDirection.values()[this.getDirection(this.ptr)];
    }

    public HVector2 getInnerContainerPosition() {
        return this.getInnerContainerPosition(this.ptr);
    }

    public HBKSizeF getInnerContainerSize() {
        return this.getInnerContainerSize(this.ptr);
    }

    public double getScrollBarAutoHideTime() {
        // Times here and in the touch threshold are doubles, while widths and percents are floats.
        return this.getScrollBarAutoHideTime(this.ptr);
    }

    public HColor3B getScrollBarColor() {
        return this.getScrollBarColor(this.ptr);
    }

    public int getScrollBarOpacity() {
        // Opacity is a plain int both ways; no range is checked on the Java side.
        return this.getScrollBarOpacity(this.ptr);
    }

    public float getScrollBarWidth() {
        return this.getScrollBarWidth(this.ptr);
    }

    public HVector2 getScrolledPercentBothDirection() {
        // Returns one vector from a single native call, whereas the horizontal and vertical
        // getters each return a single float from their own native.
        return this.getScrolledPercentBothDirection(this.ptr);
    }

    public float getScrolledPercentHorizontal() {
        return this.getScrolledPercentHorizontal(this.ptr);
    }

    public float getScrolledPercentVertical() {
        return this.getScrolledPercentVertical(this.ptr);
    }

    public double getTouchTotalTimeThreshold() {
        // The touch time threshold is read and written as a double through its own getter and
        // setter natives.
        return this.getTouchTotalTimeThreshold(this.ptr);
    }

    public boolean isAutoScrolling() {
        return this.isAutoScrolling(this.ptr);
    }

    public boolean isBounceEnabled() {
        return this.isBounceEnabled(this.ptr);
    }

    public boolean isClippingEnabled() {
        return this.isClippingEnabled(this.ptr);
    }

    public boolean isInertiaScrollEnabled() {
        return this.isInertiaScrollEnabled(this.ptr);
    }

    public boolean isScrollBarAutoHideEnabled() {
        return this.isScrollBarAutoHideEnabled(this.ptr);
    }

    public boolean isScrollBarEnabled() {
        return this.isScrollBarEnabled(this.ptr);
    }

    public boolean isScrolling() {
        return this.isScrolling(this.ptr);
    }

    public void jumpToBottom() {
        // The jumpTo methods take no duration and pass only ptr, or ptr and the target percent, to
        // native code.
        this.jumpToBottom(this.ptr);
    }

    public void jumpToBottomLeft() {
        this.jumpToBottomLeft(this.ptr);
    }

    public void jumpToBottomRight() {
        this.jumpToBottomRight(this.ptr);
    }

    public void jumpToLeft() {
        this.jumpToLeft(this.ptr);
    }

    public void jumpToPercentBothDirection(HVector2 percent) {
        // Percent values are passed unchanged; this class does not clamp them.
        this.jumpToPercentBothDirection(this.ptr, percent);
    }

    public void jumpToPercentHorizontal(float percent) {
        this.jumpToPercentHorizontal(this.ptr, percent);
    }

    public void jumpToPercentVertical(float percent) {
        this.jumpToPercentVertical(this.ptr, percent);
    }

    public void jumpToRight() {
        this.jumpToRight(this.ptr);
    }

    public void jumpToTop() {
        this.jumpToTop(this.ptr);
    }

    public void jumpToTopLeft() {
        this.jumpToTopLeft(this.ptr);
    }

    public void jumpToTopRight() {
        this.jumpToTopRight(this.ptr);
    }

    public void removeCustomlizedStencil() {
        this.removeCustomlizedStencil(this.ptr);
    }

    public void scrollToBottom(double timeInSec, boolean attenuated) {
        // timeInSec and attenuated pass straight through with no check on a zero or negative time.
        // The method returns when the native call returns; nothing here tracks the scroll, and
        // isScrolling and isAutoScrolling ask native code for that state.
        this.scrollToBottom(this.ptr, timeInSec, attenuated);
    }

    public void scrollToBottomLeft(double timeInSec, boolean attenuated) {
        this.scrollToBottomLeft(this.ptr, timeInSec, attenuated);
    }

    public void scrollToBottomRight(double timeInSec, boolean attenuated) {
        this.scrollToBottomRight(this.ptr, timeInSec, attenuated);
    }

    public void scrollToLeft(double timeInSec, boolean attenuated) {
        this.scrollToLeft(this.ptr, timeInSec, attenuated);
    }

    public void scrollToPercentBothDirection(HVector2 percent, double timeInSec, boolean attenuated) {
        // Takes the target percents as one vector plus the same duration and attenuated flag as
        // the single-axis forms.
        this.scrollToPercentBothDirection(this.ptr, percent, timeInSec, attenuated);
    }

    public void scrollToPercentHorizontal(float percent, double timeInSec, boolean attenuated) {
        this.scrollToPercentHorizontal(this.ptr, percent, timeInSec, attenuated);
    }

    public void scrollToPercentVertical(float percent, double timeInSec, boolean attenuated) {
        this.scrollToPercentVertical(this.ptr, percent, timeInSec, attenuated);
    }

    public void scrollToRight(double timeInSec, boolean attenuated) {
        this.scrollToRight(this.ptr, timeInSec, attenuated);
    }

    public void scrollToTop(double timeInSec, boolean attenuated) {
        this.scrollToTop(this.ptr, timeInSec, attenuated);
    }

    public void scrollToTopLeft(double timeInSec, boolean attenuated) {
        this.scrollToTopLeft(this.ptr, timeInSec, attenuated);
    }

    public void scrollToTopRight(double timeInSec, boolean attenuated) {
        this.scrollToTopRight(this.ptr, timeInSec, attenuated);
    }

    public void setBounceEnabled(boolean enabled) {
        // setBounceEnabled and setInertiaScrollEnabled each pass a boolean unchanged to their own
        // native.
        this.setBounceEnabled(this.ptr, enabled);
    }

    public void setClippingRegion(HBKRectF clippingRegion) {
        this.setClippingRegion(this.ptr, clippingRegion);
    }

    public void setClippingType(HUIMask.HUIClippingType type) {
        // Sends the HUIMask.HUIClippingType ordinal, so a null type throws NullPointerException
        // before the native call.
        this.setClippingType(this.ptr, type.ordinal());
    }

    public void setCustomlizedStencil(HNode2D customlizedStencil) {
        // A null stencil is sent as 0 rather than throwing; removeCustomlizedStencil is a separate
        // native call.
        this.setCustomlizedStencil(this.ptr, customlizedStencil == null ? 0L : customlizedStencil.getNativePtr());
    }

    public void setDirection(HUIScrollView.HUIScrollViewDirection direction) {
        // A null direction throws NullPointerException at ordinal().
        this.setDirection(this.ptr, direction.ordinal());
    }

    public void setInertiaScrollEnabled(boolean enabled) {
        this.setInertiaScrollEnabled(this.ptr, enabled);
    }

    public void setInnerContainerPosition(HVector2 pos) {
        this.setInnerContainerPosition(this.ptr, pos);
    }

    public void setInnerContainerSizeDependentOnLayout() {
        // setInnerContainerSizeDependentOnLayout takes no size, while setInnerContainerSizeFixed
        // passes one; they call separate natives.
        this.setInnerContainerSizeDependentOnLayout(this.ptr);
    }

    public void setInnerContainerSizeFixed(HBKSizeF size) {
        this.setInnerContainerSizeFixed(this.ptr, size);
    }

    public void setScrollBarAutoHideEnabled(boolean scrollBarAutoHideEnabled) {
        this.setScrollBarAutoHideEnabled(this.ptr, scrollBarAutoHideEnabled);
    }

    public void setScrollBarAutoHideTime(double scrollBarAutoHideTime) {
        this.setScrollBarAutoHideTime(this.ptr, scrollBarAutoHideTime);
    }

    public void setScrollBarColor(HColor3B color) {
        // The color object is passed as is; getScrollBarColor returns one built by native code.
        this.setScrollBarColor(this.ptr, color);
    }

    public void setScrollBarEnabled(boolean enabled) {
        this.setScrollBarEnabled(this.ptr, enabled);
    }

    public void setScrollBarImages(String verticalSlotImage, String verticalSlotImageNormalized) {
        // Both image names are passed unchanged as strings; nothing here checks that either is
        // non-null or non-empty.
        this.setScrollBarImages(this.ptr, verticalSlotImage, verticalSlotImageNormalized);
    }

    public void setScrollBarOpacity(int opacity) {
        this.setScrollBarOpacity(this.ptr, opacity);
    }

    public void setScrollBarWidth(float width) {
        // The width is a float passed unchanged; no lower bound is checked here.
        this.setScrollBarWidth(this.ptr, width);
    }

    public void setTouchTotalTimeThreshold(double touchTotalTimeThreshold) {
        this.setTouchTotalTimeThreshold(this.ptr, touchTotalTimeThreshold);
    }

    public void stopAutoScroll() {
        // stopAutoScroll, stopOverallScroll and stopScroll each call their own native; this class
        // adds no logic linking them.
        this.stopAutoScroll(this.ptr);
    }

    public void stopOverallScroll() {
        this.stopOverallScroll(this.ptr);
    }

    public void stopScroll() {
        this.stopScroll(this.ptr);
    }

    /**
     * Each native takes this.ptr as nativePtr; enum parameters take ordinals, and the stencil
     * parameter takes another node's pointer or 0.
     */
    private native void clearEventListeners(long nativePtr);
    /**
     * Receives the existing view's pointer and the content size; the returned long becomes the new
     * HUIScrollView's ptr.
     */
    private native long create(long nativePtr, HBKSizeF contentSize);
    private native HBKRectF getClippingRect(long nativePtr);
    private native HBKRectF getClippingRegion(long nativePtr);
    private native int getClippingType(long nativePtr);
    private native HVector2 getContentOffset(long nativePtr);
    private native long getCustomlizedStencil(long nativePtr);
    /**
     * Returns the raw direction ordinal that getDirection maps back to the enum.
     */
    private native int getDirection(long nativePtr);
    private native HVector2 getInnerContainerPosition(long nativePtr);
    private native HBKSizeF getInnerContainerSize(long nativePtr);
    private native double getScrollBarAutoHideTime(long nativePtr);
    private native HColor3B getScrollBarColor(long nativePtr);
    private native int getScrollBarOpacity(long nativePtr);
    private native float getScrollBarWidth(long nativePtr);
    private native HVector2 getScrolledPercentBothDirection(long nativePtr);
    private native float getScrolledPercentHorizontal(long nativePtr);
    private native float getScrolledPercentVertical(long nativePtr);
    private native double getTouchTotalTimeThreshold(long nativePtr);
    private native boolean isAutoScrolling(long nativePtr);
    private native boolean isBounceEnabled(long nativePtr);
    private native boolean isClippingEnabled(long nativePtr);
    private native boolean isInertiaScrollEnabled(long nativePtr);
    private native boolean isScrollBarAutoHideEnabled(long nativePtr);
    private native boolean isScrollBarEnabled(long nativePtr);
    private native boolean isScrolling(long nativePtr);
    private native void jumpToBottom(long nativePtr);
    private native void jumpToBottomLeft(long nativePtr);
    private native void jumpToBottomRight(long nativePtr);
    private native void jumpToLeft(long nativePtr);
    private native void jumpToPercentBothDirection(long nativePtr, HVector2 percent);
    private native void jumpToPercentHorizontal(long nativePtr, float percent);
    private native void jumpToPercentVertical(long nativePtr, float percent);
    private native void jumpToRight(long nativePtr);
    private native void jumpToTop(long nativePtr);
    private native void jumpToTopLeft(long nativePtr);
    private native void jumpToTopRight(long nativePtr);
    private native void removeCustomlizedStencil(long nativePtr);
    private native void scrollToBottom(long nativePtr, double timeInSec, boolean attenuated);
    private native void scrollToBottomLeft(long nativePtr, double timeInSec, boolean attenuated);
    private native void scrollToBottomRight(long nativePtr, double timeInSec, boolean attenuated);
    private native void scrollToLeft(long nativePtr, double timeInSec, boolean attenuated);
    private native void scrollToPercentBothDirection(long nativePtr, HVector2 percent, double timeInSec, boolean attenuated);
    private native void scrollToPercentHorizontal(long nativePtr, float percent, double timeInSec, boolean attenuated);
    private native void scrollToPercentVertical(long nativePtr, float percent, double timeInSec, boolean attenuated);
    private native void scrollToRight(long nativePtr, double timeInSec, boolean attenuated);
    private native void scrollToTop(long nativePtr, double timeInSec, boolean attenuated);
    private native void scrollToTopLeft(long nativePtr, double timeInSec, boolean attenuated);
    private native void scrollToTopRight(long nativePtr, double timeInSec, boolean attenuated);
    private native void setBounceEnabled(long nativePtr, boolean enabled);
    private native void setClippingRegion(long nativePtr, HBKRectF clippingRegion);
    private native void setClippingType(long nativePtr, int type);
    /**
     * stencilPtr is 0 when setCustomlizedStencil was given null.
     */
    private native void setCustomlizedStencil(long nativePtr, long stencilPtr);
    private native void setDirection(long nativePtr, int direction);
    private native void setInertiaScrollEnabled(long nativePtr, boolean enabled);
    private native void setInnerContainerPosition(long nativePtr, HVector2 pos);
    private native void setInnerContainerSizeDependentOnLayout(long nativePtr);
    private native void setInnerContainerSizeFixed(long nativePtr, HBKSizeF size);
    private native void setScrollBarAutoHideEnabled(long nativePtr, boolean scrollBarAutoHideEnabled);
    private native void setScrollBarAutoHideTime(long nativePtr, double scrollBarAutoHideTime);
    private native void setScrollBarColor(long nativePtr, HColor3B color);
    private native void setScrollBarEnabled(long nativePtr, boolean enabled);
    private native void setScrollBarImages(long nativePtr, String verticalSlotImage, String verticalSlotImageNormalized);
    private native void setScrollBarOpacity(long nativePtr, int opacity);
    private native void setScrollBarWidth(long nativePtr, float width);
    private native void setTouchTotalTimeThreshold(long nativePtr, double touchTotalTimeThreshold);
    private native void stopAutoScroll(long nativePtr);
    private native void stopOverallScroll(long nativePtr);
    /**
     * Last of the natives; every public method in this class delegates to exactly one of them.
     */
    private native void stopScroll(long nativePtr);
}
