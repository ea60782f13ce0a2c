package com.dallevex.component.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dallevex.component.login.api.ILoginModule;
import com.dallevex.component.login.api.IThirdLogin;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.component.login.api.OnThirdAuthCallback;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.login.module.ThirdLogin;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.module.yysdk.Properties;
import com.solletix.LoginProxy;
import com.solletix.LoginYYProxy;
import com.solletix.ProxyEventHandlerEx;
import com.sydarel.bean.ThirdLoginOption;
import com.yy.mobile.YYHandler;
import com.yy.udbauth.AuthEvent;

/**
 * 登录模块: takes the LoginInterface.Login signals of the login screens (password, SMS code, a
 * handed-over token, the carrier's one-key token, the uid of an earlier login with the credential
 * kept from it), signs in through the sign-in SDK (LoginYYProxy),
 * and on its answer writes LoginProperties and sends LoginSuccess or LoginFail; an SMS code request
 * is answered with RefreshSmsCodeCallBack. Created at start by ServiceLauncher, served for ILoginModule.
 */
@InitServiceType
public class LoginModule extends BaseService implements ILoginModule {
    private static final String TAG = "LoginModule";
    /** Config key prefix of each uid's sign-in credential (the token of its last login), by uid. */
    private static final String KEY_CREDIT = "login_credit_";

    /** What the login in progress was made with; null when none is. */
    private LoginInfo mPending;

    private final IThirdLogin mThirdLogin = new ThirdLogin();

