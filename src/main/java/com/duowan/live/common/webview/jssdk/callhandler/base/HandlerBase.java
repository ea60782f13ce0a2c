/*
 * Base for call handlers: handlerCall runs the subclass's call on the event's params and reuses
 * the same event as the callback reply.
 */
package com.duowan.live.common.webview.jssdk.callhandler.base;

import android.content.Context;

import com.duowan.jssdk.EventModel;

public abstract class HandlerBase{

    public abstract Object call(Object param, Context context);
    public abstract String getFuncName();

    public EventModel.Event handlerCall(EventModel.Event event, Context context){
        if(event == null)
           return null;
        Object backJson = call(event.params, context);
        // A null result makes handlerCall return null rather than the event.
        if(backJson !=null){
            event.__msg_type = "callback";
            event.__params = backJson;
        }else{
            return null;
        }
        return event;
    }
}
