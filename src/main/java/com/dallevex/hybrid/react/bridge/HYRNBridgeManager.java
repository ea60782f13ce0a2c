/*
 * Builds, pools and recycles React Native bridges (HYRNBridge wrapping a ReactInstanceManager) for
 * base and business ("busi") JS bundles, shared through one lazily created instance. A page
 * request goes from bridgeWithUri through bridgeWithConfigV2 and findOrCreateBridgeWithConfigV2.
 * That path first looks for a ready bridge in the preload, next-page or reuse pools
 * (findBridgeWithConfig). Failing that, it calls createBridgeInternal, whose JSBundleLoader loads
 * the base script and then the busi script into one JS context. The pools are filled by preload,
 * onBundleDownload (after init registers with EventBus) and the re-preload callbacks fired when a
 * pooled bridge is taken or recycled. addRef and subRef keep a per-bridge count in mBridgeRefMap,
 * and at zero subRef recycles the bridge.
 */
package com.dallevex.hybrid.react.bridge;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.HYRNTurboModuleManagerDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerFork;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.common.LifecycleState;
import com.dallevex.hybrid.react.HYExtension;
import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.IReactAdaptivePreloadHandler;
import com.dallevex.hybrid.react.core.IReactFastFillBridgeHandler;
import com.dallevex.hybrid.react.core.IReactModuleFetcher;
import com.dallevex.hybrid.react.core.IReactNextPagePreloadHandler;
import com.dallevex.hybrid.react.event.BundleDownloadEvent;
import com.dallevex.hybrid.react.event.FetchModuleEvent;
import com.dallevex.hybrid.react.event.LoadBusiFinishNotification;
import com.dallevex.hybrid.react.exception.ReactExceptionHelper;
import com.dallevex.hybrid.react.exception.ReactNativeExceptionHandler;
import com.dallevex.hybrid.react.oak.OAKReactSDK;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.pkg.HYRNBundleManager;
import com.dallevex.hybrid.react.ui.HYReactFragment;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.JavaScriptExecutorFactoryHelper;
import com.dallevex.hybrid.react.utils.ReactMapManager;
import com.dallevex.hybrid.react.utils.ReactPackageHelper;
import com.dallevex.hybrid.react.utils.ReactReuseHelper;
import com.dallevex.hybrid.react.utils.ReactUriHelper;
import com.dallevex.hybrid.react.utils.ReactVersionHelper;
import com.dallevex.hybrid.react.utils.Ref;
import com.dallevex.hybrid.react.utils.SemverHelper;
import com.dallevex.hybrid.react.utils.ThreadCenter;
import com.dallevex.mtp.utils.FP;

import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.safe.SafeLists;

import app.safe.SafeMaps;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Reachable only through getInstance, so every caller shares the pool maps below; the methods that
 * read and write the pools together are synchronized on this one instance.
 */
public final class HYRNBridgeManager {
    private static final String TAG = "HYRNBridgeManager";

    /**
     * Lazy-holder singleton: INSTANCE is built when Holder is first initialized, which is the
     * first getInstance call, and JVM class initialization guarantees that happens once.
     */
    public static class Holder {
        static final HYRNBridgeManager INSTANCE = new HYRNBridgeManager();

        private Holder() {}
    }

    public static HYRNBridgeManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Base bundle md5 to a preloaded base-only bridge whose JS context has no busi script yet.
     * findBridgeWithNotSupportReuse takes an entry out and immediately puts a freshly built one
     * back, and onBundleDownload clears the map before inserting a newer version.
     */
    private final ConcurrentHashMap<String, HYRNBridge> mPreloadBaseBridgeMap = new ConcurrentHashMap<>(2);
    /**
     * Busi module name to (bundle md5 to preloaded busi bridge). A taken bridge is removed from
     * the inner map, and a replacement is preloaded either at once (fast-fill modules) or when the
     * taken bridge is recycled.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, HYRNBridge>> mPreloadBusiBridgeMap = new ConcurrentHashMap<>(2);
    /**
     * Same shape as mPreloadBusiBridgeMap but for next-page preloads. Each bridge here carries
     * pageCacheRef and pageCacheTime; preloadBridgeWithModuleName caps the total entries across
     * all inner maps and evicts the oldest via deleteEarliestBridge.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, HYRNBridge>> mNextPagePreloadBusiBridgeMap = new ConcurrentHashMap<>(2);
    /**
     * Busi key to the list of bridges flagged mSupportReuse that can host several busi modules in
     * one context; lists are read, sorted in place and appended to by several methods.
     */
    private final ConcurrentHashMap<String, List<HYRNBridge>> mReuseBridgeMap = new ConcurrentHashMap<>(2);
    // holder about reference count and destroy semantics for internal bridge objects
    private final Map<String, HYRNBridge> mBridgeRefMap = new ConcurrentHashMap<>(2);
    /**
     * Module name to how many times preloadBridgeForUnusedDestroy has destroyed and rebuilt its
     * preload bridge; at 5 that module is skipped.
     */
    private final Map<String, Integer> mDestroyedMap = new HashMap<>(2);
    /**
     * Fragments are held weakly so this map does not keep them alive; a lookup can yield null once
     * a fragment has been collected.
     */
    private final ConcurrentHashMap<String, WeakReference<HYReactFragment>> mFragmentMap = new ConcurrentHashMap<>();

    /**
     * 解析 DevServer 请求，获取到 mainModulePath
     */
    private static String getJSMainModulePath(Uri uri) {
        String uri0 = uri.getPath();
        // Strips the leading slash and everything from the first ".bundle" (checked first) or
        // ".delta": path "/pages/home.bundle" gives "pages/home", "/app.delta" gives "app". A
        // null, empty or relative path, or one without either suffix, falls back to "index".
        if (!TextUtils.isEmpty(uri0) && uri0.startsWith("/")) {
            if (uri0.contains(".bundle")) {
                return uri0.substring(1, uri0.indexOf(".bundle"));
            }
            if (uri0.contains(".delta")) {
                return uri0.substring(1, uri0.indexOf(".delta"));
            }
        }

        return "index";
    }

    /**
     * Queued on the JS queue thread right after the busi script load call, so it runs behind the
     * work already queued there and marks that module's load as finished. It acts only when a
     * HYRNBusinessLoadConfig with mBusiConfig exists for the module; mBusiConfig is set by the
     * bundle loader in createBridgeInternal.
     */
    private void addBusiLoadFinishListener(final JSBundleLoaderDelegate delegate, final HYRNBridge bridge, final String moduleName) {
        // Without a CatalystInstance that has a JS queue thread nothing is queued, so
        // isLoadBusiFinish stays false and no LoadBusiFinishNotification is posted.
        if (checkJsThreadExit(delegate)) {
            ((CatalystInstance) delegate).getReactQueueConfiguration().getJSQueueThread().runOnQueue(new Runnable() {
                @Override
                public void run() {
                    HYRNBusinessLoadConfig busiLoadConfig = bridge.getBusinessLoadConfig(moduleName);
                    if (busiLoadConfig != null && busiLoadConfig.mBusiConfig != null) {
                        busiLoadConfig.isLoadBusiFinish = true;
                        EventBus.getDefault().post(new LoadBusiFinishNotification(bridge, moduleName));
                        busiLoadConfig.mReactReportEntry.busiBundleLoadEnd = System.currentTimeMillis();
                        // 脚本加载完成，从异常 Tracker 中移除文件
                        ReactExceptionHelper.removeTrackerAsync(bridge.toString(), busiLoadConfig.mBusiConfig.filePath);

                        HYRNAppBundleConfig busiConfig = busiLoadConfig.mBusiConfig;
                        ReactLog.info(TAG,
                                "{hyrn load} loadCompletion bridgePointer:%s isSucc:" +
                                        "busi-module: %s md5:%s version:%s",
                                bridge.hashCode(),
                                busiConfig == null ? null : busiConfig.moduleName,
                                busiConfig == null ? null : busiConfig.md5,
                                busiConfig != null ? busiConfig.version : null);
                    }
                }
            });
        }

    }

    /**
     * Queued before the busi script load call (see the inner loadScript), so on the JS thread it
     * runs ahead of that load. It registers the module ID for reuse bridges and stamps
     * busiBundleLoad, the start time paired with busiBundleLoadEnd.
     */
    private void addBusiLoadStartListener(final JSBundleLoaderDelegate delegate, final HYRNBridge bridge, final String moduleName) {
        if (checkJsThreadExit(delegate)) {
            ((CatalystInstance) delegate).getReactQueueConfiguration().getJSQueueThread().runOnQueue(new Runnable() {
                @Override
                public void run() {
                    HYRNBusinessLoadConfig busiLoadConfig = bridge.getBusinessLoadConfig(moduleName);
                    if (busiLoadConfig != null) {
                        if (bridge.mSupportReuse) {
                            ReactReuseHelper.addModuleID(bridge, busiLoadConfig);
                        }
                        busiLoadConfig.mReactReportEntry.busiBundleLoad = System.currentTimeMillis();

                        HYRNAppBundleConfig busiConfig = busiLoadConfig.mBusiConfig;
                        ReactLog.info(TAG,
                                "{hyrn load} startLoad bridgePointer:%s bridge:" +
                                        "busi-module: %s md5:%s version:%s",
                                bridge.hashCode(),
                                busiConfig == null ? null : busiConfig.moduleName,
                                busiConfig == null ? null : busiConfig.md5,
                                busiConfig != null ? busiConfig.version : null);
                    }
                }
            });
        }
    }

    /**
     * The bridge returned by createBridgeInternal is dropped, so a missing base or busi file fails
     * silently apart from a log; in that case the passed bridge is left without a manager.
     */
    public void inflateBridgeWithConfig(HYRNBridge bridge, HYRNAppBundleConfig config, Map<String, Object> extraInfo) {
        createBridgeInternal(bridge, config, extraInfo);
    }

