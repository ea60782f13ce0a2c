/*
 * Turns each login request into a start of LoginActivity. Most overloads hand off to
 * StartActivity. The login-mode overloads build the intent here so they can add the mode. The
 * overload without an activity starts the screen from the application context instead.
 */
package com.duowan.live.user;

import android.app.Activity;
import android.content.Intent;

import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.live.service.BaseService;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.common.StartActivity;

/**
 * Opens the login screen for the callers of ILoginNavigationService, through StartActivity's login forms.
 */
public class LoginNavigationService extends BaseService implements ILoginNavigationService {

    @Override
    public void login(Activity activity) {
        StartActivity.login(activity);
    }

    @Override
    public void login(Activity activity, boolean isAutoLogin) {
        StartActivity.login(activity, isAutoLogin);
    }

    @Override
    public void login(Activity activity, int loginMode) {
        // A request that gives only a mode is never an auto-login.
        login(activity, false, loginMode);
    }

    @Override
    public void login(Activity activity, boolean isAutoLogin, int loginMode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP reuses a LoginActivity already in the task and drops the screens above it,
        // rather than stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AUTO_LOGIN", isAutoLogin);
        // under the key that LoginActivity.handleIntent reads the mode from
        intent.putExtra("", loginMode);
        // The caller hears the outcome in its own onActivityResult under StartActivity.LOGIN.
        activity.startActivityForResult(intent, StartActivity.LOGIN);
    }

    @Override
    public void login(Activity activity, String userName, String password, boolean taskFlag) {
        StartActivity.login(activity, userName, password, taskFlag);
    }

    @Override
    public void login(boolean isAutoLogin) {
        Intent intent = new Intent(BaseApp.gContext, LoginActivity.class);
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, since there is no
        // calling activity's task to join. Started this way, no result comes back to anyone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AUTO_LOGIN", isAutoLogin);
        BaseApp.gContext.startActivity(intent);
    }
}
