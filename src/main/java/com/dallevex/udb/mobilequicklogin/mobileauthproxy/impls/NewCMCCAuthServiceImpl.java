/*
 * Wraps the AuthnHelper SDK behind IMobileAuthService for one-tap login and phone-number
 * pre-fetch. init must run first: it stores the context, obtains the SDK helper into a static
 * field and reads appid and appkey from manifest meta-data. getPhoneInfo and loginAuth validate
 * those credentials with checkParams, which reports any failure through the caller's callback, and
 * then call the SDK asynchronously. Each TokenListener adds mobileAuthType and the current
 * operator type to the SDK's result JSON, hands it to the callback and then reports a log tagged
 * with a trace id created before the SDK call.
 */
package com.dallevex.udb.mobilequicklogin.mobileauthproxy.impls;

import android.content.Context;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.dallevex.udb.mobilequicklogin.IResponseCallBack;
import com.dallevex.udb.mobilequicklogin.enums.MobileAuthType;
import com.dallevex.udb.mobilequicklogin.mobileauthproxy.IMobileAuthService;

import quicklogin.LogReporter;

import udb.login.internal.DeviceUtil;
import udb.login.internal.SdkConfig;

import org.json.JSONObject;

/**
 * 基于中国移动 AuthnHelper SDK 的一键登录实现
 */
public class NewCMCCAuthServiceImpl implements IMobileAuthService {

