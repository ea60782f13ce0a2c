/*
 * Supplies constants for crash reporting to React Native script under the module name
 * "HYRNSentry". getConstants first fills each bundle-related key with a default, mostly empty
 * strings, so the script sees the same key set whatever the bridge state. It then overwrites the
 * framework, dsn and bundle fields from the bridge's load configs, but only when the bridge exists
 * and is not in dev mode. The app and device fields are added last. The app version string is
 * computed once, when the class loads.
 */
package com.dallevex.live.talnoto.modules;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.utils.SystemInfoUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;
import com.dallevex.hybrid.react.core.IReactSentryHandler;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.ReactUriHelper;
import com.dallevex.live.talnoto.utils.TalnoToHelper;
import com.dallevex.mtp.api.EnvVarApiDelegate;
import com.dallevex.mtp.api.MTPApi;

import avatar.AvatarConfig;

import java.util.HashMap;
import java.util.Map;

import util.SafeMaps;

public class HYRNSentry extends ReactBridgeBaseJavaModule {

    /**
     * Built once at class load, so a version name that changes later is not picked up.
     */
    private static final String APP_VERSION = appVersion();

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

        // The uid is encoded by TalnoToHelper, and the same value is sent as both suid and spid.
        String suid = TalnoToHelper.encode(LoginProperties.uid.get().toString());
        SafeMaps.put(constants, "suid", suid);
        SafeMaps.put(constants, "spid", suid);
        SafeMaps.put(constants, "room", String.valueOf(AvatarConfig.roomId.get()));
        SafeMaps.put(constants, "gid", ChannelInfoConfig.getLastLabelId());
        // This is the default framework value; it is replaced below when the load config uri
        // carries a "framework" parameter.
        SafeMaps.put(constants, "framework", "0.67");

        SafeMaps.put(constants, "dsn", "");

        SafeMaps.put(constants, "moduleName", "");
        SafeMaps.put(constants, "entryName", "");

        SafeMaps.put(constants, "baseVersion", "");
        SafeMaps.put(constants, "busiVersion", "");

        SafeMaps.put(constants, "baseDownloadUrl", "");
        SafeMaps.put(constants, "busiDownloadUrl", "");

        // In dev mode, or with no bridge, every bundle key keeps its empty default and framework
        // stays "0.67".
        if (bridge != null && !bridge.isDev()) {
            HYRNBusinessLoadConfig businessLoadConfig = bridge.getBusinessLoadConfig(getModuleName());
            if (businessLoadConfig != null) {
                String uriFramework = ReactUriHelper.readString(businessLoadConfig.uri, "framework");
                if (uriFramework != null) {
                    SafeMaps.put(constants, "framework", uriFramework);
                }

                // rnbusi may be null; it is passed to the sentry handler exactly as read.
                String rnbusi = ReactUriHelper.readString(businessLoadConfig.uri, "rnbusi");

                // The handler is found through this bridge's isolation key, and the dsn depends on
                // the bridge type and rnbusi; a null dsn keeps the "" default.
                IReactSentryHandler handler = HYReactIsolation.getImpl(BusiKeyHelper.getKey(bridge)).getSentryHandler();
                if (handler != null) {
                    String dns = handler.getDsn(bridge.type, rnbusi);
                    if (dns != null) {
                        SafeMaps.put(constants, "dsn", dns);
                    }
                }

                // Base bundle fields come from the bridge itself, while moduleName, entryName and
                // the busi fields come from this module's load config. Any null field keeps its ""
                // default.
                HYRNAppBundleConfig base = bridge.mBaseConfig;
                if (base != null) {
                    String baseVersion = base.version;
                    if (baseVersion != null) {
                        SafeMaps.put(constants, "baseVersion", baseVersion);
                    }
                }

                if (base != null) {
                    String baseDownloadUrl = base.downloadUrl;
                    if (baseDownloadUrl != null) {
                        SafeMaps.put(constants, "baseDownloadUrl", baseDownloadUrl);
                    }
                }

                HYRNAppBundleConfig busi = businessLoadConfig.mBusiConfig;
                if (busi != null) {
                    String moduleName = busi.moduleName;
                    if (moduleName != null) {
                        SafeMaps.put(constants, "moduleName", moduleName);
                    }
                }

                if (busi != null) {
                    String entryName = busi.entry;
                    if (entryName != null) {
                        SafeMaps.put(constants, "entryName", entryName);
                    }
                }

                if (busi != null) {
                    String busiVersion = busi.version;
                    if (busiVersion != null) {
                        SafeMaps.put(constants, "busiVersion", busiVersion);
                    }
                }

                if (busi != null) {
                    String busiDownloadUrl = busi.downloadUrl;
                    if (busiDownloadUrl != null) {
                        SafeMaps.put(constants, "busiDownloadUrl", busiDownloadUrl);
                    }
                }
            }
        }
        SafeMaps.put(constants, "appVersion", APP_VERSION);

        SafeMaps.put(constants, "osVersion", Integer.toString(Build.VERSION.SDK_INT));
        // deviceType joins brand and model with an underscore.
        SafeMaps.put(constants, "deviceType", SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel());
        return constants;
    }


    private static String appVersion() {
        EnvVarApiDelegate delegate = MTPApi.ENVVAR;
        String versionName;
        if (!TextUtils.isEmpty(delegate.getVersionName())) {
            int index = delegate.getVersionName().indexOf('-');
            if (index != -1) {
                versionName = delegate.getVersionName().substring(0, index);
            } else {
                versionName = delegate.getVersionName();
            }
        } else {
            versionName = "0.0.0";
        }

        return String.format("%s.%s", versionName, delegate.getHotFixVersionCode());
    }
}
