/*
 * Connects a splash screen view to the login service. It starts login automatically, by account
 * and password, or by token, and hands activity results to the service. Login and upgrade events
 * delivered to its @IASlot methods become view callbacks. Each service call first looks up
 * ILoginService from ServiceManager and does nothing if it is absent. Every callback shares the
 * view reference, which onDestroy clears.
 */
package com.duowan.live.splash;

import android.content.Intent;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.login.api.ILoginService;
import com.dallevex.component.login.Account;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.LoginInterface;
import com.dallevex.live.service.ServiceManager;

import java.util.List;

import upgrade.UpgradeDialogEvent;

public class SplashPresenter extends SignalPresenter {
    public ISplashView view;
    /**
     * Read by tryAutoLogin together with account, so callers set both fields before calling it.
     */
    public List<Account> accountList;
    public Account account;
    public boolean loginFlag = false;

    public SplashPresenter(ISplashView view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference lets the null checks in onUpgradeArrived and onLoginSuccess drop
        // events that arrive after destroy.
        view = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on executor 1 and passes the upgrade check result unchanged to the view while one is
     * attached.
     */
    @IASlot(executorID = 1)
    public void onUpgradeArrived(UpgradeDialogEvent data) {
        if (view != null) {
            view.onUpgradeCheckResult(data);
        }
    }

    public void tryAutoLogin() {
        ILoginService loginService = ServiceManager.getInstance().getService(ILoginService.class);
        if (loginService != null) {
            loginService.autoLogin(accountList, account);
        }
    }

    public void login(String account, String password) {
        ILoginService loginService = ServiceManager.getInstance().getService(ILoginService.class);
        if (loginService != null) {
            loginService.login(account, password);
        }
    }

    /**
     * Dispatches a LoginTokenQuick request through ArkUtils.call instead of ILoginService, so no
     * service lookup happens here.
     */
    public void loginWithToken(long id, String token, String appId, String openId) {
        ArkUtils.call(new LoginInterface.LoginTokenQuick(id, token, appId, openId));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ILoginService loginService = ServiceManager.getInstance().getService(ILoginService.class);
        if (loginService != null) {
            // The view hears of success only when the service returns true; the catch also absorbs
            // a NullPointerException if the view was cleared.
            if (loginService.onActivityResult(requestCode, resultCode, data)) {
                try {
                    view.onLoginSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @IASlot
    public void onLoginSuccess(LoginEvent.LoginSuccess loginSuccess) {
        if (view == null || view.isActivityFinishing()) {
            return;
        }
        L.info("SplashPresenter", "onLoginSuccess ...");
        ILoginService loginService = ServiceManager.getInstance().getService(ILoginService.class);
        if (loginService != null) {
            // On false the view's onLoginSuccess runs; on true that callback is skipped.
            if (!loginService.onLoginSuccess(view.getActivity())) {
                try {
                    view.onLoginSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @IASlot
    public void onLoginFail(LoginEvent.LoginFail evt) {
        ILoginService loginService = ServiceManager.getInstance().getService(ILoginService.class);
        if (loginService != null) {
            // The reason is sent as its enum ordinal, so reordering the enum's constants changes
            // the number the service and then the view receive.
            loginService.onLoginFail(evt.reason.ordinal(), evt.errorCode, evt.des);
            try {
                view.onLoginFail(evt.reason.ordinal(), evt.errorCode, evt.des);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
