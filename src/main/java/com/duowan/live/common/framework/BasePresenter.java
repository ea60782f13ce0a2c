/*
 * Presenter base that acts as its own lifecycle owner, mirroring its onCreate, onResume, onPause
 * and onDestroy calls into a LifecycleRegistry on the main thread. It also offers main-thread
 * scheduling through a Handler on the main looper. Work queued with runOnMainThread or
 * runOnMainThreadDelay is tagged with the presenter as token, so onDestroy discards whatever is
 * still pending. When built with an owner, the presenter attaches a LifeCycleObserver wrapping
 * itself to that owner's lifecycle.
 */
package com.duowan.live.common.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.ui.IScheduler;
import com.dallevex.live.service.LifeCycleObserver;
import com.dallevex.mtp.utils.ThreadUtils;

public class BasePresenter extends BaseManager implements IPresenter, LifecycleOwner, IScheduler {

    /**
     * Returned by getLifecycle; it starts at INITIALIZED and changes only through the four
     * lifecycle callbacks below.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public BasePresenter() {
    }

    public BasePresenter(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            final Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            // Posted through the main-thread handler so addObserver runs on the main thread
            // whichever thread builds the presenter; being tokened, the post is dropped if
            // onDestroy runs first.
            runOnMainThread(()->lifecycle.addObserver(new LifeCycleObserver<BasePresenter>(this)));
        }
    }



    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }


    @Override
    public void onCreate() {
        ThreadUtils.runOnMainThread(() -> mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE));
    }

    @Override
    public void onDestroy() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A registry still at INITIALIZED never saw ON_CREATE, so ON_DESTROY is not
                    // sent and the case is only logged; any exception from the registry is logged
                    // too rather than escaping the runnable.
                    if (mLifecycleRegistry.getCurrentState() != Lifecycle.State.INITIALIZED) {
                        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    } else {
                        L.error(BasePresenter.this.getClass().getName(), "currentState is INITIALIZED!! error class: %s", BasePresenter.this.getClass().getName());
                    }
                } catch (Exception e) {
                    L.error(BasePresenter.this.getClass().getName(), "errorStack: %s, error class: %s", Log.getStackTraceString(e), BasePresenter.this.getClass().getName());
                }
            }
        });
        // Drops only posts on mHandler that carry this presenter as token, which is how
        // runOnMainThreadDelay queues them.
        mHandler.removeCallbacksAndMessages(this);
    }

    @Override
    public void onPause() {
        ThreadUtils.runOnMainThread(() -> mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE));
    }

    @Override
    public void onResume() {
        ThreadUtils.runOnMainThread(() -> mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME));
    }

    /**
     * Removes every pending post of this runnable from mHandler, whatever its token.
     */
    public void removeRunnable(Runnable runnable) {
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    public void runOnMainThread(Runnable run) {
        runOnMainThreadDelay(run, 0);
    }

    public void runOnMainThreadDelay(Runnable run, long delayMillis) {
        // Negative delays are clamped to zero; a delay of 500 at uptime 10000 runs at uptime
        // 10500, while -20 runs as soon as possible.
        if (delayMillis < 0) {
            delayMillis = 0;
        }

        // posted with this presenter as token so onDestroy can drop pending runnables
        if (mHandler != null) {
            mHandler.postAtTime(run, this, SystemClock.uptimeMillis() + delayMillis);
        }
    }
}
