/*
 * Bridges the login SDK's web pages, under the HYUdb module, to the native login flow.
 * HYUDBMSDKCallback receives a result type from the page and updates the shared LoginProperties
 * state. For registration and third-party mobile binding it also starts a login from the page's
 * data, then closes the page through quitWebView. The other calls answer the page with SDK data or
 * a fixed version string. Each reply is wrapped by WrapUtils.createStatusResponse with status "ok"
 * before it goes to JsCallbackUtils.onSuccess.
 */
package com.duowan.live.webview.jsmodule;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.webview.jssdk.IWebJump;
import com.duowan.live.common.webview.jssdk.WebEvents;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.login.LoginInfo;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.mtp.utils.ThreadUtils;
import com.solletix.SdkH5Ret;
import com.solletix.LoginProxy;

import java.util.HashMap;
import java.util.Map;

import parse.NumberParser;

import util.SafeMaps;

public class HYWebUdb extends BaseJsModule {

    @JsApi(compatible = true)
    public void HYUDBMSDKCallback(Object data, JsCallback callback) {
        if (data instanceof Map) {
            Map<String, Object> dataMap = (Map<String, Object>) data;
            Object typeObj = SafeMaps.get(dataMap, "type", null);
            if (typeObj == null) {
                JsCallbackUtils.onFailure(callback, false);
                return;
            }
            SdkH5Ret sdkRet = SdkH5Ret.valueOf(NumberParser.parseInt(typeObj.toString(), 0));
            String H5Data = (String) SafeMaps.get(dataMap, "data", null);
            switch (sdkRet) {
                case H5Ret_Reg://注册成功
                    L.info(getName(), "HYUDBMSDKCallback H5Ret_Reg, data=%s", H5Data);
                    // Login info is set to the H5 data type and the state to Logining before
                    // loginH5Data runs, so observers of LoginProperties see a login in progress
                    // while the SDK handles the page's data. The third-party branch below repeats
                    // this with 6 instead of 5 as the second argument.
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.loginType = LoginInfo.LoginType.TYPE_H5_DATA;
                    LoginProperties.loginInfo.set(loginInfo);
                    LoginApi.setLogined(LoginProperties.LoginState.Logining, 5);
                    LoginProxy.getInstance().loginH5Data(H5Data);
                    ToastHelper.showResToastShort(R.string.hyzs_success_register);
                    quitWebView();
                    break;
                // Binding a mobile number only logs and leaves the page open, unlike every other
                // branch.
                case H5Ret_BindMobile: // 绑定手机号成功
                    L.info(getName(), "HYUDBMSDKCallback H5Ret_BindMobile, data=%s", H5Data);
                    break;
                case H5Ret_FindPassword://找回密码成功
                    ToastHelper.showResToastShort(R.string.hyzs_success_reset_pwd);
                    quitWebView();
                    break;
                case H5Ret_LgnThird_BindMobile://第三方绑定手机号成功
                    ToastHelper.showResToastShort(R.string.hyzs_success_bind_mobile);
                    L.info(getName(), "HYUDBMSDKCallback H5Ret_LgnThird_BindMobile, data=%s", H5Data);
                    LoginInfo loginInfoThird = new LoginInfo();
                    loginInfoThird.loginType = LoginInfo.LoginType.TYPE_H5_DATA;
                    LoginProperties.loginInfo.set(loginInfoThird);
                    LoginApi.setLogined(LoginProperties.LoginState.Logining, 6);
                    LoginProxy.getInstance().loginH5Data(H5Data);
                    quitWebView();
                    break;
                // Any other result type closes the page without touching login state.
                default:
                    quitWebView();
                    break;
            }
        }

        Map<String, Object> res = new HashMap<>();
        SafeMaps.put(res, "status", "ok");
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(res, "ok"));
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKClose(JsCallback callback) {
        Map<String, Object> res = new HashMap<>();
        SafeMaps.put(res, "status", "ok");
        L.info(getName(), "HYUDBMSDKClose");
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(res, "ok"));
        quitWebView();
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKCommon(JsCallback callback) {
        String common = LoginProxy.getInstance().getH5InfoEx();
        L.info("commonData:" + common);
        Map<String, Object> rtnParams = new HashMap<>();
        SafeMaps.put(rtnParams, "common", common);
        SafeMaps.put(rtnParams, "status", "ok");
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(rtnParams, "ok"));
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKQUrlCommon(JsCallback callback) {
        // Builds query-url data for the current uid with empty token and ticket-type arguments.
        // Unlike HYUDBMSDKCommon, the reply map carries no status key of its own.
        long uid = LoginProperties.uid.get().longValue();
        String stoken = "";
        String ticketType = "";

        String common = LoginProxy.getInstance().getQUrlData(uid, stoken, ticketType);
        Map<String, Object> rtnParams = new HashMap<>();
        SafeMaps.put(rtnParams, "common", common);
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(rtnParams, "ok"));
    }

    @JsApi(compatible = true)
    public void HYUDBMSDKVersion(JsCallback callback) {
        Map<String, Object> rtnParams = new HashMap<>();
        SafeMaps.put(rtnParams, "version", "HYUDBMSDK-1.0");
        SafeMaps.put(rtnParams, "status", "ok");
        L.info(getName(), "version:HYUDBMSDK-1.0");
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(rtnParams, "ok"));
    }

    /**
     * Closing is posted to the main thread because it works on the web view. If the view
     * implements IWebJump its onQuit is called, and in either case a WebEventData naming HYWebUdb
     * as its source is posted on the ArkUtils bus.
     */
    private void quitWebView() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IHYWebView webView = getWebView();
                if (webView instanceof IWebJump) {
                    IWebJump iWebJump = (IWebJump) webView;
                    iWebJump.onQuit();
                }
                ArkUtils.send(new WebEvents.WebEventData(null, "HYWebUdb", null));
                L.info(getName(), "quit source = HYWebUdb, data = null");
            }
        });
    }

    @Override
    public String getName() {
        return "HYUdb";
    }
}
