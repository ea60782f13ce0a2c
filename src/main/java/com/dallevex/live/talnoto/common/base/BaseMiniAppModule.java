/*
 * Base for mini-app JS modules that read the ext data stored per webview in TalnoToInfoManager,
 * check API calls against it, forward events to native and fetch JWTs. getWebViewIdentifier
 * supplies the per-webview key. getExtExtra and getExtInfo walk the stored extras map down to
 * ExtMain. canInvoke, getExtComEndpoint and getExtAPIAuthority search ExtMain's endpoint and API
 * authority lists. initialize creates the per-API timestamp map that throttling in
 * canInvoke(String) writes to, and registers the module with RnEventService, ArkUtils and its own
 * lifecycle; onDestroy undoes those registrations. BaseProcessor instances observe that lifecycle
 * to learn when the module is created and destroyed.
 */
package com.dallevex.live.talnoto.common.base;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.MidExtAuth.GetJWTReq;
import com.duowan.MidExtAuth.GetJWTResp;
import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtQuery.ExtAPIAuthority;
import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.MidExtQuery.ExtVersion;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.OnRequestJwtListener;
import com.dallevex.live.talnoto.common.cache.TalnoToJWTCacheMgr;
import com.dallevex.live.talnoto.common.module.TalnoToNativeEventCenter;
import com.dallevex.live.talnoto.common.wup.IReactCommonWup;
import com.dallevex.live.rn.api.IRNInfoProvider;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import schedulers.RxSchedulers;

import rxutil.EmptyObserver;

import util.SafeMaps;

public abstract class BaseMiniAppModule extends BaseJsEmitterModule implements LifecycleOwner {
    protected static final String TAG = "BaseMiniAppModule";

    /**
     * Holds the epoch milliseconds of the last allowed call for each API name. It is created in
     * initialize and written only when a throttled call passes.
     */
    private Map<String, Long> apiInvokeProfileMap;
    /**
     * Ext UUID cache, filled lazily by getUuid.
     */
    protected String mUuid;

    /**
     * This module's own lifecycle. initialize and onDestroy post ON_CREATE and ON_DESTROY to it on
     * the main thread.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Checks permission and rate for apiName against the endpoint whose endpointType is
     * "anchor_zs" and whose extType matches this module's ext type. Missing configuration allows
     * the call: no ext info, no matching endpoint, no authority list, no entry for the API, or
     * non-positive limits. Only usable == 2 or a repeat that comes too soon denies it.
     */
    public boolean canInvoke(String apiName) {
        ExtMain extInfo = getExtInfo();
        if (extInfo == null || extInfo.extVersionDetail == null || extInfo.extVersionDetail.extEndpoints == null) {
            return true;
        }
        Map<String, Object> extExtra = getExtExtra();
        String extType = getExtType(extExtra);
        //找多端的权限描述
        ExtComEndpoint extComEndpoint = null;
        for (ExtComEndpoint item : extInfo.extVersionDetail.extEndpoints) {
            if (TextUtils.equals("anchor_zs", item.endpointType) && TextUtils.equals(item.extType, extType)) {
                extComEndpoint = item;
                break;
            }
        }
        if (extComEndpoint == null) {
            return true;
        }
        if (extComEndpoint.typeAuthority == null || extComEndpoint.typeAuthority.apiAuthority == null) {
            return true;
        }
        //找api描述
        ExtAPIAuthority extAPIAuthority = null;
        List<ExtAPIAuthority> apiAuthorityList = extComEndpoint.typeAuthority.apiAuthority;
        for (ExtAPIAuthority item : apiAuthorityList) {
            if (item == null) {
                continue;
            }
            if (item.apiName.equals(apiName)) {
                extAPIAuthority = item;
                break;
            }
        }
        //直接返回true
        if (extAPIAuthority == null) {
            return true;
        }
        //是否可调用
        if (extAPIAuthority.usable == 2) {
            ReactLog.info(TAG, "TALNOTO_" + this.getName() + "_sys" + extAPIAuthority.usable + "mothod " + apiName);
            return false;
        }
        //频率校验
        int frequencySecond = extAPIAuthority.frequencySecond;
        int maxRequest = extAPIAuthority.maxRequest;
        if (frequencySecond <= 0 || maxRequest <= 0) {
            return true;
        }
        // An API never seen before counts as last called at epoch 0, so its first call always
        // passes the interval test.
        long lastInvokeTime = SafeMaps.containsKey(apiInvokeProfileMap, apiName, false) ? SafeMaps.get(apiInvokeProfileMap, apiName, null) : 0;
        long second = (System.currentTimeMillis() - lastInvokeTime) / 1000;
        // The call is allowed when the whole elapsed seconds exceed frequencySecond / maxRequest
        // in integer division. With 60 and 10 the gap is 6, so a call 6.9 s after the last allowed
        // one is refused and a call 7 s after passes. With 5 and 10 the gap is 0, so any call at
        // least 1 s later passes.
        if (second > frequencySecond / maxRequest) {
            // Only calls that pass refresh the timestamp, so refused calls do not extend the wait.
            SafeMaps.put(apiInvokeProfileMap, apiName, System.currentTimeMillis());
            return true;
        }
        ReactLog.info(TAG, "TALNOTO_" + this.getName() + "_sys request more mothod " + apiName);
        return false;
    }

