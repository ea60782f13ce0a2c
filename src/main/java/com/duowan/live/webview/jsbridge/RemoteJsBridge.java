/*
 * Receives calls from a web page by function name and answers them by loading javascript: URLs
 * into the page. invoke sends each known name to a handler. The parameter requests build a JSON
 * object from login and device data and return it through unifiedResultToWeb, while the two
 * face-verification paths start verification through FaceVerifyHelper and answer later from a
 * callback. startWbCloudFace reports its result to the server with FaceVerifyResultSender, whereas
 * startWzFace returns it to the page's own named callback via WzFaceCallback. Each face path
 * records a start report and then a success or error report, and all of them share one taskId.
 */
package com.duowan.live.webview.jsbridge;

import android.os.Build;

import certification.CertificationType;
import certification.FaceVerifyResultSender;

import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.SignUtils;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.login.api.ILoginModule;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.hybrid.webview.IHYWebView;
import com.dallevex.live.audiencesdk.common.verify.api.IWbCloudInfoProvider;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.verify.api.FaceVerifyCallback;
import com.dallevex.live.common.verify.api.TokenParams;
import com.dallevex.live.service.ServiceManager;

import app.faceverify.FaceVerifyHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import util.SafeMaps;
import wb.params.FaceVerifyResult;

public class RemoteJsBridge implements NoProguard {
    private static final String TAG = "RemoteJsBridge";
    /**
     * Held weakly so the bridge does not keep the WebView alive; once the WebView is collected,
     * every later reply is silently dropped.
     */
    private WeakReference<IHYWebView> mWebRef;

    public RemoteJsBridge(IHYWebView iHYWebView) {
        mWebRef = new WeakReference<>(iHYWebView);
    }

    /**
     * Prefers the client type given by the provider and falls back to WupHelper's when no provider
     * is registered.
     */
    private String getFinalClient(IWbCloudInfoProvider cloudApi) {
        if(cloudApi != null) {
            return cloudApi.getClientType();
        }
        return WupHelper.getClientType();
    }

    private void getH5Info(){
        L.info(TAG, "getH5Info...");
        jsCallWeb("getH5Info", LoginApi.getH5Info());
    }

    private void getH5InfoEx(){
        L.info(TAG, "getH5InfoEx...");
        jsCallWeb("getH5InfoEx", LoginApi.getH5InfoEx());
    }

    private TokenParams getTokenParams(ILoginModule loginModule){
        final TokenInfo defaultToken = loginModule.getDefaultToken();
        // The numeric token type is passed on as its decimal string.
        return new TokenParams(defaultToken.getToken(), String.valueOf(defaultToken.getTokenType()));
    }

    private void onStartWbCloudFaceCommon(JSONObject jsonObject, FaceVerifyCallback callback){
        // If the JSON, the WebView or its context is missing, verification never starts and the
        // callback is never invoked, so no result and no end-state report follow the start report.
        if (null != jsonObject && null != mWebRef.get() && null != mWebRef.get().getContext())
        {
            FaceVerifyHelper.authenticateThenVerify(mWebRef.get().getContext(), jsonObject, callback);
        }
    }

