/*
 * Shuts the app down and can relaunch it. leaveAppImpl runs a fixed sequence: it clears web
 * cookies, reports an exit event, marks the app as not in the foreground, releases the signal
 * channel on a worker thread while waiting for it, finishes every activity, flushes logs and ends
 * the process. restartApp first schedules an alarm that reopens the launcher activity, then runs
 * the same shutdown. The static exitLatch connects the worker task to the thread that waits for
 * it.
 */
package com.duowan.live;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.report4.ReportUtils2;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.networkmars.hysignal.HySignalManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AppLifecycle {

    public static CountDownLatch exitLatch;

    public static CountDownLatch getExitLatch() {
        return exitLatch;
    }

    /**
     * Failures are only printed, so a cookie error never stops the shutdown sequence that calls
     * this.
     */
    public static void clearCookies() {
        try {
            CookieSyncManager.createInstance(ArkValue.gContext);
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAppString(int resId) {
        return ArkValue.gContext.getString(resId);
    }

    public static void leaveApp() {
        leaveAppImpl();
    }

    public static void leaveAppImpl() {
        L.info("LIVE", "leaveAppImpl 1");
        clearCookies();

        L.info("LIVE", "leaveAppImpl 2");
        ReportUtils2.reportEventWithValue("endup", getAppString(R.string.hyzs_huya_endup));
        Config.getInstance(ArkValue.gContext).setBoolean("foreGround", false);

        L.info("LIVE", "leaveAppImpl 3");

        // The latch is created before the task is submitted, because the task counts down whatever
        // getExitLatch returns at the moment it runs.
        exitLatch = new CountDownLatch(1);
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                HySignalManager.release();
                AppLifecycle.getExitLatch().countDown();
            }
        });

        try {
            CountDownLatch countDownLatch = AppLifecycle.getExitLatch();
            // Waits at most 2000 ms, so a release that hangs delays exit by two seconds instead of
            // blocking it; a timeout or interrupt is ignored and shutdown goes on.
            if (countDownLatch != null) countDownLatch.await(2000L, TimeUnit.MILLISECONDS);
        } catch (Exception localException) {
        }

        L.info("LIVE", "leaveAppImpl 4-1");
        BaseApp.gStack.finishAllActivity();

        L.info("LIVE", "leaveAppImpl 4-2");
        // Runs just before System.exit, so log lines written up to this point reach disk before
        // the process ends.
        L.flushToDisk();

        L.info("LIVE", "leaveAppImpl 5");
        System.exit(0);
    }

    public static void restartApp() {
        L.info("LIVE", "restart");

        Context context = ArkValue.gContext;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long interval = TimeUnit.SECONDS.toMillis(1);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        // RTC counts wall-clock milliseconds, so the launch intent is due about 1000 ms after this
        // call; the alarm is held by the system alarm service rather than by this process, which
        // leaveApp then ends.
        alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + interval, pendingIntent);
        AppLifecycle.leaveApp();
    }
}
