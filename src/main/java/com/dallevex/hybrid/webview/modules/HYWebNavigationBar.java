/*
 * Lets a page switch the navigation bar between translucent and not, but only when the WebView's
 * host activity implements IWebCompatActivity.
 */
package com.dallevex.hybrid.webview.modules;

import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.activity.IWebActivity;
import com.dallevex.hybrid.webview.activity.IWebCompatActivity;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.utils.CommonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.util.Map;

public class HYWebNavigationBar extends BaseJsModule {
    private static final String TAG = "HYWebNavigationBar";

    public String getName() {
        return "HYNavigationBar";
    }

    @JsApi(compatible = true)
    public void setNavigationBarTranslucent(Object params) {
        IHYWebView web = getWebView();
        // All three conditions are checked before any cast: params must be a Map, the WebView must
        // be present, and the activity from its context must be an IWebCompatActivity.
        if (!(params instanceof Map) || web == null || !(CommonUtils.getActivity(web.getContext()) instanceof IWebCompatActivity)){
            return;
        }
        Map<String, Object> map = (Map<String, Object>) params;
        boolean translucent = false;
        try {
            Object obj = map.get("translucent");
            // Only a Boolean value counts, so a missing key or a string such as "true" leaves
            // translucent false.
            if (obj instanceof Boolean) {
                translucent = (boolean)obj;
            }
        } catch (Exception e) {
            WebLog.error(TAG, e);
        }

        IWebActivity activity = (IWebCompatActivity)CommonUtils.getActivity(web.getContext());
        if (activity != null) {
            activity.setNavigationBarTranslucent(translucent);
        }
    }
}
