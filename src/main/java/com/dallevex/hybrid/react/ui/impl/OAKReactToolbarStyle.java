/*
 * Builds the toolbar style for a React page from the launching Intent's extras: the title, a
 * hidden bar, a translucent bar, lite status bar content and a hidden share button. Each boolean
 * defaults to false when its extra is absent, and the remaining constructor arguments are fixed.
 */
package com.dallevex.hybrid.react.ui.impl;

import android.content.Intent;

import com.dallevex.hybrid.framework.ui.CrossPlatformToolbarStyle;

/**
 * 项目使用的toolbar样式
 *
 */
public class OAKReactToolbarStyle {

    public static CrossPlatformToolbarStyle create(Intent intent) {
        String title = intent.getStringExtra("title");
        boolean hideActionBar = intent.getBooleanExtra("hideBar", false);
        boolean translucent = intent.getBooleanExtra("barTranslucent", false);
        boolean liteContent = intent.getBooleanExtra("statusbarLiteContent", false);
        boolean shareButtonHide = intent.getBooleanExtra("hideShareButton", false);
        return new CrossPlatformToolbarStyle(title, hideActionBar, translucent,
                liteContent, shareButtonHide, true, false, false, false,
                false);
    }
}
