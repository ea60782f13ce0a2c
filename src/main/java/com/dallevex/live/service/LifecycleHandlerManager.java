/*
 * Gives a component its own androidx Lifecycle and a main-thread Handler, and runs every lifecycle
 * event and scheduled task on that handler. Each onCreate, onPause, onResume and onDestroy call
 * posts the matching event to the registry through runOnMainThread, so events arrive
 * asynchronously on the main looper even when called from it. Every post carries this object as
 * its token, which lets onDestroy drop all pending tasks in one call. When built with a provider,
 * a LifeCycleObserver wrapping this object is attached to the provider's lifecycle, also through a
 * post.
 */
package com.dallevex.live.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.ui.IScheduler;
import com.duowan.live.common.framework.IPresenter;

/**
 * 生命周期及Handler管理
 */
public class LifecycleHandlerManager implements LifecycleOwner, IScheduler, IPresenter {

    /**
     * Holds the state that getLifecycle exposes; it only changes inside runnables posted to
     * mHandler, so its observers are called on the main thread.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    protected Handler mHandler;//主线程Handler

    public LifecycleHandlerManager() {
        this(null);
    }

    public LifecycleHandlerManager(LifecycleOwner lifecycleProvider) {
        // Must be assigned before the post below, because runOnMainThreadDelay silently skips
        // posting while mHandler is null.
        mHandler = new Handler(Looper.getMainLooper());
        if (lifecycleProvider != null) {
            Lifecycle lifecycle = lifecycleProvider.getLifecycle();
            // Posted because androidx lifecycle registries require addObserver on the main thread,
            // and the constructor may run on any thread.
            runOnMainThread(() -> lifecycle.addObserver(new LifeCycleObserver<>(this)));
        }

    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public void onCreate() {
        try {
            runOnMainThread(() -> mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE));
        } catch (Exception e) {
            L.error("IManager", Log.getStackTraceString(e));
        }
    }

    public void onDestroy() {
        // pending tasks are dropped first so that the destroy event itself still gets delivered
        mHandler.removeCallbacksAndMessages(this);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                } catch (Exception e) {
                    L.error(LifecycleHandlerManager.this.getClass().getName(), "errorStack: %s, error class: %s",
                            android.util.Log.getStackTraceString(e), LifecycleHandlerManager.this.getClass().getName());
                }
            }
        });
    }

    public void onPause() {
        try {
            runOnMainThread(() -> mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE));
        } catch (Exception e) {
            L.error("IManager", Log.getStackTraceString(e));
        }
    }

    public void onResume() {
        try {
            runOnMainThread(() -> mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME));
        } catch (Exception e) {
            L.error("IManager", Log.getStackTraceString(e));
        }
    }

    @Override
    public void removeRunnable(Runnable runnable) {
        if (mHandler != null && runnable != null) {
            // Removes every pending post of this runnable, whatever token it was posted with.
            mHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        //noinspection ConstantConditions
        runOnMainThreadDelay(runnable, 0);
    }

    @Override
    public void runOnMainThreadDelay(Runnable runnable, long delay) {
        // A negative delay is clamped, so -5 ms behaves like 0 and the task runs on the next pass
        // of the looper.
        if (delay < 0) {
            delay = 0;
        }

        if (mHandler != null) {
            // Posting with this as the token is what lets removeCallbacksAndMessages(this) in
            // onDestroy cancel tasks posted here.
            mHandler.postAtTime(runnable, this, SystemClock.uptimeMillis() + delay);
        }
    }
}
