/*
 * Static helpers that build an Intent and start it from the given Activity. They cover explicit
 * classes, with optional extras, finishing the caller or waiting for a result, and also VIEW
 * intents for a URI, a launcher entry for a named component and the app-details settings screen.
 * The plain variants delegate to the ThenFinish variants with false.
 */
package com.duowan.live.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class JActivityUtils
{

	public static void startActivity(Activity activity, Class<?> cls)
	{
		startActivityThenFinish(activity, cls, false);
	}

	public static void startActivityThenFinish(Activity activity, Class<?> cls, boolean isFinish)
	{
		// The new activity is started before the caller is finished, so the launch is requested
		// while the caller is still alive.
		activity.startActivity(new Intent(activity, cls));
		if (isFinish)
		{
			activity.finish();
		}
	}

	public static void startActivityWithExtras(Activity activity, Class<?> cls, Bundle extras)
	{
		startActivityWithExtrasThenFinish(activity, cls, extras, false);
	}

	public static void startActivityWithExtrasThenFinish(Activity activity, Class<?> cls, Bundle extras,
			boolean isFinish)
	{
		Intent intent = new Intent(activity, cls);
		// Replaces any extras already on the intent with those of the bundle.
		intent.replaceExtras(extras);

		activity.startActivity(intent);
		if (isFinish)
		{
			activity.finish();
		}
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode)
	{
		Intent intent = new Intent(activity, cls);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivityForResultWithExtras(Activity activity, Class<?> cls, Bundle extras, int requestCode)
	{
		Intent intent = new Intent(activity, cls);
		intent.replaceExtras(extras);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startActivityByUrl(Activity mActivity, String url)
	{
		// Uri.parse does not check the string; if no app handles the resulting VIEW intent,
		// startActivity throws ActivityNotFoundException.
		Uri uri = Uri.parse(url);
		startViewUri(mActivity, uri);
	}

	public static void startViewUri(Activity mActivity, Uri uri)
	{
		mActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
	}

	public static void startLauncherComponent(Activity mActivity, String packageName, String className)
	{
		// MAIN with the LAUNCHER category opens the given component as if it were started from the
		// home screen.
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		ComponentName cn = new ComponentName(packageName, className);
		intent.setComponent(cn);
		mActivity.startActivity(intent);
	}

	public static void openAppSettings(Activity activity, String packageName)
	{
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Opens the settings screen in a new task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A "package:" URI naming the app selects whose details page is shown.
		Uri uri = Uri.fromParts("package", packageName, null);
		intent.setData(uri);
		activity.startActivity(intent);
	}
}
