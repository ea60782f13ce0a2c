/*
 * Observer that drives the floating debug menu for one ReactInstanceManager, and only when that
 * manager allows the developer menu. It initializes the menu once at construction, points the menu
 * at the manager on resume and clears it on pause. The manager is held weakly so this observer
 * does not keep it alive.
 */
package com.dallevex.hybrid.react.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.facebook.react.ReactInstanceManager;
import com.dallevex.hybrid.react.debug.menu.RNFloatMenuManager;

import java.lang.ref.WeakReference;

public class ReactDebugLifecycleObserver implements LifecycleObserver {

    private final WeakReference<ReactInstanceManager> mReactInstanceManagerWeakRef;

    /**
     * Decided once at construction; the observer does not recheck it later.
     */
    private final boolean mIsDebug;

    public ReactDebugLifecycleObserver(ReactInstanceManager reactInstanceManager) {
        mReactInstanceManagerWeakRef = new WeakReference<>(reactInstanceManager);
        if (RNFloatMenuManager.canOpenDev(reactInstanceManager)) {
            mIsDebug = true;

            RNFloatMenuManager.getInstance().init();

        } else {
            mIsDebug = false;
        }
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (isDebug()) {
            // Can pass null if the weakly held manager has already been collected.
            RNFloatMenuManager.getInstance().setReactInstanceManager(getReactInstanceManager());
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (isDebug()) {
            // Cleared on pause so the menu keeps no reference to a manager whose host is no longer
            // in front.
            RNFloatMenuManager.getInstance().setReactInstanceManager(null);
        }
    }

    private ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManagerWeakRef.get();
    }

    private boolean isDebug() {
        return mIsDebug;
    }
}
