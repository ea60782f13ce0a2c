/*
 * Binder through which other processes register a callback binder per pid and later ask for an
 * event. Callbacks live in a lazily created SparseArray keyed by pid, with every access going
 * through lock, since binder calls and death notices arrive on binder threads. setState hops to
 * the main thread, looks up the pid's callback and sends it the recorder's extras bundle. A death
 * recipient is linked for each registered callback, so the entry is dropped when the calling
 * process dies.
 */
package com.duowan.live.stubs;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.live.IGLGameBinder;
import com.duowan.live.IGameCallback;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;

public class GLGameBinderStub extends IGLGameBinder.Stub {
    /**
     * Used by setState so the bundle is built and delivered on the main thread rather than on the
     * binder thread that received the call.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first putCallback, so readers must treat null as empty; a second registration
     * for the same pid replaces the first.
     */
    private SparseArray<IGameCallback> callbacks;
    private Object lock = new Object();

    /**
     * The pid is only used to pick the callback; if none is registered by the time the posted task
     * runs, nothing is sent. Any exception from the remote call is logged and swallowed.
     */
    @Override public void setState(final int pid) {
        JLog.info(Developer.Jagle, "requestFiles");
        mainHandler.post(new Runnable() {
            @Override public void run() {
                IGameCallback callback = getCallback(pid);
                if (null != callback) {
                    Bundle bundle = ScreenRecorderManager.getInstance().buildExtrasBundle();
                    try {
                        callback.onEvent(bundle);
                    } catch (Exception e) {
                        JLog.exception(Developer.Jagle, "failed call onFilesReady", e);
                    }
                }
            }
        });
    }

    /**
     * The remote binder is linked to death before it is stored; if linkToDeath throws because the
     * caller is already gone, the RemoteException propagates and nothing is stored. A pid of 0 or
     * a null binder is logged and ignored.
     */
    @Override public void bindSurface(int pid, IBinder binder) throws RemoteException {
        if (pid == 0 || binder == null) {
            JLog.info(Developer.Jagle, "error param pid is 0 or binder is null");
            return;
        }

        IGameCallback callback = IGameCallback.Stub.asInterface(binder);
        GLGameBinderStub.GameDeathRecipient recipient = new GLGameBinderStub.GameDeathRecipient(callback, pid);
        recipient.linkToDeath();
        putCallback(pid, callback);
    }

    @Override public void releaseSurface(int pid) {
        removeCallback(pid);
    }

    private void putCallback(int pid, IGameCallback callback) {
        synchronized (lock) {
            if (null == callbacks) {
                callbacks = new SparseArray<>();
            }
            callbacks.put(pid, callback);
        }
    }

    private IGameCallback getCallback(int pid) {
        synchronized (lock) {
            return callbacks == null ? null : callbacks.get(pid);
        }
    }

    public void removeCallback(int pid) {
        synchronized (lock) {
            if (null != callbacks) {
                callbacks.remove(pid);
            }
        }
    }

    private void removeDeadRecipient(GLGameBinderStub.GameDeathRecipient recipient) {
        removeCallback(recipient.getPid());
        recipient.unlinkToDeath();
    }

    /**
     * Keeps the pid with the callback so that, when the remote process dies, its entry can be
     * found and removed and the link undone.
     */
    private class GameDeathRecipient implements IBinder.DeathRecipient {
        private IInterface binder;
        private int pid;

        public GameDeathRecipient(IInterface binder, int pid) {
            this.binder = binder;
            this.pid = pid;
        }

        public int getPid() {
            return pid;
        }

        public void linkToDeath() throws RemoteException {
            binder.asBinder().linkToDeath(this, 0);
        }

        public void unlinkToDeath() {
            binder.asBinder().unlinkToDeath(this, 0);
        }

        /**
         * Called on a binder thread, which is why removeCallback takes the lock.
         */
        @Override public void binderDied() {
            JLog.error(Developer.Jagle, "Game is dead");

            removeDeadRecipient(this);
        }
    }
}
