/*
 * tryFix deletes the app_webview folder under the app data directory through a shell rm -rf, then
 * clears the WebViewChromiumPrefs shared preferences. Each step catches and logs its own
 * exception, so the second step runs even if the first fails.
 */
package app.faceverify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

// Clears the app's stored WebView data, at most once per process.
public class WebViewCacheFixer {

	/**
	 * The first tryFix sets this, and getAndSet makes every later call return before doing
	 * anything.
	 */
	public static final AtomicBoolean fixed = new AtomicBoolean(false);

	public static void clearWebViewPrefs(Context context) {
		try {
			context.getSharedPreferences("WebViewChromiumPrefs", Context.MODE_PRIVATE).edit().clear().apply();
		} catch (Exception e) {
			L.warn("Up64bitCrashFixUtils", "fix_WebViewChromiumPrefs Excep: " + e, e);
		}
	}

	/**
	 * getDataDir exists only from API 24, hence the lint suppression. exec returns without
	 * waiting, so the delete may still be running when the preferences are cleared.
	 */
	@SuppressLint("NewApi")
	public static void clearAppWebview(Context context) {
		try {
			String dirPath = context.getDataDir() + File.separator + "app_webview";
			File f = new File(dirPath);
			String cmdRmrf = "rm -rf " + f;
			Runtime.getRuntime().exec(cmdRmrf);
		} catch (Exception e) {
			L.warn("Up64bitCrashFixUtils", "fix_clear_appWebview Excep: " + e, e);
		}
	}

	public static synchronized void tryFix() {
		if (fixed.getAndSet(true)) {
			return;
		}
		boolean doFix = true;
		int sdkVer = Build.VERSION.SDK_INT;
		L.info("Up64bitCrashFixUtils", "tryFix, cur sdk ver: %s, doFix: %s", sdkVer, doFix);
		Context context = ArkValue.gContext;
		clearAppWebview(context);
		L.info("Up64bitCrashFixUtils", "tryFix, fix_clear_appWebview, end");
		clearWebViewPrefs(context);
		L.info("Up64bitCrashFixUtils", "tryFix, fix_WebViewChromiumPrefs, end");
	}

}
