/*
 * Process-wide application base on Tinker's DefaultApplicationLike that sets up shared static
 * state and tracks activities. The static initializer creates the main-thread Handler, the
 * ActivityStack and the log and debug APIs, then binds them through ApiBinder before any instance
 * exists. onBaseContextAttached runs before onCreate and, in ProcessMode 1, starts the startup
 * HandlerThread; onCreate then launches module loading through a LaunchProxy. Outside the service
 * process (mode 2) it registers a connectivity receiver and its own lifecycle callbacks, which
 * keep gStack current and post ForegroundEvent on foreground and background switches.
 */
package com.duowan.ark.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.AppVersion;
import com.duowan.ark.EventCenter;
import com.duowan.ark.api.ApiHolder;
import com.duowan.ark.api.DebugApi;
import com.duowan.ark.api.LogApi;
import com.duowan.ark.bind.ApiBinder;
import com.duowan.ark.event.AppEvents;
import com.duowan.ark.framework.service.ServiceManager;
import com.duowan.ark.httpd.HttpdUtil;
import com.duowan.ark.httpd.IHTTPDModule;
import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.launch.LaunchProxyFactory;
import com.duowan.ark.launch.LaunchType;
import com.duowan.ark.module.ConnectivityReceiver;
import com.duowan.ark.module.ModuleManager;
import com.duowan.ark.util.AppUtil;
import com.duowan.ark.util.DebugSwitch;
import com.duowan.ark.util.Logger;
import com.duowan.ark.util.VersionUtil;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * App的全局基类, 如果需要Log任务使用LOG_API.info
 */
public class BaseApp extends DefaultApplicationLike implements Application.ActivityLifecycleCallbacks {

    /**
     * Posted through EventCenter with true when the first started activity appears, and with false
     * when the last started one stops.
     */
    public static class ForegroundEvent {
        public ForegroundEvent(boolean foreground) {
            this.foreground = foreground;
        }

        public boolean foreground;
    }

    private static final java.lang.String TAG = "BaseApp";

    /**
     * Assigned in onCreate, so it is null for any code that runs earlier.
     */
    public static Application gContext;

    public static final Handler gMainHandler;

    public static ActivityStack gStack;

    /**
     * Number of activities started and not yet stopped; isForeGround treats any value above zero
     * as foreground.
     */
    private static int sAppResumeStatus;

    /**
     * Created only when ProcessMode.mode is 1, so this field and gStartupHandler stay null in
     * other modes.
     */
    public static HandlerThread gStartupThread;

    public static Handler gStartupHandler;

    public static final LogApi LOG_API;

    public static final DebugApi DEBUG_API;

    public static final ApiHolder API_HOLDER;

    public BaseApp(Application application, int i, boolean flag, long l, long l1, Intent intent) {
        super(application, i, flag, l, l1, intent);
    }

