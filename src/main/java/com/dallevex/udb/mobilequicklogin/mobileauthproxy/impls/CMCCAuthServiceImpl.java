/*
 * Implements IMobileAuthService over the AuthnHelper SDK, reading the operator app id and secret
 * from manifest metadata in init. getPhoneInfo and loginAuth first validate those credentials with
 * checkParams, then call the SDK asynchronously. In the TokenListener they add the provider code
 * and the current operator type to the SDK's JSON, hand it to the callback, and report it with
 * LogReporter under a fresh trace id. init must run before the SDK-backed methods, since they use
 * the static helper it stores.
 */
package com.dallevex.udb.mobilequicklogin.mobileauthproxy.impls;

import android.content.Context;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.dallevex.udb.mobilequicklogin.IResponseCallBack;
import com.dallevex.udb.mobilequicklogin.enums.MobileAuthType;
import com.dallevex.udb.mobilequicklogin.mobileauthproxy.IMobileAuthService;

import org.json.JSONObject;

import quicklogin.LogReporter;

import udb.login.internal.DeviceUtil;
import udb.login.internal.SdkConfig;

public class CMCCAuthServiceImpl implements IMobileAuthService {

    /**
     * The credentials are static, so all instances share them and the last init wins; they stay
     * empty until init runs, which makes checkParams fail.
     */
    private static String appkey = "";
    private static String appid = "";
    private Context mContext = null;

    /**
     * Static and assigned only in init; setOverTime or getNetworkType called before init
     * dereferences null.
     */
    static AuthnHelper cmccInstacn = null;

    public void init(Context context) {
        mContext = context;
        cmccInstacn = AuthnHelper.getInstance(mContext);

        AuthnHelper.setDebugMode(true);

        // The metadata key "CMCC-AppKey" feeds appid and "CMCC-AppSecret" feeds appkey, and
        // checkParams checks them in that order.
        appid = DeviceUtil.getMetaData(mContext,"CMCC-AppKey");
        appkey = DeviceUtil.getMetaData(mContext,"CMCC-AppSecret");
        SdkConfig.getInstance().log("CMCCAuthServiceImpl", "appid:" + appid);
    }

