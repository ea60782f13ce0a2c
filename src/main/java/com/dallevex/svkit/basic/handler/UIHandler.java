/*
 * Wraps an Android Handler on a chosen looper and forwards every message it dispatches to an
 * IHandlerCallback. The worker methods post to, or remove from, the queue of that one handler. The
 * callback field is the shared state: onDestroy empties the queue and nulls the field, and the
 * dispatch code rereads it each time.
 */
package com.dallevex.svkit.basic.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on the main looper (or the caller's looper) whose messages go to the callback. After
 * onDestroy nothing queued is delivered any more.
 */
public class UIHandler implements UIHandlerWorker {

    /**
     * Not final because onDestroy clears it.
     */
    private IHandlerCallback callback;
    private final Handler handler;

    public UIHandler(IHandlerCallback callback, boolean mainLooper) {
        this.callback = callback;
        // A thread without a looper falls back to the main looper, because a Handler needs a
        // looper to run on.
        Looper looper = mainLooper || Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Read once into a local so the null check and the call see the same value.
                IHandlerCallback cb = UIHandler.this.callback;
                if (cb != null) {
                    cb.handleUIMessage(msg);
                }
            }
        };
    }

    @Override
    public Handler obtainUIHandler() {
        return handler;
    }

    @Override
    public Message obtainUIMessage(int what) {
        return handler.obtainMessage(what);
    }

    @Override
    public void postUI(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postUIDelay(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    @Override
    public void removeUICallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void sendUIMessage(Message msg) {
        handler.sendMessage(msg);
    }

    @Override
    public void sendUIMessageDelay(Message msg, long delay) {
        handler.sendMessageDelayed(msg, delay);
    }

    @Override
    public void sendEmptyUIMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    @Override
    public void sendEmptyUIMessageDelay(int what, long delay) {
        handler.sendEmptyMessageDelayed(what, delay);
    }

    @Override
    public void removeUIMessage(int what) {
        handler.removeMessages(what);
    }

    /**
     * The default handling of a message that the owner does not handle itself: none.
     */
    public void handleUIMessage(Message msg) {
    }

    public void onDestroy() {
        // A null token removes every pending runnable and message of this handler, not only those
        // with a given what.
        handler.removeCallbacksAndMessages(null);
        // A message sent after this is still queued, but handleMessage drops it because the
        // callback is null.
        callback = null;
    }
}
