/*
 * Lets an activity act as the callback of a UIHandler by forwarding each message to it.
 */
package com.dallevex.svkit.c.player;

import android.os.Message;

import com.dallevex.svkit.basic.activity.BaseUIHandlerActivity;
import com.dallevex.svkit.basic.handler.IHandlerCallback;

/**
 * Hands the UI handler's messages to the activity's handleUIMessage.
 */
public class ActivityUICallback implements IHandlerCallback {

    public final BaseUIHandlerActivity activity;

    public ActivityUICallback(BaseUIHandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleUIMessage(Message msg) {
        // Runs on the handler's looper thread, so the activity handles the message there.
        activity.handleUIMessage(msg);
    }
}
