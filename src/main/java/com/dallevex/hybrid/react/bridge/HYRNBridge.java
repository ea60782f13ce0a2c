/*
 * Wraps one React instance manager that a base bundle and the business bundles loaded on top of it
 * share, and keeps per-module load state in a map keyed by module name. A bridge built from a
 * downloading config starts not ready. tryLoad then resolves a complete local base-plus-business
 * config, inflates the bridge with it through HYRNBridgeManager and clears that flag.
 * isMatchInjection decides whether a new module may use this bridge, and isMatchWithReuse decides
 * whether an already loaded one may. loadScript injects router params and then a business script
 * into the manager, and recycle notifies a listener before destroying the manager after a
 * configured delay.
 */
package com.dallevex.hybrid.react.bridge;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerFork;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.IReactGeneralHandler;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;
import com.dallevex.hybrid.react.event.LoadBusiFinishNotification;
import com.dallevex.hybrid.react.exception.ReactExceptionHelper;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.pkg.HYRNBundleManager;
import com.dallevex.hybrid.react.utils.ReactMapManager;
import com.dallevex.hybrid.react.utils.SemverHelper;
import com.dallevex.hybrid.react.utils.ThreadCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.safe.SafeLists;
import app.safe.SafeMaps;
import app.safe.SafeSets;
import de.greenrobot.event.EventBus;

/**
 * 桥,加载同一个基础包版本的父子包的bundle时将会使用的同一份
 **/
public final class HYRNBridge {

    private static final String TAG = "HYRNBridge";

    /**
     * Set only by markDev and read only by isDev.
     */
    private boolean isDevBridge = false;
    public Bundle mRouterParams;
    /**
     * While this is null, putExtra and putExtExtra keep extras on the module's load config,
     * onReady does nothing, and recycle skips destruction.
     */
    public ReactInstanceManager manager;//实例管理服务
    /**
     * isMatchWithReuse refuses while this is false. loadScript combines it with mSupportReuse to
     * decide whether a script may be loaded at all.
     */
    public boolean isLoadBase = false;//是否已加载基础包
    /**
     * Its version must satisfy the base version a requested bundle asks for, in both match checks.
     */
    public HYRNAppBundleConfig mBaseConfig = null;//基础包
    /**
     * Compared with maxInUsingBusiWithSingleBridge. Once it reaches that limit, neither match
     * check accepts another module.
     */
    public int mRefCount = 0;//使用次数计数
    public int type = 0;
    public Uri debugUri = null;
    public String busiKey = null;
    /**
     * Created with its start time in the default constructor, which every other constructor chains
     * to. getBridgeInfo reads its base version and preload flags.
     */
    public IReactStatisticsReport.ReactBaseLoadEntry mBaseLoadEntry;
    /**
     * Called first in recycle, before the delayed destroy is posted.
     */
    private OnBridgeRecycledListener mOnBridgeRecycledListener = null;// 监听器
    /**
     * True from the downloading-config constructors until tryLoad inflates the bridge. While it is
     * true, both match checks refuse and extras are parked on the module's load config.
     */
    private boolean isNotReady = false;//是否未准备好
    public boolean mIsApplicationScriptHasFailure = false;
    /**
     * Either match check refuses once this is set.
     */
    public boolean mHasOccurException = false;//是否发生过异常
    /**
     * Keyed by module name. getBusiLoadingCount counts every entry, including one registered for a
     * download that has not loaded yet.
     */
    private Map<String, HYRNBusinessLoadConfig> mBusiLoadConfigMap = new HashMap<>();//业务bundle包容器
    /**
     * The downloading-config constructor sets this to false. In loadScript, false combined with an
     * unloaded base sends the call to the branch that loads no script.
     */
    public boolean mSupportReuse = false;//是否可复用
    public boolean mHasDestroyed = false;// true-表示当前HYRNBridge已经销毁
    public long pageCacheTime = 0;
    public long pageCacheRef = 0;

    public HYRNBridge() {
        mBaseLoadEntry = new IReactStatisticsReport.ReactBaseLoadEntry();
        // Every other constructor chains here, so base-load timing starts when the object is
        // created.
        mBaseLoadEntry.timeStart = System.currentTimeMillis();
    }

