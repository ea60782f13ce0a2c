/*
 * Implements IMobileAuthService over the FlyVerify SDK: getPhoneInfo runs preVerify and loginAuth
 * runs verify. Each turns the SDK's success result or VerifyException into the same JSON keys the
 * CMCC implementation uses, passes it to the callback, and reports it under a new trace id. init
 * stores the Context and app id and grants policy consent up front; setPolicyGrantResult can
 * change that consent later. getNetworkType derives the carrier locally from the SIM operator code
 * without calling the SDK.
 */
package com.dallevex.udb.mobilequicklogin.mobileauthproxy.impls;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.udb.mobilequicklogin.IResponseCallBack;
import com.dallevex.udb.mobilequicklogin.enums.MobileAuthType;
import com.dallevex.udb.mobilequicklogin.enums.MobileType;
import com.dallevex.udb.mobilequicklogin.mobileauthproxy.IMobileAuthService;

import org.json.JSONException;
import org.json.JSONObject;

import quicklogin.LogReporter;

import udb.login.internal.DeviceUtil;
import udb.login.internal.SdkConfig;

public class MobTechAuthServiceImpl implements IMobileAuthService {
    /**
     * Static and shared across instances. It stays empty until init and is only echoed back as
     * operatorAppId, never validated.
     */
    private static String appid = "";

    private Context mContext;

    public void init(Context context) {
        appid = DeviceUtil.getMetaData(context, "custom-AppKey") ;
        mContext = context;
        // Consent is granted on every init, overriding any earlier setPolicyGrantResult(false); a
        // later call is needed to withdraw it.
        FlyVerify.submitPolicyGrantResult(true);
    }

    public void getPhoneInfo(final IResponseCallBack callBack) {
        String sessionId = LogReporter.newTraceId();
        SdkConfig.getInstance().log("MobTechAuthServiceImpl", "preVerify start");

        FlyVerify.preVerify(new OperationCallback<PreVerifyResult>() {
            public void onComplete(PreVerifyResult result) {
                SdkConfig.getInstance().log("MobTechAuthServiceImpl", "preVerify end");
                try {
                    JSONObject json = new JSONObject();
                    // resultCode is stored as a string; the report reads it back with getInt,
                    // which parses it to 103000.
                    json.put("resultCode", "103000");
                    // The operator string is matched against MobileType short names, so an
                    // unmatched or null value becomes 0 (UNKNOWN).
                    json.put("mobileType", MobileType.getMobileTypeByCsName(result.getOperator()).getCode());
                    // Stored as the string form of whatever getExpireAt returns, with no unit
                    // conversion.
                    json.put("scripExpiresIn", String.valueOf(result.getExpireAt()));
                    json.put("securityphone",result.getSecurityPhone());
                    json.put("desc", "success");
                    json.put("mobileAuthType", MobileAuthType.MOBTECH.getCode());
                    if(callBack != null){
                        callBack.onGetTokenComplete(json);
                    }
                    LogReporter.reportElapsedLog("getPhoneInfo",json.getInt("resultCode"), json.toString(),sessionId);
                }catch (JSONException e){
                    SdkConfig.getInstance().log("MobTechAuthServiceImpl", "getPhoneInfo error:" + e.getMessage());
                }
            }

            public void onFailure(VerifyException exception) {
                SdkConfig.getInstance().log("MobTechAuthServiceImpl", "preVerify fail end: " + exception.toString());
                try {
                    JSONObject json = new JSONObject();
                    json.put("scripExpiresIn", "0");
                    // A failure that carries code 103000 is rewritten to 103001, so a failure
                    // never reports the code used on success. For example, 103000 becomes "103001"
                    // and 200 stays "200".
                    json.put("resultCode", String.valueOf(exception.getCode() != 103000?exception.getCode():103001));
                    json.put("desc", exception.getExtraDesc());
                    json.put("extDesc", exception.getMessage());
                    json.put("mobileAuthType", MobileAuthType.MOBTECH.getCode());
                    if(callBack != null){
                        callBack.onGetTokenComplete(json);
                    }

                    LogReporter.reportElapsedLog("getPhoneInfo",json.getInt("resultCode"), json.toString(),sessionId);
                }catch (JSONException e){
                    SdkConfig.getInstance().log("MobTechAuthServiceImpl", "getPhoneInfo error:" + e.getMessage());
                }
            }
        });
    }

