/*
 * Stores the per-user RTMP bitrate and first-push flag in the application-wide Config. Each key is
 * the public key string plus the uid plus -1 for debuggable builds or -2 otherwise. When unset,
 * the bitrate defaults to 0 and the first-push flag to true. Both writes are asynchronous.
 */
package app.prefs;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

public class PushPrefs {

    /**
     * Both key fields are mutable public fields: reassigning either changes the key that all later
     * reads and writes use.
     */
    public static String firstRtmpPushKey = "is_first_rtmp_push";
    public static String bitrateKey = "key_bitrate";


    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static int getBitrate() {
        int append = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getInt(bitrateKey + LoginApi.getUid() + append, 0);
    }

    public static boolean isFirstRtmpPush() {
        int append = ArkValue.debuggable() ? -1 : -2;
        return getConfig().getBoolean(firstRtmpPushKey + LoginApi.getUid() + append, true);
    }

    public static void setBitrate(int bitrate) {
        int append = ArkValue.debuggable() ? -1 : -2;
        getConfig().setIntAsync(bitrateKey + LoginApi.getUid() + append, bitrate);
    }

    public static void setFirstRtmpPush(boolean firstRtmpPush) {
        int append = ArkValue.debuggable() ? -1 : -2;
        getConfig().setBooleanAsync(firstRtmpPushKey + LoginApi.getUid() + append, firstRtmpPush);
    }
}