    //检查js线程是否退出
    private boolean checkJsThreadExit(ReactInstanceManager manager) {
        // Returns true only when every link from the manager down to the JS queue thread is
        // non-null. Callers treat true as a usable JS thread and false as one that is gone. Each
        // step calls the getters again from the manager.
        return manager != null
                && manager.getCurrentReactContext() != null
                && manager.getCurrentReactContext().getCatalystInstance() != null
                && manager.getCurrentReactContext().getCatalystInstance().getReactQueueConfiguration() != null
                && manager.getCurrentReactContext().getCatalystInstance().getReactQueueConfiguration().getJSQueueThread() != null;
    }

    //过滤不可序列化参数
    public static Map<String, Object> filterUnserializableParams(Map<String, Object> params) {
        Gson gson = new Gson();
        // Each entry whose value makes Gson throw during serialization is removed through the
        // iterator. The caller's map is therefore changed in place, and that same instance is
        // returned. loadScript relies on this before turning router params into JSON.
        Iterator<Map.Entry<String, Object>> it = SafeSets.safeIteratorOf(SafeMaps.safeEntrySet(params));
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            try {
                gson.toJson(entry.getValue());
            } catch (Exception e) {
                it.remove();
            }
        }
        return params;
    }

    private String getBridgeInfo() {
        // An empty name selects the first module config the map yields, so with several modules
        // loaded the info describes only one of them.
        HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(null);
        HYRNAppBundleConfig appConfig = businessLoadConfig == null ? null : businessLoadConfig.mBusiConfig;
        IReactStatisticsReport.ReactReportEntry reportEntry = businessLoadConfig == null ? null : businessLoadConfig.mReactReportEntry;
        // bundleLoadType prints empty when no module config exists, but prints 0 when a config
        // exists without a report entry.
        return "HYRNBridge{" +
                "bridgePointer:" + hashCode() +
                ", moduleName=" + (appConfig == null ? "" : appConfig.moduleName) +
                ", busiVersion=" + (appConfig == null ? "" : appConfig.version) +
                ", baseVersion=" + (mBaseLoadEntry == null ? "" : mBaseLoadEntry.baseBundleVersion) +
                ", basePreload=" + (mBaseLoadEntry == null ? "" : mBaseLoadEntry.baseBundlePreload) +
                ", busiPreload=" + (reportEntry == null ? "" : reportEntry.busiBundlePreload) +
                ", bundleLoadType=" + (businessLoadConfig == null ? "" : (reportEntry == null ? 0 : reportEntry.bundleLoadType)) +
                '}';
    }

    public static String getBridgeInfo(HYRNBridge bridge) {
        // Null-tolerant form for logging: a null bridge gives an empty string.
        return bridge == null ? "" : bridge.getBridgeInfo();
    }

    /**
     * 依指定包配置创建桥,模块bundle加载时一定不会使用本创建方式
     */
    public HYRNBridge(HYRNAppBundleConfig downloadingConfig) {
        this();
        // A bridge created for a download cannot be matched or reused until tryLoad finds the
        // downloaded files and inflates it.
        this.isNotReady = true;
        this.mSupportReuse = false;
        // 此时未指定已经下载好的bundle包配置,保存下载时的配置在 config 中
        HYRNBusinessLoadConfig config = new HYRNBusinessLoadConfig(downloadingConfig, this);
        config.mDownloadingConfig = downloadingConfig;
        // Registers the pending config under its module name, so tryLoad, getWaitingConfig and the
        // extras methods can find it.
        setBusiLoadConfigMap(downloadingConfig.moduleName, config);
    }

    /**
     * 依指定包配置创建桥,模块bundle加载
     */
    public HYRNBridge(HYRNAppBundleConfig downloadingConfig, boolean isPublishPlatform) {
        this(downloadingConfig);

        HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(downloadingConfig.moduleName);
        if (null != businessLoadConfig) {
            // tryLoad reads this flag through isPublishPlatform(). When set, it scans stored
            // versions of the module instead of resolving the single downloading config.
            businessLoadConfig.isPublishPlatform = isPublishPlatform;
        }
    }

    public Map<String, HYRNBusinessLoadConfig> getBusiLoadConfigMap() {
        // Returns the live map rather than a copy, so changes made by a caller alter this bridge's
        // state.
        return mBusiLoadConfigMap;
    }

    public List<String> getBusiLoadModuleNameList() {
        // Empty or null names are left out, so this list can be shorter than getBusiLoadingCount.
        List<String> keyLis = new ArrayList<>();
        Set<String> keySet = SafeMaps.safeKeySet(mBusiLoadConfigMap);
        for (String key : keySet) {
            if (!TextUtils.isEmpty(key)) {
                SafeLists.safeAdd(keyLis, key);
            }
        }
        return keyLis;
    }

    public int getBusiLoadingCount() {
        return mBusiLoadConfigMap.size();
    }

    public void setBusiLoadConfigMap(String moduleName, HYRNBusinessLoadConfig config) {
        SafeMaps.safePut(mBusiLoadConfigMap, moduleName, config);
    }

    public HYRNBusinessLoadConfig getBusinessLoadConfig(String moduleName) {
        HYRNBusinessLoadConfig businessLoadConfig = null;
        // An empty or null name asks for the first entry. If the first key the set yields is
        // empty, null is returned even when other entries exist.
        if (!TextUtils.isEmpty(moduleName)) {
            // 获取特定的HYRNBusinessLoadConfig实例
            businessLoadConfig = SafeMaps.safeGetValue(mBusiLoadConfigMap, moduleName);
        } else {
            // 获取Set列表中第一个HYRNBusinessLoadConfig实例
            Set<String> keys = SafeMaps.safeKeySet(mBusiLoadConfigMap);
            if (keys.size() > 0) {
                Iterator<String> iterator = keys.iterator();
                String key = iterator.hasNext() ? iterator.next() : null;
                if (!TextUtils.isEmpty(key)) {
                    businessLoadConfig = SafeMaps.safeGetValue(mBusiLoadConfigMap, key);
                }
            }
        }

        return businessLoadConfig;
    }

    //是否已成功匹配/bundle包
    public boolean isMatchInjection(HYRNAppBundleConfig appConfig) {
        // Every guard must pass. The final test accepts only a module with no entry in the map, so
        // a module already registered on this bridge is refused.
        String moduleName = appConfig.moduleName;
        if (!checkJsThreadExit(manager)) {
            return false;//jsThread已退出
        }
        if (hasOccurException()) {
            return false;//发生过异常
        }
        if (isNotReady) {//未准备好
            return false;
        }
        // Compares this bridge's loaded base version with the base version the requested bundle
        // needs, so mBaseConfig must already be set.
        if (!SemverHelper.isSatisfies(mBaseConfig.version, appConfig.baseBundle.version)) {
            return false;//基础包版本不兼容
        }
        if (mRefCount >= HYReact.getReuseBridgeHandler().maxInUsingBusiWithSingleBridge()) {
            return false;//使用计数大于配置
        }
        // Caps how many modules one bridge carries. With a limit of 3 and three entries already in
        // the map, a fourth module is refused even if none is in use.
        if (getBusiLoadingCount() >= HYReact.getReuseBridgeHandler().maxLoadBusiWithSingleBridge()) {
            return false;//正在加载的配置大于最大允许的配置
        }

        HYRNBusinessLoadConfig businessLoadConfig = SafeMaps.safeGetValue(mBusiLoadConfigMap, moduleName);
        if (businessLoadConfig == null) {
            return true;//一个新的业务bundle,可以使用
        } else {
            //有这个业务Bundle包直接返回false
            return false;
        }
    }

    //能否复用指定的bundle包
    public boolean isMatchWithReuse(HYRNAppBundleConfig appConfig) {
        // Decides whether an already loaded module can be handed out again. Unlike
        // isMatchInjection, it requires the base to be loaded and the module entry to exist, and
        // it skips the JS-thread and module-count checks.
        String moduleName = appConfig.moduleName;
        if (hasOccurException()) {
            return false;
        }
        if (isNotReady) {
            return false;
        }
        if (!isLoadBase) {
            return false;
        }
        // An unknown module passes here, because isInvalid returns false for it. It is refused
        // further down when its entry is not found.
        if (isInvalid(moduleName)) {
            return false;
        }
        if (mRefCount >= HYReact.getReuseBridgeHandler().maxInUsingBusiWithSingleBridge()) {
            return false;
        }

        HYRNBusinessLoadConfig businessLoadConfig = SafeMaps.safeGetValue(mBusiLoadConfigMap, moduleName);
        if (businessLoadConfig == null) {
            return false;//未发现业务bundle包
        } else if (businessLoadConfig.mIsUsing) {
            return false;//业务bundle包正在使用
        } else if (SemverHelper.isSatisfies(mBaseConfig.version, appConfig.baseBundle.version)
                && SemverHelper.isSatisfies(businessLoadConfig.mBusiConfig.version, appConfig.version)) {
            // Reached only when both the base version and the loaded business version satisfy the
            // request. isLoadBusiFinish is set by the JS-thread task that loadScript queues after
            // issuing the load.
            if (!businessLoadConfig.isLoadBusiFinish) {
                return false;//业务bundle包加载未完成
            } else {
                return true;//可复用
            }
        } else {
            return false;//版本不兼容
        }
    }

    //判断是否发生过异常
    public boolean hasOccurException() {
        return mHasOccurException;
    }

    //是否未准备好
    public boolean isNotReady() {
        return isNotReady;
    }

    //是否可复用
    public boolean isSupportReuse() {
        return mSupportReuse;
    }

    //标记版本不匹配
    public void markVersionNoMatch(String moduleName) {
        HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
        if (businessLoadConfig != null) {
            businessLoadConfig.markVersionNOMatch();
        }
    }

    //是否版本不匹配
    public boolean isVersionNoMatch(String moduleName) {
        HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
        if (businessLoadConfig != null) {
            return businessLoadConfig.isVersionNoMatch();
        }
        // An unknown module counts as not matching here, whereas isInvalid treats an unknown
        // module as valid.
        return true;
    }

    //标记无效
    public void markInvalid(String moduleName) {
        HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
        if (businessLoadConfig != null) {
            businessLoadConfig.markInvalid();
        } else {
            ReactLog.error(TAG, "markInvalid failed, businessLoadConfig is null, moduleName:%s", moduleName);
        }
    }

    //是否无效
    public boolean isInvalid(String moduleName) {
        HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
        if (businessLoadConfig != null) {
            return businessLoadConfig.isInvalid();
        } else {
            ReactLog.error(TAG, "isInvalid failed, businessLoadConfig is null, moduleName:%s", moduleName);
        }
        return false;
    }

    //添加附加信息
    public void putExtra(String moduleName, Map<String, Object> extra) {
        // Before the bridge is ready, or while it has no manager, extras are held on the module's
        // load config, and an unknown module's extras are dropped. Otherwise they go to
        // ReactMapManager, keyed by module and manager.
        if (isNotReady || manager == null) {
            HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
            if (businessLoadConfig != null) {
                businessLoadConfig.setExtras(extra);
            }
        } else {
            ReactMapManager.get().putExtra(moduleName, manager, extra);
        }
    }

    //添加扩展信息
    public void putExtExtra(String moduleName, Map<String, Object> extra) {
        // Same routing as putExtra. The ext extras stored on the load config are what tryLoad
        // passes on when it inflates the bridge.
        if (isNotReady || manager == null) {
            HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
            if (businessLoadConfig != null) {
                businessLoadConfig.setExtExtras(extra);
            }
        } else {
            ReactMapManager.get().putExtExtra(moduleName, manager, extra);
        }
    }

    //加载bundle包
    public void loadScript(final HYRNAppBundleConfig config, final OnScriptLoadListener onScriptLoadListener) {
        // Validation failures call onFailed synchronously and return. For a real load, onSuccess
        // comes later from loadCallback once the loader reports completion.
        ReactLog.info(TAG, "{hyrn load} startLoad bridgePointer:%s bridge:busi-module: %s md5:%s version:%s force:%s", hashCode(), config.moduleName, config.md5, config.version, config.force);
        //包名检查
        String moduleName = config.moduleName;
        if (TextUtils.isEmpty(moduleName)) {
            ReactLog.error(TAG, "{hyrn load} script load failed because moduleName is empty, config: %s", config);
            if (onScriptLoadListener != null) {
                onScriptLoadListener.onFailed();
            }
            return;
        }
        //bundle包检查
        final HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
        if (businessLoadConfig == null) {
            ReactLog.error(TAG, "{hyrn load} script load failed because businessLoadConfig is empty, config: %s", config);
            if (onScriptLoadListener != null) {
                onScriptLoadListener.onFailed();
            }
            return;
        } else if (TextUtils.isEmpty(config.filePath)) {
            ReactLog.error(TAG, "{hyrn load} script load failed cause filePath is empty, config: %s", config);
            if (onScriptLoadListener != null) {
                onScriptLoadListener.onFailed();
            }
            return;
        } else if (config.isBaseBundle()) {
            ReactLog.error(TAG, "{hyrn load} script load failed cause config is base, config: %s", config);
            if (onScriptLoadListener != null) {
                onScriptLoadListener.onFailed();
            }
            return;
        } else if (!mSupportReuse && !isLoadBase || businessLoadConfig.isLoadBusi) {
            // When no business config is recorded yet, the config is only stored and success is
            // reported, without loading any script.
            if (businessLoadConfig.mBusiConfig == null) {
                businessLoadConfig.mBusiConfig = config;
                ReactLog.error(TAG, "{hyrn load} script load failed cause bridge busi is null, config: %s", config);
                if (onScriptLoadListener != null) {
                    onScriptLoadListener.onSuccess();
                }
            } else {
                ReactLog.error(TAG, "{hyrn load} script load failed cause isLoadBase=%b,isLoadBusi=%b,config:%s", isLoadBase, businessLoadConfig.isLoadBusi, config);
                if (onScriptLoadListener != null) {
                    onScriptLoadListener.onFailed();
                }
            }
            return;
        }

        if (!config.isJsBundleExists()) {
            ReactLog.error(TAG, "{hyrn load} script load failed cause not exists %s", config);
            if (onScriptLoadListener != null) {
                onScriptLoadListener.onFailed();
            }
            return;
        }

        // Runs when the loader reports the script loaded. It drops the exception tracker added for
        // sandbox files, then reports success.
        Runnable loadCallback = new Runnable() {
            @Override
            public void run() {
                if (null != config && null != config.filePath) {
                    ReactExceptionHelper.removeTrackerAsync(HYRNBridge.this.toString(), config.filePath);
                }

                if (onScriptLoadListener != null) {
                    onScriptLoadListener.onSuccess();
                }
            }
        };

        try {
            // The start timestamp is taken on the JS thread. If that thread is unreachable, the
            // load still goes ahead without the timestamp.
            if (checkJsThreadExit(manager)) {
                manager.getCurrentReactContext().getCatalystInstance().getReactQueueConfiguration().getJSQueueThread().runOnQueue(new Runnable() {
                    @Override
                    public void run() {
                        businessLoadConfig.mReactReportEntry.busiBundleLoad = System.currentTimeMillis();
                        ReactLog.info(TAG, "{hyrn load} load busi module bridgePointer:%s busiConfig:busi-module: %s md5:%s version:%s force:%s",
                                HYRNBridge.this.hashCode(), config.moduleName, config.md5, config.version, config.force);
                    }
                });
            } else {
                ReactLog.info(TAG, "{hyrn load} checkJsThreadExit failed , moduleName:%s", config.moduleName);
            }

            // load Router Params
            IReactGeneralHandler generalHandler = HYReact.getGeneralHandler();
            // Router params are injected only when the general handler enables it and a Bundle was
            // supplied. The injection is issued ahead of the business script load.
            if (generalHandler != null
                    && generalHandler.enableInjectRouterParams()
                    && mRouterParams != null) {
                try {
                    WritableMap writableMapFromBundle = Arguments.fromBundle(mRouterParams);
                    HashMap<String, Object> originMap = writableMapFromBundle.toHashMap();
                    // Values Gson cannot serialize are dropped first, so one bad entry does not
                    // throw away the whole injection.
                    Map<String, Object> clearedMap = filterUnserializableParams(originMap);
                    Map<String, Object> routerParamsMap = new HashMap<>();
                    // Wrapped under a routerParams key, so the JS global receives a string holding
                    // an object with that single key.
                    SafeMaps.safePut(routerParamsMap, "routerParams", clearedMap);
                    String routerParamsJson = new Gson().toJson(routerParamsMap);
                    // An empty result returns from loadScript itself. The business script is then
                    // not loaded, and neither listener method is called.
                    if (TextUtils.isEmpty(routerParamsJson)) {
                        return;
                    }
                    // 转义后再放入JS单引号字符串字面量中
                    String escapedJson = routerParamsJson.replace("\\", "\\\\").replace("'", "\\'");
                    String formatString = String.format("var __HuyaInitialProperties__; try { __HuyaInitialProperties__ = '%s'; } catch (e) { console.error(JSON.stringify(err)); }\n", escapedJson);
                    ReactLog.info(TAG, "{hyrn load} loadScript routerParams:%s, bridgePointer:%s", formatString, hashCode());
                    Runnable routerParamsCallback = new Runnable() {
                        @Override
                        public void run() {
                            ReactLog.info(TAG, "{hyrn load} loadScript routerParams success");
                        }
                    };
                    // Uses an empty source URL. A failure anywhere in this block is only logged,
                    // and the business script still loads.
                    ReactInstanceManagerFork.loadScriptFromString(manager, formatString, "", routerParamsCallback);
                } catch (Exception e) {
                    ReactLog.error(TAG, "{hyrn load} loadScript routerParams failed:%s", e);
                }
            }

            // Asset bundles are read through the application's AssetManager and get no exception
            // tracker. Sandbox files are tracked under this bridge's toString key, which
            // loadCallback and recycle clear later.
            if (config.isFromAssets()) {
                ReactLog.info(TAG, "{hyrn load} load script from assets: %s", config.filePath);
                ReactInstanceManagerFork.loadScriptFromAssets(manager, HYReact.getApplication().getAssets(), config.filePath, loadCallback);
            } else {
                if (config.filePath != null) {
                    ReactExceptionHelper.addTrackerAsync(toString(), config.filePath);
                }
                ReactLog.info(TAG, "{hyrn load} load script from sandbox: %s", config.filePath);
                ReactInstanceManagerFork.loadScriptFromFile(manager, config.filePath, config.filePath, loadCallback);
            }

            // Queued only after both load calls were issued. This task sets isLoadBusiFinish,
            // which isMatchWithReuse requires, and posts LoadBusiFinishNotification. If the JS
            // thread is unreachable, this method leaves the flag false.
            if (checkJsThreadExit(manager)) {
                manager.getCurrentReactContext().getCatalystInstance().getReactQueueConfiguration().getJSQueueThread().runOnQueue(new Runnable() {
                    @Override
                    public void run() {
                        businessLoadConfig.isLoadBusiFinish = true;
                        //发出通知
                        EventBus.getDefault().post(new LoadBusiFinishNotification(HYRNBridge.this, config.moduleName));
                        businessLoadConfig.mReactReportEntry.busiBundleLoadEnd = System.currentTimeMillis();
                        ReactLog.info(TAG, "{hyrn load} load busi module complete bridgePointer:%s busiConfig:busi-module: %s md5:%s version:%s force:%s",
                                HYRNBridge.this.hashCode(), config.moduleName, config.md5, config.version, config.force);
                    }
                });
            }

            // Set synchronously right after the loads are issued, not in a callback. A repeat call
            // for the same module therefore takes the isLoadBusi branch even while the first load
            // is still running. If anything earlier in the try throws, these stay unset and
            // onFailed is called.
            businessLoadConfig.mReactReportEntry.busiBundleVersion = config.version;
            businessLoadConfig.mBusiConfig = config;//包配置文件
            businessLoadConfig.isLoadBusi = true;

            ReactLog.info(TAG, "{hyrn load} loadCompletion bridgePointer:%s isSucc:busi-module: %s md5:%s version:%s force:%s, businessLoadConfig:%s, isLoadBusi:%b",
                    hashCode(), config.moduleName, config.md5, config.version, config.force, businessLoadConfig.toString(), businessLoadConfig.isLoadBusi);

        } catch (Exception e) {
            ReactLog.error(TAG, "{hyrn load} script load failed: %s\n%s", config.filePath, e);
            if (onScriptLoadListener != null) {
                onScriptLoadListener.onFailed();
            }
        }
    }

    //回收
    public void recycle() {
        // The listener hears about recycling immediately. The manager is destroyed later on the
        // main thread, after destroyDelayTime milliseconds.
        if (mOnBridgeRecycledListener != null) {
            mOnBridgeRecycledListener.onRecycled();
        }

        if (manager != null) {
            //延时销毁
            int delayTime1 = HYReact.getGeneralHandler().destroyDelayTime();
            ThreadCenter.mainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReactLog.info(TAG, "recycleBridge, bridgePointer:%s", HYRNBridge.this.hashCode());
                    // Destroy runs before clearDynamic and the tracker cleanup. That cleanup uses
                    // the same toString key as the trackers added in loadScript.
                    manager.destroy();
                    ReactInstanceManagerFork.clearDynamic(manager);
                    //移除跟踪信息
                    ReactExceptionHelper.tryClearAsync(HYRNBridge.this.toString());
                }
            }, delayTime1);
        }
    }

    public void setOnBridgeInflateListener(String moduleName, OnBridgeInflateListener inflateListener) {
        // The listener is stored per module. tryLoad calls its onSuccess once after inflating,
        // then clears it.
        HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
        if (businessLoadConfig != null) {
            businessLoadConfig.setOnBridgeInflateListener(inflateListener);
        } else {
            ReactLog.error(TAG, "setOnBridgeInflateListener failed, businessLoadConfig is null, moduleName:%s", moduleName);
        }
    }

    public void setOnBridgeRecycledListener(OnBridgeRecycledListener recycledListener) {
        this.mOnBridgeRecycledListener = recycledListener;
    }

    public void markDev() {
        this.isDevBridge = true;
    }

    public boolean isDev() {
        return this.isDevBridge;
    }

    public void tryLoad(String moduleName) {
        // Turns a bridge created for a download into a ready one. It finds a local business bundle
        // whose base and business files both exist and that matches the downloading config,
        // inflates the bridge with it through HYRNBridgeManager, and clears isNotReady. On a ready
        // bridge, or without a downloading config, it only logs.
        ReactLog.info(TAG, "tryLoad, moduleName:%s", moduleName);
        HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
        if (businessLoadConfig == null) {
            ReactLog.error(TAG, "{hyrn load} tryLoad failed, businessLoadConfig is null, moduleName:%s", moduleName);
            return;
        }

        //检查是否有需要下载的配置
        HYRNAppBundleConfig config = businessLoadConfig.getDownloadingConfig();
        ReactLog.info(TAG, "{hyrn load} tryLoad, downloadingConfig:%s", config);

        if (isNotReady && config != null) {
            HYRNAppBundleConfig loadAppConfig = null;
            // The publish-platform path scans the stored versions of this module and takes the
            // first complete one that entry-matches the downloading config. The other path
            // resolves the downloading config directly.
            if (businessLoadConfig.isPublishPlatform()) {
                if (config.moduleName == null) {
                    ReactLog.error(TAG, "{hyrn load} tryLoad failed, this bridge has ready or config moduleName is null");
                    return;
                }

                List<HYRNAppBundleConfig> versions = HYRNBundleManager.getInstance().storedAppConfigWithModule(config.busi, config.moduleName, true, true);
                if (versions != null && versions.size() > 0) {
                    for (HYRNAppBundleConfig item : versions) {
                        HYRNAppBundleConfig.FullConfig fullConfig = HYRNBundleManager.getInstance().localConfigWith(item);

                        ReactLog.info(TAG, "{hyrn load} tryLoad, fullConfig:%s", fullConfig);

                        HYRNAppBundleConfig localConfig = null;
                        // A downloading config that is itself a base bundle stops the scan with
                        // nothing selected.
                        if (!config.isBaseBundle) {
                            if (fullConfig.base != null && fullConfig.busi != null && fullConfig.base.isJsBundleExists() && fullConfig.busi.isJsBundleExists()) {
                                localConfig = fullConfig.busi;
                                // The base is attached to the business config so that the final
                                // check and the inflate can reach both bundles through one object.
                                localConfig.baseBundle = fullConfig.base;
                            }
                            ReactLog.info(TAG, "{hyrn load} tryLoad, localConfig:%s", localConfig);

                            if (localConfig == null) {
                                continue;
                            }

                            // A further existence check over the config's bundles. A miss moves on
                            // to the next stored version.
                            if (!localConfig.isAllJsBundleExists()) {
                                continue;
                            }

                            if (HYRNAppBundleConfig.isConfigEntryMatch(config, localConfig)) {
                                loadAppConfig = localConfig;
                                break;
                            }
                        } else {
                            ReactLog.error(TAG, "mDownloadingConfig can not be base!!!");
                            break;
                        }
                    }
                }
            } else {
                // Without a module name and an md5 there is nothing to resolve, so this path
                // returns without touching the bridge.
                if (config.moduleName == null || config.md5 == null) {
                    ReactLog.debug(TAG, "this bridge has no waiting download config");
                    return;
                }

                //判断config是否可用
                HYRNAppBundleConfig.FullConfig fullConfig = HYRNBundleManager.getInstance().localConfigWith(config);

                if (!config.isBaseBundle) {
                    if (fullConfig.base != null && fullConfig.busi != null && fullConfig.base.isJsBundleExists() && fullConfig.busi.isJsBundleExists()) {
                        loadAppConfig = fullConfig.busi;
                        loadAppConfig.baseBundle = fullConfig.base;
                    }
                } else {
                    ReactLog.error(TAG, "mDownloadingConfig can not be base!!!");
                }

                // A candidate that fails either the module match or the entry match against the
                // downloading config is discarded.
                if (!HYRNAppBundleConfig.isConfigModuleMatch(config, loadAppConfig) ||
                        !HYRNAppBundleConfig.isConfigEntryMatch(config, loadAppConfig)) {
                    loadAppConfig = null;
                }
            }

            // isNotReady and both files are checked once more before inflating. The flag is
            // cleared only after inflateBridgeWithConfig returns, so if it throws the bridge stays
            // not ready.
            if (isNotReady && loadAppConfig != null && loadAppConfig.isJsBundleExists() && loadAppConfig.baseBundle != null && loadAppConfig.baseBundle.isJsBundleExists()) {
                HYRNBridgeManager.getInstance().inflateBridgeWithConfig(this, loadAppConfig, businessLoadConfig.getExtExtras());
                ReactLog.info(TAG, "{hyrn load} tryLoad success config:%s", loadAppConfig);
                isNotReady = false;

                // The inflate listener is called once and then removed, so the bridge no longer
                // holds it.
                OnBridgeInflateListener inflateListener = businessLoadConfig.getOnBridgeInflateListener();
                if (inflateListener != null) {
                    inflateListener.onSuccess();
                    businessLoadConfig.setOnBridgeInflateListener(null);
                }
            } else {
                ReactLog.info(TAG, "{hyrn load} tryLoad failed, isNotReady:%b, config:%s", isNotReady, loadAppConfig);
            }
        } else {
            ReactLog.info(TAG, "{hyrn load} tryLoad failed, this bridge has ready or config is invalid");
        }
    }

    //显示开发选项对话框
    public void showDevOptionsDialog() {
        if (manager != null) {
            manager.showDevOptionsDialog();
        }
    }

    public HYRNAppBundleConfig getWaitingConfig(String moduleName) {
        // Returns the config recorded for the download, or null when the module has no entry. An
        // empty name looks at the first entry.
        HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
        return businessLoadConfig != null ? businessLoadConfig.getDownloadingConfig() : null;
    }

    public void onReady(String moduleName) {
        // Does nothing until a manager exists. The module's load config is then handed that
        // manager.
        if (manager != null) {
            HYRNBusinessLoadConfig businessLoadConfig = getBusinessLoadConfig(moduleName);
            if (businessLoadConfig != null) {
                businessLoadConfig.onReady(manager);
            } else {
                ReactLog.error(TAG, "{hyrn load} onReady failed, businessLoadConfig is null, moduleName:%s", moduleName);
            }
        }
    }

    /**
     * loadScript reports through this. onFailed is called synchronously on validation or load
     * errors. onSuccess comes from loadCallback after a real load, or immediately when only the
     * config is recorded.
     */
    public interface OnScriptLoadListener {

        void onSuccess();

        void onFailed();
    }

    /**
     * Notified by recycle before the delayed destroy is posted.
     */
    public interface OnBridgeRecycledListener {

        void onRecycled();
    }

    /**
     * Stored per module on its load config. tryLoad calls onSuccess after a successful inflate.
     */
    public interface OnBridgeInflateListener {

        void onSuccess();

        void onError();
    }
}
