/*
 * Bridges androidx annotation-based lifecycle callbacks to a BannerLifecycleObserver. Once the
 * adapter is added to a Lifecycle, each ON_START, ON_STOP and ON_DESTROY event writes a
 * warning-level trace and then calls the matching observer method with the stored owner. Other
 * lifecycle events are not forwarded.
 */
package com.dallevex.banner.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import debuglog.DebugLog;

/**
 * Forwards lifecycle events of the owner to a {@link BannerLifecycleObserver}.
 */

public class BannerLifecycleObserverAdapter implements LifecycleObserver {

    public final LifecycleOwner owner;
    public final BannerLifecycleObserver observer;

    public BannerLifecycleObserverAdapter(LifecycleOwner owner, BannerLifecycleObserver observer){
        this.owner = owner;
        this.observer = observer;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        DebugLog.logWarn("onDestroy");
        observer.onDestroy(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        DebugLog.logWarn("onStart");
        observer.onStart(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
        DebugLog.logWarn("onStop");
        observer.onStop(owner);
    }

}
