/*
 * Registers web configurations per business-type string through setup and resolves, for any
 * business type, the handlers, interceptor and module-registry lists and host classes the web
 * layer uses. Each handler getter checks its own static cache, then the config that getConfig
 * resolves, then recursively the default business type, then a built-in instance from
 * DefaultHandlers, and caches the result under the requested key. Interceptor and registry lists
 * are built once per key from the shared common items plus that key's config. setup never clears
 * any cache, so configs should be registered before the first lookup for a key.
 */
package com.dallevex.hybrid.webview.core;

import android.app.Activity;
import android.content.Context;

import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.activity.impl.OAKWebViewHostActivity;
import com.dallevex.hybrid.webview.download.IWebDownloadHandler;
import com.dallevex.hybrid.webview.exception.IExceptionHandler;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dallevex.hybrid.webview.interceptor.IWebInterceptor;
import com.dallevex.hybrid.webview.interceptor.IWebRequestIntercept;
import com.dallevex.hybrid.webview.interceptor.JsSdkInterceptor;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.hybrid.webview.modules.InternalModuleRegistry;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.safe.SafeMaps;

/**
 * Web SDK 初始化的入口，提供了 SDK 其他各种能力的实例的获取方法。
 * 外部不需要自行缓存这些实例。
 */
public class OAKWebSdk {

    private static final String TAG = "OAKWebSdk";

    /**
     * Only the starting capacity of every static map and list below; each grows past two entries
     * as keys or items are added.
     */
    private static final int DEFAULT_CONFIGS_MAP_CAPACITY = 2;
    /**
     * Stays empty until a setup call carries a non-empty mDefaultBusiType. While it is empty,
     * needGetDefaultBusi is false, so getters skip the default-type fallback step.
     */
    private static String sDefaultBusiType = "";

