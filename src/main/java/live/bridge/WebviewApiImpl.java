/*
 * Serves the video-edit SDK's web requests by looking up the host's action and web view services
 * through ServiceManager on every call. When the needed service is not registered, either method
 * simply does nothing.
 */
package live.bridge;

import android.app.Activity;
import android.content.Context;

import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.action.IHyActionService;
import com.dallevex.live.sdk.videoedit.api.IWebviewApi;
import com.dallevex.live.service.ServiceManager;

public class WebviewApiImpl implements IWebviewApi {
    @Override
    public void jumpUrl(Context activity, String url) {
        IHyActionService service = ServiceManager.getInstance().getService(IHyActionService.class);
        // The action service needs a real Activity, so an application or service Context turns the
        // jump into a silent no-op.
        if (service != null && activity instanceof Activity) {
            service.jumpUrl(url, "VideoEdit", (Activity) activity);
        }
    }

    @Override
    public void openWebViewActivity(Context context, String url, String title, boolean finish
            , boolean isCopyUrl, boolean isOpenInBrowser, boolean needHideRefresh) {
        IWebViewService service = ServiceManager.getInstance().getService(IWebViewService.class);
        if (service != null) {
            // Only context, url and title are passed on, with false as the last argument; the four
            // flag parameters do not reach the service.
            service.openWebViewActivity(context, url, title, false);
        }
    }
}
