/*
 * Maps event ids from page scripts to ListenerBase subclasses and builds instances by reflection.
 * createListener instantiates the class for an id and writes the id, params and context into
 * ListenerBase fields; setOnchangeListener later injects the callback ListenerManager uses to push
 * changes to the page. Fields are found by name strings, so renaming them in ListenerBase breaks
 * both methods at run time.
 */
package com.duowan.live.common.webview.jssdk;

import android.content.Context;

import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.listener.KickOff;
import com.duowan.live.common.webview.jssdk.listener.ListenerBase;
import com.duowan.live.common.webview.jssdk.listener.LoginFail;
import com.duowan.live.common.webview.jssdk.listener.LoginSuccess;
import com.duowan.live.common.webview.jssdk.listener.NetworkChange;
import com.duowan.live.common.webview.jssdk.listener.ViewAppear;
import com.duowan.live.common.webview.jssdk.listener.ViewDisappear;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

class ListenerFactory {

	/**
	 * CHANNEL and INSTALL_APK_EVENT_CHANGED have no entry in mListenerMap, so createListener gives
	 * null for them.
	 */
	public static final class EventId {

		public static String CHANNEL = "channelEvent";
		public static String LOGIN_SUCCESS = "loginSuccess";
		public static String LOGIN_FAILED = "loginFailed";
		public static String KICK_OFF = "kickOff";
		public static String VIEW_DISAPPEAR = "VIEW_DISAPPEAR";
		public static String VIEW_APPEAR = "VIEW_APPEAR";
		public static String NETWORK_CHANGED = "NETWORK_CHANGED";
		public static String INSTALL_APK_EVENT_CHANGED = "INSTALL_APK_EVENT_CHANGED";
	}

    private static Map<String, Class> mListenerMap = new HashMap<String, Class>();

	static {
		/**
		 * 设置监听暂时支持这几种
		 */
		mListenerMap.put(EventId.KICK_OFF, KickOff.class);
		mListenerMap.put(EventId.LOGIN_FAILED, LoginFail.class);
		mListenerMap.put(EventId.LOGIN_SUCCESS, LoginSuccess.class);
		mListenerMap.put(EventId.VIEW_APPEAR, ViewAppear.class);
		mListenerMap.put(EventId.VIEW_DISAPPEAR, ViewDisappear.class);
		mListenerMap.put(EventId.NETWORK_CHANGED, NetworkChange.class);
	}

    static Object createListener(String eventId, Object params, Context context) {
        if (eventId == null) {
            return null;
        }

        // An unmapped id yields null instead of an error.
        Class clazz = mListenerMap.get(eventId);

        if (clazz == null) {
            return null;
        }

        boolean extends_ = ListenerBase.class.isAssignableFrom(clazz);
        if (!extends_) {
            return null;
        }

        try {
            // newInstance needs an accessible no-argument constructor; any reflection failure is
            // caught below and gives null.
            Object object = clazz.newInstance();
            // Looked up on ListenerBase, not clazz, because getDeclaredField does not search
            // superclasses.
            Field field = ListenerBase.class.getDeclaredField("mEventId");
            Field field1 = ListenerBase.class.getDeclaredField("mParam");
			Field field2 = ListenerBase.class.getDeclaredField("mContext");

			// Lets the fields be written whatever their declared access.
			field.setAccessible(true);
			field1.setAccessible(true);
			field2.setAccessible(true);

			field.set(object, eventId);
			field1.set(object, params);
			field2.set(object, context);

            return object;
        } catch (Exception e) {
            L.error("createListener", e);
        }

        return null;
    }

	static void setOnchangeListener(ListenerBase object, ListenerBase.OnChange onChange) {
		if (object == null || onChange == null)
			return;

        // Always true for a non-null argument, given the parameter type.
        boolean extends_ = ListenerBase.class.isAssignableFrom(object.getClass());
        if (!extends_)
            return;

        try {
            Field field = ListenerBase.class.getDeclaredField("mListener");
            field.setAccessible(true);
            field.set(object, onChange);
        } catch (NoSuchFieldException e) {
            L.error("setOnchangeListener", e);
        } catch (IllegalAccessException e) {
            L.error("setOnchangeListener", e);
        }
    }
}