    /**
     * Runs the same check, and on refusal also rejects the JS callback with error code 9015 so the
     * JS caller is told.
     */
    public boolean canInvoke(String apiName, JsCallback jsCallback) {
        boolean b = canInvoke(apiName);
        //校验失败回调业务报错
        if (!b) {
            ErrorHelper.reject(jsCallback, 9015, "权限校验失败");
        }
        return b;
    }

    /**
     * Payload-size variant. It looks the API up under the endpoint with extType
     * "zs_anchor_panel_h5", whatever this module's ext type is, and applies the same usable == 2
     * block. It then refuses when maxPackageSize is positive and size exceeds it: a limit of 1024
     * refuses 1025 and allows 1024. No rate limiting happens here.
     */
    public boolean canInvoke(String apiName, int size) {
        ExtMain extInfo = getExtInfo();
        if (extInfo == null) {
            return true;
        }
        if (extInfo.extVersionDetail == null || extInfo.extVersionDetail.extEndpoints == null) {
            return true;
        }
        //找多端的权限描述
        ExtComEndpoint extComEndpoint = null;
        for (ExtComEndpoint item : extInfo.extVersionDetail.extEndpoints) {
            if (TextUtils.equals("anchor_zs", item.endpointType) && TextUtils.equals("zs_anchor_panel_h5", item.extType)) {
                extComEndpoint = item;
                break;
            }
        }
        if (extComEndpoint == null) {
            return true;
        }
        if (extComEndpoint.typeAuthority == null || extComEndpoint.typeAuthority.apiAuthority == null) {
            return true;
        }
        //找api描述
        ExtAPIAuthority extAPIAuthority = null;
        List<ExtAPIAuthority> apiAuthorityList = extComEndpoint.typeAuthority.apiAuthority;
        for (ExtAPIAuthority item : apiAuthorityList) {
            if (item == null) {
                continue;
            }
            if (item.apiName.equals(apiName)) {
                extAPIAuthority = item;
                break;
            }
        }
        //直接返回true
        if (extAPIAuthority == null) {
            return true;
        }
        //是否可调用
        if (extAPIAuthority.usable == 2) {
            ReactLog.info(TAG, "TALNOTO_" + this.getName() + "_sys" + extAPIAuthority.usable + "mothod " + apiName);
            return false;
        }
        //maxPackageSize 校验
        int maxPackageSize = extAPIAuthority.maxPackageSize;
        if (maxPackageSize > 0 && size > maxPackageSize) {
            ReactLog.info(TAG, "TALNOTO_" + this.getName() + "_sys maxPackageSize " + maxPackageSize + "mothod " + apiName);
            return false;
        }
        return true;
    }

