package com.duowan.live.user;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.component.login.Account;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.login.api.LoginEvent;

import java.util.List;

/**
 * The login screen as LoginPresenter drives it: the presenter passes the login signals and the
 * stored accounts on to it.
 */
public interface ILoginView {
    FragmentActivity getActivity();

    boolean isActivityFinishing();

    void onQueryAccountResult(List<Account> accounts);

    void onLoginSuccess();

    void onLoginFail(LoginEvent.LoginFail loginFail);

    void onLoginNextVerify(LoginCallback.LoginNextVerify loginNextVerify);

    void onLoginNextVerifyFailed(LoginCallback.LoginNextVerifyFailed loginNextVerifyFailed);

    void onRefreshPicCodeResult(LoginCallback.RefreshPicCodeCallback callback);

    void onLoginFinish();

    void onDismissProgress();
}
