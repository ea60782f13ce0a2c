/*
 * Keeps the video-point feature switch and per-user preferences in the login config store. Every
 * stored key ends with the user id and a build suffix, so each account, and debug versus release
 * builds, keep separate values. Reads fall back to 0 for the last point time and to true for
 * new-user flags.
 */
package com.dallevex.live.anchor.lanlevia.api;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class LanleViaConfig {

    public enum NewFlag implements NoProguard {
        Video_Point("Video_Point"),
        Video_Point_Red_Point("Video_Point_Red_Point");

        private String key;

        NewFlag(String key) {
            this.key = key;
        }
    }

    public static final String MarkEnableLanleVia = "enableLanleVia";

    public static final Property<Boolean> enableLanleVia = new Property<>(true, MarkEnableLanleVia);

    //打点创建成功,
    public static String KEY_Video_Point_Success = "Video_Point_Success";

    //上次打点时间
    private static String KEY_LAST_VIDEO_POINT_TIME = "last_video_point_time";

    //新用户key前缀
    private static String KEY_NEW_FLAG = "new_flag";

    private static Config config() {
        return LoginApi.config();
    }

    /**
     * Appending an int to a String concatenates its sign, so a key abc becomes abc-1 in debuggable
     * builds and abc-2 otherwise.
     */
    public static String getDebuggableKey(String key) {
        return key + (ArkValue.debuggable() ? -1 : -2);
    }

    /**
     * 上次打点时间
     */
    public static long lastLanleViaTime() {
        return LanleViaConfig.config().getLong(getDebuggableKey(KEY_LAST_VIDEO_POINT_TIME + LoginApi.getUid()), 0L);
    }


    public static void setLastLanleViaTime(long videotime) {
        LanleViaConfig.config().setLongAsync(getDebuggableKey(KEY_LAST_VIDEO_POINT_TIME + LoginApi.getUid()), videotime);
    }

    /**
     * Builds the same string as newFlag(String) using the enum's key, e.g. new_flag + Video_Point
     * + uid 42 + -1 gives new_flagVideo_Point42-1, so both overloads read and write the same
     * stored value.
     */
    public static boolean newFlag(NewFlag flag) {
        int suffixV = ArkValue.debuggable() ? -1 : -2;
        return LanleViaConfig.config().getBoolean(KEY_NEW_FLAG + flag.key + LoginApi.getUid() + suffixV, true);
    }

    public static void setNewFlag(NewFlag flag, boolean newFlag) {
        int suffixV = ArkValue.debuggable() ? -1 : -2;

        LanleViaConfig.config().setBooleanAsync(KEY_NEW_FLAG + flag.key + LoginApi.getUid() + suffixV, newFlag);
    }

    public static boolean newFlag(String flag) {
        return LanleViaConfig.config().getBoolean(getDebuggableKey(KEY_NEW_FLAG + flag + LoginApi.getUid()), true);
    }

    public static void setNewFlag(String flag, boolean newFlag) {
        LanleViaConfig.config().setBooleanAsync(getDebuggableKey(KEY_NEW_FLAG + flag + LoginApi.getUid()), newFlag);
    }

}
