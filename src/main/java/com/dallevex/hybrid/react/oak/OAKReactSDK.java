/*
 * Starts the hybrid React runtime once, registers business configs and predownloads React Native
 * bundles. init must run first: it fills the shared maps, and setup refuses to run without it.
 * preDownloadBundles takes the "rn." keys of a package map and orders them by the handler's
 * priority list. It asks needPreDownloadWithStrategy or needPreDownload whether each bundle is
 * due, and calls doRealDownload for those that are. It then records the parsed config for
 * getPublishConfig and finally persists the last-used-time map.
 */
package com.dallevex.hybrid.react.oak;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridgeManager;
import com.dallevex.hybrid.react.core.IReactNeedPreDownloadHandler;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.pkg.HYRNBundleManager;
import com.dallevex.hybrid.react.utils.PreDownloadConfigManger;
import com.dallevex.hybrid.react.utils.ReactVersionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.safe.SafeLists;
import app.safe.SafeMaps;

public final class OAKReactSDK {

    private static final String TAG = "OAKReactSDK";
    /**
     * Set at the start of init; setup only registers configs while it is true.
     */
    private static boolean sInitialized = false;
    /**
     * Module name to last-used time in milliseconds, where 0 means seen but never opened. It is
     * the same object as HYRNBundleManager's map, so both sides see each other's updates.
     */
    private static Map<String, Long> mPreDownloadBundleMap;
    /**
     * Configs of bundles chosen for predownload, keyed by module name. It stays null until init
     * runs.
     */
    private static Map<String, HYRNAppBundleConfig> mPublishConfigMap;

    // 将 msp 中的 rn bundle 取出来，并按照业务配置重新排序，然后返回
    private static List<String> collectRNBundleConfigs(Map<String, String> map) {
        Set<Map.Entry<String, String>> entries = SafeMaps.safeEntrySet(map);
        // With no entries there is nothing to order, so the priority lookup is skipped.
        if (entries.isEmpty()) return new ArrayList<>();

        List<String> configs = new ArrayList<>();
        for (Map.Entry<String, String> entry : entries) {
            String module = entry.getKey();
            if (module != null && module.startsWith("rn.")) { // 只取出 rn bundle
                configs.add(module);
            }
        }

        ReactLog.info(TAG, "Collected RN bundle configs: %s", configs);

        // 根据业务配置的预加载列表重新排序
        HYReactIsolation.Impl impl = HYReactIsolation.getImpl(HYReact.getDefaultBaseModuleName());
        // The priority list comes from the handler of the default base module. Its entries are
        // matched against names in "kiwi-" form, lowercased.
        List<String> priorityList = impl != null && impl.getNeedPreDownloadHandler() != null ?
                impl.getNeedPreDownloadHandler().preDownloadPriority() : null;
        if (priorityList != null && !priorityList.isEmpty()) {
            // Listed bundles come first in list order, and unlisted ones go last. Collections.sort
            // is stable, so unlisted bundles keep their entry-set order. Example: priority
            // [kiwi-b, kiwi-a] and configs [rn.a, rn.c, rn.b] give [rn.b, rn.a, rn.c].
            Collections.sort(configs, (o1, o2) -> {
                String rnBundleName = o1.replace("rn.", "kiwi-");
                String rnBundleName2 = o2.replace("rn.", "kiwi-");
                int index = priorityList.indexOf(rnBundleName.toLowerCase());
                int index2 = priorityList.indexOf(rnBundleName2.toLowerCase());

                if (index == -1 && index2 == -1) {
                    return 0;
                } else if (index == -1) {
                    return 1;
                } else if (index2 == -1) {
                    return -1;
                }
                return Integer.compare(index, index2);
            });
        }

        ReactLog.info(TAG, "Sorted RN bundle configs by priority: %s", configs);


        return configs;
    }

