/*
 * Static accessors for one named SharedPreferences file, opened in MODE_MULTI_PROCESS through the
 * JApplication singleton. The plain getters supply fixed defaults (null, -1, false), and the
 * OrDefault variants take the caller's default. The put...3 methods commit synchronously and
 * return whether the write succeeded, while the Async variants apply in the background and return
 * nothing.
 */
package com.duowan.live.common;

import android.content.Context;

import com.duowan.live.base.JApplication;

public class AppPreferences {

    /**
     * Commits synchronously, and the success result is dropped.
     */
    public static void remove2(String key) {
        JApplication.getInstance().getSharedPreferences("com.falcon.app.preference", Context.MODE_MULTI_PROCESS).edit()
                .remove(key).commit();
    }

    public static String getString2(String key) {
        return getStringOrDefault(key, null);
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        return JApplication.getInstance().getSharedPreferences("com.falcon.app.preference", Context.MODE_MULTI_PROCESS).getString(key, defaultValue);
    }

    public static int getInt2(String key) {
        // -1 doubles as the missing-key marker, so a stored -1 cannot be told apart from absence.
        return getIntOrDefault(key, -1);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        return JApplication.getInstance().getSharedPreferences("com.falcon.app.preference", Context.MODE_MULTI_PROCESS).getInt(key, defaultValue);
    }

    public static boolean getBoolean2(String key) {
        return getBooleanOrDefault(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return JApplication.getInstance().getSharedPreferences("com.falcon.app.preference", Context.MODE_MULTI_PROCESS).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean3(String key, boolean value) {
        return JApplication.getInstance().getSharedPreferences("com.falcon.app.preference", Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(key, value).commit();
    }

    public static boolean putInt3(String key, int value) {
        return JApplication.getInstance().getSharedPreferences("com.falcon.app.preference", Context.MODE_MULTI_PROCESS).edit().putInt(key, value).commit();
    }

    public static boolean putString3(String key, String value) {

        return JApplication.getInstance().getSharedPreferences("com.falcon.app.preference", Context.MODE_MULTI_PROCESS).edit().putString(key, value).commit();
    }

    public static void putBooleanAsync(String key, boolean value) {
        JApplication.getInstance().getSharedPreferences("com.falcon.app.preference", Context.MODE_MULTI_PROCESS).edit().putBoolean(key, value).apply();
    }

    public static void putStringAsync(String key, String value) {
        JApplication.getInstance().getSharedPreferences("com.falcon.app.preference", Context.MODE_MULTI_PROCESS).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key is absent. splitter is a regular expression, as String.split takes
     * it, so "a,b" with "," gives [a, b], while "." would match every character.
     */
    public static String[] getSplitString(String key, String splitter) {
        String tmp = getString2(key);
        return (tmp == null) ? null : tmp.split(splitter);
    }
}
