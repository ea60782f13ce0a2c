package com.dallevex.anchor.themesdk.themeview.inter;

/**
 * The theme editor's control type, implemented by ThemeViewControl. No caller uses it through
 * this type, so it declares no members.
 */
public interface IThemeControl {
}
