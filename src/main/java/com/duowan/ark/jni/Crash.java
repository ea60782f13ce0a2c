/*
 * Declares one native method and, in initNativeCrashMonitor, logs a line and then loads the native
 * ark library.
 */
package com.duowan.ark.jni;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;

public class Crash {

	public static native void suicide();

	/**
	 * 加载ark库以开启native崩溃监控
	 */
	public static void initNativeCrashMonitor() {
		JLog.info(Developer.App, "init native crash monitor");
		System.loadLibrary("ark");
	}
}
