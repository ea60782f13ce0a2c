/*
 * Runs a script-bridge call: handlerCall passes the event's params and web view to the subclass's
 * call, then reuses the same event as a callback carrying the result.
 */
package com.duowan.jssdk.callhandler.base;

import com.duowan.jssdk.EventModel;
import com.duowan.jssdk.IWebView;

public abstract class HandlerBase {
    public abstract Object call(Object param, IWebView context);
    public abstract String getFuncName();

    public EventModel.Event handlerCall(EventModel.Event event, IWebView webview){
        if (event == null) return null;

        Object result = call(event.params, webview);
        // A null result, like a null event, yields null, so no callback event is returned.
        if (result == null) return null;
        event.__msg_type = "callback";
        event.__params = result;
        return event;
    }

}