    /**
     * 向原生中 dispatch event
     */
    public boolean dispatchEvent(String evt, Map<String, Object> map) {
        // Returns true even when isInterrupt blocks the event or no event center exists.
        dispatchEventRaw(evt, map);
        return true;
    }


    /**
     * 有些evt不能被js中值的改变而影响，那么需要重写该方法
     */
    public boolean isInterrupt(String evt, Object value) {
        // By default every event goes through; returning true here makes dispatchEventRaw drop the
        // event.
        return false;
    }

    /**
     * 向原生中 dispatch event
     */
    public void dispatchEventRaw(String evt, Object value) {
        // The subclass veto comes first, so a blocked event never reaches the event center.
        if (isInterrupt(evt, value)) {
            return;
        }
        // The event center is looked up per webview; when none is registered for this webview, the
        // event is dropped silently.
        final TalnoToNativeEventCenter nativeEventCenter = TalnoToInfoManager.INSTANCE.getNativeEventCenter(getWebViewIdentifier());
        if (nativeEventCenter != null) {
            nativeEventCenter.onChanged(evt, value);
        }
    }

    public Map<String, Object> getExtExtra() {
        // This raw extras map for the webview is the source of the ext type, the ext info and the
        // sub-ext parameters read below.
        return TalnoToInfoManager.INSTANCE.getExtExtra(getWebViewIdentifier());
    }

    public Activity getCurrentActivity() {
        // Gets the foreground activity through IActivityLifecycleApi; returns null when that API
        // is not registered.
        IActivityLifecycleApi api = BaseApi.getApi(IActivityLifecycleApi.class);
        if (api != null) {
            return api.getCurrentActiveActivity();
        }
        return null;
    }

    public int getExtVersionType() {
        ExtMain extMain = getExtInfo();
        if (extMain == null) {
            // -1 signals that no ext info is available.
            return -1;
        }
        return extMain.extVersionType;
    }

    /**
     * Uses the same endpoint selection as canInvoke(String) and returns the endpoint. Returns null
     * when the ext info or its endpoint list is missing or when no endpoint matches.
     */
    public ExtComEndpoint getExtComEndpoint() {
        ExtMain extInfo = getExtInfo();
        Map<String, Object> extRoot = getExtExtra();
        String extType = getExtType(extRoot);
        if (extInfo == null || extInfo.extVersionDetail == null || extInfo.extVersionDetail.extEndpoints == null || extType == null) {
            return null;
        }
        ExtComEndpoint extComEndpoint = null;
        for (ExtComEndpoint item : extInfo.extVersionDetail.extEndpoints) {
            if (TextUtils.equals("anchor_zs", item.endpointType) && extType.equals(item.extType)) {
                extComEndpoint = item;
                break;
            }
        }
        return extComEndpoint;
    }

    /**
     * Reads the ext type from the "extType" entry of this webview's extras. Falls back to
     * "zs_anchor_panel_h5" when the extras are empty, the key is absent or its value is not a
     * String.
     */
    public String getExtType() {
        Map<String, Object> extRoot = getExtExtra();
        if (FP.empty(extRoot)) {
            return "zs_anchor_panel_h5";
        }
        if (SafeMaps.containsKey(extRoot, "extType", false)) {
            Object extType = SafeMaps.get(extRoot, "extType", null);
            if (extType instanceof String) {
                return (String) extType;
            }
        }
        return "zs_anchor_panel_h5";
    }


    /**
     * Applies the same rule to a map the caller already fetched, so a single read of the extras
     * can serve several steps.
     */
    public String getExtType(Map<String, Object> extRoot) {
        if (FP.empty(extRoot)) {
            return "zs_anchor_panel_h5";
        }
        if (SafeMaps.containsKey(extRoot, "extType", false)) {
            Object extType = SafeMaps.get(extRoot, "extType", null);
            if (extType instanceof String) {
                return (String) extType;
            }
        }
        return "zs_anchor_panel_h5";
    }

