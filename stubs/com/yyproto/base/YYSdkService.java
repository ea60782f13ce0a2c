package com.yyproto.base;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/*
 * Stand-in for the signal SDK's service (com.yyproto, not served by any registry): whether the
 * app's process is in the foreground, which the SDK reports to its service. The app starts the
 * service; no SDK work runs in it here, and it offers no binder.
 */
public class YYSdkService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isForeGround(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (packageName.equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
