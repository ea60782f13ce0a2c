/*
 * Holds the app-wide singleton and sets up the process: crash handlers, analytics and a shared
 * ORMLite helper. When running inside another app whose Application is not this class, getInstance
 * builds a LiveApp on that host context the first time it is called. Static getters reach
 * resources and the database helper through that instance.
 */
package com.duowan.live.base;

import android.app.Application;
import android.content.Context;

import com.duowan.ark.jni.Crash;
import com.duowan.auk.ArkValue;
import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.common.JReport;
import com.duowan.live.common.JUncaughtExceptionHandler;
import com.duowan.live.data.JOrmliteHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class JApplication extends Application {

    /**
     * Set in onCreate or in startInHost; getAppName reads it directly, so it requires one of them
     * to have run.
     */
    private static JApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The crash handler is installed first so that failures in the rest of startup reach it.
        installCrashHandler();
        Crash.initNativeCrashMonitor();

        JReport.initAnalytics();

        // Creates the shared database helper that getOrmliteHelper hands out.
        ormliteHelper = OpenHelperManager.getHelper(this, JOrmliteHelper.class);
    }

    public static JApplication getInstance() {
        // Inside a host app this class's onCreate never runs, so the first call builds the
        // instance from the host context.
        if (instance == null && ArkValue.gContext != null) {
            startInHost(ArkValue.gContext);
        }
        return instance;
    }

    /**
     * The old app's screens also open in the live app, whose Application is another class: there
     * they get the old app's application state (a LiveApp on the running application's context,
     * started as LiveApp starts its main process).
     */
    private static synchronized void startInHost(Context host) {
        // Checked again under the lock so that two threads calling getInstance together build only
        // one LiveApp.
        if (instance != null) {
            return;
        }
        LiveApp app = new LiveApp();
        app.attachBaseContext(host);
        // Assigning instance before startMainProcess lets any getInstance call made during startup
        // return this object instead of entering startInHost again.
        instance = app;
        ((JApplication) app).ormliteHelper = OpenHelperManager.getHelper(app, JOrmliteHelper.class);
        app.startMainProcess();
    }

    public static int getAppIcon() {
        return R.drawable.icon_app;
    }

    public static int getAppNameRes() {
        return R.string.app_name;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * Reads instance directly rather than through getInstance, so it does not trigger the host
     * start-up.
     */
    public static String getAppName() {
        return instance.getResources().getString(getAppNameRes());
    }

    private void installCrashHandler() {
        // The previous default handler is passed to the new handler, which keeps it in the chain.
        Thread.UncaughtExceptionHandler handlerDefault = Thread.getDefaultUncaughtExceptionHandler();
        JUncaughtExceptionHandler handler = new JUncaughtExceptionHandler(handlerDefault);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Goes through getInstance, so inside a host app the first call also starts the app.
     */
    public static JOrmliteHelper getOrmliteHelper() {
        return getInstance().ormliteHelper;
    }

    JOrmliteHelper ormliteHelper;
    /**
     * Used as a prefix on the low-memory and trim-memory log lines.
     */
    private String logTag = "Application";

    @Override
    public void onLowMemory() {
        JLog.error(Developer.Jagle, logTag + "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        JLog.info(Developer.Jagle, logTag + " onTrimMemory ... level:" + level);
        super.onTrimMemory(level);
    }
}
