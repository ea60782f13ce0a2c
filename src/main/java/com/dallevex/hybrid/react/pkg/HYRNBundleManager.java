/*
 * Keeps an in-memory catalogue of React Native bundle configs from two sources and resolves,
 * downloads and prunes them. One source is a bundled JSON config read once into a per-module map.
 * The other is a persisted sandbox map for downloaded bundles, nested as busi key, then module
 * name, then version. init() fills both maps in a fixed order and then prunes the sandbox. Lookups
 * merge the two sources and pick one config through VersionComparator. Downloads go to a temp
 * file, are copied and md5-checked, recorded in the sandbox map and written back through
 * ReactConfigManager, with outcomes posted as BundleDownloadEvent on EventBus and reported to the
 * busi's IReactStatisticsReport.
 */
package com.dallevex.hybrid.react.pkg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;
import com.dallevex.hybrid.react.core.ISandboxCleanStrategyHandler;
import com.dallevex.hybrid.react.event.BundleDownloadEvent;
import com.dallevex.hybrid.react.utils.BundleDownloadManagerWithRetry;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.LogHelper;
import com.dallevex.hybrid.react.utils.PreDownloadConfigManger;
import com.dallevex.hybrid.react.utils.ReactCommon;
import com.dallevex.hybrid.react.utils.ReactConfigManager;
import com.dallevex.hybrid.react.utils.ReactIoUtils;
import com.dallevex.hybrid.react.utils.ReactVersionHelper;
import com.dallevex.hybrid.react.utils.SemverHelper;
import com.dallevex.hybrid.react.utils.SimpleDownloadListener;
import com.dallevex.hybrid.react.utils.ThreadCenter;
import com.dallevex.mtp.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.safe.SafeLists;
import app.safe.SafeMaps;
import app.safe.SafeSets;
import de.greenrobot.event.EventBus;

/**
 * Desc: 管理使用的 dynamic bundle，包括内置的和下载的
 */
public final class HYRNBundleManager {
    private static final String TAG = "HYRNBundleManager";

    /**
     * Assets configs keyed by module name only, with no busi level; a later entry with the same
     * module name replaces an earlier one. It is filled once in setupAssetsBundleConfig and then
     * read by lookups and by sandbox pruning.
     */
    private final Map<String, HYRNAppBundleConfig> mAssetsBundleMap = new HashMap<>();

    /**
     * Sandbox configs nested as busi key, then module name, then version string, as built in
     * saveConfigInSandbox. It stays null until init runs. It is replaced wholesale by the parsed
     * sandbox JSON and written back to disk as a whole after every change.
     */
    private Map<String, Map<String, Map<String, HYRNAppBundleConfig>>> mDownloadBundleMap;

    /**
     * The base and ext base configs taken from the assets map by their default module names; both
     * stay null if the assets config lacks those modules or fails to load.
     */
    private HYRNAppBundleConfig mBaseBundleConfig = null;
    private HYRNAppBundleConfig mExtBaseBundleConfig = null;

    /**
     * Public map filled from PreDownloadConfigManger during init; ConcurrentHashMap lets other
     * threads read it while it is filled.
     */
    public Map<String, Long> mPreDownloadBundleMap;
    /**
     * In-flight downloads keyed by busi, module and md5. The map is synchronized, but the helpers
     * below also lock it explicitly so that compound steps such as contains-then-get run as one
     * step.
     */
    private final Map<DownloadKey, DownloadValue> mDownloadingQueue = Collections.synchronizedMap(new HashMap<DownloadKey, DownloadValue>());

    /**
     * Private so the only instance is the one Holder creates.
     */
    private HYRNBundleManager() {
    }

    /**
     * Holder is initialised by the JVM on first access, which makes this lazy and thread-safe
     * without extra locking.
     */
    public static HYRNBundleManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Must run before lookups or downloads, since the sandbox map is null until then. Each step
     * sits in its own try/catch, so one failing step is logged and the rest still run.
     */
    public void init() {
        ReactLog.info(TAG, "init");
        // Calling init again starts from fresh pre-download and sandbox maps, while the assets map
        // is only added to.
        mPreDownloadBundleMap = new ConcurrentHashMap<>();
        mDownloadBundleMap = new HashMap<>();
        try {
            setupPreDownloadConfig();
        } catch (Throwable e) {
            ReactLog.error(TAG, "setupPreDownloadConfig error:%s", e.getMessage());
        }

        // Assets must be loaded before filterLatestJsBundle, which deletes sandbox versions that
        // are not newer than the matching assets version.
        try {
            setupAssetsBundleConfig();
        } catch (Throwable e) {
            ReactLog.error(TAG, "setupAssetsBundleConfig error:%s", e.getMessage());
        }

        // Runs before the sandbox config is read, so files listed by the other bundle type's
        // stored config are gone before this type's config is loaded.
        try {
            cleanUnusedTypeResource();
        } catch (Throwable e) {
            ReactLog.error(TAG, "cleanUnusedTypeResource error:%s", e.getMessage());
        }

        // The sandbox map has to be populated before filterLatestJsBundle walks it.
        try {
            setupSandboxBundleConfig();
        } catch (Throwable e) {
            ReactLog.error(TAG, "setupSandboxBundleConfig error:%s", e.getMessage());
        }

        try {
            filterLatestJsBundle();
        } catch (Throwable e) {
            ReactLog.error(TAG, "filterLatestJsBundle error:%s", e.getMessage());
        }

        // Directory cleanup that does not touch the maps above, so it comes last.
        try {
            ReactCommon.removeOldRNDir();
        } catch (Throwable e) {
            ReactLog.error(TAG, "cleanOldRNBundle error:%s", e.getMessage());
        }
        try {
            ReactCommon.removeCometDownloaderTempDir();
        } catch (Throwable e) {
            ReactLog.error(TAG, "removeCometDownloaderTempDir error:%s", e.getMessage());
        }
    }

