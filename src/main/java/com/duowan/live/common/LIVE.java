package com.duowan.live.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;

/**
 * App-wide actions of the older screens: leaving or restarting the app, and the progress dialog.
 */
public class LIVE {

    /** Closes every screen and ends the process. */
    public static void leaveApp() {
        BaseApp.gStack.finishAllActivity();
        Process.killProcess(Process.myPid());
    }

    /** Ends the process after asking the system to start the app's launcher screen anew. */
    public static void restart() {
        Context context = ArkValue.gContext;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launch);
        }
        leaveApp();
    }

    public static ProgressDialog createProgressDialog(Activity activity, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