    private final YYHandler mAuthHandler = new YYHandler(Looper.getMainLooper()) {
        @MessageHandler(message = 110004)
        public void onAuthRes(ProxyEventHandlerEx.ProxyLoginResNGEvent res) {
            onAuthEvent(res.event);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LoginProxy.getInstance().addHandler(mAuthHandler);
        ArkUtils.register(this);
    }

    @IASlot
    public void onLogin(LoginInterface.Login login) {
        String account = login.account == null ? "" : login.account.trim();
        if (account.isEmpty() && login.uid != 0) {
            // the uid of an earlier login on this device (auto login): its credential, kept at that login
            mPending = new LoginInfo(LoginInfo.LoginType.TYPE_CREDIT_LOGIN, String.valueOf(login.uid), login.uid);
            LoginProperties.loginState.set(LoginProperties.LoginState.Logining);
            LoginYYProxy.getInstance().credLogin(login.uid, LoginApi.config().getString(KEY_CREDIT + login.uid, ""));
            return;
        }
        if (account.isEmpty()) {
            L.info(TAG, "onLogin: no account, uid %d", login.uid);
            ArkUtils.send(new LoginEvent.LoginFail(LoginEvent.LoginFail.Reason.NullAccount, ""));
            return;
        }
        mPending = new LoginInfo(LoginInfo.LoginType.TYPE_PASSPORT, account, 0);
        LoginProperties.loginState.set(LoginProperties.LoginState.Logining);
        LoginYYProxy proxy = LoginYYProxy.getInstance();
        switch (login.strategy) {
            case 1:
                proxy.loginSecondAuth_pic(account, login.password, login.verifyCode);
                break;
            case 2:
                proxy.mobileTokenLogin(account, login.password, login.verifyCode);
                break;
            case 4:
                proxy.hwLogin(account, login.password, login.verifyCode);
                break;
            case 8:
                proxy.loginSecondAuth_sms(account, login.password, login.verifyCode);
                break;
            case 16:
                proxy.slideLogin(account, login.password, login.verifyCode);
                break;
            default:
                proxy.loginPassport(account, login.password);
                break;
        }
    }

    /** An SMS code to the number, for an SMS login; the answer goes back as RefreshSmsCodeCallBack. */
    @IASlot
    public void onSendLoginPhoneSms(LoginInterface.SendLoginPhoneSms request) {
        LoginYYProxy.getInstance().register_sendsms(request.phone);
    }

    /** An SMS login: the number signs in (a new number is registered) with the code sent to it. */
    @IASlot
    public void onLoginPhoneSms(LoginInterface.LoginPhoneSms login) {
        mPending = new LoginInfo(LoginInfo.LoginType.TYPE_PASSPORT, login.phone, 0);
        LoginProperties.loginState.set(LoginProperties.LoginState.Logining);
        LoginYYProxy.getInstance().register_sms(login.phone, login.code, "");
    }

    /** A login with the uid and sign-in token that another app handed over (the credential login). */
    @IASlot
    public void onLoginTokenQuick(LoginInterface.LoginTokenQuick login) {
        mPending = new LoginInfo(LoginInfo.LoginType.TYPE_CREDIT_LOGIN, String.valueOf(login.uid), login.uid);
        LoginProperties.loginState.set(LoginProperties.LoginState.Logining);
        LoginYYProxy.getInstance().credLogin(login.uid, login.token);
    }

    /** A one-key login with the carrier's token for this phone's number. */
    @IASlot
    public void onLoginMobileQuick(LoginInterface.LoginMobileQuick login) {
        mPending = new LoginInfo(LoginInfo.LoginType.TYPE_PASSPORT, login.mobile, 0);
        LoginProperties.loginState.set(LoginProperties.LoginState.Logining);
        LoginYYProxy.getInstance().mobileTokenLogin(login.mobile, "", login.token);
    }

    @IASlot
    public void onLogOut(LoginInterface.LogOut logOut) {
        forceLogout();
        // the modules that keep the user's data (covers, verify info, noble badges, web cookies) reset it
        ArkUtils.send(new LoginEvent.LogoutRest());
        ArkUtils.send(new LoginEvent.LogOutFinished(LoginEvent.LogOutFinished.Reason.Normal));
    }

    void onAuthEvent(AuthEvent.AuthBaseEvent event) {
        if (event instanceof AuthEvent.SendSmsEvent) {
            ArkUtils.send(new LoginCallback.RefreshSmsCodeCallBack(new com.sydarel.core.AuthEvent.SendSmsEvent(
                    event.uiAction, event.errCode, event.description, null)));
            return;
        }
        if (!(event instanceof AuthEvent.LoginEvent) || mPending == null) {
            return;
        }
        AuthEvent.LoginEvent et = (AuthEvent.LoginEvent) event;
        LoginInfo info = mPending;
        mPending = null;
        if (et.uiAction == 0) {
            long oldUid = LoginApi.getUid();
            long uid = LoginProxy.uid;
            info.uid = uid;
            LoginProperties.uid.set(uid);
            // the old screens (remote push, air live) read the signed-in uid under the old name
            Properties.uid.set(uid);
            // and the IM screens and their tables (the private messages of this uid) under its old last-login name
            Properties.lastLoginUid.set(uid);
            LoginProperties.yy.set(et.yyid == null || et.yyid.isEmpty() ? 0L : Long.parseLong(et.yyid));
            Properties.yy.set(LoginProperties.yy.get());
            LoginProperties.passport.set(et.passport);
            LoginProperties.loginInfo.set(info);
            LoginProperties.token.set(new TokenInfo(et.token, et.tokenType, uid));
            LoginApi.setLastLoginUid(uid);
            LoginApi.config().setString(KEY_CREDIT + uid, et.token);
            LoginProperties.loginState.set(LoginProperties.LoginState.LoggedIn);
            L.info(TAG, "login success, uid %d", uid);
            if (oldUid != uid) {
                ArkUtils.send(new LoginEvent.UidChanged(oldUid, uid));
            }
            ArkUtils.send(new LoginEvent.LoginSuccess(info, uid));
            return;
        }
        LoginProperties.loginState.set(LoginProperties.LoginState.NoLogin);
        LoginEvent.LoginFail fail;
        switch (et.errCode) {
            case 1000403:
            case 1000508:
            case 1100006:
                fail = new LoginEvent.LoginFail(LoginEvent.LoginFail.Reason.PasswdError, et.errCode,
                        ArkValue.gContext.getString(R.string.wrong_user_name_or_wrong_password));
                break;
            default:
                fail = new LoginEvent.LoginFail(LoginEvent.LoginFail.Reason.Unknown, et.errCode,
                        et.description == null || et.description.isEmpty()
                                ? ArkValue.gContext.getString(R.string.login_failed) : et.description);
                break;
        }
        fail.loginType = info.loginType;
        L.info(TAG, "login fail, code %d", et.errCode);
        ArkUtils.send(fail);
    }

    @Override
    public long getUid() {
        return LoginApi.getUid();
    }

    @Override
    public TokenInfo getDefaultToken() {
        return LoginApi.getDefaultToken();
    }

    @Override
    public String getUdbVerifyAppId() {
        return LoginApi.getUdbVerifyAppId();
    }

    @Override
    public String getH5Info() {
        return LoginProxy.getInstance().getH5Info();
    }

    @Override
    public String getBusinessUrl(String url) {
        return LoginProxy.getInstance().getBusinessUrl(url, "", "", "");
    }

    @Override
    public String getLgnJumpUrl(String jumpUrl, String businessUrl) {
        return LoginProxy.getInstance().getLgnJumpUrl(jumpUrl, "", businessUrl, "");
    }

    /** Ends the current session, if any; the last-login uid stays for the next start. */
    @Override
    public void forceLogout() {
        if (LoginProperties.loginState.get() != LoginProperties.LoginState.LoggedIn) {
            return;
        }
        LoginYYProxy.getInstance().loginOut();
        LoginProxy.getInstance().setLogin(false);
        LoginProperties.uid.reset();
        Properties.uid.reset();
        LoginProperties.yy.reset();
        Properties.yy.reset();
        Properties.nickName.reset();
        LoginProperties.passport.reset();
        LoginProperties.token.reset();
        LoginProperties.loginInfo.reset();
        LoginProperties.loginState.set(LoginProperties.LoginState.NoLogin);
    }

    /** QQ, WeChat or Weibo: ThirdLogin authorises through the social SDK and sends ThirdPartyLogin, or LoginFail. */
    @Override
    public void thirdLogin(Activity activity, LoginInfo.LoginType loginType) {
        mThirdLogin.login(activity, loginType, null);
    }

    /** The authorisation alone: its tokens or failure go to the callback. */
    @Override
    public void thirdLogin(Activity activity, LoginInfo.LoginType loginType, OnThirdAuthCallback callback) {
        mThirdLogin.login(activity, loginType, callback);
    }

    /** A login with the token of a third-party authorisation, through the sign-in SDK. */
    @IASlot
    public void onThirdPartyLogin(LoginInterface.ThirdPartyLogin login) {
        for (LoginInfo.LoginType type : LoginInfo.LoginType.values()) {
            if (type.value == login.thirdType) {
                mPending = new LoginInfo(type, login.openId, 0);
            }
        }
        LoginProperties.loginState.set(LoginProperties.LoginState.Logining);
        ThirdLoginOption option = new ThirdLoginOption();
        option.thirdAppkey = login.thirdPartyAppId;
        LoginYYProxy.getInstance().thirdLogin(login.thirdType, login.tokenId, option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mThirdLogin.onActivityResult(requestCode, resultCode, data);
    }
}