    private void onStartWbCloudFaceUdb(final JSONObject jsonObject){
        // The leading "" forces string concatenation, so uid 42 at time 1000 gives "421000" rather
        // than a numeric sum.
        final String taskId = "" + LoginApi.getUid() +System.currentTimeMillis();
        HashMap<String, Object> stateMap = new HashMap<>();
        SafeMaps.put(stateMap,"type", "SM");
        SafeMaps.put(stateMap,"sdkType", "WZ");
        SafeMaps.put(stateMap,"faceVerifyType", "FJ");
        SafeMaps.put(stateMap,"taskId", taskId);
        // Start report; the success or error report below carries the same taskId so the two can
        // be joined.
        Func.report(CertificationType.Constants.startState, stateMap);

        L.error(TAG, "onStartWbCloudFaceUdb:" + jsonObject);
        onStartWbCloudFaceCommon(jsonObject, new FaceVerifyCallback() {

            @Override
            public void onFailed(int errCode, String msg, Map<String, Object> extra) {
                L.error(TAG, "onStartWbCloudFaceUdb:onFailed");

                HashMap<String, Object> failStateMap = new HashMap<>();
                SafeMaps.put(failStateMap,"taskId", taskId);
                SafeMaps.put(failStateMap, "err", msg);
                SafeMaps.put(failStateMap, "errCode", errCode);
                Func.report(CertificationType.Constants.errorState, failStateMap);
                ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
                IWbCloudInfoProvider cloudApi = BaseApi.getApi(IWbCloudInfoProvider.class);
                String client = getFinalClient(cloudApi);
                TokenParams mTokenParams = getTokenParams(loginModule);
                // On failure the server still gets a result, flagged false, for the orderNo from
                // the request, and optString yields "" when orderNo is absent. jsonObject is
                // non-null here because the common starter only hands over the callback when it is
                // non-null.
                FaceVerifyResultSender.send(loginModule.getUid(), client, loginModule.getH5Info(),
                        new FaceVerifyResult(jsonObject.optString("orderNo"), false), mTokenParams);
            }

            @Override
            public void onVerifySuccess(Map<String, Object> result) {
                L.info(TAG, "onStartWbCloudFaceUdb:onVerifySuccess");

                HashMap<String, Object> successStateMap = new HashMap<>();
                SafeMaps.put(successStateMap, "taskId", taskId);
                Func.report(CertificationType.Constants.successState, successStateMap);

                ILoginModule loginModule = ServiceManager.getInstance().getService(ILoginModule.class);
                IWbCloudInfoProvider cloudApi = BaseApi.getApi(IWbCloudInfoProvider.class);
                String client = getFinalClient(cloudApi);
                TokenParams mTokenParams = getTokenParams(loginModule);
                // Same server report as on failure but flagged true; nothing is sent back to the
                // page on this path.
                FaceVerifyResultSender.send(loginModule.getUid(), client, loginModule.getH5Info(),
                        new FaceVerifyResult(jsonObject.optString("orderNo"), true), mTokenParams);
            }
        });
    }

    private void onStartWzFace(JSONObject jsonObject,String funcName, String callbackName)
    {
        final String taskId = "" + LoginApi.getUid() +System.currentTimeMillis();
        // A null request still gets a start report, with an empty faceId.
        final String faceId = jsonObject != null ? jsonObject.optString("faceId") : "";
        HashMap<String, Object> stateMap = new HashMap<>();
        SafeMaps.put(stateMap,"type", "YJ");
        SafeMaps.put(stateMap,"sdkType", "WZ");
        SafeMaps.put(stateMap,"faceVerifyType", "FJ");
        SafeMaps.put(stateMap,"taskId", taskId);
        SafeMaps.put(stateMap,"faceId", faceId);
        Func.report(CertificationType.Constants.startState, stateMap);
        // The callback keeps funcName and callbackName so the result goes to the page's own
        // callback function instead of unifiedResultToWeb.
        onStartWbCloudFaceCommon(jsonObject, new WzFaceCallback(this, taskId, funcName, callbackName));
    }

    /**
     * 调JS接口, by funcName
     */
    private void jsCallWeb(String funcName, String param) {
        // param may carry login tokens, so only the function name is logged
        L.info(TAG, "jsCallWeb=>funcName:%s", funcName);
        // param is inserted without quotes, so it must already be a JavaScript literal such as
        // JSON text; funcName "getH5Info" with param {"a":1} gives
        // javascript:unifiedResultToWeb('getH5Info',{"a":1}).
        final String url = String.format("javascript:unifiedResultToWeb('%s',%s)", funcName, param);
        if (mWebRef != null && mWebRef.get() != null)
        {
            mWebRef.get().loadUrl(url);
        }
    }

