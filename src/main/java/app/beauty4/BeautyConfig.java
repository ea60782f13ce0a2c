/*
 * Reads and writes two boolean flags, face beauty postposition and beauty logging, in the LoginApi
 * config store; both read as false until set.
 */
package app.beauty4;

import com.duowan.auk.ArkValue;
import com.dallevex.component.login.api.LoginApi;

public class BeautyConfig {

	public static boolean isFaceBeautyPostposition() {
		// The suffix is -1 in debuggable builds and -2 otherwise, giving keys such as
		// "key_open_beauty_log-1", so debug and release builds never share a stored value.
		int uid = ArkValue.debuggable() ? -1 : -2;
		return LoginApi.config().getBoolean("key_face_beauty_postposition" + uid, false);
	}

	public static boolean isBeautyLogEnabled() {
		int uid = ArkValue.debuggable() ? -1 : -2;
		return LoginApi.config().getBoolean("key_open_beauty_log" + uid, false);
	}

	public static void setFaceBeautyPostposition(boolean isPostposition) {
		int uid = ArkValue.debuggable() ? -1 : -2;
		LoginApi.config().setBoolean("key_face_beauty_postposition" + uid, isPostposition);
	}

	public static void setBeautyLogEnabled(boolean isOpenLog) {
		int uid = ArkValue.debuggable() ? -1 : -2;
		LoginApi.config().setBoolean("key_open_beauty_log" + uid, isOpenLog);
	}

}
