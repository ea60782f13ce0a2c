/*
 * Serves as the static configuration hub for the React layer. initialize stores the application,
 * asset paths, base module names, preload switch and engine and bundle types, and static getters
 * and setters expose these plus a set of pluggable handlers. getApplication throws until
 * initialize has run. The other getters just return fields, so read earlier they give null paths
 * and names, engine type 2 and bundle type 1. APP_VERSION is computed once, when the class loads.
 */
package com.dallevex.hybrid.react;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.config.ReactFeatureFlags;
import com.dallevex.hybrid.react.annotation.Experimental;
import com.dallevex.hybrid.react.core.DefaultGeneralHandler;
import com.dallevex.hybrid.react.core.DefaultReactThemeHandler;
import com.dallevex.hybrid.react.core.IFoldScreenHandler;
import com.dallevex.hybrid.react.core.IForceDisableModuleHandler;
import com.dallevex.hybrid.react.core.IReactGeneralHandler;
import com.dallevex.hybrid.react.core.IReactReuseBridgeHandler;
import com.dallevex.hybrid.react.core.IReactThemeHandler;
import com.dallevex.hybrid.react.core.ISandboxCleanStrategyHandler;
import com.dallevex.hybrid.react.download.HYRNDefaultDownloader;
import com.dallevex.hybrid.react.download.IHYRNDownloader;
import com.dallevex.hybrid.react.utils.Assertions;
import com.dallevex.hybrid.react.utils.DefaultReactReuseBridgeHandler;
import com.dallevex.hybrid.react.utils.DefaultSandboxCleanStrategyHandler;
import com.dallevex.hybrid.react.utils.version.DefaultFoldScreenHandler;
import com.dallevex.mtp.api.EnvVarApiDelegate;
import com.dallevex.mtp.api.MTPApi;

import java.util.concurrent.Executor;

public final class HYReact {

    private static final String TAG = "HYReact";

    /**
     * 版本名（去掉'-'及其后缀）.热修复版本号
     */
    public static final String APP_VERSION;

    static {
        EnvVarApiDelegate envVar = MTPApi.ENVVAR;
        String appVersion = envVar.getVersionName();
        if (!TextUtils.isEmpty(appVersion)) {
            int ignoreCharPos = appVersion.indexOf('-');
            if (ignoreCharPos != -1) {
                appVersion = appVersion.substring(0, ignoreCharPos);
            }
        } else {
            appVersion = "0.0.0";
        }

        APP_VERSION = String.format("%s.%s", appVersion, envVar.getHotFixVersionCode());
    }

    /**
     * Written only by initialize and read back only through getApplication.
     */
    private static Application sApplication = null;
    private static String sAssetsConfigPath = null;
    private static String sAssetsBundlePath = null;

    /**
     * 默认基础模块名
     */
    private static String sDefaultBaseModuleName = null;
    /**
     * 默认扩展基础模块名
     */
    private static String sDefaultExtBaseModuleName = null;
    /**
     * 是否禁用预加载，默认不禁用
     */
    private static boolean sIsDisablePreload = false;
    /**
     * JS引擎类型
     */
    private static int sEngineType = 2;
    /**
     * Bundle类型
     */
    private static int sBundleType = 1;
    /**
     * 是否开启调试模式
     */
    private static boolean sIsDebuggable = false;

    /**
     * Starts null, unlike the handlers below, so getReactDownloaderExecutor returns null until
     * setReactDownloaderExecutor runs.
     */
    @Experimental
    private static Executor sReactDownloaderExecutor = null;
    /**
     * Also starts null and changes only through its setter.
     */
    @Deprecated
    private static IForceDisableModuleHandler sForceDisableModuleHandler = null;
    @Experimental
    private static ISandboxCleanStrategyHandler sSandboxCleanStrategyHandler = new DefaultSandboxCleanStrategyHandler();
    /**
     * Each handler below is a default instance created at class load. A setter swaps it for the
     * whole process, and passing null makes its getter return null.
     */
    private static IFoldScreenHandler sFoldScreenHandler = new DefaultFoldScreenHandler();
    private static IReactThemeHandler sThemeHandler = new DefaultReactThemeHandler();
    private static IReactGeneralHandler sGeneralHandler = new DefaultGeneralHandler();
    private static IReactReuseBridgeHandler sReuseBridgeHandler = new DefaultReactReuseBridgeHandler();
    private static IHYRNDownloader sDownloader = new HYRNDefaultDownloader();

    private HYReact() {
    }

    /**
     * Passing a null application to initialize leaves this throwing.
     */
    public static Application getApplication() {
        if (sApplication == null) {
            throw new IllegalStateException("you must call HYReact.initialize(Application) first");
        }

        return sApplication;
    }

    public static String getAssetsBundlePath() {
        return sAssetsBundlePath;
    }

    public static String getAssetsConfigPath() {
        return sAssetsConfigPath;
    }

    public static int getBundleType() {
        return sBundleType;
    }

    public static String getDefaultBaseModuleName() {
        return sDefaultBaseModuleName;
    }

