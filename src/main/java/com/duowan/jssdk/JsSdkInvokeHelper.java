/*
 * Calls into the page's KiwiJSBridge object by loading javascript: URLs. Each public method builds
 * a call string, with createFunc or, in initFinish, as an assignment. It then passes the string to
 * invoke, which loads it directly on the main thread or posts it there from any other thread.
 */
package com.duowan.jssdk;

import android.os.Looper;
import android.text.TextUtils;

/**
 *
 * 用于SDK在Native层主动调用JSSDK (JS主动调用SDK通过拦截协议实现)
 *
 */
class JsSdkInvokeHelper {
    private static final String JS_TAG = "javascript";
    private static final String INTERFACE = "KiwiJSBridge";

    private static final String HASINIT = "_hasInit";
    private static final String FETCHQUEUE = "_fetchQueue";
    private static final String HANDLEMESSAGEFROMKIWI = "_handleMessageFromKiwi";
    private static final String CONTINUESETRESULT = "_continueSetResult";


    public static void fetchQueue(final IWebView webView) {
        final String func = createFunc(FETCHQUEUE);
        invoke(webView, func);
    }

    public static void initFinish(final IWebView webView){
        // An assignment, not a call: the page evaluates "_hasInit= true" on the bridge object.
        final String func = HASINIT + "= true";
        invoke(webView, func);
    }

    public static void handleMessageFromKiwi(final IWebView webView, final String msg) {
        // msg goes in verbatim as the single argument, so it must already be a valid JavaScript
        // expression, such as a JSON object.
        final String func = createFunc(HANDLEMESSAGEFROMKIWI, msg);
        invoke(webView, func);
    }

    public static void continueSetResult(final IWebView webView) {
        final String func = createFunc(CONTINUESETRESULT);
        invoke(webView, func);
    }

    private static String createFunc(String funcName, String... args) {
        if (TextUtils.isEmpty(funcName)) {
            return "";
        }
        // Arguments are joined with commas and the trailing comma is cut off: ("f", "a", "b")
        // gives "f(a,b)", and no arguments gives "f()".
        String args_str = "";
        if ((args != null)) {
            for (String s : args) {
                args_str = args_str + s + ",";
            }
            if (args_str.length() != 0) {
                args_str = args_str.substring(0, args_str.length() - 1);
            }
        }
        return String.format("%s(%s)", funcName, args_str);

    }

    private static void invoke(final IWebView webView, final String func) {
        if ((webView == null) || (TextUtils.isEmpty(func))) {
            return;
        }

        // From another thread the load is posted to the view. Either way, for example,
        // "_fetchQueue()" becomes "javascript:KiwiJSBridge._fetchQueue()".
        if ( Looper.myLooper() == Looper.getMainLooper()){
            webView.loadUrl(String.format("%s:%s.%s", JS_TAG, INTERFACE, func));
        }else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(String.format("%s:%s.%s", JS_TAG, INTERFACE, func));
                }
            });
        }
    }

}
