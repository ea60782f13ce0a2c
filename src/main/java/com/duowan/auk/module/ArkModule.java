package com.duowan.auk.module;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;

/**
 * A long-lived part of the app that answers signals: started, its slots receive events until
 * it is stopped.
 */
public abstract class ArkModule {

    private volatile boolean mStarted;

    public void onStart() {
        mStarted = true;
        SignalCenter.register(this);
        ArkValue.putModule(this);
    }

    public void onStop() {
        SignalCenter.unregister(this);
        ArkValue.removeModule(this);
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
