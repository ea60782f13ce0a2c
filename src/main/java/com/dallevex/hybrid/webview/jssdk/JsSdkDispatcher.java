/*
 * Receives JSON messages from page script through @JavascriptInterface methods and routes them by
 * __msg_type to the web view's JsSdkModuleManager. A "call" runs later on the main thread, and a
 * "callSync" runs on the calling thread and returns the result as JSON. "on" and "off" subscribe
 * to or unsubscribe from module events. The web view is held weakly, and once it is gone every
 * entry point returns "". Module descriptions and web view timing are also exposed as JSON
 * strings.
 */
package com.dallevex.hybrid.webview.jssdk;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.jssdk.base.JsCallbackData;
import com.dallevex.hybrid.webview.utils.StringUtils;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebJsonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.lang.ref.WeakReference;

public class JsSdkDispatcher {

    /**
     * Held weakly so the bridge object does not keep the web view alive; each entry point re-reads
     * it.
     */
    private final WeakReference<IHYWebView> mWebRef;

    public JsSdkDispatcher( IHYWebView webView ) {
        mWebRef = new WeakReference<>( webView );
    }

    /**
     * Asynchronous call
     */
    private void dispatchCall( final IHYWebView webView, final JsParamsModel params ) {
        // postMessage returns "" at once, and the module is invoked afterwards on the main thread
        // with the callback id and timestamp.
        ThreadUtils.runOnMainThread( new Runnable() {

            @Override
            public void run() {
                JsSdkModuleManager manager = webView.getJsSdkModuleManager();
                if ( manager != null ) {
                    int hashCode = (webView == null) ? 0 : webView.hashCode();
                    String orgUrl = (webView == null) ? "" : webView.getOriginalUrl();
                    // Logging is skipped when the module is "KLog" or when the function is named
                    // "log" in any module.
                    if ( !("KLog".equals( params.module ) || "log".equals( params.func )) ) {
                        WebLog.info(
                                "[JSSDK]",
                                "{hyweb call} call, pointer: %s, callbackId: %s, method: %s_%s, params: %s, url: %s",
                                hashCode, params.__callback_id, params.module, params.func,
                                StringUtils.INSTANCE.getLimitContent( params.params ),
                                UrlHelper.getNoParameterUrl( orgUrl ) );
                    }
                    manager.invoke( params.module, params.func, params.params, params.__callback_id,
                                    params.__time_stamp );
                }
            }
        } );

    }

    /**
     * Synchronous call
     */
    private String dispatchCallSync( final IHYWebView webView, final JsParamsModel params ) {
        JsCallbackData callbackData = null;
        // Unlike "call", this runs on the thread that invoked postMessage, and its caller waits
        // for the module's result.
        JsSdkModuleManager manager = webView.getJsSdkModuleManager();
        if ( manager != null ) {
            int hashCode = webView.hashCode();
            String orgUrl = webView.getOriginalUrl();
            if ( !("KLog".equals( params.module ) || "log".equals( params.func )) ) {
                WebLog.info( "[JSSDK]",
                             "{hyweb call} call sync, pointer: %s, method: %s_%s, params: %s, url: %s",
                             hashCode, params.module, params.func, StringUtils.INSTANCE.getLimitContent( params
                                                                                                                 .params ),
                             UrlHelper.getNoParameterUrl( orgUrl ) );
            }
            callbackData = manager.invokeSync( params.module, params.func, params.params );
        } else {
            // Without a manager the page still gets a JSON failure result with code -10001.
            callbackData = JsCallbackDataWrap.INSTANCE.failure( -10001,
                                                                "webView.getJsSdkModuleManager is null." );
        }
        // This JSON becomes the return value of postMessage.
        return WebJsonUtils.toJson( callbackData );
    }

    /**
     * on/off event
     */
    private void dispatchOnOff( final IHYWebView webView, final JsParamsModel params ) {
        JsSdkModuleManager manager = webView.getJsSdkModuleManager();
        if ( manager != null ) {
            // Any type other than "on" unsubscribes; dispatchMessage routes only "on" and "off"
            // here.
            if ( "on".equals( params.__msg_type ) ) {
                manager.on( params.module, params.__event_id, params.params );
            } else {
                manager.off( params.module, params.__event_id );
            }
        }
    }

    private String dispatchMessage( JsParamsModel params ) {
        // Null params, as well as messages without a type, produce "".
        if ( params == null || params.__msg_type == null ) return "";
        if ( mWebRef == null || mWebRef.get() == null ) return "";
        IHYWebView webView = mWebRef.get();
        // A null __msg_type returns "" before this string switch. Unknown types
        // fall through and return "".
        switch ( params.__msg_type ) {
            case "call": {
                // The braces only scope the case, and the break after them ends it.
                dispatchCall( webView, params );
            }
            break;
            case "on":
            case "off": {
                dispatchOnOff( webView, params );
            }
            break;
            case "callSync": {
                return dispatchCallSync( webView, params );
            }
        }
        return "";
    }

    /**
     * Returns the module description JSON built by JsSdkModuleInfoHolder, or "" once the web view
     * is gone.
     */
    @JavascriptInterface
    public String getModuleInfo() {
        WebLog.info("[JSSDK]", "[getModuleInfo]");
        IHYWebView webView = mWebRef.get();
        if (webView != null) {
            String moduleInfo = JsSdkModuleInfoHolder.instance().getModuleInfo( webView );
            WebLog.debug("[JSSDK]", "getModuleInfo: %s", moduleInfo);
            return moduleInfo;
        }
        return "";
    }

    @JavascriptInterface
    public String getWebViewTiming() {
        IHYWebView webView = mWebRef.get();
        // Only HYWebView provides timing, so other IHYWebView implementations get "".
        if ( webView instanceof HYWebView) {
            String setupH5ReportInfo = WebJsonUtils.toJson(((HYWebView)webView).getWebViewTiming());
            WebLog.info("[JSSDK]", "{hyweb getWebViewTiming} setupH5ReportInfo=%s, pointer: %s", setupH5ReportInfo, webView.hashCode());
            return setupH5ReportInfo;
        }
        return "";
    }

    @JavascriptInterface
    public String postMessage( String message ) {
        // An empty or null message is dropped before parsing.
        if ( TextUtils.isEmpty( message ) ) return "";
        JsParamsModel params = WebJsonUtils.parseJson( message, JsParamsModel.class );
        IHYWebView webView = mWebRef.get();
        // The web view decides whether a parsed message may be dispatched, and rejected messages
        // return "".
        if (webView != null && webView.shouldDispatchMessage(params)) {
            return dispatchMessage(params );
        }
        return "";
    }
}
