package com.dallevex.hybrid.webview.router;

import android.content.Context;

import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.core.OAKWebSdk;

/**
 * Creates the web view that the React Native web components host, of the class the web SDK is set
 * up with (as HYWebFragment does).
 */
public class HYWebRouter {

    public static HYWebView createWebView(Context context) {
        try {
            return OAKWebSdk.getWebViewClass(null).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            return new HYWebView(context);
        }
    }
}
