/*
 * Gives native modules access to the HYRNBridge behind their ReactInstanceManager and to the
 * business bundle it loaded. Each lookup goes from the stored instance manager through
 * ReactMapManager to a bridge. A dev bridge is then read through its debug uri; any other bridge
 * through its HYRNBusinessLoadConfig. Plain getters return null when any link is missing, and the
 * Safely-suffixed variants turn that null into an empty string.
 */
package com.dallevex.hybrid.react.core;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.bridge.HYRNBridgeManager;
import com.dallevex.hybrid.react.bridge.HYRNBusinessLoadConfig;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.ui.HYReactFragment;
import com.dallevex.hybrid.react.utils.ReactMapManager;
import com.dallevex.hybrid.react.utils.ReactUriHelper;

import java.lang.ref.WeakReference;

public abstract class ReactBridgeBaseJavaModule extends ReactInstanceManagerBaseJavaModule {

    public ReactBridgeBaseJavaModule(ReactApplicationContext reactContext, ReactInstanceManager mReactInstanceManager) {
        super(reactContext, mReactInstanceManager);
    }

    /**
     * getBridgeTypeNotSafely still goes through this weak lookup; the other getters use
     * getBridgeCompat.
     */
    @Deprecated
    public WeakReference<HYRNBridge> getBridgeRef() {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager == null) {
            return null;
        }
        return ReactMapManager.get().getBridgeRef(reactInstanceManager);
    }

    @Deprecated
    public HYRNBridge getBridge() {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager == null) {
            return null;
        }
        return ReactMapManager.get().getBridge(reactInstanceManager);
    }

    /**
     * Null when the module was built without an instance manager; otherwise whatever
     * ReactMapManager resolves for it.
     */
    public HYRNBridge getBridgeCompat() {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager == null) {
            return null;
        }
        return ReactMapManager.get().getBridgeCompat(reactInstanceManager);
    }


    /**
     * 获取当前 bridge 对应的 fragment
     */
    public HYReactFragment getReactFragment(String moduleName){
        HYRNBridge bridge = getBridgeCompat();
        if (bridge == null) {
            return null;
        }
        return HYRNBridgeManager.getInstance().getFragmentByBridge(bridge, moduleName);
    }


    /*
     * 获取 RN 中的 RNModule
     * */
    public String getModuleNameNotSafely() {
        // Gives the same result as getModuleName, null included.
        return getModuleName();
    }

    /**
     * A dev bridge answers from its debug uri through getDevModuleName. Otherwise the config
     * looked up with a null module name supplies mBusiConfig.moduleName. Null is returned when the
     * bridge, config or mBusiConfig is missing.
     */
    public String getModuleName() {
        HYRNBridge bridge = getBridgeCompat();
        HYRNBusinessLoadConfig config;
        if (bridge != null && bridge.isDev()) {
            return getDevModuleName();
        } else {
            config = bridge == null ? null : bridge.getBusinessLoadConfig(null);
        }
        if (config != null && config.mBusiConfig != null) {
            return config.mBusiConfig.moduleName;
        }
        return null;
    }

    public String getModuleNameSafely() {
        String moduleName = getModuleName();
        return moduleName == null ? "" : moduleName;
    }

    public String getEntryName() {
        return getEntryName(null);
    }

    /**
     * On a dev bridge the moduleName argument is ignored and rnentry is read from the debug uri;
     * otherwise the entry comes from the config looked up with that argument, null passed through.
     */
    public String getEntryName(String moduleName) {
        HYRNBridge bridge = getBridgeCompat();
        HYRNBusinessLoadConfig config;
        if (bridge != null && bridge.isDev()) {
            Uri debugUri = bridge.debugUri;
            return ReactUriHelper.readString(debugUri, "rnentry");
        } else {
            config = bridge == null ? null : bridge.getBusinessLoadConfig(moduleName);
        }

        if (config != null && config.mBusiConfig != null) {
            return config.mBusiConfig.entry;
        }
        return null;
    }

    public String getEntryNameSafely() {
        String entryName = getEntryName();
        return entryName == null ? "" : entryName;
    }

    public String getEntryNameSafely(String moduleName) {
        String entryName = getEntryName(moduleName);
        return entryName == null ? "" : entryName;
    }

    public String getVersion() {
        return getVersion(null);
    }

    /**
     * Unlike the name getters, this has no dev branch: a dev bridge also answers from its business
     * config.
     */
    public String getVersion(String moduleName) {
        HYRNBridge bridge = getBridgeCompat();
        HYRNBusinessLoadConfig config = bridge == null ? null : bridge.getBusinessLoadConfig(moduleName);

        if (config != null && config.mBusiConfig != null) {
            return config.mBusiConfig.version;
        }
        return null;
    }

    public String getVersionSafely(String moduleName) {
        String version = getVersion(moduleName);
        return version == null ? "" : version;
    }

    /**
     * Falls back from rnmodule to rnentry and then to kiwi-react-native. Example: a debug uri
     * carrying only rnentry=home gives home, and one with neither gives kiwi-react-native.
     */
    public String getDevModuleName() {
        HYRNBridge bridge = getBridgeCompat();
        if(bridge == null) {
            return null;
        }
        Uri debugUri = bridge.debugUri;
        String moduleName = ReactUriHelper.readString(debugUri, "rnmodule");
        String entryName = ReactUriHelper.readString(debugUri, "rnentry");
        return TextUtils.isEmpty(moduleName) ? (TextUtils.isEmpty(entryName) ? "kiwi-react-native" : entryName) : moduleName;
    }

    /**
     * Goes through the deprecated weak lookup and returns 0 when the reference or its target is
     * gone.
     */
    public int getBridgeTypeNotSafely() {
        WeakReference<HYRNBridge> bridgeRef = getBridgeRef();
        HYRNBridge bridge;
        return (bridgeRef == null || (bridge = bridgeRef.get()) == null) ? 0 : bridge.type;
    }

    /**
     * Type 1 counts as an extension; a missing bridge counts as not an extension.
     */
    public boolean isExtension() {
        HYRNBridge bridge = getBridgeCompat();
        return bridge != null && bridge.type == 1;
    }
}
