/*
 * Colour arguments are DayNightColor pairs, leaving the choice between day and night value to the
 * toolbar.
 */
package com.dallevex.hybrid.framework.ui;

/**
 * The host's toolbar, styled by the page it shows.
 */
public interface CrossPlatformToolbarHost {

    void setActionBarStyle(DayNightColor color);

    void setBackButtonStyle(boolean visible, DayNightColor color);

    void setCloseButtonVisible(boolean visible);

    void setRefreshButtonVisible(boolean visible);

    void setShareButtonStyle(boolean visible, DayNightColor color);

    /**
     * Changes only visibility, unlike setShareButtonStyle, which also takes a colour.
     */
    void setShareButtonVisible(boolean visible);

    void setStatusBarStyle(boolean lightStatusBar);

    void setTitleStyle(CharSequence title, DayNightColor color);

    void setToolbarTranslucent(boolean translucent);
}
