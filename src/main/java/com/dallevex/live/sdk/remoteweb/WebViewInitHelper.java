/*
 * Sets up two OAKWebSdk configurations, one under the "live" tag and one under ModuleUrlUtil.tag,
 * each with a cache handler driven by the JSON string in WebConfigProperties.webCustomCacheConfig.
 * initWebSdk is the entry point: it initializes RemoteWebConfig defaults, builds and sets up the
 * "live" config, registers a WebViewCallback that forwards to ServiceManager services, then runs
 * the WebView debug check and finally the second setup, which is skipped without a module registry
 * from IReactService. The cache handlers keep no state; every flag or list query calls loadConfig,
 * which parses the JSON afresh, falling back to defaults with web caching off and ext caching on
 * when parsing fails.
 */
package com.dallevex.live.sdk.remoteweb;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.Log;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import app.sdk.SdkConfig;
import app.webview2.ModuleUrlUtil;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.share.utils.ShareUtils;
import com.duowan.live.common.webview.ExtWebView;
import com.duowan.live.common.webview.KiwiWeb;
import com.duowan.live.debug.api.IDebugService;
import com.duowan.live.room.api.ICommonService;
import com.duowan.live.room.api.ILiveService;
import com.duowan.live.user.FileChooserHandler;
import com.duowan.live.user.KiwiWebInterceptor;
import com.duowan.live.user.RenderProcessGoneHandler;
import com.duowan.live.user.WebDownloadHandler;
import com.duowan.live.user.WebLogHandler;
import com.duowan.live.user.WebModuleRegistry;
import com.duowan.live.user.WebSdkEventHandler;
import com.duowan.live.webview.api.WebViewCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.api.IShareService;
import com.dallevex.hybrid.webview.core.ICacheHandler;
import com.dallevex.hybrid.webview.core.OAKWebConfig;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.rn.HyWebExtActivity;
import com.dallevex.live.service.ServiceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeMaps;

import webconfig.RemoteWebConfig;
import webconfig.WebConfigProperties;

/**
 * All members are static and the class keeps no fields, so it needs no instance.
 */
public class WebViewInitHelper {

    public static boolean isExtCustomCacheEnabled() {
        return isExtEnabled();
    }

    public static boolean isWebCustomCacheEnabled() {
        return isWebEnabled();
    }

