/*
 * Forwards every DebugApi call to a swappable inner DebugApi and silently drops the call while
 * none is set, so callers need no null check of their own.
 */
package com.duowan.ark.api;

public class DebugApiDelegate implements DebugApi {
    private DebugApi mDebugApi;

    public DebugApiDelegate() {
        this(null);
    }

    public DebugApiDelegate(DebugApi debugApi) {
        mDebugApi = debugApi;
    }

    /**
     * Can be called at any time to replace the target or clear it with null; only calls made
     * afterwards reach the new target.
     */
    public void setDebugApi(DebugApi debugApi) {
        mDebugApi = debugApi;
    }

    @Override
    public void crashIfDebug(String message, Object... args) {
        if (mDebugApi != null){
            // args is passed on as the same Object[] array, so the varargs are not wrapped a
            // second time.
            mDebugApi.crashIfDebug(message,args);
        }
    }

    @Override
    public void crashIfDebug(boolean requirement, String message, Object... args) {
        if (mDebugApi != null){
            mDebugApi.crashIfDebug(requirement,message,args);
        }
    }

    @Override
    public void crashIfDebug(Throwable throwable, String message, Object... args) {
        if (mDebugApi != null){
            mDebugApi.crashIfDebug(throwable,message,args);
        }
    }
}