    /**
     * Wrappers keyed by each config's mBusiType. getConfig reads this map; setup is the only
     * writer shown.
     */
    private static final Map<String, OAKWebConfigWrapper> sConfigsMap = new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    /**
     * Lists are built on the first lookup for a key and then returned as the same instance on
     * every later call. Callers therefore share one list per key.
     */
    private static final Map<String, List<IWebInterceptor>> sInterceptorsCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, List<IWebRequestIntercept>> sRequestInterceptorsCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, List<IWebModuleRegistry>> sModuleRegistryCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private static final Map<String, IExceptionHandler> sExceptionHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, ISDKEventHandler> sSDKEventHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, IBlankScreenHandler> sBlankScreenHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, IErrorResourceHandler> sErrorResourceHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, IApiCallStatisticsHandler> sApiCallStatisticsHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, IWebDownloadHandler> sDownloadHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, IJceRequestHandler> sJceHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, IOpenFileHandler> sOpenFileHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, IWebStateViewCreator> sStateViewCreatorCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    /**
     * Module registries collected from every setup call. A registry list built for a key only
     * contains the entries present at the time that key was first requested.
     */
    private static final List<IWebModuleRegistry> sCommonRegistries = new ArrayList<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    /**
     * Common interceptors appended by each setup call and copied into each business type's
     * interceptor list when that list is first built.
     */
    private static final List<IWebInterceptor> sCommonInterceptors = new ArrayList<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, ICacheHandler> sCacheHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);
    private static final Map<String, IMonitorHandler> sMonitorHandlerCache =
            new HashMap<>(DEFAULT_CONFIGS_MAP_CAPACITY);

    private OAKWebSdk() {
    }

    /**
     * Runs the configured tasks synchronously on the calling thread, in the set's iteration order,
     * skipping null entries. An empty set, as judged by FP.isCollectionEmpty, does nothing.
     */
    private static void executeTask(Set<IWebRunnable> runnableSet) {
        if (FP.isCollectionEmpty(runnableSet)) {
            return;
        }
        for (IWebRunnable runnable : runnableSet) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * 获取 API 调用统计处理类。
     *
     * @param busiType 业务类型
     * @return API 调用统计处理类
     */
    public static IApiCallStatisticsHandler getApiCallStatisticsHandler(String busiType) {
        // Resolution order example: default type "main", request "video" with no registered
        // config. getConfig("video") returns main's wrapper. If that has no handler,
        // needGetDefaultBusi("video") is true, so the call recurses with "main". That inner call
        // finds no handler, skips recursion because the key equals the default, caches the
        // DefaultHandlers instance under "main" and returns it. The outer call then caches the
        // same instance under "video".
        IApiCallStatisticsHandler handler = SafeMaps.safeGetWithDefault(sApiCallStatisticsHandlerCache,
                busiType, null);
        if (handler != null) {
            return handler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        if (configWrapper != null) {
            handler = configWrapper.getApiCallStatisticsHandler();
        }
        if (handler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            handler = getApiCallStatisticsHandler(sDefaultBusiType);
        }
        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_API_CALL_STATISTICS_HANDLER;
        }
        // The resolved value, including any fallback, is stored under the requested key. A config
        // registered for this key afterwards is ignored by this getter.
        SafeMaps.safePut(sApiCallStatisticsHandlerCache, busiType, handler);
        return handler;
    }

    /**
     * 获取白屏处理类。
     *
     * @param busiType 业务类型
     * @return 白屏处理类
     */
    public static IBlankScreenHandler getBlankScreenHandler(String busiType) {
        // The same resolution chain as the other handler getters, but it reads and writes the
        // HashMap directly instead of through SafeMaps.
        IBlankScreenHandler configHandler = sBlankScreenHandlerCache.get(busiType);
        if (configHandler != null) {
            return configHandler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        IBlankScreenHandler handler = null;
        if (configWrapper != null) {
            handler = configWrapper.getBlankScreenHandler();
        }
        if (handler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            handler = getBlankScreenHandler(sDefaultBusiType);
        }
        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_BLANK_SCREEN_HANDLER;
        }
        sBlankScreenHandlerCache.put(busiType, handler);
        return handler;
    }

    /**
     * 获取缓存处理类。
     *
     * @param busiType 业务类型
     * @return 缓存处理类
     */
    public static ICacheHandler getCacheHandler(String busiType) {
        ICacheHandler handler = SafeMaps.safeGetWithDefault(sCacheHandlerCache, busiType, null);
        if (handler != null) {
            return handler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        if (configWrapper != null) {
            handler = configWrapper.getCacheHandler();
        }
        if (handler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            handler = getCacheHandler(sDefaultBusiType);
        }
        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_CACHE_HANDLER;
        }
        SafeMaps.safePut(sCacheHandlerCache, busiType, handler);
        return handler;
    }

    /**
     * An empty business type is replaced by the default type. A type with no registered wrapper
     * also falls back to the default type's wrapper. The result is null only when neither lookup
     * finds a wrapper.
     */
    private static OAKWebConfigWrapper getConfig(String busiType) {
        String busi = busiType;
        if (FP.isTextEmpty(busi)) {
            busi = sDefaultBusiType;
        }
        OAKWebConfigWrapper configWrapper = sConfigsMap.get(busi);
        if (configWrapper == null) {
            configWrapper = sConfigsMap.get(sDefaultBusiType);
        }
        return configWrapper;
    }

    /**
     * 获取默认业务类型。
     *
     * @return 默认业务类型
     */
    public static String getDefaultBusiType() {
        return sDefaultBusiType;
    }

    /**
     * 获取下载处理类。
     *
     * @param busiType 业务类型
     * @return 下载处理类
     */
    public static IWebDownloadHandler getDownloadHandler(String busiType) {
        IWebDownloadHandler downloadHandler = sDownloadHandlerCache.get(busiType);
        if (downloadHandler != null) {
            return downloadHandler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        if (configWrapper != null) {
            downloadHandler = configWrapper.getDownloadHandler();
        }
        if (downloadHandler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            downloadHandler = getDownloadHandler(sDefaultBusiType);
        }
        if (downloadHandler == null) {
            downloadHandler = DefaultHandlers.DEFAULT_DOWNLOAD_HANDLER;
        }
        sDownloadHandlerCache.put(busiType, downloadHandler);
        return downloadHandler;
    }

    /**
     * 获取错误资源处理类。
     *
     * @param busiType 业务类型
     * @return 错误资源处理类
     */
    public static IErrorResourceHandler getErrorResourceHandler(String busiType) {
        IErrorResourceHandler handler = SafeMaps.safeGetWithDefault(sErrorResourceHandlerCache, busiType, null);
        if (handler != null) {
            return handler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        if (configWrapper != null) {
            handler = configWrapper.getErrorResourceHandler();
        }
        if (handler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            handler = getErrorResourceHandler(sDefaultBusiType);
        }
        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_ERROR_RESOURCE_HANDLER;
        }
        SafeMaps.safePut(sErrorResourceHandlerCache, busiType, handler);
        return handler;
    }

    /**
     * 获取异常处理类。
     *
     * @param busiType 业务类型
     * @return 异常处理类
     */
    public static IExceptionHandler getExceptionHandler(String busiType) {
        IExceptionHandler configHandler = sExceptionHandlerCache.get(busiType);
        if (configHandler != null) {
            return configHandler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        IExceptionHandler handler = null;
        if (configWrapper != null) {
            handler = configWrapper.getExceptionHandler();
        }
        if (handler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            handler = getExceptionHandler(sDefaultBusiType);
        }
        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_EXCEPTION_HANDLER;
        }
        sExceptionHandlerCache.put(busiType, handler);
        return handler;
    }

    /**
     * 获取拦截器列表。
     * <p>
     * 依次包含 JsSdkInterceptor、通用拦截器以及业务配置的拦截器。
     *
     * @param busiType 业务类型
     * @return 拦截器列表
     */
    public static List<IWebInterceptor> getIntercepters(String busiType) {
        // The list is built once per key in a fixed order: JsSdkInterceptor first, then the common
        // interceptors, then the config's own. Later setup calls do not change a list that is
        // already cached.
        List<IWebInterceptor> interceptors = sInterceptorsCache.get(busiType);
        if (interceptors == null) {
            interceptors = new ArrayList<>();
            // This may be the default type's wrapper when the key is unknown, and then that
            // wrapper's interceptors are used. No further default-type step follows, unlike the
            // handler getters.
            OAKWebConfigWrapper configWrapper = getConfig(busiType);
            // 基础拦截器，外部不允许配置
            interceptors.add(JsSdkInterceptor.instance());
            interceptors.addAll(sCommonInterceptors);
            if (configWrapper != null) {
                List<IWebInterceptor> configInterceptors = configWrapper.getInterceptors();
                if (!FP.isCollectionEmpty(configInterceptors)) {
                    interceptors.addAll(configInterceptors);
                }
            }
            // Caching the list here means JsSdkInterceptor is added only once per key, however
            // often this method is called.
            sInterceptorsCache.put(busiType, interceptors);
        }
        return interceptors;
    }

    /**
     * 获取 JCE 请求处理类。
     *
     * @param busiType 业务类型
     * @return 请求处理类
     */
    public static IJceRequestHandler getJceRequestHandler(String busiType) {
        // The same cache, config, default-type and DefaultHandlers chain as
        // getApiCallStatisticsHandler; the last step falls back to DEFAULT_REQUEST_HANDLER.
        IJceRequestHandler requestHandler = sJceHandlerCache.get(busiType);
        if (requestHandler != null) {
            return requestHandler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        if (configWrapper != null) {
            requestHandler = configWrapper.getJceRequestHandler();
        }
        if (requestHandler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            requestHandler = getJceRequestHandler(sDefaultBusiType);
        }
        if (requestHandler == null) {
            requestHandler = DefaultHandlers.DEFAULT_REQUEST_HANDLER;
        }
        sJceHandlerCache.put(busiType, requestHandler);
        return requestHandler;
    }

    /**
     * 提供 ModuleRegistry，另外也包含通过 {@link OAKWebSdk} 注册的 CommonRegistry。
     *
     * @param busiType 业务类型
     * @return ModuleRegistry 集合
     */
    public static List<IWebModuleRegistry> getModuleRegistries(String busiType) {
        // Built once per key: the internal registry first, then common registries, then the
        // config's registry.
        List<IWebModuleRegistry> registries = sModuleRegistryCache.get(busiType);
        if (registries == null) {
            registries = new ArrayList<>();
            registries.add(InternalModuleRegistry.instance());
            registries.addAll(sCommonRegistries);
            OAKWebConfigWrapper configWrapper = getConfig(busiType);
            if (configWrapper != null) {
                // Added whenever a wrapper resolves, taking getModuleRegistry's value as it is
                // returned.
                registries.add(configWrapper.getModuleRegistry());
            }
            sModuleRegistryCache.put(busiType, registries);
        }
        return registries;
    }

    /**
     * 获取监控处理类。
     *
     * @param busiType 业务类型
     * @return 监控处理类
     */
    public static IMonitorHandler getMonitorHandler(String busiType) {
        // The lookup and fallback chain matches the other handler getters and is stored through
        // SafeMaps like getCacheHandler.
        IMonitorHandler handler = SafeMaps.safeGetWithDefault(sMonitorHandlerCache, busiType, null);
        if (handler != null) {
            return handler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        if (configWrapper != null) {
            handler = configWrapper.getMonitorHandler();
        }
        if (handler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            handler = getMonitorHandler(sDefaultBusiType);
        }
        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_MONITOR_HANDLER;
        }
        SafeMaps.safePut(sMonitorHandlerCache, busiType, handler);
        return handler;
    }

    /**
     * 获取打开文件处理类。
     *
     * @param busiType 业务类型
     * @return 打开文件处理类
     */
    public static IOpenFileHandler getOpenFileHandler(String busiType) {
        // The lookup runs through the cache, the config, the default type and finally
        // DEFAULT_OPEN_FILE_HANDLER.
        IOpenFileHandler openFileHandler = sOpenFileHandlerCache.get(busiType);
        if (openFileHandler != null) {
            return openFileHandler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        if (configWrapper != null) {
            openFileHandler = configWrapper.getOpenFileHandler();
        }
        if (openFileHandler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            openFileHandler = getOpenFileHandler(sDefaultBusiType);
        }
        if (openFileHandler == null) {
            openFileHandler = DefaultHandlers.DEFAULT_OPEN_FILE_HANDLER;
        }
        sOpenFileHandlerCache.put(busiType, openFileHandler);
        return openFileHandler;
    }

    /**
     * 获取 WebView render 进程销毁事件处理类。
     *
     * @param busiType 业务类型
     * @return 事件处理监听
     */
    public static IRenderProcessGoneHandler getRenderProcessGoneHandler(String busiType) {
        // Not cached and has no DefaultHandlers fallback. It returns null when no wrapper
        // resolves, even through the default type.
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        return configWrapper != null ? configWrapper.getRenderProcessGoneHandler() : null;
    }

    /**
     * Unlike getIntercepters, this list holds only the config's request interceptors, with no
     * built-in or common entries. An empty list is cached when the config supplies none.
     */
    public static List<IWebRequestIntercept> getRequestIntercepters(String busiType) {
        List<IWebRequestIntercept> interceptors = sRequestInterceptorsCache.get(busiType);
        if (interceptors == null) {
            interceptors = new ArrayList<>();
            OAKWebConfigWrapper configWrapper = getConfig(busiType);
            if (configWrapper != null) {
                List<IWebRequestIntercept> configInterceptors = configWrapper.getRequestIntercepters();
                if (!FP.isCollectionEmpty(configInterceptors)) {
                    interceptors.addAll(configInterceptors);
                }
            }
            sRequestInterceptorsCache.put(busiType, interceptors);
        }
        return interceptors;
    }

    /**
     * 获取 SDK 事件处理类。
     *
     * @param busiType 业务类型
     * @return SDK 事件处理类
     */
    public static ISDKEventHandler getSDKEventHandler(String busiType) {
        // The same chain as getExceptionHandler, ending at DEFAULT_SDK_EVENT_HANDLER.
        ISDKEventHandler configHandler = sSDKEventHandlerCache.get(busiType);
        if (configHandler != null) {
            return configHandler;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        ISDKEventHandler handler = null;
        if (configWrapper != null) {
            handler = configWrapper.getSDKEventHandler();
        }
        if (handler == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            handler = getSDKEventHandler(sDefaultBusiType);
        }
        if (handler == null) {
            handler = DefaultHandlers.DEFAULT_SDK_EVENT_HANDLER;
        }
        sSDKEventHandlerCache.put(busiType, handler);
        return handler;
    }

    /**
     * 获取 {@link HYWebFragment} 页面的 StateView 创建类。
     *
     * @param busiType 业务类型
     * @return StateView 创建类
     */
    public static IWebStateViewCreator getStateViewCreator(String busiType) {
        // Resolves the same way as the handler getters and caches the creator under the requested
        // key.
        IWebStateViewCreator creator = sStateViewCreatorCache.get(busiType);
        if (creator != null) {
            return creator;
        }
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        if (configWrapper != null) {
            creator = configWrapper.getStateViewCreator();
        }
        if (creator == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            creator = getStateViewCreator(sDefaultBusiType);
        }
        if (creator == null) {
            creator = DefaultHandlers.DEFAULT_STATE_VIEW_CREATOR;
        }
        sStateViewCreatorCache.put(busiType, creator);
        return creator;
    }

    /**
     * 获取对应的业务类型的 {@link android.app.Activity}。
     */
    public static Class<? extends Activity> getWebActivity(String busiType) {
        // Not cached, so every call repeats the config and default-type lookups. The recursion
        // stops after one level because needGetDefaultBusi is false for the default key.
        // OAKWebViewHostActivity is the last fallback.
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        Class<? extends Activity> webActivity = configWrapper != null ? configWrapper.getWebActivity() : null;
        if (webActivity == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            webActivity = getWebActivity(sDefaultBusiType);
        }
        if (webActivity == null) {
            webActivity = OAKWebViewHostActivity.class;
        }
        return webActivity;
    }

    /**
     * 获取对应的业务类型的 {@link HYWebFragment}。
     */
    public static Class<? extends HYWebFragment> getWebFragment(String busiType) {
        // The fallback works like getWebActivity, ending at HYWebFragment itself when neither
        // config names a fragment class.
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        Class<? extends HYWebFragment> webFragment = configWrapper != null ? configWrapper.getWebFragment() : null;
        if (webFragment == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            webFragment = getWebFragment(sDefaultBusiType);
        }
        if (webFragment == null) {
            webFragment = HYWebFragment.class;
        }
        return webFragment;
    }

    /**
     * 获取用户配置的 {@link HYWebView} 实现类。
     *
     * @param busiType 业务类型
     * @return {@link HYWebView} 子类
     */
    public static Class<? extends HYWebView> getWebViewClass(String busiType) {
        // Resolves per call like getWebActivity and falls back to the HYWebView base class.
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        Class<? extends HYWebView> webViewClass = configWrapper != null ? configWrapper.getWebViewClass() : null;
        if (webViewClass == null && OAKWebSdk.needGetDefaultBusi(busiType)) {
            webViewClass = getWebViewClass(sDefaultBusiType);
        }
        if (webViewClass == null) {
            webViewClass = HYWebView.class;
        }
        return webViewClass;
    }

    /**
     * False when no wrapper resolves for the key or for the default type. There is no extra
     * default-type step beyond getConfig.
     */
    public static boolean isPerformanceSwitch(String busiType) {
        OAKWebConfigWrapper configWrapper = getConfig(busiType);
        return configWrapper != null && configWrapper.isPerformanceSwitch();
    }

    /**
     * True only when a default type is set and differs from the request. The recursive calls pass
     * sDefaultBusiType itself, so this returns false for them and the recursion stops there. An
     * empty or null request differs from a non-empty default, so it also gets the fallback.
     */
    private static boolean needGetDefaultBusi(String busiType) {
        return !FP.isTextEmpty(sDefaultBusiType) && !sDefaultBusiType.equals(busiType);
    }

    /**
     * Appends rather than replaces, so registering the same common interceptor or registry in two
     * setup calls puts it in the lists twice.
     */
    private static void parseCommonItems(OAKWebConfig webConfig) {
        if (!FP.isCollectionEmpty(webConfig.mCommonInterceptors)) {
            sCommonInterceptors.addAll(webConfig.mCommonInterceptors);
        }
        IWebModuleRegistry registry = webConfig.mCommonRegistry;
        if (registry != null) {
            sCommonRegistries.add(registry);
        }
    }

    /**
     * 注册业务配置，并执行配置中的初始化任务。
     *
     * @param context   any context
     */
    public static void setup(Context context, OAKWebConfig config) {
        // A null config is ignored entirely: nothing is registered and no task runs.
        if (config != null) {
            OAKWebConfigWrapper configWrapper = new OAKWebConfigWrapper(config);
            // The wrapper is registered before the default type changes, and a config can name
            // itself as the default.
            SafeMaps.safePut(sConfigsMap, config.mBusiType, configWrapper);
            if (!FP.isTextEmpty(config.mDefaultBusiType)) {
                // An empty mDefaultBusiType keeps the previous default. Otherwise the last setup
                // call that sets one wins.
                sDefaultBusiType = config.mDefaultBusiType;
            }
            OAKWebSdk.parseCommonItems(config);
            // Tasks run after registration, so a task that queries OAKWebSdk can already resolve
            // this config for keys that are not cached yet.
            OAKWebSdk.executeTask(config.mWebRunnableSet);
        }
    }
}