    /**
     * 查找或创建 bridge：
     * 1. 依据 url 查找本地 config 与 bridge
     * 2. rnforce=1 且可下载时，创建空 bridge 等待下载
     * 3. 遍历同 module 的本地兼容配置创建 bridge
     * 4. 可下载时，创建等待 url 下载的空 bridge
     * 5. 以上都失败时，创建空 bridge，并向 publish platform 拉取配置
     */
    private HYRNBridge bridgeWithConfigV2(Ref<HYRNAppBundleConfig> refConfig, Map<String, Object> extraInfo, Bundle routerParams) {
        final HYRNAppBundleConfig config = refConfig.get();
        // Ext apps that arrive without a base config get the shared ext base config, so the
        // version check and local lookup below have a base to compare.
        if (config.isExtApp() && config.baseBundle == null) {
            config.baseBundle = HYRNBundleManager.getInstance().getExtBaseBundleConfig();
        }
        // A version mismatch short-circuits everything: a bare bridge marked version-no-match is
        // returned, with no local search and no download.
        if (!ReactVersionHelper.isConfigVersionMatch(config)) {
            ReactLog.error(TAG,
                    "{bridgeWithConfig} 0, base or busi version not match, config: %s",
                    config.toString());
            HYRNBridge bridge = new HYRNBridge(config);
            bridge.markVersionNoMatch(config.moduleName);
            return bridge;
        }
        // 修正 config 为本地 config，创建 bridge 和等待下载的都是本地 config
        HYRNBridge realBridge;
        // 依据传递的url，寻找本地已匹配版本的bundle
        realBridge = findOrCreateBridgeWithConfigV2(refConfig, extraInfo, false, routerParams);
        if (realBridge != null) {
            printBridgeInfo(realBridge, false, true, false, false);
            ReactLog.info(TAG, "{bridgeWithConfig} 1, depend url to find local config and bridge succ");
        } else {
            ReactLog.info(TAG, "{bridgeWithConfig} 2, depend url to find local config and bridge fail");
        }
        // 根据url，下载bundle到本地
        HYRNAppBundleConfig localConfig = refConfig.get();
        // Reads refConfig again because the lookup above may have swapped in the local config. The
        // download is requested on every path past the version check, whether or not a bridge was
        // found.
        HYRNBundleManager.getInstance().downloadBundleWithConfig(localConfig, true);
        if (realBridge == null) {
            // 1.rnforce=1 且可下载时，创建空bridge
            if (localConfig.isForce() && HYRNBundleManager.getInstance().isConfigDownloadAvailable(localConfig)) {
                ReactLog.info(TAG, "{bridgeWithConfig} 3,rnforce=1 and config can download,just create an empty bridge");
                realBridge = new HYRNBridge(localConfig);
                printBridgeInfo(realBridge, true, false, true, false);
            }
            // 2.查询一次最新配置publishConfig
            if (realBridge == null) {
                // Reached when the local config is not forced or cannot be downloaded; a forced,
                // downloadable publish config gets its own download and placeholder bridge
                // instead.
                HYRNAppBundleConfig publishConfig = OAKReactSDK.getPublishConfig(localConfig.moduleName);
                if (publishConfig != null && publishConfig.isForce() && HYRNBundleManager.getInstance().isConfigDownloadAvailable(publishConfig)) {
                    HYRNBundleManager.getInstance().downloadBundleWithConfig(publishConfig, true);
                    ReactLog.info(TAG, "{bridgeWithConfig} 3,rnforce=1 and publishConfig can download,just create an empty bridge");
                    realBridge = new HYRNBridge(publishConfig);
                    printBridgeInfo(realBridge, true, false, true, false);
                }
            }
            // 遍历相同busiName的同moduleName本地配置
            if (realBridge == null) {
                // Candidates are local configs for the same busi key and module name. Each must
                // pass both the module match and the entry match, and the first one that
                // findOrCreateBridgeWithConfigV2 (needFull=true) turns into a bridge wins.
                List<HYRNAppBundleConfig> moduleLocalConfigs = HYRNBundleManager.getInstance().storedAppConfigWithModule(BusiKeyHelper.getKey(localConfig), localConfig.moduleName, true, true);
                if (moduleLocalConfigs == null || moduleLocalConfigs.size() == 0) {
                    ReactLog.info(TAG, "{bridgeWithConfig} 4, depend modulName to find local config is empty");
                }
                if (moduleLocalConfigs != null && moduleLocalConfigs.size() > 0) {
                    for (HYRNAppBundleConfig bundleConfig : moduleLocalConfigs) {
                        if (bundleConfig != null && HYRNAppBundleConfig.isConfigModuleMatch(localConfig, bundleConfig)) {
                            if (!HYRNAppBundleConfig.isConfigEntryMatch(localConfig, bundleConfig)) {
                                ReactLog.info(TAG, "{bridgeWithConfig} 5, traverse local config, entry not match, config:%s, item:%s", localConfig, bundleConfig);
                                continue;
                            }
                            // A fresh Ref per candidate keeps refConfig, and so localConfig used
                            // below, pointing at the original config instead of the candidate.
                            realBridge = findOrCreateBridgeWithConfigV2(new Ref<>(bundleConfig), extraInfo, true, routerParams);
                            HYRNBusinessLoadConfig busiLoadConfig = null;
                            if (realBridge != null) {
                                busiLoadConfig = realBridge.getBusinessLoadConfig(localConfig.moduleName);
                            }
                            if (busiLoadConfig != null) {
                                busiLoadConfig.mReactReportEntry.bundleLoadType = 1;
                            }
                            if (realBridge != null) {
                                ReactLog.info(TAG, "{bridgeWithConfig} 6, traverse local config, create bridge success, bridge:%s", realBridge);
                                printBridgeInfo(realBridge, false, true, false, false);
                                break;
                            }
                        }
                    }
                }
            } else {
                // Here realBridge is one of the forced placeholders created above, so the load is
                // reported as waiting on a download (type 2).
                HYRNBusinessLoadConfig busiLoadConfig = realBridge.getBusinessLoadConfig(localConfig.moduleName);
                if (busiLoadConfig != null) {
                    busiLoadConfig.mReactReportEntry.bundleLoadType = 2;
                }
            }

        } else {
            // bundleLoadType records which path produced the bridge: 0 exact local match, 1
            // compatible local config, 2 placeholder waiting on a download, 3 placeholder waiting
            // on the publish-platform fetch.
            HYRNBusinessLoadConfig busiLoadConfig = realBridge.getBusinessLoadConfig(localConfig.moduleName);
            if (busiLoadConfig != null) {
                // 完全一致版本本地bridge
                busiLoadConfig.mReactReportEntry.bundleLoadType = 0;
            }
        }

        // 如果下载条件满足，创建一个等待url下载的空bridge
        if (realBridge == null && HYRNBundleManager.getInstance().isConfigDownloadAvailable(localConfig)) {
            ReactLog.info(TAG, "{bridgeWithConfig} 7, depend moduleName can not find available bridge and config can download," +
                    "just create an empty bridge，config:%s", localConfig);
            realBridge = new HYRNBridge(localConfig);
            printBridgeInfo(realBridge, false, false, true, false);
            HYRNBusinessLoadConfig busiLoadConfig = realBridge.getBusinessLoadConfig(localConfig.moduleName);
            if (busiLoadConfig != null) {
                busiLoadConfig.mReactReportEntry.bundleLoadType = 2;
            }
        }

        // 以上都失败时，创建一个等待 publishplatform 拉取的空bridge
        if (realBridge == null) {
            // Last resort when nothing local exists and nothing can be downloaded, so from here on
            // realBridge is non-null and the method does not return null.
            realBridge = new HYRNBridge(localConfig, true);
            printBridgeInfo(realBridge, false, false, true, true);
            ReactLog.info(TAG, "{bridgeWithConfig} 8, depend moduleName can not find available bridge,try publish platform, bridge:%s", realBridge);
            HYRNBusinessLoadConfig busLoadConfig = realBridge.getBusinessLoadConfig(localConfig.moduleName);
            if (busLoadConfig != null) {
                busLoadConfig.mReactReportEntry.bundleLoadType = 3;
            }
            final String module = localConfig.moduleName;
            final String entry = localConfig.entry;
            // The module fetcher comes from the isolation implementation registered for this busi
            // key; when none exists the placeholder is returned and no fetch is started.
            final HYReactIsolation.Impl isolationImpl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(localConfig));
            IReactModuleFetcher reactModuleFetcher = null;
            if (isolationImpl != null) {
                reactModuleFetcher = isolationImpl.getFetcherHandler();
            }
            if (reactModuleFetcher != null) {
                final HYRNBridge finalBridge = realBridge;
                reactModuleFetcher.fetch(module, new IReactModuleFetcher.OnFetcherCallback() {
                    @Override
                    public void onResult(String result) {
                        ReactLog.info(TAG, "{hyrn load} getReactModuleFetcher().fetch，onResult : %s", result);
                        if (!TextUtils.isEmpty(result)) {
                            // The fetch result is a query string, so a leading "?" is added to let
                            // Uri.parse read it as query parameters: "k1=v1&k2=v2" becomes
                            // "?k1=v1&k2=v2".
                            HYRNAppBundleConfig config = HYRNAppBundleConfig.createWithUri(Uri.parse("?" + result));
                            if (!ReactVersionHelper.isConfigVersionMatch(config)) {
                                ReactLog.error(TAG,
                                        "{hyrn load} base or busi version not match, config: %s",
                                        config.toString());
                                finalBridge.markVersionNoMatch(config.moduleName);
                                return;
                            }
                            HYRNAppBundleConfig availableLocalConfig = HYRNBundleManager.getInstance().findLocalConfigWith(config);
                            // If every JS bundle for the fetched config is already on disk, only a
                            // success FetchModuleEvent is posted; otherwise a download is
                            // requested and the event is not posted here.
                            if (availableLocalConfig != null && availableLocalConfig.isAllJsBundleExists()) {
                                ReactLog.info(TAG, "all download");
                                EventBus.getDefault().post(new FetchModuleEvent(true, module, entry));
                            } else {
                                // 本地没有完整的bundle，触发下载
                                HYRNBundleManager.getInstance().downloadBundleWithConfig(config, true);
                                ReactLog.info(TAG, "{bridgeWithConfig} 9, fetch publish platform success, trigger download, fetchConfig:%s, bridge:%s", config, finalBridge);
                            }
                        } else {
                            // 拉取失败，标记无效bridge并通知
                            finalBridge.markInvalid(module);
                            EventBus.getDefault().post(new FetchModuleEvent(false, module, entry));
                            ReactLog.error(TAG, "{bridgeWithConfig} 10, fetch publish platform failed, bridge:%s", finalBridge);
                        }
                    }
                });
            }
        }
        // Only busi configs have a HYRNBusinessLoadConfig keyed by module name; realBridge is
        // non-null here, so the lookup cannot fail on it.
        if (!localConfig.isBaseBundle()) {
            HYRNBusinessLoadConfig busLoadConfig = realBridge.getBusinessLoadConfig(localConfig.moduleName);
            if (busLoadConfig != null) {
                busLoadConfig.mReactReportEntry.moduleName = localConfig.moduleName;
            }
        }
        // 最终返回的bridge不为空
        return realBridge;
    }

    /**
     * Gatekeeper for the CatalystInstance casts in the load listeners: true only when the delegate
     * is a CatalystInstance whose queue configuration and JS queue thread both exist.
     */
    private boolean checkJsThreadExit(JSBundleLoaderDelegate delegate) {
        if (delegate instanceof CatalystInstance) {
            CatalystInstance catalystInstance = (CatalystInstance) delegate;
            if (catalystInstance.getReactQueueConfiguration() != null && catalystInstance.getReactQueueConfiguration().getJSQueueThread() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when createBridgeInternal rejects the config because a bundle file is missing.
     */
    private HYRNBridge createBridge(final HYRNAppBundleConfig config, Map<String, Object> extraInfo) {
        HYRNBridge bridge = new HYRNBridge();
        return createBridgeInternal(bridge, config, extraInfo);
    }

    /**
     * Validates the bundle files, builds a ReactInstanceManager whose loader loads the base and
     * then the busi script, and starts context creation on the main thread. It then records
     * timings and registers the bridge in ReactMapManager and mBridgeRefMap. A missing file
     * returns null before anything is registered.
     */
    private HYRNBridge createBridgeInternal(HYRNBridge bridge, final HYRNAppBundleConfig config, Map<String, Object> extraInfo) {
        final HYRNAppBundleConfig baseConfig;
        final HYRNAppBundleConfig busiConfig;

        // A base config needs only its own file; a busi config needs its own file and its
        // baseBundle's file. For example, a busi config with baseBundle null returns null.
        if (config.isBaseBundle()) {
            if (!config.isJsBundleExists()) {
                ReactLog.error(TAG, "{hyrn load} create base bridge failed %s", config);
                return null;
            }
            baseConfig = config;
            busiConfig = null;
        } else {
            baseConfig = config.baseBundle;
            if (baseConfig == null || !baseConfig.isJsBundleExists() || !config.isJsBundleExists()) {
                ReactLog.error(TAG, "{hyrn load} create busi bridge failed %s", config);
                return null;
            }
            busiConfig = config;
        }
        // Asset bundles are not tracked; file bundles are added to the exception tracker under the
        // bridge key and removed by the load-complete tasks once the script has run.
        if (baseConfig.filePath != null && !baseConfig.isFromAssets()) {
            ReactExceptionHelper.addTrackerAsync(bridge.toString(), baseConfig.filePath);
        }
        if (busiConfig != null && busiConfig.filePath != null && !busiConfig.isFromAssets()) {
            ReactExceptionHelper.addTrackerAsync(bridge.toString(), busiConfig.filePath);
        }
        // Filled in before the manager exists so callers see the base version and config right
        // away; the loader writes the same values again when it runs.
        bridge.mBaseLoadEntry.baseBundleVersion = baseConfig.version;
        bridge.mBaseConfig = baseConfig;

        // React Native calls this when it builds the context. It loads the base script and then,
        // for busi configs, the busi script into the same context, and returns the last loaded
        // file path as the source URL.
        JSBundleLoader bundleLoader = new JSBundleLoader() {
            @Override
            public String loadScript(final JSBundleLoaderDelegate delegate) {
                if (bridge != null) {
                    bridge.mBaseLoadEntry.baseBundleLoad = System.currentTimeMillis();
                }

                // 加载 base bundle
                loadScript(delegate, baseConfig);
                ReactLog.info(TAG, "{hyrn load} load base module:%s", baseConfig);

                // load base finish listener
                if (checkJsThreadExit(delegate)) {
                    ((CatalystInstance) delegate).getReactQueueConfiguration().getJSQueueThread().runOnQueue(new Runnable() {
                        @Override
                        public void run() {
                            bridge.mBaseLoadEntry.baseBundleLoadEnd = System.currentTimeMillis();
                            // 脚本加载完成，从异常 Tracker 中移除文件
                            ReactExceptionHelper.removeTrackerAsync(bridge.toString(), baseConfig.filePath);
                            ReactLog.info(TAG, "{hyrn load} load base module complete:%s", baseConfig);
                        }
                    });
                }

                // Base bundle is loaded completed
                bridge.mBaseLoadEntry.baseBundleVersion = baseConfig.version;
                bridge.mBaseConfig = baseConfig;
                bridge.isLoadBase = true;
                // Base-only bridges stop here, leaving the context ready for a busi script loaded
                // later through HYRNBridge.loadScript.
                if (busiConfig == null) {
                    return baseConfig.filePath;
                }

                // 加载一个 busi bundle，并且注册 busi 启动/完成回调
                loadScript(delegate, busiConfig);

                // 设置业务包版本号和配置
                HYRNBusinessLoadConfig busiLoadConfig = bridge.getBusinessLoadConfig(config.moduleName);
                if (busiLoadConfig != null) {
                    busiLoadConfig.mReactReportEntry.busiBundleVersion = busiConfig.version;
                    busiLoadConfig.mBusiConfig = busiConfig;
                    busiLoadConfig.isLoadBusi = true;
                }
                return busiConfig.filePath;
            }

            // Start listener, load, finish listener, in that order for busi configs, so the two
            // queued tasks bracket the script on the JS thread. A missing file returns after the
            // start task was queued but before the finish task, so isLoadBusiFinish stays false.
            private void loadScript(final JSBundleLoaderDelegate delegate, final HYRNAppBundleConfig config) {
                if (!config.isBaseBundle()) {
                    addBusiLoadStartListener(delegate, bridge, config.moduleName);
                }

                if (config.isFromAssets()) {
                    delegate.loadScriptFromAssets(HYReact.getApplication().getAssets(), config.filePath, false);
                } else {
                    ReactLog.info(TAG, "{hyrn load} load local script with config %s", config);

                    if (!config.isJsBundleExists()) {
                        ReactLog.info(TAG, "{hyrn load} jsBundle is not exists, config %s", config);
                        return;
                    }

                    // The file path serves as both the source URL and the file name.
                    delegate.loadScriptFromFile(config.filePath, config.filePath, false);
                }

                if (!config.isBaseBundle()) {
                    addBusiLoadFinishListener(delegate, bridge, config.moduleName);
                }
            }
        };

        String busKey = BusiKeyHelper.getKey(config);
        // Production bridge: no developer support, executor and packages chosen from the config,
        // JS exceptions routed to a handler bound to this bridge, and an initial lifecycle of
        // BEFORE_RESUME until a host resumes it.
        final ReactInstanceManager manager = ReactInstanceManager.builder()
                .setApplication(HYReact.getApplication())
                .addPackages(ReactPackageHelper.getPackages(config.ext, busKey, false))
                .setUseDeveloperSupport(false)
                .setJSBundleLoader(bundleLoader)
                .setJavaScriptExecutorFactory(JavaScriptExecutorFactoryHelper.getImpl(config))
                .setJSExceptionHandler(new ReactNativeExceptionHandler(bridge))
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .setReactPackageTurboModuleManagerDelegateBuilder(new HYRNTurboModuleManagerDelegate.Builder())
                .build();
        ReactLog.info(TAG, "{hyrn load} create bridge with config %s", config);
        // 1.生命周期/加载状态/bridge类型/容器息息相关
        bridge.type = config.ext;
        bridge.busiKey = busKey;
        bridge.manager = manager;

        // createReactContextInBackground is started from the main thread: directly when already
        // there, otherwise posted to it. Both paths check hasStartedCreatingInitialContext so the
        // context is created once.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (!manager.hasStartedCreatingInitialContext()) {
                ReactLog.info(TAG, "{hyrn load} createReactContextInBackground has on main thread");
                manager.createReactContextInBackground();
            }
        } else {
            ReactLog.info(TAG, "{hyrn load} createReactContextInBackground is not on main thread");
            ThreadCenter.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!manager.hasStartedCreatingInitialContext()) {
                        ReactLog.info(TAG, "{hyrn load} post run createReactContextInBackground on main thread: %s", config.moduleName);
                        manager.createReactContextInBackground();
                    }
                }
            });
        }

        // 3.按需处理业务隔离相关的拓展参数
        tryInflateBridgeWithExtensionParams(true, config.ext, bridge.manager, extraInfo);
        bridge.mBaseLoadEntry.bridgeCreate = System.currentTimeMillis();
        bridge.mBaseLoadEntry.isExt = config.isExtApp() ? 1 : 0;
        // 2 when the executor factory for this config is a HermesExecutorFactory, 1 otherwise.
        bridge.mBaseLoadEntry.engineType = getEngineType(config);
        // 2.为sdk保留bridge/manager的查询通道
        ReactMapManager.get().putBridge(bridge.manager, bridge);

        // Without this entry addRef and subRef ignore the bridge and it is never recycled through
        // the reference count.
        SafeMaps.safePut(this.mBridgeRefMap, bridge.toString(), bridge);
        return bridge;
    }

    /**
     * Developer-support bridge that loads mainModulePath from the dev server, with
     * "index.android.bundle" as the asset name. The executor comes from the engine number rather
     * than a bundle config, and context creation is not started here; it is registered like a
     * normal bridge.
     */
    private HYRNBridge createDevBridge(Uri uri, final String mainModulePath, int type, int engine, final String busKey, Map<String, Object> extraInfo) {
        HYRNBridge bridge = new HYRNBridge();

        ReactInstanceManager manager = ReactInstanceManager.builder()
                .setApplication(HYReact.getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath(mainModulePath)
                .addPackages(ReactPackageHelper.getPackages(type, busKey, true))
                .setUseDeveloperSupport(true)
                .setJavaScriptExecutorFactory(JavaScriptExecutorFactoryHelper.getImplInternal(HYReact.getApplication(), engine))
                .setJSExceptionHandler(new ReactNativeExceptionHandler(bridge))
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();
        bridge.manager = manager;
        // 1.生命周期/加载状态/bridge类型/容器息息相关
        bridge.type = type;
        bridge.debugUri = uri;

        // 3.按需处理业务隔离相关的拓展参数
        tryInflateBridgeWithExtensionParams(false, type, manager, extraInfo);
        bridge.markDev();
        // 2.为sdk保留bridge/manager的查询通道
        ReactMapManager.get().putBridge(bridge.manager, bridge);

        SafeMaps.safePut(this.mBridgeRefMap, bridge.toString(), bridge);
        return bridge;
    }

    /**
     * Calls JavaScriptExecutorFactoryHelper.getImpl a second time only to classify the factory for
     * reporting.
     */
    private int getEngineType(HYRNAppBundleConfig config) {
        JavaScriptExecutorFactory factory = JavaScriptExecutorFactoryHelper.getImpl(config);
        if (factory instanceof HermesExecutorFactory) {
            return 2;
        }
        return 1;
    }

    /**
     * Routes lookups to the pool that can serve the config: base bundles, ext apps and any busi
     * key other than the default base module get null. Otherwise the reuse path, the next-page
     * pool or the ordinary preload pool is chosen in that order, and null tells the caller to
     * create a new bridge.
     */
    private HYRNBridge findBridgeWithConfig(HYRNAppBundleConfig config, Bundle jsParams) {
        if (config.isBaseBundle() || config.isExtApp()) {
            return null;
        } else {
            if (!HYReact.getDefaultBaseModuleName().equals(BusiKeyHelper.getKey(config))) {
                // 非预加载模块
                return null;
            } else {
                if (config.supportReuse && HYReact.getReuseBridgeHandler().enableReuseBridge()) {
                    return findBridgeWithSupportReuse(config);
                } else if (this.isNextPagePreload(config.moduleName)) {
                    return findBridgeWithNotSupportReuseForNextPage(config, jsParams);
                } else {
                    return findBridgeWithNotSupportReuse(config, jsParams);
                }
            }
        }
    }

    /**
     * 只依据 moduleName 查找已预加载完成的 bridge
     */
    private synchronized HYRNBridge findBridgeWithConfigModuleOnly(final HYRNAppBundleConfig config) {
        boolean isBaseBundle = config.isBaseBundle();
        HYRNBridge bridge = null;
        if (!isBaseBundle && !config.isExtApp()) {
            if (!HYReact.getDefaultBaseModuleName().equals(BusiKeyHelper.getKey(config))) {
                return null;
            }
            String md5Key = "";
            ConcurrentHashMap<String, HYRNBridge> busiModuleBridgeMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, config.moduleName);
            if (busiModuleBridgeMap != null && busiModuleBridgeMap.size() != 0) {
                for (String key : SafeMaps.safeKeySet(busiModuleBridgeMap)) {
                    if (!TextUtils.isEmpty(key) && SafeMaps.safeGetValue(busiModuleBridgeMap, key) != null) {
                        bridge = SafeMaps.safeGetValue(busiModuleBridgeMap, key);
                        md5Key = key;
                        break;
                    }
                }
                if (bridge != null) {
                    ReactInstanceManager manager = bridge.manager;
                    if (manager != null && manager.getCurrentReactContext() != null) {
                        SafeMaps.safeRemoveKey(busiModuleBridgeMap, md5Key);
                        ReactLog.info(TAG, "findBridgeWithConfigModuleOnly, module:%s", config.moduleName);
                        bridge.setOnBridgeRecycledListener(new HYRNBridge.OnBridgeRecycledListener() {
                            @Override
                            public void onRecycled() {
                                ConcurrentHashMap<String, HYRNBridge> busiMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, config.moduleName);
                                // Re-preloads only when the module's pool is empty at recycle
                                // time, so a pool refilled in the meantime is not doubled.
                                if (busiMap == null || busiMap.size() == 0) {
                                    preloadSingleBusinessWithModuleName(BusiKeyHelper.getKey(config), config.moduleName);
                                }
                            }
                        });
                        return bridge;
                    }
                }
                return bridge;
            }
            return null;
        }
        return null;
    }

    /**
     * Scans every next-page bridge for the smallest pageCacheTime and removes that entry. For
     * example, with times 300 under module A and 100 under module B, B's entry goes, and B's outer
     * key too if that leaves it empty. Nothing is removed when the map is empty.
     */
    private synchronized void deleteEarliestBridge() {
        long pageCacheTime = Long.MAX_VALUE;
        String busiModuleName = null;
        String entryModuleMd5 = null;

        for (Map.Entry<String, ConcurrentHashMap<String, HYRNBridge>> buiModuleEntry : SafeMaps.safeEntrySet(mNextPagePreloadBusiBridgeMap)) {

            ConcurrentHashMap<String, HYRNBridge> entryModulePreloadMap = buiModuleEntry.getValue();
            for (Map.Entry<String, HYRNBridge> entryMoudleEntry : SafeMaps.safeEntrySet(entryModulePreloadMap)) {

                HYRNBridge preloadBridge = entryMoudleEntry.getValue();
                if (preloadBridge.pageCacheTime < pageCacheTime) {
                    pageCacheTime = preloadBridge.pageCacheTime;
                    busiModuleName = buiModuleEntry.getKey();
                    entryModuleMd5 = entryMoudleEntry.getKey();
                }
            }
        }

        if (busiModuleName != null && entryModuleMd5 != null) {
            ConcurrentHashMap<String, HYRNBridge> preloadBusiModuelMap = SafeMaps.safeGetConcurrentWithDefault(mNextPagePreloadBusiBridgeMap, busiModuleName, null);
            if (preloadBusiModuelMap != null) {
                ReactLog.info(TAG, "{hyrn preloadPage} delete earliest bridge moduleName:%s, md5:%s", busiModuleName, entryModuleMd5);
                SafeMaps.safeRemoveKey(preloadBusiModuelMap, entryModuleMd5);
                if (preloadBusiModuelMap.isEmpty()) {
                    SafeMaps.safeRemoveKey(mNextPagePreloadBusiBridgeMap, busiModuleName);
                }
            }
        }
    }

    /**
     * Case 1 takes the preloaded busi bridge matching module and md5 once its context exists. Case
     * 2 takes the preloaded base bridge for the base md5 and loads the busi script into it.
     * Returns null when neither is ready, and the caller then creates a bridge.
     */
    private synchronized HYRNBridge findBridgeWithNotSupportReuse(final HYRNAppBundleConfig config, Bundle routerParams) {
        HYRNBridge bridge = null;

        // case 1. target module preload
        ConcurrentHashMap<String, HYRNBridge> busiModuleBridgeMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, config.moduleName);
        if (busiModuleBridgeMap != null) {
            bridge = SafeMaps.safeGetValue(busiModuleBridgeMap, config.md5);
            ReactLog.info(TAG, "{hyrn load} get preload busi bridge:%s, module:%s", bridge, config.moduleName);
        }
        if (bridge != null) {
            ReactInstanceManager manager = bridge.manager;
            if (manager != null && manager.getCurrentReactContext() != null) {
                SafeMaps.safeRemoveKey(busiModuleBridgeMap, config.md5);
                HYReactIsolation.Impl impl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(config));
                IReactFastFillBridgeHandler fillBridgeHandler = null;
                if (impl != null) {
                    fillBridgeHandler = impl.getFastFillBridgeHandler();
                }
                List<String> localFastFill = null;
                if (fillBridgeHandler != null) {
                    localFastFill = fillBridgeHandler.getFastFillBridgeList();
                }
                // Fast-fill modules get their replacement preloaded as soon as the pool is empty.
                // Other modules refill only when the taken bridge is recycled, so at most one
                // preloaded bridge per module is alive.
                if (localFastFill != null && SafeLists.safeContains(localFastFill, config.moduleName)) {
                    ReactLog.info(TAG, "fast_fill config:%s", config.toString());
                    ConcurrentHashMap<String, HYRNBridge> busiMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, config.moduleName);
                    if (busiMap == null || busiMap.size() == 0) {
                        preloadSingleBusinessWithModuleName(BusiKeyHelper.getKey(config), config.moduleName);
                    }
                } else {
                    bridge.setOnBridgeRecycledListener(new HYRNBridge.OnBridgeRecycledListener() {
                        @Override
                        public void onRecycled() {
                            ConcurrentHashMap<String, HYRNBridge> busiMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, config.moduleName);
                            if (busiMap == null || busiMap.size() == 0) {
                                preloadSingleBusinessWithModuleName(BusiKeyHelper.getKey(config), config.moduleName);
                            }
                        }
                    });
                }

                return bridge;
            }
        }

        // TurboModule configs skip the shared base pool; the result is whatever case 1 left: null,
        // or a preloaded bridge whose context is not created yet.
        if (config.useTurboModule) {
            return bridge;
        }

        // case 2. base preload
        HYRNAppBundleConfig baseConfig = config.baseBundle;
        if (baseConfig != null) {
            bridge = SafeMaps.safeGetConcurrentValue(mPreloadBaseBridgeMap, baseConfig.md5);
        }

        if (bridge != null) {
            ReactInstanceManager manager = bridge.manager;
            if (manager != null && config.baseBundle != null && manager.getCurrentReactContext() != null) {
                // 取出预加载的 base bridge，并重新预加载一个新的 base bridge
                ReactLog.info(TAG, "{hyrn load} get preload base bridge:%s", bridge);
                // The taken base bridge is removed and a replacement base bridge is built and
                // pooled at once, so the next page again finds a warm base.
                SafeMaps.safeRemoveKey(mPreloadBaseBridgeMap, config.baseBundle.md5);
                HYRNAppBundleConfig newBaseConfig = config.baseBundle;
                HYRNBridge baseBridge = createBridge(newBaseConfig, null);
                if (baseBridge != null) {
                    baseBridge.mBaseLoadEntry.baseBundlePreload = 1;
                    SafeMaps.safePut(mPreloadBaseBridgeMap, newBaseConfig.md5, baseBridge);
                }

                // The load config and router params are attached before loadScript so the busi
                // load listeners and the page can find them; the empty listener means the caller
                // does not wait for the script.
                HYRNBusinessLoadConfig businessLoadConfig = new HYRNBusinessLoadConfig(config, bridge);
                bridge.setBusiLoadConfigMap(config.moduleName, businessLoadConfig);
                bridge.mRouterParams = routerParams;
                bridge.loadScript(config, new HYRNBridge.OnScriptLoadListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
                return bridge;
            }
        }

        ReactLog.info(TAG, "{hyrn load} use preload bridge failed, it has not create finished, config:%s", config);
        return null;
    }

    /**
     * Same two cases as findBridgeWithNotSupportReuse, but case 1 reads the next-page pool.
     * Refills go through preloadBridgeWithModuleName with pageCacheRef 0, so the new bridge starts
     * at pageCacheRef 1.
     */
    private synchronized HYRNBridge findBridgeWithNotSupportReuseForNextPage(final HYRNAppBundleConfig config, Bundle routerParam) {
        HYRNBridge bridge = null;

        // case 1. target module preload
        ConcurrentHashMap<String, HYRNBridge> busiModuleBridgeMap = SafeMaps.safeGetConcurrentValue(mNextPagePreloadBusiBridgeMap, config.moduleName);
        if (busiModuleBridgeMap != null) {
            bridge = SafeMaps.safeGetValue(busiModuleBridgeMap, config.md5);
            ReactLog.info(TAG, "{hyrn load} get preload busi bridge:%s, module:%s", bridge, config.moduleName);

        }
        if (bridge != null) {
            ReactInstanceManager manager = bridge.manager;
            if (manager != null && manager.getCurrentReactContext() != null) {
                SafeMaps.safeRemoveKey(busiModuleBridgeMap, config.md5);

                HYReactIsolation.Impl impl = HYReactIsolation.getImpl(BusiKeyHelper.getKey(config));

                IReactFastFillBridgeHandler fillBridgeHandler = null;
                if (impl != null) {
                    fillBridgeHandler = impl.getFastFillBridgeHandler();
                }

                List<String> localFastFill = null;
                if (fillBridgeHandler != null) {
                    localFastFill = fillBridgeHandler.getFastFillBridgeList();
                }

                if (localFastFill != null && SafeLists.safeContains(localFastFill, config.moduleName)) {
                    ReactLog.info(TAG, "fast_fill config:%s", config.toString());
                    ConcurrentHashMap<String, HYRNBridge> busiModuleMap = SafeMaps.safeGetConcurrentValue(mNextPagePreloadBusiBridgeMap, config.moduleName);
                    if (busiModuleMap == null || busiModuleMap.size() == 0) {
                        ReactLog.info(TAG, "used and rePreload bridge config:%s", config.toString());
                        preloadBridgeWithModuleName(BusiKeyHelper.getKey(config), config.moduleName, 0);
                    }
                } else {
                    bridge.setOnBridgeRecycledListener(new HYRNBridge.OnBridgeRecycledListener() {
                        @Override
                        public void onRecycled() {
                            ConcurrentHashMap<String, HYRNBridge> busiModuleMap = SafeMaps.safeGetConcurrentValue(mNextPagePreloadBusiBridgeMap, config.moduleName);
                            if (busiModuleMap == null || busiModuleMap.size() == 0) {
                                ReactLog.info(TAG, "destroy and rePreload bridge config:%s", config.toString());
                                preloadBridgeWithModuleName(BusiKeyHelper.getKey(config), config.moduleName, 0);
                            }
                        }
                    });
                }

                return bridge;
            }
        }

        if (config.useTurboModule) {
            return bridge;
        }

        // case 2. base preload
        HYRNAppBundleConfig baseConfig = config.baseBundle;
        if (baseConfig != null) {
            bridge = SafeMaps.safeGetConcurrentValue(mPreloadBaseBridgeMap, baseConfig.md5);
        }

        if (bridge != null) {
            ReactInstanceManager manager = bridge.manager;
            if (manager != null && config.baseBundle != null && manager.getCurrentReactContext() != null) {
                // 取出预加载的 base bridge，并重新预加载一个新的 base bridge
                ReactLog.info(TAG, "{hyrn load} get preload base bridge:%s", bridge);
                SafeMaps.safeRemoveKey(mPreloadBaseBridgeMap, config.baseBundle.md5);
                HYRNAppBundleConfig newBaseConfig = config.baseBundle;
                HYRNBridge baseBridge = createBridge(newBaseConfig, null);
                if (baseBridge != null) {
                    baseBridge.mBaseLoadEntry.baseBundlePreload = 1;
                    SafeMaps.safePut(mPreloadBaseBridgeMap, newBaseConfig.md5, baseBridge);
                }
                HYRNBusinessLoadConfig businessLoadConfig = new HYRNBusinessLoadConfig(config, bridge);
                bridge.setBusiLoadConfigMap(config.moduleName, businessLoadConfig);
                bridge.mRouterParams = routerParam;
                bridge.loadScript(config, new HYRNBridge.OnScriptLoadListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
                return bridge;
            }
        }

        ReactLog.info(TAG, "{hyrn load} use preload bridge failed, it has not create finished, config:%s", config);
        return null;
    }

    /**
     * A reuse bridge that already hosts a matching module (isMatchWithReuse) is returned first,
     * with its module ID re-registered and requireIndex called if that busi script has finished.
     * Otherwise a pooled bridge accepting the config (isMatchInjection) gets the busi script
     * loaded into it. Returns null when the busi key has no reuse list.
     */
    private HYRNBridge findBridgeWithSupportReuse(HYRNAppBundleConfig config) {
        ReactLog.info(TAG, "{hyrn load} ReactReuse findBridgeWithSupportReuse moduleName:%s", (config != null ? config.moduleName : null));
        HYRNBridge finalBridge = getFinishedLoadBridge(config);
        if (finalBridge != null) {
            ReactLog.info(TAG, "{hyrn load} ReactReuse getFinishedLoadBridge success, bridge:%s, moduleName:%s",
                    finalBridge.toString(), (config != null ? config.moduleName : null));
            if (!config.isBaseBundle() && config.supportReuse && finalBridge.mSupportReuse) {
                HYRNBusinessLoadConfig busiLoadConfig = finalBridge.getBusinessLoadConfig(config.moduleName);
                if (busiLoadConfig != null) {
                    busiLoadConfig.mReactReportEntry.busiBundlePreload = 1;
                    finalBridge.mBaseLoadEntry.baseBundlePreload = 1;

                    ReactReuseHelper.addModuleID(finalBridge, busiLoadConfig);
                    if (busiLoadConfig.isLoadBusiFinish) {
                        ReactReuseHelper.requireIndex(finalBridge, busiLoadConfig);
                    }
                }
            }

            return finalBridge;
        } else {
            HYRNBridge basePreloadBridge = null;
            String basePreloadKey = BusiKeyHelper.getKey(config);
            List<HYRNBridge> list = SafeMaps.safeGetConcurrentWithDefault(mReuseBridgeMap, basePreloadKey, new ArrayList<HYRNBridge>());
            if (list != null && list.size() != 0) {
                // Sorts the shared list in place by getBusiLoadingCount, highest first: counts 0,
                // 2, 1 become 2, 1, 0, so a bridge already hosting busi work is tried before an
                // idle one.
                Collections.sort(list, new Comparator<HYRNBridge>() {
                    @Override
                    public int compare(HYRNBridge o1, HYRNBridge o2) {
                        return o2.getBusiLoadingCount() - o1.getBusiLoadingCount();
                    }
                });
                for (HYRNBridge bridge : list) {
                    if (bridge == null) {
                        continue;
                    }

                    if (bridge.isMatchInjection(config)) {
                        basePreloadBridge = bridge;
                        break;
                    }
                }
                // Captured before the new busi config is attached, so 0 means the chosen bridge
                // was an idle base-only bridge.
                int preLoadingCount = basePreloadBridge != null ? basePreloadBridge.getBusiLoadingCount() : 0;
                if (basePreloadBridge != null) {
                    ReactLog.info(TAG, "{hyrn load} ReactReuse getBasePreloadBridge success, bridge:%s, moduleName:%s",
                            basePreloadBridge.toString(), (config != null ? config.moduleName : null));
                    // 添加一个busiload
                    HYRNBusinessLoadConfig busiLoadConfig = new HYRNBusinessLoadConfig(config, basePreloadBridge);
                    basePreloadBridge.setBusiLoadConfigMap(config.moduleName, busiLoadConfig);
                    basePreloadBridge.mBaseLoadEntry.baseBundlePreload = 1;
                    busiLoadConfig.mReactReportEntry.baseBundlePreload = 1;
                    ReactReuseHelper.addModuleID(basePreloadBridge, busiLoadConfig);
                    basePreloadBridge.loadScript(config, new HYRNBridge.OnScriptLoadListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                }
                // 判断是否创建空bridge
                if ((basePreloadBridge != null && preLoadingCount == 0) && HYReact.getReuseBridgeHandler().enableReuseBridge()) {
                    // 被使用一次，加一个公共空bridge
                    HYRNBridge emptyBridge = createBridge(config.baseBundle, null);
                    ReactLog.info(TAG, "{hyrn load} ReactReuse createEmptyBridge for preload, bridge:%s", basePreloadBridge.toString());

                    List<HYRNBridge> basePreLoadList = SafeMaps.safeGetConcurrentWithDefault(mReuseBridgeMap, BusiKeyHelper.getKey(config), new ArrayList<HYRNBridge>());
                    if (basePreLoadList == null) {
                        basePreLoadList = new ArrayList<>();
                    }
                    if (!SafeLists.safeContains(basePreLoadList, emptyBridge)) {
                        SafeLists.safeAdd(basePreLoadList, emptyBridge);
                    }
                    SafeMaps.safePut(mReuseBridgeMap, BusiKeyHelper.getKey(config), basePreLoadList);
                    if (emptyBridge != null) {
                        emptyBridge.mSupportReuse = true;
                    }
                }
                return basePreloadBridge;
            }
            return null;
        }
    }

    /**
     * use local config to create bridge
     *
     * @param refConfig 会被替换为本地 config
     */
    private HYRNBridge findOrCreateBridgeWithConfigV2(Ref<HYRNAppBundleConfig> refConfig, Map<String, Object> extraInfo, boolean needFull, Bundle routerParams) {
        HYRNAppBundleConfig config = refConfig.get();
        // <1>
        HYRNAppBundleConfig.FullConfig fullConfig;
        // needFull selects HYRNBundleManager.getFullConfig, used when walking candidate configs,
        // instead of the exact local lookup localConfigWith.
        if (needFull) {
            fullConfig = HYRNBundleManager.getInstance().getFullConfig(config);
        } else {
            fullConfig = HYRNBundleManager.getInstance().localConfigWith(config);
        }
        ReactLog.info(TAG, "{hyrn load} use local config: %s", config.toString());
        // For a base config the usable config still comes back in the busi slot; a busi config
        // needs both the base and busi files on disk. Any gap returns null so the caller falls
        // back to downloads.
        if (config.isBaseBundle()) {
            if (null == fullConfig || null == fullConfig.busi || !fullConfig.busi.isJsBundleExists()) {
                return null;
            }
        } else {
            if (null == fullConfig || null == fullConfig.base || !fullConfig.base.isJsBundleExists() ||
                    null == fullConfig.busi || !fullConfig.busi.isJsBundleExists()) {
                return null;
            }
        }

        // <2>
        HYRNAppBundleConfig localConfig;
        // Both branches publish fullConfig.busi through refConfig so the caller continues with the
        // local config; busi configs also get the local base attached for createBridgeInternal.
        if (config.isBaseBundle()) {
            localConfig = fullConfig.busi;
            refConfig.set(localConfig);
        } else {
            localConfig = fullConfig.busi;
            refConfig.set(localConfig);
            localConfig.baseBundle = fullConfig.base;
        }

        // Pools are checked first; only a miss builds a bridge. A new busi bridge gets its load
        // config here, after createBridge returns, and joins the reuse list when reuse is enabled
        // both globally and for the config.
        HYRNBridge bridge = findBridgeWithConfig(localConfig, routerParams);
        if (bridge == null) {
            bridge = createBridge(localConfig, extraInfo);
            if (bridge != null && !localConfig.isBaseBundle()) {
                HYRNBusinessLoadConfig burinLoadConfig = new HYRNBusinessLoadConfig(localConfig, bridge);
                bridge.setBusiLoadConfigMap(localConfig.moduleName, burinLoadConfig);
            }

            if (bridge != null && !localConfig.isBaseBundle() && HYReact.getReuseBridgeHandler().enableReuseBridge() && localConfig.supportReuse) {
                bridge.mSupportReuse = true;
                List<HYRNBridge> list = SafeMaps.safeGetConcurrentWithDefault(mReuseBridgeMap, BusiKeyHelper.getKey(localConfig), new ArrayList<HYRNBridge>());
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (!SafeLists.safeContains(list, bridge)) {
                    SafeLists.safeAdd(list, bridge);
                }

                SafeMaps.safePut(mReuseBridgeMap, BusiKeyHelper.getKey(localConfig), list);
            }
        }
        return bridge;
    }

    /**
     * Returns the first bridge in the busi key's reuse list that already matches the config for
     * reuse, or null.
     */
    private HYRNBridge getFinishedLoadBridge(HYRNAppBundleConfig config) {
        String busiKey = BusiKeyHelper.getKey(config);
        List<HYRNBridge> list = SafeMaps.safeGetConcurrentWithDefault(mReuseBridgeMap, busiKey, new ArrayList<HYRNBridge>());
        if (list == null) {
            return null;
        }
        for (HYRNBridge bridge : list) {
            if (bridge != null && bridge.isMatchWithReuse(config)) {
                return bridge;
            }
        }
        return null;
    }

    /**
     * Key is "<bridge hashCode>_<entryName>": hashCode 12345 and entry "home" give "12345_home". A
     * null bridge or empty entry gives null, which putFragment and getFragmentByBridge treat as no
     * fragment.
     */
    private String getFragmentKey(HYRNBridge bridge, String entryName) {
        if (bridge == null || TextUtils.isEmpty(entryName)) {
            return null;
        }
        return bridge.hashCode() + "_" + entryName;
    }

    /**
     * 分批预加载：按模块在预加载列表中的位置计算延迟时间
     */
    private int getPreloadDelayTime(Map<String, Object> batchPreloadConfig, String moduleName, List<String> adaptivePreloadList) {
        // Applies only when the module is in the adaptive list and "enable" is Boolean true. delay
        // = first_delay + interval * (index / batch_num) in integer division, with defaults 0, 0
        // and 3. For example first_delay 1000, interval 500, batch_num 3: indexes 0 to 2 wait 1000
        // ms, 3 to 5 wait 1500 ms. Any negative value or batch_num of 0 or less gives 0.
        if (batchPreloadConfig != null && !TextUtils.isEmpty(moduleName) && adaptivePreloadList != null && adaptivePreloadList.size() != 0 && SafeLists.safeContains(adaptivePreloadList, moduleName)) {
            Object enable = SafeMaps.safeGetWithDefault(batchPreloadConfig, "enable", null);
            if (enable instanceof Boolean && (Boolean) enable) {
                Object firstDelay = SafeMaps.safeGetWithDefault(batchPreloadConfig, "first_delay", null);
                Object interval = SafeMaps.safeGetWithDefault(batchPreloadConfig, "interval", null);
                Object batchNum = SafeMaps.safeGetWithDefault(batchPreloadConfig, "batch_num", null);
                int firstDelayValue = firstDelay instanceof Number ? ((Number) firstDelay).intValue() : 0;
                int intervalValue = interval instanceof Number ? ((Number) interval).intValue() : 0;
                int batchNumValue = batchNum instanceof Number ? ((Number) batchNum).intValue() : 3;
                if (firstDelayValue >= 0 && intervalValue >= 0 && batchNumValue > 0) {
                    int index = SafeLists.safeIndexOf(adaptivePreloadList, moduleName);
                    int delay = firstDelayValue + intervalValue * (index / batchNumValue);
                    ReactLog.info(TAG, "{hyrn preload} batch_preload, moduleName=%s, index=%s, delay=%s, batchPreloadConfig=%s", moduleName, index, delay, batchPreloadConfig);
                    return delay;
                }
            }
        }
        return 0;
    }

    /**
     * True when at least one preloaded busi bridge is pooled for the module.
     */
    private boolean isPreload(String moduleName) {
        ConcurrentHashMap<String, HYRNBridge> busiModuleBridgeMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, moduleName);
        return !(busiModuleBridgeMap == null || busiModuleBridgeMap.size() == 0);
    }

    /**
     * Called when a reuse bridge hosting next-page modules is destroyed. Each hosted module is
     * re-preloaded with the bridge's own pageCacheRef, so the new bridge gets that count plus one;
     * a bridge with no modules or pageCacheRef of 0 or less re-preloads nothing.
     */
    private void preloadBusiBridgeDestroyForNextPage(HYRNBridge bridge) {
        String busiKey = BusiKeyHelper.getKey(bridge);
        List<String> busiModuleList = bridge.getBusiLoadModuleNameList();
        if (busiModuleList.size() == 0 || bridge.pageCacheRef <= 0) {
            return;
        }

        for (String moduleName : busiModuleList) {
            if (!TextUtils.isEmpty(moduleName)) {
                preloadBridgeWithModuleName(busiKey, moduleName, bridge.pageCacheRef);
                ReactLog.info(TAG, "{hyrn preloadPage} NextPageReactReuse preloadBusiWithReuseBridgeDestroy moduleName:%s", moduleName);
            }
        }
    }

    /**
     * Re-preloads only modules of the destroyed reuse bridge that are still in the adaptive
     * preload list for its busi key; nothing happens when either list is empty.
     */
    private void preloadBusiWithReuseBridgeDestroy(HYRNBridge bridge) {
        String busiKey = BusiKeyHelper.getKey(bridge);
        List<String> busiModuleList = bridge.getBusiLoadModuleNameList();
        HYReactIsolation.Impl isolation = HYReactIsolation.getImpl(busiKey);
        IReactAdaptivePreloadHandler preloadHandler = null;
        if (isolation != null) {
            preloadHandler = isolation.getAdaptivePreloadHandler();
        }
        List<String> adaptivePreloadList = null;
        if (preloadHandler != null) {
            adaptivePreloadList = preloadHandler.getAdaptivePreloadList();
        }
        if (busiModuleList != null && busiModuleList.size() != 0 && adaptivePreloadList != null && adaptivePreloadList.size() != 0) {
            for (String moduleName : busiModuleList) {
                if (!TextUtils.isEmpty(moduleName) && SafeLists.safeContains(adaptivePreloadList, moduleName)) {
                    preloadSingleBusinessWithModuleName(busiKey, moduleName);
                    ReactLog.info(TAG, "{hyrn preload} ReactReuse preloadBusiWithReuseBridgeDestroy moduleName:%s", moduleName);
                }
            }
        }
    }

    /**
     * Refreshes the preload for one module after its bundle downloads. It skips when the module is
     * already preloaded at a version SemverHelper ranks equal or higher: pooled 1.2.0 and incoming
     * 1.1.5 stops here, incoming 1.3.0 continues.
     */
    private synchronized void preloadSingleBusinessWithConfig(final HYRNAppBundleConfig config) {
        String preloadModuleName = config.moduleName;
        String preloadVersion = config.version;
        if (FP.isTextEmpty(preloadModuleName) || FP.isTextEmpty(preloadVersion)) {
            return;
        }

        ConcurrentHashMap<String, HYRNBridge> busiModuleBridgeMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, preloadModuleName);
        if (busiModuleBridgeMap != null) {
            Collection<HYRNBridge> busiBridges = SafeMaps.safeValues(busiModuleBridgeMap);
            for (HYRNBridge bridge : busiBridges) {
                HYRNBusinessLoadConfig busiConfig = bridge != null ? bridge.getBusinessLoadConfig(null) : null;
                if (busiConfig != null && busiConfig.mBusiConfig != null) {
                    String alreadyPreloadVersion = busiConfig.mBusiConfig.version;
                    // 已预加载的版本不低于当前版本时不再预加载
                    if (!FP.isTextEmpty(alreadyPreloadVersion) && SemverHelper.isGreaterOrEqual(alreadyPreloadVersion, preloadVersion) >= 0) {
                        return;
                    }
                }
            }
        }

        Ref<HYRNAppBundleConfig> refConfig = new Ref<>(config);
        HYRNBridge bridge;
        try {
            bridge = bridgeWithConfigV2(refConfig, null, null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ReactLog.error(TAG, "try-catch-error preloadSingleBusinessWithConfig-bridgeWithConfigV2 failed:%s, %s", config.moduleName, throwable.getMessage());
            bridge = null;
        }
        if (bridge == null) {
            return;
        }

        ReactLog.info(TAG, "{hyrn preload} preload busi config, bridgePointer:%s, config:%s", bridge.hashCode(), config);
        // Reuse bridges are tracked in mReuseBridgeMap instead, so they are not also put into the
        // busi pool.
        if (bridge.mSupportReuse) {
            return;
        }
        busiModuleBridgeMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, preloadModuleName);
        if (busiModuleBridgeMap == null) {
            busiModuleBridgeMap = new ConcurrentHashMap<>(2);
            SafeMaps.safePut(mPreloadBusiBridgeMap, preloadModuleName, busiModuleBridgeMap);
        } else {
            // Clearing before the put leaves one preloaded bridge per module, so the older version
            // drops out of the pool.
            SafeMaps.safeMapClear(busiModuleBridgeMap);
        }

        SafeMaps.safePut(busiModuleBridgeMap, config.md5, bridge);
        HYRNBusinessLoadConfig busiConfig = bridge.getBusinessLoadConfig(null);
        if (busiConfig != null) {
            busiConfig.mReactReportEntry.busiBundlePreload = 1;
            busiConfig.mReactReportEntry.baseBundlePreload = 1;
        }
    }

    /**
     * Picks the newest local busi config for the module from the sandbox list, plus bundled assets
     * for the default base key, then preloads and pools a bridge for it under the local md5.
     * Nothing happens when no config matches.
     */
    private synchronized void preloadSingleBusinessWithModuleName(final String busiKey, final String moduleName) {
        HYRNAppBundleConfig latestBundle = null;

        List<HYRNAppBundleConfig> sandboxBundleConfigs = HYRNBundleManager.getInstance().getSandboxBundleList(busiKey, moduleName);
        List<HYRNAppBundleConfig> storedBundleConfigs = new ArrayList<>(sandboxBundleConfigs);
        if (HYReact.getDefaultBaseModuleName().equals(busiKey)) {
            // assets preload
            List<HYRNAppBundleConfig> assetBundleList = HYRNBundleManager.getInstance().getAssetsBundleList();
            SafeLists.safeAddAll(storedBundleConfigs, assetBundleList, false);
        }

        for (HYRNAppBundleConfig config : storedBundleConfigs) {
            if (config != null && !config.isExtApp() && !config.isBaseBundle() && config.moduleName.equals(moduleName)) {
                // The first matching config is taken unconditionally; later ones replace it only
                // if their version ranks equal or higher and their file exists. Versions 1.0 then
                // 1.2 (file present) then 1.1 keep 1.2.
                if (latestBundle == null || (config.version != null && latestBundle.version != null && SemverHelper.isGreaterOrEqual(config.version, latestBundle.version) >= 0 && config.isJsBundleExists())) {
                    latestBundle = config;
                }
            }
        }
        if (latestBundle != null) {
            Ref<HYRNAppBundleConfig> refConfig = new Ref<>(latestBundle);
            HYRNBridge bridge = null;
            try {
                bridge = bridgeWithConfigV2(refConfig, null, null);
            } catch (Throwable ee) {
                ee.printStackTrace();
                ReactLog.error(TAG, "try-catch-error preloadSingleBusinessWithModuleName failed, moduleName:%s, %s", moduleName, ee.getMessage());
            }
            HYRNAppBundleConfig config = refConfig.get();
            if (bridge != null) {
                if (bridge.mSupportReuse) {
                    return;
                }
                ReactLog.info(TAG, "{hyrn preload} preload busi config bridgePointer=%s, busiName=%s, module=%s, md5=%s", bridge.hashCode(), busiKey, config.moduleName, config.md5);
                ConcurrentHashMap<String, HYRNBridge> preLoadMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, config.moduleName);
                if (preLoadMap == null) {
                    preLoadMap = new ConcurrentHashMap<>(2);
                    SafeMaps.safePut(mPreloadBusiBridgeMap, config.moduleName, preLoadMap);
                }
                SafeMaps.safePut(preLoadMap, config.md5, bridge);
                HYRNBusinessLoadConfig busiConfig = bridge.getBusinessLoadConfig(moduleName);
                if (busiConfig != null) {
                    busiConfig.mReactReportEntry.busiBundlePreload = 1;
                    bridge.mBaseLoadEntry.baseBundlePreload = 1;
                }
            }
        }
    }

    /**
     * isSuccess wins over needUrl, which wins over needPublish; with all three false nothing is
     * logged. needEmpty is printed as the rnForce value.
     */
    private void printBridgeInfo(HYRNBridge bridge, boolean needEmpty, boolean isSuccess, boolean needUrl, boolean needPublish) {
        if (isSuccess) {
            ReactLog.info(TAG, "{hyrn bridge_init}, depend url find local bridge:%s", HYRNBridge.getBridgeInfo(bridge));
        } else if (needUrl) {
            ReactLog.info(TAG, "{hyrn bridge_init}, rnForce=%s, can not find local bridge, create empty bridge, wait url download to retry, bridge:%s", needEmpty, HYRNBridge.getBridgeInfo(bridge));
        } else if (needPublish) {
            ReactLog.info(TAG, "{hyrn bridge_init}, rnForce=%s, can not find local bridge, create empty bridge, wait publishplatfrom download to retry, bridge:%s", needEmpty, HYRNBridge.getBridgeInfo(bridge));
        }
    }

    /**
     * 设置 proxy server 相关的全局参数
     */
    private void setProxyServerArguments(String url) {
        // An empty URL resets the debug preferences: minify off, dev mode on, proxy host cleared.
        if (TextUtils.isEmpty(url)) {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putBoolean("js_minify_debug", false).apply();
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putBoolean("js_dev_mode_debug", true).apply();
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putString("debug_proxy_host", null).apply();
            return;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        int port = uri.getPort() == -1 ? 8081 : uri.getPort();
        if (!TextUtils.isEmpty(host) && !"localhost".equals(host)) {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putString("debug_proxy_host", String.format(Locale.US, "%s:%d", host, port)).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putString("debug_proxy_host", null).apply();
        }

        String dev = uri.getQueryParameter("dev");
        // Dev mode stays on unless the query has dev=false, and minify stays off unless it has
        // minify=true; any other value keeps the default.
        if (!TextUtils.isEmpty(dev) && "false".equals(dev)) {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putBoolean("js_dev_mode_debug", false).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putBoolean("js_dev_mode_debug", true).apply();
        }

        String minify = uri.getQueryParameter("minify");
        if (!TextUtils.isEmpty(minify) && "true".equals(minify)) {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putBoolean("js_minify_debug", true).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putBoolean("js_minify_debug", false).apply();
        }

        boolean remotedebug = ReactUriHelper.readBool(uri, "remotedebug");
        if (remotedebug) {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putBoolean("remote_js_debug", true).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(HYReact.getApplication()).edit().putBoolean("remote_js_debug", false).apply();
        }
    }

    /**
     * 按需处理业务隔离相关的拓展参数
     *
     * @param isBaseBridge 是否是 base bridge
     */
    private void tryInflateBridgeWithExtensionParams(boolean isBaseBridge, int type, ReactInstanceManager manager, final Map<String, Object> extraInfo) {
        if (type == 1) {
            ReactInstanceManagerFork.setDynamic(manager, "isExtApp", Boolean.TRUE);
            if (extraInfo != null) {
                ReactInstanceManagerFork.setDynamic(manager, "hostLevel", SafeMaps.safeGetValue(extraInfo, "hostLevel"));
                ReactInstanceManagerFork.setDynamic(manager, "imageHostWl", SafeMaps.safeGetValue(extraInfo, "imageHostWl"));
                ReactInstanceManagerFork.setDynamic(manager, "networkHostWl", SafeMaps.safeGetValue(extraInfo, "networkHostWl"));
                ReactInstanceManagerFork.setDynamic(manager, "mediaHostWl", SafeMaps.safeGetValue(extraInfo, "mediaHostWl"));
            }
            ReactInstanceManagerFork.setDynamic(manager, "imageInterceptor", HYExtension.getReactImageSourceInterceptor());
            ReactInstanceManagerFork.setDynamic(manager, "networkInterceptor", HYExtension.getReactNetworkInterceptor());
            ReactInstanceManagerFork.setDynamic(manager, "mediaInterceptor", HYExtension.getReactMediaInterceptor());
            if (isBaseBridge) {
                ReactInstanceManagerFork.setDynamic(manager, "securityInterceptor", HYExtension.getReactSecurityInterceptor());
            }
            ReactInstanceManagerFork.setDynamic(manager, "cacheInterceptor", HYExtension.getReactFileCacheInterceptor());
        }
    }

    /**
     * Increments the count on the registered instance found by toString(), not on the argument; a
     * bridge missing from mBridgeRefMap is ignored.
     */
    public void addRef(HYRNBridge bridge) {
        if (bridge == null) {
            return;
        }

        HYRNBridge internalBridge = SafeMaps.safeGetValue(mBridgeRefMap, bridge.toString());
        if (internalBridge != null) {
            internalBridge.mRefCount += 1;
        }
    }

    /**
     * Only bridges flagged mSupportReuse are added, and an existing list entry is not duplicated;
     * the list is written back under the config's busi key.
     */
    public void addToReuseMapIfNeed(HYRNBridge bridge, HYRNAppBundleConfig config) {
        if (bridge == null || config == null || !bridge.mSupportReuse) {
            return;
        }

        List<HYRNBridge> list = SafeMaps.safeGetConcurrentWithDefault(mReuseBridgeMap, BusiKeyHelper.getKey(config), new ArrayList<HYRNBridge>());
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!SafeLists.safeContains(list, bridge)) {
            SafeLists.safeAdd(list, bridge);
        }

        SafeMaps.safePut(mReuseBridgeMap, BusiKeyHelper.getKey(config), list);
    }

    public HYRNBridge bridgeWithDevUri(Uri uri, Map<String, Object> extraInfo) {
        // Preference failures are swallowed so a bad dev URL still yields a bridge.
        try {
            setProxyServerArguments(uri.toString());
        } catch (Exception ee) {
            // ignored
        }
        // rnext and rnengine default to 0 when missing; rnbusi supplies the busi key used for
        // package selection.
        int type = ReactUriHelper.readInt(uri, "rnext", 0);
        int engine = ReactUriHelper.readInt(uri, "rnengine", 0);
        String busiKey = ReactUriHelper.readString(uri, "rnbusi");
        String mainModulePath = getJSMainModulePath(uri);
        return createDevBridge(uri, mainModulePath, type, engine, busiKey, extraInfo);
    }

    /**
     * 依据 url 解析配置并获取 bridge
     */
    public HYRNBridge bridgeWithUri(Uri uri, Map<String, Object> extraInfo, Bundle jsParams) {
        ReactLog.info(TAG, "{hyrn load} bridgeForURL:%s", uri);

        // Any Throwable from bridgeWithConfigV2 is logged and turns into a null result.
        HYRNAppBundleConfig config = HYRNAppBundleConfig.createWithUri(uri);
        HYRNBridge bridge = null;
        try {
            bridge = bridgeWithConfigV2(new Ref<>(config), extraInfo, jsParams);
        } catch (Throwable ee) {
            ee.printStackTrace();
            ReactLog.error(TAG, "try-catch-error bridgeWithUri-bridgeWithConfigV2 failed, uri:%s, reason:%s", (uri == null ? null : uri.toString()), ee.getMessage());
        }
        // 记录url和下载时间
        if (bridge != null && config != null) {
            HYRNBusinessLoadConfig burinLoadConfig = bridge.getBusinessLoadConfig(config.moduleName);
            if (burinLoadConfig != null) {
                burinLoadConfig.mReactReportEntry.setUrl(uri.toString());
                // The four stamps are consecutive currentTimeMillis calls, so each download start
                // and end pair is equal or a millisecond apart.
                bridge.mBaseLoadEntry.baseBundleDownloadStart = System.currentTimeMillis();
                bridge.mBaseLoadEntry.baseBundleDownloadEnd = System.currentTimeMillis();
                burinLoadConfig.mReactReportEntry.busiBundleDownloadStart = System.currentTimeMillis();
                burinLoadConfig.mReactReportEntry.busiBundleDownloadEnd = System.currentTimeMillis();
            }
        }
        return bridge;
    }

    /**
     * Decrements pageCacheRef for each bridge of each listed module. When a bridge drops below 1
     * (for example 1 to 0, while 2 to 1 keeps it), the module's whole entry leaves the next-page
     * map and the bridge leaves mBridgeRefMap and ReactMapManager.
     */
    public synchronized void deleteOrUpdateNextPageBridge(ArrayList<String> busiModuleList) {
        if (busiModuleList == null) {
            return;
        }

        for (int i = 0; i < busiModuleList.size(); i++) {
            String moduleName = SafeLists.safeGet(busiModuleList, i, "");
            ConcurrentHashMap<String, HYRNBridge> busiModuleMap = SafeMaps.safeGetConcurrentValue(mNextPagePreloadBusiBridgeMap, moduleName);
            if (busiModuleMap != null) {
                for (String key : SafeMaps.safeKeySet(busiModuleMap)) {
                    HYRNBridge bridge = SafeMaps.safeGetConcurrentWithDefault(busiModuleMap, key, null);
                    bridge.pageCacheRef -= 1;
                    if (bridge.pageCacheRef < 1) {
                        // remove this bridge
                        ReactLog.info(TAG, "{hyrn preloadPage} delete next page bridge, moduleName:%s, md5:%s", moduleName, key);
                        SafeMaps.safeRemoveKey(mNextPagePreloadBusiBridgeMap, moduleName);

                        String sedridgeKey = bridge.toString();
                        SafeMaps.safeRemoveKey(mBridgeRefMap, sedridgeKey);
                        // 2.为sdk保留bridge/manager的查询通道
                        ReactMapManager.get().removeBridge(bridge.manager);
                    }
                }
            }
        }
    }

    public HYReactFragment getFragmentByBridge(HYRNBridge bridge, String moduleName) {
        if (bridge == null) {
            return null;
        }

        HYRNBusinessLoadConfig busiLoadConfig = bridge.getBusinessLoadConfig(moduleName);
        if (busiLoadConfig == null) {
            return null;
        }

        String entryName = null;
        if (busiLoadConfig.mReactReportEntry != null && !TextUtils.isEmpty(busiLoadConfig.mReactReportEntry.entryName)) {
            entryName = busiLoadConfig.mReactReportEntry.entryName;
            if (entryName != null) {
                // Keeps only the text after the last underscore when something follows it:
                // "a_b_home" becomes "home", while "abc_" stays as is.
                int i = entryName.lastIndexOf("_");
                if (i != -1 && entryName.length() > i + 1) {
                    entryName = entryName.substring(i + 1);
                }
            }
        }

        String fragmentKey = getFragmentKey(bridge, entryName);
        if (TextUtils.isEmpty(fragmentKey)) {
            return null;
        }

        // The WeakReference can be present while its fragment has been collected, in which case
        // get() returns null.
        if (SafeMaps.safeGetConcurrentValue(mFragmentMap, fragmentKey) != null) {
            WeakReference<HYReactFragment> fragmentWeakReference = SafeMaps.safeGetConcurrentValue(mFragmentMap, fragmentKey);
            return fragmentWeakReference.get();
        }

        return null;
    }

    /**
     * Returns the live map, so callers see and can change the pool directly; the synchronized
     * modifier covers only this read.
     */
    public synchronized Map<String, ConcurrentHashMap<String, HYRNBridge>> getPreloadBusiBridgeMap() {
        return mPreloadBusiBridgeMap;
    }

    /**
     * Sums the reuse list sizes over all non-empty busi keys.
     */
    public int getReuseBridgeCount() {
        int count = 0;
        Set<String> keys = SafeMaps.safeKeySet(mReuseBridgeMap);
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            List<HYRNBridge> list = SafeMaps.safeGetConcurrentWithDefault(mReuseBridgeMap, key, new ArrayList<HYRNBridge>());
            if (list != null) {
                count += list.size();
            }
        }
        return count;
    }

    public synchronized Map<String, List<HYRNBridge>> getReuseBridgeMap() {
        return mReuseBridgeMap;
    }

    /**
     * Registration is what makes onBundleDownload receive BundleDownloadEvent; the isRegistered
     * check keeps repeated calls from registering twice.
     */
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Membership in the next-page map is what sends findBridgeWithConfig down the next-page path.
     */
    public synchronized boolean isNextPagePreload(String moduleName) {
        return SafeMaps.safeContainsKey(mNextPagePreloadBusiBridgeMap, moduleName, false);
    }

    /**
     * Delivered on the main thread; the whole body is wrapped so a failed preload refresh cannot
     * throw back into the event bus. Only configs under the default base key are handled.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public synchronized void onBundleDownload(BundleDownloadEvent event) {
        try {
            if (HYReact.isDisablePreload()) {
                return;
            }
            HYRNAppBundleConfig config = event.config;
            if (config == null) {
                return;
            }

            if (!HYReact.getDefaultBaseModuleName().equals(BusiKeyHelper.getKey(config))) {
                // 非预加载模块
                return;
            }
            if (config.isBaseModule()) {
                // base bundle 下载完成，替换预加载的 base bridge
                if (FP.isTextEmpty(config.version) || !config.isJsBundleExists()) {
                    return;
                }
                String version = config.version;
                // A pooled base bridge at an equal or higher version stops the refresh, so a
                // re-download of the same version leaves the warm bridge in place.
                for (HYRNBridge bridge : SafeMaps.safeValues(mPreloadBaseBridgeMap)) {
                    HYRNAppBundleConfig hyrnAppBundleConfig = bridge.mBaseConfig;
                    if (hyrnAppBundleConfig == null) {
                        continue;
                    }
                    String preLoadBaseVersion = hyrnAppBundleConfig.version;
                    if (!FP.isTextEmpty(preLoadBaseVersion) && SemverHelper.isGreaterOrEqual(preLoadBaseVersion, version) >= 0) {
                        return;
                    }
                }
                Ref<HYRNAppBundleConfig> refConfig = new Ref<>(config);
                HYRNBridge baseBridge = null;
                try {
                    baseBridge = bridgeWithConfigV2(refConfig, null, null);
                } catch (Throwable ee) {
                    ee.printStackTrace();
                    ReactLog.error(TAG, "try-catch-error onBundleDownload-bridgeWithConfigV2 failed, module:%s, %s", config.moduleName, ee.getMessage());
                }
                if (baseBridge == null) {
                    return;
                }
                // Cleared only after the new base bridge exists, so a failed build keeps the old
                // preload.
                SafeMaps.safeMapClear(mPreloadBaseBridgeMap);
                ReactLog.info(TAG, "{hyrn preload} replace preloadBase, md5=%s", config.md5);
                SafeMaps.safePut(mPreloadBaseBridgeMap, config.md5, baseBridge);
                baseBridge.mBaseLoadEntry.baseBundlePreload = 1;
            } else {
                HYReactIsolation.Impl isolation = HYReactIsolation.getImpl(BusiKeyHelper.getKey(config));
                IReactAdaptivePreloadHandler adaptivePreloadHandler = null;
                if (isolation != null) {
                    adaptivePreloadHandler = isolation.getAdaptivePreloadHandler();
                }
                if (adaptivePreloadHandler == null) {
                    return;
                }
                // Busi downloads refresh a preload only for modules in the adaptive list whose
                // full bundle set is on disk.
                if (config.isBaseBundle() || !config.isAllJsBundleExists()) {
                    return;
                }
                List<String> adaptivePreloadList = adaptivePreloadHandler.getAdaptivePreloadList();
                if (!SafeLists.safeContains(adaptivePreloadList, config.moduleName)) {
                    return;
                }
                preloadSingleBusinessWithConfig(config);
                ReactLog.info(TAG, "{hyrn preload} bridge is preload but not used:%s", config.toString());
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * <1> preload base module
     * <2> preload busiName all other modules
     */
    public synchronized void preload(final String busiName) {
        // Picks the newest existing base module config from assets and sandbox and pools a base
        // bridge under its local md5. Each adaptive-list module is then scheduled for preload
        // after its batch delay.
        if (HYReact.isDisablePreload()) {
            return;
        }
        if (HYReact.getDefaultBaseModuleName().equals(busiName)) {
            List<HYRNAppBundleConfig> appBundleConfigs = HYRNBundleManager.getInstance().getAssetsBundleList();
            List<HYRNAppBundleConfig> storedBundleConfigs = HYRNBundleManager.getInstance().getSandboxBundleList(HYReact.getDefaultBaseModuleName(), HYReact.getDefaultBaseModuleName());
            List<HYRNAppBundleConfig> bundleConfigsPackage = new ArrayList<>(appBundleConfigs);
            SafeLists.safeAddAll(bundleConfigsPackage, storedBundleConfigs, false);

            HYRNAppBundleConfig latestBundle = null;
            for (HYRNAppBundleConfig config : bundleConfigsPackage) {
                if (config != null && config.version != null && config.isBaseModule() && config.isJsBundleExists()) {
                    if (latestBundle == null || (config.version != null && latestBundle.version != null && SemverHelper.isGreaterOrEqual(config.version, latestBundle.version) >= 0) && config.isJsBundleExists()) {
                        latestBundle = config;
                    }
                }
            }

            if (latestBundle != null) {
                Ref<HYRNAppBundleConfig> refConfig = new Ref<>(latestBundle);
                HYRNBridge bridge = bridgeWithConfigV2(refConfig, null, null);
                HYRNAppBundleConfig config = refConfig.get();
                if (bridge != null) {
                    ReactLog.info(TAG, "{hyrn preload} preload base config %s", config);
                    SafeMaps.safePut(mPreloadBaseBridgeMap, config.md5, bridge);
                    bridge.mBaseLoadEntry.baseBundlePreload = 1;
                }
            }
        }

        HYReactIsolation.Impl isolation = HYReactIsolation.getImpl(busiName);
        IReactAdaptivePreloadHandler adaptivePreloadHandler = null;
        if (isolation != null) {
            adaptivePreloadHandler = isolation.getAdaptivePreloadHandler();
        }
        if (adaptivePreloadHandler == null) {
            return;
        }
        List<String> adaptivePreloadList = adaptivePreloadHandler.getAdaptivePreloadList();
        if (adaptivePreloadList == null || adaptivePreloadList.size() == 0) {
            return;
        }

        ReactLog.info(TAG, "{hyrn preload} adaptive preload list:%s", adaptivePreloadList.toString());
        // The HashSet drops duplicates; its iteration order is unspecified, but each delay comes
        // from the module's index in the original list, so batches still follow list order.
        HashSet<String> preloadSet = new HashSet<>(adaptivePreloadList);
        ReactLog.info(TAG, "{hyrn preload} preload busi count: %s", preloadSet.toString());

        final Map<String, Object> batchPreloadConfig = adaptivePreloadHandler.getBatchPreloadConfig();
        for (final String preloadModuleName : preloadSet) {
            if (preloadModuleName == null) {
                continue;
            }
            HYRNAppBundleConfig latestBundle = null;

            List<HYRNAppBundleConfig> sandboxBundleConfigs = HYRNBundleManager.getInstance().getSandboxBundleList(busiName, preloadModuleName);
            List<HYRNAppBundleConfig> storedBundleConfigs = new ArrayList<>(sandboxBundleConfigs);
            if (HYReact.getDefaultBaseModuleName().equals(busiName)) {
                // assets preload
                List<HYRNAppBundleConfig> assetBundleList = HYRNBundleManager.getInstance().getAssetsBundleList();
                SafeLists.safeAddAll(storedBundleConfigs, assetBundleList, false);
            }

            for (HYRNAppBundleConfig config : storedBundleConfigs) {
                if (config != null && !config.isExtApp() && !config.isBaseBundle() && config.moduleName.equals(preloadModuleName)) {
                    if (latestBundle == null || (config.version != null && latestBundle.version != null && SemverHelper.isGreaterOrEqual(config.version, latestBundle.version) >= 0 && config.isJsBundleExists())) {
                        latestBundle = config;
                    }
                }
            }

            final HYRNAppBundleConfig finalLatestBundle = latestBundle;
            final List<String> finalAdaptivePreloadList = adaptivePreloadList;
            // The bundle config is chosen now, but the bridge is built only when the delayed task
            // runs on ThreadCenter.postHandler.
            int delayTime = getPreloadDelayTime(batchPreloadConfig, preloadModuleName, finalAdaptivePreloadList);

            ThreadCenter.postHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReactLog.info(TAG, "{hyrn preload} batch_preload, real start moduleName=%s", preloadModuleName);
                    if (finalLatestBundle != null) {
                        Ref<HYRNAppBundleConfig> refConfig = new Ref<>(finalLatestBundle);
                        HYRNBridge bridge = null;
                        try {
                            bridge = bridgeWithConfigV2(refConfig, null, null);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            ReactLog.error(TAG, "try-catch-error preload failed, reason:%s", e.getMessage());
                        }
                        if (bridge != null) {
                            ReactLog.info(TAG, "{hyrn preload} preload busi config, bridgePointer=%s,busiName=%s, module=%s, md5=%s", bridge.hashCode(), busiName, finalLatestBundle.moduleName, finalLatestBundle.md5);
                            // With reuse enabled, a reuse-capable bundle was already added to
                            // mReuseBridgeMap by findOrCreateBridgeWithConfigV2, so it is not
                            // pooled here.
                            if (finalLatestBundle.supportReuse && HYReact.getReuseBridgeHandler().enableReuseBridge()) {
                                return;
                            }
                            ConcurrentHashMap<String, HYRNBridge> preloadMap = SafeMaps.safeGetConcurrentValue(mPreloadBusiBridgeMap, finalLatestBundle.moduleName);
                            if (preloadMap == null) {
                                preloadMap = new ConcurrentHashMap<>(2);
                                SafeMaps.safePut(mPreloadBusiBridgeMap, finalLatestBundle.moduleName, preloadMap);
                            }
                            SafeMaps.safePut(preloadMap, finalLatestBundle.md5, bridge);
                            HYRNBusinessLoadConfig businessLoadConfig = bridge.getBusinessLoadConfig(finalLatestBundle.moduleName);
                            if (businessLoadConfig != null) {
                                businessLoadConfig.mReactReportEntry.busiBundlePreload = 1;
                            }
                            bridge.mBaseLoadEntry.baseBundlePreload = 1;
                        }
                    }
                }
            }, delayTime);
        }
    }

    /**
     * Rebuilds a preload bridge that must be discarded. For each hosted module in the adaptive
     * list it bumps the destroy count (0 to 1, 1 to 4 add one), then unregisters and recycles the
     * bridge and preloads the module again. A count already at 5 or more skips the module.
     */
    public void preloadBridgeForUnusedDestroy(HYRNBridge bridge) {
        ReactLog.info(TAG, "{hyrn preload} preload bridge occur exception and Unused should destroy and recreate, bridge:%s", (bridge != null ? bridge.hashCode() : null));
        if (bridge == null) {
            return;
        }
        String bridgeKey = bridge.toString();
        String customBusiKey = BusiKeyHelper.getKey(bridge);
        List<String> moduleNameList = bridge.getBusiLoadModuleNameList();

        HYReactIsolation.Impl impl = HYReactIsolation.getImpl(customBusiKey);
        IReactAdaptivePreloadHandler handler = null;
        if (impl != null) {
            handler = impl.getAdaptivePreloadHandler();
        }
        List<String> adaptivePreloadList1 = null;
        if (handler != null) {
            adaptivePreloadList1 = handler.getAdaptivePreloadList();
        }

        if (moduleNameList != null && moduleNameList.size() != 0 && adaptivePreloadList1 != null && adaptivePreloadList1.size() != 0) {
            for (String mm : moduleNameList) {
                if (!TextUtils.isEmpty(mm) && SafeLists.safeContains(adaptivePreloadList1, mm)) {
                    int number = SafeMaps.safeGetWithDefault(mDestroyedMap, mm, 0);
                    if (number == 0) {
                        SafeMaps.safePut(mDestroyedMap, mm, 1);
                    } else if (number >= 5) {
                        ReactLog.info(TAG, "{hyrn preload} destroyed more than 5 times, bridge:%s moduleName:%s", bridge.hashCode(), mm);
                        continue;
                    } else {
                        SafeMaps.safePut(mDestroyedMap, mm, number + 1);
                    }

                    SafeMaps.safeRemoveKey(mBridgeRefMap, bridgeKey);

                    // 2.为sdk保留bridge/manager的查询通道
                    ReactMapManager.get().removeBridge(bridge.manager);

                    bridge.recycle();
                    bridge.mHasDestroyed = true;
                    preloadSingleBusinessWithModuleName(customBusiKey, mm);
                    ReactLog.info(TAG, "{hyrn preload} preload bridge destroy and recreate, bridge:%s moduleName:%s destroyNumber:%s", bridge.hashCode(), mm, number + 1);
                }

            }
        }
    }

    public synchronized void preloadBridgeWithModuleName(String key, final String moduleName, long pageCacheRef) {
        HYReactIsolation.Impl impl = HYReactIsolation.getImpl(key);
        IReactNextPagePreloadHandler preloadHandler = null;
        if (impl != null) {
            preloadHandler = impl.getNextPagePreloadHandler();
        }
        if (preloadHandler == null) {
            return;
        }

        Map<String, Integer> busiPreloadConfig = preloadHandler.getBusiPagePreloadConfig();

        if (busiPreloadConfig == null || busiPreloadConfig.size() == 0) {
            return;
        } else {
            ReactLog.info(TAG, "{hyrn preloadPage} busi page preload config:%s", busiPreloadConfig.toString());
            // enable defaults to 0 (off), total_num to 10 and per_num to 5; the values are
            // Integers, so the casts unbox them.
            int enable = (int) SafeMaps.safeGetWithDefault(busiPreloadConfig, "enable", 0);
            int totalNum = (int) SafeMaps.safeGetWithDefault(busiPreloadConfig, "total_num", 10);
            int perNum = (int) SafeMaps.safeGetWithDefault(busiPreloadConfig, "per_num", 5);

            if (enable == 0) {
                ReactLog.info(TAG, "{hyrn preloadPage} not enable preload next page, config:%s", busiPreloadConfig.toString());
                return;
            }
            int nowTotalNum = 0;
            Collection<ConcurrentHashMap<String, HYRNBridge>> preloadMaps = SafeMaps.safeValues(mNextPagePreloadBusiBridgeMap);
            for (ConcurrentHashMap<String, HYRNBridge> preloadMap : preloadMaps) {
                nowTotalNum += preloadMap.size();
            }
            // At or above total_num the oldest next-page bridge is evicted before a new one can be
            // added; with total_num 10 and ten pooled, one goes first.
            if (nowTotalNum >= totalNum) {
                ReactLog.info(TAG, "{hyrn preloadPage} preload number out of totalNum limit, config:%s", busiPreloadConfig.toString());
                deleteEarliestBridge();
            }
        }

        HYRNAppBundleConfig latestBundle = null;
        List<HYRNAppBundleConfig> sandboxBundleConfigs = HYRNBundleManager.getInstance().getSandboxBundleList(key, moduleName);
        List<HYRNAppBundleConfig> storedBundleConfigs = new ArrayList<>(sandboxBundleConfigs);

        if (HYReact.getDefaultBaseModuleName().equals(key)) {
            // assets preload
            List<HYRNAppBundleConfig> assetBundleList = HYRNBundleManager.getInstance().getAssetsBundleList();
            SafeLists.safeAddAll(storedBundleConfigs, assetBundleList, false);
        }

        for (HYRNAppBundleConfig config : storedBundleConfigs) {
            if (config != null && !config.isExtApp() && !config.isBaseBundle() && config.moduleName.equals(moduleName)) {
                if (latestBundle == null || (config.version != null && latestBundle.version != null && SemverHelper.isGreaterOrEqual(config.version, latestBundle.version) >= 0 && config.isJsBundleExists())) {
                    latestBundle = config;
                }
            }
        }

        // If the newest config is already pooled under its md5, the existing bridge gains one
        // reference and a fresh timestamp, so eviction treats it as recent, and no new bridge is
        // built.
        if (SafeMaps.safeContainsKey(mNextPagePreloadBusiBridgeMap, moduleName, false)) {
            ConcurrentHashMap<String, HYRNBridge> preloadBusiModuleMap = SafeMaps.safeGetConcurrentValue(mNextPagePreloadBusiBridgeMap, moduleName);
            if (preloadBusiModuleMap != null && latestBundle != null) {
                Set<String> keySet = SafeMaps.safeKeySet(preloadBusiModuleMap);
                for (String md5Key : keySet) {
                    if (md5Key.equals(latestBundle.md5)) {
                        HYRNBridge preloadBridge = SafeMaps.safeGetConcurrentWithDefault(preloadBusiModuleMap, md5Key, null);
                        preloadBridge.pageCacheRef += 1;
                        preloadBridge.pageCacheTime = System.currentTimeMillis();
                        return;
                    }
                }
            }
        }

        if (latestBundle != null) {
            Ref<HYRNAppBundleConfig> refConfig = new Ref<>(latestBundle);
            HYRNBridge bridge = null;
            try {
                bridge = bridgeWithConfigV2(refConfig, null, null);
            } catch (Throwable ee) {
                ee.printStackTrace();
                ReactLog.error(TAG, "try-catch-error preloadSingleBusinessWithModuleName failed, moduleName:%s, %s", moduleName, ee.getMessage());
            }
            HYRNAppBundleConfig config = refConfig.get();
            if (bridge != null) {
                if (bridge.mSupportReuse) {
                    return;
                }
                ReactLog.info(TAG, "{hyrn preloadPage} preload busi config bridgePointer=%s, busiName=%s, module=%s, md5=%s", bridge.hashCode(), key, config.moduleName, config.md5);
                ConcurrentHashMap<String, HYRNBridge> preLoadMap = SafeMaps.safeGetConcurrentValue(mNextPagePreloadBusiBridgeMap, config.moduleName);
                if (preLoadMap == null) {
                    preLoadMap = new ConcurrentHashMap<>(2);
                    SafeMaps.safePut(mNextPagePreloadBusiBridgeMap, config.moduleName, preLoadMap);
                }
                SafeMaps.safePut(preLoadMap, config.md5, bridge);
                bridge.pageCacheTime = System.currentTimeMillis();
                // pageCacheRef starts one above the argument: 0 from a taken next-page bridge
                // gives 1, and a destroyed bridge's count of 2 gives 3.
                // deleteOrUpdateNextPageBridge counts these references back down.
                bridge.pageCacheRef = pageCacheRef + 1;
                HYRNBusinessLoadConfig businessLoadConfig = bridge.getBusinessLoadConfig(moduleName);
                if (businessLoadConfig != null) {
                    businessLoadConfig.mReactReportEntry.busiBundlePreload = 1;
                    bridge.mBaseLoadEntry.baseBundlePreload = 1;
                }
            }
        }
    }

    /**
     * Stores a weak reference under the bridge and entry key; a null bridge or empty entry stores
     * nothing.
     */
    public void putFragment(HYRNBridge bridge, String entryName, HYReactFragment fragment) {
        String fragmentKey = getFragmentKey(bridge, entryName);
        if (TextUtils.isEmpty(fragmentKey)) {
            return;
        }

        SafeMaps.safePut(mFragmentMap, fragmentKey, new WeakReference<HYReactFragment>(fragment));
    }

    /**
     * Looks up the registered instance by toString() and ignores unregistered bridges. For reuse
     * bridges the module is marked not in use and removed from the reuse helper. The count then
     * drops by ref, and only an exact 0 on a bridge not yet destroyed recycles it: refCount 2 with
     * ref 1 gives 1 (kept), and a second call gives 0 (recycled).
     */
    public void subRef(HYRNBridge bridge, int ref, String moduleName) {
        ReactLog.info(TAG, "rnBridgeRecycle 1 bridge:%s", (bridge != null ? bridge.hashCode() : null));
        if (bridge == null) {
            return;
        }
        String bridgeKey = bridge.toString();
        HYRNBridge internalBridge = SafeMaps.safeGetValue(mBridgeRefMap, bridgeKey);
        if (internalBridge == null) {
            return;
        }

        HYRNBusinessLoadConfig businessLoadConfig = bridge.getBusinessLoadConfig(moduleName);
        if (businessLoadConfig != null) {
            if (internalBridge.mSupportReuse) {
                businessLoadConfig.setIsUsing(false);
                ReactReuseHelper.removeBusi(bridge, businessLoadConfig);
            }
        }
        internalBridge.mRefCount -= ref;

        ReactLog.info(TAG, "rnBridgeRecycle 2 bridge:%s, refCount:%d, destroyed:%b",
                bridge.hashCode(), internalBridge.mRefCount, internalBridge.mHasDestroyed);
        if (internalBridge.mRefCount == 0 && !internalBridge.mHasDestroyed) {
            SafeMaps.safeRemoveKey(mBridgeRefMap, bridgeKey);

            // 2.为sdk保留bridge/manager的查询通道
            ReactMapManager.get().removeBridge(bridge.manager);
            internalBridge.recycle();
            internalBridge.mHasDestroyed = true;

            // A recycled reuse bridge leaves the reuse list, and its modules are preloaded again:
            // through the next-page path if the module is in the next-page map, otherwise through
            // the adaptive preload list.
            if (internalBridge.mSupportReuse) {
                if (businessLoadConfig != null) {
                    List<HYRNBridge> basePreLoadList = SafeMaps.safeGetConcurrentWithDefault(mReuseBridgeMap, BusiKeyHelper.getKey(businessLoadConfig.mBusiConfig), new ArrayList<HYRNBridge>());
                    if (basePreLoadList != null) {
                        SafeLists.safeRemove(basePreLoadList, bridge);
                    }
                }
                if (isNextPagePreload(moduleName)) {
                    preloadBusiBridgeDestroyForNextPage(internalBridge);
                } else {
                    preloadBusiWithReuseBridgeDestroy(internalBridge);
                }
            }
        }
    }
}
