/*
 * Base Service that is also a LifecycleOwner, forwarding create and destroy to its registry on the
 * main thread. Subclasses supply the live key, name and type. startLive uses them to build the
 * notification and enter the foreground. shouldStartOnBind decides whether that happens in onBind
 * or in onCreate. onBind returns null, so binders receive no interface.
 */
package app.live.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.auk.util.L;
import com.dallevex.mtp.utils.ThreadUtils;

import livenotify.LiveServiceNotifier;

/**
 * 直播服务基类
 */
public abstract class AbsLiveService extends Service implements LifecycleOwner {

    public LifecycleRegistry lifecycleRegistry;

    {
        // The instance initializer creates the registry before any constructor body, so
        // getLifecycle works from construction onward.
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    public static LifecycleRegistry getLifecycleRegistry(AbsLiveService service) {
        return service.lifecycleRegistry;
    }

    /**
     * 在 onBind 方法是否主动启动直播
     */
    public boolean shouldStartOnBind() {
        return true;
    }

    public Context getServiceContext() {
        return this;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void startLive() {
        LiveServiceNotifier.startForeground(this,
                LiveServiceNotifier.newBuilder(getServiceContext(), getLiveKey(), getLiveName(), getLiveType())
                        .build()
                , isLiveEnabled()
        );
    }

    /**
     * 默认true
     */
    public boolean isLiveEnabled() {
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        L.info("AbsLiveService", "onBind, intent=%s", null == intent ? "null" : intent.toString());

        // With the default of true, live starts on every onBind call and onCreate skips it.
        if (shouldStartOnBind()) {
            startLive();
        }

        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.info("AbsLiveService", "onConfigurationChanged, newConfig=%s", newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // LifecycleRegistry expects main-thread calls, so ON_CREATE is dispatched through
        // runOnMainThread.
        ThreadUtils.runOnMainThread(() -> {
            getLifecycleRegistry(AbsLiveService.this).handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        });

        // Exactly one of onCreate and onBind starts live, chosen by shouldStartOnBind.
        if (!shouldStartOnBind()) {
            startLive();
        }
        L.info("AbsLiveService", "onCreate");
    }

    @Override
    public void onDestroy() {

        // ON_DESTROY runs on the main thread, and exceptions from observers are logged with their
        // stack instead of propagating.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getLifecycleRegistry(AbsLiveService.this).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                } catch (Exception e) {
                    String errorStack = Log.getStackTraceString(e);
                    L.error(AbsLiveService.this.getClass().getName(), "errorStack: %s, error class: %s", errorStack, AbsLiveService.this.getClass().getName());
                }
            }
        });

        super.onDestroy();
        L.info("AbsLiveService", "onDestroy");

        try {
            // Removes the foreground notification; any exception is logged so onDestroy still
            // completes.
            stopForeground(true);
        } catch (Exception e) {
            L.error("AbsLiveService", e);
        }
    }

    /**
     * Live key for a certain live
     * @return the live key
     */
    public abstract String getLiveKey();
    public abstract String getLiveName();

    /**
     * Live type
     * @return the live type
     */
    public abstract int getLiveType();
}
