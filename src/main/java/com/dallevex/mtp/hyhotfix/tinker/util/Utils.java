package com.dallevex.mtp.hyhotfix.tinker.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.api.MTPApi;

import java.util.List;

/**
 * Helpers of the patch result service: whether the app shows anything, and a one-shot wait for
 * the screen to turn off.
 */
public class Utils {

    /** True when no process of this app runs in the foreground (the patch process itself shows nothing). */
    public static boolean isAppInBackground() {
        Context context = MTPApi.CONTEXT.getApplicationContext();
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = SystemInfoUtils.getRunningAppProcesses(am);
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName != null && info.processName.startsWith(packageName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return false;
            }
        }
        return true;
    }

    /** Calls onScreenOff once, the next time the screen turns off. */
    public static class ScreenState {

        public interface IOnScreenOff {
            void onScreenOff();
        }

        public ScreenState(final Context context, final IOnScreenOff onScreenOff) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent == null ? null : intent.getAction())) {
                        context.unregisterReceiver(this);
                        if (onScreenOff != null) {
                            onScreenOff.onScreenOff();
                        }
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
