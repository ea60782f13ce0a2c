package com.dallevex.hybrid.webview.activity;

/**
 * An activity showing a web page, which the page's navigation bar module can style.
 */
public interface IWebActivity {

    void setNavigationBarTranslucent(boolean translucent);
}