    static {
        // Bound to the main Looper, so work posted from any thread runs on the UI thread.
        gMainHandler = new Handler(Looper.getMainLooper());
        gStack = new ActivityStack();
        sAppResumeStatus = 0;
        LOG_API = new LogApiImpl();
        DEBUG_API = new DebugApiImpl();
        API_HOLDER = new ApiHolder();

        // Both APIs are set before bind, so the holder is complete when ApiBinder receives it.
        API_HOLDER.setDebugApi(DEBUG_API);
        API_HOLDER.setLogApi(LOG_API);
        ApiBinder.bind(API_HOLDER);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppUtil.init(getApplication());
        gContext = getApplication();
        // Modules load only in mode 1; the Runnable posts ModulesLoadedEvent after startModules
        // returns, so listeners hear of it only after loading.
        if (ProcessMode.mode == 1) {
            LaunchProxy launchProxy = LaunchProxyFactory.create();
            launchProxy.init();
            launchProxy.launch(new Runnable() {
                public void run() {
                    startModules();
                    EventCenter.post(new AppEvents.ModulesLoadedEvent());
                }
            }, LaunchType.Normal);
        }

        if (isServiceProcess()) {
            Logger.info(TAG, "service init, v%s", VersionUtil.getVersionName(getApplication()));
        } else {
            gContext.registerReceiver(new ConnectivityReceiver(),
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            Logger.info(TAG, "app init, v%s-%d-%d", VersionUtil.getVersionName(getApplication()),
                    AppVersion.getVersionCode(), AppVersion.getBuildCode());
            // Enabled in every mode except 0, e.g. mode 1 turns it on; mode 2 never reaches this
            // branch.
            DebugSwitch.setEnabled(ProcessMode.mode != 0);
            registerActivityLifecycleCallback();
        }
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // Runs before onCreate, so gStartupHandler already exists when onCreate starts launching.
        if (ProcessMode.mode == 1) {
            gStartupThread = new HandlerThread("GlobalStartupThread");
            gStartupThread.start();
            gStartupHandler = new Handler(gStartupThread.getLooper());
        }
    }

    private boolean isServiceProcess() {
        return ProcessMode.mode == 2;
    }

    public static boolean isForeGround() {
        return sAppResumeStatus > 0;
    }

    private void registerActivityLifecycleCallback() {
        getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        gStack.push(activity);

        Logger.info(TAG, "created: %s", activity.getLocalClassName());
    }

    /**
     * 切换到前台 &切换到后台
     */
    private int count = 0;

    @Override
    public void onActivityStarted(Activity activity) {

        Logger.info(TAG, "started: %s", activity.getLocalClassName());
        sAppResumeStatus++;

        // count is zero only before the first start. Example: A starts (0 to 1, foreground event),
        // B starts (1 to 2), A stops (2 to 1), B stops (1 to 0, background event).
        if (count == 0) {
            Logger.info(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle in front");
            ForegroundEvent event = new ForegroundEvent(true);
            EventCenter.post(event);
        }
        count++;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.info(TAG, "resumed: %s", activity.getLocalClassName());
        // Runs on every activity resume, not only when the app returns to the foreground.
        ModuleManager.resume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Finishing activities leave the stack at pause, so getTopContext stops returning them
        // before they are destroyed; the later remove in onActivityDestroyed then finds nothing
        // for them.
        if (activity.isFinishing()) {
            gStack.remove(activity);
        }
        Logger.info(TAG, "paused: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.info(TAG, "stopped: %s", activity.getLocalClassName());

        count--;
        if (count == 0) {
            Logger.info(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle end");
            ForegroundEvent event = new ForegroundEvent(false);
            EventCenter.post(event);
        }
        // Decremented only after the background event is posted, so isForeGround still returns
        // true at the moment of posting.
        sAppResumeStatus--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Logger.info(TAG, "saved state: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        gStack.remove(activity);
        Logger.info(TAG, "destroyed: %s", activity.getLocalClassName());
    }

    @Override
    public void onTerminate() {
        Logger.warn(TAG, "onTerminate");
        // The terminate event is posted before the superclass handles onTerminate.
        EventCenter.post(new AppEvents.TerminateEvent());
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Logs only levels at or above TRIM_MEMORY_RUNNING_CRITICAL and only outside the service
        // process; the superclass call above runs in every case.
        if (!isServiceProcess() && level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            Logger.warn(TAG, "onTrimMemory [%d]", level);
        }
    }

    @Override
    public void onLowMemory() {
        Logger.warn(TAG, "onLowMemory!");
        EventCenter.post(new AppEvents.LowMemoryEvent());
        super.onLowMemory();
    }

    public static void runOnMainThread(Runnable r) {
        // Posts even when called on the main thread, so the Runnable runs on a later loop pass
        // rather than at once.
        gMainHandler.post(r);
    }

    public static void runOnMainThreadDelayed(Runnable r, long delay) {
        gMainHandler.postDelayed(r, delay);
    }

    public static void removeRunOnMainThread(Runnable r) {
        // Removes every pending post of this same Runnable instance, delayed or not; runs already
        // started are not affected.
        gMainHandler.removeCallbacks(r);
    }

    /**
     * Called from the launch Runnable in mode 1; IHTTPDModule is registered only when HttpdUtil
     * reports it enabled.
     */
    protected void startModules() {
        ModuleManager.load();
        if (HttpdUtil.isEnabled()) {
            ServiceManager.register(IHTTPDModule.class);
        }
    }

}
