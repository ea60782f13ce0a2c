/*
 * Connects login events to an ILoginView. queryAccounts loads stored accounts asynchronously,
 * copies them into Account objects, picks the current one with LoginHelper.latestAccount and
 * passes the list to the view. If autoLoginPending is set by then, it goes on into autoLogin or
 * reports a missing-account failure. Slot methods receive login events and forward them to the
 * view, and onDestroy drops the view so later failure and success events stop there.
 */
package com.duowan.live.user;

import android.content.Intent;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.sql.SqlHelper;
import com.dallevex.component.login.Account;
import com.dallevex.component.login.LoginAccount;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;
import login.util.LoginHelper;

public class LoginPresenter extends SignalPresenter {
    /**
     * Set to null in onDestroy; onLoginFail and onLoginSuccess check for that before using it.
     */
    public ILoginView view;
    /**
     * Rebuilt as a new list on each query result; it is null until the first query finishes.
     */
    public List<Account> accounts;
    public Account currentAccount;
    /**
     * Set when an auto login should run once accounts are loaded. autoLogin stores
     * LoginHelper.autoLogin's result here, and the flag is cleared when the user is already logged
     * in or no account exists.
     */
    public boolean autoLoginPending = false;

    /**
     * Passes the credentials to LoginHelper.loginWithPassport; the two-argument login also goes
     * through here.
     */
    public void saveAccount(String account, String password) {
        LoginHelper.loginWithPassport(account, password);
    }

    public LoginPresenter(ILoginView view) {
        this.view = view;
    }

    public Account getCurrentAccount() {
        return currentAccount;
    }

    public void queryAccounts() {
        final long startTime = System.currentTimeMillis();
        // The listener runs once the query finishes, and the elapsed time is measured from the
        // moment the query was started.
        SqlHelper.queryAll(ArkValue.gContext, LoginAccount.class, new SqlHelper.OnQueryListener<LoginAccount>() {

            @Override
            public void onQueryResult(List<LoginAccount> loginAccounts) {
                L.info(TAG, "async query for all account, time=%d", System.currentTimeMillis() - startTime);
                handleAccountsQueried(loginAccounts);
            }
        });
    }

    private static final String TAG = "LoginPresenter";

    private void handleAccountsQueried(List<LoginAccount> loginAccounts) {
        // Each LoginAccount row is copied field by field into a new Account. A null result gives
        // an empty list.
        accounts = new ArrayList<Account>();
        if (loginAccounts != null) {
            for (LoginAccount p : loginAccounts) {
                Account tempAccount = new Account();
                tempAccount.setAccountInfo(p.account, p.password, p.token, p.type, p.lastLoginTime, p.uid);
                SafeLists.add(accounts, tempAccount);
            }
        }
        // The previous currentAccount is passed in together with the new list.
        currentAccount = LoginHelper.latestAccount(currentAccount, accounts);
        if (view != null) {
            view.onQueryAccountResult(accounts);
        }
        // Auto login waits here when it was requested before accounts were loaded. With no account
        // it fails with reason NullAccount and an empty description, which reaches both the view
        // and the failure report.
        if (autoLoginPending) {
            if (null != currentAccount) {
                L.info(TAG, "autoLogin->onQueryAccountResult..");
                autoLogin();
            } else {
                autoLoginPending = false;
                onLoginFail(new LoginEvent.LoginFail(LoginEvent.LoginFail.Reason.NullAccount, ""));
            }
        }
    }

    public void autoLogin() {
        LoginProperties.LoginState state = LoginProperties.loginState.get();
        L.info(TAG, "autoLogin: state " + state);
        // If the user is already logged in, the flag is cleared and the success path runs with a
        // null event, which onLoginSuccess never reads.
        if (state == LoginProperties.LoginState.LoggedIn) {
            L.info(TAG, "autoLogin: has_login so_return ");
            autoLoginPending = false;
            onLoginSuccess(null);
            return;
        }

        // A true result keeps the flag set, so the next account query result calls autoLogin again
        // if it finds an account.
        autoLoginPending = LoginHelper.autoLogin(accounts, currentAccount);
    }

    public void login(String accessToken, String isp, int type, String smsCode) {
        ArkUtils.call(new LoginInterface.Login(accessToken, isp, type, smsCode));
    }

    public void login(String account, String password) {
        saveAccount(account, password);
    }

    public void loginWithVerifyCode(String account, String password, int strategy, String verifyCode) {
        // This resolves to the four-argument login, so account, password, strategy and verifyCode
        // fill the accessToken, isp, type and smsCode positions of LoginInterface.Login.
        login(account, password, strategy, verifyCode);
    }

    public void checkSmsCode(String phone, String ip) {
        ArkUtils.call(new LoginInterface.CheckSmsUp(phone, ip));
    }

    @IASlot
    public void onLoginFail(LoginEvent.LoginFail loginFail) {
        if (view != null) {
            view.onLoginFail(loginFail);
        }
        LoginHelper.reportLoginFail(loginFail);
    }

    @IASlot
    public void onRefreshPicCode(LoginCallback.RefreshPicCodeCallback refreshPicCodeCallback) {
        view.onRefreshPicCodeResult(refreshPicCodeCallback);
    }

    @IASlot
    public void onLoginNextVerify(LoginCallback.LoginNextVerify loginNextVerify) {
        view.onLoginNextVerify(loginNextVerify);
    }

    @IASlot
    public void onLoginNextVerifyFailed(LoginCallback.LoginNextVerifyFailed loginNextVerifyFailed) {
        view.onLoginNextVerifyFailed(loginNextVerifyFailed);
    }

    /*
    登陆成功
     */
    @IASlot
    public void onLoginSuccess(LoginEvent.LoginSuccess loginSuccess) {
        // A view that is gone or finishing gets no success callbacks.
        if (view == null || view.isActivityFinishing()) {
            return;
        }
        L.info(TAG, "LoginPresenter:onLoginSuccess ...");
        // When the upgrade tips are shown, the view's onLoginSuccess is not called here;
        // handleActivityResult calls it once the upgrade result matches. onLoginFinish runs in
        // both cases, and an exception from onLoginSuccess is only printed, so it cannot skip
        // onLoginFinish.
        if (!LoginHelper.showAccountUpgradeTips(view.getActivity())) {
            try {
                view.onLoginSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view.onLoginFinish();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The view hears of the success only when LoginHelper recognises this result as coming
        // from the account upgrade.
        if (LoginHelper.isAccountUpgradeResult(requestCode, resultCode, data)) {
            try {
                view.onLoginSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @IASlot(executorID = 1)
    public void onDismissLoginProgress(LoginCallback.DismissLoginProgress dismissLoginProgress) {
        view.onDismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, failure and success events are dropped instead of reaching a destroyed view.
        view = null;
    }
}
