/*
 * Activity base that passes every UIHandlerWorker call (posting runnables, sending, delaying and
 * removing messages) straight to one UIHandler. That handler is built in onCreate around an
 * ActivityUICallback wrapping this activity. Because uiHandler stays null until onCreate runs,
 * none of the forwarding methods may be called before it. The handler's lifetime follows the
 * activity, ending in onDestroy.
 */
package com.dallevex.svkit.basic.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dallevex.svkit.basic.handler.IHandlerCallback;
import com.dallevex.svkit.basic.handler.UIHandler;
import com.dallevex.svkit.basic.handler.UIHandlerWorker;
import com.dallevex.svkit.c.player.ActivityUICallback;

public class BaseUIHandlerActivity extends AppCompatActivity implements UIHandlerWorker {

    public UIHandler uiHandler;

    /**
     * Built when the object is constructed, so the callback already exists by the time onCreate
     * hands it to the UIHandler.
     */
    public IHandlerCallback uiCallback = new ActivityUICallback(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every forwarding method below reads this field, so it must be assigned before any
        // subclass or caller posts work.
        uiHandler = new UIHandler(uiCallback, true);
    }

    @Override
    public Handler obtainUIHandler() {
        return uiHandler.obtainUIHandler();
    }

    @Override
    public Message obtainUIMessage(int what) {
        return uiHandler.obtainUIMessage(what);
    }

    @Override
    public void postUI(Runnable runnable) {
        uiHandler.postUI(runnable);
    }

    @Override
    public void postUIDelay(Runnable runnable, long delay) {
        uiHandler.postUIDelay(runnable, delay);
    }

    @Override
    public void removeUICallbacks(Runnable runnable) {
        uiHandler.removeUICallbacks(runnable);
    }

    @Override
    public void sendUIMessage(Message msg) {
        uiHandler.sendUIMessage(msg);
    }

    @Override
    public void sendUIMessageDelay(Message msg, long delay) {
        uiHandler.sendUIMessageDelay(msg, delay);
    }

    @Override
    public void sendEmptyUIMessage(int what) {
        uiHandler.sendEmptyUIMessage(what);
    }

    @Override
    public void sendEmptyUIMessageDelay(int what, long delay) {
        uiHandler.sendEmptyUIMessageDelay(what, delay);
    }

    @Override
    public void removeUIMessage(int what) {
        uiHandler.removeUIMessage(what);
    }

    public void handleUIMessage(Message msg) {
        uiHandler.handleUIMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is torn down after the framework's own destroy, so no further UI work is
        // posted through this activity afterwards.
        uiHandler.onDestroy();
    }
}
