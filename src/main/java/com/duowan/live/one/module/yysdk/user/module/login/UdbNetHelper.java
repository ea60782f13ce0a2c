/*
 * Reads the app id and key from Android string resources and derives a short signature from them
 * plus the app version.
 */
package com.duowan.live.one.module.yysdk.user.module.login;

import com.duowan.auk.util.Utils;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.one.R;
import com.duowan.live.one.wup.WupHelper;

public class UdbNetHelper {

	public static String getAppId() {
		return BaseApp.gContext.getString(R.string.hy_appid);
	}

	public static String getAppKey() {
		return BaseApp.gContext.getString(R.string.hy_appkey);
	}

	public static String calculateAppSign() {
		String appId = getAppId();
		String appVer = "" + WupHelper.getVersion();
		String appKey = getAppKey();
		// The hash input is id, then version, then key, concatenated. If md5 yields a 32-character
		// string, only its first 8 characters are returned; a result of 8 characters or fewer is
		// returned whole.
		String md5Sign = Utils.md5(appId + appVer + appKey);
		if (md5Sign.length() > 8) {
			md5Sign = md5Sign.substring(0, 8);
		}
		return md5Sign;
	}
}
