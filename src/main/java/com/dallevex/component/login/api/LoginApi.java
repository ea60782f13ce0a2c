/*
 * Reads of uid, yy and state turn a null Property into 0. lastLoginUid is cached in
 * LoginProperties and loaded from Config on demand. Every host-backed getter copies sCallback into
 * a local first, so an init on another thread cannot null it between the check and the call. With
 * no callback, these getters fall back to "", 0, or an argument passed in.
 */
package com.dallevex.component.login.api;

import com.dallevex.component.login.LoginProperties;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * Static access to the login state. The uid and state come from LoginProperties, which the login
 * module writes; the settings (auto login, last uid, test mode) are kept in the app's Config. A
 * host that embeds this component may hand in an ILoginCallback with init; its answers then win.
 */
public class LoginApi {

    /**
     * Keys of the stored values in Config; renaming one makes the value saved under the old key
     * unreadable.
     */
    private static final String KEY_AUTO_LOGIN = "login_auto_login";
    private static final String KEY_LAST_LOGIN_UID = "login_last_login_uid";
    private static final String KEY_LOGIN_TEST_MODE = "login_test_mode";

    public interface ILoginCallback {
        String getLgnJumpUrl(String url, String i2OpType, String openType, String title);

        String getH5Info();

        String getH5InfoEx();

        int getHyUdbByPass();

        String getHyAppKey();

        String getHyChannel();

        String getHyClientType();

        String getHyHuYaUA();

        String getScriptAppId();

        String getHyAppId();

        String getBusinessUrl(String url, String i2OpType, String openType, String title);

        TokenInfo getTokenInfo();

        boolean isHyUdbLoging();
    }

    /**
     * Volatile so an init on one thread is seen by getters on another.
     */
    private static volatile ILoginCallback sCallback;
    /**
     * Never null: the setter maps null to "".
     */
    private static volatile String sUdbVerifyAppId = "";

    public static void init(ILoginCallback callback) {
        sCallback = callback;
    }

    /**
     * Looks the Config up on every call, so ArkValue.gContext must be set before any stored
     * setting is read.
     */
    public static Config config() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static long getUid() {
        Long uid = LoginProperties.uid.get();
        // A Property holding null reads as 0, the same as no user, which isUidEmpty relies on.
        return uid == null ? 0 : uid;
    }

    public static boolean isUidEmpty() {
        return getUid() == 0;
    }

    public static boolean isLogined() {
        return LoginProperties.loginState.get() == LoginProperties.LoginState.LoggedIn;
    }

    public static void setLogined(LoginProperties.LoginState state, int from) {
        LoginProperties.loginState.set(state);
    }

    public static long getYY() {
        Long yy = LoginProperties.yy.get();
        return yy == null ? 0 : yy;
    }

    public static String getPassport() {
        return LoginProperties.passport.get();
    }

    /** The uid of the last login on this device; 0 when none, or after a logout cleared it. */
    public static long getLastLoginUid() {
        Long uid = LoginProperties.lastLoginUid.get();
        // A cached 0 counts as a miss, so while nothing is stored every call re-reads Config. For
        // example, with the property at 0 and 12345 stored, the first call caches and returns
        // 12345.
        if (uid == null || uid == 0) {
            uid = config().getLong(KEY_LAST_LOGIN_UID, 0L);
            LoginProperties.lastLoginUid.set(uid);
        }
        return uid;
    }

    public static void setLastLoginUid(long uid) {
        LoginProperties.lastLoginUid.set(uid);
        // Writes memory and Config together, so the cached and stored uid stay the same.
        config().setLong(KEY_LAST_LOGIN_UID, uid);
    }

    public static boolean getAutoLogin() {
        // Defaults to true, so auto login stays on until saveAutoLogin(false) is stored.
        return config().getBoolean(KEY_AUTO_LOGIN, true);
    }

    public static void saveAutoLogin(boolean autoLogin) {
        config().setBoolean(KEY_AUTO_LOGIN, autoLogin);
    }

    public static boolean getLoginTestMode() {
        return config().getBoolean(KEY_LOGIN_TEST_MODE, false);
    }

    public static void setLoginTestMode(boolean testMode) {
        config().setBoolean(KEY_LOGIN_TEST_MODE, testMode);
    }

    public static TokenInfo getDefaultToken() {
        ILoginCallback callback = sCallback;
        // When a callback is set, its token wins even if LoginProperties.token holds one.
        TokenInfo token = callback != null ? callback.getTokenInfo() : LoginProperties.token.get();
        // A null from either source becomes an empty TokenInfo, so callers can read the token
        // without a null check.
        return token == null ? new TokenInfo() : token;
    }

    public static String getUdbVerifyAppId() {
        return sUdbVerifyAppId;
    }

    public static void setUdbVerifyAppId(String appId) {
        sUdbVerifyAppId = appId == null ? "" : appId;
    }

    public static String getHyAppId() {
        ILoginCallback callback = sCallback;
        return callback != null ? callback.getHyAppId() : "";
    }

    public static String getHyAppKey() {
        ILoginCallback callback = sCallback;
        return callback != null ? callback.getHyAppKey() : "";
    }

    public static String getHyClientType() {
        ILoginCallback callback = sCallback;
        return callback != null ? callback.getHyClientType() : "";
    }

    public static int getHyUdbByPass() {
        ILoginCallback callback = sCallback;
        return callback != null ? callback.getHyUdbByPass() : 0;
    }

    public static String getH5Info() {
        ILoginCallback callback = sCallback;
        return callback != null ? callback.getH5Info() : "";
    }

    public static String getH5InfoEx() {
        ILoginCallback callback = sCallback;
        return callback != null ? callback.getH5InfoEx() : "";
    }

    public static String getBusinessUrl(String url, String i2OpType, String openType, String title) {
        ILoginCallback callback = sCallback;
        // Without a callback the url comes back unchanged.
        return callback != null ? callback.getBusinessUrl(url, i2OpType, openType, title) : url;
    }

    public static String getLgnJumpUrl(String url, String i2OpType, String openType, String title) {
        ILoginCallback callback = sCallback;
        // Without a callback this returns openType as given.
        return callback != null ? callback.getLgnJumpUrl(url, i2OpType, openType, title) : openType;
    }
}
