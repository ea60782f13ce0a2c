/*
 * Static accessors for presenter preferences, stored in the shared Config that Ln.config()
 * returns. Keys come from PreferenceKey, and per-presenter keys are built by getKey, which formats
 * a key template with the presenter id. Most writes use the Config async setters, while
 * setLastLiveId calls setLong. Each reader supplies its own default: the first-time and new-rules
 * flags read true when unset; login status, location and launch read false; the dividend string
 * reads empty.
 */
package com.duowan.live.one.framework.preference;

import android.content.Context;

import com.duowan.auk.util.Config;
import com.duowan.live.one.Ln;

public class GlobalPreference {
    public static void saveLoginStatus(boolean isLoin) {
        config().setBooleanAsync(PreferenceKey.KEY_LOGIN_STATUS, isLoin);
    }

    /**
     * Reads the flag written by saveLoginStatus; it is a single global key, so it is not split per
     * presenter.
     */
    public static boolean getLoginStatus(Context mContext) {
        return config().getBoolean(PreferenceKey.KEY_LOGIN_STATUS, false);
    }

    /**
     * FIRST_LIVING contains no %d, so getKey returns "first_living" unchanged and every presenter
     * reads and writes the same entry.
     */
    public static boolean isFirstLiving(long presenterId) {
        return config().getBoolean(getKey(PreferenceKey.FIRST_LIVING, presenterId), true);
    }

    public static void setFirstLiving(long presenterId, boolean first) {
        config().setBooleanAsync(getKey(PreferenceKey.FIRST_LIVING, presenterId), first);
    }

    public static void setDividendNews(String isFirst, String presenterUid) {
        // The uid is appended with no separator, so uid "123" gives the key "dividend_status123";
        // the value is stored as a string rather than a boolean.
        config().setStringAsync(PreferenceKey.KEY_DIVIDEND_STATUS + presenterUid, isFirst);
    }

    public static String getDividendNews(String presenterUid) {
        return config().getString(PreferenceKey.KEY_DIVIDEND_STATUS + presenterUid, "");
    }

    public static boolean livingNewRules(long presenterId) {
        // KEY_LIVING_NEW_RULES has no placeholder either, so the presenter id does not change the
        // key.
        return config().getBoolean(getKey(PreferenceKey.KEY_LIVING_NEW_RULES, presenterId), true);
    }

    public static void setLivingNewRules(long presenterId, boolean newRules) {
        config().setBooleanAsync(getKey(PreferenceKey.KEY_LIVING_NEW_RULES, presenterId), newRules);
    }

    public static boolean isFirstLogin(long presenterId) {
        // With FIRST_LOGIN = "first_login_%d" and presenter 42, the key is "first_login_42", so
        // each presenter has its own first-login flag.
        return config().getBoolean(getKey(PreferenceKey.FIRST_LOGIN, presenterId), true);
    }

    public static void setFirstLogin(long presenterId, boolean first) {
        config().setBooleanAsync(getKey(PreferenceKey.FIRST_LOGIN, presenterId), first);
    }

    public static boolean isFirstLivingShare(long presenterId) {
        return config().getBoolean(getKey(PreferenceKey.FIRST_LIVING_SHARE, presenterId), true);
    }

    /**
     * The id of the last live that presenterId started; 0 until one has started.
     */
    public static long getLastLiveId(long presenterId) {
        return config().getLong(getKey(PreferenceKey.LAST_LIVE_ID, presenterId), 0);
    }

    public static void setLastLiveId(long presenterId, long liveId) {
        // Written with setLong, unlike the flag setters here, which use the Async variants.
        config().setLong(getKey(PreferenceKey.LAST_LIVE_ID, presenterId), liveId);
    }

    public static void setFirstLivingShare(long presenterId, boolean first) {
        config().setBooleanAsync(getKey(PreferenceKey.FIRST_LIVING_SHARE, presenterId), first);
    }

    private static String getKey(String key, long presenterId) {
        // String.format ignores surplus arguments, so a template without %d comes back unchanged;
        // a template with more than one %d would throw MissingFormatArgumentException because only
        // one id is supplied.
        return String.format(key, presenterId);
    }

    /** Whether the live may carry the anchor's location; off until the anchor turns it on. */
    public static boolean isOpenLocation() {
        return config().getBoolean(PreferenceKey.KEY_OPEN_LOCATION, false);
    }

    public static void setOpenLocation(boolean open) {
        config().setBooleanAsync(PreferenceKey.KEY_OPEN_LOCATION, open);
    }

    /** The server's "isNeedLaunch" switch (PresenterConfigHelper), read when the signal SDK starts. */
    public static boolean getIsNeedLaunch() {
        return config().getBoolean(PreferenceKey.KEY_IS_NEED_LAUNCH, false);
    }

    public static void setIsNeedLaunch(boolean needLaunch) {
        config().setBooleanAsync(PreferenceKey.KEY_IS_NEED_LAUNCH, needLaunch);
    }

    private static Config config() {
        return Ln.config();
    }
}
