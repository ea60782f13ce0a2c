/*
 * Builds storage keys by concatenating a base key with the current user's id, flags for build
 * type, camera and virtual device, and HD or channel markers, so stored values stay separate
 * across users, builds, cameras and modes. Each flag becomes -1 or -2 in the text. HD mode adds
 * "-HD" or a digit. Every call reads the user id, HD state and switches from their singletons at
 * that moment, so a key built before a mode change differs from one built after it.
 */
package com.duowan.live.beauty.config;

import com.duowan.auk.ArkValue;
import com.duowan.live.helper.BeautyChannelTypeConstant;
import com.dallevex.live.common.api.BaseApi;

import app.config7.SwitchProperties;
import app.device.AppConfig;

/**
 * 美颜配置 Key 构建工具。
 */
public class BeautyConfigKeys {

    public static String buildUserKey(String key, String type, long appId) {
        // Converted to text by concatenation, so the result carries "-1" for debuggable builds and
        // "-2" otherwise.
        int debug = ArkValue.debuggable() ? -1 : -2;
        String hdSuffix = BeautyConfigManager.getInstance().isHDMode() ? "-HD" : "";
        return key + BaseApi.getUserId().lUid + type + appId + debug + hdSuffix;
    }

    public static String buildKey(String key, String type, boolean isFrontCamera) {
        // The current retryCount switch value fills the trailing number slot.
        int lightCameraIndex = SwitchProperties.retryCount.get();
        return buildKeyWithPercent(key, type, isFrontCamera, lightCameraIndex);
    }

    public static String buildKeyWithPercent(String key, String type, boolean isFrontCamera, int lutPercent) {
        int debug = ArkValue.debuggable() ? -1 : -2;
        int front = isFrontCamera ? -1 : -2;
        String hdSuffix = BeautyConfigManager.getInstance().isHDMode() ? "-HD" : "";
        String uid = BaseApi.getUserId().lUid + "";
        // Example: key "k", uid 7, front camera, type "t", release build, not HD, lutPercent 3
        // gives "k7-1t-23".
        return key + uid + front + type + debug + hdSuffix + lutPercent;
    }

    public static String buildKeyWithoutPrefix(String key, String type) {
        int debug = ArkValue.debuggable() ? -1 : -2;
        String hdSuffix = BeautyConfigManager.getInstance().isHDMode() ? "-HD" : "";
        return key + BaseApi.getUserId().lUid + type + debug + hdSuffix;
    }

    public static String buildDebugCode() {
        int debugValue = BeautyConfigManager.getInstance().isHDMode() ? 1 : 2;
        int debug = ArkValue.debuggable() ? -1 : -2;
        // The two ints are added before the conversion to text, so a release build in HD mode
        // gives -2 + 1 = "-1".
        return debug + debugValue + "";
    }

    public static String buildKeyWithPrefixAndSuffix(String key) {
        return key + BaseApi.getUserId().lUid + buildDebugCode();
    }

    public static String buildCurrentKeyWithLightCameraIndex(String key) {
        // Joins the key, the user id, the summed device code and the retryCount value as text.
        return key + BaseApi.getUserId().lUid + buildCurrentFileName() + String.valueOf(SwitchProperties.retryCount.get());
    }

    public static String buildCurrentFileName() {
        int isVirtual = AppConfig.getInstance().isVirtualDevice() ? -1 : -2;
        int debug = ArkValue.debuggable() ? -1 : -2; // -1 是debug版，-2是release
        int hdOrScreenType;
        if (BeautyConfigManager.getInstance().isHDMode()) {
            hdOrScreenType = 1;
        } else if (BeautyChannelTypeConstant.PRIMARY_CHANNEL_TYPE == AppConfig.getInstance().getChannelType()) {
            hdOrScreenType = 2;
        } else {
            hdOrScreenType = 3;
        }
        // The three codes are summed, not concatenated: a real device on a release build in the
        // primary channel gives -2 + -2 + 2 = "-2".
        int debugValue = isVirtual + debug + hdOrScreenType;
        return debugValue + "";
    }

    // The names the callers use for the builders above.

    public static String buildUserKey(String key) {
        // The one-argument form goes to the light-camera builder, not to the three-argument
        // buildUserKey.
        return buildCurrentKeyWithLightCameraIndex(key);
    }

    public static String buildUserSuffix(String key) {
        return buildKeyWithPrefixAndSuffix(key);
    }

    public static String buildUserKeyNoPrefix(String key, String type) {
        return buildKeyWithoutPrefix(key, type);
    }

    public static String buildKeyWithFlag(String key, String type, boolean flag) {
        return buildKey(key, type, flag);
    }

    public static String buildKeyFull(String key, String type, boolean flag, int percent) {
        return buildKeyWithPercent(key, type, flag, percent);
    }
}
