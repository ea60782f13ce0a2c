/*
 * Exposes a web view to React Native under the name returned by getName. The framework creates
 * each view through HYWebRouter, applies the url prop to it, and destroys the web view when the
 * view instance is dropped.
 */
package com.dallevex.live.rn.modules;

import com.duowan.auk.util.L;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.router.HYWebRouter;
import com.dallevex.mtp.utils.FP;

/**
 * 在RN中使用WebView
 */
public class HYRNWebViewManager extends SimpleViewManager<HYWebView> {

    private static final String TAG = "HYRNWebViewManager";

    private static final String REACT_CLASS = "HYRNWebView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Runs each time React Native sets the prop and loads the new url. A null view or an empty url
     * is only logged, and the page already shown stays as it is.
     */
    @ReactProp(name = "url")
    public void setUrl(HYWebView webView, String url) {
        L.info(TAG, "[RN]url = %s", url);
        if (webView != null && !FP.isTextEmpty(url)) {
            webView.loadUrl(url);
        } else {
            L.error(TAG, "[RN] view is null or url is empty");
        }
    }

    @Override
    public HYWebView createViewInstance(ThemedReactContext themedReactContext) {
        return HYWebRouter.createWebView(themedReactContext);
    }

    @Override
    public void onDropViewInstance(HYWebView view) {
        super.onDropViewInstance(view);
        L.debug(TAG, "[RN] onDropViewInstance, destroy webview");
        if (view != null) {
            view.destroy();
        }
    }

}
