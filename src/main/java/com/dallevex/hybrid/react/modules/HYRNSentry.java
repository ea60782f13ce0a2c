/*
 * Gives React Native JavaScript a fixed set of string constants that describe the running bundles
 * and the device. getConstants first sets every bundle key to an empty string. Only for a non-dev
 * bridge does it then overwrite those keys: dsn comes from the isolation's sentry handler, base
 * bundle fields from the bridge's base config, and business bundle fields from the business load
 * config. The app version is computed once in the static initializer, while the OS version and
 * device type are read on every call.
 */
package com.dallevex.hybrid.react.modules;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;
import com.dallevex.hybrid.react.core.IReactSentryHandler;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.ReactUriHelper;
import com.dallevex.mtp.api.EnvVarApiDelegate;
import com.dallevex.mtp.api.MTPApi;

import java.util.HashMap;
import java.util.Map;

import app.safe.SafeMaps;

@Deprecated
public class HYRNSentry extends ReactBridgeBaseJavaModule {
    private static final String APP_VERSION;
    static {
        EnvVarApiDelegate envVar = MTPApi.ENVVAR;
        String core = envVar.getVersionName();
        if (!TextUtils.isEmpty(envVar.getVersionName())) {
            // Only the text before the first '-' is kept; a name without '-' is used whole.
            int index = core.indexOf('-');
            if (index != -1) {
                core = envVar.getVersionName().substring(0, index);
            }
        } else {
            core = "0.0.0";
        }
        // Both parts are formatted with %s, so the hotfix code appears in its plain string form
        // whatever its type.
        APP_VERSION = String.format("%s.%s", core,  envVar.getHotFixVersionCode());
    }


    public HYRNSentry(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        super(reactContext, reactInstanceManager);
    }

    @Override
    public String getName() {
        return "HYRNSentry";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        HYRNBridge bridge = getBridge();
        // Pre-filling every key with "" gives JavaScript the same key set even when the bridge is
        // null, is a dev bridge, or a config lacks a field; later puts overwrite these defaults.
        SafeMaps.safePut(constants, "dsn", "");
        SafeMaps.safePut(constants, "moduleName", "");
        SafeMaps.safePut(constants, "entryName", "");
        SafeMaps.safePut(constants, "baseVersion", "");
        SafeMaps.safePut(constants, "busiVersion", "");
        SafeMaps.safePut(constants, "baseDownloadUrl", "");
        SafeMaps.safePut(constants, "busiDownloadUrl", "");
        // For a dev bridge or a missing bridge, every bundle key from dsn to busiDownloadUrl keeps
        // its empty default.
        if (bridge != null && !bridge.isDev()) {
            HYRNBusinessLoadConfig businessLoadConfig = bridge.getBusinessLoadConfig(null);
            // A null load config passes a null uri to readString, and that result is then used as
            // the business name for the dsn lookup.
            String rnbusi = ReactUriHelper.readString(null == businessLoadConfig ? null : businessLoadConfig.uri, "rnbusi");
            // The sentry handler is looked up through the bridge's business key; a missing
            // isolation or handler leaves dsn empty.
            HYReactIsolation.Impl mIsolationImpl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(bridge));
            IReactSentryHandler sentryHandler = mIsolationImpl == null ? null : mIsolationImpl.getSentryHandler();
            if (sentryHandler != null) {
                String dsn = sentryHandler.getDsn(bridge.type, rnbusi);
                // A null dsn keeps the "" default instead of removing the key.
                if (dsn != null) {
                    SafeMaps.safePut(constants, "dsn", dsn);
                }
            }
            {
                /**基础bundle*/
                HYRNAppBundleConfig baseBundleConfig = bridge.mBaseConfig;
                // The base bundle's version and download URL are each copied only when non-null,
                // so a half-filled config still yields partial data.
                if (baseBundleConfig != null) {
                    String baseVersion = baseBundleConfig.version;
                    if (baseVersion != null) {
                        SafeMaps.safePut(constants, "baseVersion", baseVersion);
                    }
                }
                if (baseBundleConfig != null) {
                    String baseDownloadUrl = baseBundleConfig.downloadUrl;
                    if (baseDownloadUrl != null) {
                        SafeMaps.safePut(constants, "baseDownloadUrl", baseDownloadUrl);
                    }
                }
            }
            {
                /**业务bundle*/
                HYRNAppBundleConfig businessBundleConfig = null==businessLoadConfig ? null : businessLoadConfig.mBusiConfig;
                // Business fields come from the load config's mBusiConfig. Note that the config
                // field entry is published under the key entryName.
                if (businessBundleConfig != null) {
                    String busiModuleName = businessBundleConfig.moduleName;
                    if (busiModuleName != null) {
                        SafeMaps.safePut(constants, "moduleName", busiModuleName);
                    }
                }
                if (businessBundleConfig != null) {
                    String busiEntry = businessBundleConfig.entry;
                    if (busiEntry != null) {
                        SafeMaps.safePut(constants, "entryName", busiEntry);
                    }
                }
                if (businessBundleConfig != null) {
                    String busiVersion = businessBundleConfig.version;
                    if (busiVersion != null) {
                        SafeMaps.safePut(constants, "busiVersion", busiVersion);
                    }
                }
                if (businessBundleConfig != null) {
                    String busiDownloadUrl = businessBundleConfig.downloadUrl;
                    if (busiDownloadUrl != null) {
                        SafeMaps.safePut(constants, "busiDownloadUrl", busiDownloadUrl);
                    }
                }
            }

        }
        // These three keys are set whatever the bridge state.
        SafeMaps.safePut(constants, "appVersion", APP_VERSION);
        SafeMaps.safePut(constants, "osVersion", Integer.toString(Build.VERSION.SDK_INT));
        // Brand and model are joined with an underscore; for example, brand "B" and model "M" give
        // "B_M".
        SafeMaps.safePut(constants, "deviceType", SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel());
        return constants;
    }
}
