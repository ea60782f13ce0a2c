/*
 * Dialogs and toasts that end the current session after an account event and send the user back to
 * login. Each flow finishes all activities through BaseApp.gStack and then, if
 * ILoginNavigationService is registered, calls login with the given activity. The static
 * loginAlertShown flag keeps at most one other-device alert open: it is set when that alert is
 * shown and cleared by its button handler.
 */
package com.duowan.live;

import android.app.Activity;
import android.content.DialogInterface;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.FP;

public class LoginAlerts {
    /**
     * Button handler for the password-changed alert; dialog and which are not consulted, so every
     * button follows the same relogin flow.
     */
    public static void relogin(Activity activity, DialogInterface dialog, int which) {
        BaseApp.gStack.finishAllActivity();
        ILoginNavigationService navigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
        // The service lookup can return null, in which case login is skipped.
        if (navigationService != null) {
            navigationService.login(activity, false);
        }
    }

    public static void showVerifyFailAlert(final Activity activity, final String msg) {
        // Cannot be cancelled and has a single button, so closing it always runs the relogin steps
        // in the listener.
        new LiveAlert.Builder(activity).setTitle(R.string.hyzs_logout_verfy_fail).setCancelable(false).setPositiveButton(R.string.hyzs_i_known)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseApp.gStack.finishAllActivity();
                        ILoginNavigationService navigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
                        if (navigationService != null) {
                            navigationService.login(activity, false);
                        }
                    }
                }).show();
    }

    public static void showPasswordChangedAlert(final Activity activity, final String msg) {
        new LiveAlert.Builder(activity).setTitle(R.string.hyzs_logout_passwd_changed).setCancelable(false).setPositiveButton(R.string.hyzs_i_known)
                .setButtonListener(
                        (dialog, which) -> {
                            relogin(activity, dialog, which);
                        }).show();
    }


    public static boolean loginAlertShown = false;

    /**
     * Returns its argument, so a caller can assign the flag and test it in one expression.
     */
    public static boolean setLoginAlertShown(boolean loginAlertShown) {
        LoginAlerts.loginAlertShown = loginAlertShown;
        return loginAlertShown;
    }

    public static void showBanAndRelogin(Activity activity, String msg) {
        // An empty msg shows only the resource text; otherwise the text and msg are joined by a
        // colon, so msg "abc" gives "<ban text>:abc".
        if (FP.isEmpty(msg)) {
            ToastHelper.showResToastShort(R.string.hyzs_account_ban);
        } else {
            ToastHelper.showToastShort(activity.getString(R.string.hyzs_account_ban) + ":" + msg);
        }
        BaseApp.gStack.finishAllActivity();
        ILoginNavigationService navigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
        if (navigationService != null) {
            navigationService.login(activity, false);
        }
    }




    public static LiveAlert showOtherEquipmentLoginAlert(final Activity activity) {
        // Shows nothing and returns null when the activity is null or finishing, or while an
        // earlier alert from this method is still open.
        if (activity != null && !activity.isFinishing() && !loginAlertShown) {
           // Set before show, so a second call made while the alert is on screen is refused.
           loginAlertShown = true;
            return (new LiveAlert.Builder(activity)).setTitle(R.string.hyzs_login_in_other_equipment).setCancelable(false).setNegativeButton(R.string.hyzs_exit).setPositiveButton(
                    R.string.hyzs_login_again).setButtonListener(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ILoginNavigationService navigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);

                    // -1 is DialogInterface.BUTTON_POSITIVE ("login again") and passes true to
                    // login; -2 is BUTTON_NEGATIVE ("exit") and passes false.
                    if (which == -1) {
                        BaseApp.gStack.finishAllActivity();
                        if (navigationService != null) {
                            navigationService.login(activity, true);
                        }
                    } else if (which == -2) {
                        BaseApp.gStack.finishAllActivity();
                        if (navigationService != null) {
                            navigationService.login(activity, false);
                        }
                    }
                    // Cleared for any button code, so the next event can show a fresh alert.
                    setLoginAlertShown(false);
                }
            }).show();
        }

        return null;
    }
}