    /**
     * 初始化 assets 目录下的 bundle 配置
     */
    private synchronized void setupAssetsBundleConfig() {
        // Reads the whole config stream into memory, parses it, keeps only entries for this engine
        // and bundle type, then links each business config to its base config. Any exception
        // leaves whatever was added before it in the map.
        ReactLog.info(TAG, "setupAssetsBundleConfig");
        try {
            // The stream comes from the asset manager or from a file, depending on the configured
            // path prefix.
            InputStream inputStream = getAssetsBundleConfigStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] byt = new byte[1024];
            int len;
            while ((len = inputStream.read(byt)) != -1) {
                byteArrayOutputStream.write(byt, 0, len);
            }
            // The collected bytes are decoded with the platform default charset.
            String configJson = byteArrayOutputStream.toString();
            inputStream.close();
            byteArrayOutputStream.close();

            List<HYRNAppBundleConfig> list = HYRNAppBundleConfig.parse(configJson);

            for (HYRNAppBundleConfig config : list) {
                // Entries failing ReactVersionHelper's version check are dropped silently; only
                // type mismatches are logged.
                if (ReactVersionHelper.isConfigVersionMatch(config)) {
                    // Type 1 entries are kept when HYReact uses the HBC type and type 0 entries
                    // otherwise, so the map holds one bundle format only.
                    if ((HYReact.useHBCType() && config.type == 1) || (!HYReact.useHBCType() && config.type == 0)) {
                        SafeMaps.safePut(mAssetsBundleMap, config.moduleName, config);
                    } else {
                        ReactLog.info(TAG, "{hyrn init} config type: %s is not match dynamic bundle type: %s", config.type, HYReact.getBundleType());
                    }
                }
            }
            ReactLog.info(TAG, "{hyrn init} add assets config: %s", mAssetsBundleMap);

            // Both base configs are looked up after the filter above, so a base module of the
            // wrong type leaves these fields null.
            mBaseBundleConfig = SafeMaps.safeGetValue(mAssetsBundleMap, HYReact.getDefaultBaseModuleName());
            mExtBaseBundleConfig = SafeMaps.safeGetValue(mAssetsBundleMap, HYReact.getDefaultExtBaseModuleName());

            // Every non-base assets config gets its baseBundle pointed at the shared base object;
            // ext apps get the ext base, the rest the default base, and either may be null.
            for (Map.Entry<String, HYRNAppBundleConfig> config : SafeMaps.safeEntrySet(mAssetsBundleMap)) {
                if (config == null || config.getValue() == null) {
                    continue;
                }

                // The two base modules are skipped so that neither is given a baseBundle pointing
                // at a base config.
                if (HYReact.getDefaultBaseModuleName().equals(config.getKey()) ||
                        HYReact.getDefaultExtBaseModuleName().equals(config.getKey())) {
                    continue;
                }

                if (config.getValue().isExtApp()) {
                    config.getValue().baseBundle = mExtBaseBundleConfig;
                } else {
                    config.getValue().baseBundle = mBaseBundleConfig;
                }
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "{hyrn init} can not read hyrnbundle.json \n%s", e);
        }
    }

    /**
     * Copies the stored pre-download entries into mPreDownloadBundleMap; a read failure is logged
     * and leaves the map with whatever it already held.
     */
    private synchronized void setupPreDownloadConfig() {
        ReactLog.info(TAG, "setupPreDownloadConfig");
        Map<String, Long> preDownloadMap = null;
        try {
            // Unchecked cast of whatever readConfig returns; a wrong value type would only fail
            // later, when a value is read as a Long.
            preDownloadMap = (Map<String, Long>) PreDownloadConfigManger.readConfig();
        } catch (Exception e) {
            ReactLog.error(TAG, "setupPreDownloadConfig error:%s", e.getMessage());
        }

        if (preDownloadMap != null) {
            for (Map.Entry<String, Long> tmp : SafeMaps.safeEntrySet(preDownloadMap)) {
                Long value = tmp.getValue();
                SafeMaps.safePut(mPreDownloadBundleMap, tmp.getKey(), value);
            }
        }
        // Keeps the field non-null for callers even if this runs before init has created the map.
        if (mPreDownloadBundleMap == null) {
            mPreDownloadBundleMap = new ConcurrentHashMap<>(3);
        }
        ReactLog.info(TAG, "{hyrn init} add preDownload config: %s", mPreDownloadBundleMap);
    }

    /**
     * 初始化用户目录下的 bundle 配置
     */
    private synchronized void setupSandboxBundleConfig() {
        // Replaces the sandbox map with the parsed persisted JSON. A missing or unparsable config
        // keeps the current map, and a null field becomes an empty map.
        ReactLog.info(TAG, "setupSandboxBundleConfig");
        String json = ReactConfigManager.readConfig();

        Map<String, Map<String, Map<String, HYRNAppBundleConfig>>> configDict = null;
        // Gson needs the full generic type from a TypeToken to rebuild the three nested map levels
        // and the HYRNAppBundleConfig values.
        if (json != null) {
            try {
                Type type = new TypeToken<Map<String, Map<String, Map<String, HYRNAppBundleConfig>>>>() {
                }.getType();
                configDict = new Gson().fromJson(json, type);
            } catch (Exception e) {
                ReactLog.error(TAG, "{hyrn init} parse sandbox json error\n%s", e);
            }
        }

        // A JSON literal null parses to null, which falls through here like a parse error.
        if (configDict != null) {
            mDownloadBundleMap = configDict;
        }
        if (mDownloadBundleMap == null) {
            mDownloadBundleMap = new HashMap<>(3);
        }
        ReactLog.info(TAG, "{hyrn init} add sandbox config: %s", mDownloadBundleMap);
    }

    /**
     * Static synchronized, so it locks the class rather than the instance. It computes the file's
     * MD5 with ReactIoUtils and compares it to the expected value.
     */
    public static synchronized boolean checkDownloadBundleMd5(File file, String md5) {
        String _md5 = ReactIoUtils.getMD5(file);

        // An empty or null digest on either side counts as failure, so a missing file or a config
        // without md5 never passes.
        if (TextUtils.isEmpty(_md5) || TextUtils.isEmpty(md5)) {
            ReactLog.error(TAG, "{hyrn download} check md5 failed,_md5=%s,md5=%s", _md5 == null ? "null" : _md5, md5 == null ? "null" : md5);
            return false;
        }

        // The comparison is an exact, case-sensitive string match, so both digests must use the
        // same letter case.
        if (!md5.equals(_md5)) {
            ReactLog.error(TAG, "{hyrn download} check md5 failed,not equal,_md5=%s,md5=%s", _md5, md5);
            return false;
        }

        return true;
    }

    /**
     * Opens the bundled config named by HYReact.getAssetsConfigPath(). The caller owns the
     * returned stream and must close it.
     */
    private InputStream getAssetsBundleConfigStream() throws Exception {
        String assetsConfigPath = HYReact.getAssetsConfigPath();

        if (assetsConfigPath.startsWith("assets://")) {
            String configName = assetsConfigPath.substring("assets://".length());
            return HYReact.getApplication().getAssets().open(configName);
        } else {
            File file = new File(assetsConfigPath);
            // Any other value is treated as a file system path, and a missing or unreadable file
            // is reported as an exception rather than a null stream.
            if (file.exists() && file.canRead()) {
                return new FileInputStream(file);
            } else {
                throw new IllegalStateException("getAssetsBundleConfigStream not ready");
            }
        }
    }

    /**
     * 某些小概率的情况会有非法操作，比如 未经过下载， 直接修改配置表，并且删除了bundle文件，
     * 如果 md5 值和undle包 md5 不一致，可以删除文件，置配置为 null，
     */
    public void filterLatestJsBundle() {
        // Runs only when the sandbox clean strategy asks for cleaning. It keeps one version per
        // busi and module, removes the rest from the sandbox map and from disk, and then rewrites
        // the sandbox config.
        ReactLog.info(TAG, "filterLatestJsBundle");

        //过滤掉 最新版本 之外的其它 Bundle
        if (HYReact.getSandboxCleanStrategyHandler().isNeedClean()) {
            // Dynamic config keys of the form "rn.<module>" name the modules that stay enabled
            // under the default base busi.
            Map<String, String> dynamicConfig = HYReact.getSandboxCleanStrategyHandler().getDynamicConfig();
            ReactLog.info(TAG, "{hyrn init} get dynamic config: %s", dynamicConfig);

            // For example the key "rn.home" adds "home"; keys without the prefix are ignored.
            List<String> switches = new ArrayList<>();
            if (dynamicConfig != null) {
                Set<String> keys = SafeMaps.safeKeySet(dynamicConfig);

                for (String key : keys) {
                    if (key != null && key.startsWith("rn.")) {
                        SafeLists.safeAdd(switches, key.substring(3));
                    }
                }
            }

            // Work is done in two passes: this loop only collects configs to delete and paths to
            // keep, and the map is changed afterwards, so no map is modified while its key set is
            // being iterated.
            Map<String, Map<String, Map<String, HYRNAppBundleConfig>>> sandbox = mDownloadBundleMap;

            List<HYRNAppBundleConfig> deleteConfigs = new ArrayList<>();
            List<String> updateFilePaths = new ArrayList<>();

            // The busi keys are copied into a new set, so the outer iterator does not walk the
            // live key set of the map.
            Set<String> keys = new HashSet<>(SafeMaps.safeKeySet(sandbox));
            Iterator<String> busi = keys.iterator();
            while (busi.hasNext()) {
                String busiKey = busi.next();
                if (busiKey == null) {
                    continue;
                }

                Map<String, Map<String, HYRNAppBundleConfig>> bundleConfigMap = SafeMaps.safeGetValue(sandbox, busiKey);
                if (bundleConfigMap == null) {
                    continue;
                }

                // Reusing the keys variable here does not affect the outer loop, whose iterator
                // was already taken from the copied set.
                keys = SafeMaps.safeKeySet(bundleConfigMap);

                Iterator<String> bundleKey = keys.iterator();
                while (bundleKey.hasNext()) {
                    String moduleName = bundleKey.next();
                    if (moduleName == null) {
                        continue;
                    }

                    Map<String, HYRNAppBundleConfig> versionDict = SafeMaps.safeGetValue(bundleConfigMap, moduleName);
                    if (versionDict == null) {
                        continue;
                    }

                    Set<String> versionSet = SafeMaps.safeKeySet(versionDict);
                    List<String> versions = new ArrayList<>(versionSet);
                    // A module with an empty version map is left untouched.
                    if (versions.size() == 0) {
                        continue;
                    }

                    // The comparator swaps its arguments before calling SemverHelper, reversing
                    // SemverHelper's order so that index 0 holds the version treated as newest.
                    Collections.sort(versions, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            return SemverHelper.isGreaterOrEqual(rhs, lhs);
                        }
                    });
                    Log.d("VIPER", "TODO => SORT " + versions);

                    //除排序后的第一个版本外，其余都加入待删除列表
                    int tmpCount = 1;
                    // For example, with sorted versions [2.1.0, 2.0.0, 1.9.0], indexes 1 and 2 are
                    // queued for deletion and only 2.1.0 goes on to the checks below.
                    while (tmpCount < versions.size()) {
                        HYRNAppBundleConfig tmp = SafeMaps.safeGetValue(versionDict, SafeLists.safeGet(versions, tmpCount, ""));
                        if (tmp != null) {
                            SafeLists.safeAdd(deleteConfigs, tmp);
                        }
                        tmpCount++;
                    }

                    // The newest config can still be deleted below; each check that deletes it
                    // continues to the next module without recording a path to keep.
                    HYRNAppBundleConfig config = SafeMaps.safeGetValue(versionDict, SafeLists.safeGet(versions, 0, ""));
                    ReactLog.info(TAG, "{hyrn init} get newest config: %s", config);

                    if (config != null) {

                        // A base module is judged on its own version, and a business config on the
                        // version of the base it points to.
                        if (config.isBaseModule()) {
                            if (!ReactVersionHelper.isEngineCompat(config.version)) {
                                ReactLog.info(TAG, "{hyrn init} remove engine is not compat base config: %s", config);
                                SafeLists.safeAdd(deleteConfigs, config);
                                continue;
                            }
                        } else if (config.baseBundle != null && config.baseBundle.isBaseModule() && !ReactVersionHelper.isEngineCompat(config.baseBundle.version)) {
                            ReactLog.info(TAG, "{hyrn init} remove engine is not compat busi config: %s", config);
                            SafeLists.safeAdd(deleteConfigs, config);
                            continue;
                        }

                        //默认RN
                        if (HYReact.getDefaultBaseModuleName().equals(busiKey) && !config.isBaseModule() && switches.size() != 0) {
                            // Under the default base busi, once any "rn." switch exists, a
                            // business module that matches no switch loses its newest version too,
                            // leaving the module with no sandbox entry.
                            if (!containsInDynamicConfig(switches, moduleName)) {
                                SafeLists.safeAdd(deleteConfigs, config);
                                continue;
                            }
                        }

                        // The assets lookup uses the module name alone, whatever the busi. If the
                        // sandbox's newest version is not greater than the assets version, the
                        // sandbox copy is dropped so that the assets copy serves the module.
                        HYRNAppBundleConfig assetsConfig = SafeMaps.safeGetValue(mAssetsBundleMap, moduleName);
                        if (assetsConfig != null && SemverHelper.isGreaterOrEqual(SafeLists.safeGet(versions, 0, ""), assetsConfig.version) <= 0) {
                            SafeLists.safeAdd(deleteConfigs, config);
                        } else {
                            // Recording the kept file's path stops the delete pass from removing a
                            // file that a deleted entry shares with a kept one.
                            SafeLists.safeAdd(updateFilePaths, config.filePath);
                        }
                    }
                }
            }

            // Entries are removed from the live map here, after both loops have finished iterating
            // it.
            for (HYRNAppBundleConfig config : deleteConfigs) {
                // Bundles inside the APK assets are never deleted, and neither is anything still
                // referenced by a kept config.
                if (config == null || config.filePath == null || config.filePath.startsWith("assets://")) {
                    continue;
                }

                if (SafeLists.safeContains(updateFilePaths, config.filePath)) {
                    continue;
                }

                // The busi key is recomputed from the config itself; if it does not lead back to
                // the map, that config is skipped and its file stays on disk.
                final String bundleKey = BusiKeyHelper.getKey(config);
                Map<String, Map<String, HYRNAppBundleConfig>> configDict = SafeMaps.safeGetValue(mDownloadBundleMap, bundleKey);
                if (configDict == null) {
                    continue;
                }

                Map<String, HYRNAppBundleConfig> versionDict = SafeMaps.safeGetValue(configDict, config.moduleName);
                if (versionDict == null) {
                    continue;
                }

                // The module's version map may end up empty, and is then skipped by later lookups
                // because they check for emptiness.
                SafeMaps.safeRemoveKey(versionDict, config.version);
                ReactLog.info(TAG, "{hyrn init} cleanConfigDict: %s", config);
                Log.d("VIPER", "TODO => DELETE " + config.filePath);
                FileUtil.delete(config.filePath);
            }

            // The pruned map is written back on every cleaning run, even if nothing was removed.
            try {
                String sandboxConfigJson = new Gson().toJson(mDownloadBundleMap, new TypeToken<Map<String, Map<String, HYRNAppBundleConfig>>>() {
                }.getType());
                ReactConfigManager.writeConfig(sandboxConfigJson);
            } catch (Exception e) {
                ReactLog.error(TAG, "{hyrn init} write json to sandbox error\n%s", e);
            }
        } else {
            ReactLog.info(TAG, "not need clean bundle");
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller show up in later lookups.
     */
    public synchronized Map<String, HYRNAppBundleConfig> getAssetsBundleMap() {
        return mAssetsBundleMap;
    }

    /**
     * Empties the in-memory sandbox map, deletes the old-format persisted config and removes the
     * bundle root directory; the return value is the result of removing the directory.
     */
    public synchronized boolean clearOldSandbox() {
        if (mDownloadBundleMap != null) {
            SafeMaps.safeMapClear(mDownloadBundleMap);
        }
        ReactConfigManager.deleteOldConfig();
        ReactLog.info(TAG, "{hyrn download} clear all old download bundle");
        return ReactCommon.removeRootDir();
    }

    /**
     * Same as clearOldSandbox except that it deletes the current persisted config through
     * ReactConfigManager.deleteConfig.
     */
    public synchronized boolean clearSandbox() {
        if (mDownloadBundleMap != null) {
            SafeMaps.safeMapClear(mDownloadBundleMap);
        }
        ReactConfigManager.deleteConfig();
        ReactLog.info(TAG, "{hyrn download} clear all download bundle");
        return ReactCommon.removeRootDir();
    }


    /**
     * 二级缓存写盘
     */
    private synchronized void saveConfigInSandbox(HYRNAppBundleConfig config) {

        // A config without a module name or version cannot be placed in the version map, so it is
        // logged and nothing is stored or written.
        if (config == null || TextUtils.isEmpty(config.moduleName) || TextUtils.isEmpty(config.version)) {
            ReactLog.error(TAG, "{hyrn download} config name or version can not be null,config=\n%s", config == null ? "null" : config.toString());
            return;
        }
        // The busi key comes from BusiKeyHelper, so saving and lookup must use the same key
        // function to find the entry again.
        String busiKey = BusiKeyHelper.getKey(config);

        ReactLog.debug(TAG, "{hyrn download} saveConfigInSandbox: %s", config);

        // Missing inner maps are created and put back, so the first save for a new busi or module
        // builds the whole path.
        Map<String, Map<String, HYRNAppBundleConfig>> bundleConfigMap = SafeMaps.safeGetValue(mDownloadBundleMap, busiKey);
        if (bundleConfigMap == null) {
            bundleConfigMap = new HashMap<>();
        }

        Map<String, HYRNAppBundleConfig> versionDict = SafeMaps.safeGetValue(bundleConfigMap, config.moduleName);
        if (versionDict == null) {
            versionDict = new HashMap<>();
        }

        // Saving a version that already exists replaces its config, so a re-download of the same
        // version overwrites the earlier entry.
        SafeMaps.safePut(versionDict, config.version, config);
        SafeMaps.safePut(bundleConfigMap, config.moduleName, versionDict);
        SafeMaps.safePut(mDownloadBundleMap, busiKey, bundleConfigMap);
        ReactLog.info(TAG, "{hyrn download} add config: %s", config);

        // The whole map is serialised on every save; if the write fails, the entry still exists in
        // memory until the process ends.
        try {
            String sandboxConfigJson = new Gson().toJson(mDownloadBundleMap, new TypeToken<Map<String, Map<String, HYRNAppBundleConfig>>>() {
            }.getType());
            ReactConfigManager.writeConfig(sandboxConfigJson);
            ReactLog.info(TAG, "{hyrn download} save config in sandbox, config: %s", config.toString());
        } catch (Exception e) {
            ReactLog.error(TAG, "{hyrn download} write json to sandbox error\n%s", e);
        }
    }

    /**
     * A snapshot: the returned list is an unmodifiable copy, unaffected by later changes to the
     * map.
     */
    public synchronized List<HYRNAppBundleConfig> getAssetsBundleList() {
        Collection<HYRNAppBundleConfig> collection = SafeMaps.safeValues(mAssetsBundleMap);
        return Collections.unmodifiableList(new ArrayList<>(collection));
    }

    /**
     * Finds the best local match for the request and, when the matched files exist, copies its
     * baseBundle and filePath into the caller's config. Besides that change to the argument, it
     * returns the match, or null when there is none.
     */
    public synchronized HYRNAppBundleConfig findLocalConfigWith(HYRNAppBundleConfig config) {

        String busiKey = BusiKeyHelper.getKey(config);
        // Version matching depends on config.gray: exact for gray requests, range-based otherwise,
        // as bundleConfigWith implements.
        HYRNAppBundleConfig foundConfig = bundleConfigWith(busiKey, config.moduleName, config.version, config.gray);
        if (foundConfig == null) {
            return null;
        }

        // The caller's fields are only overwritten with paths that exist on disk, so a stale match
        // leaves them as they were.
        if (foundConfig.baseBundle != null && foundConfig.baseBundle.isJsBundleExists()) {
            config.baseBundle = foundConfig.baseBundle;
        }

        if (foundConfig.isJsBundleExists()) {
            config.filePath = foundConfig.filePath;
        }

        ReactLog.debug(TAG, "findLocalConfig busi=>%s", foundConfig);

        return foundConfig;
    }

    /**
     * Only the URL, md5 and module name are checked here; the version check happens later, in
     * downloadBundleWithConfig.
     */
    public boolean isConfigDownloadAvailable(HYRNAppBundleConfig config) {
        if (config == null || TextUtils.isEmpty(config.downloadUrl) || TextUtils.isEmpty(config.md5) || TextUtils.isEmpty(config.moduleName)) {
            ReactLog.info(TAG, "{hyrn download} can not trigger download,config=%s", config);
            return false;
        }
        return true;
    }

    /**
     * Locks the instance and then the queue. The value may be null, and getDownloadingUrl treats a
     * null value like a missing one.
     */
    public synchronized void setDownloading(DownloadKey key, DownloadValue downloadValue) {
        synchronized (mDownloadingQueue) {
            SafeMaps.safePut(mDownloadingQueue, key, downloadValue);
        }
    }

    /**
     * Called from both download callbacks so that a later request for the same key can start a new
     * download.
     */
    private synchronized void setDownloadDone(DownloadKey key) {
        synchronized (mDownloadingQueue) {
            SafeMaps.safeRemoveKey(mDownloadingQueue, key);
        }
    }

    /**
     * The key combines busi, module name and md5, so two different builds of one module can
     * download at the same time.
     */
    private synchronized boolean isDownloading(DownloadKey key) {
        synchronized (mDownloadingQueue) {
            return SafeMaps.safeContainsKey(mDownloadingQueue, key, false);
        }
    }

    /**
     * Returns an empty string when the key is absent, the stored value is null or its URL is
     * empty; the caller then falls back to the config's own URL.
     */
    public synchronized String getDownloadingUrl(DownloadKey key) {
        String downloadingUrl = "";
        synchronized (mDownloadingQueue) {
            if (!SafeMaps.safeContainsKey(mDownloadingQueue, key, false)) {
                return downloadingUrl;
            }

            DownloadValue value = SafeMaps.safeGetValue(mDownloadingQueue, key);
            if (value != null && !value.getDownloadUrl().isEmpty()) {
                downloadingUrl = value.getDownloadUrl();
            }
        }

        return downloadingUrl;
    }

    /**
     * 通过 busi/moduleName/version 筛选出 assets 和 sandbox 中符合条件的包
     */
    public synchronized HYRNAppBundleConfig bundleConfigWith(String busi, String moduleName, String version, boolean gray) {
        // Collects candidates whose bundle file exists from the assets map and the sandbox, then
        // returns the first after sorting with VersionComparator, or null when none qualify.
        if (TextUtils.isEmpty(busi)
                || TextUtils.isEmpty(moduleName)
                || TextUtils.isEmpty(version)) {
            ReactLog.info(TAG, "module[%s] or version[%s] can not be null", moduleName, version);
            return null;
        }

        List<HYRNAppBundleConfig> configs = new ArrayList<>();
        // Non-null only when busi is the default base or ext base name, so business lookups use
        // the sandbox alone.
        HYRNAppBundleConfig assetsConfig = appConfigWithModuleInBundle(busi, moduleName);

        /**
         * 1. 非 gray：通过 SemverHelper.isSatisfies 接口确定是否符合规则
         * 2. gray：版本号需与请求的版本完全一致
         */
        if (!gray && assetsConfig != null && assetsConfig.version != null && SemverHelper.isSatisfies(assetsConfig.version, version)) {
            if (assetsConfig.isJsBundleExists()) {
                SafeLists.safeAdd(configs, assetsConfig);
            }
        }
        // In gray mode, the assets copy is considered only when the general handler allows it, and
        // then only on an exact version string match.
        if (HYReact.getGeneralHandler().extUseAssetsWithGray() && gray) {
            if (assetsConfig != null && version != null && version.equals(assetsConfig.version)) {
                if (assetsConfig.isJsBundleExists()) {
                    SafeLists.safeAdd(configs, assetsConfig);
                }
            }
        }

        // Each sandbox version of the module is filtered separately; entries whose bundle file is
        // missing are skipped.
        Collection<HYRNAppBundleConfig> sandboxConfigs = appConfigWithModuleInSandbox(busi, moduleName);
        if (sandboxConfigs != null && !sandboxConfigs.isEmpty()) {
            Iterator<HYRNAppBundleConfig> it = sandboxConfigs.iterator();
            while (it.hasNext()) {
                HYRNAppBundleConfig config = it.next();
                if (config == null || !config.isJsBundleExists()) {
                    continue;
                }
                // A gray request needs the exact version string, so "1.3.0" does not match
                // "1.3.0-beta" or "1.3.x". Gray and non-gray sandbox entries both qualify when the
                // string matches.
                if (gray) {
                    if (config.version != null && config.version.equals(version)) {
                        SafeLists.safeAdd(configs, config);
                    }
                } else {
                    //其它版本
                    if (!config.gray && config.version != null && SemverHelper.isSatisfies(config.version, version)) {
                        SafeLists.safeAdd(configs, config);
                    }
                }
            }
        }

        // An empty result is logged and returned as null; callers must handle null rather than an
        // empty config.
        if (configs.isEmpty()) {
            ReactLog.info(TAG, "{hyrn load} can not find local bundle, busi=%s,module=%s,version=%s", busi, moduleName, version);
            return null;
        }
        // The sort puts the preferred config first, and that is the only one returned.
        Collections.sort(configs, new VersionComparator());
        HYRNAppBundleConfig config = SafeLists.safeGetAt(configs, 0);
        return config;
    }

    /**
     * 获取assets中的配置
     */
    private synchronized HYRNAppBundleConfig appConfigWithModuleInBundle(String busi, String moduleName) {
        // Only the base and ext base busi names read from assets; for them the module name is the
        // key into the module-only assets map.
        if (TextUtils.isEmpty(busi) || TextUtils.isEmpty(moduleName)) {
            return null;
        }
        //仅 base / ext base 业务从 assets 中查找
        if (HYReact.getDefaultBaseModuleName().equals(busi) ||
                HYReact.getDefaultExtBaseModuleName().equals(busi)) {
            // The busi name only gates the lookup; for example, busi "base" with module "foo"
            // returns the assets config for "foo".
            return SafeMaps.safeGetValue(mAssetsBundleMap, moduleName);
        }
        return null;
    }

    /**
     * 获取沙盒中的配置
     */
    private synchronized Collection<HYRNAppBundleConfig> appConfigWithModuleInSandbox(String busi, String moduleName) {
        // Returns a live view of one module's versions, or null when the busi or module is unknown
        // or has no versions.
        if (TextUtils.isEmpty(busi) || TextUtils.isEmpty(moduleName)) {
            return null;
        }

        Map<String, Map<String, HYRNAppBundleConfig>> bundleConfigMap = SafeMaps.safeGetValue(mDownloadBundleMap, busi);
        if (bundleConfigMap == null || bundleConfigMap.isEmpty()) {
            return null;
        }

        Map<String, HYRNAppBundleConfig> versionDict = SafeMaps.safeGetValue(bundleConfigMap, moduleName);
        if (versionDict != null && !versionDict.isEmpty()) {
            // The collection is backed by the version map, so callers that modify the map while
            // iterating this view would hit errors.
            return SafeMaps.safeValues(versionDict);
        }

        return null;
    }

    /**
     * 选出 assets 和 sandbox 下符合条件的包
     *
     * @param checkAssets
     * @param checkSandbox
     */
    public synchronized List<HYRNAppBundleConfig> storedAppConfigWithModule(String busi, String moduleName, boolean checkAssets, boolean checkSandbox) {
        // Unlike bundleConfigWith, this does not check versions or file existence; it returns
        // every stored config for the module, sorted by VersionComparator.
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }

        List<HYRNAppBundleConfig> list = new ArrayList<>();
        // Assets are only found for the base busi names, so a business busi with checkAssets set
        // adds nothing here.
        if (checkAssets) {
            HYRNAppBundleConfig config = appConfigWithModuleInBundle(busi, moduleName);
            if (config != null) {
                ReactLog.info(TAG, "{hyrn load} find bundle in assets: %s", config.toString());
                SafeLists.safeAdd(list, config);
            } else {
                ReactLog.info(TAG, "{hyrn load} can not find %s in assets", moduleName);
            }
        }

        // The sandbox part is a copy of the version map's values, so changes to the list leave the
        // sandbox map as it is.
        if (checkSandbox) {
            Collection<HYRNAppBundleConfig> collection = appConfigWithModuleInSandbox(busi, moduleName);
            if (collection != null) {
                ReactLog.info(TAG, "{hyrn load} find bundle in sandbox: %s", LogHelper.format(collection));
                SafeLists.safeAddAll(list, collection, false);
            } else {
                ReactLog.info(TAG, "{hyrn load} can not find busi=%s,module=%s in sandbox", busi, moduleName);
            }
        }

        // The list may be empty but is non-null whenever moduleName is non-empty.
        Collections.sort(list, new VersionComparator());

        return list;
    }

    //二级缓存表
    public synchronized Map<String, Map<String, Map<String, HYRNAppBundleConfig>>> getSandboxBundleMap() {
        // Returns the live nested map, so changes made by a caller bypass persistence until the
        // next saveConfigInSandbox call writes the whole map.
        return mDownloadBundleMap;
    }

    /**
     * An unknown busi yields an immutable empty map rather than null.
     */
    public synchronized Map<String, Map<String, HYRNAppBundleConfig>> getSandboxBundleMap(String busi) {
        Map<String, Map<String, HYRNAppBundleConfig>> bundleConfigMap = SafeMaps.safeGetValue(mDownloadBundleMap, busi);
        if (bundleConfigMap != null) {
            return bundleConfigMap;
        }
        return Collections.emptyMap();
    }

    /**
     * Returns an unmodifiable copy of the module's stored versions, empty when the busi or module
     * is absent.
     */
    public synchronized List<HYRNAppBundleConfig> getSandboxBundleList(String busi, String moduleName) {
        List<HYRNAppBundleConfig> list = new ArrayList<>();

        Map<String, Map<String, HYRNAppBundleConfig>> bundleConfigMap = getSandboxBundleMap(busi);
        if (bundleConfigMap == null) {
            return Collections.emptyList();
        }

        Map<String, HYRNAppBundleConfig> versionDict = SafeMaps.safeGetValue(bundleConfigMap, moduleName);
        if (versionDict == null) {
            return Collections.emptyList();
        }

        Collection<HYRNAppBundleConfig> collection = SafeMaps.safeValues(versionDict);
        if (collection != null) {
            SafeLists.safeAddAll(list, collection, false);
        }
        list = Collections.unmodifiableList(list);
        return list;
    }

    /**
     * These two getters are not synchronized; they read fields that are only set while init runs.
     */
    public HYRNAppBundleConfig getBaseBundleConfig() {
        return mBaseBundleConfig;
    }

    public HYRNAppBundleConfig getExtBaseBundleConfig() {
        return mExtBaseBundleConfig;
    }

    /**
     * The version string is null when the base config is missing from assets.
     */
    public String getBaseBundleVersion() {
        return mBaseBundleConfig != null ? mBaseBundleConfig.version : null;
    }

    public String getExtBaseBundleVersion() {
        return mExtBaseBundleConfig != null ? mExtBaseBundleConfig.version : null;
    }

    /**
     * 从传入的config中找到对应的base包信息
     */
    public HYRNAppBundleConfig.FullConfig getFullConfig(HYRNAppBundleConfig config) {
        // Resolves the base config that the given config points to. The FullConfig holds the found
        // base, or null, together with the given config as it was passed in.
        if (config == null) {
            return new HYRNAppBundleConfig.FullConfig(null, null);
        }

        HYRNAppBundleConfig baseConfig = null;
        // With no baseBundle there is no base lookup, so the result pairs a null base with the
        // config.
        if (config.baseBundle != null) {
            // An unnamed base is resolved by app kind: ext apps use the default ext base and the
            // rest the default base, with that name as both busi and module.
            if (TextUtils.isEmpty(config.baseBundle.moduleName)) {
                if (config.isExtApp()) {
                    baseConfig = bundleConfigWith(
                            HYReact.getDefaultExtBaseModuleName(),
                            HYReact.getDefaultExtBaseModuleName(),
                            config.baseBundle.version,
                            config.baseBundle.gray);
                } else {
                    baseConfig = bundleConfigWith(
                            HYReact.getDefaultBaseModuleName(),
                            HYReact.getDefaultBaseModuleName(),
                            config.baseBundle.version,
                            config.baseBundle.gray);
                }
            } else {
                // A named base uses its own module name as the busi key too, so only base busi
                // names can also match assets entries.
                baseConfig = bundleConfigWith(
                        config.baseBundle.moduleName,
                        config.baseBundle.moduleName,
                        config.baseBundle.version,
                        config.baseBundle.gray);
            }
        }

        return new HYRNAppBundleConfig.FullConfig(baseConfig, config);
    }

    /**
     * 找到需要的本地最新的版本信息及其对应的 base 包信息
     */
    public synchronized HYRNAppBundleConfig.FullConfig localConfigWith(HYRNAppBundleConfig config) {
        // First finds the best local match for the requested module, then resolves that match's
        // base. Both halves of the FullConfig may be null.
        String busiKey = BusiKeyHelper.getKey(config);
        // The request's gray flag decides whether a version must match exactly or only satisfy a
        // range.
        HYRNAppBundleConfig tmpConfig = bundleConfigWith(busiKey, config.moduleName, config.version, config.gray);

        HYRNAppBundleConfig baseConfig = null;
        // Without a local match, or when the match has no baseBundle, the base stays null even if
        // the request names one.
        if (tmpConfig != null && tmpConfig.baseBundle != null) {
            if (TextUtils.isEmpty(tmpConfig.baseBundle.moduleName)) {
                // Non-ext apps resolve the base from the matched config's baseBundle; ext apps use
                // the base from the request instead, and get no base if the request has none.
                if (!tmpConfig.isExtApp()) {
                    baseConfig = bundleConfigWith(
                            HYReact.getDefaultBaseModuleName(),
                            HYReact.getDefaultBaseModuleName(),
                            tmpConfig.baseBundle.version,
                            tmpConfig.baseBundle.gray);
                } else if (config.baseBundle != null) {
                    baseConfig = bundleConfigWith(
                            HYReact.getDefaultExtBaseModuleName(),
                            HYReact.getDefaultExtBaseModuleName(),
                            config.baseBundle.version,
                            config.baseBundle.gray);
                }
            } else {
                // Named bases follow the same split, looking up the named module under a busi key
                // of the same name.
                if (!tmpConfig.isExtApp()) {
                    baseConfig = bundleConfigWith(
                            tmpConfig.baseBundle.moduleName,
                            tmpConfig.baseBundle.moduleName,
                            tmpConfig.baseBundle.version,
                            tmpConfig.baseBundle.gray);
                } else if (config.baseBundle != null) {
                    baseConfig = bundleConfigWith(
                            config.baseBundle.moduleName,
                            config.baseBundle.moduleName,
                            config.baseBundle.version,
                            config.baseBundle.gray);
                }
            }
        }
        // The returned config is the stored match, not the request, so its filePath and version
        // are those found locally.
        return new HYRNAppBundleConfig.FullConfig(baseConfig, tmpConfig);
    }

    /**
     * Non-gray entry point; the priority upgrade for an in-flight download only happens in gray
     * mode.
     */
    public synchronized void downloadBundleWithConfig(HYRNAppBundleConfig rnBundleConfig) {
        downloadBundleWithConfig(rnBundleConfig, false);
    }

    /**
     * 等待下载的 bundle config 需满足以下条件：
     * 1. 含有 downloadUrl/md5/moduleName 三个字段
     * 2. 版本匹配
     * 3. 如果这个包有基础包，优先下载基础包 -> 递归下载
     * 4. 如果该包正在下载，gray 下更新下载队列的优先级
     * 5. 启动下载，下载完成后，根据结果 post notification
     */
    public synchronized void downloadBundleWithConfig(final HYRNAppBundleConfig config, boolean gray) {

        // Invalid configs return silently, with no event and no report.
        if (!isConfigDownloadAvailable(config)) {
            return;
        }

        //1. check engine version
        if (!ReactVersionHelper.isConfigVersionMatch(config)) {
            // A version mismatch posts a failed event with code 1 and reports a download with zero
            // cost and error code -1, without touching the queue.
            ReactLog.error(TAG, "{hyrn download} base or busi version not match, config: %s", config.toString());
            EventBus.getDefault().post(new BundleDownloadEvent(1, false, config));
            final IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(config));
            if (reportHandler != null) {
                // 上报下载失败事件
                reportHandler.report(new IReactStatisticsReport.DownloadReportEntry(
                        config.downloadUrl,
                        0,
                        config.moduleName,
                        0,
                        -1,
                        1,
                        "rn busi version not match"));
            }
            return;
        }

        //2. if have baseBundle download base first
        if (config.baseBundle != null && !config.baseBundle.isJsBundleExists()) {
            // The base bundle is requested first through the same path, recursively, so the same
            // checks and queue rules apply to it.
            downloadBundleWithConfig(config.baseBundle, gray);
        }

        //3. 如果本地已存在则不下载；正处于下载队列时，gray 下提升下载优先级
        if (config.isJsBundleExists()) {
            // An existing bundle file ends the request here without posting any event.
            ReactLog.info(TAG, "{hyrn download} isDownloading or exists,config=%s", config);
        } else {
            // The temp path is computed even when a download is already in flight, because a
            // priority upgrade needs it.
            final File tmpFile = new File(ReactCommon.getTempBundleDownloadFile(BusiKeyHelper.getKey(config), config.moduleName, config.md5));
            // The in-flight check uses busi, module and md5, so a repeated call for the same build
            // joins the existing download instead of starting another.
            if (!isDownloading(DownloadKey.create(BusiKeyHelper.getKey(config), config.moduleName, config.md5))) {
                final String path = ReactCommon.localBundlePathForModule(BusiKeyHelper.getKey(config), config.moduleName, config.md5);

                // If the bundle already sits at its final path, the config adopts it, is saved and
                // a success event is posted with equal start and end times.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    ReactLog.debug(TAG, "{hyrn download} bundle file exists,config=%s", config);
                    config.filePath = path;
                    saveConfigInSandbox(config);
                    EventBus.getDefault().post(new BundleDownloadEvent(true, config, System.currentTimeMillis(), System.currentTimeMillis()));
                } else {
                    /**
                     * 进入下载状态
                     */
                    setDownloading(DownloadKey.create(BusiKeyHelper.getKey(config), config.moduleName, config.md5), null);
                    /**
                     * 下载到临时文件，回调中：
                     *  1. 将下载好的包 copy 至 path，校验 md5
                     *  2. post 下载结果事件并上报
                     */
                    ReactLog.info(TAG, "{hyrn download} download rn bundle: %s", config.downloadUrl);
                    // Elapsed time uses the monotonic clock for the reported cost, while the event
                    // uses wall-clock timestamps.
                    final long startMillis = SystemClock.elapsedRealtime();
                    final long startTimestamp = System.currentTimeMillis();
                    final IReactStatisticsReport reportHandler = HYReactIsolation.getReportHandler(BusiKeyHelper.getKey(config));
                    // The listener below copies the temp file into place, checks it and saves the
                    // config. It then removes the queue entry before posting the result, and that
                    // cleanup also runs when the download fails.
                    BundleDownloadManagerWithRetry.downloadWithDiffTry(config, tmpFile, gray, new SimpleDownloadListener() {
                        @Override
                        public void onSuccess(File result) {
                            super.onSuccess(result);
                            ReactLog.info(TAG, "{hyrn download} download bundle success! url: %s", config.downloadUrl);
                            boolean isDownloadSuccess = true;
                            int errorCode = 0;
                            // The md5 check runs on the copy at the final path, not on the temp
                            // file, so a corrupted copy is also caught.
                            if (ReactIoUtils.copy(result.getAbsolutePath(), path)) {
                                ReactLog.info(TAG, "{hyrn download} copy file success, dst=%s", path);
                                //校验md5
                                File downloadFile = new File(path);
                                // Only a matching digest records filePath and persists the config;
                                // otherwise the sandbox map is left unchanged.
                                boolean isCheckMD5Success = HYRNBundleManager.checkDownloadBundleMd5(downloadFile, config.md5);
                                if (isCheckMD5Success) {
                                    ReactLog.info(TAG, "{hyrn download} check bundle md5 success, %s", path);
                                    config.filePath = path;
                                    saveConfigInSandbox(config);
                                    isDownloadSuccess = true;
                                    errorCode = 890;
                                } else {
                                    // A failed check deletes the copied file so a later
                                    // isJsBundleExists check does not accept a bad bundle.
                                    isDownloadSuccess = false;
                                    //删除 md5 校验失败的文件
                                    if (downloadFile.exists() && !downloadFile.delete()) {
                                        ReactLog.info(TAG, "{hyrn download} delete file that md5 check failed %s", path);
                                    }
                                    errorCode = 891;
                                }
                            } else {
                                isDownloadSuccess = false;
                                errorCode = 892;
                            }
                            // The temp file is removed whatever the outcome, so a retry always
                            // downloads again.
                            if (result.exists()) {
                                if (!result.delete()) {
                                    ReactLog.info(TAG, "{hyrn download} delete tmp file=%s", result.getAbsolutePath());
                                }
                            }
                            // The queue entry is cleared before events are posted, so an event
                            // handler that requests the same bundle again starts a new download.
                            setDownloadDone(DownloadKey.create(BusiKeyHelper.getKey(config), config.moduleName, config.md5));

                            long costTime = SystemClock.elapsedRealtime() - startMillis;
                            // Success reports use error code 0; copy and md5 failures post a
                            // failed event with code 2 and report codes 892 and 891.
                            if (isDownloadSuccess) {
                                EventBus.getDefault().post(new BundleDownloadEvent(true, config, startTimestamp, System.currentTimeMillis()));
                                if (reportHandler != null) {
                                    // 上报下载成功事件
                                    reportHandler.report(new IReactStatisticsReport.DownloadReportEntry(
                                            config.downloadUrl,
                                            1,
                                            config.moduleName,
                                            costTime,
                                            0,
                                            config.downloadType));
                                }
                            } else {
                                EventBus.getDefault().post(new BundleDownloadEvent(2, false, config));
                                if (reportHandler != null) {
                                    // 上报下载失败事件，拷贝 or 校验失败
                                    reportHandler.report(new IReactStatisticsReport.DownloadReportEntry(
                                            config.downloadUrl,
                                            0,
                                            config.moduleName,
                                            costTime,
                                            errorCode,
                                            config.downloadType));
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, File bundle, int retry, String msg) {
                            ReactLog.error(TAG, "{hyrn download} download bundle failure! status=%s,retry=%s, url: %s", code, retry, config.downloadUrl);

                            // A transport failure posts a failed event with code 1 and passes the
                            // downloader's code, retry count and message on to the report.
                            setDownloadDone(DownloadKey.create(BusiKeyHelper.getKey(config), config.moduleName, config.md5));
                            EventBus.getDefault().post(new BundleDownloadEvent(1, false, config));

                            long costTime = SystemClock.elapsedRealtime() - startMillis;
                            if (reportHandler != null) {
                                // 上报下载失败事件
                                reportHandler.report(new IReactStatisticsReport.DownloadReportEntry(
                                        config.downloadUrl,
                                        0,
                                        config.moduleName,
                                        costTime,
                                        code,
                                        1,
                                        msg));
                            }
                        }
                    });
                }
            } else {
                //如果正在下载，gray 下升级一次优先级
                if (gray) {
                    // The queue value was stored as null when the download started, so this
                    // usually returns empty and the config's own URL is used for the upgrade.
                    String downloadingUrl = getDownloadingUrl(DownloadKey.create(BusiKeyHelper.getKey(config), config.moduleName, config.md5));
                    if (!downloadingUrl.isEmpty()) {
                        ReactLog.info(TAG, "{hyrn download} upgrade diff download priority: %s", downloadingUrl);
                        BundleDownloadManagerWithRetry.upgradeTaskPriority(downloadingUrl, tmpFile);
                    } else {
                        ReactLog.info(TAG, "{hyrn download} upgrade download priority: %s", config.downloadUrl);
                        BundleDownloadManagerWithRetry.upgradeTaskPriority(config.downloadUrl, tmpFile);
                    }
                }
            }
        }
    }

    /**
     * 判断指定的 moduleName 是不是动态下发开关内的 module
     *
     * @param switches dynamic bundle 配置表中的开关列表
     * @param moduleName
     * @return boolean
     */
    private static boolean containsInDynamicConfig(List<String> switches, String moduleName) {
        // Null arguments count as not found, so no switch can match them.
        if (switches == null || moduleName == null) {
            return false;
        }

        // Everything up to and including the first hyphen is dropped: "app-home" is matched as
        // "home", while a name without a hyphen is matched whole.
        int startIndex = moduleName.indexOf("-");
        if (startIndex != -1) {
            moduleName = moduleName.substring(startIndex + 1);
        }

        return SafeLists.safeContains(switches, moduleName);
    }

    /**
     * 清理沙盒中与当前引擎不兼容的 bundle，并按清理策略处理剩余版本
     *
     * @param deEngineConfig 沙盒中的 bundle 配置表
     */
    private void filterSandboxConfig(Map<String, Map<String, Map<String, HYRNAppBundleConfig>>> deEngineConfig) {

        // Walks the given nested map and removes base configs whose version fails the engine
        // check, plus business configs whose base fails it, collecting their files for
        // postClearLegacySandbox.
        Collection<Map<String, Map<String, HYRNAppBundleConfig>>> moduleDictList = SafeMaps.safeValues(deEngineConfig);
        if (moduleDictList.isEmpty()) {
            return;
        }

        // A set is used because several business configs can share one base file; each path is
        // queued once.
        Set<String> filesToRemove = new HashSet<>();

        for (Map<String, Map<String, HYRNAppBundleConfig>> moduleDict : moduleDictList) {
            if (moduleDict == null || moduleDict.isEmpty()) {
                continue;
            }

            Collection<Map<String, HYRNAppBundleConfig>> versionDictList = SafeMaps.safeValues(moduleDict);
            if (versionDictList.isEmpty()) {
                continue;
            }

            for (Map<String, HYRNAppBundleConfig> versionDict : versionDictList) {
                if (versionDict == null || versionDict.isEmpty()) {
                    continue;
                }

                // Entries are removed through the iterator so the version map can be changed while
                // it is being walked.
                Iterator<Map.Entry<String, HYRNAppBundleConfig>> it = SafeSets.safeIteratorOf(SafeMaps.safeEntrySet(versionDict));
                while (it.hasNext()) {
                    Map.Entry<String, HYRNAppBundleConfig> entry = it.next();
                    if (entry == null) {
                        continue;
                    }

                    HYRNAppBundleConfig polyFillConfig = entry.getValue();
                    if (polyFillConfig == null) {
                        continue;
                    }

                    // A business config whose baseBundle is not a base module is not checked here
                    // and is kept.
                    if (polyFillConfig.isBaseModule()) {
                        // base引擎版本检测
                        if (!ReactVersionHelper.isEngineCompat(polyFillConfig.version)) {
                            Log.d("VIPER", "TODO => REMOVE " + polyFillConfig);
                            it.remove();
                            SafeSets.safeAddToSet(filesToRemove, polyFillConfig.filePath);
                        }
                    } else {
                        // An incompatible business config takes its base file with it, even if
                        // other configs still point to that base.
                        if (polyFillConfig.baseBundle != null && polyFillConfig.baseBundle.isBaseModule()) {
                            if (!ReactVersionHelper.isEngineCompat(polyFillConfig.baseBundle.version)) {
                                Log.d("VIPER", "TODO => REMOVE " + polyFillConfig);
                                it.remove();
                                SafeSets.safeAddToSet(filesToRemove, polyFillConfig.filePath);
                                SafeSets.safeAddToSet(filesToRemove, polyFillConfig.baseBundle.filePath);
                            }
                        }
                    }
                }
            }
        }

        // The collected paths are only deleted when the clean strategy is active, since
        // postClearLegacySandbox returns early otherwise.
        postClearLegacySandbox(filesToRemove, deEngineConfig);
    }

    /**
     * 沙盒清理策略
     */
    private void postClearLegacySandbox(final Set<String> filesToRemove,
                                        Map<String, Map<String, Map<String, HYRNAppBundleConfig>>> deEngineConfig) {

        // Keeps the newest checkSize() versions of each module and removes the rest from the given
        // map, then deletes the files on the post handler. Files already queued by the caller are
        // added to the same deletion.
        ISandboxCleanStrategyHandler strategyHandler = HYReact.getSandboxCleanStrategyHandler();

        // A missing or inactive strategy skips all deletion, including the engine-incompatible
        // files handed in.
        if (strategyHandler == null || !strategyHandler.isNeedClean()) {
            return;
        }

        Collection<Map<String, Map<String, HYRNAppBundleConfig>>> moduleDictList = SafeMaps.safeValues(deEngineConfig);
        if (moduleDictList.isEmpty()) {
            return;
        }

        // The caller's set is copied, so adding paths here does not change it.
        final Set<String> filesToRemove_tmp = new HashSet<>(filesToRemove);
        final Set<String> filesToSave = new HashSet<>();

        for (Map<String, Map<String, HYRNAppBundleConfig>> moduleDict : moduleDictList) {
            if (moduleDict == null || moduleDict.isEmpty()) {
                continue;
            }

            Collection<Map<String, HYRNAppBundleConfig>> versionDictList = SafeMaps.safeValues(moduleDict);
            if (versionDictList.isEmpty()) {
                continue;
            }
            for (Map<String, HYRNAppBundleConfig> versionDict : versionDictList) {
                if (versionDict == null || versionDict.isEmpty()) {
                    continue;
                }
                // 获取版本列表
                Set<String> polyFillConfigVersions = SafeMaps.safeKeySet(versionDict);

                List<String> versions = new ArrayList<>(polyFillConfigVersions);

                // Ordered as in filterLatestJsBundle, so the first checkSize() indexes are the
                // versions to keep.
                Collections.sort(versions, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return SemverHelper.isGreaterOrEqual(rhs, lhs);
                    }
                });
                Log.d("VIPER", "TODO => SORT " + versions);

                // Nothing is pruned when checkSize() is zero or negative, or when the module has
                // no more versions than it allows.
                if (versions.isEmpty() ||
                        strategyHandler.checkSize() <= 0 ||
                        strategyHandler.checkSize() >= versions.size()) {
                    // 版本列表为空，或者version个数不大于策略的保留数量，不处理
                    continue;
                }

                // Each entry is compared against the sorted list: a hit below keepCount saves its
                // file, and a hit at or above it removes the entry.
                Iterator<Map.Entry<String, HYRNAppBundleConfig>> it = SafeSets.safeIteratorOf(SafeMaps.safeEntrySet(versionDict));

                while (it.hasNext()) {
                    Map.Entry<String, HYRNAppBundleConfig> configEntry = it.next();
                    if (configEntry == null) {
                        continue;
                    }
                    int length = versions.size();

                    // For example, with versions [3.0, 2.0, 1.0] and checkSize() 2, the first loop
                    // covers indexes 0 and 1 and saves the files of 3.0 and 2.0; the second starts
                    // at index 2, so entry 1.0 is removed and its file queued.
                    int keepCount = strategyHandler.checkSize();
                    int index = 0;
                    while (index < keepCount) {
                        String version = SafeLists.safeGet(versions, index, "");
                        if (version == null) {
                            index++;
                            continue;
                        }
                        if (version.equals(configEntry.getKey())) {
                            HYRNAppBundleConfig tmp = configEntry.getValue();
                            if (tmp != null) {
                                SafeSets.safeAddToSet(filesToSave, tmp.filePath);
                            }
                            //如果是预留的版本，不清理
                        }
                        index++;
                    }

                    // index already equals keepCount here, so this loop checks only the versions
                    // beyond the kept range.
                    while (index < length) {
                        String version = SafeLists.safeGet(versions, index, "");
                        if (version == null) {
                            index++;
                            continue;
                        }
                        if (version.equals(configEntry.getKey())) {
                            // 数据结构中清除数据，
                            it.remove();
                            HYRNAppBundleConfig tmp = configEntry.getValue();
                            if (tmp != null) {
                                SafeSets.safeAddToSet(filesToRemove_tmp, tmp.filePath);
                            }
                        }
                        index++;
                    }
                }
            }
        }

        // 异步执行清理
        ThreadCenter.postHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the handler, after this method has returned and the map has
                // already been changed.
                for (String filePath : filesToRemove_tmp) {
                    if (filePath == null) {
                        continue;
                    }
                    // A path in the save set wins over the delete set, so a file shared by a kept
                    // and a removed version is not deleted.
                    if (SafeSets.safeContainsInSet(filesToSave, filePath, false)) {
                        continue;
                    }

                    // Paths inside the APK assets are skipped, since they cannot be deleted from
                    // the file system.
                    if (filePath.startsWith("assets://")) {
                        continue;
                    }

                    Log.d("VIPER", "TODO => DELETE " + filePath);
                    FileUtil.delete(filePath);
                }
            }
        });
    }

    private synchronized void cleanUnusedTypeResource() {
        String unusedSpName;
        // Picks the preferences file of the bundle type not in use: HBC mode clears the non-HBC
        // store and the other way round.
        if (HYReact.useHBCType()) {
            unusedSpName = "sp_rn_config_07250_v3";
        } else {
            unusedSpName = "sp_rn_config_hbc_07250_v3";
        }
        // MODE_PRIVATE keeps the preferences file private to the app.
        SharedPreferences unusedSharedPreferences = HYReact.getApplication().getSharedPreferences(unusedSpName, Context.MODE_PRIVATE);
        if (unusedSharedPreferences == null) {
            ReactLog.info(TAG, "{hyrn init} cleanUnusedTypeResource, not have unused SharedPreferences: ", unusedSpName);
            return;
        }
        String key = "rn_download_config_07250_v1";
        // Without a stored value, or when parsing fails, the dictionary stays empty and the method
        // returns early.
        String unusedConfigJson = unusedSharedPreferences.getString(key, null);
        Map<String, Map<String, Map<String, HYRNAppBundleConfig>>> unusedConfigDict = Collections.emptyMap();
        if (unusedConfigJson != null) {
            try {
                Type type = new TypeToken<Map<String, Map<String, Map<String, HYRNAppBundleConfig>>>>() {
                }.getType();
                unusedConfigDict = new Gson().fromJson(unusedConfigJson, type);
            } catch (Exception e) {
                ReactLog.error(TAG, "{hyrn init} cleanUnusedTypeResource, parse sandbox json error\n%s", e);
            }
        }
        // Returning here also skips deleteUnusedConfig, so the other type's config is left in
        // place.
        if (unusedConfigDict.isEmpty()) {
            ReactLog.info(TAG, "{hyrn init} cleanUnusedTypeResource, not have unused resource: ", unusedSpName);
            return;
        }
        List<HYRNAppBundleConfig> deleteConfigs = new ArrayList<>();

        // The busi keys are copied first; the method only reads the maps, and it deletes files but
        // does not remove entries.
        Set<String> keys = new HashSet<>(SafeMaps.safeKeySet(unusedConfigDict));
        Iterator<String> busi = keys.iterator();
        while (busi.hasNext()) {
            String busiKey = busi.next();
            if (busiKey == null) {
                continue;
            }

            Map<String, Map<String, HYRNAppBundleConfig>> bundleConfigMap = SafeMaps.safeGetValue(unusedConfigDict, busiKey);
            if (bundleConfigMap == null) {
                continue;
            }

            keys = SafeMaps.safeKeySet(bundleConfigMap);

            Iterator<String> bundleKey = keys.iterator();
            while (bundleKey.hasNext()) {
                String moduleName = bundleKey.next();
                if (moduleName == null) {
                    continue;
                }

                Map<String, HYRNAppBundleConfig> versionDict = SafeMaps.safeGetValue(bundleConfigMap, moduleName);
                if (versionDict == null) {
                    continue;
                }

                ReactLog.info(TAG, "{hyrn init} cleanUnusedTypeResource, delete unused resource: %s", versionDict);
                // Every stored version of every module is deleted from disk, with no version or
                // assets-path check.
                for (HYRNAppBundleConfig config : versionDict.values()) {
                    if (config == null) {
                        continue;
                    }

                    String filePath = config.filePath;
                    if (filePath != null) {
                        FileUtil.delete(filePath);
                    }
                }
            }
        }

        // The other type's config is removed only after all of its files have been deleted.
        ReactConfigManager.deleteUnusedConfig();
    }

    /**
     * Holds the single instance; JVM class initialisation creates it on the first getInstance
     * call.
     */
    public static class Holder {
        static final HYRNBundleManager INSTANCE = new HYRNBundleManager();
    }
}
