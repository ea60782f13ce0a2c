package com.dallevex.hybrid.react.core;

/**
 * Tells RN pages whether the app shows its light theme.
 */
public interface IReactThemeHandler {

    boolean isLightTheme();
}
