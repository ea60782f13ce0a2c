/*
 * Tracks whether the app is in the foreground. While monitoring is on, each switch to background
 * or foreground becomes a FlagHolder event sent through ArkUtils. The shared instance registers a
 * background callback with the activity lifecycle API when it is created and takes the current
 * foreground state from that API. The callback then routes into onEnterBackground or
 * onEnterForeground. startMonitoring also sends the enabled event at once, so listeners start from
 * a known state.
 */
package app.monitor2;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;

import app.live.flag.FlagHolder;

/**
 * 监听应用前后台切换；监控期间切到后台时发送禁用事件，回到前台时发送恢复事件
 */
public class DisableOperationMonitor {
    public static DisableOperationMonitor instance = new DisableOperationMonitor();

    public boolean monitoring = false;
    public boolean applicationRunning = true;

    public DisableOperationMonitor() {
        register();
    }

    public void register() {
        IActivityLifecycleApi mActivityLifecycleApi = BaseApi.getApi(IActivityLifecycleApi.class);
        L.info("DisableOperationMonitor","DisableOperationMonitor-> init,"+(mActivityLifecycleApi!=null)+",mApplicationRunning"+applicationRunning);
        if (mActivityLifecycleApi != null) {
            // Removing before adding keeps a repeated register call from attaching the callback
            // twice.
            mActivityLifecycleApi.removeBackgroundStateCallback(mOnAppBackgroundCallback);
            mActivityLifecycleApi.addBackgroundStateCallback(mOnAppBackgroundCallback);
            applicationRunning = mActivityLifecycleApi.isAppForeground();
            L.info("DisableOperationMonitor","DisableOperationMonitor-> init-mApplicationRunning->"+applicationRunning);
        }
    }

    public IActivityLifecycleApi.OnAppBackgroundCallback mOnAppBackgroundCallback = new IActivityLifecycleApi.OnAppBackgroundCallback() {
        @Override
        public void onAppBackgroundCallback(boolean isBackground) {
            if (isBackground) {
                onEnterBackground();
            } else {
                onEnterForeground();
            }
        }
    };

    public static DisableOperationMonitor getInstance() {
        return instance;
    }

    public boolean isApplicationRunning() {
        return applicationRunning;
    }

    /**
     * applicationRunning is updated whether or not monitoring is on; only sending the event
     * depends on monitoring.
     */
    public final void onEnterBackground() {
        applicationRunning = false;
        if (monitoring) {
            sendDisabledEvent();
        }
    }

    public final synchronized void onEnterForeground() {
        applicationRunning = true;
        if (monitoring) {
            sendEnabledEvent();
        }
    }

    public final void sendEnabledEvent() {
        // A FlagHolder holding false marks operations enabled, and one holding true marks them
        // disabled.
        final FlagHolder flagHolder = new FlagHolder(false);
        ArkUtils.send(flagHolder);
    }

    public final void sendDisabledEvent() {
        final FlagHolder flagHolder = new FlagHolder(true);
        ArkUtils.send(flagHolder);
    }

    public void startMonitoring() {
        monitoring = true;
        sendEnabledEvent();
    }

    /**
     * Stopping sends no event, so whichever event was sent last stays in effect for listeners.
     */
    public void stopMonitoring() {
        monitoring = false;
    }
}
