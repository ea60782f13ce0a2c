/*
 * Bridges androidx Lifecycle events to an IPresenter's callbacks, so a presenter follows its owner
 * without observing the lifecycle itself.
 */
package com.dallevex.live.service;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.duowan.live.common.framework.IPresenter;

/**
 * Forwards an owner's create, resume, pause and destroy events to a presenter or handler, and
 * leaves the owner after destroy.
 */
public class LifeCycleObserver<T extends IPresenter> implements LifecycleEventObserver {

    /**
     * Stays reachable as long as the owner's lifecycle holds this observer, which lasts until
     * ON_DESTROY.
     */
    private final T mTarget;

    public LifeCycleObserver(T target) {
        mTarget = target;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                mTarget.onCreate();
                break;
            case ON_RESUME:
                mTarget.onResume();
                break;
            case ON_PAUSE:
                mTarget.onPause();
                break;
            case ON_DESTROY:
                // Detaching before calling onDestroy takes the observer off the lifecycle even if
                // the target's onDestroy throws.
                source.getLifecycle().removeObserver(this);
                mTarget.onDestroy();
                break;
            // ON_START, ON_STOP and ON_ANY reach no target method.
            default:
                break;
        }
    }
}
