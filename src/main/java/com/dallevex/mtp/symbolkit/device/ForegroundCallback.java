/*
 * Tracks whether the app has a resumed activity and notifies registered listeners on each
 * foreground/background transition. One instance is created by init, or by a get overload that
 * calls it, and registered for the Application's activity callbacks. A resume marks the app
 * foreground at once. A pause only schedules a check CHECK_DELAY ms later, so if another activity
 * resumes right after a pause, that check is cancelled and no onBackground fires. The paused and
 * foreground flags and the pending check runnable are shared between the lifecycle callbacks and
 * the delayed task.
 */
package com.dallevex.mtp.symbolkit.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundCallback implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onForeground();

        void onBackground();
    }

    /**
     * Single shared instance; it is assigned only inside init.
     */
    private static ForegroundCallback instance;

    /**
     * Grace period in milliseconds between a pause and the background check.
     */
    private static final long CHECK_DELAY = 600;

    public static ForegroundCallback get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /**
     * Falls back to the application context, and throws IllegalStateException when that context is
     * not an Application, because init needs one to register with.
     */
    public static ForegroundCallback get(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                init((Application) appContext);
            } else {
                throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
            }
        }
        return instance;
    }

    /**
     * Returns null until init has run through one of the other entry points.
     */
    public static ForegroundCallback get() {
        return instance;
    }

    /**
     * Registers only on the first call; later calls return the existing instance and ignore the
     * application passed in.
     */
    public static ForegroundCallback init(Application application) {
        if (instance == null) {
            application.registerActivityLifecycleCallbacks(instance = new ForegroundCallback());
        }
        return instance;
    }

    /**
     * Starting as not foreground and paused makes the very first resume report onForeground.
     */
    private boolean foreground = false, paused = true;

    /**
     * The no-argument Handler binds to the Looper of the thread that runs init, so the delayed
     * check runs on that thread and init must be called on a Looper thread such as the main
     * thread.
     */
    private final Handler handler = new Handler();

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop is iterating.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private Runnable check;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean isBackground() {
        return !foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (check != null) {
            handler.removeCallbacks(check);
        }

        // Each pause cancels the previous pending check and posts a new one, so only the latest
        // pause can trigger the background notification.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Background is declared only if no resume arrived during the delay; a resume both
                // sets paused to false and removes this runnable.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception exc) {
                            Log.i("ForegroundCallbacks", exc.getMessage());
                        }
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // onForeground fires only on a transition: if activity A pauses and B resumes within 600
        // ms, foreground is still true, so no listener is called.
        boolean wasBackground = !foreground;
        foreground = true;

        if (check != null) {
            handler.removeCallbacks(check);
        }

        if (wasBackground) {
            for (Listener listener : listeners) {
                try {
                    listener.onForeground();
                } catch (Exception exc) {
                    Log.i("ForegroundCallbacks", exc.getMessage());
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

}