    public void loginAuth(final IResponseCallBack callBack) {
        String sessionId = LogReporter.newTraceId();
        SdkConfig.getInstance().log("MobTechAuthServiceImpl", "verify start");

        FlyVerify.verify(new OperationCallback<VerifyResult>() {
            public void onComplete(VerifyResult result) {
                try {
                    SdkConfig.getInstance().log("MobTechAuthServiceImpl", "verify end");

                    JSONObject json = new JSONObject();
                    json.put("resultCode", "103000");
                    json.put("securityphone",result.getSecurityPhone());
                    json.put("token", result.getOpToken());
                    json.put("opToken", result.getToken());
                    json.put("mobileType", MobileType.getMobileTypeByCsName(result.getOperator()).getCode());
                    json.put("desc", "success");
                    // No credential check precedes verify here, unlike the CMCC implementation.
                    json.put("operatorAppId", appid);
                    json.put("mobileAuthType",MobileAuthType.MOBTECH.getCode());
                    if(callBack != null){
                        callBack.onGetTokenComplete(json);
                    }
                    // Both tokens are removed from a copy so they stay out of the report, while
                    // the object handed to callBack keeps them.
                    JSONObject logJson = new JSONObject(json.toString());
                    logJson.remove("token");
                    logJson.remove("opToken");
                    LogReporter.reportElapsedLog("loginAuth",logJson.getInt("resultCode"), logJson.toString(),sessionId);
                }catch (JSONException e){
                    SdkConfig.getInstance().log("MobTechAuthServiceImpl", "loginAuth error:" + e.getMessage());
                }
            }

            public void onFailure(VerifyException exception) {
                SdkConfig.getInstance().log("MobTechAuthServiceImpl", "verify fail end: " + exception.toString());
                try {
                    JSONObject json = new JSONObject();
                    // Same remapping as the preVerify failure: 103000 becomes 103001 and every
                    // other code passes through unchanged.
                    json.put("resultCode", String.valueOf(exception.getCode() != 103000?exception.getCode():103001));
                    json.put("extDesc", exception.getMessage());
                    json.put("desc", exception.getExtraDesc());
                    json.put("mobileAuthType", MobileAuthType.MOBTECH.getCode());
                    if(callBack != null){
                        callBack.onGetTokenComplete(json);
                    }
                    LogReporter.reportElapsedLog("loginAuth",json.getInt("resultCode"), json.toString(),sessionId);
                }catch (JSONException e){
                    SdkConfig.getInstance().log("MobTechAuthServiceImpl", "loginAuth error:" + exception.getMessage());
                }
            }
        });
    }

    public void setOverTime(long timeout) {
        // Forwards the value unchanged to the SDK's preVerify timeout setter.
        FlyVerify.setPreVerifyTimeout(timeout);
    }

    public JSONObject getNetworkType() {
        // mContext is set only in init, so calling this before init dereferences null. The service
        // lookup and SIM read run outside the try, so their failures reach the caller.
        TelephonyManager  telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String SubscriberId = SystemInfoUtils.getSimOperator(telephonyManager);
        JSONObject json = new JSONObject();
        try {
            // Starts at 0, so a null operator code or one outside the three groups reports
            // unknown. The nested negations resolve as first group → 1, second → 2 and third → 3,
            // matching the MobileType codes CMCC, CUCC and CTCC.
            json.put("mobileType",0);
            if (!"46000".equals(SubscriberId) && !"46002".equals(SubscriberId) && !"46004".equals(SubscriberId) && !"46007".equals(SubscriberId) && !"46008".equals(SubscriberId)) {
                if (!"46001".equals(SubscriberId) && !"46006".equals(SubscriberId) && !"46009".equals(SubscriberId)) {
                    if ("46003".equals(SubscriberId) || "46005".equals(SubscriberId) || "46011".equals(SubscriberId)) {
                        json.put("mobileType",3);
                    }
                } else {
                    json.put("mobileType",2);
                }
            } else {
                json.put("mobileType",1);
            }
        }catch (Throwable e){
            SdkConfig.getInstance().log("MobTechAuthServiceImpl", "getNetworkType error:" + e.getMessage());
        }
        SdkConfig.getInstance().log("MobTechAuthServiceImpl", "getNetworkType:" + json.toString());
        return json;
    }

    public void setPolicyGrantResult(boolean agreed) {
        // Passes the flag straight through; together with the grant in init, the most recent call
        // decides consent.
        FlyVerify.submitPolicyGrantResult(agreed);
    }
}
