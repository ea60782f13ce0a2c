package com.dallevex.component.login.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * Carrier one-tap login: prefetches the masked phone number, logs in with the carrier token, and
 * hands carrier authorisation to web pages.
 */
public interface IQuickLoginModule {

    void init(Context context);

    int getOperatorType();

    void getPhoneInfo(GetPhoneInfoListener listener);

    void doAuthForWeb(AuthForWebListener listener);

    void quickLogin(GetPhoneDirectResultListener listener);

    interface GetPhoneInfoListener {
        void onSuccess(String phoneScrip, int operatorType);

        void onFail(JSONObject result);
    }

    interface AuthForWebListener {
        void onSuccess(String token, String opToken, int operatorType, int mobileAuthType, String operatorAppId);

        void onFail(JSONObject result);
    }

    interface GetPhoneDirectResultListener {
        void onSuccess(String token, String opToken, int operatorType, int mobileAuthType, String operatorAppId);

        void onFail();
    }
}
