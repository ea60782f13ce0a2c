package com.dallevex.component.user.api.data;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

/**
 * The user's settings kept on the device: the privacy policy prompt, first run, whether this
 * install replaced an older version, and the nick name and avatar of the last login.
 */
public class UserInfoConfig {

    private static final String KEY_SHOW_PRIVACY_POLICY = "user_show_privacy_policy";
    private static final String KEY_FIRST_RUN = "user_first_run";
    private static final String KEY_LAST_VERSION = "user_last_version";
    private static final String KEY_LAST_NICK_NAME = "user_last_nick_name";
    private static final String KEY_LAST_AVATAR_URL = "user_last_avatar_url";

    private static volatile boolean sCoverInstall;

    private static Config config() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static boolean isShowPrivacyPolicy() {
        return config().getBoolean(KEY_SHOW_PRIVACY_POLICY, true);
    }

    public static void setShowPrivacyPolicy(boolean show) {
        config().setBoolean(KEY_SHOW_PRIVACY_POLICY, show);
    }

    public static boolean isFirstRun() {
        return config().getBoolean(KEY_FIRST_RUN, true);
    }

    public static void setFirstRun(boolean firstRun) {
        config().setBoolean(KEY_FIRST_RUN, firstRun);
    }

    /** Records this start's version; an install over another version counts as a cover install. */
    public static void setIsCoverInstall() {
        String current = ArkValue.versionName();
        String last = config().getString(KEY_LAST_VERSION, "");
        sCoverInstall = last.length() > 0 && !last.equals(current);
        config().setString(KEY_LAST_VERSION, current);
    }

    public static boolean isCoverInstall() {
        return sCoverInstall;
    }

    public static String getLastNickName() {
        return config().getString(KEY_LAST_NICK_NAME, "");
    }

    public static void setLastNickName(String nickName) {
        config().setString(KEY_LAST_NICK_NAME, nickName);
    }

    public static String getLastAvatarUrl() {
        return config().getString(KEY_LAST_AVATAR_URL, "");
    }

    public static void setLastAvatarUrl(String avatarUrl) {
        config().setString(KEY_LAST_AVATAR_URL, avatarUrl);
    }
}
