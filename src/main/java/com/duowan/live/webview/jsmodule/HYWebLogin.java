/*
 * Exposes login state, third-party authorization and carrier authorization to web pages, and
 * relays native login events back to them. While registered, the module sits on the ArkUtils
 * signal bus. The @IASlot handlers turn login success, login failure and kick-off logouts into JS
 * events named by the three event ids. The @JsApi methods either answer at once from
 * LoginProperties or start an asynchronous flow through a service from ServiceManager. Those flows
 * answer the JsCallback from the service's listener with a status response marked "ok" or "fail".
 */
package com.duowan.live.webview.jsmodule;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.dallevex.component.login.LoginInfo;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.ILoginModule;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.IQuickLoginModule;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.OnThirdAuthCallback;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule;
import com.dallevex.hybrid.webview.utils.CommonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.service.ServiceManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import live.share.ShareAppChecker;
import helper.PackageHelper;

import util.SafeMaps;

public class HYWebLogin extends BaseJsEmitterModule {

    private static final String TAG = "HYWebLogin";
    /**
     * These are the event ids emitted to the page, and each is paired with one login signal
     * handled below.
     */
    private static final String EVENT_ID_LOGIN_SUCCESS = "loginSuccess";
    private static final String EVENT_ID_LOGIN_FAILED = "loginFailed";
    private static final String EVENT_ID_KICK_OFF = "kickOff";

    @Override
    public String getName() {
        return "HYLogin";
    }

    @Override
    public List<String> getCompatiableEventIds() {
        // Lists the same three ids that the slot handlers pass to onChanged.
        return Arrays.asList(
                EVENT_ID_LOGIN_SUCCESS,
                EVENT_ID_LOGIN_FAILED,
                EVENT_ID_KICK_OFF
        );
    }

    @Override
    public void register() {
        // super.register runs first, and the ArkUtils registration adds the slot subscriptions.
        // unregister mirrors this, so a detached module stops receiving login events.
        super.register();
        ArkUtils.register(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        ArkUtils.unregister(this);
    }


    @IASlot
    public void onLoginSuccess(LoginEvent.LoginSuccess loginSuccess) {
        // Forwards the native login result as a bare event id with no payload.
        onChanged(EVENT_ID_LOGIN_SUCCESS);
    }

    @IASlot
    public void onLoginFail(LoginEvent.LoginFail loginFail) {
        onChanged(EVENT_ID_LOGIN_FAILED);
    }


    @IASlot
    public void onLogOutFinished(LoginEvent.LogOutFinished logOutFinished) {
        // Only a logout whose reason is KickOff reaches the page; other logouts produce no event.
        if (logOutFinished.reason.equals(LoginEvent.LogOutFinished.Reason.KickOff)){
            onChanged(EVENT_ID_KICK_OFF);
        }
    }


    @JsApi(compatible = true)
    public void showLogin(Object param) {
        // Opens the native login screen only when the web view resolves to an Activity and no user
        // is logged in (uid 0 or below). In every other case it does nothing, and the page gets no
        // reply.
        if (getWebView() != null && getWebView().getContext() != null) {
            Activity activity = CommonUtils.getActivity(getWebView().getContext());
            if (activity != null && LoginProperties.uid.get() <= 0) {
                ILoginNavigationService loginNavigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
                if (loginNavigationService != null) {
                    loginNavigationService.login(CommonUtils.getActivity(getWebView().getContext()));
                }
            }
        }
    }

    @JsApi(compatible = true)
    public void isLogin(Object param, JsCallback callback) {
        // A uid greater than 0 counts as logged in, so a uid of 0 or a negative value reports
        // false.
        boolean isLogin = LoginProperties.uid.get() > 0;
        Map map = new HashMap();
        SafeMaps.put(map, "isLogin", isLogin);
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"));
    }

    @JsApi(compatible = true)
    public void isThirdPartyLogin(Object param, JsCallback callback) {
        int requestType = LoginProperties.loginType.get();
        // Any login type other than -1 reports true.
        boolean isThirdPartyLogin = (requestType != -1);
        Map map = new HashMap();
        SafeMaps.put(map, "isThirdPartyLogin", isThirdPartyLogin);
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(map, "ok"));
    }

