/*
 * Redirects navigation using a remotely fetched table that maps an original address to a
 * replacement route. onCreate builds the DynamicRouterManager and asks it to fetch the table. It
 * then registers interceptors with the KRouter router, the web view service and the React Native
 * service, and every later lookup goes through that one manager. Each interceptor returns true
 * when the manager's route call returns true. Otherwise it returns false, sometimes after
 * rewriting the target so normal navigation continues to the new route.
 */
package com.dallevex.live.router.dynamic.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.live.support.Interceptor;
import app.live.support.Router;

import com.duowan.auk.util.L;
import com.duowan.live.webview.api.INavWebInterceptor;
import com.duowan.live.webview.api.IWebViewService;
import com.duowan.live.webview.api.WebViewInfo;
import com.dallevex.live.talnoto.api.IReactNavInterceptor;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.api.InterceptorData;
import com.dallevex.live.router.dynamicrouter.api.DynamicRouterApi;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.ServiceManager;
import com.draviria.krouter.KRBuilder;

import app.router.RouterHelper;

import app.router2.DynamicRouterManager;

import app.router3.RouterNativeHandler;
import app.router3.RouterUrlHandler;

/**
 * 动态路由
 */
@InitServiceType
public class DynamicRouterService extends BaseService implements DynamicRouterApi {

    private static final String TAG = "DynamicRouterService";
    /**
     * Assigned in onCreate and read by init and every interceptor, so those rely on onCreate
     * having run first.
     */
    private DynamicRouterManager mDynamicRouterManager;

    @Override
    public void onCreate() {
        L.info("DynamicRouterService", "onCreate");
        // The manager must exist before the interceptors are added, since their callbacks look up
        // routes through this field.
        mDynamicRouterManager = new DynamicRouterManager();
        mDynamicRouterManager.fetchDynamicRouterConfig();
        addKRouterInterceptor();
        addWebRouterInterceptor();
        addRNRouterInterceptor();
    }

    @Override
    public void init() {
        // Fetches the route table again, so the mapping can be refreshed after the first load in
        // onCreate.
        mDynamicRouterManager.fetchDynamicRouterConfig();
    }

    /**
     * 添加KRouter 拦截器
     */
    private void addKRouterInterceptor() {
        Router.getInstance().addInterceptor(new Interceptor() {
            @Override
            public boolean onIntercept(Context context, KRBuilder info) {
                // With no builder or URI there is nothing to map, so the interceptor returns false
                // and leaves the target unchanged.
                if (info == null || info.getUri() == null) {
                    L.info("DynamicRouter", "KRouter onIntercepting info null");
                    return false;
                }
                String krBuilderUri = info.getUri().toString();
                // The whole URI string, query included, is the lookup key, unlike the web
                // interceptor, which strips the query first.
                String routeUrl = mDynamicRouterManager.getRouterValue(krBuilderUri);
                if (TextUtils.isEmpty(routeUrl)) {
                    L.info("DynamicRouter", "KRouter onIntercepting do not has dynamic Router url");
                    return false;
                }
                // When routeKeyDefault returns true for routeUrl under the DynamicAction tag, the
                // interceptor reports true. Otherwise the builder's URI is swapped for routeUrl
                // only if RouterHelper accepts it, and false is returned in both cases.
                if (mDynamicRouterManager.routeKeyDefault(context, routeUrl, "DynamicAction"))
                    return true;
                if (RouterHelper.canRoute(routeUrl, "DynamicAction"))
                    info.setUri(Uri.parse(routeUrl));
                return false;
            }
        });
    }

    /**
     * 添加RN跳转拦截器
     */
    private void addRNRouterInterceptor() {
        // If no React service is registered, no RN interceptor is added and RN jumps are never
        // remapped.
        IReactService reactService = ServiceManager.getInstance().get(IReactService.class);
        if (reactService != null)
            reactService.addIReactNavInterceptor(new IReactNavInterceptor() {
                @Override
                public boolean onInterceptor(Context context, Bundle bundle, InterceptorData interceptorData) {
                    if (interceptorData == null)
                        return false;
                    String url = interceptorData.url;
                    String routeUrl = mDynamicRouterManager.getRouterValue(url);
                    if (TextUtils.isEmpty(routeUrl))
                        return false;
                    // The manager is given the original url, not routeUrl, together with the
                    // DynamicRN tag.
                    if (mDynamicRouterManager.routeKeyFallback(context, url, "DynamicRN")) {
                        return true;
                    }
                    // The url field of interceptorData is changed in place, so the caller sees the
                    // replacement after false is returned.
                    if (!TextUtils.isEmpty(routeUrl) && RouterNativeHandler.canHandle(routeUrl))
                        interceptorData.url = routeUrl;
                    return false;
                }
            });
    }

    /**
     * 添加Web跳转拦截器
     */
    private void addWebRouterInterceptor() {
        IWebViewService webViewService = ServiceManager.getInstance().get(IWebViewService.class);
        if (webViewService != null)
            webViewService.addWebNavInterceptor(new INavWebInterceptor() {

                @Override
                public boolean onInterceptor(Context context, WebViewInfo info) {
                    if (info == null) {
                        L.info("DynamicRouter", "processWebDynamicRouter webViewInfo == null return !!");
                        return false;
                    }
                    String src = info.mUrl;
                    String checkUrl = src;
                    // 去掉参数部分后再匹配路由
                    if (checkUrl.indexOf("?") > 0)
                        checkUrl = checkUrl.substring(0, checkUrl.indexOf("?"));
                    String routeUrl = mDynamicRouterManager.getRouterValue(checkUrl);
                    if (TextUtils.isEmpty(routeUrl))
                        return false;
                    // routeKeyNative gets the query-free checkUrl, but the rewrite below passes
                    // the full info.mUrl to RouterUrlHandler.buildUrl along with routeUrl.
                    if (mDynamicRouterManager.routeKeyNative(context, checkUrl, "DynamicWeb"))
                        return true;
                    if (!TextUtils.isEmpty(routeUrl) && RouterUrlHandler.canHandle(routeUrl))
                        info.mUrl = RouterUrlHandler.buildUrl(info.mUrl, routeUrl).toString();
                    return false;
                }
            });
    }

    @Override
    public void onStop() {
    }

    @Override
    public String getDynamicRouterUrl(String originUrl) {
        // Returns the manager's value unchanged, after logging the original and the result.
        String routerValue = mDynamicRouterManager.getRouterValue(originUrl);
        L.info("getDynamicRouterUrl " + originUrl + ":" + routerValue);
        return routerValue;
    }
}