    /**
     * Synchronized on the class, so two downloads of the same bundle cannot both pass the
     * local-config check at once.
     */
    private static synchronized void doRealDownload(String bundleName){
        if (TextUtils.isEmpty(bundleName)) return;

        // The argument is a query string, and the leading "?" makes Uri.parse read it as the query
        // part of a URI.
        String uniform = "?" + bundleName;
        HYRNAppBundleConfig config = HYRNAppBundleConfig.createWithUri(Uri.parse(uniform));


        // A base bundle is checked against its own version. A business bundle is checked only when
        // its base bundle is a base bundle, and other configs skip the engine check.
        if (config.isBaseBundle()) {
            if (!ReactVersionHelper.isEngineCompat(config.version)) {
                ReactLog.info(TAG, "{hyrn predownload} NotCompat base config %s", config);
                return;
            }
        } else {
            if (config.baseBundle != null && config.baseBundle.isBaseBundle()) {
                if (!ReactVersionHelper.isEngineCompat(config.baseBundle.version)) {
                    ReactLog.info(TAG, "{hyrn predownload} NotCompat busi config %s", config);
                    return;
                }
            }
        }

        HYRNAppBundleConfig localConfig = HYRNBundleManager.getInstance().findLocalConfigWith(config);

        // Downloads when nothing is stored locally or when any JS file of the stored config is
        // missing.
        if (localConfig == null || !localConfig.isAllJsBundleExists()) {
            ReactLog.info(TAG, "{hyrn predownload} start download, url: %s", uniform);
            HYRNBundleManager.getInstance().downloadBundleWithConfig(config);
        } else {
            ReactLog.info(TAG, "{hyrn predownload} dont need download %s", uniform);
        }
    }

    /**
     * Returns the config that preDownloadBundles recorded for this module name.
     */
    public static HYRNAppBundleConfig getPublishConfig(String bundleName) {
        return SafeMaps.safeGetValue(mPublishConfigMap, bundleName);
    }

    public static void init(Application application, OAKReactGlobalConfig config) {
        if (sInitialized) {
            ReactLog.error(TAG, "can not init twice!!!!");
            return;
        }
        // The flag is set before any setup work, so a second call is refused even if the first one
        // throws midway.
        sInitialized = true;
        if (config.logger != null) {
            // The logger is installed first so that the initialization steps below log through it.
            ReactLog.setLogger(config.logger);
        }
        HYReact.initialize(application, config.configPath, config.bundlePath, config.defaultBaseModuleName,
                config.defaultExtBaseModuleName, config.disablePreload, config.engineType, config.bundleType);
        HYRNBundleManager.getInstance().init();
        HYRNBridgeManager.getInstance().init();
        // Read only after HYRNBundleManager.init, which runs first.
        mPreDownloadBundleMap = HYRNBundleManager.getInstance().mPreDownloadBundleMap;
        mPublishConfigMap = new HashMap<>();
    }

    /**
     * Decides in this order: blacklist (false), whitelist (true), unseen module (recorded with 0,
     * true), force (true), recorded 0 (false), then last use within the threshold. Example:
     * lastUsedTime 1000, now 5000, threshold 10000 gives a gap of 4000, which is below the
     * threshold, so true.
     */
    public static boolean needPreDownload(String bundleName, boolean probeList, boolean force) {
        if (probeList) {
            HYReactIsolation.Impl impl = HYReactIsolation.getImpl(HYReact.getDefaultBaseModuleName());
            IReactNeedPreDownloadHandler listHandler = impl != null ? impl.getNeedPreDownloadHandler() : null;
            List<String> blackList = listHandler != null ? listHandler.getBlackList() : null;
            List<String> whiteList = listHandler != null ? listHandler.getWhiteList() : null;
            if (blackList != null && SafeLists.safeContains(blackList, bundleName)) {
                return false;
            }
            if (whiteList != null && SafeLists.safeContains(whiteList, bundleName)) {
                return true;
            }
        }
        if (mPreDownloadBundleMap != null) {
            if (!SafeMaps.safeContainsKey(mPreDownloadBundleMap, bundleName, false)) {
                // 更新业务使用时间
                SafeMaps.safePut(mPreDownloadBundleMap, bundleName, 0L);
                ReactLog.info(TAG, "{hyrn predownload} first download, moduleName:%s", bundleName);
                return true;
            }
            if (force) {
                ReactLog.info(TAG, "{hyrn predownload} force download, moduleName:%s", bundleName);
                return true;
            }
            long lastUsedTime = SafeMaps.safeGetWithDefault(mPreDownloadBundleMap, bundleName, 0L);
            long gapTime = System.currentTimeMillis() - lastUsedTime;
            HYReactIsolation.Impl impl = HYReactIsolation.getImpl(HYReact.getDefaultBaseModuleName());
            IReactNeedPreDownloadHandler thresholdHandler = impl != null ? impl.getNeedPreDownloadHandler() : null;
            // Without a handler the threshold is 0, so the gap check passes only if the clock went
            // backwards.
            long threshold = thresholdHandler != null ? thresholdHandler.getPreDownloadThreshold() : 0L;
            if (lastUsedTime == 0) {
                ReactLog.info(TAG, "{hyrn predownload} busi is not open before, moduleName:%s", bundleName);
                return false;
            }
            if (gapTime < threshold) {
                return true;
            } else {
                ReactLog.info(TAG, "{hyrn predownload} busi is not open over limit time, moduleName:%s lastUsedTime:%s gapTime:%s", bundleName, lastUsedTime, gapTime);
                return false;
            }
        }

        // Reached only when the lists did not decide and init has not set the map.
        return true;
    }

