/*
 * Persists per-user values in the LoginApi config store, each under a key built from a
 * LiveSettingKeys constant, the current uid and an environment suffix: -1 when
 * ArkValue.debuggable() is true, -2 otherwise. Each getter and setter pair works on the same key,
 * so a value written in a debuggable build is not read in a release build, and the reverse. Every
 * getter falls back to a fixed default when nothing is stored.
 */
package app.gift.message;

import com.duowan.auk.ArkValue;
import com.dallevex.component.login.api.LoginApi;

import live.settings.LiveSettingKeys;

/**
 * 按用户保存的设置读写工具类，键后缀区分调试（-1）与正式（-2）环境
 */

public class LoginSettings {

    public static boolean isAutoLoginEnabled() {
        // Concatenation carries the sign into the key: uid 42 in a debuggable build gives a key
        // ending in 42-1, and otherwise one ending in 42-2.
        int env = ArkValue.debuggable() ? -1 : -2;
        // Reads as false when nothing is stored for this user and environment.
        return LoginApi.config().getBoolean(
                LiveSettingKeys.bigTextOn + LoginApi.getUid() + env, false);
    }

    public static void setAutoLoginEnabled(boolean enabled) {
        int env = ArkValue.debuggable() ? -1 : -2;
        LoginApi.config().setBoolean(LiveSettingKeys.bigTextOn + LoginApi.getUid() + env, enabled);
    }

    public static int getLoginMode() {
        int env = ArkValue.debuggable() ? -1 : -2;
        // An unset value reads as 0.
        return LoginApi.config().getInt(
                LiveSettingKeys.giftMessageFilterMode + LoginApi.getUid() + env, 0);
    }

    public static void setLoginMode(int mode) {
        int env = ArkValue.debuggable() ? -1 : -2;
        LoginApi.config().setInt(LiveSettingKeys.giftMessageFilterMode + LoginApi.getUid() + env, mode);
    }

    public static int getUserLevel() {
        int env = ArkValue.debuggable() ? -1 : -2;
        return LoginApi.config().getInt(
                LiveSettingKeys.msgFoldType + LoginApi.getUid() + env, 0);
    }

    public static void setUserLevel(int level) {
        int env = ArkValue.debuggable() ? -1 : -2;
        LoginApi.config().setInt(LiveSettingKeys.msgFoldType + LoginApi.getUid() + env, level);
    }

    public static boolean isNotifyEnabled() {
        int env = ArkValue.debuggable() ? -1 : -2;
        return LoginApi.config().getBoolean(
                LiveSettingKeys.keySplitInstallConfig + LoginApi.getUid() + env, false);
    }

    public static void setNotifyEnabled(boolean enabled) {
        int env = ArkValue.debuggable() ? -1 : -2;
        // The notify, vibrate and sound setters write through setBooleanAsync, while the other
        // setters use the synchronous setBoolean or setInt.
        LoginApi.config().setBooleanAsync(
                LiveSettingKeys.keySplitInstallConfig + LoginApi.getUid() + env, enabled);
    }

    public static boolean isVibrateEnabled() {
        int env = ArkValue.debuggable() ? -1 : -2;
        return LoginApi.config().getBoolean(
                LiveSettingKeys.keySplitScreenTipShown + LoginApi.getUid() + env, false);
    }

    public static void setVibrateEnabled(boolean enabled) {
        int env = ArkValue.debuggable() ? -1 : -2;
        LoginApi.config().setBooleanAsync(
                LiveSettingKeys.keySplitScreenTipShown + LoginApi.getUid() + env, enabled);
    }

    public static boolean isSoundEnabled() {
        int env = ArkValue.debuggable() ? -1 : -2;
        return LoginApi.config().getBoolean(
                LiveSettingKeys.keyGiftSplitOpen + LoginApi.getUid() + env, false);
    }

    public static void setSoundEnabled(boolean enabled) {
        int env = ArkValue.debuggable() ? -1 : -2;
        LoginApi.config().setBooleanAsync(
                LiveSettingKeys.keyGiftSplitOpen + LoginApi.getUid() + env, enabled);
    }

    public static int getStartupPage() {
        int env = ArkValue.debuggable() ? -1 : -2;
        // Unlike the other int getters, an unset value reads as 1.
        return LoginApi.config().getInt(
                LiveSettingKeys.giftMessageFilterMoney + LoginApi.getUid() + env, 1);
    }

    public static void setStartupPage(int page) {
        int env = ArkValue.debuggable() ? -1 : -2;
        LoginApi.config().setInt(
                LiveSettingKeys.giftMessageFilterMoney + LoginApi.getUid() + env, page);
    }

    public static boolean isGuestModeEnabled() {
        int env = ArkValue.debuggable() ? -1 : -2;
        // This key has no uid part, so the value is shared across all uids within one environment.
        return LoginApi.config().getBoolean(LiveSettingKeys.interConnectOff + env, false);
    }

    public static void setGuestModeEnabled(boolean enabled) {
        int env = ArkValue.debuggable() ? -1 : -2;
        LoginApi.config().setBoolean(LiveSettingKeys.interConnectOff + env, enabled);
    }
}
