/*
 * Keeps a key-to-route string table filled from remote config and uses it to open routes.
 * fetchDynamicRouterConfig sends a config request carrying client and device variables for the
 * "router" namespace, and immediately merges the locally cached configs without waiting. On
 * success, applyConfig merges the response values and replaces the saved cache with them; on
 * error, the cached configs are merged again. The three routeKey methods look a key up and try
 * native, helper and URL handlers in different orders. Every read and write of routerCache in this
 * class happens under lock.
 */
package app.router2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.HUYA.GetConfigReq;
import com.duowan.HUYA.GetConfigRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.networkmars.wup.WupHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.router.dynamic.wup.IDynamicRouterWupApi;
import com.dallevex.mtp.hyns.NS;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.router.RouterHelper;
import app.router3.RouterCache;
import app.router3.RouterNativeHandler;
import app.router3.RouterUrlHandler;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;
import util.SafeSets;
import util.SafeLists;
import util.SafeMaps;

/**
 * 动态路由管理类
 */
public class DynamicRouterManager {

    private static final String ROUTER_TAG = "DynamicRouter";
    private static final String SECTION_ROUTER = "router";
    /**
     * The observer callbacks run on the scheduler thread while lookups may come from other
     * threads, so getRouterValue and mergeJsonConfigs both synchronize on this object.
     */
    public final Object lock = new Object();

    /**
     * Entries only accumulate: a merge overwrites matching keys, and nothing here removes keys,
     * even when an empty response clears the saved cache.
     */
    public final HashMap<String, String> routerCache = new HashMap<>();

    public String getRouterValue(String key) {
        synchronized (lock) {
            // A missing key yields "", so the callers' TextUtils.isEmpty check covers both absent
            // and empty routes.
            return SafeMaps.get(routerCache, key, "");
        }
    }


    public void fetchDynamicRouterConfig() {
        HashMap<String, String> map = new HashMap<>();
        SafeMaps.put(map, "client_type", WupHelper.getClientType());
        SafeMaps.put(map, "client_ver", WupHelper.getClientVersion());
        SafeMaps.put(map, "client_channel", ArkValue.channelName());
        // client_ua is sent the same client-type value as client_type.
        SafeMaps.put(map, "client_ua", WupHelper.getClientType());
        SafeMaps.put(map, "client_uid", String.valueOf(LoginApi.getUid()));
        SafeMaps.put(map, "device", SystemInfoUtils.getModel());
        SafeMaps.put(map, "android_version", String.valueOf(Build.VERSION.SDK_INT));

        ArrayList<String> namespaces = new ArrayList<>();
        SafeLists.add(namespaces, SECTION_ROUTER);
        GetConfigReq req = new GetConfigReq();
        req.tId = BaseApi.getUserId();
        req.mpVariable = map;
        req.sNamespace = namespaces;
        req.sBizId = "huya";

        IDynamicRouterWupApi dyrouterApi = NS.get(IDynamicRouterWupApi.class);
        // Subscribing and observing both happen on the default scheduler, so onNext and onError
        // run off the calling thread.
        dyrouterApi.getConfig(req)
                .subscribeOn(RxSchedulers.defaultScheduler())
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribe(new EmptyObserver<GetConfigRsp>() {
                    @Override
                    public void onNext(GetConfigRsp rsp) {
                        L.info(ROUTER_TAG, rsp.toString());
                        applyConfigFrom(DynamicRouterManager.this, rsp);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        L.error(ROUTER_TAG, "getDynamicRouterConfig:" + throwable.toString());
                        // On failure the cached configs are merged again. This re-applies values
                        // already loaded below, with no effect beyond restoring keys they contain.
                        loadCachedConfigFrom(DynamicRouterManager.this, RouterCache.getCachedConfigs());
                    }
                });

        L.info(ROUTER_TAG, "cache parse:" + RouterCache.getCachedConfigs());
        // Runs right after subscribing and does not wait for the request. For keys present in both
        // sources, whichever merge runs later decides the value.
        mergeJsonConfigs(RouterCache.getCachedConfigs());
    }

