/*
 * Implements every callback of Application.ActivityLifecycleCallbacks as a no-op. It is abstract
 * so that it is subclassed, since a bare instance registered with an Application would react to no
 * activity event.
 */
package app.live.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * ActivityLifecycleCallbacks with empty bodies, so a listener overrides only the events it needs.
 */
public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    /**
     * savedInstanceState is null when the activity starts fresh rather than being recreated.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
