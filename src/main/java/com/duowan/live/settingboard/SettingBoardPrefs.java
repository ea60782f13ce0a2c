/*
 * Stores the setting board's switches and counters in the app's Config store. Every read gives a
 * default when nothing is stored, and every write goes through the async setters. All keys except
 * the dual-camera ones are built by key(), so they change with the logged-in uid and the build
 * type.
 */
package com.duowan.live.settingboard;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

/**
 * The setting board's stored switches. Keys are per uid and build type, like PushPrefs; mirror,
 * dual camera and long public screen are kept per live seq number.
 */
public class SettingBoardPrefs {

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    private static String key(String name) {
        // The suffix is -1 on debuggable builds and -2 otherwise. For example, name
        // "key_live_count" with uid 123 on a release build gives "key_live_count123-2".
        int append = ArkValue.debuggable() ? -1 : -2;
        return name + LoginApi.getUid() + append;
    }

    public static boolean isHardCodedStatus() {
        return getConfig().getBoolean(key("key_hard_coded_status"), false);
    }

    public static void setHardCodedStatus(boolean hardCoded) {
        getConfig().setBooleanAsync(key("key_hard_coded_status"), hardCoded);
    }

    /**
     * Hardware encoding is forced when the user chose it in the settings (the hard-coded status).
     */
    public static boolean isSydaLinForced() {
        return isHardCodedStatus();
    }

    public static boolean isEchoCancellationOn() {
        // Defaults to true, so echo cancellation counts as on until the user turns it off.
        return getConfig().getBoolean(key("key_echo_cancellation"), true);
    }

    public static void setEchoCancellationOn(boolean on) {
        getConfig().setBooleanAsync(key("key_echo_cancellation"), on);
    }

    public static boolean isPraiseOn() {
        return getConfig().getBoolean(key("key_praise_on"), true);
    }

    public static boolean isFirstResolutionShown() {
        // Defaults to true. With nothing stored, SettingBoardManager.updateMoreRedPoint treats the
        // resolution entry as unseen and shows the red dot, except during a fast live.
        return getConfig().getBoolean(key("key_first_resolution_shown"), true);
    }

    public static void setFirstResolutionShown(boolean shown) {
        getConfig().setBooleanAsync(key("key_first_resolution_shown"), shown);
    }

    public static void setFirstUseMultiLive(boolean first) {
        getConfig().setBooleanAsync(key("key_first_use_multi_live"), first);
    }

    public static int getLiveCount() {
        // Reads 0 when no count has been stored for this uid and build.
        return getConfig().getInt(key("key_live_count"), 0);
    }

    public static void setLiveCount(int count) {
        getConfig().setIntAsync(key("key_live_count"), count);
    }

    public static boolean isMirror(long seqNo) {
        // The seq number is appended after key(), e.g. "key_mirror123-2_42" for seq 42. A new seq
        // number therefore starts with mirror off.
        return getConfig().getBoolean(key("key_mirror") + "_" + seqNo, false);
    }

    public static void setMirror(boolean mirror, long seqNo) {
        getConfig().setBooleanAsync(key("key_mirror") + "_" + seqNo, mirror);
    }

    public static boolean isDualCamera(long uid, long seqNo) {
        // Does not go through key(): it uses the caller's uid and has no build suffix, e.g.
        // "key_dual_camera123_42".
        return getConfig().getBoolean("key_dual_camera" + uid + "_" + seqNo, false);
    }

    public static void setDualCamera(long uid, long seqNo, boolean dualCamera) {
        getConfig().setBooleanAsync("key_dual_camera" + uid + "_" + seqNo, dualCamera);
    }

    public static boolean isLongPublicScreenOn(long seqNo) {
        return getConfig().getBoolean(key("key_long_public_screen") + "_" + seqNo, false);
    }

    public static void setLongPublicScreenOn(long seqNo, boolean on) {
        getConfig().setBooleanAsync(key("key_long_public_screen") + "_" + seqNo, on);
    }
}
