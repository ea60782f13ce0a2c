/*
 * Chooses which link manager handles requests based on whether the host reports a PK in progress.
 * Each manager is created lazily and both share the same weak callback.
 */
package com.duowan.live.live.living.newlinkmic;

import java.lang.ref.WeakReference;

public class SytaToProxy {

    private WeakReference<ISytaToCallback> mCallback;

    public SytaToProxy(ISytaToCallback mCallback) {
        this.mCallback = new WeakReference<>(mCallback);
    }

    public boolean isPKing() {
        // Reports false once the callback has been collected.
        ISytaToCallback callback = mCallback != null ? mCallback.get() : null;
        return callback != null ? callback.isPKing() : false;
    }

    private PKSytaToHandleManager mPKSytaToHandleManager;
    private MultiLinkHandleManager mMultiLinkHandleManager;

    /**
     * Synchronized, so concurrent callers cannot both create a manager. The manager not returned
     * has its heartbeats stopped but keeps its other state. If the callback is gone, the
     * multi-link manager is chosen.
     */
    public synchronized BaseSytaToHandleManager getCurrentSytaToHandlerManager() {
        BaseSytaToHandleManager result;

        ISytaToCallback callback = mCallback.get();
        if (callback != null && callback.isPKing()) {
            if (mPKSytaToHandleManager == null) {

                mPKSytaToHandleManager = new PKSytaToHandleManager(mCallback);
            }

            if (mMultiLinkHandleManager != null) {
                mMultiLinkHandleManager.stopHeartBeat();
            }

            result = mPKSytaToHandleManager;
        } else {
            if (mMultiLinkHandleManager == null) {
                mMultiLinkHandleManager = new MultiLinkHandleManager(mCallback);
            }

            if (mPKSytaToHandleManager != null) {
                mPKSytaToHandleManager.stopHeartBeat();
            }

            result = mMultiLinkHandleManager;
        }

        return result;
    }

    public void destroy() {
        if (mPKSytaToHandleManager != null) {
            mPKSytaToHandleManager.destroy();
        }
        if (mMultiLinkHandleManager != null) {
            mMultiLinkHandleManager.destroy();
        }
    }

    /**
     * Stops both managers, then calls stopLink on the current one, which also broadcasts StopLink
     * and clears link info. getCurrentSytaToHandlerManager creates a manager here if none existed.
     */
    public void stop() {
        if (mPKSytaToHandleManager != null) {
            mPKSytaToHandleManager.stop();
        }
        if (mMultiLinkHandleManager != null) {
            mMultiLinkHandleManager.stop();
        }
        getCurrentSytaToHandlerManager().stopLink();
    }
}
