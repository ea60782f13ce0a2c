/*
 * Keeps, per web view, the listeners registered by page scripts, as a lazily created singleton.
 * register creates an empty list, addListener attaches a callback that sends each change to the
 * page as an "event" message and then starts the listener, and unRegister stops every listener and
 * drops the entry. Keys are WeakReference objects compared by identity, so callers must pass the
 * same reference each time.
 */
package com.duowan.live.common.webview.jssdk;

import com.duowan.auk.ArkUtils;
import com.duowan.jssdk.EventModel;
import com.duowan.live.common.webview.jssdk.listener.ListenerBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ListenerManager {

    private static ListenerManager msEventManager = null;

    private static Map<WeakReference<IWebView>, List<ListenerBase>> mData;

    private ListenerManager() {
        mData = new HashMap<WeakReference<IWebView>, List<ListenerBase>>();
    }

    public static ListenerManager instance() {
        if (msEventManager == null) {
            synchronized (ListenerManager.class) {
                if (msEventManager == null) {
                    msEventManager = new ListenerManager();
                }
            }
        }
        return msEventManager;
    }


    public void register(WeakReference<IWebView> webView) {
        // Registering the same reference again keeps the existing list.
        if (webView != null && !mData.containsKey(webView)) {
            List<ListenerBase> list = new ArrayList<ListenerBase>();
            mData.put(webView, list);
        }
    }

    public void unRegister(WeakReference<IWebView> webView) {
        if (webView != null && mData.containsKey(webView)) {
            List<ListenerBase> list = mData.get(webView);
            // Each listener gets onStop before the entry is removed; an unknown reference is
            // ignored.
            for (ListenerBase listenerBase : list) {
                listenerBase.onStop();
            }
            list.clear();

            mData.remove(webView);
        }
    }

    public void addListener(final WeakReference<IWebView> webView, ListenerBase listenerBase) {
        // A listener for an unregistered or released view is neither started nor stored.
        if (webView != null && mData.containsKey(webView) && listenerBase != null) {
            ListenerFactory.setOnchangeListener(listenerBase, new ListenerBase.OnChange() {
                @Override
                public void onChange(Object result, String eventId) {
                    // Read when the change fires, so changes after the view is collected are
                    // dropped.
                    IWebView webView1 = webView.get();
                    if (webView1 != null) {
                        EventModel.Event event = new EventModel.Event();
                        event.__msg_type = "event";
                        event.__params = result;
                        event.func = "";
                        event.__callback_id = "";
                        event.__event_id = eventId;
                        JsSdkInvokeHelper.handleMessageFromKiwi(webView1, ArkUtils.toJson(event));
                    }
                }
            });
            // The callback is set before onStart, so a change fired while starting can already
            // reach the page.
            listenerBase.onStart();
            mData.get(webView).add(listenerBase);
        }
    }
}
