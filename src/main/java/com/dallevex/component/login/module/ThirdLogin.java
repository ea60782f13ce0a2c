/*
 * Runs third-party social login for QQ, Weibo and WeChat and turns the outcome into bus events.
 * login maps the login type to a social platform, hands the activity to SocialLoginManager and
 * sets LoginProperties.cancelParams to true. The auth result goes to the caller's callback, or,
 * when none is given, to a default one that sends a ThirdPartyLogin request on success or a
 * delayed LoginFail on failure. The host activity must forward onActivityResult so that
 * SocialLoginManager can finish the flow.
 */
package com.dallevex.component.login.module;

import social.login.SocialLoginManager;

import android.app.Activity;
import android.content.Intent;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.component.login.LoginInfo;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.IThirdLogin;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.component.login.api.OnThirdAuthCallback;
import com.dallevex.mtp.utils.ThreadUtils;
import com.brisaria.social.login.SocialInfo;
import com.brisaria.social.login.listener.OnLoginListener;

public class ThirdLogin implements IThirdLogin {

    private static final String TAG = "ThirdLogin";

    /**
     * Default callback bound to the chosen type: on success it passes the type's value, the access
     * token, the type's app key, the open id and the fixed string "1" to thirdLogin by position,
     * while the union id, refresh token and expiration are only logged.
     */
    private OnThirdAuthCallback getOnThirdAuthCallback(final LoginInfo.LoginType value) {
        return new OnThirdAuthCallback() {

            @Override
            public void onAuthFailed() {
                L.info(TAG, "onAuthFailed ...");
                LoginProperties.cancelParams.set(false);
                delayLoginFail();
            }

            @Override
            public void onAuthSuccess(String accessToken, String openId, String unionId, String refreshToken, String expiration) {
                L.info(TAG, "onAuthSuccess accessToken %s,openId %s,unionId %s,refreshToken %s,expiration %s", accessToken, openId, unionId, refreshToken, expiration);
                thirdLogin(value.value, accessToken, value.appKey, openId, "1");
            }
        };
    }

    private void loginFail() {
        ArkUtils.send(new LoginEvent.LoginFail(LoginEvent.LoginFail.Reason.Unknown, ArkValue.gContext.getString(R.string.hyzs_third_login_fail)));
    }

    private void thirdLogin(int act, String openId, String token, String type, String retryToken) {
        ArkUtils.send(new LoginInterface.ThirdPartyLogin(act, openId, token, type, retryToken));
    }

    @Override
    public void delayLoginFail() {
        // The failure is reported 1000 ms later through ThreadUtils rather than at once, with
        // reason Unknown and a generic localized message.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.info(TAG, "delayLoginFail timeout...");
                loginFail();
            }
        }, 1000);
    }

    @Override
    public void login(Activity activity, LoginInfo.LoginType type, OnThirdAuthCallback callback) {
        L.info(TAG, "LoginInfo.LoginType:" + type);
        SocialInfo.PlaformType platformType;
        switch (type) {
            case TYPE_QQ:
                platformType = SocialInfo.PlaformType.TYPE_QQ;
                break;
            case TYPE_WEI_BO:
                platformType = SocialInfo.PlaformType.TYPE_WEI_BO;
                break;
            case TYPE_WE_CHAT:
                platformType = SocialInfo.PlaformType.TYPE_WE_CHAT;
                break;
            // Any other login type returns before the social SDK or cancelParams is touched, so no
            // callback fires.
            default:
                return;
        }

        OnThirdAuthCallback loginCallback = callback ==null ? getOnThirdAuthCallback(type): callback;
        SocialLoginManager.login(activity, platformType, new OnLoginListener() {
            @Override
            public void onAuthFail(LoginErrorType errorType, String errorMessage) {
                L.error(TAG, "onAuthFail|errorType=" + errorType.getMessage());
                loginCallback.onAuthFailed();
            }

            @Override
            public void onAuthSuccess(String accessToken, String openId, String uinionid, String expires_in, String refresh_token) {
                loginCallback.onAuthSuccess(accessToken, openId, uinionid, expires_in, refresh_token);
                LoginProperties.cancelParams.set(false);
            }
        });

        L.info(TAG, "login start");
        // Set after the SDK call has started; the success path and the default failure callback
        // reset it to false.
        LoginProperties.cancelParams.set(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without an intent nothing is forwarded to SocialLoginManager; the resjson extra is read
        // only for logging.
        if(data==null){
            return;
        }
        String resultJson = data.getStringExtra("resjson");
        L.info(TAG, "onActivityResult:" + resultJson);
        SocialLoginManager.onActivityResult(requestCode, resultCode, data);
    }

}
