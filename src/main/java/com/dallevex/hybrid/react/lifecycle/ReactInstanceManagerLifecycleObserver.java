/*
 * Forwards resume, pause and destroy from the observed lifecycle to the ReactInstanceManager's
 * host callbacks, passing the bound Activity. Both the activity and the manager are held weakly.
 * If either has been collected, the event is logged as an error and skipped. Assertion failures
 * raised by the manager are caught and logged, so they never escape the lifecycle callback.
 */
package com.dallevex.hybrid.react.lifecycle;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.AssertionException;
import com.dallevex.hybrid.react.ReactLog;

import java.lang.ref.WeakReference;

public class ReactInstanceManagerLifecycleObserver implements LifecycleObserver {

    private static final String TAG = "ReactInstanceManagerLifecycleObserver";

    /**
     * Weak references let the activity and manager be collected even while this observer stays
     * registered.
     */
    private final WeakReference<Activity> mActivityWeakRef;
    private final WeakReference<ReactInstanceManager> mReactInstanceManagerWeakRef;

    public ReactInstanceManagerLifecycleObserver(Activity activity, ReactInstanceManager reactInstanceManager) {
        mActivityWeakRef = new WeakReference<>(activity);
        mReactInstanceManagerWeakRef = new WeakReference<>(reactInstanceManager);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Activity activity = getCurrentActivity();
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        // With either reference gone there is no host to report, so the call is dropped rather
        // than passed with null.
        if (activity == null || reactInstanceManager == null) {
            ReactLog.error(TAG, "[onResume]act/manager=null");
            return;
        }
        ReactLog.info(TAG, "manager.onHostResume dst=[%s,%s]", reactInstanceManager, activity);
        // AssertionException and AssertionError are both caught, so a failing host-state check
        // inside the manager only produces a log line.
        try {
            reactInstanceManager.onHostResume(activity);
        } catch (AssertionException | AssertionError e) {
            ReactLog.error(TAG, "call ReactInstanceManager#onHostResume failed\n%s", e);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Activity activity = getCurrentActivity();
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        // Same null guard as onResume; a pause after the activity is collected is logged and
        // ignored.
        if (activity == null || reactInstanceManager == null) {
            ReactLog.error(TAG, "[onPause]act/manager=null");
            return;
        }

        ReactLog.info(TAG, "manager.onHostPause dst=[%s,%s]", reactInstanceManager, activity);

        try {
            reactInstanceManager.onHostPause(activity);
        } catch (AssertionException | AssertionError e) {
            ReactLog.error(TAG, "call ReactInstanceManager#onHostPause failed\n%s", e);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Activity activity = getCurrentActivity();
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        // On destroy the manager also receives the activity, so both references must still be
        // alive for the call to happen.
        if (activity == null || reactInstanceManager == null) {
            ReactLog.error(TAG, "[onDestroy]act/manager=null");
            return;
        }

        ReactLog.info(TAG, "manager.onHostDestroy  dst=[%s,%s]", reactInstanceManager, activity);
        try {
            reactInstanceManager.onHostDestroy(activity);
        } catch (AssertionException | AssertionError e) {
            ReactLog.error(TAG, "call ReactInstanceManager#onHostDestroy failed\n%s", e);
        }
    }

    private Activity getCurrentActivity() {
        return mActivityWeakRef.get();
    }

    private ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManagerWeakRef.get();
    }
}