    /**
     * 调JS接口, by callback
     */
    final void jsCallback(String funcName, String param, String callback) {
        L.info(TAG, "jsCallWeb=>funcName:%s , param:%s", funcName, param);
        // Calls the named callback directly with param as its only argument: callback "cb" and
        // param {"code":0} give javascript:cb({"code":0}). It is package-private so the callback
        // tasks in this package can use it.
        final String url = String.format("javascript:%s(%s)", callback, param);
        if (mWebRef != null && mWebRef.get() != null)
        {
            mWebRef.get().loadUrl(url);
        }
    }

    private void onGetBindMobileParam() {
        L.info(TAG, "onGetBindMobileParam...");
        final JSONObject obj = new JSONObject();
        final TokenInfo defaultToken = LoginApi.getDefaultToken();
        try {
            obj.put("appid", 5582);
            obj.put("ticket", defaultToken.getToken());
            obj.put("ticketType", defaultToken.getTokenType());
            obj.put("ticketAppid", LoginApi.getUdbVerifyAppId());
            obj.put("yyuid", LoginApi.getUid());
            obj.put("deviceId", "");
            obj.put("from", WupHelper.getClientType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put failed above, the fields added before it are still sent, since the exception is
        // only printed.
        jsCallWeb("getBindMobileParam", obj.toString());
    }

    private void onGetComnParam() {
        L.info(TAG, "onGetComnParam...");
        final String appId = LoginApi.getHyAppId();
        final String appKey = LoginApi.getHyAppKey();
        final String version = WupHelper.getVersion();
        // The signature input is appId, version and appKey joined with no separator, in that
        // order, then passed through SignUtils.sign; changing the order changes the signature.
        final String sign = appId + version + appKey;
        final String signMD5 = SignUtils.sign(sign);
        final JSONObject obj = new JSONObject();
        try {
            obj.put("returnCode", 0);
            obj.put("passport", LoginApi.getPassport());
            obj.put("uid", LoginApi.getUid());
            obj.put("uri", 0);
            obj.put("version", version);
            // A fresh random UUID on every call.
            obj.put("context", UUID.randomUUID());
            obj.put("appId", appId);
            obj.put("lcid", "2052");
            obj.put("byPass", LoginApi.getHyUdbByPass());
            obj.put("timestamp", System.currentTimeMillis());
            obj.put("terminalType", 1);
            obj.put("appSign", signMD5);
            obj.put("deviceId", "");
            obj.put("wupData", LoginApi.getH5Info());
            obj.put("client_ua", LoginApi.getHyClientType());
            obj.put("deviceData",SystemInfoUtils.getBrand() + "," + SystemInfoUtils.getModel() + "," + Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallWeb("getComnParam", obj.toString());
    }

    private void onGetLoginedToken() {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("returnCode", 0);
            final TokenInfo defaultToken = LoginApi.getDefaultToken();
            obj.put("etokType", defaultToken.getTokenType());
            obj.put("sToken", defaultToken.getToken());
            // Logs the uid and token type only, not the token itself.
            L.info(TAG, "onGetLoginedToken... %d %d", defaultToken.getUid(), defaultToken.getTokenType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsCallWeb("getLoginedToken", obj.toString());
    }

    /**
     * Dispatches on funcName, which must be non-null since equals is called on it; names not
     * listed here get no reply. callback is used only by startWzFace, and jsonObject only by the
     * two face paths.
     */
    public void invoke(final String moduleName, final String funcName, final String content, JSONObject jsonObject, String callback) {
        L.error(TAG, "funcname:" + funcName);

        if (funcName.equals("getComnParam")) {
            onGetComnParam();
        } else if (funcName.equals("getLoginedToken")) {
            onGetLoginedToken();
        } else if (funcName.equals("getBindMobileParam")) {
            onGetBindMobileParam();
        } else if (funcName.equals("getH5Info")) {
            getH5Info();
        } else if (funcName.equals("getH5InfoEx")) {
            getH5InfoEx();
        } else if (funcName.equals("startWbCloudFace")) {
            onStartWbCloudFaceUdb(jsonObject);
        } else if (funcName.equals("startWzFace")) {
            onStartWzFace(jsonObject, funcName, callback);
        }
    }
}
