package com.dallevex.hybrid.webview.jssdk;

/**
 * One message from the page's js bridge, parsed from its JSON: a call (sync or async) of
 * module.func with params, or an "on"/"off" of an event.
 */
public class JsParamsModel {

    public String __msg_type;
    public String __callback_id;
    public String __event_id;
    public String __time_stamp;
    public String module;
    public String func;
    public Object params;
}
