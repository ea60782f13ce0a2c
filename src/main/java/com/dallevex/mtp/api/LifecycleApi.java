/*
 * Keeps a count of started activities, fed by the Application's lifecycle callbacks that register
 * hooks in. isForeground reads that count under the same lock the start and stop callbacks update
 * it with, so the value it sees is never half-updated.
 */
package com.dallevex.mtp.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Foreground state: true while at least one activity of the application is started. */
public class LifecycleApi implements Application.ActivityLifecycleCallbacks {

    private int mStarted;
    private boolean mRegistered;

    /** Called once when MTPApi loads, which the application does early in its start. */
    synchronized void register() {
        Application app = MTPApi.CONTEXT.getApplication();
        // When no application is found, nothing is registered and mRegistered stays false, so a
        // later call can still register; until then the count stays 0 and isForeground returns
        // false.
        if (!mRegistered && app != null) {
            app.registerActivityLifecycleCallbacks(this);
            mRegistered = true;
        }
    }

    public synchronized boolean isForeground() {
        return mStarted > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop that has no counted start (for example an activity started
        // before registration) cannot drive the count negative.
        mStarted = Math.max(0, mStarted - 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
