/*
 * Opens a web page in the app's web view screen through IWebViewService, which both methods look
 * up from ServiceManager on every call. The page gets the given URL and title with dynamic title
 * turned on, and openWebViewWithLogin also passes its login binding flag.
 */
package app.util;

import android.app.Activity;

import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.live.service.ServiceManager;

/**
 * WebView打开工具类
 */
public class WebViewLauncher {

    /**
     * 打开WebView页面
     *
     * @param activity 当前Activity
     * @param title    页面标题
     * @param url      页面URL
     */
    public static void openWebView(Activity activity, String title, String url) {
        IWebViewService webViewService = ServiceManager.getInstance()
                .getService(IWebViewService.class);
        // When no service is registered, the call returns without opening anything and without
        // reporting that it did not.
        if (webViewService != null) {
            webViewService.openWebViewActivity(
                    activity, new WebViewInfo.Builder()
                            .setUrl(url)
                            .setTitle(title)
                            .setDynamicTitle(true)
                            .build());
        }
    }

    /**
     * 打开WebView页面（带登录状态）
     *
     * @param activity 当前Activity
     * @param title    页面标题
     * @param url      页面URL
     * @param bindLogin 是否绑定登录
     */
    public static void openWebViewWithLogin(Activity activity, String title, String url, boolean bindLogin) {
        IWebViewService webViewService = ServiceManager.getInstance()
                .getService(IWebViewService.class);
        if (webViewService != null) {
            // Built the same way as in openWebView, except for the added login binding flag.
            webViewService.openWebViewActivity(
                    activity, new WebViewInfo.Builder()
                            .setUrl(url)
                            .setTitle(title)
                            .setBindLogin(bindLogin)
                            .setDynamicTitle(true)
                            .build());
        }
    }
}
