package com.duowan.live.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * 
 * @类描述： 标准 android android 调试工具类
 * 
 */
public class JDebugUtils
{
	private static HashMap<String,Long> timestamps = new HashMap<String,Long>();
	
	// Debug output is disabled in this build; these methods do nothing.
	public static void startTimer(String timerName)
	{
	}
	
	/**
	 * Always returns -1 for any name, so callers never get an elapsed time.
	 */
	public static long stopTimer(String timerName)
	{
		return -1L;
	}

	public static void logMessage(Context context, String msg)
	{
	}

	public static void logResourceId(Context context, int resId)
	{
	}

	public static void logText(CharSequence txt)
	{
	}
}
