/*
 * Static facade over one shared MobileAuthManager. The static setters push the app id, the
 * test-environment flag and the log callback into SdkConfig. getInstance lazily builds the
 * manager, initializes its auth service once under a class lock and returns the singleton. Each
 * instance call looks up the current IMobileAuthService and forwards to it.
 */
package com.dallevex.udb.mobilequicklogin;

import android.content.Context;

import app.mobileauth.MobileAuthManager;

import com.dallevex.udb.mobilequicklogin.mobileauthproxy.IMobileAuthService;

import org.json.JSONObject;

import udb.login.internal.SdkConfig;

public class HYMobileAuthProxy {

    private static volatile HYMobileAuthProxy hyInstance = null;
    private static MobileAuthManager mobileAuthSelector = null;

    /**
     * Reuses the manager that getInstance created if one exists; otherwise it creates one that
     * getInstance will later reuse. selectOperator receives the callback on every call, including
     * repeated ones.
     */
    public static void initConfig(Context context, IResponseCallBack callBack){
        if (mobileAuthSelector == null) {
            mobileAuthSelector = new MobileAuthManager(context);
        }
        mobileAuthSelector.selectOperator(callBack);
    }

    public static void setLoginAppid(String appid){
        SdkConfig.getInstance().initSessionId(appid);
    }

    public static void setDebug(boolean debug){
        SdkConfig.getInstance().setTestEnv(debug);
    }

    public static void setLogCallBack(IHYMobileLogCallback callback){
        SdkConfig.getInstance().logCallback = callback;
    }

    /**
     * Double-checked locking means only the first call that finds hyInstance null initializes the
     * auth service. Later calls, even with another Context, return the same instance and leave the
     * service as it is.
     */
    public static HYMobileAuthProxy getInstance(Context context){
        if(hyInstance == null){
            synchronized (HYMobileAuthProxy.class){
                if(hyInstance == null){
                    if(mobileAuthSelector == null){
                        mobileAuthSelector = new MobileAuthManager(context);
                    }
                    mobileAuthSelector.initAuthService(context);
                    hyInstance =  new HYMobileAuthProxy();
                }
            }
        }
        return hyInstance;
    }

    public void getPhoneInfo(IResponseCallBack callBack){
        // The service is looked up on every call, so when it is null this is a silent no-op and
        // callBack is never invoked.
        IMobileAuthService authService = mobileAuthSelector.getAuthService();
        if(authService != null){
            authService.getPhoneInfo(callBack);
        }
    }

    public void setOverTime(long time) {
        IMobileAuthService authService = mobileAuthSelector.getAuthService();
        if(authService != null){
            authService.setOverTime(time);
        }
    }

    public void loginAuth(IResponseCallBack callBack){
        IMobileAuthService authService = mobileAuthSelector.getAuthService();
        if(authService != null){
            authService.loginAuth(callBack);
        }
    }

    public JSONObject getNetworkType(){
        IMobileAuthService authService = mobileAuthSelector.getAuthService();
        if(authService != null){
            return authService.getNetworkType();
        }
        // Without a service, callers get an empty object rather than null, so reads of
        // "mobileType" must handle a missing key.
        return new JSONObject();
    }

    public void setPolicyGrantResult(boolean result){
        IMobileAuthService authService = mobileAuthSelector.getAuthService();
        if(authService != null){
            authService.setPolicyGrantResult(result);
        }
    }

    public static void cleanPolicyGrant(){
        MobileAuthManager.submitPolicyGrantDenied();
    }
}