    //metadata
    private static final String TYPE = "type";

    //type
    private static final int TYPE_WX = 1;
    private static final int TYPE_QQ = 2;

    /**
     * Accepts only a Double value. A Double 2.0 yields 2, while an absent key, an Integer or the
     * string "2" all return def.
     */
    private int convertToI(Map<String, Object> param, String key, int def){
        Object value = SafeMaps.get(param, key, null);
        if(value instanceof Double){
            return ((Double)value).intValue();
        }else {
            return def;
        }
    }

    @JsApi(compatible = true)
    public void thirdAuthorize(Object params, final JsCallback callback) {
        L.info("ThirdAuthorize", "handlerCall:" + params);
        // A missing web view or a missing Activity fails the callback before any parameters are
        // read.
        if (getWebView() == null) {
            L.info("ThirdAuthorize", "webview is null...");
            JsCallbackUtils.onFailure(callback, false);
            return;
        }

        Context context = getWebView().getContext();
        Activity activity = PackageHelper.getActivity(context);
        if (activity == null) {
            JsCallbackUtils.onFailure(callback, false);
            return;
        }

        if (params instanceof Map) {
            Map<String, Object> meta = (Map<String, Object>) params;
            // Type 1 selects TYPE_WX and type 2 selects TYPE_QQ. Because the default is -1, a
            // missing or non-Double type falls to the default branch, which shows a toast and
            // fails the callback.
            int type = convertToI(meta, TYPE, -1);
            LoginInfo.LoginType loginType;
            // appId stays empty unless a supported type sets it from the share API.
            String appId = "";

            switch (type) {
                case TYPE_WX:
                    // Each supported type first checks that its app is installed. If it is not, a
                    // toast is shown and the callback fails without starting authorization.
                    if (!ShareAppChecker.isWeChatInstalled(context)) {
                        L.info("ThirdAuthorize", "wx is not installed...");
                        ArkToast.show(R.string.hyzs_js_wx_not_nstalled);
                        JsCallbackUtils.onFailure(callback, false);
                        return;
                    }
                    loginType = LoginInfo.LoginType.TYPE_WE_CHAT;
                    appId = BaseApi.getShareApi().getWxAppId();
                    break;
                case TYPE_QQ:
                    if (!ShareAppChecker.isQqInstalled(context)) {
                        L.info("ThirdAuthorize", "QQ is not installed...");
                        ArkToast.show(R.string.hyzs_js_qq_not_nstalled);
                        JsCallbackUtils.onFailure(callback, false);
                        return;
                    }
                    loginType = LoginInfo.LoginType.TYPE_QQ;
                    appId = BaseApi.getShareApi().getQQAppId();
                    break;
                default:
                    L.info("ThirdAuthorize", "不支持此登录方式...");
                    ArkToast.show(R.string.hyzs_js_can_not_login);
                    JsCallbackUtils.onFailure(callback, false);
                    return;
            }

            // resp is shared with the auth callback. appId is added now, only when it is
            // non-empty, and thirdUser is added later on success.
            final Map<String, Object> resp = new HashMap<>(2);
            if (!TextUtils.isEmpty(appId)) {
                SafeMaps.put(resp, "appId", appId);
            }

            OnThirdAuthCallback thirdLoginCallback = new OnThirdAuthCallback() {
                @Override
                public void onAuthSuccess(String accessToken, String openId, String unionId, String refreshToken, String expiration) {
                    L.info("ThirdAuthorize",
                            "onAuthSuccess openId %s,unionId %s,expiration %s",
                            openId, unionId, expiration);
                    L.info("ThirdAuthorize", "appId:" + SafeMaps.get(resp, "appId", null));
                    // The five token fields are nested under thirdUser, so the page receives appId
                    // and a thirdUser map with accessToken, openId, unionId, refreshToken and
                    // expiration, all in an "ok" response.
                    Map<String, String> thirdUser = new HashMap<>(5);
                    SafeMaps.put(thirdUser, "accessToken", accessToken);
                    SafeMaps.put(thirdUser, "openId", openId);
                    SafeMaps.put(thirdUser, "unionId", unionId);
                    SafeMaps.put(thirdUser, "refreshToken", refreshToken);
                    SafeMaps.put(thirdUser, "expiration", expiration);
                    SafeMaps.put(resp, "thirdUser", thirdUser);
                    L.info("ThirdAuthorize", "resp keys:" + resp.keySet());
                    JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(resp, "ok"));
                }

                @Override
                public void onAuthFailed() {
                    L.info("ThirdAuthorize", "onAuthFailed");
                    ArkToast.show(R.string.hyzs_js_authorize_fail);
                    JsCallbackUtils.onFailure(callback, false);
                }
            };


            // Without a login module the request fails here. Otherwise thirdLogin drives the
            // authorization and answers through thirdLoginCallback.
            ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
            if(loginModule == null) {
                JsCallbackUtils.onFailure(callback, false);
                return;
            }
            // thirdLogin receives the Activity resolved earlier, so the authorization is started
            // from the page's host Activity.
            loginModule.thirdLogin(activity, loginType, thirdLoginCallback);
        }
        L.error("ThirdAuthorize", "ThirdAuthorize:" + params);
    }

    @JsApi(compatible = true)
    public void getCarrierPhoneNumber(Object param, final JsCallback callback) {
        // json is filled only inside the listener: with securityPhone on success, or with desc and
        // resultCode on failure.
        final Map<String, Object> json = new HashMap<>();
        IQuickLoginModule loginAuthHelper = ServiceManager.getInstance().getService(IQuickLoginModule.class);
        if(loginAuthHelper == null) {
            return;
        }
        loginAuthHelper.getPhoneInfo(new IQuickLoginModule.GetPhoneInfoListener() {

            @Override
            public void onSuccess(String securityPhone, int carrierPrivider) {
                WebLog.info(TAG, "getCarrierPhoneNumber success");
                SafeMaps.put(json, "securityPhone", securityPhone);

                JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(json, "ok"));
            }

            @Override
            public void onFail(JSONObject aliPayResultJsonObject) {
                WebLog.info(TAG, "getCarrierPhoneNumber fail");
                try {
                    // If desc is present but resultCode is not, the JSONException leaves desc in
                    // the map, so the fail response can carry a partial result.
                    SafeMaps.put(json, "desc", aliPayResultJsonObject.getString("desc"));
                    SafeMaps.put(json, "resultCode", aliPayResultJsonObject.getString("resultCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(json, "fail"));
            }
        });


    }

    @JsApi(compatible = true)
    public void getCarrierAuthorization(Object param, final JsCallback callback) {
        final Map<String, Object> json = new HashMap<>();
        IQuickLoginModule loginAuthHelper = ServiceManager.getInstance().getService(IQuickLoginModule.class);
        if(loginAuthHelper == null) {
            return;
        }
        // The success response carries every value as a string. operatortype and network both hold
        // the network code, so network 2 gives "2" under both keys.
        loginAuthHelper.doAuthForWeb(new IQuickLoginModule.AuthForWebListener() {

            @Override
            public void onSuccess(String token, String clToken, int network, int operatorChannel, String operatorAppId) {
                WebLog.info(TAG, "getCarrierAuthorization success");
                SafeMaps.put(json, "token", token);
                SafeMaps.put(json, "operatortype", String.valueOf(network));
                SafeMaps.put(json, "clToken", clToken);
                SafeMaps.put(json, "network", String.valueOf(network));
                SafeMaps.put(json, "operatorChannel", String.valueOf(operatorChannel));
                SafeMaps.put(json, "operatorAppId", operatorAppId);

                JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(json, "ok"));
            }

            @Override
            public void onFail(JSONObject aliPayResultJsonObject) {
                WebLog.info(TAG, "getCarrierAuthorization fail");
                try {
                    // As in getCarrierPhoneNumber, a missing key stops the filling at that point,
                    // and the fail response is still sent with whatever was already added.
                    SafeMaps.put(json, "desc", aliPayResultJsonObject.getString("desc"));
                    SafeMaps.put(json, "resultCode", aliPayResultJsonObject.getString("resultCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JsCallbackUtils.onFailure(callback, WrapUtils.createStatusResponse(json, "fail"));
            }
        });


    }

}