    /**
     * Static bridges used by the anonymous observer to reach this instance.
     */
    public static void applyConfigFrom(DynamicRouterManager manager, GetConfigRsp rsp) {
        manager.applyConfig(rsp);
    }

    public static void loadCachedConfigFrom(DynamicRouterManager manager, Collection<String> cache) {
        manager.mergeJsonConfigs(cache);
    }

    public final void applyConfig(GetConfigRsp rsp) {
        HashSet<String> cache = new HashSet<>();

        // A null or empty response saves an empty set, clearing the persisted configs for the next
        // launch, while the in-memory table keeps its entries.
        if (rsp == null || rsp.mpConfig == null || rsp.mpConfig.size() <= 0) {
            RouterCache.saveConfigs(cache);
            return;
        }
        mergeJsonConfigs(SafeMaps.values(rsp.mpConfig));

        // Only the raw JSON strings are persisted. The set drops identical duplicates before
        // saving.
        SafeSets.addAll(cache, SafeMaps.values(rsp.mpConfig), false);
        RouterCache.saveConfigs(cache);
    }

    /**
     * Each string is parsed on its own as a flat string-to-string JSON object. Later strings
     * overwrite earlier keys: merging {"a":"x"} then {"a":"y","b":"z"} leaves a=y and b=z.
     * Iteration order follows the given collection, so with set or map-value inputs the winner for
     * a shared key is not fixed.
     */
    public final void mergeJsonConfigs(Collection<String> rawJsonConfigs) {
        if (rawJsonConfigs == null || rawJsonConfigs.size() <= 0) {
            return;
        }

        synchronized (lock) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .disableHtmlEscaping()
                    .create();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            for (String jsonString : rawJsonConfigs) {
                try {
                    Map<String, String> configMap = gson.fromJson(jsonString, type);
                    SafeMaps.putAll(routerCache, configMap);
                } catch (Exception e) {
                    L.error(ROUTER_TAG, "json parse error:" + jsonString);
                }
            }
        }
    }

    /**
     * Tries the native handler first and returns its result. Otherwise the URL handler is used
     * only for values without an action marker, returning true. RouterHelper.canRoute is never
     * tried here.
     */
    public boolean routeKeyNative(Context context, String dynamicKey, String param) {
        String routeValue = getRouterValue(dynamicKey);
        if (TextUtils.isEmpty(routeValue)) {
            return false;
        } else {
            if (RouterNativeHandler.canHandle(routeValue)) {
                return RouterNativeHandler.handle(context, routeValue, param);
            }
            if (!RouterHelper.hasHyAction(routeValue)) {
                if (RouterUrlHandler.canHandle(routeValue)) {
                    RouterUrlHandler.handle(context, routeValue, param);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries RouterHelper first, then the URL handler for values without an action marker; the
     * native handler is never consulted.
     */
    public boolean routeKeyFallback(Context context, String router, String param) {
        String routeValue = getRouterValue(router);
        if (TextUtils.isEmpty(routeValue)) {
            return false;
        } else {
            if (RouterHelper.canRoute(routeValue, param)) {
                RouterHelper.openUriFrom(context, routeValue, param);
                return true;
            }
            if (!RouterHelper.hasHyAction(routeValue)) {
                if (RouterUrlHandler.canHandle(routeValue)) {
                    RouterUrlHandler.handle(context, routeValue, param);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries the native handler, then RouterHelper. The URL handler is never tried, so a value only
     * it could handle returns false.
     */
    public boolean routeKeyDefault(Context context, String key, String param) {
        String routeValue = getRouterValue(key);
        if (TextUtils.isEmpty(routeValue)) {
            return false;
        } else {
            if (RouterNativeHandler.canHandle(routeValue)) {
                // Passes the resolved value, as routeKeyNative does.
                return RouterNativeHandler.handle(context, routeValue, param);
            }
            if (RouterHelper.canRoute(routeValue, param)) {
                RouterHelper.openUriFrom(context, routeValue, param);
                return true;
            }
            return false;
        }
    }
}
