/*
 * Base class for services with start and stop hooks, a dependency count, an arguments bundle and
 * an event dispatcher. Its instance initializer copies the log API and the callback out of the
 * ServiceEnvironment singleton when each service is constructed, so both must be set before any
 * service is created; with no log API, retain and release throw a NullPointerException.
 */
package com.dallevex.oak.componentkit.service;

import android.os.Bundle;

import com.duowan.ark.api.LogApi;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Package: com.dallevex.oak.componentkit.service
 * FileName: AbsXService
 */
public abstract class AbsXService {

    private Class<?> mKey;
    /**
     * Changed only by retain and release, with no lower bound.
     */
    private int mDependCount = 0;
    private IXEventDispatcher mEventSender;
    private AtomicBoolean mStart = new AtomicBoolean(false);
    private Bundle mArguments = new Bundle();

    private LogApi logApi;
    int mOnStartTimes = 0;

    public abstract void onStart();

    public abstract void onStop();

    /**
     * Builds the dispatcher on first use, sending each event to the callback together with this
     * service; a dispatcher set through setIEventSender takes its place.
     */
    public void dispatchEvent(Object ev) {
        if (null == mEventSender) {
            mEventSender = ev1 -> absXServiceCallback.onServiceEvent(AbsXService.this, ev1);
        }
        mEventSender.dispatch(ev);
    }

    private IAbsXServiceCallback absXServiceCallback;

    public Bundle getArguments() {
        return mArguments;
    }

    public int getDependCount() {
        return mDependCount;
    }

    public Class<?> getKey() {
        return mKey;
    }

    public boolean isStarted() {
        return mStart.get();
    }

    public void release() {
        logApi.debug(this, "release %d", --mDependCount);
    }

    public void retain() {
        logApi.debug(this, "retain %d", ++mDependCount);
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public void setIEventSender(IXEventDispatcher eventSender) {
        mEventSender = eventSender;
    }

    public void setKey(Class<?> key) {
        mKey = key;
    }

    /**
     * The compareAndSet moves from the opposite value, so setting the value the flag already holds
     * changes nothing; in both cases the flag ends equal to started.
     */
    public void setStarted(boolean started) {
        mStart.compareAndSet(!started, started);
    }

    {
        logApi = ServiceEnvironment.getInstance().getLogApi();
        absXServiceCallback = ServiceEnvironment.getInstance().getCallback();
    }
}
