/*
 * Shared strings for the web layer: JavaScript snippets run in pages, a log tag, a header name and
 * keys for bundles or modules.
 */
package com.dallevex.hybrid.webview.constant;

public interface HYWebConstant {

    /**
     * Holds one %s placeholder, so it must be formatted before use; the page-side receiver is
     * called only if it and window.performance exist.
     */
    String JS_FETCH_PERFORMANCE_DATA = "if(window && window.__HYAndroidPerformanceReceiver && window.__HYAndroidPerformanceReceiver.onReceived && window.performance){" +
            "window.__HYAndroidPerformanceReceiver.onReceived(\"%s\", JSON.stringify(window.performance));" +
            "};";

    String TAG = "oak-web-sdk";

    String HEADER_CACHE_CONTROL = "Cache-Control";

    /**
     * Redefines window.close so that a page closing itself calls HYRouter "quit" through the
     * bridge, if the bridge is present.
     */
    String JS_WINDOW_CLOSE = "window.close = function() {if(window.KiwiJSBridge){ window.KiwiJSBridge.callWithModule(\"HYRouter\",\"quit\", {}, function(){}); }};";

    /**
     * Loads the init script only when the bridge is missing or lacks isNewBridge, so a page with
     * the new bridge is left alone.
     */
    String JS_BRIDGE_INIT = "if(!window.KiwiJSBridge || !window.KiwiJSBridge.isNewBridge){var myScript= document.createElement(\"script\");myScript.type = \"text/javascript\";myScript.src=\"_kiwi_init_sdk.js\";document.body.appendChild(myScript);}void(0);";

    String TAG_JAVASCRIPT = "javascript:";

    String KEY_HTML_DATA = "key_html_data";

    String KEY_BUSI_TYPE = "__module_busi__";
}
