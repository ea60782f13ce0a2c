/*
 * Callbacks through which splash logic reaches its screen: the host activity, login success or
 * failure, the upgrade check result, and the finishing state.
 */
package com.duowan.live.splash;

import android.app.Activity;

import upgrade.UpgradeDialogEvent;

public interface ISplashView {

    Activity getActivity();

    void onLoginSuccess();

    void onLoginFail(int reason, int iErrorCode, String desc);

    void onUpgradeCheckResult(UpgradeDialogEvent event);

    boolean isActivityFinishing();
}
