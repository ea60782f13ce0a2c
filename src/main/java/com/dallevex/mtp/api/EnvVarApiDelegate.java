/*
 * Every EnvVarApi query is forwarded to the delegate that MTPApi.setEnvVarApi installs. This lets
 * ENVVAR be handed out from class load onward, before the host has supplied anything.
 */
package com.dallevex.mtp.api;

/** Answers from the EnvVarApi the host set; before that, neutral values. */
public class EnvVarApiDelegate implements EnvVarApi {

    /**
     * Volatile, so a delegate set on one thread is seen by getters on other threads without
     * locking.
     */
    private volatile EnvVarApi mDelegate;

    void setDelegate(EnvVarApi delegate) {
        mDelegate = delegate;
    }

    @Override
    public String getChannelName() {
        // Each getter copies the field into a local once, so a concurrent setDelegate cannot turn
        // it null between the check and the call.
        EnvVarApi d = mDelegate;
        return d == null ? "" : d.getChannelName();
    }

    @Override
    public int getHotFixVersionCode() {
        EnvVarApi d = mDelegate;
        return d == null ? 0 : d.getHotFixVersionCode();
    }

    @Override
    public int getVersionCode() {
        EnvVarApi d = mDelegate;
        return d == null ? 0 : d.getVersionCode();
    }

    @Override
    public String getVersionName() {
        EnvVarApi d = mDelegate;
        return d == null ? "" : d.getVersionName();
    }

    @Override
    public boolean isDebuggable() {
        EnvVarApi d = mDelegate;
        // With no delegate this reads false, so DebuggerApi.crashIfDebug only logs until the host
        // sets one.
        return d != null && d.isDebuggable();
    }

    @Override
    public boolean isSnapshot() {
        EnvVarApi d = mDelegate;
        return d != null && d.isSnapshot();
    }

    @Override
    public boolean isTestEnv() {
        EnvVarApi d = mDelegate;
        return d != null && d.isTestEnv();
    }
}