    /**
     * Walks from the extras to the "extAppInfo" map and then to its "ext" entry. Logs an error and
     * returns null when the extras or the extAppInfo map are missing.
     */
    public ExtMain getExtInfo() {
        Map<String, Object> extRoot = TalnoToInfoManager.INSTANCE.getExtExtra(getWebViewIdentifier());
        if (extRoot == null) {
            ReactLog.error(TAG, "TALNOTO_global getExtInfo extras is null!");
            return null;
        }
        Map<String, Object> extAppInfo = (Map<String, Object>) SafeMaps.get(extRoot, "extAppInfo", null);
        ExtMain extMain = null;
        if (extAppInfo != null) {
            extMain = (ExtMain) SafeMaps.get(extAppInfo, "ext", null);
        } else {
            ReactLog.error(TAG, "TALNOTO_global getExtInfo extMain is null!");
        }
        return extMain;
    }

    /**
     * Returns "subExtId" from the "subExtParams" map in the extras. Stays an empty string when the
     * extras or that map are absent.
     */
    public String getSubExtUUID() {
        String subExtUUID = "";
        Map<String, Object> extRoot = TalnoToInfoManager.INSTANCE.getExtExtra(getWebViewIdentifier());
        if (extRoot != null && SafeMaps.containsKey(extRoot, "subExtParams", false)) {
            Map<String, Object> subExtParams = (Map<String, Object>) SafeMaps.get(extRoot, "subExtParams", null);
            if (subExtParams != null) {
                subExtUUID = (String) SafeMaps.get(subExtParams, "subExtId", null);
            }
        }
        return subExtUUID;
    }

    public ExtVersion getExtVersion() {
        ExtMain extMain = getExtInfo();
        // Null when no ext info is stored.
        return extMain == null ? null : extMain.extVersionDetail;
    }