    /**
     * The returned handler differs from createExtCacheHandler only in enableCustomCache; both read
     * the same three list keys, so the host, URL and extension lists are shared by the two setups.
     */
    public static ICacheHandler createWebCacheHandler() {
        return new ICacheHandler() {

            @Override
            public boolean enableCustomCache() {
                return WebViewInitHelper.isWebCustomCacheEnabled();
            }

            @Override
            public List<String> getHostWhiteList() {
                try {
                    // A missing key or a value of any other JSON type yields a new empty list; a
                    // JSON array comes back as the list Gson built, cast without checking its
                    // elements.
                    Object obj = SafeMaps.get(WebViewInitHelper.getConfigMap(), "host_white_list", null);
                    if (obj instanceof List) {
                        return (List<String>) obj;
                    }
                    return new ArrayList<>();
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }

            @Override
            public List<String> getUrlBlackList() {
                try {
                    Object obj = SafeMaps.get(WebViewInitHelper.getConfigMap(), "url_black_list", null);
                    if (obj instanceof List) {
                        return (List<String>) obj;
                    }
                    return new ArrayList<>();
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }

            @Override
            public List<String> getExtensionBlackList() {
                try {
                    Object obj = SafeMaps.get(WebViewInitHelper.getConfigMap(), "extension_black_list", null);
                    if (obj instanceof List) {
                        return (List<String>) obj;
                    }
                    return new ArrayList<>();
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }
        };
    }

    /**
     * Built for the ModuleUrlUtil.tag setup; enableCustomCache follows the "ext" key, which the
     * fallback defaults set true, so this handler stays enabled even when the config cannot be
     * parsed.
     */
    public static ICacheHandler createExtCacheHandler() {
        return new ICacheHandler() {

            @Override
            public boolean enableCustomCache() {
                return WebViewInitHelper.isExtCustomCacheEnabled();
            }

            @Override
            public List<String> getHostWhiteList() {
                try {
                    Object obj = SafeMaps.get(WebViewInitHelper.getConfigMap(), "host_white_list", null);
                    if (obj instanceof List) {
                        return (List<String>) obj;
                    }
                    return new ArrayList<>();
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }

            @Override
            public List<String> getUrlBlackList() {
                try {
                    Object obj = SafeMaps.get(WebViewInitHelper.getConfigMap(), "url_black_list", null);
                    if (obj instanceof List) {
                        return (List<String>) obj;
                    }
                    return new ArrayList<>();
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }

            @Override
            public List<String> getExtensionBlackList() {
                try {
                    Object obj = SafeMaps.get(WebViewInitHelper.getConfigMap(), "extension_black_list", null);
                    if (obj instanceof List) {
                        return (List<String>) obj;
                    }
                    return new ArrayList<>();
                } catch (Exception e) {
                    return new ArrayList<>();
                }
            }
        };
    }

    /**
     * True only when "ext" holds a JSON boolean true: a quoted "true", a number or a missing key
     * all give false. Example: {"ext":"true"} gives false, while an unparseable string gives true
     * through the fallback map.
     */
    public static boolean isExtEnabled() {
        Object obj = SafeMaps.get(loadConfig(), "ext", null);
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    /**
     * Same rule for the "web" key; because the fallback sets it false, an unreadable config leaves
     * the "live" setup's custom cache off.
     */
    public static boolean isWebEnabled() {
        Object obj = SafeMaps.get(loadConfig(), "web", null);
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    /**
     * Raw-typed alias for loadConfig used by the cache handlers, so each call parses again.
     */
    public static Map getConfigMap() {
        return loadConfig();
    }

    // Parses the remote cache config; falls back to defaults when it is missing or malformed.
    public static Map<String, Object> loadConfig() {
        // No parse result is kept, so every flag and list lookup costs its own Gson parse of the
        // current config string.
        try {
            String str = WebConfigProperties.webCustomCacheConfig.get();
            // With this Object-valued map type Gson turns JSON objects into maps, arrays into
            // lists, strings into String and numbers into Double, which is why the lookups test
            // types with instanceof.
            return (Map) new Gson().fromJson(new JsonParser().parse(str), new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            // Fallback map filled in an anonymous HashMap subclass's initializer: web caching off,
            // ext caching on and all three lists empty, so the handlers report no whitelisted
            // hosts and nothing blacklisted.
            return new HashMap<String, Object>() {
                {
                    SafeMaps.put(this, "web", false);
                    SafeMaps.put(this, "ext", true);
                    SafeMaps.put(this, "extension_black_list", new ArrayList());
                    SafeMaps.put(this, "host_white_list", new ArrayList());
                    SafeMaps.put(this, "url_black_list", new ArrayList());
                }
            };
        }
    }

    /**
     * sdkConfig is read here only for its debug flag and is passed on to initExtWebSdk, which does
     * not read it.
     */
    public static void initWebSdk(SdkConfig sdkConfig) {
        RemoteWebConfig.initDefaults();
        // Each handler is a fresh instance and the interceptor list is the one-element immutable
        // list from Collections.singletonList; the cache handler's enable flag follows the "web"
        // key.
        OAKWebConfig.Builder cacheHandler = OAKWebConfig.newBuilder("live").setModuleRegistry(new WebModuleRegistry()).setLogHandler(new WebLogHandler()).setDownloadHandler(new WebDownloadHandler()).setInterceptors(Collections.singletonList(new KiwiWebInterceptor())).setOpenFileHandler(new FileChooserHandler()).setRenderProcessGoneHandler(new RenderProcessGoneHandler()).setSDKEventHandler(new WebSdkEventHandler()).setCacheHandler(createWebCacheHandler());
        // The "live" setup uses KiwiWeb as its WebView class, while the second setup uses
        // ExtWebView.
        cacheHandler.setWebView(KiwiWeb.class);
        // Only when sdkConfig reports debug does this builder get "live" as its default business
        // type; otherwise none is set.
        if (sdkConfig.isDebug()) {
            cacheHandler.setDefaultBusiType("live");
        }
        // The callback is a static, global registration; each method fetches its service at call
        // time and does nothing when that service is absent, so the request is dropped without
        // error.
        WebViewCallback.setCallback(new WebViewCallback.Callback() {
            @Override
            public void openWebActivity(FragmentActivity fragmentActivity, String str, String str2) {
                ICommonService iCommonService = ServiceManager.getInstance().getService(ICommonService.class);
                if (iCommonService != null) {
                    iCommonService.openWebActivity(fragmentActivity, str, str2);
                }
            }

            @Override
            public void openTypeActivity(FragmentActivity fragmentActivity, int i) {
                ICommonService iCommonService = ServiceManager.getInstance().getService(ICommonService.class);
                if (iCommonService != null) {
                    iCommonService.openTypeActivity(fragmentActivity, i);
                }
            }

            @Override
            public void goLive(Context context) {
                ILiveService iLiveService = ServiceManager.getInstance().getService(ILiveService.class);
                if (iLiveService != null) {
                    iLiveService.goLive(context);
                }
            }

            @Override
            public void share(FragmentActivity fragmentActivity, String title, String content, String url, String imageUrl, String extra, ShareUtils.OnShareListener onShareListener) {
                IShareService iShareService = ServiceManager.getInstance().getService(IShareService.class);
                if (iShareService != null) {
                    iShareService.share(fragmentActivity, title, content, url, imageUrl, extra, onShareListener);
                }
            }

            @Override
            public void shareH5(FragmentManager fragmentManager, String title, String content, String url, String imageUrl, ShareUtils.OnShareListener onShareListener) {
                IShareService iShareService = ServiceManager.getInstance().getService(IShareService.class);
                if (iShareService != null) {
                    iShareService.shareH5(fragmentManager, title, content, url, imageUrl, onShareListener);
                }
            }
        });
        OAKWebConfig build = cacheHandler.build();
        OAKWebSdk.setup(ArkValue.gContext, build);
        // The debug check follows setup and the second setup comes last; its early return leaves
        // the "live" setup in place.
        initWebViewDebug();
        initExtWebSdk(sdkConfig);
    }

    /**
     * Turns on WebView remote debugging when either test passes: the app is debuggable and a
     * live_webview_debug file exists at the external storage root, or IDebugService reports
     * isDebugWebView.
     */
    public static void initWebViewDebug() {
        boolean exists = false;
        try {
            boolean debuggable = (ArkValue.gContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            exists = debuggable && new File(Environment.getExternalStorageDirectory() + "/live_webview_debug").exists();
        } catch (Exception e) {
            L.error("WebViewInitHelper", e);
        }
        IDebugService debugService = ServiceManager.getInstance().getService(IDebugService.class);
        // Nothing here turns debugging back off, and setWebContentsDebuggingEnabled applies
        // process-wide, so it stays on for every WebView in the app.
        if (exists || (debugService != null && debugService.isDebugWebView())) {
            Log.d("WebViewInitHelper", "initWebViewDebugSetting");
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Sets up the ModuleUrlUtil.tag config only when IReactService supplies a module registry;
     * sdkConfig is accepted but not read.
     */
    public static void initExtWebSdk(SdkConfig sdkConfig) {
        IReactService iReactService = ServiceManager.getInstance().getService(IReactService.class);
        // A missing service and a service returning no registry both lead to the same log line and
        // early return, so the second config is then not set up.
        IWebModuleRegistry webModuleRegistry = iReactService != null ? iReactService.getTalnoToWebModuleRegistry() : null;
        if (webModuleRegistry == null) {
            L.info("WebViewInitHelper", "setupExt moduleRegistry==null");
            return;
        }
        // Unlike the "live" setup, this one takes its registry from IReactService and its cache
        // flag from "ext", adds HyWebExtActivity, HYWebFragment and ExtWebView, and sets no
        // default business type.
        OAKWebSdk.setup(ArkValue.gContext, OAKWebConfig.newBuilder(ModuleUrlUtil.tag).setModuleRegistry(webModuleRegistry).setLogHandler(new WebLogHandler()).setDownloadHandler(new WebDownloadHandler()).setInterceptors(Collections.singletonList(new KiwiWebInterceptor())).setOpenFileHandler(new FileChooserHandler()).setRenderProcessGoneHandler(new RenderProcessGoneHandler()).setSDKEventHandler(new WebSdkEventHandler()).setCacheHandler(createExtCacheHandler()).setWebActivity(HyWebExtActivity.class).setWebFragment(HYWebFragment.class).setWebView(ExtWebView.class).build());
    }
}
