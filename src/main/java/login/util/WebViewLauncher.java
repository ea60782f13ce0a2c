/*
 * Opens in-app web pages for password recovery, registration and a loading page, each through
 * openWebView with a localized title; the first two take their URLs from LoginProxy.
 */
package login.util;

import androidx.fragment.app.FragmentActivity;

import com.duowan.live.R;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.live.service.ServiceManager;
import com.solletix.LoginProxy;

public class WebViewLauncher {
    public static void openFindPassword(FragmentActivity fragment) {
        openWebView(fragment, fragment.getString(R.string.hyzs_find_back_password), LoginProxy.getInstance().getH5UrlFindPassword());
    }

    public static void openLoadingPage(FragmentActivity fragment, String str) {
        openWebView(fragment, fragment.getString(R.string.hyzs_title_loading), str);
    }

    public static void openRegister(FragmentActivity fragment) {
        openWebView(fragment, fragment.getString(R.string.hyzs_label_register_home), LoginProxy.getInstance().getH5UrlRegister());
    }

    /**
     * Does nothing when no web view service is registered, and enables the dynamic title option on
     * every page it opens.
     */
    public static void openWebView(FragmentActivity fragment, String title, String url) {
        IWebViewService webViewService = ServiceManager.getInstance().getService(IWebViewService.class);
        if (webViewService != null) {
            WebViewInfo.Builder builder = new WebViewInfo.Builder();
            webViewService.openWebViewActivity(fragment, builder.setUrl(url).setTitle(title).setDynamicTitle(true).build());
        }
    }
}
