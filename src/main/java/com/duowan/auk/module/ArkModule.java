package com.duowan.auk.module;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;

/**
 * A long-lived part of the app that answers signals: started, its slots receive events until
 * it is stopped. It is also the lifecycle owner of the requests it makes: they end when it stops.
 */
public abstract class ArkModule implements LifecycleOwner {

    private volatile boolean mStarted;
    // modules start and stop on any thread
    private final LifecycleRegistry mLifecycle = LifecycleRegistry.createUnsafe(this);
    // the start-up values the module was started with (Ark.startModule(class, bundle)), or null
    private Bundle mArguments;

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public void onStart() {
        mStarted = true;
        mLifecycle.setCurrentState(Lifecycle.State.RESUMED);
        SignalCenter.register(this);
        ArkValue.putModule(this);
    }

    public void onStop() {
        SignalCenter.unregister(this);
        ArkValue.removeModule(this);
        mStarted = false;
        mLifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    public boolean isStarted() {
        return mStarted;
    }
}
