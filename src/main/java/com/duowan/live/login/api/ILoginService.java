/*
 * Declares the login operations that other modules call: starting and ending a login, reporting
 * its success or failure, automatic login from saved accounts, picking an account by uid or as the
 * last one used, a security alert, the login cookies, and passing on activity results.
 */
package com.duowan.live.login.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallevex.component.login.Account;

import java.util.List;

/**
 * The login module as the other modules reach it through ServiceManager (LoginService implements it).
 */
public interface ILoginService {

    void login(Activity activity);

    void logout();

    boolean onLoginSuccess(Activity activity);

    void onLoginFail(int from, int reason, String shortMsg);

    boolean autoLogin(List<Account> account, Account useDirectly);

    boolean needAutoLogin();

    void onChangeNeedAutoLogin();

    void autoLogin();

    Account getLastLoginAccount(Account hyAccount, List<Account> thirdAccounts);

    Account getAccountByUid(List<Account> accounts, long uid);

    void showSecureAlert(Context context);

    void login(String account, String pwd);

    List<String> getLoginDataCookies();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