    /**
     * Used when the handler turns on the new strategy. Any module whose lowercased name is missing
     * from the inactive list counts as active and always downloads. The handler must be non-null,
     * and there is no black or white list here.
     */
    public static boolean needPreDownloadWithStrategy(String bundleName, boolean probeList, boolean force, IReactNeedPreDownloadHandler handler) {
        if (!handler.preDownloadUseNewOptStrategy()) {
            // 没有打开优化策略
            return needPreDownload(bundleName, probeList, force);
        }

        List<String> inactiveModules = handler.inactiveModules();
        if (inactiveModules == null || !SafeLists.safeContains(inactiveModules, bundleName.toLowerCase())) {
            ReactLog.info(TAG, "{hyrn predownload} needPreDownloadWithStrategy, moduleName:%s not in inactiveModules", bundleName);
            // 模块没有在inactive module 里面，就是active module
            return true;
        }

        if (force) {
            ReactLog.info(TAG, "{hyrn predownload} needPreDownloadWithStrategy force download, moduleName:%s", bundleName);
            return true;
        }
        // 只有在inactive module里面的模块才参与计算
        long lastUsedTime = SafeMaps.safeGetWithDefault(mPreDownloadBundleMap, bundleName, 0L);
        long gapTime = System.currentTimeMillis() - lastUsedTime;
        long threshold = handler.getPreDownloadThreshold();

        if (lastUsedTime == 0) {
            ReactLog.info(TAG, "{hyrn predownload} needPreDownloadWithStrategy, busi is not open before, moduleName:%s", bundleName);
            return false;
        }
        if (gapTime < threshold) {
            return true;
        } else {
            ReactLog.info(TAG, "{hyrn predownload} needPreDownloadWithStrategy, busi is not open over limit time, moduleName:%s lastUsedTime:%s gapTime:%s", bundleName, lastUsedTime, gapTime);
            return false;
        }
    }

    /**
     * Keys are bundle names and values are query strings describing each bundle. Without a
     * handler, or with its check off, every "rn." entry with a value is downloaded.
     */
    public static synchronized void preDownloadBundles(Map<String, String> packages) {
        if (packages == null) return;
        List<String> bundleList = collectRNBundleConfigs(packages);

        for (String bundleName : bundleList) {
            String bundleUrl = SafeMaps.safeGetValue(packages, bundleName);
            if (TextUtils.isEmpty(bundleUrl)) {
                continue;
            }

            String uniform = "?" + bundleUrl;
            // Parsed here as well as in doRealDownload, to read the module name and the force flag
            // that the decision needs.
            HYRNAppBundleConfig config = HYRNAppBundleConfig.createWithUri(Uri.parse(uniform));
            String moduleName = config.moduleName;
            boolean force = config.force;

            HYReactIsolation.Impl impl = HYReactIsolation.getImpl(HYReact.getDefaultBaseModuleName());
            IReactNeedPreDownloadHandler handler = impl != null ? impl.getNeedPreDownloadHandler() : null;

            if (handler == null || !handler.reactPreDownloadCheck()) {
                doRealDownload(bundleUrl);
                SafeMaps.safePut(mPublishConfigMap, moduleName, config);
                continue;
            }
            if (needPreDownloadWithStrategy(moduleName, true, force, handler)) {
                doRealDownload(bundleUrl);
                SafeMaps.safePut(mPublishConfigMap, moduleName, config);
            }
        }
        // Runs even when nothing was downloaded, so 0 entries added by needPreDownload are also
        // persisted.
        PreDownloadConfigManger.writeConfig(mPreDownloadBundleMap);
    }

    /**
     * Registers a business config and preloads its bridge. Every Throwable, including the one for
     * a missing init, is logged and never reaches the caller.
     */
    public static void setup(OAKReactConfig config) {
        try {
            if (!sInitialized) {
                throw new IllegalStateException("OAKReactSDK.init must call after OAKReactSDK.setup");
            }
            HYReactIsolation.register(config);
            HYRNBridgeManager.getInstance().preload(config.busiName);
        } catch (Throwable e) {
            ReactLog.error(TAG, "setup failed:%s", e.getMessage());
        }

    }

}
