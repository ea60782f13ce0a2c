/*
 * Static wrapper over one private SharedPreferences file, opened when the class loads, so
 * JApplication must already exist at first use. Getters return the caller's default for absent
 * keys. removeKey and the put*2 writers for boolean, int and String commit synchronously, and
 * those three return whether the write succeeded, while putLong2 queues an asynchronous apply and
 * returns nothing.
 */
package com.duowan.live.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.live.base.JApplication;

public class LoginPreferences {

    private static SharedPreferences preferences = JApplication.getInstance().getSharedPreferences("com.duo.live.userinfo.config", Context.MODE_PRIVATE);

    /**
     * getCode gives a fixed integer that differs from ordinal(); for example Exit has code -1 but
     * ordinal 2, and ThirdLogin has code 255 but ordinal 1.
     */
    public enum LoginTypeEnum {
        Login(0),
        ThirdLogin(255),
        Exit(-1);

        private final int code;

        LoginTypeEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }


    public static void removeKey(String key) {
        preferences.edit().remove(key).commit();
    }

    /**
     * 不存在时返回默认值
     */
    public static String getString(String key, String defaultVal) {
        return preferences.getString(key, defaultVal);
    }

    /**
     * 不存在时返回默认值
     */
    public static int getInt(String key, int defaultVal) {
        return preferences.getInt(key, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defVal) {
        return preferences.getBoolean(key, defVal);
    }

    public static long getLong(String key, long defVal) {
        return preferences.getLong(key, defVal);
    }

    public static boolean putBoolean2(String key, boolean vlue) {
        return preferences.edit().putBoolean(key, vlue).commit();
    }

    public static boolean putInt2(String key, int value) {
       return (preferences.edit().putInt(key, value).commit());
    }

    public static boolean putString2(String key, String value) {
        return (preferences.edit().putString(key, value).commit());
    }

    public static void putLong2(String key, Long value) {
        // The Long is unboxed for putLong, so passing null throws NullPointerException.
        preferences.edit().putLong(key, value).apply();
    }

}
