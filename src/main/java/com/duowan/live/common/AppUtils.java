package com.duowan.live.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.net.Uri;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;

import java.util.List;

/**
 * Other apps on the device (installed, open, download) and this app's process and environment.
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when both installed packages are signed with the same certificates. */
    public static boolean validateSignature(Context context, String packageName, String otherPackageName) {
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(otherPackageName)) {
            return false;
        }
        return context.getPackageManager().checkSignatures(packageName, otherPackageName) == PackageManager.SIGNATURE_MATCH;
    }

    /** Opens the installed app's launcher screen; false when it has none. */
    public static boolean openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Hands the download address to the browser. */
    public static void downloadUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The name of the process with this pid, or null when it is not one of this app's. */
    public static String getProcessName(int pid) {
        ActivityManager manager = (ActivityManager) BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /** True for a snapshot build of the official channel and for any debuggable build. */
    public static boolean isTestEnv() {
        return (ArkValue.gIsSnapshot && "official".equals(ArkValue.channelName())) || ArkValue.debuggable();
    }

    /** Runs the manager's pending transactions now; a failure (e.g. after the state was saved) is logged. */
    public static void executePendingTransactionsSafely(String tag, android.app.FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (Exception e) {
            com.duowan.auk.util.L.error(tag, e);
        }
    }
}
