/*
 * Decides whether the new beauty version is used, and whether HD mode has closed the new beauty,
 * and stores both decisions in BeautyConfigStore. Once a decision is stored, later calls return
 * the stored value and skip the device and switch checks.
 */
package app.beauty6;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.dallevex.live.common.api.BaseApi;

import app.config7.SwitchProperties;
import app.device.AppConfig;

public class HighDefinitionHelper {

    public static boolean resolveHighDefinition() {
        boolean newVersion;
        // The stored flag wins, so the checks below run only until a value has been saved.
        if (BeautyConfigStore.hasNewVersionFlag()) {
            newVersion = BeautyConfigStore.isNewVersion();
        } else {
            boolean isHighDevice = AppConfig.getInstance().isHighDefinitionDevice();

            boolean isCustomCloudStyle = BeautyConfigStore.isShowTipCustomStyle();
            boolean isCustomCloudStyle2 = BeautyConfigStore.isShowTipCustomStyle2();
            // This is true when either tip flag is off, so its negation requires both tip flags to
            // be set.
            boolean isNotCustomCloudStyle = !isCustomCloudStyle || !isCustomCloudStyle2;
            if (isHighDevice) {
                // On a high-definition device the per-user HD mode is saved as false before the
                // new version is chosen.
                saveHighDefinitionMode(false);
                newVersion = true;
            } else if (!isNotCustomCloudStyle && SwitchProperties.autoStartEnabled.get()) {
                newVersion = true;
            } else {
                newVersion = false;
            }
            BeautyConfigStore.setNewVersion(newVersion);
            // The first decision is recorded and reported once; later decisions update only the
            // current version flag.
            if (!BeautyConfigStore.hasFirstVersionFlag()) {
                BeautyConfigStore.setFirstVersion(newVersion);
                BeautyReporter.reportFirstAssignment(newVersion);
            }
        }
        return newVersion;
    }

    public static boolean initHighDefinition() {
        boolean hdMode = BeautyConfigStore.isBeautyCloseNewBeauty();
        // This check runs once, because the check flag is set afterwards. Later calls return the
        // stored close flag, even if the HD mode changes.
        if (!BeautyConfigStore.isCheckCloseNewBeauty()) {
            if (BeautyConfigManager.getInstance().isHDMode()) {
                BeautyConfigStore.setBeautyCloseNewBeauty(true);
                hdMode = true;
            }
            BeautyConfigStore.setCheckCloseNewBeauty(true);
        }
        return hdMode;
    }

    public static void saveHighDefinitionMode(boolean enable) {
        // The key is the fixed prefix plus the user id plus -1 in debuggable builds or -2
        // otherwise, so each user and build kind keeps its own value.
        int entId = ArkValue.debuggable() ? -1 : -2;
        Config.getInstance(ArkValue.gContext).setBooleanAsync("hight_definition_mode" + BaseApi.getUserId().lUid + entId, enable);
    }
}
