package com.dallevex.hybrid.react.event;

/**
 * Posted when the app's theme changes; RN pages repaint their background (HYReactFragment).
 */
public class HYRNThemeEvent {

    public final boolean mIsLight;

    public HYRNThemeEvent(boolean isLight) {
        mIsLight = isLight;
    }
}
