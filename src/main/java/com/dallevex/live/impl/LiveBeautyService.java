/*
 * Installs the presenter's string config map as the shared beauty config, then starts beauty setup
 * and sends upgrade notices to the filter and ixnoVan managers. The anonymous ISREConfig keeps a
 * reference to the caller's map and reads it on every lookup, so it copies no entries. The order
 * matters: setConfig must run before initBeautyConfig, which reads the config back through
 * ConfigManager.getConfig().
 */
package com.dallevex.live.impl;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.ixnovan.IxnoVanContext;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.filter.BeautyFilterManager;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.live.beauty.api.ILiveBeautyService;
import com.dallevex.live.beauty.base.api.ISREConfig;
import com.dallevex.live.service.BaseService;

import java.util.Map;

import util.SafeMaps;

import app.config7.SwitchProperties;

import beauty.config.ConfigManager;

public class LiveBeautyService extends BaseService implements ILiveBeautyService {
    private static final String TAG = "LiveBeautyService";

    /**
     * When oldConfig is false, both upgrade notices always fire. When it is true, each notice
     * fires only if its own switch property holds a non-empty value.
     */
    @Override
    public void parsePresenterConfig(final Map<String, String> configs, long gameId, boolean oldConfig) {
        ConfigManager.getInstance().setConfig(new ISREConfig() {
            @Override
            public boolean containKey(String key) {
                return SafeMaps.containsKey(configs, key, false);
            }

            @Override
            public boolean getSREBoolean(String key, boolean def) {
                // Because the default is an empty string, a missing key and a key with an empty
                // value both fall back to def.
                String configStr = SafeMaps.get(configs, key, "");
                if (TextUtils.isEmpty(configStr)) {
                    return def;
                }
                L.info(TAG, "getSREBoolean key:" + key + "，configStr:" + configStr);
                // parseBoolean yields true only for "true" in any letter case. Any other non-empty
                // value, such as "1", gives false, not def.
                return Boolean.parseBoolean(configStr);
            }

            @Override
            public String getSREString(String key, String def) {
                L.info(TAG, "getSREString key:" + key);
                String configStr = SafeMaps.get(configs, key, "");
                if (TextUtils.isEmpty(configStr)) {
                    L.error(TAG, "getSREString empty: key = " + key);
                    return def;
                }
                L.info(TAG, "getSREString key:" + key + "，configStr:" + configStr);
                return configStr;
            }
        });

        // The last argument is true unless UserInfoConfig reports a cover install, so a cover
        // install passes false.
        BeautyConfigManager.getInstance().initBeautyConfig(ConfigManager.getInstance().getConfig(), gameId, !UserInfoConfig.isCoverInstall());
        if (!oldConfig || !TextUtils.isEmpty(SwitchProperties.beautyLogProperty.get())) {
            L.info(TAG, "requestUpgradeMapSuccess");
            BeautyFilterManager.getInstance().onUpgradeMapSuccess();
        }
        // This check is independent of the one above, so the filter notice can fire while the
        // ixnoVan notice is skipped, or the other way round.
        if (!oldConfig || !TextUtils.isEmpty(SwitchProperties.ixnoVanProperty.get())) {
            L.info(TAG, "requestUpgradeMapSuccess");
            IxnoVanContext.getInstance().onUpgradeMapSuccess();
        }
        L.info(TAG, "parsePresenterConfig finish");
    }
}
