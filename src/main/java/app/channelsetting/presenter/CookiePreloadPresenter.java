/*
 * Passes the login service's cookies to the web view cookie store for the streaming domain, then
 * marks the sub web view as having its cookies set.
 */
package app.channelsetting.presenter;

import com.duowan.auk.util.L;
import com.duowan.live.login.api.ILoginService;
import com.dallevex.hybrid.webview.cookie.HYWebCookieManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.webview.api.SubWebviewApi;
import com.dallevex.mtp.utils.FP;

import java.util.List;

public class CookiePreloadPresenter {

    public void preloadCookies() {
        List<String> cookies = getLoginCookies();
        // With no login service or an empty list, nothing is stored and the flag is left as it
        // was.
        if (!FP.isCollectionEmpty(cookies)) {
            L.info("CookiePreloadPresenter", "preloadCookieByGenerateIt cookies count" + cookies.size());
            HYWebCookieManager.getInstance().setCookies("https://.streaming.example", cookies);
            SubWebviewApi.setCookieIsSet(true);
        }
    }

    /**
     * Returns null when no ILoginService is registered.
     */
    public final List<String> getLoginCookies() {
        ILoginService service = ServiceManager.getInstance().getService(ILoginService.class);
        if (service != null) {
            return service.getLoginDataCookies();
        }
        return null;
    }
}
