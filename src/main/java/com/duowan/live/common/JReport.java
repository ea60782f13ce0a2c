/*
 * Forwards analytics to both MobclickAgent and HiidoSDK from static calls: plain and labelled
 * events, valued events carrying a one-entry map, and page timing tied to activity pause and
 * resume. Every Hiido event call passes 0L as its first argument. initAnalytics configures
 * HiidoSDK and routes its logs to a file in JLogWriter's log folder.
 */
package com.duowan.live.common;

import android.app.Activity;

import com.duowan.live.base.JApplication;
import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.DefaultStatisLogWriter;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.File;
import java.util.HashMap;

public class JReport {

	public static void reportEvent(String eventId) {
		MobclickAgent.onEvent(JApplication.getInstance(), eventId);
		HiidoSDK.instance().reportTimesEvent(0L, eventId, null);
	}

	public static void reportEventWithLabel(String eventId, String label) {
		MobclickAgent.onEvent(JApplication.getInstance(), eventId, label);
		HiidoSDK.instance().reportTimesEvent(0L, eventId, label);
	}

	public static void reportEventWithIntValue(String eventId, String label,
			int value) {
		// The label becomes the map key and the value's text becomes the map value: ("play",
		// "secs", 30) sends {secs=30} with value 30.
		reportEventWithMap(eventId, label, String.valueOf(value), value);
	}

	public static void reportEventWithMap(String eventId, String mapKey,
			String label, int value) {
		HashMap<String, String> map = new HashMap<String, String>();
		// String.valueOf turns a null label into the text "null".
		map.put(mapKey, String.valueOf(label));

		MobclickAgent.onEventValue(JApplication.getInstance(), eventId, map, value);
		// Hiido receives mapKey, not the label, alongside the count.
		HiidoSDK.instance().reportCountEvent(0L, eventId, value, mapKey);
	}

	public static void reportActivityPause(Activity activity) {

		// The page name is the title, or the class's simple name when there is none; it must come
		// out the same at pause and resume so page start and end pair up.
		String name = activity.getTitle() == null?activity.getClass().getSimpleName():activity.getTitle().toString();

		reportPageEnd(name);

		HiidoSDK.instance().onPause(activity,
				HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);

		MobclickAgent.onPause(activity);
	}

	public static void reportActivityResume(Activity activity) {
		String name = activity.getTitle() == null?activity.getClass().getSimpleName():activity.getTitle().toString();
		reportPageStart(name);

		HiidoSDK.instance().onResume(0L, activity);

		MobclickAgent.onResume(activity);
	}

	public static void reportPageStart(String name) {
		MobclickAgent.onPageStart(name);
	}

	public static void reportPageEnd(String name) {
		MobclickAgent.onPageEnd(name);
	}

	public static void initAnalytics() {
		HiidoSDK.Options options = new HiidoSDK.Options();
		HiidoSDK.instance().setOptions(options);
		HiidoSDK.instance().appStartLaunchWithAppKey(JApplication.getInstance(), null, null, null, null);

		String fileName = JLogWriter.getLogDirectory() + File.separator
				+ "hiido_logs.log";

		DefaultStatisLogWriter statisLogWriter = new DefaultStatisLogWriter(fileName,
				false);
		HiidoSDK.instance().setLogWriter(statisLogWriter);
	}
}