    public void getPhoneInfo(final IResponseCallBack callBack) {
        // On missing credentials, checkParams has already delivered an error JSON to callBack, so
        // the SDK is never called.
        if(!checkParams(appid,appkey, callBack)){
            return;
        }
        try {
            JSONObject getnetworktype = cmccInstacn.getNetworkType(mContext);
            // Any operator type other than "1" deletes the SDK's cached scrip before the new
            // request. Failures here are only logged, and the request still proceeds.
            if(getnetworktype.has("operatortype")){
                if(!getnetworktype.getString("operatortype").equals("1")){
                    //不是移动上一次的缓存要删除
                    cmccInstacn.delScrip();
                    SdkConfig.getInstance().log("CMCCAuthServiceImpl", "clean script cache");
                }
            }
        }catch (Exception e){
            SdkConfig.getInstance().log("CMCCAuthServiceImpl", "getPhoneInfo getNetworkType error:" + e.getMessage());
        }

        // Taken before the async call so the later report is tied to this request.
        String seesionId = LogReporter.newTraceId();
        cmccInstacn.getPhoneInfo(appid, appkey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jSONObject) {
                try {
                    jSONObject.put("mobileAuthType", MobileAuthType.CMCC.getCode());
                    JSONObject getnetworktype = cmccInstacn.getNetworkType(mContext);
                    // Operator type "1" becomes mobileType 1 and a missing key gives 0. A
                    // non-numeric value throws here, skipping both the callback and the report;
                    // the error is only logged.
                    jSONObject.put("mobileType",getnetworktype.has("operatortype")?Integer.valueOf(getnetworktype.getString("operatortype")):0);
                    if (callBack != null) {
                        callBack.onGetTokenComplete(jSONObject);
                    }
                    // -1 marks a result without resultCode. getInt also accepts a numeric string,
                    // but a non-numeric one throws after the callback has already fired, so only
                    // the report is lost.
                    int resultCode = -1;
                    if(jSONObject.has("resultCode")){
                        resultCode = jSONObject.getInt("resultCode");
                    }
                    LogReporter.reportElapsedLog("getPhoneInfo", resultCode, jSONObject.toString(), seesionId);
                }catch (Exception e){
                    SdkConfig.getInstance().log("CMCCAuthServiceImpl", "getPhoneInfo error:" + e.getMessage());
                }
                
            }
        });
    }

    public void loginAuth(final IResponseCallBack callBack) {
        if(!checkParams(appid,appkey, callBack)){
            return;
        }

        String sessionId = LogReporter.newTraceId();
        cmccInstacn.loginAuth(appid, appkey, new TokenListener(){
            public void onGetTokenComplete(JSONObject jSONObject) {
                try {
                    jSONObject.put("mobileAuthType", MobileAuthType.CMCC.getCode());
                    // opToken is always empty for this provider, which keeps the result shape
                    // aligned with the MobTech implementation, which fills it.
                    jSONObject.put("opToken", "");
                    JSONObject getnetworktype = cmccInstacn.getNetworkType(mContext);
                    jSONObject.put("mobileType",getnetworktype.has("operatortype")?Integer.valueOf(getnetworktype.getString("operatortype")):0);
                    // Adds the app id that was sent with the request.
                    jSONObject.put("operatorAppId", appid);
                    if (callBack != null) {
                        callBack.onGetTokenComplete(jSONObject);
                    }

                    int resultCode = -1;
                    if(jSONObject.has("resultCode")){
                        resultCode = jSONObject.getInt("resultCode");
                    }
                    // The token is removed from a copy so it stays out of the report, while the
                    // object handed to callBack keeps it.
                    JSONObject logJson = new JSONObject(jSONObject.toString());
                    logJson.remove("token");
                    LogReporter.reportElapsedLog("loginAuth",resultCode, logJson.toString(), sessionId);
                } catch (Exception e){
                    SdkConfig.getInstance().log("CMCCAuthServiceImpl", "loginAuth error:" + e.getMessage());
                }

            }
        });
    }

    public void setOverTime(long timeout) {
        // Passed straight to the SDK with no range check.
        cmccInstacn.setOverTime(timeout);
    }

    /**
     * Returns mobileType and networktype. If an exception occurs, the keys already put remain, so
     * the result may be empty or hold only mobileType.
     */
    public JSONObject getNetworkType() {
        JSONObject result = new JSONObject();
        try {
            JSONObject getnetworktype = cmccInstacn.getNetworkType(mContext);
            SdkConfig.getInstance().log("CMCCAuthServiceImpl", "getNetworkType:" + getnetworktype.toString());
            result.put("mobileType",getnetworktype.has("operatortype")?Integer.valueOf(getnetworktype.getString("operatortype")):0);
            result.put("networktype",getnetworktype.has("networktype")?getnetworktype.getString("networktype"):"");
        }catch (Exception e){
            SdkConfig.getInstance().log("CMCCAuthServiceImpl", "getNetworkType error:" + e.getMessage());
        }
        return result;
    }

    /**
     * Does nothing for this provider; the agreement flag has no effect here.
     */
    public void setPolicyGrantResult(boolean agreed) {
    }

    /**
     * Checks appid and then password, stopping at the first empty one with resultCode "-100"
     * stored as a string. The async report and the callback both happen only when callBack is
     * non-null. A JSON failure returns false without notifying anyone.
     */
    private boolean checkParams(String appid, String password, IResponseCallBack callBack){
        try {
            JSONObject errJson = new JSONObject();
            if(appid == null || appid.length() == 0){
                errJson.put("resultCode","-100");
                errJson.put("desc","appid is empty");
                errJson.put("mobileAuthType", MobileAuthType.CMCC.getCode());
                if(callBack != null){
                    LogReporter.reportLogAsync("MobileAuthService_checkParams", -1, errJson.toString(), 0L);
                    callBack.onGetTokenComplete(errJson);
                }
                return false;
            }

            if(password == null || password.length() == 0){
                errJson.put("resultCode","-100");
                errJson.put("desc","appkey is empty");
                errJson.put("mobileAuthType", MobileAuthType.CMCC.getCode());
                if(callBack != null){
                    LogReporter.reportLogAsync("MobileAuthService_checkParams", -1, errJson.toString(), 0L);
                    callBack.onGetTokenComplete(errJson);
                }
                return false;
            }
        }catch (Exception e){
            SdkConfig.getInstance().log("CMCCAuthServiceImpl", "checkParams error:" + e.getMessage());
            return false;
        }

        return true;
    }
}
