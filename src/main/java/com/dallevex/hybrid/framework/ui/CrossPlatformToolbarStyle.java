/*
 * Holds the flags that CrossPlatformToolbar.setup reads to choose the toolbar's first look: title,
 * hidden or translucent bar, which buttons show, and the status-bar content mode. The fields are
 * package-private, so the toolbar in the same package reads them directly while other code goes
 * through the getters and setters. The defaults show only the back button with an empty title, and
 * each constructor overwrites a subset of these defaults.
 */
package com.dallevex.hybrid.framework.ui;

/**
 * Setup the toolbar. initTitle, hideBar, barTranslucent and hideShare determine
 * the initiate status of the toolbar.
 */
public class CrossPlatformToolbarStyle {
    public String getInitTitle() {
        return initTitle;
    }

    public boolean isBarTranslucent() {
        return barTranslucent;
    }

    public boolean isHideBar() {
        return hideBar;
    }

    public boolean isHideShare() {
        return hideShare;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isShowMoreButton() {
        return showMoreButton;
    }

    public boolean isShowRefreshButton() {
        return showRefreshButton;
    }

    public boolean isShowShareButton() {
        return showShareButton;
    }

    public boolean isStatusBarLiteContent() {
        return statusBarLiteContent;
    }

    public void setBarTranslucent(boolean barTranslucent) {
        this.barTranslucent = barTranslucent;
    }

    public void setHideBar(boolean hideBar) {
        this.hideBar = hideBar;
    }

    public void setHideShare(boolean hideShare) {
        this.hideShare = hideShare;
    }

    public void setInitTitle(String initTitle) {
        this.initTitle = initTitle;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setShowMoreButton(boolean showMoreButton) {
        this.showMoreButton = showMoreButton;
    }

    public void setShowRefreshButton(boolean showRefreshButton) {
        this.showRefreshButton = showRefreshButton;
    }

    public void setShowShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
    }

    public void setStatusBarLiteContent(boolean statusBarLiteContent) {
        this.statusBarLiteContent = statusBarLiteContent;
    }

    /**
     * An empty title is still set on the toolbar, since setTitle skips only null.
     */
    String initTitle = "";
    boolean hideBar = false;
    boolean barTranslucent = false;
    /**
     * Read only when hideBar or barTranslucent is true; then true makes setup call
     * setLightStatusBar with false.
     */
    boolean statusBarLiteContent = false;
    /**
     * Applied after the show flags, so it can hide share even when showShareButton is true, but
     * only while the bar itself is not hidden.
     */
    boolean hideShare = false;

    /**
     * Back button is shown by default.
     */
    boolean showBackButton = true;

    /**
     * True to display "more" button. False by default.
     */
    boolean showMoreButton = false;

    /**
     * True to display "share" button. False by default.
     */
    boolean showShareButton = false;

    /**
     * True to display "close" button. False by default.
     */
    boolean showCloseButton = false;

    /**
     * True to display "refresh" button. False by default.
     */
    boolean showRefreshButton = false;

    /**
     * Used by setup when it gets a null style; the instance can be changed through its public
     * setters, so changing it changes the fallback for every later setup call.
     */
    public static final CrossPlatformToolbarStyle DEFAULT = new CrossPlatformToolbarStyle();

    /**
     * 右上角按钮默认都不显示
     */
    public CrossPlatformToolbarStyle() {}

    /**
     * Sets only the title and three bar flags; the buttons keep their field defaults, so only back
     * shows, and a null title leaves the layout's own text.
     */
    public CrossPlatformToolbarStyle(String initTitle,
                                     boolean hideBar,
                                     boolean barTranslucent,
                                     boolean hideShare){
        this.initTitle = initTitle;
        this.hideBar = hideBar;
        this.barTranslucent = barTranslucent;
        this.hideShare = hideShare;
    }

    /**
     * 如果使用这个没有in light schema的构造方法，那么statusBarLiteContent = false
     */
    public CrossPlatformToolbarStyle(String initTitle,
                               boolean hideBar,
                               boolean barTranslucent,
                               boolean hideShare,
                               boolean showBackButton,
                               boolean showMoreButton,
                               boolean showShareButton,
                               boolean showCloseButton,
                               boolean showRefreshButton){
        // Passes false in the inLightSchema slot, the fourth argument, so statusBarLiteContent
        // stays false; hideShare moves to fifth place.
        this(initTitle, hideBar, barTranslucent, false, hideShare, showBackButton, showMoreButton, showShareButton, showCloseButton, showRefreshButton);
    }

    public CrossPlatformToolbarStyle(String initTitle,
                                     boolean hideBar,
                                     boolean barTranslucent,
                                     boolean inLightSchema,
                                     boolean hideShare,
                                     boolean showBackButton,
                                     boolean showMoreButton,
                                     boolean showShareButton,
                                     boolean showCloseButton,
                                     boolean showRefreshButton){
        this.initTitle = initTitle;
        this.hideBar = hideBar;
        this.barTranslucent = barTranslucent;
        this.hideShare = hideShare;
        // inLightSchema is stored under the name statusBarLiteContent, which setup reads.
        this.statusBarLiteContent = inLightSchema;
        this.showBackButton = showBackButton;
        this.showMoreButton = showMoreButton;
        this.showShareButton = showShareButton;
        this.showCloseButton = showCloseButton;
        this.showRefreshButton = showRefreshButton;
    }

}
