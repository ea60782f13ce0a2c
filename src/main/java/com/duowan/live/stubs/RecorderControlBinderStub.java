/*
 * Binder that lets other processes start and stop the shared ScreenRecorder and receive its status
 * changes. Start and stop requests are turned into messages and handled on the main looper by
 * RecorderHandler, which allows one owner pid at a time through currentPid. Status changes arrive
 * through the OnRecordStatusListener registered in the constructor and are forwarded to the
 * owner's callback, and status 10 clears the owner. Callbacks are stored per pid under lock, and
 * if an owner's process dies a stop request is queued for it.
 */
package com.duowan.live.stubs;

import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.live.IRecorderControlBinder;
import com.duowan.live.IStatusCallback;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.recorder.ScreenRecorder;

import java.lang.ref.WeakReference;

public class RecorderControlBinderStub extends IRecorderControlBinder.Stub
        implements ScreenRecorderManager.OnRecordStatusListener {
    /**
     * Handler bound to the main looper; all changes to currentPid made in response to requests
     * happen there.
     */
    private RecorderControlBinderStub.RecorderHandler handler;
    /**
     * Pid of the process that owns the current remote recording; 0 means no owner, which is why
     * setCallback rejects pid 0.
     */
    private int currentPid = 0;
    private SparseArray<IStatusCallback> callbacks;
    private Object lock = new Object();

    /**
     * Registers this stub with the recorder singleton so onStatusChanged receives every status
     * change, not just those for remote recordings.
     */
    public RecorderControlBinderStub() {
        ScreenRecorder.getInstance().addListener(this);
        handler = new RecorderControlBinderStub.RecorderHandler(this);
    }

    /**
     * Only queues the request; whether it is accepted or rejected is decided later in
     * RecorderHandler on the main thread.
     */
    @Override public void startRecording(int pid) {
        JLog.info(Developer.Jagle, "remote start");

        Message msg = handler.obtainMessage();
        msg.arg1 = pid;
        // 6: start request
        msg.what = 6;
        msg.sendToTarget();
    }

    @Override public void stopRecording(int pid) {
        JLog.info(Developer.Jagle, "remote stop");

        Message msg = handler.obtainMessage();
        msg.arg1 = pid;
        // 7: stop request
        msg.what = 7;
        msg.sendToTarget();
    }

    /**
     * Returns the recorder's current output path whatever pid is passed.
     */
    @Override public String getRecordPath(int pid) {
        return ScreenRecorder.getInstance().getOutputPath();
    }

    /**
     * Same registration pattern as the game binder: link to death first, store only if linking
     * succeeds.
     */
    @Override public void setCallback(int pid, IBinder binder) throws RemoteException {
        if (pid == 0 || binder == null) {
            JLog.info(Developer.Jagle, "error param pid is 0 or binder is null");
            return;
        }

        IStatusCallback callback = IStatusCallback.Stub.asInterface(binder);
        CBDeathRecipient recipient = new CBDeathRecipient(callback, pid);
        recipient.linkToDeath();
        putCallback(pid, callback);
    }

    /**
     * Only unregisters the pid's status callback; the recorder itself is not touched.
     */
    @Override public void pauseRecording(int pid) {
        removeCallback(pid);
    }

    private void putCallback(int pid, IStatusCallback callback) {
        synchronized (lock) {
            if (null == callbacks) {
                callbacks = new SparseArray<>();
            }
            callbacks.put(pid, callback);
        }
    }

    private IStatusCallback getCallback(int pid) {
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

    @Override public void onStatusChanged(int status) {
        // only forward status while recording was started remotely (type 2)
        if (ScreenRecorder.getInstance().getType() != 2) {
            return;
        }
        // currentPid may already be 0 if no remote start was accepted, in which case no callback
        // is found and a warning is logged.
        IStatusCallback callback = getCallback(currentPid);
        if (null != callback) {
            try {
                callback.onStatusChanged(status);
            } catch (Exception e) {
                JLog.exception(Developer.Jagle, "failed call onStatusChanged", e);
            }
        } else {
            JLog.warn(Developer.Jagle, "no callback found of pid:%d",currentPid);
        }

        // 10: recording stopped, release the owner
        if (status == 10) {
            currentPid = 0;
        }
    }


    private class CBDeathRecipient implements IBinder.DeathRecipient {
        private IInterface binder;
        private int pid;

        public CBDeathRecipient(IInterface binder, int pid) {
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


        @Override public void binderDied() {
            JLog.error(Developer.Jagle, "Game is dead");

            removeDeadRecipient(this);
        }
    }

    /**
     * If the dead process owned the recording, a stop request is queued with its own pid, so it
     * passes the handler's owner check and the recording is stopped rather than left running.
     */
    private void removeDeadRecipient(RecorderControlBinderStub.CBDeathRecipient recipient) {
        removeCallback(recipient.getPid());
        recipient.unlinkToDeath();
        if (recipient.getPid() == currentPid) {
            stopRecording(recipient.getPid());
        }
    }

    /**
     * Static and holding the stub weakly so queued messages do not keep the stub reachable; a
     * cleared reference makes the message a logged no-op.
     */
    private static class RecorderHandler extends Handler {
        private final WeakReference<RecorderControlBinderStub> stubRef;

        public RecorderHandler(RecorderControlBinderStub stub) {
            super(Looper.getMainLooper());
            stubRef = new WeakReference<>(stub);
        }

        @Override public void handleMessage(Message msg) {
            RecorderControlBinderStub stub = stubRef.get();
            if (stub == null) {
                JLog.error(Developer.Jagle, "controller is null");
                return;
            }

            // The requesting pid, carried in arg1 by startRecording and stopRecording.
            int pid = msg.arg1;
            ScreenRecorder recorder = ScreenRecorder.getInstance();

            switch (msg.what) {
            // Example: with no owner, a start from pid 1234 sets currentPid to 1234 and starts
            // type 2; a later start from pid 5678 is rejected with -1 until status 10 resets the
            // owner.
            case 6:
                if (stub.currentPid != 0) {
                    recorder.rejectRequest(-1);
                } else {
                    stub.currentPid = pid;
                    recorder.start(2);
                }

                break;
            // Only the owning pid may stop; currentPid is not cleared here but when the recorder
            // reports status 10.
            case 7:
                if (stub.currentPid != pid) {
                    recorder.rejectRequest(-1);
                } else {
                    recorder.stopOnMainThread(2);
                }

                break;
            default:
                break;
            }
        }
    }
}
