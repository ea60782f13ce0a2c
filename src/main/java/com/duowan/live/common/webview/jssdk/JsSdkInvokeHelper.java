/*
 * Runs functions of the page's KiwiJSBridge object by loading javascript: URLs into an IWebView.
 * Each public method names one bridge function; createFunc builds the call text and invoke loads
 * it, posting to the view when called off the main thread.
 */
package com.duowan.live.common.webview.jssdk;

import android.os.Looper;

import com.duowan.auk.util.StringUtils;

class JsSdkInvokeHelper {
    private static final String INTERFACE = "KiwiJSBridge";
    private static final String JS_TAG = "javascript";

    private static final String HANDLEMESSAGEFROMKIWI = "_handleMessageFromKiwi";
    private static final String FETCHQUEUE = "_fetchQueue";
    private static final String HASINIT = "_hasInit";
    private static final String CONTINUESETRESULT = "_continueSetResult";

    /**
     * 调用Js _fetchQueue接口
     *
     * @param webView
     */
    public static void fetchQueue(IWebView webView) {
        String func = createFunc(FETCHQUEUE);
        invoke(webView, func);
    }

    /**
     * 调用_hasInit接口
     *
     * @param webView
     */
    public static void initFinish(IWebView webView) {
        // An assignment, not a call: the page runs KiwiJSBridge._hasInit= true.
        String func = HASINIT + "= true";
        invoke(webView, func);
    }

    /**
     * 调用Js func
     *
     * @param webView
     * @param msg
     */
    public static void handleMessageFromKiwi(IWebView webView, String msg) {
        // msg goes in verbatim, so it must already be valid JavaScript, such as a JSON object.
        String func = createFunc(HANDLEMESSAGEFROMKIWI, msg);
        invoke(webView, func);
    }

    /**
     * 调用Js func
     *
     * @param webView
     */
    public static void continueSetResult(IWebView webView) {
        String func = createFunc(CONTINUESETRESULT);
        invoke(webView, func);
    }

    /**
     * Example: createFunc("f", "a", "b") gives "f(a,b)" and createFunc("f") gives "f()"; an empty
     * name gives "", which invoke ignores.
     */
    private static String createFunc(String func, String... args) {
        if (StringUtils.isNullOrEmpty(func)) {
            return "";
        }
        String resultArgs = "";
        if (args != null) {
            for (String arg : args) {
                resultArgs += (arg + ",");
            }
            if (resultArgs.length() != 0) {
                resultArgs = resultArgs.substring(0, resultArgs.length() - 1);
            }
        }

        return String.format("%s(%s)", func, resultArgs);
    }

    private static void invoke(final IWebView webView, final String func) {
        if (webView == null || StringUtils.isNullOrEmpty(func))
            return;

        // WebView loads belong on the main thread; fetchQueue, for example, loads
        // javascript:KiwiJSBridge._fetchQueue().
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(String.format("%s:%s.%s", JS_TAG, INTERFACE, func));
        } else {
            // Off the main thread the load is posted, so it runs later, after this method has
            // returned.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(String.format("%s:%s.%s", JS_TAG, INTERFACE, func));
                }
            });
        }
    }
}
