/*
 * Shared boolean property enableLgnJump, which starts as false.
 */
package com.duowan.live.webview.api;

import com.duowan.auk.asignal.Property;

public class WebViewProperties {
    public static final Property<Boolean> enableLgnJump = new Property<>(false);
}
