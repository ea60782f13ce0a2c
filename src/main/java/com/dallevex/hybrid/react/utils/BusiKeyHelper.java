/*
 * Derives a business key string from a bridge, a bundle config or a debug URI, logging and
 * returning an empty string when nothing yields one. The bridge overload checks its sources in a
 * fixed order and applies the config overload to each config it finds. A dev bridge reads the key
 * from its debug URI instead.
 */
package com.dallevex.hybrid.react.utils;

import android.net.Uri;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;

public class BusiKeyHelper {
    private static final String TAG = "BusiKeyHelper";

    /**
     * 查找顺序：
     * dev 模式下使用 bridge -> debuguri；
     * 否则依次为：
     * 1. bridge -> loadconfig.busiConfig
     * 2. bridge -> bridge config
     * 3. bridge -> loadconfig.downloadingConfig
     * 4. bridge -> busikey
     */
    public static String getKey(HYRNBridge bridge) {
        if (bridge == null) {
            return "";
        }

        if (bridge.isDev()) {
            return getKey(bridge.debugUri);
        } else {
            //release
            HYRNBusinessLoadConfig loadConfig = bridge.getBusinessLoadConfig(null);

            HYRNAppBundleConfig config;
            if (loadConfig == null) {
                config = null;
            } else {
                config = loadConfig.mBusiConfig;
            }
            if (config != null) {
                String busiName = getKey(config);
                // The config overload returns an empty string, never null, so the first non-null
                // config in this chain ends the search with whatever key it yields.
                if (busiName != null) {
                    return busiName;
                }
            }

            config = bridge.mBaseConfig;
            if (config != null) {
                String busiName = getKey(config);
                if (busiName != null) {
                    return busiName;
                }
            }

            if (loadConfig != null) {
                config = loadConfig.getDownloadingConfig();
            } else {
                config = null;
            }
            if (config != null) {
                String busiName = getKey(config);
                if (busiName != null) {
                    return busiName;
                }
            }

            if (bridge.busiKey != null) {
                return bridge.busiKey;
            }
        }

        ReactLog.error(TAG, "can not find busiName by bridge");
        return "";
    }


    /**
     * Order: a base bundle's own module name, then the module name of the config's baseBundle,
     * then busi for a non-base config. For example, a non-base config whose baseBundle has module
     * "common" yields "common" even when busi is set.
     */
    public static String getKey(HYRNAppBundleConfig config) {
        if (config.isBaseBundle() && config.moduleName != null) {
            return config.moduleName;
        } else if (config.baseBundle != null && config.baseBundle.moduleName != null) {
            return config.baseBundle.moduleName;
        } else if (!config.isBaseBundle() && config.busi != null) {
            return config.busi;
        }

        ReactLog.error(TAG, "can not find busiName");
        return "";
    }

    /**
     * Uses the "rnbusi" query value when present. Otherwise "rnext" chooses: 0 or absent gives the
     * default base module name, and any other value gives the default ext base module name.
     */
    public static String getKey(Uri debugUri) {
        String busi = ReactUriHelper.readString(debugUri, "rnbusi");
        int exts = ReactUriHelper.readInt(debugUri, "rnext", 0);

        return busi == null ?
                (exts == 0 ? HYReact.getDefaultBaseModuleName() : HYReact.getDefaultExtBaseModuleName()) : busi;
    }
}
