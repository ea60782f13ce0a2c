/*
 * Static helpers that keep per-user settings in the config store returned by LoginApi.config().
 * Every key combines a name, the user id and a suffix of -1 in debuggable builds or -2 otherwise,
 * so debug and release data stay apart. Writes are asynchronous. Reads are synchronous and return
 * a default when nothing is stored. The camera type is additionally keyed by app name and stream
 * type.
 */
package com.duowan.liveroom.channelsetting;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.Config;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.ConfigKeyMigrator;

import util.AppVersionUtil;

public class ChannelConfig {

    /**
     * The single config store used by every read and write in this class.
     */
    public static Config getConfig() {
        return LoginApi.config();
    }

    /**
     * Stores "BACK", "FRONT" or "none". Any other type stores an empty string. For example,
     * appName "X", user id 123, a release build and stream type 1 give the key
     * "CAMERA_TYPEX123-21".
     */
    public static void setCameraType(String appName, LivingParams.CameraType type, int streamType) {
        int ex = ArkValue.debuggable() ? -1 : -2;
        String value = "";
        switch (type) {
            case FACING_BACK:
                value = "BACK";
                break;
            case FACING_FRONT:
                value = "FRONT";
                break;
            case FACING_NONE:
                value = "none";
                break;
            default:
                break;
        }
        getConfig().setStringAsync("CAMERA_TYPE" + appName + LoginApi.getUid() + ex + streamType, value);
    }

    public static String getCameraType(String appName, int streamType) {
        int ex = ArkValue.debuggable() ? -1 : -2;
        // The older key without the stream type goes to ConfigKeyMigrator before the per-stream key
        // is read. Returns null when nothing is stored.
        ConfigKeyMigrator.migrate("CAMERA_TYPE" + appName + LoginApi.getUid() + ex, "CAMERA_TYPE" + appName + LoginApi.getUid() + ex + streamType, "String", null);
        // Returns the stored string as it is, without turning it back into a CameraType.
        return getConfig().getString("CAMERA_TYPE" + appName + LoginApi.getUid() + ex + streamType, null);
    }



    // 开播时间。
    public static void setStartLiveTime( long time) {
        // Keyed only by user id and build suffix, without app name or stream type.
        int ex = ArkValue.debuggable() ? -1 : -2;
        getConfig().setLongAsync("start_live_time" + LoginApi.getUid() + ex, time);
    }

    /** When the last live ended (wall-clock ms), per user. */
    public static void setLastLiveEndTime(long time) {
        int ex = ArkValue.debuggable() ? -1 : -2;
        getConfig().setLongAsync("last_live_end_time" + LoginApi.getUid() + ex, time);
    }

    /** The finish time that the last live's end passed on, stored as it was given. */
    public static void setLastFinishTime(long time) {
        int ex = ArkValue.debuggable() ? -1 : -2;
        getConfig().setLongAsync("last_finish_time" + LoginApi.getUid() + ex, time);
    }

    public static void setLastPresenterSignPopupTime(long time) {
        int ex = ArkValue.debuggable() ? -1 : -2;
        getConfig().setLongAsync("last_presenter_sign_popup_time" + LoginApi.getUid() + ex, time);
    }

    /**
     * A result of 0 means no time has been stored for this user and build.
     */
    public static long getLastPresenterSignPopupTime() {
        int ex = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getLong("last_presenter_sign_popup_time" + LoginApi.getUid() + ex, 0L);
    }

    /**
     * Delegates to AppVersionUtil.formatTime without changing the value.
     */
    public static long formatTime(long time) {
        return AppVersionUtil.formatTime(time);
    }
    /**
     * 上次弹出地理位置弹窗的timeStamp
     */
    public static void setLastLocationPopupTime(long time) {
        int ex = ArkValue.debuggable() ? -1 : -2;
        getConfig().setLongAsync("last_location_popup_time" + LoginApi.getUid() + ex, time);
    }
    public static long getLastLocationPopupTime() {
        int ex = ArkValue.debuggable() ? -1 : -2;
        // A result of 0 means no location popup time has been stored.
        return getConfig().getLong("last_location_popup_time" + LoginApi.getUid() + ex, 0L);
    }
    /**
     * 上次弹出地理位置弹窗的次数
     */
    public static void setLastLocationPopupNum(int num) {
        int ex = ArkValue.debuggable() ? -1 : -2;
        getConfig().setIntAsync("last_location_popup_num" + LoginApi.getUid() + ex, num);
    }
    public static int getLastLocationPopupNum() {
        int ex = ArkValue.debuggable() ? -1 : -2;
        // A result of 0 means no count has been stored.
        return getConfig().getInt("last_location_popup_num" + LoginApi.getUid() + ex, 0);
    }

    /**
     * Each constant carries a string key equal to its own name, kept in a private field.
     */
    public enum NewFlag implements NoProguard {
        //新功能提示
        Virtual_Model_Tips("Virtual_Model_Tips"),
        Begin_Live_Notice_Tips("Begin_Live_Notice_Tips"),
        ;
        private String key;

        NewFlag(String key) {
            this.key = key;
        }

    }
}
