package com.dallevex.component.login.api;

import android.app.Activity;

/** Opens the login screen; loginMode 1 opens it on the account and password form. */
public interface ILoginNavigationService {

    void login(Activity activity);

    void login(Activity activity, boolean isAutoLogin);

    void login(Activity activity, int loginMode);

    void login(Activity activity, boolean isAutoLogin, int loginMode);

    void login(Activity activity, String userName, String password, boolean taskFlag);

    /** From outside any activity, e.g. after a log-out has finished them all. */
    void login(boolean isAutoLogin);
}