    /**
     * Static, so the values from the latest init are shared by every instance; they stay empty
     * until init runs, which makes checkParams reject every request.
     */
    private static String appid = "";
    private static String appkey = "";
    private Context mContext = null;
    static String tag = "NewCMCCAuthServiceImpl";
    /**
     * Set only in init; getNetworkType and setOverTime dereference it directly, so they need init
     * to have run.
     */
    static AuthnHelper cmccInstacn; //移动SDK实例
    /**
     * Returns true only when both credentials are non-empty. Appid is checked first, so if both
     * are empty only the appid error is sent. On failure the result carries resultCode "-100" as a
     * string. The log report and the callback happen only when cb is non-null, but false is
     * returned either way. An exception from building the JSON or from the callback is logged, and
     * false is returned.
     */
    private boolean checkParams(String appid, String appkey, IResponseCallBack cb) {
        try {
            JSONObject j = new JSONObject();
            if(appid==null || appid.length()==0){
                j.put("resultCode", "-100");
                j.put("desc", "appid is empty");
                j.put("mobileAuthType", MobileAuthType.NEWCMCC.getCode());
                if (cb != null) {
                    LogReporter.reportLogAsync("MobileAuthService_checkParams", -1, j.toString(), 0L);
                    cb.onGetTokenComplete(j);
                }
                return false;
            }
            if (appkey == null || appkey.length() == 0) {
                j.put("resultCode", "-100");
                j.put("desc", "appkey is empty");
                j.put("mobileAuthType", MobileAuthType.NEWCMCC.getCode());
                if (cb != null) {
                    LogReporter.reportLogAsync("MobileAuthService_checkParams", -1, j.toString(), 0L);
                    cb.onGetTokenComplete(j);
                }
                return false;
            }
        } catch (Exception e) {
            SdkConfig.getInstance().log(tag,"checkParams error:"+e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public JSONObject getNetworkType() {
        JSONObject j = new JSONObject();
        try {
            JSONObject j2 = cmccInstacn.getNetworkType(mContext);
            SdkConfig.getInstance().log(tag, "getNetworkType:" + j2.toString());

            int mobileType = j2.has("operatortype") ? Integer.valueOf(j2.getString("operatortype")) : 0;
            String networkType = j2.has("networktype") ? j2.getString("networktype") : "";
            j.put("mobileType", mobileType);
            j.put("networktype", networkType);
        } catch (Exception e) {
            SdkConfig.getInstance().log(tag, "getNetworkType error:" + e.getMessage());
        }
        return j;
    }

    @Override
    public void getPhoneInfo(final IResponseCallBack callBack) {
        if (!checkParams(appid, appkey, callBack)) return;
        try {
            JSONObject j2 = cmccInstacn.getNetworkType(mContext);
            // When the operator type is present and is not "1", the SDK's cached script is cleared
            // first. A failure in this step is only logged, and the request still goes ahead.
            if (j2.has("operatortype") && !j2.getString("operatortype").equals("1")) {
                cmccInstacn.delScrip();
                SdkConfig.getInstance().log(tag, "clean script cache");
            }
        } catch (Exception e) {
            SdkConfig.getInstance().log(tag, "getPhoneInfo getNetworkType error:" + e.getMessage());
        }
        // Created before the SDK call and captured by the listener, so the report made at
        // completion is tied to this request.
        final String session = LogReporter.newTraceId();
        cmccInstacn.getPhoneInfo(appid, appkey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                try {
                    jsonObject.put("mobileAuthType", MobileAuthType.NEWCMCC.getCode());
                    JSONObject j = cmccInstacn.getNetworkType(mContext);
                    int mobileType = j.has("operatortype") ? Integer.valueOf(j.getString("operatortype")) : 0;
                    jsonObject.put("mobileType", mobileType);
                    if (callBack != null) {
                        callBack.onGetTokenComplete(jsonObject);
                    }
                    LogReporter.reportElapsedLog("getPhoneInfo", jsonObject.has("resultCode") ? jsonObject.getInt("resultCode") : -1, jsonObject.toString(), session);
                } catch (Exception e) {
                    SdkConfig.getInstance().log(tag, "getPhoneInfo error:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void init(Context ctx) {
        // The helper must be obtained before the credentials are read, because every later call
        // goes through cmccInstacn.
        mContext = ctx;
        cmccInstacn = AuthnHelper.getInstance(ctx);//移动SDK实例
        AuthnHelper.setDebugMode(true);
        appid=DeviceUtil.getMetaData(ctx,"CMCC-New-AppKey");
        appkey=DeviceUtil.getMetaData(ctx,"CMCC-New-AppSecret");
        // appkey 为密钥，日志中只标明是否已配置
        SdkConfig.getInstance().log(tag,"appid:"+appid+" appkey:"+(appkey == null || appkey.length() == 0 ? "" : "***"));

    }

    @Override
    public void loginAuth(final IResponseCallBack callBack) {
        if (!checkParams(appid, appkey, callBack)) return;
        final String session = LogReporter.newTraceId();
        cmccInstacn.loginAuth(appid, appkey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                try {
                    jsonObject.put("mobileAuthType", MobileAuthType.NEWCMCC.getCode());
                    // opToken is always empty for this provider. operatorAppId echoes the
                    // configured appid so the caller can tell which credentials produced the
                    // token.
                    jsonObject.put("opToken", "");
                    JSONObject j2 = cmccInstacn.getNetworkType(mContext);

                    int mobileType = j2.has("operatortype") ? Integer.valueOf(j2.getString("operatortype")) : 0;
                    jsonObject.put("mobileType", mobileType);
                    jsonObject.put("operatorAppId", appid);
                    if (callBack != null) {
                        callBack.onGetTokenComplete(jsonObject);
                    }
                    // Computed after the callback, so if the callback throws, the catch below
                    // skips the log report.
                    int resultCode = jsonObject.has("resultCode") ? jsonObject.getInt("resultCode") : -1;
                    // The token is removed from a copy, so the object handed to callBack keeps it.
                    // This keeps the token out of the reported log.
                    JSONObject logJson = new JSONObject(jsonObject.toString());
                    logJson.remove("token");
                    LogReporter.reportElapsedLog("loginAuth", resultCode, logJson.toString(), session);
                } catch (Exception e) {
                    SdkConfig.getInstance().log(tag, "loginAuth error:" + e.getMessage());
                }
            }
        });

    }

    @Override
    public void setOverTime(long callTimeOut) {
        // Forwards the timeout unchanged to the SDK.
        cmccInstacn.setOverTime(callTimeOut);
    }

    @Override
    public void setPolicyGrantResult(boolean isGranted) {
    }
}
