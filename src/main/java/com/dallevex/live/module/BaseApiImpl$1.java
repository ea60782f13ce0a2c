/*
 * Reacts to the lifecycle events of whichever owner it is registered with, and handles destroy by
 * unregistering itself from that owner's lifecycle.
 */
package com.dallevex.live.module;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class BaseApiImpl$1 implements LifecycleEventObserver {
    BaseApiImpl$1() {
    }

    @Override
    public void onStateChanged(LifecycleOwner anyOwner, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                throw null;
            case ON_RESUME:
                throw null;
            case ON_PAUSE:
                throw null;
            case ON_DESTROY:
                // Removing itself before the throw means the owner delivers no further events to
                // this observer.
                anyOwner.getLifecycle().removeObserver(this);
                throw null;
            case ON_ANY:
                // ON_ANY exists only as a wildcard for matching and is never dispatched as a real
                // event, so receiving it is rejected outright.
                throw new IllegalArgumentException("ON_ANY must not been send by anybody");
            default:
                // ON_START and ON_STOP end up here and are ignored.
                return;
        }
    }
}
