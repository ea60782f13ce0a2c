/*
 * Lets web pages under the module name HYLogin query login state and receive login events. isLogin
 * and isThirdPartyLogin read LoginProperties and reply through the status wrapper. Three ArkUtils
 * slots turn login success, login failure and a kick-off logout into loginSuccess, loginFailed and
 * kickOff events via onChanged. The slots receive events only between register and unregister.
 */
package com.duowan.live.anchor.uploadvideo.webview.oak.modules;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsEmitterModule;

import app.jsbridge.JsCallbackHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SafeMaps;

public class HYWebLogin extends BaseJsEmitterModule {
    private static final String EVENT_ID_LOGIN_FAILED = "loginFailed";
    private static final String EVENT_ID_LOGIN_SUCCESS = "loginSuccess";
    private static final String EVENT_ID_KICK_OFF = "kickOff";

    @Override
    public List<String> getCompatiableEventIds() {
        return Arrays.asList(EVENT_ID_LOGIN_SUCCESS, EVENT_ID_LOGIN_FAILED, EVENT_ID_KICK_OFF);
    }

    @Override
    public String getName() {
        return "HYLogin";
    }


    /**
     * 获取当前是否已经登录
     */
    @JsApi(compatible = true)
    public void isLogin(Object params, JsCallback callback) {
        Map<String, Object> ret = new HashMap<>();
        // Logged in means a uid above zero; 0 or a negative uid reports false.
        SafeMaps.put(ret, "isLogin", LoginProperties.uid.get() > 0);
        JsCallbackHelper.invokeSuccess(callback, WrapUtils.createStatusResponse(ret, "ok"));
    }

    /**
     * 当前是否是第三方登录
     */
    @JsApi(compatible = true)
    public void isThirdPartyLogin(Object params, JsCallback callback) {
        int type = LoginProperties.loginType.get();
        Map<String, Object> ret = new HashMap<>();
        // Any login type other than -1 counts as third-party, 0 included.
        SafeMaps.put(ret, "isThirdPartyLogin", type != -1);
        JsCallbackHelper.invokeSuccess(callback, WrapUtils.createStatusResponse(ret, "ok"));
    }

    @IASlot
    public void onLogOutFinished(LoginEvent.LogOutFinished event) {
        // Only logouts with reason KickOff are forwarded; logouts for any other reason emit
        // nothing.
        if (event.reason.equals(LoginEvent.LogOutFinished.Reason.KickOff)) {
            onChanged(EVENT_ID_KICK_OFF);
        }
    }

    @IASlot
    public void onLoginFail(LoginEvent.LoginFail event) {
        onChanged(EVENT_ID_LOGIN_FAILED);
    }

    @IASlot
    public void onLoginSuccess(LoginEvent.LoginSuccess event) {
        onChanged(EVENT_ID_LOGIN_SUCCESS);
    }

    @Override
    public void register() {
        super.register();
        // Subscribes the slot methods to ArkUtils; without it none of the login events reach the
        // page.
        ArkUtils.register(this);
    }

    @Override
    public void unregister() {
        super.unregister();
        ArkUtils.unregister(this);
    }
}
