/*
 * Application-level setup that keeps process-wide statics: the application context, a main-thread
 * Handler and a global activity stack. onCreate starts the launch proxy and stores gContext. It
 * then sets up HTTP and Constant, and queues crash-handler and network setup (UiDelay) and onInit
 * (Normal) on the proxy. Processes that Constant reports as service stop there. Other processes
 * register a connectivity receiver and lifecycle callbacks, which count started activities for
 * isForeGround and keep gStack matched to the activities that are alive.
 */
package com.duowan.auk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.launch.LaunchProxy;
import com.duowan.auk.launch.LaunchProxyFactory;
import com.duowan.auk.launch.LaunchType;
import com.duowan.auk.module.NetworkModule;
import com.duowan.auk.module.NetworkReceiver;
import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.ScreenUtil;
import com.dallevex.mtp.utils.VersionUtil;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * gStack: global activity stack
 */
public class BaseApp extends DefaultApplicationLike {

    /**
     * Assigned in onCreate and null before that, so static users such as Constant.init and UEH
     * must run after it is set.
     */
    public static Application gContext;

    final private static String TAG = "BaseApp";

    /**
     * Count of activities between onStart and onStop. For example, A starts (1), then B starts
     * (2), then A stops (1), and the app still counts as foreground.
     */
    private static int sAppResumeStatus = 0;

    public BaseApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Bound to the main looper, so every Runnable passed to runAsync, runAsyncDelayed or
     * removeRunAsync belongs to the UI thread's queue, whatever thread calls them.
     */
    public static final Handler gMainHandler = new Handler(Looper.getMainLooper());

    /** app stack */
    public static ActivityStack gStack = new ActivityStack();

    /**
     * True while at least one activity is started; zero means every started activity has stopped.
     */
    public static boolean isForeGround() {
        return sAppResumeStatus > 0;
    }


    /**
     * Only called for non-service processes, so in a service process sAppResumeStatus stays 0 and
     * isForeGround returns false.
     */
    private void registerActivityLifecycleLog() {
        getApplication().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    private boolean first = true;

                    @Override
                    public void onActivityStopped(Activity arg0) {
                        sAppResumeStatus--;
                        // The check comes after the decrement, so the background log fires once,
                        // on the move from 1 to 0.
                        if (sAppResumeStatus == 0) {
                            L.info(TAG, "BaseApp>>>>>>>>>>>>>>>>>>>切到后台  lifecycle end");
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity arg0) {
                        // The check comes before the increment, so the foreground log fires only
                        // on the move from 0 to 1.
                        if (sAppResumeStatus == 0) {
                            L.info(TAG, "BaseApp>>>>>>>>>>>>>>>>>>>切到前台  lifecycle in front");
                        }
                        sAppResumeStatus++;
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        L.info(TAG, "resumed: %s", activity.getLocalClassName());
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        // A finishing activity leaves gStack at pause already; onActivityDestroyed
                        // removes it again, which also covers activities destroyed without
                        // finishing.
                        if (activity.isFinishing()) {
                            gStack.remove(activity);
                        }

                        L.info(TAG, "paused: %s", activity.getLocalClassName());
                    }

                    @Override
                    public void onActivityDestroyed(Activity arg0) {
                        gStack.remove(arg0);
                    }

                    @Override
                    public void onActivityCreated(Activity arg0, Bundle arg1) {
                        if (first) {
                            first = false;
                        }

                        // Each created activity is pushed here and removed in onActivityPaused or
                        // onActivityDestroyed.
                        gStack.add(arg0);
                    }
                }
        );
    }

    /**
     * Despite the name, the runnable runs later on the main thread, not on a background thread.
     */
    public static void runAsync(Runnable runnable) {
        gMainHandler.post(runnable);
    }

    /**
     * Cancels only pending posts of this same Runnable instance.
     */
    public static void removeRunAsync(Runnable runnable) {
        gMainHandler.removeCallbacks(runnable);
    }

    public static void runAsyncDelayed(Runnable runnable, long delay) {
        gMainHandler.postDelayed(runnable, delay);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LaunchProxy proxy = LaunchProxyFactory.create();
        proxy.init();
        // Set before Constant.init, which reads BaseApp.gContext for the app's label, icon and
        // package info.
        BaseApp.gContext = getApplication();

        initAsyncHttpClient();
        // The second argument is the inverse of ArkValue.debuggable().
        HttpClient.init(getApplication(), !ArkValue.debuggable());
        Constant.init(gContext);

        // The crash handler and network module are deferred with UiDelay, after the synchronous
        // steps; the launch proxy decides the exact timing.
        proxy.postRunnable(new Runnable() {
            @Override
            public void run() {
                UEH.init();
                NetworkModule.getInstance().init();

            }
        }, LaunchType.UiDelay);

        proxy.postRunnable(new Runnable() {
            @Override
            public void run() {
                onInit();
            }
        }, LaunchType.Normal);

        //service process
        if (Constant.processType == Constant.PROCESS_TYPE_SERVICE) {
            L.info(TAG, "service init, v%s", VersionUtil.getVersionName(getApplication()));
            // Service processes skip the receiver, the log line and the lifecycle callbacks, but
            // still run the two queued tasks above.
            return;
        }


        // Registered on the application context for connectivity-change broadcasts and never
        // unregistered here.
        gContext.registerReceiver(new NetworkReceiver(), new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));

        L.info(TAG, "app init, v%s-%d", VersionUtil.getVersionName(getApplication()), ArkValue.versionCode());

        // True unless Constant.init returned early, for example on an empty process or package
        // name, leaving processType UNKNOWN.
        ScreenUtil.setProcessTypeKnown(Constant.processType != Constant.PROCESS_TYPE_UNKNOWN);

        registerActivityLifecycleLog();
    }

    /**
     * Posted from onCreate with LaunchType.Normal; it is public and non-final, so subclasses can
     * override it.
     */
    public void onInit(){
        ArkRemoteConfig.getInstance().update();
    }


    private void initAsyncHttpClient() {
    }

    @Override
    public void onTerminate() {
        L.warn(TAG, "onTerminate");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        L.warn(TAG, "onLowMemory!");
        super.onLowMemory();
    }
}
