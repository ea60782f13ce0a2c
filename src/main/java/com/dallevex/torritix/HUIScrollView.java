package com.dallevex.torritix;

/**
 * Stand-in for the render engine SDK's scroll view (the SDK is not served by any registry): the
 * Java handle of a native scrolling layout. The list view forwards these calls to its own native
 * methods; the stand-in base keeps no state and scrolls nothing.
 * It sits in src/ beside the first-commit wrappers because it extends or takes them (stubs/ must compile alone).
 */
public class HUIScrollView extends HUIBaseLayout {

    /** Crosses to native code by ordinal. */
    public enum HUIScrollViewDirection {
        NONE,
        VERTICAL,
        HORIZONTAL,
        BOTH
    }

    public HUIScrollView(long ptr) {
        super(ptr);
    }

    public void clearEventListeners() {
    }

    public HUIScrollView create(HBKSizeF contentSize) {
        return null;
    }

    public HBKRectF getClippingRect() {
        return null;
    }

    public HBKRectF getClippingRegion() {
        return null;
    }

    public HUIMask.HUIClippingType getClippingType() {
        return null;
    }

    public HVector2 getContentOffset() {
        return null;
    }

    public HNode2D getCustomlizedStencil() {
        return null;
    }

    public HUIScrollView.HUIScrollViewDirection getDirection() {
        return null;
    }

    public HVector2 getInnerContainerPosition() {
        return null;
    }

    public HBKSizeF getInnerContainerSize() {
        return null;
    }

    public double getScrollBarAutoHideTime() {
        return 0;
    }

    public HColor3B getScrollBarColor() {
        return null;
    }

    public int getScrollBarOpacity() {
        return 0;
    }

    public float getScrollBarWidth() {
        return 0;
    }

    public HVector2 getScrolledPercentBothDirection() {
        return null;
    }

    public float getScrolledPercentHorizontal() {
        return 0;
    }

    public float getScrolledPercentVertical() {
        return 0;
    }

    public double getTouchTotalTimeThreshold() {
        return 0;
    }

    public boolean isAutoScrolling() {
        return false;
    }

    public boolean isBounceEnabled() {
        return false;
    }

    public boolean isClippingEnabled() {
        return false;
    }

    public boolean isInertiaScrollEnabled() {
        return false;
    }

    public boolean isScrollBarAutoHideEnabled() {
        return false;
    }

    public boolean isScrollBarEnabled() {
        return false;
    }

    public boolean isScrolling() {
        return false;
    }

    public void jumpToBottom() {
    }

    public void jumpToBottomLeft() {
    }

    public void jumpToBottomRight() {
    }

    public void jumpToLeft() {
    }

    public void jumpToPercentBothDirection(HVector2 percent) {
    }

    public void jumpToPercentHorizontal(float percent) {
    }

    public void jumpToPercentVertical(float percent) {
    }

    public void jumpToRight() {
    }

    public void jumpToTop() {
    }

    public void jumpToTopLeft() {
    }

    public void jumpToTopRight() {
    }

    public void removeCustomlizedStencil() {
    }

    public void scrollToBottom(double timeInSec, boolean attenuated) {
    }

    public void scrollToBottomLeft(double timeInSec, boolean attenuated) {
    }

    public void scrollToBottomRight(double timeInSec, boolean attenuated) {
    }

    public void scrollToLeft(double timeInSec, boolean attenuated) {
    }

    public void scrollToPercentBothDirection(HVector2 percent, double timeInSec, boolean attenuated) {
    }

    public void scrollToPercentHorizontal(float percent, double timeInSec, boolean attenuated) {
    }

    public void scrollToPercentVertical(float percent, double timeInSec, boolean attenuated) {
    }

    public void scrollToRight(double timeInSec, boolean attenuated) {
    }

    public void scrollToTop(double timeInSec, boolean attenuated) {
    }

    public void scrollToTopLeft(double timeInSec, boolean attenuated) {
    }

    public void scrollToTopRight(double timeInSec, boolean attenuated) {
    }

    public void setBounceEnabled(boolean enabled) {
    }

    public void setClippingRegion(HBKRectF clippingRegion) {
    }

    public void setClippingType(HUIMask.HUIClippingType type) {
    }

    public void setCustomlizedStencil(HNode2D customlizedStencil) {
    }

    public void setDirection(HUIScrollView.HUIScrollViewDirection direction) {
    }

    public void setInertiaScrollEnabled(boolean enabled) {
    }

    public void setInnerContainerPosition(HVector2 pos) {
    }

    public void setInnerContainerSizeDependentOnLayout() {
    }

    public void setInnerContainerSizeFixed(HBKSizeF size) {
    }

    public void setScrollBarAutoHideEnabled(boolean scrollBarAutoHideEnabled) {
    }

    public void setScrollBarAutoHideTime(double scrollBarAutoHideTime) {
    }

    public void setScrollBarColor(HColor3B color) {
    }

    public void setScrollBarEnabled(boolean enabled) {
    }

    public void setScrollBarImages(String verticalSlotImage, String verticalSlotImageNormalized) {
    }

    public void setScrollBarOpacity(int opacity) {
    }

    public void setScrollBarWidth(float width) {
    }

    public void setTouchTotalTimeThreshold(double touchTotalTimeThreshold) {
    }

    public void stopAutoScroll() {
    }

    public void stopOverallScroll() {
    }

    public void stopScroll() {
    }
}
