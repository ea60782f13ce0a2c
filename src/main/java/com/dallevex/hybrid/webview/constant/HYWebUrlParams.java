/*
 * URL query parameter names that control the web page's UI, such as loading, share and refresh
 * buttons, the status bar and the background.
 */
package com.dallevex.hybrid.webview.constant;

public interface HYWebUrlParams {

    /**
     * Constant names don't always match their values; this one stands for the "useCloseHide"
     * parameter.
     */
    String REFREHS_ON_VISIBLE = "useCloseHide";
    @Deprecated
    String USE_LOADING = "useLoading";
    String HIDE_LOADING = "hideloading";
    String HIDE_SHARE_BUTTON = "hideShareButton";
    String ALLOW_REFRESH = "allowRefresh";
    String STATUS_BAR_LITE_CONTENT = "statusbarLiteContent";
    String BAR_TRANSLUCENT = "barTranslucent";
    String OPAQUE = "opaque";
    String BACKGROUND_COLOR = "backgroundColor";
    String BACKGROUND_COLOR_DARK="darkBackgroundColor";
}
