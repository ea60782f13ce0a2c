/*
 * Holds shared bridge constants: result codes, where 0 is success and -10001 marks a bridge-side
 * failure, the JavaScript entry formats, and the message type names.
 */
package com.dallevex.hybrid.webview.jssdk.base;

public interface JsSdkConst {
    int ERROR_CODE_JSSDK = -10001;
    int SUCCESS_CODE = 0;

    String URL_CALL_JS_UNFORMATTED = "javascript:KiwiJSBridge._handleMessageFromKiwi(%s)";
    String FULL_EVENT_ID_UNFORMATTED = "%s.%s";

    String URL_CALL_JS_SCRIPT = "globalThis.KiwiJSBridge._handleMessageFromKiwi('%s')";

    public interface MsgType {
        String CALL = "call";
        String CALL_SYNC = "callSync";
        String CALLBACK = "callback";
        String EVENT = "event";
        String OFF = "off";
        String ON = "on";
    }
}
