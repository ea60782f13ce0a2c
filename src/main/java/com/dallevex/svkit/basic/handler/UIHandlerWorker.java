package com.dallevex.svkit.basic.handler;

import android.os.Handler;
import android.os.Message;

/**
 * What a screen with a UI-thread handler offers: posting runnables and messages to it.
 */
public interface UIHandlerWorker {
    Handler obtainUIHandler();

    Message obtainUIMessage(int what);

    void postUI(Runnable runnable);

    void postUIDelay(Runnable runnable, long delay);

    void removeUICallbacks(Runnable runnable);

    void sendUIMessage(Message msg);

    void sendUIMessageDelay(Message msg, long delay);

    void sendEmptyUIMessage(int what);

    void sendEmptyUIMessageDelay(int what, long delay);

    void removeUIMessage(int what);
}
