/*
 * A window-less activity that another app starts for a result: it reads the caller's package and
 * signing signature, checks them with the passed client ID through LoginHYProxy, and hands back
 * the shared login data as JSON. onCreate runs notifyResult and then finishes at once. The caller
 * only sees a result code that was set before that finish() call. Every outcome is returned on the
 * same Intent that launched the activity.
 */
package com.sydarel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResShareAppLoginData;
import com.sydarel.inter.IResponseCallBack;
import com.sydarel.msg.response.MsgAuthAppInfoRes;
import com.sydarel.util.HuyaAppUtils;
import com.solletix.LoginHYProxy;

/**
 * 无UI-内部确认登陆页面
 */
public class InnerAuthLoginActivity extends Activity {
    private static final String TAG = InnerAuthLoginActivity.class.getSimpleName();

    /**
     * Result codes the caller receives: 1 when login data is returned, -2 when the check response
     * has a nonzero code, -6 when there is no shared login data.
     */
    static final int RESULT_CODE_SUCCESS = 1;
    static final int RESULT_CODE_SIGN_ERROR = -2;
    static final int RESULT_CODE_NO_SHARELOGIN_ERROR = -6;

    private final boolean sIsTest = false;
    private final boolean isOpenLog = false;

    private void LogInnerActivity(String msg) {
    }

    public void notifyResult() {
        LogInnerActivity("checkCallerPackageThread run start!");
        Intent intent = getIntent();
        String clientId = intent.getStringExtra("clientID");
        // getCallingPackage is null unless the activity was started for a result; returning here
        // sets no result, so the caller gets the default RESULT_CANCELED.
        String callerPackageName = getCallingPackage();
        if (callerPackageName == null || callerPackageName.isEmpty()) {
            LogInnerActivity("callerPackageName == null || callerPackageName.isEmpty()");
            return;
        }
        // The caller's signature is sent with its package name and client ID so the check can tie
        // the request to the actual calling app.
        String callerPackageSinature = HuyaAppUtils.getSignatureString(this, callerPackageName);
        if (callerPackageSinature == null || callerPackageSinature.isEmpty()) {
            LogInnerActivity("callerPackageSinature == null || callerPackageSinature.isEmpty()");
            return;
        }
        LoginHYProxy.getInstance().getAuthAppInfoSync(this,clientId, callerPackageName, callerPackageSinature, false, new IResponseCallBack<MsgAuthAppInfoRes>(MsgAuthAppInfoRes.class) {
            @Override
            public void onResponse(MsgAuthAppInfoRes msg) {
                // Any nonzero response code, not just a signature mismatch, is reported as
                // RESULT_CODE_SIGN_ERROR.
                if (msg.getCode() != 0) {
                    LogInnerActivity("handleMessagehandleMessage:: " + msg.toString());
                    setResult(RESULT_CODE_SIGN_ERROR, intent);
                    return;
                }
                LogInnerActivity("handleMessage:RESULT_OK");
                // Shared login data comes from the HuyaAuth singleton; null means nothing is
                // available to share, which gives -6.
                ResShareAppLoginData tempData = (HuyaAuth.getInstance()).getShareAppLoginDate();
                if (tempData == null) {
                    setResult(RESULT_CODE_NO_SHARELOGIN_ERROR, intent);
                    return;
                }
                String resShareAppLoginDataStr = new Gson().toJson(tempData);
                // The JSON is added to the launching Intent, so the result also still carries the
                // caller's own extras, such as clientID.
                intent.putExtra("resShareAppLoginData", resShareAppLoginDataStr);
                LogInnerActivity("resShareAppLoginData : " + resShareAppLoginDataStr);
                setResult(RESULT_CODE_SUCCESS, intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyResult();
        // The isFinishing check stops finish() from being requested a second time when the
        // activity is already closing.
        if (!this.isFinishing()) {
            LogInnerActivity("onCreate ---> finish() ");
            finish();
        }
    }
}