    /**
     * Unlike canInvoke, this picks the first endpoint whose extType equals notifyType, whatever
     * its endpointType. It then returns the first authority entry for apiName, or null when either
     * search finds nothing.
     */
    public ExtAPIAuthority getExtAPIAuthority(String apiName, String notifyType) {
        ExtMain extInfo = getExtInfo();
        if (extInfo == null || extInfo.extVersionDetail == null || extInfo.extVersionDetail.extEndpoints == null) {
            return null;
        }
        //找type下的权限
        ExtComEndpoint extComEndpoint = null;
        for (ExtComEndpoint item : extInfo.extVersionDetail.extEndpoints) {
            if (item.extType.equals(notifyType)) {
                extComEndpoint = item;
                break;
            }
        }
        if (extComEndpoint != null && extComEndpoint.typeAuthority != null) {
            //找api 权限
            List<ExtAPIAuthority> apiAuthorityList = extComEndpoint.typeAuthority.apiAuthority;
            if (apiAuthorityList != null) {
                for (ExtAPIAuthority item : apiAuthorityList) {
                    if (item.apiName.equals(apiName)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Steps run in this order: create the timestamp map, register with RnEventService, post
     * ON_CREATE to the main thread, then register with ArkUtils. ON_CREATE is posted because
     * LifecycleRegistry expects to be driven from the main thread.
     */
    @Override
    public void initialize() {
        super.initialize();
        apiInvokeProfileMap = new HashMap<>();
        RnEventService.getInstance().addModule(BaseMiniAppModule.this);
        ThreadUtils.runOnMainThread(() -> {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        });
        ArkUtils.register(this);
    }


    /**
     * Reverses initialize. ON_DESTROY is posted to the main thread, and any exception raised while
     * it is dispatched, including one thrown by an observer, is logged with its stack trace and
     * not propagated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RnEventService.getInstance().removeModule(BaseMiniAppModule.this);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                } catch (Exception e) {
                    L.error(BaseMiniAppModule.this.getClass().getName(), "errorStack: %s, error class: %s", Log.getStackTraceString(e), BaseMiniAppModule.this.getClass().getName());
                }
            }
        });
        ArkUtils.unregister(BaseMiniAppModule.this);
    }


    /**
     * Uses a cached JWT for this ext and ext type when one exists, calling onSuccess
     * synchronously. Otherwise it asks the server and reports through the Rx callbacks. On a cache
     * hit the listener is called without a null check, so callers must pass one.
     */
    public void requestJWT(ExtMain extMain, OnRequestJwtListener onRequestJwtListener) {
        String extType = getExtType();
        String jwt = TalnoToJWTCacheMgr.get().getJwt(extMain, extType);
        if (!StringUtils2.isEmpty(jwt)) {
            onRequestJwtListener.onSuccess(jwt);
            return;
        }
        // The request carries the author app id, the ext UUID, the logged-in uid, the id from
        // getMidExtCommUserId and the custom UA tag.
        final GetJWTReq req = new GetJWTReq();
        req.appId = extMain.authorAppId;
        req.extUuid = extMain.extUuid;
        req.pid = LoginApi.getUid();
        req.tId = BaseApi.getApi(IRNInfoProvider.class).getMidExtCommUserId();
        req.request = new ExtCommonRequest();
        req.request.customUaTag = TalnoToUa.getCustomUaTag();
        if (BaseApi.getApi(IRNInfoProvider.class) != null) {
            // The cast narrows the room id to int.
            req.roomId = (int) BaseApi.getApi(IRNInfoProvider.class).getRoomId();
        } else {
            BaseApi.crashIfDebug("bug bug bug %s", "you show set IRNInfoProvider.class impl in BaseApi");
        }
        // Subscription and callback delivery both use RxSchedulers.scheduler().
        NS.get(IReactCommonWup.class).getJWT(req)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribe(new EmptyObserver<GetJWTResp>() {
                    @Override
                    public void onError(Throwable t) {
                        if (onRequestJwtListener != null) {
                            onRequestJwtListener.onError(t);
                        }
                    }

                    @Override
                    public void onNext(GetJWTResp getJWTResp) {
                        // Result code 0 means success: the JWT goes to the listener and is then
                        // cached under the ext UUID and ext type with the server's expire value.
                        // Other codes are not cached and reach the listener as an
                        // IllegalStateException that carries the server message.
                        if (getJWTResp.response.res == 0) {
                            if (onRequestJwtListener != null) {
                                onRequestJwtListener.onSuccess(getJWTResp.jwt);
                            }
                            TalnoToJWTCacheMgr.get().addJwtCache(extMain.extUuid, extType, getJWTResp.expire, getJWTResp.jwt);
                        } else {
                            if (onRequestJwtListener != null) {
                                onRequestJwtListener.onError(new IllegalStateException("request failed : " + getJWTResp.response.msg));
                            }
                        }
                    }
                });
    }


    /**
     * Reads extUuid from the ext info once and keeps it; after it is non-empty it is never read
     * again. A null ext info leaves it unset, so the next call tries again.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(mUuid)) {
            ExtMain extInfo = getExtInfo();
            if (extInfo != null) {
                mUuid = extInfo.extUuid;
            } else {
                ReactLog.error(TAG, "TALNOTO_global getUuid,extMain is null!");
            }
        }
        return mUuid;
    }

    @Override
    public Lifecycle getLifecycle() {
        // Returning the registry lets BaseProcessor instances add themselves as observers of this
        // module.
        return mLifecycleRegistry;
    }

    /**
     * The webview's hashCode as a string. The same key selects this module's extras and event
     * center in TalnoToInfoManager.
     */
    public String getWebViewIdentifier() {
        String identifier = "";
        IHYWebView webView = getWebView();
        if (webView != null) {
            identifier = String.valueOf(webView.hashCode());
        }
        return identifier;
    }
}
