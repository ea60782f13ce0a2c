/*
 * Implements the login service, with most callbacks passed straight to LoginHelper and
 * needAutoLogin always reporting false. getLoginDataCookies builds cookie strings for the last
 * logged-in uid from LoginProxy data. The udb_biztoken and udb_version entries get a secure mark
 * when the useUDBCookieSecure property is true. Only the cookie count and uid are logged, never
 * the cookie values.
 */
package com.duowan.live.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.util.L;
import com.duowan.live.login.api.ILoginService;
import com.dallevex.component.login.Account;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.sydarel.bean.ResHuyaLoginDataCookiesInfo;
import com.solletix.LoginProxy;

import java.util.ArrayList;
import java.util.List;

import login.util.LoginHelper;
import app.security.MobileSecurityGuard;
import util.SafeLists;

@InitServiceType
public class LoginService extends BaseService implements ILoginService {
    /**
     * 是否给 udb_biztoken / udb_version cookie 加上 secure 标记
     */
    public static BooleanProperty useUDBCookieSecure = new BooleanProperty(Boolean.FALSE, "hyzsUseCookieSecure");

    /**
     * 登录
     */
    @Override
    public void login(Activity activity) {

    }

    /**
     * 注销
     */
    @Override
    public void logout() {

    }

    /**
     * 登录成功回调
     */
    @Override
    public boolean onLoginSuccess(Activity activity) {
        // The returned boolean is exactly what LoginHelper.showAccountUpgradeTips reports for this
        // activity.
        return LoginHelper.showAccountUpgradeTips(activity);
    }

    /**
     * 登录失败回调
     */
    @Override
    public void onLoginFail(int from, int reason, String shortMsg) {
        // The from code is converted to a LoginFail reason before the event is reported, together
        // with the raw reason code and short message.
        LoginHelper.reportLoginFail(new LoginEvent.LoginFail(LoginEvent.LoginFail.converToReason(from), reason, shortMsg));
    }

    @Override
    public boolean autoLogin(List<Account> account, Account useDirectly) {
        return LoginHelper.autoLogin(account, useDirectly);
    }

    /**
     * 实际业务 是否需要自动登录
     */
    @Override
    public boolean needAutoLogin() {
        // Fixed at false whatever the account state.
        return false;
    }

    @Override
    public void onChangeNeedAutoLogin() {
        LoginHelper.emptyHook();
    }

    @Override
    public void autoLogin() {
    }

    @Override
    public Account getLastLoginAccount(Account hyAccount, List<Account> thirdAccounts) {
        return LoginHelper.latestAccount(hyAccount, thirdAccounts);
    }

    @Override
    public Account getAccountByUid(List<Account> accounts, long uid) {
        return LoginHelper.findAccountByUid(accounts, uid);
    }

    @Override
    public void showSecureAlert(Context context) {

        final MobileSecurityGuard instance = MobileSecurityGuard.getInstance();
        instance.showSecureAlert(context, null);

    }

    @Override
    public void login(String account, String pwd) {
        LoginHelper.loginWithPassport(account,pwd);
    }

    /**
     * 获取登录的cookies
     */
    @Override
    public List<String> getLoginDataCookies() {
        // A capacity of 8 matches the eight cookies added below. The list stays empty when no
        // login data is found, so callers get an empty list, never null.
        List<String> cookies = new ArrayList<>(8);
        // Data is looked up for the last logged-in uid, not for a uid passed in by the caller.
        ResHuyaLoginDataCookiesInfo loginDataCookies = LoginProxy.getInstance().getLoginDataCookies(LoginApi.getLastLoginUid());
        if (loginDataCookies != null) {
            // With the flag on, a biztoken of abc yields "udb_biztoken=abc; secure " with a
            // trailing space; with the flag off it yields just udb_biztoken=abc.
            SafeLists.add(cookies,String.format( useUDBCookieSecure.get() ?"%s=%s; secure ":"%s=%s", "udb_biztoken", loginDataCookies.getBiztoken()));

            SafeLists.add(cookies, String.format("%s=%s", "udb_passport", loginDataCookies.getPassport()));
            // The uid is added twice, under udb_uid and yyuid, and the passport also appears
            // twice, as udb_passport and username.
            SafeLists.add(cookies, String.format("%s=%s", "udb_uid", loginDataCookies.getUid()));
            SafeLists.add(cookies, String.format("%s=%s", "yyuid", loginDataCookies.getUid()));

            SafeLists.add(cookies, String.format("%s=%s", "udb_origin", loginDataCookies.getOrigin()));
            SafeLists.add(cookies, String.format("%s=%s", "udb_status", loginDataCookies.getStatus()));
            // The ternary is written the other way round but picks the same way as for
            // udb_biztoken, so both cookies carry the secure mark under the same flag value.
            SafeLists.add(cookies, String.format( !useUDBCookieSecure.get() ?"%s=%s":"%s=%s; secure ","udb_version", loginDataCookies.getVersion()));
            SafeLists.add(cookies, String.format("%s=%s", "username", loginDataCookies.getPassport()));
        }

        // cookie 内含登录凭证，只记录数量
        L.info("getLoginDataCookies cookies size:" + cookies.size() + "uid:" + LoginApi.getLastLoginUid());

        return cookies;
    }
    
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result check is passed on entirely, and no state in this class changes.
        return LoginHelper.isAccountUpgradeResult(requestCode, resultCode, data);
    }
}
