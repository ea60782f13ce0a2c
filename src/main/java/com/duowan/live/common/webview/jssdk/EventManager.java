/*
 * Routes events decoded from page scripts to native code, as a lazily created singleton. Handlers
 * listed in mCallList are built once by reflection and keyed by function name; "call" events go to
 * the matching handler, and "on" events become listener registrations through ListenerFactory.
 */
package com.duowan.live.common.webview.jssdk;

import android.content.Context;

import com.duowan.auk.util.L;
import com.duowan.jssdk.EventModel;
import com.duowan.live.common.webview.jssdk.callhandler.GetCurrentUserInfo;
import com.duowan.live.common.webview.jssdk.callhandler.Quit;
import com.duowan.live.common.webview.jssdk.callhandler.RequestChannelInfo;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Js Call native
 */
class EventManager {


	private static volatile EventManager msEventManager = null;
	private Class[] mCallList = {
            GetCurrentUserInfo.class,
            Quit.class,
            RequestChannelInfo.class,
	};

	private Map<String, HandlerBase> mCallMap;

	private EventManager() {
		mCallMap = new HashMap<String, HandlerBase>();

		initCallMap();
	}

	private void initCallMap() {
		mCallMap.clear();
		try {
			for (Class clazz : mCallList) {
				// Each class needs a public no-argument constructor; one failure ends the loop,
				// leaving the classes after it unregistered.
				HandlerBase handlerBase = (HandlerBase) clazz.newInstance();
				// A later handler with the same function name replaces an earlier one.
				mCallMap.put(handlerBase.getFuncName(), handlerBase);
			}
		} catch (Exception e) {
			L.error(this, e);
		}
	}

	public static EventManager instance() {
		if (msEventManager == null) {
			synchronized (EventManager.class) {
				if (msEventManager == null) {
					msEventManager = new EventManager();
				}
			}
		}
		return msEventManager;
	}

	/**
	 * 处理Js Call
	 *
	 * @param event 数据对象
	 * @return 上行数据
	 */
	EventModel.Event handlerEvent(EventModel.Event event, Context context) {
		if (event == null) {
			return null;
		}

		if ("call".equals(event.__msg_type)) {
			HandlerBase handlerBase = mCallMap.get(event.func);
			if (handlerBase == null) {
				return null;
			}
			return handlerBase.handlerCall(event, context);
		} else if ("on".equals(event.__msg_type)) {
			try {
				// The type change to "register" tells JsSdkManage to store the listener instead of
				// replying; an unknown event id still returns the event, with null params.
				event.params = ListenerFactory.createListener(event.__event_id, event.params, context);
				event.__msg_type = "register";
				return event;
			} catch (Exception e) {
				L.error(this, e);
			}
		}

		return null;
	}
}