    public static String getDefaultExtBaseModuleName() {
        return sDefaultExtBaseModuleName;
    }

    public static IHYRNDownloader getDownloader() {
        return sDownloader;
    }

    public static int getEngineType() {
        return sEngineType;
    }

    @Deprecated
    public static IForceDisableModuleHandler getForceDisableModuleHandler() {
        return sForceDisableModuleHandler;
    }

    public static IReactGeneralHandler getGeneralHandler() {
        return sGeneralHandler;
    }

    @Experimental
    public static Executor getReactDownloaderExecutor() {
        return sReactDownloaderExecutor;
    }

    public static IReactReuseBridgeHandler getReuseBridgeHandler() {
        return sReuseBridgeHandler;
    }

    @Experimental
    public static ISandboxCleanStrategyHandler getSandboxCleanStrategyHandler() {
        return sSandboxCleanStrategyHandler;
    }

    public static IReactThemeHandler getThemeHandler() {
        return sThemeHandler;
    }

    public static IFoldScreenHandler getsFoldScreenHandler() {
        return sFoldScreenHandler;
    }

    public static void initialize(Application application,
                                  String assetsConfigPath,
                                  String assetsBundlePath,
                                  String defaultBaseModuleName,
                                  String defaultExtBaseModuleName,
                                  boolean disablePreload,
                                  int engineType,
                                  int bundleType) {
        // Sets the process-wide ReactFeatureFlags.useTurboModules switch on every call. Nothing in
        // this class turns it off again.
        ReactFeatureFlags.useTurboModules = true;

        HYReact.sApplication = application;
        // Each of the four strings goes through Assertions.checkNotNull with its own message, and
        // the returned value is what gets stored. application, the boolean and the two ints are
        // stored as given, with no range check.
        HYReact.sAssetsConfigPath = Assertions.checkNotNull(assetsConfigPath, "configPath can not be null");
        HYReact.sAssetsBundlePath = Assertions.checkNotNull(assetsBundlePath, "bundlePath can not be null");
        HYReact.sDefaultBaseModuleName = Assertions.checkNotNull(defaultBaseModuleName, "defaultBaseModuleName can not be null");
        HYReact.sDefaultExtBaseModuleName = Assertions.checkNotNull(defaultExtBaseModuleName, "defaultExtBaseModuleName can not be null");
        HYReact.sIsDisablePreload = disablePreload;
        HYReact.sEngineType = engineType;
        HYReact.sBundleType = bundleType;

        // Logs the seven values as received, one per line, after they have been stored.
        ReactLog.info(TAG, "initialize \n" +
                        "configPath=%s \n" +
                        "bundlePath=%s \n" +
                        "defaultBaseModuleName=%s \n" +
                        "defaultExtBaseModuleName=%s \n" +
                        "disablePreload=%s \n" +
                        "engineType=%s \n" +
                        "bundleType=%s",
                assetsConfigPath,
                assetsBundlePath,
                defaultBaseModuleName,
                defaultExtBaseModuleName,
                disablePreload,
                engineType,
                bundleType);
    }

    public static boolean isDebuggable() {
        return sIsDebuggable;
    }

    public static boolean isDisablePreload() {
        return sIsDisablePreload;
    }

    /**
     * The new downloader serves every later getDownloader call.
     */
    public static void setDownloader(IHYRNDownloader downloader) {
        HYReact.sDownloader = downloader;
    }

    @Deprecated
    public static void setForceDisableModuleHandler(IForceDisableModuleHandler handler) {
        HYReact.sForceDisableModuleHandler = handler;
    }

    public static void setGeneralHandler(IReactGeneralHandler handler) {
        HYReact.sGeneralHandler = handler;
    }

    /**
     * initialize leaves sIsDebuggable alone; only this setter moves it from false.
     */
    public static void setIsDebuggable(boolean isDebuggable) {
        HYReact.sIsDebuggable = isDebuggable;
    }

    @Experimental
    public static void setReactDownloaderExecutor(Executor executor) {
        HYReact.sReactDownloaderExecutor = executor;
    }

    public static void setReactReuseBridgeHandler(IReactReuseBridgeHandler handler) {
        HYReact.sReuseBridgeHandler = handler;
    }

    @Experimental
    public static void setSandboxCleanStrategyHandler(ISandboxCleanStrategyHandler handler) {
        HYReact.sSandboxCleanStrategyHandler = handler;
    }

    public static void setThemeHandler(IReactThemeHandler handler) {
        HYReact.sThemeHandler = handler;
    }

    public static void setsFoldScreenHandler(IFoldScreenHandler sFoldScreenHandler) {
        HYReact.sFoldScreenHandler = sFoldScreenHandler;
    }

    /**
     * True only when engine type is 2 and bundle type is 1. These are also the defaults, so it
     * holds before initialize and whenever initialize receives those values. For example,
     * engineType 2 with bundleType 0 gives false.
     */
    public static boolean useHBCType() {
        return HYReact.sEngineType == 2 &&
                HYReact.sBundleType == 1;
    }

}
