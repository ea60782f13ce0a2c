package app.router3;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.service.ServiceManager;

import app.router.RouterHelper;

/**
 * Routes to web pages (http or https urls without hyaction) in the app's web view.
 */
public class RouterUrlHandler {

    private static final String TAG = "RouterUrlHandler";

    public static boolean canHandle(String url) {
        if (TextUtils.isEmpty(url) || RouterHelper.hasHyAction(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Opens url in the web view activity; from names the caller for the log. */
    public static void handle(Context context, String url, String from) {
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (context == null || service == null) {
            L.error(TAG, "handle: no context or web view service for " + url);
            return;
        }
        L.info(TAG, "handle " + url + " from " + from);
        service.openWebViewActivity(context, url, "");
    }

    /**
     * routeUrl with the query parameters of originUrl that routeUrl does not set itself.
     */
    public static Uri buildUrl(String originUrl, String routeUrl) {
        Uri route = Uri.parse(routeUrl);
        if (TextUtils.isEmpty(originUrl)) {
            return route;
        }
        Uri origin = Uri.parse(originUrl);
        Uri.Builder builder = route.buildUpon();
        for (String name : origin.getQueryParameterNames()) {
            if (route.getQueryParameter(name) == null) {
                String value = origin.getQueryParameter(name);
                builder.appendQueryParameter(name, value == null ? "" : value);
            }
        }
        return builder.build();
    }
}
