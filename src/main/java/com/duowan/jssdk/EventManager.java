/*
 * Process-wide registry that routes JS bridge calls to handlers by function name. registerHandler
 * files each handler under its getFuncName(). handlerEvent later looks up the event's func and
 * returns the handler's reply to JsSdkManage.
 */
package com.duowan.jssdk;

import android.util.Log;

import com.duowan.jssdk.callhandler.base.HandlerBase;

import java.util.HashMap;
import java.util.Map;

public class EventManager {
    private final static String TAG = "EventManager";
    /**
     * volatile, so the double-checked lock in instance() hands a fully built object to other
     * threads.
     */
    private static volatile EventManager msEventManager = null;
    private Map<String,HandlerBase> mCallMap = new HashMap<>();

    private EventManager(){
        initCallMap();
    }

    private void initCallMap(){
        mCallMap = new HashMap<>();
    }

    public void registerHandler(HandlerBase handler){
        // A second handler with the same function name replaces the first.
        mCallMap.put(handler.getFuncName(),handler);
    }

    public static EventManager instance(){
        if ( msEventManager == null){
            synchronized (EventManager.class){
                if ( msEventManager == null){
                    msEventManager = new EventManager();
                }
            }
        }
        return msEventManager;
    }

    EventModel.Event handlerEvent(EventModel.Event event, IWebView webView ) {
        EventModel.Event ret = null;
        if ( event == null){
            Log.e("jssdk","EventManager:[handlerEvent], event is null");
            return ret;
        }
        Log.i("jssdk","EventManager:[handlerEvent], function=" + event.func + ", call=" + event.__msg_type+
                "eventId=" + event.__event_id);

        // Only "call" messages are dispatched. Any other type, or a func with no handler, yields
        // null, and then no reply is sent.
        if ( EventModel.Event.CALL.equals(event.__msg_type) ){
            HandlerBase handler = mCallMap.get(event.func);
            if ( handler == null){
                return ret;
            }
            ret = handler.handlerCall(event,webView);
        }

        return ret;

    }
}
