package com.dallevex.hybrid.webview.jssdk.base;

/**
 * A message to the page's js bridge, sent as JSON: a "callback" to a call or an "event".
 */
public class JsCallbackModel {

    public String __msg_type;
    public String __callback_id;
    public String __event_id;
    public String __time_stamp;
    public String __ext_uuid;
    public String __ext_type;
    public String module;
    public Object __params;
}
