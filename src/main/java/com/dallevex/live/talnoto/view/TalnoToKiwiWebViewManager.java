/*
 * Exposes an HYWebView to React Native under the name returned by getName. Setting the "url" prop
 * loads that page. createViewInstance builds the view through HYWebRouter and sets its file-access
 * flags, and onDropViewInstance destroys the view when React Native drops it.
 */
package com.dallevex.live.talnoto.view;

import com.duowan.auk.util.L;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.router.HYWebRouter;
import com.dallevex.mtp.utils.FP;

/**
 * react中的 webview
 */
public class TalnoToKiwiWebViewManager extends SimpleViewManager<HYWebView> {

    private static final String TAG = "TalnoToKiwiWebViewManager";
    private static final String REACT_CLASS = "TalnoToKiwiWebView";

    @Override
    public String getName() {
        // The JavaScript side must use this exact string to find the native view.
        return REACT_CLASS;
    }

    //~ Start
    // ================================================================ props ========================================================

    @ReactProp(name = "url")
    public void setUrl(HYWebView webView, String url) {
        L.info(TAG, "[RN]url = %s", url);
        // A null view or an empty url only logs an error, so nothing is loaded and the page
        // already shown stays.
        if (webView != null && !FP.isTextEmpty(url)) {
            webView.loadUrl(url);
        } else {
            L.error(TAG, "[RN] view is null or url is empty");
        }
    }

    //~ End
    // ================================================================ props ========================================================

    @Override
    public HYWebView createViewInstance(ThemedReactContext reactContext) {
        HYWebView webView = HYWebRouter.createWebView(reactContext);
        // If the router returns null, the null goes back to React Native without any settings
        // applied.
        if (webView != null) {
            // Pages may read local files, but the next line stops file URLs from reaching content
            // from other origins.
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        return webView;
    }

    @Override
    public void onDropViewInstance(HYWebView view) {
        super.onDropViewInstance(view);
        L.debug(TAG, "[RN] onDropViewInstance, destroy webview");
        if (view != null) {
            // Releases the web view's resources after the base class handles the drop, so the view
            // must not be used again.
            view.destroy();
        }
    }
}
